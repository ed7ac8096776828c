/*
 * Defines the shared string keys and values that the database pages in this package use to name
 * pages, page properties, resource keys, cache entries, map entries and chart attributes, plus
 * four integer indexes into a credentials array. Every member is a compile-time constant, so Java
 * copies its value into each class that refers to it, and a changed value only takes effect once
 * those classes are recompiled. Several keys share the same text, such as "target", "type",
 * "source", "destination", "tablespaceDetails" and "tablespaceUsage". Code that looks a value up
 * by its text therefore finds the same entry whichever of those names it used.
 */
package oracle.sysman.db.uix;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers below add
 * nothing. A class that implements this interface can use every name without a qualifier, while
 * other code writes DBConstants.NAME.
 */
public interface DBConstants
{
  /*
   * Page property values
   */
  public static final String TOP_SESSIONS_PAGE = "topSessions";
  /**
   * Values in this group are compared as exact, case-sensitive strings. Renaming one, for example
   * "locks" to "Locks", stops it matching any page name stored under the old spelling.
   */
  public static final String DB_LOCKS_PAGE = "locks";
  public static final String TOP_SQL_PAGE = "topSQL";
  public static final String SESSION_DETAILS_PAGE = "sessDetails";
  public static final String SESS_ALLSTATS_PAGE = "sessDetailAllStats";
  /**
   * Holds the same text as TBLSPACE_USAGE_PROPERTY, so both constants select the same entry when
   * used as a key or compared with equals.
   */
  public static final String TABLESPACE_USAGE_PAGE = "tablespaceUsage";
  /**
   * Holds the same text as TBLSPACE_DETAILS_KEY. Changing only one of the two makes them diverge,
   * and code mixing them would stop finding its entries.
   */
  public static final String TABLESPACE_DETAILS_PAGE = "tablespaceDetails";
  public static final String WAITS_PAGE = "waits";
  public static final String MESSAGE_TEXT_STATE = "messageText";
  public static final String MESSAGE_TYPE_STATE = "messageType";
  /**
   * Has the same value as DESTINATION_KEY further down. The two names are interchangeable wherever
   * the string itself is the key.
   */
  public static final String DESTINATION_STATE = "destination";
  public static final String OK_DEST_STATE = "okDestination";
  public static final String COLUMN_HEADERS_KEY = "colHeaders";

  /*** Session Statistics Categories */
  public static final String TS_VIEW_BY_PAGE_PROPERTY = "tsvb";
  /**
   * Unlike the page keys, this group holds literal phrases with spaces and parentheses, such as
   * "sorts (disk)". Any comparison against them must match every character, including the spacing
   * and case.
   */
  public static final String BY_CPU = "CPU used by this session";
  public static final String BY_MEMORY = "session pga memory";
  public static final String BY_IO = "physical reads";
  public static final String BY_DISKSORTS = "sorts (disk)";
  public static final String BY_HARDPARSE = "parse count (hard)";
  public static final String BY_TOTALPARSE = "parse count (total)";
  public static final String BY_LOG_READS = "session logical reads";
  /**
   * Resource key for the header text, a different namespace from the page property "tsvb" declared
   * above.
   */
  public static final String TS_HEADER_KEY = "tsHeader";

  /**
   * Upper-case "SID" and the lower-case "sid" of SID_KEY are distinct keys, because string keys
   * are matched case-sensitively.
   */
  public static final String SID_PAGE_PROPERTY = "SID";

 /*** Tab Resource Keys */
  public static final String TITLE_KEY = "title";
  public static final String PAGE_HEADER_KEY = "pageHeader";

 /*** MetricsType resource keys */
  public static final String VIEW_BY_CPU_KEY = "viewByCPU";
  public static final String VIEW_BY_MEMORY_KEY = "viewByMemory";
  public static final String VIEW_BY_IO_KEY = "viewByIO";
  public static final String DETAILS_LINK_KEY = "topSessionDetails";
  public static final String SESSID_KEY = "sessId";
  public static final String VIEW_SQL_TEXT_KEY = "viewSqlText";

