/*
 * Supplies English labels and alert message patterns for the Spark master target as a
 * ListResourceBundle whose keys come from oracle_hadoop_spark_masterMsgID. Lookups call
 * getContents, build a map from the static table once per bundle instance, and return the text
 * paired with the key asked for.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle locates this class by its fully qualified name, so renaming or moving
 * it changes the base name callers must pass.
 */
public class oracle_hadoop_spark_masterMsg extends ListResourceBundle
{
  /**
   * Returns the static table itself rather than a copy.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Besides the shared target, event and rate rows, this table labels the role state key as 'Role
   * State' and names the rate metrics category. Each row is {key, text} with both non-null, or the
   * first lookup throws NullPointerException; if two constants share one string value, the later
   * row replaces the earlier. The unreachable pattern with {0}=Spark Master reads 'Spark Master is
   * unreachable over the network or is down or non-existent.'
   */
  static final Object[][] contents =
  {
    {oracle_hadoop_spark_masterMsgID.oracle_hadoop_spark_master, "Spark Master"}, 
    {oracle_hadoop_spark_masterMsgID.metric_url, "REST Fetchlet Base URL"},
    {oracle_hadoop_spark_masterMsgID.oracle_hadoop_spark_master_response, "Response"},
    {oracle_hadoop_spark_masterMsgID.oracle_hadoop_spark_master_state , "Service State"},
    {oracle_hadoop_spark_masterMsgID.oracle_hadoop_spark_master_status, "Status"},
    {oracle_hadoop_spark_masterMsgID.cm_url, "Cloudera Manager Url"},
    {oracle_hadoop_spark_masterMsgID.metric_metadata, "REST Fetchlet Resource Metadata"},
    {oracle_hadoop_spark_masterMsgID.cm_cred_type, "Cloudera Manager Credential Type"},
    {oracle_hadoop_spark_masterMsgID.cmTargetName, "Cloudera Manager Target Name"},
    {oracle_hadoop_spark_masterMsgID.oracle_hadoop_spark_master_response_status, "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_spark_masterMsgID.oracle_hadoop_spark_master_response_status_clear, "{0} is Up."},
    {oracle_hadoop_spark_masterMsgID.service_role, "Role"},
    {oracle_hadoop_spark_masterMsgID.cloudera_event_id, "Event ID"},
    {oracle_hadoop_spark_masterMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_spark_masterMsgID.event_severity, "Severity"},
    {oracle_hadoop_spark_masterMsgID.event_url, "Url"},
    {oracle_hadoop_spark_masterMsgID.cmClusterName, "Hadoop Cluster Name"}, 
    
    {oracle_hadoop_spark_masterMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_spark_masterMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_spark_masterMsgID.cmServiceName, "Service Name"}, 
    {oracle_hadoop_spark_masterMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"}, 
    {oracle_hadoop_spark_masterMsgID.alerts_rate, "Alerts"}, 
    {oracle_hadoop_spark_masterMsgID.cpu_system_rate, "Total system CPU"}, 
    {oracle_hadoop_spark_masterMsgID.cpu_user_rate, "Total CPU user time"},
    {oracle_hadoop_spark_masterMsgID.events_critical_rate, "Critical events"},
    {oracle_hadoop_spark_masterMsgID.events_important_rate, "Important events"},
    {oracle_hadoop_spark_masterMsgID.events_informational_rate, "Informational Events"},
    
    {oracle_hadoop_spark_masterMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
    {oracle_hadoop_spark_masterMsgID.hadoop_spark_master_response, "Response"}, 
    {oracle_hadoop_spark_masterMsgID.hadoop_spark_master_rolestate, "Role State"}, 
    {oracle_hadoop_spark_masterMsgID.hadoop_spark_master_status, "Status"}, 
    {oracle_hadoop_spark_masterMsgID.sparkMaster_rate_metrics, "Spark Master Rate Metrics"} 
    
  };
}
