/*
 * View-side backing bean for a Coherence node page that feeds a filterable table of the node's
 * components, a bar graph ranked by one chosen metric, and two key-indicator correlation charts.
 * Rows and graph data come from the node model bean found in page-flow scope. The metric choice is
 * stored through the inherited getProperty/setProperty under keys made of the model's region id
 * plus a fixed suffix. metricValueChanged both pushes a new choice into the model and saves it,
 * while getUiGraph, getInputValue and getPreferredMetricValues read it back. metricValueChanged
 * relies on getMetricList having already built the label-to-metric map.
 */
package oracle.sysman.as.coherence.ui.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.node.CoherenceNodeModelBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.as.coherence.ui.common.MetricSelectItem;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

public class CoherenceNodeView extends CoherenceTableViewBean {
    private String targetName;
    private String targetType;
    /**
     * Rebuilt from scratch on every call to getCorrelationChartList; each entry maps "series" to
     * the metrics drawn in one chart.
     */
    private List<HashMap<String, List<MetricId>>> correlationChartList = null;
    private String corrChartTitle = "";
    public static final String BEAN_NAME = "viewScope.emas_coherence_nodeViewBean";
    /**
     * Rebuilt on every getComponentList call, so a value given to the setter is replaced on the
     * next read.
     */
    private ArrayList<NodeComponentTable> componentList;
    private List uiGraph = null;
    private String inputVal = "";
    private ArrayList<SelectItem> metricList = null;
    /**
     * Built once and kept for the bean's life; it maps each localized dropdown label to its target
     * type, metric and sort order, in insertion order.
     */
    private LinkedHashMap<String, MetricSelectItem> metricsMap = null;
    private static final String CACHE = "Cache";

    private final static LoggerWrapper m_log = new LoggerWrapper(CoherenceNodeView.class);
    /**
     * Created lazily by getNodesTableModel and replaced on every filter query.
     */
    private SelectableTableModel m_nodesTableModel;
    private Map<String, String> preferredMetricMap = null;
    
    /**
     * Each of these four suffixes is appended to the region id to form a property key, so every
     * region keeps its own selection.
     */
    private static final String NODE_SELECTED_TGT_TYPE = "selTgtTypeInNodeHome";
    private static final String NODE_SELECTED_METRIC = "selMetricInNodeHome";
    private static final String NODE_SELECTED_SORT_ORDER = "selSortOrderInNodeHome";
    private static final String NODE_SELECTED_DISPLAY_METRIC = "selDisplayMetricInNodeHome";

    public CoherenceNodeView() {
        super();
    }

    /**
     * initSummary
     * @param tgtName String
     * @param tgtType String
     */
    public void initSummary(String tgtName, String tgtType) {
        this.targetName = tgtName;
        this.targetType = tgtType;
    }

    /**
     * Looked up on every call rather than cached, so each caller sees whatever bean page-flow
     * scope holds at that moment.
     */
    private CoherenceNodeModelBean getModel() {
        CoherenceNodeModelBean model =
            (CoherenceNodeModelBean) AdfUtil.resolveVariable("pageFlowScope.emas_coherence_nodeModelBean");
        return model;
    }
    
    
    /**
     * Reads the stored metric preferences for the region, falling back to the
     * cache eviction metric when partition metrics are not available.
     * @param regionId
     * @return map of the selected target type, metric, sort order and display metric
     */
    public Map getPreferredMetricValues(String regionId) {
        // A new map is built and stored on each call, replacing any map passed to
        // setPreferredMetricMap.
        preferredMetricMap = new HashMap<>();
        String tgtType = getProperty(regionId+NODE_SELECTED_TGT_TYPE);
        
        CoherenceNodeModelBean model = getModel();
        boolean isManagedCluster = model.isManagedCluster();
        // Partition metrics are offered only for managed clusters, so a saved partition choice on
        // any other cluster is overwritten with cache EvictionCount in ascending order before it
        // is read back.
        if(!isManagedCluster && "oracle_coherence_cache_partition".equals(tgtType)) {
            String displayMetricName = CoherenceUtil.getResourceString("EvictionCount", "oracle_coherence_node", "oracle_coherence_cache");
            setProperty(regionId+NODE_SELECTED_TGT_TYPE, "oracle_coherence_cache");            
            setProperty(regionId+NODE_SELECTED_METRIC, "EvictionCount");
            setProperty(regionId+NODE_SELECTED_SORT_ORDER, "asc");
            setProperty(regionId+NODE_SELECTED_DISPLAY_METRIC,  displayMetricName);
        }
        
        // These values are read after the reset above, so the returned map reflects any
        // replacement; a key that was never stored yields whatever getProperty returns for it.
        preferredMetricMap.put("SEL_TGT_TYPE",getProperty(regionId+ NODE_SELECTED_TGT_TYPE));        
        preferredMetricMap.put("SEL_METRIC",getProperty(regionId+ NODE_SELECTED_METRIC));
        preferredMetricMap.put("SEL_SORT_ORDER",getProperty(regionId+ NODE_SELECTED_SORT_ORDER));
        preferredMetricMap.put("SEL_DISPLAY_METRIC", getProperty(regionId+ NODE_SELECTED_DISPLAY_METRIC));
        return preferredMetricMap;
    }

