package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.NodeManager;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.ai.siteguard.pojo.targets.WLSDomain;
import oracle.sysman.ai.siteguard.pojo.targets.WLSServer;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * The class WeblogicServerPopulator is responsible for populating the
 * weblogic_domain target type of siteguard plugin procedures. It also populates
 * the child targets of weblogic_domain targets of type weblogic_server and host
 * and adds them to the procedure configuration, extending the abstract class
 * BasePopulator
 */

public class WeblogicServerPopulator extends BasePopulator
{
	/**
	 * Logging variable for this class
	 */
	private static Logger LOGGER = Logger
			.getLogger(WeblogicServerPopulator.class);

	/**
	 * Admin servers of the domain being populated
	 */
	private List<WLSServer> adminServerList = null;

	/**
	 * Managed servers of the domain being populated
	 */
	private List<WLSServer> managedServerList = null;
	/**
	 * Name of the site being populated
	 */
	private String siteName = null;

	/**
	 * mapper which hashes managed server guid as key and corresponding admin
	 * server as its value, so that we can get the admin server with the help of
	 * managed server guid
	 */

	private Hashtable<String, WLSServer> managedServer2AdminMapper = null;

	/**
	 * parent domain target where all these targets will be placed
	 */
	private Target parentDomainTarget = null;

	/**
	 * parent domain name
	 */
	private String parentDomainName = null;
	/**
	 * ProcedureType stores the procedure type for which population is needed
	 */
	private ProcedureType procedureType;
	/**
	 * Stores the Site Type for which the population is needed
	 */
	private SiteType siteType;

	/**
	 * 
	 * The constructor for above class
	 * 
	 * @param repoConnection
	 * @throws ConfigurationException
	 */

	public WeblogicServerPopulator(Connection repoConnection)
			throws ConfigurationException
	{
		super(repoConnection);
	}

