/*
 * Supplies English text for the Sentry service's phrases as a ListResourceBundle keyed by
 * oracle_hadoop_sentryMsgID constants. getBundle creates the class by name and reads getContents
 * once to build its lookup table. Besides status and event labels, it holds metric labels and two
 * patterns. cloudera_event_msg takes the message as {0} and a details URL as {1}.
 * threshold_metric_msg takes a metric name and a value, so 'Alerts' with 3 gives 'Alerts (per
 * second) is 3'.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The oracle_hadoop_sentry_* and hadoop_sentry_* response, state and status keys map to identical
 * labels, so a caller gets the same text whichever prefix it uses.
 */
public class oracle_hadoop_sentryMsg extends ListResourceBundle 
{

  // START OF MATERIAL TO LOCALIZE
  static final Object[][] contents =
  {
    { oracle_hadoop_sentryMsgID.oracle_hadoop_sentry , "Sentry" }, 
    { oracle_hadoop_sentryMsgID.metric_url , "REST Fetchlet Base URL" }, 
    { oracle_hadoop_sentryMsgID.oracle_hadoop_sentry_response , "Response" }, 
    { oracle_hadoop_sentryMsgID.oracle_hadoop_sentry_state , "Service State" }, 
    { oracle_hadoop_sentryMsgID.oracle_hadoop_sentry_status , "Status" }, 
    { oracle_hadoop_sentryMsgID.cm_url , "Cloudera Manager Url" }, 
    { oracle_hadoop_sentryMsgID.metric_metadata , "REST Fetchlet Resource Metadata" }, 
    { oracle_hadoop_sentryMsgID.cm_cred_type , "Cloudera Manager Credential Type" }, 
    { oracle_hadoop_sentryMsgID.cmTargetName , "Cloudera Manager Target Name" }, 
    { oracle_hadoop_sentryMsgID.oracle_hadoop_sentry_response_status , "{0} is unreachable over the network or is down or non-existent." }, 
    { oracle_hadoop_sentryMsgID.oracle_hadoop_sentry_response_status_clear , "{0} is Up." }, 
    { oracle_hadoop_sentryMsgID.service_role , "Role" }, 
    { oracle_hadoop_sentryMsgID.cloudera_event_id , "Event ID" }, 
    { oracle_hadoop_sentryMsgID.cloudera_event_content , "Event Content" }, 
    { oracle_hadoop_sentryMsgID.event_severity , "Severity" }, 
    { oracle_hadoop_sentryMsgID.event_url , "Url" }, 
    { oracle_hadoop_sentryMsgID.cmClusterName , "Hadoop Cluster Name" }, 
    { oracle_hadoop_sentryMsgID.cloudera_events , "Cloudera Manager Events" }, 
    { oracle_hadoop_sentryMsgID.hadoop_service , "Service" }, 
    { oracle_hadoop_sentryMsgID.cmServiceName , "Service Name" }, 
    { oracle_hadoop_sentryMsgID.cloudera_event_msg , "Cloudera message: {0}. For details visit: {1}" }, 
    { oracle_hadoop_sentryMsgID.alerts_rate , "Alerts" }, 
    { oracle_hadoop_sentryMsgID.cpu_system_rate , "Total system CPU" }, 
    { oracle_hadoop_sentryMsgID.cpu_user_rate , "Total CPU user time" }, 
    { oracle_hadoop_sentryMsgID.events_critical_rate , "Critical events" }, 
    { oracle_hadoop_sentryMsgID.events_important_rate , "Important events" }, 
    { oracle_hadoop_sentryMsgID.events_informational_rate , "Informational Events" }, 
    { oracle_hadoop_sentryMsgID.threshold_metric_msg , "{0} (per second) is {1}" }, 
    { oracle_hadoop_sentryMsgID.hadoop_sentry_response , "Response" }, 
    { oracle_hadoop_sentryMsgID.hadoop_sentry_state , "Service State" }, 
    { oracle_hadoop_sentryMsgID.hadoop_sentry_status , "Status" }, 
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
    // Returns the static array itself rather than a copy. ListResourceBundle reads it once for
    // each bundle instance it loads, and a null key or value there makes that load fail.
    return contents;
  }
}
