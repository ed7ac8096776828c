/*
 * Backs a partition-cache page. It builds metric id lists for two correlation chart regions, keeps
 * the disclosed tab in step between a bound tabbed panel and a model bean, and feeds a bar graph
 * of one chosen metric. A metric label picked from the drop-down built by getMetricList reaches
 * metricValueChanged, which pushes the metric name, display name and sort order into the
 * PartitionCacheModel, asks it to collect data, and saves the choice under region-prefixed
 * property keys. getUiGraph and getInputVal read that saved label back and fall back to the
 * TotalGetsDelta label when nothing is stored. The chart getters call getKeyValuesForCharts first
 * so the target fields are filled before any MetricId is built.
 */
package oracle.sysman.as.coherence.ui.partition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.as.coherence.model.partition.PartitionCacheModel;
import oracle.sysman.as.coherence.model.partition.PartitionTabModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceBaseViewBean;
import oracle.sysman.as.coherence.ui.common.MetricSelectItem;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Coherence partition cache page.
 */
public class PartitionCacheView extends CoherenceBaseViewBean {
	  //Bean name
	  public static final String BEAN_NAME = "viewScope.as_coherence_partCacheViewBean";	
	  
	  private static final LoggerWrapper m_log = new LoggerWrapper(PartitionCacheView.class);
	  /**
	   * Filled lazily by getKeyValuesForCharts from the tab model; once both fields are non-null
	   * they are not read again.
	   */
	  private String targetName = null;
	  private String targetType = null;
	  /**
	   * Replaced with a fresh list on every getCorrChartList call, so it holds only the latest
	   * result.
	   */
	  private List<HashMap<String, List<MetricId>>> correlationChartList =  null;	  
	  /**
	   * Id of the tab that onPageLoad discloses; "sdi1" is used until tabSelected or the setter
	   * changes it.
	   */
	  private String selectedTabId = "sdi1";	  
	  /**
	   * Component binding; while it is null, onPageLoad leaves the tabs as they are.
	   */
	  private RichPanelTabbed myTabbedPanel = null;
	  private PartitionCacheModel model = null;
	  
	  /**
	   * Set only as a side effect of getCorrelationChartList1 and getCorrelationChartList2, so it
	   * stays null until the matching chart getter has run.
	   */
	  private String corrChartTitle1 = null;
	  private String corrChartTitle2 = null;
	  private List uiGraph = null;
	  private String inputVal = "";
	  
      /**
       * Built once from the keys of metricMap; each SelectItem carries only a label, so the value
       * the drop-down posts is that label.
       */
      private ArrayList<SelectItem> metricList  = null;
	  /**
	   * Keyed by localized label, which lets metricValueChanged find the MetricSelectItem from the
	   * posted value; insertion order fixes the drop-down order.
	   */
	  private LinkedHashMap<String, MetricSelectItem> metricMap  = null;
  	  
	  //Property Keys
	  private static final String PART_CACHE_SELECTED_METRIC           = "selMetricInPartCacheHome";
	  private static final String PART_CACHE_SELECTED_SORT_ORDER       = "selSortOrderInPartCacheHome"; 
	  private static final String PART_CACHE_SELECTED_DISPLAY_METRIC   = "selDisplayMetricInPartCacheHome";

	  /**
	   * Constructor.
	   */
	  public PartitionCacheView() {
		  super();
	  }

	  public PartitionCacheModel getModel() {
		  // Resolved again on each call and cached in the field, so a replaced page-flow bean is
		  // picked up.
		  this.model = (PartitionCacheModel)AdfUtil.resolveVariable("pageFlowScope.as_coherence_partCacheModelBean");
		  return this.model;
	  }
	 