	/**
	 * addProcedureConfiguration adds configuration data into
	 * ProcedureConfiguration
	 * 
	 * @param site
	 * @param procedureType during startsite/stopsite/ switchover /failover etc
	 * @param procedureConfig
	 * 
	 * @return updated object of ProcedureConfiguration object
	 * @throws ConfigurationException
	 */
	@Override
	public ProcedureConfiguration addProcedureConfiguration(Site site,
			ProcedureType procedureType, ProcedureConfiguration procedureConfig)
			throws ConfigurationException
	{

		// Logger mechanism
		if (LOGGER.isFinerEnabled())
		{
			LOGGER.entering("WeblogicServerPopulator",
					"addProcedureConfiguration", new Object[] { site,
							procedureType, procedureConfig });
		}

		this.procedureType = procedureType;

		// Reset on each call so a null site does not reuse the site type of a previous call.
		this.siteType = null;

		String prefix = null;

		ConfigData data = null;

		List<WLSDomain> wlsDomainList = null;
		if (site != null)
		{
			siteType = site.getSiteType();
			siteName = site.getSiteName();

			// The prefix is recomputed from the site type when it is unset or non-empty; only an
			// existing empty prefix is kept as is.
			if (null == super.getPrefix()
					|| !super.getPrefix().equalsIgnoreCase(""))
			{
				prefix = ProcedureHelper.getTargetListPrefix(siteType);
				super.setPrefix(prefix);
			}
			if (procedureConfig != null)
			{
				data = procedureConfig.getConfigData();
			}
			wlsDomainList = site.getWlsDomainList();

			for (WLSDomain domain : wlsDomainList)
			{
				// These per-domain collections are recreated for every domain so servers of one
				// domain never leak into the next domain's admin and managed lists.
				adminServerList = new ArrayList<WLSServer>();
				managedServerList = new ArrayList<WLSServer>();
				managedServer2AdminMapper = new Hashtable<String, WLSServer>();
				List<WLSServer> weblogicServerList = new ArrayList<WLSServer>();
				// A copy of the domain's server list is taken so distributing servers does not
				// change the domain's own list.
				weblogicServerList.addAll(domain.getWlsServerList());
				// divide the servers into admin and managed servers
				distributeWeblogicServer(weblogicServerList);

				// get the parent domain target list and add one kind of target
				// within it

				TargetList wlsDomainTargetList = super.getTargetList(data,
						TargetListType.WLS_DOMAIN);

				// add the weblogic_domain items in the targetlist
				Target wlsDomainTarget = wlsDomainTargetList.createTarget();
				// get the weblogic domain name

				wlsDomainTarget.setName(domain.getName());

				// Stored in a field because addTargets and the property calls below attach
				// everything to this domain target.
				this.parentDomainTarget = wlsDomainTarget;

				// The domain name given to each server as DOMAIN_NAME is the last token of the
				// domain target name.
				this.parentDomainName = StringUtil
						.getLastToken(wlsDomainTarget.getName());

				// add each admin/managed server with its host, node manager
				// and admin credentials under the parent domain target
				
				//Adding weblogic_server of type admin

				addTargets(TargetListType.ADMIN_SERVER,
						PropertyType.ADMIN_CRED, adminServerList,
						site.getSiteId(), data, procedureType);

				// Must run after the admin servers are added: addAdminCredential stores each admin
				// server's WLSADMIN credential on the server object, and setAdminServer copies
				// that credential into the per-domain admin copies that managed servers later
				// read. Run it first and managed servers find no admin credential and fail with
				// ConfigurationException.
				setAdminServer(wlsDomainList);
				//Adding weblogic_server of type managed
				addTargets(TargetListType.MANAGED_SERVER,
						PropertyType.MANAGED_SERVER_CRED, managedServerList,
						site.getSiteId(), data, procedureType);

				super.setScalarProperty(parentDomainTarget,
						PropertyType.DOMAIN_IDENTIFIER, domain.getName());
			
				// Admin and managed servers of a domain are always flagged to run in parallel.
				super.setScalarProperty(parentDomainTarget,
						PropertyType.IS_ADMIN_SERVER_PARALLEL,
						"parallel");
			
				super.setScalarProperty(parentDomainTarget,
						PropertyType.IS_MANAGED_SERVER_PARALLEL,
						"parallel");
			
				 
				super.setScalarProperty(parentDomainTarget,
						PropertyType.ENABLED, getDefaultRunMode(procedureType,
								siteType));
				
				 
				super.setScalarProperty(parentDomainTarget,
						PropertyType.EXECUTION_GROUP,
						PropertyType.EXECUTION_GROUP_DEFAULT.value());
				 
				super.setScalarProperty(parentDomainTarget,
						PropertyType.SITE_ID, Long.toString(site.getSiteId()));
				// The domain target is added to its list only after all child servers and
				// properties are in place.
				wlsDomainTargetList.add(parentDomainTarget);
			}
		}

		// The same configuration object passed in is returned; it is changed in place. A null site
		// leaves it untouched.
		return procedureConfig;

	}

