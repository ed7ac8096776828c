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
 * Class that represents the Reverting state of the Plan Deployer
 */
public class PatchPlanReverting extends PatchPlanState
{
  public PatchPlanReverting()
  {
    state = PlanDeployStatus.State.REVERTING;
  }

  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform operation as the plan is in the Running State");
  }

  public ExecutionInstance deploy(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  public int hashCode()
  {
    return 13;
  }

  public ExecutionInstance revert(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets) throws PatchingCentralFwkException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    PlanDeployStatus status = super.getStatus(plan);
    InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
    if (instStatus == InstanceStatus.SUCCEEDED) {
      PatchPlanRevertSucceeded newState = new PatchPlanRevertSucceeded();
      super.changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    else if (instStatus == InstanceStatus.COMPLETED_WITH_ERRORS || instStatus == InstanceStatus.FAILED) {
      PatchPlanRevertFailed newState = new PatchPlanRevertFailed();
      super.changeState(plan, this, newState);
      PlanDeployStatus newStatus = new PlanDeployStatus(status.getLatestStatus(), newState.getState());
      return newStatus;
    }
    return status;
  }

  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext) throws IncompatibleException, OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is in Running State");
  }

  @Override
  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException, InvalidInstanceException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
  }

  @Override
  public ExecutionInstance restore(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
  }

}
