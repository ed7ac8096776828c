/*
 * Phase state that runs all of its targets at once. executeTargets first creates, saves and
 * registers one TargetStateImpl per target, each with its own cloned context, and only then
 * executes them, so no target's events arrive before all siblings exist. A GUID map of these
 * children drives event routing and the completion check. Child status updates move the phase
 * between running and action-required or failed. Once every target is completed or skipped,
 * processPhaseCompletion sets the final status and fires a step completed event. User abort,
 * pause, resume and retry change this state and are then passed on to each child.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * @see PhaseStateImpl
 * A phase that executes in parallel
 */
public class ParallelStateImpl extends PhaseStateImpl {

  /**
   * Keyed by target state GUID and kept in insertion order. It is filled only through
   * addChildState.
   */
  private final Map<String, TargetStateImpl> m_tgtStateGUIDMap = new LinkedHashMap<String, TargetStateImpl>();
  /**
   * Caches a positive completion check so the targets are not scanned again. executeTargets resets
   * it.
   */
  private boolean m_allTgtStateDone = false;

  public ParallelStateImpl(ParallelPhaseImpl impl, BaseStateImpl parent, ExecutionContextImpl ctx) {
    super(impl, parent, ctx);
  }
  
  public ParallelStateImpl(PhaseImpl impl, BaseStateImpl parent, ExecutionContextImpl ctx) {
    super(impl, parent, ctx);
  }

  public int getStateType() {
    // The factory builds this class for dynamic phase steps when given state type 2.
    return 2;
  }

  protected void executePhase() {
    executeTargets();
  }
 
  /**
   * Execute the targets
   */
  public void executeTargets(){

    try {
      // Rerunning the targets starts from an empty map and an unset flag, so children from an
      // earlier run are not counted.
      m_tgtStateGUIDMap.clear();
      m_allTgtStateDone = false;

      // Create a state for each of the targets.
      // Since parallel execution all targets are executed.
      // Must be careful not to fire events before all target states have been created
      for (int cntr = 0; cntr <m_targetList.size(); cntr++) {

        // Create target state
        log(Level.CONFIG, "Creating target states");
        Target t = m_targetList.getTargetAt(cntr);
        // Each target works on its own clone with the current target set, so targets do not
        // overwrite each other's current target.
        ExecutionContextImpl eCtxtImpl = (ExecutionContextImpl)this.getExecutionContext().clone();
        eCtxtImpl.setCurrentTarget(t);
        TargetStateImpl tgtState = new TargetStateImpl(this, eCtxtImpl);
        tgtState.setTarget(t);
        tgtState.setIndex(cntr);
        tgtState.setStatusCode(StatusCode.SCHEDULED);
        
        try {
          tgtState.initErrorMode();
        } catch(ParameterEvaluationException e) {
          // error mode may be invalid if it is defined using some not-resolvable expression
          // e.g. an expression scripting bean function that cannot be executed for target state property.
          // set it to default stop. The error is already reported/logged during configuration validation.
          tgtState.setErrorMode("stop");
        }

        
        // Each target state is saved before it is registered, and the phase is saved again after
        // each one is added.
        tgtState.save();

        addChildState(tgtState.getStepGUID(), tgtState);
        save();
      }

      // Execute each target
      Iterator it = elements();
      while (it.hasNext()) {
        TargetStateImpl tgtState = (TargetStateImpl) it.next();
        log(Level.CONFIG, "Executing target state..."+tgtState);
        tgtState.execute();
      }
    }
    catch (SQLException sqe) {
      handleSaveException(sqe);
    }
  }
  
  /**
   * Only events addressed to one of this phase's target states are processed here.
   */
  protected boolean canProcessEventForState(String stateGUID) {
    return m_tgtStateGUIDMap.containsKey(stateGUID);
  }

