/*
 * Stands for a target whose restore has been scheduled but not yet seen running
 * (RESTORE_SCHEDULED). Deploy, analysis, revert analysis, pre-deploy and revert are refused with
 * OperationNotApplicableException. Restore is accepted again and replaces this state with a fresh
 * scheduled-restore object. getStatus polls the inherited status and advances the deployer by the
 * latest instance status: SUCCEEDED leads to restore succeeded, FAILED or COMPLETED_WITH_ERRORS to
 * restore failed, and RUNNING to restore in progress. Each of these returns a status carrying the
 * new state. Other instance statuses leave the state unchanged.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRestoreScheduled extends TargetState
{

  public TargetRestoreScheduled()
  {
    state = TargetDeployStatus.State.RESTORE_SCHEDULED;
  }

  public int hashCode()
  {
    // Fixed hash for all instances of this class.
    return 18;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Deploy target. Target is in Restore Scheduled State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze target. Target is in Restore Scheduled State.");
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze for revert for a target. Target is in Restore Scheduled State.");
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot PreDeploy target. Target is in Restore Scheduled State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Revert target. Target is in Restore Scheduled State.");
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    // A repeated restore request moves to a new TargetRestoreScheduled instead of throwing, so a
    // restore can be requested again from this state.
    changeState(targetObj, this, new TargetRestoreScheduled());
  }

  @Override
  public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException
  {
    //Over-ride to check if the restore scheduled deployment is over..
    TargetDeployStatus status = super.getStatus(tgtDepl);
    // The inherited status is read first; its latest instance status decides which transition
    // happens, if any.
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();

    if(instStatus == InstanceStatus.SUCCEEDED)
    {
      TargetRestoreSucceded newState = new TargetRestoreSucceded();
      changeState(tgtDepl,this,newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(
                                                             status.getLatestStatus(),
                                                             newState.getState());
      return newStatus;
    }
    else if(instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || instStatus == InstanceStatus.FAILED)
    {
      TargetRestoreFailed newState = new TargetRestoreFailed();
      changeState(tgtDepl,this,newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(
                                                             status.getLatestStatus(),
                                                             newState.getState());
      return newStatus;
    }
    else if(InstanceStatus.RUNNING == instStatus)
    {
      TargetRestoreInProgress newState = new TargetRestoreInProgress();
      changeState(tgtDepl,this,newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(
                                                             status.getLatestStatus(),
                                                             newState.getState());
      return newStatus;
    }
    // Any other instance status keeps RESTORE_SCHEDULED and returns the inherited status.
    return status;
  }
  
}
