/*
 * Backs the service home page of the SOA monitoring screens by holding per-view state for the
 * selected tab and the table of services shown on it. Each search method turns a filter map from
 * the page into a SearchCriteria, checks the requested row count against maxRows, and asks the
 * view-scoped SOAHomeModel for the selected tab's data. The result is stored in the list that the
 * table reads through getInContextData. Searches and tab changes raise the refresh and search
 * flags, and getInContextData clears the search flag on every read.
 */
package oracle.sysman.emai.pagemodel.soa.servicehome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.servicehome.SOAHomeModel;
import oracle.sysman.emai.model.soa.servicehome.common.Composite;
import oracle.sysman.emai.model.soa.servicehome.common.SOAHomeException;
import oracle.sysman.emai.model.soa.servicehome.common.SearchCriteria;
import oracle.sysman.emai.model.soa.servicehome.common.ServiceNode;
import oracle.sysman.emai.model.soa.servicehome.common.WebServiceNode;
import oracle.sysman.emai.pagemodel.soa.SOABasePageModel;

public class SOAHomePageModel extends SOABasePageModel {
	/**
	 * Expression-language name under which this model is looked up in view scope; getSOAHomeModel
	 * fetches the underlying model by a parallel view-scope name.
	 */
	public static final String BEAN_NAME = "viewScope.emai_soa_srvchome_SOAHomePageModel";
	private static Logger s_log = Logger.getLogger(SOAHomePageModel.class);

	
	//  Id's of the tabs on Service Home Page
	public static final String COMPOSITE_TAB_ID = "compositeTab";
	public static final String BPEL_TAB_ID = "bpelTab";
	public static final String OSB_TAB_ID = "osbTab";
	
	/**
	 * Upper bound for rows requested in a search; initializeData copies it into maxRows, so a
	 * request for 1000 rows is rejected while 999 passes.
	 */
	public static final Integer MAX_ROWS=999;
		
	/**
	 * Raised by every search, tab change and initialization; only setRefresh can lower it.
	 */
	private boolean refreshTreeData = false;
	/**
	 * Holds the no-search text after initialization or a tab change, and the empty-result text
	 * once a search returns nothing; a search that returns rows does not reset it.
	 */
	private String emptyTableMsg;
	/**
	 * Set by each search so that the next getInContextData call returns the search result as it
	 * is, even when that result is null; that call sets it back to false.
	 */
	private boolean search = false;
	
	//Holds id of the selected tab
	private String selectedTabId = SOAHomePageModel.COMPOSITE_TAB_ID;
	//Holds the data to be displayed in table on the main page
	private List<ServiceNode> incontextServiceList = null;
	
	/**
	 * Limit applied by validateRowsRange; stays null until initializeData or setMaxRows assigns
	 * it.
	 */
	private Integer maxRows;
	/**
	 * Set by searchComposites: false only for the non-multi-tenant choice, and true for
	 * multi-tenant, both and no selection.
	 */
	private boolean soa1222PlusOnlyQuery;
	public SOAHomePageModel() {
		
	}

	/**
	 * Clears the model's data for the current tab before replacing the local list, so both start
	 * empty; it also restores the row limit and the no-search message.
	 */
	public void initializeData() {
		s_log.info("Reaching initialize for Service home: SOAHomePageModel", new Object[0]);
		resetSelectedTabData();
		incontextServiceList = new ArrayList<ServiceNode>();
		refreshTreeData = true;
		maxRows = MAX_ROWS;
		emptyTableMsg = SOADataUtil.getMessage("NO_SEARCH_CONDUCTED", null);
	}

	/**
	 * Discards the previous tab's rows and message, so rows from the old tab are not shown under
	 * the new one.
	 */
	public void setSelectedTab(String tab) {
		this.selectedTabId = tab;
		this.refreshTreeData = true;
		this.incontextServiceList = new ArrayList<ServiceNode>();
		this.setRefresh(true);
		emptyTableMsg = SOADataUtil.getMessage("NO_SEARCH_CONDUCTED", null);
	}
	
	/**
	 * Loads the tab's data without search criteria; on any failure the table gets an empty list
	 * and the error is logged instead of propagating.
	 */
	private void setTabContextData(){
	       try{
	       	incontextServiceList = getSOAHomeModel().getTabContextData(selectedTabId);    
	    } catch (Exception e) {
	    	incontextServiceList = new ArrayList<ServiceNode>();
			s_log.severe("Error occured when fetching data", e);
		}
	}

