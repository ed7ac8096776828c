/*
 * Provides the English display text for the Hadoop Job History Server target as a
 * ListResourceBundle, where one static table pairs each message key with its label or message
 * pattern. ResourceBundle.getBundle finds the class by its fully qualified name used as the base
 * name. It tries locale-suffixed classes of that name first and falls back to this one, so
 * renaming the class or its package breaks those lookups.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg extends ListResourceBundle {
  /**
   * Hands back the shared static array itself, not a copy, on every call.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are {key, text} pairs that ListResourceBundle loads once into its lookup map. A repeated
   * key keeps the later row's text, and a null key or value throws NullPointerException during
   * that load.
   */
  static final Object[][] contents =
    {
     { "jobhistoryserverid",                                 "Job History Server ID"},
     { "metric_url",                                         "REST Fetchlet Base URL" },
     { "hadoop_historyserver_status",                        "Status" },
     { "cm_url",                                             "Cloudera Manager Url" },
     { "metric_metadata",                                    "REST Fetchlet Resource Metadata" },
     { "hadoop_historyserver_response",                      "Response" },
     { "cm_cred_type",                                       "Cloudera Manager Credential Type" },
     { "hadoop_historyserver_rolestate",                     "Role State" },
     { "oracle_hadoop_historyserver",                        "Hadoop Job History Server" },
     { "oracle_hadoop_historyserver_response_status",        "{0} is unreachable over the network or is down or non-existent." },
     { "oracle_hadoop_historyserver_response_status_clear",  "{0} is Up." },
     { "service_role",                                       "Role" },
     { "cloudera_event_id",                                  "Event ID" },
     { "cloudera_event_content",                             "Event Content" },
     { "event_severity",                                     "Severity" },
     { "event_url",                                          "Url" },
     { "cmClusterName",                                      "Hadoop Cluster Name" },
     { "cloudera_events",                                    "Cloudera Manger Events" },
     { "hadoop_service",                                     "Service" },
     { "cmServiceName",                                      "Service Name" },
     { "cmTargetName",                                       "Cloudera Manager Target Name" },
     { "cloudera_event_msg",                                 "Cloudera message: {0}. For details visit: {1}" },
   };

}
