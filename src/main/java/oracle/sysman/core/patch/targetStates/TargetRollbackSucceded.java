/*
 * Stands for a target after a successful revert (REVERT_SUCCEEDED). Deploy is allowed only when
 * the deployer reports canDeployWithoutAnalysis. Analysis and revert analysis move unconditionally
 * to their scheduled states. Pre-deploy, revert and restore are refused with
 * OperationNotApplicableException.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRollbackSucceded extends TargetState
{

  public TargetRollbackSucceded()
  {
    state = TargetDeployStatus.State.REVERT_SUCCEEDED;
  }

  public int hashCode()
  {
    // Fixed hash shared by every instance.
    return 16;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    // Deploying straight after a revert needs the deployer to allow deployment without analysis;
    // otherwise the request throws and REVERT_SUCCEEDED stays.
    if(targetObj.canDeployWithoutAnalysis())
     { changeState(targetObj, this, new TargetDeployScheduled());}
    else
     {
       throw new OperationNotApplicableException(
           "Cannot Deploy target. Target is in Revert Succeeded State.");
     }
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    // Analysis can be started directly from here with no check on the deployer.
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
        "Cannot PreDeploy target. Target is in Revert Succeeded State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    // A second revert from REVERT_SUCCEEDED is refused and the state is kept.
    throw new OperationNotApplicableException(
        "Cannot Revert target. Target is in Revert Succeeded State.");
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Restore target. Target is in Revert Succeeded State.");
  }

}
