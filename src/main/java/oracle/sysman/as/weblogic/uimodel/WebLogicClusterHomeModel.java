/*
 * Backs a WebLogic cluster home page by gathering the cluster's member servers and deployments and
 * turning them into tile, table and pie-chart data. initializeData must run first: it loads
 * members either from the context-pane target tree or, when that tree has no folder roots in
 * repository mode, from one repository SQL query. It then sets availability on each member through
 * response metrics, stores it in the shared status map, and fills the summary, monitoring and
 * status-pie fields. The public populate methods for the summary region, servers table and
 * deployments table fetch more data on demand, each guarded by its own fetched flag. The filter
 * methods switch the server and deployment getters between the full lists and filtered copies.
 */
package oracle.sysman.as.weblogic.uimodel;

import java.awt.Color;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.AbstractRegistry;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.WLClusterInfo;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.TargetInfo;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * UI Model Managed Bean class for WebLogic Cluster home page
 */
public class WebLogicClusterHomeModel extends EMASObject
{
	/**
	 * Holds "120" or "150", chosen at the end of initializeData from how many pie slices there
	 * are; null if initializeData returned early for a missing target name.
	 */
	public String getTileHeight()
	{
		return m_tileHeight;
	}

	/**
	 * Instance of Logger class
	 */
	private static Logger s_log = Logger.getLogger(WebLogicClusterHomeModel.class);

	/**
	 * Name of the bean
	 */
	public static final String BEAN_NAME = "viewScope.as_weblogic_uimodel_WebLogicClusterHomeModel";

	// Constants used for differentiating between Admin Server and other Managed Servers.
	private static final String IS_ADMIN_SERVER = "isAdminServer";

	/**
	 * Property names read per server, either from the repository property query in setHostInfo or
	 * from a TargetInstance in repoless mode; the Type value is compared with Dynamic and
	 * Configured to label servers.
	 */
	private static final String PROP_VERSION_CATEGORY = "VersionCategory";
	private static final String TYPE = "Type";
	private static final String DYNAMIC = "Dynamic";
	private static final String CONFIGURED = "Configured";

	private String m_tileHeight;

	/**
	 * Version categories that isPre12VersionCategory treats as before 12; any other value, null
	 * included, is labelled by server type instead.
	 */
	private static final String PROP_VERSION_CATEGROY_V_11PLUS = "11plus";
    private static final String PROP_VERSION_CATEGORY_V_11PS2PLUS = "11ps2plus";
    private static final String PROP_VERSION_CATEGORY_V_11PS3PLUS = "11ps3plus";
    private static final String PROP_VERSION_CATEGORY_V_11PS4PLUS = "11ps4plus";

	/**
	 * Expression name of the context-pane state bean that getContextPaneHTree resets before it
	 * reads the tree.
	 */
	private static final String TREE_STATE_BEAN = "cpPageState";

	/**
	 * Guards that make the summary, deployments table and servers table fetches run at most once
	 * per bean instance; initializeData sets all three back to false.
	 */
	private boolean m_summaryDataFetched;
	private boolean m_deploymentsTableDataFetched;
	private boolean m_serversTableDataFetched;

	/**
	 * Set to true only when the members are loaded by the repository SQL query instead of the
	 * context-pane tree.
	 */
	private boolean 	m_fromCompAppTree= false;
    /**
     * Computed in populateDeploymentData from the version and the domain's partitions; false until
     * then.
     */
    private boolean     m_showPartitionColumn;


	public boolean isShowPartitionColumn() {
        return m_showPartitionColumn;
    }

    /**
     * Slice data and matching colors for the server pie, rebuilt by populateServersTileData; both
     * stay null when initializeData returns early.
     */
    public List<Object[]> getServerStatusPieData()
	{
		return m_serverStatusPieData;
	}

	public List<Color> getServerStatusPieColors()
	{
		return m_serverStatusPieColors;
	}

	public List<Object[]> getDeploymentStatusPieData()
	{
		return m_deploymentStatusPieData;
	}

	public List<Color> getDeploymentStatusPieColors()
	{
		return m_deploymentStatusPieColors;
	}

	public String getUpSinceLabel()
	{
		return m_upSinceLabel;
	}

	public String getUpSince()
	{
		return m_upSince;
	}

	public String getAvailabilityPercentageLabel()
	{
		return m_availabilityPercentageLabel;
	}

	public String getAvailabilityPercentage()
	{
		return m_availabilityPercentage;
	}

	public String getVersion()
	{
		return m_version;
	}

	/**
	 * Stateless comparator shared by all instances, used by getAppsForCluster to put folders first
	 * and then sort by display name.
	 */
	private static final WLDeploymentInfoComparator S_DEPINFO_COMPARATOR =
		new WLDeploymentInfoComparator();
	/**
	 * Columns requested from the deployment_overview metric in repository mode; the static block
	 * just below fills the three names.
	 */
	private static List<String> s_deploymentOverviewColNames = new ArrayList<String>(3);

	private List<Object[]> m_serverStatusPieData;
	private List<Color> m_serverStatusPieColors;
	private List<Object[]> m_deploymentStatusPieData;
	private List<Color> m_deploymentStatusPieColors;

	/**
	 * Availability keyed by target name, filled by setStatusFromResponseMetric for servers first
	 * and then deployments, and read when deployment statuses are assigned and counted.
	 */
	Map<String, AvailState> m_statusMap;

	private String m_upSinceLabel;
	private String m_upSince;
	private String m_availabilityPercentageLabel;
	private String m_availabilityPercentage;
	private String m_version;

	/**
	 * Holds no logic; the bean's state is cleared only by initializeData.
	 */
	public void reset()
	{
	}
	static
	{
		s_deploymentOverviewColNames.add("session.active");
		s_deploymentOverviewColNames.add("service.time");
		s_deploymentOverviewColNames.add("ejbPoolAccess.throughput");
	}

	/**
	 * This method does the initial processing for WebLogic Cluster home page:
	 * it collects the cluster members and fills the summary, monitoring,
	 * servers and deployments tiles.
	 */
	@Override
	@PostConstruct
	public void initializeData()
	{
		// The parent is initialized first because getTargetName, getTargetType and getConnection
		// are used right after.
		super.initializeData();
		// The repository mode is read once here and cached; most methods branch on this field
		// rather than asking again.
		m_isRepolessMode = EMServletUtil.isEMRepositoryless();
		m_summaryDataFetched = false;
		m_deploymentsTableDataFetched = false;
		m_serversTableDataFetched = false;
		m_showPartitionColumn = false;
		// The three response-metric maps and the status map are created before the target-name
		// check, so they are non-null even when the method returns early.
		responseMetricTargets 			= new HashMap<String, Object>();
		responseMetricServerTargets 	= new HashMap<String, Object>();
		responseMetricDeployTargets 	= new HashMap<String, Object>();
		m_statusMap = new HashMap<String, AvailState>();
		String clusterName = getTargetName();
		// With no target name the server and deployment lists and the pie data stay null, so later
		// getters return null.
		if (null == clusterName)
		{
			return;
		}
		// The short display name is later used to build the cluster MBean object name in repoless
		// mode.
		m_displayName = WLSUtils.extractDisplayName(clusterName);
		m_clusterInfo = new WLClusterInfo();
		m_clusterInfo.setTargetName(getTargetName());
		m_clusterInfo.setDisplayName(getDisplayName());
		m_clusterInfo.setTargetType(getTargetType());
        m_shouldFilterServers = false;
        m_filteredServers = null;
        m_shouldFilterDeployments = false;
        m_filteredDeployments = null;
        m_deploymentColumnsSortable = false;
        m_asBundle =
			ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
		m_bundle =
			ResourceBundle.getBundle("oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg", NLSUtil.getClientLocale());
		m_jrfEnabled = WLSUtils.isJrfEnabled(clusterName, "weblogic_cluster");
		m_noMetricsMsg = null;

		// Set the JRF info text - need to conditionalize this on repository mode
		if (!m_jrfEnabled && m_isRepolessMode)
		{
			m_jrfInfoText = m_asBundle.getString("CLUSTER_HOME_NO_JRF");
		}

		// if in repository mode, check if adminserver is running.
		// if not, show an information message.
		if (!m_isRepolessMode && !WLSUtils.isAdminServerRunning(clusterName, "weblogic_cluster"))
		{
			m_noMetricsMsg = m_asBundle.getString("CLUSTER_HOME_ADMINSERVER_DOWN");
		}
		// populateTables fills m_servers, m_deployments and this combined map; the loop below
		// splits it by value type so server and deployment statuses are queried separately.
		populateTables(responseMetricTargets);
		if (responseMetricTargets != null && responseMetricTargets.size() > 0)
		{
			for (String tgt : responseMetricTargets.keySet())
			{
				Object info = responseMetricTargets.get(tgt);
				if (info instanceof WLServerInfo)
				{
					responseMetricServerTargets.put(tgt, info);
				}
				else if (info instanceof WLDeploymentInfo)
				{
					responseMetricDeployTargets.put(tgt, info);
				}
			}
		}
		// This order matters: the server and deployment tiles need the split maps built above, and
		// the server call fills m_statusMap before the deployment call reads it.
		populateSummaryTileData();
		populateMonitoringTileData();
		populateServersTileData();
		populateDeploymentsTileData();

		// For example three server colors and two deployment colors give "120"; four colors on
		// either pie give "150".
		if( m_serverStatusPieColors.size() <=3  && m_deploymentStatusPieColors.size() <=3)
		{
			m_tileHeight= "120";
		}
		else
		{
			m_tileHeight="150";
		}

	}


	/**
	 * Queries deployment availability into m_statusMap, then walks every deployment tree to count
	 * statuses per pie slice and recount m_numDeployments.
	 */
	private void populateDeploymentsTileData()
	{
		if (!responseMetricDeployTargets.isEmpty())
		{
			setStatusFromResponseMetric(
				responseMetricDeployTargets,
				m_statusMap,
				getTargetName(),
				"weblogic_cluster");
		}
		// Five slots, one per pie slice; WLSUtils.s_statusIndexArray maps a status index to its
		// slot.
		int[] deploymentStatusCount = new int[5];
		m_numDeployments = 0;
		for (WLDeploymentInfo deploymentInfo : m_deployments)
		{
			populateDeploymentDataRecursive(deploymentInfo, deploymentStatusCount);
		}
		m_deploymentStatusPieData = new ArrayList<Object[]>();
		m_deploymentStatusPieColors = new ArrayList<Color>();
		WLSUtils.populateStatusPieData(
			deploymentStatusCount,
			m_deploymentStatusPieData,
			m_deploymentStatusPieColors,
			false);
	}

	/**
	 * Folder entries have no target type, so they are neither counted nor given a status, but
	 * their children are still visited.
	 */
	private void populateDeploymentDataRecursive(
		WLDeploymentInfo deploymentInfo,
		int[] deploymentStatusCount)
	{
		String targetType = deploymentInfo.getTargetType();
		if (targetType != null)
		{
			m_numDeployments++;
			String appTargetName = deploymentInfo.getTargetName();
			AvailState status = m_statusMap.get(appTargetName);
			// A deployment with no response metric entry counts as an error, so it lands in the
			// error slice instead of being dropped.
			if (status == null)
			{
				status = AvailState.AVAIL_ERROR;
			}
			deploymentInfo.setStatus(status);
			// Count the status in its pie slice

			int stat = WLSUtils.getStatusPieIndex(status);
			// A negative index from getStatusPieIndex means the status has no slice and is not
			// counted.
			if (stat >= 0)
			{
				deploymentStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
			}
		}
		List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications();
		if (childApps != null)
		{
			for (WLDeploymentInfo childInfo : childApps)
			{
				populateDeploymentDataRecursive(childInfo, deploymentStatusCount);
			}
		}
	}