  /**
   * Plural keys naming the sids and session serials as page properties. Their paired meaning rests
   * on whatever code reads them together.
   */
  public static final String AS_SIDS_PAGE_PROPERTY = "sids";
  public static final String AS_SESS_SERIALS_PAGE_PROPERTY = "sess_serials";

  public static final String LAST_UPDATED_TIME = "lastUpdatedTime";

  public static final String TS_COLUMNS_PAGE_PROPERTY = "tsCols";

  /**
   * One-letter values keep page properties short, and "l" and "s" are distinct only by that single
   * character.
   */
  public static final String LONG_COLS = "l";
  public static final String SHORT_COLS = "s";

  public static final String TS_DELTA_PAGE_PROPERTY = "tsDelta";
  public static final String TS_ROWS_PAGE_PROPERTY = "tsRows";

  public static final String SQL_HASH_COL = "sessSqlHash";
  public static final String SQL_ADDR_COL = "sessSqlAddr";
  public static final String STATUS_COL = "sessStatus";
  public static final String WAIT_COL = "sessWait";

  /*** Resumable Sessions page */
  public static final String RESUMABLE_STATUS = "resumeStatus";
  public static final String RESUMABLE_START_TIME = "resumeStartTime";
  public static final String RESUMABLE_SUSPEND_TIME = "resumeSuspendTime";
  public static final String RESUMABLE_TIME_OUT = "resumeTimeout";
  public static final String RESUMABLE_SQL_TEXT = "resumeSql";
  public static final String RESUMABLE_ERROR_MSG = "resumeErrorMessage";

  /*** Tablespace Usage Page */
  public static final String TARGET_PAGE_PROPERTY = "target";
  /**
   * Has the same text as TYPE declared in the home page section, so a property stored under one is
   * read back under the other.
   */
  public static final String TARGET_TYPE_PAGE_PROPERTY = "type";
  public static final String ROW_KEY = "row";
  public static final String IMAGE_KEY = "image";

  // SQL Details page - SQL details and Performance Summary sections
  public static final String TARGETGUID_PAGE_PROPERTY = "targetGuid";
  public static final String SNAP_ID = "snapId";
  // SQL Details page - SQL Plan Sections
  public static final String PLAN_HASH_VALUE = "planHashValue";
  /**
   * Uses an underscore where most neighbouring keys use camel case, so the exact spelling "sql_id"
   * must be kept when matching it.
   */
  public static final String SQL_ID = "sql_id";

  public static final String NODE_KEY = "node";
  /**
   * The three node values are mutually distinct strings, so code can tell an error, success or
   * empty result apart by equals on the value stored under NODE_KEY.
   */
  public static final String ERR_NODE_VALUE = "errNode";
  public static final String OK_NODE_VALUE = "okNode";
  public static final String EMPTY_NODE_VALUE = "emptyNode";

  public static final String ERR_TEXT_KEY = "errText";
  /**
   * Textual booleans rather than Java booleans. Boolean.valueOf(TRUE) yields true and
   * Boolean.valueOf(FALSE) yields false, and a comparison must use equals, not ==, on strings read
   * from a request.
   */
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  public static final String PLAN_NODE_KEY = "planNode";
  public static final String DESTINATION_KEY = "destination";

  public static final String INSTR_TEXT_KEY = "instrTxt";

  public static final String TARGET_KEY = "targetName";
  public static final String TARGET_TYPE_KEY = "targetType";
  public static final String CREDS_KEY = "targetCredentials";

  public static final String DO_LOAD_EVENT = "doLoad";


