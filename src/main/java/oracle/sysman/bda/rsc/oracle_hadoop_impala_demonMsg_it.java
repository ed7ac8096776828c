/*
 * Supplies Italian display text for the impala demon target type, with the same keys as the other
 * demon bundles. ResourceBundle.getBundle loads it for locale it. ListResourceBundle indexes the
 * rows from getContents, and any key missing here falls back to the base bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for cloudera hadoop impala demon target type
 */
public class oracle_hadoop_impala_demonMsg_it extends ListResourceBundle
{
    /**
     * Each row is a {key, value} pair with a String key. Nulls are rejected at first lookup, and a
     * repeated key keeps its last value. Formatting threshold_metric_msg with "Alert" and 4 via
     * MessageFormat gives "Alert (al secondo) è 4".
     */
    static final Object[][] contents = {
      {"oracle_hadoop_impala_demon", "Demon Impala"},
      {"metric_url", "URL base fetchlet REST"},
      {"oracle_hadoop_impala_demon_response", "Risposta"},
      {"oracle_hadoop_impala_demon_state", "Stato del servizio"},
      {"oracle_hadoop_impala_demon_status", "Stato"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Metadati risorsa fetchlet REST"},
      {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
      {"cmTargetName", "Nome destinazione Cloudera Manager"},
      {"oracle_hadoop_impala_demon_response_status", "{0} non \u00E8 raggiungibile in rete, \u00E8 inattivo oppure non esiste."},
      {"oracle_hadoop_impala_demon_response_status_clear", "{0} \u00E8 attivo."},
      {"service_role", "Ruolo"},
      {"cloudera_event_id", "ID evento"},
      {"cloudera_event_content", "Contenuto evento"},
      {"event_severity", "Severit\u00E0"},
      {"event_url", "URL"},
      {"cmClusterName", "Nome cluster Hadoop"},
      {"cloudera_events", "Eventi Cloudera Manager"},
      {"hadoop_service", "Servizio"},
      {"cmServiceName", "Nome servizio"},
      {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
      // NLS: Here are rates metrics data
      {"alerts_rate", "Alert"},
      {"cpu_system_rate", "Totale CPU di sistema"},
      {"cpu_user_rate", "Totale tempo utente CPU"},
      {"events_critical_rate", "Eventi critici"},
      {"events_important_rate", "Eventi importanti"},
      {"events_informational_rate", "Eventi informativi"},
      {"threshold_metric_msg", "{0} (al secondo) \u00E8 {1}"},
    };

    /**
     * ListResourceBundle reads this once, on first lookup, and caches the rows.
     */
    public Object[][] getContents()
    {
      // Returns the static array itself, not a copy.
      return contents;
    }
}
