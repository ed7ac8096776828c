/*
 * Holds the English names and alert texts for Cloudera Manager targets, looked up by key through
 * getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_cloudera_manager target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_cloudera_managerMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Some keys here differ from the other target bundles, such as cmUrl rather than cm_url and the
   * oracle_hadoop_cm_ prefix on the status texts. Lookups are exact, so callers must use these
   * spellings. Each bundle is searched only with its own parent chain, so a key shared with
   * another bundle never collides.
   */
  static final Object[][] contents =
  {
    {"oracle_cloudera_manager", "Cloudera Manager"},
    {"hadoop_cm_response", "Response"},
    {"hadoop_cm_state", "Service State"},
    {"hadoop_cm_status", "Status"},
    {"cm_component_status", "Cloudera Manager Component Status"},
    {"event_server_status", "Event Server Status"},
    {"host_monitor_status", "Host Monitor Status"},
    {"activity_monitor_status", "Activity Monitor Status"},
    {"reports_manager_status", "Reports Manager Status"},
    {"alert_publisher_status", "Alert Publisher Status"},
    {"service_monitor_status", "Service Monitor Status"},
    {"cm_cred_type", "Cloudera Manager Credential Type"},
    {"cmUrl", "REST Fetchlet Base URL"},
    {"oracle_hadoop_cm_response_status_clear", "{0} is Up."},
    {"oracle_hadoop_cm_response_status", "{0} is unreachable over the network or is down or non-existent."},
    {"cmClusterName", "Hadoop Cluster Name"}
  };
}