  // indexes into the username, password, connectas, connect string credentials
  public static final int CRED_SIZE = 4;
  /**
   * Array positions in a credentials array sized by CRED_SIZE. The indexes 0 to 3 cover every slot
   * of a 4-element array, so credentials[PASSWORD_IDX] reads element 1. A fifth field would need
   * CRED_SIZE raised to 5, or its index would fall outside the array.
   */
  public static final int USERNAME_IDX = 0;
  public static final int PASSWORD_IDX = 1;
  public static final int CONNECTAS_IDX = 2;
  /**
   * The largest index, 3, equals CRED_SIZE minus one, which keeps every index inside an array of
   * length CRED_SIZE.
   */
  public static final int CONNECT_STR_IDX = 3;

  // Page property keys
  public static final String SQL_HASH_PAGE_PROPERTY = "sqlHash";
  /**
   * Same name stem as SQL_ADDR_COL ("sessSqlAddr") and TOP_SQL_ADDR ("sqlAddress") but different
   * text, so these three keys never collide.
   */
  public static final String SQL_ADDR_PAGE_PROPERTY = "sqlAddr";
  public static final String SQL_CHILDNUM_PAGE_PROPERTY = "childNum";
  public static final String DB_USER_PAGE_PROPERTY = "dbUser";

  /** DB Locks Page */

  public static final String ALL_LOCKS = "allLocks";
  /**
   * The five lock view values are all distinct, so a single equals comparison picks exactly one
   * view.
   */
  public static final String USER_LOCKS = "userLocks";
  public static final String BLOCKED_LOCKS = "blockedLocks";
  public static final String BLOCKING_LOCKS = "blockingLocks";
  public static final String SESSION_LOCKS = "sessionLocks";

  public static final String VIEW_ALL_LOCKS_KEY = "viewAllLocks";
  public static final String VIEW_USER_LOCKS_KEY = "viewUserLocks";
  public static final String VIEW_BLOCKING_LOCKS_KEY = "viewBlockingLocks";
  public static final String VIEW_BLOCKED_LOCKS_KEY = "viewBlockedLocks";
  public static final String VIEW_SESSION_LOCKS_KEY = "viewSessionLocks";
  public static final String SID_KEY = "sid";
  public static final String ICON_KEY = "iconText";
  public static final String NUMBLOCKED_LINK_KEY = "numBlockedDetails";
  public static final String NUMBLOCKED_KEY = "numBlocked";

  public static final String CACHED_LOCKS = "cachedLocks";

  /** Top SQL page */
  public static final String ROW_NUM_PROPERTY = "rowNum";
  /**
   * Same text as SOURCE in the home page section, so the two names address one property.
   */
  public static final String SOURCE_PAGE_PROPERTY = "source";

  /*** Statistics Categories */
  public static final String TSQL_VIEW_BY_PAGE_PROPERTY = "tsqlvb";

  /*** SQL Types */
  public static final String TSQL_BAD_SQL_ASSESS_PROPERTY = "badSqlAssess";

  /**
   * Values in this group are prefixed with "sql", so none of them equals a session statistic value
   * such as BY_IO even where the name is similar.
   */
  public static final String BY_DISK_PER_EXEC = "sqlDiskPerExec";
  public static final String BY_READS = "sqlDisk";
  public static final String BY_BUFFER_PER_EXEC = "sqlBufferPerExec";
  public static final String BY_GETS = "sqlBuffer";
  public static final String BY_EXECS = "sqlExec";
  public static final String BY_SHARE_MEM = "sqlShareableMem";
  public static final String BY_PERC_DISK_READS = "sqlPercDisk";
  public static final String BY_PERC_LOG_READS = "sqlPercBuffer";
  public static final String BY_SQL_SORTS = "sqlSorts";
  public static final String BY_PARSE_CALLS = "sqlParses";

 /*** MetricsType resource keys */
  public static final String VIEW_BY_GETS_KEY = "viewByGets";
  public static final String VIEW_BY_READS_KEY = "viewByReads";
  public static final String VIEW_BY_EXECS_KEY = "viewByExecutions";
  public static final String VIEW_BY_SHAREMEM_KEY = "viewByShareMem";

