/*
 * Backs the BPEL component pages with action handlers and value getters. Most methods fetch the
 * view-scoped BPEL component on each call and delegate to it. getBPELProcess first copies the
 * fault query model's criteria into that component, and the search, config-saving and other
 * actions go through it. Other methods work on the component tree directly: they read selected
 * table rows by moving the row cursor and open tabs of the stored tab container by id. They also
 * redraw the recent-faults table through partial page rendering when the system-faults checkbox
 * changes.
 */
package oracle.sysman.emai.view.sca.composite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponent;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstanceSummary;
import oracle.sysman.emai.model.sca.share.bpel.Fault;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class BPELViewCommands {
	private static final Logger _sLog =
		Logger.getLogger(BPELViewCommands.class);
	/**
	 * Full client ids through the dashboard templates; both are resolved from the view root, so
	 * they must match the page's naming containers exactly.
	 */
	public static final String RECENT_FAULT_TABLE_COMP_ID = "emTemplate:bpelDashboardTemplate:componentDashboardContentsTemplate:bpelRecentFaultTable";
	public static final String ONLY_SYSTEM_FAULT_FILTER_COMP_ID ="emTemplate:bpelDashboardTemplate:componentDashboardContentsTemplate:showOnlySystemFaultsCB";
	/**
	 * Set from the page through setBpelProcessTab; while it is null, the tab-switching actions do
	 * nothing.
	 */
	private UIXComponent _bpelProcessTab = null;

	/**
	 * Each call pushes the fault query model's current criteria into the component before
	 * returning it, so callers get a component carrying the latest fault search criteria.
	 */
	public BPELComponent getBPELProcess() {
            BPELComponent bpelComponent = 
                (BPELComponent) EMObjectUtil.getEMObject("viewScope.bpel_Component");
            BPELInstanceQueryModel instanceQueryModel =
                (BPELInstanceQueryModel) EMObjectUtil.getEMObject(BPELInstanceQueryModel.BEAN_NAME);
            BPELFaultsQueryModel faultQueryModel =
                (BPELFaultsQueryModel) EMObjectUtil.getEMObject(BPELFaultsQueryModel.BEAN_NAME);
            bpelComponent.setFaultsFilterCriteria(faultQueryModel.getFilterCriteriaList());
            return bpelComponent;
	}

	/**
	 * Tells the dialog which EL name holds the instance object, then clears the audit trail held
	 * by the instance model. It expects an instanceSummary entry in page flow scope; without it,
	 * getInstanceId throws NullPointerException.
	 */
	public void addDialogParams(LaunchEvent event) {
		Map m = event.getDialogParameters();
		m.put("emObjectName", "viewScope.bpel_ComponentInstance");
		AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
		Map pageFlowScope = afc.getPageFlowScope();
		BPELInstanceSummary instSummary =
			(BPELInstanceSummary) pageFlowScope.get("instanceSummary");
		System.out.println("ID::::" + instSummary.getInstanceId());
		clearBPELAuditTrail();
		System.out.println("LAUNCH EVENT ISNTANCE DIALOG");
	}

	public BPELInstance getModel() {
		// The shared model of the view-scoped instance entry is cast to BPELInstance; a model of
		// another type causes ClassCastException.
		return (BPELInstance) (Object) AppModelUtil.getModel("viewScope.bpel_ComponentInstance").getSharedModel();
	}

	/**
	 * Any exception while clearing, including one from the model lookup, is caught, so the dialog
	 * launch goes on.
	 */
	private void clearBPELAuditTrail() {
		System.out.println("\n\n\n\n ======== >>>>>>>>>> CLEARING BPEL AUDIT TRAIL ...");
		try {
			FacesContext.getCurrentInstance();
			BPELInstance instModel = getModel();
			System.out.println("\n ======= >>>>> instModel = " + instModel);
			if (instModel != null) {
				instModel.clearAuditTrailData();
			}
		} catch (Exception e) {
		}
	}

	public void initializeSCAData() {
	}

	public void initializeTestData() {
	}

	public String resetSearch() {
            return "";
	}


	/**
	 * Flips the mode of the component's search object and returns the outcome string the
	 * navigation rules match.
	 */
	public String toggleSearchMode() {
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final UIViewRoot root = facesContext.getViewRoot();
		final UIComponent comp =
			root.findComponent("ToggleBPELSearchMode");
		setSearchModeTitle(comp);
		BPELComponent bpel = getBPELProcess();
		bpel.getSearch().toggleMode();
		return "success_resetSearchMode_bpel";
	}

	public void setSearchModeTitle(UIComponent component) {
	}


	public String performSearch() {
		BPELComponent bpel = getBPELProcess();
		// Passes null to the component's performSearch and returns the outcome that drives the
		// next navigation.
		bpel.performSearch(null);
		return "success_PerformBPELSearch";
	}


	public String purgeSelectedInstances() {
		return "bpel_purge_succes";
	}

	/**
	 * Returns the row objects for the selected keys, in the key set's iteration order. Each key is
	 * made the current row to read getRowData, then the previous current row is restored, so the
	 * table's cursor is the same after the call. The list is empty when the selection is null or
	 * empty.
	 */
	public static List getSelectedRowData(UIXTable component) {
		ArrayList selectedObjs = new ArrayList(0);
		// get selected row keys
		RowKeySet rowKeySet = component.getSelectedRowKeys();
		// the selection may be null
		if (rowKeySet != null) {
			// iterate over RowKeySet and retrieve each row data
			for (Iterator i = rowKeySet.iterator(); i.hasNext(); ) {
				Object rowKey = i.next();
				// save current row key
				UIXTable table = component;
				Object oldRowKey = table.getRowKey();
				// set current row key to specified key
				table.setRowKey(rowKey);
				// get the row data for specified key
				Object obj = table.getRowData();
				// restore old row key
				table.setRowKey(oldRowKey);
				// add current row data to ArrayList
				selectedObjs.add(obj);
			}
		}

		return selectedObjs;
	}

	/**
	 * Saves through the config object of a freshly looked-up component, which also carries the
	 * fault criteria.
	 */
	public void saveConfig(ActionEvent actionEvent) {
        System.out.println("BPELViewCommands::saveConfig");
		
        BPELComponent bpel = getBPELProcess();
		bpel.getComponentConfig().saveConfig();
	}

	public void setBpelProcessTab(UIXComponent bpelProcessTab) {
		this._bpelProcessTab = bpelProcessTab;
	}

	public UIXComponent getBpelProcessTab() {
		return _bpelProcessTab;
	}

	public void viewAllFaults(ActionEvent event) {
		showBpelProcessTab("faults");
	}

	public void viewAllInstances(ActionEvent event) {
		showBpelProcessTab("instances");
	}

	/**
	 * Discloses the child whose id equals tabId and closes every other child, then redraws the
	 * container through partial rendering. For example, "faults" opens the faults tab and closes
	 * the instances tab. Each child must be a UIXShowDetail or the cast fails. If no child has
	 * that id, all tabs end up closed.
	 */
	private void showBpelProcessTab(String tabId) {
		if (_bpelProcessTab != null) {
			List children = _bpelProcessTab.getChildren();
			for (Object comp : children) {
				UIXShowDetail childTab = (UIXShowDetail)comp;
				if (childTab.getId().equals(tabId)) {
					childTab.setDisclosed(true);
				} else {
					childTab.setDisclosed(false);
				}
			}
			RequestContext.getCurrentInstance().addPartialTarget((UIComponent)_bpelProcessTab);
		}
	}
	
	/**
	 * Both sensor texts resolve the component through the EL variable resolver and pass its name
	 * as the single message argument.
	 */
	public String getNoSensorText () {
	        FacesContext fc = FacesContext.getCurrentInstance();
	        BPELComponent bpelComponent = (BPELComponent)fc.getApplication().getVariableResolver().resolveVariable(fc, "viewScope.bpel_Component");
	        return ResourceUtils.getAppMessage ("BPEL_NO_SENSOR_TEXT",  new String[]{bpelComponent.getComponentName()}, NLSUtil.getClientLocale()); 
	}
	
	public String getNoSensorActionText (){
        FacesContext fc = FacesContext.getCurrentInstance();
        BPELComponent bpelComponent = (BPELComponent)fc.getApplication().getVariableResolver().resolveVariable(fc, "viewScope.bpel_Component");
        return ResourceUtils.getAppMessage ("BPEL_NO_SENSOR_ACTION_TEXT",  new String[]{bpelComponent.getComponentName()}, NLSUtil.getClientLocale()); 

	}

    /**
     * On a checkbox change, the recent-fault data is cleared and the flag is set from the
     * checkbox's current value. The table is then marked for partial redraw.
     */
    public void systemFaultsCheckboxListener (ValueChangeEvent vce)  {
        _sLog.debug("\n\n\n\n systemFaultsCheckboxListener..called");
        BPELComponent bpelComponent = (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
        bpelComponent.clearRecentFaults();
        bpelComponent.setOnlyRecentSystemFaults(isOnlyRecentSystemFaults());
        refreshRecentFaultTable();
    }

	
	/**
	 * Clears the recent faults and re-applies the flag on every read, so the list returned matches
	 * the checkbox value at the time of the call.
	 */
	public List<Fault> getRecentFaults () {
        BPELComponent bpelComponent = (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
	    bpelComponent.clearRecentFaults();
	    bpelComponent.setOnlyRecentSystemFaults(isOnlyRecentSystemFaults());
		return bpelComponent.getRecentFaults();
	}
   
    /**
     * Yields false when the checkbox is not in the view; when it is present, its value is cast to
     * Boolean and can be null if the checkbox has no value.
     */
    private Boolean isOnlyRecentSystemFaults () {
    	Boolean OnlyRecentSystemFaults = false;
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichSelectBooleanCheckbox onlySystemFaultCheckbox = 
                (RichSelectBooleanCheckbox)viewRoot.findComponent(ONLY_SYSTEM_FAULT_FILTER_COMP_ID);
             
        if (onlySystemFaultCheckbox != null){
            OnlyRecentSystemFaults = (Boolean)onlySystemFaultCheckbox.getValue();
            _sLog.debug("isOnlyRecentSystemFaults  :" + onlySystemFaultCheckbox);
    	}
    	return OnlyRecentSystemFaults; 
    }
    
    /**
     * Adds the recent-fault table as a partial target, so only that table is redrawn in the
     * response.
     */
    private void  refreshRecentFaultTable () {
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTable faultTable = (RichTable)viewRoot.findComponent(RECENT_FAULT_TABLE_COMP_ID);
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(faultTable);
    }
}
