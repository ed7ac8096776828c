/*
 * Holds Brazilian Portuguese text for the HBase Thrift server's target labels, metric names,
 * cluster event fields and alert messages. ResourceBundle.getBundle selects it for a pt_BR locale
 * under this base name and reads its rows through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbasethriftserverMsg_pt_BR extends ListResourceBundle {
  /**
   * Each row is a key followed by its text, and keys absent from this table are looked up in the
   * parent bundle. Formatting threshold_metric_msg with "Alertas" and 7 gives "Alertas (por
   * segundo) é 7".
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbasethriftserver", "Servidor HBase Thrift"},
    {"metric_url", "URL Base REST Fetchlet"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "Url do Cloudera Manager"},
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
	{"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0} está Ativo."},
    
    // service roles
    {"service_role", "Atribuição"},
	
	// cloudera events
    {"cloudera_event_id", "ID do Evento"},
    {"cloudera_event_content", "Conteúdo de Evento"},
    {"event_severity", "Severidade"},
    {"event_url", "Url"},
    {"cmClusterName", "Nome do Cluster Hadloop"},
    {"cloudera_events", "Eventos do Cloudera Manager"},
    {"hadoop_service", "Serviço"},
	{"cmServiceName", "Nome do Serviço"},
    {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    {"alerts_rate", "Alertas"},
    {"cpu_system_rate", "Total da CPU do sistema"},
    {"cpu_user_rate", "Tempo total do usuário da CPU"},
    {"events_critical_rate", "Eventos críticos"},
    {"events_important_rate", "Eventos importantes"},
    {"events_informational_rate", "Eventos Informativos"},
	{"threshold_metric_msg", "{0} (por segundo) é {1}" }
  };

  /**
   * The same array is returned on every call, and ListResourceBundle loads it into a map the first
   * time a key is requested.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
