/*
 * Models a revert analysis that failed after its prerequisites passed. It has no getStatus
 * override, so reporting comes from the base class. A new analysis or a new revert analysis can
 * always be scheduled. Deploy and revert go ahead only when canDeployWithoutAnalysis returns true,
 * and pre-deploy and restore always throw OperationNotApplicableException.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class RevertTargetPostPrereqFailures extends TargetState {

	public RevertTargetPostPrereqFailures() {
		state = TargetDeployStatus.State.REVERT_POST_PREREQ_FAILURES;
	}

	public int hashCode() {
		// All instances return the same constant, so every instance of this state hashes alike.
		return 33;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {

		// Deploy needs canDeployWithoutAnalysis to return true. When it does, the target moves to
		// TargetDeployScheduled; otherwise the call throws and the state stays the same.
		if (targetObj.canDeployWithoutAnalysis() == true)
			changeState(targetObj, this, new TargetDeployScheduled());
		else
			throw new OperationNotApplicableException(
					"Cannot deploy target. Target is not Analyzed Successfully.");

	}

	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		// A forward analysis can always be scheduled from this failure state.
		changeState(targetObj, this, new TargetAnalyzeScheduled());
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		// The revert analysis can be retried without any check, which moves the target to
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
		// Revert uses the same canDeployWithoutAnalysis check as deploy. When it passes, the
		// target moves to TargetRollbackScheduled; otherwise the call throws.
		if (targetObj.canDeployWithoutAnalysis() == true)
			changeState(targetObj, this, new TargetRollbackScheduled());
		else
			throw new OperationNotApplicableException(
					"Cannot revert target. Target is not Analyzed Successfully.");
	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot restore target. Target is in analysis failed State.");
	}

}
