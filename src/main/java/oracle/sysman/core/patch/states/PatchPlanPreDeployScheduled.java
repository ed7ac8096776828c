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

//This subclass represents the PreDeployScheduled stage of a Plan.The plan may enter this state when pre-deploy job 
//is scheduled.
public class PatchPlanPreDeployScheduled extends PatchPlanState
{

  //State for the referencing a PreDeployScheduled stage
  public PatchPlanPreDeployScheduled()
  {
    // Every instance reports PRE_DEPLOY_SCHEDULED. While in this state, most operations that
    // change the plan are rejected.
    state = PlanDeployStatus.State.PRE_DEPLOY_SCHEDULED;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                           MissingDataException, SubmitFailedException
  {
    // A job is still queued, so analysis is rejected until that job is cancelled or its run
    // finishes.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                                   SubmitFailedException
  {
    // Before scheduling the deploy, clean up the previously scheduled pre-deploy job.

    try
    {
      // Call the cancel schedule job for clean up.
      this.cancelScheduledExecutionInstance(plan);

      // Call the deploy method from the context level.
      return plan.deploy(schedule);
    }
    catch (NoPrivilegeException e)
    {
      // The privilege and instance failures from cancel or deploy are rewrapped as submit failures
      // so the caller sees one checked exception. If cancel succeeds but deploy then fails, the
      // plan has already gone back to its previous state.
      throw new SubmitFailedException(
                                      "Error occurred while rescheduling from predeploy scheduled to deploy scheudled", e);
    }
    catch (InvalidInstanceException e)
    {
      throw new SubmitFailedException(
                                      "Error occurred while rescheduling from predeploy scheduled to deploy scheudled", e);
    }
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

  @Override
  public int hashCode()
  {
    // This state's fixed hash value, 5, keeps it apart from the other state classes.
    return (5);
  }

  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                      MissingDataException, SubmitFailedException
  {
    // We need to reschedule the job when the plan is in pre deploy scheduled state and preDeploy is called. 
    // Here, we are called the reschedulePreDeploy method to schedule the job. We should not call the super.preDeploy() method.
    
    ExecutionInstance eInstance = super.reschedulePreDeploy(plan, schedule);

    // This goes through reschedulePreDeploy instead of preDeploy so the existing pre-deploy job
    // gets a new schedule. The state stays PreDeployScheduled.
    return eInstance;
  }

  @Override
  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets) throws PatchingCentralFwkException,
                                                                                           OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    // Find the current status of the execution from corresponding framework call
    // Changes local state based on execution status
    // Creates a new plan deployment status using the previously retrieved PlanDeployStatus.

    // Find the current status of the execution instance from the super class method.
    PlanDeployStatus status = super.getStatus(plan);

    // The state is picked from the latest execution status. An unrecognised status leaves both the
    // state and the returned status unchanged.
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();

    PlanDeployStatus newStatus;

    // Based on the current instance status, which is got from the Execution instance, change the state of the plan.
    if (instStatus == InstanceStatus.SUCCEEDED)
    {
      PatchPlanPreDeploySucceeded newState = new PatchPlanPreDeploySucceeded();
      changeState(plan, this, newState); // Change the state to success pre deploy.

      // The execution detail is kept, but the reported state is the new one, not the one super
      // returned.
      newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());

      return newStatus;
    }
    else if ((instStatus == InstanceStatus.COMPLETED_WITH_ERRORS) || (instStatus == InstanceStatus.FAILED))
    {
      // COMPLETED_WITH_ERRORS and FAILED both lead to PreDeployFailed.
      PatchPlanPreDeployFailed newState = new PatchPlanPreDeployFailed();
      changeState(plan, this, newState); // Change the state to pre deploy failed.

      newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());

      return newStatus;
    }
    else if (instStatus == InstanceStatus.RUNNING)
    {
      // A job that is already running moves the plan to PreDeploying. A status that is still
      // scheduled falls through unchanged.
      PatchPlanPreDeploying newState = new PatchPlanPreDeploying();
      changeState(plan, this, newState); // Change the state to pre deploying.

      newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());

      return newStatus;
    }

    return status; // Returns the unchanged status.
  }

  @Override
  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext)
                                                                                                 throws IncompatibleException,
                                                                                                  OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Scheduled State");
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException,
                                                                             InvalidInstanceException
  {
    // If the framework cancel throws, the state stays as it is.
    super.cancelScheduledExecutionInstance(plan);

    // When canceling the schedule job is success, change the state of the plan back to 
    // its previous state.

    PatchPlanState preState = PatchPlanState.valueOf(plan.getPreviousPlanDeployState());
    // The plan returns to whatever state it was in before scheduling, read from the stored
    // previous state, not to a fixed state.
    changeState(plan, this, preState);
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                    MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }
}
