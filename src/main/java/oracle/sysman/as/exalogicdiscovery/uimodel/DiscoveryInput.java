/*
 * A mutable holder for the values one discovery flow collects: agent and slave-agent details,
 * per-device hosts and credentials, SNMP and PDU settings, found flags, counts and result
 * collections. Callers fill it through setters and read it back through getters. No method reads
 * or changes another field, so no call order is required. A getter called first returns the
 * field's initial value. List, Vector, Map and object fields hold the caller's own reference, so
 * the caller and this holder share those collections.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicSystemInfo;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Setters do no validation and store their argument as given, except setPassPhrase. A null or
 * empty value lands in the field unchanged.
 */
public class DiscoveryInput
{
	private String 					m_name;
	private String 					m_agentURL;
	private String 					m_agentDisplayName;
	private String 					m_slaveAgentDisplayName;
	private String 					m_slaveAgentUrl;
	private TargetInstance 			m_agentTgt;
	/**
	 * Each user and password pair for an endpoint is stored separately as the String passed in.
	 * Setting one pair leaves every other pair untouched.
	 */
	private String 					m_username;
	private String 					m_password;
	private String 					m_ocHost;
	/**
	 * Ports and timeouts are kept as String and never parsed here. A reader that needs a number
	 * must convert the value and handle null or non-numeric text itself.
	 */
	private String 					m_ocPort;
	private String 					m_fabricIP;
	private String 					m_mwmId;
	private String 					m_cnHost;
	private String 					m_cnUser;
	private String 					m_cnPass;
	private String 					m_spUser;
	private String 					m_spPass;
	private String 					m_ibSwitchHost;
	private String 					m_ibSwitchUser;
	private String 					m_ibSwitchPass;
	private String 					m_zfsId;
	private String 					m_pduModule;
	private String 					m_pduSnmpPort;
	private String 					m_pduTimeout;
	private String 					m_commString;
	private String 					m_exalogicType;
	private String 					m_deploymentType;
	/**
	 * Starts as the empty string rather than null, and setPassPhrase preserves that. So
	 * getPassPhrase never returns null.
	 */
	private String 					m_passPhrase = "";
	private String					m_discoverBy;
	private String 					m_accessString;
	private String 					m_ciscoUsername;
	private String 					m_ciscoPassword;
	private String 					m_ciscoPrivPassword;
	private List<HostInfo> 			m_hosts;
	/**
	 * Declared as a raw Vector, so the compiler checks no element type. Code reading it must cast
	 * each element to the type it expects.
	 */
	private Vector m_agentDiscTgt;
	private Vector<DiscoveryWarning> m_discWarnVector;
	private ExalogicSystemInfo 		m_exalogicSystem;
	private boolean 				m_reDiscovery;
	private String 					backURL;
	private String 					returnURL;
	/**
	 * Holds whatever count a caller sets. Nothing in this class links it to m_targetCount below,
	 * so the two can differ.
	 */
	private int m_noOfDiscoveredTargets;
	private String 					m_discoveryType;
	private boolean 				m_zfsFound;
	private boolean 				m_vtFound;
	private boolean 				m_slaveAgentFound;
	private boolean 				m_viPluginFound;
	private String 					m_exalogicId;
	private boolean 				m_navigateToVIDiscovery;
	/**
	 * Maps each outer String key to its own String-to-String map. It stays null until
	 * setNimbulaMap is called.
	 */
	private Map<String, Map<String, String>> m_nimbulaMap;
	private int 					m_targetCount;
	/**
	 * The boxed Boolean constants unbox to plain false or true when the object is built. Two of
	 * these four flags (m_pduDiscovered and m_ciscoDiscovered) start true, unlike the other
	 * booleans, which start false.
	 */
	private boolean					m_SIBasedSystem= Boolean.FALSE;
	private boolean					m_pduDiscovered= Boolean.TRUE;
	private boolean					m_ciscoDiscovered= Boolean.TRUE;
	private boolean					m_opcmDiscovery = Boolean.FALSE;

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Keeps the caller's list reference rather than a copy. Later additions or removals by the
	 * caller appear through getHosts.
	 */
	public void setHosts(List<HostInfo> hosts) {
		m_hosts = hosts;
	}

