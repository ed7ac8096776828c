/*
 * Models the revert path's analysis after its prerequisites have passed, while the analysis job is
 * still running. All user operations are refused with OperationNotApplicableException, so the
 * state changes only inside getStatus. Each getStatus call takes the latest job instance status
 * from the base class. A final status moves the target into a revert-specific success or
 * post-prerequisite-failure state through changeState, and the caller receives a status that
 * already names the new state.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class RevertAnalyzingTargetPrereqSucceeded extends TargetState {

	public RevertAnalyzingTargetPrereqSucceeded() {
		// The inherited state field holds the value that getStatus returns while the revert
		// analysis is still running.
		state = TargetDeployStatus.State.REVERT_ANALYZING_PREREQ_SUCCEEDED;
	}

	/**
	 * All instances return the same constant, so every instance of this state hashes alike.
	 */
	public int hashCode() {
		return 28;
	}

	/**
	 * Every operation in this class throws until getStatus moves the target out of this state,
	 * because the revert analysis job is still running.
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
				"Cannot analyze for revert for a target. Target is already in Analyze In Progress State.");
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot analyze for revert for a target. Target is already in Analyze In Progress State.");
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
		// The base class provides the status, and its latest instance status decides the
		// transition.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus()
				.getCurrentStatus();

		// SUCCEEDED moves the target to RevertTargetAnalyzeSucceeded, which stays on the revert
		// path rather than the plain analyze-succeeded state. The returned status pairs the same
		// instance status with that new state.
		if (instStatus == InstanceStatus.SUCCEEDED) {
			TargetState newState = new RevertTargetAnalyzeSucceeded();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if ((instStatus == InstanceStatus.COMPLETED_WITH_ERRORS)
				|| (instStatus == InstanceStatus.FAILED)) {

			// COMPLETED_WITH_ERRORS and FAILED both lead to RevertTargetPostPrereqFailures, where
			// analysis or revert analysis can be scheduled again.
			TargetState newState = new RevertTargetPostPrereqFailures();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		}
		// An instance status that is not final leaves the target here, and the base status is
		// returned as it is.
		return status;
	}

}
