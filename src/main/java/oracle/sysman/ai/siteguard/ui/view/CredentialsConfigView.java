/*
 * Backs a page for configuring five kinds of credentials: host normal, host privileged, node
 * manager, WebLogic admin and database SYSDBA. Each kind has a table plus add, edit and delete
 * buttons, and all five share one popup. An add, edit or delete action stages a temporary
 * credential in the credentials page model, with an edit flag. The popup's title, target list and
 * named-credential list are then derived from that credential's type. Saving delegates to the page
 * model, then resets the model and hides the popup. The bean keeps no state of its own: everything
 * is read from and written to the page models returned by ViewUtil, and the many disabled getters
 * are re-evaluated against them when the page renders.
 */
package oracle.sysman.ai.siteguard.ui.view;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneListbox;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardMsg;
import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.ui.pagemodel.CredentialsConfigPageModel;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * View layer backing bean for the Credentials configuration page of the SiteGuard console.
 * 
 */
public class CredentialsConfigView {
    /**
     * Constructor.
     */
    public CredentialsConfigView() {

    }

    /*
     * Page element IDs.
     */
    private static final String CREDENTIALS_HOST_NORMAL_TABLE = "emT:hNCrTb";
    /**
     * Each credential kind has a table ID, found through AdfUtil.findComponent when reading the
     * selected row, and a pair of edit and delete button IDs passed to
     * ViewUtil.enableEditDeleteButtons by that table's selection listener.
     */
    private static final String CREDENTIALS_HOST_NORMAL_EDIT_BUTTON = "emT:editHostNormalButton";
    private static final String CREDENTIALS_HOST_NORMAL_DEL_BUTTON = "emT:deleteHostNormalButton";
    private static final String CREDENTIALS_HOST_PRIVILEGED_TABLE = "emT:hPCrTb";
    private static final String CREDENTIALS_HOST_PRIVILEGED_EDIT_BUTTON = "emT:editHostPrivilegedButton";
    private static final String CREDENTIALS_HOST_PRIVILEGED_DEL_BUTTON = "emT:deleteHostPrivilegedButton";
    private static final String CREDENTIALS_NODE_MANAGER_TABLE = "emT:nmCrTb";
    private static final String CREDENTIALS_NODE_MANAGER_EDIT_BUTTON = "emT:editNodeManagerButton";
    private static final String CREDENTIALS_NODE_MANAGER_DEL_BUTTON = "emT:deleteNodeManagerButton";
    private static final String CREDENTIALS_WEBLOGIC_ADMIN_TABLE = "emT:wlCrTb";
    private static final String CREDENTIALS_WEBLOGIC_ADMIN_EDIT_BUTTON = "emT:editWeblogicAdminButton";
    private static final String CREDENTIALS_WEBLOGIC_ADMIN_DEL_BUTTON = "emT:deleteWeblogicAdminButton";
    private static final String CREDENTIALS_DATABASE_SYSDBA_TABLE = "emT:dbCrTb";
    private static final String CREDENTIALS_DATABASE_SYSDBA_EDIT_BUTTON = "emT:editDatabaseSysdbaButton";
    private static final String CREDENTIALS_DATABASE_SYSDBA_DEL_BUTTON = "emT:deleteDatabaseSysdbaButton";
    /**
     * Single popup shared by all five kinds; it is registered as a partial target and shown by the
     * add and edit helpers, and hidden after a save attempt.
     */
    private static final String CREDENTIALS_POPUP = "credentialsPopup";
    /**
     * The named-credentials listbox and the preferred-credentials checkbox are kept in step: a
     * checked box disables the listbox and drops its required flag.
     */
    private static final String CREDENTIALS_POPUT_NAMED_CREDENTIALS = "credentialsPopup_namedCredentials";
    private static final String CREDNETIALS_POPUP_USE_PREF_CREDENTAILS = "credentialsPopup_usePrefCreds";

