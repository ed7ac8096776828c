/*
 * Holds the lookup keys for the DAS message bundle. Each constant's value is the same text as its
 * name, and DASMsg maps every constant here to one English string. Code that names a message
 * through a constant gets a compile error on a misspelling, where a literal key would only fail at
 * lookup with MissingResourceException. A new message needs both a constant here and a row in
 * DASMsg. The order of constants here differs from the bundle's row order, which does not matter
 * because lookup goes by key.
 */
package oracle.sysman.emas.rsc.iam;

public class DASMsgID
{
  /**
   * In DASMsg the ten DAS_LOG_* keys map to OFF, SEVERE, WARNING, INFO, CONFIG, FINE, FINER,
   * FINEST, INHERIT and ALL. All but INHERIT are names that java.util.logging.Level.parse accepts.
   */
  public static final String DAS_LOG_OFF                    = "DAS_LOG_OFF";
  public static final String DAS_LOG_SEV                    = "DAS_LOG_SEV";
  public static final String DAS_LOG_WAR                    = "DAS_LOG_WAR";
  public static final String DAS_LOG_INF                    = "DAS_LOG_INF";
  public static final String DAS_LOG_CON                    = "DAS_LOG_CON";
  public static final String DAS_LOG_FIN                    = "DAS_LOG_FIN";
  public static final String DAS_LOG_FINER                  = "DAS_LOG_FINER";
  public static final String DAS_LOG_FINEST                 = "DAS_LOG_FINEST";
  public static final String DAS_LOG_INH                    = "DAS_LOG_INH";
  public static final String DAS_LOG_ALL                    = "DAS_LOG_ALL";
  public static final String DAS_NAME                       = "DAS_NAME";
  public static final String DAS_SHORT_NAME                 = "DAS_SHORT_NAME";
  public static final String DAS_HOME                       = "DAS_HOME";
  public static final String CONN_POOL_OVERVIEW             = "CONN_POOL_OVERVIEW";
  /**
   * The titles for PERFORMANCE_SECTION_HEADER and LOAD_SECTION_HEADER state a fixed five-minute
   * window in their text.
   */
  public static final String PERFORMANCE_SECTION_HEADER     = "PERFORMANCE_SECTION_HEADER";
  public static final String LOAD_SECTION_HEADER            = "LOAD_SECTION_HEADER";
  public static final String CONN_POOL_ACTIVITY_HEADER      = "CONN_POOL_ACTIVITY_HEADER";
  public static final String SESSION_ACTIVITY_HEADER        = "SESSION_ACTIVITY_HEADER";
  public static final String PERFORMANCE_HISTORY            = "PERFORMANCE_HISTORY";
  public static final String AVG_REQ_PROC_TIME_LABEL        = "AVG_REQ_PROC_TIME_LABEL";
  public static final String TOT_REQ_PROC_TIME_LABEL        = "TOT_REQ_PROC_TIME_LABEL";
  public static final String AVG_LDAP_CONN_OP_TIME_LABEL    = "AVG_LDAP_CONN_OP_TIME_LABEL";
  public static final String TOTAL_CONN_LABEL               = "TOTAL_CONN_LABEL";
  public static final String CAPTURED_CONN_LABEL            = "CAPTURED_CONN_LABEL";
  public static final String RELEASED_CONN_LABEL            = "RELEASED_CONN_LABEL";
  public static final String TOTAL_REQUESTS_LABEL           = "TOTAL_REQUESTS_LABEL";
  public static final String ACTIVE_SESSIONS_LABEL          = "ACTIVE_SESSIONS_LABEL";
  public static final String NEW_SESSIONS_LABEL             = "NEW_SESSIONS_LABEL";
  public static final String DAS_ADMIN_MENU                 = "DAS_ADMIN_MENU";
  public static final String DAS_MENU                       = "DAS_MENU";
  public static final String PERFORMANCE_SUMMARY_MENU       = "PERFORMANCE_SUMMARY_MENU";
  public static final String DAS_SERVER_CONF_SETTINGS_MENU  = "DAS_SERVER_CONF_SETTINGS_MENU";
  public static final String CONFIG_SERVER_SETTINGS         = "CONFIG_SERVER_SETTINGS";
  public static final String HEADER_NAME_DIAG_SETTINGS      = "HEADER_NAME_DIAG_SETTINGS";
  public static final String LOG_LEVEL                      = "LOG_LEVEL";
  public static final String OID_URL                        = "OID_URL";
  public static final String CPU_UTIL                       = "CPU_UTIL";
  public static final String MEM_UTIL                       = "MEM_UTIL";
  public static final String ERRORS                         = "ERRORS";
  public static final String DISPLAY_DIAGNOSTICS            = "DISPLAY_DIAGNOSTICS";
  public static final String DISPLAY_DIAGNOSTICS_DESC       = "DISPLAY_DIAGNOSTICS_DESC";
  public static final String HEADER_NAME_GENERAL_SETTINGS   = "HEADER_NAME_GENERAL_SETTINGS";
  /**
   * The text for RESET_PASSWORD contains literal double quotes, escaped in the Java source, and
   * getString returns them unchanged.
   */
  public static final String RESET_PASSWORD                 = "RESET_PASSWORD";
  public static final String HOME_PAGE                      = "HOME_PAGE";
  public static final String CONSOLE_HOME_PAGE              = "CONSOLE_HOME_PAGE";
  public static final String HEADER_NAME_SEARCH_SETTINGS    = "HEADER_NAME_SEARCH_SETTINGS";
  public static final String SEARCH_SIZE_LIMIT              = "SEARCH_SIZE_LIMIT";
  public static final String SEARCH_TIME_LIMIT              = "SEARCH_TIME_LIMIT";
  public static final String HEADER_NAME_CONN_POOL_SETTINGS = "HEADER_NAME_CONN_POOL_SETTINGS";
  public static final String MAX_CONN                       = "MAX_CONN";
  public static final String MIN_CONN                       = "MIN_CONN";
  public static final String REVERT                         = "REVERT";
  public static final String APPLY                          = "APPLY";
  public static final String OID_DAS_HOME                   = "OID_DAS_HOME";
  public static final String OID_EUSER_HOME                 = "OID_EUSER_HOME";
  public static final String DAS_INITIALIZE_DATA_FAILED     = "DAS_INITIALIZE_DATA_FAILED";
  /**
   * The text for MBEAN_LOOKUP_FAILED_DETAILED_MSG is a complete sentence with no {0} slot, so it
   * can be shown exactly as returned.
   */
  public static final String MBEAN_LOOKUP_FAILED_DETAILED_MSG = "MBEAN_LOOKUP_FAILED_DETAILED_MSG";             
  /**
   * REVERT_FAILED_DETAILED_MSG and UPDATE_FAILED_DETAILED_MSG are the only keys whose text holds a
   * {0} argument. If that text is run through MessageFormat, any apostrophe later added to it must
   * be written as two apostrophes. Otherwise a single apostrophe opens a quoted section and the
   * slot prints literally.
   */
  public static final String REVERT_FAILED_DETAILED_MSG     = "REVERT_FAILED_DETAILED_MSG";
  /**
   * Each failed or succeeded operation has a HEADER_MSG key for a one-line title and a
   * DETAILED_MSG key for the fuller text, and the two are looked up independently.
   */
  public static final String REVERT_FAILED_HEADER_MSG       = "REVERT_FAILED_HEADER_MSG";
  public static final String UPDATE_FAILED_DETAILED_MSG     = "UPDATE_FAILED_DETAILED_MSG";
  public static final String UPDATE_FAILED_HEADER_MSG       = "UPDATE_FAILED_HEADER_MSG";
  public static final String UPDATE_SUCCEEDED_DETAILED_MSG  = "UPDATE_SUCCEEDED_DETAILED_MSG";
  public static final String UPDATE_SUCCEEDED_HEADER_MSG    = "UPDATE_SUCCEEDED_HEADER_MSG";
  public static final String DAS_CONSOLE_URL_TITLE          = "DAS_CONSOLE_URL_TITLE";
  public static final String DAS_CONSOLE_SAVE_FAILED        = "DAS_CONSOLE_SAVE_FAILED";
  /**
   * DAS_CONSOLE_URL and DAS_CONSOLE_URL_TITLE map to different texts, "DAS URL" and "DAS Console
   * URL", so the two keys are not interchangeable.
   */
  public static final String DAS_CONSOLE_URL                = "DAS_CONSOLE_URL"; 
}