	public void resetSelectedTabData() {
		getSOAHomeModel().resetSelectedTabData(this.selectedTabId);
	}
	
	/**
	 * Outside a search, a null list is replaced by an empty one so the table does not receive
	 * null; right after a search the stored result is returned unchanged. Either way the search
	 * flag is cleared, so a second read is handled as a non-search read.
	 */
	public List<ServiceNode> getInContextData() {
		if(((incontextServiceList==null)||(incontextServiceList.isEmpty()))&&(!search)){
			incontextServiceList = new ArrayList<ServiceNode>();
		}
		search=false;
		return incontextServiceList;
	}

	/**
	 * Reads the composite filters from the page map by their component ids; a missing entry comes
	 * back null and leaves the matching criterion unset.
	 */
	public void searchComposites(Map filterCriteria) throws SOAHomeException, Exception {			
			// Create a SearchCriteria object and set it based on the parms passed
			SearchCriteria criteria = new SearchCriteria();				
			String composite = (String)filterCriteria.get("compositeName");
			String parent = (String)filterCriteria.get("targetNameId");			
			String metric = (String)filterCriteria.get("metricDropDownId");
			String order = (String)filterCriteria.get("metricOrderDropDownId");
			Integer rows = (Integer)filterCriteria.get("rowsId");
			String mtNonMtSelection = (String)filterCriteria.get("mtNonMtDropDownId");
			// The flags are raised before validation, so they stay set if the row check below
			// throws.
			refreshTreeData = true;
			search=true;
			
			if (!SOADataUtil.isEmpty(composite))
			    criteria.setComposite(composite);
			if (!SOADataUtil.isEmpty(parent))
			    criteria.setTarget(parent);
			// The drop-down holds localized labels, so the choice is compared with the bundle
			// text; a null or unmatched value falls back to throughput.
			if(metric!=null && metric.equals(getBundle().getString("THROUGHPUT")))
				criteria.setMetric(SearchCriteria.Metric.THROUGHPUT);
			else if (metric!=null && metric.equals(getBundle().getString("ERR_RATE")))
				criteria.setMetric(SearchCriteria.Metric.ERROR_RATE);
			else if (metric!=null && metric.equals(getBundle().getString("RESPONSE_TIME")))
				criteria.setMetric(SearchCriteria.Metric.RESP_TIME);
			else
				criteria.setMetric(SearchCriteria.Metric.THROUGHPUT);
			// Only an exact match of the ascending label sorts ascending; null or any other value
			// sorts descending.
			if(order!=null && order.equals(getBundle().getString("ASC"))){
				criteria.setMetricOrder(SearchCriteria.MetricOrder.ASC);
			}else{
				criteria.setMetricOrder(SearchCriteria.MetricOrder.DESC);
			}

			criteria.setRows(rows);
			
			// Rejects the search before the model is queried when rows is null or outside 1 to
			// maxRows.
			this.validateRowsRange(criteria);

			if(mtNonMtSelection!=null && mtNonMtSelection.equals(getBundle().getString("MULTI_TENANT"))) {
				criteria.setMonitoredTargetCategory(SearchCriteria.MonitoredTargetCategory.COMPOSITE_CONSOLIDATION);
				setSoa1222PlusOnlyQuery(true);
			} else if (mtNonMtSelection!=null && mtNonMtSelection.equals(getBundle().getString("NON_MULTI_TENANT"))) {
				criteria.setMonitoredTargetCategory(SearchCriteria.MonitoredTargetCategory.NON_COMPOSITE_CONSOLIDATION);
	              setSoa1222PlusOnlyQuery(false);
	            } else if (mtNonMtSelection!=null && mtNonMtSelection.equals(getBundle().getString("BOTH"))) {
	              criteria.setMonitoredTargetCategory(SearchCriteria.MonitoredTargetCategory.BOTH_CC_NONCC);
	              setSoa1222PlusOnlyQuery(true);
	            } else {
	              //default case, when no 'mtNonMtDropDown' selection
	              criteria.setMonitoredTargetCategory(SearchCriteria.MonitoredTargetCategory.COMPOSITE_CONSOLIDATION);
	              // With no tenancy selection, the query defaults to composite consolidation
	              // targets.
	              setSoa1222PlusOnlyQuery(true);
	            }

			// Errors from the model reach the caller unchanged, and in that case the list keeps
			// its previous contents because the assignment never happens.
			try {
			   incontextServiceList = getSOAHomeModel().getTabContextData(selectedTabId,criteria);    			   
			   if(incontextServiceList==null || incontextServiceList.size()==0)
			       emptyTableMsg = SOADataUtil.getMessage("EMPTY_TABLE_MSG", null);
			} catch (Exception e) {
			      throw e;
			}
	}

