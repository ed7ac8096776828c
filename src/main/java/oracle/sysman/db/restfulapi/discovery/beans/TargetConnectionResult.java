/*
 * Carries one target's connection-test outcome (OCID, name, file path, status text and error text)
 * as plain fields with no validation or derived state.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

public class TargetConnectionResult {
	
	private String adbOcid;
	private String targetName;
	private String filePath;
	private String connStatus;	
	private String connError;

	public TargetConnectionResult() {
		
	}

	/**
	 * Copies all five values through the setters exactly as given; nulls are allowed.
	 */
	public TargetConnectionResult(String adbOcid, 
			String targetName,
			String filePath,
			String connStatus,
			String connError) {
		
		setAdbOcid(adbOcid);
		setTargetName(targetName);	
		setFilePath(filePath);
		setConnStatus(connStatus);
		setConnError(connError);
	}

	public void setAdbOcid(String adbOcid) {
		this.adbOcid = adbOcid;
	}

	public String getAdbOcid() {
		return adbOcid;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
		
	public String getFilePath() {
		return filePath;
	}

	public void setConnStatus(String connStatus) {
		this.connStatus = connStatus;
	}

	public String getConnStatus() {
		return connStatus;
	}
	
	public void setConnError(String connError) {
		this.connError = connError;
	}

	public String getConnError() {
		return connError;
	}
}
