/*
 * Models a client port info node: an optional PortInfoConfig supplies child MBeans, policy
 * reference status, stub properties and a subject resource pattern, while the node itself keeps
 * target identity, a sorted set of JeeClientPort runtime nodes and override properties. The
 * three-argument constructor initializes the config and derives the MBean name from it; the other
 * constructors leave the config null, so config-backed methods need that constructor. Stub getters
 * turn a missing value into an empty string and stub setters ignore null. Override properties are
 * kept twice, as a per-policy map of property maps and as a flat list, and nothing here keeps them
 * in step.
 */
package oracle.sysman.emas.model.wsmmt.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.config.PortInfoConfig;

/**
 *  Node for a client port info. It keeps the reference to the
 *  PortInfoConfig configuration information, the policies attached
 *  to the port, their override properties and the JeeClientPort
 *  runtime nodes belonging to this port.
 */


public class WLPortInfo extends PolicyContainer {
	// config object associated with this runtime
	private PortInfoConfig m_config = null;
	private EMASObject m_emasObject = null;
	/**
	 * Either passed in directly or taken from the config's canonical ObjectName; null with the
	 * single-argument constructor.
	 */
	private String m_mbeanObjectName = null;


	// target type and name of associated EMCT (oracle_weblogic_server);
	private String m_targetType = null;
	private String m_targetName = null;
	
	// JeeClientPort runtime nodes of this port
	private TreeSet<WSMMTNode> m_jeeClientPortRuntimeSet = new TreeSet<WSMMTNode>();

	// Map of all override properties
	// map_key = POLICY_NAME; value = MAP of the override properties
	private Map<String, Map<String, OverridePropertyInfo>> m_allOverrideProperties = new HashMap<String, Map<String, OverridePropertyInfo>>();

	// List of all override property info
	private List<OverridePropertyInfo> m_overridePropList = new ArrayList<OverridePropertyInfo>();

	public WLPortInfo(String portName) {
		super(portName);
	}
	
	public WLPortInfo(String portName, String mbeanObjectName) {
		super(portName);
		m_mbeanObjectName = mbeanObjectName;
	}
	
	public WLPortInfo(String portName, EMASObject emas, PortInfoConfig config) {
		super(portName);
		m_emasObject = emas; 
		if(config != null) {
			// The MBean name is read from the config before initialize runs; initialize is called
			// once, at construction.
			m_mbeanObjectName = config.getMbeanObjectName().getCanonicalName();
			m_config = config;
			m_config.initialize();
		}
	}


	public String getMbeanObjectName() {
		return this.m_mbeanObjectName;
	}

	public ObjectName[] getChildConfigMBean() {
		return m_config.getChildConfigMBean();
	}

	public void accept(IWSMMTNodeVisitor visitor) {
		visitor.visitWLPortInfo(this);
		super.acceptChildren(visitor);
	}
	
	/**
	 * Interface for processing all policies registered for this WLPortInfo container
	 * @param visitor
	 */
	public void acceptPolicies(IWSMMTNodeVisitor visitor)
	{
		Policy policy = null;
	    // Walks the parent's policy map by name and fetches each policy through getPolicy, so the
	    // visitor sees the policies in that map's key order.
	    Set<String> s = super.getPolicyMap().keySet();
	    Iterator<String> it = s.iterator();
	    while (it.hasNext()) {
	    	policy = super.getPolicy(it.next());
	        policy.accept(visitor);
	    }
	}

	public void addJeeClientPortRuntimeNode(JeeClientPort port) {
		this.m_jeeClientPortRuntimeSet.add(port);
	}

	public ArrayList<WSMMTNode> getJeeClientPortRuntimeNodes() {
		// Copies the set into a new list in sorted order, so callers can change the list without
		// affecting this node.
		ArrayList<WSMMTNode> portInstance = new ArrayList<WSMMTNode>();
		Iterator<WSMMTNode> it = m_jeeClientPortRuntimeSet.iterator();
		while (it.hasNext()) {
			portInstance.add(it.next());
		}
		return portInstance;

	}
	
	public String getType() {
		return "jee_client_portinfo";
	}
	
