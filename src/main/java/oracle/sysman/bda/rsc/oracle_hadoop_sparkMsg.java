/*
 * Supplies English labels and alert message patterns for the Spark service target as a
 * ListResourceBundle keyed by oracle_hadoop_sparkMsgID constants. A lookup calls getContents once
 * per bundle instance, builds a map from the rows and returns the text paired with the requested
 * key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMsg extends ListResourceBundle
{
  /**
   * Returns the static table itself, not a copy.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * oracle_hadoop_spark_response and hadoop_spark_response are separate keys that both map to
   * 'Response', and the same holds for the state and status pairs. A null key or text in any row
   * makes the first lookup throw NullPointerException. The last row, spark_events_metrics, labels
   * the Spark events category.
   */
  static final Object[][] contents =
  {
    {oracle_hadoop_sparkMsgID.oracle_hadoop_spark, "Spark"}, 
    {oracle_hadoop_sparkMsgID.metric_url, "REST Fetchlet Base URL"},
    {oracle_hadoop_sparkMsgID.oracle_hadoop_spark_response, "Response"},
    {oracle_hadoop_sparkMsgID.oracle_hadoop_spark_state , "Service State"},
    {oracle_hadoop_sparkMsgID.oracle_hadoop_spark_status, "Status"},
    {oracle_hadoop_sparkMsgID.cm_url, "Cloudera Manager Url"},
    {oracle_hadoop_sparkMsgID.metric_metadata, "REST Fetchlet Resource Metadata"},
    {oracle_hadoop_sparkMsgID.cm_cred_type, "Cloudera Manager Credential Type"},
    {oracle_hadoop_sparkMsgID.cmTargetName, "Cloudera Manager Target Name"},
    {oracle_hadoop_sparkMsgID.oracle_hadoop_spark_response_status, "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_sparkMsgID.oracle_hadoop_spark_response_status_clear, "{0} is Up."},
    {oracle_hadoop_sparkMsgID.service_role, "Role"},
    {oracle_hadoop_sparkMsgID.cloudera_event_id, "Event ID"},
    {oracle_hadoop_sparkMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_sparkMsgID.event_severity, "Severity"},
    {oracle_hadoop_sparkMsgID.event_url, "Url"},
    {oracle_hadoop_sparkMsgID.cmClusterName, "Hadoop Cluster Name"}, 
    
    {oracle_hadoop_sparkMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_sparkMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_sparkMsgID.cmServiceName, "Service Name"}, 
    {oracle_hadoop_sparkMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"}, 
    {oracle_hadoop_sparkMsgID.alerts_rate, "Alerts"}, 
    {oracle_hadoop_sparkMsgID.cpu_system_rate, "Total system CPU"}, 
    {oracle_hadoop_sparkMsgID.cpu_user_rate, "Total CPU user time"},
    {oracle_hadoop_sparkMsgID.events_critical_rate, "Critical events"},
    {oracle_hadoop_sparkMsgID.events_important_rate, "Important events"},
    {oracle_hadoop_sparkMsgID.events_informational_rate, "Informational Events"},
    
    {oracle_hadoop_sparkMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
    
    {oracle_hadoop_sparkMsgID.hadoop_spark_response, "Response"}, 
    {oracle_hadoop_sparkMsgID.hadoop_spark_state, "Service State"}, 
    {oracle_hadoop_sparkMsgID.hadoop_spark_status, "Status"}, 
    
    {oracle_hadoop_sparkMsgID.spark_events_metrics, "Spark Events"} 
  };
}
