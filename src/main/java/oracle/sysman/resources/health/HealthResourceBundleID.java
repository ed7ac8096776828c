/*
 * Declares a non-instantiable holder of public static final String constants that name message
 * keys; it has no methods, no mutable state and no required order of calls. Most constants hold a
 * value spelled exactly like their own name. Each *_BASE constant holds a prefix that, joined with
 * a number, gives the value of a numbered sibling. Several groups hold a shared placeholder
 * literal instead of their name. Every field is a constant variable set from a literal, so Java
 * copies each value into any class that reads it at compile time, and an edited value reaches
 * callers only once they are recompiled.
 */
package oracle.sysman.resources.health;

/**
 * Id's for internationalized messages.
 */
final public class HealthResourceBundleID {
	/**
	 * The only constructor is private and empty, so no other class can create an instance. With
	 * the final class modifier it also rules out subclasses, since a subclass constructor would
	 * have to call this private one. The static fields are therefore the only way the class is
	 * used.
	 */
	private HealthResourceBundleID(){}

	/**
	 * Like most keys in the class, this one holds its own name character for character and in the
	 * same case, so the message it stands for must be defined under exactly that spelling.
	 * Renaming the constant without touching the literal keeps the old key, while changing the
	 * literal moves it to a different key.
	 */
	public final static String OMS_AND_REP = "OMS_AND_REP";
	public final static String HOME = "HOME";
	public final static String REP_OP = "REP_OP";
	public final static String MGMT_SERV = "MGMT_SERV";
	public final static String MGMT_SERVICE = "MGMT_SERVICE";
	public final static String ORACLE_HOME = "ORACLE_HOME";
	public final static String MGMT_SERVICE_LABEL = "MGMT_SERVICE_LABEL";
	public final static String SYSTEM_ERROR = "SYSTEM_ERROR";
	public final static String BLOCKED_STATUS = "BLOCKED_STATUS";
	public final static String FILTER_BLOCKED_VIEW = "FILTER_BLOCKED_VIEW";
	public final static String VIEW_OPT_ALL = "VIEW_OPT_ALL";
	public final static String VIEW_OPT_BLOCKED = "VIEW_OPT_BLOCKED";
	public final static String MISCONFIGURED_AGENTS_ALERTS = "MISCONFIGURED_AGENTS_ALERTS";
	public final static String TOTAL_ERRORS = "TOTAL_ERRORS";

	/**
	 * HOST and HOSTS are separate singular and plural keys, as are DATABASE and DATABASES and the
	 * REPOSITORY_ forms just below. Nothing in this class derives one form from the other, so each
	 * needs its own defined text.
	 */
	public final static String HOST = "HOST";
	public final static String WEBLOGIC_ADMIN_SRVR_HOST = "WEBLOGIC_ADMIN_SRVR_HOST";
	public final static String HOSTS = "HOSTS";
  public final static String REPOSITORY_HOST = "REPOSITORY_HOST";
  public final static String REPOSITORY_DATABASE = "REPOSITORY_DATABASE";
  public final static String REPOSITORY_HOSTS = "REPOSITORY_HOSTS";
  public final static String REPOSITORY_DATABASES = "REPOSITORY_DATABASES";
	public final static String JOBS_DIAGNOSTICS = "JOBS_DIAGNOSTICS";
	public final static String MORE_DETAILS = "MORE_DETAILS";
	public final static String AVAILABLE_ONLY_FOR_SUPER_USERS = "AVAILABLE_ONLY_FOR_SUPER_USERS";
  public final static String DATABASE = "DATABASE";
  public final static String DATABASES = "DATABASES";
	public final static String REPOSITORY_SIZE = "REPOSITORY_SIZE";
	public final static String NUMBER_OF_TARGETS = "NUMBER_OF_TARGETS";
	public final static String NUMBER_OF_ADMINISTRATORS = "NUMBER_OF_ADMINISTRATORS";
	public final static String OUTSTANDING_ALERTS = "OUTSTANDING_ALERTS";
	public final static String RELATED_ALERTS = "RELATED_ALERTS";
	public final static String OTHER_ALERTS = "OTHER_ALERTS";
	public final static String RELATED_ERRORS = "RELATED_ERRORS";
	public final static String GENERAL = "GENERAL";
	public final static String OF = "OF";
	public final static String STATUS = "STATUS";
	public final static String HEALTH = "HEALTH";
	public final static String LOADER = "LOADER";
	public final static String LOADER_THROUGHPUT = "LOADER_THROUGHPUT";
	public final static String LOADER_PROCESSING = "LOADER_PROCESSING";
	public final static String LOADER_DIRECTORY = "LOADER_DIRECTORY";
	public final static String DATA_PENDING_LOAD = "DATA_PENDING_LOAD";
	public final static String OLDEST_FILE = "OLDEST_FILE";
	public final static String NOTIFICATION_BACKLOG = "NOTIFICATION_BACKLOG";
	public final static String NOTIFICATION_DELIVERY = "NOTIFICATION_DELIVERY";
	public final static String NOTIFICATIONS_DELIVERED = "NOTIFICATIONS_DELIVERED";
	public final static String NOTIFICATIONS_DELIVERED_TIP = "NOTIFICATIONS_DELIVERED_TIP";
	public final static String START_TIME = "START_TIME";

	public final static String AGENTS = "AGENTS";
	public final static String TAB_LABEL = "TAB_LABEL";
	public final static String OMS_DETAILS = "OMS_DETAILS";
	public final static String UNKNOWN_OMS = "UNKNOWN_OMS";
	public final static String OMS_DETAIL_LINK = "OMS_DETAIL_LINK";
	/**
	 * METRIC_NOT_AVAILABLE, DATA_NOT_AVAILABLE, INFO_NOT_AVAILABLE and NOT_AVAILABLE are four
	 * distinct keys with four different values. Choosing one over another selects different text
	 * even though the names read alike.
	 */
	public final static String METRIC_NOT_AVAILABLE = "METRIC_NOT_AVAILABLE";
	public final static String NO_OEMREP_TARGET ="NO_OEMREP_TARGET";
	public final static String LOADER_DESCRIPTION="LOADER_DESCRIPTION";
	public final static String DISPATCHER_DESCRIPTION="DISPATCHER_DESCRIPTION";
	public final static String HOME_DESCRIPTION="HOME_DESCRIPTION";
	public final static String REP_OPS_DESCRIPTION="REP_OPS_DESCRIPTION";
	public final static String SERVICES_DESCRIPTION="SERVICES_DESCRIPTION";
	public final static String OMS_DETAILS_DESCRIPTION="OMS_DETAILS_DESCRIPTION";
	public final static String DUP_TARGET_DESCRIPTION="DUP_TARGET_DESCRIPTION";

	public final static String OMS_DETAILS_ERROR_LABEL = "OMS_DETAILS_ERROR_LABEL";
	public final static String REP_OP_ERROR_LABEL = "REP_OP_ERROR_LABEL";
	public final static String HOME_ERROR_LABEL = "HOME_ERROR_LABEL";
	public final static String DUP_TARGET_LABEL = "DUP_TARGET_LABEL";
	public final static String METRIC_ERROR_LABEL = "METRIC_ERROR_LABEL";
	public final static String NO_ERRORS="NO_ERRORS";

	public final static String NO_ALERTS="NO_ALERTS";
	public final static String NO_HEALTH_CHECK_FAILURE = "NO_HEALTH_CHECK_FAILURE";
	public final static String FOR = "FOR";
	public final static String BACKLOG="BACKLOG";
	public final static String PROCESSING="PROCESSING";
	public final static String THROUGHPUT="THROUGHPUT";
	/**
	 * SECONDS, MINUTES and HOURS are only one of several sets of unit keys in this class. Others
	 * are MILLISECONDS, the *_ID forms, DAYS_TXT and MONTHS_TXT, and the short DAYS, HOUR, MIN and
	 * SEC near the end. Each holds its own value, so changing the text behind one leaves the rest
	 * alone.
	 */
	public final static String RECORDS_PER_SECOND="RECORDS_PER_SECOND";
	public final static String FILES="FILES";
	public final static String SECONDS="SECONDS";
	public final static String MINUTES="MINUTES";
	public final static String HOURS="HOURS";
	public final static String JOB_DISPATCHER = "JOB_DISPATCHER";
	public final static String STEPS = "STEPS";
	public final static String STEPS_PER_SEC = "STEPS_PER_SEC";
	public final static String SORT = "SORT";
	public final static String REFRESH = "REFRESH";
	public final static String SEARCH = "SEARCH";
	public final static String AVERAGE_TIP = "AVERAGE_TIP";
	public final static String REP_OP_TIP = "REP_OP_TIP";
	public final static String AVAILABILITY = "AVAILABILITY";
	public final static String AVAILABILITY_TIP = "AVAILABILITY_TIP";
	public final static String ERROR_INVALID_NUMBER = "ERROR_INVALID_NUMBER";
	public final static String ERROR_INVALID_OMS = "ERROR_INVALID_OMS";
	/**
	 * This constant is a prefix, not a whole key. Appending a column number rebuilds the numbered
	 * keys that follow: "JOBS_TABLE_HEADER_" + 3 gives "JOBS_TABLE_HEADER_3", equal to
	 * JOBS_TABLE_HEADER_3. The numbers run 1 through 8, so index 9 builds a string no constant
	 * here holds. A key built with a variable index is a new String at run time, so compare it
	 * with equals rather than ==.
	 */
	public final static String JOBS_TABLE_HEADER_BASE = "JOBS_TABLE_HEADER_";
	public final static String JOBS_TABLE_HEADER_1 = "JOBS_TABLE_HEADER_1";
	public final static String JOBS_TABLE_HEADER_2 = "JOBS_TABLE_HEADER_2";
	public final static String JOBS_TABLE_HEADER_3 = "JOBS_TABLE_HEADER_3";
	public final static String JOBS_TABLE_HEADER_4 = "JOBS_TABLE_HEADER_4";
	public final static String JOBS_TABLE_HEADER_5 = "JOBS_TABLE_HEADER_5";
	public final static String JOBS_TABLE_HEADER_6 = "JOBS_TABLE_HEADER_6";
	public final static String JOBS_TABLE_HEADER_7 = "JOBS_TABLE_HEADER_7";
	public final static String JOBS_TABLE_HEADER_8 = "JOBS_TABLE_HEADER_8";
	public final static String NEXT_RUN_VALID = "NEXT_RUN_VALID";
	public final static String NEXT_RUN_INVALID = "NEXT_RUN_INVALID";
	public final static String VIEW_DESC = "VIEW_DESC";
	public final static String EDIT_DESC = "EDIT_DESC";

