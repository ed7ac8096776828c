/*
 * Handles the abort action: a procedure-level state stops the whole execution by its GUID, while
 * any other state stops only that step, both through a manager fetched from the factory on each
 * call.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;

/**
 * Stop execution action handler
 * 
 *
 */
class StopActionHandler extends PAFExecutionActionHandler
{
  public StopActionHandler(ProcedureExecutionManagerImpl p_execMgr)
  {
    // Registered under ABORT; the manager methods it calls are named stop.
    registerHandler(PAFExecutionAction.ABORT, this, p_execMgr);
  }
  
  @Override
  public void performOperation(final StepState p_state, final Object... p_additionalParams) throws PAFException
  {
    if (p_state instanceof ProcedureStateImpl)
      getProcedureExecutionManager().stopExecution(p_state.getExecutionGUID());
    else
      getProcedureExecutionManager().stopStep(p_state);
  }
}
