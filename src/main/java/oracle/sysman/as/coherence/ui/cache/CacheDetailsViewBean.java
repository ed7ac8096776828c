/*
 * Drives the cache table and the two performance trend charts of a Coherence cache details view.
 * initializeData resolves the view-scoped model and copies its managed-cluster flag and cache
 * list. The table model is built lazily from that list, or rebuilt on each query, by filtering,
 * sorting and selecting the first row. The selected cache, shared by the table and chart getters,
 * decides which target, type and metric group the chart lists describe, and row selection replaces
 * it. When a query returns no rows, the selection and chart lists are cleared and the chart is
 * hidden.
 */
package oracle.sysman.as.coherence.ui.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.cache.CacheDetailsModelBean;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * CacheDetailsViewBean
 * View bean holding the cache table and performance chart data shown in the Coherence cache details view.
 *
 */
public class CacheDetailsViewBean extends CoherenceTableViewBean{
    public static final String BEAN_NAME = "viewScope." + "emas_view_coherence_cacheDetailsView";

    private static final LoggerWrapper m_log = new LoggerWrapper(CacheDetailsViewBean.class);
    private CacheDetailsModelBean m_modelBean;
    private List<CacheInfo> m_caches;
    private SelectableTableModel m_cachesTableModel;
    /**
     * Chart specs for cache usage (puts, hits, misses); rebuilt on each getter call while a cache
     * is selected.
     */
    private List<HashMap <String, List<MetricId>>> m_correlatedChartList1;
    /**
     * Chart specs for storage manager counts (evictions, inserts, removes); rebuilt the same way.
     */
    private List<HashMap <String, List<MetricId>>> m_correlatedChartList2;
    /**
     * First row after filtering and sorting, or the row the user picked; null after a query that
     * matched nothing.
     */
    private CacheInfo m_selectedCache;
    /**
     * Set true whenever a filtered table has rows; only an empty query result sets it false.
     */
    private boolean showPerformanceTrendChart;
    private boolean isManagedCluster = false;

    
    @Override
    @PostConstruct
    public void initializeData() {
      m_log.debug("+++++++++++++++ Initialized CacheDetailsViewBean ++++++++++++++");
      super.initializeData();
      m_modelBean = getModel();
      // The flag and the cache list are copied once here; later model changes don't reach this
      // bean.
      isManagedCluster=m_modelBean.isManagedCluster();
      m_caches = m_modelBean.getCaches();
    }

    public List<CacheInfo> getCaches() {
        return m_caches;
    }

    private CacheDetailsModelBean getModel() {
        CacheDetailsModelBean model =
            (CacheDetailsModelBean)AdfUtil.resolveVariable("viewScope.emas_model_coherence_cacheDetailsModel");
        return model;
    }

    /**
     * Handles a table query. The tier and statusName filter option lists are set again before
     * filtering, the result is sorted, and the first row becomes the selection. Unlike
     * getCachesTableModel, this replaces the table model on every query, and it uses the
     * one-argument constructor.
     */
    public void goQueryApplied(QueryEvent event) {
        TableQueryBean tableQuery = getTableQueryBean();
        tableQuery.setFilterConditionOptionsByColumn("tier",
                                                     new String[] { "","back", "front" });
        tableQuery.setFilterConditionOptionsByColumn("statusName",
                                                     new String[] { "","Up", "Down","Error", "Unknown" });
        List<CacheInfo> tableData =
            tableQuery.processTableFilter(event, getCaches());

        if (tableData != null && tableData.size() > 1) {
            Collections.sort(tableData);
        }

        // On an empty or null result the chart lists are cleared, so the chart getters return null
        // until a cache is selected or a setter is called.
        if ( tableData != null &&  tableData.size() > 0)
        {
          m_selectedCache = tableData.get(0);
          setShowPerformanceTrendChart(true);
        }
        else
        {
          m_selectedCache=null;
          m_correlatedChartList1 = null;
          m_correlatedChartList2 = null;
          setShowPerformanceTrendChart(false);
        }
        m_cachesTableModel = new SelectableTableModel(tableData);
        setDefaultRow();
    }

    /**
     * Lazy counterpart of goQueryApplied with the same filter options and first-row selection; it
     * clears nothing on an empty result and runs only while m_cachesTableModel is null.
     */
    public SelectableTableModel getCachesTableModel() {
        if (m_cachesTableModel == null) {
            TableQueryBean tableQuery = getTableQueryBean();
            tableQuery.setFilterConditionOptionsByColumn("tier",
                                                         new String[] { "","back", "front" });
            tableQuery.setFilterConditionOptionsByColumn("statusName",
                                                         new String[] { "","Up", "Down","Error", "Unknown" });
            List<CacheInfo> tableData =
                tableQuery.processTableFilter(getCaches());

            if (tableData != null && tableData.size() > 1) {
                Collections.sort(tableData);
            }
            if ( tableData != null &&  tableData.size() > 0)
            {
              m_selectedCache = tableData.get(0);
              setShowPerformanceTrendChart(true);
            }
            m_cachesTableModel =
                    new SelectableTableModel(tableData, true);
            setDefaultRow();
        }
        return m_cachesTableModel;
    }

