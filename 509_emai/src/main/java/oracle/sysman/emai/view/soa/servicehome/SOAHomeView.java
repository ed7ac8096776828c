/*
 * Backs the SOA home page: it tracks which tab is disclosed and turns a submitted query into a
 * filter map that a progress dialog hands to the view-scoped view model. The query definition
 * always comes from that view model, so selecting a tab stores the tab id both here and in the
 * model before calling init again. A query first runs the superclass handling, then reads the
 * filter criteria and keeps only the recognised names. The progress task calls the model's
 * processQuery with that map and calls refreshTable when its dialog closes.
 */
package oracle.sysman.emai.view.soa.servicehome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.view.soa.util.GenericQueryModel;
import oracle.sysman.emai.view.soa.util.QueryDefinition;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * This class contains are the resources needed for the SOA Home page
 * 
 */
public class SOAHomeView extends GenericQueryModel {
	/**
	 * Shared by every instance for the info messages below.
	 */
	private static Logger s_log = Logger.getLogger(SOAHomeView.class);

	public static final String BEAN_NAME = "emai_soa_srvchome_SOAHomeView";

	private String _currentTab = null;
	private boolean isChangeTabEvent = false;

	/**
	 * To store the reference of the tree table
	 */
	private UIXTreeTable	treetable = null;

	/**
	 * Default constructor
	 */
	public SOAHomeView() {
		s_log.info("SOAHomeView: Constructor", new Object[0]);
		// The view model must be resolvable when this bean is built, since init needs its query
		// definition.
		init(getQueryDefinition());
	}

	@Override
	public QueryDefinition getQueryDefinition() {
		// Resolved on each call, so the definition follows whatever tab the model currently holds.
		return getViewModel().getQueryDefinition();
	}

	public String getSelectedTab(){
		return _currentTab;	  
	}

	public void setSelectedTab(String currentTab){
		// A null id is ignored and the previous tab stays selected.
		if(currentTab != null){
			_currentTab = currentTab;
		}
	}

	public void tabSelected(DisclosureEvent event) {
		isChangeTabEvent = true;
		UIXShowDetail comp = (UIXShowDetail)event.getComponent();
		UIComponent src=event.getComponent();
		// The component's id attribute is the tab key stored in both this bean and the view model.
		String  srcId=(String)src.getAttributes().get("id"); 

		if(event.isExpanded()){
			comp.setDisclosed(true);

			this.setSelectedTab(srcId);
			// The model is updated before init so that init reads the definition for the newly
			// disclosed tab.
			getViewModel().setSelectedTab(srcId);

			init(getQueryDefinition());
		}else{
			comp.setDisclosed(false);
		}
	} 

	@Override
	public void processQuery(QueryEvent event) {
		super.processQuery(event);
		// The criteria are read only after the superclass has handled the event.
		List<Map> filterCriteriaList = getFilterCriteriaList();
		s_log.info("The selected map ="+filterCriteriaList.size(),new Object[0]);
		Map searchCriteria = createSearchCriteriaMap(filterCriteriaList);
		launchProgress(searchCriteria);
	}

	public String launchProgress(Map searchCriteria) {
		ProgressHandler ph = new ProgressHandler();
		// The handler invokes this one-argument expression with searchCriteria, matching the
		// single Map type given in setArgTypes.
		ph.setMethod("#{viewScope.emai_soa_srvchome_SOAHomeViewModel.processQuery}");
		ph.setArgTypes(new Class[]{Map.class});
		ph.setArgs(new Object[]{searchCriteria});
		// Value and maximum are both -1, so the dialog shows no numeric progress count.
		ph.setValue(-1L);
		ph.setMaximum(-1L); //infinite progress
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.setTaskName(SOADataUtil.getMessage("FETCHING_DATA", null));
		ph.setFailureMessage(SOADataUtil.getMessage("FAILED_STATUS", null));
		// The base page is not reloaded; the table is updated through refreshTable when the dialog
		// closes.
		ph.setRefreshBasePage(false);
		ph.setOnDlgCloseMethod(
				"#{viewScope.emai_soa_srvchome_SOAHomeViewModel.refreshTable}");
		ph.launchProgress();
		// A null outcome leaves the user on the current page.
		return null;
	}

	/**
	 * Keeps only twelve known criterion names and maps each to its value; for example
	 * [{name=compositeName, value=X}, {name=other, value=Y}] gives {compositeName=X}. A null or
	 * empty list gives an empty map, and a repeated name keeps the last value.
	 */
	private Map createSearchCriteriaMap(List<Map> filterCriteriaList){
		Map filterMap = new HashMap();
		if(filterCriteriaList != null && filterCriteriaList.size() != 0){
			for (Map filterCriteria : filterCriteriaList) {
				s_log.info("Map ="+filterCriteria,new Object[0]);
				if(filterCriteria.get("name").equals("compositeName")){
					filterMap.put("compositeName", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("componentName")){
					filterMap.put("componentName", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("mtNonMtDropDownId")){
					filterMap.put("mtNonMtDropDownId", filterCriteria.get("value"));
				}		
				if(filterCriteria.get("name").equals("childNodeId")){
					filterMap.put("childNodeId", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("parentNodeId")){
					filterMap.put("parentNodeId", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("targetNameId")){
					filterMap.put("targetNameId", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("serviceTypeId")){
					filterMap.put("serviceTypeId", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("webServiceName")){
					filterMap.put("webServiceName", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("webServicePort")){
					filterMap.put("webServicePort", filterCriteria.get("value"));
				} 
				if(filterCriteria.get("name").equals("metricDropDownId")){
					filterMap.put("metricDropDownId", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("metricOrderDropDownId")){
					filterMap.put("metricOrderDropDownId", filterCriteria.get("value"));
				}
				if(filterCriteria.get("name").equals("rowsId")){
					filterMap.put("rowsId", filterCriteria.get("value"));
				}
			}
		}
		return filterMap;
	}

	/**
	 * Looked up by expression on every call rather than cached in a field.
	 */
	private SOAHomeViewModel getViewModel() {
		return (SOAHomeViewModel) EMObjectUtil.getEMObject(
				"viewScope.emai_soa_srvchome_SOAHomeViewModel");
	}

}
