/*
 * Handles the resume action through a manager fetched from the factory: a procedure-level state
 * resumes the whole execution identified by its execution GUID, and any other state resumes just
 * that step.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;

/**
 * Resume execution action handler
 * 
 *
 */
class ResumeActionHandler extends PAFExecutionActionHandler
{
  public ResumeActionHandler(ProcedureExecutionManagerImpl p_execMgr)
  {
    // Constructing this handler registers it and replaces the shared execution manager.
    registerHandler(PAFExecutionAction.RESUME, this, p_execMgr);
  }
  
  @Override
  public void performOperation(final StepState p_state, final Object... p_additionalParams) throws PAFException
  {
    if (p_state instanceof ProcedureStateImpl)
      getProcedureExecutionManager().resume(p_state.getExecutionGUID());
    else
      getProcedureExecutionManager().resumeStep(p_state);
  }
}
