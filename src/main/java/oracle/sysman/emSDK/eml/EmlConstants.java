package oracle.sysman.emSDK.eml;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
  * This interface contains all the constants used by classes belonging to
  * the <code>oracle.sysman.emSDK.eml</code> package.
  */
public interface EmlConstants
{

  /**
   * The number of rows to fetch at a time in a query to the Management Repository.
   */
  public static final int MAX_NUM_ROWS_FETCHED = 200;

  /**
   * The max allowed characters in a target name.
   */
  @Deprecated
  public final static int MAX_TARGET_NAME_SIZE = 256;

  /**
   * AVAIL_DOWN shares the value 0 with AVAIL_NORMAL, and AVAIL_UP shares 1 with
   * AVAIL_UNDER_MIGRATION. A switch or map keyed on these ints cannot tell the two sets apart, so
   * each set must only be compared within its own context.
   */
  @Deprecated
  public final static int AVAIL_DOWN   = 0;

  /**
   * Same value as AVAIL_UNDER_MIGRATION (1), so only compare it against other availability states.
   */
  @Deprecated
  public final static int AVAIL_UP   = 1;

  /**
   * AVAIL_DOWN through AVAIL_REM_HOST_UNREACHABLE form the run 0 to 7. The codes 41, 42 and 61
   * below sit well outside it, so a range check on 0..7 would not cover them.
   */
  @Deprecated
  public static final int AVAIL_ERROR  = 2;

  /**
   * Events of severity agent down means <b>metric</b> info is
   * missing or agent has access problems.
   * An "AVAIL_AGENT_DOWN" event in the Metric Timeline
   * column will not be accurate because the Timeline is based upon
   * PING data only.  Similarly, the Availability Charts will not be
   * accurate if <code>ESEVerity.AVAIL_AGENT_DOWN</code> events are not entered into the
   * timeline.
   */
  @Deprecated
  public static final int AVAIL_AGENT_DOWN   = 3;

  /**
   * Used to initialize severity_code_c column in the
   * respective partitions (based on the tims flag)
   * in the all_metric_pings table,
   * when a PING metric fails with errors_not_inserted state.
  */
  @Deprecated
  public final static int AVAIL_UNREACHABLE  = 4;

  /**
   * This availability transition has been deprecated.
   */
  @Deprecated
  public static final int AVAIL_BLACKOUT     = 5;

   /**
   * This availability transition has been deprecated.
   */
  @Deprecated
  public static final int AVAIL_UNKNOWN = 6;

  /*
   * Event severity for remote HOST unreachable transitions
   */
  @Deprecated
  public static final int AVAIL_REM_HOST_UNREACHABLE    = 7;

  /**
   * Used in the call to markBlackoutStart of oracle.sysman.emSDK.svlt.PageServlet
   * to indicate that the blackout start happened properly.
   */
  @Deprecated
  public static final int AVAIL_NORMAL = 0;

  /**
   * Used in the call to markBlackoutStart of oracle.sysman.emSDK.svlt.PageServlet
   * to indicate the blackout start is in progress.
   */
  @Deprecated
  public static final int AVAIL_UNDER_MIGRATION = 1;

  /**
   * Outside the 0..7 run of basic availability codes, so a range check on 0..7 misses it; test for
   * it by equality.
   */
  @Deprecated
  public static final int AVAIL_UNREACHABLE_HOSTDOWN  = 41;

  /**
   * Sits next to AVAIL_UNREACHABLE_HOSTDOWN (41); both must stay distinct from the 0..7 codes and
   * from each other.
   */
  @Deprecated
  public static final int AVAIL_UNREACHABLE_DISKFULL  = 42;

  /* event severity meaning Target is unreachable because of stuck status.
   * This status should be used only by console. Status
   * would become normal event after three consecutive statuses
   * */
  @Deprecated
  public static final int AVAIL_STATUS_PENDING_STUCK = 61;

  /**
   * The "not applicable" marker for availability is -9, while SEV_NA is -1. Do not swap them,
   * because each is only recognised in its own set.
   */
  @Deprecated
  public static final int AVAIL_NA               = -9;

  // The following are Event Types in OMS aka Severity Codes in agent
  public final static int SEV_COMMENT            = 10;
  /**
   * Each start/clear pair below shares its hundreds digit, with x15 for clear and x25 for start.
   * For example, unreachable is 115/125 and metric error is 315/325. New pairs should keep that
   * spacing so the digit pattern stays unique.
   */
  public final static int SEV_CLEAR              = 15;
  /**
   * Lies between SEV_CLEAR (15) and SEV_WARNING (20), so any code that orders these base codes
   * numerically puts informational below warning.
   */
  public final static int SEV_INFORMATIONAL      = 18;
  /**
   * Among the base codes 10, 15, 18, 20 and 25, warning is second highest and only critical (25)
   * is above it.
   */
  public final static int SEV_WARNING            = 20;
  /**
   * The highest base code. The x25 start codes below reuse its last two digits.
   */
  public final static int SEV_CRITICAL           = 25;

  /**
   * Clear half of the 1xx pair; its start is SEV_UNREACHABLE_START (125).
   */
  public static final int SEV_UNREACHABLE_CLEAR  = 115;
  /**
   * Start half of the 1xx pair; it is cleared by 115.
   */
  public static final int SEV_UNREACHABLE_START  = 125;
  /**
   * Blackout pair: 215 ends and 225 starts, following the x15/x25 rule.
   */
  public static final int SEV_BLACKOUT_END       = 215;
  /**
   * Start half of the 2xx pair; it is closed by SEV_BLACKOUT_END (215).
   */
  public static final int SEV_BLACKOUT_START     = 225;
  /**
   * Clear half of the 3xx pair; it closes SEV_METRIC_ERROR_START (325).
   */
  public final static int SEV_METRIC_ERROR_CLEAR = 315;
  /**
   * Start half of the 3xx pair.
   */
  public final static int SEV_METRIC_ERROR_START = 325;
  /**
   * Clear half of the 4xx pair; it closes SEV_NO_BEACONS_START (425).
   */
  public final static int SEV_NO_BEACONS_CLEAR   = 415;
  /**
   * Start half of the 4xx pair.
   */
  public final static int SEV_NO_BEACONS_START   = 425;
  /**
   * Uses the x15 "clear" slot of the 5xx range but has no x25 partner. It also falls inside
   * 500..599, the span bounded by the maintenance brownout codes.
   */
  public final static int SEV_UNKNOWN            = 515;
  /**
   * Declared before its clear code. The values still follow the rule, with 625 as the start and
   * 615 as the clear.
   */
  public final static int SEV_HOST_UNRCH_START   = 625;
  /**
   * Clear half of the 6xx pair; it closes SEV_HOST_UNRCH_START (625).
   */
  public final static int SEV_HOST_UNRCH_CLEAR   = 615;
  /**
   * Has no 715 clear partner. The 7xx range is also used by the brownout codes 700 and 799.
   */
  public final static int SEV_REM_HOST_UNRCH_START = 725;
  /**
   * Brownout codes use 00/99 rather than 15/25. This value lies in the same hundred as
   * SEV_REM_HOST_UNRCH_START (725), so compare it by equality, not by hundreds digit.
   */
  public final static int SEV_BROWNOUT_START  =  700 ;
  /**
   * Pairs with SEV_BROWNOUT_START (700).
   */
  public final static int SEV_BROWNOUT_END    =  799 ;
  /**
   * The 500/599 pair spans SEV_UNKNOWN (515). A test such as "500 <= code <= 599" would therefore
   * also match SEV_UNKNOWN.
   */
  public final static int SEV_MAINT_BROWNOUT_START = 500;
  /**
   * Pairs with SEV_MAINT_BROWNOUT_START (500).
   */
  public final static int SEV_MAINT_BROWNOUT_END   = 599;
  /**
   * The "not applicable" marker for event severities. It differs from AVAIL_NA (-9).
   */
  public final static int SEV_NA = -1;

  /** Name of the EM application. */
  public static final String EM_APPLICATION_NAME    = "em";
  /** Name of the DB Management Service application. */
  public static final String EMPBS_APPLICATION_NAME  = "empbs";
  /**
   * Application name "emgc"; IS_EMGC_APP names the property that marks it.
   */
  public static final String EMGC_APPLICATION_NAME  = "emgc";

  /**
   * Property -- Global property to denote if the console is being launched
   * in the Oracle Internal Environment.
   */
  public final static String IS_ORACLE_INTERNAL = "isOracleInternal";

  /**
   * Property -- Global property to denote if the application is pre-enterprise
   * manager.  i.e. an Applications Manager type of console.
   */
  public final static String IS_EM_APP = "isEMApp";

  /**
   * Property -- Global property to denote if the application is part of the
   * Grid Control Product
   */
  public final static String IS_EMGC_APP = "isEMGCApp";

