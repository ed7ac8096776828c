/*
 * Describes one database target in a rollback: its name, type and host, the Oracle home it runs
 * from, and the Oracle home it would return to, each with a location and a version. The
 * seven-argument constructor fills every field at once, and the accessors read or change one field
 * each.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

public class RollbackTargetSummary {

	private String targetName; 
	private String targetType; 
	private String hostName; 
	private String sourceOracleHomeLocation;
	private String sourceOracleHomeVersion;
	
	/**
	 * Only the destination home fields are marked NON_NULL, so a summary without a destination
	 * serializes without those two keys, while null source fields carry no such annotation.
	 */
	@JsonInclude(value = Include.NON_NULL)
	private String destinationOracleHomeLocation;
	
	@JsonInclude(value = Include.NON_NULL)
	private String destinationOracleHomeVersion;
	
	/**
	 * Arguments are taken in field order. All seven are String, so swapping the location and
	 * version strings compiles but fills the wrong fields.
	 */
	public RollbackTargetSummary(String targetName, String targetType, String hostName, String sourceOracleHomeLocation, String sourceOracleHomeVersion, String destinationOracleHomeLocation, String destinationOracleHomeVersion){
		this.targetName = targetName;
		this.targetType = targetType;
		this.hostName = hostName;
		this.sourceOracleHomeLocation = sourceOracleHomeLocation;
		this.sourceOracleHomeVersion = sourceOracleHomeVersion;
		this.destinationOracleHomeLocation = destinationOracleHomeLocation;
		this.destinationOracleHomeVersion = destinationOracleHomeVersion;
		
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	public String getTargetName() {
		return targetName;
	}
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	public String getTargetType() {
		return targetType;
	}
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}
	
	public void setSourceOracleHomeLocation(String sourceOracleHomeLocation) {
		this.sourceOracleHomeLocation = sourceOracleHomeLocation;
	}
	public String getSourceOracleHomeLocation() {
		return sourceOracleHomeLocation;
	}
	public void setSourceOracleHomeVersion(String sourceOracleHomeVersion) {
		this.sourceOracleHomeVersion = sourceOracleHomeVersion;
	}
	public String getSourceOracleHomeVersion() {
		return sourceOracleHomeVersion;
	}
	/**
	 * Setting either destination value back to null removes it from the serialized output again.
	 */
	public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
		this.destinationOracleHomeLocation = destinationOracleHomeLocation;
	}
	public String getDestinationOracleHomeLocation() {
		return destinationOracleHomeLocation;
	}
	public void setDestinationOracleHomeVersion(String destinationOracleHomeVersion) {
		this.destinationOracleHomeVersion = destinationOracleHomeVersion;
	}
	public String getDestinationOracleHomeVersion() {
		return destinationOracleHomeVersion;
	}
	

}
