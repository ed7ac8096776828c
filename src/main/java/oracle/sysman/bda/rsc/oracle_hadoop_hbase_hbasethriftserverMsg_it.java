/*
 * Holds Italian text for the HBase Thrift server's target labels, metric names, cluster event
 * fields and alert messages. ResourceBundle.getBundle loads it for an Italian locale under this
 * base name and reads its rows through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbasethriftserverMsg_it extends ListResourceBundle {
  /**
   * The tab-indented rows are ordinary entries, and neither indentation nor row order affects
   * lookups. Formatting response_status_clear with "HBase" gives "HBase è attivo."
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbasethriftserver", "Server Thrift HBase"},
    {"metric_url", "URL base fetchlet REST"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Metadati risorsa fetchlet REST"},
    {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
    {"cmTargetName", "Nome destinazione Cloudera Manager"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0} è attivo."},
    
    // service roles
    {"service_role", "Ruolo"},
	
	// cloudera events
    {"cloudera_event_id", "ID evento"},
    {"cloudera_event_content", "Contenuto evento"},
    {"event_severity", "Severità"},
    {"event_url", "URL"},
    {"cmClusterName", "Nome cluster Hadoop"},
    {"cloudera_events", "Eventi Cloudera Manager"},
    {"hadoop_service", "Servizio"},
	{"cmServiceName", "Nome servizio"},
    {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
    {"alerts_rate", "Alert"},
    {"cpu_system_rate", "Totale CPU di sistema"},
    {"cpu_user_rate", "Totale tempo utente CPU"},
    {"events_critical_rate", "Eventi critici"},
    {"events_important_rate", "Eventi importanti"},
    {"events_informational_rate", "Eventi informativi"},
	{"threshold_metric_msg", "{0} (al secondo) è {1}" }
  };

  /**
   * ListResourceBundle calls this when it first needs a key, and the same array is returned each
   * time.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
