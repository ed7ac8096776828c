/*
 * Represents a target whose pre-deploy job finished successfully; the scheduled and in-progress
 * pre-deploy states move a target here through their getStatus. Deploy, analysis and revert
 * analysis are accepted without any capability check and move the target to their scheduled
 * states. Pre-deploy, revert and restore throw OperationNotApplicableException.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetPreDeploySucceeded extends TargetState
{
  public TargetPreDeploySucceeded()
  {
    // PRE_DEPLOY_SUCCEEDED is the value that the pre-deploy status polls return when they move a
    // target here.
    state = TargetDeployStatus.State.PRE_DEPLOY_SUCCEEDED;
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this class, shared by every instance.
    return 8;
  }

  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // Unlike TargetDeploySucceeded, deploy here needs no canDeployWithoutAnalysis check; the
    // successful pre-deploy is enough.
    changeState(targetObj,this,new TargetDeployScheduled());
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    changeState(targetObj,this,new TargetAnalyzeScheduled());
    
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
  }

  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // A pre-deploy that has succeeded cannot be submitted again from this state.
    throw new OperationNotApplicableException ("Cannot submit the preDeploy for the target when it is in preDeploy succeeded state.");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot revert target. Target is in PreDeploy succeeded State.");
    
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot restore target. Target is in PreDeploy succeeded State.");
    
  }  
}
