/*
 * Backs a filterable table of Coherence services, the row selected in it, and the correlated
 * charts for that service. After construction, initializeData resolves the model bean from view
 * scope and caches its service list and managed-cluster flag; initializeData must run before any
 * method that reads m_modelBean. The table model is built lazily on first read and rebuilt on each
 * query; both paths sort the rows and preselect the first one. m_selectedService is shared state:
 * the query and row-selection handlers set it, and getCorrelatedChartList1 builds the chart metric
 * lists from it.
 */
package oracle.sysman.as.coherence.ui.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.service.ServiceDetailsModelBean;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * This class is the view bean for Service Details View.
 */
public class ServiceDetailsViewBean  extends CoherenceTableViewBean {
	public static final String BEAN_NAME = "viewScope.emas_view_coherence_serviceDetailsView";
	private static final LoggerWrapper m_log = new LoggerWrapper(ServiceDetailsViewBean.class);

	private ServiceDetailsModelBean m_modelBean;
   	private SelectableTableModel m_servicesTableModel;
   	private List<HashMap<String, List<MetricId>>> m_correlatedChartList1;
   	private ServiceInfo m_selectedService;
   	private List<ServiceInfo> m_services;
   	private String m_tgtName;
   	private String m_tgtType;
   	
   	private boolean showPerformanceTrendChart;
   	
   	private boolean isManagedCluster = false;
      
    @Override
      @PostConstruct
      public void initializeData(){
    	  m_log.debug("+++++++++++++++ Initialized ServiceDetailsViewBean ++++++++++++++");
    	  // The superclass setup runs first, then the model-derived fields are cached; getServices
    	  // returns the list reference stored here and does not ask the model again.
    	  super.initializeData();
    	  m_modelBean = getModel();
    	  isManagedCluster = m_modelBean.isManagedCluster();
    	  m_services = m_modelBean.getServices();    	  
      }
  
	public List<ServiceInfo> getServices() {
		return m_services;
	} 
   
	private ServiceDetailsModelBean getModel() {
		ServiceDetailsModelBean model = (ServiceDetailsModelBean) AdfUtil
				.resolveVariable("viewScope.emas_model_coherence_serviceDetailsModel");
		return model;
	}


	/**
	 * if query conditions happened
	 * @param event - QueryEvent
	 */
	public void goQueryApplied(QueryEvent event) {	
		// Each query filters the full cached service list, so a new query replaces the earlier
		// filter instead of narrowing it further.
		TableQueryBean tableQuery 	= getTableQueryBean();
		//set the condition options for the targets present in the table.
		tableQuery.setFilterConditionOptionsByColumn("status", new String[] { "", "MACHINE-SAFE","NODE-SAFE", "RACK-SAFE", "SITE-SAFE", "ENDANGERED"});
		List<ServiceInfo> tableData = tableQuery.processTableFilter(event,getServices());
		// ServiceInfo's natural ordering sorts the rows before index 0 is read, so the default
		// selection is the first row in that order.
		if (tableData != null && tableData.size() > 1) {
			Collections.sort(tableData);
		}
		
		if (tableData != null && tableData.size() > 0) {
			m_selectedService = tableData.get(0);
			setShowPerformanceTrendChart(true);
		}
		else{
			m_selectedService = null;
			m_correlatedChartList1 = null;
			setShowPerformanceTrendChart(false);
		}
		//Setting the filtered list in SelectableTableModel
		m_servicesTableModel = new SelectableTableModel(tableData, true);
		setDefaultRow();
	}
   
	/**
	 * This method returns the SelectableTableModel for table
	 * 
	 * 
	 * @return SelectableTableModel
	 */
	public SelectableTableModel getServicesTableModel() {
		// Built only once; any filtering after that goes through goQueryApplied. On an empty first
		// result, the selection and chart flag keep their current values here.
		if (m_servicesTableModel == null) {
			TableQueryBean tableQuery 	= getTableQueryBean();
			//set the condition options for the targets present in the table.
			tableQuery.setFilterConditionOptionsByColumn("status", new String[] { "", "MACHINE-SAFE","NODE-SAFE", "RACK-SAFE", "SITE-SAFE", "ENDANGERED"});
			List<ServiceInfo> tableData = tableQuery.processTableFilter(getServices());

			if (tableData != null && tableData.size() > 1) {
				Collections.sort(tableData);
			}
			
			if (tableData != null && tableData.size() > 0) {
				m_selectedService = tableData.get(0);
				setShowPerformanceTrendChart(true);
			}
			m_servicesTableModel = new SelectableTableModel(tableData, true);
			setDefaultRow();
		}
		return m_servicesTableModel;
	}

			
	/**
	 * Only the first selected row is used; a null or empty selection leaves the previous service
	 * selected.
	 */
	public void handleTableRowSelection(SelectionEvent event) {
		List selectedRows = TableUtilBean.getSelectedRowData(event);

		if (selectedRows != null && selectedRows.size() > 0) {
			m_selectedService = (ServiceInfo) selectedRows.get(0);
			m_log.debug("Selected service name : "+ m_selectedService.getName());
		}
	}
	
