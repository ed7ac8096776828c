/*
 * Stands for a target whose revert failed (REVERT_FAILED). The revert may be retried, which moves
 * to the rollback-scheduled state, and analysis or revert analysis may be scheduled. Deploy,
 * pre-deploy and restore are refused with OperationNotApplicableException. It is reached from the
 * rollback-scheduled and rollback-in-progress states when the latest instance status is FAILED or
 * COMPLETED_WITH_ERRORS.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRollbackFailed extends TargetState
{

  public TargetRollbackFailed()
  {
    state = TargetDeployStatus.State.REVERT_FAILED;
  }

  public int hashCode()
  {
    // Constant hash shared by all instances.
    return 17;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    // Information: Target is in Revert Failed state.
    throw new OperationNotApplicableException(
    "Cannot Deploy target. Target is in Revert Failed State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
  throws OperationNotApplicableException
  {
    // Analysis may be run again after a failed revert, leaving REVERT_FAILED for the
    // analyze-scheduled state.
    changeState(targetObj, this, new TargetAnalyzeScheduled());
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
  throws OperationNotApplicableException
  {
    changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
    "Cannot PreDeploy target. Target is in Revert Failed State."); 
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    // Retrying a failed revert needs no canDeployWithoutAnalysis check, unlike a revert from
    // READY.
    changeState(targetObj, this, new TargetRollbackScheduled());
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
    "Cannot Restore target. Target is in Revert Failed State.");
  }

}
