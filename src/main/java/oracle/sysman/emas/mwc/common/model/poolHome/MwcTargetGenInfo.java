package oracle.sysman.emas.mwc.common.model.poolHome;

import java.io.Serializable;

/**
 * Summary bean for a pool target. The int counts default to 0 and the strings to null until they
 * are set.
 */
public class MwcTargetGenInfo implements Serializable{

	private static final long serialVersionUID = 1816093064053800199L;
	private String desc;
	private String parentZoneTargetName;
	private String parentZoneTargetType;
	private int noOfHosts;
	private int noOfHomes;
	private String oracleHomeVersion;
	/**
	 * The field and its accessors are spelled "Instnaces". Bean property lookups must use that
	 * spelling.
	 */
	private int noOfInstnaces;
	private String lbrName;
	private String lbrType;
	/**
	 * The accessor is isIsOldPool, so bean-style property resolution sees the property as
	 * "isOldPool".
	 */
	private boolean isOldPool;
	private String platformOSInfo;
	/**
	 * Stored as given, with no check against noOfInstnaces here.
	 */
	private int poolConstraintMaxInstances;
	
	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param parentZoneTargetName the parentZoneTargetName to set
	 */
	public void setParentZoneTargetName(String parentZoneTargetName) {
		this.parentZoneTargetName = parentZoneTargetName;
	}
	/**
	 * @return the parentZoneTargetName
	 */
	public String getParentZoneTargetName() {
		return parentZoneTargetName;
	}
	/**
	 * @param parentZoneTargetType the parentZoneTargetType to set
	 */
	public void setParentZoneTargetType(String parentZoneTargetType) {
		this.parentZoneTargetType = parentZoneTargetType;
	}
	/**
	 * @return the parentZoneTargetType
	 */
	public String getParentZoneTargetType() {
		return parentZoneTargetType;
	}
	/**
	 * @param noOfInstnaces the noOfInstnaces to set
	 */
	public void setNoOfInstnaces(int noOfInstnaces) {
		this.noOfInstnaces = noOfInstnaces;
	}
	/**
	 * @return the noOfInstnaces
	 */
	public int getNoOfInstnaces() {
		return noOfInstnaces;
	}
	/**
	 * @param poolConstraintMaxInstances the poolConstraintMaxInstances to set
	 */
	public void setPoolConstraintMaxInstances(int poolConstraintMaxInstances) {
		this.poolConstraintMaxInstances = poolConstraintMaxInstances;
	}
	/**
	 * @return the poolConstraintMaxInstances
	 */
	public int getPoolConstraintMaxInstances() {
		return poolConstraintMaxInstances;
	}
	/**
	 * @param lbrName the lbrName to set
	 */
	public void setLbrName(String lbrName) {
		this.lbrName = lbrName;
	}
	/**
	 * @return the lbrName
	 */
	public String getLbrName() {
		return lbrName;
	}
	/**
	 * @param lbrType the lbrType to set
	 */
	public void setLbrType(String lbrType) {
		this.lbrType = lbrType;
	}
	/**
	 * @return the lbrType
	 */
	public String getLbrType() {
		return lbrType;
	}
	/**
	 * @param oracleHomeVersion the oracleHomeVersion to set
	 */
	public void setOracleHomeVersion(String oracleHomeVersion) {
		this.oracleHomeVersion = oracleHomeVersion;
	}
	/**
	 * @return the oracleHomeVersion
	 */
	public String getOracleHomeVersion() {
		return oracleHomeVersion;
	}
	/**
	 * @param platformOSInfo the platformOSInfo to set
	 */
	public void setPlatformOSInfo(String platformOSInfo) {
		this.platformOSInfo = platformOSInfo;
	}
	/**
	 * @return the platformOSInfo
	 */
	public String getPlatformOSInfo() {
		return platformOSInfo;
	}
	/**
	 * @param noOfHosts the noOfHosts to set
	 */
	public void setNoOfHosts(int noOfHosts) {
		this.noOfHosts = noOfHosts;
	}
	/**
	 * @return the noOfHosts
	 */
	public int getNoOfHosts() {
		return noOfHosts;
	}
	/**
	 * @param isOldPool the isOldPool to set
	 */
	public void setIsOldPool(boolean isOldPool) {
		this.isOldPool = isOldPool;
	}
	/**
	 * @return the isOldPool
	 */
	public boolean isIsOldPool() {
		return isOldPool;
	}
	/**
	 * @param noOfHomes the noOfHomes to set
	 */
	public void setNoOfHomes(int noOfHomes) {
		this.noOfHomes = noOfHomes;
	}
	/**
	 * @return the noOfHomes
	 */
	public int getNoOfHomes() {
		return noOfHomes;
	}
	
}
