package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.mwm.discovery.ExalogicTargetDiscoveryStatus;

/**
 * MWMExaTarget is the MWM model for Exalogic targets. It has all bean-related
 * methods (setters and getters).
 */
public class MWMExaTarget {
	/**
	 * Identity fields come from the discovered TargetInstance; the name may later be rewritten
	 * from the parent name when the ME is built.
	 */
	private String m_targetGuid;
	private String m_targetName;
	private String m_targetDisplayName;
	private String m_targetType;
	private TargetInstance m_discoveredTgtInstance;
	private String m_emdUrl;
	private String m_host;
	private ManageableEntity m_ME;
	private Map<String, String> m_parentAssoc;
	private TargetProperties m_tgtProperties;
	private boolean m_existInEM;
	private boolean m_valid = true;
	private MWMDiscoveredTargetInfo m_targetInfo;
	private String m_parentName; // parent target name
	private ManageableEntity m_exaSystem;

	/* Used for the schema XML */
	private int m_status;
	private String m_objectName;
	private int m_rackPostion;
	private int m_size;
	private String m_temperature;
	private Map<String, Double> m_performance;
	private String m_warning;
	private TargetInstance m_repoTargetInstance;
	private ExalogicTargetDiscoveryStatus m_targetDiscoveryStatus;
	private String m_label;

	private MWMStatusInfo m_statusInfo;

	/**
	 * Constructor
	 */
	public MWMExaTarget() {
	}

	/**
	 * Convenience constructor that treats the target as not yet present in EM.
	 */
	public MWMExaTarget(TargetInstance pInstance, final Map<String, String> pParentAssoc) {
		this(pInstance, pParentAssoc, false);

	}

	/**
	 * Copies identity, properties, agent URL and host from the discovered instance and keeps the
	 * instance itself for a later comparison with the repository copy during rediscovery.
	 */
	public MWMExaTarget(TargetInstance pInstance, final Map<String, String> pParentAssoc,
			boolean pExistInEm) {
		setTargetDisplayName(pInstance.getDisplayName());
		setTargetName(pInstance.getName());
		setTargetType(pInstance.getType());
		setTgtProperties(pInstance.getProperties());
		setEmdUrl(pInstance.getEmdUrl());
		setHost(pInstance.getHost());
		// Clears any cached target info so that getTargetInfo builds it on its first call.
		setTargetInfo(null);
		this.m_parentAssoc = pParentAssoc;
		setExistInEM(pExistInEm);
		this.m_discoveredTgtInstance = pInstance; //discovered target instance
	}

	public MWMExaTarget(TargetInstance pInstance) {
		this(pInstance, null);
	}

	/**
	 * Verify the target received from Agent. If all mandatory properties are
	 * provided, then target is valid for EM.
	 *
	 * @return True if the target is valid for UI/Model Creation,
	 *         otherwise False.
	 */
	public boolean verifyTarget(ArrayList<String> pErrorMsg) {
		// The result is stored in m_valid, so later isValid checks reflect the most recent
		// verification; before any call the target counts as valid.
		boolean retu = MWMDiscoveryHelper.verifyManditoryTargetProperties(
				getTgtProperties(), null, getTargetName(), getTargetType(), pErrorMsg);
		m_valid = retu;
		return retu;
	}