    /*
     * Popup related functions.
     */
    public String getPopupTitle() {
        // The title depends on two things: the staged credential's type and whether the page model
        // is in edit mode. For example, NODEMANAGER with edit false yields the bundle string for
        // CONFIG_CREDENTIAL_ADD_NODE_MANAGER.
        CredentialsConfigPageModel credsConfigPageModel = ViewUtil.getCredentialsConfigPageModel();
        CredentialType type = credsConfigPageModel.getTempCred().getCredentialType();
        boolean edit = credsConfigPageModel.isEditMode();

        // No type has been staged yet, so there is no title; a type outside the five handled below
        // also falls through to an empty string.
        if (type == null) {
            return "";
        }

        if (type.equals(CredentialType.HOSTNORMAL)) {
            return edit ? ViewUtil.getStringFromBundle("CONFIG_CREDENTIAL_EDIT_NORMAL_HOST") : ViewUtil
                    .getStringFromBundle("CONFIG_CREDENTIAL_ADD_NORMAL_HOST");
        }
        if (type.equals(CredentialType.HOSTPRIVILEGED)) {
            return edit ? ViewUtil.getStringFromBundle("CONFIG_CREDENTIAL_EDIT_PRIVILEGED_HOST") : ViewUtil
                    .getStringFromBundle("CONFIG_CREDENTIAL_ADD_PRIVILEGED_HOST");
        }
        if (type.equals(CredentialType.NODEMANAGER)) {
            return edit ? ViewUtil.getStringFromBundle("CONFIG_CREDENTIAL_EDIT_NODE_MANAGER") : ViewUtil
                    .getStringFromBundle("CONFIG_CREDENTIAL_ADD_NODE_MANAGER");
        }
        if (type.equals(CredentialType.WLSADMIN)) {
            return edit ? ViewUtil.getStringFromBundle("CONFIG_CREDENTIAL_EDIT_WEBLOGIC_ADMIN") : ViewUtil
                    .getStringFromBundle("CONFIG_CREDENTIAL_ADD_WEBLOGIC_ADMIN");
        }
        if (type.equals(CredentialType.DATABASE_SYSDBA)) {
            return edit ? ViewUtil.getStringFromBundle("CONFIG_CREDENTIAL_EDIT_SYSDBA_DATABASE") : ViewUtil
                    .getStringFromBundle("CONFIG_CREDENTIAL_ADD_SYSDBA_DATABASE");
        }

        return "";
    }

    /**
     * Resets the popup controls each time the popup content is fetched, so values left over from a
     * previous add or edit do not carry into the next one.
     */
    public void loadPopup(PopupFetchEvent event) {
        CredentialsConfigPageModel credsConfigPageModel = ViewUtil.getCredentialsConfigPageModel();
        boolean editMode = credsConfigPageModel.isEditMode();

        // Edit mode restores the staged credential's preferred flag; add mode always starts
        // unchecked, with the listbox enabled and required.
        if (editMode) {
            // Prepare for editing: disable named credentials if preferred credentials are used and set the preferred credential
            // checkbox accordingly
            boolean usePrefCreds = ViewUtil.getCredentialsConfigPageModel().getTempCred().isPreferredCredentials();

            disableSelectOneListbox(CredentialsConfigView.CREDENTIALS_POPUT_NAMED_CREDENTIALS, usePrefCreds);
            setSelectBooleanCheckbox(CredentialsConfigView.CREDNETIALS_POPUP_USE_PREF_CREDENTAILS, usePrefCreds);
        }
        else {
            // Prepare for new credential addition
            disableSelectOneListbox(CredentialsConfigView.CREDENTIALS_POPUT_NAMED_CREDENTIALS, false);
            setSelectBooleanCheckbox(CredentialsConfigView.CREDNETIALS_POPUP_USE_PREF_CREDENTAILS, false);
        }
    }

