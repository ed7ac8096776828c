/*
 * Backs a WebLogic server home page by drawing data from the view-scoped WebLogicServerHomeModel
 * and shaping it into a sortable deployments table, four info tiles, monitoring value pairs,
 * deployment pie series and a most-requested servlet chart. initializeData runs after
 * construction: it resolves the model, starts a fresh DeploymentSharedDataBean, builds the
 * deployments table sorted by targetName, points the chart toolbar at the model's target and then
 * loads data for the selected tile. Selecting a tile records its index and object, then loads only
 * that tile's data. Servlet chart data is taken from the shared bean when it reports an update;
 * otherwise it is fetched from the model and stored in the bean.
 */
package oracle.sysman.as.weblogic.view;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.weblogic.uimodel.MostRequestedServletInfo;
import oracle.sysman.as.weblogic.uimodel.WebLogicServerHomeModel;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.corrChart.toolbar.SimpleCorrChartToolbarModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.view.as.WLFarmHomeView;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class WebLogicServerHomeView implements RefreshListener
{

	private static final String TILE_DEPLOYMENTS = "DEPLOYMENTS";
	private static final String TILE_MONITORING = "MONITORING";
	private static final String TILE_SUMMARY = "SUMMARY";

	public WebLogicServerHomeView()
	{
	}

	public CollectionModel getDeployments()
	{
		return m_deploymentsTableSortableModel;
	}
	/**
	 * Rebuilt by initializeData, by the deployments tile branch of updateCurrentTile and by
	 * filterDeployments, so callers of getDeployments see whichever instance was built last.
	 */
	private SortableModel m_deploymentsTableSortableModel;

	public List<Color> getDeploymentStatusPieColors() {
		return m_deploymentStatusPieColors;
	}
	
	public void setDeploymentSharedData(DeploymentSharedDataBean as_deployment_sharedDataBean) {
		m_deploymentSharedData = as_deployment_sharedDataBean;
		
	}

	private List<Color> m_deploymentStatusPieColors;
	
	/**
	 * Constant used to be reference the message bundle
	 */
	public final static String WEBLOGIC_BUNDLE =
		"oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg";
	private ResourceBundle m_bundle = ResourceBundle.getBundle(
			WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());

	private DeploymentSharedDataBean m_deploymentSharedData;

	private static Logger s_log = Logger.getLogger(WebLogicServerHomeView.class);

	private static final String CHART_PANEL_ID = "emT:svcpg:shcp";

	private WebLogicServerHomeModel m_model;

	/**
	 * Collection name passed to the model by enableMetricCollection; it must be set through
	 * setEnableButtonCollName before the action fires.
	 */
	private String m_enableButtonCollName;

	/**
	 * Reloads the model's data first, then rebuilds this view's state. m_infoTiles and
	 * m_selectedTile are kept, so the tile that was selected is repopulated. The shared deployment
	 * bean is replaced, which discards servlets stored there.
	 */
	public void reset()
	{
		WebLogicServerHomeModel model = (WebLogicServerHomeModel) EMObjectUtil
		.getEMObject("viewScope.as_weblogic_uimodel_WebLogicServerHomeModel");
		model.initializeData();
		initializeData();
	}

	@PostConstruct
	public void initializeData()
	{
		m_model = (WebLogicServerHomeModel) EMObjectUtil
		.getEMObject("viewScope.as_weblogic_uimodel_WebLogicServerHomeModel");
		m_deploymentSharedData = new DeploymentSharedDataBean();
		List<WLDeploymentInfo> deployments = m_model.getDeployments();
		m_deploymentsTableSortableModel = new SortableModel(deployments);
		m_deploymentsTableSortableModel
		.setSortCriteria(Collections.singletonList(
				(new SortCriterion("targetName", true))));

		SimpleCorrChartToolbarModel toolbar = (SimpleCorrChartToolbarModel)AdfUtil.resolveVariable("viewScope.as_weblogic_SimpleChartToolbar");
		toolbar.setTargetName(m_model.getTargetName());
		toolbar.setTargetType(m_model.getTargetType());

		// Before getInfoTiles has run, no tile is selected, so this loads the summary data.
		updateCurrentTile();
	}

	/**
	 * Builds the tile list lazily on first access; infoTileSelect depends on this having run,
	 * since it reads rows from m_infoTiles.
	 */
	public CollectionModel getInfoTiles()
	{
		if (m_infoTiles == null)
		{
			createInfoTileList();
		}
		return m_infoTiles;
	}

	private void createInfoTileList()
	{
		List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
		ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE,
				NLSUtil.getClientLocale());
		// Tile labels come from the bundle, using each tile's type string as the key.
		InfoTile infoTile = new InfoTile(bundle.getString(TILE_SUMMARY),
				TILE_SUMMARY);
		infoTileItemList.add(infoTile);
		m_selectedTile = infoTile;
		// the summary tile is selected initially
		m_selectedTileIndex = 0;
		infoTile = new InfoTile(bundle.getString(TILE_MONITORING),
				TILE_MONITORING);
		infoTileItemList.add(infoTile);
		infoTile = new InfoTile(bundle.getString(TILE_DEPLOYMENTS),
				TILE_DEPLOYMENTS);
		infoTileItemList.add(infoTile);
		
		infoTile = new InfoTile(bundle.getString("MOST_REQUESTED"),
				"MOST_REQUESTED");
		infoTileItemList.add(infoTile);

		// Rows are keyed by each tile's type property, in the order summary, monitoring,
		// deployments, most requested, which matches the client-side index 0 to 3.
		m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
	}

	public int getSelectedTileIndex() {
		return m_selectedTileIndex;
	}
	/**
	 * Loads model data only for the selected tile. A MOST_REQUESTED tile matches no branch, so
	 * nothing is loaded here; its chart data is loaded lazily by getMostRequestBarDataModel.
	 */
	private void updateCurrentTile()
	{
		if (m_selectedTile != null)
		{
			String tileType = m_selectedTile.getType();

			if (TILE_SUMMARY.equals(tileType))
			{
				//get the relevant Summary fields, like LHS Pane
				m_model.populateSummaryData();
			}
			else if (TILE_MONITORING.equals(tileType))
			{
				m_model.populateMonitoringPageData();
			}
			else if (TILE_DEPLOYMENTS.equals(tileType))
			{
				// The list is read before populateDeploymentTableData runs, and that same
				// reference is wrapped below.
				List<WLDeploymentInfo> deployments = m_model.getDeployments();				

				m_model.populateDeploymentTableData();
				m_deploymentsTableSortableModel = new SortableModel(deployments);
				// The rebuilt table gets the same ascending targetName sort that initializeData
				// applies.
				m_deploymentsTableSortableModel
				.setSortCriteria(Collections.singletonList(
						(new SortCriterion("targetName", true))));
			}
		}
		else
		{
			//by default when user has not selected anything
			m_model.populateSummaryData();
		}
	}

	public void infoTileSelect(ClientEvent clientEvent)
	{
		/**When user selects an info tile.*/
		if ("tileSelected".equals(clientEvent.getType()))
		{
			// The client sends the row index as a generic Number, so it is converted to int here
			// and used to look up the tile row.
			int index = ((Number) clientEvent.getParameters().get("index")).intValue();
			this.m_selectedTileIndex = index;
			this.m_selectedTile = (InfoTile) this.m_infoTiles.getRowData(index);

			updateCurrentTile();
		}
	}

	public InfoTile getSelectedInfoTile()
	{
		return m_selectedTile;
	}

	public void setEnableButtonCollName(String CollName)
	{
		m_enableButtonCollName = CollName;
	}

	/**
	 * The page data is refreshed only when enabling succeeds. Any exception shows a localized
	 * error dialog inside emT:inlineMsgParentLayout and is logged only when fine logging is on.
	 */
	public void enableMetricCollection(ActionEvent actionEvent)
	{

		ResourceBundle asBundle = ResourceBundle.getBundle(
				AppServerMsg.class.getName(), NLSUtil.getClientLocale());

		try
		{
			WebLogicServerHomeModel model = (WebLogicServerHomeModel) EMObjectUtil
			.getEMObject("viewScope.as_weblogic_uimodel_WebLogicServerHomeModel");
			model.enableMetricCollection(m_enableButtonCollName);

			RefreshBean.refreshPageData();

		}
		catch (Exception e)
		{

			String errorMsg = asBundle.getString("ENABLE_METRIC_ERROR_MSG");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null,
					true,
					"emT:inlineMsgParentLayout");
			if (s_log.isFineEnabled())
			{
				s_log
				.fine("Error Occurred when trying Enable Disabled Metric",
						e);
			}
		}

	}

	/**
	 * Returns two rows, each holding a formatted value and its label. A null metric shows the
	 * UNAVAILABLE text instead.
	 */
	public List<Object[]> getMonitoringTileValues()
	{
		List<Object[]> values = new ArrayList<Object[]>();
    		ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE,
				NLSUtil.getClientLocale());
		Double value;
		// Processing time is shown with no decimals, so 12.6 becomes "13".
		DecimalFormat df = new DecimalFormat("#0" , new DecimalFormatSymbols(Locale.getDefault()));
		// This value is read through the static model accessor, while requests per minute below is
		// read from m_model.
		value = WebLogicServerHomeModel.getWebLogicServerHomeModel().getServerInfo().getRequestProcessingTime();
		String str = bundle.getString("UNAVAILABLE");
		if (null != value) {
			str = df.format(value);
		}
		String[] req_proc_time = { str, bundle.getString("REQ_PROC_TIME") };
		// Requests per minute keep two decimals, so 3.456 becomes "3.46".
		df = new DecimalFormat("#0.00" , new DecimalFormatSymbols(Locale.getDefault()));
		value = m_model.getServerInfo().getRequestsPerMinute();
		str = bundle.getString("UNAVAILABLE");
		if (null != value) {
			str = df.format(value);
		}
		String[] req_per_min = { str, bundle.getString("REQ_PER_MIN") };
		values.add(req_proc_time);
		values.add(req_per_min);

		return values;
	}
	public DeploymentSharedDataBean getDeploymentSharedData() {
		return m_deploymentSharedData;
	}
	public UIChartPanel getChartPanelBinding() {
		return null;
	}

	public void setChartPanelBinding(UIChartPanel p_chartPanel) {

	}


	/**
	 * With servlets reported as updated in the shared bean, the list is sorted and capped at three
	 * entries. Otherwise the model's data is converted, stored in the bean and passed on in its
	 * fetched order.
	 */
	public CollectionModel getMostRequestBarDataModel() {
		List<MostRequestedRegionInfoServlet> servlets = new ArrayList<MostRequestedRegionInfoServlet>();

		/*
		 * Get most requested servlets from shared state bean
		 */
		if (m_deploymentSharedData.isServletsUpdated()) {
			servlets = m_deploymentSharedData.getMostRequestedServlets();
			return getTopThreeServlets(servlets);

		}
		/*
		 * Get it from model, and store in shared bean.
		 */
		else {

			List<MostRequestedServletInfo> ser = m_model.fetchMostRequestedServletsData(WebLogicServerHomeModel
					.getWebLogicServerHomeModel()
					.getTargetName());

			servlets = getServlets(ser);
			m_deploymentSharedData.setMostRequestedServlets(servlets);
			return getTopThreeServletsSimple(servlets);
		}

	}
	/**
	 * Copies the name, requests per minute and requests processed of each entry, keeping the input
	 * order; an empty input gives an empty list.
	 */
	public List<MostRequestedRegionInfoServlet> getServlets(
			List<MostRequestedServletInfo> ser) {
		List<MostRequestedRegionInfoServlet> servlets = new ArrayList<MostRequestedRegionInfoServlet>();
		for (MostRequestedServletInfo servlet : ser) {
			MostRequestedRegionInfoServlet info = new MostRequestedRegionInfoServlet();
			info.setName(servlet.getName());
			info.setRequestsPerMinute(servlet.getRequestsPerMinute());
			info.setRequestsProcessed(servlet.getRequestsProcessed());
			servlets.add(info);
		}
		return servlets;

	}
	/**
	 * Walks the list in its given order and stops at the first servlet whose processed count is
	 * null or not positive. It neither sorts the list nor limits how many entries it returns.
	 * Counts 9, 4, 0, 7 yield two items, 9 and 4.
	 */
	public static CollectionModel getTopThreeServletsSimple(List<MostRequestedRegionInfoServlet> servletsList) {

		List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();

		for (MostRequestedRegionInfoServlet servlet : servletsList) {
			if (null != servlet.getRequestsProcessed()
					&& servlet.getRequestsProcessed() > 0) {
				dataItems.add(new ChartDataItem(servlet.getName(), servlet
						.getRequestsProcessed()));
			} else {
				break;
			}

		}
		return ModelUtils.toCollectionModel(dataItems);

	}  
	public static CollectionModel getTopThreeServlets(List<MostRequestedRegionInfoServlet> servletsList) {

		List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();

		// Sorts the caller's list in place in descending order of requestsProcessed, which also
		// reorders the list held by the shared bean.
		Collections.sort(servletsList,
				new Comparator<MostRequestedRegionInfoServlet>() {

			@Override
			public int compare(MostRequestedRegionInfoServlet o1,
					MostRequestedRegionInfoServlet o2) {
				return o2.getRequestsProcessed().compareTo(o1.getRequestsProcessed());
			}
		});

		// After sorting, counts 50, 0, 120, 30 become 120, 50, 30, 0, and the first three items
		// are taken. With counts 5 and 0, the loop stops at 0 and returns one item.
		int count = 0;
		for (MostRequestedRegionInfoServlet servlet : servletsList) {
			if (null != servlet.getRequestsProcessed()
					&& servlet.getRequestsProcessed() > 0) {
				dataItems.add(new ChartDataItem(servlet.getName(), servlet
						.getRequestsProcessed()));
				count++;

				if (count >= 3) {
					break;
				}
			} else {
				break;
			}

		}
		return ModelUtils.toCollectionModel(dataItems);

	}  

	/**
	 * Converts the model's pie colors into the series map built by WLFarmHomeView.getSeriesMap.
	 */
	public Map<Integer, Series> getDeploymentStatusPieSeriesList() {
		List<Color> colorList = m_model.getDeploymentStatusPieColors();
		return WLFarmHomeView.getSeriesMap(colorList);
	}

	/**
	 * A chart row exposed as a map with "label" and "value" keys, so the chart binding reads it by
	 * key.
	 */
	private static class ChartDataItem extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;

		public ChartDataItem(String label, Number value) {
			put("label", label);
			put("value", value);
		}
	}
	
	/**
	 * Filters the deployments in the model and wraps the result. No sort criteria are set on this
	 * rebuilt table.
	 */
	public void filterDeployments(QueryEvent event) {
		WebLogicServerHomeModel model = (WebLogicServerHomeModel) EMObjectUtil
		.getEMObject("viewScope.as_weblogic_uimodel_WebLogicServerHomeModel");
		
		model.doFilterDeployments();
		List<WLDeploymentInfo> deployments = model.getDeployments();
		m_deploymentsTableSortableModel = new SortableModel(deployments);
		
	}
	private CollectionModel m_infoTiles;
	private InfoTile m_selectedTile;
	/**
	 * Index of the selected row in m_infoTiles. It starts at 0, which is the summary tile.
	 */
	private int m_selectedTileIndex;
	

}
