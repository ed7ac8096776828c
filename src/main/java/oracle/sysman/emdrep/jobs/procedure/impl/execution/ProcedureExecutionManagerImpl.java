/*
 * Serves as the single entry point for submitting, querying and controlling procedure executions,
 * handing storage to PAFDataSource and runtime actions to ProcedureExecutionImpl. Callers get the
 * shared instance through instance(Connection), which also pushes the given connection into
 * PAFDepot on every call. Control operations read a status code, either from the execution or
 * through getExecInfo for a step, and fire the matching event on the execution only when that code
 * permits the action. The boolean result, or a PAFException from the throwing variants, tells
 * whether the event fired. Submission clones and validates a configuration, checks the software
 * library when the steps need it, then saves the clone and schedules an execution from it.
 * Lookups, deletes and custom-attribute calls wrap SQLException in PAFException, while
 * getExecution(String) logs the error and returns null instead.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.ComponentStep;
import oracle.sysman.emSDK.core.job.procedure.DirectiveStep;
import oracle.sysman.emSDK.core.job.procedure.JobStep;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.AggregateValidationException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.metadata.Validatable;
import oracle.sysman.emSDK.core.job.procedure.metadata.Validator;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.annotations.AccessControl;
import oracle.sysman.emdrep.jobs.procedure.annotations.Audit;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.lifecycle.ProcedureLifecycleManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ValidationResultsImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager;
import oracle.sysman.emdrep.jobs.procedure.util.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFProvisionContext;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of the Procedure Execution Manager.
 */
public class ProcedureExecutionManagerImpl implements IProcedureExecutionManager
{
  private static final Logger s_log = Logger.getLogger(ProcedureExecutionManagerImpl.class);

  /**
   * Fetched once at class load and shared by every call to isRequiredPayloadMissing.
   */
  private static final ComponentManagerFactory s_componentFactory =
                                                    ComponentManagerFactory.getInstance();
  /**
   * Singleton slot; volatile so that the double-checked locking in instance hands a fully built
   * object to other threads.
   */
  private static volatile ProcedureExecutionManagerImpl s_instance = null;
  /**
   * The collaborating managers are captured once by the constructor, so the three connection-based
   * managers keep whatever connection was passed to the first instance call.
   */
  private ProcedureConfigurationManagerImpl m_pConfigMgr = null;
  private ProcedureMetadataManagerImpl m_pMetadataMgr = null;
  private ProcedureManagerImpl m_pMgr = null;
  private ProcedureLifecycleManagerImpl m_pLifecycleMgr = null;
  
  /**
   * Key of the procedure execution guid.
   */
  public static final String EXECUTION_GUID = "execution_guid";
  
  /**
   * Key of the procedure execution step guid.
   */ 
  public static final String STEP_GUID = "step_guid";
  
  /**
   * Called only from instance, under the class lock and after a second null test, so it runs at
   * most once while s_instance is set.
   */
  private ProcedureExecutionManagerImpl(Connection conn)
  {
    m_pConfigMgr = ProcedureConfigurationManagerImpl.instance(conn);
    m_pMetadataMgr = ProcedureMetadataManagerImpl.instance(conn);
    m_pLifecycleMgr = ProcedureLifecycleManagerImpl.instance(conn);
    m_pMgr = ProcedureManagerImpl.instance();
    // Each action handler is built with this manager, and the objects are not kept in fields here;
    // performOperation later finds handlers only through PAFExecutionActionHandler.getHandler.
    new DebugActionHandler(this);
    new ConfirmActionHandler(this);
    new ResumeActionHandler(this);
    new IgnoreActionHandler(this);
    new RetryActionHandler(this);
    new SuspendActionHandler(this);
    new StopActionHandler(this);
    new UpdateRetryActionHandler(this);
    new IncidentActionHandler(this);
  }
  
  /**
   * Returns the shared manager and creates it on first use; the null test outside the lock avoids
   * synchronizing once the instance exists, and the test inside stops two racing threads from both
   * constructing it.
   */
  public static ProcedureExecutionManagerImpl instance(Connection conn)
  {
    if (s_instance == null)
    {
      synchronized (ProcedureExecutionManagerImpl.class)
      {
        if (s_instance == null)
        {
          s_instance = new ProcedureExecutionManagerImpl(conn);
        }
      }
    }
    // Runs on every call, not just the first, so the depot holds the latest caller's connection
    // even though the managers keep the one from creation.
    PAFDepot.instance().setConnection(conn);
    return s_instance;
  }

