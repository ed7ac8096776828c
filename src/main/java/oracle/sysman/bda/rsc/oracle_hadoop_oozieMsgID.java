/*
 * Declares the keys of the Oozie bundle as compile-time string constants whose values match their
 * names, and oracle_hadoop_oozieMsg has exactly one row for each. Because javac inlines such
 * constants, a changed value reaches other classes only after they are recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_oozieMsgID
{
  public static final String oracle_hadoop_oozie = "oracle_hadoop_oozie";
  public static final String metric_url = "metric_url";
  /**
   * Two key families exist side by side: oracle_hadoop_oozie_* here and hadoop_oozie_* at the end.
   * They are distinct strings, so code using one family never reads rows keyed by the other.
   */
  public static final String oracle_hadoop_oozie_response = "oracle_hadoop_oozie_response";
  public static final String oracle_hadoop_oozie_state = "oracle_hadoop_oozie_state";
  public static final String oracle_hadoop_oozie_status = "oracle_hadoop_oozie_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  public static final String oracle_hadoop_oozie_response_status = "oracle_hadoop_oozie_response_status";
  public static final String oracle_hadoop_oozie_response_status_clear = "oracle_hadoop_oozie_response_status_clear";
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
  /**
   * Shares its text with threshold_metric_msg in other ID classes, yet each bundle defines its own
   * pattern for it, so the wording depends on which bundle is consulted.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String hadoop_oozie_response = "hadoop_oozie_response";
  public static final String hadoop_oozie_state = "hadoop_oozie_state";
  public static final String hadoop_oozie_status = "hadoop_oozie_status";
}