	/**
	 * Same prefix scheme as the jobs table: OMS_TABLE_HEADER_BASE followed by 1 through 8 gives
	 * OMS_TABLE_HEADER_1 through OMS_TABLE_HEADER_8, so base + 5 yields "OMS_TABLE_HEADER_5". Both
	 * tables have eight numbered keys, but their prefixes differ, so they share none.
	 */
	public final static String OMS_TABLE_HEADER_BASE = "OMS_TABLE_HEADER_";
	public final static String OMS_TABLE_HEADER_1 = "OMS_TABLE_HEADER_1";
	public final static String OMS_TABLE_HEADER_2 = "OMS_TABLE_HEADER_2";
	public final static String OMS_TABLE_HEADER_3 = "OMS_TABLE_HEADER_3";
	public final static String OMS_TABLE_HEADER_4 = "OMS_TABLE_HEADER_4";
	public final static String OMS_TABLE_HEADER_5 = "OMS_TABLE_HEADER_5";
	public final static String OMS_TABLE_HEADER_6 = "OMS_TABLE_HEADER_6";
	public final static String OMS_TABLE_HEADER_7 = "OMS_TABLE_HEADER_7";
	public final static String OMS_TABLE_HEADER_8 = "OMS_TABLE_HEADER_8";

	/**
	 * Prefix for five numbered keys, HOME_NOTIF_HEADER_1 to HOME_NOTIF_HEADER_5. An index of 6
	 * would build "HOME_NOTIF_HEADER_6", which no constant here holds, so any loop over this
	 * prefix has to stop at 5.
	 */
	public final static String HOME_NOTIF_HEADER_BASE = "HOME_NOTIF_HEADER_";
	public final static String HOME_NOTIF_HEADER_1 = "HOME_NOTIF_HEADER_1";
	public final static String HOME_NOTIF_HEADER_2 = "HOME_NOTIF_HEADER_2";
	public final static String HOME_NOTIF_HEADER_3 = "HOME_NOTIF_HEADER_3";
	public final static String HOME_NOTIF_HEADER_4 = "HOME_NOTIF_HEADER_4";
	public final static String HOME_NOTIF_HEADER_5 = "HOME_NOTIF_HEADER_5";

	/**
	 * Prefix for seven numbered keys, HOME_ALERTS_HEADER_1 to HOME_ALERTS_HEADER_7; base + 7 gives
	 * "HOME_ALERTS_HEADER_7", the last one defined. The count of numbered constants, not the
	 * prefix itself, bounds any index.
	 */
	public final static String HOME_ALERTS_HEADER_BASE = "HOME_ALERTS_HEADER_";
	public final static String HOME_ALERTS_HEADER_1 = "HOME_ALERTS_HEADER_1";
	public final static String HOME_ALERTS_HEADER_2 = "HOME_ALERTS_HEADER_2";
	public final static String HOME_ALERTS_HEADER_3 = "HOME_ALERTS_HEADER_3";
	public final static String HOME_ALERTS_HEADER_4 = "HOME_ALERTS_HEADER_4";
	public final static String HOME_ALERTS_HEADER_5 = "HOME_ALERTS_HEADER_5";
	public final static String HOME_ALERTS_HEADER_6 = "HOME_ALERTS_HEADER_6";
	public final static String HOME_ALERTS_HEADER_7 = "HOME_ALERTS_HEADER_7";

	/**
	 * Prefix for six numbered keys, HOME_ERRORS_HEADER_1 to HOME_ERRORS_HEADER_6.
	 * ERROR_DELETE_PRIV_CHECK after them does not start with this prefix, so it belongs to no
	 * numbered run even though it sits in this block.
	 */
	public final static String HOME_ERRORS_HEADER_BASE = "HOME_ERRORS_HEADER_";
	public final static String HOME_ERRORS_HEADER_1 = "HOME_ERRORS_HEADER_1";
	public final static String HOME_ERRORS_HEADER_2 = "HOME_ERRORS_HEADER_2";
	public final static String HOME_ERRORS_HEADER_3 = "HOME_ERRORS_HEADER_3";
	public final static String HOME_ERRORS_HEADER_4 = "HOME_ERRORS_HEADER_4";
	public final static String HOME_ERRORS_HEADER_5 = "HOME_ERRORS_HEADER_5";
	public final static String HOME_ERRORS_HEADER_6 = "HOME_ERRORS_HEADER_6";
	public final static String ERROR_DELETE_PRIV_CHECK = "ERROR_DELETE_PRIV_CHECK";

	/**
	 * Prefix for nine numbered keys, DUP_TARGET_HEADER_1 to DUP_TARGET_HEADER_9, each with a
	 * one-digit suffix; base + 9 gives "DUP_TARGET_HEADER_9". The keys from
	 * ERROR_DUP_TARGET_COMMON_MSG onward start with other text, so they are not part of the
	 * numbered run.
	 */
	public final static String DUP_TARGET_HEADER_BASE = "DUP_TARGET_HEADER_";
	public final static String DUP_TARGET_HEADER_1 = "DUP_TARGET_HEADER_1";
	public final static String DUP_TARGET_HEADER_2 = "DUP_TARGET_HEADER_2";
	public final static String DUP_TARGET_HEADER_3 = "DUP_TARGET_HEADER_3";
	public final static String DUP_TARGET_HEADER_4 = "DUP_TARGET_HEADER_4";
	public final static String DUP_TARGET_HEADER_5 = "DUP_TARGET_HEADER_5";
	public final static String DUP_TARGET_HEADER_6 = "DUP_TARGET_HEADER_6";
	public final static String DUP_TARGET_HEADER_7 = "DUP_TARGET_HEADER_7";
	public final static String DUP_TARGET_HEADER_8 = "DUP_TARGET_HEADER_8";
	public final static String DUP_TARGET_HEADER_9 = "DUP_TARGET_HEADER_9";
	public final static String ERROR_DUP_TARGET_COMMON_MSG = "ERROR_DUP_TARGET_COMMON_MSG";
	public final static String DUP_TARGET_RELOCATE = "DUP_TARGET_RELOCATE";
	public final static String ERROR_DUP_TARGET_RELOCATE = "ERROR_DUP_TARGET_RELOCATE";
	public final static String SUCC_DUP_TARGET_RELOCATE = "SUCC_DUP_TARGET_RELOCATE";
	/**
	 * Each ERR_DUP_ key names one distinct condition, and a caller selects the message by choosing
	 * the constant. Nothing in this class maps a condition code to one of these keys. The last
	 * three are written without spaces around the equals sign, which does not affect their values.
	 */
	public final static String ERR_DUP_SOURCE_SAME_AS_TARGET = "ERR_DUP_SOURCE_SAME_AS_TARGET";
	public final static String ERR_DUP_SOURCE_DOES_NOT_MONITOR_TARGET = "ERR_DUP_SOURCE_DOES_NOT_MONITOR_TARGET";
	public final static String ERR_DUP_NO_PRIV_TO_RELOCATE = "ERR_DUP_NO_PRIV_TO_RELOCATE";
	public final static String ERR_DUP_AGENT_VERSION_INCOMPATIBLE = "ERR_DUP_AGENT_VERSION_INCOMPATIBLE";
	public final static String ERR_DUP_CLUSTER_TARGET = "ERR_DUP_CLUSTER_TARGET";
	public final static String ERR_DUP_SAVE_TGT_ERR="ERR_DUP_SAVE_TGT_ERR";
	public final static String ERR_DUP_MOVE_BLKOUT_ERR="ERR_DUP_MOVE_BLKOUT_ERR";
	public final static String ERR_DUP_MOVE_COLLECTIONS_ERR="ERR_DUP_MOVE_COLLECTIONS_ERR";
	
	public final static String ERR_COMM_ERR = "ERR_COMM_ERR";

	/**
	 * Prefix for five numbered keys, METRIC_ERRORS_HEADER_1 to METRIC_ERRORS_HEADER_5; base + 1
	 * gives "METRIC_ERRORS_HEADER_1", equal to the first constant below.
	 */
	public final static String METRIC_ERRORS_HEADER_BASE = "METRIC_ERRORS_HEADER_";
	public final static String METRIC_ERRORS_HEADER_1 = "METRIC_ERRORS_HEADER_1";
	public final static String METRIC_ERRORS_HEADER_2 = "METRIC_ERRORS_HEADER_2";
	public final static String METRIC_ERRORS_HEADER_3 = "METRIC_ERRORS_HEADER_3";
	public final static String METRIC_ERRORS_HEADER_4 = "METRIC_ERRORS_HEADER_4";
	public final static String METRIC_ERRORS_HEADER_5 = "METRIC_ERRORS_HEADER_5";

	/**
	 * Prefix for eleven numbered keys, the longest run in the class. From 10 on, the suffix has
	 * two digits: base + 10 gives "WEBCACHE_AGENTS_TABLE_HEADER_10" and base + 11 gives the "_11"
	 * key. No zero padding is used, so a built "..._01" matches nothing. Sorting these keys as
	 * text places _10 and _11 between _1 and _2.
	 */
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_BASE = "WEBCACHE_AGENTS_TABLE_HEADER_";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_1 = "WEBCACHE_AGENTS_TABLE_HEADER_1";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_2 = "WEBCACHE_AGENTS_TABLE_HEADER_2";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_3 = "WEBCACHE_AGENTS_TABLE_HEADER_3";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_4 = "WEBCACHE_AGENTS_TABLE_HEADER_4";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_5 = "WEBCACHE_AGENTS_TABLE_HEADER_5";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_6 = "WEBCACHE_AGENTS_TABLE_HEADER_6";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_7 = "WEBCACHE_AGENTS_TABLE_HEADER_7";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_8 = "WEBCACHE_AGENTS_TABLE_HEADER_8";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_9 = "WEBCACHE_AGENTS_TABLE_HEADER_9";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_10 = "WEBCACHE_AGENTS_TABLE_HEADER_10";
	public final static String WEBCACHE_AGENTS_TABLE_HEADER_11 = "WEBCACHE_AGENTS_TABLE_HEADER_11";

