/*
 * Drives the replay client hosts part of a trial-creation page: a table of hosts with add, edit
 * and delete, and a popup dialog that edits one host entry. In the dialog, a host is picked
 * through the shared target selector, and its credentials are saved before the entry is validated
 * and persisted. All working state lives in the page model: the dialog's host, the selected rows,
 * the host list and the credential bean. The task flow bean supplies the validator that every
 * component setter registers with, so setTaskFlowBean must run before those setters. On continue,
 * the shared file system location and the host list are copied into the trial object.
 */
package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.as.asreplay.ui.pagemodel.TrialClientsRegionPageModel;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.TableUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TrialClientsRegionPageView
{
    /**
     * Supplies the TrialValidator through getValidator; it stays null until setTaskFlowBean runs,
     * and until then the component setters that register with the validator throw a
     * NullPointerException.
     */
    private CreateTrialTaskFlow     taskFlowBean;
    /**
     * Holds every piece of state this view acts on: the host being edited in the dialog, its
     * index, the selected table rows, the host list and the credential bean.
     */
    private TrialClientsRegionPageModel pageModel;
    private RichTable replayClientHostTable;
    private RichToolbar replayClientHostTableToolbar;
    private RichCommandToolbarButton replayClientHostTableToolbarAddButton;
    private RichCommandToolbarButton replayClientHostTableToolbarEditButton;
    private RichPopup replayClientHostPopup;
    private RichInputText replayClientHostDialogNameInput;
    private RichRegion replayClientHostDialogCredentialRegion;
    private RichInputNumberSpinbox replayClientHostDialogClientTotalInput;
    private RichCommandButton replayClientHostDialogOkButton;
    private RichCommandButton replayClientHostDialogCancelButton;
    private RichCommandImageLink replayClientHostDialogSelectHostButton;
    private RichInputText sharedFileSystemLocationInputText;
    private RichSelectOneRadio deleteWkldAfterTrialSelector;
    
    public TrialClientsRegionPageView() {
        super();
    }

    /**
     * The dialog's host is cleared first, so a half-edited entry does not carry over; the page
     * model's values are then written into the trial properties that the task flow holds.
     */
    public void processContinueSubmit(ActionEvent ae) {
        /* Clear out the variable that stores the input for the dialog. */
        getDialogReplayClientHost().clear();
        
        /* Store the currently viewed information into the trial object. */
        AsreplayTrial trialProperties = pageModel.getTrialProperties();
        trialProperties.setReplayClientSharedFileSystemLocation(pageModel.getSharedFileSystemLocation());
        trialProperties.setReplayClentHosts(pageModel.getReplayClientHosts());
    }

    /**
     * A negative binding value is clamped to 0 before the estimate is computed, so -5 and 0 give
     * the same result, and a missing binding also gives 0 through getMaxConcurrentRequests.
     */
    public long getReplayClientEstimate() {
        int maxRequests = Math.max(0, getMaxConcurrentRequests());
        long result = AsreplayUtil.getReplayClientEstimate(maxRequests);
        return result;
    }

    /**
     * Only the dialog's select-host link opens the selector here; any other source component is
     * ignored.
     */
    public void launchTargetSelector(ActionEvent ae) {
        UIComponent source = ae.getComponent();
                
        if (source.equals(getReplayClientHostDialogSelectHostButton())) {
            launchReplayClientHostTargetSelector(ae);
        }
    }

    /**
     * A null return value means no selector bean came back, and the dialog is left as it was;
     * otherwise the selection is applied only when the event came from the dialog's select-host
     * link.
     */
    public void returnFromTargetSelector(ReturnEvent re) {
        TargetSelectorUIBean targetSelector = (TargetSelectorUIBean)re.getReturnValue();
        
        if (targetSelector == null) {
            return;
        }
        
        List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();

        // Apply the target to the appropriate popup.
        UIComponent source = re.getComponent();

        if (source.equals(getReplayClientHostDialogSelectHostButton())) {
            processReplayClientHostDialogTargetSelection(re, targets);
        }
    }
    
    /**
     * Prepares the shared selector bean so that it lists only targets of type "host"; the event
     * itself is not used.
     */
    private void launchReplayClientHostTargetSelector(ActionEvent ae) {
        ArrayList<String> filterTypes = new ArrayList<String>();
        filterTypes.add("host");
        
        TargetUtil.prepareTargetSelectorUiBean(filterTypes, true);
    }
    
    /**
     * Only the first selected target is used, and an empty or null list changes nothing; a target
     * whose type is not "host" raises an application error before the dialog is touched.
     */
    private void processReplayClientHostDialogTargetSelection(ReturnEvent re, 
                                                              List<TargetSelectorTarget> targets) {
        if (targets == null || targets.isEmpty()) {
            return;
        }
        
        TargetSelectorTarget rcHostTarget = targets.get(0);
        
        if (!"host".equals(rcHostTarget.getTargetType())) {
            EMApplicationException ex;
            ex = AsAsreplayUiMsgUtil.generateApplicationException(MessageType.ERROR, 
                                                                  "NON_HOST_TARGET_TYPE");
            throw ex;
        }
        
        ReplayClientHost dialogRch = getDialogReplayClientHost();
        // The comparison runs before the dialog's host is replaced, so it still sees the previous
        // host name.
        boolean newHostTarget = isReplayClientHostDialogTargetDifferent(rcHostTarget);
        
        /* Update the dialog's replay client host information. */
        TargetInfo rcHostTargetInfo = new TargetInfo();
        rcHostTargetInfo.setTargetName(rcHostTarget.getTargetName());
        rcHostTargetInfo.setTargetType(rcHostTarget.getTargetType());
        rcHostTargetInfo.setTargetStatus(rcHostTarget.getCurrentStatus());
        rcHostTargetInfo.setTargetDisplayName(rcHostTarget.getDisplayName());
        
        dialogRch.setHost(rcHostTargetInfo);
        
        // Credential data is dropped only when the host actually changed; choosing the same host
        // again keeps the username and credential GUID already entered.
        if (newHostTarget) {
            // Update the target of the now associated credential
            // region.
            updateTargetForReplayClientHostDialogCredentialRegion();
            
            /* Drop the credential data of the previous host. */
            dialogRch.setHostCredentialReferenceGuid(null);
            dialogRch.setUsername(null);
        }
        
        // Queues the name input for partial refresh, so the newly chosen host shows in the open
        // dialog.
        AdfUtil.addPartialTarget(getReplayClientHostDialogNameInput());
    }
    
    /**
     * Returns true when no host was set before, because equals(null) is false; for example, old
     * name null and new name "h1" gives true.
     */
    private boolean isReplayClientHostDialogTargetDifferent(TargetSelectorTarget hostTarget) {
        ReplayClientHost dialogRch = getDialogReplayClientHost();
        String oldHostName = dialogRch.getHostName();
        
        return !hostTarget.getTargetName().equals(oldHostName);
    }
    
    /**
     * Points the credential bean at the dialog's current host, with type "host", and refreshes the
     * credential region so it renders for that host.
     */
    private void updateTargetForReplayClientHostDialogCredentialRegion() {
        EMCredsSegmentBean credBean = pageModel.getReplayClientHostDialogCredentialBean();
        
        ReplayClientHost dialogRch = getDialogReplayClientHost();
        String hostName = dialogRch.getHostName();
        
        CredentialUtil.updateCredentialBeanTarget(credBean, hostName, "host");
        
        AdfUtil.addPartialTarget(getReplayClientHostDialogCredentialRegion());
    }
    
    /**
     * TableUtil updates the page model's selected-host list from the event; the toolbar is
     * refreshed so the edit and delete button states are recomputed from the new selection size.
     */
    public void processReplayClientHostSelection(SelectionEvent selectionEvent) {
        ArrayList<ReplayClientHost> selectedReplayClientHosts;
        selectedReplayClientHosts = pageModel.getSelectedReplayClientHosts();
        
        TableUtil.handleSelectionEvent(selectionEvent, selectedReplayClientHosts);
        
        refreshReplayClientHostTableToolbar();
    }
    
    /**
     * Edit needs exactly one selected row, while delete needs at least one; with two rows
     * selected, edit is disabled and delete is enabled.
     */
    public boolean isReplayClientHostEditButtonDisabled() {
        return getNumberOfSelectedReplayClientHostTableRows() != 1;
    }
    
    public boolean isReplayClientHostDeleteButtonDisabled() {
        return getNumberOfSelectedReplayClientHostTableRows() == 0;
    }
    
    /**
     * The selector stays disabled unless the trial's copy-workload flag is set.
     */
    public boolean isDeleteWkldAfterTrialSelectorDisabled() {
        return !pageModel.getTrialProperties().getCopyWkld();
    }

    /**
     * After the page model removes the selected hosts, both the table and the toolbar are
     * re-rendered; the selection is now gone, so the button states change.
     */
    public void processDeleteReplayClientHostButton(ActionEvent actionEvent) {
        pageModel.deleteSelectedReplayClientHosts();
        
        // Update page elements.
        refreshReplayClientHostTableContent();
        refreshReplayClientHostTableToolbar();
    }

    /**
     * The credential region appears only once the dialog has a non-empty host name, which is the
     * point at which the credential bean has a target.
     */
    public boolean isReplayClientHostDialogCredentialRegionVisible() {
        ReplayClientHost dialogRch = getDialogReplayClientHost();
        String hostName = dialogRch.getHostName();
        return hostName != null && !hostName.isEmpty();
    }

    /**
     * Which toolbar button opened the popup decides whether the page model loads the selected host
     * for editing or prepares a blank entry; any other launch source leaves the dialog data as it
     * is.
     */
    public void processReplayClientHostPopupFetch(PopupFetchEvent popupFetchEvent) {
        FacesContext context = FacesContext.getCurrentInstance();
        String sourceClientId = popupFetchEvent.getLaunchSourceClientId();
        
        if (sourceClientId.equals(getReplayClientHostTableToolbarEditButton().getClientId(context))) {
            pageModel.prepareForEditReplayClientHostDialog();
        } else if (sourceClientId.equals(getReplayClientHostTableToolbarAddButton().getClientId(context))) {
            pageModel.prepareForAddReplayClientHostDialog();
        }
    }

    /**
     * Dispatches on the clicked component; a component that is neither OK nor Cancel does nothing.
     */
    public void processReplayClientHostDialog(ActionEvent actionEvent) {
        UIComponent source = actionEvent.getComponent();
        
        if (source.equals(getReplayClientHostDialogOkButton())) {
            processReplayClientHostDialogOkButton(actionEvent);
        } else if (source.equals(getReplayClientHostDialogCancelButton())) {
            processReplayClientHostDialogCancelButton(actionEvent);
        }
    }

    /**
     * Credentials are saved first, so the username and GUID are set before validation; any
     * FacesMessage queued in this request, from credential handling or from the validator, keeps
     * the popup open and skips persisting.
     */
    private void processReplayClientHostDialogOkButton(ActionEvent actionEvent) {
        processReplayClientHostDialogCredentialBean();
        
        getValidator().validateReplayClientHostDialog(getDialogReplayClientHost(),
                                                      pageModel.getDialogReplayClientHostIndex());
        
        if (FacesContext.getCurrentInstance().getMessages().hasNext()) {
            return;
        }

        // Only reached with no queued messages: the dialog's host is stored by the page model,
        // then the popup closes and the table and toolbar are re-rendered to show the change.
        pageModel.persistReplayClientHosts();
        getReplayClientHostPopup().hide();
        
        // Need to manually update these calculated values on the page.
        refreshReplayClientHostTableContent();        
        refreshReplayClientHostTableToolbar();
    }

    /**
     * Discards the dialog data through the page model, closes the popup and re-renders the table
     * and toolbar.
     */
    private void processReplayClientHostDialogCancelButton(ActionEvent actionEvent) {
        pageModel.clearReplayClientHostDialogData();
        
        getReplayClientHostPopup().hide();
        
        // Need to manually update these calculated values on the page.
        refreshReplayClientHostTableContent();        
        refreshReplayClientHostTableToolbar();
    }

    /**
     * Does nothing until a host name is chosen; otherwise it sets the username from the credential
     * bean, saves the credential and stores the returned reference GUID on the dialog's host.
     */
    private void processReplayClientHostDialogCredentialBean() {
        EMCredsSegmentBean credBean = pageModel.getReplayClientHostDialogCredentialBean();
        ReplayClientHost rch = getDialogReplayClientHost();
        String targetName = rch.getHostName();
        
        if (targetName == null || targetName.isEmpty()) {
            return;
        }
                
        try {
            rch.setUsername(CredentialUtil.getHostUserName(credBean, targetName));
            EMCredentialReference credRef = CredentialUtil.saveCredential(credBean);         
            rch.setHostCredentialReferenceGuid(credRef.getReferenceGuid());
        } catch(EMCredentialException e) {
            CredentialUtil.handleException(e, targetName);
        } catch(SQLException e) {
            CredentialUtil.handleException(e, targetName);
        }
    }
    
    private int getNumberOfSelectedReplayClientHostTableRows() {
        return pageModel.getSelectedReplayClientHosts().size();
    }

    private void refreshReplayClientHostTableContent() {
        AdfUtil.addPartialTarget(getReplayClientHostTable());
    }
    
    private void refreshReplayClientHostTableToolbar() {
        AdfUtil.addPartialTarget(getReplayClientHostTableToolbar());
    }
    
    public ReplayClientHost getDialogReplayClientHost() {
        return pageModel.getDialogReplayClientHost();
    }
    
    /**
     * Reads the MaxConcurrentRequests binding's input value through EL, and a null value becomes
     * 0.
     */
    private int getMaxConcurrentRequests() {
        Integer value = (Integer)AdfUtil.resolveVariable("bindings.MaxConcurrentRequests.inputValue");
        return (value != null) ? value.intValue() : 0;
    }
    
    public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean) {
        this.taskFlowBean = taskFlowBean;
    }

    public void setPageModel(TrialClientsRegionPageModel pageModel) {
        this.pageModel = pageModel;
    }

    /**
     * Dereferences taskFlowBean, so it works only after setTaskFlowBean.
     */
    public TrialValidator getValidator() {
        return taskFlowBean.getTrialValidator();
    }
    
    public void setReplayClientHostTable(RichTable replayClientHostTable) {
        this.replayClientHostTable = replayClientHostTable;
    }

    public RichTable getReplayClientHostTable() {
        return replayClientHostTable;
    }

    /**
     * Along with storing the component, each setter that calls getValidator hands it to the
     * validator, so the validator can work with that component during dialog and page validation.
     */
    public void setReplayClientHostDialogNameInput(RichInputText replayClientHostDialogNameInput) {
        this.replayClientHostDialogNameInput = replayClientHostDialogNameInput;
        getValidator().setReplayClientHostComponent(replayClientHostDialogNameInput);
    }

    public RichInputText getReplayClientHostDialogNameInput() {
        return replayClientHostDialogNameInput;
    }

    public void setReplayClientHostPopup(RichPopup replayClientHostPopup) {
        this.replayClientHostPopup = replayClientHostPopup;
    }

    public RichPopup getReplayClientHostPopup() {
        return replayClientHostPopup;
    }

    public void setReplayClientHostDialogOkButton(RichCommandButton replayClientHostDialogOkButton) {
        this.replayClientHostDialogOkButton = replayClientHostDialogOkButton;
    }

    public RichCommandButton getReplayClientHostDialogOkButton() {
        return replayClientHostDialogOkButton;
    }

    public void setReplayClientHostDialogCancelButton(RichCommandButton replayClientHostDialogCancelButton) {
        this.replayClientHostDialogCancelButton = replayClientHostDialogCancelButton;
    }

    public RichCommandButton getReplayClientHostDialogCancelButton() {
        return replayClientHostDialogCancelButton;
    }

    public void setReplayClientHostDialogSelectHostButton(RichCommandImageLink replayClientHostDialogSelectHostButton) {
        this.replayClientHostDialogSelectHostButton = replayClientHostDialogSelectHostButton;
    }

    public RichCommandImageLink getReplayClientHostDialogSelectHostButton() {
        return replayClientHostDialogSelectHostButton;
    }

    public void setReplayClientHostTableToolbar(RichToolbar replayClientHostToolbar) {
        this.replayClientHostTableToolbar = replayClientHostToolbar;
    }

    public RichToolbar getReplayClientHostTableToolbar() {
        return replayClientHostTableToolbar;
    }

    public void setReplayClientHostDialogCredentialRegion(RichRegion replayClientHostDialogCredentialRegion) {
        this.replayClientHostDialogCredentialRegion = replayClientHostDialogCredentialRegion;
    }

    public RichRegion getReplayClientHostDialogCredentialRegion() {
        return replayClientHostDialogCredentialRegion;
    }

    public void setReplayClientHostDialogClientTotalInput(RichInputNumberSpinbox replayClientHostDialogClientTotalInput) {
        this.replayClientHostDialogClientTotalInput = replayClientHostDialogClientTotalInput;
        getValidator().setNumberReplayClientsComponent(replayClientHostDialogClientTotalInput);    
    }

    public RichInputNumberSpinbox getReplayClientHostDialogClientTotalInput() {
        return replayClientHostDialogClientTotalInput;
    }

    public void setReplayClientHostTableToolbarAddButton(RichCommandToolbarButton replayClientHostTableToolbarAddButton) {
        this.replayClientHostTableToolbarAddButton = replayClientHostTableToolbarAddButton;
    }

    public RichCommandToolbarButton getReplayClientHostTableToolbarAddButton() {
        return replayClientHostTableToolbarAddButton;
    }

    public void setReplayClientHostTableToolbarEditButton(RichCommandToolbarButton replayClientHostTableToolbarEditButton) {
        this.replayClientHostTableToolbarEditButton = replayClientHostTableToolbarEditButton;
    }

    public RichCommandToolbarButton getReplayClientHostTableToolbarEditButton() {
        return replayClientHostTableToolbarEditButton;
    }

    public void setSharedFileSystemLocationInputText(RichInputText sharedFileSystemLocationInputText) {
        this.sharedFileSystemLocationInputText = sharedFileSystemLocationInputText;
        getValidator().setSharedFileSystemLocationComponent(sharedFileSystemLocationInputText);
    }

    public RichInputText getSharedFileSystemLocationInputText() {
        return sharedFileSystemLocationInputText;
    }

    public void setDeleteWkldAfterTrialSelector(RichSelectOneRadio deleteWkldAfterTrialSelector) {
        this.deleteWkldAfterTrialSelector = deleteWkldAfterTrialSelector;
        getValidator().setDeleteWkldAfterTrialComponent(deleteWkldAfterTrialSelector);
    }

    public RichSelectOneRadio getDeleteWkldAfterTrialSelector() {
        return deleteWkldAfterTrialSelector;
    }
}
