/*
 * Italian labels and messages for a Spark master monitoring target, stored as key-to-text pairs.
 * ResourceBundle.getBundle picks this class for an Italian locale by the _it suffix of its name,
 * and a key not found here is looked up in the parent bundle of that chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMasterMsg_it extends ListResourceBundle
{
  /**
   * Each row is key then text, and a key is found only if it matches the other locale tables
   * exactly. The two response_status messages take one positional argument: formatted with
   * MessageFormat and the argument Spark, the clear message reads Spark è attivo.
   */
  static final Object[][] contents = {
    { "oracle_hadoop_spark_master",        "Ruolo Master Hadoop Spark" },
    { "metric_url",                        "URL base fetchlet REST" },
    { "hadoop_spark_master_response",      "Risposta" },
    { "hadoop_spark_master_state",         "Stato del servizio" },
    { "hadoop_spark_master_status",        "Stato" },
    { "cm_url",                            "URL Cloudera Manager" },
    { "metric_metadata",                   "Metadati risorsa fetchlet REST" },
    { "cm_cred_type",                      "Tipo credenziale Cloudera Manager" },
    { "cmTargetName",                      "Nome destinazione Cloudera Manager" },
    { "oracle_hadoop_spark_master_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
    { "oracle_hadoop_spark_master_response_status_clear", "{0} è attivo." },
    { "service_role",                      "Ruolo" },
    { "cloudera_event_id",                 "ID evento" },
    { "cloudera_event_content",            "Contenuto evento" },
    { "event_severity",                    "Severità" },
    { "event_url",                         "URL" },
    { "cmClusterName",                     "Nome cluster Hadoop" },
    { "cloudera_events",                   "Eventi Cloudera Manager" },
    { "hadoop_service",                    "Servizio" },
    { "cmServiceName",                     "Nome servizio" },
    { "cloudera_event_msg",                "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },
    { "alerts_rate",                       "Alert" },
    { "cpu_system_rate",                   "Totale CPU di sistema" },
    { "cpu_user_rate",                     "Totale tempo utente CPU" },
    { "events_critical_rate",              "Eventi critici" },
    { "events_important_rate",             "Eventi importanti" },
    { "events_informational_rate",         "Eventi informativi" },
    { "threshold_metric_msg",              "{0} (al secondo) è {1}" },
  };

  @Override
  public Object[][] getContents() {
    // The base class calls this once, on first lookup, and copies the rows into a map. A null key
    // or value then throws NullPointerException, and a repeated key keeps its later row.
    return contents;
  }
}
