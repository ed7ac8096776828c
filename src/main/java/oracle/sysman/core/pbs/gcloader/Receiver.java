/*
 * Serves the agents' HTTP traffic. GET requests carry heartbeats and POST requests carry data
 * uploads. A heartbeat passes block checks, the handshake and a clock-skew check. A first
 * heartbeat also resolves or creates the agent's GUID and checks the bounce counter, the plug-in
 * inventory, target-type metadata and any timezone change. The ping then goes to the heartbeat
 * recorder, and the reply carries the wait time. An upload passes the same block and handshake
 * gates, takes a Resource from the ResourceManager, may be gunzipped, and is parsed by processFile
 * through RequestMapper; doPost turns each ReceiveException code into response headers. Most state
 * is static and filled by init(ServletContext): blocked agent and pool maps guarded by
 * blkAgentsLockObj, a size-capped plug-in mismatch cache with a FIFO for eviction, cached date
 * formats and skew values.
 */
package oracle.sysman.core.pbs.gcloader;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UTFDataFormatException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.ccr.CCRConfig;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch.EMPluginMismatchException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch.EMPluginMismatchInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch.EMPluginMismatcher;
import oracle.sysman.core.common.health.MetricCollectionException;
import oracle.sysman.core.common.health.MetricSystem;
import oracle.sysman.core.common.internalmetrics.InternalMetricResultFactory;
import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.core.common.internalmetrics.MetricName;
import oracle.sysman.core.common.internalmetrics.MetricProjector;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.receiver.AbstractOMSHandshake;
import oracle.sysman.core.pbs.receiver.OMSHandshake;
import oracle.sysman.emSDK.agent.comm.protocol.UploadProtocol;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.TargetConstants;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.ping.HostPingCoordinator;
import oracle.sysman.emdrep.ping.PingHeartBeatRecorder;
import oracle.sysman.emdrep.ping.PingProperties;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.emdrep.target.changelsnr.RealTimeMonitoringProperties;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * One servlet class serves both heartbeats and uploads. Nearly all of its state is static, so
 * every instance the container creates sees the same blocked lists, caches and recorder.
 */
public class Receiver extends HttpServlet
{

  public static final long serialVersionUID = 0;
  /**
   * Upper bound on the length of each header value. writeResponse cuts longer messages to this
   * many characters before they are encoded.
   */
  static final int MAX_RESPONSE_MESSAGE_LEN = 4096;

  /* GLOBAL VARIABLES */
  private static ServletConfig m_svltCfg = null;
  /**
   * Set by static init from the recorder it starts, or taken from the service registry in embedded
   * mode. It stays null when the recorder is switched off, and doGet then answers every ping with
   * an error header.
   */
  private static PingHeartBeatRecorder m_pingHeartBeatRecorder = null;
  private static HostPingCoordinator m_hostPingCoordinator     = null;
  /**
   * Configuration property names that static init reads. A value of TRUE (any case) switches off
   * the loader callbacks, the heartbeat recorder or the host ping system.
   */
  public static final String DIRECT_LOAD     = "DirectLoad";
  public static final String NO_LOADER       = "NoLoader";
  public static final String NO_HEARTBEAT_RECORDER = "NoHeartbeatRecorder";
  public static final String NO_HOSTPING_SYSTEM    = "NoHostPingSysten";
  /**
   * Statistic categories that updateAgentCommStats picks from the upload type string: metadata
   * gives 1, alert gives 2, and anything else, including pings, gives 0.
   */
  private static final int UPLOAD_STAT_TYPE_PING = 0;
  private static final int UPLOAD_STAT_TYPE_METADATA = 1;
  private static final int UPLOAD_STAT_TYPE_SEVERITY = 2;
  //Upload url parameter
  public static final String TYPE_STRING = "type";
  public static final String METADATA_STRING = "metadata";
  public static final String SEVERITY_STRING = "alert";
  public static final String ERROR_HEADER = "ERROR-";
  public static final String AGENT_BLOCK = "AGENT-BLOCK";
  //Response headers
  // Header names
  public static final String UPLOAD_RESPONSE_HEADER_NAME            = "EM_UPLOAD_NOTIF_RESPONSE";
  public static final String AGENT_VERSION_NOT_SUPPORTED            = "AGENT_VERSION_NOT_SUPPORTED";
  public static final String AGENT_VERSION_MISMATCH_WITH_OMS        = "AGENT_VERSION_MISMATCH_WITH_OMS";
  // Response values
  public static final String UPLOAD_ERROR_HEADER             = "INTERNAL_ERROR";
  public static final String UPLOAD_XML_ERROR_HEADER         = "XML_ERROR";
  public static final String UPLOAD_DISCARD_HEADER  = "DISCARD_UPLOAD";
  public static final String UPLOAD_SUCCESS_HEADER           = "SUCCESS";
  public static final String UPLOAD_BACKOFF_HEADER           = "BACKOFF";
  public static final String AGENT_FAILURE_REASON            = "FAILURE_REASON";
  public static final String UPLOAD_EM_POST_LOAD_ID          = "EM_POST_LOAD_ID";
  public static final String EM_UPLOAD_TIME                  = "EM_UPLOAD_TIME";
  public static final String UPLOAD_DYN_PROP_ERR_HEADER      = "DYNPROP_ERROR";
  public static final String EMS_URL                         = "EMS_URL";
  //Error placeholders.
  // Placeholder for unknown exceptions.
  static final int SERVER_INTERNAL_ERROR   = 100;
  // Invalid XML placeholder.
  static final int INVALID_XML_ERROR       = 200;
  // Placeholder for server errors outside of the data being received.
  static final int SERVER_CONFIG_ERROR     = 300;
  // This placeholder is no longer used.
  static final int DIRECT_LOAD_ERROR       = 400;
  // Placeholder for fatal XML errors.
  static final int FATAL_XML_ERROR         = 500;
  // Placeholder for connection errors.
  static final int FATAL_CONN_ERROR        = 600;
  // HTTP IO error
  static final int IO_EXCEPTION            = 700;
  //Placeholder for non-fatal errors that should cause an agent to backoff.
  static final int RECOVERABLE_EXCEPTION   = 800;
  //Dynamic properties error
  static final int DYNAMIC_PROP_ERROR      = 900;
  //config collection data transfer error.
  static final int CFG_COLLECTION_ERROR    = 1000;
  //Load alert error
  static final int LOAD_ALERT_ERROR        = 1200;
  // Load event error
  static final int LOAD_EVENT_ERROR        = 1300;
  // Placeholder for upload data failing validation owing to invalid target, member target, targets with no member targets.
  static final int INVALID_TARGET_ERROR    = 1400;

  /**
   * Property name for a test delay. When the configured value is above zero, doPost sleeps that
   * many milliseconds for each upload while it holds its resource.
   */
  private static final String LOADER_TEST_SUPPORT   = "_loader_test_support";
  private static int s_loader_test_support   = 0;
  /**
   * When this property is set, its value goes back to the agent in the EMS_URL header of every
   * successful ping reply.
   */
  private static final String EMS_URL_PROPERTY = "oracle.sysman.core.events.ems.emsURL";

  protected static final Logger m_log =  Logger.getLogger(Receiver.class);
  protected Logger m_agentLogger = null;
  private final static Logger m_targetWhiteListPerfLogger = Logger.getLogger("TargetWhiteListPerfLogger");
  //Resource Manager to handle capacity-in-use checking, etc.
  private static ResourceManager m_resMgr = null;
  private static boolean m_standaloneMode = false;
  private static boolean m_disableLoader = false;
  /**
   * Keys are EMD URLs taken from em.loader.dump_agent_list, and values are always null. The map
   * stays null when the property is empty. A key of "*" makes isDumpAgent true for every agent.
   */
  private static HashMap<String, String> m_dumpAgentList = null;
  /**
   * Entries from em.loader.trace_agent. isTraceEnabled matches them by "*", by case-insensitive
   * equality or as a substring of the agent URL.
   */
  private static List<String> m_traceAgentList = null;
  /**
   * Plug-in mismatch cache. It is keyed by the host:port agent name and holds the discovery
   * string, the monitoring string and the update-inventory flag that the agent reported when it
   * was blocked for a mismatch.
   */
  private static ConcurrentHashMap<String, HashMap<String, String>> m_blockedAgentsInventory =
     new ConcurrentHashMap<String, HashMap<String, String>>();
  /**
   * Insertion order for the mismatch cache. addBlockedAgentWithInventory polls its head to evict
   * the oldest agent once the size reaches MAX_BLOCKED_AGT_WITH_INV_COUNT.
   */
  private static ConcurrentLinkedQueue<String> m_blockedAgentsInventoryFIFO = new ConcurrentLinkedQueue<String>();
   private static final String DISCOVERY_KEY = "DISCOVERY";
   private static final String MONITORING_KEY = "MONITORING";
   private static final String UPD_INV_FLAG_KEY = "UPD_INV_FLAG";
  /**
   * Capacity of the mismatch cache. It defaults to 50, and static init may replace it from the
   * property named below.
   */
  private static int MAX_BLOCKED_AGT_WITH_INV_COUNT = 50;
  private static final String mismatchCacheCountPropName =
    "oracle.sysman.core.extfwk.agentPluginMismtach.mismatchCacheSize";

  /* Target whitelist cache */
  private static boolean m_isTargetWhiteListEnabled = false;
  private static TargetWhiteListCache m_targetWhiteListCache = null;
  private static final String TARGET_WHITELIST_CACHE_ENABLE_PROP = "oracle.sysman.core.pbs.loader.enableTargetWhitelist";
  private static final boolean TARGET_WHITELIST_CACHE_ENABLE_PROP_DEFAULT = false;

  /* Request parameter and header names */
  protected static final String ACTION_NAME = "ACTION";
  protected static final String EMDURL_NAME = "EMD_URL";
  protected static final String TRACKING_KEY = "tracking_key";
  protected static final String STREAM_ID = "StreamId";
  protected static final String HEARTBEAT_TIME_NAME = "HEARTBEAT_TIME";
  protected static final String OUTSTANDING_SEVS_NAME = "OUTSTANDING_SEVS";
  protected static final String STATUS_SENT_UPTO_NAME = "OLDEST_COLL_TIME";
  protected static final String EMD_UPTIME_NAME = "EMD_UPTIME";
  protected static final String AGENT_ERRORS = "AGENT_ERRORS";
  protected static final String BOUNCE_CTR = "BOUNCE_CTR";
  protected static final String POOL_NAME = "POOL_NAME";
  protected static final String AGENT_TZ = "AGENT_TZ";
  protected static final String OLDEST_AVAIL_TIME = "OLDEST_AVAILABILITY";
  protected static final String X_ORCL_EMLZ = "X-ORCL-EMLZ";
  protected static final String X_ORCL_EMPI = "X-ORCL-EMPI";
  protected static final String X_ORCL_EMHW = "X-ORCL-EMHW";
  protected static final String X_ORCL_EMDI = "X-ORCL-EMDI";
  protected static final String X_ORCL_EMTV = "X-ORCL-EMTV";
  protected static final String X_ORCL_EMUI = "X-ORCL-EMUI";
  protected static final String X_ORCL_COMPRESSED = "compressed";
  protected static final String TARGETS_CHANGED_TIME = "LAST_TGTS_CHANGE";
  /**
   * A FIRST_HEARTBEAT action triggers the GUID, bounce-counter, plug-in, metadata and timezone
   * checks before the ping is recorded. A plain HEARTBEAT is only recorded.
   */
  private static final String ACTION_HEARTBEAT = "HEARTBEAT";
  private static final String ACTION_FIRST_HEARTBEAT = "FIRST_HEARTBEAT";

  /* Ping response */
  public static final String PING_RESPONSE_HEADER_NAME = "EM_PING_NOTIF_RESPONSE";
  public static final String PING_LOAD_TIME = "EM_PROCESSING_TIME";
  public static final String PING_RESPONSE_HEADER_VALUE_TZ_CHG = "PROCESSING_TZ_CHANGE";
  public static final String PING_RESPONSE_HEADER_MSG_TZ_CHG = "Processing timezone change";

  private static String m_errMsg = null;
  /**
   * OMS name from ConsoleUtil, set in static init and returned by getOMSName.
   */
  public static String s_OMSName = null;

  private static ArrayList<Throwable> m_LoaderInitErr = null;

  /* Incident constants */
  private static final int VIOL_LEVEL_CLEAR = 15;
  private static final int VIOL_LEVEL_CRITICAL = 25;

  private static final Object initErrLockObj = new Object();

  /*
     Blocked agents
  */
  private static Map<String, String> m_blockedAgents = new HashMap<String, String>();
  /**
   * Blocked pools keyed by pool name. The value is "Pool blocked: " followed by the agent's
   * reason, and it is guarded by the same lock as the agent map.
   */
  private static Map<String, String> m_blockedPools = new HashMap<String, String>();
  private static final Object blkAgentsLockObj = new Object();

  /**
   * Set only when the blocked-agents query succeeds, so that initializeBlockedAgents loads from
   * the repository at most once per successful run.
   */
  private static boolean s_isblkAgentsInitialzed = false;

  /* OMS Agent Skew */
  private static final Map<String, SimpleDateFormat> s_dateFormats = new ConcurrentHashMap<String, SimpleDateFormat>();
  /**
   * Every timezone ID the JVM knows. getDateFormatObject uses it to tell a named zone from an
   * offset string such as +05:30.
   */
  private static final Set<String> s_validJavaTimeZones = new HashSet<String>();
  private static final Object s_skewCheckObj = new Object();
  /**
   * Offset of the repository clock from the OMS clock in milliseconds. Long.MAX_VALUE means it has
   * not been computed yet; it is volatile because getOMSReposSkew reads it outside the lock.
   */
  private static volatile long s_omsReposSkew = Long.MAX_VALUE;
  // 6 hours
  private static final int DEF_AGENT_SKEW_BLOCK_PING_UPLOAD = 360;
  /**
   * Skew limit in minutes, 360 by default. It may be replaced by the AGENT_SKEW_BLOCK_PING_UPLOAD
   * parameter from mgmt_parameters.
   */
  private static long s_agentSkewBlockPingUpload = (long)DEF_AGENT_SKEW_BLOCK_PING_UPLOAD;
  private static final String AGENT_SKEW_BLOCK_PING_UPLOAD = "AGENT_SKEW_BLOCK_PING_UPLOAD";
  private static final String AGENT_SKEW_CHECK_ENABLED = "AGENT_SKEW_CHECK_ENABLED";
  /**
   * False until initializeBlockedAgents finds AGENT_SKEW_CHECK_ENABLED set to Y. While false,
   * validateAgentSkew returns 0 and never rejects a ping.
   */
  private static Boolean s_enableAgentSkewCheck = new Boolean(false);


  /* block/unblock */
  private static int s_blockCheckEnabled = 0;
  private static final int BLOCK_ENABLED = 1;
  private static final int BLOCK_DISABLED = 2;
  /**
   * Block wait in milliseconds, 180000 by default. writeAgentBlockResponse sends it as seconds on
   * pings and as raw milliseconds on uploads.
   */
  private static int s_blockTime = 0;

  /**
   * lower() on the value means any case of "true" for DISABLE_AUTO_BLOCK_FOR_RESYNC turns
   * automatic blocking off.
   */
  private static final String AGT_BLOCK_ENABLED_SQL = "SELECT lower(parameter_value) FROM mgmt_parameters " +
                     " WHERE upper(parameter_name)=" + "'" + "DISABLE_AUTO_BLOCK_FOR_RESYNC" + "'";

  /**
   *
   * @param config
   * @throws ServletException
   */
  @Override
  public void init(ServletConfig config) throws ServletException
  {
    // super.init must run first so the inherited servlet config is set. The static copy lets
    // static code such as validateAgentSkew and clearCacheForDeletAgent reach the servlet context.
    super.init(config);
    m_svltCfg = config;
  }

