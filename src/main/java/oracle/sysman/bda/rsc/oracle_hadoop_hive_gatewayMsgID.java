/*
 * Lists the Hive Gateway target's message keys as constants, each holding its own name as its
 * value, and every value appears as a row key in oracle_hadoop_hive_gatewayMsg. Keeping the two in
 * step matters because ResourceBundle.getString throws MissingResourceException for a key absent
 * from the bundle. Each field is a compile-time constant that javac inlines into the classes using
 * it, so a changed value reaches them only when they are recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hive_gatewayMsgID {
  public static final String oracle_hadoop_hive_gateway                         = "oracle_hadoop_hive_gateway";
  public static final String metric_url                                         = "metric_url";
  public static final String oracle_hadoop_hive_gateway_response                = "oracle_hadoop_hive_gateway_response";
  /**
   * The bundle labels this key "Service State", while the rolestate key further down reads "Role
   * State".
   */
  public static final String oracle_hadoop_hive_gateway_state                   = "oracle_hadoop_hive_gateway_state";
  public static final String oracle_hadoop_hive_gateway_status                  = "oracle_hadoop_hive_gateway_status";
  public static final String cm_url                                             = "cm_url";
  public static final String metric_metadata                                    = "metric_metadata";
  public static final String cm_cred_type                                       = "cm_cred_type";
  public static final String cmTargetName                                       = "cmTargetName";
  /**
   * These are the gateway's down and back-up message keys, and each matching pattern takes one {0}
   * argument at the start of the sentence.
   */
  public static final String oracle_hadoop_hive_gateway_response_status         = "oracle_hadoop_hive_gateway_response_status";
  public static final String oracle_hadoop_hive_gateway_response_status_clear   = "oracle_hadoop_hive_gateway_response_status_clear";
  public static final String service_role                                       = "service_role";
  public static final String cloudera_event_id                                  = "cloudera_event_id";
  public static final String cloudera_event_content                             = "cloudera_event_content";
  public static final String event_severity                                     = "event_severity";
  public static final String event_url                                          = "event_url";
  public static final String cmClusterName                                      = "cmClusterName";
  public static final String cloudera_events                                    = "cloudera_events";
  public static final String hadoop_service                                     = "hadoop_service";
  public static final String cmServiceName                                      = "cmServiceName";
  public static final String cloudera_event_msg                                 = "cloudera_event_msg";
  /**
   * This key group, down to threshold_metric_msg, is the same in the Hive, server and metaserver
   * key classes, and only the target prefix differs elsewhere.
   */
  public static final String alerts_rate                                        = "alerts_rate";
  public static final String cpu_system_rate                                    = "cpu_system_rate";
  public static final String cpu_user_rate                                      = "cpu_user_rate";
  public static final String events_critical_rate                               = "events_critical_rate";
  public static final String events_important_rate                              = "events_important_rate";
  public static final String events_informational_rate                          = "events_informational_rate";
  public static final String threshold_metric_msg                               = "threshold_metric_msg";
  /**
   * The last three keys use the shorter hadoop_hive_gateway_ prefix and map to "Response", "Role
   * State" and "Status" in the bundle.
   */
  public static final String hadoop_hive_gateway_response                       = "hadoop_hive_gateway_response";
  public static final String hadoop_hive_gateway_rolestate                      = "hadoop_hive_gateway_rolestate";
  public static final String hadoop_hive_gateway_status                         = "hadoop_hive_gateway_status";
}
