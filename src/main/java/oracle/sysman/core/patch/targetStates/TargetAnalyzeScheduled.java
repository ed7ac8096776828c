/*
 * Models a target whose analysis has been scheduled but not yet seen running. Only another analyze
 * request is accepted, and it replaces the state with a fresh instance of this same class; every
 * other action is refused. getStatus polls the latest instance status and can move straight to
 * succeeded or failed. When the run is RUNNING, it moves to the in-progress state instead.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetAnalyzeScheduled extends TargetState {

	public TargetAnalyzeScheduled() {
		super();
		// Sets the inherited state field to the enum value for a scheduled analysis.
		state = TargetDeployStatus.State.ANALYZE_SCHEDULED;
	}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Fixed hash shared by every instance of this class.
		return 2;
	}


	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot deploy target. Target is in Analyze Scheduled State.");
	}


	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		// Re-analyzing while already scheduled passes a new TargetAnalyzeScheduled to changeState
		// instead of refusing, so the request is accepted and the state value stays the same.
		changeState(targetObj, this, new TargetAnalyzeScheduled());
	}

	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot analyze for revert for a target. Target is in Analyze Scheduled State.");
		
	}


	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot PreDeploy target. Target is not Analyzed");
	}


	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot revert target. Target is in Analyze Scheduled State.");
	}


	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot revert target. Target is not Analyzed");
	}


	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException {
		// The base class supplies the status, and only its latest instance status decides which of
		// the four branches runs.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
		// Finished outcomes are checked before RUNNING, so a run that ends between polls skips the
		// in-progress state; for example, SUCCEEDED goes directly to TargetAnalyzeSucceeded.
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
		} else if (InstanceStatus.RUNNING == instStatus) {
			TargetState newState = new TargetAnalyzeInProgress();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
			
		} else { 
			// Any status not matched above keeps the scheduled state and returns the base result
			// as is.
			return status ;
		}
	}

}
