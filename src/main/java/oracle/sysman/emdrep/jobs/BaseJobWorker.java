package oracle.sysman.emdrep.jobs;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emdrep.jobs.framework.proxy.ConnectionProxy;
import oracle.sysman.emdrep.olog.ErrorTracker;

/**
 * Performs the work required to execute a job step handed off by the
 * dispatcher.
 */
public class BaseJobWorker implements WorkerContext
{
	/**
	 * Shared with the dispatcher. Every status update, abort and incomplete-status fallback in
	 * this class goes through it.
	 */
	protected final DispatcherContext m_dispatcher;
	/**
	 * The step this worker runs. Every connection, log call and status update is keyed on its
	 * stepId.
	 */
	protected JobStep m_step = null;

	private static final String ABORT_STEP_SQL = 
		"BEGIN MGMT_JOB_ENGINE.abort_step(?,?,?); END;";
	private static final String SET_NMO_FLAG =
		"BEGIN EM_JOB_UTIL.set_nmo(?); END;";
	private static final String WRITE_ERROR_MSG_SQL = 
		"BEGIN MGMT_JOB_ENGINE.write_step_error_message(?,?);" + "END;";

	/**
	 * Oracle error codes ORA-00060 (deadlock detected) and ORA-00054 (resource busy). Only these
	 * two make updateStepStatus retry; any other SQL error is rethrown.
	 */
	private static final int SQLERR_DEADLOCK_DETECTED = 60;
	private static final int SQLERR_RESOURCE_BUSY = 54;

	protected static final StepReturnStatus STEPRET_ABORTED = 
		new StepReturnStatus(Status.ABORTED);
	
	protected static final StepReturnStatus STEPRET_SCHEDULED = 
		new StepReturnStatus(Status.SCHEDULED);
	
	/**
	 * With the fixed 2000 ms sleep, 30 retries wait up to about 60 seconds before giving up on a
	 * status update.
	 */
	private final static int MAX_RETRY_ATTEMPTS = 30;

	// The connection to be used for this step if a separate session is
	// not running for this step.
	private Connection m_conn = null;
	
	// An connection to be used, if requested by this step, that runs as
	// the same user as the step owner
	private Connection m_ownerConn = null;

	public BaseJobWorker(DispatcherContext d, JobStep step)
	{
		m_dispatcher = d;
		m_step = step;
	}

	/**
	 * Hands out one cached connection per kind (plain or step-owner) and reuses it until it is
	 * closed. Asking for one kind while the other is still open is allowed but logged as a
	 * warning.
	 */
	public Connection getStepConnection(boolean forOwner) throws SQLException 
	{
		String owner = null;

		Connection c = null;

		if (forOwner) {
			m_ownerConn = getCachedOrNewConnection(m_ownerConn, m_step
					.getEffectiveOwner(), m_conn);
			c = m_ownerConn;
		} else {
			m_conn = getCachedOrNewConnection(m_conn, null, m_ownerConn);
			c = m_conn;
		}

		return c;
	}

	/**
	 * Returns conn unchanged if it is still open; otherwise opens a new proxied worker connection
	 * tagged with the step id. otherConn is only checked so the warning can be logged, and a
	 * failure while checking it is ignored.
	 */
	private Connection getCachedOrNewConnection(Connection conn, String owner,
			Connection otherConn) throws SQLException {
		try {
			if (otherConn != null && otherConn.isClosed() == false) {
				// we already have opened an "other" connection.
				this.getSupportObjectLogger().warning("Extra connection "
						+ "requested when existing connection already open for "
						+ m_step.toShortString(), new Object[0]);
			}
		} catch (SQLException e) {
			logFine("Error checking connection is closed", e);
			// ignore
		}

		// A null or closed cached connection is replaced, so callers can keep asking after
		// clearConnections has closed the earlier one.
		if (conn == null || conn.isClosed()) {
			conn = ConnectionProxy.newInstance(m_dispatcher
					.getWorkerConnection(owner), m_step.stepId);
		}
		return conn;
	}

	/**
	 * Queue the step as scheduled in the incomplete step status queue.
	 */
	public void addToIncomplete() {
		// Queued rather than written directly, so the dispatcher records the step as scheduled
		// later.
		m_dispatcher.queueIncompleteStepStatus(m_step.stepId, STEPRET_SCHEDULED);
	}

	/**
	 * Get a connection to be used by the current step.
	 */
	protected Connection getWorkerConnection() throws SQLException
	{
		return m_dispatcher.getWorkerConnection(null);
	}

	/** 
	 * Get support ObjectLogger here
	 */
	protected ObjectLogger getSupportObjectLogger()
	{
		return m_step.getSupportObjectLogger();
	}

