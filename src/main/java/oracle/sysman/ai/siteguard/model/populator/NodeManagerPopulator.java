/*
 * Builds the node manager target list of a procedure configuration. addProcedureConfiguration
 * first walks every WebLogic domain of the site and takes one managed server per host. For each,
 * it either refreshes the node manager the site already has for that host and domain home, or
 * appends a new one to the site's own node manager list. addTargets then turns every node manager
 * in that list into a host target with homes, domain, use case, and both host and node manager
 * credentials. Site name, site type and procedure type are kept in fields by
 * addProcedureConfiguration and read by addTargets and its helpers, so the calls must come in that
 * order.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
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
 * This class populates the node manager targets of a site's
 * procedure configuration.
 *
 * A node manager target is added for each host that runs a
 * managed server of this site, in addition to the node managers
 * already known to the site.
 *
 */
public class NodeManagerPopulator extends BasePopulator
{
	private static Logger LOGGER = Logger.getLogger(NodeManagerPopulator.class);

	/**
	 * Written by addProcedureConfiguration; siteName selects credentials in getHostWithCredential
	 * and getNodeManagerWithCredential.
	 */
	private String  siteName  = null;
	private SiteType siteType = null;
	private ProcedureType procedureType = null;

	public NodeManagerPopulator(Connection repositoryConnection)
		throws ConfigurationException
	{
		super(repositoryConnection);
	}

	/**
	 * Returns procConfiguration as passed; its effects are on the site's node manager list and on
	 * the target list in the config data. procedureType is stored even when site is null, before
	 * the early return.
	 */
	public ProcedureConfiguration addProcedureConfiguration(Site site, ProcedureType procedureType,
		   	ProcedureConfiguration  procConfiguration)
		throws ConfigurationException
	{
		String            prefix        = null;
		ConfigData        configData    = null;
		List<NodeManager> nmList        = null;

		Host              host              = null;
		Collection<WLSServer> serverCollection   = null;
		WLSServer             server             = null;
		NodeManager           nm                 = null;
		String            wlsHome           = null;
		String            mwHome            = null;
		String            domainHome        = null;

		this.procedureType = procedureType;

		if (site == null)
		{
			return procConfiguration;
		}

		siteType = site.getSiteType();
		siteName = site.getSiteName();

		if (null == this.getPrefix()
			|| !this.getPrefix().equalsIgnoreCase(""))
		{
			prefix = ProcedureHelper.getTargetListPrefix(siteType);
			this.setPrefix(prefix);
		}

		if (procConfiguration != null)
		{
			configData = procConfiguration.getConfigData();
		}

		// This is the site's own list, so node managers appended below stay in the site after this
		// call and all become targets.
		nmList = site.getNodeManagerList();

		List<WLSDomain> wlsDomainList = site.getWlsDomainList();
        // Worked case: a domain with servers on hosts A, A and B yields two servers from
        // getAllManagedServers. If the site already knows a node manager for A and that server's
        // domain home, that node manager is updated. B gets a new node manager, so the list grows
        // by one.
        for (WLSDomain wlsDomain : wlsDomainList)
        {
			String parentDomainHome = wlsDomain.getDomainHome();
			String parentDomainName = StringUtil.getLastToken(wlsDomain.getName());

			serverCollection = getAllManagedServers(wlsDomain);

			for (Iterator serverIter = serverCollection.iterator(); serverIter.hasNext();)
			{
				server = (WLSServer)serverIter.next();

				host          = server.getTargetHost();
				domainHome    = server.getDomainHome();
				// The lookup uses the server's domain home, but a new node manager below takes the
				// domain home and name of the domain being walked.
				NodeManager existingNodeManager = site.getNodeManager(host.getName(),  domainHome);
				wlsHome       = server.getWlsHome();
				mwHome        = server.getMwHome();
				if(existingNodeManager != null)
				{
					// An existing node manager only gets its host and WebLogic home refreshed; its
					// other settings, such as domain and credential, are kept.
					existingNodeManager.setTargetHost(host);
					existingNodeManager.setWlsHome(wlsHome);
				}
				else
				{
					// New entries take the server's host name, WebLogic home and middleware home;
					// their node manager credential is looked up later, in addTargets.
					nm            = new NodeManager(0, host.getName(), wlsHome, mwHome, host);
					nm.setDomainHome(parentDomainHome);
					nm.setDomainName(parentDomainName);
					nmList.add(nm);
				}
			}
        }

		// TargetList for node manager is created here
		addTargets(TargetListType.NODE_MANAGER,
				PropertyType.NODE_MANAGER_CRED,
				nmList,
				site.getSiteId(),
				configData);

		return procConfiguration;
	}

