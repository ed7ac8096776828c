/*
 * Names the keys of the NodeManager bundle as string constants whose values equal their
 * identifiers, and oracle_hadoop_nodemgrMsg uses each of them exactly once as a row key. They are
 * compile-time constants, so classes reading them hold copies of the text and must be recompiled
 * after a value changes.
 */
package oracle.sysman.bda.rsc;

/**
 * Lookup goes by string value, so constants such as metric_url or cm_url, which carry the same
 * text as constants in other ID classes, select the same key in whatever bundle is consulted.
 */
public class oracle_hadoop_nodemgrMsgID
{
  public static final String oracle_hadoop_nodemgr = "oracle_hadoop_nodemgr";
  public static final String hadoop_nodemgr_response = "hadoop_nodemgr_response";
  public static final String metric_url = "metric_url";
  public static final String hadoop_nodemgr_rolestate = "hadoop_nodemgr_rolestate";
  public static final String nodemgrid = "nodemgrid";
  public static final String hadoop_nodemgr_status = "hadoop_nodemgr_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  /**
   * This key's row takes the target name as {0} and reports it unreachable; the _clear key below
   * maps to "{0} is Up." for the same argument.
   */
  public static final String oracle_hadoop_nodemgr_response_status = "oracle_hadoop_nodemgr_response_status";
  public static final String oracle_hadoop_nodemgr_response_status_clear = "oracle_hadoop_nodemgr_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String mem_virtual_with_descendants = "mem_virtual_with_descendants";
  public static final String allocated_memory_gb = "allocated_memory_gb";
  public static final String cmTargetName = "cmTargetName";
  public static final String containers_running = "containers_running";
  public static final String alerts = "alerts";
  public static final String available_memory_gb = "available_memory_gb";
  public static final String containers_launched = "containers_launched";
  public static final String containers_failed = "containers_failed";
  public static final String mem_rss_with_descendants = "mem_rss_with_descendants";
  public static final String containers_killed = "containers_killed";
  public static final String nm_alert_metrics = "nm_alert_metrics";
  public static final String total_cpu_user_with_descendants = "total_cpu_user_with_descendants";
  public static final String nm_container_exec_metrics = "nm_container_exec_metrics";
  public static final String nm_resource_util_metrics = "nm_resource_util_metrics";
  public static final String containers_completed = "containers_completed";
  public static final String allocated_containers = "allocated_containers";
  public static final String containers_initing = "containers_initing";
  /**
   * Its row takes two arguments: {0} for the message and {1} for the link shown after "For details
   * visit:".
   */
  public static final String cloudera_event_msg = "cloudera_event_msg";
}