	public final static String VIEW_ALL_METRICS = "VIEW_ALL_METRICS";
	public final static String EDIT_METRIC_THRESHOLDS = "EDIT_METRIC_THRESHOLDS";
	public final static String LOAD_DIR_TIP = "LOAD_DIR_TIP";
	public final static String IAS = "IAS";
	public final static String OC4J = "OC4J";

	/**
	 * These fields are declared static final, while the lines above use final static. Java treats
	 * modifier order as insignificant, so both spellings produce identical compile-time constants.
	 */
	public static final String TARGET_DEL_TIP = "TARGET_DEL_TIP";
	public static final String OMS_DEL_TIP ="OMS_DEL_TIP";
	public static final String OOB_TIP ="OOB_TIP";
	public static final String INCIDENT_TEXT="INCIDENT_TEXT";
	public static final String INCIDENT_LINK_TEXT="INCIDENT_LINK_TEXT";
	public static final String RELATED_LINK="RELATED_LINK";

	public final static String TABLESPACES="TABLESPACES";
	public final static String REP_DETAILS="REP_DETAILS";
	public final static String SPACE_USED="SPACE_USED";
	public final static String TOTAL_SPACE="TOTAL_SPACE";
	public final static String REPOS_RESYNC="REPOS_RESYNC";
	public final static String RESYNC_RUNNING="RESYNC_RUNNING";
	public final static String RESYNC_NOT_RUNNING="RESYNC_NOT_RUNNING";
	public final static String RECOVERY_TIME="RECOVERY_TIME";
	public final static String LAST_BACKUP="LAST_BACKUP";
	public final static String USABLE_FRA="USABLE_FRA";
	public final static String FLASHBACK_TIME="FLASHBACK_TIME";
	public final static String DELETE="DELETE";
	
	/**
	 * Each failure alert key here has a companion key ending in _RESOLUTION_HELP. The pairing
	 * exists only in the names, and the two values differ, so each needs its own text.
	 */
	public final static String HEARTBEAT_FAILURE_ALERT="HEARTBEAT_FAILURE_ALERT";
	public final static String HEARTBEAT_FAILURE_ALERT_RESOLUTION_HELP="HEARTBEAT_FAILURE_ALERT_RESOLUTION_HELP";
	public final static String CLOCK_SKEW_FAILURE_ALERT="CLOCK_SKEW_FAILURE_ALERT";
	public final static String CLOCK_SKEW_FAILURE_ALERT_RESOLUTION_HELP="CLOCK_SKEW_FAILURE_ALERT_RESOLUTION_HELP";
	public final static String FORCE_DELETE="FORCE_DELETE";

	public final static String CPU_USE="CPU_USE";
	public final static String MEMORY_USE="MEMORY_USE";
	public final static String JAVA_MEM_USE="JAVA_MEM_USE";
	public final static String UPLOAD_SPACE="UPLOAD_SPACE";
	public final static String LOADER_PROC="LOADER_PROC";
	public final static String JOB_BACKLOG="JOB_BACKLOG";
	public final static String JOB_THROUGHPUT="JOB_THROUGHPUT";
	public final static String METRIC_COL_ERR="METRIC_COL_ERR";
	public final static String LOADER_GRAPH_LABEL="LOADER_GRAPH_LABEL";
	public final static String LOADER_GRAPH_Y_AXIS_LABEL="LOADER_GRAPH_Y_AXIS_LABEL";
	public final static String LOADER_BACKLOG_GRAPH_LABEL="LOADER_BACKLOG_GRAPH_LABEL";
	public final static String LOADER_BACKLOG_GRAPH_Y_AXIS_LABEL="LOADER_BACKLOG_GRAPH_Y_AXIS_LABEL";
	public final static String NOTIF_GRAPH_LABEL="NOTIF_GRAPH_LABEL";
	public final static String NOTIF_GRAPH_Y_AXIS_LABEL="NOTIF_GRAPH_Y_AXIS_LABEL";
	public final static String MILLISECONDS="MILLISECONDS";
	public final static String RECORDS="RECORDS";

	public final static String WEBSITE_MINING = "WEBSITE_MINING";
	public final static String WEB_CACHE = "WEB_CACHE";
	public final static String WEB_SITES = "WEB_SITES";

	public final static String WEBSITE_MINING_DESC = "WEBSITE_MINING_DESC";
	public final static String NO_WEBSITES = "NO_WEBSITES";

	public final static String RELATED_LINKS = "RELATED_LINKS";

	public final static String PURGE_ERRORS_BUTTON_LABEL = "PURGE_ERRORS_BUTTON_LABEL";

  /**
   * Confirmation keys come in header and message pairs numbered 1 to 6, matched only by their
   * shared suffix. Unlike the table headers, no _BASE prefix constant is declared for them, though
   * "CONFIRM_HEADER_" plus a number still rebuilds the same strings. The tabs and spaces before
   * the equals signs do not affect the values.
   */
  public final static String CONFIRM_HEADER_1				= "CONFIRM_HEADER_1";
  public final static String CONFIRM_MESSAGE_1				= "CONFIRM_MESSAGE_1";
  public final static String CONFIRM_HEADER_2				= "CONFIRM_HEADER_2";
  public final static String CONFIRM_MESSAGE_2				= "CONFIRM_MESSAGE_2";
  public final static String CONFIRM_HEADER_3				= "CONFIRM_HEADER_3";
  public final static String CONFIRM_MESSAGE_3				= "CONFIRM_MESSAGE_3";
  public final static String CONFIRM_HEADER_4           = "CONFIRM_HEADER_4";
  public final static String CONFIRM_MESSAGE_4          = "CONFIRM_MESSAGE_4";
  public final static String CONFIRM_HEADER_5           = "CONFIRM_HEADER_5";
  public final static String CONFIRM_MESSAGE_5           = "CONFIRM_MESSAGE_5";
  public final static String CONFIRM_HEADER_6           = "CONFIRM_HEADER_6";
  public final static String CONFIRM_MESSAGE_6           = "CONFIRM_MESSAGE_6";
  /**
   * This key holds its own name, so it resolves on its own, separately from
   * CONFIRM_REMOVE_TARGETS_5 on the next line even though both end in _5.
   */
  public final static String CONFIRM_RELOCATE_TARGETS_5 = "CONFIRM_RELOCATE_TARGETS_5";
  /**
   * This value is the lowercase placeholder "obsolete", not the constant's name. The same literal
   * is held by EM_JOB_STEP_SCHEDULER_MONITOR and by each constant in the quarantine-named group
   * and the CURRENT to STATUS_ALL group further down. Identical literals are interned, so all
   * these fields refer to one String object, and a lookup through any of them asks for the same
   * key. That key differs in case from "OBSOLETE", which makes it a distinct key.
   */
  public final static String CONFIRM_REMOVE_TARGETS_5	= "obsolete";

  public final static String LOADER_DIR_SPACE = "LOADER_DIR_SPACE";
  public final static String SESSION_COUNT = "SESSION_COUNT";
  public final static String CLIENT_SESSION_COUNT = "CLIENT_SESSION_COUNT";

  public final static String UPLOAD_PORT = "UPLOAD_PORT";
  public final static String UPLOAD_PORT_UNDEFINED = "UPLOAD_PORT_UNDEFINED";
  public final static String SECURE_UPLOAD_PORT = "SECURE_UPLOAD_PORT";
  public final static String SECURE_UPLOAD_PORT_UNDEFINED = "SECURE_UPLOAD_PORT_UNDEFINED";
  public final static String UPLOAD_LOCKED = "UPLOAD_LOCKED";
  public final static String CONSOLE_PORT = "CONSOLE_PORT";
  public final static String SECURE_CONSOLE_PORT = "SECURE_CONSOLE_PORT";
  public final static String CONSOLE_LOCKED = "CONSOLE_LOCKED";

  /**
   * ERROR, WARN, INFO and DEBUG are plain uppercase words used as keys. Here they are only strings
   * compared by value, with no tie to any logging type.
   */
  public static final String ERROR = "ERROR";
  public static final String WARN = "WARN";
  public static final String INFO = "INFO";
  public static final String DEBUG = "DEBUG";
  /**
   * NA and NOTAPP are separate keys with different values, and NOTAPP_DESC is a third. Picking the
   * wrong one selects different text rather than raising any error from this class.
   */
  public static final String NA = "NA";
  public static final String NOTAPP = "NOTAPP";
  public static final String NOTAPP_DESC="NOTAPP_DESC";
  public static final String SCHEDULE_BACKUP = "SCHEDULE_BACKUP";
  public static final String RELATED_ALERT_TIP="RELATED_ALERT_TIP";
  public static final String OTHER_ALERTS_TIP="OTHER_ALERTS_TIP";
  public static final String RELATED_ERRORS_TIP="RELATED_ERRORS_TIP";

  /**
   * From here to RCA_PURGE, each key's value repeats its name, so "PERF_ROLLUP" is the key for
   * PERF_ROLLUP. ROLLUP, PERF_ROLLUP and RTROLLUP are three separate keys; no shared prefix makes
   * one a variant of another.
   */
  public static final String CONFIG_POST_LOAD_PROC="CONFIG_POST_LOAD_PROC";
  public static final String ANALYZE="ANALYZE";
  public static final String VM_LIC_CPU_HOUR_ROLLUP = "VM_LIC_CPU_HOUR_ROLLUP";
  public static final String DERIVED_ASSOC_COMP_RETRY = "DERIVED_ASSOC_COMP_RETRY";
  public static final String FEATURE_USE_STAT_COLLECT = "FEATURE_USE_STAT_COLLECT";
  public static final String ROLLUP = "ROLLUP";
  public static final String TGT_AVAIL_STATUS_FIX = "TGT_AVAIL_STATUS_FIX";
  public static final String SYSTEM_MEMBERSHIP_MAINT = "SYSTEM_MEMBERSHIP_MAINT";
  public static final String PERF_ROLLUP = "PERF_ROLLUP";
  public static final String SET_ADAPTIVE_THRESHOLDS = "SET_ADAPTIVE_THRESHOLDS";
  public static final String COMPUTE_METRIC_BASELINE_STATISTICS = "COMPUTE_METRIC_BASELINE_STATISTICS";
  public static final String BCN_AVAIL = "BCN_AVAIL";
  public static final String RTROLLUP = "RTROLLUP";
  public static final String EMD_COLLECTION = "EMD_COLLECTION";
  public static final String EMD_TASK = "EMD_TASK";
  public static final String JOB_PURGE = "JOB_PURGE";
  public static final String PURGE_POLICIES = "PURGE_POLICIES";
  public static final String EMD_NOTIFICATION_SEVERITIES = "EMD_NOTIFICATION_SEVERITIES";
  public static final String EMD_NOTIFICATION_DELIVERY = "EMD_NOTIFICATION_DELIVERY";
  public static final String AGENT_STATUS_MARKER = "AGENT_STATUS_MARKER";
  public static final String SQL_EVAL = "SQL_EVAL";
  public static final String SEV_EVAL = "SEV_EVAL";
  public static final String END_TO_END = "END_TO_END";
  public static final String CLEAR_EXPIRED_SUPPRESSIONS = "CLEAR_EXPIRED_SUPPRESSIONS";
  public static final String RCA_PURGE = "RCA_PURGE";


