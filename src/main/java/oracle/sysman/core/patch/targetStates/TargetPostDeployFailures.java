package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployActions;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * State after a deploy finished with failures after apply: deploy, analyze and revert analysis may
 * be resubmitted, and the other operations depend on what the target supports.
 */
public class TargetPostDeployFailures extends TargetState
{
  public TargetPostDeployFailures()
  {
    state = TargetDeployStatus.State.POST_DEPLOY_FAILURES;
  }

  @Override
  public int hashCode()
  {
    // Distinct constant per state class; the failure states use the 20s range.
    return 23;
  }  
  
  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Allow the user to deploy the target again
    changeState(targetObj, this, new TargetDeployScheduled());
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    // Allow the user to analyze the target again
    changeState(targetObj, this, new TargetAnalyzeScheduled());
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    // Allow the user to analyze for revert again
    changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
  }
  
  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    //Allow the user to pre-deploy if the target supports pre-deploy
    if (targetObj.hasPreDeploy())
    {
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
    //Check if the planAction is SHOW_REVERT for the target, if it is check if the 
    // target revert analyze was successful. If yes then revert else throw an exception.
    if ((targetObj.getPlanDeployerObj().canDoRevert(targetObj.getTarget(), true)).equals(TargetDeployActions.SHOW_REVERT))
    {
      if (targetObj.hasRevert())
      {
        changeState(targetObj, this, new TargetRollbackScheduled());
      }
      else
      {
        throw new OperationNotApplicableException("Cannot Revert target. Target is in Post Apply Deploy Failed State and is not analyzed for revert successfully.");
      }
    }
    else
    {
      throw new OperationNotApplicableException("Cannot Revert target. Target is in Post Apply Deploy Failed State.");
    }
  }


  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Allow the user to restore the target if the target supports restore
    if (targetObj.hasRestore())
    {
      changeState(targetObj, this, new TargetRestoreScheduled());
    }
    else
    {
      throw new OperationNotApplicableException("Restore is not supported for the selected target");
    }
  }  
}
