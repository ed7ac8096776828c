package oracle.sysman.emas.model.as;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeAccess;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

public class WebSphereCellHomeModel extends EMASObject
{
	private static Logger s_log = Logger.getLogger(WebSphereCellHomeModel.class);

	/** The unique bean name for this object. */
	public static final String BEAN_NAME = "viewScope." + "emas_model_as_" + "WebSphereCellHomeModel";

	private List<WLServerInfo> m_servers;

	/**
	 * Get servers info.
	 * 
	 * @return The servers info list.
	 */
	public List<WLServerInfo> getServers()
	{
		return m_servers;
	}

	private List<Object[]> m_serverStatusPieData;

	/**
	 * Gets the server status pie chart data.
	 * 
	 * @return The server status pie chart data
	 */
	public List<Object[]> getServerStatusPieData()
	{
		return m_serverStatusPieData;
	}

	private List<Color> m_serverStatusPieColors;

	/**
	 * Gets the server status pie chart colors.
	 * 
	 * @return The server status pie chart colors
	 */
	public List<Color> getServerStatusPieColors()
	{
		return m_serverStatusPieColors;
	}

	private int m_serverStatusPieLabelPosition = 3;

	/**
	 * Gets the server status pie chart label position.
	 * 
	 * @return The server status pie chart label position
	 */
	public int getServerStatusPieLabelPosition()
	{
		return m_serverStatusPieLabelPosition;
	}

	private List<WLClusterInfo> m_clusters;

	/**
	 * Gets the clusters info.
	 * 
	 * @return The clusters info
	 */
	public List<WLClusterInfo> getClusters()
	{
		return m_clusters;
	}

	private List<WLDeploymentInfo> m_deployments;

	/**
	 * Gets the deployments info.
	 * 
	 * @return The deployments info
	 */
	public List<WLDeploymentInfo> getDeployments()
	{
		return m_deployments;
	}

	private List<Object[]> m_deploymentStatusPieData;

	/**
	 * Gets the deployment status pie chart data.
	 * 
	 * @return The deployment status pie chart data
	 */
	public List<Object[]> getdeploymentStatusPieData()
	{
		return m_deploymentStatusPieData;
	}

	private List<Color> m_deploymentStatusPieColors;

	/**
	 * Gets the deployment status pie chart colors.
	 * 
	 * @return The deployment status pie chart colors
	 */
	public List<Color> getDeploymentStatusPieColors()
	{
		return m_deploymentStatusPieColors;
	}

	private int m_deploymentStatusPieLabelPosition = 3;

	/**
	 * Gets the deployment status pie chart label position.
	 * 
	 * @return The deployment status pie chart label position
	 */
	public int getDeploymentStatusPieLabelPosition()
	{
		return m_deploymentStatusPieLabelPosition;
	}

	private String m_webSphereConsoleText;

	/**
	 * Gets the WebSphere console text, containing an anchor to the console.
	 * 
	 * @return The WebSphere console text
	 */
	public String getWebSphereConsoleText()
	{
		return m_webSphereConsoleText;
	}

	/** The Cell Name */
	private String m_cellName;
	/** The Version */
	private String m_version;
	/** The admin port */
	private String m_adminPort;
	/** The admin secure port */
	private String m_adminSecurePort;
	/** The SOAP port */
	private String m_soapPort;
	/** The Bootstrap port */
	private String m_bootstrapPort;
	/** The Deployment Mode */
	private String m_deploymentMode;

	/**
	 * Gets the Cell Name
	 * 
	 * @return The Cell Name
	 */
	public String getCellName()
	{
		return m_cellName;
	}

	/**
	 * Gets the Version
	 * 
	 * @return The Version
	 */
	public String getVersion()
	{
		return m_version;
	}

	/**
	 * Gets the admin port
	 * 
	 * @return The admin port
	 */
	public String getAdminPort()
	{
		return m_adminPort;
	}

