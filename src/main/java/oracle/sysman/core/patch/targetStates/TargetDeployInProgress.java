/*
 * Models a target whose deployment is running. Every action request is refused, so getStatus is
 * the only way out of this state. It reads the latest instance status through the base class and
 * moves to a deploy-succeeded or deploy-failed state once the run has ended. Otherwise it reports
 * the base status as is.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetDeployInProgress extends TargetState {

	public TargetDeployInProgress() {
		super();
		// Sets the inherited state field to the enum value for a running deployment.
		state = TargetDeployStatus.State.DEPLOYING;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Fixed hash shared by every instance of this class.
		return 11;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// Refused without any state change.
		throw new OperationNotApplicableException("Cannot analyze target. Target is in Deploy InProgress State.");
	}


	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot analyze target. Target is in Deploy InProgress State.");
	}


	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot analyze for revert for a target. Target is in Deploy InProgress State.");
		
	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot PreDeploy target. Target is in Deploy InProgress State.");
	}


	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot Revert target. Target is in Deploy InProgress State.");
	}


	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot Restore target. Target is in Deploy InProgress State.");
	}

	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl)	throws InvalidInstanceException {
		// The base class supplies the status, and only its latest instance status decides the
		// branch.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
		// Example: SUCCEEDED builds a new TargetDeployStatus from the same latest status but with
		// the deploy-succeeded state's value.
		if (InstanceStatus.SUCCEEDED == instStatus){
			TargetState newState = new TargetDeploySucceeded();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if (InstanceStatus.COMPLETED_WITH_ERRORS == instStatus || InstanceStatus.FAILED == instStatus) {
			TargetState newState = new TargetDeployFailed();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
			
		} else {
			// RUNNING and any unmatched status leave the state as it is.
			return status;
		}
		
	}
}
