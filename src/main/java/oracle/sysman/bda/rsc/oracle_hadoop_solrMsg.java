/*
 * Supplies English text for the Solr service's phrases as a ListResourceBundle keyed by
 * oracle_hadoop_solrMsgID constants. getBundle loads it by fully qualified class name and reads
 * getContents once into a map. getString then returns the text for a key, or throws
 * MissingResourceException when no key matches. Apart from status, event and per-second metric
 * labels, it adds solr_events_metrics, labelled 'Solr Events'.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The oracle_hadoop_solr_* and hadoop_solr_* response, state and status keys map to the same three
 * labels. cloudera_event_msg expects two arguments: given 'disk full' and a URL, it yields
 * 'Cloudera message: disk full. For details visit: ' followed by that URL.
 */
public class oracle_hadoop_solrMsg extends ListResourceBundle 
{

  // START OF MATERIAL TO LOCALIZE
  static final Object[][] contents =
  {
    { oracle_hadoop_solrMsgID.oracle_hadoop_solr , "Solr" }, 
    { oracle_hadoop_solrMsgID.metric_url , "REST Fetchlet Base URL" }, 
    { oracle_hadoop_solrMsgID.oracle_hadoop_solr_response , "Response" }, 
    { oracle_hadoop_solrMsgID.oracle_hadoop_solr_state , "Service State" }, 
    { oracle_hadoop_solrMsgID.oracle_hadoop_solr_status , "Status" }, 
    { oracle_hadoop_solrMsgID.cm_url , "Cloudera Manager Url" }, 
    { oracle_hadoop_solrMsgID.metric_metadata , "REST Fetchlet Resource Metadata" }, 
    { oracle_hadoop_solrMsgID.cm_cred_type , "Cloudera Manager Credential Type" }, 
    { oracle_hadoop_solrMsgID.cmTargetName , "Cloudera Manager Target Name" }, 
    { oracle_hadoop_solrMsgID.oracle_hadoop_solr_response_status , "{0} is unreachable over the network or is down or non-existent." }, 
    { oracle_hadoop_solrMsgID.oracle_hadoop_solr_response_status_clear , "{0} is Up." }, 
    { oracle_hadoop_solrMsgID.service_role , "Role" }, 
    { oracle_hadoop_solrMsgID.cloudera_event_id , "Event ID" }, 
    { oracle_hadoop_solrMsgID.cloudera_event_content , "Event Content" }, 
    { oracle_hadoop_solrMsgID.event_severity , "Severity" }, 
    { oracle_hadoop_solrMsgID.event_url , "Url" }, 
    { oracle_hadoop_solrMsgID.cmClusterName , "Hadoop Cluster Name" }, 
    { oracle_hadoop_solrMsgID.cloudera_events , "Cloudera Manger Events" }, 
    { oracle_hadoop_solrMsgID.hadoop_service , "Service" }, 
    { oracle_hadoop_solrMsgID.cmServiceName , "Service Name" }, 
    { oracle_hadoop_solrMsgID.cloudera_event_msg , "Cloudera message: {0}. For details visit: {1}" }, 
    { oracle_hadoop_solrMsgID.alerts_rate , "Alerts" }, 
    { oracle_hadoop_solrMsgID.cpu_system_rate , "Total system CPU" }, 
    { oracle_hadoop_solrMsgID.cpu_user_rate , "Total CPU user time" }, 
    { oracle_hadoop_solrMsgID.events_critical_rate , "Critical events" }, 
    { oracle_hadoop_solrMsgID.events_important_rate , "Important events" }, 
    { oracle_hadoop_solrMsgID.events_informational_rate , "Informational Events" }, 
    { oracle_hadoop_solrMsgID.threshold_metric_msg , "{0} (per second) is {1}" }, 
    { oracle_hadoop_solrMsgID.hadoop_solr_response , "Response" }, 
    { oracle_hadoop_solrMsgID.hadoop_solr_state , "Service State" }, 
    { oracle_hadoop_solrMsgID.hadoop_solr_status , "Status" }, 
    { oracle_hadoop_solrMsgID.solr_events_metrics , "Solr Events" }, 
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
    // Returns the static array directly. ListResourceBundle rejects a null key or value with
    // NullPointerException while loading, and for a repeated key only the later row survives.
    return contents;
  }
}
