/*
 * Runs one daemon loop that waits on the repository for lists of agent URLs to ping and hands each
 * list to a pooled HostPingWorker thread. At startup, preTask asks the repository whether host
 * ping is enabled for this OMS and for the hostping command line, parses that command into static
 * option fields, and registers with HealthMonitor. Each pass of the loop pings the monitor, blocks
 * in a PL/SQL listen call, dispatches any list received, writes summed worker statistics every
 * five minutes and sleeps one second. Repository calls made by the coordinator share one lazily
 * opened system connection with autocommit off, so each caller commits explicitly. After errors or
 * a trace window, resetConnection drops that connection together with its cached statements.
 */
package oracle.sysman.emdrep.ping;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.IConnectionDetails;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.util.threadPoolManager.NoAvailabilityException;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.Worker;

/**
 * HostPingCoordinator
 *
 * This class is responsible for running hostping for each pinglist
 * for the OMS listening for heartbeat.
 *
 */

public class HostPingCoordinator implements Runnable, TaskCallback, IConnectionDetails
{
	
  private static final Log4jLogger m_log	= Log4jLogger.getLogger("emdrep.HostPingCoordinator");
  /**
   * Module name passed to MGMT_LOG for both the performance rows written by uploadLog and the
   * error rows written by logError.
   */
  private static final String		m_logModule = "HOSTPING_JAVA_PERF_LOG";
	
  /**
   * Shared system connection, opened by getConnection and set back to null by resetConnection or
   * connectionReleased so that the next call opens a fresh one.
   */
  private Connection				m_conn				   = null;
  /**
   * Filled by getConnection when the shared connection is created; stays null until then.
   */
  private String[]					m_ConnDetails  = null;
  /**
   * Prepared once and reused on every listen call; resetStatement closes it and clears it so that
   * the next getHostPingListFromQ prepares it again on the current connection.
   */
  private OracleCallableStatement	m_listenStmt		   = null;
  private OracleCallableStatement	m_perflogStmt		   = null;
  /**
   * Non-null only while this coordinator is registered with HealthMonitor; healthRegister and
   * healthDeregister test it so that neither acts twice.
   */
  private TaskRegistration			m_taskRegistry		   = null;
  private int						m_pingTimeout		   = 0;
  /**
   * Millisecond time of the last monitor ping; it starts at 0, so the first healthKeepalive always
   * pings.
   */
  private long						m_pingTime		       = 0;
	
  /**
   * Passed as p_listen_timeout on every listen call, so it bounds how long one mainTask pass can
   * block in the repository.
   */
  private static int				m_listenTimeout    = 120;
	
  /**
   * Both values are set in preTask and are only read afterwards, for logging and as the OMS id
   * sent to the PL/SQL calls.
   */
  private String					m_omsName;
  private long						m_omsFailoverID;  

  public static final String HOST_PING_EXTENDED_SQL_TRACE       ="em.ping.HostPing.extendedSQLTraceON";

  private static final String HOST_PING_WORKER_COUNT_PROP_NAME = "HostPingWorkerCount";
  private static final String LISTEN_N_RETURN_MESSAGE			= "BEGIN ? := EM_PING.LISTEN_N_RETURN_MESSAGE (p_oms_id => ?,  p_listen_timeout => ?); END; ";
  private static final String CHK_N_START_HOSTPING_FOR_OMS		= "BEGIN EM_PING.chk_n_start_hostping_for_oms  ( p_oms_id => ?,   p_hostping_cmd => ?,   p_is_hostping_enable => ?); END; ";
  private static final String LOG_ERROR_SQL						= "begin mgmt_log.log_error(v_module_name_in => ?,  v_error_code_in => NULL,  v_error_msg_in => ?,  v_facility_in => NULL,  v_client_data_in => ?,  v_oms_url_in => ?,  v_app_type => ?); END;";
	
  private static final int LISTEN_TIMEOUT = 25254;
	
  /**
   * Loop condition of run; preTask sets it from the repository and command parsing, and destroy
   * clears it to end the loop.
   */
  private boolean						m_hostPingSystemEnabled			      = false;
  private Thread						m_hostPingCoordinatorThread;
  /**
   * Static pools that each constructor replaces through getProperties; handleHostPingList draws
   * worker threads from the first pool.
   */
  public static ThreadPoolManager		m_hostPingWorkerThreadPool		      = null ;
  public static ThreadPoolManager       m_hostPingWorkerOutputThreadPool      = null;

  private ServletContext				m_servletContext			=	null;
  private ConnectionService				m_connectionPool			=	null;

  

  
  private static final String PER_HOST_PING_TIMEOUT_PROP = "emdrep.ping.hostping.perHostPingTimeout";

  private static final int	DEFAULT_PER_HOST_PING_TIMEOUT = 3;

  private int m_hostPingTimeoutValue = DEFAULT_PER_HOST_PING_TIMEOUT;
  


  /**
   * Used both as the HealthMonitor registration timeout and, divided by 3, as the minimum gap in
   * healthKeepalive.
   */
  private static int HOSTPING_HEARTBEAT_TIMEOUT = 900;

  private static final String HOSTPING_WORKER_COUNT_PROP = "emdrep.ping.hostping.threadcount";
  private static final int DEFAULT_HOSTPING_WORKER_COUNT = 10;
  private static final int MIN_HOSTPING_WORKER_COUNT     = 1;

  public static final String HOSTPING_EXTENDED_SQL_TRACE				 ="em.ping.hostping.extendedSQLTraceON";
  public static final String HOSTPING_EXTENDED_SQL_TRACE_TIME = "em.ping.hostping.extendedSQLTraceTime";
	
  /**
   * Class-wide settings read from configuration in getProperties; the instance flags below track
   * whether a trace is active on the current connection.
   */
  public static boolean s_extendedSQLTraceON = false;
  public static long    s_extendedSQLTraceTime =120L;

