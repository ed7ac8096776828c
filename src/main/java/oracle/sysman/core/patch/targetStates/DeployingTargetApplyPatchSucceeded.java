/*
 * Models a deployment that has passed its apply-patch step while the deploy job instance has not
 * finished yet. Every user operation is refused with OperationNotApplicableException. Progress
 * happens only through getStatus, which reads the latest instance status through the base class.
 * When that status is final, getStatus calls changeState to move the target to a deploy-succeeded
 * or post-deploy-failures state and returns a status carrying the new state.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class DeployingTargetApplyPatchSucceeded extends TargetState {

	public DeployingTargetApplyPatchSucceeded() {
		// The inherited state field holds the value getStatus reports while no final instance
		// status has arrived.
		state = TargetDeployStatus.State.DEPLOYING_APPLY_PATCH_SUCCEEDED;
	}

	/**
	 * All instances return the same constant, so every instance of this state hashes alike.
	 */
	public int hashCode() {
		return 26;
	}

	/**
	 * None of the six user operations may start while the deploy job is still running, so each one
	 * throws OperationNotApplicableException.
	 */
	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot analyze target. Target is in Deploy InProgress State.");

	}

	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot analyze target. Target is in Deploy InProgress State.");
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot analyze target. Target is in Deploy InProgress State.");

	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot PreDeploy target. Target is in Deploy InProgress State.");

	}

	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot Revert target. Target is in Deploy InProgress State.");

	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule)
			throws OperationNotApplicableException {
		throw new OperationNotApplicableException(
				"Cannot Restore target. Target is in Deploy InProgress State.");

	}

	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl)
			throws InvalidInstanceException {

		// The base status supplies the latest job instance status that picks the branch below.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus()
				.getCurrentStatus();

		// SUCCEEDED finishes the deployment. The target moves to TargetDeploySucceeded, and the
		// returned status pairs the unchanged instance status with the new state.
		if (instStatus == InstanceStatus.SUCCEEDED) {

			TargetState newState = new TargetDeploySucceeded();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if ((instStatus == InstanceStatus.COMPLETED_WITH_ERRORS)
				|| (instStatus == InstanceStatus.FAILED)) {

			// COMPLETED_WITH_ERRORS and FAILED are treated the same way: both move the target to
			// TargetPostDeployFailures.
			TargetState newState = new TargetPostDeployFailures();
			changeState(tgtDepl, this, newState);

			TargetDeployStatus newStatus = new TargetDeployStatus(
					status.getLatestStatus(), newState.getState());
			return newStatus;
		}

		// Any status that is not final, for example RUNNING, keeps this state and returns the base
		// status as it is.
		return status;
	}

}