    /**
     * Does nothing when no component with this ID is found.
     */
    private void setSelectBooleanCheckbox(String id, boolean select) {
        RichSelectBooleanCheckbox booleanCheckbox = (RichSelectBooleanCheckbox) AdfUtil.findComponent(id);
        if (booleanCheckbox != null) {
            booleanCheckbox.setSelected(select);
        }
    }

    /**
     * Disabled and required are always set opposite, so a disabled listbox is never also marked
     * required. For example, disable=true gives disabled=true and required=false.
     */
    private void disableSelectOneListbox(String id, boolean disable) {
        RichSelectOneListbox selectOneListBox = (RichSelectOneListbox) AdfUtil.findComponent(id);
        if (selectOneListBox != null) {
            selectOneListBox.setDisabled(disable);
            selectOneListBox.setRequired(!disable);
        }
    }

    /**
     * Builds an inline CSS width for the target listbox from the longest target name. Example:
     * longest name 20 characters and 3 targets gives 20*7=140, plus 30 for the checkbox = 170,
     * plus 15 for the scroll bar = 185, so the result is "width:185px". No targets returns "" and
     * adds no width.
     */
    public String getTargetSelectManyListboxWidth() {
        List<String> targets = getTargets();

        if (targets == null || targets.size() == 0) {
            return "";
        }

        // Find the maximum string length to determine how wide the longest string is
        int maxLength = 0;
        for (String target : targets) {
            if (target.length() > maxLength) {
                maxLength = target.length();
            }
        }

        final int SCROLL_BAR_WIDTH = 15;
        final int CHECK_BOX_WIDTH = 30;
        final int CHAR_WIDTH = 7;

        maxLength *= CHAR_WIDTH;
        maxLength += CHECK_BOX_WIDTH;
        if (targets.size() > 1) {
            // A vertical scroll bar will appear if more than one element appears in the list box
            maxLength += SCROLL_BAR_WIDTH;
        }

        return "width:" + maxLength + "px";
    }

    /**
     * Turns a null target list into an empty array, so the listbox gets no items instead of null.
     */
    public SelectItem[] getValidCredentialsTargets() {
        List<String> targets = getTargets();
        if (targets == null) {
            return new SelectItem[0];
        }
        return ViewUtil.convertStringToSelectItem(targets);
    }

    /**
     * Chooses the page model's list of still-unconfigured targets that matches the staged
     * credential's type. Returns null when there is no page model, no staged type, or a type
     * outside the five cases.
     */
    private List<String> getTargets() {
        CredentialsConfigPageModel credsConfigPageModel = ViewUtil.getCredentialsConfigPageModel();
        if (credsConfigPageModel == null) {
            return null;
        }

        CredentialType credType = credsConfigPageModel.getTempCred().getCredentialType();
        if (credType == null) {
            return null;
        }

        List<String> targets = null;

        switch (credType) {
        case HOSTNORMAL:
            targets = credsConfigPageModel.getUnconfiguredHostNormalTargets();
            break;
        case HOSTPRIVILEGED:
            targets = credsConfigPageModel.getUnconfiguredHostPrivilegedTargets();
            break;
        case NODEMANAGER:
            targets = credsConfigPageModel.getUnconfiguredNodeManagerTargets();
            break;
        case WLSADMIN:
            targets = credsConfigPageModel.getUnconfiguredWeblogicAdminTargets();
            break;
        case DATABASE_SYSDBA:
            targets = credsConfigPageModel.getUnconfiguredDatabaseSysdbaTargets();
            break;
        default:
            // targets remains null if no case is matched
            break;
        }

        return targets;
    }

