/*
 * Models a target whose analysis succeeded, the point from which deploy or pre-deploy can be
 * scheduled. hasPreDeploy decides between the two: a target with a pre-deploy step must schedule
 * pre-deploy, and one without it can only deploy. Re-analysis and revert analysis are always
 * accepted, revert depends on canDeployWithoutAnalysis, and restore is refused.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetAnalyzeSucceeded extends TargetState {

	public TargetAnalyzeSucceeded() {
		super();
		state = TargetDeployStatus.State.ANALYZE_TARGETS_SUCCEEDED;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Fixed hash shared by every instance of this class.
		return 4;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// Example: with hasPreDeploy true, deploy throws and preDeploy schedules
		// TargetPreDeployScheduled; with it false, the reverse holds.
		if (!targetObj.hasPreDeploy())
			changeState(targetObj, this, new TargetDeployScheduled());
		else
			throw new OperationNotApplicableException("Cannot Deploy the target as target is not yet predeployed.");
	}

	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		changeState(targetObj, this, new TargetAnalyzeScheduled());
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
		
	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		if (targetObj.hasPreDeploy())
			changeState(targetObj, this, new TargetPreDeployScheduled());
		else
			throw new OperationNotApplicableException("PreDeploy is not supported for the selected target");
	}

	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// Revert is gated by canDeployWithoutAnalysis, not by the result of any revert analysis.
		if (targetObj.canDeployWithoutAnalysis()) {
			changeState(targetObj, this, new TargetRollbackScheduled());
		} else {
			throw new OperationNotApplicableException("Cannot restore target. Target is not analyzed for Revert yet.");
		}
	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot restore target. Target is in analysis succeeded State.");
	}
}