  /**
   * Millisecond start of the current SQL trace; 0 means no trace has started, so the first
   * elapsed-time check always exceeds the window.
   */
  public long m_extendedSQLTraceStartTime = 0;
  public boolean  m_extendedSQLTraceON = false;
  /**
   * True while no trace is running on the current connection, so extendedSQLTrace knows it may
   * enable a new one.
   */
  public boolean  m_extendedSQLTraceClosed = false;
  
  private static final String CUSTOM_HOST_PING_CMD_PROP = "emdrep.ping.HostPingCommand";
  /**
   * Static, so every coordinator instance shares the last parsed command and the last command read
   * from the repository.
   */
  static String m_customHostPingCommand = null;
  static String m_HostPingCommandFromRepository = null;
    
  //------------------------------------------------------------------
  // -h <per host timeout> -t <overall process timeout> -s <max sockets> -p <max packet per host> -m <ping protocol>
  private static final String PER_HOST_TIMEOUT    = "-h";
  private static final String PROCESS_TIMEOUT     = "-t";
  private static final String MAX_SOCKET          = "-s";
  private static final String MAX_PACKET_PER_HOST = "-p";
  private static final String HOSTPING_PROTOCOL   = "-m";
  
  static final String ICMP_PROTOCOL          = "ICMP";
  static final String TCP_FULL_PROTOCOL      = "TCP_FULL";
  static final String TCP_HALF_PROTOCOL      = "TCP_HALF";
  
  /**
   * Set by parseHostPingCommand; an option missing from a command keeps whatever value these
   * static fields already held.
   */
  static int m_perHostTimeoutValue;
  static int m_processTimeoutValue = 90; // 90 seconds by default 
  static int m_maxSocketValue;
  static int m_maxPacketperHostValue;
  static String m_hostPingProtocol = null;
  //-------------------------------------------------------------------
  
  String [] m_customHostPingCommandArray;
  
  /**
   * Keys of each per-worker statistics map in m_workerXlog; doPerfLogging expects a Long under
   * WORKER_TIME_KEY and an Integer under each of the other keys.
   */
  public static String WORKER_HOST_PINGED_KEY = "WORKER_HOST_PINGED_KEY";
  public static String WORKER_HOST_UP_KEY     = "WORKER_HOST_UP_KEY";
  public static String WORKER_HOST_UNR_KEY    = "WORKER_HOST_UNR_KEY";
  public static String WORKER_HOST_UNK_KEY    = "WORKER_HOST_UNK_KEY";
  public static String WORKER_TIME_KEY        = "WORKER_TIME_KEY";
  
  
  public static final String HOST_UP_STRING  = "UP";
  public static final String HOST_UNR_STRING = "UNR";
  public static final String HOST_UNK_STRING = "UNK";

  /**
   * Reset with m_workerXlog after each performance upload, so these values describe one
   * five-minute interval.
   */
  private int m_totalWorkers 		= 		0;
  private long m_startTime			= 		0;	
  /**
   * Five minutes in milliseconds between performance uploads in run.
   */
  private final long PERFLOG_INTERVAL = 300000;
  /**
   * Holds per-worker statistics maps that doPerfLogging reads; run clears it after each upload
   * window.
   */
  public Map  m_workerXlog			= 		null;
  public ConfigManager m_configManager = 	null;
  
  /**
   * Maps each pooled Worker object to a stable sequential id used in its thread name.
   */
  private HashMap m_workerIds = new HashMap();
  private int m_currentWorkerCount = 0;
	
  /**
   * Reading the configuration also builds both thread pools, so constructing a coordinator
   * replaces the static pools; any failure is logged and then rethrown to the caller.
   */
  public HostPingCoordinator(ServletContext servletContext, ConnectionService connectionService) throws Exception
  {
    try
      {
	m_servletContext = servletContext;
	m_connectionPool = connectionService;
	
	ConfigManager cm = ConfigManager.getInstance(m_servletContext);
	m_configManager  = cm;
	getProperties(cm);
	m_workerXlog     = new HashMap();
      }
    catch(Exception e)
      {
	m_log.error("Error in starting hostping cordinatore thread: " + e.getMessage());
	throw e;
      }
  }