  /**
   * Prefix for six numbered keys, DELETED_TARGETS_HEADER_1 to DELETED_TARGETS_HEADER_6.
   * DELETED_TARGETS_LABEL and DELETED_TARGETS_DESCRIPTION share the stem but do not start with the
   * full prefix, which ends in "HEADER_", so they sit outside the numbered run.
   */
  public static final String DELETED_TARGETS_LABEL = "DELETED_TARGETS_LABEL";
  public static final String DELETED_TARGETS_HEADER_BASE = "DELETED_TARGETS_HEADER_";
  public static final String DELETED_TARGETS_HEADER_1 = "DELETED_TARGETS_HEADER_1";
  public static final String DELETED_TARGETS_HEADER_2 = "DELETED_TARGETS_HEADER_2";
  public static final String DELETED_TARGETS_HEADER_3 = "DELETED_TARGETS_HEADER_3";
  public static final String DELETED_TARGETS_HEADER_4 = "DELETED_TARGETS_HEADER_4";
  public static final String DELETED_TARGETS_HEADER_5 = "DELETED_TARGETS_HEADER_5";
  public static final String DELETED_TARGETS_HEADER_6 = "DELETED_TARGETS_HEADER_6";
  public static final String DELETED_TARGETS_DESCRIPTION = "DELETED_TARGETS_DESCRIPTION";
  
  public static final String TARGETS_NOT_UPLOADING_LABEL = "TARGETS_NOT_UPLOADING_LABEL";
  /**
   * Prefix for four numbered keys, TARGETS_NOT_UPLOADING_HEADER_1 to
   * TARGETS_NOT_UPLOADING_HEADER_4. Base + 4 gives "TARGETS_NOT_UPLOADING_HEADER_4", and any
   * larger index builds a key not defined here.
   */
  public static final String TARGETS_NOT_UPLOADING_HEADER_BASE = "TARGETS_NOT_UPLOADING_HEADER_";
  public static final String TARGETS_NOT_UPLOADING_HEADER_1 = "TARGETS_NOT_UPLOADING_HEADER_1";
  public static final String TARGETS_NOT_UPLOADING_HEADER_2 = "TARGETS_NOT_UPLOADING_HEADER_2";
  public static final String TARGETS_NOT_UPLOADING_HEADER_3 = "TARGETS_NOT_UPLOADING_HEADER_3";
  public static final String TARGETS_NOT_UPLOADING_HEADER_4 = "TARGETS_NOT_UPLOADING_HEADER_4";
  public static final String TARGETS_NOT_UPLOADING_DESCRIPTION = "TARGETS_NOT_UPLOADING_DESCRIPTION";

  public static final String NOT_COMPLETED = "NOT_COMPLETED";
  public static final String NO_DELETED_TARGETS = "NO_DELETED_TARGETS";
  public static final String NO_UNRESPONSIVE_TARGETS = "NO_UNRESPONSIVE_TARGETS";
  public static final String INFO_NOT_AVAILABLE = "INFO_NOT_AVAILABLE";
  public static final String NOT_RESOLVED = "NOT_RESOLVED";
  public static final String ALL_LEVELS = "ALL_LEVELS";
  public static final String ALL_SOURCE = "ALL_SOURCE";
  public static final String ALL_COMPONENTS = "ALL_COMPONENTS";

  public static final String SEVERITY_GRAPH_LABEL="SEVERITY_GRAPH_LABEL";
  public static final String SEVERITY_GRAPH_Y_AXIS_LABEL="SEVERITY_GRAPH_Y_AXIS_LABEL";

  public static final String REP_OPS_TABLE_HEADER = "REP_OPS_TABLE_HEADER";

  public static final String UI_LOAD_GRAPH_LABEL ="UI_LOAD_GRAPH_LABEL";
  public static final String UI_LOAD_GRAPH_Y_AXIS_LABEL ="UI_LOAD_GRAPH_Y_AXIS_LABEL";
  public static final String SESSIONS_GRAPH_LABEL="SESSIONS_GRAPH_LABEL";
  public static final String SESSIONS_GRAPH_Y_AXIS_LABEL="SESSIONS_GRAPH_Y_AXIS_LABEL";
  public static final String SESSIONS_GRAPH_TIP="SESSIONS_GRAPH_TIP";

 /**
  * These six keys are short uppercase words whose values equal their names, so EMAIL holds
  * "EMAIL". A key string read from elsewhere equals one of them only if it uses the same case,
  * because String equality is case-sensitive.
  */
 public static final String EMAIL = "EMAIL";
 public static final String OSCMD = "OSCMD";
 public static final String PLSQL = "PLSQL";
 public static final String SNMP = "SNMP";
 public static final String JAVA = "JAVA";
 public static final String RCA = "RCA";

 public static final String NOTIF_METHODS_TABLE_HEADER = "NOTIF_METHODS_TABLE_HEADER";
 public static final String NOTIF_METHODS_TABLE_TIP = "NOTIF_METHODS_TABLE_TIP";

 public static final String ALERTS_TABLE_SUMMARY = "ALERTS_TABLE_SUMMARY";
 public static final String HEALTH_CHECKS_FAILURE_TABLE_SUMMARY = "HEALTH_CHECKS_FAILURE_TABLE_SUMMARY";
 public static final String RELATED_ALERTS_TABLE_SUMMARY = "RELATED_ALERTS_TABLE_SUMMARY";
 public static final String ERRORS_TABLE_SUMMARY = "ERRORS_TABLE_SUMMARY";

 public static final String SERVING_OMS = "SERVING_OMS";
 public static final String WEBLOGIC_ADMIN_SERVER = "WEBLOGIC_ADMIN_SERVER";
 public static final String OVERVIEW = "OVERVIEW";
 public static final String EM_SERVICES_DASHBOARD = "EM_SERVICES_DASHBOARD";
 public static final String JOB_ACTIVITY = "JOB_ACTIVITY";
 public static final String NOTIFICATION_DELIVERY_BACKLOG = "NOTIFICATION_DELIVERY_BACKLOG";
 public static final String CONNECT_DESCRIPTOR = "CONNECT_DESCRIPTOR";
 public static final String SYSTEM_ERRORS = "SYSTEM_ERRORS";
 public static final String METRIC_FOR_KEYVALUE = "METRIC_FOR_KEYVALUE";

 public static final String CLUSTER_DATABASE = "CLUSTER_DATABASE";
 public static final String CLUSTER_DATABASES = "CLUSTER_DATABASES";

 public static final String SEV_PRO_LAST_HOUR = "SEV_PRO_LAST_HOUR";
 public static final String AVG_TIME_PER_SEV = "AVG_TIME_PER_SEV";
 public static final String FILE_PRO_LAST_HOUR = "FILE_PRO_LAST_HOUR";
 public static final String AVG_TIME_PER_FILE = "AVG_TIME_PER_FILE";
 public static final String NOTIF_PRO_LAST_HOUR = "NOTIF_PRO_LAST_HOUR";
 public static final String AVG_TIME_PER_NOTIF = "AVG_TIME_PER_NOTIF";
 public static final String JOB_PRO_LAST_HOUR = "JOB_PRO_LAST_HOUR";
 public static final String AVG_TIME_PER_JOB = "AVG_TIME_PER_JOB";
 public static final String PENDING_DEL_TARGETS = "PENDING_DEL_TARGETS";
 public static final String AGENTS_QUES_STATE = "AGENTS_QUES_STATE";
 public static final String CLOCK_SKEWED_AGENTS = "CLOCK_SKEWED_AGENTS";
 /**
  * The *_ID unit keys are distinct from MILLISECONDS, SECONDS, MINUTES and HOURS:
  * "SECONDS_ID".equals("SECONDS") is false. Switching a caller from one form to the other
  * therefore changes which message it gets.
  */
 public static final String MILLISECONDS_ID = "MILLISECONDS_ID";
 public static final String SECONDS_ID = "SECONDS_ID";
 public static final String MINUTES_ID = "MINUTES_ID";
 public static final String HOURS_ID = "HOURS_ID";
 public static final String VERSION = "VERSION";
 public static final String UP = "UP";
 public static final String DOWN = "DOWN";
 public static final String REPOSITORY = "REPOSITORY";

 /**
  * The five DUPLICATE_TARGET_DELETE_ keys are unrelated by value to the DUP_TARGET_ keys above.
  * DUPLICATE_ and DUP_ are different prefixes, so DUP_TARGET_HEADER_BASE never builds one of
  * these.
  */
 public static final String DUPLICATE_TARGET_DELETE_CONFIRM_HEADER = "DUPLICATE_TARGET_DELETE_CONFIRM_HEADER";
 public static final String DUPLICATE_TARGET_DELETE_CONFIRM_MSG = "DUPLICATE_TARGET_DELETE_CONFIRM_MSG";
 public static final String DUPLICATE_TARGET_DELETE_SUCCESS_MSG = "DUPLICATE_TARGET_DELETE_SUCCESS_MSG";
 public static final String DUPLICATE_TARGET_DELETE_PRV_ERR = "DUPLICATE_TARGET_DELETE_PRV_ERR";
 public static final String DUPLICATE_TARGET_DELETE_INTERNAL_ERR = "DUPLICATE_TARGET_DELETE_INTERNAL_ERR";

