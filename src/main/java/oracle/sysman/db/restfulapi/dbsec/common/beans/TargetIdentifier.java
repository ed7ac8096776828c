package oracle.sysman.db.restfulapi.dbsec.common.beans;

/**
 * A database target of the security REST resources: its id (GUID), name and type.
 */
public class TargetIdentifier {

	private String targetGuid;
	private String targetName;
	private String targetType;

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
}
