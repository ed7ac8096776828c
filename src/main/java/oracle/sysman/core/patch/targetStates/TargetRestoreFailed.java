/*
 * Stands for a target whose restore ended in failure, the RESTORE_FAILED status. Every operation
 * asked of it is refused by throwing OperationNotApplicableException: deploy, analyze, revert
 * analysis, pre-deploy, revert and restore. None of its methods calls changeState, so none of them
 * moves the target out of this state. It is entered from the restore-scheduled and
 * restore-in-progress states when the latest instance status is FAILED or COMPLETED_WITH_ERRORS.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRestoreFailed extends TargetState
{

  public TargetRestoreFailed()
  {
    state = TargetDeployStatus.State.RESTORE_FAILED;
  }

  /**
   * Constant hash shared by every instance of this class.
   */
  public int hashCode()
  {
    return 21;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    // The exception is thrown before anything else runs, so a refused request leaves the
    // deployer's state as it was.
    throw new OperationNotApplicableException(
        "Cannot Deploy target. Target is in Restore Failed State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
  throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Analyze target. Target is in Restore Failed State.");
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
  throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Analyze for Revert for a target. Target is in Restore Failed State.");
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Pre-Deploy target. Target is in Restore Failed State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot revert target. Target is in Restore Failed State.");
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot restore target. Target is in PreDeploy Failed State.");
  }

}
