/*
 * Drives a container state through its child steps one at a time. execute() starts the first
 * enabled step. Each child's completion event then leads processStepCompletedEvent to the next
 * enabled step, using a next-step map built from the container's element order. When no step
 * remains, the container works out its own final status and sends a completion event upward.
 * receiveEvent drops events from other executions, handles user actions (resume, retry, abort,
 * stop all, pause) and forwards anything else to the current child. processEvent only acts on
 * events whose state GUID matches the current child, and status changes are saved before events
 * are propagated.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.ContainerElement;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

public abstract class ContainerStateImpl extends BaseStateImpl {
   /**
    * Index given to the next child state that executeStep creates, then incremented; execute()
    * resets it to 0.
    */
   protected int                m_currentStateIndex = 0;
   protected ContainerElement   m_container;
   /**
    * GUID of the step whose child state was added last; getNextStep uses it as the key to find the
    * step that follows.
    */
   protected String             m_currentStepGUID;
   /**
    * Incoming events are matched against this GUID in processEvent, so it must name the child held
    * in m_currentState.
    */
   protected String             m_currentStateGUID;
   protected BaseStateImpl      m_currentState;
   /**
    * Maps each step GUID to the GUID of the step after it in container order; the last step has no
    * entry, which is how the end of the sequence is detected.
    */
   protected Map<String,String> m_nextSteps = new HashMap<String, String>();
   /**
    * Child states in the order they were created, one added per executed step.
    */
   protected List<StepState>    m_childStates = new ArrayList<StepState>();
   
   /**
    * Set by executeStep when errorMode evaluation fails for a job producer or inner procedure
    * state, so that child is marked FAILED instead of being executed.
    */
   private boolean 		    initErrorModeFail = false;
  
   public ContainerStateImpl(ContainerElement container, BaseStateImpl parent, ExecutionContextImpl ec) {
      super(parent, ec);
      initialize(container);
   }
   
   /**
    * With a null container the next-step map stays empty, so getNextStep finds no successor for
    * any step.
    */
   protected final void initialize(ContainerElement container){
      setContainer(container);
      if (container != null){
         m_nextSteps = buildNextSteps();
      }
   }

   /**
    * Only a container that is also a StepImpl becomes this state's step.
    */
   public void setContainer (ContainerElement c){
      m_container = c;
      if (c instanceof StepImpl) setStep((StepImpl)c);
   }

   public java.util.Iterator elements(){
      return m_childStates.iterator();
   }
   
   /**
    * Linear scan over the child states in creation order; returns the first one whose GUID
    * matches, or null.
    */
   public BaseStateImpl getChildState(String guid){
      Iterator<StepState> it = m_childStates.iterator();
      while(it.hasNext()){
         StepState state = it.next();
         if (LangUtil.nonNullEquals(guid, state.getGUID())){
            return (BaseStateImpl)state;
         }
      }
      return null;
   }
   
   @Override
   public String getCurrentStateGUID(){
      return m_currentStateGUID;
   }
   
   public void setCurrentStateGUID(String guid){
      m_currentStateGUID = guid;
   }
   
   public BaseStateImpl getCurrentState(){
      return m_currentState;
   }
   
   public void setCurrentState(BaseStateImpl state){
      m_currentState = state;
   }
   
   public int getCurrentStateIndex(){
      return m_currentStateIndex;
   }
   
   public void setCurrentStateIndex(int idx){
      m_currentStateIndex = idx;
   }
   
   @Override
   public void processEvent(StateEvent evt) {
      Logger log = getLogger();
      if (evt.getStateGUID() != null && evt.getStateGUID().equals( getCurrentStateGUID())) {
         if (log.isConfigEnabled()) {
            log.config("Processing event " + evt);
         }
         if (evt instanceof StepCompletedEvent) {
            processStepCompletedEvent((StepCompletedEvent) evt);
         } else if (evt instanceof StatusUpdateEvent) {
            processStatusUpdateEvent((StatusUpdateEvent) evt);
         } else if (evt instanceof StepFailedEvent) {
            StatusUpdateEvent sEvent = new StatusUpdateEvent(evt.getExecutionGUID(), evt.getStateGUID(), evt.getCode(), StatusCode.FAILED);
            processEvent(sEvent);
         } else {
            if (log.isConfigEnabled()) {
               log.config("Discarding event: " + evt);
            }
         }
      } else {
         if (log.isConfigEnabled()) {
            log.config("Current state guid : " + getCurrentStateGUID() + " mismatch, discarding event: " + evt);
         }
      }
   }

   /**
    * A COMPLETED or RUNNING child status keeps this container RUNNING, because one child finishing
    * doesn't finish the container; any other status, such as FAILED, is taken over as it is. When
    * updateStatus() is false the event is only logged.
    */
   protected void processStatusUpdateEvent(StatusUpdateEvent evt) {
      try {
         Logger log = getLogger();
         if (updateStatus()) {
            StatusCode sc = LangUtil.isIn(evt.getStatus(), new StatusCode[] { StatusCode.COMPLETED, StatusCode.RUNNING }) ? StatusCode.RUNNING : evt.getStatus();
            if (log.isConfigEnabled()) {
               log.config("Setting status to : " + sc);
            }
            setStatusAndNotifyIfRoot(sc);
            save(false);
            log.config("Firing status update event to parent.");
            // The update sent upward carries this container's own GUID and its new status, not the
            // child's.
            StatusUpdateEvent sEvent = new StatusUpdateEvent(getExecutionGUID(), getGUID(), evt.getCode(), getStatusCode());
            processEventDefault(sEvent);
         } else {
            if (log.isConfigEnabled()) {
               log.config("CurrentStatus: " + getStatusCode() + " discarding event: " + evt);
            }
         }
      } catch (SQLException sqe) {
         handleSaveException(sqe,true);
      }
   }

   /**
    * Runs when the current child finishes. It either ends a skipped target, starts the next
    * enabled step, or completes the container when no step is left.
    */
   protected void processStepCompletedEvent(StepCompletedEvent evt) {
      try {
         Logger log = getLogger();
         // A container that isn't running is first set back to RUNNING through a COMPLETED status
         // update, if updateStatus() allows it.
         if (!isStatusRunning()) {
            StatusUpdateEvent sEvent = new StatusUpdateEvent(evt.getExecutionGUID(), evt.getStateGUID(), evt.getCode(), StatusCode.COMPLETED);
            processStatusUpdateEvent(sEvent);
         }

         // A target state that receives SKIP_TARGET ends at once as SKIPPED, without running its
         // remaining steps.
         if (this instanceof TargetStateImpl && evt.getCode().equals(ReasonCode.SKIP_TARGET)) {
            log.config("Skipping target state");
            setStatus(StatusCode.SKIPPED, evt.getCode());
            save();
            log.config("Firing step complete event");
            processEventDefault(getStepCompletedEvent());
         } else {
            // Walks the next-step map from the step just finished, passing over disabled steps;
            // with steps A, B (disabled) and C, finishing A leads to C.
            StepImpl next = getNextStep(m_currentStepGUID);
            while (next != null && !next.isEnabled()) {
               next = getNextStep(next.getGUID());
            }
            if (next != null) {
               log.config("Executing next step.");
               executeStep(next);
            } else {
               // A PAUSED container doesn't complete here. Otherwise the result is
               // COMPLETED_WITH_ERROR if any child completed with error, SKIPPED if this is a
               // target state whose children were all skipped, and COMPLETED in every other case.
               if (getStatusCode() != StatusCode.PAUSED) {
                  StatusCode newStatus = StatusCode.COMPLETED;
                  if (isAnyChildCompletedWithError()) {
                     newStatus = StatusCode.COMPLETED_WITH_ERROR;
                  } else {
                     if (this instanceof TargetStateImpl && isAllChildSkipped())
                        newStatus = StatusCode.SKIPPED;
                  }
                  setStatusAndNotifyIfRoot(newStatus);
                  save();
                  log.config("Completed state. Fire step complete event.");
                  processEventDefault(getStepCompletedEvent());
               }
            }
         }
      } catch (SQLException sqe) {
         handleSaveException(sqe);
      }
   }
   
   @Override
   public void receiveEvent(StateEvent evt) {
      Logger log = getLogger();
      log.entering("ContainerStateImpl","receiveEvent",new Object[]{evt});
      if (!isEventOfThisExec(evt)){
         if (log.isConfigEnabled()){
            log.config("Instance guid: " + getExecutionGUID() + " does not match, discarding event: " + evt);
         }
         return;
      }
      if (evt instanceof UserActionEvent) {
         receiveUserActionEvent((UserActionEvent)evt);
      } else {
         passEventToCurrentState(evt, false);
      }
   }
   
   /**
    * When changeStateGUID is true, the event is re-addressed to the current child's GUID before
    * delivery. With no current child, the event is logged and dropped.
    */
   private void passEventToCurrentState(StateEvent evt, boolean changeStateGUID){
      BaseStateImpl curState = getCurrentState();
      if (curState != null){
         if (changeStateGUID) {
            evt.setStateGUID(getCurrentStateGUID());
         }
         curState.receiveEvent(evt);
      } else{
         if (getLogger().isConfigEnabled()){
            getLogger().config("Current state is null. Discarding event: " + evt);
         }
      }
   }
   
   protected void receiveUserActionEvent(UserActionEvent evt) {
      try {
         // Resume only acts on a PAUSED container. After saving RUNNING, it resumes a paused
         // child. For a child that finished during the pause, it replays what that child would
         // have sent: a completion event for COMPLETED, or a FAILED update for FAILED.
         if (evt.getCode().equals(ReasonCode.USER_RESUME)) {
            if (isInStatus(StatusCode.PAUSED)) {
               setStatusCode(StatusCode.RUNNING);
               save();
               if (getCurrentState() != null){
                  StatusCode sc = getCurrentState().getStatusCode();
                  if (StatusCode.PAUSED.equals(sc)){
                     passEventToCurrentState(evt, true);
                  }else if (StatusCode.COMPLETED.equals(sc)){
                     processEvent(getStepCompletedEvent(getCurrentStateGUID()));                     
                  }else if (StatusCode.FAILED.equals(sc)){
                     StatusUpdateEvent newEvt = new StatusUpdateEvent(getExecutionGUID(),getCurrentStateGUID(),
                                                                      getCurrentState().getReasonCode(),StatusCode.FAILED);
                     processEvent(newEvt);
                  }
               }
            }
         }else if(evt.getCode().equals(ReasonCode.USER_RETRY) && evt.getStateGUID().equals(getGUID())){
            if (isInStatus(StatusCode.FAILED)) {
               setStatus(StatusCode.RUNNING, null);
               save();
            }
            passEventToCurrentState(evt, true);
         }else if (LangUtil.nonNullEquals(evt.getCode(), ReasonCode.USER_ABORTED)) {
            // Only the root (no parent) aborts the whole job. Every level marks itself ABORTED,
            // saves, and forwards the abort to its current child, so the abort travels down the
            // tree.
            if (canBeAborted()){
               if (getParent() == null){
                  getProcedureExecution().abortJob();
               }
               setStatusAndNotifyIfRoot(StatusCode.ABORTED);
               save();
               passEventToCurrentState(evt, true);
            }
         }else if (LangUtil.nonNullEquals(evt.getCode(), ReasonCode.USER_STOP_ALL_EXECUTIONS)) {
           // Works like abort, but the root first flags the execution to stop all future
           // executions. It also stops, through the data source, all executions with this
           // procedure execution's name and creator.
           if (canBeAborted()){
              if (getParent() == null){
            	  getProcedureExecution().setStopAllFutureExecutions(true);
                  PAFDataSource.instance().stopAllExecutions(getProcedureExecution().getName(),
                		  										 getProcedureExecution().getCreatedBy());
                  getProcedureExecution().abortJob();
              }
              setStatusAndNotifyIfRoot(StatusCode.ABORTED);
              save();
              passEventToCurrentState(evt, true);
           }
         }else if(LangUtil.nonNullEquals(evt.getCode(), ReasonCode.USER_PAUSED)){
            // Only a RUNNING or ACTION_REQUIRED container pauses; the pause is then forwarded to
            // its current child.
            if (getStatusCode().equals(StatusCode.RUNNING) || getStatusCode().equals(StatusCode.ACTION_REQUIRED)){
               setStatusAndNotifyIfRoot(StatusCode.PAUSED);
               save();
               passEventToCurrentState(evt, true);
            }
         }
         else{
            passEventToCurrentState(evt, false);
         }
      } catch (SQLException sqe){
         handleSaveException(sqe);
      }
   }
      
   /**
    * Returns null when guid is the last step or has no entry in the map.
    */
   private StepImpl getNextStep(String guid){
      String next = m_nextSteps.get(guid);
      if (next != null){
         return (StepImpl)m_container.getChild(next);
      }
      return null;
   }
   
   @Override
   public void execute() {
      Logger log = getLogger();
      log.entering("ContainerStateImpl", "execute");
      try {
         m_currentStateIndex = 0;
         setStatusAndNotifyIfRoot(StatusCode.RUNNING);
         save();
         StepImpl execStep = null;
         for (Object s : m_container.getElements()) {
            StepImpl step = (StepImpl) s;
            if (step.isEnabled()){
               execStep = step;
               executeStep(step);
               break;
            }
         }
         if (execStep == null) {
            log.config("No Step to complete, setting status to complete");
            setStatusAndNotifyIfRoot(StatusCode.COMPLETED);
            save();
            processEventDefault(getStepCompletedEvent());
         }
      } catch (SQLException se) {
         handleSaveException(se);
      }
   }

   protected void executeStep(StepImpl step) {
      Logger log = getLogger();
      // While the container is ABORTED or PAUSED no child is created, so the sequence stops at the
      // step that finished last.
      if (isInStatus(StatusCode.ABORTED, StatusCode.PAUSED)) {
         if (log.isConfigEnabled()) {
            log.config("Current Status: " + getStatusCode() + ", not executing the next step");
         }
         return;
      }
      try {
         if (log.isConfigEnabled()) {
            log.config("Executing step: " + step.getName());
         }
         // The child works on a clone of this container's execution context, with its current step
         // set to the step being run.
         ExecutionContextImpl exStateImpl = (ExecutionContextImpl)getExecutionContext().clone();
         exStateImpl.setCurrentStep(step);
         BaseStateImpl state = createStateImpl(step, this, exStateImpl);
         state.setParentGUID(getGUID());
         state.setExecutionGUID(getExecutionGUID());
         // The index follows creation order among this container's children; for example, the
         // third child started gets 2.
         state.setIndex(m_currentStateIndex++);
         state.setStatusCode(StatusCode.SCHEDULED);
         // Reset for each step so that a failure recorded for an earlier child doesn't carry over.
         initErrorModeFail = false;
         try{
        	 state.initErrorMode();
         } catch (ParameterEvaluationException e){
        	 //if errorMode evaluation fails for a JobProducerState or an
        	 //InnerProcedureState, the state is still executed but fails
        	 //immediately; any other state falls back to the "stop" errorMode
        	 if(!(state instanceof JobProducerStateImpl || state instanceof InnerProcedureStateImpl)){
        		 state.setErrorMode("stop");
        	 }
        	 else{
	        	//set the flag for setting their states be FAILED later
	        	initErrorModeFail = true;
	        	
        	 }
         }
         // The child is saved, registered and made current, and this container is saved, before
         // the condition is checked. That way even a skipped or failed child is a recorded state,
         // and events for it match getCurrentStateGUID.
         state.save();
         addChildState(step.getGUID(), state);
         setCurrentState(state);
         setCurrentStateGUID(state.getGUID());
         save();
         // At this point the state is created and put into the system.
         // Now we check for the step condition
         try {
            // A false condition skips the child with CONDITION_FALSE and sends a completion event
            // back through processEvent, which moves on to the next step.
            if (step.hasCondition() && !step.isConditionTrue(exStateImpl, state)) {
               if (log.isConfigEnabled()) {
                  log.config("Condition evaluated to false. Setting status to skipped for state: " + state);
               }
               state.setStatus(StatusCode.SKIPPED, ReasonCode.CONDITION_FALSE);
               state.save();
               processEvent(getStepCompletedEvent(state.getGUID()));
            } else {
               // the FAILED status is set only after the parent group's status is
               // set to RUNNING and saved
               if(initErrorModeFail){
            	   if (log.isConfigEnabled()) {
                       log.config("Resolve ErrorMode expression fails. Setting status to failed for state: " + state);
                    }
            	   state.setStatus(StatusCode.FAILED, ReasonCode.ERRORMODE_INIT_FAIL);
            	   state.save();
            	   // The failure goes through processEvent as a StepFailedEvent, which becomes a
            	   // FAILED status update for this container.
            	   processEvent(new StepFailedEvent(m_execution.getGUID(),state.getGUID(),ReasonCode.ERRORMODE_INIT_FAIL));
               }
               else {
                  state.execute();
               }
            }
         } catch (EvaluationException ee) {
            ee.setExecutionGUID(getExecutionGUID());
            // This error has to be marked a failure in its parent state.
            // Create a stepFailedEvent to propagate back to parent
            log.config("Error evaluating condition", new Object[]{ee});
            // The message id tells a parse error (ELParseException cause) apart from an evaluation
            // error, and the error text includes the step's condition.
            String msgId = ee.getCause() instanceof ELParseException ? "PA_ERROR_PARSE_EXPR" : "PA_ERROR_EVAL_EXPR";
            String err = ee.toString()!=null ? ee.toString() + ": " + step.getCondition() : step.getCondition();
            ReasonCode rCode = ReasonCode.createStepFailedReasonCode(msgId, new String[] { err }, ee);
            state.setStatus(StatusCode.FAILED, rCode);
            state.save();
            state.setReasonCode(rCode);
            StateEvent newEvt = new StepFailedEvent(getExecutionGUID(), state.getGUID(), rCode);
            // The reason code is set on both the child and this container before the failure is
            // processed.
            setReasonCode(rCode);
            processEvent(newEvt);
         }
      } catch (SQLException sqe) {
         handleSaveException(sqe);

      }
   }

   /**
    * Also moves m_currentStepGUID to this step, which getNextStep uses once the child completes;
    * the list only appends, so adding the same step again creates a second entry.
    */
   public void addChildState(String stepGuid, BaseStateImpl state) {
      addStepStateMapping(stepGuid, state);
      m_childStates.add(state);
      m_currentStepGUID = stepGuid;
   }

   /**
    * Links each element to the one after it in getElements() order, disabled steps included;
    * elements A, B, C give A to B and B to C.
    */
   protected Map<String,String> buildNextSteps(){
      Map<String,String> nextSteps = new HashMap<String,String>();
      StepImpl lastStep = null;
      for (Object s: m_container.getElements()){
         StepImpl step = (StepImpl)s;
         if (lastStep != null){
            nextSteps.put(lastStep.getGUID(),step.getGUID());
         }
         lastStep = step;
      }
      return nextSteps;
   }
   
   @Override
   protected double getChildrenFractionCompleted(){
      int totalNumSteps = 0;
      for (Object s: m_container.getElements()){
         StepImpl step = (StepImpl)s;
         if (step.isEnabled()){
            totalNumSteps++;
         }
      }
      if (totalNumSteps == 0) return 0.0;
      double fraction = 1 / (double)totalNumSteps;
      double completed = 0.0;
      for (StepState s: m_childStates){
         completed += (fraction * ((BaseStateImpl)s).getFractionCompleted());
      }
      return completed;
   }
   
   /**
    * Persists this state through the shared PAFDataSource; the flag is passed on as given, and
    * processStatusUpdateEvent uses false.
    */
   protected void save(boolean saveRuntimeData) throws SQLException {
      PAFDataSource.instance().saveState(this, saveRuntimeData);
   }
   
   @Override
   public List<StepState> getChildren(){
      return Collections.unmodifiableList(m_childStates);
   }
}
