/*
 * Holds Spanish text for the HBase Thrift server's target labels, metric names, cluster event
 * fields and alert messages. ResourceBundle.getBundle chooses it for a Spanish locale under this
 * base name and reads its rows through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbasethriftserverMsg_es extends ListResourceBundle {
  /**
   * Each row is a key followed by its text. If a key repeats, the later row wins once
   * ListResourceBundle loads the rows into its map. A null key or value throws on the first
   * lookup.
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbasethriftserver", "Servidor Thrift HBase"},
    {"metric_url", "URL Base del Fetchlet REST"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "URL de Cloudera Manager"},
    {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
    {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
    {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0} es inaccesible en la red, está caído o no existe."},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0} está activo."},
    // service roles
    {"service_role", "Rol"},
    // cloudera events
    {"cloudera_event_id", "ID de Evento"},
    {"cloudera_event_content", "Contenido de Evento"},
    {"event_severity", "Gravedad"},
    {"event_url", "URL"},
    {"cmClusterName", "Nombre del Cluster de Hadoop"},
    {"cloudera_events", "Eventos de Cloudera Manager"},
    {"hadoop_service", "Servicio"},
	  {"cmServiceName", "Nombre de Servicio"},
    {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
    {"alerts_rate", "Alertas"},
    {"cpu_system_rate", "CPU total del sistema"},
    {"cpu_user_rate", "Tiempo de usuario de CPU total"},
    {"events_critical_rate", "Eventos Críticos"},
    {"events_important_rate", "Eventos Importantes"},
    {"events_informational_rate", "Eventos Informativos"},
    {"threshold_metric_msg", "{0} (por segundo) es {1}" }
  };

  /**
   * Hands back the shared static array itself, which ListResourceBundle reads once when it is
   * first asked for a key.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
