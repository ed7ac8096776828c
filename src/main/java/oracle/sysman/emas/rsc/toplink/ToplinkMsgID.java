/*
 * Names the message keys for the TopLink bundles as String constants, so callers look up text by
 * ToplinkMsgID fields rather than by repeating literals. The value of each constant, not its field
 * name, is what ResourceBundle matches against the keys in the contents table of ToplinkMsg; a
 * value with no matching row makes the lookup throw MissingResourceException. The class holds only
 * static final fields and cannot be instantiated from outside. Because the constants are
 * compile-time String literals, code that uses them has the values inlined at compile time, so a
 * changed value reaches those callers only after they are recompiled.
 */
package oracle.sysman.emas.rsc.toplink;

/**
 * This class contains constants to internal symbolic names. They are used for
 * i18n via the Java Resource Bundles interface.
 * All constants are keys of the messages in {@link ToplinkMsg}.
 */

public class ToplinkMsgID
{
  /**
   * Private, so the constants holder cannot be instantiated from outside; there is no instance
   * state.
   */
  private ToplinkMsgID() {}

  // 501 message IDs
  public static final String EM_00501="EM-00501";
  /**
   * The error triple shares the 501 number, but field names and values differ in form: EM_00501
   * holds "EM-00501" with a hyphen, and CAUSE00501 and ACTION00501 drop the separator that their
   * values keep, so the bundle key must match the value.
   */
  public static final String CAUSE00501="CAUSE-00501";
  public static final String ACTION00501="ACTION-00501";

