/*
 * Holds the English strings for KTS targets: the type name, REST and Cloudera Manager connection
 * properties, event fields and per-second rate metrics.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_hadoop_kts target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_hadoop_ktsMsg extends ListResourceBundle
{
  /**
   * Returns the table that ListResourceBundle turns into its lookup map. Every value must be a
   * String, because getString on a non-String value throws ClassCastException.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * cloudera_event_msg has two slots, the message in {0} and the details link in {1}. With "disk
   * full" and a link L it reads "Cloudera message: disk full. For details visit: L". Keys are
   * scoped to this bundle, so names shared with the KMS and KDC bundles cause no clash.
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_kts", "KTS"},
    {"metric_url", "REST Fetchlet Base URL"},
    {"oracle_hadoop_kts_response", "Response"},
    {"oracle_hadoop_kts_state", "Service State"},
    {"oracle_hadoop_kts_status", "Status"},
    {"cm_url", "Cloudera Manager Url"},
    {"metric_metadata", "REST Fetchlet Resource Metadata"},
    {"cm_cred_type", "Cloudera Manager Credential Type"},
    {"cmTargetName", "Cloudera Manager Target Name"},
    {"oracle_hadoop_kts_response_status", "{0} is unreachable over the network or is down or non-existent."},
    {"oracle_hadoop_kts_response_status_clear", "{0} is Up."},
    {"service_role", "Role"},
    {"cloudera_event_id", "Event ID"},
    {"cloudera_event_content", "Event Content"},
    {"event_severity", "Severity"},
    {"event_url", "Url"},
    {"cmClusterName", "Hadoop Cluster Name"},
    {"cloudera_events", "Cloudera Manager Events"},
    {"hadoop_service", "Service"},
    {"cmServiceName", "Service Name"},
    {"cloudera_event_msg", "Cloudera message: {0}. For details visit: {1}"},
    {"alerts_rate", "Alerts"},
    {"cpu_system_rate", "Total system CPU"},
    {"cpu_user_rate", "Total CPU user time"},
    {"events_critical_rate", "Critical events"},
    {"events_important_rate", "Important events"},
    {"events_informational_rate", "Informational Events"},
    {"threshold_metric_msg", "{0} (per second) is {1}"}
  };
}
