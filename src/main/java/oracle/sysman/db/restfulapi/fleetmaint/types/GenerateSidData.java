/*
 * Carries hostName, cdbPrefix and sourceCDBName as plain strings, each null until its setter runs.
 * With no annotations, binding uses the default bean property names.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

public class GenerateSidData {
	private String hostName    = null;
	private String cdbPrefix   = null;
	private String sourceCDBName = null;
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setCdbPrefix(String cdbPrefix) {
		this.cdbPrefix = cdbPrefix;
	}
	public String getCdbPrefix() {
		return cdbPrefix;
	}
	public void setSourceCDBName(String sourceCDBName) {
		this.sourceCDBName = sourceCDBName;
	}
	public String getSourceCDBName() {
		return sourceCDBName;
	}
}
