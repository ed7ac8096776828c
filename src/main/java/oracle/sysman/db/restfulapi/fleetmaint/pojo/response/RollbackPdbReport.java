/*
 * Extends FleetOperationsReport with eligible and ineligible lists of RollbackPdbTargetSummary for
 * a PDB rollback, each stored and returned by reference.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**This class is used to prepare the response for a Rollback Pdb Op
 * 
 */
public class RollbackPdbReport extends FleetOperationsReport {
	/**
	 * Both lists are null until their setters run; there are no count fields here, only the
	 * inherited totals.
	 */
	private List<RollbackPdbTargetSummary> eligiblePdbTargets;
	private List<RollbackPdbTargetSummary> ineligiblePdbTargets;
	
	public void setEligiblePdbTargets(List<RollbackPdbTargetSummary> eligiblePdbTargets) {
		this.eligiblePdbTargets = eligiblePdbTargets;
	}
	public List<RollbackPdbTargetSummary> getEligiblePdbTargets() {
		return eligiblePdbTargets;
	}
	public void setIneligiblePdbTargets(List<RollbackPdbTargetSummary> ineligiblePdbTargets) {
		this.ineligiblePdbTargets = ineligiblePdbTargets;
	}
	public List<RollbackPdbTargetSummary> getIneligiblePdbTargets() {
		return ineligiblePdbTargets;
	}
	
}