  /**
   *
   * @param sContext
   */
  public static void init(ServletContext sContext)
  {
    ConfigManager mgr = ConfigManager.getInstance(sContext);
    String directLoad = mgr.getProperty(DIRECT_LOAD);

    s_OMSName = ConsoleUtil.getOmsName(sContext);

    // Defaults to 0, so the test delay in doPost is off unless the property is set.
    s_loader_test_support = mgr.getIntProperty(LOADER_TEST_SUPPORT, 0);
    //List containing agents for which data dump to be done
    String dumpAgentList = mgr.getProperty("em.loader.dump_agent_list");
    if (dumpAgentList != null && !dumpAgentList.equals("")) {
       // convert the comma separated String to list
       List<String> listValue = Util.convertCVStoList(dumpAgentList);
         Iterator<String> iter = listValue.iterator();
   // The map is created only when the property has a value; otherwise it stays null and
   // isDumpAgent returns false for every URL.
   m_dumpAgentList = new HashMap<String, String>();
         //Populate map with the iterated values
         while (iter.hasNext()) {
      String emdURL = iter.next();
      if (m_log.isFineEnabled())
        m_log.fine("Dump enabled for agent:" + emdURL);
      m_dumpAgentList.put(emdURL, null);
         }
    }
   //List containing agents to be traced
       String traceAgentList = mgr.getProperty("em.loader.trace_agent");
       if (traceAgentList != null && !traceAgentList.equals("")) {
         m_traceAgentList = Util.convertCVStoList(traceAgentList);
        }
       if (m_log.isFineEnabled())
      m_log.fine("Trace Agent List: " + m_traceAgentList);

    // Reading agent block time
    s_blockTime = mgr.getIntProperty("em.loader.agent.block_time", 180000);

    String noLoader = mgr.getProperty(NO_LOADER);
    String noHBRecorder = mgr.getProperty(NO_HEARTBEAT_RECORDER);
    String noHostPingSystem = mgr.getProperty(NO_HOSTPING_SYSTEM);

    if (m_log.isFineEnabled())
    {
      m_log.fine("Direct load value is: " + directLoad);
      m_log.fine("Shutoff loader value is: " + noLoader);
      m_log.fine("Shutoff Heartbeat Recorder value is: "+noHBRecorder);
      m_log.fine("Shutoff Hostping system  value is: "+noHostPingSystem);
    }

    /* OMS F/O */
    String disableLoader = mgr.getProperty("em.loader.disable") ;

    // The disable switch applies only in enterprise mode. The early return skips every later step,
    // so the recorder, resource manager, blocked lists and metrics stay unset; doGet and doPost
    // check m_disableLoader before they use any of them.
    if (EMServletUtil.isEnterpriseMode()) {
      if (m_log.isFineEnabled())
        m_log.fine("em.loader.disable" + " value: " + disableLoader);

      if ((disableLoader != null) && disableLoader.equalsIgnoreCase("TRUE")) {
        if (m_log.isFineEnabled())
          m_log.fine("Loader/Receiver disabled on this OMS");
        m_disableLoader = true;
        return;
      }
    }

    /* OMS Agent Skew */
    SimpleDateFormat s;

    // Zone names that need a fixed mapping are seeded first. ROC is mapped to the Asia/Taipei
    // zone, and GMT+0 and GMT-0 share one GMT formatter; getDateFormatObject then finds them in
    // the map before it tries to parse them.
    s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    s.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
    s_dateFormats.put("ROC", s);

    s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    s.setTimeZone(TimeZone.getTimeZone("GMT"));
    s_dateFormats.put("GMT+0", s);
    s_dateFormats.put("GMT-0", s);

    // Filled once here and only read later, so getDateFormatObject's contains check needs no lock.
    String[] tzNames = TimeZone.getAvailableIDs();
    for (int i=0; i<tzNames.length; i++) {
      s_validJavaTimeZones.add(tzNames[i]);
    }

    // Block, unblock and cache-refresh messages are handled only when the loader is on, but the
    // delete-agent callback is always registered so deleted agents leave the handshake key cache.
    if (!"TRUE".equalsIgnoreCase(noLoader))
    {
      registerBlockUnblockAgentCallback();
    }
    registerDeleteAgentCallback();
    UtilTimeZone.configureCache();

    m_standaloneMode = EMServletUtil.isEmbeddedDBConsoleMode();
    if (m_log.isFineEnabled() && m_standaloneMode)
      m_log.fine("Running in DBStandalone mode");

    // Outside embedded mode this OMS starts its own recorder. A recorder failure throws and aborts
    // init, while a host ping failure is only logged. The host ping coordinator starts only in the
    // branch where the recorder was started.
    if (!EMServletUtil.isEmbeddedDBConsoleMode())
    {
      if (!"TRUE".equalsIgnoreCase(noHBRecorder))
      {
        if (m_log.isFineEnabled())
          m_log.fine("Starting heartbeat recorder thread.");

        try
        {
          // create the heartbeat recorder instance.
          m_pingHeartBeatRecorder = new PingHeartBeatRecorder();

          EMServiceUtil.setEMService(PingHeartBeatRecorder.class.getName(),m_pingHeartBeatRecorder);
          // start the recorder.
          m_pingHeartBeatRecorder.startRecording();
        }
        catch (Exception e)
        {
          m_log.severe("Starting heartbeat recorder thread: "+e.getMessage(), e);
          throw new RuntimeException(e.getMessage());
        }

        if (!"TRUE".equalsIgnoreCase(noHostPingSystem))
        {
          if (m_log.isFineEnabled())
            m_log.fine("Starting hostping system thread.");

          try
          {
            ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(sContext,ConnectionService.class.getName());
            // create the hostping system instance.
            m_hostPingCoordinator = new HostPingCoordinator(sContext,connSrc);
            m_hostPingCoordinator.startHostPingCoordinator();

            if (m_log.isFineEnabled())
              m_log.fine("started hostping system thread..");
          }
          catch(Exception e)
          {
            m_log.severe("Error in starting hostPingCoordinator  thread: "+e.getMessage(), e);
          }
        }
      }
    }
    else
    {
      // In embedded mode the recorder is not started here but looked up from the service registry.
      // The lookup may yield null, and doGet then rejects pings.
      m_pingHeartBeatRecorder = (PingHeartBeatRecorder)ServiceUtil.getService(sContext, PingHeartBeatRecorder.class.getName());
    }

    m_isTargetWhiteListEnabled = mgr.getBooleanProperty(TARGET_WHITELIST_CACHE_ENABLE_PROP, TARGET_WHITELIST_CACHE_ENABLE_PROP_DEFAULT);

    if (m_isTargetWhiteListEnabled)
    {
      if (m_log.isFineEnabled())
        m_log.fine("Loader|init|Starting target whitelist cache feature.");

      try
      {
        m_targetWhiteListCache = TargetWhiteListCache.getInstance();
        if (m_log.isFineEnabled())
          m_log.fine("Loader|init|Completed target whitelist cache feature pre-loading.");
      }
      catch(Exception e)
      {
        m_log.severe("Starting target whitelist cache feature: "+e.getMessage(), e);
        // A whitelist cache that fails to load aborts init in the same way as a recorder failure.
        throw new RuntimeException(e.getMessage());
      }
    }
    else
    {
      if (m_log.isFineEnabled())
        m_log.fine("Loader|init|Info:Target Whitelist feature is disabled.");
    }

    // The resource manager must exist before any upload, because doPost calls checkResource on it
    // without a null check.
    m_resMgr = new ResourceManager("resourcemanager");
    m_resMgr.init();

    // Loads the blocked agents and pools, the BBPM mismatch entries and the skew settings from the
    // repository, so the block checks in doGet and doPost start out filled.
    Receiver.initializeBlockedAgents();

    PingProperties.init();
    RealTimeMonitoringProperties.init();

    // The property may shrink or grow the mismatch cache; entries already cached are not trimmed
    // here.
    MAX_BLOCKED_AGT_WITH_INV_COUNT = mgr.getIntProperty(mismatchCacheCountPropName, MAX_BLOCKED_AGT_WITH_INV_COUNT);

    /*
     * Register loader internal metrics
     */
    registerIntMetrics();
  }

  /**
   * Exposes the blocked-agent and blocked-pool maps as internal metrics, both filed under this
   * server's name. Each metric reads its map under blkAgentsLockObj whenever it is collected.
   */
  private static void registerIntMetrics()
  {
    // blocked agents
    String component = Server.getServerName();
    MetricProjector blkAgts =
      new BlockedAgentList(component);
    InternalMetrics.addInternalMetric(blkAgts);

    // blocked pools
    MetricProjector blkPools =
      new BlockedPoolList(component);
    InternalMetrics.addInternalMetric(blkPools);
  }
  /**
   *
   * @return
   */
  public static boolean isStandaloneMode() {
    return m_standaloneMode;
  }

  public static boolean isTargetWhiteListEnabled() {
    return m_isTargetWhiteListEnabled;
  }

  /**
   * Writes the http response headers to the HttpServletRequest
   * @param response
   * @param responseHeader
   * @param message
   */
  protected void writeResponse(HttpServletResponse response,
                      String responseHeader,
                      String message) {
    assert response != null;
    assert responseHeader != null;
    assert message != null;

    HashMap<String, String> headers = new HashMap<String, String>();
    headers.put(responseHeader, message);

    writeResponse(response, headers);

  }

  /**
   * Each value is cut to MAX_RESPONSE_MESSAGE_LEN characters before encoding, so the limit applies
   * to the raw text. Headers are appended with addHeader, and when a repository exists the
   * X-ORCL-EMID header with the repository ID is appended as well.
   */
  protected void writeResponse(HttpServletResponse response, Map<String, String> responseHeaders) {
    assert response != null;
    assert responseHeaders != null;

    Iterator it = responseHeaders.keySet().iterator();
    while (it.hasNext()) {
      String responseHeader = (String)it.next();
      String message = responseHeaders.get(responseHeader);
      if (message.length() > MAX_RESPONSE_MESSAGE_LEN)
        // Message is too long - truncate it.
        message = message.substring(0, MAX_RESPONSE_MESSAGE_LEN);
      message = EMEncodeUtil.encodeForHTTPHeaderVal(message);

      response.addHeader(responseHeader, message);
    }

    if (!EMServletUtil.isEMRepositoryless()) {
      response.addHeader("X-ORCL-EMID", OMSHandshake.instance(m_svltCfg.getServletContext()).getRepositoryID());
    }
  }