	  /**
	   * Any value in the returned map is whatever the property store returns for that key, which
	   * may be null when nothing was saved.
	   */
	  public Map<String, String> getPreferredMetricValues(String regionId) {
			Map<String, String> preferredMetricMap = new HashMap<String, String>();
			preferredMetricMap.put("SEL_METRIC", getProperty(regionId + PART_CACHE_SELECTED_METRIC));
			preferredMetricMap.put("SEL_SORT_ORDER", getProperty(regionId + PART_CACHE_SELECTED_SORT_ORDER));
			preferredMetricMap.put("SEL_DISPLAY_METRIC", getProperty(regionId + PART_CACHE_SELECTED_DISPLAY_METRIC));
			return preferredMetricMap;
		}

	  
		/**
		 * Wraps element 0 and element 1 of metricsList, each in its own map under the key
		 * "series", and returns them in that order. The list needs at least two elements, and any
		 * elements after index 1 are ignored.
		 */
		public List<HashMap<String, List<MetricId>>> getCorrChartList(List<List<MetricId>> metricsList) {
				m_log.debug("PartitionCacheView:: IN getCorrelationChartList");
				correlationChartList = new ArrayList<HashMap<String, List<MetricId>>>();
				HashMap<String, List<MetricId>> chartMap =  null;
				List<MetricId> metrics = null;
				          
				try {
					chartMap = new HashMap<String, List<MetricId>>();		
					chartMap.put("series", metricsList.get(0));
					correlationChartList.add(chartMap);		
				} catch (EMSystemException ex) {
					m_log.error("PartitionCacheView::getCorrelationChartList Error", ex);
				}
				try{
				    chartMap = new HashMap<String, List<MetricId>>();		
				    chartMap.put("series", metricsList.get(1));		
					correlationChartList.add(chartMap);				
			    } catch(EMSystemException ex) {
					m_log.error("PartitionCacheView::getCorrelationChartList Error", ex);
			    }
				m_log.debug("PartitionCacheView::getCorrelationChartList = " + correlationChartList.size());
				return correlationChartList;
		}
		
      /**
       * Returns {cache, service, tier} for use as MetricId key values. The cache and service names
       * are the CacheName and ServiceName properties that the view-scoped tab model reports for
       * targetName.
       */
      private String[] getKeyValuesForCharts(String tier) {
		    PartitionTabModel model = (PartitionTabModel)AdfUtil.resolveVariable("viewScope.as_coh_part_tabmodel");  
		    String cache = null;
		    String service = null;
		  	// Runs only when a target field is still null, so later calls reuse the first values
		  	// read.
		  	if (targetName == null || targetType == null) {
			targetType = model.getTargetType();
			targetName = model.getTargetName();
		    }
		    
		    //Get the cache and service names.
			String[] cacheProps = new String[] {"CacheName", "ServiceName"};
			Map<String, String> cachePropsMap = model.getPartitionCacheTargetProperties(cacheProps, targetName);
			cache = cachePropsMap.get("CacheName");
			service = cachePropsMap.get("ServiceName");
			// The order cache, service, tier is the key order handed to the MetricId constructor
			// by getCorrelationChartList2.
			String[] keyValues = {cache, service, tier};
		return keyValues;		
      }

	  /**
	   * This method calls getKeyValuesForCharts first so that targetType and targetName are
	   * filled even when getCorrelationChartList2 has not run yet.
	   */
	  public List<HashMap<String, List<MetricId>>> getCorrelationChartList1() {
		String tier = "back";
		// Called for its side effect of filling targetType and targetName; the returned key values
		// are not needed here.
		getKeyValuesForCharts(tier);
		corrChartTitle1 = CoherenceUtil.getResourceString("KEY_INDICATORS");
	   
		MetricId metric1, metric2;
		
		//Build the first in-coherence table chart charts
		List<MetricId> metricSet1 = new ArrayList<MetricId>();
		
		// Passed null key values, so this metric is not narrowed to a cache, service and tier.
		metric1 = new MetricId(targetType, targetName, "COH_CACHE_PARTITION_StorageManager", "EvictionCountDelta", null);
		metricSet1.add(metric1);		
		
		List<MetricId> metricSet2 = new ArrayList<MetricId>();
		
		//Total Cache Objects
		metric2 = new MetricId(targetType, targetName, "COH_CACHE_PARTITION_CacheSize", "TotalCacheObjects", null);
		metricSet2.add(metric2);
		
		List<List<MetricId>> metricsList = new ArrayList<List<MetricId>>();
		metricsList.add(metricSet1);
		metricsList.add(metricSet2);
		// Yields two charts: the first charts eviction count delta and the second charts total
		// cache objects.
		return getCorrChartList(metricsList);
		
	  }


      public List<HashMap<String, List<MetricId>>> getCorrelationChartList2() {
		
		String tier = "back";
		// Unlike getCorrelationChartList1, the key values are kept so the usage metrics are
		// narrowed to this cache, service and the back tier.
		String[] keyValues = getKeyValuesForCharts(tier);
		corrChartTitle2 = CoherenceUtil.getResourceString("KEY_INDICATORS");
		
		MetricId metric1, metric2, metric3;
		
		//Build the first in-coherence tex charts
		List<MetricId> metricSet1 = new ArrayList<MetricId>();
		// Both series in the first chart share the same key values, so gets and hits are compared
		// for the same cache.
		metric1 = new MetricId(targetType, targetName, "COH_CACHE_PARTITION_CacheUsage", "TotalGetsDelta", keyValues);
		metric2 = new MetricId(targetType, targetName, "COH_CACHE_PARTITION_CacheUsage", "CacheHitsDelta", keyValues);				
		metricSet1.add(metric1);
		metricSet1.add(metric2);
		
		List<MetricId> metricSet2 = new ArrayList<MetricId>();		
		//Total Cache Units
		metric3 = new MetricId(targetType, targetName, "COH_CACHE_PARTITION_CacheSize", "TotalUnits", null);
		metricSet2.add(metric3);
		
		List<List<MetricId>> metricsList = new ArrayList<List<MetricId>>();
		metricsList.add(metricSet1);
		metricsList.add(metricSet2);		
		return getCorrChartList(metricsList);
		
	  }

