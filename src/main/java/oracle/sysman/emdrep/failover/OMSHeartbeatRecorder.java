package oracle.sysman.emdrep.failover;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.util.Profiler;
import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneCache;
import oracle.sysman.emdrep.omsservice.OmsServiceDriverIf;
import oracle.sysman.emdrep.omsservice.OmsServiceIf;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.IConnectionDetails;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

/**
 * This class records the OMS heartbeat in the repository
 * The thread registers itself in the repository using the method
 * mgmt_failover.register. The thread keeps updating the registration
 * by invoking mgmt_failover.heartbeat at regular user settable intervals
 */
public class OMSHeartbeatRecorder extends BackGroundWork implements TaskCallback, 
                                                                    Service,OmsServiceIf,
                                                                    IConnectionDetails
{   
  private static final String PROP_ENABLE_REREGISTER_ON_FAILOVER = "oracle.sysman.core.serverHealthCheck.enableReregisterOnFailover";
  private static final String THRESHOLD_REREGISTER_TIME_PROP = "oracle.sysman.core.serverHealthCheck.minReregistrationInterval";
  private static final int THRESHOLD_REREGISTER_TIME_PROP_DEF_VAL = (int)TimeUnit.MINUTES.toMillis(15); // 15 mins in milliseconds
  /**
   * The OMS Heartbeat recorder thread name
   */
  protected static String OMS_HEARTBEAT_RECORDER_THREAD_NAME = "OMSHeartbeatThread";

  private ServletContext   m_ctxt               = null;
  private ConnectionService m_connSrc           = null;
  private Connection       m_conn                 = null;
  private CallableStatement m_stmt                 = null;
  private String[] m_ConnDetails = null;
  private long             m_id                   = -1L;
  
  protected static String m_threadName = null;
  
  private OmsServiceDriverIf m_serviceDriver = null;
  
  private long m_pingTime;
  private TaskRegistration m_taskRegistry = null;
  
  static final    Logger           s_log = Logger.getLogger(OMSHeartbeatRecorder.class);
  
  /**
   * The default heartbeat interval (60 seconds).
   */
  private static final int DEFAULT_HEARTBEAT_INTERVAL = 60;
  
  /**
   * The OMS heartbeat interval property. (secs).
   */
  private static final String HEARTBEAT_INTERVAL_PROP = "em.failover.heartBeatInterval";
  
  /**
   * The heartbeat interval (secs).
   */
  private int                  m_heartbeatInterval    = DEFAULT_HEARTBEAT_INTERVAL;

  /**
   * The OMS heartbeat timeout interval property. (secs).
   */
  private static final String HEARTBEAT_TIMEOUT_INTERVAL =
                      "oracle.sysman.core.serverHealthCheck.heartBeatTimeoutInterval";
  
  /**
   * The default heartbeat timeout interval (1800 seconds).
   */
  private static final int DEFAULT_HEARTBEAT_TIMEOUT_INTERVAL = 1800;
  
  /**
   * The heartbeat timeout interval (secs).
   */
  private int m_heartbeatTimeoutInterval = DEFAULT_HEARTBEAT_TIMEOUT_INTERVAL;

  /**
   * This variable denotes if the heartbeat recorder has started destruction.
   */
  private boolean                 destructionStarted = false;
  
  /**
   * The skew between the Repository UTC timezone clock and OMS timezone clock in milliseconds. (repo - oms = skew)
   */
  private static long                 s_repoToOMSSkew = 0;
  
  /**
   * The object used to synchronise operations related to getting and setting repository to OMS skew.
   */
  private static final Object              repoToOMSSkewObj        = new Object();
  
  /**
   * The static instance of UTCTimeZone
   */
  private static final TimeZone UTC_TIMEZONE = TimeZoneCache.getInstance().getTimeZone("UTC");
  
  /**
   * The profiler used for logging the timings to profiling.log
   */
  protected Profiler m_profiler = null;

  private long m_prevReRegisterTime = -1L;
  
  public static OMSHeartbeatRecorder getInstance()
  {
    return (OMSHeartbeatRecorder) EMServiceUtil.getEMService(OMSHeartbeatRecorder.class.getName());
  }

  private void getConnection()
    throws SQLException
  {
    getProfiler().logMethodEntry("getConnection");
    
    String         SQL = 
      "BEGIN ? := MGMT_FAILOVER.heartbeat(?); END;"; 

    // Double-checked creation: only the connection setup is guarded by the lock. The prepared
    // statement below is created outside the lock and relies on one heartbeat thread at a time.
    if (m_conn == null) 
    {
      synchronized (this) 
      {
        if (m_conn == null) 
        {
          // A service driver, when set, owns the connection, its commit mode and its release.
          // Otherwise a system connection is taken with autocommit off, so each call below commits
          // explicitly.
          if(m_serviceDriver!=null)
          {
            m_conn = m_serviceDriver.getConnection();
          }
          else
          {
            m_conn = m_connSrc.getSystemConnection();
            m_conn.setAutoCommit(false);

            // Tags the session with a module name that tells the default heartbeat thread apart
            // from any differently named one. m_threadName is static, so the last constructed
            // instance decides it.
            String[] e2eMetrics = {EMConnection.E2E_METRIC_NOCHANGE,
                                   m_threadName.equals(OMS_HEARTBEAT_RECORDER_THREAD_NAME)?"OMSHeartbeatRecorder":"PbsOMSHeartbeatRecorder",
                                   EMConnection.E2E_METRIC_NOCHANGE,
                                   EMConnection.E2E_METRIC_NOCHANGE
                                  };

            // Set E2E metrics
            ((EMConnection)m_conn).setE2EMetrics(e2eMetrics);
          }
          
          m_ConnDetails = HealthMonitor.prepareConnectionDetails((EMConnection)m_conn);
        }

      }

    }

    if (m_stmt == null) 
    {
      m_stmt = m_conn.prepareCall(SQL);
    }
    
    getProfiler().logMethodExit("getConnection");
  }

  /**
   * Callback from the service driver when it takes the connection back. Only local references are
   * cleared; the connection is not closed here.
   */
  public void connectionReleased()
  {
    resetStatement();
    m_conn = null;
  }

  private synchronized void resetStatement() 
  {
    if (m_stmt != null) 
    {
      JDBCUtil.close(m_stmt);
      m_stmt = null;
    }
  }

  private void releaseConnection()
  {
    getProfiler().logMethodEntry("releaseConnection");
    
    // Just release it off, no need in marking it invalid.
    resetStatement();
    
    if(m_serviceDriver!=null)
    {
      m_serviceDriver.releaseConnection(this); 
    }
    else
    {
      // Rolls back before closing, so any work left open by a failed call is not left pending on
      // the connection.
      JDBCUtil.forceTransactionRollback(m_conn);
      if (m_conn != null)
      {
  
        // Reset the e2e metrics
        String[] e2eMetrics = {EMConnection.E2E_METRIC_NOCHANGE,
                               "",
                               EMConnection.E2E_METRIC_NOCHANGE,
                               EMConnection.E2E_METRIC_NOCHANGE
                              };
  
        ((EMConnection)m_conn).setE2EMetrics(e2eMetrics);
      }
      JDBCUtil.close(m_conn);
    }
    m_conn = null;
    
    getProfiler().logMethodExit("releaseConnection");
  }

  /**
   * Re-registers this OMS in the repository under its existing id.
   */
  private void reRegister()
    throws SQLException
  {
   
    String         sql      = 
         "BEGIN mgmt_failover.re_register(p_failover_id => ?," +
          " p_host_url => ?," +
          " p_heartbeat_interval => ?," +
          " p_app_type => ? ); end;";
      
    String hosturl = ConsoleUtil.getOmsName(m_ctxt);
      
    OracleCallableStatement stmt  = null;
  
    try
    {
      stmt = (OracleCallableStatement) m_conn.prepareCall(sql);
      stmt.setLong   (1, m_id);
      stmt.setString(2, hosturl);
      stmt.setInt(3, m_heartbeatInterval);
      stmt.setInt(4, AboutApplicationUtil.getApplicationTypeInt());
     
      stmt.execute();

      m_conn.commit();
        
    }
    catch (SQLException e)
    {
      JDBCUtil.forceTransactionRollback(m_conn);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    getProfiler().logMethodExit("reRegister");
  }
 
  /**
   * This routine gets an id from the repository and stores it in m_id.
   * The repository uses this id to identify every entry recorded by this
   * thread.
   */
  private void getMyId()
    throws SQLException
  {
    getProfiler().logMethodEntry("getMyId");
    
    s_log.info("Inside routine getMyId");
    String          sql      = "BEGIN ? := MGMT_FAILOVER.register(?, ?, ?, ?, ?, ?); END;";
   
    m_connSrc.blockUntilValid();
    s_log.info("Unblocked connection service");
    
    getConnection();
    s_log.info("Got connection");

    String hosturl    = ConsoleUtil.getOmsName(m_ctxt);
    String omsUrl    = ConsoleUtil.getOmsUrl(m_ctxt);
    String hostName    = ConsoleUtil.getHost(m_ctxt);
    String serverName = ConfigManager.getServerName();
    String domainName=  ConfigManager.getDomainName();
    String uniqueName = ConfigManager.getOMSUniqueName();
    String releaseVersion="";
    String isAdminHostStr=null;
    
    
    try
    {
      // A missing release version is fatal: IllegalStateException is not caught by preWork, unlike
      // the SQLException path that calls die.
      releaseVersion=ConfigManager.getReleaseVersion();
    }
    catch(Exception e)
    {
      throw new IllegalStateException("Error while fetching OMS Version: "+e.getMessage(),e);  
    }
        
    try
    {
      
      Boolean isAdminHost= ConfigManager.getIsAdminHost(serverName);
      if(isAdminHost)
      {
        isAdminHostStr="true";
      }
      else
      {
        isAdminHostStr="false";
      }
		}
		catch(Exception e)
		{
      s_log.error("Exception while reading value of property is_admin_host", e);
		}
    
    s_log.info("The OMS name fetched is .."+ serverName);
    
    OracleCallableStatement stmt  = null;
    ArrayDescriptor nvPairDesc = null;
    ARRAY paramArray = null;
    
    try
    {
      stmt = (OracleCallableStatement) m_conn.prepareCall(sql);

      // Ten name/value pairs are passed as an SMP_EMD_NVPAIR_ARRAY. The row count must match the
      // entries filled below, or the trailing rows go out as null pairs.
      String[][] arr = new String[10][2];
      arr[0][0] = "ORACLE_HOME";
      arr[0][1] = System.getProperty("ORACLE_HOME");
      arr[1][0] = "INSTANCE_HOME";
      arr[1][1] = System.getProperty("INSTANCE_HOME");
      arr[2][0] = "APPLICATION_TYPE";
      arr[2][1] = AboutApplicationUtil.getApplicationType();
      String contextPath = m_ctxt.getContextPath();
      // A blank context path becomes an empty string, and a non-blank one always gets a leading
      // slash. For example, "em" becomes "/em".
      if(contextPath==null || contextPath.trim().length()==0)
      {
        contextPath="";
      }
      else
      {
        if(!contextPath.startsWith("/"))
        {
          contextPath="/"+contextPath;
        }
      }
      arr[3][0] = "CONTEXT_ROOT";
      arr[3][1] = contextPath;
      arr[4][0] = "EM_DOMAIN_NAME";
      arr[4][1] = domainName;
      arr[5][0] = "UNIQUE_OMS_NAME";
      arr[5][1] = uniqueName;
      arr[6][0] = "IS_ADMIN_HOST";
      // Stays null if the admin-host lookup failed; registration still proceeds.
      arr[6][1] = isAdminHostStr;
      arr[7][0] = "EM_RELEASE_VERSION";
      arr[7][1] = releaseVersion;
      arr[8][0] = "OMS_STARTUP_MODE";
      arr[8][1] = AboutApplicationUtil.getOMSStartupMode();
      arr[9][0] = "SERVER_SSL_PORT";
      arr[9][1] = ConfigManager.getInstanceProperties().getProperty("MS_HTTPS_PORT");


      nvPairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", m_conn);
      paramArray = new ARRAY(nvPairDesc, m_conn, arr);
      
      stmt.registerOutParameter(1, Types.BIGINT);
      stmt.setString(2, hosturl);
      stmt.setString(3, omsUrl);
      stmt.setString(4, hostName);
      stmt.setInt   (5, m_heartbeatInterval);
      stmt.setString(6, serverName);
      stmt.setARRAY (7, paramArray);
     
      stmt.execute();

      // m_id is assigned only after the commit succeeds, so getOMSId waiters never see an id whose
      // registration was rolled back.
      long            id       = stmt.getLong(1);
      
      m_conn.commit();
      m_id = id;
      
      if ( s_log.isInfoEnabled() )
        s_log.info("OMS id is " + m_id);
      s_log.info("Release version is " + releaseVersion);
      s_log.info("OMS unique name is " + uniqueName);
      
    }
    catch (SQLException e)
    {
      JDBCUtil.forceTransactionRollback(m_conn);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    // Wakes threads blocked in getOMSId. This point is reached only when registration succeeded.
    synchronized(m_waitObj)
    {
      m_waitObj.notifyAll();
    }
    
    getProfiler().logMethodExit("getMyId");
  }
  

  /**
   * Removes stale failover entries for this OMS host and
   * application type.
   */
  private void cleanupStaleFailoverEntries()
  {
    getProfiler().logMethodEntry("cleanupStaleFailoverEntries");
    
    // Call the clean up procedure here
    String cleanupSql = "BEGIN MGMT_FAILOVER.cleanup_stale_entries(?,?,?); END;";
    OracleCallableStatement cleanupStmt = null;
    
    try
    {
      cleanupStmt = (OracleCallableStatement) m_conn.prepareCall(cleanupSql);
      cleanupStmt.setString(1, ConsoleUtil.getOmsName(m_ctxt));
      cleanupStmt.setInt(2, AboutApplicationUtil.getApplicationTypeInt());  
      // getOMSId returns at once here, because preWork calls this only after getMyId has set the
      // id.
      cleanupStmt.setLong(3, getOMSId());
      cleanupStmt.execute();
      m_conn.commit();
    }
    catch (SQLException e) 
    {
      JDBCUtil.forceTransactionRollback(m_conn);
      s_log.error("Exception during mgmt_failover.check_failure " + e.getMessage(), e);
    }
    finally
    {
      if (cleanupStmt != null)
        JDBCUtil.close(cleanupStmt);
    }
    
    getProfiler().logMethodExit("cleanupStaleFailoverEntries");
  }
  
  /**
   * We catch certain exceptions and take the drastic step
   * of saying that the world is in tatters and that this
   * OMS needs to go down.
   */
  private void die(String errMsg)
  {
    s_log.error("OMS HB recorder: causing a restart");
    HealthMonitor.restart("OMS Heartbeat Recorder: ", errMsg);
  }
  
  public int pingPastDue()
  {
      String errMsg = "Heartbeat recorder timed out. OMS id=" + m_id;
      HealthMonitor.restart("OMS Heartbeat Recorder", errMsg);
      return 0;
  }
  
  /**
   * Call the stored procedure that will pump heartbeat into the repository.
   */
  private void heartbeat()
    throws SQLException
  {
    getProfiler().logMethodEntry("heartbeat");
    getConnection();
    
    m_stmt.clearParameters();
    m_stmt.registerOutParameter(1, Types.VARCHAR);
    m_stmt.setLong   (2, m_id);
    m_stmt.execute();

    String          repoUTCTs       = m_stmt.getString(1);
    if (s_log.isDebugEnabled()) { s_log.debug("repoUTCTs : " + repoUTCTs); }
    m_conn.commit();

    // A null timestamp means the heartbeat call matched no row for m_id. During destroy this is
    // expected, because deregister may already have removed the entry.
    if ( repoUTCTs==null )
    {
      // this is ok while destruction is in progress
      if ( !destructionStarted )
      {
      boolean restartOms = true;
      // No row was updated for this OMS. Try to re-register before
      // falling back to a restart.
      
      String errMsg = null;
      // Re-registration runs at most once per threshold window (default 15 minutes). A second miss
      // inside that window goes straight to a restart instead of looping through re-registration
      // on every heartbeat.
      if(isReregisterAllowed()) {
        // OK, so we have to re-register and bring back to view all the components that 
        // we had previously registered
        reRegister();
        
        ReregisterComponents rc = new ReregisterComponents();
        rc.setConnection(m_conn);
        rc.setFailoverId(m_id);
        rc.setAppType(AboutApplicationUtil.getApplicationTypeInt());
        try {
          rc.reRegisterComponents();
          // The restart is skipped only when both reRegister and the component re-registration
          // succeed. An SQLException from reRegister itself propagates to mainTask instead.
          restartOms = false;
        } catch(Exception e) {
          errMsg = "Zero rows updated for this oms during heartbeat and Failed in re-registering failover components";
          s_log.error("Failed in re-registering failover components, execute oms restart", e);
        }
      }
      else {
        errMsg = "Zero rows updated for this oms during heartbeat";
      }

      if(restartOms) {
        die(errMsg);
      }
      }

    }
    else
    {
      if (s_log.isDebugEnabled())
        s_log.debug("OMSHeartbeatRecorder: heartbeat");
    }

    // Called on every path. It returns early on null, so the previous skew is kept when no
    // timestamp came back.
    setRepoToOMSSkew(repoUTCTs);

    getProfiler().logMethodExit("heartbeat");
  }
  
  /**
   * Checks whether re-registration is enabled and the minimum interval
   * since the last re-registration has passed.
   * @return true if re-registration may proceed
   */
  private boolean isReregisterAllowed() {
    boolean isReregisterAllowed = ConfigManager.getInstance().
          getBooleanProperty(PROP_ENABLE_REREGISTER_ON_FAILOVER, true);
    
    if(isReregisterAllowed) {
      final long currTime = System.currentTimeMillis();
      // to restrict re-register flow for every heartbeat
      if(m_prevReRegisterTime != -1L && (currTime - m_prevReRegisterTime <= 
          ConfigManager.getInstance().
          getIntProperty(THRESHOLD_REREGISTER_TIME_PROP, THRESHOLD_REREGISTER_TIME_PROP_DEF_VAL)) ) {
        isReregisterAllowed = false;
      }
      else {
        m_prevReRegisterTime = currTime;
      }
    }
    return isReregisterAllowed;
  }

  /**
   * Creates the recorder with the default thread name.
   */
  public OMSHeartbeatRecorder()
  {
    super(OMS_HEARTBEAT_RECORDER_THREAD_NAME);
    super.setPriority(Thread.MAX_PRIORITY);
    m_threadName = OMS_HEARTBEAT_RECORDER_THREAD_NAME;
  }
  

  /**
   * Creates the recorder with the given thread name.
   */
  public OMSHeartbeatRecorder(String name)
  {
    super(name);
    super.setPriority(Thread.MAX_PRIORITY);
    m_threadName = name;
  }
  
  /**
   * Initializes the heartbeat recorder and schedules it.
   */
  protected void init(ServletContext ctxt, ConnectionService connSrc)
    throws SQLException, Exception
  {
    /**
     * Save the servlet context and connection source
     */

    m_ctxt     = ctxt;
    m_connSrc = connSrc;
    ConfigManager cmgr = ConfigManager.getInstance(ctxt);
    // Do not read the heartbeat interval from the property file, if we are running
    // in dbconsole mode. Use the defaults instead.
    if(!EMServletUtil.isEmbeddedDBConsoleMode()){
      // Properties fall back to 60 s for the heartbeat and 1800 s for the timeout when unset.
      m_heartbeatInterval    =
        cmgr.getIntProperty(HEARTBEAT_INTERVAL_PROP, DEFAULT_HEARTBEAT_INTERVAL,
                                                 new Integer(DEFAULT_HEARTBEAT_INTERVAL), null);
      m_heartbeatTimeoutInterval =
        cmgr.getIntProperty(HEARTBEAT_TIMEOUT_INTERVAL, DEFAULT_HEARTBEAT_TIMEOUT_INTERVAL,
                                new Integer(DEFAULT_HEARTBEAT_TIMEOUT_INTERVAL), null);
    }else{
      m_heartbeatInterval    = DEFAULT_HEARTBEAT_INTERVAL;
      m_heartbeatTimeoutInterval = DEFAULT_HEARTBEAT_TIMEOUT_INTERVAL;
      if ( s_log.isInfoEnabled() )
        s_log.info("For dbconsole, set OMSHeartbeat heartbeat interval to default");
    }
    if ( s_log.isInfoEnabled() )
      s_log.info("OMSHeartbeatRecorder: heartbeat interval is:" +
                  m_heartbeatInterval + ": and heartbeat timeout is:" + 
                  m_heartbeatTimeoutInterval + ":");

    // Intervals are in seconds; the work manager takes milliseconds. For example, 60 s becomes
    // 60000.
    WorkManager.getSystemWorkManager().schedule(this, m_heartbeatInterval*1000);
  } // end init
  
  public void doWork()
  {
      if ( s_log.isInfoEnabled() )
        s_log.info("OMSHeartbeat thread: started");
      mainTask();    
  } // end doWork
  
  //    Object used to wait until the OMS id has been obtained.
  private  Object                              m_waitObj               = new Object();

  /**
   * Blocks until getMyId has set a positive id; interrupts are swallowed and the wait continues.
   * An id of 0 would neither return early nor block.
   */
  public long getOMSId()
  {
    if ( m_id > 0 )
      return m_id;
    else
    {
      synchronized(m_waitObj)
      {
        while ( m_id < 0 )
        {
          try
          {
            m_waitObj.wait();
          
          } catch (InterruptedException e) {}
          
        } // end while
        
      } // end synchronized
      
    } // end else

    return m_id;
  }
  
  public void init(ServletContext context)
    throws Exception
  {
    ConnectionService connSrc = null;

    connSrc = (ConnectionService)
          ServiceUtil.getService(context, ConnectionService.class.getName());

    init(context, connSrc);
  } // end init

  /**
   * Cancels future runs, then deregisters in the repository on a separate work item and waits up
   * to 10 s for it. The lock is taken before submitting, so the notifyAll cannot slip in before
   * the wait starts. Shutdown continues even if the deregister has not finished.
   */
  public void destroy()
  {
    getProfiler().logMethodEntry("destroy");
    long  startTime = System.currentTimeMillis();
    if (s_log.isDebugEnabled()) { s_log.debug("OMSHeartbeatRecorder: Destruction started."); }
    destructionStarted = true;
    super.cancel(false);
    
    // The entry in the repository is removed by a separate work item;
    // wait up to 10 seconds for it to finish.
    
    try
    {
      synchronized( m_repositoryNotifierWaitObj )
      {
        Work repNotifier = new RepositoryNotifierThread( "RepositoryNotifierThread" );
        WorkManager.getSystemWorkManager().submit( repNotifier );
        
        s_log.debug("OMSHeartbeatRecorder: Waiting for repository to be notified that the OMS is going down.");
        m_repositoryNotifierWaitObj.wait( 10000 );
      }
    }
    catch (InterruptedException e) 
    {
    }
    if (s_log.isDebugEnabled()) 
      s_log.debug("OMSHeartbeatRecorder: Destruction finished and took " + (System.currentTimeMillis()-startTime) + " milliseconds.");
    
    getProfiler().logMethodExit("destroy");
  }
  
	@Override
	public void setServiceDriver(OmsServiceDriverIf serviceDriver) 
	{
		m_serviceDriver = serviceDriver;
	}

  /**
   * Runs once before the periodic work. It registers the OMS, removes stale entries, then starts
   * health-monitor supervision. A registration SQL failure restarts the OMS.
   */
  public void preWork()
  {
    try
    {
      getMyId();
    }
    catch (SQLException e)
    {
      s_log.error(e,e);
      die("Could not get id: " + e.toString());
    }

    cleanupStaleFailoverEntries();
    m_pingTime = System.currentTimeMillis();
    // Registers with the health monitor only once; mainTask clears the registration when
    // destruction starts.
    if(m_taskRegistry == null)
    {
      m_taskRegistry = HealthMonitor.registerTask (m_heartbeatTimeoutInterval, true, this);
      
      m_taskRegistry.setProfiler( getProfiler() );
      m_taskRegistry.ping();
    }
  }

  public void preTask() {}
  
  public void mainTask()
  { 
    getProfiler().setIteration();
    getProfiler().logMethodEntry("mainTask");
    // After destroy, the next scheduled run only deregisters from the health monitor, so no
    // timeout restart fires for a stopped thread.
    if(destructionStarted)
    {
      this.healthMonitorUnregister();
      return;
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("OMS heartbeat recorder main called");
    
    long thisTime = System.currentTimeMillis();
    // Pings the health monitor at most once a minute; the registered timeout
    // (m_heartbeatTimeoutInterval, default 1800 s) must stay well above this or pingPastDue
    // restarts the OMS even while heartbeats succeed.
    if(thisTime - m_pingTime > 60 * 1000)
    {
      m_taskRegistry.ping();
      m_pingTime = System.currentTimeMillis();
    }

    try
    {
      heartbeat();
    }
    catch (SQLException e)
    {
      s_log.error(e,e);
      
      // Procedure is invalidated/new state discarded.
      if ( e.getErrorCode()==4061 ||
           e.getErrorCode()==4068 )
      {
	String infoMessage = "Bouncing OMS on getting ORA-04061 / ORA-04068 error";
	s_log.error(infoMessage); 
        HealthMonitor.restart( "OMS Heartbeat Recorder", 
			       "Existing state of packages has been discarded / invalidated. Bouncing OMS" );
      }
      // Every heartbeat failure drops the connection and statement, so the next mainTask call
      // reconnects through getConnection.
      releaseConnection();
    }
    
    getProfiler().logMethodExit("mainTask");
  }

  public long getSleepInterval()
  {
    return m_heartbeatInterval*1000;
  }


 private void healthMonitorUnregister()
 {
   if(m_taskRegistry != null){
     HealthMonitor.deregisterTask(m_taskRegistry);
     // Clears the profiler with the registration; getProfiler re-fetches one lazily if it is used
     // again.
     setProfiler(null);
     m_taskRegistry = null;
  }
 }
 
 /**
  * Records the skew between the repository UTC clock and the OMS clock.
  * @param repoUTCTs - The timestamp, when this repository operation is performed, in the UTC timezone. Will be null if an error occured during this repository operation.
  */
 private void setRepoToOMSSkew( String repoUTCTs )
 {
   long  omsTsInMs = System.currentTimeMillis();
   
   if ( repoUTCTs==null )
     return;
   
   // A new formatter per call, because SimpleDateFormat is not thread-safe. Timestamps are parsed
   // as UTC in "yyyy-MM-dd HH:mm:ss" with whole-second precision.
   SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   s.setTimeZone(UTC_TIMEZONE);
   
   ParsePosition    pp     = new ParsePosition(0);
   // An unparsable string makes parse return null, and getTime then throws a NullPointerException.
   Date             repoUTCDate = s.parse(repoUTCTs, pp);
   long           repoTsInMs = repoUTCDate.getTime();

   // Skew is repository minus OMS time. For example, a repository reading of 12:00:05 against OMS
   // 12:00:00 gives +5000 ms, which getRepoUtc adds to the local clock.
   synchronized(repoToOMSSkewObj)
   {
     s_repoToOMSSkew = repoTsInMs - omsTsInMs;
   }
   
   if (s_log.isDebugEnabled()) { s_log.debug("repoTsInMs : " + repoTsInMs); }
   if (s_log.isDebugEnabled()) { s_log.debug("omsTsInMs : " + omsTsInMs); }
   if (s_log.isDebugEnabled()) { s_log.debug("s_repoToOMSSkew : " + s_repoToOMSSkew); }
 }

/**
  * Returns the current repository UTC time, estimated from the last
  * recorded skew, without a repository connection. Returns null on error.
  */
public static String getRepoUtc()
{
  String dateStr = null;
  try {
    long       repoToOMSSkew = 0;
    synchronized(repoToOMSSkewObj)
    {
      repoToOMSSkew = s_repoToOMSSkew;
    }

    // Until the first heartbeat records a skew, this is plain OMS time because the skew starts at
    // 0.
    long repoUTCInMs = (System.currentTimeMillis() + repoToOMSSkew);

    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    s.setTimeZone(UTC_TIMEZONE);

    dateStr = s.format(new Date(repoUTCInMs));
    if (s_log.isDebugEnabled()) { s_log.debug("getRepoUtc : " + dateStr); }
  } catch (Exception e) {
    s_log.error("Error in getRepoUtc : " + e.getMessage());
  }
  return dateStr;
}

/**
 * Returns the heartbeat thread name.
 */
public static String getOMSHeartbeatThreadName()
{
  return m_threadName;
}

/**
 * Sets the heartbeat thread name.
 */
public static void setOMSHeartbeatThreadName(String l_name)
{
  m_threadName = l_name;
}

// Obj to synch ops to depent on the repo notifying thread,
// in particular to control invoking code path.
private Object                              m_repositoryNotifierWaitObj = new Object();

class RepositoryNotifierThread extends Work 
{
  
  RepositoryNotifierThread( String workIdentifier )
  {
    super(workIdentifier);
  }
  
  public void doWork()
  {
    // call to de-register this oms from the repository.
    // Only the repository can remove the entry.  This thread just
    // notifies it about this.
      
    String         SQL = 
      "BEGIN MGMT_FAILOVER.deregister(?); END;"; 
  
    Connection     conn = null;
    CallableStatement          stmt = null;
    
    try 
    {
      // Uses a private connection, independent of the heartbeat connection that may be in use or
      // already released.
      conn = m_connSrc.getPrivateConnection();
      conn.setAutoCommit(false);
      stmt = conn.prepareCall(SQL);
      stmt.setLong(1, m_id);
      stmt.execute();
      conn.commit();
    } 
    catch (java.sql.SQLException ignoredException)
    {
      // Deregistration errors are ignored; the waiter is still notified in finally so destroy is
      // not held for the full 10 s.
      if ( conn!=null )
        JDBCUtil.forceTransactionRollback( conn );
    }
    finally 
    {
      if ( stmt!=null )
        JDBCUtil.close(stmt);
      if ( conn!=null )
        JDBCUtil.close(conn);
 
      synchronized( m_repositoryNotifierWaitObj )
      {
        m_repositoryNotifierWaitObj.notifyAll();
      }
    }
    
  }

  @Override
  public String getDiagnosticsInfo() {
    return null;
  }
}

  @Override
  public String[] getConnectionDetails() 
  {
    return m_ConnDetails;
  }
  
  /**
   * @return the profiler
   */
  protected Profiler getProfiler() 
  {
    if(null == m_profiler)
    {
      m_profiler = ProfileRegistration.getInstance(m_threadName);
    }
    return m_profiler;
  }

  /**
   * @param profiler the profiler to set
   */
  protected void setProfiler(Profiler profiler) 
  {
    m_profiler = profiler;
  }


  /* (non-Javadoc)
   * @see oracle.sysman.util.healthMonitor.TaskCallback#getDiagnosticsInfo()
   */
  @Override
  public String getDiagnosticsInfo() 
  {
    return null;
  }
}  // end OMSHeartbeatRecorder
