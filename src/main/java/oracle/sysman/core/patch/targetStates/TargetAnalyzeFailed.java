/*
 * Models a target whose analysis ended in failure, and decides which follow-up requests move the
 * deployer to a new scheduled state. Re-analysis and revert analysis are always allowed. Deploy
 * and revert are allowed only when the deployer reports it can act without analysis, and
 * pre-deploy and restore are refused.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetAnalyzeFailed extends TargetState {

	public TargetAnalyzeFailed() {
		super();
		state = TargetDeployStatus.State.ANALYZE_TARGETS_FAILED;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Fixed hash shared by every instance of this class.
		return 5;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// A failed analysis blocks deploy unless canDeployWithoutAnalysis is true, in which case
		// the target goes straight to TargetDeployScheduled.
		if(targetObj.canDeployWithoutAnalysis()){
		changeState(targetObj, this, new TargetDeployScheduled());
		}
		else{
			throw new OperationNotApplicableException("Cannot deploy target. Target is not Analyzed Successfully.");
		}
	}


	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		// Analysis can be retried from here with no check.
		changeState(targetObj, this, new TargetAnalyzeScheduled());
	}


	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
		
	}


	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot pre-deploy target. Target is not Analyzed Successfully.");
	}


	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// Revert uses the same gate as deploy, canDeployWithoutAnalysis, rather than any
		// revert-specific check.
		if (targetObj.canDeployWithoutAnalysis()) {
			changeState(targetObj, this, new TargetRollbackScheduled());
		} else {
			throw new OperationNotApplicableException("Cannot revert target. Target is not Analyzed For Revert Successfully.");
		}
	}


	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot restore target. Target is in analysis failed State.");
	}

}
