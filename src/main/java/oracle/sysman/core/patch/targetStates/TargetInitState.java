/*
 * Represents a target before any maintenance activity has been accepted. Every action method
 * throws OperationNotApplicableException, so none of these requests can move a target out of this
 * state, and no capability check on the deployer is made. Status lookup is passed unchanged to the
 * base class.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetInitState extends TargetState
{
  public TargetInitState()
  {
    // INITIAL is the status value reported by targets that are in this state.
    state = TargetDeployStatus.State.INITIAL;
  }

  @Override
  public int hashCode()
  {
    // A fixed value for this class; unlike the other states here, this one is negative.
    return -2;
  }  
  
  @Override
  public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    // The deployer's capabilities are never consulted here, so deploy fails even for targets that
    // could skip analysis.
    throw new OperationNotApplicableException("Cannot deploy target. Target is in Init State.");
  }

  @Override
  public void analyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot analyze target. Target is in Init State.");
  }

  @Override
  public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot analyze for revert for a target. Target is in Init State.");
  }
  
  @Override
  public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot PreDeploy target. Target is Init Analyzed");
  }

  @Override
  public void revert(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {
    throw new OperationNotApplicableException("Cannot revert target. Target is in Init State.");
  }

  @Override
  public void restore(TargetDeployerImpl targetObj, Schedule schedule)
    throws OperationNotApplicableException
  {   
    throw new OperationNotApplicableException("Cannot revert target. Target is not Analyzed");
    
  }

  @Override
  public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl)
    throws InvalidInstanceException
  {
    // Adds nothing to the base class: unlike the scheduled and in-progress pre-deploy states, this
    // state never changes from the instance status.
    return super.getStatus(tgtDepl);
  }
}
