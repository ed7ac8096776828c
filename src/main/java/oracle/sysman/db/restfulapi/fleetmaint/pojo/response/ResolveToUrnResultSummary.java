package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**This POJO class represents schema for target summary for resolve to URN surveys.
 * 
 */

public class ResolveToUrnResultSummary {
	/** 
	 *
	 * @param <scriptLocation> scriptLocation access mode - write String containing  the script location
	 * @param <urn> urn access mode - write String containing  the urn
	 */ 
	
	private String scriptLocation;
	/**
	 * Both values are plain strings passed through without validation.
	 */
	private String urn;
	
	public void setScriptLocation(String scriptLocation) {
		this.scriptLocation = scriptLocation;
	}
	public String getScriptLocation() {
		return scriptLocation;
	}
	public void setUrn(String urn) {
		this.urn = urn;
	}
	public String getUrn() {
		return urn;
	}

}
