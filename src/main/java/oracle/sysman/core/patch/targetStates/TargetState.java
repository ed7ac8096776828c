/*
 * Models one patch-deployment state of a target as an object: each TargetDeployStatus.State
 * constant maps through valueOf to a subclass that implements the analyze, rollback-analyze,
 * pre-deploy, deploy, revert and restore operations. The deployer is passed into every call rather
 * than stored, so a state object holds only its state constant. State transitions and status reads
 * and writes are delegated back to that deployer, with this object passed as the current state.
 * Two states are equal when their state constants match, whatever their subclass.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class TargetState
{
	
	/**
	 * Records the IllegalAccessException that the three delegating helpers catch and do not
	 * rethrow.
	 */
	private Logger LOGGER = Logger.getLogger(TargetState.class);

	/**
	 * The constant this object stands for, read by getState and compared by equals; nothing in
	 * this class assigns it, so it stays null unless a subclass sets it.
	 */
	protected TargetDeployStatus.State state;

	public TargetDeployStatus.State getState() {
		return state;
	}
	
	/**
	 * Each subclass supplies its own behaviour for these operations and works on the deployer it
	 * is given.
	 */
	public abstract void deploy(TargetDeployerImpl tgtDeployerObj1, Schedule sched) 
	     throws OperationNotApplicableException, MissingDataException, SubmitFailedException  ;
	
	public abstract void analyzeTargets(TargetDeployerImpl tgtDeployerObj1)
	           throws OperationNotApplicableException, MissingDataException, SubmitFailedException;
	
	public abstract void rollbackAnalyzeTargets(TargetDeployerImpl tgtDeployerObj1)
	           throws OperationNotApplicableException, MissingDataException, SubmitFailedException;

	public abstract void preDeploy(TargetDeployerImpl tgtDeployerObj1, Schedule sched)
	throws OperationNotApplicableException, MissingDataException, SubmitFailedException; 

	public abstract void revert(TargetDeployerImpl tgtDeployerObj1, Schedule sched)
	throws OperationNotApplicableException, MissingDataException, SubmitFailedException;

	public abstract void restore(TargetDeployerImpl tgtDeployerObj1, Schedule sched)
	throws OperationNotApplicableException, MissingDataException, SubmitFailedException;
	
	/**
	 * Does nothing by default, so a state that does not override it ignores a cancellation request
	 * without error.
	 */
	public void cancelScheduledExecutionInstance(TargetDeployerImpl targetObj)
		throws OperationNotApplicableException, InvalidInstanceException {
	}

	/**
	 * Returns 0 for every instance, which keeps the equals contract because equal objects always
	 * share a hash, at the cost of putting all states in one hash bucket.
	 */
	public int hashCode() {
		return 0;
	}

	/**
	 * A null argument fails instanceof and gives false; any other TargetState matches when its
	 * state constant is the same one, even if its subclass differs.
	 */
	public boolean equals(final Object object) {
		if (object instanceof TargetState) {
			if ((this.state == ((TargetState) object).state)) {
				return true;
			}
		}
		return false;
	}

	public String toString() {
		// Because hashCode is always 0, the result always ends in "@0".
		return getClass().getName() + "@" + Integer.toHexString(hashCode());
	}

	/**
	 * An IllegalAccessException from the deployer is only logged, so the caller carries on as if
	 * the transition had happened.
	 */
	protected void changeState(TargetDeployerImpl tgtDeployerObj, TargetState oldState, TargetState newState){
		try {
			tgtDeployerObj.changeState(oldState, newState);
		} catch (IllegalAccessException e) {
			LOGGER.severe("Unknown error occurred", e);
		}
	}

	/**
	 * Returns null when the deployer throws IllegalAccessException, so callers must handle a null
	 * status.
	 */
	public TargetDeployStatus getStatus(TargetDeployerImpl tgtDeployerObj) throws InvalidInstanceException {
		try {
			return tgtDeployerObj.getStatus(this);
		} catch (IllegalAccessException e) {
			LOGGER.severe("Unknown error occurred", e);
			return null;
		} 
	}


	/**
	 * As with changeState, an IllegalAccessException is logged and swallowed, and the caller
	 * cannot tell the save did not happen.
	 */
	public void saveStatus(TargetDeployerImpl tgtDeployerObj, TargetDeployStatus status) throws PatchingCentralFwkException {
		try {
			tgtDeployerObj.saveStatus( this, status);
		} catch (IllegalAccessException e) {
			LOGGER.severe("Unknown error occurred", e);
		}
	}
	
	/**
	 * Builds a new instance on every call, so two results for the same constant are distinct
	 * objects; a null argument makes the switch throw NullPointerException.
	 */
	public static TargetState valueOf(TargetDeployStatus.State state){
		switch(state){
			case READY: return new TargetReadyToPatch();
			case INITIAL: return new TargetInitState();
			case ANALYZING_TARGETS: return new TargetAnalyzeInProgress();
			case ANALYZING_PREREQ_SUCCEEDED: return new AnalyzingTargetPrereqSucceeded();
			case ANALYZE_TARGETS_SUCCEEDED: return new TargetAnalyzeSucceeded();
			case ANALYZE_TARGETS_FAILED: return new TargetAnalyzeFailed();
			case ANALYZE_SCHEDULED: return new TargetAnalyzeScheduled();
			case PRE_DEPLOYING: return new TargetPreDeployInProgress();
			case PRE_DEPLOY_SUCCEEDED: return new TargetPreDeploySucceeded();
			case PRE_DEPLOY_FAILED: return new TargetPreDeployFailed();
			case PRE_DEPLOY_SCHEDULED: return new TargetPreDeployScheduled();
			case DEPLOY_SCHEDULED: return new TargetDeployScheduled();
			case DEPLOYING: return new TargetDeployInProgress();
			case DEPLOY_SUCCEEDED: return new TargetDeploySucceeded();
			case DEPLOY_FAILED: return new TargetDeployFailed();
			case REVERT_SCHEDULED: return new TargetRollbackScheduled();
			case REVERTING: return new TargetRollbackInProgress();
			case REVERT_SUCCEEDED: return new TargetRollbackSucceded();
			case REVERT_FAILED: return new TargetRollbackFailed();
			case RESTORE_FAILED: return new TargetRestoreFailed();
			case RESTORE_SCHEDULED: return new TargetRestoreScheduled();
			case RESTORE_SUCCEEDED: return new TargetRestoreSucceded();
			case RESTORING: return new TargetRestoreInProgress();
			case POST_PREREQ_FAILURES: return new TargetPostPrereqFailures();
			case POST_DEPLOY_FAILURES: return new TargetPostDeployFailures();
			case POST_REVERT_FAILURES: return new TargetPostRevertFailures();
			case DEPLOYING_APPLY_PATCH_SUCCEEDED: return new DeployingTargetApplyPatchSucceeded();
			case REVERTING_ROLLBACK_PATCH_SUCCEEDED : return new RevertingTargetRollbackPatchSucceeded();
			case REVERT_POST_PREREQ_FAILURES:return new RevertTargetPostPrereqFailures();
			case REVERT_ANALYZING_PREREQ_SUCCEEDED: return new RevertAnalyzingTargetPrereqSucceeded();
			case REVERT_ANALYZE_TARGETS_FAILED: return new RevertTargetAnalyzeFailed();
			case REVERT_ANALYZE_SCHEDULED: return new RevertTargetAnalyzeScheduled();
			case REVERT_ANALYZING_TARGETS: return new RevertTargetAnalyzeInProgress();
			case REVERT_ANALYZE_TARGETS_SUCCEEDED: return new RevertTargetAnalyzeSucceeded();	
			// Any constant not listed above maps to null.
			default: return null;
		}
	}
}