  /**
   *  This method parse the hostpCommand (retrieved from DB)
   *  and initialize the hostping options (-h, -t, -s, -p, -m) 
   * 
   * @param hostPingCommand for parsing
   * @throws Exception hostping command format is not valid    
   */
  /* ex.for hostPingCommand fromDB,
   * -h 2 -t 30 -s 1000 -p  5 -m ICMP 
  */
  private void parseHostPingCommand(String hostPingCommand) throws Exception
  {
	// Builds the full command and records its options. For "-h 2 -t 30 -s 1000 -p 5 -m ICMP" the
	// token array becomes the emctl path followed by those ten tokens, and the fields become 2,
	// 30, 1000, 5 and "ICMP".
	log_debug("parseHostPingCommand : Entry");
	String l_hostPingCommand = null;
	
	String oracleHome = System.getProperty("ORACLE_HOME");
	// A forward slash is used on every platform; only the script name changes, to emctl.bat when
	// os.name contains "WIN".
	String fileSeperator = "/";
	String emctl = "emctl";
	if (System.getProperty("os.name").toUpperCase().indexOf("WIN") >= 0) 
    {
       emctl = "emctl.bat";
    }
	l_hostPingCommand = oracleHome + fileSeperator + "bin" + fileSeperator + emctl + " " + hostPingCommand;
	log_debug("hostPing command with path: "+l_hostPingCommand);
	
	// The command is split on whitespace, and each value is read from the token that follows its
	// flag.
	StringTokenizer tokenizer = new StringTokenizer(l_hostPingCommand);
	int tokenCount = tokenizer.countTokens();
	m_customHostPingCommandArray = new String[tokenCount];
	String tokenValue = null;
	String prevValue = null;
	for (int i =0; i< tokenCount;i++)
	  {	    
	    tokenValue = tokenizer.nextToken();
	    log_debug("Current tokenValue : "+tokenValue);
	    if(prevValue!=null)
	      {
		if(prevValue.equals(PER_HOST_TIMEOUT))
		  {
		    // Integer.parseInt throws NumberFormatException on a non-numeric value; preTask
		    // catches this and disables host ping.
		    m_perHostTimeoutValue = Integer.parseInt(tokenValue);		    		    
		  }
		else if(prevValue.equals(PROCESS_TIMEOUT))
		  {
		    m_processTimeoutValue = Integer.parseInt(tokenValue);
		  }
		else if(prevValue.equals(MAX_SOCKET))
		  {
		    m_maxSocketValue = Integer.parseInt(tokenValue);		    
		  }
		else if(prevValue.equals(MAX_PACKET_PER_HOST))
		  {
		    m_maxPacketperHostValue = Integer.parseInt(tokenValue);		    
		  }
		else if(prevValue.equals(HOSTPING_PROTOCOL))
		  {
		    m_hostPingProtocol = tokenValue;		    
		  }
	      }
	    log_debug ("Cmd Array : index("+i+") = "+ tokenValue);
	    m_customHostPingCommandArray[i] = tokenValue;
	    // prevValue is not set from token 0, the emctl path, so only tokens from the first option
	    // onward can act as a flag for the next token.
	    if(i > 0)
	      {
		// swap token values
		prevValue = tokenValue;
	      }
	  }
	
	log_debug ("All options");
	log_debug ("----- "+PER_HOST_TIMEOUT+" = "+m_perHostTimeoutValue);
	log_debug ("----- "+PROCESS_TIMEOUT+" = "+m_processTimeoutValue);
	log_debug ("----- "+MAX_SOCKET+" = "+m_maxSocketValue);
	log_debug ("----- "+MAX_PACKET_PER_HOST+" = "+m_maxPacketperHostValue);
	log_debug ("----- "+HOSTPING_PROTOCOL+" = "+m_hostPingProtocol);

	//validate m_hostPingProtocol value to be either "ICMP"/"TCP_FULL"/"TCP_HALF" 
	if (!(m_hostPingProtocol.equals (ICMP_PROTOCOL) ||  m_hostPingProtocol.equals (TCP_FULL_PROTOCOL) || m_hostPingProtocol.equals (TCP_HALF_PROTOCOL)) )
	  {
	    throw new  Exception ("Invalid Hostping protocol. Specified protocol is : "+ m_hostPingProtocol);
	  }
	
	// Stored only after the protocol check passes, so a rejected command does not replace a
	// command accepted earlier.
	m_customHostPingCommand = l_hostPingCommand;
	log_debug("Final hostPing Command : "+m_customHostPingCommand);
	if (m_log.isInfoEnabled())
        {
          m_log.info("parseHostPingCommand : Exit");
        }

   }  
  
  private void getProperties(ConfigManager cm) throws Exception
  {
    log_debug("getProperties : Entry");
    
    // The trace time is in seconds and defaults to 60; extendedSQLTrace compares elapsed seconds
    // against it.
    s_extendedSQLTraceON = cm.getBooleanProperty(HOSTPING_EXTENDED_SQL_TRACE, Boolean.FALSE);
    s_extendedSQLTraceTime = cm.getIntProperty(HOSTPING_EXTENDED_SQL_TRACE_TIME, 60);
    
    log_debug("SQL Trace property : "+"s_extendedSQLTraceON="+s_extendedSQLTraceON + "  s_extendedSQLTraceTime="+s_extendedSQLTraceTime);
    
    
    //Get hostping worker thread count
    int maxThread = cm.getIntProperty(HOSTPING_WORKER_COUNT_PROP,
									  DEFAULT_HOSTPING_WORKER_COUNT,
									  new Integer(DEFAULT_HOSTPING_WORKER_COUNT),
									  null); 

    // The worker pool runs from 1 to N threads and the output pool from 2 to 2N. With the default
    // N of 10, the output pool may grow to 20 threads.
    initHostPingWorkerThreadPool(1, maxThread);
    initHostPingWorkerOutputThreadPool(2, maxThread * 2);
    
    log_debug("Hostping worker thread count is: " + maxThread);
    log_debug("getProperties : Exit");
  }   
	
  //Start the HostPingCoordinator thread.
  public void startHostPingCoordinator()
  {
    // Runs as a daemon thread, so the JVM can exit without waiting for this loop to end.
    m_hostPingCoordinatorThread = new Thread(this, "HostPingCoordinator");
    m_hostPingCoordinatorThread.setDaemon(true);
    m_hostPingCoordinatorThread.start();
    log_debug("HostPingCoordinator thread started.");
  }
	
  private Connection getConnection() throws SQLException
  {	
    //Create system connection if not already created and set the application name etc
    if (m_conn == null)
      {
	// Double-checked creation under the instance lock. m_conn is assigned before
	// setDBMSApplication runs, because that method calls getConnection again and must get this
	// same connection back.
	synchronized(this)
	  {
	    if (m_conn == null)
	      {
		log_debug("Getting system connection from pool");
		m_conn = m_connectionPool.getSystemConnection();
		setDBMSApplication("HostPingCoordinator");
		// Autocommit is off, so every repository call made through this connection is followed by
		// an explicit commit or rollback.
		m_conn.setAutoCommit(false);
		m_ConnDetails = HealthMonitor.prepareConnectionDetails((EMConnection)m_conn);
                                        
	      }
	  }
      }
    return m_conn;
  }
  
  /**
   * Called by the HostPingWorker thread to get a connection.
   * 
   * @return dedicated connection to be used by the HostPingWorker thread to connect to repository
   * @throws SQLException if something goes wrong
   */
  public Connection getHostPingWorkerConnection() throws SQLException
  {
    // A separate connection from the pool, waiting until one is available. This class does not
    // keep it, so the caller owns it and must close it.
    Connection conn = m_connectionPool.getPrivateConnectionWait();
    conn.setAutoCommit(false);
    return conn;
  }
   