    public void setComponentList(ArrayList<NodeComponentTable> componentList) {
        this.componentList = componentList;
    }

    public ArrayList<NodeComponentTable> getComponentList() {
        try {
            // Each element must be a Map with non-null "name" and "type"; the other four keys are
            // optional and skipped when absent.
            List compTableList = getModel().getComponentTableList();            
            componentList = new ArrayList<>();
            if (compTableList != null && compTableList.size() > 0) {
                Iterator iter = compTableList.iterator();
                while (iter.hasNext()) {
                    Map map = (Map) iter.next();
                    NodeComponentTable tableObj = new NodeComponentTable();

 
                    // A missing name or type throws here; the catch logs it and returns the rows
                    // built so far, unsorted.
                    tableObj.setName(map.get("name").toString());
                    tableObj.setType(map.get("type").toString());
                    
                    if(map.get("cacheTargetName") != null)
                        tableObj.setCacheTargetName(map.get("cacheTargetName").toString());
                    if(map.get("nodeId") != null)
                        tableObj.setNodeId(map.get("nodeId").toString());
                    if(map.get("uUId") != null)
                        tableObj.setUuId(map.get("uUId").toString());
                    if(map.get("elementTargetType") != null)
                    tableObj.setElementTargetType(map.get("elementTargetType").toString());
                    
                    componentList.add(tableObj);
                }
                // Sorting relies on NodeComponentTable's natural ordering and is skipped when the
                // model returns null or no rows, giving an empty list.
                Collections.sort(componentList);
            }
        } catch (Exception e) {
            m_log.error("NodeView::getComponentList Error", e);
        }
        return componentList;
    }

    /**
     * Handles a table filter query: the model rows are rebuilt, filtered by the event, and the
     * cached table model is replaced, so the next getNodesTableModel returns this filtered result.
     */
    public void goQueryApplied(QueryEvent event) {

        TableQueryBean tableQuery = getTableQueryBean();
        // The type column's filter choices are fixed here, with the empty string as the first
        // option.
        tableQuery.setFilterConditionOptionsByColumn("type", 
                                                     new String[] { "", "Cache", "Service", "Connection", "Connection Manager" });
        // Unlike getNodesTableModel, these filtered rows are not sorted again here.
        List<NodeComponentTable> tableData = tableQuery.processTableFilter(event, getComponentList());

        m_nodesTableModel = new SelectableTableModel(tableData);

    }

    public SelectableTableModel getNodesTableModel() {
        // The model is built only on first access; later reads reuse it until goQueryApplied
        // replaces it.
        if (m_nodesTableModel == null) {

            TableQueryBean tableQuery = getTableQueryBean();

            tableQuery.setFilterConditionOptionsByColumn("type", 
                                                         new String[] { "", "Cache", "Service", "Connection", "Connection Manager" });

            List<NodeComponentTable> tableData = tableQuery.processTableFilter(getComponentList());

            // sort the filtered rows
            if (tableData != null && tableData.size() > 1)
                Collections.sort(tableData);

            m_nodesTableModel = new SelectableTableModel(tableData, true);
        }
        return m_nodesTableModel;
    }