  protected void processStatusUpdateEvent(StatusUpdateEvent evt) {

    boolean updated = false;
    try {
      // While the phase is running, any child status is taken as is. A child reporting
      // ACTION_REQUIRED, for example, makes the phase ACTION_REQUIRED.
      if (isStatusRunning() ) {
        log(Level.CONFIG, "Setting status to : " + evt.getStatus());
        setStatusCode(evt.getStatus());
        updated = true;
      }
      else if (isStatusActionRequiredOrFailed() &&
        evt.getStatus() != null && (evt.getStatus().equals(StatusCode.COMPLETED) || evt.getStatus().equals(StatusCode.RUNNING))) {

        // From action-required or failed, a child reporting COMPLETED or RUNNING makes the phase
        // take the first child still in ACTION_REQUIRED or FAILED, or RUNNING if none is. Example:
        // children [COMPLETED, FAILED] give FAILED.
        StatusCode newStatus = getNewStatus();
        if (newStatus == null)
          newStatus = StatusCode.RUNNING;

        log(Level.CONFIG, "Setting status to : " + newStatus);
        setStatusCode(newStatus);
        updated = true;

      }

      // Only a real change is saved and passed upward, keeping the reason code from the child's
      // event.
      if (updated) {
        save();

        log(Level.CONFIG, "Firing status update event to parent. " + this );
        StatusUpdateEvent sEvent = new StatusUpdateEvent(getExecutionGUID(), getGUID(), evt.getCode(), getStatusCode());
        processEventDefault(sEvent);
      }
      else
        log(Level.CONFIG, "CurrentStatus: " + getStatusCode() + " EventStatus: " + evt.getStatus() + " discarding event: " + evt);

    }
    catch (SQLException sqe) {
      handleSaveException(sqe);
    }
  }
  