	/**
	 * Returns the same list object that was stored, or null if setHosts was never called.
	 */
	public List<HostInfo> getHosts() {
		return m_hosts;
	}

	public void setAgentURL(String m_agentURL) {
		this.m_agentURL = m_agentURL;
	}

	public String getAgentURL() {
		return m_agentURL;
	}

	public void setMwmId(String m_mwmId) {
		this.m_mwmId = m_mwmId;
	}

	public String getMwmId() {
		return m_mwmId;
	}

	/**
	 * Stores the Vector reference as passed, so the caller and this holder see the same elements.
	 */
	public void setAgentDiscTgt(Vector m_agentDiscTgt) {
		this.m_agentDiscTgt = m_agentDiscTgt;
	}

	public Vector getAgentDiscTgt() {
		return m_agentDiscTgt;
	}

	/**
	 * The warning Vector is shared with the caller in the same way. A null argument leaves
	 * getDiscWarnVector returning null.
	 */
	public void setDiscWarnVector(Vector<DiscoveryWarning> m_discWarnVector) {
		this.m_discWarnVector = m_discWarnVector;
	}

	public Vector<DiscoveryWarning> getDiscWarnVector() {
		return m_discWarnVector;
	}

	public void setAgentDisplayName(String m_agentDisplayName) {
		this.m_agentDisplayName = m_agentDisplayName;
	}

	public String getAgentDisplayName() {
		return m_agentDisplayName;
	}

	public void setUsername(String m_username) {
		this.m_username = m_username;
	}

	public String getUsername() {
		return m_username;
	}

	public void setPassword(String m_password) {
		this.m_password = m_password;
	}

	public String getPassword() {
		return m_password;
	}

	public void setOcHost(String m_ocHost) {
		this.m_ocHost = m_ocHost;
	}

	public String getOcHost() {
		return m_ocHost;
	}

	public void setOcPort(String m_ocPort) {
		this.m_ocPort = m_ocPort;
	}

	public String getOcPort() {
		return m_ocPort;
	}

	public void setFabricIP(String m_fabricIP) {
		this.m_fabricIP = m_fabricIP;
	}

	public String getFabricIP() {
		return m_fabricIP;
	}

	/**
	 * Holds the system info object by reference. Changes made to it elsewhere are visible through
	 * getExalogicSystem.
	 */
	public void setExalogicSystem(ExalogicSystemInfo m_exalogicSystem) {
		this.m_exalogicSystem = m_exalogicSystem;
	}

	public ExalogicSystemInfo getExalogicSystem() {
		return m_exalogicSystem;
	}

	public void setAgentTgt(TargetInstance m_agentTgt) {
		this.m_agentTgt = m_agentTgt;
	}

	public TargetInstance getAgentTgt() {
		return m_agentTgt;
	}

	public void setDiscoveryType(String m_discoveryType) {
		this.m_discoveryType = m_discoveryType;
	}

	public String getDiscoveryType() {
		return m_discoveryType;
	}

	public void setBackURL(String backURL) {
		this.backURL = backURL;
	}

