/*
 * Supplies Italian text for the Hadoop MapReduce target, with the same keys as the German, Spanish
 * and French bundles. getBundle picks it for an Italian locale by the _it suffix and reads the
 * pairs through getContents. Keys not listed here are resolved by the parent bundle that getBundle
 * sets.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_it extends ListResourceBundle {

    /**
     * Rows holding {0} or {1} are MessageFormat patterns: formatting
     * oracle_hadoop_mapreduce_response_status with "mr1" gives "mr1 non è raggiungibile in rete, è
     * inattivo oppure non esiste.". jobtracker_alert_rate and jobtracker_alert_rate_metric are
     * separate keys with the same text.
     */
    static final Object[][] contents = {
            { "hadoop_mapreduce_state", "Stato del servizio" },
            { "oracle_hadoop_mapreduce", "MapReduce Hadoop" },
            { "metric_url", "URL base fetchlet REST" },
            { "hadoop_mapreduce_response", "Risposta" },
            { "hadoop_mapreduce_status", "Stato" },
            { "cm_url", "URL Cloudera Manager" },
            { "metric_metadata", "Metadati risorsa fetchlet REST" },
            { "cm_cred_type", "Tipo credenziale Cloudera Manager" },
            { "oracle_hadoop_mapreduce_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
            { "oracle_hadoop_mapreduce_response_status_clear", "{0} è attivo." },
            { "cmTargetName", "Nome destinazione Cloudera Manager" },
            { "service_role", "Ruolo" },
            { "cloudera_event_id", "ID evento" },
            { "cloudera_mapred_metrics", "Metriche MapReduce" },
            { "jobs_running", "Job in esecuzione" },
            { "jobs_completed", "Job completati" },
            { "maps_running", "Mapping in esecuzione" },
            { "waiting_maps", "Mapping in attesa" },
            { "reduces_running", "Riduzioni in esecuzione" },
            { "waiting_reduces", "Riduzioni in attesa" },
            { "cloudera_event_content", "Contenuto evento" },
            { "event_url", "URL" },
            { "event_severity", "Severità" },
            { "cmClusterName", "Nome cluster Hadoop" },
            { "cloudera_events", "Eventi Cloudera Manager" },
            { "hadoop_service", "Servizio" },
            { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },
            { "mapreduce_slot_metric", "Metriche slot aggregate" },
            { "jobtracker_alert_rate_metric", "Percentuale avvisi tracker job" },
            { "map_slots", "Map slot" },
            { "jobs_killed", "Job terminati" },
            { "reduces_failed", "Operazioni Reduce non riuscite" },
            { "reduce_slots", "Reduce slot" },
            { "jobs_failed", "Job non riusciti" },
            { "maps_failed", "Operazioni Map non riuscite" },
            { "alerts_tasktracker_avg_rate", "Frequenza media TaskTracker alert" },
            { "cloudera_mapred_job_metrics", "Metriche job Map Reduce Cloudera" },
            { "jobtracker_alert_rate", "Percentuale avvisi tracker job" },
    };

    /**
     * The static array is returned as it stands; ListResourceBundle builds its key map from it,
     * throwing NullPointerException on a null key or value, and keeping the later row when a key
     * repeats.
     */
    public Object[][] getContents() {
        return contents;
    }
}
