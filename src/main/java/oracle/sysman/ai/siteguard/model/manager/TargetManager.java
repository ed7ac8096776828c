/*
 * Builds in-memory Site models from the target hierarchy held by the emSDK target-access manager,
 * and answers questions about the targets, hosts and auxiliary hosts of a site. getSite resolves a
 * named root target and hands it to addTargets. addTargets walks the members recursively and sorts
 * each one by type into the Site's lists of RAC databases, single databases, WebLogic domains and
 * servers, CAM components, node managers, Oracle instances and hosts. getSite then appends the
 * stored aux hosts and the site id, and caches the Site in CacheManager by site name. Query
 * methods build on getSiteByTargetName and so reuse that cache. The reloadDynamicProperties
 * overloads ask agents to recompute database target properties, then clear both the SDK target
 * cache and the site cache.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.ai.siteguard.model.dao.SiteAuxHostDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteSystemDAO;
import oracle.sysman.ai.siteguard.model.dao.TargetDAO;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.targets.CAMComponent;
import oracle.sysman.ai.siteguard.pojo.targets.Component;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.NodeManager;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.OracleInstance;
import oracle.sysman.ai.siteguard.pojo.targets.RACDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.ai.siteguard.pojo.targets.Target;
import oracle.sysman.ai.siteguard.pojo.targets.WLSDomain;
import oracle.sysman.ai.siteguard.pojo.targets.WLSServer;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Target Manager.
 * <p>
 * This has provisions for Site, target attributes, target types, target guids.
 * </p>
 * 
 */
public class TargetManager
{
	private static Logger LOGGER = Logger.getLogger(TargetManager.class);
	/**
	 * Set once by the constructor and passed to every SDK target lookup and every TargetHelper
	 * GUID lookup; the DAO objects are created per call with no arguments, so they do not receive
	 * it from here.
	 */
	private Connection    connection = null;
	/**
	 * Type of a database-system target; addTargets marks the Site as having a database system when
	 * it meets one, then recurses into its members like any other container.
	 */
	private static final String ORACLE_DATABASE_SYSTEM_TARGET_TYPE = "oracle_dbsys";
	
	/**
	 * System target types listed as supported. The static block below fills this list once at
	 * class load; the list is public, so other classes read it directly.
	 */
	public static final List<String> SUPPORTED_SYSTEM_TYPES = new ArrayList<>();
	/**
	 * Target types whose properties reloadDynamicProperties(List) asks each agent to recompute,
	 * covering single-instance and RAC databases.
	 */
	private static final List<String> SUPPORTED_DATABASE_TARGET_TYPES = new ArrayList<>();
	
	static
	{
		SUPPORTED_SYSTEM_TYPES.add("generic_system");
		SUPPORTED_SYSTEM_TYPES.add("fusion_apps_instance");
		
		SUPPORTED_DATABASE_TARGET_TYPES.add("oracle_database");
		SUPPORTED_DATABASE_TARGET_TYPES.add("rac_database");
	}
	
	/**
	 * Constructor.
	 * 
	 * @param connection
	 *            Database connection.
	 */
	public TargetManager(Connection connection)
	{
		// Kept for the lifetime of this manager; a null connection is stored as given and only
		// surfaces when an SDK or GUID lookup uses it.
		this.connection = connection;
	}
	
