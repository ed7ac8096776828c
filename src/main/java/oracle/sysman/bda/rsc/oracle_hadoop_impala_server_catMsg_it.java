/*
 * Italian counterpart of the Impala server category bundle, holding the same keys with Italian
 * display texts and message patterns. A ListResourceBundle builds its lookup map from getContents
 * on first use, so a null key or value in the array makes that first lookup throw
 * NullPointerException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_server_catMsg_it extends ListResourceBundle {
  /**
   * In cloudera_event_msg, {0} takes the event text and {1} the page address, filled in that
   * order. With arguments "disk full" and "P" the result is "Messaggio Cloudera: disk full. Per i
   * dettagli, visitare: P".
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_server_cat", "Catalogo server Impala"},
    {"metric_url", "URL base fetchlet REST"},
    {"oracle_hadoop_impala_server_cat_response","Risposta"},
    {"oracle_hadoop_impala_server_cat_state", "Stato del servizio"},
    {"oracle_hadoop_impala_server_cat_status", "Stato"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Metadati risorsa fetchlet REST"},
    {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
    {"cmTargetName", "Nome destinazione Cloudera Manager"},
    {"oracle_hadoop_impala_server_cat_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
    {"oracle_hadoop_impala_server_cat_response_status_clear", "{0} è attivo."},
    {"service_role", "Ruolo"},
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
    {"threshold_metric_msg", "{0} (al secondo) è {1}"}
    };

public Object[][] getContents() {
  return contents;
  }

}