	/**
	 * Does nothing when getTargetList gives no list for targetListType; otherwise it adds one host
	 * target per node manager, in list order.
	 */
	protected void addTargets(TargetListType targetListType,
	               PropertyType credentialUsage,
				   List<NodeManager> targets,
				   long siteId,
				   ConfigData configData)
	throws ConfigurationException
	{
		TargetList          nmTargetList           = getTargetList(configData, targetListType);
		Target              nmTarget               = null;

		String              wlsHome                = null;
		String              wlsVersion             = null;
		String              mwHome                 = null;
		String              hostname               = null;
		Host                host                   = null;
		String              credentialGuid         = null;
		String              address                = null;
		int                 port                   = 0;
		String              parentDomainHome          = null;
		String              parentDomainName          = null;
		String              oracleHome             = null;

		EMCredentialReference    credentialReference    = null;

		if (nmTargetList != null)
		{
			for(NodeManager nodeManager : targets)
			{
				nmTarget = nmTargetList.createTarget();

				port                  = nodeManager.getPort();
				wlsHome               = nodeManager.getWlsHome();
				wlsVersion            = nodeManager.getWlsVersion();
				mwHome                = nodeManager.getMwHome();
				address               = nodeManager.getAddress();
				host                  = nodeManager.getTargetHost();
				parentDomainHome         = nodeManager.getDomainHome();
				parentDomainName         = nodeManager.getDomainName();
				hostname              = host.getName();
				oracleHome             = nodeManager.getOracleHome();

				// The host is swapped for one carrying its normal host credential and written back
				// to the node manager, so the site model keeps the credentialed host.
				host = getHostWithCredential(siteName, host, CredentialType.HOSTNORMAL);
				credentialGuid        = host.getCredential().getCredentialGuid();

				nodeManager.setTargetHost(host);

				credentialReference   = CredentialUtil.getCredentialReference(credentialGuid);
				nmTarget.setName(hostname);
				nmTarget.setType("host");

				setHostCredential(nmTarget,
						credentialUsage,
						credentialReference);

				setScalarProperty(nmTarget,
						PropertyType.SITE_ID,
						Long.toString(siteId));
				setScalarProperty(nmTarget, PropertyType.WLS_HOME, wlsHome);
				setScalarProperty(nmTarget, PropertyType.WLS_VERSION, wlsVersion);
				setScalarProperty(nmTarget, PropertyType.MW_HOME, mwHome);
				setScalarProperty(nmTarget, PropertyType.ERROR_MODE,
						getDefaultErrorMode(procedureType, siteType).value());
				setScalarProperty(nmTarget, PropertyType.ENABLED,
						getDefaultRunMode(procedureType, siteType));
				setScalarProperty(nmTarget, PropertyType.CONFIRMED,
						Boolean.toString(false));
				// NM_HOST takes the node manager's listen address, while the target's name and
				// TARGET_NAME use the host name.
				setScalarProperty(nmTarget, PropertyType.NM_HOST,
						address);
				// START_SITE and OPEN_FOR_VALIDATION give NM_START, and STOP_SITE and
				// REVERT_TO_STANDBY give NM_STOP. Switchover or failover give NM_STOP on a PRIMARY
				// site and NM_START on a STANDBY site. Any other case leaves USE_CASE unset; for
				// example, SWITCHOVER_SITE on a PRIMARY site stops the node manager.
				if(procedureType.equals(ProcedureType.START_SITE))
				{
					setScalarProperty(nmTarget, PropertyType.USE_CASE, PropertyType.NM_START.value() );
				}
				else if(procedureType.equals(ProcedureType.STOP_SITE))
				{
					setScalarProperty(nmTarget, PropertyType.USE_CASE, PropertyType.NM_STOP.value() );
				}
				else if(procedureType.equals(ProcedureType.SWITCHOVER_SITE) ||
						procedureType.equals(ProcedureType.FAILOVER_SITE))
				{
					if(siteType.equals(SiteType.PRIMARY))
						setScalarProperty(nmTarget, PropertyType.USE_CASE, PropertyType.NM_STOP.value() );
					else if(siteType.equals(SiteType.STANDBY))
						setScalarProperty(nmTarget, PropertyType.USE_CASE, PropertyType.NM_START.value() );
				}
				else if(procedureType.equals(ProcedureType.OPEN_FOR_VALIDATION))
				{
					setScalarProperty(nmTarget, PropertyType.USE_CASE, PropertyType.NM_START.value() );
				}
				else if(procedureType.equals(ProcedureType.REVERT_TO_STANDBY))
				{
					setScalarProperty(nmTarget, PropertyType.USE_CASE, PropertyType.NM_STOP.value() );
				}
				setScalarProperty(nmTarget, PropertyType.EXECUTION_GROUP, PropertyType.EXECUTION_GROUP_DEFAULT.value());
				setScalarProperty(nmTarget, PropertyType.TIMEOUT, PropertyType.TIMEOUT_NODE_MANAGER.value());
				setScalarProperty(nmTarget, PropertyType.DOMAIN_DIR, parentDomainHome);
				setScalarProperty(nmTarget, PropertyType.DOMAIN_NAME, parentDomainName);
				setScalarProperty(nmTarget, PropertyType.TARGET_NAME,
						hostname);

				setScalarProperty(nmTarget, PropertyType.ORACLE_HOME, oracleHome);

				// The node manager credential is resolved after every other property is set.
				// addNodeManagerCredential throws when it is missing, so this method never adds a
				// target without a node manager user and password.
				nodeManager = getNodeManagerWithCredential(siteName, nodeManager,
						CredentialType.NODEMANAGER, hostname);
				addNodeManagerCredential(nmTarget, nodeManager);

				nmTargetList.add(nmTarget);
			}
		}
	}

