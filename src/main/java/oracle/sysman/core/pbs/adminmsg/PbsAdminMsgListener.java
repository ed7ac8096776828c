/*
 * Runs a background thread that reads administrative messages from the repository through a
 * database connection and hands each one to processAdminMessage, which is inherited along with the
 * dequeue and health-monitor hooks. init starts the thread. run first calls internalInit to wait
 * for the connection service and register the OMS, then loops until destroy sets mExit. One lazily
 * opened connection, mConn, is shared by dequeuing and by logError. resetConnection discards it so
 * the next getConnection opens a fresh one. Fatal setup errors, and the package-state SQL errors
 * 4061 and 4068, ask HealthMonitor to restart the OMS instead of retrying.
 */
package oracle.sysman.core.pbs.adminmsg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.pbs.conn.PbsConnectionService;
import oracle.sysman.core.pbs.failover.PbsOMSHeartbeatRecorder;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emdrep.adminmsg.AdminMsgListener;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class PbsAdminMsgListener extends AdminMsgListener implements Runnable, Service, TaskCallback {
	/**
	 * Eager singleton; the constructor is package-private, so callers outside the package must go
	 * through getInstance.
	 */
	protected static PbsAdminMsgListener sInstance = new PbsAdminMsgListener();
	public static final Category s_log = Category.getInstance("core.pbs.adminmsg." + PbsAdminMsgListener.class.getSimpleName());
	protected static String PBS_ADMIN_MSG_LISTENER = PbsAdminMsgListener.class.getSimpleName();
	/**
	 * Cached result of getAdminMsgConnDesc; stays null until a ConfigManager is available and
	 * returns the property.
	 */
	private String m_admMsgConnDescFromConfigManager = null;
	
	public static final String ADMMSG_CONN_SVC_PROP = "oracle.sysman.emdrep.adminmsg.AdminMsgListener.connectDescriptor";

	PbsAdminMsgListener()
	{
  	}
  	
	public static PbsAdminMsgListener getInstance()
	{
		return sInstance;
	}
  
  /**
   * Servlet-style entry point; the context is ignored and setup is the same as init().
   */
  public void init(ServletContext ctxt) {
	  init();
  }
  
  public void init() {
    // Setup background thread
    mListenerThread = new Thread(this, PBS_ADMIN_MSG_LISTENER);
    // As a daemon, the listener thread does not keep the JVM alive on shutdown.
    mListenerThread.setDaemon(true);
    mListenerThread.setPriority(Thread.MAX_PRIORITY);
    m_threadName = PBS_ADMIN_MSG_LISTENER;
    // m_threadName is assigned before start, so the new thread sees it. registerIntMetrics then
    // runs on the caller's thread while internalInit may already be running on the listener
    // thread.
    mListenerThread.start();
    
    registerIntMetrics();
  }  
  
  /**
   * Writes an error entry and requests an OMS restart through HealthMonitor under the listener's
   * name; the return value is always 0.
   */
  public int pingPastDue() {
	    s_log.error("Entry - aborting process");      
	    String errMsg = PBS_ADMIN_MSG_LISTENER + " thread timed out.";

	    HealthMonitor.restart(PBS_ADMIN_MSG_LISTENER, errMsg);
	    
	    return 0;
  }
  
  /**
   * The thread body: one-time setup, then the dequeue-and-process loop. Teardown of the connection
   * and the health-monitor registration happens only when the loop ends through mExit.
   */
  public void run() {
	    // Give the background thread an activity so we can trace it.
		ActivityManager.setActivity(PBS_ADMIN_MSG_LISTENER, new String[]{PBS_ADMIN_MSG_LISTENER});

    try {

	      internalInit();
	          
    } catch (Exception e) {
      // Drops any half-initialised connection so the later logError call has to open a new one
      // through getConnection.
      if (mConn != null) {
        JDBCUtil.close(mConn);
        mConn = null;
      }
    
	   // Don't bounce the OMS if it is already shutting down.
      if( Server.getServerState() == Server.STATE.SHUTDOWN_IN_PROGRESS )
      {
    	  return;
      }

      String errMsg = "Fatal error during PbsAdminMsg Listener initialization. " +
                      "Shutting down OMS (" + mOMSFailoverID + ")";

      // Make sure the message goes into the log properly
      s_log.error(errMsg + e.getMessage(), e);
      
      // mConn was just nulled, so this reopens a connection. If that also fails, logError falls
      // back to the log4j message only.
      logError(errMsg + e.getMessage(), Thread.currentThread().getName());
        
      // Boot the OMS
      HealthMonitor.restart("PbsAdminMsg Listener", errMsg);
      
      return;

    }

    // Our main loop
    while(!mExit) {
      // Marks one loop pass as an activity; the finally block always pairs it with onActivityEnd,
      // even when a message or dequeue fails.
      ActivityManager.onActivityStart();

      try {
        // Keep track of iterations for monitoring
        getProfiler().setIteration();

        // Notify Health Monitor that we are alive.
        healthMonitorPing();

        // Get a set of messages
        List<IAdminMsg> msgs = this.getAdminMsg();
        // Taken after getAdminMsg returns, so the time spent waiting on the dequeue is not counted
        // in the in-process part of each message's delay.
        long loopStart = System.nanoTime();
    
        if (msgs != null) {
          if (s_log.isDebugEnabled()) {
            s_log.debug("AdminMsg Listener found messages: ");
          }

          for (IAdminMsg msg: msgs) {
            if (s_log.isDebugEnabled()) {
              String msgToPrint = null;
              // Don't print passwords and other secured attributes
              // of OMS property change messages
              if ("OMS_PROPERTY_CHANGE".equals(msg.getMessageType())) {
                HashMap<String, String> params = msg.getParams();
                String l_pOldValue = params.get("oldPropertyValue");
                String l_pNewValue = params.get("newPropertyValue");
                String l_isHidden = params.get("isHidden");
                boolean isHidden = "1".equals(l_isHidden);
                // no need to blank null or "null" property values
                boolean starForOldValue = isHidden && 
                                          l_pOldValue!=null && 
                                          !"null".equals(l_pOldValue);
                boolean starForNewValue = isHidden && 
                                          l_pNewValue!=null && 
                                          !"null".equals(l_pNewValue);
                if (starForOldValue) { 
                  // set the 6-star instead of old value
                  params.put("oldPropertyValue", "******"); 
                }
                if (starForNewValue) { 
                  // set the 6-star instead of new value
                  params.put("newPropertyValue", "******"); 
                }
                // The params map is changed in place only long enough to render the message. The
                // original values, including null, are put back right after, so
                // processAdminMessage sees the real values.
                msgToPrint = "" + msg;
                // restore the original values just in a case
                params.put("oldPropertyValue", l_pOldValue);
                params.put("newPropertyValue", l_pNewValue);
              } else {
                // for any other message types - just print toString
                msgToPrint = "" + msg;
              }
              s_log.debug("message: " + msgToPrint);
            }

            try {
              long procStart = System.nanoTime();
              Date deqTime = msg.getDequeueTime();
              Date brdCstTime = msg.getBroadcastTime();
              long b2dMsecs = 0;
              if (deqTime != null && brdCstTime != null) {
                b2dMsecs = deqTime.getTime() - brdCstTime.getTime();
              }
              // Delay is broadcast-to-dequeue time plus time waited in this batch. Example:
              // broadcast 12:00:00.200 and dequeue 12:00:00.500 give 300 ms; procStart 5,000,000
              // ns after loopStart adds 5, so 305 ms is recorded. If either timestamp is null,
              // only the batch wait counts.
              long msgDelay = b2dMsecs + (procStart - loopStart)/1000000;
              recordMsgDelay(msgDelay);
              processAdminMessage(msg);
            } catch (Throwable th) {
              // Catching Throwable per message lets the rest of the batch run. Errors are not
              // reported once shutdown has begun.
              if (!mExit) {
                // Processing errors are caught here so that the outer loop
                // (reading messages from db) keeps running
                s_log.error("Error processing admin message: " + th.getMessage() + 
                            " message is " + msg, th);
                logError("Error processing administrative message: " + th.getMessage() + 
                         " message is " + msg, Thread.currentThread().getName());
              }
            }
          } // end for (IAdminMsg msg: msgs)
        }
      } catch (SQLException e) {
    	//In case of ORA-04061/ORA-04068 we will bounce OMS
        if (  e.getErrorCode()== 4061 || e.getErrorCode()== 4068 )
        {
        	// Returns straight out of run, so resetConnection and healthMonitorUnregister below
        	// are skipped and the restart is left to clean up.
        	s_log.error("Bouncing OMS on getting ORA-04061 / ORA-04068 error");
        	HealthMonitor.restart("PbsAdminMsg Listener", "Existing state of packages has been discarded / invalidated. Bouncing OMS");
        	return; 
        }
    	  
        if (!mExit) {
          s_log.error("Error dequeuing admininstrative message " + e.getMessage(), e);
          logError("Error dequeuing administrative message: " + e.getMessage(), Thread.currentThread().getName());
          // Sleep a short time so we don't hammer the logs.
          try {
            // An interrupt only shortens this pause; the loop continues normally.
            Thread.sleep(1000);
          } catch (InterruptedException e1) {
          }
          // try to reset the connection
          resetConnection();
        }
      } catch (Throwable th) {
        if (!mExit) {
          s_log.error("Error dequeuing admin message: " + th.getMessage(), th);
          logError("Error dequeuing administrative message: " + th.getMessage(), Thread.currentThread().getName());
        }
      } finally {
        ActivityManager.onActivityEnd();
      }
    }

    // release the connection
    resetConnection();
    // Reached only through mExit; stops health-monitor pings so the stopped thread is not treated
    // as hung.
    healthMonitorUnregister();
  }

  /**
   * Unregisters the OMS, then raises the stop flag. The listener thread notices mExit only after
   * its current dequeue call returns.
   */
  public void destroy() {
    if (s_log.isInfoEnabled()) {
      s_log.info("Destroying PbsAdminMsg listener");
    }
    unregisterOMS();
    mExit = true;
  }

  // Setup Listener
  protected void internalInit() throws Exception {

    // Order matters: the connection service must be valid before getConnection can succeed, and
    // the failover ID must be known before registration and before it appears in fatal error text.
    getProfiler().logMethodEntry("internalInit");

		// Wait for the connection service
		if (s_log.isInfoEnabled()) {
			s_log.info("Method internalInit(): Waiting for PbsConnectionService to initialize");
		}
		mConnSrc = (PbsConnectionService) EMServiceUtil.getEMService(PbsConnectionService.class.getName());
		// Blocks the listener thread, not the caller of init, until the repository connection
		// service is usable.
		mConnSrc.blockUntilValid();

		if (s_log.isInfoEnabled()) {
			s_log.info("Method internalInit(): PbsConnectionService ready");
		}
  		
		ConfigManager mgr = ConfigManager.getInstance();
		mOMSName = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");

		// Get the OMS failover ID
		PbsOMSHeartbeatRecorder recorder = (PbsOMSHeartbeatRecorder) EMServiceUtil.getEMService(PbsOMSHeartbeatRecorder.class.getName());
		mOMSFailoverID = recorder.getOMSId();;

    healthMonitorRegister();

    // Register the OMS as down.
    registerOMS();

    if (s_log.isInfoEnabled()) {
      s_log.info("Started monitoring adminmsg queue.");
    }  
    
    getProfiler().logMethodExit("internalInit");
  }


  /**
   * getAdminMsgConnDesc - Gets the Admin Message connect descriptor if 
   *                       any from the ConfigManager
   */
  protected String getAdminMsgConnDesc() {
    // Only a non-null result is cached. A missing ConfigManager or property means the lookup is
    // repeated on every call.
    if (m_admMsgConnDescFromConfigManager == null) {
      // ConfigManager may not be available
      ConfigManager cm = ConfigManager.getInstance();
      if (cm != null) {
        m_admMsgConnDescFromConfigManager = 
          ConfigManager.getInstance().getProperty(ADMMSG_CONN_SVC_PROP); 
      }
    }
    
    return m_admMsgConnDescFromConfigManager; 
  }

  /**
   * Reuses mConn while it is non-null. A configured connect descriptor gets a private connection
   * for admin messages; otherwise the shared system connection is used.
   */
  protected Connection getConnection() throws SQLException, Exception {
    getProfiler().logMethodEntry("getConnection");

    if (mConn == null) {
      String adminMsgConnDesc = getAdminMsgConnDesc();
      if (adminMsgConnDesc != null)
      {
        mConn = mConnSrc.getPrivateConnectionWaitForAdminMsg(adminMsgConnDesc);
      } else {
        mConn = mConnSrc.getSystemConnection();
      }
      // Auto-commit and the module tag are set only when a connection is first opened; a reused
      // mConn keeps its current settings.
      mConn.setAutoCommit(false);
      EMConnection conn = (EMConnection) mConn;

      // Set what module the connection belongs to.
      String e2eMetrics[] = { EMConnection.E2E_METRIC_NOCHANGE, 
                              PbsAdminMsgListener.PBS_ADMIN_MSG_LISTENER,
                              EMConnection.E2E_METRIC_NOCHANGE,
                              EMConnection.E2E_METRIC_NOCHANGE } ;  
      conn.setE2EMetrics(e2eMetrics); 
    }

    getProfiler().logMethodExit("getConnection");

    return mConn;
  }

  /**
   * Closes the dequeue statement and clears the module tag. The connection is then always closed
   * and nulled in finally, even if that step throws, so the next getConnection starts fresh.
   */
  protected void resetConnection() {
    EMConnection econn = null;

    try {
      JDBCUtil.close(mDequeueStmt);

      // Clear the module name of the connection
      econn = (EMConnection) getConnection();
      String e2eMetrics[] = { EMConnection.E2E_METRIC_NOCHANGE, 
                              "",
                              EMConnection.E2E_METRIC_NOCHANGE,
                              EMConnection.E2E_METRIC_NOCHANGE } ;  
      econn.setE2EMetrics(e2eMetrics); 
    }   
    catch (Exception sqle) {
      s_log.warn("Exception caught while resetting connection " + sqle.getMessage());
    } finally {

      // Don't leave references to closed objects
      JDBCUtil.close(mConn);
      mConn = null;
      mDequeueStmt = null;
    }
  }
  
  /**
   * Gets the OMS Failover ID
   * 
   */
  public static int getOMSId() { return m_OMSId; }

/**
 * Writes errMsg to the repository error log under module ADMINMSG. The thread name is passed as
 * client data, the OMS name as the URL and the application type as an int. Any failure writes
 * errMsg to log4j instead.
 */
void logError(String errMsg, String threadName) {

  getProfiler().logMethodEntry("logError");

  Connection conn = null;
  OracleCallableStatement stmt = null;

  try {

    conn = getConnection();
    stmt = (OracleCallableStatement) conn.prepareCall("BEGIN MGMT_LOG.LOG_ERROR("+
    						  					      "v_module_name_in => 'ADMINMSG',  " +
													  "v_error_code_in => NULL,  " +
													  "v_error_msg_in => ?,  " +
													  "v_facility_in => NULL,  " +
													  "v_client_data_in => ?,  " +
													  "v_oms_url_in => ?,  " +
													  "v_app_type_in => ?" +
													  ");" + 
													  " END;");
    stmt.setString(1, errMsg);
    stmt.setString(2, threadName);
    stmt.setString(3, mOMSName);
    stmt.setInt(4, AboutApplicationUtil.getApplicationTypeInt());
    stmt.execute();
    
  } catch (SQLException e) {
    s_log.error(errMsg);
  } catch (Exception e) {
	s_log.error(errMsg);
  } finally {
	// Only the statement is closed; conn is the shared mConn and stays open for the listener's
	// later use.
	JDBCUtil.close(stmt);
  }
  getProfiler().logMethodExit("logError");
}  
}
