/*
 * German labels, metric names and alert texts for the Oozie server target, held as a list resource
 * bundle keyed like the other server-message locales. It extends ListResourceBundle directly, so
 * keys it lacks are resolved only through the parent chain that ResourceBundle.getBundle attaches.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_oozie_serverMsg_de extends ListResourceBundle
{
  /**
   * Rows pair a key with its German text. MessageFormat fills {0} and {1}, so threshold_metric_msg
   * with "CPU" and 5 gives "CPU (pro Sekunde): 5".
   */
  static final Object[][] contents = {
  
    {"oracle_hadoop_oozie_server", "Oozie-Server"},
    
    {"metric_url", "REST Fetchlet-Basis-URL"},
    {"oracle_hadoop_oozie_server_response", "Antwort"},
    {"oracle_hadoop_oozie_server_state", "Servicestatus"},
    {"oracle_hadoop_oozie_server_status", "Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    
    {"oracle_hadoop_oozie_server_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_oozie_server_response_status_clear", "{0} ist aktiv."},
    {"service_role", "Rolle"},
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
    {"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
  };

  /**
   * Hands back this static table, not a copy. The base class turns it into its lookup map on first
   * use.
   */
  public Object[][] getContents() 
  {
    return contents;
  }

}
