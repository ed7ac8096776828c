/*
 * Holds a plan whose restore job has been submitted but has not yet started running, and refuses
 * every operation that would edit the plan or launch another job while it waits. The only way out
 * is getStatus. Each poll reads the latest execution instance status from the base class. When the
 * job is running, has succeeded, or has failed or finished with errors, it moves the plan to the
 * matching restoring, succeeded or failed state through changeState. Any other instance status
 * leaves the plan here and returns the base status untouched.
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
 * Represents a plan pending restore.
 * The state is kept as scheduled until the job starts to run.
 *
 */
public class PatchPlanRestoreScheduled extends PatchPlanState {

  /**
   * Default constructor
   */
  public PatchPlanRestoreScheduled()
  {
    // Each state class fixes its own code in the inherited state field at construction, and
    // nothing else in this class changes it.
    this.state = PlanDeployStatus.State.RESTORE_SCHEDULED;
  }

  /**
   * Analysis is rejected while the restore waits to run, as are deploy, option edits, revert,
   * credential changes and deployability checks below. The plan stays in this state and the caller
   * gets an OperationNotApplicableException.
   */
  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
      MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  /**
   * The hash is fixed per class rather than per instance, so any two objects of this state hash
   * alike. The states shown here each use a different constant, 17 in this one.
   */
  @Override
  public int hashCode()
  {
    return 17;
  }

  @Override
  public ExecutionInstance revert(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }
  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl planDep, Set<Target> targets) throws PatchingCentralFwkException,
  OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  /**
   * Polls the job and advances the plan. Example: if the latest instance reports RUNNING, the plan
   * moves to PatchPlanRestoring. The caller then gets a new PlanDeployStatus that pairs that same
   * instance status with the restoring state code instead of the scheduled one.
   */
  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    // The base class supplies the status with its latest execution instance, and only that
    // instance's current status decides which transition, if any, happens.
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    if (instStatus == InstanceStatus.SUCCEEDED) {
      PatchPlanState newState = new PatchPlanRestoreSucceeded();
      // The transition is made before the reply is built, so the returned status always carries
      // the code of the state the plan was just moved to.
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || instStatus == InstanceStatus.FAILED) {
      // COMPLETED_WITH_ERRORS is handled exactly like FAILED, so a partly successful restore is
      // reported as restore failed, not succeeded.
      PatchPlanState newState = new PatchPlanRestoreFailed();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.RUNNING) {
      PatchPlanState newState = new PatchPlanRestoring();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    // Any instance status other than SUCCEEDED, FAILED, COMPLETED_WITH_ERRORS or RUNNING returns
    // the base status unchanged and leaves the plan scheduled.
    return status;
  }


  @Override
  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
 throws IncompatibleException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  /**
   * Unlike the revert scheduled state, a scheduled restore cannot be cancelled here. The call
   * always throws and the plan stays scheduled.
   */
  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException, InvalidInstanceException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as restore does not support schedule functionality");
  }

  /**
   * A second restore cannot be queued while one is already pending.
   */
  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException {
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }

}