	/**
	 * Clear the E2E metrics on the connection and close it.
	 */
	protected void returnConnection(Connection conn)
	{
		// Clear the E2E metrics on the connection.
		try {
			// Resets the E2E metrics before closing, so the next user of the underlying session
			// does not inherit this step's values. Failures here are ignored so the close below
			// still runs.
			if (conn != null && conn instanceof EMConnection
					&& conn.isClosed() == false) {
				String[] e2eMetrics = {EMConnection.E2E_METRIC_NOCHANGE, "",
						EMConnection.E2E_METRIC_NOCHANGE,
						EMConnection.E2E_METRIC_NOCHANGE };
				((EMConnection) conn).setE2EMetrics(e2eMetrics);
			}
		} catch (SQLException se) {
			// Ignored
		}
		// Close without committing.
		JDBCUtil.close(conn);
	}
	
    /**
     * @return JobExecutionContextImpl
     */
    protected JobExecutionContextImpl createJobExecutionContext()
    {
        return new JobExecutionContextImpl(this, this.m_step);
    }
    
	/**
	 * Create a CommandManager bean for this step.
	 *
	 * @see WorkerContext#createCommandManager()
	 */
	public CommandManager createCommandManager() {
        
        Map<String,Variable> jobParams = this.m_step.getJobParamsMap();
		CommandManager cmdManager = new CommandManager(this, m_step,jobParams);
        
		return cmdManager;
	}

	/**
	 * Abort the step with the given error message. Applies to cases where
	 * some error other than an "official" job exception occurs.
	 * 
	 * @param errorMessage
	 */
	protected void abortStep(String errorMessage) 
	{
		abortStep(1, errorMessage);
	}

	/**
	 * Indicate that the async operation wrapped by the given
	 * nmo URI has been dispatched.
	 * 
	 * @param emdUrl
	 */
	protected void indicateAsyncCompleted(String emdUrl) 
	{
		// Records in the repository that the async operation has been dispatched, in one committed
		// transaction. If this fails, the step is queued as incomplete with the same URL so the
		// dispatcher can record it later.
		Connection conn = null;
		boolean done = false;
		try {
			conn = getWorkerConnection();
			conn.setAutoCommit(false);
			JobEngine.instance().indicateAsyncOpDispatched(conn, m_step.stepId,
					emdUrl, m_step);
			conn.commit();
			done = true;
		} catch (SQLException se) {
			m_dispatcher.queueIncompleteStepStatus(m_step.stepId,
					new StepReturnStatus(emdUrl));
		} finally {
			// Rolls back unless the commit succeeded, then closes the connection.
			cleanup(done, conn, null);
		}
	}
	
	protected void doStopStep() throws AbortException
	{
		StopStepExecutor stopper = new StopStepExecutor(this, m_step);
		stopper.execute();
	}

	/**
	 * Execute the next logical operation for the current job and
	 * return the next step to run, if any.
	 */
	protected JobStep doOneOperation() 
	{
		// Runs the step's executor once. Execution ends in a status update or an abort, and the
		// return value is the next step (null if none).
		getSupportObjectLogger().entering("BaseJobWorker", "doOneOperation",
				new Object[0]);
		JobStep retStep = null;

		StepReturnStatus retStatus = null;

		StepExecutor executor = getStepExecutor();
		logFine("Got executor {0}", executor);
		// With no executor the step cannot run, so an incident is raised and the step is aborted
		// with error code 1.
		if (executor == null) {
			getSupportObjectLogger().incident("EM-00177",
					new Object[] { new Long(m_step.stepId),
							new Integer(m_step.stepType) });
			this.abortStep("Could not determine how to execute the step.");
		} else {
			try {
				try {
					retStatus = executor.execute();
					logFine("Got status {0}", retStatus);
				} finally {
					// Step connections are closed even when execute throws, before any status is
					// written on a fresh worker connection.
					clearConnections();
				}
				// A null status means the executor already handled reporting, so nothing is
				// written here.
				if (retStatus != null) {
					updateStatus(retStatus, null);
				}
				retStep = executor.getNextStep();
			}
			catch (AbortException fe) {
							    	
			    	// 1 = retry, 3 = abort
			    	int status = (fe instanceof RetryCommandException) ?
                                    1 :
                                    3;
                   	     
                	retStatus = new StepReturnStatus(
                         		status, 
                         		fe.getErrorCode());
                    	
                    // The exception message is saved as the step's error text along with the
                    // status.
                    updateStatus(retStatus, fe.getMessage());
                    
                    // Only retries get the extra handling: setting the NMO flag if that caused the
                    // retry, and reporting web service errors.
                    if (fe instanceof RetryCommandException)
        			{
        				RetryCommandException rce =(RetryCommandException)fe;
        				updateNMOStatus(rce);
        				
        				// See if the exception indicates something needs to be 
        				// escalated.
        				checkWSHealth(rce);
        			}
			}
		}
		
		// The dispatcher's step context is set up before the next step is returned to the caller.
		if (retStep != null) {
			m_dispatcher.initializeStepContext(retStep);
		}
		getSupportObjectLogger().exiting("BaseJobWorker", "doOneOperation",
				retStep);
		return retStep;
	}
	