	public void setCorrChartTitle1(String corrChartTitle1)
	{
		this.corrChartTitle1 = corrChartTitle1;
	}

	public String getCorrChartTitle1()
	{
		return this.corrChartTitle1;
	}

	public void setCorrChartTitle2(String corrChartTitle2)
	{
		this.corrChartTitle2 = corrChartTitle2;
	}

	public String getCorrChartTitle2()
	{
		return this.corrChartTitle2;
	}
	  
	/**
	 * Acts only on the expand event, so the collapse event of the previously open tab leaves
	 * selectedTabId unchanged. The id is also stored on the model bean resolved from view scope
	 * under as_coh_part_cache_model.
	 */
	public void tabSelected(DisclosureEvent disclosureEvent) {
	  if (disclosureEvent.isExpanded()) {      
        selectedTabId = disclosureEvent.getComponent().getId();
        PartitionCacheModel model = (PartitionCacheModel)AdfUtil.resolveVariable("viewScope.as_coh_part_cache_model");
        model.setSelectedTabId(selectedTabId);
		m_log.debug("CohPartCacheView::Tab changed event - " + selectedTabId);
      }
	}
	  
	public void setSelectedTabId(String selectedTabId)
	{
		this.selectedTabId = selectedTabId;
	}

	public String getSelectedTabId()
	{
		return this.selectedTabId;
	}
	  
	public void setMyTabbedPanel(RichPanelTabbed myTabbedPanel)
	{
		this.myTabbedPanel = myTabbedPanel;
	}

	public RichPanelTabbed getMyTabbedPanel()
	{
		return this.myTabbedPanel;
	}
	  
	/**
	 * On the first render of the page only, not on postbacks, discloses the child tab whose id
	 * equals selectedTabId and closes every other RichShowDetailItem child. Children of other
	 * types are skipped, and if no id matches then every tab ends up closed.
	 */
	public void onPageLoad(PhaseEvent phaseEvent) {
	  
	  PhaseId phaseId = phaseEvent.getPhaseId();
  	  phaseEvent.getPhaseId();
		  
		if (phaseId.equals(PhaseId.RENDER_RESPONSE) && !AdfFacesContext.getCurrentInstance().isPostback()) {
			if (myTabbedPanel != null) {
			  
			  List<UIComponent> childUIComponent =  myTabbedPanel.getChildren();
			  if (childUIComponent != null && childUIComponent.size() > 0) {
				for (int i=0; i < childUIComponent.size(); i++) {
				  if (childUIComponent.get(i) instanceof RichShowDetailItem) {
				    RichShowDetailItem showDetailItem = (RichShowDetailItem)childUIComponent.get(i);    	
	                String id = showDetailItem.getId();
				    if (id.equals(selectedTabId)) { 
					    showDetailItem.setDisclosed(true); 
					} else {
						showDetailItem.setDisclosed(false);
				    }
				    
			      }
	            }
			  } 
		    }
          }
	  }

      public void setUiGraph(List uiGraph) {
	      this.uiGraph = uiGraph;
      }


      /**
       * Rebuilds the graph data on every call from the model's performance data map, using the
       * metric saved for the model's region.
       */
      public List getUiGraph() {
			PartitionCacheModel model = getModel();
		  Map perfDataMap = model.getPerfDataMap(); 
		  
		  String regionId = model.getRegionId();
          String defaultSelMetric = getProperty(regionId + PART_CACHE_SELECTED_DISPLAY_METRIC);      
          String tier = model.getTier();

		  // An empty or blank saved value counts as unset and falls back to the TotalGetsDelta
		  // label.
		  if (defaultSelMetric == null || defaultSelMetric.trim().length() == 0) {		  	  	  
			  defaultSelMetric = CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_node", "oracle_coherence_node");
		  }
		  
		  // The label must contain a hyphen; the part between the first and second hyphen is used,
		  // for example "Node - Total Gets" gives "Total Gets".
		  String selMetricStringArr[] = defaultSelMetric.split("-");
		  String metricName = selMetricStringArr[1].trim();
		  
		  uiGraph = prepareBarGraphData(perfDataMap, metricName);
          return uiGraph;
      }
      