  /**
   * Parameter name in the oratab file corresponding to the agent host address.
   */
  public static final String EMD_REP_SERVER = "oracle.sysman.eml.mntr.emdRepServer";
  /**
   * Parameter name in the oratab file corresponding to the agent host port.
   */
  public static final String EMD_REP_PORT = "oracle.sysman.eml.mntr.emdRepPort";
  /**
   * Parameter name in the oratab file corresponding to the agent host SID.
   */
  public static final String EMD_REP_SID = "oracle.sysman.eml.mntr.emdRepSID";
  /**
   * Parameter name in the oratab file corresponding to the connect descriptor SID.
   */
  public static final String EMD_REP_CONNECTDESCRIPTOR =
      "oracle.sysman.eml.mntr.emdRepConnectDescriptor";

  /**
   * Names the property that holds the repository user; the value is read from configuration, not
   * stored here.
   */
  public static final String EMD_REP_USER = "oracle.sysman.eml.mntr.emdRepUser";
  /**
   * A property name only; the password itself is not held in this constant.
   */
  public static final String EMD_REP_PWD =
    "oracle.sysman.eml.mntr.emdRepPwd";
  /**
   * Property name for the encrypted form of the repository password, next to EMD_REP_PWD.
   */
  public static final String EMD_REP_PWD_ENCRYPTED =
    "oracle.sysman.eml.mntr.emdRepPwdEncrypted";
  /**
   * Parameter name in the oratab file to store the path to the seed.
   */
  public static final String EMD_REP_SEED =
    "oracle.sysman.eml.mntr.emdRepPwdSeed";
  /**
   * Parameter name used to fetch agent key file.
   */
  public static final String EM_KEY_FILE =
    "oracle.sysman.emkeyfile";

  /**
   * Default value of the agent key file.
   */
  public static final String DEFAULT_EM_KEY_FILE_NAME = "emkey.ora";
  /**
   * Parameter name in the agent key file.
   */
  public static final String EM_KEY = "KEY";
  /**
   * emctl environment property for NLS Language
   */
  public static final String EMCTL_NLS_LANGUAGE ="oracle.sysman.emctl.nls.language";
  /**
   * emctl environment property for NLS Country
   */
  public static final String EMCTL_NLS_COUNTRY = "oracle.sysman.emctl.nls.country";
  /**
   * emctl environment property for NLS Variant
   */
  public static final String EMCTL_NLS_VARIANT = "oracle.sysman.emctl.nls.variant";
  /**
   * Value used to control the number of db
   * connections used for UI Server.
   * Based on the JVM property defined in usageInfo map, and can be overriden.
   */
  public static final String REPOS_UILOAD_CONNS = "oracle.sysman.emRep.dbConn.numConnForUILoad";
  /**
   * Value used to control the max number of db
   * connections that loader can use.
   * Based on the UI connections allowed, can be overriden.
   */
  public static final String REPOS_DATALOAD_CONNS = "oracle.sysman.emRep.dbConn.maxConnForDataLoad";
  /**
   * Value used to control the max number of db
   * connections that job dispatcher can use.
   * Cannot be overriden.
   */
  public static final String REPOS_JOB_DISPATCHER_CONNS = "oracle.sysman.core.conn.maxConnForJobDispatcher";
  /**
   * Value used to control the max number of db
   * connections that the job can use.
   * Cannot be overriden.
   */
  public static final String REPOS_JOBWORKER_CONNS = "oracle.sysman.emRep.dbConn.maxConnForJobWorkers";
  /**
   * Value used to control the max number of db
   * connections that the notification mechanism
   * can use.
   * Cannot be overriden.
   */
  public static final String REPOS_NOTIFICATION_CONNS = "oracle.sysman.emRep.dbConn.maxConnForNotifications";
  /**
   * Value used to control the max number of db
   * connections that the UI can use for receiver.
   * Cannot be overriden.
   */
  public static final String REPOS_RECVLOAD_CONNS = "oracle.sysman.emRep.dbConn.maxConnForReceiver";
  /**
   * Connection-limit key for event workers, with the same prefix as the other maxConnFor keys.
   */
  public static final String REPOS_EVENTWORKER_CONNS = "oracle.sysman.emRep.dbConn.maxConnForEventWorkers";

  /**
   * Connection-limit key with the same prefix as the other maxConnFor keys.
   */
  public static final String REPOS_CCC_CONNS = "oracle.sysman.emRep.dbConn.maxConnForCCC";

  /**
   * Value used to control the Inactivity timeout of the system cache..
   */
  public static final String REPOS_SYSTEM_CACHE_INACTIVE_TIMEOUT = "oracle.sysman.emRep.dbConn.sysInactiveTimeout";
  /**
   * Value used to control the SMON wakeup interval of the system cache.
   */
  public static final String REPOS_SYSTEM_CACHE_WAKEUP_INTERVAL = "oracle.sysman.emRep.dbConn.sysWakeupInterval";
  /**
   * Value used to control the Inactivity timeout of the Default cache.
   */
  public static final String REPOS_DEFAULT_CACHE_INACTIVE_TIMEOUT = "oracle.sysman.emRep.dbConn.defaultInactiveTimeout";
  /**
   * Value used to control the SMON wakeup interval of the Default cache.
   */
  public static final String REPOS_DEFAULT_CACHE_WAKEUP_INTERVAL = "oracle.sysman.emRep.dbConn.defaultWakeupInterval";
  /**
   * Value used to control the Inactivity timeout of the Bounded cache.
   */
  public static final String REPOS_BOUNDED_CACHE_INACTIVE_TIMEOUT = "oracle.sysman.emRep.dbConn.boundedInactiveTimeout";
  /**
   * Value used to control the SMON wakeup interval of the Bounded cache.
   */
  public static final String REPOS_BOUNDED_CACHE_WAKEUP_INTERVAL = "oracle.sysman.emRep.dbConn.boundedWakeupInterval";
  /**
   * Value used to control the Inactivity timeout of the jobworkers cache.
   */
  public static final String REPOS_JOBWORKER_CACHE_INACTIVE_TIMEOUT = "oracle.sysman.emRep.dbConn.jobWorkerInactiveTimeout";
  /**
   * Value used to control the SMON wakeup interval of the jobworkers cache.
   */
  public static final String REPOS_JOBWORKER_CACHE_WAKEUP_INTERVAL = "oracle.sysman.emRep.dbConn.jobWorkerWakeupInterval";
  /**
   * Value used to control the Inactivity timeout of the notification mechanism cache.
   */
  public static final String REPOS_NOTIFYWORKER_CACHE_INACTIVE_TIMEOUT = "oracle.sysman.emRep.dbConn.notifyWorkerInactiveTimeout";
  /**
   * Value used to control the SMON wakeup interval of the notification mechanism cache.
   */
  public static final String REPOS_NOTIFYWORKER_CACHE_WAKEUP_INTERVAL = "oracle.sysman.emRep.dbConn.notifyWorkerWakeupInterval";
  /**
   * Value used to control the Inactivity timeout of the Receiver cache.
   */
  public static final String REPOS_RECEIVER_CACHE_INACTIVE_TIMEOUT = "oracle.sysman.emRep.dbConn.receiverInactiveTimeout";
  /**
   * Value used to control the SMON wakeup interval of the Receiver cache.
   */
  public static final String REPOS_RECEIVER_CACHE_WAKEUP_INTERVAL = "oracle.sysman.emRep.dbConn.receiverWakeupInterval";
  /**
   * Value used to control the Inactivity timeout of the eventworker cache.
   */
  public static final String REPOS_EVENTWORKER_CACHE_INACTIVE_TIMEOUT = "oracle.sysman.emRep.dbConn.eventWorkerInactiveTimeout";
  /**
   * Value used to control the SMON wakeup interval of the eventworker cache.
   */
  public static final String REPOS_EVENTWORKER_CACHE_WAKEUP_INTERVAL = "oracle.sysman.emRep.dbConn.eventWorkerWakeupInterval";

  /**
   * Value used to control the minimum number of connections cached by system cache
   */
  public static final String REPOS_MIN_SYSTEM_CACHE = "oracle.sysman.emRep.dbConn.sysMinConnection";

  /**
   * controls the sleep interval of job dispatcher
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public static final String REPOS_JOB_DISPATCHER_SLEEP_INTERVAL = "em.jobs.sleepInterval";

  /**
   * Parameter name used to control the number of rows of data
   * fetched from the Repository on the UI console and loader side
   * and cached in their memory.
   */
  public static final String REPOS_UI_CONNS_FETCH_SIZE =
    "oracle.sysman.emRep.dbConn.fetchSizeForUIConns";

  /**
   * Parameter name used to control that DB connection strings needs to be encrypted
   */
  public static final String REPOS_ENABLE_ENCRYPTION =
    "oracle.sysman.emRep.dbConn.enableEncryption";

