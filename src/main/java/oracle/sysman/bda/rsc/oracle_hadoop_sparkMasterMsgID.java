/*
 * Lists the String keys used by oracle_hadoop_sparkMasterMsg, each value spelled like its
 * constant's name; they are compile-time constants, so the compiler inlines them into classes that
 * read them.
 */
package oracle.sysman.bda.rsc;

/**
 * oracle_hadoop_spark_master Message ID </br>
 *
 */
public class oracle_hadoop_sparkMasterMsgID
{
  public static final String oracle_hadoop_spark_master = "oracle_hadoop_spark_master";
  public static final String metric_url = "metric_url";
  /**
   * Response, state and status use the hadoop_spark_master_ prefix, while the response-status pair
   * further down keeps the longer oracle_hadoop_spark_master_ prefix; bundle lookups need the
   * exact string.
   */
  public static final String hadoop_spark_master_response = "hadoop_spark_master_response";
  public static final String hadoop_spark_master_state = "hadoop_spark_master_state";
  public static final String hadoop_spark_master_status = "hadoop_spark_master_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Bundle text for both keys takes the target's name as {0}, one for the unreachable alert and
   * one for its clearing 'is Up.' message.
   */
  public static final String oracle_hadoop_spark_master_response_status = "oracle_hadoop_spark_master_response_status";
  public static final String oracle_hadoop_spark_master_response_status_clear = "oracle_hadoop_spark_master_response_status_clear";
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
   * Maps to '{0} (per second) is {1}', so the value passed as {1} is read as a rate.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
   
  
}
