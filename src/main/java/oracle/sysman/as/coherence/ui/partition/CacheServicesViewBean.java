/*
 * Backs a table of Coherence services on a partition page. The services list is read from a
 * page-flow-scoped model bean, filtered through the inherited table query support, sorted and
 * wrapped in a selectable table model. Each table build makes the first row the selected service,
 * and row-selection events replace it. The selected service then drives three sparkline metrics.
 * initializeData has to run before any list or table call, because getServicesList reads the model
 * field that getModel fills.
 */
package oracle.sysman.as.coherence.ui.partition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.partition.CacheServicesModelBean;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CacheServicesViewBean extends CoherenceTableViewBean {
	
	public static final String BEAN_NAME = "backingBeanScope.as_coh_cacheServicesView";
	private static final LoggerWrapper m_log = new LoggerWrapper(CacheServicesViewBean.class);
	/**
	 * Filled by getModel; getServicesList reads it directly, so it must be set before the services
	 * list or table is requested.
	 */
	private CacheServicesModelBean model=null;
	/**
	 * Built lazily by getServicesTableModel and replaced on every filter query.
	 */
	private SelectableTableModel m_servicesTableModel;
	private List<ServiceInfo> m_services;
	/**
	 * Row whose metrics feed the sparklines; set to the first row when a table is built and
	 * changed by row selection.
	 */
	private ServiceInfo m_selectedService;
	/**
	 * Rebuilt from m_selectedService on each getter call while a service is selected.
	 */
	private List<HashMap<String, List<MetricId>>> m_correlatedChartList1;
	
	@Override
	@PostConstruct
    public void initializeData() {
		m_log.debug("+++++++++++++++ Initialized CacheServicesViewBean ++++++++++++++");
		super.initializeData();
		getModel();
    }

	
	public CacheServicesModelBean getModel( ) {
		 // Resolved again on every call, so the field holds whichever bean is currently bound in
		 // page flow scope.
		 model=(CacheServicesModelBean) AdfUtil.resolveVariable( "pageFlowScope.as_coh_cacheServicesModel" );
		return model;
	}
	

	public List<ServiceInfo> getServicesList() {
		// Refreshes the list from the model on each call, so filtering works on the model's
		// current services.
		m_services=model.getServiceInfoList();
		return m_services;
	}


	// ------------------------------- Table Filter support ---------------------------------
		/**
		 * ActionListener invoked by the table filter framework
		 * 
		 * @param event
		 */
		public void goQueryApplied(QueryEvent event) {
			
			TableQueryBean tableQuery = getTableQueryBean();
			
			// The same status option list is set in getServicesTableModel, so both paths offer
			// identical choices for that column.
			tableQuery.setFilterConditionOptionsByColumn("status", new String[] {"", "MACHINE-SAFE", "NODE-SAFE", "RACK-SAFE", "SITE-SAFE", "ENDANGERED"});
			
	        // Filtering here is driven by the query event, while the first build filters without
	        // one.
	        List<ServiceInfo> tableData = tableQuery.processTableFilter(event, getServicesList());
	        
	        // Sorting uses ServiceInfo's natural ordering; a list of zero or one row is left as it
	        // is.
	        if (tableData != null && tableData.size() > 1) {
	        	Collections.sort(tableData);
	        }
	        
	        // As in the initial build, the first filtered row becomes the selection and is
	        // highlighted by setDefaultRow; an empty result clears the selection and its sparklines.
	        m_selectedService = null;
	        m_correlatedChartList1 = null;
	        if (tableData != null && tableData.size() > 0) {
	        	m_selectedService = tableData.get(0);
	        }
	        m_servicesTableModel = new SelectableTableModel(tableData, true);
	        this.setDefaultRow();
		}
		
		/**
		 * returns the services table model, building it on first use
		 * 
		 */
		public SelectableTableModel getServicesTableModel() {
			// Built only once per bean instance; after that, goQueryApplied replaces it on each
			// query.
			if (m_servicesTableModel == null) {
				
				TableQueryBean tableQuery = getTableQueryBean();
				
				tableQuery.setFilterConditionOptionsByColumn("status", new String[] {"", "MACHINE-SAFE", "NODE-SAFE", "RACK-SAFE", "SITE-SAFE", "ENDANGERED"});
				
				List<ServiceInfo> tableData = tableQuery.processTableFilter(getServicesList());
				
				if (tableData != null && tableData.size() > 1) {
		        	Collections.sort(tableData);
		        }
				
				// Unlike goQueryApplied, an empty or null result leaves any earlier selection
				// unchanged.
				if (tableData != null && tableData.size() > 0) 
				{
					m_selectedService = tableData.get(0);
				}
				
				m_servicesTableModel = new SelectableTableModel(tableData, true);
				
				//Sets the default row selection on the page rendering
				this.setDefaultRow();
	        }
		
			return m_servicesTableModel;
		}
		
		/**
		 * Event handler for table row selection
		 * 
		 * @param event
		 */
		
		public void handleTableRowSelection(SelectionEvent event) 
		{
			// Only the first selected row is used; a null or empty selection keeps the previous
			// service.
			List selectedRows = TableUtilBean.getSelectedRowData(event);
			
			if (selectedRows != null && selectedRows.size() > 0) 
			{
				m_selectedService = (ServiceInfo) selectedRows.get(0);
				m_log.debug("Selected service name : " + m_selectedService.getName());
				
			}
		}
		
		/**
		 * Setter
		 */
		public void setSelectedService(ServiceInfo m_selectedService) 
		{
			this.m_selectedService = m_selectedService;
		
		}

		/**
		 * Getter
		 * 
		 * @return
		 */
		public ServiceInfo getSelectedService() 
		{
			return m_selectedService;
		}
		// ----------------------------- Sparkline support ----------------------------------
		/**
		 * Setter
		 * 
		 * @param correlatedChartList1
		 */
		public void setCorrelatedChartList1(
				List<HashMap<String, List<MetricId>>> correlatedChartList1) {
			this.m_correlatedChartList1 = correlatedChartList1;
		}

		/**
		 * Getter
		 * 
		 * @return list of sparklines
		 */
		public List<HashMap<String, List<MetricId>>> getCorrelatedChartList1() 
		{
			// With no selected service, the last list is returned unchanged, whether it came from
			// the setter or an earlier call. After a query that found no rows, that list is null.
			if (m_selectedService != null) 
			{
				m_correlatedChartList1 = new ArrayList<HashMap<String, List<MetricId>>>();
	
				// Each call adds one metric for the selected service, targeted at its cluster and
				// keyed by service name and domain partition. The two request metrics come from
				// one metric group and the thread metric from another.
				this.updateCorrelatedListWithMetric(
						m_correlatedChartList1,
						m_selectedService.getClusterName(),
						"oracle_coherence",
						"COH_ServiceReportAggPartition",
						"RequestTotalCountDelta",
						new String[] {
								m_selectedService.getName(),
								m_selectedService.getDomainPartition() });
	
				this.updateCorrelatedListWithMetric(
						m_correlatedChartList1,
						m_selectedService.getClusterName(),
						"oracle_coherence",
						"COH_ServiceReportAggPartition",
						"RequestPendingCount",
						new String[] {
								m_selectedService.getName(),
								m_selectedService.getDomainPartition() });
	
				this.updateCorrelatedListWithMetric(
						m_correlatedChartList1,
						m_selectedService.getClusterName(),
						"oracle_coherence",
						"COH_ServicePerfAggPartition",
						"ThreadAverageActiveCount",
						new String[] {
								m_selectedService.getName(),
								m_selectedService.getDomainPartition() });
	
			}
	
			return m_correlatedChartList1;
		}

}