 public static final String SYS_JOB_BACKLOG_STEPS="SYS_JOB_BACKLOG_STEPS";
 public static final String BROKEN_SYS_JOBS="BROKEN_SYS_JOBS";
 public static final String RETRYING_SYS_JOB="RETRYING_SYS_JOB";
 public static final String JOBS_QUEUED_OVER_1HR="JOBS_QUEUED_OVER_1HR";
 public static final String JOBS_QUEUED="JOBS_QUEUED";
 public static final String REPO_COLL_BACKLOG_GRAPH_LABEL="REPO_COLL_BACKLOG_GRAPH_LABEL";
 public static final String REPO_COLL_BACKLOG_GRAPH_Y_AXIS_LABEL="REPO_COLL_BACKLOG_GRAPH_Y_AXIS_LABEL";

 public static final String CONSOLE_URL_MSG = "CONSOLE_URL_MSG";
 public static final String CONSOLE_URL = "CONSOLE_URL";

 public static final String SLB_CONFIRM_MSG = "SLB_CONFIRM_MSG";

 public final static String EDIT_BUTTON = "EDIT_BUTTON";
 public final static String ADD_BUTTON = "ADD_BUTTON";
 public final static String SPECIFIC_DEL_MSG = "SPECIFIC_DEL_MSG";


  /**
   * Every constant from here through BAD_AGENTS_GO_BACK holds the same uppercase literal
   * "OBSOLETE" instead of its name. Interning makes all of them one String object, equal under ==
   * as well as equals, and a lookup through any of them asks for the single key "OBSOLETE". That
   * key differs in case from the lowercase "obsolete" used elsewhere, so the two placeholder
   * groups never share a key.
   */
  public static final String BLOCKED_AGENTS = "OBSOLETE";
  public static final String BLOCK_AGENTS = "OBSOLETE";

  public static final String NO_BLOCKED_AGENTS = "OBSOLETE";

  public static final String NO_UNBLOCKED_AGENTS = "OBSOLETE";
  public static final String NO_BAD_AGENT_ALERTS = "OBSOLETE";

  public static final String BLK_AGENTS_HEADER_1 = "OBSOLETE";
  public static final String BLK_AGENTS_HEADER_2 = "OBSOLETE";
  public static final String BLK_AGENTS_HEADER_3 = "OBSOLETE";
  public static final String BLK_AGENTS_HEADER_4 = "OBSOLETE";
  public static final String BLK_AGENT_METADATA_UPLOAD_FAILURE = "OBSOLETE";
  public static final String BLK_AGENT_SEVERITY_UPLOAD_FAILURE = "OBSOLETE";
  public static final String BLK_AGENT_PING_FAILURE = "OBSOLETE";
  public static final String BLK_AGENT_FOR_RESYNC = "OBSOLETE";
  public static final String BLK_AGENT_CLOCK_SKEW = "OBSOLETE";
  public static final String BLK_AGENT_OTHER = "OBSOLETE";

  public static final String BAD_AGENTS_ALERTS_HEADER_1 = "OBSOLETE";
  public static final String BAD_AGENTS_ALERTS_HEADER_2 = "OBSOLETE";
  public static final String BAD_AGENTS_ALERTS_HEADER_3 = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_HEADER_1 ="OBSOLETE";
  public static final String BAD_AGENTS_HELP_HEADER_2 ="OBSOLETE";
  public static final String UNBLOCK = "OBSOLETE";
  public static final String BLOCK = "OBSOLETE";
  public static final String BLOCK_MORE = "OBSOLETE";
  public static final String BLOCK_CANCEL = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_TEXT = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_LINK_TEXT = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_HEADER = "OBSOLETE";


  /**
   * PING_FAILURE_ALERT and its resolution help key also hold "OBSOLETE". HEARTBEAT_FAILURE_ALERT
   * and CLOCK_SKEW_FAILURE_ALERT and their help keys hold their own names instead, so the similar
   * naming does not imply similar values.
   */
  public static final String  PING_FAILURE_ALERT =  "OBSOLETE";
  public static final String PING_FAILURE_ALERT_RESOLUTION_HELP =  "OBSOLETE";


  public static final String BAD_AGENTS_HELP_SUMMARY = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_TEXT_1 = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_TEXT_2 = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_LINK = "OBSOLETE";
  public static final String BAD_AGENTS_HELP_LINK_DEST =  "OBSOLETE";
  public static final String BAD_AGENTS_GO_BACK = "OBSOLETE";


  public static final String EM_AUDIT_SERVICE = "EM_AUDIT_SERVICE";
  public static final String TIME = "TIME";
  public static final String ORACLE_WEBLOGIC_SERVER = "ORACLE_WEBLOGIC_SERVER";
  public static final String APPLICATION_DEPLOYMENT = "APPLICATION_DEPLOYMENT";

  /**
   * These three keys end in _11_1, which makes them separate from RELATED_ALERT_TIP,
   * RELATED_ERRORS_TIP and LOAD_DIR_TIP. LOAD_DIR_TIP_FOR_11_1 also carries FOR, so its key is
   * longer still; each form resolves on its own value.
   */
  public static final String  RELATED_ALERT_TIP_11_1="RELATED_ALERT_TIP_11_1";
  public static final String RELATED_ERRORS_TIP_11_1="RELATED_ERRORS_TIP_11_1";
  public static final String LOAD_DIR_TIP_FOR_11_1="LOAD_DIR_TIP_FOR_11_1";

  public static final String OMS_CONSOLE_TYPE_TEXT = "OMS_CONSOLE_TYPE_TEXT";
  public static final String OMS_PBS_TYPE_TEXT = "OMS_PBS_TYPE_TEXT";
  public static final String OMS_APPLICATIONS = "OMS_APPLICATIONS";
  public static final String DIAGNOSTIC_SUMMARY = "DIAGNOSTIC_SUMMARY";
  public static final String ACTIVE_INCIDENTS = "ACTIVE_INCIDENTS";
  public static final String MONITORING_AGENT = "MONITORING_AGENT";
  public static final String DATA_NOT_AVAILABLE = "DATA_NOT_AVAILABLE";
  public static final String SUMMARY = "SUMMARY";
  public static final String INCIDENTS = "INCIDENTS";
  public static final String ISSUES = "ISSUES";
  public static final String NAME = "NAME";
  public static final String TYPE = "TYPE";


  public static final String  ORACLE_MANAGEMENT_SERVICE = "ORACLE_MANAGEMENT_SERVICE";
  public static final String PAGE_HITS = "PAGE_HITS";
  public static final String ALL = "ALL";
  public static final String BLACKOUT = "BLACKOUT";
  public static final String UNREACHABLE = "UNREACHABLE";
  public static final String UNSECURED_AGENTS = "UNSECURED_AGENTS";
  public static final String SEARCH_AGENT_NAME = "SEARCH_AGENT_NAME";
  public static final String BROKEN_TARGETS = "BROKEN_TARGETS";
  public static final String TARGET_ALERTS = "TARGET_ALERTS";

  public static final String PERFORMANCE = "PERFORMANCE";
  public static final String USAGE = "USAGE";
  public static final String RESOURCE = "RESOURCE";

  public static final String AGENT_ALERTS = "AGENT_ALERTS";

  public static final String MONITORED_TARGETS = "MONITORED_TARGETS";

  public static final String  TABBED_PANEL="TABBED_PANEL";


  /**
   * Prefix for four numbered keys, AGENT_SUMMARY_HEADER_1 to AGENT_SUMMARY_HEADER_4; base + 2
   * gives "AGENT_SUMMARY_HEADER_2". The extra spaces after String in these declarations change
   * nothing.
   */
  public static final String  AGENT_SUMMARY_HEADER_BASE="AGENT_SUMMARY_HEADER_";
  public static final String  AGENT_SUMMARY_HEADER_1="AGENT_SUMMARY_HEADER_1";
  public static final String  AGENT_SUMMARY_HEADER_2="AGENT_SUMMARY_HEADER_2";
  public static final String  AGENT_SUMMARY_HEADER_3="AGENT_SUMMARY_HEADER_3";
  public static final String  AGENT_SUMMARY_HEADER_4="AGENT_SUMMARY_HEADER_4";

  public static final String EM_SLM_COMPUTATION = "EM_SLM_COMPUTATION";
  public static final String EM_SLM_CALENDAR = "EM_SLM_CALENDAR";
  public static final String EM_DAILY_MAINTENANCE = "EM_DAILY_MAINTENANCE";
  public static final String EM_BSLN_COMPUTE_STATS = "EM_BSLN_COMPUTE_STATS";
  public static final String EM_JOB_STEP_SCHEDULER = "EM_JOB_STEP_SCHEDULER";
  public static final String EM_JOB_PURGE_POLICIES = "EM_JOB_PURGE_POLICIES";
  public static final String EM_JOB_PURGE_POLICIES_DESC = "EM_JOB_PURGE_POLICIES_DESC";


  /**
   * CONSOLE here and CONSOLE_2 further down are distinct keys. So are EVENTS_SYSTEM here and
   * EVENT_SYSTEM further down, which differ by one letter and therefore by value.
   */
  public static final String  KEY_COMPONENTS="KEY_COMPONENTS";
  public static final String  CONSOLE="CONSOLE";
  public static final String  JOB_SYSTEM="JOB_SYSTEM";
  public static final String  EVENTS_SYSTEM="EVENTS_SYSTEM";
  public static final String  NOTIFICATION_SYSTEM="NOTIFICATION_SYSTEM";
  public static final String  OMS="OMS";
  public static final String  OTHER_EM_COMPONENTS="OTHER_EM_COMPONENTS";
  public static final String  ADDITIONAL_DETAILS="ADDITIONAL_DETAILS";
  public static final String  OVERALL_STATUS="OVERALL_STATUS";

  public static final String  EM_DBMS_JOBS="EM_DBMS_JOBS";

  public static final String  AQS="AQS";
  public static final String  MGMT_SERVICES_AQ="MGMT_SERVICES_AQ";
  public static final String  BLOCKED="BLOCKED";

