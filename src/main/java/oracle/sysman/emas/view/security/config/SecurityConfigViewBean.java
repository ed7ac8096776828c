/*
 * Backs the security configuration page with two tables: security providers and login modules.
 * Navigation actions return outcome strings, and most of them first clear the selections in both
 * tables. The selection listeners read the selected row, store it in the view-scoped page model,
 * and enable or disable the matching toolbar buttons. Deleting a login module takes two steps:
 * goDeleteLoginModule_action opens a confirmation dialog, and handleConfirmation performs the
 * delete only when the answer is yes. The page model, looked up by the same viewScope expression
 * everywhere, is the state these methods share.
 */
package oracle.sysman.emas.view.security.config;

import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.config.LoginModuleInfo;
import oracle.sysman.emas.model.security.config.SecurityProviderInfo;
import oracle.sysman.emas.pagemodel.security.config.SecurityConfigPageModel;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SecurityConfigViewBean implements ConfirmationDlgListener {
	
	/**
	 * Passed to ConfirmationDlgUtil.showConfirmationDlg as the name of the listener that receives
	 * handleConfirmation for the delete dialog.
	 */
	public static final String BEAN_NAME = "emas_view_security_securityConfig";

	/**
	 * These four outcomes navigate without touching either table's selection or toolbar buttons.
	 */
	public String goIdstoreProps_action() {
		return "go_idstoreConfig";
	}

	public String goAuditSvcConfig_action() {
		return "go_audSvcConfig";
	}
	
	public String goSSOConfig_action() {
		return "go_ssoConfig";
	}
	public String goTSSConfig_action() {
		return "go_tssConfig";
	}
	
	/**
	 * Both tables are cleared and their buttons disabled before navigating, so no row stays
	 * selected on this page once the user leaves it.
	 */
	public String goChangeProvider_action() {
		resetProviderTableSelection();
		resetLMTabelSelection();
		return "go_changeProvider";
	}

	public String goChangeKeyStore_action() {
		resetProviderTableSelection();
		resetLMTabelSelection();
		return "go_changeKeyStore";
	}
	
	public String goAddLoginModule_action() {
		resetProviderTableSelection();
		resetLMTabelSelection();
		return "go_addLoginModule";
	}
		
	public String goEditLoginModule_action() {
		resetProviderTableSelection();
		resetLMTabelSelection();
		return "go_editLoginModule";
	}
	
	public String goAdvancedProps_action() {
		resetLMTabelSelection();
		resetProviderTableSelection();
		return "go_as_reassoc_properties";
	}
	
	/**
	 * Unlike goChangeProvider_action, only the providers table is reset; login module selection
	 * and its buttons are left as they are.
	 */
	public String changeProviderAction() {
		resetProvidersTableSelection();
		return "go_changeProvider";
	}

	/**
	 * Differs from resetProviderTableSelection by also disabling the provider edit button. Only
	 * its main icon is switched; hover and depressed icons keep their earlier values.
	 */
	private void resetProvidersTableSelection(){
		
		FacesContext context = FacesContext.getCurrentInstance();
		
		UIComponent propTable = context.getViewRoot().findComponent("emT:sConf_01:securityProvidersTable");
		
		if(propTable!= null){
			RichTable table = (RichTable) propTable;
			RowKeySet keySet = table.getSelectedRowKeys();
			keySet.clear();
		}
		RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:sConf_01:toolbar_button_edit_provider_");
		if(editButton != null){		
			if(!editButton.isDisabled()){
				editButton.setDisabled(true);
				editButton.setIcon("/images/update_dis.png");
			}
		}
		// The toolbar is added as a partial target so the new button state is re-rendered in the
		// current partial-page request.
		AdfUtil.addPartialTarget("emT:sConf_01:toolbar_set_providers_");
	}
	
	/**
	 * The selected provider is stored in the page model even when it is null. If the page model
	 * cannot be found, no button is changed and no partial refresh is queued.
	 */
	public void securityProviderTable_selectionListener(SelectionEvent selectionEvent) {
		if(selectionEvent == null){
			return;
		}
		SecurityProviderInfo spInfo = getSPInfoObject(selectionEvent);

		SecurityConfigPageModel pagemodel = (SecurityConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_securityConfig");	    
		if (pagemodel != null){
			pagemodel.setSelectedSPInfo(spInfo);
		    FacesContext context = FacesContext.getCurrentInstance();
			RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:sConf_01:toolbar_button_edit_provider_");
			if(spInfo != null){
				// Providers whose store type is XML, in any letter case, never enable the edit
				// button. Selecting one disables the button if it is enabled.
				if(editButton != null && !spInfo.getStoreType().equalsIgnoreCase("XML")) {
					if(editButton.isDisabled()){
						editButton.setDisabled(false);
						editButton.setIcon("/images/update_ena.png");
						editButton.setHoverIcon("/images/update_ovr.png");
						editButton.setDepressedIcon("/images/update_dwn.png");
					}
				} else if(editButton != null && !editButton.isDisabled()) {
					editButton.setDisabled(true);
					editButton.setIcon("/images/update_dis.png");
				}
			} else {
				if(editButton != null) {
					if(!editButton.isDisabled()){
						editButton.setDisabled(true);
						editButton.setIcon("/images/update_dis.png");
						editButton.setHoverIcon("/images/update_ovr.png");
						editButton.setDepressedIcon("/images/update_dwn.png");
					}
				}
			}
			AdfUtil.addPartialTarget("emT:sConf_01:toolbar_set_providers_");
		}
	}
	/**
	 * Moves the table's current row to the first non-null key in the selected set, reads that
	 * row's data, and then restores the previous current row. It returns null for an empty
	 * selection, and with several keys only the first one the iterator yields is used.
	 */
	private SecurityProviderInfo getSPInfoObject(SelectionEvent event) {
		if (event == null) {
			return null;
		}
		
		SecurityProviderInfo selectedObj = null;
		
		RichTable table = (RichTable) event.getComponent();
		if (table != null) {
			RowKeySet rowKeySet = table.getSelectedRowKeys();if (rowKeySet != null) {
				// The current row key is saved because setRowKey changes which row the table
				// treats as current; the finally block puts it back even if the cast on getRowData
				// throws.
				Object oldRowKey = table.getRowKey();
				try {
					Iterator i = rowKeySet.iterator();
					while (i.hasNext()) {
						Object rowKey = i.next();
						if(rowKey != null){
							table.setRowKey(rowKey);
							selectedObj = (SecurityProviderInfo) table.getRowData();
							break;
						}
					}
				} finally {
					table.setRowKey(oldRowKey);
				}
			}
		}
		return selectedObj;
	}
	
	/**
	 * Edit and remove are enabled together when a row is selected and disabled together when none
	 * is. The page model is updated only for a non-null selection, so a cleared selection leaves
	 * the previous module stored there. The toolbar refresh at the end runs even when no page
	 * model is found.
	 */
	public void allLoginModuleTable_selectionListener(SelectionEvent selectionEvent) {
		if(selectionEvent == null){
			return;
		}
		LoginModuleInfo lInfo = getSelectedLoginModuleObject(selectionEvent);
		
	    SecurityConfigPageModel pagemodel = (SecurityConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_securityConfig");	    
	    if (pagemodel != null){
		    FacesContext context = FacesContext.getCurrentInstance();
			RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:sConf_02:toolbar_allloginmodule_edit_");
			RichCommandToolbarButton remButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:sConf_02:toolbar_allloginmodule_remove_");
			if(lInfo != null) {
				if(editButton != null){
					if(editButton.isDisabled()){
						editButton.setDisabled(false);
						editButton.setIcon("/images/update_ena.png");
						editButton.setHoverIcon("/images/update_ovr.png");
						editButton.setDepressedIcon("/images/update_dwn.png");
					}
				}
				if(remButton != null){
					if(remButton.isDisabled()){
						remButton.setDisabled(false);
						remButton.setIcon("/images/delete_ena.png");
						remButton.setHoverIcon("/images/delete_ovr.png");
						remButton.setDepressedIcon("/images/delete_dwn_2.png");
					}
				}
				pagemodel.setSelectedAllLoginModuleObj(lInfo);
			} else {
				if(editButton != null){
					if(!editButton.isDisabled()){
						editButton.setDisabled(true);
						editButton.setIcon("/images/update_dis.png");
						editButton.setHoverIcon("/images/update_ovr.png");
						editButton.setDepressedIcon("/images/update_dwn.png");
					}
				}
				if(remButton != null){
					if(!remButton.isDisabled()){
						remButton.setDisabled(true);
						remButton.setIcon("/images/delete_dis.png");
						remButton.setHoverIcon("/images/delete_ovr.png");
						remButton.setDepressedIcon("/images/delete_dwn_2.png");
					}
				}
										
			}
	    }
	    AdfUtil.addPartialTarget("emT:sConf_02:toolbar_allloginmodule_");
	}
	
	/**
	 * Same row-currency technique as getSPInfoObject, returning the first selected
	 * LoginModuleInfo, or null when nothing is selected.
	 */
	private LoginModuleInfo getSelectedLoginModuleObject(SelectionEvent event) {
		if (event == null) {
			return null;
		}
		
		LoginModuleInfo selectedObj = null;
		
		RichTable table = (RichTable) event.getComponent();
		if (table != null) {
			RowKeySet rowKeySet = table.getSelectedRowKeys();if (rowKeySet != null) {
				Object oldRowKey = table.getRowKey();
				try {
					Iterator i = rowKeySet.iterator();
					while (i.hasNext()) {
						Object rowKey = i.next();
						if(rowKey != null){
							table.setRowKey(rowKey);
							selectedObj = (LoginModuleInfo) table.getRowData();
							break;
						}
					}
				} finally {
					table.setRowKey(oldRowKey);
				}
			}
		}
		return selectedObj;
	}

	/**
	 * Needs a login module already stored by the selection listener, because its name is formatted
	 * into the detail text and a null selection would throw at getName. The formatted text is
	 * shown as the post-question text, and the dialog result arrives later in handleConfirmation.
	 */
	public void goDeleteLoginModule_action(ActionEvent event) {
		SecurityConfigPageModel pageModel = (SecurityConfigPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_securityConfig");
		if (pageModel != null) {
			ResourceBundle rsc =pageModel.getRscBundle();
			String msgDetail = String.format(rsc.getString("DIALOG_CONFIRMDELETE_LOGINMODULE_DETAIL"), pageModel.getSelectedAllLoginModuleObj().getName());
			ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityConfigMsg.class.getName(), "DIALOG_CONFIRMDELETE_LOGINMODULE_SHORT", "DIALOG_CONFIRMDELETE_LOGINMODULE_DETAIL", AdfUtil.getClientLocale());
			data.setPostQuestionText(msgDetail);
			ConfirmationDlgUtil.showConfirmationDlg(data,BEAN_NAME);	      
		}	
	}
	
	/**
	 * Only a press of the component with id sdk_cnf_yes_id deletes the module; any other button
	 * skips straight to the reset below.
	 */
	public void handleConfirmation(ActionEvent event) {
		if (event == null)
			return;
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			SecurityConfigPageModel pagemodel = (SecurityConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_securityConfig");
			if (pagemodel != null){
				try {
					pagemodel.deleteLoginModule();
					// The success message reads the name from the page model after the delete, so
					// it depends on the page model still holding the deleted module.
					String msg = String.format(pagemodel.getRscBundle().getString("INFO_MSG_SUCCEED_DELETE_LOGINMODULE"), pagemodel.getSelectedAllLoginModuleObj().getName());
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");  
				} catch (Exception e) {
					RichTableUtil.showMessageDialog(e);
				}
			}
		}
		// Runs for both yes and no, so the login module selection is always cleared and the table
		// is re-rendered once the dialog closes.
		resetLMTabelSelection();
		AdfUtil.addPartialTarget("emT:sConf_02:tblALM");
	}

	/**
	 * Clears the provider selection but, unlike resetProvidersTableSelection, leaves the edit
	 * button's state and icon unchanged.
	 */
	private void resetProviderTableSelection(){
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent providerTable = context.getViewRoot().findComponent("emT:sConf_01:securityProvidersTable");
		if(providerTable!= null){
			RichTable table = (RichTable) providerTable;
			RowKeySet keySet = table.getSelectedRowKeys();
			keySet.clear();
		}
		AdfUtil.addPartialTarget("emT:sConf_01:toolbar_set_providers_");
	}

	/**
	 * Clears the login module selection and disables both its edit and remove buttons, switching
	 * only their main icons.
	 */
	private void resetLMTabelSelection(){
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent userTable = context.getViewRoot().findComponent("emT:sConf_02:tblALM");
		if(userTable!= null){
			RichTable table = (RichTable) userTable;
			RowKeySet keySet = table.getSelectedRowKeys();
			keySet.clear();
		}
		RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:sConf_02:toolbar_allloginmodule_edit_");
		if(editButton != null){		
			if(!editButton.isDisabled()){
				editButton.setDisabled(true);
				editButton.setIcon("/images/update_dis.png");
			}
		}
		
		RichCommandToolbarButton remButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:sConf_02:toolbar_allloginmodule_remove_");
		if(remButton != null){		
			if(!remButton.isDisabled()){
				remButton.setDisabled(true);
				remButton.setIcon("/images/delete_dis.png");
			}
		}
		AdfUtil.addPartialTarget("emT:sConf_02:toolbar_allloginmodule_");
	}

	/**
	 * Returns an empty string when the page model is missing. A null console URL still produces
	 * text, because String.format renders a null argument as the word null.
	 */
	public String getWebLogicConsoleText() {
		SecurityConfigPageModel pageModel = (SecurityConfigPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_securityConfig");
		String msg = "";
	    if (pageModel != null){
	      ResourceBundle rsc = pageModel.getRscBundle();
	      String url = pageModel.getWLSConsoleURL();
	      msg = String.format(rsc.getString("LINK_TO_WLS_CONSOLE_PROVIDER"), url);
	    }
	    
	    return msg;
	  }
	/**
	 * Reports true when no page model is found, and false only when the page model exists and has
	 * no console URL.
	 */
	public boolean getWebLogicConsoleEnabled(){
		SecurityConfigPageModel pagemodel = (SecurityConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_securityConfig");	    
		if(pagemodel != null) {
			return pagemodel.getWLSConsoleURL() != null;
		}	
		return true;
	}
}
