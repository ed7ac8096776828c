/*
 * Backs the first step of a Coherence cluster discovery page. Its setters trim and store the
 * connection fields the page binds to, and setServiceURL parses a JMX service URL into host, port,
 * protocol and service, raising a flag on bad input. initializeData checks the CREATE_TARGET
 * permission and only then reads a return id from the inter-page bean. discover() checks the agent
 * version and the URL flag first, then joins the managed node hosts and hands every field to an
 * AddCohStep2Model. It posts that model's counts as progress messages to a MessageStore under the
 * caller's id. The password is kept as a char array, getPassword never returns it, and it is
 * cleared when the agent version check or discovery throws.
 */
package oracle.sysman.emas.model.coherence.discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.remote.JMXServiceURL;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.CoherenceUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscovery;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

/**
 * Model class for Discovery. Used for the Discovery page. Step 1
 *
 */

public class AddCohStep1Model extends EMASObject {
	public static final String BEAN_NAME = "viewScope." + "emas_model_coherence_discovery_AddCohStep1Model";
	private static final Logger m_log = LoggerFactory.getLogger(AddCohStep1Model.class);
	private String m_hostname;
	private String m_port;
	private String m_username;
	/**
	 * Stays null until setPassword receives a non-null value; discover() passes this array to the
	 * step 2 model, and setPasswordNull drops it.
	 */
	private char[] m_password = null;
	private boolean m_useHostPort = true;
	private boolean m_useDynamicManagementNode = false;
	private String m_clusterPort;
	private List<String> hostNames;
	private boolean deleteButtonDisabled = true;
	private String m_emdURLDisco;
	private String m_discoAgentTargetName;
	private String m_agentTargetName;
	private String m_systemParam;
	private String m_returnURL;
	private String m_serviceURL;
	private boolean m_serviceURLError = false;
	/**
	 * Defaults for URLs that leave these parts out: setServiceURL overwrites the protocol from any
	 * URL it parses, but replaces the service only when the path has a non-empty fifth segment.
	 */
	private String m_protocol = "rmi";
	private String m_service = "jmxrmi";
	private String m_returnId;
	private static String DUPLICATE_TARGET_MSG = "Coherence Cluster Target already exists";
	private static final String FMW_HOME_ID = "goto_as-fmwhome-fmwHome";
	private static final String RETURN_ID_KEY = "returnId";
	private TargetInstance m_agentForDisco;
	private String message;
	private boolean isError;
	private boolean m_hasPermission;
	private boolean skipCacheDiscovery;
	/**
	 * Resolved once at construction with the locale from EMASObject; discover() reads all its
	 * progress and error message keys from this bundle.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), getLocale());
	private FMWExternalComMngr m_exComMngr = new FMWExternalComMngr();

	/**
	 * The return id starts as the FMW home value until setParams or setReturnId replaces it.
	 */
	public AddCohStep1Model() {
		super();
		isError = false;
		m_returnId = FMW_HOME_ID;
	}

	public void setSkipCacheDiscovery(boolean skipCacheDiscovery) {
		this.skipCacheDiscovery = skipCacheDiscovery;
	}

	public boolean isSkipCacheDiscovery() {
		return skipCacheDiscovery;
	}

	@Override
	public void initializeData() {
		// get security context
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService az = sc.getEMAuthzService();
		// The permission result gates setParams, so without CREATE_TARGET the return id keeps its
		// default; isError is reset on every initialization.
		m_hasPermission = az.checkEMPermission(new EMPermission("CREATE_TARGET"));
		isError = false;

		if (m_hasPermission) {
			setParams();
		}
	}

	/**
	 * Seeds one empty entry so the page shows a single blank host row; discover() skips blank
	 * entries, so this seed never reaches the managed node list.
	 */
	public List<String> getHostNames() {
		if (hostNames == null) {
			hostNames = new ArrayList<String>();
			hostNames.add("");
		}
		return hostNames;
	}

	public void setHostNames(List<String> hostNames) {
		this.hostNames = hostNames;
	}

	/**
	 * Reports 1 for a null list to match the single row getHostNames would create, without
	 * creating it.
	 */
	public int getHostNamesSize() {
		if (hostNames != null) {
			return hostNames.size();
		}
		return 1;
	}

