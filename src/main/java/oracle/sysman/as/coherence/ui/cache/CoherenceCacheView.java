/*
 * Backs an ADF cache page for one Coherence cache target. It builds correlation-chart metric lists
 * for the back or front tier, a metric dropdown that drives a top-nodes bar graph, a filterable
 * table of cache members, and a formatted high/low units string. The model is resolved again from
 * the ADF scope on every getModel call. The dropdown's label-to-metric map is built lazily by
 * getMetricList, and metricValueChanged reads that map, so the list must be rendered before a
 * selection event arrives. Per-region choices are saved and read through getProperty/setProperty
 * under keys made of the model's region id plus a fixed suffix.
 */
package oracle.sysman.as.coherence.ui.cache;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.cache.CacheSummaryBean;
import oracle.sysman.as.coherence.model.cache.CacheTabModel;
import oracle.sysman.as.coherence.model.cache.CoherenceCacheModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.as.coherence.ui.common.MetricSelectItem;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class CoherenceCacheView extends CoherenceTableViewBean
{
    /**
     * Set by the page or filled from the tab model in getCorrChartList when either this or
     * targetType is null.
     */
    private String                                   targetName;

    private String                                   targetType;

    private List<HashMap<String, List<MetricId>>> correlationChartList                  = null;

    private String                                   corrChartTitle                    = "";

    private CoherenceCacheModel                      model                             = null;

    /**
     * EL name under which this bean is registered in view scope.
     */
    public static final String                       BEAN_NAME                         = "viewScope.as_coherence_cache_view";

    private List                                      uiGraph                           = null;

    private String                                   inputVal                          = "";

    private ArrayList<SelectItem>                    metricList                        = null;

    private LinkedHashMap<String, MetricSelectItem>          metricMap                         = null;

    private static final String                      NODE                              = "Node";

    private List<CacheComponentTable>                        cacheTableList                    = null;

    /**
     * Defaults to "sdi1", the id that setIPMBean maps to the back tier, so the back tab is the
     * initial selection.
     */
    private String                                   selectedTabId                     = "sdi1";

    private RichPanelTabbed                          myTabbedPanel                     = null;

    private static final LoggerWrapper               m_log                             = new LoggerWrapper(CoherenceCacheView.class);

    /**
     * Cached table model; getCacheTableModel builds it on first use and goQueryApplied replaces it
     * with filtered rows.
     */
    private SelectableTableModel                     m_cacheTableModel;

    /**
     * Recomputed on every getHighLowUnits call; the initial value only matters if the setter's
     * value is read before that.
     */
    private String                                   highLowUnits                      = "n/a";
    private boolean                                    tabDisclosed                      = false;

    /**
     * The three keys below are suffixes appended to a region id, so each region keeps its own
     * saved metric, sort order and display label.
     */
    private static final String                      CACHE_SELECTED_METRIC             = "selMetricInCacheHome";
    private static final String                      CACHE_SELECTED_SORT_ORDER         = "selSortOrderInCacheHome";
    private static final String                      CACHE_SELECTED_DISPLAY_METRIC     = "selDisplayMetricInCacheHome";

    /**
     * Re-resolves the model from the ADF scope on every call and overwrites the field, so callers
     * always get the instance currently bound in scope.
     */
    public CoherenceCacheModel getModel()
    {
        model = (CoherenceCacheModel) AdfUtil.resolveVariable(CoherenceCacheModel.BEAN_NAME);
        return model;
    }

    /**
     * Values are whatever was saved by metricValueChanged for this region, or null where nothing
     * has been stored; the three map keys are fixed.
     */
    public Map<String, String> getPreferredMetricValues(String regionId)
    {

        Map<String, String> preferredMetricMap = new HashMap<>();
        preferredMetricMap.put("SEL_METRIC", getProperty(regionId + CACHE_SELECTED_METRIC));
        preferredMetricMap.put("SEL_SORT_ORDER", getProperty(regionId + CACHE_SELECTED_SORT_ORDER));
        preferredMetricMap.put("SEL_DISPLAY_METRIC", getProperty(regionId + CACHE_SELECTED_DISPLAY_METRIC));

        return preferredMetricMap;

    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    @Override
    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {

        this.targetType = targetType;
    }

    @Override
    public String getTargetType()
    {
        return targetType;
    }

    public void setCorrelationChartList(List<HashMap<String, List<MetricId>>> correlationChartList)
    {
        this.correlationChartList = correlationChartList;
    }

    
    /**
     * Rebuilds the list and resets the title on every call, so repeated renders do not accumulate
     * charts. For tier "back" the result has two entries (gets/hits, then cache size); for "front"
     * two (gets/hits, then misses); for any other tier only the gets/hits entry. Each entry is a
     * map with one key, "series".
     */
    public List<HashMap<String, List<MetricId>>> getCorrChartList(String tier)
    {
        logMsg("CoherenceCacheView:: IN getCorrelationChartList");
        corrChartTitle = CoherenceUtil.getResourceString("KEY_INDICATORS");
        correlationChartList = new ArrayList<>();
        CacheTabModel model = (CacheTabModel) AdfUtil.resolveVariable("viewScope.as_coherence_cache_tabmodel");
        // Fall back to the tab model's target when none has been set
        if (targetName == null || targetType == null) {
            targetType = model.getTargetType();
            targetName = model.getTargetName();
        }

        HashMap<String, List<MetricId>> chartMap = null;
        
        String[] cacheProps = {"CacheName", "ServiceName"};
        // Cache and service names from the target's properties, together with the tier, form the
        // key values that select the metric rows for this cache.
        Map<String, String> cachePropsMap = model.getCacheTargetProperties(cacheProps, targetName);
        String cache = cachePropsMap.get("CacheName");
        String service = cachePropsMap.get("ServiceName");

        String keyValues[] = { cache, service, tier };
        List<MetricId> metrics = null;
        // Each chart is built in its own try block, so a failure creating the first chart's
        // metrics still lets the tier-specific chart be added.
        try {
                // Do GET From Cache for a chart
            chartMap = new HashMap<>();
            metrics = new ArrayList<>();
            MetricId metric1 = new MetricId(targetType, targetName, "COH_CACHE_CacheUsage", "TotalGetsDelta", keyValues);
            MetricId metric2 = new MetricId(targetType, targetName, "COH_CACHE_CacheUsage", "CacheHitsDelta", keyValues);            
            metrics.add(metric1);
            metrics.add(metric2);
            chartMap.put("series", metrics);
            correlationChartList.add(chartMap);
        } catch (EMSystemException ex) {
            m_log.error("CacheView::getCorrelationChartList Error", ex);
        }
        try {
            // Assemble the correlation chart list, differently based on whether were showing the cache in the driver "back" tier, or "front" tier..
            if (tier.equalsIgnoreCase("back")) {
                // Do Cache size for chart two
                chartMap = new HashMap<>();
                metrics = new ArrayList<>();
                // Unlike the other metrics, the size metric is created with null key values rather
                // than the cache/service/tier keys.
                MetricId metric2 = new MetricId(targetType, targetName, "COH_CACHE_CacheSize", "TotalUnits", null);
                metrics.add(metric2);
                chartMap.put("series", metrics);
                correlationChartList.add(chartMap);
            } else if (tier.equalsIgnoreCase("front")) {
                // Do Cache Misses chart two
                chartMap = new HashMap<>();
                metrics = new ArrayList<>();
                MetricId metric2 = new MetricId(targetType, targetName, "COH_CACHE_CacheUsage", "CacheMissesDelta", keyValues);
                metrics.add(metric2);
                chartMap.put("series", metrics);
                correlationChartList.add(chartMap);
            }

        } catch (EMSystemException ex) {
            m_log.error("CacheView::getCorrelationChartList Error", ex);
        }

        logMsg("CoherenceCacheView::getCorrelationChartList = " + correlationChartList.size());

        return correlationChartList;
    }
    
    /**
     * Bound to the back-tier page; delegates with tier "back".
     */
    public List<HashMap<String, List<MetricId>>> getCorrelationChartList() {

    	return getCorrChartList("back");
    	
    }

    /**
     * Bound to the front (near) cache page; delegates with tier "front".
     */
    public List<HashMap<String, List<MetricId>>> getNearCorrelationChartList() {
    	
    	return getCorrChartList("front");
    	
    }
    
    public void setCorrChartTitle(String corrChartTitle)
    {
        this.corrChartTitle = corrChartTitle;
    }

    public String getCorrChartTitle()
    {
        return corrChartTitle;
    }

    private void logMsg(String message)
    {
        m_log.debug(message);
    }

    public void collectCacheSummaryData()
    {
        getModel().collectCacheSummaryData();
    }

    public void setUiGraph(List uiGraph)
    {
        this.uiGraph = uiGraph;
    }

    /**
     * Reads the saved display label for the region, falling back to the localized TotalGetsDelta
     * label, and graphs the part after the first "-". A label such as "Node - Total Gets" yields
     * metric name "Total Gets"; the label must contain "-" for index 1 to exist.
     */
    public List getUiGraph()
    {
        CoherenceCacheModel model = getModel();
        Map perfDataMap = model.getPerfDataMap();
        String regionId = model.getRegionId();

        String defaultSelMetric = getProperty(regionId + CACHE_SELECTED_DISPLAY_METRIC);
        String tier = model.getTier();
        if (defaultSelMetric == null || defaultSelMetric.trim().length() == 0) {
            defaultSelMetric = CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_node", "oracle_coherence_node");
        }

        // removing -
        String[] selMetricStringArr = defaultSelMetric.split("-");
        String metricName = selMetricStringArr[1].trim();

        uiGraph = prepareBarGraphData(perfDataMap, metricName);

        return uiGraph;
    }

    /**
     * The back tier offers nine node metrics and every other tier four; only EvictionCount sorts
     * ascending. Both the map and the list are built on the first call only, so the tier read then
     * decides the entries for the bean's lifetime unless setMetricList replaces the list.
     */
    public ArrayList<SelectItem> getMetricList()
    {
        String tier = getModel().getTier();
        if (metricMap == null) {
            // Insertion-ordered so the dropdown shows metrics in the order they are put here.
            metricMap = new LinkedHashMap<>();
            if (tier.equals("back")) {
                metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "TotalGetsDelta", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("EvictionCount", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "EvictionCount", "asc"));
                metricMap.put(CoherenceUtil.getResourceString("TaskBacklog", "oracle_coherence_node", "oracle_coherence"),
                        new MetricSelectItem("oracle_coherence_node", "TaskBacklog", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("PartitionsEndangered", "oracle_coherence_node", "oracle_coherence"),
                        new MetricSelectItem("oracle_coherence_node", "PartitionsEndangered", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("ThreadAverageActiveCount", "oracle_coherence_node", "oracle_coherence"),
                        new MetricSelectItem("oracle_coherence_node", "ThreadAverageActiveCount", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("ThreadIdleCount", "oracle_coherence_node", "oracle_coherence"),
                        new MetricSelectItem("oracle_coherence_node", "ThreadIdleCount", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("SendSuccessRate", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "SendSuccessRate", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("ReceiveSuccessRate", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "ReceiveSuccessRate", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("CPUPercentage", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "CPUPercentage", "desc"));
            } else {
                metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "TotalGetsDelta", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("CacheHitsDelta", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "CacheHitsDelta", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("TotalPutsDelta", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "TotalPutsDelta", "desc"));
                metricMap.put(CoherenceUtil.getResourceString("CacheMissesDelta", "oracle_coherence_node", "oracle_coherence_node"),
                        new MetricSelectItem("oracle_coherence_node", "CacheMissesDelta", "desc"));
            }
        }

        if (metricList == null) {
            metricList = new ArrayList<>();
            Iterator<String> itr = metricMap.keySet().iterator();
            while (itr.hasNext()) {
                // Each SelectItem's value is the localized label itself, which is why
                // metricValueChanged can use the event's new value as a metricMap key.
                metricList.add(new SelectItem(itr.next()));
            }

        }
        return metricList;
    }

    /**
     * A stored blank value is replaced by the default TotalGetsDelta label, but a null (never
     * stored) value is returned as null.
     */
    public String getInputValue()
    {
        String regionId = getModel().getRegionId();
        inputVal = getProperty((regionId + CACHE_SELECTED_DISPLAY_METRIC));
        if (inputVal != null && inputVal.trim().length() == 0) {
            inputVal = CoherenceUtil.getResourceString("TotalGetsDelta", "oracle_coherence_node", "oracle_coherence_node");
        }
        return inputVal;
    }

    public void setInputValue(String value)
    {
        inputVal = value;
    }

    /**
     * Converts the chosen label into the metric name and sort order from metricMap and the display
     * name after the "-". It refreshes the model's top-nodes data with them, then saves all three
     * choices for the region so getUiGraph and getPreferredMetricValues pick them up on the next
     * render.
     */
    public void metricValueChanged(ValueChangeEvent event)
    {
        Object newMetric = event.getNewValue();
        logMsg("CohCacheView::Value Changed event for Metric - " + newMetric);

        MetricSelectItem msi = metricMap.get(newMetric.toString());
        String[] selMetricStringArr = newMetric.toString().split("-");
        String displayMetricName = selMetricStringArr[1].trim();
        String metricName = msi.getMetricName();
        String sortOrder = msi.getSortOrder();

        CoherenceCacheModel model = getModel();
        model.setDisplayMetricName(displayMetricName);
        model.setSortOrder(sortOrder);
        model.setMetricName(metricName);

        // Runs after the three setters so the collection uses the newly selected metric and sort
        // order.
        model.collectTopNodesData();

        String regionId = model.getRegionId();

        // Set Selected properties of selected metric
        setProperty(regionId + CACHE_SELECTED_METRIC, metricName);
        setProperty(regionId + CACHE_SELECTED_SORT_ORDER, msi.getSortOrder());
        setProperty(regionId + CACHE_SELECTED_DISPLAY_METRIC, newMetric.toString());

    }

    /**
     * Rebuilds the rows from the model on every call. Each source map is expected to carry
     * MemberName and TargetName; PersistenceType is optional and left unset when absent. Rows are
     * sorted by CacheComponentTable's natural order.
     */
    public List<CacheComponentTable> getCacheTableList()
    {
        List<Map> cacheTableData = getModel().getCacheTableList();
        cacheTableList = new ArrayList<>();
        if( cacheTableData != null && cacheTableData.size() > 0) {
            for (Map map : cacheTableData) {
                
                CacheComponentTable table = new CacheComponentTable();
                table.setTargetName(map.get("MemberName").toString());
                if(map.get("PersistenceType") != null) {
                    table.setPersistenceType(map.get("PersistenceType").toString());
                }
                table.setNodeTargetName(map.get("TargetName").toString());
                cacheTableList.add(table);
            }
            Collections.sort(cacheTableList);
        }
        return cacheTableList;
    }

    /**
     * Filters a fresh copy of the model's rows with the submitted query and replaces the cached
     * table model, so the next getCacheTableModel returns the filtered rows.
     */
    public void goQueryApplied(QueryEvent event)
    {
        TableQueryBean tableQuery = getTableQueryBean();
        List<CacheComponentTable> tableData = tableQuery.processTableFilter(event, getCacheTableList());
        m_cacheTableModel = new SelectableTableModel(tableData);
    }

    /**
     * Built once with the default filter; later calls return the cached model until goQueryApplied
     * replaces it. Sorting is skipped for zero or one row, where order cannot change.
     */
    public SelectableTableModel getCacheTableModel()
    {
        if (m_cacheTableModel == null) {
            TableQueryBean tableQuery = getTableQueryBean();
            List<CacheComponentTable> tableData = tableQuery.processTableFilter(getCacheTableList());
            if (tableData != null && tableData.size() > 1) {
                Collections.sort(tableData);
            }
            m_cacheTableModel = new SelectableTableModel(tableData, true);
        }
        return m_cacheTableModel;
    }

    public void setMetricList(ArrayList<SelectItem> metricList)
    {
        this.metricList = metricList;
    }

    public void setCacheTableList(List<CacheComponentTable> cacheTableList)
    {
        this.cacheTableList = cacheTableList;
    }

    /**
     * Acts only on the expand half of a disclosure, so the tab being collapsed does not overwrite
     * the selection; the new tab id is pushed to the model as well.
     */
    public void tabSelected(DisclosureEvent disclosureEvent)
    {
        if (disclosureEvent.isExpanded()) {

            selectedTabId = disclosureEvent.getComponent().getId();
            CoherenceCacheModel model = (CoherenceCacheModel) AdfUtil.resolveVariable("viewScope.as_coherence_cache_model");
            model.setSelectedTabId(selectedTabId);
            logMsg("CohCacheView::Tab changed event - " + selectedTabId);
        }

    }

    /**
     * Passes the tier to the next page through the inter-page message parameters: "sdi1" means
     * "back", and any other id means "front".
     */
    private void setIPMBean(String id)
    {
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        if (id.equals("sdi1")) {
            ipmbMap.put("as-coh-cache-tier", "back");
        } else {
            ipmbMap.put("as-coh-cache-tier", "front");
        }
    }

    public void setSelectedTabId(String selectedTabId)
    {
        this.selectedTabId = selectedTabId;
    }

    public String getSelectedTabId()
    {
        return selectedTabId;
    }

    public void setMyTabbedPanel(RichPanelTabbed myTabbedPanel)
    {
        this.myTabbedPanel = myTabbedPanel;
    }

    public RichPanelTabbed getMyTabbedPanel()
    {
        return myTabbedPanel;
    }

    public void setHighLowUnits(String highLowUnits)
    {
        this.highLowUnits = highLowUnits;
    }

    /**
     * High and low counts are formatted with US grouping, and a negative count is treated as
     * absent. For high 1200 and low 300 the result is "1,200/300"; for high 1200 and low -1 it is
     * "1,200"; for both negative it stays "n/a".
     */
    public String getHighLowUnits()
    {
        CacheSummaryBean cacheSummaryBean = getModel().getCacheSummaryBean();
        highLowUnits = "n/a";
        if( cacheSummaryBean.getHighUnits() >= 0) {
            highLowUnits = NumberFormat.getNumberInstance(Locale.US).format(cacheSummaryBean.getHighUnits());
        }
        // The low part is appended to the current highLowUnits value, which is "n/a" when the
        // high count is negative.
        if( cacheSummaryBean.getLowUnits() >= 0) {
            highLowUnits += "/" + NumberFormat.getNumberInstance(Locale.US).format(cacheSummaryBean.getLowUnits());
        }
        return highLowUnits;
    }

	/**
	 * Plain flag for the page; nothing in this bean reads or changes it besides this accessor
	 * pair.
	 */
	public void setTabDisclosed(boolean tabDisclosed) {
		this.tabDisclosed = tabDisclosed;
	}

	public boolean isTabDisclosed() {
		return tabDisclosed;
	}
    
}
