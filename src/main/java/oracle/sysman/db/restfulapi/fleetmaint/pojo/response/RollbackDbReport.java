/*
 * Extends FleetOperationsReport with two lists of RollbackTargetSummary: one for targets eligible
 * for a database rollback and one for the rest.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**This class is used to prepare the response for a Rollback Database Op
 * 
 */
public class RollbackDbReport extends FleetOperationsReport {

	/**
	 * Lists are kept by reference and stay null until set.
	 */
	private List<RollbackTargetSummary> eligibleTargets;
	private List<RollbackTargetSummary> ineligibleTargets;
	public void setEligibleTargets(List<RollbackTargetSummary> eligibleTargets) {
		this.eligibleTargets = eligibleTargets;
	}
	public List<RollbackTargetSummary> getEligibleTargets() {
		return eligibleTargets;
	}
	public void setIneligibleTargets(List<RollbackTargetSummary> ineligibleTargets) {
		this.ineligibleTargets = ineligibleTargets;
	}
	public List<RollbackTargetSummary> getIneligibleTargets() {
		return ineligibleTargets;
	}

}
