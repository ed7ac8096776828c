/*
 * Handles retry by sending a procedure-level state to a retry of its whole execution and any other
 * state to a retry of that step alone.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;

/**
 * Retry execution action handler
 * 
 *
 */
class RetryActionHandler extends PAFExecutionActionHandler
{
  public RetryActionHandler(ProcedureExecutionManagerImpl p_execMgr)
  {
    registerHandler(PAFExecutionAction.RETRY, this, p_execMgr);
    // Both actions share this instance and performOperation ignores which was requested, so
    // RETRY_STEP with a ProcedureStateImpl still retries the whole execution.
    registerHandler(PAFExecutionAction.RETRY_STEP, this, p_execMgr);
  }

  @Override
  public void performOperation(final StepState p_state, final Object... p_additionalParams) throws PAFException
  {
    if (p_state instanceof ProcedureStateImpl)
      getProcedureExecutionManager().retry(p_state.getExecutionGUID());
    else
      getProcedureExecutionManager().retryStep(p_state);
  }
}
