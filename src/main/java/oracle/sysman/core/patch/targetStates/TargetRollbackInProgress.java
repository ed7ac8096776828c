/*
 * Stands for a target whose revert is running (REVERTING). All six operation requests are refused
 * with OperationNotApplicableException. getStatus checks whether the run has ended. It takes the
 * latest instance status from the inherited getStatus and moves the deployer to rollback succeeded
 * on SUCCEEDED, or to rollback failed on FAILED or COMPLETED_WITH_ERRORS. It then returns a status
 * built from that latest instance status and the new state. Other statuses keep REVERTING.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRollbackInProgress extends TargetState
{

  public TargetRollbackInProgress()
  {
    state = TargetDeployStatus.State.REVERTING;
  }

  public int hashCode()
  {
    // Fixed hash for every instance.
    return 15;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Deploy target. Target is in Revert InProgress State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze target. Target is in Revert InProgress State.");
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze for revert for a target. Target is in Revert InProgress State.");
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot PreDeploy target. Target is in Revert InProgress State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Revert target. Target is in Revert InProgress State.");
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Restore target. Target is in Revert InProgress State.");
  }
  
  /**
   * Every operation request on this class throws, so this poll is the only method here that moves
   * the target out of REVERTING.
   */
  public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException
  {
    //Over-ride to check if the revert scheduled deployment is over..
    TargetDeployStatus status = super.getStatus(tgtDepl);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();

    // On SUCCEEDED the deployer is switched to a new TargetRollbackSucceded, and the returned
    // status takes its state from that object, so the caller sees REVERT_SUCCEEDED on this same
    // poll.
    if(instStatus == InstanceStatus.SUCCEEDED)
    {
      TargetRollbackSucceded newState = new TargetRollbackSucceded();
      changeState(tgtDepl,this,newState);
      // The new status reuses the latest instance status object, so the instance details stay
      // exactly as they were read.
      TargetDeployStatus newStatus = new TargetDeployStatus(
                                                             status.getLatestStatus(),
                                                             newState.getState());
      return newStatus;
    }
    else if(instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || instStatus == InstanceStatus.FAILED)
    {
      TargetRollbackFailed newState = new TargetRollbackFailed();
      changeState(tgtDepl,this,newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(
                                                             status.getLatestStatus(),
                                                             newState.getState());
      return newStatus;
    }
    // If the run is still going or has any other status, the inherited status is returned and
    // REVERTING is kept.
    return status;
  }

}
