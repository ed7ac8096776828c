/*
 * Represents a target whose pre-deploy job is running. All six action requests are refused with
 * OperationNotApplicableException, so no new work can be submitted during the run. The state
 * advances only through getStatus: each status poll reads the latest instance status from the base
 * class. Once the job has finished, the poll moves the target to the succeeded or failed
 * pre-deploy state and returns a status that carries the new state value.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetPreDeployInProgress extends TargetState
{
  public TargetPreDeployInProgress()
  {
    // PRE_DEPLOYING is the state value that TargetPreDeployScheduled reports when it sees the job
    // running and moves the target here.
    state = TargetDeployStatus.State.PRE_DEPLOYING;
  }

  @Override
  public int hashCode()
  {
    return 7;
  }
  
  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Deploy, analysis, revert analysis, pre-deploy, revert and restore all fail until a status
    // poll has moved the target out of this state.
    throw new OperationNotApplicableException ("Cannot submit the deploy for the target when it is in preDeploy inprogress state.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException ("Cannot submit the analyze for the target when it is in preDeploy inprogress state.");
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException ("Cannot submit the analyze for revert for the target when it is in preDeploy inprogress state.");
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException ("Cannot submit the preDeploy for the target when it is in preDeploy inprogress state.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot revert target. Target is in PreDeploy inprogress State.");
    
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot restore target. Target is in PreDeploy inprogress State.");
  }    
  
  @Override
  public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl)
  throws InvalidInstanceException
  {
    // The base class supplies the status, and its latest entry holds the job instance's current
    // status.
    TargetDeployStatus status = super.getStatus(tgtDepl);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    // Example: a poll that sees SUCCEEDED moves the target to TargetPreDeploySucceeded and returns
    // a status with PRE_DEPLOY_SUCCEEDED, so the caller sees the transition on that same poll.
    if (instStatus == InstanceStatus.SUCCEEDED) {
      // reset the state of the target
      TargetPreDeploySucceeded newState = new TargetPreDeploySucceeded();
      changeState(tgtDepl, this, newState);
      // The returned status pairs the same latest instance status with the new state's value.
      TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    } else
    if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS ||
        instStatus == InstanceStatus.FAILED) {
      // reset the state of the target
      TargetPreDeployFailed newState = new TargetPreDeployFailed();
      // Both COMPLETED_WITH_ERRORS and FAILED count as failure, so a run that completes with
      // errors still sends the target to TargetPreDeployFailed, where pre-deploy can be retried.
      changeState(tgtDepl, this, newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    // Any other instance status keeps the current state
    return status;
  }
}
