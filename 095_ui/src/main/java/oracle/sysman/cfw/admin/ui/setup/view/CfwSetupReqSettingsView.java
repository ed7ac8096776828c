/*
 * Backs the request settings page. Apply, Revert and getModel follow the same flow as the
 * instance-size view, except that Apply hands the save to the model's processApply. A delete opens
 * a confirmation dialog; its Yes button deletes the selected setting through the model and
 * refreshes the page. Actions are moved between two lists held by the model, approval-required and
 * approval-not-required. The table selection events fill the fields selectedActionsToRemove and
 * selectedActionsToAdd, and the remove button and the add dialog consume them. After each change,
 * the affected tables and buttons are added as partial targets so that they re-render.
 */
package oracle.sysman.cfw.admin.ui.setup.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.cfw.admin.ui.setup.model.CfwServiceTreeModel;
import oracle.sysman.cfw.admin.ui.setup.model.CfwSetupReqSettingsModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * This one is view implement class for request settings UI. It handles actions like
 * Create, Edit, Delete, Apply, Revert and Refresh Page.
 */
public class CfwSetupReqSettingsView extends CfwServiceTreeView implements AdvConfirmationDlgListener  {
	/**
	 * Passed to the confirmation dialog utility so that the dialog's answer is routed back to this
	 * view's handleConfirmation.
	 */
	private final String BEAN_NAME = "viewScope.cfw_admin_setupreqsettings_view";
	private static Logger logger = Logger.getLogger(CfwSetupReqSettingsView.class);
	private String CLASS_NAME = CfwSetupReqSettingsView.class.getName();
	/**
	 * The toolbar and settings table are held through ComponentReference and fetched again with
	 * getComponent, while the other components below are stored as direct references.
	 */
	private ComponentReference<UIComponent> m_toolBarPanelComponent;
	private ComponentReference<RichTable> m_settingsTableComponent;
	/**
	 * Recomputed from the model on every isInServiceTypeContext call, so a value given to the
	 * setter lasts only until the next read.
	 */
	private boolean inServiceTypeContext;
	private RichTable reqApprovalTable;
	private RichTable addActionTable;
	private RichButton removeBtn;
	private RichButton addBtn;
	private String actionFilter;
	/**
	 * Rows picked in the add-action dialog table. Null or empty means nothing is selected, and the
	 * field is cleared after each dialog closes.
	 */
	private ArrayList<RequestAction> selectedActionsToAdd;
	/**
	 * Rows picked in the approval-required table. It drives isRemoveActionDisabled and is cleared
	 * after any move between the two lists.
	 */
	private ArrayList<RequestAction> selectedActionsToRemove;



	public void setAddBtn(RichButton addBtn) {
		this.addBtn = addBtn;
	}

	public RichButton getAddBtn() {
		return addBtn;
	}

	public void setAddActionTable(RichTable addActionTable) {
		this.addActionTable = addActionTable;
	}

	public RichTable getAddActionTable() {
		return addActionTable;
	}

	public void setInServiceTypeContext(boolean inServiceTypeContext) {
		this.inServiceTypeContext = inServiceTypeContext;
	}

	public String getConfirmationMsg()
	{
		CfwSetupReqSettingsModel model = getModel();
		if (model != null)
			return CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_SAVE_CONFIRM_MSG",model.getSelectedServiceTypeDisplayName());
		else
			return CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
	}

	/**
	 * Builds the tip from the selected node's name, or falls back to plain "GLOBAL_SETTINGS" text
	 * when no model resolves.
	 */
	public String getGlobalSettingsTip(){

		final CfwSetupReqSettingsModel model = getModel();

		if(model != null){
			return CfwAdminUiUtil.getResourceString("CFW_GLOBAL_SETTING_TIP",model.getServiceNodeSelectedName());
		}else{
			return CfwAdminUiUtil.getResourceString("GLOBAL_SETTINGS");
		}
	}

	public boolean isInServiceTypeContext() {
		// True only when the model has a current service; getModel must not return null here.
		inServiceTypeContext = (getModel().getCurrentService() != null);
		return inServiceTypeContext;
	}

	public String getRoleSettingsTip(){

		final CfwSetupReqSettingsModel model = getModel();

		if(model != null){
			return CfwAdminUiUtil.getResourceString("CFW_ROLE_SETTING_TIP",model.getServiceNodeSelectedName());
		}else{
			return CfwAdminUiUtil.getResourceString("ROLE_SETTINGS");
		}
	}

