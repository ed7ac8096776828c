/*
 * Models a revert analysis that has been scheduled but whose job may not have started. getStatus
 * sorts the latest instance status three ways: SUCCEEDED, errors or failure, and RUNNING. Each of
 * these is handed to changeState, so a target can skip the in-progress state when the job has
 * already finished by the time of the first poll. Among user operations, only
 * rollbackAnalyzeTargets is accepted; the others throw OperationNotApplicableException.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class RevertTargetAnalyzeScheduled extends TargetState {

	public RevertTargetAnalyzeScheduled() {
		// The inherited state field holds the scheduled value, which is reported while the
		// instance status matches none of the branches in getStatus.
		state = TargetDeployStatus.State.REVERT_ANALYZE_SCHEDULED;
	}

	/**
	 * All instances return the same constant, so every instance of this state hashes alike.
	 */
	public int hashCode() {
		return 30;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot deploy target. Target is in Analyze Scheduled State.");
	}

	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot analyze target. Target is in Analyze for revert Scheduled State.");
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		// A repeated request for revert analysis does not throw: it passes a new
		// RevertTargetAnalyzeScheduled to changeState, so the target stays in the scheduled state.
		changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot PreDeploy target. Target is not Analyzed");
	}

	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot revert target. Target is in Analyze Scheduled State.");
	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot revert target. Target is not Analyzed");
	}

	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl)
			throws InvalidInstanceException {
		// The base class supplies the status, and its latest instance status decides which
		// transition applies.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus()
				.getCurrentStatus();
		// A job that has already SUCCEEDED goes straight to RevertTargetAnalyzeSucceeded without
		// passing through the in-progress state.
		if (instStatus == InstanceStatus.SUCCEEDED) {
			TargetState newState = new RevertTargetAnalyzeSucceeded();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if ((instStatus == InstanceStatus.COMPLETED_WITH_ERRORS)
				|| (instStatus == InstanceStatus.FAILED)) {
			// COMPLETED_WITH_ERRORS and FAILED both move the target to RevertTargetAnalyzeFailed,
			// the same state the in-progress state uses for failures.
			TargetState newState = new RevertTargetAnalyzeFailed();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if (instStatus == InstanceStatus.RUNNING) {
			TargetState newState = new RevertTargetAnalyzeInProgress();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		}
		// Any other instance status leaves the target scheduled and returns the base status
		// unchanged.
		return status;
	}

}