  private void initHostPingWorkerOutputThreadPool( int minThreads,
						    int maxThreads )
    {
      /*****************************
       * Thread pool creation
       ******************************/
      log_debug("Creating thread pool for output of worker's  output for host ping: min = " + minThreads + " max = " + maxThreads);
      m_hostPingWorkerOutputThreadPool = new ThreadPoolManager("HostPingWorkerOutput", minThreads, maxThreads);

    }

  private void initHostPingWorkerThreadPool( int minThreads,
					     int maxThreads )
    {
      /*****************************
       * Thread pool creation
       ******************************/
      log_debug("Creating thread pool of worker thread  for host ping: min = " + minThreads + " max = " + maxThreads);
      m_hostPingWorkerThreadPool = new ThreadPoolManager("HostPingWorker", minThreads, maxThreads);

    }
	
  private void healthRegister()
  {
    // Registers only once; the registration is kept until healthDeregister runs.
    if (m_taskRegistry == null)
      {
	m_pingTimeout = HOSTPING_HEARTBEAT_TIMEOUT;
	m_taskRegistry = HealthMonitor.registerTask(m_pingTimeout, true, this);
      }
  }
  private void healthDeregister()
  {
    if (m_taskRegistry != null)
      {
	HealthMonitor.deregisterTask(m_taskRegistry);
	m_taskRegistry = null;
      }
  }
  private boolean healthKeepalive()
  {
    // Elapsed time is measured in milliseconds and compared with 900/3 = 300. Because each loop
    // pass sleeps one second, every pass normally pings the monitor. Returns true only when a ping
    // was sent.
    boolean retVal = false;
    long thisTime = System.currentTimeMillis();
    if (m_taskRegistry != null)
      {				
	if (((thisTime - m_pingTime) > (HOSTPING_HEARTBEAT_TIMEOUT/3)))
	  {
	    m_taskRegistry.ping();
	    m_pingTime = System.currentTimeMillis();
	    retVal = true;
	  }
      }
    return retVal;			
  }
	
  /**
   * Act on notification that thread has not pinged the monitor.
   *
   * @see oracle.sysman.util.healthMonitor.TaskCallback#pingPastDue()
   */
  public int pingPastDue()
  {
    // Called back by HealthMonitor when the loop has not pinged within the registered timeout; it
    // asks HealthMonitor to restart and returns 0.
    m_log.error("Entry - aborting process");							
    String errMsg  = "HostPingCoordinator thread timed out.";
    HealthMonitor.restart("HostPingCoordinator", errMsg);
    return 0;
  }

  /**
   * Pre-task routine - prepare to listen for heartbeat.
   */
  public void preTask()
  {
    // Must run before the loop: it fixes the OMS id used by every later PL/SQL call and decides
    // whether the loop runs at all. Any failure along the way leaves host ping disabled and
    // unregistered.
    log_debug("Entering PreTask");

    try 
      {

	// Waits until the connection pool is usable before the first repository call.
	m_connectionPool.blockUntilValid();

	OMSHeartbeatRecorder recorder = 
	  (OMSHeartbeatRecorder)ServiceUtil.getService(m_servletContext,
						       OMSHeartbeatRecorder.class.getName());
        m_omsFailoverID = recorder.getOMSId();
        m_omsName = ConsoleUtil.getOmsName(m_servletContext);
	
	// This repository call also sets the static m_HostPingCommandFromRepository that is parsed
	// just below.
	m_hostPingSystemEnabled = isHostPingSystemEnabled();
      }
    catch(Exception e)
      {
	m_log.error("Error in preTask. Disabling hostping system  : "+ e.getMessage(), e);
	m_hostPingSystemEnabled = false;
      }
    
    	
    if (m_hostPingSystemEnabled) 
      {
    	// checked for hostping cmd read from repository
	if (m_HostPingCommandFromRepository !=null) 
	  {
	    log_debug("hostping command from repository is : m_HostPingCommandFromRepository = "+m_HostPingCommandFromRepository);
	    try
	      {
		// parse hostping command to extract options
		parseHostPingCommand(m_HostPingCommandFromRepository);
	      }
	    catch (Exception e)
	      {
		m_log.error("Hostping cmd parsing error : "+e.getMessage(),e);
		m_log.error("Hostping system disabled");
		m_hostPingSystemEnabled = false;
	      }
	  }
	else
	  {
	    log_debug("Hostping command not available in repository. Hostping system disabled");
	    m_hostPingSystemEnabled = false;
	  }
      }
      
    // Register when enabled; otherwise deregister, which also drops any earlier registration.
    if(m_hostPingSystemEnabled)
      {
	healthRegister();
	log_debug("On thread start HostPingSystem is : " + m_hostPingSystemEnabled + ". HostPingCoordinator started listening");
      }	
    else
      {
	healthDeregister();
	log_debug("Hostping system is disabled");
      }
  }

