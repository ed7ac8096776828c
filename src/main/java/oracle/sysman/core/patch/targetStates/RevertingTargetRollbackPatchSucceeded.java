/*
 * Models the stage after a revert of a rollback patch has reported success, as one state among
 * several classes that each decide which requests on a target deployer they accept. All six action
 * requests are refused with OperationNotApplicableException, so getStatus is the only way out of
 * this state. It reads the latest instance status through the base class and, once the run has
 * ended, asks changeState to move the deployer to a rollback-succeeded or post-revert-failures
 * state.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class RevertingTargetRollbackPatchSucceeded extends TargetState {

	public RevertingTargetRollbackPatchSucceeded() {
		super();
		// Sets the inherited state field to the enum value that identifies this stage.
		state = TargetDeployStatus.State.REVERTING_ROLLBACK_PATCH_SUCCEEDED;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Returns a fixed value, so every instance of this class hashes alike and differs from the
		// other state classes here.
		return 27;
	}


	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// Refused without any change of state; callers only get the message text.
		throw new OperationNotApplicableException("Cannot Deploy target. Target is in Revert InProgress State.");
	}


	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot analyze for target. Target is in Revert InProgress State.");
		
	}


	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot analyze for revert for target. Target is in Revert InProgress State.");
		
	}


	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot PreDeploy target. Target is in Revert InProgress State.");
		
	}


	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot Revert target. Target is in Revert InProgress State.");
		
	}


	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		throw new OperationNotApplicableException("Cannot Restore target. Target is in Revert InProgress State.");
		
	}


	@Override
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDepl) throws InvalidInstanceException {
		// The base class supplies the status, and only its latest instance status decides the
		// branch below.
		TargetDeployStatus status = super.getStatus(tgtDepl);
		InstanceStatus instStatus = status.getLatestStatus().getCurrentStatus();
		// Example: a latest status of SUCCEEDED leads to TargetRollbackSucceded, while RUNNING or
		// any other value falls through to the last branch.
		if (InstanceStatus.SUCCEEDED == instStatus){
			TargetState newState = new TargetRollbackSucceded();
			// The change is requested before the result is built, and the result pairs the same
			// latest instance status with the new state's enum value instead of this one.
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
		} else if (InstanceStatus.COMPLETED_WITH_ERRORS == instStatus || InstanceStatus.FAILED == instStatus) {
			TargetState newState = new TargetPostRevertFailures();
			changeState(tgtDepl, this, newState);
			TargetDeployStatus newStatus = new TargetDeployStatus(status.getLatestStatus(), newState.getState());
			return newStatus;
			
		} else {
			// Any other instance status leaves the state as it is and returns the base result
			// unchanged.
			return status;
		}
	}

}