  // We will also handle get requests
  @Override
  public void doGet(HttpServletRequest requestIn, HttpServletResponse responseIn) throws ServletException, IOException
  {
    // The start time is used at the end to fill the EM_PROCESSING_TIME header of the ping reply.
    Long begin = System.currentTimeMillis();
    Long timeTaken = null;
    HttpServletRequest request = requestIn;
    HttpServletResponse response =  responseIn;
    // Per-agent logging uses a logger named by EMD_URL, so one agent's heartbeats can be traced on
    // their own; requests without the parameter share a fallback logger.
    if(!LangUtil.isEmpty(request.getParameter(EMDURL_NAME)))
      m_agentLogger =  Logger.getLogger(request.getParameter(EMDURL_NAME));
    else
          m_agentLogger =  Logger.getLogger("No_"+EMDURL_NAME+"_give");

    String reqURLString = request.getRequestURL().toString();
    String queryStr = null;
    //get the query string
    queryStr = request.getQueryString();

    if (m_agentLogger.isFineEnabled())
      m_agentLogger.fine("SingleAgentLogs: Receiver|doget|Started upload for emd url:"+
          m_agentLogger.getName()+ "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);

    //break OCM here, so that for a OCM enabled OMS the required changes
    //will be done here
    if (CCRConfig.getIsRepositoryCCR())
    {
      if(m_log.isFineEnabled())
        m_log.fine("Inside Receiver#doGet()");
      OCMPreprocessor preprocessor = OCMPreprocessor.getInstance(request,response) ;
      if (preprocessor == null) {
        writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME,
                      UPLOAD_ERROR_HEADER + " :: OCM Class Load error.  Request or response object might be null.");
        return;
      }
      request = preprocessor.getRequest();
      response = preprocessor.getResponse();
    }

    //Check if the server health diagnostics should be dumped out
    String isDumpHealthDiagnosticsRequest = request.getHeader("isShowMetricsRequest");
    String resource = request.getHeader("resource");
    String metric = request.getHeader("metric");

    // A diagnostics request bypasses every agent check and writes MetricSystem statistics to the
    // body. Only when both resource and metric headers are non-empty is a single metric dumped;
    // otherwise current stats for everything are written.
    if ((isDumpHealthDiagnosticsRequest != null) && (isDumpHealthDiagnosticsRequest.equals("Y")))
    {
      PrintWriter writer = response.getWriter();
      //Check if we need to dump only a particular resource detail
      try
      {
        if ((resource != null) && (!resource.equals("")) && (metric != null) && (!metric.equals("")))
          writer.write(MetricSystem.dumpStats(resource,metric));
        else
          writer.write(MetricSystem.dumpStatsCurrent());
      }
      catch(MetricCollectionException mce)
      {
        response.addHeader("ErrorMsg", mce.getMessage());
      }
      return;
    }

    // The repository UTC time is taken when the ping arrives and later handed to the heartbeat
    // recorder with the ping.
    String hbReceivedInRepoUtc = OMSHeartbeatRecorder.getRepoUtc();
    String actionStr = null;
    String emdUrlStr = null;
    String HBTimeStr = null;
    String outStandingSevsStr = null;
    String statusSentUptoStr = null;
    String emdUptimeStr = null;
    String agentErrorsStr = null;
    String bounceCtrStr = null;
    int bounceCtr = 0;
    String poolName = null;
    String agentOldTZ  = null;
    String agentCurrTZ = null;
    String agentTargetChangeStr=null;
    String oldEmdUrlStr = null;

    String monitoringPluginStr = null;
    String discoveryPluginStr = null;
    String targetTypeVerOnAgent = null;
    String updateInventoryStr = null;
    String oldestPendingUploadTime = null;
    String oldestPendingAvailTime = null;
    boolean currentBlockedWithMismatch = false;
    boolean isPS2PlusAgent = true;


    // Only requests with a query string are treated as agent traffic. Without one, actionStr stays
    // null and the plain HTML status page is returned.
    if (queryStr != null)
    {
      if (m_disableLoader)
      {
        m_log.severe("Loader/receiver disabled but received heatbeat from "+
                     request.getParameter(EMDURL_NAME));
        writeResponse(response, PING_RESPONSE_HEADER_NAME, "ERROR-Loader/Receiver disabled on this OMS");
        return;
      }

      emdUrlStr = request.getParameter(EMDURL_NAME);
      monitoringPluginStr = request.getHeader("X-ORCL-EMPI");
      discoveryPluginStr = request.getHeader("X-ORCL-EMDI");
      updateInventoryStr = request.getHeader("X-ORCL-EMUI");
      HBTimeStr =  request.getParameter(HEARTBEAT_TIME_NAME);
      actionStr = request.getParameter(ACTION_NAME);
      poolName = request.getParameter(POOL_NAME);

     //Check if emdUrlStr is null and if it is then write ERROR recieved to agent.
      if((emdUrlStr == null) || emdUrlStr.isEmpty()){
        m_log.warning("EM_PING_NOTIF_RESPONSE: Ignoring heartbeat/upload due to EMD_URL being NULL for following request queryStr: " + queryStr);
        writeResponse(response, "EM_PING_NOTIF_RESPONSE","ERROR-EMD_URL is NULL");
        return;
      }

    // Records whether the agent was already in the mismatch cache before the block check. Later, a
    // clean plug-in check uses this to unblock the agent and drop it from the cache.
    currentBlockedWithMismatch = m_blockedAgentsInventory.containsKey(getAgentName(emdUrlStr));


      if (m_agentLogger.isFineEnabled())
        m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
          "|gets following inputs "+
          "hbReceivedInRepoUtc:"+hbReceivedInRepoUtc+
          "|emdUrlStr:"+emdUrlStr+
          "|monitoringPluginStr:"+monitoringPluginStr+
          "|discoveryPluginStr:"+discoveryPluginStr+
          "|updateInventoryStr:"+updateInventoryStr+
          "|actionStr:"+actionStr +
          "|currentBlockedWithMismatch:"+currentBlockedWithMismatch +
          "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);

      if(ACTION_FIRST_HEARTBEAT.equals(actionStr) && m_log.isFineEnabled())
        printDebugForPluginMismatchCache(emdUrlStr, discoveryPluginStr,monitoringPluginStr,Boolean.parseBoolean(updateInventoryStr),HBTimeStr );
     // TODO: Optimize this to do in one call
      if (this.isAgentBlocked(emdUrlStr, response,  PING_RESPONSE_HEADER_NAME,discoveryPluginStr, monitoringPluginStr, Boolean.parseBoolean(updateInventoryStr), poolName))
      {
        if(m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
          "|got into agent blocked flow and returning"+
          "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
        return;
      }

      Object[] handshakeFilureMsg = new Object[1] ;
      // A failed handshake ends the request here. The failure text in handshakeFilureMsg[0] is
      // passed to updateAgentCommStats, and no header is written by this method.
      if (!AbstractOMSHandshake.getInstance(m_svltCfg.getServletContext()).handshake(request, response, handshakeFilureMsg))
      {
        updateAgentCommStats(emdUrlStr, (String)handshakeFilureMsg[0], -1, "");
        if(m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
          "|got into agent handshake failure flow and returning"+
          "with message:"+(String)handshakeFilureMsg[0]+"|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
        return;
      }

      // The result is the skew in minutes only when it exceeds the limit, and 0 otherwise. With
      // the default limit of 360, an agent clock 420 minutes ahead is refused; an agent behind the
      // OMS gives a negative skew and is never refused.
      long agentSkew = Receiver.validateAgentSkew(request, emdUrlStr, request.getParameter(HEARTBEAT_TIME_NAME));
      if (agentSkew > 0)
      {
        String errMsg = "Ping request rejected as Agent skew is " + agentSkew +
                        " mins and is more then the specified limit of " + s_agentSkewBlockPingUpload + " mins";
        m_log.severe(errMsg +" EmdUrl: "+request.getParameter(EMDURL_NAME));

          updateAgentCommStats(emdUrlStr, errMsg, -1, "");

        writeResponse(response, PING_RESPONSE_HEADER_NAME, "ERROR-" + errMsg);
        if(m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|goGet|upload for emd url:"+m_agentLogger.getName()+
          "|got into agent skew flow and returning"+
          "with message:"+errMsg+"|heartBeatTimeName:"+request.getParameter(HEARTBEAT_TIME_NAME)+
          "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
        return;
      }

      //Continue to read the other HB/upload parameters that are expected.
      outStandingSevsStr = request.getParameter(OUTSTANDING_SEVS_NAME);
      statusSentUptoStr = request.getParameter(STATUS_SENT_UPTO_NAME);
      emdUptimeStr = request.getParameter(EMD_UPTIME_NAME);
      agentErrorsStr = request.getParameter(AGENT_ERRORS);
      bounceCtrStr = request.getParameter(BOUNCE_CTR);
      agentCurrTZ = request.getParameter(AGENT_TZ);
      agentOldTZ = request.getHeader(X_ORCL_EMLZ);
      oldestPendingUploadTime = request.getHeader(X_ORCL_EMHW);
      monitoringPluginStr = request.getHeader("X-ORCL-EMPI");
      discoveryPluginStr = request.getHeader("X-ORCL-EMDI");
      targetTypeVerOnAgent = request.getHeader("X-ORCL-EMTV");
      updateInventoryStr = request.getHeader("X-ORCL-EMUI");
      agentTargetChangeStr = request.getParameter(TARGETS_CHANGED_TIME);
      oldEmdUrlStr = request.getHeader("X-ORCL-EMLU");
      oldestPendingAvailTime = request.getParameter(OLDEST_AVAIL_TIME);
    }

    if(m_log.isFineEnabled())
      m_log.fine(
      "Parameters received are  " +
      ACTION_NAME + " = " + actionStr      + " " +
      EMDURL_NAME  + " = " + emdUrlStr      + " " +
      HEARTBEAT_TIME_NAME + " = " + HBTimeStr       + " " +
      OUTSTANDING_SEVS_NAME + " = " + outStandingSevsStr       + " " +
      STATUS_SENT_UPTO_NAME + " = " + statusSentUptoStr       + " " +
      EMD_UPTIME_NAME + " = " + emdUptimeStr       + " " +
      AGENT_ERRORS + " = " + agentErrorsStr         + " " +
      BOUNCE_CTR + " = " + bounceCtrStr         + " " +
      POOL_NAME + " = " + poolName         + " " +
      AGENT_TZ + " = " + agentCurrTZ         + " " +
      X_ORCL_EMPI + " = " + monitoringPluginStr         + " " +
      X_ORCL_EMHW + " = " + oldestPendingUploadTime         + " " +
      X_ORCL_EMDI + " = " + discoveryPluginStr         + " " +
      X_ORCL_EMTV + " = " + targetTypeVerOnAgent         + " " +
      X_ORCL_EMUI + " = " + updateInventoryStr         + " " +
      X_ORCL_EMLZ + " = " + agentOldTZ          + " " +
      TARGETS_CHANGED_TIME + " = " + agentTargetChangeStr + "  = " + oldestPendingAvailTime
      + " LAST_EMD_URL = " + oldEmdUrlStr);

      if (m_agentLogger.isFineEnabled())
        m_agentLogger.fine(
      "SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+"|got all inputs. "+
      "Parameters received are  " +
      ACTION_NAME + " = " + actionStr      + " " +
      EMDURL_NAME  + " = " + emdUrlStr      + " " +
      HEARTBEAT_TIME_NAME + " = " + HBTimeStr       + " " +
      OUTSTANDING_SEVS_NAME + " = " + outStandingSevsStr       + " " +
      STATUS_SENT_UPTO_NAME + " = " + statusSentUptoStr       + " " +
      EMD_UPTIME_NAME + " = " + emdUptimeStr       + " " +
      AGENT_ERRORS + " = " + agentErrorsStr         + " " +
      BOUNCE_CTR + " = " + bounceCtrStr         + " " +
      POOL_NAME + " = " + poolName         + " " +
      AGENT_TZ + " = " + agentCurrTZ         + " " +
      X_ORCL_EMPI + " = " + monitoringPluginStr         + " " +
      X_ORCL_EMHW + " = " + oldestPendingUploadTime       + " " +
      X_ORCL_EMDI + " = " + discoveryPluginStr         + " " +
      X_ORCL_EMTV + " = " + targetTypeVerOnAgent       + " " +
      X_ORCL_EMUI + " = " + updateInventoryStr         + " " +
      X_ORCL_EMLZ + " = " + agentOldTZ          + " " +
      TARGETS_CHANGED_TIME + " = " + agentTargetChangeStr + "  = " + oldestPendingAvailTime
      + " LAST_EMD_URL = " + oldEmdUrlStr             +"|reqURLString:" + reqURLString + "|queryStr:" + queryStr);

    try
    {
      //Set the action name for observability purposes. Not used to print on the panel.
      ActivityManager.setActivity("PingReceiver",new String[]{actionStr});
      //Notify observability of the activity start.
      ActivityManager.onActivityStart();

    // Only HEARTBEAT and FIRST_HEARTBEAT actions enter the ping path; any other action falls
    // through to the HTML status page.
    if (actionStr != null && (actionStr.equals(ACTION_HEARTBEAT) || actionStr.equals(ACTION_FIRST_HEARTBEAT)))
      {
    String isFirstHBStr;
    String isCleanHBStr;

    if (ACTION_FIRST_HEARTBEAT.equals(actionStr))
  	  isFirstHBStr = "Y";
    else
  	  isFirstHBStr = "N";

    // A ping counts as clean only when OUTSTANDING_SEVS is exactly "FALSE"; a first heartbeat is
    // always sent on as not clean.
    if ("FALSE".equals(outStandingSevsStr))
  	  isCleanHBStr = "Y";
    else
  	  isCleanHBStr = "N";

    if (m_agentLogger.isFineEnabled())
  	  m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
      "|dealing with HBs. isFirstHBStr:"+isFirstHBStr+"|isCleanHBStr:"+isCleanHBStr + "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);

    /* If it is a first heart beat, then create the agent GUID and bind the agent and repository GUIDs. */
  	  if ("Y".equals(isFirstHBStr))
  	  {
    	isCleanHBStr = "N";
    	Connection conn = null;
    	String agentGuid = null;
    	boolean updateInventory = Boolean.parseBoolean(updateInventoryStr);
    	String[] agentStr = new String[2];
    	int manageStatus = 0;
      try
      {
      try
      {
        // One private connection serves the whole first-heartbeat flow and is closed in the
        // matching finally. Each step commits on its own rather than in one transaction.
        conn = Receiver.getConnectionService().getPrivateConnection();

        /**
        * When an agent is relocating use old agent url. This is to make sure
        * wait time to make agent configuration available on a new host is kept
        * to a minimum. Agent url is updated in a new agent url flow.
        */
		if(oldEmdUrlStr != null && !oldEmdUrlStr.equals(""))
	        agentStr = Receiver.getAgentGuid(conn,oldEmdUrlStr );
	     else
	     	agentStr = Receiver.getAgentGuid(conn,emdUrlStr);

         // Slot 0 holds the GUID and slot 1 the manage status as text. Both stay null when the
         // lookup fails, in which case manageStatus stays 0 and the agent is treated as new.
         agentGuid =  agentStr[0];
         if(agentStr[1] != null) {
         	manageStatus = Integer.valueOf(agentStr[1]);
         }

    	  	if (agentGuid == null)
    	  	{
    	  	  String agentVersion = request.getParameter(UploadProtocol.AGENT_VERSION_PARAM.getParameterName());

    	  	    // Agents of version 12.1.0.1 to 12.1.0.4 are not supported; send them a shutdown message.
	    	  	if (agentVersion != null && (agentVersion.startsWith("12.1.0.1") ||
	    	  	    agentVersion.startsWith("12.1.0.2") || agentVersion.startsWith("12.1.0.3") ||
	    	  	    agentVersion.startsWith("12.1.0.4")))
	    	  	{
	    	  	      if (m_log.isFineEnabled())
	    	  	        m_log.fine("targetAgent is old, sending shutdown message ...");

	    	  	      writeResponse(response, PING_RESPONSE_HEADER_NAME,
	    	  	                    "SHUTDOWN" + " " + Receiver.AGENT_VERSION_NOT_SUPPORTED);
	    	  	      if (m_agentLogger.isFineEnabled())
	    	  	        m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
	    	  	                           "|got into agent version not supported flow and returning|agentVersion: " + agentVersion
	    	  	                           + "|agentGuid:"
	    	  	                           + agentGuid + "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
	    	  	      return;
	    	  	}


    	  	  ManageableEntity[] entities = new ManageableEntity[1];

    	  	  String targetId = emdUrlStr.replaceAll("http[s]?://", "");
    	  	  targetId = targetId.replaceAll("/emd/main[/]?", "");
    	  	  entities[0] = new ManageableEntity("oracle_emd", targetId);
    	  	  entities[0].setAgent(emdUrlStr);
    	  	  entities[0].setTimeZone(agentCurrTZ);

    	  	  EntityManager em = EntityManager.instance();

    	  	  // No need to set the version of oracle_emd target type here.
    	  	  // It will be set when we create target for this agent
    	  	  em.createNYMEntities(conn, entities, false);

    	  	  agentGuid = em.getEntityGuid(conn, entities[0]);
    	  	  if (m_agentLogger.isFineEnabled())
    	  	    m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
    	  	      "|agent guid created|agentGuid:"+agentGuid+
    	  	      "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);

    	  	}
            else if (agentGuid != null && manageStatus == 1 &&
                oldEmdUrlStr != null && !oldEmdUrlStr.equals(""))     {
                  String newTargetId = emdUrlStr.replaceAll("http[s]?://", "");
                  String oldTargetId = oldEmdUrlStr.replaceAll("http[s]?://", "");

                  if(oldTargetId.equalsIgnoreCase(newTargetId))  {
                    ManageableEntity[] entities = new ManageableEntity[1];
                    String targetId = emdUrlStr.replaceAll("http[s]?://", "");
                    targetId = targetId.replaceAll("/emd/main[/]?", "");
                    entities[0] = new ManageableEntity("oracle_emd", targetId);
                    entities[0].setAgent(emdUrlStr);
                    entities[0].setTimeZone(agentCurrTZ);
                    EntityManager em = EntityManager.instance();
                    em.updateNYMEntities(conn, entities);

                  } else {
                    ManageableEntity[] entities = new ManageableEntity[1];

                    String targetId = emdUrlStr.replaceAll("http[s]?://", "");
                    targetId = targetId.replaceAll("/emd/main[/]?", "");
                    entities[0] = new ManageableEntity("oracle_emd", targetId);
                    entities[0].setAgent(emdUrlStr);
                    entities[0].setTimeZone(agentCurrTZ);

                    EntityManager em = EntityManager.instance();
                    // No need to set the version of oracle_emd target type here.
                    // It will be set when we create target for this agent
                    em.createNYMEntities(conn, entities, false);
                    agentGuid = em.getEntityGuid(conn, entities[0]);
                    updateInventory = true;
                  }
                }


          // Adds POOL_MASTER_CHANGED when the pool's recorded URL matches neither the new nor the
          // old agent URL.
          if(poolName != null)
  			checkAndSetMasterChangeHdr(conn, poolName, emdUrlStr, oldEmdUrlStr, response);

          // Agents at 12.1.0.3.0 or later have their bounce counter checked here, before the
          // plug-in check; older agents are checked only after timezone handling.
          isPS2PlusAgent = isPS2PlusAgent(request);
    	  if (isPS2PlusAgent)
    	  {
    		// A result of -1 means the reply headers, block or error, were already written, so the
    		// method just returns.
    		int[] output =  validateBounceCounter(request,response,emdUrlStr, bounceCtrStr, poolName, agentGuid,conn);
    		if(output[0] == -1)
    		{
	    	  if (m_agentLogger.isFineEnabled())
	    	    m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
	    	    "|got into invalid bounce counter flow and returning"+
	    	    "|emdUrlStr:" + emdUrlStr +
	    	    "|agentGuid:" + agentGuid +
	    	    "|bounceCtrStr:" + bounceCtrStr +
	    	    "|poolName:" + poolName +
	    	    "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
    	      return;
    		}
    		bounceCtr = output[1];
    	  }
    	  if(currentBlockedWithMismatch) {
                m_log.fine("Exists in cache...Rechecking mismatch for "+ emdUrlStr + " @HB Time " + HBTimeStr );
              }

              m_log.fine("Mismtach cache not same or does not exist. Perform mismtach computation");
              // Throws EMPluginMismatchException when the agent's plug-ins differ from the
              // repository. A normal return means they match, so a previously mismatched agent is
              // unblocked and removed from the cache below.
              EMPluginMismatcher.checkPluginMismatchOnAgent(monitoringPluginStr, discoveryPluginStr, agentGuid,
            conn, m_log, updateInventory, null);

            if(currentBlockedWithMismatch) {
              if(m_log.isFineEnabled())
                m_log.fine("Rechecking mismatch cleared: " + emdUrlStr + " @HB Time " + HBTimeStr );

            unblockAgent(agentGuid, conn);
              removeBlockedAgentWithInventory(emdUrlStr);
          }

    	  // the agent url changed, e.g. the agent was moved to a new host.
        if(oldEmdUrlStr != null && oldEmdUrlStr.trim().length() != 0)
          updateEmdUrl(conn, emdUrlStr, oldEmdUrlStr);

              conn.commit();

        } catch (EMPluginMismatchException ex) {
              if(m_agentLogger.isFineEnabled())
                m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                    "|got into EMPluginMismatchException with message:" + ex.getMessage() +
                    "|emdUrlStr:"+emdUrlStr+
                    "|agentGuid:" + agentGuid +
                    "|reqURLString:" + reqURLString + "|queryStr:" + queryStr, ex);

              // An agent under migration is not blocked for a plug-in mismatch.
              if (!isAgentUnderMigration(conn, emdUrlStr))
              {
              OracleCallableStatement cstmt = null;
                try {
                  List<EMPluginMismatchInfo> mismatches = ex.getMismatches();
                  if(!mismatches.isEmpty()) {

                    Iterator<EMPluginMismatchInfo> iterator = mismatches.iterator();
                    EMPluginMismatchInfo misMatchInfo = null;
                    // One row per mismatch holds the plug-in id, content type, version in
                    // inventory and version on agent. Any of the last three may be null.
                    Object[][] pluginArray = new String[mismatches.size()][4];

                    for (int i=0; iterator.hasNext(); i++) {
                          misMatchInfo = iterator.next();
                          pluginArray[i][0] = misMatchInfo.getPluginId().toString();
                          if(misMatchInfo.getPluginContentType() != null)
                            pluginArray[i][1] = (misMatchInfo.getPluginContentType()).toString();
                          else
                            pluginArray[i][1] = null;
                          if(misMatchInfo.getPluginVersionInInventory() != null)
                            pluginArray[i][2] = (misMatchInfo.getPluginVersionInInventory()).toString();
                          else
                            pluginArray[i][2] = null;
                          if(misMatchInfo.getPluginVersionOnAgent() != null)
                            pluginArray[i][3] = (misMatchInfo.getPluginVersionOnAgent()).toString();
                          else
                            pluginArray[i][3] = null;
                     }

                    // The mismatch list is stored against the GUID found for the current URL,
                    // which is looked up again here.
                    cstmt = (OracleCallableStatement) conn.prepareCall(INSERT_MISMATCH_SQL);
                    String[] agentSt = new String[2];
                    agentSt = Receiver.getAgentGuid(conn,emdUrlStr);
                    cstmt.setString(1, agentSt[0]);
                    JDBCUtil.setArray(conn, cstmt, 2, EM_PLUGIN_MISMATCH_LIST, pluginArray);
                    cstmt.execute();

                if(currentBlockedWithMismatch) {
                  m_log.fine("Recheck of mismatch resulted in mismatch for "+ emdUrlStr + " @HB Time " + HBTimeStr);
                }

                    String errMsg = "The plug-in, " + mismatches + " from agent:"+emdUrlStr+" does not match with repository";
            m_log.severe(errMsg);

            if(m_agentLogger.isFineEnabled())
              m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
            "|got into plugin mismatch errors"+
            "|emdUrlStr:" + emdUrlStr +
            "|plugin mesmatch err Msg:" + errMsg +
            "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);

                    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emdrep.resync.rsc.ResyncMsg");

            // When auto-blocking is off, the mismatches are only recorded and committed, and the
            // heartbeat continues to the metadata update.
            if( isAgentBlockEnabled() == BLOCK_ENABLED)
            {

    	        // An agent whose manage status is 1 gets a SHUTDOWN reply instead of a block, and
    	        // nothing further is done.
    	        if(agentSt[1] != null && agentSt[1].equals(String.valueOf(1)))  {
                  writeResponse(response, PING_RESPONSE_HEADER_NAME, "SHUTDOWN" + " " + "EM_PLUGIN_MISMATCH_AND_AGENT_NOT_YET_MANAGED");
                  if(m_agentLogger.isFineEnabled()){
                    m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                      "|got into plugin mismatch and blocking agent and returning." +
                      "|emdUrlStr:" + emdUrlStr +
                      "|plugin mesmatch err Msg:" + errMsg +
                      "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
                  }
                  return;
                }

                // The block carries code BBPM and the agent's reported plug-in strings.
                // initializeBlockedAgents seeds BBPM rows back into the mismatch cache when the
                // blocked list is loaded.
                PreparedStatement stmt = null;
                    try {
                      stmt =  conn.prepareStatement(BLOCK_AGT_SQL);
                      stmt.setString(1, emdUrlStr);
                      stmt.setString(2, MessageFormat.format(rb.getString("MISMATCH_AGENT_RESYNC_MSG"),new Object[]{mismatches}));
                      stmt.setString(3, "BLK_AGENT_FOR_MISMATCH");
                      stmt.setString(4, "BBPM");
                      stmt.setString(5, discoveryPluginStr);
                      stmt.setString(6, monitoringPluginStr);
                      stmt.setString(7, Boolean.toString(updateInventory));
                      if (poolName != null) {
                        stmt.setString(8, poolName);
                      } else {
                        stmt.setNull(8, Types.VARCHAR);
                      }
                      stmt.execute();

    					      m_log.severe("Agent:"+ emdUrlStr +
                " was blocked due to plug-in match between repository and agent");


                      // Block headers are written before the incident, commit and resync job. The
                      // return then skips metadata, timezone and heartbeat recording, and the
                      // outer finally closes the connection.
                      writeAgentBlockResponse(response,
                                              "Plug-in information does not match with repository, agent resync required." ,
                                              true);

                      Util.raiseIncident("EM-03554",
                                  new String[] {String.valueOf(mismatches), emdUrlStr},
                                  null, new Exception(errMsg));
                      conn.commit();
                      // submit the job to auto resync this agent.
                      AutoResyncAgent.submitResyncJob(conn, agentGuid, getAgentName(emdUrlStr));
                    }
                    finally {
                      JDBCUtil.close(stmt);
                    }
                    return;
            }
            conn.commit();
      }
    }
                  catch (Exception se) {
                    m_log.severe("Error occurred while accessing to repository for handling plug-in mismatches", se);
            if(m_agentLogger.isFineEnabled())
              m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                "|exception when blocking agent in repos because of plugin mismatch" +
                "|emdUrlStr:" + emdUrlStr +
                "|sql exception:" + se.getMessage() +
                "|reqURLString:" + reqURLString + "|queryStr:" + queryStr, se);
  	  }
                finally {
                  JDBCUtil.close(cstmt);
                }
              }

            } catch (SQLException se) {
                  m_log.severe("Error occurred while accessing the repository", se);
          if(m_agentLogger.isFineEnabled())
            m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
            "|sql exception when accessing repos in plugin mismatch checking flow" +
            "|emdUrlStr:" + emdUrlStr +
            "|sql exception:" + se.getMessage() +
            "|reqURLString:" + reqURLString + "|queryStr:" + queryStr, se);
        } catch (Exception e) {
              m_log.severe("Error occurred while checking information between Agent and OMS", e);
          if(m_agentLogger.isFineEnabled())
            m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
          "|generic exception in plugin mismatch checking flow" +
          "|emdUrlStr:" + emdUrlStr +
          "|generic exception:" + e.getMessage() +
          "|reqURLString:" + reqURLString + "|queryStr:" + queryStr, e);
              }

                /* update agent metadata */
    	  	  OracleCallableStatement statement = null;
    	  	  try {

                    // X-ORCL-EMTV is an escaped list of name-value pairs. It becomes a two-column
                    // array of target type and version; when the header is absent, nothing is
                    // updated.
                    if (targetTypeVerOnAgent != null) {
                          HashMap<String, String> updatedMetaVers = Util.convertEscapedChars(targetTypeVerOnAgent);
                          Object[][] targetTypeVerArray = new String[updatedMetaVers.size()][2];
                          int i = 0;
                          for (String key : updatedMetaVers.keySet()) {
                            targetTypeVerArray[i][0] = key;
                            targetTypeVerArray[i][1] = updatedMetaVers.get(key);
                            i++;
                          }

              statement = (OracleCallableStatement)conn.prepareCall(UPDATE_TARGET_TYPE_VER_CHANGE_SQL);
              statement.clearParameters();
              statement.setString(1, agentGuid);
              JDBCUtil.setArray(conn, statement, 2,  SMP_EMD_NVPAIR_ARRAY, targetTypeVerArray);
              statement.execute();
              conn.commit();
            }
    	  	  }
    	  	  catch(Exception ce)
    	  	  {
    	  	    // A metadata failure ends the heartbeat with an error header, so the ping is not
    	  	    // recorded.
    	  	    writeResponse(response, PING_RESPONSE_HEADER_NAME, ERROR_HEADER+" Failed to Update Target Type Metadata" );
    	  	    m_log.severe("Error occurred while updating metadata",ce);
              if(m_agentLogger.isFineEnabled())
                m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                "|got into metaver update failure and returning"+
                "|emdUrlStr:" + emdUrlStr +
                "|generic exception:" + ce.getMessage() +
                "|reqURLString:" + reqURLString + "|queryStr:" + queryStr, ce);
              return;
            }
    	  	  finally {
    	  	    JDBCUtil.close(statement);
    	  	  }

    	  	//This check has no meaning in repository-less mode.
    	  	if (agentOldTZ != null && !EMServletUtil.isEMRepositoryless())
    	  	{
    	  	  int tzChgDone = -1;
    	  	  String finalResponse = null;
    	  	  String responseMessage = null;

    	  	  if(m_log.isFineEnabled())
    	  	    m_log.fine("Calling handleChgTZ : agentOldTZ - "+agentOldTZ + " - agentCurrTZ - "+agentCurrTZ);

    	  	  try
    	  	  {
    	  	    tzChgDone = m_pingHeartBeatRecorder.handleChgTZ(emdUrlStr, agentOldTZ, agentCurrTZ);
    	  	    if(m_log.isFineEnabled())
	  	      m_log.fine("Output of handleChgTZ : "+tzChgDone);
    	  	  }
    	  	  catch (Exception e)
    	  	  {
    	  	    tzChgDone = -1;
    	  	    m_log.severe("Exception while calling handleChgTZ",e);
              if(m_agentLogger.isFineEnabled())
                m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
              "|generic exception in timezone change flow" +
              "|emdUrlStr:" + emdUrlStr +
              "|generic exception:" + e.getMessage() +
              "|reqURLString:" + reqURLString + "|queryStr:" + queryStr, e);
    	  	  }

    	  	    // TZ change did not complete
    	  	  if(tzChgDone != 1)
    	  	    {
	  	     // -1 answers SHUTDOWN AGENT_TZ_MISMATCH, and 0 answers PROCESSING_TZ_CHANGE so the
	  	     // agent waits for the change to finish.
	  	     if(tzChgDone == -1)
	  	       {
	  	         //Time Zone Change has been rejected; shutdown the agent.
	  	         finalResponse = PING_RESPONSE_HEADER_NAME;
	  	         responseMessage = "SHUTDOWN" + " " + "AGENT_TZ_MISMATCH";
	  	     }
	  	     else if(tzChgDone == 0)
	  	       {
	  	         //Time Zone Change has been initiated.
	  	         finalResponse = PING_RESPONSE_HEADER_NAME;
	  	         responseMessage = PING_RESPONSE_HEADER_VALUE_TZ_CHG;
	  	       }

	  	             if(m_log.isFineEnabled())
	  	               m_log.fine("ping response returned is: " + finalResponse + " - " + responseMessage);
	  	            writeResponse(response, finalResponse, responseMessage);
                if(m_agentLogger.isFineEnabled())
                  m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                "|got into TZ change flow and returning" +
                "|emdUrlStr:" + emdUrlStr +
                "|tzChgDone:" + tzChgDone +
                "|responseMessage:" + responseMessage +
                "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
                return;
        }
    	  	}


           	 // Agents older than 12.1.0.3.0 get their bounce-counter check here, after the
           	 // plug-in, metadata and timezone steps.
           	 if(!isPS2PlusAgent) {
    		   int[] output = validateBounceCounter(request,response,emdUrlStr, bounceCtrStr, poolName, agentGuid,conn);
             	if(output[0] == -1) {
                      if (m_agentLogger.isFineEnabled())
                        m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                      "|got into invalid bounce counter for non PS2PlusAgent and returning"+
                      "|emdUrlStr:" + emdUrlStr +
                      "|bounceCtrStr:" + bounceCtrStr + "|poolName:" + poolName + "|agentGuid:" + agentGuid +
                      "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
    	     		return;
    	     	}
    	    	bounceCtr = output[1];
    	    }
      } finally {
        JDBCUtil.close(conn);
      }
    }