    /**
     * Lists the named-credential names for the staged type as select items. Returns null when
     * there is no page model or type, and an empty array for a type outside the five handled.
     */
    public SelectItem[] getValidCredentials() {
        CredentialsConfigPageModel credsConfigPageModel = ViewUtil.getCredentialsConfigPageModel();
        if (credsConfigPageModel == null) {
            return null;
        }

        CredentialType credType = credsConfigPageModel.getTempCred().getCredentialType();
        if (credType == null) {
            return null;
        }

        // Find the named credentials
        if (credType.equals(CredentialType.HOSTNORMAL)) {
            return ViewUtil.convertStringToSelectItem(credsConfigPageModel.getAllHostNormalCredentialNames());
        }
        if (credType.equals(CredentialType.HOSTPRIVILEGED)) {
            return ViewUtil.convertStringToSelectItem(credsConfigPageModel.getAllHostPrivilegedCredentialNames());
        }
        if (credType.equals(CredentialType.NODEMANAGER)) {
            return ViewUtil.convertStringToSelectItem(credsConfigPageModel.getAllNodeManagerCredentialNames());
        }
        if (credType.equals(CredentialType.WLSADMIN)) {
            return ViewUtil.convertStringToSelectItem(credsConfigPageModel.getAllWeblogicAdminCredentialNames());
        }
        if (credType.equals(CredentialType.DATABASE_SYSDBA)) {
            return ViewUtil.convertStringToSelectItem(credsConfigPageModel.getAllDatabaseSysdbaCredentialNames());
        }

        return new SelectItem[0];
    }

    /**
     * Boolean.TRUE.equals treats a null new value as unchecked.
     */
    public void prefCredsSelected(ValueChangeEvent vce) {
        boolean usePrefCreds = Boolean.TRUE.equals(vce.getNewValue());
        // Disable/enable the 'named credentials' select one listbox as necessary
        RichSelectOneListbox namedCreds = (RichSelectOneListbox) AdfUtil
                .findComponent(CredentialsConfigView.CREDENTIALS_POPUT_NAMED_CREDENTIALS);
        // Same opposite pairing of required and disabled as in disableSelectOneListbox, applied
        // directly to the listbox.
        if (namedCreds != null) {
            namedCreds.setRequired(!usePrefCreds);
            namedCreds.setDisabled(usePrefCreds);
        }

        // Skips the remaining request lifecycle phases and renders at once, so toggling the
        // checkbox runs no model update or action and just redraws the popup with the listbox's
        // new state.
        FacesContext.getCurrentInstance().renderResponse();
    }

    /*
     * Credential related actions.
     */
    public void addHostNormal(ActionEvent event) {
        // Each add handler passes its table ID and the matching CredentialType; the edit and
        // delete handlers only need the table, since the credential comes from its selected row.
        addCredential(CredentialsConfigView.CREDENTIALS_HOST_NORMAL_TABLE, CredentialType.HOSTNORMAL);
    }

    public void editHostNormal(ActionEvent event) {
        editCredential(CredentialsConfigView.CREDENTIALS_HOST_NORMAL_TABLE);
    }

    public void deleteHostNormal(ActionEvent event) {
        deleteCredential(CredentialsConfigView.CREDENTIALS_HOST_NORMAL_TABLE);
    }

    public void addHostPrivileged(ActionEvent event) {
        addCredential(CredentialsConfigView.CREDENTIALS_HOST_PRIVILEGED_TABLE, CredentialType.HOSTPRIVILEGED);
    }

    public void editHostPrivileged(ActionEvent event) {
        editCredential(CredentialsConfigView.CREDENTIALS_HOST_PRIVILEGED_TABLE);
    }

    public void deleteHostPrivileged(ActionEvent event) {
        deleteCredential(CredentialsConfigView.CREDENTIALS_HOST_PRIVILEGED_TABLE);
    }

    public void addNodeManager(ActionEvent event) {
        addCredential(CredentialsConfigView.CREDENTIALS_NODE_MANAGER_TABLE, CredentialType.NODEMANAGER);
    }

    public void editNodeManager(ActionEvent event) {
        editCredential(CredentialsConfigView.CREDENTIALS_NODE_MANAGER_TABLE);
    }

    public void deleteNodeManager(ActionEvent event) {
        deleteCredential(CredentialsConfigView.CREDENTIALS_NODE_MANAGER_TABLE);
    }

