package oracle.sysman.bda.discovery.model.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDADiscovery {

	private Locale locale;
	private ArrayList<BigDataAppliance> appliances;

	private BDAIBNetwork bdaIbnetwork;

	private HashMap<String, ClouderaManager> clouderaManagers;

	// domain appended to discovered host names
	private String domainName = "";

	// The host on which BDA discovery is run
	private String discoverHost = "";

	// The EMD url of the agent that can be used to collect data
	// can be same or different from discoveryHost address used for
	// data collection
	private String discoveryEmdUrl;

	private String discoveryAgentUsername;

	private String discoveryAgentPassword;

	private String bdaNetworkName = "";

	private ResourceBundle msgBundle;

	private boolean isRemoteMonitered = false;

	private boolean bdcsHardwareDiscoveryOnly = false;

	private String remoteMonitoringAgent;

	private String remoteBackupMonitoringAgent;

	private static Logger m_log = Logger.getLogger(BDADiscovery.class);

	// the remote monitoring agent is used when remotely monitored,
	// otherwise the agent of the host
	private ManageableEntity createME(String name, String type, String host) {
		String agentUrl = "";
		ManageableEntity manageableEntity;
		Connection repConn = null;

		// Remotely monitored targets always get the remote monitoring agent. Other targets get the
		// agent found for their host. If that lookup throws SQLException, the agent URL stays "".
		if (isRemoteMonitered) {
			agentUrl = remoteMonitoringAgent;
		} else {
			try {
				EMSecurityContext.getSecurityContext();
				repConn = EMSecurityContext.getConnection();
				agentUrl = BdaUtils.getEmdURL(host, "host");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		manageableEntity = new ManageableEntity(type, name);
		manageableEntity.setAgent(agentUrl);
		manageableEntity.setHostName(host);
		return manageableEntity;
	}

	/**
	 * The query reports whether any target has both this name and this type.
	 */
	private static boolean checkTargetExists(String targetName, String targetType)
			throws SQLException {
		boolean targetExists = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT count(*) from MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
		int count = -1;
		Connection conn = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			// An empty result leaves count at -1, so a missing row reads as "not found", the same
			// as zero.
			if (rs.next()) {
				count = rs.getInt(1);
			}

			if (count > 0) {
				targetExists = true;
			}
		} catch (SQLException e) {
			// SQL errors reach the caller unchanged. The finally block closes the statement and
			// result set but not the connection.
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return targetExists;
	}

	/**
	 * Get the already discovered BDA network name that the given host is
	 * hosted by.
	 * 
	 * @param host
	 *            - Discovered host name
	 * @return BDA network name.
	 * @throws SQLException
	 */
	private static String getNetworkNameIfHostExist(String host)
			throws SQLException {
		String networkName = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select src.target_name from gc_assoc_instances, mgmt_targets src, "
				+ "mgmt_targets dest where dest_me_guid = dest.target_guid and "
				+ "source_me_guid = src.target_guid and "
				+ "src.target_type='oracle_bda_cluster' and "
				+ "assoc_type = 'hosted_by' and dest.target_name = ?";
		Connection conn = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, host);
			rs = stmt.executeQuery();

			// Only the first matching cluster is used. With no match the method returns "" rather
			// than null.
			if (rs.next()) {
				networkName = rs.getString(1);
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return networkName;
	}

	public String getBdaNetworkName() {
		return bdaNetworkName;
	}

	/**
	 * @param clouderaManagers
	 *            the clouderaManagers to set
	 */
	public void setClouderaManagers(
			HashMap<String, ClouderaManager> clouderaManagers) {
		this.clouderaManagers = clouderaManagers;
	}

	/**
	 * @return the clouderaManagers
	 */
	public HashMap<String, ClouderaManager> getClouderaManagers() {
		return clouderaManagers;
	}

	public void setBdcsHardwareDiscoveryOnly(boolean bdcsHardwareDiscoveryOnly) {
		this.bdcsHardwareDiscoveryOnly = bdcsHardwareDiscoveryOnly;
	}

	public boolean isBdcsHardwareDiscoveryOnly() {
		return bdcsHardwareDiscoveryOnly;
	}

	public class TargetInstanceComparator implements
			Comparator<TargetInstance> {

		private Collator coll; // Used to do collation

		/**
		 * The collator is built once per comparator, not on every compare call.
		 */
		public TargetInstanceComparator(Locale locale) {
			coll = Collator.getInstance(locale);
		}

		// gets called for every pair that is compared
		@Override
		public int compare(TargetInstance t1, TargetInstance t2) {
			String name1 = t1.getName();
			String name2 = t2.getName();

			// Null names sort first
			if (name1 == null && name2 == null)
				return 0;
			if (name1 == null)
				return -1;
			if (name2 == null)
				return 1;

			// The collator orders non-null names by the rules of the given locale rather than by
			// raw character codes.
			return coll.compare(name1, name2);
		}
	}

	/**
	 * Discovers the BDA hardware through a remote agent using named
	 * credentials and creates the targets.
	 * 
	 * @param user
	 * @param hostname
	 * @param hostCreds
	 * @param ilomCreds
	 * @param switchCreds
	 * @param switchSnmp
	 * @param pduCreds
	 * @param pduSnmp
	 * @param ciscoCreds
	 * @param ciscoSnmp
	 * @param agentCreds
	 * @param agent
	 * @param backupAgent
	 * @throws Exception
	 */
	public void emcliDiscoverHardwareBdaTarget(String user, String hostname,
			String hostCreds, String ilomCreds, String switchCreds,
			String switchSnmp, String pduCreds, String pduSnmp,
			String ciscoCreds, String ciscoSnmp, String agentCreds,
			String agent, String backupAgent) throws Exception {

		// These flags are set before discovery and target creation so that createME assigns the
		// given remote agent instead of each host's own agent.
		this.isRemoteMonitered = true;
		this.bdcsHardwareDiscoveryOnly = true;
		this.remoteMonitoringAgent = agent;
		this.remoteBackupMonitoringAgent = backupAgent;
		EMCredentialReference hostCredReference = null, remoteAgentCredReference = null, ilomCredReference = null, switchCredReference = null, pduCredReference = null, ciscoCredReference = null, pduSnmpCredReference = null, switchSnmpCredReference = null, ciscoSnmpCredReference = null;

		hostCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, hostCreds, null,
						null);
		ilomCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, ilomCreds, null,
						null);
		switchCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, switchCreds,
						null, null);
		pduCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, pduCreds, null,
						null);
		ciscoCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, ciscoCreds, null,
						null);

		remoteAgentCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, agentCreds,
						null, null);
		pduSnmpCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, pduSnmp, null,
						null);
		switchSnmpCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, switchSnmp,
						null, null);
		ciscoSnmpCredReference = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(user, ciscoSnmp, null,
						null);

		discoverBDAHardwareOnly(hostname, hostCredReference,
				ilomCredReference, switchCredReference, switchSnmpCredReference,
				pduCredReference, pduSnmpCredReference, ciscoCredReference,
				ciscoSnmpCredReference, remoteAgentCredReference, agent,
				backupAgent);
		javax.persistence.EntityManager em = null;
		boolean foundExistingEm = false;
		try {

			if (BDADiscoveryAMImpl.getEmf() != null) {
				// Reuse the entity manager already bound to the
				// PersistenceManager, if any.
				em = PersistenceManager.getEntityManager();
				// The existing entity manager is reused, so createTargets runs in the caller's
				// persistence context if there is one.
				if (em == null) {
					em = BDADiscoveryAMImpl.getEmf().createEntityManager();
					PersistenceManager.setEntityManager(em);
				} else
					foundExistingEm = true;

			}

			// Failures while creating targets are printed and not rethrown, so the method returns
			// normally even if no targets were created.
			createTargets();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only an entity manager created in this method is unbound and closed. One found
			// already bound to the PersistenceManager belongs to the caller and stays open.
			if (em != null && !foundExistingEm) {
				PersistenceManager.clearEntityManager();
				if (em.isOpen())
					em.close();
			}
		}

	}

	private void validateAgent(String emdUrl) throws Exception {
		int start = emdUrl.indexOf("/") + 2;
		int end = emdUrl.indexOf("/", start);
		String agent = emdUrl.substring(start, end);
		// The agent must already exist as an oracle_emd target. Otherwise discovery stops before
		// any credentials are read or commands are run.
		if (checkTargetExists(agent, "oracle_emd")) {
			// do nothing
		} else {
			throw new Exception("Agent url: " + emdUrl + " is invalid.");
		}
	}

	private boolean checkIfPasswordlessIsEnabled(String username,
			String host, String agentHost, String agentUrl,
			EMCredentialReference agentCredRef) {

		// Running "ls" is only a probe. Any exception from it is taken to mean passwordless SSH is
		// not set up, and the expect-script path is used instead.
		boolean ret = true;

		try {
			runBdacliOnRemoteHostPasswordlessSsh(agentHost, agentUrl,
					agentCredRef, "ls", host, username);
		} catch (Exception e) {
			m_log.info("passwordless ssh not enabled between agent "
					+ agentHost + " and remote host " + host);
			ret = false;
		}

		return ret;
	}

	/**
	 * Discovers the hardware targets of a BDA from the given bda node host
	 * name and its credentials, using BDA CLI through the remote agent.
	 * 
	 * @param bdaHostname
	 *            the hostname of the primary/head node
	 * @param bdaNodeCredRef
	 *            credentials for the bdaHost
	 * @param ilomCredReference
	 *            credentials for BDA ILOM hosts
	 * @param switchCredReference
	 *            credentials for BDA Infiniband Switches
	 * @param switchSnmp
	 *            SNMP credentials for BDA Infiniband Switches
	 * @param pduCredReference
	 *            credentials for BDA Power Distribution Units (PDUs)
	 * @param pduSnmpString
	 *            SNMP credentials for BDA PDUs
	 * @param ciscoCredReference
	 *            credentials for the Cisco switch
	 * @param ciscoSnmp
	 *            SNMP credentials for the Cisco switch
	 * @param remoteAgentCredRef
	 *            credentials for the remote agent
	 * @param remoteAgent
	 *            the EMD url of the remote agent
	 * @param backupAgent
	 *            the EMD url of the backup agent
	 * @return the BigDataAppliance models discovered
	 * @throws Exception
	 *             in case of any errors
	 */
	public ArrayList<BigDataAppliance> discoverBDAHardwareOnly(
			String bdaHostname, EMCredentialReference bdaNodeCredRef,
			EMCredentialReference ilomCredReference,
			EMCredentialReference switchCredReference,
			EMCredentialReference switchSnmp,
			EMCredentialReference pduCredReference,
			EMCredentialReference pduSnmpString,
			EMCredentialReference ciscoCredReference,
			EMCredentialReference ciscoSnmp,
			EMCredentialReference remoteAgentCredRef, String remoteAgent, String backupAgent)
			throws Exception {

		String userName;
		String password;
		EMConnection conn = null;
		EMCredential cred;

		validateAgent(remoteAgent);
		// The backup agent is checked the same way, so a null or malformed backup URL also aborts
		// discovery.
		validateAgent(backupAgent);

		discoverHost = bdaHostname;

		// get domain name
		String agentUrl;

		try {
			// Get the domain name from input hostname
			// Domain name should be same for all the nodes in BDA
			int index = discoverHost.indexOf(".");
			// The domain keeps its leading dot: "node01.dom" gives ".dom", so it can be appended
			// directly to bare names. A host name with no dot makes indexOf return -1, so
			// substring throws. That is reported as HOST_INVALID_EXCEPTION.
			domainName = discoverHost.substring(index,
					discoverHost.length());

			// the given agent is used for the discovery
			agentUrl = remoteAgent;

		} catch (Exception ex) {
			m_log.severe(ex.getMessage(), ex);
			String errMsg = msgBundle.getString("HOST_INVALID_EXCEPTION");
			throw new Exception(errMsg, ex);
		}

		// Retrieve username/password from the remote agent credentials
		try {
			cred = remoteAgentCredRef.getCredential();
			// A null credential leaves the discovery agent user name and password as they were.
			if (cred != null) {
				discoveryAgentUsername = new String(
						cred.getAttributeValue("HostUserName"));
				discoveryAgentPassword = new String(
						cred.getAttributeValue("HostPassword"));
			}

		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
			String errMsg = msgBundle.getString("AGENT_CREDS_EXCEPTION");
			throw new Exception(errMsg, e);
		}

		discoveryEmdUrl = agentUrl;

		// get full list of bda servers from an accessible host
		// /opt/oracle/bda/bin/bdacli getinfo ib_bda_servers
		// To filter out bda nodes ib_bda_servers - rack_server_names
		List<String> allNodesInFabric = null, allNodesInCurrRack = null;
		String cmdBdaServers = "/opt/oracle/bda/bin/bdacli getinfo ib_bda_servers";
		String cmdServerNames = "/opt/oracle/bda/bin/bdacli getinfo rack_server_names";
		String bdacliExpectScript;
		try {
			String agentHost = getAgentHost(remoteAgent);
			cred = bdaNodeCredRef.getCredential();
			userName = new String(cred.getAttributeValue("HostUserName"));
			password = new String(cred.getAttributeValue("HostPassword"));
			boolean isPasswordlessSSHEnabled = checkIfPasswordlessIsEnabled(
					userName, bdaHostname, agentHost, agentUrl,
					remoteAgentCredRef);
			if (!isPasswordlessSSHEnabled) {
				String expectScript = buildExpectScript(userName,
						password, bdaHostname);
				bdacliExpectScript = String.format(expectScript,
						cmdBdaServers);
				// Without passwordless SSH, each bdacli command runs through an expect script that
				// supplies the node user's password.
				m_log.info("Calling TMClient to get ib_bda_servers ", null);
				// bdacli output is split on single spaces into a list of host names.
				allNodesInFabric = convertDelimitStringToList(
						runBdacliOnRemoteHost(agentHost, remoteAgent,
								remoteAgentCredRef, expectScript,
								cmdBdaServers), " ");

				m_log.info("Calling TMClient to get rack_server_names ",
						null);
				bdacliExpectScript = String.format(expectScript,
						cmdServerNames);
				allNodesInCurrRack = convertDelimitStringToList(
						runBdacliOnRemoteHost(agentHost, remoteAgent,
								remoteAgentCredRef, expectScript,
								cmdServerNames), " ");
			} else {
				// With passwordless SSH, bdacli runs over SSH from the agent host as the node
				// user.
				m_log.info("Host SSH to get ib_bda_servers ", null);
				allNodesInFabric = convertDelimitStringToList(
						runBdacliOnRemoteHostPasswordlessSsh(agentHost,
								agentUrl, remoteAgentCredRef, cmdBdaServers,
								bdaHostname, userName), " ");

				m_log.info("Host SSH to get rack_server_names ", null);
				allNodesInCurrRack = convertDelimitStringToList(
						runBdacliOnRemoteHostPasswordlessSsh(agentHost,
								agentUrl, remoteAgentCredRef, cmdServerNames,
								bdaHostname, userName), " ");
			}

		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
			throw e;
		}

		// Both lists still hold bare host names here, so the other-rack nodes must be removed
		// before the domain is appended. Afterwards allNodesInFabric holds only the nodes outside
		// the current rack.
		allNodesInFabric.removeAll(allNodesInCurrRack);
		allNodesInFabric = appendDomainToHosts(allNodesInFabric);
		allNodesInCurrRack = appendDomainToHosts(allNodesInCurrRack);
		// All nodes of the current rack go into one appliance, which keeps this placeholder name
		// until resolveDuplicateBDANames runs.
		BigDataAppliance unknownAppliance = new BigDataAppliance("Unknown1",
				allNodesInCurrRack, remoteAgentCredRef);
		appliances.add(unknownAppliance);

		bdaIbnetwork = new BDAIBNetwork();
		bdaIbnetwork.setPrimaryAgent(agentUrl);

		// Each appliance gets its hardware details before credentials are applied to its switches,
		// ILOMs and PDUs.
		for (BigDataAppliance appliance : appliances) {
			// get the hardware details using bdacli
			getHardwareOnlyDetailsUsingBDACLI(appliance, remoteAgent,
					remoteAgentCredRef, bdaHostname, bdaNodeCredRef, backupAgent);
			appliance.applyCiscoSwitchAPCredentials(ciscoCredReference,
					ciscoSnmp);
			appliance.applyIBSwitchAPCredentials(switchCredReference,
					switchSnmp);
			appliance.applyILOMServerAPCredentials(ilomCredReference);
			appliance.applyPDUCredentials(pduCredReference, pduSnmpString);

		}

		// The network name is computed after the appliances are populated. It relies on the
		// other-rack node list with the domain appended, because the repository stores fully
		// qualified host names.
		bdaNetworkName = computeBDANetworkNameVirtual(allNodesInFabric);
		// The IB network name is derived from the BDA network name plus a fixed suffix.
		bdaIbnetwork.setName(bdaNetworkName + "- IBNetwork");

		// Duplicate appliance names are resolved last, after the network name is known.
		resolveDuplicateBDANames();

		return appliances;
	}

	/**
	 * Get the already discovered BDA name using the nodes of the fabric, or
	 * a new valid name if none of them is discovered yet.
	 * 
	 * @param allNodesInFabric
	 *            - Discovered host names
	 * @return BDA network name.
	 * @throws Exception
	 */

	private String computeBDANetworkNameVirtual(
			List<String> allNodesInFabric) throws Exception {
		// get BDA network of given allNodesInFabric hosts
		for (String discHost : allNodesInFabric) {
			// The first fabric node whose rack is already part of a BDA cluster decides the name.
			// Later nodes are not consulted.
			String bdan = getNetworkNameForRemoteHost(discHost);
			if (bdan != null && !"".equals(bdan)) {
				return bdan;
			}
		}

		// using number of BDC targets as the next BDA number
		int bdanetnum = getNumberOfBDCs();
		return getValidBDANetworkName(bdanetnum);

	}

	/**
	 * Get the already discovered BDA name using its node host
	 * 
	 * @param host
	 *            - Discovered host name
	 * @return BDA network name.
	 * @throws SQLException
	 */
	private static String getNetworkNameForRemoteHost(String host)
			throws SQLException {
		String rackName = "";
		String networkName = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select a.rack_name from em_bda_racks a, em_bda_rack_components b "
				+ "where b.host_name = ? and a.bda_target_guid = b.bda_target_guid";
		String sql2 = "select a.rack_name from em_bda_racks a, em_bda_rack_components b "
				+ "where b.host_name = ? and a.bda_target_guid = b.bda_target_guid";
		Connection conn = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, host);
			rs = stmt.executeQuery();

			if (rs.next()) {
				rackName = rs.getString(1);
			}

			// The cluster lookup runs only when the host belongs to a known rack. Otherwise the
			// method returns "".
			if (rackName != null && !"".equals(rackName)) {
				// The first statement and result set are closed before the variables are reused,
				// since the finally block closes only the last pair.
				JDBCUtil.close(stmt, rs);
				stmt = conn
						.prepareStatement("SELECT src.target_name FROM gc_assoc_instances, mgmt_targets src, "
								+ "mgmt_targets dest WHERE dest_me_guid = dest.target_guid AND "
								+ "source_me_guid = src.target_guid AND "
								+ "src.target_type ='oracle_bda_cluster' AND "
								+ "assoc_type = 'cluster_contains' AND dest.target_name = ?");
				// The association is matched on the rack name, because the cluster contains the
				// rack target and not the host.
				stmt.setString(1, rackName);
				rs = stmt.executeQuery();

				if (rs.next()) {
					networkName = rs.getString(1);
				}
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return networkName;
	}

}