	/**
	 * Convert MWMTarget into ManageableEntity either for Targets needs to be
	 * added or updated.
	 *
	 * @param parentName
	 * @param convertName whether the target name is derived from the parent name
	 * @return ME version of this target.
	 */
	public ManageableEntity toManageableEntity(String parentName, boolean convertName) {

		// This rewrites the stored target name, so any later getTargetName call and repository
		// lookup use the converted name.
		if (convertName) {
			setTargetName(MWMDiscoveryHelper.getTargetName(parentName, getTargetName()));
		}

		ManageableEntity lME;
		lME = new ManageableEntity(getTargetType(), getTargetName());
		lME.setDisplayName(getTargetDisplayName());
		lME.setHostName(getHost());
		lME.setAgent(getEmdUrl());
		TargetProperties lProps = getTgtProperties();
		String value = null;
		// The extra property is only added when MetricSrc is absent, and it is written into the
		// shared TargetProperties object rather than into a copy.
		value = lProps.getValue("MetricSrc");
		if (value == null) {
			addAdditionalTargetProperties(lProps);
		}
		// Properties with non empty values
		List<TargetProperty> lPropList = new ArrayList<TargetProperty>();
		Enumeration lPropItr = lProps.elements();
		while (lPropItr.hasMoreElements()) {
			TargetProperty tgtProp = (TargetProperty) lPropItr.nextElement();
			String tgtPropValue = tgtProp.getValue();
			// don't want to add target property if it is null or empty.
			if (tgtPropValue == null || tgtPropValue.trim().equals("")) {
				continue;
			}

			// if type is not define set this by default to INSTANCE
			String propType = tgtProp.getType();
			// This mutates the property in place, so the default type also becomes visible through
			// getTgtProperties.
			if (propType == null) {
				tgtProp.setType("INSTANCE");
			}
			lPropList.add(tgtProp);
		}

		TargetProperty[] lPropsArray = new TargetProperty[lPropList.size()];
		lPropList.toArray(lPropsArray);
		lME.setProperties(lPropsArray);

		return lME;
	}

	void addAdditionalTargetProperties(TargetProperties pProps) {
		TargetProperty prop = new TargetProperty("MetricSrc",
				"opscenter");
		pProps.setProperty(prop);
	}


	/**
	 * A plain target contributes only its own ME and adds no associations; the map is ignored here
	 * and used by overrides.
	 */
	public List<ManageableEntity> getChildManageableEntity(
			final Map<String, Map<ManageableEntity, List<ManageableEntity>>> pAssocMemMap) {
		List<ManageableEntity> meList = new ArrayList<ManageableEntity>();
		meList.add(getME());
		return meList;

	}

	/**
	 * Print Exalogic Xml
	 *
	 * @param xml
	 */
	public void printSchemaXml(StringBuffer xml) {

		// The display name is XML-escaped; the other values are appended as they are.
		xml.append("<Target type=\"" + MWMUtil.getTypeTag(getTargetType()) + "\">");
		xml.append("<Name>" + escapeXml(getTargetDisplayName()) + "</Name>\n");
		xml.append("<UNum>" + String.valueOf(getRackPostion()) + "</UNum>\n");
		xml.append("<Status>" + getStatus() + "</Status>\n");

		xml.append("<Size>" + String.valueOf(getSize()) + "</Size>\n");
		// Temperature is optional and omitted when null, whereas status, size and position are
		// always written, as zero when unset.
		if (getTemperature() != null) {
			xml.append("<Temperature>" + getTemperature() + "</Temperature>\n");
		}

		// The Caution metric is written only when setWarning has produced a non-empty text.
		if (!(MWMUtil.isEmptyString(getWarning()))) {
			xml.append(
					"<Performance>\n<Metric name=\"Caution\" units=\"\">" + getWarning() +
					"</Metric>\n</Performance>\n");
		}
		xml.append("</Target>");
	}

