/*
 * Models a target whose deployment is scheduled but not yet seen running. Repeating the deploy
 * request is accepted and installs a fresh instance of this same state, while all other actions
 * are refused. getStatus polls the latest instance status and can jump straight to succeeded or
 * failed. While the run is RUNNING, it moves to the in-progress state instead.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetDeployScheduled extends TargetState{

	public TargetDeployScheduled() {
		super();
		// Sets the inherited state field to the enum value for a scheduled deployment.
		state = TargetDeployStatus.State.DEPLOY_SCHEDULED;
	}

	
	/* (non-Javadoc)
	 *  @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Fixed hash shared by every instance of this class.
		return 10;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
 		// A repeated deploy is accepted rather than refused; a new TargetDeployScheduled goes to
 		// changeState, so the state value stays DEPLOY_SCHEDULED.
 		changeState(targetObj, this, new TargetDeployScheduled());
	}
	
	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		// Analysis and every other action below are refused while a deployment is scheduled.
		throw new OperationNotApplicableException("Cannot analyze target. Target is in Deploy Scheduled State.");
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot analyze for revert for a target. Target is in Deploy Scheduled State.");
	}

	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot PreDeploy target. Target is in Deploy Scheduled State.");
	}

	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot Revert target. Target is in Deploy Scheduled State.");
	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot Restore target. Target is in Deploy Scheduled State.");
	}

	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException {
		// The base class supplies the status, and only its latest instance status decides which of
		// the four branches runs.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
		// Finished outcomes are tested before RUNNING, so a run that ended between polls skips
		// TargetDeployInProgress; for example, FAILED goes straight to TargetDeployFailed.
		if (InstanceStatus.SUCCEEDED == instStatus){
			TargetState newState = new TargetDeploySucceeded();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if (InstanceStatus.COMPLETED_WITH_ERRORS == instStatus || InstanceStatus.FAILED == instStatus) {
			
			// COMPLETED_WITH_ERRORS is treated as a failure too.
			TargetState newState = new TargetDeployFailed();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			
			return newStatus;
			
		} else if (InstanceStatus.RUNNING == instStatus) {
			// RUNNING moves to TargetDeployInProgress, whose getStatus then waits for the end
			// result.
			TargetState newState = new TargetDeployInProgress();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
			
		} else { 
			// Unmatched statuses keep the scheduled state and return the base result unchanged.
			return status ;
		}
	}

}
