/*
 * Italian resource bundle for the Impala statestore target's display names and alert messages,
 * which ResourceBundle.getBundle chooses from the _it suffix of the class name.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_statestoreMsg_it extends ListResourceBundle
{
   /**
    * Each row pairs a key shared with the sibling locale bundles with its Italian text, and a key
    * absent here is looked up in the parent bundle of the same base name. For example, formatting
    * oracle_hadoop_impala_statestore_response_status_clear with "X" yields "X è attivo."
    */
   static final Object[][] contents = {
     {"oracle_hadoop_impala_statestore", "State Store Impala"},
     {"metric_url", "URL base fetchlet REST"},
     {"oracle_hadoop_impala_statestore_response", "Risposta"},
     {"oracle_hadoop_impala_statestore_state", "Stato del servizio"},
     {"oracle_hadoop_impala_statestore_status", "Stato"},
     {"cm_url", "URL Cloudera Manager"},
     {"metric_metadata", "Metadati risorsa fetchlet REST"},
     {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
     {"cmTargetName", "Nome destinazione Cloudera Manager"},
     {"oracle_hadoop_impala_statestore_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
     {"oracle_hadoop_impala_statestore_response_status_clear", "{0} è attivo."},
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
     {"threshold_metric_msg", "{0} (al secondo) è {1}"},
   };

    /**
     * Returns the same static table on every call; ListResourceBundle calls it when it first
     * builds its key map.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
