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

public class PatchPlanRevertSucceeded extends PatchPlanState
{
  public PatchPlanRevertSucceeded()
  {
    state = PlanDeployStatus.State.REVERT_SUCCEEDED;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation because switch back is already performed");
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation because switch back is already performed");
  }

  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot perform the operation because switch back is already performed");
  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException, PlanDeployException
  {
    throw new OperationNotApplicableException("Cannot perform the operation because switch back is already performed");
  }

  public int hashCode()
  {
    return 15;
  }

  @Override
  public ExecutionInstance revert(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is already Switched back");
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
