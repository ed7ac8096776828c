/*
 * Holds the base display strings for the Impala server target as a java.util.ListResourceBundle
 * keyed by the constants in oracle_hadoop_impalaMsgID. It differs from the Hue and Impala daemon
 * bundles in three ways: its response, state and status keys carry only the hadoop_impala_ prefix,
 * it has no CPU or informational-event keys, and it adds rate keys aggregated across Impala
 * daemons plus an impala_rate_metrics label.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impalaMsg extends ListResourceBundle
{
  /**
   * Returns the same static table on every call; ListResourceBundle reads it once, on first
   * lookup, into its own key map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The assignments_rate_across_impalads and total_assignments_rate_across_impalads rows carry the
   * same text, so both show the same label. threshold_metric_msg needs two arguments; for example,
   * Queries and 12 give "Queries (per second) is 12".
   */
  static final Object[][] contents = {
	{"oracle_hadoop_impala", "Hadoop Impala Server"},
	{"metric_url", "REST Fetchlet Base URL"},
	{"hadoop_impala_response", "Response"},
    {"hadoop_impala_state", "Service State"},
    {"hadoop_impala_status", "Status"},
    {"cm_url", "Cloudera Manager Url"},
    {"metric_metadata", "REST Fetchlet Resource Metadata"},
    {"cm_cred_type", "Cloudera Manager Credential Type"},
    {"cmTargetName", "Cloudera Manager Target Name"},
    {"oracle_hadoop_impala_response_status", "{0} is unreachable over the network or is down or non-existent."},
    {"oracle_hadoop_impala_response_status_clear", "{0} is Up."},
    {"service_role", "Role"},
    {"cloudera_event_id", "Event ID"},
    {"cloudera_event_content", "Event Content"},
    {"event_severity", "Severity"},
    {"event_url", "Url"},
    {"cmClusterName", "Hadoop Cluster Name"},
    {"cloudera_events", "Cloudera Manger Events"},
    {"hadoop_service", "Service"},
    {"cmServiceName", "Service Name"},
    {"cloudera_event_msg", "Cloudera message: {0}. For details visit: {1}"},
    {"alerts_rate", "Alerts"},
    {"alerts_rate_across_impalads", "Alerts aggregate computed across all Impala Daemons."},
    {"assignments_rate_across_impalads", "Total Assignments aggregate computed across all Impala Daemons."},
    {"events_critical_rate", "Critical events"},
    {"events_important_rate", "Important events"},
    {"events_critical_rate_across_impalads", "Critical Events aggregate computed across all Impala Daemons."},
    {"threshold_metric_msg", "{0} (per second) is {1}"},
    {"num_fragments_rate_across_impalads", "Query Fragments aggregate computed across all Impala Daemons."},
    {"num_queries_rate_across_impalads", "Queries aggregate computed across all Impala Daemons."},
    {"total_assignments_rate_across_impalads", "Total Assignments aggregate computed across all Impala Daemons."},
    {"local_assignments_rate_across_impalads", "Total Local Assignments aggregate computed across all Impala Daemons."},
    {"total_num_fragments_rate_across_impalads", "Total Query Fragments aggregate computed across all Impala Daemons."},
    {"total_num_queries_rate_across_impalads", "Total Queries aggregate computed across all Impala Daemons."},
    {"impala_rate_metrics", "Impala Server Rate Metrics"}
  };
}