    //find out what url we should use - first see if the request contains
    //a port number
    URL emdUrl = new URL(reqURLString);
    // A URL with no explicit port gives -1 from getPort. In that case the servlet's port, say
    // 4903, is put into the URL handed to the heartbeat recorder.
    int portno = emdUrl.getPort();

    if (portno < 0)
    {
      //The port may be stripped from the request url; use the server port instead.
      portno = request.getServerPort();

      //Reconstruct the url from the http protocol, host, port and the file
      reqURLString =  new URL(emdUrl.getProtocol(),emdUrl.getHost(),portno,emdUrl.getFile()).toString();
    }
    // A zero wait time means the recorder gave none, and the default heartbeat interval from
    // PingProperties is sent instead.
    int waitTime = 0;

    // In repository-less mode perform the heartbeat in the memory.
    if (EMServletUtil.isEMRepositoryless())
    {
      RepolessTargetManager manager = RepolessTargetManager.getInstance();
      manager.acceptAgentPing(emdUrlStr, HBTimeStr, isFirstHBStr, agentTargetChangeStr, oldEmdUrlStr);
    }
    else
    {
      if (m_pingHeartBeatRecorder != null)
      {
    	// Add this request to the heartbeat recorder instance
    	if(m_agentLogger.isFineEnabled())
      	  m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|about to add hearbeat for emd url:"+m_agentLogger.getName()+
        "|emdUrlStr:" + emdUrlStr + "|HBTimeStr:"+HBTimeStr+
        "|isFirstHBStr:" + isFirstHBStr + "|isCleanHBStr:" + isCleanHBStr +
        "|statusSentUptoStr:" +statusSentUptoStr+ "|emdUptimeStr:" + emdUptimeStr +
        "|reqURLString:" + reqURLString +
        "|agentErrorsStr:" + agentErrorsStr +
        "|bounceCtr:" + bounceCtr + "|poolName:" + poolName +
        "|queryStr:" +  queryStr);

    	// The recorder takes the ping with all its timing fields and returns the minimum wait in
    	// its own units, or 0 when it has none.
    	waitTime = m_pingHeartBeatRecorder.addAgentForHeartBeat(
          emdUrlStr, HBTimeStr, isFirstHBStr,
          isCleanHBStr, statusSentUptoStr, emdUptimeStr,
          reqURLString, agentErrorsStr, bounceCtr,hbReceivedInRepoUtc,
          oldestPendingUploadTime,oldestPendingAvailTime);

    	if(m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|Done add hearbeat for emd url:"+m_agentLogger.getName()+
        "|emdUrlStr:" + emdUrlStr + "|HBTimeStr:"+HBTimeStr+
        "|isFirstHBStr:" + isFirstHBStr + "|isCleanHBStr:" + isCleanHBStr +
        "|statusSentUptoStr:" +statusSentUptoStr+ "|emdUptimeStr:" + emdUptimeStr +
        "|reqURLString:" + reqURLString +
        "|agentErrorsStr:" + agentErrorsStr +
        "|bounceCtr:" + bounceCtr + "|poolName:" + poolName +
        "|waitTime:" + waitTime +
        "|queryStr:" +  queryStr);
      }
      else
      {
        // If the heartbeat recorder system was not initialized successfully
        // then we cannot accept any pings.
        m_log.severe("Heartbeat recorder is disabled on this OMS. ");
        writeResponse(response, PING_RESPONSE_HEADER_NAME, "ERROR- Heartbeat recorder is disabled on this OMS.");
        if(m_agentLogger.isFineEnabled())
                  m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
          "|got into heartbeat recorder disabled on OMS and returning" +
          "|emdUrlStr:" + emdUrlStr +
          "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
        return;
      }
    }
    // If the HB recorder did not return a wait time, then send back the
    // default HB interval.
    if (waitTime == 0)
      waitTime = PingProperties.getAgentOMSHBInterval();


    // Write back response with the EM_PING_NOTIF_RESPONSE header, which has
    // the minimum amount of time the agent should wait before sending the
    // next heartbeat.

    if(m_log.isFineEnabled())
       m_log.fine("ping response returned is: " +PING_RESPONSE_HEADER_NAME);

    timeTaken=  System.currentTimeMillis()  - begin;

    // A successful reply carries the wait time and the processing time in milliseconds, plus
    // EMS_URL when that property is set.
    HashMap<String, String> successHeaders = new HashMap<String, String>();
    successHeaders.put(PING_RESPONSE_HEADER_NAME,Integer.toString(waitTime));
    successHeaders.put(PING_LOAD_TIME, timeTaken.toString());

        //check if ems url is present
        String emsUrl =  ConfigManager.getInstance().getProperty(EMS_URL_PROPERTY);
        if(!LangUtil.isEmpty(emsUrl))
                successHeaders.put(EMS_URL, emsUrl);

    writeResponse(response, successHeaders);

    if(m_log.isFineEnabled())
       m_log.fine("Ping: Success Headers for response " + successHeaders.toString());

    if (m_agentLogger.isFineEnabled())
      m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                    "|Wrote ping success header|emdUrlStr:" + emdUrlStr +
                    "|response:" + successHeaders.toString() +
                    "|reqURLString:" + reqURLString + "|queryStr:" + queryStr);
    }
    else
    {
      // If no action then print out a default message
      String title = "Http XML File receiver";
      // Plain requests and unknown actions get a status page that shows whether the receiver is
      // disabled and the product versions.
      response.setContentType("text/html");

      // Set write clean up
      PrintWriter out = null;

      try
      {
        out = response.getWriter();
        out.println("<HTML><HEAD><TITLE>");
        out.println(title);
        out.println("</TITLE></HEAD><BODY bgcolor=\"#FFFFFF\">");
        out.println("<H1>" + title + "</H1>");
        out.println("<H2> Http Receiver Servlet " + ( m_disableLoader ? "disabled" : "active") + "!</h2>");
        out.println("<H2> Product version is: " + AboutApplicationUtil.getProductVer() + "  </H2>");
        out.println("<H2> Product release version is: " + AboutApplicationUtil.getProductReleaseVersion() + "  </H2>");
        out.println("<H2> Core release version is: " + AboutApplicationUtil.getCoreReleaseVersion() + "  </H2>");
        out.println("</BODY></HTML>");
      }
      finally
      {
        if (out != null)
        {
          out.close();
        }
      }
    }
    }
    finally
    {
      //Perform observability cleanup.
      ActivityManager.onActivityEnd();
    }
  }

    /**
     * The result is true when the agent version parameter is exactly 12.1.0.3.0 or compares above
     * it through VersionUtil. A missing or blank version gives false. For example, 12.1.0.2.0
     * gives false.
     */
    private boolean isPS2PlusAgent(HttpServletRequest request)
    {
      boolean isPS2Agent = false;

      String agentVersion = request.getParameter(UploadProtocol.AGENT_VERSION_PARAM.getParameterName());

      if (null==agentVersion||agentVersion.trim().length()==0){
        isPS2Agent=false;
      }
      // Existing PS2 agents will have agentVersion as 12.1.0.3.0 for backward compatibility purposes
      else if ("12.1.0.3.0".equals(agentVersion)||VersionUtil.compareVersion(agentVersion, "12.1.0.3.0")==1){
          isPS2Agent=true;
        }

      return isPS2Agent;
    }

    /**
     * Returns {status, counter}. The status is -1 when a reply was already written and 0
     * otherwise; the counter is the agent's BOUNCE_CTR plus one. Without a BOUNCE_CTR, or in
     * repository-less mode, it returns {0, 0} without touching the repository.
     */
    private int[] validateBounceCounter(HttpServletRequest request, HttpServletResponse response, String emdUrlStr,
     String bounceCtrStr, String poolName, String agentGuid, Connection conn)
    {
      int bounceCtr = 0;
      int retVal = 0;
      if(bounceCtrStr != null && !EMServletUtil.isEMRepositoryless())
       {
        // The agent's count is taken one higher before it is compared. An agent sending 4 becomes
        // 5: a repository value of 5 passes, and 7 blocks the agent when blocking is enabled.
        bounceCtr = Integer.parseInt(bounceCtrStr) + 1;
        PreparedStatement stmt = null;
    	  	PreparedStatement stmt2 = null;
    	  	ResultSet rs = null;
    	  	try
    	  	{
    	  	  stmt =  conn.prepareStatement(BOUNCE_CTR_SQL);
    	  	  stmt.setString(1, getAgentName(emdUrlStr));
    	  	  rs = stmt.executeQuery();
    	  	  if (rs.next())
    	  	  {
    	  	    int reposBounceCtr = rs.getInt(1);

    	  	    // The repository counter is looked up by the host:port agent name. An agent with
    	  	    // no ping row passes.
    	  	    if (reposBounceCtr > bounceCtr &&
                isAgentBlockEnabled() == BLOCK_ENABLED)
               {
                  try{
                    // A version that differs from the repository also adds a SHUTDOWN header. The
                    // agent is then blocked in either case.
                    retVal = (validateAgentVersion(request,response,conn,emdUrlStr)) ? 0 : -1;
                  }
                  catch(SQLException se){
                        m_log.severe("Could not validate Target Agent ["+emdUrlStr+"] Version in repository.", se);
                        writeResponse(response, PING_RESPONSE_HEADER_NAME, ERROR_HEADER+"Could not validate Target Agent ["+emdUrlStr+"] Version in repository.");
                        retVal = -1;
                  }

              // The agent is blocked with code BBCO and null plug-in strings, so this block never
              // enters the mismatch cache. An incident and an auto-resync job follow.
              stmt2 = conn.prepareStatement(BLOCK_AGT_SQL);
    	      stmt2.setString(1, emdUrlStr);
    	      stmt2.setString(2, "Agent is out-of-sync with repository. This most likely means that the agent was reinstalled or recovered. " +
    	                      "Please contact an EM administrator to unblock the agent by performing an agent resync from the console.");
    	      stmt2.setString(3, "BLK_AGENT_FOR_RESYNC");
    	      stmt2.setString(4, "BBCO");
    	      stmt2.setNull(5, Types.VARCHAR);
    	      stmt2.setNull(6, Types.VARCHAR);
    	      stmt2.setNull(7, Types.VARCHAR);

              if (poolName != null)
                stmt2.setString(8, poolName);
              else
                stmt2.setNull(8, Types.VARCHAR);

    	      stmt2.execute();

    	      String errMsg = "Agent with URL" + emdUrlStr + " is out-of-sync with repository (" +
                  bounceCtr + "/" + reposBounceCtr + ") !";
    	      m_log.severe(errMsg);
    	      writeAgentBlockResponse(response, errMsg, true);

          Util.raiseIncident("EM-03555",
                  new String[] {emdUrlStr, String.valueOf(bounceCtr),
                               String.valueOf(reposBounceCtr)}, null, new Exception(errMsg));
    	      retVal = -1;

    	      // submit the job to auto resync this agent.
              AutoResyncAgent.submitResyncJob(conn, agentGuid, getAgentName(emdUrlStr));
            }
    	    else
    	    {
    	      retVal = 0;
    	    }
    	  	  }
    	  	  else
    	  	    retVal = 0;
    	  	}
    	  	catch (SQLException e)
    	  	{
    	  	  m_log.severe("Could not check bounce counter in repository!", e);
    	  	  writeResponse(response, PING_RESPONSE_HEADER_NAME, ERROR_HEADER+"Could not check bounce counter in repository.");
    	  	  retVal = -1;
    	  	}
    	  	finally
    	  	{
    	  	  try
              {
                // The commit runs on every path so the block persists. It also commits any earlier
                // uncommitted work on the caller's connection.
                if(conn != null)
                  conn.commit();
              }
              catch(SQLException e){}

    	  		JDBCUtil.close(stmt, rs);
    	  		JDBCUtil.close(stmt2);
    	  	}
     }

    return new int[]{retVal, bounceCtr};

}


    /**
     * Passes only when the repository version and the reported version are both present and equal.
     * In every other case it writes SHUTDOWN AGENT_VERSION_MISMATCH_WITH_OMS and returns false.
     */
    private boolean validateAgentVersion(HttpServletRequest request, HttpServletResponse response,
                                         Connection connection, String agentUrlStr)
            throws SQLException
    {
      String reposAgentVersion = getAgentVersion(connection, agentUrlStr);
      String agentVersion = request.getParameter(UploadProtocol.AGENT_VERSION_PARAM.getParameterName());
      if (reposAgentVersion != null && agentVersion != null && reposAgentVersion.equals(agentVersion)) {
        return true;
      }
      if (m_log.isFineEnabled())
        m_log.fine("Target Agent [" + agentUrlStr + "] is old, Sending shutdown message ...");
      writeResponse(response, PING_RESPONSE_HEADER_NAME, "SHUTDOWN" + " " +  AGENT_VERSION_MISMATCH_WITH_OMS);
      return false;
    }


  /**
   * Returns the target_version of the oracle_emd target with this URL, or null when no such row
   * exists.
   */
  private String getAgentVersion(Connection conn, String agentUrl) throws SQLException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try
    {
      preparedStatement = conn.prepareStatement(AGENT_VER_SQL);
      preparedStatement.setString(1, agentUrl);
      resultSet = preparedStatement.executeQuery();
      if (!resultSet.next())
      {
          return null;
      }
        String version =  resultSet.getString(1);
        return version;
    } finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }

  }

  private void updateEmdUrl(Connection conn, String emdUrlStr, String oldEmdUrlStr)throws Exception {
      TargetStateChangeApi.loadAgentChangeUrl(oldEmdUrlStr, emdUrlStr, "oracle_emd", conn);
  }
    /**
     * Reads the URL recorded for the pool target and adds POOL_MASTER_CHANGED=true when it matches
     * neither URL the agent reported. A missing pool or an SQL error is only logged, so the
     * heartbeat is never failed by this check.
     */
    private void checkAndSetMasterChangeHdr(Connection conn,
                          String poolName, String emdUrlStr,String oldEmdUrl, HttpServletResponse response) {

      if (m_agentLogger.isFineEnabled())
        m_agentLogger.fine("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                    "|uploaded a poolName|emdUrlStr:" + emdUrlStr +
                    "|poolName:" + poolName);

      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
          stmt = conn.prepareStatement(POOL_PRIMARY_AGENT_SQL);
          stmt.setString(1, poolName);
          rs = stmt.executeQuery();
          if (rs.next()) {
            String poolEmdUrl = rs.getString(1);
            if (!poolEmdUrl.equals(emdUrlStr) && !poolEmdUrl.equals(oldEmdUrl)) {
              m_agentLogger.info("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                    "|found pool emdurl mismatch|emdUrlStr:" + emdUrlStr +
                    "|oldEmdUrlStr:" + oldEmdUrl +
                    "|poolName:" + poolName + "|poolEmdUrl:" + poolEmdUrl);
              m_log.info("checkAndSetMasterChangeHdr for emdUrlStr:"
                           + emdUrlStr + " found pool emd url mismatch " +
                      "for poolName:" + poolName + ", poolEmdUrl:" + poolEmdUrl + ", oldEmdUrlStr:" + oldEmdUrl);
              response.addHeader("POOL_MASTER_CHANGED", "true");
            }
          } else {
      m_agentLogger.severe("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                    "|could not find pool |emdUrlStr:" + emdUrlStr +
                    "|poolName:" + poolName);
            m_log.severe("checkAndSetMasterChangeHdr for emdUrlStr:"
                       + emdUrlStr + " could not find pool for poolName:" + poolName);
          }
      }
      catch (SQLException se) { //Print it and close the stmt
      m_agentLogger.severe("SingleAgentLogs: Receiver|doGet|upload for emd url:"+m_agentLogger.getName()+
                    "|exception when looking up pool emd url " +
                    "|emdUrlStr:" + emdUrlStr +
                    "|poolName:" + poolName ,"|exception:" + se.toString(), se);
      m_log.severe("checkAndSetMasterChangeHdr for emdUrlStr:"
                 + emdUrlStr + " exception when looking up pool emd url " +
                    " for poolName:" + poolName + " : " + se.toString() , se);
      }
      finally {
  JDBCUtil.close(stmt, rs);
    }
    }

  /**
   * This method extracts the data from the http request POST request and
   * processes the uploaded XML file data.
   *
   * @param request  Provides the information that has been filtered to the receiver.
   * @param response Source for packet response.
   * @throws IOException
   * @throws ServletException
   */
  @Override
   public  void doPost(HttpServletRequest requestIn, HttpServletResponse responseIn)
    throws IOException, ServletException
  {
    // This local shadows the static constant with the same value.
    final String TYPE_STRING = "type";

    HttpServletRequest request = requestIn;
    HttpServletResponse response =  responseIn;
    boolean hasException = false;

    /**
     * If CCR mode then we need to do preprocessing work to get request and
     * response objects.
     */
    if(CCRConfig.getIsRepositoryCCR())
    {
      if(m_log.isFineEnabled())
        m_log.fine("Inside Receiver#doPost()");
      OCMPreprocessor preprocessor = OCMPreprocessor.getInstance(request,response) ;
      if (preprocessor == null) {
        writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME,
                      UPLOAD_ERROR_HEADER + " :: OCM Class Load error.  Request or response object might be null.");
        return;
      }
      request = preprocessor.getRequest();
      response = preprocessor.getResponse();
    }

    //get emdURL
    String emdURLStr = request.getParameter(EMDURL_NAME);
    String threadOrig = Thread.currentThread().getName();
    String trackingKeyStr = request.getParameter(TRACKING_KEY);
    String streamIDStr = request.getParameter(STREAM_ID); // DBTime instrumentation.
    String poolName = request.getParameter(POOL_NAME);

    m_agentLogger =  Logger.getLogger(emdURLStr);

    String typeStr = request.getParameter(TYPE_STRING);

    if ( m_agentLogger.isFineEnabled())
      m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|Started upload for emd url:"+m_agentLogger.getName()+
          "|by thread name:" + threadOrig +
          "|upload type:" + typeStr +
          "|trackingKeyStr:" + trackingKeyStr +
          "|streamIDStr:" + streamIDStr);

    // Uploads need a repository, so repository-less mode refuses them with an internal error
    // header before any other check.
    if (EMServletUtil.isEMRepositoryless())
    {
      writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME, "INTERNAL_ERROR::" + SERVER_INTERNAL_ERROR + "|" + "Uploads not allowed in repository-less mode.");

      if ( m_agentLogger.isFineEnabled())
        m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into upload not allowed in respository less mode and returning|agent:"+ m_agentLogger.getName()+
            "|by thread name:" + threadOrig +
            "|upload type:" + typeStr +
            "|trackingKeyStr:" + trackingKeyStr +
            "|streamIDStr:" + streamIDStr );
      return;
    }

    if (m_disableLoader)
    {
      m_log.severe("Loader/receiver disabled but received upload from "+
                   request.getParameter(EMDURL_NAME));
      writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME, "ERROR-Loader/Receiver disabled on this OMS");
      if ( m_agentLogger.isFineEnabled())
        m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into disabled loader flow and returning|agent:"+ m_agentLogger.getName()+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr );
      return;
    }

    // Uploads pass no plug-in data. A blocked agent therefore stays blocked here even if its
    // inventory changed; only a heartbeat can lift a mismatch block.
    if (this.isAgentBlocked(emdURLStr, response,  UPLOAD_RESPONSE_HEADER_NAME, null, null, null, poolName))
    {
    	if ( m_agentLogger.isFineEnabled())
    	  m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into agent is blocked check and returning|agent:"+ m_agentLogger.getName()+
                      "|emdUrl:"+emdURLStr+
                      "|by thread name:" + threadOrig +
                      "|upload type:" + typeStr +
                      "|trackingKeyStr:" + trackingKeyStr +
                      "|streamIDStr:" + streamIDStr);
    	return;
    }

    // Use the cached key for the handshake check of uploads.
    boolean useCache = true;

    //Set the action name for observability purposes.Information observed in activities panel.
    ActivityManager.setActivity("Loader", new String[]{ typeStr });

    //Notify observability of the activity start.
    ActivityManager.onActivityStart();

    //Verify Public key and HandShake
    Object[] handshakeFilureMsg = new Object[1] ;
    // The handshake runs after the activity starts, so a failure here must end the activity
    // itself; the finally below is not reached from this point.
    if (!OMSHandshake.instance(m_svltCfg.getServletContext()).handshake(request, response,useCache,handshakeFilureMsg))
    {
    	//Some Failure
    	if (m_log.isFineEnabled())
    	{
      	  m_log.fine("OMS HandShake failed while processing request from "+request.getRemoteHost()+"("+request.getRemoteAddr()+")");
    	}
    	updateAgentCommStats(emdURLStr, (String)handshakeFilureMsg[0], -1, typeStr);

    	if ( m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into agent handshake failure and returning|agent:"+ m_agentLogger.getName()+
            "|emdUrl:"+emdURLStr+
            "|by thread name:" + threadOrig +
            "|upload type:" + typeStr +
            "|trackingKeyStr:" + trackingKeyStr +
            "|streamIDStr:" + streamIDStr +
            "|handshakeFilureMsg:" + (String)handshakeFilureMsg[0]) ;
        ActivityManager.onActivityEnd();
        return;
    }

    //Compression on agent is optional
    InputStream in = null;
    Resource res = null;
    String newThreadName = "GCLoader[" + request.getParameter(TYPE_STRING) + "] - " + emdURLStr;
    //Status passed to the agent trace; set appropriately based on cases.
    int ret = 1;
    try
    {
      // A null Resource means no capacity for this agent and upload type. The agent is told to
      // back off for the time the resource manager chooses, with reason NO_RESOURCE_AVAILABLE.
      res = m_resMgr.checkResource(emdURLStr, typeStr, m_svltCfg.getServletContext());

      if (res == null)
      {
        if ( m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into no resouces available results in backoff|agent:"
                + m_agentLogger.getName() + "|emdUrl:" + emdURLStr + "|by thread name:" + threadOrig
                + "|trackingKeyStr:" + trackingKeyStr + "|streamIDStr:" + streamIDStr
                + "|upload type:" + typeStr );

        // In case we do not have a resource for this request, back off the agent.
        ret = 2;
        int time = m_resMgr.getBackoffTime(typeStr, emdURLStr);
        String msg = UPLOAD_BACKOFF_HEADER + "::" + time;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(UPLOAD_RESPONSE_HEADER_NAME, msg) ;
        map.put(AGENT_FAILURE_REASON, UploadProtocol.BackOffHeaderValue.NO_RESOURCE_AVAILABLE.toString());

        writeResponse(response, map) ;

      }
      else
      {
        //Got Resource to Process
    	  if(m_log.isFineEnabled()) {
    		  m_log.fine("Got resource from channel..." + res.getChannel() + "::" + res.getPriority());
    	  }

        if(s_loader_test_support  > 0)
        {
            if(m_log.isFineEnabled()) {
    		      m_log.fine("Loader in performance testing mode sleeping for .." + s_loader_test_support);
    	    }
    	    try
    	    {
              Thread.sleep(s_loader_test_support);
    	    }catch(Exception e)
    	    {
  	    	}
        }

        /** DBTime instrumentation **/
        Thread.currentThread().setName(newThreadName);
        // The thread is renamed for the duration of the load and restored in the finally, so
        // per-upload work shows under the upload type and agent.
        request.setCharacterEncoding("UTF-8");
        //Try to get the compressed param so we know how to treat the stream
        String isCompressed = request.getParameter(X_ORCL_COMPRESSED);
        in = request.getInputStream();

        if ( m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got the resource assigned|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|new thread name:" + Thread.currentThread().getName() +
                    "|got resources from channel:" + res.getChannel() +
                    "|with priority:" + res.getPriority()) ;

        try
        {
          // Only a compressed parameter of "true", in any case, wraps the stream. The
          // GZIPInputStream constructor reads the gzip header at once, so a body that is not gzip
          // fails here and the agent gets XML_ERROR.
          if (isCompressed != null && isCompressed.trim().length() != 0)
          {
            if (isCompressed.toLowerCase().equals("true"))
              in = new GZIPInputStream(in);
          }
        }
        catch(IOException ioe)
        {
          m_log.severe("exception in checking compressed input :"+ioe.getMessage(),ioe);

          if (m_agentLogger.isFineEnabled())
            m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into exception in checking compressed input " +
              "invalid xml error is being thrown|agent:"+ m_agentLogger.getName()+
                "|emdUrl:"+emdURLStr+
                "|by thread name:" + threadOrig +
                "|upload type:" + typeStr +
                "|trackingKeyStr:" + trackingKeyStr +
                "|streamIDStr:" + streamIDStr +
                "|new thread name:" + newThreadName +
                "|io exception:" + ioe.getMessage(), ioe) ;

          throw new ReceiveException(PbsErrMsgID.EMS4008, INVALID_XML_ERROR, ioe, emdURLStr,ioe.getMessage());
        }

        // Carries the request, stream and resource into processFile and brings back the post-load
        // ID and processing time for the success headers.
        ReceiverData rd = new ReceiverData(request,in,res);

        processFile(rd);
        String emPostLoadID = rd.emPostLoadID;
        Long fileProcessTime = rd.fileProcessTime;

        HashMap<String, String> successHeaders = new HashMap<String, String>();
        successHeaders.put(UPLOAD_RESPONSE_HEADER_NAME,UPLOAD_SUCCESS_HEADER);
        if (emPostLoadID != null)
          successHeaders.put(UPLOAD_EM_POST_LOAD_ID, emPostLoadID);
        if (fileProcessTime != null)
            successHeaders.put(EM_UPLOAD_TIME, fileProcessTime.toString());
        writeResponse(response, successHeaders);
        ret = 0;
      } // Got data to process.
    }//End of receive exception handling into response header
    catch (ReceiveException e)
    {
       String errmsg = e.getMessage();
       hasException = true;
       if ( m_agentLogger.isFineEnabled())
         m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into ReceiveException after processFile|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|new thread name:" + newThreadName +
                    "|errmsg:" + errmsg +
                    "|errorMessage:" + e.getErrorMessage() +
                    "|errorCode:" + e.getErrorCode() ,e);

       // Every ReceiveException reaches updateAgentCommStats before the reply is chosen from its
       // error code.
       updateAgentCommStats(emdURLStr, e.getErrorMessage(), e.getErrorCode(), typeStr);

       if (e.getErrorCode() == SERVER_INTERNAL_ERROR)
       {
        if ( m_agentLogger.isFineEnabled())
          m_agentLogger.info("SingleAgentLogs: Receiver|doPost|got into internal server error|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|new thread name:" + newThreadName +
                    "|errmsg:" + errmsg +
                    "|errorMessage:" + e.getErrorMessage() +
                    "|errorCode:" + e.getErrorCode() +
                    "|header:" + UPLOAD_ERROR_HEADER ,e);

         writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME, UPLOAD_ERROR_HEADER + "::Upload Error for upload type " + typeStr +
                      ": " + e.getErrorMessage() + " (code=" + e.getErrorCode() + ")" ) ;
         return;
       }
       if (e.getErrorCode() == DYNAMIC_PROP_ERROR)
       {
         //Receiver data contains alerts that had dynamic property values for which targets cant be found.
         // Send them over header parameter.
         if ( m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into sending response with upload error header in case of DYNAMIC_PROP_ERROR|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|new thread name:" + newThreadName +
                    "|errmsg:" + errmsg +
                    "|errorMessage:" + e.getErrorMessage() +
                    "|errorCode:" + e.getErrorCode() +
                    "|header:" + UPLOAD_DYN_PROP_ERR_HEADER +
                    "|targetId:" + e.getTargetId() +
                    "|targetType:" + e.getTargetType() ,e);

         // Commas inside the target id and type are escaped as backslash-comma so the agent can
         // split the three fields. For example, id a,b and type t give DYNPROP_ERROR::a\,b,t,900.
         writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME, UPLOAD_DYN_PROP_ERR_HEADER + "::" +
                      e.getTargetId().replaceAll(",","\\\\," ) + "," +
                      e.getTargetType().replaceAll(",","\\\\," ) + "," +
                      e.getErrorCode()) ;
         return;
       }
       if (e.getErrorCode() == INVALID_XML_ERROR)
       {
        if ( m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into invalid xml error|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|new thread name:" + newThreadName +
                    "|errmsg:" + errmsg +
                    "|errorMessage:" + e.getErrorMessage() +
                    "|errorCode:" + e.getErrorCode() +
                    "|header:" + UPLOAD_XML_ERROR_HEADER ,e);

         writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME, UPLOAD_XML_ERROR_HEADER + "::" + e.getErrorMessage() ) ;
         return;
       }
       // Both codes tell the agent to back off with reason FATAL_ERROR_ followed by the message,
       // and count one reject in the performance stats at the resource's priority.
       if ((e.getErrorCode() == FATAL_CONN_ERROR) || (e.getErrorCode() == RECOVERABLE_EXCEPTION))
       {
         // Fatal connection error or recoverable exception: back off the agent.
         int time = m_resMgr.getBackoffTime(typeStr, emdURLStr);
         String msg = UPLOAD_BACKOFF_HEADER + "::" + time;
         HashMap<String, String> map = new HashMap<String, String>();
         map.put(UPLOAD_RESPONSE_HEADER_NAME, msg) ;
         String headerFailureMessage = e.getMessage();
         map.put(AGENT_FAILURE_REASON, UploadProtocol.BackOffHeaderValue.FATAL_ERROR + "_" + headerFailureMessage );
         if ( m_agentLogger.isFineEnabled())
          m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into either fatal conn error or recoverable exception. Sending backoff.|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|new thread name:" + newThreadName +
                    "|errmsg:" + errmsg +
                    "|errorMessage:" + e.getErrorMessage() +
                    "|errorCode:" + e.getErrorCode() +
                    "|header:" + UPLOAD_BACKOFF_HEADER +
                    "|failureMessage:" + UploadProtocol.BackOffHeaderValue.FATAL_ERROR + "_" + headerFailureMessage,e );

         writeResponse(response, map);

         try
         {
           PerformanceManager.updatePerfStats("PERF_AGENT_REJECTS",emdURLStr,typeStr,res.getPriority(),0,1,0,0,0,0,"Loader already processing request.",null);
         }
         catch(Exception ex)
         {
           m_log.severe("exception updating performane stats :"+ex.getMessage(),ex);
         }
         return;
       }
       // A config collection failure still reports SUCCESS so the upload is not retried. The
       // failed target names are joined with commas, and deleteCharAt drops the trailing comma;
       // for example, t1 and t2 give t1,t2, in the map's own order.
       if (e.getErrorCode() == CFG_COLLECTION_ERROR)
       {
        /**
         * Don't discard the upload for a config collection failure; report
         * success along with the list of failed targets.
         */
          HashMap<String, String> map = new HashMap<String, String>();
          map.put(UPLOAD_RESPONSE_HEADER_NAME, UPLOAD_SUCCESS_HEADER);

          StringBuilder failedTargetSb = new StringBuilder();
          HashMap<String, String> failedTargets = e.getFailedTargets();

        if(m_log.isFineEnabled())
             m_log.fine("config collection failure information : " + failedTargets.toString() +", trackingKeyStr : " +trackingKeyStr);

          Iterator<String> iterator = failedTargets.keySet().iterator();
          while(iterator.hasNext())
          {
            failedTargetSb.append(iterator.next()).append(",");
          }
          failedTargetSb.deleteCharAt(failedTargetSb.length()-1);
          map.put(UploadProtocol.UPLOAD_NOTIF_CONFIG_ERRORS.getHeaderName(), failedTargetSb.toString());

          if ( m_agentLogger.isFineEnabled())
                m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into " +
                        "CFG_COLLECTION_ERROR but still returns success in upload response." +
                        " Notifies failed targets" +
                        "|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|new thread name:" + newThreadName +
                    "|errmsg:" + errmsg +
                    "|errorMessage:" + e.getErrorMessage() +
                    "|errorCode:" + e.getErrorCode() +
                    "|header:" + UPLOAD_SUCCESS_HEADER +
                    "|notify header:" + UploadProtocol.UPLOAD_NOTIF_CONFIG_ERRORS.getHeaderName() +
                    "|failureMessage:" + failedTargetSb.toString() ,e );

          writeResponse(response, map);
            return;
       }

       // Alert load failures report INTERNAL_ERROR with the code and list the failed targets,
       // comma-joined, in UPLOAD_ALERT_ERROR_INFO.
       if (e.getErrorCode() == LOAD_ALERT_ERROR)
       {
         /**
          * Handle load alert error -
          * return an error header along with the list of failed targets.
          */
          HashMap<String, String> map = new HashMap<String, String>();
          map.put(UPLOAD_RESPONSE_HEADER_NAME, UPLOAD_ERROR_HEADER + "::" + e.getErrorMessage() + " (code=" + e.getErrorCode() + ")");

          StringBuilder failedTargetSb = new StringBuilder();
          HashMap<String, String> failedTargets = e.getFailedTargets();

          if(m_log.isFineEnabled())
             m_log.fine("load alert failure information : " + failedTargets.toString() +", trackingKeyStr : " +trackingKeyStr);

          Iterator<String> iterator = failedTargets.keySet().iterator();
          while(iterator.hasNext())
          {
            failedTargetSb.append(iterator.next()).append(",");
          }
          failedTargetSb.deleteCharAt(failedTargetSb.length() - 1);
          map.put("UPLOAD_ALERT_ERROR_INFO", failedTargetSb.toString());

          if ( m_agentLogger.isFineEnabled())
                m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into " +
                        "LOAD_ALERT_ERROR and returns UPLOAD_ERROR_HEADER." +
                        " Notifies failed targets" +
                        "|agent:"+ m_agentLogger.getName()+
                    "|emdUrl:"+emdURLStr+
                    "|by thread name:" + threadOrig +
                    "|upload type:" + typeStr +
                    "|trackingKeyStr:" + trackingKeyStr +
                    "|streamIDStr:" + streamIDStr +
                    "|new thread name:" + newThreadName +
                    "|errmsg:" + errmsg +
                    "|errorMessage:" + e.getErrorMessage() +
                    "|errorCode:" + e.getErrorCode() +
                    "|header:" + UPLOAD_ERROR_HEADER +
                    "|notify header:" + "UPLOAD_ALERT_ERROR_INFO" +
                    "|failureMessage:" + failedTargetSb.toString() ,e );

          writeResponse(response, map);
          return;
       }

       // Uploads with invalid targets get DISCARD_UPLOAD, telling the agent to drop the file
       // rather than resend it.
       if (e.getErrorCode() == INVALID_TARGET_ERROR)
       {
              if ( m_agentLogger.isFineEnabled())
           m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into sending response with upload error header in case of upload getting INVALID_TARGET_ERROR with errorMessage and errorCode. This will go in badfile|agent:"+ m_agentLogger.getName()+
                     "|emdUrl:"+emdURLStr+
                     "|by thread name:" + threadOrig +
                     "|upload type:" + typeStr +
                     "|trackingKeyStr:" + trackingKeyStr +
                     "|streamIDStr:" + streamIDStr +
                     "|new thread name:" + newThreadName +
                     "|errorMessage:" + e.getErrorMessage() +
                     "|errorCode:" + e.getErrorCode() +
                     "|header:" + UPLOAD_DISCARD_HEADER  ,e) ;
              writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME, UPLOAD_DISCARD_HEADER + "::" + e.getErrorMessage() + " (code=" + e.getErrorCode() + ")") ;
         return;
       }

       //unknown errCode received - log a high impact message.
       m_log.severe("LOADER ERROR: Exception with unknown error code detected (code=" + e.getErrorCode() +
                    ", msg=" + e.getErrorMessage() + ")", e);

       if ( m_agentLogger.isFineEnabled())
         m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into LOADER ERROR: Exception with unknown error code detected " +
              "and returns UPLOAD_ERROR_HEADER." +
              "|agent:"+ m_agentLogger.getName()+
            "|emdUrl:"+emdURLStr+
            "|by thread name:" + threadOrig +
            "|upload type:" + typeStr +
            "|trackingKeyStr:" + trackingKeyStr +
            "|streamIDStr:" + streamIDStr +
            "|new thread name:" + newThreadName +
            "|errmsg:" + errmsg +
            "|errorMessage:" + e.getErrorMessage() +
            "|errorCode:" + e.getErrorCode() +
            "|header:" + UPLOAD_ERROR_HEADER  ,e) ;
       //unknown error case - return response with UPLOAD_ERROR_HEADER.
       writeResponse(response, UPLOAD_RESPONSE_HEADER_NAME, UPLOAD_ERROR_HEADER + "::" + e.getErrorMessage() + " (code=" + e.getErrorCode() + ")") ;
       return;

    }//End of receive exception handling
    catch (OutOfMemoryError e)
    {
      hasException = true;
      // The backoff after running out of memory is random between 5000 and 9999 milliseconds,
      // because nextInt(5000) returns 0 to 4999.
      int time = (new Random()).nextInt(5000) + 5000;
      String msg = UPLOAD_BACKOFF_HEADER + "::" + time;
      HashMap<String, String> map = new HashMap<String, String>();
      map.put(UPLOAD_RESPONSE_HEADER_NAME, msg) ;
      map.put(AGENT_FAILURE_REASON, UploadProtocol.BackOffHeaderValue.OUT_OF_MEMORY.toString()+"_"+e.getMessage());

      if ( m_agentLogger.isFineEnabled())
        m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into OutOfMemoryError and returns UPLOAD_BACKOFF_HEADER.|agent:"+ m_agentLogger.getName()+
            "|emdUrl:"+emdURLStr+
            "|by thread name:" + threadOrig +
            "|upload type:" + typeStr +
            "|trackingKeyStr:" + trackingKeyStr +
            "|streamIDStr:" + streamIDStr +
            "|new thread name:" + newThreadName +
            "|header:" + AGENT_FAILURE_REASON +
            "|failureMsg:" + UploadProtocol.BackOffHeaderValue.OUT_OF_MEMORY.toString()+"_"+e.getMessage() ,e) ;

      writeResponse(response, map) ;
      Exception ex = new Exception("Out of memory");
      Util.raiseIncident("EM-03552", null, emdURLStr, ex);
      return;
    }
    //Catch all for other unknown problems.
    catch (Throwable t)
    {
      hasException = true;
      try{
      m_log.severe("Exception has occurred", t);
      t.printStackTrace();
      if(res != null && res.getConnection() != null)
      {
        JDBCUtil.forceTransactionRollback(res.getConnection());
      }
      updateAgentCommStats(emdURLStr, t.getMessage(), -1, typeStr);
    }
    catch(Throwable tt)
    {
      m_log.severe("Exception has occurred", tt);
    }
  if ( m_agentLogger.isFineEnabled())
      m_agentLogger.fine("SingleAgentLogs: Receiver|doPost|got into catch of Throwable and returns servlet exception|agent:"+ m_agentLogger.getName()+
              "|emdUrl:"+emdURLStr+
              "|by thread name:" + threadOrig +
              "|upload type:" + typeStr +
              "|trackingKeyStr:" + trackingKeyStr +
              "|streamIDStr:" + streamIDStr +
              "|new thread name:" + newThreadName +
              "|ThrowableMessage:" +t.getMessage() ,t) ;
      throw new ServletException(t.getMessage());

    }
    finally
    {

      // Runs on every path after the handshake. It traces the status, rolls back after an
      // exception, releases the resource so its capacity returns to the manager, closes the
      // stream, restores the thread name and ends the activity.
      traceAgent(emdURLStr, typeStr, request.getParameter(TRACKING_KEY), request.getParameter(STREAM_ID),ret);

    	/*
    	 * Resource may be null if an exception occurs.
    	 */
	if ( res != null)
	{
	    /**
	     * If an exception happened, then roll back any partial changes
	     */
	    if ( hasException && (res.getConnection() != null))
	    {
		try
		{
		    // Ignoring eventual failures to rollback...
		    // this may get invoked when the connection would have
		    // already failed.
		    //
		    JDBCUtil.forceTransactionRollback(res.getConnection());
		}
		catch(Throwable tt)
		{
		    m_log.severe("Exception during force rollback" , tt);
		}
	    }

	    m_resMgr.releaseResource(res);
	}

	if ( in != null)
	{
	    //Release the input stream
	    in.close();
	}

        /** DBTime instrumentation **/
        Thread.currentThread().setName(threadOrig);

        //Notify observability of the activity end.
        ActivityManager.onActivityEnd();
    }
  }


  /**
   * Parses one upload through RequestMapper and fills rd with the post-load ID and processing
   * time. Each failure is turned into a ReceiveException code for doPost. The catch order matters:
   * SAXParseException comes before SAXException, and UTFDataFormatException before Exception.
   */
  private void processFile(ReceiverData rd)
          throws ReceiveException, SAXParseException
  {
  	String queryStr = null;

    String typeStr = null;
    String emdURLStr = null;
    String trackingKeyStr = null;
    String streamIdStr = null;


    // A receiver disabled after doPost's check is reported as a server configuration error.
    if (m_disableLoader)
      throw new ReceiveException(PbsErrMsgID.EMS4009, SERVER_CONFIG_ERROR);

    HttpServletRequest req = rd.req;
    InputStream in = rd.in;
    Resource res = rd.res;

    queryStr = req.getQueryString();

    // Without a query string the type, URL, tracking key and stream id all stay null and are
    // passed to RequestMapper as null.
    if (queryStr != null)
    {
      //parse the query parameter
      typeStr =  req.getParameter(TYPE_STRING);
      emdURLStr = req.getParameter(EMDURL_NAME);
      if (emdURLStr == null)
      {
      	// The agent URL may come from the X-ORCL-EMUR header when the parameter is missing.
      	emdURLStr = req.getHeader("X-ORCL-EMUR");
      }

      trackingKeyStr = req.getParameter(TRACKING_KEY);
      if (trackingKeyStr == null)
      {
        // A missing tracking key is replaced by the current time in java.sql.Timestamp text form,
        // so log lines still have a key.
        java.util.Date now = Calendar.getInstance().getTime();
        trackingKeyStr = new java.sql.Timestamp(now.getTime()).toString();
      }

      streamIdStr = req.getParameter(STREAM_ID);
      if (streamIdStr == null)
      {
        // A missing stream id defaults to "1".
        streamIdStr = "1";
      }

      if (m_log.isFineEnabled())
        m_log.fine("EMDURL is: " + emdURLStr
                 + " trackingKey=" + trackingKeyStr
  	      + " streamId=" + streamIdStr );
    }

    // create 'request mapper' -> collects request data upfront
    try
    {

      RequestMapper requestMapper = new RequestMapper();

      requestMapper.init(
      	typeStr,
      	emdURLStr, trackingKeyStr, streamIdStr,
      	in, m_svltCfg.getServletContext(), res, this.isPS2PlusAgent(req), req.getParameter(UploadProtocol.AGENT_VERSION_PARAM.getParameterName()));

      long fileProcessBeginTime = System.currentTimeMillis();
      try {
        requestMapper.processAll(res, fileProcessBeginTime);
      } finally {
        // The duration is recorded in the finally, so even failed uploads report how long
        // processing ran before failing.
        long fileProcessDuration =  System.currentTimeMillis() - fileProcessBeginTime;
        rd.fileProcessTime = fileProcessDuration;
        if (m_targetWhiteListPerfLogger.isFineEnabled()) {
        	m_targetWhiteListPerfLogger.fine("TargetWhiteListPerfLogs: Receiver|processFile|specifying upload file processing duration " +
        			"|emdUrl:" + emdURLStr + "|upload type:" + typeStr + "|trackingKeyStr:" + trackingKeyStr +
        			"|streamIdStr:" + streamIdStr +
        			"|fileProcessDuration:" + fileProcessDuration
        	);
        }
      }

      //Get the EM Post Load ID
      rd.emPostLoadID = requestMapper.getEMPostLoadID();

    }
    catch(SAXParseException e)
    {
      m_log.severe("Upload failed XML error: " + "emdURL=" + emdURLStr + " trackingKey=" + trackingKeyStr
        + " " + TYPE_STRING + "=" + typeStr + " e=" + e, e);
      // Malformed XML and bad UTF data both map to INVALID_XML_ERROR, which doPost answers with
      // XML_ERROR.
      throw new ReceiveException(PbsErrMsgID.EMS4010, INVALID_XML_ERROR,e, emdURLStr,e.getMessage());
    }
    catch(UTFDataFormatException e)
    {
      m_log.severe("Upload failed XML error: " + "emdURL=" + emdURLStr + " trackingKey=" + trackingKeyStr
      + " " + TYPE_STRING + "=" + typeStr + " e=" + e, e);
      throw new ReceiveException(PbsErrMsgID.EMS4010, INVALID_XML_ERROR,e, emdURLStr,e.getMessage());
    }
    catch(ReceiveException e)
    {
      m_log.severe("Upload failed: " + "emdURL=" + emdURLStr + " trackingKey=" + trackingKeyStr
        + " " + TYPE_STRING + "=" + typeStr + " e=" + e, e);
      throw e;
    }
    catch(SAXException saxEx)
    {
      m_log.severe("Upload failed: " + "emdURL=" + emdURLStr + " trackingKey=" + trackingKeyStr
        + " " + TYPE_STRING + "=" + typeStr + " e=" + saxEx, saxEx);
      // Other SAX failures and any other Exception map to SERVER_INTERNAL_ERROR.
      throw new ReceiveException(SERVER_INTERNAL_ERROR, saxEx, PbsErrMsgID.EMS4010, new Object[] {emdURLStr, saxEx.getMessage()});
    }
    catch(Exception e)
    {
      m_log.severe("Upload failed: " + "emdURL=" + emdURLStr + " trackingKey=" + trackingKeyStr
        + " " + TYPE_STRING + "=" + typeStr + " e=" + e, e);
      throw new ReceiveException(PbsErrMsgID.EMS4010, SERVER_INTERNAL_ERROR,e, emdURLStr,e.getMessage());
    }
    catch(Throwable t)
    {
      m_log.severe("Error in processFile " + t.getMessage());
      // Errors such as OutOfMemoryError are rethrown unchanged, so doPost's own OutOfMemoryError
      // handler can send a backoff.
      throw t ;
    }
  } // processFile


  /**
   *Returns the ConnectionService object that is initialized at the time of deploy
   * by taking the info from the connection configuration file
   *
   * @return Connection Service object
   */
  public static ConnectionService getConnectionService()
  {
    return ConnectionService.getInstance();
  }

  /**
   * Read the existing loader status information. This will be used to ensure
   * the loader can be excluded from running on this OMS.
  * @return boolean flag indicating loader/receiver disabled on the OMS.
  */
  public static boolean isLoaderDisabled()
  {
    return m_disableLoader;
  }

  /*
   * Blocked Agents Methods:
   */
  private static void registerBlockUnblockAgentCallback() {
    // One handler serves all four admin messages, which block or unblock agents, refresh the agent
    // cache and change the receive thread limit.
    IAdminMsgCallback handler = new HandleBlockAgentMessage();
    RegisterAdminMsgHandler.registerCallback("BLOCK_AGENT", handler);
    RegisterAdminMsgHandler.registerCallback("UNBLOCK_AGENT", handler);
    RegisterAdminMsgHandler.registerCallback("REFRESH_AGENT_CACHE", handler);
    RegisterAdminMsgHandler.registerCallback("oracle.sysman.core.gcloader.max_recv_thread", handler);
  }

       private static void registerDeleteAgentCallback(){
       if (m_log.isFineEnabled())
           m_log.fine("Registering Delete Agent callback to clear the agent key cache.");
    IAdminMsgCallback handler = new HandleDeleteAgentMessage();
        RegisterAdminMsgHandler.registerCallback("DELETE_AGENT", handler);
    }

    //Clear the Receiver Cache.
    public static void clearCacheForDeletAgent(String emdUrl) {
      if (m_log.isFineEnabled())
      m_log.fine("Clearing Cache for Agent: " + emdUrl);
      // Drops the agent's key from the handshake cache so a deleted agent is not recognised by its
      // cached key.
      AbstractOMSHandshake.getInstance(m_svltCfg.getServletContext()).removeAgentKeyFromCache(emdUrl);
    }

    /**
     * The entry is keyed by host:port, so http and https URLs for the same host and port share one
     * block. A pool name, if given, is blocked with the same reason.
     */
    public static void addBlockedAgent(String emdUrl, String blockedReason, String poolName) {
      synchronized (blkAgentsLockObj) {
      m_blockedAgents.put(getAgentName(emdUrl), blockedReason);
      if (m_log.isFineEnabled())
        m_log.fine("Blocked Agent: " + emdUrl + " Blocking reason is: " + blockedReason);
      if (poolName != null) {
        m_blockedPools.put(poolName, "Pool blocked: " + blockedReason);
        if (m_log.isFineEnabled())
          m_log.fine("Blocked Pool: " + poolName + " Blocking reason is: " + blockedReason);
      }
      }
    }

  /**
   * Either argument may be null, and each removal is skipped when its argument is null.
   */
  public static void removeBlockedAgent(String emdUrl, String poolName) {
      synchronized (blkAgentsLockObj) {
        if (emdUrl != null) {
      m_blockedAgents.remove(getAgentName(emdUrl));
          if (m_log.isFineEnabled())
      m_log.fine("Unblocked Agent: " + emdUrl);
        }
        if (poolName != null) {
          m_blockedPools.remove(poolName);
          if (m_log.isFineEnabled())
            m_log.fine("Unblocked Pool: " + poolName);
        }
      }
    }

  public static String getBlockedReason(String emdUrl) {
    synchronized (blkAgentsLockObj) {
      return m_blockedAgents.get(getAgentName(emdUrl));
    }
  }

  public static boolean isAgentBlocked(String emdUrl) {
    return isAgentBlocked(emdUrl, false);
  }

  /**
   * When isAgentName is true the argument is already a host:port name and is not parsed as a URL.
   */
  public static boolean isAgentBlocked(String name, boolean isAgentName) {
      if (m_log.isFineEnabled())
        m_log.fine("isAgentBlocked args: name: " + name + " isAgentName: " + isAgentName);
    if (isAgentName) {
      synchronized (blkAgentsLockObj) {
        return m_blockedAgents.containsKey(name);
      }
    } else {
      synchronized (blkAgentsLockObj) {
        return m_blockedAgents.containsKey(getAgentName(name));
      }
  }
  }
  /**
   * Returns true when the agent or its pool is blocked, writing the block reply through
   * writeAgentBlockResponse. An empty URL, or one without a name, counts as not blocked.
   */
  private boolean isAgentBlocked(String emdUrl, HttpServletResponse response, String headerName,
                                 String discoveryPluginStr, String  monitoringPluginStr,
                                 Boolean updInv, String poolName) {
    boolean blockWithMismatch = false;
    boolean isAgentBlocked = false;
    boolean isPoolBlocked = false;

    if (LangUtil.isEmpty(emdUrl) || getAgentName(emdUrl) == null) {
    	return false;
    }

    synchronized (blkAgentsLockObj) {
      isAgentBlocked = m_blockedAgents.containsKey(getAgentName(emdUrl));
    }
    blockWithMismatch = m_blockedAgentsInventory.containsKey(getAgentName(emdUrl));

    m_log.fine("isAgentBlocked / blockWithMismatch : " + isAgentBlocked + " / " + blockWithMismatch);
    String blockedReason = getBlockedReason(emdUrl);

    // For a ping from an agent blocked with a mismatch, the block holds only while the reported
    // inventory equals the cached one. Any difference lets the heartbeat through to re-run the
    // plug-in check.
    if(isAgentBlocked && blockWithMismatch && headerName.equals(PING_RESPONSE_HEADER_NAME)){
      boolean sameInv = isBlockedAgentWithSameInventory(emdUrl, discoveryPluginStr, monitoringPluginStr, updInv);
      isAgentBlocked = sameInv;
    }

    if (isAgentBlocked && blockedReason != null && blockedReason.length() > 0) {
      if (m_log.isFineEnabled())
        m_log.fine("Agent " + emdUrl + " is blocked. Blocked reason is: " + blockedReason);

      blockedReason = blockedReason.trim();
      m_agentLogger.warning("SingleAgentLogs:  emd url:"+m_agentLogger.getName()+
                "|is blocked|blockedReason:" + blockedReason);
      writeAgentBlockResponse(response, blockedReason, PING_RESPONSE_HEADER_NAME.equals(headerName));
      return isAgentBlocked;
    }

    // A pool block applies even when the agent itself is not blocked, and it always writes the
    // block reply.
    if (poolName != null) {
            synchronized (blkAgentsLockObj) {
              blockedReason = m_blockedPools.get(poolName);
            }
            if (blockedReason != null) {
              if (m_log.isFineEnabled())
                m_log.fine("Pool " + poolName + " is blocked : " + blockedReason);
              blockedReason = blockedReason.trim();
              m_agentLogger.warning("SingleAgentLogs:  emd url:"+m_agentLogger.getName()+
                        "|pool is blocked|poolName:" + poolName +
                        "|blockedReason:" + blockedReason);
              writeAgentBlockResponse(response, blockedReason, PING_RESPONSE_HEADER_NAME.equals(headerName));
              return true;
  }
  }

    return isAgentBlocked;
  }

  /**
   * Marks the reply with X-ORCL-EMRS AGENT-BLOCK and the reason. Pings get the block time in
   * seconds, for example 180000 ms becomes 180, while uploads get BACKOFF::180000 in milliseconds.
   */
  private void writeAgentBlockResponse(HttpServletResponse response, String reason, boolean forPing) {
      HashMap<String, String> headers = new HashMap<String, String>();
      headers.put("X-ORCL-EMRS", AGENT_BLOCK);
      headers.put(AGENT_FAILURE_REASON, reason);
      if (forPing) {
        headers.put(PING_RESPONSE_HEADER_NAME, Long.toString(TimeUnit.SECONDS.convert(s_blockTime, TimeUnit.MILLISECONDS)));
      } else {
        headers.put(UPLOAD_RESPONSE_HEADER_NAME, String.format("%s::%d", UPLOAD_BACKOFF_HEADER, s_blockTime));
      }

      writeResponse(response, headers);
    }

    /**
     * Picks the statistic category from the upload type: metadata gives 1, alert gives 2, and
     * anything else gives the ping category 0.
     */
    private void updateAgentCommStats(String reqUrl, String errMsg, int errCode, String typeStr) {
    	int statType = UPLOAD_STAT_TYPE_PING;
    	if (METADATA_STRING.equals(typeStr))
    		statType = UPLOAD_STAT_TYPE_METADATA;
		else if (SEVERITY_STRING.equals(typeStr))
			statType = UPLOAD_STAT_TYPE_SEVERITY;

    }

    /*
     * Agent skew Methods
     */

    /**
     * Validates the skew between Agent and OMS/repository for incoming HB/Upload request
     * @param req
     * @param emdUrl
     * @param agentTime
     * @return
     */
    public static long validateAgentSkew(HttpServletRequest req, String emdUrl, String agentTime) {
      if (!s_enableAgentSkewCheck)
        return 0;
      String agentTZ = null;
      try {
        if (req != null)
          agentTZ = req.getParameter(AGENT_TZ);

        if (agentTZ != null) {
          // for first heart beat, timezone will be given
          return validateAgentSkew(agentTZ, agentTime);
        } else {
          // get the timezone from handshake cache
          agentTZ = OMSHandshake.instance(m_svltCfg.getServletContext()).getAgentTzrgn(emdUrl,true);

          return validateAgentSkew(agentTZ, agentTime);
        }
      } catch (Exception ex) {
        if (m_log.isFineEnabled())
          m_log.fine("Could not get OMSAgentSkew for agentTZ: " + agentTZ + " agentTime: " +
                agentTime, ex);
        return 0;
      }
    }

    /**
     * The skew is returned only when it exceeds the configured limit, and 0 otherwise.
     */
    private static long validateAgentSkew(String agentTZ, String agentTime) throws Exception {
      if (agentTZ == null)
        return 0;

      long skew = Receiver.getOMSAgentSkew(agentTZ, agentTime);
      if (skew > s_agentSkewBlockPingUpload)
        return skew;

      return 0;
    }

    /**
     * The reference time is the OMS clock corrected by the repository offset. The agent's time
     * string is parsed in the agent's zone, and the difference is divided into whole minutes,
     * truncated toward zero. For example, agent 10:30 against a corrected 10:00 gives 30.
     */
    private static long getOMSAgentSkew(String agentTZ, String agentTime) throws Exception {
      long skewMins = 0;
      long currTime =  System.currentTimeMillis() + Receiver.getOMSReposSkew();

      SimpleDateFormat s = Receiver.getDateFormatObject(agentTZ);
      if(s != null) {
        Date agentPingTime;
        // SimpleDateFormat is not thread-safe, and each instance is shared through the cache, so
        // parsing holds the instance's lock.
        synchronized (s) {
          agentPingTime = s.parse(agentTime);
        }
        skewMins = (agentPingTime.getTime() - currTime) / 60000;
      } else {
      	// When no formatter can be built for the zone, the repository converts the agent time from
      	// its zone to UTC and returns the difference in minutes; on any error the skew stays 0.
      	if(m_log.isFineEnabled())
      		m_log.fine("Agent Timezone:" + agentTZ + " not found in Java. Getting skew from repository.");

        Connection conn = null;
        PreparedStatement ps = null;
        final String sql = "select (mgmt_global.TO_UTC(to_date(?," +
        "'YYYY-MM-DD HH24:MI:SS'),?) - mgmt_global.SYSDATE_UTC)*24*60 from dual";
        ResultSet rs = null;
        try {
          conn = Receiver.getConnectionService().getPrivateConnectionNoWaitr();

          ps = conn.prepareStatement(sql);
          ps.setString(1, agentTime);
          ps.setString(2, agentTZ);

          rs = ps.executeQuery();
          if (rs.next())
            skewMins = rs.getInt(1);
        } catch (Exception e) {
          m_log.severe("Could not get OMSAgentSkew for agentTZ: " + agentTZ + " agentTime: " + agentTime, e);
        } finally {
          JDBCUtil.close(conn, ps, rs);
        }
      }

        if(m_log.isFineEnabled())
          m_log.fine("Agent Timezone:"+agentTZ+" Agent time: " + agentTime + " Agent skew is " + skewMins + "(mins)");

        return skewMins;
      }

    /**
     * Double-checked lookup under s_skewCheckObj. Known Java zone IDs get their zone; anything
     * else is read as an offset of [+|-]HH:MM on a UTC zone. A string without exactly one colon
     * returns null, is not cached, and makes the caller ask the repository.
     */
    private static SimpleDateFormat getDateFormatObject(String agentTZ) {
      SimpleDateFormat s = s_dateFormats.get(agentTZ);
      if (s == null) {
        synchronized (s_skewCheckObj) {
          s = s_dateFormats.get(agentTZ);
          if (s == null) {
            TimeZone tz = null;

            if (s_validJavaTimeZones.contains(agentTZ)) {
              s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              tz = TimeZone.getTimeZone(agentTZ);
            }
            else {
              String offsetStr = agentTZ;
              if (agentTZ != null && agentTZ.length() > 0 && (agentTZ.startsWith("+") || agentTZ.startsWith("-")))
                offsetStr = agentTZ.substring(1);
              String arr[] = offsetStr.split(":");
              if (arr == null || arr.length != 2)
                return null;

              // For -05:30: 5 hours and 30 minutes is 330 minutes, which is 19,800,000 ms, negated
              // to -19,800,000. Non-numeric parts throw, and validateAgentSkew turns that into 0.
              int hour = Integer.parseInt(arr[0]);
              int min = Integer.parseInt(arr[1]);
              int offset = ((hour* 60) + min) * 60 * 1000;
              if (agentTZ.startsWith("-"))
                offset = -offset;

              s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              tz  =TimeZone.getTimeZone("UTC");
              tz.setRawOffset(offset);
            }
            s.setTimeZone(tz);
            s_dateFormats.put(agentTZ,s);
          }
          return s;
        }
      }

      return s;
    }

    /**
     * Computed once per JVM. The query returns the repository UTC minus the OMS UTC in whole
     * seconds, times 1000; for example, a repository 2 seconds ahead gives 2000. The value is
     * stored in the finally, so a failed query leaves 0 and is never retried.
     */
    private static long getOMSReposSkew() {
      long skewMs = 0;
      if (s_omsReposSkew == Long.MAX_VALUE)
      {
        synchronized (s_skewCheckObj) {
          if (s_omsReposSkew == Long.MAX_VALUE)
          {
            Connection conn = null;
            PreparedStatement ps = null;
            final String sql = "select (mgmt_global.SYSDATE_UTC - mgmt_global.TO_UTC(to_date(?," +
            "'YYYY-MM-DD HH24:MI:SS'),?))*24*60*60 from dual";
            ResultSet rs = null;
            try {

              SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              TimeZone tz  =TimeZone.getTimeZone("UTC");
              s.setTimeZone(tz);
              String dateStr = s.format(new Date());

              conn = Receiver.getConnectionService().getPrivateConnectionNoWait();

              ps = conn.prepareStatement(sql);
              ps.setString(1, dateStr);
              ps. setString(2, "UTC");


              rs = ps.executeQuery();
              if (rs.next())
                skewMs = rs.getInt(1);

              skewMs *= 1000;
            } catch (Exception e) {
              m_log.severe("Could not get OMS Repository Skew", e);
            } finally {
              s_omsReposSkew = skewMs;
              JDBCUtil.close(conn, ps, rs);
            }
            if (m_log.isFineEnabled())
              m_log.fine("OMS Repository Skew is " + s_omsReposSkew + "(ms)");
          }
        }
      }
      return s_omsReposSkew;
    }

    public static long getAgentSkewLimit() {
      return s_agentSkewBlockPingUpload;
    }


    /**
     * Runs once under blkAgentsLockObj. It loads every blocked agent keyed by host:port; rows with
     * code BBPM also go into the mismatch cache with no plug-in strings. It then reads the skew
     * check flag and limit, reusing the same connection.
     */
    public static void initializeBlockedAgents() {
      synchronized (blkAgentsLockObj) {

        if (s_isblkAgentsInitialzed)
          return;

        Connection conn = null;
        Statement st = null;

        final String sql = "select t.emd_url, b.blocked_reason_msg, b.blocked_code from " +
        "mgmt_targets t, mgmt_blocked_agents b where t.target_guid = b.target_guid";
        ResultSet rs = null;

        try {
          conn = Receiver.getConnectionService().getPrivateConnectionNoWait();

          st = conn.createStatement();

          rs = st.executeQuery(sql);
          while(rs.next()) {
            m_blockedAgents.put(Receiver.getAgentName(rs.getString(1)), rs.getString(2));
            if(rs.getString(3) != null && rs.getString(3).equals("BBPM")) {
                Receiver.addBlockedAgentWithInventory(rs.getString(1),null,null, false);
            }
          }

        s_isblkAgentsInitialzed = true;
        } catch (Exception e) {
          m_log.severe("Could not get blocked agents from repository.", e);
        } finally {
          JDBCUtil.close(st, rs);
        }
        if (m_log.isFineEnabled())
          m_log.fine("Blocked agents retrived from repository: " + m_blockedAgents);

        final String sql1 = "select parameter_name , parameter_value from " +
        "mgmt_parameters where parameter_name in ('AGENT_SKEW_CHECK_ENABLED','AGENT_SKEW_BLOCK_PING_UPLOAD')";
        rs = null;

        try {
          st = conn.createStatement();

          rs = st.executeQuery(sql1);
          while(rs.next()) {

            // Only the value Y enables the skew check, and the limit is parsed as a whole number
            // of minutes.
            if(rs.getString(1).equals(AGENT_SKEW_CHECK_ENABLED)) {
              if(rs.getString(2).equals("Y")) {
                s_enableAgentSkewCheck = new Boolean(true) ;
              }
            } else if(rs.getString(1).equals(AGENT_SKEW_BLOCK_PING_UPLOAD)) {
              s_agentSkewBlockPingUpload = new Long(rs.getString(2)).longValue();
            }
          }
        } catch (Exception e) {
          m_log.severe("Could not get " + AGENT_SKEW_CHECK_ENABLED +" from repository", e);
        } finally {
          JDBCUtil.close(conn, st, rs);
        }
        if (m_log.isFineEnabled())
          m_log.fine(AGENT_SKEW_CHECK_ENABLED + " is " + s_enableAgentSkewCheck + " " + AGENT_SKEW_BLOCK_PING_UPLOAD + " is " + s_agentSkewBlockPingUpload);
      }
    }

    /**
     * The first call reads the repository; later calls use the cached value, because the read
     * never returns 0.
     */
    public static int isAgentBlockEnabled() {

      // read the value from memory, if not found, go to DB .

      int check = s_blockCheckEnabled;

      if (check == 0) {
        check = getAgtBlockFlagFromDB();
      s_blockCheckEnabled = check;
      }
      return check;
    }

    /**
     * The last row read wins. A value of true disables blocking, while no row or a query error
     * keeps blocking enabled.
     */
    private static int getAgtBlockFlagFromDB() {
      Connection conn = null;
      Statement st = null;
      ResultSet rs = null;
      String result = "noValue";
      int resultVal = Receiver.BLOCK_ENABLED;

      try {
        conn = Receiver.getConnectionService().getPrivateConnection();
        st = conn.createStatement();
        rs = st.executeQuery(Receiver.AGT_BLOCK_ENABLED_SQL);
        while(rs.next()) {
          result = rs.getString(1);
        }

        if(result.equals("true")) {
          resultVal = Receiver.BLOCK_DISABLED;
        }

      } catch (Exception e) {
        resultVal = Receiver.BLOCK_ENABLED;
        m_log.severe("block enabled", e);
      } finally {
        JDBCUtil.close(st, rs);
        JDBCUtil.close(conn);
      }
      if (m_log.isFineEnabled())
        m_log.fine("Blocked agents flag retrived from repository: " + result);

      return resultVal;
    }

    private static String getAgentName(String emdUrl) {
      try {
        URL u = new URL(emdUrl);
        return u.getHost() + ":" + u.getPort();
      }
      catch(Exception ex) {
        m_log.severe("Invalid " + EMDURL_NAME + " " + emdUrl, ex);
        return emdUrl;
      }
    }


    /**
     * "*" enables the data dump for every agent; otherwise the URL must match a listed key
     * exactly.
     */
    public static boolean isDumpAgent(String emdUrl)
  {
       if(m_dumpAgentList != null &&  m_dumpAgentList.containsKey("*")) {
      return true;
    }
    if(m_dumpAgentList != null && emdUrl != null) {
        return m_dumpAgentList.containsKey(emdUrl);
    }
    return false;

  }

    /**
     * An entry of "*" traces all agents. Otherwise an agent is traced when an entry equals its URL
     * ignoring case, or appears anywhere inside the URL.
     */
    static  boolean isTraceEnabled(String emdUrl)
  {
       if(m_traceAgentList != null) {
         Iterator<String> iter  = m_traceAgentList.iterator();
         while(iter.hasNext()) {
           String traceAgent =  iter.next();
           if(traceAgent.equals("*"))
        	         return true;
           else if(traceAgent.equalsIgnoreCase(emdUrl))
             return true;
          else if(emdUrl.contains(traceAgent))
             return true;
         }
    }
    return false;
  }

  /**
   * Any exception is swallowed, so tracing can never change an upload's outcome.
   */
  public void traceAgent(String emdUrl, String typeStr, String trackingKeyStr, String streamIdStr, int status) {
    try {
      if(isTraceEnabled(emdUrl))
        PerformanceManager.updatePerfStats("PA_T",emdUrl,typeStr,0,0,0,0,0,0,status,trackingKeyStr,streamIdStr);
    }
    catch(Exception e) {

    }
  }

    public static String getOMSName(){
      return s_OMSName;
  }

      /**
       * The procedure receives host, port and URL and returns the GUID and the manage status; an
       * SQL NULL status reads as 0. On any failure both slots stay null, so callers treat the
       * agent as unknown.
       */
      public static String[] getAgentGuid(Connection nregConn, String emd_url) {
        ResultSet rs = null;
        String agentGuid = null;
        Integer manageStatus = 0;
        CallableStatement cstmt = null;
        String returnStr[] = new String[2];
        URL url = null;

        try {
          url = URLUtil.getURL(emd_url);
          String host = url.getHost();
          int port = url.getPort();
          cstmt = nregConn.prepareCall(GET_AGENT_SQL);
          cstmt.setString(1, host);
          cstmt.setInt(2, port);
          cstmt.setString(3, emd_url);
          cstmt.registerOutParameter(4, Types.VARCHAR);
          cstmt.registerOutParameter(5, Types.INTEGER);
          cstmt.execute();

          agentGuid = cstmt.getString(4);
          manageStatus=cstmt.getInt(5);
          returnStr[0] = agentGuid;
          returnStr[1] = manageStatus.toString();

        } catch (SQLException e) {
          if (m_log.isFineEnabled())
            m_log.fine("Could not get agent GUID with given emdURL:" + emd_url, e);
          return returnStr;
        } catch (Exception e1) {
          if (m_log.isFineEnabled())
            m_log.fine("Could not get agent GUID with given emdURL:" + emd_url, e1);
          return returnStr;
        } finally {
          JDBCUtil.close(cstmt, rs);
        }
      return returnStr;
      }

    /**
     * Returns true when any availability row for the agent's URL shows it unreachable with
     * sub-status 49. Lookup errors count as not under migration.
     */
    private boolean isAgentUnderMigration(Connection conn, String emdUrl) {

            boolean returnVal = false;
            ResultSet rs = null;
            PreparedStatement st = null;

            final String agentMigrationQry = " select current_status, NVL(current_sub_status, -1) current_sub_status  " +
                    "from em_current_availability ca, mgmt_targets t " +
                    " where t.target_guid=ca.target_guid and " +
                    " t.target_type='oracle_emd' and t.emd_url = ?";


            try {
              st = conn.prepareStatement(agentMigrationQry);
              st.setString(1, emdUrl);

              rs = st.executeQuery();

              while(rs.next()) {
                int currentStatus = rs.getInt(1);
                int subStatus = rs.getInt(2);

                if(m_log.isFineEnabled())
                  m_log.fine(" Current status/sub_status : " + currentStatus + " / " + subStatus + "  for emdURL : " + emdUrl);

                if(currentStatus == TargetConstants.AvailablityStates.AVAIL_UNREACHABLE.getValue() &&  subStatus == 49) {
                  returnVal = true;

                }
              }
            } catch (Exception e) {
              returnVal = false;
              m_log.severe("Default: Not under migration.  Could not get status for emdURL : " + emdUrl, e);
            } finally {
              JDBCUtil.close(st, rs);
            }

            if(m_log.isFineEnabled())
              m_log.fine("Agent " + emdUrl + " is under migration = " + returnVal);

            return returnVal;
        }

        /**
         * Matches target_name against the host:port agent name, so callers must pass getAgentName
         * output.
         */
        private static final String BOUNCE_CTR_SQL =
                "SELECT ping.bounce_ctr " +
                        "  FROM mgmt_emd_ping ping, mgmt_targets tgt " +
                        " WHERE tgt.target_guid = ping.target_guid " +
                        "   AND tgt.target_type = 'oracle_emd' " +
                        "  AND tgt.target_name = ? ";

        private static final String POOL_PRIMARY_AGENT_SQL =
                "SELECT emd_url " +
                        "  FROM mgmt_targets tgt " +
                        " WHERE tgt.target_type = 'oracle_emd_pool' " +
                        "  AND tgt.target_name = ? ";

        private static final String AGENT_VER_SQL =
         "SELECT prop.target_version "+
          " FROM mgmt_targets tgt, em_global_target_properties prop"+
          " WHERE tgt.target_guid = prop.target_guid "+
          "  AND tgt.target_type = 'oracle_emd' "+
          "  AND tgt.emd_url = ?";


        /**
         * The eight parameters are, in order: agent URL, reason text, reason NLS id, block code,
         * discovery inventory, monitoring inventory, update flag and pool name. Callers use
         * setNull for the absent ones.
         */
        private static final String BLOCK_AGT_SQL =
                "BEGIN mgmt_admin_data.block_agent( " +
                " p_agent_guid => mgmt_target.get_agent_guid_from_emd_url( ? ), " +
                " p_blocked_reason => ?, " +
                " p_blocked_reason_nlsid => ?, " +
                " p_blocked_code => ?, " +
                " p_agt_disc_inv => ?, " +
                " p_agt_mon_inv => ?, " +
                "p_plugin_upd_inv_flag => ?, " +
                "p_pool_name => ? " +
                "); " +
                " END;  ";

        /**
         * Parameters 1 to 3 are host, port and URL; 4 and 5 are the GUID and manage status
         * returned as out parameters.
         */
        private static final String GET_AGENT_SQL =
                "begin emd_loader.get_agent_detail(?,?,?,?,?); end;";

        private static final String INSERT_MISMATCH_SQL =
                "begin em_target.record_mismatch_plugins( " +
                " p_agent_guid => ?, " +
                " p_mismached_plugins => ? " +
                "); end;";

        private static final String UPDATE_TARGET_TYPE_VER_CHANGE_SQL =
                "begin em_target.update_meta_ver( " +
                " p_agent_guid =>?, " +
                " p_target_type_ver_list => ? " +
                "); end;";

        /**
         * Names of the database collection types that JDBCUtil.setArray uses to bind the metadata
         * and mismatch arrays.
         */
        private static String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
        private static String EM_PLUGIN_MISMATCH_LIST = "EM_PLUGIN_MISMATCH_LIST";

        /**
         * Synchronized on the class so eviction and insertion cannot interleave. When a new agent
         * arrives at capacity, the oldest FIFO name is evicted, and it leaves the map only if no
         * later copy of that name is still queued. updInv must not be null.
         */
        static synchronized void addBlockedAgentWithInventory(String agentUrl, String agtDiscStr,
                                                             String agtMonStr, Boolean updInv) {

          if(agentUrl == null || getAgentName(agentUrl) == null)
            return;
                String agentName = getAgentName(agentUrl);

              if(m_log.isFineEnabled())
                  m_log.fine("addBlockedAgentWithInventory: Mismatch cache size is " + m_blockedAgentsInventoryFIFO.size());

              if((!m_blockedAgentsInventory.containsKey(agentName)) && (m_blockedAgentsInventoryFIFO.size() >= MAX_BLOCKED_AGT_WITH_INV_COUNT)){
                if(m_log.isFineEnabled())
                  m_log.fine("addBlockedAgentWithInventory: Mismatch cache size exceeds max limit of " + MAX_BLOCKED_AGT_WITH_INV_COUNT);
                String fifoAgentName = null;
                fifoAgentName = m_blockedAgentsInventoryFIFO.poll();
                if (fifoAgentName != null && !m_blockedAgentsInventoryFIFO.contains(fifoAgentName))
                  m_blockedAgentsInventory.remove(fifoAgentName);
              }

              if(m_log.isFineEnabled())
                  m_log.fine("addBlockedAgentWithInventory: Adding new mismtach cache for : " + agentName + " / " + agtDiscStr + " / " + agtMonStr + " / " + Boolean.toString(updInv.booleanValue()));

                 HashMap<String, String> agtInvCache = new HashMap<String, String>();
                 agtInvCache.put(DISCOVERY_KEY, agtDiscStr);
                 agtInvCache.put(MONITORING_KEY, agtMonStr);
                 agtInvCache.put(UPD_INV_FLAG_KEY, Boolean.toString(updInv.booleanValue()));


                 m_blockedAgentsInventory.put(agentName, agtInvCache);
                 m_blockedAgentsInventoryFIFO.add(agentName);

       }

       // Removes the agent from the plug-in mismatch cache.
       static synchronized void removeBlockedAgentWithInventory(String agentUrl){
              if(agentUrl != null) {
                    m_blockedAgentsInventory.remove(getAgentName(agentUrl));
                    m_blockedAgentsInventoryFIFO.remove(getAgentName(agentUrl));
                    if(m_log.isFineEnabled())
                    m_log.fine("removeBlockedAgentWithInventory: Removing mismtach cache for " + getAgentName(agentUrl));
              }
        }

       private void printDebugForPluginMismatchCache(String agentUrl, String agtDiscStr,
                                       String agtMonStr, Boolean updInv, String HBTime) {

         if(agentUrl == null || getAgentName(agentUrl) == null) {
           m_log.fine("printDebugForPluginMismatchCache for HBTime " + HBTime + "and agent URL " + agentUrl);
           return;
         }

         String agentName = getAgentName(agentUrl);
         m_log.fine("printDebugForPluginMismatchCache for HBTime " + HBTime + "and agent URL " + agentUrl);

         m_log.fine("Mismatch FIFO size is " + m_blockedAgentsInventoryFIFO.size());
         m_log.fine("Mismatch CACHE size is " + m_blockedAgentsInventory.size());

         if(m_blockedAgentsInventory.containsKey(agentName)) {
          m_log.fine(" *** Agent exists in plug-in mismtach cache." +
          "  SAME INVENTORY = " + isBlockedAgentWithSameInventory(agentUrl, agtDiscStr, agtMonStr, updInv ) + " ***");
          m_log.fine(" I/P data : {" +
              UPD_INV_FLAG_KEY + "=" + Boolean.toString(updInv.booleanValue())   + " " +
              MONITORING_KEY   + "=" + agtDiscStr   + "," +
              DISCOVERY_KEY    + "=" + agtMonStr    +
              "}");
          m_log.fine("Data in cache: " + m_blockedAgentsInventory.get(agentName));
          } else {
           m_log.fine(" *** Agent does not exists in plug-in mismtach cache.***");
          }

       }


       /**
        * Returns true only when the agent is cached and, after sorting, its discovery list,
        * monitoring list and update flag all equal the cached ones. For example, cached b,a
        * matches a reported a,b. A null value on one side only gives false.
        */
       private boolean isBlockedAgentWithSameInventory(String agentUrl, String agtDiscStr,
                                       String agtMonStr, Boolean updInv) {

         if(agentUrl == null || getAgentName(agentUrl) == null)
           return false;

         if(m_log.isFineEnabled()) {
           m_log.fine("Check mismatch for " + agentUrl + " // " + agtDiscStr + " // " + agtMonStr + " // " + Boolean.toString(updInv.booleanValue()));
           m_log.fine("Current size of cache " + m_blockedAgentsInventory.size());
         }

         String agentName = getAgentName(agentUrl);

         boolean isWithSameInventory = false;
         if (agentUrl != null) {
                 HashMap<String, String> invHashMap = null;
                 String  invDiscStr = null;
                 String  invMonStr = null;
                 String  invUpdInvStr = null;
                 if (m_blockedAgentsInventory.containsKey(agentName)) {
                   m_log.fine("Agent " + agentUrl + " exists in mismatch cache.");

                 invHashMap = new HashMap<String, String>();
                 invHashMap =  m_blockedAgentsInventory.get(agentName);

                 invDiscStr = invHashMap.get(DISCOVERY_KEY);
                 invMonStr = invHashMap.get(MONITORING_KEY);
                 invUpdInvStr = invHashMap.get(UPD_INV_FLAG_KEY);

                   if( (agtDiscStr == null && invDiscStr != null) || ( agtDiscStr != null && invDiscStr == null) ||
                     (agtMonStr == null && invMonStr != null) || ( agtMonStr != null && invMonStr == null) ) {
                     m_log.fine("Cache Disc/Mon " + invDiscStr + " / " + invMonStr);
                     isWithSameInventory = false;
                   } else {
                     // the order of the plugins might change, so compare sorted lists
                     List<String> invDiscList = Arrays.asList(invDiscStr.split(","));
                     Collections.sort(invDiscList);
                     List<String> agtDiscList = Arrays.asList(agtDiscStr.split(","));
                     Collections.sort(agtDiscList);
                     m_log.fine("Sorted discovery cache: " + invDiscList);
                     m_log.fine("Sorted discovery input: " + agtDiscList);
                     if(invDiscList.equals(agtDiscList)) {
                       List<String> invMonList = Arrays.asList(invMonStr.split(","));
                       Collections.sort(invMonList);
                       List<String> agtMonList = Arrays.asList(agtMonStr.split(","));
                       Collections.sort(agtMonList);
                     m_log.fine("Sorted mon cache: " + invMonList);
                     m_log.fine("Sorted mon input: " + agtMonList);
                       if(invMonList.equals(agtMonList) &&
                          invUpdInvStr.equalsIgnoreCase(Boolean.toString(updInv.booleanValue())) )
                         isWithSameInventory = true;
                       else
                         isWithSameInventory = false;
                     } else {
                         isWithSameInventory = false;
                     }
                   }
                 }
         }

                  if(m_log.isFineEnabled())
                 m_log.fine("isBlockedAgentWithSameInventory: For " + agentName +
                            " is plug-in inventory same as cached inventory." + isWithSameInventory);
         return isWithSameInventory;
       }

       /**
        * The GUID arrives as a hex string and HEXTORAW converts it. SQL errors are rethrown so
        * doGet's outer catch logs them.
        */
       private void unblockAgent(String agentGuid, Connection conn) throws SQLException {
          PreparedStatement stmt = null;
          try {
            String query = "BEGIN MGMT_ADMIN_DATA.UNBLOCK_AGENT(HEXTORAW(?)); END;";
            stmt = conn.prepareStatement(query);
            stmt.setString(1, agentGuid);
            stmt.execute();

          }
          catch (SQLException e) {
            m_log.severe("SQL Exception occurred during unblock of agent: " + e.getMessage());
            throw e;
          }
          finally {
            JDBCUtil.close(stmt);
          }
        }

     /**
      * Publishes one row per blocked agent: name and reason, with the name as the single key
      * column. The map is read under blkAgentsLockObj so it cannot change while rows are built.
      */
     private static class   BlockedAgentList extends MetricProjector
     {
        String component;
        public BlockedAgentList(String component)
        {
          this.component = component;
        }
        public MetricName getMetricName()
        {
          MetricName metricName = new MetricName();
          metricName.setComponent(component);
          metricName.setName("BlockedAgentList");
          return metricName;         // This is the method that gives the name of the metric.
        }

        public String getMetricComment()
        {
          // This is the method that gives the comment of the metric defined.
          return "returns list of blocked agents";
        }

        @Override
        public String[] getMetricColumns()
        {
          return new String[] { "AgentName", "BlockReason"};
        }

        @Override
        public int getKeyColumnCount()
        {
          return 1;
        }

	public MetricDataResult
          getMetricResult(InternalMetricResultFactory factory) throws Exception
        {
	  synchronized (Receiver.blkAgentsLockObj) {
	  for(Map.Entry<String, String> ent : Receiver.m_blockedAgents.entrySet())
	  {
	    String agentName = ent.getKey();
	    String reason = ent.getValue();

	    List<Object> statRow = new ArrayList<Object>();

	    // Add the values for each Table columns.
	    statRow.add(agentName);
	    statRow.add(reason);
	    factory.addMetricRow(statRow.toArray());
	  }
	  }
	  return factory.getMetricDataResult();
	}
      }

      /**
       * Same shape as the agent metric, but over the blocked pools map, keyed by pool name.
       */
      private static class   BlockedPoolList extends MetricProjector
     {
        String component;
        public BlockedPoolList(String component)
        {
          this.component = component;
        }
        public MetricName getMetricName()
        {
          MetricName metricName = new MetricName();
          metricName.setComponent(component);
          metricName.setName("BlockedPoolList");           // This is the method that gives the name of the metric.
          return metricName;
        }

        public String getMetricComment()
        {
          // This is the method that gives the comment of the metric defined.
          return "returns list of blocked pools";
        }

        @Override
        public String[] getMetricColumns()
        {
          return new String[] { "PoolName", "BlockReason"};
        }

        @Override
        public int getKeyColumnCount()
        {
          return 1;
        }

	public MetricDataResult
          getMetricResult(InternalMetricResultFactory factory) throws Exception
        {
	  synchronized (Receiver.blkAgentsLockObj) {
	  for(Map.Entry<String, String> ent : Receiver.m_blockedPools.entrySet()) {
	    String poolName = ent.getKey();
	    String reason = ent.getValue();

	    List<Object> statRow = new ArrayList<Object>();

	    // Add the values for each Table columns.
	    statRow.add(poolName);
	    statRow.add(reason);
	    factory.addMetricRow(statRow.toArray());
          }
	  }
	  return factory.getMetricDataResult();
        }
      }//BlockedPoolList

    /**
     * Carries one upload's request, stream and Resource into processFile, and brings back the
     * post-load ID and processing time that doPost puts into the success headers.
     */
    class ReceiverData
    {
     String emPostLoadID;
     Long fileProcessTime;
     HttpServletRequest req;
     InputStream in;
     Resource res;

     ReceiverData(HttpServletRequest req, InputStream in, Resource res)
     {
      this.req = req;
      this.in = in;
      this.res = res;
     }
    }
  }//Receiver
