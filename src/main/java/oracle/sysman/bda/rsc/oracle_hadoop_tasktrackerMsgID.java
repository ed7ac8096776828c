/*
 * Names the 22 keys of the oracle_hadoop_tasktrackerMsg bundle as compile-time string constants
 * whose values equal their field names. Java copies such constants into every class that reads
 * them, so a changed value needs those classes recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_tasktrackerMsgID {

  public static final String hadoop_tasktracker_rolestate = "hadoop_tasktracker_rolestate";
  public static final String hadoop_tasktracker_response = "hadoop_tasktracker_response";
  public static final String metric_url = "metric_url";
  public static final String hadoop_tasktracker_status = "hadoop_tasktracker_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String oracle_hadoop_tasktracker = "oracle_hadoop_tasktracker";
  /**
   * Keys the "Task Tracker ID" label; no other key class here has this key.
   */
  public static final String tasktrackerid = "tasktrackerid";
  /**
   * Keys a one-slot text for a TaskTracker that is unreachable, down or non-existent, with the
   * _clear key below giving "{0} is Up.".
   */
  public static final String oracle_hadoop_tasktracker_response_status = "oracle_hadoop_tasktracker_response_status";
  public static final String oracle_hadoop_tasktracker_response_status_clear = "oracle_hadoop_tasktracker_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Keys the two-slot Cloudera message text: {0} takes the message and {1} where to visit for
   * details.
   */
  public static final String cloudera_event_msg = "cloudera_event_msg";

}
