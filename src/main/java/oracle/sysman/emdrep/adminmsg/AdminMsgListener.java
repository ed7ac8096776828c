/*
 * Runs one background thread that keeps dequeuing administrative messages for this OMS from the
 * repository through the EM_ADMINMSG_BUS PL/SQL package and hands each one to the callback
 * registered for its upper-cased message type. init starts the thread, and run first calls
 * internalInit: it waits for the connection service, reads the failover id, registers with the
 * health monitor and registers the OMS. run then loops getAdminMsg followed by processAdminMessage
 * until destroy sets mExit. A single lazily opened connection and a cached dequeue statement serve
 * every database call, and resetConnection drops both after dequeue errors. The delay of each
 * message and the callback time for each type feed two internal metrics.
 */
package oracle.sysman.emdrep.adminmsg;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.internalmetrics.InternalMetricResultFactory;
import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.core.common.internalmetrics.MetricName;
import oracle.sysman.core.common.internalmetrics.MetricProjector;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.util.Profiler;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Implements TaskCallback so the health monitor can call pingPastDue when this thread stops
 * pinging, and Runnable so the listener loop runs on the thread created in init.
 */
public class AdminMsgListener implements Runnable, Service ,TaskCallback
{
    /** singleton instance */
    protected static AdminMsgListener  sInstance = new AdminMsgListener();

    public static final Category   s_log      = Category.getInstance(
                                                      "emdrep.adminmsg.AdminMsgListener");

    /**
     * Keyed by the upper-cased message type, with at most one callback per key; registerCallback
     * and getRegisteredCallback read and write it only while holding mAccessLockObj.
     */
    protected static HashMap<String, IAdminMsgCallback> mRegCallbacks = new HashMap<String, IAdminMsgCallback>();
    protected Object                                    mAccessLockObj = new Object();
    /**
     * Holds 0 until registerOMS reads the OUT parameter of REGISTER_OMS; getOMSId exposes it
     * statically.
     */
    protected static int                                m_OMSId = 0;                               // the OMS
                                                                                 // ID
    protected Thread                                  mListenerThread = null;

    /**
     * Volatile because destroy sets it on another thread while run polls it; the loop sees it only
     * after the current dequeue returns, which can take up to DEQUEUE_CALL_TIMEOUT.
     */
    protected volatile boolean         mExit           = false;
    /**
     * Read from the heartbeat recorder in internalInit and bound as the first argument of the
     * register, dequeue and unregister calls, so it must be set before registerOMS runs.
     */
    protected long                     mOMSFailoverID   = 0;
    protected String                   mOMSName        = null;
    protected ConnectionService        mConnSrc        = null;
    /**
     * Shared by registerOMS, getAdminMsg and logError; it is opened lazily by getConnection and
     * set back to null by resetConnection.
     */
    protected Connection               mConn           = null;
    /**
     * Prepared once on mConn and reused on every loop pass; it must be cleared together with
     * mConn, because it belongs to that connection.
     */
    protected OracleCallableStatement  mDequeueStmt    = null;
    protected TaskRegistration         mTaskRegistry   = null;
    /**
     * Wall-clock milliseconds of the last health monitor ping; healthMonitorPing compares against
     * it to ping at most once a minute.
     */
    protected long                     mLastPingTime   = 0;
    protected int                      mPingTimeout    = 0;

    protected static final String HEALTHMONITOR_TIMEOUT =
            "oracle.sysman.emdrep.adminmsg.AdminMsgListener.healthmonitor_timeout";
    /**
     * Passed to getIntProperty as the default, lower bound and upper bound for the health monitor
     * timeout property.
     */
    protected static final Integer DEFAULT_HEALTHMONITOR_TIMEOUT = 300;
    protected static final Integer DEFAULT_HEALTHMONITOR_TIMEOUT_MIN = 300;
    protected static final Integer DEFAULT_HEALTHMONITOR_TIMEOUT_MAX = 3600;

    protected static String     m_threadName                      = null;
    protected static final String   MGMT_ADMIN_MSG_LIST      = "MGMT_ADMIN_MSG_LIST";
    protected static final String   REGISTER_ADMINMSG_LISTENER_SQL = "BEGIN EM_ADMINMSG_BUS.REGISTER_OMS(?, ?); END;";
    protected static final String   DEQUEUE_ADMIN_MESSAGE_SQL      = "BEGIN EM_ADMINMSG_BUS.DEQUEUE(?, ?); END;";
    protected static final String   UNREGISTER_ADMINMSG_LISTENER_SQL = "BEGIN EM_ADMINMSG_BUS.UNREGISTER_OMS(?); END;";
    /**
     * Four binds, in order: error text, client data (the thread name), OMS URL (mOMSName) and
     * application type.
     */
    protected static final String   LOG_ERROR_SQL      = 
      "BEGIN MGMT_LOG.LOG_ERROR(v_module_name_in => 'ADMINMSG', "
      + " v_error_code_in => NULL, "
      + " v_error_msg_in => ?, "
      + " v_facility_in => NULL, "
      + " v_client_data_in => ?, "
      + " v_oms_url_in => ?, "
      + " v_app_type => ?); END;";
    protected static final int      LISTEN_TIMEOUT            = 25254;
    // error code returned when the dequeue wait times out
    protected static final int      WAIT_TIMEOUT              = 25228;