	/**
	 * @param m_correlatedChartList1 the m_correlatedChartList1 to set
	 */
	
	public void setCorrelatedChartList1(List<HashMap<String, List<MetricId>>> m_correlatedChartList1) {
		this.m_correlatedChartList1 = m_correlatedChartList1;
	}

	
	/**
	 * The list is rebuilt on every call while a service is selected; with no selection the last
	 * list is returned, which is null after an empty query.
	 */
	public List<HashMap<String, List<MetricId>>> getCorrelatedChartList1() {
		if(m_selectedService!=null)  {
			m_correlatedChartList1 = new ArrayList<HashMap<String, List<MetricId>>>() ;						
			String[] keyArr = null;
			String serviceReportGroup = null;
			String servicePerfGroup = null;
			
			// Only null chooses the single-key path, so an empty partition string still uses the
			// two-part key. Example: a partitioned service viewed at node level uses
			// COH_NODE_ServiceReport_Partition and COH_NODE_ServicePerfDetails_Partition with key
			// [name, partition].
			if(m_selectedService.getDomainPartition() != null){
				// set the partition targets coherence data and key for fetching correlate details.
				keyArr = new String[]{m_selectedService.getName(),m_selectedService.getDomainPartition()};
				//for node Level
				if((m_modelBean.getTargetType() != null) && m_modelBean.getTargetType().equals("oracle_coherence_node")) {
					serviceReportGroup = "COH_NODE_ServiceReport_Partition";
					servicePerfGroup = "COH_NODE_ServicePerfDetails_Partition";
					}
				//for cluster Level
				else{
				   serviceReportGroup = "COH_ServiceReportAggPartition";
					servicePerfGroup = "COH_ServicePerfAggPartition";
					}
			}
			else {
				// set the data and key for fetching correlate details
				 keyArr = new String[]{m_selectedService.getName()};
				 //for node Level
				 if((m_modelBean.getTargetType() != null) && m_modelBean.getTargetType().equals("oracle_coherence_node")) {
					    serviceReportGroup = "COH_NODE_ServiceReport";					
						servicePerfGroup = "COH_NODE_ServicePerfDetails";
				  }
				 //for cluster Level
				 else {
						serviceReportGroup = "COH_ServiceReportAgg";					
						servicePerfGroup = "COH_ServicePerfAgg";
				 }
		  }
		  // Three metrics are appended in this order: two from the report group, then thread
		  // activity from the perf group.
		  updateCorrelatedListWithMetric(m_correlatedChartList1,
											m_modelBean.getCorrelatedTargetName(), m_modelBean.getCorrelatedTargetType(),serviceReportGroup,
											 "RequestTotalCountDelta", keyArr);
		  updateCorrelatedListWithMetric(m_correlatedChartList1,
					m_modelBean.getCorrelatedTargetName(), m_modelBean.getCorrelatedTargetType(),serviceReportGroup,
						"RequestPendingCount", keyArr);
		   updateCorrelatedListWithMetric(m_correlatedChartList1,
					m_modelBean.getCorrelatedTargetName(), m_modelBean.getCorrelatedTargetType(),servicePerfGroup,
						"ThreadAverageActiveCount", keyArr);
		  }
		 return m_correlatedChartList1;
	  }
	
	public void setSelectedService(ServiceInfo m_selectedService) {
		this.m_selectedService = m_selectedService;
	}

	public ServiceInfo getSelectedService() {
		return m_selectedService;
	}
	
	public void setTgtType(String m_tgtType) {
		this.m_tgtType = m_tgtType;
	}

	public String getTgtType() {
		// Each call reads the value from the model again, so a value passed to setTgtType is
		// overwritten on the next read.
		m_tgtType = m_modelBean.getCorrelatedTargetType();
		return m_tgtType;
	}
 
	public void setTgtName(String m_tgtName) {
		this.m_tgtName = m_tgtName;
	}
	
	public String getTgtName() {
		// As with the type, the name comes from the model's correlated target on each read, not
		// from setTgtName.
		m_tgtName = m_modelBean.getCorrelatedTargetName();
		return m_tgtName;
	}
	
	public String getHeader(){
		return m_modelBean.getHeader();
	}
	
	public void setShowPerformanceTrendChart(boolean showPerformanceTrendChart) {
		this.showPerformanceTrendChart = showPerformanceTrendChart;
	}

	public boolean isShowPerformanceTrendChart() {
		return showPerformanceTrendChart;
	}
	
	public void setIsManagedCluster(boolean isManagedCluster) {
		this.isManagedCluster = isManagedCluster;
	}

	public boolean isIsManagedCluster() {
		return isManagedCluster;
	}
	
}
