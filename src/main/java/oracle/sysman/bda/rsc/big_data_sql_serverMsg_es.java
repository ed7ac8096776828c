/*
 * Supplies Spanish entries for the same bundle family. getBundle selects this class for a Spanish
 * locale, and any key missing here is resolved through the parent chain instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class big_data_sql_serverMsg_es extends ListResourceBundle
{
  /**
   * getBundle instantiates the class reflectively, so this constructor has to remain public and
   * take no arguments.
   */
  public big_data_sql_serverMsg_es()
  {
  }

  /**
   * Each row is a two-element key and value pair, which ListResourceBundle reads into its lookup
   * table. Values containing {0} or {1} are patterns whose numbered placeholders receive the
   * caller's arguments in index order. For example, threshold_metric_msg with "Alertas" and 4
   * gives "Alertas (por segundo) es 4".
   */
  static final Object[][] contents = {
    { "big_data_sql_server", "Servidor Big Data SQL"},
    { "metric_url", "URL Base del Fetchlet REST"},
    { "big_data_sql_server_response", "Respuesta"},
    { "big_data_sql_server_state", "Estado del Servicio"},
    { "big_data_sql_server_status", "Estado"},
    { "cm_url", "URL de Cloudera Manager"},
    { "metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
    { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
    { "cmTargetName", "Nombre de Destino de Cloudera Manager"},
    { "big_data_sql_server_response_status", "{0} es inaccesible en la red, está caído o no existe."},
    { "big_data_sql_server_response_status_clear", "{0} está activo."},
    { "service_role", "Rol"},
    { "cloudera_event_id", "ID de Evento"},
    { "cloudera_event_content", "Contenido de Evento"},
    { "event_severity", "Gravedad"},
    { "event_url", "URL"},
    { "cmClusterName", "Nombre del Cluster de Hadoop"},
    { "cloudera_events", "Eventos de Cloudera Manager"},
    { "hadoop_service", "Servicio"},
    { "cmServiceName", "Nombre de Servicio"},
    { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
    { "alerts_rate", "Alertas"},
    { "cpu_system_rate", "CPU total del sistema"},
    { "cpu_user_rate", "Tiempo de usuario de CPU total"},
    { "events_critical_rate", "Eventos Críticos"},
    { "events_important_rate", "Eventos Importantes"},
    { "events_informational_rate", "Eventos Informativos"},
    { "threshold_metric_msg", "{0} (por segundo) es {1}"}
  };
  public Object[][] getContents()
  {
    return contents;
  }
}
