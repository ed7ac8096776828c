/*
 * Holds the state of one repository loader while it loads agent XML uploads: a JDBC connection,
 * per-table prepared statements in an LRU cache, commit counters and caches of metric rows. Static
 * settings and a table metadata cache are shared by all loaders in the process. init() reads the
 * settings and must run before contexts are built, and setupForLoading() creates the splitter that
 * loadFromStream() hands the stream to. handleSubDocument() takes one row at a time: it fills
 * defaults, picks or builds INSERT/UPDATE/MERGE or PL/SQL handler statements from table metadata,
 * binds values in sorted column order and commits every commit-interval rows. A load ends with a
 * commit and a metric flush, or with a rollback.
 */
package oracle.sysman.eml.ecm.csa;

import java.io.File;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.loader.DiscardLoadException;
import oracle.sysman.core.pbs.loader.RetryLoadException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.emdrep.util.LRUCacheEventListener;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The class is the LRU listener for its own statement cache, so a table evicted from that cache
 * gets its JDBC statements closed. Static fields hold settings and caches shared by every context
 * in the process. Instance fields hold one loader's connection, statements and per-load counters,
 * and nothing guards them. The shared metadata cache and the refresh generator are guarded by
 * their own lock objects.
 */
public class XMLLoaderContext implements LRUCacheEventListener
{
  // loader properties
  public final static String EMD_LOADER_TIMEOUT_INITPROP           = "oracle.sysman.eml.mntr.emdLoaderTimeout";
  public final static String EMD_LOADER_PROC_TIMEOUT_INITPROP      = "em.loader.procTimeout";
  public final static String EMD_LOADER_SAVE_DUPLICATE_METRIC_ERROR_FILE = "em.oms.loader.saveDuplicateMetricErrorFile";

  /**
   * Separate log category, used only to record the batch contents when a duplicate-key error hits
   * a MGMT_METRICS_RAW batch larger than one.
   */
  public static final Category m_logMetricRawPK = Category.getInstance(XMLLoaderContext.class.getName() + ".logMetricRawPK");

  /**
   * Timeout values are in seconds, so 900 is fifteen minutes and MIN_TIMEOUT (300) is five
   * minutes. init passes MIN_TIMEOUT along when it reads both timeout properties.
   */
  public final static int       DEFAULT_TIMEOUT                        = 900; // 15
  // minutes

  public final static int       DEFAULT_PROC_TIMEOUT       = 900;     // 15
                                                                        // minutes
  public final static int       MIN_TIMEOUT                = 300;     // 5
                                                                        // minutes

  public final static Boolean   DEFAULT_SAVE_DUPLICATE_METRIC_ERROR_FILE = new Boolean(
      false);

  /**
   * The commit interval is the number of rows between forced commits. With the default of 500, a
   * data load commits after rows 500, 1000 and so on. The constructor copies only the default
   * interval into a context.
   */
  public static final String    COMMIT_INTERVAL_INITPROP               = "CommitInterval";
  public static final int       DEFAULT_COMMIT_INTERVAL                = 500;
  public static final String    METADATA_COMMIT_INTERVAL_INITPROP      = "MetadataCommitInterval";
  public static final int       METADATA_COMMIT_INTERVAL               = 50;
  public static final String    SEVERITY_COMMIT_INTERVAL_INITPROP      = "SeverityCommitInterval";
  public static final int       SEVERITY_COMMIT_INTERVAL               = 1;

  public final static String    ENABLE_BATCHING_INITPROP               = "em.loader.enableBatching";

  public final static String    ENABLE_METADATA_CACHE_INITPROP         = "em.loader.enableMetadataCache";

  public final static String    BATCH_UPDATE_SIZE_INITPROP             = "BatchUpdateSize";
  /**
   * Execute-batch size used when the caller passes -1 to loadFromStream. Rows for batched tables
   * are queued by the driver and sent in groups of this many.
   */
  public final static int       DEFAULT_BATCH_SIZE                     = 14;
  public final static int       MIN_BATCH_SIZE                         = 1;

  private static final int      MAX_FILE_ERRORS                        = 50;

  /**
   * Running count of rows covered by forced commits in the current load. It starts at -1, grows by
   * the commit interval at each forced commit when MERGE is not in use, and is set back to -1 at
   * the end of a load unless a retry is being signalled.
   */
  private int m_numRowsProcessedCtr = -1;

  private final static String   OMS_LOADER_CHAR_CHUNK                  = "em.oms.loader.charChunks";
  private final static String   OMS_LOADER_LOG_BIND_VALUES             = "em.oms.loader.logBindValues";
  private final static String   OMS_LOADER_EXPAND_ENTITY_REF           = "em.oms.loader.expandEntityRef";

  // loader types
  public final static int       METADATA_FILE_LOADER                   = 1;
  /**
   * These loader type codes are passed to the constructor. They pick the loader name, the trace
   * tag prefix, whether a connection is fetched from the service, and whether the metric settings
   * lock applies.
   */
  public final static int       STATE_FILE_LOADER                      = 2;
  public final static int       UPLOAD_ON_DEMAND_LOADER                = 3;
  public final static int       DATA_FILE_LOADER                       = 4;

  /**
   * Handler codes stored in TableStatements.handlerType. 0 means plain INSERT/UPDATE/MERGE
   * statements; 1 and 2 mean a registered PL/SQL rowset procedure for inserts and deletes. The
   * code is also appended to the protocol version to form handler lookup keys.
   */
  public final static int       DEFAULT_HANDLER                        = 0;
  public final static int       PLSQL_ROWSET_HANDLER                   = 1;
  public final static int       PLSQL_ROWSET_DELETE_HANDLER            = 2;

  // error types
  public final static int       ERROR_TYPE_OTHER                       = 0;
  /**
   * Error categories passed to XMLLoader.logLoadError. logLoadError picks REPOS for an
   * SQLException and XML for SAX exceptions. Anything else, or a call with no exception, uses
   * OTHER.
   */
  public final static int       ERROR_TYPE_REPOS                       = 1;
  public final static int       ERROR_TYPE_XML                         = 2;

  // default nls DATE format to use
  public final static String    NLS_DATE_FORMAT                        = "YYYY-MM-DD HH24:MI:SS";

  /**
   * Rows whose action equals this value go to the delete handler. Any other action, null included,
   * asks for the insert rowset handler.
   */
  public final static String    DELETE_ACTION                          = "DELETE";

  // connection refresh properties
  public final static String    MIN_CONNECTION_REFRESH_TIME_KEY        = "em.loader.minConnRefreshTime";
  public final static String    MAX_CONNECTION_REFRESH_TIME_KEY        = "em.loader.maxConnRefreshTime";
  /**
   * Connection refresh bounds in seconds. They are used only when the repository is a RAC database
   * in enterprise mode; getConnRefreshTime picks a random time between them.
   */
  public final static int       DEFAULT_MIN_CONNECTION_REFRESH_TIME    = 900;   // 15
                                                                                 // minutes
  public final static int       DEFAULT_MAX_CONNECTION_REFRESH_TIME    = 1800;  // 30
                                                                                 // minutes


  // ping health monitor frequency property
  private final static String   PING_HEALTH_MONITOR_FREQUENCY          = "em.loader.pingHealthMonitorFrequency";
  /**
   * Default frequency value. init may replace it from the property, and
   * getPingHealthMonitorFrequency returns it.
   */
  private final static int      DEF_PING_HEALTH_MONITOR_FREQUENCY      = 120;
  private static int m_pingHealthMonitorFrequency = DEF_PING_HEALTH_MONITOR_FREQUENCY;

  // extended sql trace
  public final static String EXTENDED_SQL_TRACE = "em.loader.extendedSQLTrace";
  /**
   * The process-wide trace switch is on whenever the trace property is non-empty, and its value
   * (ALL or data) decides which loader types get traced. m_loaderExtendedSQLTraceON records
   * whether the current connection is already traced, so getConnection enables tracing once per
   * connection.
   */
  public static boolean s_loaderExtendedSQLTraceON = false;
  public static String s_loaderExtendedSQLTraceFileType = "";
  private boolean m_loaderExtendedSQLTraceON = false;

  /**
   * Set at the end of each load to whether this context's connection was traced, for callers that
   * read isHardResetRequired before resetting.
   */
  private boolean m_isHardResetRequired = false;
  public final static String ALL = "ALL";
  public final static String OFF = "OFF";

  /**
   * Keys of the form targetType_version_table that this context already checked against the
   * database and found missing. checkMetadataCache uses them to skip repeat queries.
   */
  private HashMap m_currentProcessingTargetType = null;
  /**
   * Holds the latest MGMT_METRICS_RAW row per target, metric and key. flushCurrentMetrics writes
   * all of them in one array call at the end of a clean load.
   */
  private HashMap m_currentMetricsData = new HashMap(100);
  /**
   * Holds, per key, a list of rows whose string value changed. flushStringMetrics writes them to
   * the string metric history.
   */
  private HashMap m_stringMetricsData = new HashMap();

  /**
   * MERGE is used only when this flag is set and the process-wide disable property is off; see
   * useMergeStatement.
   */
  private boolean m_useMergeStatement = false;
  private static Boolean m_disableMergeStatement = new Boolean(false); 
  public final static String DISABLE_MERGE_STATEMENT = "em.loader.disableMergeStatement";

  /**
   * Sets the session date format so that date strings from the XML, bound with setString, convert
   * as YYYY-MM-DD HH24:MI:SS. The constructor and getConnection run it for each new connection.
   */
  private final static String SET_SESSION_PARAMS_SQL =
    "begin "+
    " execute immediate "+
    "  'alter session set NLS_DATE_FORMAT=''YYYY-MM-DD HH24:MI:SS''';"+          
    "end;";

  private final static String LOG_ERROR_SQL =
      "BEGIN MGMT_LOG.LOG_ERROR(?,?,?,NULL,?,?,?); END;";

  private final static String LOG_MODULE_NAME = "LOADER";

  /**
   * Returns three cursors for a table: its primary key columns, its LOB columns and its registered
   * handlers. getTableObject reads them.
   */
  private final static String TABLE_OBJECT_SQL = "BEGIN EMD_LOADER.GET_TABLE_OBJECT(?, ?, ?, ?); END;";
  private final static String LOG_PERFORMANCE_SQL = "BEGIN MGMT_LOG.LOG_PERFORMANCE(?,?,NULL,?,?,?,?,NULL,?,?); END;";

  private final static String LOAD_DIRECTORY = "loaderDirectory";
  private final static String LOAD_FILE_COUNT = "loaderFileCount";
  private final static String OLDEST_FILE = "loaderOldestFile";
  private final static String UPLOAD_PORT = "upload_port";
  private final static String SECURE_UPLOAD_PORT = "secure_upload_port";
  private final static String LOAD_FILE_SYS = "loaderCanonicalDir";
  private final static String LOAD_COORDINATION = "loaderCoordinationMethod";
  private final static String LOAD_THREAD_POOL_SIZE = "loaderThreadPoolSize";

  private static boolean s_isLoaderInitialized = false;
  private final static Object s_initLoaderSyncObj = new Object();

  /**
   * Both procedures take parallel SQL arrays with one element per cached metric row; see
   * flushCurrentMetrics and flushStringMetrics.
   */
  private final static String UPDATE_CURRENT_METRICS_SQL =
    "BEGIN EMD_LOADER.UPDATE_CURRENT_METRICS(?, ?, ?, ?, ?, ?); END;";

  private final static String UPDATE_STRING_METRICS_SQL =
    "BEGIN EMD_LOADER.UPDATE_STRING_METRICS_HISTORY(?, ?, ?, ?, ?); END;";

  private final static String INIT_LOADER_PARAMS_SQL =
    "BEGIN EMD_LOADER.INIT_LOADER_PARAMS(?, ?); END;";

  private final static String UPDATE_LOADER_PARAMS_SQL =
    "BEGIN EMD_LOADER.UPDATE_LOADER_PARAMS(?, ?); END;";


  // metadata caching related
  private final static String GET_METADATA_SETS_SQL =
    "BEGIN EMD_LOADER.GET_LOADED_METADATA_SETS(?); END;";

  private final static String END_METADATA_SET_SQL =
    "BEGIN EMD_LOADER.END_METADATA_SET(?, ?, ?); END;";

  private final static String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
  private final static int SMP_EMD_NVPAIR_REC_SIZE = 2;
  
  private final static String GET_OMS_PARAM_SQL =
    "SELECT value FROM mgmt_oms_parameters " +
    " WHERE name=?";
  
  /**
   * Named-parameter call that returns, in p_metadata_cnt, how many loaded metadata sets match a
   * target type, version and table. Zero means none.
   */
  private final static String CHECK_METADATA_SETS_SQL =
    "BEGIN EMD_LOADER.CHECK_METADATA_SETS(" +
        "p_target_type => ?, " +
        "p_type_meta_ver => ?, " +
        "p_table_name => ?, " +
        "p_metadata_cnt => ?); " +
        "END; ";
  
  /**
   * Lock calls used by the metadata loader. Obtain returns a handle string; release returns a
   * status, and any value other than 0 leads to a hard connection reset.
   */
  private final static String OBTAIN_SETTINGS_LOCK_SQL =
    "BEGIN EMD_LOADER.obtain_metric_settings_lock(" +
        "p_lock_name => ?, " +
        "p_timeout_secs => ?, " +
        "p_release_on_commit => ?, " +
        "p_lock_handle => ?); " +
        "END; ";

  private final static String RELEASE_SETTINGS_LOCK_SQL =
    "BEGIN EMD_LOADER.release_metric_settings_lock(" +
        "p_lock_handle => ?, " +
        "p_lock_released => ?); " +
        "END; ";

  // The table cache maintained at the Console Server
  private static Hashtable s_tableCache = new Hashtable(50);

  //metadata cache variables
  private static HashMap s_metadataCache = null;
  /**
   * Lock for s_metadataCache. It is held both for the lazy load and for each get and put on the
   * shared map.
   */
  private static Object s_lckMetadataCache = new Object();

  // default handler object
  private static HandlerInfoObject s_dfltHandler = new HandlerInfoObject();

  // the loadFile directory (canonical form) to look for files
  private static String s_recvDir = null;

  // the port on which to upload files
  private static String s_uploadPort = "";
  private static String s_secureUploadPort = "";

  // the time the loader will allow an upload transaction to take
  private static int s_loaderTimeout = 0;

  // the time the database will allow an upload transaction to take.
  private static int s_loaderProcTimeout = 0;

  //whether to save duplicate metric error file in loadFailedDir
  private static Boolean s_saveDupMetricErrorFile = new Boolean(false);

  private boolean m_metricRawPKOccurred = false;

  // commit interval for loader processing
  private static int s_dfltCommitInterval = 0;
  private static int s_metadataCommitInterval = 0;
  private static int s_severityCommitInterval = 0;

