/*
 * Supplies English labels and alert message patterns for the Spark master target as a
 * ListResourceBundle, keyed by constants from oracle_hadoop_sparkMasterMsgID. Lookups through
 * ResourceBundle call getContents and resolve a key to the text paired with it in the static
 * table.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMasterMsg extends ListResourceBundle
{
  /**
   * Hands back the static table itself rather than a copy; ListResourceBundle loads it into its
   * lookup map on the first key request.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Rows are {key, text} pairs and both must be non-null. The status pair and cloudera_event_msg
   * are MessageFormat patterns: with {0}=disk full and {1} a URL, the event text reads 'Cloudera
   * message: disk full. For details visit: ' followed by that URL.
   */
  static final Object[][] contents =
  {
    {oracle_hadoop_sparkMasterMsgID.oracle_hadoop_spark_master, "Hadoop Spark Master"}, 
    {oracle_hadoop_sparkMasterMsgID.metric_url, "REST Fetchlet Base URL"},
    {oracle_hadoop_sparkMasterMsgID.hadoop_spark_master_response, "Response"},
    {oracle_hadoop_sparkMasterMsgID.hadoop_spark_master_state , "Service State"},
    {oracle_hadoop_sparkMasterMsgID.hadoop_spark_master_status, "Status"},
    {oracle_hadoop_sparkMasterMsgID.cm_url, "Cloudera Manager Url"},
    {oracle_hadoop_sparkMasterMsgID.metric_metadata, "REST Fetchlet Resource Metadata"},
    {oracle_hadoop_sparkMasterMsgID.cm_cred_type, "Cloudera Manager Credential Type"},
    {oracle_hadoop_sparkMasterMsgID.cmTargetName, "Cloudera Manager Target Name"},
    {oracle_hadoop_sparkMasterMsgID.oracle_hadoop_spark_master_response_status, "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_sparkMasterMsgID.oracle_hadoop_spark_master_response_status_clear, "{0} is Up."},
    {oracle_hadoop_sparkMasterMsgID.service_role, "Role"},
    {oracle_hadoop_sparkMasterMsgID.cloudera_event_id, "Event ID"},
    {oracle_hadoop_sparkMasterMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_sparkMasterMsgID.event_severity, "Severity"},
    {oracle_hadoop_sparkMasterMsgID.event_url, "Url"},
    {oracle_hadoop_sparkMasterMsgID.cmClusterName, "Hadoop Cluster Name"}, 
    
    {oracle_hadoop_sparkMasterMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_sparkMasterMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_sparkMasterMsgID.cmServiceName, "Service Name"}, 
    {oracle_hadoop_sparkMasterMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"}, 
    {oracle_hadoop_sparkMasterMsgID.alerts_rate, "Alerts"}, 
    {oracle_hadoop_sparkMasterMsgID.cpu_system_rate, "Total system CPU"}, 
    {oracle_hadoop_sparkMasterMsgID.cpu_user_rate, "Total CPU user time"},
    {oracle_hadoop_sparkMasterMsgID.events_critical_rate, "Critical events"},
    {oracle_hadoop_sparkMasterMsgID.events_important_rate, "Important events"},
    {oracle_hadoop_sparkMasterMsgID.events_informational_rate, "Informational Events"},
    
    {oracle_hadoop_sparkMasterMsgID.threshold_metric_msg, "{0} (per second) is {1}"}
    
  };
}