  /**
   * Calls the repository procedure with this OMS id and reads back the hostping command and an
   * integer flag; any positive flag means enabled. On a SQLException the result stays false.
   */
  private boolean isHostPingSystemEnabled()
  {
    log_debug("isHostPingSystemEnabled : Enter");
    boolean retVal = false;
    Connection conn = null;
    long startTime = 0;

    OracleCallableStatement chkNStartHostpingForOms = null;
    try {
      startTime = System.currentTimeMillis();
      conn = getConnection();
			
      chkNStartHostpingForOms = (OracleCallableStatement)conn.prepareCall(CHK_N_START_HOSTPING_FOR_OMS);
		
      log_debug("isHostPingEnabled checking for OMS ID = " + getOMSId());
			
      chkNStartHostpingForOms.clearParameters();
      chkNStartHostpingForOms.setString(1, String.valueOf(getOMSId()));

      // Get Hostping command from repository
      chkNStartHostpingForOms.registerOutParameter(2, Types.VARCHAR);            
      chkNStartHostpingForOms.registerOutParameter(3, Types.INTEGER);
      chkNStartHostpingForOms.execute();
      m_HostPingCommandFromRepository = chkNStartHostpingForOms.getString(2);
      int isHostPingEnabled = chkNStartHostpingForOms.getInt(3);
      log_debug("isHostPingEnabled = " + isHostPingEnabled);
      log_debug("m_HostPingCommandFromRepository = " + m_HostPingCommandFromRepository);       
	
	
      if(isHostPingEnabled > 0)
	{
	  retVal = true;
	}

		
      conn.commit();
    }
    catch(SQLException sqle)
      {
	// A rollback is attempted only while the system was already marked enabled; before that, for
	// example on the first call from preTask, the error is logged at info level.
	if(m_hostPingSystemEnabled)
	  {
	    m_log.error("isHostPingSystemEnabled : SQLException caught.. " + sqle.getMessage(), sqle);
	    try {
	      conn.rollback();
	    }
	    catch(Exception e)
	      {
		m_log.error("isHostPingSystemEnabled : SQLException caughtin rollback.. " + e.getMessage(), e);
	      }
	  }
	else
	  {
	    m_log.info(sqle, sqle);
	  }
      }
    finally
      {
	// The statement is closed whether the call succeeds or fails; the shared connection stays open
	// for later calls.
	JDBCUtil.close(chkNStartHostpingForOms);
	chkNStartHostpingForOms = null;
      }

    if(m_hostPingSystemEnabled != retVal)
      {
	log_debug("Change in HostPingSystemEnabled flag. New value is : " + retVal);
      }

    log_debug("isHostPingSystemEnabled : Exit");
    return retVal;
		
  }
  private void extendedSQLTrace(boolean on) throws SQLException
  {  
    // With on=true, a trace is marked as wanted when configuration enables it and none is active;
    // with on=false, a finished trace window is closed.
    if(on)
      {
	if(s_extendedSQLTraceON && !m_extendedSQLTraceON)
	  {
	    m_extendedSQLTraceON=true;
	    m_extendedSQLTraceClosed=true;
	  }
      }

    // Elapsed time since the trace was started, in whole seconds
    long checkTime= ((System.currentTimeMillis()-m_extendedSQLTraceStartTime)/1000L);
    // For example, with a 60-second window, a trace started at time T is closed by the first
    // on=false call after T+60s. The next on=true call then starts a new trace on a fresh
    // connection, because the connection is reset when the trace is closed.
    if( s_extendedSQLTraceTime< checkTime)
      {
	if(on)
	  {
	    if(m_extendedSQLTraceClosed)
	      {
		// derive a unique trace id from the current time
		String name="HPC"+Integer.toString(Long.toString(System.currentTimeMillis()).hashCode()).replace('-', '_');   
		Connection conn = getConnection();
		ConnectionService.enableSQLTrace(name,conn);
		m_extendedSQLTraceStartTime  = System.currentTimeMillis();
		m_extendedSQLTraceClosed= false;
	      }
	  }
	else if(!on)            
	  {
	    m_extendedSQLTraceClosed=true;
	    // Closing the shared connection is what ends the trace; the next getConnection opens an
	    // untraced connection.
	    resetConnection();
	    if(!s_extendedSQLTraceON)
	      { 
		m_extendedSQLTraceON=false;
	      }
	  }
      }
  }
  /**
   * Main-task routine - listen for new host ping list on scheduler channel and queue up workers.
   */
  public void mainTask()
  {
    // Each pass is bracketed by activity start and end, and the end is in finally, so it is
    // recorded even when the pass fails.
    ActivityManager.onActivityStart();
    log_debug("HostPingCoordinator mainTask : Enter");
			
    List qMessageInList = null;
    try
      {
	// Blocks for up to the listen timeout; a null result means no list arrived and nothing is
	// dispatched.
	qMessageInList = getHostPingListFromQ();
	if(qMessageInList != null)
	  {
	    log_debug("Passing message to worker for for OMSId/OMSName:" + getOMSId() + " / " + getOMSName());
	    handleHostPingList(qMessageInList);
	  } 
      }
    catch(SQLException e)
      {
	m_log.error("mainTask: Exception caught in mainTask." + e.getMessage(), e);

	// ORA-04061 means the package state was invalidated, so the whole OMS is restarted through
	// HealthMonitor.
	if(e.getErrorCode() == 4061)
	  {
	    // bounce the OMS
				
	    m_log.error("mainTask: Bouncing OMS on getting  ORA-04061 error");
	    String errMsg = "Existing state of packages has been discarded / invalidated. Bouncing OMS";
	    HealthMonitor.restart("HostPingCoordinator", errMsg);										
	  }
	else if( e.getErrorCode() == 4068 )
	  {
	    // ORA-04068 means the package state was discarded; a hard reset gives the next pass a new
	    // session and a freshly prepared listen statement.
	    m_log.error("mainTask: Resetting connection on receiving  ORA-04068 error");
	    resetConnection(true);
	  }
	else
	  {
	    try
	      {
		// Other SQL errors wait one second before the hard reset, so a failing repository is not
		// retried in a tight loop.
		Thread.sleep(1000);
	      }
	    catch(InterruptedException ie)
	      {
		m_log.error("mainTask: Error while sleeping: " + ie.getMessage(), e);
	      }
	    resetConnection(true);
	  }
      }
    catch(Exception e)
      {
	m_log.error("mainTask: Exception caught in mainTask." + e.getMessage(), e);
      }
    finally
      {
	ActivityManager.onActivityEnd();
      }	

    log_debug("HostPingCoordinator mainTask :Exit ");							
  } 	

