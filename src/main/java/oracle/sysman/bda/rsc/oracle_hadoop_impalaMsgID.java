/*
 * Declares the Impala server message keys as String constants, and each value equals its field
 * name. The 35 constants cover exactly the 35 row keys of oracle_hadoop_impalaMsg. The order
 * differs, since impala_rate_metrics sits before the across-daemon keys here but comes last in the
 * bundle, and this has no effect because lookups go by key string. As compile-time constants, the
 * values are copied into callers and stay there until those callers are recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_impalaMsgID
{
  public static final String oracle_hadoop_impala = "oracle_hadoop_impala";
  public static final String metric_url = "metric_url";
  /**
   * These three keys drop the oracle_ prefix, while the two response_status keys below keep it;
   * the bundle uses the same split, so a lookup must use the exact spelling.
   */
  public static final String hadoop_impala_response = "hadoop_impala_response";
  public static final String hadoop_impala_state = "hadoop_impala_state";
  public static final String hadoop_impala_status = "hadoop_impala_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * In the bundle this key and the _clear key after it hold the unreachable text and "{0} is Up.",
   * and each needs one argument.
   */
  public static final String oracle_hadoop_impala_response_status = "oracle_hadoop_impala_response_status";
  public static final String oracle_hadoop_impala_response_status_clear = "oracle_hadoop_impala_response_status_clear";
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
  /**
   * Keys ending in _across_impalads have texts describing an aggregate over all Impala daemons,
   * while alerts_rate and the plain events_*_rate keys keep their short labels.
   */
  public static final String alerts_rate_across_impalads = "alerts_rate_across_impalads";
  public static final String assignments_rate_across_impalads = "assignments_rate_across_impalads";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_critical_rate_across_impalads = "events_critical_rate_across_impalads";
  /**
   * Its text takes two arguments, placed as "{0} (per second) is {1}".
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String impala_rate_metrics = "impala_rate_metrics";
  public static final String num_fragments_rate_across_impalads = "num_fragments_rate_across_impalads";
  public static final String num_queries_rate_across_impalads = "num_queries_rate_across_impalads";
  public static final String total_assignments_rate_across_impalads = "total_assignments_rate_across_impalads";
  public static final String local_assignments_rate_across_impalads = "local_assignments_rate_across_impalads";
  public static final String total_num_fragments_rate_across_impalads = "total_num_fragments_rate_across_impalads";
  public static final String total_num_queries_rate_across_impalads = "total_num_queries_rate_across_impalads";

}