	public boolean setPolicyRefStatus(String policyRef, String policyCategory, boolean status) {
		return m_config.setPolicyRefStatus(policyRef, policyCategory, status);
	}

	public boolean isContainer() {
		// True once at least one runtime node has been added; e.g. after one
		// addJeeClientPortRuntimeNode call it returns true.
		if(m_jeeClientPortRuntimeSet.size() > 0)
			return true;
		return false;
	}



	/** stub related management...
	 * 
	 */
	public String getCSFKey() {
		// Each stub getter returns "" when the key maps to null and otherwise casts the stored
		// object to String.
		return m_config.getStub().get("csf-key") == null ? "" : (String) m_config.getStub().get("csf-key");
	}

	public String getIssuerSAMLToken() {
		return m_config.getStub().get("saml.issuer.name") == null ? "" : (String) m_config.getStub().get(
				"saml.issuer.name");
	}

	public String getServicePrincipalName() {
		return m_config.getStub().get("service.principal.name") == null ? "" : (String) m_config.getStub().get(
		"service.principal.name");
	}
	public String getKeystoreRecipientAlias() {
		return m_config.getStub().get("keystore.recipient.alias") == null ? "" : (String) m_config.getStub().get(
		"keystore.recipient.alias");
	}

	public void setCSFKey(String csfKey) {
		// Null is ignored rather than stored, so these setters can change a stub value but never
		// clear it.
		if (csfKey == null) return;
		m_config.getStub().put("csf-key", csfKey);
	}

	public void setIssuerSAMLToken(String issuerSAMLToken) {
		if (issuerSAMLToken == null) return;
		m_config.getStub().put("saml.issuer.name", issuerSAMLToken);
	}

	public void setServicePrincipalName(String servicePrincipalName) {
		if (servicePrincipalName == null) return;
		m_config.getStub().put("service.principal.name", servicePrincipalName);
	}

	public void setKeystoreRecipientAlias(String keystoreRecipientAlias) {
		if (keystoreRecipientAlias == null) return;
		m_config.getStub().put("keystore.recipient.alias", keystoreRecipientAlias);
	}

	public PortInfoConfig getPortInfoConfig() {
		return m_config;
	}

	public Map<String, Map<String, OverridePropertyInfo>> getAllOverrideProperties() {
		return m_allOverrideProperties;
	}

	public void setAllOverrideProperties(Map<String, Map<String, OverridePropertyInfo>> allOverrideProperties) {
		this.m_allOverrideProperties = allOverrideProperties;
	}

	/**
	 * Two-level lookup: null when the policy has no property map or its map lacks propName; e.g. a
	 * policy holding only property a gives null for b.
	 */
	public OverridePropertyInfo getOverridePropertyInfo(String policyName, String propName) {
		if (!getAllOverrideProperties().containsKey(policyName))
			return null;

		Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(policyName);

		if (!map.containsKey(propName))
			return null;

		return map.get(propName);

	}

	public void addOverridePropertyInfo(String policyName, String propName, OverridePropertyInfo opi) {
		// Creates the inner map for a policy on first use; adding the same policy and property
		// again replaces the earlier info.
		Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(policyName);

		if (map == null) {
			map = new HashMap<String, OverridePropertyInfo>();
			getAllOverrideProperties().put(policyName, map);
		}

		map.put(propName, opi);
	}

	public List<OverridePropertyInfo> getOverrideProperties() {
		return m_overridePropList;
	}

	public void setOverrideProperties(List<OverridePropertyInfo> overridePropList) {
		this.m_overridePropList = overridePropList;
	}


	/**
	 * Reads only the flat list, so entries added through addOverridePropertyInfo do not make this
	 * true.
	 */
	public boolean getHasOverrideProperties() {
		return getOverrideProperties().size() > 0;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public String getTargetType() {
		return this.m_targetType;
	}

	public String getTargetName() {
		return this.m_targetName;
	}
	
	public String getSubjectPolicyResourcePattern()  {
		// A null pattern from the config becomes an empty string.
		return (m_config.getSubjectPolicyResourcePattern() == null) ? "" : m_config.getSubjectPolicyResourcePattern();
	}
}