  /**
   * Order of each pass: start a trace, ping the monitor, listen and dispatch, upload statistics
   * when due, close a finished trace, sleep. The loop ends when m_hostPingSystemEnabled becomes
   * false, and a hard reset and deregistration follow.
   */
  public void run()
  {
    Connection conn = null;
    int timeout = 0;
    ActivityManager.setActivity("PingSystem", 
                                    new String[] {"HostPingCoordinator" });

		
    try
      {
	preTask();


	while (m_hostPingSystemEnabled)
	  {
	    if(s_extendedSQLTraceON){
	      extendedSQLTrace(true);
	    }
	    healthKeepalive();
	    mainTask();
	    try {
	      // m_startTime starts at 0, so the first pass calls doPerfLogging at once; with no worker
	      // data yet it returns without writing anything.
	      if(System.currentTimeMillis() - m_startTime >= PERFLOG_INTERVAL)
		{
		  doPerfLogging();
		  m_startTime = System.currentTimeMillis();
		  m_totalWorkers = 0;
		  // Statistics are cleared even when the upload failed inside doPerfLogging, so each
		  // window starts empty.
		  m_workerXlog.clear();
		}
	    }
	    catch(Throwable e)
	      {
		m_log.error("Error logging perf data : "+e.getMessage(), e);
	      }

	    if(m_extendedSQLTraceON)
	      { 
		extendedSQLTrace(false);
	      }


	    try
	      {
		Thread.sleep(1000);
	      }
	    catch(InterruptedException ie)
	      {
		m_log.error("Exception while sleeping in run(): " +ie.getMessage(), ie);
	      }
	  }

	resetConnection(true);
	healthDeregister();
      }
    catch(OutOfMemoryError e)
      {
	m_log.error(e,e);
	// Out-of-memory errors take a separate restart path before the general Throwable handler
	// below.
	HealthMonitor.restartOnOutOfMemory("HostPingCoordinator");
      }
    // catch everything 
    catch(Throwable e)
      {
	// A failure while still enabled restarts through HealthMonitor; once destroy has cleared the
	// flag, it is only logged at info level.
	if (m_hostPingSystemEnabled)
	  {						
	    m_log.error(e, e);
	    HealthMonitor.restart("HostPingCoordinator", e.getMessage());
	  }
	else
	  {
	    m_log.info(e, e);
	  }
      } 
    log_debug("Exiting HostPingCoordinator thread");
  }

  /**
   * Sums the per-worker maps and writes four performance rows. For example, two workers with times
   * of 400 and 900 ms give MAX_TIME 900, MIN_TIME 400, TOTAL_TIME_MS 1300 and a worker count of 2.
   * The UP, UNR and UNK counts for the max and min rows come from those same two maps.
   */
  private void doPerfLogging()
  {		
    log_debug("doPerfLogging : Enter");
    long max_worker_time = 0;
    long min_worker_time = Long.MAX_VALUE;
    int total_host_pinged = 0;
    int total_host_up = 0;
    int total_host_unr = 0;
    int total_host_unk = 0;
    long clock_time_for_work = 0;
    int max_time_host_up = 0;
    int min_time_host_up = 0;
    int max_time_host_unr = 0;
    int min_time_host_unr = 0;
    int max_time_host_unk = 0;
    int min_time_host_unk = 0;
		
    Collection maps = m_workerXlog.values();
    // An empty collection returns early; this also keeps the max and min maps below from ever
    // being null.
    if(maps.size() == 0)
      {
	log_debug("nothing to log. Returning from doPerfLogging()");
	return;
      }
    m_totalWorkers = maps.size();
    Iterator it = maps.iterator();
    Map max_worker_time_map = null;
    Map min_worker_time_map = null;
    while(it.hasNext())
      {
	log_debug("doPerfLogging entering for loop");
	Map m = (Map)it.next();
	Long l = (Long) m.get(WORKER_TIME_KEY);
	long this_time = l.longValue();
	// The null test makes the first map the initial maximum even when its time is 0.
	if(max_worker_time_map == null || this_time > max_worker_time)
	  {
	    max_worker_time_map = m;
	    max_worker_time = this_time;
	  }
	if(this_time < min_worker_time)
	  {
	    min_worker_time_map = m;
	    min_worker_time = this_time;
	  }
	total_host_pinged += ((Integer)m.get(WORKER_HOST_PINGED_KEY)).intValue();
	total_host_up += ((Integer)m.get(WORKER_HOST_UP_KEY)).intValue();
	total_host_unr += ((Integer)m.get(WORKER_HOST_UNR_KEY)).intValue();
	total_host_unk += ((Integer)m.get(WORKER_HOST_UNK_KEY)).intValue();
	clock_time_for_work += this_time;					
      }

    max_worker_time = ((Long)max_worker_time_map.get(WORKER_TIME_KEY)).longValue();
    min_worker_time = ((Long)min_worker_time_map.get(WORKER_TIME_KEY)).longValue();
    max_time_host_up = ((Integer)max_worker_time_map.get(WORKER_HOST_UP_KEY)).intValue();
    min_time_host_up = ((Integer)min_worker_time_map.get(WORKER_HOST_UP_KEY)).intValue();
    max_time_host_unr = ((Integer)max_worker_time_map.get(WORKER_HOST_UNR_KEY)).intValue();
    min_time_host_unr = ((Integer)min_worker_time_map.get(WORKER_HOST_UNR_KEY)).intValue();
    max_time_host_unk = ((Integer)max_worker_time_map.get(WORKER_HOST_UNK_KEY)).intValue();
    min_time_host_unk = ((Integer)min_worker_time_map.get(WORKER_HOST_UNK_KEY)).intValue();

    StringBuffer sb = new StringBuffer();
    sb.append("UP=" + String.valueOf(max_time_host_up)+";");
    sb.append("UNR=" + String.valueOf(max_time_host_unr)+";");
    sb.append("UNK=" + String.valueOf(max_time_host_unk));
    String max_time_info_string = sb.toString();

    sb = new StringBuffer();
    sb.append("UP=" + String.valueOf(min_time_host_up)+";");
    sb.append("UNR=" + String.valueOf(min_time_host_unr)+";");
    sb.append("UNK=" + String.valueOf(min_time_host_unk));
    String min_time_info_string = sb.toString();

    sb = new StringBuffer();
    sb.append("UP=" + String.valueOf(total_host_up)+";");
    sb.append("UNR=" + String.valueOf(total_host_unr)+";");
    sb.append("UNK=" + String.valueOf(total_host_unk));
    String total_host_info_string = sb.toString();
		
    log_debug("total_host_pinged = " + total_host_pinged);
    log_debug("total_host_up = "      + total_host_up);
    log_debug("total_host_unr = "     + total_host_unr);
    log_debug("total_host_unk = "     + total_host_unk);
    log_debug("total_workers_spawned = "     + m_totalWorkers);
    log_debug("max_worker_time = " + max_worker_time);
    log_debug("min_worker_time = " + min_worker_time);
    log_debug("max_time_info_string = " + max_time_info_string);
    log_debug("min_time_info_string = " + min_time_info_string);

    try
      {
	// The first argument marks only the totals row with "Y". A SQLException stops the remaining
	// uploads and is only logged.
	uploadLog("Y", "TOTAL_HOST_PINGED", total_host_info_string, "TOTAL_TIME_MS", Long.toString(clock_time_for_work));
	uploadLog("N", "MAX_TIME", max_time_info_string, "TIME_MS", Long.toString(max_worker_time));
	uploadLog("N", "MIN_TIME", min_time_info_string, "TIME_MS", Long.toString(min_worker_time));
	uploadLog("N", "TOTAL_WORKER_COUNT", Integer.toString(m_totalWorkers), "TOTAL_TIME_MS", Long.toString(clock_time_for_work));
      }
    catch(SQLException sqle)
      {
	m_log.error("Error while perf log upload: " + sqle.getMessage(), sqle);
      }

    log_debug("doPerfLogging : Exit ");
  }

