/*
 * Carries the result of a database cleanup: the FleetOperationsReport message and counts, plus
 * eligible and ineligible Oracle home lists with their own counts, all set and read through plain
 * accessors.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**This POJO class represents schema for Database Cleanup job report
 * 
 */

public class CleanupReport extends FleetOperationsReport {
	/**
	 * Integer counts stay null until set and are not derived from the list sizes; a caller that
	 * fills eligibleOracleHomes must set countEligibleOracleHomes too.
	 */
	private Integer countIneligibleOracleHomes;
	private Integer countEligibleOracleHomes;
	private List<OracleHomeDetails> eligibleOracleHomes;
	private List<OracleHomeDetails> ineligibleOracleHomes;
	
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
