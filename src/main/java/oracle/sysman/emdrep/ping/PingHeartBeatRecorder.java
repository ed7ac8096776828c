/*
 * Routes each agent heartbeat to one of a fixed set of PingHeartBeatWork workers, and also
 * provides time zone change job submission, a reverse ping thread pool and ping configuration
 * lookups. The constructor reads the worker count and the enabled flag and creates the reverse
 * ping pool; startRecording then creates that many workers, submits them to a WorkManager and
 * stores them in a static list. addAgentForHeartBeat pins each emd URL to one worker index, handed
 * out round-robin and remembered in a static map, so every heartbeat from one agent reaches the
 * same worker. Most state is static and shared by all instances, but the WorkManager is an
 * instance field set only in startRecording, so destroy must follow startRecording.
 */
package oracle.sysman.emdrep.ping;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.core.pbs.gcloader.Receiver;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emdrep.jobs.CommandType;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;

import org.apache.log4j.Logger;

public class PingHeartBeatRecorder implements EMService   
{
  private final static Logger s_log = Logger.getLogger(PingHeartBeatRecorder.class);
  /**
   * Anonymous PL/SQL block with four binds: emd URL, old time zone and new time zone as inputs,
   * and an integer out parameter that handleChgTZ reads back.
   */
  private final static String CHK_N_SUBMIT_TZ_CHG_JOB = "BEGIN EM_PING.chk_and_submit_tz_chg_job(?, ?, ?, ?); END;";
  /**
   * Workers indexed by the thread numbers stored in s_url2ThreadMap; list index i is the worker
   * named with suffix i. It stays empty until startRecording runs, and while empty
   * addAgentForHeartBeat returns 0 without queuing anything.
   */
  private final static ArrayList<PingHeartBeatWork> s_HBWorks = new ArrayList<PingHeartBeatWork>();

  // Ping Sys Property names
  public final static String PING_SYSTEM_EXTENDED_SQL_TRACE = "em.ping.extendedSQLTraceON";
  public final static String PING_SYSTEM_EXTENDED_TRACE     = "em.ping.extendedTraceON";
  public final static String PING_SYSTEM_EXTENDED_SQL_TRACE_TIME  = "em.ping.extendedSQLTraceTime";
  private final static String HEARTBEAT_PING_RECORDER_THREADS = 
      "oracle.sysman.core.omsAgentComm.ping.heartbeatPingRecorderThreads";
  private final static String PING_ENABLED =
      "oracle.sysman.core.omsAgentComm.ping.heartbeatPingEnabled";
  private static final int HEARTBEAT_PING_RECORDER_THREADS_DEFAULT = 1;
  /**
   * Static, so the last constructed instance sets it; it is both the number of workers created and
   * the wrap point for s_threadNumtoUse.
   */
  private static int s_heartbeatPingRecorderThreads = HEARTBEAT_PING_RECORDER_THREADS_DEFAULT;

  private static ThreadPoolManager s_reversePingThreadPool = null; // Multi-thread Thread pool to
                                                                   // collect Reverse Pings

  private static int DEFAULT_REVERSE_PING_THREADPOOL_SIZE = 25; 
  private static int MIN_REVERSE_PING_THREADPOOL_SIZE = 5;
  private static String s_pingConnDescFromDB = null;
  private static String s_pingConnDescFromConfigManager = null;
  /**
   * Next worker index to hand out, read and advanced only under s_calculateThreadNumLock; it
   * cycles through 0 to s_heartbeatPingRecorderThreads - 1.
   */
  private static int s_threadNumtoUse = 0;
  /**
   * Maps each emd URL to its worker index; the shown code only adds entries, so an agent keeps its
   * worker for the life of the process.
   */
  private static ConcurrentHashMap <String, Integer> s_url2ThreadMap = 
      new ConcurrentHashMap<String,Integer>();
  private static Object s_calculateThreadNumLock = new Object();
  /**
   * Volatile so that destroy setting it false is seen at once by threads calling
   * addAgentForHeartBeat.
   */
  private static volatile boolean s_isPingEnabled = true;
  
