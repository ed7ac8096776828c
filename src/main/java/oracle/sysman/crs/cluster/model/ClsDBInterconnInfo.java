/*
 * Extends the per-host interface record with the interface IP, a five-minute transfer rate and the
 * database and instance targets, all strings that start null and are set and read independently.
 */
package oracle.sysman.crs.cluster.model;

public class ClsDBInterconnInfo extends ClsInterconnInfo {

	private String ifIP = null;
	private String xferrate5min = null;
	private String dbTarget = null;
	private String instanceTarget = null;
	
	public void setIfIP(String ifIP){
		this.ifIP = ifIP;
	}
	
	public String getIfIP(){
		return this.ifIP;
	}
	
	public void setXferrate5min(String xferrate5min) {
		this.xferrate5min = xferrate5min;
	}

	public String getXferrate5min() {
		return this.xferrate5min;
	}

	public void setDbTarget(String dbTarget) {
		this.dbTarget = dbTarget;
	}

	public String getDbTarget() {
		return this.dbTarget;
	}
	
	public void setInstanceTarget(String instanceTarget) {
		this.instanceTarget = instanceTarget;
	}

	public String getInstanceTarget() {
		return this.instanceTarget;
	}
	
}