  /**
   * Uses the shared connection from getConnection. It commits the
   * shared connection after each row.
   */
  private void uploadLog(String isTotal, String name, String value, String action, String client_data) throws SQLException
  {
    log_debug("uploadLog : Enter ");
    // SYSDATE is filled in by the SQL itself. The parameters are, in order: module, 0, the total
    // flag, the name, the value, the action, the client data and the application type.
    String sql = "BEGIN MGMT_LOG.LOG_PERFORMANCE(?, " +
	"?, SYSDATE, ?, ?, ?," +
	"NULL,?,?,NULL, ?); END;";
    OracleCallableStatement stmt = null;

    Connection conn = getConnection();
    try
      {
    stmt = (OracleCallableStatement) conn.prepareCall(sql);
    stmt.setString(1, m_logModule);
    stmt.setInt(2, 0);
    stmt.setString(3, isTotal);
    stmt.setString(4, name);
    stmt.setString(5, value);
    stmt.setString(6, action);
    stmt.setString(7, client_data);
    stmt.setInt(8, AboutApplicationUtil.getApplicationTypeInt());
    stmt.execute();
      }
    finally
      {
    JDBCUtil.close(stmt);
      }
    // The commit runs only when execute succeeded, because an exception leaves the method after
    // the finally block has closed the statement.
    conn.commit();
    
    
    log_debug("uploadLog : Exit ");
    
  }

  private void handleHostPingList(List qMessage)
  {
    try
      {
	// The whole dequeued list goes to one new HostPingWorker, which keeps a reference to this
	// coordinator.
	HostPingWorker work = new HostPingWorker(this, qMessage);

	log_debug("Getting instance for worker for OMSId / OMSName:" + getOMSId() + " / " +getOMSName());
				
	// When the pool has no free thread, NoAvailabilityException is logged below and this list is
	// not queued again here.
	Worker pingWorker = m_hostPingWorkerThreadPool.getWorker();
				
	log_debug("Got the worker thread");
	
	pingWorker.setThreadName("HostPingWorker ID : " + getHostPingWorkerId(pingWorker));
	pingWorker.setActivityId(new String[] {"HostPing"});

	pingWorker.setWork(work);
      }
    catch(NoAvailabilityException nae)
      {
	m_log.error("handleHostPingList: Exception while getting Worker thread. " + nae.getMessage() );
      }
    catch(Exception e)
      {
	m_log.error("handleHostPingList: Exception caught while handling Q message." + e.getMessage() );
      }

    log_debug("handleHostPingList: Exit" );
  }

  private int getHostPingWorkerId(Worker pingWorker)
  {
    // Only called from handleHostPingList. A Worker seen for the first time gets the next number
    // starting at 1, and a reused Worker keeps its number.
    Integer i = (Integer)m_workerIds.get(pingWorker);
    if(i == null)
      {
	i = new Integer(++m_currentWorkerCount);
	m_workerIds.put(pingWorker, i );
      }
    return i.intValue();
  }

  private List plSqlToJavaObject(STRUCT qMessage) throws SQLException
  {

    log_debug("Entering plSqlToJavaObject" + qMessage);
    String returnStateId = null;
    List emdUrlList = new ArrayList();
    List hostStatusList = new ArrayList();
    List hostPingErrors = new ArrayList();
    
		
    // Attribute 0 is the return state id and attributes 1 and 2 are collections. The URL
    // collection is copied as strings into a plain list.
    Datum[] members = qMessage.getOracleAttributes();
		
    returnStateId =  members[0].stringValue();
    ARRAY emdUrlsArr = (oracle.sql.ARRAY)members[1];
    ARRAY hostStatusArr = (oracle.sql.ARRAY)members[2];
    
    Object[] emdUrls = (Object[])emdUrlsArr.getArray();
    Object[] hostStatuses = (Object[])hostStatusArr.getArray();
    
    for(int i=0; i < emdUrls.length; i++)
      {
	emdUrlList.add(((String)emdUrls[i]));
      }
		
    // Result layout: index 0 is the state id, index 1 the URL list, index 2 the status list and
    // index 3 the error list. HostPingWorker receives this list.
    List returnDataList = new ArrayList();
		
    returnDataList.add(returnStateId);
    returnDataList.add(emdUrlList);
    returnDataList.add(hostStatusList);
    returnDataList.add(hostPingErrors);
		
    log_debug("plSqlToJavaObject : Exit");
    return returnDataList;
  }
	
