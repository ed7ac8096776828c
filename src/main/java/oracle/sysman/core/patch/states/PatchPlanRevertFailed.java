/*
 * Holds a plan whose revert job failed. The only operation it accepts is another revert, which
 * submits a new job through the base class and then moves the plan to the revert scheduled state.
 * Analysis, deployment, option changes, cancellation and restore all throw
 * OperationNotApplicableException and leave the plan where it is.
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

/**
 * Represents a plan that has revert failed.
 *
 */
public class PatchPlanRevertFailed extends PatchPlanState {
  /**
   * Default constructor
   */
  public PatchPlanRevertFailed()
  {
    this.state = PlanDeployStatus.State.REVERT_FAILED;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
      MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in revert failed state");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in revert failed state");
  }

  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in revert failed state");

  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException, PlanDeployException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in revert failed state");
  }

  /**
   * The hash is a constant per class, 14 here, so every instance hashes alike.
   */
  @Override
  public int hashCode()
  {
    return 14;
  }

  /**
   * Retrying the revert is the way out of this state. The base call comes first, so a submission
   * that throws leaves the plan in revert failed. On success the caller gets the instance for the
   * newly scheduled revert.
   */
  @Override
  public ExecutionInstance revert(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    ExecutionInstance eInstance = super.revert(plan, schedule);
    changeState(plan, this, new PatchPlanRevertScheduled());
    return eInstance;

  }

  /**
   * Nothing is scheduled in this state, so there is nothing to cancel.
   */
  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException, InvalidInstanceException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException {
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }

}
