/*
 * Exposes a PUT endpoint that runs one job step on request and answers with a JSON
 * JobStepExecutionStatus. executeStepImpl marks the console step as started, loads the step
 * through a repository stored procedure, runs it with the StepExecutor chosen for it, and maps the
 * returned StepReturnStatus onto the response. A finally block then marks the step as ended,
 * clears the entity manager and restores the thread name. A job connection service and an entity
 * manager factory are built once, shared in static fields, and reused by every request.
 */
package oracle.sysman.core.jobs.webservice.pojo.restful;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.servlet.ServletContext;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.CommandStepExecutor;
import oracle.sysman.emdrep.jobs.JobConnectionService;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.JobStep;
import oracle.sysman.emdrep.jobs.RemoteWorkerContext;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.RetryCommandException;
import oracle.sysman.emdrep.jobs.StepExecutor;
import oracle.sysman.emdrep.jobs.StepReturnStatus;

/**
 * Jobs Service implementation
 */
@Path("/emws/emcore/jobservice")
public class JobsService extends BaseService { 
	public static final Logger s_log = Logger.getLogger(JobsService.class);

	public JobsService() {
		// nothing to do
	}

	/**
	 * Only the action "execute" runs a step. Any other value, including a missing parameter (null,
	 * which equals() handles), returns a status whose error message names the action and whose
	 * numeric fields stay at -1.
	 */
	@PUT
	@Produces({MediaType.APPLICATION_JSON})
	@Path("jobstep")
	public Response executeStep (
			@QueryParam ("stepId") long stepId, 
			@QueryParam ("outputLimit") long outputLimit,
			@QueryParam ("action") String action
			) 
	{
		JobStepExecutionStatus status = new JobStepExecutionStatus();
		if ("execute".equals(action)) {
			if (s_log.isFinestEnabled()) {
				s_log.finest("action: " + action + " step id : " + stepId + " outputLimit: " + outputLimit);
			}
			status = executeStepImpl(stepId, outputLimit);
		} else {
			status.setErrorMessage("Action: " + action + " not supported");
		}		
		return createResponse (status);
	}
	
	/**
	 * Volatile so that the unlocked read in getConnectionService sees a fully built service. The
	 * factory is written before this field, so a thread that reads a non-null service also sees
	 * the factory.
	 */
	private static volatile JobConnectionService s_jobConnSvc = null;
	private static EntityManagerFactory s_emFactory = null;
	
	private static final int STATUS_ARRAY_SIZE = 7;
	private static final Object LOCK_CONN = new Object();
	
	/**
	 * Double-checked locking: the field is read once without the lock and again under LOCK_CONN.
	 * Only one thread creates the connection service and the "emCoreModel" factory, and the shared
	 * field is assigned last.
	 */
	private JobConnectionService getConnectionService(ServletContext servletContext)  {

		JobConnectionService jobConnSvc = s_jobConnSvc;
		if (jobConnSvc == null) {
			synchronized (LOCK_CONN) {
				jobConnSvc = s_jobConnSvc;
				if (jobConnSvc == null) {
					ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
					// get the job connection
					jobConnSvc = new JobConnectionService(connSvc);
					Map<String, String> props = new HashMap<>();
					s_emFactory = Persistence.createEntityManagerFactory("emCoreModel", props);
					s_jobConnSvc = jobConnSvc;
				}
			}
		}
		return jobConnSvc;
	}
	