  protected void processPhaseCompletion(StepCompletedEvent evt) throws SQLException {

    if (areAllTargetStateCompletedOrSkipped() == true) {

      //process previous failed targets at the end of conditional steps
      processFailedTargets();
      //status update
      StatusUpdateEvent sEvent = new StatusUpdateEvent(evt.getExecutionGUID(), evt.getStateGUID(), evt.getCode(),
          StatusCode.COMPLETED);
      // This update runs first and may send a status upward. The final status set below then
      // overwrites it.
      processStatusUpdateEvent(sEvent);
      // An error outranks skipping. [SKIPPED, COMPLETED_WITH_ERROR] gives COMPLETED_WITH_ERROR,
      // and only all-SKIPPED gives SKIPPED.
      StatusCode newStatus = StatusCode.COMPLETED;
      if (isAnyChildCompletedWithError()) {
        newStatus = StatusCode.COMPLETED_WITH_ERROR;
      } else if (isAllChildSkipped()) {
        newStatus = StatusCode.SKIPPED;
      }
      setStatusCode(newStatus);
      save();
      //step completed
      log(Level.CONFIG, "All target states completed/skipped. Firing step complete event.");
      StateEvent newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_SUCCEEDED);
      newEvt.setExecutionGUID(getExecutionGUID());
      newEvt.setStateGUID(getGUID());
      processEventDefault(newEvt);
    }

  }

  /**
   * User actions are handled below. Any other event with a state GUID goes to every target state,
   * and each one filters by GUID. Events with a null state GUID are dropped.
   */
  public void receiveEvent(StateEvent evt) {
    log(Level.CONFIG, "Event recd: " + evt);

    if (evt instanceof UserActionEvent) {
      receiveUserActionEvent((UserActionEvent) evt);
    }
    else if (evt.getStateGUID() != null) {
      log(Level.CONFIG, "Broadcasting event to all child states");
      for (TargetStateImpl tgtState : m_tgtStateGUIDMap.values()) {
        if (tgtState != null) {
          log(Level.CONFIG, "Firing event " + evt + " to tgtState " + tgtState);
          tgtState.receiveEvent(evt);
        }
      }
    }

  }

  protected void receiveUserActionEvent(UserActionEvent evt) {
    try {
      // Abort depends on canBeAborted, pause on RUNNING or ACTION_REQUIRED, and resume on PAUSED.
      // Each child gets a fresh event addressed to its own GUID that carries the original
      // username.
      if (evt.getCode().equals(ReasonCode.USER_ABORTED)) {
        if (canBeAborted()) {
          setStatusCode(StatusCode.ABORTED);
          save();

          Iterator children = elements();
          while (children.hasNext()) {
            BaseStateImpl child = (BaseStateImpl) children.next();
            StateEvent newEvt = UserActionEvent.createAbortEvent(getExecutionGUID(), child.getGUID(), evt.getUsername());
            child.receiveEvent(newEvt);
          }
        }
      }
      else if (evt.getCode().equals(ReasonCode.USER_PAUSED)) {
        if (getStatusCode().equals(StatusCode.RUNNING) || getStatusCode().equals(StatusCode.ACTION_REQUIRED)) {
          setStatusCode(StatusCode.PAUSED);
          save();

          Iterator children = elements();
          while (children.hasNext()) {
            BaseStateImpl child = (BaseStateImpl) children.next();
            StateEvent newEvt = UserActionEvent.createPauseEvent(getExecutionGUID(), child.getGUID(), evt.getUsername());
            child.receiveEvent(newEvt);
          }
        }
      }
      else if (evt.getCode().equals(ReasonCode.USER_RESUME)) {
        if (getStatusCode().equals(StatusCode.PAUSED)) {
          setStatusCode(StatusCode.RUNNING);
          save();

          Iterator children = elements();
          while (children.hasNext()) {
            BaseStateImpl child = (BaseStateImpl) children.next();
            StateEvent newEvt = UserActionEvent.createResumeEvent(getExecutionGUID(), child.getGUID(), evt.getUsername());
            child.receiveEvent(newEvt);
          }
        }
      }
      else if (evt.getCode().equals(ReasonCode.USER_RETRY) && evt.getStateGUID().equals(getGUID())) {
        // Only a retry addressed to this phase reaches here. The condition below is evaluated even
        // when the status was not FAILED.
        if (getStatusCode().equals(StatusCode.FAILED)) {
          setStatusCode(StatusCode.RUNNING);
          setReasonCode(null);
          save();
        }

          StepImpl step = getStep();
          ExecutionContextImpl execStateImpl = (ExecutionContextImpl)this.getExecutionContext().clone();
          try {
            if (step.hasCondition() == false || step.isConditionTrue(execStateImpl, this)) {
              Iterator children = elements();
              while (children.hasNext()) {
                BaseStateImpl child = (BaseStateImpl) children.next();
                StateEvent newEvt = UserActionEvent.createRetryEvent(getExecutionGUID(), child.getGUID(), evt.getUsername());
                child.receiveEvent(newEvt);
              }
            } else {
              skipConditionStep();
            }
          } catch(EvaluationException ee){
            StateEvent newEvt = processConditionFail(ee);
            // Unlike the manual step, a condition error here is sent to the parent rather than
            // processed by this state.
            getParent().processEvent(newEvt);
          }
      }
      else {
        // Any other user action, such as confirm, goes unchanged to every child.
        Iterator children = elements();
        while (children.hasNext()) {
          BaseStateImpl child = (BaseStateImpl) children.next();
          child.receiveEvent(evt);
        }
      }
    }
    catch (SQLException sqe) {
      handleSaveException(sqe);
    }
  }

  public void addChildState(String stepGuid, TargetStateImpl state) {
    // Registration happens in both the local map and the base state, which keeps routing and
    // elements() in step.
    m_tgtStateGUIDMap.put(state.getGUID(), state);
    super.addChildState(stepGuid, state);
  }

    protected boolean areAllTargetStateCompletedOrSkipped() {
        // An empty map, or the flag already set, returns true. Otherwise the first child that is
        // not COMPLETED, COMPLETED_WITH_ERROR or SKIPPED, counting a null status, returns false.
        // Example: [COMPLETED, SKIPPED] sets the flag and returns true, while [COMPLETED, RUNNING]
        // returns false.
        if (m_allTgtStateDone == false && m_tgtStateGUIDMap.isEmpty() == false) {
            for (TargetStateImpl tgtState : m_tgtStateGUIDMap.values()) {
                if (tgtState.getStatusCode() != null &&
                        (tgtState.getStatusCode().equals(StatusCode.COMPLETED) ||
                                tgtState.getStatusCode().equals(StatusCode.COMPLETED_WITH_ERROR) ||
                                tgtState.getStatusCode().equals(StatusCode.SKIPPED))) {
                    continue;
                }
                else {
                    return false;
                }
            }
            m_allTgtStateDone = true;
            return m_allTgtStateDone;
        }
        return true;
    }

    protected boolean isStatusActionRequiredOrFailed() {
        return isStatusActionRequiredOrFailed(getStatusCode());
    }

    protected boolean isStatusActionRequiredOrFailed(StatusCode st) {

        if (st != null) {
            return  (st.equals(StatusCode.ACTION_REQUIRED) || st.equals(StatusCode.FAILED));
        }
        return false;
  }

    protected StatusCode getNewStatus() {
        // Every child is cast to TargetStateImpl. The first one in ACTION_REQUIRED or FAILED wins,
        // in insertion order.
        Iterator it = elements();
        while (it.hasNext()) {
            TargetStateImpl tgtState = (TargetStateImpl) it.next();
            StatusCode st = tgtState.getStatusCode();
            if (isStatusActionRequiredOrFailed(st)) {
                return st;
            }
        }
        return null;
    }


}
