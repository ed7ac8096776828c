/*
 * Drives a multi-step JSF wizard, a train, that copies SOA artifacts from a source domain to a
 * destination domain. doNext dispatches on the current step number to one validator per page. Each
 * validator fetches its page model from page-flow scope, reports problems as faces messages, and
 * calls that model's saveData once its checks pass. A false result keeps the user on the same
 * stop. getSkip and getStepDisplayName give the train its per-stop skip flags and labels, and the
 * artifact types chosen on the artifacts page decide the skip flags. The constructor captures a
 * return URL that both cancel paths use, and processSubmit passes the page-flow TrainModel to a
 * runtime bean that submits the procedure.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.patch.util.ProvisionContextImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emas.model.soaprov.artifacts.AssertionTemplateMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.CompositeMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.DomainInfo;
import oracle.sysman.emas.model.soaprov.artifacts.SOAProvSQLUtil;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.model.soaprov.artifacts.WSPolicyMetaData;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.ArtifactsPageModel;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.CompositesPageModel;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.DestinationDomainPageModel;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.HWFPageModel;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.JPSPageModel;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.OwsmPoliciesPageModel;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.SourceDomainPageModel;
import oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Train View for SOA Provisioning App
 * 
 */
public class ProvisioningTrainView extends AbstractTrainViewBean
{

    /**
     * Page-flow scope key under which getLocalizedString caches the message bundle, so the bundle
     * is resolved once per page flow rather than on every label lookup.
     */
    public static final String PAGEFLOW_MAP_KEY_RES_BUNDLE = "soa_prov_res_bundle";
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");
    /**
     * Static, so it is shared by every instance and overwritten each time a bean is constructed.
     * It holds the procedure manager URL, which both cancel paths use when no RETURN_URL entry is
     * available.
     */
    private static String PROV_ADVISOR_URL;
    /**
     * Parameters handed over through the session when the wizard is opened. Only the RETURN_URL
     * entry is read, and the map may be null when nothing was passed.
     */
    private Map returnUrlParamsMap;
    /**
     * Filled only in processSubmit, from the TrainModel that the per-step saveData calls populated
     * in page-flow scope.
     */
    private TrainModel m_trainModel;
    /**
     * Bundle resolved for the client locale when the bean is built. Instance methods use it for
     * error and warning text, while the static getLocalizedString uses its own page-flow cached
     * copy.
     */
    private ResourceBundle m_rscBundle = ResourceBundle.getBundle(SOAProvMsg.class
            .getName(), NLSUtil
            .getClientLocale());

    private static final String RETURN_URL = "RETURN_URL";
    /**
     * Outcome map rebuilt by the cancel and submit paths. The cancel paths store OUTCOME=CANCEL in
     * it.
     */
    private Map<String, Object> m_result;

    private static final String FMW_TARGETS_URL = "/em/faces/as-fmwhome-fmwHome";
    private static final String FMW_PROV_INPUT_PARAMS = "FMW_PROV_INPUT_PARAMS";
    private static final String SOA_PROV_ACTION = "soaProvAction";
    private static final String SOA_TARGET_NAME = "soaTargetName";
    private static final String CLONE_SOA_ARTIFACTS = "CLONE_SOA_ARTIFACTS";
    private static final String OUTCOME = "outcome";
    private static final String CANCEL = "cancel";
    /**
     * Agent status value that validateAgentStatus treats as up. Any other value, null included,
     * counts as down.
     */
    private static final String AGENT_UP_STATUS_ID = "1";

