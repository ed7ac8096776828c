/*
 * Defines the Job History Server target's message keys as constants whose values equal their own
 * names, and each value matches a row key in the oracle_hadoop_historyserverMsg table. If a value
 * drifts from that table, ResourceBundle.getString throws MissingResourceException for it. The
 * fields are compile-time constants, so classes compiled earlier keep the old literal until they
 * are rebuilt.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_historyserverMsgID {
  /**
   * Among the key classes shown, only this one has this key.
   */
  public static final String jobhistoryserverid                        = "jobhistoryserverid";
  public static final String metric_url                                = "metric_url";
  public static final String hadoop_historyserver_status               = "hadoop_historyserver_status";
  public static final String cm_url                                    = "cm_url";
  public static final String metric_metadata                           = "metric_metadata";
  public static final String hadoop_historyserver_response             = "hadoop_historyserver_response";
  public static final String cm_cred_type                              = "cm_cred_type";
  public static final String hadoop_historyserver_rolestate            = "hadoop_historyserver_rolestate";
  public static final String oracle_hadoop_historyserver               = "oracle_hadoop_historyserver";
  /**
   * This response-status key and its _clear twin name the down and back-up message patterns, and
   * the bundle text for each takes a single {0} argument.
   */
  public static final String oracle_hadoop_historyserver_response_status        = "oracle_hadoop_historyserver_response_status";
  public static final String oracle_hadoop_historyserver_response_status_clear  = "oracle_hadoop_historyserver_response_status_clear";
  public static final String service_role                = "service_role";
  public static final String cloudera_event_id           = "cloudera_event_id";
  public static final String cloudera_event_content      = "cloudera_event_content";
  public static final String event_severity              = "event_severity";
  public static final String event_url                   = "event_url";
  public static final String cmClusterName               = "cmClusterName";
  public static final String cloudera_events             = "cloudera_events";
  public static final String hadoop_service              = "hadoop_service";
  public static final String cmServiceName               = "cmServiceName";
  public static final String cloudera_event_msg          = "cloudera_event_msg";
  public static final String cmTargetName                = "cmTargetName";
  
}
