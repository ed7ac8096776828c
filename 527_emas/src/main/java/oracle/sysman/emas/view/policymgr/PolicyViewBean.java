package oracle.sysman.emas.view.policymgr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.mds.naming.DocumentName;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyExportException;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.PolicyUpdateException;
import oracle.sysman.emas.pagemodel.policymgr.PolicyPageModel;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.validation.IValidationContext;
import oracle.wsm.policy.validation.IValidationError;
import oracle.wsm.policy.validation.impl.ValidationContext;

/**
 * View bean for the policy pages: saving, cancelling, validating and viewing policies,
 * plus the algorithm dialog listeners.
 */
public class PolicyViewBean extends PolicyMgrViewBeanBase
{
    static final Logger s_log = Logger.getLogger(PolicyViewBean.class);
    static boolean IN_UNIT_TEST = System.getProperty("IN_PMR_UNIT_TEST") != null;

    public static final String BEAN_NAME         = "viewScope.emas_view_policymgr_PolicyViewBean";
    private static final String ALL              = "*";

    PolicyInfo m_policy                   = null;
    PolicyManagerModelBean   m_policyManager = null;
    List<Item> m_templateNames            = null;

    /**
     * Resets the view bean state.
     */
    public void reset()
    {
        m_templateNames = null;

        this.getPageModel().setAssertionTemplateNames(null);
        resetAssertionTableStatus();

        resetTempFields();
        resetPageModelFlags();
    }

    /**
     * Gets policy.
     * @return PolicyInfo policy.
     */
    public PolicyInfo getPolicy()
    {
        return m_policy;
    }

    /**
     * Sets policy.
     * @param p The policy.
     */
    public void setPolicy(PolicyInfo p)
    {
        m_policy = p;
    }

    /**
     * Action listener when exit from edit/import/copy/create
     *
     * @return String outcome
     */
    public String cancelEdit()
    {
        String actionResult = "cancel";

        try
        {
            PolicyManagerModelBean model = getPolicyManagerModel();

            PolicyInfo pi = getSelectedPolicy();

            // discard the current selected policy if we're in copy, create or read-from-file mode
            if (null != pi)
            {
                // Copy, create and read-from-file policies do not exist in the repository yet, so
                // clearing the selection throws them away.
                if ((pi.getPageMode().equals("COPY")) || (pi.getPageMode().equals("CREATE")) ||
                    (pi.getPageMode().equals("READ_FROM_FILE")))
                {
                    model.setSelectedPolicy(null);
                }
                // restore the backup in edit mode
                if (pi.getPageMode().equals("EDIT"))            // is edit mode
                {
                    // Edit mode puts the backup policy object back in place, undoing the page's
                    // changes in memory; the other modes simply drop the selection.
                    pi.setIPolicy(pi.getBackup());

                    pi.cleanUpEditChanges();
                }
            }
        }
        catch (PolicyMgrException exp)
        {
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, pmeBundle
                .getString(exp.getMessageKey()),
                MessageFormat.format(
                    getLocalizedErrorMessage(exp.getDetailMessageKey()),
                    exp.getLocalizedMessage(AdfUtil.getClientLocale())), true);
        }

