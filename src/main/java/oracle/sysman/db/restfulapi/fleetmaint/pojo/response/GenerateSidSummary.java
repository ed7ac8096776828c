package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**This POJO class represents schema for target summary for generating a new SID which is not used by database instance running on the host.
 */

public class GenerateSidSummary {
	/** 
	 *
	 * @param <sourceCdbName> sourceCdbName access mode - write String containing Source CDB Name
	 * @param <destinationCdbSid> destinationCdbSid access mode - write String containing  Destination Cdb SID
	 */ 
	private String sourceCdbName;
	/**
	 * Neither field is checked here; a null value is written as JSON null because the class sets
	 * no inclusion rule.
	 */
	private String destinationCdbSid;
	public void setSourceCdbName(String sourceCdbName) {
		this.sourceCdbName = sourceCdbName;
	}
	public String getSourceCdbName() {
		return sourceCdbName;
	}
	public void setDestinationCdbSid(String destinationCdbSid) {
		this.destinationCdbSid = destinationCdbSid;
	}
	public String getDestinationCdbSid() {
		return destinationCdbSid;
	}

}