	/**
	 * Follows the same flow as searchComposites for the OSB tab, with service, project and bus
	 * filters and no tenancy category.
	 */
	public void searchOSB(Map filterCriteria) throws SOAHomeException, Exception {
			SearchCriteria criteria = new SearchCriteria();
			String service = (String) filterCriteria.get("childNodeId");
			String project = (String) filterCriteria.get("parentNodeId");
			String bus = (String) filterCriteria.get("targetNameId");
			String serviceType = (String) filterCriteria.get("serviceTypeId");
			String metric = (String) filterCriteria.get("metricDropDownId");
			String order = (String) filterCriteria.get("metricOrderDropDownId");
			Integer rows = (Integer) filterCriteria.get("rowsId");
			
			refreshTreeData = true;
			search=true;

			if (!SOADataUtil.isEmpty(service))
				criteria.setServiceName(service);
			if (!SOADataUtil.isEmpty(project))
				criteria.setProjName(project);
			if (!SOADataUtil.isEmpty(bus))
				criteria.setTarget(bus);
			// A service type is set only when one was chosen; a non-empty value that matches none
			// of the labels is treated as a proxy service.
			if (!SOADataUtil.isEmpty(serviceType)) {
				if (serviceType
						.equals(getBundle().getString("BUSINESS_SERVICE")))
					criteria.setServiceType(SearchCriteria.OSBServiceType.BUSINESS_SERVICE);
				else if (serviceType.equals(getBundle().getString("PIPELINE")))
					criteria.setServiceType(SearchCriteria.OSBServiceType.PIPELINE);
				else if (serviceType
						.equals(getBundle().getString("SPLIT_JOIN"))) {
					criteria.setServiceType(SearchCriteria.OSBServiceType.SPLIT_JOIN);
				} else
					criteria.setServiceType(SearchCriteria.OSBServiceType.PROXY_SERVICE);
			}
			if (metric != null
					&& metric.equals(getBundle().getString("THROUGHPUT")))
				criteria.setMetric(SearchCriteria.Metric.THROUGHPUT);
			else if (metric != null
					&& metric.equals(getBundle().getString("ERR_RATE")))
				criteria.setMetric(SearchCriteria.Metric.ERROR_RATE);
			else if (metric != null
					&& metric.equals(getBundle().getString("RESPONSE_TIME")))
				criteria.setMetric(SearchCriteria.Metric.RESP_TIME);
			else
				criteria.setMetric(SearchCriteria.Metric.THROUGHPUT);
				
			if (order != null && order.equals(getBundle().getString("ASC")))
				criteria.setMetricOrder(SearchCriteria.MetricOrder.ASC);
			else
				criteria.setMetricOrder(SearchCriteria.MetricOrder.DESC);
			
            criteria.setRows(rows);
			
			this.validateRowsRange(criteria);

			try {
				incontextServiceList = getSOAHomeModel().getTabContextData(
						selectedTabId, criteria);
				if (incontextServiceList == null
						|| incontextServiceList.size() == 0)
					emptyTableMsg = SOADataUtil.getMessage("EMPTY_TABLE_MSG", null);
			} catch (Exception e) {
				throw e;
			}
	}