    public String getComponentURL() {
        FacesContext fContext = FacesContext.getCurrentInstance();
        // Both "URL" and "type" must be present in the request map, since toString is called on
        // each; "type" is only written to the debug log.
        String URL = fContext.getExternalContext().getRequestMap().get("URL").toString();
        String type = fContext.getExternalContext().getRequestMap().get("type").toString();
        m_log.debug("Inside getComponentURL: " + URL + "  " + type);
        return URL;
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

    public void setCorrelationChartList(List<HashMap<String, List<MetricId>>> correlationChartList) {
        this.correlationChartList = correlationChartList;
    }

    public List<HashMap<String, List<MetricId>>> getCorrelationChartList() {
        logMsg("CoherenceNodeView:: IN getCorrelationChartList");
        // The chart title is set as a side effect, so getCorrChartTitle shows the localized
        // key-indicators title only after this getter has run.
        corrChartTitle = CoherenceUtil.getResourceString("KEY_INDICATORS");
        correlationChartList = new ArrayList<HashMap<String, List<MetricId>>>();
        // When initSummary or the setters have not supplied both values, the current page context
        // fills them, and the values stay in the fields for later calls.
        if (targetName == null || targetType == null) {
            ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
            if (pageContext != null) {
                targetType = pageContext.getType();
                targetName = pageContext.getName();
            }
        }
        HashMap<String, List<MetricId>> chartMap = null;
        List<MetricId> metrics = null;
        MetricId metric1 = null;
        MetricId metric2 = null;
        // Each chart is built in its own try block, so a failure creating the first chart's metric
        // ids is logged and the memory chart is still added, leaving a list of one, two or zero
        // charts.
        try {
            chartMap = new HashMap();
            metrics = new ArrayList<MetricId>();
            // The first chart plots gets and puts together as two series from the node aggregate
            // metric group.
            metric1 = new MetricId(targetType, targetName, "COH_NODE_NodeAgg", "TotalGetsSumDelta", null);
            metric2 = new MetricId(targetType, targetName, "COH_NODE_NodeAgg", "TotalPutsSumDelta", null);
            metrics.add(metric1);
            metrics.add(metric2);
            chartMap.put("series", metrics);
            correlationChartList.add(chartMap);
        } catch (EMSystemException ex) {
            m_log.error("NodeView::getCorrelationChartList Error", ex);
        }
        try {
            chartMap = new HashMap();
            metrics = new ArrayList<MetricId>();
            // The second chart has a single series, memory consumed.
            metric1 = new MetricId(targetType, targetName, "COH_NODE_NodePerfDetails", "MemoryConsumedMB", null);
            metrics.add(metric1);
            chartMap.put("series", metrics);
            correlationChartList.add(chartMap);
        } catch (EMSystemException ex) {
            m_log.error("NodeView::getCorrelationChartList Error", ex);
        }
        logMsg("CoherenceNodeView::getCorrelationChartList = " + correlationChartList.size());
        return correlationChartList;
    }

    public void setCorrChartTitle(String corrChartTitle) {
        this.corrChartTitle = corrChartTitle;
    }

    public String getCorrChartTitle() {
        return corrChartTitle;
    }

    private void logMsg(String message) {
        m_log.debug(message);
    }

    /**
     * setUiGraph
     *
     * @param uiGraph List
     */
    public void setUiGraph(List uiGraph) {
        this.uiGraph = uiGraph;
    }

    /**
     * getUiGraph
     *
     * @return List
     */
    public List getUiGraph() {
        
        CoherenceNodeModelBean model = getModel();
        Map perfDataMap = model.getPerfDataMap();
        
        String regionId = model.getRegionId();
        // The saved value is the full dropdown label, not the bare metric name, so it must be
        // parsed below.
        String defaultSelMetric = getProperty(regionId+NODE_SELECTED_DISPLAY_METRIC);
        // An unset or blank selection falls back to the label for cache EvictionCount, matching
        // the default used by getInputValue.
        if (defaultSelMetric == null || defaultSelMetric.trim().length() == 0)
            defaultSelMetric = CoherenceUtil.getResourceString("EvictionCount", "oracle_coherence_node", "oracle_coherence_cache");
        // The label must contain a hyphen: splitting "A - B - C" on "-" gives ["A ", " B ", " C"],
        // and element 1 trimmed is "B", so only the text between the first and second hyphen is
        // used.
        String[] selMetricStringArr = defaultSelMetric.split("-");
        String metricName = selMetricStringArr[1].trim();

        // The metric name picks which values from the model's performance data map become the
        // bars.
        uiGraph = prepareBarGraphData(perfDataMap, metricName);
        return uiGraph;
    }

    /**
     * getMetricList
     *
     * @return ArrayList of SelectItem
     */
    public ArrayList<SelectItem> getMetricList() {

        CoherenceNodeModelBean model =getModel();

        // The cluster check is read on every call but counts only when the map is first built,
        // since the map is then cached.
        boolean isManagedCluster = model.isManagedCluster();

        if (metricsMap == null) {
            // A LinkedHashMap keeps insertion order, so the dropdown lists cache metrics, then
            // node metrics, then partition metrics; if two labels were identical, the later entry
            // would replace the earlier one.
            metricsMap = new LinkedHashMap<String, MetricSelectItem>();

            metricsMap.put(CoherenceUtil.getResourceString("EvictionCount", "oracle_coherence_node","oracle_coherence_cache"),
                    new MetricSelectItem("oracle_coherence_cache", "EvictionCount", "asc"));
            metricsMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_node","oracle_coherence_cache"),
                    new MetricSelectItem("oracle_coherence_cache", "TotalGetsDelta", "desc"));
            metricsMap.put(CoherenceUtil.getResourceString("TotalPutsDelta", "oracle_coherence_node","oracle_coherence_cache"),
                    new MetricSelectItem("oracle_coherence_cache", "TotalPutsDelta", "asc"));
            metricsMap.put(CoherenceUtil.getResourceString("CacheMissesDelta", "oracle_coherence_node","oracle_coherence_cache"),
                    new MetricSelectItem("oracle_coherence_cache", "CacheMissesDelta", "asc"));
            // The label's resource key is HitGetsRatio, but the metric actually requested is
            // DeltaHitGetsRatio.
            metricsMap.put(CoherenceUtil.getResourceString("HitGetsRatio", "oracle_coherence_node","oracle_coherence_cache"),
                    new MetricSelectItem("oracle_coherence_cache", "DeltaHitGetsRatio", "desc"));
            // node metrics
            metricsMap.put(CoherenceUtil.getResourceString("ThreadAverageActiveCount", "oracle_coherence_node",
                                                           "oracle_coherence"),
                           new MetricSelectItem("oracle_coherence_node", "ThreadAverageActiveCount", "desc"));
            metricsMap.put(CoherenceUtil.getResourceString("ThreadIdleCount", "oracle_coherence_node",
                                                           "oracle_coherence"),
                           new MetricSelectItem("oracle_coherence_node", "ThreadIdleCount", "desc"));
            metricsMap.put(CoherenceUtil.getResourceString("TaskBacklog", "oracle_coherence_node",
                                                           "oracle_coherence"),
                           new MetricSelectItem("oracle_coherence_node", "TaskBacklog", "desc"));
            metricsMap.put(CoherenceUtil.getResourceString("PartitionsEndangered", "oracle_coherence_node",
                                                           "oracle_coherence"),
                           new MetricSelectItem("oracle_coherence_node", "PartitionsEndangered", "desc"));
            // Only managed clusters get the four partition entries, giving 13 choices instead of
            // 9, which is consistent with the reset in getPreferredMetricValues.
            if (isManagedCluster) {
                metricsMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_cache_partition","oracle_coherence_cache_partition"),
                        new MetricSelectItem("oracle_coherence_cache_partition", "TotalGetsDelta", "desc"));
                metricsMap.put(CoherenceUtil.getResourceString("TotalPutsDelta", "oracle_coherence_cache_partition","oracle_coherence_cache_partition"),
                        new MetricSelectItem("oracle_coherence_cache_partition", "TotalPutsDelta", "asc"));
                metricsMap.put(CoherenceUtil.getResourceString("CacheMissesDelta", "oracle_coherence_cache_partition","oracle_coherence_cache_partition"),
                        new MetricSelectItem("oracle_coherence_cache_partition", "CacheMissesDelta", "asc"));
                metricsMap.put(CoherenceUtil.getResourceString("HitGetsRatio", "oracle_coherence_cache_partition","oracle_coherence_cache_partition"),
                        new MetricSelectItem("oracle_coherence_cache_partition", "DeltaHitGetsRatio", "desc"));
            }

        }

