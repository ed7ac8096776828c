/*
 * Supplies the display text for the DAS pages as a java.util.ListResourceBundle whose keys are the
 * string constants of DASMsgID. A caller obtains the bundle, typically through
 * ResourceBundle.getBundle with this class's fully qualified name, and asks for a key.
 * ListResourceBundle calls getContents once to build its lookup map and answers later requests
 * from that map. The table covers log level names, page and menu titles, metric labels,
 * configuration field labels, and the header and detail texts of success and failure messages. Two
 * of the detail messages carry a {0} slot for a failure text.
 */
package oracle.sysman.emas.rsc.iam;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so it acts as the base bundle for its family. If a
 * locale-specific sibling class exists, it needs to list only the keys whose text differs. Lookups
 * for keys it lacks fall through to these values through the ResourceBundle parent chain, and a
 * key found nowhere makes getString throw MissingResourceException.
 */
public class DASMsg extends ListResourceBundle
{
  /**
   * Overridden method of <code>ListResourceBundle</code>
   * 
   * @return Messages as key value pairs.
   * 
   * @see ListResourceBundle
   */
  public Object[][] getContents()
  {
    // Returns the static table itself, not a copy, so the lookup map is built from exactly these
    // rows. Each row must pair a non-null String key with a non-null value, or loading throws
    // NullPointerException or ClassCastException. If a key appeared twice, the later row would
    // replace the earlier one in the map. For example, getString(DASMsgID.APPLY) looks up "APPLY"
    // and gives "Apply". The text for REVERT_FAILED_DETAILED_MSG comes back with {0} untouched,
    // and MessageFormat.format(text, "timeout") turns it into "The revert operation failed with
    // the following message: timeout".
    return contents;
  }

