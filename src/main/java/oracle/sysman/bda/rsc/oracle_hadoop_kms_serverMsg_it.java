/*
 * Supplies Italian text for the oracle_hadoop_kms_server resource bundle as a ListResourceBundle.
 * ResourceBundle.getBundle finds this class by appending _it to the base name, instantiates it,
 * and turns the rows from getContents into its key lookup map. Keys with no row here are resolved
 * from the parent bundle in the locale chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kms_serverMsg_it extends ListResourceBundle
{
    public oracle_hadoop_kms_serverMsg_it()
    {}

    /**
     * The static array is returned directly, so every instance shares it.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is {key, value}; with a duplicated key, the later row would replace the earlier one
     * in the map. threshold_metric_msg fills {0} then {1}, so "A" and "5" give "A (al secondo) è
     * 5".
     */
    static final Object contents[][] = {
            // METRIC LABELS
            {"oracle_hadoop_kms_server", "Server KMS"},
            {"metric_url", "URL base fetchlet REST"},
            {"oracle_hadoop_kms_server_response", "Risposta"},
            {"oracle_hadoop_kms_server_state", "Stato del servizio"},
            {"oracle_hadoop_kms_server_status", "Stato"},
            {"cm_url", "URL Cloudera Manager"},
            {"metric_metadata", "Metadati risorsa fetchlet REST"},
            {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
            {"cmTargetName", "Nome destinazione Cloudera Manager"},
            // METRIC VALUES
            {"oracle_hadoop_kms_server_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
            {"oracle_hadoop_kms_server_response_status_clear", "{0} è attivo."},
            //No metricGroupValues defined
            // MORE METRIC LABELS
            {"service_role", "Ruolo"},
            {"cloudera_event_id", "ID evento"},
            {"cloudera_event_content", "Contenuto evento"},
            {"event_severity", "Severità"},
            {"event_url", "URL"},
            {"cmClusterName", "Nome cluster Hadoop"},
            {"cloudera_events", "Eventi Cloudera Manager"},
            {"hadoop_service", "Servizio"},
            {"cmServiceName", "Nome servizio"},

            // EVENT LABELS
            {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},

            // ALERT LABELS
            {"alerts_rate", "Alert"},

            // THRESHOLD METRIC LABELS
            {"cpu_system_rate", "Totale CPU di sistema"},
            {"cpu_user_rate", "Totale tempo utente CPU"},
            {"events_critical_rate", "Eventi critici"},
            {"events_important_rate", "Eventi importanti"},
            {"events_informational_rate", "Eventi informativi"},
            {"threshold_metric_msg", "{0} (al secondo) è {1}"},
           };
}
