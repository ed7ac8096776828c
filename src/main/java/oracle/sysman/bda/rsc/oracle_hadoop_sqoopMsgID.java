/*
 * Names the 28 keys of the oracle_hadoop_sqoopMsg bundle as compile-time string constants whose
 * values equal their field names. Those constants are copied into each class that reads them, so a
 * changed value takes effect there only after that class is recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_sqoopMsgID {

  public static final String oracle_hadoop_sqoop = "oracle_hadoop_sqoop";
  public static final String metric_url = "metric_url";
  /**
   * The response, state and status keys carry the hadoop_sqoop_ prefix, while the reachability
   * keys below use oracle_hadoop_sqoop_; a caller has to use the exact spelling the bundle row
   * carries.
   */
  public static final String hadoop_sqoop_response = "hadoop_sqoop_response";
  public static final String hadoop_sqoop_state = "hadoop_sqoop_state";
  public static final String hadoop_sqoop_status = "hadoop_sqoop_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Keys a one-slot text for a target that is unreachable, down or non-existent. Its _clear
   * partner keys "{0} is Up.".
   */
  public static final String oracle_hadoop_sqoop_response_status = "oracle_hadoop_sqoop_response_status";
  public static final String oracle_hadoop_sqoop_response_status_clear = "oracle_hadoop_sqoop_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cloudera_event_msg = "cloudera_event_msg";
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  /**
   * Keys "{0} (per second) is {1}". Unlike the Spark worker keys, this set has no variant without
   * "(per second)".
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";

}
