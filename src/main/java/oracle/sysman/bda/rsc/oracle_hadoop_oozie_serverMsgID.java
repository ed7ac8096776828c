/*
 * Lists the keys of the Oozie Server bundle as string constants equal to their own identifiers,
 * each used once as a row key in oracle_hadoop_oozie_serverMsg. As compile-time constants they are
 * copied into reading classes, which must be recompiled after any value changes.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_oozie_serverMsgID
{
  public static final String oracle_hadoop_oozie_server = "oracle_hadoop_oozie_server";
  public static final String metric_url = "metric_url";
  /**
   * Keys with the oracle_hadoop_oozie_server_ prefix and those with the hadoop_oozie_server_
   * prefix at the end are different strings. Each needs its own bundle row even where the text is
   * the same.
   */
  public static final String oracle_hadoop_oozie_server_response = "oracle_hadoop_oozie_server_response";
  public static final String oracle_hadoop_oozie_server_state = "oracle_hadoop_oozie_server_state";
  public static final String oracle_hadoop_oozie_server_status = "oracle_hadoop_oozie_server_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  public static final String oracle_hadoop_oozie_server_response_status = "oracle_hadoop_oozie_server_response_status";
  public static final String oracle_hadoop_oozie_server_response_status_clear = "oracle_hadoop_oozie_server_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cloudera_event_msg = "cloudera_event_msg";
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String hadoop_oozie_server_response = "hadoop_oozie_server_response";
  /**
   * Ends in _rolestate, unlike oracle_hadoop_oozie_server_state above; both display as "Service
   * State" only because the bundle gives them the same text.
   */
  public static final String hadoop_oozie_server_rolestate = "hadoop_oozie_server_rolestate";
  public static final String hadoop_oozie_server_status = "hadoop_oozie_server_status";
}
