/*
 * Handles update-and-retry of a step, taking optional replacement parameters from the extra
 * arguments and passing them with the state to the execution manager.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;

/**
 * Update and retry execution action handler
 * 
 *
 */
class UpdateRetryActionHandler extends PAFExecutionActionHandler
{
  public UpdateRetryActionHandler(ProcedureExecutionManagerImpl p_execMgr)
  {
    registerHandler(PAFExecutionAction.UPDATE_RETRY, this, p_execMgr);
  }
  
  @Override
  public void performOperation(final StepState p_state, final Object... p_additionalParams) throws PAFException
  {
    StepParameterList newParams = null;
    // Only exactly one extra argument is read; zero or several leave the parameters null, and a
    // single argument of another type throws ClassCastException.
    if (p_additionalParams.length == 1)
    {
      newParams = (StepParameterList)p_additionalParams[0];
    }
    
    // Unlike the other handlers, this uses the shared s_execMgr, the manager from the most
    // recently constructed handler, rather than one fetched from the factory.
    s_execMgr.updateAndRetryStep(p_state, newParams);
  }
}
