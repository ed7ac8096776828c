/*
 * Stands for a target whose restore is running (RESTORING). All six operation requests are refused
 * with OperationNotApplicableException, so nothing can be started while the restore runs. Progress
 * comes only through getStatus. It reads the latest instance status from the inherited getStatus.
 * Once the run ends, it moves the deployer to the restore-succeeded or restore-failed state and
 * returns a status built from that same latest instance status and the new state. Any other
 * instance status leaves the state as it is.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetRestoreInProgress extends TargetState
{

  public TargetRestoreInProgress()
  {
    state = TargetDeployStatus.State.RESTORING;
  }

  /**
   * Constant hash for every instance of this class.
   */
  public int hashCode()
  {
    return 19;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Deploy target. Target is in Restore InProgress State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze target. Target is in Restore InProgress State.");
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot analyze for revert for a target. Target is in Restore InProgress State.");
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot PreDeploy target. Target is in Restore InProgress State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Revert target. Target is in Restore InProgress State.");
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot Restore target. Target is in Restore InProgress State.");
  }
  
  @Override
  public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException
  {
    //Over-ride to check if the restore scheduled deployment is over..
    TargetDeployStatus status = super.getStatus(tgtDepl);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();

    // On SUCCEEDED the deployer is switched to a new TargetRestoreSucceded. The returned status
    // pairs the same latest instance status with that object's getState value, so the caller sees
    // the new state on this poll rather than on the next one.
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
   
    // Any other value, for example RUNNING, returns the inherited status untouched and keeps this
    // state.
    return status;
  }

}
