/*
 * Backs the resource consumption manager page with action, popup and dialog listeners that all
 * work on one ResConsumptionManagerModel, reached through getModel(). The add and edit buttons set
 * the model's dialog state and open the shared popup "emT:pop". The popup fetch event loads data
 * through beginPopup. The OK listener switches on that same state to create a manager, create a
 * policy or edit a policy, and each path commits through saveChanges and then clears the table
 * data. Deletion goes through a confirmation dialog whose yes button reaches doDelete, and static
 * helpers validate policy and notify triggers by attaching faces error messages to a component.
 */
package oracle.sysman.as.wlsc.ui.view.env.cm;

import java.util.Collection;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.env.cm.Policy;
import oracle.sysman.as.wlsc.model.env.cm.PolicyType;
import oracle.sysman.as.wlsc.model.env.cm.ResConsumptionManagerModel;
import oracle.sysman.as.wlsc.model.env.cm.ResConsumptionManagerModel.DialogState;
import oracle.sysman.as.wlsc.model.env.cm.ResConsumptionManagerModel.PolicyTableData;
import oracle.sysman.as.wlsc.model.env.cm.ResourceManager;
import oracle.sysman.as.wlsc.model.env.cm.Trigger;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Bean which holds all the methods needed by the home page of the resource consumption manager
 *
 */
public class ResConsumptionManagerView extends BaseTableViewBean implements ConfirmationDlgListener
{
    private static final Logger LOG = Logger
            .getLogger(ResConsumptionManagerView.class);
    /**
     * Bundle for every localized message and title here; it is also passed to the confirmation
     * dialog so the delete question keys resolve.
     */
    private static final String RCM_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.env.cm.ConsumptionManagerMsg";
    /**
     * Value of the notify trigger to remove, set through setDeletedNotify before
     * deleteNotifyTrigger runs; it is cleared after a delete, so repeating the action without a
     * new value only logs.
     */
    private Long m_deletedNotify;

