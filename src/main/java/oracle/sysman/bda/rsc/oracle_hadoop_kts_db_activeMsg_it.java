/*
 * Supplies the Italian text for 28 message keys: monitoring labels, Cloudera Manager settings,
 * event fields, rate metrics and two-argument message patterns. The locale suffix _it on the class
 * name lets ResourceBundle.getBundle find it without any registration.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Chosen for it and for regional variants such as it_CH, because the candidate list drops the
 * country before it falls back to the base bundle.
 */
public class oracle_hadoop_kts_db_activeMsg_it extends ListResourceBundle {
    /**
     * Each pair is a String key and its text. The keys must match those the callers ask for
     * exactly, since a misspelt key silently falls through to the parent bundle.
     */
    static final Object[][] contents = {
            { "oracle_hadoop_kts_db_active", "DB KTS attivo" },
            { "metric_url", "URL base fetchlet REST" },
            { "oracle_hadoop_kts_db_active_response", "Risposta" },
            { "oracle_hadoop_kts_db_active_state", "Stato del servizio" },
            { "oracle_hadoop_kts_db_active_status", "Stato" },
            {"cm_url", "URL Cloudera Manager"},
            {"metric_metadata", "Metadati risorsa fetchlet REST"},
            {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
            {"cmTargetName", "Nome destinazione Cloudera Manager"},
            { "oracle_hadoop_kts_db_active_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
            { "oracle_hadoop_kts_db_active_response_status_clear", "{0} è attivo." },
            { "service_role", "Ruolo" },
            { "cloudera_event_id", "ID evento" },
            { "cloudera_event_content", "Contenuto evento" },
            { "event_severity", "Severità" },
            { "event_url", "URL" },
            { "cmClusterName", "Nome cluster Hadoop" },
            { "cloudera_events", "Eventi Cloudera Manager" },
            { "hadoop_service", "Servizio" },
            { "cmServiceName", "Nome servizio" },
            { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },
            { "alerts_rate", "Alert" },
            { "cpu_system_rate", "Totale CPU di sistema" },
            { "cpu_user_rate", "Totale tempo utente CPU" },
            { "events_critical_rate", "Eventi critici" },
            { "events_important_rate", "Eventi importanti" },
            { "events_informational_rate", "Eventi informativi" },
            { "threshold_metric_msg", "{0} (al secondo) è {1}" }

    };

    /**
     * Called by ListResourceBundle on demand, with the entries cached afterwards.
     */
    @Override
    public Object[][] getContents() {
        // Example: cloudera_event_msg with "A" and "B" gives "Messaggio Cloudera: A. Per i
        // dettagli, visitare: B", and threshold_metric_msg with "Alert" and 7 gives "Alert (al
        // secondo) è 7".
        return contents;
    }
}
