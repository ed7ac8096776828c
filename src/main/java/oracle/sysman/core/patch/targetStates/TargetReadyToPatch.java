/*
 * Stands for a target in the READY deploy status and decides which requested operations may start
 * from it. Deploy and revert go ahead only when the deployer reports canDeployWithoutAnalysis, and
 * then move to the deploy-scheduled or rollback-scheduled state. Analysis and revert analysis move
 * unconditionally to their scheduled states. Pre-deploy, rescheduling pre-deploy and restore are
 * refused with OperationNotApplicableException. Each transition is requested through the inherited
 * changeState, which is passed the deployer, this state and a new state object.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetReadyToPatch extends TargetState
{
  
  public TargetReadyToPatch()
  {
    // The inherited state field is set to READY, so this object stands for that status.
    state = TargetDeployStatus.State.READY;
  }

  /**
   * Returns the same constant for every instance, so all objects of this class hash alike.
   */
  public int hashCode()
  {
    return 1;
  }

  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    // The deployer must allow deployment without analysis; otherwise the target stays READY and
    // the caller gets the exception.
    if(targetObj.canDeployWithoutAnalysis())
    {
      changeState(targetObj, this, new TargetDeployScheduled());
    }
    else
    {
      throw new OperationNotApplicableException(
          "Cannot deploy target. Target is not Analyzed");
    }
  }

  public void analyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    changeState(targetObj, this, new TargetAnalyzeScheduled());
  }
  
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
      throws OperationNotApplicableException
  {
    changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot PreDeploy target. Target is not Analyzed");
  }
  
  public void reschedulePreDeploy(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot reschedule the preDeploy for the target when it is in ready state.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    if(targetObj.canDeployWithoutAnalysis())
    {
      changeState(targetObj, this, new TargetRollbackScheduled());
    }
    else
    {
      throw new OperationNotApplicableException(
          "Cannot revert target. Target is not Analyzed");
    }
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot revert target. Target is not Analyzed");
  }

}