      public void setInputVal(String inputVal)
	{
		this.inputVal = inputVal;
	}

	/**
	 * Re-read from the property store on every call, so a value passed to setInputVal is replaced
	 * at the next get.
	 */
	public String getInputVal()
	{
		String regionId = getModel().getRegionId();
		inputVal = getProperty(regionId + PART_CACHE_SELECTED_DISPLAY_METRIC);
		if (inputVal == null || inputVal.trim().length() == 0) {
			inputVal = CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_node", "oracle_coherence_node");            
		}
		return this.inputVal;
	}
      
      public void setMetricList(ArrayList<SelectItem> metricList)
	{
		this.metricList = metricList;
	}

	/**
	 * The tier is read on each call but only affects the first build: the back tier gets eight
	 * entries and any other tier gets four. After that, both the map and the list are reused.
	 */
	public ArrayList<SelectItem> getMetricList()
	{
		String tier = getModel().getTier();

		if (this.metricMap == null) {
			metricMap = new LinkedHashMap<String, MetricSelectItem>();
			if (tier.equals("back")) {
				// Each entry's display label becomes the map key, so two metrics that resolve to
				// the same label would leave only the last one.
				metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "TotalGetsDelta", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("CacheHitsDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "CacheHitsDelta", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("TotalPutsDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "TotalPutsDelta", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("CacheMissesDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "CacheMissesDelta", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("TaskBacklog", 
						"oracle_coherence_node", "oracle_coherence"), (new MetricSelectItem("oracle_coherence_node", "TaskBacklog", "desc")));			
				metricMap.put(CoherenceUtil.getResourceString("PartitionsEndangered", 
						"oracle_coherence_node", "oracle_coherence"), (new MetricSelectItem("oracle_coherence_node", "PartitionsEndangered", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("ThreadAverageActiveCount", 
						"oracle_coherence_node", "oracle_coherence"), (new MetricSelectItem("oracle_coherence_node", "ThreadAverageActiveCount", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("ThreadIdleCount",
						"oracle_coherence_node", "oracle_coherence"), (new MetricSelectItem("oracle_coherence_node", "ThreadIdleCount", "desc")));
			} else {
				metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "TotalGetsDelta", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("CacheHitsDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "CacheHitsDelta", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("TotalPutsDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "TotalPutsDelta", "desc")));
				metricMap.put(CoherenceUtil.getResourceString("CacheMissesDelta", 
						"oracle_coherence_node", "oracle_coherence_node"), (new MetricSelectItem("oracle_coherence_node", "CacheMissesDelta", "desc")));
			} 
		}
		
		
		// Built only when metricList is still null, so the drop-down keeps the first set of labels
		// for the life of this bean.
		if (metricList == null) {
			metricList = new ArrayList<SelectItem>();
			Iterator<String> itr = metricMap.keySet().iterator();
			while (itr.hasNext()) {
			  metricList.add(new SelectItem(itr.next()));
			}
		}
		return metricList;
	}
      	
	/**
	 * metricMap must already have been built by getMetricList, because the posted value is looked
	 * up as a label key.
	 */
	public void metricValueChanged(ValueChangeEvent event) {		
		Object newMetric = event.getNewValue();
		m_log.debug("PartitionCacheView::Value Changed event for Metric - " + newMetric);

		MetricSelectItem msi = metricMap.get(newMetric.toString());
		// The same hyphen split as in getUiGraph takes the display name from the chosen label.
		String selMetricStringArr[] = newMetric.toString().split("-");
		String displayMetricName = selMetricStringArr[1].trim();
		String metricName = msi.getMetricName();
		String sortOrder = msi.getSortOrder();
		
		PartitionCacheModel model = getModel();
		model.setDisplayMetricName(displayMetricName);
		model.setSortOrder(sortOrder);
		model.setMetricName(metricName);

		// Called after the three setters so that data collection uses the new metric, display name
		// and sort order.
		model.collectTopNodesData();

		String regionId = model.getRegionId();
		
		//Save Selection to the Properties Table
		setProperty(regionId + PART_CACHE_SELECTED_METRIC, metricName);
		setProperty(regionId + PART_CACHE_SELECTED_SORT_ORDER, msi.getSortOrder());				
		// The full label is stored, so getInputVal and getUiGraph can restore both the selection
		// and the graphed metric on a later request.
		setProperty(regionId + PART_CACHE_SELECTED_DISPLAY_METRIC, newMetric.toString());
	}

	public void setMetricMap(LinkedHashMap<String, MetricSelectItem> metricMap)
	{
		this.metricMap = metricMap;
	}

	public LinkedHashMap<String, MetricSelectItem> getMetricMap()
	{
		return this.metricMap;
	}      	
}
