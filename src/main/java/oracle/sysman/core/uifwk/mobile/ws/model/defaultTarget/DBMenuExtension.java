/*
 * Mutable holder of one version string and two Boolean flags, filled either by the three-argument
 * constructor or by the setters after the no-argument constructor.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget;

public class DBMenuExtension {
	private String instanceVersionOrHigher;
	/**
	 * Boxed Boolean, so this and the next flag stay null until set, and unboxing them unchecked
	 * throws a NullPointerException.
	 */
	private Boolean isPDBA;
	private Boolean isDBRegWithCluster;

	public DBMenuExtension(){}
	public DBMenuExtension(String instanceVersionOrHigher, Boolean isPDBA, Boolean isDBRegWithCluster){
		this.instanceVersionOrHigher = instanceVersionOrHigher;
		this.isPDBA=isPDBA;
		this.isDBRegWithCluster=isDBRegWithCluster;	
	}
	public String getInstanceVersionOrHigher() {
		return instanceVersionOrHigher;
	}
	public void setInstanceVersionOrHigher(String instanceVersionOrHigher) {
		this.instanceVersionOrHigher = instanceVersionOrHigher;
	}
	public Boolean getIsPDBA() {
		return isPDBA;
	}
	public void setIsPDBA(Boolean isPDBA) {
		this.isPDBA = isPDBA;
	}
	public Boolean getIsDBRegWithCluster() {
		return isDBRegWithCluster;
	}
	public void setIsDBRegWithCluster(Boolean isDBRegWithCluster) {
		this.isDBRegWithCluster = isDBRegWithCluster;
	}
	
}
