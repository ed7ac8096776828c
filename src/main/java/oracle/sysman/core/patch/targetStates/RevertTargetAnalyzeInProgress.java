/*
 * Models a revert analysis whose job instance is running. Every user operation is refused with
 * OperationNotApplicableException. getStatus is the only path onward: it reads the latest instance
 * status from the base class. On a final status it calls changeState to move the target to the
 * revert-analysis success or failure state, then returns a status built from the same instance
 * status and the new state.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class RevertTargetAnalyzeInProgress extends TargetState {

	public RevertTargetAnalyzeInProgress() {
		// The inherited state field holds the in-progress value that getStatus reports until the
		// job reaches a final status.
		state = TargetDeployStatus.State.REVERT_ANALYZING_TARGETS;
	}

	/**
	 * All instances return the same constant, so every instance of this state hashes alike.
	 */
	public int hashCode() {
		return 31;
	}

	/**
	 * While the revert analysis runs, none of the six user operations may start, so each throws
	 * OperationNotApplicableException.
	 */
	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot deploy target. Target is in Analyze In Progress State.");
	}

	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot analyze target. Target is already in Analyze In Progress State.");
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot analyze for revert for target. Target is already in Analyze In Progress State.");
	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot pre deploy target. Target is in Analyze In Progress State.");
	}

	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot revert target. Target is in Analyze In Progress State.");
	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot restore target. Target is in Analyze In Progress State.");
	}

	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl)
			throws InvalidInstanceException {
		// The base status carries the latest job instance status used by the checks below.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus()
				.getCurrentStatus();

		// SUCCEEDED moves the target to RevertTargetAnalyzeSucceeded. That state allows revert
		// without checking canDeployWithoutAnalysis.
		if (instStatus == InstanceStatus.SUCCEEDED) {
			TargetState newState = new RevertTargetAnalyzeSucceeded();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if ((instStatus == InstanceStatus.COMPLETED_WITH_ERRORS)
				|| (instStatus == InstanceStatus.FAILED)) {

			// COMPLETED_WITH_ERRORS and FAILED both lead to RevertTargetAnalyzeFailed, where
			// deploy and revert need canDeployWithoutAnalysis to return true.
			TargetState newState = new RevertTargetAnalyzeFailed();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		}
		// Any other status keeps the target in progress and returns the base status unchanged.
		return status;
	}

}