  public static final String TSQL_ROWS_PAGE_PROPERTY = "tsqlRows";

  public static final String TSQL_HEADER_KEY = "tsqlHeader";

  //---------------------------------------------------------------------------
  //
  //
  // File System Page
  //
  //---------------------------------------------------------------------------

  public static final String APPLICATION_PAGE_PROPERTY = "application";
  public static final String MODULE_PAGE_PROPERTY      = "module";
  public static final String INDEX_PAGE_PROPERTY       = "index";
  public static final String BEAN_NAME_PAGE_PROPERTY   = "beanName";

  /**
   * Page property naming the view; its values include VIEW_BY_WRITES_KEY on the next line.
   */
  public static final String TFILE_BY_PAGE_PROPERTY = "tfViewBy";
  public static final String VIEW_BY_WRITES_KEY = "viewByWrites";
  public static final String TFILE_SORT_BY_PAGE_PROPERTY = "tfSortBy";
  // Table statistic names
  public static final String BY_IO_PERSEC = "byIoPerSec";
  /**
   * Statistic value keys, camel-cased with a "by" prefix, distinct from the "sql" and "tblspc"
   * prefixed groups.
   */
  public static final String BY_BLOCKIO_PERSEC = "byBlockIoPerSec";
  public static final String BY_PCT_TOTAL_IO = "byPctTotalIo";


  //---------------------------------------------------------------------------
  //
  //
  // Tablespace Usage Page
  //
  //---------------------------------------------------------------------------


  public static final String TBLSPC_BY_PAGE_PROPERTY = "toptblspcb";
  /**
   * These share the "tblspc" prefix, so they cannot clash with the file-level values BY_IO_PERSEC
   * and the others declared above.
   */
  public static final String BY_FILE_READS = "tblspcFileReads";
  public static final String BY_FILE_WRITES = "tblspcFileWrites";

  public static final String TBLSPACE_DETAILS_KEY = "tablespaceDetails";
  public static final String TBLSPACE_USAGE_PROPERTY = "tablespaceUsage";

  public static final String TBLSPACE_NAME_PROPERTY = "tablespaceName";
  public static final String TBLSPACE_EXTMAN_PROPERTY = "extent";

  /**
   * Upper case "DICTIONARY" is matched case-sensitively. A value such as "dictionary" would not
   * equal it unless the caller normalises case first.
   */
  public static final String IS_DICTMAN_VALUE = "DICTIONARY";
  public static final String IS_DICTMAN_KEY = "isDictMan";

  public static final String TBLSPACE_CACHE = "tblspaceCache";


  //---------------------------------------------------------------------------
  //
  //
  // Top SQL Page
  //
  //---------------------------------------------------------------------------

  public static final String TOP_SQL_HASH = "sqlHashValue";
  /**
   * Unrelated in text to the page properties "sqlHash" and "sqlAddr", so values stored under one
   * set are not found under the other.
   */
  public static final String TOP_SQL_ADDR = "sqlAddress";
  public static final String TOP_SQL_USER = "sqlParsingUser";

  //---------------------------------------------------------------------------
  //
  //
  //EXPLAIN Plan
  //
  //---------------------------------------------------------------------------
  public static final String EXPLAIN_PLAN_OBJECT_NAME_PROPERTY  = "explainObjName";
  public static final String EXPLAIN_PLAN_OBJECT_OWNER_PROPERTY = "explainObjOwner";

  //---------------------------------------------------------------------------
  //
  //
  // UIX BAR CHART TAG
  //
  //---------------------------------------------------------------------------

    //In the xml
    public static final String CHART_KEY = "chart";
    /**
     * Attribute and element names are written in lower case, and each must match the spelling
     * expected by the markup exactly.
     */
    public static final String GENERIC_BAR = "bar";
    public static final String DATA_KEY =  "data";
    public static final String UNIT_KEY = "unit";
    public static final String WIDTH_KEY = "width";
    public static final String HEIGHT_KEY = "height";