  /**
   * Contents of resource list
   */
  static final Object[][] contents =
                                  {
                                      {DASMsgID.DAS_LOG_OFF, "OFF"},
                                      {DASMsgID.DAS_LOG_SEV, "SEVERE"},
                                      {DASMsgID.DAS_LOG_WAR, "WARNING"},
                                      {DASMsgID.DAS_LOG_INF, "INFO"},
                                      {DASMsgID.DAS_LOG_CON, "CONFIG"},
                                      {DASMsgID.DAS_LOG_FIN, "FINE"},
                                      {DASMsgID.DAS_LOG_FINER, "FINER"},
                                      {DASMsgID.DAS_LOG_FINEST, "FINEST"},
                                      {DASMsgID.DAS_LOG_INH, "INHERIT"},
                                      {DASMsgID.DAS_LOG_ALL, "ALL"},
                                      {DASMsgID.DAS_NAME, "DAS Server"},
                                      {DASMsgID.DAS_SHORT_NAME, "DAS"},
                                      {DASMsgID.DAS_HOME, "Home"},
                                      {DASMsgID.CONN_POOL_OVERVIEW, "Connection Pool Overview"},
                                      {DASMsgID.PERFORMANCE_SECTION_HEADER, "Response(last 5 minutes)"},
                                      {DASMsgID.LOAD_SECTION_HEADER, "Load (last 5 minutes)"},
                                      {DASMsgID.PERFORMANCE_HISTORY, "Response and Load History"},
                                      {DASMsgID.CONN_POOL_ACTIVITY_HEADER, "Connection Pool Activity"},
                                      {DASMsgID.SESSION_ACTIVITY_HEADER, "Session Activity"},
                                      {DASMsgID.AVG_REQ_PROC_TIME_LABEL, "Average HTTP Processing Time (ms)"},
                                      {DASMsgID.TOT_REQ_PROC_TIME_LABEL, "Total Request Processing Time (ms)"},
                                      {DASMsgID.AVG_LDAP_CONN_OP_TIME_LABEL, "Average LDAP Connection Operation Time (ms)"},
                                      {DASMsgID.TOTAL_CONN_LABEL, "Total LDAP Connections"},
                                      {DASMsgID.CAPTURED_CONN_LABEL, "Captured Connections"},
                                      {DASMsgID.RELEASED_CONN_LABEL, "Released Connections"},
                                      {DASMsgID.TOTAL_REQUESTS_LABEL, "Total HTTP Requests"},
                                      {DASMsgID.ACTIVE_SESSIONS_LABEL, "Active HTTP Sessions"},
                                      {DASMsgID.NEW_SESSIONS_LABEL, "New HTTP Sessions"},
                                      {DASMsgID.DAS_ADMIN_MENU, "Administration"},
                                      {DASMsgID.DAS_MENU, "Delegated Administration Server"},
                                      {DASMsgID.PERFORMANCE_SUMMARY_MENU, "Performance Summary"},
                                      {DASMsgID.DAS_SERVER_CONF_SETTINGS_MENU, "Server Properties"},
                                      {DASMsgID.CONFIG_SERVER_SETTINGS, "Configure Server Settings"},
                                      {DASMsgID.HEADER_NAME_DIAG_SETTINGS, "Diagnostics Settings"},
                                      {DASMsgID.LOG_LEVEL, "Java Logging Level"},
                                      {DASMsgID.OID_URL, "OID URL"},
                                      {DASMsgID.DISPLAY_DIAGNOSTICS, "On-Page Diagnostics"},
                                      {DASMsgID.DISPLAY_DIAGNOSTICS_DESC,
                                       "Selecting this option will result in the diagnostic messages being shown on the DAS pages."},
                                      {DASMsgID.HEADER_NAME_GENERAL_SETTINGS, "General Settings"},
                                      {DASMsgID.RESET_PASSWORD, "\"Forgot My Password\" Feature"},
                                      {DASMsgID.HOME_PAGE, "DAS Console Default Page"},
                                      {DASMsgID.CONSOLE_HOME_PAGE, "Self-Service Console Default Page"},
                                      {DASMsgID.HEADER_NAME_SEARCH_SETTINGS, "Group Page Search Settings"},
                                      {DASMsgID.SEARCH_SIZE_LIMIT, "LDAP Search Size Limit"},
                                      {DASMsgID.SEARCH_TIME_LIMIT, "LDAP Search Time Limit (ms)"},
                                      {DASMsgID.HEADER_NAME_CONN_POOL_SETTINGS, "LDAP Connection Pool Settings"},
                                      {DASMsgID.MAX_CONN, "Maximum LDAP Connections"},
                                      {DASMsgID.MIN_CONN, "Minimum LDAP Connections"},
                                      {DASMsgID.REVERT, "Revert"},
                                      {DASMsgID.APPLY, "Apply"},
                                      {DASMsgID.CPU_UTIL, "CPU Utilization"},
                                      {DASMsgID.MEM_UTIL, "Memory Utilization"},
                                      {DASMsgID.ERRORS, "Errors"},
                                      {DASMsgID.OID_DAS_HOME, "Default"},
                                      {DASMsgID.OID_EUSER_HOME, "Enterprise User Security"},
                                      {DASMsgID.DAS_INITIALIZE_DATA_FAILED, "Failed to read DAS configuration data."},
                                      {DASMsgID.MBEAN_LOOKUP_FAILED_DETAILED_MSG, "Unable to lookup the DAS config mbean. Ensure that the application is deployed correctly. Please contact administrator."},
                                      {DASMsgID.REVERT_FAILED_DETAILED_MSG, "The revert operation failed with the following message: {0}"},
                                      {DASMsgID.REVERT_FAILED_HEADER_MSG, "Revert operation failed."},
                                      {DASMsgID.UPDATE_FAILED_DETAILED_MSG, "The update operation failed with the following message: {0}"},
                                      {DASMsgID.UPDATE_FAILED_HEADER_MSG, "Update configuration parameters failed."},
                                      {DASMsgID.UPDATE_SUCCEEDED_DETAILED_MSG, "You have successfully updated the configuration parameters."},
                                      {DASMsgID.UPDATE_SUCCEEDED_HEADER_MSG, "Update of configuration parameters succeeded."},
                                      {DASMsgID.DAS_CONSOLE_URL_TITLE, "DAS Console URL"},
                                      {DASMsgID.DAS_CONSOLE_SAVE_FAILED, "Failed to save data. Please check log files for details."},
                                      {DASMsgID.DAS_CONSOLE_URL, "DAS URL"}
                                      };
}
