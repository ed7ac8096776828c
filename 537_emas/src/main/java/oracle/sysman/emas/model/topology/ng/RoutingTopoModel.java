/*
 * Builds the routing topology graph for a context target. Targets, memberships and associations
 * come from a RoutingTopoTargetModel and become RoutingTopoNode and RoutingTopoLink objects held
 * in a RoutingTopoNodeModel, arranged into tiers, parent/child containers, folders and link groups
 * for one of three views. initializeData runs the build in a fixed order, and m_targetNodeMap ties
 * target keys to nodes throughout. initializeSidebar then derives filter panels from the built
 * nodes, updateFilteredGraph regroups and labels the graph after each filter pass,
 * updateNodeLinkData adds status and metric values, and nodeSelected draws coherence relationships
 * on demand.
 */
package oracle.sysman.emas.model.topology.ng;

import java.awt.Color;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.BaseMetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metricPalette.ASMetricPaletteUtil;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelFilter;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.SidebarFilter;
import oracle.sysman.emSDK.core.topology.model.adfintg.SidebarFilterImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.SidebarFilterItem;
import oracle.sysman.emSDK.core.topology.model.adfintg.SidebarFilterPanel;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Text;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.topology.TopologyViewerMsg;
import oracle.sysman.emas.sdk.model.metric.WLMetricProvider;

/**
 * Serves as both the topology model and its own ModelFilter, so updateFilteredGraph is the filter
 * callback. All node-level state is rebuilt by initializeData. The m_targetModel instance is kept
 * across rebuilds, and its cached data is cleared unless keepData was called just before.
 */
public class RoutingTopoModel extends ModelImpl implements ModelFilter {
	private static final Logger s_log = Logger.getLogger(RoutingTopoModel.class);

	/**
	 * Decides which targets become nodes and how they nest. MIDDLEWARE shows servers and clusters.
	 * APPLICATION drops servers and clusters and shows application targets in their place. HOST
	 * wraps top-level target nodes in host nodes and adds switch and storage links.
	 */
	public enum ViewBy {
		MIDDLEWARE, APPLICATION, HOST
	}

	/**
	 * Per-node summary built in createLinkGroups. equals and hashCode use only tier, incoming and
	 * outgoing, so two nodes in one tier with identical neighbour sets give equal infos and fall
	 * into one LinkGroup. links is left out of equality so it cannot keep such nodes apart. The
	 * sets must be complete before an info is used as a hash key, because changing them afterwards
	 * changes its hash.
	 */
	private static class NodeLinkInfo {
		int tier;
		Set<RoutingTopoNode> incoming = new HashSet<RoutingTopoNode>();
		Set<RoutingTopoNode> outgoing = new HashSet<RoutingTopoNode>();
		Set<RoutingTopoLink> links = new HashSet<RoutingTopoLink>();

		@Override
		public int hashCode() {
			// XOR of the tier and the two neighbour-set hashes, so equal infos hash equally as
			// equals requires; the order of elements inside the sets does not matter.
			return tier ^ incoming.hashCode() ^ outgoing.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof NodeLinkInfo && ((NodeLinkInfo) obj).tier == this.tier
					&& ((NodeLinkInfo) obj).incoming.equals(this.incoming)
					&& ((NodeLinkInfo) obj).outgoing.equals(this.outgoing);
		}
	}

	/**
	 * Holds the nodes that share one NodeLinkInfo under one parent and the union of their links.
	 * node is the folder created for them when their tier needs grouping, and stays null when the
	 * group is left as loose nodes.
	 */
	private static class LinkGroup {
		List<RoutingTopoNode> nodes = new ArrayList<RoutingTopoNode>();
		Set<RoutingTopoLink> links = new HashSet<RoutingTopoLink>();
		RoutingTopoNode node;
	}

	/**
	 * Lets grouping treat related target types as one. primaryType is the key that nodes of every
	 * member type are bucketed under. labelKey is the m_bundle key used for the folder label
	 * instead of the type label.
	 */
	private static abstract class NodeTypeGroup {
		String labelKey;
		String primaryType;

		NodeTypeGroup(String labelKey, String primaryType) {
			this.labelKey = labelKey;
			this.primaryType = primaryType;
		}

		/**
		 * Every implementation below returns false for a null type, either through equals on a
		 * literal or an explicit null check.
		 */
		abstract boolean containsType(String targetType);
	}

	/**
	 * One row per tier, and the row index plus one is the tier number: oracle_otd_cluster is tier
	 * 1, weblogic_cluster tier 4, metadata_repository tier 5 and oracle_database tier 11. Types
	 * not listed get no tier from createNode. Application deployments and cluster apps of unlisted
	 * types are put in MIDDLEWARE_TIER by createTargetNode.
	 */
	private static final String[][] s_tiers = { { "oracle_otd_cluster", "oracle_otd_instance", },
			{ "oracle_webcache" }, { "oracle_apache" },
			{ "weblogic_domain", "weblogic_cluster", "weblogic_j2eeserver", "j2ee_application",
					"j2ee_application_cluster", "weblogic_domain_partition", "fusion_apps_j2ee_app",
					"fusion_apps_cluster_app", "oracle_ldap" }, { "metadata_repository" },
			{ RoutingTopoTargetModel.JDBC_DATASOURCE }, { "oracle_dbsvc" },
			{ "oracle_bi_instance", "oracle_bi_presentation_services" },
			{ "oracle_bi_scheduler", "oracle_bi_server", "oracle_bi_java_host" },
			{ "oracle_coherence", "oracle_coherence_node", "oracle_coherence_cache" },
			{ "oracle_database", "rac_database", "oracle_pdb" }, { "oracle_ibswitch", "oracle_si_netswitch" },
			{ "sun_storage_7000", "oracle_si_zfssa_storage_server", "oracle_si_storage_server_cluster_zfssa" } };

	/**
	 * Tier numbers of the weblogic row (index 3) and the database row (index 10) of s_tiers. They,
	 * and the literal cases in the tier-label switch of updateFilteredGraph, must change together
	 * if rows are added or reordered.
	 */
	private static final int MIDDLEWARE_TIER = 4;
	private static final int DATABASE_TIER = 11;

	/**
	 * Thirteen, the number of rows. Used as the node model's tier count and as the exclusive upper
	 * bound of the groupTier loop in createLinkGroups.
	 */
	static final int TIER_COUNT = s_tiers.length;

	private static final Map<String, Integer> s_tierMap;

	static {
		// Inverts s_tiers into a type to tier-number map. Example: oracle_dbsvc is in row 6
		// counting from zero, so it maps to 7, and both coherence types in row 9 map to 10.
		s_tierMap = new HashMap<String, Integer>();
		for (int i = 0; i < s_tiers.length; i++) {
			for (int j = 0; j < s_tiers[i].length; j++) {
				s_tierMap.put(s_tiers[i][j], i + 1);
			}
		}
	}

	/**
	 * Background and text style passed to setTierStyle for every labelled tier band in
	 * updateFilteredGraph.
	 */
	private static final Color TIER_BACKGROUND_COLOR = new Color(0xf0f0f0);
	private static final Color TIER_TEXT_COLOR = new Color(0x4c4c4c);
	private static final int TIER_TEXT_SIZE = 12;

	/**
	 * Scanned in order by getNodeTypeGroup, and the first match wins. Two groups match by prefix
	 * (scheduler_service and oracle_sdpmessaging), so every type with that prefix is merged. The
	 * others list exact types, such as j2ee_application with j2ee_application_cluster.
	 */
	private static final NodeTypeGroup[] s_nodeTypeGroups = new NodeTypeGroup[] {
			new NodeTypeGroup("APPLICATION_DEPLOYMENTS", "j2ee_application") {
				@Override
				boolean containsType(String targetType) {
					return "j2ee_application".equals(targetType) || "j2ee_application_cluster".equals(targetType);
				}
			},

			new NodeTypeGroup("FUSION_APPLICATIONS", "fusion_apps_j2ee_app") {
				@Override
				boolean containsType(String targetType) {
					return "fusion_apps_j2ee_app".equals(targetType) || "fusion_apps_cluster_app".equals(targetType);
				}
			},

			new NodeTypeGroup("METADATA_REPOSITORIES", "metadata_repository") {
				@Override
				boolean containsType(String targetType) {
					return "metadata_repository".equals(targetType);
				}
			},

			new NodeTypeGroup("SCHEDULING_SERVICES", "scheduler_service") {
				@Override
				boolean containsType(String targetType) {
					return targetType != null && targetType.startsWith("scheduler_service");
				}
			},

			new NodeTypeGroup("USER_MESSAGING_SERVICE", "oracle_sdpmessagingserver") {
				@Override
				boolean containsType(String targetType) {
					return targetType != null && targetType.startsWith("oracle_sdpmessaging");
				}
			},

			new NodeTypeGroup("WEBCENTER", "oracle_webcenter") {
				@Override
				boolean containsType(String targetType) {
					return "oracle_webcenter".equals(targetType) || "oracle_discussion".equals(targetType);
				}
			}, };

	/**
	 * Linear scan over s_nodeTypeGroups. Returns null when no group contains the type, including
	 * for a null type, and callers then keep the raw type.
	 */
	private static NodeTypeGroup getNodeTypeGroup(String targetType) {
		for (NodeTypeGroup nodeTypeGroup : s_nodeTypeGroups) {
			if (nodeTypeGroup.containsType(targetType)) {
				return nodeTypeGroup;
			}
		}
		return null;
	}

	/**
	 * Null until the first initializeData or a setViewBy call; initializeData fills it from the
	 * request parameter or a default chosen from the context target.
	 */
	private ViewBy m_viewBy;

	/**
	 * One-shot flag set by keepData and reset by initializeData. When set, that rebuild keeps the
	 * target model's cached data instead of clearing it.
	 */
	private boolean m_keepData;
	/**
	 * Created on the first initializeData for the context target and reused afterwards. It is the
	 * source of every target, membership, association, data source and database address used here.
	 */
	private RoutingTopoTargetModel m_targetModel;
	/**
	 * Node and link store for the current build. It is null after clearData until initializeData
	 * creates a new one.
	 */
	private RoutingTopoNodeModel m_nodeModel;
	/**
	 * Target key to node. createTargetNode fills it and removeNode empties it. Every getTargetNode
	 * lookup reads only this map, so a target whose node was never created or was removed reads as
	 * null.
	 */
	private Map<TargetKey, RoutingTopoNode> m_targetNodeMap;
	/**
	 * Set by filterByContextTarget to whether any node lay outside the context target's reach,
	 * whether or not those nodes were actually removed.
	 */
	private boolean m_canFilterByContextTarget;
	/**
	 * Whether filterByContextTarget really deletes unreachable nodes. On the first build it
	 * defaults to true except in a Fusion Apps context.
	 */
	private boolean m_filterByContextTarget;
	/**
	 * Data source nodes keyed by dsNameDomain. It stays null in HOST view because
	 * createDataSourceNodes is skipped there.
	 */
	private Map<String, RoutingTopoNode> m_dataSourceNodeMap;
	/**
	 * Database address to the nodes that connect to it: data source nodes, server roots in HOST
	 * view, and ldap nodes. createDataSourceLinks and findLdapNodeUrls fill it, and
	 * createDatabaseLinks turns it into links.
	 */
	private Map<RoutingTopoTargetModel.DatabaseAddr, List<RoutingTopoNode>> m_databaseAddrSourceNodeMap;
	/**
	 * Domain or host container nodes made after filtering. createLinkGroups treats them as parents
	 * rather than members, updateFilteredGraph skips them for by-type grouping, and their
	 * expansion depends on how many children their tier holds.
	 */
	private Set<RoutingTopoNode> m_superNodes;
	/**
	 * Resolved for the client locale in the constructor; m_bundle supplies every label, tier title
	 * and format used by this class and its filters.
	 */
	private ResourceBundle m_bundle;
	private ResourceBundle m_sdkBundle;

	/**
	 * MessageFormat patterns loaded once from m_bundle. RUNNING_ON_FORMAT takes one argument, a
	 * server or cluster display name. QUALIFY_NAME_FORMAT takes two: a name and the domain or
	 * cluster that qualifies it.
	 */
	private String m_runningOnFormat;
	private String m_qualifyNameFormat;
	private String m_labelWithCountFormat;
	private String m_combineLabelsFormat;
	/**
	 * Cache of type to display label, pre-seeded by the constructor with overrides. getTypeLabel
	 * adds each miss, so later lookups of the same type do not call the localization utility
	 * again.
	 */
	private Map<String, String> m_typeLabels = new HashMap<String, String>();

	/**
	 * Resolves both bundles for the client locale at construction, so labels follow the locale
	 * that was current when the model was created. In repository-less mode the host and database
	 * type labels are replaced with strings from this bundle before getTypeLabel can fall back to
	 * generic localized labels.
	 */
	public RoutingTopoModel() {
		// get the locale
		Locale locale = NLSUtil.getClientLocale();

		// get the resource bundle of locale
		m_bundle = ResourceBundle.getBundle(TopologyViewerMsg.class.getName(), locale);
		m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
		m_runningOnFormat = m_bundle.getString("RUNNING_ON_FORMAT");
		m_qualifyNameFormat = m_bundle.getString("QUALIFY_NAME_FORMAT");
		m_labelWithCountFormat = m_bundle.getString("LABEL_WITH_COUNT_FORMAT");
		m_combineLabelsFormat = m_bundle.getString("COMBINE_LABELS_FORMAT");
		m_typeLabels.put(RoutingTopoTargetModel.JDBC_DATASOURCE, m_bundle.getString("JDBC_DATASOURCE"));

		if (EMServletUtil.isEMRepositoryless()) {
			m_typeLabels.put("host", m_bundle.getString("HOST"));
			m_typeLabels.put("oracle_database", m_bundle.getString("DATABASE_INSTANCE"));
			m_typeLabels.put("rac_database", m_bundle.getString("CLUSTER_DATABASE"));
		}
	}

	public ViewBy getViewBy() {
		return m_viewBy;
	}

	/**
	 * A different view drops the node graph but keeps the target model data, so the next
	 * initializeData rebuilds in the new view without refetching targets. Setting the same value
	 * keeps the current graph.
	 */
	public void setViewBy(ViewBy viewBy) {
		if (viewBy != m_viewBy) {
			clearData(false);
		}
		m_viewBy = viewBy;
	}

	// get the display name of the context target
	public String getContextTargetDisplayName() {
		// Falls back to the raw target name when the target model does not know the context
		// target. It needs m_targetModel, which exists only after the first initializeData.
		TargetInstance target = m_targetModel.getTarget(getTargetName(), getTargetType());

		if (target == null) {
			return getTargetName();
		} else {
			return target.getDisplayName();
		}
	}

	// get the farm display name
	public String getFarmDisplayName() {
		// Prefers an oracle_ias_farm target and falls back to a weblogic_domain. When several
		// exist, the first one returned by getTargets is used. Returns null when there are
		// neither.
		Collection<TargetInstance> targets = m_targetModel.getTargets("oracle_ias_farm");

		if (targets.isEmpty()) {
			targets = m_targetModel.getTargets("weblogic_domain");
		}

		if (targets.isEmpty()) {
			return null;
		}

		return targets.iterator().next().getDisplayName();
	}

	public boolean getHasFarms() {
		Collection<TargetInstance> targets = m_targetModel.getTargets("oracle_ias_farm");

		return !targets.isEmpty();
	}

	/**
	 * Takes effect only for the next initializeData call, which resets the flag; call it right
	 * before that rebuild to reuse the fetched target data.
	 */
	public void keepData() {
		m_keepData = true;
	}

	/**
	 * Nulls every node-level structure, and with full also clears the target model's cached data.
	 * Until the next initializeData, methods that read m_nodeModel or m_targetNodeMap cannot be
	 * used.
	 */
	private void clearData(boolean full) {
		m_nodeModel = null;
		m_targetNodeMap = null;
		m_dataSourceNodeMap = null;
		m_databaseAddrSourceNodeMap = null;
		m_superNodes = null;
		if (full && m_targetModel != null)
			m_targetModel.clearData();
	}

	/**
	 * Rebuilds the whole graph, and the step order matters. createTargetNodes creates
	 * m_targetNodeMap, which every later step reads. Database sources must be registered before
	 * createDatabaseLinks consumes them. Links exist before filterByContextTarget walks them.
	 * Containers are made after filtering so removed nodes are not folded in, and tooltips and
	 * sorting run on the final structure.
	 */
	@Override
	public void initializeData() {
		super.initializeData();

		// Clears the target model data unless keepData was called, then resets the flag so the
		// next rebuild clears again by default.
		clearData(!m_keepData);
		m_keepData = false;

		String contextTargetName = getTargetName();
		String contextTargetType = getTargetType();

		// Created only on the first call, with the context name and type seen then. Later calls
		// reuse it and re-run init.
		if (m_targetModel == null) {
			m_targetModel = new RoutingTopoTargetModel(contextTargetName, contextTargetType);
		}
		m_targetModel.init();

		// get the view by from ipm
		if (m_viewBy == null) {
			InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();
			String viewBy = (String) ipm.getParams().get("viewBy");

			// get the view by value from the ipm
			if (viewBy != null) {
				if ("middleware".equals(viewBy))
					m_viewBy = ViewBy.MIDDLEWARE;
				else if ("application".equals(viewBy))
					m_viewBy = ViewBy.APPLICATION;
				else if ("host".equals(viewBy))
					m_viewBy = ViewBy.HOST;
			}

			// filter by context target unless in a Fusion Apps context
			m_filterByContextTarget = !isFusionAppsContext();
		}

		// decide which the default view by
		if (m_viewBy == null) {
			// Farm, domain, cluster and server contexts get MIDDLEWARE. Fusion Apps contexts and
			// domain partitions get APPLICATION. Any other context is settled by the upward walk
			// below.
			if ("oracle_ias_farm".equals(contextTargetType) || "weblogic_domain".equals(contextTargetType)
					|| "weblogic_cluster".equals(contextTargetType) || "weblogic_j2eeserver".equals(contextTargetType)) {
				m_viewBy = ViewBy.MIDDLEWARE;
			} else if (isFusionAppsContext()) {
				m_viewBy = ViewBy.APPLICATION;
			} else if ("weblogic_domain_partition".equals(contextTargetType)) {
				// Avoid traversal for partitions.
				m_viewBy = ViewBy.APPLICATION;
			} else {
				// Breadth-first walk from the context target up through composite (parent) keys.
				// The first target that is an application domain, an application partition, an
				// application deployment or a cluster app selects APPLICATION and ends the walk.
				// visited stops cycles in the composite graph from looping.
				LinkedList<TargetKey> visitTargets = new LinkedList<TargetKey>();
				Set<TargetKey> visited = new HashSet<TargetKey>();

				visitTargets.add(new TargetKey(contextTargetName, contextTargetType));

				while (!visitTargets.isEmpty()) {
					TargetKey targetKey = visitTargets.removeFirst();
					visited.add(targetKey);

					TargetInstance target = m_targetModel.getTarget(targetKey.name, targetKey.type);
					if (target != null
							&& ("j2ee_application_domain".equals(target.getType())
									|| "j2ee_application_partition".equals(target.getType())
									|| RoutingTopoTargetModel.isAppDeployment(target) || RoutingTopoTargetModel
										.isClusterApp(target))) {
						m_viewBy = ViewBy.APPLICATION;
						break;
					}

					for (TargetKey parentKey : m_targetModel.getCompositeKeys(targetKey)) {
						if (!visited.contains(parentKey)) {
							visitTargets.add(parentKey);
						}
					}
				}
			}

			// No application-related target was met on the walk, so the view falls back to
			// MIDDLEWARE.
			if (m_viewBy == null) {
				m_viewBy = ViewBy.MIDDLEWARE;
			}
		}

		// A fresh node model sized for the tiers of s_tiers; every node and link of the previous
		// build is dropped with the old one.
		m_nodeModel = new RoutingTopoNodeModel(this);
		m_nodeModel.setTierCount(TIER_COUNT);

		createTargetNodes();

		// Created here rather than inside createDataSourceLinks because findLdapNodeUrls also adds
		// to it, and both feed createDatabaseLinks.
		m_databaseAddrSourceNodeMap = new HashMap<RoutingTopoTargetModel.DatabaseAddr, List<RoutingTopoNode>>();

		// HOST view creates no data source nodes, so createDataSourceLinks only registers server
		// roots as database sources there.
		if (m_viewBy != ViewBy.HOST) {
			createDataSourceNodes();
		}

		createDataSourceLinks();

		// APPLICATION view links the roots of oracle_soainfra nodes to their metadata repository
		// nodes. The other views nest each metadata repository under its server node instead.
		if (m_viewBy == ViewBy.APPLICATION) {
			createSoaMdsLinks();
		} else {
			addMdsNodesToServers();
		}

		createWebTierLinks();

		// HOST view nests coherence nodes inside their server nodes; the other views link servers
		// or applications to coherence nodes.
		if (m_viewBy == ViewBy.HOST) {
			addCoherenceNodesToServers();
		} else {
			createCoherenceLinks();
		}

		createBILinks();

		findLdapNodeUrls();

		// Needs m_dataSourceNodeMap, which exists outside HOST view, and runs after
		// createDataSourceLinks so it can reroute the application-to-data-source links made there.
		if (m_viewBy == ViewBy.APPLICATION) {
			createMdsDataSourceLinks();
		}

		createDatabaseLinks();

		// Runs after every link exists, because its reachability walk follows incoming and
		// outgoing links.
		filterByContextTarget();

		if (m_viewBy != ViewBy.HOST) {
			groupCoherence();
		}

		groupBI();

		// Initialised here, after filtering, because createHostNodes and createDomainNodes fill
		// it. It stays empty in a single-domain build outside HOST view.
		m_superNodes = new HashSet<RoutingTopoNode>();

		// HOST view builds host containers and then regroups BI nodes inside them. The other views
		// wrap top-level nodes in domain containers only when the target model has several
		// domains.
		if (m_viewBy == ViewBy.HOST) {
			createHostNodes();
			groupBIByHost();
		} else if (m_targetModel.isMultiDomain()) {
			createDomainNodes();
		}

		if (m_viewBy == ViewBy.HOST) {
			groupRacHosts();
			createExalogicLinks();
		}

		setTargetNodeTooltips();

		setLinkTooltips();

		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			node.sortChildren();
		}

