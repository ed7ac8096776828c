package oracle.sysman.emai.rsc.ucm;

/**
   This holds the return IDs which UCMMsg.java need to map. Remeber that if you
   add a new ID in here you should also add a mapping for it in the MsgID -> ResourceString
   mapping in UCMMsg.java
 */
public final class UCMMsgID
{

  /** constants only, no instances **/
  private UCMMsgID()
  {
  }

  //  menu and navigation tree names
  public static final String MENU_TARGET_NAME = "MENU_TARGET_NAME";
  /**
   * Each constant's value equals its own name, so a key can be passed or logged and still be
   * recognised, but renaming one changes the lookup key and needs the matching entry in UCMMsg
   * renamed with it.
   */
  public static final String MENU_HOME = "MENU_HOME";
  public static final String MENU_START = "MENU_START";
  public static final String MENU_RESTART = "MENU_RESTART";
  public static final String MENU_SHUTDOWN = "MENU_SHUTDOWN";
  public static final String MENU_BLACKOUT = "MENU_BLACKOUT";
  public static final String MENU_CONFIGURATION = "MENU_CONFIGURATION";
  public static final String MENU_ADMINISTRATION = "MENU_ADMINISTRATION";
  public static final String MENU_MONITOR_PERF_SUMMARY = "MENU_MONITOR_PERF_SUMMARY";
  public static final String NAV_TREE_CONTENT_MANAGEMENT_FOLDER = "NAV_TREE_CONTENT_MANAGEMENT_FOLDER";
  public static final String NAV_TREE_UCM_FOLDER = "NAV_TREE_UCM_FOLDER";
  public static final String NAV_TREE_CS_FOLDER = "NAV_TREE_CS_FOLDER";




