/*
 * Handles the DEBUG action: the constructor registers this handler with the execution manager, and
 * performOperation turns on debugging for the state's execution GUID when the state is a
 * ProcedureStateImpl.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;

/**
 *         Debug action handler
 */
class DebugActionHandler extends PAFExecutionActionHandler
{
  public DebugActionHandler(ProcedureExecutionManagerImpl execMgr)
  {
    registerHandler(PAFExecutionAction.DEBUG, this, execMgr);
  }

  @Override
  public void performOperation(StepState state, Object... params) throws PAFException
  {
    // Any other kind of step state is ignored without error.
    if (state instanceof ProcedureStateImpl) {
      getProcedureExecutionManager().enableDebug(state.getExecutionGUID());
    }
  }
}
