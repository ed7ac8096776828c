/*
 * Models a revert analysis that finished successfully. It has no getStatus override, so reporting
 * comes from the base class. Revert, new analysis and new revert analysis always move the target
 * to a scheduled state. Deploy still depends on canDeployWithoutAnalysis. Pre-deploy and restore
 * are refused.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class RevertTargetAnalyzeSucceeded extends TargetState {
	public RevertTargetAnalyzeSucceeded() {
		state = TargetDeployStatus.State.REVERT_ANALYZE_TARGETS_SUCCEEDED;

	}

	public int hashCode() {
		// All instances return the same constant, so every instance of this state hashes alike.
		return 32;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {

		// A successful revert analysis does not count as analysis for deploy. Deploy moves the
		// target to TargetDeployScheduled only when canDeployWithoutAnalysis returns true;
		// otherwise it throws.
		if (targetObj.canDeployWithoutAnalysis() == true)
			changeState(targetObj, this, new TargetDeployScheduled());
		else
			throw new OperationNotApplicableException(
					"Cannot Deploy the target as target is not yet analyzed.");
	}

	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		// A forward analysis can always be scheduled, which moves the target to
		// TargetAnalyzeScheduled.
		changeState(targetObj, this, new TargetAnalyzeScheduled());
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		// Revert analysis can be run again, which moves the target back to
		// RevertTargetAnalyzeScheduled.
		changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"PreDeploy is not supported for the selected target");
	}

	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		// Unlike the failed revert-analysis states, revert here is not checked against
		// canDeployWithoutAnalysis and always moves the target to TargetRollbackScheduled.
		changeState(targetObj, this, new TargetRollbackScheduled());
	}

	@Override

	public void restore(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot restore target. Target is in analysis succeeded State.");
	}

}