  /**
   * Constructor.  Reads the recorder thread count and ping enabled flag from the
   * config manager and sets up the reverse ping thread pool.
   */
  public PingHeartBeatRecorder()
  {

    ConfigManager mgr = ConfigManager.getInstance();
    s_heartbeatPingRecorderThreads = mgr.getIntProperty(HEARTBEAT_PING_RECORDER_THREADS,
                                             HEARTBEAT_PING_RECORDER_THREADS_DEFAULT);
    // A count of 0 or less would make startRecording create no workers, so every heartbeat would
    // be dropped; such values are forced back to 1.
    if(s_heartbeatPingRecorderThreads < 1)
    {
      if (s_log.isInfoEnabled())
          s_log.info("ping heartbeat thread set to :"+s_heartbeatPingRecorderThreads+", defaulting to :"+
              HEARTBEAT_PING_RECORDER_THREADS_DEFAULT);
      s_heartbeatPingRecorderThreads = HEARTBEAT_PING_RECORDER_THREADS_DEFAULT;
    }
    else
    {
      if (s_log.isInfoEnabled())
          s_log.info("ping heratbeat recorder thread size set to :"+s_heartbeatPingRecorderThreads);
    }

    s_isPingEnabled=mgr.getBooleanProperty(PING_ENABLED, true);
    if (s_log.isInfoEnabled())
        s_log.info("ispaing enabled: "+s_isPingEnabled);
    
    // Creates the reverse ping pool now rather than on the first caller of
    // getReversePingThreadPool.
    getReversePingThreadPool();
    
  }  

  public void startRecording() throws IOException
  {
    PingHeartBeatWork worker;
    // The configured thread count is passed as both size arguments, and exactly that many workers
    // are submitted below.
    s_workM = WorkManager.createWorkManager("PingHeartBeatRecorder",
                                            s_heartbeatPingRecorderThreads,
                                            s_heartbeatPingRecorderThreads);
    for(int i=0;i<s_heartbeatPingRecorderThreads;i++)
    {
      worker = new PingHeartBeatWork("PingHeartBeatWork::"+i);
      // The worker is added to the list before it is submitted, so its list position matches the
      // index handed out in addAgentForHeartBeat.
      s_HBWorks.add(worker);
      worker.setPriority(Thread.MAX_PRIORITY);
      s_workM.submit(worker); 
    }
    if (s_log.isInfoEnabled())
        s_log.info("Started Heartbeat recorder workers ...");
  }

