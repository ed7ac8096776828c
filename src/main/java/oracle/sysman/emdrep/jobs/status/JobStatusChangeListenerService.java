/*
 * Runs as a daemon that subscribes this OMS to a database job-status queue, drains batches of
 * status-change messages and dispatches each one to listeners in the same process. beforeIteration
 * registers the subscriber through the EM_JOBS_STATUSQ PL/SQL package, doIteration dequeues and
 * routes one batch, and afterIteration unregisters. Listeners register with a filter of execution
 * ids and step ids. They are kept in two static maps from id to a queue of callbacks, and each map
 * has its own lock object. Dispatch runs synchronously on the daemon thread, and a
 * RuntimeException from a callback skips only the rest of that message.
 */
package oracle.sysman.emdrep.jobs.status;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.JobConnectionService;
import oracle.sysman.emdrep.jobs.JobLoggerFactory;
import oracle.sysman.emdrep.jobs.status.StatusMessage.MessageType;
import oracle.sysman.emdrep.jobs.thread.DaemonService;

public class JobStatusChangeListenerService extends DaemonService
{

    protected static final ObjectLogger s_log = JobLoggerFactory
                                                  .getSupportObjectLogger();

    /**
     * Created lazily by the first call to getInstance.
     */
    private static JobStatusChangeListenerService m_instance = null;

    /**
     * Maps an upper-cased execution id to its registered callbacks. Every access in this class
     * holds m_execLockObj.
     */
    private static HashMap<String, Queue<StatusChangeListener>> m_execCallbacks = new HashMap<String, Queue<StatusChangeListener>>();

    /**
     * Maps a step id to its registered callbacks. Every access in this class holds m_stepLockObj.
     */
    private static HashMap<Long, Queue<StatusChangeListener>> m_stepCallbacks   = new HashMap<Long, Queue<StatusChangeListener>>();

    private final Object                                       m_execLockObj    = new Object();

    private final Object                                       m_stepLockObj    = new Object();

    private static final String                                EM_JOB_STATUS_UPD_LIST          = "EM_JOB_STATUS_UPD_LIST";
    private static final String                                JOB_STATUS_CHG_LISTENER         = "JobStatusChangeListenerService";
    /**
     * Connection recycle interval in seconds (1800 s is 30 minutes), returned by
     * getConnRecycleIntervalSecs.
     */
    private static int                                         s_recycleConnTime               = 1800; 

    /**
     * Rebuilt in beforeIteration from the base class connection service.
     */
    private JobConnectionService  m_jconnSvc = null; 

    /*
     *  This is the number of messages that were read in the previous iteration.
     *  It is used to calculate the sleep interval. 
     */
    private int  m_nMessages = 0;
    /**
     * unregisterJobStatusChangeListener treats this code as a normal shutdown outcome and logs it
     * only at fine level.
     */
    private static int ORA_ERR_IMMEDIATE_SHUTDOWN_IN_PROGRESS   = 1089;
    
    /**
     * getStatusChangeMessage treats this code as an empty read: it commits and returns the empty
     * list instead of rethrowing.
     */
    private static final int                                   ORA_ERR_WAIT_TIMEOUT                        = 25228;
    /**
     * All three calls bind the OMS id as their first parameter. The dequeue also returns an out
     * collection of type EM_JOB_STATUS_UPD_LIST.
     */
    private static final String                                REGISTER_JOB_STATUS_CHG_LISTENER_SQL        = "BEGIN EM_JOBS_STATUSQ.REGISTER_SUBSCRIBER(?); END;";
    private static final String                                DEQUEUE_JOB_STATUS_CHG_MESSAGE_SQL          = "BEGIN EM_JOBS_STATUSQ.DEQUEUE(?, ?); END;";
    private static final String                                UNREGISTER_JOB_STATUS_CHG_LISTENER_SQL      = "BEGIN EM_JOBS_STATUSQ.UNREGISTER_SUBSCRIBER(?); END;";


    /**
     * Protected; callers obtain the service through getInstance. Passes the service name and
     * logger to DaemonService.
     */
    protected JobStatusChangeListenerService()
    {
        super(JOB_STATUS_CHG_LISTENER, s_log);
    }

