/*
 * Backs the WebLogic deployment home page. It builds three info tiles (summary, monitoring, most
 * requested), loads page data from a view-scoped WebLogicDeploymentHomeModel according to the
 * selected tile, formats the two monitoring metrics, and turns servlet request counts into
 * label/value rows for a bar chart. initializeData runs after construction: it fetches the model,
 * points the chart toolbar at the model's target and loads data for the current tile. reset
 * reinitializes the model and then repeats that. The servlet list is cached in a
 * DeploymentSharedDataBean so later chart requests can reuse it instead of fetching it again.
 */
package oracle.sysman.as.weblogic.view;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.weblogic.uimodel.MostRequestedServletInfo;
import oracle.sysman.as.weblogic.uimodel.WebLogicDeploymentHomeModel;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.corrChart.toolbar.SimpleCorrChartToolbarModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

public class WebLogicDeploymentHomeView implements RefreshListener {
	private static final String TILE_MONITORING = "MONITORING";
	private static final String TILE_SUMMARY = "SUMMARY";
	public static final String WEBLOGIC_BUNDLE = "oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg";
	

		// Chart Panel Id
	private static final String CHART_PANEL_ID = "emT:svcpg:shcp";

	public WebLogicDeploymentHomeView() {
		super();
	}
private  CollectionModel m_infoTiles;
	private  InfoTile m_selectedTile;
	private  int m_selectedTileIndex;

		private DeploymentSharedDataBean m_deploymentSharedData ; 