  /**
   * Same as the full overload with null for both oldest pending upload and availability times.
   */
  public int addAgentForHeartBeat(String emd_url, 
                                             String heartbeat_time, 
                                             String is_first_hb, 
                                             String is_clean_hb,
                                             String status_sent_upto_time,
                                             String emd_uptime,
                                             String recorder_url,
                                             String agent_errors,
                                             int bounce_ctr,
                                             String hb_received_utc)
  {
    return addAgentForHeartBeat(emd_url,heartbeat_time,is_first_hb,is_clean_hb,status_sent_upto_time,
                                emd_uptime,recorder_url,agent_errors,bounce_ctr,hb_received_utc,null,
                                null);
  }
  /**
   * Copies the arguments into a PingHeartBeatData and hands it to the worker bound to emd_url,
   * returning that worker's result. It returns 0 when pinging is disabled or startRecording has
   * not created any workers.
   */
  public int addAgentForHeartBeat(String emd_url, 
                                             String heartbeat_time, 
                                             String is_first_hb, 
                                             String is_clean_hb,
                                             String status_sent_upto_time,
                                             String emd_uptime,
                                             String recorder_url,
                                             String agent_errors,
                                             int bounce_ctr,
                                             String hb_received_utc,
                                             String oldest_pending_upload_time,
                                             String oldest_pending_avail_time)
  {
  
    oracle.sysman.emSDK.util.logging.Logger agentLogger =
        oracle.sysman.emSDK.util.logging.Logger.getLogger(emd_url);
    int result = 0;

    if(agentLogger.isFineEnabled())
    {
       agentLogger.info("SingleAgentLogs: PingHeartBeatRecorder|addAgentForHeartBeat|Started for emd url:"+
       agentLogger.getName()+"|"+"heartbeat_time:"+heartbeat_time+"|"+"is_first_hb:"+is_first_hb+"|"+"is_clean_hb:"
       +is_clean_hb+"|status_sent_upto_time:"+status_sent_upto_time+"|"+"emd_uptime:"+emd_uptime+"|"+"recorder_url:"
       +recorder_url+"|"+"agent_errors:"+agent_errors+"|"+"bounce_ctr:"+bounce_ctr+"|"+"hb_received_utc:"+hb_received_utc+
       "|oldest_pending_upload_time:"+oldest_pending_upload_time+"|oldest_pending_avail_time:"+oldest_pending_avail_time);

    }

    if(s_HBWorks.size()>0 && s_isPingEnabled)
    {
      PingHeartBeatData hbData=new PingHeartBeatData();
      hbData.emd_url = emd_url;
      hbData.heartbeat_time = heartbeat_time;
      hbData.is_first_hb = is_first_hb;
      hbData.is_clean_hb = is_clean_hb;
      hbData.status_sent_upto_time = status_sent_upto_time;
      hbData.emd_uptime = emd_uptime;
      hbData.recorder_url = recorder_url;
      hbData.agent_errors = agent_errors;
      hbData.bounce_ctr = bounce_ctr;
      hbData.hb_received_utc = hb_received_utc;
      hbData.oldest_pending_upload_time = oldest_pending_upload_time;
      hbData.oldest_pending_avail_time  = oldest_pending_avail_time;
      
      Integer threadNum = null;
      // Lock-free fast path: once a URL has an index, later heartbeats never take the lock.
      threadNum = s_url2ThreadMap.get(emd_url);
      // The map is checked again under the lock, so two first heartbeats for the same URL
      // end up with the same worker number.
      if (threadNum == null) // doesn't exist in map yet
      {
        // The second lookup under the lock stops two first heartbeats for the same URL from taking
        // two different indices and advancing the counter twice.
        synchronized(s_calculateThreadNumLock)
        {
          threadNum = s_url2ThreadMap.get(emd_url);
          if (threadNum == null)
          {
            // Example with 3 workers: URLs A, B, C and D arriving in that order get indices 0, 1,
            // 2 and 0.
            s_url2ThreadMap.put(emd_url,s_threadNumtoUse);
            threadNum = s_threadNumtoUse;
            s_threadNumtoUse++;
            // Wraps the counter so the index stored in the map always lies within the size of
            // s_HBWorks.
            if(s_threadNumtoUse>=s_heartbeatPingRecorderThreads)
            {
              s_threadNumtoUse = 0;
            }
          }
        }
      }

      if(agentLogger.isFineEnabled())
      {
         agentLogger.info("SingleAgentLogs: PingHeartBeatRecorder|addAgentForHeartBeat|Got threadnum emd url:"+
         agentLogger.getName()+"|"+"heartbeat_time:"+heartbeat_time+"|"+"is_first_hb:"+is_first_hb+"|"+"is_clean_hb:"
         +is_clean_hb+"|status_sent_upto_time:"+status_sent_upto_time+"|"+"emd_uptime:"+emd_uptime+"|"+"recorder_url:"
         +recorder_url+"|"+"agent_errors:"+agent_errors+"|"+"bounce_ctr:"+bounce_ctr+"|"+"hb_received_utc:"+
         hb_received_utc+"|oldest_pending_upload_time:"+oldest_pending_upload_time+"|oldest_pending_avail_time:"+
         oldest_pending_avail_time+"|threadNum:"+threadNum);
      }

      // Auto-unboxes the index; the result is whatever the chosen worker's addAgentForHeartBeat
      // returns.
      result=s_HBWorks.get(threadNum).addAgentForHeartBeat(hbData);
      if(agentLogger.isFineEnabled())
      {
         agentLogger.info("SingleAgentLogs: PingHeartBeatRecorder|addAgentForHeartBeat|Submitted to threadnum emd url:"+
         agentLogger.getName()+"|"+"heartbeat_time:"+heartbeat_time+"|"+"is_first_hb:"+is_first_hb+"|"+"is_clean_hb:"
         +is_clean_hb+"|status_sent_upto_time:"+status_sent_upto_time+"|"+"emd_uptime:"+emd_uptime+"|"+"recorder_url:"
         +recorder_url+"|"+"agent_errors:"+agent_errors+"|"+"bounce_ctr:"+bounce_ctr+"|"+"hb_received_utc:"+hb_received_utc+
         "|oldest_pending_upload_time:"+oldest_pending_upload_time+"|oldest_pending_avail_time:"+oldest_pending_avail_time+"|threadNum:"+threadNum);
      }

    }

    if(agentLogger.isFineEnabled())
    {
       agentLogger.info("SingleAgentLogs: PingHeartBeatRecorder|addAgentForHeartBeat|Post submit to worker returning emd url:"+
       agentLogger.getName()+"|"+"heartbeat_time:"+heartbeat_time+"|"+"is_first_hb:"+is_first_hb+"|"+"is_clean_hb:"
       +is_clean_hb+"|status_sent_upto_time:"+status_sent_upto_time+"|"+"emd_uptime:"+emd_uptime+"|"+"recorder_url:"
       +recorder_url+"|"+"agent_errors:"+agent_errors+"|"+"bounce_ctr:"+bounce_ctr+"|"+"hb_received_utc:"+
       hb_received_utc+"|oldest_pending_upload_time:"+oldest_pending_upload_time+"|oldest_pending_avail_time:"+
         oldest_pending_avail_time);

    }


    return result;
  }