  public static final String  BACKOFFED="BACKOFFED";
  public static final String  AGENTS_UPLOAD_ISSUE="AGENTS_UPLOAD_ISSUE";
  public static final String  AGENTS_BACKLOG_ISSUE="AGENTS_BACKLOG_ISSUE";
  public static final String  PRODUCTION_TGTS="PRODUCTION_TGTS";
  public static final String  ADMINISTRATORS="ADMINISTRATORS";
  public static final String  OPTIMIZER_STAT_GATHERING="OPTIMIZER_STAT_GATHERING";

  public static final String  NO_JOBS_FOUND="NO_JOBS_FOUND";
  public static final String  NO_DOWN_STATUS_JOBS_FOUND="NO_DOWN_STATUS_JOBS_FOUND";
  public static final String  NOT_AVAILABLE="NOT_AVAILABLE";
  
  public static final String  OTHER_CONNECTIONS="OTHER_CONNECTIONS";
  public static final String  SUB_SYSTEM="SUB_SYSTEM";
  public static final String  CONNECTIONS="CONNECTIONS";
  public static final String  CON_TABLE_SUMMARY="CON_TABLE_SUMMARY";
  public static final String  CON_DETAILS="CON_DETAILS";
  public static final String  OMS_CONSOLE_ONLY_MSG="OMS_CONSOLE_ONLY_MSG";
  public static final String  OMS_PBS_ONLY_MSG="OMS_PBS_ONLY_MSG";
  public static final String  AGENT_INFO_TEXT="AGENT_INFO_TEXT";
  public static final String  METRICS="METRICS";
  public static final String  SCHEMA="SCHEMA";
  public static final String  ARCHIVE_MODE="ARCHIVE_MODE";
  public static final String  FLASHBACK_MODE="FLASHBACK_MODE";
  public static final String  DATAGUARD_INFO="DATAGUARD_INFO";
  public static final String  REPO_COLL_PERF="REPO_COLL_PERF";
  public static final String  WORKER="WORKER";
  public static final String  SHORT_RUNNING="SHORT_RUNNING";
  public static final String  LONG_RUNNING="LONG_RUNNING";
  public static final String  INCIDENTS_AND_PROBLEMS="INCIDENTS_AND_PROBLEMS";
  public static final String  METRIC_DATA_ROLLUP_PERF="METRIC_DATA_ROLLUP_PERF";
  public static final String  CONFIGURE="CONFIGURE";

  /**
   * CONTEXT_TGTTYPE, CONTEXT_TARGET and CONTEXT_METRIC are distinct from CONTEXT_TARGET_TEXT and
   * CONTEXT_METRIC_TEXT below. The _TEXT forms carry their own values, so no pair shares a key.
   */
  public static final String	CONTEXT_TGTTYPE		  	= "CONTEXT_TGTTYPE";
  public static final String	CONTEXT_TARGET 			= "CONTEXT_TARGET";
  public static final String	CONTEXT_METRIC 			= "CONTEXT_METRIC";

  public static final String  DATALOAD_CHART_TITLE = "DATALOAD_CHART_TITLE";
  public static final String  CLEAR_TEXT 			= "CLEAR_TEXT";
  public static final String  GROUPBY_TEXT		  	= "GROUPBY_TEXT";
  public static final String  CONTEXT_METRIC_TEXT   = "CONTEXT_METRIC_TEXT";
  public static final String  CONTEXT_TARGET_TEXT	= "CONTEXT_TARGET_TEXT";
  public static final String  DATALOAD_CHART_X_TITLE = "DATALOAD_CHART_X_TITLE";
  public static final String  DATALOAD_CHART_Y_TITLE = "DATALOAD_CHART_Y_TITLE";
  public static final String  DATALOAD_CHART_Z_TITLE = "DATALOAD_CHART_Z_TITLE";

  public static final String  METRIC_COLLERR_TEXT			= "METRIC_COLLERR_TEXT";
  public static final String  OPEN_METRIC_ERRORS		= "OPEN_METRIC_ERRORS";
  public static final String  CLOSED_METRIC_ERRORS		= "CLOSED_METRIC_ERRORS";
  public static final String  METRIC_ALERTS_CHART_TITLE = "METRIC_ALERTS_CHART_TITLE";
  public static final String  METRIC_ALERTS_CHART_TIP	= "METRIC_ALERTS_CHART_TIP";
  public static final String  DATALOADING_METRIC_CHART_TITLE = "DATALOADING_METRIC_CHART_TITLE";
  public static final String  DATALOADING_METRIC_CHART_GROUPNAME = "DATALOADING_METRIC_CHART_GROUPNAME";
  public static final String  METRIC_COLLERR_CHART_TITLE = "METRIC_COLLERR_CHART_TITLE";

  public static final String  TBLSPC_GROWTH_CHART_TITLE = "TBLSPC_GROWTH_CHART_TITLE";
  public static final String  TBLSPC_BIGOBJ_TABLE_TITLE = "TBLSPC_BIGOBJ_TABLE_TITLE";
  public static final String  TBLSP_LBL 		= "TBLSP_LBL";
  /**
   * These column keys are numbered without a _BASE prefix constant, like the FRAG_, PURGE_POLICY_,
   * PARTITION_ and INIT_PARAMS_ column keys below. Their digit follows TBLCOL with no underscore,
   * so "BIGOBJ_TBLCOL" + 2 rebuilds "BIGOBJ_TBLCOL2", whereas the header prefixes above end in an
   * underscore.
   */
  public static final String  BIGOBJ_TBLCOL1	= "BIGOBJ_TBLCOL1";
  public static final String  BIGOBJ_TBLCOL2	= "BIGOBJ_TBLCOL2";
  public static final String  BIGOBJ_TBLCOL3	= "BIGOBJ_TBLCOL3";
  public static final String  GROWTH_RATE_CHART_SERIES1   = "GROWTH_RATE_CHART_SERIES1";
  public static final String  GROWTH_RATE_CHART_SERIES2 = "GROWTH_RATE_CHART_SERIES2";

  /**
   * RETENTION_STR1 to RETENTION_STR3 differ only in their final digit, and no prefix constant is
   * declared for them, so each is referenced by its own name.
   */
  public static final String  RETENTION_STR1            = "RETENTION_STR1";
  public static final String  RETENTION_STR2            = "RETENTION_STR2";
  public static final String  RETENTION_STR3            = "RETENTION_STR3";

  public static final String  FRAG_TBL_TITLE           = "FRAG_TBL_TITLE";
  public static final String  FRAG_TBLCOL1		= "FRAG_TBLCOL1";
  public static final String  FRAG_TBLCOL2		= "FRAG_TBLCOL2";
  public static final String  FRAG_TBLCOL3		= "FRAG_TBLCOL3";
  public static final String  FRAG_TBLCOL4		= "FRAG_TBLCOL4";

  public static final String  PURGE_POLICY_TBL_TITLE   = "PURGE_POLICY_TBL_TITLE";
  /**
   * Six numbered column keys, PURGE_POLICY_TBLCOL1 to PURGE_POLICY_TBLCOL6, the longest of the
   * TBLCOL groups. A caller that builds these names from a number has to stay within 1 to 6.
   */
  public static final String  PURGE_POLICY_TBLCOL1     = "PURGE_POLICY_TBLCOL1";
  public static final String  PURGE_POLICY_TBLCOL2     = "PURGE_POLICY_TBLCOL2";
  public static final String  PURGE_POLICY_TBLCOL3     = "PURGE_POLICY_TBLCOL3";
  public static final String  PURGE_POLICY_TBLCOL4     = "PURGE_POLICY_TBLCOL4";
  public static final String  PURGE_POLICY_TBLCOL5     = "PURGE_POLICY_TBLCOL5";
  public static final String  PURGE_POLICY_TBLCOL6     = "PURGE_POLICY_TBLCOL6";

  public static final String  PARTITION_TBL_TITLE      = "PARTITION_TBL_TITLE";
  public static final String  PARTITION_TBLCOL1      = "PARTITION_TBLCOL1";
  public static final String  PARTITION_TBLCOL2      = "PARTITION_TBLCOL2";
  public static final String  PARTITION_TBLCOL3      = "PARTITION_TBLCOL3";
  public static final String  PARTITION_TBLCOL4      = "PARTITION_TBLCOL4";

  public static final String  PURGE_POLICY_INTRO          = "PURGE_POLICY_INTRO";
  public static final String  PARTITION_POLICY_INTRO      = "PARTITION_POLICY_INTRO";
  public static final String  PURGE_POLICY_INSTR          = "PURGE_POLICY_INSTR";
  public static final String  PURGE_POLICY_INSTR2         = "PURGE_POLICY_INSTR2";
  public static final String  PARTITION_POLICY_INSTR      = "PARTITION_POLICY_INSTR";
  public static final String  PURGE_POLICY_GRP            = "PURGE_POLICY_GRP";


  public static final String  MODIFY_POLICY_ONLY          = "MODIFY_POLICY_ONLY";
  public static final String  MODIFY_GROUP                = "MODIFY_GROUP";
  /**
   * VIEW_POLCIES and VIEW_POLCIES_INGROUP hold values spelled exactly as their names, so the keys
   * they name use that same spelling. Renaming the constants would leave the literals, and so the
   * keys, unchanged.
   */
  public static final String  VIEW_POLCIES                = "VIEW_POLCIES";
  public static final String  VIEW_POLCIES_INGROUP        = "VIEW_POLCIES_INGROUP";
  public static final String  VIEW_TABLES_INGROUP         = "VIEW_TABLES_INGROUP";
  public static final String  INCLUDED_POLICIES_LIST      = "INCLUDED_POLICIES_LIST";
  public static final String  INCLUDED_TABLES_LIST        = "INCLUDED_TABLES_LIST";
  public static final String  NO_AFFECTED_POLICIES        = "NO_AFFECTED_POLICIES";
  public static final String  NO_AFFECTED_TABLES          = "NO_AFFECTED_TABLES";
  public static final String  GRP_MEM_TITLE               = "GRP_MEM_TITLE";

  public static final String  REL_LINKS                   = "REL_LINKS";
  public static final String  TOP_SQL_LINK                = "TOP_SQL_LINK";


  public static final String  SEGMENT_ADV_LINK            = "SEGMENT_ADV_LINK";

