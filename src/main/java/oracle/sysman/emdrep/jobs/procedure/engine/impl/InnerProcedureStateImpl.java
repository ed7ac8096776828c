package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.ExecutionIncidentException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.EmbeddedStep;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.VariableImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.CopyConfigDataVisitor;

/**
 * State of an embedded procedure step. It submits or restarts a nested execution, mirrors that
 * execution's status on this step, and forwards user actions to it.
 */
public class InnerProcedureStateImpl extends BaseStateImpl {
  
  private static final Logger s_log = Logger.getLogger(InnerProcedureStateImpl.class);
  private static final String VARIABLE = "variable";
  private static final String PROPERTY = "property";
  private static final String CRED_USAGE = "credUsage";
  private static final String TARGET_LIST = "targetList";
  private static final String TARGET_BIND = "${target}";
  

  
  protected String m_embeddedExecutionGUID;
  
  
  protected String m_embeddedProcedureName; 
  
  protected String m_Desc; 
  protected int m_embeddedExecutionStatus = -1;

  /**
   * Create an InnerProcedureStateImpl without a step
   * 
   * @param parent the parent
   * @param ctx the execution context
   */
  public InnerProcedureStateImpl(BaseStateImpl parent, ExecutionContextImpl ctx ) {
    super(parent, ctx);
  }
  protected String getResolvedProcedureName(EmbeddedStep procStep, ExecutionContextImpl ctx ) throws ParameterEvaluationException, EvaluationException {
    return procStep.getResolvedProcedureName(ctx);
  }
  private InnerProcedureStateImpl(EmbeddedStep procStep, BaseStateImpl parent, ExecutionContextImpl ctx,
    String embeddedExecutionGUID, int embeddedExecutionStatus){
    super(parent, ctx);
    setStep((StepImpl) procStep);

    try
    {
      // If the name cannot be resolved, it is only logged at fine level and
      // m_embeddedProcedureName stays null.
      m_embeddedProcedureName = getResolvedProcedureName(procStep, ctx);
    }
    catch(EvaluationException ee)
    {
      if(s_log.isFineEnabled())
        s_log.fine("Error evaluating the condition expression.", ee);
    }
    catch(ParameterEvaluationException pee)
    {
      if(s_log.isFineEnabled())
        s_log.fine("Error evaluating procedure name expression.",pee);
    }
    
    
    m_embeddedExecutionGUID = embeddedExecutionGUID;
    // Runs after the GUID assignment above so the status can stick. The public constructor passes
    // a null GUID, which leaves the status at -1.
    setEmbeddedExecutionStatus(embeddedExecutionStatus);
  }
  
  /**
   * create an InnerProcedureStateImpl for a given Step
   *  
   * @param procStep the EmbeddedStep
   * @param ctx the execution context
   */
  public InnerProcedureStateImpl(EmbeddedStep procStep, BaseStateImpl parent, ExecutionContextImpl ctx ) {
    this(procStep, parent, ctx, null, -1);
  }

  

  protected void initStatus(StatusCode status) {
    super.initStatus(status);
    // A null status leaves the embedded status untouched.
    if(status != null) setEmbeddedExecutionStatus(status.getCode());
  }

  /**
   * for updating embedded execution GUID      
   * used to updating embedded execution GUID on (re)summiting the 
   * embedded execution 
   * @param embeddedExecutionGUID guid for the embedded (sub) execution
   */
  public void setEmbeddedExecutionGUID(String embeddedExecutionGUID){
    m_embeddedExecutionGUID = embeddedExecutionGUID;    
  }
  
  /**
   * get the type of this state
   * @return the type of this state
   */
  public int getStateType() {
    return 8;
  }

  /**
   * Sets the StatusCode of this step
   * @param s the StatusCode to set
   * @param notify flag indicating whether to fire a state change event
   * @return true if the status was changed
   */
  public boolean setStatusCode(StatusCode s, boolean notify) {
    boolean isStatusChanged = super.setStatusCode(s, notify);
    // The embedded status is mirrored only when the status actually changed.
    if(isStatusChanged) setEmbeddedExecutionStatus(s.getCode());
    return isStatusChanged;
  }