    /**
     * The first null test avoids locking once the instance exists. The second test, inside the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static JobStatusChangeListenerService getInstance()
    {
        if(m_instance == null)
        {
            synchronized(JobStatusChangeListenerService.class)
            {
                if(m_instance == null)
                {
                    m_instance = new JobStatusChangeListenerService();
                }
            }
        }
        return m_instance;
    }

    /**
     * Builds the JobConnectionService wrapper, then registers this OMS as a queue subscriber. On
     * SQLException the failure is logged and safeStopRunning is called instead of letting the
     * exception escape.
     */
    @Override
    protected void beforeIteration()
    {
        s_log.entering(JOB_STATUS_CHG_LISTENER, "beforeIteration");
        m_jconnSvc      = new JobConnectionService(getConnectionService());
        // Registration of Subscriber to recieve Job status change updates
        
        try        
        {
            registerJobStatusChangeListener();
        }
        catch(SQLException e)
        {
            s_log.warning("Registration of Subscriber failed : ", e);
            safeStopRunning();
        }
        s_log.exiting(JOB_STATUS_CHG_LISTENER, "beforeIteration");
    }

    /**
     * Pings the health monitor, dequeues one batch and dispatches its messages in queue order.
     * m_nMessages is set to the batch size, or 0 when the batch is empty, for
     * getSleepIntervalMillis. An SQLException from the dequeue goes to handleMainTaskException and
     * ends the iteration.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void doIteration()
    {
        s_log.entering(JOB_STATUS_CHG_LISTENER, "doIteration");
        now();
        pingHealthMonitor();
        List<StatusMessage> msgList;
        try
        {
            msgList = getStatusChangeMessage();
            // An empty batch ends the iteration early, and m_nMessages is reset so the next sleep
            // interval is 0.
            if(LangUtil.isEmpty(msgList))
            {
                m_nMessages = 0;
                s_log.exiting(JOB_STATUS_CHG_LISTENER, "doIteration");
                return;
            }

            m_nMessages = msgList.size();
            if(s_log.isFineEnabled())
            {
                s_log.fine("No. of status changes: " + m_nMessages);
            }
            for(StatusMessage msg : msgList)
            {
                if(s_log.isFineEnabled())
                {
                    s_log.fine("Status change read: " + msg.toString());
                }
                try
                {
                    // Each message gets its own try block, so a RuntimeException from one listener
                    // skips that message's remaining listeners but not the later messages.
                    processStatusChangeMessage(msg);
                }
                catch(RuntimeException re)
                {
                    s_log.warning("Status change listener failed for: " + msg.toString(), re);
                }
            }
        }
        catch(SQLException e)
        {
            handleMainTaskException(e);
        }
        s_log.exiting(JOB_STATUS_CHG_LISTENER, "doIteration");
    }

    /**
     * Abort if there are any repository related issue
     */
    @Override
    protected void handleRepositoryConnectionError(SQLException e)
    {
        s_log.warning("Fatal repository connection issues. Aborting...");
        safeStopRunning(); 
        
        
    }

    /**
     * @return A time interval in seconds that our connections must be recycled
     *         at.
     */
    @Override
    protected int getConnRecycleIntervalSecs()
    {
        return s_recycleConnTime;
    }

    /**
     * Adds profiler entry and exit markers around registerUnregister(true). On failure it logs and
     * rethrows, so the exit marker is not written and beforeIteration stops the service.
     */
    private void registerJobStatusChangeListener() throws SQLException
    {
        getProfiler().logMethodEntry("registerJobStatusChangeListener");
        try
        {
           registerUnregister(true);
        }
        catch(SQLException e)
        {
            s_log.warning("Unable to register Job Status Change Listener, exiting " + e.getMessage());
            throw e;
        }
        getProfiler().logMethodExit("registerJobStatusChangeListener");

    }
    
    /**
     * Runs the register or unregister PL/SQL call for this OMS id on the service connection and
     * commits. On SQLException only the unregister path forces a rollback before rethrowing. The
     * statement is closed in every case; the connection is not closed here.
     */
    private void registerUnregister(boolean register) throws SQLException
    {
        long omsId = getOMSId();
        Connection conn = null;
        OracleCallableStatement cStmt = null;
        
        try
        {
            String sqlStmt = (register) ? REGISTER_JOB_STATUS_CHG_LISTENER_SQL : UNREGISTER_JOB_STATUS_CHG_LISTENER_SQL;
            conn = getConnection();
            cStmt = (OracleCallableStatement)conn.prepareCall(sqlStmt);
            cStmt.setLong(1, omsId);
            cStmt.execute();        
            conn.commit();

            if (s_log.isFineEnabled())
            {
                s_log.fine((register ? "Registered" : "Unregistered") + " Status change listener for OMS: " + omsId);
            }
        }
        catch(SQLException e)
        {
            // Force rollback for unregister calls.
            if (!register)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            throw e;
        }
        finally
        {
            JDBCUtil.close(cStmt);
        }
    }
    