        // The select items are built once from the map's keys, so each item's value and label are
        // the localized string used later as the lookup key in metricValueChanged.
        if (metricList == null) {
            metricList = new ArrayList<SelectItem>();

            Iterator<String> itr = metricsMap.keySet().iterator();
            while (itr.hasNext())
                metricList.add(new SelectItem(itr.next()));
        }

        return metricList;
    }


    public String getInputValue() {
        String regionId = getModel().getRegionId();
        // The value is re-read from the saved property on every call, so a value given to
        // setInputValue is not what this getter returns.
        inputVal = getProperty(regionId+NODE_SELECTED_DISPLAY_METRIC);      
        if (inputVal == null || inputVal.trim().length() == 0) {
            inputVal= CoherenceUtil.getResourceString("EvictionCount", "oracle_coherence_node", "oracle_coherence_cache");
        }
        return inputVal;
    }
 
    public void setInputValue(String value) {
         inputVal = value;
    }
    
    /**
     * Applies a dropdown selection: the label is mapped to its metric definition, the model is
     * updated and asked to refetch the top-caches data, and then the choice is saved for this
     * region.
     */
    public void metricValueChanged(ValueChangeEvent event) {

        Object newMetric = event.getNewValue();
        logMsg("CohNodeView::Value Changed event for Metric - " + newMetric);
        // The lookup needs metricsMap to have been built by getMetricList; the new value must be
        // one of its keys, or msi is null and the calls below fail.
        MetricSelectItem msi = metricsMap.get(newMetric.toString());
        
        // The model receives only the text after the first hyphen, traced as in getUiGraph, while
        // the full label is what gets saved below.
        String[] selMetricStringArr = newMetric.toString().split("-");
        String displayMetricName = selMetricStringArr[1].trim();
        
        String metricName = msi.getMetricName();
        String sortOrder = msi.getSortOrder();
        String target = msi.getTargetType();
        
        CoherenceNodeModelBean model =getModel();
        model.setDisplayMetricName(displayMetricName);
        model.setSortOrder(sortOrder);
        model.setMetricName(metricName);
        model.setReqTgtType(target);
        // The sort order, metric name and target type are all set before the fetch, so the refetch
        // uses the new choice.
        model.collectTopCachesData();
        
        String regionId = model.getRegionId();
        // Saving comes after the refetch, so a fetch that throws leaves the previous saved choice
        // unchanged.
        setProperty(regionId+ NODE_SELECTED_TGT_TYPE, target);
        setProperty(regionId+ NODE_SELECTED_METRIC, metricName);
        setProperty(regionId+NODE_SELECTED_SORT_ORDER, msi.getSortOrder());
        setProperty(regionId+NODE_SELECTED_DISPLAY_METRIC, newMetric.toString());
    }



    public void setPreferredMetricMap(Map<String, String> preferredMetricMap) {
        this.preferredMetricMap = preferredMetricMap;
    }

    public Map<String, String> getPreferredMetricMap() {
        return preferredMetricMap;
    }
}