    protected static String  ADMIN_MSG_LISTENER = "AdminMsgListener";
    protected Profiler m_profiler = null;
    /**
     * SQL errors with this code are logged only at info level and are not written to the
     * repository log, since the database is going down.
     */
    private static int IMMEDIATE_SHUTDOWN_IN_PROGRESS = 1089;

    private static int  DEQUEUE_CALL_TIMEOUT= 180;  // dequeue call timeout in seconds
    protected AdminMsgListener()
    {
        sInstance = this;

    }

    public static AdminMsgListener getInstance()
    {
        return sInstance;
    }

    public void init(ServletContext ctxt)
    {
        init();
    }

    public void init()
    {
        // A daemon thread, so it does not keep the JVM alive; m_threadName is set before start so
        // that getProfiler on the new thread finds its profiler under that name.
        mListenerThread = new Thread(this, ADMIN_MSG_LISTENER);
        mListenerThread.setDaemon(true);
        mListenerThread.setPriority(Thread.MAX_PRIORITY);
        m_threadName = ADMIN_MSG_LISTENER;
        mListenerThread.start();
        // Runs once per init call; a second call would add a second pair of metric projectors.
        registerIntMetrics();
    }

    /**
     * Called by the health monitor when no ping arrived within the registered timeout; it asks the
     * health monitor to restart the OMS instead of trying to recover the thread.
     */
    @Override
    public int pingPastDue()
    {
        String errMsg = null;
        s_log.error("Entry - aborting process");
        errMsg = "AdminMsgListener thread timed out.";
        HealthMonitor.restart("AdminMsgListener", errMsg);
        return 0;
    }

