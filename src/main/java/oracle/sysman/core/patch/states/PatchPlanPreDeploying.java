/*
 * Represents a plan whose pre-deploy job is running. Every operation that would submit, change or
 * cancel work is refused with OperationNotApplicableException, so getStatus is the only way out.
 * getStatus asks the base class for the execution's latest status. When the job has finished, it
 * moves the plan to PreDeploySucceeded or PreDeployFailed and returns a status carrying that new
 * state. Any other execution status, such as still running, leaves the plan here and returns the
 * base status unchanged, so callers poll getStatus until the job ends.
 */
package oracle.sysman.core.patch.states;

import java.util.Set;

import oracle.sysman.core.patch.PlanDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.sch.Schedule;

//This subclass represents the PreDeploying state of a Plan.The plan will be in this state 
//pre-deploy job is submitted and running 
public class PatchPlanPreDeploying extends PatchPlanState
{

  //State for the referencing a PreDeploying stage
  public PatchPlanPreDeploying()
  {
    state = PlanDeployStatus.State.PRE_DEPLOYING;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                           MissingDataException, SubmitFailedException
  {
    // Analysis is blocked until getStatus reports that the running pre-deploy job has finished.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                                   SubmitFailedException
  {
    // Deploy must wait for PreDeploySucceeded, which this state reaches only through getStatus.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    // Options cannot change while the job runs; updateDeploymentOptions below is refused the same
    // way.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this state class, distinct from the other states shown.
    return (6);// assign the hashcode for this state
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                      MissingDataException, SubmitFailedException
  {
    // A pre-deploy is already running, so a second one is refused here rather than rescheduled as
    // in PreDeployScheduled.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets) throws PatchingCentralFwkException,
                                                                                           OperationNotApplicableException
  {
    // Targets and their credentials cannot be replaced while the job runs.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    // The base call supplies the latest execution status and this method only interprets it; an
    // InvalidInstanceException from the base call passes through unchanged.
    PlanDeployStatus status = super.getStatus(plan);// Find the current status of the execution from corresponding framework call

    PlanDeployStatus newStatus;
    // Only the current status of the most recent execution decides the transition.
    InstanceStatus inststatus = status.getLatestStatus().getCurrentStatus();
    // Only the finished outcomes below trigger a transition.
    if (inststatus == InstanceStatus.SUCCEEDED)
    {
      // Changes local state based on execution status
      PatchPlanPreDeploySucceeded newState = new PatchPlanPreDeploySucceeded();
      // The plan's state is changed before the returned status is built, so the stored state and
      // the reported state agree.
      changeState(plan, this, newState);

      // Example: a latest status of SUCCEEDED yields a new PlanDeployStatus that holds that same
      // latest status paired with PRE_DEPLOY_SUCCEEDED, in place of the base result's state.
      newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState()); // Creates a new plan deployment status using the previously retrieved PlanDeployStatus.
      return newStatus;
    }
    else if ((inststatus == InstanceStatus.COMPLETED_WITH_ERRORS) || (inststatus == InstanceStatus.FAILED))
    {

      // Changes local state based on execution status
      PatchPlanPreDeployFailed newState = new PatchPlanPreDeployFailed();
      // Both COMPLETED_WITH_ERRORS and FAILED count as failure; a job that completed with errors
      // is not kept apart from one that failed outright.
      changeState(plan, this, newState);

      // Example: FAILED gives the same latest status paired with PRE_DEPLOY_FAILED, and from that
      // state preDeploy can be retried.
      newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState()); // Creates a new plan deployment status using the previously retrieved PlanDeployStatus.
      return newStatus;
    }

    // No transition: for RUNNING or any other status the plan stays PreDeploying and the base
    // status is returned as is.
    return status; // Returns the unchanged status.
  }

  @Override
  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
                                                                                                 throws IncompatibleException,
                                                                                                  OperationNotApplicableException
  {
    // Deployability cannot be checked while the pre-deploy job is running.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException,
                                                                             InvalidInstanceException
  {
    // The job has already started, so there is no scheduled instance left to cancel.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                    MissingDataException, SubmitFailedException
  {
    // Restore is offered only after a failed deploy.
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }
}
