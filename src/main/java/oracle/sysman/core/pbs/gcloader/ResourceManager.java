/*
 * Admits or rejects agent uploads against a bounded pool of receiver threads, and computes how
 * long a rejected agent should back off. init reads configuration, derives each channel's share of
 * the thread limit, loads agent counts and per-agent priorities from the repository, then
 * schedules this instance with the system work manager. Each doWork run refreshes those caches,
 * each on its own timer. checkResource maps an upload's data type to a channel and grants a
 * Resource only while usage stays under the priority thresholds; every granted Resource must go
 * back through releaseResource. Counters, thresholds and the Resource pool are guarded by the fair
 * m_lockRes lock, while the agent priority map uses a read-write lock.
 */
package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.core.pbs.metric.load.MetricLoadStats;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.jobs.JobDispatcherStats;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

/* This class decides whether a receiver thread is allocated to an agent upload,
 * based on the agent's lifecycle priority and the data type (channel) of the upload.
 * Each channel gets a share of the total receiver threads, and the threshold for
 * each priority is derived from the cumulative agent count of that priority and
 * all lower priorities.
 */



public class ResourceManager extends BackGroundWork implements TaskCallback 
{

    /**
     * Passes the identifier to BackGroundWork and reads no configuration. Until init runs,
     * m_loaderRes stays zero, so checkResource rejects every upload.
     */
    public ResourceManager(String workIdentifier)
    {
        super(workIdentifier);
    }

    private static final Logger m_log = Logger.getLogger(ResourceManager.class);
    //stores the connection service
    private static ConnectionService m_connSrc = null;
    /**
     * Per-instance repository connection that getConnection reuses across doWork runs;
     * resetConnection closes it and sets it to null so the next getConnection opens a fresh one.
     */
    private Connection m_conn = null;
  
    /**
     * Names the property holding colon-separated channel percentages, which init parses into
     * m_defaultChannelMaxRatio.
     */
    private final String LOADER_CHANNEL_DIST = "loader_channel_dist";
  
    // For allowing pragma autonomous transactions
    private static final String ENABLE_PRAGMA_TXN = "em.loader.enablePragmaTxn";
    private static boolean allowPragmaAutonomusTxn =true;
  
    //Job disable Callback

    private static String DISABLE_CALLBACK_JOB = "_disable_callback_jobs";
    private static boolean m_disable_callback_job = false;
    //Diable Target Cache Refresh
    private static String DISABLE_TARGET_CACHE_REFRESH = "_disable_target_cache_refresh";

    private static boolean m_disable_target_cache = false;
    //Disable Contineous Perf Tracing
    private static String DISABLE_PERF_TRACING = "em.loader.disable.perf";
    private static boolean m_disable_perf_tracing = false;


    //LOADER RECEIVER THREAD
    private static final String MAX_RECV_THREADS="em.loader.maxRecvThreads";
    public static final int  DEFAULT_MAX_RECV_THREADS = 20;
    private static final int  MIN_RECV_THREADS = 0;
    /**
     * Configured receiver thread limit, which refreshLoaderResourceLimit may change at runtime. It
     * takes effect only when computeLoadDistributionValues copies it into m_loaderRes.
     */
    private static int  m_maxRecvThreads = 0;
    /**
     * Limit for which the channel counts were last computed. It starts at zero, so a configured
     * limit of zero skips the first computation and leaves m_channelMaxValues at its initial
     * values.
     */
    private static int  m_oldMaxRecvThreads = 0;
    /**
     * Total receiver threads currently granted across every priority and channel. checkResource
     * increments it and releaseResource decrements it, both while holding m_lockRes.
     */
    private static int m_currThreadsUsed = 0;

    //Peformance Update interval
    private static int m_perfUpdatePeriod = 0;
    private static final String PERF_UPDATE_PERIOD = "em.loader.perfUpdatePeriod";
    /**
     * Three minutes in milliseconds. It is the scheduling period passed to the work manager and
     * also the minimum gap between logPerformanceData writes.
     */
    private static final int DEFAULT_PERF_UPDATE_PERIOD = 3*60*1000;

    //Loader Receiver thread
    private static int m_loaderRes = 0;

    //LOAD COMPLETION PARAMTER FOR FILE
    private static final String FILE_LOAD_COMP_PARAM = "em.loader.file.load.comp.param";
    private static final int    DEFAULT_FILE_LOAD_COMP_PARAM = 95;
    /**
     * Percentage kept within 0..100 by init, which falls back to 95 for any configured value
     * outside that range; read through getFileLoadCompParam.
     */
    private static int m_file_loadcomp_param = 0;

    //Tracing DataType
    private static final String PARAM_LOADER_TRACE_DATATYPE = "em.loader.traceDataType";
    /**
     * Stays null when em.loader.traceDataType is not set.
     */
    private static String m_tracingDataType = null;

    // in auto resync mode, indicates if the file will be resync'ed after backoff time. 
    // for better tracing.
    private static final String PARAM_LOADER_AUTO_RESYNC = "oracle.sysman.core.gcloader.auto_resync_on_block";
    /**
     * Starts false; init replaces it with the configured value, falling back to the current value,
     * and isAutoResyncEnabled exposes it.
     */
    private static boolean m_isAutoResync=false;

    // in auto-resync mode, min gap between two auto-resync attempts
    private static final String AUTO_RESYNC_MIN_GAP = "oracle.sysman.core.gcloader.auto_resync_min_time_gap";
    /**
     * Minutes, as init logs it; the initial 10 is also the default when the property is unset.
     */
    private static int m_min_auto_resync_gap=10;
    
    private static final String BACKOFF_RATIO_PARAM = "em.loader.backoff.ratio.param";
    private static final int  DEFAULT_BACKOFF_RATIO = 25;
    /**
     * Percentage within 0..100 used by computeBackoffTime to weight rejections per processed file.
     * With 25, each rejection per processed file counts four times; init replaces out-of-range
     * values with 25.
     */
    private static int m_backoffRatio = 0;

    //Connection refresh parameters
    public static final String CONNECTION_CHECK_TIME_KEY = "em.loader.connCheckTime";
    ///The connection will be refreshed in this time. Min value is used
    public static final String MIN_CONNECTION_REFRESH_TIME_KEY = "em.loader.minConnRefreshTime";
    ///The connection will be refreshed in this time. Max value is used
    public static final String MAX_CONNECTION_REFRESH_TIME_KEY = "em.loader.maxConnRefreshTime";

    ///Default min connection refresh time (in seconds)
    public static final int DEFAULT_MIN_CONNECTION_REFRESH_TIME = 15*60;

    ///Default max connection refresh time (in seconds)
    public static final int DEFAULT_MAX_CONNECTION_REFRESH_TIME = 30*60;

    ///In this check time connection will be pinge and in case of having issues it will be reset immidiatly.
    public static final int DEFAULT_CONNECTION_CHECK_TIME = 15;

    ////configured min refresh time
    private static int m_minConnRefreshTime;

    ////configured max refresh time
    private static int m_maxConnRefreshTime;

    //configured connection check time
    private static  int m_connCheckTime = 0;

    //Repository on RAC
    private static Boolean m_isReposOnRAC= null;

    /**
     * Cleared when em.loader.disable_duplicate_check equals "true" ignoring case; read through
     * checkForDuplicateUpload.
     */
    private static boolean m_checkForDuplicateUpload = true;

