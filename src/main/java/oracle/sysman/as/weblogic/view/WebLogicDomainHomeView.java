/*
 * Backs the WebLogic domain home page. It builds info tiles for summary, servers, clusters,
 * deployments and, when the domain supports multi-tenancy, partitions. It also exposes sortable
 * table models and a deployments tree over lists from a view-scoped WebLogicDomainHomeModel.
 * initializeData wraps the model's current lists, builds the tree and loads data for the selected
 * tile. Selecting a tile asks the model to populate that tile's data and rebuilds the matching
 * table model. Query handlers run the model's filters and rewrap the filtered lists, and pie chart
 * series are built from the model's status colors through WLFarmHomeView.
 */
package oracle.sysman.as.weblogic.view;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.weblogic.uimodel.PartitionInfo;
import oracle.sysman.as.weblogic.uimodel.WebLogicDomainHomeModel;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.WLClusterInfo;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.view.as.WLFarmHomeView;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class WebLogicDomainHomeView implements RefreshListener {
	/**
	 * Client ID used to find the deployments tree table so its expanded rows can be reset.
	 */
	private static final String DEPLOYMENTS_TABLE_ID = "emT:dpg:pcl3:dtree";

	private static final String TILE_SUMMARY = "SUMMARY";
	private static final String TILE_SERVERS = "SERVERS";
	private static final String TILE_CLUSTERS = "CLUSTERS";
	private static final String TILE_DEPLOYMENTS = "DEPLOYMENTS";
	private static final String TILE_PARTITIONS = "PARTITIONS";

	private CollectionModel m_infoTiles;
	private InfoTile m_selectedTile;
	private int m_selectedTileIndex;

	private WebLogicDomainHomeModel m_model;

	public static final String WEBLOGIC_BUNDLE = "oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg";
	private SortableModel m_serverTableSortableModel;
	private SortableModel m_clusterTableSortableModel;
	private SortableModel m_partitionTableSortableModel;
	private TreeModel m_deploymentsTreeModel;

	/**
	 * Tables bind through these getters, which return the wrapper most recently built by
	 * initializeData, updateCurrentTile or a filter handler.
	 */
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

	public void reset() {
		// The model is reinitialized before this view's initializeData, so the wrappers and tree
		// are rebuilt over its fresh lists.
		WebLogicDomainHomeModel model =
			(WebLogicDomainHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDomainHomeModel");
		model.initializeData();
		initializeData();
	}

	@PostConstruct
	public void initializeData() {
		m_model = (WebLogicDomainHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDomainHomeModel");

		// Servers table
		List<WLServerInfo> servers = m_model.getServers();
		// servers data is updated in populateSummaryPageData.
		m_serverTableSortableModel = new SortableModel(servers);
		// Each table starts sorted ascending by displayName; the lists are wrapped as they stand
		// and are filled by the model when summary data is populated.
		m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));

		// Clusters table
		List<WLClusterInfo> clusters = m_model.getClusters();
		// clusters data is update in populateSummaryPageData
		m_clusterTableSortableModel = new SortableModel(clusters);
		m_clusterTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));

		// Partitions table
		List<PartitionInfo> partitions = m_model.getPartitions();
		// partitions data is updated in populateSummaryPageData
		m_partitionTableSortableModel = new SortableModel(partitions);
		m_partitionTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));

		// The deployments tree is built before updateCurrentTile, so a deployments tile selected
		// before a reset is rebuilt again there from filtered data.
		populateDeploymentsTable(m_model);
		updateCurrentTile();
	}

	private void populateDeploymentsTable(WebLogicDomainHomeModel model) {
		// Deployments tree

		List<WLDeploymentInfo> deployments = model.getDeployments();
		// Each deployment's children are read from its "childApplications" property, giving a tree
		// of applications.
		m_deploymentsTreeModel = new ChildPropertyTreeModel(deployments, "childApplications");
		// If the tree table is not found in the view, only the tree model is replaced and no
		// disclosure state is touched.
		RichTreeTable treeTable = (RichTreeTable) AdfUtil.findComponent(DEPLOYMENTS_TABLE_ID);
		if (treeTable != null) {
			RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
			if (currentDisclosedRowKeySet != null) {
				// The old disclosed keys belong to the previous tree model, so they are cleared
				// before a new set bound to the new model replaces them.
				currentDisclosedRowKeySet.clear();
			}

			RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
			disclosedRowKeySet.setCollectionModel(m_deploymentsTreeModel);
			if (deployments != null && deployments.isEmpty() == false) {
				// With sortable columns the tree is sorted by displayName and left collapsed;
				// otherwise every node is expanded and no sort is set.
				if (model.getDeploymentColumnsSortable() == true) {
					m_deploymentsTreeModel.setSortCriteria(Collections.singletonList(new SortCriterion(
						"displayName",
						true)));
				} else {
					Object oldRowKey = m_deploymentsTreeModel.getRowKey();
					// With the row key at null the model sits at the root, so addAll discloses
					// every node; the previous current row is then restored so other readers of
					// the model see the same row.
					m_deploymentsTreeModel.setRowKey(null);
					disclosedRowKeySet.addAll();
					// Restore tree model state to the same current row as
					// before
					m_deploymentsTreeModel.setRowKey(oldRowKey);
				}
			}
			// A null or empty deployments list still gets an empty disclosed set, so the table
			// shows collapsed.
			treeTable.setDisclosedRowKeys(disclosedRowKeySet);
		}
	}

	public CollectionModel getInfoTiles() {
		// Built lazily on first read; it needs m_model, set by initializeData, because the
		// partitions tile depends on getSupportsMultiTenancy.
		if (m_infoTiles == null) {
			createInfoTileList();
		}
		return m_infoTiles;
	}

	private void createInfoTileList() {
		// Create the tile list items
		List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();

		ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());

		// Create Info Tile
		InfoTile tile;

		// Summary Info Tile
		tile = new InfoTile(bundle.getString("SUMMARY"), "SUMMARY");
		infoTileItemList.add(tile);
		// Summary starts selected at index 0, followed by servers, clusters and deployments at 1
		// to 3; partitions, when added, is index 4.
		m_selectedTile = tile;
		m_selectedTileIndex = 0;

		tile = new InfoTile(bundle.getString("SERVERS"), "SERVERS");
		infoTileItemList.add(tile);

		tile = new InfoTile(bundle.getString("CLUSTERS"), "CLUSTERS");
		infoTileItemList.add(tile);

		tile = new InfoTile(bundle.getString("DEPLOYMENTS"), "DEPLOYMENTS");
		infoTileItemList.add(tile);

		if (m_model.getSupportsMultiTenancy()) {
			tile = new InfoTile(bundle.getString("PARTITIONS"), "PARTITIONS");
			infoTileItemList.add(tile);
		}

		// Rows are keyed by each tile's "type" property, the same value matched in
		// updateCurrentTile.
		m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
	}

	public int getSelectedTileIndex() {
		return m_selectedTileIndex;
	}

	private void updateCurrentTile() {
		if (m_selectedTile != null) {
			String tileType = m_selectedTile.getType();
			if (TILE_SUMMARY.equals(tileType)) {
				m_model.populateSummaryPageData();
			} else if (TILE_SERVERS.equals(tileType)) {
				// The list is read before populateServersTableData, and that same list object is
				// wrapped; the new wrapper keeps the ascending displayName sort.
				List<WLServerInfo> servers = m_model.getServers();
				m_model.populateServersTableData();
				m_serverTableSortableModel = new SortableModel(servers);
				m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
			} else if (TILE_CLUSTERS.equals(tileType)) {
				// Same steps as the servers branch, applied to clusters.
				List<WLClusterInfo> clusters = m_model.getClusters();
				m_model.populateClustersTableData();
				m_clusterTableSortableModel = new SortableModel(clusters);
				m_clusterTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
			} else if (TILE_DEPLOYMENTS.equals(tileType)) {
				// Deployments are filtered first, then the tree and its disclosure are rebuilt
				// from the filtered list, and only then does the model populate the deployments
				// table data.
				m_model.doFilterDeployments();
				populateDeploymentsTable(m_model);
				m_model.populateDeploymentsTableData();
			} else if (TILE_PARTITIONS.equals(tileType)) {
				// Same steps as the servers branch, applied to partitions.
				List<PartitionInfo> partitions = m_model.getPartitions();
				m_model.populatePartitionsTableData();
				m_partitionTableSortableModel = new SortableModel(partitions);
				m_partitionTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
			}
		} else {
			m_model.populateSummaryPageData();
		}
	}

	public void infoTileSelect(ClientEvent clientEvent) {
		if ("tileSelected".equals(clientEvent.getType())) {
			// The client sends the row index as a Number under "index"; m_infoTiles must already
			// be built, and with no partitions tile, index 4 has no row.
			int index = ((Number) clientEvent.getParameters().get("index")).intValue();
			m_selectedTileIndex = index;
			m_selectedTile = (InfoTile) m_infoTiles.getRowData(index);

			updateCurrentTile();
		}
	}

	public InfoTile getSelectedInfoTile() {
		return m_selectedTile;
	}

	/**
	 * For the server status summary pie graph chart. Returns a Map of Series
	 * objects built from the server status colors.
	 * 
	 * @return Map<Integer, Series> - Map of Series.
	 */
	public Map<Integer, Series> getServerStatusPieSeriesList() {
		List<Color> colorList = m_model.getServerStatusPieColors();

		return WLFarmHomeView.getSeriesMap(colorList);
	}

	/**
	 * For the cluster status summary pie graph chart. Returns a Map of Series
	 * objects built from the cluster status colors.
	 * 
	 * @return Map<Integer, Series> - Map of Series.
	 */
	public Map<Integer, Series> getClusterStatusPieSeriesList() {
		List<Color> colorList = m_model.getClusterStatusPieColors();

		return WLFarmHomeView.getSeriesMap(colorList);
	}

	/**
	 * For the deployment status summary pie graph chart. Returns a Map of
	 * Series objects built from the deployment status colors.
	 * 
	 * @return Map<Integer, Series> - Map of Series.
	 */
	public Map<Integer, Series> getDeploymentStatusPieSeriesList() {
		List<Color> colorList = m_model.getDeploymentStatusPieColors();

		return WLFarmHomeView.getSeriesMap(colorList);
	}

	/**
	 * For the Partition(s) status summary pie graph chart. Returns a Map of
	 * Series objects built from the Partition(s) status colors.
	 * 
	 * @return Map<Integer, Series> - Map of Series.
	 */
	public Map<Integer, Series> getPartitionStatusPieSeriesList() {
		List<Color> colorList = m_model.getPartitionStatusPieColors();

		return WLFarmHomeView.getSeriesMap(colorList);
	}

	public void filterServers(QueryEvent event) {
		// The model is fetched again from view scope under the same key as m_model; the filtered
		// list is wrapped without sort criteria, unlike the wrappers built on initialization and
		// tile selection.
		WebLogicDomainHomeModel model =
			(WebLogicDomainHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDomainHomeModel");

		model.doFilterServers();
		List<WLServerInfo> servers = model.getServers();
		m_serverTableSortableModel = new SortableModel(servers);
	}

	public void filterDeployments(QueryEvent event) {
		WebLogicDomainHomeModel model =
			(WebLogicDomainHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDomainHomeModel");

		model.doFilterDeployments();

		model.getShouldFilterDeployments();
		// Fill table with filtered data
		populateDeploymentsTable(model);
	}

	public void filterClusters(QueryEvent event) {
		WebLogicDomainHomeModel model =
			(WebLogicDomainHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDomainHomeModel");

		model.doFilterClusters();
		List<WLClusterInfo> clusters = model.getClusters();
		// As with servers, the filtered clusters are wrapped without sort criteria.
		m_clusterTableSortableModel = new SortableModel(clusters);
	}

	public void filterPartitions(QueryEvent event) {
		WebLogicDomainHomeModel model =
			(WebLogicDomainHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDomainHomeModel");

		model.doFilterPartitions();
		List<PartitionInfo> partitions = model.getPartitions();
		// As with servers, the filtered partitions are wrapped without sort criteria.
		m_partitionTableSortableModel = new SortableModel(partitions);
	}

}