  /**
   * YES_TXT and NO_TXT end in _TXT, while other text keys such as CLEAR_TEXT and SHOW_TEXT end in
   * _TEXT. The suffix is part of the value, so the two endings name different keys.
   */
  public static final String  YES_TXT          	 		    = "YES_TXT";
  public static final String  NO_TXT          	 		    = "NO_TXT";
  public static final String  BIG_OBJ_TYPE_TXT  		= "BIG_OBJ_TYPE_TXT";

  /**
   * MONTHS_TXT and DAYS_TXT are separate from MONTHS_RETENTION and DAYS_RETENTION just below and
   * from DAYS near the end. Each holds its own value, so each can carry different text.
   */
  public static final String  MONTHS_TXT					= "MONTHS_TXT";
  public static final String  DAYS_TXT						= "DAYS_TXT";
  public static final String  MONTHS_RETENTION 		    = "MONTHS_RETENTION";
  public static final String  DAYS_RETENTION 		    = "DAYS_RETENTION";

  public static final String  ROLLUP_DEGREE_TITLE		    = "ROLLUP_DEGREE_TITLE";
  public static final String  ROLLUP_DEGREE_TIP		        = "ROLLUP_DEGREE_TIP";

  /**
   * TOP10_TEXT, TOP15_TEXT and TOP20_TEXT carry the count inside the key. Nothing here computes
   * the count, so offering another one needs a new constant.
   */
  public static final String	TOP10_TEXT						= "TOP10_TEXT";
  public static final String	TOP15_TEXT						= "TOP15_TEXT";
  public static final String	TOP20_TEXT						= "TOP20_TEXT";
  public static final String	SHOW_TEXT						= "SHOW_TEXT";



  public static final String  CONFIRMATION_MSG = "CONFIRMATION_MSG";
  public static final String  JOB_EDIT_SUCCESS_MSG = "JOB_EDIT_SUCCESS_MSG";
  public static final String  ROLLUP_CONFIGURE_SUCCESS_MSG    = "ROLLUP_CONFIGURE_SUCCESS_MSG";
  public static final String  WORKER_CONFIGURE_SUCCESS_MSG    = "WORKER_CONFIGURE_SUCCESS_MSG";
  public static final String  WORKER_CONFIGURE_ERROR_MSG    = "WORKER_CONFIGURE_ERROR_MSG";
  public static final String  PURGE_POLICY_MODIFY_SUCCESS_MSG    = "PURGE_POLICY_MODIFY_SUCCESS_MSG";
  public static final String  PURGE_GROUP_MODIFY_SUCCESS_MSG    = "PURGE_GROUP_MODIFY_SUCCESS_MSG";
  public static final String  PARTITION_RETENTION_MODIFY_SUCCESS_MSG    = "PARTITION_RETENTION_MODIFY_SUCCESS_MSG";
  public static final String  PARTITION_MODIFY_GROUP_SUCCESS_MSG    = "PARTITION_MODIFY_GROUP_SUCCESS_MSG";
  /**
   * HOUR_STRING and MINUTE_STRING are distinct from HOUR and MIN near the end and from HOURS and
   * MINUTES near the top; every one of these names holds its own value.
   */
  public static final String  HOUR_STRING    = "HOUR_STRING";
  public static final String  MINUTE_STRING    = "MINUTE_STRING";
  public static final String  AM_STRING    = "AM_STRING";
  public static final String  PM_STRING    = "PM_STRING";
  public static final String  RESCHED_TIME_STRING    = "RESCHED_TIME_STRING";


  public static final String  JOB_RESCHEDULE_TITLE    = "JOB_RESCHEDULE_TITLE";
  public static final String  INIT_PARAMS_TITLE    = "INIT_PARAMS_TITLE";
  public static final String  MODIFY_POLICY_TITLE    = "MODIFY_POLICY_TITLE";
  public static final String  MODIFY_PARTITION_TITLE    = "MODIFY_PARTITION_TITLE";
  public static final String  SAVE_BUTTON    = "SAVE_BUTTON";
  public static final String  CANCEL_BUTTON    = "CANCEL_BUTTON";
  public static final String  WORKER_CONFIG_TITLE    = "WORKER_CONFIG_TITLE";
  public static final String  COLL_MGR    = "COLL_MGR";
  public static final String  ENABLED    = "ENABLED";
  public static final String  DISABLED    = "DISABLED";
  public static final String  FREQUENCY    = "FREQUENCY";
  public static final String  FREQ_MINUTES    = "FREQ_MINUTES";
  public static final String  FREQ_HOURS    = "FREQ_HOURS";
  public static final String  REPEAT    = "REPEAT";
  public static final String  ALLOWED_BACKLOG    = "ALLOWED_BACKLOG";
  public static final String  MAX_WORKERS    = "MAX_WORKERS";
  public static final String  USER_WORKERS    = "USER_WORKERS";
  public static final String  USER_WORKER_TIP    = "USER_WORKER_TIP";
  public static final String  TOTAL_WORKERS    = "TOTAL_WORKERS";
  public static final String  INSTANCE    = "INSTANCE";
  public static final String  EM_SIZE    = "EM_SIZE";
  public static final String  EM_CURRENT_SIZE    = "EM_CURRENT_SIZE";
  /**
   * The INIT_PARAMS column keys are numbered 1 to 4 with no prefix constant. They use the final
   * static modifier order while the lines just above use static final; Java gives the same result
   * for both.
   */
  public final static String INIT_PARAMS_TBLCOL1		= "INIT_PARAMS_TBLCOL1";
  public final static String INIT_PARAMS_TBLCOL2		= "INIT_PARAMS_TBLCOL2";
  public final static String INIT_PARAMS_TBLCOL3		= "INIT_PARAMS_TBLCOL3";
  public final static String INIT_PARAMS_TBLCOL4		= "INIT_PARAMS_TBLCOL4";
  public final static String MODIFY_BTN    = "MODIFY_BTN";
  public final static String RET_HRS                   = "RET_HRS";
  public final static String PARTITION_RET                   = "PARTITION_RET";

  public final static String NEXT_RUNTIME_ERROR1			= "NEXT_RUNTIME_ERROR1";
  public final static String NEXT_RUNTIME_ERROR2		= "NEXT_RUNTIME_ERROR2";

  public static final String  INIT_PARAMS_COMPLIANT_TXT    = "INIT_PARAMS_COMPLIANT_TXT";
  public static final String  INIT_PARAMS_NONCOMPLIANT_TXT    = "INIT_PARAMS_NONCOMPLIANT_TXT";

  /**
   * Several keys in this block end in _NLS, _NLSID or _DISPLAY_NAME_NLSID. Those endings are part
   * of the values, so the keys they name include them exactly.
   */
  public static final String  EM_BEACON_GENSVC_AVAIL_DSP_NLS    = "EM_BEACON_GENSVC_AVAIL_DSP_NLS";
  public static final String  EM_SLM_COMP_SCHED_JOB_DSP_NLS    = "EM_SLM_COMP_SCHED_JOB_DSP_NLS";
  public static final String  EM_SLM_CALENDAR_UPDATE_DSP_NLS    = "EM_SLM_CALENDAR_UPDATE_DSP_NLS";
  public static final String  GROUP_MEMBER_SYNCUP    = "GROUP_MEMBER_SYNCUP";
  public static final String  GROUP_MEMBER_SYNCUP_DESC    = "GROUP_MEMBER_SYNCUP_DESC";
  public static final String  PING_MARK_NODE_STATUS    = "PING_MARK_NODE_STATUS";
  public static final String  PING_MARK_NODE_STATUS_DESC    = "PING_MARK_NODE_STATUS_DESC";
  public static final String  EM_METBSLN_COMPUTE_STATS    = "EM_METBSLN_COMPUTE_STATS";
  public static final String  EM_METBSLN_COMPUTE_STATS_DISPLAY_NAME_NLSID    = "EM_METBSLN_COMPUTE_STATS_DISPLAY_NAME_NLSID";
  /**
   * AVAILABILITY_1 is a different key from AVAILABILITY and AVAILABILITY_TIP near the top, since
   * its value carries the _1 suffix.
   */
  public static final String  AVAILABILITY_1    = "AVAILABILITY_1";

  public static final String  CONFIG_CHANGE_CONSOLE    = "CONFIG_CHANGE_CONSOLE";
  /**
   * CONNECTOR_FRATEWORK and ORACLE_PLATFORM_SECUTIRY_SERVICE hold values spelled exactly as their
   * names, so the keys they name use that spelling. Renaming the constants alone would not change
   * the keys.
   */
  public static final String  CONNECTOR_FRATEWORK    = "CONNECTOR_FRATEWORK";
  public static final String  CORE    = "CORE";
  public static final String  EVENT_SYSTEM    = "EVENT_SYSTEM";
  public static final String  REPORTING_FRAMEWORK    = "REPORTING_FRAMEWORK";
  public static final String  METADATA_SERVICE    = "METADATA_SERVICE";
  public static final String  ORACLE_PLATFORM_SECUTIRY_SERVICE    = "ORACLE_PLATFORM_SECUTIRY_SERVICE";
  public static final String  APPLICATION_POLICY_MANAGER    = "APPLICATION_POLICY_MANAGER";
  public static final String  ORACLE_WEBSERVICE_MANAGER    = "ORACLE_WEBSERVICE_MANAGER";
  public static final String  CONSOLE_2    = "CONSOLE_2";

  public static final String  CONFIRM_RESTART    = "CONFIRM_RESTART";
  public static final String  CONFIRM_RESTART_MSG    = "CONFIRM_RESTART_MSG";
  public static final String  RESTART_BTN    = "RESTART_BTN";
  public static final String  JOB_RESTART_SUC_MSG    = "JOB_RESTART_SUC_MSG";

  public static final String  EM_TASK_RESUBMIT_FAILED_DESCRIPTION_NLSID    = "EM_TASK_RESUBMIT_FAILED_DESCRIPTION_NLSID";
  public static final String  ROLLUP_DESC    = "ROLLUP_DESC";
  public static final String  EM_DAILY_MAINTENANCE_DESC = "EM_DAILY_MAINTENANCE_DESC";
  public static final String  PURGE_POLICIES_DESC = "PURGE_POLICIES_DESC";
  public static final String  ANALYZE_DESC		= "ANALYZE_DESC";

