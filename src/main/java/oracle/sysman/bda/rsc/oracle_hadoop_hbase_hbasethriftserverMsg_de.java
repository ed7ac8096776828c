/*
 * Provides German text for the HBase Thrift server's target labels, metric names, cluster event
 * fields and alert messages. ResourceBundle.getBundle loads it for a German locale under this base
 * name. ListResourceBundle builds its lookup map once from getContents and answers getString from
 * that map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbasethriftserverMsg_de extends ListResourceBundle {
  /**
   * Each row is a key followed by its text, and the keys must match the ones callers ask for. If a
   * key is absent, a parent bundle is consulted, and MissingResourceException follows if none has
   * it. For example, formatting hbasethriftserver_response_status_clear with "HBase-Thrift-Server"
   * gives "HBase-Thrift-Server ist aktiv."
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbasethriftserver", "HBase-Thrift-Server"},
    {"metric_url", "REST Fetchlet-Basis-URL"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0} ist aktiv."},
    // service roles
    {"service_role", "Rolle"},
    // cloudera events
    {"cloudera_event_id", "Ereignis-ID"},
    {"cloudera_event_content", "Ereignisinhalt"},
    {"event_severity", "Schweregrad"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop-Clustername"},
    {"cloudera_events", "Cloudera Manager-Ereignisse"},
    {"hadoop_service", "Service"},
	{"cmServiceName", "Servicename"},
    {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
    {"alerts_rate", "Alerts "},
    {"cpu_system_rate", "Gesamtsystem-CPU"},
    {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
    {"events_critical_rate", "Kritische Ereignisse"},
    {"events_important_rate", "Wichtige Ereignisse"},
    {"events_informational_rate", "Informative Ereignisse"},
    {"threshold_metric_msg", "{0} (pro Sekunde): {1}" }
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
