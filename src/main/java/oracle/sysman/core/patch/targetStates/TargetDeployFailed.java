/*
 * Models a target whose deployment failed and offers the ways out of that state. Deploy, analyze
 * and revert analysis are accepted without checks. Pre-deploy and restore depend on the deployer
 * supporting them. Revert needs both the plan deployer's answer and a revert step on the target.
 */
package oracle.sysman.core.patch.targetStates;

import oracle.sysman.core.patch.target.maintenance.TargetDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployActions;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetDeployFailed extends TargetState {

	public TargetDeployFailed() {
		super();
		state = TargetDeployStatus.State.DEPLOY_FAILED;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Fixed hash shared by every instance of this class.
		return 13;
	}

	@Override
	public void deploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
			// Retrying deploy needs no checks; the state moves straight back to
			// TargetDeployScheduled.
			changeState(targetObj, this, new TargetDeployScheduled());
	}


	@Override
	public void analyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		changeState(targetObj, this, new TargetAnalyzeScheduled());
	}


	@Override
	public void rollbackAnalyzeTargets(TargetDeployerImpl targetObj) throws OperationNotApplicableException {
		changeState(targetObj, this, new RevertTargetAnalyzeScheduled());
		
	}


	@Override
	public void preDeploy(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
			// Pre-deploy is scheduled only for a target that reports a pre-deploy step.
			if (targetObj.hasPreDeploy())
				changeState(targetObj, this, new TargetPreDeployScheduled());
			else
				throw new OperationNotApplicableException("PreDeploy is not supported for the selected target");
	}


	@Override
	public void revert(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// The plan deployer is asked about revert for this target, with true as the second
		// argument; only a SHOW_REVERT answer lets the check go on to hasRevert.
		if (targetObj.getPlanDeployerObj().canDoRevert(targetObj.getTarget(), true).equals(TargetDeployActions.SHOW_REVERT)) {
			// Example: SHOW_REVERT with hasRevert false throws the not-analyzed message, while any
			// other answer from the plan deployer throws the plain deploy-failed message.
			if (!targetObj.hasRevert()) {
				throw new OperationNotApplicableException("Cannot Revert target. Target is in Deploy Failed State and is not analyzed for revert successfully.");
			} else
				changeState(targetObj, this, new TargetRollbackScheduled());
		} else {
			throw new OperationNotApplicableException("Cannot Revert target. Target is in Deploy Failed State.");
		}

	}

	@Override
	public void restore(TargetDeployerImpl targetObj, Schedule schedule) throws OperationNotApplicableException {
		// Restore is scheduled only when the deployer reports it has a restore step.
		if (targetObj.hasRestore())
			changeState(targetObj, this, new TargetRestoreScheduled());
		else
			throw new OperationNotApplicableException("Restore is not supported for the selected target");
	}

}