    /**
     * @param msgKey
     *        message key to localize
     * @return string object of the localized string value
     */
    public static String getLocalizedString(String msgKey)
    {
        // Reuses a bundle already cached in page-flow scope, so the ten label lookups in
        // getStepDisplayName and the wizard header share one bundle.
        ResourceBundle rscBundle =
                (ResourceBundle) PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE);
        if (rscBundle == null)
        {
            // On the first call within a flow, the bundle is loaded for the client locale and
            // stored for later calls.
            rscBundle =
                    ResourceBundle.getBundle(SOAProvMsg.class.getName(), NLSUtil
                            .getClientLocale());
            PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE, rscBundle);
        }
        // ResourceBundle.getString throws MissingResourceException when the key is absent, so
        // every key passed in must exist in SOAProvMsg.
        return rscBundle.getString(msgKey);
    }

    /**
     * Human workflow stop (step 7). It has no validation: the page model is saved and the train
     * always advances.
     */
    private boolean processSelectHumanWf()
    {
        HWFPageModel pm =
                (HWFPageModel) EMObjectUtil
                        .getEMObject("pageFlowScope.emas_soaprov_HWFPageModel");
        pm.saveData();

        return true;
    }

    /**
     * B2B stop (step 8). It has no checks and saves nothing, so the train always advances.
     */
    private boolean processSelectB2b()
    {
        return true;
    }

    /**
     * Looks up the agent status of the given target through SOAProvSQLUtil and returns true only
     * when it equals "1". For example, "1" gives true, while a null status gives false because the
     * constant is the receiver of equals.
     */
    private boolean validateAgentStatus(String targetName, String targetType)
    {
        String status = SOAProvSQLUtil.getAgentStatusFromTargetName(targetName, targetType);
        if (AGENT_UP_STATUS_ID.equals(status))
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Represents the steps of the train stop.
     * 
     */
    public enum Step
    {
        /**
         * enum representing constant for Source train stop.
         */
        SOURCE,
        /**
         * enum representing constant for Destination train stop.
         */
        DESTINATION,
        /**
         * enum representing constant for Artifacts train stop.
         */
        ARTIFACTS,
        /**
         * enum representing constant for Composites train stop.
         */
        COMPOSITES,
        /**
         * enum representing constant for OWSM Policies train stop.
         */
        OWSMPOLICIES,
        /**
         * enum representing constant for JPS Policies train stop.
         */
        JPSPOLICIES,
        /**
         * enum representing constant for human workflow train stop.
         */
        HUMANWF,
        /**
         * enum representing constant for B2B train stop.
         */
        B2B,
        /**
         * enum representing constant for schedule train stop.
         */
        SCHEDULE,
        /**
         * enum representing constant for review train stop.
         */
        REVIEW
    }

    /**
     * 
     * Default Constructor
     */
    public ProvisioningTrainView()
    {
        // Reads the servlet request from the current FacesContext, so the bean can only be
        // constructed during a JSF request.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) context.getExternalContext().getRequest();

        // The input parameters are consumed once: they are read and then removed from the session,
        // so a later wizard opened without fresh parameters sees a null map.
        returnUrlParamsMap = (HashMap) (req.getSession().getAttribute(FMW_PROV_INPUT_PARAMS));
        req.getSession().removeAttribute(FMW_PROV_INPUT_PARAMS);
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
            ProcedureUIManager uiMgr = factory.getUIManager();
            // When the session holds an interview context whose soaProvAction parameter equals
            // CLONE_SOA_ARTIFACTS (ignoring case), the return map is replaced by one that points
            // only at the FMW targets page. This overrides anything read from the session just
            // before.
            InterviewContext intwCtx =
                    (InterviewContext) req.getSession().getAttribute("intwCtx");
            if (intwCtx != null)
            {
                InterviewParams intwParams = intwCtx.getInterviewParams();
                if (intwParams != null)
                {
                    String action = (String) intwParams.get(SOA_PROV_ACTION);
                    String targetName = (String) intwParams.get(SOA_TARGET_NAME);
                    if (action != null && action.equalsIgnoreCase(CLONE_SOA_ARTIFACTS))
                    {
                        returnUrlParamsMap = new HashMap();
                        returnUrlParamsMap.put(RETURN_URL, FMW_TARGETS_URL);
                    }
                }
            }
            // Resolved from the procedure UI manager for this servlet context. If a SQLException
            // occurs earlier in the try, the exception is printed, construction still completes,
            // and the static URL keeps whatever value it already had.
            PROV_ADVISOR_URL =
                    uiMgr.getProcedureManagerURL(req.getSession().getServletContext());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Always returns null; the outcome map built elsewhere is not exposed here.
     */
    public Object getResult()
    {

        return null;
    }

    /**
     * Wizard header text, looked up through the page-flow cached bundle.
     */
    public String getProcessName()
    {
        return getLocalizedString("INTERVIEW_WIZARD_HEADER");
    }

    /**
     * Set the result to "cancel".
     * 
     * @param actionEvent
     *        The Action Event;
     */
    public void processCancel(ActionEvent actionEvent)
    {

        // Shares its logic with doCancel: the return URL comes from the captured parameters,
        // otherwise from the procedure manager URL. For example, with a null parameter map the
        // user is sent to PROV_ADVISOR_URL.
        m_result = new HashMap<String, Object>();

        String url = null;
        if (returnUrlParamsMap != null)
        {
            url = (String) returnUrlParamsMap.get(RETURN_URL);
        }
        // Covers both a null parameter map and a map that has no RETURN_URL entry.
        if (url == null)
        {

            url = PROV_ADVISOR_URL;
        }
        // setReturnURL is inherited from the train base bean and records where the flow goes after
        // it is cancelled.
        setReturnURL(url);
        m_result.put(OUTCOME, CANCEL);
    }

    /**
     * Submit the provisioning procedure for the train model.
     * 
     * @param actionEvent
     *        The Action Event;
     */
    public void processSubmit(ActionEvent actionEvent)
    {
        // The instance name is the localized CLONE_SOA_ARTIFACTS label, an underscore, and then
        // Date.toString of the current time, so separate submissions get names with different
        // timestamps.
        SOAProvRuntimeDataBean soaProvRDBean = null;
        StringBuffer instanceName = new StringBuffer();
        instanceName.append(m_rscBundle.getString(CLONE_SOA_ARTIFACTS));
        String timeString = Calendar.getInstance().getTime().toString();
        instanceName.append("_").append(timeString);
        try
        {
            // This is the TrainModel that the saveData calls of the earlier stops filled in; it is
            // handed as a whole to the runtime bean.
            m_trainModel =
                    (TrainModel) EMObjectUtil.getEMObject(("pageFlowScope.emas_soaprov_TrainModel"));

            soaProvRDBean = new SOAProvRuntimeDataBean(instanceName.toString());
            soaProvRDBean.submitProcedure(m_trainModel);

        }
        catch (Exception e)
        {
            // Any failure while submitting is logged and shown to the user as an error message
            // built from the exception.
            s_log.severe(e.getMessage(), e);
            String errorMsg = CommonUtil.getExceptionMessage(e);

            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            m_result = new HashMap<String, Object>();
            m_result.put(OUTCOME, "null");
        }

        m_result = new HashMap<String, Object>();

    }

    /**
     * Builds skip flags for the five optional stops, keyed by Step name. SOURCE, DESTINATION,
     * ARTIFACTS, SCHEDULE and REVIEW get no entry. For example, types ["COMPOSITES","JPS"] map
     * COMPOSITES and JPSPOLICIES to FALSE and OWSMPOLICIES, HUMANWF and B2B to TRUE.
     */
    public Map<String, Boolean> getSkip()
    {
        Boolean skipComposites = Boolean.TRUE;
        Boolean skipOwsmPolicies = Boolean.TRUE;
        Boolean skipJpsPolicies = Boolean.TRUE;
        Boolean skipHumanWf = Boolean.TRUE;
        Boolean skipB2b = Boolean.TRUE;

        Map<String, Boolean> skips = new HashMap<String, Boolean>();

        // Reads the same page-flow ArtifactsPageModel that processSelectArtifactsPage validates
        // and saves at step 3.
        ArtifactsPageModel pm =
                (ArtifactsPageModel) EMObjectUtil
                        .getEMObject(("pageFlowScope.emas_soaprov_ArtifactsPageModel"));

        List<String> types = pm.getArtifactTypes();

        // A null or empty selection sets all five optional flags to FALSE rather than leaving them
        // at their TRUE defaults.
        if (!(types != null && types.size() > 0))
        {
            skips.put(Step.COMPOSITES.toString(), Boolean.FALSE);
            skips.put(Step.OWSMPOLICIES.toString(), Boolean.FALSE);
            skips.put(Step.JPSPOLICIES.toString(), Boolean.FALSE);
            skips.put(Step.HUMANWF.toString(), Boolean.FALSE);
            skips.put(Step.B2B.toString(), Boolean.FALSE);

        }
        else
        {
            // The artifact type strings differ from the Step names: "OWSM_POLICIES" controls
            // OWSMPOLICIES and "JPS" controls JPSPOLICIES, while COMPOSITES, HUMANWF and B2B match
            // directly.
            if (types.contains("COMPOSITES"))
            {
                skipComposites = Boolean.FALSE;
            }
            if (types.contains("OWSM_POLICIES"))
            {
                skipOwsmPolicies = Boolean.FALSE;
            }
            if (types.contains("JPS"))
            {
                skipJpsPolicies = Boolean.FALSE;
            }
            if (types.contains("HUMANWF"))
            {
                skipHumanWf = Boolean.FALSE;
            }
            if (types.contains("B2B"))
            {
                skipB2b = Boolean.FALSE;
            }
            skips.put(Step.COMPOSITES.toString(), skipComposites);
            skips.put(Step.OWSMPOLICIES.toString(), skipOwsmPolicies);
            skips.put(Step.JPSPOLICIES.toString(), skipJpsPolicies);
            skips.put(Step.HUMANWF.toString(), skipHumanWf);
            skips.put(Step.B2B.toString(), skipB2b);

        }

        return skips;
    }

    /**
     * Returns a label for each of the ten steps, keyed by enum name, through the page-flow cached
     * bundle.
     */
    public Map<String, String> getStepDisplayName()
    {
        Map<String, String> displayNames = new HashMap<String, String>();
        displayNames.put(Step.SOURCE.toString(), getLocalizedString("TRAIN_STOP_SOURCE_DOMAIN"));
        displayNames.put(Step.DESTINATION.toString(), getLocalizedString("TRAIN_STOP_DESTINATION_DOMAIN"));
        displayNames.put(Step.ARTIFACTS.toString(), getLocalizedString("TRAIN_STOP_SELECT_ARTIFACT_TYPES"));
        displayNames.put(Step.COMPOSITES.toString(), getLocalizedString("TRAIN_STOP_SOA_COMPOSITES"));
        displayNames.put(Step.OWSMPOLICIES.toString(), getLocalizedString("TRAIN_STOP_OWSM_POLICIES"));
        displayNames.put(Step.JPSPOLICIES.toString(), getLocalizedString("TRAIN_STOP_JPS_POLICIES"));
        displayNames.put(Step.HUMANWF.toString(), getLocalizedString("TRAIN_STOP_HUMAN_WF"));
        displayNames.put(Step.B2B.toString(), getLocalizedString("TRAIN_STOP_B2B"));
        displayNames.put(Step.SCHEDULE.toString(), getLocalizedString("TRAIN_STOP_SCHEDULE"));
        displayNames.put(Step.REVIEW.toString(), getLocalizedString("TRAIN_STOP_REVIEW"));
        return displayNames;

    }

    /**
     * Runs the validator for the stop being left: 1 source, 2 destination, 3 artifact types, 4
     * composites, 5 OWSM, 6 JPS, 7 human workflow, 8 B2B. Any other step number has no validator
     * and always proceeds.
     */
    @Override
    public String doNext()
    {
        boolean proceed = true;
        int currentStep = getCurrentStep();
        if (currentStep == 1)
        {
            proceed = processSourceDomainPage();
        }
        else if (currentStep == 2)
        {
            proceed = processDestinationDomainPage();
        }
        else if (currentStep == 3)
        {
            proceed = processSelectArtifactsPage();
        }
        else if (currentStep == 4)
        {
            proceed = processSelectComposites();
        }
        else if (currentStep == 5)
        {
            proceed = processSelectWSAssertPolicies();
        }
        else if (currentStep == 6)
        {
            proceed = processSelectJPS();
        }
        else if (currentStep == 7)
        {
            proceed = processSelectHumanWf();
        }
        else if (currentStep == 8)
        {
            proceed = processSelectB2b();
        }


        // The base class advances the train only after a passing check. Returning null as the
        // action outcome re-renders the current page with the queued messages.
        if (proceed)
        {
            return super.doNext();
        }

        return null;
    }


    /**
     * JPS stop (step 6): at least one of credential-store or policy-store migration must be
     * selected before the page model is saved.
     */
    private boolean processSelectJPS()
    {

        JPSPageModel pm =
                (JPSPageModel) EMObjectUtil
                        .getEMObject(("pageFlowScope.emas_soaprov_JPSPageModel"));
        if (!pm.isMigrateCredStore() && !pm.isMigratePolicyStore())
        {
            String errorMsg = m_rscBundle.getString("JPS_NOT_SELECTED");
            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            return false;
        }
        pm.saveData();
        return true;
    }

    /**
     * OWSM stop (step 5): passes when either the selected assertion templates or the selected
     * policies are non-empty. Either list may be null, and null is treated like empty.
     */
    private boolean processSelectWSAssertPolicies()
    {
        OwsmPoliciesPageModel pm =
                (OwsmPoliciesPageModel) EMObjectUtil
                        .getEMObject(("pageFlowScope.emas_soaprov_OwsmPoliciesPageModel"));

        List<AssertionTemplateMetaData> selectedOwsmAssertions = pm.doGetSelectedOwsmTemplates();
        List<WSPolicyMetaData> selectedOwsmPolicies = pm.doGetSelectedOwsmPolicies();

        if ((selectedOwsmAssertions != null && selectedOwsmAssertions.size() > 0)
                || (selectedOwsmPolicies != null && selectedOwsmPolicies.size() > 0))
        {
            pm.saveData();
            return true;
        }
        else
        {
            String errorMsg = m_rscBundle.getString("WS_POL_ASSERT_NOT_SELECTED");
            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            return false;
        }

    }

    /**
     * Destination stop (step 2). It checks, in order, agent status, domain name, domain
     * credentials, host credentials, create privilege and WebLogic version, then saves.
     * Preferred-credential failures set proceed to false but let the later checks and saveData
     * run. Every other failure returns at once without saving.
     */
    private boolean processDestinationDomainPage()
    {
        boolean proceed = true;

        DestinationDomainPageModel destPageModel =
                (DestinationDomainPageModel) EMObjectUtil
                        .getEMObject(("pageFlowScope.emas_soaprov_DestinationDomainPageModel"));
        // Needs a non-null DomainInfo on the destination page model. The agent is checked through
        // the soa-infra target of type "oracle_soainfra".
        boolean agentStatus =
                validateAgentStatus(destPageModel.getDomainInfo().getSoaInfraCanonicalName(),
                        "oracle_soainfra");
        if (!agentStatus)
        {
            String errorMsg = m_rscBundle.getString("DESTINATION_AGENT_NOT_UP");
            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            return false;
        }


        // Passing true forces validation, so the destination domain name must always name an
        // existing "weblogic_domain" target.
        boolean validDomainName =
                validateDomainName(destPageModel.getDestinationDomainName(), true);
        if (!validDomainName)
        {
            return false;
        }

        // The credential reference type picks one of three paths. SET loads preferred credentials.
        // NAME or NEW_CRED loads override credentials and requires a user name and password. Any
        // other type is rejected outright.
        int domainCredType = destPageModel.getDomainCredentialType();
        if (domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
                .getValue())
        {
            CommonUtil.PrefCredStatus status = destPageModel.loadPrefferredCredsForDomain();

            // The failure is recorded instead of returned, so the host credential and later checks
            // still run and can add their own messages.
            if (status == CommonUtil.PrefCredStatus.FETCH_ERROR)
            {
                String errorMsg = m_rscBundle.getString("WLS_PREF_CRED_LOAD_ERROR");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                proceed = false;
            }
            else if (status == CommonUtil.PrefCredStatus.NOT_SET)
            {
                String errorMsg = m_rscBundle.getString("WLS_PREF_CRED_NOT_SET_ERROR");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                proceed = false;
            }
        }
        else if ((domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME
                .getValue())
                || (domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
                        .getValue()))
        {
            // The override credentials are loaded into the page model before the user name and
            // password getters are checked below.
            destPageModel.loadOverrideCredsForDomain();

            // username & password can't be null/empty in case of NAMED or new cred here
            if (IsNullOrEmpty(destPageModel.getDomainUserName())
                    || IsNullOrEmpty(destPageModel.getDomainPassword()))

            {
                String errorMsg = m_rscBundle.getString("DOMAIN_CRED_FETCH_FAILED");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                return false;
            }
        }
        else
        {
            String errorMsg = m_rscBundle.getString("WLS_CRED_FETCH_ERROR");
            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            return false;
        }

        // Host credentials follow the same three-way split on the reference type as the domain
        // credentials above.
        int hostCredType = destPageModel.getHostCredentialType();
        if (hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue())
        {
            CommonUtil.PrefCredStatus status = destPageModel.loadPrefferredCredsForAdminHost();

            if (status == CommonUtil.PrefCredStatus.FETCH_ERROR)
            {
                String errorMsg = m_rscBundle.getString("HOST_PREF_CRED_LOAD_ERROR");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                proceed = false;
            }
            else if (status == CommonUtil.PrefCredStatus.NOT_SET)
            {
                String errorMsg = m_rscBundle.getString("HOST_PREF_CRED_NOT_SET_ERROR");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                proceed = false;
            }
        }
        else if ((hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME
                .getValue())
                || (hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
                        .getValue()))
        {
            // After loading, the check below passes when either a user name and password pair or a
            // private and public key pair is complete. For example, user "u" with a blank password
            // and both keys set passes, but a blank password together with a blank public key
            // fails.
            destPageModel.loadOverrideCredsForAdminHost();

            // username/password or keys couldnt be null if earlier cred is
            // refName type or it is new cred typed in
            if ((IsNullOrEmpty(destPageModel.getAdminHostUserName()) || IsNullOrEmpty(destPageModel
                    .getAdminHostPassword()))
                    && (IsNullOrEmpty(destPageModel.getAdminHostUserPrivateKey()) || IsNullOrEmpty(destPageModel
                            .getAdminHostUserPublicKey())))
            {
                String errorMsg = m_rscBundle.getString("HOST_CRED_FETCH_FAILED");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                return false;
            }
        }
        else
        {
            String errorMsg = m_rscBundle.getString("HOST_CRED_FETCH_ERROR");
            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            return false;
        }

        // Before we save the wizard model check if the user has create option on GI or not, if he
        // does we can let him go ahead with destination.
        // else abort
        try
        {
            // A provisioning context for the current user and connection is set before the
            // component manager is obtained, so the privilege check runs for that user.
            String emUser = EMExecutionContext.getExecutionContext().getEMUser();
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            ProvisionContext provContext = new ProvisionContextImpl(conn, emUser);
            ProvisioningRequest.setContext(provContext);
            ComponentManagerFactory compFactory = ComponentManagerFactory.getInstance();
            ComponentManager compManager = compFactory.getComponentManager();
            // Create-any privilege is required only when the destination is a cloud instance;
            // other destinations skip this check.
            if ((destPageModel.getDomainInfo().isCloudInstance())
                    && !compManager.hasCreateAnyPriv())
            {
                String errorMsg = m_rscBundle.getString("GI_NO_CREATE_PRIVILEGE");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                return false;
            }
        }
        catch (ComponentException e)
        {
            // A failure to get the component manager blocks the step, just as a missing privilege
            // does.
            s_log
                    .severe(
                            "Failed to get instance of ComponentManager. Unable to check user privilege",
                            e);

            String msg = CommonUtil.getExceptionMessage(e);
            addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            return false;
        }
        catch (Exception e)
        {
            // Any other failure during the privilege check also blocks the step, and its message
            // is shown.
            s_log.severe("Failed to check user privilege", e);
            String msg = CommonUtil.getExceptionMessage(e);
            addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            return false;
        }

        // Check source and destination weblogic version
        TrainModel model =
                (TrainModel) EMObjectUtil.getEMObject(("pageFlowScope.emas_soaprov_TrainModel"));

        // The version comparison runs only when the TrainModel exists and already holds source
        // domain info.
        if (model != null && model.getSourceDomainInfo() != null)
        {
            String sourceWlDomainVersion = model.getSourceDomainInfo().getWeblogicDomainVersion();
            String destWlDomainVersion = destPageModel.getDomainInfo().getWeblogicDomainVersion();
            try
            {
                // A result of 1 adds only a warning; the step still proceeds and saves.
                int compareResult =
                        VersionUtil.compareVersions(sourceWlDomainVersion, destWlDomainVersion,
                                0);
                if (compareResult == 1)
                {
                    String errorMsg =
                            m_rscBundle
                                    .getString("SOURCE_DESTINATION_VERSION_COMPATIBILITY");
                    addMessage(FacesMessage.SEVERITY_WARN, errorMsg, errorMsg);
                }
            }
            catch (NumberFormatException e)
            {
                // Unparsable version strings are logged and ignored, so they never block the step.
                s_log.severe("Failed to perform wldomain version warning check ", e);
            }


        }

        // Also reached when a preferred-credential check set proceed to false, so the model is
        // saved even though the train then stays on this stop.
        destPageModel.saveData();
        return proceed;
    }

    /**
     * Composites stop (step 4). At least one composite must be selected. Each selected composite
     * whose config plan location type is FILE_SYSTEM or SW_LIBRARY needs a non-blank location; a
     * null or other type needs none. The first composite that fails is named in the error, and
     * saveData runs only when all pass.
     */
    private boolean processSelectComposites()
    {
        CompositesPageModel pm =
                (CompositesPageModel) EMObjectUtil
                        .getEMObject(("pageFlowScope.emas_soaprov_CompositesPageModel"));
        List<CompositeMetaData> compList = pm.doGetSelectedComposites();
        if (compList != null && compList.size() > 0)
        {
            for (CompositeMetaData cmd : compList)
            {
                if (cmd.getConfigPlanLocationType() != null
                        && ((cmd.getConfigPlanLocationType().equals(TrainModel.LocationType.FILE_SYSTEM))
                                || (cmd.getConfigPlanLocationType()
                                        .equals(TrainModel.LocationType.SW_LIBRARY))))
                {
                    if (cmd.getConfigPlanLocation() == null
                            || (cmd.getConfigPlanLocation().trim().length() == 0))
                    {
                        // The composite's display name is passed as the first MessageFormat
                        // argument of the CONFIG_PLAN_EMPTY text.
                        String errorMsg =
                                MessageFormat.format(m_rscBundle.getString("CONFIG_PLAN_EMPTY"),
                                        new String[]
                                        { cmd.getDisplayName() });
                        addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                        return false;
                    }
                }
            }
            pm.saveData();
            return true;
        }
        else
        {
            String errorMsg = m_rscBundle.getString("COMPOSITE_NOT_SELECTED");
            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            return false;
        }
    }

    /**
     * Artifact types stop (step 3): at least one type must be selected. The saved selection also
     * drives getSkip.
     */
    private boolean processSelectArtifactsPage()
    {
        ArtifactsPageModel pm =
                (ArtifactsPageModel) EMObjectUtil
                        .getEMObject(("pageFlowScope.emas_soaprov_ArtifactsPageModel"));

        if (pm.getArtifactTypes() != null && pm.getArtifactTypes().size() > 0)
        {
            pm.saveData();
            return true;
        }
        else
        {
            String errorMsg = m_rscBundle.getString("ARTIFACT_TYPES_NOT_SELECTED");
            addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
            return false;
        }
    }

    /**
     * Returns true when CommonUtil finds a software library component with this location and name
     * for the current user. On an exception it logs, shows the error and returns false, so the
     * caller continues as if no image existed.
     */
    private boolean isGoldImageAlreadyExists(String saveGoldImageLocation, String saveGoldImageName)
    {
        boolean goldImageAlreadyExists = false;

        try
        {
            String emUser = EMExecutionContext.getExecutionContext().getEMUser();
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();

            Component cmpt =
                    CommonUtil.checkIfCompExist(conn, saveGoldImageLocation, saveGoldImageName,
                            emUser);
            if (cmpt != null)
            {
                goldImageAlreadyExists = true;
            }
        }
        catch (Exception e)
        {
            s_log.severe("Failed to check if gold image already exist in software library", e);
            String msg = CommonUtil.getExceptionMessage(e);
            addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            return false;
        }

        return goldImageAlreadyExists;
    }

    /**
     * Source stop (step 1). Reference provisioning runs the domain name, agent, credential,
     * gold-image and privilege checks. Gold-image provisioning requires a location and loads its
     * metadata. If neither mode is set, only saveData runs. Unlike the destination stop, every
     * credential failure here returns at once.
     */
    private boolean processSourceDomainPage()
    {

        SourceDomainPageModel srcDmnPageModel =
                (SourceDomainPageModel) EMObjectUtil
                        .getEMObject(("pageFlowScope.emas_soaprov_SourceDomainPageModel"));

        // Validate domain name for provision from reference
        boolean validDomainName =
                validateDomainName(srcDmnPageModel.getSourceDomainName(), srcDmnPageModel
                        .isProvFromReference());
        if (!validDomainName)
        {
            return false;
        }

        if (srcDmnPageModel.isProvFromReference())
        {

            // Fill in DomainInfo if it is null
            if (srcDmnPageModel.getDomainInfo() == null)
            {
                // When DomainInfo is missing, it is built from the target name. The page's domain
                // name, admin host and port are then overwritten from it, after the name was
                // already validated above.
                srcDmnPageModel.setDomainInfo(new DomainInfo());
                DomainInfo srcDomInfo = srcDmnPageModel.getDomainInfo();
                CommonUtil.getDomainDetails(srcDmnPageModel.getTargetName(), srcDomInfo);
                srcDmnPageModel.setSourceDomainName(srcDomInfo.getDomainName());
                srcDmnPageModel.setSrcHostName(srcDomInfo.getAdminServerHost());
                srcDmnPageModel.setSrcPort(srcDomInfo.getAdminServerPort());
            }

            // The agent check needs the DomainInfo that was just ensured above; the soa-infra
            // target of type "oracle_soainfra" must report status "1".
            boolean agentStatus =
                    validateAgentStatus(srcDmnPageModel.getDomainInfo()
                            .getSoaInfraCanonicalName(), "oracle_soainfra");
            if (!agentStatus)
            {
                String errorMsg = m_rscBundle.getString("SOURCE_AGENT_NOT_UP");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                return false;
            }

            // The same credential type rules as the destination stop apply, except that
            // preferred-credential failures return immediately.
            int domainCredType = srcDmnPageModel.getDomainCredentialType();
            if (domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
                    .getValue())
            {
                CommonUtil.PrefCredStatus status = srcDmnPageModel.loadPrefferredCredsForDomain();

                if (status == CommonUtil.PrefCredStatus.FETCH_ERROR)
                {
                    String errorMsg = m_rscBundle.getString("WLS_PREF_CRED_LOAD_ERROR");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }
                else if (status == CommonUtil.PrefCredStatus.NOT_SET)
                {
                    String errorMsg = m_rscBundle.getString("WLS_PREF_CRED_NOT_SET_ERROR");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }
            }
            else if ((domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME
                    .getValue())
                    || (domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
                            .getValue()))
            {
                srcDmnPageModel.loadOverrideCredsForDomain();

                // username & password can't be null/empty in case of NAMED or new cred here
                if (IsNullOrEmpty(srcDmnPageModel.getDomainUserName())
                        || IsNullOrEmpty(srcDmnPageModel.getDomainPassword()))

                {
                    String errorMsg = m_rscBundle.getString("DOMAIN_CRED_FETCH_FAILED");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }
            }
            else
            {
                String errorMsg = m_rscBundle.getString("WLS_CRED_FETCH_ERROR");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                return false;
            }

            // The host credentials accept either a complete user name and password pair or a
            // complete key pair, exactly as on the destination stop.
            int hostCredType = srcDmnPageModel.getHostCredentialType();
            if (hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue())
            {
                CommonUtil.PrefCredStatus status = srcDmnPageModel.loadPrefferredCredsForAdminHost();

                if (status == CommonUtil.PrefCredStatus.FETCH_ERROR)
                {
                    String errorMsg = m_rscBundle.getString("HOST_PREF_CRED_LOAD_ERROR");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }
                else if (status == CommonUtil.PrefCredStatus.NOT_SET)
                {
                    String errorMsg = m_rscBundle.getString("HOST_PREF_CRED_NOT_SET_ERROR");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }
            }
            else if ((hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME
                    .getValue())
                    || (hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
                            .getValue()))
            {
                srcDmnPageModel.loadOverrideCredsForAdminHost();

                // username/password or keys couldnt be null if earlier cred is
                // refName type or it is new cred typed in
                if ((IsNullOrEmpty(srcDmnPageModel.getAdminHostUserName()) || IsNullOrEmpty(srcDmnPageModel
                        .getAdminHostPassword()))
                        && (IsNullOrEmpty(srcDmnPageModel.getAdminHostUserPrivateKey()) || IsNullOrEmpty(srcDmnPageModel
                                .getAdminHostUserPublicKey())))
                {
                    String errorMsg = m_rscBundle.getString("HOST_CRED_FETCH_FAILED");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }
            }
            else
            {
                String errorMsg = m_rscBundle.getString("HOST_CRED_FETCH_ERROR");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                return false;
            }

            // Validate "save gold image" checkbox selected details
            if (srcDmnPageModel.isSaveGoldImage())
            {
                String goldImgLoc = srcDmnPageModel.getSaveGoldImageLocation();
                String goldImgName = srcDmnPageModel.getSaveGoldImageName();
                if (IsNullOrEmpty(goldImgLoc))
                {
                    String errorMsg = m_rscBundle.getString("SAVE_GI_LOC_EMPTY");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }

                if (IsNullOrEmpty(goldImgName))
                {
                    String errorMsg = m_rscBundle.getString("SAVE_GI_NAME_EMPTY");
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }

                // An existing gold image only raises a warning
                boolean isGoldImageExists = isGoldImageAlreadyExists(goldImgLoc, goldImgName);
                if (isGoldImageExists)
                {
                    String errorMsg = m_rscBundle.getString("PROV_GI_ALREADY_EXISTS");
                    addMessage(FacesMessage.SEVERITY_WARN, errorMsg, errorMsg);
                }
            }

            // Before we save the wizard model check if the user has create option on GI or not, if
            // he does we can let him go ahead.
            // else abort
            try
            {
                // Create-any privilege is needed when a gold image will be saved or when the
                // source is a cloud instance. Both cases show the same GI_NO_CREATE_PRIVILEGE
                // text.
                String emUser = EMExecutionContext.getExecutionContext().getEMUser();
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                ProvisionContext provContext = new ProvisionContextImpl(conn, emUser);
                ProvisioningRequest.setContext(provContext);
                ComponentManagerFactory compFactory = ComponentManagerFactory.getInstance();
                ComponentManager compManager = compFactory.getComponentManager();
                if (((srcDmnPageModel.isSaveGoldImage()) || srcDmnPageModel.getDomainInfo()
                        .isCloudInstance())
                        && !compManager.hasCreateAnyPriv())
                {
                    String errorMsg = null;
                    if (srcDmnPageModel.isSaveGoldImage())
                    {
                        errorMsg = m_rscBundle.getString("GI_NO_CREATE_PRIVILEGE");
                    }
                    else
                    {
                        // Cloud Gold Image
                        errorMsg = m_rscBundle.getString("GI_NO_CREATE_PRIVILEGE");
                    }

                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }
            }
            catch (ComponentException e)
            {
                s_log
                        .severe(
                                "Failed to get instance of ComponentManager. Unable to check user privilege",
                                e);

                String msg = CommonUtil.getExceptionMessage(e);
                addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                return false;

            }
            catch (Exception e)
            {
                s_log.severe("Failed to check user privilege", e);
                String msg = CommonUtil.getExceptionMessage(e);
                addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                return false;
            }

        }
        else if (srcDmnPageModel.isProvFromGoldImage())
        {
            // Gold-image mode: the location must be non-blank before its metadata XML is read.
            if (IsNullOrEmpty(srcDmnPageModel.getProvFromGoldImageLocation()))
            {
                String errorMsg = m_rscBundle.getString("PROV_GI_LOC_EMPTY");
                addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                return false;
            }

            // Get the gold image metadata and add it to model
            String mdXml = null;
            try
            {
                // The metadata is read with the current connection and user, then stored on the
                // page model so saveData carries it into the flow.
                mdXml =
                        SourceDomainPageModel.doGetGIMetadataXml(EMExecutionContext
                                .getExecutionContext().getConnection(), srcDmnPageModel
                                .getProvFromGoldImageLocation(), EMExecutionContext
                                .getExecutionContext().getEMUser());
            }
            catch (Exception e)
            {
                s_log.severe("Failed to read gold image metadata", e);
                String msg = CommonUtil.getExceptionMessage(e);
                addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                return false;
            }
            if (mdXml == null)
            {
                // The text here is fixed English and does not come from the bundle.
                addMessage(FacesMessage.SEVERITY_ERROR, "Gold Image Read Error",
                        "Failed to read metadata from gold image");
                return false;
            }

            srcDmnPageModel.setProvFromGoldImageMetadataXml(mdXml);

        }

        // The save runs in every mode, and a save failure also keeps the user on the source stop.
        try
        {
            srcDmnPageModel.saveData();
        }
        catch (Exception e)
        {
            s_log.severe("Failed to save data", e);
            String msg = CommonUtil.getExceptionMessage(e);
            addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            return false;
        }
        return true;
    }

    /**
     * Null, empty and whitespace-only strings all count as empty. For example, "  " trims to
     * length 0 and returns true.
     */
    private boolean IsNullOrEmpty(String str)
    {
        if (str == null || str.trim().length() <= 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Return the help ID
     * 
     * @return string object representing the help id
     */
    public String getHelpID()
    {
        // The same help path is returned for every stop, whatever the current view id is.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String helpID = null;

        helpID = facesContext.getViewRoot().getViewId();
        return "/as/soaprov/artifacts/source";
    }

    /**
     * Cancel the wizard flow and navigate back to the target page
     * 
     * @return string object representing the outcome of the cancel operation
     */
    @Override
    public String doCancel()
    {
        // Builds the same cancel URL and outcome as processCancel, then returns the outcome from
        // the base class's doCancel.
        m_result = new HashMap<String, Object>();

        String url = null;
        if (returnUrlParamsMap != null)
        {
            url = (String) returnUrlParamsMap.get(RETURN_URL);
        }
        if (url == null)
        {
            url = PROV_ADVISOR_URL;
        }
        setReturnURL(url);
        m_result.put(OUTCOME, CANCEL);

        return super.doCancel();
    }

    /**
     * This method will be called to display the error message
     * 
     * @param msgId
     *        the id representing the error message
     * @return returns boolean value representing the return status of error message operation
     */
    public boolean returnErrorMessage(String msgId)
    {
        // Always returns false, so validators can return its result directly, as
        // validateDomainName does for an empty name.
        String errorMsg = m_rscBundle.getString(msgId);
        addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
        return false;
    }

    /**
     * Validate this domain name
     * 
     * @param domainName
     *        name of the domain
     * @param forceValidation
     *        whether the domain name is validated at all
     * @return boolean value representing the return value of validation operation
     */
    public boolean validateDomainName(String domainName, boolean forceValidation)
    {
        // When forceValidation is false, the method returns true without any check. Otherwise a
        // blank name fails with DOMAIN_NAME_EMPTY.
        if (forceValidation)
        {
            if (IsNullOrEmpty(domainName))
            {
                return returnErrorMessage("DOMAIN_NAME_EMPTY");
            }
            try
            {
                TargetManager tgtManager = TargetManager.getInstance();

                TargetInstance tgtInstance = null;

                // The name must match a target of type "weblogic_domain". A null lookup result
                // gives DOMAIN_NAME_INVALID, and a TargetException gives DOMAIN_TARGET_NOT_FOUND.
                // Both messages include the name.
                tgtInstance =
                        tgtManager.getTargetInstance(domainName,
                                "weblogic_domain");

                if (tgtInstance != null)
                {
                    return true;
                }
                else
                {
                    String errorMsg =
                            MessageFormat.format(m_rscBundle.getString("DOMAIN_NAME_INVALID"),
                                    new String[]
                                    { domainName });
                    addMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg);
                    return false;
                }

            }
            catch (TargetException e)
            {
                s_log.severe("Failed to get Source Target instance", e);
                String targetNotFoundMsg =
                        MessageFormat.format(m_rscBundle.getString("DOMAIN_TARGET_NOT_FOUND"),
                                new String[]
                                { domainName });
                addMessage(FacesMessage.SEVERITY_ERROR, targetNotFoundMsg, targetNotFoundMsg);
                return false;
            }

        }

        return true;
    }

}