	private ResourceBundle m_bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());
	
	public void setDeploymentSharedData(DeploymentSharedDataBean m_deploymentSharedData) {
		this.m_deploymentSharedData = m_deploymentSharedData;
	}

	private static Logger s_log = Logger.getLogger(WebLogicDeploymentHomeView.class);
	private WebLogicDeploymentHomeModel m_model;



	/**
	 * reset
	 */
	public void reset() {
		// The model is reinitialized before this view's initializeData, so the populate call made
		// there works on the model's fresh state.
		WebLogicDeploymentHomeModel model =
			(WebLogicDeploymentHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDeploymentHomeModel");
		model.initializeData();
		initializeData();
	}

	/**
	 * initializeData
	 */
	@PostConstruct
	public void initializeData() {
		m_model = (WebLogicDeploymentHomeModel) EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicDeploymentHomeModel");
		
		// A new bean replaces any instance passed to setDeploymentSharedData, so the cached
		// servlet list starts over on every initialization and reset.
		m_deploymentSharedData = new DeploymentSharedDataBean();
		
		// The toolbar is resolved from view scope and given the same target name and type as the
		// model, so its charts show this deployment.
		SimpleCorrChartToolbarModel toolbar =  (SimpleCorrChartToolbarModel)AdfUtil.resolveVariable("viewScope.as_weblogic_SimpleChartToolbar");
		toolbar.setTargetName(m_model.getTargetName());
		toolbar.setTargetType(m_model.getTargetType());

		// On first construction m_selectedTile is null and summary data is loaded; after reset,
		// the data for the tile the user had selected is reloaded.
		updateCurrentTile();
	}

	
	public  CollectionModel getInfoTiles()
	{
		// The tile list is built lazily on first read and then kept, so the initial selection in
		// createInfoTileList is set only once per view instance.
		if (m_infoTiles == null)
		{
			createInfoTileList();
		}
		return m_infoTiles;
	}
	
	
	private  void createInfoTileList()
	{
		// Create the tile list items
		List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();

		// Labels come from the client locale; each tile's second argument is its type, which
		// serves as the row key and is matched in updateCurrentTile.
		ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());

			// Create Info Tile
		InfoTile tile;
	
		// Summary Info Tile
		tile = new InfoTile(bundle.getString("SUMMARY"), "SUMMARY");
		infoTileItemList.add(tile);
		// The summary tile, at row index 0, starts selected; monitoring is index 1 and most
		// requested is index 2.
		m_selectedTile = tile;
		m_selectedTileIndex = 0;
		
		
		tile = new InfoTile(bundle.getString("MONITORING"), "MONITORING");
		infoTileItemList.add(tile);

		tile = new InfoTile(bundle.getString("MOST_REQUESTED"), "MOST_REQUESTED");
		infoTileItemList.add(tile);
		
		m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
	}
	
	public int getSelectedTileIndex()
	{
		return m_selectedTileIndex;
	}
	
	private void updateCurrentTile()
	{
		if (m_selectedTile!=null)
		{
			String tileType = m_selectedTile.getType();
			// Only the summary and monitoring tiles trigger a model populate; the most-requested
			// tile loads nothing here, and its chart data comes through
			// getMostRequestBarDataModel.
			if (TILE_SUMMARY.equals(tileType))
			{
				m_model.populateSummaryPageData();
			}
			else  if (TILE_MONITORING.equals(tileType))
			{
				m_model.populateMonitoringPageData();
			}
		}
		else
		{
			m_model.populateSummaryPageData();
		}
	}
	
	public void infoTileSelect(ClientEvent clientEvent) {
		if ("tileSelected".equals(clientEvent.getType())) {
			// The client sends the row index as a Number under "index". m_infoTiles must already
			// be built by getInfoTiles, and the index picks the tile by position, e.g. 1 selects
			// monitoring.
			int index = ((Number) clientEvent.getParameters().get("index")).intValue();
			m_selectedTileIndex = index;
			m_selectedTile = (InfoTile) m_infoTiles.getRowData(index);
			
			updateCurrentTile();
		}
	}
	
	public InfoTile getSelectedInfoTile()
	{
		return m_selectedTile;
	}
	
	/**
	 * getMonitoringTileValues
	 */
		public List<Object[]> getMonitoringTileValues() {
		
		// Returns two rows, each {formatted value, label}, for request processing time and
		// requests per minute; a null metric shows the UNAVAILABLE text instead.
		List<Object[]> values = new ArrayList<Object[]>();

		ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());
		// Processing time is rounded to a whole number, e.g. 12.6 becomes "13"; digit symbols
		// follow the JVM default locale, while labels follow the client locale.
		DecimalFormat df = new DecimalFormat("#0",new DecimalFormatSymbols(Locale.getDefault()));
		Double value = m_model.getReqProcTime();
		String str = bundle.getString("UNAVAILABLE");
		if(null != value)
			str = df.format(value);
		
		String[] req_proc_time = {str, bundle.getString("REQ_PROC_TIME")};
		 // Requests per minute keep two decimals, e.g. 3.14159 becomes "3.14".
		 df = new DecimalFormat("#0.00",new DecimalFormatSymbols(Locale.getDefault()));
		 value = m_model.getReqsPerMinute();
		str = bundle.getString("UNAVAILABLE");
		if(null != value)
			str = df.format(value);
		String[] req_per_min = {str, bundle.getString("REQ_PER_MIN")};
		values.add(req_proc_time);
		values.add(req_per_min);
		return values;
		
	}
	
	public DeploymentSharedDataBean getDeploymentSharedData() {
		return m_deploymentSharedData;
	}
	
	public CollectionModel getMostRequestBarDataModel() {
		List<oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet> servlets = new ArrayList<MostRequestedRegionInfoServlet>();
		
		// When the shared bean reports updated servlets, the cached list is ranked and cut to
		// three. Otherwise the list is fetched for the model's target, converted, cached in the
		// bean and charted in fetched order.
		if (m_deploymentSharedData.isServletsUpdated())
		{
			servlets = m_deploymentSharedData.getMostRequestedServlets();
			return getTopThreeServlets(servlets);
		}
		
		List<MostRequestedServletInfo> ser = m_model.fetchMostRequestedServletsData(m_model.getTargetName());
		servlets = getServlets(ser);
		m_deploymentSharedData.setMostRequestedServlets(servlets);
	
		return getTopThreeServletsSimple(servlets);
	}
	/**
	 * Copies the name, requests per minute and requests processed of each MostRequestedServletInfo
	 * into a new MostRequestedRegionInfoServlet, keeping input order.
	 */
	public List<oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet> getServlets(List<MostRequestedServletInfo> ser) {
		List<oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet> servlets = new ArrayList<oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet>();
		for (MostRequestedServletInfo servlet : ser) {
			oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet info = new oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet();
			info.setName(servlet.getName());
			info.setRequestsPerMinute(servlet.getRequestsPerMinute());
			info.setRequestsProcessed(servlet.getRequestsProcessed());
			servlets .add(info );
		}
		return servlets;
	}
	/**
	 * One chart row, as a map with a "label" key (servlet name) and a "value" key (requests
	 * processed).
	 */
	private static class ChartDataItem extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;

		public ChartDataItem(String label, Number value) {
			put("label", label);
			put("value", value);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static CollectionModel getTopThreeServletsSimple(List<MostRequestedRegionInfoServlet> servletsList)
	{
		List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();

		// Stops at the first servlet without processed requests
		for(oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet servlet: servletsList)
		{
			// Adds servlets in list order with no count limit and stops at the first one whose
			// processed count is null or not positive; e.g. counts 5, 0, 12 yield a single row for
			// 5.
			if(servlet.getRequestsProcessed()==null || servlet.getRequestsProcessed().intValue() <= 0)
				break;
			dataItems.add(new ChartDataItem(servlet.getName(), servlet.getRequestsProcessed()));
		}
		return ModelUtils.toCollectionModel(dataItems);
	}
	
	@SuppressWarnings("serial")
	public static CollectionModel getTopThreeServlets(List<MostRequestedRegionInfoServlet> servletsList)
	{
		List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();

		// Sorts the passed list in place by requests processed, highest first, which reorders the
		// caller's list.
		Collections.sort(servletsList, new Comparator<MostRequestedRegionInfoServlet>() {
			@Override
			public int compare(MostRequestedRegionInfoServlet o1, MostRequestedRegionInfoServlet o2) {
				return o2.getRequestsProcessed().compareTo(o1.getRequestsProcessed());
			}
		});

		int count = 0;
		for(MostRequestedRegionInfoServlet servlet: servletsList)
		{
			if(servlet.getRequestsProcessed()==null || servlet.getRequestsProcessed().intValue() <= 0)
				break;
			dataItems.add(new ChartDataItem(servlet.getName(), servlet.getRequestsProcessed()));
			// Keeps at most three rows and stops earlier at a null or non-positive count; e.g.
			// counts 5, 0, 12, 7, 3 sort to 12, 7, 5, 3, 0 and yield rows for 12, 7 and 5.
			if(++count>=3)
				break;
		}
		return ModelUtils.toCollectionModel(dataItems);
	}

	
	/**
	 * Returns a neutral object (null) to prevent the view container
	 * from recreating a component instance.
	 * 
	 * @return Returns binding to be used for chart panel
	 */
	public UIChartPanel getChartPanelBinding() {
		return null;
	}

	/**
	 * Setter for UIChartPanel
	 */
	public void setChartPanelBinding(UIChartPanel chartPanel) {

	}
	
	
}
