/*
 * Supplies English text for the Sentry Server role's phrases as a ListResourceBundle keyed by
 * oracle_hadoop_sentry_serverMsgID constants. ResourceBundle.getBundle creates it by class name
 * and calls getContents once to fill its key-to-text map, after which getString serves lookups.
 * Its rows cover target properties, up and down messages, Cloudera Manager event fields,
 * per-second metric labels and a threshold pattern. For example, formatting the _clear pattern
 * with 'sentry1' gives 'sentry1 is Up.'
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Unlike the Sentry service bundle, this one labels the hadoop_sentry_server_rolestate key 'Role
 * State', while oracle_hadoop_sentry_server_state still reads 'Service State'; the two keys are
 * not interchangeable.
 */
public class oracle_hadoop_sentry_serverMsg extends ListResourceBundle 
{

  // START OF MATERIAL TO LOCALIZE
  static final Object[][] contents =
  {
    { oracle_hadoop_sentry_serverMsgID.oracle_hadoop_sentry_server , "Sentry Server" }, 
    { oracle_hadoop_sentry_serverMsgID.metric_url , "REST Fetchlet Base URL" }, 
    { oracle_hadoop_sentry_serverMsgID.oracle_hadoop_sentry_server_response , "Response" }, 
    { oracle_hadoop_sentry_serverMsgID.oracle_hadoop_sentry_server_state , "Service State" }, 
    { oracle_hadoop_sentry_serverMsgID.oracle_hadoop_sentry_server_status , "Status" }, 
    { oracle_hadoop_sentry_serverMsgID.cm_url , "Cloudera Manager Url" }, 
    { oracle_hadoop_sentry_serverMsgID.metric_metadata , "REST Fetchlet Resource Metadata" }, 
    { oracle_hadoop_sentry_serverMsgID.cm_cred_type , "Cloudera Manager Credential Type" }, 
    { oracle_hadoop_sentry_serverMsgID.cmTargetName , "Cloudera Manager Target Name" }, 
    { oracle_hadoop_sentry_serverMsgID.oracle_hadoop_sentry_server_response_status , "{0} is unreachable over the network or is down or non-existent." }, 
    { oracle_hadoop_sentry_serverMsgID.oracle_hadoop_sentry_server_response_status_clear , "{0} is Up." }, 
    { oracle_hadoop_sentry_serverMsgID.service_role , "Role" }, 
    { oracle_hadoop_sentry_serverMsgID.cloudera_event_id , "Event ID" }, 
    { oracle_hadoop_sentry_serverMsgID.cloudera_event_content , "Event Content" }, 
    { oracle_hadoop_sentry_serverMsgID.event_severity , "Severity" }, 
    { oracle_hadoop_sentry_serverMsgID.event_url , "Url" }, 
    { oracle_hadoop_sentry_serverMsgID.cmClusterName , "Hadoop Cluster Name" }, 
    { oracle_hadoop_sentry_serverMsgID.cloudera_events , "Cloudera Manager Events" }, 
    { oracle_hadoop_sentry_serverMsgID.hadoop_service , "Service" }, 
    { oracle_hadoop_sentry_serverMsgID.cmServiceName , "Service Name" }, 
    { oracle_hadoop_sentry_serverMsgID.cloudera_event_msg , "Cloudera message: {0}. For details visit: {1}" }, 
    { oracle_hadoop_sentry_serverMsgID.alerts_rate , "Alerts" }, 
    { oracle_hadoop_sentry_serverMsgID.cpu_system_rate , "Total system CPU" }, 
    { oracle_hadoop_sentry_serverMsgID.cpu_user_rate , "Total CPU user time" }, 
    { oracle_hadoop_sentry_serverMsgID.events_critical_rate , "Critical events" }, 
    { oracle_hadoop_sentry_serverMsgID.events_important_rate , "Important events" }, 
    { oracle_hadoop_sentry_serverMsgID.events_informational_rate , "Informational Events" }, 
    { oracle_hadoop_sentry_serverMsgID.threshold_metric_msg , "{0} (per second) is {1}" }, 
    { oracle_hadoop_sentry_serverMsgID.hadoop_sentry_server_response , "Response" }, 
    { oracle_hadoop_sentry_serverMsgID.hadoop_sentry_server_rolestate , "Role State" }, 
    { oracle_hadoop_sentry_serverMsgID.hadoop_sentry_server_status , "Status" }, 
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
    // Hands back the shared static array, so a caller that changes a row changes it for every
    // bundle built afterward. A null key or value makes the load throw NullPointerException, and
    // if a key appears twice the later row is kept.
    return contents;
  }
}