	public String getBackURL() {
		return backURL;
	}

	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}

	public String getReturnURL() {
		return returnURL;
	}

	/**
	 * Defaults to false until set.
	 */
	public void setReDiscovery(boolean m_reDiscovery) {
		this.m_reDiscovery = m_reDiscovery;
	}

	public boolean isReDiscovery() {
		return m_reDiscovery;
	}

	/**
	 * Accepts any int, including zero or negative values, with no range check.
	 */
	public void setNoOfDiscoveredTargets(int m_noOfDiscoveredTargets) {
		this.m_noOfDiscoveredTargets = m_noOfDiscoveredTargets;
	}

	public int getNoOfDiscoveredTargets() {
		return m_noOfDiscoveredTargets;
	}

	public void setVtFound(boolean m_vtFound) {
		this.m_vtFound = m_vtFound;
	}

	public boolean isVtFound() {
		return m_vtFound;
	}

	public void setZfsFound(boolean m_zfsFound) {
		this.m_zfsFound = m_zfsFound;
	}

	public boolean isZfsFound() {
		return m_zfsFound;
	}

	public void setCnHost(String m_cnHost) {
		this.m_cnHost = m_cnHost;
	}

	public String getCnHost() {
		return m_cnHost;
	}

	public void setCnUser(String m_cnUser) {
		this.m_cnUser = m_cnUser;
	}

	public String getCnUser() {
		return m_cnUser;
	}

	public void setCnPass(String m_cnPass) {
		this.m_cnPass = m_cnPass;
	}

	public String getCnPass() {
		return m_cnPass;
	}

	public void setSpUser(String m_spUser) {
		this.m_spUser = m_spUser;
	}

	public String getSpUser() {
		return m_spUser;
	}

	public void setSpPass(String m_spPass) {
		this.m_spPass = m_spPass;
	}

	public String getSpPass() {
		return m_spPass;
	}

	public void setIbSwitchHost(String m_ibSwitchHost) {
		this.m_ibSwitchHost = m_ibSwitchHost;
	}

	public String getIbSwitchHost() {
		return m_ibSwitchHost;
	}

	public void setIbSwitchUser(String m_ibSwitchUser) {
		this.m_ibSwitchUser = m_ibSwitchUser;
	}

	public String getIbSwitchUser() {
		return m_ibSwitchUser;
	}

	public void setIbSwitchPass(String m_ibSwitchPass) {
		this.m_ibSwitchPass = m_ibSwitchPass;
	}

	public String getIbSwitchPass() {
		return m_ibSwitchPass;
	}

	public void setZfsId(String m_zfsId) {
		this.m_zfsId = m_zfsId;
	}

	public String getZfsId() {
		return m_zfsId;
	}

	public void setExalogicType(String m_exalogicType) {
		this.m_exalogicType = m_exalogicType;
	}

	public String getExalogicType() {
		return m_exalogicType;
	}

	public void setDeploymentType(String m_deploymentType) {
		this.m_deploymentType = m_deploymentType;
	}

	public String getDeploymentType() {
		return m_deploymentType;
	}

	public void setPduModule(String m_pduModule) {
		this.m_pduModule = m_pduModule;
	}

	public String getPduModule() {
		return m_pduModule;
	}

	public void setPduSnmpPort(String m_pduSnmpPort) {
		this.m_pduSnmpPort = m_pduSnmpPort;
	}

	public String getPduSnmpPort() {
		return m_pduSnmpPort;
	}

	public void setPduTimeout(String m_pduTimeout) {
		this.m_pduTimeout = m_pduTimeout;
	}

	public String getPduTimeout() {
		return m_pduTimeout;
	}

	public void setCommString(String m_commString) {
		this.m_commString = m_commString;
	}

	public String getCommString() {
		return m_commString;
	}

	public void setSlaveAgentDisplayName(String m_slaveAgentDisplayName) {
		this.m_slaveAgentDisplayName = m_slaveAgentDisplayName;
	}

	public String getSlaveAgentDisplayName() {
		return m_slaveAgentDisplayName;
	}

	public void setSlaveAgentUrl(String m_slaveAgentUrl) {
		this.m_slaveAgentUrl = m_slaveAgentUrl;
	}

	public String getSlaveAgentUrl() {
		return m_slaveAgentUrl;
	}

	public void setSlaveAgentFound(boolean m_slaveAgentFound) {
		this.m_slaveAgentFound = m_slaveAgentFound;
	}

	public boolean isSlaveAgentFound() {
		return m_slaveAgentFound;
	}

	/**
	 * Replaces a null argument with the empty string and stores any other value as given. For
	 * example, setPassPhrase(null) leaves getPassPhrase returning "", while setPassPhrase("x")
	 * returns "x".
	 */
	public void setPassPhrase(String m_passPhrase) {
		if(m_passPhrase != null)
			this.m_passPhrase = m_passPhrase;
		else
			this.m_passPhrase = "";
	}

	public String getPassPhrase() {
		return m_passPhrase;
	}

	public void setDiscoverBy(String m_discoverBy) {
		this.m_discoverBy = m_discoverBy;
	}

	public String getDiscoverBy() {
		return m_discoverBy;
	}

	public void setViPluginFound(boolean m_viPluginFound) {
		this.m_viPluginFound = m_viPluginFound;
	}

	public boolean isViPluginFound() {
		return m_viPluginFound;
	}

	public void setExalogicId(String m_exalogicId) {
		this.m_exalogicId = m_exalogicId;
	}

	public String getExalogicId() {
		return m_exalogicId;
	}

	public void setNavigateToVIDiscovery(boolean m_navigateToVIDiscovery) {
		this.m_navigateToVIDiscovery = m_navigateToVIDiscovery;
	}

	public boolean isNavigateToVIDiscovery() {
		return m_navigateToVIDiscovery;
	}

	/**
	 * Stores the nested map reference directly. Changes to either the outer or the inner maps by
	 * the caller show through getNimbulaMap.
	 */
	public void setNimbulaMap( Map<String, Map<String, String>> m_nimbulaMap) {
		this.m_nimbulaMap = m_nimbulaMap;
	}

	public Map<String, Map<String, String>> getNimbulaMap() {
		return m_nimbulaMap;
	}

	/**
	 * Like setNoOfDiscoveredTargets, this takes any int unchecked, and the two counters are set
	 * independently.
	 */
	public void setTargetCount(int m_targetCount) {
		this.m_targetCount = m_targetCount;
	}

	public int getTargetCount() {
		return m_targetCount;
	}
	public void setAccessString(String m_accessString) {
		this.m_accessString = m_accessString;
	}

	public String getAccessString() {
		return m_accessString;
	}

	/**
	 * @param m_SIBasedSystem the m_SIBasedSystem to set
	 */
	public void setSIBasedSystem(boolean m_SIBasedSystem) {
		this.m_SIBasedSystem = m_SIBasedSystem;
	}
	
	/**
	 * @return the m_SIBasedSystem
	 */
	public boolean isSIBasedSystem() {
		return m_SIBasedSystem;
	}

	/**
	 * @param m_ciscoUsername the m_ciscoUsername to set
	 */
	public void setCiscoUsername(String m_ciscoUsername) {
		this.m_ciscoUsername = m_ciscoUsername;
	}

	/**
	 * @return the m_ciscoUsername
	 */
	public String getCiscoUsername() {
		return m_ciscoUsername;
	}

	/**
	 * @param m_ciscoPassword the m_ciscoPassword to set
	 */
	public void setCiscoPassword(String m_ciscoPassword) {
		this.m_ciscoPassword = m_ciscoPassword;
	}

	/**
	 * @return the m_ciscoPassword
	 */
	public String getCiscoPassword() {
		return m_ciscoPassword;
	}

	/**
	 * @param m_ciscoPrivPassword the m_ciscoPrivPassword to set
	 */
	public void setCiscoPrivPassword(String m_ciscoPrivPassword) {
		this.m_ciscoPrivPassword = m_ciscoPrivPassword;
	}

	/**
	 * @return the m_ciscoPrivPassword
	 */
	public String getCiscoPrivPassword() {
		return m_ciscoPrivPassword;
	}

	/**
	 * @param m_pduDiscovered the m_pduDiscovered to set
	 */
	public void setPduDiscovered(boolean m_pduDiscovered) {
		// The flag is initialized to true, so isPduDiscovered returns true unless this is called
		// with false.
		this.m_pduDiscovered = m_pduDiscovered;
	}

	/**
	 * @return the m_pduDiscovered
	 */
	public boolean isPduDiscovered() {
		return m_pduDiscovered;
	}

	/**
	 * @param m_ciscoDiscovered the m_ciscoDiscovered to set
	 */
	public void setCiscoDiscovered(boolean m_ciscoDiscovered) {
		// Also initialized to true: isCiscoDiscovered reports true until a caller passes false
		// here.
		this.m_ciscoDiscovered = m_ciscoDiscovered;
	}

	/**
	 * @return the m_ciscoDiscovered
	 */
	public boolean isCiscoDiscovered() {
		return m_ciscoDiscovered;
	}
	
	/**
	 * @param m_opcmDiscovery the m_opcmDiscovery to set
	 */
	public void setOpcmDiscovery(boolean m_opcmDiscovery) {
		// Starts false, matching the SI flag above, and changes only through this setter.
		this.m_opcmDiscovery = m_opcmDiscovery;
	}

	/**
	 * @return the m_opcmDiscovery
	 */
	public boolean isOpcmDiscovery() {
		return m_opcmDiscovery;
	}
}