	protected static String escapeXml(String pText) {
		if (pText == null) {
			return null;
		}
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	///////////////////////////////////Compare with Repository/////////////////////////////////
	private void repoTargetInstance(Connection conn, TargetManager tgtManager) {
		m_repoTargetInstance = MWMDiscoveryHelper.getTargetInstanceFromRepo(tgtManager,
				getTargetName(), getTargetType(), conn);
	}

	private ExalogicTargetDiscoveryStatus compareDiscoveredAndRepoTargetInstance(
			Connection conn, TargetManager tgtManager) {
		// The repository instance is fetched once and cached; a null result means the target is
		// new to EM.
		if (getRepoTargetInstance(conn, tgtManager) == null) {
			setExistInEM(false);
			m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.NEW_TARGET;
		} else {
			setExistInEM(true);
			boolean compareResult = MWMDiscoveryHelper.compareTargetInstance(
					getRepoTargetInstance(conn, tgtManager),
					getDiscoveredTgtInstance());

			if (compareResult == true) {
				m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.UNMODIFIED_TARGET;
			} else {
				m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.MODIFIED_TARGET;

			}
		}
		return m_targetDiscoveryStatus;
	}

	/**
	 * Classifies the target as new, modified or unmodified and counts it, only on the first call.
	 * Later calls return the cached info and do not increment pCount again.
	 */
	public MWMDiscoveredTargetInfo getTargetInfo(final Connection conn, ResourceBundle pBundle,
			boolean isReDiscovery, TargetManager tgtManager, Map<ExalogicTargetDiscoveryStatus, Integer> pCount) {
		// If already created, it should not recreate again.
		if (m_targetInfo != null) {
			return m_targetInfo;
		}
		// On first discovery only the existInEM flag decides the status; the repository is
		// compared only when rediscovering.
		if(false == isReDiscovery) {
			if (isExistInEM()) {
				m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.UNMODIFIED_TARGET;
			} else {
				m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.NEW_TARGET;
			}
		}
		else {
			compareDiscoveredAndRepoTargetInstance(conn, tgtManager);
		}

		getCount(pCount);

		m_targetInfo = new MWMDiscoveredTargetInfo(this, getTargetDiscoveryStatus(), pBundle);
		return m_targetInfo;
	}

	/**
	 * Increments the tally for the current discovery status in pCountMap. For example, two new
	 * targets yield NEW_TARGET mapped to 2. A missing or zero entry starts at 1.
	 */
	public void getCount( Map<ExalogicTargetDiscoveryStatus, Integer> pCountMap){

		Integer count = pCountMap.get(m_targetDiscoveryStatus);
		if (count == null || count == 0) {
			count = new Integer(1);
			pCountMap.put(m_targetDiscoveryStatus, count);
		} else {
			count++;
			pCountMap.put(m_targetDiscoveryStatus, count);
		}

	}
	////////////////////////////Setters and Getters///////////////////////////

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetDisplayName(String m_targetDisplayName) {
		this.m_targetDisplayName = m_targetDisplayName;
	}

	public String getTargetDisplayName() {
		return m_targetDisplayName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setEmdUrl(String m_emdUrl) {
		this.m_emdUrl = m_emdUrl;
	}

	public String getEmdUrl() {
		return m_emdUrl;
	}

	public void setHost(String m_host) {
		this.m_host = m_host;
	}

	public String getHost() {
		return m_host;
	}

	public void setTgtProperties(TargetProperties m_tgtProperties) {
		this.m_tgtProperties = m_tgtProperties;
	}

	public TargetProperties getTgtProperties() {
		return m_tgtProperties;
	}

	public void setValid(boolean m_valid) {
		this.m_valid = m_valid;
	}

	public boolean isValid() {
		return m_valid;
	}

	public void setME(ManageableEntity m_ME) {
		this.m_ME = m_ME;
	}

	public ManageableEntity getME() {
		// Defaults to name conversion, so the first caller decides whether the cached ME uses the
		// parent-derived name.
		return getME(true);
	}

	public ManageableEntity getME(boolean convertName) {
		// The ME is built once and cached. Later changes to the name, properties or parent are not
		// reflected unless setME(null) is called.
		if (m_ME == null) {
			m_ME = toManageableEntity(getParentName(), convertName);
		}
		return m_ME;
	}

	public void setParentAssoc(Map<String, String> m_parentAssoc) {
		this.m_parentAssoc = m_parentAssoc;
	}

	public Map<String, String> getParentAssoc() {
		return m_parentAssoc;
	}


	public void setExistInEM(boolean m_existInEM) {
		this.m_existInEM = m_existInEM;
	}

	public boolean isExistInEM() {
		return m_existInEM;
	}

	public void setTargetInfo(MWMDiscoveredTargetInfo m_targetInfo) {
		this.m_targetInfo = m_targetInfo;
	}

	public void setParentName(String m_parentName) {
		this.m_parentName = m_parentName;
	}

	public String getParentName() {
		return m_parentName;
	}

	public void setTargetGuid(String m_targetGuid) {
		this.m_targetGuid = m_targetGuid;
	}

	public String getTargetGuid() {
		return m_targetGuid;
	}

	/**
	 * @param pStatus the m_status to set
	 */
	public void setStatus(int pStatus) {
		m_status = pStatus;
	}

	/**
	 * @return the m_status
	 */
	public int getStatus() {
		return m_status;
	}

	/**
	 * @param pObjectName the m_objectName to set
	 */
	public void setObjectName(String pObjectName) {
		m_objectName = pObjectName;
	}

	/**
	 * @return the m_objectName
	 */
	public String getObjectName() {
		return m_objectName;
	}

	/**
	 * @param pRackPostion the m_rackPostion to set
	 */
	public void setRackPostion(int pRackPostion) {
		m_rackPostion = pRackPostion;
	}

	/**
	 * @return the m_rackPostion
	 */
	public int getRackPostion() {
		return m_rackPostion;
	}

	/**
	 * @param pSize the m_size to set
	 */
	public void setSize(int pSize) {
		m_size = pSize;
	}

	/**
	 * @return the m_size
	 */
	public int getSize() {
		return m_size;
	}

	public void setExaSystem(ManageableEntity m_exaSystem) {
		this.m_exaSystem = m_exaSystem;
	}

	public ManageableEntity getExaSystem() {
		return m_exaSystem;
	}

	/**
	 * @param pStatusInfo the m_statusInfo to set
	 */
	public void setStatusInfo(MWMStatusInfo pStatusInfo) {
		m_statusInfo = pStatusInfo;
	}

	/**
	 * @return the m_statusInfo
	 */
	public MWMStatusInfo getStatusInfo() {
		return m_statusInfo;
	}

	/**
	 * @param pTemperature the m_temperature to set
	 */
	public void setTemperature(String pTemperature) {
		m_temperature = pTemperature;
	}

	/**
	 * @return the m_temperature
	 */
	public String getTemperature() {
		return m_temperature;
	}

	/**
	 * @param pPerformance the m_performance to set
	 */
	public void setPerformance(Map<String, Double> pPerformance) {
		m_performance = pPerformance;
	}

	/**
	 * @return the m_performance
	 */
	public Map<String, Double>getPerformance() {
		return m_performance;
	}

	/**
	 * @return the m_repoTargetInstance
	 */
	private TargetInstance getRepoTargetInstance(Connection conn,
			TargetManager tgtManager) {
		// A null repository result is not cached, so every call for a target missing from the
		// repository queries again.
		if (m_repoTargetInstance == null) {
			repoTargetInstance(conn, tgtManager);
		}
		return m_repoTargetInstance;
	}

	/**
	 * @return discovered target instance from Agent
	 */
	private TargetInstance getDiscoveredTgtInstance() {
		return m_discoveredTgtInstance;
	}

	/**
	 * @return the m_targetDiscoveryStatus
	 */
	public ExalogicTargetDiscoveryStatus getTargetDiscoveryStatus() {
		return m_targetDiscoveryStatus;
	}

	/**
	 * Sets an asset mismatch warning naming the expected asset type.
	 *
	 * @param pType expected asset type
	 */
	public void setWarning(String pType) {
		// Any argument overwrites an earlier warning; the stored text always ends with the type
		// tag and a period.
		m_warning = "Asset mismatch.Expected asset is " + MWMUtil.getTypeTag(pType) + ".";
	}

	/**
	 * @return the m_warning
	 */
	public String getWarning() {
		return m_warning;
	}

	public void setLabel(String m_label) {
		this.m_label = m_label;
	}

	/**
	 * @return the m_label
	 */
	public String getLabel() {
		return m_label;
	}


}
