/*
 * Holds one selectable target for the system pages: name, type, their display forms, GUID, time
 * zone and version. CreateSysUtils reads only the name and type to build system members, and
 * equality uses those same two fields.
 */
package oracle.sysman.emas.model.iam.system;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class SelectTargetModel extends EMASObject {

	/**
	 * Name under which this bean is kept in pageFlowScope.
	 */
	public static String BEAN_NAME = "pageFlowScope.emas_model_iam_system_SelectTargetModel";

	/**
	 * No constructor sets the GUID; it stays null until setTargetGUID is called.
	 */
	private String m_targetGUID;

	private String m_displayName;

	private String m_targetName;

	private String m_targetType;

	private String m_displayType;

	private String m_timeZone;

	private String m_version;

	public SelectTargetModel() {
	}

	public SelectTargetModel(String displayName, String targetName,
			String displayType, String targetType, String timeZone,
			String version) {
		super();
		m_displayName = displayName;
		m_targetName = targetName;
		m_targetType = targetType;
		m_displayType = displayType;
		this.m_timeZone = timeZone;
		this.m_version = version;
	}

	/**
	 * Leaves the version null, unlike the six-argument constructor.
	 */
	public SelectTargetModel(String displayName, String targetName,
			String displayType, String targetType, String timeZone) {
		super();
		m_displayName = displayName;
		m_targetName = targetName;
		m_targetType = targetType;
		m_displayType = displayType;
		this.m_timeZone = timeZone;
	}

	/**
	 * Identity is the name and type pair; display name, GUID, time zone and version are ignored,
	 * so List.contains or remove match a target chosen under another display name. Requires this
	 * object's name and type to be non-null and p_targetObj to be a SelectTargetModel.
	 */
	@Override
	public boolean equals(Object p_targetObj) {
		SelectTargetModel model = (SelectTargetModel) p_targetObj;
		boolean flag = false;
		if (m_targetName.equals(model.getTargetName())
				&& m_targetType.equals(model.getTargetType())) {
			flag = true;
		}

		return flag;
	}

	/**
	 * @param m_displayName
	 *            the m_displayName to set
	 */
	public void setDisplayName(String m_displayName) {
		this.m_displayName = m_displayName;
	}

	/**
	 * @return the m_displayName
	 */
	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * @param m_targetName
	 *            the m_targetName to set
	 */
	@Override
	public void setTargetName(String m_targetName) {
		// Stores the name in this class's own field, which equals and CreateSysUtils read through
		// getTargetName.
		this.m_targetName = m_targetName;
	}

	/**
	 * @return the m_targetName
	 */
	@Override
	public String getTargetName() {
		return m_targetName;
	}

	/**
	 * @param m_targetType
	 *            the m_targetType to set
	 */
	@Override
	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	/**
	 * @return the m_targetType
	 */
	@Override
	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * @param m_timeZone
	 *            the m_timeZone to set
	 */
	public void setTimeZone(String m_timeZone) {
		this.m_timeZone = m_timeZone;
	}

	/**
	 * @return the m_timeZone
	 */
	public String getTimeZone() {
		return m_timeZone;
	}

	/**
	 * @param targetGUID
	 *            the targetGUID to set
	 */
	public void setTargetGUID(String m_targetGUID) {
		this.m_targetGUID = m_targetGUID;
	}

	/**
	 * @return the targetGUID
	 */
	public String getTargetGUID() {
		return m_targetGUID;
	}

	/**
	 * @param displayType
	 *            the displayType to set
	 */
	public void setDisplayType(String m_displayType) {
		this.m_displayType = m_displayType;
	}

	/**
	 * @return the displayType
	 */
	public String getDisplayType() {
		return m_displayType;
	}

	public void setVersion(String m_version) {
		this.m_version = m_version;
	}

	public String getVersion() {
		return m_version;
	}
}