	public boolean getDeleteButtonDisabled() {
		return deleteButtonDisabled;
	}

	public void setDeleteButtonDisabled(boolean deleteButtonDisabled) {
		this.deleteButtonDisabled = deleteButtonDisabled;
	}

	public String getHostname() {
		return m_hostname;
	}

	public void setHostname(String hostname) {
		if (hostname != null) {
			hostname = hostname.trim();
		}
		m_hostname = hostname;
	}

	public String getPort() {
		return m_port;
	}

	public void setPort(String pPort) {
		if (pPort != null) {
			pPort = pPort.trim();
		}
		m_port = pPort;
	}

	public String getClusterPort() {
		return m_clusterPort;
	}

	public void setClusterPort(String pClusterPort) {
		if (pClusterPort != null) {
			pClusterPort = pClusterPort.trim();
		}
		m_clusterPort = pClusterPort;
	}

	public String getUsername() {
		return m_username;
	}

	public void setUsername(String pUsername) {
		if (pUsername != null) {
			pUsername = pUsername.trim();
		}
		m_username = pUsername;
	}

	/**
	 * Always empty, so the bound field never shows a stored password; discovery reads the real
	 * value through getPasswordChar.
	 */
	public String getPassword() {
		return "";
	}

	/**
	 * A null value leaves any earlier password in place, while an empty string stores an empty
	 * array.
	 */
	public void setPassword(String pPassword) {
		if (pPassword != null) {
			m_password = pPassword.toCharArray();
		}
	}

	public void setPasswordNull() {
		m_password = null;
	}

	public char[] getPasswordChar() {
		return m_password;
	}

	public String getServiceURL() {
		return m_serviceURL;
	}

	/**
	 * The error flag is reset on every call, so only the most recent URL decides whether
	 * discover() refuses to run.
	 */
	public void setServiceURL(String pServiceURL) {
		m_serviceURL = pServiceURL;
		m_serviceURLError = false;

		if (m_serviceURL != null) {
			m_serviceURL = m_serviceURL.trim();
			try {
				JMXServiceURL url = new JMXServiceURL(m_serviceURL);

				// Any of the failing branches below only set m_serviceURLError, and discover()
				// reports that flag before starting; a malformed URL that makes JMXServiceURL
				// throw is logged and also sets the flag, unless it is empty as the dynamic
				// management node option leaves it.
				if (url != null) {
					String host = url.getHost();
					int port = url.getPort();
					m_protocol = url.getProtocol();
					String urlPath = url.getURLPath();

					// When the URL names a host directly, the host and port come from it; a URL
					// without a port yields JMXServiceURL's port 0, stored as "0".
					if ((host != null) && (!host.isEmpty())) {
						m_hostname = host;
						m_port = String.valueOf(port);
					} else if (urlPath != null) {
						urlPath = urlPath.substring(1); // remove leading slash
						if (urlPath != null) {
							// Splitting that example on slashes gives jndi, rmi:, an empty token,
							// node1:9000 and jmxrmi, so index 3 holds host:port and index 4 holds
							// the service.
							String[] urlPathTokens = urlPath.split("\\/");
							int numTokens = urlPathTokens.length;

							// Fewer than four segments means no host:port segment exists, so the
							// URL is flagged.
							if (numTokens > 3) {
								String hostPort = urlPathTokens[3];
								if ((hostPort != null) && (!hostPort.isEmpty())) {
									String[] hostPortTokens = hostPort.split(":");
									m_hostname = hostPortTokens[0];

									if ((m_hostname == null) || (m_hostname.isEmpty())) {
										m_serviceURLError = true;
									} else {
										// With no port after the colon, as in "node1", the port
										// set earlier by setPort or a previous URL is kept; 9000
										// is used only if that is null or empty.
										if (hostPortTokens.length == 2) { // port is explicitly specified
											m_port = hostPortTokens[1];
										}

										if ((m_port == null) || (m_port.isEmpty())) { // fall back to the default port
											m_port = "9000";
										}
									}
								} else {
									m_serviceURLError = true;
								}
								if (numTokens > 4) {
									String service = urlPathTokens[4];
									if ((service != null) && (!service.isEmpty())) {
										m_service = service;
									}
								}
							} else {
								m_serviceURLError = true;
							}
						}
					} else {
						m_serviceURLError = true;
					}
				} else {
					m_serviceURLError = true;
				}
			} catch (Exception e) {
				m_serviceURLError = !m_serviceURL.isEmpty();
				m_log.error("AddCohStep1Model: Exception occurred while setting service URL " + e);
			}
		}
	}

