/*
 * Supplies English labels and message patterns for the Hive Gateway target through a
 * ListResourceBundle whose getContents returns one static key-to-text table. Its keys follow the
 * Hive service bundle with a gateway prefix, with one difference. The closing
 * hadoop_hive_gateway_* group labels a role state, while the oracle_hadoop_hive_gateway_state key
 * labels a service state. ResourceBundle.getBundle reaches this class through its fully qualified
 * name and searches any locale-suffixed class of that name before it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_gatewayMsg extends ListResourceBundle {
  /**
   * No copy is made, so each call yields the same static array.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Each inner array is a key followed by its text. ListResourceBundle puts the rows into a map on
   * first lookup, so a duplicate key keeps the later row's text without warning, and a null entry
   * throws NullPointerException. Patterns use MessageFormat syntax, so the response-status pattern
   * formatted with "Hive Gateway" reads "Hive Gateway is unreachable over the network or is down
   * or non-existent."
   */
  static final Object[][] contents =
    {
     { "oracle_hadoop_hive_gateway",                                      "Hive Gateway"} ,
     { "metric_url",                                                      "REST Fetchlet Base URL" },
     { "oracle_hadoop_hive_gateway_response",                             "Response" },
     { "oracle_hadoop_hive_gateway_state",                                "Service State" },
     { "oracle_hadoop_hive_gateway_status",                               "Status" },
     { "cm_url",                                                          "Cloudera Manager Url" },
     { "metric_metadata",                                                 "REST Fetchlet Resource Metadata" },
     { "cm_cred_type",                                                    "Cloudera Manager Credential Type" },
     { "cmTargetName",                                                    "Cloudera Manager Target Name" },
     { "oracle_hadoop_hive_gateway_response_status",                      "{0} is unreachable over the network or is down or non-existent." },
     { "oracle_hadoop_hive_gateway_response_status_clear",                "{0} is Up." },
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
     { "hadoop_hive_gateway_response",                                     "Response" },
     { "hadoop_hive_gateway_rolestate",                                    "Role State" },
     { "hadoop_hive_gateway_status",                                       "Status" },
  };
  
}