    // enable/disable UploadonDemand dup-check.
    // active only when m_checkForDuplicateUpload is true.
    private static boolean m_enableDupUpOd        = true;

    //backoff Interval

    private static final String PARAM_BACKOFF_INTERVAL = "em.loader.backoffInterval";

    /**
     * Lower clamp in ms for the adaptive branch of computeBackoffTime. Configured and first-time
     * intervals are not clamped.
     */
    private static final int MIN_BACKOFF_INTERVAL = 1000;                            // min 1 sec

    /**
     * Upper clamp in ms for the same adaptive branch only.
     */
    private static final int MAX_BACKOFF_INTERVAL = 300000;                         // max 5 minutes

    private static final double BACKOFF_SCALE_CONSTANT = 0.5;

    /**
     * Used once the last recompute lies two or more whole hours back, because the hour count comes
     * from integer division.
     */
    private static final int FIRST_BACKOFF_INTERVAL = 30000;                       // 30 secs for first time backoff

    private static final String IGNORE_ERROR_CODES  = "em.loader.ignoreErrorCodes";

    /**
     * Current backoff in ms, shared by every caller. It starts at 0 and m_lastSnapTime starts at
     * 0, so the first rejection always triggers a recompute, and that recompute takes the two-hour
     * reset branch unless a fixed interval is configured.
     */
    private static AtomicInteger m_backoffInterval = new AtomicInteger(0);        // in ms

    /**
     * Fixed backoff from em.loader.backoffInterval; the default of zero selects the adaptive
     * computation instead.
     */
    private static int m_backoffIntConfigured = 0;

    /**
     * Rejections counted since the last recompute; checkResource resets it to zero after each
     * computeBackoffTime call.
     */
    private static long m_backoffCounter = 0;

    /**
     * Time in ms of the last backoff recompute; starts at 0.
     */
    private static long m_lastSnapTime = 0;

    /**
     * Guards m_backoffCounter and m_lastSnapTime, so the check-then-recompute step in
     * checkResource runs for one rejecting thread at a time.
     */
    private static Object m_backoffDataLock = new Object();

    //Target priority levels

    public static final int MISSION_CRITICAL = 1;

    public static final int PRODUCTION       = 2;

    public static final int STAGE            = 3;

    /**
     * Number of priority rows. getTargetPriority maps lifecycle priorities 1, 2 and 3 to indexes
     * 0..2 and every other value to index 3.
     */
    private static final int numPriority     = 4; /* Increase more priorities if required bumping this value and defined keys*/

    /**
     * Number of channel columns; the six indexes below select a column from the upload's data type
     * in checkResource.
     */
    private static final int numChannel      = 6;

    /**
     * Channel column indexes into the threshold, usage and ratio arrays. checkResource picks one
     * from the data type as the trailing comments show, and any data type not listed goes to D.
     */
    private static final int A  = 0;//metadata

    private static final int B  = 1;//severity

    private static final int B0  = 2;//response severity

    private static final int C  = 3;//uploadonfetch

    private static final int D  = 4;//normal
  
    private static final int E  = 5;//uploadondemand
  
    //Channel ratio for the task

    private static volatile int[][] m_channelThreshold = new int[numPriority][numChannel];
    /**
     * Rows are priority indexes and columns are channels: m_channelThreshold holds the admission
     * limits and m_currentRes the granted counts. volatile covers only the array references; the
     * cells are read and written while m_lockRes is held.
     */
    private static volatile int[][] m_currentRes = new int [numPriority][numChannel];

    /**
     * Per-channel percentages of the thread limit, in channel index order; loader_channel_dist can
     * replace them during init.
     */
    private static int[]m_defaultChannelMaxRatio = new int []{50,50,100,20,50,50};
    /**
     * Per-channel thread counts derived from the percentages. Their initial values equal the
     * percentages and stay in place until computeLoadDistributionValues runs with a changed limit.
     */
    private static int[]m_channelMaxValues = new int[]{50,50,100,20,50,50};
  
    /**
     * Guards the thread counters, thresholds, usage arrays and the pooled Resource list. Fairness
     * grants the lock to waiting receiver threads in arrival order.
     */
    private static final ReentrantLock m_lockRes = new ReentrantLock(true);       //set fair lock on threads

    //refresh frequency of target priorities
    private static final String TARGET_PRIORITY_UPDATE_FREQ = "em.loader.res.upd.freq";

    // minimum frequency to refresh target priorities
    private static final int MIN_TGT_PRIORITY_FREQ = 15 * 60 * 1000;

    /**
     * Milliseconds between agent-count refreshes, priority refreshes and time zone cache sizing.
     * init may override the one-hour default, and getPriorityUpdateInterval reloads it from the
     * repository on each priority refresh.
     */
    private int m_targetPrioritiesUpdFreq = 60*60*1000;

    //target priority cache locks

    private static final ReentrantReadWriteLock m_priorityLock = new ReentrantReadWriteLock();

    /**
     * Taken by getTargetPriority, which both checkResource and getBackoffTime call.
     */
    private static final Lock m_readPriority = m_priorityLock.readLock();

    /**
     * Taken only by the non-init pass of refreshPriorities, and only when it changes an entry.
     */
    private static final Lock m_writePriority = m_priorityLock.writeLock();

    /* store target priorities in memory */
    private static HashMap<String, String> m_priorityMap = new HashMap<String, String>();
   
    /**
     * Holds the comma-separated entries of em.loader.ignoreErrorCodes, compared as strings by
     * isInIgnoreErrorCodeList.
     */
    private static HashSet<String> m_ignoreErrorCodes = new HashSet<String>();
  
    /**
     * Created by healthRegister on the first doWork and cleared by healthDeregister in postWork.
     */
    private TaskRegistration m_taskRegistry = null;
  
    //last time when update was done..
    private long m_pingTime = 0;
    /**
     * Timestamps in ms of the last performance log, agent-count refresh and priority refresh. Each
     * starts at zero, so each task runs on its first call.
     */
    private long m_logTime = 0;
    private long m_perfTime = 0;
    /**
     * Timeout in seconds given to HealthMonitor.registerTask; healthRegister sets it to 1200.
     */
    private int  m_pingTimeout = 0;
    private long  m_priorityUpTime = 0;
    /**
     * Set by destroy from another thread, hence volatile; once it is set, doWork skips its refresh
     * steps.
     */
    private volatile boolean m_bExit = false;

    // the list based store for resources
    private static LinkedList<Resource> s_resMapList = new LinkedList<Resource>();

    /**
     * OMS id from the heartbeat recorder. It is filled on the first checkResource call, returned
     * by getFailoverID, and null before that.
     */
    private static String m_failoverID = null;

  
    /** Flag to decide to change the timezone or not. */
    private static final String DISABLE_TIME_ZONE_CONVERSION = "_disable_time_zone_conversion";
    /**
     * Boxed flag that init sets from _disable_time_zone_conversion; isTimezoneConversionDisabled
     * unboxes it, so call that only after init.
     */
    private static Boolean isTimezoneConversionDisabled;
    
    /** Determines whether the targetGuid-to-timezone cache needs to be refreshed */
    private long m_timeZoneCacheRefreshTime = 0;
    
