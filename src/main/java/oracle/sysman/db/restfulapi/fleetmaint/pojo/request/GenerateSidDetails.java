/*
 * Request body for the generateSid action: two plain string properties, the source CDB name and
 * the destination CDB prefix, with no validation or defaults.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request;

/**
 * Generate SID Details
 */
public class GenerateSidDetails {
	private String destinationCdbPrefix;
	private String sourceCdbName;
	
	public void setDestinationCdbPrefix(String destinationCdbPrefix) {
		this.destinationCdbPrefix = destinationCdbPrefix;
	}
	public String getDestinationCdbPrefix() {
		return destinationCdbPrefix;
	}
	public void setSourceCdbName(String sourceCdbName) {
		this.sourceCdbName = sourceCdbName;
	}
	public String getSourceCdbName() {
		return sourceCdbName;
	}
}
