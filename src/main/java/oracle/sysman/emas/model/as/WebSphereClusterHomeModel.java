/*
 * Builds the home-page data for a WebSphere cluster target: its version, a localized console link,
 * the servers that are children of the cluster in the context-pane graph, and the applications
 * deployed on those servers or on the cluster itself. initializeData reads the cluster's target
 * instance, then rebuilds the server and deployment lists through populateClusterTables, which
 * reads server children from the graph and calls getAppsForCluster to walk the farm tree's
 * Applications folder. Each server and application row is also put into a map keyed by target
 * name, which is then passed with the cluster name to DomainHomeModel for status lookup. Failures
 * while reading the cluster instance are logged and do not stop the tables from being built.
 */
package oracle.sysman.emas.model.as;

import java.text.MessageFormat;
import java.util.ArrayList;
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
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

public class WebSphereClusterHomeModel extends EMASObject
{
	private static Logger s_log = Logger.getLogger(WebSphereClusterHomeModel.class);

	public static final String BEAN_NAME = "viewScope.emas_model_as_WebSphereClusterHomeModel";

	private List<WLServerInfo> m_servers;

	private List<WLDeploymentInfo> m_deployments;

	private String m_version;

	/**
	 * Stays null when no cell or console URL is found or the lookup fails; otherwise holds the
	 * localized message with the console anchor inserted.
	 */
	private String m_webSphereConsoleText;

	public List<WLServerInfo> getServers() {
		return m_servers;
	}

	public List<WLDeploymentInfo> getDeployments() {
		return m_deployments;
	}

	public String getVersion() {
		return m_version;
	}

	public String getWebSphereConsoleText() {
		return m_webSphereConsoleText;
	}

	/** {@inheritDoc} */
	@Override
	public void initializeData() {
		super.initializeData();

		// Reset before the lookup so that a failure or a missing URL leaves null here rather than
		// the text from an earlier initialization.
		m_webSphereConsoleText = null;
		String clusterTargetName = this.getTargetName();

		try {
			TargetManager tgtmgr = TargetManager.getInstance();
			TargetInstance clusterInst = tgtmgr.getTargetInstance(clusterTargetName, "websphere_cluster");

			// get the version property of the cluster target
			m_version = clusterInst.getProperty("version");

			String webSphereConsoleURL = null;
			// A null cell leaves the URL null, so the emptiness check below skips building the
			// console text.
			TargetInstance cellInst = WebSphereServerHomeModel.getCellInstanceForTarget(clusterInst);
			if (cellInst != null) {
				webSphereConsoleURL = DiscoveryUtil.getWASConsoleHomeURL(cellInst);
			}
			if (!SDKUtil.isEmpty(webSphereConsoleURL)) {
				String onclickstr = WLSConsoleIntegration.getWebSphereConsoleAnchor(webSphereConsoleURL);
				ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil
						.getClientLocale());
				// The bundle message takes the anchor markup as its first format argument.
				m_webSphereConsoleText = MessageFormat.format(asBundle.getString("WEBSPHERE_CLUSTER_CONFIG_TEXT"),
						onclickstr);
			}
		} catch (Exception e) {
			// Any exception in the block above, including one from a missing cluster instance, is
			// only logged, and only when fine logging is on, so the server and deployment tables
			// are still built.
			if (s_log.isFineEnabled()) {
				s_log.fine("Error getting TargetInstance for WebSphere Cluster: " + clusterTargetName, e);
			}
		}

		// New lists are created on each initialization and must exist before
		// populateClusterTables, which only appends to them.
		m_servers = new ArrayList<WLServerInfo>();
		m_deployments = new ArrayList<WLDeploymentInfo>();

		Map<String, Object> responseMetricTargets = new HashMap<String, Object>();
		populateClusterTables(responseMetricTargets);

