/*
 * Backs a WebLogic cluster application home page. On post-construction it resolves the view-scoped
 * model, wraps its deployments in a table model sorted by full name, points the shared chart
 * toolbar at the model's target, and loads data for the current tile. Info tiles are built lazily
 * on the first getInfoTiles call, with the summary tile selected. A tileSelected client event then
 * changes the selection and asks the model to populate that tile's data. Most-requested servlet
 * chart rows go through a DeploymentSharedDataBean, which may already hold a servlet list to reuse
 * instead of querying the model.
 */
package oracle.sysman.as.weblogic.view;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.as.weblogic.uimodel.MostRequestedServletInfo;
import oracle.sysman.as.weblogic.uimodel.WebLogicClusterAppHomeModel;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.corrChart.toolbar.SimpleCorrChartToolbarModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.view.as.WLFarmHomeView;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class WebLogicClusterAppHomeView implements RefreshListener {
	private static final String TILE_MONITORING = "MONITORING";
	private static final String TILE_SUMMARY = "SUMMARY";
	private static final String TILE_DEPLOYMENTS = "DEPLOYMENTS";

	// Resource bundle for cluster home resources
	public static final String WEBLOGIC_BUNDLE = "oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg";

	// List of info tiles
	private CollectionModel m_infoTiles;

	// Currently selected info tile
	private InfoTile             m_selectedTile;
	/**
	 * Row index into m_infoTiles of the selected tile. It stays 0 until createInfoTileList sets it
	 * or a tileSelected event changes it.
	 */
	private int                  m_selectedTileIndex;
	/**
	 * Replaced by a new instance on every initializeData call, so a bean passed to the setter
	 * before post-construction or before reset is discarded.
	 */
	private DeploymentSharedDataBean m_deploymentSharedData;
    private ResourceBundle       m_bundle = 
        ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());
    
	/**
	 * Null until initializeData runs. It is rebuilt on every call and starts sorted ascending by
	 * deploymentFullName.
	 */
	private SortableModel m_deploymentsTableSortableModel;
	
	public void setDeploymentSharedData(DeploymentSharedDataBean m_deploymentSharedData) {
		this.m_deploymentSharedData = m_deploymentSharedData;
	}

	public CollectionModel getDeployments() {
		return m_deploymentsTableSortableModel;
	}
    
    // deployments status pie
    private List<Color> m_deploymentStatusPieColors;

    public List<Color> getDeploymentStatusPieColors() {
        return m_deploymentStatusPieColors;
    }
	/** Logger for this class */
	private static Logger s_log = Logger.getLogger(WebLogicClusterAppHomeView.class);

	private WebLogicClusterAppHomeModel m_model;

	/**
	 * Reloads the model data and then the view data.
	 */
    public void reset() {
    	// Resolves the same view-scoped model that initializeData uses, so the model's data is
    	// reloaded before this view rebuilds its table from it.
    	WebLogicClusterAppHomeModel model = (WebLogicClusterAppHomeModel)EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_WebLogicClusterAppHomeModel");

    	model.initializeData();

    	initializeData();
    }
    
    @PostConstruct
	public void initializeData() {
		// Resolved again on every call, so after reset the view reads the model that was just
		// reinitialized.
		m_model = (WebLogicClusterAppHomeModel) EMObjectUtil
        .getEMObject("viewScope.as_weblogic_uimodel_WebLogicClusterAppHomeModel");

		m_deploymentSharedData = new DeploymentSharedDataBean();
		
		List<DeploymentsInfo> deployments = m_model.getDeployments();
        m_deploymentsTableSortableModel = new SortableModel(deployments);

        m_deploymentsTableSortableModel.setSortCriteria(Collections.singletonList(
                new SortCriterion("deploymentFullName", true)));

        // Gives the view-scoped chart toolbar the same target name and type as the model, so its
        // charts show this cluster application.
        SimpleCorrChartToolbarModel toolbar = (SimpleCorrChartToolbarModel)AdfUtil.resolveVariable("viewScope.as_weblogic_SimpleChartToolbar");
        toolbar.setTargetName(m_model.getTargetName());
        toolbar.setTargetType(m_model.getTargetType());
        
        
        // At post-construction no tile list exists yet, so m_selectedTile is null and the summary
        // data is loaded. After reset it reloads whichever tile is selected.
        updateCurrentTile();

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
		infoTile = new InfoTile(bundle.getString(TILE_MONITORING), TILE_MONITORING);

		infoTileItemList.add(infoTile);
		
		// Add Deployments tile
		infoTile = new InfoTile(bundle.getString(TILE_DEPLOYMENTS), 
				TILE_DEPLOYMENTS);

		infoTileItemList.add(infoTile);
		
		// Most Requested Servlet Tile
		infoTile = new InfoTile(bundle.getString("MOST_REQUESTED"), 
                "MOST_REQUESTED");

		infoTileItemList.add(infoTile);

		// Rows are keyed by each tile's type property and keep insertion order. Index 0 is
		// SUMMARY, 1 MONITORING, 2 DEPLOYMENTS and 3 MOST_REQUESTED.
		m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
	}

	public int getSelectedTileIndex() {
		return m_selectedTileIndex;

	}

	private void updateCurrentTile() {
		// Only the summary, monitoring and deployments types load model data here. MOST_REQUESTED
		// matches no branch; its chart data is built on demand by getMostRequestBarDataModel.
		if (m_selectedTile != null) {
			String tileType = m_selectedTile.getType();
			if (TILE_SUMMARY.equals(tileType)) {
				m_model.populateSummaryPageData();
			} else if (TILE_MONITORING.equals(tileType)) {
				m_model.populateMonitoringPageData();
			} else if (TILE_DEPLOYMENTS.equals(tileType)) {
				m_model.populateDeploymentTableData();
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
			// The index arrives as a generic Number and is narrowed to int. It is used as a row
			// index into m_infoTiles, which getInfoTiles must already have built.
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
		// Processing time is shown with no decimals; for example, 12.6 formats as 13.
		DecimalFormat df = new DecimalFormat("#0",
				new DecimalFormatSymbols(Locale.getDefault()));
		Double value = m_model.getReqProcTime();
		// The placeholder text is kept when the model has no value for the metric.
		str = bundle.getString("UNAVAILABLE");
		if (null != value) {
			str = df.format(value);
		}
		String[] req_proc_time = new String[] { str,
				bundle.getString("REQ_PROC_TIME") };

		// Requests per minute keep two decimals; for example, 3.14159 formats as 3.14.
		df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale
				.getDefault()));
		value = m_model.getReqsPerMinute();
		str = bundle.getString("UNAVAILABLE");
		if (null != value) {
			str = df.format(value);
		}
		String[] req_per_min = new String[] { str,
				bundle.getString("REQ_PER_MIN") };

		// Each entry is {formatted value, label}, with processing time first and requests per
		// minute second.
		values.add(req_proc_time);
		values.add(req_per_min);

		return values;
	}
	
    public DeploymentSharedDataBean getDeploymentSharedData()
    {
      return m_deploymentSharedData;
    }
    
    public CollectionModel getMostRequestBarDataModel() {
		List<MostRequestedRegionInfoServlet> servlets = new ArrayList<MostRequestedRegionInfoServlet>();
		
		// When the shared bean reports an updated servlet list, that list is charted sorted and
		// cut to three entries, and the model is not queried.
		if(m_deploymentSharedData.isServletsUpdated()) {
			servlets = m_deploymentSharedData.getMostRequestedServlets();
			return getTopThreeServlets(servlets);
		}

		// Otherwise the model is queried for its target. The result is converted, stored in the
		// shared bean, and charted in the order it was fetched.
		List<MostRequestedServletInfo> ser =  m_model.
						fetchMostRequestedServletsData(m_model.getTargetName());

		servlets = getServlets(ser);
		
		m_deploymentSharedData.setMostRequestedServlets (servlets);

		return getTopThreeServletsSimple(servlets);
	}
    
  	/**
  	 * Copies the name, requests per minute and requests processed of each entry into a new list in
  	 * the same order. An empty input yields an empty list.
  	 */
  	public List<MostRequestedRegionInfoServlet> getServlets(
  			List<MostRequestedServletInfo> ser) {
  		List<MostRequestedRegionInfoServlet> servlets = new ArrayList<MostRequestedRegionInfoServlet>();
  		
  		Iterator it = ser.iterator();
  		
  		while(it.hasNext()) {
  			MostRequestedServletInfo servlet= (MostRequestedServletInfo) it.next();
  			MostRequestedRegionInfoServlet info = new MostRequestedRegionInfoServlet();
  			info.setName(servlet.getName());
  			info.setRequestsPerMinute(servlet.getRequestsPerMinute());
  			info.setRequestsProcessed(servlet.getRequestsProcessed());
  			servlets.add(info);
  		}
  		
  	    return servlets;
  	}
  	
  	// Chart items in list order, stopping at the first servlet without processed requests
  	public static CollectionModel getTopThreeServletsSimple(
  			List<MostRequestedRegionInfoServlet> servletsList) {
  		// For example, processed counts 4, 0, 8 yield only the 4, because the 0 stops the loop.
  		// There is no limit on the number of items.
  		List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();
  		Iterator it = servletsList.iterator();
  		while(it.hasNext()) {
  			MostRequestedRegionInfoServlet servlet = (MostRequestedRegionInfoServlet) it.next();
  			if (servlet.getRequestsProcessed() == null
  					|| servlet.getRequestsProcessed().intValue() <= 0) {
  				break;
  			}
  			dataItems.add(new ChartDataItem(servlet.getName(), servlet
  					.getRequestsProcessed()));
  		}
  		return ModelUtils.toCollectionModel(dataItems);
  	}

  	/**
  	 * Sorts the given list in place, so the caller's list (here the shared bean's) is left in
  	 * descending order of requests processed.
  	 */
  	public static CollectionModel getTopThreeServlets(
  			List<MostRequestedRegionInfoServlet> servletsList) {
  		List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();
  		
  		// sort the list in descending order
  		Collections.sort(servletsList,
  				new  Comparator<MostRequestedRegionInfoServlet>() {
  			public int compare(MostRequestedRegionInfoServlet o1,
  					MostRequestedRegionInfoServlet o2) {
  				// The operands are swapped relative to natural order, which gives descending
  				// order.
  				return o2.getRequestsProcessed().compareTo(o1.getRequestsProcessed());
  			}

  		});

  		int count =0;
  		Iterator it = servletsList.iterator();
  		while(it.hasNext()) {
  			MostRequestedRegionInfoServlet servlet = (MostRequestedRegionInfoServlet) it.next();
  			// For example, counts 5, 9, 7, 2 sort to 9, 7, 5, 2 and yield the 9, 7 and 5. A null
  			// or zero count ends the list sooner.
  			if (servlet.getRequestsProcessed() == null
  					|| servlet.getRequestsProcessed().intValue() <= 0) {
  				break;
  			}
  			dataItems.add(new ChartDataItem(servlet.getName(),
  					servlet.getRequestsProcessed()));
  			if (++count >= 3) // Limit to 3 servlets
  				break;
  		}
  		return ModelUtils.toCollectionModel(dataItems);
  	}
  	
  	/**
  	 * Turns the model's color list into the graph series map through the farm home view's static
  	 * helper.
  	 */
  	public Map<Integer, Series> getDeploymentStatusPieSeriesList() {
        List<Color> colorList = m_model.getDeploymentStatusPieColors();

        return WLFarmHomeView.getSeriesMap(colorList);
    }
  	
  	/**
  	 * Each chart row is a map whose label and value keys hold the servlet name and its
  	 * requests-processed count.
  	 */
  	private static class ChartDataItem extends HashMap<String, Object>{
  		
  		private static final long serialVersionUID = 1L;

  		public ChartDataItem(String label, Number value) {
  			put("label",label);
      		put("value",value);
        }
  	}
  	
  	public UIChartPanel getChartPanelBinding() {
  		return null;
  	}
  	public void setChartPanelBinding(UIChartPanel chartPanel) {
  	}
    
    
}
