package oracle.sysman.as.coherence.ui.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.coherence.model.service.CoherenceServiceModelBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.as.coherence.ui.common.MetricSelectItem;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View bean for the service home page. It builds the key indicator chart list, the top-N bar graph
 * and the metric select list, and keeps the user's chosen metric as per-region properties.
 */
public class CoherenceServiceView extends CoherenceTableViewBean {
	
	public static final String BEAN_NAME = "viewScope.emas_coherence_serviceViewBean";

	private static final LoggerWrapper m_log = new LoggerWrapper(CoherenceServiceView.class);
	private ArrayList<HashMap<String, List<MetricId>>> m_correlatedChartList;
	//Title for the Key Indicators Chart Group Box
	private String corrChartTitle = "";
	private CoherenceServiceModelBean model;
	private String targetName;
	private String targetType;
	private Map <String,String> preferredMetricMap = null;
	//Below instance variables are added for serviceViewTopN Chart
	private LinkedHashMap <String,MetricSelectItem> metricMap = null;
	private ArrayList<SelectItem> metricList = null;
	private String inputVal = "";
	private List uiGraph;
	
	/**
	 * The four preference keys below are always prefixed with the region id, so each region keeps
	 * its own selection.
	 */
	private final static String SERVICE_SELECTED_METRIC="selMetricInServiceHome";
	private final static String SERVICE_SELECTED_SORT_ORDER="selSortOrderInServiceHome";
	private final static String SERVICE_SELECTED_DISPLAY_METRIC="selDisplayMetricInServiceHome";
	private final static String SERVICE_SELECTED_TGT_TYPE="selTgtTypeInServiceHome";
	
	/**
	 * Resolves the model from pageFlowScope on every call and caches it in the field.
	 * getCorrelatedChartList reads its model from viewScope instead.
	 */
	private CoherenceServiceModelBean getModel() {
		model = (CoherenceServiceModelBean) AdfUtil
				.resolveVariable("pageFlowScope.emas_coherence_serviceModelBean");
		return model;
	}
	

	/**
	 * returns map of preferred values that are set in Service home page
	 * @param regionId
	 * @return Map
	 */
	public Map getPreferredMetricValues(String regionId) {
		// A new map is built on every call, so the map returned earlier by getPreferredMetricMap
		// is replaced rather than updated.
		preferredMetricMap = new HashMap<String, String>();
		String tgtType = getProperty(regionId+SERVICE_SELECTED_TGT_TYPE); 
		CoherenceServiceModelBean model = getModel();
		boolean isManagedCluster = model.isManagedCluster();
		// A saved partition selection is not valid on an unmanaged cluster, because the select
		// list offers partition metrics only for managed clusters. The fallback is also written
		// back, so later reads agree with it.
		if(!isManagedCluster && "oracle_coherence_cache_partition".equals(tgtType)){
			//Fall back to the default node metric, partitions exist only for managed clusters
			String displayMetricName = CoherenceUtil.getResourceString("CPUPercentage", "oracle_coherence_node","oracle_coherence_node");
			tgtType = "oracle_coherence_node";
			setProperty(regionId+SERVICE_SELECTED_TGT_TYPE,tgtType);
			setProperty(regionId+SERVICE_SELECTED_METRIC,"CPUPercentage");
			setProperty(regionId+SERVICE_SELECTED_SORT_ORDER,"desc");
			setProperty(regionId+SERVICE_SELECTED_DISPLAY_METRIC,displayMetricName);
		}
		// These values are read back from the properties after any fallback, so the returned map
		// always reflects the stored state.
		preferredMetricMap.put("SEL_METRIC",getProperty(regionId+SERVICE_SELECTED_METRIC));
		preferredMetricMap.put("SEL_TGT_TYPE",getProperty(regionId+SERVICE_SELECTED_TGT_TYPE));
		preferredMetricMap.put("SEL_SORT_ORDER",getProperty(regionId+SERVICE_SELECTED_SORT_ORDER));
		preferredMetricMap.put("SEL_DISPLAY_METRIC",getProperty(regionId+SERVICE_SELECTED_DISPLAY_METRIC));
		return preferredMetricMap;
	}
	/**
	 * Get the correlated chart list for Service Home page
	 * @return correlated chart list
	 */
	public ArrayList<HashMap<String, List<MetricId>>> getCorrelatedChartList() {
		// This model comes from viewScope, not from the pageFlowScope bean that getModel uses.
		CoherenceServiceModelBean model = (CoherenceServiceModelBean) AdfUtil
				.resolveVariable("viewScope.emas_coherence_serviceModelBean");
		m_correlatedChartList = new ArrayList<HashMap<String, List<MetricId>>>();
		corrChartTitle = CoherenceUtil.getResourceString("KEY_INDICATORS");
		String domainPartition = model.getDomainPartition();
		String[] keyInfo = null;
		String reportMetricGroup = null;
		String perfMetricGroup = null;
		
		// A blank or whitespace-only partition counts as no partition. A non-blank partition adds
		// it as a second key and switches to the partition metric groups.
		if(domainPartition!=null && domainPartition.trim().length()>0) {
			keyInfo = new String[] { model.getServiceName(),domainPartition };
			reportMetricGroup = "COH_ServiceReportAggPartition";
			perfMetricGroup = "COH_ServicePerfAggPartition";
		}
		 else {
		 keyInfo = new String[] { model.getServiceName() };
		 reportMetricGroup = "COH_ServiceReportAgg";
		 perfMetricGroup = "COH_ServicePerfAgg";
		}
		// Chart order is fixed: the task backlog chart first, then the endangered partitions
		// chart.
		updateCorrelatedListWithMetric(m_correlatedChartList,
				model.getTargetName(), model.getTargetType(),
				reportMetricGroup, "TaskBacklog",keyInfo);
		updateCorrelatedListWithMetric(m_correlatedChartList,
				model.getTargetName(), model.getTargetType(),
				perfMetricGroup, "PartitionsEndangered",keyInfo);
		
		return m_correlatedChartList;
	}
	