		// The context node stays highlighted: clearCoherenceHighlighting skips it when it clears
		// other highlights.
		RoutingTopoNode contextNode = getTargetNode(contextTargetName, contextTargetType);
		if (contextNode != null) {
			contextNode.setHighlighted(true);
		}

		initHierarchicalChannelRoutingLayout(2);

		// Runs last, once every node, link, tooltip and tier is in place.
		m_nodeModel.populate();
	}

	/**
	 * Adjusts the framework's default filters and appends custom ones. It reads m_nodeModel and
	 * m_targetModel, so it must follow initializeData.
	 */
	@Override
	public void initializeSidebar() {
		super.initializeSidebar();

		SidebarFilterPanel sidebarFilterPanel = getSidebar().getSidebarFilterPanel();

		SidebarFilter nodeTypeFilter = sidebarFilterPanel.getNodeTypeSidebarFilter();
		if (nodeTypeFilter != null) {
			List<SidebarFilterItem> nodeTypeFilterItems = nodeTypeFilter.getFilterItems();
			for (SidebarFilterItem filterItem : nodeTypeFilterItems) {
				// Data source nodes start deselected in the node-type filter.
				if ("jdbc_datasource".equals(filterItem.getNodeType())) {
					filterItem.setSelected(false);
				} else if ("host".equals(filterItem.getNodeType())
						|| "weblogic_domain".equals(filterItem.getNodeType())) {
					// Can't filter by host/domain in node type filter.
					filterItem.setDisabled(true);
				}
			}
		}

		SidebarFilter hostFilter = sidebarFilterPanel.getHostSidebarFilter();
		if (hostFilter != null) {
			// Maps each host name to the ids of nodes whose getHost equals it. Host filter items
			// are then kept only when their label matches such a host, and each kept item is
			// related to those ids. Items for hosts with no nodes are removed through the iterator
			// so the list can be edited during the walk.
			Map<String, Set<String>> hosts = new HashMap<String, Set<String>>();
			for (RoutingTopoNode node : m_nodeModel.getNodes()) {
				if (node.getHost() == null) {
					continue;
				}

				Set<String> nodeIds = hosts.get(node.getHost());
				if (nodeIds == null) {
					nodeIds = new HashSet<String>();
					hosts.put(node.getHost(), nodeIds);
				}

				nodeIds.add(node.getSdkNode().getId());
			}

			List<SidebarFilterItem> hostFilterItems = hostFilter.getFilterItems();

			for (Iterator<SidebarFilterItem> iter = hostFilterItems.iterator(); iter.hasNext();) {
				SidebarFilterItem item = iter.next();
				Set<String> nodeIds = hosts.get(item.getLabel());
				if (nodeIds == null) {
					iter.remove();
				} else {
					item.setRelatedNodeId(nodeIds);
				}
			}
		}

		// Each custom filter is added only when it has something to show: several domains, at
		// least one product family, or an exa_rack or oracle_si_rack target.
		if (isMultiDomain()) {
			DomainsFilter domainsFilter = new DomainsFilter(this);
			domainsFilter.init();
			sidebarFilterPanel.addSidebarFilter(domainsFilter);
		}

		if (getHasFusionApps()) {
			ProductsFilter productsFilter = new ProductsFilter(this);
			productsFilter.init();
			sidebarFilterPanel.addSidebarFilter(productsFilter);
		}

		if (!m_targetModel.getTargets("exa_rack").isEmpty()
				|| !m_targetModel.getTargets("oracle_si_rack").isEmpty()) {
			ExalogicFilter exalogicFilter = new ExalogicFilter(this);
			exalogicFilter.init();
			sidebarFilterPanel.addSidebarFilter(exalogicFilter);
		}
	}

	/**
	 * Lists one item per weblogic domain that owns at least one node. Each item is related to the
	 * ids of nodes whose getDomainName names that domain.
	 */
	private class DomainsFilter extends SidebarFilterImpl {
		public DomainsFilter(ModelImpl modelImpl) {
			super(modelImpl);
		}

		// id for this filter
		static final String DOMAINS_FILTER_ID = "DOMAINS_FILTER_ID";

		@Override
		public void init() {
			super.init();

			setId(DOMAINS_FILTER_ID);
			setLabel(m_bundle.getString("DOMAINS"));
			setEmptyText(m_bundle.getString("NO_DOMAINS"));
			setSummaryText(m_bundle.getString("DOMAINS_FILTER"));
			setSelectAllShortDesc(m_bundle.getString("HIDE_SHOW_ALL_DOMAINS"));

			List<SidebarFilterItem> filterItems = new ArrayList<SidebarFilterItem>();
			Map<String, Set<String>> domainNodeMap = new HashMap<String, Set<String>>();

			// add all the targets
			for (TargetInstance target : m_targetModel.getTargets()) {
				// Only targets that have a node and a domain name count. Node ids are collected
				// per domain name across all target types.
				RoutingTopoNode node = getTargetNode(target);
				if (node == null) {
					continue;
				}

				String domainName = node.getDomainName();
				if (domainName == null) {
					continue;
				}

				// get the list of the nodes for this domain
				Set<String> nodeIds = domainNodeMap.get(domainName);
				if (nodeIds == null) {
					nodeIds = new HashSet<String>();
					domainNodeMap.put(domainName, nodeIds);
				}

				// add the node to the domain's list of nodes
				nodeIds.add(node.getSdkNode().getId());
			}

			// add all the domains to the filter list
			for (Map.Entry<String, Set<String>> entry : domainNodeMap.entrySet()) {
				String domainName = entry.getKey();
				Set<String> nodeIds = entry.getValue();

				// Domain names that are not weblogic_domain targets in the model get no item.
				TargetInstance domainTarget = m_targetModel.getTarget(domainName, "weblogic_domain");
				if (domainTarget == null) {
					continue;
				}

				// create a sidebar filter item for this domain
				SidebarFilterItem sidebarFilterItem = createSidebarFilterItem(domainTarget.getDisplayName(),
						domainTarget.getName(), "weblogic_domain",
						TargetMetricUtil.getLocalizedTargetTypeLabel("weblogic_domain"), false, true,
						nodeIds);

				filterItems.add(sidebarFilterItem);
			}

			// Sorts with the comparator the first item supplies; the emptiness check avoids
			// calling get(0) on an empty list.
			if (!filterItems.isEmpty()) {
				Collections.sort(filterItems, filterItems.get(0).getComparable());
			}

			setFilterItems(filterItems);
		}
	}

	/**
	 * Builds a two-level tree of product family items with their product items, relating each
	 * product to the nodes that run its cluster applications. The context name and type are
	 * captured at construction so init can deselect items outside a product family or product
	 * context.
	 */
	private class ProductsFilter extends SidebarFilterImpl {
		public ProductsFilter(ModelImpl modelImpl) {
			super(modelImpl);

			m_contextTargetName = modelImpl.getTargetName();
			m_contextTargetType = modelImpl.getTargetType();
		}

		// id for this filter
		static final String PRODUCTS_FILTER_ID = "PRODUCTS_FILTER_ID";
		private String m_contextTargetName;
		private String m_contextTargetType;

		@Override
		public void init() {
			super.init();

			setId(PRODUCTS_FILTER_ID);
			setLabel(m_bundle.getString("PRODUCTS"));
			setEmptyText(m_bundle.getString("NO_PRODUCTS"));
			setSummaryText(m_bundle.getString("PRODUCTS_FILTER"));
			setSelectAllShortDesc(m_bundle.getString("HIDE_SHOW_ALL_PRODUCTS"));

			List<SidebarFilterItem> filterItems = new ArrayList<SidebarFilterItem>();

			boolean pfContext = RoutingTopoTargetModel.isProductFamilyType(m_contextTargetType);
			boolean productContext = RoutingTopoTargetModel.isProductType(m_contextTargetType);

			// For each product family, product short names are first mapped to node ids, then the
			// family's product members are turned into items.
			for (TargetInstance pfTarget : m_targetModel.getPfTargets()) {
				Map<String, Set<String>> productNodeIdMap = new HashMap<String, Set<String>>();

				for (TargetInstance clusterApp : m_targetModel.getMembers(pfTarget, "fusion_apps_cluster_app")) {
					// Picks the nodes that stand for a cluster app. In APPLICATION view that is
					// its own node. Otherwise it is the node of its first weblogic_cluster, or the
					// nodes of that cluster's servers when the cluster has no node. Cluster apps
					// without such nodes are skipped.
					Collection<RoutingTopoNode> mwNodes = null;
					if (m_viewBy == ViewBy.APPLICATION) {
						RoutingTopoNode appNode = getTargetNode(clusterApp);
						if (appNode != null) {
							mwNodes = Collections.singleton(appNode);
						}
					} else {
						Collection<TargetInstance> clusters = m_targetModel.getComposites(clusterApp,
								"weblogic_cluster");
						if (!clusters.isEmpty()) {
							TargetInstance cluster = clusters.iterator().next();

							RoutingTopoNode clusterNode = getTargetNode(cluster);
							if (clusterNode != null) {
								mwNodes = Collections.singleton(clusterNode);
							} else {
								mwNodes = getTargetNodes(m_targetModel.getMembers(cluster, "weblogic_j2eeserver"));
							}
						}
					}

					if (mwNodes == null || mwNodes.isEmpty()) {
						continue;
					}

					// Products holds comma-separated short names. Every trimmed name receives all
					// the chosen nodes; for example "P1, P2" adds the same node ids under both
					// "P1" and "P2".
					String productsStr = clusterApp.getProperty("Products");
					if (SDKUtil.isEmpty(productsStr)) {
						continue;
					}

					String[] productsArr = productsStr.split(",");

					for (String product : productsArr) {
						if (product != null) {
							product = product.trim();
						}

						Set<String> nodeIds = productNodeIdMap.get(product);
						if (nodeIds == null) {
							nodeIds = new HashSet<String>();
							productNodeIdMap.put(product, nodeIds);
						}

						for (RoutingTopoNode node : mwNodes) {
							nodeIds.add(node.getSdkNode().getId());
						}
					}
				}

				List<SidebarFilterItem> productItems = new ArrayList<SidebarFilterItem>();
				Set<String> pfNodeIds = new HashSet<String>();

				// Only members of a product type whose PRODUCT_SHORT_NAME matched some Products
				// entry become items. The family item relates to the union of its products' node
				// ids.
				for (TargetInstance pfMember : m_targetModel.getMembers(pfTarget)) {
					if (!RoutingTopoTargetModel.isProductType(pfMember.getType())) {
						continue;
					}

					String productCode = pfMember.getProperty("PRODUCT_SHORT_NAME");

					Set<String> nodeIds = productNodeIdMap.get(productCode);
					if (nodeIds == null) {
						continue;
					}

					pfNodeIds.addAll(nodeIds);

					SidebarFilterItem productItem = createSidebarFilterItem(pfMember.getDisplayName(),
							pfMember.getName(), pfMember.getType(),
							TargetMetricUtil.getLocalizedTargetTypeLabel(pfMember.getType()), false, true, nodeIds);
					// In a product family context, products of any other family are deselected. In
					// a product context, every product except the context product is deselected.
					if ((pfContext
							&& (!pfTarget.getType().equals(m_contextTargetType) || !pfTarget.getName().equals(
									m_contextTargetName)))
							|| (productContext
									&& (!pfMember.getType().equals(m_contextTargetType) || !pfMember.getName().equals(
											m_contextTargetName)))) {
						productItem.setSelected(false);
					}

					productItems.add(productItem);
				}

				// A family with no matched product gets no item at all.
				if (productItems.isEmpty()) {
					continue;
				}

				Collections.sort(productItems, productItems.get(0).getComparable());

				SidebarFilterItem pfItem = createSidebarFilterItem(pfTarget.getDisplayName(), pfTarget.getName(),
						pfTarget.getType(), TargetMetricUtil.getLocalizedTargetTypeLabel(pfTarget.getType()), false,
						true, pfNodeIds);

				// Family items are deselected in any product context, and in a family context for
				// every family other than the context one.
				if (productContext
						|| (pfContext && (!pfTarget.getType().equals(m_contextTargetType) || !pfTarget.getName()
								.equals(m_contextTargetName)))) {
					pfItem.setSelected(false);
				}

				pfItem.setChildren(productItems);

				filterItems.add(pfItem);
			}

			if (!filterItems.isEmpty()) {
				Collections.sort(filterItems, filterItems.get(0).getComparable());
			}

			setFilterItems(filterItems);
		}
	}

	/**
	 * Builds rack, category and member items for exa_rack and oracle_si_rack targets. In HOST view
	 * items relate to host, switch and storage nodes. In other views there are no host nodes, so a
	 * host target stands for every node whose getHost equals its name, and the switch and storage
	 * categories are left out.
	 */
	private class ExalogicFilter extends SidebarFilterImpl {
		public ExalogicFilter(ModelImpl modelImpl) {
			super(modelImpl);
		}

		// id for this filter
		static final String EXALOGIC_FILTER_ID = "EXALOGIC_FILTER_ID";

		@Override
		public void init() {
			super.init();

			// The label keys switch to their OPCM variants when any opcm_system target exists; a
			// null collection counts as none.
			Collection<TargetInstance> opcms = m_targetModel.getTargets("opcm_system");
			boolean isOPCM = opcms != null ? !opcms.isEmpty() : false;

			setId(EXALOGIC_FILTER_ID);
			setLabel(m_bundle.getString(isOPCM ? "OPCM" : "EXALOGIC"));
			setEmptyText(m_bundle.getString(isOPCM ? "NO_OPCM_TARGETS" : "NO_EXALOGIC_TARGETS"));
			setSummaryText(m_bundle.getString(isOPCM ? "OPCM_FILTER" : "EXALOGIC_FILTER"));
			setSelectAllShortDesc(m_bundle.getString(isOPCM ? "HIDE_SHOW_ALL_OPCM" : "HIDE_SHOW_ALL_EXALOGIC"));

			List<SidebarFilterItem> filterItems = new ArrayList<SidebarFilterItem>();

			// Walks rack, oracle_vm_server, oracle_vm_guest and host, adding each matching node id
			// to the server, to the all-servers category and to the rack in one step.
			for (TargetInstance rackTarget : m_targetModel.getTargets("exa_rack")) {
				Set<String> rackNodeIds = new HashSet<String>();
				List<SidebarFilterItem> rackChildItems = new ArrayList<SidebarFilterItem>();

				List<SidebarFilterItem> vmServerItems = new ArrayList<SidebarFilterItem>();
				Set<String> allVMServerNodeIds = new HashSet<String>();

				for (TargetInstance vmServerTarget : m_targetModel.getMembers(rackTarget, "oracle_vm_server")) {
					Set<String> vmServerNodeIds = new HashSet<String>();

					for (TargetInstance vmGuestTarget : m_targetModel.getMembers(vmServerTarget, "oracle_vm_guest")) {
						for (TargetInstance hostTarget : m_targetModel.getMembers(vmGuestTarget, "host")) {
							if (m_viewBy == ViewBy.HOST) {
								RoutingTopoNode hostNode = getTargetNode(hostTarget);
								if (hostNode == null) {
									continue;
								}

								vmServerNodeIds.add(hostNode.getSdkNode().getId());
								allVMServerNodeIds.add(hostNode.getSdkNode().getId());
								rackNodeIds.add(hostNode.getSdkNode().getId());
							} else {
								for (RoutingTopoNode node : m_nodeModel.getNodes()) {
									if (hostTarget.getName().equals(node.getHost())) {
										vmServerNodeIds.add(node.getSdkNode().getId());
										allVMServerNodeIds.add(node.getSdkNode().getId());
										rackNodeIds.add(node.getSdkNode().getId());
									}
								}
							}
						}
					}

					// A VM server whose hosts matched no node gets no item.
					if (!vmServerNodeIds.isEmpty()) {
						SidebarFilterItem vmServerItem = createSidebarFilterItem(vmServerTarget.getDisplayName(),
								vmServerTarget.getName(), vmServerTarget.getType(),
								TargetMetricUtil.getLocalizedTargetTypeLabel(vmServerTarget.getType()), false, true,
								vmServerNodeIds);
						vmServerItems.add(vmServerItem);
					}
				}

				// The category item is labelled with the localized type label, related to the
				// union of all server node ids, and given the sorted server items as children.
				if (!vmServerItems.isEmpty()) {
					String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_vm_server");
					SidebarFilterItem vmServersItem = createSidebarFilterItem(typeLabel, typeLabel,
							"oracle_vm_server", typeLabel, false, true, allVMServerNodeIds);
					rackChildItems.add(vmServersItem);

					Collections.sort(vmServerItems, vmServerItems.get(0).getComparable());
					vmServersItem.setChildren(vmServerItems);
				}

				// The switch and storage categories use every oracle_ibswitch and sun_storage_7000
				// target in the model that has a node; each becomes an item related to that one
				// node.
				if (m_viewBy == ViewBy.HOST) {
					List<SidebarFilterItem> switchItems = new ArrayList<SidebarFilterItem>();
					Set<String> allSwitchNodeIds = new HashSet<String>();

					for (TargetInstance switchTarget : m_targetModel.getTargets("oracle_ibswitch")) {
						RoutingTopoNode switchNode = getTargetNode(switchTarget);
						if (switchNode == null) {
							continue;
						}

						allSwitchNodeIds.add(switchNode.getSdkNode().getId());
						rackNodeIds.add(switchNode.getSdkNode().getId());

						SidebarFilterItem switchItem = createSidebarFilterItem(switchTarget.getDisplayName(),
								switchTarget.getName(), switchTarget.getType(),
								TargetMetricUtil.getLocalizedTargetTypeLabel(switchTarget.getType()), false, true,
								Collections.singleton(switchNode.getSdkNode().getId()));
						switchItems.add(switchItem);
					}

					if (!switchItems.isEmpty()) {
						String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_ibswitch");
						SidebarFilterItem switchesItem = createSidebarFilterItem(typeLabel, typeLabel,
								"oracle_ibswitch", typeLabel, false, true, allSwitchNodeIds);
						rackChildItems.add(switchesItem);

						Collections.sort(switchItems, switchItems.get(0).getComparable());
						switchesItem.setChildren(switchItems);
					}

					List<SidebarFilterItem> storageItems = new ArrayList<SidebarFilterItem>();
					Set<String> allStorageNodeIds = new HashSet<String>();

					for (TargetInstance storageTarget : m_targetModel.getTargets("sun_storage_7000")) {
						RoutingTopoNode storageNode = getTargetNode(storageTarget);
						if (storageNode == null) {
							continue;
						}

						allStorageNodeIds.add(storageNode.getSdkNode().getId());
						rackNodeIds.add(storageNode.getSdkNode().getId());

						SidebarFilterItem storageItem = createSidebarFilterItem(storageTarget.getDisplayName(),
								storageTarget.getName(), storageTarget.getType(),
								TargetMetricUtil.getLocalizedTargetTypeLabel(storageTarget.getType()), false, true,
								Collections.singleton(storageNode.getSdkNode().getId()));
						storageItems.add(storageItem);
					}

					if (!storageItems.isEmpty()) {
						String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel("sun_storage_7000");
						SidebarFilterItem storagesItem = createSidebarFilterItem(typeLabel, typeLabel,
								"sun_storage_7000", typeLabel, false, true, allStorageNodeIds);
						rackChildItems.add(storagesItem);

						Collections.sort(storageItems, storageItems.get(0).getComparable());
						storagesItem.setChildren(storageItems);
					}
				}

				// A rack with no category gets no item. The rack's ids are the union of the ids
				// gathered in all its categories.
				if (!rackChildItems.isEmpty()) {
					SidebarFilterItem rackItem = createSidebarFilterItem(rackTarget.getDisplayName(),
							rackTarget.getName(), rackTarget.getType(),
							TargetMetricUtil.getLocalizedTargetTypeLabel(rackTarget.getType()), false, true, rackNodeIds);
					filterItems.add(rackItem);
					rackItem.setChildren(rackChildItems);
				}
			}

			// Hosts are found both directly under each server map and under its virtual platforms
			// and virtual servers. Each matching node id is added to every enclosing level at
			// once.
			for (TargetInstance rackTarget : m_targetModel.getTargets("oracle_si_rack")) {
				List<SidebarFilterItem> rackChildItems = new ArrayList<SidebarFilterItem>();
				Set<String> rackNodeIds = new HashSet<String>();

				List<SidebarFilterItem> serverMapItems = new ArrayList<SidebarFilterItem>();
				Set<String> allServerMapNodeIds = new HashSet<String>();

				for (TargetInstance serverMapTarget : m_targetModel.getMembers(rackTarget, "oracle_si_server_map")) {
					Set<String> serverMapNodeIds = new HashSet<String>();

					for (TargetInstance hostTarget : m_targetModel.getMembers(serverMapTarget, "host")) {
						if (m_viewBy == ViewBy.HOST) {
							RoutingTopoNode hostNode = getTargetNode(hostTarget);
							if (hostNode == null) {
								continue;
							}

							allServerMapNodeIds.add(hostNode.getSdkNode().getId());
							serverMapNodeIds.add(hostNode.getSdkNode().getId());
							rackNodeIds.add(hostNode.getSdkNode().getId());
						} else {
							for (RoutingTopoNode node : m_nodeModel.getNodes()) {
								if (hostTarget.getName().equals(node.getHost())) {
									allServerMapNodeIds.add(node.getSdkNode().getId());
									serverMapNodeIds.add(node.getSdkNode().getId());
									rackNodeIds.add(node.getSdkNode().getId());
								}
							}
						}
					}

					List<SidebarFilterItem> virtualPlatformItems = new ArrayList<SidebarFilterItem>();

					for (TargetInstance virtualPlatformTarget : m_targetModel.getMembers(serverMapTarget,
							"oracle_si_virtual_platform")) {
						Set<String> virtualPlatformNodeIds = new HashSet<String>();
						List<SidebarFilterItem> virtualServerItems = new ArrayList<SidebarFilterItem>();

						for (TargetInstance virtualServerTarget : m_targetModel.getMembers(virtualPlatformTarget,
								"oracle_si_virtual_server")) {
							Set<String> virtualServerNodeIds = new HashSet<String>();

							for (TargetInstance hostTarget : m_targetModel.getMembers(virtualServerTarget, "host")) {
								if (m_viewBy == ViewBy.HOST) {
									RoutingTopoNode hostNode = getTargetNode(hostTarget);
									if (hostNode == null) {
										continue;
									}

									allServerMapNodeIds.add(hostNode.getSdkNode().getId());
									virtualServerNodeIds.add(hostNode.getSdkNode().getId());
									virtualPlatformNodeIds.add(hostNode.getSdkNode().getId());
									serverMapNodeIds.add(hostNode.getSdkNode().getId());
									rackNodeIds.add(hostNode.getSdkNode().getId());
								} else {
									for (RoutingTopoNode node : m_nodeModel.getNodes()) {
										if (hostTarget.getName().equals(node.getHost())) {
											allServerMapNodeIds.add(node.getSdkNode().getId());
											virtualServerNodeIds.add(node.getSdkNode().getId());
											virtualPlatformNodeIds.add(node.getSdkNode().getId());
											serverMapNodeIds.add(node.getSdkNode().getId());
											rackNodeIds.add(node.getSdkNode().getId());
										}
									}
								}
							}

							if (!virtualServerNodeIds.isEmpty()) {
								SidebarFilterItem virtualServerItem = createSidebarFilterItem(
										virtualServerTarget.getDisplayName(), virtualServerTarget.getName(),
										virtualServerTarget.getType(),
										TargetMetricUtil.getLocalizedTargetTypeLabel(virtualServerTarget.getType()),
										false, true, virtualServerNodeIds);
								virtualServerItems.add(virtualServerItem);
							}
						}

						// A virtual platform gets an item only when one of its virtual servers
						// matched nodes, so virtualServerItems has at least one entry when it is
						// sorted.
						if (!virtualPlatformNodeIds.isEmpty()) {
							SidebarFilterItem virtualPlatformItem = createSidebarFilterItem(
									virtualPlatformTarget.getDisplayName(), virtualPlatformTarget.getName(),
									virtualPlatformTarget.getType(),
									TargetMetricUtil.getLocalizedTargetTypeLabel(virtualPlatformTarget.getType()),
									false, true, virtualPlatformNodeIds);

							Collections.sort(virtualServerItems, virtualServerItems.get(0).getComparable());
							virtualPlatformItem.setChildren(virtualServerItems);

							virtualPlatformItems.add(virtualPlatformItem);
						}
					}

					// A server map gets an item only when it or its virtual hosts matched nodes;
					// its virtual platform items become its children.
					if (!serverMapNodeIds.isEmpty()) {
						SidebarFilterItem serverMapItem = createSidebarFilterItem(serverMapTarget.getDisplayName(),
								serverMapTarget.getName(), serverMapTarget.getType(),
								TargetMetricUtil.getLocalizedTargetTypeLabel(serverMapTarget.getType()), false, true,
								serverMapNodeIds);
						serverMapItems.add(serverMapItem);

						if (!virtualPlatformItems.isEmpty()) {
							Collections.sort(virtualPlatformItems, virtualPlatformItems.get(0).getComparable());
							serverMapItem.setChildren(virtualPlatformItems);
						}
					}
				}

				if (!serverMapItems.isEmpty()) {
					String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_si_server_map");
					SidebarFilterItem serverMapsItem = createSidebarFilterItem(typeLabel, typeLabel,
							"oracle_si_server_map", typeLabel, false, true, allServerMapNodeIds);
					rackChildItems.add(serverMapsItem);

					Collections.sort(serverMapItems, serverMapItems.get(0).getComparable());
					serverMapsItem.setChildren(serverMapItems);
				}

				if (m_viewBy == ViewBy.HOST) {
					List<SidebarFilterItem> switchItems = new ArrayList<SidebarFilterItem>();
					Set<String> allSwitchNodeIds = new HashSet<String>();

					for (TargetInstance switchTarget : m_targetModel.getTargets("oracle_si_netswitch")) {
						RoutingTopoNode switchNode = getTargetNode(switchTarget);
						if (switchNode == null) {
							continue;
						}

						allSwitchNodeIds.add(switchNode.getSdkNode().getId());
						rackNodeIds.add(switchNode.getSdkNode().getId());

						SidebarFilterItem switchItem = createSidebarFilterItem(switchTarget.getDisplayName(),
								switchTarget.getName(), switchTarget.getType(),
								TargetMetricUtil.getLocalizedTargetTypeLabel(switchTarget.getType()), false, true,
								Collections.singleton(switchNode.getSdkNode().getId()));
						switchItems.add(switchItem);
					}

					if (!switchItems.isEmpty()) {
						String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_si_netswitch");
						SidebarFilterItem switchesItem = createSidebarFilterItem(typeLabel, typeLabel,
								"oracle_si_netswitch", typeLabel, false, true, allSwitchNodeIds);
						rackChildItems.add(switchesItem);

						Collections.sort(switchItems, switchItems.get(0).getComparable());
						switchesItem.setChildren(switchItems);
					}

					List<SidebarFilterItem> storageItems = new ArrayList<SidebarFilterItem>();
					Set<String> allStorageNodeIds = new HashSet<String>();

					// Each storage cluster with a node becomes an item related to itself and to
					// its member storage servers, and those members are nested under it.
					for (TargetInstance storageClusterTarget : m_targetModel
							.getTargets("oracle_si_storage_server_cluster_zfssa")) {
						RoutingTopoNode storageClusterNode = getTargetNode(storageClusterTarget);
						if (storageClusterNode == null) {
							continue;
						}

						Set<String> clusterNodeIds = new HashSet<String>();

						allStorageNodeIds.add(storageClusterNode.getSdkNode().getId());
						clusterNodeIds.add(storageClusterNode.getSdkNode().getId());
						rackNodeIds.add(storageClusterNode.getSdkNode().getId());

						List<SidebarFilterItem> storageMemberItems = new ArrayList<SidebarFilterItem>();

						for (TargetInstance storageTarget : m_targetModel.getMembers(storageClusterTarget,
								"oracle_si_zfssa_storage_server")) {
							RoutingTopoNode storageNode = getTargetNode(storageTarget);
							if (storageNode == null) {
								continue;
							}

							allStorageNodeIds.add(storageNode.getSdkNode().getId());

							SidebarFilterItem storageItem = createSidebarFilterItem(storageTarget.getDisplayName(),
									storageTarget.getName(), storageTarget.getType(),
									TargetMetricUtil.getLocalizedTargetTypeLabel(storageTarget.getType()), false, true,
									Collections.singleton(storageNode.getSdkNode().getId()));
							storageMemberItems.add(storageItem);

							clusterNodeIds.add(storageNode.getSdkNode().getId());
							rackNodeIds.add(storageNode.getSdkNode().getId());
						}

						SidebarFilterItem storageClusterItem = createSidebarFilterItem(
								storageClusterTarget.getDisplayName(), storageClusterTarget.getName(),
								storageClusterTarget.getType(),
								TargetMetricUtil.getLocalizedTargetTypeLabel(storageClusterTarget.getType()), false,
								true, clusterNodeIds);
						storageItems.add(storageClusterItem);

						if (!storageMemberItems.isEmpty()) {
							Collections.sort(storageMemberItems, storageMemberItems.get(0).getComparable());
							storageClusterItem.setChildren(storageMemberItems);
						}
					}

					// Storage servers that belong to a storage cluster were listed under that
					// cluster above and are skipped. Standalone ones become items directly in the
					// storage category.
					for (TargetInstance storageTarget : m_targetModel.getTargets("oracle_si_zfssa_storage_server")) {
						Collection<TargetInstance> storageClusterTargets = m_targetModel.getComposites(storageTarget,
								"oracle_si_storage_server_cluster_zfssa");
						if (!storageClusterTargets.isEmpty()) {
							continue;
						}

						RoutingTopoNode storageNode = getTargetNode(storageTarget);
						if (storageNode == null) {
							continue;
						}

						allStorageNodeIds.add(storageNode.getSdkNode().getId());
						rackNodeIds.add(storageNode.getSdkNode().getId());

						SidebarFilterItem storageItem = createSidebarFilterItem(storageTarget.getDisplayName(),
								storageTarget.getName(), storageTarget.getType(),
								TargetMetricUtil.getLocalizedTargetTypeLabel(storageTarget.getType()), false, true,
								Collections.singleton(storageNode.getSdkNode().getId()));
						storageItems.add(storageItem);
					}

					if (!storageItems.isEmpty()) {
						String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_si_zfssa_storage_server");
						SidebarFilterItem storagesItem = createSidebarFilterItem(typeLabel, typeLabel,
								"oracle_si_zfssa_storage_server", typeLabel, false, true, allStorageNodeIds);
						rackChildItems.add(storagesItem);

						Collections.sort(storageItems, storageItems.get(0).getComparable());
						storagesItem.setChildren(storageItems);
					}
				}

				if (!rackChildItems.isEmpty()) {
					SidebarFilterItem rackItem = createSidebarFilterItem(rackTarget.getDisplayName(),
							rackTarget.getName(), rackTarget.getType(),
							TargetMetricUtil.getLocalizedTargetTypeLabel(rackTarget.getType()), false, true, rackNodeIds);
					rackItem.setChildren(rackChildItems);
					filterItems.add(rackItem);
				}
			}

			if (!filterItems.isEmpty()) {
				Collections.sort(filterItems, filterItems.get(0).getComparable());
			}

			setFilterItems(filterItems);
		}
	}

	/**
	 * Called after sidebar filters are applied. It first undoes the previous pass by deleting
	 * every post-filter link and node, then bridges links over hidden nodes, builds link groups
	 * and type folders, chooses expansion, and labels the tier bands. Anything created here is
	 * flagged post-filter so the next call can remove it.
	 */
	@Override
	public void updateFilteredGraph(List<Node> list_nodesFiltered, List<Link> list_linksFiltered) {
		List<RoutingTopoLink> removeLinks = new ArrayList<RoutingTopoLink>();
		for (RoutingTopoLink link : m_nodeModel.getLinks()) {
			if (link.isPostFilter()) {
				removeLinks.add(link);
			}
		}

		for (RoutingTopoLink link : removeLinks) {
			m_nodeModel.removeLink(link);
		}

		List<RoutingTopoNode> removeNodes = new ArrayList<RoutingTopoNode>();

		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			if (node.isPostFilter()) {
				removeNodes.add(node);
			}
		}

		// Removing a post-filter folder hands its children to the folder's own parent, or removes
		// them from the folder when it had no parent, so target nodes survive from one pass to the
		// next.
		for (RoutingTopoNode node : removeNodes) {
			List<RoutingTopoNode> children = new ArrayList<RoutingTopoNode>();
			children.addAll(node.getChildren());
			for (RoutingTopoNode child : children) {
				node.removeChild(child);
				if (node.getParent() != null) {
					node.getParent().addChild(child);
				}
			}
			removeNode(node);
		}

		// Repopulates every remaining link before the bridging step reads the filtered state of
		// their endpoints.
		for (RoutingTopoLink link : m_nodeModel.getLinks()) {
			link.populate(this);
		}

		// Bridges one hidden hop: for a visible A linked to a filtered B, each visible C that B
		// links to gets a post-filter link A to C. Example: a server linked to a hidden data
		// source that links to a database gets a direct server-to-database link. Two or more
		// hidden nodes in a row are not bridged. A copy of the link list is walked because links
		// are added during the loop.
		for (RoutingTopoLink link : new ArrayList<RoutingTopoLink>(m_nodeModel.getLinks())) {
			if (!link.getSourceNode().getSdkNode().isFiltered() && link.getDestNode().getSdkNode().isFiltered()) {
				for (RoutingTopoLink link2 : m_nodeModel.getOutgoingLinks(link.getDestNode())) {
					if (!link2.getDestNode().getSdkNode().isFiltered()) {
						RoutingTopoLink newLink = createLink(link.getSourceNode(), link2.getDestNode());
						newLink.setPostFilter(true);
					}
				}
			}
		}

		// Link groups are built first, so by-type folders below are formed among children that
		// already sit in link-group folders.
		createLinkGroups();

		// Walks a copy because grouping adds folder nodes. Children of each visible, non-folder,
		// non-super node are put into type folders when they span several types or exceed ten.
		for (RoutingTopoNode node : new ArrayList<RoutingTopoNode>(m_nodeModel.getNodes())) {
			if (!node.isFolder() && !node.getSdkNode().isFiltered() && !m_superNodes.contains(node)) {
				groupNodesByType(node, 10);
			}
		}

		// check to see if we need to have a small topo
		int rootCount = 0;
		// Counts middleware-tier nodes that are top level or directly inside a super node as
		// roots, and those one level lower as children. Example: 2 roots holding 10 children is a
		// small topology; 4 roots is not.
		int childCount = 0;
		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			if (node.getTier() != MIDDLEWARE_TIER || m_superNodes.contains(node)) {
				continue;
			}
			if (node.getParent() == null || m_superNodes.contains(node.getParent())) {
				rootCount++;
			} else if (node.getParent().getParent() == null || m_superNodes.contains(node.getParent().getParent())) {
				childCount++;
			}
		}
		boolean smallTopo = rootCount <= 3 && childCount <= 12;

		// In a small topology every middleware root is expanded so its few children are shown.
		if (smallTopo) {
			for (RoutingTopoNode node : m_nodeModel.getNodes()) {
				if (node.getTier() != MIDDLEWARE_TIER || m_superNodes.contains(node)) {
					continue;
				}

				if (node.getParent() != null && !m_superNodes.contains(node.getParent())) {
					continue;
				}
				node.setExpanded(true);
			}
		}

		// Sums the direct children of all super nodes in each tier; super nodes open only when
		// their tier's total is at most 25. Example: three host nodes in tier 4 with 8, 9 and 9
		// children total 26, so none opens. Their large icons follow the small-topology decision.
		Map<Integer, Integer> tierSizes = new HashMap<Integer, Integer>();
		for (RoutingTopoNode superNode : m_superNodes) {
			superNode.setLargeIcons(smallTopo);
			Integer tierSize = tierSizes.get(superNode.getTier());
			if (tierSize == null) {
				tierSize = 0;
			}
			tierSizes.put(superNode.getTier(), tierSize + superNode.getChildren().size());
		}

		for (RoutingTopoNode superNode : m_superNodes) {
			Integer tierSize = tierSizes.get(superNode.getTier());
			if (tierSize == null || tierSize > 25) {
				continue;
			}
			superNode.setExpanded(true);
		}

		String contextTargetName = getTargetName();
		String contextTargetType = getTargetType();

		// Expands every ancestor of the context node so it is visible; visited stops the walk if
		// parent links form a cycle.
		RoutingTopoNode contextNode = getTargetNode(contextTargetName, contextTargetType);
		if (contextNode != null) {
			Set<RoutingTopoNode> visited = new HashSet<RoutingTopoNode>();
			visited.add(contextNode);
			for (RoutingTopoNode parent = contextNode.getParent(); parent != null && !visited.contains(parent); parent = parent
					.getParent()) {
				parent.setExpanded(true);
				visited.add(parent);
			}
		}

		// For each visible top-level node, its tier maps to the tiers shown in that band: the tier
		// itself plus, for super nodes, the tiers of their visible children. TreeSet keeps them
		// ascending. Example: a host node at tier 4 with children in tiers 4 and 11 gets the
		// middleware label combined with the database label through LIST_TIERS_FORMAT.
		Map<Integer, Set<Integer>> tierMap = new HashMap<Integer, Set<Integer>>();

		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			if (node.getSdkNode().isFiltered()) {
				continue;
			}

			if (node.getParent() != null) {
				continue;
			}

			Integer tier = node.getTier();

			Set<Integer> subTiers = tierMap.get(tier);
			if (subTiers == null) {
				subTiers = new TreeSet<Integer>();
				tierMap.put(tier, subTiers);
			}

			subTiers.add(tier);

			if (m_superNodes.contains(node)) {
				for (RoutingTopoNode child : node.getChildren()) {
					if (child.getSdkNode().isFiltered()) {
						continue;
					}

					subTiers.add(child.getTier());
				}
			}
		}

		UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);
		String listTiersFormat = m_bundle.getString("LIST_TIERS_FORMAT");

		for (Integer tier : tierMap.keySet()) {
			String tierLabel = null;
			for (Integer subTier : tierMap.get(tier)) {
				String tierLabel2 = null;
				// Cases follow the rows of s_tiers, and 8 and 9 share one label. A sub-tier with
				// no case, such as 0, gives a null label. A tier whose sub-tiers all give null
				// gets no style.
				switch (subTier) {
				case 1:
					tierLabel2 = m_bundle.getString("TRAFFIC_DIRECTOR_TIER");
					break;

				case 2:
					tierLabel2 = m_bundle.getString("WEB_CACHE_TIER");
					break;

				case 3:
					tierLabel2 = m_bundle.getString("HTTP_SERVER_TIER");
					break;

				case MIDDLEWARE_TIER:
					// The middleware band is titled as the application tier in APPLICATION view.
					tierLabel2 = m_viewBy == ViewBy.APPLICATION ? m_bundle.getString("APPLICATION_TIER")
							: m_bundle.getString("MIDDLEWARE_TIER");
					break;

				case 5:
					tierLabel2 = m_bundle.getString("METADATA_REPOSITORY_TIER");
					break;

				case 6:
					tierLabel2 = m_bundle.getString("JDBC_DATASOURCE_TIER");
					break;

				case 7:
					tierLabel2 = m_bundle.getString("DATABASE_SERVICE_TIER");
					break;

				case 8:
				case 9:
					tierLabel2 = m_bundle.getString("BUSINESS_INTELLIGENCE_TIER");
					break;

				case 10:
					tierLabel2 = m_bundle.getString("COHERENCE_TIER");
					break;

				case 11:
					tierLabel2 = m_bundle.getString("DATABASE_TIER");
					break;

				case 12:
					tierLabel2 = m_bundle.getString("IB_SWITCH");
					break;

				case 13:
					tierLabel2 = m_bundle.getString("STORAGE_APPLIANCE");
					break;
				}

				if (tierLabel == null) {
					tierLabel = tierLabel2;
				} else {
					tierLabel = MessageFormat.format(listTiersFormat, tierLabel, tierLabel2);
				}
			}
			if (tierLabel == null) {
				continue;
			}

			Text tierText = uiFactory.createText(tierLabel);
			tierText.setPointSize(TIER_TEXT_SIZE);
			tierText.setBold(true);
			tierText.setColor(TIER_TEXT_COLOR);

			setTierStyle(tier, TIER_BACKGROUND_COLOR, tierText, null);
		}
	}

	/**
	 * Adds live data, only in repository-less mode. Node status comes from the target model's
	 * fetched statuses by target key, and nodes without an entry keep their current status. Metric
	 * values are fetched only when annotations are enabled. The method returns quietly, logging at
	 * fine level, when no MBean connection is available or the query fails.
	 */
	@Override
	public void updateNodeLinkData() {
		super.updateNodeLinkData();

		if (EMServletUtil.isEMRepositoryless()) {
			m_targetModel.fetchRepolessStatus();

			for (RoutingTopoNode node : m_nodeModel.getNodes()) {
				if (!node.isTarget()) {
					continue;
				}

				Integer status = m_targetModel.getTargetStatus(new TargetKey(node.getTarget().getName(), node
						.getTarget().getType()));
				if (status != null) {
					node.setStatus(status.intValue());
				}
			}

			if (getMetricAnnotationsEnabled()) {
				EMASConnectionFactory connectionFactory = m_targetModel.getConnectionFactory();
				MBeanServerConnection conn;
				try {
					conn = connectionFactory.getMBeanServerConnection();
				} catch (Exception e) {
					s_log.fine("Failed to get an MBean server connection", e);
					return;
				}

				WLMetricProvider provider = new WLMetricProvider();
				provider.setMasConn(conn);

				TargetManager targetManager = TargetManager.getInstance();

				// Map of metric key -> label
				Map<List<String>, String> labels = new HashMap<List<String>, String>();

				// Map of metric key -> priority
				Map<List<String>, Integer> priorities = new HashMap<List<String>, Integer>();

				// Determine which target types have nodes
				Map<String, Set<String>> targetsWithNodes = new HashMap<String, Set<String>>();
				// Groups target names by type, skipping disabled targets, so one query per metric
				// covers every node of that type.
				for (RoutingTopoNode node : m_nodeModel.getNodes()) {
					if (node.getTarget() != null && !node.getTarget().isDisabled()) {
						String targetType = node.getTarget().getType();
						Set<String> targetNames = targetsWithNodes.get(targetType);
						if (targetNames == null) {
							targetNames = new HashSet<String>();
							targetsWithNodes.put(targetType, targetNames);
						}
						targetNames.add(node.getTarget().getName());
					}
				}

				for (String targetType : targetsWithNodes.keySet()) {
					TargetMetadata metadata = targetManager.getNewestTargetMetadata(targetType);
					if (metadata == null) {
						continue;
					}

					// Collect the labels for the selected metrics
					Set<String> seenMetrics = new HashSet<String>();
					// Queries only metric-service metrics, each metric id once per type, and only
					// columns with a positive chart display order. Each such column's localized
					// label and order are stored under the key [type, metric id, column]. A metric
					// with no such column is not queried.
					Vector<Metric> metrics = metadata.getMetrics();
					for (Metric metric : metrics) {
						if (ASMetricPaletteUtil.isMetricServiceMetric(metric)
								&& !seenMetrics.contains(metric.getMetricId())) {
							seenMetrics.add(metric.getMetricId());

							// create colNames for columns of 'metric'
							Vector<ColumnDescriptor> columns = metric.getColDescsVector();
							Set<String> colNames = new HashSet<String>();
							for (ColumnDescriptor column : columns) {
								if (column.getChartDisplayOrder() > 0) {
									colNames.add(column.getName());
									String label = TargetMetricUtil.getLocalizedDisplayLabel(targetType,
											column.getDisplayLabel(), column.getLabelNLSID());
									List<String> metricKey = Arrays.asList(targetType, metric.getMetricId(),
											column.getName());
									labels.put(metricKey, label);
									priorities.put(metricKey, column.getChartDisplayOrder());
								}
							}

							if (!colNames.isEmpty()) {
								MetricQueryInput query = new MetricQueryInput(metric.getMetricId(), colNames);
								for (String targetName : targetsWithNodes.get(targetType)) {
									query.addTarget(targetName, targetType);
								}
								provider.addMetricParams(query);
							}
						}
					}
				}

				// Formats values for the client locale with at most two fraction digits; for
				// example 1234.5678 shows as 1,234.57 in an English locale.
				NumberFormat format = NumberFormat.getInstance(NLSUtil.getClientLocale());
				format.setMaximumFractionDigits(2);

				try {
					provider.queryMetrics();
					for (BaseMetricBatchProvider.MetricQueryOutput output : provider.getMetricQueryOutputList()) {
						List<Map<String, Object>> metricRows = output.getMetricRows();
						if (metricRows.isEmpty()) {
							continue;
						}

						RoutingTopoNode node = getTargetNode(output.getTargetName(), output.getTargetType());
						if (node == null) {
							continue;
						}

						Node sdkNode = node.getSdkNode();

						if (sdkNode instanceof TargetNode) {
							// Only the first row of each output is read, and null or non-numeric
							// values are skipped. Label and priority are looked up by type, the
							// query's metric table name and column; a key not found gives null for
							// both.
							for (String columnName : output.getMetricQueryInput().getMetricColNames()) {
								Object value = metricRows.get(0).get(columnName);

								if (value != null && value instanceof Number) {
									String strVal = format.format(value);
									List<String> metricKey = Arrays.asList(output.getTargetType(), output
											.getMetricQueryInput().getMetricTableName(), columnName);
									String label = labels.get(metricKey);
									Integer priority = priorities.get(metricKey);
									((TargetNode) sdkNode).setMetricLabelValue(priority, label, strVal);
								}
							}
						}
					}
				} catch (Exception e) {
					s_log.fine("Failed to fetch metrics", e);
					return;
				} finally {
					// Releases the connection whether the query loop finished or threw.
					connectionFactory.releaseMBeanServerConnection(conn);
				}
			}
		}
	}

	/**
	 * Links BI targets into the graph. The analytics application of the same domain links to the
	 * BI instance node, or to its presentation service nodes when the instance has none. Without
	 * an instance node, the presentation services also link to the instance's scheduler, server
	 * and java host nodes.
	 */
	private void createBILinks() {
		for (TargetInstance biInstance : m_targetModel.getTargets("oracle_bi_instance")) {
			RoutingTopoNode biInstanceNode = getTargetNode(biInstance);

			Collection<RoutingTopoNode> biNodes;
			if (biInstanceNode == null) {
				biNodes = getTargetNodes(m_targetModel.getMembers(biInstance, "oracle_bi_presentation_services"));
			} else {
				biNodes = Collections.singleton(biInstanceNode);
			}

			// The instance's __WebLogicDomain property ties it to an analytics application. An
			// instance without it gets no links here at all, because the continue also skips the
			// member links below.
			String domain = biInstance.getProperty("__WebLogicDomain");
			if (domain == null) {
				continue;
			}

			for (TargetInstance appTarget : m_targetModel.getTargets("j2ee_application")) {
				if (!domain.equals(appTarget.getProperty("__WebLogicDomain"))) {
					continue;
				}

				// Compares the display name after stripAppVersion, so "analytics(v2)" counts as
				// analytics.
				if (!"analytics".equals(stripAppVersion(appTarget.getDisplayName()))) {
					continue;
				}

				RoutingTopoNode appNode = getTargetNode(appTarget);
				if (appNode == null) {
					continue;
				}

				// Climbs to the application's topmost ancestor so the link starts at the container
				// that is actually laid out.
				for (; appNode.getParent() != null; appNode = appNode.getParent());

				for (RoutingTopoNode biNode : biNodes) {
					createLink(appNode, biNode);
				}
			}

			// Without an instance node, each presentation service node is linked to every
			// scheduler, server and java host member node.
			if (biInstanceNode == null) {
				for (RoutingTopoNode destNode : getTargetNodesIter(m_targetModel.getMembers(biInstance,
						"oracle_bi_scheduler"))) {
					for (RoutingTopoNode sourceNode : biNodes) {
						createLink(sourceNode, destNode);
					}
				}

				for (RoutingTopoNode destNode : getTargetNodesIter(m_targetModel.getMembers(biInstance,
						"oracle_bi_server"))) {
					for (RoutingTopoNode sourceNode : biNodes) {
						createLink(sourceNode, destNode);
					}
				}

				for (RoutingTopoNode destNode : getTargetNodesIter(m_targetModel.getMembers(biInstance,
						"oracle_bi_java_host"))) {
					for (RoutingTopoNode sourceNode : biNodes) {
						createLink(sourceNode, destNode);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the children of each BI instance node into type folders. Presentation services get
	 * tier 1, and scheduler, server and java host folders get tier 2, with a link from the
	 * presentation folder to each of those. Children of any other type are deleted from the model,
	 * not just moved.
	 */
	private void groupBI() {
		for (TargetInstance biInstance : m_targetModel.getTargets("oracle_bi_instance")) {
			RoutingTopoNode biInstanceNode = getTargetNode(biInstance);
			if (biInstanceNode == null) {
				continue;
			}

			biInstanceNode.setListLayout(false);

			List<RoutingTopoNode> presentationNodes = new ArrayList<RoutingTopoNode>();
			List<RoutingTopoNode> schedulerNodes = new ArrayList<RoutingTopoNode>();
			List<RoutingTopoNode> serverNodes = new ArrayList<RoutingTopoNode>();
			List<RoutingTopoNode> javaHostNodes = new ArrayList<RoutingTopoNode>();
			List<RoutingTopoNode> removeNodes = new ArrayList<RoutingTopoNode>();

			for (RoutingTopoNode node : biInstanceNode.getChildren()) {
				if ("oracle_bi_presentation_services".equals(node.getTarget().getType())) {
					presentationNodes.add(node);
				} else if ("oracle_bi_scheduler".equals(node.getTarget().getType())) {
					schedulerNodes.add(node);
				} else if ("oracle_bi_server".equals(node.getTarget().getType())) {
					serverNodes.add(node);
				} else if ("oracle_bi_java_host".equals(node.getTarget().getType())) {
					javaHostNodes.add(node);
				} else {
					removeNodes.add(node);
				}
			}

			for (RoutingTopoNode removeNode : removeNodes) {
				removeNode(removeNode);
			}

			RoutingTopoNode presentationFolder = null;
			// A folder is created only for a non-empty list, so createFolderNode never returns
			// null here.
			if (!presentationNodes.isEmpty()) {
				presentationFolder = createFolderNode(getTypeLabel("oracle_bi_presentation_services"),
						presentationNodes);
				presentationFolder.setNodeTypeFolder(true);
				presentationFolder.setTier(1);

				biInstanceNode.addChild(presentationFolder);
				for (RoutingTopoNode node : presentationNodes) {
					presentationFolder.addChild(node);
				}
			}

			if (!schedulerNodes.isEmpty()) {
				RoutingTopoNode folder = createFolderNode(getTypeLabel("oracle_bi_scheduler"), schedulerNodes);
				folder.setNodeTypeFolder(true);
				folder.setTier(2);

				biInstanceNode.addChild(folder);
				for (RoutingTopoNode node : schedulerNodes) {
					folder.addChild(node);
				}

				if (presentationFolder != null) {
					createLink(presentationFolder, folder);
				}
			}

			if (!serverNodes.isEmpty()) {
				RoutingTopoNode folder = createFolderNode(getTypeLabel("oracle_bi_server"), serverNodes);
				folder.setNodeTypeFolder(true);
				folder.setTier(2);

				biInstanceNode.addChild(folder);
				for (RoutingTopoNode node : serverNodes) {
					folder.addChild(node);
				}

				if (presentationFolder != null) {
					createLink(presentationFolder, folder);
				}
			}

			if (!javaHostNodes.isEmpty()) {
				RoutingTopoNode folder = createFolderNode(getTypeLabel("oracle_bi_java_host"), javaHostNodes);
				folder.setNodeTypeFolder(true);
				folder.setTier(2);

				biInstanceNode.addChild(folder);
				for (RoutingTopoNode node : javaHostNodes) {
					folder.addChild(node);
				}

				if (presentationFolder != null) {
					createLink(presentationFolder, folder);
				}
			}
		}
	}

	/**
	 * In HOST view, puts the BI nodes of each host into one folder per domain and type. Each
	 * folder takes over its members' links, and in multi-domain builds its label is qualified with
	 * the domain display name.
	 */
	private void groupBIByHost() {
		for (RoutingTopoNode hostNode : getTargetNodesIter(m_targetModel.getTargets("host"))) {
			Map<String, Map<String, List<RoutingTopoNode>>> biNodeMap = new HashMap<String, Map<String, List<RoutingTopoNode>>>();

			for (RoutingTopoNode node : hostNode.getChildren()) {
				if (!"oracle_bi_presentation_services".equals(node.getTarget().getType())
						&& !"oracle_bi_scheduler".equals(node.getTarget().getType())
						&& !"oracle_bi_server".equals(node.getTarget().getType())
						&& !"oracle_bi_java_host".equals(node.getTarget().getType())) {
					continue;
				}

				String domain = node.getTarget().getProperty("__WebLogicDomain");
				if (domain == null) {
					continue;
				}

				Map<String, List<RoutingTopoNode>> domainNodeMap = biNodeMap.get(domain);
				if (domainNodeMap == null) {
					domainNodeMap = new HashMap<String, List<RoutingTopoNode>>();
					biNodeMap.put(domain, domainNodeMap);
				}

				List<RoutingTopoNode> typeNodes = domainNodeMap.get(node.getTarget().getType());
				if (typeNodes == null) {
					typeNodes = new ArrayList<RoutingTopoNode>();
					domainNodeMap.put(node.getTarget().getType(), typeNodes);
				}

				typeNodes.add(node);
			}

			for (Map.Entry<String, Map<String, List<RoutingTopoNode>>> domainEntry : biNodeMap.entrySet()) {
				String domainName = domainEntry.getKey();
				Map<String, List<RoutingTopoNode>> domainNodeMap = domainEntry.getValue();

				String domainLabel = domainName;
				if (m_targetModel.isMultiDomain()) {
					TargetInstance domainTarget = m_targetModel.getTarget(domainName, "weblogic_domain");
					if (domainTarget != null) {
						domainLabel = domainTarget.getDisplayName();
					}
				}

				for (Map.Entry<String, List<RoutingTopoNode>> typeEntry : domainNodeMap.entrySet()) {
					String targetType = typeEntry.getKey();
					List<RoutingTopoNode> typeNodes = typeEntry.getValue();

					String folderLabel = getTypeLabel(targetType);
					if (m_targetModel.isMultiDomain()) {
						folderLabel = MessageFormat.format(m_qualifyNameFormat, folderLabel, domainLabel);
					}
					RoutingTopoNode folder = createFolderNode(folderLabel, typeNodes);
					folder.setNodeTypeFolder(true);
					// The folder takes the tier of its first member; the members share a type, and
					// s_tierMap gives one tier per type.
					folder.setTier(typeNodes.get(0).getTier());

					hostNode.addChild(folder);

					// Moves each member's incoming and outgoing links to the folder. createLink
					// returns the existing link when one already joins the same pair, so members
					// sharing a neighbour produce one folder link. Copies of the link lists are
					// walked because the loop removes links from the model.
					for (RoutingTopoNode node : typeNodes) {
						folder.addChild(node);
						List<RoutingTopoLink> incoming = new ArrayList<RoutingTopoLink>(
								m_nodeModel.getIncomingLinks(node));
						for (RoutingTopoLink link : incoming) {
							m_nodeModel.removeLink(link);
							createLink(link.getSourceNode(), folder);
						}
						List<RoutingTopoLink> outgoing = new ArrayList<RoutingTopoLink>(
								m_nodeModel.getOutgoingLinks(node));
						for (RoutingTopoLink link : outgoing) {
							m_nodeModel.removeLink(link);
							createLink(folder, link.getDestNode());
						}
					}
				}
			}
		}
	}

	/**
	 * HOST view links. Inside exa_rack: host to ib switch, from the switch's host associations,
	 * and ib switch to sun_storage_7000, from the storage target's switch associations. Also host
	 * to si netswitch for every host of a server map, direct or through virtual platforms and
	 * servers, and si netswitch to zfssa storage server.
	 */
	private void createExalogicLinks() {
		for (TargetInstance rackTarget : m_targetModel.getTargets("exa_rack")) {
			for (TargetInstance switchTarget : m_targetModel.getMembers(rackTarget, "oracle_ibswitch")) {
				RoutingTopoNode switchNode = getTargetNode(switchTarget);
				if (switchNode == null) {
					continue;
				}

				for (TargetModel.Assoc assoc : m_targetModel.getAssocs(switchTarget, "host")) {
					RoutingTopoNode hostNode = getTargetNode(assoc.destTarget);
					if (hostNode != null) {
						createLink(hostNode, switchNode);
					}
				}
			}

			for (TargetInstance storageTarget : m_targetModel.getMembers(rackTarget, "sun_storage_7000")) {
				RoutingTopoNode storageNode = getTargetNode(storageTarget);
				if (storageNode == null) {
					continue;
				}

				for (TargetModel.Assoc assoc : m_targetModel.getAssocs(storageNode.getTarget(), "oracle_ibswitch")) {
					RoutingTopoNode switchNode = getTargetNode(assoc.destTarget);
					if (switchNode != null) {
						createLink(switchNode, storageNode);
					}
				}
			}
		}

		for (TargetInstance serverMapTarget : m_targetModel.getTargets("oracle_si_server_map")) {
			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(serverMapTarget, "oracle_si_netswitch")) {
				RoutingTopoNode switchNode = getTargetNode(assoc.destTarget);
				if (switchNode == null) {
					continue;
				}

				for (TargetInstance hostTarget : m_targetModel.getMembers(serverMapTarget, "host")) {
					RoutingTopoNode hostNode = getTargetNode(hostTarget);
					if (hostNode != null) {
						createLink(hostNode, switchNode);
					}
				}

				for (TargetInstance virtualPlatformTarget : m_targetModel.getMembers(serverMapTarget,
						"oracle_si_virtual_platform")) {
					for (TargetInstance virtualServerTarget : m_targetModel.getMembers(virtualPlatformTarget,
							"oracle_si_virtual_server")) {
						for (TargetInstance hostTarget : m_targetModel.getMembers(virtualServerTarget, "host")) {
							RoutingTopoNode hostNode = getTargetNode(hostTarget);
							if (hostNode != null) {
								createLink(hostNode, switchNode);
							}
						}
					}
				}
			}
		}

		for (TargetInstance storageTarget : m_targetModel.getTargets("oracle_si_zfssa_storage_server")) {
			RoutingTopoNode storageNode = getTargetNode(storageTarget);
			if (storageNode == null) {
				continue;
			}

			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(storageNode.getTarget(), "oracle_si_netswitch")) {
				RoutingTopoNode switchNode = getTargetNode(assoc.destTarget);
				if (switchNode != null) {
					createLink(switchNode, storageNode);
				}
			}
		}
	}

	public boolean getFilterByContextTarget() {
		return m_filterByContextTarget;
	}

	/**
	 * Like setViewBy: a different value drops the node graph so the next initializeData filters
	 * again, and the same value keeps it.
	 */
	public void setFilterByContextTarget(boolean filterByContextTarget) {
		if (filterByContextTarget != m_filterByContextTarget) {
			clearData(false);
		}
		m_filterByContextTarget = filterByContextTarget;
	}

	public boolean getCanFilterByContextTarget() {
		return m_canFilterByContextTarget;
	}

	/**
	 * True when the target model has any product family target; it decides whether the products
	 * filter is added.
	 */
	public boolean getHasFusionApps() {
		return !m_targetModel.getPfTargets().isEmpty();
	}

	/**
	 * True for a fusion_apps_instance context and for any product family or product type context.
	 * Such contexts are never filtered by context target and default to APPLICATION view.
	 */
	public boolean isFusionAppsContext() {
		String contextTargetType = getTargetType();
		return "fusion_apps_instance".equals(contextTargetType)
				|| RoutingTopoTargetModel.isProductFamilyType(contextTargetType)
				|| RoutingTopoTargetModel.isProductType(contextTargetType);
	}

	/**
	 * Resolution order is the cached or pre-seeded override, then the localized target type label,
	 * then the raw type, and the result is cached. A null type gives null and is not cached.
	 */
	private String getTypeLabel(String nodeType) {
		if (nodeType == null) {
			return null;
		}

		String label = m_typeLabels.get(nodeType);

		if (label == null) {
			label = TargetMetricUtil.getLocalizedTargetTypeLabel(nodeType);
			if (label == null) {
				label = nodeType;
			}
			m_typeLabels.put(nodeType, label);
		}

		return label;
	}

	/**
	 * The getTargetNode overloads read only m_targetNodeMap. They return null for targets that
	 * have no node, including those skipped by view rules or removed by filtering.
	 */
	private RoutingTopoNode getTargetNode(TargetInstance target) {
		if (target == null) {
			return null;
		}

		return getTargetNode(target.getName(), target.getType());
	}

	private RoutingTopoNode getTargetNode(String targetName, String targetType) {
		return m_targetNodeMap.get(new TargetKey(targetName, targetType));
	}

	private RoutingTopoNode getTargetNode(TargetKey targetKey) {
		return m_targetNodeMap.get(targetKey);
	}

	/**
	 * Returns an empty set or a singleton for zero or one target. Larger inputs give a
	 * LinkedHashSet in input order. Targets without nodes are dropped, so the result can be
	 * smaller than the input.
	 */
	private Collection<RoutingTopoNode> getTargetNodes(Collection<TargetInstance> targets) {
		if (targets.isEmpty())
			return Collections.emptySet();
		else if (targets.size() == 1) {
			RoutingTopoNode node = getTargetNode(targets.iterator().next());
			return node == null ? Collections.<RoutingTopoNode> emptySet() : Collections.singleton(node);
		}

		Set<RoutingTopoNode> nodes = new LinkedHashSet<RoutingTopoNode>(targets.size());
		for (TargetInstance target : targets) {
			RoutingTopoNode node = getTargetNode(target);
			if (node != null) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	/**
	 * Lazily maps targets to their nodes and skips targets without one. The source iterator is
	 * taken once, when this method is called, so the Iterable yields nodes on its first traversal
	 * only. Each lookup happens when the node is reached, so map changes made during the loop are
	 * seen.
	 */
	private Iterable<RoutingTopoNode> getTargetNodesIter(Iterable<TargetInstance> targets) {
		final Iterator<TargetInstance> targetsIter = targets.iterator();

		return new Iterable<RoutingTopoNode>() {
			@Override
			public Iterator<RoutingTopoNode> iterator() {
				return new Iterator<RoutingTopoNode>() {
					RoutingTopoNode next;

					@Override
					public boolean hasNext() {
						// Advances until a target with a node is found and keeps it in next, so
						// repeated hasNext calls do not skip nodes.
						while (next == null && targetsIter.hasNext()) {
							next = getTargetNode(targetsIter.next());
						}
						return next != null;
					}

					@Override
					public RoutingTopoNode next() {
						if (!hasNext()) {
							throw new NoSuchElementException();
						}
						RoutingTopoNode curr = next;
						next = null;
						return curr;
					}

					@Override
					public void remove() {
						throw new UnsupportedOperationException();
					}
				};
			}
		};
	}

	/**
	 * Same lazy, single-traversal mapping as getTargetNodesIter, but from target keys.
	 */
	private Iterable<RoutingTopoNode> getTargetKeyNodesIter(Iterable<TargetKey> targets) {
		final Iterator<TargetKey> targetsIter = targets.iterator();

		return new Iterable<RoutingTopoNode>() {
			@Override
			public Iterator<RoutingTopoNode> iterator() {
				return new Iterator<RoutingTopoNode>() {
					RoutingTopoNode next;

					@Override
					public boolean hasNext() {
						while (next == null && targetsIter.hasNext()) {
							next = getTargetNode(targetsIter.next());
						}
						return next != null;
					}

					@Override
					public RoutingTopoNode next() {
						if (!hasNext()) {
							throw new NoSuchElementException();
						}
						RoutingTopoNode curr = next;
						next = null;
						return curr;
					}

					@Override
					public void remove() {
						throw new UnsupportedOperationException();
					}
				};
			}
		};
	}

	/**
	 * Untyped node with no tier and no host; it is not registered in m_targetNodeMap.
	 */
	private RoutingTopoNode createNode(String label) {
		RoutingTopoNode node;

		node = new RoutingTopoNode(label, m_bundle);
		m_nodeModel.addNode(node);

		return node;
	}

	/**
	 * Typed node without a target. It gets its tier from s_tierMap when the type is listed and is
	 * not registered in m_targetNodeMap.
	 */
	private RoutingTopoNode createNode(String label, String type, String host) {
		RoutingTopoNode node;

		node = new RoutingTopoNode(label, type, getTypeLabel(type), host, m_bundle);
		m_nodeModel.addNode(node);

		if (type != null) {
			Integer tier = s_tierMap.get(type);
			if (tier != null) {
				node.setTier(tier);
			}
		}

		return node;
	}

	/**
	 * Returns null for an empty collection. The folder's type is the most frequent node type among
	 * the children, computed only when a label is given, and a tie goes to the type that reached
	 * the count first. Example: A, B, B gives B; A, B, A, B gives A. Link-group folders pass a
	 * null label and get a null type. Callers add the children themselves.
	 */
	private RoutingTopoNode createFolderNode(String label, Collection<RoutingTopoNode> children) {
		if (children.isEmpty()) {
			return null;
		}

		String maxCountType = null;

		if (label != null) {
			int maxCount = 0;
			Map<String, Integer> typeCounts = new HashMap<String, Integer>();

			for (RoutingTopoNode node : children) {
				Integer count = typeCounts.get(node.getNodeType());
				if (count == null) {
					count = 1;
				} else {
					count++;
				}
				typeCounts.put(node.getNodeType(), count);
				if (count > maxCount) {
					maxCount = count;
					maxCountType = node.getNodeType();
				}
			}
		}

		return createFolderNode(label, maxCountType);
	}

	/**
	 * A typed node with the folder flag, no host and the type's tier from s_tierMap.
	 */
	private RoutingTopoNode createFolderNode(String label, String type) {
		RoutingTopoNode node;

		node = createNode(label, type, null);
		node.setFolder(true);

		return node;
	}

	/**
	 * Application deployment and cluster app labels drop their version suffix through
	 * stripAppVersion.
	 */
	private RoutingTopoNode createTargetNode(TargetInstance target) {
		String label = target.getDisplayName();
		if (RoutingTopoTargetModel.isAppDeployment(target) || RoutingTopoTargetModel.isClusterApp(target)) {
			label = stripAppVersion(label);
		}

		// In APPLICATION view a deployment that belongs to a cluster app is labelled with
		// RUNNING_ON_FORMAT and its first server's display name. With no server, the stripped name
		// stays.
		if (m_viewBy == ViewBy.APPLICATION && RoutingTopoTargetModel.isAppDeployment(target)) {
			for (TargetInstance parent : m_targetModel.getComposites(target)) {
				if (RoutingTopoTargetModel.isClusterApp(parent)) {
					TargetInstance appContainer = getAppContainer(target);
					if (appContainer != null) {
						label = MessageFormat.format(m_runningOnFormat, appContainer.getDisplayName());
					}
					return createTargetNode(target, label);
				}
			}
		}

		return createTargetNode(target, label);
	}

	/**
	 * Registers the node under its target key, replacing any node already mapped to that key.
	 * Application deployments and cluster apps whose type is not in s_tierMap go to
	 * MIDDLEWARE_TIER, and other unlisted types keep the node's default tier.
	 */
	private RoutingTopoNode createTargetNode(TargetInstance target, String label) {
		RoutingTopoNode node;

		node = new RoutingTopoNode(label, target, getTypeLabel(target.getType()), m_bundle);
		m_nodeModel.addNode(node);

		m_targetNodeMap.put(new TargetKey(target.getName(), target.getType()), node);

		Integer tier = s_tierMap.get(target.getType());
		if (tier == null
				&& (RoutingTopoTargetModel.isAppDeployment(target) || RoutingTopoTargetModel.isClusterApp(target))) {
			tier = MIDDLEWARE_TIER;
		}
		if (tier != null) {
			node.setTier(tier);
		}

		return node;
	}

	/**
	 * Removes the node from both the node model and m_targetNodeMap, so later getTargetNode calls
	 * return null for its target; calling only m_nodeModel.removeNode would leave the map entry
	 * behind.
	 */
	private void removeNode(RoutingTopoNode node) {
		m_nodeModel.removeNode(node);

		if (node.getTarget() != null) {
			m_targetNodeMap.remove(new TargetKey(node.getTarget().getName(), node.getTarget().getType()));
		}
	}

	/**
	 * Adds type-specific tooltip rows and label changes to every target node. It runs after host
	 * and domain containers exist, so the HOST view rows describe the final nesting.
	 */
	private void setTargetNodeTooltips() {
		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			if (!node.isTarget()) {
				continue;
			}

			TargetInstance target = node.getTarget();

			// In HOST view with several domains, each node shows its domain's display name, since
			// host containers group nodes across domains.
			if (m_viewBy == ViewBy.HOST && m_targetModel.isMultiDomain() && node.getDomainName() != null) {
				TargetInstance domainTarget = m_targetModel.getTarget(node.getDomainName(), "weblogic_domain");
				if (domainTarget != null) {
					node.addTooltipLabelValue(m_bundle.getString("WEBLOGIC_DOMAIN"), domainTarget.getDisplayName());
				}
			}

			// Outside APPLICATION view a deployment shows the first cluster app it belongs to,
			// qualified with that cluster app's cluster. In APPLICATION view it shows the server
			// or cluster it is deployed on.
			if (RoutingTopoTargetModel.isAppDeployment(target) || RoutingTopoTargetModel.isClusterApp(target)) {
				if (m_viewBy != ViewBy.APPLICATION) {
					for (TargetInstance parent : m_targetModel.getComposites(target)) {
						if (RoutingTopoTargetModel.isClusterApp(parent)) {
							String clusterAppName = parent.getDisplayName();
							TargetInstance cluster = getAppContainer(parent);
							if (cluster != null) {
								clusterAppName = MessageFormat.format(m_qualifyNameFormat, clusterAppName,
										cluster.getDisplayName());
							}
							node.addTooltipLabelValue(m_bundle.getString("MEMBER_OF"), clusterAppName);
							break;
						}
					}
				} else {
					TargetInstance appContainer = getAppContainer(target);
					if (appContainer != null) {
						node.addTooltipLabelValue(m_bundle.getString("DEPLOYED_ON"), appContainer.getDisplayName());
					}
				}
			} else if ("weblogic_j2eeserver".equals(target.getType())) {
				if (m_viewBy == ViewBy.HOST) {
					Collection<TargetInstance> clusters = m_targetModel.getComposites(target, "weblogic_cluster");
					if (!clusters.isEmpty()) {
						node.addTooltipLabelValue(m_bundle.getString("MEMBER_OF"), clusters.iterator().next()
								.getDisplayName());
					}
				}
				String listenPort = target.getProperty("ListenPort");
				if (listenPort != null) {
					node.addTooltipLabelValue(m_bundle.getString("LISTEN_PORT"), listenPort);
				}
				String sslListenPortEnabled = target.getProperty("SSLListenPortEnabled");
				// The SSL port row is added only when SSLListenPortEnabled is exactly "true" and
				// SSLListenPort is set.
				if ("true".equals(sslListenPortEnabled)) {
					String sslListenPort = target.getProperty("SSLListenPort");
					if (sslListenPort != null) {
						node.addTooltipLabelValue(m_bundle.getString("SSL_LISTEN_PORT"), sslListenPort);
					}
				}
			} else if ("metadata_repository".equals(target.getType())) {
				String repoType = target.getProperty("RepositoryType");
				if (repoType != null) {
					node.addTooltipLabelValue(m_bundle.getString("REPOSITORY_TYPE"), repoType);
				}
			} else if ("oracle_database".equals(target.getType()) || "oracle_pdb".equals(target.getType())
					|| "rac_database".equals(target.getType())) {

				String port = target.getProperty("Port");
				String serviceName = target.getProperty("ServiceName");
				String sid = target.getProperty("SID");
				if (port != null) {
					node.addTooltipLabelValue(m_bundle.getString("PORT"), port);
				}
				if (serviceName != null) {
					node.addTooltipLabelValue(m_bundle.getString("SERVICE_NAME"), serviceName);
				}
				// SID is shown for database instances and pluggable databases but not for
				// rac_database.
				if (!"rac_database".equals(target.getType()) && sid != null) {
					node.addTooltipLabelValue(m_bundle.getString("SID"), sid);
				}
			} else if ("oracle_coherence_node".equals(target.getType())
					|| "oracle_coherence_cache".equals(target.getType())) {
				// Keeps the part after the first slash, e.g. "c1/node1" becomes "node1". A name
				// with no slash, or one whose only slash is its first character, is left whole.
				String name = target.getDisplayName();
				int slashIndex = name.indexOf('/');
				if (slashIndex > 0) {
					name = name.substring(slashIndex + 1);
				}
				node.setLabel(name);

				if (m_viewBy == ViewBy.HOST) {
					Collection<TargetInstance> clusters = m_targetModel.getComposites(target, "oracle_coherence");
					if (!clusters.isEmpty()) {
						node.addTooltipLabelValue(m_bundle.getString("MEMBER_OF"), clusters.iterator().next()
								.getDisplayName());
					}
				}
			}

			// Disabled targets get an asterisk after the label and a footer starting with an
			// asterisk, built from TARGET_NOT_DISCOVERED and the type label.
			if (target.isDisabled()) {
				node.setLabel(node.getLabel() + "*");
				String typeLabel = getTypeLabel(target.getType());
				String msg = MessageFormat.format(m_bundle.getString("TARGET_NOT_DISCOVERED"), typeLabel);
				node.setTooltipFooter("*" + msg);
			}
		}
	}

	/**
	 * An application deployment's container is its first weblogic_j2eeserver composite. A cluster
	 * app's is its first weblogic_cluster composite. Anything else, or a target with no such
	 * composite, gives null.
	 */
	private TargetInstance getAppContainer(TargetInstance target) {
		if (RoutingTopoTargetModel.isAppDeployment(target)) {
			Collection<TargetInstance> servers = m_targetModel.getComposites(target, "weblogic_j2eeserver");
			if (!servers.isEmpty()) {
				return servers.iterator().next();
			}
		} else if (RoutingTopoTargetModel.isClusterApp(target)) {
			Collection<TargetInstance> clusters = m_targetModel.getComposites(target, "weblogic_cluster");
			if (!clusters.isEmpty()) {
				return clusters.iterator().next();
			}
		}

		return null;
	}

	/**
	 * Returns the existing link for the same source and destination instead of adding a second
	 * one, so addresses or flags set on the result change that existing link. A new link is
	 * populated right away only when both nodes already have SDK nodes.
	 */
	private RoutingTopoLink createLink(RoutingTopoNode source, RoutingTopoNode dest) {
		if (m_nodeModel.hasLink(source, dest)) {
			return m_nodeModel.getLinks(source, dest).iterator().next();
		}
		RoutingTopoLink link = new RoutingTopoLink(source, dest);
		m_nodeModel.addLink(link);

		if (source.getSdkNode() != null && dest.getSdkNode() != null) {
			link.populate(this);
		}

		return link;
	}

	/**
	 * Runs once per tier value from 0 to TIER_COUNT minus 1. For each parent (null for top level,
	 * and each super node) it summarises every visible non-super child in that tier and buckets
	 * children with equal summaries into LinkGroups. In a crowded tier, groups become post-filter
	 * folders, their links are redrawn to and from the folder, and each old link is depopulated.
	 */
	private void createLinkGroups() {
		List<RoutingTopoNode> parentNodes = new ArrayList<RoutingTopoNode>();
		parentNodes.add(null);
		parentNodes.addAll(m_superNodes);

		for (int groupTier = 0; groupTier < TIER_COUNT; groupTier++) {

			Map<RoutingTopoNode, Map<NodeLinkInfo, LinkGroup>> linkGroupsByParentNode = new HashMap<RoutingTopoNode, Map<NodeLinkInfo, LinkGroup>>();
			int tierGroupCount = 0;
			int tierNodeCount = 0;

			for (RoutingTopoNode parentNode : parentNodes) {
				// A hidden super node and everything under it is left out of grouping.
				if (parentNode != null && parentNode.getSdkNode().isFiltered()) {
					continue;
				}

				Map<RoutingTopoNode, NodeLinkInfo> infos = new HashMap<RoutingTopoNode, NodeLinkInfo>();

				for (RoutingTopoNode node : m_nodeModel.getNodes()) {
					if (node.getSdkNode().isFiltered() || node.getParent() != parentNode
							|| m_superNodes.contains(node) || node.getTier() != groupTier) {
						continue;
					}

					NodeLinkInfo info = new NodeLinkInfo();
					info.tier = node.getTier();
					infos.put(node, info);
				}

				if (infos.isEmpty()) {
					continue;
				}

				// Scans all links once per parent; only links whose two ends are both visible
				// count toward neighbours.
				for (RoutingTopoLink link : m_nodeModel.getLinks()) {
					RoutingTopoNode src = link.getSourceNode();
					RoutingTopoNode dst = link.getDestNode();

					if (src.getSdkNode().isFiltered() || dst.getSdkNode().isFiltered()) {
						continue;
					}

					NodeLinkInfo srcInfo = infos.get(src);
					if (srcInfo != null) {
						srcInfo.outgoing.add(dst);
						srcInfo.links.add(link);
					}

					NodeLinkInfo dstInfo = infos.get(dst);
					if (dstInfo != null) {
						dstInfo.incoming.add(src);
						dstInfo.links.add(link);
					}
				}

				Map<NodeLinkInfo, LinkGroup> linkGroups = new HashMap<NodeLinkInfo, LinkGroup>();
				linkGroupsByParentNode.put(parentNode, linkGroups);

				// The infos are complete at this point, so they can safely serve as hash keys.
				// tierGroupCount and tierNodeCount total over all parents of this tier.
				for (Map.Entry<RoutingTopoNode, NodeLinkInfo> entry : infos.entrySet()) {
					RoutingTopoNode node = entry.getKey();
					NodeLinkInfo info = entry.getValue();

					LinkGroup linkGroup = linkGroups.get(info);
					if (linkGroup == null) {
						linkGroup = new LinkGroup();
						linkGroups.put(info, linkGroup);
						tierGroupCount++;
					}

					linkGroup.nodes.add(node);
					linkGroup.links.addAll(info.links);
					tierNodeCount++;
				}
			}

			boolean tierNeedsGrouping;
			// Grouping is forced by more than 8 groups or more than 10 nodes in the tier, or by
			// nodes under several parents while there are more than 3 super nodes. Otherwise one
			// group triggers it if it has several nodes and either has more than 6 while the tier
			// has other groups, or has more than 3 sources or destinations. Example: 6 nodes
			// sharing 4 destinations trigger it.
			if (tierGroupCount > 8 || tierNodeCount > 10
					|| (linkGroupsByParentNode.size() > 1 && m_superNodes.size() > 3)) {
				tierNeedsGrouping = true;
			} else {
				tierNeedsGrouping = false;
				linkGroupsLoop: for (Map<NodeLinkInfo, LinkGroup> linkGroups : linkGroupsByParentNode.values()) {
					for (Map.Entry<NodeLinkInfo, LinkGroup> entry : linkGroups.entrySet()) {
						NodeLinkInfo info = entry.getKey();
						LinkGroup group = entry.getValue();
						if (group.nodes.size() > 1
								&& ((tierGroupCount > 1 && group.nodes.size() > 6) || info.incoming.size() > 3 || info.outgoing
										.size() > 3)) {
							tierNeedsGrouping = true;
							break linkGroupsLoop;
						}
					}
				}
			}

			if (tierNeedsGrouping) {

				for (Map.Entry<RoutingTopoNode, Map<NodeLinkInfo, LinkGroup>> entry : linkGroupsByParentNode.entrySet()) {
					RoutingTopoNode parentNode = entry.getKey();
					Map<NodeLinkInfo, LinkGroup> linkGroups = entry.getValue();

					for (Map.Entry<NodeLinkInfo, LinkGroup> entry2 : linkGroups.entrySet()) {
						NodeLinkInfo info = entry2.getKey();
						LinkGroup group = entry2.getValue();

						// When the tier has more than 8 nodes, every group becomes a folder, even
						// a single unlinked node. Otherwise only groups of several nodes with at
						// least one link do. Folders are expanded, post-filter, and take the
						// group's tier.
						if (tierNodeCount > 8 || (!info.incoming.isEmpty() || !info.outgoing.isEmpty())
								&& group.nodes.size() > 1) {
							group.node = createFolderNode(null, group.nodes);
							group.node.setTooltipFooter(m_bundle.getString("ROUTING_GROUP_DESC"));
							group.node.setLinkGroup(true);
							group.node.setExpanded(true);
							group.node.setTier(info.tier);
							group.node.populate(this);
							group.node.setPostFilter(true);

							if (parentNode != null) {
								parentNode.addChild(group.node);
							}

							RoutingTopoNodeModel.sortNodes(group.nodes);

							for (RoutingTopoNode node : group.nodes) {
								group.node.addChild(node);
							}
						}

						// In a tier of 8 nodes or fewer, each folder uses a non-list layout, with
						// large icons at top level or inside a large-icon parent.
						if (group.node != null && tierNodeCount <= 8) {
							group.node.setLargeIcons(parentNode == null || parentNode.isLargeIcons());
							group.node.setListLayout(false);
						}
					}

					for (Map.Entry<NodeLinkInfo, LinkGroup> entry2 : linkGroups.entrySet()) {
						NodeLinkInfo info = entry2.getKey();
						LinkGroup group = entry2.getValue();

						if (group.node == null) {
							continue;
						}

						// Each neighbour is replaced by its nearest link-group ancestor, if any,
						// so a link runs folder to folder when both ends were grouped. createLink
						// merges duplicates that result.
						for (RoutingTopoNode srcNode : info.incoming) {
							// use parent node if it's a link group.
							RoutingTopoNode parent;
							for (parent = srcNode.getParent(); parent != null && !parent.isLinkGroup(); parent = parent
									.getParent());
							if (parent != null) {
								srcNode = parent;
							}

							RoutingTopoLink link = createLink(srcNode, group.node);
							link.setPostFilter(true);
						}

						for (RoutingTopoNode dstNode : info.outgoing) {
							// use parent node if it's a link group.
							RoutingTopoNode parent;
							for (parent = dstNode.getParent(); parent != null && !parent.isLinkGroup(); parent = parent
									.getParent());
							if (parent != null) {
								dstNode = parent;
							}

							RoutingTopoLink link = createLink(group.node, dstNode);
							link.setPostFilter(true);
						}

						// Copies each old link's addresses onto the link now joining the same
						// ends, with an end replaced by its parent when that parent is a link
						// group. The old link is then depopulated but stays in the model.
						for (RoutingTopoLink link : group.links) {
							if (!link.getAddresses().isEmpty()) {
								RoutingTopoNode srcNode = link.getSourceNode();
								RoutingTopoNode dstNode = link.getDestNode();

								// use parent node if it's a link group.
								if (srcNode.getParent() != null && srcNode.getParent().isLinkGroup()) {
									srcNode = srcNode.getParent();
								}
								if (dstNode.getParent() != null && dstNode.getParent().isLinkGroup()) {
									dstNode = dstNode.getParent();
								}

								Set<RoutingTopoLink> newLinks = m_nodeModel.getLinks(srcNode, dstNode);

								for (RoutingTopoLink newLink : newLinks) {
									newLink.addAddresses(link.getAddresses());
								}
							}

							link.depopulate(this);
						}
					}
				}

				// In APPLICATION view, if middleware-tier target nodes span more than one type
				// after merging type groups, each grouped folder without large icons is subdivided
				// with groupApps; a tier of one type is left as it is.
				if (m_viewBy == ViewBy.APPLICATION) {
					if (groupTier == MIDDLEWARE_TIER) {
						boolean sameType = true;
						String type = null;
						for (RoutingTopoNode node : m_nodeModel.getNodes()) {
							if (node.getTier() != MIDDLEWARE_TIER || node.getTarget() == null) {
								continue;
							}

							String type2 = node.getTarget().getType();

							NodeTypeGroup typeGroup = getNodeTypeGroup(type2);
							if (typeGroup != null) {
								type2 = typeGroup.primaryType;
							}

							if (type != null && !type.equals(type2)) {
								sameType = false;
								break;
							}

							type = type2;
						}

						if (!sameType) {

							for (Map<NodeLinkInfo, LinkGroup> linkGroups : linkGroupsByParentNode.values()) {
								for (LinkGroup group : linkGroups.values()) {
									if (group.node == null || group.node.isLargeIcons()) {
										continue;
									}

									groupApps(group.node);
								}
							}
						}
					}
				} else if (m_viewBy == ViewBy.HOST) {
					// In HOST view a tier with more than 30 nodes has each of its folders
					// subdivided by type, leaving at most 5 children ungrouped.
					if (tierNodeCount > 30) {
						for (Map<NodeLinkInfo, LinkGroup> linkGroups : linkGroupsByParentNode.values()) {
							for (LinkGroup group : linkGroups.values()) {
								if (group.node == null) {
									continue;
								}

								groupNodesByType(group.node, 5);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Subdivides a folder of application nodes. Internal apps and resource adapters are pulled
	 * out, the rest are bucketed by merged type into type folders, and apps are grouped by name.
	 * Internal and adapter folders go last, under the application deployments folder when one was
	 * kept.
	 */
	private void groupApps(RoutingTopoNode parentNode) {
		List<RoutingTopoNode> internalNodes = new ArrayList<RoutingTopoNode>();
		List<RoutingTopoNode> resourceAdapterNodes = new ArrayList<RoutingTopoNode>();

		for (RoutingTopoNode node : parentNode.getChildren()) {
			if (node.getSdkNode().isFiltered()) {
				continue;
			}

			TargetInstance target = node.getTarget();
			if (target == null) {
				continue;
			}

			// An app is internal when isOracleInternal has any value, and a resource adapter when
			// AppType is "rar"; internal wins when both apply.
			if (target.getProperty("isOracleInternal") != null) {
				internalNodes.add(node);
			} else if ("rar".equals(target.getProperty("AppType"))) {
				resourceAdapterNodes.add(node);
			}
		}

		for (RoutingTopoNode node : internalNodes) {
			parentNode.removeChild(node);
		}

		for (RoutingTopoNode node : resourceAdapterNodes) {
			parentNode.removeChild(node);
		}

		Map<String, List<RoutingTopoNode>> nodeMap = new HashMap<String, List<RoutingTopoNode>>();

		for (RoutingTopoNode node : parentNode.getChildren()) {
			if (node.getSdkNode().isFiltered()) {
				continue;
			}

			TargetInstance target = node.getTarget();
			if (target == null) {
				continue;
			}

			String targetType = target.getType();

			// Fusion application nodes are left out of type grouping and stay directly under the
			// parent.
			if ("fusion_apps_j2ee_app".equals(targetType) || "fusion_apps_cluster_app".equals(targetType)) {
				continue;
			}

			NodeTypeGroup typeGroup = getNodeTypeGroup(targetType);
			if (typeGroup != null) {
				targetType = typeGroup.primaryType;
			}

			List<RoutingTopoNode> nodes = nodeMap.get(targetType);
			if (nodes == null) {
				nodes = new ArrayList<RoutingTopoNode>();
				nodeMap.put(targetType, nodes);
			}

			nodes.add(node);
		}

		RoutingTopoNode appDeploymentsNode = null;

		// Groups when there are several types, or one type with more than 3 nodes. For
		// j2ee_application the internal and adapter counts are added, so one ordinary deployment
		// plus one internal app still gets a type folder.
		if (!nodeMap.isEmpty() && (nodeMap.size() > 1 || nodeMap.values().iterator().next().size() > 3)) {
			parentNode.setListLayout(true);

			for (Map.Entry<String, List<RoutingTopoNode>> entry1 : nodeMap.entrySet()) {
				String targetType = entry1.getKey();
				List<RoutingTopoNode> nodes = entry1.getValue();

				int size = nodes.size();
				if ("j2ee_application".equals(targetType)) {
					size += internalNodes.size();
					size += resourceAdapterNodes.size();
				}

				if (size > 1) {
					String typeLabel = getTypeLabel(targetType);

					NodeTypeGroup typeGroup = getNodeTypeGroup(targetType);
					if (typeGroup != null) {
						typeLabel = m_bundle.getString(typeGroup.labelKey);
					}

					RoutingTopoNode typeGroupNode = createFolderNode(typeLabel, targetType);
					typeGroupNode.setNodeTypeFolder(true);
					typeGroupNode.populate(this);
					typeGroupNode.setPostFilter(true);

					RoutingTopoNodeModel.sortNodes(nodes);

					for (RoutingTopoNode node : nodes) {
						typeGroupNode.addChild(node);
					}

					groupAppsByName(typeGroupNode);

					// Example: three versions of one app end up in a single name folder from
					// groupAppsByName. The type folder then has one child and is replaced by it,
					// unless it is the j2ee_application folder that must also receive internal or
					// adapter folders.
					if (typeGroupNode.getChildren().size() == 1
							&& (!"j2ee_application".equals(targetType) || internalNodes.isEmpty()
									&& resourceAdapterNodes.isEmpty())) {
						RoutingTopoNode nameGroupNode = typeGroupNode.getChildren().iterator().next();
						typeGroupNode.removeChild(nameGroupNode);
						removeNode(typeGroupNode);
						parentNode.addChild(nameGroupNode);
					} else {
						parentNode.addChild(typeGroupNode);

						if ("j2ee_application".equals(targetType)) {
							appDeploymentsNode = typeGroupNode;
						}
					}
				}
			}
		}

		// Apps left directly under the parent, either single apps of a type or collapsed folders,
		// are grouped by name too.
		groupAppsByName(parentNode);

		if (!internalNodes.isEmpty()) {
			parentNode.setListLayout(true);

			RoutingTopoNode internalNode = createFolderNode(m_bundle.getString("ORACLE_INTERNAL"), internalNodes);
			internalNode.setNodeTypeFolder(true);
			internalNode.populate(this);
			internalNode.setPostFilter(true);

			// The internal folder goes under the application deployments folder when one was kept,
			// otherwise directly under the parent.
			if (appDeploymentsNode == null) {
				parentNode.addChild(internalNode);
			} else {
				appDeploymentsNode.addChild(internalNode);
			}

			RoutingTopoNodeModel.sortNodes(internalNodes);

			for (RoutingTopoNode node : internalNodes) {
				internalNode.addChild(node);
			}

			groupAppsByName(internalNode);
		}

		if (!resourceAdapterNodes.isEmpty()) {
			parentNode.setListLayout(true);

			RoutingTopoNode resourceAdaptersNode = createFolderNode(m_bundle.getString("RESOURCE_ADAPTERS"),
					resourceAdapterNodes);
			resourceAdaptersNode.setNodeTypeFolder(true);
			resourceAdaptersNode.populate(this);
			resourceAdaptersNode.setPostFilter(true);

			if (appDeploymentsNode == null) {
				parentNode.addChild(resourceAdaptersNode);
			} else {
				appDeploymentsNode.addChild(resourceAdaptersNode);
			}

			RoutingTopoNodeModel.sortNodes(resourceAdapterNodes);

			for (RoutingTopoNode node : resourceAdapterNodes) {
				resourceAdaptersNode.addChild(node);
			}

			groupAppsByName(resourceAdaptersNode);
		}
	}

	/**
	 * Does the same sorting-out as groupApps for any node type, but without name grouping inside
	 * type folders and without collapsing single-child folders. Existing folders are not bucketed
	 * or moved. Grouping happens when children span several types or the parent has more than
	 * maxUngroupedNodes children, counting folders and hidden ones.
	 */
	private void groupNodesByType(RoutingTopoNode parentNode, int maxUngroupedNodes) {
		List<RoutingTopoNode> internalNodes = new ArrayList<RoutingTopoNode>();
		List<RoutingTopoNode> resourceAdapterNodes = new ArrayList<RoutingTopoNode>();

		for (RoutingTopoNode node : parentNode.getChildren()) {
			if (node.getSdkNode().isFiltered()) {
				continue;
			}

			TargetInstance target = node.getTarget();
			if (target == null) {
				continue;
			}

			if (target.getProperty("isOracleInternal") != null) {
				internalNodes.add(node);
			} else if ("rar".equals(target.getProperty("AppType"))) {
				resourceAdapterNodes.add(node);
			}
		}

		for (RoutingTopoNode node : internalNodes) {
			parentNode.removeChild(node);
		}

		for (RoutingTopoNode node : resourceAdapterNodes) {
			parentNode.removeChild(node);
		}

		Map<String, List<RoutingTopoNode>> nodeMap = new HashMap<String, List<RoutingTopoNode>>();

		for (RoutingTopoNode node : parentNode.getChildren()) {
			if (node.isFolder() || node.getSdkNode().isFiltered()) {
				continue;
			}

			String nodeType = node.getNodeType();
			if (nodeType == null) {
				continue;
			}

			NodeTypeGroup typeGroup = getNodeTypeGroup(nodeType);
			if (typeGroup != null) {
				nodeType = typeGroup.primaryType;
			}

			List<RoutingTopoNode> nodes = nodeMap.get(nodeType);
			if (nodes == null) {
				nodes = new ArrayList<RoutingTopoNode>();
				nodeMap.put(nodeType, nodes);
			}

			nodes.add(node);
		}

		RoutingTopoNode appDeploymentsNode = null;

		if (!nodeMap.isEmpty() && (nodeMap.size() > 1 || parentNode.getChildren().size() > maxUngroupedNodes)) {
			parentNode.setListLayout(true);

			for (Map.Entry<String, List<RoutingTopoNode>> entry : nodeMap.entrySet()) {
				String nodeType = entry.getKey();
				List<RoutingTopoNode> nodes = entry.getValue();

				int size = nodes.size();
				if ("j2ee_application".equals(nodeType)) {
					size += internalNodes.size();
					size += resourceAdapterNodes.size();
				}
				// A type with only one node, counting internal and adapter nodes for
				// j2ee_application, stays unfoldered.
				if (size <= 1) {
					continue;
				}

				NodeTypeGroup typeGroup = getNodeTypeGroup(nodeType);
				String typeLabel;
				if (typeGroup != null) {
					typeLabel = m_bundle.getString(typeGroup.labelKey);
				} else {
					typeLabel = getTypeLabel(nodeType);
				}

				RoutingTopoNode groupNode = createFolderNode(typeLabel, nodeType);

				groupNode.setNodeTypeFolder(true);
				groupNode.populate(this);
				groupNode.setPostFilter(true);

				RoutingTopoNodeModel.sortNodes(nodes);

				for (RoutingTopoNode node : nodes) {
					groupNode.addChild(node);
				}

				parentNode.addChild(groupNode);

				if ("j2ee_application".equals(nodeType)) {
					appDeploymentsNode = groupNode;
				}
			}
		}

		if (!internalNodes.isEmpty()) {
			parentNode.setListLayout(true);

			RoutingTopoNode internalNode = createFolderNode(m_bundle.getString("ORACLE_INTERNAL"), internalNodes);
			internalNode.setNodeTypeFolder(true);
			internalNode.populate(this);
			internalNode.setPostFilter(true);

			if (appDeploymentsNode == null) {
				parentNode.addChild(internalNode);
			} else {
				appDeploymentsNode.addChild(internalNode);
			}

			RoutingTopoNodeModel.sortNodes(internalNodes);

			for (RoutingTopoNode node : internalNodes) {
				internalNode.addChild(node);
			}

			groupAppsByName(internalNode);
		}

		if (!resourceAdapterNodes.isEmpty()) {
			parentNode.setListLayout(true);

			RoutingTopoNode resourceAdaptersNode = createFolderNode(m_bundle.getString("RESOURCE_ADAPTERS"),
					resourceAdapterNodes);
			resourceAdaptersNode.setNodeTypeFolder(true);
			resourceAdaptersNode.populate(this);
			resourceAdaptersNode.setPostFilter(true);

			if (appDeploymentsNode == null) {
				parentNode.addChild(resourceAdaptersNode);
			} else {
				appDeploymentsNode.addChild(resourceAdaptersNode);
			}

			RoutingTopoNodeModel.sortNodes(resourceAdapterNodes);

			for (RoutingTopoNode node : resourceAdapterNodes) {
				resourceAdaptersNode.addChild(node);
			}

			groupAppsByName(resourceAdaptersNode);
		}
	}

	/**
	 * Groups application children of parentNode by display name with the version stripped. Each
	 * name shared by several nodes gets a post-filter folder labelled with that name.
	 */
	private void groupAppsByName(RoutingTopoNode parentNode) {
		Map<String, List<RoutingTopoNode>> appNodeMap = new HashMap<String, List<RoutingTopoNode>>();

		for (RoutingTopoNode node : parentNode.getChildren()) {
			if (node.getSdkNode().isFiltered()) {
				continue;
			}

			TargetInstance target = node.getTarget();
			if (target == null
					|| (!RoutingTopoTargetModel.isClusterApp(target) && !RoutingTopoTargetModel.isAppDeployment(target))) {
				continue;
			}

			String appName = target.getDisplayName();
			if (appName == null) {
				continue;
			}

			appName = stripAppVersion(appName);

			List<RoutingTopoNode> appNodes = appNodeMap.get(appName);
			if (appNodes == null) {
				appNodes = new ArrayList<RoutingTopoNode>();
				appNodeMap.put(appName, appNodes);
			}

			appNodes.add(node);
		}

		for (Map.Entry<String, List<RoutingTopoNode>> entry1 : appNodeMap.entrySet()) {
			String appName = entry1.getKey();
			List<RoutingTopoNode> appNodes = entry1.getValue();

			// Members of a shared name are relabelled with RUNNING_ON_FORMAT and their container,
			// so they can be told apart inside the folder. Example: orders(v1) and orders(v2) go
			// into folder "orders", each labelled by its server. Members without a container keep
			// their label.
			if (appNodes.size() > 1) {
				for (RoutingTopoNode appNode : appNodes) {
					TargetInstance appInstance = appNode.getTarget();
					TargetInstance appContainer = getAppContainer(appInstance);
					if (appContainer != null) {
						appNode.setLabel(MessageFormat.format(m_runningOnFormat, appContainer.getDisplayName()));
					}
				}

				RoutingTopoNode appGroupNode = createFolderNode(appName, appNodes);
				appGroupNode.populate(this);
				appGroupNode.setPostFilter(true);

				RoutingTopoNodeModel.sortNodes(appNodes);

				for (RoutingTopoNode node : appNodes) {
					appGroupNode.addChild(node);
				}

				parentNode.addChild(appGroupNode);
			}
		}
	}

	/**
	 * Removes a trailing parenthesised part only when "(" is not the first character and the name
	 * ends with ")". Example: "orders(v2)" gives "orders", "orders (v2)" gives "orders " with the
	 * space kept, and "(v2)" or "orders" are unchanged.
	 */
	private static String stripAppVersion(String appName) {
		if (appName == null) {
			return null;
		}

		int parenIndex = appName.indexOf('(');
		if (parenIndex > 0 && appName.endsWith(")")) {
			appName = appName.substring(0, parenIndex);
		}
		return appName;
	}

	/**
	 * First pass creates nodes by type, applying view rules; the second pass nests members under
	 * their composites. m_targetNodeMap is created fresh here, so every earlier mapping is gone.
	 */
	private void createTargetNodes() {
		m_targetNodeMap = new HashMap<TargetKey, RoutingTopoNode>();

		for (Map.Entry<String, Map<String, TargetInstance>> entry : m_targetModel.getTargetTypeMap().entrySet()) {
			String targetType = entry.getKey();
			Map<String, TargetInstance> targets = entry.getValue();

			// Don't create nodes for system targets.
			if ("oracle_ias_farm".equals(targetType)
					|| "weblogic_domain".equals(targetType)
					|| "fusion_apps_instance".equals(targetType)
					|| "j2ee_application_domain".equals(targetType)
					|| "j2ee_application_partition".equals(targetType)
					|| RoutingTopoTargetModel.isProductFamilyType(targetType)
					|| RoutingTopoTargetModel.isProductType(targetType)) {
				continue;
			}

			// MIDDLEWARE skips cluster apps, partitions and the ib switch, netswitch and storage
			// types. APPLICATION skips servers, clusters, database services and those same switch
			// and storage types. HOST skips cluster apps, partitions, rac_database, coherence
			// clusters and caches, and database services.
			if (m_viewBy == ViewBy.MIDDLEWARE) {
				if (RoutingTopoTargetModel.CLUSTER_APP_TYPES.contains(targetType)
						|| "weblogic_domain_partition".equals(targetType)
						|| "oracle_ibswitch".equals(targetType)
						|| "sun_storage_7000".equals(targetType)
						|| "oracle_si_netswitch".equals(targetType)
						|| "oracle_si_zfssa_storage_server".equals(targetType)
						|| "oracle_si_storage_server_cluster_zfssa".equals(targetType)) {
					continue;
				}
			} else if (m_viewBy == ViewBy.APPLICATION) {
				if ("weblogic_j2eeserver".equals(targetType)
						|| "weblogic_cluster".equals(targetType)
						|| "oracle_dbsvc".equals(targetType)
						|| "oracle_ibswitch".equals(targetType)
						|| "sun_storage_7000".equals(targetType)
						|| "oracle_si_netswitch".equals(targetType)
						|| "oracle_si_zfssa_storage_server".equals(targetType)
						|| "oracle_si_storage_server_cluster_zfssa".equals(targetType)) {
					continue;
				}
			} else if (m_viewBy == ViewBy.HOST) {
				if (RoutingTopoTargetModel.CLUSTER_APP_TYPES.contains(targetType)
						|| "weblogic_domain_partition".equals(targetType)
						|| "rac_database".equals(targetType)
						|| "oracle_coherence".equals(targetType)
						|| "oracle_coherence_cache".equals(targetType)
						|| "oracle_dbsvc".equals(targetType)) {
					continue;
				}
			}

			// In this pass only types listed in s_tiers, plus application deployments and cluster
			// apps of any type, get nodes. Other types can still get nodes later as members in
			// addMembersAsSubnodes.
			boolean knownType = s_tierMap.containsKey(targetType);

			for (TargetInstance target : targets.values()) {
				if ((knownType || RoutingTopoTargetModel.isAppDeployment(target) || RoutingTopoTargetModel
						.isClusterApp(target))) {
					if (m_viewBy != ViewBy.APPLICATION && RoutingTopoTargetModel.isClusterApp(target)) {
						continue;
					}
					// ignore clusters that have no host
					if (m_viewBy == ViewBy.HOST && "weblogic_cluster".equals(targetType)
							&& target.getHost() == null) {
						continue;
					}
					createTargetNode(target);
				}
			}
		}

		// Add composite targets as subnodes.
		Set<TargetKey> visited = new HashSet<TargetKey>();

		// Nests members under each node. visited is shared across all starts, so a target already
		// reached as someone's member is not started from again, and each member key is recursed
		// into at most once.
		for (RoutingTopoNode node : getTargetNodesIter(m_targetModel.getTargets())) {
			TargetKey targetKey = new TargetKey(node.getTarget().getName(), node.getTarget().getType());
			if (visited.contains(targetKey)) {
				continue;
			}
			visited.add(targetKey);

			addMembersAsSubnodes(node, targetKey, visited);
		}
	}

	/**
	 * For multi-domain builds outside HOST view, puts every top-level node that carries a domain
	 * name, except web cache and apache nodes, under a weblogic_domain node. The domain node is
	 * placed in MIDDLEWARE_TIER and registered as a super node. Domains with no such node get no
	 * container.
	 */
	private void createDomainNodes() {
		Map<String, List<RoutingTopoNode>> domainMemberMap = new HashMap<String, List<RoutingTopoNode>>();

		// find nodes with domains that haven't been added to parents
		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			// only top-level nodes, excluding web cache and OHS
			if (node.getParent() == null && node.getDomainName() != null
					&& (node.getTarget() == null
					|| !("oracle_webcache".equals(node.getTarget().getType())
							|| "oracle_apache".equals(node.getTarget().getType()))))
			{
				List<RoutingTopoNode> domainMembers = domainMemberMap.get(node.getDomainName());
				if (domainMembers == null) {
					domainMembers = new ArrayList<RoutingTopoNode>();
					domainMemberMap.put(node.getDomainName(), domainMembers);
				}

				domainMembers.add(node);
			}
		}

		List<RoutingTopoNode> domainNodes = new ArrayList<RoutingTopoNode>();

		// if we have any domains, add them to the map of nodes
		for (TargetInstance domainTarget : m_targetModel.getTargets("weblogic_domain")) {
			List<RoutingTopoNode> domainMembers = domainMemberMap.get(domainTarget.getName());
			if (domainMembers == null || domainMembers.isEmpty()) {
				continue;
			}

			RoutingTopoNode domainNode = createTargetNode(domainTarget);
			if (domainNode == null) {
				continue;
			}
			domainNode.setListLayout(false);
			domainNode.setTier(MIDDLEWARE_TIER);
			domainNodes.add(domainNode);
			m_superNodes.add(domainNode);

			for (RoutingTopoNode node : domainMembers) {
				domainNode.addChild(node);
			}
		}
	}

	/**
	 * In HOST view, puts every top-level target node whose target has a host under that host's
	 * node. A host with no host target in the model gets no container, and its nodes stay top
	 * level.
	 */
	private void createHostNodes() {
		Map<String, List<RoutingTopoNode>> hostMemberMap = new HashMap<String, List<RoutingTopoNode>>();

		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			if (node.getParent() == null && node.getTarget() != null && node.getTarget().getHost() != null) {
				List<RoutingTopoNode> hostMembers = hostMemberMap.get(node.getTarget().getHost());
				if (hostMembers == null) {
					hostMembers = new ArrayList<RoutingTopoNode>();
					hostMemberMap.put(node.getTarget().getHost(), hostMembers);
				}
				hostMembers.add(node);
			}
		}

		List<RoutingTopoNode> hostNodes = new ArrayList<RoutingTopoNode>();

		for (Map.Entry<String, List<RoutingTopoNode>> entry : hostMemberMap.entrySet()) {
			String hostName = entry.getKey();
			List<RoutingTopoNode> hostMembers = entry.getValue();

			TargetInstance hostTarget = m_targetModel.getTarget(hostName, "host");
			if (hostTarget == null) {
				continue;
			}

			RoutingTopoNode hostNode = createTargetNode(hostTarget);
			if (hostNode == null) {
				continue;
			}
			hostNode.setListLayout(false);
			hostNodes.add(hostNode);
			m_superNodes.add(hostNode);

			for (RoutingTopoNode node : hostMembers) {
				// In multi-domain builds, member labels are qualified with their domain's display
				// name because one host can hold nodes of several domains.
				if (m_targetModel.isMultiDomain() && node.getDomainName() != null) {
					TargetInstance domainTarget = m_targetModel.getTarget(node.getDomainName(), "weblogic_domain");
					if (domainTarget != null) {
						node.setLabel(MessageFormat.format(m_qualifyNameFormat, node.getLabel(),
								domainTarget.getDisplayName()));
					}
				}
				hostNode.addChild(node);
			}

			// Places the host in the middleware tier when its children span it, otherwise next to
			// the nearest child tier. Examples: children in tiers {3, 4, 11} give 4; {1, 3} give
			// 3; {11, 13} give 11.
			SortedSet<Integer> childTiers = hostNode.getChildTiers();
			int minTier = childTiers.first();
			int maxTier = childTiers.last();

			if (minTier <= MIDDLEWARE_TIER && maxTier >= MIDDLEWARE_TIER) {
				hostNode.setTier(MIDDLEWARE_TIER);
			} else if (maxTier < MIDDLEWARE_TIER) {
				hostNode.setTier(maxTier);
			} else {
				hostNode.setTier(minTier);
			}
		}
	}

	/**
	 * In HOST view, wraps the hosts of a cluster database in a rac_database node in DATABASE_TIER
	 * and moves links aimed at instances onto that node. Only hosts that hold nothing but
	 * instances of that database qualify.
	 */
	private void groupRacHosts() {
		for (TargetInstance racTarget : m_targetModel.getTargets("rac_database")) {
			Collection<RoutingTopoNode> instanceNodes = getTargetNodes(m_targetModel.getMembers(racTarget));

			Set<RoutingTopoNode> hostNodes = new HashSet<RoutingTopoNode>();
			for (RoutingTopoNode instanceNode : instanceNodes) {
				RoutingTopoNode hostNode = instanceNode.getParent();
				if (hostNode == null) {
					continue;
				}

				// One parent that is not a host, or a host holding anything other than this
				// database's instances, cancels the grouping for the whole database.
				if (!"host".equals(hostNode.getNodeType()) || !instanceNodes.containsAll(hostNode.getChildren())) {
					hostNodes.clear();
					break;
				}

				hostNodes.add(hostNode);
			}

			if (!hostNodes.isEmpty()) {
				RoutingTopoNode racNode = createTargetNode(racTarget);
				if (racNode == null) {
					continue;
				}

				racNode.setTier(DATABASE_TIER);
				racNode.setExpanded(true);
				racNode.setListLayout(false);

				for (RoutingTopoNode hostNode : hostNodes) {
					racNode.addChild(hostNode);
				}

				// Incoming links of every instance are moved to the cluster database node, keeping
				// their addresses; createLink merges links from the same source.
				for (RoutingTopoNode instanceNode : instanceNodes) {
					for (RoutingTopoLink oldLink : new ArrayList<RoutingTopoLink>(m_nodeModel
							.getIncomingLinks(instanceNode))) {
						RoutingTopoNode source = oldLink.getSourceNode();
						m_nodeModel.removeLink(oldLink);
						RoutingTopoLink newLink = createLink(source, racNode);
						newLink.addAddresses(oldLink.getAddresses());
					}
				}
			}
		}
	}

	/**
	 * A farm context is an oracle_ias_farm target, or a weblogic_domain when the target model has
	 * no farm.
	 */
	public boolean isFarmContext() {
		String contextTargetType = getTargetType();

		return (m_targetModel.isFarmless() && "weblogic_domain".equals(contextTargetType))
				|| "oracle_ias_farm".equals(contextTargetType);
	}

	public boolean isMultiDomain() {
		return m_targetModel.isMultiDomain();
	}

	/**
	 * Keeps only what the context target's system members reach and removes the rest when
	 * m_filterByContextTarget is set. Farm and Fusion Apps contexts return early, leaving
	 * m_canFilterByContextTarget as it was.
	 */
	private void filterByContextTarget() {
		// do not filter for farm contexts
		if (isFarmContext()) {
			return;
		}

		// do not filter for FusionApps contexts
		if (isFusionAppsContext()) {
			return;
		}

		// find the nodes we need to display
		Set<RoutingTopoNode> primaryNodes = new HashSet<RoutingTopoNode>();

		LinkedList<RoutingTopoNode> visitMembers = new LinkedList<RoutingTopoNode>();
		LinkedList<TargetKey> visitTargets = new LinkedList<TargetKey>();

		// Start with system target members.
		visitTargets.addAll(m_targetModel.getSystemMembers());
		Set<TargetKey> visited = new HashSet<TargetKey>();

		// Find the primary nodes for the system members
		while (!visitTargets.isEmpty()) {
			TargetKey targetKey = visitTargets.removeFirst();
			visited.add(targetKey);

			RoutingTopoNode node = getTargetNode(targetKey);
			if (node != null) {
				primaryNodes.add(node);
				visitMembers.add(node);

				while (node.getParent() != null) {
					node = node.getParent();
					primaryNodes.add(node);
					if (node.getTarget() != null && "weblogic_domain_partition".equals(node.getTarget().getType())) {
						// partition parents are included but their other members are not
						continue;
					}
					visitMembers.add(node);
				}
			} else {
				// Recurse over members.
				for (TargetKey memberKey : m_targetModel.getMemberKeys(targetKey)) {
					if (!visited.contains(memberKey)) {
						visitTargets.add(memberKey);
					}
				}
			}
		}

		// Every node reached upstream here or downstream below is also queued in visitMembers, so
		// its whole subtree is included in the final step.
		LinkedList<RoutingTopoNode> visitSources = new LinkedList<RoutingTopoNode>(primaryNodes);
		Set<RoutingTopoNode> visitedNodes = new HashSet<RoutingTopoNode>();

		// Traverse incoming links from primary nodes to find all source nodes.
		while (!visitSources.isEmpty()) {
			RoutingTopoNode node = visitSources.removeFirst();
			visitedNodes.add(node);

			for (RoutingTopoLink link : m_nodeModel.getIncomingLinks(node)) {
				if (!visitedNodes.contains(link.getSourceNode())) {
					visitSources.add(link.getSourceNode());
					visitMembers.add(link.getSourceNode());
				}
			}
		}

		LinkedList<RoutingTopoNode> visitDests = new LinkedList<RoutingTopoNode>(primaryNodes);
		visitedNodes.clear();

		// Traverse outgoing links from primary nodes to find all destination nodes.
		while (!visitDests.isEmpty()) {
			RoutingTopoNode node = visitDests.removeFirst();
			visitedNodes.add(node);

			for (RoutingTopoLink link : m_nodeModel.getOutgoingLinks(node)) {
				if (!visitedNodes.contains(link.getDestNode())) {
					visitDests.add(link.getDestNode());
					visitMembers.add(link.getDestNode());
				}
			}
		}

		// includeNodes starts with the primary nodes and gains every node in the subtrees of the
		// collected nodes; partition ancestors are primary but their other children are not pulled
		// in this way.
		Set<RoutingTopoNode> includeNodes = new HashSet<RoutingTopoNode>(primaryNodes);
		visitedNodes.clear();

		// Traverse members of the collected nodes to find all their children.
		while (!visitMembers.isEmpty()) {
			RoutingTopoNode node = visitMembers.removeFirst();
			visitedNodes.add(node);
			includeNodes.add(node);

			for (RoutingTopoNode child : node.getChildren()) {
				if (!visitedNodes.contains(child)) {
					visitMembers.add(child);
				}
			}
		}

		// Delete all unused nodes.
		Set<RoutingTopoNode> removeNodes = new HashSet<RoutingTopoNode>();

		for (RoutingTopoNode node : m_nodeModel.getNodes()) {
			if (!includeNodes.contains(node)) {
				removeNodes.add(node);
			}
		}

		// Nodes are removed only when filtering is on, but m_canFilterByContextTarget is set in
		// both cases so the option can be offered.
		if (m_filterByContextTarget) {
			for (RoutingTopoNode node : removeNodes) {
				removeNode(node);
			}
		}

		m_canFilterByContextTarget = !removeNodes.isEmpty();
	}

	/**
	 * Nests each metadata repository under the server named by getParentName of its target name. A
	 * repository whose parent name is null or has no server node stays where it was.
	 */
	private void addMdsNodesToServers() {
		for (RoutingTopoNode mdsNode : getTargetNodesIter(m_targetModel.getTargets("metadata_repository"))) {

			String serverName = RoutingTopoTargetModel.getParentName(mdsNode.getTarget().getName());
			if (serverName == null) {
				continue;
			}

			RoutingTopoNode serverNode = getTargetNode(serverName, "weblogic_j2eeserver");
			if (serverNode == null) {
				continue;
			}

			serverNode.addChild(mdsNode);
		}
	}

	/**
	 * In HOST view, moves every coherence node into MIDDLEWARE_TIER and into the nodes of the
	 * servers it is associated with.
	 */
	private void addCoherenceNodesToServers() {
		for (RoutingTopoNode nodeNode : getTargetNodesIter(m_targetModel.getTargets("oracle_coherence_node"))) {
			nodeNode.setTier(MIDDLEWARE_TIER);

			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(nodeNode.getTarget(), "weblogic_j2eeserver")) {
				RoutingTopoNode serverNode = getTargetNode(assoc.destTarget);
				if (serverNode == null) {
					continue;
				}

				serverNode.addChild(nodeNode);
			}
		}
	}

	/**
	 * Links the root of each oracle_soainfra node to every metadata repository node it is
	 * associated with.
	 */
	private void createSoaMdsLinks() {
		for (RoutingTopoNode soaNode : getTargetNodesIter(m_targetModel.getTargets("oracle_soainfra"))) {
			RoutingTopoNode soaRootNode = soaNode.getRoot();

			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(soaNode.getTarget(), "metadata_repository")) {
				RoutingTopoNode mdsNode = getTargetNode(assoc.destTarget);
				if (mdsNode == null) {
					continue;
				}

				createLink(soaRootNode, mdsNode);
			}
		}
	}

	/**
	 * Registers each ldap node as a source for the database address parsed from its
	 * ConnectDescriptor, so createDatabaseLinks draws ldap-to-database links. It must run after
	 * m_databaseAddrSourceNodeMap exists.
	 */
	private void findLdapNodeUrls() {
		for (RoutingTopoNode ldapNode : getTargetNodesIter(m_targetModel.getTargets("oracle_ldap"))) {
			String connDescriptor = ldapNode.getTarget().getProperty("ConnectDescriptor");
			if (connDescriptor == null) {
				continue;
			}

			RoutingTopoTargetModel.DatabaseAddr addr = new RoutingTopoTargetModel.DatabaseAddr(connDescriptor);
			List<RoutingTopoNode> sourceNodes = m_databaseAddrSourceNodeMap.get(addr);
			if (sourceNodes == null) {
				sourceNodes = new ArrayList<RoutingTopoNode>();
				m_databaseAddrSourceNodeMap.put(addr, sourceNodes);
			}

			sourceNodes.add(ldapNode);
		}
	}

	/**
	 * Recursively nests member targets under node according to the view. Member nodes missing from
	 * the first pass are created here, and a member without a tier takes its parent's. When no
	 * node is created, recursion continues from the same node, so grandchildren attach directly to
	 * it.
	 */
	private void addMembersAsSubnodes(RoutingTopoNode node, TargetKey targetKey, Set<TargetKey> visited) {
		Collection<TargetKey> memberKeys = m_targetModel.getMemberKeys(targetKey);
		if (memberKeys.isEmpty()) {
			return;
		}

		String parentType = node.getTarget().getType();

		for (TargetKey memberKey : memberKeys) {
			boolean createNode;
			boolean recurse;
			String targetType = memberKey.type;

			// Application partitions are skipped as nodes, so their members attach directly to the
			// partition's parent node.
			if ("j2ee_application_partition".equals(targetType)) {
				// pass through application partitions
				createNode = false;
				recurse = true;
			} else if ("oracle_ias_farm".equals(targetType)
					|| "weblogic_domain".equals(targetType)
					|| "fusion_apps_instance".equals(targetType)
					|| RoutingTopoTargetModel.isProductFamilyType(targetType)
					|| RoutingTopoTargetModel.isProductType(targetType)) {
				// System targets are not shown as member nodes.
				createNode = false;
				recurse = false;
			} else if ((m_viewBy == ViewBy.MIDDLEWARE || m_viewBy == ViewBy.HOST)
					&& (RoutingTopoTargetModel.isClusterApp(m_targetModel.getTarget(memberKey)) || "weblogic_cluster"
							.equals(parentType) && !"weblogic_j2eeserver".equals(targetType))) {
				// In middleware and host views, skip cluster apps and cluster members that aren't servers.
				createNode = false;
				recurse = false;
			} else if (m_viewBy == ViewBy.APPLICATION
					&& ("weblogic_j2eeserver".equals(targetType) || "weblogic_cluster".equals(targetType))) {
				// Don't create nodes for servers/clusters if view by applications.
				createNode = false;
				recurse = false;
			} else {
				createNode = true;
				recurse = true;
			}

			RoutingTopoNode recurseNode = node;

			if (createNode) {
				RoutingTopoNode memberNode = getTargetNode(memberKey);
				if (memberNode == null) {
					memberNode = createTargetNode(m_targetModel.getTarget(memberKey));
					if (memberNode == null) {
						continue;
					}
				}

				node.addChild(memberNode);
				// Tier 0 means no tier was assigned, so the member takes its parent's tier and
				// lands in the same band.
				if (memberNode.getTier() == 0) {
					memberNode.setTier(node.getTier());
				}

				recurseNode = memberNode;
			}

			if (recurse && !visited.contains(memberKey)) {
				visited.add(memberKey);
				addMembersAsSubnodes(recurseNode, memberKey, visited);
			}
		}
	}

	/**
	 * Turns each link's address set into a tooltip with one line per address, sorted
	 * alphabetically; links without addresses get none.
	 */
	private void setLinkTooltips() {
		Collection<RoutingTopoLink> links = m_nodeModel.getLinks();

		for (RoutingTopoLink link : links) {
			if (link.getAddresses().isEmpty()) {
				continue;
			}

			List<String> addrs = new ArrayList<String>(link.getAddresses());
			Collections.sort(addrs);

			TooltipContent tt = TooltipContent.createTooltipContent();

			for (String url : addrs) {
				tt.addText(url);
			}

			link.setTooltipText(tt.toString());
		}
	}

	/**
	 * Builds the web tier links. Web cache links to apache with the association's descriptors as
	 * addresses. Apache links to the root of each server's node, or of its contained apps in
	 * APPLICATION view, with the server's URL as address. oracle_otd_instance roots link to the
	 * roots of every associated target.
	 */
	private void createWebTierLinks() {

		for (RoutingTopoNode webCacheNode : getTargetNodesIter(m_targetModel.getTargets("oracle_webcache"))) {
			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(webCacheNode.getTarget(), "oracle_apache")) {
				RoutingTopoNode ohsNode = getTargetNode(assoc.destTarget);
				if (ohsNode == null) {
					continue;
				}
				RoutingTopoLink link = createLink(webCacheNode, ohsNode);
				// Get host:port for each WebCache
				if (assoc.descs != null) {
					link.addAddresses(assoc.descs);
				}
			}
		}

		for (RoutingTopoNode ohsNode : getTargetNodesIter(m_targetModel.getTargets("oracle_apache"))) {
			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(ohsNode.getTarget(), // OHS
					"weblogic_j2eeserver")) { // Server
				// Get host:port for each server
				String listenPort = assoc.destTarget.getProperty("ListenPort");
				String host = assoc.destTarget.getHost();

				String addr = null;
				if (host != null && listenPort != null) {
					addr = "http://" + host + ":" + listenPort;
				}

				Collection<TargetInstance> destTargets;
				if (m_viewBy == ViewBy.APPLICATION) {
					destTargets = m_targetModel.getContainedApps(assoc.destTarget);
				} else {
					destTargets = Collections.singleton(assoc.destTarget);
				}

				for (TargetInstance destTarget : destTargets) {
					RoutingTopoNode destNode = getTargetNode(destTarget);
					if (destNode == null) {
						continue;
					}

					// get the root node (server vs app)
					RoutingTopoLink link = createLink(ohsNode, destNode.getRoot());

					if (addr != null) {
						link.addAddress(addr);
					}
				}
			}
		}

		for (RoutingTopoNode otdNode : getTargetNodesIter(m_targetModel.getTargets("oracle_otd_instance"))) {
			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(otdNode.getTarget())) {
				Collection<TargetInstance> destTargets;
				if (m_viewBy == ViewBy.APPLICATION) {
					destTargets = m_targetModel.getContainedApps(assoc.destTarget);
				} else {
					destTargets = Collections.singleton(assoc.destTarget);
				}

				for (TargetInstance destTarget : destTargets) {
					RoutingTopoNode destNode = getTargetNode(destTarget);
					if (destNode == null) {
						continue;
					}

					createLink(otdNode.getRoot(), destNode.getRoot());
				}
			}
		}
	}

	/**
	 * In APPLICATION view, inserts each database-backed metadata repository between its data
	 * source and the applications using it. Links into the data source are redrawn to the
	 * repository, and the repository links on to the data source.
	 */
	private void createMdsDataSourceLinks() {
		List<RoutingTopoLink> removeLinks = new ArrayList<RoutingTopoLink>();

		for (RoutingTopoNode mdsNode : getTargetNodesIter(m_targetModel.getTargets("metadata_repository"))) {
			String repositoryName = mdsNode.getTarget().getProperty("RepositoryName");
			String repositoryType = mdsNode.getTarget().getProperty("RepositoryType");
			// Only repositories with a RepositoryName and RepositoryType "DB" are handled.
			if (repositoryName == null || repositoryType == null || !repositoryType.equals("DB")) {
				continue;
			}

			String mdsName = mdsNode.getTarget().getName();
			String domainName = RoutingTopoTargetModel.getDomainName(mdsName);
			// The data source key joins the repository's domain name and repository name with "/";
			// for example domain d1 and repository r1 give "d1/r1".
			String dsNameDomain = domainName + "/" + repositoryName;

			RoutingTopoNode dataSourceNode = m_dataSourceNodeMap.get(dsNameDomain);
			if (dataSourceNode == null) {
				continue;
			}

			// A data source nested in a multi data source is replaced by that parent, so the links
			// follow the node that receives them.
			if (dataSourceNode.getParent() != null) {
				dataSourceNode = dataSourceNode.getParent();
			}

			// get all of the incoming links for the datasource and move them to the mds
			// instance (as long as the source isn't the mds)
			for (RoutingTopoLink oldLink : new ArrayList<RoutingTopoLink>(m_nodeModel.getIncomingLinks(dataSourceNode))) {
				RoutingTopoNode sourceNode = oldLink.getSourceNode();
				if ("metadata_repository".equals(sourceNode.getNodeType())) {
					continue;
				}
				// add the mds node as the outbound node from the original node
				removeLinks.add(oldLink);
				RoutingTopoLink newLink = createLink(sourceNode, mdsNode);
				newLink.addAddresses(oldLink.getAddresses());
			}

			// add the mds node as an inbound node to the datasource
			createLink(mdsNode, dataSourceNode);
		}
		// Removal is deferred until every repository is handled, so several repositories sharing
		// one data source all see and copy the same incoming links.
		for (RoutingTopoLink link : removeLinks) {
			m_nodeModel.removeLink(link);
		}
	}

	/**
	 * Creates one node per distinct dsNameDomain, with the database host as its host and tooltip
	 * rows for each known setting, then nests member data sources under their multi data source.
	 */
	private void createDataSourceNodes() {
		m_dataSourceNodeMap = new HashMap<String, RoutingTopoNode>();

		String jndiNamesLabel = m_bundle.getString("JNDI_NAMES");
		String urlLabel = m_bundle.getString("JDBC_URL");
		String driverNameLabel = m_bundle.getString("JDBC_DRIVER_NAME");
		String inactiveConnectionTimeoutLabel = m_bundle.getString("JDBC_CONNECT_TIMEOUT");
		String initialCapacityLabel = m_bundle.getString("JDBC_INIT_CAPACITY");
		String maxCapacityLabel = m_bundle.getString("JDBC_MAX_CAPACITY");
		String statementCacheSizeLabel = m_bundle.getString("JDBC_STMT_CACHE_SIZE");

		List<RoutingTopoTargetModel.DataSourceInfo> multiDataSources = new ArrayList<RoutingTopoTargetModel.DataSourceInfo>();

		for (RoutingTopoTargetModel.DataSourceInfo dsInfo : m_targetModel.getDataSources()) {
			// The first DataSourceInfo for a dsNameDomain creates the node, and later infos with
			// the same key add nothing to it.
			RoutingTopoNode dsNode = m_dataSourceNodeMap.get(dsInfo.dsNameDomain);
			if (dsNode != null) {
				continue;
			}

			if (dsInfo.dbAddr == null) {
				dsNode = createNode(dsInfo.dsName, RoutingTopoTargetModel.JDBC_DATASOURCE, null);
			} else {
				dsNode = createNode(dsInfo.dsName, RoutingTopoTargetModel.JDBC_DATASOURCE, dsInfo.dbAddr.host);
			}

			dsNode.setDomainName(dsInfo.domainName);
			m_dataSourceNodeMap.put(dsInfo.dsNameDomain, dsNode);

			if (dsInfo.jndiName != null) {
				dsNode.addTooltipLabelValue(jndiNamesLabel, dsInfo.jndiName);
			}
			if (dsInfo.dbAddr != null && dsInfo.dbAddr.url != null) {
				dsNode.addTooltipLabelValue(urlLabel, getShortUrl(dsInfo.dbAddr));
			}
			if (dsInfo.driverName != null) {
				dsNode.addTooltipLabelValue(driverNameLabel, dsInfo.driverName);
			}
			if (dsInfo.inactiveConnectionTimeout != null) {
				dsNode.addTooltipLabelValue(inactiveConnectionTimeoutLabel, dsInfo.inactiveConnectionTimeout);
			}
			if (dsInfo.initialCapacity != null) {
				dsNode.addTooltipLabelValue(initialCapacityLabel, dsInfo.initialCapacity);
			}
			if (dsInfo.maxCapacity != null) {
				dsNode.addTooltipLabelValue(maxCapacityLabel, dsInfo.maxCapacity);
			}
			if (dsInfo.statementCacheSize != null) {
				dsNode.addTooltipLabelValue(statementCacheSizeLabel, dsInfo.statementCacheSize);
			}

			if (dsInfo.dataSourceList != null) {
				multiDataSources.add(dsInfo);
			}
		}

		// A second pass, because a multi data source's members may be created after it in the
		// first loop. Member keys are built as domain name, "/", member name, and unknown members
		// are skipped.
		for (RoutingTopoTargetModel.DataSourceInfo multiDSInfo : multiDataSources) {
			RoutingTopoNode multiDSNode = m_dataSourceNodeMap.get(multiDSInfo.dsNameDomain);
			for (String memberName : multiDSInfo.dataSourceList) {
				RoutingTopoNode memberDSNode = m_dataSourceNodeMap.get(multiDSInfo.domainName + "/" + memberName);
				if (memberDSNode != null) {
					multiDSNode.addChild(memberDSNode);
				}
			}
		}
	}

	/**
	 * Registers each data source's database address and its source node, then links servers or
	 * applications to data sources. HOST view has no data source nodes, so there the server's root
	 * is registered as the source and no link is made.
	 */
	private void createDataSourceLinks() {
		for (RoutingTopoTargetModel.DataSourceInfo dsInfo : m_targetModel.getDataSources()) {
			List<RoutingTopoNode> sourceNodes = null;

			if (dsInfo.dbAddr != null) {
				sourceNodes = m_databaseAddrSourceNodeMap.get(dsInfo.dbAddr);
				if (sourceNodes == null) {
					sourceNodes = new ArrayList<RoutingTopoNode>();
					m_databaseAddrSourceNodeMap.put(dsInfo.dbAddr, sourceNodes);
				}
			}

			if (m_viewBy == ViewBy.HOST) {
				if (sourceNodes != null) {
					RoutingTopoNode serverNode = getTargetNode(dsInfo.serverName, "weblogic_j2eeserver");
					if (serverNode != null) {
						sourceNodes.add(serverNode.getRoot());
					}
				}

				continue;
			}

			RoutingTopoNode dsNode = m_dataSourceNodeMap.get(dsInfo.dsNameDomain);
			if (dsNode == null) {
				continue;
			}

			if (sourceNodes != null) {
				sourceNodes.add(dsNode);
			}

			RoutingTopoNode dsRootNode = dsNode.getRoot();

			// In APPLICATION view, every app contained in the data source's server links from its
			// root to the data source root, except apps whose root is a domain partition.
			if (m_viewBy == ViewBy.APPLICATION) {
				TargetInstance serverInstance = m_targetModel.getTarget(dsInfo.serverName, "weblogic_j2eeserver");
				for (RoutingTopoNode appNode : getTargetNodesIter(m_targetModel.getContainedApps(serverInstance))) {
					RoutingTopoNode root = appNode.getRoot();

					// Don't link from apps whose root is a partition
					if ("weblogic_domain_partition".equals(root.getTarget().getType())) {
						continue;
					}

					createLink(appNode.getRoot(), dsRootNode);
				}
			} else {
				RoutingTopoNode serverNode = getTargetNode(dsInfo.serverName, "weblogic_j2eeserver");
				if (serverNode != null) {
					createLink(serverNode.getRoot(), dsRootNode);
				}
			}
		}
	}

	/**
	 * Draws database links in three passes. Servers link to associated database services. Every
	 * registered source links to the database nodes of each known address, labelled with the short
	 * URL. Finally, any target associated with a database links to it unless a path already
	 * exists.
	 */
	private void createDatabaseLinks() {
		for (RoutingTopoNode wlsNode : getTargetNodesIter(m_targetModel.getTargets("weblogic_j2eeserver"))) {
			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(wlsNode.getTarget(), "oracle_dbsvc")) {
				RoutingTopoNode dbServiceNode = getTargetNode(assoc.destTarget);
				if (dbServiceNode == null) {
					continue;
				}
				createLink(wlsNode, dbServiceNode);
			}
		}

		for (Map.Entry<RoutingTopoTargetModel.DatabaseAddr, RoutingTopoTargetModel.DatabaseInfo> entry : m_targetModel
				.getDatabaseAddrMap().entrySet()) {
			RoutingTopoTargetModel.DatabaseAddr addr = entry.getKey();
			RoutingTopoTargetModel.DatabaseInfo dbInfo = entry.getValue();

			if (dbInfo.target == null) {
				continue;
			}

			String displayUrl = getShortUrl(addr);

			for (RoutingTopoNode dbNode : getDatabaseNodes(dbInfo)) {
				RoutingTopoNode dbRootNode = dbNode.getRoot();

				List<RoutingTopoNode> sourceNodes = m_databaseAddrSourceNodeMap.get(addr);
				if (sourceNodes == null) {
					continue;
				}

				for (RoutingTopoNode sourceNode : sourceNodes) {
					RoutingTopoLink link = createLink(sourceNode.getRoot(), dbRootNode);
					if (displayUrl != null) {
						link.addAddress(displayUrl);
					}
				}
			}
		}

		for (TargetInstance target : m_targetModel.getTargets()) {
			for (TargetModel.Assoc assoc : m_targetModel.getAssocs(target)) {
				// only associations pointing at databases
				if (!"oracle_database".equals(assoc.destTarget.getType()) && !"oracle_pdb".equals(assoc.destTarget.getType())
						&& !"rac_database".equals(assoc.destTarget.getType())) {
					continue;
				}

				RoutingTopoNode sourceNode = getTargetNode(assoc.sourceTarget);
				if (sourceNode == null) {
					continue;
				}
				// Connect to root.
				sourceNode = sourceNode.getRoot();

				RoutingTopoNode dbNode = getTargetNode(assoc.destTarget);
				if (dbNode == null) {
					continue;
				}
				// Connect to root.
				dbNode = dbNode.getRoot();

				// A direct link is added only when no path already joins the two roots, so a
				// source that reaches the database through a data source gets no extra link.
				if (m_nodeModel.hasPath(sourceNode, dbNode)) {
					continue;
				}

				createLink(sourceNode, dbNode);
			}
		}
	}

	/**
	 * Returns the database target's node when it has one. Otherwise it walks the children breadth
	 * first and stops on each branch at the first target with a node. Example: a rac_database has
	 * no node in HOST view, so its instance nodes are returned instead.
	 */
	private Collection<RoutingTopoNode> getDatabaseNodes(RoutingTopoTargetModel.DatabaseInfo dbInfo) {
		if (dbInfo.target == null) {
			return Collections.emptyList();
		} else {
			RoutingTopoNode dbNode = getTargetNode(dbInfo.target);
			if (dbNode != null) {
				return Collections.singleton(dbNode);
			}

			if (dbInfo.children == null) {
				return Collections.emptyList();
			}

			List<RoutingTopoNode> dbNodes = new ArrayList<RoutingTopoNode>();
			LinkedList<RoutingTopoTargetModel.DatabaseInfo> visit = new LinkedList<RoutingTopoTargetModel.DatabaseInfo>();
			visit.addAll(dbInfo.children);

			while (!visit.isEmpty()) {
				dbInfo = visit.removeFirst();

				if (dbInfo.target == null) {
					continue;
				}

				dbNode = getTargetNode(dbInfo.target);
				if (dbNode != null) {
					dbNodes.add(dbNode);
					continue;
				}

				if (dbInfo.children != null) {
					visit.addAll(dbInfo.children);
				}
			}

			return dbNodes;
		}
	}

	private static String getShortUrl(RoutingTopoTargetModel.DatabaseAddr addr) {
		String displayUrl = addr.url;
		if (displayUrl == null) {
			return null;
		}

		int index = displayUrl.indexOf(":@(");
		if (index > 0) {
			StringBuilder buf = new StringBuilder();
			buf.append(displayUrl.substring(0, index + 2));

			if (addr.host != null) {
				buf.append(addr.host);
			}
			if (addr.port != null) {
				buf.append(":").append(addr.port);
			}
			if (addr.sid != null) {
				buf.append("/").append(addr.sid);
			} else if (addr.instanceName != null) {
				buf.append("/").append(addr.instanceName);
			} else if (addr.serviceName != null) {
				buf.append("/").append(addr.serviceName);
			}

			displayUrl = buf.toString();
		}

		return displayUrl;
	}

	/**
	 * Splits each coherence cluster node's members into an expanded nodes folder and an expanded
	 * caches folder. In APPLICATION view caches get tier 1 and nodes tier 2; in other views the
	 * order is reversed.
	 */
	private void groupCoherence() {
		for (RoutingTopoNode clusterNode : getTargetNodesIter(m_targetModel.getTargets("oracle_coherence"))) {
			clusterNode.setListLayout(false);

			List<RoutingTopoNode> nodeNodes = new ArrayList<RoutingTopoNode>();
			List<RoutingTopoNode> cacheNodes = new ArrayList<RoutingTopoNode>();

			for (RoutingTopoNode memberNode : getTargetKeyNodesIter(m_targetModel.getMemberKeys(clusterNode.getTarget()))) {
				if ("oracle_coherence_node".equals(memberNode.getTarget().getType())) {
					nodeNodes.add(memberNode);
				} else if ("oracle_coherence_cache".equals(memberNode.getTarget().getType())) {
					cacheNodes.add(memberNode);
				}
			}

			RoutingTopoNode nodesFolder = null;
			RoutingTopoNode cachesFolder = null;

			if (!nodeNodes.isEmpty()) {
				nodesFolder = createFolderNode(m_bundle.getString("NODES"), nodeNodes);
				nodesFolder.setExpanded(true);
				for (RoutingTopoNode nodeNode : nodeNodes) {
					nodesFolder.addChild(nodeNode);
				}
			}

			if (!cacheNodes.isEmpty()) {
				cachesFolder = createFolderNode(m_bundle.getString("CACHES"), cacheNodes);
				cachesFolder.setExpanded(true);
				for (RoutingTopoNode cacheNode : cacheNodes) {
					cachesFolder.addChild(cacheNode);
				}
			}

			if (m_viewBy == ViewBy.APPLICATION) {
				if (cachesFolder != null) {
					clusterNode.addChild(cachesFolder);
					cachesFolder.setTier(1);
				}

				if (nodesFolder != null) {
					clusterNode.addChild(nodesFolder);
					nodesFolder.setTier(2);
				}
			} else {
				if (nodesFolder != null) {
					clusterNode.addChild(nodesFolder);
					nodesFolder.setTier(1);
				}

				if (cachesFolder != null) {
					clusterNode.addChild(cachesFolder);
					cachesFolder.setTier(2);
				}
			}
		}
	}

	/**
	 * APPLICATION view links each application's root to the roots of its associated coherence
	 * caches. Other views link each server's root to the roots of its associated coherence nodes.
	 */
	private void createCoherenceLinks() {
		if (m_viewBy == ViewBy.APPLICATION) {
			for (RoutingTopoNode appNode : getTargetNodesIter(m_targetModel.getTargets("j2ee_application"))) {
				RoutingTopoNode appRootNode = appNode.getRoot();

				for (TargetModel.Assoc assoc : m_targetModel.getAssocs(appNode.getTarget(), "oracle_coherence_cache")) {
					RoutingTopoNode cacheNode = getTargetNode(assoc.destTarget);
					if (cacheNode == null) {
						continue;
					}

					createLink(appRootNode, cacheNode.getRoot());
				}
			}
		} else {
			for (RoutingTopoNode serverNode : getTargetNodesIter(m_targetModel.getTargets("weblogic_j2eeserver"))) {
				RoutingTopoNode serverRootNode = serverNode.getRoot();

				for (TargetModel.Assoc assoc : m_targetModel.getAssocs(serverNode.getTarget(), "oracle_coherence_node")) {
					RoutingTopoNode nodeNode = getTargetNode(assoc.destTarget);
					if (nodeNode == null) {
						continue;
					}

					createLink(serverRootNode, nodeNode.getRoot());
				}
			}
		}
	}

	/**
	 * Shows coherence relationships for a selected application, server or coherence node. Earlier
	 * coherence links and highlights are cleared, then arrowless links are drawn and the partner
	 * nodes highlighted. HOST view returns false before anything changes. The graph is repopulated
	 * only when something changed.
	 */
	@Override
	public boolean nodeSelected(Node sdkNode) {
		RoutingTopoNode node = null;

		if (sdkNode != null) {
			// Finds the RoutingTopoNode whose SDK node is the selected one by linear scan; node
			// stays null when nothing matches.
			for (RoutingTopoNode node2 : m_nodeModel.getNodes()) {
				if (node2.getSdkNode() == sdkNode) {
					node = node2;
					break;
				}
			}
		}

		if (m_viewBy == ViewBy.HOST) {
			return false;
		}

		boolean changed = clearCoherenceHighlighting();

		if (node != null && node.getTarget() != null
				&& ("j2ee_application".equals(node.getTarget().getType())
						|| "weblogic_j2eeserver".equals(node.getTarget().getType())
						|| "oracle_coherence_node".equals(node.getTarget().getType())
						|| "oracle_coherence_cache".equals(node.getTarget().getType()))) {
			if (m_viewBy == ViewBy.APPLICATION) {
				for (RoutingTopoNode appNode : getTargetNodesIter(m_targetModel.getTargets("j2ee_application"))) {
					for (TargetModel.Assoc assoc : m_targetModel.getAssocs(appNode.getTarget(),
							"oracle_coherence_cache")) {
						RoutingTopoNode cacheNode = getTargetNode(assoc.destTarget);
						if (cacheNode == null) {
							continue;
						}

						if (node == appNode || node == cacheNode) {
							RoutingTopoLink link = createLink(appNode, cacheNode);
							link.setArrow(false);

							if (appNode != node) {
								appNode.setHighlighted(true);
							}

							if (cacheNode != node) {
								cacheNode.setHighlighted(true);
							}

							changed = true;
						}
					}
				}

				for (RoutingTopoNode nodeNode : getTargetNodesIter(m_targetModel.getTargets("oracle_coherence_node"))) {
					for (TargetModel.Assoc assoc : m_targetModel.getAssocs(nodeNode.getTarget(),
							"oracle_coherence_cache")) {
						RoutingTopoNode cacheNode = getTargetNode(assoc.destTarget);
						if (cacheNode == null) {
							continue;
						}

						if (node == cacheNode || node == nodeNode) {
							RoutingTopoLink link = createLink(cacheNode, nodeNode);
							link.setArrow(false);

							if (cacheNode != node) {
								cacheNode.setHighlighted(true);
							}

							if (nodeNode != node) {
								nodeNode.setHighlighted(true);
							}

							changed = true;
						}
					}
				}
			} else {
				for (RoutingTopoNode serverNode : getTargetNodesIter(m_targetModel.getTargets("weblogic_j2eeserver"))) {
					for (TargetModel.Assoc assoc : m_targetModel.getAssocs(serverNode.getTarget(),
							"oracle_coherence_node")) {
						RoutingTopoNode nodeNode = getTargetNode(assoc.destTarget);
						if (nodeNode == null) {
							continue;
						}

						if (node == serverNode || node == nodeNode) {
							RoutingTopoLink link = createLink(serverNode, nodeNode);
							link.setArrow(false);

							if (serverNode != node) {
								serverNode.setHighlighted(true);
							}

							if (nodeNode != node) {
								nodeNode.setHighlighted(true);
							}

							changed = true;
						}
					}
				}

				for (RoutingTopoNode nodeNode : getTargetNodesIter(m_targetModel.getTargets("oracle_coherence_node"))) {
					for (TargetModel.Assoc assoc : m_targetModel.getAssocs(nodeNode.getTarget(),
							"oracle_coherence_cache")) {
						RoutingTopoNode cacheNode = getTargetNode(assoc.destTarget);
						if (cacheNode == null) {
							continue;
						}

						if (node == nodeNode || node == cacheNode) {
							RoutingTopoLink link = createLink(nodeNode, cacheNode);
							link.setArrow(false);

							if (nodeNode != node) {
								nodeNode.setHighlighted(true);
							}

							if (cacheNode != node) {
								cacheNode.setHighlighted(true);
							}

							changed = true;
						}
					}
				}
			}
		}

		if (changed) {
			m_nodeModel.populate();
		}

		return changed;
	}

	/**
	 * Unhighlights every node except the context target's node and removes every link with a
	 * coherence node or cache at either end, from the model and from the UI factory. Returns
	 * whether anything changed.
	 */
	private boolean clearCoherenceHighlighting() {
		boolean changed = false;
		RoutingTopoNode contextTargetNode = getTargetNode(getTargetName(), getTargetType());
		for (RoutingTopoNode node1 : m_nodeModel.getNodes()) {
			if (node1 == contextTargetNode) {
				continue;
			}
			if (node1.isHighlighted()) {
				node1.setHighlighted(false);
				changed = true;
			}
		}

		UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);

		for (RoutingTopoLink link : new ArrayList<RoutingTopoLink>(m_nodeModel.getLinks())) {
			if ("oracle_coherence_node".equals(link.getSourceNode().getNodeType())
					|| "oracle_coherence_node".equals(link.getDestNode().getNodeType())
					|| "oracle_coherence_cache".equals(link.getSourceNode().getNodeType())
					|| "oracle_coherence_cache".equals(link.getDestNode().getNodeType())) {
				m_nodeModel.removeLink(link);

				if (link.getSdkLink() != null) {
					uiFactory.removeNodeLink(link.getSdkLink());
				}

				changed = true;
			}
		}
		return changed;
	}
}
