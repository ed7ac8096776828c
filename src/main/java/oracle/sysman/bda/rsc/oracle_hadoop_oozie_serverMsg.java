/*
 * Provides English labels and message patterns for the Oozie Server target as a ListResourceBundle
 * keyed by oracle_hadoop_oozie_serverMsgID, with one row per constant of that class. Its texts
 * match the Oozie bundle row for row, apart from the target label and the _server key names.
 * ResourceBundle.getBundle resolves each bundle by its own class name, so the shared key texts do
 * not clash.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_oozie_serverMsg extends ListResourceBundle
{
  /**
   * Returns the static table directly, so all instances of the bundle share the same array.
   */
  @Override
  public Object[][] getContents() {
      return contents;
  }
    
  /**
   * hadoop_oozie_server_rolestate is labelled "Service State", the same text as
   * oracle_hadoop_oozie_server_state. In the down message {0} takes the target name, so an
   * argument of oozie1 yields "oozie1 is unreachable over the network or is down or
   * non-existent.". A null key or value in any row makes ListResourceBundle throw
   * NullPointerException on first lookup.
   */
  static final Object[][] contents = {
    { oracle_hadoop_oozie_serverMsgID.oracle_hadoop_oozie_server, "Oozie Server" },
    { oracle_hadoop_oozie_serverMsgID.metric_url, "REST Fetchlet Base URL" },
    { oracle_hadoop_oozie_serverMsgID.oracle_hadoop_oozie_server_response, "Response" },
    { oracle_hadoop_oozie_serverMsgID.oracle_hadoop_oozie_server_state, "Service State" },
    { oracle_hadoop_oozie_serverMsgID.oracle_hadoop_oozie_server_status, "Status" },
    { oracle_hadoop_oozie_serverMsgID.cm_url, "Cloudera Manager Url" },
    { oracle_hadoop_oozie_serverMsgID.metric_metadata, "REST Fetchlet Resource Metadata" },
    { oracle_hadoop_oozie_serverMsgID.cm_cred_type, "Cloudera Manager Credential Type" },
    { oracle_hadoop_oozie_serverMsgID.cmTargetName, "Cloudera Manager Target Name" },
    { oracle_hadoop_oozie_serverMsgID.oracle_hadoop_oozie_server_response_status, "{0} is unreachable over the network or is down or non-existent." },
    { oracle_hadoop_oozie_serverMsgID.oracle_hadoop_oozie_server_response_status_clear, "{0} is Up." },
    { oracle_hadoop_oozie_serverMsgID.service_role, "Role" },
    { oracle_hadoop_oozie_serverMsgID.cloudera_event_id, "Event ID" },
    { oracle_hadoop_oozie_serverMsgID.cloudera_event_content, "Event Content" },
    { oracle_hadoop_oozie_serverMsgID.event_severity, "Severity" },
    { oracle_hadoop_oozie_serverMsgID.event_url, "Url" },
    { oracle_hadoop_oozie_serverMsgID.cmClusterName, "Hadoop Cluster Name" },
    { oracle_hadoop_oozie_serverMsgID.cloudera_events, "Cloudera Manger Events" },
    { oracle_hadoop_oozie_serverMsgID.hadoop_service, "Service" },
    { oracle_hadoop_oozie_serverMsgID.cmServiceName, "Service Name" },
    { oracle_hadoop_oozie_serverMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}" },
    { oracle_hadoop_oozie_serverMsgID.alerts_rate, "Alerts" },
    { oracle_hadoop_oozie_serverMsgID.cpu_system_rate, "Total system CPU" },
    { oracle_hadoop_oozie_serverMsgID.cpu_user_rate, "Total CPU user time" },
    { oracle_hadoop_oozie_serverMsgID.events_critical_rate, "Critical events" },
    { oracle_hadoop_oozie_serverMsgID.events_important_rate, "Important events" },
    { oracle_hadoop_oozie_serverMsgID.events_informational_rate, "Informational Events" },
    { oracle_hadoop_oozie_serverMsgID.threshold_metric_msg, "{0} (per second) is {1}" },
    { oracle_hadoop_oozie_serverMsgID.hadoop_oozie_server_response, "Response" },
    { oracle_hadoop_oozie_serverMsgID.hadoop_oozie_server_rolestate, "Service State" },
    { oracle_hadoop_oozie_serverMsgID.hadoop_oozie_server_status, "Status" }
  };
}