    //in the html
    public static final String METRIC_ID_PAGE_PROPERTY = "metricId";
    /**
     * Page properties carried in generated HTML, kept apart from the markup attribute names above.
     */
    public static final String COL_NAME_PAGE_PROPERTY = "colName";


  //---------------------------------------------------------------------------
  //
  //
  // Top Sessions RichSearch
  //
  //---------------------------------------------------------------------------
     public static final String RS_TOP_SESS_ROW_COUNT = "5";


  //---------------------------------------------------------------------------
  //
  //
  //Wait Details Page
  //
  //---------------------------------------------------------------------------
  public static final String WAIT_PAGE_PROPERTY = "wait";
  /**
   * A generic "viewBy" key, distinct from the page-specific "tsvb", "tsqlvb" and "tfViewBy" keys,
   * so each page reads its own view selection.
   */
  public static final String VIEW_BY_PAGE_PROPERTY = "viewBy";
  public static final String BY_USERCALLS = "byUserCalls";
  public static final String BY_LOGONS = "byLogons";
  public static final String BY_TRANSACTION = "byTransaction";

  /**
   * Named serialNum here, while AS_SESS_SERIALS_PAGE_PROPERTY uses "sess_serials". The two strings
   * differ and address separate properties.
   */
  public static final String SNUM_PAGE_PROPERTY = "serialNum";


  //---------------------------------------------------------------------------
  //
  //
  //Home Page for Databases
  //
  //---------------------------------------------------------------------------

  public static final String DEFAULT_BEAN = "defaultBean";
  /**
   * Request and navigation parameter names for the home page. TARGET, TYPE and SOURCE below repeat
   * values defined earlier under other names.
   */
  public static final String EVENT = "event";
  public static final String CANCEL_URL = "cancelURL";
  public static final String RETURN_URL = "returnURL";
  /**
   * Identical to TARGET_PAGE_PROPERTY, so either constant reads or writes the same property.
   */
  public static final String TARGET="target";
  public static final String TYPE="type";
  public static final String SOURCE="source";
  public static final String PAGE_NAME="pageName";

  //---------------------------------------------------------------------------
  //
  //
  //Similar constants for Databases target.xml
  //
  //---------------------------------------------------------------------------

  public static final String  VALUE = "value";
  /**
   * DEFAULT_STARTUP_MODE is the key, and the two lower-case values mount and nomount are the
   * alternatives compared against what is stored under it.
   */
  public static final String DEFAULT_STARTUP_MODE = "defaultStartupMode";
  public static final String DEFAULT_STARTUP_MOUNT = "mount";
  public static final String DEFAULT_STARTUP_NOMOUNT = "nomount";

  public static final String OBJ_TYPE = "objType";
  public static final String JOBS = "jobs";
  public static final String START_SEARCH_JOB = "startSearchJob";


  //---------------------------------------------------------------------------
  //
  //
  //Common Cache Key Constants
  //
  //---------------------------------------------------------------------------
  public static final String COMPOSITE_TARGET_NAME_KEY = "CompositeTargetName";
  /**
   * Cache keys are PascalCase strings. Each distinct string names a separate cache entry, so two
   * keys with equal text would overwrite each other.
   */
  public static final String CLUSTER_TARGET_NAME_KEY = "ClusterTargetName";
  public static final String HOST_NAME_KEY = "HostName";
  public static final String EMD_URL_KEY = "EmdUrl";
  public static final String CONFIG_DATA_AVAILABLE_KEY = "ConfigDataAvailable";
  public static final String CLUSTER_MODE_KEY = "ClusterModeTypeKey";
  public static final String CLUSTER_TARGET_KEY = "ClusterTarget";
  public static final String DB_CONFIG_TYPE_KEY = "DbConfigType";
  public static final String DB_TYPE_KEY = "DbType";
  public static final String RAC_ISRACINSTANCEORHOST_CACHE = "IsRacInstanceOrHost";
  /**
   * Continues the cache key list. Each value here is unique within the section.
   */
  public static final String AGENT_VERSION_KEY         = "AgentVersion";
  public static final String INMEM_COLSTORE_OPTION_KEY = "InMemStoreOption";
  public static final String COMPATIBLE_INITPARAM_KEY  = "CompatibleInitParam";
  public static final String DB_STATE_CACHE_KEY        = "DbState";

