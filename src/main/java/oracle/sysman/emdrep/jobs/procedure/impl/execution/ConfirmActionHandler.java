/*
 * Handles the CONFIRM execution action: the constructor registers this handler with the execution
 * manager, and performOperation confirms the given step state with an optional note.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;

/**
 *         Confirm action handler
 */
class ConfirmActionHandler extends PAFExecutionActionHandler
{
  public ConfirmActionHandler(ProcedureExecutionManagerImpl execMgr)
  {
    registerHandler(PAFExecutionAction.CONFIRM, this, execMgr);
  }

  @Override
  public void performOperation(StepState state, Object... params) throws PAFException
  {
    // Apply action to the specified state
    String note = null;
    // A note is taken only when exactly one parameter is passed, and it must be a String;
    // otherwise the note stays null.
    if (params.length == 1) {
      note = (String) params[0];
    }
    s_execMgr.confirmState(state, note, null);
  }
}