	/**
	 * Follows the same flow for web services; here the processing-time label maps to the
	 * response-time metric, and an unrecognized non-empty service type falls back to JRF.
	 */
	public void searchWS(Map filterCriteria) throws Exception {
			SearchCriteria criteria = new SearchCriteria();
			String wsName = (String) filterCriteria.get("webServiceName");
			String endPoint = (String) filterCriteria.get("webServicePort");
			String parent = (String) filterCriteria.get("targetNameId");
			String serviceType = (String) filterCriteria.get("serviceTypeId");
			String metric = (String) filterCriteria.get("metricDropDownId");
			String order = (String) filterCriteria.get("metricOrderDropDownId");
			Integer rows = (Integer) filterCriteria.get("rowsId");
			
			refreshTreeData = true;
			search=true;

			if (!SOADataUtil.isEmpty(wsName))
				criteria.setSvcName(wsName);
			
			if (!SOADataUtil.isEmpty(endPoint))
				criteria.setEndPoint(endPoint);
			
			if (!SOADataUtil.isEmpty(parent))
				criteria.setTarget(parent);
			
			if (!SOADataUtil.isEmpty(serviceType)) {
				if (serviceType
						.equals(getBundle().getString("WS_TYPE_JEE")))
					criteria.setSvcType(SearchCriteria.WebServiceType.JEE_WS);
				else if (serviceType
						.equals(getBundle().getString("WS_TYPE_JRF")))
					criteria.setSvcType(SearchCriteria.WebServiceType.JRF_WS);
				else if (serviceType.equals(getBundle().getString("WS_TYPE_COMP_SERVICE")))
					criteria.setSvcType(SearchCriteria.WebServiceType.COMPOSITE_SERVICE);
				else
					criteria.setSvcType(SearchCriteria.WebServiceType.JRF_WS);
			}
			if (metric != null
					&& metric.equals(getBundle().getString("THROUGHPUT")))
				criteria.setMetric(SearchCriteria.Metric.THROUGHPUT);
			else if (metric != null
					&& metric.equals(getBundle().getString("ERR_RATE")))
				criteria.setMetric(SearchCriteria.Metric.ERROR_RATE);
			else if (metric != null
					&& metric.equals(getBundle().getString("PROCESSING_TIME")))
				criteria.setMetric(SearchCriteria.Metric.RESP_TIME);
			else
				criteria.setMetric(SearchCriteria.Metric.THROUGHPUT);
				
			if (order != null && order.equals(getBundle().getString("ASC")))
				criteria.setMetricOrder(SearchCriteria.MetricOrder.ASC);
			else
				criteria.setMetricOrder(SearchCriteria.MetricOrder.DESC);
			
			criteria.setRows(rows);
			
			this.validateRowsRange(criteria);

			try {
				incontextServiceList = getSOAHomeModel().getTabContextData(
						selectedTabId, criteria);
				if (incontextServiceList == null
						|| incontextServiceList.size() == 0)
					emptyTableMsg = SOADataUtil.getMessage("EMPTY_TABLE_MSG", null);
			} catch (Exception e) {
				throw e;
			}
	}
	
	/**
	 * A null criteria passes without a check. With maxRows 999, rows of 0 or 1000 throw
	 * INPUT_ROWS_RANGE carrying the rejected value, while 1 and 999 pass.
	 */
	public void validateRowsRange(SearchCriteria criteria) throws SOAHomeException{
		if(criteria!=null){
			Integer rows = criteria.getRows();
			if(rows==null || rows < 1 || rows > maxRows)
	    		throw new SOAHomeException(SOAHomeException.Type.INPUT_ROWS_RANGE, new Object[]{rows});
			
		}
		
	}

	public String getEmptyTableMsg(){
		return emptyTableMsg;
	}

	/**
	 * Delegates to the model to get the child components of one composite node.
	 */
	public List<ServiceNode> fetchComponents(Composite node) throws Exception {
		return getSOAHomeModel().fetchComponents(node);
	}

	/**
	 * Looked up on each call rather than cached, so it always uses the model instance currently
	 * held in view scope.
	 */
	private SOAHomeModel getSOAHomeModel() {
		return (SOAHomeModel) EMObjectUtil.getEMObject("viewScope.emai_soa_srvchome_SOAHomeModel");
	}

	/**
	 * Exposes refreshTreeData under the name refresh, together with setRefresh below.
	 */
	public boolean isRefresh() {
		return refreshTreeData;
	}

	public void setRefresh(boolean refresh) {
		this.refreshTreeData = refresh;
	}

	public String getSelectedTabId() {
		return selectedTabId;
	}
	
	public void setSearch(boolean search){
		this.search = search;
	}
	
	public boolean isSearch(){
		return search;
	}
	
	/**
	 * Web service list set by the page; the getter returns it as stored, which is null until it is
	 * set.
	 */
	private List<WebServiceNode> wsList = null;
	public void setWsList(List<WebServiceNode> list){
		wsList = list;
	}
	public List<WebServiceNode> getWsList(){
		if(wsList!=null){
			return wsList;
		}
		return null;
	}

    /**
     * Changing maxRows changes the limit that validateRowsRange applies to later searches.
     */
    public void setMaxRows(Integer maxRows) {
        this.maxRows = maxRows;
    }

    public Integer getMaxRows() {
        return maxRows;
    }

    public void setSoa1222PlusOnlyQuery(boolean soa1222PlusOnlyQuery) {
        this.soa1222PlusOnlyQuery = soa1222PlusOnlyQuery;
    }

    public boolean isSoa1222PlusOnlyQuery() {
        return soa1222PlusOnlyQuery;
    }
}
