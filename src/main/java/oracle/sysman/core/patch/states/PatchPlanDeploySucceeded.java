/*
 * Acts as the plan's state after a successful deployment. Deploy, pre-deploy, restore and cancel
 * are refused. Analysis, option changes and revert are accepted. Each accepted operation calls the
 * same-named PatchPlanState method first, then moves the plan with changeState to
 * analyze-scheduled, ready or revert-scheduled respectively.
 */
package oracle.sysman.core.patch.states;

import oracle.sysman.core.patch.PlanDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PlanDeployException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.sch.Schedule;

public class PatchPlanDeploySucceeded extends PatchPlanState
{
  public PatchPlanDeploySucceeded()
  {
    state = PlanDeployStatus.State.DEPLOY_SUCCEEDED;
  }


  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // A new analysis may start from a succeeded plan; the switch to PatchPlanAnalyzeScheduled
    // happens only if the base submission returns normally.
    ExecutionInstance eInst = super.analyzeTargets(plan, schedule);

    PatchPlanState newState = new PatchPlanAnalyzeScheduled();
    changeState(plan, this, newState);
    return eInst;
  }

  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // A repeat deploy is refused here; setting or updating options first moves the plan to
    // PatchPlanReady.
    throw new OperationNotApplicableException(
        "Cannot perform Deploy as the plan is in DeploySucceeded state");
  }

  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException
  {
    super.setDeploymentOptions(plan, deplOpts);
    // Both option paths lead to PatchPlanReady, so any change of options takes the plan out of the
    // succeeded state.
    PatchPlanState newState = new PatchPlanReady();
    changeState(plan, this, newState);
  }

  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException, PlanDeployException
  {
    super.updateDeploymentOptions(plan, deplOpts);
    PatchPlanState newState = new PatchPlanReady();
    changeState(plan, this, newState);
  }

  @Override
  public int hashCode()
  {
    return 11;
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException(
        "Cannot perform preDeploy as the plan is in DeploySucceeded state");
  }
  
  @Override
  public ExecutionInstance revert(PlanDeployerImpl plan, Schedule schedule) 
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // After the base revert submission returns, the plan moves to PatchPlanRevertScheduled; if the
    // base call throws, the plan stays DEPLOY_SUCCEEDED.
    ExecutionInstance eInstance = super.revert(plan, schedule);
    PatchPlanState newState = new PatchPlanRevertScheduled();
    changeState(plan, this, newState);
    return eInstance;
  }
  
  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan)
      throws OperationNotApplicableException, InvalidInstanceException
  {
    // No run is scheduled after success, so cancel is refused without touching the state.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is not in Scheduled State");
    
  }
     
  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) 
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // Restore is refused here; among the states shown, PatchPlanDeployFailed is the one that
    // accepts it.
    throw new OperationNotApplicableException(
        "Can not restore the plan when it is not deploy failed");
  }
    
}