  //Start of Configuration Page
  public static final String CONFIG_PAGE_TITLE = "CONFIG_PAGE_TITLE";
  /**
   * Every constant in this class is a resource key, not display text; the visible wording comes
   * from the bundle that maps the key.
   */
  public static final String CONFIG_PAGE_HEADER = "CONFIG_PAGE_HEADER";
  public static final String CONFIG_SUCCESS_MESSAGE = "CONFIG_SUCCESS_MESSAGE";
  public static final String SERVER_CONFIGURATION = "SERVER_CONFIGURATION";
  public static final String CONFIG_HTTP_ADDRESS = "CONFIG_HTTP_ADDRESS";
  /**
   * The _DESC and _EXCEPTION keys follow their base field key, so a new configuration field
   * usually needs all three keys plus a mapping for each.
   */
  public static final String CONFIG_HTTP_ADDRESS_DESC = "CONFIG_HTTP_ADDRESS_DESC";
  public static final String CONFIG_HTTP_ADDRESS_EXCEPTION = "CONFIG_HTTP_ADDRESS_EXCEPTION";
  public static final String CONFIG_SERVER_PORT = "CONFIG_SERVER_PORT";
  public static final String CONFIG_SERVER_PORT_DESC = "CONFIG_SERVER_PORT_DESC";
  public static final String CONFIG_SERVER_PORT_EXCEPTION = "CONFIG_SERVER_PORT_EXCEPTION";
  public static final String CONFIG_IPADDRESS_FILTER = "CONFIG_IPADDRESS_FILTER";
  public static final String CONFIG_IPADDRESS_FILTER_DESC = "CONFIG_IPADDRESS_FILTER_DESC";
  public static final String CONFIG_IPADDRESS_FILTER_EXCEPTION = "CONFIG_IPADDRESS_FILTER_EXCEPTION";
  public static final String CONFIG_USESSL = "CONFIG_USESSL";
  public static final String CONFIG_USESSL_DESC = "CONFIG_USESSL_DESC";
  public static final String CONFIG_MAIL_SERVER = "CONFIG_MAIL_SERVER";
  public static final String CONFIG_MAIL_SERVER_DESC = "CONFIG_MAIL_SERVER_DESC";
  public static final String CONFIG_MAIL_SERVER_EXCEPTION = "CONFIG_MAIL_SERVER_EXCEPTION";
  public static final String CONFIG_SMTP_PORT = "CONFIG_SMTP_PORT";
  public static final String CONFIG_SMTP_PORT_DESC = "CONFIG_SMTP_PORT_DESC";
  public static final String CONFIG_SMTP_PORT_EXCEPTION = "CONFIG_SMTP_PORT_EXCEPTION";
  public static final String CONFIG_ADMIN_MAIL_ADDRESS = "CONFIG_ADMIN_MAIL_ADDRESS";
  public static final String CONFIG_ADMIN_MAIL_ADDRESS_DESC = "CONFIG_ADMIN_MAIL_ADDRESS_DESC";
  public static final String CONFIG_ADMIN_MAIL_ADDRESS_EXCEPTION = "CONFIG_ADMIN_MAIL_ADDRESS_EXCEPTION";
  public static final String EMAIL_CONFIGURATION = "EMAIL_CONFIGURATION";
  /**
   * A key with no mapping in UCMMsg is only found missing at lookup time, since nothing here ties
   * the two lists together.
   */
  public static final String ERROR_UPDATING_CONFIGURATION = "ERROR_UPDATING_CONFIGURATION";
  //  End Of Configuration Page

//  Begining of Home page
  public static final String HOME_PAGE_TITLE = "HOME_PAGE_TITLE";
  public static final String HOME_SUMMARY = "HOME_SUMMARY";
  public static final String GENERIC_INFO = "GENERIC_INFO";
  public static final String CSUPTIME = "CSUPTIME";
  public static final String CSVERSION = "CSVERSION";
  public static final String CSPATH = "CSPATH";
  public static final String HOME_RESOURCE_CENTER = "HOME_RESOURCE_CENTER";
  // Resource Center content in HomePage
  public static final String HOME_CHART = "HOME_CHART";
  public static final String HOME_ALERTS = "HOME_ALERTS";
  public static final String RESCTR_INTRO_TO_UCM = "RESCTR_INTRO_TO_UCM";
  public static final String RESCTR_START_STOP_UCM = "RESCTR_START_STOP_UCM";
  public static final String RESCTR_CONFIGURE_UCM = "RESCTR_CONFIGURE_UCM";
  public static final String RESCTR_MONITOR_UCM = "RESCTR_MONITOR_UCM";
  public static final String RESCTR_UCM_RESOURCES_ON_OTN = "RESCTR_UCM_RESOURCES_ON_OTN";
  public static final String RESCTR_GETTING_STARTED = "RESCTR_GETTING_STARTED";
// End of Home Page

//Start of Breadcrumbs
  public static final String MBEAN_BROWSER_BREADCRUMB = "MBEAN_BROWSER_BREADCRUMB";
  public static final String PERF_PAGE_BREADCRUMB = "PERF_PAGE_BREADCRUMB";
  public static final String LOG_PAGE_CONFIG_BREADCRUMB = "LOG_PAGE_CONFIG_BREADCRUMB";

// End of Breadcrumbs


  /// Beginning of shutdown, log and performance page strings
  public static final String MENU_SHUTDOWN_CONFIRMATION = "MENU_SHUTDOWN_CONFIRMATION";
  public static final String MENU_SHUTDOWN_POST_QUESTION = "MENU_SHUTDOWN_POST_QUESTION";
  /**
   * YES and NO are plain keys too; they are the captions of the shutdown confirmation answers, not
   * boolean values.
   */
  public static final String YES = "YES";
  public static final String NO = "NO";
  public static final String MENU_LOGS = "MENU_LOGS";
  public static final String MENU_VIEW_LOGS = "MENU_VIEW_LOGS";
  public static final String PERF_PAGE_MOST_RECENT_VALUES = "PERF_PAGE_MOST_RECENT_VALUES";
  public static final String PERF_PAGE_SERVICE_REQUESTS = "PERF_PAGE_SERVICE_REQUESTS";

