/*
 * Holds the string keys for the resource manager's localized phrases, and each constant's value is
 * spelled exactly like its field name. Code that looks up phrases passes these constants rather
 * than literals, so a misspelled key fails at compile time instead of as a
 * MissingResourceException at lookup. The class holds nothing but these compile-time constants and
 * has no methods.
 */
package oracle.sysman.bda.rsc;

/**
 * Only the static fields of this class are read; the shown code never creates an instance. The
 * fields are compile-time constant Strings, so javac inlines their values into the classes that
 * reference them, and changing a value here means those classes must be recompiled too.
 */
public class oracle_hadoop_resourcemgrMsgID 
{

  /**
   * Constants for phrase IDs
   */    
  public static final String oracle_hadoop_resourcemgr = "oracle_hadoop_resourcemgr"; 
  public static final String resourcemgrid = "resourcemgrid"; 
  public static final String metric_url = "metric_url"; 
  public static final String hadoop_resourcemgr_response = "hadoop_resourcemgr_response"; 
  public static final String hadoop_resourcemgr_status = "hadoop_resourcemgr_status"; 
  public static final String cm_url = "cm_url"; 
  public static final String metric_metadata = "metric_metadata"; 
  public static final String cm_cred_type = "cm_cred_type"; 
  public static final String hadoop_resourcemgr_rolestate = "hadoop_resourcemgr_rolestate"; 
  /**
   * In the sibling bundles shown, the key without _clear maps to a down message and the _clear key
   * maps to an up message, each taking one argument as {0}.
   */
  public static final String oracle_hadoop_resourcemgr_response_status = "oracle_hadoop_resourcemgr_response_status"; 
  public static final String oracle_hadoop_resourcemgr_response_status_clear = "oracle_hadoop_resourcemgr_response_status_clear"; 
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
   * From here to unexpected_exits each key names a single metric, and the suffixes tell rates
   * (_rate) apart from averages (_avg_time) and plain counts.
   */
  public static final String alerts_rate = "alerts_rate"; 
  public static final String cpu_system_rate = "cpu_system_rate"; 
  public static final String cpu_user_rate = "cpu_user_rate"; 
  public static final String events_critical_rate = "events_critical_rate"; 
  public static final String events_important_rate = "events_important_rate"; 
  public static final String finish_application_master_avg_time = "finish_application_master_avg_time"; 
  public static final String finish_application_master_rate = "finish_application_master_rate"; 
  public static final String get_new_application_avg_time = "get_new_application_avg_time"; 
  public static final String get_new_application_rate = "get_new_application_rate"; 
  public static final String jvm_blocked_threads = "jvm_blocked_threads"; 
  public static final String jvm_gc_time_ms_rate = "jvm_gc_time_ms_rate"; 
  public static final String jvm_new_threads = "jvm_new_threads"; 
  public static final String jvm_runnable_threads = "jvm_runnable_threads"; 
  public static final String jvm_terminated_threads = "jvm_terminated_threads"; 
  public static final String jvm_timed_waiting_threads = "jvm_timed_waiting_threads"; 
  public static final String jvm_waiting_threads = "jvm_waiting_threads"; 
  public static final String mem_rss = "mem_rss"; 
  public static final String mem_virtual = "mem_virtual"; 
  public static final String register_application_master_avg_time = "register_application_master_avg_time"; 
  public static final String register_application_master_rate = "register_application_master_rate"; 
  public static final String register_node_manager_avg_time = "register_node_manager_avg_time"; 
  public static final String register_node_manager_rate = "register_node_manager_rate"; 
  public static final String submit_application_avg_time = "submit_application_avg_time"; 
  public static final String submit_application_rate = "submit_application_rate"; 
  public static final String unexpected_exits = "unexpected_exits"; 
  /**
   * These two keys name metric groups rather than single metrics; in the Solr server bundle shown,
   * the matching keys map to group titles such as 'Solr Server Rate Metrics'.
   */
  public static final String rm_rate_metrics = "rm_rate_metrics"; 
  public static final String rm_rsc_utl_metrics = "rm_rsc_utl_metrics"; 
  public static final String cmTargetName = "cmTargetName"; 
  /**
   * In the sibling bundles shown, this key maps to a two-argument pattern that takes the metric
   * name as {0} and the value as {1}.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg"; 

}
