/*
 * A REST endpoint that, on a PUT with action "execute", runs one job step inside this server and
 * returns its outcome as JSON. executeStep hands off to executeStepImpl, which lazily builds a
 * shared connection service and persistence factory, marks the step started in the repository,
 * loads it through a stored-procedure call, and runs it with a step executor. The executor's
 * return status, or any failure, is copied into a JobStepExecutionStatus rather than thrown. The
 * finally block marks the step ended when a connection service was obtained, clears per-request
 * state and restores the thread name.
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

@Path("/emws/emcore/jobservice") 
public class JobsService 
extends BaseService
{
  public JobsService ()
  {

  }

  @PUT
  @Produces (MediaType.APPLICATION_JSON)
  @Path ("jobstep")
   public Response executeStep (@QueryParam("stepId") long stepId,
                                @QueryParam("outputLimit") long outputLimit,
                                @QueryParam("action") String action
                               )
  {
    JobStepExecutionStatus status  = new JobStepExecutionStatus();
    
    // Calling equals on the literal keeps a missing action (null) from throwing; null falls to the
    // unsupported branch like any other value.
    if("execute".equals(action))
    {
      if(s_log.isFinestEnabled())
        s_log.finest("action: " +action+" step id : " +stepId + " outputLimit: "+outputLimit);  
      
      // executeStepImpl catches every Throwable, so this call always yields a status object, never
      // an exception.
      status = executeStepImpl(stepId,outputLimit);
    }
    else
    {
      status.setErrorMessage("Action: "+action+" not supported");
    }
    
    // Reached for both outcomes, so an unsupported action still gets a response body carrying only
    // the error message.
    return createResponse(status);
  }
  
  public static final Logger s_log = Logger.getLogger(JobsService.class);
  /**
   * Volatile so the unlocked first read in getConnectionService sees a fully built service once
   * another thread has published it.
   */
  private volatile static JobConnectionService s_jobConnSvc = null;
  private static EntityManagerFactory s_emFactory = null;
  
  private static final int STATUS_ARRAY_SIZE = 7;
  private static final Object LOCK_CONN = new Object();
  
  private JobConnectionService getConnectionService(ServletContext ctx)
  {
    JobConnectionService jobConnSvc = s_jobConnSvc;
    if (jobConnSvc == null)
    {
      // Double-checked locking: only the first callers contend for the lock, and the re-read
      // inside it stops a second construction.
      synchronized (LOCK_CONN)
      {
        jobConnSvc = s_jobConnSvc;
        if (jobConnSvc == null)
        {
          ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName()); 
          final Map<String, String> props = new HashMap<String, String>();
          // The factory is assigned before the volatile write of s_jobConnSvc, so a thread that
          // sees the service also sees this factory.
          s_emFactory = 
              Persistence.createEntityManagerFactory ("emCoreModel", 
                                                      props );
          
          s_jobConnSvc = jobConnSvc = new JobConnectionService(connSvc);
        }
      }
    }
    
    return jobConnSvc;
  }
  
  private JobStepExecutionStatus executeStepImpl(long stepId, long outputLimit)
  {
    JobStepExecutionStatus status  = new JobStepExecutionStatus();
    Logger log = s_log;
    Thread currThread = Thread.currentThread();
    String currThreadName = currThread.getName();
    // The thread is named after the step for diagnostics; the original name is saved first and
    // restored in finally.
    currThread.setName("Load Job Step "+stepId);
    
    if(log.isFinestEnabled())
      log.finest("Loading step: "+stepId+ " output limit: "+outputLimit);
        
    
    RemoteWorkerContext wc = null;
    JobConnectionService connSvc = null;
    try
    {          
      ServletContext servletContext  = getServletContext();
      
      if(log.isFinestEnabled())
        log.finest("ServletContext Path :"+(servletContext == null ? null :servletContext.getContextPath()));
      
      connSvc = getConnectionService(servletContext);
      try (Connection conn = getConnection(connSvc))
      {
        JobEngine.consoleStepStarted(conn, stepId);
        // The started marker is committed on its own connection before loading, so it persists
        // even if loading later fails.
        conn.commit();
      }
      
      JobStep jobStep = loadStep(connSvc, stepId, log);
      //Thread details are available only after loading the job step
      currThread.setName("R"+jobStep.getStepDetailsForThreadName());
      // From here on, catch and finally log through the step's own logger instead of the class
      // logger.
      log = jobStep.getSupportObjectLogger();
      jobStep.setServletContext(servletContext);
      jobStep.setOutputLimit(outputLimit);
    
      if(log.isFinestEnabled())
        log.finest("Execute Step :"+jobStep);
      
      wc = new RemoteWorkerContext (connSvc,jobStep);
      
      if(s_emFactory != null)
        PersistenceManager.setEMFactory(s_emFactory);
      
      StepExecutor stepExecutor = StepExecutor.getExecutor(wc, jobStep, true);
      
      status = execute(stepExecutor,log);     
    }
    catch(Throwable e)
    {    
      // AbortException carries an error code into the status. A RetryCommandException caused by
      // NMO_NOT_SET also returns the agent URL. Any other throwable is logged as an incident.
      if (e instanceof AbortException)
      {
        AbortException ae = (AbortException)e;
        log.info("Exception message: "+ae.getMessage()+", error Code: "+ae.getErrorCode(), new Object[]{ae});
        status.setErrorCodeInt(ae.getErrorCode());
  
        if (ae instanceof RetryCommandException)
        {
          RetryCommandException rce = (RetryCommandException)ae;
          
          if (rce.getRetryCause () == RetryCommandException.RetryCause.NMO_NOT_SET)
            status.setEmdUrl(rce.getAgentUrl());
        }
      }
      else
      {
        log.incident ("EM-00186", e);
      }
      
      status.setErrorMessage(e.getMessage());
      status.setExceptionClass(e.getClass().getName());
    }
    finally
    {
      // connSvc is still null if the failure came before or inside getConnectionService, and then
      // no ended marker is written.
      if(connSvc != null)
      {
        try (Connection conn = getConnection(connSvc))
        {
          JobEngine.consoleStepEnded(conn,stepId);
          conn.commit();
        }
        catch(SQLException sqe)
        {
          log.incident ("EM-00186", sqe);
          // A failure while ending overwrites any error message and exception class set by the
          // catch block.
          status.setErrorMessage(sqe.getMessage());
          status.setExceptionClass(sqe.getClass().getName());
        }
      }  
      PersistenceManager.clearEntityManager();
      if (wc != null)
        wc.clear ();
      currThread.setName(currThreadName);
    }
    return status;
  } 
  
  /**
   * Loads a step by calling EM_JOB_DISPATCH.process_step_for_dispatch, whose result is a
   * MGMT_JOB_STEP_RECORD struct turned into a JobStep.
   */
  private JobStep loadStep(JobConnectionService connSvc, long stepId, Logger log) 
  throws oracle.sysman.emSDK.job.AbortException
  {
    //load Step 
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    // Stays false on every path that fails before the commit, including a null step, so finally
    // rolls the transaction back.
    boolean commit = false;
    try
    {
      String sql = "{? = call "+ "EM_JOB_DISPATCH.process_step_for_dispatch(?)}";
      conn = getConnection(connSvc);
      cstmt = (OracleCallableStatement)conn.prepareCall(sql);
      cstmt.registerOutParameter(1, Types.STRUCT,"MGMT_JOB_STEP_RECORD");
      cstmt.setLong(2,stepId);
      cstmt.execute();
      
      JobStep jobStep = RepositorySerializer.extractJobStep(cstmt, 1);
      
      if(jobStep == null)
      {
        log.severe("Null job Step : could not load the Step :"+stepId, new Object[]{});
        throw new AbortException("Could not load the step");
      }
      commit = true;
      conn.commit();
      return jobStep;
    }
    catch(SQLException e)
    {
      log.severe("Could not load the step from repository :"+stepId, e);
      // SQL failures are rethrown as AbortException so the caller's AbortException branch records
      // them.
      throw new oracle.sysman.emSDK.job.AbortException(e.getMessage());
    }
    finally
    {
      if(!commit){
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(conn,cstmt);
    }
  }
   
 
  private Connection getConnection(JobConnectionService connSvc)
  throws SQLException 
  {
    return connSvc.getWorkerConnection (null);
  }
  
 /**
  * Executes step and returns status
  */
  private JobStepExecutionStatus execute(StepExecutor stepExecutor, Logger log) throws Exception
  {    
    JobStepExecutionStatus status  = new JobStepExecutionStatus();
    
    // The returned StepReturnStatus supplies the status, code, category and agent URL copied
    // below.
    StepReturnStatus retStatus = stepExecutor.execute();
    
    if(log.isFinestEnabled())
      log.finest("Executed Step's status :"+retStatus);
    
    // A null return status is reported as an error message unless the executor is a
    // CommandStepExecutor.
    if(retStatus == null && !(stepExecutor instanceof CommandStepExecutor))
    {
      status.setErrorMessage("Return status null and StepExecutor: "+stepExecutor.getClass().getName()+ " not supported");
    }
    else
    {
      // The status code is copied only when present, so the status field stays unset otherwise.
      if(retStatus.getStatus() != null)
       status.setStatus(retStatus.getStatus().getCode());
      status.setStatusCode(retStatus.getCode());
      status.setStatusCodeCategory(retStatus.getCategory());
      status.setEmdUrl(retStatus.getEmdUrl());
    }
    return status;
  }
  
  private ServletContext getServletContext()
  {
    return cfg.getServletContext();
  }

}
