/*
 * Holds the result of a CDB cleanup as a report object. On top of the message and target counts
 * kept by FleetOperationsReport, it carries eligible and ineligible CDB lists with their counts,
 * and the same pair for Oracle homes. Callers fill it through the setters and then read it back
 * through the getters, each of which returns the stored value as is.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**This POJO class represents schema for CDB Cleanup job report
 * 
 */

public class CleanupCdbReport extends FleetOperationsReport {
	/**
	 * Counts are boxed Integers, so an unset count stays null rather than 0. Nothing here ties a
	 * count to the size of its list, so the caller must set both.
	 */
	private Integer countEligibleCdbs;
	private Integer countIneligibleCdbs;
	/**
	 * The setters store the caller's list reference, so later changes to that list show through
	 * the getters.
	 */
	private List<CdbDetails> eligibleCdbs;
	private List<CdbDetails> ineligibleCdbs;
	
	private Integer countIneligibleOracleHomes;
	private Integer countEligibleOracleHomes;
	private List<OracleHomeDetails> eligibleOracleHomes;
	private List<OracleHomeDetails> ineligibleOracleHomes;
	
	public void setCountEligibleCdbs(Integer countEligibleCdbs) {
		this.countEligibleCdbs = countEligibleCdbs;
	}
	public Integer getCountEligibleCdbs() {
		return countEligibleCdbs;
	}
	public void setCountIneligibleCdbs(Integer countIneligibleCdbs) {
		this.countIneligibleCdbs = countIneligibleCdbs;
	}
	public Integer getCountIneligibleCdbs() {
		return countIneligibleCdbs;
	}
	public void setEligibleCdbs(List<CdbDetails> eligibleCdbs) {
		this.eligibleCdbs = eligibleCdbs;
	}
	public List<CdbDetails> getEligibleCdbs() {
		return eligibleCdbs;
	}
	public void setIneligibleCdbs(List<CdbDetails> ineligibleCdbs) {
		this.ineligibleCdbs = ineligibleCdbs;
	}
	public List<CdbDetails> getIneligibleCdbs() {
		return ineligibleCdbs;
	}
	public void setCountIneligibleOracleHomes(Integer countIneligibleOracleHomes) {
		this.countIneligibleOracleHomes = countIneligibleOracleHomes;
	}
	public Integer getCountIneligibleOracleHomes() {
		return countIneligibleOracleHomes;
	}
	public void setCountEligibleOracleHomes(Integer countEligibleOracleHomes) {
		this.countEligibleOracleHomes = countEligibleOracleHomes;
	}
	public Integer getCountEligibleOracleHomes() {
		return countEligibleOracleHomes;
	}
	public void setEligibleOracleHomes(List<OracleHomeDetails> eligibleOracleHomes) {
		this.eligibleOracleHomes = eligibleOracleHomes;
	}
	public List<OracleHomeDetails> getEligibleOracleHomes() {
		return eligibleOracleHomes;
	}
	public void setIneligibleOracleHomes(List<OracleHomeDetails> ineligibleOracleHomes) {
		this.ineligibleOracleHomes = ineligibleOracleHomes;
	}
	public List<OracleHomeDetails> getIneligibleOracleHomes() {
		return ineligibleOracleHomes;
	}
	
	

	
}
