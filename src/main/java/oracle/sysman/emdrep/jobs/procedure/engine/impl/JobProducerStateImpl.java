package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.JobProducer;
import oracle.sysman.emdrep.jobs.procedure.impl.JobSubmissionException;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * State for a step that runs as a job. Status changes and user actions arrive as events;
 * m_jobStatus is -1 until a job has been submitted.
 */
public class JobProducerStateImpl extends BaseStateImpl
{
  protected JobProducer  m_producer;
  protected JobExecution  m_job;
  protected int m_jobStatus = -1;

  protected String privilegeCommand = null;

  protected String m_oRunAsUser = null;

  protected String m_oProfile = null;

  protected int m_autoRerunLimit = 0;

  protected int m_autoRerunCount = 0;

  public JobProducerStateImpl(JobProducer pro, TargetStateImpl parent, ExecutionContextImpl ctx)
  {
    this(pro, (BaseStateImpl)parent, ctx);
  }

  public JobProducerStateImpl(JobProducer pro, BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    super(parent, ctx);

    m_producer = pro;
    setStep((StepImpl)pro);

    //no job status until a job is submitted
    setJobStatus(-1);
  }

  protected void initStatus(StatusCode status)
  {
    super.initStatus(status);

    // A state that starts out skipped gets job status 18, the same value setStatusCode assigns for
    // SKIPPED.
    if(StatusCode.SKIPPED.equals(status))
      m_jobStatus = 18;
  }

  public void setPrivilegeCommand(String cmd)
  {
    privilegeCommand = cmd;
  }
  
   /**
   * Returns privilege command
   */
  public String getPrivilegeCommand()
  {
    return privilegeCommand;
  }

  public String getRunAsUser() throws ParameterEvaluationException
  {
    return m_oRunAsUser;
  }

  public String getProfile() throws ParameterEvaluationException
  {
    return m_oProfile;
  }

  public int getStateType() 
  { 
    // Fixed type code for this kind of state.
    return 6; 
  }

  /**
   * Returns the Job that this state is currently executing.
   * @return The job that this state is currently executing. Null if this 
   *         state isn't executing a job.
   */
  public JobExecution getJob()
  {
    return m_job;
  }

  /**
   * Returns the JobID of the job that this state is running or has run.
   *
   * @return the JobID that this state is running or has run or null
   *         if the state hasn't scheduled a job yet.
   */
  public String getJobID() {
    if(m_job != null) {
      return m_job.getJobID();
    }
    else return null;
  }

  /**
   * Returns the JobExecID of the job that this state is running or has run.
   *
   * @return the JobExecID that this state is running or has run or null
   *         if the state hasn't scheduled a job yet.
   */
  public String getJobExecID() {
    if(m_job != null) {
      return m_job.getExecID();
    }
    else return null;
  }

  /**
   * Used by the JobProducer to assign the JobExecution object after the
   * execute() call is successful
   *
   * @param jobExec the job execution object to assign
   */
  public void setJob(JobExecution jobExec)
  {
    m_job = jobExec;
  }

  public StepImpl getStep()
  { 
    return m_step; 
  }

  /**
   * Set the status of this state. 
   *
   * This method is implemented to set the jobstatus of this state to SKIPPED if the 
   * new status is going to be SKIPPED.
   * @param s the status to set
   * @param notify use internally 
   */
  public boolean setStatusCode(StatusCode s,
                               boolean notify)
  {
    boolean isStatusChanged = super.setStatusCode(s, notify);
    // The job status follows the state into SKIPPED, using the same value 18 as initStatus.
    if(StatusCode.SKIPPED.equals(s))
      m_jobStatus = 18;
    return isStatusChanged;
  }

  /**
   * Returns the status of the job for this state.
   */
  public int getJobStatus()
  {
    return m_jobStatus;
  }

  public void setJobStatus(int status)
  {
    m_jobStatus = status;
  }

