/*
 * Exposes the Hive Server target's message keys as string constants, each valued with its own
 * field name and each present as a key in oracle_hadoop_hive_serverMsg. A lookup with a value
 * missing from that bundle makes ResourceBundle.getString throw MissingResourceException, so the
 * two lists must change together. The fields are compile-time constants that javac copies into
 * each class reading them, so those classes see a new value only after recompiling.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hive_serverMsgID {
  public static final String oracle_hadoop_hive_server                         = "oracle_hadoop_hive_server";
  public static final String metric_url                                        = "metric_url";
  public static final String oracle_hadoop_hive_server_response                = "oracle_hadoop_hive_server_response";
  /**
   * The bundle gives this key "Service State", while hadoop_hive_server_rolestate below gives
   * "Role State".
   */
  public static final String oracle_hadoop_hive_server_state                   = "oracle_hadoop_hive_server_state";
  public static final String oracle_hadoop_hive_server_status                  = "oracle_hadoop_hive_server_status";
  public static final String cm_url                                            = "cm_url";
  public static final String metric_metadata                                   = "metric_metadata";
  public static final String cm_cred_type                                      = "cm_cred_type";
  public static final String cmTargetName                                      = "cmTargetName";
  /**
   * The paired down and back-up keys map to patterns that each place one {0} argument first in the
   * sentence.
   */
  public static final String oracle_hadoop_hive_server_response_status         = "oracle_hadoop_hive_server_response_status";
  public static final String oracle_hadoop_hive_server_response_status_clear   = "oracle_hadoop_hive_server_response_status_clear";
  public static final String service_role                                      = "service_role";
  public static final String cloudera_event_id                                 = "cloudera_event_id";
  public static final String cloudera_event_content                            = "cloudera_event_content";
  public static final String event_severity                                    = "event_severity";
  public static final String event_url                                         = "event_url";
  public static final String cmClusterName                                     = "cmClusterName";
  public static final String cloudera_events                                   = "cloudera_events";
  public static final String hadoop_service                                    = "hadoop_service";
  public static final String cmServiceName                                     = "cmServiceName";
  public static final String cloudera_event_msg                                = "cloudera_event_msg";
  /**
   * These rate keys have plain labels, and threshold_metric_msg after them is a two-argument
   * pattern, {0} and {1}.
   */
  public static final String alerts_rate                                       = "alerts_rate";
  public static final String cpu_system_rate                                   = "cpu_system_rate";
  public static final String cpu_user_rate                                     = "cpu_user_rate";
  public static final String events_critical_rate                              = "events_critical_rate";
  public static final String events_important_rate                             = "events_important_rate";
  public static final String events_informational_rate                         = "events_informational_rate";
  public static final String threshold_metric_msg                              = "threshold_metric_msg";
  /**
   * The closing keys use the shorter hadoop_hive_server_ prefix and map to "Response", "Role
   * State" and "Status".
   */
  public static final String hadoop_hive_server_response                       = "hadoop_hive_server_response";
  public static final String hadoop_hive_server_rolestate                      = "hadoop_hive_server_rolestate";
  public static final String hadoop_hive_server_status                         = "hadoop_hive_server_status";
}
