/*
 * Acts as the plan's state after a deployment has failed, and lets the plan be worked on again.
 * Each accepted operation first calls the same-named PatchPlanState method. Only when that returns
 * normally does it move the plan on with changeState: analysis to analyze-scheduled, deploy to
 * deploy-scheduled, option changes to ready, pre-deploy to pre-deploy-scheduled and restore to
 * restoring. Pre-deploy and restore also require the plan to report support for them, and
 * cancelling is refused.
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

public class PatchPlanDeployFailed extends PatchPlanState
{
  public PatchPlanDeployFailed()
  {
    // Marks the plan as DEPLOY_FAILED in the inherited state field.
    state = PlanDeployStatus.State.DEPLOY_FAILED;
  }


  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // The state changes only after the base call returns; if it throws, the plan stays
    // DEPLOY_FAILED and no new state takes effect.
    ExecutionInstance eInst = super.analyzeTargets(plan, schedule);

    PatchPlanState newState = new PatchPlanAnalyzeScheduled();
    changeState(plan, this, newState);
    return eInst;
  }

  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // A retry uses the same order: submit through the base class first, then move the plan to
    // PatchPlanDeployScheduled.
    ExecutionInstance eInst = super.deploy(plan, schedule);

    PatchPlanState newState = new PatchPlanDeployScheduled();
    changeState(plan, this, newState);
    return eInst;
  }


  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException
  {
    // Editing options, whether by set or by update, clears the failure and returns the plan to
    // PatchPlanReady.
    super.setDeploymentOptions(plan, deplOpts);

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
    return 12;
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // This check comes before anything is submitted. When the plan reports no pre-deploy step, the
    // base class is not called and the state stays as it is.
    if (plan.hasPreDeploy())
    {
      ExecutionInstance eInst = super.preDeploy(plan, schedule);
      PatchPlanState newState = new PatchPlanPreDeployScheduled();
      changeState(plan, this, newState);
      return eInst;
    }
    else
    {
      throw new OperationNotApplicableException(
          "PreDeploy is not supported for the selected targets");
    }
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan)
      throws OperationNotApplicableException, InvalidInstanceException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is not in Scheduled State");
    
  }
  
  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) 
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // Restore is gated the same way through hasRestore; on success the plan moves to
    // PatchPlanRestoring.
    if (plan.hasRestore())
    {
      ExecutionInstance eInst = super.restore(plan, schedule);
      PatchPlanState newState = new PatchPlanRestoring();
      changeState(plan, this, newState);
      return eInst;
    }
    else
    {
      throw new OperationNotApplicableException(
          "restore is not supported for the selected targets");
    }    
  }
  
}
