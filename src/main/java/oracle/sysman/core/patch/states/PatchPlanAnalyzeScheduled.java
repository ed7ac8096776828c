/*
 * State of a patch plan whose target analysis is scheduled. Analysis can be rescheduled and the
 * scheduled run canceled. Deploy, preDeploy, restore, deployability checks, and option or target
 * changes all throw OperationNotApplicableException. getStatus reads the latest execution instance
 * and moves the plan to the analyzing, succeeded or failed state through changeState, returning a
 * status that already carries the new state.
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

public class PatchPlanAnalyzeScheduled extends PatchPlanState
{

  public PatchPlanAnalyzeScheduled()
  {
    // The base class reports this field as the plan's current state.
    this.state = PlanDeployStatus.State.ANALYZING_TARGETS_SCHEDULED;
  }

  /**
   * The base class reschedules the existing analysis. No changeState follows, so the plan stays in
   * this state.
   */
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    ExecutionInstance eInstance = rescheduleAnalyze(plan, schedule);

    return eInstance;
  }

  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
    MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException(
      "Cannot perform the operation as the plan is in Analyze Scheduled State");
  }

  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
      "Cannot perform the operation as the plan is in Analyze Scheduled State");

  }

  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
      "Cannot perform the operation as the plan is in Analyze Scheduled State");
  }

  /**
   * Each state class returns its own constant: 21 here, 4 for the analyze-failed state and 3 for
   * the analyze-succeeded state.
   */
  public int hashCode()
  {
    return 21;
  }

  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot preDeploy plan. Plan is not Analyzed");
  }



  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets)
    throws PatchingCentralFwkException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
      "Cannot perform the operation as the plan is in Analyze Scheduled State");
  }

  /**
   * The base status is built first, and only its latest instance status decides the transition.
   * Each branch persists the new state before returning.
   */
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    if (instStatus == InstanceStatus.SUCCEEDED)
    {
      PatchPlanAnalyzeTargetsSucceeded newState = new PatchPlanAnalyzeTargetsSucceeded();
      changeState(plan, this, newState);
      // The new status pairs the same latest instance status with the new state's value, so the
      // caller sees the transition in this same call.
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    // COMPLETED_WITH_ERRORS and FAILED both lead to the analyze-failed state.
    if ((instStatus == InstanceStatus.COMPLETED_WITH_ERRORS) || (instStatus == InstanceStatus.FAILED))
    {
      PatchPlanAnalyzeTargetsFailed newState = new PatchPlanAnalyzeTargetsFailed();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }

    // A running instance moves the plan to the analyzing state. Further polls then go through that
    // state's own getStatus.
    if (instStatus == InstanceStatus.RUNNING)
    {
      PatchPlanAnalyzingTargets newState = new PatchPlanAnalyzingTargets();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }

    // Any other instance status, such as one still waiting to start, returns the base status
    // unchanged, and the plan stays scheduled.
    return status;
  }

  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
    throws IncompatibleException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  /**
   * The base cancel runs first, so if it throws, the plan keeps this state. Only after it succeeds
   * does the plan return to the state recorded as its previous deploy state, rebuilt by name
   * through PatchPlanState.valueOf.
   */
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan)
      throws OperationNotApplicableException, InvalidInstanceException
    {
      super.cancelScheduledExecutionInstance(plan);
      PatchPlanState preState = PatchPlanState.valueOf(plan.getPreviousPlanDeployState());
      changeState(plan, this, preState);
    }

  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
    {
      throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
    }
}
