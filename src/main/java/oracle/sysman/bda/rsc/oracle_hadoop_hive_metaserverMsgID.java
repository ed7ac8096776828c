/*
 * Declares the Hive Meta Server target's message keys as string constants whose values repeat
 * their field names, and each value is a row key in oracle_hadoop_hive_metaserverMsg. Using these
 * fields keeps code and bundle agreeing on spelling, because a key the bundle lacks makes
 * ResourceBundle.getString throw MissingResourceException. Since each field is a compile-time
 * constant, javac embeds the literal in every referencing class, and those classes must be
 * recompiled after any value change.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hive_metaserverMsgID {
  public static final String oracle_hadoop_hive_metaserver                         = "oracle_hadoop_hive_metaserver";
  public static final String metric_url                                            = "metric_url";
  public static final String oracle_hadoop_hive_metaserver_response                = "oracle_hadoop_hive_metaserver_response";
  /**
   * In the bundle this key reads "Service State", while hadoop_hive_metaserver_rolestate near the
   * end reads "Role State".
   */
  public static final String oracle_hadoop_hive_metaserver_state                   = "oracle_hadoop_hive_metaserver_state";
  public static final String oracle_hadoop_hive_metaserver_status                  = "oracle_hadoop_hive_metaserver_status";
  public static final String cm_url                                                = "cm_url";
  public static final String metric_metadata                                       = "metric_metadata";
  public static final String cm_cred_type                                          = "cm_cred_type";
  public static final String cmTargetName                                          = "cmTargetName";
  /**
   * The bundle text for this key and its _clear partner takes one {0} argument, for the down
   * message and the back-up message respectively.
   */
  public static final String oracle_hadoop_hive_metaserver_response_status         = "oracle_hadoop_hive_metaserver_response_status";
  public static final String oracle_hadoop_hive_metaserver_response_status_clear   = "oracle_hadoop_hive_metaserver_response_status_clear";
  public static final String service_role                                          = "service_role";
  public static final String cloudera_event_id                                     = "cloudera_event_id";
  public static final String cloudera_event_content                                = "cloudera_event_content";
  public static final String event_severity                                        = "event_severity";
  public static final String event_url                                             = "event_url";
  public static final String cmClusterName                                         = "cmClusterName";
  public static final String cloudera_events                                       = "cloudera_events";
  public static final String hadoop_service                                        = "hadoop_service";
  public static final String cmServiceName                                         = "cmServiceName";
  public static final String cloudera_event_msg                                    = "cloudera_event_msg";
  /**
   * The rate keys from here have fixed labels in the bundle, while threshold_metric_msg is a
   * pattern with two arguments, {0} and {1}.
   */
  public static final String alerts_rate                                           = "alerts_rate";
  public static final String cpu_system_rate                                       = "cpu_system_rate";
  public static final String cpu_user_rate                                         = "cpu_user_rate";
  public static final String events_critical_rate                                  = "events_critical_rate";
  public static final String events_important_rate                                 = "events_important_rate";
  public static final String events_informational_rate                             = "events_informational_rate";
  public static final String threshold_metric_msg                                  = "threshold_metric_msg";
  /**
   * The final three keys use the shorter hadoop_hive_metaserver_ prefix and resolve to "Response",
   * "Role State" and "Status".
   */
  public static final String hadoop_hive_metaserver_response                       = "hadoop_hive_metaserver_response";
  public static final String hadoop_hive_metaserver_rolestate                      = "hadoop_hive_metaserver_rolestate";
  public static final String hadoop_hive_metaserver_status                         = "hadoop_hive_metaserver_status";
}