	public String getProtocol() {
		return m_protocol;
	}

	/**
	 * Only non-empty values are trimmed; null is stored as null.
	 */
	public void setProtocol(String pValue) {
		if ((pValue != null) && (!pValue.isEmpty())) {
			pValue = pValue.trim();
		}
		m_protocol = pValue;
	}

	public String getSystemParam() {
		return m_systemParam;
	}

	public void setSystemParam(String pSystemParam) {
		m_systemParam = pSystemParam;
	}

	public String getAgent() {
		return m_emdURLDisco;
	}

	public void setReturnId(String m_returnId) {
		this.m_returnId = m_returnId;
	}

	public String getReturnId() {
		return m_returnId;
	}

	/**
	 * The value is an agent EMD URL, stored both as the discovery agent name and as the URL. If
	 * resolution throws, the error is only logged: the earlier target name stays when the name
	 * lookup fails, and the earlier instance stays when the instance lookup fails.
	 */
	public void setAgent(String pAgent) {
		if ((pAgent != null) && (!pAgent.isEmpty())) {
			m_discoAgentTargetName = pAgent.trim();
			m_emdURLDisco = m_discoAgentTargetName;

			// resolve the agent target from the EMD url
			try {
				m_agentTargetName = TMClientFactory.getAgentTargetName(m_emdURLDisco);
				m_agentForDisco = TargetManager.getInstance().getTargetInstance(m_agentTargetName, "oracle_emd",
						getConnection());
			} catch (Throwable th) {
				m_log.error("Failed to get agent target name", th);
			}
		}
	}

	public String getAgentTargetName() {
		return m_agentTargetName;
	}

	/**
	 * Null or empty names are ignored, so they never clear a name that was already resolved.
	 */
	public void setAgentTargetName(String pAgentTargetName) {
		if ((pAgentTargetName != null) && (!pAgentTargetName.isEmpty())) {
			m_agentTargetName = pAgentTargetName.trim();
		}
	}

	public TargetInstance getAgentTargetForDiscovery() {
		return m_agentForDisco;
	}

	/**
	 * Keeps the agent instance, EMD URL and target name consistent with each other; a null
	 * argument throws at getEmdUrl.
	 */
	public void setAgentTargetForDiscovery(TargetInstance pAgent) {
		m_agentForDisco = pAgent;
		m_emdURLDisco = pAgent.getEmdUrl();
		m_agentTargetName = m_agentForDisco.getName();
	}

	public TargetInstance getAgentForDisco() {
		return m_agentForDisco;
	}

	public void setReturnURL(String pReturnURL) {
		if (pReturnURL != null) {
			m_returnURL = pReturnURL.trim();
		}
	}

	public String getReturnURL() {
		return m_returnURL;
	}

	public String getMessage() {
		return message;
	}

	public boolean getError() {
		return isError;
	}

	/**
	 * Returns the current return id, which is FMW_HOME_ID unless the inter-page parameters or
	 * setReturnId supplied another.
	 */
	public String cancelChanges() {
		return m_returnId;
	}

	/**
	 * Takes the returnId entry from the inter-page parameters; the value under that key must be
	 * non-null, since toString is called on it.
	 */
	private void setParams() {
		InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
		Map lParams = ipmBean.getParams();
		ipmBean.setParams(lParams);
		if ((lParams != null) && (lParams.size() > 0) && (lParams.containsKey(RETURN_ID_KEY))) {
			m_returnId = lParams.get(RETURN_ID_KEY).toString();
		}
	}

