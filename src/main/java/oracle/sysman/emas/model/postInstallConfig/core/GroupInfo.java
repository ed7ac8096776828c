/*
 * Plain holder for one group row, all string-valued with no validation: name, type, members,
 * applications, an object-name string and a homogeneity flag. Each setter stores its argument as
 * is and each getter returns it.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

public class GroupInfo {
	private String m_groupName;
	private String m_groupType;
	private String m_members;
	private String m_applications;
	private String m_groupObectName;
	/**
	 * Kept as a String rather than a boolean, so any text, including null, is accepted.
	 */
	private String m_isHomogeneous;

	public GroupInfo() {
	}

	public void setGroupName(String groupName) {
		m_groupName = groupName;
	}

	public String getGroupName() {
		return m_groupName;
	}

	public void setGroupType(String groupType) {
		m_groupType = groupType;
	}

	public String getGroupType() {
		return m_groupType;
	}

	public void setMembers(String members) {
		m_members = members;
	}

	public String getMembers() {
		return m_members;
	}

	public void setApplications(String applications) {
		m_applications = applications;
	}

	public String getApplications() {
		return m_applications;
	}

	public void setGroupObectName(String groupObectName) {
		m_groupObectName = groupObectName;
	}

	public String getGroupObectName() {
		return m_groupObectName;
	}

	public void setIsHomogeneous(String isHomogeneous) {
		m_isHomogeneous = isHomogeneous;
	}

	public String getIsHomogeneous() {
		return m_isHomogeneous;
	}

}
