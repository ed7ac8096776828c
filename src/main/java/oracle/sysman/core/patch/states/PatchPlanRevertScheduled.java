/*
 * Holds a plan whose revert job has been submitted and is waiting to run. Calling revert again
 * hands the new schedule to the base rescheduleRevert instead of submitting a fresh job.
 * Cancelling returns the plan to the state it reports as its previous one. getStatus polls the
 * latest execution instance and moves the plan to reverting, revert succeeded or revert failed as
 * the job progresses. Analysis, deployment, option and credential changes, deployability checks
 * and restore are refused.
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
 * Represents a plan pending revert.
 * The state is kept as scheduled until the job starts to run.
 *
 */
public class PatchPlanRevertScheduled extends PatchPlanState {

  /**
   * Default constructor
   */
  public PatchPlanRevertScheduled()
  {
    this.state = PlanDeployStatus.State.REVERT_SCHEDULED;
  }

  /**
   * Analysis is refused while the revert waits, as are deployment, option changes, credential
   * changes and deployability checks below, leaving the plan scheduled.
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
   * The hash is a constant per class, 16 here, so every instance hashes alike.
   */
  @Override
  public int hashCode()
  {
    return 16;
  }

  /**
   * No changeState follows, so the plan stays revert scheduled. The work is delegated to the base
   * rescheduleRevert with the new schedule, and its instance is returned as is.
   */
  @Override
  public ExecutionInstance revert(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    ExecutionInstance eInstance = super.rescheduleRevert(plan, schedule);
    return eInstance;
  }
  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl planDep, Set<Target> targets) throws PatchingCentralFwkException,
  OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }
  /**
   * Example: a latest instance status of RUNNING moves the plan to PatchPlanReverting and returns
   * that instance status paired with the reverting state code. SUCCEEDED leads to
   * PatchPlanRevertSucceeded, and FAILED or COMPLETED_WITH_ERRORS lead to PatchPlanRevertFailed.
   */
  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    if (instStatus == InstanceStatus.SUCCEEDED) {
      PatchPlanState newState = new PatchPlanRevertSucceeded();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || instStatus == InstanceStatus.FAILED) {
      PatchPlanState newState = new PatchPlanRevertFailed();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.RUNNING) {
      PatchPlanState newState = new PatchPlanReverting();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    // Any other instance status keeps the plan scheduled and returns the base status as is.
    return status;
  }


  @Override
  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
 throws IncompatibleException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  /**
   * Cancelling goes through the base class first. The plan is moved back only if that call returns
   * without throwing.
   */
  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException, InvalidInstanceException
  {
    super.cancelScheduledExecutionInstance(plan);
    // The target state is not fixed. It is rebuilt from the state code the plan reports as its
    // previous one, so where the plan ends up depends on the state it was in before the revert was
    // scheduled.
    PatchPlanState preState = PatchPlanState.valueOf(plan.getPreviousPlanDeployState());
    changeState(plan, this, preState);

  }

  /**
   * A restore cannot start while a revert is waiting to run.
   */
  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException {
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }

}
