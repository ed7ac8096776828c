package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**This POJO class represents schema for fleet operations report
 * 
 */

@JsonInclude(value = Include.NON_NULL)
public abstract class FleetOperationsReport {
	
	/** 
	 * @param <message> message access mode - write String containing survey message summary
	 * @param <eligibleTargetsCount> eligibleTargetsCount access mode - write Number of eligible target for the deployment procedure
	 * @param <ineligibleTargetsCount> inEligibleTargetsCount access mode - write Number of inEligible target for the deployment procedure
	 */ 
	
	@JsonInclude(value = Include.NON_EMPTY)
	 private String message;
	
	/**
	 * For an Integer, NON_EMPTY behaves like NON_NULL, so a count of zero is still written.
	 */
	@JsonInclude(value = Include.NON_EMPTY)
	private Integer eligibleTargetsCount;
	
	@JsonInclude(value = Include.NON_EMPTY)
	private Integer ineligibleTargetsCount;
	
	/**
	 * An empty message is omitted from the output, the same as a null one.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	
	public void setEligibleTargetsCount(Integer eligibleTargetsCount) {
		this.eligibleTargetsCount = eligibleTargetsCount;
	}
	
	public Integer getEligibleTargetsCount() {
		return eligibleTargetsCount;
	}
	
	public void setIneligibleTargetsCount(Integer ineligibleTargetsCount) {
		this.ineligibleTargetsCount = ineligibleTargetsCount;
	}
	
	public Integer getIneligibleTargetsCount() {
		return ineligibleTargetsCount;
	}
	
	
}
