/*
 * Describes one PDB target in a rollback: its name and host, the CDB it is in now and the CDB it
 * would move to. It is filled through a six-argument constructor, and the setters change single
 * fields afterwards.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**This class is used to prepare the RollbackPdbTargetSummary response for a Rollback Pdb Op
 * 
 */
public class RollbackPdbTargetSummary {
	
	private String targetName; 
	private String hostName; 
	private String sourceCdbName;
	private String sourceCdbType;
	
	/**
	 * The destination CDB fields carry NON_NULL, so Jackson leaves them out when they are null;
	 * the four fields above have no such annotation of their own.
	 */
	@JsonInclude(value = Include.NON_NULL)
	private String destinationCdbName;
	
	@JsonInclude(value = Include.NON_NULL)
	private String destinationCdbType;
	
	/**
	 * Arguments map one-to-one onto the fields in declaration order. As the only declared
	 * constructor, it replaces Java's implicit no-argument one.
	 */
	public RollbackPdbTargetSummary(String targetName, String hostName, String sourceCdbName, String sourceCdbType, String destinationCdbName, String destinationCdbType){
		this.targetName = targetName;
		this.hostName = hostName;
		this.sourceCdbName = sourceCdbName;
		this.sourceCdbType = sourceCdbType;
		this.destinationCdbName = destinationCdbName;
		this.destinationCdbType = destinationCdbType;
	}
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	public String getTargetName() {
		return targetName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setSourceCdbName(String sourceCdbName) {
		this.sourceCdbName = sourceCdbName;
	}
	public String getSourceCdbName() {
		return sourceCdbName;
	}
	public void setSourceCdbType(String sourceCdbType) {
		this.sourceCdbType = sourceCdbType;
	}
	public String getSourceCdbType() {
		return sourceCdbType;
	}
	public void setDestinationCdbName(String destinationCdbName) {
		this.destinationCdbName = destinationCdbName;
	}
	public String getDestinationCdbName() {
		return destinationCdbName;
	}
	public void setDestinationCdbType(String destinationCdbType) {
		this.destinationCdbType = destinationCdbType;
	}
	public String getDestinationCdbType() {
		return destinationCdbType;
	}
	

}
