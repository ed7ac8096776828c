/*
 * Handles a target whose revert ended with failures. A new analysis is always accepted and moves
 * the target to TargetAnalyzeScheduled. A repeated revert is accepted only when
 * canDeployWithoutAnalysis holds. Deploy, revert analysis, pre-deploy and restore all throw
 * OperationNotApplicableException.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetPostRevertFailures extends TargetState
{
  public TargetPostRevertFailures()
  {
    // POST_REVERT_FAILURES is the status value that targets report in this state.
    state = TargetDeployStatus.State.POST_REVERT_FAILURES;
  }   
  
  @Override
  public int hashCode()
  {
    // A fixed value for this class, shared by every instance.
    return 24;
  }
  
  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Deploy is refused outright here; analyzeTargets is the only request that leaves this state
    // without a condition.
    throw new OperationNotApplicableException("Cannot Deploy target. Target is in Revert Failed State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    changeState(targetObj, this, new TargetAnalyzeScheduled());
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    // Revert analysis cannot be resubmitted here, unlike in the pre-deploy failure and
    // prerequisite failure states.
    throw new OperationNotApplicableException("Cannot analyze for revert for a target. Target is in Revert Failed State.");
  }
  
  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot PreDeploy target. Target is in Revert Failed State.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {

    // A repeated revert is scheduled only when the deployer allows working without analysis;
    // otherwise the target keeps its revert-failed state.
    if (targetObj.canDeployWithoutAnalysis())
    {
      changeState(targetObj, this, new TargetRollbackScheduled());
    }
    else
    {
      throw new OperationNotApplicableException("Cannot Revert target. Target is in Revert Failed State.");
    }
  }


  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // restore is not supported in this state
    throw new OperationNotApplicableException("Cannot Restore target. Target is in Revert Failed State.");
  }
}
