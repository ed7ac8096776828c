/*
 * Singleton factory that builds step state objects and fills them from stored values. The
 * parent-taking overload hands creation to the step's own createState. The stateType overload
 * rebuilds a dynamic phase step as a rolling or parallel state, and gives every state it builds a
 * null parent. initStateImpl then writes the identity, status, reason, note, index and timestamps
 * straight into the state's fields.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.Timestamp;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * A factory for state objects.
 *
 */
public class PAFStateFactory {

  private static final Logger s_log = Logger.getLogger(PAFStateFactory.class);

  /**
   * Created eagerly when the class loads. The protected constructor still permits subclasses.
   */
  private static PAFStateFactory s_instance = new PAFStateFactory();

  protected PAFStateFactory() { }

  public static PAFStateFactory instance() {
    return s_instance;
  }

  public BaseStateImpl createStateImpl(StepImpl step, BaseStateImpl parent, ExecutionContextImpl ctx) {
    return step.createState(parent, ctx);
  }

  /**
   * Example: a DYNAMIC_PHASE_STEP with stateType 2 yields a ParallelStateImpl. The same step with
   * stateType 3, or any step that is not a dynamic phase, falls through to step.createState. The
   * parent is null in every branch.
   */
  public BaseStateImpl createStateImpl(StepImpl step, int stateType, ExecutionContextImpl ctx) {

    BaseStateImpl state = null;

    // state type 1 is rolling, 2 is parallel
    if ( (step.getStepType() == StepType.DYNAMIC_PHASE_STEP) && (stateType == 1) ) {
        state = new RollingStateImpl((PhaseImpl) step, null, ctx);
    } else if ( (step.getStepType() == StepType.DYNAMIC_PHASE_STEP) && (stateType == 2) ) {
        state = new ParallelStateImpl((PhaseImpl) step, null, ctx);
    } else {
        state = createStateImpl(step, null, ctx);
    }

    return state;
  }

  /**
   * Execution and step go through their setters and status through initStatus. GUIDs, reason,
   * note, index and the three timestamps are assigned directly, and any of them may be null as
   * passed.
   */
  public void initStateImpl(BaseStateImpl state, ProcedureExecutionImpl execution, StepImpl step, String stateGuid, String parentStateGuid, int index, String note, StatusCode status, ReasonCode reasonCode, Timestamp started, Timestamp lastUpdated, Timestamp completed) {
    state.m_GUID = stateGuid;
    state.m_parentGUID = parentStateGuid;
    state.setExecution(execution);
    state.setStep(step);
    state.initStatus(status);
    state.m_code = reasonCode;
    state.m_note = note;
    state.m_index = index;
    state.m_started = started;
    state.m_lastUpdated = lastUpdated;
    state.m_completed = completed;
    // The level check keeps the long message from being built when finest logging is off.
    if (s_log.isFinestEnabled()) {
      s_log.finest("Initialized state: " + stateGuid + " parent: " + parentStateGuid + " status: " + status + " reason: " + reasonCode + " index: " + index +" started: " + started + " updated: " + lastUpdated + " completed: " + completed);
    }
  }
  
   
}
