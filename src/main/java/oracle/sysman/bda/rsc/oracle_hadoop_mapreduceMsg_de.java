/*
 * Supplies German text for the Hadoop MapReduce target. It covers service state and response
 * labels, Cloudera Manager connection fields, event fields, and job, map, reduce and slot metric
 * names. getBundle selects it for a German locale by the _de suffix and reads the pairs from
 * getContents. A key not listed falls back to the parent bundle that getBundle links in. The rows
 * carry the same keys as the es, fr and it bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_de extends ListResourceBundle {

    /**
     * Lookups match keys exactly, so hadoop_mapreduce_response and
     * oracle_hadoop_mapreduce_response_status are separate entries. Formatting the latter with
     * "mr1" gives "mr1 ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht
     * vorhanden.".
     */
    static final Object[][] contents = {
            { "hadoop_mapreduce_state", "Servicestatus" },
            { "oracle_hadoop_mapreduce", "Hadoop MapReduce" },
            { "metric_url", "REST Fetchlet-Basis-URL" },
            { "hadoop_mapreduce_response", "Antwort" },
            { "hadoop_mapreduce_status", "Status" },
            { "cm_url", "Cloudera Manager-URL" },
            { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" },
            { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" },
            { "oracle_hadoop_mapreduce_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
            { "oracle_hadoop_mapreduce_response_status_clear", "{0} ist aktiv." },
            { "cmTargetName", "Cloudera Manager-Zielname" },
            { "service_role", "Rolle" },
            { "cloudera_event_id", "Ereignis-ID" },
            { "cloudera_mapred_metrics", "Mapreduce-Metriken" },
            { "jobs_running", "Ausgeführte Jobs" },
            { "jobs_completed", "Abgeschlossene Jobs" },
            { "maps_running", "Ausgeführte Zuordnungen" },
            { "waiting_maps",   "Wartende Zuordnungen"  },
            { "reduces_running",   "Ausgeführte Reduzierungen"  },
            { "waiting_reduces",   "Wartende Reduzierungen" },
            { "cloudera_event_content", "Ereignisinhalt" },
            { "event_url", "URL" },
            { "event_severity", "Schweregrad" },
            { "cmClusterName", "Hadoop-Clustername" },
            { "cloudera_events", "Cloudera Manager-Ereignisse" },
            { "hadoop_service", "Service" },
            { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },
            { "mapreduce_slot_metric", "Aggregierte Slotmetriken" },
            { "jobtracker_alert_rate_metric", "Job-Tracker Alert-Rate" },
            { "map_slots", "Map-Slots" },
            { "jobs_killed", "Abgebrochene Jobs" },
            { "reduces_failed", "Nicht erfolgreiche Reduce-Vorgänge" },
            { "reduce_slots", "Reduce-Slots" },
            { "jobs_failed", "Nicht erfolgreiche Jobs" },
            { "maps_failed", "Nicht erfolgreiche Map-Vorgänge" },
            { "alerts_tasktracker_avg_rate", "Durchschnittliche Alert-Tasktracker-Rate" },
            { "cloudera_mapred_job_metrics", "Cloudera Map/Reduce-Jobmetriken" },
            { "jobtracker_alert_rate", "Job-Tracker Alert-Rate" },
    };

    /**
     * ListResourceBundle reads these rows into its own map; a null key or value there raises
     * NullPointerException, and every value is a String, so getString works for each key.
     */
    public Object[][] getContents() {
        return contents;
    }
}
