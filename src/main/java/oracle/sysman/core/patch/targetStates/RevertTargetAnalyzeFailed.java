/*
 * Models a revert analysis that ended with errors or failed outright. It has no getStatus
 * override, so status reporting comes from the base class. Scheduling a new analysis or a new
 * revert analysis is always allowed. Deploy and revert are allowed only when the deployer's
 * canDeployWithoutAnalysis returns true. Pre-deploy and restore are always refused.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class RevertTargetAnalyzeFailed extends TargetState {

	public RevertTargetAnalyzeFailed() {
		state = TargetDeployStatus.State.REVERT_ANALYZE_TARGETS_FAILED;

	}

	public int hashCode() {
		// All instances return the same constant, so every instance of this state hashes alike.
		return 29;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		// Deploy skips the failed analysis only when canDeployWithoutAnalysis allows it. In that
		// case the target moves to TargetDeployScheduled; otherwise the call throws and the state
		// stays the same.
		if (targetObj.canDeployWithoutAnalysis()== true)
			changeState(targetObj, this, new TargetDeployScheduled());
		else
			throw new OperationNotApplicableException(
					"Cannot deploy target. Target is not Analyzed Successfully.");

	}

	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		// A new forward analysis can always be scheduled from here, even though the failed run was
		// a revert analysis.
		changeState(targetObj, this, new TargetAnalyzeScheduled());

	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		// Retrying the revert analysis always succeeds and moves the target back to
		// RevertTargetAnalyzeScheduled.
		changeState(targetObj, this, new RevertTargetAnalyzeScheduled());

	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot pre-deploy target. Target is not Analyzed Successfully.");
	}

	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		// Revert passes the same canDeployWithoutAnalysis check as deploy. When it passes, the
		// target moves to TargetRollbackScheduled.
		if (targetObj.canDeployWithoutAnalysis()== true)
			changeState(targetObj, this, new TargetRollbackScheduled());
		else
			throw new OperationNotApplicableException(
					"Cannot deploy target. Target is not Analyzed Successfully.");
	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot restore target. Target is in analysis failed State.");
	}

}
