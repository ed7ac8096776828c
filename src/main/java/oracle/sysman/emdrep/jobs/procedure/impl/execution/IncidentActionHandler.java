/*
 * Handles the INCIDENT action by creating a diagnosability incident for the state's execution and
 * recording it against that execution's GUID.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.DiagnosabilityService;

/**
 *         Get Incident action handler
 */
class IncidentActionHandler extends PAFExecutionActionHandler
{
  public IncidentActionHandler(ProcedureExecutionManagerImpl execMgr)
  {
    registerHandler(PAFExecutionAction.INCIDENT, this, execMgr);
  }

  @Override
  public void performOperation(StepState state, Object... params) throws PAFException
  {
    String execId = state.getExecutionGUID();
    DiagnosabilityService ds = DiagnosabilityService.instance();
    EMDiagResult incident = ds.createExecutionIncident(execId);
    // The incident is recorded only when one was created; a null result leaves nothing stored.
    if (incident != null)
      ds.setIncidentID(execId, incident);
  }
}