    /**
     * Never throws. An SQLException with code 24035 or ORA_ERR_IMMEDIATE_SHUTDOWN_IN_PROGRESS is
     * logged at fine level, any other code at warning level, and the method then returns normally.
     */
    private void unregisterJobStatusChangeListener()
    {
        getProfiler().logMethodEntry("unregisterJobStatusChangeListener");

        try
        {
            registerUnregister(false);
        }
        catch(SQLException e)
        {
            if (e.getErrorCode() == 24035 || 
                e.getErrorCode() == ORA_ERR_IMMEDIATE_SHUTDOWN_IN_PROGRESS)
            {
                // The second error code is for shutdown immediate wherein the sql throws
                //   "ORA-01089: Immediate shutdown in progress"
                // This isn't logged as a warning as it's a part of regular shutdown activity.
                s_log.fine("Ignoring error in unregister: " + e.getMessage());
            }
            else
            {
                s_log.warning("Ignoring error in unregister: " + e.getMessage());
            }
        }
        getProfiler().logMethodExit("unregisterJobStatusChangeListener");
    }

    /**
     * Dequeues with the OMS id as subscriber, reads the out ARRAY and turns each element into a
     * StatusMessage, keeping queue order. The commit right after execute ends the dequeue
     * transaction before the messages are converted. The result is never null; it is empty when
     * the array or its contents are null.
     */
    private List<StatusMessage> getStatusChangeMessage() throws SQLException
    {
        getProfiler().logMethodEntry("getStatusChangeMessage");
        Connection conn = getConnection();
        
        List<StatusMessage> msgList = new ArrayList<StatusMessage>();
        try
        {
            OracleCallableStatement stmt = getStatement(DEQUEUE_JOB_STATUS_CHG_MESSAGE_SQL);
            stmt.setLong(1, getOMSId());
            // Typing parameter 2 as the SQL collection EM_JOB_STATUS_UPD_LIST lets the driver
            // return it as an ARRAY through getARRAY.
            stmt.registerOutParameter(2, Types.ARRAY, EM_JOB_STATUS_UPD_LIST);
            stmt.execute();        
            conn.commit(); 
            ARRAY jobStatusMsgARRAY = (ARRAY) stmt.getARRAY(2);
            
            if (jobStatusMsgARRAY != null)
            {
                // getArray yields one Object per collection element; for example, a batch of 3
                // updates gives 3 STRUCTs and a list of size 3.
                Object[] messages = (Object[]) jobStatusMsgARRAY.getArray();
                if (messages != null)
                {
                    for(Object jobStatusMsgObj : messages)
                    {
                        // Each STRUCT becomes a StatusMessage, whose type and ids drive routing in
                        // processStatusChangeMessage.
                        StatusMessage msg = new StatusMessage((STRUCT) jobStatusMsgObj);
                        msgList.add(msg);
                    }
                }
            }
        }
        catch(SQLException se)
        {
            // Any code other than the wait timeout rolls back and propagates to doIteration, which
            // passes it to handleMainTaskException.
            if (se.getErrorCode() != ORA_ERR_WAIT_TIMEOUT)
            {
                JDBCUtil.forceTransactionRollback(conn);
                throw se;
            }
            else
            {
                // A wait timeout still commits, so no transaction stays open, and the empty list
                // is returned.
                conn.commit();
            }
        }
        getProfiler().logMethodExit("getStatusChangeMessage");
        return msgList;
    }

    /**
     * Unregisters the queue subscriber; errors are handled inside
     * unregisterJobStatusChangeListener, so this call does not fail.
     */
    @Override
    public void afterIteration()
    {
        unregisterJobStatusChangeListener();
    }

