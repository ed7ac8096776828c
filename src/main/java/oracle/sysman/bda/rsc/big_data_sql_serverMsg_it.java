/*
 * Supplies Italian display strings keyed the same way as the sibling locale classes. getBundle
 * returns this class for Italian locales and passes missing keys to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class big_data_sql_serverMsg_it extends ListResourceBundle
{
  /**
   * Public no-argument constructor, so getBundle can create the bundle reflectively.
   */
  public big_data_sql_serverMsg_it()
  {
  }

  /**
   * Keys are case-sensitive, and a repeated key keeps only the later row's value once the rows are
   * loaded into the lookup map. For example, threshold_metric_msg with "Totale CPU di sistema" and
   * 12 gives "Totale CPU di sistema (al secondo) è 12".
   */
  static final Object[][] contents = {
    { "big_data_sql_server", "Server Big Data SQL"},
    { "metric_url", "URL base fetchlet REST"},
    { "big_data_sql_server_response", "Risposta"},
    { "big_data_sql_server_state", "Stato del servizio"},
    { "big_data_sql_server_status", "Stato"},
    { "cm_url", "URL Cloudera Manager"},
    { "metric_metadata", "Metadati risorsa fetchlet REST"},
    { "cm_cred_type", "Tipo credenziale Cloudera Manager"},
    { "cmTargetName", "Nome destinazione Cloudera Manager"},
    { "big_data_sql_server_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
    { "big_data_sql_server_response_status_clear", "{0} è attivo."},
    { "service_role", "Ruolo"},
    { "cloudera_event_id", "ID evento"},
    { "cloudera_event_content", "Contenuto evento"},
    { "event_severity", "Severità"},
    { "event_url", "URL"},
    { "cmClusterName", "Nome cluster Hadoop"},
    { "cloudera_events", "Eventi Cloudera Manager"},
    { "hadoop_service", "Servizio"},
    { "cmServiceName", "Nome servizio"},
    { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
    { "alerts_rate", "Alert"},
    { "cpu_system_rate", "Totale CPU di sistema"},
    { "cpu_user_rate", "Totale tempo utente CPU"},
    { "events_critical_rate", "Eventi critici"},
    { "events_important_rate", "Eventi importanti"},
    { "events_informational_rate", "Eventi informativi"},
    { "threshold_metric_msg", "{0} (al secondo) è {1}"}
  };
  public Object[][] getContents()
  {
    return contents;
  }
}
