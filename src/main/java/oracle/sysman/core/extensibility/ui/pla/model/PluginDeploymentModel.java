/*
 * Loads and caches what a plug-in deployment UI shows: plug-ins with their versions, the OMSes
 * each version is on, applicable content, prerequisite results, and per-version agent counts.
 * initializeData must run first. It clears the per-instance state, creates the agent maps, checks
 * the view role and loads the OMS list. getPluginInfoMap then fills the plug-in map and the two
 * count maps from one stored-procedure call with seven result cursors, read in order. Static maps
 * for platform names, host ARU ids and destination names are shared by all instances; the platform
 * map is loaded once when the class loads.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.extensibility.plugin.EMAgentHostInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginOMSInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.PluginArchiveType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginPrivilegeUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.goldimage.EMPluginGoldImage;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginCategoryTypeT;
import oracle.sysman.core.common.extensibility.plugin.ui.DeploymentStatusUtils;
import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.DeploymentStatusComparator;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PluginDeploymentModel extends EMObject
{
	public static final String BEAN_NAME = "core_extensibility_pla_model_plugin_deployment";
	private static final Logger s_log = Logger.getLogger(PluginDeploymentModel.class);
	/**
	 * Keyed by plugin id; null means not loaded yet, and getPluginInfoMap fills it on first
	 * access.
	 */
	private Map<String, PluginNode> pluginInfoMap;
	private PluginNode m_selectedPlugin;
	private EMPluginGoldImage m_selectedProfile;
	/**
	 * Static and filled once by the static block below; maps an ARU platform id to its name, with
	 * id 0 mapped to the unknown-platform label when the query succeeds.
	 */
	private static Map<Integer, String> aruIdMap = null;
	/**
	 * Static, so every instance and every caller of getHostAruIdMap reads and writes the same map.
	 */
	private static ConcurrentHashMap<String, Integer> hostAruIdMap = new ConcurrentHashMap<String, Integer>(); // key host guid, value aru id
	/**
	 * Static cache of destination guid to display name, filled by getDestName and kept for the
	 * life of the class.
	 */
	private static ConcurrentHashMap<String, String> guidDestNameMap = new ConcurrentHashMap<String, String>();
	private ConcurrentHashMap<String, EMAgentHostInfo> agentInfoMap = null;
	/**
	 * Keys have the form pluginVersionId + ":" + agentGuid, as built in
	 * getPluginContentTypeOnAgent.
	 */
	private ConcurrentHashMap<String, Integer> agentContentTypeMap = null; 
	/**
	 * Keyed by plugin version id; this map and the monitoring one below are filled from cursors 8
	 * and 9 in getPluginInfoMap.
	 */
	private ConcurrentHashMap<Integer, Integer> agentDiscoveryPluginCountMap = null;
	private ConcurrentHashMap<Integer, Integer> agentMonitoringPluginCountMap = null;
	private List<EMPluginOMSInfo> m_omsInfoList; // list of EMPluginOMSInfo
	private List<OMSInfo> omsList;
	private List<PluginDeploymentStatus> recentActivities;
	
	private static final String PLUGIN_INFO_FETCH_SIZE = "oracle.sysman.core.extensibility.ui.model.pluginInfoFetchSize";
	
	public static final int DEFAULT_FETCH_SIZE = 100;
	
	/**
	 * Runs once at class load and needs a connection from the current execution context; if none
	 * is available the map stays empty and every platform lookup falls back to the unknown label.
	 */
	static
	{
		aruIdMap = constructAruIdMap();
	}
	
	public void initializeData()
	{
		pluginInfoMap = null;
		m_selectedPlugin = null;
		agentInfoMap = null;
		agentContentTypeMap = null;
		agentDiscoveryPluginCountMap = null;
		agentMonitoringPluginCountMap = null;
		m_omsInfoList = null;
		recentActivities = null;
		// The maps are created fresh here because the count getters and getAgentHostInfo
		// dereference them without a null check.
		this.agentInfoMap = new ConcurrentHashMap<String, EMAgentHostInfo>();
		this.agentContentTypeMap = new ConcurrentHashMap<String, Integer>();
		this.agentDiscoveryPluginCountMap = new ConcurrentHashMap<Integer, Integer>();
		this.agentMonitoringPluginCountMap = new ConcurrentHashMap<Integer, Integer>();
		try
		{
			if (!EMPluginPrivilegeUtil.hasRoleToView(getConnection()))
			{
				// The redirect call does not stop this method, so the OMS list below is still
				// loaded.
				PLAUtils.redirectToErrorPage(PLAUtils.getResourceString("ROLE_NO_VIEW"));
			}
		}
		catch (SQLException e)
		{
			PLAUtils.redirectToErrorPage(e.getMessage());
		}
		// Must be loaded before getPluginInfoMap, which iterates this list to add an entry for
		// every OMS.
		m_omsInfoList = initOmsInfoList();
		
		PLAUtils.setLoadAgentInfoProperty("false");
	}

	/**
	 * Cursor 3 is the only one that creates plug-in nodes; cursors 4 to 7 only update nodes
	 * already in the map, so rows for hidden or unknown plug-ins are skipped.
	 */
	public Map<String, PluginNode> getPluginInfoMap()
	{
		if(pluginInfoMap == null)
		{
			Connection conn = getConnection();
			OracleCallableStatement cstmt = null;
			ResultSet rsetAllVers = null;
			ResultSet rsetCurrVerOMS = null;
			ResultSet rsetVersionOMS = null;
			ResultSet rsetCompApp = null;
			ResultSet rsetPrereqStatus = null;
			ResultSet rsetAgentDiscCount = null;
			ResultSet rsetAgentMonCount = null;

			// The map is assigned before the query runs; if a SQLException is thrown it is
			// discarded and an empty map is returned, so the next call loads it again.
			pluginInfoMap = new ConcurrentHashMap<String, PluginNode>();
			
			try
			{
				// Get obsolete plugins
				Set<String> obsoletePlugins = EMPluginUtil.getObsoletePlugins(conn);
				
				PluginNode pluginNode = null;
				EMPluginInfo emPluginInfo = null;
				// Initialised before the row loop because getMonitoringImageForPlugin is called
				// for every version row.
				EMPluginGoldImage.init(conn);

				// Fetch size is configurable, defaulting to 100.
				ConfigManager mgr = ConfigManager.getInstance();
				int stmtFetchSize = mgr.getIntProperty(PLUGIN_INFO_FETCH_SIZE, DEFAULT_FETCH_SIZE);

				// for total plugin info, current plugin versions, version OMS
				// details and composite application details.
				cstmt = (OracleCallableStatement) conn
						.prepareCall("BEGIN EM_PLUGIN_INVENTORY.get_plugin_info_for_ui(?, ?, ?, ?, ?, ?, ?, ?, ?); END;");
				cstmt.setString(1, null); //pluginId
				cstmt.setString(2, null);
				cstmt.setFetchSize(stmtFetchSize);
				cstmt.registerOutParameter(3, OracleTypes.CURSOR); //plugin version and revision info
				cstmt.registerOutParameter(4, OracleTypes.CURSOR); // current version of plugin on OMS
				cstmt.registerOutParameter(5, OracleTypes.CURSOR); // version of plugin on OMSes
				cstmt.registerOutParameter(6, OracleTypes.CURSOR); // composite application supported
				cstmt.registerOutParameter(7, OracleTypes.CURSOR); // composite application prereq status and deployment ids
				cstmt.registerOutParameter(8, OracleTypes.CURSOR); // agents count for discovery plugins supported
				cstmt.registerOutParameter(9, OracleTypes.CURSOR); // agents count for monitoring plugins supported
				cstmt.execute();

				//Plugin info for all versions.
				String pluginId = null;
				rsetAllVers = (ResultSet) cstmt.getCursor(3);
				// One row per plug-in version, so a plug-in id repeats; the first row for an id
				// creates the node with that row's display name and later rows add versions to it.
				while (rsetAllVers.next())
				{
					pluginId = rsetAllVers.getString("plugin_id");
					if ( !PLAUtils.PLUGINS_NOT_DISPLAYED.contains(pluginId))
					{
						pluginNode = pluginInfoMap.get(pluginId);
						if (pluginNode == null)
						{
							pluginNode = new PluginNode(rsetAllVers.getString("display_name"),
												PluginNode.NodeType.PLUGIN_TYPE);
							pluginInfoMap.put(pluginId, pluginNode);
						}

						emPluginInfo = pluginNode.getPluginInfo();
						if (emPluginInfo == null)
						{
							EMPluginId emPluginId = new EMPluginId(pluginId);
							emPluginInfo = new EMPluginInfo(emPluginId);
							pluginNode.setPluginInfo(emPluginInfo);
						}

						int pluginVersionId = rsetAllVers.getInt("plugin_version_id");
						String version = rsetAllVers.getString("version");
						String revision = rsetAllVers.getString("rev_version");

						EMPluginVersion emVer = new EMPluginVersion(version);
						EMPluginRevision emRev = new EMPluginRevision(revision);
						EMPluginVersionInfo verInfo = new EMPluginVersionInfo(pluginVersionId,	emVer, emRev);

						String displayName = rsetAllVers.getString("display_name");
						verInfo.setDisplayName(displayName);

						// Set archival info
						PluginArchiveType archiveType = EMPluginUtil.getPluginArchive(emVer);
						verInfo.setProfile(EMPluginGoldImage
								.getMonitoringImageForPlugin(emPluginInfo
								.getPluginId(), emVer, emRev, archiveType));

						// get plugin category
						String category = rsetAllVers.getString("category");
						PluginCategoryTypeT categoryTypeT = PluginCategoryTypeT.fromValue(category);
						verInfo.setPluginCategory(categoryTypeT);

						// PluginType
						String pluginTypeStr = rsetAllVers.getString("plugin_type");
						EMPluginType pluginType = EMPluginType.getPluginType(pluginTypeStr);
						verInfo.setPluginType(pluginType);

						// short desc
						Clob shortDesc = rsetAllVers.getClob("short_description");
						
						// The CLOB column must be non-null, since length() is called on it
						// directly; getSubString is 1-based, so (1, length) reads the whole value,
						// and an empty CLOB gives "".
						Long length = shortDesc.length();
						String desc = "";
						if (length > 0L)
						{
							desc = shortDesc.getSubString(1, length.intValue());
						}
						verInfo.setShortDescription(desc);

						// Readme
						Clob readme = rsetAllVers.getClob("readme");
						length = readme.length();
						String readmeStr = "";
						if (length > 0L)
						{
							readmeStr = readme.getSubString(1, length.intValue());
						}
						verInfo.setReadme(readmeStr);

						// What's new
						Clob whatsNew = rsetAllVers.getClob("whats_new");
						length = whatsNew.length();
						String whatsNewStr = "";
						if (length > 0L)
						{
							whatsNewStr = whatsNew.getSubString(1, length.intValue());
						}
						verInfo.setWhatsNew(whatsNewStr);

						// Deprecated
						int deprecateInt = rsetAllVers.getInt("deprecated");
						boolean isDeprecated = deprecateInt == 1; // 1 is true and anything else is false
						verInfo.setDeprecated(isDeprecated);

						//Mark obsolete here.
						if(obsoletePlugins.contains(pluginId))
							verInfo.setObsolete(true);
						// add for each version to the plugin
						emPluginInfo.addEMPluginVersionInfo(verInfo);
					}
				}

				// Current version of the plugin installed on OMS.
				rsetCurrVerOMS = (ResultSet) cstmt.getCursor(4);
				// For each OMS, EMPluginVersionInfo
				EMPluginVersionInfo curVerInfo = null;
				// setCurrentVersion is called once per row, so if a plug-in has several rows, the
				// version from the last row is kept.
				while (rsetCurrVerOMS.next())
				{
					pluginId = rsetCurrVerOMS.getString("plugin_id");
					pluginNode = pluginInfoMap.get(pluginId);
					if ( pluginNode != null)
					{
						emPluginInfo = pluginNode.getPluginInfo();
						int pluginVersionId = rsetCurrVerOMS.getInt("plugin_version_id");
						curVerInfo = emPluginInfo.getEMPluginVersionInfo(pluginVersionId);
						// set the flag
						emPluginInfo.setCurrentVersion(curVerInfo);
					}
				}

				rsetVersionOMS = (ResultSet) cstmt.getCursor(5);

				// Each plugin version OMS info.
				while (rsetVersionOMS.next())
				{
					pluginId = rsetVersionOMS.getString("plugin_id");
					pluginNode = pluginInfoMap.get(pluginId);
					if ( pluginNode != null)
					{
						emPluginInfo = pluginNode.getPluginInfo();
						int pluginVersionId = rsetVersionOMS.getInt("plugin_version_id");
						EMPluginVersionInfo verInfo = emPluginInfo.getEMPluginVersionInfo(pluginVersionId);

						String omsGuid = rsetVersionOMS.getString("dest_id");
						// Returns null if dest_id matches no OMS loaded in initializeData, and
						// that null is passed on to addOmsInfo.
						EMPluginOMSInfo omsInfo = getEMPluginOMSInfo(omsGuid);
						emPluginInfo.addOmsInfo(verInfo, omsInfo);
					}
				}
				// Add an entry for all other OMSes with a null version,
				// indicating it is not deployed yet.
				for (PluginNode plugin : pluginInfoMap.values())
				{
					for (EMPluginOMSInfo omsInfo : m_omsInfoList)
					{
						// Never null here, because each node in the map was given its plug-in info
						// while reading cursor 3.
						EMPluginInfo pluginInfo = plugin.getPluginInfo();
						if (!pluginInfo.hasOmsInfo(omsInfo.getOmsGuid()))
						{
							pluginInfo.addOmsInfo(null, omsInfo);
						}
					}
				}

				// Composite applicable info
				rsetCompApp = (ResultSet) cstmt.getCursor(6);
				while (rsetCompApp.next())
				{
					pluginId = rsetCompApp.getString("plugin_id");
					pluginNode = pluginInfoMap.get(pluginId);
					if (pluginNode != null)
					{
						emPluginInfo = pluginNode.getPluginInfo();
						int pluginVersionId = rsetCompApp.getInt("plugin_version_id");
						EMPluginVersionInfo verInfo = emPluginInfo.getEMPluginVersionInfo(pluginVersionId);
						if (verInfo != null)
						{
							String pluginCompType = rsetCompApp.getString("plugin_comp_type");

							// Compared ignoring case; any other type leaves the three flags
							// unchanged, but the download status is still recorded.
							if ("Discovery".equalsIgnoreCase(pluginCompType))
							{
								verInfo.setIsDiscoveryContentApplicable(true);
							}
							else if ("OMS".equalsIgnoreCase(pluginCompType))
							{
								verInfo.setIsOMSContentApplicable(true);
							}
							else if ("Agent".equalsIgnoreCase(pluginCompType))
							{
								verInfo.setIsAgentContentApplicable(true);
							}
							int downloadStatus = rsetCompApp.getInt("download_status");
							verInfo.setDownloadStatus(downloadStatus);
						}
					}
				}

				// Runnable prerequisite info details
				rsetPrereqStatus = (ResultSet) cstmt.getCursor(7);
				while (rsetPrereqStatus.next())
				{
					pluginId = rsetPrereqStatus.getString("plugin_id");
					pluginNode = pluginInfoMap.get(pluginId);
					if ( pluginNode != null)
					{
						emPluginInfo = pluginNode.getPluginInfo();
						int pluginVersionId = rsetPrereqStatus.getInt("plugin_version_id");
						EMPluginVersionInfo verInfo = emPluginInfo.getEMPluginVersionInfo(pluginVersionId);
						if (verInfo != null)
						{

							int prereqStatus = rsetPrereqStatus.getInt("status");
							EMPluginDeploymentStatus depStatus = EMPluginDeploymentStatus.getStatusFromSqlId(prereqStatus);
							verInfo.setLastPrereqStatus(depStatus);
							int lastPrereqDepid = rsetPrereqStatus.getInt("deployment_id");
							verInfo.setLastPrereqDepId(lastPrereqDepid);
							// Only a SUCCESS status marks the last prerequisite run for reuse; any
							// other status, including an unmapped one, sets it to FALSE.
							if (EMPluginDeploymentStatus.SUCCESS == depStatus)
							{
								verInfo.setUseLastPrereq(Boolean.TRUE);
							}
							else
							{
								verInfo.setUseLastPrereq(Boolean.FALSE);
							}
						}
					}
				}

				rsetAgentDiscCount = (ResultSet) cstmt.getCursor(8);
				while (rsetAgentDiscCount.next())
				{
					// Read by position: column 1 is the agent count and column 2 the plug-in
					// version id; a repeated version id overwrites the earlier count.
					int agentDiscPluginCount = rsetAgentDiscCount.getInt(1);
					int pluginVersionId = rsetAgentDiscCount.getInt(2);
					agentDiscoveryPluginCountMap.put(pluginVersionId, agentDiscPluginCount);
				}
				rsetAgentMonCount = (ResultSet) cstmt.getCursor(9);
				while (rsetAgentMonCount.next())
				{
					int agentMonPluginCount = rsetAgentMonCount.getInt(1);
					int pluginVersionId = rsetAgentMonCount.getInt(2);
					agentMonitoringPluginCountMap.put(pluginVersionId, agentMonPluginCount);
				}
			}
			catch (SQLException e)
			{
				// Entries already put into the two count maps before the failure stay there.
				s_log.log(Level.SEVERE, "Exception when fetching plug-in list", e);
				pluginInfoMap = null;
				return new ConcurrentHashMap<String, PluginNode>();
			}
			finally
			{
				// Runs whether or not the call succeeded, closing the statement and all seven
				// cursors.
				JDBCUtil.close(cstmt);
				JDBCUtil.close(rsetAllVers);
				JDBCUtil.close(rsetCurrVerOMS);
				JDBCUtil.close(rsetVersionOMS);
				JDBCUtil.close(rsetCompApp);
				JDBCUtil.close(rsetPrereqStatus);
				JDBCUtil.close(rsetAgentDiscCount);
				JDBCUtil.close(rsetAgentMonCount);
			}
		}
		return pluginInfoMap;
	}
	
	public void setSelectedPlugin(PluginNode m_selectedPlugin)
	{
		this.m_selectedPlugin = m_selectedPlugin;
	}
	public PluginNode getSelectedPlugin()
	{
		return m_selectedPlugin;
	}
	
	public void setSelectedProfile(EMPluginGoldImage m_selectedProfile)
	{
		this.m_selectedProfile = m_selectedProfile;
	}
	
	public EMPluginGoldImage getSelectedProfile()
	{
		return m_selectedProfile;
	}

	/**
	 * Returns the shared static map itself, so any change made through it is seen by all
	 * instances.
	 */
	public Map<Integer, String> getAruIdMap()
	{
		return aruIdMap;
	}
	
	/**
	 * Falls back to the unknown-platform label for ids not in the table; for example, an id absent
	 * from MGMT_ARU_PLATFORMS gives that label.
	 */
	public static String getPlatformName(int aruId)
	{
		String platformName = aruIdMap.get(aruId);
		if(platformName == null)
		{
			platformName = PLAUtils.getResourceString("UNKNOWN_PLATFORM");
		}
		return platformName;
	}
	
	public static Map<String, Integer> getHostAruIdMap()
	{
		return hostAruIdMap;
	}
	
	/**
	 * Uses the static cache first; on a miss it looks the name up and caches it only if found,
	 * otherwise it returns the guid itself, so a failed lookup is retried on the next call.
	 */
	public String getDestName(int destType, String destGuid)
	{
		String destName = guidDestNameMap.get(destGuid);
		if(destName == null)
		{
			destName = PLAUtils.getDestinationName(destType, destGuid, getConnection());
			if(destName == null)
				destName = destGuid;
			else
				guidDestNameMap.putIfAbsent(destGuid, destName);
		}
		return destName;
	}
	
	/**
	 * Returns null when no plug-in is selected, when it has no current version, or when agent
	 * content does not apply to that version.
	 */
	public List<EMPluginVersionInfo> getSupportedVersionsOnAgent()
	{		
		List<EMPluginVersionInfo> verInfoList = null;
		if(m_selectedPlugin != null)
		{
			EMPluginVersionInfo curVerRev = m_selectedPlugin.getPluginInfo().getCurrentVersion();
			if(curVerRev != null && curVerRev.getIsAgentContentApplicable())
			{
				verInfoList = PLAUtils.getSupportedVersionListOnAgent(getConnection(),m_selectedPlugin, curVerRev);
			}
			
		}
		
		return verInfoList;
	}
	public Map<String, EMAgentHostInfo> getAgentHostInfoMap()
	{
		return agentInfoMap;
	}
	
	public EMAgentHostInfo getAgentHostInfo(String agentGuid)
	{
		// agentInfoMap exists only after initializeData has run.
		return agentInfoMap.get(agentGuid);
	}
	public Integer getPluginContentTypeOnAgent(int pluginVersionId, String agentGuid)
	{
		// For example, version id 42 and agent guid "G1" give the key "42:G1".
		String key = pluginVersionId + ":" + agentGuid; 
		return agentContentTypeMap.get(key);
	}
	public Map<String, Integer> getAgentContentTypeMap()
	{
		return agentContentTypeMap;
	}
	
	public int getDiscoveryAgentPluginCount(int pluginVersionId)
	{
		Integer result = agentDiscoveryPluginCountMap.get(pluginVersionId);
		// A version with no row in cursor 8 counts as 0 agents.
		return result == null ? 0 : result;
	}
	
	public int getMonitoringAgentPluginCount(int pluginVersionId)
	{
		Integer result = agentMonitoringPluginCountMap.get(pluginVersionId);
		return result == null ? 0 : result;
	}
	
	public List<EMPluginOMSInfo> getOmsInfoList()
	{
		return m_omsInfoList;
	}

	/**
	 * @return the omsList
	 */
	public List<OMSInfo> getOmsList() 
	{
		// Loaded lazily; after an SQLException the field stays null, so null is returned and the
		// next call tries again.
		if (omsList == null)
		{
			try 
			{
				omsList = OMSInfo.getAllOMSes(getConnection());
			} 
			catch (SQLException e)
			{
				s_log.log(Level.SEVERE, "Unable to obtain OMS info,", e);
			}			
		}
		return omsList;
	}
	
	
	public void setRecentActivities(List<PluginDeploymentStatus> recentActivities)
	{
		this.recentActivities = recentActivities;
	}
	
	/**
	 * Returns up to 30 recent deployment activities of the selected plugin,
	 * excluding discovery content.
	 */
	public List<PluginDeploymentStatus> getRecentActivities() 
	{
		if ( recentActivities == null)
		{
			recentActivities = new ArrayList<PluginDeploymentStatus>();
			List<PluginDeploymentStatus> list = DeploymentStatusUtils.getDeploymentStatus(30, m_selectedPlugin.getPluginInfo().getPluginId() , 0, getConnection());
			
			if ( list.size() > 0)
			{
				// The list is sorted before filtering, so the kept entries stay in comparator
				// order.
				Collections.sort(list, new DeploymentStatusComparator());
				
				// Exclude Discovery plugin status from Recent activities
				for (PluginDeploymentStatus status : list)
				{
					// Entries whose content type is DISCOVERY are dropped, so fewer than 30 may
					// remain.
					if ( EMPluginContentType.DISCOVERY != status.getPluginContentType())
						recentActivities.add(status);
				}
				
				if ( recentActivities.size() > 30)
				{
					// subList returns a view backed by the list built above, not a separate copy.
					recentActivities = recentActivities.subList(0, 30);
				}
			}
		}
		
		return recentActivities;
	}
	



	// /////////////////////////
	//Helper methods 
	// /////////////////////////
	private static Map<Integer, String> constructAruIdMap()
	{
		Map<Integer, String> aruIdMap = new HashMap<Integer, String>();
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException e)
		{
			s_log.log(Level.SEVERE, "Unable to obtain connetion", e);
		}
		if ( conn != null)
		{
			Statement stmt = null;
			ResultSet rs = null;
			try
			{
				stmt = conn.createStatement();
				String sql = "select platform_id, platform_name from MGMT_ARU_PLATFORMS";
				rs = stmt.executeQuery(sql);
				int aruId  = 0;
				String platformName = null;
				while ( rs.next())
				{
					aruId = rs.getInt("platform_id");
					platformName = rs.getString("platform_name");
					aruIdMap.put(aruId, platformName);
				}
				// Put after the loop, so it replaces any platform name stored under id 0 by the
				// query.
				aruIdMap.put(0, PLAUtils.getResourceString("UNKNOWN_PLATFORM"));
				
			}
			catch (SQLException sqle)
			{
				s_log.log(Level.SEVERE, "Exception when fetching ARU ID list,", sqle);
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return aruIdMap;
	}
	
	/**
	 * Builds one entry per row of gc_oms_info; on failure it returns the rows read so far,
	 * possibly none, and never null.
	 */
	private List<EMPluginOMSInfo> initOmsInfoList()
	{
		List<EMPluginOMSInfo> omsInfoList = new ArrayList<EMPluginOMSInfo>();
		
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = getConnection().createStatement();
			// oms_guid is derived in SQL from unique_oms_name; getEMPluginOMSInfo matches this
			// value against dest_id from cursor 5.
			String sql = "SELECT host_url, host_name, oms_id, status,       em_plugin_util.get_guid_from_name(unique_oms_name) oms_guid  FROM gc_oms_info";
			
			rs = stmt.executeQuery(sql);
			String hostUrl = null;
			String hostName = null;
			String	omsId = null;
			String	omsStatus = null;
			String omsGuid = null;
			while (rs.next())
			{
				hostUrl = rs.getString("host_url");
				hostName = rs.getString("host_name" );
				omsId = rs.getString("oms_id");
				omsStatus = rs.getString("status" );
				omsGuid = rs.getString("oms_guid");
				EMPluginOMSInfo omsInfo = new EMPluginOMSInfo(hostUrl, hostName, omsId, omsStatus, omsGuid );
				omsInfoList.add(omsInfo);
			}
		}
		catch (SQLException e)
		{
			s_log.log(Level.SEVERE, "Unable to fetch OMS Info", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return omsInfoList;
	}
	
	/**
	 * Finds the OMS info with the given guid, or null if none matches.
	 */
	private EMPluginOMSInfo getEMPluginOMSInfo(String omsGuid)
	{
		EMPluginOMSInfo omsInfo = null;
		if ( omsGuid != null && this.m_omsInfoList != null)
		{
			// Linear scan that stops at the first match; each stored OMS guid must be non-null,
			// since equals is called on it.
			Iterator iterator = m_omsInfoList.iterator();
			while ( iterator.hasNext())
			{
				EMPluginOMSInfo oms = (EMPluginOMSInfo) iterator.next();
				if (oms.getOmsGuid().equals(omsGuid))
				{
					omsInfo = oms;
					break;
				}
			}
		}
		return omsInfo;
	}
	
	/**
	 * Logs the string with time
	 * @param log
	 * @param toLog
	 * @param startTime
	 */
	public static void logDebug(Logger log, String toLog, long startTime)
	{
		if (log.isFinestEnabled())
		{
			// The elapsed time is only computed when finest logging is enabled.
			String toLogModified = toLog
					+ ((System.currentTimeMillis() - startTime) / 1000);
			logDebug(log, toLogModified);
		}
	}

	/**
	 * Logs the string at finest level.
	 *
	 * @param log
	 * @param toLog
	 */
	public static void logDebug(Logger log, String toLog)
	{
		if (log.isFinestEnabled())
		{
			log.finest(toLog);
		}
	}
	
	
}
