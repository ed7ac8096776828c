/*
 * Coordinates connector work queues in the repository database. A daemon thread registers this
 * management server under its failover ID, fetches the queue names assigned to it, and blocks in a
 * database LISTEN call until one of them has a message. Each queue name moves through three shared
 * lists guarded by m_listAccessLockObj: the coordinator moves a signalled name from listen to
 * ready and wakes pool workers, getQueueName hands it to a worker and marks it processing, and
 * returnQueueNameToListenList puts it back on the listen list. The coordinator thread owns one
 * shared connection (auto-commit off) with cached statements, dropped and rebuilt after SQL
 * errors, while each worker gets a private connection. The loop also pings the health monitor,
 * uploads batched performance counters once a minute and records errors in the repository.
 */
package oracle.sysman.core.pbs.connector;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class ConnectorCoordinator implements Runnable, TaskCallback, Service
{
  /**
   * Logger for local messages; logError writes to the repository separately under the module name
   * below.
   */
  private static final Log4jLogger m_log = Log4jLogger.getLogger("connector.ConnectorCoordinator");	
  private static final String m_logModule = "EM_CNTR_QUEUE";
  private static final String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";	
	
	
  /**
   * Queue names waiting for the next LISTEN call; with the ready and processing lists they hold
   * every assigned name at most once, and checkMoniterList expects their sizes to total 10.
   */
  private static LinkedList<String> m_listenList = new LinkedList<String>();
  /**
   * Names with a pending message, taken from the head by workers in getQueueName.
   */
  private static LinkedList<String> m_readyList = new LinkedList<String>();
  /**
   * Names a worker currently holds; they stay here until returnQueueNameToListenList moves them
   * back.
   */
  private static HashSet<String> m_processingList = new HashSet<String>();	
  /**
   * Monitor for all three lists; workers wait on it in getQueueName and handleConnectorRequest
   * wakes them with notifyAll.
   */
  private Object m_listAccessLockObj = new Object();
  /**
   * Package-private so the nested exit timer can wait on it.
   */
  Object m_exitLockObj = new Object();
  /**
   * In seconds; multiplied by 1000 for the join in reRegisterOMS and the wait in getQueueName,
   * giving 120 000 ms.
   */
  private static final int POOL_MGR_WAIT_TIME = 120; // 120 secs.

	
  private Thread m_thread = null;
  /**
   * Read and written only through the synchronized methods below, so the loop in run sees the flag
   * set by destroy on another thread.
   */
  private boolean m_bExit = false;
  private ServletContext m_sctxt = null;

  /**
   * Zero until initialize reads it from the heartbeat recorder; it identifies this server to the
   * register, unregister and queue-list procedures.
   */
  private long m_omsFailoverID = 0L;
  private String m_omsName = null;
  private ConnectionService m_connSrc = null;
  /**
   * Lazily opened by getConnection and nulled by resetConnection; the four cached statements below
   * are prepared on it and must be discarded with it.
   */
  private Connection m_conn = null;
  /**
   * Array type descriptors are created against m_conn, so resetConnection clears them along with
   * it.
   */
  private ArrayDescriptor m_arrayDescString = null;
  private ArrayDescriptor m_arrayDescInteger = null;
  private OracleCallableStatement m_listenStmt = null;
  private OracleCallableStatement m_dequeueStmt = null;
  private OracleCallableStatement m_perflogStmt = null;
  private OracleCallableStatement m_checkMonitoredListStmt = null;
	
  /**
   * Set by init; getCurrentInstance returns whichever instance called init last.
   */
  private static ConnectorCoordinator s_currInstnace = null;
	
  private TaskRegistration m_taskRegistry = null;

  /**
   * Starts at zero so the first healthKeepalive after registration pings at once.
   */
  private long m_pingTime = 0;
  private int m_pingTimeout = 0;
  /**
   * Passed to LISTEN as its wait in seconds and also used as the sleep between checks while the
   * listen list is incomplete.
   */
  private static int m_timeout = 25; // in seconds, timeRemaining in DB listening
  /**
   * Exceeds the 25-second LISTEN wait by 5 seconds.
   */
  private static int m_timeout_query = 30; // This is for query timeout  
	
  /**
   * Each value holds four counters: summed value, summed duration, largest duration and smallest
   * duration.
   */
  private static HashMap<String, long[]> m_perfData = new HashMap<String, long[]>();  // module|name -> value, total duration, max, min
  private static Object m_perfDataLock = new Object();
  /**
   * Starts at zero so the first logPerformance call uploads whatever has been collected.
   */
  private static long m_perfLogTime = 0L;
  private static final int PERF_UPLOAD_FREQUENCY=60*1000; // perf data upload to DB, once a minute
	
  private static final String GET_QNAME_LIST_SQL = "begin em_cntr_queue.GET_QUEUE_LIST(?, ?); end;";  
  private static final String REGISTER_CONNECTOR_COORDITATOR_SQL = "begin em_cntr_queue.register_oms(?); end;";
  private static final String LISTEN_SQL = "begin em_cntr_queue.listen(?, ?, ?); end;";
  private static final String UNREGISTER_CONNECTOR_COORDITATOR_SQL = "begin em_cntr_queue.unregister_oms(?); end;";
  private static final String LOG_ERROR_SQL = "begin mgmt_log.log_error(v_module_name_in => ?,  v_error_code_in => NULL,  v_error_msg_in => ?,  v_facility_in => NULL,  v_client_data_in => ?,  v_oms_url_in => ?,  v_app_type_in => ?); end;";
  protected static final String LOG_PERFORMANCE_SQL = "begin em_cntr_queue.log_performance(?, ?, ?, ?, ?,?,?); end;";  
	
  /**
   * run treats this error code as "no message arrived" rather than as a failure.
   */
  private static final int LISTEN_TIMEOUT = 25254; // for: ORA-25254: time-out in LISTEN while waiting for a message
  
  private ConnectorPoolManager m_poolMgr; // the connector thread pool manager
  
  private synchronized boolean exitCoordinatorRequested() {

    return m_bExit;
  }

  private synchronized void exitCoordinator() {

    m_bExit = true;	  
  }
  
  /**
   * Stops the current pool manager, waits at most 120 seconds for it to finish, then under the
   * list lock empties the lists, registers again and starts a fresh pool manager. If the manager
   * has not completed, an exception is thrown and nothing is re-registered; if registerOMS throws,
   * m_poolMgr stays null and the lists stay empty.
   */
  protected void reRegisterOMS() throws Exception {
      if (isConnectorSystemDisabled()) {
              m_log.warn("Skip reRegisterOMS connector system since it's disabled");
              return;
      }
	  
	  if (m_poolMgr != null) {
		  // 1. shutdown the thread pool manager
		  m_poolMgr.shutdown();
		  
		  // create a timer thread to force exit in case of mgr freezing
		  ConnectorCoordinatorExitTimer ccet = new ConnectorCoordinatorExitTimer(this, m_poolMgr);
		  // A daemon thread, so a timer still waiting does not keep the JVM alive.
		  ccet.setDaemon(true);
		  ccet.start();
		  
		  // Returns when the timer thread ends or after 120 000 ms, whichever comes first; the
		  // completion check below decides the outcome.
		  ccet.join(POOL_MGR_WAIT_TIME * 1000);
		  if (!m_poolMgr.exitPoolManagerComplete()) {
			  throw new Exception("Cannot stop ThreadPoolManager in 2 mins. Failing reRegisterOMS");	  
		  } else {
			  if (m_log.isInfoEnabled()) {
			  	m_log.info("ConnectorPoolManager exit complete. Proceeding with reRegisterOMS");
			  }
		  } 
		  m_poolMgr = null;
	  }
	  
	  // Holding the lock keeps getQueueName and returnQueueNameToListenList from touching the
	  // lists while they are replaced.
	  synchronized (m_listAccessLockObj) {
		  m_listenList = new LinkedList<String>();
		  m_readyList = new LinkedList<String>();
		  m_processingList = new HashSet<String>();
		  
		  // 2.re-registerOMS
		  registerOMS();
		  
		  // 3. restart the thread pool manager
		  m_poolMgr = new ConnectorPoolManager();
		  m_poolMgr.init(m_sctxt, this);
	  }
  }
	
  protected static ConnectorCoordinator getCurrentInstance() {
    return s_currInstnace;
  }

  /**
   * Stores the servlet context, publishes this instance for getCurrentInstance and starts the
   * coordinator thread running run at maximum priority; it returns without waiting for
   * initialization.
   */
  public void init(ServletContext sContext) {

    m_sctxt = sContext;
    s_currInstnace = this;
    m_thread = new Thread(this, "ConnectorCoordinator");
    m_thread.setDaemon(true);
    m_thread.setPriority(Thread.MAX_PRIORITY);
    m_thread.start();
    if(m_log.isDebugEnabled())
    	m_log.debug("ConnectorCoordinator thread " + m_thread.getName() + " started.");
  }



  /**
   * Registers with the health monitor only once, with a 900-second timeout; if no ping arrives
   * within that time, the monitor calls pingPastDue.
   */
  private void healthRegister() {
    // HealthRegister ping: every 15 mins ping to JMXHealthService  	
    if(m_taskRegistry == null) {
    	m_pingTimeout = 900;   // every 15 mins
    	m_taskRegistry =  HealthMonitor.registerTask(m_pingTimeout, true, this);
    	if(m_log.isDebugEnabled())
    		m_log.debug("Task is registered.");
    } else {
    	if(m_log.isDebugEnabled())
    		m_log.debug("Task registery is null.");
    }
  }
  /**
   * Clears the registration so a later healthRegister could register again.
   */
  private void healthDeregister() {
	if (m_taskRegistry != null) {
	  HealthMonitor.deregisterTask (m_taskRegistry);
	  m_taskRegistry = null;
	}
      }
    

  /**
   * Uploads performance data first, then pings if more than 300 000 ms have passed since the last
   * ping, which gives three pings per 900-second timeout. If the upload throws, this cycle's ping
   * is skipped.
   */
  private boolean healthKeepalive() throws ConnectorCoordinatorException {


    // HealthKeepalive ping: every 5 mins ping to JMXHealthService
    boolean retVal = false;
    long thisTime = System.currentTimeMillis();
    logPerformance(); // first, log performance
    if ((m_taskRegistry != null) && (thisTime - m_pingTime) > (300*1000)) {
     m_taskRegistry.ping ();
     thisTime = System.currentTimeMillis();
     m_pingTime = thisTime;
     retVal = true;
    }
    return retVal;
  }

  /**
   * Health-monitor callback after a missed ping; it requests a restart and returns 0.
   */
  public int pingPastDue() 	  {
    // register triggered restart of connector coordinator thread
    m_log.error("Entry - aborting process");
    String errMsg =  "ConnectorCoordinator thread timed out."; // todo: i18n
    HealthMonitor.restart("ConnectorCoordinator", errMsg);
    return 0;
  }


  /**
   * Waits until the connection service is valid, reads the failover ID and server name, and
   * registers with health and the database before starting the pool manager, so workers start only
   * after this server is registered.
   */
  private void initialize() throws Exception
  {
    if(m_log.isDebugEnabled())
    	m_log.debug("Initializing ConnectorCoordinator.");
    
    m_connSrc = (ConnectionService) ServiceUtil.getService(m_sctxt, ConnectionService.class.getName());
    (m_connSrc).blockUntilValid();
    if(m_log.isDebugEnabled())
    	m_log.debug("ConnectionService ready");

    OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder) ServiceUtil.getService(m_sctxt, OMSHeartbeatRecorder.class.getName());
    m_omsFailoverID = recorder.getOMSId();
    if(m_log.isDebugEnabled())
    	m_log.debug("Got OMS Failover ID = " + m_omsFailoverID);
    m_omsName = ConsoleUtil.getOmsName(m_sctxt);
    healthRegister();
    registerOMS();

    // Start Pool Manager
    m_poolMgr = new ConnectorPoolManager();
    m_poolMgr.init(m_sctxt, this);
  }

  /**
   * Returns true when the listen, ready and processing lists hold 10 names in total, which lets
   * run call listen. Otherwise it rebuilds the listen list from the database, skipping names
   * already ready or processing. Example: with 3 ready and 2 processing, a returned set of 10 that
   * includes those 5 puts the other 5 in the listen list, total 10, result true; a set of 8 gives
   * false.
   */
  private boolean checkMoniterList() throws Exception
  {  
    synchronized(m_listAccessLockObj) {
      if(m_log.isDebugEnabled())
    	  m_log.debug("checkMoniterList():");
      printListSize();
      
      // if listen list is full
      if(m_listenList.size() + m_readyList.size() + m_processingList.size() == 10) 
    	  return true;
      
      
      Connection conn = getConnection();
      try {
        // The statement is prepared once per connection and reused until resetConnection drops it.
        if (m_checkMonitoredListStmt == null) {
          try {
            m_checkMonitoredListStmt = (OracleCallableStatement) conn.prepareCall(GET_QNAME_LIST_SQL);

            if(m_log.isDebugEnabled())
            	m_log.debug("GET_QNAME_LIST_SQL=" + GET_QNAME_LIST_SQL);

            // Parameter 2 returns the assigned queue names as the string-array type.
            m_checkMonitoredListStmt.registerOutParameter(2, OracleTypes.ARRAY, SMP_EMD_STRING_ARRAY);
            m_checkMonitoredListStmt.setQueryTimeout(m_timeout_query);          	
          } catch (SQLException e) {
            m_log.error("Unable to prepare LISTEN statement " + e.getMessage());
            logError("Unable to prepare LISTEN statement " + e.getMessage(), Thread.currentThread().getName());

            throw e;
          }
        }
        
        m_checkMonitoredListStmt.setLong(1, m_omsFailoverID);
        m_checkMonitoredListStmt.execute();

        // clear listen list before m_listenList be rebuilt.
        m_listenList.clear();

        ARRAY qnameArray = (ARRAY)m_checkMonitoredListStmt.getARRAY(2);
        Datum[] structArray = qnameArray.getOracleArray();
        if(structArray != null) {
          String qname = null;
          for (int i = 0; i < structArray.length; ++i) {
            qname = structArray[i].stringValue();
            // A name a worker holds or is about to take must not also be listened on.
            if(!m_processingList.contains(qname) && !m_readyList.contains(qname)) {
              m_listenList.add(qname);            	
              if(m_log.isDebugEnabled())
              	m_log.debug("OMS " + m_omsFailoverID + " is registered to queue " + qname + ".");
            }
          }
        }

        // Any total other than 10, higher or lower, reports false.
        if (m_listenList.size() + m_readyList.size() + m_processingList.size() != 10)
          return false;
        else
          return true;

     }
     catch(SQLException e) {

        // ORA-01403: no data found
        if (e.getErrorCode() == 1403) {
          m_log.warn("Thre is no queue attached to OMS "+ m_omsFailoverID);
          return false;
        }

          String errorMsg  = "Error occured when initializing listening list, exiting because of " + e.getMessage() + ". The OMS failover ID is " + m_omsFailoverID;
          m_log.error(errorMsg, e);
            logError(errorMsg, Thread.currentThread().getName());
            throw e;
      } 
    }
  }

  /**
   * Registers this server's failover ID with the queues on the shared connection and commits; on
   * failure it rolls back, records the error locally and in the repository, and rethrows. The
   * statement is closed on every path rather than cached.
   */
  private void registerOMS() throws Exception 
  {
    Connection conn = null;
    OracleCallableStatement cStmt = null;

    if (m_log.isInfoEnabled()) {
    	m_log.info("Registering OMS " + m_omsFailoverID + " to connector queues.");
    }

    try {
      conn = getConnection();
    } catch (SQLException e) {
      String errorMsg = "Failed to get connection." + e;
      m_log.error(errorMsg, e);
      throw e;
    }

    try	{
      cStmt = (OracleCallableStatement) conn.prepareCall(REGISTER_CONNECTOR_COORDITATOR_SQL);
      cStmt.setLong(1, m_omsFailoverID);
      cStmt.execute();
      conn.commit();

      if (m_log.isInfoEnabled()) {
    	  m_log.info("Done registering OMS " + m_omsFailoverID + " to connector queues.");
      }
    } catch (SQLException e) {
      JDBCUtil.forceTransactionRollback(conn);
      String errorMsg = "registerOMS(): Unable to register, exiting because of " + e.getMessage() +
                           ". The OMS failover ID is " + m_omsFailoverID;

      m_log.error(errorMsg, e);
      logError(errorMsg, Thread.currentThread().getName());
      throw e;

    } finally {
      JDBCUtil.close(cStmt);
    }
  }

  /**
   * Uses its own system connection instead of m_conn and closes it on every path; any failure is
   * rolled back and rethrown as ConnectorCoordinatorException.
   */
  private void unregisterOMS() throws ConnectorCoordinatorException
  {
    Connection conn = null;
    OracleCallableStatement cStmt = null;

    try {
      try {
        if (m_connSrc != null) {
        	conn = m_connSrc.getSystemConnection();
        }
      } catch (SQLException e) {
        m_log.error(e.getMessage(), e);
      }

      // A missing connection service or a failed fetch both land here; the generic handler below
      // catches this exception and wraps it again.
      if (conn == null) {
    	  throw new ConnectorCoordinatorException("unregisterOMS(): Failed to get a connetion.");
      }

      if (conn != null) {
        if(m_log.isDebugEnabled())
        	m_log.debug("Calling SQL statement " + UNREGISTER_CONNECTOR_COORDITATOR_SQL);

        cStmt = (OracleCallableStatement) conn.prepareCall(UNREGISTER_CONNECTOR_COORDITATOR_SQL);
        cStmt.setLong(1, m_omsFailoverID);
        cStmt.execute();
        conn.commit();
        if(m_log.isDebugEnabled())
          m_log.debug("Unregistered OMS " + m_omsFailoverID);
      }
    }
    catch (SQLException e) {
      JDBCUtil.forceTransactionRollback(conn);
      String errorMsg =  "Error in unregisterOMS: " + e.getMessage();
      m_log.error(errorMsg);
      JDBCUtil.close(conn, cStmt);
      throw new ConnectorCoordinatorException(errorMsg, e);
    } catch (Exception e) {
      JDBCUtil.forceTransactionRollback(conn);
      String errorMsg =  "Error in unregisterOMS: " + e.getMessage();
      m_log.error(errorMsg);
      JDBCUtil.close(conn, cStmt);
      throw new ConnectorCoordinatorException(errorMsg, e);
    } finally {
      JDBCUtil.close(conn, cStmt);
    }
  }

  /**
   * Runs on the coordinator thread. If initialization fails, the thread ends without listening.
   * Each pass pings, makes sure the listen list is complete, blocks in listen and hands the
   * signalled queue to the workers; the loop ends once destroy sets the exit flag.
   */
  public void run()
  {
      if (isConnectorSystemDisabled()) {
          m_log.warn("Skip starting connector system since it's disabled");
          return;
      }
      // Initialize connector coordinator 
      // if failed to start, don't listen to any repository queue

      ActivityManager.setActivity("Connectors", new String[] {"ConnectorCoordinator"});

      // This initialize() will register this ConnectorCoordinator DB queue(s)
      try {
        initialize();
      } catch (Exception e) {
        String errMsg = "Fatal error during Connector Coordinator initialization." +
          " Shutting down OMS (" + m_omsFailoverID + ")";
        m_log.error(errMsg + e.getMessage(), e);
       return;
      }

      // This is main coordinator loop to pick up connector job in listening DB queue(s)
      // block until such job shard out, it will shard out job by placing it in the thread pool then return qName
      while(!exitCoordinatorRequested()) {
        ActivityManager.onActivityStart();
        try {

          // Health keep-alive:
          healthKeepalive();
          // LISTEN runs only when all 10 names are accounted for; otherwise wait 25 seconds before
          // checking again.
          if(!checkMoniterList()) {
            // listen list is not complete yet, wait before checking again
            try {
              Thread.sleep(m_timeout*1000);
            } catch (InterruptedException ie) {
            	if(m_log.isDebugEnabled())
            		m_log.debug(ie.getMessage());
            }
            continue;
          }          

          // Null means the listen list was empty, so a short one-second sleep precedes the next
          // check.
          String qname = listen();
          if(qname == null) {
            try {
              Thread.sleep(1*1000);  // check for valid listen queue in one second
            } catch (InterruptedException ie) {
              if(m_log.isDebugEnabled())
                m_log.debug(ie.getMessage());
            }
            continue;
          }
          if(m_log.isDebugEnabled())
          	m_log.debug("Connector Coordinator found message for:" + qname );

          // Moves the queue to the ready list and wakes the workers; the loop then continues to
          // listen on the remaining names.
          handleConnectorRequest(qname);
        } catch (SQLException e) {

          //Cause: This happens if package has been implicitly invalidated after the
          //cursor is opened/might be because of dependencies has changes of
          //the object.
          String message = null;
          // Invalidated package state triggers a server restart request; the code still falls
          // through to the generic handling below, because these codes are not the listen timeout.
          if ((e.getErrorCode() == 4061) || (e.getErrorCode() == 4068)) {
            message = "Bouncing OMS on getting ORA-04061 / ORA-04068 error";
            m_log.error(message);
            HealthMonitor.restart("Connector Coordinator", "Existing state of packages has been discarded / invalidated. Bouncing OMS");
          }
          // Any error except the listen timeout drops the shared connection and cached statements
          // so the next pass rebuilds them; the one-second sleep keeps repeated failures from
          // spinning.
          if (e.getErrorCode() != LISTEN_TIMEOUT) {
            m_log.error(e.getMessage());

              resetConnection();
              try {
                Thread.sleep((1)*(1000));
              } catch (InterruptedException ie) {
                if(m_log.isDebugEnabled())
                	m_log.debug(ie.getMessage());
              }
          } else {
            if (m_log.isDebugEnabled()) {
            	m_log.debug("Listen timed out. No message in the queue.");
            }
          }
        } catch (ConnectorCoordinatorException e) {
          String errorMsg = e.getMessage();
          m_log.error(errorMsg);
          // log to repository
          logError(errorMsg, Thread.currentThread().getName());
        } catch (Exception e) {
          String errorMsg = e.getMessage();
          m_log.error(errorMsg);
          // log to repository
          logError(errorMsg, Thread.currentThread().getName());
        } finally {
          ActivityManager.onActivityEnd();
        }
      }

      // resource clean up
      resetConnection();
      healthDeregister();
      if (m_poolMgr != null) {
        m_poolMgr.shutdown();
      }
      
  }
  
	/**
	 * For application type 1 the pbs property decides; otherwise, in a ZDT container, the ms
	 * property decides; in any other case the system is enabled. Both properties default to false.
	 */
	private static boolean isConnectorSystemDisabled() {
		ConfigManager mgr = ConfigManager.getInstance();
		int appTypeInt = AboutApplicationUtil.getApplicationTypeInt();
		if (appTypeInt == 1) {
		    return mgr.getBooleanProperty("em.connector.disable.pbs", Boolean.FALSE);
		} else if ("ZDT".equalsIgnoreCase(ConfigManager.getContainerType())) {
			return mgr.getBooleanProperty("em.connector.disable.ms", Boolean.FALSE);
	    }
		return false;
	}

  // Get the connection used by pool manager.
  private Connection getConnection() throws SQLException
  {
    // Opened once and reused until resetConnection; auto-commit is off, so callers commit or roll
    // back themselves.
    if (m_conn == null) {

      m_conn = m_connSrc.getSystemConnection();
      // This m_conn is shared by pool manager so set Autocommit false
      m_conn.setAutoCommit(false);
      
      // set e2e context
      EMConnection emConn = (EMConnection)m_conn;
      // Tags the session with the module name "ConnectorCoordinator" and leaves the other three
      // end-to-end fields unchanged.
      String[] e2eMetrics = { EMConnection.E2E_METRIC_NOCHANGE, "ConnectorCoordinator",
          EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE };
      emConn.setE2EMetrics(e2eMetrics);
    }
    return m_conn;
  }

  /**
   * Close failures are only logged; the finally block always nulls the connection, statements and
   * descriptors so the next getConnection starts fresh.
   */
  private void resetConnection()
  {
    try {
      JDBCUtil.close(m_listenStmt);
      JDBCUtil.close(m_dequeueStmt);
      JDBCUtil.close(m_checkMonitoredListStmt);
      JDBCUtil.close(m_perflogStmt);
      JDBCUtil.close(m_conn);
      if (m_log.isDebugEnabled()) {
    	  m_log.debug("In resetConnection : close m_conn, m_listenStmt and m_dequeueStmt, m_checkMonitoredListStmt");
      }
    } catch(Exception e) {
      m_log.warn("Exception caught while resetting connection " + e.getMessage());
    } finally {
      m_conn = null;
      m_listenStmt = null;
      m_dequeueStmt = null;
      m_arrayDescString = null;
      m_arrayDescInteger = null;
      m_checkMonitoredListStmt = null;
      m_perflogStmt = null;
    }
  }


  // Get the connection used by pool worker threads
  public Connection getWorkerConnection() throws SQLException
  {
    Connection conn = m_connSrc.getPrivateConnectionWaitc();
    // This conn is used per worker thread
    conn.setAutoCommit(false);
    return conn;
  }

  long getOMSId() {
    return m_omsFailoverID;
  }
  
  /**
   * Copies the listen list under the lock into a database string array bound to the shared
   * connection; the descriptor is created on first use after each reset.
   */
  public ARRAY getListenList() throws SQLException
  {
    Connection conn = getConnection();
    ARRAY listenList = null;

    if (m_arrayDescString == null) {
      m_arrayDescString = ArrayDescriptor.createDescriptor(SMP_EMD_STRING_ARRAY, conn);
    }

    synchronized(m_listAccessLockObj) {
      // use jdbc to create oracle object array for EMD_STRING_ARRAY types
      listenList = new ARRAY(m_arrayDescString, conn, m_listenList.toArray());
      printListSize();
    }
    return listenList;
  }

  /**
   * Returns null when there is nothing to listen on. Otherwise it blocks up to m_timeout seconds
   * in the database and returns the queue name from out parameter 3; a timeout arrives as an
   * SQLException with code 25254, which run handles.
   */
  private String listen() throws  SQLException
  {
    // m_listenList can be empty, if so return null
    Connection conn = getConnection();
    ARRAY listenList = getListenList();

    if (listenList == null) {
    	m_log.info("The listen list is not valid");
        return null;
    } else if (listenList.length() == 0) {
    	m_log.info("No entry is in the listen list. Listen list size = " + listenList.length());
        return null;
    }

    if (m_listenStmt == null) {
      try {
        m_listenStmt = (OracleCallableStatement) conn.prepareCall(LISTEN_SQL);
        if(m_log.isDebugEnabled()) m_log.debug("LISTEN_SQL=" + LISTEN_SQL);
        m_listenStmt.registerOutParameter(3, OracleTypes.VARCHAR);
        m_listenStmt.setQueryTimeout(m_timeout_query);
      } catch (SQLException e) {
        m_log.error("Unable to prepare LISTEN statement " + e.getMessage());
        logError("Unable to prepare LISTEN statement " + e.getMessage(), Thread.currentThread().getName());

        throw e;
      }
    }

    // This one might take a while
    m_listenStmt.setARRAY(1, listenList);
    m_listenStmt.setInt(2, m_timeout);
    m_listenStmt.execute();

    String qname = m_listenStmt.getString(3);

    return qname;
  }

  // Connector coordinator main thread will call this method
  // It will notify all threads in the thread pool
  private void handleConnectorRequest(String qname)
  {
    synchronized(m_listAccessLockObj) {
    
      m_listenList.remove(qname);
      m_readyList.addLast(qname);
      m_listAccessLockObj.notifyAll();
      
      if (m_log.isDebugEnabled()) {
    	  m_log.debug("added to readyList: " + qname);
      }
    }
  }



  // Threads call this method to get a qName in blocking mode
  // It waits up to POOL_MGR_WAIT_TIME for a qName and returns null if none is available
  public String getQueueName() {
      synchronized(m_listAccessLockObj) {
        if(m_readyList.isEmpty()) {
          try {
            m_listAccessLockObj.wait(POOL_MGR_WAIT_TIME * 1000L);
          } catch (InterruptedException ex) {
        	m_log.error("getQueueName() has been interrupted.");
          }
        }

        if(m_readyList.size() == 0)
          return null;

        String qname = m_readyList.get(0);
        m_readyList.remove(qname);
        m_processingList.add(qname);
        if (m_log.isDebugEnabled()) {
        	m_log.debug("added to processingList: " + qname);
        }
        return qname;
      }
  }

  // Thread return qName that being processed
  public void returnQueueNameToListenList(String qname) {
     synchronized(m_listAccessLockObj) {
       m_processingList.remove(qname);
       m_listenList.addLast(qname);
     }
  }

  /**
   * Writes the error to the repository log through the shared connection; if that fails, the
   * message goes only to the local log. Only the statement is closed, since the connection is
   * shared.
   */
  void logError(final String errMsg, final String threadName) {

    Connection conn = null;
    OracleCallableStatement stmt = null;

    try {
      conn = getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(LOG_ERROR_SQL);
      stmt.setString(1, m_logModule);
      stmt.setString(2, errMsg);
      stmt.setString(3, threadName);
      stmt.setString(4, m_omsName);
      stmt.setInt(5, AboutApplicationUtil.getApplicationTypeInt());
      stmt.execute();
    } catch (SQLException e) {
      m_log.error(errMsg);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * exitCoordinator runs only if unregisterOMS succeeds; on failure the error is logged and the
   * flag stays unset.
   */
  public void destroy() {
   
    try {
      unregisterOMS();
      exitCoordinator();
    } catch (ConnectorCoordinatorException ce) {
      m_log.error(ce.getMessage());
    } 
  }

  /**
   * Accumulates counters per module and name under the perf lock. Example: calls with value 1 and
   * duration 50, then value 2 and duration 30, leave [3, 80, 50, 30].
   */
  public static void updatePerfStats(String module, String name, long value, long duration) {
    String key = module + "|" + name;
    long[] data = null;
    synchronized (m_perfDataLock) {
      data = m_perfData.get(key);
      if (data == null) {
        data = new long[4];   // value, total time, max, min
        data[0] = value;
        data[1] = duration;
        data[2] = duration;
        data[3] = duration;
      } else {
        data[0] += value;
        data[1] += duration;
        if (duration > data[2])
          data[2] = duration;
        if (duration < data[3])
          data[3] = duration;
      }

      m_perfData.put(key, data);
    } // perfData
  }

  /**
   * Uploads at most once per 60 000 ms; the time is recorded before the upload, so a failed upload
   * is not retried until the next minute.
   */
  private void logPerformance() throws ConnectorCoordinatorException {
    long now = System.currentTimeMillis();
    if (now - m_perfLogTime > PERF_UPLOAD_FREQUENCY) {
      m_perfLogTime = now;
      logPerformanceDB();
    }
  }

  /**
   * Swaps in an empty map under the lock, so updaters are never blocked during database I/O, then
   * turns the detached copy into six parallel arrays sharing index j and sends them in one call.
   */
  private void logPerformanceDB() throws ConnectorCoordinatorException {
    Connection conn = null;

    HashMap<String, long[]> copy = null;
    synchronized (m_perfDataLock) {

      if(m_perfData.size()> 0) {
        copy = m_perfData;
        m_perfData = new HashMap<String, long[]>();
      }
    }
    // Nothing collected since the last upload means no database call.
    if(copy ==null) return;

      int size = copy.size();
      Object[] paramModule = new Object[size];
      Object[] paramName = new Object[size];
      Object[] paramValue = new Object[size];
      Object[] paramDuration = new Object[size];
      Object[] paramMaxDuration = new Object[size];
      Object[] paramMinDuration = new Object[size];

      Iterator i = copy.keySet().iterator();
      int j = 0;
      while (i.hasNext()) {
        String key = (String)i.next();
        long[] data = copy.get(key);
        // Splits the key back into module and name at the separator added by updatePerfStats.
        String[] modname = key.split("\\|");
        paramModule[j] = modname[0];
        paramName[j] = modname[1];
        paramValue[j] = new Long(data[0]);
        paramDuration[j] = new Long(data[1]);
        paramMaxDuration[j] = new Long(data[2]);
        paramMinDuration[j++] = new Long(data[3]);
      } // perfdata

      if(m_log.isDebugEnabled()) {
        
        for (int k=0;k<size;k++)
        	m_log.debug(paramModule[k] + "|" + 
        			paramName[k] + "|" + 
        			paramValue[k] + "|" + 
        			paramDuration[k]);
        
      }

      try {
        conn = getConnection();
        if (m_perflogStmt == null) {
          m_perflogStmt = (OracleCallableStatement)
          conn.prepareCall(LOG_PERFORMANCE_SQL);

          // The descriptors are checked when the statement is prepared, because resetConnection
          // clears both together with the statement.
          if (m_arrayDescString == null)
            m_arrayDescString = ArrayDescriptor.createDescriptor(SMP_EMD_STRING_ARRAY, conn);
          if (m_arrayDescInteger == null)
            m_arrayDescInteger = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
        }

        ARRAY module = new ARRAY(m_arrayDescString, conn, paramModule);
        ARRAY name = new ARRAY(m_arrayDescString, conn, paramName);
        ARRAY value = new ARRAY(m_arrayDescInteger, conn, paramValue);
        ARRAY duration = new ARRAY(m_arrayDescInteger, conn, paramDuration);
        ARRAY maxDuration = new ARRAY(m_arrayDescInteger, conn, paramMaxDuration);
        ARRAY minDuration = new ARRAY(m_arrayDescInteger, conn, paramMinDuration);

        // Clears the previous minute's bindings before the reused statement is bound again.
        m_perflogStmt.clearParameters();
        m_perflogStmt.setString(1, m_omsName);
        m_perflogStmt.setARRAY(2, module);
        m_perflogStmt.setARRAY(3, name);
        m_perflogStmt.setARRAY(4, value);
        m_perflogStmt.setARRAY(5, duration);
        m_perflogStmt.setARRAY(6, maxDuration);
        m_perflogStmt.setARRAY(7, minDuration);
        m_perflogStmt.execute();
      } catch (Exception e) {
        throw new ConnectorCoordinatorException("Error logging connector perf stats to repository:" + e, e);
      }

  } // logPerformanceDB()

  /**
   * Called with the list lock held, so the three sizes are consistent with each other.
   */
  private void printListSize() {
    if (m_log.isDebugEnabled()) {
      StringBuffer mesg = new StringBuffer("Listen list size=");
      mesg.append(m_listenList.size()).append("(LL),");
      mesg.append(m_readyList.size()).append("(RL),");
      mesg.append(m_processingList.size()).append("(PL).");

      m_log.debug(mesg.toString());      
    }
  }
  
  /**
   * Returns at once if the pool manager has already completed; otherwise it waits on the
   * coordinator's exit lock, while reRegisterOMS bounds how long it waits for this thread through
   * join.
   */
  private static class ConnectorCoordinatorExitTimer extends Thread
  {
	  ConnectorCoordinator m_cc = null;
	  ConnectorPoolManager m_cpMgr = null;
	  
	  public ConnectorCoordinatorExitTimer(ConnectorCoordinator cc, ConnectorPoolManager cpMgr)
	  {
		  m_cc = cc;
		  m_cpMgr = cpMgr;
	  }
	  
	  public void run()
	  {
		  synchronized (m_cc.m_exitLockObj)
		  {
			if (m_cpMgr.exitPoolManagerComplete()) {
				return;
			}
			
			try {
				m_cc.m_exitLockObj.wait();
			} catch (InterruptedException e) {}
		  } // for sync
	  } // end of run()
	  
  } // end of timer class
} // end of ConnectorCoordinator Class