    /**
     * Register a callback for getting notification about Job Status Changes.
     * 
     * @param msgFilter  Filter that defines the set of messages being registered for.
     * @param callback   Callback to be invoked whenever a status change message matching
     *                   the above message filter is read.
     * 
     * @throws IllegalArgumentException In case of invalid arguments (msgFilter and callback should
     *                                  be non-null).
     */
    public void registerCallback(StatusChangeMessageFilter msgFilter, StatusChangeListener callback)
    {
        if (msgFilter == null || callback == null)
        {
            throw new IllegalArgumentException("Message Filter or callback is null/empty.");
        }
        Set<String> execIds = msgFilter.getExecutionIds();
        Set<Long>   stepIds = msgFilter.getStepIds();

        if (s_log.isFineEnabled())
        {
            s_log.fine("registerCallback invoked for:");
        }
        
        // Execution ids are upper-cased before storing, and processStatusChangeMessage upper-cases
        // too, so "ab12" and "AB12" share one key. A null id becomes a null key.
        if (!LangUtil.isEmpty(execIds))
        {
            HashSet<String> execIdsUpper = new HashSet<String>();
            
            for(String execId : execIds)
            {
                execIdsUpper.add(getIdAsMapKey(execId));
            }
            put(m_execCallbacks, m_execLockObj, execIdsUpper, callback);
            
            if (s_log.isFineEnabled())
            {
                s_log.fine("Execution Ids : " + execIdsUpper.toString());
            }
        }

        // Step ids are used as Long keys unchanged. If a filter has both kinds of id, the callback
        // goes into both maps, and one STEP_STATUS message can then reach it twice.
        if (!LangUtil.isEmpty(stepIds))
        {
            put(m_stepCallbacks, m_stepLockObj, stepIds, callback);
            
            if (s_log.isFineEnabled())
            {
                s_log.fine("Step Ids : " + stepIds.toString());
            }
        }
    }

    /**
     * Appends callback to the queue for each key and creates a ConcurrentLinkedQueue the first
     * time a key is seen. Adding the same callback twice for a key stores it twice, so it is then
     * called twice per message.
     */
    private static <T> void put(Map<T, Queue<StatusChangeListener>> map, Object mapLock,
                                Set<T> keys, StatusChangeListener callback)
    {
        synchronized(mapLock)
        {
            for(T key : keys)
            {
                Queue<StatusChangeListener> callbacks = map.get(key);

                if(callbacks == null)
                {
                    callbacks = new ConcurrentLinkedQueue<StatusChangeListener>();
                }

                callbacks.add(callback);
                map.put(key, callbacks);
            }
        }
    }

    /**
     * Unregister a callback for getting notification about Job Status Changes.
     * 
     * @param msgFilter  Filter that defines the set of messages being registered for.
     * @param callback   Callback to be invoked whenever a status change message matching
     *                   the above message filter is read.
     * 
     * @throws IllegalArgumentException In case of invalid arguments (msgFilter and callback should
     *                                  be non-null).  
     */
    public void unregisterCallback(StatusChangeMessageFilter msgFilter,
                                   StatusChangeListener callback)
    {
        if(msgFilter == null || callback == null)
        {
            throw new IllegalArgumentException("Message Filter or callback is null/empty.");
        }

        Set<String> execIds = msgFilter.getExecutionIds();
        Set<Long> stepIds = msgFilter.getStepIds();

        // Upper-cased in the same way as in registerCallback, so removal finds the stored keys.
        if(!LangUtil.isEmpty(execIds))
        {
            HashSet<String> execIdsUpper = new HashSet<String>();

            for(String execId : execIds)
            {
                execIdsUpper.add(getIdAsMapKey(execId));
            }
            remove(m_execCallbacks, m_execLockObj, execIdsUpper, callback);
        }

        if(!LangUtil.isEmpty(stepIds))
        {
            remove(m_stepCallbacks, m_stepLockObj, stepIds, callback);
        }
    }

    /**
     * Removes one occurrence of callback from each key's queue. Keys or callbacks that were never
     * registered are ignored, and a callback added twice needs two removals.
     */
    private static <T> void remove(Map<T, Queue<StatusChangeListener>> map, Object mapLock,
            Set<T> keys, StatusChangeListener callback)
    {
        synchronized(mapLock)
        {
            for(T key : keys)
            {
                Queue<StatusChangeListener> callbacks = map.get(key);

                if(callbacks != null && !callbacks.isEmpty())
                {
                    callbacks.remove(callback);
                }
            }
        }
    }

