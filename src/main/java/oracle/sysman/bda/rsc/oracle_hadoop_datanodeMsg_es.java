/*
 * Holds the Spanish wording for a Hadoop DataNode target's properties, metrics, metric groups,
 * Cloudera Manager event fields, and status and threshold messages, served through
 * ListResourceBundle. When ResourceBundle.getBundle resolves a Spanish locale for this bundle
 * family, it loads this class, and the inherited handleGetObject consults a table built from
 * getContents. A key not found here falls through to the parent bundle in the chain, so a missing
 * translation shows the parent's text instead of failing, as long as the parent has that key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** 
 *
 * Spanish resources for the Hadoop datanodes
 */
public class oracle_hadoop_datanodeMsg_es extends ListResourceBundle
{
  /**
   * Rows pair a key with its Spanish value. The keys must stay identical to those of the other
   * locale classes, because callers look up by key alone; a translation can change freely, but a
   * renamed key would no longer be found here. A null key or value makes the table build throw
   * NullPointerException. With MessageFormat, formatting oracle_hadoop_datanode_response_status
   * with dn01 yields "dn01 es inaccesible en la red, está caído o no existe.", and
   * cloudera_event_msg takes the message as {0} and the details link as {1}.
   */
  static final Object[][] contents =
  {
  { "hadoop_datanode_rolestate", "Estado de Rol" },
  { "metric_url", "URL Base del Fetchlet REST" },
  { "oracle_hadoop_datanode", "Nodo de Datos de Hadoop" },
  { "cm_url", "URL de Cloudera Manager" },
  { "metric_metadata", "Metadatos de Recursos del Fetchlet REST" },
  { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" },
  { "hadoop_datanode_status", "Estado" },
  { "hadoop_datanode_response", "Respuesta" },
  { "oracle_hadoop_datanode_response_status", "{0} es inaccesible en la red, está caído o no existe." },
  { "oracle_hadoop_datanode_response_status_clear", "{0} está activo." },
  { "service_role", "Rol" },
  { "cloudera_event_id", "ID de Evento" },
  { "cloudera_event_content", "Contenido de Evento" },
  { "event_severity", "Gravedad" },
  { "event_url", "Url" },
  { "cmClusterName", "Nombre del Cluster de Hadoop" },
  { "cloudera_events", "Eventos de Cloudera Manager" },
  { "hadoop_service", "Servicio" },
  { "cmServiceName", "Nombre de Servicio" },
  { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" },
  { "reads_from_local_client", "Lecturas de Clientes Locales" },
  { "writes_from_local_client", "Escrituras de Clientes Locales" },
  { "reads_from_remote_client", "Lecturas de Clientes Remotos" },
  { "writes_from_remote_client", "Escrituras de Clientes Remotos" },
  { "write_block_op_avg_time", "Tiempo Medio de Escritura de Bloque" },
  { "read_block_op_avg_time", "Tiempo Medio de Lectura de Bloque" },
  { "copy_block_op_avg_time", "Tiempo Medio de Copia de Bloque" },
  { "replace_block_op_avg_time", "Tiempo Medio de Sustitución de Bloque" },
  { "dfs_capacity_used", "Capacidad de Almacenamiento HDFS Utilizada" },
  { "dfs_capacity_used_non_hdfs", "Capacidad de Almacenamiento No HDFS Utilizada" },
  { "cache_used", "Caché Usada" },
  { "cache_capacity", "Capacidad de Caché" },
  { "blocks_cached", "Bloques Almacenados en Caché" },
  { "num_blocks_failed_to_cache", "Número de Bloques con Fallo de Almacenamiento en Caché" },
  { "mem_virtual", "Memoria Virtual" },
  { "mem_rss", "Memoria Residente" },
  { "alerts", "Alertas" },
  { "events_critical", "Eventos Críticos" },
  { "block_verification_failures", "Fallos de Verificación de Bloque" },
  { "jvm_non_heap_used_mb", "Memoria de JVM No de Pila Usada (MB)" },
  { "jvm_heap_used_mb", "Memoria de JVM de Pila Usada (MB)" },
  { "dn_read_write_metrics", "Métricas de Lectura/Escritura de Nodo de Datos" },
  { "dn_resource_util_metrics", "Métricas de Utilización de Recursos de Nodo de Datos" },
  { "dn_mem_util_metrics", "Métricas de Utilización de Memoria de Nodo de Datos" },
  { "dn_alert_metrics", "Métricas de Alerta de Nodo de Datos" },
  { "dn_block_metrics", "Métricas de Bloque de Nodo de Datos" },
  { "block_checksum_op_avg_time", "Tiempo Medio de Total de Control de Bloque" },
  { "block_reports_avg_time", "Tiempo Medio de Informes de Bloque" },
  { "blocks_total", "Total de Bloques" },
  { "dfs_capacity", "Capacidad de Almacenamiento HDFS Total Configurada" },
  { "flush_nanos_avg_time", "Tiempo Medio de Vaciado de Disco" },
  { "fsync_nanos_avg_time", "Tiempo Medio de Fsync de Disco" },
  { "jvm_blocked_threads", "Threads en Bloque" },
  { "jvm_max_memory_mb", "Memoria Máxima Permitida (MB)" },
  { "jvm_new_threads", "Threads Nuevos" },
  { "jvm_runnable_threads", "Threads Ejecutables" },
  { "jvm_terminated_threads", "Threads Terminados" },
  { "jvm_timed_waiting_threads", "Threads de Tiempo en Espera" },
  { "jvm_waiting_threads", "Threads en espera" },
  { "packet_ack_round_trip_time_nanos_avg_time", "Tiempo Medio Completo de Confirmación de Paquete" },
  { "rpc_call_queue_length", "Longitud de Cola de Llamada RPC" },
  { "rpc_processing_time_avg_time", "Tiempo Medio de Procesamiento de RPC" },
  { "rpc_queue_time_avg_time", "Tiempo Medio de Cola de RPC" },
  { "send_data_packet_blocked_avg_time", "Tiempo Medio de Envío de Paquete de Datos en Bloque en Red" },
  { "send_data_packet_transfer_nanos_avg_time", 
    "Tiempo Medio de Transferencia de Envío de Paquete de Datos" },
  {"xceivers", "Transceptores"},
  {"blocks", "bloques"},
  {"items", "elementos"},
  {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
  {"events", "eventos"},
  {"nanos", "nanos"},
  {"failures", "fallos"},
  {"transceivers", "transceptores"},
  { "threshold_metric_msg", "El valor de métrica {0} de {1} ha excedido el valor de umbral" },
  };
  /**
   * 
   * @return Object[][] contents
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the same static array on every call. The superclass calls this lazily, on the
    // first key lookup, and keeps its own key table afterwards, so later changes to the array's
    // elements are not seen by lookups.
    return contents;
  }
}