	/**
	 * @param uiGraph the uiGraph to set
	 */
	
	public void setUiGraph(List uiGraph) {
		this.uiGraph = uiGraph;
	}

	
	/**
	 * Update the UI graph
	 * 
	 * @return bar graph data used in the chart
	 */
	public List getUiGraph() {
		//Get model bean
		CoherenceServiceModelBean model = getModel();
		//Fetch perfData map
		Map perfDataMap = model.getPerfDataMap();
		//Get regionId to store values to profile.
		String regionId = model.getRegionId();
		
		//Look for a property(selDisplayMetricInServiceHome), if doesn't exist display default metric
		String defaultSelMetric = getProperty(regionId+SERVICE_SELECTED_DISPLAY_METRIC);
		// An empty preference falls back to the localized CPU display name, the same default that
		// getInputValue uses.
		if(defaultSelMetric == null || defaultSelMetric.trim().length()==0)
		defaultSelMetric = CoherenceUtil.getResourceString("CPUPercentage", "oracle_coherence_node","oracle_coherence_node");
		//Get the parameters from the default selected metric
		String[] selMetricStringArr = defaultSelMetric.split("-");
		// The display string must contain a '-'; the text after the first '-' is used as the
		// metric name. A string without '-' throws ArrayIndexOutOfBoundsException here.
		String metricName = selMetricStringArr[1].trim();
		//Get the selected metric name and prepare the barGraph data
		uiGraph = prepareBarGraphData(perfDataMap, metricName);
		return uiGraph;
	}
	
	/**
	 * Fetch the metric names displayed in Metric Select List Box
	 * 
	 * @return list of metric names
	 */
	public ArrayList<SelectItem> getMetricList() {
		//If metricMap is not initialized - initialize it
		if (metricMap == null)
			constructMetricSelectItems();
		//Build SelectItem list from metricMap
		if (metricList== null) {
			// Built once and cached. If the cluster type changes later, this list keeps the
			// entries it was first built with.
			metricList= new ArrayList<SelectItem>();
			// Keys are localized display names in insertion order (LinkedHashMap), so the list
			// order matches constructMetricSelectItems.
			Iterator<String> itr = metricMap.keySet().iterator();
			while (itr.hasNext())
				metricList.add(new SelectItem(itr.next()));
		}
		return metricList;
	}
	
