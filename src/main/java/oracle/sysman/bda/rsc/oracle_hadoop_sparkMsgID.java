/*
 * Defines the String keys for oracle_hadoop_sparkMsg, each value spelled like its constant's name,
 * so the bundle table and its readers share one compile-time constant per key.
 */
package oracle.sysman.bda.rsc;

/**
 * oracle_hadoop_spark Message ID </br>
 *
 */
public class oracle_hadoop_sparkMsgID
{
  public static final String oracle_hadoop_spark = "oracle_hadoop_spark";
  public static final String metric_url = "metric_url";
  /**
   * These oracle_hadoop_spark_ prefixed keys and the hadoop_spark_ keys near the end differ as
   * strings, so each needs its own bundle row.
   */
  public static final String oracle_hadoop_spark_response = "oracle_hadoop_spark_response";
  public static final String oracle_hadoop_spark_state = "oracle_hadoop_spark_state";
  public static final String oracle_hadoop_spark_status = "oracle_hadoop_spark_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * The bundle maps the pair to an unreachable alert and '{0} is Up.', both taking the target's
   * name as {0}.
   */
  public static final String oracle_hadoop_spark_response_status = "oracle_hadoop_spark_response_status";
  public static final String oracle_hadoop_spark_response_status_clear = "oracle_hadoop_spark_response_status_clear";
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
  
  /**
   * Rate metric keys whose bundle labels, such as Alerts or Total system CPU, can fill {0} of the
   * threshold pattern.
   */
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  
  /**
   * Maps to '{0} (per second) is {1}'; with {0}=Alerts and {1}=3 it reads 'Alerts (per second) is
   * 3'.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  
  public static final String hadoop_spark_response = "hadoop_spark_response";
  public static final String hadoop_spark_state = "hadoop_spark_state";
  public static final String hadoop_spark_status = "hadoop_spark_status";
  
  /**
   * Names the Spark events metric category, shown as 'Spark Events'.
   */
  public static final String spark_events_metrics = "spark_events_metrics";
   
  
}