  /// Beginning of status strings

  // UCMServer registers as SRMT service in terms of Target Lifecycle Status
  public static final String SRVR_RUNNING = "SRVR_RUNNING";
  /**
   * These three keys belong to the Target Lifecycle Status set named above, while the SRVR_STATE_
   * keys below belong to the Availability Status set, so a status value must be mapped within its
   * own set.
   */
  public static final String SRVR_FAILED = "SRVR_FAILED";
  public static final String SRVR_ADMIN = "SRVR_ADMIN";

  // UCMServer registers as JSR145 service in terms of Availability Status
  public static final String SRVR_STATE_NEW = "SRVR_STATE_NEW";
  public static final String SRVR_STATE_PREPARED = "SRVR_STATE_PREPARED";
  public static final String SRVR_STATE_RETIRED = "SRVR_STATE_RETIRED";
  public static final String SRVR_STATE_UPDATE_PENDING = "SRVR_STATE_UPDATE_PENDING";

  // WLAppServer registers as controllerAppServer service in terms of Target Lifecycle Status
  public static final String SRVR_SHUTDOWN = "SRVR_SHUTDOWN";
  /**
   * SRVR_SHUTDOWN and SRVR_SHUTTING_DOWN are separate keys, one for the stopped state and one for
   * the state in progress, and must not be merged.
   */
  public static final String SRVR_STARTING = "SRVR_STARTING";
  public static final String SRVR_STANDBY = "SRVR_STANDBY";
  public static final String SRVR_SUSPENDING = "SRVR_SUSPENDING";
  public static final String SRVR_FORCE_SUSPENDING = "SRVR_FORCE_SUSPENDING";
  public static final String SRVR_RESUMING = "SRVR_RESUMING";

  /**
   * This group follows the WebLogic lifecycle states but sits outside the heading above, so adding
   * a state here still means adding its mapping in UCMMsg.
   */
  public static final String SRVR_SHUTTING_DOWN = "SRVR_SHUTTING_DOWN";
  public static final String SRVR_UNKNOWN = "SRVR_UNKNOWN";
  public static final String SRVR_SHUTDOWN_PENDING = "SRVR_SHUTDOWN_PENDING";
  public static final String SRVR_SHUTDOWN_IN_PROCESS = "SRVR_SHUTDOWN_IN_PROCESS";

  // WLAppServer registers as WebLogicServer service in terms of Availability Status
  public static final String SRVR_FAILED_RESTARTING = "SRVR_FAILED_RESTARTING";
  /**
   * Failure keys are split by whether the server restarts, cannot restart or can migrate, so a
   * caller must pick the exact one rather than SRVR_FAILED.
   */
  public static final String SRVR_ACTIVATE_LATER = "SRVR_ACTIVATE_LATER";
  public static final String SRVR_FAILED_NOT_RESTARTABLE = "SRVR_FAILED_NOT_RESTARTABLE";
  public static final String SRVR_FAILED_MIGRATABLE = "SRVR_FAILED_MIGRATABLE";

  // Remote FusionApp registers in terms of Target Lifecycle Status
  public static final String SRVR_DISCOVERED = "SRVR_DISCOVERED";

  /**
   * Kept apart from SRVR_SHUTTING_DOWN so a forced shutdown can be shown with its own wording.
   */
  public static final String SRVR_FORCE_SHUTTING_DOWN = "SRVR_FORCE_SHUTTING_DOWN";
  
  /**
   * This key reports a missing JRF template and is not a lifecycle state, though it shares the
   * SRVR_ prefix.
   */
  public static final String SRVR_JRF_TEMPLATE_NOT_APPLIED = "SRVR_JRF_TEMPLATE_NOT_APPLIED";

  /// End of status strings

}
