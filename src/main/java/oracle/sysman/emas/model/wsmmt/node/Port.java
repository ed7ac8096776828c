package oracle.sysman.emas.model.wsmmt.node;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.config.PortConfig;
import oracle.sysman.emas.model.wsmmt.config.PortConfigViaPolicy;
import oracle.sysman.emas.model.wsmmt.config.WebServiceConfig;
import oracle.wsm.policy.schema.orawsp.OverridePropertyType;
import oracle.wsm.policy.schema.wsp15.PolicyReference;

/**
 * An EMAS WSM MT Port class This class represents the port in the hierarchy
 * tree In addition to providing GUI specific data, the class also stores an
 * instance of PortConfig associated with the represented port
 */
public class Port extends PolicyContainer implements IContainer, PortIF {
	/**
	 * hashtable for storing attributes
	 */
	protected Hashtable<String, Object> m_attributeMap = null;

	/**
	 * Number of active requests
	 */
	private int m_processReqActive = 0;

	/**
	 * Response Time of each port
	 */
	private float m_respTime = 0.0F;

	/**
	 * Start Time of the port
	 */
	private Date m_startTime = new Date(System.currentTimeMillis());

	/**
	 * PortConfig object associated with this port
	 */
	protected PortConfig m_config = null;

	private String m_targetType = null;
	private String m_targetName = null;

	// Callback obj name of the client JMX
	private ObjectName m_callbackClientObjectName = null;
	private String m_compositeKeyGUID = "";

	private float m_avgInvocationTime = 0.0F;

	private boolean m_isPromoted = false;
	private String m_svcName = "";
	// set once the policy based config has been initialized
	private boolean m_decouplingMode = false;

	/* GUI Use of these data */
	private long m_invocationCount = 0;
	private long m_responseCount = 0;

	/**
	 * @param name
	 * @param config
	 */
	public Port(final String name, final PortConfig config) {
		super(name);
		if (config != null) {
			super.setConfigObject(config);
			m_config = config;
		}
		this.m_attributeMap = new Hashtable<String, Object>();

	}

	/**
	 * @param name
	 */
	public Port(final String name) {
		super(name);
		this.m_attributeMap = new Hashtable<String, Object>();
	}

	/**
	 * Returns the canonical MBean object name, or an empty string if no config
	 * is set
	 * 
	 * @return
	 */
	@Override
	public String getMbeanObjectName() {
		if (m_config == null) {
			return "";
		}
		return m_config.getMbeanObjectName().getCanonicalName();
	}

	/**
	 * Set the config attributes value to this port.
	 */
	@Override
	public void initConfig() {
		if (m_config != null) {
			m_attributeMap = m_config.getReadAttributeMap();
			m_callbackClientObjectName = m_config.findClientObjectName();
		}
	}

	/**
	 * Returns the first non-null entry for prop, searching the inner maps in the order
	 * allPropsMap.values() yields them. If the same property appears under several keys, that
	 * iteration order decides which one wins. Returns null when no inner map has the property, or
	 * when every match is null.
	 */
	private OverridePropertyInfo getOverridePropertyInfo(final Map<String, Map<String, OverridePropertyInfo>> allPropsMap,
			final String prop)
	{
		OverridePropertyInfo info = null;
		for (final Map<String, OverridePropertyInfo> map : allPropsMap.values()) {
			if (map.containsKey(prop)) {
				info = map.get(prop);
				if (info != null) {
					return info;
				}
			}
		}
		return info;
	}

	/**
	 * Populates the config values from the policies of this Port and sets the
	 * values of their override properties
	 */
	public void initPolicyConfig() {
		initPolicyConfig(null, false);
	}