	/**
	 * Action handler for "Apply" button. Save the modified request setting to the system.
	 *
	 * @param ae ActionEvent
	 */
	public void handleApply(ActionEvent ae)
	{
		// Same error handling as the instance-size Apply, but the actual save is delegated to the
		// model's processApply after CfwContext is set.
		logger.entering(CLASS_NAME, "handleApply():", new Object[] {});
		CfwSetupReqSettingsModel model = getModel();

	    try {
	    	// Set current context
	        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
	        model.processApply();

	        String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_SUCCESS");
	        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true, "emT:inlineMsgParentLayout");


	    } catch(SQLException e) {
	      logger.warning(e.getMessage(), e);
	 	  String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP");
	 	  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);

	    } catch(CfwValidationException exp) {
	      logger.warning(CfwAdminUiUtil.getResourceString("CFW_SETUP_VLDTN_EXCP"), exp);
	      String errMsg = ((LocalizableString)(exp.getLocalizableMessageList().get(0))).getLocalizedString();
	      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
	    } catch (CfwException exp) {
	    	String error = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP", exp.getLocalizedMessage());
	      	logger.severe(error, new Object[]{});
	      	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error, error);
	  	    logger.exiting(CLASS_NAME, "handleApply():");
	    }

	}

	/**
	 * Action handler for "Revert" button. It re-fetches the setting data from the system.
	 *
	 * @param ae ActionEvent
	 */
	public void handleRevert(ActionEvent ae)
	{
	    logger.entering(CLASS_NAME, "handleRevert():", new Object[] {});

		CfwSetupReqSettingsModel model = getModel();
		// Keeps the selected service type across initializeData, so Revert reloads the data
		// without moving the page to another service.
		String selected = model.getServiceTypeSelected();
		model.initializeData();
		model.setServiceTypeSelected(selected);
	    logger.exiting(CLASS_NAME, "handleRevert():");

		String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_REVERT_SUCCESS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true, "emT:inlineMsgParentLayout");
	}

	/**
	 * Returns the request settings model object.
	 *
	 * @return CfwSetupReqSettingsModel
	 */
	@Override
	protected CfwSetupReqSettingsModel getModel() {


		// Tries EMObjectUtil first, then resolves the same view-scope expression through AdfUtil;
		// it may still return null.
		CfwSetupReqSettingsModel model = null;

        model =
        (CfwSetupReqSettingsModel)EMObjectUtil.
          getEMObject("viewScope.cfw_admin_setupreqsettings_model");

        if (model == null)
        model =
        (CfwSetupReqSettingsModel) AdfUtil.resolveVariable("viewScope.cfw_admin_setupreqsettings_model");

		return model;

	}
	/**
	 * Overrides the parent listener with no behaviour.
	 */
	@Override
	public void selectedValueListener(ValueChangeEvent e) {
		// Intentionally empty: the model is not updated on value change events.
	}

	  public void setToolBarPanel(UIComponent toolBarPanelComponent)
	  {
	    m_toolBarPanelComponent = ComponentReference.newUIComponentReference(toolBarPanelComponent);
	  }

	  public UIComponent getToolBarPanel()
	  {
	    // Returns null until setToolBarPanel has bound the component.
	    return m_toolBarPanelComponent == null? null: m_toolBarPanelComponent.getComponent();
	  }

	  /**
	   * Edit and Delete are both enabled exactly when the model holds a selected request setting.
	   */
	  public boolean isEditAllowed()
	  {
		  return getModel().getSelectedRequestSettings() != null;
	  }

	  public boolean isDeleteAllowed()
	  {
		  return getModel().getSelectedRequestSettings() != null;

	  }

	  public void onDelete(ActionEvent ae){
		  // Without a selection there is no role name for the question, so the method logs and
		  // returns without showing the dialog.
		  if(getModel().getSelectedRequestSettings() == null)
		  {
			  logger.severe("No setting selected.", new Object[] { });
			  return;
		  }
	      // Messages come from the CfwAdminUiMsg bundle in the client's locale, and the button
	      // labels are keys into that same bundle.
	      ConfirmationData data = new ConfirmationData("oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg", null, null, NLSUtil.getClientLocale());

	       // Question message.
	      final String roleName = getModel().getSelectedRequestSettings().getRoleName();
	      final String confirmationMessage = CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_DELETE_CONFIRM", roleName);
	      data.setQuestionText(confirmationMessage);

	       // Button labels.
	      data.setYesButtonLabelKey("YES");
	      data.setNoButtonLabelKey("NO");

	       // Target component identifier for partial page refresh purposes.
	       String completeId = "emT:confirmPopup";
	       // The popup with this id is the component refreshed after the dialog completes.
	       data.setCompleteId(completeId);

	       // User data that will be passed along with ConfirmationData object.
	       // This will come back in customized bean's method when user clicks on 'Yes' or 'No' buttons.
	       Map userData = new HashMap();
	       // Both user-data entries carry the selected role name.
	       userData.put("target", roleName);
	       userData.put("type", roleName);
	       data.setUserData(userData);

	       // Display confirmation pop-up dialog.
	       ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
	  }

	  /**
	   * Called back through BEAN_NAME when a dialog button is pressed. Only the button with id
	   * "sdk_cnf_yes_id" deletes; any other button leaves everything unchanged, and the method
	   * always returns null.
	   */
	  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {

	      // Determine what ActionEvent came from.
	      if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
	      {
	    	  // Deletes first, then runs refreshPage so the table selection and the model's
	    	  // selected setting are cleared after the row is gone.
	    	  getModel().deleteSelectedRequestSetting();
	    	 refreshPage();
	      }

	      // No output data back to confirmation component.
	      return null;
	    }


	  public void refreshTable()
	  {
		  // Resets the model, then re-renders the table and toolbar, skipping either one when it
		  // was never bound.
		  getModel().reset();
		  if (m_settingsTableComponent != null)
		  {
	          UIComponent comp = getSettingsTable();
	          if (comp != null) {
	            AdfUtil.addPartialTarget(comp);
	          }
	      }

	      if (m_toolBarPanelComponent != null) {
	           UIComponent comp = getToolBarPanel();
	           if (comp != null) {
	              AdfUtil.addPartialTarget(comp);
	           }
	      }

	  }

	  public void returnFromAction(ReturnEvent re) {
	    	 // Any return from an action dialog triggers a full refresh, which also clears the
	    	 // selection.
	    	 refreshPage();
	      }


	    @Override
	    public void refreshPage(){
	        // After the parent refresh, the table's selected keys and the model's selected setting
	        // are both cleared, so isEditAllowed and isDeleteAllowed turn false before
	        // refreshTable re-renders.
	        super.refreshPage();

	        // Clear the current table selection
	        RichTable rt = getSettingsTable();
	        if (rt != null) {
	            RowKeySet rowKeys = rt.getSelectedRowKeys();
	            if (rowKeys != null) {
	                rowKeys.clear();
	            }
	        }

	        getModel().setSelectedRequestSettings(null);
	        refreshTable();
		}

	    public void returnFromEditAction(ReturnEvent re) {

	    	// Only re-renders the table, so unlike returnFromAction the current selection is kept.
	    	refreshTable();
	    }


	/**
	 * @param table the settings table to set
	 */
	public void setSettingsTable(RichTable table)
	{
		m_settingsTableComponent = ComponentReference.newUIComponentReference(table);
	}

	/**
	 * @return the settings table
	 */
	public RichTable getSettingsTable()
	{
		// Returns null when no table has been bound.
		return m_settingsTableComponent == null ? null : (RichTable)m_settingsTableComponent.getComponent();
	}

	/**
	 * Returns a Message text when there is no setting created.
	 *
	 * @return String message
	 */
	public String getNoSettingsMsg()
	{
		// Names the selected tree node when there is one; otherwise it returns the generic
		// no-settings text.
		CfwServiceTreeModel model = getModel();
		if ((model != null) && (model.getServiceNodeSelected() != null))
		{
			String name = model.getServiceNodeSelected().getLabel();
			return CfwAdminUiUtil.getResourceString("CFW_NO_SETTINGS_SEL", name);
		}
		return CfwAdminUiUtil.getResourceString("CFW_NO_SETTINGS");
	}

	/**
	 * Returns a Message thext that will be displyed as the header of the settings panel.
	 *
	 * @return String message
	 */
	public String getSettingsHeader()
	{
		CfwServiceTreeModel model = getModel();
		if ((model != null) && (model.getServiceNodeSelected() != null))
		{
			String name = model.getServiceNodeSelected().getLabel();
			return CfwAdminUiUtil.getResourceString("REQUEST_SETTINGS_SERVICE", name);
		}
		return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQSETTINGS_TITLE");
	}

	public String getPageTitle()
	{
		if (isShowWorkflow()) {
			return getWorkflowTitle();
		}
		// Outside workflow mode this is the same resource key that getSettingsHeader uses when no
		// node is selected.
		return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQSETTINGS_TITLE");
	}


	/**
	 * Returns the model's own list, so the add and remove handlers change the model's data by
	 * editing this list in place.
	 */
	public List<RequestAction> getApprovalNotReqActions() {
		return getModel().getApprovalNotReqActions();
	}

	public List<RequestAction> getApprovalReqActions() {
		return getModel().getApprovalReqActions();
	}

	public void setActionFilter(String actionFilter) {
		this.actionFilter = actionFilter;
	}

	public String getActionFilter() {
		return actionFilter;
	}

	public boolean isAddActionDisabled() {
		// The add button is disabled when there are no not-required actions left to promote.
		boolean disabled = false;
		if(getApprovalNotReqActions() == null || getApprovalNotReqActions().isEmpty()) {
			disabled = true;
		}
		return disabled;
	}

	public boolean isRemoveActionDisabled() {
		// Starts disabled and is enabled only when the approval-required table has a non-empty
		// selection.
		boolean disabled = true;
		if(selectedActionsToRemove != null && !selectedActionsToRemove.isEmpty()) {
			disabled = false;
		}
		return disabled;
	}

	public void applyActionFilter(ActionEvent actionEvent) {
		if(actionFilter != null && !actionFilter.isEmpty()) {
		}
	}

	public void onActionSelection(SelectionEvent selectionEvent) {
		// Each selection event replaces the list, so it always mirrors the table's current
		// selection, not the rows added up so far.
		selectedActionsToRemove = new ArrayList();
		List selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
		if(selectedRows != null && !selectedRows.isEmpty()) {
			selectedActionsToRemove.addAll(selectedRows);
		}
	}

	public void onRemoveAction(ActionEvent actionEvent) {
		if(selectedActionsToRemove != null && !selectedActionsToRemove.isEmpty()) {
			// Moves the selected actions back. For example, if required is [A, B, C] and B is
			// selected, required becomes [A, C] and B is appended to not-required; the selection
			// is then cleared and the table and both buttons re-render.
			getModel().getApprovalNotReqActions().addAll(selectedActionsToRemove);
			getModel().getApprovalReqActions().removeAll(selectedActionsToRemove);
			selectedActionsToRemove = null;
			getReqApprovalTable().getSelectedRowKeys().clear();
			AdfUtil.addPartialTarget(getReqApprovalTable());
			AdfUtil.addPartialTarget(getRemoveBtn());
			AdfUtil.addPartialTarget(getAddBtn());
		}
	}


	public void addDialogListener(DialogEvent de) {
		// Only an OK outcome with at least one picked row moves actions. It is the reverse of
		// onRemoveAction: picked rows go into required and are removed from not-required.
		if(de.getOutcome().equals(DialogEvent.Outcome.ok) && selectedActionsToAdd != null && !selectedActionsToAdd.isEmpty()) {
			getModel().getApprovalReqActions().addAll(selectedActionsToAdd);
			getModel().getApprovalNotReqActions().removeAll(selectedActionsToAdd);
			selectedActionsToAdd = null;
			// The remove selection is dropped too, because the approval-required table's rows have
			// just changed and its selection is cleared below.
			selectedActionsToRemove = null;
			if(getReqApprovalTable().getSelectedRowKeys() != null) {
				getReqApprovalTable().getSelectedRowKeys().clear();
			}
			AdfUtil.addPartialTarget(getReqApprovalTable());
			AdfUtil.addPartialTarget(getRemoveBtn());
			AdfUtil.addPartialTarget(getAddBtn());
		}

		// The add-table selection is cleared whatever the outcome, so reopening the dialog starts
		// with no rows selected. selectedActionsToAdd is cleared as well.
		selectedActionsToAdd = null;
		if(getAddActionTable().getSelectedRowKeys() != null) {
			getAddActionTable().getSelectedRowKeys().clear();
		}
	}

	public void onAddActionSelection(SelectionEvent selectionEvent) {
		// Rebuilt on each selection in the add dialog, and consumed only by addDialogListener on
		// OK.
		selectedActionsToAdd = new ArrayList();
		List selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
		if(selectedRows != null && !selectedRows.isEmpty()) {
			selectedActionsToAdd.addAll(selectedRows);
		}
	}

	/**
	 * Kept as a direct reference because the add and remove handlers clear its selection and
	 * re-render it.
	 */
	public void setReqApprovalTable(RichTable reqApprovalTable) {
		this.reqApprovalTable = reqApprovalTable;
	}

	public RichTable getReqApprovalTable() {
		return reqApprovalTable;
	}

	public void setRemoveBtn(RichButton removeBtn) {
		this.removeBtn = removeBtn;
	}

	public RichButton getRemoveBtn() {
		return removeBtn;
	}


}
