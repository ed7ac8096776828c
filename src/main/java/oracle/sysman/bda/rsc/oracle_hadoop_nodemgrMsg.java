/*
 * Supplies the English display text for NodeManager labels and messages as a ListResourceBundle
 * keyed by the constants of oracle_hadoop_nodemgrMsgID. ResourceBundle.getBundle loads the class
 * by name, asks getContents for the table on first lookup and serves later lookups from the map it
 * builds, so edits to the array after that first lookup would not be seen. Each constant of the ID
 * class has exactly one row here.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_nodemgrMsg extends ListResourceBundle
{
  /**
   * Returns the static table itself rather than a copy, so every instance of this bundle shares
   * one array.
   */
  @Override
  public Object[][] getContents() {
      return contents;
  }
    
  /**
   * Each row is a key followed by its text; ListResourceBundle throws NullPointerException for a
   * null key or value, and a repeated key keeps the later row. Texts with {0} and {1} are
   * MessageFormat patterns that the caller fills, so "{0} is Up." with the argument nm01 gives
   * "nm01 is Up.". An apostrophe added to such a text would need doubling to print when it is
   * formatted.
   */
  static final Object[][] contents = {
    { oracle_hadoop_nodemgrMsgID.oracle_hadoop_nodemgr, "Hadoop NodeManager" },
    { oracle_hadoop_nodemgrMsgID.hadoop_nodemgr_response, "Response"},
    { oracle_hadoop_nodemgrMsgID.metric_url, "REST Fetchlet Base URL" },
    { oracle_hadoop_nodemgrMsgID.hadoop_nodemgr_rolestate, "Role State" },
    { oracle_hadoop_nodemgrMsgID.nodemgrid, "Node Manager ID" },
    { oracle_hadoop_nodemgrMsgID.hadoop_nodemgr_status, "Status" },
    { oracle_hadoop_nodemgrMsgID.cm_url, "Cloudera Manager Url" },
    { oracle_hadoop_nodemgrMsgID.metric_metadata, "REST Fetchlet Resource Metadata" },
    { oracle_hadoop_nodemgrMsgID.cm_cred_type, "Cloudera Manager Credential Type" },
    { oracle_hadoop_nodemgrMsgID.oracle_hadoop_nodemgr_response_status, "{0} is unreachable over the network or is down or non-existent." },
    { oracle_hadoop_nodemgrMsgID.oracle_hadoop_nodemgr_response_status_clear, "{0} is Up." },
    { oracle_hadoop_nodemgrMsgID.service_role, "Role" },
    { oracle_hadoop_nodemgrMsgID.cloudera_event_id, "Event ID" },
    { oracle_hadoop_nodemgrMsgID.cloudera_event_content, "Event Content" },
    { oracle_hadoop_nodemgrMsgID.event_severity, "Severity" },
    { oracle_hadoop_nodemgrMsgID.event_url, "Url" },
    { oracle_hadoop_nodemgrMsgID.cmClusterName, "Hadoop Cluster Name" },
    { oracle_hadoop_nodemgrMsgID.cloudera_events, "Cloudera Manger Events" },
    { oracle_hadoop_nodemgrMsgID.hadoop_service, "Service" },
    { oracle_hadoop_nodemgrMsgID.cmServiceName, "Service Name" },
    { oracle_hadoop_nodemgrMsgID.mem_virtual_with_descendants, "Virtual Memory with descendants" },
    { oracle_hadoop_nodemgrMsgID.allocated_memory_gb, "Allocated memory in GB" },
    { oracle_hadoop_nodemgrMsgID.cmTargetName, "Cloudera Manager Target Name" },
    { oracle_hadoop_nodemgrMsgID.containers_running, "Number of containers running" },
    { oracle_hadoop_nodemgrMsgID.alerts, "Total Alerts on Node Manager" },
    { oracle_hadoop_nodemgrMsgID.available_memory_gb, "Available memory in GB" },
    { oracle_hadoop_nodemgrMsgID.containers_launched, "Number of containers launched" },
    { oracle_hadoop_nodemgrMsgID.containers_failed, "Number of containers failed" },
    { oracle_hadoop_nodemgrMsgID.mem_rss_with_descendants, "Resident Memory with Descendants" },
    { oracle_hadoop_nodemgrMsgID.containers_killed, "Number of containers killed" },
    { oracle_hadoop_nodemgrMsgID.nm_alert_metrics, "Alert Metrics" },
    { oracle_hadoop_nodemgrMsgID.total_cpu_user_with_descendants, "User CPU Time with Descendants" },
    { oracle_hadoop_nodemgrMsgID.nm_container_exec_metrics, "Container Execution Metrics" },
    { oracle_hadoop_nodemgrMsgID.nm_resource_util_metrics, "Resource Utilization Metrics" },
    { oracle_hadoop_nodemgrMsgID.containers_completed, "Number of containers completed" },
    { oracle_hadoop_nodemgrMsgID.allocated_containers, "Number of allocated containers" },
    { oracle_hadoop_nodemgrMsgID.containers_initing, "Number of containers initiating" },
    { oracle_hadoop_nodemgrMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}" }
  };
}