	/**
	 * Merges policy-derived attributes into m_attributeMap, then overlays the values of known
	 * override properties. It does nothing when there is no config. When there is one, m_config
	 * must be a PortConfigViaPolicy, because it is cast without a check. The attribute map must
	 * already exist: the constructors always create it.
	 */
	public void initPolicyConfig(final EMASObject emasObject, boolean isJrfWs) {

		String key = null;
		if (m_config != null) {
			Hashtable<String, Object> policyAttributeMap = null;
			policyAttributeMap = ((PortConfigViaPolicy) m_config).getPolicyAttributeMap(super.getGpaPolicyList(),
					super.getLpaPolicyList(), super.getPolicyList("None"), emasObject, isJrfWs);

			// Policy attributes overwrite any entry already in the map under the same key. Keys
			// that are not in policyAttributeMap keep their earlier values.
			for (final Iterator<String> it = policyAttributeMap.keySet().iterator(); it.hasNext();) {
				key = it.next();
				m_attributeMap.put(key, policyAttributeMap.get(key));
			}
			// Decoupling mode is set as soon as the policy attributes are merged, before the
			// override properties are read. isDecouplingMode() reports true even if no overrides
			// are found.
			this.m_decouplingMode = true;
			Map<String, Map<String, OverridePropertyInfo>> props = this.getAllOverrideProperties();
			String size;
			OverridePropertyInfo logLevelProp = getOverridePropertyInfo(props, "max.request.size");
			if (logLevelProp != null) {
				size = logLevelProp.getValue();
				// Here the override value is stored as a String. setMaxRegSize stores a Long under
				// the same key, and updateMaxReqSize casts the value to Long.
				if (size != null) m_attributeMap.put(PortConfig.MAX_REQ_SIZE, size);
			}

			logLevelProp = getOverridePropertyInfo(props, "logging.level");
			if (logLevelProp != null) {
				final String level = logLevelProp.getValue();
				// An empty or null logging level is stored as the marker "NULL" so the key is
				// always present once the override exists. updateLoggingLevel turns "NULL" back
				// into an empty string when it writes the policy.
				if (level == null || level.length() == 0) {
					m_attributeMap.put(PortConfig.LOGGING_LEVEL, "NULL");
				} else {
					m_attributeMap.put(PortConfig.LOGGING_LEVEL, level);
				}
			}

			// The WS-AT version is always written. It falls back to "DEFAULT" when the override is
			// absent or has a null value, so getWsATVersion never returns "Unavailable" after this
			// method has run with a config.
			OverridePropertyInfo wsatVersionProp = getOverridePropertyInfo(props, "version");
			if (wsatVersionProp != null) {
				final String wsatVersion = wsatVersionProp.getValue();
				if (wsatVersion != null) {
					m_attributeMap.put(PortConfig.WS_AT_VERSION, wsatVersion);
				} else {
					m_attributeMap.put(PortConfig.WS_AT_VERSION, "DEFAULT");
				}
			} else {
				m_attributeMap.put(PortConfig.WS_AT_VERSION, "DEFAULT");
			}

			// The flow option likewise always gets a value, defaulting to "SUPPORTS". This also
			// means isShowWSATVersion returns true by default.
			OverridePropertyInfo wsatFlowOptionProp = getOverridePropertyInfo(props, "flow.type");
			if (wsatFlowOptionProp != null) {
				final String wsatFlowOption = wsatFlowOptionProp.getValue();
				if (wsatFlowOption != null) {
					m_attributeMap.put(PortConfig.WS_AT_FLOW_OPTION, wsatFlowOption);
				} else {
					m_attributeMap.put(PortConfig.WS_AT_FLOW_OPTION, "SUPPORTS");
				}
			} else {
				m_attributeMap.put(PortConfig.WS_AT_FLOW_OPTION, "SUPPORTS");
			}

			// The remaining override properties are copied only when present. If a property is
			// absent, its earlier map entry, if any, stays in place. A null override value is
			// skipped in the same way.
			OverridePropertyInfo info = getOverridePropertyInfo(props, "enable.http.wsdl.access");

			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();

				if (enableHttpWsdlAccess != null) m_attributeMap.put("enable.http.wsdl.access", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "delivery.mode");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("delivery.mode", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "run.as.principal");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("run.as.principal", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "run.as.role");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("run.as.role", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "mdb.per.destination");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("mdb.per.destination", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "destination.name");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("destination.name", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "destination.type");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("destination.type", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "jndi.connection.factory.name");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("jndi.connection.factory.name", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "jndi.u.r.l");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("jndi.u.r.l", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "message.type");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("message.type", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "reply.to.name");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("reply.to.name", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "target.service");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("target.service", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "time.to.live");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("time.to.live", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "priority");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("priority", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "jndi.initial.context.factory");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("jndi.initial.context.factory", enableHttpWsdlAccess);
			}
			info = getOverridePropertyInfo(props, "jndi.context.parameters");
			if (info != null) {
				final String enableHttpWsdlAccess = info.getValue();
				if (enableHttpWsdlAccess != null) m_attributeMap.put("jndi.context.parameters", enableHttpWsdlAccess);
			}
		}
	}

	/**
	 * The JMS getters below read the entries copied from override properties in initPolicyConfig.
	 * A missing key yields "Unavailable". A present key has toString() called on its value.
	 */
	public String getJmsDeliveryMode() {
		if (m_attributeMap.containsKey("delivery.mode")) {
			return m_attributeMap.get("delivery.mode").toString();
		}
		return "Unavailable";
	}

	public String getJmsTimeToLive() {
		if (m_attributeMap.containsKey("time.to.live")) {
			return m_attributeMap.get("time.to.live").toString();
		}
		return "Unavailable";
	}

	public String getJmsPriority() {
		if (m_attributeMap.containsKey("priority")) {
			return m_attributeMap.get("priority").toString();
		}
		return "Unavailable";
	}

	public String getJmsRunAsPrincipal() {
		if (m_attributeMap.containsKey("run.as.principal")) {
			return m_attributeMap.get("run.as.principal").toString();
		}
		return "Unavailable";
	}

	public String getJmsRunAsRole() {
		if (m_attributeMap.containsKey("run.as.role")) {
			return m_attributeMap.get("run.as.role").toString();
		}
		return "Unavailable";
	}

	public String getJmsMdbPerDest() {
		if (m_attributeMap.containsKey("mdb.per.destination")) {
			return m_attributeMap.get("mdb.per.destination").toString();
		}
		return "Unavailable";
	}

	public String getJmsDestName() {
		if (m_attributeMap.containsKey("destination.name")) {
			return m_attributeMap.get("destination.name").toString();
		}
		return "Unavailable";
	}

	public String getJmsDestType() {
		if (m_attributeMap.containsKey("destination.type")) {
			return m_attributeMap.get("destination.type").toString();
		}
		return "Unavailable";
	}

	public String getJmsJndiConnFactName() {
		if (m_attributeMap.containsKey("jndi.connection.factory.name")) {
			return m_attributeMap.get("jndi.connection.factory.name").toString();
		}
		return "Unavailable";
	}

	public String getJmsJndiInitCtxFact() {
		if (m_attributeMap.containsKey("jndi.initial.context.factory")) {
			return m_attributeMap.get("jndi.initial.context.factory").toString();
		}
		return "Unavailable";
	}

	public String getJmsJndiUrl() {
		if (m_attributeMap.containsKey("jndi.u.r.l")) {
			return m_attributeMap.get("jndi.u.r.l").toString();
		}
		return "Unavailable";
	}

	public String getJmsJndiCtxParam() {
		if (m_attributeMap.containsKey("jndi.context.parameters")) {
			return m_attributeMap.get("jndi.context.parameters").toString();
		}
		return "Unavailable";
	}

	public String getJmsRpyToName() {
		if (m_attributeMap.containsKey("reply.to.name")) {
			return m_attributeMap.get("reply.to.name").toString();
		}
		return "Unavailable";
	}

	public String getJmsMessageType() {
		if (m_attributeMap.containsKey("message.type")) {
			return m_attributeMap.get("message.type").toString();
		}
		return "Unavailable";
	}

	public String getJmsTargetService() {
		if (m_attributeMap.containsKey("target.service")) {
			return m_attributeMap.get("target.service").toString();
		}
		return "Unavailable";
	}

	/**
	 * return Object Names of the child configuration mbeans, or an empty array
	 * if no config is set
	 * 
	 * @return
	 */
	public ObjectName[] getChildConfigMBean() {
		// Returns a fresh empty array rather than null when no config is set, so callers can
		// iterate without a null check.
		ObjectName[] empty = new ObjectName[0];
		if (m_config != null) {
			return m_config.getChildConfigMBean();
		}
		return empty;
	}

	/**
	 * @param b
	 */
	public void setIsPromoted(boolean b) {
		m_isPromoted = b;
	}

	/**
	 * @return
	 */
	public boolean getIsPromoted() {
		return m_isPromoted;
	}

	//Composite Start

	private void updateMaxReqSize() {
		SubjectPolicySetHelper helper = getPolicySetHelper();
		Policy policy = getPolicy("oracle/max_request_size_policy");

		if (policy == null) {
			return;
		}
		
		PolicyReference ref = helper.getPolicyRef(policy.getName());
		Long reqSize = (Long) this.m_attributeMap.get(PortConfig.MAX_REQ_SIZE);
		boolean found = false;
		OverridePropertyType np = null;

		List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
		for (final OverridePropertyType p : currOverriddenProps) {
			if (p.getName().equals("max.request.size")) {
				found = true;
				p.setValue(reqSize.toString());
				break;
			}

		}
		if (!found) {
			np = new OverridePropertyType();
			np.setName("max.request.size");
			np.setValue(reqSize.toString());
			ref.getOverrideProperty().add(np);
		}
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emas.model.wsmmt.node.PortIF#getIsMaxReqSizSupported()
	 */
	@Override
	public boolean getIsMaxReqSizSupported() {

		// SOA ports always report support, whether or not the policy is attached.
		if (isSOA()) {
			return true;
		}
		final Policy policy = getPolicy("oracle/max_request_size_policy");
		if (policy == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same update-or-append pattern as updateMaxReqSize, for "logging.level". A missing level or
	 * the "NULL" marker is written to the policy as an empty string.
	 */
	private void updateLoggingLevel() {
		SubjectPolicySetHelper helper = getPolicySetHelper();
		Policy policy = getPolicy("oracle/ws_logging_level_policy");

		if (policy == null) {
			return;
		}
		
		PolicyReference ref = helper.getPolicyRef(policy.getName());
		String level = (String) this.m_attributeMap.get(PortConfig.LOGGING_LEVEL);
		if ((level == null) || level.equals("NULL")) {
			level = "";
		}
		boolean found = false;
		OverridePropertyType np = null;

		List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
		for (final OverridePropertyType p : currOverriddenProps) {
			if (p.getName().equals("logging.level")) {
				found = true;
				p.setValue(level.toString());
				break;
			}

		}
		if (!found) {
			np = new OverridePropertyType();
			np.setName("logging.level");
			np.setValue(level);
			ref.getOverrideProperty().add(np);
		}
	}
	
    /* (non-Javadoc)
	 * @see oracle.sysman.emas.model.wsmmt.node.PortIF#getIsLoggingLevelSupported()
	 */
    @Override
	public boolean getIsLoggingLevelSupported() {
		if (isSOA()) {
			return true;
		}
		final Policy policy = getPolicy("oracle/ws_logging_level_policy");
		if (policy == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Replaces this node's override property list with the properties defined by the atomic
	 * transaction policy, then mirrors each one into the policy reference. Only "flow.type" and
	 * "version" receive values, taken from the attribute map. Any other property that is appended
	 * is added without a value. At most one existing override per name is touched, because the
	 * inner loop breaks on the first match.
	 */
	private void updateWsAtSupport() {
		SubjectPolicySetHelper helper = getPolicySetHelper();
		Policy policy = getPolicy("oracle/atomic_transaction_policy");

		if (policy == null) {
			return;
		}
		
		List<OverridePropertyInfo> opiList = null;
		opiList = getPolicySetHelper().getOpiListForPolicy(policy);
		// This must run before getOverrideProperties() below, which then returns the list just
		// set.
		setOverrideProperties(opiList);
		PolicyReference ref = helper.getPolicyRef(policy.getName());
		String wsatOption = (String) this.m_attributeMap.get(PortConfig.WS_AT_FLOW_OPTION);
		String wsatVersion = (String) this.m_attributeMap.get(PortConfig.WS_AT_VERSION);
		List<OverridePropertyInfo> opis = getOverrideProperties();
		for (final OverridePropertyInfo opi : opis) {

			boolean found = false;
			OverridePropertyType np = null;

			List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
			for (final OverridePropertyType p : currOverriddenProps) {
				if (p.getName().equals(opi.getName())) {
					found = true;
					if (p.getName().equals("flow.type")) {
						p.setValue(wsatOption);
					}
					if (p.getName().equals("version")) {
						p.setValue(wsatVersion);
					}
					break;
				}

			}

			if (!found) {
				np = new OverridePropertyType();
				np.setName(opi.getName());
				if (np.getName().equals("flow.type")) {
					np.setValue(wsatOption);
				}
				if (np.getName().equals("version")) {
					np.setValue(wsatVersion);
				}
				ref.getOverrideProperty().add(np);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emas.model.wsmmt.node.PortIF#getIsWsAtSupported()
	 */
	@Override
	public boolean getIsWsAtSupported() {
		// Support is decided by the absence of the no-atomic-transaction policy, not by the
		// presence of the atomic transaction policy.
		final Policy policy = getPolicy("oracle/no_atomic_transaction_policy");
		if (policy != null) {
			return false;
		}
		return true;

	}

	/**
	 * Intentionally does nothing.
	 * 
	 * @param useDropdown
	 */
	public void setShowWSATVersion(boolean useDropdown) {
	}

	/**
	 * @return false if the ws-at flow option is NEVER or WSDLDRIVEN, else true
	 */
	public boolean isShowWSATVersion() {
		// The comparison is case-sensitive, so "never" still shows the version. A port with no
		// flow option entry shows the version.
		String flowOption = null;
		if (m_attributeMap.containsKey(PortConfig.WS_AT_FLOW_OPTION)) {
			flowOption = m_attributeMap.get(PortConfig.WS_AT_FLOW_OPTION).toString();
			if (flowOption.equals("NEVER") || flowOption.equals("WSDLDRIVEN")) {
				return false;
			} else {
				return true;
			}

		}
		return true;

	}

	//Composite End
	private void updateJmsTransportSupport() {
		SubjectPolicySetHelper helper = getPolicySetHelper();
		Policy policy = getPolicy("oracle/jms_transport_service_policy");

		if (policy == null) {
			return;
		}
		
		PolicyReference ref = helper.getPolicyRef(policy.getName());
		String enableWsdlAccess = (String) this.m_attributeMap.get("enable.http.wsdl.access");
		List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
		OverridePropertyType p = null;

		for (int i = 0; i < currOverriddenProps.size(); i++) {
			p = currOverriddenProps.get(i);
			if (p.getName().equals("enable.http.wsdl.access")) {
				p.setValue(enableWsdlAccess);
			}
		}
	}

	/**
	 * @return
	 */
	@Override
	public boolean getIsJmsTransportSupported() {
		Policy policy = getPolicy("oracle/jms_transport_service_policy");
		if (policy == null) {

			return false;
		}
		return true;
	}

	/**
	 * @return
	 */ 
	@Override
	public String getHttpWsdlAccessEnabled() {
		if (m_attributeMap.containsKey("enable.http.wsdl.access")) {
			return m_attributeMap.get("enable.http.wsdl.access").toString();
		}
		return "Unavailable";
	}

	/**
	 * @param value
	 */
	@Override
	public void setHttpWsdlAccessEnabled(String value) {
		m_attributeMap.put("enable.http.wsdl.access", value);
	}

	/**
	 * Pass the visitor class to it's children and invoke it after getting the
	 * accept to get the visitor class customised task work.
	 */
	@Override
	public void accept(IWSMMTNodeVisitor v) {
		// Pre-order traversal: the visitor sees this port before any of its children.
		v.visitPort(this);
		super.acceptChildren(v);
	}

	@Override
	public String getType() {
		return "web_service_port";
	}

	/**
	 * Return the config attributes
	 */
	public Hashtable<String, Object> getConfigAttributes() {
		// Returns a new, detached empty table when no map exists. Puts made on that table are
		// lost, as happens in updateConfigAttributeValue.
		if (m_attributeMap == null) {
			return new Hashtable<String, Object>();
		}
		return m_attributeMap;
	}

	@Override
	public String getServerName() {
		if (m_config != null) {
			// The server name is the "Location" key property of the config MBean name. It is null
			// when there is no config or the name has no such key.
			return m_config.getMbeanObjectName().getKeyProperty("Location");
		}
		return null;
	}

	/**
	 * return Call back Object for the listener
	 * 
	 * @return
	 */
	@Override
	public String getClientObjectName() {
		if (m_callbackClientObjectName == null) {
			return "";
		}
		return m_callbackClientObjectName.getCanonicalName();
	}

	/**
	 * Return the StartTime in Appropriate Format
	 * 
	 * @return
	 */
	@Override
	public String getStartTime() {
		// Formatted in the client locale with medium date and time styles. Unless setStartTime is
		// called, the start time is the moment this object was constructed.
		final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
		return df.format(m_startTime);
	}

	/**
	 * Set the Start time of port
	 */
	public void setStartTime(long startTime) {
		m_startTime = new Date(startTime);
	}

	/**
	 * Set TReq i.e. the req_processed_active currently being processed by the
	 * Port
	 * 
	 * @param active
	 */
	public void setProcessRequestActive(int active) {
		m_processReqActive = active;
	}

	/**
	 * get Trequest to be displayed when processed
	 * 
	 * @return
	 */
	@Override
	public int getProcessRequestActive() {
		return m_processReqActive;
	}

	@Override
	public boolean isContainer() {
		return false;
	}

	/**
	 * get Port availablity status
	 * 
	 * @return
	 */
	@Override
	public String getAvailability() {
		if (m_attributeMap.containsKey(PortConfig.AVAILABLE)) {
			return m_attributeMap.get(PortConfig.AVAILABLE).toString();
		}
		return "Unavailable";
	}

	/**
	 * set port availablity status
	 * 
	 * @param availability
	 */
	@Override
	public void setAvailability(String availability) {
		// Boolean.parseBoolean yields true only for "true", ignoring case. Every other string,
		// including null, is stored as false. The getter then returns "true" or "false" instead of
		// "Unavailable".
		m_attributeMap.put(PortConfig.AVAILABLE, Boolean.parseBoolean(availability));
	}

	/**
	 * Return the name of the configured JNDI destination (Request Queue)
	 * 
	 */
	public String getAsyncWSJMSJndiDestinationName() {

		if (m_attributeMap.containsKey(PortConfig.ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST)) {
			return m_attributeMap.get(PortConfig.ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST).toString();
		} else {
			return "Unavailable";
		}

	}

	/**
	 * Set the name of the configured JNDI destination (Request Queue)
	 * 
	 */
	public void setAsyncWSJMSJndiDestinationName(final String name) {

		// The async setters ignore null so an existing value is never removed or replaced with
		// null.
		if (name != null) {
			m_attributeMap.put(PortConfig.ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST, name);
		}
	}

	/**
	 * Return the name of the configured JNDI connection factory
	 * (RequestConnectionFactory)
	 * 
	 */
	public String getAsyncWSJMSJndiConnectionFactoryName() {

		if (m_attributeMap.containsKey(PortConfig.ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST)) {
			return m_attributeMap.get(PortConfig.ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST).toString();
		} else {
			return "Unavailable";
		}

	}

	/**
	 * Set the name of the configured JNDI connection factory
	 * (RequestConnectionFactory)
	 * 
	 */
	public void setAsyncWSJMSJndiConnectionFactoryName(final String name) {

		if (name != null) {
			m_attributeMap.put(PortConfig.ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST, name);
		}
	}

	/**
	 * Return the name of the configured JNDI destination
	 * (ResponseDestination)
	 * 
	 */
	public String getAsyncWSJMSJndiDestinationNameResponse() {

		if (m_attributeMap.containsKey(PortConfig.ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE)) {
			return m_attributeMap.get(PortConfig.ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE).toString();
		} else {
			return "Unavailable";
		}

	}

	/**
	 * Set the name of the configured JNDI destination (ResponseDestination)
	 * 
	 */
	public void setAsyncWSJMSJndiDestinationNameResponse(final String name) {

		if (name != null) {
			m_attributeMap.put(PortConfig.ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE, name);
		}
	}

	/**
	 * Return the name of the configured JNDI connection factory
	 * (ResponseConnectionFactory)
	 * 
	 */
	public String getAsyncWSJMSJndiConnectionFactoryNameResponse() {

		if (m_attributeMap.containsKey(PortConfig.ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE)) {
			return m_attributeMap.get(PortConfig.ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE).toString();
		} else {
			return "Unavailable";
		}

	}

	/**
	 * Set the name of the configured JNDI connection factory
	 * (ResponseConnectionFactory)
	 * 
	 */
	public void setAsyncWSJMSJndiConnectionFactoryNameResponse(final String name) {

		if (name != null) {
			m_attributeMap.put(PortConfig.ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE, name);
		}
	}

	/**
	 * Return the configured async system user
	 * 
	 */
	public String getAsyncWSSystemUser() {

		if (m_attributeMap.containsKey(PortConfig.ASYNC_WS_SYSTEM_USER)) {
			return m_attributeMap.get(PortConfig.ASYNC_WS_SYSTEM_USER).toString();
		} else {
			return "Unavailable";
		}

	}

	/**
	 * Set the configured async system user
	 * 
	 */
	public void setAsyncWSSystemUser(final String name) {

		if (name != null) {
			m_attributeMap.put(PortConfig.ASYNC_WS_SYSTEM_USER, name);
		}
	}

	/**
	 * get the ws-at data
	 * 
	 * @return
	 */
	public String getWsAtSupport() {
		if (this.m_attributeMap.containsKey("WSAT")) {
			return (this.m_attributeMap.get("WSAT")).toString();
		}
		return "Unavailable";
	}

	/**
	 * set ws-at data
	 * 
	 * @param
	 */
	public void setWsAtSupport(String wsAtEnabled) {
		// Stored under the literal key "WSAT", not a PortConfig constant.
		this.m_attributeMap.put("WSAT", Boolean.parseBoolean(wsAtEnabled));
	}

	/**
	 * get the ws-at flow option
	 * 
	 * @return
	 */
	public String getWsATFlowOption() {
		if (this.m_attributeMap.containsKey(PortConfig.WS_AT_FLOW_OPTION)) {
			return (this.m_attributeMap.get(PortConfig.WS_AT_FLOW_OPTION)).toString();
		}
		return "Unavailable";
	}

	/**
	 * set ws-at flow option
	 * 
	 * @param
	 */
	public void setWsATFlowOption(String name) {
		if (name != null) {
			this.m_attributeMap.put(PortConfig.WS_AT_FLOW_OPTION, name);
		}
	}

	/**
	 * get the ws-at version
	 * 
	 * @return
	 */
	public String getWsATVersion() {
		if (this.m_attributeMap.containsKey(PortConfig.WS_AT_VERSION)) {
			return (this.m_attributeMap.get(PortConfig.WS_AT_VERSION)).toString();
		}
		return "Unavailable";
	}

	/**
	 * set ws-at version
	 * 
	 * @param
	 */
	public void setWsATVersion(String name) {
		if (name != null) {
			this.m_attributeMap.put(PortConfig.WS_AT_VERSION, name);
		}
	}

	@Override
	public String getSubjectPolicyResourcePattern() {
		if (this.m_attributeMap.containsKey(PortConfig.POLICY_SUBJECT_RESOURCE_PATTERN)) {
			return this.m_attributeMap.get(PortConfig.POLICY_SUBJECT_RESOURCE_PATTERN).toString();
		}
		return "Unavailable";
	}

	/**
	 * get data for Style Property of port
     *
     */
	@Override
	public String getStyle() {
		if (this.m_attributeMap.containsKey(PortConfig.STYLE)) {
			// A value that is empty or only whitespace is reported as "Unavailable". The untrimmed
			// value is returned otherwise.
			if (this.m_attributeMap.get(PortConfig.STYLE).toString().trim().length() != 0) {
				return this.m_attributeMap.get(PortConfig.STYLE).toString();
			}
		}
		return "Unavailable";
	}

	/**
	 * get data for soap version of port
     *
     */
	@Override
	public String getSoapVersion() {
		// This getter tolerates a missing attribute map, returning "Unavailable". Most other
		// getters dereference the map directly.
		if (m_attributeMap == null) {
			return "Unavailable";
		}
		if (m_attributeMap.containsKey(PortConfig.SOAP_VERSION)) {
			return m_attributeMap.get(PortConfig.SOAP_VERSION).toString();
		}
		return "Unavailable";
	}

	/**
	 * get data for stateful status of port
     *
     */
	@Override
	public String getStateful() {
		if (this.m_attributeMap.containsKey(PortConfig.STATEFUL)) {
			return this.m_attributeMap.get(PortConfig.STATEFUL).toString();
		}
		return "Unavailable";
	}

	/**
	 * get implementor type of port
     *
     */
	@Override
	public String getImplType() {
		if (this.m_attributeMap.containsKey(PortConfig.IMPLEMENTOR_TYPE)) {
			return this.m_attributeMap.get(PortConfig.IMPLEMENTOR_TYPE).toString();
		}
		return "Unavailable";
	}

	/**
	 * get endpoint address of port
     *
     */
	@Override
	public String getEndpointAddress() {
		if (this.m_attributeMap.containsKey(PortConfig.ENDPOINT_ADDR_URI)) {
			return this.m_attributeMap.get(PortConfig.ENDPOINT_ADDR_URI).toString();
		}
		return "Unavailable";
	}

	/**
	 * get List transport of port
     *
     */
	@Override
	public String getTransport() {
		String transportList = null;
		String result = "";
		if (m_attributeMap.containsKey(PortConfig.TRANSPORTS)) {
			// The entry must be a String; any other type fails the cast.
			transportList = (String) m_attributeMap.get(PortConfig.TRANSPORTS);
			return transportList;
		}
		return "Unavailable";
	}

	/**
	 * get data of lgeacy config flag of port
     *
     */
	@Override
	public String getLegacyConfig() {
		if (this.m_attributeMap.containsKey(PortConfig.LEGACY_CONFIG)) {
			return this.m_attributeMap.get(PortConfig.LEGACY_CONFIG).toString();
		}
		return "Unavailable";
	}

	/**
	 * set data of lgeacy config flag of port
	 * 
	 * @param
	 */
	public void setLegacyConfig(String legacyConfig) {
		this.m_attributeMap.put(PortConfig.LEGACY_CONFIG, Boolean.parseBoolean(legacyConfig));
	}

	/**
	 * get data of impl class for port
     *
     */
	@Override
	public String getImplClass() {
		if (this.m_attributeMap.containsKey(PortConfig.IMPLEMENTOR_CLASS)) {
			return this.m_attributeMap.get(PortConfig.IMPLEMENTOR_CLASS).toString();
		}
		return "Unavailable";
	}

	/**
	 * get soap supported property data for port
     *
     */
	@Override
	public String getSOAPSupported() {
		if (this.m_attributeMap.containsKey(PortConfig.SOAP_SUPPORTED)) {
			return this.m_attributeMap.get(PortConfig.SOAP_SUPPORTED).toString();
		}
		return "Unavailable";

	}

	/**
	 * set soap supported property data for port
	 * 
	 * @param
	 */
	@Override
	public void setSOAPSupported(String value) {
		this.m_attributeMap.put(PortConfig.SOAP_SUPPORTED, Boolean.parseBoolean(value));
	}

	/**
	 * get rest supported property data for port
     *
     */
	@Override
	public String getRESTSupported() {
		if (this.m_attributeMap.containsKey(PortConfig.REST_SUPPORTED)) {
			return this.m_attributeMap.get(PortConfig.REST_SUPPORTED).toString();
		}
		return "Unavailable";

	}

	/**
	 * set rest supported property data for port
	 * 
	 * @param
	 */
	@Override
	public void setRESTSupported(String value) {
		this.m_attributeMap.put(PortConfig.REST_SUPPORTED, Boolean.parseBoolean(value));
	}

	/**
	 * get dim encoding property data for port
     *
     */
	@Override
	public String getUSEDIMEEncoding() {
		if (this.m_attributeMap.containsKey(PortConfig.USE_DIMM_ENCODING)) {
			return this.m_attributeMap.get(PortConfig.USE_DIMM_ENCODING).toString();
		}
		return "Unavailable";
	}

	/**
	 * set dim encoding property data for port
	 * 
	 * @param
	 */
	@Override
	public void setUSEDIMEEncoding(String value) {
		this.m_attributeMap.put(PortConfig.USE_DIMM_ENCODING, Boolean.parseBoolean(value));
	}

	/**
	 * get data for loggin level of port
     *
     */
	@Override
	public String getLoggingLevel() {
		if (this.m_attributeMap.containsKey(PortConfig.LOGGING_LEVEL)) {
			return this.m_attributeMap.get(PortConfig.LOGGING_LEVEL).toString();
		}
		return "Unavailable";
	}

	/**
	 * set data of loggin level of port
	 * 
	 * @param
	 */
	@Override
	public void setLoggingLevel(String value) {
		this.m_attributeMap.put(PortConfig.LOGGING_LEVEL, value);
	}

	/**
	 * get data for max req size of port
     *
     */
	@Override
	public String getMaxReqSize() {
		if (this.m_attributeMap.containsKey(PortConfig.MAX_REQ_SIZE)) {
			return this.m_attributeMap.get(PortConfig.MAX_REQ_SIZE).toString();
		}
		return "Unavailable";
	}

	/**
	 * set data for max req size of port
	 * 
	 * @param
	 */
	@Override
	public void setMaxRegSize(String value) {
		// Throws NumberFormatException for null or non-numeric input such as "10KB". For example,
		// "1048576" is stored as Long 1048576, the type updateMaxReqSize expects.
		this.m_attributeMap.put(PortConfig.MAX_REQ_SIZE, new Long(value));
	}

	/**
	 * set the Response time
	 * 
	 * @param respTime
	 */
	public void setResponseTime(float respTime) {
		m_respTime = respTime;
	}

	/**
	 * set Avg Invocation Time
	 * 
	 * @param time
	 */
	public void setAvgInvocationTime(float time) {
		m_avgInvocationTime = time;
	}

	/**
	 * get Response time
	 * 
	 * @return
	 */
	@Override
	public String getResponseTime() {
		// Formatted with the client locale, so the decimal separator depends on that locale.
		return NLSUtil.formatNumber(NLSUtil.getClientLocale(), m_respTime);
	}

	/**
	 * get Avg Invocation Time
	 * 
	 * @return
	 */
	public String getAvgInvocationTime() {
		return NLSUtil.formatNumber(NLSUtil.getClientLocale(), m_avgInvocationTime);
	}

	/**
	 * find if ws-async is supported
     *
     */
	@Override
	public String getAsync() {
		// An attached async web service policy makes the answer "true" regardless of the ASYNC
		// attribute. Without it, a null, empty or blank attribute gives "Unavailable".
		Policy policy = getPolicy("oracle/async_web_service_policy");
		if (policy != null) {
			return Boolean.TRUE.toString();
		}
		if (this.m_attributeMap.get(PortConfig.ASYNC) != null) {
			if (this.m_attributeMap.containsKey(PortConfig.ASYNC)) {
				if (this.m_attributeMap.get(PortConfig.ASYNC).toString().trim().length() != 0) {
					return this.m_attributeMap.get(PortConfig.ASYNC).toString();
				}
			}
		}

		return "Unavailable";
	}

	/**
	 * find if ws-async use of response queue is supported
     *
     */
	@Override
	public String getAsyncUseResponseQueue() {
		// A blank value counts as missing and gives "Unavailable". The same rule applies to the
		// two transaction getters below.
		if (this.m_attributeMap.containsKey(PortConfig.ASYNC_WS_RESPONSE_QUEUE_USE)) {
			if (this.m_attributeMap.get(PortConfig.ASYNC_WS_RESPONSE_QUEUE_USE).toString().trim().length() != 0) {
				return this.m_attributeMap.get(PortConfig.ASYNC_WS_RESPONSE_QUEUE_USE).toString();
			}
		}
		return "Unavailable";
	}

	/**
	 * get async req txn enabled data for port
     *
     */
	@Override
	public String getAsyncRequestTxnEnabled() {
		if (this.m_attributeMap.containsKey(PortConfig.ASYNC_WS_TXN_ENABLED_REQUEST)) {
			if (this.m_attributeMap.get(PortConfig.ASYNC_WS_TXN_ENABLED_REQUEST).toString().trim().length() != 0) {
				return this.m_attributeMap.get(PortConfig.ASYNC_WS_TXN_ENABLED_REQUEST).toString();
			}
		}
		return "Unavailable";
	}

	/**
	 * get async rep txn enabled data for port
     *
     */
	@Override
	public String getAsyncResponseTxnEnabled() {
		if (this.m_attributeMap.containsKey(PortConfig.ASYNC_WS_TXN_ENABLED_RESPONSE)) {
			if (this.m_attributeMap.get(PortConfig.ASYNC_WS_TXN_ENABLED_RESPONSE).toString().trim().length() != 0) {
				return this.m_attributeMap.get(PortConfig.ASYNC_WS_TXN_ENABLED_RESPONSE).toString();
			}
		}
		return "Unavailable";
	}

	/**
	 * get schema vaidate input property data for port
     *
     */
	@Override
	public String getSchemaValidateInput() {
		if (this.m_attributeMap.containsKey(PortConfig.SCHEMA_VALIDATE_INPUT)) {
			return this.m_attributeMap.get(PortConfig.SCHEMA_VALIDATE_INPUT).toString();
		}
		return "Unavailable";

	}

	/**
	 * set schema vaidate input property data for port
	 * 
	 * @param
	 */
	@Override
	public void setSchemaValidateInput(String value) {
		this.m_attributeMap.put(PortConfig.SCHEMA_VALIDATE_INPUT, Boolean.parseBoolean(value));
	}

	/**
	 * find if http enabled for soabindings
     *
     */
	public boolean getIsHttpSupportForSOA() {
		if (!m_attributeMap.containsKey(PortConfig.SOA_PROROCOL_SUPPORTS)) {
			return false;
		}
		// Matches "http" ignoring case. Any other protocol value, or a missing entry, gives false.
		return (this.m_attributeMap.get(PortConfig.SOA_PROROCOL_SUPPORTS).toString().equalsIgnoreCase("http")) ? true : false;
	}

	/**
	 * get PortConfig
     *
     */
	@Override
	public PortConfig getPortConfig() {
		return m_config;
	}

	/**
	 * method to return a specific config attribute value
	 * 
	 * @param attrName
	 *            name of the config attribute
	 * @return string representing value of the attribute
	 */
	public String getConfigAttributeValue(String attrName) {
		// Returns null when the attribute is missing. Values of other types, such as Boolean
		// false stored by the Boolean setters, are returned in their string form.
		String attrValue = null;
		try {
			final Object v = getConfigAttributes().get(attrName);
			attrValue = (v == null) ? null : v.toString();
		} catch (Exception e) {
		}
		return attrValue;
	}

	/**
	 * method to update the config attribute value.
	 * 
	 */
	public void updateConfigAttributeValue(String attrName, String value) {

		// Always stores a String, even for keys whose other setters store Boolean or Long. Later
		// Long casts on those keys will then fail.
		getConfigAttributes().put(attrName, value);

	}

	public void setTargetType(String type) {
		m_targetType = type;
	}

	public void setTargetName(String name) {
		m_targetName = name;
	}

	@Override
	public String getTargetType() {
		return m_targetType;
	}

	@Override
	public String getTargetName() {
		return m_targetName;
	}

	/*
	 * Info: Profiling
	 */
	@Override
	public void addInvocationCount(long request) {
		// Adds to the running total. The sum can overflow and wrap like any long.
		// setInvocationCount replaces the total instead.
		m_invocationCount += request;
	}

	@Override
	public void setInvocationCount(long request) {
		m_invocationCount = request;
	}

	@Override
	public long getInvocationCount() {
		return m_invocationCount;
	}

	/*
	 * Info: Profiling
	 */
	@Override
	public void addResponseCount(long response) {
		// Same accumulate-versus-replace split as the invocation count.
		m_responseCount += response;
	}

	@Override
	public void setResponseCount(long response) {
		m_responseCount = response;
	}

	@Override
	public long getResponseCount() {
		return m_responseCount;
	}

	@Override
	public String getCompositeKeyGUID() {
		return m_compositeKeyGUID;
	}

	@Override
	public void setCompositeKeyGUID(String modelGuid) {
		m_compositeKeyGUID = modelGuid;
	}

	public void setPromotedSvcName(String name) {
		m_svcName = name;
	}

	public String getPromotedSvcName() {
		return m_svcName;
	}

	/**
	 * True only after initPolicyConfig has run with a non-null config.
	 */
	public boolean isDecouplingMode() {
		return m_decouplingMode;
	}

	public String getExposeTestpage() {
		if (this.m_attributeMap.containsKey(WebServiceConfig.EXPOSE_TESTPAGE)) {
			return (this.m_attributeMap.get(WebServiceConfig.EXPOSE_TESTPAGE)).toString();
		}
		return "Unavailable";
	}

	public void setExposeTestpage(String expose) {
		this.m_attributeMap.put(WebServiceConfig.EXPOSE_TESTPAGE, Boolean.parseBoolean(expose));
	}

	public String getExposeWSDL() {
		if (this.m_attributeMap.containsKey(WebServiceConfig.EXPOSE_WSDL)) {
			return (this.m_attributeMap.get(WebServiceConfig.EXPOSE_WSDL)).toString();
		}
		return "Unavailable";
	}

	public void setExposeWSDL(String expose) {
		this.m_attributeMap.put(WebServiceConfig.EXPOSE_WSDL, Boolean.parseBoolean(expose));
	}

	public String getMetadataExchange() {
		if (this.m_attributeMap.containsKey(WebServiceConfig.METADATA_EXCHANGE)) {
			return (this.m_attributeMap.get(WebServiceConfig.METADATA_EXCHANGE)).toString();
		}
		return "Unavailable";
	}

	public void setMetadataExchange(String expose) {
		this.m_attributeMap.put(WebServiceConfig.METADATA_EXCHANGE, Boolean.parseBoolean(expose));
	}

	private boolean isSOA() {
		// A port counts as SOA only when its config MBean name is in the "oracle.soa.config"
		// domain. It is false when there is no config or no MBean name.
		if (m_config != null && m_config.getMbeanObjectName() != null && m_config.getMbeanObjectName().getDomain() != null
				&& m_config.getMbeanObjectName().getDomain().equals("oracle.soa.config")) {
			return true;
		} else {
			return false;
		}
	}
}
