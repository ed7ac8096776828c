/*
 * Models the step after the analysis prerequisites succeed, while the rest of the analysis is
 * still running. It refuses every user operation with OperationNotApplicableException, so
 * getStatus is the only way out of this state. Each getStatus call reads the latest job instance
 * status through the base class. When that status is final, it hands the move to a success or
 * failure state to changeState and reports the new state to the caller.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class AnalyzingTargetPrereqSucceeded extends TargetState {

	public AnalyzingTargetPrereqSucceeded() {
		// The inherited state field holds the enum value that getStatus reports while the target
		// stays in this state.
		state = TargetDeployStatus.State.ANALYZING_PREREQ_SUCCEEDED;
	}

	/**
	 * All instances return the same constant, so every instance of this state hashes alike.
	 */
	public int hashCode() {
		return 25;
	}

	/**
	 * Deploy, analyze, rollback-analyze, pre-deploy, revert and restore are all refused here, so
	 * callers must poll getStatus until the job instance finishes.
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
				"Cannot analyze target. Target is already in Analyze In Progress State.");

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

		// The base class supplies the status whose latest instance status drives the transition
		// below.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus()
				.getCurrentStatus();

		// On SUCCEEDED the target moves to TargetAnalyzeSucceeded. The returned status pairs the
		// same latest instance status with the new state, so this call already shows the
		// transition.
		if (instStatus == InstanceStatus.SUCCEEDED) {

			TargetState newState = new TargetAnalyzeSucceeded();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if ((instStatus == InstanceStatus.COMPLETED_WITH_ERRORS)
				|| (instStatus == InstanceStatus.FAILED)) {

			// COMPLETED_WITH_ERRORS and FAILED both lead to TargetPostPrereqFailures, so a partly
			// failed run is handled like a failed one.
			TargetState newState = new TargetPostPrereqFailures();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		}

		// Any other instance status, such as RUNNING, leaves this state in place and returns the
		// base status unchanged.
		return status;
	}

}
