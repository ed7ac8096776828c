/*
 * Gives the Hive Server target its English labels and message patterns as a ListResourceBundle
 * whose getContents returns a single static key-to-text table. It has both a Service State label
 * under oracle_hadoop_hive_server_state and a Role State label under hadoop_hive_server_rolestate,
 * and the two key prefixes share the Response and Status text. ResourceBundle.getBundle finds the
 * class by its fully qualified name and falls back to it when no locale-suffixed class of that
 * name exists.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_serverMsg extends ListResourceBundle {
  /**
   * Each call returns this same static array without copying it.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Rows pair a key with its text, and ListResourceBundle builds its map from them on first
   * lookup, letting a repeated key's later text win and throwing NullPointerException on a null
   * element. Texts follow MessageFormat rules. cloudera_event_msg given "disk full" and a link
   * yields "Cloudera message: disk full. For details visit: " followed by that link.
   */
  static final Object[][] contents =
    {
     { "oracle_hadoop_hive_server",                                      "Hive Server"} ,
     { "metric_url",                                                     "REST Fetchlet Base URL" },
     { "oracle_hadoop_hive_server_response",                             "Response" },
     { "oracle_hadoop_hive_server_state",                                "Service State" },
     { "oracle_hadoop_hive_server_status",                               "Status" },
     { "cm_url",                                                         "Cloudera Manager Url" },
     { "metric_metadata",                                                "REST Fetchlet Resource Metadata" },
     { "cm_cred_type",                                                   "Cloudera Manager Credential Type" },
     { "cmTargetName",                                                   "Cloudera Manager Target Name" },
     { "oracle_hadoop_hive_server_response_status",                      "{0} is unreachable over the network or is down or non-existent." },
     { "oracle_hadoop_hive_server_response_status_clear",                "{0} is Up." },
     { "service_role",                                                   "Role" },
     { "cloudera_event_id",                                              "Event ID" },
     { "cloudera_event_content",                                         "Event Content" },
     { "event_severity",                                                 "Severity" },
     { "event_url",                                                      "Url" },
     { "cmClusterName",                                                  "Hadoop Cluster Name" },
     { "cloudera_events",                                                "Cloudera Manger Events" },
     { "hadoop_service",                                                 "Service" },
     { "cmServiceName",                                                  "Service Name" },
     { "cloudera_event_msg",                                             "Cloudera message: {0}. For details visit: {1}" },
     { "alerts_rate",                                                    "Alerts" },
     { "cpu_system_rate",                                                "Total system CPU" },
     { "cpu_user_rate",                                                  "Total CPU user time" },
     { "events_critical_rate",                                           "Critical events" },
     { "events_important_rate",                                          "Important events" },
     { "events_informational_rate",                                      "Informational Events" },
     { "threshold_metric_msg",                                           "{0} (per second) is {1}" },
     { "hadoop_hive_server_response",                                     "Response" },
     { "hadoop_hive_server_rolestate",                                    "Role State" },
     { "hadoop_hive_server_status",                                       "Status" },
  };
  
}
