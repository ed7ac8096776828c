/*
 * Supplies Spanish display text for a Hadoop NameNode monitoring target: names for connection
 * properties, metric groups and metric columns, and message patterns for availability, Cloudera
 * Manager events and threshold breaches. ResourceBundle.getBundle chooses this class for a Spanish
 * locale by the _es suffix on the common base name. ListResourceBundle reads the pairs from
 * getContents once, on the first lookup, and serves later lookups from its own map. A key absent
 * from this table falls back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Declares no instance fields, so all instances answer from the single static table. The loaded
 * bundle is cached by ResourceBundle per base name and locale.
 */
public class oracle_hadoop_namenodeMsg_es extends ListResourceBundle {
   /**
    * Pairs are stored as key then Spanish text, and a lookup matches the key exactly, case
    * included. A null key or value, or a non-String key, makes bundle loading fail, and a
    * duplicated key would keep the later value. Patterns keep the MessageFormat indexes, so
    * cloudera_event_msg with X and Y yields "Mensaje de Cloudera: X. Para obtener más información,
    * visite: Y". Short fragments such as blocks, items, connections and transceivers are lowercase
    * here, which matters wherever they are placed inside other text.
    */
   static final Object[][] contents = new Object[][]{{"oracle_hadoop_namenode", "Nombre de Nodo de Hadoop"}, {"metric_url", "URL Base del Fetchlet REST"}, {"hadoop_namenode_status", "Estado"}, {"hadoop_namenode_response", "Respuesta"}, {"cm_url", "URL de Cloudera Manager"}, {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"}, {"hadoop_namenode_rolestate", "Estado de Rol"}, {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"}, {"oracle_hadoop_namenode_response_status", "{0} es inaccesible en la red, está caído o no existe."}, {"oracle_hadoop_namenode_response_status_clear", "{0} está activo."}, {"service_role", "Rol"}, {"cloudera_event_id", "ID de Evento"}, {"cloudera_event_content", "Contenido de Evento"}, {"event_severity", "Gravedad"}, {"event_url", "Url"}, {"cmClusterName", "Nombre del Cluster de Hadoop"}, {"cloudera_events", "Eventos de Cloudera Manager"}, {"hadoop_service", "Servicio"}, {"cmServiceName", "Nombre de Servicio"}, {"cloudera_namenode_metrics", "Métricas de NameNode"}, {"create_num_ops", "Número de Operaciones de Creación"}, {"delete_num_ops", "Número de Operaciones de Supresión"}, {"rename_num_ops", "Número de Operaciones de Cambio de Nombre"}, {"syncs_num_ops", "Número de Operaciones de Sincronización"}, {"file_info_num_ops", "Número de Operaciones de Información de Archivo"}, {"get_block_locations_num_ops", "Número de Operaciones de Ubicación de Bloques"}, {"get_listing_ops", "Número de Operaciones de Listado"}, {"nn_read_num_ops", "Número de Operaciones de Lectura"}, {"nn_read_metric", "Métricas de Lectura"}, {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"}, {"block_capacity", "Capacidad de bloque del nodo de nombre"}, {"blocks_total", "Total de bloques"}, {"blocks_with_corrupt_replicas", "Bloques con réplicas corruptas"}, {"cgroup_mem_page_cache", "Uso de caché de página de cgroup del rol"}, {"cgroup_mem_rss", "Memoria residente de cgroup del rol"}, {"cgroup_mem_swap", "Uso de intercambio de cgroup del rol"}, {"dfs_capacity", "Capacidad de almacenamiento HDFS total configurada"}, {"dfs_capacity_free", "DFS libre"}, {"dfs_capacity_used", "Espacio de almacenamiento que usan los archivos HDFS"}, {"dfs_capacity_used_non_hdfs", "Espacio de almacenamiento que usan los archivos no HDFS"}, {"excess_blocks", "Número total de bloques excesivos"}, {"jvm_blocked_threads", "Threads en bloque"}, {"jvm_heap_used_mb", "Cantidad total de memoria de pila usada (MB)"}, {"jvm_max_memory_mb", "Memoria máxima permitida (MB)"}, {"jvm_new_threads", "Threads nuevos"}, {"jvm_runnable_threads", "Threads ejecutables"}, {"jvm_terminated_threads", "Threads terminados"}, {"jvm_timed_waiting_threads", "Threads de tiempo en espera"}, {"jvm_waiting_threads", "Threads en espera"}, {"mem_rss", "Memoria residente usada"}, {"mem_virtual", "Memoria virtual usada"}, {"missing_blocks", "Bloques que faltan"}, {"nn_time_since_last_checkpoint", "Tiempo transcurrido desde el último punto de control del sistema de archivos"}, {"pending_deletion_blocks", "Número de bloques pendientes de supresión"}, {"pending_replication_blocks", "Número de bloques pendientes de replicación"}, {"rpc_call_queue_length", "Longitudes de Cola de Llamada RPC"}, {"rpc_num_open_connections", "Conexiones RPC Abiertas"}, {"rpc_processing_time_avg_time", "Tiempo Medio de Procesamiento de RPC"}, {"rpc_queue_time_avg_time", "Tiempo Medio de Cola de RPC"}, {"syncs_avg_time", "Tiempo Medio de Edición de Sincronización de Log"}, {"transactions_since_last_checkpoint", "Transacciones desde Último Punto de Control de Log"}, {"transactions_since_last_log_roll", "Transacciones desde Última Acumulación de Log"}, {"under_replicated_blocks", "Bloques sin replicación suficiente"}, {"xceivers", "Transceptores"}, {"nn_mem_res_util_metrics", "Métricas de Utilización de Recursos de Memoria de Nodo de Nombre"}, {"cloudera_nn_block_metrics", "Métricas de Bloque de Nodo de Nombre"}, {"blocks", "bloques"}, {"items", "elementos"}, {"cmTargetName", "Nombre de Destino de Cloudera Manager"}, {"block_total", "Total de Bloques"}, {"connections", "conexiones"}, {"transceivers", "transceptores"}, {"threshold_metric_msg", "El valor de métrica {0} de {1} ha excedido el valor de umbral"}};

   @Override
   public Object[][] getContents() {
      // Hands back the static array by reference, with no copy made, so writing into the result
      // would alter the Spanish text for the whole JVM.
      return contents;
   }
}
