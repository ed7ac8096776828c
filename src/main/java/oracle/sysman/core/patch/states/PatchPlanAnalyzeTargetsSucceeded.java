/*
 * State of a plan whose target analysis succeeded, from which every main operation can start.
 * Re-analysis moves the plan to AnalyzeScheduled, deploy to DeployScheduled, preDeploy to
 * PreDeployScheduled, and setting or updating deployment options to Ready. Each move happens only
 * after the matching base call returns. Cancel and restore throw OperationNotApplicableException
 * because nothing is scheduled.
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

public class PatchPlanAnalyzeTargetsSucceeded extends PatchPlanState
{

  public PatchPlanAnalyzeTargetsSucceeded()
  {
    this.state = PlanDeployStatus.State.ANALYZE_TARGETS_SUCCEEDED;
  }

  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // If the base submission throws, changeState is skipped and the plan remains in the succeeded
    // state.
    ExecutionInstance eInstance = super.analyzeTargets(plan, schedule);
    changeState(plan, this, new PatchPlanAnalyzeScheduled());

    return eInstance;
  }

  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
    MissingDataException, SubmitFailedException
  {
    // Deploy needs no further checks here because analysis has already passed. The plan moves to
    // DeployScheduled once the base has submitted the run.
    ExecutionInstance eInstance = super.deploy(plan, schedule);
    changeState(plan, this, new PatchPlanDeployScheduled());

    return eInstance;
  }

  /**
   * The plan moves to Ready after the base call. If the base throws, the succeeded state is kept.
   */
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
    throws OperationNotApplicableException
  {
    super.setDeploymentOptions(plan, deplOpts);

    changeState(plan, this, new PatchPlanReady());
  }

  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
    throws OperationNotApplicableException, PlanDeployException
  {
    super.updateDeploymentOptions(plan, deplOpts);

    changeState(plan, this, new PatchPlanReady());
  }

  public int hashCode()
  {
    return 3;
  }

  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // preDeploy is offered only when the plan reports it has one. Otherwise the caller gets an
    // error that names the selected targets.
    if (plan.hasPreDeploy())
    {
      ExecutionInstance eInst = super.preDeploy(plan, schedule);
      changeState(plan, this, new PatchPlanPreDeployScheduled());
      return eInst;
    }
    else
    {
      throw new OperationNotApplicableException("PreDeploy is not supported for the selected targets");
    }
  }

 
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan)
      throws OperationNotApplicableException, InvalidInstanceException
    {
      throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
    }

  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
    {
      throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
    }
}
