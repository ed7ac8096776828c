package oracle.sysman.core.agentupgrade.ui.view;

public class SignoffAgentInfo {
	private String agentName;
	/**
	 * Identity of this object: equals and hashCode depend only on this field, so two records with
	 * the same GUID count as one agent in sets and maps.
	 */
	private String agentGuid; //used in equals and hashCode
	private String agentVersion;
	private String agentPlatform;
	private String oracleHomes;
	private String shareType;
	private String ohTargetNames;
	private String newOracleHome;
	private String emdurl;
	private String showOldOH;
	
	public SignoffAgentInfo() {		
	}
	
	/**
	 * Constructor argument order does not match field order, and oracleHome is stored as
	 * newOracleHome. Positional callers must follow this signature.
	 */
	public SignoffAgentInfo(String agentName, String agentVersion,
			String oracleHomes, String ohTragetNames, String agentPlatform,
			String shareType, String oracleHome, String agentGuid, String url, String showOldOH) {

		this.agentName = agentName;
		this.agentPlatform = agentPlatform;
		this.agentVersion = agentVersion;
		this.ohTargetNames = ohTragetNames;
		this.oracleHomes = oracleHomes;
		this.shareType = shareType;
		this.newOracleHome = oracleHome;
		this.agentGuid = agentGuid;
		this.emdurl = url;
		this.showOldOH =showOldOH;
	}
	
	/**
	 * @param agentName the agentName to set
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	/**
	 * @return the agentName
	 */
	public String getAgentName() {
		return agentName;
	}
	/**
	 * @param agentVersion the agentVersion to set
	 */
	public void setAgentVersion(String agentVersion) {
		this.agentVersion = agentVersion;
	}
	/**
	 * @return the agentVersion
	 */
	public String getAgentVersion() {
		return agentVersion;
	}
	/**
	 * @param oracleHomes the oracleHomes to set
	 */
	public void setOracleHomes(String oracleHomes) {
		this.oracleHomes = oracleHomes;
	}
	/**
	 * @return the oracleHomes
	 */
	public String getOracleHomes() {
		return oracleHomes;
	}
	/**
	 * @param shareType the shareType to set
	 */
	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
	/**
	 * @return the shareType
	 */
	public String getShareType() {
		return shareType;
	}
	/**
	 * @param ohTargetNames the ohTargetNames to set
	 */
	public void setOhTargetNames(String ohTargetNames) {
		this.ohTargetNames = ohTargetNames;
	}
	/**
	 * @return the ohTargetNames
	 */
	public String getOhTargetNames() {
		return ohTargetNames;
	}
	/**
	 * @param agentPlatform the agentPlatform to set
	 */
	public void setAgentPlatform(String agentPlatform) {
		this.agentPlatform = agentPlatform;
	}
	/**
	 * @return the agentPlatform
	 */
	public String getAgentPlatform() {
		return agentPlatform;
	}

	/**
	 * @param newOracleHome the newOracleHome to set
	 */
	public void setNewOracleHome(String newOracleHome) {
		this.newOracleHome = newOracleHome;
	}

	/**
	 * @return the newOracleHome
	 */
	public String getNewOracleHome() {
		return newOracleHome;
	}
	/**
	 * Selection flag for the UI. It is not part of equality, so toggling it does not change set
	 * membership.
	 */
	private boolean selected=false;

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param agentGuid the agentGuid to set
	 */
	public void setAgentGuid(String agentGuid) {
		this.agentGuid = agentGuid;
	}

	/**
	 * @return the agentGuid
	 */
	public String getAgentGuid() {
		return agentGuid;
	}

	/**
	 * @param emdurl the emdurl to set
	 */
	public void setEmdurl(String emdurl) {
		this.emdurl = emdurl;
	}

	/**
	 * @return the emdurl
	 */
	public String getEmdurl() {
		return emdurl;
	}

	/**
	 * @param showOldOH the showOldOH to set
	 */
	public void setShowOldOH(String showOldOH) {
		this.showOldOH = showOldOH;
	}

	/**
	 * @return the showOldOH
	 */
	public String getShowOldOH() {
		return showOldOH;
	}

	/**
	 * Consistent with equals, which also looks only at agentGuid. A null GUID hashes to 31 (31 * 1
	 * + 0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getAgentGuid() == null) ? 0 : getAgentGuid().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares the other object's GUID against this one's. A non-matching type or null gives
		// false, and two null GUIDs count as equal.
		boolean isEquals = (obj instanceof SignoffAgentInfo ? (getAgentGuid() == null ? ((SignoffAgentInfo)obj).getAgentGuid() == null : getAgentGuid().equals(((SignoffAgentInfo)obj).getAgentGuid())) : false);
		return isEquals;
	}
	
	
	
}