	//Construct the metricMap with Display Name to MetricSelectItem Mapping
	private LinkedHashMap < String, MetricSelectItem > constructMetricSelectItems() {
		CoherenceServiceModelBean model = getModel();
		boolean isManagedCluster = model.isManagedCluster();
		// Keys are localized display names and must be distinct. Two entries that resolve to the
		// same text would overwrite each other.
		metricMap = new LinkedHashMap<String, MetricSelectItem>();
		metricMap.put(CoherenceUtil.getResourceString("CPUPercentage","oracle_coherence_node","oracle_coherence_node"), new MetricSelectItem("oracle_coherence_node","CPUPercentage","desc"));
		metricMap.put(CoherenceUtil.getResourceString("SendSuccessRate","oracle_coherence_node","oracle_coherence_node"), new MetricSelectItem("oracle_coherence_node"
				,"SendSuccessRate","desc"));
		metricMap.put(CoherenceUtil.getResourceString("ReceiveSuccessRate","oracle_coherence_node","oracle_coherence_node"), new MetricSelectItem("oracle_coherence_node"
				,"ReceiveSuccessRate","desc"));
		metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta","oracle_coherence_cache","oracle_coherence_cache"), new MetricSelectItem("oracle_coherence_cache"
				,"TotalGetsDelta","desc"));
		metricMap.put(CoherenceUtil.getResourceString("CacheMissesDelta","oracle_coherence_cache","oracle_coherence_cache"), new MetricSelectItem("oracle_coherence_cache"
				,"CacheMissesDelta","asc"));
		metricMap.put(CoherenceUtil.getResourceString("HitGetsRatio","oracle_coherence_cache","oracle_coherence_cache"), new MetricSelectItem("oracle_coherence_cache"
				,"DeltaHitGetsRatio","desc"));
		
		// add PartitionMap of this Service only for the Managed Clusters
		if (isManagedCluster) {
			// The partition entries reuse the cache metric names. Only the target type differs,
			// along with the label, which is resolved against the partition type.
			metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta","oracle_coherence_cache_partition","oracle_coherence_cache_partition"), new MetricSelectItem("oracle_coherence_cache_partition"
					,"TotalGetsDelta","desc"));
			metricMap.put(CoherenceUtil.getResourceString("CacheMissesDelta","oracle_coherence_cache_partition","oracle_coherence_cache_partition"), new MetricSelectItem("oracle_coherence_cache_partition"
					,"CacheMissesDelta","asc"));
			metricMap.put(CoherenceUtil.getResourceString("HitGetsRatio","oracle_coherence_cache_partition","oracle_coherence_cache_partition"), new MetricSelectItem("oracle_coherence_cache_partition"
					,"DeltaHitGetsRatio","desc"));
								
		}
		return metricMap;
	}
	
	public String getInputValue() {
		String regionId = getModel().getRegionId();
		// Always re-reads the stored preference, so a value set through setInputValue is
		// overwritten on the next get.
		inputVal = getProperty(regionId+SERVICE_SELECTED_DISPLAY_METRIC);
		if(inputVal == null || inputVal.trim().length()==0)
		inputVal = CoherenceUtil.getResourceString("CPUPercentage", "oracle_coherence_node","oracle_coherence_node");
		return inputVal;
	}

	public void setInputValue(String value) {		
		inputVal = value;
	}
	
	private void logMsg(String message) {
		m_log.debug(message);
	}
	
	//Listener for the value changed for metric selectList
	public void metricValueChanged(ValueChangeEvent event) {
		Object newMetric = event.getNewValue();
		logMsg("CohServiceView::Value Changed event for Metric - "+ newMetric);
		// Relies on metricMap already being built by getMetricList. If it is not, or the value is
		// not a key, msi is null and the call fails below.
		MetricSelectItem msi = metricMap.get(newMetric.toString());
		//Extract the metric display name from the selected metric
		String[] selMetricStringArr = newMetric.toString().split("-");
		// Takes the text after the first '-'. This part goes to the model as the display name,
		// while the full string is what gets persisted.
		String displayMetricName = selMetricStringArr[1].trim();
		String metricName = msi.getMetricName();
		String target = msi.getTargetType();
		CoherenceServiceModelBean model = getModel();
		//Set the parameters in the model so that it can be fetched as part of parameters in view
		model.setReqTgtType(target);
		model.setDisplayMetricName(displayMetricName);
		model.setMetricName(metricName);
		model.setSortOrder(msi.getSortOrder());
		// The model fields must all be set before collecting the top metrics, because collection
		// reads them.
		model.collectTopMetricsForTarget();
		//Store the selected metric preferences so that it can be persisted
		String regionId = model.getRegionId();
		setProperty(regionId+SERVICE_SELECTED_TGT_TYPE, target);
		setProperty(regionId+SERVICE_SELECTED_METRIC, metricName);
		setProperty(regionId+SERVICE_SELECTED_SORT_ORDER, msi.getSortOrder());
		// The full select-item text is stored, which lets getInputValue and getUiGraph find and
		// split it again.
		setProperty(regionId+SERVICE_SELECTED_DISPLAY_METRIC, newMetric.toString());
	}
	
	public void setCorrelatedChartList(ArrayList<HashMap<String, List<MetricId>>> m_correlatedChartList) {
		this.m_correlatedChartList = m_correlatedChartList;
	}
	/**
	 * Returns the cached list without rebuilding it, unlike getCorrelatedChartList.
	 */
	public ArrayList<HashMap<String, List<MetricId>>> getCorrelatedChartList1() {
		return m_correlatedChartList;
	}
	public void setCorrChartTitle(String corrChartTitle) {
		this.corrChartTitle = corrChartTitle;
	}
	public String getCorrChartTitle() {
		return corrChartTitle;
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	@Override
	public String getTargetName() {
		return targetName;
	}
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	@Override
	public String getTargetType() {
		return targetType;
	}
	public void setPreferredMetricMap(Map<String, String> preferredMetricMap) {
		this.preferredMetricMap = preferredMetricMap;
	}
	public Map<String, String> getPreferredMetricMap() {
		return preferredMetricMap;
	}	
	
		
}
