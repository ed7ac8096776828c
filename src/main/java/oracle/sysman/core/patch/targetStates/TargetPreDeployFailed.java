/*
 * Handles a target whose pre-deploy step failed. Pre-deploy can be retried, and analysis and
 * revert analysis can be resubmitted; each of these moves the target through changeState to the
 * matching scheduled state without checking the deployer's capabilities. Deploy, revert and
 * restore are refused with OperationNotApplicableException.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetPreDeployFailed extends TargetState
{ 
  public TargetPreDeployFailed()
  {
    // PRE_DEPLOY_FAILED is the value that getStatus of the scheduled and in-progress pre-deploy
    // states reports when they move a target here.
    state = TargetDeployStatus.State.PRE_DEPLOY_FAILED;
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this class, shared by every instance.
    return 9;
  }
  
  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // A failed pre-deploy blocks deploy; a retried pre-deploy that reaches
    // TargetPreDeploySucceeded makes deploy possible again.
    throw new OperationNotApplicableException ("Cannot submit the deploy for the target when it is in preDeploy failed state.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    // On resubmission of analyze, the target moves to the analyze scheduled state from PRE_DEPLOY_FAILED state.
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
    // A retry moves the target back to TargetPreDeployScheduled, whose getStatus then follows the
    // new job run.
    changeState(targetObj, this, new TargetPreDeployScheduled());
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot revert target. Target is in PreDeploy failed State.");
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // restore is not supported in this state
    throw new OperationNotApplicableException("Cannot restore target. Target is in PreDeploy failed State.");
  } 
}