    public static boolean isTimezoneConversionDisabled() {
      return isTimezoneConversionDisabled;
    }
    
    /**
     * Reads all configuration, sizes the channel shares, loads agent counts and priorities, and
     * only then schedules doWork. Filling the caches before scheduling means checkResource has
     * thresholds and priorities as soon as uploads arrive.
     */
    public void init()
    {
        //loader initialisation started
        if (m_log.isFineEnabled())
        {
            m_log.fine("Initializing resource Manager");
        } 
        m_connSrc = ConnectionService.getInstance();
        //Configration Manager Instance
        ConfigManager mgr = ConfigManager.getInstance();
        //Max receiver thread    
        m_maxRecvThreads = mgr.getIntProperty(MAX_RECV_THREADS,DEFAULT_MAX_RECV_THREADS);
        if (m_log.isFineEnabled())
        {
            m_log.fine("Configured Max receiver thread ="+m_maxRecvThreads);
        }

        // A negative limit is clamped to zero, which makes checkResource reject every upload
        // because no used count is below zero.
        if (m_maxRecvThreads < 0){
            m_maxRecvThreads = 0;
        }

        if (m_log.isFineEnabled())
        {
            m_log.fine("Max receiver thread =" + m_maxRecvThreads);
        }

        m_perfUpdatePeriod = mgr.getIntProperty(PERF_UPDATE_PERIOD,DEFAULT_PERF_UPDATE_PERIOD);

        if (m_log.isFineEnabled())
        {
            m_log.fine("perf update property ="+m_perfUpdatePeriod);
        }

        // Zero, the default, means no fixed backoff, so computeBackoffTime adapts the interval to
        // load.
        m_backoffIntConfigured = mgr.getIntProperty(PARAM_BACKOFF_INTERVAL, 0);

        if (m_log.isFineEnabled())
        {
            m_log.fine("Backoff Interval property value ="+m_backoffIntConfigured);
        }
    
        m_minConnRefreshTime   = mgr.getIntProperty(MIN_CONNECTION_REFRESH_TIME_KEY,DEFAULT_MIN_CONNECTION_REFRESH_TIME);
        m_maxConnRefreshTime   = mgr.getIntProperty(MAX_CONNECTION_REFRESH_TIME_KEY, DEFAULT_MAX_CONNECTION_REFRESH_TIME);

        if (m_log.isFineEnabled())
        {
            m_log.fine("Min Connection refresh Interval value ="+m_minConnRefreshTime);
        }

        if (m_log.isFineEnabled())
        {
            m_log.fine("Max Connection refresh Interval value ="+m_maxConnRefreshTime);
        }     

        m_connCheckTime   = mgr.getIntProperty(CONNECTION_CHECK_TIME_KEY,DEFAULT_CONNECTION_CHECK_TIME);

        if (m_log.isFineEnabled())
        {
            m_log.fine("Connection Check time ="+m_connCheckTime);
        }

        //Load completion paramenter for file
        m_file_loadcomp_param = mgr.getIntProperty(FILE_LOAD_COMP_PARAM,DEFAULT_FILE_LOAD_COMP_PARAM);
        // Out-of-range values fall back to the default rather than being clamped; for example 120
        // becomes 95, not 100.
        if (m_file_loadcomp_param > 100 || m_file_loadcomp_param < 0 )
        {

            if (m_log.isFineEnabled())
            {
                m_log.fine("Invalid value configured for file load time ="+m_file_loadcomp_param);
            }

            m_file_loadcomp_param = DEFAULT_FILE_LOAD_COMP_PARAM;
        }

        if (m_log.isFineEnabled())
        {
            m_log.fine("File load comp param ="+m_file_loadcomp_param);
        }

        //BACKOFF RATIO PARAM
        m_backoffRatio = mgr.getIntProperty(BACKOFF_RATIO_PARAM,DEFAULT_BACKOFF_RATIO);
        // Same fallback rule as above: -5 or 150 both become 25.
        if (m_backoffRatio > 100 || m_backoffRatio < 0 )
        {

            if (m_log.isFineEnabled())
            {
                m_log.fine("Invalid value configured for backoff ratio ="+m_backoffRatio);
            }
            m_backoffRatio = DEFAULT_BACKOFF_RATIO;
        }
        if (m_log.isFineEnabled())
        {
            m_log.fine("Backoff rationparam ="+m_backoffRatio);
        }


        //LOCK the thread limit for this task
        m_loaderRes = m_maxRecvThreads;
      
        //check if we have job callback 
        m_disable_callback_job = mgr.getBooleanProperty(DISABLE_CALLBACK_JOB,false);
        if (m_log.isFineEnabled())
        {
            m_log.fine("Job callback support ="+m_disable_callback_job);
        }
      
        //disable target refresh cache 
        m_disable_target_cache = mgr.getBooleanProperty(DISABLE_TARGET_CACHE_REFRESH,false);
        if (m_log.isFineEnabled())
        {
            m_log.fine("disable target cache refresh ="+m_disable_target_cache);
        }

        //disable perf tracing 
        m_disable_perf_tracing = mgr.getBooleanProperty(DISABLE_PERF_TRACING,false);
        if (m_log.isFineEnabled())
        {
            m_log.fine("Perf tracing disabled ="+m_disable_perf_tracing);
        }
      
        //target update frequency: default to 1 hr
        m_targetPrioritiesUpdFreq = mgr.getIntProperty(TARGET_PRIORITY_UPDATE_FREQ, m_targetPrioritiesUpdFreq);
        if (m_log.isFineEnabled())
        {
            m_log.fine("Target priority update interval ="+ m_targetPrioritiesUpdFreq);
        }

        //On Demand session tracing
        m_tracingDataType = mgr.getProperty(PARAM_LOADER_TRACE_DATATYPE);
        if (m_log.isFineEnabled())
        {
            m_log.fine("Session tracing enabled for  ="+m_tracingDataType);
        }
        
        m_isAutoResync =mgr.getBooleanProperty(PARAM_LOADER_AUTO_RESYNC,m_isAutoResync);
        if (m_log.isFineEnabled())
        {
            m_log.fine("is auto-resyn-enabled: "+ m_isAutoResync);
        }
        
        m_min_auto_resync_gap =  mgr.getIntProperty(AUTO_RESYNC_MIN_GAP, m_min_auto_resync_gap);
        if (m_log.isFineEnabled())
        {
            m_log.fine("auto_resync_min_time_gap (in minutes) : "+ m_min_auto_resync_gap);
        }
      
        //Distribution of channel.
        
        String channelDist = null;
        // Expected as percentages in channel order, such as 50:50:100:20:50:50. Any value above
        // 100 rejects the whole setting and keeps the defaults, and a non-numeric token throws, is
        // logged, and also keeps them. With fewer than six values the missing entries are copied
        // as 0, and computeLoadDistributionValues leaves the thread counts of zero-ratio channels
        // unchanged.
        channelDist = mgr.getProperty(LOADER_CHANNEL_DIST);
        if (channelDist != null)
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("Channel Distribution ="+channelDist);
            }
            
