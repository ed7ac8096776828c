/*
 * Supplies English display labels and alert message patterns for the Solr server target through
 * Java's ListResourceBundle. Each row of the static contents table pairs a key from
 * oracle_hadoop_solr_serverMsgID with its text. ResourceBundle lookups call getContents and
 * resolve a key to the text in that row. Texts holding {0} or {1} are patterns whose arguments are
 * filled in by the caller, not by this class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name; locale-specific variants
 * would be sibling classes whose names add a locale suffix such as _fr, and keys they lack fall
 * back to this one.
 */
public class oracle_hadoop_solr_serverMsg extends ListResourceBundle
{
  /**
   * Returns the shared static table itself, not a copy; ListResourceBundle reads it into its
   * lookup map the first time a key is requested, so it is read once per bundle instance.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Each row must be exactly {String key, value}; a null key or value makes the first lookup throw
   * NullPointerException, and if two rows share a key the later row wins. The threshold_metric_msg
   * row formats under MessageFormat, with {0}=Alerts and {1}=5, as 'Alerts (per second) is 5'; an
   * apostrophe added to such a pattern would need doubling.
   */
  static final Object[][] contents =
  {
    {oracle_hadoop_solr_serverMsgID.oracle_hadoop_solr_server, "Solr Server"}, 
    {oracle_hadoop_solr_serverMsgID.metric_url, "REST Fetchlet Base URL"},
    {oracle_hadoop_solr_serverMsgID.oracle_hadoop_solr_server_response, "Response"},
    {oracle_hadoop_solr_serverMsgID.oracle_hadoop_solr_server_state , "Service State"},
    {oracle_hadoop_solr_serverMsgID.oracle_hadoop_solr_server_status, "Status"},
    {oracle_hadoop_solr_serverMsgID.cm_url, "Cloudera Manager Url"},
    {oracle_hadoop_solr_serverMsgID.metric_metadata, "REST Fetchlet Resource Metadata"},
    {oracle_hadoop_solr_serverMsgID.cm_cred_type, "Cloudera Manager Credential Type"},
    {oracle_hadoop_solr_serverMsgID.cmTargetName, "Cloudera Manager Target Name"},
    {oracle_hadoop_solr_serverMsgID.oracle_hadoop_solr_server_response_status, "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_solr_serverMsgID.oracle_hadoop_solr_server_response_status_clear, "{0} is Up."},
    {oracle_hadoop_solr_serverMsgID.service_role, "Role"},
    {oracle_hadoop_solr_serverMsgID.cloudera_event_id, "Event ID"},
    {oracle_hadoop_solr_serverMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_solr_serverMsgID.event_severity, "Severity"},
    {oracle_hadoop_solr_serverMsgID.event_url, "Url"},
    {oracle_hadoop_solr_serverMsgID.cmClusterName, "Hadoop Cluster Name"}, 
    
    {oracle_hadoop_solr_serverMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_solr_serverMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_solr_serverMsgID.cmServiceName, "Service Name"}, 
    {oracle_hadoop_solr_serverMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"}, 
    {oracle_hadoop_solr_serverMsgID.alerts_rate, "Alerts"}, 
    {oracle_hadoop_solr_serverMsgID.cpu_system_rate, "Total system CPU"}, 
    {oracle_hadoop_solr_serverMsgID.cpu_user_rate, "Total CPU user time"},
    {oracle_hadoop_solr_serverMsgID.events_critical_rate, "Critical events"},
    {oracle_hadoop_solr_serverMsgID.events_important_rate, "Important events"},
    {oracle_hadoop_solr_serverMsgID.events_informational_rate, "Informational Events"},
    
    {oracle_hadoop_solr_serverMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
    {oracle_hadoop_solr_serverMsgID.threshold_metric_msg2, "{0} is {1}"},
    {oracle_hadoop_solr_serverMsgID.hadoop_solr_server_response, "Response"}, 
    {oracle_hadoop_solr_serverMsgID.hadoop_solr_server_rolestate, "Role State"}, 
    {oracle_hadoop_solr_serverMsgID.hadoop_solr_server_status, "Status"}, 
    
    {oracle_hadoop_solr_serverMsgID.mem_rss, "Resident memory used"}, 
    {oracle_hadoop_solr_serverMsgID.unexpected_exits, "Unexpected process exits"}, 
    
    {oracle_hadoop_solr_serverMsgID.solr_server_rate_metrics, "Solr server Rate Metrics"},
    {oracle_hadoop_solr_serverMsgID.solr_server_mem_rsc_util_metrics, "Solr Server Memory Resource Utilization Metrics"},
    
    {oracle_hadoop_solr_serverMsgID.web_metrics_collection_duration, "Web Server Responsiveness"},
    
    {oracle_hadoop_solr_serverMsgID.mem_virtual, "Virtual memory used"}, 
    {oracle_hadoop_solr_serverMsgID.jvm_gc_time_ms_rate, "Total time spent garbage collecting (ms)"}, 
    
    {oracle_hadoop_solr_serverMsgID.jvm_max_memory_mb, "Maximum allowed memory (MB)"} 

  };
}
