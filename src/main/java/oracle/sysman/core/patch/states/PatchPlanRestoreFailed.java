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

//This subclass represents the restores failed of the successful deployment operation 
public class PatchPlanRestoreFailed extends PatchPlanState
{
  //Constructor of the class PatchPlanRestoreFailed
  public PatchPlanRestoreFailed()
  {
    // Every instance reports RESTORE_FAILED. Setting or updating the options is the only way out
    // shown here.
    state = PlanDeployStatus.State.RESTORE_FAILED;

  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                           MissingDataException, SubmitFailedException
  {
    // If the state is restore failed, the plan will not be allowed to analyze the targets. 
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not successfully pre-deployed");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                                   SubmitFailedException
  {
    // If the state is restore failed, the plan will not be allowed to re-deploy again.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not successfully pre-deployed");
  }

  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    // Sets the deployment options and changes the state to ready.
    super.setDeploymentOptions(plan, deplOpts);
    // Setting the options returns the plan to Ready, where deploy and analysis are open again.
    changeState(plan, this, new PatchPlanReady());
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException,
                                                                                               PlanDeployException
  {
    super.updateDeploymentOptions(plan, deplOpts);
    // If the update fails, the state stays restore failed.
    changeState(plan, this, new PatchPlanReady());
  }

  @Override
  public int hashCode()
  {
    // This state's fixed hash value, 20, is unique among the state classes.
    return (20);
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException,
                                                                             InvalidInstanceException
  {
    // Cancelling is not allowed in the restore failed state.
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                    MissingDataException, SubmitFailedException
  {
    // Restores are not allowed in the restore failed state.
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }
}
