/*
 * Backs the ADF train pages that create or edit a resource provider, keeping all train data in the
 * page-flow-scoped model bean and copying the general, member, credential and placement-constraint
 * input into that model's ResourceProviderOperation. Navigation goes through doNext and
 * processTrainListener, which call per-step validators; these push the step's data into the
 * operation, run the provider handler's checks, show error dialogs, and return false to hold the
 * train. The credential step saves named credentials through a lazily built multi-credential bean
 * and deletes the ones it created if the handler rejects them. Submission runs through a
 * ProgressHandler that calls submitResourceProvider and, when its dialog closes, closeDlgMethod.
 * Other listeners handle member filtering, member type confirmation popups, and the proxy and
 * staging-server lists for adapter types.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowContext;
import oracle.adf.controller.TaskFlowTrainModel;
import oracle.adf.controller.TaskFlowTrainStopModel;
import oracle.adf.controller.ViewPortContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.cfw.admin.ui.common.RoleSupport;
import oracle.sysman.cfw.admin.ui.rsrcprov.cred.CfwMultiCredParam;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProviderParamUtils;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ViewBean for Resource Provider Create train page.
 */
public class RsrcProvTrainViewBean extends AbstractTrainViewBean implements
        AdvConfirmationDlgListener
{
    private static final Logger logger = Logger.getLogger(RsrcProvTrainViewBean.class);

    // Fields for intermediate UI handling
    // to track the change in the member type selection fields
    private String newMemberSelectionVal = null;
    /**
     * Holds the value the member type or member constraint field had before its latest change. The
     * popup's No and cancel handlers write it back into the model to undo that change.
     */
    private String oldMemberSelectionVal = null;

    // UI components
    private RichInputText nameUI = null;
    private RichInputText displayNameUI = null;
    private RichInputText parentSelectorUI = null;
    private RichInputText exstngTrgtSelectorUI = null;

    /**
     * Created lazily by getMultiCredentialBean from the model's credentials and
     * credential-reference map. It is set back to null after the credential step validates, so the
     * next access builds it anew.
     */
    private RsrcProvMultiCredentialBean multiCredentialBean = null;

    // Member Filter value from UI
    private String memberFilter = null;

    /**
     * Set by applyFilter and cleared by disableMemberFilter. getFilteredMembers filters only while
     * this is true and memberFilter is non-null, so typing filter text alone does not change the
     * table.
     */
    private boolean applyFilter = false;

    // Maintains the train step name vs its index mapping
    private Map<String, Integer> stepToIndex = new HashMap<String, Integer>();

    // List to maintain target property names of the newly created credentials.
    // This list is being used for deletion of these newly created credentials
    // if there is any validation error encountered
    private List<String> newCredTgtPropertyName = new ArrayList<String>();

    /**
     * GUID read from the operation status after an adapter-type submission. When it is non-null,
     * submitResourceProvider skips its own success message and closeDlgMethod hands the GUID and a
     * confirmation message to the calling page.
     */
    private String requestSubmissionGuid;

    // Train Constants
    private final int GENERAL_STEP_INDEX = 1;
    /**
     * The indexes follow the train's order, so comparing two of them tells processTrainListener
     * which way a move goes. populateTrainSteps maps each step title to one of these values.
     */
    private final int MEMBERS_STEP_INDEX = 2;
    private final int CREDENTIALS_STEP_INDEX = 3;
    private final int PLACNSTRNT_STEP_INDEX = 4;
    private final int CHARACTERISTICS_STEP_INDEX = 5;
    private final int ROLES_STEP_INDEX = 6;
    private final int REVIEW_STEP_INDEX = 7;

    // Index of the constraint whose selection has been changed but not submitted.
    // this would be used to revert the field value in case user cancels
    // the constraint selection.
    // -1: member type select field.
    // n>=0: n index member constraint (characteristic)
    private int constraintIndex = -1;

    // Proxy field
    private boolean proxyNew = false;

    // Router field
    private boolean useManagedTarget;

    /**
     * UI component for proxy
     */
    private RichTable proxyTableUI;

    /**
     * UI component for Paas_Zone/Selected Target for caa
     */
    private RichInputText paasZoneSelectedUI;

    /**
     * UI component for staging server
     */
    private RichTable serverTableUI;

    /**
     * State of remove server button
     */
    private boolean removeServerDisabled = true;

    /**
     * State of remove proxy button
     */
    private boolean removerProxyDisabled = true;

    /**
     * List of selected servers in staging server setup
     */
    private List<StagingServer> selectedServerForDelete;

    /**
     * List of selected proxies in proxy setup
     */
    private List<Proxy> selectedProxyForDelete;

    /**
     * Whether the proxy config is turned ON
     */
    private Boolean proxyConfig;

    /**
     * Whether the table for proxy list has to be displayed
     */
    private boolean showProxyTable = false;

    /**
     * Filter text for the staging server table
     */
    private String filterServer = null;

    /**
     * Set by applyServerFiltering. getFilteredServers returns the full selected list whenever
     * filterServer is null and filters by that text whenever it is non-null, whether this flag is
     * set or not.
     */
    private boolean applyServerFilter = false;

    /**
     * setter for removerProxyDisabled
     * @param removerProxyDisabled
     */
    public void setRemoverProxyDisabled(boolean removerProxyDisabled)
    {
        this.removerProxyDisabled = removerProxyDisabled;
    }

    /**
     * get the status for removerProxyDisabled
     * @return
     */
    public boolean isRemoverProxyDisabled()
    {
        return removerProxyDisabled;
    }

    /**
     * setter for removeServerDisabled
     * @param removeServerDisabled
     */
    public void setRemoveServerDisabled(boolean removeServerDisabled)
    {
        this.removeServerDisabled = removeServerDisabled;
    }

    /**
     * get status of  removeeServerDisabled
     * @return
     */
    public boolean isRemoveServerDisabled()
    {
        return removeServerDisabled;
    }

    /**
     * setter for serverTableUI
     * @param serverTableUI
     */
    public void setServerTableUI(RichTable serverTableUI)
    {
        this.serverTableUI = serverTableUI;
    }

    /**
     * getter for serverTableUI
     * @return serverTableUI
     */
    public RichTable getServerTableUI()
    {
        return serverTableUI;
    }

    /**
     * Create map of step name to step index. Map is used to identify the train movement direction
     */
    public void populateTrainSteps()
    {
        // Keys are the localized step titles, lowercased with the session locale, so
        // processTrainListener can match them against the end of a train action outcome. The
        // members key is whichever title getMembersStep gives for the current model. A rerun adds
        // or overwrites keys and removes none.
        Locale locale = (EMExecutionContext.getExecutionContext()).getLocale();

        stepToIndex.put(getGeneralStep().toLowerCase(locale), GENERAL_STEP_INDEX);
        stepToIndex.put(getMembersStep().toLowerCase(locale), MEMBERS_STEP_INDEX);
        stepToIndex.put(getCredentialStep().toLowerCase(locale), CREDENTIALS_STEP_INDEX);
        stepToIndex.put(getPlacementConstraintsStep().toLowerCase(locale),
                PLACNSTRNT_STEP_INDEX);
        stepToIndex.put(getCharacteristicsStep().toLowerCase(locale),
                CHARACTERISTICS_STEP_INDEX);
        stepToIndex.put(getRolesStep().toLowerCase(locale), ROLES_STEP_INDEX);
        stepToIndex.put(getReviewStep().toLowerCase(locale), REVIEW_STEP_INDEX);
    }

    /**
     * Whether the train corresponds to a create action
     *
     * @return
     */
    public boolean isCreate()
    {
        return getModel().isCreate();
    }

    /**
     * Get the result object that was generated by the train.
     *
     * @return
     */
    public Object getResult()
    {
        return null;
    }

    /**
     * Get the process name
     *
     * @return
     */
    public String getProcessName()
    {
        // Fills stepToIndex as a side effect of building the title; processTrainListener depends
        // on that map. With an empty map it would find no target index and treat every move as
        // backward. The title uses the provider type's display name when creating and the object's
        // display name when editing.
        populateTrainSteps();
        if (isCreate()) {
            String[] arg = {getModel().getRscProvTypeDisplayName()};
            return CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_OBJECT_CREATE_DLG_BASE_TITLE",
                    arg);
        } else {
            String[] arg = {getModel().getObjectDisplayName()};
            return CfwAdminUiUtil.getResourceString(
                    "RESOURCE_PROVIDER_OBJECT_EDIT_DLG_BASE_TITLE", arg);
        }
    }

    /**
     * Called on the cancel action.
     *
     * @param actionEvent
     */
    public void processCancel(ActionEvent actionEvent)
    {

    }

    /**
     * Called on the submit action.
     *
     * @param actionEvent
     */
    public void processSubmit(ActionEvent actionEvent)
    {

    }

    /**
     * Called to submit the resource provider.
     *
     * @return
     */
    @Override
    public String doSubmit()
    {
        // Opens the progress dialog with commit as its success outcome and returns null, so the
        // current page stays while the submission runs in submitResourceProvider.
        launchProgress("commit");
        return null;
    }

    /**
     * Get the Train Model Bean
     *
     * @return
     */
    private RsrcProvTrainModelBean getModel()
    {
        // All train state lives in this page-flow-scoped model, which is resolved on every call.
        // The view bean itself keeps only component bindings and transient UI state.
        return (RsrcProvTrainModelBean) AdfUtil.resolveVariable("pageFlowScope.trainBeanModel");
    }

    /**
     * Get the general step name
     *
     * @return
     */
    public String getGeneralStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVIDER_CREATE_GENERAL_STEP_TITLE");
    }

    /**
     * Get the members step name
     *
     * @return
     */
    public String getMembersStep()
    {
        // Adapter types label this step as connection details. doNext compares titles by equality
        // and populateTrainSteps uses this title as a map key, so both see the adapter label
        // whenever the model is an adapter type.
        if (getModel().isAdapterType()) {
            return CfwAdminUiUtil.getResourceString("CONNECTION_DETAILS");
        }
        return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVIDER_MEMBERS_STEP_TITLE");
    }

    /**
     * Get the placement constraints step name
     *
     * @return
     */
    public String getPlacementConstraintsStep()
    {
        return CfwAdminUiUtil.getResourceString("PLACEMENT_CONSTRAINTS");
    }

    /**
     * Get the characteristics step name
     *
     * @return
     */
    public String getCharacteristicsStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVIDER_CREATE_CHARACTERISTICS_STEP_TITLE");
    }

    /**
     * Returns the localized title for an adapter registration step. populateTrainSteps does not
     * add it to stepToIndex, so processTrainListener finds no index for it.
     */
    public String getRegisterAdapterStep()
    {
        return CfwAdminUiUtil.getResourceString("REGISTER_ADAPTER");
    }

    /**
     * Get the roles step name
     *
     * @return
     */
    public String getRolesStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVIDER_ROLES_HEADER");
    }

    /**
     * Get the review step name
     *
     * @return
     */
    public String getReviewStep()
    {
        return CfwAdminUiUtil.getResourceString("REVIEW");
    }

    /**
     * Get the Credential step name
     *
     * @return
     */
    public String getCredentialStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVIDER_CREDENTIALS_STEP_TITLE");
    }

    /**
     * Override the doNext action to add validations for each step.
     *
     * @return
     */
    @Override
    public String doNext()
    {
        // Only the step being left is validated, and Roles and Review have no check here. The
        // general step first normalizes the name through processName and then validates. Returning
        // null keeps the current page and shows the dialogs the validator raised; super.doNext
        // advances.
        boolean hasError = false;
        String currentStep = getCurrentStepName();
        if (getGeneralStep().equals(currentStep)) {
            getModel().processName();
            if (!validateGeneralStep()) {
                // Disallow navigation if error
                hasError = true;
            }
        } else if (getMembersStep().equals(currentStep)) {
            if (!validateMembersStep()) {
                // Disallow navigation if error
                hasError = true;
            }
        } else if (getCredentialStep().equals(currentStep)) {
            if (!validateCredentialStep()) {
                // Disallow navigation if error
                hasError = true;
            }
        } else if (getPlacementConstraintsStep().equals(currentStep)) {
            if (!validatePlacementConstraintsStep()) {
                // Disallow navigation if error
                hasError = true;
            }
        } else if (getCharacteristicsStep().equals(currentStep)) {
            if (!validateCharacteristicsStep()) {
                // Disallow navigation if error
                hasError = true;
            }
        }

        return hasError ? null : super.doNext();
    }

    /**
     * Loads the proxy and staging-server choices for the selected provisioning adapter into the
     * model, and does nothing when no adapter is selected. Each available list has the
     * already-selected entries removed, keeping available and selected lists disjoint for the add
     * and remove handlers below.
     */
    public void initializeAdapterTypeDetails()
    {

        String selectedProvisioningAdapter = getModel().getSelectedProvisioningAdapter();
        if (null == selectedProvisioningAdapter) {
            return;
        }
        VirtualMachineAdapterType m_paasZoneAdapterType = null;
        m_paasZoneAdapterType = getModel().getPaasZoneAdapterType();
        // The connect descriptor is taken from the adapter type when none is set yet or when
        // creating. In edit mode an existing descriptor is kept.
        if ((getModel().getConnectDesc()) == null) {
            getModel().setConnectDesc(m_paasZoneAdapterType.getConnectDecriptor());
        } else if ((getModel().getConnectDesc()) != null && getModel().isCreate()) {
            getModel().setConnectDesc(m_paasZoneAdapterType.getConnectDecriptor());
        }
        try {
            // CfwContext is set from the execution context before the factory calls. The finally
            // block removes it whether or not a lookup throws.
            CfwContext.setContext((EMExecutionContext.getExecutionContext()).getConnection(),
                    (EMExecutionContext.getExecutionContext()).getLocale(),
                    (EMExecutionContext.getExecutionContext()).getEMUser()
                    );
            VirtualMachineAdapterManagerFactory pzmFactory =
                    VirtualMachineAdapterManagerFactory.getFactoryInstance();

            VirtualMachineAdapterTypeManager pzatm =
                    pzmFactory.getVirtualMachineAdapterTypeManager();

            List<Proxy> temp = pzatm.getProxies(selectedProvisioningAdapter);

            // remove proxies that are already in selected list.
            temp.removeAll(getModel().getSelectedProxyEntity());

            getModel().setProxyList(temp);
            // getStagingServers takes no adapter argument, so the full server list is used, minus
            // those already selected. On SQLException or CfwException the lists and the staging
            // flag keep their old values and only a warning is logged.
            List<StagingServer> tempServer = pzatm.getStagingServers();
            tempServer.removeAll(getModel().getSelectedStageServerList());
            getModel().setStageServerList(tempServer);
            getModel().setStagingReq(m_paasZoneAdapterType.isStagingServerRequired());

        } catch (SQLException e) {
            logger.warning("Unable to get selected adatper Type details", e);
        } catch (CfwException e) {
            logger.warning(e.getMessage(), new Object[0]);
        } finally {
            CfwContext.removeContext();
        }

    }

    /**
     * Called when the train direction is changed.
     *
     * @param componentValidationInvoked
     */
    public void processTrainListener(boolean componentValidationInvoked)
    {
        // Resets the stop flag, then decides direction by comparing the current step's index with
        // the index of the step the train action targets. The target index comes from the first
        // stepToIndex key that the action outcome ends with; if no key matches, it stays -1.
        setStopTrain(false);
        String currentStep = getCurrentStepName();
        String trainAction = getTrainAction();
        int currentStepIndex = getCurrentStep();
        int trainActionIndex = -1;
        Set<String> steps = stepToIndex.keySet();

        // Get the step Index corresponding to the train action
        for (String step : steps) {
            if (trainAction.endsWith(step)) {
                trainActionIndex = stepToIndex.get(step);
                break;
            }
        }

        // The general step normalizes the name before any validation, as doNext does.
        if (getGeneralStep().equals(currentStep)) {
            getModel().processName();
        }

        // Equal indexes, as when the current stop is chosen again, and an unmatched target of -1
        // also land here. Moving back checks only the step being left. For example, going from
        // Placement Constraints (4) to Members (2) runs only validatePlacementConstraintsStep.
        // Roles, Review and unknown indexes fall to default and are not checked.
        if (currentStepIndex >= trainActionIndex) {
            // train is moving in backward direction
            // check current step for errors
            switch (currentStepIndex) {
                case GENERAL_STEP_INDEX:
                    if (!validateGeneralStep()) {
                        setStopTrain(true);
                    }
                    return;
                case MEMBERS_STEP_INDEX:
                    if (!validateMembersStep()) {
                        setStopTrain(true);
                    }
                    return;
                case CREDENTIALS_STEP_INDEX:
                    if (!validateCredentialStep()) {
                        setStopTrain(true);
                    }
                    return;
                case PLACNSTRNT_STEP_INDEX:
                    if (!validatePlacementConstraintsStep()) {
                        setStopTrain(true);
                    }
                    return;
                case CHARACTERISTICS_STEP_INDEX:
                    if (!validateCharacteristicsStep()) {
                        setStopTrain(true);
                    }
                    return;
                default:
                    return;
            }
        } else {
            // train is moving in forward direction
            // need to check all the steps before the destination
            // to find any errors.
            if (currentStepIndex == GENERAL_STEP_INDEX) {
                if (!validateGeneralStep()) {
                    setStopTrain(true);
                }
            }
            if (currentStepIndex <= MEMBERS_STEP_INDEX) {
                if(trainActionIndex > MEMBERS_STEP_INDEX  && !validateMembersStep()) {
                    setStopTrain(true);
                }
            }
            if (currentStepIndex <= CREDENTIALS_STEP_INDEX) {
                if(trainActionIndex > CREDENTIALS_STEP_INDEX  && !validateCredentialStep()) {
                    setStopTrain(true);
                }
            }
            if (currentStepIndex <= PLACNSTRNT_STEP_INDEX) {
                if(trainActionIndex > PLACNSTRNT_STEP_INDEX  && !validatePlacementConstraintsStep()) {
                    setStopTrain(true);
                }
            }
            if (currentStepIndex <= CHARACTERISTICS_STEP_INDEX) {
                if(trainActionIndex > CHARACTERISTICS_STEP_INDEX  && !validateCharacteristicsStep()) {
                    setStopTrain(true);
                }
            }
        }
    }

    private boolean validateGeneralStep()
    {
        // First pushes the adapter details and the name, display name, description and parent into
        // the operation. A SQL or framework failure there returns false with only a log entry and
        // no dialog.
        boolean noError = true;
        try {
            initializeAdapterTypeDetails();
            updateRsrcProvGenStep();
        } catch (SQLException e) {
            logger.warning(e.getMessage(), new Object[0]);
            return false;
        } catch (CfwException e) {
            logger.warning(e.getMessage(), new Object[0]);
            return false;
        }
        // The name, display name, existing target and parent checks apply only when creating. In
        // edit mode this step passes once the updates above succeed.
        if (isCreate()) {
            if (!getModel().isValidName()) {
                // A name that is set but invalid gets the detailed message, and a null name gets
                // the empty-name message. The message is tied to the name field when its binding
                // exists; otherwise it is shown as a page-level dialog.
                String key = null;
                if (getModel().getObjectName() != null) {
                    key = "RESOURCE_PROVIDER_SETUP_INVALID_NAME_DETAIL";
                } else {
                    key = "RESOURCE_PROVIDER_SETUP_NAME_EMPTY";
                }
                if ( nameUI != null ) {
                    AdfUtil.showMessageDialog("emT:" +nameUI.getId(), AdfUtil.MESSAGE_TYPE.ERROR, null,
                        CfwAdminUiUtil.getResourceString(key, getGeneralStep()));
                } else {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                        CfwAdminUiUtil.getResourceString(key, getGeneralStep()), false);
                }
                noError = false;
            }

            if (getModel().getObjectDisplayName() == null
                    || getModel().getObjectDisplayName().isEmpty()) {
                AdfUtil.showMessageDialog("emT:" + displayNameUI.getId(),
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        null,
                        CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_SETUP_NAME_EMPTY",
                            getGeneralStep()));
                noError = false;
            }

            // Each check runs independently, so several errors can be reported at once; noError
            // records whether any of them failed.
            if ( !getModel().isExistingTargetValid() ) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                        null, CfwAdminUiUtil
                        .getResourceString("RESOURCE_PROVIDER_EXSTNG_TARGET_EMPTY",
                                getGeneralStep()));
                noError = false;
            }

            if ( !getModel().isParentValid() ) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                        null, CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_PARENT_EMPTY",
                                getGeneralStep(), getModel().getParentTgtTypeDisplayName()));
                noError = false;
            }
        }
        return noError;
    }

    private boolean validateMembersStep()
    {
        // Copies the connect descriptor and the member additions and removals into the operation
        // first, so the handler's validateMembers sees the current selection.
        updateRsrcProvMemberStep();
        boolean noError = true;

        // Non-adapter providers need a valid member target. Adapter types instead need a staging
        // server when their adapter type requires one.
        if (!getModel().isMembersTargetValid() && !getModel().isAdapterType()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, CfwAdminUiUtil
                    .getResourceString("RESOURCE_PROVIDER_MEMBERS_EMPTY", getMembersStep()),
                    false);
            noError = false;
        }

        // if model type and stage server is required
        else if (getModel().isAdapterType() && getModel().isStagingReq()) {

            // check that atleast one staging server is selected in case of oracle cloud adapter
            // type and stage server is required
            if(getModel().isCreate() && getModel().getSelectedStageServerList().isEmpty()) {
                // When creating, an empty selected staging-server list is an error, and it is
                // reported against the server table.
                AdfUtil.showMessageDialog(getServerTableUI().getId(),
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        CfwAdminUiUtil
                        .getResourceString("STAGE_SERVER_EMPTY_MESSAGE"),
                        CfwAdminUiUtil
                        .getResourceString("STAGE_SERVER_EMPTY_MESSAGE"));
                noError = false;
            }
            else if( !getModel().isCreate()){
                // In edit mode both branches report the same error whenever the selected list is
                // empty, whether or not getAlreadyAddedServer returns a server.
                if ( getModel().getAlreadyAddedServer() == null && getModel().getSelectedStageServerList().isEmpty()) {

                        AdfUtil.showMessageDialog(getServerTableUI().getId(),
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                CfwAdminUiUtil
                                .getResourceString("STAGE_SERVER_EMPTY_MESSAGE"),
                                CfwAdminUiUtil
                                .getResourceString("STAGE_SERVER_EMPTY_MESSAGE"));
                        noError = false;

                }
                else if( getModel().getAlreadyAddedServer() != null && getModel().getSelectedStageServerList().isEmpty()) {

                    AdfUtil.showMessageDialog(getServerTableUI().getId(),
                            AdfUtil.MESSAGE_TYPE.ERROR,
                            CfwAdminUiUtil
                            .getResourceString("STAGE_SERVER_EMPTY_MESSAGE"),
                            CfwAdminUiUtil
                            .getResourceString("STAGE_SERVER_EMPTY_MESSAGE"));
                    noError = false;

                }
            }
        }
        // The handler's own member validation runs even after the checks above failed. Its
        // CfwValidationException message is shown as another dialog.
        try {
            AbstractResourceProviderHandler handler = getModel().getHandler();
            if (null != handler) {
                handler.validateMembers(getModel().getResourceProviderOperation());
            }
        } catch (CfwValidationException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                    CfwAdminUiUtil.getValidationExceptionMessage(e));
            noError = false;
        }

        // On any error the member filter is cleared, so the members list shows every selected
        // entity when the page redisplays.
        if (!noError) {
            disableMemberFilter();
        }

        return noError;
    }

    private boolean validatePlacementConstraintsStep()
    {
        // Copies the model's placement constraints into the operation and then lets the handler
        // validate them. The exception message fills both the summary and the detail of the
        // dialog.
        updateRsrcProvPlacCnstrntStep();
        boolean noError = true;
        try {
            AbstractResourceProviderHandler handler = getModel().getHandler();
            if (null != handler) {
                handler.validatePlacementConstraints(getModel().getResourceProviderOperation());
            }
        } catch (CfwValidationException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                    CfwAdminUiUtil.getValidationExceptionMessage(e),
                    CfwAdminUiUtil.getValidationExceptionMessage(e));
            noError = false;
        }
        return noError;
    }

    private boolean validateCharacteristicsStep()
    {
        // Unlike the other validators, nothing is copied into the operation before the handler
        // validates it; only the handler's check decides the result.
        boolean noError = true;
        try {
            AbstractResourceProviderHandler handler = getModel().getHandler();
            if (null != handler) {
                handler.validateCharacteristics(getModel().getResourceProviderOperation());
            }
        } catch (CfwValidationException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                    CfwAdminUiUtil.getValidationExceptionMessage(e));
            noError = false;
        }
        return noError;
    }

    private boolean validateCredentialStep()
    {
        // Each credential is saved first and then checked. The order storeCredential(cred) &&
        // noError makes every credential get stored even after an earlier one failed; with the
        // operands reversed, && would skip storing once noError became false.
        boolean noError = true;
        List<Credential> credentials = getModel().getCredentials();
        if (null != credentials) {
            // Save new credentials
            for (Credential cred : credentials) {
                noError = storeCredential(cred) && noError;
                // A mandatory credential (getIsMandatory() equal to 1) must have a GUID after
                // storing, or an error is shown. The ownership check runs only when the operation
                // is not an UPDATE.
                if (1 == cred.getIsMandatory() && null == cred.getCredentialGuid()) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, CfwAdminUiUtil
                            .getResourceString("RESOURCE_PROVIDER_CRED_NOT_SET",
                                    getCredentialStep()), false);
                    noError = false;
                } else if (null != cred.getCredentialGuid()
                        && OperationContext.OPERATION_TYPE.UPDATE != getModel()
                        .getResourceProviderOperation().getOperationType()) {
                    // Check the chosen credential is really owned by the user
                    List<EMCredentialInfo> validCreds = getModel()
                                .getNamedCredentials(cred.getAuthenticatingTargetType(),
                                        cred.getCredentialType());
                    // The chosen GUID must appear among the named credentials the model lists for
                    // the credential's authenticating target type and credential type. A null or
                    // empty list counts as not found.
                    boolean found = false;
                    if (null != validCreds) {
                        for (EMCredentialInfo credInfo : validCreds) {
                            // credInfo GUIDs are compared against the chosen credential's GUID,
                            // which is set here because unset optional credentials are skipped.
                            if (credInfo.getCredentialGuid().equals(cred.getCredentialGuid())) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        // If the user does not own this credential, cannot proceed
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                CfwCoreModelUtil
                                        .getLocalizedString("RESOURCE_PROVIDER_CRED_INVALID_OWN",
                                                new String[]{getCredentialStep()}), false);
                        noError = false;
                    }
                }
            }

            // The full credential set is copied into the operation for the handler's check only
            // after the per-credential pass. If the handler rejects it, the credentials created
            // during this flow are deleted.
            updateRsrcProvCredentialsStep();
            try {
                AbstractResourceProviderHandler handler = getModel().getHandler();
                if (null != handler) {
                    handler.validateCredentials(getModel().getResourceProviderOperation());
                }
            } catch (CfwValidationException e) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, CfwAdminUiUtil
                        .getValidationExceptionMessage(e));
                noError = false;
                deleteInvalidCredentials();
            }
        }
        // Re store the state
        if (noError) {
            // On success the cached multi-credential bean is dropped so the next render rebuilds
            // it from the updated credentials, and the credential layout is redrawn by partial
            // page rendering. When the model has no credentials, noError stays true and this reset
            // still happens.
            multiCredentialBean = null;
            UIComponent credentialLayoutComponent = getCredentialLayoutComponent();
            if (null != credentialLayoutComponent) {
                AdfUtil.addPartialTarget(credentialLayoutComponent);
            }
        }

        return noError;
    }

    public RoleSupport getRoleSupport()
    {
        return getModel().getRoleSupport();
    }

    public boolean isAddRoleDisabled()
    {
        // Disabled unless PrivilegesUtil finds the current user is the provider's owner or a super
        // administrator.
        String owner = getModel().getOwner();
        if (!PrivilegesUtil.isOwnerOrSuperAdmin(owner)) {
            return true;
        }
        return false;
    }

    public boolean isRemoveRoleDisabled()
    {
        // The same owner check comes first. For an owner or super administrator, RoleSupport's own
        // rule decides.
        String owner = getModel().getOwner();
        if (!PrivilegesUtil.isOwnerOrSuperAdmin(owner)) {
            return true;
        }
        return getRoleSupport().isRemoveRoleDisabled();
    }

    public void loadDefaults()
    {
        getModel().loadDefaults();
    }

    public void loadFromRow()
    {
        // Any exception while loading from the selected row falls back to default values instead
        // of failing the page.
        try {
            getModel().loadFromRow();
        } catch (Exception e) {
            loadDefaults();
        }
    }

    public void memberTypeValueChange(ValueChangeEvent e)
    {
        // Remembers both values so the popup's No or cancel can restore the old member type. The
        // popup asks for confirmation only when members are already selected. The model is
        // reloaded for the new type right away either way, and a later No sets the old type back
        // as the selected type.
        newMemberSelectionVal = (String) e.getNewValue();
        oldMemberSelectionVal = (String) e.getOldValue();

        RsrcProvMemberSelector memberSelector = getManagedEntitySelector();
        CfwManagedEntityInfo[] entities = memberSelector.getEntities();

        if (null != entities && entities.length > 0) {
            RichPopup popup =
                (RichPopup) CfwServiceUiUtil.findComponentInRoot("popmem");
            if ( popup != null ) {
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                popup.show(hints);
            }
        }
        // Always load with the new member type
        getModel().loadUsingMemberType(newMemberSelectionVal);
    }

    public String getLaunchingPageName()
    {
        return CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_CREATE_DLG_HEADER");
    }

    public void showCancelConfirmationDialog(ActionEvent actionEvent)
    {
        // ConfirmationData receives the bundle and keys, and its question texts are then replaced
        // with messages formatted with the provider type's display name. The dialog is bound to
        // the bean at pageFlowScope.trainBean, whose handleConfirmation receives the answer.
        ConfirmationData data = null;
        String[] args = {getModel().getRscProvTypeDisplayName()};
        if (isCreate()) {
            data =
                    new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg",
                            "RESOURCE_PROVIDER_CREATE_CANCEL_CONFIRM_TEXT",
                            "RESOURCE_PROVIDER_CREATE_CANCEL_CONFIRM_DETAIL_TEXT",
                            NLSUtil.getClientLocale());

            String confirmText =
                CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_CREATE_CANCEL_CONFIRM_TEXT",
                    args);
            String confirmDetailsText =
                CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_CREATE_CANCEL_CONFIRM_DETAIL_TEXT",
                    args);
            data.setQuestionText(confirmText);
            data.setPostQuestionText(confirmDetailsText);
        } else {
            data =
                    new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg",
                            "RESOURCE_PROVIDER_EDIT_CANCEL_CONFIRM_TEXT",
                            "RESOURCE_PROVIDER_EDIT_CANCEL_CONFIRM_DETAIL_TEXT",
                            NLSUtil.getClientLocale());

            String confirmText =
                CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_EDIT_CANCEL_CONFIRM_TEXT",
                    args);
            String confirmDetailsText =
                CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_EDIT_CANCEL_CONFIRM_DETAIL_TEXT",
                    args);
            data.setQuestionText(confirmText);
            data.setPostQuestionText(confirmDetailsText);
        }

        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
    }

    public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
    {
        // Acts only when the pressed button's id is sdk_cnf_yes_id; any other button returns an
        // empty map. From the target tree the outcome is the base train's submit outcome,
        // otherwise it is cancel. Return parameters are set in both cases.
        HashMap action = new HashMap();
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            // Cancel requested
            if (getModel().getResourceProviderParam().isFromTargetTree()) {
                action.put("ACTION", super.doSubmit());
            } else {
                action.put("ACTION", "cancel");
            }
            setReturnParams();
        }
        return action;
    }

    public String launchProgress(String action)
    {
        // The ProgressHandler runs submitResourceProvider through its EL method and calls
        // closeDlgMethod when its dialog closes. The dialog closes by itself on completion.
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.submitResourceProvider}");
        String message = null;

        if (isCreate()) {
            message = CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_CREATE_MSG");
        } else {
            message = CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_EDIT_MSG");
        }
        // Argument 0 of the message pattern receives the provider type's display name and argument
        // 1 the object's display name.
        String[] args = {"", ""};
        args[0] = getModel().getRscProvTypeDisplayName();
        args[1] = getModel().getObjectDisplayName();
        message = MessageFormat.format(message, (Object[]) args);
        ph.setTaskName(message);

        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

        ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.closeDlgMethod}");

        // Coming from the target tree, the success outcome is the base train's submit outcome.
        // Otherwise it is the action passed in, which doSubmit gives as commit.
        if (null != getModel().getResourceProviderParam()
                && getModel().getResourceProviderParam().isFromTargetTree()) {
            ph.setSuccessAction(super.doSubmit());
        } else {
            ph.setSuccessAction(action);
        }

        ph.launchProgress();

        return null;
    }

    public void submitResourceProvider()
    {
        // Uses the handler stored by launchProgress. The model's submit task returns commit on
        // success; any other string is treated as the failure text.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

        String status = getModel().submitResourceProviderTask();
        CfwActionStatus reqStatus = null;
        // For adapter types, the request GUID is read from the default description of the
        // operation status details, when a status exists.
        if (getModel().isAdapterType()) {
            reqStatus = getModel().getResourceProviderOperation().getOpStatus();
            if (null != reqStatus) {
                setRequestSubmissionGuid(reqStatus.getStatusDetails().getDescription().getDefault());
            }
        }
        if ("commit".equals(status)) {

            // When a request GUID exists, no success message is set here. closeDlgMethod passes
            // the GUID and a confirmation message to the calling page instead.
            if (null == getRequestSubmissionGuid()) {
                String successMessageForCreate =
                    CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_CREATE_CONFIRMATION_SUC_MSG");
                String successMessageForEdit =
                    CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_EDIT_CONFIRMATION_SUC_MSG");
                String[] args = {"", ""};
                args[0] = getModel().getRscProvTypeDisplayName();
                args[1] = getModel().getObjectDisplayName();

                if (isCreate()) {
                    successMessageForCreate =
                            MessageFormat.format(successMessageForCreate, (Object[]) args);
                    ph.setCurrentMessage(successMessageForCreate);
                    ph.setSuccessMessage(successMessageForCreate);
                } else {
                    successMessageForEdit =
                            MessageFormat.format(successMessageForEdit, (Object[]) args);
                    ph.setCurrentMessage(successMessageForEdit);
                    ph.setSuccessMessage(successMessageForEdit);
                }
            }
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        } else {
            // On failure the returned string serves as both the current and the failure message,
            // and the base page is not refreshed.
            ph.setCurrentMessage(status);
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setFailureMessage(status);
            ph.setRefreshBasePage(false);
        }

    }

    public void useNameChange(ValueChangeEvent valueChangeEvent)
    {
        // Copies the new name into the display name only while the display name is still null. For
        // example, entering db1 fills an unset display name with db1, but once a display name
        // exists, later name changes leave it alone.
        String rscName = (String) valueChangeEvent.getNewValue();
        if (null == getModel().getObjectDisplayName()) {
            getModel().setObjectDisplayName(rscName);
        }

    }

    public RsrcProvMemberSelector getManagedEntitySelector()
    {
        return getModel().getEntitySelector();
    }

    public RsrcProvMemberSelector getParentEntitySelector()
    {
        return getModel().getParentEntitySelector();
    }

    private boolean storeCredential(Credential cred)
    {
        // Finds the credential's UI segment by its target property name in the multi-credential
        // bean's map. It saves the entered reference as a named credential only when creating, or
        // when that credential is accessible or overridden. It returns false only on a save error
        // in those cases or on a SQL error. A credential with nothing to save returns true,
        // leaving the mandatory check to the caller.
        RsrcProvTrainModelBean model = getModel();
        String guid = null;
        CfwMultiCredParam multiCredParam = null;
        EMCredentialReference credentialReference = null;
        try {
            // A missing map, entry, segment or reference leaves guid null, so nothing is saved for
            // this credential.
            Map<String, CfwMultiCredParam> credsSgmntMap =
                getMultiCredentialBean().getTaskFlowBindingAttrsParamsMap();

            if (null != credsSgmntMap) {
                multiCredParam = credsSgmntMap.get(cred.getTargetPropertyName());
                if (null != multiCredParam) {
                    EMCredsSegmentBean credSegment = multiCredParam.getCredSegmentBean();

                    if (null != credSegment) {
                        credentialReference = credSegment.getCredentialReference();
                        if ((isCreate() || multiCredParam.isCredAccessible() || multiCredParam.isOverrideCreds())
                                && null != credentialReference) {
                            guid = model.saveNewNamedCredential(credentialReference);
                        }
                    }
                }
            }
        } catch (EMCredentialException emce) {
            // Save errors are reported only under the same create, accessible or override
            // condition. Otherwise the exception is not reported and the method continues with no
            // GUID.
            if ((isCreate() || multiCredParam.isCredAccessible() || multiCredParam.isOverrideCreds())) {
                logger.warning("Unable to save new Named Credential: "
                        + emce.getMessage(NLSUtil.getClientLocale()), emce);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwAdminUiUtil
                        .getResourceString("RESOURCE_PROVIDER_CRED_NOT_SET", getCredentialStep()),
                        emce.getMessage(NLSUtil.getClientLocale()), false);

                return false;
            }
        } catch (SQLException sqle) {
            logger.warning("Unable to get connection while saving Named Credential", sqle);
            return false;
        }

        // With a saved GUID, the credential takes that GUID and its stored name. Property names of
        // credentials entered as new references are recorded, so deleteInvalidCredentials can
        // remove them if the handler later rejects the set.
        if (guid != null) {
            // The GUID is applied to the credential only if PrivilegesUtil finds its info. The
            // reference is re-read from the service either way.
            EMCredentialInfo credInfo = PrivilegesUtil.getCredentialInfo(guid);
            if (credInfo != null) {
                cred.setCredentialGuid(guid);
                cred.setInstanceName(credInfo.getCredName());
                if (null != credentialReference) {
                    int val = credentialReference.getCredReferenceType().getValue();
                    if (val == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue()) {
                        newCredTgtPropertyName.add(cred.getTargetPropertyName());
                    }
                }
            }

            // Fetch the latest cred reference as it contains properties other
            // than the ones fetched from the UI handling i.e. credential accessible
            try {
                    // The security context is obtained before the credential service is fetched. A
                    // failed or null read keeps the reference taken from the UI, with only a
                    // warning logged.
                    EMSecurityContext.getSecurityContext();
                    EMCredentialService cs = EMSecurityContext.getCredentialService();
                    EMCredentialReference credentialReferenceTmp = cs.getCredentialReference(guid);
                    if (null != credentialReferenceTmp) {
                        credentialReference = credentialReferenceTmp;
                    }
            } catch (EMCredentialException e) {
                logger.warning("Unable to fetch credential reference. "
                        + e.getMessage(), new Object[0]);
            }
        }

        // Whatever reference was found, saved or not, is recorded in the model's map under the
        // target property name. getMultiCredentialBean passes that same map when it builds a new
        // bean.
        if (null != credentialReference) {
            getModel().getCredToRefMap().put(cred.getTargetPropertyName(), credentialReference);
        }
        return true;
    }

    public boolean isRolesSet()
    {
        // True when at least one role is assigned.
        return getRoleSupport().getRoles().length > 0;
    }


    public void useExistingValueChange(ValueChangeEvent valueChangeEvent)
    {
        // Redraws the pfl2 layout on every toggle of the existing-target choice.
        AdfUtil.addPartialTarget(CfwServiceUiUtil.findComponentInRoot("pfl2"));
        if ((Boolean) valueChangeEvent.getNewValue()) {

        }
    }

    public void handleMemberTypeDialog(DialogEvent event)
    {
        // Yes keeps the new value, clears the selected members and redraws the rscTbl table. No
        // restores the old value: the member type when constraintIndex is -1, otherwise the single
        // value of the member characteristic at that index if the index is within the list. The
        // index goes back to -1 only on No.
        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            // Selected Yes to continue. Reset the members selection entity
            RsrcProvMemberSelector memberSelector = getManagedEntitySelector();
            memberSelector.reset();
            // Refresh the Selector table
            AdfUtil.addPartialTarget(CfwServiceUiUtil.findComponentInRoot("rscTbl"));
        } else if (event.getOutcome().equals(DialogEvent.Outcome.no)) {
            // Selected No to cancel. Revert to the old selection value
            if (-1 == constraintIndex) {
                getModel().setSelectedMemberType(oldMemberSelectionVal);
                // Refresh the member type select field
                AdfUtil.addPartialTarget(CfwServiceUiUtil.findComponentInRoot("sertype"));
            } else {
                List<Characteristic> memChars = getModel().getMemberCharacteristics();
                if (memChars.size() > constraintIndex) {
                    Characteristic memChar = memChars.get(constraintIndex);
                    memChar.getSimpleValue().setSingleValue(oldMemberSelectionVal);
                    AdfUtil.addPartialTarget(CfwServiceUiUtil.findComponentInRoot("pfl2"));
                }
            }

            constraintIndex = -1;
        }
    }

    private void setReturnParams()
    {
        // Hands the resource provider parameters back to the caller through
        // CfwResourceProviderParamUtils. It runs on a confirmed cancel and when the progress
        // dialog closes.
        CfwResourceProviderParamUtils.setResourceProviderReturnParams(getModel().getResourceProviderParam());
    }

    public RsrcProvMemberSelector getExistingTargetSelector()
    {
        return getModel().getExistingTargetSelector();
    }

    public RsrcProvMemberSelector getPaasZoneSelector()
    {
        return getModel().getPaasZoneSelector();
    }

    public void setNameUI(RichInputText nameUI)
    {
        this.nameUI = nameUI;
    }

    public RichInputText getNameUI()
    {
        return nameUI;
    }

    public void setParentSelectorUI(RichInputText parentSelectorUI)
    {
        this.parentSelectorUI = parentSelectorUI;
    }

    public RichInputText getParentSelectorUI()
    {
        return parentSelectorUI;
    }

    public void setExstngTrgtSelectorUI(RichInputText exstngTrgtSelectorUI)
    {
        this.exstngTrgtSelectorUI = exstngTrgtSelectorUI;
    }

    public RichInputText getExstngTrgtSelectorUI()
    {
        return exstngTrgtSelectorUI;
    }

    public RsrcProvMultiCredentialBean getMultiCredentialBean()
    {
        // Built once and reused until validateCredentialStep clears it. The bean is given the
        // model's credential list, the credential-reference map and whether this is a create.
        if (null == multiCredentialBean) {
            multiCredentialBean =
                    new RsrcProvMultiCredentialBean(getModel().getCredentials(),
                            "resourceProviderCreation", "RESOURCE_PROVIDER_CREATE_CRED_MSG",
                            isCreate(), getModel().getCredToRefMap());
        }
        return multiCredentialBean;
    }

    public String getMembersStepAction()
    {
        // Returns the train outcome for the members step, found by walking back from the current
        // stop.
        return getTrainAction(getMembersStep());
    }

    private String getTrainAction(String stepName)
    {
        // Loop through the taskflow stops to find the outcome of the stop step.
        // This is needed as the train does not give this value directly when
        // its moving in the backward direction.
        ControllerContext controllerContext = ControllerContext.getInstance();
        ViewPortContext currentViewPortCtx = controllerContext.getCurrentViewPort();
        TaskFlowContext taskFlowCtx = currentViewPortCtx.getTaskFlowContext();
        TaskFlowTrainModel taskFlowTrainModel = taskFlowCtx.getTaskFlowTrainModel();
        TaskFlowTrainStopModel currentStop = taskFlowTrainModel.getCurrentStop();
        // Compares against the step title lowercased in Locale.US and stops at the nearest stop
        // whose outcome ends with it. Only the current stop and earlier ones are searched.
        while (!currentStop.getOutcome().endsWith(stepName.toLowerCase(Locale.US))) {
            currentStop = taskFlowTrainModel.getPreviousStop(currentStop);
        }

        return currentStop.getOutcome();
    }

    public void applyMemberFilter(ActionEvent actionEvent)
    {
        applyFilter();
    }

    public List<CfwManagedEntityInfo> getFilteredMembers()
    {
        // Works on a new list built from the selected entities, so filtering never removes members
        // from the selector itself. An unset filter or an empty selection returns that list
        // unfiltered.
        CfwManagedEntityInfo[] allSelectedEntities = getManagedEntitySelector().getEntities();
        List<CfwManagedEntityInfo> filteredMembers = new ArrayList<CfwManagedEntityInfo>();

        if (null != allSelectedEntities && allSelectedEntities.length>0) {
            filteredMembers.addAll(Arrays.asList(allSelectedEntities));
        }

        if (null != memberFilter && applyFilter && filteredMembers.size() > 0) {
            filter(filteredMembers);
            // Update the Entity table as well
            RichTable table=getManagedEntitySelector().getTargetTableUI();
            // When a filter applies, the selector's target table is also redrawn by partial page
            // rendering.
            if(null!=table) {
                AdfUtil.addPartialTarget(table);
            }
        }
        return filteredMembers;
    }

    private void filter(List<CfwManagedEntityInfo> allSelectedEntities)
    {
        CfwManagedEntityInfo entity;
        // Trims the filter text and strips every leading and trailing % before a case-insensitive
        // contains match on target names, with both sides upper-cased in Locale.US. For example,
        // %db% becomes db, which keeps MyDB01 and removes web1. A % in the middle stays a literal
        // character, and text that is blank or only % signs filters nothing.
        String root = memberFilter;
         if ( root != null && !root.trim().isEmpty() ) {
            root = root.trim();
            while(root.endsWith("%")){
                root = root.substring(0,root.length()-1);
            }
            while(root.startsWith("%")){
                root = root.substring(1);
            }
            if (!root.isEmpty() ) {
                if ( allSelectedEntities != null && !allSelectedEntities.isEmpty() ) {
                    for (Iterator<CfwManagedEntityInfo> iter = allSelectedEntities.iterator(); iter.hasNext();) {
                        entity = iter.next();
                        String entityName = entity.getTargetName();
                        if (!entityName.toUpperCase(Locale.US).contains(root.toUpperCase(Locale.US))) {
                            iter.remove();
                        }
                    }
                }
            }
         }
    }

    public void applyFilter()
    {
        applyFilter = true;
    }

    public void setMemberFilter(String memberFilter)
    {
        this.memberFilter = memberFilter;
    }

    public String getMemberFilter()
    {
        return memberFilter;
    }

    /**
     * Clear the member filter and return the input control to its default state
     */
    public void disableMemberFilter()
    {
        applyFilter = false;
        memberFilter = null;
    }

    public String closeDlgMethod()
    {
        // Sets return parameters first. For an adapter type with a request GUID, the GUID and a
        // confirmation message go to the calling page through setIpmBeanParam, and the request's
        // target data is marked stale. The outcome matches launchProgress: the base submit outcome
        // from the target tree, otherwise commit.
        setReturnParams();
        if (getModel().isAdapterType() && null!= getRequestSubmissionGuid()) {
            CfwAdminUiUtil.setIpmBeanParam("requestSubmissionGuid", getRequestSubmissionGuid());
            CfwAdminUiUtil.setIpmBeanParam("confirmationMessage",getSubmitConfirmationMsg());
            TargetData.setTargetDataStale((HttpServletRequest) FacesContext.getCurrentInstance()
                    .getExternalContext().getRequest());
        }
        if (getModel().getResourceProviderParam().isFromTargetTree()) {
            return super.doSubmit();
        } else {
            return "commit";
        }
    }

    public String getSubmitConfirmationMsg()
    {
        // Builds the confirmation from the provider type's display name and the object's display
        // name, using the create or the edit key. closeDlgMethod passes it along with the request
        // GUID.
        String message = null;

        if (isCreate()) {
            message =
                    CfwAdminUiUtil
                            .getResourceString("INFRASTRUCTURE_PROVIDER_CREATE_MSG",
                                    getModel().getRscProvTypeDisplayName(),
                                    getModel().getObjectDisplayName());
        } else {
            message =
                    CfwAdminUiUtil.getResourceString("INFRASTRUCTURE_PROVIDER_EDIT_MSG", getModel()
                            .getRscProvTypeDisplayName(), getModel().getObjectDisplayName());
        }
        return message;
    }

    public void updateRsrcProvGenStep() throws CfwException, SQLException
    {
        // Copies the name, display name and description into the operation. When a parent provider
        // exists, its id goes to both the operation and the provider parameters. When a parent
        // type is set but no parent is found, this method only logs a warning.
        ResourceProviderOperation rsrcProvOp = getModel().getResourceProviderOperation();

        rsrcProvOp.setTargetName(getModel().getObjectName());

        rsrcProvOp.getSummary().setDisplayName(getModel().getObjectDisplayName());
        rsrcProvOp.getSummary().setDescription(getModel().getObjectDescription());

        ResourceProvider parent = getModel().getParent();
        if (parent != null) {
            rsrcProvOp.setParentRsrcProvId(parent.getSummary().getId());
            getModel().getResourceProviderParam().setParentRsrcProvId(parent.getSummary().getId());
        } else if (getModel().getParentTgtType() != null) {
            logger.warning("Parent resource provider not found.", new Object[0]);
        }
    }

    private void updateRsrcProvMemberStep()
    {
        // The connect descriptor is copied only for adapter types. Member additions are copied
        // whenever the model holds members, but removals only when creating.
        ResourceProviderOperation rsrcProvOp = getModel().getResourceProviderOperation();

        if (getModel().isAdapterType()) {
            rsrcProvOp.setConnectDecriptor(getModel().getConnectDesc());
        }

        if (getModel().isContainingMembers()) {
            rsrcProvOp.setMembersAdded(getManagedEntitySelector().getEntityAdditions());
            if (isCreate()) {
                rsrcProvOp.setMembersRemoved(getManagedEntitySelector().getEntityRemovals());
            }
        }

    }

    private void updateRsrcProvCredentialsStep()
    {
        ResourceProviderOperation modifiableRsrcProvOp =
            getModel().getResourceProviderOperation();
        // Uses getAllCredentials rather than the getCredentials list that validateCredentialStep
        // walks and stores.
        modifiableRsrcProvOp.setCredentials(getModel().getAllCredentials());
    }

    private void updateRsrcProvPlacCnstrntStep()
    {
        ResourceProviderOperation modifiableRsrcProvOp =
            getModel().getResourceProviderOperation();
        modifiableRsrcProvOp.setPlacementCnsts(getModel().getPlacementConstraints());
    }

    public void setDisplayNameUI(RichInputText displayNameUI)
    {
        this.displayNameUI = displayNameUI;
    }

    public RichInputText getDisplayNameUI()
    {
        return displayNameUI;
    }

    public void memberConstraintValueChange(ValueChangeEvent e)
    {
        // Determine the index of the changed constraint in the members characteristic list
        // This would enable reversion in case user cancels the selection
        UIComponent comp = e.getComponent();
        String id = comp.getId();
        // The index is whatever follows the first four characters of the component id. For
        // example, an id whose four-character prefix is followed by 2 records index 2, and a
        // non-numeric remainder makes Integer.valueOf throw NumberFormatException. Unlike a member
        // type change, the model is not reloaded here.
        String cIndex = id.substring(4);
        constraintIndex = Integer.valueOf(cIndex);
        newMemberSelectionVal = (String) e.getNewValue();
        oldMemberSelectionVal = (String) e.getOldValue();
        RsrcProvMemberSelector memberSelector = getManagedEntitySelector();
        CfwManagedEntityInfo[] entities = memberSelector.getEntities();
        if (null != entities && entities.length > 0) {
            RichPopup popup =
                (RichPopup) CfwServiceUiUtil.findComponentInRoot("popmem");
            if ( popup != null ) {
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                popup.show(hints);
            }
        }
    }

    public UIComponent getCredentialLayoutComponent()
    {
        // pfl2 is the layout redrawn after credential and existing-target changes. The lookup
        // starts at the view root and can return null, which validateCredentialStep checks.
        String credentialLayoutComponentId = "pfl2";
        return CfwServiceUiUtil.findComponentInRoot(credentialLayoutComponentId);
    }

    public String getMemberConstraintValueChangeMsg()
    {
        // The message argument is the member type label when constraintIndex is -1, and otherwise
        // the localized display name of the characteristic at that index. An index beyond the list
        // leaves the argument array null.
        String[] objA = null;
        if (-1 == constraintIndex) {
            objA =
                    new String[]{CfwAdminUiUtil
                            .getResourceString("CFW_RESOURCE_PROVIDER_MEMBER_TYPE")};
        } else {
            List<Characteristic> memChars = getModel().getMemberCharacteristics();
            if (memChars.size() > constraintIndex) {
                Characteristic memChar = memChars.get(constraintIndex);
                objA = new String[]{memChar.getSummary().getDisplayName().getLocalizedString()};
            }
        }
        return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVIDER_MEMBER_CNFRM_MSG", objA);
    }

    /**
     * Remove the credentials that were newly created as a part of this train flow when
     * the credential validation fails. This API searches for the list of
     * newCredTgtPropertyName and deletes the credentials from the persistence storage.
     */
    private void deleteInvalidCredentials()
    {
        // Deletes only credentials that have a GUID and whose target property name storeCredential
        // recorded as newly created. A failure on one credential is logged and the loop goes on
        // with the rest.
        List<Credential> creds = getModel().getCredentials();

        for (Credential cred : creds) {
            String guid = null;
            try {
                guid = cred.getCredentialGuid();
                if (guid != null && newCredTgtPropertyName.contains(cred.getTargetPropertyName())) {
                    getModel().deleteNamedCredential(guid);
                }
            } catch (EMCredentialException ece) {
                logger.warning("Unable to fetch cred details while deleting the cred."
                        + "  Unable to delete", new Object[0]);
            } catch (SQLException se) {
                logger.warning("Unable to delete credential", new Object[0]);
            }
        }
    }

    /**
     * @return the target name of the resource provider operation
     */
    public String getTargetContextTargetName()
    {
        return getModel().getResourceProviderOperation().getTargetName();
    }

    /**
     * @return the target type of the resource provider operation
     */
    public String getTargetContextTargetType()
    {
        return getModel().getResourceProviderOperation().getTargetType();
    }

    public void setProxyNew(boolean proxyNew)
    {
        this.proxyNew = proxyNew;
    }

    public boolean isProxyNew()
    {
        return proxyNew;
    }

    public void useExistingValueChangeForProxy(ValueChangeEvent valueChangeEvent)
    {
        proxyNew = (Boolean) valueChangeEvent.getNewValue();
    }

    public void useExistingValueChangeForRouting(ValueChangeEvent valueChangeEvent)
    {
        useManagedTarget = (Boolean) valueChangeEvent.getNewValue();
    }

    public void setUseManagedTarget(boolean useManagedTarget)
    {
        this.useManagedTarget = useManagedTarget;
    }

    public boolean isUseManagedTarget()
    {
        return useManagedTarget;
    }

    public void onAddProxy(ActionEvent actionEvent)
    {
        // Removes already-selected proxies from the available list, keeping the two lists
        // disjoint.
        getModel().getProxyList().removeAll(getModel().getSelectedProxyEntity());
    }

    public void onAddServer(ActionEvent actionEvent)
    {
        // Does the same for staging servers and also clears the server table's row selection.
        getModel().getStageServerList().removeAll(getModel().getSelectedStageServerList());
        clearSelectedRowKeys();
    }

    public void returnFromProxyAdd(ReturnEvent returnEvent)
    {
        // A null return value changes nothing. Otherwise the returned proxies move from the
        // available list to the selected list, and the proxy table is redrawn.
        if (returnEvent.getReturnValue() != null) {
            List<Proxy> proxList = (List<Proxy>) returnEvent.getReturnValue();
            // On return, update our selected list and remove from virtual machine adapter list
            getModel().getSelectedProxyEntity().addAll(proxList);
            getModel().getProxyList().removeAll(proxList);
            AdfUtil.addPartialTarget(proxyTableUI);

        }

    }

    public void returnFromServerAdd(ReturnEvent returnEvent)
    {
        // A null return value changes nothing. Otherwise the returned servers move from the
        // available list to the selected list, and the server table is redrawn.
        if (returnEvent.getReturnValue() != null) {
            List<StagingServer> serverList = (List<StagingServer>) returnEvent.getReturnValue();
            // On return, update our selected list and remove from stage list
            getModel().getSelectedStageServerList().addAll(serverList);
            getModel().getStageServerList().removeAll(serverList);
            AdfUtil.addPartialTarget(serverTableUI);

        }
    }

    public void onRemoveProxy(ActionEvent actionEvent)
    {
        // Moves the proxies last picked in the table back from the selected list to the available
        // list. The remove button then stays disabled until proxySelectionListener records a new
        // selection.
        getModel().getSelectedProxyEntity().removeAll(selectedProxyForDelete);
        getModel().getProxyList().addAll(selectedProxyForDelete);
        removerProxyDisabled = true;
        AdfUtil.addPartialTarget(proxyTableUI);
    }

    public void onRemoveServer(ActionEvent actionEvent)
    {
        // Moves the picked servers back to the available list, disables removal and clears the
        // selected rows, so the removed rows do not stay selected.
        getModel().getSelectedStageServerList().removeAll(selectedServerForDelete);
        getModel().getStageServerList().addAll(selectedServerForDelete);
        removeServerDisabled = true;
        AdfUtil.addPartialTarget(serverTableUI);
        clearSelectedRowKeys();
    }

    public void proxySelectionListener(SelectionEvent selectionEvent)
    {
        // Records the selected proxy rows for onRemoveProxy and enables the remove button.
        selectedProxyForDelete = TableUtilBean.getSelectedRowData(selectionEvent);
        removerProxyDisabled = false;
    }

    public void serverSelectionListener(SelectionEvent selectionEvent)
    {
        // The remove button is enabled only when at least one row is selected; a null or empty
        // selection disables it.
        selectedServerForDelete = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedServerForDelete != null && selectedServerForDelete.size() > 0) {
            removeServerDisabled = false;
        }else{
            removeServerDisabled = true;
        }
    }

    public void setProxyTableUI(RichTable proxyTableUI)
    {
        this.proxyTableUI = proxyTableUI;
    }

    public RichTable getProxyTableUI()
    {
        return proxyTableUI;
    }

    public void returnPaasZoneSelector(ReturnEvent returnEvent)
    {
        // Adds the targets returned by the dialog to the selector, and enables removal once the
        // selector holds any entity. Removal is never disabled here.
        if (getPaasZoneSelector() != null) {
            getPaasZoneSelector().targetsAdded(returnEvent);
            if ( getPaasZoneSelector().getEntities().length > 0 ) {
                getModel().setDisableRemovePaasZone(false);
            }
        }
    }

    public void setPaasZoneSelectedUI(RichInputText paasZoneSelectedUI)
    {
        this.paasZoneSelectedUI = paasZoneSelectedUI;
    }

    public RichInputText getPaasZoneSelectedUI()
    {
        return paasZoneSelectedUI;
    }

     /**
     * Get the message for entity members table showing the count of selected members
     * @return the message
     */
    public String getMemberCountMessage() {
        // The message argument is the number of entities currently in the member selector.
        CfwManagedEntityInfo[] entities = getManagedEntitySelector().getEntities();
        return CfwAdminUiUtil.getResourceString("CFW_MEMBER_COUNT_MSG", entities.length);
    }

    public void setSelectedServerForDelete(List<StagingServer> selectedServerForDelete)
    {
        this.selectedServerForDelete = selectedServerForDelete;
    }

    public List<StagingServer> getSelectedServerForDelete()
    {
        return selectedServerForDelete;
    }

    public void setSelectedProxyForDelete(List<Proxy> selectedProxyForDelete)
    {
        this.selectedProxyForDelete = selectedProxyForDelete;
    }

    public List<Proxy> getSelectedProxyForDelete()
    {
        return selectedProxyForDelete;
    }

    public void returnRemoveProxy(ReturnEvent returnEvent)
    {
        removerProxyDisabled = true;
        AdfUtil.addPartialTarget(proxyTableUI);
    }

    public void returnServerRemove(ReturnEvent returnEvent)
    {
        removeServerDisabled =true;
        AdfUtil.addPartialTarget(serverTableUI);
    }

    public void proxyConfigChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Flips visibility on each change event rather than reading the event's new value. The
        // table's visibility therefore follows the control only as long as each change fires
        // exactly once.
        showProxyTable = !showProxyTable;
    }

    public boolean isShowProxyTable()
    {
        return showProxyTable;
    }


    public void setProxyConfig(Boolean proxyConfig)
    {
        this.proxyConfig = proxyConfig;
    }

    public Boolean getProxyConfig()
    {
        return proxyConfig;
    }

    public boolean isDisableRemovePaasZone()
    {
        return this.getModel().isDisableRemovePaasZone();
    }


     /**
      * Clears the staging-server table's selected rows after adds and removes. Nothing happens
      * before the table is bound or when no row is selected.
      */
     private void clearSelectedRowKeys() {
         if(getServerTableUI() != null) {
             RowKeySet keySet = getServerTableUI().getSelectedRowKeys();
             if (keySet != null && !keySet.isEmpty()) {
                 keySet.clear();
             }
         }
     }

     public void setFilterServer(String filterServer)
    {
        this.filterServer = filterServer;
    }

    public String getFilterServer()
    {
        return filterServer;
    }

    public void setApplyServerFilter(boolean applyServerFilter)
    {
        this.applyServerFilter = applyServerFilter;
    }

    public boolean isApplyServerFilter()
    {
        return applyServerFilter;
    }


    public List<StagingServer> getFilteredServers()
    {
         // Without filter text, the model's selected list itself is returned. With text, a new
         // list holds the servers whose display name contains it, matched case-sensitively and
         // without the % handling used for members. For example, prod keeps prod-stage1 but not
         // Prod2.
         if(!applyServerFilter && filterServer == null) {
             return getModel().getSelectedStageServerList();
         }else if((applyServerFilter && filterServer == null)){
             return getModel().getSelectedStageServerList();
         }
         List<StagingServer> originalServer = getModel().getSelectedStageServerList();
         List<StagingServer> returnServer = new ArrayList<StagingServer>();
         if(!originalServer.isEmpty()){
             for(Iterator it = originalServer.iterator(); it.hasNext();){
                 StagingServer s1 = (StagingServer) it.next();
                 if(s1.getDisplayName().contains(filterServer)){
                     returnServer.add(s1);
                 }
             }
         }
         return returnServer;
    }

    public void applyServerFiltering(ActionEvent actionEvent)
    {
        applyServerFilter = true;
    }


    public void setOldMemberSelectionVal(String oldMemberSelectionVal)
    {
        this.oldMemberSelectionVal = oldMemberSelectionVal;
    }

    public String getOldMemberSelectionVal()
    {
        return oldMemberSelectionVal;
    }


    public void setRequestSubmissionGuid(String requestSubmissionGuid)
    {
        this.requestSubmissionGuid = requestSubmissionGuid;
    }

    public String getRequestSubmissionGuid()
    {
        return requestSubmissionGuid;
    }

    public void popmemCancelListener(PopupCanceledEvent popupCanceledEvent)
    {
       // Cancelling the popup reverts the pending change the same way as answering No in
       // handleMemberTypeDialog, then sets constraintIndex back to -1.
       if (-1 == constraintIndex) {
           getModel().setSelectedMemberType(oldMemberSelectionVal);
           // Refresh the member type select field
           AdfUtil.addPartialTarget(CfwServiceUiUtil.findComponentInRoot("sertype"));
        } else {
           List<Characteristic> memChars = getModel().getMemberCharacteristics();
           if (memChars.size() > constraintIndex) {
               Characteristic memChar = memChars.get(constraintIndex);
               memChar.getSimpleValue().setSingleValue(oldMemberSelectionVal);
               AdfUtil.addPartialTarget(CfwServiceUiUtil.findComponentInRoot("pfl2"));
           }
        }
        constraintIndex = -1;

    }
}
