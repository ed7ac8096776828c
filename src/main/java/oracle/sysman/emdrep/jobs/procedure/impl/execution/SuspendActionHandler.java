/*
 * Handles the pause action by suspending the whole execution for a procedure-level state, or only
 * the given step for any other state, via a manager fetched from the factory.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;

/**
 * Suspend execution action handler
 * 
 *
 */
class SuspendActionHandler extends PAFExecutionActionHandler
{
  public SuspendActionHandler(ProcedureExecutionManagerImpl p_execMgr)
  {
    // Registered under PAUSE; the manager methods it calls are named suspend.
    registerHandler(PAFExecutionAction.PAUSE, this, p_execMgr);
  }
  
  @Override
  public void performOperation(final StepState p_state, final Object... p_additionalParams) throws PAFException
  {
    if (p_state instanceof ProcedureStateImpl)
      getProcedureExecutionManager().suspendExecution(p_state.getExecutionGUID());
    else
      getProcedureExecutionManager().suspendStep(p_state);
  }
}
