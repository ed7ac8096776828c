/*
 * Names the 38 keys of the oracle_hadoop_spark_workerMsg bundle as compile-time string constants
 * whose values equal their field names. Both the bundle rows and the callers asking for a text
 * refer to these fields. Because Java copies such constants into each class that reads them, a
 * changed value needs those classes recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_spark_workerMsgID {

  public static final String oracle_hadoop_spark_worker = "oracle_hadoop_spark_worker";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_spark_worker_response = "oracle_hadoop_spark_worker_response";
  public static final String oracle_hadoop_spark_worker_state = "oracle_hadoop_spark_worker_state";
  public static final String oracle_hadoop_spark_worker_status = "oracle_hadoop_spark_worker_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Its bundle text has one {0} slot for a target that is unreachable, down or non-existent. The
   * _clear key gives "{0} is Up." for that slot.
   */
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
  /**
   * threshold_metric_msg keys "{0} (per second) is {1}" and threshold_metric_msg2 keys "{0} is
   * {1}"; the caller chooses between them by whether the value is a per-second rate.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String threshold_metric_msg2 = "threshold_metric_msg2";
  /**
   * Disk and memory metric labels: write_bytes_rate and read_bytes_rate key the disk bytes written
   * and read, and mem_rss and mem_virtual key resident and virtual memory used.
   */
  public static final String write_bytes_rate = "write_bytes_rate";
  public static final String mem_rss = "mem_rss";
  /**
   * spark_worker_rate_metrics and spark_worker_mem_rsc_util_metrics key group titles rather than
   * single metric labels.
   */
  public static final String spark_worker_rate_metrics = "spark_worker_rate_metrics";
  /**
   * Maps to "Service Status" in the bundle, while oracle_hadoop_spark_worker_status above maps to
   * "Status".
   */
  public static final String hadoop_spark_worker_status = "hadoop_spark_worker_status";
  public static final String spark_worker_mem_rsc_util_metrics = "spark_worker_mem_rsc_util_metrics";
  public static final String hadoop_spark_worker_rolestate = "hadoop_spark_worker_rolestate";
  public static final String read_bytes_rate = "read_bytes_rate";
  public static final String mem_virtual = "mem_virtual";
  public static final String hadoop_spark_worker_response = "hadoop_spark_worker_response";

}