  /**
   * Creates the thread pool manager used for reverse pings.
   */
  private static void initReversePingThreadPool(int minThreads, int maxThreads)
  {
    if (s_log.isInfoEnabled())
      s_log.info("Creating thread pool for reverse ping : min = " + minThreads + " max = "
               + maxThreads);

    // Overwrites the static pool reference; it is called only from getReversePingThreadPool while
    // that reference is null.
    s_reversePingThreadPool = new ThreadPoolManager("PingHeartBeatRecorder", minThreads, maxThreads);
  }

  /**
   * Returns the reverse ping threadpool manager, creating it on first use
   * 
   * @return The ThreadPoolManager
   */
  public static synchronized ThreadPoolManager getReversePingThreadPool()
  {
    // The method is synchronized, so concurrent first callers create only one pool.
    if (s_reversePingThreadPool == null)
    {
      ConfigManager configManager = ConfigManager.getInstance();
      // Reads the short system command pool size, default 25; with that default the pool below
      // gets min 10 and max 50 threads.
      int maxThread = configManager.getIntProperty(CommandType.SHORT_SYSTEM
          .getThreadPoolSizeProperty(), DEFAULT_REVERSE_PING_THREADPOOL_SIZE, new Integer(
          MIN_REVERSE_PING_THREADPOOL_SIZE), null);

      // Size the reverse ping threadpool from the shortSystemCommand pool size
      initReversePingThreadPool(MIN_REVERSE_PING_THREADPOOL_SIZE * 2, maxThread * 2);
    }

    return s_reversePingThreadPool;
  }

  public int handleChgTZ (String emdUrl, String oldTZ, String newTZ ) throws Exception
  {
    if(s_log.isInfoEnabled())
      s_log.info("handleChgTZ : Parameters received are "+ " emdUrl   = " + emdUrl 
                                                         + " oldTZ  = " + oldTZ 
                                                         + " newTZ  = " + newTZ );
    int isTZChgDone=0;
    Connection         conn = null;
    OracleCallableStatement  stmt = null;
    
    try {
        // A private connection with auto-commit off, so the job submitted by the procedure takes
        // effect only at the commit below.
        conn = Receiver.getConnectionService().getPrivateConnectionNoWait();
        conn.setAutoCommit(false);

        stmt = (OracleCallableStatement)
                  conn.prepareCall(PingHeartBeatRecorder.CHK_N_SUBMIT_TZ_CHG_JOB);
        stmt.setString (1, emdUrl);
        stmt.setString (2, oldTZ);
        stmt.setString (3, newTZ);
        stmt.registerOutParameter (4, Types.INTEGER);
        stmt.execute();
        // The out parameter can be read only after execute; its integer value is returned to the
        // caller unchanged.
        isTZChgDone = stmt.getInt(4);
            if(s_log.isInfoEnabled())
              s_log.info("handleChgTZ : value for out param isTZChgDone :" + isTZChgDone);
    
    
          conn.commit();
    }
    catch (Exception e)
    {
      // On any failure nothing is committed; the error is logged and rethrown to the caller, and
      // the finally block still closes the connection and statement.
      s_log.error("Could not submit change TZ job in handleChgTZ", e);
      throw(e);
    }
    finally {
        JDBCUtil.close(conn, stmt);
    }
    if(s_log.isInfoEnabled())
      s_log.info("handleChgTZ : return value from isTZChgDone :" + isTZChgDone);
    return isTZChgDone;
    
    }
    