	/**
	 * Takes the list of Target Type:weblogic_server and adds its properties
	 * Also takes the list of target type:host
	 * 
	 * @param targetListType
	 * @param credUsage
	 * @param targets
	 * @param siteId
	 * @param data
	 * @param procedureType
	 * @throws ConfigurationException
	 */
	protected void addTargets(TargetListType targetListType,
			PropertyType credUsage, List<WLSServer> targets, long siteId,
			ConfigData data, ProcedureType procedureType)
			throws ConfigurationException
	{
		Host host = null;

		String hostName = null;

		NodeManager nodeManager = null;

		Target serverTarget = null;

		EMCredentialReference ref = null;

		String serverName = null;

		String domainHome = null;

		String credGuid = null;

		String targetName = null;

		String oracleHome = null;

		SiteMemberDAO siteMemberDAO = null;

		// The server list is looked up under the parent domain target, so parentDomainTarget must
		// be set for the current domain before this is called; if no list exists nothing is added.
		TargetList serverTargetList = super.getTargetList(data, targetListType,
				this.parentDomainTarget);
		
		/**
		 * Only when a target list exists for the given targetListType
		 */
		
		if (serverTargetList != null)
		{
			siteMemberDAO = new SiteMemberDAO();
			if (targets != null)
			{
				/**
				 * For each targets i:e of type  List<WLSServer> targets
				 * 
				 */
				for (WLSServer server : targets)
				{
					serverTarget = serverTargetList.createTarget();
					serverName = server.getName();
					// server name is the last token of the target name, e.g
					// osb_server1
					serverName = StringUtil.getLastToken(serverName);

					targetName = server.getName();
					domainHome = server.getDomainHome();
					oracleHome = server.getOracleHome();

					

					super.setScalarProperty(serverTarget,
							PropertyType.SERVER_NAME, serverName);
					
					super.setScalarProperty(serverTarget,
							PropertyType.DOMAIN_DIR, domainHome);
			
					super.setScalarProperty(serverTarget,
							PropertyType.DOMAIN_NAME, parentDomainName);
		
					super.setScalarProperty(serverTarget, PropertyType.SITE_ID,
							Long.toString(siteId));
				
					super.setScalarProperty(serverTarget,
							PropertyType.TARGET_NAME, targetName);
				
					super.setScalarProperty(serverTarget,
							PropertyType.ERROR_MODE,
							getDefaultErrorMode(procedureType, siteType)
									.value());
					
					

					super.setScalarProperty(serverTarget,
							PropertyType.ENABLED, getDefaultRunMode(
									procedureType, siteType));
					
					super.setScalarProperty(serverTarget,
							PropertyType.CONFIRMED, Boolean.toString(false));

					// WLS_HOME is set only for these six procedure types; other procedure types
					// leave it unset.
					if ((procedureType
							.equals(ProcedureType.START_SITE))
							|| (procedureType.equals(ProcedureType.SWITCHOVER_SITE))
							|| (procedureType.equals(ProcedureType.FAILOVER_SITE))
							|| (procedureType.equals(ProcedureType.STOP_SITE))
							|| (procedureType.equals(ProcedureType.OPEN_FOR_VALIDATION))
							|| (procedureType.equals(ProcedureType.REVERT_TO_STANDBY)))
					{
						String wlsHome = server.getWlsHome();
						super.setScalarProperty(serverTarget,
								PropertyType.WLS_HOME, wlsHome);
					}
				
					super.setScalarProperty(serverTarget,
							PropertyType.MW_HOME, server.getMwHome());
					super.setScalarProperty(serverTarget,
							PropertyType.ORACLE_HOME, oracleHome);

					/**
					 * if the server is of type admin server sets the
					 * appropriate targetproperties
					 */

					if (server.isAdminServer())
					{
						super.setScalarProperty(serverTarget,
								PropertyType.COMPONENT,
								PropertyType.ADMIN_SERVER.value());
						
						if (procedureType.equals(ProcedureType.START_SITE))
						{
							super.setScalarProperty(serverTarget,
									PropertyType.USE_CASE,
									PropertyType.ADMIN_SERVER_START.value());
							
						} else if (procedureType
								.equals(ProcedureType.STOP_SITE))
						{
							super.setScalarProperty(serverTarget,
									PropertyType.USE_CASE,
									PropertyType.ADMIN_SERVER_STOP.value());

						} else if ((procedureType
								.equals(ProcedureType.SWITCHOVER_SITE))
								|| (procedureType
										.equals(ProcedureType.FAILOVER_SITE)))
						{
							// For switchover and failover the action depends on site role: a
							// primary site stops its servers and a standby site starts them. A
							// site of any other type gets no USE_CASE.
							if (siteType.equals(SiteType.PRIMARY))
							{
								super
										.setScalarProperty(
												serverTarget,
												PropertyType.USE_CASE,
												PropertyType.ADMIN_SERVER_STOP
														.value());

							} else if (siteType.equals(SiteType.STANDBY))
							{
								super
										.setScalarProperty(
												serverTarget,
												PropertyType.USE_CASE,
												PropertyType.ADMIN_SERVER_START
														.value());
							}
						} else if (procedureType
								.equals(ProcedureType.OPEN_FOR_VALIDATION)) {
							super
							.setScalarProperty(serverTarget,
									PropertyType.USE_CASE,
									PropertyType.ADMIN_SERVER_START.value());
						} else if (procedureType
								.equals(ProcedureType.REVERT_TO_STANDBY)) {
							super
							.setScalarProperty(serverTarget,
									PropertyType.USE_CASE,
								PropertyType.ADMIN_SERVER_STOP.value());
						}
				
						super.setScalarProperty(serverTarget,
								PropertyType.TIMEOUT,
								PropertyType.TIMEOUT_ADMIN_SERVER.value());
					}
					/**
					 * if the server is not of type admin server the server is
					 * of type managed server so set the appropriate
					 * targetproperties
					 */
					else
					{
						super.setScalarProperty(serverTarget,
								PropertyType.COMPONENT,
								PropertyType.MANAGED_SERVER.value());
						if (procedureType.equals(ProcedureType.START_SITE))
						{
							super.setScalarProperty(serverTarget,
										PropertyType.USE_CASE,
										PropertyType.MANAGED_SERVER_START
												.value());

						} else if (procedureType.equals(ProcedureType.STOP_SITE))
						{
							super
									.setScalarProperty(
											serverTarget,
											PropertyType.USE_CASE,
											PropertyType.MANAGED_SERVER_STOP
													.value());
						} 
							
						else if ((procedureType.equals(ProcedureType.SWITCHOVER_SITE))
								|| (procedureType.equals(ProcedureType.FAILOVER_SITE)))
						{
							if (siteType.equals(SiteType.PRIMARY))
							{
								super
										.setScalarProperty(
												serverTarget,
												PropertyType.USE_CASE,
												PropertyType.MANAGED_SERVER_STOP
														.value());
						
							} else if (siteType.equals(SiteType.STANDBY))
							{
								super
										.setScalarProperty(
												serverTarget,
												PropertyType.USE_CASE,
												PropertyType.MANAGED_SERVER_START
														.value());
							}
						} else if (procedureType
								.equals(ProcedureType.OPEN_FOR_VALIDATION)) {
							super
							.setScalarProperty(serverTarget,
									PropertyType.USE_CASE,
									PropertyType.MANAGED_SERVER_START.value());
						} else if (procedureType
								.equals(ProcedureType.REVERT_TO_STANDBY)) {
							super.setScalarProperty(serverTarget,
									PropertyType.USE_CASE,
									PropertyType.MANAGED_SERVER_STOP.value());
						}
						super
								.setScalarProperty(serverTarget,
										PropertyType.TIMEOUT,
										PropertyType.TIMEOUT_MANAGED_SERVER
												.value());
					}
                    //Adding the host target type properties
					host = server.getTargetHost();
					// Host name is captured before the credential lookup replaces the host object,
					// and is reused both as the target name and as the node manager host.
					hostName = host.getName();
					// get host credentials using site name, host and credential type
					// HostNormal
					host = getHostWithCredential(siteName, host,
							CredentialType.HOSTNORMAL);
					// getHostWithCredential is expected to return a host carrying a HOSTNORMAL
					// credential; the guid is read without a null check.
					credGuid = host.getCredential().getCredentialGuid();

					server.setTargetHost(host);

					// get host credentials
					ref = CredentialUtil.getCredentialReference(credGuid);

					// set the name and type of the target, specifically for
					// host type in target
					serverTarget.setName(hostName);
					
					serverTarget.setType("host");
					
					// set the credentials target property within server target
					super.setHostCredential(serverTarget, credUsage, ref);

					// add nodemanager credentials
					nodeManager = server.getTargetNodeManager();

					super.setScalarProperty(serverTarget,
							PropertyType.NM_HOST, hostName);

					// get Nodemanager credentials
					nodeManager = getNodeManagerWithCredential(siteName,
							nodeManager, CredentialType.NODEMANAGER, hostName);

					server.setTargetNodeManager(nodeManager);

					addNodeManagerCredential(serverTarget, server);

					addAdminCredential(serverTarget, server);

					serverTargetList.add(serverTarget);
				}
			}
		}
	}

