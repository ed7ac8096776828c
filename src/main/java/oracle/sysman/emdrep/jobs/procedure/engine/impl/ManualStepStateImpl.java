/*
 * Runtime state of a manual step. execute sets the step to ACTION_REQUIRED, saves it and sends a
 * status update. It then waits for user action events, which receiveEvent accepts only when their
 * state GUID equals this state's GUID. Confirm or ignore completes the step, writes the user's
 * variable values into the execution data, saves, and fires a completed event, or a failed event
 * if a variable is locked. Pause, resume, retry and abort each move the status as the event's
 * guard allows. save writes runtime data ahead of the base state once setData has changed any
 * variable.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.VariableImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

public class ManualStepStateImpl  extends BaseStateImpl {

  protected ManualStepImpl m_manualStep;
  /**
   * Set true by setData as soon as any variable is written, and only ever set true here, so every
   * later save() also writes the runtime data.
   */
  private boolean m_dataChanged = false;

  public ManualStepStateImpl(ManualStepImpl impl, BaseStateImpl parent, ExecutionContextImpl ctx) {
    super(parent, ctx);
    m_manualStep = impl;
    setStep(impl);
  }

  @Override
  public int getStateType() {
    return 5;
  }

  /**
   * Each key is either "var" or "var.path", split at the first dot: "host.name" sets path "name"
   * of variable "host", and "a.b.c" sets path "b.c" of "a". Keys that name no known variable are
   * skipped silently. A null map returns before the changed flag is touched.
   */
  private void setData(Map<String, String> data) throws LockedVariableException {
    if (data == null)
      return;

    ExecutionDataImpl execData = getProcedureExecution().getExecutionData();
    for (String key : data.keySet()) {
      String varName = key;
      String path = "";
      int dotIndex = key.indexOf(".");
      if (dotIndex != -1) {
        varName = key.substring(0, dotIndex);
        path = key.substring(dotIndex + 1, key.length());
      }

      VariableImpl v = (VariableImpl) execData.getVar(varName);
      if (v != null) {
        // A LockedVariableException from setValue leaves this loop at once, so keys already
        // applied stay applied and setChanged below is not reached.
        ScalarDataImpl value = new ScalarDataImpl(data.get(key));
        if (dotIndex != -1)
          v.setValue(path, value);
        else
          v.setValue(value);
        m_dataChanged = true;
      }
    }

    // This passes the cumulative flag, so it stays true even when this call itself wrote nothing.
    execData.setChanged(m_dataChanged);
  }

  public void receiveEvent(StateEvent evt) {
    log(Level.CONFIG, "Receiving evt: " + evt);

    // A null state GUID, or one that belongs to another state, drops the event. Only
    // UserActionEvents are acted on.
    if (evt.getStateGUID() != null && evt.getStateGUID().equals(getGUID())) {
      if (evt instanceof UserActionEvent) {
         receiveUserActionEvent((UserActionEvent) evt);
      }
      else
        log(Level.CONFIG, "Discarding event: " + evt);

    }
    else
      log(Level.CONFIG, "State GUID: " + evt.getStateGUID() + " does not match, discarding event: " + evt);
  }

  /**
   * Runtime data is saved, keyed by execution GUID and data GUID, before the base state itself is
   * saved.
   */
  public void save() throws SQLException {
    if (m_dataChanged) {
      String execGUID = getProcedureExecution().getExecutionGUID();
      String dataGUID = getProcedureExecution().getExecutionDataGUID();
      ExecutionDataImpl data = getProcedureExecution().getExecutionData();
      PAFDataSource.instance().saveRuntimeData(execGUID, dataGUID, data);
    }

    super.save();
  }

  protected void receiveUserActionEvent(UserActionEvent evt) {
    try {
      // When the status is null or COMPLETED, every user action is dropped.
      if (getStatusCode() != null && !getStatusCode().equals(StatusCode.COMPLETED)) {

        // confirm/ignore
        if ( (evt.getCode().equals(ReasonCode.USER_CONFIRM) || evt.getCode().equals(ReasonCode.USER_IGNORE)) &&
             getStatusCode().equals(StatusCode.ACTION_REQUIRED)) {

          // Confirm and ignore are honoured only in ACTION_REQUIRED. Both end in COMPLETED, and
          // ignore also records USER_IGNORE as the reason.
          if (evt.getCode().equals(ReasonCode.USER_IGNORE))
            setReasonCode(ReasonCode.USER_IGNORE);

          setStatusCode(StatusCode.COMPLETED);
          setNote(evt.getNote());
          try {
            setData(evt.getData());
          }
          catch (LockedVariableException lve) {
            log(Level.CONFIG, "Variable locked.", lve);
            // A locked variable overrides the COMPLETED status set above, and a step failed event
            // fires below instead of the step completed event.
            setStatusCode(StatusCode.FAILED);
          }

          // The status is saved before either event fires, so the stored status matches the event
          // sent.
          save();
          if (getStatusCode().equals(StatusCode.COMPLETED)) {
            log(Level.CONFIG, "Ignore/confirm event recd, firing step complete event");
            StateEvent newEvt = new StepCompletedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_SUCCEEDED);
            newEvt.setExecutionGUID(getExecutionGUID());
            newEvt.setStateGUID(getGUID());
            processEvent(newEvt);
          }
          else {
            processEvent(new StepFailedEvent(getExecutionGUID(), getGUID(), ReasonCode.STEP_FAILED));
          }
        }
        else if (evt.getCode().equals(ReasonCode.USER_PAUSED)) {
          // Pause and abort are accepted from any status that is not completed. They only save the
          // new status and fire no event.
          log(Level.CONFIG, "Pausing manual step.");
          setStatusCode(StatusCode.PAUSED);
          save();
        }
        else if (evt.getCode().equals(ReasonCode.USER_RESUME) && getStatusCode().equals(StatusCode.PAUSED)) {
          log(Level.CONFIG, "Resuming manual step.");
          // Resume applies only from PAUSED. It reruns execute, which sets ACTION_REQUIRED again
          // and sends a new status update.
          execute();
        }
        else if (evt.getCode().equals(ReasonCode.USER_RETRY) && getStatusCode().equals(StatusCode.FAILED)) {
          log(Level.CONFIG, "Retrying manual step.");
          // Retry applies only from FAILED. It clears the reason, then evaluates the step
          // condition on a cloned context. With no condition, or a true one, the step runs again.
          // A false condition skips the step, and an evaluation error is turned into an event by
          // processConditionFail and processed here.
          setReasonCode(null);
          try {
            StepImpl step = getStep();
            ExecutionContextImpl execStateImpl = (ExecutionContextImpl)this.getExecutionContext().clone();
            if (step.hasCondition() == false || step.isConditionTrue(execStateImpl, this)) {
              execute();
            } else {
              skipConditionStep();
            }
          } catch(EvaluationException ee){
            StateEvent newEvt = processConditionFail(ee);
            processEvent(newEvt);
          }
        }
        else if (evt.getCode().equals(ReasonCode.USER_ABORTED)) {
          log(Level.CONFIG, "Aborting manual step.");
          setStatusCode(StatusCode.ABORTED);
          save();
        }
        else {
          log(Level.CONFIG, "Expecting confirm/ignore/pause/resume/abort event, discarding event " + evt);
        }
      }
      else
        log(Level.CONFIG, "Status completed, discarding event " + evt);
    }
    catch (SQLException se) {
      // Any SQLException raised by a save in the branches above ends up here.
      handleSaveException(se);
    }
  }

  public void execute() {
    try {
      log(Level.CONFIG, "Executing manual step");
      setStatusCode(StatusCode.ACTION_REQUIRED);
      save();

      log(Level.CONFIG, "Firing status update event");
      StatusUpdateEvent sEvent = new StatusUpdateEvent(getExecutionGUID(), getGUID(), ReasonCode.UNKNOWN, StatusCode.ACTION_REQUIRED);
      processEvent(sEvent);

    }
    catch (SQLException se) {
      handleSaveException(se);
    }
  }

  public String toString() {
    return getClassName() + " [ Step Name: " + m_manualStep.getName() + " GUID: " + getGUID() + " ]";
  }

  public String getEvaluatedInstruction() {
    return getEvaluatedInstruction(null);
  }

  /**
   * The step text is fetched only for a non-null locale. Any Throwable from evaluation is logged
   * as a warning, and the text as it stood before evaluation is returned. A null evaluation result
   * comes back as the string "null" through String.valueOf.
   */
  public String getEvaluatedInstruction(Locale locale) {
    String text = "";
    NLSedStringImpl textObj = m_manualStep.getTextObject();

    if (locale != null)
      text = textObj.getString(locale);

    try {
      Object value = ExpressionManager.instance().eval(text, m_context, true, true);
      text = String.valueOf(value);
    }
    catch(Throwable t) {
      m_context.writeToLog(
        java.util.logging.Level.WARNING,
        "Error evaluating expression on expression: " + text, t);
    }
    return text;
  }
}