	/**
	 * Set the NMO flag for the agent when the retry was caused by the
	 * NMO not being set.
	 *
	 * @param rce the retry exception
	 */
	private void updateNMOStatus(RetryCommandException rce)
	{
		// Runs only when the retry was caused by the NMO flag not being set. Any SQL error is
		// logged and ignored, since the retry already went through.
		if (rce.getRetryCause() != RetryCommandException.RetryCause.NMO_NOT_SET)
			return;		
		
		String agentUrl = rce.getAgentUrl();
		
		Connection conn = null;
        OracleCallableStatement stmt = null;
		try {
			conn = getWorkerConnection();
            
            stmt = JobEngine
                    .createCallableStatement(conn, SET_NMO_FLAG);
            
            int bindIndex = 1;
            stmt.setString(++bindIndex, agentUrl);
            stmt.execute();
			conn.commit();

		} catch (SQLException se) {
			logFine("Ignoring exception while trying to set NMO flag {0}", se);
            
		} finally {
			// Passes false, so cleanup always forces a rollback; the data is already committed by
			// this point.
			cleanup(false, conn, stmt);
		}
	}

	/**
	 * Get the StepExecutor that runs the current step.
	 * 
	 * @return the step executor for the last dispatched step
	 */
	protected StepExecutor getStepExecutor()
	{
		return StepExecutor.getExecutor(this,m_step,false);
	} 
	
	protected void logFine(String str, Object... args)
	{
		m_step.logFine(str, args);
	}

	/**
	 * Closes both cached step connections and rolls back anything they left uncommitted. Closed
	 * connections are reopened on the next getStepConnection.
	 */
	protected void clearConnections() {
		cleanup(false, m_conn, null);
		cleanup(false, m_ownerConn, null);
	}

	/**
	 * Record the returned status of the step.
	 */
	private void updateStatus(StepReturnStatus retStatus, String error) {
		// An async result only marks the operation dispatched; the final status arrives later.
		if (retStatus.isAsync()) 	{
			String emdUrl = retStatus.getEmdUrl();
			indicateAsyncCompleted(emdUrl);
		} else {
			// Update step as complete
			Status status = retStatus.getStatus();
			int code = retStatus.getCode();
			
			// A status that does not map to Status aborts the step instead of writing an invalid
			// value.
			if (status == null) {
				abortStep(code, 
					"Step aborted due to attempt to set invalid status value.");
				return;
			}

			try {
				updateStepStatus(status.getCode(), code, 
									retStatus.getCategory(), error);
			} catch (SQLException se) {
				this.getSupportObjectLogger().warning(
						"Error updating step status: {0}, {1}",
						new Object[] { new Long(m_step.stepId),
								new Integer(status.getCode()), se });
				// If the repository write fails, the status is queued with the dispatcher so it is
				// not lost.
				m_dispatcher.queueIncompleteStepStatus(m_step.stepId,
						retStatus);
			}
		}
	}

	/**
	 * Writes the optional error message first, then the status, retrying on deadlock or busy
	 * resource. If retries run out, an incident is raised and the method returns normally after a
	 * rollback.
	 */
	private void updateStepStatus(int stepStatus, int statusCode, 
									int statusCodeCategory, String error) 
			throws SQLException {
		logFine("Updating command status {0},{1}", stepStatus, statusCode);

		Connection conn = null;
		boolean done = false;

		try {
			conn = getWorkerConnection();
			conn.setAutoCommit(false);

			// separate catch for message update. Not as important.
			if (error != null) {
				// The message is best effort. If writing it fails, the connection is closed,
				// rolling back the partial write, and a fresh one is used so the status update
				// does not run on that session.
				try {
					writeErrorMessage(conn, error);
				} catch (SQLException e) {
					this.getSupportObjectLogger().warning(
							"Error updating step error message: {0}",
							new Long(m_step.stepId), e);
					cleanup(false, conn, null);
					conn = getWorkerConnection();
				}
			}

			// Example: each deadlock or busy error rolls back, sleeps 2000 ms and tries again, for
			// at most 30 retries after the first attempt.
			int sleepPeriod = 2000;
			int retryAttempts = 0;
			while (true) {
				try {

					JobEngine.instance().updateStepStatus(conn, m_step.stepId,
							stepStatus, statusCode, statusCodeCategory);
					conn.commit();
					done = true;
					break;

				} catch (SQLException e) {

					int st = e.getErrorCode();
					getSupportObjectLogger().fine(
							"Error updating step status: " + m_step.stepId, e);
					if (st == SQLERR_DEADLOCK_DETECTED
							|| st == SQLERR_RESOURCE_BUSY) {
						// The rollback releases the locks held by the failed attempt before it is
						// retried.
						JDBCUtil.forceTransactionRollback(conn);
						if (retryAttempts < MAX_RETRY_ATTEMPTS) {
							retryAttempts++;
							try {
								Thread.sleep(sleepPeriod);
							} catch (InterruptedException ex) {
								Thread.currentThread().interrupt();
								throw e;
							}
						} else {
							getSupportObjectLogger().incident("EM-00198",
									new Object[] { e.getMessage() });
							done = false;
							break;
						}
					} else {
						// Any other SQL error goes to updateStatus, which queues the status as
						// incomplete.
						throw e;
					}
				}
			}
		} finally {
			cleanup(done, conn, null);
		}
	}