  //---------------------------------------------------------------------------
  //
  //
  //Housekeeping Metrics Map Constants
  //
  //---------------------------------------------------------------------------
  public static final String M_DB_COMPOSITE_TARGET_NAME ="M_DB_COMPOSITE_TARGET_NAME";
  /**
   * Map keys whose value is exactly the constant's own name, so the text seen in a map dump names
   * the constant directly.
   */
  public static final String M_DB_COMPOSITE_TARGET_TYPE ="M_DB_COMPOSITE_TARGET_TYPE";
  public static final String M_DB_COMPOSITE_TARGET_GUID ="M_DB_COMPOSITE_TARGET_GUID";
  public static final String M_DB_MEMBER_TARGET_NAME    ="M_DB_MEMBER_TARGET_NAME";
  public static final String M_DB_MEMBER_TARGET_TYPE    ="M_DB_MEMBER_TARGET_TYPE";
  public static final String M_DB_MEMBER_TARGET_GUID    ="M_DB_MEMBER_TARGET_GUID";
  public static final String M_HOST_COMPOSITE_TARGET_NAME ="M_HOST_COMPOSITE_TARGET_NAME";
  public static final String M_HOST_COMPOSITE_TARGET_TYPE ="M_HOST_COMPOSITE_TARGET_TYPE";
  public static final String M_HOST_COMPOSITE_TARGET_GUID ="M_HOST_COMPOSITE_TARGET_GUID";
  public static final String M_HOST_MEMBER_TARGET_NAME    ="M_HOST_MEMBER_TARGET_NAME";
  public static final String M_HOST_MEMBER_TARGET_TYPE    ="M_HOST_MEMBER_TARGET_TYPE";
  public static final String M_HOST_MEMBER_TARGET_GUID    ="M_HOST_MEMBER_TARGET_GUID";
  public static final String M_CLUSTER_TARGET_NAME      ="M_CLUSTER_TARGET_NAME";
  public static final String M_DATABASE_TYPE            ="M_DATABASE_TYPE";
  /**
   * Last of the housekeeping keys. M_DATABASE_TYPE and M_CONFIG_TYPE differ in text from the cache
   * keys DbType and DbConfigType, so the two stores do not share entries.
   */
  public static final String M_CONFIG_TYPE              ="M_CONFIG_TYPE";

  //---------------------------------------------------------------------------
  //
  //
  // MENU_ITEMS_DATA_MAP
  //
  //---------------------------------------------------------------------------
  public static final String MENU_ITEMS_DATA_MAP = "MENU_ITEMS_DATA_MAP";  

  //---------------------------------------------------------------------------
  //
  //
  // Cloud Control Cache Key Constants
  //
  //---------------------------------------------------------------------------
  public static final String VIEW_CDB_PAGE_FOR_PDBA = "VIEW_CDB_PAGE_FOR_PDBA";
  /**
   * Like the housekeeping keys, each value equals its constant's own name.
   */
  public static final String VIEW_ANY_TARGET = "VIEW_ANY_TARGET";
 
 //---------------------------------------------------------------------------
  //
  //
  // JET Framework Storage Map Constants
  //
  //---------------------------------------------------------------------------  
  public static final String JET_FRAME_FEATURE = "feature";
  /**
   * JET_FRAME_FEATURE is a lower-case key, while the two values on this line and the next are
   * upper-case. The values are compared with exact case, for example against what is stored under
   * "feature".
   */
  public static final String JET_FRAME_SPA_HOME = "SPA_HOME";
  public static final String JET_FRAME_SPA_TASK = "SPA_TASK";
}
