/*
 * Decides what a target whose deployment succeeded may do next. The deployer calls an action
 * method on its current state object, and this state either moves the target to the matching
 * scheduled state through changeState or throws OperationNotApplicableException. Analysis and
 * revert analysis are accepted unconditionally. Deploy and revert depend on capability checks on
 * the deployer. Pre-deploy and restore are always refused.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetDeploySucceeded extends TargetState
{
  public TargetDeploySucceeded()
  {
    // The inherited state field carries the status value that targets report while they are in
    // this state.
    state = TargetDeployStatus.State.DEPLOY_SUCCEEDED; 
  }
  
  @Override
  public int hashCode()
  {
    // A fixed value for this class, so every instance of this state has the same hash value.
    return 12;
  }
  
  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // A succeeded target can be deployed again only when the deployer allows deployment without
    // analysis; otherwise the request fails and the target keeps this state.
    if (targetObj.canDeployWithoutAnalysis())
    {
      changeState(targetObj, this, new TargetDeployScheduled());
    }
    else
    {
      throw new OperationNotApplicableException("Cannot analyze target. Target is in Deploy Succeeded State.");
    }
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
    throw new OperationNotApplicableException("Cannot PreDeploy target. Target is in Deploy Succeeded State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Revert needs a successful revert analysis, which hasRevert reports; without it the target
    // stays in this state.
    if (targetObj.hasRevert())
    {
      changeState(targetObj, this, new TargetRollbackScheduled());
    }
    else
    {
      throw new OperationNotApplicableException("Cannot Revert target. Target is in Deploy Succeeded State and is not analyzed for revert successfully.");
    }
  }


  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // restore is not supported in this state
    throw new OperationNotApplicableException("Cannot Restore target. Target is in Deploy Succeeded State.");
  }
}
