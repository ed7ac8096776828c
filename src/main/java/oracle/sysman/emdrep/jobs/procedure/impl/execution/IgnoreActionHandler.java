/*
 * Handles the IGNORE action: the constructor registers this handler with the execution manager,
 * and performOperation passes the state to ignoreState without reading any parameters.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;

/**
 *         Ignore action handler
 */
class IgnoreActionHandler extends PAFExecutionActionHandler
{
  public IgnoreActionHandler(ProcedureExecutionManagerImpl execMgr)
  {
    registerHandler(PAFExecutionAction.IGNORE, this, execMgr);
  }

  @Override
  public void performOperation(StepState state, Object... params) throws PAFException
  {
    getProcedureExecutionManager().ignoreState(state);
  }
}
