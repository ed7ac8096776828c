/*
 * Supplies German display text for the keys of one resource bundle family.
 * ResourceBundle.getBundle picks this class when the requested locale's language is German and
 * calls getContents to build its key lookup. Any key not listed here is looked up in the parent
 * bundle instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class big_data_sql_serverMsg_de extends ListResourceBundle
{
  /**
   * This constructor must stay public and take no arguments, because getBundle creates the bundle
   * reflectively through it.
   */
  public big_data_sql_serverMsg_de()
  {
  }

  /**
   * Each row holds a key and then its text. Keys must match the other locale classes exactly, and
   * a null key or value makes loading fail.
   */
  static final Object[][] contents = {
    { "big_data_sql_server", "Big Data SQL Server"},
    { "metric_url", "REST Fetchlet-Basis-URL"},
    { "big_data_sql_server_response", "Antwort"},
    { "big_data_sql_server_state", "Servicestatus"},
    { "big_data_sql_server_status", "Status"},
    { "cm_url", "Cloudera Manager-URL"},
    { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    { "cmTargetName", "Cloudera Manager-Zielname"},
    { "big_data_sql_server_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    { "big_data_sql_server_response_status_clear", "{0} ist aktiv."},
    { "service_role", "Rolle"},
    { "cloudera_event_id", "Ereignis-ID"},
    { "cloudera_event_content", "Ereignisinhalt"},
    { "event_severity", "Schweregrad"},
    { "event_url", "URL"},
    { "cmClusterName", "Hadoop-Clustername"},
    { "cloudera_events", "Cloudera Manager-Ereignisse"},
    { "hadoop_service", "Service"},
    { "cmServiceName", "Servicename"},
    { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
    { "alerts_rate", "Alerts "},
    { "cpu_system_rate", "Gesamtsystem-CPU"},
    { "cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
    { "events_critical_rate", "Kritische Ereignisse"},
    { "events_important_rate", "Wichtige Ereignisse"},
    { "events_informational_rate", "Informative Ereignisse"},
    { "threshold_metric_msg", "{0} (pro Sekunde): {1}"}
  };
  public Object[][] getContents()
  {
    return contents;
  }
}
