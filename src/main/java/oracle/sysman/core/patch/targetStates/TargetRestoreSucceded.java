/*
 * Stands for a target after a successful restore (RESTORE_SUCCEEDED), from which new work can be
 * scheduled. Deploy, analysis and revert analysis move straight to their scheduled states with no
 * check on the deployer. Pre-deploy moves on only when the deployer reports hasPreDeploy. Revert
 * and restore are refused with OperationNotApplicableException.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRestoreSucceded extends TargetState
{

  public TargetRestoreSucceded()
  {
    state = TargetDeployStatus.State.RESTORE_SUCCEEDED;
  }

  public int hashCode()
  {
    // The same constant for every instance.
    return 20;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
  throws OperationNotApplicableException
  {
    // Unlike deploy from READY, deploy here does not consult canDeployWithoutAnalysis.
    changeState(targetObj, this, new TargetDeployScheduled());

  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
  throws OperationNotApplicableException
  {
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
    // If the deployer has no pre-deploy step, the request is refused and the state stays
    // RESTORE_SUCCEEDED.
    if(targetObj.hasPreDeploy())
      changeState(targetObj, this, new TargetPreDeployScheduled());
    else
      throw new OperationNotApplicableException(
          "PreDeploy is not supported for the selected target");

  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot revert target. Target is in Restore succeeded State.");

  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot restore target. Target is in PreDeploy succeeded State.");

  }

}
