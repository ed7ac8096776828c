/*
 * Holds the English display strings for the Hive WebHCat target as a ListResourceBundle, with one
 * static table of key and text pairs returned by getContents. Its entries cover the target name,
 * connection settings, status, response and state, event fields, rate metric labels and three
 * message patterns. ResourceBundle.getBundle looks the class up by its fully qualified name,
 * trying any locale-suffixed variant first, so renaming the class or package stops those lookups
 * from reaching it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_webhcatMsg extends ListResourceBundle {
  /**
   * Returns the shared static array, the same object on each call.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * ListResourceBundle loads these {key, text} rows into a map once. A duplicate key keeps
   * whichever row comes later, and a null key or value throws NullPointerException. Patterns use
   * MessageFormat syntax, where a single quote starts quoted text. threshold_metric_msg with
   * "Critical events" and 2 gives "Critical events (per second) is 2".
   */
  static final Object[][] contents =
    {
     { "oracle_hadoop_hive_webhcat",                                      "Hive WebHCat"} ,
     { "metric_url",                                                      "REST Fetchlet Base URL" },
     { "oracle_hadoop_hive_webhcat_response",                             "Response" },
     { "oracle_hadoop_hive_webhcat_state",                                "Service State" },
     { "oracle_hadoop_hive_webhcat_status",                               "Status" },
     { "cm_url",                                                          "Cloudera Manager Url" },
     { "metric_metadata",                                                 "REST Fetchlet Resource Metadata" },
     { "cm_cred_type",                                                    "Cloudera Manager Credential Type" },
     { "cmTargetName",                                                    "Cloudera Manager Target Name" },
     { "oracle_hadoop_hive_webhcat_response_status",                      "{0} is unreachable over the network or is down or non-existent." },
     { "oracle_hadoop_hive_webhcat_response_status_clear",                "{0} is Up." },
     { "service_role",                                                    "Role" },
     { "cloudera_event_id",                                               "Event ID" },
     { "cloudera_event_content",                                          "Event Content" },
     { "event_severity",                                                  "Severity" },
     { "event_url",                                                       "Url" },
     { "cmClusterName",                                                   "Hadoop Cluster Name" },
     { "cloudera_events",                                                 "Cloudera Manger Events" },
     { "hadoop_service",                                                  "Service" },
     { "cmServiceName",                                                   "Service Name" },
     { "cloudera_event_msg",                                              "Cloudera message: {0}. For details visit: {1}" },
     { "alerts_rate",                                                     "Alerts" },
     { "cpu_system_rate",                                                 "Total system CPU" },
     { "cpu_user_rate",                                                   "Total CPU user time" },
     { "events_critical_rate",                                            "Critical events" },
     { "events_important_rate",                                           "Important events" },
     { "events_informational_rate",                                       "Informational Events" },
     { "threshold_metric_msg",                                            "{0} (per second) is {1}" },
     { "hadoop_hive_webhcat_response",                                     "Response" },
     { "hadoop_hive_webhcat_rolestate",                                    "Role State" },
     { "hadoop_hive_webhcat_status",                                       "Status" },
  };
  
}