  /**
   * Receive an event to process on this state.
   * Discards the event if it is not directed to this state. Otherwise,
   * the event is dispatched to the handler for its type.
   *
   * @param evt the event to process
   */
  public void receiveEvent(StateEvent evt)
  {
    log(Level.CONFIG, "Receive Event: " + evt);
    // Events carrying a null GUID or another state's GUID are dropped before any type dispatch.
    if ((evt.getStateGUID() == null) || (!evt.getStateGUID().equals(getGUID())))
      log(Level.CONFIG, "State GUID: " + evt.getStateGUID() + " does not match, discarding event: " + evt);
    else if(evt instanceof StatusChangedEvent)
      receiveStatusChangedEvent((StatusChangedEvent)evt);
    else if(evt instanceof JobStatusChangedEvent)
      receiveJobStatusChangedEvent((JobStatusChangedEvent)evt);
    else if (evt instanceof UserActionEvent)
      receiveUserActionEvent((UserActionEvent)evt);
    else if (evt instanceof StepFailedEvent)
      receiveStepFailedEvent((StepFailedEvent)evt);
    else
      log(Level.CONFIG, "[JobProducerStateImpl] Discarding event: " + evt);
  }

  /**
   * Ignore and retry are acted on only while the state is FAILED; any other action or status is
   * logged and discarded.
   */
  protected void receiveUserActionEvent(UserActionEvent evt)
  {
    try {
      if (isStatusFailed())
      {
        if (evt.getCode().equals(ReasonCode.USER_IGNORE))
        {
          // The reason code and note are saved before the completion event is processed, so the
          // stored state already reads as ignored.
          setReasonCode(ReasonCode.USER_IGNORE);
          setNote(evt.getNote());
          save();
          log(Level.CONFIG, "Ingore event received  Firing step complete event.");
          StepCompletedEvent stepEvent = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.USER_IGNORE);
          processEventDefault(stepEvent);
        }
        else if (evt.getCode().equals(ReasonCode.USER_RETRY))
        {
          log(Level.CONFIG, "Retry event received.");
          //clear the failure reason before retrying
          setReasonCode(null);

          if (evt instanceof InstanceRetryEvent)
          {
            // If instance level retry, we need to check the condition
            log(Level.CONFIG, "Instance level Retry event received.");
            try 
            {
              StepImpl step = getStep();
              // Works on a clone, so evaluating the condition cannot change the shared execution
              // context.
              ExecutionContextImpl execStateImpl =
                (ExecutionContextImpl) getExecutionContext().clone();

              // On instance retry the step condition is checked again; a false result skips the
              // step instead of running it.
              if (step.hasCondition() && !step.isConditionTrue(execStateImpl, this)) {
                skipConditionStep();
              } else {
                execute();
              }
            } catch (EvaluationException ee) {
              // If the condition cannot be evaluated, the resulting event is processed instead of
              // running the job.
              StateEvent newEvt = processConditionFail(ee);
              processEvent(newEvt);
            }
          }
          else
          {
            log(Level.CONFIG, "State level (non-Instance) Retry event received.");
            // Passing true makes execute fire a status update before the job is restarted.
            execute(true); //call execute with retry so that proper events can fire
          }
        }
        else
        {
          log(Level.CONFIG, "Expecting confirm/ignore event, discarding event " + evt);
        }
      }
      else
      {
        log(Level.CONFIG, "Status not failed, discarding event " + evt);
      }
  
    } catch (SQLException se) {
      handleSaveException(se);
    }

  }

  protected void receiveStepFailedEvent(StepFailedEvent evt)
  {
    //if event reason code is failed and current status is RUNNING/FAILED then process
    if(isStatusRunningOrFailed() && evt.getCode() != null &&
       (evt.getCode().equals(ReasonCode.STEP_FAILED)))
    {
      receiveFailedCode(evt.getCode());
    }
  }

  /**
   * A FAILED state is also accepted, so a job result that arrives after a failure can still
   * complete or re-fail the step.
   */
  protected void receiveStatusChangedEvent(StatusChangedEvent evt)
  {
    //turn status to completed or failed if previous status is RUNNING or FAILED
    try {
      if(isStatusRunningOrFailed())
      {
        //update job status and exec id and save to repository
        if(evt.getJobStatus() != -1){
	  log(Level.CONFIG, "Updating job status: " + evt.getJobStatus() + " of this state and saving to repository");
	  setJobStatus(evt.getJobStatus());
	  m_job.setExecID(evt.getJobExecID());
	}

	//update the state according to the reason code of the event
	if(evt.getCode() != null && evt.getCode().equals(ReasonCode.JOB_SUCCEEDED)){
	      log(Level.CONFIG, "Step completed, firing step complete event.");
	      setStatusCode(StatusCode.COMPLETED);
	      setReasonCode(null);
	      save();
	      StateEvent sEvent = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_SUCCEEDED);
	      processEventDefault(sEvent);
	}
	else if(evt.getCode() != null && (evt.getCode().equals(ReasonCode.JOB_FAILED) 
	  || evt.getCode().equals(ReasonCode.JOB_STOPPED) || evt.getCode().equals(ReasonCode.JOB_SKIPPED_STOP))){
	  log(Level.CONFIG, "Step failed, firing status update event");
	  receiveFailedCode(evt.getCode());
	}
	else if(evt.getCode() != null && evt.getCode().equals(ReasonCode.JOB_RUNNING)){
	  log(Level.CONFIG, "Step running, firing status update event");
	  setStatusCode(StatusCode.RUNNING);
          setReasonCode(null);
	  save();
	  StatusUpdateEvent sEvent = new StatusUpdateEvent(getExecutionGUID(), getGUID(), ReasonCode.UNKNOWN, getStatusCode());
	  processEvent(sEvent);
        }
	// The job status is written with its own call after the reason-code handling, so it is
	// persisted even when the code matched no branch.
	if(evt.getJobStatus() != -1){
	  log(Level.CONFIG, "Updating job status: " + evt.getJobStatus() + " of this state and saving to repository");
	  PAFDataSource.instance().savePAFJobStatus(getGUID(), evt.getJobStatus(), evt.getJobExecID());
	}
      }
      else
      {
        log(Level.CONFIG, " Status not failed/completed, discarding event: " + evt);
      }
    }
    catch (SQLException se) {
        handleSaveException(se);
    }
  }

  /**
   * Only JOB_FAILED, JOB_STOPPED, STEP_FAILED and JOB_SKIPPED_STOP mark the state FAILED; any
   * other code is just logged.
   */
  protected void receiveFailedCode(ReasonCode rCode){
    ReasonCode rc = null;
    try {
      if(rCode != null && (rCode.equals(ReasonCode.JOB_FAILED) || rCode.equals(ReasonCode.JOB_STOPPED)
        || rCode.equals(ReasonCode.STEP_FAILED) || rCode.equals(ReasonCode.JOB_SKIPPED_STOP)))
      { 
	// FAILED is saved before the error mode is read, so a later save failure still leaves the
	// failure recorded.
	setReasonCode(rCode);
	setStatusCode(StatusCode.FAILED);
	save();
		  
	ErrorMode errMode = handleRunTimeErrorMode();
        // Under CONTINUE_ON_ERROR and SKIP_TARGET the step still completes, with a reason code
        // that keeps the original failure's resource ID and args as detail. Under STOP_ON_ERROR
        // the failure is passed on as a status update.
        if(errMode.equals(ErrorMode.CONTINUE_ON_ERROR))
        {
          log(Level.CONFIG, "error mode contiue on error.  Firing step complete event");
          //map the reason code of JOB_SKIPPED_STOP to JOB_SKIPPED_CONTINUE
          if(rCode != null && rCode.equals(ReasonCode.JOB_SKIPPED_STOP))
            setReasonCode(ReasonCode.JOB_SKIPPED_CONTINUE);
          else
          {
            // This changes detail fields on the ReasonCode.CONTINUE_ON_ERROR object itself, so
            // every state that holds that same object sees the new detail.
            rc = ReasonCode.CONTINUE_ON_ERROR;
	    rc.setDetailResourceID(rCode.getResourceID());
	    rc.setDetailArgs(rCode.getResourceArgs());
	    setReasonCode(rc);
          }
          save();
          StateEvent sEvent = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.CONTINUE_ON_ERROR);
          processEventDefault(sEvent);
        }
        else if(errMode.equals(ErrorMode.SKIP_TARGET))
        {
          log(Level.CONFIG, "Error mode skip target. Firing step complete event");
          //map the reason code of JOB_SKIPPED_STOP to JOB_SKIPPED_SKIP
          if(rCode != null && rCode.equals(ReasonCode.JOB_SKIPPED_STOP))
            setReasonCode(ReasonCode.JOB_SKIPPED_SKIP);
          else
          {
            // Like CONTINUE_ON_ERROR, this sets detail on the shared ReasonCode.SKIP_TARGET
            // object.
            rc = ReasonCode.SKIP_TARGET;
	    rc.setDetailResourceID(rCode.getResourceID());
	    rc.setDetailArgs(rCode.getResourceArgs());
	    setReasonCode(rc);
          }
          save();
          StateEvent sEvent = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.SKIP_TARGET);
          processEventDefault(sEvent);
        }
        else if(errMode.equals(ErrorMode.STOP_ON_ERROR))
        {
          log(Level.CONFIG, "error mode stop on error.");
          StatusUpdateEvent sEvent =
          new StatusUpdateEvent(getExecutionGUID(), getGUID(), getReasonCode(),
                                StatusCode.FAILED);
          processEvent(sEvent);
        }
        else
        {
          log(Level.CONFIG, "Failed to retreive error mode");
	}
      }//end if
      else {
        log(Level.CONFIG, "Invalid reason code: " + rCode);
      }
    } catch (SQLException se) {
      handleSaveException(se);
    }
  }

  /**
   * Assumes m_job is already set; a status change that arrives before any job exists throws a
   * NullPointerException here.
   */
  protected void receiveJobStatusChangedEvent(JobStatusChangedEvent evt)
  {
    // Update Repository Job Status
    int newStatus = evt.getNewStatus();
    // need to set the producer status according to job status
    setJobStatus(newStatus);
    m_job.setExecID(evt.getJobExecID());
    try
    {
      PAFDataSource.instance().savePAFJobStatus(getGUID(),
                                                newStatus,
                                                evt.getJobExecID());
    }
    catch (SQLException e)
    {
      handleSaveException(e);
    }
  }

  /**
   * Executes this Job producer using this state object. This is the default 
   * implementation for this method. This method in turn submits or restarts
   * the job through the JobProducer. This method can be overriden to provide
   * any additional processing before submitting the Job.
   */
    public void execute()
    {
       //retry is false by default
       execute(false);
    }
  /**
   * Submits the job of this step, or restarts it if this state already has
   * a job. If the submission fails, the state is marked as failed with a
   * matching reason code and a StepFailedEvent is processed.
   *
   * @param retry if this step was a retry then a status update event is
   * fired before the job is restarted
   */
  public void execute(boolean retry)
  {
    try 
    {
       try
      {
        log(Level.CONFIG, "Executing Step");
        // A state that already has a job restarts that job instead of submitting a new one. In
        // that case the state is set to RUNNING and saved before the restart call.
        if(getJob() != null){
	  //turn state status to RUNNING
	  setStatusCode(StatusCode.RUNNING);
          setReasonCode(null);
	  save();
          //fire a status update event if retry
	  if(retry){
	      log(Level.CONFIG, "Firing status update event");
	      StatusUpdateEvent sEvent = new StatusUpdateEvent(getExecutionGUID(), getGUID(), ReasonCode.UNKNOWN, getStatusCode());
	      processEvent(sEvent);
      	  }

          log(Level.CONFIG, "restarting job for state: " + this + " with ids: " + m_job.getJobID() + ":" + m_job.getExecID());
          // The returned execution replaces m_job, so getJobExecID reports the restarted
          // execution.
          m_job = m_producer.restartJob(JobManager.instance(), m_context, getJob(), this);

        }else{
          m_job = m_producer.submitJob(JobManager.instance(), m_context, this);
        }
	      //set state status to running after job submission
        setStatusCode(StatusCode.RUNNING);
        setReasonCode(null);
	// Job status 1 is recorded after any successful submit or restart, replacing -1 or the
	// previous status.
	setJobStatus(1);
        save();
        log(Level.CONFIG, "Job submitted successfully. Job id: " + m_job.getJobID() + " Exec id: " + m_job.getExecID());
        
      }
      catch (JobSubmissionException jse)
      {
        jse.setExecutionGUID(getExecutionGUID());
        log(Level.CONFIG, "Failed to submit the job.", jse);
        setStatusCode(StatusCode.FAILED);

        ReasonCode rCode = null;
        String[] args = null;
        // The cause's message becomes the single message argument, but only the later error codes
        // use it; the LIB_JOB codes pass null.
        if (jse.getCause() != null && !LangUtil.isEmpty(jse.getCause().getMessage())) {
          args = new String[] {jse.getCause().getMessage()};
        }
        if (jse.getErrorCode() != null) {
          PAFErrorCode errCode = jse.getErrorCode();
          if (errCode == PAFErrorCode.LIB_JOB_EXPRESSION_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_LIB_JOB_EXPRESSION_ERROR",
                                                          null, jse);
          } else if (errCode == PAFErrorCode.LIB_JOB_VAR_WRONG_FORMAT_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_LIB_JOB_VAR_WRONG_FORMAT_ERROR",
                                                          null, jse);
          } else if (errCode == PAFErrorCode.LIB_JOB_LIST_SIZE_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_LIB_JOB_LIST_SIZE_ERROR",
                                                          null, jse);
          } else if (errCode == PAFErrorCode.LIB_JOB_GUID_NOT_FOUND_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_LIB_JOB_GUID_NOT_FOUND_ERROR",
                                                          null, jse);
          } else if (errCode == PAFErrorCode.LIB_JOB_SUBMISSION_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_LIB_JOB_SUBMISSION_ERROR",
                                                          null, jse);
          } else if (errCode == PAFErrorCode.GET_CREDENTIAL_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_GET_CREDENTIAL_ERROR",
                                                          args, jse);
          } else if (errCode == PAFErrorCode.GET_CREDENTIAL_REF_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_GET_CREDENTIAL_REF_ERROR",
                                                          args, jse);
          } else if (errCode == PAFErrorCode.GET_REPOSITORY_INFO_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_GET_REPOS_ERROR",
                                                          args, jse);
          } else if (errCode == PAFErrorCode.JOB_VALIDATION_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_JOB_VALIDATION_ERROR",
                                                          args, jse);
          } else if (errCode == PAFErrorCode.POST_JOB_VARIABLES_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_POST_JOB_VARS_ERROR",
                                                          args, jse);
          } else if (errCode == PAFErrorCode.ADD_CREDENTIAL_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_ADD_CREDENTIAL_ERROR",
                                                          args, jse);
          } else if (errCode == PAFErrorCode.JOB_SUBMISSION_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_JOB_SUBMIT_ERROR",
                                                          args, jse);
          } else if (errCode == PAFErrorCode.GET_JOB_SIGNATURE_ERROR) {
            rCode = ReasonCode.createStepFailedReasonCode("PA_GET_JOB_SIG_ERROR",
                                                          args, jse);
          } else {
            rCode = ReasonCode.createStepFailedReasonCode("PA_ERROR_SUBMITTING_JOB",
                                                          args, jse);
          }
        }
        else if (jse.getCause() instanceof ParameterEvaluationException)
        {
          ParameterEvaluationException pExcep = (ParameterEvaluationException)jse.getCause();
          if (pExcep.isParseEror()) {
            // A parse failure in the staging_area parameter gets its own message key.
            if(pExcep.getParamName() != null && pExcep.getParamName().equals("staging_area")){
              rCode = ReasonCode.createStepFailedReasonCode("PA_ERROR_PARSE_PARAM_STAGEAREA",
                                                          new String[] {pExcep.getParamExpr(),pExcep.getParamName()}, jse);
            }else{
	      rCode = ReasonCode.createStepFailedReasonCode("PA_ERROR_PARSE_PARAM",
                                                          new String[] {pExcep.getParamExpr(),pExcep.getParamName()}, jse);
            }
          } else {
            rCode = ReasonCode.createStepFailedReasonCode("PA_ERROR_EVAL_PARAM",
                                                          new String[] {pExcep.getParamExpr(),pExcep.getParamName()}, jse);
          }
        }
        else
        {
          rCode = ReasonCode.createStepFailedReasonCode("PA_ERROR_SUBMITTING_JOB",
                                                        null, jse);
        }
	setReasonCode(rCode);//set the reason code
        log(Level.INFO, "Created incident " + jse.getIncidentId());
        save();
        StepFailedEvent sEvent = new StepFailedEvent(getExecutionGUID(), getGUID(),
                                                     rCode,
                                                     "Failed to submit the job",
                                                     jse);
        // Sent through receiveEvent, so the GUID check and receiveStepFailedEvent apply. The state
        // is already FAILED, so isStatusRunningOrFailed passes and the error mode is applied.
        receiveEvent(sEvent);
      }
      
    }
    catch (SQLException sqe)
    {
        handleSaveException(sqe);
    }
  }

  
  protected boolean isStatusRunningOrFailed(){
    if(getStatusCode() != null)
      return (getStatusCode().equals(StatusCode.RUNNING) ||
              getStatusCode().equals(StatusCode.FAILED));
    else
      return false;
  }

  protected boolean isStatusFailed(){
    if(getStatusCode() != null)
      return getStatusCode().equals(StatusCode.FAILED);
    else
      return false;
  }
  

  public String toString()
  {
     String name = getClassName() + " [ Step Name: " + m_step.getName() +
                   " GUID: " + getGUID() + " ";
     name += "]";
     return name;
  }

  /**
   * Returns the instance of the JobProducer currently being executed
   */
  public JobProducer getJobProducer() {
    return m_producer;
  }

  /**
   * Returns the map of overwritten parameters of this state:
   * ExecutionData.overwrittenStepParams[State GUID]
   */
  public SimpleMapImpl createOverwrittenParametersMap() {
    // Path is overwrittenStepParams, then the entry for this state's GUID. Either level may be
    // missing, and its absence is not handled here.
    ConfigDataImpl rData = getExecutionContext().getExecutionData();
    SimpleMapImpl topLevelMap = rData.getMap("overwrittenStepParams");
    SimpleMapImpl stateOverwrittenParams = topLevelMap.getMap(getGUID());
    return stateOverwrittenParams;
  }

  public StepParameterList getRetryParamList() throws PAFException
  {
    StepParameterList sParamList = null;
    try
    {
      // Any Throwable from the producer, including Errors, is logged and wrapped in a
      // PAFException.
      sParamList = m_producer.getRetryParamsListLatest(getExecutionContext(), this);
    }
    catch(Throwable t)
    {
      log(Level.WARNING, "Error getting retry parameters", t);
      throw new PAFException("Error retreiving retry parameters", t);
    }

    return sParamList;
  }

  public ConfigDataImpl getRetryParamsListAsData(StepParameterList sParamList)
  {
    SimpleMapImpl sMap = m_producer.getRetryParamsListAsMap(sParamList);
    ConfigDataImpl rData = new ConfigDataImpl();
    rData.putAll(sMap);
    return rData;
  }

  public SimpleMapImpl getRetryParamsListAsMap(StepParameterList sParamList)
  {
    return m_producer.getRetryParamsListAsMap(sParamList);
  }

  public boolean isRetry()
  {
    // False when no job exists yet.
    if(m_job != null && m_job.isRetry())
    {
      return true;
    }
    else
      return false;
  }

  public int getAutoRerunLimit() {
    return  m_autoRerunLimit;
  }

  public void setAutoRerunLimit(int limit) {
    m_autoRerunLimit=limit;
  }

  public int getAutoRerunCount() {
    return  m_autoRerunCount;
  }

  public void setAutoRerunCount(int count) {
    m_autoRerunCount=count;
  }

}
