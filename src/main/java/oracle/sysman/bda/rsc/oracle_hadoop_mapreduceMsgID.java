/*
 * Declares the key strings for the Hadoop MapReduce bundle as public constants, each valued as its
 * own field name. oracle_hadoop_mapreduceMsg keys its rows with these constants and callers pass
 * them to getString, so table and lookup share one spelling. Alongside the status and event keys
 * found in the KTS ID classes, this set adds keys for job, map, reduce and slot metrics but has no
 * cmServiceName.
 */
package oracle.sysman.bda.rsc;

/**
 * Holds only static constants and is never instantiated by the code here.
 */
public class oracle_hadoop_mapreduceMsgID
{
    /**
     * The constants are listed in a different order from the bundle rows, which is harmless
     * because ListResourceBundle looks entries up by string.
     */
    public static final String hadoop_mapreduce_state = "hadoop_mapreduce_state"; 
    public static final String oracle_hadoop_mapreduce = "oracle_hadoop_mapreduce";
    public static final String metric_url = "metric_url";
    public static final String hadoop_mapreduce_response = "hadoop_mapreduce_response";

    public static final String hadoop_mapreduce_status = "hadoop_mapreduce_status";
    public static final String cm_url = "cm_url";
    public static final String metric_metadata = "metric_metadata";
    public static final String cm_cred_type = "cm_cred_type";
    /**
     * Names the one-argument down pattern; the _clear key after it names the one-argument up
     * pattern.
     */
    public static final String oracle_hadoop_mapreduce_response_status = "oracle_hadoop_mapreduce_response_status";
    public static final String oracle_hadoop_mapreduce_response_status_clear = "oracle_hadoop_mapreduce_response_status_clear";
    public static final String cmTargetName = "cmTargetName";
    public static final String service_role = "service_role";
    public static final String cloudera_event_id = "cloudera_event_id";
    /**
     * Its row labels a metric group, and the keys after it down to waiting_reduces label running,
     * completed and waiting job, map and reduce counts.
     */
    public static final String cloudera_mapred_metrics = "cloudera_mapred_metrics";
    public static final String jobs_running = "jobs_running";
    public static final String jobs_completed = "jobs_completed";
    public static final String maps_running = "maps_running";
    public static final String waiting_maps = "waiting_maps";
    public static final String reduces_running = "reduces_running";
    public static final String waiting_reduces = "waiting_reduces";
    
  
    public static final String cloudera_event_content = "cloudera_event_content";
    public static final String event_url = "event_url";
    public static final String event_severity = "event_severity";
    public static final String cmClusterName = "cmClusterName";
    public static final String cloudera_events = "cloudera_events";
    public static final String hadoop_service = "hadoop_service";   
    public static final String cloudera_event_msg = "cloudera_event_msg";
    /**
     * mapreduce_slot_metric and jobtracker_alert_rate_metric label metric groups, while map_slots
     * and the failure and kill counts below label single values.
     */
    public static final String mapreduce_slot_metric = "mapreduce_slot_metric";
    public static final String jobtracker_alert_rate_metric = "jobtracker_alert_rate_metric";
    public static final String map_slots = "map_slots";
    public static final String jobs_killed = "jobs_killed";
    public static final String reduces_failed = "reduces_failed";
    public static final String reduce_slots = "reduce_slots";
    public static final String jobs_failed = "jobs_failed";
    public static final String maps_failed = "maps_failed";
    public static final String alerts_tasktracker_avg_rate = "alerts_tasktracker_avg_rate";
    public static final String cloudera_mapred_job_metrics = "cloudera_mapred_job_metrics";
    /**
     * This key is separate from jobtracker_alert_rate_metric even though both rows show the same
     * text, so removing one leaves the other's row in place.
     */
    public static final String jobtracker_alert_rate = "jobtracker_alert_rate";
        
}
