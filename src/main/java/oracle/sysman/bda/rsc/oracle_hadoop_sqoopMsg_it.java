/*
 * Provides the Italian strings for the same message keys, so a ResourceBundle lookup under an
 * Italian locale resolves labels such as cm_url and messages such as cloudera_event_msg from this
 * class before falling back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoopMsg_it extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text. Values containing {0} or {1} are MessageFormat
   * patterns, so threshold_metric_msg with the arguments "Alert" and 3 yields "Alert (al secondo)
   * è 3".
   */
  static final Object[][] contents = {
    { "oracle_hadoop_sqoop",
      "Sqoop" },
    { "metric_url",
      "URL base fetchlet REST" },
    { "hadoop_sqoop_response",
      "Response" },
    { "hadoop_sqoop_state",
      "Service State" },
    { "hadoop_sqoop_status",
      "Status" },
    { "cm_url",
      "URL Cloudera Manager" },
    { "metric_metadata",
      "Metadati risorsa fetchlet REST" },
    { "cm_cred_type",
      "Tipo credenziale Cloudera Manager" },
    { "cmTargetName",
      "Nome destinazione Cloudera Manager" },
    { "oracle_hadoop_sqoop_response_status",
      "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
    { "oracle_hadoop_sqoop_response_status_clear",
      "{0} è attivo." },
    { "service_role",
      "Ruolo" },
    { "cloudera_event_id",
      "ID evento" },
    { "cloudera_event_content",
      "Contenuto evento" },
    { "event_severity",
      "Severità" },
    { "event_url",
      "URL" },
    { "cmClusterName",
      "Nome cluster Hadoop" },
    { "cloudera_events",
      "Eventi Cloudera Manager" },
    { "hadoop_service",
      "Servizio" },
    { "cmServiceName",
      "Nome servizio" },
    { "cloudera_event_msg",
      "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },
    { "alerts_rate",
      "Alert" },
    { "cpu_system_rate",
      "Totale CPU di sistema" },
    { "cpu_user_rate",
      "Totale tempo utente CPU" },
    { "events_critical_rate",
      "Eventi critici" },
    { "events_important_rate",
      "Eventi importanti" },
    { "events_informational_rate",
      "Eventi informativi" },
    { "threshold_metric_msg",
      "{0} (al secondo) è {1}" }
  };

  /**
   * Hands the shared static table to ListResourceBundle, which builds its key map from it once, on
   * the first lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
}