	/**
	 * adds nodemanager credentials to the servertarget
	 * @param serverTarget
	 * @param server
	 * @throws ConfigurationException
	 */
	private void addNodeManagerCredential(Target serverTarget, WLSServer server)
			throws ConfigurationException
	{
		String nodeManagerUser = null;
		String nodeManagerPwd = null;
		Credential nodeManagerCredential = null;

		// Only the guid of the node manager credential is taken from the server; the full
		// credential, user and password included, is fetched again by guid below.
		nodeManagerCredential = server.getTargetNodeManager().getCredential();

		if (nodeManagerCredential != null)
		{

			nodeManagerCredential = CredentialUtil
					.getCredential(nodeManagerCredential.getCredentialGuid());

			if (nodeManagerCredential.getUserName() != null
					&& nodeManagerCredential.getPassword() != null)
			{
				// read the nodemanager user and password
				nodeManagerUser = nodeManagerCredential.getUserNameStr();
				nodeManagerPwd = nodeManagerCredential.getPasswordStr();

				super.setScalarProperty(serverTarget, PropertyType.NM_USER,
						nodeManagerUser);
				super.setScalarProperty(serverTarget, PropertyType.NM_PW,
						nodeManagerPwd);
				super.setScalarProperty(serverTarget, PropertyType.NM_CREDENTIAL_GUID,
						nodeManagerCredential.getCredentialGuid());

			} else
			{
				// Both user and password must be present; a credential with either one missing
				// aborts population of the whole procedure.
				throw new ConfigurationException(
						"Error: null user or password for "
								+ server.getTargetNodeManager()
										.getDisplayName()
								+ " running on host: "
								+ server.getTargetNodeManager()
										.getTargetHostName());
			}

		} else
		{
			throw new ConfigurationException("Error: No credential found for  "
					+ server.getTargetNodeManager().getDisplayName()
					+ " running on host: "
					+ server.getTargetNodeManager().getTargetHostName());
		}
	}
	/**
	 * Adds the admin server credentials to the server target
	 * @param serverTarget
	 * @param server
	 * @throws ConfigurationException
	 */