    /**
     * Takes the first selected row as the new selection; an empty or null selection keeps the
     * previous cache. The charts pick up the change the next time their getters run.
     */
    public void handleTableRowSelection(SelectionEvent event){
        List selectedRows = TableUtilBean.getSelectedRowData(event);
        if (selectedRows != null && selectedRows.size() > 0)
        {
           m_selectedCache = (CacheInfo)selectedRows.get(0);
           m_log.debug("Selected targetName & Type : "+ m_selectedCache.getTarget() +" : " + m_selectedCache.getType());
        }
    }

    public void setCorrelatedChartList1(List<HashMap <String, List<MetricId>>> correlatedChartList1) {
        m_correlatedChartList1 = correlatedChartList1;
    }

    /**
     * Each call with a cache selected builds a fresh list, which overwrites any value given
     * through the setter. The key values are the cache's name, service and tier, in that order.
     */
    public List<HashMap <String, List<MetricId>>> getCorrelatedChartList1() {
        if (m_selectedCache != null) {
            String[] keys = { m_selectedCache.getName(), m_selectedCache.getService(), m_selectedCache.getTier() };  

            m_correlatedChartList1 = new ArrayList<HashMap <String, List<MetricId>>> ();
            String metricGroup = null;
            // Type "oracle_coherence_cache" reads COH_CACHE_CacheUsage; any other type reads
            // COH_CACHE_PARTITION_CacheUsage. A null type throws NullPointerException.
            if (m_selectedCache.getType().equals("oracle_coherence_cache") ) { 
              metricGroup = "COH_CACHE_CacheUsage";
            } else { 
              metricGroup = "COH_CACHE_PARTITION_CacheUsage";
            }

            // Three metrics go through the inherited helper in this order: TotalPutsDelta,
            // CacheHitsDelta and CacheMissesDelta, each with the same target, type, group and
            // keys.
            updateCorrelatedListWithMetric(m_correlatedChartList1,
                                           m_selectedCache.getTarget(),
                                           m_selectedCache.getType(),
                                           metricGroup,
                                           "TotalPutsDelta",
                                           keys);
            updateCorrelatedListWithMetric(m_correlatedChartList1,
                                           m_selectedCache.getTarget(),
                                           m_selectedCache.getType(),
                                           metricGroup,
                                           "CacheHitsDelta",
                                           keys);
            updateCorrelatedListWithMetric(m_correlatedChartList1,
                                           m_selectedCache.getTarget(),
                                           m_selectedCache.getType(),
                                           metricGroup,
                                           "CacheMissesDelta",
                                           keys);
        }
        return m_correlatedChartList1;
    }

    public void setCorrelatedChartList2(List<HashMap <String, List<MetricId>>> correlatedChartList2) {
        m_correlatedChartList2 = correlatedChartList2;
    }

    /**
     * Same rebuild rule as getCorrelatedChartList1, but uses the storage manager group and passes
     * no key values.
     */
    public List<HashMap <String, List<MetricId>>> getCorrelatedChartList2() {
        if (m_selectedCache != null) {
            m_correlatedChartList2 = new ArrayList<HashMap <String, List<MetricId>>> ();
            String metricGroup = null;
            // Type "oracle_coherence_cache" maps to COH_CACHE_StorageManager; every other type
            // maps to COH_CACHE_PARTITION_StorageManager.
            if (m_selectedCache.getType().equals("oracle_coherence_cache") ) { 
              metricGroup = "COH_CACHE_StorageManager";
            } else { 
              metricGroup = "COH_CACHE_PARTITION_StorageManager";
            }
            updateCorrelatedListWithMetric(m_correlatedChartList2,
                                           m_selectedCache.getTarget(),
                                           m_selectedCache.getType(),
                                           metricGroup,
                                           "EvictionCountDelta");
            updateCorrelatedListWithMetric(m_correlatedChartList2,
                                           m_selectedCache.getTarget(),
                                           m_selectedCache.getType(),
                                           metricGroup,
                                           "InsertCountDelta");
            updateCorrelatedListWithMetric(m_correlatedChartList2,
                                           m_selectedCache.getTarget(),
                                           m_selectedCache.getType(),
                                           metricGroup,
                                           "RemoveCountDelta");
        }
        return m_correlatedChartList2;
    }

    public void setSelectedCache(CacheInfo m_selectedCache) {
        this.m_selectedCache = m_selectedCache;
    }

    public CacheInfo getSelectedCache() {
        return m_selectedCache;
    }

    /**
     * Delegates to the model, so it needs initializeData to have set m_modelBean first.
     */
    public String getHeader() {
        return m_modelBean.getHeader();
    }


    public void setShowPerformanceTrendChart(boolean showPerformanceTrendChart) {
        this.showPerformanceTrendChart = showPerformanceTrendChart;
    }

    public boolean isShowPerformanceTrendChart() {
        return showPerformanceTrendChart;
    }

    /**
     * Replaces the value copied from the model in initializeData.
     */
    public void setIsManagedCluster(boolean isManagedCluster) {
        this.isManagedCluster = isManagedCluster;
    }

    public boolean isIsManagedCluster() {
        return isManagedCluster;
    }
}
