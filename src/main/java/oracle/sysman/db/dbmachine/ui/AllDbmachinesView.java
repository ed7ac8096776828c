/*
 * Backing bean for the page that lists DB Machine targets in a tree table. The selection listener
 * copies the selected rows into the view-scoped AllDbmachinesModel, and convert and the
 * cloud-target check read the first of those rows back from the model. Remove and the button
 * states read the selection directly from the tree table component. Action methods pass target
 * name, type and return URL to the next page through InterPageMessageBean and return a navigation
 * outcome, or null to stay on the page. ConfigManager flags choose between the fleet console and
 * the fleet maintenance destinations.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class AllDbmachinesView {
	private final static Logger log = Logger.getLogger(AllDbmachinesView.class);
	public final static String BEAN_NAME = "xa_dbmachine_allDbmachinesView";
	private static final String PAGE_NAME = "db-dbmachine-allDbmachines";
	/**
	 * Config property name; when its value parses as true, the Exadata entry point navigates to
	 * the fleet console instead of this page.
	 */
	private final String ENGSYS_FEATURE_ENABLE_FLAG = "oracle.sysman.xa.EngSys_Fleet" ;
	private final String EXADATA_TAB = "exadata";
	
	/**
	 * Builds a new tree model on each call, taking each node's children from its childs property,
	 * so the tree always reflects the list the model holds at that moment.
	 */
	public TreeModel getDbmTree() {

		List l = getModel().getDbmList();
		TreeModel model = new ChildPropertyTreeModel(l, "childs");
		return model;
	}

	/**
	 * Each call repeats the EL lookup in view scope rather than caching the result, and returns
	 * whatever that lookup yields.
	 */
	public AllDbmachinesModel getModel() {
		AllDbmachinesModel model = null;
		model = (AllDbmachinesModel) EMObjectUtil
				.getEMObject("viewScope.xa_dbmachine_allDbmachinesModel");
		return model;
	}
	
	/**
	 * The exadata tab is stored in the inter-page params before the flag is checked, whichever
	 * page is chosen. Boolean.valueOf is true only for the text true in any letter case, so a
	 * missing flag or values such as yes or 1 lead to the all-machines page.
	 */
	public String navigateBasedOnFeatureEnabled() {
		
		//Set the tab of ES fleet console to Exadata
		InterPageMessageBean messageBean = InterPageMessageBean.getCurrentInstance();
		messageBean.getParams().put("esFleetTab", EXADATA_TAB);
		
		String engSysFlag = ConfigManager.getInstance().getProperty(ENGSYS_FEATURE_ENABLE_FLAG);
		if(engSysFlag != null && Boolean.valueOf(engSysFlag)) {
			return "goto_xa-fleet-console"; 
		} else {
			return "goto_adf_dbmachine_allDbmachines"; 
		}
		
	}

	public static HttpServletRequest getCurrentRequest() {
		ExternalContext ectx = FacesContext.getCurrentInstance()
				.getExternalContext();
		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		return request;
	}

	private String m_targetTypeForDetails = null;

	public String getGlobalURL() {

		ControllerContext cc = ControllerContext.getInstance();
		String url = cc.getGlobalViewActivityURL("db-dbmachine-allDbmachines");
		return url;
	}

	// called when the user selects the Remove button
	public String handleRemove() {
		String actionOutcome = null;

		// Get a list of selected dbm targets
		RichTreeTable richTable = getDbmTreeTable();
		// List of selected dbmachine Targets
		List<DbmUiTargets> tgts = new ArrayList<DbmUiTargets>();
		// Setting each key as current makes getRowData return that row; the table is left
		// positioned on the last selected key.
		if (richTable != null) {
			RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
			Iterator i = selectedRowKeys.iterator();
			while (i.hasNext()) {
				Object rowKey = i.next();
				richTable.setRowKey(rowKey);
				DbmUiTargets pair = (DbmUiTargets) richTable.getRowData();
				tgts.add(pair);
			}
		}

		// The selection is cleared before the checks below, so the table shows nothing selected
		// even when no navigation follows; the targets have already been copied into tgts.
		clearDbmTreeSel(true);
		// If there is a selection

		if (tgts != null && tgts.size() > 0) {

			// get first one
			DbmUiTargets uiTgt = tgts.get(0);
			String targetName = uiTgt.getTargetName();
			String targetType = uiTgt.getTargetType();
			// Only the first selected target is passed on, and it needs both a non-empty name and
			// type; otherwise actionOutcome stays null and JSF keeps the current page.
			if (!TextUtil.isNullOrEmpty(targetName) && !TextUtil.isNullOrEmpty(targetType)) {
				InterPageMessageBean messageBean = InterPageMessageBean
						.getCurrentInstance();
				messageBean.getParams().put("target", targetName);
				messageBean.getParams().put("type", targetType);
				messageBean.getParams().put("returnUrl",
						"/em/faces/db-dbmachine-allDbmachines");
				actionOutcome = "goto_db-dbmachine-dbmTargetDelete";
			}
		}
		return actionOutcome;

	}

	public void setTargetTypeForDetails(String m_targetTypeForDetails) {
		this.m_targetTypeForDetails = m_targetTypeForDetails;
	}

	public String getTargetTypeForDetails() {
		return m_targetTypeForDetails;
	}

	/**
	 * Replaces the model's operation list with the full current selection each time the listener
	 * fires, so an empty selection stores an empty list rather than null.
	 */
	public void allDbmTableTargetsListener(SelectionEvent event) {

		RichTreeTable richTable = (RichTreeTable) event.getSource();
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
		Iterator i = selectedRowKeys.iterator();
		List<DbmUiTargets> selectedTargets = new ArrayList<DbmUiTargets>();
		while (i.hasNext()) {
			Object rowKey = i.next();
			richTable.setRowKey(rowKey);
			DbmUiTargets pair = (DbmUiTargets) richTable.getRowData();
			selectedTargets.add(pair);
		}
		AllDbmachinesModel model = getModel();
		model.setSelectedForOperation(selectedTargets);

	}

	/**
	 * Counts the model's operation list, which only the selection listener fills; the count is 0
	 * while it is unset.
	 */
	public int getSelectionCount() {

		return getModel().getSelectedForOperation() == null ? 0
				: getModel().getSelectedForOperation().size();
	}

	/**
	 * Finds the component by client id emT:pc1:dbmTbl; if the id does not resolve, the count is 0
	 * and the remove, configure and convert buttons all report disabled.
	 */
	private int getTreeTableSelectionCount() {
		int selrow = 0;
		RichTreeTable richTable = (RichTreeTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:dbmTbl");
		if (richTable != null && richTable.getSelectedRowKeys() != null) {
			selrow = richTable.getSelectedRowKeys().size();
		}
		return selrow;
	}

	//This method is used to get handle
	//to the TreeTable component on all dbm's page
	private RichTreeTable getDbmTreeTable() {
		RichTreeTable richTable = (RichTreeTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:dbmTbl");
		return richTable;
	}

	//Clear the selection in the dbm list tree
	//This should be called when the dbm list is updated
	//due to a change in filters/Searc/Pagination etc. and the
	//selectedOperationList in the model needs to be cleared.
	private void clearDbmTreeSel(boolean cleardisclosedKey) {
		// Clears the table's child components, optionally collapses every disclosed node, empties
		// the selection and queues the table for partial refresh; the model's operation list is
		// left as it is.
		RichTreeTable richTable = getDbmTreeTable();
		richTable.getChildren().clear();
		if (cleardisclosedKey) {
			RowKeySet disclosedRowKeys = richTable.getDisclosedRowKeys();
			if (disclosedRowKeys != null)
				disclosedRowKeys.removeAll();
		}
		if (richTable.getSelectedRowKeys() != null)
			richTable.getSelectedRowKeys().clear();
		RequestContext.getCurrentInstance().addPartialTarget(richTable);
	}

	/**
	 * Enabled only for exactly one selected row whose first model entry is not a cloud type; the
	 * row count comes from the component, while the type check reads the model.
	 */
	public boolean getDisableRemoveBtn() {
		// button gets enabled when 1 selection is made
		boolean disable = true;
		
		if (getTreeTableSelectionCount() == 1 && !hasCloudTargetsSelected())
			disable = false;
		return disable;
	}
	
	//This Method will return true if Cloud Targets are selected
	//when remove button is selected
	//Cloud and cloud vm targets should be removed from cloud console and not from dbm console
	private boolean hasCloudTargetsSelected() {
		// Matches only oracle_exadata_cloud_service and oracle_exadata_infrastructure; with no
		// selected target in the model it returns false.
		DbmUiTargets selectedTarget = getSelectedTgt();
		if (selectedTarget != null && 
			(selectedTarget.getTargetType().equals("oracle_exadata_cloud_service") 
					||  selectedTarget.getTargetType().equals("oracle_exadata_infrastructure")))
			return true;
		return false;
		
	}
	
	

	/**
	 * Disabled for zero or for several selected rows, so configure always acts on exactly one.
	 */
	public boolean getDisableConfigureBtn() {
		boolean disable = false;

		if (getTreeTableSelectionCount() != 1)
			disable = true;

		return disable;
	}

	/**
	 * Requires exactly one selected row and the model's convert switch; if either is missing the
	 * button stays disabled.
	 */
	public boolean getDisableConvertBtn() {
		boolean disable = true;

		if (getTreeTableSelectionCount() == 1 && getModel().isConvertEnabled())
			disable = false;

		return disable;
	}

	/**
	 * Each icon is computed from the same disabled state as its button, so the icon and the button
	 * change together.
	 */
	public String getDeleteIcon() {
		return Util.getDeleteImage(getDisableRemoveBtn());
	}

	public String getEditIcon() {
		return Util.getEditImage(getDisableConfigureBtn());
	}
	
	/**
	 * The component is added for partial refresh only when found, so an id that is absent from the
	 * view is ignored.
	 */
	public static void addPartialTarget(String compId) {
		UIComponent comp = AdfUtil.findComponent(compId);
		if (comp != null)
			AdfUtil.addPartialTarget(comp);
	}

	/**
	 * Clears the selection and expanded nodes first, because the rows may differ after the search;
	 * then refreshes the component with id emT:pc1:dTbl.
	 */
	public void handleSearch(ActionEvent ae) {
		clearDbmTreeSel(true);
		getModel().simpleSearch();
		addPartialTarget("emT:pc1:dTbl");
	}

	List<NVPair> m_lifeCycleStatusPossibleValues = null;

	/**
	 * The list is cached for the life of this bean after the first non-null answer; a null from
	 * the search bean is not cached, so it is asked again on the next call.
	 */
	public List<NVPair> getLifeCycleStatusPossibleValues() {

		if (m_lifeCycleStatusPossibleValues != null)
			return m_lifeCycleStatusPossibleValues;
		List<NVPair> vals = getModel().getSearchBean().getLifeCycleStatuses();
		m_lifeCycleStatusPossibleValues = vals;
		return m_lifeCycleStatusPossibleValues;
	}

	/**
	 * Records the current URL through TrainNavigationUtil first. It passes the first target in the
	 * model's operation list with launchPageName allDbmachine, or returns null when that list is
	 * empty.
	 */
	public String handleConvert() {

		TrainNavigationUtil.storeCurrentURL();
		String actionOutcome = null;

		DbmUiTargets tgt = getSelectedTgt();

		if (tgt != null) {
			InterPageMessageBean messageBean = InterPageMessageBean
					.getCurrentInstance();
			messageBean.getParams().put("target", tgt.getTargetName());
			messageBean.getParams().put("type", tgt.getTargetType());
			messageBean.getParams().put("returnUrl",
					"/em/faces/db-dbmachine-allDbmachines");
			messageBean.getParams().put("launchPageName", "allDbmachine");
			actionOutcome = "goto_conversion-wizard";

		}
		return actionOutcome;

	}

	// called when the user selects the convert button for a particular row
	public String handleRowConvert() {
		// Per-row variant: records the current URL and navigates without putting any target into
		// the message bean.
		TrainNavigationUtil.storeCurrentURL();
		return "goto_conversion-wizard";
	}

	/**
	 * Returns the first entry of the model's operation list, or null when the list is unset or
	 * empty; later entries of a multi-selection are ignored.
	 */
	private DbmUiTargets getSelectedTgt() {
		if (getModel().getSelectedForOperation() != null
				&& getModel().getSelectedForOperation().size() > 0)
			return getModel().getSelectedForOperation().get(0);
		return null;
	}
	
	/**
	 * The button is shown when either the operator UI property or the admin UI property is true;
	 * both default to false when unset.
	 */
	public boolean getRenderFleetMaintBtn(){
		ConfigManager mgr = ConfigManager.getInstance();
		boolean isFleetMaintEnabled = mgr.getBooleanProperty("oracle.sysman.db.fleetmaint.enable_exa_patch_oper_ui", false);
		boolean isFleetMaintHubEnabled = mgr.getBooleanProperty("oracle.sysman.db.fleetmaint.enable_exa_patch_admin_ui", false);
		
		return isFleetMaintEnabled || isFleetMaintHubEnabled;
	}
	
	public String getFleetMaintText(){
		ConfigManager mgr = ConfigManager.getInstance();
		boolean isFleetMaintEnabled = mgr.getBooleanProperty("oracle.sysman.db.fleetmaint.enable_exa_patch_oper_ui", false);
		boolean isFleetMaintHubEnabled = mgr.getBooleanProperty("oracle.sysman.db.fleetmaint.enable_exa_patch_admin_ui", false);
		ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg", EMExecutionContext.getExecutionContext().getLocale());
		
		// The admin property takes precedence, so with both flags set the label is the hub text;
		// in every other case the plain maintenance label is used.
		if (isFleetMaintHubEnabled){
			return msgBundle.getString("FLEET_MAINTENANCE_HUB");
		} else if (isFleetMaintEnabled){
			return msgBundle.getString("FLEET_MAINTENANCE");
		}else{
			return msgBundle.getString("FLEET_MAINTENANCE");
		}
	}
	
	public String handleFleetMaint(){
		ConfigManager mgr = ConfigManager.getInstance();
		boolean isFleetMaintEnabled = mgr.getBooleanProperty("oracle.sysman.db.fleetmaint.enable_exa_patch_oper_ui", false);
		boolean isFleetMaintHubEnabled = mgr.getBooleanProperty("oracle.sysman.db.fleetmaint.enable_exa_patch_admin_ui", false);
		
		// Uses the same precedence as the label, giving the hub outcome when the admin property is
		// set and the wizard otherwise, so the label and the destination always match.
		if (isFleetMaintHubEnabled){
			return "goto_exafleet-maintenance-hub";
		} else if (isFleetMaintEnabled){
			return "goto_exa-fleetmaint-wizard";
		}else{
			return "goto_exa-fleetmaint-wizard";
		}
	}	


}