  /**
   * get the execution status code
   * @return execution status code
   */
  public int getEmbeddedExecutionStatus() {
    return m_embeddedExecutionStatus;
  }

  /**
   * set the execution status code
   * @param status the execution status code
   */
  public void setEmbeddedExecutionStatus(int status) {
    
    // The embedded status is recorded only once an embedded execution GUID is known. Until then
    // every call is ignored and the value stays -1, so callers must set the GUID first.
    if(m_embeddedExecutionGUID != null)
      m_embeddedExecutionStatus = status;
    
  
  }  
  
  /**
   * Receive and dispatch the events sent to this step.  Execution status updates and user
   * actions addressed to this state are processed; all other events are discarded.
   * 
   * @param evt the event.
   */
  public void receiveEvent(StateEvent evt) {
    log(Level.CONFIG,"Receive Event: " + evt);

    // Only events addressed to this state's GUID are handled. Events with a null state GUID are
    // discarded.
    if (evt.getStateGUID()!= null && evt.getStateGUID().equals(getGUID()))
    {
      if (evt instanceof ExecutionStatusUpdateEvent)
      {      
        processExecutionStatusUpdateEvent((ExecutionStatusUpdateEvent)evt);
      }
      else if (evt instanceof UserActionEvent) 
      {
        receiveUserActionEvent((UserActionEvent)evt);
      }
      else
      {
        log(Level.CONFIG,"[InnerProcedureStateImpl] Discarding event: " + evt);
      }
    }
    else
    {
      log(Level.CONFIG,"State GUID: " + evt.getStateGUID() + " does not match, discarding event: " + evt);
    }
    
  }
  
  /**
   * Process an UserActionEvent.
   * 
   * @param evt the event.
   */
  protected void receiveUserActionEvent(UserActionEvent evt)
  {
    try 
    {
      ProcedureExecutionImpl embeddedExec = PAFDataSource.instance().
        getInstanceByExec(getEmbeddedExecutionGUID());
      boolean eventProcessed = false;
      // Abort is checked before the status checks and depends only on canBeAborted. Pause applies
      // only while running, resume only while paused, and retry only after failure.
      if(ReasonCode.USER_ABORTED.equals(evt.getCode()))
      {
        if(canBeAborted())
        {
          embeddedExec.abort();
          eventProcessed = true;
          setStatusCode(StatusCode.ABORTED);
          try
          {
          save();
          } catch(SQLException sqe)
          {
            handleSaveException(sqe);
            // After a failed save the discard log below is skipped; the event was already acted
            // on.
            return;
          }
          
        } 
      }
      else if(isStatusRunning())
      {
        if(evt.getCode().equals(ReasonCode.USER_PAUSED))
        {
          embeddedExec.pause();
          eventProcessed = true;
        } 
      }
      else if(StatusCode.PAUSED.equals(getStatusCode()))
      {
        if(evt.getCode().equals(ReasonCode.USER_RESUME))
        {
          embeddedExec.resume();
          eventProcessed = true;
        }
      }
      else if(isStatusFailed())
      {
        if(evt.getCode().equals(ReasonCode.USER_RETRY))
        {
          try
          { 
            StepImpl step = getStep();
            ExecutionContextImpl execStateImpl = (ExecutionContextImpl)getExecutionContext().clone();
            // On retry the step condition is evaluated again against a clone of the context. If it
            // is false, the step is skipped rather than retried, and the event is also logged as
            // discarded.
            if(step.hasCondition() && !step.isConditionTrue(execStateImpl, this)) 
              skipConditionStep();
            else
            {
              embeddedExec.retry();
              eventProcessed = true;
            }
          } 
          catch(EvaluationException ee)
          {
            // A condition that cannot be evaluated is turned into a condition-failure event
            // instead of a retry.
            StateEvent newEvt = processConditionFail(ee);
            processEvent(newEvt);
          }         
        }
      }
      if(!eventProcessed)
        log(Level.CONFIG, "[" + this +"] Discarding user action event: " + evt);
    }
    catch( SQLException e){
      log(Level.CONFIG, "[InnerProcedureStateImpl] Caught exception" +
        "while handling event " + evt + " : " + e.getMessage());
    }
  }
  
