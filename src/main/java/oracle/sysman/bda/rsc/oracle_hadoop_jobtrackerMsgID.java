/*
 * Lists each key of oracle_hadoop_jobtrackerMsg as a constant equal to its own name, including the
 * slot and alert-rate keys that the other targets here lack. Only static final fields live here.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_jobtrackerMsgID 
{
  /**
   * Values are inlined into calling classes at compile time, so changing one means rebuilding its
   * users. Each value must equal its bundle row, since lookups compare exact, case-sensitive
   * strings.
   */
  public static final String hadoop_jobtracker_response="hadoop_jobtracker_response";
  public static final String oracle_hadoop_jobtracker = "oracle_hadoop_jobtracker";
  public static final String metric_url = "metric_url"; 
  public static final String metric_metadata = "metric_metadata";  
  public static final String cm_url = "cm_url";
  public static final String hadoop_jobtracker_rolestate="hadoop_jobtracker_rolestate";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String hadoop_jobtracker_status="hadoop_jobtracker_status"; 

  
  /**
   * In the bundle, both of these keys map to texts that take one {0} argument.
   */
  public static final String oracle_hadoop_jobtracker_response_status = "oracle_hadoop_jobtracker_response_status";  
  public static final String oracle_hadoop_jobtracker_response_status_clear = "oracle_hadoop_jobtracker_response_status_clear";  
  
  public static final String service_role = "service_role";
  
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";

  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  /**
   * The keys from occupied_map_slots through cloudera_jobtracker_metrics appear only for this
   * target among the targets here.
   */
  public static final String occupied_map_slots = "occupied_map_slots";
  public static final String occupied_reduce_slots = "occupied_reduce_slots";
  public static final String cmTargetName = "cmTargetName";
  public static final String job_tracker_alert_rate = "job_tracker_alert_rate";
  public static final String cloudera_jobtracker_metrics = "cloudera_jobtracker_metrics";
  public static final String cloudera_event_msg = "cloudera_event_msg";
}