	/**
	 * Server statuses are written onto each WLServerInfo by setStatusFromResponseMetric, so the
	 * loop reads them from the server objects rather than from m_statusMap.
	 */
	private void populateServersTileData()
	{
		if (!responseMetricServerTargets.isEmpty())
		{
			setStatusFromResponseMetric(
				responseMetricServerTargets,
				m_statusMap,
				getTargetName(),
				"weblogic_cluster");
		}
		int[] serverStatusCount = new int[5];
		for (WLServerInfo serverInfo : m_servers)
		{
			int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
			if (stat >= 0)
			{
				serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
			}
		}
		m_serverStatusPieData = new ArrayList<Object[]>();
		m_serverStatusPieColors = new ArrayList<Color>();
		WLSUtils.populateStatusPieData(
			serverStatusCount,
			m_serverStatusPieData,
			m_serverStatusPieColors,
			false);
	}


		/**
		 * Fetches the Support Workbench problem count, the cluster properties
		 * and the cluster version for the summary region.
		 */
		public void populateSummaryPageData()
		{
			// The flag is set only at the end; if the repoless branch throws, the next call tries
			// again.
			if (!m_summaryDataFetched)
			{
				// Only fetch once per bean instance.
				if (m_jrfEnabled && !m_isRepolessMode)
				{
						try
				{
					m_swbProblems = EventAccessManager.getProblemCounts(
						getTargetName(),
						"weblogic_cluster",
						0,
						getConnection());
				}
				catch (Exception e)
				{
					if (s_log.isFineEnabled())
					{
						s_log.fine(
							"Error getting Support Workbench Problems count for WebLogic Cluster target: " + getTargetName(),
							e);
					}
				}
				}
				// Repoless mode reads cluster settings over JMX; repository mode reads them from
				// the configuration snapshot tables.
				if (m_isRepolessMode)
				{
					MBeanServerConnection conn = getMasConn();
					// Without an MBean connection nothing can be shown, so an error is raised
					// instead of returning partial data.
					if (conn == null)
					{
						throw new EMSystemException(
							MessageType.ERROR,
							new LocalizedMessage("Failed to get WebLogic Server MBean connection"),
							null);
					}
					// For a cluster whose display name is "c1" this gives the object name
					// "com.bea:Name=c1,Type=Cluster".
					String clusterBeanName = "com.bea:Name=" + m_displayName + ",Type=Cluster";
					m_clusterBean = JMXUtil.createObjectName(clusterBeanName);
					String wlConsoleUrl = WLSConsoleIntegration.getClusterHomeURL(conn, m_clusterBean, m_displayName);
					// The console link text is set only for a non-empty URL; otherwise it stays
					// null.
					if (wlConsoleUrl != null && wlConsoleUrl.length() > 0)
					{
						m_wlConsoleText = MessageFormat.format(m_asBundle.getString("CLUSTER_CONFIG_TEXT"),
							WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl));
					}
					setClusterFields(m_clusterInfo, m_clusterBean, conn, m_asBundle, null);
				}
				else
				{
					// The single cluster info is wrapped in a list because setClusterFieldsRepo
					// matches rows against a list of clusters.
					OracleConnection orclConn = (OracleConnection) getConnection();
					List<WLClusterInfo> m_clusters = new ArrayList<WLClusterInfo>();
					m_clusters.add(m_clusterInfo);
					setClusterFieldsRepo(s_singleClusterPropsQuery, orclConn, m_clusters, getTargetName(), m_asBundle);
				}
				try
				{
					// The version comes from the target's "version" property; on failure m_version
					// stays null, and populateDeploymentData passes that on to the partition
					// check.
					TargetInstance cluster = TargetManager.getInstance().getTargetInstance(getTargetName(),
							getTargetType());
					m_version = cluster.getProperty("version");
				}
				catch (Exception e)
				{
					s_log.fine("Error occured while fetching Target Instance for cluster: " + getTargetName()
							+ " at method populateSummaryPageData");
				}
			m_summaryDataFetched = true;
			}
		}

		private void populateSummaryTileData()
		{
			// Availability figures exist only in repository mode; in repoless mode all four labels
			// and values stay null.
			if (!m_isRepolessMode )
			{
				TargetInstance inst = new TargetInstance("weblogic_cluster", getTargetName());

				GeneralRegionBean grBean = new GeneralRegionBean();
				Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
				Map<String, String> availabilityPercentage = new HashMap<String, String>();
				grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);
				// The since-time label comes back as a message id, which is resolved in the SDK UI
				// bundle for the client locale.
				String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
				ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
				m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
				m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
				m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
				m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
			}
		}

		/**
		 * Reads the cluster MBean attributes and sets the number of servers,
		 * address, broadcast channel, messaging mode, load algorithm and
		 * replication type on the cluster info.
		 */
		private void setClusterFields(
				WLClusterInfo clusterInfo,
				ObjectName clusterBean,
				MBeanServerConnection conn,
				ResourceBundle asBundle,
				OracleResultSet result)
		{
			// Without an object name or connection no attribute is read and the cluster info keeps
			// its previous values.
			if (clusterBean == null || conn == null)
			{
				return;
			}
			String[] attrs =
				{ "Servers",
				  "ClusterAddress",
				  "ClusterBroadcastChannel",
				  "ClusterMessagingMode",
				  "DefaultLoadAlgorithm",
				  "ClusterType" };
			Map<String, Object> vals = JMXUtil.getAttributeValues(conn, clusterBean, attrs);
			ObjectName[] serverObjs = (ObjectName[]) vals.get("Servers");
			// The server count is the length of the Servers object-name array, or 0 when the
			// attribute is absent.
			int numServers = ((serverObjs == null) ? 0 : serverObjs.length);
			clusterInfo.setNumServers(numServers);
			clusterInfo.setClusterAddress((String) vals.get("ClusterAddress"));
			clusterInfo.setBroadcastChannel((String) vals.get("ClusterBroadcastChannel"));
			String clusterMessagingModeVal = (String) vals.get("ClusterMessagingMode");
			// Raw values such as "unicast" become localized text through msgFromMap; values not in
			// the map are shown as they are.
			clusterInfo.setMessagingMode(msgFromMap(clusterMessagingModeVal, s_clusterMessagingModeMsgIds, asBundle));
			String defaultLoadAlgorithmVal = (String) vals.get("DefaultLoadAlgorithm");
			clusterInfo.setLoadAlgorithm(msgFromMap(defaultLoadAlgorithmVal, s_clusterLoadAlgorithmMsgIds, asBundle));
			String repTypeVal = (String) vals.get("ClusterType");
			clusterInfo.setReplicationType(msgFromMap(repTypeVal, s_clusterReplicationTypeMsgIds, asBundle));
		}
		/**
		 * Runs the given query with the target name bound to its single parameter and copies the
		 * property columns of each row into the matching cluster info in the list. Unlike the JMX
		 * path it does not set the server count.
		 */
		private void setClusterFieldsRepo(
			String queryString,
			OracleConnection orclConn,
			List<WLClusterInfo> m_clusters,
			String targetName,
			ResourceBundle asBundle)
		{
			OraclePreparedStatement stmt = null;
			OracleResultSet result = null;
			Set<String> idSet = new HashSet<String>();
			WLClusterInfo clusterInfo = null;
			try
			{
				stmt = (OraclePreparedStatement) orclConn.prepareStatement(queryString);
				stmt.setString(1, targetName);
				if (s_log.isFinerEnabled())
				{
					s_log.finer(
						"Invoking query to get property values for domainHome: "
							+ targetName
							+ " "
							+ queryString);
				}
				result = (OracleResultSet) stmt.executeQuery();
				while (result.next())
				{
					// Columns are looked up by name for each row, so the method works for any
					// query that returns these column labels.
					int nameIndex = result.findColumn("target_name");
					String clusterTgtName = result.getString(nameIndex);
					clusterInfo = null;
					// Find the correct ClusterInfo object that was passed in as argument.
					for (WLClusterInfo info : m_clusters)
					{
						// A row whose target_name matches no cluster in the list is skipped.
						if (clusterTgtName != null && clusterTgtName.equals(info.getTargetName()))
						{
							clusterInfo = info;
							break;
						}
					}
					if (clusterInfo != null)
					{
						int addrIndex = result.findColumn("CLUSTER_ADDRESS");
						int brdChnIndex = result.findColumn("CLUSTER_BROADCAST_CHANNEL");
						int msgModeIndex = result.findColumn("CLUSTER_MESSAGING_MODE");
						int loadAlgoIndex = result.findColumn("DEFAULT_LOAD_ALGO");
						int typeIndex = result.findColumn("CLUSTER_TYPE");
						clusterInfo.setClusterAddress(result.getString(addrIndex));
						clusterInfo.setBroadcastChannel(result.getString(brdChnIndex));
						String clusterMessagingModeVal = result.getString(msgModeIndex);
						clusterInfo.setMessagingMode(
							msgFromMap(clusterMessagingModeVal, s_clusterMessagingModeMsgIds, asBundle));
						String defaultLoadAlgorithmVal = result.getString(loadAlgoIndex);
						clusterInfo.setLoadAlgorithm(msgFromMap(
							defaultLoadAlgorithmVal,
							s_clusterLoadAlgorithmMsgIds,
							asBundle));
						String repTypeVal = result.getString(typeIndex);
						clusterInfo.setReplicationType(msgFromMap(repTypeVal, s_clusterReplicationTypeMsgIds, asBundle));
					}
				}
			}
			catch (SQLException ex)
			{
				// SQL errors are logged and the method returns; cluster infos keep whatever values
				// rows already set.
				s_log.severe("Error fetching cluster property values: " + targetName, ex);
			}
			finally
			{
				// Closed in finally so the statement and result set are released whether or not
				// the query fails.
				JDBCUtil.close(stmt, result);
			}
		}

		/**
		 * Asks the response metric, through an association to the given target, for the
		 * availability of each listed member. Results go into statusMap by target name and onto
		 * each TargetInfo value. Only entries whose value is a TargetInfo with a non-null target
		 * type are queried.
		 */
		static void setStatusFromResponseMetric(
			Map<String, Object> responseMetricTargets,
			Map<String, AvailState> statusMap,
			String assocTargetName,
			String assocTargetType)
		{
			if (responseMetricTargets == null || responseMetricTargets.isEmpty())
			{
				return;
			}
			List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
			// The set removes duplicate target types, so each type is passed to the association
			// detail once.
			Set<String> incTypes = new HashSet<String>();
			for (Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
			{
				String targetName = entry.getKey();
				String targetType = null;
				Object obj = entry.getValue();
				if (obj instanceof TargetInfo)
				{
					targetType = ((TargetInfo) obj).getTargetType();
				}

				if (targetType != null)
				{
					incTypes.add(targetType);
					MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
					targetList.add(mtd);
				}
			}
			MetricAssocDetail assocDetail = new MetricAssocDetail(
				assocTargetName,
				assocTargetType,
				false,
				null,
				new ArrayList<String>(incTypes),
				null);
			try
			{
				// The response map is keyed by target detail; only the target name is kept,
				// because statusMap and the member maps are keyed by name.
				Map<MetricTargetDetail, AvailState> responses =
					MetricUtil.getFullResponseByAssociation(targetList, assocDetail);
				if (responses != null)
				{
					for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
					{
						AvailState stat = entry.getValue();
						MetricTargetDetail detail = entry.getKey();
						String name = detail.getTargetName();
						// statusMap is shared across calls, so entries from an earlier call, such
						// as the servers, stay in it.
						statusMap.put(name, stat);
					}
					// Every input member then gets a status; one with no response, for example a
					// target of a type that was not queried, gets AVAIL_ERROR. If the response map
					// is null, no status is set here.
					for (Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
					{
						String targetName = entry.getKey();
						AvailState stat = statusMap.get(targetName);
						if (stat == null)
						{
							stat = AvailState.AVAIL_ERROR;
						}
						Object entryVal = entry.getValue();
						if (entryVal instanceof TargetInfo)
						{
							TargetInfo info = (TargetInfo) entryVal;
							info.setStatus(stat);
						}
					}
				}
			}
			catch (Exception e)
			{
				if (s_log.isFineEnabled())
				{
					s_log.fine("Error getting Response metrics", e);
				}
				// On any failure every member is marked AVAIL_ERROR, while statusMap is left as it
				// was.
				setErrorStatusValues(responseMetricTargets);
			}
		}
		/**
		 * Marks every TargetInfo value in the map as AVAIL_ERROR; values of other types are left
		 * alone.
		 */
		private static void setErrorStatusValues(Map<String, Object> responseMetricTargets)
		{
			for (Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
			{
				Object entryVal = entry.getValue();
				if (entryVal instanceof TargetInfo)
				{
					TargetInfo info = (TargetInfo) entryVal;
					info.setStatus(AvailState.AVAIL_ERROR);
				}
			}
		}
		/**
		 * This queries to get metric data values for the WebLogic Servers in this cluster.
		 */
		private MetricBatchProvider setupMetricBatchProviderForServers()
		{
			// One batch provider collects every server metric so that a single query fetches them
			// all.
			MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
			try
			{
				MetricQueryInput mqi = new MetricQueryInput("server", s_serverColNames, null);
				// Repoless mode lists each JRF-enabled server as an explicit target; repository
				// mode instead selects the cluster's weblogic_j2eeserver members through an
				// association to the cluster.
				if (m_isRepolessMode)
				{
					for (String serverTargetName : m_jrfEnabledServerTargetNames)
					{
						mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
					}
				}
				else
				{
					List<String> incTypes = Collections.singletonList("weblogic_j2eeserver");
					MetricAssocDetail assocDetail = new MetricAssocDetail(
						getTargetName(),
						"weblogic_cluster",
						true,
						null,
						incTypes,
						null);

					mbp.setMetricAssocDetail(assocDetail);
				}
				mbp.addMetricParams(mqi);

				// Repoless mode reads sessions, service time, throughput and bean access from one
				// server_overview metric; repository mode reads them from three separate metrics,
				// one column each.
				if (m_isRepolessMode)
				{
					mqi = new MetricQueryInput("server_overview", s_serverOverviewColNames, null);
					for (String serverTargetName : m_jrfEnabledServerTargetNames)
					{
						mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
					}
					mbp.addMetricParams(mqi);
				}
				else
				{
					mqi = new MetricQueryInput("server_module", s_serverModuleColNames, null);
					mbp.addMetricParams(mqi);
					// Get the service.time value from server_servlet_jsp metric.
					mqi = new MetricQueryInput(
						"server_servlet_jsp",
						Collections.singletonList("service.time"),
						null);
					mbp.addMetricParams(mqi);
					mqi = new MetricQueryInput(
						"server_ejb_pool",
						Collections.singletonList("ejbPoolAccess.throughput"),
						null);
					mbp.addMetricParams(mqi);
				}
				mbp.setDoublePrecision(true);
				// The provider is returned even when setup or the query fails, so callers look up
				// rows on it either way.
				mbp.queryMultiMetricsByAssocOneQuery();
			}
			catch (Exception e)
			{
				if (s_log.isFineEnabled())
				{
					s_log.fine("Error setting up MetricBatchProvider for cluster: " + getTargetName(), e);
				}
			}
			return mbp;
		}
		/**
		 * Turns a raw attribute value into localized text: for example "round-robin" maps to the
		 * id "ROUND_ROBIN", which is looked up in the bundle; an unknown value such as "custom" is
		 * returned unchanged, and null stays null.
		 */
		private static String msgFromMap(String inVal, Map<String, String> msgIdMap, ResourceBundle bundle)
		{
			String msgId = msgIdMap.get(inVal);
			String resultMsg;
			if (msgId == null)
			{
				resultMsg = inVal;
			}
			else
			{
				resultMsg = bundle.getString(msgId);
			}
			return resultMsg;
		}
		/**
		 * Builds and runs the deployment metric query. Repoless mode queries per server and per
		 * cluster overview metrics keyed by application name; repository mode queries four metrics
		 * for the cluster's associated targets of the types gathered in m_deploymentsIncludeTypes.
		 */
		private MetricBatchProvider setupMetricBatchProviderForDeployments()
		{
			MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
			mbp.setDoublePrecision(true);
			try
			{
				if (m_isRepolessMode)
				{
					// Naming "appName" as the key makes each returned row carry its application
					// name, which populateDeploymentData and populateDeploymentValueMaps use to
					// build the deployment target name.
					LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
					mqiKeyInfo.put("appName", null);

					MetricQueryInput mqi = new MetricQueryInput(
						"app_overview",
						s_appOverviewColNames,
						mqiKeyInfo);
					for (String serverTargetName : m_jrfEnabledServerTargetNames)
					{
						mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
					}
					mbp.addMetricParams(mqi);
					mqiKeyInfo = new LinkedHashMap<String, String>();
					mqiKeyInfo.put("appName", null);
					mqi = new MetricQueryInput("cluster_app_overview", s_appOverviewColNames, mqiKeyInfo);
					// Cluster-wide figures for clustered applications come from the cluster target
					// itself, in addition to the per-server rows above.
					mqi.addTarget(getTargetName(), "weblogic_cluster");
					mbp.addMetricParams(mqi);
					mbp.queryMetrics();
				}
				else
				{
				   MetricQueryInput mqi = new MetricQueryInput(
					   "deployment_app_module",
					   s_deploymentAppModuleColNames,
					   null);
				   mbp.addMetricParams(mqi);
				   mqi = new MetricQueryInput(
					   "deployment_app_servlet_jsp",
					   s_deploymentAppServletJspColNames,
					   null);
				   mbp.addMetricParams(mqi);
				   mqi = new MetricQueryInput(
					   "deployment_app_ejb_pool",
					   s_deploymentAppEjbPoolColNames,
					   null);
				   mbp.addMetricParams(mqi);
				   mqi = new MetricQueryInput(
					   "deployment_overview",
					   s_deploymentOverviewColNames,
					   null);
				   mbp.addMetricParams(mqi);
				   MetricAssocDetail assocDetail = new MetricAssocDetail(
					   getTargetName(),
					   "weblogic_cluster",
					   false,
					   null,
					   new ArrayList<String>(m_deploymentsIncludeTypes),
					   null);
				   mbp.setMetricAssocDetail(assocDetail);
				   // Only numeric columns are needed here, so string column data is not requested.
				   mbp.setStrColDataReqd(false);
				   mbp.queryMultiMetricsByAssocOneQuery();
				}
			}
			catch (Exception e)
			{
				if (s_log.isFineEnabled())
				{
					s_log.fine("Error setting up MetricBatchProvider for cluster: " + getTargetName(), e);
				}
			}
			return mbp;
		}

	private static List<String> s_serverColNames = new ArrayList<String>(4);

	private static List<String> s_serverOverviewColNames = new ArrayList<String>(4);

		private static List<String> s_serverEjbPoolColNames = Collections.singletonList("ejbPoolAccess.throughput");

	private static List<String> s_jvmColNames = new ArrayList<String>(2);
	/**
	 * Columns read from the cluster_overview metric for the monitoring tile.
	 */
	private static List<String> s_metricColNames = null;
	/**
	 * Returns the enabled flag and the collection name of the cluster_overview metric for the
	 * bound cluster name.
	 */
	private static String s_clusterOverviewEnabledQuery = null;
	/**
	 * Must be set before setupMetricBatchProvider runs, because it names the metric to query; the
	 * two Double values stay null until a single cluster_overview row is found.
	 */
	private String m_metricName;
	private Double m_reqProcTime;
	private Double m_reqsPerMinute;
	public String getMetricName()
	{
		return m_metricName;
	}
	public Double getReqProcTime()
	{
		return m_reqProcTime;
	}
	public Double getReqsPerMinute()
	{
		return m_reqsPerMinute;
	}
	private String m_collName;
	public void setCollName(String m_collName)
	{
		this.m_collName = m_collName;
	}
	public String getCollName()
	{
		return m_collName;
	}
	/**
	 * Whether the cluster_overview metric is collected; a false value skips the monitoring tile
	 * query.
	 */
	private boolean m_isMetricEnabled;

	static
	{
		s_serverColNames.add("listenPort.value");
		s_serverColNames.add("sslListenPort.value");
		s_serverColNames.add("listenPort.enabled");
		s_serverColNames.add("sslListenPort.enabled");

		s_serverOverviewColNames.add("session.active");
		s_serverOverviewColNames.add("service.time");
		s_serverOverviewColNames.add("service.throughput");
		s_serverOverviewColNames.add("ejbPoolAccess.throughput");

		s_jvmColNames.add("cpuUsage.percentage");
		s_jvmColNames.add("heapUsed.value");

		s_metricColNames = Arrays.asList("service.time", "service.throughput");
		s_clusterOverviewEnabledQuery =
			"SELECT is_enabled, COLLECTION_NAME FROM gc$target_metric_collections "
				+ "WHERE target_name = ? AND target_type = 'weblogic_cluster' AND "
				+ "metric_name = 'cluster_overview'";
	}

	/**
	 * Queries m_metricName with the service time and throughput columns for this cluster target,
	 * returning null when the query throws so the caller skips the tile values.
	 */
	private MetricBatchProvider setupMetricBatchProvider()
	{
		MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
		mbp.setTargetName(getTargetName());
		mbp.setTargetType(getTargetType());
		MetricQueryInput mqi = new MetricQueryInput(m_metricName, s_metricColNames, null);
		mbp.addMetricParams(mqi);
		try
		{
			mbp.setDoublePrecision(true);
			mbp.queryMultiMetricsOneQuery();
		}
		catch (Exception e)
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine(
					"Error getting performance summary region metrics for target: " + getTargetName() + " type: "
						+ getTargetType(),
					e);
			}
			mbp = null;
		}
		return mbp;
	}
	private void populateMonitoringTileData()
	{
		setMetricEnabledAndCollectionName();
		// When the metric is disabled, request time and requests per minute stay null.
		if (!m_isMetricEnabled)
		{
			return;
		}
		m_metricName = "cluster_overview";
		MetricBatchProvider mbp = null;
		try
		{
			mbp = setupMetricBatchProvider();

		}
		catch (Exception e)
		{
			mbp = null;
			if (s_log.isFineEnabled())
			{
				s_log.fine("++++ PerfSummaryRegionModel.initializeData metrics exception :" + e, e);
			}
		}
		if (mbp != null)
		{
			List<Map<String, Object>> metricRows = mbp.getMetricRows(m_metricName, getTargetName(), getTargetType());
			// Values are taken only when exactly one row comes back; missing columns become 0
			// through getNumberValue.
			if (metricRows != null && metricRows.size() == 1)
			{
				Map<String, Object> metricRow = metricRows.get(0);
				Number val = getNumberValue(metricRow, "service.time");
				m_reqProcTime = val.doubleValue();
				val = getNumberValue(metricRow, "service.throughput");
				m_reqsPerMinute = val.doubleValue();
			}
		}
	}
	/**
	 * Starts from enabled and turns it off only when a repository row exists with is_enabled other
	 * than 1; repoless mode, no row and query errors all leave it enabled. The collection name is
	 * stored only when a row is found.
	 */
	private void setMetricEnabledAndCollectionName()
	{
		boolean isMetricEnabled = true;
		ResourceBundle asBundle =
			ResourceBundle.getBundle(
				"oracle.sysman.emInternalSDK.fmw.general.AsGeneralRegionsMsg",
				NLSUtil.getClientLocale());
		if (!EMServletUtil.isEMRepositoryless())
		{
			OraclePreparedStatement stmt = null;
			OracleResultSet result = null;
			String clusterName = getTargetName();
			try
			{
				OracleConnection conn = (OracleConnection) getConnection();
				stmt = (OraclePreparedStatement) conn.prepareStatement(s_clusterOverviewEnabledQuery);
				stmt.clearParameters();
				stmt.setString(1, clusterName);
				if (s_log.isFinerEnabled())
				{
					s_log.finer(
						"Invoking query to determine if cluster_overview metric is enabled for WebLogic Cluster: "
							+ clusterName);
				}
				result = (OracleResultSet) stmt.executeQuery();
				if (result.next())
				{
					int isEnabled = result.getInt(1);
					if (isEnabled != 1)
					{
						isMetricEnabled = false;
					}
					m_collName = result.getString(2);
				}
			}
			catch (Exception ex)
			{
				if (s_log.isFinerEnabled())
				{
					s_log.finer(
						"Error getting enabled state for cluster_overview metric for WebLogic Cluster: "
							+ clusterName,
						ex);
				}
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}
		}
		m_isMetricEnabled = isMetricEnabled;
	}
	/**
	 * Returns the column's number, or the Integer 0 when the column is absent or null, so callers
	 * can call doubleValue or longValue without a null check.
	 */
	public static Number getNumberValue(Map<String, Object> metricRow, String colName)
	{
		Number val = 0;
		val = (Number) metricRow.get(colName);
		if (val == null)
		{
			val = 0;
		}
		return val;
	}
	/**
	 * Reflects the last count taken: the full tree after a tile or table refresh, or only the
	 * matches after a deployment filter.
	 */
	public int getNumDeployments()
	{
		return m_numDeployments;
	}
	public boolean getDeploymentColumnsSortable()
	{
		return m_deploymentColumnsSortable;
    }
    public String getServersFilter()
    {
        return m_serversFilter;
    }
    public void setServersFilter(String filter)
    {
        m_serversFilter = filter;
    }
    public String getDeploymentsFilter()
    {
        return m_deploymentsFilter;
    }
    public void setDeploymentsFilter(String filter)
    {
        m_deploymentsFilter = filter;
    }
    public boolean getShouldFilterDeployments()
    {
        return m_shouldFilterDeployments;
    }
		public String getDisplayName()
		{
			return m_displayName;
		}
		public boolean getJrfEnabled()
		{
			return m_jrfEnabled;
		}
		public String getJrfInfoText()
		{
			return m_jrfInfoText;
		}
		public String getNoMetricsMsg()
		{
			return m_noMetricsMsg;
		}

	/**
	 * Reads the current configuration snapshot of one cluster, bound by its target name, and
	 * returns one row per matching snapshot with the address, broadcast channel, messaging mode,
	 * load algorithm and cluster type.
	 */
	private static final String s_singleClusterPropsQuery =
		"SELECT s.target_name, mwc.CLUSTER_ADDRESS, "
			+ "mwc.CLUSTER_BROADCAST_CHANNEL, mwc.CLUSTER_MESSAGING_MODE, mwc.DEFAULT_LOAD_ALGO, mwc.CLUSTER_TYPE "
			+ "  FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT_WEBLOGIC_CLUSTER mwc "
			+ "WHERE mwc.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID AND s.target_name = ? AND "
			+ "s.target_type = 'weblogic_cluster'";

	private ResourceBundle m_asBundle;
	private ResourceBundle m_bundle;
	private WLClusterInfo m_clusterInfo;
	private List<WLServerInfo> m_servers;
	private List<WLDeploymentInfo> m_deployments;
	private int m_numDeployments;
	private boolean m_deploymentColumnsSortable;
	private String m_serversFilter;
	private String m_deploymentsFilter;
	private boolean m_shouldFilterServers;
	private List<WLServerInfo> m_filteredServers;
	private boolean m_shouldFilterDeployments;
	private List<WLDeploymentInfo> m_filteredDeployments;
	private ObjectName m_clusterBean;
	private String m_wlConsoleText;
	private Set<String> m_serverTargetNames;
	/**
	 * Servers whose metrics are queried: in repository mode every member, in repoless mode only
	 * the members with JRF enabled.
	 */
	private Set<String> m_jrfEnabledServerTargetNames;
	private String m_displayName;
	private boolean m_jrfEnabled;
	private String m_jrfInfoText;
	private String m_noMetricsMsg;
	private int m_swbProblems = -1;

		// shows no. of Support Workbench problems currently log for this target if monitoring (JRF) is configured.
		// shows -1 for a non-monitorable target.

	public int getSwbProblems()
		{
			return m_swbProblems;
		}

	private boolean       m_isRepolessMode;
	/**
	 * Deployments found under the cluster and its servers, keyed by target name;
	 * processDeploymentNodeRecursive removes each one it places in the tree, and getAppsForCluster
	 * considers the rest.
	 */
	private Map<String, WLDeploymentInfo> m_deploymentsMap = new HashMap<String, WLDeploymentInfo>();
	/**
	 * Target types of the cluster's and servers' child targets, passed to the repository
	 * deployment metric association.
	 */
	private Set<String> m_deploymentsIncludeTypes = new HashSet<String>();
	/**
	 * Filled by setHostInfo in repository mode: host name and version category and type keyed by
	 * server target name, plus the set of hosts that are targets themselves.
	 */
	private Map<String, String> m_hostMap = null;

	private Map<String, String> m_versionCategoryMap = new HashMap<String, String>();
	private Map<String, String> m_serverTypeMap = new HashMap<String, String>();

	private Set<String> m_hostTargets = null;

	/**
	 * Map raw cluster setting values, as returned by JMX or the snapshot tables, to message ids in
	 * the application server bundle.
	 */
	static Map<String, String> s_clusterLoadAlgorithmMsgIds;
	static Map<String, String> s_clusterMessagingModeMsgIds;
	static Map<String, String> s_clusterReplicationTypeMsgIds;

	static
	{
		s_clusterLoadAlgorithmMsgIds = new HashMap<String, String>(6);
		s_clusterLoadAlgorithmMsgIds.put("round-robin", "ROUND_ROBIN");
		s_clusterLoadAlgorithmMsgIds.put("weight-based", "WEIGHT_BASED");
		s_clusterLoadAlgorithmMsgIds.put("random", "RANDOM");
		s_clusterLoadAlgorithmMsgIds.put("round-robin-affinity", "ROUND_ROBIN_AFFINITY");
		s_clusterLoadAlgorithmMsgIds.put("weight-based-affinity", "WEIGHT_BASED_AFFINITY");
		s_clusterLoadAlgorithmMsgIds.put("random-affinity", "RANDOM_AFFINITY");

		s_clusterMessagingModeMsgIds = new HashMap<String, String>(2);
		s_clusterMessagingModeMsgIds.put("multicast", "MULTICAST");
		s_clusterMessagingModeMsgIds.put("unicast", "UNICAST");

		s_clusterReplicationTypeMsgIds = new HashMap<String, String>(3);
		s_clusterReplicationTypeMsgIds.put("none", "REP_TYPE_NONE");
		s_clusterReplicationTypeMsgIds.put("wan", "REP_TYPE_WAN");
		s_clusterReplicationTypeMsgIds.put("man", "REP_TYPE_MAN");
	}

	static final List<String> s_serverModuleColNames =
			Collections.singletonList("session.active");

	static final List<String> s_appOverviewColNames = new ArrayList<String>(3);
	static
	{
		s_appOverviewColNames.add("session.active");
		s_appOverviewColNames.add("service.time");
		s_appOverviewColNames.add("ejbPoolAccess.throughput");
	}

	static final List<String> s_deploymentAppModuleColNames =
		Collections.singletonList("session.active");

	static final List<String> s_deploymentAppServletJspColNames =
		Collections.singletonList("service.time");

	static final List<String> s_deploymentAppEjbPoolColNames =
		Collections.singletonList("ejbPoolAccess.throughput");


	/**
	 * Members keyed by target name: all of them, only the servers, and only the deployments;
	 * values are the info objects whose status is set in place.
	 */
	Map<String, Object> responseMetricTargets ;
	Map<String, Object> responseMetricServerTargets ;
	Map<String, Object> responseMetricDeployTargets ;

	/**
	 * Keeps servers whose display name contains the filter text in any case, for example "ms"
	 * matches "MS1" and "cluster_ms2". A blank filter shows the full list; no match shows the full
	 * list plus an information dialog.
	 */
	public void doFilterServers()
	{
		if (m_serversFilter == null || m_serversFilter.trim().length() == 0)
		{
			m_shouldFilterServers = false;
			return;
		}
		m_shouldFilterServers = true;
		m_filteredServers = new ArrayList<WLServerInfo>();
		for (WLServerInfo serverInfo : m_servers)
		{
			String name = serverInfo.getDisplayName();
			if (name.toUpperCase().indexOf(m_serversFilter.toUpperCase()) != -1)
			{
				m_filteredServers.add(serverInfo);
			}
		}
		if (m_filteredServers.isEmpty())
		{
			m_shouldFilterServers = false;
			String errMsg = MessageFormat.format(m_asBundle.getString("SEARCH_NO_SERVERS"), m_serversFilter);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
		}
	}
	/**
	 * Counts a matching top-level deployment plus its direct children only; grandchildren are not
	 * counted.
	 */
	private void incrementNumDeployments(WLDeploymentInfo depInfo)
	{
		m_numDeployments++;
		List<WLDeploymentInfo> childApps = depInfo.getChildApplications();
		if (childApps != null)
		{
			m_numDeployments += childApps.size();
		}
	}
	/**
	 * Recounts the whole deployment tree, counting only entries with a target type, so folders add
	 * nothing.
	 */
	private void setNumDeployments()
	{
		m_numDeployments = 0;
		for (WLDeploymentInfo deploymentInfo : m_deployments)
		{
			setNumDeploymentsRecursive(deploymentInfo);
		}
	}

	private void setNumDeploymentsRecursive(WLDeploymentInfo deploymentInfo)
	{
		String typ = deploymentInfo.getTargetType();
		if (typ != null)
			m_numDeployments++;
		List<WLDeploymentInfo> depChildren = deploymentInfo.getChildApplications();
		if (depChildren != null)
		{
			for (WLDeploymentInfo child : depChildren)
				setNumDeploymentsRecursive(child);
		}
	}
	/**
	 * Filters the deployments by display name in any case. A folder entry keeps only matching
	 * children, in a new folder object so the original child list stays whole; a typed top-level
	 * deployment is matched by its own name. For example a folder with "HR" and "Payroll" and the
	 * filter "pay" yields one new folder holding Payroll, with a count of 1.
	 */
	public void doFilterDeployments()
	{
		if (m_deploymentsFilter == null || m_deploymentsFilter.trim().length() == 0)
		{
			m_shouldFilterDeployments = false;
			setNumDeployments();
			return;
		}
		m_shouldFilterDeployments = true;
		m_filteredDeployments = new ArrayList<WLDeploymentInfo>();
		m_numDeployments = 0;
		for (WLDeploymentInfo deploymentInfo : m_deployments)
		{
			if (deploymentInfo.getTargetType() == null)
			{
				// This is an "Applications" folder. Need to apply the filter to children here.
				List<WLDeploymentInfo> folderApps = deploymentInfo.getChildApplications();
				if (folderApps != null)
				{
					List<WLDeploymentInfo> filteredApps = new ArrayList<WLDeploymentInfo>();
					for (WLDeploymentInfo folderApp : folderApps)
					{
						String name = folderApp.getDisplayName();
						if (name.toUpperCase().indexOf(m_deploymentsFilter.toUpperCase()) != -1)
						{
							filteredApps.add(folderApp);
						}
					}
					if (filteredApps.size() > 0)
					{
						WLDeploymentInfo appsFolderInfo = new WLDeploymentInfo();
						appsFolderInfo.setTargetName(deploymentInfo.getTargetName());
						appsFolderInfo.setDisplayName(deploymentInfo.getDisplayName());
						appsFolderInfo.setChildApplications(filteredApps);
						m_filteredDeployments.add(appsFolderInfo);
						m_numDeployments += filteredApps.size();
					}
				}
			}
			else
			{
				String name = deploymentInfo.getDisplayName();
				if (name.toUpperCase().indexOf(m_deploymentsFilter.toUpperCase()) != -1)
				{
					incrementNumDeployments(deploymentInfo);
					m_filteredDeployments.add(deploymentInfo);
				}
			}
		}
		// With no match the full list and full count come back and an information dialog names the
		// filter.
		if (m_filteredDeployments.isEmpty())
		{
			m_shouldFilterDeployments = false;
			setNumDeployments();
			String errMsg = MessageFormat.format(m_asBundle.getString("SEARCH_NO_DEPLOYMENTS"), m_deploymentsFilter);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
		}
	}
	public String getWebLogicConsoleText()
	{
		return m_wlConsoleText;
	}
	private static class WLDeploymentInfoComparator implements Comparator<WLDeploymentInfo>
	{
		// Folders (no target type) sort before deployments; otherwise by display name,
		// ignoring case, with missing names last.
		@Override
		public int compare(WLDeploymentInfo info1, WLDeploymentInfo info2)
		{
			String type1 = info1.getTargetType();
			String type2 = info2.getTargetType();
			String name1 = info1.getDisplayName();
			String name2 = info2.getDisplayName();
			if (type1 == null && type2 != null || type1 != null && type2 == null)
			{
				return type1 == null ? -1 : 1;
			}
			if (name1 == null)
			{
				if (name2 == null)
				{
					return 0;
				}
				else
				{
					return 1;
				}
			}
			if (name2 == null)
			{
				return -1;
			}
			// Two folders, or two deployments, with names are ordered alphabetically ignoring
			// case.
			return name1.compareToIgnoreCase(name2);
		}
	}
	/**
	 * This method queries server metrics to populate the servers table
	 */
	public void populateServerMetricData()

	{
		// Runs once per bean instance; the early return for a missing name leaves the flag false.
		if (!m_serversTableDataFetched)
		{
			String clusterName = getTargetName();
			if (null == clusterName)
			{
				return;
			}
	    // With no metric servers no metrics are queried, but host and type data are still filled
	    // below.
	    if (!m_jrfEnabledServerTargetNames.isEmpty())
	    {
	        MetricBatchProvider mbp = setupMetricBatchProviderForServers();
	        for (WLServerInfo serverInfo : m_servers)
	        {
	            List<Map<String, Object>> serverMetricRows =
	                mbp.getMetricRows(
	                    "server",
	                    serverInfo.getTargetName(),
	                    "weblogic_j2eeserver");
	            // Port values are used only when exactly one row comes back for the server; they
	            // are set whatever the server's status.
	            if (serverMetricRows != null && serverMetricRows.size() == 1)
	            {
	                Map<String, Object> metricRow = serverMetricRows.get(0);
	                Number listenPort = (Number) metricRow.get("listenPort.value");
	                // The enabled flags arrive as strings, so null or anything other than "true"
	                // in any case counts as disabled.
	                boolean listenPortEnabled =
	                    Boolean.parseBoolean((String) metricRow.get("listenPort.enabled"));
	                boolean sslListenPortEnabled =
	                    Boolean.parseBoolean((String) metricRow.get("sslListenPort.enabled"));
	                Number sslListenPort = (Number) metricRow.get("sslListenPort.value");
	                setServerListenPortValues(
	                    serverInfo,
	                    listenPort,
	                    sslListenPort,
	                    listenPortEnabled,
	                    sslListenPortEnabled);
	            }
	            // Session, time and bean-access metrics are filled only for servers whose status
	            // is up; others keep their default values.
	            if (serverInfo.getStatus() == null
	                || serverInfo.getStatus().getStatusCode() != AvailState.AVAIL_UP.getStatusCode())
	            {
	                continue;
	            }
                if(m_isRepolessMode) {
                    List<Map<String, Object>> serverOverviewMetricRows =
                        mbp.getMetricRows(
                            "server_overview",
                            serverInfo.getTargetName(),
                            "weblogic_j2eeserver");

                    if (serverOverviewMetricRows != null && serverOverviewMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverOverviewMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "session.active");
                        serverInfo.setActiveSessions(val.longValue());
                        val = getNumberValue(metricRow, "service.time");
                        serverInfo.setRequestProcessingTime(val.doubleValue());
                        val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
                        serverInfo.setBeanAccessRate(val.doubleValue());
                    }
	            }
                else {
                    List<Map<String, Object>> metricRows =
                        mbp.getMetricRows(
                            "server_module",
                            serverInfo.getTargetName(),
                            "weblogic_j2eeserver");
                    if (metricRows != null && metricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = metricRows.get(0);
                        Number val = getNumberValue(metricRow, "session.active");
                        serverInfo.setActiveSessions(val.longValue());
                    }
                    // Now get service.time metric from server_servlet_jsp metric.
                    metricRows =
                        mbp.getMetricRows(
                            "server_servlet_jsp",
                            serverInfo.getTargetName(),
                            "weblogic_j2eeserver");
                    if (metricRows != null && metricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = metricRows.get(0);
                        Number val = getNumberValue(metricRow, "service.time");
                        serverInfo.setRequestProcessingTime(val.doubleValue());
                    }
                    metricRows =
                        mbp.getMetricRows(
                            "server_ejb_pool",
                            serverInfo.getTargetName(),
                            "weblogic_j2eeserver");
                    if (metricRows != null && metricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = metricRows.get(0);
                        Number val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
                        serverInfo.setBeanAccessRate(val.doubleValue());
                    }
                }
	        }
	    }
			populateServerNonMetricData();
		m_serversTableDataFetched = true;
		}
	}

	/**
	 * Shows the plain listen port unless it is disabled and the SSL port is enabled, in which case
	 * the SSL port is shown. For example port 7001 disabled and SSL 7002 enabled gives 7002 and
	 * the SSL tooltip with "7002" then "7001". With both disabled the tooltip is null; a missing
	 * port appears as an empty string.
	 */
	static void setServerListenPortValues(
		WLServerInfo info,
		Number listenPort,
		Number sslListenPort,
		boolean listenPortEnabled,
		boolean sslListenPortEnabled)
	{
		String listenPortTooltip = null;
		if (listenPort != null)
		{
			info.setListenPort(listenPort.intValue());
		}
		if (!listenPortEnabled && sslListenPortEnabled)
		{
			if (sslListenPort != null)
			{
				info.setListenPort(sslListenPort.intValue());
			}
		}
		String listenPortStr = listenPort == null ? "" : Integer.toString(listenPort.intValue());
		String sslListenPortStr = sslListenPort == null ? "" : Integer.toString(sslListenPort.intValue());
		ResourceBundle asBundle =
			ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());

		if (listenPortEnabled)
		{
			// listenPort is first argument, sslListenPort is second argument
			if (sslListenPortEnabled)
			{
				listenPortTooltip =
					MessageFormat.format(
						asBundle.getString("LISTEN_PORT_TIP_BOTH"),
						listenPortStr,
						sslListenPortStr);
			}
			else
			{
				listenPortTooltip =
					MessageFormat.format(asBundle.getString("LISTEN_PORT_TIP"), listenPortStr, sslListenPortStr);
			}
		}
		else if (sslListenPortEnabled)
		{
			// sslListenPort is first argument, listenPort is second argument
			listenPortTooltip =
				MessageFormat.format(asBundle.getString("LISTEN_PORT_TIP_SSL"), sslListenPortStr, listenPortStr);
		}
		info.setListenPortTip(listenPortTooltip);
	}
	/**
	 * Returns those of the given host names that are host targets. For three hosts the query ends
	 * in "in (?,?,?)" with one bind per host; an empty set returns an empty set without a query,
	 * and SQL errors return what was read so far.
	 */
	public static Set<String> getHostTargets(Set<String> hosts, OracleConnection conn)
	{
		Set<String> hostTargets = new HashSet<String>();
		if (hosts.size() > 0)
		{
			String queryFrag =
				"SELECT target_name FROM mgmt_targets WHERE target_type='host' AND target_name in (?";
			// Now query for all hosts that have been passed in to the method.
			// A host is a target only if its target_name also exists as a host in mgmt_targets table.
			OraclePreparedStatement stmt = null;
			OracleResultSet result = null;
			try
			{
				StringBuilder query = new StringBuilder(queryFrag);
				int numHosts = hosts.size();
				for (int i = 1; i < numHosts; i++)
					query.append(",?");
				query.append(")");
				stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
				stmt.clearParameters();
				int idx = 1;
				for (String host : hosts)
				{
					stmt.setString(idx++, host);
				}
				result = (OracleResultSet) stmt.executeQuery();
				while (result.next())
				{
					String hostName = result.getString(1);
					hostTargets.add(hostName);
				}
			}
			catch (SQLException ex)
			{
				s_log.severe("Error getting host targets", ex);
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}
		}
		return hostTargets;
	}
	/**
	 * Runs one query for all servers, with one placeholder per server, to read each server's host
	 * and its Type and VersionCategory properties. A server yields up to two rows, one per
	 * property, so its host is stored twice with the same value. With no servers the maps stay
	 * null, and the loop in populateServerNonMetricData has nothing to visit.
	 */
	private void setHostInfo()
	{
		int numServers = m_servers.size();
		if (numServers == 0)
		{
			return;
		}
		m_hostMap = new HashMap<String, String>();
		Set<String> hosts = new HashSet<String>();
		String query1Frag =
			"SELECT t.target_name, t.host_name, p.property_name, p.property_value FROM mgmt_targets t, mgmt_target_properties p "
				+ "WHERE p.property_name IN ('Type','VersionCategory') AND t.target_type='weblogic_j2eeserver' AND "
				+ "p.target_guid = t.target_guid AND t.target_name IN (?";
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		OracleConnection conn = (OracleConnection) getConnection();
		try
		{
			StringBuilder query = new StringBuilder(query1Frag);
			for (int i = 1; i < numServers; i++)
				query.append(",?");
			query.append(")");

			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			stmt.clearParameters();
			int idx = 1;
			for (WLServerInfo serverInfo : m_servers)
			{
				stmt.setString(idx++, serverInfo.getTargetName());
			}
			result = (OracleResultSet) stmt.executeQuery();
			while (result.next())
			{
				String targetName = result.getString(1);
				String hostName = result.getString(2);
				String propertyName = result.getString(3);
				String propertyValue = result.getString(4);
				m_hostMap.put(targetName, hostName);
				hosts.add(hostName);
				if (PROP_VERSION_CATEGORY.equals(propertyName))
				{
					m_versionCategoryMap.put(targetName, propertyValue);
				}
				else if (TYPE.equals(propertyName))
				{
					m_serverTypeMap.put(targetName, propertyValue);
				}
			}
		}
		catch (SQLException ex)
		{
			s_log.severe(
				"Error getting hostMap, versionCategoryMap and serverTypeMap values for servers in Cluster: "
					+ getTargetName(),
					ex);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		// Now query for all hosts that have been passed in to the method.
		// A host is a target only if its target_name also exists as a host in mgmt_targets table.
		m_hostTargets = getHostTargets(hosts, conn);
	}
	private void populateServerNonMetricData()
	{
		// Sets host, host-is-target flag and server type for every server in this cluster.
		if (!m_isRepolessMode)
		{
			setHostInfo();
		}
		for (WLServerInfo serverInfo : m_servers)
		{
			String serverName = serverInfo.getTargetName();
			try
			{
				String versionCategory = null;
				String serverType = null;
        // Repoless mode reads host and properties from each server's TargetInstance; a
        // TargetException is logged and that server is left without type.
        if (m_isRepolessMode) {
					TargetInstance serverInstance = TargetManager.getInstance(). //NOPMD
						getTargetInstance(serverName, "weblogic_j2eeserver");
					serverInfo.setHost(serverInstance.getHost());
					versionCategory = serverInstance.getProperty(PROP_VERSION_CATEGORY);
					serverType = serverInstance.getProperty(TYPE);
				}
				else
				{
					String host = m_hostMap.get(serverName);
					serverInfo.setHost(host);
					// A server missing from the host map gets a null host and is marked as not a
					// host target.
					serverInfo.setHostIsTarget(m_hostTargets.contains(host));
					versionCategory = m_versionCategoryMap.get(serverName);
                    serverType = m_serverTypeMap.get(serverName);
                }
				// Pre-12 servers are always labelled managed servers; later servers are labelled
				// configured or dynamic, and any other type leaves the label unset.
				if (isPre12VersionCategory(versionCategory))
				{
					serverInfo.setType(m_asBundle.getString("MANAGED_SERVER"));
				}
				else
				{
					if (CONFIGURED.equals(serverType))
					{
						serverInfo.setType(m_asBundle.getString("SERVER_TYPE_CONFIGURED"));
					}
					else if (DYNAMIC.equals(serverType))
					{
						serverInfo.setType(m_asBundle.getString("SERVER_TYPE_DYNAMIC"));
					}
				}
			}
			catch (TargetException e)
			{
				if (s_log.isFineEnabled())
				{
					s_log.fine("Error getting weblogic_j2eeserver TargetInstance for target: " + serverInfo.getTargetName(), e);
				}
			}
		}
	}

		/**
		 * Matches the four pre-12 categories exactly; null or any other value returns false.
		 */
		public static boolean isPre12VersionCategory(String vc)
	{
		return PROP_VERSION_CATEGROY_V_11PLUS.equals(vc)
			|| PROP_VERSION_CATEGORY_V_11PS2PLUS.equals(vc)
			|| PROP_VERSION_CATEGORY_V_11PS3PLUS.equals(vc)
			|| PROP_VERSION_CATEGORY_V_11PS4PLUS.equals(vc);
	}

	/**
	 * Walks one deployment tree, counting entries with a target type into m_numDeployments, and
	 * copies metric values onto deployments whose status is up; a missing value leaves the
	 * existing one.
	 */
	private void processDeploymentInfoRecursive(
		WLDeploymentInfo deploymentInfo,
		Map<String, AvailState> statusMap,
		Map<String, Long> activeSessionsMap,
		Map<String, Double> reqProcTimeMap,
		Map<String, Double> beanAccessRateMap)
	{
		String typ = deploymentInfo.getTargetType();
		if (typ != null)
		{
			m_numDeployments++;

			// Metric values are only shown for deployments that are up.
			if (deploymentInfo.getStatus() != null
				&& deploymentInfo.getStatus().getStatusCode() == AvailState.AVAIL_UP.getStatusCode())
			{
				String appTargetName = deploymentInfo.getTargetName();
				Long activeSessions = activeSessionsMap.get(appTargetName);
				if (activeSessions != null)
				{
					deploymentInfo.setActiveSessions(activeSessions);
				}
				Double reqProcTime = reqProcTimeMap.get(appTargetName);
				if (reqProcTime != null)
				{
					deploymentInfo.setRequestProcessingTime(reqProcTime);
				}
				Double beanAccessRate = beanAccessRateMap.get(appTargetName);
				if (beanAccessRate != null)
				{
					deploymentInfo.setBeanAccessRate(beanAccessRate);
				}
			}
		}
		List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications();
		if (childApps != null)
		{
			for (WLDeploymentInfo childInfo : childApps)
			{
				processDeploymentInfoRecursive(
					childInfo,
					statusMap,
					activeSessionsMap,
					reqProcTimeMap,
					beanAccessRateMap);
			}
		}
	}
	/**
	 * This method queries deployment metrics to populate the deployments table
	 */
	public void populateDeploymentData()
	{
		// The maps gather metric values keyed by deployment target name; each source writes into
		// them before the tree walk copies them onto the deployments.
		if (!m_deploymentsTableDataFetched)
		{
			Map<String, Long> activeSessionsMap = new HashMap<String, Long>();
			Map<String, Double> reqProcTimeMap = new HashMap<String, Double>();
			Map<String, Double> beanAccessRateMap = new HashMap<String, Double>();
			MetricBatchProvider mbp = setupMetricBatchProviderForDeployments();
			if (mbp == null)
			{
				return;
			}
			String clusterName = getTargetName();
			// Repoless keys are built from the server or cluster name plus the application display
			// name, so per-server and clustered applications get distinct keys.
			if (m_isRepolessMode)
			{
				// Query the metrics for every WebLogic server in JRF-enabled set.
				populateDeploymentValueMaps(
					mbp,
					m_jrfEnabledServerTargetNames,
					activeSessionsMap,
					reqProcTimeMap,
					beanAccessRateMap);
				// Query cluster level metrics for clustered apps.
				List<Map<String, Object>> clusterAppOverviewMetricRows =
					mbp.getMetricRows(
						"cluster_app_overview",
						clusterName,
						"weblogic_cluster");
				if (clusterAppOverviewMetricRows != null)
				{
					for (Map<String, Object> metricRow : clusterAppOverviewMetricRows)
					{
						// Version markers in metric application names are converted with
						// toAppDisplayName so the built name matches the deployment target names.
						String appDisplayName = toAppDisplayName((String) metricRow.get("appName"));
						String appTargetName = WLSUtils.buildAppTargetName(clusterName, appDisplayName);
						Number activeSessions = getNumberValue(metricRow, "session.active");
						activeSessionsMap.put(appTargetName, activeSessions.longValue());
						Number reqProcTime = getNumberValue(metricRow, "service.time");
						reqProcTimeMap.put(appTargetName, reqProcTime.doubleValue());
						Number beanAccessRate = getNumberValue(metricRow, "ejbPoolAccess.throughput");
						beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
					}
				}
			}
			else
			{
				// Repository mode reads three per-type metrics first; deployment_overview runs
				// last and overwrites their values for any target it also returns.
				List<MetricTargetDetail> targetList = mbp.getMetricTargets("deployment_app_module");
				if (targetList != null)
				{
					for (MetricTargetDetail targetDetail : targetList)
					{
						String appTargetName = targetDetail.getTargetName();
						String appTargetType = targetDetail.getTargetType();
						List<Map<String, Object>> metricRows =
							mbp.getMetricRows("deployment_app_module", appTargetName, appTargetType);
						if (!SDKUtil.isEmpty(metricRows))
						{
							Map<String, Object> metricRow = metricRows.get(0);
							Number activeSessions = getNumberValue(metricRow, "session.active");
							activeSessionsMap.put(appTargetName, activeSessions.longValue());
						}
					}
				}
				targetList = mbp.getMetricTargets("deployment_app_servlet_jsp");
				if (targetList != null)
				{
					for (MetricTargetDetail targetDetail : targetList)
					{
						String appTargetName = targetDetail.getTargetName();
						String appTargetType = targetDetail.getTargetType();
						List<Map<String, Object>> metricRows =
							mbp.getMetricRows("deployment_app_servlet_jsp", appTargetName, appTargetType);
						if (!SDKUtil.isEmpty(metricRows))
						{
							Map<String, Object> metricRow = metricRows.get(0);
							Number reqProcTime = getNumberValue(metricRow, "service.time");
							reqProcTimeMap.put(appTargetName, reqProcTime.doubleValue());
						}
					}
				}
				targetList = mbp.getMetricTargets("deployment_app_ejb_pool");
				if (targetList != null)
				{
					for (MetricTargetDetail targetDetail : targetList)
					{
						String appTargetName = targetDetail.getTargetName();
						String appTargetType = targetDetail.getTargetType();
						List<Map<String, Object>> metricRows =
							mbp.getMetricRows("deployment_app_ejb_pool", appTargetName, appTargetType);
						if (!SDKUtil.isEmpty(metricRows))
						{
							Map<String, Object> metricRow = metricRows.get(0);
							Number beanAccessRate = getNumberValue(metricRow, "ejbPoolAccess.throughput");
							beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
						}
					}
				}
				targetList = mbp.getMetricTargets("deployment_overview");
				if (targetList != null)
				{
					for (MetricTargetDetail targetDetail : targetList)
					{
						String appTargetName = targetDetail.getTargetName();
						String appTargetType = targetDetail.getTargetType();
						List<Map<String, Object>> metricRows =
							mbp.getMetricRows("deployment_overview", appTargetName, appTargetType);
						if (!SDKUtil.isEmpty(metricRows))
						{
							Map<String, Object> metricRow = metricRows.get(0);
							Number activeSessions = getNumberValue(metricRow, "session.active");
							activeSessionsMap.put(appTargetName, activeSessions.longValue());
							Number reqProcTime = getNumberValue(metricRow, "service.time");
							reqProcTimeMap.put(appTargetName, reqProcTime.doubleValue());
							Number beanAccessRate = getNumberValue(metricRow, "ejbPoolAccess.throughput");
							beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
						}
					}
				}
			}
			// The count is rebuilt during the walk, so it is cleared first.
			m_numDeployments = 0;
			for (WLDeploymentInfo deploymentInfo : m_deployments)
				{
					processDeploymentInfoRecursive(
						deploymentInfo,
						m_statusMap,
						activeSessionsMap,
						reqProcTimeMap,
						beanAccessRateMap);
			}
            // Partition data is looked up only when the version qualifies; m_version is set by
            // populateSummaryPageData, so before that runs it is null.
            m_showPartitionColumn = WebLogicServerHomeModel.isServerClusterPartitionCandidate(m_version) ?
                processPartitionNamesForClusterDeployments(m_deployments) : false;
			m_deploymentsTableDataFetched = true;
		}
	}

	/**
	 * For each server, reads every app_overview row, one per application, and stores its three
	 * values under the target name built from the server name and the application display name.
	 */
	static void populateDeploymentValueMaps(
		MetricBatchProvider mbp,
		Set<String> serverTargetNames,
			Map<String, Long> activeSessionsMap,
			Map<String, Double> reqProcTimeMap,
			Map<String, Double> beanAccessRateMap)
	{
		for (String serverTargetName : serverTargetNames)
		{
			List<Map<String, Object>> appOverviewMetricRows =
				mbp.getMetricRows(
					"app_overview",
					serverTargetName,
					"weblogic_j2eeserver");
			if (appOverviewMetricRows != null)
			{
				for (Map<String, Object> metricRow : appOverviewMetricRows)
				{
					String appDisplayName = toAppDisplayName((String) metricRow.get("appName"));
					String appTargetName = WLSUtils.buildAppTargetName(serverTargetName, appDisplayName);
					Number activeSessions = getNumberValue(metricRow, "session.active");
					activeSessionsMap.put( appTargetName, activeSessions.longValue());
					Number reqProcTime = getNumberValue(metricRow, "service.time");
					reqProcTimeMap.put( appTargetName, reqProcTime.doubleValue());
					Number beanAccessRate = getNumberValue(metricRow, "ejbPoolAccess.throughput");
					beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
				}
			}
		}
	}

	/**
	 * Replaces the last '#' with ',': for example "app#1.0" becomes "app,1.0". A name with '#'
	 * only at index 0, or with none, and null are returned unchanged.
	 */
	static String toAppDisplayName(String name)
	{
		String retName = name;
		if (name != null)
		{
			int deploymentPlanVersionPos = name.lastIndexOf('#');
			if (deploymentPlanVersionPos > 0)
			{
				StringBuilder appDisplayName = new StringBuilder(name);
				appDisplayName.setCharAt(deploymentPlanVersionPos, ',');
				retName = appDisplayName.toString();
			}
		}
		return retName;
	}
	/**
	 * Returns the names of server targets under the cluster's node in the context-pane graph. When
	 * a set is passed, each server is added to it in repository mode, and in repoless mode only
	 * when WLSUtils reports JRF enabled for it.
	 */
	public static Set<String> serversInCluster(String clusterName, Set<String> jrfEnabledServers)
	{
		Set<String> serverNames = new HashSet<String>();
		ReadableCPTree tree = getContextPaneHTree();
		Graph<String> graph = tree.getGraph();
		String clusterDatakey = TargetControlsStandards.generateTargetID("weblogic_cluster", clusterName);
		Set<String> serverDataKeys = childrenOfType(graph, clusterDatakey, "weblogic_j2eeserver");
		boolean isReposMode = !EMServletUtil.isEMRepositoryless();
		for (String key : serverDataKeys)
		{
			String targetName = TargetControlsStandards.extractTargetName(key);
			serverNames.add(targetName);
			// Update the JRF Enabled Servers set with this targetName if it has JRF Enabled.
			if (jrfEnabledServers != null)
			{
				if (isReposMode || WLSUtils.isJrfEnabled(targetName, "weblogic_j2eeserver"))
				{
					jrfEnabledServers.add(targetName);
				}
			}
		}
		return serverNames;
	}
	/**
	 * Resets the page state bean before reading the tree; a failure to resolve or reset is logged
	 * and the tree is read anyway.
	 */
	static ReadableCPTree getContextPaneHTree()
	{
		try
		{
			// Get bean property value for cpPageState and reset it
			Object emObject = AdfUtil.resolveVariable(TREE_STATE_BEAN);
			((EMObject) emObject).reset();
		}
		catch (Exception e)
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Error in getContextPaneHTree", e);
			}
		}
		return CPTreeUtil.getReadableCPTree();
	}
	/**
	 * Looks up the parent's children in the "default-context" of the graph and keeps those of the
	 * given target type.
	 */
	static Set<String> childrenOfType(Graph<String> graph, String parentDatakey, String targetType)
	{
		Set<String> kidDatakeys = graph.getChildNodes(parentDatakey, "default-context");
		return ofType(kidDatakeys, targetType);
	}
	/**
	 * Keeps only target datakeys whose target type equals the given one; a datakey whose type
	 * cannot be extracted is skipped.
	 */
	private static Set<String> ofType(Set<String> masterSet, String targetType)
	{
		Set<String> answer = new HashSet<String>();
		for (String datakey : masterSet)
		{
			String tgtType = null;
			String datakeyType = TargetControlsStandards.extractDatakeyType(datakey);
			if ("TARGET".equals(datakeyType))
			{
				try
				{
					tgtType = TargetControlsStandards.extractTargetType(datakey);
					if (tgtType.equals(targetType))
					{
						answer.add(datakey);
					}
				}
				catch (IllegalArgumentException e)
				{
					// Skip datakeys without an extractable target type.
				}
			}
		}
		return answer;
	}

	/**
	 * Collects the j2ee_application children of each server; the result holds names, so an
	 * application on several servers appears once.
	 */
	public static Set<String> deploymentsInCluster(Set<String> serverTargetNames)
	{
		Set<String> deploymentNames = new HashSet<String>();
		ReadableCPTree tree = getContextPaneHTree();
		Graph<String> graph = tree.getGraph();
		for ( String serverTargetName : serverTargetNames)
		{
			String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver", serverTargetName);
			Set<String> deploymentDataKeys = childrenOfType(graph, serverDatakey, "j2ee_application");
			for (String key : deploymentDataKeys)
			{
				deploymentNames.add(TargetControlsStandards.extractTargetName(key));
		}
	}
		return deploymentNames;
	}

	/**
	 * Converts one tree node into deployment infos added to the given list. Domain nodes are
	 * flattened, so their children go straight into the list. Folders are added as they are, and
	 * typed nodes only when m_deploymentsMap holds them. Each other node's children go into its
	 * own child list.
	 */
	private void processDeploymentNodeRecursive(
		HNode rootNode, 
		List<WLDeploymentInfo> addTo,
		Map<String, Object> responseMetricTargets,
		 Set<String> processing 
		)
	{
		String datakey = rootNode.getDataKey();
		// The set holds every datakey visited in this walk, so a node reached twice, or through a
		// cycle, is processed once.
		if (processing.contains(datakey))  // to prevent re-processing infinitely
		{
			return; 
		}
		processing.add(datakey);
		WLDeploymentInfo rootDI = wlDeploymentInfoForNode(rootNode);
		if (null == rootDI)
		{
		  return;
		}
		String targetType = rootDI.getTargetType();
		if( "j2ee_application_domain".equals(targetType))
		{
			List<? extends Node> childNodes = rootNode.getChildren();
			for (Node childNode : childNodes)
			{
				if (childNode instanceof HNode)
				{
					processDeploymentNodeRecursive((HNode) childNode, addTo,  responseMetricTargets, processing);
				}
			}
		}
		else
		{
			if (targetType == null)
			{
				addTo.add(rootDI);
			}
			else
			{
				String appTargetName = rootDI.getTargetName();
				// A typed node is added only if it was found under the cluster or a member server;
				// it takes that entry's deployed-on target map.
				WLDeploymentInfo info = m_deploymentsMap.get(appTargetName);
				if (info != null)
				{
					Map<String, String> targetMap = info.getTarget();
					rootDI.setTarget(targetMap);
					addTo.add(rootDI);
					if (appTargetName != null)
					{
						responseMetricTargets.put(appTargetName, rootDI);
					}
					// Removing the entry means a deployment that shows up again elsewhere in the
					// tree is not added twice, and getAppsForCluster sees only entries never
					// placed.
					m_deploymentsMap.remove(appTargetName);
				}
			}
			List<WLDeploymentInfo> childAddTo = rootDI.getChildApplications();
			List<? extends Node> childNodes = rootNode.getChildren();
			for (Node childNode : childNodes)
			{
				if (childNode instanceof HNode)
				{
					processDeploymentNodeRecursive((HNode) childNode, childAddTo, responseMetricTargets, processing);
				}
			}
			// Applications of a partition are listed at the partition's level.
			if ("j2ee_application_partition".equals(rootDI.getTargetType()))
			{
				addTo.addAll(childAddTo);
			}
		}
	}