        // Page flags are reset even when restoring failed, so the next visit starts clean.
        resetPageModelFlags();
        return actionResult;
    }

    /**
     * Update the currently selected policy from the page and save it through the model.
     *
     * @return String outcome
     */
    public String saveEdit()
    {
        String actionResult = "error";

        boolean tobeEnabled = false;
        boolean needsRefresh = false;

        PolicyInfo pi = null;

        try
        {
            PolicyManagerModelBean model = getPolicyManagerModel();

            pi = model.getSelectedPolicy();

            String newPolicyName = (String)((RichInputText)findComponent("emT:policy_name")).getValue();
            // A null field value is treated as an empty name so that the check below reports it
            // instead of throwing.
            newPolicyName = newPolicyName != null ? newPolicyName.trim() : "";

            // The trimmed name must form a valid absolute document name once a leading "/" is
            // added; a blank field trims to "" and is tested as "/".
            if (!DocumentName.isValidAbsoluteDocName("/" + newPolicyName)) {
                ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                        "PMR_UPDATE_POLICY_EXCEPTION_TITLE",
                        "PMR_INVALID_POLICY_NAME_EXCEPTION",
                        "PMR_UPDATE_POLICY_EXCEPTION_DETAIL", null,
                        NLSUtil.getClientLocale());
                ResourceBundle rb =
                    ResourceBundle.getBundle(PolicyViewBean.PME_BUNDLE,
                                             NLSUtil.getClientLocale());
                String tmp =
                    rb.getString("PMR_POLICY_NAME_IS_NOT_VALID_DOCUMENT_NAM");
                String concise = MessageFormat.format(tmp, new String[] { newPolicyName });
                error.setEmErrorConciseMsg(concise);

                addTargetNameTargetTypeToErrorPopupData(error);

                ErrorPopupUtil.showErrorPopup(error);

                return actionResult;
            }

            // The requested enabled state is read before updatePolicy, and compared after the save
            // with the status the policy actually has.
            tobeEnabled = pi.getIsEnabled();

            updatePolicy(pi);

            // A refresh is needed when an edited policy changed category or attach-to, since those
            // decide where it sits in the manager tree, and always for new policies from create or
            // copy.
            needsRefresh = (pi.getPageMode().equals("EDIT") &&
                            (!pi.getBackup().getCategory().equals(pi.getCategory()) || !pi.getBackup().getAttachTo().equals(pi.getAttachTo())))
                            || pi.getPageMode().equals("CREATE")
                            || pi.getPageMode().equals("COPY") ? true : false;

            // The same refresh flag is passed to the model and written to both page models, so all
            // three agree on whether to rebuild.
            model.updatePolicy(pi, needsRefresh); // remember the policy mgr page's tree need refresh
            model.setNeedsRefresh(needsRefresh ? "true" : "false");   // remember policy manager model bean need refresh
            this.getPolicyManagerPageModel().setNeedsRefresh(
                needsRefresh ? "true" : "false"); // remember page model's need refresh
            this.getPageModel().setNeedsRefresh(
                needsRefresh ? "true" : "false"); // remember page model's need refresh
            actionResult = "success";
        }
        catch (PolicyMgrException exp)
        {
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                        "PMR_UPDATE_POLICY_EXCEPTION_TITLE",
                        exp.getMessageKey(),
                        exp.getDetailMessageKey(),
                        exp,
                        NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PolicyViewBean.PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString(exp.getMessageKey());
            // pi could be null here if the exception came before the selected policy was assigned.
            String concise = MessageFormat.format(tmp, new String[] {pi.getName()});
            error.setEmErrorConciseMsg(concise);

            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);

            return actionResult;
        }
        catch (Exception exp)
        {
            getLogger().severe(pmeBundle.getString("PMR_UPDATE_POLICY_EXCEPTION"),
                               exp);

            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                        "PMR_UPDATE_POLICY_EXCEPTION_TITLE",
                        "PMR_UPDATE_POLICY_EXCEPTION",
                        "PMR_UPDATE_POLICY_EXCEPTION_DETAIL",
                        exp,
                        NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PolicyViewBean.PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_UPDATE_POLICY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[] {pi.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);

            return actionResult;
        }

        // validate callback
        if (tobeEnabled && (pi.getIPolicy().getStatus() == IPolicy.STATUS.disabled))
        {
            validatePolicy(pi, false);

            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING,
                MessageFormat.format(pmeBundle.getString("PMR_SAVE_POLICY_VALIDATION_FAILED"),
                    pi.getName()), null, true);
        }

        resetPageModelFlags();

        return actionResult;
    }

    /**
     * Returns to the policy manager.
     *
     * @return String outcome
     */
    public String doneViewingAction()
    {
            return "goto_policy_manager";
    }

    /**
     * Show version history.
     *
     * @return String
     */
    public String showVersionHistory()
    {
        String actionResult = "gotoVersionHistory";

        PolicyManagerModelBean model = getPolicyManagerModel();

        PolicyInfo pi = getSelectedPolicy();

        List<PolicyInfo> versionList = null;

        try
        {
            versionList = model.getVersionHistory(pi);
        }
        catch (Exception exp)
        {
            getLogger().severe(pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION"),
                               exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                    "PMR_POLICY_ACCESS_EXCEPTION_TITLE",
                    "PMR_POLICY_ACCESS_EXCEPTION",
                    "PMR_POLICY_ACCESS_EXCEPTION_DETAIL", exp,
                    NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PolicyViewBean.PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_POLICY_ACCESS_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[] {pi.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);
            // versionList stays null on failure, so returning here is required before the loop.
            return "error";
        }

        DateFormat formatter = getDateTimeFormatter();

        // format the version date of each entry
        for (PolicyInfo lPolicyInfo: versionList)
        {
            lPolicyInfo.setVersionDate(formatter.format(Long.valueOf(lPolicyInfo.
                getVersionRawDate())));
        }

        // The history is stored on both the policy and the model, and both selections are cleared
        // so no old version stays picked.
        pi.setHistoryVersions(versionList);
        pi.setSelectedHistoryVersion(null);

        model.setVersions(versionList);
        model.setSelectedVersion(null);

        return actionResult;
    }


    /**
     * Get version date.
     *
     * @return String date
     */
    public String getVersionDate()
    {
        PolicyInfo p = getSelectedPolicy();
        String fDateTime = getDateTimeFormatter().format(Long.valueOf(p.getVersionRawDate()));
        return fDateTime;
    }

    public String getCategoryDisplayName()
    {
        return  getCategoryDisplayName(getSelectedPolicy().getCategory(), AdfUtil.getClientLocale());
    }

    String getPolicyContent(PolicyInfo pi)
    {
        // With no policy there is nothing to serialize, so the result is an empty string.
        if (pi == null)
            return "";

        OutputStream os    = new ByteArrayOutputStream();
        String       image = "";

        try
        {
            getPolicyManagerModel().writePolicy(pi, os);
        }
        catch (PolicyExportException exp)
        {
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                    "PMR_POLICY_EXPORT_EXCEPTION_TITLE",
                    exp.getMessageKey(),
                    exp.getDetailMessageKey(),
                    exp,
                    NLSUtil.getClientLocale());
            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);

        }
        // ignore all other exceptions
        catch (Exception e)
        {
        }

        // The stream is converted whatever happened above, so a failed export returns whatever was
        // written before the failure, possibly an empty string.
        image = os.toString();

        return image;
    }

    /**
     * Validate and display validation error, if any
     * @param event The event.
     */
    public void validatePolicyActionListener(ActionEvent event)
    {
        final PolicyInfo pi = getSelectedPolicy();
        if (!DocumentName.isValidAbsoluteDocName("/" + pi.getName())) {
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                    "PMR_UPDATE_POLICY_EXCEPTION_TITLE",
                    "PMR_INVALID_POLICY_NAME_EXCEPTION",
                    "PMR_UPDATE_POLICY_EXCEPTION_DETAIL", null,
                    NLSUtil.getClientLocale());
            ResourceBundle rb =
                ResourceBundle.getBundle(PolicyViewBean.PME_BUNDLE,
                                         NLSUtil.getClientLocale());
            String tmp =
                rb.getString("PMR_POLICY_NAME_IS_NOT_VALID_DOCUMENT_NAM");
            String concise = MessageFormat.format(tmp, new String[] { pi.getName() });
            error.setEmErrorConciseMsg(concise);

            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);

            return;
        }
        validatePolicy(pi, true);
    }

    private void validatePolicy(PolicyInfo pi, boolean updatePolicyReqd)
    {
        try
        {
            final HashMap      config  = new HashMap();
            // Validation runs at the level named by this configuration entry.
            config.put("level", "ORACLE_WSPOLICY_LEVEL");
            final IValidationContext context = new ValidationContext(config);

            // Only the explicit validate action pulls page values into the policy first; after a
            // save the page has already been applied.
            if (updatePolicyReqd)
                updatePolicy(pi);

            IPolicy ip = pi.getIPolicy();
            // validate
            ip.validate(context);

            // check if validation succeeded
            boolean            hasError      = false;
            String             exceptionMsg  = new String();

            // We report only one error of each type.  There could
            // be several assertion types, each of which might
            // produce an error about precondition failures.  So
            // bookkeep with a set of error codes and only report
            // an error once.
            final Set reportedErrorCodes = new HashSet();
            for (IValidationError error : context.getValidationErrors())
            {
                // Report the same error only once.
                if (!reportedErrorCodes.contains(error.getErrorCode())) {
                    // Each distinct error is appended on a new line as "code - message"; a null
                    // default message yields "code - " with no localized text.
                    exceptionMsg +=
                            "\n\r" + error.getErrorCode() + " - " +
                            (error.getErrorMessage() == null ? "" : error.getErrorMessage(AdfUtil.getClientLocale()));
                    reportedErrorCodes.add(error.getErrorCode());
                }
                hasError = true;
            }

            if (!hasError)
            {
                String summaryMsg = pmeBundle.getString("POLICY_VALIDATION_MSG");
                String detailMsg = pmeBundle.getString("MSG_VALIDATION_SUCCESSFUL");

                FacesMessage message = new FacesMessage();
                message.setSummary(summaryMsg);
                message.setDetail(detailMsg);
                message.setSeverity(FacesMessage.SEVERITY_INFO);
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
            else
            {
                String summaryMsg = pmeBundle.getString("POLICY_VALIDATION_MSG");
                FacesMessage message = new FacesMessage();
                message.setSummary(summaryMsg);
                message.setDetail(exceptionMsg);
                message.setSeverity(FacesMessage.SEVERITY_WARN);
                FacesContext.getCurrentInstance().addMessage(null, message);
            }


            // The after image is built only when fine logging is on, since serializing the policy
            // costs extra work, but it is written at info level.
            if (this.getLogger().isFineEnabled())
            {
                String afterImage  = getPolicyContent(pi);
                this.getLogger().info("AFTER IMAGE: " + afterImage);
            }
        }
        catch (PolicyMgrException exp)
        {
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                    "POLICY_VALIDATION_ERROR_TITLE",
                    exp.getMessageKey(),
                    exp.getDetailMessageKey(), exp,
                    NLSUtil.getClientLocale());
            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);
        }
        catch (Exception exp)
        {
            getLogger().severe(pmeBundle.getString("PMR_UPDATE_POLICY_EXCEPTION"),
                               exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                    "POLICY_VALIDATION_ERROR_TITLE",
                    "PMR_UPDATE_POLICY_EXCEPTION",
                    "PMR_UPDATE_POLICY_EXCEPTION_DETAIL",
                    exp,
                    NLSUtil.getClientLocale());
            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Subclasses for client policies return true so that updatePolicy always takes name and
     * category from the page.
     */
    protected boolean isClientPolicy()
    {
        return false;
    }

    protected void updatePolicy(PolicyInfo pi) throws PolicyMgrException
    {
        IPolicy ip  = pi.getIPolicy();

        // update basic policy info (name, id, category, enabled status, attach to)
        RichInputText      inputComp  = null;
        RichSelectOneChoice choiceComp = null;

        String policyName = pi.getName();
        String policyId = pi.getId();
        String policyCategory = pi.getCategory();

        // Name, id and category are taken from the page only for new or file-read policies, or for
        // client policies; an existing policy keeps the ones it has.
        if (pi.getPageMode().equalsIgnoreCase("READ_FROM_FILE") || pi.getPageMode().equalsIgnoreCase("COPY") ||
            pi.getPageMode().equalsIgnoreCase("CREATE") || isClientPolicy())
        {
            inputComp = (RichInputText)findComponent("emT:policy_name");

            policyName = (String)inputComp.getValue();
            // Unlike saveEdit, this trims without a null check, so an empty name field here
            // throws.
            policyName = policyName.trim();

            // The id is derived from the name as its leaf part.
            policyId = PolicyMgrUtil.getPolicyLeafName(policyName);
            choiceComp = (RichSelectOneChoice)findComponent("emT:category_choice");

            policyCategory = (String)choiceComp.getValue();

            pi.setName(policyName);
            ip.setPolicyName(policyName);

            pi.setId(policyId);
            ip.setPolicyId(policyId);

            pi.setCategory(policyCategory);
            ip.setCategory(policyCategory);
        }

        boolean              tobeEnabled = false;
        RichSelectBooleanCheckbox enabledChkBox =
                (RichSelectBooleanCheckbox)findComponent("emT:policy_enabled");

        // Unboxing fails if the checkbox value is null.
        tobeEnabled = (Boolean)enabledChkBox.getValue();

        if (!tobeEnabled)
        {
            ip.setStatus(IPolicy.STATUS.disabled);
            pi.setStatus("disabled");
        }
        else
        {
            ip.setStatus(IPolicy.STATUS.enabled);
            pi.setStatus("enabled");
        }

        String applyTo = (String)((RichSelectOneChoice)findComponent("emT:applyto_oneChoice")).getValue();
        pi.setAttachTo(applyTo);
        ip.setAttachTo(pi.getAttachTo());
        String localOptimization = (String)((RichSelectOneChoice)findComponent("emT:localOptimization")).getValue();
        // A local optimization value outside the known option list is ignored and the previous
        // value stays.
        if (PolicyMgrUtil.getLocalOptimizationOptionList().contains(localOptimization))
        {
            pi.setLocalOptimization(localOptimization);
            ip.setLocalOptimzation(localOptimization);
        }

        // update assertion
        // get current selected assertion
        AssertionInfo ai = this.getSelectedAssertion();

        // if an assertion is selected, update it from the UI components
        if (null != ai)
        {
            // A custom assertion is edited as raw XML text, parsed as UTF-8 and replaces the
            // assertion object; other assertions are updated field by field from the page.
            if (ai.getIsCustomAssertion())
            {
                try
                {
                    String assertionContent = (String)((RichInputText)findComponent("emT:custom-assertion-textInput")).getValue();
                    ByteArrayInputStream bais = new ByteArrayInputStream(assertionContent.getBytes("utf-8"));

                    IPolicyReader policyReader  = PolicySerializerDeSerializerFactory.getPolicyReader(1);
                    IAssertion    nia           = policyReader.parseAssertion(bais);

                    ai.setIAssertion(nia);
                    pi.initializeAssertionInfo(nia, ai);
                }
                catch (Exception exp)
                {
                    String errMsg = this.getLocalizedErrorMessage("PMR_UPDATE_POLICY_EXCEPTION");
                    errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());

                    this.getLogger().severe(errMsg, exp);
                    // Any parse failure is wrapped as a PolicyUpdateException, so saveEdit shows
                    // it through its PolicyMgrException handler.
                    throw new PolicyUpdateException(errMsg, exp);
                }
            }
            else
            {
                updateAssertion(ai);
            }
        }

        // The assertion list is rebuilt in display order; node type 2 rows are skipped because
        // they have no assertion object of their own.
        List list = pi.getAssertionList();
        List newList = new ArrayList(list.size());

        // node type 2 entries carry no assertion of their own
        for (Iterator itr = list.iterator(); itr.hasNext(); )
        {
            AssertionInfo ai0 = (AssertionInfo)itr.next();

            if(ai0.getNodeType() != 2)
            {
                newList.add(ai0.getIAssertion());
            }
        }

        // This replaces every assertion on the policy, so anything not in the list is removed.
        pi.getIPolicy().setAssertions(newList);
    }

    /**
     * Confirms or rejects an algorithm suite change; "yes" copies the pending page value onto the
     * current assertion, and anything else puts the page value back to the assertion's suite.
     */
    public void changeAlgorithmDialogEventListener(DialogEvent event) {
        if (event == null)
            return;

        PolicyPageModel pageModel = getPageModel();
        if (pageModel == null)
            return;

        final String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")){

            final String newValue =  pageModel.getCurrentAlgorithmSuiteName();
            getPolicyManagerModel();
            // A null or unchanged value leaves the assertion alone; the display is still
            // refreshed.
            if (newValue != null && !newValue.equals(getCurrentAssertion().getAlgorithmSuite())) {
                getCurrentAssertion().setAlgorithmSuite(newValue);
            }
            addPartialTarget("emT:algorithm-value");
        } else {
            pageModel.setCurrentAlgorithmSuiteName(getCurrentAssertion().getAlgorithmSuite());
        }
    }

    /**
     * Same confirm or revert logic as the algorithm dialog, applied to the TLS algorithm suite.
     */
    public void changeTlsAlgorithmDialogEventListener(DialogEvent event) {
        if (event == null)
            return;

        PolicyPageModel pageModel = getPageModel();
        if (pageModel == null)
            return;

        final String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")){

            final String newValue =  pageModel.getTlsAlgorithmSuiteName();
            getPolicyManagerModel();
            if (newValue != null && !newValue.equals(getCurrentAssertion().getTlsAlgorithmSuite())) {
                getCurrentAssertion().setTlsAlgorithmSuite(newValue);
            }
            addPartialTarget("emT:tls-algorithm-value");
        } else {
            pageModel.setTlsAlgorithmSuiteName(getCurrentAssertion().getTlsAlgorithmSuite());
        }
    }

    /**
     * Same confirm or revert logic, applied to the message security algorithm suite of the secure
     * conversation settings.
     */
    public void changeBootstrapAlgorithmDialogEventListener(DialogEvent event) {
        if (event == null)
            return;

        PolicyPageModel pageModel = getPageModel();
        if (pageModel == null)
            return;

        final String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")){

            final String newValue =  pageModel.getSecureConversationAlgorithmSuiteName();
            getPolicyManagerModel();
            if (newValue != null && !newValue.equals(getCurrentAssertion().getSecureConversationInfo().getMessageSecurityInfo().getAlgorithmSuiteName())) {
                getCurrentAssertion().getSecureConversationInfo().getMessageSecurityInfo().setAlgorithmSuiteName(newValue);
            }
            addPartialTarget("emT:sc-algorithm-value");
        } else {
            pageModel.setSecureConversationAlgorithmSuiteName(getCurrentAssertion().getSecureConversationInfo().getMessageSecurityInfo().getAlgorithmSuiteName());
        }
    }

}
