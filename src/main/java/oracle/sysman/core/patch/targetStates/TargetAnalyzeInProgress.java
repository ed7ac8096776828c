/*
 * Models a target whose analysis run is under way. Every action request is refused, so getStatus
 * is the only transition out of this state. It reads the latest instance status through the base
 * class and moves to an analyze-succeeded or analyze-failed state once the run has ended.
 * Otherwise it reports the base status unchanged.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetAnalyzeInProgress extends TargetState {

	public TargetAnalyzeInProgress() {
		super();
		// Sets the inherited state field to the enum value for a running analysis.
		state = TargetDeployStatus.State.ANALYZING_TARGETS;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Fixed hash shared by every instance of this class.
		return 3;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot deploy target. Target is in Analyze In Progress State.");
	}


	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		// A second analysis request is refused here, whereas the scheduled state accepts a repeat
		// request.
		throw new OperationNotApplicableException("Cannot analyze target. Target is already in Analyze In Progress State.");
	}


	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot analyze for revert for a target. Target is already in Analyze In Progress State.");
		
	}


	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot pre deploy target. Target is in Analyze In Progress State.");
	}


	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot revert target. Target is in Analyze In Progress State.");
	}


	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot restore target. Target is in Analyze In Progress State.");
	}

	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException {
		// The base class supplies the status, including the latest instance status examined below.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
		// Example: SUCCEEDED yields a TargetDeployStatus that holds the same latest status but
		// carries the analyze-succeeded state's value.
		if (InstanceStatus.SUCCEEDED == instStatus){
			TargetState newState = new TargetAnalyzeSucceeded();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if (InstanceStatus.COMPLETED_WITH_ERRORS == instStatus || InstanceStatus.FAILED == instStatus) {
			TargetState newState = new TargetAnalyzeFailed();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
			
		} else {
			// RUNNING or any other status leaves the state unchanged and returns the base result
			// as is.
			return status;
		}
	}
	
}