	/**
	 * Reloads the node manager's credential by GUID to get its user name and password, and copies
	 * them, with the GUID, into the target. Throws ConfigurationException naming the node manager
	 * and its host when no credential is set, or when the reloaded credential lacks a user name or
	 * password.
	 */
	private void addNodeManagerCredential(Target nmTarget, NodeManager nodeManager)
	throws ConfigurationException
	{
		String       nodeManagerUser      = null;
		String       nodeManagerPassword  = null;
		Credential   nodeManagerCredential = null;

		nodeManagerCredential = nodeManager.getCredential();

		if(nodeManagerCredential != null)
		{
			nodeManagerCredential =
					CredentialUtil.getCredential(nodeManagerCredential.getCredentialGuid());
			if ((nodeManagerCredential.getUserName() == null) || (nodeManagerCredential.getPassword() == null))
			{
				throw new ConfigurationException("Error: null user or password for " +
						nodeManager.getDisplayName() + " running on host: "
						+ nodeManager.getTargetHostName());
			}
			nodeManagerUser = nodeManagerCredential.getUserNameStr();
			nodeManagerPassword = nodeManagerCredential.getPasswordStr();

			setScalarProperty(nmTarget, PropertyType.NM_USER, nodeManagerUser);
			setScalarProperty(nmTarget, PropertyType.NM_PW,  nodeManagerPassword);
			setScalarProperty(nmTarget, PropertyType.NM_CREDENTIAL_GUID,
					nodeManagerCredential.getCredentialGuid());
		}
		else
		{
			throw new ConfigurationException("Error: No credential found for  "
						+ nodeManager.getDisplayName() + " running on host: "
						+ nodeManager.getTargetHostName());
		}
	}

	// One server per host, so each host gets a single node manager entry
	private Collection<WLSServer> getAllManagedServers(WLSDomain domain)
	{
		// Keyed by host name, so a later server on the same host overwrites an earlier one and
		// only the last listed server per host is kept. A Hashtable rejects a null key, so a
		// server without a host name raises NullPointerException. The returned values come in no
		// defined order.
		Hashtable<String, WLSServer> uniqueHostMap = new Hashtable<String, WLSServer>();
		List<WLSServer> serverList = null;
		String hostname = null;

		serverList = domain.getWlsServerList();

		for (WLSServer server : serverList)
		{
			hostname = server.getTargetHostName();
			uniqueHostMap.put(hostname, server);
		}

		return uniqueHostMap.values();
	}

}
