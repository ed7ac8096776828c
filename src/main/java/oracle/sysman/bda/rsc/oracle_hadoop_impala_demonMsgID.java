/*
 * Gives each Impala daemon message key a String constant whose value equals its field name. The 31
 * constants match the 31 rows of oracle_hadoop_impala_demonMsg one for one, so a key added or
 * renamed in one class must change in the other too, or the lookup throws MissingResourceException
 * at runtime.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_impala_demonMsgID
{
  public static final String oracle_hadoop_impala_demon = "oracle_hadoop_impala_demon";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_impala_demon_response = "oracle_hadoop_impala_demon_response";
  public static final String oracle_hadoop_impala_demon_state = "oracle_hadoop_impala_demon_state";
  public static final String oracle_hadoop_impala_demon_status = "oracle_hadoop_impala_demon_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Together with the next key, this forms the pair whose texts read as the unreachable message
   * and "{0} is Up."; each needs one {0} argument.
   */
  public static final String oracle_hadoop_impala_demon_response_status = "oracle_hadoop_impala_demon_response_status";
  public static final String oracle_hadoop_impala_demon_response_status_clear = "oracle_hadoop_impala_demon_response_status_clear";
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
  /**
   * These rate keys repeat the names used in the Hue and Llama ID classes, so the same string is a
   * valid key in each of those bundles.
   */
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String hadoop_impala_demon_response = "hadoop_impala_demon_response";
  /**
   * Uses rolestate rather than state, because the bundle labels the prefixed state key above
   * Service State and this one Role State.
   */
  public static final String hadoop_impala_demon_rolestate = "hadoop_impala_demon_rolestate";
  public static final String hadoop_impala_demon_status = "hadoop_impala_demon_status";


}