	/**
	 * Gets the admin secure port
	 * 
	 * @return The admin secure port
	 */
	public String getAdminSecurePort()
	{
		return m_adminSecurePort;
	}

	/**
	 * Gets the SOAP port
	 * 
	 * @return The SOAP port
	 */
	public String getSoapPort()
	{
		return m_soapPort;
	}

	/**
	 * Gets the Bootstrap port
	 * 
	 * @return The Bootstrap port
	 */
	public String getBootstrapPort()
	{
		return m_bootstrapPort;
	}

	/**
	 * Gets the Deployment Mode
	 * 
	 * @return The Deployment Mode
	 */
	public String getDeploymentMode()
	{
		return m_deploymentMode;
	}

	/**
	 * Initialize data on the model.
	 */
	@Override
	public void initializeData()
	{
		// Console text is reset first so a failed lookup below leaves no text from an earlier
		// initialization.
		super.initializeData();

		m_webSphereConsoleText = null;

		// Get cell properties and WebSphere console text.
		try
		{
			// Any failure here is traced only at fine level; the property fields then keep
			// whatever they held before, and the server and deployment tables are still built.
			TargetInstance cellInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());

			m_version = cellInst.getProperty("version");
			m_cellName = cellInst.getProperty("cellName");
			m_adminPort = cellInst.getProperty("consoleHTTPPort");
			m_adminSecurePort = cellInst.getProperty("consoleHTTPSPort");
			m_soapPort = cellInst.getProperty("soapPort");
			m_bootstrapPort = cellInst.getProperty("bootstrapPort");
			m_deploymentMode = cellInst.getProperty("deploymentMode");

			String webSphereConsoleURL = DiscoveryUtil.getWASConsoleHomeURL(cellInst);
			if (!SDKUtil.isEmpty(webSphereConsoleURL))
			{
				String anchor = WLSConsoleIntegration.getWebSphereConsoleAnchor(webSphereConsoleURL);
				ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
				m_webSphereConsoleText = MessageFormat.format(asBundle.getString("WEBSPHERE_CELL_CONFIG_TEXT"), new Object[] { anchor });
			}
		}
		catch (Exception e)
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Error getting TargetInstance for WebSphere Cell: " + getTargetName(), e);
			}
		}

		// Build servers, clusters, deployments info.
		m_servers = new ArrayList<WLServerInfo>();
		m_clusters = new ArrayList<WLClusterInfo>();
		m_deployments = new ArrayList<WLDeploymentInfo>();
		// Filled by populateCellTables with target name to info object; keys are target names, so
		// a later entry with the same name replaces an earlier one.
		Map<String, Object> responseMetricTargets = new HashMap<String, Object>();  // Map of sub-targets to get response metrics for.
		
		populateCellTables(responseMetricTargets);

		// Do metric queries for sub-targets.

		Map<String, AvailState> statusMap = new HashMap<String, AvailState>();
		// Status lookup must follow populateCellTables, since it queries only the targets
		// collected there; statusMap is then read by populateDeploymentData.
		DomainHomeModel.setStatusFromResponseMetric(responseMetricTargets, statusMap, getTargetName(), "websphere_cell");


		// Populate server status pie chart data.

		int[] serverStatusCount = new int[5];


		for (WLServerInfo serverInfo : m_servers)
		{
			// A negative index means the status has no pie slice and is not counted;
			// s_statusIndexArray remaps the index to one of the five counter slots.
			int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
			if (stat >= 0)
			{
				++serverStatusCount[WLSUtils.s_statusIndexArray[stat]];
			}
		}

		m_serverStatusPieData = new ArrayList<Object[]>();
		m_serverStatusPieColors = new ArrayList<Color>();
		// The label position returned here replaces the default of 3.
		m_serverStatusPieLabelPosition = WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData, m_serverStatusPieColors);

		// Populate deployment status pie chart data.
		populateDeploymentData(statusMap);
	}

	/**
	 * Get the WebSphere Cell Server and Application Deployment Info
	 * 
	 * @param responseMetricTargets
	 *           The response metric targets.
	 */
	private void populateCellTables(Map<String, Object> responseMetricTargets)
	{
		String cellTargetKey = TargetControlsStandards.generateTargetID("websphere_cell", getTargetName());
		// The cell's context-pane tree is walked to find servers, clusters and deployments.
		ReadableCPTree farmRoot = CPTreeUtil.getReadableCPTree(cellTargetKey);

		// Get tree nodes.
		Node farmNode = TreeAccess.parentOfFarmRegistryFolders(farmRoot);
		List<? extends Node> farmChildren = farmNode.getChildren();
		// A null child list means the tree is not available; all tables stay empty and the pie
		// charts get no data.
		if (farmChildren == null)
		{  // Tree data not available.
			return;  // Leave tables empty.
		}

		// Iterates over a copy so the loop does not run directly on the list the tree node
		// returned.
		farmChildren = new ArrayList<Node>(farmChildren);

		for (Node folder : farmChildren)
		{
			if (SFolder.SF_WEBSPHERE.matches(folder))
			{  // WebSphere main folder
				List<? extends Node> cellFolderChildren = folder.getChildren();
				if (cellFolderChildren == null)
				{
					continue;
				}
				for (Node node : cellFolderChildren)
				{  // Cell nodes
					Map<String, ? extends Object> targetData = node.getData();
					String targetType = (String) targetData.get(TargetControlsStandards.TARGET_TYPE_KEY);

					if ("websphere_cell".equals(targetType))
					{
						List<? extends Node> cellNodes = node.getChildren();
						if (cellNodes != null)
						{
							for (Node theNode : cellNodes)
							{
								processNode(theNode, responseMetricTargets);
							}
						}
					}
				}
			}
			else if (SFolder.SF_APPLICATIONS.matches(folder) || SFolder.SF_SOA.matches(folder))
			{  // Process application deployments.
				Set<String> processing = new HashSet<String>();
				if (folder instanceof HNode)
				{
					// One processing set per application folder, so a deployment seen under two
					// folders is added once for each.
					processDeploymentNodeRecursive((HNode) folder, m_deployments, responseMetricTargets, processing);
				}
			}
		}
	}

	/**
	 * Attempt to get the cluster for a WebSphere j2eeserver target.
	 * 
	 * @param serverInfo
	 *           The server info.
	 */
	private void setClusterForWebSphereServer(WLServerInfo serverInfo)
	{
		TargetInstance clusterInst = null;

		try
		{
			// Only the first composite of type websphere_cluster is used; if none is found the
			// server keeps no cluster.
			Collection<TargetInstance> comps = TargetManager.getInstance().getComposites(serverInfo.getTargetName(), serverInfo.getTargetType());
			if (comps != null)
			{
				for (TargetInstance inst : comps)
				{
					String deployedOnTargetType = inst.getType();

					if ("websphere_cluster".equals(deployedOnTargetType))
					{
						clusterInst = inst;
						break;
					}
				}
			}
		}
		catch (TargetException e)
		{
			// Don't report bad data fetching composites.
			if (s_log.isFineEnabled())
			{
				s_log.fine("Error getting TargetInstance for target: " + serverInfo.getTargetName(), e);
			}

		}

		if (clusterInst != null)
		{
			serverInfo.setClusterTargetName(clusterInst.getName());
			serverInfo.setCluster(clusterInst.getDisplayName());
		}
	}

	/**
	 * Process nodes for WebSphere Servers and clusters.
	 * 
	 * Call recursively to process children in clusters.
	 * 
	 * @param node
	 *           The node to process.
	 * @param responseMetricTargets
	 *           The response metric targets.
	 */
	private void processNode(Node node, Map<String, Object> responseMetricTargets)
	{
		Map<String, ? extends Object> nodeTargetData = node.getData();
		String nodeTargetType = (String) nodeTargetData.get(TargetControlsStandards.TARGET_TYPE_KEY);
		String nodeTargetName = (String) nodeTargetData.get(TargetControlsStandards.TARGET_NAME_KEY);
		String nodeTargetDisplayName = (String) nodeTargetData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);

		if ("websphere_j2eeserver".equals(nodeTargetType))
		{
			WLServerInfo info = new WLServerInfo();
			info.setTargetName(nodeTargetName);
			info.setDisplayName(nodeTargetDisplayName);
			info.setTargetType(nodeTargetType);

			setClusterForWebSphereServer(info);

			m_servers.add(info);
			responseMetricTargets.put(nodeTargetName, info);
		}
		else if ("websphere_cluster".equals(nodeTargetType))
		{
			WLClusterInfo clusterInfo = new WLClusterInfo();
			clusterInfo.setTargetName(nodeTargetName);
			clusterInfo.setDisplayName(nodeTargetDisplayName);
			clusterInfo.setTargetType(nodeTargetType);
			m_clusters.add(clusterInfo);

			responseMetricTargets.put(nodeTargetName, clusterInfo);

			List<? extends Node> childNodes = node.getChildren();
			if (childNodes != null)
			{
				// Counts direct child nodes, whatever their type, not only servers.
				clusterInfo.setNumServers(childNodes.size());
				for (Node childNode : childNodes)
				{
					// Servers found under a cluster are added to m_servers as well, so the server
					// list covers clustered and standalone servers.
					processNode(childNode, responseMetricTargets);
				}
			}
		}
	}

	/**
	 * Process deployment node for domain deployment model.
	 * 
	 * Call recursively to process child deployments includes in a parent.
	 * 
	 * @param rootNode
	 *           The node to process.
	 * @param addTo
	 *           The servers/deployments list to add to.
	 * @param responseMetricTargets
	 *           The response metric targets.
	 * @param processing
	 *           Set of data keys, to avoid looping forever.                 
	 */
	private void processDeploymentNodeRecursive(HNode rootNode, List<WLDeploymentInfo> addTo, Map<String, Object> responseMetricTargets, Set<String> processing)
	{
		String datakey = rootNode.getDataKey();
		// The data key is recorded before recursing, so a node reached again through a cycle or a
		// second parent is skipped.
		if (processing.contains(datakey))
		{  // In infinite loop protection case.
			return;
		}
		processing.add(datakey);

		WLDeploymentInfo rootDI = DomainHomeModel.wlDeploymentInfoForNode(rootNode);
		if (null == rootDI)
		{  // Error getting target data.
			return;
		}
		addTo.add(rootDI);

		// Set target name and type for response metrics.
		String targetType = rootDI.getTargetType();
		String targetName = rootDI.getTargetName();
		if (targetType != null && targetName != null)
		{
			// Only deployments with both name and type get a status query.
			responseMetricTargets.put(targetName, rootDI);
		}

		List<WLDeploymentInfo> childAddTo = rootDI.getChildApplications();
		List<? extends Node> childNodes = rootNode.getChildren();
		// As in the other tree walks, a null child list means no children.
		if (childNodes == null)
		{
			return;
		}
		for (Node childNode : childNodes)
		{  // Call recursively for child deployments.
			if (childNode instanceof HNode)
			{
				processDeploymentNodeRecursive((HNode) childNode, childAddTo, responseMetricTargets, processing);
			}
		}
	}


	/**
	 * Populate data for deployment.
	 * 
	 * Call recursively to populate data for child deployments.
	 * 
	 * @param deploymentInfo
	 *           The deployment info.
	 * @param appStatusCount
	 *           The status counters to increment.
	 * @param statusMap
	 *           Map of target name to status.
	 */
	private void populateDeploymentDataRecursive(WLDeploymentInfo deploymentInfo, int[] appStatusCount, Map<String, AvailState> statusMap)
	{
		String targetType = deploymentInfo.getTargetType();
		if (targetType != null)
		{  // Found a target with data.
			String appTargetName = deploymentInfo.getTargetName();
			// Status is looked up by target name alone; when no status was found the existing
			// status is kept and nothing is counted unless getStatusPieIndex maps null to a slot.
			AvailState status = statusMap.get(appTargetName);
			if (status != null)
			{
				deploymentInfo.setStatus(status);
			}
			int stat = WLSUtils.getStatusPieIndex(status);
			if (stat >= 0)
			{
				++appStatusCount[WLSUtils.s_statusIndexArray[stat]];
			}

			// Deployed-on target is looked up only for deployments with a target type.
			setTarget(deploymentInfo);
		}

		List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications();
		for (WLDeploymentInfo childInfo : childApps)
		{  // Call recursively for sub-deployments.
			populateDeploymentDataRecursive(childInfo, appStatusCount, statusMap);
		}
	}

	/**
	 * Populate deployment data.
	 * @param statusMap
	 *           Map of target name to status.
	 */
	private void populateDeploymentData(Map<String, AvailState> statusMap)
	{
		int[] appStatusCount = new int[5];
		for (WLDeploymentInfo deploymentInfo : m_deployments)
		{
			populateDeploymentDataRecursive(deploymentInfo, appStatusCount, statusMap);
		}

		m_deploymentStatusPieData = new ArrayList<Object[]>();
		m_deploymentStatusPieColors = new ArrayList<Color>();
		m_deploymentStatusPieLabelPosition = WLSUtils.populateStatusPieData(appStatusCount, m_deploymentStatusPieData, m_deploymentStatusPieColors);
	}

	/**
	 * Set target for a WLDeploymentInfo.
	 * 
	 * @param deploymentInfo
	 *           The deployment info to set target on.
	 */
	private void setTarget(WLDeploymentInfo deploymentInfo)
	{
		TargetInstance deployedOnInst = getDeployedOnTargetInstance(deploymentInfo.getTargetName(), deploymentInfo.getTargetType());

		if (deployedOnInst != null)
		{  // Set target info for deployment.
			// Capacity 3 with load factor 1 holds the three entries below without resizing.
			Map<String, String> targetMap = new HashMap<String, String>(3,1);
			targetMap.put("displayName", deployedOnInst.getDisplayName());
			targetMap.put("targetType", deployedOnInst.getType());
			targetMap.put("targetName", deployedOnInst.getName());
			deploymentInfo.setTarget(targetMap);
		}
	}

	/**
	 * Get the target instance for an application deployment.
	 * 
	 * @param targetName
	 *           The target name of the deployment.
	 * @param targetType
	 *           The target type of the deployment.
	 * 
	 * @return The target for the deployment. Will be null if no target found.
	 */
	private TargetInstance getDeployedOnTargetInstance(String targetName, String targetType)
	{
		TargetInstance deployedOnInst = null;

		try
		{
			Collection<TargetInstance> comps = TargetManager.getInstance().getComposites(targetName, targetType);
			if (comps != null)
			{
				for (TargetInstance inst : comps)
				{
					String deployedOnTargetType = inst.getType();

					// Only the first websphere_j2eeserver composite is taken; a deployment on a
					// cluster only gets no target.
					if ("websphere_j2eeserver".equals(deployedOnTargetType))
					{
						deployedOnInst = inst;
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Ignore errors getting composites in model. Just trace.
			if (s_log.isFineEnabled())
			{
				s_log.fine("Error getting Deployed on Target for: " + targetName + " type: " + targetType, e);
			}
		}

		return deployedOnInst;
	}


	/**
	 * Returns whether server status section should be shown.
	 * 
	 * @return The showServerStatus
	 */
	public boolean getShowServerStatus()
	{
		// The section is shown only when the pie data has at least one entry, and stays hidden
		// before initializeData has run.
		return (m_serverStatusPieData != null && m_serverStatusPieData.size() > 0);
	}


	/**
	 * Returns whether deployment status section should be shown.
	 * 
	 * @return The showDeploymentStatus
	 */
	public boolean getShowDeploymentStatus()
	{
		return (m_deploymentStatusPieData != null && m_deploymentStatusPieData.size() > 0);
	}

}
