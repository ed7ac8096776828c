/*
 * Holds one target's name, type and GUID, where the GUID is the hex string produced by rawtohex in
 * the registration query.
 */
package oracle.sysman.emInternalSDK.ocm.gcharvester;

public class HarvesterTargetDO {
	
	private String targetName;
	private String targetType;
	private String targetGuid;
	
	/**
	 * Package-private; HarvesterRegistrationManager builds one per result row.
	 */
	HarvesterTargetDO(String targetName, String targetType, String targetGuid){
		this.targetName = targetName;
		this.targetType = targetType;
		this.targetGuid = targetGuid;
	}
	public String getTargetName() {
		return targetName;
	}
	public String getTargetType() {
		return targetType;
	}
	public String getTargetGuid() {
		return targetGuid;
	}

}