	/**
	 * On failure the catch block returns the same status object, but the finally block still runs
	 * first. A failed consoleStepEnded there overwrites the error message and exception class with
	 * the SQL error.
	 */
	private JobStepExecutionStatus executeStepImpl(long stepId, long outputLimit) {
	
		JobStepExecutionStatus status = new JobStepExecutionStatus();
		
		Logger log = s_log;
		JobStep jobStep = null;
		
		Thread currThread = Thread.currentThread();
		String currThreadName = currThread.getName();
		// The thread name carries the step id while the step is loading and running. The finally
		// block restores the name because the servlet thread is reused.
		currThread.setName("Load Job Step " + stepId);
				
		if (log.isFinestEnabled()) {
			log.finest("Loading step: " + stepId + " output limit: " + outputLimit);
		}
		
		RemoteWorkerContext wc = null;
		JobConnectionService connSvc = null;
		try {
			//execute
			ServletContext servletContext = getServletContext();
			if (log.isFinestEnabled()) {
				log.finest("ServletContext Path :" + (servletContext == null ? null : servletContext.getContextPath()));
			}
			// get the job connection
			connSvc = getConnectionService(servletContext);
			
			
			// mark the console step as started
			try (Connection conn = getConnection(connSvc) ) {
				// Committed on its own so the started mark persists even if loading or execution
				// fails later.
				JobEngine.consoleStepStarted(conn, stepId);
				conn.commit();
			}
			jobStep = loadStep(connSvc, stepId, log);
			currThread.setName("RJob Step " + stepId);
			// From here on the step's own logger is used, including in the catch block for
			// failures after loading.
			log = jobStep.getSupportObjectLogger();
			jobStep.setServletContext(servletContext);
			jobStep.setOutputLimit(outputLimit);
			if (log.isFinestEnabled()) {
				log.finest("Execute Step :" + jobStep);
			}
			wc = new RemoteWorkerContext(connSvc, jobStep);
			// set the em factory
			if (s_emFactory != null) {
				// Set only when getConnectionService created a factory.
				PersistenceManager.setEMFactory(s_emFactory);
			}
			
			StepExecutor stepExecutor = StepExecutor.getExecutor(wc, jobStep, true);
			status = execute(stepExecutor, log);

		} catch (Throwable e)  {
			if (e instanceof AbortException) {
				AbortException ae = (AbortException) e;
				log.info("Exception message: " + ae.getMessage() + ", error Code: " + ae.getErrorCode(), ae);
				// setErrorCodeInt also fills the string errorCode that is serialized. A
				// RetryCommandException whose cause is NMO_NOT_SET also reports the agent URL in
				// emdUrl.
				status.setErrorCodeInt(ae.getErrorCode());
				if (ae instanceof RetryCommandException) {
					RetryCommandException rce = (RetryCommandException) ae;
					if (rce.getRetryCause() == RetryCommandException.RetryCause.NMO_NOT_SET) {
						status.setEmdUrl(rce.getAgentUrl());
					}
				}
			} else {
				log.incident ("EM-00186", e);
			}
			// catches all errors. Problem in populating status
			status.setErrorMessage(e.getMessage());
			status.setExceptionClass(e.getClass().getName());
			return status;
		} finally {
			// connSvc is null only when getConnectionService did not return, so no console start
			// was recorded and there is nothing to end.
			if (connSvc != null) {
				try (Connection conn = getConnection(connSvc) ) {
					// update the console record
					JobEngine.consoleStepEnded(conn, stepId);
					conn.commit();
				} catch (SQLException sqe) {
					log.incident ("EM-00186", sqe);
					status.setErrorMessage(sqe.getMessage());
					status.setExceptionClass(sqe.getClass().getName());
				}
			}
			// clear the entity manager
			PersistenceManager.clearEntityManager();
			if (wc != null) {
				wc.clear();
			}
			currThread.setName(currThreadName);
		}
		return status;
	}
	
	private JobStep loadStep(JobConnectionService connSvc, long stepId, Logger log) throws  AbortException{

		OracleCallableStatement cstmt = null;
		JobStep jobStep = null;
		Connection conn = null;
		// Stays false on every failure path, including the AbortException for a null step, so
		// finally rolls the transaction back before closing.
		boolean commit = false;
		try {
			conn = getConnection(connSvc);
			cstmt = (OracleCallableStatement) conn
					.prepareCall("{? = call EM_JOB_DISPATCH.process_step_for_dispatch(?)}");
			// The function result is a MGMT_JOB_STEP_RECORD struct, which RepositorySerializer
			// turns into a JobStep.
			cstmt.registerOutParameter(1, Types.STRUCT, "MGMT_JOB_STEP_RECORD");
			cstmt.setLong(2, stepId);
			cstmt.execute();
			jobStep = RepositorySerializer.extractJobStep(cstmt, 1);
			if (jobStep == null) {
				log.severe("Null job Step : could not load the Step :" + stepId);
				throw new AbortException ("Could not load the step");
			}
			// Set after commit so that a failing commit still leads to a rollback in finally.
			conn.commit();
			commit=true;
			return jobStep;
		} catch (SQLException e) {
			log.severe ("Could not load the step from repository :" + stepId, e);
			// SQL errors are rethrown as AbortException. executeStepImpl then treats them like any
			// other abort and records their error code.
			throw new AbortException(e.getMessage());
		} finally {
			if (!commit) {
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(conn, cstmt);
		}

	}
	
  private Connection getConnection (JobConnectionService connSvc)  throws  SQLException {
    // get the job connection
	Connection conn = connSvc.getWorkerConnection (null);
	return conn;
  }
	  
	private JobStepExecutionStatus execute (StepExecutor stepExecutor, Logger log) throws Exception {
		JobStepExecutionStatus status = new JobStepExecutionStatus();
		StepReturnStatus retStatus = stepExecutor.execute();
		if (log.isFinestEnabled()) {
			log.finest("Executed Step's status :" + retStatus);
		}
		// A null return status passes this check only when the executor is a CommandStepExecutor.
		if (retStatus == null && !(stepExecutor instanceof CommandStepExecutor)) {
			status.setErrorMessage("Return status null and StepExecutor: " + stepExecutor.getClass().getName() + " not supported");
			return status;
		}
		
		// If the return status has no status object, the response status keeps its default of -1,
		// while the code, category and emdUrl are always copied.
		if (retStatus.getStatus() != null) {
			status.setStatus(retStatus.getStatus().getCode());
		}
		status.setStatusCode(retStatus.getCode());
		status.setStatusCodeCategory(retStatus.getCategory());
		status.setEmdUrl(retStatus.getEmdUrl());
		return status;
	}
	
	private ServletContext getServletContext() {
		return cfg.getServletContext();		
	}

}