    public void addWeblogicAdmin(ActionEvent event) {
        addCredential(CredentialsConfigView.CREDENTIALS_WEBLOGIC_ADMIN_TABLE, CredentialType.WLSADMIN);
    }

    public void editWeblogicAdmin(ActionEvent event) {
        editCredential(CredentialsConfigView.CREDENTIALS_WEBLOGIC_ADMIN_TABLE);
    }

    public void deleteWeblogicAdmin(ActionEvent event) {
        deleteCredential(CredentialsConfigView.CREDENTIALS_WEBLOGIC_ADMIN_TABLE);
    }

    public void addDatabaseSysdba(ActionEvent event) {
        addCredential(CredentialsConfigView.CREDENTIALS_DATABASE_SYSDBA_TABLE, CredentialType.DATABASE_SYSDBA);
    }

    public void editDatabaseSysdba(ActionEvent event) {
        editCredential(CredentialsConfigView.CREDENTIALS_DATABASE_SYSDBA_TABLE);
    }

    public void deleteDatabaseSysdba(ActionEvent event) {
        deleteCredential(CredentialsConfigView.CREDENTIALS_DATABASE_SYSDBA_TABLE);
    }

    public void hostNormalTableSelectionListener(SelectionEvent event) {
        // Selecting a row in a table enables that table's own edit and delete buttons through
        // ViewUtil.
        ViewUtil.enableEditDeleteButtons(CredentialsConfigView.CREDENTIALS_HOST_NORMAL_EDIT_BUTTON,
                CredentialsConfigView.CREDENTIALS_HOST_NORMAL_DEL_BUTTON);
    }

    public void hostPrivilegedTableSelectionListener(SelectionEvent event) {
        ViewUtil.enableEditDeleteButtons(CredentialsConfigView.CREDENTIALS_HOST_PRIVILEGED_EDIT_BUTTON,
                CredentialsConfigView.CREDENTIALS_HOST_PRIVILEGED_DEL_BUTTON);
    }

    public void nodeManagerTableSelectionListener(SelectionEvent event) {
        ViewUtil.enableEditDeleteButtons(CredentialsConfigView.CREDENTIALS_NODE_MANAGER_EDIT_BUTTON,
                CredentialsConfigView.CREDENTIALS_NODE_MANAGER_DEL_BUTTON);
    }

    public void weblogicAdminTableSelectionListener(SelectionEvent event) {
        ViewUtil.enableEditDeleteButtons(CredentialsConfigView.CREDENTIALS_WEBLOGIC_ADMIN_EDIT_BUTTON,
                CredentialsConfigView.CREDENTIALS_WEBLOGIC_ADMIN_DEL_BUTTON);
    }

    public void databaseSysdbaTableSelectionListener(SelectionEvent event) {
        ViewUtil.enableEditDeleteButtons(CredentialsConfigView.CREDENTIALS_DATABASE_SYSDBA_EDIT_BUTTON,
                CredentialsConfigView.CREDENTIALS_DATABASE_SYSDBA_DEL_BUTTON);
    }

    /*
     * On page load functions. For disabling/enabling command buttons.
     */
    public boolean getAddHostNormalButtonDisabled() {
        // An add button is disabled until general configuration is done, and again once every
        // target of that kind has a credential. For example, an empty unconfigured host normal
        // list disables this button. The same rule repeats for the other four add buttons with
        // their own target lists.
        if (!ViewUtil.getGeneralConfigPageModel().isConfigured()) {
            // SiteGuard is not configured. Disable button
            return true;
        }

        // A null list is treated the same as an empty one.
        List<String> targets = ViewUtil.getCredentialsConfigPageModel().getUnconfiguredHostNormalTargets();
        if (targets == null || targets.isEmpty()) {
            return true;
        }

        return false;
    }