	private void addAdminCredential(Target serverTarget, WLSServer server)
			throws ConfigurationException
	{

		String adminUser = null;
		String adminPwd = null;
		String targetGuid = null;
		SiteMemberDAO siteMemberDAO = new SiteMemberDAO();
		Credential adminCredential = null;
		WLSServer adminServer = null;
		int port = 0;
		String adminHostName = null;
		boolean isAdminServer = server.isAdminServer();
		// The guid is the key used both for the admin credential lookup and for finding a managed
		// server's admin server in the mapper.
		targetGuid = server.getTargetGuid();
		if (isAdminServer)
		{
			// if the server is Admin server

			try
			{
				// fetch the credential properties of adminServer
				adminCredential = siteMemberDAO
						.getTargetCredential(siteName, server.getName(),
								"weblogic_j2eeserver", targetGuid,
								CredentialType.WLSADMIN);

				// store the credentials for adminServer in server object
				server.setAdminCred(adminCredential);
				// get the admin server from server object
				adminServer = server;
				// get the adminport of the adminserver
				port = adminServer.getAdminPort();
				adminHostName = adminServer.getListenAddress();
				// set the adminPort and adminHost of the server target
				super.setScalarProperty(serverTarget,
						PropertyType.ADMIN_PORT, Integer.toString(port));
				super.setScalarProperty(serverTarget,
						PropertyType.ADMIN_HOST, adminHostName);
				super.setScalarProperty(serverTarget,
						PropertyType.SERVER_TYPE,
						"AdminServer");
			}

			catch (DataAccessException e)
			{
				// Data access failures are wrapped so callers only deal with
				// ConfigurationException.
				throw new ConfigurationException(e);
			}

		} else
		{
			// if the server is ManagedServer

			// look up the admin server of this managed server in the mapper
			adminServer = managedServer2AdminMapper.get(targetGuid);
			// get the admin port of the admin server
			port = adminServer.getAdminPort();
			adminHostName = adminServer.getListenAddress();

			if ((adminServer == null) || (null == adminHostName))
			{
				throw new ConfigurationException(
						"AdminServer not set for ManagedServer targetGuid: "
								+ targetGuid);
			}
			// get the admin credentials which was stored in server object
			adminCredential = adminServer.getAdminCred();
			// set the adminPort and adminHost for each server target
			super.setScalarProperty(serverTarget,
					PropertyType.ADMIN_PORT, Integer.toString(port));
			super.setScalarProperty(serverTarget,
					PropertyType.ADMIN_HOST, adminHostName);
			super.setScalarProperty(serverTarget,
					PropertyType.SERVER_TYPE,
					"ManagedServer");
		}

		if (adminCredential != null)
		{
			// The stored credential is only used for its guid; user and password are re-read from
			// the credential store through that guid.
			adminCredential = CredentialUtil.getCredential(adminCredential
					.getCredentialGuid());
			adminUser = adminCredential.getUserNameStr();
			adminPwd = adminCredential.getPasswordStr();

			super.setScalarProperty(serverTarget,
					PropertyType.ADMIN_USER, adminUser);

			super
					.setScalarProperty(serverTarget,
							PropertyType.ADMIN_PW, adminPwd);
			
			super
			.setScalarProperty(serverTarget,
					PropertyType.WLSADMIN_CREDENTIAL_GUID,
					adminCredential.getCredentialGuid());
			
		} else
		{
			// Raised when the admin server of a domain has no WLSADMIN credential; for a managed
			// server this names its admin server.
			throw new ConfigurationException(
					"Error: No credential found for  "
							+ adminServer.getName() + " running on host: "
							+ adminServer.getTargetHostName());
		}

	}