	/**
	 * Retrieve the Site Object corresponding to the given site name.
	 * 
	 * @param targetName
	 *            Site name.
	 * @return
	 *         Site Object of the correspondent target name.
	 * @throws TargetException 
	 *             Throws target exception
	 */
	public Site getSite(String targetName, String targetType) throws Exception
	{
		// The entering and exiting traces used throughout this class are built only when FINER
		// logging is enabled, so the argument arrays cost nothing otherwise.
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getSite", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		, targetName
		    		, targetType});
		}
		
		// The cache is keyed by site name only, so a second call with the same name returns the
		// cached Site whatever targetType is. The SDK is not queried again until CacheManager is
		// cleared, which reloadDynamicProperties(List) does.
		Site site = this.lookupSite(targetName);
		if (site != null)
		{
			return (site);
		}
		
		// A fresh Site that addTargets and addAuxHosts below fill in place before it is cached.
		site = new Site();
		TargetInstance systemTarget = null;

		try
		{
			final oracle.sysman.emSDK.tgt.targetaccess.TargetManager manager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
					.getInstance();
			// Fetches the root target instance over the shared connection. A TargetException is
			// logged and rethrown, so the caller sees the failure and nothing is cached.
			systemTarget = manager.getTargetInstance(targetName, targetType, this.connection);
		}
		catch (TargetException te)
		{
            te.printStackTrace();
            LOGGER.severe("Unable to find target : " + targetName, te);
            throw te;
		}
		
		// Recursively walks the root's members into the Site. It must run before addAuxHosts,
		// because addAuxHosts appends only hosts that this walk has not already collected.
		this.addTargets(site, systemTarget);
		
		this.addAuxHosts(site, systemTarget);
		
		// Set after the walk, which also sets the name when the root is a *_system type; the
		// requested name is the one kept.
		site.setSiteName(targetName);
				
		SiteDAO siteDao = new SiteDAO();
		// The site id comes from SiteDAO, looked up by the system name rather than by GUID.
		site.setSiteId(siteDao.geSiteIdBySystemName(targetName));
		
		// Only a fully built Site reaches the cache; an exception in any earlier step leaves the
		// cache untouched.
		this.addSiteToCache(site);
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getSite");
		}
		
		return (site);
	}

	/**
	 * Appends Aux host names to the site targets
	 * @param site Site to include the Aux hosts
	 */
	private void addAuxHosts(final Site site, final TargetInstance targetInstance) throws Exception
	{		
		// get guid for the system/cluster/domain type
		final String systemGuid = TargetHelper.getTargetGUID(targetInstance.getName()
				, targetInstance.getType()
				, this.connection);
		
		// The root target's GUID, resolved just above through TargetHelper, is the key for the
		// stored aux-host rows; the DAO returns the host names held for that GUID.
		final SiteAuxHostDAO siteAuxHostDAO = new SiteAuxHostDAO();	
		
		// get list of aux hosts
		final List<String> hosts = siteAuxHostDAO.getAuxHosts(systemGuid);
		
		// append to host target list if they are not part of it and check should not get repeated targets.
		final ArrayList<String> hostTargets = site.getHostTargetList();
		
		// Aux hosts are merged into the Site's host list without duplicates. For example, member
		// hosts [h1, h2] and aux hosts [h2, h3] give [h1, h2, h3].
		for(final String host:hosts)
		{
			if(!hostTargets.contains(host))
			{
				hostTargets.add(host);
			}
		}		
	}
	


	/**
	 * Tags the components of a fusion site with the farm they belong to (IDM, BI, OSN, WebChat) by
	 * comparing them with a Site built for each associated farm.
	 */
	public void updateFarmType(final Site site, final String fusionInstanceName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "updateFarmType", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		// The type comes from TargetDAO by name; only a fusion_apps_instance has associated farms,
		// and any other type returns before any farm lookup.
		final String targetType = this.getTargetType(fusionInstanceName);
		
		if(!targetType.equalsIgnoreCase("fusion_apps_instance"))
		{
			return;
		}
		
		final SiteMemberDAO siteMemberDAO = new SiteMemberDAO();
		// Each associated farm name comes from SiteMemberDAO. getFarm returns null for a null
		// name, and updateAppType then returns at once, so a missing farm is skipped.
		final String idmFarmName = siteMemberDAO.getAssociatedIDMFarm(fusionInstanceName);
		final Site idmFarm = this.getFarm(idmFarmName);
		// The farms are applied in a fixed order: IDM, BI, OSN, then WebChat. A component that
		// matches more than one farm keeps the last type applied; for example, a domain found in
		// both the BI and OSN farms ends as OSN.
		this.updateAppType(site, idmFarm, "IDM");

		final String biFarmName = siteMemberDAO.getAssociatedBIFarm(fusionInstanceName);
		final Site biFarm = this.getFarm(biFarmName);
		this.updateAppType(site, biFarm, "BI");

		final String osnFarmName = siteMemberDAO.getAssociatedOSNFarm(fusionInstanceName);
		final Site osnFarm = this.getFarm(osnFarmName);
		this.updateAppType(site, osnFarm, "OSN");

		final String webchatFarmName = siteMemberDAO.getAssociatedWebChatFarm(fusionInstanceName);
		final Site webchatFarm = this.getFarm(webchatFarmName);
		this.updateAppType(site, webchatFarm, "WebChat");

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "updateFarmType");
		}
	}

	/**
	 * Matches the fusion site's components against one farm Site and stamps each match with
	 * appType. Domains match by name, and their servers are stamped too; Oracle instances match by
	 * instance home, and node managers match by WebLogic home. The nested loops compare every
	 * pair, so the cost is the product of the two list sizes.
	 */
	private void updateAppType(final Site fusionSite, final Site appFarm, final String appType)
	{
		if (appFarm == null)
		{
			return;
		}

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "updateAppType", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}

		for (final WLSDomain domain : fusionSite.getWlsDomainList())
		{
			for (final WLSDomain appDomain : appFarm.getWlsDomainList())
			{
				if (domain.getName().equals(appDomain.getName()))
				{
					domain.setFarmType(appType);
					final List<WLSServer> servers = domain.getWlsServerList();
					// A matched domain with no servers keeps only its own farm type; continue
					// moves on to the next farm domain.
					if (servers == null || servers.isEmpty())
					{
						continue;
					}
					for (WLSServer server : servers)
					{
						server.setFarmType(appType);
					}
				}
			}
		}

		for (final OracleInstance oracleInstance : fusionSite.getOracleInstanceList())
		{
			for (final OracleInstance appOracleInstance : appFarm.getOracleInstanceList())
			{
				// A null instance home on either side never matches, so unnamed instances are
				// never stamped.
				if ((oracleInstance.getInstanceHome() != null) && (appOracleInstance.getInstanceHome() != null)
						&& oracleInstance.getInstanceHome().equals(appOracleInstance.getInstanceHome()))
				{
					oracleInstance.setFarmType(appType);
				}
			}
		}

		for (final NodeManager nodeManager : fusionSite.getNodeManagerList())
		{
			for (final NodeManager idmNodeManager : appFarm.getNodeManagerList())
			{
				// As with instances, a null WebLogic home on either side is treated as no match.
				if ((nodeManager.getWlsHome() != null) && (idmNodeManager.getWlsHome() != null)
						&& nodeManager.getWlsHome().equals(idmNodeManager.getWlsHome()))
				{
					nodeManager.setFarmType(appType);
				}
			}
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "updateAppType");
		}
	}
	
	/**
	 * Builds a throwaway Site for one oracle_ias_farm target. The Site is not cached and carries
	 * no aux hosts or site id.
	 */
	private Site getFarm(final String farmName) throws Exception
	{
		LOGGER.info("IdmFarm : " + farmName);
		if (farmName == null)
		{
			return (null);
		}
		
		final Site idmSite = new Site();
		final oracle.sysman.emSDK.tgt.targetaccess.TargetManager manager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
				.getInstance();

		// The farm type is fixed here. A TargetException from the SDK propagates through
		// updateFarmType to its caller.
		final TargetInstance idmInstance = manager.getTargetInstance(farmName, "oracle_ias_farm", this.connection);
		this.addTargets(idmSite, idmInstance);

		// Replaces the node managers collected by addTargets with one per host, derived from the
		// farm's servers. updateAppType then compares the fusion node managers against the
		// WebLogic homes of those servers.
		this.updateNodeManagers(idmSite);
		LOGGER.info("IdmSite : " + idmSite);
		
		return (idmSite);
	}

	/**
	 * Retrieve the Site Object corresponding to the given list of site name.
	 * 
	 * @param systemTargetList
	 *            List of Site Name.
	 * @return
	 *         Site Object of the correspondent target name.
	 * @throws TargetException 
	 */
	public Site getSite(final List<Target> systemTargetList) throws Exception
	{
		      // site starts empty and is replaced by whatever appendSiteInfo returns for each
		      // member site. A null or empty list therefore returns the empty Site.
		      Site   site      = new Site();
		      Site   newSite   = null;
		      
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getSite(List<Target>)", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		if (systemTargetList != null)
		{
		    for (Target systemTarget : systemTargetList)
		    {
		    	// Each member goes through getSite(Target), so cached Sites are reused, and a null
		    	// entry yields null, which is passed on to appendSiteInfo.
		    	newSite = this.getSite(systemTarget);
		    	site = site.appendSiteInfo(newSite);
		    }
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getSite(List<Target>)");
		}
		
		return (site);
	}

	/**
	 * Retrieve the Site Object corresponding to the given target.
	 * 
	 * @param target
	 *            Target.
	 * @return
	 *         Site Object of the correspondent target name.
	 * @throws Exception 
	 *             Throws a generic Exception
	 */
	public Site getSite(final Target target) throws Exception
	{
		String targetGuid = null;

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getSite(Target)", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		// A null target returns null before any lookup. Otherwise the call delegates with the
		// target's own name and type, so the name-keyed cache applies.
		if (target == null)
		{
			return (null);
		}

		return (this.getSite(target.getName(), target.getType()));	
	}

	/**
	 * Retrieve the Site Object corresponding of the given target name.
	 * 
	 * @param targetName
	 *            Target name.
	 * @return
	 *         Site Object of the correspondent target name.
	 * @throws TargetException 
	 *             Throws a target exception
	 */
	public Site getSiteByTargetName(String targetName) throws Exception
	{
		Site site = new Site();
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getSiteByTargetName(String)", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		try
		{
			// Always looks up the target as generic_system. Because the cache is keyed by name, a
			// Site already cached under another type is returned unchanged.
			site = this.getSite(targetName, "generic_system");
		}
		catch (TargetException te)
		{
            // Both catch branches log and rethrow the original exception. TargetException is
            // caught first only so that it keeps its own type when rethrown.
            te.printStackTrace();
            LOGGER.severe("Unable to find target with name : " + targetName, te);
            throw te;
		}
		catch (Exception e)
		{
            e.printStackTrace();
            LOGGER.severe("Unable to find target with name : " + targetName, e);
            throw e;
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getSiteByTargetName(String)");
		}
		
		return (site);
	}

	/**
	 * Rebuilds the site's node-manager list from its WebLogic servers, one per distinct host name.
	 * The WebLogic and middleware homes come from the first server seen on that host in domain
	 * order, and the new list replaces whatever list the Site held.
	 */
	public void updateNodeManagers(Site site)
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "updateNodeManagers", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		List<NodeManager> nodeManagerList = new ArrayList<NodeManager>();
		      List<WLSDomain>   wlsDomainList   = site.getWlsDomainList();
		// One node manager per host
		Set<String> nodeManagerHosts = new HashSet<String>();

		for (WLSDomain wlsDomain : wlsDomainList)
		{
			ArrayList<WLSServer> managedSeverList = wlsDomain.getWlsServerList();
			Iterator<WLSServer>  serverIter       = managedSeverList.iterator();
			
			while (serverIter.hasNext())
			{
				WLSServer server = serverIter.next();
				Host   host   = server.getTargetHost();
				
				// HashSet.add returns false for a host already seen. For example, servers on h1,
				// h2 and h1 give two node managers, for h1 and h2.
				if (!nodeManagerHosts.add(host.getName()))
				{
					continue;
				}
				
				String wlsHome = server.getWlsHome();
				String mwHome = server.getMwHome();
				// The first constructor argument is 0 and the host's name is passed alongside the
				// host object itself.
				NodeManager nm = new NodeManager(0, host.getName(), wlsHome,mwHome, host);
				nodeManagerList.add(nm);	
			} 
			       // while managed server ends
		}	// Domain ends
		
		// This replaces the list wholesale, so node managers that addTargets had created from CAM
		// components are dropped.
		site.setNodeManagerList(nodeManagerList);
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "updateNodeManagers");
		}
	}

	/**
	 * Add targets from the members of the target instance.
	 * 
	 * @param site
	 *            Site to add targets.
	 * @param targetInstance
	 *            Target instance to add.
	 * @throws TargetException 
	 *             Throws a target exception
	 */
	private void addTargets(final Site site, final TargetInstance targetInstance) throws Exception
	{
		// Get target attributes from targetInstance
		final oracle.sysman.emSDK.tgt.targetaccess.TargetManager manager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
				.getInstance();
		// Dispatches on the target type. Container types (any *_system, oracle_dbsys, composite,
		// oracle_ias_farm, oracle_bi_instance, and WebLogic and OHS clusters) recurse into their
		// members, while leaf types become model objects on the Site. Most leaf branches look the
		// object up on the Site first, so a target reached through two containers is added once.
		final String                 targetType           = targetInstance.getType();
		final String                 targetName           = targetInstance.getName();
		// This is the text before the last '/', used to group servers and OPMN components. For
		// example, "/Farm_x/base_domain/AdminServer" gives "/Farm_x/base_domain". A name with no
		// '/', or whose only '/' is the first character, gives an empty prefix.
		final String				 targetNamePrefix     = getTargetNamePrefix(targetName);
			  
		// Get OMS system target, which has all members(targets)
		// and add each one of them.
		if (targetType.indexOf("_system") > -1)
		{
			site.setSystemGuid(targetInstance.getGUID());
			site.setSiteName(targetName);
			
			// Members are expanded depth-first by calling addTargets again with the same Site.
			Collection<TargetInstance> systemMemberList = manager.getMembers(targetName, targetType, this.connection);

			for (TargetInstance systemMemberInstance : systemMemberList)
			{
				this.addTargets(site, systemMemberInstance);
			}
		}
		else if(targetType.equalsIgnoreCase(ORACLE_DATABASE_SYSTEM_TARGET_TYPE))
		{	
				// This flag is what ifDBSystemExist later reports for the site.
				site.setDatabaseSystemExist(true);
				
				final Collection<TargetInstance> databaseSystemMemberList = manager.getMembers(targetName,
						targetType, this.connection);

				for (TargetInstance dBSystemMemberInstance : databaseSystemMemberList)
				{
					this.addTargets(site, dBSystemMemberInstance);
				}
		}
		else if (targetType.equalsIgnoreCase("rac_database"))
		{
			// For each rac database configured, an instance of the RAC CLUSTER shall be stored in the OracleTarget
			RACDatabase racDatabase = site.getRACDatabase(targetName);

			// Lookup is by name, so a RAC database reached twice is built only once; the second
			// visit neither reads nor adds its members.
			if (null == racDatabase)
			{
				// Store rac Cluster Database and rac instances in RacDatabase object
				racDatabase = new RACDatabase();
				racDatabase.setName(targetName);
				
				// DataGuardStatus
				String dataGuardConfigStrForRac = targetInstance.getProperty("DataGuardStatus");
				boolean isDataGuardConfigured = false;
				// A missing or blank DataGuardStatus means Data Guard is not configured. The
				// cluster's status is copied onto every instance below, so all instances agree
				// with their cluster.
				if((null != dataGuardConfigStrForRac) && (!dataGuardConfigStrForRac.trim().equalsIgnoreCase("")))
				{
					racDatabase.setDataGuardConfigured(true);
					racDatabase.setDataguardStatus(dataGuardConfigStrForRac);
					isDataGuardConfigured = true;
				}
				else
				{
					racDatabase.setDataGuardConfigured(false);
					isDataGuardConfigured = false;
				}
				
				String version = targetInstance.getProperty("DBVersion");
				racDatabase.setVersion(version);
				
				final Collection<TargetInstance> racDatbaseTargetMemberList = manager.getMembers(targetName,
						targetType, this.connection);

				for (final TargetInstance racDatabaseMemberInstance : racDatbaseTargetMemberList)
				{
					final String memberTargetType = racDatabaseMemberInstance.getType();
					final String memberTargetName = racDatabaseMemberInstance.getName();

					// Only oracle_database members become RAC instances; other member types of the
					// cluster are ignored.
					if (memberTargetType.equalsIgnoreCase("oracle_database"))
					{
						final OracleDatabase oracleDatabase = new OracleDatabase();
						final String oracleHome = racDatabaseMemberInstance.getProperty("OracleHome");
						oracleDatabase.setOracleHome(oracleHome);
								
						oracleDatabase.setName(memberTargetName);
						oracleDatabase.setClusterDatabaseTargetName(targetName);
						// The database name is taken from the cluster target, while SID, port,
						// home, host, agent URL and version are taken from each member instance.
						oracleDatabase.setDbName(targetInstance.getProperty("DBName"));
						oracleDatabase.setIsRACDatabase(true);
						oracleDatabase.setSid(racDatabaseMemberInstance.getProperty("SID"));
						// Integer.parseInt throws NumberFormatException when Port is missing or
						// not numeric, and that ends the whole walk with an exception.
						oracleDatabase.setPort(Integer.parseInt(racDatabaseMemberInstance
								.getProperty("Port")));

						// The GUID is looked up by member name and type over the shared
						// connection.
						oracleDatabase.setTargetGuid(TargetHelper.getTargetGUID(memberTargetName,
								memberTargetType, this.connection));

						oracleDatabase.setTargetHostName(racDatabaseMemberInstance.getHost());
						oracleDatabase.setEmdURL(racDatabaseMemberInstance.getEmdUrl());

						String version1 = racDatabaseMemberInstance.getProperty("DBVersion");
						oracleDatabase.setVersion(version1);
						
						oracleDatabase.setDataGuardConfigured(isDataGuardConfigured);
						if(isDataGuardConfigured)
						{
							oracleDatabase.setDataguardStatus(dataGuardConfigStrForRac);
						}
						
						// Store the rac instance in RACDatabase objects
						racDatabase.getRacInstanceList().add(oracleDatabase);
					}
				}
				// Store the object in Site objects
				site.getRacDatabaseList().add(racDatabase);
			}
		}
		else if (targetType.equalsIgnoreCase("composite"))
		{
			// Add the members of the group recursively
			Collection<TargetInstance> groupMemberList = manager.getMembers(targetName, "composite", this.connection);

			// Groups are expanded recursively, so a group inside a group is flattened into the
			// same Site.
			for (TargetInstance groupMemberInstance : groupMemberList)
			{
				this.addTargets(site, groupMemberInstance);
			}
		}
		else if (targetType.equalsIgnoreCase("oracle_ias_farm"))
		{
			// Farm members are added directly; the farm itself leaves no object on the Site.
			Collection<TargetInstance> farmMemberList = manager.getMembers(targetName, "oracle_ias_farm", this.connection);

			for (TargetInstance farmMemberInstance : farmMemberList)
			{
				this.addTargets(site, farmMemberInstance);
			}
		}		
		else if (targetType.equalsIgnoreCase("weblogic_domain"))
		{
		    // A domain is registered under its full target name. Servers later find it under their
		    // own name prefix, so the two meet only when server names have the form "<domain
		    // target name>/<server>".
		    String domainHome = targetInstance.getProperty("DOMAIN_HOME");
		    WLSDomain wlsDomain = site.getWLSDomain(targetName);

		    final String mwHome = targetInstance.getProperty("MiddlewareHome");
		    
			if (null == wlsDomain)
			{
			    wlsDomain = new WLSDomain(targetName, domainHome,mwHome);
			    site.getWlsDomainList().add(wlsDomain);
			}
			
			// Add all members of a weblogic domain, that should be for example weblogic servers
			Collection<TargetInstance> domainMembers = manager.getMembers(targetName, "weblogic_domain", this.connection);
			
			for (TargetInstance domainMember : domainMembers)
			{
				String domainMemberType = domainMember.getType();
				// Only servers, WebLogic clusters, OHS components and OHS clusters are followed;
				// other member types of the domain are ignored.
				if ( domainMemberType.equalsIgnoreCase("weblogic_j2eeserver") || 
					 domainMemberType.equalsIgnoreCase("weblogic_cluster") ||
					 domainMemberType.equalsIgnoreCase("oracle_apache") ||
					 domainMemberType.equalsIgnoreCase("oracle_apache_cluster"))
				{
					this.addTargets(site, domainMember);
				}
			}
		}
		else if (targetType.equalsIgnoreCase("weblogic_cluster"))
		{
		      // Add all members of a weblogic cluster, only weblogic managed servers		      		      
		      Collection<TargetInstance> clusterMembers = manager.getMembers(targetName, "weblogic_cluster", this.connection);

		      for (TargetInstance clusterMember : clusterMembers)
		      {
			          String domainMemberType = clusterMember.getType();
			          // Only weblogic_j2eeserver members of a cluster are followed; the cluster
			          // itself adds nothing.
			          if (domainMemberType.equalsIgnoreCase("weblogic_j2eeserver"))
			          {
				              this.addTargets(site,clusterMember);
			      }
		      } 	// End of for
		}
		else if (targetType.equalsIgnoreCase("weblogic_j2eeserver"))
		{
		    String domainHome = targetInstance.getProperty("DOMAIN_HOME");
		   
		    // A server without DOMAIN_HOME is recorded in the site's skipped list with a reason
		    // and contributes nothing else, not even a node manager.
		    if(null == domainHome) {
		    	LOGGER.info("Domain Home for the Weblogic Server : "+targetName +" is Null, skipping this target");
		    	ArrayList<String> skippedTargetList = site.getSkippedTargetList();
		    	skippedTargetList.add(targetName+" is skipped because domain home is Null");
		    	return;
		    }
		    
		    // Servers are grouped into a domain keyed by their name prefix. If no weblogic_domain
		    // target created that domain, one is created here using this server's homes.
		    WLSDomain wlsDomain = site.getWLSDomain(targetNamePrefix);

		    String wlsHome = targetInstance.getProperty("WebLogicHome");
		    String mwHome  = targetInstance.getProperty("MiddlewareHome");
		    String wlsVersion = targetInstance.getProperty("version");
		    // Computed from the prefix by StringUtil.getLastToken and passed to addNodeManager as
		    // the domain name.
		    String domainName = StringUtil.getLastToken(targetNamePrefix);
		    
		    // Store wls domain in site objects
	    	if (null == wlsDomain)
	    	{
		    	wlsDomain = new WLSDomain(targetNamePrefix, domainHome,mwHome);
		    	
				site.getWlsDomainList().add(wlsDomain);
	    	}
	    	String oracleHome = targetInstance.getProperty("OracleHome");
	    	
	    	// A missing or blank OracleHome is replaced by a fixed marker string, so later code
	    	// always receives non-empty text.
	    	if(!StringUtil.hasText(oracleHome)){
	    		oracleHome = "ORACLE_HOME_IS_NULL_OR_EMPTY";
	    	}
	    	
	    	// A server already present in the domain is not rebuilt, but the node-manager check
	    	// below still runs.
	    	if (wlsDomain.getWLSServer(targetName) == null){
				WLSServer wlsServer = new WLSServer();
				
				wlsServer.setName(targetName);
				wlsServer.setDomainHome(domainHome);
				wlsServer.setTargetHostName(targetInstance.getHost());
				wlsServer.setWlsHome(wlsHome);
				wlsServer.setMwHome(mwHome);
				wlsServer.setWlsVersion(wlsVersion);	
				wlsServer.setOracleHome(oracleHome);
				wlsServer.setListenAddress(targetInstance.getProperty("ListenAddress"));
				// The isAdminServer property is dereferenced directly, so a target without it
				// throws NullPointerException. Only a server flagged YES gets an admin port,
				// parsed from ListenPort; other servers keep the WLSServer defaults.
				if (targetInstance.getProperty("isAdminServer").equalsIgnoreCase("YES"))
				{
			        wlsServer.setAdminPort(Integer.parseInt(targetInstance.getProperty("ListenPort")));
			        wlsServer.setAdminServer(true);
				}
				
				wlsServer.setTargetGuid(TargetHelper.getTargetGUID(targetName, targetType, this.connection));
				
			
				// Store domain members(weblogic servers) in wlsDomain objects
				wlsDomain.getWlsServerList().add(wlsServer);
			}
		
			// Add node manager host
			Host host = new Host();
			host.setName(targetInstance.getHost());
			
			// There is one node manager per host name and domain home. A second server of the same
			// domain on the same host reuses the first one.
			if (site.getNodeManager(host.getName(), domainHome) == null)
			{
				this.addNodeManager(host, domainHome, domainName, wlsHome, mwHome, 
						targetName, targetType, site,wlsVersion,oracleHome);
			} 
		}
		else if (targetType.equalsIgnoreCase("oracle_bi_instance"))
		{
		    Collection<TargetInstance> farmMemberList = manager.getMembers(targetName, "oracle_bi_instance", this.connection);

		    for (TargetInstance farmMemberInstance : farmMemberList)
		    {
		    	this.addTargets(site, farmMemberInstance);
		    }
		}
		else if (targetType.equalsIgnoreCase("oracle_apache_cluster"))
		{
	      // Add all members of an OHS cluster, only OHS components
	      Collection<TargetInstance> clusterMembers = manager.getMembers(targetName, "oracle_apache_cluster", this.connection);

	      for (TargetInstance clusterMember : clusterMembers)
	      {
		          String clusterMemberType = clusterMember.getType();
		          if (clusterMemberType.equalsIgnoreCase("oracle_apache"))
		          {
			          this.addTargets(site,clusterMember);
		      }
	      } 	// End of for
		}
		else if(targetType.equalsIgnoreCase("oracle_apache") && (!isOPMNManagedTarget(targetInstance)))
		{
		    String domainHome = targetInstance.getProperty("DOMAIN_HOME");
		    // As with servers, a component without DOMAIN_HOME is recorded as skipped and adds
		    // nothing.
		    if(null == domainHome) {
		    	LOGGER.info("Domain Home for the CAM Component : "+targetName +" is Null, skipping this target");
		    	ArrayList<String> skippedTargetList = site.getSkippedTargetList();
		    	skippedTargetList.add(targetName+" is skipped because domain home is Null");
		    	return;
		    }
		    
			String serverType = null;
			
			if (targetType.equalsIgnoreCase("oracle_apache"))
			{
			    serverType = "OHS";
			}
			
			Host camHost = new Host();
			
			camHost.setName(targetInstance.getHost());
			String wlsHome = targetInstance.getProperty("WebLogicHome");
			String mwHome = targetInstance.getProperty("MiddlewareHome");
			String wlsVersion = targetInstance.getProperty("version");
			
			
		    // A collocated domain is one already registered under this component's name prefix.
		    // When none exists, the marker NULL_FOR_CAM becomes the domain name, and it also
		    // replaces a missing WebLogic home.
		    WLSDomain collocatedWlsDomain = site.getWLSDomain(targetNamePrefix);

		    String collocatedWlsDomainName = "NULL_FOR_CAM";
		    
		    if(wlsHome == null)
		    {
		    	wlsHome = "NULL_FOR_CAM";
		    }
		    
		    String oracleHome = targetInstance.getProperty("OracleHome");
	    	if(!StringUtil.hasText(oracleHome)){
	    		oracleHome = "ORACLE_HOME_IS_NULL_OR_EMPTY";
	    	}

		    
		    if(collocatedWlsDomain != null)
		    {
		    	collocatedWlsDomainName = StringUtil.getLastToken(targetNamePrefix);	
		    }
		    
					      
	    	if (site.getCAMComponent(targetName) == null)
	    	{
	    		final CAMComponent camComponent = new CAMComponent(serverType);
				
				camComponent.setName(targetName);
				camComponent.setDomainHome(domainHome);
				camComponent.setCollocatedWlsDomainName(collocatedWlsDomainName);
				camComponent.setTargetHostName(targetInstance.getHost());
				camComponent.setTargetHost(camHost);
				camComponent.setWlsHome(wlsHome);
				camComponent.setMwHome(mwHome);
				camComponent.setOracleHome(oracleHome);
				camComponent.setWlsVersion(wlsVersion);	
				camComponent.setListenAddress(targetInstance.getProperty("ListenAddress"));
				// CAM components always get admin port 0 and are never admin servers.
				camComponent.setAdminPort(0);
				camComponent.setAdminServer(false);
				
				camComponent.setTargetGuid(TargetHelper.getTargetGUID(targetName, targetType, this.connection));
				site.getCamComponentList().add(camComponent);
	    	}
	    	
			// Add node manager host
			  Host host = new Host();
			  host.setName(targetInstance.getHost());

			  // Same per-host, per-domain-home rule as for servers, so an OHS component and a
			  // server sharing a host and domain home share a node manager.
			  if (site.getNodeManager(host.getName(), domainHome) == null)
			  {
			      this.addNodeManager(host,domainHome,collocatedWlsDomainName, wlsHome, mwHome, 
			      							 targetName, targetType, site,wlsVersion,oracleHome);
			  }
		}
		else if (this.isOPMNManagedTarget(targetInstance))
		{
			// OPMN-managed targets of any type not matched earlier are grouped by their
			// OracleInstance home. A target without one is recorded as skipped.
			String instanceHome = targetInstance.getProperty("OracleInstance");

			if(null == instanceHome)
			{
				LOGGER.info("Instance Home for the target : " + targetName +" is Null, skipping this target");
				ArrayList<String> skippedTargetList = site.getSkippedTargetList();
				skippedTargetList.add(targetName+" is skipped because instance home is Null");
				return;
			}

			// An existing instance must match both the instance home and the name prefix; a
			// different prefix with the same home creates a second instance.
			OracleInstance oracleInstance = site.getOracleInstance(instanceHome, targetNamePrefix);

			if (null == oracleInstance)
			{
				oracleInstance = new OracleInstance();
				oracleInstance.setInstanceHome(instanceHome);
				oracleInstance.setInstanceNamePrefix(targetNamePrefix);
				oracleInstance.setTargetHostName(targetInstance.getHost());
				oracleInstance.setTargetName(targetName);
				oracleInstance.setTargetType(targetType);

				// The instance name is the last '/'-separated token of the home; for example,
				// "/u01/inst/asinst_1" gives "asinst_1". A home made only of slashes leaves it
				// null.
				StringTokenizer st = new StringTokenizer(instanceHome, "/");
				String instanceName = null;

				while (st.hasMoreElements())
				{
					instanceName = st.nextToken();
				}

				oracleInstance.setInstanceName(instanceName);
				site.getOracleInstanceList().add(oracleInstance);
			}
			
			// Each visit appends a new Component. Only the enclosing instance is looked up before
			// being created.
			final Component component = new Component();
			
			String componentName = null;

			// The component name is the last token of CanonicalPath; StringTokenizer throws
			// NullPointerException if that property is missing.
			String canonicalPath = targetInstance.getProperty("CanonicalPath");
			StringTokenizer st   = new StringTokenizer(canonicalPath, "/");

			while (st.hasMoreElements())
			{
				componentName = st.nextToken();
			}

			component.setName(componentName);
			component.setType(targetType);
			component.setInstanceHome(instanceHome);
			component.setAbsoluteTargetName(targetName);
						
			component.setTargetGuid(TargetHelper.getTargetGUID(targetName, targetType, this.connection));

			oracleInstance.getComponentList().add(component);
		}
		else if (targetType.equalsIgnoreCase("oracle_database"))
		{		

			// This branch handles single-instance databases only. RACOption YES is skipped because
			// the rac_database branch builds those instances, and a missing RACOption adds
			// nothing.
			String racOption = targetInstance.getProperty("RACOption");

			if (null != racOption)
			{
				if (racOption.equalsIgnoreCase("YES"))
				{
				 //    for Racdatabase, the individual database targets are ignored.
				}
				else
				{
					String oracleHome = targetInstance.getProperty("OracleHome");

					// An existing entry matched by home and name is reused, and its fields are
					// overwritten on every visit.
					OracleDatabase oracleDatabase = site.getOracleDatabase(oracleHome, targetName);
					if (null == oracleDatabase)
					{
						oracleDatabase = new OracleDatabase();
						oracleDatabase.setOracleHome(oracleHome);

						site.getOracleDatabaseList().add(oracleDatabase);
					}
				
						oracleDatabase.setName(targetName);
						oracleDatabase.setDbName(targetInstance.getProperty("DBName"));
						oracleDatabase.setIsRACDatabase(false);
						oracleDatabase.setSid(targetInstance.getProperty("SID"));
						// Same parse as for RAC instances: a missing or non-numeric Port throws
						// and ends the walk.
						oracleDatabase.setPort(Integer.parseInt(targetInstance.getProperty("Port")));
						oracleDatabase.setTargetGuid(TargetHelper.getTargetGUID(targetName, targetType, this.connection));
						
						oracleDatabase.setTargetHostName(targetInstance.getHost());
						oracleDatabase.setEmdURL(targetInstance.getEmdUrl());

						String dbversion = targetInstance.getProperty("DBVersion");
						oracleDatabase.setVersion(dbversion);
						
					String dataGuardConfigStr = targetInstance.getProperty("DataGuardStatus");					
					// The blank-means-not-configured rule is the same as for RAC databases;
					// reloadDynamicProperties later skips databases that have it set.
					if((null != dataGuardConfigStr) && (!dataGuardConfigStr.trim().equalsIgnoreCase("")))
					{
						oracleDatabase.setDataGuardConfigured(true);
						oracleDatabase.setDataguardStatus(dataGuardConfigStr);
					}
					else
					{
						oracleDatabase.setDataGuardConfigured(false);
					}
						

				}
			}
		}
		else if (targetType.equalsIgnoreCase("host"))
		{
			// Host names are added once each; the host branch builds no model object, only the
			// name list.
			ArrayList<String> hostTargetList = site.getHostTargetList();
			
			if (!hostTargetList.contains(targetName))
			{
				hostTargetList.add(targetName);
			}
		}
	}
	
	/**
	 * Method to check if target is OPMN managed.
	 */
	public boolean isOPMNManagedTarget(TargetInstance targetInstance)
	{
		boolean isOPMNManagedTarget = false;
		
		// A target counts as OPMN-managed exactly when it has an OPMNMBeanName property, whatever
		// that property's value is.
		if (null != targetInstance.getProperty("OPMNMBeanName"))
	 	{
			isOPMNManagedTarget = true;
		}
		
		return (isOPMNManagedTarget);
	}

	/**
	 * Add node manager attributes.
	 * 
	 * @param host
	 *            Host Name.
	 * @param domainHome
	 *            Domain Home.
	 * @param wlsHome
	 *            WebLogic Home.
	 * @param targetName
	 *            Target Name.
	 * @param targetType
	 *            Target Type.
	 * @param site
	 *            Site Object.
	 */
	private void addNodeManager(Host host, String domainHome, String domainName, String wlsHome, String mwHome, String targetName,
			String targetType, Site site,String wlsVersion,String oracleHome) throws Exception
	{
		// Definition of the node manager
		NodeManager nodeManager = new NodeManager();

		// The name and address are both the host name, and the port is fixed at 0.
		nodeManager.setName(host.getName());
		nodeManager.setDomainHome(domainHome);
		nodeManager.setDomainName(domainName);
		nodeManager.setTargetHost(host);
		nodeManager.setAddress(host.getName());
		nodeManager.setWlsHome(wlsHome);
		nodeManager.setMwHome(mwHome);
		nodeManager.setOracleHome(oracleHome);
		nodeManager.setWlsVersion(wlsVersion);
		nodeManager.setPort(0);
		// The GUID belongs to the server or CAM target that triggered creation, since no
		// node-manager target is looked up.
		nodeManager.setTargetGuid(TargetHelper.getTargetGUID(targetName, targetType, this.connection));
		site.getNodeManagerList().add(nodeManager);
	}
	
	/**
	 * Retrieve the prefix of the given target name.
	 * 
	 * @param targetName
	 *            Target Name.
	 * @return
	 *         Prefix of the target Name.
	 */
	private String getTargetNamePrefix(String targetName)
	{
		      // This returns an empty string when targetName is null, has no '/', or has its only
		      // '/' first. For example, "/a" gives "" while "a/b/c" gives "a/b".
		      String targetNamePrefix = "";
		
	    if ((null != targetName) && (targetName.lastIndexOf("/") > 0))
	    {
	        targetNamePrefix = targetName.substring(0, targetName.lastIndexOf("/"));
	    }
	    
		return (targetNamePrefix);
	}

	/**
	 * Fetch the all hosts contained in the site system name.
	 * 
	 * @param systemName
	 *            System Name.
	 * @return
	 *            List of all host.
	 * @throws Exception 
	 *            Throws a generic exception
	 */
	public ArrayList<String> getAllHostsInSite(String systemName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getAllHostsInSite(String)", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}

		// Builds the generic_system site or reuses the cached one; the host names come from
		// Site.getAllHostNames.
		Site site = getSiteByTargetName(systemName);
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getAllHostsInSite(String)");
		}
		
		return (site.getAllHostNames());
	}

	/**
	 * Fetch the targets name contained in one primary and one standby system name.
	 * 
	 * @param primarySystemName
	 *            Primary System Name.
	 * @param standbySystemName
	 *            Standby System Name.
	 * @return
	 *            List of targets names.
	 * @throws Exception 
	 *            Throws a generic exception
	 */
	public ArrayList<String> getTargetsExistInBothSystems(String primarySystemName, String standbySystemName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getTargetsExistInBothSystems", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}

		// Both sites are resolved as generic_system and may come from the cache.
		ArrayList<String> targetList = new ArrayList<String>();

		// get items in primary/standby sites
        Site primarySite = getSiteByTargetName(primarySystemName);
        Site standbySite = getSiteByTargetName(standbySystemName);

        ArrayList<String> primarySiteTargetNames = primarySite.getAllNonHostTargetNamesNonRepo();
        ArrayList<String> standbySiteTargetNames = standbySite.getAllNonHostTargetNamesNonRepo();

        // check for exact matches
        for (String targetName : primarySiteTargetNames)
        {
            // This keeps exact, case-sensitive matches in primary-site order. A name listed twice
            // in the primary site appears twice in the result, and each contains call scans the
            // whole standby list.
            if (standbySiteTargetNames.contains(targetName))
            {
                targetList.add(targetName);
            }
        }

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getTargetsExistInBothSystems");
		}
		
		// return the list to the caller
		return (targetList);
	}
	
	/**
	 * Fetch the value if DBSystem exist .
	 * 
	 * @param systemName
	 *            System Name.
	 * @return
	 *            True if the site contains a database system.
	 * @throws Exception 
	 *            Throws a generic exception
	 */
	public boolean ifDBSystemExist(final String systemName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager",
		    		"ifDBSystemExist"
		    		, new Object[] {
		    		systemName
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}

		boolean ifDBSystemExist = false;
		
		final Site site = getSiteByTargetName(systemName);
		
		// True only when the walk that built this Site met an oracle_dbsys target; a cached Site
		// keeps the flag from when it was built.
		if (site.isDatabaseSystemExist())
		{
			ifDBSystemExist = true;
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "ifDBSystemExist");
		}
		

		return (ifDBSystemExist);		
	}

	public boolean doesTargetExist(final String targetName, final String targetType) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "doesTargetExist(String targetName, String targetType)", new Object[] {
		    		targetName
		    		, targetType
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		boolean exist = false;
		
		try
		{
			String targetGuid = null;
			final TargetDAO targetDAO = new TargetDAO();
			// A target exists when the DAO returns a non-empty GUID for the exact name and type.
			targetGuid = targetDAO.getTargetGuidByNameAndType(targetName, targetType);
			exist = StringUtil.isNotEmpty(targetGuid);
		}
		catch (Exception e)
		{
			// Failures are logged with message EM-03760 and rethrown, so a lookup error is never
			// reported as false.
			exist = false;
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			throw e;
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "doesTargetExist(String targetName, String targetType)");
		}
		
		return (exist);
	}
	
	public boolean doesTargetExist(final String targetName, final List<String> targetTypes) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "doesTargetExist(String targetName, List<String> targetTypes)", new Object[] {
		    		targetName
		    		, targetTypes
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		if (targetTypes == null)
		{
			// A null list returns false without a query; an empty list also returns false, because
			// contains never matches.
			return (false);
		}
		
		boolean exist = false;
		
		try
		{
			String targetType = null;
			final TargetDAO targetDAO = new TargetDAO();
			// The type is looked up by name alone and then checked against the list. For example,
			// the list [oracle_database, rac_database] and a stored type of rac_database give
			// true.
			targetType = targetDAO.getTargetType(targetName);
			if(StringUtil.isNotEmpty(targetType))
			{
				exist = targetTypes.contains(targetType);
			}
		}
		catch (Exception e)
		{
			exist = false;
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			throw e;
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "doesTargetExist(String targetName, String targetType)");
		}
		
		return (exist);
	}

	/**
	 * Check if the given database name is a database target in the system.
	 * 
	 * @param systemName
	 *            System Name.
	 * @param databaseName
	 *            Database Name.
	 * @return
	 *            True if the database is a target in the system.
	 * @throws Exception  
	 *            Throws a genericException
	 */
	public boolean isDatabaseTarget(String systemName, String databaseName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "isDatabaseTarget(String systemName, String databaseName)", new Object[] {
		    		systemName
		    		, databaseName
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		Site site = getSiteByTargetName(systemName);		
		// Database instance names come from the generic_system site, and the check is an exact
		// match.
		ArrayList<String> databases = site.getAllDatabaseInstanceNames();
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "isDatabaseTarget(String systemName, String databaseName)");
		}

		return (databases.contains(databaseName));
	}

	/**
	 * Get target GUID from given target.
	 * 
	 * @param targetName
	 *            Target name.
	 */
	public String getTargetGuid(String targetName) throws Exception
	{

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getTargetGuid", new Object[] {
		    		targetName
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		final TargetDAO targetDAO = new TargetDAO();
		// The GUID is resolved by name alone; the target type plays no part here.
		return targetDAO.getTargetGuidByName(targetName);
	}

	/**
	 * Get target type of the given target.
	 * 
	 * @param targetName
	 *            Target name.
	 * @return
	 *         Target type.
	 * @throws Exception Throws a generic exception 
	 */
	public String getTargetType(String targetName) throws Exception
	{
		String targetType = null;
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getTargetType", new Object[] {
		    		targetName
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		final TargetDAO targetDAO = new TargetDAO();
		// Returns whatever TargetDAO yields for the name; no type check is applied.
		targetType = targetDAO.getTargetType(targetName);

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getTargetType");
		}
		
		return (targetType);
	}

	/**
	 * Save aux hosts for the given system
	 * 
	 * @param systemName
	 * @param hostNames
	 */
	public void addAuxHosts(String systemName, List<String> hostNames) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "addAuxHosts",
		    		new Object[] {
		    		systemName
		    		, hostNames != null ? hostNames.size() : 0
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		// A null list skips all DAO work. Otherwise the system GUID is resolved once by name, and
		// each host's GUID is resolved by name and the host type before the host is saved.
		if (null != hostNames)
		{
			final SiteAuxHostDAO siteAuxHostDAO = new SiteAuxHostDAO();
			final TargetDAO targetDAO = new TargetDAO();		
			final String systemGuid = targetDAO.getTargetGuidByName(systemName);
			
			// create an entry for each aux host
			for (final String hostName : hostNames)
			{
				final String targetGuid = TargetHelper.getTargetGUID(hostName, "host", this.connection);
				// A Site already cached under this system name does not show new aux hosts until
				// CacheManager is cleared, because getSite returns the cached copy.
				siteAuxHostDAO.saveAuxHost(systemGuid, hostName, targetGuid);
			}			
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "addAuxHosts");
		}
	}

	/**
	 * Remove all aux host for a site
	 */
	public void deleteAuxHosts(final String systemName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "deleteAuxHosts",
		    		new Object[] {
		    		systemName	
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		final SiteAuxHostDAO siteAuxHostDAO = new SiteAuxHostDAO();
		final SiteSystemDAO siteSystemDao = new SiteSystemDAO();
		// Here the system GUID comes from SiteSystemDAO, while the add and get methods use
		// TargetDAO. Passing null for the host name is what sets this apart from deleteAuxHost,
		// which passes a name.
		final String systemGuid = siteSystemDao.getSystemGuid(systemName);		
		siteAuxHostDAO.removeAuxHost(systemGuid, null, null);
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "deleteAuxHosts");
		}
	}

	/**
	 * Remove an aux host
	 * @param hostName
	 */
	public void deleteAuxHost(final String systemName, final String hostName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "deleteAuxHost",
		    		new Object[] {
		    		systemName	
		    		, hostName
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		String systemGuid = null;
		// With a null systemName, systemGuid stays null and is passed on unchanged.
		if(null != systemName) {
			final SiteSystemDAO siteSystemDao = new SiteSystemDAO();
			systemGuid = siteSystemDao.getSystemGuid(systemName);		
		}
		
		if (null != hostName)
		{
			final SiteAuxHostDAO siteAuxHostDAO = new SiteAuxHostDAO();
			siteAuxHostDAO.removeAuxHost(systemGuid, hostName, null);
		}
		else
		{
			// A null hostName falls back to removing all aux hosts of the system, and that call
			// resolves the system GUID again.
			this.deleteAuxHosts(systemName);
		}
		
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "deleteAuxHost");
		}
	}

	/**
	 * Get a list of all the aux hosts
	 * @param systemName
	 * @return list of all aux hosts
	 * @throws Exception
	 */
	public List<String> getAuxHosts(final String systemName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getAuxHosts",
		    		new Object[] {
		    		systemName
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		// A null name returns an immutable empty list without a database call. Otherwise the
		// result is whatever SiteAuxHostDAO returns for the GUID found by name.
		if (null != systemName)
		{
			final SiteAuxHostDAO siteAuxHostDAO = new SiteAuxHostDAO();
			final TargetDAO targetDAO = new TargetDAO();		
			final String systemGuid = targetDAO.getTargetGuidByName(systemName);	
			
			if (LOGGER.isFinerEnabled())
			{
			    LOGGER.exiting("TargetManager", "getAuxHosts");
			}
			
			return (siteAuxHostDAO.getAuxHosts(systemGuid));
		}		

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getAuxHosts");
		}
		
		return (Collections.emptyList());
	}
	/**
	 * Get an aux host of the given system
	 * @param systemName
	 * @param hostName
	 * @return the aux host, or null if no system name is given
	 * @throws Exception
	 */
	public String getAuxHost(final String systemName, String hostName) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "getAuxHost",
		    		new Object[] {
		    		systemName
		    		, hostName
		    		, String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		// Returns null for a null system name without a database call; otherwise the lookup uses
		// the GUID found by name, plus the host name.
		if (null != systemName)
		{
			final SiteAuxHostDAO siteAuxHostDAO = new SiteAuxHostDAO();
			final TargetDAO targetDAO = new TargetDAO();		
			final String systemGuid = targetDAO.getTargetGuidByName(systemName);	
			
			if (LOGGER.isFinerEnabled())
			{
			    LOGGER.exiting("TargetManager", "getAuxHost");
			}
			
			return (siteAuxHostDAO.getAuxHost(systemGuid, hostName, null));
		}		

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "getAuxHost");
		}
		
		return (null);
	}

	public void reloadDynamicProperties(final ProcedureConfiguration procedureConfigObj) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "reloadDynamicProperties(ProcedureConfiguration)", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}
		
		final ConfigData configData = procedureConfigObj.getConfigData();
        // The use case read from the procedure variables chooses which sites to refresh.
        // Switchover and failover refresh both primary and standby, open-for-validation and
        // revert-to-standby refresh one site, and any other use case does nothing.
        final String useCase = ProcedureHelper.getVariable(configData, ProcedureVariableType.USE_CASE.value());
        
        List<String> siteNames = null;
    	
        if (useCase.equalsIgnoreCase(OperationType.SWITCHOVER.value()) || useCase.equalsIgnoreCase(OperationType.FAILOVER.value()))
        {
        	siteNames = Arrays.asList(new String[]
        			{
        			ProcedureHelper.getVariable(configData, ProcedureVariableType.PRIMARY_SITE_NAME.value())
        			, ProcedureHelper.getVariable(configData, ProcedureVariableType.STANDBY_SITE_NAME.value())
        			});
        }
        else if (useCase.equalsIgnoreCase(OperationType.OPEN_FOR_VALIDATION.value()) || useCase.equalsIgnoreCase(OperationType.REVERT_TO_STANDBY.value()))
        {
        	siteNames = Arrays.asList(new String[]
        			{
        			ProcedureHelper.getVariable(configData, ProcedureVariableType.SITE_NAME.value())
        			});
        }
        
        // siteNames stays null for use cases that need no refresh, which skips the reload
        // entirely.
        if (null != siteNames)
        {
        	this.reloadDynamicProperties(siteNames);
        }
        
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "reloadDynamicProperties(ProcedureConfiguration)");
		}
	}
	
	public void reloadDynamicProperties(final List<String> siteNames) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "reloadDynamicProperties(List<String>)", new Object[] {
		    		String.valueOf(Thread.currentThread().getId())
		    		});
		}

		// emdUrls keeps each agent URL once, in first-seen order.
		final List<String> emdUrls = new ArrayList<>();
		final ArrayList<OracleDatabase> databases = new ArrayList<>();

		for (final String siteName : siteNames)
		{
	        final Site site = this.getSiteByTargetName(siteName);
	        
	        // RAC instances and single databases are gathered together; each site may come from
	        // the cache.
	        databases.addAll(site.getAllRACDatabaseList());
	        databases.addAll(site.getOracleDatabaseList());
		}
		
        for (final OracleDatabase database : databases)
        {
        	// Skip if database is in a dataguard configuration
        	if (database.isDataGuardConfigured())
        	{
        		continue;
        	}
        	
        	final String emdUrl = database.getEmdURL();

        	// For example, three databases on agents A, B and A give two reload calls, one per
        	// agent.
        	if (!emdUrls.contains(emdUrl))
        	{
        		emdUrls.add(emdUrl);
        	}
        	
        }
        
        // Acts as a flag: it is set once any agent has been asked, which triggers the pause and
        // the clearing of the site cache.
        int sleepInt = 0;
        
		for (final String emdUrl : emdUrls)
		{
			// A null name list means every database target on that agent is recomputed.
			this.reloadDynamicProperties(emdUrl, SUPPORTED_DATABASE_TARGET_TYPES, null);
			sleepInt = 1;
		}

		// Lets sleep for a bit and clear the cache
		if (sleepInt > 0)
		{
			try
			{
				// A fixed five-second pause comes before the site cache is cleared. An
				// interruption restores the interrupt flag and the cache is still cleared.
				Thread.sleep(5000L);
			}
			catch (InterruptedException ex)
			{
			    Thread.currentThread().interrupt();
			}
			
			// Clears cached Sites so that the next getSite rebuilds them from the recomputed
			// properties.
			CacheManager.clearCache();				
		}
        
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "reloadDynamicProperties(List<String>)");
		}
	}

	public void reloadDynamicProperties(final String emdUrl, final List<String> targetTypes, final List<String> targetNames) throws Exception
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager",
		    		"reloadDynamicProperties(String emdUrl, List<String> targetTypes, List<String> targetNames)", new Object[] {
    		emdUrl
    		, String.valueOf(Thread.currentThread().getId())
    		});
		}
		
		try
        {
            final List<TargetID> targetIDs = new ArrayList<TargetID>();

            // The remote client implementation is loaded only when no default factory has been set
            // yet.
            if (TMClientFactory.getDefaultTMClientFactory() == null)
            {
            	TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
            }

            TMClientFactory.getDefaultTMClientFactory();
            final TMClient client = TMClientFactory.getTMClient(emdUrl);
            
            final List<TMTargetInstance> targetInstances = (List) client.getTargetInstances(true);
            
            for (final TMTargetInstance targetInstance : targetInstances)
            {
        		
            	// Each instance the agent returns is kept only if its type is listed and, when
            	// names are given, its name is listed too.
            	if (targetTypes.contains(targetInstance.getType()))
	            {
                    // A null or empty name list means no name filter is applied.
                    if ((targetNames == null) || targetNames.isEmpty() || (targetNames.contains(targetInstance.getName())))
	                {
                    	targetIDs.add(targetInstance.getTargetID());
	                }
	            }
            }
            
          	try
	        {
            	// A single ID uses the single-target call; any other count, including zero, uses
            	// the list call.
            	if (targetIDs.size() == 1)
            	{
                    client.recomputeTargetProperties(targetIDs.get(0));
            	}
            	else
            	{
                    client.recomputeTargetProperties(targetIDs);
            	}
	        }
            catch(Exception e)
            {
            	// If the batch call fails, the failure is logged and each target is retried one at
            	// a time; an exception during the retries goes to the outer catch.
            	LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM_03785", e.getMessage()), e);
            	for (final TargetID targetID : targetIDs)
            	{
            		client.recomputeTargetProperties(targetID);
            	}
            }
            
            // The SDK target cache is cleared only when recomputing did not throw.
            this.clearTargetCache();
        }
        catch (Exception e)
        {
			// Every exception is logged with EM_03785 and swallowed, so callers such as
			// reloadDynamicProperties(List) carry on with the next agent.
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM_03785", e.getMessage()), e);
        }
        
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager",
		    		"reloadDynamicProperties(String emdUrl, List<String> targetTypes, List<String> targetNames)");
		}
	}
	
	private void clearTargetCache()
	{
		final oracle.sysman.emSDK.tgt.targetaccess.TargetManager manager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
				.getInstance();
		// Clears the SDK singleton's target cache, not the CacheManager site cache.
		manager.clearTargetCache(null);
	}

	private void addSiteToCache(final Site site)
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "addSiteToCache", new Object[] {
		    		site
		    		});
		}
		
		// Stored with the literals "Site1" and "SiteName" plus the site name. lookupSite passes
		// the same two literals, so both must change together.
		CacheManager.addToCache(site, "Site1", "SiteName", site.getSiteName());

		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.exiting("TargetManager", "addSiteToCache");
		}
	}
	
	private Site lookupSite(final String siteName)
	{
		if (LOGGER.isFinerEnabled())
		{
		    LOGGER.entering("TargetManager", "lookupSite", new Object[] {
		    		siteName
		    		});
		}

	    // getSite treats a null result as a miss and builds the Site; the cast relies on only
	    // Sites being stored under these keys.
	    return (Site)CacheManager.getFromCache("Site1", "SiteName", siteName);
	}
}