  /**
   * Process an ExecuionStatusUpdateEvent event.  Attempts to set the new StatuCode and if success,
   * updates the step and fires a StatusUpdateEvent.  If the StatusCode indicates a step
   * completion or failure, the corresponding event is fired instead.
   * 
   * @param evt
   */
  protected void processExecutionStatusUpdateEvent(ExecutionStatusUpdateEvent evt){
    StateEvent newEvt = null;
    
    StatusCode newStatus = evt.getStatus();
    
    // SCHEDULED updates are ignored, and so are updates that do not change the status, such as
    // duplicates. Only an actual change is saved and dispatched.
    if(StatusCode.SCHEDULED != newStatus && setStatusCode(newStatus))
    {
      try 
      {
        // The reason code is saved before any follow-up event is dispatched, so the stored state
        // matches what listeners see.
        setReasonCode(evt.getCode());  
        save();
        
        if(StatusCode.COMPLETED == newStatus)
        {
          newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_SUCCEEDED);
        }
        else if(StatusCode.COMPLETED_WITH_ERROR == newStatus)
        {
          newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.CONTINUE_ON_ERROR);
        }
        else if(StatusCode.FAILED == newStatus)
        {   
          // A failed embedded execution fails this step only under stop-on-error.
          // Continue-on-error and skip-target complete the step, and that reason code is saved
          // again.
          ErrorMode errMode = handleRunTimeErrorMode();
          if(errMode.equals(ErrorMode.CONTINUE_ON_ERROR)){
            log(Level.CONFIG,"error mode contiue on error.  Firing step complete event");
            setReasonCode(ReasonCode.CONTINUE_ON_ERROR);
            save();
            newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.CONTINUE_ON_ERROR);   
          }
          else if (errMode.equals(ErrorMode.SKIP_TARGET)){
            log(Level.CONFIG,"Error mode skip target. Firing step complete event");
            setReasonCode(ReasonCode.SKIP_TARGET);
            save();
            newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.SKIP_TARGET); 
          }
          else{
            log(Level.CONFIG,"error mode stop on error.");
            newEvt = new StepFailedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_FAILED);
          }
        }
        else
        {
          newEvt = new StatusUpdateEvent(getExecutionGUID(), getGUID(), evt.getCode(), newStatus);
        }
        processEventDefault(newEvt);
      }
      catch(SQLException se)
      {
        handleSaveException(se);
      }         
    }
    else
    {
      log(Level.CONFIG,"Ignoring status update " + evt);
    }
  }

  /**
   * Execute this InnerProcedureStep as an embedded DP.
   */
  public void execute(){
    
    execute(false);
  }
    
  public void execute(boolean retry){
    try{
      ProcedureExecutionImpl embeddedExecution =null;
      try{

      log(Level.CONFIG,"Executing Step");

      // A known GUID means an embedded execution was already submitted. It is restarted by sending
      // a retry event to its procedure state, and no new execution is scheduled.
      if(m_embeddedExecutionGUID != null){
        setEmbeddedExecutionStatus(1); 
        setStatusCode(StatusCode.RUNNING);
        setReasonCode(null);
        save();
        // On retry the RUNNING status is announced at once, before the embedded execution is told
        // to retry.
        if(retry){
          log(Level.CONFIG,"Firing status update event");
          StatusUpdateEvent sEvent = new StatusUpdateEvent(getExecutionGUID(), getGUID(),
              ReasonCode.UNKNOWN,getStatusCode());
          processEvent(sEvent);
        }
        log(Level.CONFIG,"restarting embedded execution for state: "
            + this + " with execution id: " +m_embeddedExecutionGUID);
        
        embeddedExecution = PAFDataSource.instance().getInstanceByExec(m_embeddedExecutionGUID);
        UserActionEvent retryEvent = 
          UserActionEvent.createRetryEvent(this.m_embeddedExecutionGUID,embeddedExecution.getProcedureState().getGUID()) ;
        embeddedExecution.receiveEvent(retryEvent);
      }
      else{
        // The nested execution is scheduled with a clone of this state's execution context.
        ExecutionContextImpl ctx = (ExecutionContextImpl)getExecutionContext().clone();
        ProcedureExecutionImpl exec = ctx.getExecution();
        ExecutionDataImpl parent = exec.getExecutionData();

        embeddedExecution = submitEmbeddedExecution(ctx);
        // The child execution data is registered in the parent execution data under this state's
        // GUID.
        setEmbeddedExecutionData(parent,embeddedExecution.getExecutionData());
        // The GUID is stored before postSubmission so the hook and later status updates see the
        // new execution.
        m_embeddedExecutionGUID = embeddedExecution.getExecutionGUID(); 
        postSubmission(embeddedExecution); 
      }
      
        // Both paths end here. The RUNNING update is dispatched before the final save.
        setStatusCode(StatusCode.RUNNING);
        setReasonCode(null);
        setEmbeddedExecutionStatus(1);
        StateEvent newEvt =
          new StatusUpdateEvent(getExecutionGUID(), getGUID(), ReasonCode.UNKNOWN, StatusCode.RUNNING);
        processEventDefault(newEvt);
        save();
        
      log(Level.CONFIG,"Embedded execution submitted successfully with id: " +m_embeddedExecutionGUID);
      }
      catch(Exception e){
        log(Level.SEVERE, "Failed to submit the embedded execution.", e);
        ExecutionIncidentException eie = new ExecutionIncidentException(e.getMessage(), e);
        eie.setExecutionGUID(getExecutionGUID());
        setStatusCode(StatusCode.FAILED);
        ReasonCode rCode = ReasonCode.createStepFailedReasonCode("PA_ERROR_SUBMITTING_EMBEDDED_EXECUTION", null, eie);
        setReasonCode(rCode);
        save();
        StepFailedEvent sEvent = new StepFailedEvent(getExecutionGUID(), getGUID(),rCode, "Failed to submit the embedded execution.", e);
        processEventDefault(sEvent);
      }
               
      
    }
    catch(SQLException sqe){
      handleSaveException(sqe);
    }
  }

  /**
   * A null status code counts as neither running nor failed.
   */
  protected boolean isStatusRunningOrFailed() {
    if(getStatusCode() != null)
      return getStatusCode().equals(StatusCode.RUNNING) ||
            getStatusCode().equals(StatusCode.FAILED);
    return false;
  }
  protected boolean isStatusFailed() {
    if(getStatusCode() != null)
      return getStatusCode().equals(StatusCode.FAILED);
    return false;
  }

  /**
   * return the string representation of this state, including the step name and GUID.
   * @return the string representation of this state.
   */

  public String toString() {
      String name = getClassName() + " [Step Name: " + m_step.getName() + " GUID: "
        + getGUID() +"]";
      return name;

  }

  

  
  /**
   * To submit the Embedded execution
   * @throws SQLException 
   * @throws IOException 
   */
  private ProcedureExecutionImpl submitEmbeddedExecution(ExecutionContextImpl ctx) throws SQLException, IOException, ParameterEvaluationException{
    return ProcedureExecutionImpl.scheduleNestedExecution(this,ctx);
  }
  /**
   * @param parent the execution data of the parent execution
   * @param child the execution data of the embedded execution
   */
  private void setEmbeddedExecutionData(ExecutionDataImpl parent,ExecutionDataImpl child){
    parent.setInnerConfigData(getGUID(),child);
  }
  
  public ExecutionData getEmbeddedExecutionData() throws ParameterEvaluationException{
    ExecutionContextImpl ec = getExecutionContext();
    ProcedureExecutionImpl exec = ec.getExecution();
    ConfigDataImpl configData = exec.getSubmissionData(); 
    // Makes sure the submission data carries its procedure before inner data is read from it.
    if(configData.getProcedure() == null)
      configData.setProcedure(exec.getProcedure());

    s_log.fine("Getting ExecutionData for embeded DP",null);
    String embeddedProcName = m_step.getName();
    // Inner config data is looked up by the step name, not by the resolved procedure name.
    ConfigDataImpl embeddedConfData = (ConfigDataImpl)configData.getInnerConfigData(embeddedProcName);
    // Rebuild the embedded config data against the latest version of its procedure
    if(embeddedConfData!=null && embeddedConfData.getProcedure()!=null)
    {
      try
      {
        Procedure latestProcedure = PAFDataSource.instance().getLatestProcedure(embeddedConfData.getProcedure().getGUID());
        if(latestProcedure != null)
        {
          s_log.fine("Creating new ExecutionData for embeded DP");        
          
          ProcedureManager procMgr = 
            ProcedureManagerFactory.instance(PAFDepot.instance().getRepoConnection()).getManager();
          
          ConfigDataImpl newConfigData = (ConfigDataImpl)procMgr.createConfigData(latestProcedure);
          
          CopyConfigDataVisitor copyCDVisitor = new CopyConfigDataVisitor(newConfigData, false);
          DepthFirstSearch dfs = new DepthFirstSearch();
          
          dfs.run(embeddedConfData,copyCDVisitor);
          embeddedConfData = newConfigData;
          configData.getInnerConfigData().put(embeddedProcName,newConfigData);      
        }
      }
      catch(SQLException e)
      {
        if(s_log.isFineEnabled())
          s_log.fine("Error while loading latest procedure.",e);          
      }
      
    }

    ExecutionDataImpl embeddedExecData = new ExecutionDataImpl(embeddedConfData);
    try
    {
      // All bindings share one try block. The first failing binding stops the rest, but the partly
      // bound data is still returned.
      for(BindingStepImpl.Binding binding : ((ProcedureStepImpl)m_step).getBindings().values())
      {
        handleBinding(embeddedExecData, binding);
      }
    }
    catch (Exception e) 
    {
      if(s_log.isFineEnabled())
        s_log.fine("Error creating bindings for embedded submission.",e);
    }
    
    return embeddedExecData;
  }

  private void handleBinding(ConfigDataImpl resConfData, BindingStepImpl.Binding binding)
  {
    // resConfData is the config data to which the clone of the binding values will go
    // Variable bindings (also when no type is given) and target list bindings are handled; other types are ignored
    String type = binding.getType();
    // A binding with no type is treated as a variable binding. Types other than variable and
    // targetList are ignored.
    if (VARIABLE.equals(type) || type==null)
    {
      handleVariableBinding(resConfData,binding);
    }
    else if (TARGET_LIST.equals(type))
    {
      handleTargetListBinding(resConfData,binding);
    }
  }

  private void handleVariableBinding(ConfigDataImpl resConfData,BindingStepImpl.Binding binding)
  {
   String key = binding.getKey();
   String value = binding.getValue();
   VariableImpl iVar = (VariableImpl)resConfData.getVar(key);
   // A binding whose key names no variable in the embedded config data is ignored.
   if(iVar==null)
     return;
   iVar.setBaseName(key);
    try
    {
      Object resObj = ExpressionManager.instance().eval(value, getExecutionContext(), true, false, true);

      ValueObject valObj = null;
      if(resObj instanceof ValueObject)
      {
        try
        {
          // Scalar, list and map results are cloned and renamed to the binding key, so the
          // embedded data does not hold them; other value objects are bound as evaluated.
          if (resObj instanceof ScalarDataImpl)
          {
            valObj = (ValueObject)((ScalarDataImpl)resObj).clone();
            ((ScalarDataImpl)valObj).setBaseName(key);
          }
          else if (resObj instanceof ListDataImpl)
          {
            valObj = (ValueObject)((ListDataImpl)resObj).clone();
            ((ListDataImpl)valObj).setBaseName(key);
          }
          else if (resObj instanceof SimpleMapImpl)
          {
            valObj = (ValueObject)((SimpleMapImpl)resObj).clone();
            ((SimpleMapImpl)valObj).setBaseName(key);
          }
          else
          {
            valObj = (ValueObject)resObj;
          }
          iVar.setValue(valObj);
        }
        catch (LockedVariableException e)
        {
          log(Level.FINE, "Issue while resolving Mapping:" + value, e );
        }

        // For value objects the entry is stored even when the variable is locked. For strings
        // below, a locked variable also skips the put.
        resConfData.put(key,valObj);
      }
      else if(resObj instanceof String)
      {
        try{
          valObj = new ScalarDataImpl((String)resObj);
          iVar.setValue(valObj);
          resConfData.put(key, valObj);
        }
        catch(LockedVariableException lve)
        {
          log(Level.FINE, "Issue while resolving Mapping:" + value, lve );
        }
        iVar.setBaseName(key);
      }
      else
      {
        // Results that are neither a ValueObject nor a String leave the variable without a bound
        // value.
        log(Level.CONFIG, "Discarding the binding '"+value +"' for " +key +" because the resolved object is not of expected type");
      }
    }
    catch (EvaluationException ee)
    {
      log(Level.FINE, "Issue while resolving Mapping:" + value, ee );
    }
  }

  private void handleTargetListBinding(ConfigDataImpl resConfData, BindingStepImpl.Binding binding)
  {
    String key = binding.getKey();
    String value = binding.getValue(); // target list expression
    List<String[]> paramMappings = binding.getParameterMappings();

    TargetListImpl oTL = null;
    TargetListImpl iTL =(TargetListImpl)resConfData.getTargetList(key);
                         

    // The literal ${target} means the target list already configured for the embedded procedure is
    // kept as is.
    if(TARGET_BIND.equals(value)){

      return; //Nothing to do; the earlier configured target list is retained.
    }
    try
    {
      // The expression result is cast to TargetListImpl. A ClassCastException is not caught here
      // and ends the binding loop in getEmbeddedExecutionData.
      oTL = (TargetListImpl)ExpressionManager.instance().eval(value, getExecutionContext(), true, false);
    }
    catch (EvaluationException e)
    {
      // not able to bind the target list
      log(Level.FINE, "Issue while resolving TargetList Binding Expression: " + value, e);
      return;
    }
    Iterator<String[]> mapItr = paramMappings.iterator();
    List<String[]> credMapping = null;
    List<String[]> propMapping = null;
    // Each mapping is {key, value, type}. Only property and credUsage entries are kept, reordered
    // as {target name, source name}. A list stays null when no mapping of its kind exists, and
    // null means nothing of that kind is copied.
    while(mapItr.hasNext())
    {
      // mapping would have 3 elements, namely, key, value, and type.
      // and whether it's CREDENTIALS (or credUsage) or PROPERTY that needs to be mapped from source to target
      String[] mapping = mapItr.next();
      if(PROPERTY.equals(mapping[2]))
      {
        if(propMapping == null)
          propMapping = new ArrayList<String[]>();

        // Mapping string should have target property at index 0, and source property at index 1
        String[] propMap = new String[2];
        propMap[0] = mapping[0];
        propMap[1] = mapping[1];
        propMapping.add(propMap);
      }
      else if(CRED_USAGE.equals(mapping[2]))
      {
        if(credMapping == null)
          credMapping = new ArrayList<String[]>();

        // Mapping string should have target credential usage at index 0, and source credential usage at index 1
        String[] credMap = new String[2];
        credMap[0] = mapping[0];
        credMap[1] = mapping[1];
        credMapping.add(credMap);
      }
    }

    copyTargetList(oTL, iTL, credMapping, propMapping);
    resConfData.put(key, iTL);
    resConfData.setTargetList(iTL);
    resConfData.set(key, iTL);
  }
  /**
   * Copies the targets from the source targetList to the target targetList, along with the
   * mapped properties and credentials.
   *  
   * @param oTL source targetList
   * @param iTL target targetList
   * @param credMapping source cred usage and target cred usage mapping
   * @param propMapping source property and target property mapping
   */
  private void copyTargetList(TargetListImpl oTL, TargetListImpl iTL, List<String[]> credMapping, List<String[]> propMapping)
  {
    // Source targets are appended to iTL. Targets already in iTL are not removed here.
    Iterator<Target> tItr = oTL.getValues().iterator();
    while(tItr.hasNext())
    {
      TargetImpl oTgt = (TargetImpl)tItr.next();
      TargetImpl iTgt = (TargetImpl)iTL.createTarget();
      iTgt.setName(oTgt.getName());
      iTgt.setType(oTgt.getType());
      iTgt.setLocked(oTgt.isLocked());
      // Only name, type and locked flag are copied directly. Credentials and properties are
      // carried over only when a mapping names them.
      handleTargetMapping(iTgt, oTgt, credMapping, propMapping);
      iTL.add(iTgt);
    }
  }
  
  /**
   * Copies the target and maps the source credentials, target credentials, and properties
   * appropriately
   * 
   * @param iTgt the copy of target
   * @param oTgt the original target
   * @param credMapping usage mapping
   * @param propMapping property mapping
   */
  private void handleTargetMapping(TargetImpl iTgt, TargetImpl oTgt, List<String[]> credMapping, List<String[]> propMapping)
  {
    
    Map<String, EMCredentialReference> oCreds = oTgt.getCredentials();
 
    //add/copy only mapped/new credentials (names of the source and the target may be different)
    if(credMapping != null)
    {
      Iterator<String[]> credMapItr = credMapping.iterator();
      while(credMapItr.hasNext())
      {
        // cred index 0 is target usage and cred index 1 is source usage
        String[] credMap = credMapItr.next();
        EMCredentialReference cred = oCreds.get(credMap[1]);
        try
        {
          // we overwrite existing credential with the one that is being configured by this binding.
          iTgt.addCredential(credMap[0], cred);
        }
        catch(CredentialException ce)
        {
          // A failure to copy a credential is only logged and does not stop the binding.
          if(s_log.isFineEnabled())
            s_log.fine("Error adding credential.",ce);
        }
      } 
    }

    // If there is any property binding configured, copy them as per the binding
    if(propMapping != null)
    {
      Iterator<String[]> propMapItr = propMapping.iterator();
      while(propMapItr.hasNext())
      {
        String[] propMap = propMapItr.next();
        try
        {
          // A source property that is absent is skipped, so the copy has no value under the mapped
          // name.
          if (oTgt.getProperty(propMap[1]) == null)
             continue;
          // A clone is stored so the copied target does not share the property object with the
          // source target.
          BaseDataImpl prop =(BaseDataImpl)((BaseDataImpl)oTgt.getProperty(propMap[1])).clone();
          iTgt.setProperty(propMap[0], (ValueObject)prop);
        }
        catch (LockedVariableException e)
        {
          log(Level.FINE, "Issue while resolving property binding", e);
        }
      }
    }
  }
  /**
   * @return Returns the embeddedExecutionGUID.
   */
  public String getEmbeddedExecutionGUID()
  {
    return m_embeddedExecutionGUID;
  }
  
  /**
   * Empty hook called after a new embedded execution has been submitted and its GUID recorded.
   */
  protected void postSubmission(ProcedureExecutionImpl nestedExec){
    
  }
}
