/*
 * Represents a configured plan that has not yet been scheduled for analysis or deployment. Deploy
 * is allowed only when the plan can be deployed without analysis and every plan it depends on is
 * deployed. In that case it submits the job through the base class and moves to DeployScheduled.
 * Analysis moves the plan to AnalyzeScheduled and updating options keeps it in Ready, while
 * preDeploy, cancel and restore are refused.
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

//This subclass represents the Ready state of a Plan.The plan may enter this state under several
// conditions, such as after its deployment options are set or updated.
public class PatchPlanReady extends PatchPlanState
{
  // State for the referencing a ready state for a plan
  public PatchPlanReady()
  {
    // Fixes the status value that every Ready instance carries.
    state = PlanDeployStatus.State.READY;
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                   MissingDataException, SubmitFailedException
  {
    // The check uses the plan's target-to-patch map; when it returns false, deploy is refused in
    // the else branch because the plan must be analyzed first.
    if (plan.canDeployWithoutAnalysis(plan.getTargetPatchesMap()))
    {
      try
      {
        // Every prerequisite plan must already be deployed before this one is submitted.
        if (!plan.allDependentOnPlansDeployed())
           throw new OperationNotApplicableException("Cannot deploy plan. All prerequisite plans are not deployed.");
      }
      catch (Exception e)
      {
         // Any exception raised while checking prerequisites is rethrown wrapped as
         // OperationNotApplicableException, so deploy keeps to its declared exceptions.
         throw new OperationNotApplicableException(e); 
      }
      // The job is submitted only after both checks pass.
      ExecutionInstance eInstance = super.deploy(plan, schedule);
      // The state changes only once submission has returned; a failing submit leaves the plan in
      // Ready.
      changeState(plan, this, new PatchPlanDeployScheduled());

      return eInstance;
    }
    else
    {
      throw new OperationNotApplicableException("Cannot deploy plan. Plan is not Analyzed");
    }

  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                           MissingDataException, SubmitFailedException
  {
    // Submits the analyze targets job and changes the state to AnalyzeScheduled
    ExecutionInstance eInstance = super.analyzeTargets(plan, schedule);
    // Same submit-then-transition order as deploy, so a failed submit keeps the plan in Ready.
    changeState(plan, this, new PatchPlanAnalyzeScheduled());

    return eInstance;
  }

  /**
   * Unlike the failed and succeeded states, no transition is made here, because the plan is
   * already Ready.
   */
  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException,
                                                                                               PlanDeployException
  {
    // Updating the deployment options and don't change the state
    super.updateDeploymentOptions(plan, deplOpts);
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this state class, distinct from the other states shown.
    return (1);// Assigns the hash code for this state
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                      MissingDataException, SubmitFailedException
  {
    // Pre-deploy needs an analyzed plan, so it cannot start straight from Ready.
    throw new OperationNotApplicableException("Cannot preDeploy plan. Plan is not Analyzed");
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException,
                                                                             InvalidInstanceException
  {
    // Nothing has been scheduled yet, so there is nothing to cancel.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                    MissingDataException, SubmitFailedException
  {
    // Restore applies only after a failed deploy.
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }
}
