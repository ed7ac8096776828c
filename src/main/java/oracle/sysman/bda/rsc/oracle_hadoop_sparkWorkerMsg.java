/*
 * Supplies English labels and alert message patterns for the Spark worker target as a
 * ListResourceBundle keyed by oracle_hadoop_sparkWorkerMsgID constants. ResourceBundle lookups
 * pull the static table through getContents and resolve a key to its paired text. Formatting of
 * the {0} and {1} placeholders happens in whichever caller passes the text to MessageFormat.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by its fully qualified name; a locale variant would be a class of the
 * same name plus a suffix like _de, falling back here for keys it lacks.
 */
public class oracle_hadoop_sparkWorkerMsg extends ListResourceBundle
{
  /**
   * Returns the shared static table itself; ListResourceBundle puts its rows into a lookup map on
   * first use.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Two threshold patterns sit side by side. threshold_metric_msg adds '(per second)' for rates
   * such as Disk device bytes read, and threshold_metric_msg2 gives '{0} is {1}' for sizes such as
   * Resident memory used; with {1}=512 the latter reads 'Resident memory used is 512'. Rows must
   * be {key, non-null text}, and a repeated key lets the later row replace the earlier.
   */
  static final Object[][] contents =
  {
    {oracle_hadoop_sparkWorkerMsgID.oracle_hadoop_spark_worker, "Hadoop Spark Worker"}, 
    {oracle_hadoop_sparkWorkerMsgID.metric_url, "REST Fetchlet Base URL"},
    {oracle_hadoop_sparkWorkerMsgID.hadoop_spark_worker_response, "Response"},
    {oracle_hadoop_sparkWorkerMsgID.hadoop_spark_worker_state , "Service State"},
    {oracle_hadoop_sparkWorkerMsgID.hadoop_spark_worker_status, "Status"},
    {oracle_hadoop_sparkWorkerMsgID.cm_url, "Cloudera Manager Url"},
    {oracle_hadoop_sparkWorkerMsgID.metric_metadata, "REST Fetchlet Resource Metadata"},
    {oracle_hadoop_sparkWorkerMsgID.cm_cred_type, "Cloudera Manager Credential Type"},
    {oracle_hadoop_sparkWorkerMsgID.cmTargetName, "Cloudera Manager Target Name"},
    {oracle_hadoop_sparkWorkerMsgID.oracle_hadoop_spark_worker_response_status, "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_sparkWorkerMsgID.oracle_hadoop_spark_worker_response_status_clear, "{0} is Up."},
    {oracle_hadoop_sparkWorkerMsgID.service_role, "Role"},
    {oracle_hadoop_sparkWorkerMsgID.cloudera_event_id, "Event ID"},
    {oracle_hadoop_sparkWorkerMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_sparkWorkerMsgID.event_severity, "Severity"},
    {oracle_hadoop_sparkWorkerMsgID.event_url, "Url"},
    {oracle_hadoop_sparkWorkerMsgID.cmClusterName, "Hadoop Cluster Name"}, 
    
    {oracle_hadoop_sparkWorkerMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_sparkWorkerMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_sparkWorkerMsgID.cmServiceName, "Service Name"}, 
    {oracle_hadoop_sparkWorkerMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"}, 
    {oracle_hadoop_sparkWorkerMsgID.alerts_rate, "Alerts"}, 
    {oracle_hadoop_sparkWorkerMsgID.cpu_system_rate, "Total system CPU"}, 
    {oracle_hadoop_sparkWorkerMsgID.cpu_user_rate, "Total CPU user time"},
    {oracle_hadoop_sparkWorkerMsgID.events_critical_rate, "Critical events"},
    {oracle_hadoop_sparkWorkerMsgID.events_important_rate, "Important events"},
    {oracle_hadoop_sparkWorkerMsgID.events_informational_rate, "Informational Events"},
    
    {oracle_hadoop_sparkWorkerMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
    
    //mem_virtual
    {oracle_hadoop_sparkWorkerMsgID.mem_virtual, "Virtual memory used"}, 
    
    //rates
    {oracle_hadoop_sparkWorkerMsgID.read_bytes_rate, "Disk device bytes read"}, 
    {oracle_hadoop_sparkWorkerMsgID.write_bytes_rate, "Disk device bytes written"},
    
    //mem resource
    {oracle_hadoop_sparkWorkerMsgID.mem_rss, "Resident memory used"},
    {oracle_hadoop_sparkWorkerMsgID.threshold_metric_msg2, "{0} is {1}"},
    {oracle_hadoop_sparkWorkerMsgID.spark_worker_mem_rsc_util_metrics, "Spark Worker Memory Resource Utilization Metrics"},
    
    //categories
    {oracle_hadoop_sparkWorkerMsgID.spark_worker_rate_metrics, "Spark Worker Rate Metrics"}
    
  };
}
