/*
 * Supplies the English display text for the Hadoop YARN target as a java.util.ListResourceBundle,
 * pairing each key constant from oracle_hadoop_yarnMsgID with its label or message pattern. The
 * base class calls getContents on the first lookup to build its own map, and later getString or
 * getObject calls with a key are answered from that map. The rows cover status and response
 * labels, configuration property names, metric group and metric column titles, and Cloudera
 * Manager event fields. The keys are taken from the ID class rather than typed again, so a key
 * value changed there is picked up here at the next compile.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class provides translatable messages for Oracle Hadoop Yarn 
 * entity.
 */
public class oracle_hadoop_yarnMsg extends ListResourceBundle
{
  /**
   * Each row is a two-element {key, value} pair, and the key must be a String; a null key or value
   * makes building the lookup map throw NullPointerException, and if two rows share a key the
   * later row's text replaces the earlier one. Rows with {0} and {1} are patterns in
   * java.text.MessageFormat style: formatted with "YARN", the response-status text reads "YARN is
   * unreachable over the network or is down or non-existent." A key with no row here, and none in
   * a parent bundle, makes getString throw MissingResourceException.
   */
  static final Object[][] contents = 
  {
    {oracle_hadoop_yarnMsgID.hadoop_yarn_status,  "Status"},
    {oracle_hadoop_yarnMsgID.hadoop_yarn_response,  "Response"},
    {oracle_hadoop_yarnMsgID.hadoop_yarn_state, "Service State"},
    {oracle_hadoop_yarnMsgID.oracle_hadoop_yarn_response_status,  "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_yarnMsgID.oracle_hadoop_yarn_response_status_clear,  "{0} is Up."},
	{oracle_hadoop_yarnMsgID.oracle_hadoop_yarn,  "Hadoop Yarn"},
	{oracle_hadoop_yarnMsgID.metric_url,  "REST Fetchlet Base URL"},
	{oracle_hadoop_yarnMsgID.metric_metadata,  "REST Fetchlet Resource Metadata"},
	{oracle_hadoop_yarnMsgID.cm_url,  "Cloudera Manager Url"},
	{oracle_hadoop_yarnMsgID.cm_cred_type,  "Cloudera Manager Credential Type"}, 
	{oracle_hadoop_yarnMsgID.cmTargetName,  "Cloudera Manager Target Name"},
    {oracle_hadoop_yarnMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_yarnMsgID.service_role, "Role"},
    {oracle_hadoop_yarnMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_yarnMsgID.cmServiceName, "Service Name"},
    {oracle_hadoop_yarnMsgID.cmClusterName, "Hadoop Cluster Name"},
    {oracle_hadoop_yarnMsgID.event_severity, "Severity"}, 
    {oracle_hadoop_yarnMsgID.event_url, "Url"},
    {oracle_hadoop_yarnMsgID.cloudera_event_id, "Event ID"}, 
    {oracle_hadoop_yarnMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"},
    {oracle_hadoop_yarnMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_yarnMsgID.yarn_alerts, "Alert Metrics"},
    {oracle_hadoop_yarnMsgID.yarn_application_counters, "Application Counters"},
    {oracle_hadoop_yarnMsgID.yarn_container_executions, "Container Execution Metrics"},
    {oracle_hadoop_yarnMsgID.yarn_resource_utilization,"Resource Utilization Metrics"},
    {oracle_hadoop_yarnMsgID.alerts, "Total Alerts"},
    {oracle_hadoop_yarnMsgID.alerts_rate_across_nodemanagers, "Alert Rate"},
    {oracle_hadoop_yarnMsgID.applications_accepted, "Applications Accepted"}, 
    {oracle_hadoop_yarnMsgID.applications_succeded, "Applications Succeeded"}, 
    {oracle_hadoop_yarnMsgID.applications_failed, "Applications Failed"}, 
    {oracle_hadoop_yarnMsgID.applications_running, "Applications Running"}, 
    {oracle_hadoop_yarnMsgID.available_memory_gb_across_nodemanagers, "Total NM available memory(gigabytes)"},
    {oracle_hadoop_yarnMsgID.allocated_memory_gb_across_nodemanagers, "Total NM allocated memory(gigabytes)"},
    {oracle_hadoop_yarnMsgID.allocated_containers_across_nodemanagers, "Allocated Containers"},
    {oracle_hadoop_yarnMsgID.containers_failed_rate_across_nodemanagers, "Containers Failed Rate"},
    {oracle_hadoop_yarnMsgID.containers_launched_rate_across_nodemanagers, "Containers Launched Rate"},
    {oracle_hadoop_yarnMsgID.containers_completed_rate_across_nodemanagers, "Containers Completed Rate"},
    {oracle_hadoop_yarnMsgID.containers_initing_across_nodemanagers, "Containers Initiating"},
    {oracle_hadoop_yarnMsgID.containers_killed_rate_across_nodemanagers, "Containers Killed Rate"},
    {oracle_hadoop_yarnMsgID.containers_running_across_nodemanagers, "Containers Running"},
	{oracle_hadoop_yarnMsgID.cpu_user_with_descendants_rate_across_nodemanager, "Total NM CPU time with descendants"},
	{oracle_hadoop_yarnMsgID.cpu_user_rate_across_nodemanagers, "CPU user rate across Nodemanagers"},
	{oracle_hadoop_yarnMsgID.mem_rss_with_descendants_across_nodemanagers, "Total NM resident memory with descendants(bytes)"},
	{oracle_hadoop_yarnMsgID.mem_virtual_with_descendants_across_nodemanagers, "Total NM virtual memory with descendants(Bytes)"},
  };

  /**
   * Called by ListResourceBundle itself when it first needs a value; it hands back the shared
   * static array, not a copy, so every instance of this bundle reads the same rows.
   */
  public Object[][] getContents()
  {
    // Returning the same array on every call is enough here, because the base class copies the
    // rows into its own map.
    return contents;
  }
}