            try
            {
                StringTokenizer st = new StringTokenizer(channelDist,":");
                int[] dist = new int[numChannel];
                int i = 0;
                boolean isValid = true;
                while (st.hasMoreTokens())
                {
                    dist[i] = Integer.parseInt(st.nextToken());
                    if ( (i>numChannel) || (dist[i] >100) )
                    {
                        isValid = false;
                    }
                    i++;
                }
            
                if (isValid)
                {
                    for (int c=0;c<numChannel;c++)
                    {
                        m_defaultChannelMaxRatio[c] = dist[c];   
                    }                
                }
                else
                {
                    m_log.severe("Channel Dist invalid value.");                     
                }
            }
            catch (Exception e)
            {
                m_log.severe("Error while parsing parameter:"+LOADER_CHANNEL_DIST,(Throwable)e);
            }  
        }

        // Runs after the ratios are parsed so the counts use them. Because m_oldMaxRecvThreads is
        // still zero, it recomputes unless the limit itself is zero.
        computeLoadDistributionValues();

        isTimezoneConversionDisabled = ConfigManager.getInstance().getBooleanProperty(DISABLE_TIME_ZONE_CONVERSION, false);
        
        // Resets each priority/channel usage counter to zero; m_currThreadsUsed is not reset here.
        for (int c=0;c<numChannel;c++)
        {
            for (int p=0;p<numPriority;p++)
            {
                m_currentRes[p][c] = 0;
            }
        }

        String enablePragmaAutonomusTxn = mgr.getProperty(ENABLE_PRAGMA_TXN,"false");
          

        if ("true".equals(enablePragmaAutonomusTxn.toLowerCase()))
        {
            allowPragmaAutonomusTxn = true;
        }
      
        String ignoreErrorCodesString = mgr.getProperty(IGNORE_ERROR_CODES,"");
        // Each comma-separated entry is added as-is, without trimming, so " 942" will not match
        // the code 942.
        String [] arrErrorCodes = ignoreErrorCodesString.split(",");
        for (String errorCode : arrErrorCodes) 
        {
            m_ignoreErrorCodes.add(errorCode);
        }
      
        //caching property for the first time.
        refreshResources();
        // Both first refreshes run because their timestamps start at zero. init=true fills the
        // priority map without the write lock, since no doWork run has been scheduled yet.
        refreshPriorities(true);
        //isRACRepository
        isReposOnRAC();

        // Only the exact text "true", ignoring case, disables duplicate checking; any other value
        // keeps it on.
        String propDupCheck = mgr.getProperty("em.loader.disable_duplicate_check");
        if(propDupCheck != null && "true".equalsIgnoreCase(propDupCheck))
        {
            m_checkForDuplicateUpload = false;
        }
        
        // Only "false", ignoring case, turns off the upload-on-demand duplicate check.
        propDupCheck = mgr.getProperty("oracle.sysman.core.gcloader.enable_duplicate_upload_ondemand");
        if(propDupCheck != null && "false".equalsIgnoreCase(propDupCheck))
        {
            m_enableDupUpOd = false;
        }
        
        //start the background thread for refresh on demand for loading 
        //files. This threads connection need to be refreshed for rac
        
        if (m_log.isFineEnabled())
        {
            m_log.fine("Starting ResourceManager background thread");

        }
        // Scheduled last, with m_perfUpdatePeriod as the period, so every cache above is filled
        // before background refreshes begin.
        WorkManager.getSystemWorkManager().schedule(this,m_perfUpdatePeriod);
    }


    /* get the interval to update target priorities */
    private void getPriorityUpdateInterval() 
    {
        // Reads this OMS's em.loader.res.upd.freq from the repository, matching the OMS by
        // Receiver.s_OMSName as host URL. The last row read wins, values below 900000 (15 minutes
        // in ms) are raised to 900000, and no rows or an error leave the current frequency
        // unchanged.
        PreparedStatement stmt = null;
        ResultSet result = null;
        int interval = 0;

        try {
            // Uses the shared per-instance connection, which stays open; only the statement and
            // result set are closed in finally.
            Connection conn = getConnection();
            stmt = conn.prepareStatement("SELECT property_value FROM mgmt_oms_property p, mgmt_oms_property_def d WHERE p.property_id = d.property_id and d.property_name = 'em.loader.res.upd.freq' and p.oms_id = (SELECT value FROM mgmt_oms_parameters WHERE name ='OMS_ID' and host_url = ?)");

            stmt.setString(1,Receiver.s_OMSName); 
            if(stmt != null){
                result = stmt.executeQuery();
                while(result != null && result.next() ){
                    interval =  result.getInt(1);

                    if(interval < MIN_TGT_PRIORITY_FREQ) 
                        m_targetPrioritiesUpdFreq = MIN_TGT_PRIORITY_FREQ;
                    else 
                        m_targetPrioritiesUpdFreq = interval; 
                }
            }
        }catch(Exception e){
            m_log.severe("error while retrieving interval of performance update", (Throwable)e);
        }finally{
            JDBCUtil.close(stmt, result);
        }
    }


    /**
     * Recomputes m_channelThreshold from the number of agents at each priority, at most once per
     * m_targetPrioritiesUpdFreq. For index p the count covers agents at p and every higher index,
     * and the threshold is that share of the channel's thread count. Errors are logged and
     * recorded through Util.logLoadError, and the previous thresholds remain.
     */
    private void refreshResources()
    {
        PreparedStatement stmt = null;
        ResultSet result =  null;
        int priorities[] = new int []{0,0,0,0};
        int col = 0;
        int totalAgents = 0;
        Connection conn = null;
        try
        {
            long thisTime = System.currentTimeMillis();
            // Returns until the frequency has elapsed since m_perfTime. The timestamp is set
            // before the query, so a failed query is not retried until the next period either.
            if ( m_targetPrioritiesUpdFreq > (thisTime - m_perfTime))
            {
                return;
            }

            m_perfTime = System.currentTimeMillis();

            conn = getConnection();


            // Groups targets by agent URL and takes each agent's smallest lifecycle priority,
            // using 3 when no lifecycle status matches. It then counts agents per priority.
            stmt = conn.prepareStatement("SELECT COUNT(*), priority FROM ( SELECT t.emd_url as emd_url, nvl(min(pe.priority),3) as priority "+ 
                                         "        FROM em_global_Target_properties tp, mgmt_Targets t, gc_lifecycle_states pe " + 
                                         "        WHERE t.target_guid=tp.target_guid and t.emd_url is not null " + 
                                         "        and tp.lifecycle_status = pe.display_name(+) group by t.emd_url) group by priority");    

                        
            if (stmt != null)
            {
                result = stmt.executeQuery();
                while (result != null && result.next())
                {
                    int priorityCount = result.getInt(1);
                    int priority = result.getInt(2);

                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Got agent priority "+priority+" and count "+priorityCount);
                    }
                    
                    // Priorities 1..3 land at indexes 0..2 and every other value accumulates at
                    // index 3, matching the mapping in getTargetPriority.
                    if (priority == 1)
                    {
                        priorities[0] = priorityCount;
                    } 
                    else if (priority == 2)
                    {
                        priorities[1] = priorityCount;  
                    } 
                    else if (priority == 3)
                    {
                        priorities[2] = priorityCount;
                    }
                    else
                    {
                        priorities[3] += priorityCount;
                    } 
                    totalAgents += priorityCount;
                }
            }

            //no agents found: use an even default distribution
            if (priorities[0] == 0 && priorities[1] == 0 && priorities[2] ==0 && priorities[3] == 0)
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("No agents configured");
                }
                
                // Equal counts of 25 out of 100 give cumulative shares of 100, 75, 50 and 25
                // percent. They also keep totalAgents non-zero for the division in computeVal.
                priorities[0] = 25;
                priorities[1] = 25;
                priorities[2] = 25;
                priorities[3] = 25;
                totalAgents = 100;
            }
            //Get running count of agents
            int[] cummAgents = new int[numPriority];

            // cummAgents[p] sums priorities[p..3]. For counts 10, 20, 30 and 40 this gives 100,
            // 90, 70 and 40, so index 0 sees every agent and index 3 only its own.
            for (int p=0;p<numPriority;p++)
            {
                for (int i=p;i<numPriority;i++)
                {
                    cummAgents[p] +=priorities[i]; 
                }
            }

            if (m_log.isFineEnabled())
            {
                for (int p=0;p<numPriority;p++)
                {
                    m_log.fine("The agent counts for priority :"+p+" is:"+priorities[p]+" Cummulative count is:"+cummAgents[p]);
                }
            }   

            try 
            {
                // Holding m_lockRes while thresholds are rewritten keeps checkResource from
                // comparing usage against a half-updated table.
                m_lockRes.lock();
                // Picks up any limit stored by refreshLoaderResourceLimit before thresholds are
                // derived from m_channelMaxValues.
                computeLoadDistributionValues();
                for (int c=0;c<numChannel;c++)
                {
                    for (int p=0;p<numPriority;p++)
                    {

                        // Example: with 100 agents and a channel count of 10, index 3 with a
                        // cumulative count of 40 gets 40*10/100 = 4, while index 0 with all 100
                        // agents gets 10.
                        m_channelThreshold[p][c] = computeVal(cummAgents[p],totalAgents,m_channelMaxValues[c]);

                        if (m_log.isFineEnabled())
                        {
                            m_log.fine("The Threshold For Channel: "+c+" Priority: "+p+" is:"+m_channelThreshold[p][c]);
                        }
                    }
                }
            }
            finally 
            {
                m_lockRes.unlock();
            }
           
            if (m_log.isFineEnabled())
            {
                dumpValues();
            }
            
        }catch(Exception e)
        {
            m_log.severe("error while refreshing the resources for loader", (Throwable)e);
            
            String err = "Error while refreshing the resources for loader" + e.toString();
            Util.logLoadError(conn, "ResourceManager", err, null, Receiver.getOMSName(), "ResourceManager");

        }finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Grants a receiver thread for one upload or returns null. The agent's priority index comes
     * from the cached map and the data type picks the channel; a grant needs a free thread under
     * the total limit and room under the channel thresholds. On rejection it records a perf stat
     * and may recompute the shared backoff interval.
     */
    public static Resource checkResource(String emdURL, String dataType, ServletContext svltContext)
    {
        Resource res = null;
        int priority = getTargetPriority(emdURL);
        int sumCount = 0;
        int type = A;

        if (m_log.isFineEnabled())
        {
            m_log.fine("Received priority value as "+priority+" of data type:"+dataType+" for emd:" + emdURL);
        }
      
        try
        {
            m_lockRes.lock();

            //set the failover code if this was not set.         
            if (m_failoverID == null)
            {
                // The first caller resolves the OMS id through the servlet context; doing this
                // under m_lockRes lets only one thread set it.
                OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder) ServiceUtil.getService(svltContext, OMSHeartbeatRecorder.class.getName());
                m_failoverID = String.valueOf(recorder.getOMSId());
            }
					
            // The total limit is checked first. When every thread is in use, the channel checks
            // are skipped and res stays null.
            if (m_currThreadsUsed < m_loaderRes)
            {

                if (dataType.equals("metadata"))
                {
                    type = A;
                }
                else if (dataType.equals("severity") || XMLParser.isEventUpload(dataType))
                {
                    type = B;
                }
                else if (dataType.equals("response_severity"))
                {
                    type = B0;
                }
                else if (dataType.equals("uploadonfetch"))
                {
                    type = C;
                }
                else if (dataType.equals("uploadondemand"))
                {
                    type = E;
                }
                else 
                {
                    //This is normal channel
                    type = D;
                }

                boolean pass = true;
                // Walks from index 3 down to 0, so sumCount is the channel usage at p and every
                // higher index; only indexes with p <= priority are tested. Example: thresholds
                // 10, 7, 5, 3 and usage 2, 1, 1, 3 for indexes 0..3. An index-3 requester fails at
                // p=3 because 3 >= 3, while an index-0 requester skips p=3..1 and passes at p=0
                // because 7 < 10.
                for (int p=numPriority-1;p>=0;p--)
                {
                    sumCount += m_currentRes[p][type];
                    if ( (p <= priority) && (sumCount >= m_channelThreshold[p][type]))
                    {
                        pass = false;
                        break;
                    }
                }
               
                if (pass) 
                {
                    // Increase the used count only 
                    // when we have a resource we can give out
                    m_currentRes[priority][type]++;

                    // Counters rise only on a grant, so each non-null result must be handed to
                    // releaseResource exactly once to keep them balanced.
                    m_currThreadsUsed++;
                    // use existing list based resource store
                    if (!s_resMapList.isEmpty() && s_resMapList.size() > 0) 
                    {
                        // Reuses a pooled Resource returned by releaseResource, reinitialized with
                        // this channel, priority and data type, instead of allocating a new one.
                        res = s_resMapList.remove(0);
                        res.init(type, priority, dataType);
                    }
                    else
                    {
                        res = new Resource();
                        res.init(type, priority, dataType);
                    }
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Acquired reqsource for agent"+emdURL+" of priority"+priority);
                    }
                }
            }
        }
        finally
        {
            m_lockRes.unlock();
        }

        // Runs after m_lockRes is released; only m_backoffDataLock is held for the backoff
        // bookkeeping below.
        if (res == null) 
        {
            PerformanceManager.updatePerfStats("PERF_AGENT_REJECTS",
                                               emdURL,
                                               dataType,
                                               priority,
                                               0,
                                               1,
                                               0,
                                               0,
                                               0,
                                               0,
                                               null,
                                               null);
            if (m_log.isFineEnabled())
            {
                m_log.fine("Failed to get resource for agent:"+emdURL +"priority"+priority+" dataType"+dataType);
            }
            
            Calendar cal = Calendar.getInstance();
            long currTime = cal.getTimeInMillis();
            synchronized (m_backoffDataLock) {
            // Recomputes at most once per two current intervals, and rejections in between only
            // raise m_backoffCounter. Example: with a 30000 ms backoff and the last recompute at
            // T, the first rejection after T+60000 recomputes, passing the elapsed ms and the
            // rejections counted since T.
            if (currTime > (m_lastSnapTime + 2*m_backoffInterval.get()) )
            {
                computeBackoffTime((currTime -m_lastSnapTime), cal, priority, emdURL, dataType);
                m_backoffCounter = 0;
                m_lastSnapTime = currTime;
            }
            else
            {
                m_backoffCounter = m_backoffCounter + 1;
            }
            }
        }

        return res;
    }

    /**
     * Returns a Resource that checkResource granted: disables its tracing, pools it, and
     * decrements the total and its priority/channel counter under m_lockRes. A counter already at
     * zero stays at zero and is logged as severe.
     */
    public static void releaseResource(Resource res)
    {
        int priority = res.getPriority();
        int channel = res.getChannel();

        try 
        {
            m_lockRes.lock();
            if (m_log.isFineEnabled())
            {
                m_log.fine("Releasing resource for channel"+channel+"priority:"+priority);
            }
            res.disableTracing();
            s_resMapList.add(res);    
            if (m_currThreadsUsed > 0)
            {
                m_currThreadsUsed--;
            }
            else {
                // something wrong, should never happen.
                m_log.severe("Loader Fatal error while releasing total thread count");
            }
            if (m_currentRes[priority][channel] > 0)
            {
                m_currentRes[priority][channel] = m_currentRes[priority][channel] -1;
            }
            else 
            {
                // something wrong, should never happen.
                m_log.severe("Loader Fatal error while releasing resource for channel:"+channel +"priority:"+priority);
            }
        }
        finally 
        {
            m_lockRes.unlock();
        }
    }

    /**
     * Reloads each agent URL's lifecycle priority into m_priorityMap, at most once per
     * m_targetPrioritiesUpdFreq. With init true the map is filled without locking; later passes
     * take the write lock only for new agents or changed priorities. Entries are never removed
     * here, so an agent that disappears keeps its last cached priority.
     */
    private void refreshPriorities(boolean init)
    {

        ResultSet result = null ;
        String priority = null;
        Connection conn = null;


        PreparedStatement alltgtStmt = null;
        long thisTime = System.currentTimeMillis();

        // The timestamp is set before getPriorityUpdateInterval runs, so a frequency read from the
        // repository applies from the next check on.
        if ( (thisTime - m_priorityUpTime) < m_targetPrioritiesUpdFreq)
        {
            return;        
        }

        try 
        {
            m_priorityUpTime = System.currentTimeMillis();
            getPriorityUpdateInterval();
            if (m_log.isFineEnabled())
            {
                m_log.fine("Loader refreshing target priorities with init value as:"+init+ "refresh frequency:"+m_targetPrioritiesUpdFreq);
            }

            // Unlike refreshResources, this method takes its own system connection and closes it
            // in finally.
            conn = m_connSrc.getSystemConnection();
            // Same per-agent priority query as in refreshResources without the count. Priorities
            // are stored as strings and compared by string equality.
            alltgtStmt = conn.prepareStatement("SELECT t.emd_url, nvl(min(pe.priority),3) FROM em_global_Target_properties tp, mgmt_Targets t, gc_lifecycle_states pe WHERE t.target_guid=tp.target_guid and t.emd_url is not null and tp.lifecycle_status = pe.display_name(+) group by t.emd_url");

            if(alltgtStmt != null)
            {
                result = alltgtStmt.executeQuery();
                while(result!= null && result.next())
                {
                    if (init)
                    {	
                        // no lock required
                        if (m_log.isFineEnabled())
                        {
                            m_log.fine("Caching property for target: "+result.getString(1)+":"+result.getInt(2));
                        }
                        m_priorityMap.put(result.getString(1),result.getString(2)); //into
                    }
                    else
                    {
                        // write only if the target is new or its priority changed
                        String emd = result.getString(1);
                        priority = m_priorityMap.get(emd); //from 

                        // An unchanged priority skips the write lock, so readers block only while
                        // a real change is written.
                        if(priority != null && priority.equals(result.getString(2)))
                            continue;
	
                        // need lock due to possible concurrent reads
                        m_writePriority.lock();
                        try 
                        {
                            m_priorityMap.put(result.getString(1),result.getString(2));
                        }
                        finally
                        {
                            m_writePriority.unlock();
                        }
		            		
                    }
                }
            }
            else
            {
                m_log.severe("Failed to create the statement to fetch lifecycle status");
            }
        }catch(Exception e)
        {
            m_log.severe("Loader fatal error caching property..", (Throwable)e);
        }finally
        {
            JDBCUtil.close(alltgtStmt,result);
            JDBCUtil.close(conn);
        }
    }

    /**
     * Returns the 0-based priority index for an agent URL from the cache. An agent missing from
     * the map is treated as lifecycle priority 1, which is index 0, the most urgent; any value
     * other than 1, 2 or 3 maps to index 3.
     */
    public static int getTargetPriority(String emdURL)
    {
        int priority = 1;
        m_readPriority.lock();
        try 
        {
        
            if (m_priorityMap.containsKey(emdURL))
            {
               
                priority =  Integer.parseInt(m_priorityMap.get(emdURL));
               
                if (m_log.isFineEnabled())
                {
                    m_log.fine("Loader cache fetched target: "+ emdURL + "priority as :"+priority);
                }
            }
        }
        finally 
        {
            m_readPriority.unlock();
        }
        int ret = 0;
        //Map lifecycle priority (1-based) to the priority index (0-based)
        if ( priority == 1)
        {
            ret = 0;
        }
        else if (priority == 2)
        {
            ret = 1;
        }
        else if (priority == 3)
        {
            ret = 2;
        }
        else {
            ret =3;
        }
        return ret;
    }

    // thread interface implementation
    public void doWork()
    {
        // Each run registers with the health monitor if needed. Unless destroy was called, it then
        // pings and runs each refresh; every refresh checks its own timer, so a run may change
        // nothing. Metric load and job dispatcher statistics are flushed on every run that gets
        // past the exit check.
        int timeout = 0;
        healthRegister();
        if (!m_bExit)
        {
            healthKeepalive();
            refreshResources();
            refreshPriorities(false);
            logPerformanceData();
            calculateTimeZoneCacheSize();
            MetricLoadStats metricLoadStats = MetricLoadStats.getInstance();
            if (metricLoadStats != null) 
            {
                metricLoadStats.flush();
            }
            JobDispatcherStats jobdispatchStats = JobDispatcherStats.getInstance();
            if (jobdispatchStats != null) 
            {
                jobdispatchStats.flush(); 
            }
            if(m_log.isFineEnabled())
            {
                m_log.fine("Loader refresh interval for resource : " + m_perfUpdatePeriod);
            }
        }
    }

    private void calculateTimeZoneCacheSize()
    {
      // Runs on the first call, then once per m_targetPrioritiesUpdFreq, on a separate system
      // connection closed in finally. A SQLException is logged and leaves the timestamp unchanged,
      // so the next doWork retries.
      if ((m_timeZoneCacheRefreshTime == 0) 
            || (System.currentTimeMillis() - m_timeZoneCacheRefreshTime) > (m_targetPrioritiesUpdFreq)) 
      {

          Connection conn = null;
          try 
          {
            conn = m_connSrc.getSystemConnection();
            UtilTimeZone.calculateTimeZoneCacheSize(conn);
            m_timeZoneCacheRefreshTime = System.currentTimeMillis();
           
          }catch(SQLException e) 
          {
            m_log.severe("Exception in calculating targetGuid-to-timezone-cache size", e);
          }finally 
          {
            JDBCUtil.close(conn);
          }
      }
    }

    /**
     * Closes the cached connection and then deregisters, so any later doWork reopens a connection
     * through getConnection and re-registers through healthRegister.
     */
    public void postWork()
    {
        //close the database session
        resetConnection();
        healthDeregister();
    }
  
    private void healthRegister()
    {

        // Registers only once per registration cycle; the 1200-second timeout matches the 20
        // minutes that pingPastDue logs.
        if (m_taskRegistry == null)
        {
            m_pingTimeout = 1200;/* 20 mins */
            m_taskRegistry = HealthMonitor.registerTask(m_pingTimeout, true, this);
        }
    }

    /**
     * Health monitor callback for a missed ping; it only logs and returns 0.
     */
    public int pingPastDue()
    {
        m_log.severe("Loader Resource Manager thread stuck taking more than 20 mins");
        String errMsg = "Loader Resource Manager thread timed out.";
        return 0;
    }

    /**
     * Pings at most every 300000 ms (five minutes) and reports whether a ping was sent; doWork
     * ignores the result.
     */
    private boolean healthKeepalive()
    {

        boolean retVal = false;
        long thisTime = System.currentTimeMillis();
        // Every 5 mins 
        if ((m_taskRegistry != null) && ((thisTime - m_pingTime) > (5*60*1000)))
        {
            m_pingTime = System.currentTimeMillis();
            m_taskRegistry.ping();
            retVal = true;
        }
        return retVal;
    }

    /**
     * Writes accumulated performance data at most once per m_perfUpdatePeriod on the shared
     * connection, which stays open for reuse. Failures are logged, and the timestamp has already
     * advanced, so the next attempt waits a full period.
     */
    private void logPerformanceData()
    {

        long thisTime = System.currentTimeMillis();
        //Every performance update interval
        if ((thisTime - m_logTime) > m_perfUpdatePeriod)
        {
            m_logTime = System.currentTimeMillis();
            try {
                Connection conn = getConnection();
                PerformanceManager.logPerformance(Receiver.s_OMSName,conn);
            }catch(Exception e)
            {
                m_log.severe("Severe error is updating the performance data",e);    
            }
        }
    }
  
    /**
     * Only sets the flag. A doWork already running finishes, and later runs skip their refresh
     * steps but still register with the health monitor.
     */
    public void destroy()
    {
        m_bExit = true;
    }

    private void healthDeregister()
    {
        if (m_taskRegistry != null)
        {
            HealthMonitor.deregisterTask(m_taskRegistry);
            m_taskRegistry = null;
        }
    }

    /**
     * Returns the cached connection, replacing it when isValid fails within getConnectionCheckTime
     * seconds or validation throws. A new connection gets auto-commit off and end-to-end metrics
     * tagged LoaderResourceManager, which resetConnection blanks before closing.
     */
    private Connection getConnection() throws SQLException
    {

        try
        {
            if ( (m_conn != null) && (!m_conn.isValid(ResourceManager.getConnectionCheckTime())))
            {
                resetConnection();
                m_conn = null;
            }
        }
        catch(Exception e)
        {
            m_log.severe("ResourceManager: Exception while validating connection" + e);
            resetConnection();
        }
        if (m_conn == null)
        {
            m_conn = m_connSrc.getSystemConnection();
            m_conn.setAutoCommit(false);
            EMConnection conn = (EMConnection)m_conn;
          
            //Setting the metrics
            String[] e2eMetrics = {EMConnection.E2E_METRIC_NOCHANGE,"LoaderResourceManager",EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE};
            conn.setE2EMetrics(e2eMetrics);
      
        }
        return m_conn;
    }

    private void resetConnection()
    {
        try
        {
            if(m_conn != null)
            {
                EMConnection conn = (EMConnection)m_conn;
              
                //CLearing out the metrics before close
                String[] e2eMetrics = {EMConnection.E2E_METRIC_NOCHANGE,"",EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE};
                conn.setE2EMetrics(e2eMetrics);
            }
        } 
        catch (Exception sqle) 
        {
            m_log.severe("Exception caught while resetting connection " + sqle);
        } 
        finally 
        {
            JDBCUtil.close(m_conn);
            m_conn = null;
        }
    }
	
    /**
     * The first argument receives a cumulative agent count. Any share from 0 up to but not
     * including 1 becomes 1, so each priority keeps at least one thread: 5 of 100 agents with 10
     * threads is 0.5 and returns 1, 0 agents also returns 1, and 40 of 100 returns 4.
     */
    private int computeVal(int priority, int totalAgent, int totalRes) 
    {
        double d = (double)(priority * totalRes)/totalAgent;

        if (d >= 0 && d < 1)
        {   
            // Always add one in case of unavoidable rounded value as zero
            // This would help in canceling out the roundoffs to aggregation level also
            return 1;
            
        }
        return (priority * totalRes) / totalAgent;
    }

    /**
     * Builds one log line with the usage and threshold of every channel and priority under
     * m_lockRes, so the snapshot is consistent.
     */
    private static void dumpValues()
    {
        if (m_log.isFineEnabled())
        {
            try 
            {
                m_lockRes.lock();
                StringBuffer sbuf = new StringBuffer();
                for (int c=0;c<numChannel;c++)
                {
                    for (int p=0;p<numPriority;p++)
                    {
                        sbuf.append("For Channel: "+c+" Priority:"+p+" usage is:"+m_currentRes[p][c]+ " And Threshold is:"+m_channelThreshold[p][c]);
                    }
                }
                m_log.fine("Loader resource dump..."+sbuf.toString());
            }
            finally 
            {
                m_lockRes.unlock();
            }
        }
    }
    
    static boolean disableCallbackJob ()
    {
        return m_disable_callback_job;
    }

    // this method would compute the backoff time based on the priority
    // and the selects ratio of dataTypes.
    static int getBackoffTime(final String dataType, final String emdURL)
    {
        // Adds 0 to 9 percent random jitter, halves the result for metadata and response_severity,
        // then scales it by (index+2)/4. Example: 30000 ms with 5 percent jitter is 31500; a
        // normal upload gets 15750 ms from an index-0 agent and 39375 ms from an index-3 agent.
        double backoffInterval = m_backoffInterval.get();

        Random rnd = new Random();

        backoffInterval = backoffInterval *(1 + (rnd.nextInt(10)/100.0));

        if (dataType.equals("metadata") || dataType.equals("response_severity"))
        {
            backoffInterval = backoffInterval/2.0;
        }
        //Now based on the agent priority scale the value
        int priority = getTargetPriority(emdURL); 
       
        // compute the newBackoff value 
        // +2 since priority index starts from 0 and 
        // we would want to weight down the high priority channel lower
        backoffInterval *= ((priority + 2.0) * 0.25);

        return (int)backoffInterval;
    }

    // this method would compute the backoff time based on the time since last backoff,
    // and the agent loading ratio.
    static void computeBackoffTime(long interval, Calendar cal, int priority, String emdURL, String dataType)
    {
        // A configured interval wins; otherwise the interval resets to 30000 ms after two or more
        // whole hours; otherwise it becomes the average of the old interval and a load-based one.
        // The load-based value is rejections / files processed * 100 / ratio * old. Example: old
        // 30000, 50 rejections, 100 files and ratio 25 give 0.5*4*30000 = 60000, averaged to 45000
        // ms, then clamped to 1000..300000.
        int backoffInterval = m_backoffInterval.get();
        int old_backoff_interval = backoffInterval;
        long fileProcessedCounter = 0;

        // Integer division, so 1 hour 59 minutes gives 1 and still takes the adaptive branch.
        long hrsFromLastBackoff =  interval / (1000 * 60 * 60);

        if (m_backoffIntConfigured != 0)
        {
            // use configured backoff interval
            backoffInterval = m_backoffIntConfigured;  
        }
        else if (hrsFromLastBackoff > 1)
        {
            // more than a hour from last backoff, reset to 30 secs 
            // first time backoff
            backoffInterval = FIRST_BACKOFF_INTERVAL;
        }
        else
        {
            //get the number of files processes in the given interval
            fileProcessedCounter = PerformanceManager.getFilesProcessed();
            double newBackoffInterval = 0.0;

            newBackoffInterval = (((double)m_backoffCounter) /fileProcessedCounter)* (100.0/m_backoffRatio) * backoffInterval ;
            backoffInterval  = (int)((newBackoffInterval + backoffInterval)/2.0);


            if (backoffInterval < MIN_BACKOFF_INTERVAL)
            {
                backoffInterval = MIN_BACKOFF_INTERVAL;
            }
            else if (backoffInterval > MAX_BACKOFF_INTERVAL)
            {
                backoffInterval = MAX_BACKOFF_INTERVAL;
            }
        }

        // Log the above data.
        PerformanceManager.updatePerfStats("L_BACKOFF_COMP",
                                           emdURL,
                                           dataType,
                                           priority,
                                           interval,
                                           m_backoffCounter,
                                           cal.getTimeInMillis(),
                                           backoffInterval,
                                           old_backoff_interval,
                                           fileProcessedCounter,
                                           null,
                                           null);

        // Published last, after the perf stat records old and new values; getBackoffTime reads it
        // through the AtomicInteger without m_backoffDataLock.
        m_backoffInterval.set(backoffInterval);
    }
    
    
    public static int getFileLoadCompParam()
    {
        return m_file_loadcomp_param;
    }

    public static boolean isPerfTracingDisabled()
    {
        return m_disable_perf_tracing;
    }

    public static String getTracingDataType()
    {
        return m_tracingDataType;
    }
    
    /**
     * Seconds; 900 unless em.loader.minConnRefreshTime is set.
     */
    public static int getMinConnectionRefreshInterval()
    {
        return m_minConnRefreshTime;
    }

    /**
     * Seconds; 1800 unless em.loader.maxConnRefreshTime is set.
     */
    public static int getMaxConnectionRefreshInterval()
    {
        return m_maxConnRefreshTime;
    }
    
    /**
     * Seconds, passed as the isValid timeout in getConnection.
     */
    public static int getConnectionCheckTime()
    {
        return m_connCheckTime;
    }

    /**
     * Checks once whether the repository database reports cluster_database as TRUE and caches the
     * answer; any failure caches false.
     */
    private void isReposOnRAC()
    {
        try {
            if (m_isReposOnRAC == null)
            {
                
                EMConnection conn = (EMConnection)getConnection();
                String val = conn.getDatabaseParameter("cluster_database");
                m_isReposOnRAC = new Boolean(("TRUE".equalsIgnoreCase(val)));

                if (m_log.isFineEnabled())
                {
                    m_log.fine("isReposOnRAC="+m_isReposOnRAC);
                }
            }
        } catch(Exception e)
        {
            m_log.severe("Failed to check if its a RAC repository");
            m_isReposOnRAC = new Boolean(false);
        }
    }
    /**
     * Unboxes the cached flag, so call it only after init has run isReposOnRAC.
     */
    public static boolean isRACRepository()
    {
        return m_isReposOnRAC;
    }
    public static String getFailoverID()
    {
        return m_failoverID;
    }

    public static boolean isTargetCacheRefreshDisabled()
    {
        return m_disable_target_cache;
    }
  
    /**
     * Updates the max receiver thread count dynamically
     * @param updatedMaxRecvThreads
     */
  public static void refreshLoaderResourceLimit(String updatedMaxRecvThreads)
  	{
  		// Only stores the new limit. The per-channel counts, m_loaderRes and the thresholds change
  		// when a later refreshResources passes its frequency check and calls
  		// computeLoadDistributionValues. A non-numeric value is logged and leaves the limit
  		// unchanged, and negatives become 0.
  		synchronized(m_lockRes)
  		{
  			try
  			{
  				int iUpdatedMaxRecvThreads = Integer.parseInt(updatedMaxRecvThreads);
  				if (m_log.isFineEnabled())
  				{
  					m_log.fine("Updating MAX_RECV_THREADS value to '"+iUpdatedMaxRecvThreads+"' from '"+m_maxRecvThreads+"'");
  				}

  				m_maxRecvThreads = iUpdatedMaxRecvThreads;
  				if (m_maxRecvThreads < 0)
  	            {
  	                m_maxRecvThreads = 0;
  	            }
  			}
  			catch (NumberFormatException x)
  			{
  				m_log.severe("Excption while parsing MAX_RECV_THREADS",(Throwable)x);
  			}

  		}  		
  	}

    /**
     * Converts each channel percentage into a thread count of the current limit, and only when the
     * limit changed since the last call. Integer division rounds down and results below 1 are
     * raised to 1: 20 percent of 4 threads is 80/100 = 0 and becomes 1, while 50 percent of 20 is
     * 10. Channels with a 0 percent ratio keep their previous count.
     */
    private static void computeLoadDistributionValues()
    {
        if (m_oldMaxRecvThreads == m_maxRecvThreads)
          return;       
        
        m_oldMaxRecvThreads = m_maxRecvThreads;
        // checkResource enforces m_loaderRes, not m_maxRecvThreads, so a new limit takes effect
        // only from this point.
        m_loaderRes =  m_maxRecvThreads; 
        for (int c=0;c<numChannel;c++)  
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("Max Value for Channel: "+c+" is:"+m_defaultChannelMaxRatio[c]);
            }
            if (m_defaultChannelMaxRatio[c] != 0)
            {
                m_channelMaxValues[c] = (m_defaultChannelMaxRatio[c] * m_loaderRes)/100;
                if (m_channelMaxValues[c] < 1)
                {
                    // This is as fail-safe, just to be sure we have a minimum to process
                    m_channelMaxValues[c] = 1; //Minimum is always 1
                }
            }
            if (m_log.isFineEnabled())
            {
                m_log.fine("Computed Value for Channel: "+c+" is:"+m_channelMaxValues[c]);
            }
        }    
    }

    static boolean allowPragmaAutonomusTxn()
    {
        return allowPragmaAutonomusTxn;
    }

    /**
     * Matches the decimal string form of the code, so 942 matches only an entry written exactly as
     * "942".
     */
    static boolean isInIgnoreErrorCodeList(int errorCode)
    {
        return m_ignoreErrorCodes.contains(String.valueOf(errorCode));
    }

    public String getDiagnosticsInfo()
    {
        return null;   
    }

    /**
     * Returns the configured limit as text, which can differ from the enforced m_loaderRes until
     * the next recompute.
     */
    static String getMaxRecvThreads()
    {
        return m_maxRecvThreads+"";    
    }

    static boolean checkForDuplicateUpload()
    {
        return m_checkForDuplicateUpload;
    }

    static boolean enableDuplicateUploadonDemand()
    {
      return m_enableDupUpOd;
    }
    
    static boolean isAutoResyncEnabled(){
      return m_isAutoResync;
    }
    
    static int minAutoResyncGap(){
      return m_min_auto_resync_gap;
    }
}
