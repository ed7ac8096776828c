/*
 * Supplies the Spanish display text for a Hadoop Solr server monitoring target. It covers labels
 * for the target's properties, metrics and metric groups, and message patterns for its status
 * alerts and Cloudera Manager events. ResourceBundle.getBundle selects this class for a Spanish
 * locale because of the _es suffix on the base name.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrServerMsg_es extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text. A key must be spelled exactly as in the other language
   * classes, or the lookup for this locale falls through to the parent bundle. Placeholders are
   * filled in argument order, so threshold_metric_msg2 formatted with CPU and 95 reads "CPU es
   * 95".
   */
  static final Object contents[][] =
  {
    {"oracle_hadoop_solr_server", "Servidor Solr de Hadoop"},
    {"metric_url", "URL Base del Fetchlet REST"},
    {"hadoop_solr_server_response", "Respuesta"},
    {"hadoop_solr_server_state", "Estado del Servicio"},
    {"hadoop_solr_server_status", "Estado"},
    {"cm_url", "URL de Cloudera Manager"},
    {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
    {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
    {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
    {"oracle_hadoop_solr_server_response_status", "{0} es inaccesible en la red, est\u00E1 ca\u00EDdo o no existe."},
    {"oracle_hadoop_solr_server_response_status_clear", "{0} est\u00E1 activo."},
    {"service_role", "Rol"},
    {"cloudera_event_id", "ID de Evento"},
    {"cloudera_event_content", "Contenido de Evento"},
    {"event_severity", "Gravedad"},
    {"event_url", "URL"},
    {"cmClusterName", "Nombre del Cluster de Hadoop"},
    {"cloudera_events", "Eventos de Cloudera Manager"},
    {"hadoop_service", "Servicio"},
    {"cmServiceName", "Nombre de Servicio"},
    {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00E1s informaci\u00F3n, visite: {1}"},
    {"alerts_rate", "Alertas"},
    {"cpu_system_rate", "CPU total del sistema"},
    {"cpu_user_rate", "Tiempo de usuario de CPU total"},
    {"events_critical_rate", "Eventos cr\u00EDticos"},
    {"events_important_rate", "Eventos importantes"},
    {"events_informational_rate", "Eventos Informativos"},
    {"threshold_metric_msg", "{0} (por segundo) es {1}"},
    {"mem_virtual", "Memoria virtual usada"},
    {"read_bytes_rate", "Bytes de dispositivo de disco le\u00EDdos"},
    {"write_bytes_rate", "Bytes de dispositivo de disco escritos"},
    {"mem_rss", "Memoria residente usada"},
    {"threshold_metric_msg2", "{0} es {1}"},
    {"solr_server_mem_rsc_util_metrics", "M\u00E9tricas de Utilizaci\u00F3n de Recursos de Memoria de Servidor Solr"},
    {"solr_server_rate_metrics", "M\u00E9tricas de Ratio de Servidor Solr"},
    {"jvm_gc_time_ms_rate", "Tiempo total dedicado a la recolecci\u00F3n de basura (ms)"},
    {"jvm_heap_used_mb", "Cantidad total de memoria de pila usada (MB)"},
    {"jvm_max_memory_mb", "Memoria m\u00E1xima permitida (MB)"},
    {"unexpected_exits", "Salidas inesperadas del proceso"},
    {"web_metrics_collection_duration", "Capacidad de Respuesta de Servidor Web"}
  };

  /**
   * Hands back the array itself. ListResourceBundle reads it when it first builds its lookup map,
   * and throws NullPointerException for a null key or value.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
