/*
 * Names every key of the Hue message bundle as a String constant whose value equals its field
 * name, so callers refer to bundle entries through a field rather than a bare literal. The 31
 * constants match the 31 rows of oracle_hadoop_hueMsg one for one, so adding or renaming a message
 * means changing both classes. As compile-time constants, the values are inlined into callers at
 * build time.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hueMsgID
{
  public static final String oracle_hadoop_hue = "oracle_hadoop_hue";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_hue_response = "oracle_hadoop_hue_response";
  public static final String oracle_hadoop_hue_state = "oracle_hadoop_hue_state";
  public static final String oracle_hadoop_hue_status = "oracle_hadoop_hue_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * In the bundle this key's text is the unreachable message and the next key's text is "{0} is
   * Up.", and each of them needs one argument for {0}.
   */
  public static final String oracle_hadoop_hue_response_status = "oracle_hadoop_hue_response_status";
  public static final String oracle_hadoop_hue_response_status_clear = "oracle_hadoop_hue_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  /**
   * Its bundle text takes two arguments, placed as "Cloudera message: {0}. For details visit:
   * {1}".
   */
  public static final String cloudera_event_msg = "cloudera_event_msg";
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  public static final String threshold_metric_msg = "threshold_metric_msg";
  /**
   * These carry the same texts as the oracle_hadoop_hue_ response, state and status keys above;
   * the bundle holds both sets, so either spelling resolves.
   */
  public static final String hadoop_hue_response = "hadoop_hue_response";
  public static final String hadoop_hue_state = "hadoop_hue_state";
  public static final String hadoop_hue_status = "hadoop_hue_status";

}
