/*
 * Supplies the Spanish display strings for the Hadoop HDFS monitoring target: labels for the
 * target and its properties, metric group and metric column labels, and the alert and event
 * message patterns. As a java.util.ListResourceBundle subclass, ResourceBundle.getBundle chooses
 * it for a Spanish locale through the _es suffix on its class name. The loader then calls
 * getContents and serves each lookup by key from the returned pairs. A key absent here is resolved
 * through the bundle's parent chain, if one is set.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit public no-argument constructor, because bundle loading
 * creates it reflectively from the class name. Changing the name or the _es suffix changes which
 * locale, if any, it answers for.
 */
public class oracle_hadoop_hdfsMsg_es extends ListResourceBundle {
    /**
     * Rows are {key, text} pairs. Each key is a lookup string and must match the other language
     * bundles character for character, and each value is what getString returns. On first load
     * ListResourceBundle puts the rows into a map, so a null key or value makes that load throw
     * NullPointerException, and a repeated key keeps only its later row. Values holding {0} or {1}
     * are java.text.MessageFormat patterns filled in argument order. For example,
     * threshold_metric_msg with the arguments dfs_capacity and hdfs1 yields a sentence naming
     * dfs_capacity first and hdfs1 second. Accented letters are written as Unicode escapes, so the
     * source stays ASCII.
     */
    static final Object[][] contents =
        new Object[][] {
            { "oracle_hadoop_hdfs",        "HDFS de Hadoop"},
		    { "metric_url",                "URL Base del Fetchlet REST"},
		    { "hadoop_hdfs_response",      "Respuesta"},
		    { "hadoop_hdfs_state",         "Estado del Servicio"},
		    { "hadoop_hdfs_status",        "Estado"},
		    { "cm_url",                    "URL de Cloudera Manager"},
            { "metric_metadata",           "Metadatos de Recursos del Fetchlet REST"},
            { "cm_cred_type",              "Tipo de Credenciales de Cloudera Manager"},
		    { "oracle_hadoop_hdfs_response_status", "{0} es inaccesible en la red, est\u00E1 ca\u00EDdo o no existe."},
		    { "oracle_hadoop_hdfs_response_status_clear", "{0} est\u00E1 activo."},
	            { "cloudera_hdfs_metrics", "M\u00E9tricas de HDFS" },
	            { "reads_from_local_client_datanode_sum", "N\u00FAmero de Lecturas Locales" },
	            { "writes_from_local_client_datanode_sum", "N\u00FAmero de Escrituras Locales" },
	            { "reads_from_remote_client_datanode_sum", "N\u00FAmero de Lecturas Remotas" },
	            { "writes_from_remote_client_datanode_sum", "N\u00FAmero de Escrituras Remotas" },
	            { "dfs_capacity_used_non_hdfs", "Capacidad No HDFS Usada" },
	            { "dfs_capacity_used", "Capacidad HDFS Usada" },
                    { "hadoop_service", "Servicio" },
                    { "event_url", "URL" },
                    { "cmTargetName", "Nombre de Destino de Cloudera Manager" },
                    { "cmClusterName", "Nombre del Cluster de Hadoop" },
                    { "service_role", "Rol" },
	            { "cloudera_event_id",  "ID de Evento" },
	            { "cloudera_event_content", "Contenido de Evento" },
	            { "event_severity",  "Gravedad" },
	            { "cloudera_events", "Eventos de Cloudera Manager" },
	            { "hdfs_nn_read_num_ops", "N\u00FAmero de Operaciones de Lectura" },
	            { "hdfs_nn_create_num_ops", "N\u00FAmero de Operaciones de Creaci\u00F3n" },
	            { "hdfs_nn_delete_num_ops", "N\u00FAmero de Operaciones de Supresi\u00F3n" },
	            { "hdfs_nn_rename_num_ops", "N\u00FAmero de Operaciones de Cambio de Nombre" },
	            { "hdfs_nn_read_metric", "Agregar M\u00E9tricas de NameNode" },
	            { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00E1s informaci\u00F3n, visite: {1}" },
	            { "block_capacity", "Capacidad de bloque del nodo de nombre" },
	            { "blocks_with_corrupt_replicas", "Bloques con r\u00E9plicas corruptas" },
	            { "dfs_capacity", "Capacidad de almacenamiento HDFS total configurada" },
	            { "events_critical_rate_across_datanodes", "Eventos Cr\u00EDticos" },
	            { "events_important_rate_across_datanodes", "Eventos Importantes" },
	            { "excess_blocks", "N\u00FAmero total de bloques excesivos" },
	            { "expired_heartbeats", "N\u00FAmero de latidos caducados" },
	            { "flush_nanos_avg_time_across_datanodes", "Agregado de tiempo medio de vaciado de disco calculado en todos los nodos de datos" },
	            { "flush_nanos_rate_across_datanodes", "Agregado de vaciados de disco calculado en todos los nodos de datos" },
	            { "missing_blocks", "Bloques que faltan" },
	            { "packet_round_trip_time_nanos_avg_datanodes", "Agregado de tiempo medio completo de confirmaci\u00F3n de paquete calculado en todos los nodos de datos" },
	            { "pending_deletion_blocks", "N\u00FAmero de bloques pendientes de supresi\u00F3n" },
	            { "pending_replication_blocks", "N\u00FAmero de bloques pendientes de replicaci\u00F3n" },
	            { "scheduled_replication_blocks", "N\u00FAmero de bloques con replicaci\u00F3n ya programada" },
	            { "send_data_packet_blocked_avg_datanodes", "Agregado de tiempo medio de env\u00EDo de paquete de datos en bloque en red calculado en todos los nodos de datos" },
	            { "send_data_packet_transfer_avg_datanodes", "Agregado de tiempo medio de transferencia de env\u00EDo de paquete de datos calculado en todos los nodos de datos" },
	            { "total_blocks_read_rate_across_datanodes", "Agregado de lectura de total de bloques calculado en todos los nodos de datos" },
	            { "total_blocks_written_rate_across_datanodes", "Agregado de escritura de total de bloques calculado en todos los nodos de datos" },
	            { "total_xceivers_across_datanodes", "Agregado de total de transceptores calculado en todos los nodos de datos" },
	            { "under_replicated_blocks", "Bloques sin replicaci\u00F3n suficiente" },
	            { "xceivers_across_datanodes", "Agregado de transceptores calculado en todos los nodos de datos" },
				{ "cloudera_hdfs_dn_metrics",  "M\u00E9tricas de Nodo de Datos HDFS"},
				{ "cloudera_hdfs_blocks_metrics",  "M\u00E9tricas de Bloque HDFS"},
				{ "cloudera_hdfs_read_write_metrics",  "M\u00E9tricas de Lectura/Escritura HDFS"},
				{ "heartbeats",  "latidos"},
				{ "reads_from_remote_client_datanode_rate",  "Ratio de lecturas remotas (operaciones/seg)"},
				{ "cloudera_hdfs_alert_metrics", "M\u00E9tricas de Alerta HDFS"},
				{ "writes_from_remote_client_datanode_rate", "Ratio de escrituras remotas (operaciones/seg)"},
				{ "alerts_datanode_avg_rate", "Ratio Medio de Alertas de Nodo de Datos"},
				{ "reads_from_local_client_datanode_rate", "Ratio de lecturas locales (operaciones/seg)"},
				{ "writes_from_local_client_datanode_rate", "Ratio de escrituras locales (operaciones/seg)"},
				{ "transceivers", "transceptores"},
				{ "threshold_metric_msg",  "El valor de m\u00E9trica {0} de {1} ha excedido el valor de umbral"}
        };

    /**
     * ListResourceBundle calls this inside a synchronized load the first time a key or the key set
     * is requested, and afterwards answers from its own map. Later changes to the rows are
     * therefore not seen by a bundle that is already loaded.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // class hands out the same rows.
        return contents;
    }
}