  // flag that indicates if batching should be enabled or not
  private static boolean s_batchingEnabled = true;
  private static boolean s_metadataCacheEnabled = true;

  // flag that indicates if repository is on RAC
  private static Boolean s_isReposOnRAC = null;

  // random number generator to refresh connection
  private static Random s_refreshTimeGenerator = null;
  /**
   * Guards the one-time creation of the shared Random. The seed is this OMS's failover id, so OMS
   * instances with different ids draw different sequences of refresh delays.
   */
  private static Object s_refreshSyncObj = new Object();
  /**
   * The refresh bounds default to 900 and 1800 seconds until init reads the properties.
   */
  private static int s_minConnRefreshTime = DEFAULT_MIN_CONNECTION_REFRESH_TIME;
  private static int s_maxConnRefreshTime = DEFAULT_MAX_CONNECTION_REFRESH_TIME;

  public final static Category m_log = Category.getInstance(XMLLoaderContext.class.getName());
  
  // parameterized query to get host target guid info.
  private final static String GET_TARGET_INFO =
    "SELECT target_name, target_type FROM mgmt_targets" +
    " WHERE target_guid = HEXTORAW(?)";

  private final static String DATA_STRING = "data";

  // This loader's identifier
  private int m_loaderID = -1;

  // This loader's type
  private int m_loaderType = METADATA_FILE_LOADER;

  /**
   * Shared by all contexts and overwritten by each constructor. It is passed to
   * XMLLoader.logLoadError as the OMS name.
   */
  private static String s_omsName = null;

  private String m_oracleHome = null;

  // The servlet context when running on servlet container
  private ServletContext m_svltCtxt = null;

  // The loader's management service object
  private ConnectionService m_connSvc = null;

  // The repository database connection
  private Connection    m_conn = null;

  // the time when to refresh connection
  private long m_connRefreshTime = 0;
  /**
   * False until the first refresh time is picked. The first refresh therefore comes early, between
   * 1 second and the minimum, and later ones fall between the minimum and the maximum.
   */
  private boolean m_refreshedOnce = false;

  // The table statements list
  private LRUCache m_tableStmtList = null;

  // Callable Statement List
  private HashMap m_callableStmtList = null;

  // Commit interval for this session
  private int m_commitInterval = 0;

  // The document splitter
  private XMLDocumentSplitter m_splitter = null;

  /**
   * Row handler for the insert/update path. It receives each inserted row, and it keeps the
   * records of the current MGMT_METRICS_RAW batch so a duplicate-key error can log them.
   */
  private MultiTableInsertHandler m_handler = null;

  private File m_loadFile = null;

  private InputStream m_inpStream = null;

  /**
   * Per-load counters that loadFromStream resets. m_fileHasErrors and m_fileErrorCnt are set by
   * logLoadError; duplicate keys found in flushTableStatements also set m_fileHasErrors.
   */
  private int m_rowsProcessed = 0;
  private boolean m_fileHasErrors = false;
  private int m_fileErrorCnt = 0;
  /**
   * True while the caller reports holding a lock on this connection. resetConnection then forces a
   * hard close and clears the flag.
   */
  private boolean m_holdingLock = false;

  /**
   * Handle of the metric settings lock while it is held. A non-null value stops a second obtain
   * until releaseSettingsLock clears it.
   */
  private String m_metricSettingsLock = null;

  private String m_debugHang = null;

  // Tables whose statements are not batched
  private static final String MGMT_METRIC_ERRORS = "MGMT_METRIC_ERRORS";

  private static final String MGMT_SEVERITY = "MGMT_SEVERITY";

  private static final String MGMT_VIOLATIONS = "MGMT_VIOLATIONS";

  private static final String MGMT_LONG_TEXT = "MGMT_LONG_TEXT";

  // hs <emdlinkurl><![CDATA[<service>/<agent>/emd/main]]></emdlinkurl>
  private String m_HSEmdUrlString;

  /**
   * Process-wide flags read in init. When m_logBindValues is true, each bind method passes every
   * bound value to the debug log. These Booleans are unboxed when used, so init must run before
   * any bind.
   */
  private static Boolean m_charChunksEnabled;
  private static Boolean m_logBindValues;
  private static Boolean m_expandEntityRefEnabled;

  /**
   * Perform an initialization of the loader for all instances.
   */