    @Override
    public void run()
    {
        /*The code is defensive such that if oms id has not been obtained, it should not go on to start processing AdminMgs */

        String errMsg;

        try
        {
            // If any step of initialization fails, the thread closes its connection, logs to the
            // file and to the repository, requests an OMS restart and ends without entering the
            // loop.
            internalInit();
        }
        catch (Exception e)
        {
            if (mConn != null)
            {
                JDBCUtil.close(mConn);
                mConn = null;
                // Cleared together with mConn because the statement belongs to the connection just
                // closed.
                mDequeueStmt = null;
            }

            // if intialization
            // failed, the oms needs to be bounced
            errMsg = "Fatal error during AdminMsg Listener initialization. Shutting down OMS (" + mOMSFailoverID + ")";
            s_log.error(errMsg + e.getMessage(), e);
            logError(errMsg + e.getMessage(), Thread.currentThread().getName());

            HealthMonitor.restart("AdminMsg Listener", errMsg);
            return;
        }

        while (!mExit)
        {
            // Each loop pass begins a new profiler iteration and pings the health monitor before
            // the blocking dequeue, so a pass that hangs in the dequeue stops the pings.
            getProfiler().setIteration();
            // ping the health monitor
            healthMonitorPing();
            try
            {
                // getAdminMsg returns an empty list rather than null when the wait ends with
                // nothing, so the for loop then does nothing.
                List<IAdminMsg> msgs = getAdminMsg();
                long loopStart = System.nanoTime();
                if (msgs != null)
                {

                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("AdminMsg Listener found messages: ");

                    }
                    for (IAdminMsg msg : msgs)
                    {
                        if (s_log.isDebugEnabled())
                        {
                            String msgToPrint = null;
                            // For property changes flagged hidden ("1"), the old and new values
                            // are swapped for asterisks in the map from getParams only while the
                            // debug string is built, then restored. A missing value, or the
                            // literal string "null", is left unmasked.
                            if ("OMS_PROPERTY_CHANGE".equals(msg.getMessageType()))
                            {
                                HashMap<String, String> params = msg.getParams();
                                String l_pOldValue = params.get("oldPropertyValue");
                                String l_pNewValue = params.get("newPropertyValue");
                                String l_isHidden = params.get("isHidden");
                                boolean isHidden = "1".equals(l_isHidden);

                                boolean starForOldValue = isHidden && l_pOldValue != null && !"null".equals(l_pOldValue);
                                boolean starForNewValue = isHidden && l_pNewValue != null && !"null".equals(l_pNewValue);

                                if (starForOldValue)
                                {
                                    params.put("oldPropertyValue", "******");
                                }

                                if (starForNewValue)
                                {
                                    params.put("newPropertyValue", "******");
                                }

                                // Built while the masked values are in place; the next two lines
                                // put back the real values before the callback sees the message.
                                msgToPrint = "" + msg;
                                params.put("oldPropertyValue", l_pOldValue);
                                params.put("newPropertyValue", l_pNewValue);
                            }
                            else
                            {
                                msgToPrint = "" + msg;
                            }

                            s_log.debug("message: " + msgToPrint);
                        }
                        try
                        {
                            long procStart = System.nanoTime();
                            Date deqTime = msg.getDequeueTime();
                            Date brdCstTime = msg.getBroadcastTime();
                            long b2dMsecs = 0;
                            if (deqTime != null && brdCstTime != null)
                            {
                                b2dMsecs = deqTime.getTime() - brdCstTime.getTime();
                            }
                            // Delay is broadcast-to-dequeue time plus the time this message waited
                            // behind earlier ones in the same batch, for example 40 ms in the
                            // queue plus 5 ms since loopStart gives 45. When either timestamp is
                            // missing, only the batch wait counts.
                            long msgDelay = b2dMsecs + (procStart - loopStart)/1000000;
                            recordMsgDelay(msgDelay);
                            // Each message has its own catch, so a failing callback is logged and
                            // the rest of the batch is still processed.
                            processAdminMessage(msg);
                        }
                        catch (Throwable th)
                        {
                            // try and continue processing if you getting errors
                            // in processing admin messages. doesn't make sense to bring
                            // OMS down. Log it into the logging locations
                            if (!mExit)
                            {
                                s_log
                                        .error("Error processing admin message: " + th.getMessage() + " message is "
                                                + msg, th);
                                logError("Error processing administrative message: " + th.getMessage() +
                                		" message is "+msg, Thread.currentThread().getName());
                            }
                        }
                    }

                }
            } catch (SQLException e)
            {
                // Errors 4061 and 4068 mean the package state was discarded or invalidated; the
                // thread requests a restart and returns at once, skipping resetConnection and the
                // health monitor deregistration at the end of run.
                if (e.getErrorCode() == 4061 || e.getErrorCode() == 4068)
                {
                    // bounce OMS and log
                    s_log.error("Bouncing OMS on getting ORA-04061 / ORA-04068 error");
                    HealthMonitor.restart("AdminMsg Listener",
                            "Existing state of packages has been discarded / invalidated. Bouncing OMS");
                    return;
                }
                if (!mExit)
                {
                    int errCode = e.getErrorCode();
                    // Any other dequeue SQL error leads to a one-second pause and a fresh
                    // connection; only the logging differs when the database is shutting down.
                    if (errCode != IMMEDIATE_SHUTDOWN_IN_PROGRESS)  
                    {
                      s_log.error("Error dequeuing admininstrative message " + e.getMessage(), e);
                      logError("Error dequeuing administrative message: " + e.getMessage(), 
                                     Thread.currentThread().getName());
                    }
                    else 
                    {
                      s_log.info("Error dequeuing admininstrative message " + e.getMessage(), e);
                    }
                    
                    try {
                        // Pauses so that a database error that keeps recurring does not turn the
                        // loop into a tight retry cycle.
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException ex) {
                        // ignore
                    }
                         
                    // Closes and clears both the connection and the cached dequeue statement, so
                    // the next getAdminMsg opens a new connection and prepares the statement
                    // again.
                    resetConnection(); // recreate connection
                }
            } catch (Throwable th)
            {
                // Catch any thing; nothing is logged if OMS is in stopping stage
                if (!mExit)
                {
                    // Non-SQL failures keep the current connection and go straight to the next
                    // pass.
                    s_log.error("Error dequeuing admin message: " + th.getMessage(), th);
                    logError("Error dequeuing administrative message: " + th.getMessage(),
                            Thread.currentThread().getName());
                }
            }
        }
        // Reached only after destroy sets mExit; it releases the connection and removes the health
        // monitor registration so the monitor no longer expects pings.
        resetConnection();
        // unregister health monitor
        healthMonitorUnregister();
    }

    public void destroy()
    {
        // Runs on the caller's thread, not the listener thread.
        getProfiler().logMethodEntry("destroy");
        
        if (s_log.isInfoEnabled())
        {
            s_log.info("Destroying AdminMsg listener");
        }

        // Unregisters before setting mExit; the loop stops only once its current dequeue call
        // returns.
        unregisterOMS();
        mExit = true;
        
        getProfiler().logMethodExit("destroy");
    }

    public void registerCallback(String msgType, IAdminMsgCallback callback)
    {
        // Rejects null or empty types and null callbacks; types are upper-cased, so "foo" and
        // "FOO" count as the same key and the second registration throws.
        if (msgType == null || msgType.equals("") || callback == null)
        {
            throw new IllegalArgumentException("Message Type or callback is null/empty.");
        }
        String key = msgType.toUpperCase();
        synchronized (mAccessLockObj)
        {
            if (mRegCallbacks.containsKey(key))
            {
                throw new IllegalArgumentException("Callback already registered for the message type - " + key);
            }
            mRegCallbacks.put(key, callback);
        }

    }

    /**
     * Get the callback for the passed message type
     */
    public IAdminMsgCallback getRegisteredCallback(String msgType)
    {
        // The lookup is case-insensitive in the same way as registerCallback; a null msgType
        // throws, and processAdminMessage calls this only for non-null types.
        String key = msgType.toUpperCase();

        IAdminMsgCallback callback;
        synchronized (mAccessLockObj)
        {
            callback = mRegCallbacks.get(key);
        }
        return callback;
    }

    /**
     * Register with the health monitor thread
     *
     */
    protected void healthMonitorRegister()
    {
        // Only the first call registers; it reads the timeout from configuration and attaches the
        // current profiler to the registration.
        if (mTaskRegistry == null)
        {
            readHealthMonitorTimeout();
            mTaskRegistry = HealthMonitor.registerTask(mPingTimeout, true, this);
            // Store a profiler on the registration in case the health
            // monitor thread needs to profile the callback() method

            mTaskRegistry.setProfiler(getProfiler());
        }
    }

    /**
     * Unregister with the health monitor thread
     *
     */
    protected void healthMonitorUnregister()
    {
        // Deregister with the health monitor
        if (mTaskRegistry != null)
        {
            try
            {
                HealthMonitor.deregisterTask(mTaskRegistry);
            }
            catch (Exception ex)
            {
                s_log.info(ex, ex);
            }
            // Remove the profiler from the registration, otherwise our
            // thread's profiler is kept in memory for longer than expected
            setProfiler(null);
            mTaskRegistry = null;
        }
    }

    protected void healthMonitorPing()
    {
        getProfiler().logMethodEntry("healthMonitorPing");
        long currentTime = System.currentTimeMillis();
        // ping at most once a minute
        if (mTaskRegistry != null && (currentTime - mLastPingTime > 1 * 60 * 1000))
        {
            mTaskRegistry.ping();
            mLastPingTime = System.currentTimeMillis();
        }
        getProfiler().logMethodExit("healthMonitorPing");
    }

    protected void internalInit() throws Exception
    {
        // The order matters: the connection service must be valid before any connection is taken,
        // and mOMSFailoverID must be read before registerOMS binds it.
        getProfiler().logMethodEntry("internalInit");
        
        ConfigManager  mgr              = null;
        OMSHeartbeatRecorder heartbeatRecorder = null;

        if (s_log.isInfoEnabled())
        {
            s_log.info("Method internalInit(): Waiting for ConnectionService to initialize");
        }

        mConnSrc = (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
        mConnSrc.blockUntilValid();

        if (s_log.isInfoEnabled())
        {
            s_log.info("Method internalInit(): ConnectionService ready");
        }

        mgr = ConfigManager.getInstance();
        // Stored so logError can send it as the OMS URL argument of MGMT_LOG.LOG_ERROR.
        mOMSName = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
 
        // get the oms id from the heartbeat recorder
        heartbeatRecorder = 
               (OMSHeartbeatRecorder) EMServiceUtil.getEMService(OMSHeartbeatRecorder.class.getName());
        mOMSFailoverID    = heartbeatRecorder.getOMSId();

        // setup health monitor, 
        healthMonitorRegister();

        // register this OMS as an admin message listener
        registerOMS();
        
        if (s_log.isInfoEnabled())
        {
            s_log.info("Started monitoring adminmsg queue.");
        }

        getProfiler().logMethodExit("internalInit");
    }

    /**
     * Register this OMS as an admin message listener
     *
     * @throws SQLException - no databases, we can't do much
     */
    protected synchronized void registerOMS() throws SQLException, Exception
    {
        getProfiler().logMethodEntry("registerOMS");
        
        Connection         conn;
        OracleCallableStatement    cStmt = null;

        conn = getConnection();
        try
        {
            cStmt = (OracleCallableStatement) conn.prepareCall(REGISTER_ADMINMSG_LISTENER_SQL);
            cStmt.setLong(1, mOMSFailoverID);
            // OUT value is the OMS id
            cStmt.registerOutParameter(2, Types.NUMERIC);

            cStmt.execute();
            // Auto-commit is off on mConn, so the registration takes effect only after this
            // explicit commit.
            conn.commit();
            
	    // need to set the OMS id here - based on output from
	    // register_oms
	    m_OMSId = cStmt.getInt(2);
	    if (s_log.isInfoEnabled())
                s_log.info("OMS id is:  "+m_OMSId);
        }
        catch (SQLException e)
        {
            // On failure the registration is rolled back, logged in both places and rethrown,
            // which makes run request an OMS restart; the statement is closed, but mConn stays
            // open for run to close.
            JDBCUtil.forceTransactionRollback(conn);
            s_log.error("Unable to register, exiting " + e.getMessage());
            logError("Unable to register OMS, exiting " + e.getMessage(), 
                             Thread.currentThread().getName());
            throw e;
        }
        finally
        {
            JDBCUtil.close(cStmt);
        }
        
        getProfiler().logMethodExit("registerOMS");
    }

    protected void unregisterOMS()
    {
        // Opens its own system connection, not mConn, and is not synchronized, so it does not wait
        // for a dequeue that the listener thread may be running on mConn.
        Connection conn = null;
        OracleCallableStatement cStmt = null;
        
        getProfiler().logMethodEntry("unregisterOMS");

        try
        {
            if (mConnSrc != null)
            {

                conn = mConnSrc.getSystemConnection();

            }
            if (conn != null)
            {
                cStmt = (OracleCallableStatement) conn.prepareCall(UNREGISTER_ADMINMSG_LISTENER_SQL);
                cStmt.setLong(1, mOMSFailoverID);
                cStmt.execute();
                conn.commit();
            }
        }
        catch (SQLException e)
        {
            // Error 24035 and the shutdown code are logged only at debug level; any other SQL
            // error is logged as an error and otherwise ignored, so destroy still sets mExit.
            if (e.getErrorCode() == 24035 || 
                e.getErrorCode() == IMMEDIATE_SHUTDOWN_IN_PROGRESS)  
            {
              // shutdown, so ignore these errors.... symptoms of bigger problem
              s_log.debug("Error in unregister: " + e.getMessage());
              
            }
            else 
            {
              s_log.error("Error in unregister: " + e.getMessage());                
            }
        }
        finally
        {
            // Closes the separate connection and statement opened here, leaving mConn untouched.
            JDBCUtil.close(conn, cStmt);
        }
        
        getProfiler().logMethodExit("unregisterOMS");
    }
     
    /**
     * Get all pending admin messages
     *
     * @return an empty list if no messages are found/queue has no messages
     */

    protected synchronized List<IAdminMsg> getAdminMsg() throws SQLException, Exception
    {
        getProfiler().logMethodEntry("getAdminMsg");
        
        Connection            conn;
        List<IAdminMsg>              admMsgList = new ArrayList<IAdminMsg>();
        IAdminMsg                    msg        = null;

        conn = getConnection();

        // The statement is prepared only when no cached one exists; its query timeout and its
        // failover id bind are set at the same time and carry over to every later execute.
        if (mDequeueStmt == null)
        {
            try
            {
                mDequeueStmt = (OracleCallableStatement) conn.prepareCall(DEQUEUE_ADMIN_MESSAGE_SQL);
                mDequeueStmt.setQueryTimeout(DEQUEUE_CALL_TIMEOUT);
                mDequeueStmt.setLong(1, mOMSFailoverID);
                mDequeueStmt.registerOutParameter(2, Types.ARRAY, MGMT_ADMIN_MSG_LIST);
            }
            catch (SQLException e)
            {
                int errCode = e.getErrorCode();
                if (errCode != IMMEDIATE_SHUTDOWN_IN_PROGRESS)
                {
                  s_log.error("Method getAdminMsg(): Unable to prepare DEQUEUE statement " + e.getMessage());                
                  logError("Unable to prepare DEQUEUE statement " + e.getMessage(),
                                  Thread.currentThread().getName());
                }
                else 
                {
                  s_log.info("Method getAdminMsg(): Unable to prepare DEQUEUE statement " + e.getMessage());
                }       
                // Rethrown so run's SQLException handler resets the connection, which also clears
                // any half-prepared cached statement.
                throw e;
            }
        }

        try
        {
            mDequeueStmt.execute();
            // Committed right after the call so the dequeue is made durable before the caller
            // processes any message.
            conn.commit();
            ARRAY adminMsgs = mDequeueStmt.getARRAY(2);
            if (adminMsgs != null)
            {
                Object[] adminMsgsStruct = (Object[]) adminMsgs.getArray();

                for (int i = 0; i < adminMsgsStruct.length; i++)
                {

                    msg = new DefaultAdminMessage((STRUCT) adminMsgsStruct[i]);

                    admMsgList.add(msg);

                }
            }
        }
        catch (SQLTimeoutException ex) {
            // the dequeue call exceeded the statement query timeout
            s_log.warn("Got timeout exception while getting admin message");
            // A statement timeout is treated as an empty poll: the work is committed and an empty
            // list is returned.
            conn.commit();            
        }
        catch (SQLException se)
        {
            // On a wait timeout return what was collected. If its another error, roll back and re throw. 
            if (se.getErrorCode() != WAIT_TIMEOUT)
            {
                JDBCUtil.forceTransactionRollback(conn);
                throw se;
            }
            conn.commit();            
        }
        // for any other exception bubble up
        
        getProfiler().logMethodExit("getAdminMsg");
        return admMsgList;
    }

    /* Route call to appropriate callback based on the message type */
    protected synchronized void processAdminMessage(IAdminMsg adminMsg)
    {
        getProfiler().logMethodEntry("processAdminMessage");
        
        String msgType = adminMsg.getMessageType();
        long startTime = 0;
        if (msgType != null)
        {
            try
            {
                ActivityManager.setActivity("AdminMsg",
                    new String [] { msgType });
                ActivityManager.onActivityStart();
                long startNS = System.nanoTime();
            IAdminMsgCallback callback = getRegisteredCallback(msgType);
            if (callback != null)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("Method processAdminMessage(): Invoking callback - " + callback.getClass().getName());
                    // Set only when debug logging is on, and read only in the matching debug block
                    // after the callback; seconds come from whole-number division, so a callback
                    // under one second logs 0 sec.
                    startTime = System.currentTimeMillis();
                }

                callback.handleAdminMsg(adminMsg);
                if (s_log.isDebugEnabled())
                {
                    long endTime = System.currentTimeMillis();
                    s_log.debug("Method processAdminMessage(): Time spent by AdminMsg callback: " + ((endTime - startTime) / 1000) + " sec");
                }
                
            }
            else
            {
                if (s_log.isInfoEnabled())
                    s_log.info("Method processAdminMessage(): No callback registered for adminmsg: " + adminMsg.toString());
            }
                long endNS = System.nanoTime();
                recordCallbackDur(msgType, (endNS - startNS)/1000000);
            }
            finally
            {
                // Always ends the activity, even when the callback throws, so the activity started
                // above never stays open.
                ActivityManager.onActivityEnd();
            }
        }
        else
        {   
            if (s_log.isInfoEnabled())
                s_log.info("Method processAdminMessage(): No message type specified in adminmsg: " + adminMsg.toString());
        }
        
        getProfiler().logMethodExit("processAdminMessage");

    }

    /**
     * Holds the connect descriptor once it is found; while the property is absent it stays null
     * and the lookup runs again on each call.
     */
    private String m_admMsgConnDescFromConfigManager = null;  // this is set either null or the connect descriptor from config manager 
    public   static final String  ADMMSG_CONN_SVC_PROP = "oracle.sysman.emdrep.adminmsg.AdminMsgListener.connectDescriptor";

    protected String getAdminMsgConnDesc()
    {
      if (m_admMsgConnDescFromConfigManager == null)
      {
        ConfigManager cm = ConfigManager.getInstance();
        if (cm != null) 
        {
         m_admMsgConnDescFromConfigManager = ConfigManager.getInstance().getProperty(ADMMSG_CONN_SVC_PROP);
        }
      }
      return m_admMsgConnDescFromConfigManager;

    }

    protected Connection getConnection() throws SQLException, Exception
    {
        getProfiler().logMethodEntry("getConnection");

        if (mConn == null)
        {
          
          String adminMsgConnDesc = getAdminMsgConnDesc();
          // When a dedicated descriptor is configured, the connection comes from
          // getPrivateConnectionWaitForAdminMsg; otherwise it is an ordinary system connection.
          if (adminMsgConnDesc != null)   // a dedicated connect descriptor is configured for admin messages
          {
            mConn = mConnSrc.getPrivateConnectionWaitForAdminMsg(adminMsgConnDesc);
          }
          else
          {
            mConn = mConnSrc.getSystemConnection();          
          }
          
          // Auto-commit is turned off so that each dequeue, registration or rollback is controlled
          // explicitly by the calling method.
          mConn.setAutoCommit(false);
          EMConnection conn = (EMConnection)mConn;
          // set the e2e debug ID
          String[] e2eMetrics =
          { EMConnection.E2E_METRIC_NOCHANGE,"AdminMsgListener",
            EMConnection.E2E_METRIC_NOCHANGE,EMConnection.E2E_METRIC_NOCHANGE};
          // Tags the session with "AdminMsgListener" as an end-to-end metric, leaving the other
          // three fields unchanged; resetConnection clears this tag before closing.
          conn.setE2EMetrics(e2eMetrics);
        }
        
        getProfiler().logMethodExit("getConnection");
        
        return mConn;
    }

    protected void resetConnection()
    {
        try
        {
            // If mConn is already null, getConnection opens a new connection just to clear its
            // tag, and the finally block closes it again.
            JDBCUtil.close(mDequeueStmt);
         // clear the metric
            EMConnection conn = (EMConnection)getConnection();
            String[] e2eMetrics =
            { EMConnection.E2E_METRIC_NOCHANGE,"",
              EMConnection.E2E_METRIC_NOCHANGE,EMConnection.E2E_METRIC_NOCHANGE};
            conn.setE2EMetrics(e2eMetrics);

        }
        catch (Exception sqle)
        {            
            s_log.warn("Exception caught while resetting connection " + sqle.getMessage());
        }
        finally
        {
            // The finally block always runs, so even when clearing the tag fails, the connection
            // is closed and both fields are nulled for the next getConnection.
            JDBCUtil.close(mConn);
            mConn = null;
            mDequeueStmt = null;
        }
    }
    
    /**
     * Get the AdminMsg listener's OMS id
     * 
     * @return OMS id
     */
    public static int getOMSId()
    {
      return m_OMSId;      
    }
    
    /**
     * Writes the message to the repository log through the shared connection, with the thread name
     * as client data. If that fails, the message goes only to the log file, at info level during a
     * database shutdown and at error level otherwise.
     */
    void logError(String errMsg, String threadName) 
    {
      getProfiler().logMethodEntry("logError");
      
      Connection conn = null;
      OracleCallableStatement stmt = null;
      
      try 
      {
        // Can open a new shared connection, for example when called from run after mConn was
        // closed.
        conn = getConnection();
        stmt = (OracleCallableStatement)conn.prepareCall(LOG_ERROR_SQL);
        stmt.setString(1, errMsg);
        stmt.setString(2, threadName);
        stmt.setString(3, mOMSName);
        stmt.setInt(4, AboutApplicationUtil.getApplicationTypeInt());
        stmt.execute();      
      } 
      catch (SQLException e) 
      {
        if (e.getErrorCode() != IMMEDIATE_SHUTDOWN_IN_PROGRESS)
        {
          s_log.error(errMsg);
        }
        else
        {
          s_log.info(errMsg); 
        }
      } 
      catch (Exception e) 
      {
        s_log.error(errMsg);
      } finally
      {
        // Only the statement is closed; the shared connection stays open for the listener loop.
        JDBCUtil.close(stmt);
      }
      
      getProfiler().logMethodExit("logError");
    }
    
    protected Profiler getProfiler()
    {
        if (null == m_profiler)
        {
            // Looked up by m_threadName on first use, and again after setProfiler(null), so init
            // must set the name before the thread's first call.
            m_profiler = (Profiler) ProfileRegistration.getInstance(m_threadName);
        }
        return m_profiler;
    }

    protected void setProfiler(Profiler profiler)
    {
        m_profiler = profiler;
    }
    
    protected final void readHealthMonitorTimeout()
    {
        ConfigManager  mgr = ConfigManager.getInstance();

        // The configured value is read with the 300 default and the 300 and 3600 bounds, and is
        // used as the registration timeout in healthMonitorRegister.
        mPingTimeout = mgr.getIntProperty(HEALTHMONITOR_TIMEOUT,
                                          DEFAULT_HEALTHMONITOR_TIMEOUT.intValue(),
                                          DEFAULT_HEALTHMONITOR_TIMEOUT_MIN,
                                          DEFAULT_HEALTHMONITOR_TIMEOUT_MAX);

        if (s_log.isDebugEnabled())
        { 
            s_log.debug(AdminMsgListener.class.getName() + " health monitor ping timeout is set to "  + mPingTimeout);
        }    
    }
    
    protected void registerIntMetrics()
    {
    	// Both projectors are named for this server and read the counters filled by recordMsgDelay
    	// and recordCallbackDur.
    	MetricProjector msgDelayStat = new MsgDelayMetric(Server.getServerName());
    	InternalMetrics.addInternalMetric(msgDelayStat);
    	MetricProjector msgCallbackDurStat = new MsgCallbackDurMetric(Server.getServerName());
    	InternalMetrics.addInternalMetric(msgCallbackDurStat);
    }
    
    /**
     * These two counters are updated separately, so a metric read may see a count and a total
     * taken at slightly different moments.
     */
    private AtomicInteger m_msgCount = new AtomicInteger();
    private AtomicLong m_totMsgDelay = new AtomicLong();
    /**
     * Both maps are keyed by the raw message type as received, not upper-cased, and hold running
     * totals for as long as the listener exists.
     */
    private ConcurrentHashMap<String, AtomicInteger> m_msgsProcessed =
    	new ConcurrentHashMap<String, AtomicInteger>();
    private ConcurrentHashMap<String, AtomicLong> m_totMsgProcMS =
    	new ConcurrentHashMap<String, AtomicLong>();
    
    /**
     * Called once per message before its callback runs, so messages whose callback later throws
     * are still counted here.
     */
    protected void recordMsgDelay (long delayMsecs)
    {
    	m_msgCount.incrementAndGet();
    	m_totMsgDelay.addAndGet(delayMsecs);
    }
    
    // synchronized so that creating the per-type counters stays consistent
    // if this is ever called from multiple threads
    protected synchronized void recordCallbackDur(String msgType, long cbMsecs)
    {
    	// Each map gets an entry with a separate get-then-put step, so the count entry for a new
    	// type exists before its time entry does.
    	AtomicInteger msgCount = m_msgsProcessed.get(msgType);
    	if (msgCount == null)
    	{
    		msgCount = new AtomicInteger();
    		m_msgsProcessed.put(msgType, msgCount);
    	}
    	msgCount.incrementAndGet();
    	
    	AtomicLong msgProcTime = m_totMsgProcMS.get(msgType);
    	if (msgProcTime == null)
    	{
    		msgProcTime = new AtomicLong();
    		m_totMsgProcMS.put(msgType, msgProcTime);
    	}
    	msgProcTime.addAndGet(cbMsecs);
    }
    
    /**
     * Reports a single row with no key column: message count, total delay and average delay in
     * milliseconds.
     */
    private class MsgDelayMetric extends MetricProjector
    {
    	String component;
    	
    	public MsgDelayMetric(String component)
    	{
    		this.component = component;
    	}

		@Override
		public MetricName getMetricName() 
		{
			MetricName metricName = new MetricName();
			metricName.setComponent(component);
			metricName.setName("AdminMsgDelay");
			return metricName;
		}

		@Override
		public String getMetricComment()
		{
			return "provides delay statistics for admin messages objects";
		}

		@Override
		public String[] getMetricColumns() 
		{
			final String[] columns = {"MsgCount", "TotalDelayMSecs", "AverageDelayMSecs"};
			return columns;
		}

		@Override
		public int getKeyColumnCount() { return 0; }

		@Override
		public MetricDataResult getMetricResult(InternalMetricResultFactory factory)
				throws Exception 
		{
			int msgCount = m_msgCount.get();
			long totDelay = m_totMsgDelay.get();
			// Whole-number average, guarded against division by zero: 7 messages totalling 100 ms
			// give 14, and no messages give 0.
			long avgDelay = (msgCount > 0)? totDelay/msgCount : 0;
			
			List<Object> statRow = new ArrayList<Object>();
			statRow.add(msgCount);
			statRow.add(totDelay);
			statRow.add(avgDelay);
			factory.addMetricRow(statRow.toArray());
			
			return factory.getMetricDataResult();
		}
    }
    
    /**
     * Reports one row per message type, with the type as its single key column, built from the
     * per-type counters in recordCallbackDur.
     */
    private class MsgCallbackDurMetric extends MetricProjector
    {
    	String component;
    	
    	public MsgCallbackDurMetric(String component)
    	{
    		this.component = component;
    	}

		@Override
		public MetricName getMetricName() 
		{
			MetricName metricName = new MetricName();
			metricName.setComponent(component);
			metricName.setName("AdminMsgCallbackDuration");
			return metricName;
		}

		@Override
		public String getMetricComment()
		{
			return "provides usage statistics for work manager objects";
		}

		@Override
		public String[] getMetricColumns() 
		{
			final String[] columns = {"MsgType", "MsgCount", "TotalProcessingMSecs", "AverageProcessingMSecs"};
			return columns;
		}

		@Override
		public int getKeyColumnCount() { return 1; }

		@Override
		public MetricDataResult getMetricResult(InternalMetricResultFactory factory)
				throws Exception 
		{
			// Iterating the ConcurrentHashMap does not block recordCallbackDur, so types added
			// during a read may or may not show up in that read.
			Iterator<Map.Entry<String, AtomicInteger>> iter =
				m_msgsProcessed.entrySet().iterator();
			while(iter.hasNext())
			{
				List<Object> statRow = new ArrayList<Object>();
				Map.Entry<String, AtomicInteger> entry = iter.next();
				String msgType = entry.getKey();
				AtomicInteger msgCount = entry.getValue();
				// May be null for a type whose count entry was just created but whose time entry
				// was not yet added; the total then reads as 0.
				AtomicLong msgProcMS = m_totMsgProcMS.get(msgType);
				int numMsgs = msgCount.get();
				long totMsgTime = (msgProcMS != null) ? msgProcMS.get() : 0;
				// A type whose first callback is still being recorded may show no count or time yet
				// and averages 0; otherwise e.g. 3 messages totalling 90 ms gives 30.
				long avgMsgTime = (numMsgs > 0) ? totMsgTime / numMsgs : 0;

				statRow.add(msgType);
				statRow.add(numMsgs);
				statRow.add(totMsgTime);
				statRow.add(avgMsgTime);
				factory.addMetricRow(statRow.toArray());
			}

			return factory.getMetricDataResult();
		}
    }
}
