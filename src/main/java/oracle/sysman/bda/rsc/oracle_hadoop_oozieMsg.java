/*
 * Maps the keys from oracle_hadoop_oozieMsgID to English labels and message patterns for the Oozie
 * target as a ListResourceBundle, with one row per constant of that class. ResourceBundle reads
 * the table through getContents on first lookup and answers from its own map after that.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_oozieMsg extends ListResourceBundle
{
  /**
   * Hands back the shared static array, not a copy.
   */
  @Override
  public Object[][] getContents() {
      return contents;
  }
    
  /**
   * Several keys share one text; oracle_hadoop_oozie_response and hadoop_oozie_response both give
   * "Response". They still need separate rows because lookups match the key, not the text.
   * threshold_metric_msg takes a metric label and a value, so "{0} (per second) is {1}" with CPU
   * and 5 reads "CPU (per second) is 5".
   */
  static final Object[][] contents = {
    { oracle_hadoop_oozieMsgID.oracle_hadoop_oozie, "Oozie" },
    { oracle_hadoop_oozieMsgID.metric_url, "REST Fetchlet Base URL" },
    { oracle_hadoop_oozieMsgID.oracle_hadoop_oozie_response, "Response" },
    { oracle_hadoop_oozieMsgID.oracle_hadoop_oozie_state, "Service State" },
    { oracle_hadoop_oozieMsgID.oracle_hadoop_oozie_status, "Status" },
    { oracle_hadoop_oozieMsgID.cm_url, "Cloudera Manager Url" },
    { oracle_hadoop_oozieMsgID.metric_metadata, "REST Fetchlet Resource Metadata" },
    { oracle_hadoop_oozieMsgID.cm_cred_type, "Cloudera Manager Credential Type" },
    { oracle_hadoop_oozieMsgID.cmTargetName, "Cloudera Manager Target Name" },
    { oracle_hadoop_oozieMsgID.oracle_hadoop_oozie_response_status, "{0} is unreachable over the network or is down or non-existent." },
    { oracle_hadoop_oozieMsgID.oracle_hadoop_oozie_response_status_clear, "{0} is Up." },
    { oracle_hadoop_oozieMsgID.service_role, "Role" },
    { oracle_hadoop_oozieMsgID.cloudera_event_id, "Event ID" },
    { oracle_hadoop_oozieMsgID.cloudera_event_content, "Event Content" },
    { oracle_hadoop_oozieMsgID.event_severity, "Severity" },
    { oracle_hadoop_oozieMsgID.event_url, "Url" },
    { oracle_hadoop_oozieMsgID.cmClusterName, "Hadoop Cluster Name" },
    { oracle_hadoop_oozieMsgID.cloudera_events, "Cloudera Manger Events" },
    { oracle_hadoop_oozieMsgID.hadoop_service, "Service" },
    { oracle_hadoop_oozieMsgID.cmServiceName, "Service Name" },
    { oracle_hadoop_oozieMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}" },
    { oracle_hadoop_oozieMsgID.alerts_rate, "Alerts" },
    { oracle_hadoop_oozieMsgID.cpu_system_rate, "Total system CPU" },
    { oracle_hadoop_oozieMsgID.cpu_user_rate, "Total CPU user time" },
    { oracle_hadoop_oozieMsgID.events_critical_rate, "Critical events" },
    { oracle_hadoop_oozieMsgID.events_important_rate, "Important events" },
    { oracle_hadoop_oozieMsgID.events_informational_rate, "Informational Events" },
    { oracle_hadoop_oozieMsgID.threshold_metric_msg, "{0} (per second) is {1}" },
    { oracle_hadoop_oozieMsgID.hadoop_oozie_response, "Response" },
    { oracle_hadoop_oozieMsgID.hadoop_oozie_state, "Service State" },
    { oracle_hadoop_oozieMsgID.hadoop_oozie_status, "Status" }
  };
}
