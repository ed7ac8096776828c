/*
 * Acts as the plan's state while a deployment is actually running. Every operation it overrides,
 * apart from getStatus and hashCode, throws OperationNotApplicableException. A running deployment
 * therefore cannot be edited, re-submitted, pre-deployed, restored or cancelled. getStatus is the
 * only transition. When the latest execution instance reports SUCCEEDED, the plan moves to
 * deploy-succeeded. When it reports COMPLETED_WITH_ERRORS or FAILED, the plan moves to
 * deploy-failed, and otherwise it stays here.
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

public class PatchPlanDeploying extends PatchPlanState
{
  public PatchPlanDeploying()
  {
    // Marks the plan as DEPLOYING in the inherited state field; PatchPlanDeployScheduled creates
    // this state when its run reports RUNNING.
    state = PlanDeployStatus.State.DEPLOYING;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // A running deployment cannot be deployed again; the refusal leaves the state unchanged.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException
  {
    // Options stay locked for the whole run, whether they are set or updated.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public int hashCode()
  {
    return 10;
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // Pre-deploy is refused too, since the deployment it would come before is already under way.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets)
      throws PatchingCentralFwkException, OperationNotApplicableException
  {
    // Targets and credentials are locked while the deployment runs as well.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    // Reading the status is what advances the plan; each call re-checks the latest execution
    // instance.
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    if (instStatus == InstanceStatus.SUCCEEDED)
    {
      // For example, a status read that finds the run SUCCEEDED creates PatchPlanDeploySucceeded,
      // switches the plan to it and returns a status labelled with that state.
      PatchPlanState newState = new PatchPlanDeploySucceeded();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(),
          newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || 
        instStatus == InstanceStatus.FAILED)
    {
      // A run that completed with errors is treated like an outright failure, so the plan becomes
      // PatchPlanDeployFailed, which is the state that offers restore.
      PatchPlanState newState = new PatchPlanDeployFailed(); 
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), 
          newState.getState());
      return newStatus;
    }
    else
    {
      // RUNNING, or any other value not handled above, returns the base status unchanged and keeps
      // the plan in DEPLOYING.
      return status;
    }

  }

  @Override
  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
      throws IncompatibleException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan)
      throws OperationNotApplicableException, InvalidInstanceException
  {
    // The run has already left the scheduled stage, so cancellation is refused here.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is not in Scheduled State");
    
  }
  
  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) 
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // Restore is refused while the deployment runs; PatchPlanDeployFailed is the shown state that
    // accepts it.
    throw new OperationNotApplicableException(
        "Can not restore the plan when it is not deploy failed");
  }
}