    public boolean getAddHostPrivilegedButtonDisabled() {
        // Same rule as the host normal add button, using the unconfigured host privileged targets.
        if (!ViewUtil.getGeneralConfigPageModel().isConfigured()) {
            // SiteGuard is not configured. Disable button
            return true;
        }

        List<String> targets = ViewUtil.getCredentialsConfigPageModel().getUnconfiguredHostPrivilegedTargets();
        if (targets == null || targets.isEmpty()) {
            return true;
        }

        return false;
    }

    public boolean getAddNodeManagerButtonDisabled() {
        if (!ViewUtil.getGeneralConfigPageModel().isConfigured()) {
            // SiteGuard is not configured. Disable button
            return true;
        }

        List<String> targets = ViewUtil.getCredentialsConfigPageModel().getUnconfiguredNodeManagerTargets();
        if (targets == null || targets.isEmpty()) {
            return true;
        }

        return false;
    }

    public boolean getAddWeblogicAdminButtonDisabled() {
        if (!ViewUtil.getGeneralConfigPageModel().isConfigured()) {
            // SiteGuard is not configured. Disable button
            return true;
        }

        List<String> targets = ViewUtil.getCredentialsConfigPageModel().getUnconfiguredWeblogicAdminTargets();
        if (targets == null || targets.isEmpty()) {
            return true;
        }

        return false;
    }

    public boolean getAddDatabaseSysdbaButtonDisabled() {
        if (!ViewUtil.getGeneralConfigPageModel().isConfigured()) {
            // SiteGuard is not configured. Disable button
            return true;
        }

        List<String> targets = ViewUtil.getCredentialsConfigPageModel().getUnconfiguredDatabaseSysdbaTargets();
        if (targets == null || targets.isEmpty()) {
            return true;
        }

        return false;
    }

