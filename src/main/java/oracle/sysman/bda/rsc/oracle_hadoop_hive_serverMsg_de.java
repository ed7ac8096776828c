/*
 * German text for the Hive server monitoring keys, which use the oracle_hadoop_hive_server prefix
 * rather than the metaserver one. ResourceBundle.getBundle chooses this class for a de locale by
 * its _de suffix. The static block builds the key and text table once at class initialization, and
 * getContents passes it to ListResourceBundle, which serves getString from it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_serverMsg_de extends ListResourceBundle
{
  static final Object[][] contents;

  static {
    // Rows are {key, text}, with English keys shared by all locales. For example,
    // threshold_metric_msg with {0}=Alerts and {1}=7 reads Alerts (pro Sekunde): 7.
    contents = new Object[][] { { "oracle_hadoop_hive_server", "Hive-Server" }, 
      { "metric_url", "REST Fetchlet-Basis-URL" }, 
      { "oracle_hadoop_hive_server_response", "Antwort" }, 
      { "oracle_hadoop_hive_server_state", "Servicestatus" }, 
      { "oracle_hadoop_hive_server_status", "Status" }, 
      { "cm_url", "Cloudera Manager-URL" }, 
      { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" }, 
      { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" }, 
      { "cmTargetName", "Cloudera Manager-Zielname" }, 
      { "oracle_hadoop_hive_server_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." }, 
      { "oracle_hadoop_hive_server_response_status_clear", "{0} ist aktiv." }, 
      { "service_role", "Rolle" }, 
      { "cloudera_event_id", "Ereignis-ID" }, 
      { "cloudera_event_content", "Ereignisinhalt" }, 
      { "event_severity", "Schweregrad" }, 
      { "event_url", "URL" }, 
      { "cmClusterName", "Hadoop-Clustername" }, 
      { "cloudera_events", "Cloudera Manager-Ereignisse" }, 
      { "hadoop_service", "Service" }, 
      { "cmServiceName", "Servicename" }, 
      { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" }, 
      { "alerts_rate", "Alerts " }, 
      { "cpu_system_rate", "Gesamtsystem-CPU" }, 
      { "cpu_user_rate", "Gesamt-CPU-Benutzerzeit" }, 
      { "events_critical_rate", "Kritische Ereignisse" }, 
      { "events_important_rate", "Wichtige Ereignisse" }, 
      { "events_informational_rate", "Informative Ereignisse" }, 
      { "threshold_metric_msg", "{0} (pro Sekunde): {1}" } };
  }

  /**
   * Returns the static field itself, so all instances share one array.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
