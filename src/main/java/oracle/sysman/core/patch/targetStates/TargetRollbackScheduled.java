/*
 * Stands for a target whose revert is scheduled (REVERT_SCHEDULED). Deploy, analysis, revert
 * analysis, pre-deploy and restore are refused with OperationNotApplicableException, while a
 * further revert request replaces this state with a new scheduled-revert object. getStatus reads
 * the inherited status and moves on by the latest instance status: SUCCEEDED leads to rollback
 * succeeded, FAILED or COMPLETED_WITH_ERRORS to rollback failed, and RUNNING to rollback in
 * progress. Each time it returns a status that pairs that instance status with the new state. Any
 * other instance status keeps REVERT_SCHEDULED.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRollbackScheduled extends TargetState
{

  public TargetRollbackScheduled()
  {
    state = TargetDeployStatus.State.REVERT_SCHEDULED;
  }

  public int hashCode()
  {
    // Constant hash for all instances.
    return 14;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Deploy target. Target is in Revert Scheduled State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze target. Target is in Revert Scheduled State.");
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze for revert for a target. Target is in Revert Scheduled State.");
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot PreDeploy target. Target is in Revert Scheduled State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    // Repeating revert here re-enters the scheduled state with a fresh object instead of failing.
    changeState(targetObj, this, new TargetRollbackScheduled());
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Restore target. Target is in Revert Scheduled State.");
  }

  @Override
  public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException
  {
    //Over-ride to check if the revert scheduled deployment is over..
    TargetDeployStatus status = super.getStatus(tgtDepl);
    // The inherited status is fetched first, and its latest instance status picks the branch.
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();

    if(instStatus == InstanceStatus.SUCCEEDED)
    {
      TargetRollbackSucceded newState = new TargetRollbackSucceded();
      changeState(tgtDepl,this,newState);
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
    else if(InstanceStatus.RUNNING == instStatus)
    {
      TargetRollbackInProgress newState = new TargetRollbackInProgress();
      changeState(tgtDepl,this,newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(
                                                             status.getLatestStatus(),
                                                             newState.getState());
      return newStatus;
    }
    // Other instance statuses return the inherited status and leave the state alone.
    return status;
  }

}