		Map<String, AvailState> statusMap = new HashMap<String, AvailState>();
		// The name-to-row map filled above is the input; the cluster name and type go along with
		// it.
		DomainHomeModel.setStatusFromResponseMetric(responseMetricTargets, statusMap, clusterTargetName, "websphere_cluster");
	}

	/**
	 * Server names are gathered into a set, so a name reached through more than one graph key
	 * yields one row; every row added is also registered in the map under its target name.
	 */
	private void populateClusterTables(Map<String, Object> responseMetricTargets) {

		String clusterName = this.getTargetName();
		Set<String> serverNames = new HashSet<String>();

		ReadableCPTree tree = CPTreeUtil.getReadableCPTree();
		Graph<String> graph = tree.getGraph();

		String clusterDatakey = TargetControlsStandards.generateTargetID("websphere_cluster", clusterName);

		Set<String> serverDataKeys = ServerHomeModel.childrenOfType(graph, clusterDatakey, "websphere_j2eeserver");
		for (String key : serverDataKeys) {
			String targetName = TargetControlsStandards.extractTargetName(key);
			serverNames.add(targetName);
		}

		// With no servers both tables stay empty and no applications are looked up, even those
		// deployed directly on the cluster.
		if (serverNames.size() == 0) {
			return;
		}

		// Populate the servers table
		for (String serverName : serverNames) {
			WLServerInfo info = new WLServerInfo();
			info.setTargetName(serverName);
			info.setDisplayName(WLSUtils.extractDisplayName(serverName));
			info.setTargetType("websphere_j2eeserver");
			m_servers.add(info);
			responseMetricTargets.put(serverName, info);
		}

		// Populate the deployments table
		List<WLDeploymentInfo> allApps = getAppsForCluster(serverNames);
		for (WLDeploymentInfo appInfo : allApps) {
			String targetType = appInfo.getTargetType();

			// A null target type marks a folder row; the folder itself is never put in the status
			// map, only its child applications.
			if (targetType == null) {
				// This is a folder; it is only shown if it contains applications
				List<WLDeploymentInfo> folderApps = appInfo.getChildApplications();
				if (folderApps.size() > 0) {
					for (WLDeploymentInfo folderApp : folderApps) {
						responseMetricTargets.put(folderApp.getTargetName(), folderApp);
					}
					m_deployments.add(appInfo);
				}
			} else {
				m_deployments.add(appInfo);
				responseMetricTargets.put(appInfo.getTargetName(), appInfo);
				// For example, an application cluster with two member applications adds three
				// entries to the map: itself and both members.
				if ("j2ee_application_cluster".equals(targetType)) {
					// Register the child applications as well
					List<WLDeploymentInfo> childApps = appInfo.getChildApplications();
					for (WLDeploymentInfo childApp : childApps) {
						responseMetricTargets.put(childApp.getTargetName(), childApp);
					}
				}
			}
		}
	}

	/*
	 * Returns the application targets from the Applications folder that are deployed on the given servers or on this
	 * cluster. The list may be empty.
	 */
	private List<WLDeploymentInfo> getAppsForCluster(final Set<String> serverNames) {
		List<WLDeploymentInfo> allApps = new ArrayList<WLDeploymentInfo>();

		ReadableCPTree farmRoot = CPTreeUtil.getReadableCPTree();
		Node farmNode = TreeAccess.parentOfFarmRegistryFolders(farmRoot);
		List<? extends Node> farmChildren = farmNode.getChildren();

		if (farmChildren == null) {
			return allApps;
		}

		// The loop runs over a copy, not over the tree node's own child list.
		farmChildren = new ArrayList<Node>(farmChildren);

		for (Node folder : farmChildren) {
			if (!SFolder.SF_APPLICATIONS.matches(folder)) {
				continue;
			}

			List<? extends Node> applications = folder.getChildren();
			if (applications != null) {
				// One set is shared by all top-level application nodes, so a data key already
				// handled under one node is skipped under any other.
				Set<String> processing = new HashSet<String>();
				for (Node app : applications) {
					processDeploymentNodeRecursive((HNode) app, allApps, serverNames, processing);
				}
			}
			// we are only interested in the Applications folder
			break;
		}
		return allApps;
	}

	/**
	 * Walks depth first. Folder rows are added without checks; an application is added only when
	 * the target it is deployed on is one of the given servers or this cluster, and it then gets a
	 * target map with that target's display name, type and name. Children are collected into the
	 * node's own child list even when the node itself was not added.
	 */
	private void processDeploymentNodeRecursive(HNode rootNode, List<WLDeploymentInfo> addTo, Set<String> serverNames,
			Set<String> processing) {
		String datakey = rootNode.getDataKey();
		// Checking the data key stops repeated visits, so a key reachable along two paths is
		// processed once.
		if (processing.contains(datakey)) {
			return;
		}

		processing.add(datakey);

		WLDeploymentInfo rootDI = DomainHomeModel.wlDeploymentInfoForNode(rootNode);
		if (null == rootDI) {
			return;
		}

		String targetType = rootDI.getTargetType();
		if (targetType == null) {
			addTo.add(rootDI);
		} else {
			String appTargetName = rootDI.getTargetName();
			TargetInstance deployedOnInst = WLFarmHomeModel.getDeployedOnTargetInstance(appTargetName, targetType);
			if (deployedOnInst != null) {
				String name = deployedOnInst.getName();
				String clusterName = this.getTargetName();
				if (serverNames.contains(name) || (clusterName != null && clusterName.equals(name))) {
					// An initial capacity of three with load factor one holds the three entries
					// below without resizing.
					Map<String, String> targetMap = new HashMap<String, String>(3, 1);
					targetMap.put("displayName", deployedOnInst.getDisplayName());
					targetMap.put("targetType", deployedOnInst.getType());
					targetMap.put("targetName", name);
					rootDI.setTarget(targetMap);
					addTo.add(rootDI);
				}
			}
		}

		List<WLDeploymentInfo> childAddTo = rootDI.getChildApplications();
		List<? extends Node> childNodes = rootNode.getChildren();
		for (Node childNode : childNodes) {
			// Children that are not HNode instances are skipped.
			if (childNode instanceof HNode) {
				processDeploymentNodeRecursive((HNode) childNode, childAddTo, serverNames, processing);
			}
		}
	}
}
