/*
 * Names the Hive service target's message keys as string constants, each set to a literal
 * identical to the field name and each matching a row key in oracle_hadoop_hiveMsg. Referring to
 * these fields instead of raw literals keeps lookups in step with the bundle, because a value
 * missing from it makes ResourceBundle.getString throw MissingResourceException. javac inlines the
 * values into callers as compile-time constants, so edits here need those callers rebuilt.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hiveMsgID {
  public static final String oracle_hadoop_hive                         = "oracle_hadoop_hive";
  public static final String metric_url                                 = "metric_url";
  public static final String oracle_hadoop_hive_response                = "oracle_hadoop_hive_response";
  public static final String oracle_hadoop_hive_state                   = "oracle_hadoop_hive_state";
  public static final String oracle_hadoop_hive_status                  = "oracle_hadoop_hive_status";
  public static final String cm_url                                     = "cm_url";
  public static final String metric_metadata                            = "metric_metadata";
  public static final String cm_cred_type                               = "cm_cred_type";
  public static final String cmTargetName                               = "cmTargetName";
  public static final String oracle_hadoop_hive_response_status         = "oracle_hadoop_hive_response_status";
  public static final String oracle_hadoop_hive_response_status_clear   = "oracle_hadoop_hive_response_status_clear";
  public static final String service_role                               = "service_role";
  public static final String cloudera_event_id                          = "cloudera_event_id";
  public static final String cloudera_event_content                     = "cloudera_event_content";
  public static final String event_severity                             = "event_severity";
  public static final String event_url                                  = "event_url";
  public static final String cmClusterName                              = "cmClusterName";
  public static final String cloudera_events                            = "cloudera_events";
  public static final String hadoop_service                             = "hadoop_service";
  public static final String cmServiceName                              = "cmServiceName";
  public static final String cloudera_event_msg                         = "cloudera_event_msg";
  /**
   * These six *_rate keys have plain labels in the bundle, with no placeholders to fill.
   */
  public static final String alerts_rate                                = "alerts_rate";
  public static final String cpu_system_rate                            = "cpu_system_rate";
  public static final String cpu_user_rate                              = "cpu_user_rate";
  public static final String events_critical_rate                       = "events_critical_rate";
  public static final String events_important_rate                      = "events_important_rate";
  public static final String events_informational_rate                  = "events_informational_rate";
  /**
   * This key and cloudera_event_msg are the two keys whose bundle text takes two arguments, {0}
   * and {1}.
   */
  public static final String threshold_metric_msg                       = "threshold_metric_msg";
  /**
   * The hadoop_hive_* keys from here down repeat the text of the oracle_hadoop_hive_* response,
   * state and status keys, so both forms look up the same words.
   */
  public static final String hadoop_hive_response                       = "hadoop_hive_response";
  public static final String hadoop_hive_state                          = "hadoop_hive_state";
  public static final String hadoop_hive_status                         = "hadoop_hive_status";
}
