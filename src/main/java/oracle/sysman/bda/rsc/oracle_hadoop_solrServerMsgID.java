/*
 * Holds String constants naming the message keys of a Solr server monitoring target, each value
 * spelled exactly like its constant's name. There is no state or behaviour. The constants are
 * compile-time values that Java copies into any class using them, so changing one means
 * recompiling its users. Several values, such as metric_url and hadoop_solr_server_status, equal
 * keys that oracle_hadoop_solr_serverMsg defines, so either constant finds the same bundle row.
 */
package oracle.sysman.bda.rsc;

/**
 * oracle_hadoop_solrServer Message ID </br>
 *
 */
public class oracle_hadoop_solrServerMsgID
{
  public static final String oracle_hadoop_solr_server = "oracle_hadoop_solr_server";
  public static final String metric_url = "metric_url";
  public static final String hadoop_solr_server_response = "hadoop_solr_server_response";
  public static final String hadoop_solr_server_state = "hadoop_solr_server_state";
  public static final String hadoop_solr_server_status = "hadoop_solr_server_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * The response-status pair is a raised message and its clearing message; the Solr bundle maps
   * these same strings to patterns taking the target name as {0}.
   */
  public static final String oracle_hadoop_solr_server_response_status = "oracle_hadoop_solr_server_response_status";
  public static final String oracle_hadoop_solr_server_response_status_clear = "oracle_hadoop_solr_server_response_status_clear";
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
   * Bundle text for this key takes two arguments, {0} for the event message and {1} for the
   * details URL.
   */
  public static final String cloudera_event_msg = "cloudera_event_msg";
  
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  
  /**
   * threshold_metric_msg and threshold_metric_msg2 map in the Solr bundle to '{0} (per second) is
   * {1}' and '{0} is {1}'; the second suits values that are not rates, such as memory sizes.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String solr_server_rate_metrics  ="solr_server_rate_metrics";
  public static final String solr_server_mem_rsc_util_metrics = "solr_server_mem_rsc_util_metrics";
  
  public static final String mem_rss = "mem_rss";
  public static final String mem_virtual = "mem_virtual";
  public static final String read_bytes_rate = "read_bytes_rate";
  public static final String write_bytes_rate = "write_bytes_rate";
  public static final String threshold_metric_msg2 = "threshold_metric_msg2";
  
  public static final String jvm_gc_time_ms_rate  = "jvm_gc_time_ms_rate";
  public static final String jvm_heap_used_mb = "jvm_heap_used_mb";
  public static final String jvm_max_memory_mb = "jvm_max_memory_mb";
  
  public static final String unexpected_exits = "unexpected_exits";
  public static final String web_metrics_collection_duration = "web_metrics_collection_duration";
}