  /**
   * A soft reset closes the connection through JDBCUtil, so the pool may hand it out again.
   */
  private synchronized void resetConnection()
  {
    resetConnection(false);
  }
	
	
  private synchronized void resetConnection(boolean hardReset)
  {
    log_debug("resetConnection: Enter : hardReset = " + hardReset);
    // Statements are closed before the connection so that none stay bound to a closed connection.
    // clearDBMSApplication goes through getConnection and therefore works on the current shared
    // connection, opening one if none exists.
    resetStatement();
    try
      {
	clearDBMSApplication();
      }
    catch(SQLException sqle)
      {
	m_log.warn("SQLException caught while resetting connection " + sqle.getMessage());
      }
    finally
      {
	resetStatement();

	if(!hardReset )
	  {

	    JDBCUtil.close(m_conn);
	  }
	else
	  {
	    try{

	      if(m_conn!=null){
		((OracleConnection)m_conn).close(OracleConnection.INVALID_CONNECTION);
		log_debug("Closing connection with INVALID_CONNECTION");
	      }
	    }
	    catch(SQLException sqle)
	      {
		m_log.warn("SQLException caught while resetting connection" , sqle);
	      }


	  }
      }
    // Set to null in every case, so the next getConnection opens a new connection.
    m_conn = null;


  }
	
  String getOMSName()
  {
    return m_omsName;
  }
	
  long getOMSId()
  {
    return m_omsFailoverID;
  }
	
	
  /**
   * Synchronized like resetConnection, so statements are not closed while another thread is
   * resetting the connection.
   */
  private synchronized void resetStatement()
  {
    log_debug("resetStatement : Enter");
    JDBCUtil.close(m_listenStmt);
    JDBCUtil.close(m_perflogStmt);
		
    m_listenStmt = null;
    m_perflogStmt = null;
		
    log_debug("resetStatement : Exit");
  }
	
  public List getHostPingListFromQ() throws SQLException
  {
    log_debug("getHostPingListFromQ : Enter");
    Connection conn = getConnection();
    STRUCT hostPingList = null;
    if (m_listenStmt == null)
      {
	try 
	  {
	    m_listenStmt = (OracleCallableStatement)conn.prepareCall(LISTEN_N_RETURN_MESSAGE);			
	  } 
	catch (SQLException e)
	  {
	    m_log.error("Unable to prepare LISTEN statement for " + Thread.currentThread().getName(), e);
	    throw e;
	  }
      }
		
    // The OUT parameter is an object of type MGMT_HOSTPING_OBJ, which plSqlToJavaObject unpacks.
    // The parameters are set again on every call because the statement is cached.
    m_listenStmt.registerOutParameter(1, Types.STRUCT, "MGMT_HOSTPING_OBJ");
    m_listenStmt.setString(2,String.valueOf(getOMSId()));
    m_listenStmt.setInt(3, m_listenTimeout);

    log_debug("Executing listen statement for OMSId / OMSName:" + getOMSId() + " / " +getOMSName());
		
    m_listenStmt.execute();
    hostPingList = m_listenStmt.getSTRUCT(1);
		
    List qMessageAsList = null;
    if(hostPingList != null)
      {			
	qMessageAsList = plSqlToJavaObject(hostPingList);
      }
    // Commits on every pass, whether or not a message arrived, so no transaction stays open
    // between listens.
    conn.commit();
    log_debug("getHostPingListFromQ : Exit");
			
    return qMessageAsList;
  }
	
  public void setDBMSApplication(String string) throws SQLException
  {
    EMConnection conn = (EMConnection) getConnection();

    // Changes only the second end-to-end metric entry and leaves the other three unchanged;
    // getConnection uses it to tag the shared connection with "HostPingCoordinator".
    String metrics[] = { EMConnection.E2E_METRIC_NOCHANGE, 
			 string,
			 EMConnection.E2E_METRIC_NOCHANGE,
			 EMConnection.E2E_METRIC_NOCHANGE };

    conn.setE2EMetrics(metrics);
  }
	
	
  public void clearDBMSApplication() throws SQLException
  {
    EMConnection conn = (EMConnection) getConnection();

    // Sets the same entry that setDBMSApplication sets to an empty string before the connection is
    // reset.
    String metrics[] = { EMConnection.E2E_METRIC_NOCHANGE, 
			 "",
			 EMConnection.E2E_METRIC_NOCHANGE,
			 EMConnection.E2E_METRIC_NOCHANGE};
    conn.setE2EMetrics(metrics);
  }
  private void logError(String errMsg)
  {
    logError(errMsg, null);
  }
	
  /**
   * Writes an error row with the thread name as client data and the OMS name as the URL argument;
   * if the call fails, the message goes to the local log instead.
   */
  void logError(String errMsg, String threadName)
  {
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try 
      {
	conn = getConnection();
	stmt = (OracleCallableStatement)conn.prepareCall(LOG_ERROR_SQL);
	stmt.setString(1, m_logModule);
	stmt.setString(2,errMsg);
	stmt.setString(3, threadName);
	stmt.setString(4, m_omsName);
	stmt.setInt(5, AboutApplicationUtil.getApplicationTypeInt());
	stmt.execute();
      }
    catch(SQLException e)
      {
	m_log.error(errMsg);
      }
    finally
      {
	JDBCUtil.close(stmt);
      }
  }
  /**
   * Only clears the loop flag; the loop stops at its next check, after any listen call in progress
   * has returned.
   */
  public void destroy()
  {
    m_hostPingSystemEnabled=false;
  }
  /**
   * Drops the cached statements and forgets the shared connection without closing it; the next
   * getConnection fetches a new one.
   */
  public void connectionReleased()
  {
    resetStatement();
    m_conn=null;
  }

  public long getSleepInterval() {
    return 1000;
  } 
	
  private void log_debug(String s)
  {
    if(m_log.isDebugEnabled())
      {
	m_log.debug(s);
      }
  }
  
  /**
   * Returns the details prepared when the shared connection was opened, or null before the first
   * connection exists.
   */
  public String[] getConnectionDetails()
  {
      return m_ConnDetails;
  }
}