    /**
     * Routes by message type: EXECUTION_STATUS goes to execution-id listeners, STEP_OUTPUT to
     * step-id listeners, and STEP_STATUS to both. A message without the needed id, or of any other
     * type, reaches no listener. A null type returns before the profiler exit is logged.
     */
    private void processStatusChangeMessage(StatusMessage statusMsg)
    {
        getProfiler().logMethodEntry("processStatusChangeMessage");

        MessageType msgType = statusMsg.getMessageType();

        if(msgType == null)
        {
            return;
        }
        
        if(LangUtil.isIn(msgType, MessageType.EXECUTION_STATUS, MessageType.STEP_STATUS))
        {
            // Upper-cased so it matches the keys stored by registerCallback.
            String execId = getIdAsMapKey(statusMsg.getExecutionId());

            if(!LangUtil.isEmpty(execId))
            {
                invokeRegisteredCallbacks(m_execCallbacks, execId, statusMsg);
            }
        }

        if(LangUtil.isIn(msgType, MessageType.STEP_OUTPUT, MessageType.STEP_STATUS))
        {
            Long stepId = statusMsg.getStepId();

            if(stepId != null)
            {
                invokeRegisteredCallbacks(m_stepCallbacks, stepId, statusMsg);
            }
        }
        getProfiler().logMethodExit("processStatusChangeMessage");
    }

    /**
     * The map is read under its lock. Iterating a ConcurrentLinkedQueue tolerates concurrent
     * adds and removes. An exception thrown by a callback propagates to doIteration, which logs
     * it and continues with the next message of the batch.
     */
    private <T> void invokeRegisteredCallbacks(Map<T, Queue<StatusChangeListener>> callbacks, T key,
                                               StatusMessage statusMsg)
    {
        // Picks the lock that belongs to the map passed in; any map other than m_execCallbacks
        // uses the step lock.
        Object mapLock = (callbacks == m_execCallbacks) ? m_execLockObj : m_stepLockObj;
        Queue<StatusChangeListener> callbackList;
        synchronized(mapLock)
        {
            callbackList = callbacks.get(key);
        }

        // The callbacks run after the lock is released, so a slow callback does not block
        // registerCallback or unregisterCallback on other threads.
        if(!LangUtil.isEmpty(callbackList))
        {
            for(StatusChangeListener callback : callbackList)
            {
                if(callback != null)
                {
                    callback.handleStatusChangeMessage(statusMsg);
                }
            }
        }
    }
    
    /**
     * Logs a timeout warning that includes the OMS id and returns 0 as the restart delay in
     * seconds.
     */
    public int pingPastDue()
    {
        s_log.warning("Entry - aborting process");
        int restartSeconds = 0;
        String errMsg = "Job Status Change Listener Thread timed out." + 
                        " Job Status Change Listener id=" + getOMSId();
        s_log.warning(errMsg);

        return restartSeconds;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emdrep.jobs.thread.DaemonService#getNewConnection()
     */
    @Override
    protected Connection getNewConnection() throws SQLException
    {
        // This daemon takes its connections from the connection service's system connection.
        return getConnectionService().getSystemConnection();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emdrep.jobs.thread.DaemonService#handleTaskErrored(java
     * .lang.Throwable)
     */
    @Override
    protected void handleTaskErrored(Throwable e)
    {
        // Only logs the error at severe level with the OMS id; no other recovery happens here.
        String errMsg = "Critical error occured in Job Status Change Listener id=" + getOMSId() + ": ";
        s_log.severe(errMsg, e);
    }

    /**
     * The value is in milliseconds and depends on the batch size that doIteration stored: 0 after
     * an empty dequeue, 10 after, for example, a batch of 5.
     */
    @Override
    protected long getSleepIntervalMillis()
    { 
        // no pause after an empty read, a short pause after messages were processed
        return (m_nMessages == 0) ? 0 : 10;
    }

    /**
     * Upper-cases with the default locale through String.toUpperCase. Null stays null, so callers
     * can test it with isEmpty.
     */
    private static String getIdAsMapKey(String id)
    {
        return (id == null) ? null : id.toUpperCase();
    }
}
