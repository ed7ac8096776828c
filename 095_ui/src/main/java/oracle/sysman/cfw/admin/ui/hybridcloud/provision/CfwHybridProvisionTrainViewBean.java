/*
 * Backs a multi-step wizard that gathers settings for a new cloud service and submits them as a
 * provisioning request. Step titles come from resource strings and are mapped to indices 1 to 5,
 * and page fields bind to the getters and setters. doProvision opens a progress dialog that calls
 * submitProvision, which runs callProvision to copy field values into the request's configuration
 * variables, submit the request and commit the connection. When the dialog closes, closeDlgMethod
 * finishes the wizard and hands the submission GUID, a confirmation message and the service type
 * to the next page. Request state lives in the page-flow-scoped model bean reached through
 * getModel.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.provision;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.admin.ui.hybridcloud.discovery.CfwHybridDiscoveryTrainViewBean;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.common.UserInfoImpl;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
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
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

public class CfwHybridProvisionTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener
{
    /**
     * Shared by all instances; submission and credential failures are logged here with their
     * exception.
     */
    private static final Logger logger = Logger.getLogger(CfwHybridDiscoveryTrainViewBean.class);

    /**
     * Keys are the localized step titles lower-cased with the execution locale, so a lookup must
     * lower-case its title the same way to hit an entry.
     */
    private Map<String, Integer> stepToIndex = new HashMap<String, Integer>();
    /**
     * Indices start at 1 and follow the order in which the steps appear.
     */
    private final int ACCOUNT_STEP_INDEX = 1;
    private final int RELEASE_STEP_INDEX = 2;
    private final int EDITION_STEP_INDEX = 3;
    private final int DETAILS_STEP_INDEX = 4;
    private final int CONFIRMATION_STEP_INDEX = 5;
    /**
     * Created lazily and cached by getCredSegmentBean; handleAccntMode reads its credential
     * reference, so the getter must have run first.
     */
    private EMCredsSegmentBean credSegmentBean = null;
    /**
     * Passed to the credential region as its authenticating target type.
     */
    private final String CRED_AUTH_TGT_TYPE = "host";

    private String name;
    private String description;
    private String accountName;
    private String identityDomain;
    private String computeShape;
    private String vmPublicKey;
    private String dbName;
    private String pdbName;
    private String password;
    private String confirmPassword;
    private String backupDestination;
    /**
     * False by default, which getSelectedBillingFrequency turns into "Hourly".
     */
    private boolean billingMonthly = false;
    private boolean editionBoolean;
    private boolean releaseBoolean;
    /**
     * Filled by callProvision from the CREATE entry of the submission result; stays null if that
     * entry is absent or submission fails.
     */
    private String requestSubmissionGuid;
    private String storageUserName;
    private String storagePassword;
    private String storageContainer;
    /**
     * These defaults are sent as the usableStorage and dataFileStorage configuration variables
     * unless the page changes them.
     */
    private String usableStorage = "20";
    private String fileStorage = "72";

    /**
     * Maps each train step title to its step index.
     * **/
    @Override
    public void populateTrainSteps()
    {
        // The same locale must be used wherever titles are looked up, or lower-casing may give
        // different keys.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();

        stepToIndex.put(getAccountDetailsStep().toLowerCase(locale), ACCOUNT_STEP_INDEX);
        stepToIndex.put(getReleaseStep().toLowerCase(locale), RELEASE_STEP_INDEX);
        stepToIndex.put(getEditionStep().toLowerCase(locale), EDITION_STEP_INDEX);
        stepToIndex.put(getDetailsStep().toLowerCase(locale), DETAILS_STEP_INDEX);
        stepToIndex.put(getConfirmationStep().toLowerCase(locale), CONFIRMATION_STEP_INDEX);
    }

    public String getAccountDetailsStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_ACCOUNT_DETAILS_TRAIN_STEP_TITLE");
    }

    public String getReleaseStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_RELEASE_TRAIN_STEP_TITLE");
    }

    public String getEditionStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_EDITION_TRAIN_STEP_TITLE");
    }

    public String getDetailsStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_DETAILS_TRAIN_STEP_TITLE");
    }

    public String getConfirmationStep()
    {
        return CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_CONFIRMATION_TRAIN_STEP_TITLE");
    }

    @Override
    public Object getResult()
    {
        // No result object is produced by this wizard.
        return null;
    }

    @Override
    public String getProcessName()
    {
        // Refilled on every call; put replaces existing keys, so repeated calls keep one entry per
        // distinct title.
        populateTrainSteps();

        // The process title is formatted with the service type display name held by the model.
        return CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_TRAIN_PROCESS_NAME", getModel().getServiceTypeDisplayName());
    }

    /**
     * Left empty; cancelling goes through showCancelConfirmationDialog and handleConfirmation.
     */
    @Override
    public void processCancel(ActionEvent actionEvent)
    {
    }

    /**
     * Left empty; submission goes through doProvision, submitProvision and closeDlgMethod.
     */
    @Override
    public void processSubmit(ActionEvent actionEvent)
    {
    }

    @Override
    public void showCancelConfirmationDialog(ActionEvent actionEvent)
    {
        ConfirmationData data = null;

        // The bundle name and keys identify the texts, and the question and detail texts are also
        // set explicitly below from the same keys.
        data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg", "CFW_HYBRID_PROVISION_CANCEL_CONFIRM_TEXT",
                "CFW_HYBRID_PROVISION_CANCEL_CONFIRM_DETAIL_TEXT", NLSUtil.getClientLocale());

        String confirmText = CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_CANCEL_CONFIRM_TEXT");

        String confirmDetailsText = CfwAdminUiUtil.getResourceString("CFW_HYBRID_PROVISION_CANCEL_CONFIRM_DETAIL_TEXT");

        data.setQuestionText(confirmText);
        data.setPostQuestionText(confirmDetailsText);
        // Naming this bean as listener makes the dialog call handleConfirmation when a button is
        // pressed.
        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
    }

    @Override
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
    {
        HashMap action = new HashMap();
        // Only the yes button cancels; any other button returns an empty map, so the wizard stays
        // open.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            // The navigation outcome of the base cancel is returned under ACTION, and the service
            // type is passed so the next page can reselect it.
            action.put("ACTION", super.doCancel());
            CfwAdminUiUtil.setIpmBeanParam("selectedServiceType", getModel().getReqCtxt().getCurrentRequestDetails().getServiceType());
        }

        return action;
    }

    /**
     * Launches the provisioning progress dialog.
     **/
    public String doProvision()
    {
        // "commit" becomes the success action the progress dialog follows once the task completes.
        launchProgress("commit");
        return null;
    }

    private String launchProgress(String action)
    {
        // The handler calls submitProvision through this bean's page-flow name, then
        // closeDlgMethod when the dialog closes on completion.
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.submitProvision}");
        String message = null;
        message = CfwAdminUiUtil.getResourceString("DISCOVER_OPC_SERVICES_SUBMIT_MESSAGE");
        // The resource message's first placeholder receives "Provision".
        String[] args = {""};
        args[0] = "Provision";
        message = MessageFormat.format(message, (Object[]) args);

        ph.setTaskName(message);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.closeDlgMethod}");
        ph.setSuccessAction(action);
        ph.launchProgress();
        return null;
    }

    /**
     * This method will get called by ProgressFramework
     **/
    public void submitProvision()
    {
        // Returns the handler stored when launchProgress started the dialog, so status set here
        // reaches that dialog.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

        // The pattern has no placeholder, so formatting leaves the text as "Provision got
        // completed".
        String successMessageForCreate = "Provision got completed";
        String[] args = {""};
        args[0] = "for service";
        successMessageForCreate = MessageFormat.format(successMessageForCreate, args);
        ph.setCurrentMessage(successMessageForCreate);

        String result = callProvision();

        // callProvision returns "commit" when submission succeeds, so the dialog is marked
        // COMPLETED; when submission throws it returns the error message, and that string becomes
        // both the current and the failure message.
        if (result.equals("commit"))
        {
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
        else
        {
            ph.setCurrentMessage(result);
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setFailureMessage(result);
            ph.setRefreshBasePage(false);
        }
    }

    public String closeDlgMethod()
    {
        // Runs only when the dialog closes; the base submit ends the wizard before the values
        // below are passed to the next page.
        super.doSubmit();
        // May pass null when submission failed or returned no CREATE entry.
        CfwAdminUiUtil.setIpmBeanParam("requestSubmissionGuid", getRequestSubmissionGuid());
        CfwAdminUiUtil.setIpmBeanParam("confirmationMessage", getSubmitConfirmationMsg());
        CfwAdminUiUtil.setIpmBeanParam("selectedServiceType", getModel().getReqCtxt().getCurrentRequestDetails().getServiceType());
        // mark the target data stale so it is recomputed
        TargetData.setTargetDataStale((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());

        // Navigation outcome for the wizard's completion.
        return "commit";
    }

    public String callProvision()
    {
        // Returns "commit" on success or the exception text on failure; submitProvision compares
        // against "commit" to choose the dialog status.
        String msg = "";
        Connection conn = null;
        RequestContext reqContext = null;
        AdfUtil.MESSAGE_TYPE msgtype = null;
        try
        {
            // The CFW context is bound to this connection, locale and user for the request
            // manager, and removed in the finally block on every path.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            CfwContext.setContext(conn, EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
            reqContext = getModel().getReqCtxt();
            RequestDetails reqDet = reqContext.getCurrentRequestDetails();
            // Name and description go into the request details as well as into the serviceName and
            // description variables below.
            reqDet.setName(getName());
            reqDet.setDescription(getDescription());

            // set in variables
            setVariableInMap("account", getModel().getSelectedCloudAccount());
            // Each call sets an existing variable of the request's service configuration; names
            // the configuration lacks are skipped without error.
            setVariableInMap("edition", getModel().getSelectedEditon());
            setVariableInMap("release", getModel().getSelectedRelease());
            setVariableInMap("serviceName", getName());
            setVariableInMap("serviceUrl", getModel().getServiceUrl());
            setVariableInMap("sshKey", getVmPublicKey());
            setVariableInMap("usableStorage", getUsableStorage());
            setVariableInMap("dataFileStorage", getFileStorage());
            setVariableInMap("subscriptionType", getSelectedBillingFrequency());
            setVariableInMap("adminPassword", getPassword());
            setVariableInMap("sid", getDbName());
            setVariableInMap("shape", getComputeShape());
            setVariableInMap("pdbName", getPdbName());
            setVariableInMap("description", getDescription());
            setVariableInMap("backupDestination", getBackupDestination());

            msg = CfwRequestUtil.HTML_START_TAG + CfwRequestUtil.HTML_BOLD_START_TAG;

            // submit the request
            RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
            // The result map is keyed by operation; only its CREATE entry supplies the submission
            // GUID.
            Map executionDetails = reqMgr.submitRequest(reqContext);
            if (executionDetails != null && !executionDetails.isEmpty())
            {
                RequestExecutionData data = (RequestExecutionData) executionDetails.get("CREATE");
                if (data != null)
                {
                    setRequestSubmissionGuid(data.getSubmissionGuid());
                }
            }
            // The commit runs only after submitRequest returns without throwing; any
            // RequestException, SQLException or CfwException skips it, is logged and its message
            // is returned.
            conn.commit();
        }
        catch (RequestException e)
        {
            logger.warning(e.getMessage(), e);
            // Falls back to toString when the message is null, so the result is never null and
            // callers can call equals on it.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
        catch (SQLException e)
        {
            logger.warning(e.getMessage(), e);
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
        catch (CfwException cexp)
        {
            logger.warning(cexp.getMessage(), cexp);
            return cexp.getMessage() != null ? cexp.getMessage() : cexp.toString();
        }
        finally
        {
            // Runs after success and after each caught failure, so the context never outlives this
            // call.
            CfwContext.removeContext();
        }

        msg = msg + CfwRequestUtil.HTML_END_TAG;
        // Matches the string submitProvision checks for success.
        return "commit";
    }

    public String getSubmitConfirmationMsg()
    {
        return CfwAdminUiUtil.getResourceString("PROVISION_REQUEST_SUBMISSION_CONFIRMATION_MESSAGE");
    }

    private CloudAccount handleAccntMode() throws EMCredentialException
    {
        CloudAccount cloudaccnt = null;
        // With an existing account, the selected account name is looked up in the model's account
        // map; an unknown name yields null.
        if (!getModel().isCreateNewAccnt())
        {
            cloudaccnt = (CloudAccount) getModel().getCloudAccntMap().get(getModel().getSelectedCloudAccount());
        }
        else
        {
            // save the account details
            UserInfoImpl info = null;
            try
            {
                // Depends on credSegmentBean having been created by getCredSegmentBean; the
                // reference carries the credential entered on the page.
                EMCredentialReference ecr = credSegmentBean.getCredentialReference();
                EMCredential emc = ecr.getCredential();

                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                // Saving the reference returns its GUID, which is recorded on the user info so the
                // account can refer to the stored credential.
                String accntCredGUID = cs.saveCredentialReference(conn, ecr);

                String credType = emc.getCredTypeName();
                info = new UserInfoImpl();
                if (credType.equals(credType))
                {
                    // HostUserName and HostPassword are the attributes of the HostCreds type, the
                    // only type the credential region offers.
                    String username = new String(emc.getAttributeValue("HostUserName"));
                    String password = new String(emc.getAttributeValue("HostPassword"));
                    info.setUserDomain(getIdentityDomain());
                    info.setCredentialGuid(accntCredGUID);
                    info.setUserName(new ValueHolder(new ValueDescriptor("userName", "username", false, false, null), username));
                    info.setPassword(new ValueHolder(new ValueDescriptor("password", "password", false, false, null), password));
                }
            }
            catch (EMCredentialException e)
            {
                // Credential failures propagate to the caller with the same error code and
                // message.
                throw new EMCredentialException(e.getErrorCode(), e.getMessage());
            }
            catch (Exception e)
            {
                // Any other failure is only logged, and the method still returns normally.
                logger.warning(e.getMessage(), e);
            }
        }
        return cloudaccnt;
    }

    @Override
    public String getTargetContextTargetName()
    {
        return "Cloud";
    }

    @Override
    public String getTargetContextTargetType()
    {
        return "oracle_cloud";
    }

    private CfwHybridProvisionTrainModelBean getModel()
    {
        // Resolved from page-flow scope on each call, so every method here reads the same model
        // the wizard pages share.
        return (CfwHybridProvisionTrainModelBean) AdfUtil.resolveVariable("pageFlowScope.trainBeanModel");
    }

    public EMCredsSegmentBean getCredSegmentBean()
    {
        // Configured once per bean; later calls reuse the same region so the entered credential is
        // kept.
        if (credSegmentBean != null)
        {
            return credSegmentBean;
        }
        // The region starts with no selection, in edit mode, on the TARGETS stripe.
        credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("stagingServerCreation");
        credSegmentBean.clearCurrentSelection();
        credSegmentBean.setStripeName("TARGETS");
        credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        try
        {
            credSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            credSegmentBean.setAuthenticatingTargetType(CRED_AUTH_TGT_TYPE);

            // Restricting to HostCreds keeps the attribute names read in handleAccntMode valid.
            String[] credTypeList = {"HostCreds"};
            credSegmentBean.setSupportedCredTypes(credTypeList);
            credSegmentBean.setSearchByCredSet(false);
            credSegmentBean.setNewCredAllowed(true);
            // New credentials are always saved, which gives handleAccntMode a reference to
            // persist.
            credSegmentBean.setAlwaysSaveNewCred(true);
            credSegmentBean.setTitle("");
            credSegmentBean.setPasswordVerificationAllowed(true);

            // Applies the settings above to the region; it must follow them.
            credSegmentBean.applyInputSettings();
        }
        catch (EMCredentialException emce)
        {
            // On failure the partly configured bean is still cached and returned.
            logger.severe("error in creating the cred region");
        }
        return credSegmentBean;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public void setIdentityDomain(String identityDomain)
    {
        this.identityDomain = identityDomain;
    }

    public String getIdentityDomain()
    {
        return identityDomain;
    }

    public void setComputeShape(String computeShape)
    {
        this.computeShape = computeShape;
    }

    public String getComputeShape()
    {
        return computeShape;
    }

    public void setVmPublicKey(String vmPublicKey)
    {
        this.vmPublicKey = vmPublicKey;
    }

    public String getVmPublicKey()
    {
        return vmPublicKey;
    }

    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    public String getDbName()
    {
        return dbName;
    }

    public void setPdbName(String pdbName)
    {
        this.pdbName = pdbName;
    }

    public String getPdbName()
    {
        return pdbName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public void setConfirmPassword(String confirmPassword)
    {
        this.confirmPassword = confirmPassword;
    }

    public String getConfirmPassword()
    {
        return confirmPassword;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void billingModeChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Flips the flag rather than reading the event's new value, so it stays in step only while
        // each event is one switch of a two-way control.
        billingMonthly = !billingMonthly;
    }

    public void setBillingMonthly(boolean billingMonthly)
    {
        this.billingMonthly = billingMonthly;
    }

    public boolean isBillingMonthly()
    {
        return billingMonthly;
    }

    /**
     * Converts the flag to the subscriptionType value: true gives "Monthly", false "Hourly".
     */
    public String getSelectedBillingFrequency()
    {
        if (billingMonthly)
        {
            return "Monthly";
        }
        else
        {
            return "Hourly";
        }
    }

    /**
     * Copies the wizard's name into the request's instance name and its name and description into
     * the request details.
     */
    private void preparePayload()
    {
        RequestContext reqCtx = getModel().getReqCtxt();
        RequestDetails reqDet = reqCtx.getCurrentRequestDetails();
        reqCtx.getInstanceName().setValue(getName());
        reqDet.setName(getName());
        reqDet.setDescription(getDescription());
    }

    public List<ValueHolder> getServiceConfigurationList()
    {
        // Null when the model holds no required values; otherwise a new list over a snapshot of
        // their values.
        List<ValueHolder> ret = null;
        if (getModel().getRequiredValueHolder() != null)
        {
            ret = new ArrayList<ValueHolder>(getModel().getRequiredValueHolder().values());
        }
        return ret;
    }

    /**
     * Pushes each required value into the configuration variable with the same name; the value is
     * cast to String, so a non-String value throws ClassCastException.
     */
    private void setDPVariable()
    {
        List<ValueHolder> ret = getServiceConfigurationList();
        if (ret != null)
        {
            for (ValueHolder vh : ret)
            {
                setVariableInMap(vh.getValueDescriptor().getName(), (String) vh.getValue());
            }
        }
    }

    /**
     * Does nothing when there is no request context; a missing variable is skipped, and a lookup
     * failure is logged at fine level and ignored so one bad name never stops submission.
     */
    private void setVariableInMap(String variableName, String value)
    {
        if (getModel().getReqCtxt() != null)
        {
            try
            {
                ValueHolder vh = getModel().getReqCtxt().getCurrentRequestDetails().getServiceConfiguration().getConfigurationVariable(variableName);
                if (vh != null)
                {
                    vh.setValue(value);
                }
            }
            catch (CfwException e)
            {
                logger.fine("couldnot set the variable in the configuration Map " + variableName);
            }
        }
    }

    public void setEditionBoolean(boolean editionBoolean)
    {
        this.editionBoolean = editionBoolean;
    }

    public boolean isEditionBoolean()
    {
        return editionBoolean;
    }

    public void setReleaseBoolean(boolean releaseBoolean)
    {
        this.releaseBoolean = releaseBoolean;
    }

    public boolean isReleaseBoolean()
    {
        return releaseBoolean;
    }

    /**
     * Set by callProvision after a successful submission and read by closeDlgMethod.
     */
    public void setRequestSubmissionGuid(String requestSubmissionGuid)
    {
        this.requestSubmissionGuid = requestSubmissionGuid;
    }

    public String getRequestSubmissionGuid()
    {
        return requestSubmissionGuid;
    }

    public void setBackupDestination(String backupDestination)
    {
        this.backupDestination = backupDestination;
    }

    public String getBackupDestination()
    {
        return backupDestination;
    }

    public void setStorageUserName(String storageUserName)
    {
        this.storageUserName = storageUserName;
    }

    public String getStorageUserName()
    {
        return storageUserName;
    }

    public void setStoragePassword(String storagePassword)
    {
        this.storagePassword = storagePassword;
    }

    public String getStoragePassword()
    {
        return storagePassword;
    }

    public void setStorageContainer(String storageContainer)
    {
        this.storageContainer = storageContainer;
    }

    public String getStorageContainer()
    {
        return storageContainer;
    }

    public void setUsableStorage(String usableStorage)
    {
        this.usableStorage = usableStorage;
    }

    public String getUsableStorage()
    {
        return usableStorage;
    }

    public void setFileStorage(String fileStorage)
    {
        this.fileStorage = fileStorage;
    }

    public String getFileStorage()
    {
        return fileStorage;
    }

    public void backupDestinationChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Takes the new value straight from the event, cast to String.
        backupDestination = (String) valueChangeEvent.getNewValue();
    }
}
