package oracle.sysman.db.gefcore.pojo.bean;

/**
 * One member target of an Enterprise Manager group that an analytic type takes its sources from:
 * its name, type and GUID, its source id (null until it is made a source) and the GUID of the group
 * it belongs to (null when the target was given on its own).
 */
public class GefEMGrpMember {

	private String targetName = null;
	private String targetType = null;
	private String targetGuid = null;
	private String sourceId = null;
	private String groupGuid = null;

	public GefEMGrpMember(String targetName, String targetType, String targetGuid, String sourceId,
			String groupGuid) {
		this.targetName = targetName;
		this.targetType = targetType;
		this.targetGuid = targetGuid;
		this.sourceId = sourceId;
		this.groupGuid = groupGuid;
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

	public String getSourceId() {
		return sourceId;
	}

	public String getGroupGuid() {
		return groupGuid;
	}
}
