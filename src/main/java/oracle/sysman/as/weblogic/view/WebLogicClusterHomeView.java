/*
 * Backs a WebLogic cluster home page. On post-construction it resolves the view-scoped model and
 * builds a server table sorted by display name. It also builds a deployments tree whose disclosure
 * and sort are applied to the page's tree table, and points the shared chart toolbar at the
 * model's target. Info tiles are built lazily, with the summary tile selected. Tile selection and
 * the two filter events ask the model to reload or filter its data, then rebuild the affected
 * table or tree from it. The metric getters return lookup maps that turn a target type into a
 * metric name.
 */
package oracle.sysman.as.weblogic.view;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.weblogic.uimodel.WebLogicClusterHomeModel;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.corrChart.toolbar.SimpleCorrChartToolbarModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.sdk.view.FunctorMap;
import oracle.sysman.emas.view.as.WLFarmHomeView;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class WebLogicClusterHomeView implements RefreshListener {
	/**
	 * Client id of the deployments tree table. If no component with this id is found, the tree
	 * model is still rebuilt, but disclosure and sorting are skipped.
	 */
	private static final String DEPLOYMENTS_TABLE_ID = "emT:dpg:pnlc1:dTbl";
	// Resource key for tile naming
	private static final String TILE_SERVERS = "SERVERS";
	private static final String TILE_SUMMARY = "SUMMARY";
	private static final String TILE_DEPLOYMENTS = "DEPLOYMENTS";

	// List of info tiles
	private CollectionModel m_infoTiles;

	// Currently selected info tile
	private InfoTile m_selectedTile;
	private int m_selectedTileIndex;
	private final static String CHART_PANEL_ID = "emT:svcpg:shcp";
	private WebLogicClusterHomeModel m_model;
	private ResourceBundle       m_bundle = 
		ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());
	public static final String WEBLOGIC_BUNDLE = "oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg";

	private SortableModel m_serverTableSortableModel;

	private SortableModel m_clusterTableSortableModel;

	/**
	 * A tree whose children come from each deployment's childApplications property. It is rebuilt
	 * by initializeData, filterDeployments and selection of the deployments tile.
	 */
	private TreeModel m_deploymentsTreeModel;

	private SortableModel m_partitionTableSortableModel;

	public CollectionModel getServers() {
		return m_serverTableSortableModel;
	}

	public CollectionModel getClusters() {
		return m_clusterTableSortableModel;
	}

	public TreeModel getDeploymentsTree() {
		return m_deploymentsTreeModel;
	}

	public CollectionModel getPartitions() {
		return m_partitionTableSortableModel;
	}

	/**
	 * Reloads the model data and then the view data.
	 */
	public void reset() {
		// Resolves the same view-scoped model that initializeData uses, so its data is reloaded
		// before the server table and deployments tree are rebuilt.
		WebLogicClusterHomeModel model = (WebLogicClusterHomeModel) EMObjectUtil
		.getEMObject("viewScope.as_weblogic_uimodel_WebLogicClusterHomeModel");

		model.initializeData();

		initializeData();
	}

	@PostConstruct
	public void initializeData() {
		m_model = (WebLogicClusterHomeModel) EMObjectUtil
		.getEMObject("viewScope.as_weblogic_uimodel_WebLogicClusterHomeModel");


		List<WLServerInfo> servers = m_model.getServers();
		m_serverTableSortableModel = new SortableModel(servers);
		// Sorted ascending by the displayName property of each WLServerInfo, matching the rebuilds
		// in filterServers and updateCurrentTile.
		m_serverTableSortableModel.setSortCriteria(Collections.singletonList(
				new SortCriterion("displayName", true)));

		// Initialise deployments
		populateDeploymentsTable(m_model);

		SimpleCorrChartToolbarModel toolbar = (SimpleCorrChartToolbarModel) AdfUtil.resolveVariable("viewScope.as_weblogic_SimpleChartToolbar");
		// Gives the view-scoped chart toolbar the same target name and type as the model, so its
		// charts show this cluster.
		toolbar.setTargetName(m_model.getTargetName());
		toolbar.setTargetType(m_model.getTargetType());

		// On first construction no tile is selected yet, so only summary data is loaded. After
		// reset the selected tile's data is reloaded.
		updateCurrentTile();
	}

	private void populateDeploymentsTable(WebLogicClusterHomeModel model) {

		List<WLDeploymentInfo>  deployments = model.getDeployments();
		// Rebuilt on every call, so disclosure keys from earlier calls no longer apply and are
		// replaced below.
		m_deploymentsTreeModel = new ChildPropertyTreeModel(deployments, "childApplications");
		RichTreeTable treeTable = (RichTreeTable) AdfUtil.findComponent(DEPLOYMENTS_TABLE_ID);
		if(treeTable != null) {
			RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
			if(currentDisclosedRowKeySet != null) {
				// The table's previous disclosure set is cleared in place before a new one is
				// built.
				currentDisclosedRowKeySet.clear();
			}
			// Expand all the nodes unless the deployment columns are sortable.
			RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
			// The new set is bound to the freshly built tree, so its keys refer to these rows.
			disclosedRowKeySet.setCollectionModel(m_deploymentsTreeModel);

			// With a null or empty deployment list, neither sorting nor the new disclosure set is
			// applied, and the table keeps its cleared set.
			if (deployments != null && !deployments.isEmpty()) {
				if(!model.getDeploymentColumnsSortable()) {
					Object oldRowKey = m_deploymentsTreeModel.getRowKey();;
					// Moving the current row key to null makes the root the current level, so
					// addAll discloses every node. The previous key is then restored so the tree's
					// currency is unchanged.
					m_deploymentsTreeModel.setRowKey(null);
					disclosedRowKeySet.addAll();
					m_deploymentsTreeModel.setRowKey(oldRowKey);			}

				// Sorts ascending by targetName, and this sort is applied whether or not the nodes
				// were expanded.
				m_deploymentsTreeModel.setSortCriteria(Collections.singletonList(
						new SortCriterion("targetName", true)));

				treeTable.setDisclosedRowKeys(disclosedRowKeySet);
			}
		}

	}

	public void filterServers(QueryEvent event) {
		// The model applies its server filter first; the table is then rebuilt from the filtered
		// list, because the previous table model still wraps the old list.
		m_model.doFilterServers();

		List<WLServerInfo> servers = m_model.getServers();
		// The rebuilt server table is sorted by displayName, as in initializeData and
		// updateCurrentTile.
		m_serverTableSortableModel = new SortableModel(servers);
		m_serverTableSortableModel.setSortCriteria(Collections.singletonList(
				new SortCriterion("displayName", true)));
	}

	public void filterDeployments(QueryEvent event) {
		// Rebuilding after the filter also clears and resets which tree nodes are expanded.
		m_model.doFilterDeployments();
		populateDeploymentsTable(m_model);
	}

	/**
	 * Chooses which metric name DeploymentMetricFunctorMap returns when per-deployment metrics
	 * apply.
	 */
	private enum DeploymentMetric {
		ACTIVE_SESSIONS,
		REQUEST_PROCESSING_TIME,
		BEAN_ACCESSES
	}

	/**
	 * Each getter returns a new map that a page can index by a target type string to get a metric
	 * name.
	 */
	public Map getActiveSessionsMetric() {
		return new DeploymentMetricFunctorMap(DeploymentMetric.ACTIVE_SESSIONS);
	}

	public Map getRequestProcessingTimeMetric() {
		return new DeploymentMetricFunctorMap(DeploymentMetric.REQUEST_PROCESSING_TIME);
	}

	public Map getBeanAccessesMetric() {
		return new DeploymentMetricFunctorMap(DeploymentMetric.BEAN_ACCESSES);
	}

	private class DeploymentMetricFunctorMap extends FunctorMap {
		private DeploymentMetric m_metric;

		private DeploymentMetricFunctorMap(DeploymentMetric metric) {
			m_metric = metric;
		}

		@Override
		public Object get(Object key) {
			String metricName = null;
			// A key that is not a String leaves the result null.
			if (key instanceof String) {
				String targetType = (String) key;

				// Cluster and fusion apps have no per-deployment metrics
				boolean isClusterApp = "j2ee_application_cluster".equals(targetType) ||
				"fusion_apps_cluster_app".equals(targetType);

				// Repository-less mode and cluster apps only get the overview metric
				if (EMServletUtil.isEMRepositoryless() || isClusterApp) {
					// For example, key j2ee_application_cluster gives deployment_overview for
					// every metric, as does any key when running without a repository.
					metricName = "deployment_overview";
				} else {
					// For any other type string with a repository, REQUEST_PROCESSING_TIME gives
					// deployment_app_servlet_jsp, BEAN_ACCESSES gives deployment_app_ejb_pool, and
					// ACTIVE_SESSIONS falls to the default deployment_app_module.
					switch (m_metric) {
					case REQUEST_PROCESSING_TIME:
						metricName = "deployment_app_servlet_jsp";
						break;
					case BEAN_ACCESSES:
						metricName = "deployment_app_ejb_pool";
						break;
					default:
						metricName = "deployment_app_module";
					}
				}
			}
			return metricName;
		}
	}

	public CollectionModel getInfoTiles() {
		// Built only once, so the row indexes sent by tileSelected events keep matching the same
		// tiles.
		if (m_infoTiles == null) {
			createInfoTileList();
		}
		return m_infoTiles;
	}

	private void createInfoTileList() {
		// Populate the info tile list
		List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
		InfoTile infoTile = null;

		ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE,
				NLSUtil.getClientLocale());

		// Add summary tile
		infoTile = new InfoTile(bundle.getString(TILE_SUMMARY), TILE_SUMMARY);

		infoTileItemList.add(infoTile);

		// Remember the summary tile as the selected one
		m_selectedTile = infoTile;
		m_selectedTileIndex = 0; // First tile is always selected

		// Add Monitoring tile
		infoTile = new InfoTile(bundle.getString("MONITORING"), 
				"MONITORING");

		infoTileItemList.add(infoTile);

		// Add Servers tile
		infoTile = new InfoTile(bundle.getString(TILE_SERVERS), TILE_SERVERS);

		infoTileItemList.add(infoTile);

		// Add Deployments tile
		infoTile = new InfoTile(bundle.getString(TILE_DEPLOYMENTS), TILE_DEPLOYMENTS);

		infoTileItemList.add(infoTile);

		// Rows are keyed by tile type in insertion order: 0 SUMMARY, 1 MONITORING, 2 SERVERS, 3
		// DEPLOYMENTS.
		m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
		}

	public int getSelectedTileIndex() {
		return m_selectedTileIndex;

	}

	private void updateCurrentTile() {
		// MONITORING matches no branch below, so selecting that tile loads no data here.
		if (m_selectedTile != null) {
			String tileType = m_selectedTile.getType();
			if (TILE_SUMMARY.equals(tileType)) {
				m_model.populateSummaryPageData();
			} else if (TILE_SERVERS.equals(tileType)) {
				// The server list is read before the model populates its metric data. The table is
				// then rebuilt around that list and sorted by displayName.
				List<WLServerInfo> servers = m_model.getServers();
				m_model.populateServerMetricData();
				m_serverTableSortableModel = new SortableModel(servers);
				m_serverTableSortableModel.setSortCriteria(Collections.singletonList(
						new SortCriterion("displayName", true)));
			} 	
			else if (TILE_DEPLOYMENTS.equals(tileType)) {
				// Filter with correct search criteria, if present
				m_model.doFilterDeployments();
				// The filter runs before the tree is rebuilt, so the tree reflects the current
				// search criteria. Deployment metric data is populated only after the rebuild.
				populateDeploymentsTable(m_model);
				m_model.populateDeploymentData();
			}
		} else {
			// For some reason there is no selected tile so just make sure we
			// repopulate the known collections
			m_model.populateSummaryPageData();
		}

	}

	/**
	 * Client events of any type other than tileSelected are ignored.
	 */
	public void infoTileSelect(ClientEvent clientEvent) {
		String eventType = clientEvent.getType();
		if (("tileSelected").equals(eventType)) {
			Integer index = ((Number) clientEvent.getParameters().get("index"))
			.intValue();
			m_selectedTileIndex = index.intValue();
			m_selectedTile = (InfoTile) m_infoTiles
			.getRowData(index.intValue());

			// Now that a selection has been made let's make sure the
			// data is refreshed
			updateCurrentTile();

		}

	}

	public InfoTile getSelectedInfoTile() {
		return m_selectedTile;
	}

	public List<Object[]> getMonitoringTileValues() {
		List<Object[]> values = new ArrayList<Object[]>();
		ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE,
				NLSUtil.getClientLocale());
		String str;
		// Processing time is shown with no decimals and requests per minute with two. For example,
		// 12.6 becomes 13 and 3.14159 becomes 3.14; a missing value shows the placeholder text.
		DecimalFormat df = new DecimalFormat("#0",
				new DecimalFormatSymbols(Locale.getDefault()));
		Double value = m_model.getReqProcTime();
		str = bundle.getString("UNAVAILABLE");
		if (null != value) {
			str = df.format(value);
		}
		String[] req_proc_time = new String[] { str,
				bundle.getString("REQ_PROC_TIME") };

		df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale
				.getDefault()));
		value = m_model.getReqsPerMinute();
		str = bundle.getString("UNAVAILABLE");
		if (null != value) {
			str = df.format(value);
		}
		String[] req_per_min = new String[] { str,
				bundle.getString("REQ_PER_MIN") };

		// Each entry is {formatted value, label}, with processing time first.
		values.add(req_proc_time);
		values.add(req_per_min);

		return values;
	}

	public Map<Integer, Series> getServerStatusPieSeriesList() {
		// Both pie getters turn the model's color list into a series map through the farm home
		// view's static helper.
		List<Color> colorList = m_model.getServerStatusPieColors();

		return WLFarmHomeView.getSeriesMap(colorList);
	}

	public Map<Integer, Series> getDeploymentStatusPieSeriesList() {
		List<Color> colorList = m_model.getDeploymentStatusPieColors();

		return WLFarmHomeView.getSeriesMap(colorList);
	}

	public UIChartPanel getChartPanelBinding() {
		return null;
	}

	public void setChartPanelBinding(UIChartPanel chartPanel) {

	}

}