    /**
     * Destroy method to aid shutdown of the service.
     */
    public void destroy()
    {
        // The flag is cleared first so new heartbeats stop being queued before the worker and
        // reverse ping pools shut down.
        s_isPingEnabled = false;
        s_workM.shutdown();
        s_reversePingThreadPool.shutDown();
    }
    
    /**
     * Init method to aid in service initialization.
     */
    public void init() throws Exception
    {
    }
    /******************************************************
     * Start Ping Sys Property View Queries.
     ******************************************************/
    public static final String PING_CONN_SVC_PROP = 
        "oracle.sysman.core.omsAgentComm.ping.connectionService.connectDescriptor";
  
    /**
     * Joins stored property values with their definitions by property id and filters on the
     * definition name bound as the one parameter.
     */
    private static final String PING_HB_CONNDESC_PROP_SQL =
      "SELECT p.property_value as property_value " +
      " FROM mgmt_oms_property p, " +
      "      mgmt_oms_property_def d" +
      " WHERE p.property_id = d.property_id " +
      "  AND d.property_name = ?";

    public static String getPingConnDesc()
    {
      // The value is cached once it is non-null; if the property is unset, it stays null and the
      // config manager is queried again on every call.
      if(s_pingConnDescFromConfigManager==null)
      {
        ConfigManager cm = ConfigManager.getInstance();
        if(cm != null)
        {
          s_pingConnDescFromConfigManager=
           ConfigManager.getInstance().getProperty(PingHeartBeatRecorder.PING_CONN_SVC_PROP);
        }
      }
      return s_pingConnDescFromConfigManager;
    }
    public static String getPingConnDesc(Connection conn)
    {
      // The value is cached once found; if no row matches or the query fails, it stays null and
      // the query runs again next call. The caller owns conn, which is not closed here.
      if (s_pingConnDescFromDB == null)
      {
         PreparedStatement stmt = null;
         ResultSet rs = null;
         try
         {
           // get property from mgmt_oms_prop
           stmt = conn.prepareStatement(PING_HB_CONNDESC_PROP_SQL);
           stmt.setString(1, PING_CONN_SVC_PROP);
           rs = stmt.executeQuery();
           if (rs.next())
           {
             // The column is located by the alias given in PING_HB_CONNDESC_PROP_SQL.
             int pos = rs.findColumn("property_value");
             s_pingConnDescFromDB = rs.getString(pos);
           }
         }
         catch (Exception e)
         {
           String msg = "PingHeartBeatRecorder "
                        + ":Unable to get the ping HB connect descriptor"
                        + " property " + PING_CONN_SVC_PROP;
           // Failures are logged as warnings and not rethrown, so callers get null.
           s_log.warn(msg, e);
         }
         finally
         {
           JDBCUtil.close(rs);
           JDBCUtil.close(stmt);
         }
      }
      return s_pingConnDescFromDB;
    }

    public static boolean getExtendedSqlTrace()
    {
       ConfigManager configManager = ConfigManager.getInstance();
       // Read from the config manager on every call, false when unset.
       boolean isExtendedSQLTraceOn = configManager.getBooleanProperty(
        PING_SYSTEM_EXTENDED_SQL_TRACE, Boolean.FALSE);

       return isExtendedSQLTraceOn;
    }

    public static void setExtendedSqlTrace(boolean extendedSQLTraceON)
    {
    }

    public static long getExtendedSqlTraceTime()
    {
       ConfigManager configManager = ConfigManager.getInstance();
       // Read as an int and widened to long, 60 when unset; read on every call.
       long getExtendedSQLTracePropertyTime = (long)configManager.getIntProperty(
        PING_SYSTEM_EXTENDED_SQL_TRACE_TIME, 60); // Defaults to 60
       return getExtendedSQLTracePropertyTime;
    }

    public static void setExtendedSqlTraceTime(long extendedSQLTraceTime)
    {
    }
    /**
     * Package-private read of the volatile flag that the constructor sets and destroy clears.
     */
    static boolean isPingEnabled()
    {
      return s_isPingEnabled;
    }
  /**
   * Instance field despite the s_ prefix; assigned in startRecording and shut down in destroy.
   */
  private WorkManager s_workM;
}
