/*
 * Represents a target whose pre-deploy job has been submitted. Deploy, analysis, revert analysis,
 * revert and restore are refused. Another pre-deploy request is accepted only when hasPreDeploy
 * holds, and it replaces this state with a new TargetPreDeployScheduled. Progress is driven by
 * getStatus. A poll moves the target to TargetPreDeployInProgress when the job is RUNNING, or
 * straight to the succeeded or failed state when the job has already finished, and returns a
 * status that carries the new state value.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetPreDeployScheduled extends TargetState
{
  public TargetPreDeployScheduled()
  {
    // PRE_DEPLOY_SCHEDULED is the status value that targets report while the job waits in this
    // state.
    state = TargetDeployStatus.State.PRE_DEPLOY_SCHEDULED; 
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this class, shared by every instance.
    return 6;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Nothing but a repeated pre-deploy can be submitted while the job is scheduled.
    throw new OperationNotApplicableException ("Cannot submit the deploy for the target when it is in preDeploy scheduled state.");   
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException ("Cannot submit the analyze for the target when it is in preDeploy scheduled state.");  
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException ("Cannot submit the analyze for revert for the target when it is in preDeploy scheduled state.");    
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Resubmission needs target support for pre-deploy; without it the target stays scheduled and
    // the caller gets the exception.
    if (targetObj.hasPreDeploy())
    {
      // A new TargetPreDeployScheduled replaces this one, so changeState still runs for the
      // resubmitted request.
      changeState(targetObj, this, new TargetPreDeployScheduled());
    }
    else
    {
      throw new OperationNotApplicableException("PreDeploy is not supported for the selected target"); 
    }  
    
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot revert target. Target is in PreDeploy Scheduled State.");
    
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot restore target. Target is in PreDeploy Scheduled State.");
    
  } 
  
  @Override
  public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl)
  throws InvalidInstanceException
  {
    // The base class supplies the status, and its latest entry holds the job instance's current
    // status.
    TargetDeployStatus status = super.getStatus(tgtDepl);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    // Finished outcomes are checked before RUNNING. Example: a job that succeeded between two
    // polls moves the target directly to TargetPreDeploySucceeded, and PRE_DEPLOYING is never
    // reported for it.
    if (instStatus == InstanceStatus.SUCCEEDED) {
      // reset the state of the target
      TargetPreDeploySucceeded newState = new TargetPreDeploySucceeded();
      changeState(tgtDepl, this, newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    } else
    if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS ||
        instStatus == InstanceStatus.FAILED) {
      // reset the state of the target
      TargetPreDeployFailed newState = new TargetPreDeployFailed();
      // COMPLETED_WITH_ERRORS is treated the same as FAILED, so any run that completes with errors
      // ends in TargetPreDeployFailed.
      changeState(tgtDepl, this, newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.RUNNING) {
      // move the target to pre-deploy in progress
      TargetPreDeployInProgress newState = new TargetPreDeployInProgress();
      // After this change, later polls are handled by TargetPreDeployInProgress, which refuses any
      // resubmission of pre-deploy.
      changeState(tgtDepl, this, newState);
      TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    
    // When the instance status matches none of the checked values, the target stays scheduled and
    // the base-class status is returned as it is.
    return status;
  }

}