  /**
   * Returns null both when the data source finds no execution and when the query fails; the
   * SQLException is only logged at fine level, so callers cannot tell the two cases apart.
   */
  @Override
  public ProcedureExecution getExecution(String executionGUID)
  {
    ProcedureExecution execution = null;

    try
    {
      execution = PAFDataSource.instance().getInstanceByExec(executionGUID);
    }
    catch (SQLException se)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error fetching the execution for the execution guid = "
            + executionGUID, se);
      }
    }
    return execution;
  }
  
  /**
   * Same error handling as getExecution: a failed query is logged at fine level and yields null.
   */
  @Override
  public String getExecutionName(String executionGUID)
  {
    String executionName = null;
    try
    {
      executionName = PAFDataSource.instance().getExecutionName(executionGUID);
    }
    catch (SQLException se)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error fetching the execution for the execution guid = "
            + executionGUID, se);
      }
    }
    return executionName;
  }

  @Override
  public Status getStatus(String executionGUID)
  {
    // The cast to ProcedureExecutionImpl gives access to the procedure state; an execution that
    // cannot be loaded yields null.
    ProcedureExecutionImpl execution =
        (ProcedureExecutionImpl) getExecution(executionGUID);
    if (execution != null)
      return execution.getProcedureState().getStatus();
    return null;
  }

  public StatusCode getStatusCode(String executionGUID)
  {
    ProcedureExecutionImpl execution =
        (ProcedureExecutionImpl) getExecution(executionGUID);
    if (execution != null)
      return execution.getProcedureState().getStatusCode();
    return null;
  }

  /**
   * Returns false for an unknown execution, and otherwise true only when the procedure state's
   * code equals SCHEDULED.
   */
  @Override
  public boolean isScheduled(String executionGUID)
  {
    ProcedureExecutionImpl execution =
        (ProcedureExecutionImpl) getExecution(executionGUID);
    if (execution != null)
      return execution.getProcedureState().getStatusCode().equals(
          StatusCode.SCHEDULED);
    return false;
  }

  public void updateSchedule(String executionGUID, Schedule sch)
    throws PAFException
  {
  }

  /**
   * An execution counts as valid exactly when getExecution can load it, so a database error also
   * reports it as invalid.
   */
  @Override
  public boolean isValid(String executionGUID)
  {
    return getExecution(executionGUID) != null;
  }

  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION")
  public boolean resume(String executionGUID) throws PAFException
  {
    return false;
  }
  
  /**
   * Resumes when the procedure state has no status code yet or is PAUSED; any other code returns
   * false without touching the execution, which resumeExecution turns into RESUME_FAILED.
   */
  public boolean resume(ProcedureExecutionImpl exec) throws PAFException
  {
    StatusCode statusCode = exec.getProcedureStateStatus();
    if (statusCode == null || statusCode.equals(StatusCode.PAUSED))
    {
      exec.resume();
      return true;
    }
    return false;
  }

  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION")
  public boolean enableDebug(String executionGUID) throws PAFException
  {
    return false;
  }
  
  /**
   * Unlike the other actions, a missing status code blocks debug mode; it is enabled only for a
   * known code other than COMPLETED, COMPLETED_WITH_ERROR or ABORTED.
   */
  public boolean enableDebug(ProcedureExecutionImpl exec) throws PAFException
  {
    StatusCode statusCode = exec.getProcedureStateStatus();
    if (statusCode != null && ( !statusCode.equals(StatusCode.COMPLETED) &&
                                !statusCode.equals(StatusCode.COMPLETED_WITH_ERROR) &&
                                !statusCode.equals(StatusCode.ABORTED) ) )
    {
      exec.enableDebug();
      return true;
    }
    return false;
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION")
  public boolean retry(String executionGUID) throws PAFException
  {
    return false;
  }
  
  /**
   * Retries only when the status code is absent or FAILED; a PAUSED execution, for example,
   * returns false here.
   */
  public boolean retry(ProcedureExecutionImpl exec) throws PAFException
  {
    StatusCode statusCode = exec.getProcedureStateStatus();
    if (statusCode == null || statusCode.equals(StatusCode.FAILED))
    {
      exec.retry();
      return true;
    }
    return false;
  }

  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION")
  public boolean stop(String executionGUID) throws PAFException
  {
    return false;
  }
  
  /**
   * Aborts unless the execution has already reached COMPLETED, COMPLETED_WITH_ERROR or ABORTED; a
   * null status code counts as still active and is aborted.
   */
  public boolean stop(ProcedureExecutionImpl exec) throws PAFException
  {
     StatusCode statusCode = exec.getProcedureStateStatus();
     if (statusCode == null)
     {
       exec.abort(); 
       return true;
     }  
     
     if (statusCode == null || ( !statusCode.equals(StatusCode.COMPLETED) &&
                                 !statusCode.equals(StatusCode.COMPLETED_WITH_ERROR) &&
                                 !statusCode.equals(StatusCode.ABORTED) ) )
     {
       exec.abort(); 
       return true;
     }
     return false;
  }

  @Override
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception")
  public boolean cleanup(String executionGUID) throws PAFException
  {
    return false;
  }

  /**
   * Schedules a related execution for the CLEANUP_ALL block of the same procedure and returns true
   * once scheduling succeeds; scheduling failures surface as exceptions from
   * scheduleRelatedExecution.
   */
  public boolean cleanup(ProcedureExecutionImpl exec) throws PAFException
  {
    if (!canRunCleanup(exec))
    {
      return false;
    }
    return scheduleRelatedExecution(exec.getGUID(), BlockType.CLEANUP_ALL);
  }

  @Override
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception")
  public boolean cleanupFailedTargets(String executionGUID) throws PAFException
  {
    return false;
  }

  /**
   * Unlike cleanup, a disallowed status raises an unchecked IllegalStateException here instead of
   * returning false.
   */
  public boolean cleanupFailedTargets(ProcedureExecutionImpl exec) 
    throws PAFException 
  {
    // Status has to be in COMPLETED_WITH_ERROR else don't proceed
    if (!canRunCleanupFailed(exec))
    {
      // Status not in completed with errors - bail
      throw new IllegalStateException("Status has to be "
          + Status.COMPLETED_WITH_ERRORS + " for cleanup failed targets.");
    }

    return scheduleRelatedExecution(exec.getGUID(), 
                                    BlockType.CLEANUP_FAILED);
  }
  
  /**
   * Compares the job-model Status rather than the PAF StatusCode used by the other checks.
   */
  public boolean canRunCleanupFailed(ProcedureExecution execution)
  {
    return execution.getStatus().equals(Status.COMPLETED_WITH_ERRORS);
  }
  
  public boolean canRunCleanup(ProcedureExecution execution)
  {
    return true;
  }
  
  
  /**
   * Reloads the execution by GUID, sets the requested block type on its procedure, checks the
   * software library and then asks the execution to schedule the related run. The result is true
   * or an exception: SQL and I/O failures become PAFException, while a library failure from
   * validateSoftwareLibrary propagates as IllegalStateException.
   */
  private boolean scheduleRelatedExecution(String executionGUID,
                                           BlockType blockType) throws PAFException
  {
    ProcedureExecutionImpl execution = 
        (ProcedureExecutionImpl) getExecution(executionGUID);
    ExecutionDataImpl data = execution.getExecutionData();

    // Copy of the original execution data
    data = new ExecutionDataImpl(data);
    ProcedureImpl proc = execution.getProcedure();
    // Set on the procedure before the library check and before execution.scheduleRelatedExecution
    // is called.
    proc.setBlockType(blockType);

    // Check if SWLIB services are still available
    validateSoftwareLibrary(proc);
    try 
    {
      // We got an exception if this fails
      execution.scheduleRelatedExecution(blockType);
      return true;
    } 
    catch (SQLException se) 
    {
      throw new PAFException(se.getMessage(), se);
    } 
    catch (IOException ie) 
    {
      throw new PAFException(ie.getMessage(), ie);
    }
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION")
  public boolean suspend(String executionGUID) throws PAFException
  {
    return false;
  }
  
  /**
   * Pauses an execution that is actively running. A null code pauses, and so does any code outside
   * PAUSED, SCHEDULED, SAVED, COMPLETED, COMPLETED_WITH_ERROR, FAILED and ABORTED. For example, a
   * FAILED execution returns false here, while retry accepts exactly that code.
   */
  public boolean suspend(ProcedureExecutionImpl exec) throws PAFException
  {
    StatusCode statusCode = exec.getProcedureStateStatus();
    if (statusCode == null)
    {
      exec.pause(); 
      return true;
    }
    if (statusCode == null || ( !statusCode.equals(StatusCode.PAUSED) &&
                                !statusCode.equals(StatusCode.SCHEDULED) &&
                                !statusCode.equals(StatusCode.SAVED) &&
                                !statusCode.equals(StatusCode.COMPLETED) &&
                                !statusCode.equals(StatusCode.COMPLETED_WITH_ERROR) &&
                                !statusCode.equals(StatusCode.FAILED) &&
                                !statusCode.equals(StatusCode.ABORTED)     ) )
    {
      exec.pause(); 
      return true;
    }
    return false;
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE")
  public boolean resumeStep(StepState state) throws PAFException
  {    
    // The step's own status is only a fallback, so a null state returns false before any lookup.
    if (state==null)
    {
      return false;
    }
    // getExecInfo replaces the step's code with the execution's procedure-state code whenever the
    // execution loads, so the PAUSED test below is really about the whole execution.
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
    // An unknown execution returns false before any event is raised.
    if (exec == null) return false;
    if (statusCode == null || statusCode.equals(StatusCode.PAUSED))
    {
      exec.resumeEventForState(state.getGUID());
      return true;
    }
    return false;
  }
  
  /**
   * Unlike retryStep, this checks the caller's manage-job permission itself and reads the code
   * from the step state rather than the execution, so a FAILED step inside an execution with
   * another code is still retried. It returns false for a null state, an unknown execution, a
   * missing permission or any code other than null or FAILED.
   */
  public boolean updateAndRetryStep(StepState state,StepParameterList retryParams) throws PAFException
  {        
    if ( state==null )
    {
      return false;
    }   
    String stateGUID = state.getGUID();
    String executionGUID = state.getExecutionGUID();
    ProcedureExecutionImpl execution = (ProcedureExecutionImpl)getExecution(executionGUID);
    if ( execution != null )
    {
      if (!PAFPrivilegeUtil.hasManageJobPermission(execution.getInstanceGUID()))
        return false;
      StatusCode statusCode = ( (BaseStateImpl)state ).getStatusCode();
      if ( statusCode == null )
      {
        execution.retryEventForState(stateGUID,retryParams);
        return true;
      }
      else if (statusCode != null && statusCode.equals(StatusCode.FAILED))
      {
        execution.retryEventForState(state.getGUID(),retryParams);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns a two-slot array: slot 0 holds the loaded execution or null, and slot 1 holds a
   * StatusCode. When a state is given, the executionGUID argument is replaced by the state's, and
   * slot 1 starts as the state's own code. If the execution loads, slot 1 is overwritten with the
   * execution's procedure-state code. Example: a FAILED step in a PAUSED execution yields PAUSED.
   */
  private Object[] getExecInfo(String executionGUID,StepState state)
  {
    Object retVal[] = new Object[2];
    
    if (state!=null)
    {
      executionGUID = state.getExecutionGUID();
      // Assumes every StepState passed in is a BaseStateImpl.
      retVal[1] = ( (BaseStateImpl)state ).getStatusCode();
    }
    ProcedureExecutionImpl execution =
        (ProcedureExecutionImpl) getExecution(executionGUID);
    retVal[0] = execution;
    //
    // the check here is not accurate.  If the state has not been written to the 
    // mode tables, the only reliable information is the execution status.
    //
    if (executionGUID!=null && execution!=null)
    {
      retVal[1] = execution.getProcedureStateStatus();
    }
    return retVal;    
  }
  
  /**
   * Retry is allowed when the execution-level code from getExecInfo is FAILED or null; the event
   * is raised with this state's GUID.
   */
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE")
  public boolean retryStep(StepState state) throws PAFException
  {    
    if (state==null)
    {
      return false;
    }
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
    if (exec == null) return false;
    if (statusCode == null || statusCode.equals(StatusCode.FAILED))
    {
      exec.retryEventForState(state.getGUID());
      return true;
    }
    return false;
  }
  
  /**
   * Same rule as retryStep, but paramList is forwarded with the retry event.
   */
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE")
  public boolean retryStep(StepState state,StepParameterList paramList) throws PAFException
  {    
    if (state==null)
    {
      return false;
    }
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
    if (exec == null) return false;
    if (statusCode == null || statusCode.equals(StatusCode.FAILED))
    {
      exec.retryEventForState(state.getGUID(),paramList);
      return true;
    }
    return false;
  }
  
   /**
    * Ignoring follows the retry rule: the execution-level code must be FAILED or null, otherwise
    * the call returns false.
    */
   public boolean ignoreStep(StepState state)
  {      
    if (state==null)
    {
      return false;
    }
    
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
    if (exec == null) return false;
    if (statusCode == null || statusCode.equals(StatusCode.FAILED))
    {    
      exec.ignoreEventForState(state.getGUID());
      return true;
    }
    return false;
  }
  
  /**
   * Same check as ignoreStep, with the notes forwarded alongside the ignore event.
   */
  public boolean ignoreStep(StepState state,String notes)
  {      
    if (state == null)
    {
      return false;
    }
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
    if (exec == null) return false;
    if (statusCode == null || statusCode.equals(StatusCode.FAILED))
    {    
      exec.ignoreEventForState(state.getGUID(),notes);
      return true;
    }
    return false;
  }
  
  /**
   * Stops the step unless the execution-level code is COMPLETED, COMPLETED_WITH_ERROR or ABORTED;
   * a null code is treated as stoppable.
   */
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE")
  public boolean stopStep(StepState state) throws PAFException
  {      
    if (state == null)
    {
      return false;
    }
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
    if (exec == null) return false;
    if (statusCode == null)
    {
      exec.stopEventForState(state.getGUID()); 
      return true;
    }
    if (statusCode == null || ( !statusCode.equals(StatusCode.COMPLETED) &&
                                !statusCode.equals(StatusCode.COMPLETED_WITH_ERROR) &&
                                !statusCode.equals(StatusCode.ABORTED) ) )
    {
      exec.stopEventForState(state.getGUID()); 
      return true;
    }
    return false;
  }

  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE", returnType = "exception")
  public void markStatus(StepState state, Status status, Map<String, String> data) throws PAFException
  {
    // Marking a status is a manual-step confirmation in which the status text serves as the note;
    // a null status becomes an empty note, and nothing happens unless the execution is in
    // ACTION_REQUIRED.
    confirmState(state, status != null? status.toString() :"", data);
  }

  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE", returnType = "exception")
  public void markStatus(StepState state, Status status)
      throws PAFException
  {
    // Delegates with null data, so no extra key-value pairs reach the confirmation.
    markStatus(state, status, null);
  }
 
  /**
   * Does nothing for a null state, an unknown execution or any execution code other than
   * ACTION_REQUIRED, and neither a result nor an exception tells the caller which case applied.
   */
  @Override
  @AccessControl(priv = "MANAGE_JOB", object = "STATE", returnType = "exception")
  public void confirmState(StepState state, String note, Map<String, String> data)
  {      
    if (state == null)
    {
      return;
    }
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
    if (exec == null) return;
    if (statusCode != null && statusCode.equals(StatusCode.ACTION_REQUIRED))
    {      
      // The third argument is passed as null; only the note and the data map come from the caller.
      exec.confirmManualStepForState(state.getGUID(), note,
                                      null, data);
    }
  }
  
  /**
   * Uses the same exclusion list as suspend, applied to the execution-level code from getExecInfo,
   * and sends a suspend event for this state only.
   */
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE")
  public boolean suspendStep(StepState state) throws PAFException
  {      
    if (state == null)
    {
      return false;
    }
    Object retVal[] = getExecInfo(null,state);
    ProcedureExecutionImpl exec = (ProcedureExecutionImpl)retVal[0];
    StatusCode statusCode = (StatusCode)retVal[1];
      
    if (exec == null) return false;
    if (statusCode == null)
    {
      exec.suspendEventForState(state.getGUID());
      return true;
    }
    if (statusCode == null || ( !statusCode.equals(StatusCode.PAUSED) &&
                                !statusCode.equals(StatusCode.SCHEDULED) &&
                                !statusCode.equals(StatusCode.SAVED) &&
                                !statusCode.equals(StatusCode.COMPLETED) &&
                                !statusCode.equals(StatusCode.COMPLETED_WITH_ERROR) &&
                                !statusCode.equals(StatusCode.FAILED) &&
                                !statusCode.equals(StatusCode.ABORTED)     ) )
    {
      exec.suspendEventForState(state.getGUID());    
      return true;
    }
    return false;
  }
  
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION", returnType = "exception")
  public String createIncident(String executionGUID) throws PAFException
  {      
    // Returns null when no execution matches, because getExecution yields null rather than
    // throwing.
    ProcedureExecutionImpl exec =  (ProcedureExecutionImpl)getExecution(executionGUID);
    return createIncident(exec);      
  }
  
  public String createIncident(ProcedureExecutionImpl exec) throws PAFException
  {      
    if (exec!=null)
    {
      // The returned string comes straight from the execution's incidentEvent; no status check is
      // made here.
      return exec.incidentEvent();
    }
    return null;      
  }

  /**
   * Submits a procedure and returns its guid.
   * 
   * @return The procedure execution (as String)
   * @throws ValidationException
   */
  @Override
  @Audit
  @AccessControl(priv = "LAUNCH_DP",object = "PROCEDURE",returnType = "exception")
  public String submitProcedure(ProcedureConfiguration cdp)
          throws ValidationException, PAFException
  {
    // Submits with a null run-as user and no submission name, so the private overload generates
    // one.
    return submitProcedure(null, cdp, null);
  }

  /**
   * Submits a procedure and returns its guid.
   * 
   * @return The procedure execution (as String)
   * @throws ValidationException
   */
  @Override
  @Audit
  @AccessControl(priv = "LAUNCH_DP", object = "PROCEDURE", returnType = "exception")
  public String submitProcedure(String runAsUser, ProcedureConfiguration cdp) 
    throws ValidationException, PAFException
  {
    return submitProcedure(runAsUser, cdp, null);
  }

  /**
   * Submits a procedure and returns its guid.
   * 
   * @return The procedure execution (as String)
   * @throws ValidationException
   */
  @Override
  @Audit
  @AccessControl(priv = "LAUNCH_DP",object = "PROCEDURE",returnType = "exception")
  public String submitProcedure(ProcedureConfiguration cdp, String submissionName)
        throws ValidationException, PAFException
  {
    return submitProcedure(null, cdp, submissionName);
  }

  /**
   * Submits a procedure and returns its guid.
   * 
   * @return The procedure execution (as String)
   * @throws ValidationException
   */
  @Override
  @Audit
  @AccessControl(priv = "LAUNCH_DP", object = "PROCEDURE", returnType = "exception")
  public String submitProcedure(String runAsUser, ProcedureConfiguration cdp,
        String submissionName) throws ValidationException, PAFException
  {  
    ((ProcedureConfigurationImpl) cdp).setRunAsUser(runAsUser);
    // The run-as user was written into the caller's own configuration just above, before the
    // private overload clones it, so the caller's object keeps that value afterwards.
    return submitProcedure((ProcedureConfigurationImpl)cdp, submissionName);
  }

  /**
   * Submits a procedure and returns its guid.
   * 
   * @param procGUID
   *          The procedure to create the execution from.
   * @param data
   *          The config data to run against.
   * @return The procedure execution (as String)
   * @throws ValidationException
   */
  public String submitProcedure(String procGUID, ConfigData data)
          throws ValidationException, PAFException
  {
    // Delegates with no instance name and no schedule.
    return submitProcedure(procGUID, null, null, data);
  }

  /**
   * Builds a fresh configuration from the stored procedure, applies the optional name, the
   * schedule and the config data, then submits it. The submit goes through the one-argument public
   * overload, so the run-as user is set to null and the private overload receives a null
   * submission name.
   */
  public String submitProcedure(String procGuid, String instanceName,
            Schedule sch, ConfigData data)
      throws ValidationException, PAFException
  {
    ProcedureImpl proc = (ProcedureImpl) m_pMetadataMgr
        .getProcedure(procGuid);
    ProcedureConfigurationImpl configImpl = (ProcedureConfigurationImpl) m_pConfigMgr
        .createProcedureConfiguration(proc);

    // A null or empty name keeps whatever name createProcedureConfiguration assigned.
    if (instanceName != null && !instanceName.equals(""))
    {
      configImpl.setName(instanceName);
    }

    // Applied even when sch is null.
    configImpl.setSchedule(sch);

    // The cast requires data to be a ConfigDataImpl.
    configImpl.setConfigData((ConfigDataImpl) data);

    return submitProcedure(configImpl);
  }

  /**
   * Submit a configuration for execution.
   * @param config Configuration to execute
   * @param submissionName
   * @return Procedure execution guid
   * @throws ValidationException
   * @throws PAFException
   */
  private String submitProcedure(ProcedureConfigurationImpl config, String submissionName)
          throws ValidationException, PAFException
  {
    // Check to see if we have a valid autorerunXXX properties set
    config.getRuntimeProperties().validateAutoRerunProps();

    // From here all work is done on a named clone: generate a name if none was given, clone,
    // validate the config data, run any custom validator, check the procedure context and the
    // software library, save the clone and schedule it.
    if (submissionName == null)
    {
      submissionName = m_pConfigMgr.createConfigName(config.getProcedure()
              .getName());
    }
    
    // before an instance is created, always save the config with a name
    config = config.clone(submissionName, config.getDescription());
    // Marks the clone, not the caller's configuration, as non-library; every later step works on
    // this clone.
    config.setLibrary(false);

    ConfigData data = config.getConfigData();
    ProcedureImpl proc = (ProcedureImpl) config.getProcedure();
        
    if (s_log.isFineEnabled())
    {
      s_log.fine("The Schedule is: " + config.getSchedule());
    }
    // Validation collects its errors into results instead of throwing, so the code below chooses
    // the single exception to raise.
    ValidationResultsImpl results = m_pMetadataMgr
        .validateConfigData((ConfigDataImpl) data);
    if (results.hasErrors())
    {
      // The out of the box implementation only every validates one field
      // at a time. To be consistent with this, we'll only throw an
      // exception on the first error.
      Map<Validatable, List<ValidationException>> errors = results.getErrors();
      List<ValidationException> configErrors = errors.get(data);
      if (configErrors != null) 
      {
        ValidationException ex = configErrors.get(0);
        AggregateValidationException e = new AggregateValidationException(
        "Validation Error in SubmitProcedure", ex);

        e.setValidationResults(results);
      }
      
      // Throws for the first entry the error map's iterator yields, using that entry's first
      // exception as the cause and attaching the full results to the aggregate exception.
      Iterator iterator = errors.entrySet().iterator();
      if (iterator.hasNext()) 
      {
        Map.Entry<Validatable, List<ValidationException>> e = 
          (Map.Entry<Validatable, List<ValidationException>>)iterator.next();

        AggregateValidationException aggE = new AggregateValidationException(
            "Validation Error in SubmitProcedure",e.getValue().get(0));

        aggE.setValidationResults(results);

        throw aggE;
      }
    }
    
    // An optional procedure-specific validator class is loaded by name and instantiated through
    // its no-argument constructor on each submission.
    String validatorClass = proc.getValidatorClassName();
    if (validatorClass != null)
    {
      ((ConfigDataImpl) data).setAsReadOnly(true);
      // Config data is read-only while the custom validator runs, and the finally block makes it
      // writable again on every exit path, including when validate throws.
      try
      {
        Class c = Class.forName(validatorClass);
        Validator validator = (Validator) c.newInstance();
        validator.validate(m_pMgr, config);
      }
      catch (ClassNotFoundException cnfe)
      {
        // Each reflection failure maps to its own resource key, with the validator class name as
        // the message argument.
        throw new PAFException("VALIDATOR_CLASS_NOT_FOUND_ERROR",
          new String[] { validatorClass }, 
          cnfe);
      }
      catch (InstantiationException ie)
      {
        throw new PAFException("VALIDATOR_CLASS_INSTANTIATE_ERROR",
          new String[] { validatorClass }, 
          ie);
      }
      catch (IllegalAccessException iae)
      {
        throw new PAFException("VALIDATOR_CLASS_ERROR",
          new String[] { validatorClass }, 
          iae);
      }
      finally
      {
        ((ConfigDataImpl) data).setAsReadOnly(false);
      }
    }

    // Submission needs a procedure context in the depot; without one it fails before anything is
    // saved.
    if (PAFDepot.instance().getPAFContext() == null)
    {
        throw new IllegalStateException(NLSUtil.getResourceString("PA_NO_PROCEDURE_CONTEXT_ERR_MSG"));
    }

    try
    {
      // Check if SWLIB services are still available
      validateSoftwareLibrary(proc);

      // The GUID is cleared before saving, so the saved clone does not carry the GUID of the
      // configuration it was copied from.
      config.setGuid(null);
      m_pLifecycleMgr.saveProcedureConfiguration(config);
      // The execution is scheduled from the saved clone, and its instance GUID, not an execution
      // GUID, is what submitProcedure returns.
      ProcedureExecutionImpl instance = ProcedureExecutionImpl
          .scheduleExecution(config);
      return instance.getInstanceGUID();
    }
    catch (Exception e)
    {
      // Failures are sorted by type. A unique-constraint violation underneath means the submission
      // name already exists. An IllegalStateException, such as the one validateSoftwareLibrary
      // throws, becomes SWLIB_NOT_SETUP. Anything else becomes a generic submission error with a
      // code derived from the exception.
      Throwable cause = e.getCause();
      if (cause instanceof SQLIntegrityConstraintViolationException) 
      {
        throw new ValidationException("Submission name " + submissionName
                                      + " already exists.", cause);
      }
      if (e instanceof IllegalStateException) 
      {
        throw new PAFException(PAFErrorCode.SWLIB_NOT_SETUP, e);
      }
      throw new PAFException(PAFUtil.getPAFErrorCode(e), "PA_ERROR_SUBMITTING_PROCEDURE_ERR_MSG", e);
    }
  }

  /**
   * Only procedures with component, directive or job steps are checked; a library problem is
   * logged at severe level and rethrown as IllegalStateException carrying the original message.
   */
  private void validateSoftwareLibrary(Procedure proc)
  {
    if (isProcedureUseSwlibEntities(proc))
    {
      try
      {
        checkSwlibLocations();
      }
      catch (PAFException pafe)
      {
        s_log.severe("Error in checking swlib locations", pafe);
        throw new IllegalStateException(pafe.getMessage());
      }
    }
  }

  /**
   * Scans only enabled steps and stops at the first ComponentStep, DirectiveStep or JobStep; a
   * procedure with no enabled steps returns false.
   */
  private boolean isProcedureUseSwlibEntities(Procedure procedure)
  {
    List<Step> steps = procedure.getEnabledSteps();

    for (Step step : steps)
    {
      if (step instanceof ComponentStep || step instanceof DirectiveStep || step instanceof JobStep)
      {
        return true;
      }
    }

    return false;
  }
  
  /**
   * Installs a fresh provisioning context on ProvisioningRequest before consulting storage. Only
   * storage that reports no writable location fails the check; a StorageException is logged as a
   * warning and swallowed, so a failure to obtain or query the storage manager lets the check
   * pass.
   */
  private void checkSwlibLocations() throws PAFException
  {
    ProvisionContext provContext = new PAFProvisionContext();
    ProvisioningRequest.setContext(provContext);

    try
    {
      StorageManager storageMgr = StorageManagerFactory.getInstance().getStorageManager();

      if (!storageMgr.isWriteableStorageConfigured())
      {
        throw new PAFException("PA_SWLIB_LOCATION_ERR_MSG", new String[] { "Writable storage not configured." });
      }
    }
    catch (StorageException se)
    {
      s_log.warning("Error checking swlib locations.", se);
    }
  }

  /**
   * Reports true only when the URN resolves to a component whose upload status code is neither 2
   * nor 4. Expression-language strings are not looked up and yield false, and a malformed URN or a
   * failed component lookup is logged and also yields false.
   */
  public boolean isRequiredPayloadMissing(String compUrnString)
  {
    Component component = null;
    boolean rValue = false;
    
    /*
     * Sets a provisioning context before looking up the component's
     * upload status.
     */
    ProvisionContext provContext = new PAFProvisionContext();
    // Set before the expression test, so the context is installed even when no lookup follows.
    ProvisioningRequest.setContext(provContext);
    
    if(!ExpressionManager.instance().isExprLangString(compUrnString))
    {
      try
      {
        URN compUrn = URN.fromString(compUrnString);

        ComponentManager compManager = s_componentFactory.getComponentManager();
        
        component = compManager.getComponent(compUrn);
        
        // Example: a code of 2 or 4 leaves rValue false, and any other code, such as 1 or 3, sets
        // it true.
        int uploadCode = component.getUploadStatus().getCode();
        
        if((uploadCode != 2) && (uploadCode != 4))
          rValue = true;
      }
      catch (UrnException e)
      {
        s_log.warning("Incorrect Component/Directive URN: " + compUrnString, new Object[] {});
        s_log.warning("Problems with the component/directive urn parameter format.", e);
      }
      catch (ComponentException e)
      {
        s_log.warning("Error extracting component/directive for URN: " + compUrnString, new Object[] {});
        s_log.warning("Problems with retreiving the component/directive from the component/directive urn.", e);
      }
    }

    return rValue;
  }
  
  @Override
  public List<ProcedureExecutionInfo> getProcedureExecutionInfos(ProcedureType type,
                                                                 String subtype,
                                                                 String procedureInternalName,
                                                                 String createdBy,
                                                                 String searchString,
                                                                 Status status,
                                                                 Boolean deleted) throws PAFException
  {

    // The job-model status is converted to a StatusCode first; a non-null status with no PAF
    // equivalent is rejected with PAFException before any query runs.
    StatusCode execStatus = StatusCode.convertJobStatusToPAF(status);
    if (status != null && execStatus == null) 
    {
      String errMsg = "Status '" + status.getDefaultString() + 
                      "' is not a valid status for procedure executions.";
      if (s_log.isFinestEnabled()) 
      {
        s_log.finest(errMsg);
      }
      throw new PAFException(errMsg);
    }

    try
    {     
      // The remaining criteria pass unchanged to the data source, together with the converted
      // status.
      return PAFDataSource.instance().getProcedureExecutionInfo(type,
                                                                subtype,
                                                                procedureInternalName,
                                                                createdBy,
                                                                searchString,
                                                                execStatus,
                                                                deleted);
    }
    catch (SQLException se)
    {
      String msg = "Unable to load procedure execution infos with criteria";
      // Logged at fine level only, then rethrown with the SQL message as the PAFException text.
      PAFImplUtil.logFineException(s_log, msg, se);
      throw new PAFException(se.getMessage(), se);
    }
  }
  
  @Override
  public List<ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String submissionID) 
                                        throws PAFException
  {
    try
    {
      // Returns the top-level executions of one submission as listed by the data source.
      return PAFDataSource.instance().getTopLevelExecutions(submissionID);
    }
    catch (SQLException e)
    {
      throw new PAFException("Encountered SQLException while fetching" +
        " the execution info list: " + e.getMessage(), e.getCause());
    }
  }
  
  @Override
  public ProcedureExecution getExecutionByNameAndOwner(
      String executionName, String owner) throws PAFException
  {
    String submissionID = null;
    try
    {
      // Resolves name and owner to a submission GUID, then returns that submission's latest
      // execution through getExecutionBySubmissionID.
      submissionID = 
      PAFDataSource.instance().getInstanceGuidByNameAndOwner(executionName, owner);
    }
    catch (SQLException e)
    {
      throw new PAFException("Encountered SQLException while fetching" +
        " the instance guid for execName = " + executionName + 
        " and owner = " + owner + ": " + e.getMessage(), e.getCause());
    }
    return getExecutionBySubmissionID(submissionID);
  }
  
  @Override
  public ProcedureExecution getExecutionBySubmissionID(String submissionID) 
    throws PAFException
  {
    String executionGuid = getLatestExecution(submissionID);
    // A blank latest-execution GUID means there is no execution to load, so null is returned
    // instead of an error.
    if (StringUtils.isBlank(executionGuid)) 
    {
      return null;
    }
    
    return getExecution(executionGuid);
  }

  @Override
  public Map<String, String> getCustomAttributesForExec(String execGUID) 
                                                    throws PAFException
  {
    ProcedureExecution exec = getExecution(execGUID);
    // An unknown execution yields an empty, modifiable map rather than null or an exception.
    if (exec == null) 
    {
      return new HashMap<String,String>();
    }
    else
    {
      String submissionGUID = exec.getSubmissionGUID();
      try
      {
        // Attributes are read under the pair of submission GUID and execution GUID.
        return PAFDataSource.instance().getCustomAttributes(submissionGUID,
                                                            execGUID);
      } 
      catch (SQLException se) 
      {
        if (s_log.isFineEnabled()) 
        {
          s_log.fine("Error retrieving custom attributes for ["+ 
                     submissionGUID + "," + execGUID +"]", se);
        }
        throw new PAFException("Encountered SQLException while fetching" +
          " custom attributes: " + se.getMessage(), se.getCause());
      }
    }
  }

  @Override
  public void setCustomAttributeValuesForExec(String execGUID, 
                                              Map<String, String> properties)
                 throws PAFException 
  {
    ProcedureExecution exec = getExecution(execGUID);    
    String submissionGUID = exec.getSubmissionGUID();
    try
    {
      // Writes under the same pair of submission GUID and execution GUID that
      // getCustomAttributesForExec reads.
      PAFDataSource.instance().setCustomAttributes(submissionGUID,
                                                   execGUID, 
                                                   properties);
    } 
    catch (SQLException se) 
    {
      if (s_log.isFineEnabled()) 
      {
        s_log.fine("Error setting custom attributes for ["+ 
                   submissionGUID + "," + execGUID +"]", se);
      }
      throw new PAFException("Encountered SQLException while setting" +
        " custom attributes: " + se.getMessage(), se.getCause());
    }
  }
  
  @Override
  public Map<String, String> getCustomAttributesForSubmission(
                               String submissionGUID) throws PAFException 
  {
    // Submission-level attributes live on the configuration, so this delegates to the
    // configuration manager.
    return m_pConfigMgr.getCustomAttributesForConfig(submissionGUID);
  }

  @Override
  public void setCustomAttributeValuesForSubmission(String submissionGUID,
                                                    Map<String, String> properties) 
                  throws PAFException
  {
    m_pConfigMgr.setCustomAttributeValuesForConfig(submissionGUID, properties);
  }

  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "SUBMISSION", returnType = "exception")
  public void reschedule(String submissionGUID ,
                   Schedule schedule) throws PAFException
  {
    try
    {
      // If this direct reschedule fails, the catch saves the schedule on the submission's
      // configuration instead, and only a missing configuration raises PAFException.
      PAFDataSource.instance().rescheduleInstance(submissionGUID, schedule);
    }
    catch (SQLException sqle)
    {
      if (s_log.isFineEnabled())
        {
          s_log.fine("Reschedule failed for SubmissionID:"+submissionGUID+". Will try to set the Schedule at Procedure Configuration which will be picked up for next schedule.", new PAFException("UNABLE_TO_RESCHEDULE", sqle)); 
        }
    
      // The submission GUID doubles as the configuration key for this fallback lookup.
      ProcedureConfiguration configuration = m_pMgr.getConfiguration(submissionGUID);
      if(configuration==null)
        throw new PAFException("Couldn't Reschedule the procedure by SubmissionID, as its Configuration is not available");
      configuration.setSchedule(schedule);
      m_pMgr.saveProcedureConfiguration(configuration);
    }
    
  }
  
  @Override
  public void performOperation(StepState state,
                               PAFExecutionAction action,
                               Object... params) 
                  throws PAFException
  {
      // Dispatches to the handler getHandler returns for the action and passes params through
      // unchanged; with no handler the call fails with a PAFException naming the action.
      PAFExecutionActionHandler handler = PAFExecutionActionHandler.getHandler(action);
      if (handler == null)
      {
        throw new PAFException("Operation handler is not yet defined for Action : "+action);
      }
      handler.performOperation(state,params);
  }

  @Override
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "SUBMISSION", returnType = "exception")
  public void deleteSubmission(String submissionGUID) throws PAFException
  {
    // Deleting a submission is a non-permanent delete.
    deleteBySubmissionId(submissionGUID, false);
  }
  
  @Override
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "SUBMISSION", returnType = "exception")
  public void deleteBySubmissionId(String submissionGUID, boolean permDel)
        throws PAFException 
  {
    try 
    {
      // A permanent delete first performs the ordinary delete and then purges; if the first call
      // fails the purge is never attempted. Any SQLException maps to INSTANCE_DELETE_ERROR with a
      // code derived from it.
      if (permDel) 
      {
        PAFDataSource.instance().deleteInstance(submissionGUID);
        PAFDataSource.instance().deleteInstancesPerm(new String[] {submissionGUID});
      }
      else 
      {
        PAFDataSource.instance().deleteInstance(submissionGUID); 
      }
    }
    catch (SQLException sqle)
    {
      throw new PAFException(PAFUtil.getPAFErrorCode(sqle),
                             "INSTANCE_DELETE_ERROR", 
                             sqle);
    }
  }
  
  /**
   * Unlike getExecution(String), this throws EXECUTION_NOT_FOUND when nothing is found.
   */
  @Override
  public ProcedureExecution getExecution(String executionGUID, boolean forceReload) throws PAFException 
  {
    ProcedureExecutionImpl exec = null;
    try
    {
      if (forceReload) 
      {
        // Clears the whole LRU execution cache, not just this GUID, so cached copies of every
        // execution are dropped.
        PAFDepot.instance().getLRUExecCache().clear();
      }
      exec = PAFDataSource.instance().getInstanceByExec(executionGUID);
      if (exec == null) 
      {
        throw new PAFException(PAFErrorCode.EXECUTION_NOT_FOUND, "PA_EXECUTION_NOT_FOUND");
      }
      return exec;
    }
    catch (SQLException e) 
    {
      // When the SQLException maps to no PAF code, EXECUTION_NOT_FOUND is used.
      PAFErrorCode pec = PAFUtil.getPAFErrorCode(e);
      throw new PAFException(pec == null ? PAFErrorCode.EXECUTION_NOT_FOUND : pec, 
                             "PA_EXECUTION_NOT_FOUND", e);
    }
  }
  
  /**
   * This method forcefully stops an execution if the 
   * forceStopActiveExecution parameter is passed as true.
   */
  @Override
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception", invokeMethod = "ACTUAL")
  public void deleteExecution(String executionGUID, boolean permanentDelete, boolean forceStopActiveExecution)
                              throws PAFException
  {
    // Stays true unless polling runs out, so it is false only when a stop was sent and no terminal
    // status appeared in time.
    boolean isTerminalStatus = true;
    // Stop active procedure executions
    if (forceStopActiveExecution) 
    {
      boolean forceReload = true;
      // The cached read comes first; only a non-terminal result pays for the forced reload that
      // confirms the execution is still active.
      ProcedureExecution exec = getExecution(executionGUID);
      if (!PAFUtil.isTerminalStatus(exec.getStatus())) 
      {
        exec = getExecution(executionGUID, forceReload);
        if (!PAFUtil.isTerminalStatus(exec.getStatus())) 
        {
          // Even if we fail to stop, we should still attempt to delete
          // in order to ensure maximum cleanliness
          stop((ProcedureExecutionImpl)exec);
          // Stopping an active procedure execution is only a stop signal and
          // is an asynchronous call, wait till a final status is set, and then
          // we attempt to delete. Poll for 
          // oracle.sysman.core.procedure.polling_time_limit_for_async_calls 
          // seconds for terminal status.
          isTerminalStatus = this.pollForTerminalStatus(executionGUID);
        }
        // else, we dont have to stop the execution as it is done already
      }
      // else, we dont have to stop the execution as it is done already
    }
    try 
    {
      this.deleteExecution(executionGUID, permanentDelete);
    } 
    catch (PAFException pe) 
    {
      // A delete failure after a timed-out poll is reported as a polling timeout with the delete
      // error as cause; in every other case the original exception is rethrown. A successful
      // delete reports no timeout.
      if (forceStopActiveExecution) 
      {
        if (isTerminalStatus) 
        {
          throw pe;
        } 
        else 
        {
          throw new PAFException(PAFErrorCode.POLLING_TIMEOUT_FOR_TERMINAL_STATUS_FOR_EXEC, 
                                 "PA_POLLING_TIMEOUT_FOR_TERMINAL_STATUS_FOR_EXEC", 
                                 pe);              
        }
      } 
      else 
      {
        throw pe;
      }
    }
  }
  
  private boolean pollForTerminalStatus(String executionGUID) throws PAFException
  {
    // Reloads the execution every 2 seconds until it reports a terminal status, for at most the
    // configured limit in seconds: 40 by default, and raised to 10 if lower. Example: 40 gives (40
    // * 1000) / 2000 = 20 iterations, and a limit of 5 becomes 10, giving 5. Each reload clears
    // the whole execution cache.
    int maxPollTime = ConfigManager.getInstance().getIntProperty("oracle.sysman.core.procedure.polling_time_limit_for_async_calls",40);
    if (maxPollTime<10) 
    {
      maxPollTime = 10;
    }

    int iteration = 0;
    int sleepDuration = 2000;
    // Integer division; a limit of 25 gives 25000 / 2000 = 12 iterations, about 24 seconds of
    // sleeping.
    int maxIteration = (maxPollTime*1000)/sleepDuration;
    
    ProcedureExecution exec;
    boolean forceReload = true;
    while (iteration < maxIteration) 
    {
      iteration++;
      exec = getExecution(executionGUID, forceReload);
      if (PAFUtil.isTerminalStatus(exec.getStatus())) 
      {
        return true;
      } else {
        try 
        {
          // An interrupt restores the thread's interrupt flag and ends polling early.
          Thread.sleep(sleepDuration);
        } 
        catch (InterruptedException e) 
        {
          Thread.currentThread().interrupt();
          return false;
        }
      }
    }
    // Reached when every iteration saw a non-terminal status; the last sleep is not followed by
    // another check.
    return false;
  }
  
  @Override
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception", invokeMethod = "ACTUAL")
  public void deleteExecution(String executionGUID, boolean permDel) throws PAFException 
  {
    try
    {
      PAFDataSource.instance().deleteExecution(executionGUID, permDel);
    }
    catch (SQLException sqle)
    {
      // permDel only selects the resource key: PA_ERR_EXEC_PURGE for a permanent delete and
      // PA_ERR_EXEC_DELETE otherwise, both with a code derived from the SQLException.
      if (permDel) 
      {
        throw new PAFException(PAFUtil.getPAFErrorCode(sqle),
                               "PA_ERR_EXEC_PURGE", 
                               sqle);  
      }
      else
      {
        throw new PAFException(PAFUtil.getPAFErrorCode(sqle),
                               "PA_ERR_EXEC_DELETE", 
                               sqle);    
      }
    }
  }
  
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "SUBMISSION", returnType = "exception")
  public void deleteExecutionsInStatus(String submissionGUID, 
                                       Status status, 
                                       boolean permDel) throws PAFException
  { 
    try
    {
      // Asks the data source to delete the submission's executions in the given status; the error
      // key again tells purge from delete.
      PAFDataSource.instance().deleteExecutionsInStatus(submissionGUID, status, permDel);
    }
    catch (SQLException sqle) 
    {
      if (permDel) 
      {
        throw new PAFException(PAFUtil.getPAFErrorCode(sqle),
                               "PA_ERR_STATUS_EXECS_PURGE", 
                               sqle);  
      }
      else
      {
        throw new PAFException(PAFUtil.getPAFErrorCode(sqle),
                               "PA_ERR_STATUS_EXECS_DELETE", 
                               sqle);    
      }
    }
  }
  
  @Override
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception", invokeMethod = "ACTUAL")
  public void unDeleteExecution(String executionGUID) throws PAFException
  {
    try
    {
      PAFDataSource.instance().unDeleteExecution(executionGUID);
    }
    catch (SQLException sqle)
    {
      throw new PAFException(PAFUtil.getPAFErrorCode(sqle),
                             "PA_ERR_EXEC_RESTORE", 
                             sqle);
    }
  }
  
  @Audit
  @AccessControl(priv = "FULL_JOB", object = "SUBMISSION", returnType = "exception")
  public void unDeleteExecutionsInStatus(String submissionGUID, Status status) 
    throws PAFException
  {
    try
    {
      PAFDataSource.instance().unDeleteExecutionsInStatus(submissionGUID, status);
    }
    catch (SQLException sqle)
    {
      throw new PAFException(PAFUtil.getPAFErrorCode(sqle),
                             "PA_ERR_STATUS_EXECS_RESTORE", 
                             sqle);
    }
  }
  
  /**
   * Turns a false result from an action into a PAFException under resourceId, with the current
   * status code as its single argument. The code is reread by GUID, so it reflects the state after
   * the refused attempt, and it is "Unknown" if the execution can no longer be loaded.
   */
  private void processReturnCode(ProcedureExecutionImpl exec, 
                                 boolean returnCode,
                                 String resourceId) throws PAFException
  {
    if (returnCode == false)
    {
      StatusCode status = getStatusCode(exec.getGUID());
      String _status = "Unknown";
      if (status != null)
      {
        _status = status.toString();
      }
      throw new PAFException(resourceId, new String[]{_status});
    }
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION", returnType = "exception")
  public void retryExecution(String executionGUID) throws PAFException
  {
    retry(executionGUID);
  }
  
  public void retryExecution(ProcedureExecutionImpl exec) throws PAFException
  {
    // Throwing variant of retry: a refused retry becomes RETRY_FAILED carrying the current status.
    boolean retried = retry(exec);
    processReturnCode(exec, retried, "RETRY_FAILED");
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION", returnType = "exception")
  public void resumeExecution(String executionGUID) throws PAFException
  {
    resume(executionGUID);
  }
  
  public void resumeExecution(ProcedureExecutionImpl exec) throws PAFException
  {
    // A refused resume becomes RESUME_FAILED carrying the current status.
    boolean resumed = resume(exec);
    processReturnCode(exec, resumed, "RESUME_FAILED");
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION", returnType = "exception")
  public void suspendExecution(String executionGUID) throws PAFException
  {
    suspend(executionGUID);
  }
  
  public void suspendExecution(ProcedureExecutionImpl exec) 
    throws PAFException
  {
    // A refused suspend becomes SUSPEND_FAILED carrying the current status.
    boolean suspended = suspend(exec);
    processReturnCode(exec, suspended, "SUSPEND_FAILED");
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION", returnType = "exception")
  public void stopExecution(String executionGUID) throws PAFException
  {
    stop(executionGUID);
  }
  
  public void stopExecution(ProcedureExecutionImpl exec) throws PAFException
  {
    // A refused stop, which happens only for COMPLETED, COMPLETED_WITH_ERROR or ABORTED, becomes
    // STOP_FAILED.
    boolean stopped = stop(exec);
    processReturnCode(exec, stopped, "STOP_FAILED");
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "EXECUTION", returnType = "exception")
  public void stopAllExecutions(String p_executionGUID)
                                throws PAFException
  {
  }
  
  public void stopAllExecutions(ProcedureExecutionImpl exec)
                  throws PAFException
  {
    // Uses the same rule as stop but returns nothing, so a request against a terminal execution is
    // ignored without any signal.
    StatusCode statusCode = exec.getProcedureStateStatus();
    if (statusCode == null)
    {
      exec.stopAllExecutions(); 
    }
    else if (statusCode == null || ( !statusCode.equals(StatusCode.COMPLETED) &&
                                     !statusCode.equals(StatusCode.COMPLETED_WITH_ERROR) &&
                                     !statusCode.equals(StatusCode.ABORTED) ) )
    {
      exec.stopAllExecutions(); 
    }
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE", returnType = "exception")
  public void retryState(StepState state) throws PAFException
  {
    // The boolean from retryStep is not used, so a refused retry returns normally here.
    retryStep(state);
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE", returnType = "exception")
  public void retryState(StepState state, StepParameterList paramList) throws PAFException
  { 
    retryStep(state, paramList);
  }
  
  @Override
  @Audit
  @AccessControl(priv = "MANAGE_JOB", object = "STATE", returnType = "exception")
  public void ignoreState(StepState state) throws PAFException
  {
    ignoreStep(state);
  }
  
  @Override
  @AccessControl(priv = "MANAGE_JOB", object = "STATE", returnType = "exception")
  public void ignoreState(StepState state, String notes)
  {
    ignoreStep(state, notes);
  }

  public String getLatestExecution(String instanceGUID) throws PAFException
  {
    try
    {
      // Looks up the most recent execution GUID recorded for the given instance.
      return PAFDataSource.instance().getLatestExecutionGuid(instanceGUID);
    } 
    catch (SQLException e) 
    {
      throw new PAFException("Encountered SQLException while fetching" +
      " the latest execution id: " + e.getMessage(), e.getCause());
    }
  }
  

  public ProcedureExecutionImpl getProcExecFromJobExecID(String jobExecID) throws PAFException
  {
    // Maps a job execution ID to its procedure execution in three guarded steps: read the detail
    // map, check that the caller may update that execution's runtime data, then load it. Each step
    // reports its own error code.
    Map executionDetailsMap = null;

    try
    {
      executionDetailsMap = PAFDataSource.instance().getInstanceDetailsFromExecutionID(jobExecID);

      // A missing map or a missing EXECUTION_GUID entry throws inside the try, and the broad catch
      // below wraps that PAFException again with the same error code and the job execution ID in
      // the message.
      if (executionDetailsMap == null || executionDetailsMap.get(EXECUTION_GUID) == null)
        throw new PAFException(PAFErrorCode.NO_DP_EXEC_GUID_ASSOCIATED_WITH_JOB_EXEC_ERROR,
                               "Execution details map does not have DP execution guid information associated with the specified job execution ID");
    }
    catch (Exception e)
    {
      throw new PAFException(PAFErrorCode.NO_DP_EXEC_GUID_ASSOCIATED_WITH_JOB_EXEC_ERROR,
                             "Could not get the desired DP execution which is associated with the specified job execution ID: " + jobExecID,
                             e);
    }
    
    String execution_guid = (String)executionDetailsMap.get(EXECUTION_GUID);
    
    // The privilege check runs before loading, so an unauthorised caller never causes the
    // execution to be read.
    if (!PAFPrivilegeUtil.shouldAllowAccessToRuntimeDataForUpdate(execution_guid))
    {
      throw new PAFException(PAFErrorCode.RUNTIME_DATA_UPD_INSUFFICIENT_PRIV_ERROR,
                             "User does not permissions to access execution runtime data which is associated with the specified job execution ID: " + jobExecID);
    }

    ProcedureExecutionImpl pExec = null;
    try
    {
      pExec = PAFDataSource.instance().getInstanceByExec(execution_guid);
      // A null result is turned into an exception so the catch reports it as DP_EXEC_LOAD_ERROR
      // like any other load failure.
      if (pExec == null)
        throw new PAFException("Got null value for the DP execution");
    }
    catch (Exception e) 
    {
      throw new PAFException(PAFErrorCode.DP_EXEC_LOAD_ERROR,
                             "Could not load the DP execution (guid = " + execution_guid + ") which is associated with the specified job execution ID: " + jobExecID,
                             e);
    }

    return pExec;
  }  
  
  @Override
  public ExecutionData getRuntimeData(String jobExecID) throws PAFException
  {
    // Goes through the same update-privilege check as saving, even though this only reads.
    ProcedureExecutionImpl pExec = getProcExecFromJobExecID(jobExecID);
    return pExec.getExecutionData();
  }
  
  @Override
  public void saveRuntimeData(String jobExecID, ExecutionData runtimeData) throws PAFException
  {
    ProcedureExecutionImpl pExec = getProcExecFromJobExecID(jobExecID);

    try
    {
      // The supplied data replaces the execution's runtime data in memory and is then persisted;
      // any failure in either step, including runtimeData not being an ExecutionDataImpl, becomes
      // DP_EXEC_RUNTIME_DATA_SAVE_ERROR.
      pExec.setExecutionData((ExecutionDataImpl)runtimeData);

      pExec.updateExecutionData();
    }
    catch (Exception e)
    {
      throw new PAFException(PAFErrorCode.DP_EXEC_RUNTIME_DATA_SAVE_ERROR,
                             "Could not save the runtime data of an execution which is associated with the specified job execution ID: " + jobExecID,
                             e);
    }
  }

}
