/*
 * Italian variant of the YARN label and message table, picked by getBundle for it locales. Using
 * the same keys in every language table lets one caller lookup resolve for each locale, with
 * missing keys falling back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_yarnMsg_it extends ListResourceBundle {
    /**
     * Values such as "Severità" and "è attivo" keep their accented characters directly in the
     * source. A class-based bundle stores them as Java strings, so they come through intact as
     * long as the compiler reads the file in the encoding it was saved in.
     * Properties.load(InputStream), by contrast, reads files as ISO-8859-1. Example: formatting
     * oracle_hadoop_yarn_response_status with "rm01" gives "rm01 non è raggiungibile in rete, è
     * inattivo oppure non esiste."
     */
    static final Object[][] contents = {
        { "hadoop_yarn_status", "Stato" }, { "metric_url", "URL base fetchlet REST" },
        { "hadoop_yarn_state", "Stato del servizio" }, { "oracle_hadoop_yarn", "Yarn Hadoop" },
        { "cm_url", "URL Cloudera Manager" }, { "metric_metadata", "Metadati risorsa fetchlet REST" },
        { "hadoop_yarn_response", "Risposta" }, { "cm_cred_type", "Tipo credenziale Cloudera Manager" },
        { "oracle_hadoop_yarn_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
        { "oracle_hadoop_yarn_response_status_clear", "{0} è attivo." },
        { "cmTargetName", "Nome destinazione Cloudera Manager" }, { "service_role", "Ruolo" },
        { "cloudera_event_id", "ID evento" }, { "cloudera_event_content", "Contenuto evento" },
        {"event_severity", "Severità"}, {"event_url", "URL"},

        { "cmClusterName", "Nome cluster Hadoop" }, { "cloudera_events", "Eventi Cloudera Manager" },
        { "hadoop_service", "Servizio" }, { "cmServiceName", "Nome servizio" },
        { "yarn_container_executions", "Metriche di esecuzione contenitori" },
        { "applications_succeded", "Applicazioni riuscite" }, { "containers_failed_rate_across_nodemanagers", "Tasso contenitori non riusciti" },
        { "alerts_rate_across_nodemanagers", "Frequenza alert" },
        { "allocated_memory_gb_across_nodemanagers", "Memoria allocata NM totale (gigabyte)" },
        { "allocated_containers_across_nodemanagers", "Contenitori allocati" }, { "alerts", "Alert totali"},
        { "containers_killed_rate_across_nodemanagers", "Tasso contenitori terminati" },
        { "cpu_user_rate_across_nodemanagers", "Frequenza utente CPU tra Node Manager" },
        { "applications_failed", "Applicazioni non riuscite" }, { "yarn_resource_utilization", "Metriche di utilizzo risorse" },
        { "applications_accepted", "Applicazioni accettate" }, { "containers_completed_rate_across_nodemanagers", "Tasso contenitori completati" },
        { "applications_running", "Applicazioni in esecuzione" },
        { "available_memory_gb_across_nodemanagers", "Memoria disponibile NM totale (gigabyte)" },
        { "mem_rss_with_descendants_across_nodemanagers", "Memoria residente NM totale con discendenti (byte)" },
        { "cpu_user_with_descendants_rate_across_nodemanager", "Tempo CPU NM con discendenti" },
        { "containers_running_across_nodemanagers", "Contenitori in esecuzione" },
        { "containers_launched_rate_across_nodemanagers", "Tasso contenitori avviati" },
        { "mem_virtual_with_descendants_across_nodemanagers", "Memoria virtuale NM totale con discendenti (byte)" },
        { "yarn_application_counters", "Contatori applicazioni" },
        { "yarn_alerts", "Metriche alert" },
        { "containers_initing_across_nodemanagers", "Contenitori in fase di avvio" },
        { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" }

    };

    /**
     * Supplies the table to ListResourceBundle. When a key is not in it, handleGetObject returns
     * null, and ResourceBundle.getObject then asks the parent bundle.
     */
    public Object[][] getContents() {
        return contents;
    }
}
