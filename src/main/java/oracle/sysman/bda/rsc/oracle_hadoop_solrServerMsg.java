/*
 * Supplies English text for the Solr Server role's phrases as a ListResourceBundle keyed by
 * oracle_hadoop_solrServerMsgID constants. ResourceBundle.getBundle builds an instance by class
 * name and calls getContents once to fill its lookup map, and getString then returns a row's text.
 * Beyond the status, event and per-second rows shared with the other bundles, it labels memory,
 * disk, garbage-collection and exit metrics. It also holds two metric-group titles and a second
 * threshold pattern.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * There are two threshold patterns. threshold_metric_msg adds '(per second)', while
 * threshold_metric_msg2 reads '{0} is {1}' without it. For example, 'Resident memory used' with
 * 512 under the second gives 'Resident memory used is 512', whereas 'Alerts' with 2 under the
 * first gives 'Alerts (per second) is 2'. The response, state and status rows here use only the
 * hadoop_solr_server_* keys.
 */
public class oracle_hadoop_solrServerMsg extends ListResourceBundle 
{

  // START OF MATERIAL TO LOCALIZE
  static final Object[][] contents =
  {
    { oracle_hadoop_solrServerMsgID.oracle_hadoop_solr_server , "Hadoop Solr Server" }, 
    { oracle_hadoop_solrServerMsgID.metric_url , "REST Fetchlet Base URL" }, 
    { oracle_hadoop_solrServerMsgID.hadoop_solr_server_response , "Response" }, 
    { oracle_hadoop_solrServerMsgID.hadoop_solr_server_state , "Service State" }, 
    { oracle_hadoop_solrServerMsgID.hadoop_solr_server_status , "Status" }, 
    { oracle_hadoop_solrServerMsgID.cm_url , "Cloudera Manager Url" }, 
    { oracle_hadoop_solrServerMsgID.metric_metadata , "REST Fetchlet Resource Metadata" }, 
    { oracle_hadoop_solrServerMsgID.cm_cred_type , "Cloudera Manager Credential Type" }, 
    { oracle_hadoop_solrServerMsgID.cmTargetName , "Cloudera Manager Target Name" }, 
    { oracle_hadoop_solrServerMsgID.oracle_hadoop_solr_server_response_status , "{0} is unreachable over the network or is down or non-existent." }, 
    { oracle_hadoop_solrServerMsgID.oracle_hadoop_solr_server_response_status_clear , "{0} is Up." }, 
    { oracle_hadoop_solrServerMsgID.service_role , "Role" }, 
    { oracle_hadoop_solrServerMsgID.cloudera_event_id , "Event ID" }, 
    { oracle_hadoop_solrServerMsgID.cloudera_event_content , "Event Content" }, 
    { oracle_hadoop_solrServerMsgID.event_severity , "Severity" }, 
    { oracle_hadoop_solrServerMsgID.event_url , "Url" }, 
    { oracle_hadoop_solrServerMsgID.cmClusterName , "Hadoop Cluster Name" }, 
    { oracle_hadoop_solrServerMsgID.cloudera_events , "Cloudera Manger Events" }, 
    { oracle_hadoop_solrServerMsgID.hadoop_service , "Service" }, 
    { oracle_hadoop_solrServerMsgID.cmServiceName , "Service Name" }, 
    { oracle_hadoop_solrServerMsgID.cloudera_event_msg , "Cloudera message: {0}. For details visit: {1}" }, 
    { oracle_hadoop_solrServerMsgID.alerts_rate , "Alerts" }, 
    { oracle_hadoop_solrServerMsgID.cpu_system_rate , "Total system CPU" }, 
    { oracle_hadoop_solrServerMsgID.cpu_user_rate , "Total CPU user time" }, 
    { oracle_hadoop_solrServerMsgID.events_critical_rate , "Critical events" }, 
    { oracle_hadoop_solrServerMsgID.events_important_rate , "Important events" }, 
    { oracle_hadoop_solrServerMsgID.events_informational_rate , "Informational Events" }, 
    { oracle_hadoop_solrServerMsgID.threshold_metric_msg , "{0} (per second) is {1}" }, 
    { oracle_hadoop_solrServerMsgID.mem_virtual , "Virtual memory used" }, 
    { oracle_hadoop_solrServerMsgID.read_bytes_rate , "Disk device bytes read" }, 
    { oracle_hadoop_solrServerMsgID.write_bytes_rate , "Disk device bytes written" }, 
    { oracle_hadoop_solrServerMsgID.mem_rss , "Resident memory used" }, 
    { oracle_hadoop_solrServerMsgID.threshold_metric_msg2 , "{0} is {1}" }, 
    { oracle_hadoop_solrServerMsgID.solr_server_mem_rsc_util_metrics , "Solr Server Memory Resource Utilization Metrics" }, 
    { oracle_hadoop_solrServerMsgID.solr_server_rate_metrics , "Solr Server Rate Metrics" }, 
    { oracle_hadoop_solrServerMsgID.jvm_gc_time_ms_rate , "Total time spent garbage collecting(ms)" }, 
    { oracle_hadoop_solrServerMsgID.jvm_heap_used_mb , "Total amount of used heap memory (MB)" }, 
    { oracle_hadoop_solrServerMsgID.jvm_max_memory_mb , "Maximum allowed memory (MB)" }, 
    { oracle_hadoop_solrServerMsgID.unexpected_exits , "Unexpected process exits" }, 
    { oracle_hadoop_solrServerMsgID.web_metrics_collection_duration , "Web Server Responsiveness" }, 
  };
  // END OF MATERIAL TO LOCALIZE

  /**
   * Implementation of
   * {@link java.util.ListResourceBundle#getContents() getContents}.
   * 
   * @return the String Array of contents
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array. A null key or value in it makes ListResourceBundle throw
    // NullPointerException when the bundle loads, and a key listed twice keeps the later row.
    return contents;
  }
}
