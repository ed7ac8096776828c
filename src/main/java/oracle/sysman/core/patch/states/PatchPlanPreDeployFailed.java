/*
 * Represents a plan whose pre-deploy run has failed, and decides which operations may follow.
 * Starting analysis or a new pre-deploy hands the job to the base class, then moves the plan to
 * the matching scheduled state. Setting or updating deployment options moves it back to Ready.
 * Deploy, cancelling a schedule and restore are refused with OperationNotApplicableException, so
 * the plan must leave this state before it can be deployed.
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

//This subclass represents the pre-deploy failed stage where the deployment options are set and the 
//stage pre-deploy is failed during the "preDeploy" operation
public class PatchPlanPreDeployFailed extends PatchPlanState
{
  //State for the referencing a pre-deploy failed stage
  public PatchPlanPreDeployFailed()
  {
    // Fixes the status value that every instance of this state carries.
    state = PlanDeployStatus.State.PRE_DEPLOY_FAILED;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                           MissingDataException, SubmitFailedException
  {
    // Submits the analyze targets job and changes the state to AnalyzeScheduled
    ExecutionInstance eInst = super.analyzeTargets(plan, schedule);
    // The transition runs only after the job is submitted; if super.analyzeTargets throws, this
    // line is never reached and the plan stays in PreDeployFailed.
    changeState(plan, this, new PatchPlanAnalyzeScheduled());

    return eInst;
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                                   SubmitFailedException
  {
    // Deployment is refused here; the plan must first leave this state, for example through
    // preDeploy or by setting new options.
    throw new OperationNotApplicableException(
                                              "Cannot perform the operation as the plan is not successfully pre-deployed");
  }

  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    // Sets the deployment options and changes the state to ready.
    super.setDeploymentOptions(plan, deplOpts);
    // New options move the plan back to Ready, from where it has to be analyzed or deployed again;
    // a throwing super call leaves the state unchanged.
    changeState(plan, this, new PatchPlanReady());
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException,
                                                                                               PlanDeployException
  {
    super.updateDeploymentOptions(plan, deplOpts);
    // Same transition as setDeploymentOptions, taken only if the update itself does not throw.
    changeState(plan, this, new PatchPlanReady());
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this state class, different from the other states shown, so all
    // PreDeployFailed instances hash alike.
    return (8);
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                      MissingDataException, SubmitFailedException
  {
    // Submit the predeploy job and change the state to PredeployScheduled
    ExecutionInstance eInst = super.preDeploy(plan, schedule);
    // Retrying pre-deploy from the failure: once the job is submitted, the plan waits in
    // PreDeployScheduled, whose getStatus later moves it on.
    changeState(plan, this, new PatchPlanPreDeployScheduled());

    return eInst;
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException,
                                                                             InvalidInstanceException
  {
    // Nothing is scheduled in this state, so there is no job to cancel.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                    MissingDataException, SubmitFailedException
  {
    // Restore applies only after a failed deploy, not after a failed pre-deploy.
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }
}
