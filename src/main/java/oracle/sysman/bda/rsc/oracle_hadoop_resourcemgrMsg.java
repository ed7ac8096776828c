/*
 * Holds the English display text for the ResourceManager target as a ListResourceBundle whose keys
 * come from the constants of oracle_hadoop_resourcemgrMsgID. ResourceBundle.getBundle finds the
 * class by its base name, calls getContents once to load the rows into a lookup map, and answers
 * getString from that map afterwards. Besides plain labels, the table carries MessageFormat
 * patterns for down, up and event messages and one for threshold alerts.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * A locale-specific variant would be a class named with a locale suffix added to this name.
 * Lookups for keys that variant lacks fall back to this table as its parent.
 */
public class oracle_hadoop_resourcemgrMsg extends ListResourceBundle
{
  /**
   * Gives back the static array itself, so every instance shares it.
   */
  @Override
  public Object[][] getContents() {
      return contents;
  }
    
  /**
   * Each row pairs a key with its text; a repeated key keeps the later row, and a null in either
   * position makes ListResourceBundle throw NullPointerException. Unlike the Oozie bundles,
   * threshold_metric_msg here has no "(per second)" wording, so the arguments Blocked threads and
   * 12 format as "Blocked threads is 12". The *_avg_time and *_rate keys come in pairs per
   * operation, one label for average time and one for operations. Texts without placeholders are
   * returned exactly as written.
   */
  static final Object[][] contents = {
    { oracle_hadoop_resourcemgrMsgID.oracle_hadoop_resourcemgr, "Hadoop ResourceManager" },
    { oracle_hadoop_resourcemgrMsgID.resourcemgrid, "Resource Manager ID" },
    { oracle_hadoop_resourcemgrMsgID.metric_url, "REST Fetchlet Base URL" },
    { oracle_hadoop_resourcemgrMsgID.hadoop_resourcemgr_response, "Response" },
    { oracle_hadoop_resourcemgrMsgID.hadoop_resourcemgr_status, "Status" },
    { oracle_hadoop_resourcemgrMsgID.cm_url, "Cloudera Manager Url" },
    { oracle_hadoop_resourcemgrMsgID.metric_metadata, "REST Fetchlet Resource Metadata" },
    { oracle_hadoop_resourcemgrMsgID.cm_cred_type, "Cloudera Manager Credential Type" },
    { oracle_hadoop_resourcemgrMsgID.hadoop_resourcemgr_rolestate, "Role State" },
    { oracle_hadoop_resourcemgrMsgID.oracle_hadoop_resourcemgr_response_status, "{0} is unreachable over the network or is down or non-existent." },
    { oracle_hadoop_resourcemgrMsgID.oracle_hadoop_resourcemgr_response_status_clear, "{0} is Up." },
    { oracle_hadoop_resourcemgrMsgID.service_role, "Role" },
    { oracle_hadoop_resourcemgrMsgID.cloudera_event_id, "Event ID" },
    { oracle_hadoop_resourcemgrMsgID.cloudera_event_content, "Event Content" },
    { oracle_hadoop_resourcemgrMsgID.event_severity, "Severity" },
    { oracle_hadoop_resourcemgrMsgID.event_url, "Url" },
    { oracle_hadoop_resourcemgrMsgID.cmClusterName, "Hadoop Cluster Name" },
    { oracle_hadoop_resourcemgrMsgID.cloudera_events, "Cloudera Manger Events" },
    { oracle_hadoop_resourcemgrMsgID.hadoop_service, "Service" },
    { oracle_hadoop_resourcemgrMsgID.cmServiceName, "Service Name" },
    { oracle_hadoop_resourcemgrMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}" },
    { oracle_hadoop_resourcemgrMsgID.alerts_rate, "Alerts" },
    { oracle_hadoop_resourcemgrMsgID.cpu_system_rate, "Total system CPU" },
    { oracle_hadoop_resourcemgrMsgID.cpu_user_rate, "Total CPU user time" },
    { oracle_hadoop_resourcemgrMsgID.events_critical_rate, "Critical events" },
    { oracle_hadoop_resourcemgrMsgID.events_important_rate, "Important events" },
    { oracle_hadoop_resourcemgrMsgID.finish_application_master_avg_time, "Finish Application Master average time" },
    { oracle_hadoop_resourcemgrMsgID.finish_application_master_rate, "Finish Application Master operations" },
    { oracle_hadoop_resourcemgrMsgID.get_new_application_avg_time, "Get new application average time" },
    { oracle_hadoop_resourcemgrMsgID.get_new_application_rate, "Get new application operations" },
    { oracle_hadoop_resourcemgrMsgID.jvm_blocked_threads, "Blocked threads" },
    { oracle_hadoop_resourcemgrMsgID.jvm_gc_time_ms_rate, "Total time spent garbage collecting (ms)" },
    { oracle_hadoop_resourcemgrMsgID.jvm_new_threads, "New threads" },
    { oracle_hadoop_resourcemgrMsgID.jvm_runnable_threads, "Runnable threads" },
    { oracle_hadoop_resourcemgrMsgID.jvm_terminated_threads, "Terminated threads" },
    { oracle_hadoop_resourcemgrMsgID.jvm_timed_waiting_threads, "Timed waiting threads" },
    { oracle_hadoop_resourcemgrMsgID.jvm_waiting_threads, "Waiting threads" },
    { oracle_hadoop_resourcemgrMsgID.mem_rss, "Resident memory used" },
    { oracle_hadoop_resourcemgrMsgID.mem_virtual, "Virtual memory used" },
    { oracle_hadoop_resourcemgrMsgID.register_application_master_avg_time, "Register Application Master average time" },
    { oracle_hadoop_resourcemgrMsgID.register_application_master_rate, "Register Application Master operations" },
    { oracle_hadoop_resourcemgrMsgID.register_node_manager_avg_time, "NodeManager Registration Average Time" },
    { oracle_hadoop_resourcemgrMsgID.register_node_manager_rate, "NodeManager Registration Operations" },
    { oracle_hadoop_resourcemgrMsgID.submit_application_avg_time, "Submit application average time" },
    { oracle_hadoop_resourcemgrMsgID.submit_application_rate, "Submit application operations" },
    { oracle_hadoop_resourcemgrMsgID.unexpected_exits, "Unexpected process exits" },
    { oracle_hadoop_resourcemgrMsgID.rm_rate_metrics, "Resource Manager Rate Metrics" },
    { oracle_hadoop_resourcemgrMsgID.rm_rsc_utl_metrics, "Resource Manager Resource Utilization Metrics" },
    { oracle_hadoop_resourcemgrMsgID.cmTargetName, "Cloudera Manager Target Name" },
    { oracle_hadoop_resourcemgrMsgID.threshold_metric_msg, "{0} is {1}" }
  };
}