  /**
   * Job keys in this block come as a NAME or JOB key followed by a matching DESC key, such as
   * EM_ECM_VCPU_JOB_NAME with EM_ECM_VCPU_JOB_DESC. The match is by name alone; no code here links
   * them.
   */
  public static final String  EM_LM_TASK_JOB_MONITOR_NAME    = "EM_LM_TASK_JOB_MONITOR_NAME";
  public static final String  EM_LM_TASK_JOB_MONITOR_DESC    = "EM_LM_TASK_JOB_MONITOR_DESC";
  public static final String  EM_ECM_VCPU_JOB_NAME    = "EM_ECM_VCPU_JOB_NAME";
  public static final String  EM_ECM_VCPU_JOB_DESC    = "EM_ECM_VCPU_JOB_DESC";
  public static final String  EM_ECM_TGT_PROP_JOB_NAME    = "EM_ECM_TGT_PROP_JOB_NAME";
  public static final String  EM_ECM_TGT_PROP_JOB_DESC    = "EM_ECM_TGT_PROP_JOB_DESC";
  public static final String  EM_DERIV_RETRY_JOB_NAME    = "EM_DERIV_RETRY_JOB_NAME";
  public static final String  EM_DERIV_RETRY_JOB_DESC    = "EM_DERIV_RETRY_JOB_DESC";
  public static final String  EM_ALERTS_SYNC_JOB_NLSID    = "EM_ALERTS_SYNC_JOB_NLSID";
  public static final String  EM_ALERTS_SYNC_JOB_DESC_NLSID    = "EM_ALERTS_SYNC_JOB_DESC_NLSID";
  /**
   * EM_JOB_STEP_SCHEDULER_MONITOR holds the lowercase placeholder "obsolete" rather than its name,
   * so it is not a variant of EM_JOB_STEP_SCHEDULER, which holds its own name. It shares its
   * single key with every other field set to "obsolete".
   */
  public static final String  EM_JOB_STEP_SCHEDULER_MONITOR = "obsolete";
  public static final String  EM_FEATURE_USE_COLL    = "EM_FEATURE_USE_COLL";
  public static final String  EM_FEATURE_USE_COLL_DESC    = "EM_FEATURE_USE_COLL_DESC";
  /**
   * DAYS, HOUR, MIN and SEC are short unit keys, separate from DAYS_TXT, HOURS, MINUTES, SECONDS
   * and the *_ID forms. HOUR is singular here while HOURS near the top is plural, and each is its
   * own key.
   */
  public static final String  DAYS    = "DAYS";
  public static final String  HOUR    = "HOUR";
  public static final String  MIN    = "MIN";
  public static final String  SEC    = "SEC";
  public static final String  LAST_N_DAYS    = "LAST_N_DAYS";
  public static final String  CHECK_FAILURE_JOB    = "CHECK_FAILURE_JOB";
  public static final String  CHECK_FAILURE_JOB_DESC    = "CHECK_FAILURE_JOB_DESC";
  public static final String  METRIC_DATA_CONTROLLER_JOB    = "METRIC_DATA_CONTROLLER_JOB";
  public static final String  METRIC_DATA_CONTROLLER_JOB_DESC    = "METRIC_DATA_CONTROLLER_JOB_DESC";
  /**
   * Every constant from here through VIEW_TEXT holds "obsolete", so their names never reach a
   * lookup. TARGET_NAME, METRIC_NAME, REASON and the rest all ask for the same single key, and the
   * interned literal makes them one String object.
   */
  public static final String  QUARANTINE_TARGETS_AND_METRICS_PERFORMANCE    = "obsolete";
  public static final String  QUARANTINE_TARGET_GROUPNAME    		= "obsolete";
  public static final String  QUARANTINE_METRIC_GROUPNAME    = "obsolete";
  public static final String  QUARANTINE_TARGETS_AND_METRICS  	= "obsolete";
  public static final String  NO_DATA           				= "obsolete";
  public static final String  TARGET_NAME             			= "obsolete";
  public static final String  METRIC_NAME             			= "obsolete";
  public static final String  TARGET_TYPE             			= "obsolete";
  public static final String  BLACKLISTED_DATE             		= "obsolete";
  public static final String  WHITELISTED_DATE             		= "obsolete";
  public static final String  NO_OF_COLLECTIONS             	= "obsolete";
  public static final String  NO_OF_ROWS             			= "obsolete";
  public static final String  NO_OF_BYTES             			= "obsolete";
  public static final String  REASON             				= "obsolete";
  public static final String  VIEWBY_TEXT       				= "obsolete";
  public static final String  BTN_OK       						= "obsolete";
  public static final String  QUARANTINE_HELP_TEXT       		= "obsolete";
  public static final String  QUARANTINE_HELP       			= "obsolete";
  public static final String  METRICS_QUAR_MSG_PART1       		= "obsolete";
  public static final String  METRICS_QUAR_MSG_PART2       		= "obsolete";
  public static final String  METRICS_QUAR_MSG_PART3       		= "obsolete";
  public static final String  VIEW_TEXT                         = "obsolete";

  /**
   * Each job key in this block is followed by a _DESC key with the same stem, such as
   * METRIC_ITEM_PURGE_JOB and METRIC_ITEM_PURGE_JOB_DESC. Both members of each pair hold their own
   * names, unlike the placeholder groups on either side.
   */
  public static final String METRIC_ITEM_PURGE_JOB = "METRIC_ITEM_PURGE_JOB";
  public static final String METRIC_ITEM_PURGE_JOB_DESC = "METRIC_ITEM_PURGE_JOB_DESC";
  public static final String RELEASE_LOADERJOB_TARGETS = "RELEASE_LOADERJOB_TARGETS";
  public static final String RELEASE_LOADERJOB_TARGETS_DESC = "RELEASE_LOADERJOB_TARGETS_DESC";
  public static final String EXECLOADER_CLEANUP_JOB = "EXECLOADER_CLEANUP_JOB";
  public static final String EXECLOADER_CLEANUP_JOB_DESC = "EXECLOADER_CLEANUP_JOB_DESC";
  public static final String SYNC_UP_JOB_STENCIL = "SYNC_UP_JOB_STENCIL";
  public static final String SYNC_UP_JOB_STENCIL_DESC = "SYNC_UP_JOB_STENCIL_DESC";

  /**
   * CURRENT through STATUS_ALL also hold "obsolete". STATUS_TEXT and STATUS_ALL are therefore not
   * variants of STATUS and ALL, which hold their own names, and TEXT_ALL is not ALL either.
   */
  public static final String  CURRENT						= "obsolete";
  public static final String  HISTORICAL                    = "obsolete";
  public static final String  REPOSITORY_VOLUME_TREND       = "obsolete";
  public static final String  NON_COMPLIANT					= "obsolete";
  public static final String  TEXT_ALL 				        = "obsolete";
  public static final String  STATUS_TEXT					= "obsolete";
  public static final String  STATUS_DOWN 	                = "obsolete";
  public static final String  STATUS_ALL 	                = "obsolete";

  public static final String CLEAR_UNCLEARED_MCE_DISPLAY_NLSID    = "CLEAR_UNCLEARED_MCE_DISPLAY_NLSID";
  public static final String CLEAR_UNCLEARED_MCE_DISC_NLSID    = "CLEAR_UNCLEARED_MCE_DISC_NLSID";
  
  public static final String  DETAIL_DESC   = "DETAIL_DESC";
  
  /**
   * These keys share the HC_ prefix, and the HC_SEVERITY_ keys below extend it. HC_SEVERITY and
   * HC_SEVERITY_FATAL have distinct values, so the plain key and each severity word resolve
   * separately.
   */
  public static final String  HC_ISSUE                    							=  "HC_ISSUE";
  public static final String  HC_TARGET													=  "HC_TARGET";
  public static final String  HC_SEVERITY												= "HC_SEVERITY";
  public static final String  HC_START_TIME												= "HC_START_TIME";  
  public static final String  HC_RESOLUTION           									= "HC_RESOLUTION";
  public static final String  HEALTH_CHECKS_ISSUES										= "HEALTH_CHECKS_ISSUES";
  
  /**
   * Four severity keys. Nothing in this class orders them or maps a severity value onto them; they
   * are only strings.
   */
  public static final String  HC_SEVERITY_FATAL  										= "HC_SEVERITY_FATAL";
  public static final String  HC_SEVERITY_SUPER_CRITICAL  								= "HC_SEVERITY_SUPER_CRITICAL";
  public static final String  HC_SEVERITY_CRITICAL  									= "HC_SEVERITY_CRITICAL";
  public static final String  HC_SEVERITY_UNKNOWN  										= "HC_SEVERITY_UNKNOWN";

  /**
   * BANNER_ALERT_MSG and BANNER_ALERT_MSG_PART2 are two separate keys, and this class holds no
   * joined form of them. The BANNER_OOB_ keys below are a further, distinct set.
   */
  public static final String	BANNER_ALERT_TITLE	= "BANNER_ALERT_TITLE";
  public static final String	BANNER_ALERT_MSG	= "BANNER_ALERT_MSG";
  public static final String	BANNER_ALERT_MSG_PART2	= "BANNER_ALERT_MSG_PART2";
  public static final String	BANNER_OOB_NOTIF_NOT_CONFIGURED	= "BANNER_OOB_NOTIF_NOT_CONFIGURED";
  public static final String	BANNER_OOB_NOTIF_TIP_MSG	= "BANNER_OOB_NOTIF_TIP_MSG";
  public static final String	BANNER_OOB_ALERT_TITLE	= "BANNER_OOB_ALERT_TITLE";
  
  public static final String HC_TABLE_DESC	= "HC_TABLE_DESC";
  public static final String REL_ALERT_LINK_DESC    = "REL_ALERT_LINK_DESC";
  public static final String DETECTION_AND_WARNING = "DETECTION_AND_WARNING";
  /**
   * This is the last key in the class. A key added after it follows the same pattern as the rest:
   * a public static final String whose literal is the key itself, so readers receive it as a
   * compile-time constant.
   */
  public static final String LOG4J_ROOT_CATEGORY_WARN_MSG = "LOG4J_ROOT_CATEGORY_WARN_MSG";
}