  /**
   * Unlike its neighbours, this key has no "oracle.sysman" prefix.
   */
  public static final String REPOSITORY_EMD_URL = "EMD_URL";
  /**
   * Property key for the repository database name.
   */
  public static final String REPOSITORY_DATABASE_NAME = "oracle.sysman.eml.mntr.emdRepDBName";
  /**
   * Property key for the repository RAC flag.
   */
  public static final String REPOSITORY_IS_RAC = "oracle.sysman.eml.mntr.emdRepRAC";
  /**
   * Used by HelpNavigatorBuilder to get URL for help content and to locate metadata file for each of the navigators.
   */
  public static final String HELP_LOCATION = "helpLocation";

  /**
   * Used by HelpNavigatorBuilder to NLS resource string used to get the application types name.
   */
  public static final String APPLICATION_TYPES = "Application Types";

  /**
   * Template used to build JDBC connection descriptor
   */
  public static final String CONNECTDESCRIPTOR_TEMPLATE = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))";

  /**
   * time-out property for agent loader thread
   */
  public static final String EMD_LOADER_TIMEOUT =
    "oracle.sysman.eml.mntr.emdLoaderTimeout";

  /**
   * The name of the entry in the console intg config document for the web
   * application configurations.
   */
  public static final String CONFIG_ENTRY_WEBAPP = "webAppConfig";
  /**
   * The name of the entry in the console intg config document for the
   * SimpleLinkFactory configurations.
   */
  public static final String CONFIG_ENTRY_SIMPLE_LINK_FACTORY =
    "simpleLinkFactory";
  /**
   * The name of the entry in the console intg config document for the
   * LinkFactory configurations.
   */
  public static final String CONFIG_ENTRY_LINK_FACTORY = "linkFactory";
  /**
   * The name of the entry in the integration config document containing the
   * configuration of the services.
   */
  public static final String CONFIG_ENTRY_SERVICE = "service";
  /**
   * The name of the entry in the integration config document containing the
   * configuration of the Target directories.
   */
  public static final String CONFIG_ENTRY_TARGET_DISPLAY_BASE =
    "targetDisplayBase";
  /**
   * The name of the entry in the integration config document containing the
   * configuration of the Target displays.
   */
  public static final String CONFIG_ENTRY_TARGET_DISPLAY = "targetDisplay";
  /**
   * The name of the entry in the integration config document containing the
   * configuration of the image Factory.
   */
  public static final String CONFIG_ENTRY_IMAGE_FACTORY = "imageFactory";
  /**
   * Name (element name) of the page handler.
   */
  public static final String CONFIG_ELEMENT_PAGE_HANDLER = "pageHandler";
  /**
   * The name of the XML attribute stored with the website entry.
   */
  public static final String CONFIG_ATTR_NAME = "name";
  /**
   * The name of the XML attribute stored with the website entry.
   */
  public static final String CONFIG_ATTR_VALUE = "value";
  /**
   * The name of the XML attribute stored with the link factory entry.
   */
  public static final String CONFIG_ATTR_LABEL = "label";
  /**
   * The name of the XML attribute stored with the link factory entry.
   */
  public static final String CONFIG_ATTR_DESTINATION = "destination";
  /**
   * The name of the XML attribute stored with the link factory entry.
   */
  public static final String CONFIG_ATTR_PARENTNAME = "parentName";
  /**
   * The name of the XML attribute stored with the action config file.
   */
  public static final String CONFIG_ATTR_CLASS = "class";
  /**
   * Name of the XML attribute stored with the config file, which contains
   * the event type name.
   */
  public static final String CONFIG_ATTR_TYPE = "type";
  /**
   * Name of the attribute in the link factory file containing the name of the
   * target type.
   */
  public static final String CONFIG_ATTR_TARGET_TYPE = "targetType";
  /**
   * Name of the attribute in the link factory file containing the encode type.
   * Use "SECURE" if the link should be encoded with servlets encodeURL method,
   * use "NONE" if the link should not be encoded.
   */
  public static final String CONFIG_ATTR_ENCODE_TYPE = "encodeType";
  /**
   * Name of the attribute in the event config file containing the name of the
   * page.
   * <p>The first item in the value ends with a "." (period or dot). The
   * second item is separated from the first item by "$" (a dollar sign).
   * For example: metric$metric (VIEWMETRIC_PAGE_KEY$METRIC_PAGE_PROPERTY)<br/>
   */
  public static final String CONFIG_ATTR_PAGE_NAME = "pageName";


  /**
   * Name of the attribute in the event config file containing the
   * default event.
   */
  public static final String CONFIG_ATTR_DEFAULT_EVENT = "defaultEvent";


  /**
   * Name of the attribute in the event config file containing indication
   * if the method defined in the event is static.
   */
  public static final String CONFIG_ATTR_STATIC = "static";

  /**
   * Name of the attribute in the event config file containing the name of the
   * method.
   */
  public static final String CONFIG_ATTR_METHOD = "method";
  /**
   * Name of the attribute in the event config file containing the request
   * parameter.
   */
  public static final String CONFIG_ATTR_PATH = "path";
  /**
   * Specifies the name of the metalink link.
   */
  public static final String CONFIG_LINK_NAME = "setup";
  /**
   * Specifies the name of the preferences link.
   */
  public static final String PREF_LINK_NAME = "/pref/userPreferences";
  /**
   * The name of the cookie storing the Topology Format preference.
   */
  public static final String TOPOLOGY_FORMAT_COOKIE_NAME =
    "OracleASTopologyFormat";
  /**
   * The value of the Topology Format preference menatoring that the topology
   * should be painted using applet.
   */
  public static final String TOPOLOGY_FORMAT_APPLET_VALUE =
    "applet";
  /**
   * The value of the Topology Format preference menatoring that the topology
   * should be painted using jsp.
   */
  public static final String TOPOLOGY_FORMAT_JSP_VALUE =
    "jsp";
  /**
   * Specifies which target mode (OCS or normal) is running in
   */
  public static final String SINGLE_NODE_MODE = "singleNode";
  /**
   * Parameter for mode reference(For OCS).
   */
  public static final String SINGLE_NODE_MODE_OCS = "OCS";
  /**
   * JMX console mode
   * This is for use in EM Console jsp's service name, it does not depend on the JMX Console razor components
   * Thus it will exist in both core.jar and razors
   */
  public static final String JMX_CONSOLE_MODE = "JMXMode";
  /**
   * For ECM console mode
   */
  public static final String C9_CONSOLE_MODE = "C9";
  /**
   * For Cloud Control console mode
   */
  public static final String ENTERPRISE_MODE = "enterprise";
  /**
   * For demoDb console mode
   */
  public static final String DATABASE_STANDALONE_MODE = "dbStandalone";
  /**
   * For Embedded Database console mode
   */
  public static final String EMBEDDED_DB_CONSOLE_MODE = "standalone";
  /**
   * for switch on webapp mode
   * This is for use in EM Console jsp's service name.
   * For JMX console, this is depending on the JMX Console razor components
   */
  public static final String REQUEST_PARAMETER = "REQUEST_PARAMETER";
  /**
   * for switch on webapp mode
   */
  public static final String PATHINFO = "PATHINFO";
  /**
   * When both (REQUEST_PARAMETER and PATHINFO) are supported.
   */
  public static final String MIXED = "MIXED";
  /**
   * The name of the entry in the config file for the parameter
   * name of the Simple Link Factory.
   */
  public static final String CONFIG_ELEMENT_REQUEST_PARAM   =
    "request-param";
  /**
   * The name of the entry in the console intg config document for the
   * console configuration.
   */
  public static final String CONFIG_ENTRY_CONSOLE = "consoleConfig";
  /**
   * The name of the entry in the integration config document containing the
   * URL of the target homepage.
   */
  public static final String CONFIG_ENTRY_TGT_HOMEPAGE_URL =
    "targetHomePageURL";
  /**
   * The name of the entry in the integration config document containing the
   * related linke to the homepage.
   */
  public static final String CONFIG_ENTRY_RELATED_LINK = "relatedLink";
  /**
   * The name of the entry in the integration config document containing the
   * external integration configuratino.
   */
  public static final String CONFIG_ENTRY_INTEGRATION = "integration";
  /**
   * The name of the entry in the integration config document containing the
   * location of the target homepage.
   */
  public static final String CONFIG_ENTRY_TGT_HOMEPAGE_TAB =
    "targetHomePageTab";
   /** The name of the XML attribute stored with the website entry.
    */
  public static final String CONFIG_ATTR_URL  = "url";
  /**
   * The name of the XML attribute stored with the target homepage entry.
   */
  public static final String CONFIG_ATTR_TEXT = "text";
  /**
   * The name of the XML attribute stored with the target homepage entry.
   */
  public static final String CONFIG_ATTR_PAGE_TYPE = "pageType";
  /**
   * The name of the XML attribute of the external integration configuration
   * specifying the location of the target homepage.
   */
  public static final String CONFIG_ATTR_NEW_WINDOW =  "newWindow";
  /**
   * The name of the XML attribute configuring the encode character to the
   * url by the external URL creator.
   */
  public static final String CONFIG_ATTR_ENCODE_CHAR = "encodeChar";
  /**
   * Name of the console configuration file for
   * DC/OCS/Enterprise environment
   */
  public static final String CONSOLE_CONFIG = "emomsintg.xml";
  /**
   * Name of the console configuration file for JMX
   * Shared Library
   */
  public static final String CONSOLE_CONFIG_STANDALONE = "emiasconsoleintg.xml";
  /**
   * Name of the console configuration file for
   * Standalone Console
   */
  public static final String CONSOLE_CONFIG_JMXCONSOLE = "ascontrolintg.xml";
  /**
   * Name of the console property file for
   * DC/OCS/Enterprise environment
   */
  public static final String CONSOLE_PROPS = "emoms.properties";
  /**
   * Name of the grid control class list file.
   */
  public static final String GRIDCONTROL_CLASSES = "gridcontrol_classes.lst";
  /**
   * Name of the console property file for
   * Standalone Console
   */
  public static final String CONSOLE_PROPS_STANDALONE = "emiasconsole.properties";
  /**
   * For cloud management standalone mode.
   */
  public static final String UPLOAD_PORT = "upload_port";
  /**
   * Secure counterpart of UPLOAD_PORT.
   */
  public static final String SECURE_UPLOAD_PORT = "secure_upload_port";
  /**
   * Name of the console property file for DB Console
   */
  public static final String EMD_PROPS = "emd.properties";
  /**
   * proxy set flag
   */
  public static final String PROXY_SET = "proxySet";
  /**
   * proxy host
   */
  public static final String PROXY_HOST_PROP = "proxyHost";
  /**
   * proxy port
   */
  public static final String PROXY_PORT_PROP = "proxyPort";
  /**
   * proxy user
   */
  public static final String PROXY_USER_PROP = "proxyUser";
  /**
   * proxy password
   */
  public static final String PROXY_PWD_PROP = "proxyPwd";
  /**
   * proxy realm
   */
  public static final String PROXY_REALM_PROP = "proxyRealm";
  /**
   * proxy authentication user
   */
  public static final String PROXY_AUTH_USER_PROP = "proxyAuthUser";
  /**
   * proxy authentication password
   */
  public static final String PROXY_AUTH_PWD_PROP = "proxyAuthPwd";
  /**
   * proxy authentication realm
   */
  public static final String PROXY_AUTH_REALM_PROP = "proxyAuthRealm";
  /**
   * proxy related props encrypted
   */
  public static final String PROXY_PROPS_ENCRYPTED = "proxyPropsEncrypted";
  /**
   * Don't Proxy For proxy property
   */
  public static final String DONT_PROXY_FOR_PROP = "dontProxyFor";
   /**
    * new name of 'Don't Proxy For' property
    */
  public static final String NON_PROXY_HOSTS = "nonProxyHosts";
  /**
   * run as properties
   */
  public static final String RUN_AS_USER = "runAsUsername";
  /**
   * A property name only; pairs with RUN_AS_USER.
   */
  public static final String RUN_AS_PWD = "runAsPassword";
  /**
   * Property key for the run-as secure command.
   */
  public static final String RUN_AS_SECURE_CMD = "runAsSecureCmd";

  /**
   *  Property to control whether the http client should set a header across
   *  multiple invocations
   */
  public final static String ENABLE_SLM_MSG_ID_HEADER_PROP = "enableSlmMsgIdHeader";

  /**
   * The time spent by the web console waiting connecting
   *  to the emd server
   */

  public static final String HTTP_CONNECTION_TIMEOUT = "oracle.sysman.emSDK.emd.httpConnectionTimeout";

  /**
   * The time spent by the web console waiting for a response
   *  from  the emd server
   */
  public static final String HTTP_READ_TIMEOUT = "oracle.sysman.core.emd.httpReadTimeout";

  // -- Begin Server Properties

  /**
   * The name of the attribute in the Servlet Context holding the reference to
   * the EMServlet object.
   */
  public static final String SERVLET_ATTR = "oracle.sysman.emSDK.svlt.EMServlet";
  /**
    * The name of the attribute in the Servlet Context holding the error msg
    * If target is not authorized
    */
  public static final String TARGET_AUTH_ERR_MSG = "oracle.sysman.targetauth.err_msg";
  /**
   * The name of the attribute in the Servlet Context that specifes which
   * mode the grid control UI is running
   */
  public static final String SERVLET_CTX_ATTR_WEBAPP_MODE = "oracle.sysman.emSDK.svlt.ConsoleMode";
  
  /**
   * Context property key for cloud mode.
   */
  public static final String EM_PROP_CLOUD_MODE = "oracle.sysman.emSDK.prop.CloudMode";
  
  /**
   * The name of the attribute in the Servlet Context that specifes which
   * mode is used used when the mode specified by above property equals "singleNode"
   */
  public static final String SERVLET_CTX_ATTR_WEBAPP_MODE_SINGLENODETYPE = "oracle.sysman.emSDK.svlt.ConsoleMode.singleNodeType";
  /**
   * This attribute represents the Console Servlet Path for the URL
   * used by the user to invoke the Console.
   * For example, if the URL http://<host>:<port>/em/Console,
   * the context path would be /console .
   */
  public static final String SERVLET_CTX_ATTR_CONSOLE_SERVLET_PATH =
                             "oracle.sysman.emSDK.svlt.ConsoleServletPath";

  /**
   * The name of the attribute holding the context path of the console.
   */

  public static final String SERVLET_CTX_ATTR_CONTEXT_PATH = "oracle.sysman.emSDK.svlt.ContextPath";

  /*
   * This attribute represents the Console Server address scheme for the URL
   * used by the user to invoke the Console.
   * For example, if the URL http://<host>:<port>/em/Console,
   * the Console Server address scheme would be http, https .
   */
  public static final String SERVLET_CTX_ATTR_CONSOLE_SERVER_SCHEME
                                       = "oracle.sysman.emSDK.svlt.ConsoleServerScheme";
  
  /**
   * This attribute represents the Console Server host name for the URL
   * used by the user to invoke the Console.
   * For example, if the URL http://<Server>:<port>/em/Console,
   * the host name of Console Server would be Server .
   */
  public static final String SERVLET_CTX_ATTR_CONSOLE_SERVER_HOST
                               = "oracle.sysman.emSDK.svlt.ConsoleServerHost";

  /**
   * This attribute represents the Console Port for the URL
   * used by the user to invoke the Console.
   * For example, if the URL http://<host>:<port>/em/Console,
   * the AppServer port would be 4890.
   */
  public static final String SERVLET_CTX_ATTR_CONSOLE_SERVER_PORT
                               = "oracle.sysman.emSDK.svlt.ConsoleServerPort";
  /**
   * This attribute represents the Console Port for the URL
   * used by the user to invoke the Console.
   * For example, if the URL http://<host>:<port>/em/Console,
   * the AppServer port would be 4890.
   */
  public static final String SERVLET_CTX_ATTR_CONSOLE_SERVER_SECURE_PORT
                               = "oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort";
  /**
   * EM Console port.
   */
  public static final String SERVLET_CTX_ATTR_EMCONSOLE_SERVER_PORT
                               = "oracle.sysman.emSDK.svlt.EMConsoleServerPort";
  
  /**
   * EM Console SSL Port.
   */
  public static final String SERVLET_CTX_ATTR_EMCONSOLE_SERVER_SECURE_PORT
                               = "oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort";
  
  /**
   * OMS Console SLB (Load Balancer) host name
   */
  public static final String SERVLET_CTX_ATTR_SLB_HOST
                               = "oracle.sysman.emSDK.svlt.SLBHost";
  
   /**
   * SLB port used for secure upload.
   */
   public static final String SERVLET_CTX_ATTR_CONSOLE_SLB_SECURE_UPLOAD_PORT = 
                                  "oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort";  
   
  /**
   * SLB port used for EM Console.
   */
   public static final String SERVLET_CTX_ATTR_CONSOLE_SLB_SECURE_EMCONSOLE_PORT = 
                               "oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort";
   /**
    * SLB Http port used for Jvmd
    */
   public static final String SLB_JVMD_HTTP_PORT = 
     "oracle.sysman.emSDK.svlt.SLBJVMDHTTPPort";
   /**
    * SLB Https port used for Jvmd
    */
   public static final String SLB_JVMD_HTTPS_PORT = 
     "oracle.sysman.emSDK.svlt.SLBJVMDHTTPSPort";
  /**
   * This attribute specifies if upload is locked from the console.
   * If the activation token file locked.upload is found in the
   * emSDK/config folder, then this flag will be set to true.
   */
  public static final String SERVLET_CTX_ATTR_UPLOAD_LOCKED
                               = "oracle.sysman.secure.comm.UploadLocked";
  /**
   * This attribute specifies if EMConsole is locked from the console.
   * If the activation token file locked.emconsole is found in the
   * emSDK/config folder, then this flag will be set to true.
   */
  public static final String SERVLET_CTX_ATTR_EMCONSOLE_LOCKED
                               = "oracle.sysman.secure.comm.EMConsoleLocked";
  /**
   * This attribute represents the original Console Server host and port for the URL
   * used by the user to invoke the Console.
   * For example, if the URL http://host:port/em/console,
   * the AppServer host would be host, port is port.
   * This is used for secure mode redirection to proper server:port.
   */
  public static final String SERVLET_CTX_ATTR_CONSOLE_SERVER_NAME
                               = "oracle.sysman.emSDK.svlt.ConsoleServerName";
  /**
   * This attribute represents the Image Servlet Path for the URL
   * used by the user to invoke the Image Servlet.
   */
  public static final String SERVLET_CTX_ATTR_IMAGE_SERVLET_PATH =
                               "oracle.sysman.emSDK.svlt.ImageServletPath";

  /**
   * The name of the attribute that specifies the URL of the iSQL*plus application
   */
  public static final String ISQLPLUS_URL = "oracle.sysman.db.isqlplusUrl";

  /**
   * Defines whether we are running in development mode or production mode.
   */
  public static final String SERVLET_CTX_ATTR_DEVELOPMENT_MODE =
                               "oracle.sysman.emSDK.svlt.developmentMode";

  /**
   * Specifies whether we will be able to retrieve more than 200 rows.
   * if this parameter is not present, then we will use 200 rows as the cutoff.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.4")
  public static final String SERVLET_CTX_ATTR_MAX_ROWS_ALLOWED =
    "oracle.sysman.emSDK.eml.maxRows";

  /**
   * Specifies whether class loading will be disabled.
   */
  public static final String SERVLET_CTX_ATTR_DISABLE_CLASS_LOADING =
                               "oracle.sysman.emSDK.svlt.disableClassLoading";

  /**
   * The name of the attribute that specifies the URL of the iSQL*plus Web DBA application
   */
  public static final String ISQLPLUS_DBA_URL = "oracle.sysman.db.isqlplusWebDBAUrl";

  /**
   * The name of the attribute in the servlet request that gives the
   * page title for the current page
   */
  public static final String SERVLET_REQ_ATTR_PAGE_TITLE   = "_emSDK_PageTitle";

  // -- End Server Properties

  // Begin Topology Related

  public static final String LINK_NAME_ROOT
    = "/";
  /**
   * Link names sit under LINK_NAME_ROOT ("/").
   */
  public static final String LINK_NAME_TARGETS
    = "targets";
  /**
   * Link name under the root.
   */
  public static final String LINK_NAME_FUNCTIONS
    = "functions";
  /**
   * Link name under the root.
   */
  public static final String LINK_NAME_ALERTS
    = "alerts";
  /**
    * The links are based on a XDO definition. The following two parameters are
    * required for all links.
    */
  public static final String LINK_NAME_MGMT
    = "management";
  /**
   * This property contains the name of each individual link.
   */
  public static final String LINK_PROPERTY_NAME
    = "name";
  /**
   * Property holding a link's path, which differs from LINK_PROPERTY_NAME.
   */
  public static final String LINK_PATH
    = "linkPath";
  /**
   * Display text of a link. LINK_PROPERTY_TEXT_KEY gives the bundle key instead.
   */
  public static final String LINK_PROPERTY_TEXT
    = "text";
  /**
   * Same literal ("destination") as CONFIG_ATTR_DESTINATION.
   */
  public static final String LINK_PROPERTY_DESTINATION
    = "destination";
  /**
   * Link property for its image.
   */
  public static final String LINK_PROPERTY_IMAGE
    = "image";
  /**
   * Link property that controls whether the link is rendered.
   */
  public static final String LINK_PROPERTY_RENDERED
    = "rendered";
  /**
   * Link property that marks the link as selected.
   */
  public static final String LINK_PROPERTY_SELECTED
    = "selected";
  /**
   * Context type of a link; it pairs with LINK_PROPERTY_CONTEXT_NAME.
   */
  public static final String LINK_PROPERTY_CONTEXT_TYPE
    = "ctxType";
  /**
   * Context name of a link.
   */
  public static final String LINK_PROPERTY_CONTEXT_NAME
    = "ctxName";

  /**
   * Short description of a link.
   */
  public static final String LINK_PROPERTY_SHORT_DESC
    = "shortDesc";

  /**
   * Bundle class used to look up LINK_PROPERTY_TEXT_KEY.
   */
  public static final String LINK_PROPERTY_BUNDLE_CLASS
    = "bundleClass";

  /**
   * Key looked up in LINK_PROPERTY_BUNDLE_CLASS.
   */
  public static final String LINK_PROPERTY_TEXT_KEY
    = "textKey";

  /**
   * Property name for the stack trace level in the performance log.
   */
  public static final String PERORMANCE_LOG_STACK_TRACE_LEVEL
    = "perfLogStackTraceLevel";
  /**
   * The name of the request parameter holding the name of the target being
   * accessed.
   */
  public static final String TARGET_PAGE_PROPERTY
    = "target";
  /**
   * The name of the request parameter holding the type of the target being
   * accessed.
   */
  public static final String TARGET_TYPE_PAGE_PROPERTY
    = "type";
  /**
   * The name of the request parameter holding the name of the target being
   * accessed.
   */
  public static final String CME_TARGET_PAGE_PROPERTY
    = "cmeTarget";
  /**
   * The name of the request parameter holding the type of the target being
   * accessed.
   */
  public static final String CME_TARGET_TYPE_PAGE_PROPERTY
    = "cmeType";
  /**
   * The name of the request parameter holding the name of the metric
   * being accessed.
   */
  public static final String METRIC_PAGE_PROPERTY
    = "metric";
  /** The name of the request parameter holding the name of the metric
   * column being accessed.
   */
  public static final String METRIC_COL_PAGE_PROPERTY
    = "metricColumn";
  /**
   * The name of the request parameter holding the metric key
   * value pairs.
   */
  public static final String KEY_VALUE_PAGE_PROPERTY
    = "keyValue";
  /**
   * The name of the request parameter that holds the timer period for which
   * metric information is retrieved.
   */
  public static final String TIME_PERIOD_PAGE_PROPERTY
    = "timePeriod";
  /**
   * The name of the request parameter that holds the Guid string of the
   * event severity
   * in the repository.
   */
  public static final String SEVERITY_GUID_PAGE_PROPERTY
    = "severityGuid";

  /**
   * Request parameter for a cycle GUID, alongside SEVERITY_GUID_PAGE_PROPERTY.
   */
  public static final String CYCLE_GUID_PAGE_PROPERTY
    = "cycleGuid";
  /**
   * The name of the request parameter that holds the page name so that href's
   * regenerated in the context of the same page and can make use of the
   * initialization code from other pages.ex: Historical graph prefs in searchMetrics page
   */
  public static final String PAGE_NAME_CONTEXT_PAGE_PROPERTY
    = "pageNameContext";

  /**
   * The last-action parameters form a trio: the action, its status and its message.
   */
  public static final String LAST_ACTION_PAGE_PROPERTY
    = "lastAction";

  /**
   * Takes STATUS_SUCCESS or STATUS_ERROR.
   */
  public static final String LAST_ACTION_STATUS_PAGE_PROPERTY
    = "lastActionStatus";

  /**
   * Message that goes with LAST_ACTION_STATUS_PAGE_PROPERTY.
   */
  public static final String LAST_ACTION_STATUS_MSG_PAGE_PROPERTY
    = "lastActionStatusMsg";

  /** The name of status showing that an operation was successful. */
  public static final String STATUS_SUCCESS       = "success";
  /** The name of status showing that an operation Failed. */
  public static final String STATUS_ERROR         = "error";

  /**
   * Target type of a member; it differs from TARGET_TYPE_PAGE_PROPERTY.
   */
  public static final String MEMBER_TARGET_TYPE_PAGE_PROPERTY
    = "mbrTgtType";

  /**
   * Same literal ("pageType") as CONFIG_ATTR_PAGE_TYPE.
   */
  public static final String PAGE_TYPE_PAGE_PROPERTY
        = "pageType";

  /**
   * Same literal ("pageName") as CONFIG_ATTR_PAGE_NAME. A request parameter and a config attribute
   * therefore share a name.
   */
  public static final String PAGE_NAME_PAGE_PROPERTY
    = "pageName";

  /**
   * Takes the ALERT_TYPE_ values.
   */
  public static final String ALERT_TYPE_PAGE_PROPERTY
    = "alertType";

  /**
   * Request parameter for member status.
   */
  public static final String MEMBER_STATUS_PROPERTY = "memberStatus";

  /**
   * The name of the request parameter specifying whether or not to show search
   * results recursively from the target home.
   */
  public static final String RECURSIVE_PAGE_PROPERTY = "recursive";
  /**
   * Differs in case from RETURN_URL_PARAM ("returnURL"), so the two name different parameters.
   */
  public static final String RETURN_URL_PAGE_PROPERTY = "returnUrl";
  /**
   * Request parameter for the agent URL.
   */
  public static final String AGENT_URL_PAGE_PROPERTY = "emdUrl";
  /**
   * Takes TARGET_CACHE_REQ_VALUE_NO ("n").
   */
  public static final String TARGET_CACHE_REQ_PARAM  = "tgtCacheReq";
  /**
   * Single-letter value for TARGET_CACHE_REQ_PARAM.
   */
  public static final String TARGET_CACHE_REQ_VALUE_NO = "n";
  /**
   * Request parameter for the refresh flag.
   */
  public static final String REFRESH_PAGE_PROPERTY    = "refreshFlag";

  //property added for AddAdvisory jsp
  public static final String ADVISORY_ID_PAGE_PROPERTY = "advisoryID";

  // END Topology Related

  // Global page properties

  public static final char   PAGE_PROPERTY_TOKEN
    = '$';
  /**
   * Separates events within a property string, while PAGE_PROPERTY_TOKEN ('$') separates the two
   * items of a page name, as in "metric$metric".
   */
  public static final char   EVENT_PROPERTY_TOKEN
    = '&';
  /**
   * Separates a name from its value inside a property string. Values that contain '=', '&' or '$'
   * would be split incorrectly.
   */
  public final static char   PROPERTY_EQUALS_TOKEN
    = '=';

  // POLICY RELATED

  /**
   * The name of the parameter in a page used to specify which policy group to
   * display ex from Policy groups page ...
   */
  public static final String POLICY_PAGE_PROPERTY          = "policy";
  /**
   * The name of the parameter in a page used to specify which Rule to
   * display ex from Policy rules page ...
   */
  public static final String POLICY_RULE_PAGE_PROPERTY     = "rule";
  /**
   * Policy page parameter for the severity type.
   */
  public static final String SEVERITY_TYPE_PAGE_PROPERTY   = "severityType";
  /**
   * Literal "groupName", which differs from HISTORY_GROUP_NAME_PAGE_PROPERTY ("group").
   */
  public static final String GROUP_NAME_PAGE_PROPERTY      = "groupName";
  /**
   * Same literal ("category") as HISTORY_CATEGORY_PAGE_PROPERTY.
   */
  public static final String CATEGORY_PAGE_PROPERTY        = "category";
  /**
   * Policy page parameter for the group type.
   */
  public static final String GROUP_TYPE_PAGE_PROPERTY      = "groupType";
  /**
   * Uses an underscore, unlike the camel-case parameters around it.
   */
  public static final String VIOL_TIMEPERIOD_PAGE_PROPERTY = "viol_timeperiod";
  /**
   * Policy page parameter for the target type filter.
   */
  public static final String TARGET_TYPE_FILTER_PAGE_PROPERTY =
    "targetTypeFilter";

  // END application properties

  // BEGIN Time period properties

  /**
   * Constant to denote the "Real-Time" time period.  This display metric
   * values ONLY as they are passed down from the agent (NO_DELTA data points).
   */
  public static final String REAL_TIME                     = "current";
  /**
   * Manually refreshing the graphs
   */
  public static final String REFRESH_MANUAL = "refreshManual";
  /**
   * Refresh Historical graphs every 30 secs
   */
  public static final String REFRESH_30SEC = "refresh30secs";
  /**
   * Refresh Historical graphs every 1 min
   */
  public static final String REFRESH_1MIN = "refresh1min";
  /**
   * Refresh Historical graphs every 5 mins
   */
  public static final String REFRESH_5MIN = "refresh5mins";

  /**
   * Return metric graph hour-by information.
   */
  public static final String LAST_2_HRS                    = "by2hr";
  /**
   * The values are codes, not durations. LAST_1_HRS is "by1hr" while LAST_24_HRS is "byDay".
   */
  public static final String LAST_1_HRS                    = "by1hr";
  /**
   * Sent as "byDay"; the name gives the span and the value gives the code the graph reads.
   */
  public static final String LAST_24_HRS                    = "byDay";
  /**
   * Return metric graph week-by information.
   */
  public static final String LAST_7_DAYS                   = "byWeek";
  /**
   * Return metric graph Month-by information.
   */
  public static final String LAST_31_DAYS                  = "byMonth";
  /**
   * Return metric graph Custom time period information.
   */
  public static final String BY_CUSTOM                     = "byCustom";

  /**
   * These strings name alert kinds and are separate from the numeric SEV_ codes.
   */
  public static final String ALERT_TYPE_INFORMATION        = "information";
  public static final String ALERT_TYPE_WARNING            = "warning";
  public static final String ALERT_TYPE_CRITICAL           = "critical";
  /**
   * Refers to incidents rather than alerts, unlike the three values above.
   */
  public static final String INCIDENT_TYPE_ESCALATED       = "escalated";

  /**
   * Page type values; compare them against PAGE_TYPE_PAGE_PROPERTY.
   */
  public static final String UIX_PAGE_TYPE = "uix";
  /**
   * Same literal ("jsp") as TOPOLOGY_FORMAT_JSP_VALUE, although the two are used in different
   * contexts.
   */
  public static final String JSP_PAGE_TYPE = "jsp";
  /**
   * Third page type value, alongside "uix" and "jsp".
   */
  public static final String JSF_PAGE_TYPE = "jsf";

  /*String used in page head, which is used in all pages
   * $EM_CHANGE$ Label check: This string is used in the jsp's page head even
   * if the label is changed before duplicating this label it has to be removed
   * from label file
   */
  public static final String OEM_TITLE =   "Oracle Enterprise Manager";

  /**
   * Row count used where a single table is shown; TABLE_SIZE_MULTIPLE is the smaller count for
   * several tables.
   */
  public static final int TABLE_SIZE_SINGLE=25;
  /**
   * Smaller than TABLE_SIZE_SINGLE (25).
   */
  public static final int TABLE_SIZE_MULTIPLE=10;

  /**
   * Request or property name "location"; it is not an address.
   */
  public static final String LOCATION                     = "location";

  // END Time period properties

  public static final String POLICY_EVENT_PARAM    = "&event=";
  /**
   * Event value that follows POLICY_EVENT_PARAM.
   */
  public static final String POLICY_EVENT_DOSEARCH = "doSearch";
  /**
   * Same literal ("init") as HISTORY_INIT_PAGE_PROPERTY.
   */
  public static final String INIT_PAGE_PROPERTY    = "init";


  // -- Constants for patch recommendation
  public static final String PATCH_TARGET_FIRST_VALUE = "targetFirst";
  /**
   * Sort choice for patch recommendation; PATCH_TARGET_FIRST_VALUE is the other value.
   */
  public static final String PATCH_FIRST_VALUE = "patchFirst";
  /**
   * Request parameter "bugNo" that carries the patch number.
   */
  public static final String PATCH_NUMBER  = "bugNo";
  /**
   * Request parameter for the patch platform.
   */
  public static final String PATCH_PLATFORM = "platform";
  /**
   * Request parameter for the patch language.
   */
  public static final String PATCH_LANGUAGE = "language";
  /**
   * Same literal ("host") as HISTORY_HOST_NAME_PAGE_PROPERTY.
   */
  public static final String PATCH_TARGET_HOST = "host";
  /**
   * Request parameter for the target directory.
   */
  public static final String PATCH_TARGET_DIRECTORY = "dir";

  // -- Constants for DB Config Compare
  public static final String SECRET_STRING = "******";

  // BEGIN Topology search related

  public static final String EVENT_PARAM       = "?event=";
  /**
   * The value ends in a "#RESULTS" fragment, so it must be the last thing appended to a URL. Any
   * query parameter added after it would land inside the fragment.
   */
  public static final String EVENT_DOSEARCH    = "doSearch#RESULTS";
  /**
   * Event name without the fragment that EVENT_DOSEARCH carries.
   */
  public static final String EVENT_SEARCH      = "search";
  /**
   * Upper-case key, unlike the camel-case parameters around it.
   */
  public static final String HOME_LOCATION     = "HOME_LOCATION";
  /**
   * Sort choice that puts the source first.
   */
  public static final String SOURCE_FIRST_VALUE = "srcFirst";
  /**
   * Request parameter for the host name in topology search.
   */
  public static final String HOST_NAME         = "hostName";
  /**
   * Request parameter for the search type. It differs in case from SEARCH_TYPE_PARAM
   * ("SearchType"), and parameter names are case-sensitive.
   */
  public static final String SEARCH_TYPE       = "searchType";
  /**
   * Request parameter that holds the value searched for.
   */
  public static final String SEARCH_VALUE      = "searchValue";

  // END Topology Related

  // BEGIN History Related

  public static final String HISTORY_AFTER_PAGE_PROPERTY          = "after";
  /**
   * Request parameter for the history attribute; "0" in HISTORY_ATTRIBUTE_ALL means all
   * attributes.
   */
  public static final String HISTORY_ATTRIBUTE_PAGE_PROPERTY      = "attribute";
  /**
   * Lower bound of the change window, used together with HISTORY_AFTER_PAGE_PROPERTY.
   */
  public static final String HISTORY_BEFORE_PAGE_PROPERTY         = "before";
  /**
   * Same literal ("category") as CATEGORY_PAGE_PROPERTY.
   */
  public static final String HISTORY_CATEGORY_PAGE_PROPERTY       = "category";
  /**
   * Literal "group", which differs from GROUP_NAME_PAGE_PROPERTY ("groupName").
   */
  public static final String HISTORY_GROUP_NAME_PAGE_PROPERTY     = "group";
  /**
   * Takes HISTORY_GROUPBY_ORGANIZE ("0") or HISTORY_GROUPBY_NONE ("1").
   */
  public static final String HISTORY_GROUPBY_PAGE_PROPERTY        = "groupby";
  /**
   * Takes HISTORY_SHOW_SEARCH ("0") or HISTORY_HIDE_SEARCH ("1").
   */
  public static final String HISTORY_HIDE_PAGE_PROPERTY           = "hide";
  /**
   * Same literal ("host") as PATCH_TARGET_HOST.
   */
  public static final String HISTORY_HOST_NAME_PAGE_PROPERTY      = "host";
  /**
   * Same literal ("init") as INIT_PAGE_PROPERTY, so both constants read the same request
   * parameter.
   */
  public static final String HISTORY_INIT_PAGE_PROPERTY           = "init";
  /**
   * Request parameter for the history interval.
   */
  public static final String HISTORY_INTERVAL_PAGE_PROPERTY       = "interval";
  /**
   * Six key parameters (key1 to key6) are defined, while MAX_COMPOSITE_KEYS is 5.
   */
  public static final String HISTORY_KEY1_PAGE_PROPERTY           = "key1";
  /**
   * Second of the key parameters key1 to key6.
   */
  public static final String HISTORY_KEY2_PAGE_PROPERTY           = "key2";
  /**
   * Third key parameter.
   */
  public static final String HISTORY_KEY3_PAGE_PROPERTY           = "key3";
  /**
   * Fourth key parameter.
   */
  public static final String HISTORY_KEY4_PAGE_PROPERTY           = "key4";
  /**
   * Fifth key parameter, the last one within MAX_COMPOSITE_KEYS (5).
   */
  public static final String HISTORY_KEY5_PAGE_PROPERTY           = "key5";
  /**
   * Sixth key parameter, one past MAX_COMPOSITE_KEYS.
   */
  public static final String HISTORY_KEY6_PAGE_PROPERTY           = "key6";
  /**
   * Holds the value after a change; it pairs with HISTORY_OLDVALUE_PAGE_PROPERTY.
   */
  public static final String HISTORY_NEWVALUE_PAGE_PROPERTY       = "newvalue";
  /**
   * Holds the value before a change.
   */
  public static final String HISTORY_OLDVALUE_PAGE_PROPERTY       = "oldvalue";
  /**
   * Takes "0" (HISTORY_OPERATION_ALL) to mean all operations.
   */
  public static final String HISTORY_OPERATION_PAGE_PROPERTY      = "operation";
  /**
   * Request parameter "snapshot", which differs from SNAPSHOT_TYPE_PROPERTY ("snapshotType").
   */
  public static final String HISTORY_SNAPSHOT_TYPE_PAGE_PROPERTY  = "snapshot";
  /**
   * Request parameter for the history table name.
   */
  public static final String HISTORY_TABLE_NAME_PAGE_PROPERTY     = "table";
  /**
   * The history filter values are strings, not ints. "0" means all for category, attribute and
   * operation, and it also means organize for group-by.
   */
  public static final String HISTORY_CATEGORY_ALL                 = "0";
  /**
   * "0" selects all attributes.
   */
  public static final String HISTORY_ATTRIBUTE_ALL                = "0";
  /**
   * "0" selects all operations.
   */
  public static final String HISTORY_OPERATION_ALL                = "0";
  /**
   * "0" organizes the results by group.
   */
  public static final String HISTORY_GROUPBY_ORGANIZE             = "0";
  /**
   * For group-by, "1" means none and "0" means organize.
   */
  public static final String HISTORY_GROUPBY_NONE                 = "1";
  /**
   * For the hide parameter, "0" shows the search region and "1" hides it.
   */
  public static final String HISTORY_SHOW_SEARCH                  = "0";
  /**
   * "1" hides the search region.
   */
  public static final String HISTORY_HIDE_SEARCH                  = "1";
  /**
   * The init flag inverts the hide flag's meaning of "1": here "1" starts a new search and "0"
   * reuses the previous one.
   */
  public static final String HISTORY_INIT_SEARCH                  = "1";
  /**
   * "0" reuses the previous search.
   */
  public static final String HISTORY_REUSE_SEARCH                 = "0";

  /**
   * Key for the flag that marks summary metric preferences as updated.
   */
  public static final String SUMMARY_METRIC_PREF_UPDATED = "SummaryMetricPrefUpdated";

  /**
   * The context attribute under which CTX_INIT_COMPLETE_VALID_CONN_SRVC or
   * CTX_INIT_COMPLETE_INVALID_CONN_SRVC is stored.
   */
  public static final String SERVLET_CTX_CORRECTLY_INITIALIZED  = "oracle.sysman.emSDK.svlt.ConsoleInitStatus";

  /**
   * The init status is held as a string: "1" means the context finished with a valid connection
   * service and "2" means it finished with an invalid one.
   */
  public static final String CTX_INIT_COMPLETE_VALID_CONN_SRVC = "1";
  /**
   * Compare with equals on the string "2", not numerically.
   */
  public static final String CTX_INIT_COMPLETE_INVALID_CONN_SRVC = "2";
  /**
   * Key under which the current status is stored.
   */
  public static final String CUR_STATUS_KEY = "curStatus";

  /**
   * The name of the cached resource bundle entry.
   */
  public static final String RESRC_BUNDLE_CACHE  = "resBundleCache";
  /**
   * Companion of RESRC_BUNDLE_CACHE; it names the bundle entry rather than the cache.
   */
  public static final String RESRC_BUNDLE_NAME  =
    "resBundle";

  /**
   * Name of the request parameter specifying the type's NLS Id that should
   * be displayed in the UI.
   */
  public static final String TYPE_NLS_ID = "typeNlsId";

  /**
   * Companion of TYPE_NLS_ID; it holds the resolved display name.
   */
  public static final String TYPE_DISPLAY_NAME = "typeDisplayName";

  /**
   * Name of the request parameter containing the logical location of a URL
   * to which a page should navigate back in case a user presses the <b>Cancel</b>
   * button in the page.
   */
  public static final String CANCEL_URL = "cancelUrl";

  /**
   * Name of the request parameter specifying the config type.
   */
  public static final String CONFIG_TYPE = "configType";

  /**
   * Name of the request parameter holding the GUID of the config to be shown.
   */
  public static final String CONFIG_GUID = "configGuid";
  /**
   * The environment variable containing the oracle home path
   */
  public static final String ORACLE_HOME = "ORACLE_HOME";


  // END History Related

  // Begin Composite Keys Related

  // Maximum number of generic composite keys.
  public static final int MAX_COMPOSITE_KEYS = 5;

  // End Composite Keys Related

  // Begin Error Resources Related

    public static final String              SERVLET_CTX_CONSOLE_STATUS  = "em.console.status";


    // End Error Resources Related

    // Begin Application Disable Constants

    public static final String DISABLE_CONSOLE  = "em.console.disable";
    /**
     * All the disable switches share the pattern "em.<area>.disable", as DISABLE_CONSOLE does.
     */
    public static final String DISABLE_NOTIFICATIONS  = "em.notifications.disable";
    /**
     * Disable switch for jobs.
     */
    public static final String DISABLE_JOBS  = "em.jobs.disable";
    /**
     * Disable switch for the loader.
     */
    public static final String DISABLE_LOADER  = "em.loader.disable";
    /**
     * Disable switch for events.
     */
    public static final String DISABLE_EVENTS  = "em.events.disable";

    // End Application Disable Constants

    // Begin Reporting Related
    /**
   * Name of the request attribute specifying the resource bundle for formatting.
   */
  public static final String RESRC_BUNDLE_PARAM = "ecmClientBundle";

    /**
   * Name of the request attribute storing a sql query.
   */
  public static final String SQL_STRING_PARAM = "sqlQueryText";

    /**
   * Name of the request attribute specifying if the report will be HTML.
   */
  public static final String QUERY_TYPE_PARAM = "queryType";

    /**
   * Name of the request attribute specifying the URL to return to.
   */
  public static final String RETURN_URL_PARAM = "returnURL";

    // END Reporting Related

    // Begin Compare Config Related
    /**
     * The name of the request parameter that holds the string representation of
     * the database.<BR>
     * For a two-column compare page,<BR> oracle.sysman.emd.tc.util.cgc.CrossTargetCompCons.TARGET_LIST_AS_STRING
     * For compare snapshots and identical targets,<BR>
     * ConfigUtils.MEMBERS_STRING_PAGE_PROPERTY
     * For comparison,<br>
     * CONFIG_GUID_PROPERTY
     */
    public static final String MEMBERS_STRING_PAGE_PROPERTY       = "mString";
    /**
     * Same literal ("configGuid") as CONFIG_GUID, so either constant addresses the same request
     * parameter.
     */
    public static final String CONFIG_GUID_PROPERTY         = "configGuid";
    /**
     * Request parameter for a comparison GUID.
     */
    public static final String COMPARISON_GUID_PROPERTY      = "compGuid";
    /**
     * The "f"/"s" prefixes mark the first and second side of a two-way comparison. The GUID and
     * IVID constants come in matching pairs.
     */
    public static final String FIRST_CONFIG_GUID_PROPERTY  = "fConfigGuid";
    /**
     * Second-side counterpart of FIRST_CONFIG_GUID_PROPERTY.
     */
    public static final String SECOND_CONFIG_GUID_PROPERTY = "sConfigGuid";
    /**
     * First-side IVID; it pairs with SECOND_CONFIG_IVID_PROPERTY.
     */
    public static final String FIRST_CONFIG_IVID_PROPERTY  = "fConfigIvid";
    /**
     * Second-side IVID.
     */
    public static final String SECOND_CONFIG_IVID_PROPERTY = "sConfigIvid";
    /**
     * Request parameter for the snapshot type.
     */
    public static final String SNAPSHOT_TYPE_PROPERTY        = "snapshotType";
    /**
     * Request parameter for the comparison result id.
     */
    public static final String COMP_RESULT_ID_PROPERTY       = "compId";
  /**
   * Second-target counterparts of TARGET_PAGE_PROPERTY ("target") and TARGET_TYPE_PAGE_PROPERTY
   * ("type"), told apart by the trailing "1".
   */
  public static final String SECOND_TARGET_PAGE_PROPERTY   = "target1";
  /**
   * Pairs with SECOND_TARGET_PAGE_PROPERTY; both must be set together to name the second target.
   */
  public static final String SECOND_TARGET_TYPE_PAGE_PROPERTY =  "type1";
    // End Compare Config Related

  /**
   * The name of the property in the DB Config to store the
   * LogViewerReplayAction return URL
   */
  public static final String LOGVIEWER_RETURNTO_URL  = "LOGVIEWER_RETURNTO_URL";

    /**
   * The name of the request parameter holding search value passed from Global Search/OH Search
   */
  public static final String SEARCH_TYPE_PARAM  = "SearchType";

  /*
   * Property to denote the status of the user(Unregistered or timed out or
   * already logged in)
   */
  public static final String SESSION_STATUS = "session_status";

  /**Name to log credential related info*/
  public static final String USER_SESSION_ID_GUID =  "user_session_id_guid";

  /*Possible EM repository modes*/
  public static final String EM_REPOSITORY_MODE_REPO_LESS = "repository_less";
  /**
   * The other repository mode value; EM_REPOSITORY_MODE holds this or
   * EM_REPOSITORY_MODE_REPO_LESS.
   */
  public static final String EM_REPOSITORY_MODE_REPO = "repository";

  /*Tag which would contain the repository mode*/
  public static final String EM_REPOSITORY_MODE =
    "oracle.sysman.emRep.repositoryMode";
  /*Property which contains the url to the local MAS's URL*/
  public static final String EM_REPOLESS_LOCAL_MAS_URL =
    "oracle.sysman.repoless.localMAS.serviceURL";

  // Constants for the Quiescent and Decommission modes
  public static final String EM_OMS_QUIESCENT_MODE = "OMSQuiescent";
  /**
   * Companion of EM_OMS_QUIESCENT_MODE; the two mode strings must stay distinct.
   */
  public static final String EM_OMS_DECOMMISSIONED_MODE = "OMSDecommissioned";


  /**
   * Key for the audit session GUID, alongside USER_SESSION_ID_GUID.
   */
  public static final String AUDIT_SESSION_GUID    = "audit_session_guid";

   /*
    * Property value used for eventId in EventStreamServlet request
    */
    public static final String EVENT_ID = "eventId";


    /**
   * Name of the job attribute that holds the value for hiding or showing
   * the 'Job Activity Segment' in the Running jobs page in console.
   */
  public static final String HIDE_JOB_ACTIVITY_SEGMENT =
    "hideJobActivitySegment";

  /**
   * Name of the request parameter that determines whether an incident should
   * be reevaluated by the engine after the action link has been processed.
   */
  public static final String  REEVALUATE_ALERT = "REEVALUATE_ALERT";
  /**
   * Parameter to hold search filter target name.
   */
  public static final String FILTER_TGT_NAME = "filterTgtName";
  /**
   * Parameter to hold search filter target type
   */
  public static final String FILTER_TGT_TYPE = "filterTgtType";
  /**
   * Parameter to hold search criteria target type
   */
  public static final String SEARCH_CRITERIA = "searchCriteria";

  /**
   * Parameter to hold selected view from drop down
   */
  public static final String SEL_VIEW = "selView";

  /**
   * Parameter to hold show included targets checkbox value
   */
  public static final String SHOW_INCLD_TGT = "showIncludedTargets";

  /**
   * Parameter to hold selected target type
   */
  public static final String SEL_TGT_TYPE = "selTargetType";

  /**
   * Parameter to hold target context
   */
  public static final String TGT_CONTEXT = "targetContext";

  /**
   * Path segment that appears in REPOLESS_MODE_FIRSTPAGE, EMAS_LOGIN_PAGE and HELP_PAGE.
   */
  public static final String FACES = "faces";


  /**
   * Absolute path beginning with "/em" and "/faces", which match EM_APPLICATION_NAME and FACES.
   */
  public static final String REPOLESS_MODE_FIRSTPAGE = "/em/faces/repoless/firstPage";
  /**
   * Absolute path like REPOLESS_MODE_FIRSTPAGE. It is compared or redirected to as a whole string.
   */
  public static final String EMAS_LOGIN_PAGE="/em/faces/targetauth/emasLogin";
  /**
   * A regular expression, not a literal path: ".*" matches any page under /em/faces/helppages/.
   * Use it with a matcher, not with equals.
   */
  public static final String HELP_PAGE = "/em/faces/helppages/.*";

   /**
   * Sys property for Farm Guid
   */
  public static final String FARM_GUID_SYSTEM_PROP = "oracle.farm.guid";

  /* Sort order query parameter for the availability status request.
   */
  public static final String AVAIL_STATUS_SORT_QUERY_PARAM="serviceSortOrder";

  //Property for event popup to determine if link should be an action or md link.
  public static final String LINK_TYPE = "linkType";
  /**
   * One of the two values of LINK_TYPE.
   */
  public static final String LINK_TYPE_ACTION_LINK = "actionLink";
  /**
   * The other value of LINK_TYPE.
   */
  public static final String LINK_TYPE_DIAGNOSTIC_LINK = "diagLink";

  /**
   * Display text that is used as a literal, not a resource bundle key.
   */
  public static final String MY_ORACLE_SUPPORT = "My Oracle Support";
  /**
   * Ends with "id=", so the document id must be appended directly, with no separator.
   */
  public static final String MOS_ARTICLE_LINK_PREFIX="https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=";

  /**
   * Request parameter that carries the job type, for example ADD_MW_HOME_LIST_JOBTYPE.
   */
  public static final String JOBTYPE_STRING = "jobType";
  /**
   * Job type value passed under JOBTYPE_STRING.
   */
  public static final String ADD_MW_HOME_LIST_JOBTYPE ="AddMiddlewareHome";

  /**
   * Parameter name "event" without the '?' or '&' that EVENT_PARAM and POLICY_EVENT_PARAM include.
   */
  public static final String EVENT_STRING = "event";

  /**
   * Request parameter name for the create-new flag.
   */
  public static final String CREATE_NEW_STRING="createNew";

  /**
   * Capability switch property; ENABLE_O4 is its sibling.
   */
  public static final String ENABLE_O3 = "oracle.sysman.useo3capability";
  /**
   * Sibling of ENABLE_O3 with the same property prefix.
   */
  public static final String ENABLE_O4 = "oracle.sysman.useo4capability";

  /**
   * Property naming the directory authentication type. Its values include EXTERN_AUTH_EUSER and
   * EXTERN_AUTH_SSO.
   */
  public static final String EXTERNAL_AUTH_TYPE_PROPERTY = "oracle.sysman.emSDK.sec.DirectoryAuthenticationType";
  /**
   * Property holding the DAS host URL used with SSO.
   */
  public static final String DAS_URL_PROPERTY = "oracle.sysman.emSDK.sec.sso.DASHostUrl";
  /**
   * Authentication type value for enterprise users.
   */
  public static final String EXTERN_AUTH_EUSER = "EnterpriseUser";
  /**
   * Authentication type value for SSO.
   */
  public static final String EXTERN_AUTH_SSO = "SSO";

  /**
   * Property name for agent wallet certificate validity.
   */
  public static final String AGENT_WALLET_CERT_VALIDITY = "oracle.sysman.emdrep.target.agentWalletCertValidity";


}