  /**
   * From here on each value equals its field name, so a new key follows the pattern NAME = "NAME"
   * and needs a row with that exact key in ToplinkMsg.
   */
  public static final String TITLE="TITLE";
  public static final String TOPLINK= "TOPLINK";
  public static final String TOPLINK_SESSION = "TOPLINK_SESSION";
  public static final String TOPLINK_SESSION_SUMMARY = "TOPLINK_SESSION_SUMMARY";
  public static final String SELECT_MODULE = "SELECT_MODULE";
  public static final String INVALIDATE_SESSION = "INVALIDATE_SESSION";
  public static final String CLEAR_SESSION = "CLEAR_SESSION";
  public static final String INVALIDATE_CACHE = "INVALIDATE_CACHE";
  public static final String CLEAR_CACHE = "CLEAR_CACHE";
  /**
   * The _EXP keys name confirmation texts whose values in ToplinkMsg end in a {0} slot for the
   * selected names; the _EXP_GEN variants have no slot and read the same without a list.
   */
  public static final String INVALIDATE_SESSION_EXP = "INVALIDATE_SESSION_EXP";
  public static final String INVALIDATE_SESSION_EXP_GEN = "INVALIDATE_SESSION_EXP_GEN";
  public static final String CLEAR_SESSION_EXP = "CLEAR_SESSION_EXP";
  public static final String CLEAR_SESSION_EXP_GEN = "CLEAR_SESSION_EXP_GEN";
  public static final String INVALIDATE_CACHE_EXP = "INVALIDATE_CACHE_EXP";
  public static final String INVALIDATE_CACHE_EXP_GEN = "INVALIDATE_CACHE_EXP_GEN";
  public static final String CLEAR_CACHE_EXP = "CLEAR_CACHE_EXP";
  public static final String CLEAR_CACHE_EXP_GEN = "CLEAR_CACHE_EXP_GEN";
  public static final String SAVE = "SAVE";
  public static final String CLEAR = "CLEAR";
  public static final String INVALIDATE = "INVALIDATE";
  public static final String EDIT_ADMIN = "EDIT_ADMIN";
  public static final String CHANGES_SAVED = "CHANGES_SAVED";
  public static final String CANCEL = "CANCEL";
  public static final String APPLY = "APPLY";
  public static final String YES = "YES";
  public static final String NO = "NO";
  public static final String CONNECTED = "CONNECTED";
  public static final String NOT_CONNECTED = "NOT_CONNECTED";
  public static final String SESSION_NAME = "SESSION_NAME";
  public static final String SESSION_TYPE = "SESSION_TYPE";
  public static final String SESSION_MODULE = "SESSION_MODULE";
  public static final String CONNECTED_SINCE = "CONNECTED_SINCE";
  public static final String CACHED_OBJECTS = "CACHED_OBJECTS";
  public static final String MONITORING_MODE = "MONITORING_MODE";
  public static final String LOG_LEVEL = "LOG_LEVEL";
  public static final String JDBC_CONNECTION_DETAILS = "JDBC_CONNECTION_DETAILS" ;
  public static final String CONNECTION_DETAILS = "CONNECTION_DETAILS";
  public static final String CLASS_NAME = "CLASS_NAME";
  public static final String PACKAGE_NAME = "PACKAGE_NAME";
  public static final String CACHE_TYPE = "CACHE_TYPE";
  public static final String CONFIGURED_SIZE = "CONFIGURED_SIZE";
  public static final String GENERAL = "GENERAL";
  public static final String JDBC_CONFIGURATION = "JDBC_CONFIGURATION";
  public static final String MONITORING_TYPE = "MONITORING_TYPE";
  public static final String INITIAL_LOG_LEVEL = "INITIAL_LOG_LEVEL";
  public static final String CURRENT_LOG_LEVEL = "CURRENT_LOG_LEVEL";
  public static final String DATA_SOURCE = "DATA_SOURCE";
  public static final String DATABASE_PLATFORM = "DATABASE_PLATFORM";
  public static final String DATABASE_LOCATION = "DATABASE_LOCATION";
  public static final String JDBC_URL = "JDBC_URL";
  public static final String POOL_TYPE = "POOL_TYPE";
  public static final String DRIVER = "DRIVER";
  public static final String INITIAL_WEIGHT = "INITIAL_WEIGHT";
  public static final String CURRENT_WEIGHT = "CURRENT_WEIGHT";
  public static final String TOPLINK_DESCRIPTION = "TOPLINK_DESCRIPTION";
  public static final String STATUS = "STATUS";
  public static final String DMS = "DMS";
  public static final String ADMINISTRATION = "ADMINISTRATION";
  /**
   * Its text takes one argument, the current log type, in its {0} slot; with the argument X it
   * ends "It is currently set to X."
   */
  public static final String DISABLE_LOG_LEVEL_REASON = "DISABLE_LOG_LEVEL_REASON";
  public static final String LOG_INFO = "LOG_INFO";
  public static final String LOG_TYPE_INFO = "LOG_TYPE_INFO";
  public static final String ENABLE_LOG = "ENABLE_LOG";
  public static final String ENABLE_LOG_PERF_PROFILER = "ENABLE_LOG_PERF_PROFILER";
  public static final String WRITE_LOG = "WRITE_LOG";
  public static final String PERF_MSG = "PERF_MSG";
  public static final String RELATED_LINKS = "RELATED_LINKS";
  public static final String SEARCH_BY_CLASSNAME = "SEARCH_BY_CLASSNAME";
  /**
   * These ERROR_ keys name the failure messages for session initialisation, saving, invalidating,
   * class search and log printing, plus ERROR_TITLE, the heading text "Error".
   */
  public static final String INIT_ERROR = "INIT_ERROR";
  public static final String ERROR_TITLE = "ERROR_TITLE";
  public static final String ERROR_SAVE_ADMIN = "ERROR_SAVE_ADMIN";
  public static final String ERROR_INVALIDATE_SESSION = "ERROR_INVALIDATE_SESSION";
  public static final String ERROR_INVALIDATE_CACHE = "ERROR_INVALIDATE_CACHE";
  public static final String ERROR_SEARCH_CLASSES = "ERROR_SEARCH_CLASSES";
  public static final String ERROR_PRINT_LOG = "ERROR_PRINT_LOG";
  public static final String ENABLE_LOG_DEPENDENCY = "ENABLE_LOG_DEPENDENCY";
  public static final String MODIFY_WEIGHT_DEPENDENCY = "MODIFY_WEIGHT_DEPENDENCY";
  public static final String PERSISTENT_CLASSES_TABLE = "PERSISTENT_CLASSES_TABLE";
  public static final String SESSION_LIST_TABLE = "SESSION_LIST_TABLE";
  public static final String GO = "GO";
  public static final String OK = "OK";
  public static final String ALL ="ALL";
  public static final String NONE ="NONE";
  public static final String PERSISTENT_CLASSES = "PERSISTENT_CLASSES";
  public static final String NO_CLASSES = "NO_CLASSES";
  public static final String NO_ECLIPSELINK_SESSIONS = "NO_ECLIPSELINK_SESSIONS";
  /**
   * Its text ends "use the {0}", so the single argument supplied completes that sentence.
   */
  public static final String LINK_TO_WLS_CONSOLE_USER_MGMT = "LINK_TO_WLS_CONSOLE_USER_MGMT";
  /**
   * Both _SUCCESS texts also carry a {0} slot, for the classes or sessions whose cached objects
   * were refreshed.
   */
  public static final String INVALIDATE_CACHE_SUCCESS = "INVALIDATE_CACHE_SUCCESS";
  public static final String INVALIDATE_SESSION_SUCCESS = "INVALIDATE_SESSION_SUCCESS";
  /**
   * Texts asking the user to select at least one class or session row; neither takes any argument.
   */
  public static final String SELECT_ATLEAST_ONE_CLASS = "SELECT_ATLEAST_ONE_CLASS";
  public static final String SELECT_ATLEAST_ONE_SESSION = "SELECT_ATLEAST_ONE_SESSION";
  /**
   * Its text confirms that the TopLink summary was written to the log file and has no argument
   * slot.
   */
  public static final String LOG_FILE_UPDATED = "LOG_FILE_UPDATED";

}
