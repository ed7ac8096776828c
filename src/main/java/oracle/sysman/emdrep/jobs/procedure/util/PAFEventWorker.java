/*
 * Runs one batch of queued AQCommand events for a single procedure execution on the current worker
 * thread. processEvents names the thread, installs a fresh depot context acting as the repository
 * owner, and opens a Transaction on the repository connection. The execution is locked and loaded
 * once, under the first command's event owner, and then each command executes in list order.
 * Afterwards the execution is detached from the dispatcher ID and the work is committed; an
 * SQLException instead rolls back and pauses the thread, and every exit clears the execution
 * cache, security context and connection.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.transaction.Transaction;
import oracle.sysman.emdrep.jobs.procedure.dal.AQCommand;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;

public class PAFEventWorker {

    private PAFDepot m_pd = PAFDepot.instance();
    private static Logger s_log = 
      Logger.getLogger("oracle.sysman.emdrep.jobs.procedure.engine");
    
    private static final String REPO_OWNER = "SYSMAN"; 
    /**
     * Milliseconds that safeRollback sleeps after a failed batch, here five seconds.
     */
    private static final int SLEEP_DURATION_WHEN_NO_WORK = 5000;
    
    public PAFEventWorker() {}

    /**
     * Each call returns a new worker, not a shared one.
     */
    public static PAFEventWorker instance() {
        return new PAFEventWorker();
    }
    
    /**
     * Thread names carry the first event's sequence and the submit ID, or the execution GUID when
     * LangUtil.isEmpty reports no commands; for example sequence 42 and submit ID 7 give
     * AQWorkerThread42.7, while an empty list with GUID ABC gives AQWorkerThreadABC.
     */
    public void setThreadName(String execGUID, String submitID, List<AQCommand> cmds) {
        String threadName = "AQWorkerThread";
        if (LangUtil.isEmpty(cmds)) {
            threadName += execGUID;
        }
        else {
            threadName += cmds.get(0).getEventSequence();
            threadName += "." + submitID;
        }
        Thread.currentThread().setName(threadName);
    }
    
    public void processEvents(long dispID, String execGUID, List<AQCommand> cmds, long submitTime, String submitID) {
        setThreadName(execGUID, submitID, cmds);
        if (s_log.isFinestEnabled()) {
            long delay = System.currentTimeMillis() - submitTime;
            debug("started with delay of "+delay+" ms  after submission to work manager");
        }
        // refurbish pd.
        PAFDepot.AutoPAFContext pac = m_pd.new AutoPAFContext("AQWorker", null, true);
        m_pd.setPAFContext(pac);
        m_pd.setSecurityContext(REPO_OWNER);
        Transaction txn = null;
        // Have we processed any events ?
        boolean wasIdle = true;
  
        try {
            txn = getTransaction();
            // Without a repository connection the batch is skipped; the finally block still runs
            // its cleanup.
            if (txn == null) {
                debug("Thread: "+Thread.currentThread().getName() +
                    " transaction is null returning without processing.");
                return;
            }
            ProcedureExecutionImpl exec = null;
            for (AQCommand cmd : cmds) {
                // The execution is looked up only for the first command, so later commands run
                // under that first owner's security context and the same lock.
                if (exec == null) {
                    exec = getExecution(txn, cmd.getEventOwner(), execGUID);
                    if (exec == null) {
                        debug("Execution not found for: "+execGUID+" and owner: "+cmd.getEventOwner() +
                            " returning without processing.");
                        return;
                    }
                }
                if (s_log.isFinestEnabled()) {
                    debug("Thread: "+Thread.currentThread().getName() +
                        ",Dequeued event id:"+cmd.getEventSequence()+
                        ", type:"+cmd.getEventType()+
                        ", event owner:"+cmd.getEventOwner()+
                        " for execution GUID:"+execGUID);
                }
                cmd.execute();
                if (s_log.isFinestEnabled()) {
                  debug("Thread: "+Thread.currentThread().getName()
                    +" Processed event id:"+cmd.getEventSequence()+
                    " for execution GUID:"+execGUID);
                }
                wasIdle = false;
            }
            
            if (s_log.isFinestEnabled()) {
                debug("diag_bug_20237507_0: detaching from exec "+execGUID);
            }
            // Detach comes after every command has run and before the commit; an empty command
            // list still reaches this point and is detached and committed.
            PAFDataSource.instance().detachExecution(execGUID, dispID);
            if (s_log.isFinestEnabled()) {
              debug("Committing batch of events processed for "+execGUID);
            }
            safeCommit(txn);
            if (s_log.isFinestEnabled()) {
                debug("diag_bug_20237507_0: detached from exec "+execGUID);
            }
        }
        catch (SQLException e) {
            if (s_log.isFinestEnabled()) {
                debug("Error in processing event by worker thread: Trying to rollback " + e);
            }
            // Only SQLException leads to rollback; other exceptions skip it and propagate after
            // the finally cleanup.
            safeRollback(txn);
        }
        finally {
            // Runs on every exit, including the early returns above, which leave the transaction
            // neither committed nor rolled back.
            PAFDataSource.instance().cleanupProcedureExecutionCache();
            EMSecurityContext.clearSecurityContext();
            releaseConnection();
        }
    }
    
    private Transaction getTransaction() throws SQLException {
        Connection conn = m_pd.getRepoConnection();
        if (conn == null) {
            if (s_log.isFinestEnabled()) {
                debug("Could not get SQL connection ");
            }
            return null;
        }
        // The Transaction wraps the connection that PAFUtil.getRealConnection returns for the
        // depot's connection, not the depot connection object itself.
        Connection tmpCon = PAFUtil.getRealConnection(conn);
        return new Transaction(tmpCon);
    }
    
    private ProcedureExecutionImpl getExecution(Transaction txn, String asUser, String execGUID) throws SQLException {
        // The security context switches to the event owner, and the lock is taken on the
        // transaction's connection before the execution is read.
        m_pd.setSecurityContext(asUser);
        PAFDataSource.instance().lockExecution(txn.getConnection(), execGUID);
        return PAFDataSource.instance().getInstanceByExec(execGUID);
    }
    
    private void safeCommit(Transaction txn) throws SQLException {
        // Commit is skipped for a null transaction or a closed connection; a commit failure throws
        // SQLException back into processEvents, which then rolls back.
        if (txn != null && !txn.getConnection().isClosed()) {
            txn.commit();
        }
    }
    
    private void safeRollback(Transaction txn) {
        try {
            if (txn == null) {
                return;
            }
            try {
                Connection conn = txn.getConnection(); 
                if (conn != null && !conn.isClosed()) {
                    txn.rollback();
                }
            }
            catch (SQLException e) {
                if (s_log.isFinestEnabled()) {
                  debug( "Could not rollback the connection" , e);
                }
            }
        }
        finally {
            // Whether or not rollback ran, the worker clears the security context, releases the
            // connection and then sleeps SLEEP_DURATION_WHEN_NO_WORK, holding the thread for five
            // seconds after a failure.
            EMSecurityContext.clearSecurityContext();
            releaseConnection();
            try {
                Thread.sleep(SLEEP_DURATION_WHEN_NO_WORK);
            }
            catch (InterruptedException f) {
                if (s_log.isFinestEnabled()) {
                    debug("Exception while trying to sleep", f);
                }
            }
        }
    }
    
    private void releaseConnection() {
        // The depot's context is expected to be the AutoPAFContext installed in processEvents; any
        // failure here, including a failed cast, is logged and swallowed.
        try {
            ((PAFDepot.AutoPAFContext)m_pd.getPAFContext()).closeConnection();
        }
        catch(Exception ex) {
            m_pd.debug("Exception while releasing the sql connection.", ex);
        }
    }

     public void debug(Object msg) { 
        debug(msg, null); 
    }
    
    public void debug(Object msg, Throwable e) {
        // A null message is logged as the text null; all output goes to the finest level.
        if (msg == null) {
            s_log.finest("null", e);
        } 
		else {
            s_log.finest(msg.toString(), e);
        }
    }
}
