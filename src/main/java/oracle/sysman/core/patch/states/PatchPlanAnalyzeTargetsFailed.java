/*
 * State of a plan whose target analysis failed. Re-analysis and option changes are allowed and
 * move the plan on: re-analysis leads to AnalyzeScheduled, and option changes lead to Ready.
 * Deploy is allowed only for plans that can skip analysis and whose prerequisite plans are all
 * deployed. preDeploy, cancel and restore throw OperationNotApplicableException.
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

public class PatchPlanAnalyzeTargetsFailed extends PatchPlanState
{

  public PatchPlanAnalyzeTargetsFailed()
  {
    this.state = PlanDeployStatus.State.ANALYZE_TARGETS_FAILED;
  }

  /**
   * The base submits the analysis first, and the state changes only after it returns. A failed
   * submit therefore leaves the plan in the failed state.
   */
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    ExecutionInstance eInstance = super.analyzeTargets(plan, schedule);
    changeState(plan, this, new PatchPlanAnalyzeScheduled());

    return eInstance;
  }

  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
    MissingDataException, SubmitFailedException
  {
    // Without the skip-analysis permission, the plan falls through to the not-analyzed error
    // below.
    if (plan.canDeployWithoutAnalysis()) {
      // The catch takes any Exception, including the one thrown just above. That exception reaches
      // the caller wrapped as the cause of a new OperationNotApplicableException.
      try
      {
        if (!plan.allDependentOnPlansDeployed())
        {
          throw new OperationNotApplicableException(
            "Cannot deploy plan. All prerequisite plans are not deployed.");
        }
      }
      catch (Exception e)
      {
        throw new OperationNotApplicableException(e);
      }

      return super.deploy(plan, schedule);
    }

    throw new OperationNotApplicableException(
      "Cannot perform the operation as the plan is not successfully analyzed");
  }

  /**
   * The plan moves to Ready only after the base has accepted the options. If the base throws, the
   * failed state is kept.
   */
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
    throws OperationNotApplicableException
  {
    super.setDeploymentOptions(plan, deplOpts);

    changeState(plan, this, new PatchPlanReady());
  }

  /**
   * Follows the same order as setting options: the base update comes first, and the move to Ready
   * happens only if the update succeeds.
   */
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
    throws OperationNotApplicableException, PlanDeployException
  {
    super.updateDeploymentOptions(plan, deplOpts);

    changeState(plan, this, new PatchPlanReady());
  }

  public int hashCode()
  {
    return 4;
  }

  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot preDeploy plan. Plan is not Analyzed");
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
