/*
 * Acts as the plan's state while a target analysis run is in progress. Every operation it
 * overrides, except getStatus and hashCode, throws OperationNotApplicableException, so the plan
 * cannot be edited, rescheduled or cancelled mid-run. getStatus is the only way out of this state.
 * It takes the status computed by PatchPlanState and reads the latest execution instance's current
 * status. When that run has finished, it switches the plan through changeState to the
 * analyze-succeeded or analyze-failed state. Any other instance status leaves the plan here.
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

public class PatchPlanAnalyzingTargets extends PatchPlanState
{
  public PatchPlanAnalyzingTargets()
  {
    // Each state class fills the inherited state field in its constructor; this one marks the plan
    // as ANALYZING_TARGETS.
    state = PlanDeployStatus.State.ANALYZING_TARGETS;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // A second analysis cannot be started while one is running; no changeState call happens, so
    // the plan keeps this state.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException
  {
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
    // Fixed per class, so all instances of this state hash alike; among the states shown here each
    // class uses its own number (2, 9, 10, 11, 12).
    return 2;
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // Pre-deploy is refused here with its own message, since the analysis has not finished yet.
    throw new OperationNotApplicableException(
        "Cannot preDeploy plan. Plan is not Analyzed");
  }

  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets)
      throws PatchingCentralFwkException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    // The base class builds the status; its latest execution instance decides whether the plan
    // leaves this state.
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    // Reading the status is what moves the plan on. For example, a latest instance reporting
    // SUCCEEDED switches the plan to PatchPlanAnalyzeTargetsSucceeded before anything is returned.
    if (instStatus == InstanceStatus.SUCCEEDED)
    {
      PatchPlanState newState = new PatchPlanAnalyzeTargetsSucceeded();
      changeState(plan, this, newState);
      // The returned status keeps the same latest instance but is labelled with the new state, so
      // the caller sees the state the plan has just entered.
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || 
          instStatus == InstanceStatus.FAILED)
    {
      // Partial failure counts as failure: both COMPLETED_WITH_ERRORS and FAILED lead to
      // PatchPlanAnalyzeTargetsFailed.
      PatchPlanState newState = new PatchPlanAnalyzeTargetsFailed();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else
    {
      // Any other instance status returns the base status unchanged and keeps the plan analyzing.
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
    // There is no scheduled run to cancel while analysis is running, so cancellation is refused
    // and the plan's state is untouched.
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is not in Scheduled State");
    
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) 
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException(
        "Can not restore the plan when it is not deploy failed");
  }
  
}
