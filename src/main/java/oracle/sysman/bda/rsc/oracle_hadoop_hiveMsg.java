/*
 * Maps the Hive service target's message keys to English labels and message patterns, handed out
 * through getContents as a ListResourceBundle. Besides labels for status, response and state, it
 * carries labels for rate metrics and a threshold message pattern. The oracle_hadoop_hive_* and
 * hadoop_hive_* keys for status, response and state map to identical text, so either spelling
 * finds the same words.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hiveMsg extends ListResourceBundle {
  /**
   * Returns the one static table on every call, and ListResourceBundle turns it into its lookup
   * map on first use.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Patterns follow java.text.MessageFormat syntax. With the arguments "Alerts" and 3,
   * threshold_metric_msg gives "Alerts (per second) is 3", and cloudera_event_msg takes a message
   * as {0} and a link as {1}. A single quote starts quoted text in that syntax, so any apostrophe
   * added to a pattern must be written twice.
   */
  static final Object[][] contents =
    {
     { "oracle_hadoop_hive",                                      "Hive"} ,
     { "metric_url",                                              "REST Fetchlet Base URL" },
     { "oracle_hadoop_hive_response",                             "Response" },
     { "oracle_hadoop_hive_state",                                "Service State" },
     { "oracle_hadoop_hive_status",                               "Status" },
     { "cm_url",                                                  "Cloudera Manager Url" },
     { "metric_metadata",                                         "REST Fetchlet Resource Metadata" },
     { "cm_cred_type",                                            "Cloudera Manager Credential Type" },
     { "cmTargetName",                                            "Cloudera Manager Target Name" },
     { "oracle_hadoop_hive_response_status",                      "{0} is unreachable over the network or is down or non-existent." },
     { "oracle_hadoop_hive_response_status_clear",                "{0} is Up." },
     { "service_role",                                            "Role" },
     { "cloudera_event_id",                                       "Event ID" },
     { "cloudera_event_content",                                  "Event Content" },
     { "event_severity",                                          "Severity" },
     { "event_url",                                               "Url" },
     { "cmClusterName",                                           "Hadoop Cluster Name" },
     { "cloudera_events",                                         "Cloudera Manger Events" },
     { "hadoop_service",                                          "Service" },
     { "cmServiceName",                                           "Service Name" },
     { "cloudera_event_msg",                                      "Cloudera message: {0}. For details visit: {1}" },
     { "alerts_rate",                                             "Alerts" },
     { "cpu_system_rate",                                         "Total system CPU" },
     { "cpu_user_rate",                                           "Total CPU user time" },
     { "events_critical_rate",                                    "Critical events" },
     { "events_important_rate",                                   "Important events" },
     { "events_informational_rate",                               "Informational Events" },
     { "threshold_metric_msg",                                    "{0} (per second) is {1}" },
     { "hadoop_hive_status",                                      "Status" },
     { "hadoop_hive_response",                                    "Response" },
     { "hadoop_hive_state",                                       "Service State" },
   };
  
}
