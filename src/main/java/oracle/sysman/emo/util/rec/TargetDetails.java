/*
 * Mutable holder of string values describing a database target: its name, type, GUID and version,
 * credential names, role, its primary database's name, type, GUID, unique name, open mode, connect
 * string and Data Guard status, and the shared and user settings flags. These match the kinds of
 * values UpdateRCS.execute reads one by one as target properties. Nothing is checked or converted,
 * and any field not set stays null.
 */
package oracle.sysman.emo.util.rec;

public class TargetDetails
{
	private String targetName = null;
	private String targetType = null;
	private String targetGuid = null;
	private String targetDbVersion = null;
	/**
	 * Held as given, with no mapping of null or "NONE" to an empty string as UpdateRCS does for
	 * the same kind of value.
	 */
	private String primaryDgStatus = null;
	private String dbCred = null;
	private String hostCred = null;
	private String dbRole = null;
	private String primaryDbUniqueName = null;
	private String primaryOpenMode = null;
	private String primaryDbGuid = null;
	private String primaryDbTargetName = null;
	private String primaryDbTargetType = null;
	private String primaryDbConnString = null;	
	/**
	 * Kept as raw text such as "YES", not as a boolean; callers compare the string themselves.
	 */
	private String hasSharedSettings = null;
	private String hasUserSettings = null;
	
	
	/**
	 * Sets the identity and credential names; every other field stays null until its setter is
	 * called.
	 */
	public TargetDetails(String targetName, String targetType,
			String dbCred, String hostCred) 
	{
		this.targetName = targetName;
		this.targetType = targetType;
		this.dbCred = dbCred;
		this.hostCred = hostCred;
	}
	/**
	 * Leaves both credential fields null along with all the other fields.
	 */
	public TargetDetails(String targetName, String targetType) 
	{
		this.targetName = targetName;
		this.targetType = targetType;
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
	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}
	public String getTargetGuid() {
		return targetGuid;
	}
	public void setTargetDbVersion(String targetDbVersion) {
		this.targetDbVersion = targetDbVersion;
	}
	public String getTargetDbVersion() {
		return targetDbVersion;
	}
	public void setPrimaryDgStatus(String primaryDgStatus) {
		this.primaryDgStatus = primaryDgStatus;
	}
	public String getPrimaryDgStatus() {
		return primaryDgStatus;
	}
	public void setDbCred(String dbCred) {
		this.dbCred = dbCred;
	}
	public String getDbCred() {
		return dbCred;
	}
	public void setHostCred(String hostCred) {
		this.hostCred = hostCred;
	}
	public String getHostCred() {
		return hostCred;
	}
	public void setDbRole(String dbRole) {
		this.dbRole = dbRole;
	}
	public String getDbRole() {
		return dbRole;
	}
	public void setPrimaryDbUniqueName(String primaryDbUniqueName) {
		this.primaryDbUniqueName = primaryDbUniqueName;
	}
	public String getPrimaryDbUniqueName() {
		return primaryDbUniqueName;
	}
	public void setPrimaryOpenMode(String primaryOpenMode) {
		this.primaryOpenMode = primaryOpenMode;
	}
	public String getPrimaryOpenMode() {
		return primaryOpenMode;
	}
	public void setPrimaryDbGuid(String primaryDbGuid) {
		this.primaryDbGuid = primaryDbGuid;
	}
	public String getPrimaryDbGuid() {
		return primaryDbGuid;
	}
	public void setPrimaryDbTargetName(String primaryDbTargetName) {
		this.primaryDbTargetName = primaryDbTargetName;
	}
	public String getPrimaryDbTargetName() {
		return primaryDbTargetName;
	}
	public void setPrimaryDbTargetType(String primaryDbTargetType) {
		this.primaryDbTargetType = primaryDbTargetType;
	}
	public String getPrimaryDbTargetType() {
		return primaryDbTargetType;
	}
	public void setPrimaryDbConnString(String primaryDbConnString) {
		this.primaryDbConnString = primaryDbConnString;
	}
	public String getPrimaryDbConnString() {
		return primaryDbConnString;
	}
	public void setHasSharedSettings(String hasSharedSettings) {
		this.hasSharedSettings = hasSharedSettings;
	}
	public String getHasSharedSettings() {
		return hasSharedSettings;
	}
	public void setHasUserSettings(String hasUserSettings) {
		this.hasUserSettings = hasUserSettings;
	}
	public String getHasUserSettings() {
		return hasUserSettings;
	}	
}