	/**
	 * Method to separate the admin servers and the managed servers into
	 * adminServerList and managedServerList
	 * 
	 * @param weblogicServerList
	 */
	private void distributeWeblogicServer(List<WLSServer> weblogicServerList)
	{
		// Servers are split purely on isAdminServer; order within each list follows the domain's
		// server order.
		for (WLSServer wlsServer : weblogicServerList)
		{
			if (wlsServer.isAdminServer())
			{
				adminServerList.add(wlsServer);
			} else
			{
				managedServerList.add(wlsServer);
			}
		}
	}

	/**
	 * maps each managed server guid to a copy of the admin server of its
	 * domain
	 * 
	 * @param wlsDomainList
	 */
	private void setAdminServer(List<WLSDomain> wlsDomainList)
	{

		int adminPort = 0;
		Host adminHost = null;
		Credential adminCred = null;
		String listenAddress = null;
		String targetGuid = null;
		String name = null;

		for (WLSDomain domain : wlsDomainList)
		{
			// A fresh copy per domain; if a domain has no admin server its managed servers map to
			// a copy whose listen address is unset, which addAdminCredential rejects. With several
			// admin servers in one domain the last one wins.
			WLSServer adminServer = new WLSServer();

			List<WLSServer> serverList = domain.getWlsServerList();

			for (WLSServer server : serverList)
			{
				targetGuid = server.getTargetGuid();

				if (server.isAdminServer())
				{
					adminPort = server.getAdminPort();

					adminHost = server.getTargetHost();
					adminCred = server.getAdminCred();
					listenAddress = server.getListenAddress();
					name = server.getName();

					adminServer.setName(name);
					adminServer.setAdminPort(adminPort);
					adminServer.setTargetGuid(targetGuid);
					adminServer.setTargetHost(adminHost);
					adminServer.setAdminCred(adminCred);
					adminServer.setListenAddress(listenAddress);
					adminServer.setDomainHome(server.getDomainHome());
					adminServer.setMwHome(server.getMwHome());
					adminServer.setWlsHome(server.getWlsHome());
					adminServer.setOracleHome(server.getOracleHome());

				}
			}

			for (WLSServer server : serverList)
			{
				targetGuid = server.getTargetGuid();
				if (!server.isAdminServer())
				{
					// Every managed server guid across all domains of the site is mapped to the
					// admin copy of its own domain. Because this runs once per domain iteration,
					// the whole map is rebuilt each time, and the admin copies are refreshed with
					// credentials stored so far.
					managedServer2AdminMapper.put(targetGuid, adminServer);
				}
			}
		}
	}

}
