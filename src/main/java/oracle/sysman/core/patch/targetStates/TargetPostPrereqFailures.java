/*
 * Handles requests for a target whose prerequisite checks reported failures. Analysis and revert
 * analysis are accepted unconditionally, so the checks can be run again. Deploy and revert are
 * accepted only when canDeployWithoutAnalysis holds. Pre-deploy and restore are refused with
 * OperationNotApplicableException, and any rejected request leaves the target in this state.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetPostPrereqFailures extends TargetState
{
  public TargetPostPrereqFailures()
  {
    // POST_PREREQ_FAILURES is the status value that targets report while they are in this state.
    state = TargetDeployStatus.State.POST_PREREQ_FAILURES;
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this class, shared by every instance.
    return 22;
  }
  
  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Deploying despite the failed prerequisites is possible only when the deployer allows
    // skipping analysis; otherwise the caller must analyze successfully first.
    if (targetObj.canDeployWithoutAnalysis())
    {
      changeState(targetObj, this, new TargetDeployScheduled());
    }
    else
    {
      throw new OperationNotApplicableException("Cannot deploy target. Target is not Analyzed Successfully.");
    }
  }


  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    // On resubmission of analyze, the target moves to the analyze scheduled state from POST_PREREQ_FAILURES state.
    changeState(targetObj, this, new TargetAnalyzeScheduled());

  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    // Revert analysis can be resubmitted directly from here, which moves the target to
    // RevertTargetAnalyzeScheduled.
    changeState(targetObj, this, new RevertTargetAnalyzeScheduled());

  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Pre-deploy is refused whatever the deployer supports.
    throw new OperationNotApplicableException("Cannot pre-deploy target. Target is not Analyzed Successfully.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Revert uses the same canDeployWithoutAnalysis check as deploy; if the check fails, the
    // target stays in this state.
    if (targetObj.canDeployWithoutAnalysis())
    {
      changeState(targetObj, this, new TargetRollbackScheduled());
    }
    else
    {
      throw new OperationNotApplicableException("Cannot deploy target. Target is not Analyzed for Revert Successfully.");
    }
  }


  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // restore is not supported in this state
    throw new OperationNotApplicableException("Cannot restore target. Target is in analysis failed State.");
  }
}
