/*
 * Defines the String keys used by oracle_hadoop_sparkWorkerMsg, each value spelled like its
 * constant's name. They are compile-time constants, so the compiler inlines them into the bundle
 * and any readers, and changing a value means recompiling those classes.
 */
package oracle.sysman.bda.rsc;

/**
 * oracle_hadoop_spark_worker Message ID </br>
 *
 */
public class oracle_hadoop_sparkWorkerMsgID
{
  public static final String oracle_hadoop_spark_worker = "oracle_hadoop_spark_worker";
  public static final String metric_url = "metric_url";
  /**
   * Response, state and status keys carry the hadoop_spark_worker_ prefix while the
   * response-status pair below keeps oracle_hadoop_spark_worker_; lookups need the exact string.
   */
  public static final String hadoop_spark_worker_response = "hadoop_spark_worker_response";
  public static final String hadoop_spark_worker_state = "hadoop_spark_worker_state";
  public static final String hadoop_spark_worker_status = "hadoop_spark_worker_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  public static final String oracle_hadoop_spark_worker_response_status = "oracle_hadoop_spark_worker_response_status";
  public static final String oracle_hadoop_spark_worker_response_status_clear = "oracle_hadoop_spark_worker_response_status_clear";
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
  
  public static final String threshold_metric_msg = "threshold_metric_msg";
  
  /**
   * Keys for the two metric category labels, rate metrics and memory resource utilisation metrics.
   */
  public static final String spark_worker_rate_metrics  ="spark_worker_rate_metrics";
  public static final String spark_worker_mem_rsc_util_metrics = "spark_worker_mem_rsc_util_metrics";
  
  //mem
  public static final String mem_rss = "mem_rss";
  /**
   * Memory keys name sizes, not rates, so the plain '{0} is {1}' text of threshold_metric_msg2
   * fits them rather than the per-second pattern.
   */
  public static final String mem_virtual = "mem_virtual";
  
  //spark worker rates
  public static final String read_bytes_rate = "read_bytes_rate";
  /**
   * Read and write byte rates are labelled Disk device bytes read and written; as rates they fit
   * the per-second threshold_metric_msg pattern.
   */
  public static final String write_bytes_rate = "write_bytes_rate";
  
  public static final String threshold_metric_msg2 = "threshold_metric_msg2";
}
