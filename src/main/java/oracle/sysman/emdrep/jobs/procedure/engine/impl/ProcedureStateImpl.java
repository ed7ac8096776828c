/*
 * Top-level state of a procedure execution, bound to the ProcedureExecutionImpl it is built for.
 * It finds states and job producer states by searching the execution's step-to-state mappings.
 * Completion events, and status updates for completed-with-error, aborted or failed, count as
 * procedure completion and are handled by saving the execution. User actions are handled here too:
 * creating an on-demand incident, loading retry parameters into execution data, and rerunning a
 * failed procedure that has no child states.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * <p>TopLevel state of a Procedure Execution</p>
 * 
 */
public class ProcedureStateImpl
  extends ContainerStateImpl
{
  private ProcedureStateImpl(ProcedureExecutionImpl exec, Procedure p,
                             ExecutionContextImpl ctx)
  {
    // A null context is replaced by a new one built from the execution. The procedure state has no
    // parent state.
    super(p, null, ((ctx == null) ? new ExecutionContextImpl(exec) : ctx));
    getExecutionContext().setCurrentProcedure( p );

    // The step GUID of the top-level state is the procedure's name.
    setStepGUID( p.getName() );
    setInstance(exec);
  }

  public ProcedureStateImpl(ProcedureExecutionImpl exec, ExecutionContextImpl ctx)
  {
    this(exec, exec.getProcedure(), ctx);
  }

  public static ProcedureStateImpl createProcedureStateImpl(ProcedureExecutionImpl proc)
  {
    return new ProcedureStateImpl(proc, null);
  }

  /**
   * Returns our Procedure's error mode if our Procedure is not null<br>
   * @return <code>ProcedureImpl</code> getErrorMode() <br>
   * error Mode of a procedure.<code>null</code> if Procedure is null <br> 
   */ 
  protected String getErrorModeString()
  {
    if (getProcedure() != null)
    {
      return getProcedure().getErrorMode().toString();
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the state type
   * @return State Type for this class
   */
  public int getStateType()
  {
    return 0;
  }

  /**
   * Sets the execution instance of which this procedure
   * state is part of
   * @param instance
   */
  public void setInstance(ProcedureExecutionImpl instance)
  {
      // exec must be non-null, since its execution GUID is copied at once into the base state.
      m_execution = instance;
      setExecutionGUID(m_execution.getExecutionGUID());
  }

  /**
   * Retrieves the execution guid
   * @return String
   */
  public String getExecutionGUID()
  {
    // Prefers the live execution's GUID and falls back to the stored value only while no execution
    // is set.
    return (m_execution == null) ? super.getExecutionGUID() :
      m_execution.getExecutionGUID();
  }
  
  /**
   * Retrieves the instance
   * @return ProcedureExecutionImpl
   */
  public ProcedureExecutionImpl getInstance()
  {
    return m_execution;
  }

  /**
   * Retrieves the state matching the guid given
   * @param stateGUID the state guid
   * @return BaseStateImpl
   */
  public BaseStateImpl getState(String stateGUID)
  {
    // Searches every step's state map and returns the first state with that GUID. Returns null
    // when the mapping is absent or nothing matches.
    Map<String, Map<String, BaseStateImpl>> stepMap = m_execution.getStepStateMapping();
    if(stepMap != null)
    {
      for(Map<String, BaseStateImpl> stateMap : stepMap.values())
      {
         BaseStateImpl state = stateMap.get(stateGUID);
         if(state != null)
         {
           return state;
         }
      }
    }
    
    return null;
  }
  
  public BaseStateImpl[] getStatesForStep(String stepGUID)
  {
    Map<String, Map<String, BaseStateImpl>> stepMap = m_execution.getStepStateMapping();
    if(stepMap != null)
    {
        Map<String, BaseStateImpl> stateMap = stepMap.get(stepGUID);
        if(stateMap != null)
        {
          // A known step with an empty map gives an empty array. An unknown step or a missing
          // mapping gives null, unlike getJobStates, which always returns an array.
          return stateMap.values().toArray(new BaseStateImpl[]{});
        }
    }
    
    return null; 
  }

  public JobProducerStateImpl[] getJobStates()
  {
    // A null status means no filtering, so every job producer state is returned.
    return getJobStates( (StatusCode)null );
  }
  
  public JobProducerStateImpl[] getJobStates(StatusCode status)
  {
    ArrayList<JobProducerStateImpl> states = new ArrayList<JobProducerStateImpl>();
    
    Map<String, Map<String, JobProducerStateImpl>> stepMap = m_execution.getStepJobStateMapping();
    
    if(stepMap != null)
    {
      for(Map<String, JobProducerStateImpl> stateMap : stepMap.values())
      {
        if(stateMap != null)
        {
          for(JobProducerStateImpl state : stateMap.values())
          {
            // Filters with status.equals on the state's code, so a state whose status code is null
            // only appears in the unfiltered call.
            if(status != null && !status.equals(state.getStatusCode()))
            {
              continue;
            }
            states.add(state);
          }
        }
      }
    }
    
    return states.toArray(new JobProducerStateImpl[]{});
  }
  
  public JobProducerStateImpl[] getJobStates(int jobStatus)
  {
    ArrayList<JobProducerStateImpl> states = new ArrayList<JobProducerStateImpl>();
    
    Map<String, Map<String, JobProducerStateImpl>> stepMap = m_execution.getStepJobStateMapping();
    
    if(stepMap != null)
    {
      for(Map<String, JobProducerStateImpl> stateMap : stepMap.values())
      {
        if(stateMap != null)
        {
          for(JobProducerStateImpl state : stateMap.values())
          {
            // Compares the numeric job status, not the StatusCode used by the other overload.
            if(jobStatus == state.getJobStatus())
            {
              states.add(state);
            }
          }
        }
      }
    }
    
    return states.toArray(new JobProducerStateImpl[]{});
  }
  
  public Date getStartTime()
  {
    return getProcedureExecution().getStarted();
  }
  
  
/**
 * Completion events and status updates carrying one of the three terminal codes go to
 * setProcedureCompleted. Everything else, including a COMPLETED status update, goes to the default
 * handling.
 */
protected void processTopStateEventDefault(StateEvent evt)
  {
    if(!(evt instanceof StepCompletedEvent)
         && !(evt instanceof StatusUpdateEvent && LangUtil.isIn(
          ((StatusUpdateEvent)evt).getStatus(), 
          new StatusCode[]{StatusCode.COMPLETED_WITH_ERROR, StatusCode.ABORTED, StatusCode.FAILED})))
    {
      super.processTopStateEventDefault(evt);
    }
    else
    {
      setProcedureCompleted(evt);
    }
  }

  
  private void setProcedureCompleted(StateEvent sEvt)
  {  
    Logger log = getLogger();
    
    if( log.isConfigEnabled() )
    {
      log.config("Event: " + sEvt + ", State: " + this);
    }
    
      //We only take action if the completion event
      //is meant for this state
      if(isEventOfThisState(sEvt))
      {  
        try
        {
          if( log.isConfigEnabled() )
          {
            log.config("Receving completion event: " + sEvt);
            log.config("Step Guid => State mapping");
            log.config(String.valueOf(getInstance().getStepStateMapping()));
            
            log.config("Step Guid => JobState mapping");
            log.config(String.valueOf(getInstance().getStepJobStateMapping()));
            
            log.config("Instance: " + getGUID() + " Completed");
          }
          // Saving the execution is the only completion action taken here. A save failure marks
          // this state FAILED with a database-error reason.
          m_execution.save();
        }
        catch(SQLException sqe)
        {
          log.config("Exception", new Object[]{sqe});
          setStatus( StatusCode.FAILED, ReasonCode.DATABASE_ERROR, true);
        }
      }
      else
      {
        if (log.isFinestEnabled())
        {
          log.finest("setProcedureCompleted: " +
                      "Discarding event " + sEvt +
                      " as it does not match" +
                      " state guid: " + getGUID());
        }
      }
  }

  public String toString()
  {
    return getClassName() + " [ Inst Name: " + getInstance().getName() + 
    " GUID: " + getGUID() + " ]"; 
  }

  protected void receiveUserActionEvent(UserActionEvent evt)
  {
    try
    {
      // An incident request creates an incident for the execution, links it to the requestID from
      // the event data, logs where it was created, and returns without default handling.
      if(evt.getCode().equals( ReasonCode.USER_INCIDENT ))
      {
        ProcedureExecutionImpl exec = getProcedureExecution();
        String requestID = evt.getData().get("requestID");
        EMDiagResult incident = 
          ProcedureExecutionImpl.getDiag().createExecutionIncident(exec.getGUID());
        ProcedureExecutionImpl.getDiag().setIncidentID(requestID, exec, incident);
        log(Level.INFO, "Created on-demand incident " 
          + incident.getIncidentId() 
          + " in " 
          + incident.getIncidentDirectory());
        return;
      }
      else if(evt.getCode().equals( ReasonCode.USER_RETRY ) && evt.getDataGUID() != null)
      {
        // A retry that carries a data GUID loads the new parameters first and still falls through
        // to the default user-action handling.
        updateRetryParams(evt);
      }
      else if(ReasonCode.USER_RETRY.equals(evt.getCode())
              && StatusCode.FAILED.equals(getStatusCode())
              && m_childStates.isEmpty())
      {
        // A retry of a failed procedure with no child states reruns execute directly and skips the
        // default handling.
        execute();
        return;
      }
      super.receiveUserActionEvent(evt);
    }
    catch (SQLException sqe)
    {
      handleSaveException(sqe, false, true);
    }
  }

  protected ProcedureExecutionImpl lookupProcedureExecution()
  {
    return getInstance();
  }
  
  protected void updateRetryParams(StateEvent evt)
  throws SQLException
  {
    // Loads the retry data stored under this GUID for the current procedure and merges it under
    // the event's state GUID. It then marks the execution data changed so the save that follows
    // writes it.
    String dGuid = evt.getDataGUID();
    //Rely on PA to query up the data that resided in the database
    ExecutionDataImpl retryParams = 
      PAFDataSource.instance().getExecutionData(dGuid, 
        getProcedureExecution().getProcedure());
    updateDataWithRetryParams( evt.getStateGUID(), retryParams );
    
    if( getProcedureExecution().getExecutionData() != null )
    {
      getProcedureExecution().getExecutionData().setChanged(true);  
    }
    
    getProcedureExecution().save();
  }
  
  public void updateDataWithRetryParams(String stateGUID, ExecutionDataImpl retryParams)
  {
    ExecutionDataImpl rData = getProcedureExecution().getExecutionData();
    
    if(rData == null)
    {
      return;
    }

    // Layout is RETRY_STEP_PARAMS, then state GUID, then retry number, then parameters. The state
    // GUID map also holds RETRY_STEP_PARAMS_LATEST with the newest retry number.
    SimpleMapImpl stepRetryParamMap = 
      rData.getMap("RETRY_STEP_PARAMS").getMap(stateGUID);

    Object value = stepRetryParamMap.get( "RETRY_STEP_PARAMS_LATEST" );
    // If the latest value is "2", this retry becomes 3. An absent value gives 1, and an
    // unparseable value is logged and also leaves 1.
    int retryCount = 1;
    if(value != null)
    {
      try
      {
        retryCount = Integer.parseInt(String.valueOf(value));
        retryCount++;
      }
      catch(Exception ex)
      {
        log(Level.INFO, "Error evaluating latest retry param", ex);
      }
    }

    String retryCountStr = String.valueOf(retryCount);      
    SimpleMapImpl newRetryMap = stepRetryParamMap.getMap(retryCountStr);
    newRetryMap.putAll( retryParams );
    
    // The latest counter is advanced only after the parameters are merged into that retry number's
    // map.
    stepRetryParamMap.set("RETRY_STEP_PARAMS_LATEST", new ScalarDataImpl(retryCountStr));
  }
}