	/**
	 * Write the step error message.
	 * 
	 * @param msg
	 */
	private void writeErrorMessage(Connection conn, String msg)
			throws SQLException {

		// IO failures are only logged, so the status update still goes ahead. Any other failure is
		// wrapped as SQLException so the caller replaces the connection.
		Writer writer = null;
		try {
			writer = JobEngine.instance().getErrorWriter(conn, m_step.stepId);
			writer.write(msg);
			writer.close();

		} catch (IOException e) {
			this.getSupportObjectLogger().warning(
					"Error updating step error message", e);
		} catch (Exception e) {
			throw new SQLException("Error updating step error message", e);
		}
	}

	/**
	 * Update the step status to aborted with the given error code and mesage.
	 * @param errorCode
	 * @param errorMessage
	 */
	private void abortStep(int errorCode, String errorMessage) 
	{
		// Aborts the step through the repository. If that fails, the abort is queued with the
		// dispatcher instead and nothing is thrown.
		logFine("Worker: Aborting step {0}", m_step.stepId);
		Connection conn = null;
        OracleCallableStatement stmt = null;
		boolean done = false;
		try {
			conn = getWorkerConnection();
            stmt = JobEngine.createCallableStatement(
                        conn, ABORT_STEP_SQL);
            int bindIndex = 1;
            stmt.setLong(++bindIndex, m_step.stepId);
            stmt.setInt(++bindIndex, errorCode);
            stmt.setString(++bindIndex, errorMessage);
			stmt.execute();
			conn.commit();
			done = true;
        } catch (SQLException se) {
			logFine("Exception while trying to abort command {0}",
							m_step.commandName, se);
            // The finally block still runs after this return, so the connection is released.
            abortViaIncomplete();
            return;		    
        } finally {
			cleanup(done, conn, stmt);
		}
	}

	/**
	 * Close objects if they are not null. Commit parameter can be used to 
	 * indicate if a commit was done and prevent unneccessary forced transaction end
	 * when tx has been committed.
	 */
	public void cleanup(boolean doCommit, Connection conn, Statement stmt) 
	{
		// doCommit true means the caller already committed; otherwise any open work is rolled back
		// before the connection is closed.
		if (!doCommit) {
			JDBCUtil.forceTransactionRollback(conn);
		}

		if (stmt != null) {
			JDBCUtil.close(stmt);
		}
		
		returnConnection(conn);
	}
	
	protected void abortViaIncomplete() 
    {
        m_dispatcher.queueIncompleteStepStatus(m_step.stepId, STEPRET_ABORTED); 
    }
    
    /**
     * One tracker is shared by all workers. The threshold 5 and the message id are passed as
     * given, and the tracker decides when to report.
     */
    private static final ErrorTracker s_wsErrorTracker = 
		new ErrorTracker(5, "EM-03702");
    
    /**
     * Report a web service invocation error through the error tracker.
     *  
     * @param e RetryCommandException with WSInvokeError code
     */
	private void checkWSHealth(RetryCommandException e)
	{
		// Only web service invocation errors count toward the tracker.
		if (!e.isWSInvokeError())
			return;

		// Let the tracker decide whether the error is reported.
		s_wsErrorTracker.errorOccurred(e, getSupportObjectLogger());
	}

	public StepExecutorClient getStepExecutorClient() {
		// A new client is built on every call; nothing is cached.
		return new StepExecutorWSClient(this);
	}
	
    public DispatcherContext getDispatcherContext()
    {
        return m_dispatcher;
    }
}
