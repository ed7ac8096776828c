/*
 * Backs the login module edit page, turning ADF/JSF events into calls on a view-scoped
 * LoginModulePageModel that each handler looks up by EL name and that holds the actual data.
 * Selecting a row in the custom property or issuer table stores that row in the page model and
 * enables the matching remove button. The add popups are blanked when they open and commit on OK.
 * Removal runs in two steps: the remove action sets the page model's customPropertySelected flag
 * and opens a confirmation dialog, then handleConfirmation reads that flag to decide what to
 * delete and which table to reset. Validators reject duplicate names, issuers and property keys,
 * and apply/cancel return navigation outcomes.
 */
package oracle.sysman.emas.view.security.config;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.config.LoginModuleAdminBean;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.model.vs.MasLib;
import oracle.sysman.emas.pagemodel.security.config.LoginModulePageModel;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Implements ConfirmationDlgListener so it can receive the yes/no answer of the confirmation
 * dialog opened by the two remove actions; BEAN_NAME is passed with that dialog to identify this
 * bean.
 */
public class LoginModuleViewBean implements ConfirmationDlgListener {

	//Managed bean reference to get EM object reference
	public static final String BEAN_NAME = "emas_view_security_LoginModule";
	// Logging support
	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

	/**
	* To process the ValueChangeEvent when the login module provider type changes
	* @param valueChangeEvent
	*/
	public void valueChangedLoginModuleProviderType(ValueChangeEvent valueChangeEvent) {
	    // A null event returns at once, so the page model keeps its old provider type and nothing
	    // is re-rendered.
	    if (valueChangeEvent == null) {
	        return;
	    }
	    String value = (String) valueChangeEvent.getNewValue();
	    // When no page model exists in view scope, the new type is dropped and only a severe log
	    // entry records the failure; the partial refresh below still runs.
	    LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	    if (pageModel != null) {
	        pageModel.setLMProviderType(value);
	    } else {
	        ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), AdfUtil.getClientLocale());
	        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),LoginModulePageModel.class.getName());
	        s_log.severe(msg, new Object[0]);
	    }
	    // Re-renders the whole property group layout so the fields that depend on the provider
	    // type are redrawn from the updated page model.
	    AdfUtil.addPartialTarget("emT:grouplayout_all_lm_properties");
	    // Jumps straight to the render phase, skipping the rest of the lifecycle, so other inputs
	    // on the form are not validated or pushed to the model by this change alone.
	    FacesContext.getCurrentInstance().renderResponse();
	}

	/**
	 * Event indicating the propertyTable selection changes
	 * @param selectionEvent
	 */
	public void propertyTable_selectionListener(SelectionEvent selectionEvent) {
	    // The selected row is kept in the page model because removeProperty_actionListener later
	    // reads its key to build the confirmation text.
	    PropertyKeyValuePair lInfo = RichTableUtil.getSelectedPropertyObject(selectionEvent);
	    //Set selected custom property in page model object
	    LoginModulePageModel pagemodel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	    if (pagemodel != null) {
	        pagemodel.setSelectedCustomProperty(lInfo);
	    }
	    //Enable remove properties button
	    enableRemoveCommandToolbarButton("emT:eLM502:toolbar_idstore_custprop_remove_");
	    // The toolbar must be a partial target, or the button enabled above would keep showing its
	    // old state in the browser.
	    AdfUtil.addPartialTarget("emT:eLM502:toolbar_idstore_custom_props_");
	}

	/**
	 * Event indicating the issuerTable selection changes
	 * @param selectionEvent
	 */
	public void issuerTable_selectionListener(SelectionEvent selectionEvent) {
	    // Only the label of the selected pair is stored, and removeIssuer_actionListener later
	    // formats that label into its confirmation message.
	    LabelValuePair lInfo = RichTableUtil.getSelectedLVPObject(selectionEvent);

	    LoginModulePageModel pagemodel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	    if (pagemodel != null) {
	        pagemodel.setSelectedIssuer(lInfo.getLabel());
	    }
	    enableRemoveCommandToolbarButton("emT:eLM498:toolbar_saml_issuer_remove_");
	    AdfUtil.addPartialTarget("emT:eLM498:toolbar_issuers_");
	}

	/**
	 * To process the PopupFetchEvent event of the 'addNewIssuer' popup dialog -> fetchListener,
	 * This fetch event listener will always be called after pressing 'Add new issuer...' button, 
	 * we will reset the text field to be empty(make it as a new one).
	 * 
	 * @param event
	 */
	public void addNewIssuer_fetchListener(PopupFetchEvent event) {
	    FacesContext context = FacesContext.getCurrentInstance();
	    // The dialog is found by its client ID; if it is not in the view tree, neither the model
	    // nor the fields are reset.
	    RichDialog popup =(RichDialog)context.getViewRoot().findComponent("emT:editLoginModule520");
	    if (popup != null) {
	        LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	        if (pageModel != null) { 
	            // The empty string clears the issuer value before resetStaleValues runs, so the
	            // popup opens blank.
	            pageModel.setSelectedIssuer("");
	        }
	        RichTableUtil.resetStaleValues(popup);
	    }
	}
	
	/**
	 * To process the PopupFetchEvent event of the 'addNewProperty' popup dialog -> fetchListener,
	 * This fetch event listener will always be called after pressing 'Add new property...' button, 
	 * we will reset the text field to be empty(make it as a new one).
	 * 
	 * @param event
	 */
	public void addNewProperty_fetchListener(PopupFetchEvent event) {
	    FacesContext context = FacesContext.getCurrentInstance();
	    RichDialog popup =(RichDialog)context.getViewRoot().findComponent("emT:editLoginModule512");
	    if (popup != null) {
	        LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	        if (pageModel != null) {
	            // Key and value are both blanked, so a popup opened after an earlier add does not
	            // show the previous entry.
	            pageModel.setNewPropKey("");
	            pageModel.setNewPropValue("");
	        }
	        RichTableUtil.resetStaleValues(popup);
	    }
	}

	/**
	 * To process the DialogEvent event of the 'addNewProperty' popup dialog -> dialogListener
	 * This dialog event listener will always be called after pressing the 'OK' or other button in popup dialog
	 * we will add a new property to the custom properties table
	 * @param event
	 */
	public void addNewProperty_dialogListener(DialogEvent event) {
	    if (event == null) {
	        return;
	    }
	    // The outcome enum's name is compared with "ok"; any other outcome skips the add but still
	    // reaches the partial refresh at the end.
	    String outcome = event.getOutcome().name();
	    if (outcome.equals("ok")) {
	        try {
	            LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	            if (pageModel != null) {
	                // The page model builds the new entry from the key and value the popup fields
	                // are bound to.
	                pageModel.addNewProperty();
	            } else {
	                ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), AdfUtil.getClientLocale());
	                String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),LoginModulePageModel.class.getName());
	                s_log.severe(msg, new Object[0]);
	            }
	            // Runs only when addNewProperty returns normally; if it throws, the catch shows
	            // the error and the popup stays open for correction.
	            RichTableUtil.hidePopup("emT:addNewPropDialog");
	            //Clear table selection
	            resetTableSelection("emT:eLM502:tbCusPr");
	            disableRemoveCommandToolbarButton("emT:eLM502:toolbar_idstore_custprop_remove_");
	        } catch (Exception e) {
	            RichTableUtil.showMessageDialog(e);
	        }
	    }
	    // Both toolbar and table are refreshed for every outcome, so the button state and the
	    // table rows stay in step.
	    AdfUtil.addPartialTarget("emT:eLM502:toolbar_idstore_custom_props_");
	    AdfUtil.addPartialTarget("emT:eLM502:tbCusPr");
	}

	/**
	 * To process the DialogEvent event of the 'addNewIssuer' popup dialog -> dialogListener
	 * This dialog event listener will always be called after pressing the 'OK' or other button in 'addNewIssuer' popup dialog
	 * we will add the new issuer to the issuerTable
	 * @param event
	 */
	public void addNewIssuer_dialogListener(DialogEvent event) {
	    if (event == null) {
	        return;
	    }
	    String outcome = event.getOutcome().name();
	    if (outcome.equals("ok")) {
	        try {
	            LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	            if (pageModel != null) {
	                // Same flow as the property popup: add through the page model, close the popup
	                // only on success, then clear the issuer selection and disable its remove
	                // button.
	                pageModel.addNewIssuer();
	            } else {
	                ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), AdfUtil.getClientLocale());
	                String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),LoginModulePageModel.class.getName());
	                s_log.severe(msg, new Object[0]);
	            }
	            RichTableUtil.hidePopup("emT:addNewIssuerDialog");
	            resetTableSelection("emT:eLM498:lbIssrs");
	            disableRemoveCommandToolbarButton("emT:eLM498:toolbar_saml_issuer_remove_");
	        } catch (Exception e) {
	            RichTableUtil.showMessageDialog(e);
	        }
	    }
	    AdfUtil.addPartialTarget("emT:eLM498:toolbar_issuers_");
	    AdfUtil.addPartialTarget("emT:eLM498:lbIssrs");
	}

    /**
     * Opens the confirmation dialog for deleting the custom property chosen through
     * propertyTable_selectionListener; the deletion happens later in handleConfirmation.
     */
    public void removeProperty_actionListener(ActionEvent event) {
        if (event == null) {
            return;
        }
        LoginModulePageModel pageModel = (LoginModulePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
        if (pageModel != null) {

            ResourceBundle rb = pageModel.getRscBundle();
            // The selected property's key is put into the localized detail text through
            // String.format, so a key such as "timeout" appears in the dialog's question.
            String msgDetail = String.format(rb.getString("DIALOG_CONFIRMDELETE_LOGINMODULE_CUSTOMPROP_DETAIL"),
                                             pageModel.getSelectedCustomProperty().getKey());

            ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityConfigMsg.class.getName(), "DIALOG_CONFIRMDELETE_LOGINMODULE_CUSTOMPROP_SHORT",
                                     "DIALOG_CONFIRMDELETE_LOGINMODULE_CUSTOMPROP_DETAIL", AdfUtil.getClientLocale());
            // The formatted text is set as post-question text, because the detail key passed to
            // the constructor carries the template, not the actual key.
            data.setPostQuestionText(msgDetail);
            // tell the pagemodel 
            // we are only interested in custom properties selection. 
            // if we select issuer.... this flag will be false.
            pageModel.setCustomPropertySelected(true); 

            // The dialog runs on its own; the flag set just above is what tells handleConfirmation
            // that a property, not an issuer, is being removed.
            ConfirmationDlgUtil.showConfirmationDlg(data, LoginModuleViewBean.BEAN_NAME);
        }
    }


    /**
     * Counterpart of removeProperty_actionListener for the issuer table; it sets
     * customPropertySelected to false so the confirmation deletes the selected issuer.
     */
    public void removeIssuer_actionListener(ActionEvent event) {
        if (event == null) {
            return;
        }
        LoginModulePageModel pageModel = (LoginModulePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
        if (pageModel != null) {

            ResourceBundle rb = pageModel.getRscBundle();
            // The issuer label stored by issuerTable_selectionListener is the value substituted
            // into the detail template.
            String msgDetail = String.format(rb.getString("DIALOG_CONFIRMDELETE_LOGINMODULE_ISSUER_DETAIL"),
                                             pageModel.getSelectedIssuer());

            ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityConfigMsg.class.getName(), "DIALOG_CONFIRMDELETE_LOGINMODULE_ISSUER_SHORT",
                                     "DIALOG_CONFIRMDELETE_LOGINMODULE_ISSUER_DETAIL", AdfUtil.getClientLocale());
            data.setPostQuestionText(msgDetail);
            // tell the pageModel 
            // we are NOT interested in custom properties selection. 
            // if we select issuer.... this flag will be false/
            pageModel.setCustomPropertySelected(false); 
            ConfirmationDlgUtil.showConfirmationDlg(data, LoginModuleViewBean.BEAN_NAME);
        }
    }    

	/**
	 * User clicks the 'Cancel' button on the page.
	 * This function will go back to the security configuration page
	 * @return
	 */
	public String cancelCommandButton_action() {
	    //Clear table selection
	    resetTableSelection("emT:eLM502:tbCusPr");
	    //Disable the remove button
	    disableRemoveCommandToolbarButton("emT:eLM502:toolbar_idstore_custprop_remove_");
	    AdfUtil.addPartialTarget("emT:eLM502:toolbar_idstore_custom_props_");
	    AdfUtil.addPartialTarget("emT:eLM502:tbCusPr");
	    // Only the custom property table and its toolbar are reset before leaving; the issuer
	    // table's selection is left as it is.
	    return "go_securityConfig";
	}

	/**
	 * User click the 'Apply' button on the page.
	 * This function will do the modification
	 * @return
	 */
	public String applyCommandButton_action() {
	    LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
	    if (pageModel != null) {
	        try {
	            // Writes the pending create or edit through the page model; any exception ends the
	            // method in the catch below.
	            pageModel.applyChanges();
	        } catch (Exception e) {
	            // EMSystemException gets its own dialog path; any other exception is reduced to a
	            // message by MasLib and shown as an error dialog.
	            if ( e instanceof EMSystemException) {
	                RichTableUtil.showMessageDialog((EMSystemException) e);
	            } else {
	                String msg = MasLib.getExceptionMessage(e);
	                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
	            }
	            // The empty outcome matches no navigation case, so the user stays on this page
	            // with their edits after a failed apply.
	            return "";
	        }
	        // getBEdit picks the edit or create success key, and the login module name is
	        // formatted into it, so editing module "A" gives the edit message naming "A".
	        String msg = String.format(pageModel.getRscBundle().getString((pageModel.getBEdit()?"INFO_MSG_SUCCEED_EDIT_LOGINMODULE":"INFO_MSG_SUCCEED_CREATE_LOGINMODULE"))
	                                    ,pageModel.getLoginModuleName());
	        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg,  msg, true);
	    } else {
	        ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), AdfUtil.getClientLocale());
	        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),LoginModulePageModel.class.getName());
	        s_log.severe(msg, new Object[0]);
	    }
	    // Navigation back also happens when the page model is missing, after the severe log entry.
	    return "go_securityConfig";
	}
	
    /**
     * JSF validator for the login module name; unlike the other handlers it checks against
     * LoginModuleAdminBean under its own view-scope name, and if that bean is missing every value
     * passes.
     */
    public void validateLoginModuleName(FacesContext facesContext, UIComponent uiComponent, Object value) {
        String lmName = (String)value;
        LoginModuleAdminBean modelObject = (LoginModuleAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_LoginModule"); 
        if (modelObject != null) {
            boolean bExist = modelObject.containsLoginModuleName(lmName);
            if (bExist) {
                ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(),AdfUtil.getClientLocale());
                String msgDetail = String.format(rb.getString("MSG_LOGINMODULE_NAME_EXIST_DETAIL"),lmName);
                String msgSum = rb.getString("MSG_LOGINMODULE_NAME_EXIST_SUMMARY");
                FacesMessage message = new FacesMessage();
                message.setDetail(msgDetail);
                message.setSummary(msgSum);
                message.setSeverity(FacesMessage.SEVERITY_WARN);
                // Throwing ValidatorException marks the input invalid and shows the message as a
                // warning; a name the admin bean reports as present, such as "X", is refused with
                // "X" in the detail.
                throw new ValidatorException(message);
            }
        }    
    }
    
    /**
     * Refuses an issuer the page model already holds, so the issuer list cannot gain duplicates;
     * with no page model the value is accepted.
     */
    public void validateIssuer(FacesContext facesContext, UIComponent uiComponent, Object value) {
        String lmIssuer = (String)value;
        LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
        if (pageModel != null) {
            boolean bExist = pageModel.containsIssuer(lmIssuer);
            if (bExist) {
                ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(),AdfUtil.getClientLocale());
                String msgDetail = String.format(rb.getString("MSG_ISSUER_EXIST_DETAIL"),lmIssuer);
                String msgSum = rb.getString("MSG_ISSUER_EXIST_SUMMARY");
                FacesMessage message = new FacesMessage();
                message.setDetail(msgDetail);
                message.setSummary(msgSum);
                message.setSeverity(FacesMessage.SEVERITY_WARN);
                throw new ValidatorException(message);
            }
        }    
    }    
	
    /**
     * Same duplicate check for custom property keys: a key the page model already contains is
     * refused with a warning naming that key.
     */
    public void validatePropKey(FacesContext facesContext, UIComponent uiComponent, Object value) {
        String lmKey = (String)value;
        LoginModulePageModel pageModel = (LoginModulePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");
        if (pageModel != null) {
            boolean bExist = pageModel.containsPropKey(lmKey);
            if (bExist) {
                ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(),AdfUtil.getClientLocale());
                String msgDetail = String.format(rb.getString("MSG_PROPKEY_EXIST_DETAIL"),lmKey);
                String msgSum = rb.getString("MSG_PROPKEY_EXIST_SUMMARY");
                FacesMessage message = new FacesMessage();
                message.setDetail(msgDetail);
                message.setSummary(msgSum);
                message.setSeverity(FacesMessage.SEVERITY_WARN);
                throw new ValidatorException(message);
            }
        }    
    }      
	
	/**
	 * Acts only on a found, enabled button: it disables it and swaps in the disabled icon. A
	 * button that is already disabled is left alone.
	 */
	private void disableRemoveCommandToolbarButton(String componentID) {
	    FacesContext context = FacesContext.getCurrentInstance();
	    RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(componentID);
	    if (removeButton != null && !removeButton.isDisabled()) {
	        removeButton.setDisabled(true);
	        removeButton.setIcon("/images/delete_dis.png");
	    }
	}

	/**
	 * Acts only on a found, disabled button; besides enabling it, the normal, hover and pressed
	 * icons are restored, all of which the disable path replaced with a single disabled image.
	 */
	private void enableRemoveCommandToolbarButton(String componentID) {
	    FacesContext context = FacesContext.getCurrentInstance();
	    RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(componentID);
	    if (removeButton != null && removeButton.isDisabled()) {
	        removeButton.setDisabled(false);
	        removeButton.setIcon("/images/delete_ena.png");
	        removeButton.setHoverIcon("/images/delete_ovr.png");
	        removeButton.setDepressedIcon("/images/delete_dwn_2.png");
	    }
	}

	/**
	 * Assumes the component at tableID is a RichTable; a missing component is skipped, but a
	 * component of another type would fail the cast.
	 */
	private void resetTableSelection(String tableID) {
	    FacesContext context = FacesContext.getCurrentInstance();
	    UIComponent propTable = context.getViewRoot().findComponent(tableID);
	    if (propTable != null) {
	        RichTable table = (RichTable) propTable;
	        RowKeySet keySet = table.getSelectedRowKeys();
	        // Clears the table's selection set, and callers add the table as a partial target so
	        // the cleared selection is rendered.
	        keySet.clear();
	    }
	}
   
    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener#handleConfirmation(javax.faces.event.ActionEvent)
     */
    @Override
    public void handleConfirmation(ActionEvent event) {
        if (event == null) {
            return;
        }
        LoginModulePageModel pageModel = (LoginModulePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_LoginModule");

        if (pageModel == null) {
            ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), AdfUtil.getClientLocale());
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), LoginModulePageModel.class.getName());
            s_log.severe(msg, new Object[0]);
            return;
        }

        // Deletion happens only when the clicked button's ID is "sdk_cnf_yes_id"; any other button
        // falls through to the reset below without removing anything.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            // The flag was set by whichever remove action opened this dialog, so it routes the
            // delete to the property or the issuer list.
            if (pageModel.isCustomPropertySelected()) {
                pageModel.removeProperty();
            } else {
                pageModel.removeIssuer();
            }
        }

        // Runs for both answers: the table that the dialog was about has its selection cleared and
        // its remove button disabled, so a new row must be selected before removing again.
        if (pageModel.isCustomPropertySelected()) {
            // remove the custom property selection
            // and disable the toolbar.
            
            //Clear table selection
            resetTableSelection("emT:eLM502:tbCusPr");
            //Disable remove properties button
            disableRemoveCommandToolbarButton("emT:eLM502:toolbar_idstore_custprop_remove_");
            AdfUtil.addPartialTarget("emT:eLM502:toolbar_idstore_custom_props_");
            AdfUtil.addPartialTarget("emT:eLM502:tbCusPr");
        } else {
            // remove the issuer selection
            // and disable the issuer Toolbar.
            
            //Clear table selection
            resetTableSelection("emT:eLM498:lbIssrs");
            //Disable remove issuer button
            disableRemoveCommandToolbarButton("emT:eLM498:toolbar_saml_issuer_remove_");
            AdfUtil.addPartialTarget("emT:eLM498:toolbar_issuers_");
            AdfUtil.addPartialTarget("emT:eLM498:lbIssrs");
        }
    }
}