// Given a node, return a WLDeploymentInfo object for a static folder or target node,
// or null otherwise.

	static WLDeploymentInfo wlDeploymentInfoForNode( Node node )
	{
		WLDeploymentInfo answer=null;
		// Nodes that are not EMNode, or whose datakey is neither a static folder nor a target,
		// give null.
		if (node instanceof EMNode)
		{
			EMNode emNode = (EMNode) node;
			String dataKey = emNode.getDataKey();
			String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
			Map<String, ? extends Object> nodeData = emNode.getData();
			answer = new WLDeploymentInfo();
			List<WLDeploymentInfo> childList = new ArrayList<WLDeploymentInfo>();
			answer.setChildApplications(childList);
			if ("StaticFolderImpl".equals(nodeType))
			{
				String folderName = (String) nodeData.get("FOLDER_NAME");
				answer.setDisplayName(folderName);
				// A folder has no target type, which other methods use to tell folders from
				// deployments.
				answer.setTargetName(folderName);
			}
			else if ("TARGET".equals(nodeType))
			{
				String targetType = (String)nodeData.get(TargetControlsStandards.TARGET_TYPE_KEY);
				String targetName = (String)nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
				String targetDisplayName = (String)nodeData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
				// An empty or missing display name falls back to the target name.
				if (null == targetDisplayName|| targetDisplayName.length()<=0)
				{
					targetDisplayName = targetName;
				}
				answer.setTargetType(targetType);
				answer.setTargetName(targetName);
				answer.setDisplayName(targetDisplayName);
			}
			else
			{
				answer = null;
			}
		}
		return answer;
	}

	/**
	 * Builds a deployment info with an empty child list and a target map naming where it is
	 * deployed; capacity 3 at load factor 1.0 fits the three entries without resizing.
	 */
	private WLDeploymentInfo getDepInfo (String targetName, String targetType,
				String deployedOnTargetName, String deployedOnTargetType)
	{
		WLDeploymentInfo depInfo =new WLDeploymentInfo();
		depInfo.setTargetName(targetName);
		depInfo.setTargetType(targetType);
		depInfo.setDisplayName(WLSUtils.extractDisplayName(targetName));
		depInfo.setChildApplications(new ArrayList<WLDeploymentInfo>());
		Map<String, String> targetMap = new HashMap<String, String>(3, 1.0f);
		targetMap.put("targetType", deployedOnTargetType);
		targetMap.put("targetName", deployedOnTargetName);
		targetMap.put("displayName", WLSUtils.extractDisplayName(deployedOnTargetName));
		depInfo.setTarget(targetMap);
		return depInfo;
	}

	/**
	 * Fills m_deploymentsMap with the cluster's non-server children, deployed on the cluster, and
	 * then each server's children, deployed on that server. A later put with the same target name
	 * replaces the earlier entry, so a server-level entry wins over a cluster-level one. The
	 * target types seen are collected for the repository metric query.
	 */
	private void setDeploymentsMap(ReadableCPTree htree)
	{
		Graph<String> graph = htree.getGraph();
		String clusterName = getTargetName();
		String clusterDatakey = TargetControlsStandards.generateTargetID("weblogic_cluster", clusterName);
		Set<String> clusterChildDataKeys =
			graph.getChildNodes(clusterDatakey, "default-context");
		for (String clusterChildKey : clusterChildDataKeys)
		{
			String targetType = TargetControlsStandards.extractTargetType(clusterChildKey);
			if ("weblogic_j2eeserver".equals(targetType))
			{
				continue;
			}
			m_deploymentsIncludeTypes.add(targetType);
			String targetName = TargetControlsStandards.extractTargetName(clusterChildKey);
			WLDeploymentInfo depInfo = getDepInfo (targetName,targetType, clusterName, "weblogic_cluster");
			m_deploymentsMap.put(targetName, depInfo);
		}
		for (WLServerInfo serverInfo : m_servers)
		{
			String serverName = serverInfo.getTargetName();
			String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver", serverName);
			Set<String> serverChildDataKeys =
				graph.getChildNodes(serverDatakey, "default-context");
			for (String serverChildKey : serverChildDataKeys)
			{
				String targetType = TargetControlsStandards.extractTargetType(serverChildKey);
				m_deploymentsIncludeTypes.add(targetType);
				String targetName = TargetControlsStandards.extractTargetName(serverChildKey);
				WLDeploymentInfo depInfo = getDepInfo (targetName,targetType, serverName, "weblogic_j2eeserver");
				m_deploymentsMap.put(targetName, depInfo);
			}
		}
	}

	/**
	 * setDeploymentsMap must run first, because the tree walk matches nodes against that map and
	 * removes the ones it places.
	 */
	private List<WLDeploymentInfo> getAppsForCluster(Map<String, Object> responseMetricTargets
			, ReadableCPTree htree)
	{
		List<WLDeploymentInfo> allApps = new ArrayList<WLDeploymentInfo>();
		setDeploymentsMap(htree);
		List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);
		for( Node rootNode : rootNodes )
		{
			List<? extends Node> topLevelFolders = rootNode.getChildren();
			// A root with no children stops the scan of any further roots.
			if (topLevelFolders == null)
				break;
			// The children are copied before iterating so the loop does not run over the tree's
			// own list.
			topLevelFolders = new ArrayList<Node>(topLevelFolders);
			for( Node folder : topLevelFolders )
			{
				// Only the applications and fusion apps folders hold deployments.
				if ( SFolder.SF_APPLICATIONS.matches(folder) 
					  || SFolder.SF_FUSIONAPPS.matches(folder) 
					 )
				{
					List<? extends Node> applications = folder.getChildren();
					if (applications != null)
					{
						// One visited set per folder, so the same deployment may be visited in
						// both the applications and fusion apps folders, while m_deploymentsMap
						// still adds it only once.
						Set<String> processing = new HashSet<String>();
						for (Node app : applications)
						{
							// Get all deployments from either folder (or both).
							processDeploymentNodeRecursive((HNode) app, allApps, responseMetricTargets,processing);
						}
					}
				}
	}
	}
		// Entries not placed in the tree are added at top level only when their type is not one of
		// the four standard application types and isCustomApp accepts it; they are also registered
		// for status queries.
		for (Map.Entry<String, WLDeploymentInfo> entry : m_deploymentsMap.entrySet())
		{
			WLDeploymentInfo info = entry.getValue();
			String targetType = info.getTargetType();
			if (("j2ee_application".equals(targetType)
							|| "j2ee_application_cluster".equals(targetType)
							|| "fusion_apps_j2ee_app".equals(targetType)
							|| "fusion_apps_cluster_app".equals(targetType))
							|| !WebLogicServerHomeModel.isCustomApp(targetType)
				  )
			{
				continue;
			}
			allApps.add(info);
			responseMetricTargets.put(info.getTargetName(), info);
		}
		// Folders end up before deployments, and each group is sorted by display name.
		Collections.sort(allApps, S_DEPINFO_COMPARATOR);
		return allApps;
	}
	/**
	 * Runs the member query once: server rows become WLServerInfo and are added to the server,
	 * server-name and metric-server sets; other rows become flat deployment infos, with no child
	 * lists, whose target map names the parent from the same row. Every row is registered for
	 * status queries.
	 */
	private void populateClusterTablesWithSql(Map<String, Object> responseMetricTargets)
	{
		// Loads the cluster members (servers and clustered deployments) from the repository.
		String clusterName = getTargetName();
		m_serverTargetNames = new HashSet<String>();
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		OracleConnection conn = (OracleConnection) getConnection();
        try
        {
			stmt = (OraclePreparedStatement) conn.prepareStatement(CUSTOM_TREE_SQL);
			stmt.clearParameters();
			stmt.setString(1, clusterName);
			if (s_log.isFinerEnabled())
			{
				s_log.finer("Invoking query to get Cluster members when Cluster page is invoked from a custom tree: "
						+ clusterName
						+ " "
						+ CUSTOM_TREE_SQL);
			}
			result = (OracleResultSet) stmt.executeQuery();
			while (result.next())
			{
				String targetName = result.getString(1);
				String targetDisplayName = result.getString(2);
				String targetType = result.getString(3);
				if ("weblogic_j2eeserver".equals(targetType))
				{
					WLServerInfo serverInfo = new WLServerInfo();
					serverInfo.setTargetName(targetName);
					serverInfo.setDisplayName(targetDisplayName);
					serverInfo.setTargetType(targetType);
				m_servers.add(serverInfo);
					m_serverTargetNames.add(targetName);
				m_jrfEnabledServerTargetNames.add(targetName);
					responseMetricTargets.put(targetName, serverInfo);
				}
				else
				{
					String parentName = result.getString(4);
					String parentDisplayName = result.getString(5);
					String parentType = result.getString(6);
					WLDeploymentInfo depInfo = new WLDeploymentInfo();
					depInfo.setTargetName(targetName);
					depInfo.setDisplayName(targetDisplayName);
					depInfo.setTargetType(targetType);
					Map<String, String> targetMap = new HashMap<String, String>(3, 1.0f);
					targetMap.put("targetType", parentType);
					targetMap.put("targetName", parentName);
					targetMap.put("displayName", parentDisplayName);
					depInfo.setTarget(targetMap);
					m_deployments.add(depInfo);
					responseMetricTargets.put(targetName, depInfo);
				}
			}
		}
		catch (SQLException ex)
		{
			s_log.severe("Error getting Cluster members when Cluster page is invoked from a custom tree: " + clusterName,
					ex);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
	/**
	 * Resets the member lists, then loads them from the context-pane tree in repoless mode or when
	 * the tree has folder roots, and from the repository query otherwise.
	 */
	private void populateTables(Map<String, Object> responseMetricTargets)
	{
		m_servers = new ArrayList<WLServerInfo>();
		m_deployments = new ArrayList<WLDeploymentInfo>();
		m_jrfEnabledServerTargetNames = new HashSet<String>();

		ReadableCPTree htree = getContextPaneHTree();
		List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);
		if (m_isRepolessMode || !SDKUtil.isEmpty(rootNodes))
		{
			String clusterName = getTargetName();
			m_serverTargetNames = serversInCluster(clusterName, m_jrfEnabledServerTargetNames);
			// With no servers in the cluster the method returns and the deployment list stays
			// empty.
			if (m_serverTargetNames.size() == 0)
			{
				return;
		}
			for (String serverTargetName : m_serverTargetNames)
			{
				WLServerInfo info = new WLServerInfo();
				info.setTargetName(serverTargetName);
				info.setDisplayName(WLSUtils.extractDisplayName(serverTargetName));
				info.setTargetType("weblogic_j2eeserver");
			m_servers.add(info);
				responseMetricTargets.put(serverTargetName, info);
			}
			List<WLDeploymentInfo> allApps = getAppsForCluster(responseMetricTargets,htree);
			for (WLDeploymentInfo appInfo : allApps)
			{
				// Folders are kept only when they hold at least one child; every typed deployment
				// is kept.
				if (appInfo.getTargetType() != null || appInfo.getChildApplications().size() > 0)
				{
					m_deployments.add(appInfo);
				}
			}
    }
	else
		{
	    // Only the SQL path marks deployment columns sortable.
	    m_deploymentColumnsSortable = true;
	    m_fromCompAppTree = true;
	    populateClusterTablesWithSql(responseMetricTargets);
		}
	}

		public WLClusterInfo getClusterInfo()
		{
			return m_clusterInfo;
		}
		/**
		 * Returns the filtered list while a server filter with matches is active, otherwise the
		 * full list.
		 */
		public List<WLServerInfo> getServers()
		{
			if (m_shouldFilterServers)
	{
				return m_filteredServers;
		}
			return m_servers;
		}
		public List<WLDeploymentInfo> getDeployments()
		{
			if (m_shouldFilterDeployments)
			{
				return m_filteredDeployments;
			}
			return m_deployments;
	}

  /**
   * Looks up the partitions of the cluster's domain and, if there are any, labels each deployment
   * with its partition. Returns true only when at least one partition row comes back; an empty
   * list, no domain name or any exception returns false.
   */
  public boolean processPartitionNamesForClusterDeployments(List<WLDeploymentInfo> deployments)
      {
        boolean hasPartition = false;
        String domainName = null;
        OraclePreparedStatement stmt = null;
        OracleConnection conn = null;
        OracleResultSet rs = null;
        Map<String, String> partitionMap = null;
        try
        {
          if (deployments.isEmpty() || deployments.size() == 0)
              return hasPartition;
          domainName = WLSUtils.extractDomainTargetName(getTargetName());
          partitionMap = new HashMap<String, String>();
          if (domainName == null)
            return hasPartition;
          conn = (OracleConnection) getConnection();
          stmt = (OraclePreparedStatement) conn.prepareStatement(
              " select part.target_name as target_name, part.display_name as display_name from mgmt_targets dom, gc$assoc_instances assoc, mgmt_targets part where dom.target_type = 'weblogic_domain' and dom.target_name = ? and dom.target_guid = assoc.source_me_guid  and assoc.assoc_type = 'app_composite_contains' and assoc.dest_me_guid = part.target_guid and part.target_type = 'weblogic_domain_partition' ");
          stmt.setString(1, domainName);
          rs = (OracleResultSet) stmt.executeQuery();
          while (rs.next())
          {
            if (!hasPartition)
                hasPartition = true;
            String partitionName = rs.getString("target_name");
            String partitionDispName = rs.getString("display_name");
            // Keyed by display name, because processAppsToAddPartitionNames derives a display name
            // from each deployment's target name.
            partitionMap.put(partitionDispName, partitionName);
          }
          if (hasPartition)
            processAppsToAddPartitionNames(deployments, partitionMap);
        }
        catch (SQLException se)
        {
          s_log.fine("SQL Exception occured while executing WebLogicClusterHomeModel.processPartitionNamesForServerDeployments "
              + se);
          hasPartition = false;
          return hasPartition;
        }
        catch (Exception e)
        {
          s_log.fine("Exception occured while executing WebLogicClusterHomeModel.processPartitionNamesForServerDeployments "
              + e);
          hasPartition = false;
          return hasPartition;
        }
        finally
        {
          JDBCUtil.close(conn, stmt, rs);
        }
        return hasPartition;
      }

      /**
       * Strips "/" plus the application display name, then the deployed-on target name, then every
       * "/" from the deployment's target name; what remains is the partition display name. For
       * example "c1/p1/app1", display "app1", deployed on "c1" gives "c1/p1", then "/p1", then
       * "p1". An empty rest gets "NA" for all three values; an unknown partition gets nulls.
       */
      private void processAppsToAddPartitionNames(List<WLDeploymentInfo> deployments, Map<String, String> partitionMap)
      {
        for (WLDeploymentInfo info : deployments)
        {
          String appDisplayName = info.getDisplayName();
          String targetName = info.getTargetName();
          String partitionDisplayName = null;
          String nameAfterReplacingAppName = targetName.replace("/" + appDisplayName, "");
          String deployedOnTargetName = info.getTarget().get("targetName");
          partitionDisplayName = nameAfterReplacingAppName.replace(deployedOnTargetName, "").replace("/", "");
          if (partitionDisplayName.isEmpty())
          {
            populatePartitionValues(info, "NA", "NA", "NA");
            continue;
          }
          String partitionTargetName = partitionMap.get(partitionDisplayName);
          if (partitionTargetName != null)
          {
            populatePartitionValues(info, partitionTargetName, "weblogic_domain_partition",
                partitionDisplayName);
          }
          else
            populatePartitionValues(info, null, null, null);
        }
      }

      /**
       * Sets the partition values on the deployment and, through populatePartitionValuesToChild,
       * on every descendant.
       */
      private void populatePartitionValues(WLDeploymentInfo dep, String partitionName, String partitionType,
          String partitionDispName)
      {
        dep.setPartitionDisplayName(partitionDispName);
        dep.setPartitionTargetName(partitionName);
        dep.setPartitionTargetType(partitionType);
        if (dep.getChildApplications() != null && dep.getChildApplications().size() > 0)
          populatePartitionValuesToChild(dep, partitionName, partitionType, partitionDispName);
      }

      private void populatePartitionValuesToChild(WLDeploymentInfo dep, String partitionName, String partitionType,
          String partitionDispName)
      {
        for (WLDeploymentInfo child : dep.getChildApplications())
        {
          populatePartitionValues(child, partitionName, partitionType, partitionDispName);
        }
      }

	/**
	 * Returns one row per member of the cluster: its name, display name and type in the first
	 * three columns, and in the last three the cluster or server that contains it through an
	 * app_composite_contains association.
	 */
	private static final String CUSTOM_TREE_SQL =
			"SELECT t.target_name, t.display_name, t.target_type, p.target_name, p.display_name, "
				+ "p.target_type "
		+ "FROM mgmt_targets t, mgmt_targets c, mgmt_targets p, mgmt_flat_target_assoc a, gc_assoc_instances ai "
		+ "WHERE c.target_name = ? AND c.target_type = 'weblogic_cluster' "
		+ "AND a.source_target_guid = c.target_guid AND a.is_membership = 1 "
		+ "AND a.assoc_target_guid = t.target_guid AND "
		+ "t.target_type IN ('weblogic_j2eeserver', "
		+ "'j2ee_application_cluster', 'j2ee_application', 'fusion_apps_cluster_app', "
		+ "'fusion_apps_j2ee_app', 'oracle_soainfra') AND "
		+ "ai.dest_me_guid = t.target_guid AND ai.assoc_type = 'app_composite_contains' "
		+ "AND ai.source_me_guid = p.target_guid AND p.target_type IN "
		+ "('weblogic_cluster', 'weblogic_j2eeserver')";

}
