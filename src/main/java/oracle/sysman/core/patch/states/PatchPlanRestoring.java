/*
 * Holds a plan whose restore job is currently running, and blocks every operation that would edit
 * the plan or launch another job. getStatus is the only exit. It reads the latest execution
 * instance status from the base class and moves the plan to the restore succeeded or restore
 * failed state when the job finishes. Unlike the scheduled state it has no RUNNING branch, because
 * a running job simply keeps the plan here.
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

/**
 * Represents a plan that is being restored.
 *
 */
public class PatchPlanRestoring extends PatchPlanState {

  /**
   * Default constructor
   */
  public PatchPlanRestoring()
  {
    this.state = PlanDeployStatus.State.RESTORING;
  }

  /**
   * Analysis, deployment, option changes, revert, credential changes and deployability checks are
   * all refused while the restore runs. Each throws OperationNotApplicableException and leaves the
   * state unchanged.
   */
  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
      MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform operation as the plan is in the Running State");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  /**
   * The hash is a constant per class, 18 here, so every instance hashes alike.
   */
  @Override
  public int hashCode()
  {
    return 18;
  }

  @Override
  public ExecutionInstance revert(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl planDep, Set<Target> targets) throws PatchingCentralFwkException,
  OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }
  /**
   * Example: if the latest instance reports FAILED or COMPLETED_WITH_ERRORS, the plan moves to
   * PatchPlanRestoreFailed. The caller receives a new status that carries that instance status
   * with the failed state code. On SUCCEEDED the plan moves to PatchPlanRestoreSucceeded instead.
   */
  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    if (instStatus == InstanceStatus.SUCCEEDED) {
      PatchPlanState newState = new PatchPlanRestoreSucceeded();
      changeState(plan, this, newState);
      // The reply is rebuilt from the same latest instance status so that it carries the new
      // state's code rather than the status from the base call.
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || instStatus == InstanceStatus.FAILED) {
      PatchPlanState newState = new PatchPlanRestoreFailed();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    // RUNNING and every other unhandled instance status fall through to here, returning the base
    // status and keeping the plan in the restoring state.
    return status;
  }


  @Override
  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
 throws IncompatibleException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  /**
   * Once the job is running there is no scheduled instance left to cancel, so cancellation always
   * throws.
   */
  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException, InvalidInstanceException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
  }

  /**
   * A restore already in progress cannot be started again from here.
   */
  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException {
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }

}
