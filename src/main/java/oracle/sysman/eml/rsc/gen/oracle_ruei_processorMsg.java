/*
 * Supplies English display text for the RUEI processor target's properties, metrics, metric
 * columns and threshold alerts through the standard ResourceBundle lookup. The keys are written
 * here as string literals, so this table alone fixes them: getString("report_lag") returns "Report
 * Lag (ms)" and getString("TARGET_NAME") returns "RUEI Processor Engine". The base
 * ListResourceBundle reads the rows through getContents and answers lookups from them. Each key
 * ending in _alert holds an alert text whose {0}, {1} and {2} the wording places as the observed
 * value, the warning threshold and the critical threshold.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Target Metadata Constants.
 *
 *     Property Keys are localized User Friendly Names
 *         of Target Properties.
 *     Metric or Metric Column Keys are localized User Friendly Names
 *         of Metric or Metric Columns.
 *     Message Keys are localized messages usually associated
 *         with NLSID.
 *
 */
public class oracle_ruei_processorMsg extends ListResourceBundle
{
  /**
   * Gives the base class the 57 rows it builds its lookup from; each row holds a non-null String
   * key at index 0 and its text at index 1. Every key in this table is distinct, so each lookup
   * reaches its own row. Keys match exactly, case included, so a caller must pass the literal as
   * written here, for example "service_call_without_session_page_alert" for the
   * service-call-without-session alert.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so all instances share the same rows.
    // With value 120, warning 100 and critical 200 filled into the placeholders, the
    // report_lag_alert text reads "Report Lag (ms) 120 crossed warning (100) or critical (200)
    // threshold". A key found in no row here and in no parent bundle makes getString throw
    // MissingResourceException.
    return contents;
  }

  /**
   * Constant fields containing data.
   */
  static final Object[][] contents =
    {
      {"TARGET_NAME", "RUEI Processor Engine"},
      {"RUEI_PROCESSOR_NAME", "RUEI Processor Engine Name"},
      {"RUEI_PROCESSOR_PORT", "Port"},
      {"RUEI_PROCESSOR_ISSSL", "Use SSL"},
      {"RUEI_PROCESSOR_HOSTNAME", "Host Name"},
      {"CRED_TYPE", "Alias Credential Type"},
      {"CRED_ALIAS", "Alias (i.e. username, encryption key, signature key, etc)"},
      {"CRED_PASSWORD", "Password for the alias"},
      {"NLSID_RESPONSE", "Response"},
      {"COL_STATUS", "status"},
      {"CRED_CSFKEY", "Alias CSF Key"},
      {"CRED_TYPE_CSF", "CSF-Key Credential Type"},
      {"PROP_RESPONSE_SECURITY_POLICY", "[Response] Authentication/Web Service Policy"},
      {"PROP_RESPONSE_SERVICE_ENDPOINT", "[Response] Web Service Endpoint URL"},
      {"RESPONSE_STATUS_DOWN", "The RUEI Processor Engine is down"},
      {"RESPONSE_STATUS_DOWN_CLEAR", "CLEARED - The RUEI Processor Engine is up"},
      {"RUEI_PROCESSOR_ORACLEHOME", "Oracle Home"},
      {"hits_processing", "Hits Processing"},
      {"hits_on_defined_page", "Hits on Defined Page (per minute)"},
      {"hits_on_undefined_page", "Hits on Undefined Page (per minute)"},
      {"hits_spurious", "Hits Spurious (per minute)"},
      {"pages_processing", "Pages Processing"},
      {"defined_page", "Defined Pages (per minute)"},
      {"undefined_page", "Undefined Pages (per minute)"},
      {"sessions_processing", "Sessions Processing"},
      {"page_views_with_session", "Page Views with Session (per minute)"},
      {"page_views_without_session", "Page Views without Session (per minute)"},
      {"service_call_with_session", "Service Call with Session (per minute)"},
      {"service_call_without_session", "Service Call without Session (per minute)"},
      {"advanced", "Advanced"},
      {"lines_read_in_logfile", "Lines Read in Logfile (per minute)"},
      {"lines_used_in_logfile", "Lines Used in Logfile (per minute)"},
      {"lines_ignored_in_logfile", "Lines Ignored in Logfile (per minute)"},
      {"delayed", "Logfile Delayed (true/false)"},
      {"report_lag", "Report Lag (ms)"},
      {"alert_lag", "Alert Lag (ms)"},
      {"performance", "Performance"},
      {"mem_usage", "Memory Usage (KB)"},
      {"cpu_usage_perc", "CPU Usage %"},
      {"em__sys__standard_percent", "%"},
      {"hits_on_defined_page_alert", "Hits on Defined Page (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"hits_on_undefined_page_alert", "Hits on Undefined Page (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"hits_spurious_alert", "Hits Spurious (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"defined_page_alert", "Defined Pages (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"undefined_page_alert", "Undefined Pages (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"page_views_with_session_alert", "Page Views with Session (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"page_views_without_session_alert", "Page Views without Session (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"service_call_with_session_alert", "Service Call with Session (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"service_call_without_session_page_alert", "Service Call without Session (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"lines_read_in_logfile_alert", "Lines Read in Logfile (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"lines_used_in_logfile_alert", "Lines Used in Logfile (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"lines_ignored_in_logfile_alert", "Lines Ignored in Logfile (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"delayed_alert", "Logfile Delayed {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"report_lag_alert", "Report Lag (ms) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"alert_lag_alert", "Alert Lag (ms) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"cpu_usage_perc_alert", "CPU Usage % (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"},
      {"mem_usage_alert", "Memory Usage (KB) (per minute) {0} crossed warning ({1}) or critical ({2}) threshold"}
  };
}  /* End oracle_ruei_processor  */