	/**
	 * Runs these checks in order: agent version, then the service URL flag, each returning early
	 * with an error message. Only after both pass does it post the starting message, build the
	 * host list and run the step 2 discovery. pMap must be non-null and writable whenever a root
	 * target is found, because the root's name and type are put into it.
	 */
	public void discover(Map<String, Object> pMap, String pMessageStoreId) throws Exception {
		//get the current time
		long ts = System.currentTimeMillis();
		// create the progress store
		MessageStore lMessageStore = MessageStore.getInstance();
		String lProgressMsg = "";
		//check agent version
		boolean isAgentVersionException = false;
		boolean showUpgradeMsg = false;
		try {
			// A false result shows the version mismatch message. An exception clears the password
			// and shows AGENT_VER_ERROR. Both cases return before any discovery starts.
			if (!CoherenceUtils.checkAgentVersion(m_emdURLDisco, getConnection())) {
				showUpgradeMsg = true;
			}
		} catch (Exception pluginEx) {
			setPasswordNull();
			m_log.error("EM_COH_DISC: Could not get agent version");
			isAgentVersionException = true;
			showUpgradeMsg = true;
		}
		if (showUpgradeMsg) {

			String[] lArgs = new String[] { CoherenceUtils.getAgentTargetName(m_emdURLDisco) };
			boolean[] lShallTrArray = { false };
			String agentMsg = "";

			if (isAgentVersionException)
				agentMsg = AddCohStep2Model.getRBMessage(m_bundle, "AGENT_VER_ERROR", lArgs, lShallTrArray);
			else
				agentMsg = AddCohStep2Model.getRBMessage(m_bundle, "AGENT_VER_MISMATCH_ERROR_FRESH_DISC", lArgs,
						lShallTrArray);

			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, agentMsg, 103, 12, 2);
			return;
		}
		// This is checked after the agent, so an agent problem is reported ahead of a bad URL.
		if (m_serviceURLError) {
			String[] lArgs = new String[] { m_serviceURL };
			boolean[] lShallTrArray = { false };
			String urlMsg = AddCohStep2Model
					.getRBMessage(m_bundle, "SERVICE_URL_ERROR", lArgs, lShallTrArray);
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, urlMsg, 103, 12, 1);
			return;
		}
		// set the initial starting message
		AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 102, -1, 3);
		// build the comma separated list of managed node hosts
		String managedNodeHosts = null;
		// Trims each entry and skips nulls and blanks, so [" h1 ", "", "h2"] becomes "h1,h2"; an
		// all-blank or null list leaves managedNodeHosts null.
		if ((hostNames != null) && (hostNames.size() > 0)) {
			StringBuilder managedNodes = new StringBuilder();
			for (String managedNodeHost : hostNames) {
				if (managedNodeHost != null) {
					managedNodeHost = managedNodeHost.trim();
					if (managedNodeHost.length() > 0) {
						managedNodes.append(managedNodeHost).append(",");
					}
				}
			}
			if (managedNodes.length() > 0) {
				// Drops the trailing comma left by the last append.
				managedNodeHosts = managedNodes.substring(0, managedNodes.length() - 1);
			}
		}
		AddCohStep2Model lDiscoModel = new AddCohStep2Model(m_hostname, m_port, m_username, m_password, m_emdURLDisco,
				m_serviceURL, m_protocol, m_service, m_clusterPort, managedNodeHosts);
		lDiscoModel.setSkipCacheDiscovery(skipCacheDiscovery);
		lDiscoModel.setReturnId(m_returnId);
		lDiscoModel.setReturnURL(getReturnURL());
		lDiscoModel.setDiscoInitInfo(pMap);
		lDiscoModel.setFeatureName(CoherenceDiscovery.getFeatureDiscovery());

		// run the discovery process
		try {
			TargetInstance lRoot = lDiscoModel.discoverTargets();
			// A null root posts nothing beyond the starting message and falls through to the
			// timing log.
			if (lRoot != null) {
				Map<String, Object> paras = pMap;
				paras.put("target", lRoot.getName());
				paras.put("type", lRoot.getType());

				// 1 targets found
				int lFoundTargetsCount = lDiscoModel.getTargetsFound();
				boolean mgmtNodeHasError = lDiscoModel.isMgmtNodeHasError();
				// If the management node has an error, the reported count is forced to 2. The
				// node, misconfigured node and cache counts are skipped, and the management node
				// message is posted with an empty argument.
				if (mgmtNodeHasError) {
					//applies when reference node is provided but dynamic discovery is enabled
					//or if invalid node is provided as reference node
					lFoundTargetsCount = 2;
				}
				String[] lArgs = new String[] { String.valueOf(lFoundTargetsCount) };
				boolean[] lShallTrArray = { false };
				lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle, "FOUND_TARGETS_N", lArgs, lShallTrArray);
				AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 102, -1, 3);
				// Found Coherence cluster target: [0]
				String[] clsname = new String[] { lRoot.getName() };
				lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle, "FOUND_CLUSTER_TARGET", clsname, lShallTrArray);
				AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 102, -1, 3);
				// 2 Found Coherence Node targets [0].
				if (!mgmtNodeHasError) {
					int lNodeTargetsFound = lDiscoModel.getNodeTargetsFound();
					String[] lArgs1 = new String[] { String.valueOf(lNodeTargetsFound) };
					lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle, "FOUND_NODE_TARGETS_N", lArgs1,
							lShallTrArray);
					AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 102, -1, 3);
				}
				// 3 Found 0 misconfigured nodes.
				if (!mgmtNodeHasError) {
					int lFailedNodeTargetsFound = lDiscoModel.getFailedNodeTargetsFound();
					String[] lArgs2 = new String[] { String.valueOf(lFailedNodeTargetsFound) };
					lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle, "FOUND_MISCONFIGURED_NODES_N", lArgs2,
							lShallTrArray);
				} else {
					String[] lArgs2 = new String[] { "" };
					lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle, "FOUND_MISCONFIGURED_MGMT_NODES_N",
							lArgs2, lShallTrArray);
				}
				AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 102, -1, 3);
				if (!mgmtNodeHasError) {
					// 4 Found 4 Coherence Cache targets.
					int lCacheTargetsFound = lDiscoModel.getCacheTargetsFound();
					String[] lArgs3 = new String[] { String.valueOf(lCacheTargetsFound) };
					lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle, "FOUND_CACHE_TARGETS_N", lArgs3,
							lShallTrArray);
					AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 102, -1, 3);
				}
				// set the final ending text and completion code
				lProgressMsg = "";
				AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 103, 11, 3);
			}
		} catch (Exception e) {
			setPasswordNull();
			// The password is cleared on either failure path but kept after a successful run. An
			// IllegalArgumentException is reported as a plugin deployment error naming the agent
			// target; any other exception shows its own message.
			if (e instanceof IllegalArgumentException) {
				m_log.debug("EM_COH_DISC: Coherence Discovery failed in getting FMW plugin versions");
				boolean[] lShallTrArray = { false };
				String[] lArgs = new String[] { m_agentTargetName };
				String msg = AddCohStep2Model
						.getRBMessage(m_bundle, "PLUGIN_DEPLOYMENT_ERROR", lArgs, lShallTrArray);
				AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, msg, 103, 12, 3);
			} else {
				m_log.error("EM_COH_DISC: Coherence Discovery failed", e);
				AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, e.getMessage(), 103, 12, 3);
			}
		}
		// Logs the elapsed milliseconds, which the two early returns never reach.
		m_log.info("EM_COH_DISC.............. calling discover in AddCohStep1Model took "
				+ (System.currentTimeMillis() - ts));
	}

	public void setService(String m_service) {
		this.m_service = m_service;
	}

	public String getService() {
		return m_service;
	}

	public void setUseHostPort(boolean m_useHostPort) {
		this.m_useHostPort = m_useHostPort;
	}

	public boolean getUseHostPort() {
		return m_useHostPort;
	}

	public void setUseDynamicManagementNode(boolean m_useDynamicManagementNode) {
		this.m_useDynamicManagementNode = m_useDynamicManagementNode;
	}

	public boolean getUseDynamicManagementNode() {
		return m_useDynamicManagementNode;
	}

	public void setHasPermission(boolean m_hasPermission) {
		this.m_hasPermission = m_hasPermission;
	}

	public boolean isHasPermission() {
		return m_hasPermission;
	}
}
