/*
 * Holds a plan whose restore has completed successfully. From here the plan can be analysed,
 * deployed, pre-deployed or given new deployment options again. Each allowed operation first runs
 * the base-class behaviour and only then moves the plan to the next state, so a call that throws
 * leaves the plan in the restore succeeded state. Revert, cancelling a scheduled instance and
 * another restore are rejected.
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
 * Represents a plan that has been restored successfully.
 *
 */
public class PatchPlanRestoreSucceeded extends PatchPlanState {
  /**
   * Default constructor
   */
  public PatchPlanRestoreSucceeded()
  {
    this.state = PlanDeployStatus.State.RESTORE_SUCCEEDED;
  }

  @Override
  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
      MissingDataException, SubmitFailedException
  {
    // If the base submission throws, changeState is never reached. On success the plan becomes
    // analyze scheduled and the submitted instance is returned to the caller; deploy below follows
    // the same order.
    ExecutionInstance eInst = super.analyzeTargets(plan, schedule);
    changeState(plan, this, new PatchPlanAnalyzeScheduled());
    return eInst;
  }

  @Override
  public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    ExecutionInstance eInst = super.deploy(plan, schedule);
    changeState(plan, this, new PatchPlanDeployScheduled());
    return eInst;
  }
  @Override
  public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    // Pre-deploy is offered only when the plan reports that it has a pre-deploy step. Otherwise
    // the call throws without submitting anything or changing state.
    if(plan.hasPreDeploy())
    {
    ExecutionInstance eInst = super.preDeploy(plan, schedule);
    changeState(plan, this, new PatchPlanPreDeployScheduled());
    return eInst;
    }
    throw new OperationNotApplicableException("PreDeploy is not supported for the selected targets");
  }
  
  @Override
  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
     // Options are stored through the base class first, and only then does the plan return to the
     // ready state so it can be scheduled again. updateDeploymentOptions uses the same order.
     super.setDeploymentOptions(plan, deplOpts);
    changeState(plan, this, new PatchPlanReady());  
   

  }

  @Override
  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException, PlanDeployException
  {
    super.updateDeploymentOptions(plan, deplOpts);
    changeState(plan, this, new PatchPlanReady()); 
    
    
  }

  /**
   * The hash is a constant per class, 19 here, so every instance of this state hashes alike.
   */
  @Override
  public int hashCode()
  {
    return 19;
  }

  /**
   * Revert is refused here and the plan keeps its restore succeeded state.
   */
  @Override
  public ExecutionInstance revert(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException
  {
    throw new OperationNotApplicableException("Cannot perform the operation as the plan is not deployed yet");
  }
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