    /**
     * The policy edited in the popup is held by the model's manager object, the same object
     * getNewRCM returns.
     */
    public Policy getNewPolicy()
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        return model.getRCM().getPolicy();

    }

    public ResourceManager getNewRCM()
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        return model.getRCM();

    }

    public Collection<SelectItem> getAvailablePolicies()
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        return model.getAvailablePolicies();
    }

    /**
     * The state is set before the popup launches because getDialogTitle and doPopdownExecution
     * both switch on it; adding the popup as a partial target makes it re-render with the new
     * state.
     */
    public void goAddRmState(ActionEvent event)
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        model.setDialogState(DialogState.RCM_ADD);
        AdfUtil.addPartialTarget("emT:pop");
        GeneralViewUtils.launchPopup(AdfUtil.findComponent("emT:pop"));

    }

    public void goAddPolicyState(ActionEvent event)
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        model.setDialogState(DialogState.POLICY_ADD);
        AdfUtil.addPartialTarget("emT:pop");
        GeneralViewUtils.launchPopup(AdfUtil.findComponent("emT:pop"));
    }

    /**
     * Page expressions get the enum constant's name, or an empty string rather than null when no
     * dialog is active.
     */
    public String getDialogState()
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        DialogState dialogState = model.getDialogState();
        if (dialogState == null)
        {
            return "";
        }
        return dialogState.name();
    }

    /**
     * Without a selected row, nothing changes: it logs and returns, leaving the dialog state and
     * popup untouched.
     */
    public void goEditState(ActionEvent event)
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        PolicyTableData rowData = (PolicyTableData) model.getCurrentSelectedRow();
        if (rowData == null)
        {
            LOG.warning("no row was selected for edit");
            return;
        }
        model.setDialogState(DialogState.POLICY_EDIT);
        AdfUtil.addPartialTarget("emT:pop");
        GeneralViewUtils.launchPopup(AdfUtil.findComponent("emT:pop"));
    }

    /**
     * Confirm for deletion of the selected RM or policy
     *
     * @param event the action event
     */
    public void confirmDelete(ActionEvent event)
    {
        // The selected row picks the bundle keys: a manager row uses the RCM question and info
        // keys, any other row the policy keys. The row is used without a null check, so a
        // selection must exist. The user's answer comes back through handleConfirmation.
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        PolicyTableData rowData = (PolicyTableData) model.getCurrentSelectedRow();
        boolean isRCM = rowData.isRCMRow();
        String confirmationQuestion;
        String confirmationInfo;
        if (isRCM)
        {
            confirmationQuestion = "CONFIRM_DELETE_RCM";
            confirmationInfo = "CONFIRM_DELETE_RCM_INFO";
        }
        else
        {
            confirmationQuestion = "CONFIRM_DELETE_POLICY";
            confirmationInfo = "CONFIRM_DELETE_POLICY_INFO";
        }
        ConfirmationData confirmData = new ConfirmationData(
                AdfUtil.MESSAGE_TYPE.CONFIRMATION, RCM_BUNDLE,
                confirmationQuestion, confirmationInfo, NLSUtil.getClientLocale());
        confirmData.setCompleteId("emT:confirmPopup");
        ConfirmationDlgUtil.showConfirmationDlg(confirmData,
                "as_wlsc_ui_view_env_cm_ResConsumptionManagerView");
    }



    /**
     * delete the selected RM or policy
     */
    private void doDelete()
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        try
        {
            // Get selected RMname and policy before deleting
            PolicyTableData rowData = (PolicyTableData) model.getCurrentSelectedRow();
            String selectedRcmName = null;
            String selectedPolicy = null;
            // Names are captured before saving because resetTableData afterwards discards the
            // rows; a policy row takes its manager name from its parent row.
            boolean isRCM = rowData.isRCMRow();
            if (isRCM)
            {
                selectedRcmName = rowData.getRmName();
            } else
            {
                selectedRcmName = rowData.getParent().getRmName();
                selectedPolicy = rowData.getPolicyType().getName();

            }
            // The operation string tells the model what to commit. After that, the model's table
            // data, the table's collection model and the tree selection are all cleared so the
            // tree reloads from the saved state.
            model.saveChanges("delete");
            // clear model as we delete rcm
            model.resetTableData();
            getTable().clearCollectionModelAndTableStatus();
            // clear selection because the node which was selected no longer exists
            RichTreeTable treeTable = (RichTreeTable) AdfUtil
                    .findComponent("emT:pc1:cmTable");
            treeTable.setSelectedRowKeys(new RowKeySetImpl());
            // confirmation message
            String confirmMessage = null;
            if (isRCM)
            {
                confirmMessage = MessageUtils.getLocalizedMessage(
                        RCM_BUNDLE, "RCM_DELETED", selectedRcmName);
            } else
            {
                confirmMessage = MessageUtils.getLocalizedMessage(
                        RCM_BUNDLE, "POLICY_DELETED", selectedRcmName,
                        selectedPolicy);
            }
            GeneralViewUtils.showConfirmationMessage(confirmMessage);
        } catch (Exception e)
        {
            // A failure anywhere in the save or the UI cleanup is logged and rethrown as an
            // EMSystemException, with a localized summary and the exception's message as detail.
            LOG.warning("Exception occured when deleting.", e);
            String concise = MessageUtils.getLocalizedMessage(
                    RCM_BUNDLE, "DELETE_FAILURE");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     *  User clicks Cancel in the dialog
     * @param event the cancel event
     */
    public void doCancelPopup(PopupCanceledEvent event)
    { // clean up
        // Besides hiding the popup, the two input components are reset so their stale submitted
        // values do not reappear on the next open. renderResponse then skips the remaining JSF
        // phases, so nothing from the cancelled dialog is validated or applied.
        GeneralViewUtils.hidePopup(AdfUtil.findComponent("emT:pop"));
        ((RichInputText) AdfUtil.findComponent("emT:rmit")).resetValue();
        ((RichSelectOneChoice) AdfUtil.findComponent("emT:soc1")).resetValue();
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        model.resetModel();
        AdfUtil.facesContext().renderResponse();
    }


    /** Loads selected policy data to be shown in the popup
     * @param event the fetch event
     * @throws Exception on failure
     */
    public void doBeginPopup(PopupFetchEvent event) throws Exception
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        // Runs when the popup fetches its content, so the model prepares the data for the current
        // dialog state before it renders.
        model.beginPopup();
    }


    /**
     * @return Title for the dialog, based on the selected operation
     */
    public String getDialogTitle()
    {
        String titleID = null;
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        // Each of the three states maps to one title key; the switch relies on a go listener
        // having set the state before the popup opens.
        switch (model.getDialogState())
        {
        case RCM_ADD:
            titleID = "CM_POPUP_ADD_RM";
            break;
        case POLICY_ADD:
            titleID = "CM_POPUP_ADD_POLICY";
            break;
        case POLICY_EDIT:
            titleID = "CM_POPUP_EDIT_POLICY";
            break;
        }
        String title = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                titleID);
        return title;
    }

    /**
     * ok button action listener
     *
     * @param event The DialogEvent
     * @throws Exception On failure
     */
    public void doPopdownExecution(DialogEvent event) throws Exception
    {
        // Only the OK outcome proceeds; any other outcome leaves the popup and the model as they
        // are.
        if (event.getOutcome() != DialogEvent.Outcome.ok)
        {
            return;
        }
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        // Both policy branches validate the triggers first and return early on failure, which
        // keeps the popup open with errors on "pgl1" and the model intact for correction. If a
        // branch completes, the popup is hidden and the model reset; if a do method throws, those
        // two steps are skipped.
        switch (model.getDialogState())
        {
        case RCM_ADD:
            doCreateRCM(model);
            break;
        case POLICY_ADD:
            if(!validateTriggers(model.getRCM().getPolicy(), "pgl1"))
            {
                return;
            }
            doCreatePolicy(model);
            break;
        case POLICY_EDIT:
            if(!validateTriggers(model.getRCM().getPolicy(), "pgl1"))
            {
                return;
            }
            doEditPolicy(model);
            break;
        default:

            break;
        }
        GeneralViewUtils.hidePopup(AdfUtil.findComponent("emT:pop"));
        model.resetModel();
    }

    /**
     * The manager is read before saving so its name is still available for the success message
     * after resetTableData.
     */
    private void doCreateRCM(ResConsumptionManagerModel model)
    {
        try
        {
            ResourceManager rcm = model.getRCM();
            model.saveChanges("createRCM");
            // clear model as we create new rcm
            model.resetTableData();
            getTable().clearCollectionModelAndTableStatus();
            // confirmation message
            String confirmMessage = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                    "RCM_CREATE_SUCCESS", rcm.getName());
            GeneralViewUtils.showConfirmationMessage(confirmMessage);
            GeneralViewUtils.hidePopup(AdfUtil.findComponent("emT:pop"));
        }
        catch (Exception e)
        {
            LOG.warning("Exception occured when committing change to MBean.", e);
            String concise = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                    "CREATE_CM_FAILURE");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     * The manager reference is taken before the save, and the policy name for the message is read
     * from it after the table reset. A failure reports with the same CREATE_POLICY_FAILURE summary
     * used for policy creation.
     */
    private void doEditPolicy(ResConsumptionManagerModel model)
    {
        try
        {
            ResourceManager newRCM = model.getRCM();
            String rcmName = newRCM.getName();
            model.saveChanges("editPolicy");
            // clear model as the policy was changed
            model.resetTableData();
            getTable().clearCollectionModelAndTableStatus();
            // confirmation message
            String policyName = newRCM.getPolicy().getPolicyName();
            String confirmMessage = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                    "POLICY_EDIT_SUCCESS", rcmName, policyName);
            GeneralViewUtils.showConfirmationMessage(confirmMessage);
        }
        catch (Exception e)
        {
            LOG.warning("Exception occured when committing change to MBean.", e);
            String concise = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                    "CREATE_POLICY_FAILURE");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     * The manager name comes from the model's selected RCM name rather than from the edited
     * manager object; the policy name comes from the new policy before the save.
     */
    private void doCreatePolicy(ResConsumptionManagerModel model)
    {
        try
        {
            String rcmName = model.getSelectedRCMName();
            Policy newPolicy = model.getRCM().getPolicy();
            String policyName = newPolicy.getPolicyName();
            model.saveChanges("createPolicy");
            // clear model as we create new policy
            model.resetTableData();
            getTable().clearCollectionModelAndTableStatus();
            // confirmation message
            String confirmMessage = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                    "POLICY_CREATE_SUCCESS", rcmName, policyName);
            GeneralViewUtils.showConfirmationMessage(confirmMessage);
        }
        catch (Exception e)
        {
            LOG.warning("Exception occured when committing change to MBean.", e);
            String concise = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                    "CREATE_POLICY_FAILURE");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     * @return the name of the seleced RCM
     */
    public String getSelectedRCMName()
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        return model.getSelectedRCMName();
    }

    /**
     * @return the name of the seleced PolicyType
     */
    public String getSelectedPolicy()
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        PolicyType policy = model.getSelectedPolicy();
        // Returns null when no policy type is selected.
        return (policy == null) ? null : policy.getName();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.ui.view.BaseTableViewBean#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        // Names the model bean this view is bound to; every cast in this class expects it to be a
        // ResConsumptionManagerModel.
        return "as_wlsc_model_env_cm_ResGroupTemplateTableModel";
    }
    /**
     * Handler for confirmation delete (for delete RM confirmation) Valid component ids are
     * sdk_cnf_yes_id and sdk_cnf_no_id
     *
     * @param event the action event of the pressed confirmation button
     */
    public void handleConfirmation(ActionEvent event)
    {
        // Only the yes button's id leads to doDelete; the no button or any other id does nothing.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            doDelete();
        }
    }



    /**
     * Validates range of parameters
     *
     * @param policy the policy to validate
     * @param componentID the component the error messages are attached to
     * @return true if the triggers are valid
     */
    public static boolean validateTriggers(Policy policy, String componentID)
    {
        // don't allow kill together with fail, and slow must be lower than fail and kill
        Map<String, Trigger> triggers = policy.getTriggers();

        // The trigger map must contain the "slow", "fail", "shutdown" and "notify" entries. A null
        // value means the trigger is unset. The checks run in order, and the first failing one
        // attaches its message and returns false. For example, slow 10 and fail 5 fail the
        // fail-after-slow check, while slow 5 and fail 10 pass it.
        Long slowValue = triggers.get("slow").getValue();

        Long failValue = triggers.get("fail").getValue();

        Long killValue = triggers.get("shutdown").getValue();

        Long notifyValue = triggers.get("notify").getValue();
        Integer fairShare = policy.getFairShare();

        // Shutdown and fail cannot both be set, whatever their values.
        if(killValue != null && failValue != null)
        {
            showValidationErrorWithSummary(componentID, "CREATE_POLICY_FAILURE",
                    "KILL_WITH_FAIL_DISALLOWED");
            return false;
        }
        // Fail support
        if(!policy.getHasFail() && failValue != null)
        {
            showValidationErrorWithSummary(componentID, "CREATE_POLICY_FAILURE",
                    "FAIL_NOT_SUPPORTED");
            return false;
        }
        // Fail
        if(validAndGreaterThanEq(slowValue, failValue))
        {
            showValidationErrorWithSummary(componentID, "CREATE_POLICY_FAILURE",
                    "FAIL_SHOULD_BE_GREATER_THAN_SLOW");
            return false;
        }

        // kill
        if(validAndGreaterThanEq(slowValue, killValue))
        {
            showValidationErrorWithSummary(componentID, "CREATE_POLICY_FAILURE",
                    "KILL_SHOULD_BE_GREATER_THAN_SLOW");
            return false;
        }

        // The policy must define something. It fails only when all four values are unset, the list
        // of saved notify triggers is empty and no fair share is set; any one of them is enough.
        if ((slowValue == null) && (killValue == null) && (failValue == null) &&
                (notifyValue == null) && policy.getNotifyTriggers().isEmpty() && fairShare == null)
        {
            showValidationErrorWithSummary(componentID, "CREATE_POLICY_FAILURE",
                    "CREATE_CM_TRIGGER_AT_LEAST_ONE");
            return false;
        }
        return true;

    }


    /**
     * True only when both values are set and the first is at least the second, so an equal pair
     * such as slow 10 and fail 10 is an error. If either value is null the ordering check is
     * skipped.
     */
    private static boolean validAndGreaterThanEq(Long slowValue, Long failValue)
    {
        return slowValue != null && failValue != null && slowValue >= failValue;
    }

    /**
     * @return whether we want to allow user's rcm delete action
     */
    public boolean getDeleteAllowed(){
        // With no manager row selected, delete is not allowed. A manager row may always be
        // deleted. A policy row may be deleted only while its manager has more than one child, so
        // a manager's last policy cannot be removed. For example, a manager with children size 1
        // blocks the delete.
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        PolicyTableData rcm = model.getSelectedRCMRow();
        if(rcm == null){
            return false;
        }
        PolicyTableData rowData = (PolicyTableData) model.getCurrentSelectedRow();
        if(!rowData.isRCMRow() && rcm.getChildren().size() <= 1){
            return false;
        }
        return true;
    }

    /**
     * Set from the page, before deleteNotifyTrigger runs, to the value of the notify trigger to
     * remove.
     */
    public void setDeletedNotify(Long value){
        m_deletedNotify = value;
    }

    /**
     * Delete an event notification trigger
     *
     * @param event the action event
     */
    public void deleteNotifyTrigger(ActionEvent event)
    {
        if (m_deletedNotify == null)
        {
            // this is unexpeced, log it.
            LOG.fine("no m_deletedNotify specified during delete of a notify");
            return;
        }
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        model.getRCM().getPolicy().deleteNotifyTrigger(m_deletedNotify);
        // Done with the delete..
        m_deletedNotify = null;
    }
    
    /**
     * Add an event notification trigger
     *
     * @param event the action event
     */
    public void addNotifyTrigger(ActionEvent event)
    {
        ResConsumptionManagerModel model = (ResConsumptionManagerModel) getModel();
        // The pending notify value is checked first, with errors attached to "emT:notifyIn"; only
        // a valid, non-duplicate value lets the policy add a notify trigger.
        if(!validateNotify(model.getRCM(), "emT:notifyIn")){
            return;
        }
        model.getRCM().getPolicy().addNotifyTrigger();
    }

    /**
     * Both summary and detail come from the bundle; the arguments are formatted into the detail
     * text only.
     */
    private static void showValidationErrorWithSummary(String component, String summaryMsgID,
            String errorMsgID, Object... arguments)
    {
        String errorMsg = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                errorMsgID, arguments);
        // Both the summary and the detail are localized from the bundle.
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                MessageUtils.getLocalizedMessage(RCM_BUNDLE, summaryMsgID), errorMsg);
        AdfUtil.facesContext().addMessage(component, message);
    }
    
    /**
     * Single-text variant: the FacesMessage(String) constructor sets only the summary, which JSF
     * also returns as the detail.
     */
    private static void showValidationError(String component,
            String errorMsgID, Object... arguments)
    {
        String errorMsg = MessageUtils.getLocalizedMessage(RCM_BUNDLE,
                errorMsgID, arguments);
        FacesMessage message = new FacesMessage(errorMsg);
        message.setSeverity(FacesMessage.SEVERITY_ERROR);

        AdfUtil.facesContext().addMessage(component, message);
    }
    /**
     * Validates the notify trigger value: it must be set and not already present
     *
     * @param resManager the resource manager holding the policy
     * @param validationMessageComponent the component the error messages are attached to
     * @return true if the notify value is valid
     */
    public static boolean validateNotify(ResourceManager resManager,
            String validationMessageComponent)
    {

        Policy policy = resManager.getPolicy();
        // The "notify" entry holds the value being entered. It is rejected when unset, or when it
        // equals, by Long.equals, the value of any notify trigger already on the policy. For
        // example, with an existing 50, entering 50 fails and entering 60 passes.
        Long notifyValue = policy.getTriggers().get("notify").getValue();
        if (notifyValue == null)
        {
            showValidationError(validationMessageComponent, "ERR_NOTIFY_EMPTY");
            return false;
        }
        for (Trigger notifyTrigger : policy.getNotifyTriggers())
        {
            if (notifyTrigger.getValue().equals(notifyValue))
            {
                showValidationError(validationMessageComponent, "ERR_NOTIFY_DUP");
                return false;
            }
        }
        return true;
    }
}