    public boolean getEditHostNormalButtonDisabled() {
        // Edit and delete buttons of one table share the same rule, so both are enabled or
        // disabled together.
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_HOST_NORMAL_TABLE);
    }

    public boolean getDeleteHostNormalButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_HOST_NORMAL_TABLE);
    }

    public boolean getEditHostPrivilegedButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_HOST_PRIVILEGED_TABLE);
    }

    public boolean getDeleteHostPrivilegedButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_HOST_PRIVILEGED_TABLE);
    }

    public boolean getEditNodeManagerButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_NODE_MANAGER_TABLE);
    }

    public boolean getDeleteNodeManagerButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_NODE_MANAGER_TABLE);
    }

    public boolean getEditWeblogicAdminButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_WEBLOGIC_ADMIN_TABLE);
    }

    public boolean getDeleteWeblogicAdminButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_WEBLOGIC_ADMIN_TABLE);
    }

    public boolean getEditDatabaseSysdbaButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_DATABASE_SYSDBA_TABLE);
    }

    public boolean getDeleteDatabaseSysdbaButtonDisabled() {
        return getEditDeleteButtonDisabled(CredentialsConfigView.CREDENTIALS_DATABASE_SYSDBA_TABLE);
    }

    /**
     * Enables a button only when configuration is done, the table exists and it has a selected
     * row; every other case returns true, meaning disabled.
     */
    private boolean getEditDeleteButtonDisabled(String tableId) {
        if (!ViewUtil.getGeneralConfigPageModel().isConfigured()) {
            // SiteGuard is not configured. Disable button
            return true;
        }

        try {
            RichTable richTable = (RichTable) AdfUtil.findComponent(tableId);
            if (richTable == null) {
                return true;
            }

            Object selectedRow = richTable.getSelectedRowData();
            if (selectedRow == null) {
                return true;
            }
        }
        catch (Exception e) {
            // Any failure while looking up the table or its selection disables the button
            return true;
        }

        return false;
    }

    /*
     * Credential related private functions.
     */
    private void addCredential(String table, CredentialType credentialType) {
        // Create a new credential association for temporary storage during addition
        CredentialAssociation newCredential = new CredentialAssociation();
        // Set the credential's type
        newCredential.setCredentialType(credentialType);
        // When creating a new credential, there is no owner for that credential
        newCredential.setOwner(null);

        // Set the temporary credential
        ViewUtil.getCredentialsConfigPageModel().setTempCred(newCredential, false);

        // Update the credential pop-up window to reflect changes to the temporary credential
        AdfUtil.addPartialTarget(CredentialsConfigView.CREDENTIALS_POPUP);

        // Show the pop up
        RichPopup credentialPopup = (RichPopup) AdfUtil.findComponent(CredentialsConfigView.CREDENTIALS_POPUP);
        // setTempCred with false puts the page model in add mode, which getPopupTitle and
        // loadPopup later read through isEditMode. The popup is registered for partial refresh
        // before it is shown, so it renders with the new credential.
        credentialPopup.show(new RichPopup.PopupHints());
    }

    /**
     * Stages the selected row in edit mode and opens the popup. With no selection it returns
     * before touching the page model or the popup.
     */
    private void editCredential(String tableId) {
        // Get the selected row
        RichTable hostNormalTable = (RichTable) AdfUtil.findComponent(tableId);
        // The cast assumes the table's rows are CredentialAssociation objects.
        CredentialAssociation selectedRow = (CredentialAssociation) hostNormalTable.getSelectedRowData();
        if (selectedRow == null) {
            return;
        }

        // Passing true is what makes the popup show edit titles and restore the
        // preferred-credentials state in loadPopup.
        ViewUtil.getCredentialsConfigPageModel().setTempCred(selectedRow, true);

        // Update the credential pop-up window to reflect changes to the temporary credential
        AdfUtil.addPartialTarget(CredentialsConfigView.CREDENTIALS_POPUP);

        // Show the pop up
        RichPopup credentialPopup = (RichPopup) AdfUtil.findComponent(CredentialsConfigView.CREDENTIALS_POPUP);
        credentialPopup.show(new RichPopup.PopupHints());
    }

    /**
     * Only stages the selected row (with edit false) and asks for confirmation; this method
     * removes nothing.
     */
    private void deleteCredential(String tableId) {
        // Get the selected row
        RichTable hostNormalTable = (RichTable) AdfUtil.findComponent(tableId);
        CredentialAssociation selectedRow = (CredentialAssociation) hostNormalTable.getSelectedRowData();
        if (selectedRow == null) {
            return;
        }

        ViewUtil.getCredentialsConfigPageModel().setTempCred(selectedRow, false);

        // Ask the user to confirm whether they really want to delete this credential
        ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SiteGuardMsg.class.getName(), null,
                null, NLSUtil.getClientLocale());
        data.setQuestionText(ViewUtil.getStringFromBundle("CONFIG_DELETE_CRED_ASSOC_WARNING"));

        RequestContext af = RequestContext.getCurrentInstance();
        // Stores in page-flow scope which action the confirmation answer belongs to, together with
        // the staged credential set above.
        af.getPageFlowScope().put("SiteGuardConfirmationEvent", "delete_credential");
        ConfirmationDlgUtil.showConfirmationDlg(data, "ai_siteguard_config_confirmation_view");
    }

    /*
     * Popup related actions
     */
    public void saveCredential(ActionEvent event) {
        // Persisting is done by the page model from its staged credential. Success only refreshes
        // the popup before the finally block closes it.
        try {
            ViewUtil.getCredentialsConfigPageModel().saveCredential();
            AdfUtil.addPartialTarget(CredentialsConfigView.CREDENTIALS_POPUP);
        }
        catch (Exception e) {
            // Show the error message
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
            // A null client ID adds the error as a page-level message rather than tying it to one
            // component. The text is the exception's own message.
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
        finally {
            // Reset the page data and close the pop up in all cases
            ViewUtil.getCredentialsConfigPageModel().initializeData();
            RichPopup credentialPopup = (RichPopup) AdfUtil.findComponent(CredentialsConfigView.CREDENTIALS_POPUP);
            credentialPopup.hide();
        }
    }
}
