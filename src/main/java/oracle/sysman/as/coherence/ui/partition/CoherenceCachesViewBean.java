/*
 * Backs a table of Coherence caches on a partition page. The cache list comes from a model bean
 * resolved anew on each access. It is filtered on the tier column through the inherited table
 * query support, sorted and wrapped in a selectable table model. The first build picks the first
 * row as the selected cache and sets the default row, and row-selection events then replace that
 * choice. Two sparkline getters turn the selected cache into two lists of three metrics each: one
 * from cache usage data and one from storage manager data. Both lists are rebuilt on every call.
 */
package oracle.sysman.as.coherence.ui.partition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.partition.CoherenceCachesModelBean;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CoherenceCachesViewBean extends CoherenceTableViewBean {
	
	private static final LoggerWrapper m_log = new LoggerWrapper(CoherenceCachesViewBean.class);
	public static String BEAN_NAME = "backingBeanScope.as_coherence_partition_caches_view";
    
	// sort/selection
	
	private SelectableTableModel m_cachesTableModel;
	
	// sparkline
	
	private List<HashMap<String, List<MetricId>>> m_correlatedChartList1;
	/**
	 * Storage manager sparklines, built by getCorrelatedChartList2 the same way
	 * m_correlatedChartList1 is built from cache usage data.
	 */
	private List<HashMap<String, List<MetricId>>> m_correlatedChartList2;
	/**
	 * Selected row driving both sparkline lists; null until a table with rows is built or a row is
	 * selected.
	 */
	private CacheInfo m_selectedCache;

	/**
	 * Does no setup; the table model and selection are filled lazily by the getters.
	 */
	public CoherenceCachesViewBean() {
	}
	
	// ---------------------------------------------------------------------------------------

	/**
	 * Helper method for retrieving backing model bean instance
	 * 
	 * @return managed bean
	 */
	public CoherenceCachesModelBean getModel() {
		// Not cached in a field, so each caller, including getCaches and getMtCacheType, gets the
		// bean currently bound to BEAN_NAME.
		CoherenceCachesModelBean model = (CoherenceCachesModelBean) AdfUtil.resolveVariable(CoherenceCachesModelBean.BEAN_NAME);
		return model;
	}
	
	// ---------------------------------------------------------------------------------------
	
	public String getMtCacheType() {
		return this.getModel().getMtCacheType();
	}

	// ---------------------------------------------------------------------------------------
	
	/**
	 * Getter
	 * 
	 * @return caches
	 */
	public List<CacheInfo> getCaches() 
	{
		// Read fresh from the model on each call, so a rebuilt table reflects the model's current
		// caches.
		return this.getModel().getCaches();
	}

	// ------------------------------- Table Filter support ---------------------------------
	/**
	 * ActionListener invoked by the table filter framework
	 * 
	 * @param event
	 */
	public void goQueryApplied(QueryEvent event) {

		TableQueryBean tableQuery = getTableQueryBean();
		
		// Tier filter choices; the same list is set on the first build in getCachesTableModel.
		tableQuery.setFilterConditionOptionsByColumn("tier", new String[] {"","back", "front"});
		
        // Filtering here is driven by the query event, while the first build filters without one.
        List<CacheInfo> tableData = tableQuery.processTableFilter(event, this.getCaches());
        
        // Sorting uses CacheInfo's natural ordering; a list of zero or one row is left as it is.
        if (tableData != null && tableData.size() > 1) 
        {
        	Collections.sort(tableData);
        }
        
        // Unlike the first build, the model is made without the true argument. Neither
        // m_selectedCache nor the default row is changed here, so the sparklines stay on the cache
        // chosen before the query.
        m_cachesTableModel = new SelectableTableModel(tableData);
	}

	// --------------------------------------------------------------------------------------
	
	/**
	 * returns the caches table model, building it on first use
	 * 
	 */
	public SelectableTableModel getCachesTableModel() {
		// Built only once per bean instance; after that, goQueryApplied replaces it on each query.
		if (m_cachesTableModel == null) 
		{
			TableQueryBean tableQuery = getTableQueryBean();
			
			tableQuery.setFilterConditionOptionsByColumn("tier", new String[] {"","back", "front"});
			
			List<CacheInfo> tableData = tableQuery.processTableFilter(this.getCaches());
			
			if (tableData != null && tableData.size() > 1) 
			{
				Collections.sort(tableData);
			}
			
			// An empty or null result leaves m_selectedCache as it was.
			if (tableData != null && tableData.size() > 0) 
			{
				m_selectedCache = tableData.get(0);
			}
			
			m_cachesTableModel = new SelectableTableModel(tableData, true);
			
			//Sets the default row selection on the page rendering
			this.setDefaultRow();
		}
	
		return m_cachesTableModel;
	}

	// ---------------------------------------------------------------------------------------
	/**
	 * Event handler for table row selection
	 * 
	 * @param event
	 */
	public void handleTableRowSelection(SelectionEvent event) 
	{
		List selectedRows = TableUtilBean.getSelectedRowData(event);
		
		// Only the first selected row is used; a null or empty selection keeps the previous cache.
		if (selectedRows != null && selectedRows.size() > 0) 
		{
			m_selectedCache = (CacheInfo) selectedRows.get(0);
			m_log.debug("Selected targetName & Type : " + m_selectedCache.getTarget() + " : " + m_selectedCache.getType());
		}
	}

	// ----------------------------- Sparkline support ------------------------------------------
	/**
	 * Setter
	 * 
	 * @param correlatedChartList1
	 */
	public void setCorrelatedChartList1(List<HashMap<String, List<MetricId>>> correlatedChartList1) {
		this.m_correlatedChartList1 = correlatedChartList1;
	}

	// ----------------------------------------------------------------------------------------------
	/**
	 * Getter
	 * 
	 * @return list of sparklines
	 */
	public List<HashMap<String, List<MetricId>>> getCorrelatedChartList1() 
	{
		// With no selected cache, the list last set by the setter or an earlier call is returned
		// unchanged.
		if (m_selectedCache != null) 
		{
			// The same three key values, in this order, are passed for every cache usage metric
			// below.
			String[] keys = { m_selectedCache.getName(), 
					          m_selectedCache.getService(), 
					          m_selectedCache.getTier() };
			
			m_correlatedChartList1 = new ArrayList<HashMap<String, List<MetricId>>>();

			// Target name and type come from the selected cache itself, so each row's metrics are
			// read from that cache's own target. Each call appends one metric to the new list.
			this.updateCorrelatedListWithMetric(
					m_correlatedChartList1, 
					m_selectedCache.getTarget(), 
					m_selectedCache.getType(),
					"COH_CACHE_PARTITION_CacheUsage",
					"TotalPutsDelta",
					keys);

			this.updateCorrelatedListWithMetric(
					m_correlatedChartList1, 
					m_selectedCache.getTarget(), 
					m_selectedCache.getType(),
					"COH_CACHE_PARTITION_CacheUsage",
					"CacheHitsDelta",
					keys);

			this.updateCorrelatedListWithMetric(
					m_correlatedChartList1, 
					m_selectedCache.getTarget(), 
					m_selectedCache.getType(),
					"COH_CACHE_PARTITION_CacheUsage",
					"CacheMissesDelta",
					keys);

		}

		return m_correlatedChartList1;
	}
	// ---------------------------------------------------------------------------------------

	/**
	 * Setter
	 * 
	 * @param correlatedChartList2
	 */
	public void setCorrelatedChartList2(List<HashMap<String, List<MetricId>>> correlatedChartList2) {
		this.m_correlatedChartList2 = correlatedChartList2;
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Getter
	 * 
	 * @return list of sparklines
	 */
	public List<HashMap<String, List<MetricId>>> getCorrelatedChartList2() 
	{

		// As in getCorrelatedChartList1, a missing selection returns the earlier list without
		// rebuilding it.
		if (m_selectedCache != null) 
		{
			m_correlatedChartList2 = new ArrayList<HashMap<String, List<MetricId>>>();

			// These storage manager metrics are added without key values; only target, type,
			// metric group and column are given.
			this.updateCorrelatedListWithMetric(
					m_correlatedChartList2, 
					m_selectedCache.getTarget(), 
					m_selectedCache.getType(),
					"COH_CACHE_PARTITION_StorageManager",
					"EvictionCountDelta");

			this.updateCorrelatedListWithMetric(
					m_correlatedChartList2, 
					m_selectedCache.getTarget(), 
					m_selectedCache.getType(),
					"COH_CACHE_PARTITION_StorageManager",
					"InsertCountDelta");

			this.updateCorrelatedListWithMetric(
					m_correlatedChartList2, 
					m_selectedCache.getTarget(), 
					m_selectedCache.getType(),
					"COH_CACHE_PARTITION_StorageManager",
					"RemoveCountDelta");

		}

		return m_correlatedChartList2;
	}
	
	// -----------------------------------------------------------------------------------------
	/**
	 * 
	 * @param selectedCache
	 */
	public void setSelectedCache(CacheInfo selectedCache) 
	{
		this.m_selectedCache = selectedCache;
	}

	// ----------------------------------------------------------------------------------
	
	public CacheInfo getSelectedCache() 
	{
		return m_selectedCache;
	}
	
}
