/*
 * Acts as the plan's state while a deployment is scheduled but not yet running. Most edits are
 * refused, but the schedule itself can be changed. deploy goes through rescheduleDeploy, and
 * preDeploy cancels the scheduled run and then submits a pre-deploy.
 * cancelScheduledExecutionInstance puts back whichever state the plan recorded as previous.
 * getStatus moves the plan to deploying, deploy-succeeded or deploy-failed as the latest execution
 * instance's status changes.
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
import oracle.sysman.emInternalSDK.core.patch.exception.NoPrivilegeException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.sch.Schedule;

public class PatchPlanDeployScheduled extends PatchPlanState
{
  public PatchPlanDeployScheduled()
  {
    state = PlanDeployStatus.State.DEPLOY_SCHEDULED;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    // A second deploy request goes to rescheduleDeploy rather than deploy, and no changeState call
    // follows, so the plan stays DEPLOY_SCHEDULED.
    ExecutionInstance eInstance = super.rescheduleDeploy(plan, schedule);
    return eInstance; 
  }

  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts)
      throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public int hashCode()
  {
    return 9;
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule)
      throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    try
    {
      // This class's own cancel override runs first and returns the plan to its previous state
      // before plan.preDeploy is called. If plan.preDeploy then fails, the cancellation is not
      // undone here.
      cancelScheduledExecutionInstance(plan);
      return plan.preDeploy(schedule);
    }
    catch (NoPrivilegeException e)
    {
      // NoPrivilegeException and InvalidInstanceException from the cancel-and-resubmit sequence
      // are wrapped in SubmitFailedException, keeping the method within its declared exceptions;
      // OperationNotApplicableException passes through as is.
      throw new SubmitFailedException(
          "Error occurred while rescheduling from deploy scheduled to predeploy scheudled", e);
    }
    catch (InvalidInstanceException e)
    {
      throw new SubmitFailedException(
          "Error occurred while rescheduling from deploy scheduled to predeploy scheudled", e);
    }
  }

  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets)
      throws PatchingCentralFwkException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    // The latest execution instance in the base status decides the transition, so reading the
    // status is what moves the plan out of this state.
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    // For example, a run that already reports SUCCEEDED at the first read goes straight from this
    // state to PatchPlanDeploySucceeded, without passing through PatchPlanDeploying.
    if (instStatus == InstanceStatus.SUCCEEDED)
    {
      PatchPlanState newState = new PatchPlanDeploySucceeded();
      changeState(plan, this, newState);
      // Rebuilt with the same latest status and the new state's label, so the caller sees the
      // state just entered.
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(),
          newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || 
        instStatus == InstanceStatus.FAILED)
    {
      PatchPlanState newState = new PatchPlanDeployFailed();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), 
          newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.RUNNING)
    {
      PatchPlanState newState = new PatchPlanDeploying();
      changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), 
          newState.getState());      
      return newStatus;
    }
    else
    {
      // Any other instance status returns the base status as is and leaves the plan scheduled.
      return status;
    }
  }

  @Override
  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
      throws IncompatibleException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException(
        "Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan)
      throws OperationNotApplicableException, InvalidInstanceException
  {
    // The base cancellation runs first; if it throws, the plan keeps this state.
    super.cancelScheduledExecutionInstance(plan);
    // The state to return to is rebuilt with PatchPlanState.valueOf from the state the plan
    // recorded as previous, so cancelling undoes the move into this scheduled state rather than
    // going to a fixed state.
    PatchPlanState preState = PatchPlanState.valueOf(plan.getPreviousPlanDeployState());
    changeState(plan, this, preState);
  }
  
  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) 
    throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException(
        "Can not restore the plan when it is not deploy failed");
  }
}