  public static void init()
  {
    // Reads every process-wide setting once. Contexts created later copy the default commit
    // interval from here, so init must run before the constructor.
    ConfigManager mgr = ConfigManager.getInstance();

    // get the upload port
    s_uploadPort = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
    s_secureUploadPort = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
    // Missing port properties become empty strings, so later use never sees null.
    if (s_uploadPort == null)
      s_uploadPort = "";
    if (s_secureUploadPort == null)
      s_secureUploadPort = "";

    // get the batching enable/disable flag
    Boolean enableBatching = mgr.getBooleanProperty(ENABLE_BATCHING_INITPROP, Boolean.TRUE);
    // Batching and the metadata cache default to on; the char chunk, bind logging and entity
    // expansion flags below default to off.
    s_batchingEnabled = enableBatching.booleanValue();

    m_charChunksEnabled = mgr.getBooleanProperty(OMS_LOADER_CHAR_CHUNK, Boolean.FALSE);
    m_logBindValues = mgr.getBooleanProperty(OMS_LOADER_LOG_BIND_VALUES, Boolean.FALSE);
    m_expandEntityRefEnabled = mgr.getBooleanProperty(OMS_LOADER_EXPAND_ENTITY_REF, Boolean.FALSE);

    // get the metadata cache enable/disable flag
    Boolean enableMetadataCache =
      mgr.getBooleanProperty(ENABLE_METADATA_CACHE_INITPROP, Boolean.TRUE);
    s_metadataCacheEnabled = enableMetadataCache.booleanValue();

    // get the loader receive timeout value
    s_loaderTimeout =
      mgr.getIntProperty(EMD_LOADER_TIMEOUT_INITPROP, DEFAULT_TIMEOUT, new Integer(MIN_TIMEOUT), null);

    // get the loader proc timeout value
    s_loaderProcTimeout =
      mgr.getIntProperty(EMD_LOADER_PROC_TIMEOUT_INITPROP, DEFAULT_PROC_TIMEOUT, new Integer(MIN_TIMEOUT), null);

    //get the save duplicate metric error file flag
    s_saveDupMetricErrorFile =
    	mgr.getBooleanProperty(EMD_LOADER_SAVE_DUPLICATE_METRIC_ERROR_FILE,
    			DEFAULT_SAVE_DUPLICATE_METRIC_ERROR_FILE);

    // get the commit interval for the loader
    s_metadataCommitInterval =
      mgr.getIntProperty(METADATA_COMMIT_INTERVAL_INITPROP, METADATA_COMMIT_INTERVAL);
    // Three commit intervals are read here. Only s_dfltCommitInterval is copied into
    // m_commitInterval by the constructor.
    s_severityCommitInterval =
      mgr.getIntProperty(SEVERITY_COMMIT_INTERVAL_INITPROP, SEVERITY_COMMIT_INTERVAL);
    s_dfltCommitInterval =
      mgr.getIntProperty(COMMIT_INTERVAL_INITPROP, DEFAULT_COMMIT_INTERVAL);

    // get min and max connection refresh times
    s_minConnRefreshTime =
        mgr.getIntProperty(MIN_CONNECTION_REFRESH_TIME_KEY,DEFAULT_MIN_CONNECTION_REFRESH_TIME);
    // Both refresh bounds are taken as given. getConnRefreshTime draws from a range of (max - min)
    // seconds, so max must be greater than min.
    s_maxConnRefreshTime =
        mgr.getIntProperty(MAX_CONNECTION_REFRESH_TIME_KEY,DEFAULT_MAX_CONNECTION_REFRESH_TIME);
    // Any non-empty trace file type turns tracing on. getConnection acts on the values ALL and
    // data, compared case-insensitively.
    s_loaderExtendedSQLTraceFileType = mgr.getProperty(EXTENDED_SQL_TRACE,"");
    m_pingHealthMonitorFrequency = mgr.getIntProperty(PING_HEALTH_MONITOR_FREQUENCY,DEF_PING_HEALTH_MONITOR_FREQUENCY);

    // This flag overrides per-context MERGE use for the whole process.
    m_disableMergeStatement = mgr.getBooleanProperty(DISABLE_MERGE_STATEMENT,new Boolean(false));
    // extended sql trace
    if (!s_loaderExtendedSQLTraceFileType.equals(""))
      s_loaderExtendedSQLTraceON = true;

    // set the default handler
    s_dfltHandler.handlerType = DEFAULT_HANDLER;
    // The default handler has type 0 and protocol " ", the same blank prefix getHandlerInfo uses
    // for version-independent handlers. Statements built with the default handler therefore
    // compare equal across protocol versions in getTableStatements.
    s_dfltHandler.protocolVer = " ";

    // Logs the effective settings, at debug level only.
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Receive directory = " + s_recvDir);
      m_log.debug("Upload port = " + s_uploadPort + ", Secure port = " + s_secureUploadPort);
      m_log.debug("Batching = " + s_batchingEnabled + ", Metadatacache = " + s_metadataCacheEnabled +
           ", CharChunks = " + m_charChunksEnabled +
           ", LogBindValues = " + m_logBindValues);
      m_log.debug("Default Commit Interval = " + s_dfltCommitInterval +
           ", Metadata commit interval = " + s_metadataCommitInterval +
           ", Severity commit interval = " + s_severityCommitInterval);
      m_log.debug("Connection refresh time min = " + s_minConnRefreshTime +
          ", max = " + s_maxConnRefreshTime);
      m_log.debug("loader timeout = " + s_loaderTimeout);
      m_log.debug("loader proc timeout = " + s_loaderProcTimeout);
      m_log.debug("extended sql trace = " + s_loaderExtendedSQLTraceON);
      m_log.debug("extended sql trace file type = " + s_loaderExtendedSQLTraceFileType);
    }
  } // end init method


  // Constructor
  public XMLLoaderContext(Connection conn, int loaderType, int loaderID)
  {
    // The connection passed in may be null. For data loaders, getConnection then fetches one
    // lazily from the connection service.
    m_conn = conn;
    m_loaderType = loaderType;
    m_loaderID = loaderID;
    // Statements for up to 100 tables are kept. Registering this context as the listener makes an
    // eviction close the evicted table's statements.
    m_tableStmtList = new LRUCache(100);
    m_tableStmtList.setEventListener(this);
    m_callableStmtList = new HashMap(5);
    s_omsName = ConsoleUtil.getOmsName(m_svltCtxt);
    m_oracleHome = ConsoleUtil.getOracleHome(m_svltCtxt);
    // Copies the default commit interval that init read, so a context built before init does not
    // see the configured value.
    m_commitInterval = s_dfltCommitInterval;
    m_handler = new MultiTableInsertHandler(this);
    m_currentProcessingTargetType = new HashMap();
    // A failure to set the date format is logged and not thrown, so construction completes.
    // getConnection sets the format again on each new connection.
    try
    {
      // Set the date format for the db session to YYYY-MM-DD HH24:MI:SS
      setSessionNLSParams();
    }
    catch(Exception e)
    {
      m_log.error("Error from setSessionNLSParams: " + e.getMessage(), e);
    }
  } // end constructor


  public int getLoaderID()
  {
    return m_loaderID;
  }


  /**
   * Builds the name used for the database session action and for logs. For example, a data loader
   * with id 3 is named XMLLoader3, and an unknown type code gives "Unknown type loader".
   */
  public String getLoaderName()
  {
    String loaderName = null;

    switch (m_loaderType)
    {
    case METADATA_FILE_LOADER:
      loaderName = "Metadata";
      break;
    case STATE_FILE_LOADER:
      loaderName = "Severity";
      break;
    case UPLOAD_ON_DEMAND_LOADER:
      loaderName = "UploadonDemand";
      break;
    case DATA_FILE_LOADER:
      loaderName = "XMLLoader" + m_loaderID;
      break;
    default:
      loaderName = "Unknown type loader";
      break;
    }

    return loaderName;
  }


  /**
   * Get the upload type being loaded. This is of type DATA, STATE or METADATA.
   *
   * @return The upload type being loaded.
   */
  public String getUploadType()
  {
    // Data loaders take the upload type from the current splitter, falling back to "data" when
    // there is no splitter or it reports none. All other loader types return "data".
    String uploadType = null;

    switch (m_loaderType)
    {
    case DATA_FILE_LOADER:
      uploadType = (m_splitter == null) ? null : m_splitter.getUploadType();
      if (uploadType == null)
        uploadType = DATA_STRING;
      break;
    case STATE_FILE_LOADER:
    case UPLOAD_ON_DEMAND_LOADER:
    case METADATA_FILE_LOADER:
    default:
      uploadType = DATA_STRING;      // the default type, overridden by xml
      // handlers
      break;
    }
    return uploadType;
  }


  public int getCommitInterval()
  {
    return m_commitInterval;
  }


  // get functions
  public int getLoaderTimeout()
  {
    return s_loaderTimeout;
  }
  public int getLoaderProcTimeout()
  {
    return s_loaderProcTimeout;
  }


  public File getLoadFile()
  {
    return m_loadFile;
  }


  public String getLoadFileName()
  {
    // Stream loads have no file, because loadFromStream sets m_loadFile to null, so logs show
    // "Direct" for them.
    return (getLoadFile() == null) ? "Direct" : getLoadFile().getAbsolutePath();
  }


  public XMLDocumentSplitter getDocumentSplitter()
  {
    return m_splitter;
  }


  public String getEMDURL()
  {
    // Returns null until setupForLoading has created a splitter.
    return (m_splitter == null) ? null : m_splitter.getEMDURL();
  }


  public boolean loadHasErrors()
  {
    return m_fileHasErrors;
  }


  public String getDebgugString()
  {
    return m_debugHang;
  }


  /**
   * Check if hang test  is enabled or not
   * @return true if hang test is enabled
   */
  public boolean isHangTestEnabled()
  {
    // The three test switches compare m_debugHang exactly with HANG, HANG_DIRECT or OUT_OF_MEM. A
    // null value turns all three off.
    boolean retVal = false;

    if((m_debugHang != null) && ("HANG".equals(m_debugHang)))
    {
      retVal = true;
    }

    return retVal;
  }

  /**
   * Check if direct load hang test  is enabled or not
   * @return true if direct load hang test is enabled
   */
  public boolean isDirectLoadHangTestEnabled()
  {
    boolean retVal = false;

    if((m_debugHang != null) && ("HANG_DIRECT".equals(m_debugHang)))
    {
      retVal = true;
    }

    return retVal;
  }

  /**
   * Check if out of memory test  is enabled or not
   * @return true if out of memory test is enabled
   */
  public boolean isOutOfMemoryTestEnabled()
  {
    boolean retVal = false;

    if((m_debugHang != null) && ("OUT_OF_MEM".equals(m_debugHang)))
    {
      retVal = true;
    }

    return retVal;
  }

  public boolean getHoldingLock()
  {
    return m_holdingLock;
  }


  public void setHoldingLock(boolean lock)
  {
    m_holdingLock = lock;
  }


  /**
   * Eviction callback from the LRU cache. It looks the evicted key up in the statement cache and
   * closes that table's statements if they are still present; closeTableStatements also removes
   * the entry.
   */
  public void objectRemoved(Object key, Object value)
  {
  	TableStatements tblStmt = (TableStatements)m_tableStmtList.get(key);

    if (tblStmt != null)
    {
      closeTableStatements(tblStmt);
    }
  }

  
  /**
   * Get the connection service
   */
  public ConnectionService getConnectionService()
  {
  	// Looked up from the service registry on first use and reused afterwards.
  	if (m_connSvc == null)
  	{
      m_connSvc = (ConnectionService) ServiceUtil.getService(m_svltCtxt,
          ConnectionService.class.getName());
  	}
  	
  	return m_connSvc;
  }
  
  
  /**
   * Get the connection
   */
  public Connection getConnection() throws SQLException
  {
  	ConnectionService connSvc = null;
    
    // Does work only when there is no connection yet, or when tracing is on and this connection is
    // not yet traced. Otherwise it returns the cached connection unchanged.
    if ((m_conn == null) || (s_loaderExtendedSQLTraceON && !m_loaderExtendedSQLTraceON))
    {
      if (m_conn == null)
      {
      	connSvc = getConnectionService();

      	// Only data loaders obtain a system connection here, and only they get a refresh deadline.
      	// Other loader types use the connection passed to the constructor.
      	if (m_loaderType == DATA_FILE_LOADER)
      	{
      	  m_conn = connSvc.getSystemConnection();
      	  m_connRefreshTime = getConnRefreshTime();
      	}

      	// Auto-commit is off so that rows are committed at the commit interval or at the end of
      	// the load, and so that a failed load can be rolled back.
      	m_conn.setAutoCommit(false);

      	// Re-applies the date format, because Oracle NLS settings belong to each session.
      	// getConnection has already assigned m_conn, so the nested getConnection call inside
      	// setSessionNLSParams returns this same connection.
      	setSessionNLSParams();

      	switch(m_loaderType)
      	{
      	// Writes the loader name into the session's action, so the session can be told apart in
      	// V$SESSION.
      	case DATA_FILE_LOADER:
      	  // mark the agent for this connection
          setDBMSApplication(getLoaderName());
      	  break;
      	case UPLOAD_ON_DEMAND_LOADER:
      	case STATE_FILE_LOADER:
      	case METADATA_FILE_LOADER:
        default:
          break;
      	}
      }

      // connSvc is fetched here as well, so a connection that already exists can be traced too.
      if (s_loaderExtendedSQLTraceON)
      {
        // The connection service is looked up here as well, because this branch also runs for an
        // existing connection that was not yet traced.
        connSvc = getConnectionService();
        String file_name_hash = null;
        String file_name = null;

        // get the hash code
        if (m_loadFile != null)
        {
          // The trace identifier is the file's hash code with '-' replaced by '_'. For example,
          // hash -12345 gives _12345, and a data loader's trace tag is then LD_12345.
          file_name_hash = Integer.toString(m_loadFile.hashCode()).replace('-','_');
          file_name = m_loadFile.getName();
        }
        else
        {
          // Without a file, the thread name is printed and the hash of a random number supplies
          // the identifier, so each stream load gets its own tag.
          String threadName = Thread.currentThread().getName();
          file_name = threadName;
          Random rNum = new Random();
          file_name_hash = Integer.toString(Integer.toString(rNum.nextInt()).hashCode()).replace('-','_');
        }

        // ALL traces every loader type, with prefixes LD (data and upload-on-demand), LS (state)
        // and LM (metadata); data traces only the LD types. Setting m_loaderExtendedSQLTraceON
        // stops this block from running again on the same connection.
        if (ALL.equalsIgnoreCase(s_loaderExtendedSQLTraceFileType))
        {
          if (m_loaderType == DATA_FILE_LOADER || 
        	  m_loaderType == UPLOAD_ON_DEMAND_LOADER)
          {
        	connSvc.enableSQLTrace("LD" + file_name_hash, m_conn);
        	// debug
        	System.out.println("HASH = " + "LD" + file_name_hash + " file name = " + file_name);
        	m_loaderExtendedSQLTraceON = true;
          }
          else if (m_loaderType == STATE_FILE_LOADER)
          {
        	connSvc.enableSQLTrace("LS" + file_name_hash, m_conn);
        	// debug
        	System.out.println("HASH = " + "LS" + file_name_hash + " file name = " + file_name);
        	m_loaderExtendedSQLTraceON = true;
          }
          else if (m_loaderType == METADATA_FILE_LOADER)        // metadata loader
          {
        	connSvc.enableSQLTrace("LM" + file_name_hash, m_conn);
        	// debug
        	System.out.println("HASH = " + "LM" + file_name_hash + " file name = " + file_name);
        	m_loaderExtendedSQLTraceON = true;
          }
        }
        else if (DATA_STRING.equalsIgnoreCase(s_loaderExtendedSQLTraceFileType))
        {
          if (m_loaderType == DATA_FILE_LOADER || 
        	  m_loaderType == UPLOAD_ON_DEMAND_LOADER)
          {
        	connSvc.enableSQLTrace("LD" + file_name_hash, m_conn);
        	// debug
        	System.out.println("HASH = " + "LD" + file_name_hash + " file name = " + file_name);
        	m_loaderExtendedSQLTraceON = true;
          }
        }
      }
    }

    return m_conn;
  } // end getConnection


  /**
   * A few of the loaders in the load tables have columns that can be sent as null by the
   * agents, but have default values.  Modify the column list of the agents upload.
   *
   * @param tableName The name of the table
   * @param columnValueList the column value list
   */
  public void fixTableColumns(String tableName, HashMap columnValueList)
  {
    // Fills defaults in place before statements are chosen, which also changes the sorted column
    // list that decides statement reuse. For MGMT_METRICS_RAW, a missing or empty KEY_VALUE
    // becomes a single space and a missing VALUE becomes an empty string. For example, a row
    // holding only TARGET_GUID and METRIC_GUID gains both columns. Table names compare
    // case-insensitively.
    if (tableName.equalsIgnoreCase("MGMT_METRICS_RAW"))
    {
      if (!columnValueList.containsKey("KEY_VALUE"))
      {
        columnValueList.put("KEY_VALUE", new String(" "));
      }
      else
      {
        if (((String)columnValueList.get("KEY_VALUE")).equals(""))
        {
          columnValueList.put("KEY_VALUE", new String(" "));
        }
      }
      if (!columnValueList.containsKey("VALUE"))
      {
 	columnValueList.put("VALUE", new String(""));
      }

    }
    else if (tableName.equalsIgnoreCase("MGMT_METRICS"))
    {
      // MGMT_METRICS rows without SHORT_NAME get an empty value, and rows without
      // KEYS_FROM_MULT_COLLS get "0".
      if (!columnValueList.containsKey("SHORT_NAME"))
      {
 	columnValueList.put("SHORT_NAME", new String(""));
      }
      if (!columnValueList.containsKey("KEYS_FROM_MULT_COLLS"))
      {
 	columnValueList.put("KEYS_FROM_MULT_COLLS", new String("0"));
      }
    }else if(tableName.equalsIgnoreCase("MGMT_VIOLATIONS") || tableName.equalsIgnoreCase("MGMT_SEVERITY")){
      // Violation and severity string values are cut to their first 1024 characters. For example,
      // a 1500-character value keeps characters 0 to 1023.
      if (columnValueList.containsKey("STRING_VALUE"))
      {
	 String stringValue = (String)columnValueList.get("STRING_VALUE");
	 if((stringValue != null) && (stringValue.length() > 1024)){
	    stringValue = stringValue.substring(0, 1024);
	    columnValueList.put("STRING_VALUE", stringValue);
	 }
      }
     }
  } // end fixTableColumns


  /**
   * Get the table statements
   *
   * @param tableName The name of the table
   */
  public TableStatements getTableStatements(String tableName, String protocolVer, HashMap columnValueList, String action)
      throws SQLException, SAXException
  {
    TableStatements tblStmt = null;
    int handlerType = DEFAULT_HANDLER;

    // The action decides which handler type is asked for: DELETE asks for the delete rowset
    // handler and anything else for the insert rowset handler. If the table has no such handler
    // registered, getHandlerInfo falls back to the default handler, type 0.
    if(DELETE_ACTION.equals(action))
    {
    	handlerType = PLSQL_ROWSET_DELETE_HANDLER;
    }
    else
    {
    	handlerType = PLSQL_ROWSET_HANDLER;
    }

    // The sorted column names form the statement signature, so two rows with the same columns in
    // any order share statements.
    ArrayList sortedCurrColumnList = new ArrayList(columnValueList.keySet());
    Collections.sort(sortedCurrColumnList);

    tblStmt = (TableStatements)m_tableStmtList.get(tableName);
    HandlerInfoObject hio = getHandlerInfo(tableName, protocolVer, handlerType);


    // Statements are rebuilt when none are cached, or when the column set, protocol version or
    // handler type differs. The old statements are flushed first, so queued batch rows are sent
    // before the statements are closed.
    if (tblStmt == null || !sortedCurrColumnList.equals(tblStmt.sortedColumnList) ||
        !hio.protocolVer.equals(tblStmt.protocolVer) || hio.handlerType != tblStmt.handlerType)
    {
      flushTableStatements(tblStmt);  // flush old statements
      closeTableStatements(tblStmt);   // close old statements if present
      tblStmt = new TableStatements();

      tblStmt.tableName = tableName;
      tblStmt.sortedColumnList = sortedCurrColumnList;
      tblStmt.handlerType = hio.handlerType;
      tblStmt.protocolVer = hio.protocolVer;
      tblStmt.executeCount = 0;

      try
      {
        Connection conn = getConnection();

        // A resolved rowset handler gets a single PL/SQL call. Otherwise INSERT, UPDATE and, when
        // enabled, MERGE statements are prepared.
        if (tblStmt.handlerType == PLSQL_ROWSET_HANDLER || tblStmt.handlerType == PLSQL_ROWSET_DELETE_HANDLER)
        {
          generatePLSQLStatement(tblStmt, handlerType);
          tblStmt.plsqlCS = conn.prepareCall(tblStmt.plsqlString);
        }
        else
        {
        	// A delete with no delete handler has no SQL to run. Returning null lets
        	// handleSubDocument log a load error and skip the row.
        	if(DELETE_ACTION.equals(action))
        	{
        		return null;
        	}
          generateInsertStatement(tblStmt);
          generateUpdateStatement(tblStmt);

          // MERGE text is generated only when an update is possible and MERGE is enabled.
          // generateMergeStatement can set isUpdatePossible to false, and it throws SAXException
          // if a key column without a default is missing from the row.
          if (tblStmt.isUpdatePossible && useMergeStatement())
          {
          	generateMergeStatement(tblStmt);
          }

          conn = getConnection();

          tblStmt.insertPS = conn.prepareStatement(tblStmt.insertString);

          if (tblStmt.isUpdatePossible)
          {
          	tblStmt.updatePS = conn.prepareStatement(tblStmt.updateString);
           
          	if (useMergeStatement())
              tblStmt.mergePS = conn.prepareStatement(tblStmt.mergeString);
          }
        }
      }
      finally
      {
      	if (m_log.isDebugEnabled())
      	{
          m_log.debug("Created SQL for table: " + tableName);
          if (m_log.isDebugEnabled())
        	  m_log.debug("Created PLSQL : " + tblStmt.plsqlString);
	    }
      }
      // Caching can evict the least recently used table, whose statements objectRemoved then
      // closes.
      m_tableStmtList.put(tableName, tblStmt);
    }

    return tblStmt;
  } // end getTableStatements


  /**
   * handleSubDocument gives these four tables a batch size of 1, so each of their rows is sent to
   * the database as soon as it is executed.
   */
  public boolean isNonBatchStmnt(TableStatements tblStmt){
    if(tblStmt.tableName.equalsIgnoreCase("MGMT_METRIC_ERRORS") ||
       tblStmt.tableName.equalsIgnoreCase("MGMT_SEVERITY") ||
       tblStmt.tableName.equalsIgnoreCase("MGMT_VIOLATIONS") ||
       tblStmt.tableName.equalsIgnoreCase("MGMT_LONG_TEXT"))
       return true;
    else
       return false;	
  }

  /**
   * Set statements batch size
   * @param  tblStmt
   * @param  executeBatchSize
   */
  
  public void setStatementsBatchSize(TableStatements tblStmt, int executeBatchSize) throws SQLException
  {
    // Uses the Oracle driver's per-statement execute batch: rows are queued and sent once this
    // many have been executed. On the insert/update path, INSERT always gets the size, while
    // UPDATE and any MERGE get it only when an update is possible.
    if (tblStmt.handlerType == PLSQL_ROWSET_HANDLER || tblStmt.handlerType == PLSQL_ROWSET_DELETE_HANDLER)
    {
      ((OracleCallableStatement)tblStmt.plsqlCS).setExecuteBatch(executeBatchSize);
    }
    else
    {
      ((OraclePreparedStatement)tblStmt.insertPS).setExecuteBatch(executeBatchSize);

      if (tblStmt.isUpdatePossible)
      {
        ((OraclePreparedStatement)tblStmt.updatePS).setExecuteBatch(executeBatchSize);

        if (tblStmt.mergePS != null)
          ((OraclePreparedStatement)tblStmt.mergePS).setExecuteBatch(executeBatchSize);
      }
    }

  } // end setStatementsBatchSize


  /**
   * Flush off all the cached statements
   *
   * @throws SQLException Thrown on all errors.
   */
  public void flushAllStatements() throws SQLException
  {
    OraclePreparedStatement ops = null;
    OracleCallableStatement ocs = null;
    TableStatements tStmt = null;
    int insertRowsSent = 0;
    int updateRowsSent = 0;

    // Sends the rows still queued in every cached table's batches, in the cache's key order. The
    // first failure stops the loop and is rethrown, after logging where that applies.
    if ((m_tableStmtList != null) && (m_tableStmtList.keySet() != null))
    {
      ArrayList tableNameList = new ArrayList(m_tableStmtList.keySet());
      Iterator tblList = tableNameList.iterator();

      while (tblList.hasNext())
      {
        String tableName = (String)tblList.next();
        tStmt = (TableStatements)m_tableStmtList.get(tableName);

        if (tStmt.handlerType == PLSQL_ROWSET_HANDLER || tStmt.handlerType == PLSQL_ROWSET_DELETE_HANDLER)
        {
          ocs = (OracleCallableStatement)tStmt.plsqlCS;
          try
          {
            ocs.sendBatch();
          } // end try
          catch (SQLException ex)
          {
            // If logging the load error also fails, only the original error goes to the log. The
            // original exception is then thrown in either case.
            try
            {
              // log a load error message and continue
              logLoadError(ex, "Error occurred while executing send batch for PLSQL statement for table " +
                           tableName);
            }
            catch (SQLException sqex)
            {
              m_log.error("Error occurred while executing send batch for PLSQL statement for table " +
                          tableName, ex);
            }
            // throw the exception
            throw ex;
          }
        } // end if
        else
        {
          ops = (OraclePreparedStatement)tStmt.insertPS;
          try
          {
            insertRowsSent = ops.sendBatch();
          } // end try
          catch (SQLException ex)
          {
            // The unique-constraint error code 1 and code 20601 are rethrown without a load error
            // entry. Any other insert failure is logged as a load error first.
            if(ex.getErrorCode() != 1 && ex.getErrorCode() != 20601){
               try
               {
                 // log a load error message and continue
                 logLoadError(ex, "Error occurred while executing send batch for insert statement for table " +
                               tableName);
               }
               catch (SQLException sqex)
               {
                 m_log.error("Error occurred while executing send batch for insert statement for table " +
                          tableName, ex);
               }
            }
            // throw the exception
            throw ex;
          }
          // The UPDATE batch is sent only after the INSERT batch has gone through, and only for
          // tables where an update is possible.
          if (tStmt.isUpdatePossible)
          {
            ops = (OraclePreparedStatement)tStmt.updatePS;
            try
            {
              updateRowsSent = ops.sendBatch();
            } // end try
            catch (SQLException ex)
            {
              try
              {
                // log a load error message and continue
                logLoadError(ex, "Error occurred while executing send batch for update statement for table " +
                             tableName);
              }
              catch (SQLException sqex)
              {
                m_log.error("Error occurred while executing send batch for update statement for table " +
                            tableName, ex);
              }
              // throw the exception
              throw ex;
            }
          } // end if
        } // end else

        if (m_log.isDebugEnabled())
        {
          if (insertRowsSent > 0 || updateRowsSent > 0)
          {
          	m_log.debug("Rows updated during flushing for table " + tableName +
              " insert = " + insertRowsSent + " update = " + updateRowsSent);
          }
        }
      }   // end while
    }   // end if
  } // end flushAllStatements



  // get the callable statement for the sql
  public OracleCallableStatement getCallableStatement(String sql) throws SQLException
  {
    // Caches one prepared call per SQL text for this context. closeAllStatements empties the
    // cache, so after a connection reset the calls are prepared again on the new connection.
    OracleCallableStatement cstmt = (OracleCallableStatement)m_callableStmtList.get(sql);
    if (cstmt == null)
    {
      cstmt = prepareCallableStatement(sql);
      m_callableStmtList.put(sql, cstmt);
    }
    return cstmt;
  } // end getCallableStatement

    // prepare a callable statement and return the object
  private OracleCallableStatement prepareCallableStatement(String sql) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    // prepare and return this callable statement

    try
    {
      Connection conn = getConnection();
      cstmt = (OracleCallableStatement)conn.prepareCall(sql);
    }
    finally
    {
      // This block only logs; a failed prepare still throws to the caller.
      if (m_log.isDebugEnabled())
        m_log.debug("Created callable statement for : "  + sql);
    }

    return cstmt;
  }


  /**
   * Close any non-null table statements
   *
   */
  public void closeAllStatements()
  {
    TableStatements tStmt = null;

    // Iterates over a copy of the keys, because closeTableStatements removes entries from the same
    // cache while the loop runs.
    if ((m_tableStmtList != null) && (m_tableStmtList.keySet() != null))
    {
      ArrayList tableNameList = new ArrayList(m_tableStmtList.keySet());
      Iterator tblList = tableNameList.iterator();
      while (tblList.hasNext())
      {
        String tableName = (String)tblList.next();
        tStmt = (TableStatements)m_tableStmtList.get(tableName);
        closeTableStatements(tStmt);
      }
    }


    // close the callable statements
    OracleCallableStatement cStmt = null;
    if (m_callableStmtList != null)
    {
      // Uses the same copy-then-remove pattern for callable statements, leaving the map empty
      // afterwards.
      ArrayList callStmtList = new ArrayList(m_callableStmtList.keySet());
      Iterator csList = callStmtList.iterator();
      while (csList.hasNext())
      {
        String csSql = (String)csList.next();
        cStmt = (OracleCallableStatement)m_callableStmtList.get(csSql);
        JDBCUtil.close(cStmt);
        m_callableStmtList.remove(csSql);

        if (m_log.isDebugEnabled())
          m_log.debug("Closing callable statement for SQL - " + csSql);
      }
    }

  } // end closeAllStatements


  /**
   * Close the insert and update statements for a table
   */
  private void closeTableStatements(TableStatements tblStmt)
  {
    // Closes the one PL/SQL call, or the INSERT plus any UPDATE and MERGE, then drops the table
    // from the statement cache so its statements are rebuilt on next use.
    if (tblStmt != null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Closing statements for table: " + tblStmt.tableName +
          " executions done = " + tblStmt.executeCount);
      }
      if (tblStmt.handlerType == PLSQL_ROWSET_HANDLER ||
          tblStmt.handlerType == PLSQL_ROWSET_DELETE_HANDLER)
      {
        JDBCUtil.close(tblStmt.plsqlCS);
      }
      else
      {
        JDBCUtil.close(tblStmt.insertPS);

        if (tblStmt.isUpdatePossible)
        {
          JDBCUtil.close(tblStmt.updatePS);
        }
        if (tblStmt.mergePS != null)
        {
          JDBCUtil.close(tblStmt.mergePS);
        }
      }

      m_tableStmtList.remove(tblStmt.tableName);
    }
  } // end closeTableStatements


  /**
   * Flush the insert and update statements for a table
   */
  private void flushTableStatements(TableStatements tblStmt)
  {
    // Unlike flushAllStatements, this method logs errors and swallows them, so getTableStatements
    // can go on replacing the statements.
    if (tblStmt != null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Flushing Statements for table: " + tblStmt.tableName);
      }
      if (tblStmt.handlerType == PLSQL_ROWSET_HANDLER ||
          tblStmt.handlerType == PLSQL_ROWSET_DELETE_HANDLER)
      {
        try
        {
          ((OracleCallableStatement)tblStmt.plsqlCS).sendBatch();
        }
        catch (SQLException ex)
        {
          try
          {
            // log a load error message and continue
            logLoadError(ex, "Error occurred while flushing PLSQL statement for table " + tblStmt.tableName);
          }
          catch (SQLException sqex)
          {
            m_log.error("Error occurred while flushing PLSQL statement for table " +
                        tblStmt.tableName, ex);
          }
        }
      }
      else
      {
        try
        {
          ((OraclePreparedStatement)tblStmt.insertPS).sendBatch();
          // After a successful send, the handler's copy of the current batch is no longer needed.
          m_handler.resetCurrBatchRecords();
        }
        catch (SQLException ex)
        {
          // Here PK errors get only a log entry and mark the file as having errors; the record list
          // of the batch is cleared whether the send succeeded or failed.
          if(ex.getErrorCode() != 1 && ex.getErrorCode() != 20601){
            try
            {
              // log a load error message and continue
              logLoadError(ex, "Error occurred while flushing insert statement for table " + 
                           tblStmt.tableName);
            }
            catch (SQLException sqex)
            {
              m_log.error("Error occurred while flushing insert statement for table " +
                        tblStmt.tableName, ex);
            }
          }
          else
          {
            // Duplicate keys are not written as load errors, but they still mark the load as
            // having errors; the record copy is cleared next in either case.
            m_fileHasErrors = true;
            m_log.error("Duplicate key while flushing insert statement for table " +
                        tblStmt.tableName, ex);
          }
          m_handler.resetCurrBatchRecords();
        }
        if (tblStmt.isUpdatePossible)
        {
          try
          {
            ((OraclePreparedStatement)tblStmt.updatePS).sendBatch();
          }
          catch (SQLException ex)
          {
            try
            {
              // log a load error message and continue
              logLoadError(ex, "Error occurred while flushing update statement for table " +
                           tblStmt.tableName);
            }
            catch (SQLException sqex)
            {
              m_log.error("Error occurred while flushing update statement for table " +
                          tblStmt.tableName, ex);
            }
          }
        }
      }
    } // end if tblStmt
  } // end flushTableStatements


  public void resetConnection()
  {
    resetConnection(false);
  } // end resetConnection


  /**
   * Reset the connection to the managment service
   */
  public void resetConnection(boolean hardReset)
  {
    // Does nothing when there is no connection.
    if (m_conn == null)
      return;

    // A held lock forces a hard close of the physical connection. The flag is cleared because the
    // connection is being closed.
    if (getHoldingLock())   // ensure a hard reset is done in this case
    {
      hardReset = true;
      m_holdingLock = false;
    }

    // Statements are closed and the session action is cleared before the connection is closed. The
    // return in the catch block still runs the finally block, so the connection is closed and set
    // to null in every case.
    try
    {
      closeAllStatements();
      clearDBMSApplication();
    } // end try
    catch (SQLException sqle)
    {
      m_log.warn("SQLException caught while resetting connection "  + sqle.getMessage());
      return;
    } // end catch
    finally
    {
      // A hard reset calls the Oracle close with flag 4096 and clears the trace flag, so the next
      // connection is traced again if tracing is on. A soft reset uses JDBCUtil.close instead.
      if (hardReset)
      {
        try
        {
          ((OracleConnection)m_conn).close(4096);
        } // end try
        catch (SQLException e)
        {
          m_log.warn("SQLException caught while resetting connection "  + e.getMessage());
        } // end catch
        m_loaderExtendedSQLTraceON = false;
      }
      else
        JDBCUtil.close(m_conn);
      m_conn = null;
    }

  } // end resetConnection


  /*
   * Refresh the connection if it has been in existence for too long
   */
  public void refreshConnection() throws SQLException
  {
    // Compares the clock with the deadline from getConnRefreshTime. Once the deadline has passed,
    // the connection is hard reset and a new one fetched, which also sets a new deadline. A
    // connection with a Long.MAX_VALUE deadline is never refreshed.
    if ( System.currentTimeMillis() > m_connRefreshTime)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Refreshing connection...");
      resetConnection(true);

      getConnection();
    }
  }

  /**
   * Get the connection refresh time for the MT approach
   *
   * @return the connection refresh time
   */
  private long getConnRefreshTime() throws SQLException
  {
    // Random refresh deadlines apply only in enterprise mode on a RAC repository. Otherwise the
    // method returns Long.MAX_VALUE, which turns refreshing off.
    if (EMServletUtil.isEnterpriseMode(m_svltCtxt) && isReposOnRAC())
    {

      synchronized (s_refreshSyncObj)
      {
        if (s_refreshTimeGenerator == null)
        {
          OMSHeartbeatRecorder recorder =
            (OMSHeartbeatRecorder) ServiceUtil.getService(m_svltCtxt,
              OMSHeartbeatRecorder.class.getName());
          long omsFailoverID = recorder.getOMSId();
          s_refreshTimeGenerator = new Random(omsFailoverID);
        }
      } // end synchronized

      // get a random refresh interval
      // time is in millisecs
      long refreshInt = 0;

      // ensure the random refresh interval is at least 1 second
      // for the 1st refresh
      if(m_refreshedOnce)  {
         // Later refreshes fall in [min, max) seconds. With 900 and 1800, the delay is 900000 ms
         // plus 0 to 899999 ms, that is 15 to 30 minutes.
         refreshInt = s_minConnRefreshTime * 1000 +
            s_refreshTimeGenerator.nextInt((s_maxConnRefreshTime - s_minConnRefreshTime) * 1000);
      }
      else {
        // The first delay is 1000 ms plus 0 to min*1000-1 ms. With min 900, that is 1 second to
        // about 15 minutes.
        refreshInt = 1000 + s_refreshTimeGenerator.nextInt(s_minConnRefreshTime * 1000);
	m_refreshedOnce = true;
      }

      if (m_log.isDebugEnabled())
        m_log.debug("Connection will be refreshed in " + refreshInt + "ms");

      return System.currentTimeMillis() + refreshInt;
    }

    return Long.MAX_VALUE;
  }

  /**
   * Check if the repository (target) is on a RAC
   *
   * @return true if the repository is on a RAC, false if not
   */
  private boolean isReposOnRAC() throws SQLException
  {
    // Asks the database once per process for cluster_database and caches whether the value equals
    // TRUE, ignoring case. Any other value, or null, means the repository is not on RAC.
    if (s_isReposOnRAC == null)
    {
      EMConnection conn = (EMConnection)getConnection();
      String val = conn.getDatabaseParameter("cluster_database");
      s_isReposOnRAC = new Boolean("TRUE".equalsIgnoreCase(val));

      if (m_log.isDebugEnabled())
        m_log.debug("isReposOnRAC=" + s_isReposOnRAC);
    }

    return s_isReposOnRAC.booleanValue();
  }


  public void forceRollback()
  {
    if (m_conn != null)
      JDBCUtil.forceTransactionRollback(m_conn);
  } // end forceRollback


  private void rollbackTransaction(boolean txnDone)
  {
    // Rolls back only when the caller did not mark its work done, so a successful read leaves the
    // transaction alone.
    if (!txnDone)
      forceRollback();
  } // end rollbackTransaction


  public void clearAllStatements() throws SQLException
  {
    OraclePreparedStatement ops = null;
    OracleCallableStatement ocs = null;
    TableStatements tStmt = null;

    // Discards queued batch rows without sending them. loadFromStream calls this before rolling
    // back a failed load, so the queued rows are not sent later on the same statements.
    if ((m_tableStmtList != null) && (m_tableStmtList.keySet() != null))
    {
      ArrayList tableNameList = new ArrayList(m_tableStmtList.keySet());
      Iterator tblList = tableNameList.iterator();

      while (tblList.hasNext())
      {
        String tableName = (String)tblList.next();
        tStmt = (TableStatements)m_tableStmtList.get(tableName);

        if (tStmt.handlerType == PLSQL_ROWSET_HANDLER ||
            tStmt.handlerType == PLSQL_ROWSET_DELETE_HANDLER)
        {
          ocs = (OracleCallableStatement)tStmt.plsqlCS;
          ocs.clearBatch();
        }
        else
        {
          ops = (OraclePreparedStatement)tStmt.insertPS;
          ops.clearBatch();

          if (tStmt.isUpdatePossible)
          {
            ops = (OraclePreparedStatement)tStmt.updatePS;
            ops.clearBatch();
          }
        }
      }
    }

  } // end clearAllStatements


  /**
   * Setup for loading.
   *
   * @throws SAXException Thrown if a parsing error has occured.
   * @throws SQLException Thrown on all errors.
   */
  public void setupForLoading()
    throws org.xml.sax.SAXException, SQLException
  {
    // Must be called before loadFromStream, which uses m_splitter. Each call starts a new splitter
    // tied to this context.
    m_splitter = new XMLDocumentSplitter(this);
  }


  /**
   * Load from the specified stream task.
   *
   * @param inStream The input stream to load.
   * @param executeBatchSize The execute batch size
   * @exception RetryLoadException
   *            Thrown when bulk insert rolledback due to duplicate rows
   * @exception java.lang.Exception Thrown on exceptions while loading.
   */
  public void loadFromStream(InputStream inStream, int executeBatchSize, String targetGuid)
      throws RetryLoadException, Exception
  {
    long startTime = System.currentTimeMillis();
    long totalTimeInMillis = 0;
    Connection conn = null;

    // A stream load has no file, and the row counter and error flags start fresh for each load.
    m_loadFile = null;
    m_inpStream = inStream;
    m_rowsProcessed = 0;
    m_fileHasErrors = false;
    m_fileErrorCnt = 0;
    boolean noErrors = true;
    boolean isRetryException = false;

    try
    {
      conn = getConnection();
      // With batching on, -1 selects the default size of 14. The size becomes the connection's
      // default execute batch for statements prepared afterwards.
      if (s_batchingEnabled)
      {
        if (-1 == executeBatchSize )
          executeBatchSize = DEFAULT_BATCH_SIZE;

        ((OracleConnection)conn).setDefaultExecuteBatch(executeBatchSize);
      }

      m_splitter.split(inStream, executeBatchSize, targetGuid);
    } // end try
    catch (RetryLoadException rle)
    {
      // A retry request is rethrown. The finally block rolls the load back but leaves
      // m_numRowsProcessedCtr as it was.
      noErrors = false;
      isRetryException = true;
      throw rle;
    } // end catch
    catch (DiscardLoadException dle)
    {
      // A discarded load is swallowed here, so nothing is thrown, but the finally block still
      // rolls the load back.
      noErrors = false;
    } // end catch
    catch (Exception ex)
    {
      noErrors = false;

      // If the exception is not recoverable, end the upload before rethrowing.
      if(!XMLLoader.isRecoverable(ex))
      {
        // For an error that is not recoverable, the upload is ended before the original exception
        // is rethrown. If ending the upload fails, that failure is logged as a load error and
        // thrown instead.
        try
        {
          m_splitter.onEndUpload();
        }
        catch(Exception ex2)
        {
          m_log.error(ex,ex);
          logLoadError(ex, "");
          throw ex2;
        }
      }
      throw ex;
    } // end catch
    finally
    {
      long currentMetricsTime = 0;
      long stringMetricsTime = 0;
      // Runs on success and on failure alike, but touches the database only if a connection was
      // obtained.
      if (null != conn)
      {
        if (false == isRetryException)
        {
          m_numRowsProcessedCtr = -1;
        }

        // On success the rows are committed first, and then the cached string and current metric
        // rows are written. On failure, queued batches are discarded, the transaction is rolled
        // back and the metric caches are dropped.
        if (noErrors)
        {
          conn.commit();

          stringMetricsTime = System.currentTimeMillis();
          flushStringMetrics();
          stringMetricsTime = System.currentTimeMillis()-stringMetricsTime;

          currentMetricsTime = System.currentTimeMillis();
          flushCurrentMetrics();
          currentMetricsTime = System.currentTimeMillis() - currentMetricsTime;
        }
        else
        {
          clearAllStatements();
          conn.rollback();
          resetMetrics();

        }
      }

      // The total time covers the whole call, including the commit and both metric flushes, and is
      // logged with the batch size and the rows processed.
      totalTimeInMillis = System.currentTimeMillis() - startTime;


      if (m_log.isInfoEnabled())
        m_log.info("Finished loading " + getLoadFileName() + (noErrors ? "" : " with errors")
                + " batch size : " +  executeBatchSize
                + " rows processed : " + m_rowsProcessed
                + " Time Spent in Loading(ms):" + totalTimeInMillis 
                + " Time Spent in flushStringMetrics(ms):" + stringMetricsTime
                + " Time Spent in flushCurrentMetrics(ms):" + currentMetricsTime
                );

      // After a clean load, the metric caches and counters are cleared for the next load.
      if(noErrors)
          resetMetrics();

      // A traced connection is flagged as needing a hard reset; an untraced one is not.
      if (m_loaderExtendedSQLTraceON)
        setHardResetRequired(true);
      else
        setHardResetRequired(false);    
    }
  } // end loadFromStream


  /**
   * Counters for the metric caches: the plain counts include duplicate rows, while the cached
   * counts count only the rows actually kept. m_cachedStringMetricsCount sizes the arrays in
   * flushStringMetrics.
   */
  private int m_currentMetricsCount = 0;
  private int m_stringMetricsCount = 0;
  private int m_cachedCurrentMetricsCount = 0;
  private int m_cachedStringMetricsCount = 0;

  /**
   * Caches one MGMT_METRICS_RAW row and returns whether it has a non-empty string value;
   * handleSubDocument skips the table insert for such rows. Every row replaces the current-metrics
   * entry for its key. For example, two rows for T1_M1_K1 leave only the second one.
   */
  boolean cacheMetrics(HashMap columnValueList) {
     boolean rValue = false;
     MetricInfo cmi = new MetricInfo();
     cmi.targetGuid = (String)columnValueList.get("TARGET_GUID");
     cmi.metricGuid = (String)columnValueList.get("METRIC_GUID");
     cmi.keyValue = (String)columnValueList.get("KEY_VALUE");
     cmi.collectionTimestamp = (String)columnValueList.get("COLLECTION_TIMESTAMP");
     cmi.value = (String)columnValueList.get("VALUE");
     String stringValue = (String)columnValueList.get("STRING_VALUE");
     // String values longer than 4000 characters are cut to 4000 for both caches.
     if((stringValue != null) && (stringValue.length() > 4000)){
       cmi.stringValue = stringValue.substring(0, 4000);
     }else{
       cmi.stringValue = stringValue;
     } 

     //Store current metrics in a cache to flush.
     //if duplicate only the last entry is stored.
     //m_currentMetricsCount counts all current metrics rows seen.
     String key = cmi.targetGuid + "_"+cmi.metricGuid +"_"+ cmi.keyValue;
     m_currentMetricsCount++;
     m_currentMetricsData.put(key, cmi );


     //Store string metrics in a cache to flush.
     //for a duplicate key, a row is added only if the string value changed.
     //m_stringMetricsCount counts all string metrics rows seen.
     if(null != cmi.stringValue && (!cmi.stringValue.equals(""))){
       rValue = true;
       m_stringMetricsCount++;
       // A string row is appended only when its value differs from the last one kept for that key.
       // For example, the values up, up, down keep two entries. Only non-empty values reach a
       // list, so the last entry's value is never null.
       if(false == m_stringMetricsData.containsKey(key)){
         ArrayList al = new ArrayList();
         al.add(cmi);
         m_stringMetricsData.put(key, al);
         m_cachedStringMetricsCount++;
       }else{
         ArrayList al = (ArrayList) m_stringMetricsData.get(key);
         MetricInfo omi = (MetricInfo)al.get(al.size()-1);
         if(false == omi.stringValue.equals(cmi.stringValue)){
           al.add(cmi);
           m_cachedStringMetricsCount++;
         }else{
           if(m_log.isInfoEnabled())
             m_log.info("String value is the same");
         }
       }
     }
     return rValue;
   }

   private void flushStringMetrics() {
     // Turns every kept string row into five parallel arrays, one element per row, and writes them
     // in one call.
     int size = m_stringMetricsData.size();
     if(size > 0){
       // The arrays are sized by m_cachedStringMetricsCount, which equals the total length of all
       // lists because it grows exactly when a row is added to a list. resetMetrics sets it back
       // to 0 after each load.
       Object[] targetGuids = new Object[m_cachedStringMetricsCount];
       Object[] metricGuids = new Object[m_cachedStringMetricsCount];
       Object[] keyValues = new Object[m_cachedStringMetricsCount];
       Object[] timestamps = new Object[m_cachedStringMetricsCount];
       Object[] stringValues = new Object[m_cachedStringMetricsCount];
                   
       Iterator i = m_stringMetricsData.values().iterator();
       int j = 0;
       while (i.hasNext()) {
	       ArrayList al = (ArrayList) i.next();
	       for(int arrayCount=0;arrayCount<al.size();arrayCount++)
	       {
	          MetricInfo data = (MetricInfo) al.get(arrayCount);
	          targetGuids[j] = data.targetGuid;
	          metricGuids[j] = data.metricGuid;
	          keyValues[j] = data.keyValue;
	          timestamps[j] = data.collectionTimestamp;
	          stringValues[j++] = data.stringValue;
           }
       }

       try {
           Connection conn = getConnection();
           OracleCallableStatement stmt = getCallableStatement(UPDATE_STRING_METRICS_SQL);
           stmt.clearParameters();
           // The SQL collection types are looked up on this connection. String values use the
           // large string array type; the other fields use the plain string type.
           ArrayDescriptor arrayDescString =
           ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
           ArrayDescriptor arrayDescLargeString =
           ArrayDescriptor.createDescriptor("SMP_EMD_LARGE_STRING_ARRAY", conn);

           ARRAY targets = new ARRAY(arrayDescString, conn, targetGuids);
           ARRAY metrics = new ARRAY(arrayDescString, conn, metricGuids);
           ARRAY keys = new ARRAY(arrayDescString, conn, keyValues);
           ARRAY times = new ARRAY(arrayDescString, conn, timestamps);
           ARRAY dataSValues = new ARRAY(arrayDescLargeString, conn, stringValues);
           // pass the parameters
           stmt.setARRAY(1, targets);
           stmt.setARRAY(2, metrics);
           stmt.setARRAY(3, keys);
           stmt.setARRAY(4, times);
           stmt.setARRAY(5, dataSValues);
           stmt.execute();

         }
         catch (Exception e) {
            // Failures are logged and not thrown, so a load that was already committed is not
            // undone. The cache is cleared in the finally block either way.
            m_log.error("Error updating string metric histroy:" + e,e);
         }
         finally {
              m_stringMetricsData.clear();
         }
    }
 }


 private void flushCurrentMetrics() {

   // Writes the last row for each key as six parallel arrays in a single call. Errors are logged,
   // the map is cleared, and m_cachedCurrentMetricsCount records how many rows were sent.
   int size = m_currentMetricsData.size();
   
   if(size > 0){
     Object[] targetGuids = new Object[size];
     Object[] metricGuids = new Object[size];
     Object[] keyValues = new Object[size];
     Object[] timestamps = new Object[size];
     Object[] values = new Object[size];
     Object[] stringValues = new Object[size];

     Iterator i = m_currentMetricsData.values().iterator();
     int j = 0;
     while (i.hasNext()) {
       MetricInfo data = (MetricInfo) i.next();
       targetGuids[j] = data.targetGuid;
       metricGuids[j] = data.metricGuid;
       keyValues[j] = data.keyValue;
       timestamps[j] = data.collectionTimestamp;
       values[j] = data.value;
       stringValues[j++] = data.stringValue;
     }
     
     try {
         Connection conn = getConnection();
         OracleCallableStatement stmt = getCallableStatement(UPDATE_CURRENT_METRICS_SQL);
         stmt.clearParameters();
         ArrayDescriptor arrayDescString =
           ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
         ArrayDescriptor arrayDescLargeString =
           ArrayDescriptor.createDescriptor("SMP_EMD_LARGE_STRING_ARRAY", conn);
         ARRAY targets = new ARRAY(arrayDescString, conn, targetGuids);
         ARRAY metrics = new ARRAY(arrayDescString, conn, metricGuids);
         ARRAY keys = new ARRAY(arrayDescString, conn, keyValues);
         ARRAY times = new ARRAY(arrayDescString, conn, timestamps);
         ARRAY dataValues = new ARRAY(arrayDescString, conn, values);
         ARRAY dataSValues = new ARRAY(arrayDescLargeString, conn, stringValues);
         // pass the parameters
         stmt.setARRAY(1, targets);
         stmt.setARRAY(2, metrics);
         stmt.setARRAY(3, keys);
         stmt.setARRAY(4, times);
         stmt.setARRAY(5, dataValues);
         stmt.setARRAY(6, dataSValues);
         stmt.execute();
       }
       catch (Exception e) {
           m_log.error("Error updating current metrics:" + e,e);
       }
       finally{
         m_cachedCurrentMetricsCount = size;
         m_currentMetricsData.clear();
       }             
   }
 }
 /**
  * Drops both caches and all four counters. loadFromStream calls this after a clean load and after
  * a failed one.
  */
 private void resetMetrics(){
   m_currentMetricsData.clear();
   m_cachedCurrentMetricsCount = 0;
   m_currentMetricsCount = 0;
   m_stringMetricsData.clear();
   m_cachedStringMetricsCount = 0;
   m_stringMetricsCount = 0;
 }

  /**
   * Add this row of data to insert into (or update) the table
   *
   * @param version The document version
   * @param protocolVer Document protocol version
   * @param tableName The name of the table to process
   * @param executeBatchSize The batch size to execute
   * @param columnValueList The column value list
   */
  public void handleSubDocument(String version, String protocolVer,
          String tableName, int executeBatchSize, HashMap columnValueList, String action)
      throws RetryLoadException, SQLException, Exception
  {
    Connection conn = null;
    TableStatements tblStmt = null;
    PreparedStatement insertStatement = null;
    ArrayList sortedColumnList = null;
    int realBatchSize = 1;

    try
    {
      // Defaults are filled before the row is cached and before its column signature is taken.
      fixTableColumns(tableName, columnValueList);
      // Metric rows with a string value stop here after caching. Other metric rows are cached for
      // current metrics and also inserted below.
      if(tableName.equals("MGMT_METRICS_RAW") && cacheMetrics(columnValueList))
       return;
      conn = getConnection();
            
      tblStmt = getTableStatements(tableName, protocolVer, columnValueList, action);
      // A null statement comes back only for a delete without a delete handler. That case is
      // recorded as a load error and the row is skipped.
      if (tblStmt == null && DELETE_ACTION.equals(action))
      {
    	  logLoadError(null, " Unable to delete rows for this table as "
    			  + " no delete PL/SQL rowset handler registered for table : " + tableName);
    	  return;
      }
      // Non-batched tables, and tables MERGE would handle but cannot update, run one row at a
      // time. The rest use the caller's batch size, which then also becomes realBatchSize.
      if (s_batchingEnabled)
      {
          if (isNonBatchStmnt(tblStmt) || (useMergeStatement() && !tblStmt.isUpdatePossible))
              setStatementsBatchSize(tblStmt, 1);
          else
		  {
              setStatementsBatchSize(tblStmt, executeBatchSize);
			  realBatchSize = executeBatchSize;
		  }
      }

      // Binding uses the same sorted order as statement generation, so each ? gets its own
      // column's value.
      sortedColumnList = new ArrayList(columnValueList.keySet());
      Collections.sort(sortedColumnList);
      tblStmt.executeCount++;

      if (tblStmt.handlerType == PLSQL_ROWSET_HANDLER || tblStmt.handlerType == PLSQL_ROWSET_DELETE_HANDLER)
      {
        bindPLSQLValues(tableName, tblStmt.plsqlCS, columnValueList, sortedColumnList);
      }
      else
      {
        bindInsertValues(tableName, tblStmt.insertPS, columnValueList, sortedColumnList);

        // The UPDATE is bound only when rows are sent one at a time; with batching, the UPDATE
        // gets no rows.
        if (tblStmt.isUpdatePossible && realBatchSize == 1)
        {
        	bindUpdateValues(tableName, tblStmt.updatePS, columnValueList, sortedColumnList);
        }
        // A MERGE statement is built here if getTableStatements did not build one, for example
        // when MERGE was switched on after the statements were cached.
        if (tblStmt.isUpdatePossible && useMergeStatement())
        {
        	if (tblStmt.mergePS == null)
        	{
        		generateMergeStatement(tblStmt);
        		tblStmt.mergePS = getConnection().prepareStatement(tblStmt.mergeString);
        	}
        	bindMergeValues(tableName, tblStmt.mergePS, columnValueList, sortedColumnList);
        }
        
        // With batches larger than one and no MERGE, raw metric rows are remembered so that a
        // duplicate-key error can log the whole batch.
        if ( (("MGMT_METRICS_RAW").equals(tableName)) &&
             (realBatchSize > 1) &&
             ( !useMergeStatement() )
           )
        {
          m_handler.addRecordToCurrBatchRecords(columnValueList, realBatchSize);          
        }
        // The handler receives the splitter's current column list. Only the insert/update path
        // calls it.
        m_handler.handleRow(version, protocolVer, tableName, m_splitter.getColumnValueList());
      }
      // Every commit-interval rows, the work so far is committed; with the default interval that
      // happens at rows 500 and 1000. The batch record copy is then dropped, and the commit
      // counter is advanced unless MERGE is in use.
      m_rowsProcessed++;
      if (m_rowsProcessed % m_commitInterval == 0)
      {
        // Forcing commit
        conn.commit();
        m_handler.resetCurrBatchRecords();
        if ( !useMergeStatement())
          m_numRowsProcessedCtr += m_commitInterval;
      }
    }
    catch (SQLException ex)
    {
      // handle PK errors on batches of size > 1
      int sql_errcode = ex.getErrorCode();
      // A duplicate-key error (code 1 or 20601) on a default-handler batch larger than one becomes
      // a RetryLoadException. Any other SQL error is rethrown as it is.
      if ( (executeBatchSize > 1) &&
           (tblStmt != null) && (tblStmt.handlerType == DEFAULT_HANDLER) &&
           ( (sql_errcode == 1) || (sql_errcode == 20601) )
         )
      {
        if ( (("MGMT_METRICS_RAW").equals(tableName)) &&
             (!useMergeStatement())
           )
        {
          if(m_logMetricRawPK.isInfoEnabled())
        	  m_logMetricRawPK.info("PK error returned on batch larger than 1. " + "Records in current batch are: " 
        			  + m_handler.getCurrentBatchRecords() + " Exception is: " + ex.toString());
          m_handler.resetCurrBatchRecords();
        }
        else
        {
          if(m_log.isInfoEnabled())
        	  m_log.info("PK error returned on batch larger than 1. " + "Exception is: " + ex.toString());
        }
        
        throw new RetryLoadException(PbsErrMsgID.EMS4023, ex, new Object[0]);
      }
      else
      {
        throw ex;
      }
    }

  } // end handleSubDocument


  /**
   * Get the handler information from the table object.  If handler exists in the data dictionary then use it
   * else use the default handler as no PLSQL rowset handler exists for the table in question.
   */
  private HandlerInfoObject getHandlerInfo(String tableName, String protocolVer, int handlerType)
    throws SQLException
  {
    // Looks up the protocol version plus the type code first, then a blank plus the code, and
    // finally falls back to the default handler. For example, version 10 with type 1 tries "101"
    // and then " 1". Tables with no handlers at all use the default.
    HandlerInfoObject hio = s_dfltHandler;  // the default handler
    TableObject to = getTableObject(tableName);
    if (to.handlers != null)
    {
      hio = (HandlerInfoObject)to.handlers.get(protocolVer + handlerType);

      if (hio == null)
        hio = (HandlerInfoObject)to.handlers.get(" " + handlerType);

      if (hio == null)
        hio = s_dfltHandler; // default handler
    }

    return hio;
  }


  /**
   * Generate the insert statement for a table
   */
  private void generateInsertStatement(TableStatements tStmt) throws SQLException
  {
    TableObject to = getTableObject(tStmt.tableName);
    generateInsertStatement(tStmt, to);
  }


  /**
   * Generate the insert statement for a table
   */
  private void generateInsertStatement(TableStatements tStmt, TableObject to)
  {
    // Builds one ? per sorted column, except that key columns whose default is not NULL get NVL(?,
    // default). For example, columns A and B with B a key defaulting to 0 give INSERT INTO T(A, B)
    // VALUES ( ?, NVL(?, 0)), provided QualifiedSQLName leaves the names unchanged.
    boolean firstIteration = true;
    StringBuffer insertString = new StringBuffer();
    StringBuffer columnNameList = new StringBuffer();
    StringBuffer columnValueList = new StringBuffer();
    TableColumnObject tco = null;

    Iterator columnList = tStmt.sortedColumnList.iterator();

    while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();
      columnName = SQLCheckUtil.QualifiedSQLName(columnName);

      if (!firstIteration)
      {
        columnNameList.append(", ");
        columnValueList.append(",");
      }
      columnNameList.append(columnName.toUpperCase());
      // Key lookups use the upper-cased name, the same form that is written into the column list.
      if (to.pkColumnList.containsKey(columnName.toUpperCase()))
      {
        tco = (TableColumnObject)to.pkColumnList.get(columnName.toUpperCase());
        if ((tco.defaultValue == null) || ("NULL".equalsIgnoreCase(tco.defaultValue)))
          columnValueList.append(" ?");
        else
          columnValueList.append(" NVL(?, " + tco.defaultValue + ")");
      }
      else
      {
        columnValueList.append(" ?");
      }
      firstIteration = false;
    }

    insertString.append("INSERT INTO ")
      .append(SQLCheckUtil.QualifiedSQLName(tStmt.tableName))
      .append("(").append(columnNameList)
      .append(")").append(" VALUES ")
      .append("(").append(columnValueList)
      .append(")");
    tStmt.insertString = insertString.toString();
  } // end generateInsertStatement


  /**
   * Generate the update statement for a table
   */
  private void generateUpdateStatement(TableStatements tStmt) throws SQLException
  {
    TableObject to = getTableObject(tStmt.tableName);
    generateUpdateStatement(tStmt, to);
  }


  /**
   * Generate the update statement for a table
   */
  private void generateUpdateStatement(TableStatements tStmt, TableObject to)
  {
    // The SET clause binds the non-key columns in sorted order, and the WHERE clause binds every
    // key column in the key map's order. bindUpdateValues walks the same two orders over the
    // cached TableObject, so generation and binding stay aligned.
    boolean setClauseStart = false;
    boolean whereClauseStart = false;
    StringBuffer updateString = new StringBuffer("UPDATE ");
    StringBuffer whereClause = new StringBuffer(" WHERE ");
    StringBuffer setClause = new StringBuffer(" SET ");
    StringBuffer columnValueList = new StringBuffer();

    Iterator columnList = tStmt.sortedColumnList.iterator();

    // generate the SET clause for the PS
   while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();
      columnName = SQLCheckUtil.QualifiedSQLName(columnName);
      if (!to.pkColumnList.containsKey(columnName.toUpperCase()))
      {
        if (setClauseStart)
        {
          setClause.append(", ");
        }
        setClause.append(columnName.toUpperCase());
        setClause.append("= ? ");      // the prepared statment variable
        setClauseStart = true;
      }
    }


    // generate the WHERE clause for the PS
    Iterator keys = to.pkColumnList.keySet().iterator();

    while (keys.hasNext())
    {
      String keyName = (String)keys.next();
      TableColumnObject tco = (TableColumnObject)to.pkColumnList.get(keyName);
      if (whereClauseStart)
      {
        whereClause.append("AND ");
      }
      whereClause.append(keyName);
      // RAW keys compare against HEXTORAW(?) so that hex strings can be bound. Other keys use = ?
      // or NVL(?, default).
      if (tco.columnType.equalsIgnoreCase("RAW"))
        whereClause.append("= HEXTORAW(?) ");      // the prepared statment variable
      else if ((tco.defaultValue == null) || ("NULL".equalsIgnoreCase(tco.defaultValue)))
        whereClause.append("= ? ");      // the prepared statment variable
      else
        whereClause.append("= NVL(?, " + tco.defaultValue + ") ");      // the prepared statment variable
      whereClauseStart = true;
    }

    // generate the update string - if it as at least one set clause and one where clause
    updateString.append(SQLCheckUtil.QualifiedSQLName(tStmt.tableName));
    updateString.append(setClause);
    updateString.append(whereClause);
    // An update needs at least one SET column and one WHERE column. For example, a row holding
    // only key columns sets isUpdatePossible to false; the text is kept but never prepared.
    if (setClauseStart && whereClauseStart)
    {
        tStmt.isUpdatePossible = true;
        tStmt.updateString = updateString.toString();
    }
    else
    {
      tStmt.isUpdatePossible = false;
      tStmt.updateString = updateString.toString();
    }
  } // end generateUpdateStatement
  
  private void generateMergeStatement(TableStatements tStmt) throws SQLException, SAXException
  {
    // checkDataForPKColumns logs a load error and throws SAXException if a key column without a
    // default is missing from the row. This check runs before any MERGE text is built.
    TableObject to = getTableObject(tStmt.tableName);
    checkDataForPKColumns(to, tStmt.sortedColumnList);
    
    generateMergeStatement(tStmt, to);
  }

  /**
   * Generate the merge statement for a table
   */
  private void generateMergeStatement(TableStatements tStmt, TableObject to)
  {
    // Each sorted column becomes a bound select item of the USING row aliased b. Key columns join
    // into ON, non-key columns into UPDATE SET, and all columns go into the INSERT. For example,
    // key K and column V give roughly MERGE INTO T a USING (SELECT ? K, ? V FROM DUAL) b ON ( a.K
    // = b.K ) WHEN MATCHED THEN UPDATE SET V= b.V WHEN NOT MATCHED THEN INSERT ( K , V ) VALUES (
    // b.K , b.V ).
    boolean setClauseStart = false;
    boolean usingClauseStart = false;
    boolean onClauseStart = false;
    boolean updateClauseStart = false;

    String alias1 = "a";
    String alias2 = "b";
    String dot = ".";

    StringBuffer mergeString = new StringBuffer("MERGE INTO ");
    StringBuffer usingClause = new StringBuffer(" USING (SELECT ");
    StringBuffer matchedString = new StringBuffer(" WHEN MATCHED THEN ");
    StringBuffer notMatchedString = new StringBuffer(" WHEN NOT MATCHED THEN ");
    StringBuffer updateClause = new StringBuffer(" UPDATE SET ");
    StringBuffer insertClause = new StringBuffer(" INSERT ( ");
    StringBuffer insertValuesClause = new StringBuffer(" VALUES (");
    StringBuffer onClause = new StringBuffer(" ON ( ");
    StringBuffer columnValueList = new StringBuffer();

    TableColumnObject tco = null;

    Iterator columnList = tStmt.sortedColumnList.iterator();

    // generate the USING, ON, UPDATE and INSERT clauses
    while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();
      columnName = SQLCheckUtil.QualifiedSQLName(columnName);
      
      if (usingClauseStart)
      {
        usingClause.append(", ");
        insertClause.append(", ");
        insertValuesClause.append(", ");
      }
      // RAW key columns are wrapped in HEXTORAW(?) in the USING row, so their hex strings convert
      // before the ON comparison.
      tco = (TableColumnObject)to.pkColumnList.get(columnName);
      if ((tco != null) && (tco.columnType.equalsIgnoreCase("RAW")))
        usingClause.append("HEXTORAW(?) " + columnName.toUpperCase());
      else
        usingClause.append("? " + columnName.toUpperCase());
      
      insertClause.append(columnName.toUpperCase()+ " ");
      insertValuesClause.append(alias2 + dot + columnName.toUpperCase() + " ");
      usingClauseStart = true;

      if (!to.pkColumnList.containsKey(columnName.toUpperCase()))
      {
        if (updateClauseStart)
        {
          updateClause.append(", ");
        }
        updateClause.append(columnName.toUpperCase());
        updateClause.append("= " + alias2 + dot + columnName.toUpperCase()); 
        updateClauseStart = true;
      }
      else
      {
        if (onClauseStart)
        {
          onClause.append(" AND ");
        }
        
        onClause.append(alias1 + dot + columnName.toUpperCase() + " = " + alias2 + dot + columnName.toUpperCase());
        onClauseStart = true;
      }
    }
    usingClause.append(" FROM DUAL) " + alias2);
    onClause.append(" ) ");
    insertClause.append(" )");
    insertValuesClause.append(" )");

    // generate the merge string - it can update if it has at least one update column and one key column
    mergeString.append(SQLCheckUtil.QualifiedSQLName(tStmt.tableName));
    mergeString.append(" " + alias1);
    mergeString.append(usingClause);
    mergeString.append(onClause);
    mergeString.append(matchedString);
    mergeString.append(updateClause);
    mergeString.append(notMatchedString);
    mergeString.append(insertClause);
    mergeString.append(insertValuesClause);

    

    // As with UPDATE, MERGE can update only with at least one non-key column and one key column.
    // Otherwise isUpdatePossible becomes false, and getTableStatements then prepares neither
    // UPDATE nor MERGE.
    if (updateClauseStart && onClauseStart)
    {
        tStmt.isUpdatePossible = true;
        tStmt.mergeString = mergeString.toString();
    }
    else
    {
      tStmt.isUpdatePossible = false;
      tStmt.mergeString = mergeString.toString();
    }
  } // end generateMergeStatement
  
  /**
   * Generate the PLSQL statement for a table
   */
  private void generatePLSQLStatement(TableStatements tStmt, int handlerType)
      throws SQLException
  {
    TableObject to = getTableObject(tStmt.tableName);
    HandlerInfoObject hio = getHandlerInfo(tStmt.tableName, tStmt.protocolVer, handlerType);
    generatePLSQLStatement(tStmt, to, hio);
  }


  /**
   * Generate the PLSQL statement for a table
   */
  private void generatePLSQLStatement(TableStatements tStmt, TableObject to, HandlerInfoObject hio)
  {
    // Calls the registered procedure with named parameters P_<COLUMN>. For example, handler name H
    // with columns A and RAW key G gives BEGIN H(P_A =>  ?, P_G =>  HEXTORAW(?) ); END;.
    boolean firstIteration = true;
    StringBuffer plsqlString = new StringBuffer();
    StringBuffer paramList = new StringBuffer();
    TableColumnObject tco = null;

    Iterator columnList = tStmt.sortedColumnList.iterator();

    while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();
      columnName = SQLCheckUtil.QualifiedSQLName(columnName);

      if (!firstIteration)
      {
        paramList.append(", ");
      }
      paramList.append("P_" + columnName.toUpperCase());
      paramList.append(" => ");
      if (to.pkColumnList.containsKey(columnName.toUpperCase()))
      {
        tco = (TableColumnObject)to.pkColumnList.get(columnName.toUpperCase());
        if (tco.columnType.equalsIgnoreCase("RAW"))
          paramList.append(" HEXTORAW(?) ");
        else if ((tco.defaultValue == null) || ("NULL".equalsIgnoreCase(tco.defaultValue)))
          paramList.append(" ?");
        else
          paramList.append(" NVL(?, " + tco.defaultValue + ")");
      }
      else
      {
        paramList.append(" ?");
      }
      firstIteration = false;
    }

    plsqlString.append("BEGIN ").append(hio.handlerInfo)
      .append("(").append(paramList)
      .append(");").append(" END; ");
    tStmt.plsqlString = plsqlString.toString();
  } // end generatePLSQLStatement


  /**
   * Process-wide table metadata cache keyed by table name. Nothing here removes entries, so a
   * table's key and handler definitions are read from the database once and then reused.
   */
  public static TableObject _getTableObject(String tableName)
  {
    return (TableObject) s_tableCache.get(tableName);
  }

  public static void _setTableObject(String tableName, TableObject to)
  {
    s_tableCache.put(tableName, to);
  }

  /**
   * Get the table object for this table - if not currently in cache, then get it from the DB
   *
   * @param tableName the table name
   * @return the table object
   * @throws SQLException if a database access error occurs
   */
  public TableObject getTableObject(String tableName) throws SQLException
  {
    Connection conn = null;
    CallableStatement stmt = null;
    OracleCallableStatement ostmt = null;
    ResultSet pk_result = null;
    ResultSet lob_result = null;
    ResultSet handlersRs = null;
    TableObject to = null;
    HashMap pkCols = null;
    HashMap lobCols = null;
    HashMap handlers = null;


    // On a cache miss, one call returns the key, LOB and handler cursors. Keys and handlers are
    // read into a new TableObject, which is cached, and all three cursors and the call are closed
    // in the finally block.
    if ((to = _getTableObject(tableName)) == null)
    {
      try
      {


        conn = getConnection();
        stmt = conn.prepareCall(TABLE_OBJECT_SQL);

        stmt.clearParameters();
        stmt.setString(1, tableName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.registerOutParameter(4, OracleTypes.CURSOR);
        stmt.execute();

        ostmt = (OracleCallableStatement)stmt;
        pk_result = ostmt.getCursor(2);
        lob_result = ostmt.getCursor(3);
        handlersRs = ostmt.getCursor(4);

        // Get the primary keys
        pkCols = getPKDetailsFromDB(tableName, pk_result);

        // Handlers
        handlers = getHandlerDetailsFromDB(tableName, handlersRs);


        to = new TableObject();
        to.tableName = tableName;
        to.pkColumnList = pkCols;

        to.handlers = handlers;

        // Add the newly created TableObject to the tables cache
        _setTableObject(tableName, to);
      } // end try
      catch (SQLException se)
      {
        to = null;


        if (m_log.isDebugEnabled())
          m_log.debug("SQL error occurred while fetching table data for table " +
              tableName + " Error -" + se.getMessage());


        throw se;
      } // end catch
      finally
      {
        JDBCUtil.close(pk_result);
        JDBCUtil.close(lob_result);
        JDBCUtil.close(handlersRs);
        JDBCUtil.close(stmt);
      } // end finally
    } // end if/else
    return to;
  } // end getTableObject


  /**
   * Get the table primary key information
   *
   * @param tableName the table name
   */
  public HashMap getPKDetailsFromDB(String tableName, ResultSet result)
      throws SQLException
  {
    HashMap pkCols = new HashMap();
    TableColumnObject tco = null;
    try
    {
      if (m_log.isDebugEnabled())
      m_log.debug("Getting the Primary Key for table - " + tableName);

      // Each row gives the column's name, type, key position and default value. The map is keyed
      // by the column name exactly as the cursor returns it.
      while (result.next())
      {
        tco = new TableColumnObject();

        tco.columnName = result.getString(1);
        tco.columnType = result.getString(2);
        tco.pkOrder = result.getInt(3);
        tco.defaultValue = result.getString(4);
        if (m_log.isDebugEnabled())
          m_log.debug("COL NAME -" + tco.columnName + "- Type -" + tco.columnType +
            "- Dflt Val -" + tco.defaultValue + "- pkPos -" + tco.pkOrder + "-");
        pkCols.put(tco.columnName, tco);
      }
    } // end try
    catch (SQLException sqle)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("SQL error occurred while fetching primary key for table " +
          tableName + " Error -" + sqle.getMessage());
      throw sqle;
    } // end catch
    return pkCols;
  } // end getPKDetailsFromDB


  /**
   * Get the handler information for the table
   *
   * @param tableName the table name
   */
  public HashMap getHandlerDetailsFromDB(String tableName, ResultSet handlersRs)
      throws SQLException
  {
    HashMap handlers = null;
    HandlerInfoObject hio = null;

    try
    {
      try
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Getting the handler information for table " + tableName);

        // Keys are the protocol version concatenated with the type code, matching the lookups in
        // getHandlerInfo. The result stays null when the table has no handlers.
        while (handlersRs.next())
        {
          hio = new HandlerInfoObject();
          hio.protocolVer = handlersRs.getString(1);
          hio.handlerType = handlersRs.getInt(2);
          hio.handlerInfo = handlersRs.getString(3);

          if (m_log.isDebugEnabled())
            m_log.debug("PROTOCOL VERSION -" + hio.protocolVer + "- Type -" + hio.handlerType +
              "- Handler Info -" + hio.handlerInfo + "-");
          if (handlers == null)
            handlers = new HashMap();

          handlers.put(hio.protocolVer + hio.handlerType, hio);
        }
      } // end try
      catch (SQLException sqle)
      {
        if (m_log.isDebugEnabled())
            m_log.debug("SQL error occurred while fetching handler information for table " + tableName +
                      " Error -" + sqle.getMessage());
        throw sqle;
      } // end catch
    } // end try
    finally
    {
    } // end finally
    return handlers;
  } // end getHandlerDetailsFromDB


  /**
   * bind values to the insert string for the service
   *
   * @param tableName the table name
   * @param insertStatement the PreparedStatement to bind
   * @param columnValueList the column value list to use
   * @param sortedColumnList the sorted names of the columns
   * @throws SQLException if a database access error occurs
   */

  private void bindInsertValues(String tableName, PreparedStatement insertStatement,
       HashMap columnValueList, ArrayList sortedColumnList)
      throws SQLException
  {
    int paramIndex = 1;

    TableObject to = getTableObject(tableName);

    // Binds every column with setString in sorted order, matching the ? order that
    // generateInsertStatement produced.
    insertStatement.clearParameters();

    Iterator columnList = sortedColumnList.iterator();

    while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();
        insertStatement.setString(paramIndex, (String)columnValueList.get(columnName));

      if(m_logBindValues)
        m_log.debug("Binding idx = " + paramIndex + " colName = " + columnName + " value -" + columnValueList.get(columnName) + "-");
      paramIndex++;
    }

  } // end bindInsertValues


  /**
   * bind values to the update string for the service
   *
   * @param tableName table name
   * @param updateStatement the PreparedStatement to bind
   * @param columnValueList the column value list to use
   * @param sortedColumnList the sorted names of the columns
   *
   */

  private void bindUpdateValues(String tableName, PreparedStatement updateStatement,
      HashMap columnValueList, ArrayList sortedColumnList)
        throws SQLException
  {

    int paramIndex = 1;

    TableObject to = getTableObject(tableName);


    updateStatement.clearParameters();

    Iterator columnList = sortedColumnList.iterator();

    // do the set columns first
    while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();

      // Key columns are skipped in the SET pass and bound afterwards in the key map's order,
      // matching the WHERE clause. A missing key value is bound with setNull as VARCHAR.
      if (to.pkColumnList.containsKey(columnName))
          continue;   // skip this column - will do WHERE columns later

        updateStatement.setString(paramIndex,(String) columnValueList.get(columnName));

      if(m_logBindValues)
        m_log.debug("Binding for update (SET) idx = " + paramIndex + " colName = " + columnName + " value -" + columnValueList.get(columnName) + "-");
      paramIndex++;

    }

    // now do the where columns
    Iterator keys = to.pkColumnList.keySet().iterator();

    while (keys.hasNext())
    {
      String columnName = (String)keys.next();
      String keyValue = (String)columnValueList.get(columnName);
      if(keyValue==null)
      {
        updateStatement.setNull(paramIndex, Types.VARCHAR);
      }
      else
      {
          updateStatement.setString(paramIndex,keyValue);
      }
      if(m_logBindValues)
        m_log.debug("Binding for update (WHERE) idx = " + paramIndex + " colName = " + columnName + " value -" + keyValue + "-");
      paramIndex++;
    }


  } // end bindUpdateValues
  
  
  private void bindMergeValues(String tableName, PreparedStatement mergeStatement,
      HashMap columnValueList, ArrayList sortedColumnList)
        throws SQLException
  {

    int paramIndex = 1;

    TableObject to = getTableObject(tableName);
    mergeStatement.clearParameters();

    Iterator columnList = sortedColumnList.iterator();

    // All columns are bound once, in sorted order, matching the select items of the USING clause.
    while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();

      mergeStatement.setString(paramIndex,(String) columnValueList.get(columnName));

      if(m_logBindValues)
        m_log.debug("Binding for merge (SET) idx = " + paramIndex + " colName = " + columnName + " value -" + columnValueList.get(columnName) + "-");
      
      paramIndex++;
    }

  } // end bindMergeValues


  private void bindPLSQLValues(String tableName, CallableStatement plsqlStatement,
      HashMap columnValueList, ArrayList sortedColumnList)
        throws SQLException
  {

    int paramIndex = 1;
    // Binds in sorted order to match the named parameters, without looking at the table metadata.
    plsqlStatement.clearParameters();

    Iterator columnList = sortedColumnList.iterator();

    while (columnList.hasNext())
    {
      String columnName = (String)columnList.next();
        plsqlStatement.setString(paramIndex, (String)columnValueList.get(columnName));

      if(m_logBindValues)
        m_log.debug("Binding (PLSQL) idx = " + paramIndex + " colName = " + columnName + " value -" + columnValueList.get(columnName) + "-");
      paramIndex++;
    }
  } // end bindPLSQLValues


  /**
   * Check the metadata cache.
   *
   * @param targetType the target type
   * @param typeMetaVer the type meta data version
   * @param tableName the name of the table
   * @return a key to the cache (null if no entry for this type)
   */
  public String checkMetadataCache(String targetType, String typeMetaVer, String tableName) throws SQLException
  {
    String cacheKey = null;
    HashMap metadataCache = getMetadataCache();
    String key = buildMetadataCacheKey(targetType, typeMetaVer, tableName);


    // With the cache turned off, or not loaded, the method returns null.
    if (s_metadataCacheEnabled && metadataCache != null)
    {
      synchronized (s_lckMetadataCache)
      {
        cacheKey = (String)metadataCache.get(key);
      }
      // A key that this context already found missing in the database is reported missing again
      // without a new query.
      if ( (cacheKey == null) && (m_currentProcessingTargetType.get(key) != null) )
      {
        return null;
      }

      //This means we have not found this target type/tableName combination in global cache.
      //It is one of these two cases,
      //1. It has been added to global list by some other thread.
      //2. It has not been added yet. And we have not seen a target type/tableName combination yet.
      //To avoid multiple queries to DB for same target type/tableName combination, we maintain a
      //local hashmap where we stored the target type/tableName combination of the target types we
      //have gone to DB to refresh the global metadata cache earlier.
      //So that, we don't update the local metadata cache from eml tables again.

      //Hence even-though we are gonna update the local cache by quering DB, we still add the target 
      //type/tableName combination to local currently processing target type/table name hashmap.
      //So that next time, we check in the local cache so that we don't go to the DB again.
      if (checkMetadataCacheInDB(targetType,typeMetaVer, tableName))
      {
        // The entry is put into the shared cache under the lock, as reads of the cache are.
        synchronized (s_lckMetadataCache)
        {
          metadataCache.put(key, key);
        }
        // On a database hit, the key itself is returned as the cache key.
        return key;
      }

      // On a miss, including a failed check, the key is remembered locally, and the cacheKey from
      // the shared lookup is returned.
      m_currentProcessingTargetType.put(key,key);
    }

    return cacheKey;
  } // end checkMetadataCache


  /** Get the metadata cache
   */
  public HashMap getMetadataCache() throws SQLException
  {

    // Double-checked lazy load: the first caller in the process fills the shared map from the
    // database while holding the lock, and later callers get the same map.
    if (s_metadataCache == null)
    {
      synchronized (s_lckMetadataCache)
      {
        if (s_metadataCache == null)
          s_metadataCache = _fetchMetadataCache();
      } // end synchronized
    }

    return s_metadataCache;
  } // end getMetadataCache


  /**
   * Compute a key for the metadata cacheing
   *
   * @param targetType the target type
   * @param typeMetaVer the type meta version
   * @param tableName the table name
   * @return the cache key
   */
  private static String buildMetadataCacheKey(String targetType, String typeMetaVer, String tableName)
  {
    // Joins the three parts with underscores. For example, host, 1.0 and MGMT_METRICS give
    // host_1.0_MGMT_METRICS.
    StringBuffer strBuf = new StringBuffer(targetType);
    strBuf.append("_").append(typeMetaVer);
    strBuf.append("_").append(tableName);

    return strBuf.toString();
  } // end buildMetadataCacheKey


  /** Load the metadata cache with all loaded metadata rowsets.
   */
  private HashMap _fetchMetadataCache() throws SQLException
  {
    Connection conn = null;
    OracleCallableStatement cStmt = null;
    boolean txnDone = false;
    ResultSet metadataRs = null;
    long startTime = 0;
    HashMap metadataRowsets = new HashMap(20);
    String tgtType = null;
    String typMetaVer = null;
    String rowsetName = null;
    String hashKey = null;

    try
    {
      startTime = System.currentTimeMillis();

      conn = getConnection();
      cStmt = getCallableStatement(GET_METADATA_SETS_SQL);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.execute();
      metadataRs = cStmt.getCursor(1);

      // Each loaded set becomes a key mapped to itself, so the map works as a set of keys.
      while (metadataRs.next())
      {
        tgtType = metadataRs.getString(1);
        typMetaVer = metadataRs.getString(2);
        rowsetName = metadataRs.getString(3);
        hashKey = buildMetadataCacheKey(tgtType, typMetaVer, rowsetName);
        metadataRowsets.put(hashKey, hashKey);
      } // end while

      // now mark the transaction done - rollback only needed for errors
      txnDone = true;
    } // end try
    catch (SQLException se)
    {
      if (m_log.isDebugEnabled())
      {
        StringBuffer infoBuf = new StringBuffer();
        infoBuf.append("Error in fetchMetadataRowsets " + se.getMessage());
        infoBuf.append(" loadFile = " + getLoadFile());
        m_log.debug(infoBuf.toString());
      }
      throw se;
    }
    finally
    {
      // Rolls back only on failure; after a successful read txnDone is true and nothing is rolled
      // back.
      rollbackTransaction(txnDone);
      JDBCUtil.close(metadataRs);
      if (m_log.isInfoEnabled())
      {
        StringBuffer iMsg = new StringBuffer();
        iMsg.append("DONE Fetching the rowsets.")
          .append(" Rowset count = ").append(metadataRowsets.size())
          .append(" Time taken = ").append(System.currentTimeMillis() - startTime).append(" ms");
        m_log.info(iMsg.toString());
        if (m_log.isDebugEnabled() && metadataRowsets != null && metadataRowsets.keySet() != null)
        {
          Iterator itr = metadataRowsets.keySet().iterator();
          while (itr.hasNext())
            m_log.debug("Rowset = " + (String)itr.next());
        }
      }
    } // end finally
    return metadataRowsets;
  } // end _fetchMetadataCache


  private void setSessionNLSParams() throws SQLException
  {
    Connection conn = null;
    CallableStatement cs = null;

    try
    {
      // Commits right after the ALTER SESSION, on the connection that getConnection returns.
      conn = getConnection();

      cs = conn.prepareCall(SET_SESSION_PARAMS_SQL);

      cs.execute();

      conn.commit();

    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cs);
    }

  }
  
  /**
   * Sets the action column with the passed string in the V$SESSION view. This
   * will indicate which loader is using this session
   */
  public void setDBMSApplication(String actionString) throws SQLException
  {
    EMConnection conn = (EMConnection)getConnection();

      // Only the second slot, the action, is changed; the other three pass NOCHANGE and keep their
      // current values.
      String[] e2eMetrics = new String[]
                        { EMConnection.E2E_METRIC_NOCHANGE,
                              actionString,
                              EMConnection.E2E_METRIC_NOCHANGE,
                              EMConnection.E2E_METRIC_NOCHANGE };
      conn.setE2EMetrics(e2eMetrics);
  }

  /**
   * Clears the action column in the V$SESSION view.
   */
  public void clearDBMSApplication() throws SQLException
  {
      EMConnection conn = (EMConnection)getConnection();

      // Sends the same array with an empty action, clearing the value that setDBMSApplication set.
      String[] e2eMetrics = new String[]
                        { EMConnection.E2E_METRIC_NOCHANGE,
                              "",
                              EMConnection.E2E_METRIC_NOCHANGE,
                              EMConnection.E2E_METRIC_NOCHANGE };
      conn.setE2EMetrics(e2eMetrics);
  }
  
  // route to the XMLLoader.logLoaderError method
  public void logLoadError(Exception ex, String errorString) throws SQLException
  {
    StringBuffer errorText = new StringBuffer();
    String emdURL = getEMDURL();
    int  errorType = ERROR_TYPE_OTHER;
    Connection conn = null;

    // Every call marks the load as having errors and raises the error count, even when only a
    // message is given.
    m_fileHasErrors = true;
    m_fileErrorCnt++;

    // The text is the exception's toString followed by the message. SAX parse errors add their
    // line and column; other SAX errors and SQL errors add the splitter's current line count.
    if (ex != null)
      errorText.append(ex.toString());

    if (errorString != null)
      errorText.append(errorString);

    StringBuffer emdStr = new StringBuffer();
    if(ex != null) {

    if (ex instanceof org.xml.sax.SAXParseException)
    {
      errorType = ERROR_TYPE_XML;
      SAXParseException spx = (SAXParseException)ex;
      errorText.append(" SAX error at line: ");
      errorText.append(spx.getLineNumber());
      errorText.append(" column: ");
      errorText.append(spx.getColumnNumber());
    }
    else if (ex instanceof SAXException) {
       errorType = ERROR_TYPE_XML;
       errorText.append(" Error occured at line: " + m_splitter.getLineCount());
    }
    else if (ex instanceof SQLException) {
       errorType = ERROR_TYPE_REPOS;
       errorText.append(" Error occured at line: " + m_splitter.getLineCount());
    }
    }
    // The error is written through this context's connection with severity ERROR, the load file
    // (null for stream loads), the OMS name and the agent URL.
    conn = getConnection();
    XMLLoader.logLoadError(conn, errorType, m_loadFile, errorText.toString(),
                           s_omsName, emdURL, "ERROR");

  } // end logLoadError


  /**
   * Initialize the Loader parameters.
   */
  public void initLoaderParameters() throws Exception
  {
  } // end initLoaderParameters


  /**
   *  Get the target name and type for a target guid
   */
  public String[] getTargetNameType(String targetGuid)
    throws SQLException
  {
    Connection conn = getConnection();
    PreparedStatement pStmt = null;
    ResultSet result = null;
    // Returns {name, type}. Both stay null when no target matches, and if several rows came back
    // the last one would win.
    String[] targetNameType = new String[2];

    try
    {
      pStmt = conn.prepareStatement(GET_TARGET_INFO);

       pStmt.setString(1, targetGuid);
       result = pStmt.executeQuery();

       while (result.next())
       {
         targetNameType[0] = result.getString(1);
         targetNameType[1] = result.getString(2);
       }
    }
    finally
    {
      JDBCUtil.close(pStmt, result);
    }
    return targetNameType;
  } // end getTargetNameType

  public Boolean isCharChunksEnabled() {
    return m_charChunksEnabled;
  }

  public Boolean isExpandEntityRefEnabled() {
    return m_expandEntityRefEnabled;
  }

  public String getHSEmdUrlString() {
     return m_HSEmdUrlString;
  }

  private boolean checkMetadataCacheInDB(String targetType, String typeMetaVer, String tableName)
  {
    CallableStatement cStmt = null;
    Connection conn = null;
    int metadataCnt =0;
    // Returns true when the procedure reports a non-zero count. Any exception is logged and
    // treated as not found.
    try
    {
      conn = getConnection();
      cStmt = getCallableStatement(CHECK_METADATA_SETS_SQL);
      cStmt.clearParameters();
      cStmt.setString(1, targetType);
      cStmt.setString(2, typeMetaVer);
      cStmt.setString(3, tableName);
      cStmt.registerOutParameter(4, OracleTypes.INTEGER);
      cStmt.execute();
      metadataCnt = cStmt.getInt(4);
      if(metadataCnt == 0)
        return false;
      else
        return true;

    } // end try
    catch (Exception ex)
    {
      StringBuffer errMsg = new StringBuffer();
      errMsg.append("Error in checkMetadataCacheInDB " + ex.getMessage());
      errMsg.append(" loadFile = " + getLoadFile());
      m_log.error(errMsg.toString(), ex);
      return false;
    }
  } // end checkMetadataCacheInDB

  public long getOMSFailoverId()
  {
    // Looks up the heartbeat recorder on every call and returns its OMS id, the same value that
    // seeds the refresh generator.
    OMSHeartbeatRecorder recorder =
      (OMSHeartbeatRecorder) ServiceUtil.getService(m_svltCtxt,
        OMSHeartbeatRecorder.class.getName());
    long failoverID = recorder.getOMSId();

    return failoverID;
  }

  public void obtainSettingsLock(String lockName) throws SQLException
  {
    // Only the metadata loader takes the lock, and it takes it only once until releaseSettingsLock
    // clears the handle.
    if ( (m_loaderType != METADATA_FILE_LOADER) ||
         (m_metricSettingsLock != null) )
      return;

    // will get or create a lock and return a lock handle
    m_metricSettingsLock = obtainSettingsLockInDB(lockName);
  }

  private String obtainSettingsLockInDB(String lockName) throws SQLException
  {

    CallableStatement cStmt = null;
    Connection conn = null;
    String   lockHandle = null;
    boolean txnDone = false;

    // Both the timeout and release-on-commit are passed to the procedure as 0.
    int timeOut = 0; // time to wait for the lock
    int releaseOnCommit = 0;

    if (m_log.isDebugEnabled())
      m_log.debug("Entry lockName - "  + lockName);

    try
    {
      conn = getConnection();
      cStmt = conn.prepareCall(OBTAIN_SETTINGS_LOCK_SQL);

      cStmt.clearParameters();
      cStmt.setString(1, lockName);
      cStmt.setInt(2, timeOut);
      cStmt.setInt(3, releaseOnCommit);
      cStmt.registerOutParameter(4, Types.VARCHAR);
      cStmt.execute();

      lockHandle = cStmt.getString(4);

      // Commits after the call. On any failure, the finally block rolls back and the exception
      // reaches the caller.
      conn.commit();
      txnDone = true;
    } // end try
    finally
    {
      if (!txnDone)
        JDBCUtil.forceTransactionRollback(conn);

      JDBCUtil.close(cStmt);

      if (m_log.isDebugEnabled())
        m_log.debug("Returning lockHandle -" +  lockHandle);
    }

    return lockHandle;
  } // end obtainSettingsLockInDB

  public void releaseSettingsLock() throws SQLException
  {
    if (m_log.isDebugEnabled())
      m_log.debug("Entry");

    // The handle is cleared even when the release reported a problem, because
    // releaseSettingsLockInDB handles errors itself by resetting the connection.
    if (m_metricSettingsLock != null)
    {
      releaseSettingsLockInDB(m_metricSettingsLock);
      m_metricSettingsLock = null;
    }
  }

  private void releaseSettingsLockInDB(String lockHandle) throws SQLException
  {

    CallableStatement cStmt = null;
    Connection conn = null;
    int lockReleased = 0;
    boolean txnDone = false;


    if (m_log.isDebugEnabled())
      m_log.debug("Entry");

    try
    {
      conn = getConnection();
      cStmt = conn.prepareCall(RELEASE_SETTINGS_LOCK_SQL);

      cStmt.clearParameters();
      cStmt.setString(1, lockHandle);
      cStmt.registerOutParameter(2, Types.NUMERIC);
      cStmt.execute();

      lockReleased = cStmt.getInt(2);

      conn.commit();
      txnDone = true;

      // A non-zero status is logged and the connection is hard reset. Exceptions get the same
      // treatment and are not rethrown.
      if (lockReleased != 0)
      {
        m_log.error("Unable to release the metric settings lock for the Agent : " + m_HSEmdUrlString +
                   " Error code returned is " + lockReleased);
        resetConnection(true);
      }
    } // end try
    catch (Exception ex)
    {
      m_log.error("Unable to release the metric settings lock for the Agent : " + m_HSEmdUrlString, ex);
      resetConnection(true);
    } // end catch
    finally
    {
      if (!txnDone)
        JDBCUtil.forceTransactionRollback(conn);

      JDBCUtil.close(cStmt);
    }
  } // end releaseSettingsLockInDB

  void setUseMergeStatement(boolean val)
  {
    m_useMergeStatement = val;
  }
 
  boolean useMergeStatement()
  {
    // MERGE is used only when this context asked for it and the process-wide disable flag is off.
    return (m_useMergeStatement && !m_disableMergeStatement); 
  }
  
  boolean isMergeDisabled()
  {
    return m_disableMergeStatement;
  }

  void setMetricRawPKOccurred(boolean b)
  {
    m_metricRawPKOccurred = b;
  }

  static int getPingHealthMonitorFrequency()
  {
    return m_pingHealthMonitorFrequency;
  }
  
  int getCurrentCommitCounter()
  {
      return m_numRowsProcessedCtr;
  }

  boolean getSaveDupMetricErrorFile()
  {
	  return s_saveDupMetricErrorFile.booleanValue();
  }

  boolean getMetricRawPKOccurred()
  {
	  return m_metricRawPKOccurred;
  }  

  void resetCurrBatchRecords()
  {
      m_handler.resetCurrBatchRecords();
  }
  
  ArrayList getCurrentBatchRecords()
  {
      return m_handler.getCurrentBatchRecords();
  }
  
  boolean isHardResetRequired()
  {
    return m_isHardResetRequired;
  }
  
  void setHardResetRequired(boolean hardResetRequired)
  {
    m_isHardResetRequired = hardResetRequired;
  }
  
  static String getOMSName()
  {
    return s_omsName;
  }
  
  private boolean checkDataForPKColumns(TableObject to, ArrayList colList) throws SQLException, SAXException
  {
    HashMap pkCols = to.pkColumnList;
    Iterator i = pkCols.values().iterator();

    while (i.hasNext())
    {
      TableColumnObject tco = (TableColumnObject)i.next();
      // A key column counts as covered if the row contains it or the key has a non-empty default.
      // For example, a key K with no default that is missing from the columns [A, B] causes a load
      // error to be logged and a SAXException to be thrown; otherwise the method returns true.
      if ( ((tco.defaultValue == null) || (tco.defaultValue.length() == 0)) &&
           (!colList.contains(tco.columnName)) )
      {
        String errMsg = "Data not sent by agent " + getEMDURL() +
          " for PK column " + tco.columnName +
          " of table " + to.tableName +
          " Column list for this row " + colList;
        
        logLoadError(null, errMsg);
        m_log.error(errMsg);
        throw new SAXException(errMsg);
      }
    }
    return true;
  }
} // end class XMLLoaderContext
