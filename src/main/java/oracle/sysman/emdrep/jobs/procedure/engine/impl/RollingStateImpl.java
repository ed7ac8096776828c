/*
 * Runs one phase over its target list one target at a time. executePhase resets the cursor, builds
 * and saves a scheduled TargetStateImpl per target, then executeNextTarget starts the target at
 * the cursor and advances it. When a target completes, processPhaseCompletion either starts the
 * next one or, once the cursor equals the list size, settles the phase's final status and reports
 * completion upward. Incoming events go to the current target state, except user actions, which
 * this phase handles first, saving its own status before forwarding them.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

public class RollingStateImpl extends PhaseStateImpl
{
  /**
   * Index of the next target to start, not of the running one: executeNextTarget post-increments
   * it, so while target 0 runs it already holds 1.
   */
  protected int m_currentTargetIndex;
  /**
   * GUID of the running target's state; canProcessEventForState accepts only events addressed to
   * it.
   */
  protected String m_currentStateGUID;
  protected TargetStateImpl m_currentState;

  public RollingStateImpl(RollingPhaseImpl impl, BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    super(impl, parent, ctx);

    this.m_currentTargetIndex = 0;
  }

  public RollingStateImpl(PhaseImpl impl, BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    super(impl, parent, ctx);

    this.m_currentTargetIndex = 0;
  }

  public String getCurrentStateGUID()
  {
    return this.m_currentStateGUID;
  }

  public void setCurrentStateGUID(String guid)
  {
    this.m_currentStateGUID = guid;
  }

  public TargetStateImpl getCurrentState()
  {
    return this.m_currentState;
  }

  public void setCurrentState(TargetStateImpl state)
  {
    this.m_currentState = state;
  }

  public int getCurrentStateIndex()
  {
    return this.m_currentTargetIndex;
  }

  public void setCurrentStateIndex(int idx)
  {
    this.m_currentTargetIndex = idx;
  }

  public int getStateType()
  {
    return 1;
  }

  protected boolean canProcessEventForState(String stateGUID)
  {
    return (stateGUID != null) && (stateGUID.equals(getCurrentStateGUID()));
  }

  /**
   * A child reporting COMPLETED or RUNNING leaves the phase RUNNING, since later targets may still
   * be pending; any other status, such as a failure, becomes the phase's own. The status is saved
   * before a fresh event with this phase's GUID and the child's reason code is passed on, and the
   * event is only logged when updateStatus returns false.
   */
  protected void processStatusUpdateEvent(StatusUpdateEvent evt) {
    try {
      if (updateStatus()) {
        if ((evt.getStatus() != null) && ((evt.getStatus().equals(StatusCode.COMPLETED)) || (evt.getStatus().equals(StatusCode.RUNNING))))
        {
          log(Level.CONFIG, "Setting status to : " + StatusCode.RUNNING);
          setStatusCode(StatusCode.RUNNING);
        }
        else
        {
          log(Level.CONFIG, "Setting status to : " + evt.getStatus());
          setStatusCode(evt.getStatus());
        }
        save();

        log(Level.CONFIG, "Firing status update event to parent. ");
        StatusUpdateEvent sEvent = new StatusUpdateEvent(getExecutionGUID(), getGUID(), evt.getCode(), getStatusCode());

        processEventDefault(sEvent);
      }
      else
      {
    	  log(Level.CONFIG, "CurrentStatus: " + getStatusCode() + " discarding event: " + evt);
      }
    }
    catch (SQLException sqe)
    {
      handleSaveException(sqe);
    }
  }

  /**
   * With three targets, the cursor is 3 after the third starts, equal to the list size, so its
   * completion ends the phase. After processFailedTargets, any child completed with error gives
   * COMPLETED_WITH_ERROR, which takes precedence over all children skipped giving SKIPPED;
   * otherwise the result is COMPLETED.
   */
  protected void processPhaseCompletion(StepCompletedEvent evt)
    throws SQLException
  {
    log(Level.CONFIG, "current state " + this.m_currentState);
    if (this.m_currentTargetIndex == this.m_targetList.size())
    {
      processFailedTargets();
      StatusCode newStatus = StatusCode.COMPLETED;

      if(isAnyChildCompletedWithError())
    	  newStatus = StatusCode.COMPLETED_WITH_ERROR;
      else if(isAllChildSkipped())
    	  newStatus = StatusCode.SKIPPED;

      setStatusCode(newStatus);
      save();
      log(Level.CONFIG, "State completed, firing step complete event");

      StateEvent newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_SUCCEEDED);

      processEventDefault(newEvt);
    }
    else
    {
      executeNextTarget();
    }
  }

  /**
   * User actions go through receiveUserActionEvent so this phase can update its own status first;
   * other events go to the running target, or are dropped when none has started.
   */
  public void receiveEvent(StateEvent evt)
  {
    log(Level.CONFIG, "Receiving event " + evt);
    if ((evt instanceof UserActionEvent))
      receiveUserActionEvent((UserActionEvent)evt);
    else if (this.m_currentState != null)
      m_currentState.receiveEvent(evt);
    else {
      log(Level.CONFIG, "Current state null, discarding event: " + evt);
    }
  }

  /**
   * Branches that forward re-address the event to the current target's state GUID first, so the
   * child receives it as its own.
   */
  protected void receiveUserActionEvent(UserActionEvent evt)
  {
    try
    {
      if (evt.getCode().equals(ReasonCode.USER_RESUME)) {
        // A resume acts only on a paused phase.
        if (getStatusCode().equals(StatusCode.PAUSED)) {
          setStatusCode(StatusCode.RUNNING);
          save();

          if ((getCurrentState() != null) && (getCurrentState().getStatusCode().equals(StatusCode.PAUSED)))
          {
            evt.setStateGUID(getCurrentStateGUID());
            getCurrentState().receiveEvent(evt);
          }
          else {
            // The current target is not itself paused, so a success completion for it is
            // synthesized and handed to processEvent instead of forwarding the resume.
            StateEvent newEvt = new StepCompletedEvent(getExecutionGUID(), getCurrentStateGUID(), ReasonCode.STEP_SUCCEEDED);

            processEvent(newEvt);
          }
        }
      }
      else if ((evt.getCode().equals(ReasonCode.USER_RETRY)) && (evt.getStateGUID().equals(getGUID())))
      {
        // Only a FAILED phase is reset to RUNNING with its reason cleared; the retry is still
        // forwarded from other states.
        if (getStatusCode().equals(StatusCode.FAILED))
        {
          setStatusCode(StatusCode.RUNNING);
          setReasonCode(null);
          save();
        }
        StepImpl step = getStep();


        ExecutionContextImpl execStateImpl = (ExecutionContextImpl)getExecutionContext().clone();
        try
        {
          // The retry reaches the target only when the step has no condition or the condition is
          // true; a false condition skips the step, and an evaluation error becomes an event sent
          // to the parent.
          if (!step.hasCondition()) {
            if (getCurrentState() != null) {
              evt.setStateGUID(getCurrentStateGUID());
              getCurrentState().receiveEvent(evt);
            }
          }
          else if (step.isConditionTrue(execStateImpl, this)) {
            if (getCurrentState() != null) {
              evt.setStateGUID(getCurrentStateGUID());
              getCurrentState().receiveEvent(evt);
            }
          } else {
            skipConditionStep();
          }

        }
        catch (EvaluationException ee)
        {
          StateEvent newEvt = processConditionFail(ee);
          getParent().processEvent(newEvt); }
      }
      else if (evt.getCode().equals(ReasonCode.USER_ABORTED)) {
        // Saving ABORTED before forwarding also makes executeNextTarget refuse to start any later
        // target.
        if (canBeAborted()) {
          setStatusCode(StatusCode.ABORTED);
          save();

          if (getCurrentState() != null) {
            evt.setStateGUID(getCurrentStateGUID());
            getCurrentState().receiveEvent(evt);
          }
        }

      }
      else if (evt.getCode().equals(ReasonCode.USER_PAUSED)) {
        // Pausing is allowed only from RUNNING or ACTION_REQUIRED, and the saved PAUSED status
        // also holds executeNextTarget back until a resume.
        if ((getStatusCode().equals(StatusCode.RUNNING)) || (getStatusCode().equals(StatusCode.ACTION_REQUIRED)))
        {
          setStatusCode(StatusCode.PAUSED);
          save();

          if (getCurrentState() != null) {
            evt.setStateGUID(getCurrentStateGUID());
            getCurrentState().receiveEvent(evt);
          }
        }
      }
      else if (this.m_currentState != null)
        m_currentState.receiveEvent(evt);
    }
    catch (SQLException sqe)
    {
      handleSaveException(sqe);
    }
  }

  /**
   * Each target gets a clone of the execution context with that target set as current, plus its
   * list index and SCHEDULED status; if its error mode cannot be evaluated it falls back to
   * "stop". The target state is saved before being registered as a child under its step GUID, and
   * the phase is saved after each target.
   */
  public void createTargetStates() throws SQLException {
    log(Level.CONFIG, "Creating target states");

    for (int cntr = 0; cntr < this.m_targetList.size(); cntr++) {
      Target tgt = this.m_targetList.getTargetAt(cntr);

      ExecutionContextImpl eCtxtImpl = (ExecutionContextImpl)getExecutionContext().clone();
      eCtxtImpl.setCurrentTarget(tgt);

      TargetStateImpl tgtState = new TargetStateImpl(this, eCtxtImpl);
      tgtState.setTarget(tgt);
      tgtState.setIndex(cntr);
      tgtState.setStatusCode(StatusCode.SCHEDULED);

      try
      {
        tgtState.initErrorMode();
      }
      catch (ParameterEvaluationException e)
      {
        tgtState.setErrorMode("stop");
      }
      tgtState.save();

      addChildState(tgtState.getStepGUID(), tgtState);

      save();
    }
  }

  protected void executePhase() throws SQLException
  {
	  // The cursor is reset before the states are built so the run begins with target 0.
	  this.m_currentTargetIndex = 0;
	  createTargetStates();
    executeNextTarget();
  }

  /**
   * Returns without advancing while the phase is ABORTED or PAUSED, so the cursor still points at
   * the next target when the phase is resumed. Otherwise the target at the cursor becomes current
   * and its GUID is saved before it executes, so the phase already records it as current while it
   * runs.
   */
  public void executeNextTarget() {
    if ((getStatusCode() != null) && ((getStatusCode().equals(StatusCode.ABORTED)) || (getStatusCode().equals(StatusCode.PAUSED)))) {
      return;
    }
    try
    {
      TargetStateImpl tgtState = getTargetState(this.m_currentTargetIndex++);
      if (tgtState != null) {
        log(Level.CONFIG, "Executing target state: " + tgtState);
        this.m_currentState = tgtState;
        setCurrentStateGUID(this.m_currentState.getGUID());
        save();
        this.m_currentState.execute();
      }
      else {
        // When no target state exists at the cursor, the phase is marked COMPLETED and a success
        // completion is sent on.
        setStatusCode(StatusCode.COMPLETED);
        save();

        StateEvent newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_SUCCEEDED);

        newEvt.setExecutionGUID(getExecutionGUID());
        newEvt.setStateGUID(getGUID());

        processEventDefault(newEvt);
      }
    }
    catch (SQLException sqe)
    {
      handleSaveException(sqe);
    }
  }
}
