/*
 * Backs the policy create, edit, copy and view pages. Listeners read page components by id, copy
 * their values into the model's selected PolicyInfo and its IPolicy, and then save or validate
 * through PolicyManagerModelBean. The assertion table keeps a flat list of AssertionInfo rows in
 * step with the IPolicy tree. In that list an Or composite row (node type 5) is followed by child
 * rows (node type 2), whose assertions live inside the composite. The message-security header and
 * element lists share one cycle: selecting copies a row into edit fields, add and edit dialogs
 * validate and then change the list, and delete removes the row and clears the table selection.
 * Shared state is the view-scoped PolicyPageModel, the cached model bean and the cached template
 * names.
 */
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
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.impl.ParsedWSDLFactory;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionCloneException;
import oracle.sysman.emas.model.policymgr.AssertionTemplateInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.RoleInfo;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.pagemodel.policymgr.PolicyManagerPageModel;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.model.IXorCompositeAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.model.impl.AssertionBindings;
import oracle.wsm.policy.model.impl.XorCompositeAssertion;
import oracle.wsm.policy.util.PolicyCloneUtil;
import oracle.wsm.policymanager.IPolicyService;
import oracle.wsm.policymanager.PolicyManagerException;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * View bean for the policy pages: saving, cancelling, validating and viewing policies,
 * plus the algorithm dialog listeners.
 */
public class PolicyViewBean extends PolicyMgrViewBeanBase
{
    /**
     * Shared class logger; getLogger returns it, so every log call made through this bean ends up
     * here.
     */
    static final Logger s_log = Logger.getLogger(PolicyViewBean.class);
    /**
     * True when the IN_PMR_UNIT_TEST system property is set to any value at all. It is read once
     * when the class loads, so setting the property afterwards changes nothing.
     */
    static boolean IN_UNIT_TEST = System.getProperty("IN_PMR_UNIT_TEST") != null;

    /**
     * Scope-qualified key under which this bean is reached; the prefix places it in view scope.
     */
    public static final String BEAN_NAME         = "viewScope.emas_view_policymgr_PolicyViewBean";
    /**
     * Wildcard header name; resetTempHdrNameFields and isHdrInfoValid use the same "*" as a
     * literal.
     */
    private static final String ALL              = "*";

    /**
     * Policy held through getPolicy and setPolicy. The listeners below work on the model's
     * selected policy from getSelectedPolicy instead, so the two can differ.
     */
    PolicyInfo m_policy                   = null;
    /**
     * Filled on first use by getPolicyManagerModel from page-flow scope and reused afterwards;
     * null means it has not been found yet.
     */
    PolicyManagerModelBean   m_policyManager = null;
    /**
     * Cached template choices for the add-assertion dialog. Null makes getAssertionTemplateNames
     * recompute them on its next call from the selected policy's category and attach-to value.
     */
    List<Item> m_templateNames            = null;

    /**
     * Resets the view bean state.
     */
    public void reset()
    {
        // Dropping the cache forces the next getAssertionTemplateNames call to rebuild the list
        // for whatever policy is selected then, so choices from a previous policy cannot leak
        // through.
        m_templateNames = null;

        // The page model keeps its own copy of the template names, so that copy is cleared as
        // well.
        this.getPageModel().setAssertionTemplateNames(null);
        // Clears the page model's assertion selection and the assertion table's selected row keys.
        resetAssertionTableStatus();

        // Delegates to the page model to clear its temporary dialog fields.
        resetTempFields();
        // Clears the row selection of both the configuration table and the assertion table, so no
        // stale row stays highlighted on the next visit.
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
        // The outcome stays "cancel" even when the model lookup throws, so the page is left either
        // way. A failure is only reported as a warning message.
        String actionResult = "cancel";

        try
        {
            PolicyManagerModelBean model = getPolicyManagerModel();

            // getSelectedPolicy reads the selected policy of this same model, so model and pi
            // describe one shared state.
            PolicyInfo pi = getSelectedPolicy();

            // discard the current selected policy if we're in copy, create or read-from-file mode
            if (null != pi)
            {
                // Policies in these modes have no stored version yet, so dropping the selection
                // discards them entirely. Mode names are compared case-sensitively here, while
                // updatePolicy ignores case.
                if ((pi.getPageMode().equals("COPY")) || (pi.getPageMode().equals("CREATE")) ||
                    (pi.getPageMode().equals("READ_FROM_FILE")))
                {
                    model.setSelectedPolicy(null);
                }
                // restore the backup in edit mode
                if (pi.getPageMode().equals("EDIT"))            // is edit mode
                {
                    // updatePolicy writes page edits straight into the IPolicy. The backup taken
                    // for edit mode is therefore put back to undo them, and only then does
                    // cleanUpEditChanges run.
                    pi.setIPolicy(pi.getBackup());

                    pi.cleanUpEditChanges();
                }
            }
        }
        catch (PolicyMgrException exp)
        {
            // The message key is resolved through pmeBundle for the log line. The detail text is
            // formatted with the exception's message in the client locale.
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, pmeBundle
                .getString(exp.getMessageKey()),
                MessageFormat.format(
                    getLocalizedErrorMessage(exp.getDetailMessageKey()),
                    exp.getLocalizedMessage(AdfUtil.getClientLocale())), true);
        }

        // Runs on the success and the failure path alike, so table selections do not survive into
        // the next visit of the page.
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
        // Starts as "error" and becomes "success" only after the model has saved. Every early
        // return keeps "error", so the page stays open behind the popup.
        String actionResult = "error";

        boolean tobeEnabled = false;
        boolean needsRefresh = false;

        PolicyInfo pi = null;

        try
        {
            PolicyManagerModelBean model = getPolicyManagerModel();

            pi = model.getSelectedPolicy();

            // The name comes from the name field rather than from the PolicyInfo, so the check
            // sees what the user typed. Null becomes "" and surrounding blanks are dropped.
            String newPolicyName = (String)((RichInputText)findComponent("emT:policy_name")).getValue();
            newPolicyName = newPolicyName != null ? newPolicyName.trim() : "";

            // A leading "/" turns the name into an absolute document path for the check. For
            // example, "myPolicies/auth" is checked as "/myPolicies/auth".
            if (!DocumentName.isValidAbsoluteDocName("/" + newPolicyName)) {
                // There is no exception cause here, so null is passed. The concise message built
                // below names the rejected policy.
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
                // The typed name fills the first placeholder of the bundle text.
                String concise = MessageFormat.format(tmp, new String[] { newPolicyName });
                error.setEmErrorConciseMsg(concise);

                addTargetNameTargetTypeToErrorPopupData(error);

                ErrorPopupUtil.showErrorPopup(error);

                return actionResult;
            }

            // Taken before updatePolicy copies the enabled checkbox into the policy. After the
            // save it is compared with the status of the saved IPolicy.
            tobeEnabled = pi.getIsEnabled();

            // Copies every page field into pi and its IPolicy. A parse failure in a custom
            // assertion ends this call with a PolicyUpdateException.
            updatePolicy(pi);

            // True for created or copied policies, and for edits that change category or attach-to
            // compared with the backup. For example, an edit that moves attach-to from
            // "binding.any" to "binding.server" gives true, while a read-from-file policy gives
            // false. The trailing conditional applies to the whole OR expression.
            needsRefresh = (pi.getPageMode().equals("EDIT") &&
                            (!pi.getBackup().getCategory().equals(pi.getCategory()) || !pi.getBackup().getAttachTo().equals(pi.getAttachTo())))
                            || pi.getPageMode().equals("CREATE")
                            || pi.getPageMode().equals("COPY") ? true : false;

            // The model is told whether the policy manager tree has to be rebuilt after this save.
            model.updatePolicy(pi, needsRefresh); // remember the policy mgr page's tree need refresh
            // The same flag is stored as the string "true" or "false" in the model bean and in
            // both page models, so each of them can act on it.
            model.setNeedsRefresh(needsRefresh ? "true" : "false");   // remember policy manager model bean need refresh
            this.getPolicyManagerPageModel().setNeedsRefresh(
                needsRefresh ? "true" : "false"); // remember page model's need refresh
            this.getPageModel().setNeedsRefresh(
                needsRefresh ? "true" : "false"); // remember page model's need refresh
            actionResult = "success";
        }
        catch (PolicyMgrException exp)
        {
            // The bundle key and the detail key come from the exception. The concise line formats
            // the policy name into the text of the key.
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                        "PMR_UPDATE_POLICY_EXCEPTION_TITLE",
                        exp.getMessageKey(),
                        exp.getDetailMessageKey(),
                        exp,
                        NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PolicyViewBean.PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString(exp.getMessageKey());
            String concise = MessageFormat.format(tmp, new String[] {pi.getName()});
            error.setEmErrorConciseMsg(concise);

            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);

            return actionResult;
        }
        catch (Exception exp)
        {
            // Any other failure gets the generic update-failure keys, with the exception attached
            // to the popup for detail.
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
            // Passes false because updatePolicy already ran above, so the page does not need to be
            // copied again.
            validatePolicy(pi, false);

            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING,
                MessageFormat.format(pmeBundle.getString("PMR_SAVE_POLICY_VALIDATION_FAILED"),
                    pi.getName()), null, true);
        }

        // Selections are cleared only on the success path; every failure returned earlier.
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
            // Fixed navigation outcome; nothing is saved or discarded on this path.
            return "goto_policy_manager";
    }

    /**
     * Show version history.
     *
     * @return String
     */
    public String showVersionHistory()
    {
        // Navigation outcome used when the history loads; a failure returns "error" instead.
        String actionResult = "gotoVersionHistory";

        PolicyManagerModelBean model = getPolicyManagerModel();

        PolicyInfo pi = getSelectedPolicy();

        List<PolicyInfo> versionList = null;

        try
        {
            // Fetches every stored version of the selected policy from the model.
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
            // The concise message formats the policy name into the bundle text, as the save path
            // does.
            String concise = MessageFormat.format(tmp, new String[] {pi.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);

            ErrorPopupUtil.showErrorPopup(error);
            return "error";
        }

        // Formatter supplied by the base class; the same one is used by getVersionDate.
        DateFormat formatter = getDateTimeFormatter();

        // format the version date of each entry
        for (PolicyInfo lPolicyInfo: versionList)
        {
            // The raw date is wrapped in a Long, which DateFormat.format treats as milliseconds
            // since the epoch. Each entry's display date is written into the entry itself.
            lPolicyInfo.setVersionDate(formatter.format(Long.valueOf(lPolicyInfo.
                getVersionRawDate())));
        }

        // The policy and the model both receive the same list. Both also lose any earlier version
        // selection, so the history page opens with none chosen.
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
        // Same conversion as in showVersionHistory: the raw version date, taken as epoch
        // milliseconds, formatted with the base class's formatter.
        PolicyInfo p = getSelectedPolicy();
        String fDateTime = getDateTimeFormatter().format(Long.valueOf(p.getVersionRawDate()));
        return fDateTime;
    }

    public String getCategoryDisplayName()
    {
        // Localized to the client locale through the base class helper.
        return  getCategoryDisplayName(getSelectedPolicy().getCategory(), AdfUtil.getClientLocale());
    }

    /**
     * Serializes the policy into memory through the model and returns the text; a null policy
     * gives "". An export failure shows a popup. Whatever reached the stream before any failure is
     * still returned.
     */
    String getPolicyContent(PolicyInfo pi)
    {
        if (pi == null)
            return "";

        OutputStream os    = new ByteArrayOutputStream();
        String       image = "";

        try
        {
            // The model writes the policy document into the in-memory stream.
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

        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        image = os.toString();

        return image;
    }

    /**
     * Validate and display validation error, if any
     * @param event The event.
     */
    public void validatePolicyActionListener(ActionEvent event)
    {
        // Checks the stored policy name, not the name field. validatePolicy then rereads the page
        // before it validates.
        final PolicyInfo pi = getSelectedPolicy();
        // Same "/"-prefixed document-name check as in saveEdit, with the same popup on failure.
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
        // Passing true makes validatePolicy copy the page values into the policy before
        // validating.
        validatePolicy(pi, true);
    }

    /**
     * Validates the IPolicy and reports the result as one global faces message: info when there
     * are no errors, otherwise a warning listing one line per distinct error code. Model failures
     * are shown as popups instead.
     */
    private void validatePolicy(PolicyInfo pi, boolean updatePolicyReqd)
    {
        try
        {
            // The validation context is built from a one-entry map holding the level setting.
            final HashMap      config  = new HashMap();
            config.put("level", "ORACLE_WSPOLICY_LEVEL");
            final IValidationContext context = new ValidationContext(config);

            // saveEdit passes false because it has just called updatePolicy itself.
            if (updatePolicyReqd)
                updatePolicy(pi);

            IPolicy ip = pi.getIPolicy();
            // validate
            ip.validate(context);

            // check if validation succeeded
            boolean            hasError      = false;
            // Collects "\n\r", the code, " - " and the message for each distinct code. Errors with
            // codes X, X and Y therefore produce only two lines.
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
                    // The plain message is tested for null. When it is present, the client-locale
                    // message is appended instead; otherwise only the code shows.
                    exceptionMsg +=
                            "\n\r" + error.getErrorCode() + " - " +
                            (error.getErrorMessage() == null ? "" : error.getErrorMessage(AdfUtil.getClientLocale()));
                    reportedErrorCodes.add(error.getErrorCode());
                }
                // Set for every error, repeated codes included, so a single error of any kind
                // switches the result to the warning.
                hasError = true;
            }

            // A null client id makes the message global instead of attaching it to one component.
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


            // The policy is serialized only when fine logging is on, although the image is then
            // written at info level.
            if (this.getLogger().isFineEnabled())
            {
                String afterImage  = getPolicyContent(pi);
                this.getLogger().info("AFTER IMAGE: " + afterImage);
            }
        }
        catch (PolicyMgrException exp)
        {
            // A model failure during update or validation is logged and shown with the
            // validation-error title.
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
            // Any other failure is logged and shown with the generic update-failure keys.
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
     * Returning true makes updatePolicy read name, id and category from the page in every page
     * mode; here it returns false.
     */
    protected boolean isClientPolicy()
    {
        return false;
    }

    /**
     * Copies page values into both pi and its IPolicy in a fixed order: identity fields, status,
     * attach-to, local optimization, the selected assertion, and finally the IPolicy's top-level
     * assertion list rebuilt from the table rows. saveEdit, validatePolicy and the category,
     * apply-to and service-category listeners all call it.
     */
    protected void updatePolicy(PolicyInfo pi) throws PolicyMgrException
    {
        IPolicy ip  = pi.getIPolicy();

        // update basic policy info (name, id, category, enabled status, attach to)
        RichInputText      inputComp  = null;
        RichSelectOneChoice choiceComp = null;

        // These defaults keep the stored values in modes that do not read the name and category
        // fields, such as EDIT.
        String policyName = pi.getName();
        String policyId = pi.getId();
        String policyCategory = pi.getCategory();

        // Only modes that create a new policy, or a client policy, take name, id and category from
        // the page. Modes are compared ignoring case here.
        if (pi.getPageMode().equalsIgnoreCase("READ_FROM_FILE") || pi.getPageMode().equalsIgnoreCase("COPY") ||
            pi.getPageMode().equalsIgnoreCase("CREATE") || isClientPolicy())
        {
            inputComp = (RichInputText)findComponent("emT:policy_name");

            // Blanks around the typed name are removed before it becomes the policy name.
            policyName = (String)inputComp.getValue();
            policyName = policyName.trim();

            // The id is the leaf part of the name, as PolicyMgrUtil computes it.
            policyId = PolicyMgrUtil.getPolicyLeafName(policyName);
            choiceComp = (RichSelectOneChoice)findComponent("emT:category_choice");

            policyCategory = (String)choiceComp.getValue();

            // Each value is written to both pi and ip, so the display model and the policy model
            // agree.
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

        // The checkbox value is unboxed. The status is stored as an enum in ip and as the matching
        // string in pi.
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

        // Attach-to is copied from the apply-to choice, and ip takes pi's value so both hold the
        // same string.
        String applyTo = (String)((RichSelectOneChoice)findComponent("emT:applyto_oneChoice")).getValue();
        pi.setAttachTo(applyTo);
        ip.setAttachTo(pi.getAttachTo());
        String localOptimization = (String)((RichSelectOneChoice)findComponent("emT:localOptimization")).getValue();
        // Only a value from the allowed option list is copied; any other value leaves the previous
        // setting in place.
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
            if (ai.getIsCustomAssertion())
            {
                try
                {
                    // The text area holds the assertion as XML. It is encoded as UTF-8 and parsed
                    // into a new IAssertion.
                    String assertionContent = (String)((RichInputText)findComponent("emT:custom-assertion-textInput")).getValue();
                    ByteArrayInputStream bais = new ByteArrayInputStream(assertionContent.getBytes("utf-8"));

                    // The reader comes from the policy serializer factory.
                    IPolicyReader policyReader  = PolicySerializerDeSerializerFactory.getPolicyReader(1);
                    IAssertion    nia           = policyReader.parseAssertion(bais);

                    // The parsed assertion replaces the old one in the row, and
                    // initializeAssertionInfo refreshes the row's fields from it.
                    ai.setIAssertion(nia);
                    pi.initializeAssertionInfo(nia, ai);
                }
                catch (Exception exp)
                {
                    // Any parse error becomes a PolicyUpdateException with a localized message, so
                    // the assertion list below is not rebuilt.
                    String errMsg = this.getLocalizedErrorMessage("PMR_UPDATE_POLICY_EXCEPTION");
                    errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());

                    this.getLogger().severe(errMsg, exp);
                    throw new PolicyUpdateException(errMsg, exp);
                }
            }
            else
            {
                // Non-custom assertions are updated from their form fields by the base class.
                updateAssertion(ai);
            }
        }

        // The IPolicy's top-level list is rebuilt from the rows, so the table order becomes the
        // saved order. The move up and move down listeners rely on this for top-level rows.
        List list = pi.getAssertionList();
        List newList = new ArrayList(list.size());

        // node type 2 entries carry no assertion of their own
        for (Iterator itr = list.iterator(); itr.hasNext(); )
        {
            AssertionInfo ai0 = (AssertionInfo)itr.next();

            // Child rows (type 2) are held by their Or composite's assertion, where the add
            // listeners placed them, so only the other rows become top-level entries. For example,
            // rows [A(1), Or(5), B(2), C(2), D(1)] give [A, Or, D].
            if(ai0.getNodeType() != 2)
            {
                newList.add(ai0.getIAssertion());
            }
        }

        // Replaces the whole assertion list held by the IPolicy with the rebuilt one.
        pi.getIPolicy().setAssertions(newList);
    }

    /**
     * On "yes", the suite name held in the page model is written to the current assertion when it
     * differs. On any other outcome the page model is reset to the assertion's suite. A null event
     * or page model does nothing.
     */
    public void changeAlgorithmDialogEventListener(DialogEvent event) {
        if (event == null)
            return;

        PolicyPageModel pageModel = getPageModel();
        if (pageModel == null)
            return;

        // The outcome enum's name is compared with "yes".
        final String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")){

            final String newValue =  pageModel.getCurrentAlgorithmSuiteName();
            getPolicyManagerModel();
            // A null pending value or an unchanged suite leaves the assertion alone, but the value
            // display is still refreshed.
            if (newValue != null && !newValue.equals(getCurrentAssertion().getAlgorithmSuite())) {
                getCurrentAssertion().setAlgorithmSuite(newValue);
            }
            addPartialTarget("emT:algorithm-value");
        } else {
            // Reverting keeps the page model's pending choice equal to what the assertion actually
            // holds.
            pageModel.setCurrentAlgorithmSuiteName(getCurrentAssertion().getAlgorithmSuite());
        }
    }

    /**
     * Same confirm-or-revert cycle as changeAlgorithmDialogEventListener, applied to the TLS
     * algorithm suite and its own display field.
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
            // Written only when a pending TLS suite exists and differs from the assertion's.
            if (newValue != null && !newValue.equals(getCurrentAssertion().getTlsAlgorithmSuite())) {
                getCurrentAssertion().setTlsAlgorithmSuite(newValue);
            }
            addPartialTarget("emT:tls-algorithm-value");
        } else {
            // Reverts the pending TLS choice to the assertion's current value.
            pageModel.setTlsAlgorithmSuiteName(getCurrentAssertion().getTlsAlgorithmSuite());
        }
    }

    /**
     * Same cycle for the algorithm suite nested in the current assertion's secure conversation
     * message-security settings.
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
            // The nested settings object must exist for both the comparison and the write.
            if (newValue != null && !newValue.equals(getCurrentAssertion().getSecureConversationInfo().getMessageSecurityInfo().getAlgorithmSuiteName())) {
                getCurrentAssertion().getSecureConversationInfo().getMessageSecurityInfo().setAlgorithmSuiteName(newValue);
            }
            addPartialTarget("emT:sc-algorithm-value");
        } else {
            // Reverts the pending bootstrap choice from the same nested settings.
            pageModel.setSecureConversationAlgorithmSuiteName(getCurrentAssertion().getSecureConversationInfo().getMessageSecurityInfo().getAlgorithmSuiteName());
        }
    }


    /**
     * Clones the chosen template assertion, names it, wraps it in a new row and inserts it after
     * the selected row, updating the flat row list and the IPolicy tree together. The new row then
     * becomes the only selection, the first/last flags that enable move up and move down are
     * recomputed, and the add dialog fields are reset.
     */
    public void addAssertionActionListener(DialogEvent event) {
        entering("addAssertionActionListener(event)");
        
        try {
            
            PolicyInfo pi = getSelectedPolicy();
            // With no selected row, index stays -1 and the new assertion is appended at the end.
            AssertionInfo cai = pi.getSelectedAssertion();
            List<AssertionInfo>list=pi.getAssertionList();
            int index =-1;
            if(cai!=null){
                index=pi.getAssertionList().indexOf(cai);
            }
            
            // Name and template come from the add-assertion dialog fields.
            String name = (String)((RichInputText)findComponent("emT:add-assertion-name-inputText")).getValue();
            String atiName = (String)((RichSelectOneChoice)findComponent("emT:add-assertion-template-name-oneChoice")).getValue();
            
            // The template is looked up in the model by the chosen name.
            AssertionTemplateInfo ati = getPolicyManagerModel().getAssertionTemplateInfo(atiName);
            IAssertionTemplate iat= ati.getIAssertionTemplate();
            IAssertion ia=iat.getAssertion();
            IAssertion iac=null;
            // Cloned so that naming and describing the new assertion leaves the template itself
            // unchanged.
            iac = PolicyCloneUtil.cloneAssertion(ia);
            // The clone is treated as a simple assertion so its name can be set.
            ISimpleOracleAssertion osa = (ISimpleOracleAssertion)iac;
            osa.setName(name);
            IPolicy ip = pi.getIPolicy();
            // The row's parent starts as the policy itself; inside a composite it is replaced
            // below.
            AssertionInfo aic = new AssertionInfo(iac);
            aic.setParent(pi);
            pi.initializeAssertionInfo(iac,aic);
            String assertionDesc = null;
            // When the assertion brings no description, the template's description in the client
            // locale is used.
            if(aic.getDescription()==null || aic.getDescription().isEmpty()){
                assertionDesc = iat.getDescription(AdfUtil.getClientLocale());
                aic.setDescription(assertionDesc);
            }

            // node types: 1 top-level assertion, 2 child of an Or composite, 5 Or composite
            if(index>=0){
                // Selected row is a composite child: the new assertion goes right after it inside
                // the same composite and right after it in the rows. For rows [Or, X, Y] with X
                // selected, the composite becomes [X, new, Y] and the rows become [Or, X, new, Y].
                if(cai.getNodeType()==2){
                    AssertionInfo pai=(AssertionInfo)cai.getParent();
                    aic.setParent(pai);
                    IAssertion cia=cai.getIAssertion();
                    IXorCompositeAssertion pia=(IXorCompositeAssertion)pai.getIAssertion();
                   int cindex=pia.getAssertions().indexOf(cia);
                    pia.addAssertion(cindex+1, iac);
                    aic.setNodeType(2);
                    list.add(++index, aic);
                }else if(cai.getNodeType()==5){
                    ip.addAssertion(++index, iac);
                    // Walks forward past the composite's child rows. index ends on the first
                    // non-child row, or on the list size.
                    for(;index<list.size();index++){
                        AssertionInfo sai=list.get(index);
                        if(sai.getNodeType()!=2){
                            break;
                        }
                    }
                    aic.setNodeType(1);
                    list.add(index, aic);
                }else{
                    aic.setNodeType(1);
                    list.add(++index, aic);
                    int cindex= ip.getAssertions().indexOf(cai.getIAssertion());
                    ip.addAssertion(++cindex, iac);
                }
            }else{
                ip.addAssertion(iac);
                index=list.size();
                aic.setNodeType(1);
                list.add(aic);
            }
            // The list is set back on the policy after in-place changes, so the policy sees the
            // final order.
            pi.setAssertionList(list);
            pi.setSelectedAssertion(aic);
            // The page model selection holds only the new row, so single-selection toolbar states
            // apply.
            List<AssertionInfo> selectedAssertions = new ArrayList<AssertionInfo>();
            selectedAssertions.add(aic);
            getPageModel().setSelectedAssertions(selectedAssertions);
            
            
            // These flags feed the move up and move down icons; a top-level row counts as first
            // only at index 0.
            if(aic.getNodeType()!=2){
                pi.setIsFirstAssertionSelected(index<1);
            }else{
                pi.setIsFirstAssertionSelected(((AssertionInfo)list.get(index-1)).getParent() == aic);
            }
            // A child is last when it is the final row or the next row has another parent. A
            // top-level row is last when it is the final row.
            if(aic.getNodeType()==2){                
                pi.setIsLastAssertionSelected((index + 1)==list.size() || ((AssertionInfo)list.get(index + 1)).getParent() != aic.getParent());
            }else if(aic.getNodeType() == 5){
                pi.setIsLastAssertionSelected(((AssertionInfo)list.get(list.size()-1)).getParent() == aic);
            }else{
                pi.setIsLastAssertionSelected((index + 1) >= list.size());   
            }
            // The table's row selection is set to match the new row.
            setTableRowSelection("emT:assertion-table", index);
            // The add dialog defaults are reset for its next use: the name goes back to the bundle
            // default and the description to the new row's.
            pi.setAddAssertionName(pmBundle.getString("DEFAULT_ASSERTION_NAME"));
            pi.setAddAssertionDesc(aic.getDescription());
            // pi's selected assertion is now the new row, so its IAssertion receives the chosen
            // description.
            osa = (ISimpleOracleAssertion)pi.getSelectedAssertion().getIAssertion();
            osa.setDescription(aic.getDescription());
            // Refreshes local optimization, the toolbar and the info panel so they reflect the new
            // selection.
            addPartialTarget("emT:localOptimization");
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
            // Adding an assertion whose category contains "sts-config" switches the policy to
            // service bindings with "binding.any" and refreshes the policy info panel. Deleting
            // such an assertion restores attach-to from the backup.
            if(aic.getCategory().contains("sts-config")){
                pi.setAppliesTo("Service Bindings");
                pi.setServiceCategory("binding.any");
                addPartialTarget("emT:policy_info");
            }
        }
        catch (Exception exp) {
            // Any failure is logged and shown with the generic update-failure keys. Changes
            // already applied before the failure stay in place.
            getLogger().severe("Failed in add assertion ..", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                    "PMR_UPDATE_POLICY_EXCEPTION_TITLE",
                    "PMR_UPDATE_POLICY_EXCEPTION",
                    "PMR_UPDATE_POLICY_EXCEPTION_DETAIL",
                    exp,
                    NLSUtil.getClientLocale());
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }
    /**
     * Builds a new Or composite named "Or" that holds one cloned template assertion as its first
     * child. The composite row and the child row are inserted after the selected row, or at the
     * end. The child becomes the selection, and it is both first and last because it has no
     * siblings.
     */
    public void addOrCompositeActionListener(DialogEvent event) {
        try {
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo cai = pi.getSelectedAssertion();
            
            IAssertion ixorComposite = new XorCompositeAssertion();
            ((ISimpleAssertion)ixorComposite).setName("Or");
            // The composite is parented to the IPolicy, and below its row is parented to the
            // policy.
            ixorComposite.setParent(pi.getIPolicy());
            AssertionInfo xorComposite = new AssertionInfo(ixorComposite);
            xorComposite.setParent(pi);
            xorComposite.setNodeType(5);
            // The composite row is initialized from its assertion before any child is added.
            pi.initializeAssertionInfo(ixorComposite,xorComposite);
            List<AssertionInfo>list=pi.getAssertionList();
            int index =-1;
            if(cai!=null){
                index=pi.getAssertionList().indexOf(cai);
            }
            // Name and template come from the add-Or dialog fields.
            String name = (String)((RichInputText)findComponent("emT:input-add-xor-name")).getValue();
            String atiName = (String)((RichSelectOneChoice)findComponent("emT:soc-add-xor-template-name")).getValue();
            AssertionTemplateInfo ati = getPolicyManagerModel().getAssertionTemplateInfo(atiName);
            IAssertionTemplate iat= ati.getIAssertionTemplate();
            IAssertion ia=iat.getAssertion();
            IAssertion iac=null;
            // Cloned so the template stays untouched.
            iac = PolicyCloneUtil.cloneAssertion(ia);
            ISimpleOracleAssertion osa = (ISimpleOracleAssertion)iac;
            osa.setName(name);
            IPolicy ip = pi.getIPolicy();
            AssertionInfo aic = new AssertionInfo(iac);
            // The child is linked to the composite both in the policy model and through its row's
            // parent.
            iac.setParent(ixorComposite);
            ((IXorCompositeAssertion)ixorComposite).addAssertion(0, iac);
            aic.setParent(xorComposite);
            aic.setNodeType(2);
            pi.initializeAssertionInfo(iac,aic);
            // The template's description is used when the clone has none.
            if(aic.getDescription()==null || aic.getDescription().isEmpty()){
                aic.setDescription(iat.getDescription(AdfUtil.getClientLocale()));
            }

            // After a selected row, the composite enters the IPolicy at the next row index, and
            // its child row follows it. For rows [A, B] with A selected, the IPolicy [A, B]
            // becomes [A, Or, B], the rows become [A, Or, child, B], and index ends on the child.
            if(index>=0){
                ip.addAssertion(++index, ixorComposite);
                list.add(index, xorComposite);
                list.add(++index, aic);
            }else{
                ip.addAssertion(ixorComposite);
                list.add(xorComposite);
                list.add(aic);
                index=list.size()-1;
            }
            pi.setAssertionList(list);
            pi.setSelectedAssertion(aic);
            // A lone child is both first and last, so both move icons are disabled.
            pi.setIsFirstAssertionSelected(true);
            pi.setIsLastAssertionSelected(true);
            pi.setSelectedAssertion(aic);
            // The page model selection holds only the child row.
            List selectedAssertions=new ArrayList<AssertionInfo>();
            selectedAssertions.add(aic);
            getPageModel().setSelectedAssertions(selectedAssertions);
            pi.setAddAssertionName(pmBundle.getString("DEFAULT_ASSERTION_NAME"));
            pi.setAddAssertionDesc(aic.getDescription());
            // The table row selection follows the child row.
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:localOptimization");
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
        }
        catch (Exception exp) {
            getLogger().severe("Failed in addOrComposite assertion ..", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                    "PMR_UPDATE_POLICY_EXCEPTION_TITLE",
                    "PMR_UPDATE_POLICY_EXCEPTION",
                    "PMR_UPDATE_POLICY_EXCEPTION_DETAIL",
                    exp,
                    NLSUtil.getClientLocale());
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }
    
    /**
     * Removes the selected row and its assertion from the model, then picks a nearby row as the
     * new selection and recomputes the move flags. For a composite child, the composite also goes
     * away once it is empty. For a composite, all its child rows go with it.
     */
    public void deleteAssertionActionListener(DialogEvent event) {
        entering("deleteAssertionActionListener(event)");
        try {
            PolicyInfo pi = getSelectedPolicy();
            IPolicy ip= pi.getIPolicy();
            List<AssertionInfo> list=pi.getAssertionList();
            AssertionInfo ai=pi.getSelectedAssertion();
            IAssertion ia=ai.getIAssertion();
            // Flat index of the row being removed; it is adjusted below to choose the next
            // selection.
            int index=list.indexOf(ai);

            // Child removal: the assertion leaves its composite and the row leaves the list.
            if(ai.getNodeType()==2){
                AssertionInfo parent=(AssertionInfo)ai.getParent();
                IXorCompositeAssertion iparent=(IXorCompositeAssertion)parent.getIAssertion();
                iparent.removeAssertion(ia);
                list.remove(ai);
                // An emptied composite is removed too, and index steps back to the row above it.
                // For rows [A, Or, X], deleting X leaves [A] with A selected.
                if(iparent.getAssertions().size()==0){
                    ip.removeAssertion(iparent);
                    list.remove(parent);
                    index--;
                }else{
                    // Otherwise index steps back unless the row now at index is still a sibling.
                    // For rows [Or, X, Y, D], deleting Y leaves [Or, X, D] and selects X.
                    if(list.size()>index){
                        if(((AssertionInfo)list.get(index)).getNodeType()!=2){
                            index--;
                        }
                    }else{
                        index--;
                    }
                }
            }else if(ai.getNodeType()==5){
                AssertionInfo parent=ai;
                IXorCompositeAssertion iparent=(IXorCompositeAssertion)parent.getIAssertion();
                ip.removeAssertion(iparent);
                list.remove(parent);
                for(;index<list.size();){
                    AssertionInfo cai=(AssertionInfo)list.get(index);
                    if(cai.getNodeType()!=2){
                        break;
                    }
                    list.remove(cai);
                }
            }else{
                ip.removeAssertion(ia);
                pi.getAssertionList().remove(ai);
            }

            // index is clamped to the list bounds. With no rows left there is no selection, and
            // both flags are set.
            AssertionInfo nai=null;
            if(list.size()>0){
                if(index<0){
                    index=0;
                }else if(index>=list.size()){
                    index=list.size()-1;
                }
                nai=list.get(index);
            }
            
            if(nai!=null){
                // Same first/last rules as in addAssertionActionListener, applied to the row that
                // is now selected.
                if(nai.getNodeType()!=2){
                        pi.setIsFirstAssertionSelected(index<1);
                }else{
                    pi.setIsFirstAssertionSelected(((AssertionInfo)list.get(index-1))==nai.getParent());
                }
                if(nai.getNodeType()==2){
                    pi.setIsLastAssertionSelected((index + 1)==list.size() || ((AssertionInfo)list.get(index + 1)).getParent() != nai.getParent());
                }else if(nai.getNodeType() == 5){
                    pi.setIsLastAssertionSelected(((AssertionInfo)list.get(list.size()-1)).getParent()==nai);
                }else{
                    pi.setIsLastAssertionSelected((index + 1) >= list.size());   
                }
            }else{
                pi.setIsFirstAssertionSelected(true);
                pi.setIsLastAssertionSelected(true);
            }
            // null clears the selection once the last row has been deleted.
            pi.setSelectedAssertion(nai);
            // The page model selection holds the new row, or nothing at all.
            ArrayList <AssertionInfo> currentSelected = new ArrayList<AssertionInfo>();
            if(nai != null){
                currentSelected.add(nai);
            }
            getPageModel().setSelectedAssertions(currentSelected);
            
            // The table selection follows the new index.
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:localOptimization");
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
            // Attach-to returns to the backup value, or "" when the backup has none. A
            // "binding.any" result also resets applies-to and service category.
            if(ai.getCategory().contains("sts-config")){
                pi.setAttachTo(pi.getBackup().getAttachTo()==null?"":pi.getBackup().getAttachTo());
                if (pi.getAttachTo().equals("binding.any")){
                    pi.setAppliesTo("Service Bindings");
                    pi.setServiceCategory("Service Endpoints");
                }
                addPartialTarget("emT:policy_info");
            }
        }
        catch (Exception exp) {
            // Failures here are only logged; no popup is shown.
            getLogger().severe("Failed in delete assertion ..", exp);
        }
        exiting("deleteAssertionActionListener(event)");
    }
    
    /**
     * Empties the page model's assertion selection and the table's selected row keys. A table that
     * reports no key set is given a new empty one. When the table component is not found, only the
     * page model is cleared.
     */
    protected void resetAssertionTableStatus(){
        getPageModel().setSelectedAssertions(new ArrayList<AssertionInfo>());
        RichTable assertionTable = (RichTable)findComponent("emT:assertion-table");
        if(assertionTable !=null){
            Object selectedRowKeys = assertionTable.getSelectedRowKeys();
            if(selectedRowKeys != null)
            {
                ((RowKeySet)selectedRowKeys).clear();
            } else {
                selectedRowKeys = new RowKeySetImpl();
            }
            assertionTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
    }
    
    /**
     * Moves the selected row up one place among its siblings; a composite moves as a block with
     * its children. Top-level moves change only the rows, because updatePolicy rebuilds the
     * IPolicy order from them. A child move also reorders the composite's own assertion list.
     */
    public void moveAssertionUpActionListener(ActionEvent event){
        entering("moveAssertionUpActionListener(event)");
        
        try {
            PolicyInfo pi = getSelectedPolicy();
            List<AssertionInfo> list=pi.getAssertionList();
            AssertionInfo ai= pi.getSelectedAssertion();
            int index=-1;
            Iterator itr = list.iterator();
            while(itr.hasNext()){
                AssertionInfo aiFromList = (AssertionInfo)itr.next();
                // The row is found by name. validateAssertionName rejects a name already used in
                // the policy, so a name identifies a row.
                if(aiFromList.getName().equals(ai.getName())){
                    index=list.indexOf(aiFromList);
                    break;  
                }
            }

            AssertionInfo nai=list.get(index);
            // A composite moves up by taking the row above it and putting that row after the
            // composite's last child. For rows [A, Or, X, Y] with Or at 1, A is removed (index
            // becomes 0) and inserted at 0 + 2 + 1, giving [Or, X, Y, A].
            if(nai.getNodeType()==5){
                AssertionInfo bi=list.remove(--index);
                list.add(index+((IXorCompositeAssertion)nai.getIAssertion()).getAssertions().size()+1, bi);
            }else if(nai.getNodeType()==2){
                    IXorCompositeAssertion iparent=(IXorCompositeAssertion)((AssertionInfo)nai.getParent()).getIAssertion();
                    int cindex=iparent.getAssertions().indexOf(nai.getIAssertion());
                    IAssertion ia= (IAssertion)iparent.getAssertions().remove(cindex);
                    iparent.getAssertions().add(cindex-1, ia);
                    list.remove(index);
                    index--;
                    list.add(index,nai);
            }else{
                list.remove(index);
                //check to move the assertion up or to last over a composite
                if(((AssertionInfo)list.get(index-1)).getNodeType()==2){
                    // When the row above is a composite child, the moving row jumps above the
                    // whole composite. For rows [Or, X, Y, A] with A at 3, index becomes 3 - 2 - 1
                    // = 0, giving [A, Or, X, Y].
                    IXorCompositeAssertion iparent=(IXorCompositeAssertion)((AssertionInfo)(((AssertionInfo)list.get(index-1)).getParent())).getIAssertion();
                    index=index-iparent.getAssertions().size()-1;
                    list.add(index, nai);
                }else{
                    // Otherwise the row simply swaps with the one above it.
                    list.add(--index, nai);
                }
            }
            // A child counts as first when the row above has a different parent, which is the
            // composite row.
            if(nai.getNodeType()!=2){
                pi.setIsFirstAssertionSelected(index<1);
            }else{
                pi.setIsFirstAssertionSelected(((AssertionInfo)list.get(index-1)).getParent()!=nai.getParent());
            }
            // A row that has just moved up cannot be the last one.
            pi.setIsLastAssertionSelected(false);
            // The table selection follows the row to its new place.
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
        }
        catch (Exception exp) {
            getLogger().severe("Failed in add configure property ..", exp);
        }
        exiting("moveAssertionUpActionListener(event)");
    }
    
    /**
     * Mirror of moveAssertionUpActionListener: moves the selected row down one place among its
     * siblings, carrying a composite's children with it.
     */
    public void moveAssertionDownActionListener(ActionEvent event){ 
        try {
            PolicyInfo pi = getSelectedPolicy();
            List<AssertionInfo> list=pi.getAssertionList();
            AssertionInfo ai= pi.getSelectedAssertion();
            int index=-1;
            Iterator itr = list.iterator();
            while(itr.hasNext()){
                AssertionInfo aiFromList = (AssertionInfo)itr.next();
                if(aiFromList.getName().equals(ai.getName())){
                    index=list.indexOf(aiFromList);
                    break;  
                }
            }
            AssertionInfo nai=list.get(index);
            // A composite moves down by taking the row after its last child and putting that row
            // before the composite. For rows [Or, X, Y, A] with Or at 0, A is removed from 0 + 2 +
            // 1 and inserted at 0, giving [A, Or, X, Y] with index 1.
            if(nai.getNodeType()==5){
                AssertionInfo ci=list.remove(index+((IXorCompositeAssertion)ai.getIAssertion()).getAssertions().size()+1);
                list.add(index++, ci);
            }else if(nai.getNodeType()==2){
                IXorCompositeAssertion iparent=(IXorCompositeAssertion)((AssertionInfo)nai.getParent()).getIAssertion();
                int cindex=iparent.getAssertions().indexOf(nai.getIAssertion());
                IAssertion nia= (IAssertion)iparent.getAssertions().remove(cindex);
                iparent.getAssertions().add(cindex+1, nia);
                list.remove(index);
                index++;
                list.add(index,nai);
            }else{
                // A top-level row is taken out of the list first.
                list.remove(index);
                //check to move the assertion down or to last over a composite
                if(((AssertionInfo)list.get(index)).getNodeType()==5){
                    // When the row now at index is a composite, the moving row jumps past it and
                    // its children. For rows [A, Or, X, Y] with A at 0, index becomes 0 + 2 + 1 =
                    // 3, giving [Or, X, Y, A].
                    index=index+((IXorCompositeAssertion)((AssertionInfo)list.get(index)).getIAssertion()).getAssertions().size()+1;
                    list.add(index, nai);
                }else{
                    // Otherwise the row goes one place down; rows [A, B, C] with A at 0 become [B,
                    // A, C].
                    list.add(++index, nai);
                }
            }
            // A row that has just moved down cannot be first.
            pi.setIsFirstAssertionSelected(false);
            // The last-row rules match those used when adding: a child is last before a row with
            // another parent, or at the end of the list.
            if(nai.getNodeType()==2){
                pi.setIsLastAssertionSelected((index + 1)==list.size() || ((AssertionInfo)list.get(index + 1)).getParent() != nai.getParent());
            }else if(nai.getNodeType() == 5){
                pi.setIsLastAssertionSelected(((AssertionInfo)list.get(list.size()-1)).getParent() == nai);
            }else{
                pi.setIsLastAssertionSelected((index + 1) >= list.size());   
            }
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
        }
        catch (Exception exp) {
            getLogger().severe("Failed in move down assertion ..", exp);
        }
        exiting("moveAssertionDownActionListener(event)");
    }

    /**
     * Event listeners and validators that handle assertion selection, roles, and
     * configuration properties on the policy view.
     */
    
    public void assertionSelectionListener(SelectionEvent selectionEvent)
    {

        // Before the selection changes, the assertion being left is saved: custom assertions by
        // reparsing their text, others through updateAssertion. A parse failure shows a popup and
        // keeps the old selection.
        PolicyInfo pi = getSelectedPolicy();
        if(pi.getHasAssertion())
        {
            AssertionInfo ai = this.getSelectedAssertion();
            if(ai!=null)
            {
                if(ai.getIsCustomAssertion())
                {
                    try
                    {
                        RichInputText textInput = (RichInputText) findComponent("emT:custom-assertion-textInput");
                        String assertionContent = (String) textInput.getValue();
                        // The text is encoded as UTF-8 before parsing, as in updatePolicy.
                        ByteArrayInputStream bais = new ByteArrayInputStream(assertionContent.getBytes("utf-8"));
                        IPolicyReader policyReader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
                        IAssertion nia = policyReader.parseAssertion(bais);
                        ai.setIAssertion(nia);
                        pi.initializeAssertionInfo(nia, ai);
                    }
                    catch(PolicyMgrException exp)
                    {
                        // A model failure during parsing uses the assertion-access title with the
                        // exception's own keys.
                        this.getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
                        ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICY_ASSERTION_ACCESS_ERROR_TITLE", exp.getMessageKey(), exp.getDetailMessageKey(), exp, NLSUtil.getClientLocale());
                        this.addTargetNameTargetTypeToErrorPopupData(error);
                        ErrorPopupUtil.showErrorPopup(error);  
                        return;
                    }
                    catch(Exception exp)
                    {
                        this.getLogger().severe(pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION"), exp);
                        ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICY_ACCESS_EXCEPTION_TITLE", "PMR_POLICY_ACCESS_EXCEPTION", "PMR_POLICY_ACCESS_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());

                        ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                        String tmp = rb.getString("PMR_POLICY_ACCESS_EXCEPTION");
                        String concise = MessageFormat.format(tmp, new String[]{pi.getName()});
                        error.setEmErrorConciseMsg(concise);
                        this.addTargetNameTargetTypeToErrorPopupData(error);    

                        ErrorPopupUtil.showErrorPopup(error);  
                        return;
                    }
                }
                else
                {
                     this.updateAssertion(ai);
                }
            }
        }
        
        // Only the first selected row is used.
        List selectedAssertions = TableUtilBean.getSelectedRowData(selectionEvent);
        if(selectedAssertions!=null&&selectedAssertions.size()>0)
        {
            AssertionInfo ai = (AssertionInfo)selectedAssertions.get(0);
            String assertionName = ai.getName();
            // A row without a name clears the page model's selection instead.
            if(assertionName!=null)
            {
                pi = getSelectedPolicy();
                List<AssertionInfo> list = pi.getAssertionList();
                Iterator itr = list.iterator();
                while(itr.hasNext())
                {
                    // The algorithm suite fields are overwritten for each row visited, so after a
                    // match they hold the suite values of the matched row.
                    ai = (AssertionInfo)itr.next();
                    this.getPageModel().setCurrentAlgorithmSuiteName(ai.getAlgorithmSuite());
                    this.getPageModel().setTlsAlgorithmSuiteName(ai.getTlsAlgorithmSuite());
                    if(!ai.getName().equals(assertionName))
                    {//not the selected assertion: reset the table status of the assertion details lists
                        // Each non-matching row visited before the match resets the selection
                        // state of the detail tables.
                        resetTableStatusForAssertionDetailsLists(); 
                    }
                    else
                    {
                        pi.setSelectedAssertion(ai);
                        try
                        {
                            // Composite rows are not reinitialized from their assertion.
                            if(ai.getNodeType()!=5)
                                pi.initializeAssertionInfo(ai.getIAssertion(), ai);
                                    
                            // The policy is set again as the model's selection after its selected
                            // assertion changes.
                            this.getPolicyManagerModel().setSelectedPolicy(pi);
                        }
                        catch(PolicyMgrException exp)
                        {
                            this.getLogger().severe("Failed in add configure property ..", exp);
                            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICY_ACCESS_EXCEPTION_TITLE", "PMR_POLICY_ACCESS_EXCEPTION", "PMR_ADD_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
                            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                            String tmp = rb.getString("PMR_POLICY_ACCESS_EXCEPTION");
                            String concise = MessageFormat.format(tmp, new String[]{pi.getName()});
                            error.setEmErrorConciseMsg(concise);
                            this.addTargetNameTargetTypeToErrorPopupData(error);    
                            ErrorPopupUtil.showErrorPopup(error);  
                            return;
                        }
                        
                        // First and last flags follow the same rules as in the add, delete and
                        // move listeners.
                        int index = list.indexOf(ai);
                        //first assertion
                        if(ai.getNodeType()!=2)
                            pi.setIsFirstAssertionSelected(index<1); 
                        else
                            pi.setIsFirstAssertionSelected(list.get(index-1)==ai.getParent());
                        
                        //last assertion
                        if(ai.getNodeType()==2)//last one under one parent
                            pi.setIsLastAssertionSelected((index+1)==list.size()||list.get(index+1).getParent()!=ai.getParent());
                        else if(ai.getNodeType()==5)
                            pi.setIsLastAssertionSelected(list.get(list.size()-1).getParent()==ai);
                        else
                            pi.setIsLastAssertionSelected((index+1)>=list.size());
                        break;
                    }
                }
                // The page model keeps the event's row data as the current selection.
                this.getPageModel().setSelectedAssertions(selectedAssertions);
            }
            else
                this.getPageModel().setSelectedAssertions(new ArrayList());
        }
        // Refreshes the toolbar and the details area for the new assertion.
        addPartialTarget("emT:assertion-table-toolbar");
        addPartialTarget("emT:assertion-details");
    }
    
    /**
     * Adds each role chosen in the role-picker dialog that the selected assertion does not already
     * hold. The dialog's search name, role type and selection are then reset for the next use.
     */
    public void addRolesActionListener(DialogEvent event)
    {
        this.entering("addRolesActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            // The role dialog bean is looked up from view scope.
            DialogAdminBean dialog = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
            List<String> newRoles = dialog.getSelectedRoleNameList();
            if(newRoles!=null)
            {
                Iterator itr = newRoles.iterator();
                while(itr.hasNext())
                {
                    String roleName = (String)itr.next();
                    // roleSetContains keeps the role names in the set unique.
                    if(!ai.roleSetContains(roleName))
                    {
                        ai.getRoleSet().add(new RoleInfo(roleName));
                    }
                }
            }
            
            // The dialog is reset only after the roles have been added; a failure skips the reset.
            dialog.setSearchRoleName("");
            dialog.setSelectedRoleType("WLS_GROUP");
            dialog.setSelectedRoleNameList(new ArrayList());
            addPartialTarget("emT:role-table");

        }
        catch(Exception exp)
        {
            // The popup's concise message names the selected assertion.
            this.getLogger().severe("Failed in adding roles ...", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_ROLES_FAILED_TITLE", "PMR_ADD_ROLES_FAILED", "PMR_ADD_ROLES_FAILED_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ADD_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);    
            ErrorPopupUtil.showErrorPopup(error);               
        }
        this.exiting("addRolesActionListener(event)");
    }
    
    /**
     * Removes every role selected in the role table from the selected assertion, then empties that
     * selection.
     */
    public void removeRolesActionListener(DialogEvent event)
    {
        this.entering("removeRolesActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            List<RoleInfo> selectedRoles = this.getPageModel().getSelectedRoles();
            if(selectedRoles!=null&&selectedRoles.size()>0)
            {//remove it from the roles list
                Iterator itr = selectedRoles.iterator();
                while(itr.hasNext())
                {
                    RoleInfo roleInfo = (RoleInfo)itr.next();
                    // Removal matches entries with equals.
                    ai.getRoleSet().remove(roleInfo);
                }
            }
            this.getPageModel().setSelectedRoles(new ArrayList());
            addPartialTarget("emT:role-table");

        }
        catch(Exception exp)
        {
            this.getLogger().severe("Failed in removing roles ...", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_REMOVE_ROLES_FAILED_TITLE", "PMR_REMOVE_ROLES_FAILED", "PMR_REMOVE_ROLES_FAILED_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_REMOVE_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);    
            ErrorPopupUtil.showErrorPopup(error);             
        }
        this.exiting("removeRolesActionListener(event)");
    }

    /**
     * Switching to any permission type other than "permit-selected" (ignoring case) empties the
     * role list; a null value leaves it unchanged.
     */
    public void permissionTypeChanged(ValueChangeEvent event)
    {
        String newPermissionType = (String)event.getNewValue();
        AssertionInfo ai = null;
        try
        {
            PolicyInfo pi = getSelectedPolicy();
            ai = pi.getSelectedAssertion();
            if(newPermissionType!=null&&!newPermissionType.equalsIgnoreCase("permit-selected"))
            {
                ai.setRoleSet(new ArrayList());
            }
            addPartialTarget("emT:role-set-details");
        }
        catch(Exception exp)
        {
            this.getLogger().severe("Encounter exception during permission role access.", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ACCESS_ROLES_FAILED_TITLE", "PMR_ACCESS_ROLES_FAILED", "PMR_ACCESS_ROLES_FAILED_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ACCESS_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);    
            ErrorPopupUtil.showErrorPopup(error);         
        }
    }

    /**
     * Stores a non-empty selection in the page model. An empty selection leaves the previous one
     * in place.
     */
    public void rolesSelectionListener(SelectionEvent event)
    {
        List selectedRoles = TableUtilBean.getSelectedRowData(event);
        if(selectedRoles!=null&&selectedRoles.size()>0)
        {
            PolicyPageModel pageModel = this.getPageModel();
            if(pageModel!=null)
            {
                pageModel.setSelectedRoles(selectedRoles);
            }
            else
                this.getLogger().severe("Failed to get the PolicyPageModel object..");
        }
    }
    
    /**
     * Reads the add-property dialog fields and rejects a property that has neither value nor
     * default, unless its content type is optional. A valid property is appended, the list is
     * re-sorted and the dialog's fields are cleared.
     */
    public void addPropertyActionListener(DialogEvent event)
    {
        entering("addPropertyActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            List<ConfigPropertyInfo> list = ai.getConfigs();
            
            RichInputText textInput = (RichInputText) findComponent("emT:add-property-set-name-inputText");
            String setName = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-name-inputText");
            String propName = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-desc-inputText");
            String propDesc = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-value-inputText");
            String propValue = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-default-inputText");
            String propDefault = (String) textInput.getValue();
            
            RichSelectOneChoice selectOneChoice = (RichSelectOneChoice) findComponent("emT:add-property-content-type-choice");
            String contentType = (String) selectOneChoice.getValue();
            
            // Null fields are treated as empty strings, both for the check and for storage.
            if (propValue==null)
                propValue = "";
            if (propDefault==null)
                propDefault = "";
            // For example, an empty value and an empty default pass only with content type
            // "optional"; with "required" a popup names the assertion.
            if (propValue.length() == 0 && propDefault.length() == 0 &&
                !contentType.equalsIgnoreCase("optional")) {
                ErrorPopupData errMsg = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_PROPERTY_EXCEPTION_TITLE", "PMR_ADD_PROPERTY_EXCEPTION", 
                                                           "REQUIRED_FIELD_EXCEPTION_DETAIL", null, NLSUtil.getClientLocale());
                ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
                String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
                errMsg.setEmErrorConciseMsg(concise);
                ErrorPopupUtil.showErrorPopup(errMsg);
                return;
            }
            ConfigPropertyInfo conf = new ConfigPropertyInfo();
            conf.setPropsetName(setName);
            conf.setPropName(propName);
            conf.setPropDesc(propDesc);
            conf.setValue(propValue);
            conf.setDefaultValue(propDefault);
            conf.setContentType(contentType);
            list.add(conf);
            // Sorted by the natural order of ConfigPropertyInfo.
            Collections.sort(list);
            // The fields are reset so the next add starts blank, with content type back to
            // "required".
            this.getPageModel().setAddPropsetName(new String());
            this.getPageModel().setAddPropName(new String());
            this.getPageModel().setAddPropDesc(new String());
            this.getPageModel().setAddPropValue(new String());
            this.getPageModel().setAddPropDefault(new String());
            this.getPageModel().setAddPropContentType(IProperty.CONTENT_TYPE_ENUM.required.name());
            
            // The add dialog is refreshed too, so it shows the cleared fields.
            addPartialTarget("emT:config-table");
            addPartialTarget("emT:add-property-dialog");
        }
        catch(Exception exp)
        {
            this.getLogger().severe("Failed in add configure property ..", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_PROPERTY_EXCEPTION_TITLE", "PMR_ADD_PROPERTY_EXCEPTION", "PMR_ADD_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);   
            ErrorPopupUtil.showErrorPopup(error);         
        }
    }
    
    /**
     * Content type and default changes update the add dialog's fields right away and refresh the
     * value field, so the validator below sees the current settings.
     */
    public void addConfigContentTypeChanged(ValueChangeEvent valueChangeEvent) 
    {
        // Stores the trimmed choice, or "" for null, in the page model and refreshes the value
        // field, whose validator reads this setting.
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        getPageModel().setAddPropContentType(newValue);
        addPartialTarget("emT:add-property-value-inputText");
    }

    /**
     * Same for the default value; a non-empty default lets the value field stay empty.
     */
    public void addConfigDefaultChanged(ValueChangeEvent valueChangeEvent) 
    {
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        getPageModel().setAddPropDefault(newValue);
        addPartialTarget("emT:add-property-value-inputText");
    }
    
    /**
     * An empty value (trimmed, with null counting as empty) is rejected unless the content type is
     * "optional" or a default exists. For example, type "required" fails with default "" and
     * passes with default "30".
     */
    public void validateAddConfigPropValue(FacesContext facesContext, UIComponent uiComponent, Object value) 
    {
        String newValue = value == null ? "" : ((String)value).trim();
        if (newValue.length() != 0)
            return;
        //newValue is empty string so check if can continue
        String contentType = getPageModel().getAddPropContentType();
        String propDefault = getPageModel().getAddPropDefault();
        if (!"optional".equalsIgnoreCase(contentType) && (propDefault == null || propDefault.length() == 0))
            throwValidatorException("PMR_ADD_PROPERTY_EXCEPTION_TITLE", "REQUIRED_FIELD_EXCEPTION_DETAIL", null);
    }
    
    /**
     * Writes the trimmed content type straight into the selected property.
     */
    public void editConfigContentTypeChanged(ValueChangeEvent valueChangeEvent) 
    {
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        conf.setContentType(newValue);
    }

    /**
     * Writes the trimmed default straight into the selected property.
     */
    public void editConfigDefaultChanged(ValueChangeEvent valueChangeEvent) 
    {
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        conf.setDefaultValue(newValue);
    }
    
    /**
     * Same rule as validateAddConfigPropValue, but content type and default are read from the
     * selected property.
     */
    public void validateEditConfigPropValue(FacesContext facesContext, UIComponent uiComponent, Object value) 
    {
        String newValue = value == null ? "" : ((String)value).trim();
        if (newValue.length() != 0)
            return;
        //newValue is empty string so check if can continue
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        String contentType = conf.getContentType();
        if (!contentType.equalsIgnoreCase("optional") && conf.getDefaultValue().length() == 0)
            throwValidatorException("PMR_ADD_PROPERTY_EXCEPTION_TITLE", "REQUIRED_FIELD_EXCEPTION_DETAIL", null);
    }    
    
    /**
     * Applies the edit dialog to the selected property. Set name and property name are shown
     * read-only and are not written back; only description, value and default change, after the
     * same value-or-default check used when adding.
     */
    public void editPropertyActionListener(DialogEvent event)
    {
        entering("editPropertyActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
            
            RichOutputText textOutput = (RichOutputText) findComponent("emT:edit-property-set-name-outputText");
            String setName = (String) textOutput.getValue();
            
            textOutput = (RichOutputText) findComponent("emT:edit-property-name-outputText");
            String propName = (String) textOutput.getValue();
            
            RichInputText textInput = (RichInputText) findComponent("emT:edit-property-desc-inputText");
            String propDesc = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:edit-property-value-inputText");
            String propValue = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:edit-property-default-inputText");
            String propDefault = (String) textInput.getValue();

            // Nulls become "" here, as in addPropertyActionListener.
            if (propValue==null)
                propValue = "";
            if (propDefault==null)
                propDefault = "";
            if (propValue.length() == 0 && propDefault.length() == 0 &&
                !conf.getContentType().equalsIgnoreCase("optional")) {
                ErrorPopupData errMsg = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_PROPERTY_EXCEPTION_TITLE", "PMR_ADD_PROPERTY_EXCEPTION", 
                                                           "REQUIRED_FIELD_EXCEPTION_DETAIL", null, NLSUtil.getClientLocale());
                ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
                String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
                errMsg.setEmErrorConciseMsg(concise);
                ErrorPopupUtil.showErrorPopup(errMsg);
                return;
            }
            
            // Writes go straight into the selected property object.
            conf.setPropDesc(propDesc);
            conf.setValue(propValue);
            conf.setDefaultValue(propDefault);
            
            addPartialTarget("emT:config-table");            
        }
        catch(Exception exp)
        {
            this.getLogger().severe("Failed in edit configure property ..", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_EDIT_PROPERTY_EXCEPTION_TITLE", "PMR_EDIT_PROPERTY_EXCEPTION", "PMR_EDIT_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_EDIT_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);  
            ErrorPopupUtil.showErrorPopup(error);              
        }        
    }    
   

    /**
      * Delete selected configuration property
      */
    public void deletePropertyActionListener(DialogEvent event) {
        // Builds a new list without every entry that matches the selected property's set name and
        // name, so duplicates of that pair are removed too. The property selection and the table's
        // row keys are then cleared.
        entering("deletePropertyActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try {
            ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
            if (conf != null) {
                List<ConfigPropertyInfo> list = ai.getConfigs();
                String setName = conf.getPropsetName();
                String propName = conf.getPropName();
                getLogger().info("About to remove the seleted property with set name: " + conf.getPropsetName() + " and prop name: "
                                 + conf.getPropName());
                List<ConfigPropertyInfo> newList = new ArrayList<ConfigPropertyInfo>();
                Iterator itr = list.iterator();
                while (itr.hasNext()) {
                    conf = (ConfigPropertyInfo)itr.next();
                    // Entries are kept unless both names are equal.
                    if (!(conf.getPropsetName().equals(setName) && conf.getPropName().equals(propName))) {
                        newList.add(conf);
                    }
                }
                // The filtered list replaces the assertion's configurations.
                ai.setConfigs(newList);
                ai.setSelectedConfigProperty(null);
            }

            // Deselect all before refreshing
            RichTable configTable = (RichTable)findComponent("emT:config-table");
            if (configTable != null) {
                // The page model's property selection is emptied along with the table keys.
                getPageModel().setSelectedConfigProperties(new ArrayList<ConfigPropertyInfo>());
                Object selectedRowKeys = configTable.getSelectedRowKeys();
                if (selectedRowKeys != null) {
                    ((RowKeySet)selectedRowKeys).clear();
                } else {
                    // the table may return no row key set
                    selectedRowKeys = new RowKeySetImpl();
                }
                configTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
            }

            addPartialTarget("emT:config-table");
            // The toolbar buttons are refreshed so delete and edit reflect the now empty
            // selection.
            updateConfigTableToolbarState();
        } catch (Exception exp) {
            getLogger().severe("Failed in delete configure property ..", exp);

            ErrorPopupData error =
                new ErrorPopupData(PME_BUNDLE, "PMR_DELETE_PROPERTY_EXCEPTION_TITLE", "PMR_DELETE_PROPERTY_EXCEPTION",
                                   "PMR_DELETE_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_DELETE_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[] { ai.getName() });
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);

        }
    }

    /*
     * Replace the binding config of the selected assertion with the default configuration from the chosen template
     */
    public void importConfigurationActionListener(DialogEvent event) throws PolicyMgrException {
        // Replaces the selected assertion's configuration with the first configuration of the
        // chosen template. A cloning failure is logged and rethrown as AssertionCloneException; a
        // model failure shows a popup.
        try {
            entering("importConfigurationActionListener(event)");
            PolicyManagerModelBean model = getPolicyManagerModel();
            String templateName = getSelectedPolicy().getChosenAssertionTemplateName();
            debug("Currently selected policy name: " + getSelectedPolicy().getName());
            debug("Choosen template name: " + templateName);
            // The template is found in the model by the name stored on the policy.
            AssertionTemplateInfo ati = model.getAssertionTemplateInfo(templateName);
            debug("Found correspinding Assertion Template Info: " + (ati != null));

            IAssertion templateAssertion = ati.getIAssertionTemplate().getAssertion();
            // Cloned so the template's configuration is not shared with the assertion.
            IAssertion iac = PolicyCloneUtil.cloneAssertion(templateAssertion);
            ISimpleOracleAssertion isac = (ISimpleOracleAssertion)iac;
            // Only the template's first configuration is used.
            IConfig newConfig = (IConfig)isac.getBindings().getConfigs().get(0);
            if (newConfig != null) {
                AssertionInfo ai = getSelectedAssertion();
                IAssertion ia = ai.getIAssertion();
                ISimpleOracleAssertion isa = (ISimpleOracleAssertion)ia;
                // The new bindings hold that single configuration, so any earlier configurations
                // of the assertion are dropped.
                IAssertionBindings bindings = new AssertionBindings();
                bindings.addConfig(newConfig);
                isa.setBindings(bindings);
                PolicyInfo pi = getSelectedPolicy();
                // setupFields refreshes the policy's display fields from the changed assertion.
                pi.setupFields();
                addPartialTarget("emT:config-table");
            }
        } catch (PolicyModelException exp) {
            String errMsg = getLocalizedErrorMessage("PMR_ASSERTION_CLONE_EXCEPTION_DETAIL");
            errMsg =
                    MessageFormat.format(errMsg, new Object[] { exp.getLocalizedMessage(AdfUtil.getClientLocale()) });
            getLogger().severe(errMsg, exp);
            throw new AssertionCloneException(errMsg, exp);
        } catch (PolicyMgrException exp ) {
            getLogger().severe(super.pmeBundle.getString(exp.getMessageKey()), exp);
            ErrorPopupData error =
                            new ErrorPopupData(PME_BUNDLE, "PMR_CONFIGURATION_IMPORT_ERROR_TITLE", exp.getMessageKey(),
                                               exp.getDetailMessageKey(), exp, NLSUtil.getClientLocale());
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Selects the configuration property that matches the chosen row's set name and name, and
     * copies its fields, trimmed, into the edit dialog. An empty selection blanks those fields.
     */
    public void propertySelectionListener(SelectionEvent selectionEvent) {

        List selectedProperties = TableUtilBean.getSelectedRowData(selectionEvent);
        if ((selectedProperties != null) && (selectedProperties.size() > 0)) {
            ConfigPropertyInfo conf = (ConfigPropertyInfo)selectedProperties.get(0);
            String propsetName = conf.getPropsetName();
            String propName = conf.getPropName();
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo ai = pi.getSelectedAssertion();

            List<ConfigPropertyInfo> list = ai.getConfigs();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                conf = (ConfigPropertyInfo)itr.next();
                if (conf.getPropsetName().equals(propsetName) && conf.getPropName().equals(propName)) {
                    ai.setSelectedConfigProperty(conf);
                    break;
                }
            }

            // Read after the loop, so when no entry matched, the fields show the property that was
            // selected before.
            getPageModel().setEditPropsetName(trim(ai.getSelectedConfigProperty().getPropsetName()));
            getPageModel().setEditPropName(trim(ai.getSelectedConfigProperty().getPropName()));
            getPageModel().setEditPropDesc(trim(ai.getSelectedConfigProperty().getPropDesc()));
            getPageModel().setEditPropValue(trim(ai.getSelectedConfigProperty().getValue()));
            getPageModel().setEditPropDefault(trim(ai.getSelectedConfigProperty().getDefaultValue()));
            getPageModel().setEditPropContentType(trim(ai.getSelectedConfigProperty().getContentType()));
            // The page model keeps the event's rows as the table selection.
            getPageModel().setSelectedConfigProperties(selectedProperties);

        } else {
            // With nothing selected, the edit fields, content type included, are blanked.
            getPageModel().setSelectedConfigProperties(new ArrayList<ConfigPropertyInfo>());
            getPageModel().setEditPropsetName("");
            getPageModel().setEditPropName("");
            getPageModel().setEditPropDesc("");
            getPageModel().setEditPropValue("");
            getPageModel().setEditPropDefault("");
            getPageModel().setEditPropContentType("");
        }

        addPartialTarget("emT:edit-property-dialog");
        // Toolbar state follows the new selection.
        updateConfigTableToolbarState();

    }

    /**
     * Refreshes the config toolbar, its delete and edit buttons and the edit dialog, so their
     * enabled state follows the current selection.
     */
    protected void updateConfigTableToolbarState() {
        addPartialTarget("emT:config-table-toolbar");
        addPartialTarget("emT:config-table-toolbar-btn-delete");
        addPartialTarget("emT:config-table-toolbar-btn-edit");
        addPartialTarget("emT:edit-property-dialog");
    }

    public boolean isNullSelectedAssertion() {
        return getSelectedAssertion() == null;
    }

    /**
     * True only when an assertion is selected and it has no selected configuration property; false
     * when no assertion is selected.
     */
    public boolean isNullSelectedConfigProperty() {

        if (isNullSelectedAssertion()) {
            return false;
        } else {
            return (getSelectedAssertion().getSelectedConfigProperty() == null);
        }
    }

    /**
     * This function returns the names of all assertion templates which
     * have same category and attach-to as the selected policy.
     * The list is computed once and then cached.
     */
    public List<Item> getAssertionTemplateNames() {
        // Built lazily from the selected policy's category and attach-to value, then kept until
        // reset or replaced.
        if(m_templateNames == null) {
            setAssertionTemplateNames(getAssertionTemplateNames(getSelectedPolicy().getCategory(),
                                                                getSelectedPolicy().getAttachTo()));
        }
        return m_templateNames;
    }
 
    public void setAssertionTemplateNames(List<Item> itemList) {
        m_templateNames = itemList;
    }

    /**
     * Lists the assertion templates that fit a category and attach-to value, sorted. Addressing
     * and mtom give no names. Security accepts security templates whose attach-to matches, is
     * "generic", or is "binding.any" when the given attach-to contains "binding". Other categories
     * need the same category with a matching or "generic" attach-to. A model failure is logged and
     * yields an empty list.
     */
    List<Item> getAssertionTemplateNames(String category, String attachTo) {
        List<Item> resultList = new ArrayList<Item>();
        PolicyManagerModelBean model = getPolicyManagerModel();
        try {
            // Candidates come from the model by attach-to; the checks below filter them again.
            List<IAssertionTemplate> templates = model.getAssertionTemplates(attachTo);
            // categories addressing and mtom yield no template names

            if(!category.equalsIgnoreCase("addressing") && !category.equalsIgnoreCase("mtom")) {
                if(category.equalsIgnoreCase("security")) {
                    for (IAssertionTemplate t : templates) {
                        if(t.getCategory().equalsIgnoreCase("security")) {
                            // For example, with attach-to "binding.server", templates attached to
                            // "binding.server", "generic" or "binding.any" qualify, and one
                            // attached to "component" does not.
                            if (t.getAttachTo().equalsIgnoreCase(attachTo)||
                                   t.getAttachTo().equalsIgnoreCase ("generic") ||
                                   (t.getAttachTo().equalsIgnoreCase ("binding.any") && (attachTo.contains("binding")))) {
                                Item item = new Item(t.getName(), t.getName());
                                resultList.add(item);
                            }
                        }
                    }
                } else {
                    for (IAssertionTemplate t : templates) {
                        if(t.getCategory().equalsIgnoreCase(category) &&
                           (t.getAttachTo().equalsIgnoreCase(attachTo)||
                            t.getAttachTo().equalsIgnoreCase ("generic")) ) {
                            Item item = new Item(t.getName(), t.getName());
                            resultList.add(item);
                        }
                    }
                }
            }
        } catch (PolicyMgrException exp) {
            getLogger().severe(super.pmeBundle.getString(exp.getMessageKey()), exp);
        }
        // Sorted by the natural order of Item.
        Collections.sort(resultList);
        return resultList;
    }

    /**
     * True when the template list for the selected policy is empty.
     */
    public boolean getIsAssertionTemplateNamesEmpty() {
        return getAssertionTemplateNames().isEmpty();
    }

    /**
     * Selects the request parts entry with the same operation name as the chosen row. Whether a
     * request entry was already selected before this event decides which component is refreshed.
     */
    public void requestsInfoSelectionListener(SelectionEvent selectionEvent) {
        // Read before the selection changes, because it decides the refresh target below.
        boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedRequestInfo();
        List selectedRequestInfos = TableUtilBean.getSelectedRowData(selectionEvent);
        if ((selectedRequestInfos != null) && (selectedRequestInfos.size() > 0)) {
            SignedEncryptedPartsInfo info = (SignedEncryptedPartsInfo)selectedRequestInfos.get(0);
            String name = info.getOperationName();
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo ai = pi.getSelectedAssertion();

            List<SignedEncryptedPartsInfo> list = ai.getRequestList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (SignedEncryptedPartsInfo)itr.next();
                if (info.getOperationName().equals(name)) {
                    ai.setSelectedRequestSignedEncryptedPartsInfo(info);
                    getPageModel().setHavingSelectedRequestInfo(true);
                    break;
                }
            }

        }
        addPartialTarget(
                         "emT:msg_security_assertion_request:requests-sign-enc-info-table");
        addPartialTarget(
                         "emT:msg_security_assertion_request:requests-default-sign-option-oneChoice");

        // With an entry already shown, the details box itself is refreshed; otherwise the refresh
        // goes to its parent.
        if (currentlyHasSelectedInfo) {
            addPartialTarget(
                             "emT:msg_security_assertion_request:requests-operator-details-box");
        } else {
            addPartialTarget(
                             "emT:msg_security_assertion_request:parent-of-requests-operator-details-box");

        }
    }

    /**
     * Selects the request signing header that matches the chosen row's name and namespace, then
     * loads its name and namespace into both pairs of edit fields and into the header-name
     * choices.
     */
    public void requestsSignHeaderInfoSelectionListener(SelectionEvent selectionEvent) {

        getPageModel().isHavingSelectedRequestSignHeaderInfo();
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        if ((selectedHeaderNames != null) && (selectedHeaderNames.size() > 0)) {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = this.getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getSignSettingInfo().getHeaderList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (HeaderInfo)itr.next();
                if (info.getName().equals(name) && info.getNamespace().equals(namespace)) {
                    ai.setSelectedRequestSignHeaderInfo(info);
                    getPageModel().setHavingSelectedRequestSignHeaderInfo(true);
                    break;
                }
            }

            // The name comes from the chosen row. The namespace comes from the entry found by the
            // loop, or from the last entry checked when none matched.
            name = trim(name);
            namespace = trim(info.getNamespace());

            getPageModel().setEditRequestSignHeaderName(name);
            getPageModel().setEditRequestSignHeaderNamespace(namespace);
            //set up values for new header name and namespace fields
            //so that new to-be-added header can different default
            getPageModel().setEditRequestSignHeaderName2(name);
            getPageModel().setEditRequestSignHeaderNamespace2(namespace);
            // The header-name choices are reloaded for that namespace.
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace );
        }
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-dialog");
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list-toolbar");
    }

    /**
     * On "yes", reads namespace and name from either the drop-down or the text field, as the
     * existing/new radio flags choose. They are added as a new signing header when isHdrInfoValid
     * accepts them. Temporary fields are reset and the list refreshed for every outcome.
     */
    public void addRequestsSignHeaderDialogListener(DialogEvent event){
        getLogger().info(this.getClass().getName(), "addRequestsSignHeaderDialogListener()");
        String lnamespace=null;
        String lname=null;
        if (event == null){
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) {
            if (getPageModel().isSelectedExistingNamespace()) {
                lnamespace=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_selectOneChoice")).getValue();
            } else {
                lnamespace=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace-inputText")).getValue();
            }
            if (getPageModel().isSelectedExistingName()) {
                lname=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice")).getValue();
            } else {
                lname=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name-inputText")).getValue();
            }

            AssertionInfo ai = this.getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo =  this.getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
            // The validator shows its own error for a rejected pair, and nothing is added.
            if ( this.isHdrInfoValid(lHdrInfoList, lnamespace, lname)) {
                HeaderInfo newHeaderInfo = new HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);
                ai.setSelectedRequestSignHeaderInfo(newHeaderInfo);
            }
        }
        // Resets the temporary header fields to their defaults, with "*" as the name.
        this.resetTempHdrFields();
        this.refreshRequestsSignHeaderList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-dialog");
    }

    /**
     * Reloads the header-name choices for the namespace picked in the add dialog.
     */
    public void addRequestsSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent){
        RichSelectOneChoice lSelectOneChoice=(RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

    /**
     * Any namespace radio change resets the temporary header fields and switches the name input to
     * new-name mode.
     */
    public void hdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        this.resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
    }

    /**
     * Copies both namespace radio states into the page model, resets the temporary header fields,
     * forces new-name mode and refreshes the name radio and drop-down.
     */
    public void addRequestsSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        boolean bIsRadio1Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        this.resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

    /**
     * Copies both name radio states and resets only the temporary name fields.
     */
    public void addRequestsSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        boolean bIsRadio1Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        this.resetTempHdrNameFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

    /**
     * Clears the temporary name field to "".
     */
    public void hdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        this.resetTempNameFieldsToEmpty();
    }


    /**
     * Applies the edit dialog to the selected signing header; with nothing selected it returns.
     * "yes" validates the new pair, and any other outcome restores the edit fields from the
     * header.
     */
    public void editRequestsSignHeaderDialogListener(DialogEvent event) {
        getLogger().info(this.getClass().getName(), "editRequestsSignHeaderDialogListener()");
        if (event == null) {
            return;
        }
        AssertionInfo ai = this.getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = this.getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestSignHeaderInfo();
        if (headerInfo == null) {
            return;
        }

        String yesNo = event.getOutcome().name();
        String lnamespace=null;
        String lname=null;
        if (yesNo.equals("yes")) {
            if(getPageModel().isSelectedExistingNamespace()){
                lnamespace=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace_selectOneChoice")).getValue();
            } else {
                lnamespace=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace-inputText")).getValue();
            }
            if(getPageModel().isSelectedExistingName()){
                lname=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice")).getValue();
            } else {
                lname=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name-inputText")).getValue();
            }

            // The header being edited is left out of the check, so keeping its own pair is not a
            // duplicate. For example, editing (ns1, a) in [(ns1, a), (ns1, b)] to (ns1, b) is
            // rejected, while (ns1, c) is accepted.
            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            lHdrInfoListTmp.remove(headerInfo);
            if ( this.isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname) ) {
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            }
            this.refreshRequestsSignHeaderList();
        } else {
            // Cancel restores both edit pairs and the name choices from the unchanged header.
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();

            getPageModel().setEditRequestSignHeaderName(lname);
            getPageModel().setEditRequestSignHeaderNamespace(lnamespace);
            //set up values for new header name and namespace fields
            //so that new to-be-added header can different default
            getPageModel().setEditRequestSignHeaderName2(lname);
            getPageModel().setEditRequestSignHeaderNamespace2(lnamespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
        }
        // Temporary header fields are reset for every outcome.
        this.resetTempHdrFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-dialog");
    }


    /**
     * Listeners that handle the signed and encrypted message parts (headers and elements)
     * in the security assertion request dialogs.
     */


    public void editRequestsSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent) {
        // Reloads the header-name choices for the namespace picked in the edit dialog.
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_request" +
                                                                                     ":requests-edit-sign-header-namespace_" +
                                                                                     "selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
    }


    /**
     * Like the add-dialog version, but the name choices are reloaded from the namespace in the
     * signing header edit field.
     */
    public void editRequestsSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-namespace_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-namespace_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditRequestSignHeaderNamespace());
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
    }

    /**
     * Copies both name radio states; unlike the add dialog, the temporary fields are left as they
     * are.
     */
    public void editRequestsSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-name_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-name_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
    }

    /**
     * Removes the selected signing header, and returns when none is selected. The selection, the
     * edit fields and the table row keys are cleared before the list is refreshed.
     */
    public void deleteRequestsSignHeaderDialogListener(DialogEvent event) {
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestSignHeaderInfo();
        if (headerInfo == null) {
            return;
        }
        separtsInfo.getSignSettingInfo().getHeaderList().remove(headerInfo);
        ai.setSelectedRequestSignHeaderInfo(null);
        getPageModel().resetEditRequestSignHeaderFields();
        resetTableStatus("emT:msg_security_assertion_request:requests-sign-header-list");
        refreshRequestsSignHeaderList();
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list-toolbar");
    }

    /**
     * Clears the request signing header table's row selection, giving it an empty key set when it
     * has none.
     */
    protected void resetRequestsSignHeaderListStatus() {
        RichTable requestsSignHeaderList =
            (RichTable)findComponent("emT:msg_security_assertion_request:requests-sign-header-list");
        if (requestsSignHeaderList != null) {
            Object selectedRowKeys = requestsSignHeaderList.getSelectedRowKeys();
            if (selectedRowKeys != null)
                ((RowKeySet)selectedRowKeys).clear();
            else
                selectedRowKeys = new RowKeySetImpl();
            requestsSignHeaderList.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
    }

    void refreshRequestsSignHeaderList() {
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list");
    }

    /**
     * Selects the request signing element that matches the chosen row. An element matches when its
     * namespace is set and either both names are null, or the names and namespaces are equal. With
     * both names null, the namespace is not compared.
     */
    public void requestsSignElementInfoSelectionListener(SelectionEvent selectionEvent) {
        //Check the status of the current selection
        getPageModel().isHavingSelectedRequestSignElementInfo();
        //Process the added/removed selection
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //Only consider the first selected row
        if (selectedNames != null && selectedNames.size() > 0) {
            ElementInfo info = (ElementInfo)selectedNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<ElementInfo> list = separtsInfo.getSignSettingInfo().getElementList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (ElementInfo)itr.next();
                // For example, a chosen row (null, nsB) matches the first element that has a null
                // name and any set namespace.
                if (info.getNamespace() != null &&
                    ((info.getName() == null && name == null) || (info.getName() != null && info.getName().equals(name) &&
                                                                  info.getNamespace().equals(namespace)))) {
                    ai.setSelectedRequestSignElementInfo(info);
                    getPageModel().setHavingSelectedRequestSignElementInfo(true);
                    break;
                }
            }
            // Name and namespace come from the chosen row. The value comes from the entry found,
            // or from the last entry checked when none matched.
            getPageModel().setEditRequestSignElementName(trim(name));
            getPageModel().setEditRequestSignElementNamespace(trim(namespace));
            getPageModel().setEditRequestSignElementValue(trim(info.getValue()));
        }
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-element-dialog");
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list-toolbar");
    }

    /**
     * On "yes", adds a request signing element when a namespace was entered. The name may be empty
     * and the value is always "n/a". A duplicate is reported by isDuplicateElementInfo and is not
     * added.
     */
    public void addRequestsSignElementDialogListener(DialogEvent event) {
        if (event == null)
            return;
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) {
            String name =
                (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-element-name-inputText")).getValue();
            String namespace =
                (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-element-namespace-inputText")).getValue();
            // A missing namespace only shows an error; the fields are still reset below.
            if (namespace == null || namespace.isEmpty()) {
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            } else {
                String value = "n/a";
                AssertionInfo ai = getSelectedAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
                ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
                List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo)) {
                    lElemInfoList.add(newElementInfo);
                    ai.setSelectedRequestSignElementInfo(newElementInfo);
                    getPageModel().setHavingSelectedRequestSignElementInfo(true);
                }
            }
        }
        resetTempFieldsToEmpty();
        refreshRequestsSignElementList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-element-dialog");
    }

    public void editRequestsSignElementDialogListener(DialogEvent event) {
        if (event == null)
            return;
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
        ElementInfo elementInfo = ai.getSelectedRequestSignElementInfo();
        if (elementInfo == null) {
            return;
        }
        String yesNo = event.getOutcome().name();
        String name = null;
        String namespace = null;
        if (yesNo.equals("yes")) {
            name =
                (String)((RichOutputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-element-name-inputText")).getValue();
            namespace =
                (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-element-namespace-inputText")).getValue();
            if (namespace == null || namespace.isEmpty()) {
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            } else {
                String value = "n/a";
                // Objects.equals treats two null names as equal.
                if (!Objects.equals(elementInfo.getName(), name))
                    return;
                else {
                    // The element being edited is left out of the duplicate check.
                    List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
                    lElemInfoListTmp.addAll(lElemInfoList);
                    lElemInfoListTmp.remove(elementInfo);
                    if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value))) {
                        elementInfo.setNamespace(namespace);
                        elementInfo.setValue(value);
                    }
                }
            }
            refreshRequestsSignElementList();
        } else {
            namespace = elementInfo.getNamespace();
            // Cancel restores the edit fields from the selected element.
            name = elementInfo.getName();
            //Reset the fields for edit dialog
            getPageModel().setEditRequestSignElementName(name);
            getPageModel().setEditRequestSignElementNamespace(namespace);
        }
        resetTempFieldsToEmpty();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-element-dialog");
    }

    /**
     * Removes the selected request signing element and clears its selection, the edit fields and
     * the table row keys. Nothing happens when none is selected.
     */
    public void deleteRequestsSignElementDialogListener(DialogEvent event) {
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        ElementInfo elementInfo = ai.getSelectedRequestSignElementInfo();
        if (elementInfo == null) {
            return;
        }
        separtsInfo.getSignSettingInfo().getElementList().remove(elementInfo);
        ai.setSelectedRequestSignElementInfo(null);
        getPageModel().resetEditRequestSignElementFields();
        resetTableStatus("emT:msg_security_assertion_request:requests-sign-element-list");

        refreshRequestsSignElementList();
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list-toolbar");
    }

    void refreshRequestsSignElementList() {
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list");
    }

    /**
     * Selects the request encryption header that matches the chosen row's name and namespace, and
     * fills both edit pairs and the name choices, like the signing header listener.
     */
    public void requestsEncryptHeaderInfoSelectionListener(SelectionEvent selectionEvent) {
        //Process the added/removed selection
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //Only consider the first selected row
        if (selectedHeaderNames != null && selectedHeaderNames.size() > 0) {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (HeaderInfo)itr.next();
                if (info.getName().equals(name) && info.getNamespace().equals(namespace)) {
                    ai.setSelectedRequestEncryptHeaderInfo(info);
                    getPageModel().setHavingSelectedRequestEncryptHeaderInfo(true);
                    break;
                }
            }
            name = trim(name);
            namespace = trim(info.getNamespace());
            getPageModel().setEditRequestEncryptHeaderName(name);
            getPageModel().setEditRequestEncryptHeaderNamespace(namespace);
            getPageModel().setEditRequestEncryptHeaderName2(name);
            getPageModel().setEditRequestEncryptHeaderNamespace2(namespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace);
        }
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-dialog");
        addPartialTarget("emT:msg_security_assertion_request:requests-encrypt-header-list-toolbar");
    }

    /**
     * Adds a request encryption header on "yes", reading namespace and name from the drop-down or
     * the text field according to the radio flags, and checking them with isHdrInfoValid.
     */
    public void addRequestsEncryptHeaderDialogListener(DialogEvent event) {
        getLogger().info(this.getClass().getName(), new Object[] { "addRequestsEncryptHeaderDialogListener()" });
        String lnamespace = null;
        String lname = null;
        if (event == null)
            return;
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) {
            if (getPageModel().isSelectedExistingNamespace()) {
                lnamespace =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:" + "requests-add-encrypt-header-namespace_" +
                                                                "selectOneChoice")).getValue();
            } else {
                lnamespace =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace-inputText")).getValue();
            }
            if (getPageModel().isSelectedExistingName()) {
                lname =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice")).getValue();
            } else {
                lname =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name-inputText")).getValue();
            }
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            // A rejected pair is reported by the validator and leaves the list unchanged.
            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname)) {
                HeaderInfo newHeaderInfo = new HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);
                ai.setSelectedRequestEncryptHeaderInfo(newHeaderInfo);
            }
        }
        resetTempHdrFields();
        refreshRequestsEncryptHeaderList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-dialog");
    }

    /**
     * Reloads the name choices for the namespace picked in the add encryption header dialog.
     */
    public void addRequestsEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent) {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_request" +
                                                                                     ":requests-add-encrypt-header-namespace_" +
                                                                                     "selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }

    /**
     * Namespace radio handling for the add encryption header dialog, with the same steps as the
     * signing header version.
     */
    public void addRequestsEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }

    /**
     * Name radio handling for the add encryption header dialog; only the temporary name fields are
     * reset.
     */
    public void addRequestsEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        resetTempHdrNameFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }

    /**
     * Edits the selected request encryption header, following the same flow as
     * editRequestsSignHeaderDialogListener.
     */
    public void editRequestsEncryptHeaderDialogListener(DialogEvent event) {
        getLogger().info(this.getClass().getName(), new Object[] { "editRequestsEncryptHeaderDialogListener()" });
        if (event == null)
            return;
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestEncryptHeaderInfo();
        if (headerInfo == null) {
            return;
        }
        String yesNo = event.getOutcome().name();
        String lnamespace = null;
        String lname = null;
        if (yesNo.equals("yes")) {
            if (getPageModel().isSelectedExistingNamespace()) {
                lnamespace =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace_" +
                                                                "selectOneChoice")).getValue();
            } else {
                lnamespace =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace-inputText")).getValue();
            }
            if (getPageModel().isSelectedExistingName()) {
                lname =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice")).getValue();
            } else {
                lname =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name-inputText")).getValue();
            }
            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            // The edited header is excluded, so its unchanged pair passes the duplicate check.
            lHdrInfoListTmp.remove(headerInfo);
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname)) {
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            }
            refreshRequestsEncryptHeaderList();
        } else {
            // Cancel reloads both edit pairs and the name choices from the header.
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();
            //Reset the hdr fields for edit dialog
            getPageModel().setEditRequestEncryptHeaderName(lname);
            getPageModel().setEditRequestEncryptHeaderNamespace(lnamespace);
            getPageModel().setEditRequestEncryptHeaderName2(lname);
            getPageModel().setEditRequestEncryptHeaderNamespace2(lnamespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
        }
        resetTempHdrFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-dialog");
    }

    /**
     * Reloads the name choices for the namespace picked in the edit encryption header dialog.
     */
    public void editRequestsEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent) {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_request" +
                                                                                     ":requests-edit-encrypt-header-namespace_" +
                                                                                     "selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice");
    }

    /**
     * Edit encryption header namespace radio; the name choices come from the encryption header
     * namespace edit field.
     */
    public void editRequestsEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditRequestEncryptHeaderNamespace());
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice");
    }



	/**
	 * Edit encryption header name radio; only the two flags change.
	 */
	public void editRequestsEncryptHdrNameRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio1" );
		RichSelectBooleanRadio lNewHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio2" );
		boolean bIsRadio1Selected = lExisHdrNameRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewHdrNameRadioBox.isSelected();

		getPageModel().setSelectedExistingName( bIsRadio1Selected );
		getPageModel().setSelectedNewName( bIsRadio2Selected );
		addPartialTarget( "emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice" );
		return;
	}

	/**
	 * Removes the selected request encryption header, with the same clean-up as the signing header
	 * delete.
	 */
	public void deleteRequestsEncryptHeaderDialogListener( DialogEvent event )
	{
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		HeaderInfo headerInfo = ai.getSelectedRequestEncryptHeaderInfo();

		if( headerInfo == null )
			return;

		separtsInfo.getEncryptionSettingInfo().getHeaderList().remove( headerInfo );
		ai.setSelectedRequestEncryptHeaderInfo( null );
		getPageModel().resetEditRequestEncryptHeaderFields();

		resetTableStatus( "emT:msg_security_assertion_request:requests-encrypt-header-list" );
		refreshRequestsEncryptHeaderList();

		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-header-list-toolbar" );
	}

	/**
	 * Clears the request encryption header table's row keys, creating an empty set when none
	 * exists.
	 */
	protected void resetRequestsEncryptHeaderListStatus()
	{
		RichTable requestsEncryptHeaderList = (RichTable) findComponent( "emT:msg_security_assertion_request:requests-encrypt-header-list" );

		if( requestsEncryptHeaderList != null )
		{
			Object selectedRowKeys = requestsEncryptHeaderList.getSelectedRowKeys();
	
			if( selectedRowKeys != null )
				( (RowKeySet) selectedRowKeys ).clear();
			else
				selectedRowKeys = new RowKeySetImpl();
	
			requestsEncryptHeaderList.setSelectedRowKeys( (RowKeySet) selectedRowKeys );
		}
	}

	private void refreshRequestsEncryptHeaderList()
	{
		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-header-list" );
	}

	/**
	 * Selects the request encryption element using the same matching rule as the signing element
	 * listener.
	 */
	public void requestsEncryptElementInfoSelectionListener( SelectionEvent selectionEvent )
	{
		getPageModel().isHavingSelectedRequestEncryptElementInfo();
		List selectedNames = TableUtilBean.getSelectedRowData( selectionEvent );
		if( selectedNames != null && selectedNames.size() > 0 )
		{
			ElementInfo info = (ElementInfo) selectedNames.get( 0 );
			String name = info.getName();
			String namespace = info.getNamespace();

			AssertionInfo ai = getSelectedAssertion();
			SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
			List<ElementInfo> list = separtsInfo.getEncryptionSettingInfo().getElementList();
			Iterator itr = list.iterator();

			while( itr.hasNext() )
			{
				info = (ElementInfo) itr.next();

				// With both names null, the match does not depend on the namespace.
				if( info.getNamespace() != null && ( ( info.getName() == null && name == null ) || ( info.getName() != null
						&& info.getName().equals( name ) && info.getNamespace().equals( namespace ) ) ) )
				{
					ai.setSelectedRequestEncryptElementInfo( info );
					getPageModel().setHavingSelectedRequestEncryptElementInfo( true );
					break;
				}
			}
			// The value shown comes from the loop's last entry, which is the match when one was
			// found.
			getPageModel().setEditRequestEncryptElementName( trim( name ) );
			getPageModel().setEditRequestEncryptElementNamespace( trim( namespace ) );
			getPageModel().setEditRequestEncryptElementValue( trim( info.getValue() ) );
		}
		addPartialTarget( "emT:msg_security_assertion_request:requests-edit-encrypt-element-dialog" );
		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-element-list-toolbar" );
		return;
	}

	/**
	 * Adds a request encryption element: the namespace is required, the value is "n/a" and
	 * duplicates are refused.
	 */
	public void addRequestsEncryptElementDialogListener( DialogEvent event )
	{

		if( event == null )
			return;

		String lname = null;
		String lnamespace = null;
		String lvalue = null;

		String yesNo = event.getOutcome().name();
		if( yesNo.equals( "yes" ) )
		{
			RichInputText lNameTxt = (RichInputText) findComponent( "emT:msg_security_assertion_request:requests-add-encrypt-element-name-inputText" );
			lname = (String) lNameTxt.getValue();
			RichInputText lNamespaceTxt = (RichInputText) findComponent( "emT:msg_security_assertion_request:requests-add-encrypt-element-namespace-inputText" );
			lnamespace = (String) lNamespaceTxt.getValue();
			if( lnamespace == null || lnamespace.isEmpty() )
			{
				showErrorMessage( "REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL" );
			}
			else
			{
				lvalue = "n/a";
				AssertionInfo ai = getSelectedAssertion();
				SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
				ElementInfo newElementInfo = new ElementInfo( lname, lnamespace, lvalue );
				List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
				if( !isDuplicateElementInfo( lElemInfoList, newElementInfo ) )
				{
					lElemInfoList.add( newElementInfo );
					ai.setSelectedRequestEncryptElementInfo( newElementInfo );
				}
			}
		}
		resetTempFieldsToEmpty();
		refreshRequestsEncryptElementList();
		addPartialTarget( "emT:msg_security_assertion_request:requests-add-encrypt-element-dialog" );
	}

	/**
	 * Edits the selected request encryption element. Only namespace and value change, and a
	 * differing name returns early.
	 */
	public void editRequestsEncryptElementDialogListener( DialogEvent event )
	{
		if( event == null )
		{
			return;
		}
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
		ElementInfo elementInfo = ai.getSelectedRequestEncryptElementInfo();

		if( elementInfo == null )
			return;
		String lname = null;
		String lnamespace = null;
		String lvalue = null;

		String yesNo = event.getOutcome().name();
		if( yesNo.equals( "yes" ) )
		{
			RichOutputText lNameTxt = (RichOutputText) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-element-name-inputText" );
			lname = (String) lNameTxt.getValue();
			RichInputText lNamespaceTxt = (RichInputText) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-element-namespace-inputText" );
			lnamespace = (String) lNamespaceTxt.getValue();
			if( lnamespace == null || lnamespace.isEmpty() )
			{
				showErrorMessage( "REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL" );
			}
			else
			{
				lvalue = "n/a";
				// A name mismatch returns before the fields are reset or the dialog refreshed.
				if( Objects.equals( elementInfo.getName(), lname ) == false )
				{
					return;
				}
				// The duplicate check runs against the other elements only.
				List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
				lElemInfoListTmp.addAll( lElemInfoList );
				lElemInfoListTmp.remove( elementInfo );
				if( !isDuplicateElementInfo( lElemInfoListTmp, new ElementInfo( lname, lnamespace, lvalue ) ) )
				{
					elementInfo.setNamespace( lnamespace );
					elementInfo.setValue( lvalue );
				}
			}
			refreshRequestsEncryptElementList();
		}
		else
		{
			// Cancel puts the element's own name and namespace back into the edit fields.
			lnamespace = elementInfo.getNamespace();
			lname = elementInfo.getName();
			getPageModel().setEditRequestEncryptElementName( lname );
			getPageModel().setEditRequestEncryptElementNamespace( lnamespace );
		}

		resetTempFieldsToEmpty();
		addPartialTarget( "emT:msg_security_assertion_request:requests-edit-encrypt-element-dialog" );
	}

	/**
	 * Removes the selected request encryption element and clears its selection state.
	 */
	public void deleteRequestsEncryptElementDialogListener( DialogEvent event )
	{
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		ElementInfo elementInfo = ai.getSelectedRequestEncryptElementInfo();
		if( elementInfo == null )
			return;

		separtsInfo.getEncryptionSettingInfo().getElementList().remove( elementInfo );
		ai.setSelectedRequestEncryptElementInfo( null );
		getPageModel().resetEditRequestEncryptElementFields();

		resetTableStatus( "emT:msg_security_assertion_request:requests-encrypt-element-list" );
		refreshRequestsEncryptElementList();

		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-element-list-toolbar" );
	}

	private void refreshRequestsEncryptElementList()
	{
		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-element-list" );
	}

	/**
	 * Selects the response parts entry with the same operation name. The flag read first picks the
	 * refresh target.
	 */
	public void responsesInfoSelectionListener( SelectionEvent selectionEvent )
	{
		// Captured before the selection changes.
		boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedResponseInfo();

		List selectedResponseInfos = TableUtilBean.getSelectedRowData( selectionEvent );

		if( selectedResponseInfos != null && selectedResponseInfos.size() > 0 )
		{
			SignedEncryptedPartsInfo info = (SignedEncryptedPartsInfo) selectedResponseInfos.get( 0 );
			String name = info.getOperationName();

			PolicyInfo pi = getSelectedPolicy();
			AssertionInfo ai = pi.getSelectedAssertion();
			List<SignedEncryptedPartsInfo> list = ai.getResponseList();
			Iterator itr = list.iterator();

			while( itr.hasNext() )
			{
				info = (SignedEncryptedPartsInfo) itr.next();

				if( info.getOperationName().equals( name ) )
				{
					ai.setSelectedResponseSignedEncryptedPartsInfo( info );
					getPageModel().setHavingSelectedResponseInfo( true );
					break;
				}
			}
		}

		addPartialTarget( "emT:msg_security_assertion_response:responses-sign-enc-info-table" );
		// The details box only exists once a response was selected; otherwise refresh its parent
		if( currentlyHasSelectedInfo )
			addPartialTarget( "emT:msg_security_assertion_response:responses-operator-details-box" );
		else
			addPartialTarget( "emT:msg_security_assertion_response:parent-of-responses-operator-details-box" );
	}

	/**
	 * Selects the response signing header by name and namespace, and fills the edit fields and the
	 * name choices.
	 */
	public void responsesSignHeaderInfoSelectionListener( SelectionEvent selectionEvent )
	{
		getPageModel().isHavingSelectedResponseSignHeaderInfo();
		List selectedHeaderNames = TableUtilBean.getSelectedRowData( selectionEvent );

		if( selectedHeaderNames != null && selectedHeaderNames.size() > 0 )
		{
			HeaderInfo info = (HeaderInfo) selectedHeaderNames.get( 0 );
			String name = info.getName();
			String namespace = info.getNamespace();

			AssertionInfo ai = getSelectedAssertion();
			SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
			List<HeaderInfo> list = separtsInfo.getSignSettingInfo().getHeaderList();
			Iterator itr = list.iterator();

			while( itr.hasNext() )
			{
				info = (HeaderInfo) itr.next();

				if( info.getName().equals( name ) && info.getNamespace().equals( namespace ) )
				{
					ai.setSelectedResponseSignHeaderInfo( info );
					getPageModel().setHavingSelectedResponseSignHeaderInfo( true );
					break;
				}
			}
			// The namespace comes from the loop's last entry, which is the match when one was
			// found.
			name = trim( name );
			namespace = trim( info.getNamespace() );

			getPageModel().setEditResponseSignHeaderName( name );
			getPageModel().setEditResponseSignHeaderNamespace( namespace );
			getPageModel().setEditResponseSignHeaderName2( name );
			getPageModel().setEditResponseSignHeaderNamespace2( namespace );
			PolicyMgrUtil.setHeaderNamesforSelectedNamespace( namespace );
		}

		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-dialog" );
		addPartialTarget( "emT:msg_security_assertion_response:responses-sign-header-list-toolbar" );
		return;
	}

	/**
	 * Adds a response signing header, following the request version's steps on the response list.
	 */
	public void addResponsesSignHeaderDialogListener( DialogEvent event )
	{
		getLogger().info( this.getClass().getName(), new Object[]{ "addResponsesSignHeaderDialogListener()" } );
		String lnamespace = null;
		String lname = null;

		if( event == null )
			return;

		String yesNo = event.getOutcome().name();
		if( yesNo.equals( "yes" ) )
		{
			if( getPageModel().isSelectedExistingNamespace() )
			{
				lnamespace = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_selectOneChoice" ) )
						.getValue();
			}
			else
			{
				lnamespace = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace-inputText" ) ).getValue();
			}

			if( getPageModel().isSelectedExistingName() )
			{
				lname = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" ) ).getValue();
			}
			else
			{
				lname = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name-inputText" ) ).getValue();
			}
			AssertionInfo ai = getSelectedAssertion();
			SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
			List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();

			// The validator reports its own error when the pair is refused.
			if( isHdrInfoValid( lHdrInfoList, lnamespace, lname ) )
			{
				HeaderInfo newHeaderInfo = new HeaderInfo( lname, lnamespace );
				lHdrInfoList.add( newHeaderInfo );
				ai.setSelectedResponseSignHeaderInfo( newHeaderInfo );
			}
		}
		resetTempHdrFields();
		refreshResponsesSignHeaderList();
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-dialog" );
	}

	/**
	 * Reloads the name choices for the namespace picked in the add response signing header dialog.
	 */
	public void addResponsesSignHdrNamespaceValueChangeListener( ValueChangeEvent valueChangeEvent )
	{

		RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_selectOneChoice" );
		PolicyMgrUtil.setHeaderNamesforSelectedNamespace( (String) lSelectOneChoice.getValue() );
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" );
	}

	/**
	 * Stores both namespace radio states, resets the temporary header fields and forces new-name
	 * mode.
	 */
	public void addResponsesSignHdrNamespaceRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_radio1" );
		RichSelectBooleanRadio lNewNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_radio2" );
		boolean bIsRadio1Selected = lExisNsRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewNsRadioBox.isSelected();

		getPageModel().setSelectedExistingNamespace( bIsRadio1Selected );
		getPageModel().setSelectedNewNamespace( bIsRadio2Selected );
		resetTempHdrFields();
		getPageModel().setSelectedNewName( true );
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_radio1" );
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" );
		return;
	}

	/**
	 * Stores both name radio states and resets only the temporary name fields.
	 */
	public void addResponsesSignHdrNameRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name_radio1" );
		RichSelectBooleanRadio lNewHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name_radio2" );
		boolean bIsRadio1Selected = lExisHdrNameRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewHdrNameRadioBox.isSelected();

		getPageModel().setSelectedExistingName( bIsRadio1Selected );
		getPageModel().setSelectedNewName( bIsRadio2Selected );
		resetTempHdrNameFields();
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" );
		return;
	}

	/**
	 * Edits the selected response signing header; with nothing selected it returns before reading
	 * the outcome.
	 */
	public void editResponsesSignHeaderDialogListener( DialogEvent event )
	{
		getLogger().info( this.getClass().getName(), new Object[]{ "editResponsesSignHeaderDialogListener()" } );
		if( event == null )
		{
			return;
		}
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
		HeaderInfo headerInfo = ai.getSelectedResponseSignHeaderInfo();

		if( headerInfo == null )
			return;

		String yesNo = event.getOutcome().name();
		String lnamespace = null;
		String lname = null;

		if( yesNo.equals( "yes" ) )
		{
			if( getPageModel().isSelectedExistingNamespace() )
			{
				lnamespace = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_selectOneChoice" ) )
						.getValue();
			}
			else
			{
				lnamespace = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace-inputText" ) ).getValue();
			}
			if( getPageModel().isSelectedExistingName() )
			{
				lname = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice" ) ).getValue();
			}
			else
			{
				lname = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-name-inputText" ) ).getValue();
			}

			List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
			List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
			lHdrInfoListTmp.addAll( lHdrInfoList );
			// The edited header is left out of the duplicate and wildcard checks.
			lHdrInfoListTmp.remove( headerInfo );

			if( isHdrInfoValid( lHdrInfoListTmp, lnamespace, lname ) )
			{
				headerInfo.setNamespace( lnamespace );
				headerInfo.setName( lname );
			}
			refreshResponsesSignHeaderList();
		}
		else
		{
			// Cancel restores both edit pairs and the name choices from the header.
			lnamespace = headerInfo.getNamespace();
			lname = headerInfo.getName();
			getPageModel().setEditResponseSignHeaderName( lname );
			getPageModel().setEditResponseSignHeaderNamespace( lnamespace );
			getPageModel().setEditResponseSignHeaderName2( lname );
			getPageModel().setEditResponseSignHeaderNamespace2( lnamespace );
			PolicyMgrUtil.setHeaderNamesforSelectedNamespace( lnamespace );
		}

		resetTempHdrFields();
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-dialog" );
	}

	/**
	 * Reloads the name choices for the namespace picked in the edit response signing header
	 * dialog.
	 */
	public void editResponsesSignHdrNamespaceValueChangeListener( ValueChangeEvent valueChangeEvent )
	{

		RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_selectOneChoice" );
		PolicyMgrUtil.setHeaderNamesforSelectedNamespace( (String) lSelectOneChoice.getValue() );
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice" );
	}

	/**
	 * The name choices come from the response signing header namespace edit field.
	 */
	public void editResponsesSignHdrNamespaceRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_radio1" );
		RichSelectBooleanRadio lNewNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_radio2" );
		boolean bIsRadio1Selected = lExisNsRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewNsRadioBox.isSelected();

		getPageModel().setSelectedExistingNamespace( bIsRadio1Selected );
		getPageModel().setSelectedNewNamespace( bIsRadio2Selected );
		PolicyMgrUtil.setHeaderNamesforSelectedNamespace( getPageModel().getEditResponseSignHeaderNamespace() );
		resetTempHdrFields();
		getPageModel().setSelectedNewName( true );
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-name_radio1" );
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice" );
		return;
	}


    /**
     * handle the value changed event of the existing Name radio button
     * for edit header sign setting of SOAP response 
     * @param valueChangeEvent
     */
    public void editResponsesSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Only the two name flags change; the temporary fields keep their values.
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name_radio2")).isSelected();

        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice"); 
    }    
    
    /**
     * handle the delete SOAP response sign header table toolbar delete button event
     * @param event
     */
    public void deleteResponsesSignHeaderDialogListener(DialogEvent event) 
    {
        // Removes the selected response signing header; with none selected it returns before
        // changing anything.
        AssertionInfo                           ai             = getSelectedAssertion();
        SignedEncryptedPartsInfo                separtsInfo    = getSelectedResponseSignedEncryptedPartsInfo();
        oracle.sysman.emas.model.policymgr.HeaderInfo headerInfo = ai.getSelectedResponseSignHeaderInfo();        
        
        if (headerInfo == null)
            return;
        
        // remove the header
        separtsInfo.getSignSettingInfo().getHeaderList().remove(headerInfo);
        
        // set selected response SOAP sign header info to null
        ai.setSelectedResponseSignHeaderInfo(null);                              
        
        /* clean the edit fields */
        getPageModel().resetEditResponseSignHeaderFields();
        
        /* clear the selection of response sign header list */
        resetTableStatus("emT:msg_security_assertion_response:responses-sign-header-list");
        
        /* refresh the response sign header list */
        refreshResponsesSignHeaderList();
        
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-header-list-toolbar");        
    }    
    
    /**
     * refresh SOAP response sign header info table
     */
    private void refreshResponsesSignHeaderList() 
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-header-list");
    }
 
    /**
     * handle the response signed element Info list selection event
     * @param selectionEvent
     */
    public void responsesSignElementInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        // Selects the response signing element with the same matching rule used for request
        // elements.
        getPageModel().isHavingSelectedResponseSignElementInfo();

        //all selected elements
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //selected one element information of selected elements 
        //only select one element info 
        if ((selectedNames != null) && (selectedNames.size() > 0))
        {
            oracle.sysman.emas.model.policymgr.ElementInfo info = (oracle.sysman.emas.model.policymgr.ElementInfo)selectedNames.get(0);

            String name = info.getName(); 
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();   
            List<oracle.sysman.emas.model.policymgr.ElementInfo> list = separtsInfo.getSignSettingInfo().getElementList();
            for (Iterator itr = list.iterator(); itr.hasNext(); )
            {
                info = (oracle.sysman.emas.model.policymgr.ElementInfo)itr.next();
                if ((info.getNamespace() != null) && 
                    (((info.getName() == null) && (name == null)) ||
                    ((info.getName() != null) && info.getName().equals(name) && info.getNamespace().equals(namespace))))
                {
                    ai.setSelectedResponseSignElementInfo(info);
                    // set flag true if having selected element info
                    getPageModel().setHavingSelectedResponseSignElementInfo(true);
                    break;
                }
            }
            
            /* edit response signed element  fields */
            getPageModel().setEditResponseSignElementName(trim(name));
            // Namespace and value come from the entry found by the loop, or from the last entry
            // checked when none matched.
            getPageModel().setEditResponseSignElementNamespace(trim(info.getNamespace())); 
            getPageModel().setEditResponseSignElementValue(trim(info.getValue()));            
        }        

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-element-dialog");
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list-toolbar");
    }
    
    /**
     * handle the add SOAP response sign Element table toolbar "add" button event
     * @param event
     */
    public void addResponsesSignElementDialogListener(DialogEvent event) 
    {    
        // Adds a response signing element: the namespace is required, the value is "n/a" and
        // duplicates are refused.
        if (event == null) 
        {
            return;
        }
        
        String                        yesNo;   
        
        yesNo = event.getOutcome().name();

        if (yesNo.equals("yes")) 
        {
            // get input text name 
            String name = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-element-name-inputText")).getValue();
            // get the value of namespace
            String namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-element-namespace-inputText")).getValue();
            
            //check for namespace must and should not be empty
            if ((namespace == null) || (namespace.isEmpty()))
            {
            	// A missing namespace only shows an error; the fields are still reset below.
            	showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            else
            {
                /*make the value of cipher key to n/a*/
                String value = "n/a";
                AssertionInfo ai = getSelectedAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
                
                // create the new element info
                oracle.sysman.emas.model.policymgr.ElementInfo newElementInfo = new oracle.sysman.emas.model.policymgr.ElementInfo(name, namespace, value);
                
                List<oracle.sysman.emas.model.policymgr.ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
                // check for  duplicate element
                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
                {
                    // add to list
                    lElemInfoList.add(newElementInfo);
                    ai.setSelectedResponseSignElementInfo(newElementInfo);                    
                }
            }
    
        }

        /* reset temporary fields to empty value */
        resetTempFieldsToEmpty();
        refreshResponsesSignElementList();                
        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-element-dialog");            
    }    

    
    /**
     * handle the edit SOAP response sign element table toolbar "edit" button event
     * @param event
     */
    public void editResponsesSignElementDialogListener(DialogEvent event) 
    {
        // Edits the selected response signing element; only namespace and value can change.
        if (event == null) 
        {
            return;
        }
        
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        List<oracle.sysman.emas.model.policymgr.ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();

        oracle.sysman.emas.model.policymgr.ElementInfo elementInfo = ai.getSelectedResponseSignElementInfo();
        if (elementInfo == null) return;    
        
        String                        yesNo;
        String                  name = null;
        String                  namespace = null;        
        
        yesNo = event.getOutcome().name();

        if (yesNo.equals("yes")) 
        {
            // get inputText name
            name = (String)((RichOutputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-element-name-inputText")).getValue();
            //get inputText namespace which allow user to update
            namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-element-namespace-inputText")).getValue(); 
            //check for namespace should not be empty
            if ((namespace == null) || (namespace.isEmpty()))
            {
            	showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            else
            {
                /*make the value of cipher key to n/a*/
                String value = "n/a"; 
                /*
                 * the name cannot be changed; stop if it differs
                 */
                if (!Objects.equals(elementInfo.getName(), name))
                {
                    // A name mismatch returns before the fields are reset or the dialog refreshed.
                    return;
                }
    
                // check duplicate
                // a)search the list to check duplicate
                List<oracle.sysman.emas.model.policymgr.ElementInfo> lElemInfoListTmp = new ArrayList<oracle.sysman.emas.model.policymgr.ElementInfo>();
                lElemInfoListTmp.addAll(lElemInfoList);
                // The edited element is excluded, so its unchanged pair is not a duplicate.
                lElemInfoListTmp.remove(elementInfo);       

                if (!isDuplicateElementInfo(lElemInfoListTmp, new oracle.sysman.emas.model.policymgr.ElementInfo(name, namespace, value)))
                {                    
                    /* set namespace and value */
                    elementInfo.setNamespace(namespace);
                    elementInfo.setValue(value);                   
                }
            }    
            refreshResponsesSignElementList();        
        }
        else
        {
            /* use previous element information */
            namespace = elementInfo.getNamespace();
            // Cancel restores the edit fields from the element.
            name =  elementInfo.getName();
            /* set name and namespace */            
            getPageModel().setEditResponseSignElementName(name);
            getPageModel().setEditResponseSignElementNamespace(namespace);
            
        }

        /* reset temporary fields to empty value */
        resetTempFieldsToEmpty();

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-element-dialog");      
    }        
    
    /**
     * handle the delete SOAP response sign element table toolbar "delete" button event
     * @param event
     */
    public void deleteResponsesSignElementDialogListener(DialogEvent event)
    {
	    // Removes the selected response signing element; nothing happens when none is selected.
	    AssertionInfo                       ai          = getSelectedAssertion();
	    SignedEncryptedPartsInfo            separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
	    oracle.sysman.emas.model.policymgr.ElementInfo elementInfo  = ai.getSelectedResponseSignElementInfo();

	    if (elementInfo == null)
	    {
	        return;
	    }

	    // remove the element
	    separtsInfo.getSignSettingInfo().getElementList().remove(elementInfo);
	    // set selected response SOAP sign element info to null
	    ai.setSelectedResponseSignElementInfo(null);
	    /* clean the edit fields */
	    getPageModel().resetEditResponseSignElementFields();
	    /* clear the selection of response sign element list */
	    resetTableStatus("emT:msg_security_assertion_response:responses-sign-element-list");

	    /* refresh the response sign element list */
	    refreshResponsesSignElementList();            

	    addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list-toolbar");        
    }

    /**
     * refresh SOAP response sign element info table
     */
    private void refreshResponsesSignElementList() 
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list");
    }
        
    
    /**
     * handle the response encrypt header Info list selection event
     * @param selectionEvent
     */
    public void responsesEncryptHeaderInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        //all selected headers
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //selected one header information of selected headers 
        //only select one header info 
        if ((selectedHeaderNames != null) && (selectedHeaderNames.size() > 0))
        {
            // Selects the response encryption header that matches the chosen row's name and
            // namespace.
            oracle.sysman.emas.model.policymgr.HeaderInfo info = (oracle.sysman.emas.model.policymgr.HeaderInfo)selectedHeaderNames.get(0);
            
            //get item's name
            String name        = info.getName();
            //get namespace name
            String namespace   = info.getNamespace();
            
            AssertionInfo ai            = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();   

            //get list of response encrypted header information
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> list = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            for (Iterator itr = list.iterator(); itr.hasNext(); )
            {
                info = (oracle.sysman.emas.model.policymgr.HeaderInfo)itr.next();
                // Names and namespaces are compared exactly.
                if ((info.getName().equals(name)) && (info.getNamespace().equals(namespace)))
                {
                    ai.setSelectedResponseEncryptHeaderInfo(info);
                   
                    // set flag true if having selected headerinfo
                    getPageModel().setHavingSelectedResponseEncryptHeaderInfo(true);
                    break;
                }
            }
        
            /* trim name and namespace */
            name = trim(name);
            namespace = trim(info.getNamespace());
        
            /* edit response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName(name);
            getPageModel().setEditResponseEncryptHeaderNamespace(namespace);
        
            /* edit 2 - response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName2(name);
            getPageModel().setEditResponseEncryptHeaderNamespace2(namespace);
            /* namespaces */
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace);
  
        }        

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-dialog");
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list-toolbar");
    }
    
    /**
     * handle the add SOAP response encrypt Header table toolbar "add" button event 
     * @param event
     */
    public void addResponsesEncryptHeaderDialogListener(DialogEvent event) 
    {    
        // Adds a response encryption header on "yes", reading each value from the drop-down or the
        // text field according to the radio flags.
        getLogger().info(this.getClass().getName(), new Object[]{"addResponsesEncryptHeaderDialogListener()"});

        if (event == null) 
        {
            return;
        }
        
        String                  yesNo;
        /*
         * Initialize the name and namespace 
         * variables
         */
        String lnamespace = null;
        String lname = null;

        yesNo = event.getOutcome().name();
        
        HeaderInfo newHeaderInfo;
        
        if (yesNo.equals("yes")) 
        {
            /* get input text namespace - a) existing namespace */
            if (getPageModel().isSelectedExistingNamespace())
            {
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_selectOneChoice")).getValue();
            }
            else
            {   // b) new namespace                             
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace-inputText")).getValue();
            }                
            /* get input text name - a) existing name */
            if (getPageModel().isSelectedExistingName())
            {
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice")).getValue();
                
            }
            else {
                /* b) new name */
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name-inputText")).getValue();             
            }
            
            // check duplicate
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();

            // Added and selected only when isHdrInfoValid accepts the pair.
            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname))
            {
                newHeaderInfo = new oracle.sysman.emas.model.policymgr.HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);            
                ai.setSelectedResponseEncryptHeaderInfo(newHeaderInfo);            
            }
        }

        /* reset temporary fields to empty value */
        resetTempHdrFields();
                        
        refreshResponsesEncryptHeaderList();                
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-dialog");        
    }    

  
    /**
     * handle the new/existing response namespace drop down change event
     * @param valueChangeEvent
     */
    public void addResponsesEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Reloads the name choices for the namespace picked in the add response encryption header
        // dialog.
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());   
        
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice");
    }

    
    /**
     * handle the existing/new response namespace  radio button status change
     * @param valueChangeEvent
     */
    public void addResponsesEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Stores both namespace radio states, resets the temporary header fields and forces
        // new-name mode.
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_radio2")).isSelected();

        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio1"); 
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice"); 
    }       

    
    /**
     * handle the existing/new name radio button value changed event
     * @param valueChangeEvent
     */
    public void addResponsesEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Stores both name radio states and resets only the temporary name fields.
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio2")).isSelected();

        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        resetTempHdrNameFields();

         addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice"); 
    }
  
    
    /**
     * handle the edit SOAP response encrypted header table toolbar "edit" button event
     * @param event
     */
    public void editResponsesEncryptHeaderDialogListener(DialogEvent event) 
    {
        // Edits the selected response encryption header; with nothing selected it returns early.
        getLogger().info(this.getClass().getName(), new Object[]{"editResponsesEncryptHeaderDialogListener()"});
        
        if (event == null) 
        {
            return;
        }
        
        /* get selected assertion */
        AssertionInfo ai                                               = getSelectedAssertion();        

        /* get signed encrypted parts */
        SignedEncryptedPartsInfo separtsInfo                           = getSelectedResponseSignedEncryptedPartsInfo();
        
        // The header the edit applies to.
        oracle.sysman.emas.model.policymgr.HeaderInfo headerInfo      = ai.getSelectedResponseEncryptHeaderInfo();
        if (headerInfo == null)
            return;   
        
        String                  yesNo;
        String                  lnamespace = null;
        String lname;
                        
        //check if 'yes' button is pressed
        yesNo = event.getOutcome().name();

        if (yesNo.equals("yes")) 
        {
            /* get input text namespace - a) existing namespace */
            if (getPageModel().isSelectedExistingNamespace())
            {
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_selectOneChoice")).getValue();
            }
            else
            {   // b) new namespace                             
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace-inputText")).getValue();
            }                
            /* get input text name - a) existing name */
            if (getPageModel().isSelectedExistingName())
            {
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice")).getValue();                
            }
            else {
                /* b) new name */
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name-inputText")).getValue();             
            }
            
            // check duplicate
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();            
          
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> lHdrInfoListTmp = new ArrayList<oracle.sysman.emas.model.policymgr.HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);

            // The header being edited is left out of the check.
            lHdrInfoListTmp.remove(headerInfo);                    
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname))
            {                    
                // edit the existing one
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            }          
            refreshResponsesEncryptHeaderList();            
        }
        else
        {
            /* use previous header information */
            lnamespace  = headerInfo.getNamespace();
            lname       = headerInfo.getName(); 
            
            /* edit response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName(lname);            
            getPageModel().setEditResponseEncryptHeaderNamespace(lnamespace);
        
            /* edit 2 - response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName2(lname);
            getPageModel().setEditResponseEncryptHeaderNamespace2(lnamespace);

            // Cancel also reloads the name choices for the header's namespace.
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
          }

        /* reset temporary fields to empty value */
        resetTempHdrFields();
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-dialog"); 
    }

    /**
     * handle the response namespace drop down change event of the edit dialog
     * @param valueChangeEvent
     */
    public void editResponsesEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Reloads the name choices for the namespace picked in the edit response encryption header
        // dialog.
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());   
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice");
    }

    /**
     * handle the existing/new response namespace  radio button status change
     * @param valueChangeEvent
     */
    public void editResponsesEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Stores both namespace radio states, then resets the temporary fields and forces new-name
        // mode.
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_radio2")).isSelected();

        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        // The name choices are reloaded from the namespace held in the page model's edit field for
        // response encrypt headers.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditResponseEncryptHeaderNamespace());   
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio1"); 
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice"); 
    }     

    /**
     * handle the existing/new name radio button value changed event
     * @param valueChangeEvent
     */
    public void editResponsesEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Only the two name flags change.
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio2")).isSelected();

        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice"); 
    }   
    
    /**
     * handle the delete SOAP response encrypt header table toolbar delete button event
     * @param event
     */
    public void deleteResponsesEncryptHeaderDialogListener(DialogEvent event) 
    {
        // Removes the selected response encryption header and clears its selection, the edit
        // fields and the table keys.
        AssertionInfo ai                                          = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo                      = getSelectedResponseSignedEncryptedPartsInfo();

        oracle.sysman.emas.model.policymgr.HeaderInfo headerInfo = ai.getSelectedResponseEncryptHeaderInfo();
        if (headerInfo == null)
            return;
                
        // remove the header from encryption header
        separtsInfo.getEncryptionSettingInfo().getHeaderList().remove(headerInfo);
        // set selected response SOAP encrypt header info to null
        ai.setSelectedResponseEncryptHeaderInfo(null);
        
        /*clean the edit fields */
        getPageModel().resetEditResponseEncryptHeaderFields();
        
        /* clear the selection of response encrypt header list */
        resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-header-list");
        
        /* refresh the response encrypt header list */
        refreshResponsesEncryptHeaderList();
        
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list-toolbar");        
    }    

    /**
     * refresh SOAP response encrypt header info table
     */
    private void refreshResponsesEncryptHeaderList() 
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list");        
    }       
 



  /**
   * Selects the response encryption element with the same matching rule used for the other element
   * lists.
   */
  @SuppressWarnings("oracle.jdeveloper.java.redundant-cast")
  public void responsesEncryptElementInfoSelectionListener(SelectionEvent selectionEvent)
  {
    getPageModel().isHavingSelectedResponseEncryptElementInfo();
    List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);
    if (selectedNames != null && selectedNames.size() > 0)
    {
      ElementInfo info = (ElementInfo) selectedNames.get(0);
      String name = info.getName();
      String namespace = info.getNamespace();

      AssertionInfo ai = getSelectedAssertion();
      SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
      List<ElementInfo> list = separtsInfo.getEncryptionSettingInfo().getElementList();
      Iterator itr = list.iterator();
      while (itr.hasNext())
      {
        info = (ElementInfo) itr.next();

        // With both names null, the namespace is not compared.
        if (info.getNamespace() != null && ((info.getName() == null && name == null) ||
                                            (info.getName() != null && info.getName().equals(name) && info.getNamespace().equals(namespace))))
        {
          ai.setSelectedResponseEncryptElementInfo(info);
          getPageModel().setHavingSelectedResponseEncryptElementInfo(true);
          break;
        }
      }
      getPageModel().setEditResponseEncryptElementName(trim(name));
      getPageModel().setEditResponseEncryptElementNamespace(trim(namespace));
      getPageModel().setEditResponseEncryptElementValue(trim(info.getValue()));
    }
    addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-element-dialog");
    addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-element-list-toolbar");
  }

  //  doAdd operation
  public void addResponsesEncryptElementDialogListener(DialogEvent event)
  {
    // Adds a response encryption element: the namespace is required, the value is "n/a" and
    // duplicates are refused.
    if (event == null)
      return;

    String yesNo = event.getOutcome().name();
    if (yesNo.equals("yes"))
    {
      String name = (String) ((RichInputText) findComponent("emT:msg_security_assertion_response:responses-add-encrypt-element-name-inputText")).getValue();
      String namespace = (String) ((RichInputText) findComponent("emT:msg_security_assertion_response:responses-add-encrypt-element-namespace-inputText")).getValue();

      if (namespace == null || namespace.isEmpty())
      {
        showErrorMessage("REQUIRED_FIELD_EXCEPTION",
                         "REQUIRED_FIELD_EXCEPTION_DETAIL");
      }
      else
      {
        String value = "n/a";

        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
        List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
        if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
        {

          lElemInfoList.add(newElementInfo);
          ai.setSelectedResponseEncryptElementInfo(newElementInfo);
        }
      }
    }
    resetTempFieldsToEmpty();
    refreshResponsesEncryptElementList();
    addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-element-dialog");

  }

  /*
   * edit ElementInfo in PolicyInfo > ... > Responses > Contents to encrypt List of Elements
   */
  public void editResponsesEncryptElementDialogListener(DialogEvent event)
  {
    // Edits the selected response encryption element; only namespace and value can change.
    if (event == null)
      return;

    AssertionInfo ai = getSelectedAssertion();
    SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
    List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();

    // The element the edit applies to.
    ElementInfo elementInfo = ai.getSelectedResponseEncryptElementInfo();
    /*
     * If elementInfo is null, we have not gone any further.
     */
    if (elementInfo == null)
      return;

    String name = null;
    String namespace = null;
    String yesNo = event.getOutcome().name();
    if (yesNo.equals("yes"))
    {
      RichOutputText nameText = (RichOutputText) findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-element-name-inputText");
      name = (String) nameText.getValue();
      namespace = (String) ((RichInputText) findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-element-namespace-inputText")).getValue();
      if (namespace == null || namespace.isEmpty())
      {
        showErrorMessage("REQUIRED_FIELD_EXCEPTION",
                         "REQUIRED_FIELD_EXCEPTION_DETAIL");
      }
      else
      {
        String value = "n/a";
        // The name field is read-only output text, so a mismatch means the selection changed under
        // the dialog; returning here skips the temp field reset and the partial refresh.
        if (!Objects.equals(elementInfo.getName(), name))
        { // the name cannot be changed
          return;
        }

        List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
        lElemInfoListTmp.addAll(lElemInfoList);
        // temporarily remove current elementInfo for duplication checking
        lElemInfoListTmp.remove(elementInfo);
        if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value)))
        {
          elementInfo.setNamespace(namespace);
          elementInfo.setValue(value);
        }
      }
      refreshResponsesEncryptElementList();
    }
    else
    {
      // on cancel, restore the edit fields from the selected element
      namespace = elementInfo.getNamespace();
      name = elementInfo.getName();
      getPageModel().setEditResponseEncryptElementName(name);
      getPageModel().setEditResponseEncryptElementNamespace(namespace);
    }
    resetTempFieldsToEmpty();
    addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-element-dialog");
  }

  /*
   * delete ElementInfo from PolicyInfo > ... > Responses > Contents to encrypt > List of Elements
   */
  public void deleteResponsesEncryptElementDialogListener(DialogEvent event)
  {
    // Removes the selected response encryption element and clears its selection state.
    AssertionInfo ai = getSelectedAssertion();
    SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();

    ElementInfo elementInfo = ai.getSelectedResponseEncryptElementInfo();
    /*
     * If elementInfo is null, we have not gone any further.
     */
    if (elementInfo == null)
      return;

    // The element is removed from the response encryption list.
    List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
    lElemInfoList.remove(elementInfo);
    ai.setSelectedResponseEncryptElementInfo(null);
    getPageModel().resetEditResponseEncryptElementFields();
    resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-element-list");
    refreshResponsesEncryptElementList();
    addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-element-list-toolbar");
  }

  private void refreshResponsesEncryptElementList()
  {
    addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-element-list");
  }

  /**
   * Selects the fault parts entry with the same operation name as the chosen row.
   */
  @SuppressWarnings("oracle.jdeveloper.java.redundant-cast")
  public void faultsInfoSelectionListener(SelectionEvent selectionEvent)
  {

    // Captured before the selection changes, because it decides which component is refreshed.
    boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedFaultInfo();

    List selectedFaultInfos = TableUtilBean.getSelectedRowData(selectionEvent);
    if (selectedFaultInfos != null && selectedFaultInfos.size() > 0)
    {
      SignedEncryptedPartsInfo info = (SignedEncryptedPartsInfo) selectedFaultInfos.get(0);
      String name = info.getOperationName();
      PolicyInfo pi = getSelectedPolicy();
      AssertionInfo ai = pi.getSelectedAssertion();
      List<SignedEncryptedPartsInfo> list = ai.getFaultList();
      Iterator itr = list.iterator();
      while (itr.hasNext())
      {
        info = (SignedEncryptedPartsInfo) itr.next();
        if (info.getOperationName().equals(name))
        {
          ai.setSelectedFaultSignedEncryptedPartsInfo(info);
          getPageModel().setHavingSelectedFaultInfo(true);
          break;
        }
      }
    }

    addPartialTarget("emT:msg_security_assertion_fault:faults-sign-enc-info-table");

    addPartialTarget("emT:msg_security_assertion_fault:faults-default-sign-option-oneChoice");

    // With an entry already shown, the details box itself is refreshed.
    if (currentlyHasSelectedInfo)
    {
      addPartialTarget("emT:msg_security_assertion_fault:faults-operator-details-box");
    } else {
      // the details box is not rendered yet, so refresh its parent
      addPartialTarget("emT:msg_security_assertion_fault:parent-of-faults-operator-details-box");
    }
  }

  /**
   * Looks up the model bean under "policyManager" in page-flow scope and caches it. A null result
   * is looked up again on the next call.
   */
  @Override
  public PolicyManagerModelBean getPolicyManagerModel()
  {
    if (m_policyManager == null)
    {
      RequestContext requestContext = RequestContext.getCurrentInstance();
      m_policyManager = (PolicyManagerModelBean) requestContext.getPageFlowScope().get("policyManager");
    }
    return m_policyManager;
  }

  /**
   * Every listener reaches the edited policy through here, so it is the model's current selection.
   */
  public PolicyInfo getSelectedPolicy()
  {
    return getPolicyManagerModel().getSelectedPolicy();
  }

  protected AssertionInfo getSelectedAssertion()
  {
    return getSelectedPolicy().getSelectedAssertion();
  }

  /**
   * Base-class listeners act on the currently selected assertion.
   */
  @Override
  protected AssertionInfo getCurrentAssertion()
  {
    return getSelectedAssertion();
  }

  /**
   * Looked up from view scope on every call, not cached.
   */
  protected PolicyPageModel getPageModel()
  {
    return (PolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyPageModel");
  }

  protected PolicyManagerPageModel getPolicyManagerPageModel()
  {
    return (PolicyManagerPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyManagerPageModel");
  }


  void resetTempFields()
  {
    getPageModel().resetTempFields();
  }

  void resetTempFieldsToNull()
  {
    getPageModel().setTempNamespaceField(null);
    resetTempNameFieldsToNull();
  }

  /**
   * Both temporary fields become "" rather than null.
   */
  void resetTempFieldsToEmpty()
  {
    getPageModel().setTempNamespaceField("");
    resetTempNameFieldsToEmpty();
  }

  /**
   * The temporary header namespace gets a fixed default URI, the second namespace gets "", and
   * both names get "*".
   */
  void resetTempHdrFields()
  {
    getPageModel().setTempHdrNamespaceField("http://www.w3.org/2005/08/addressing");
    getPageModel().setTempHdrNamespaceField2("");
    resetTempHdrNameFields();
  }

  void resetTempNameFieldsToNull()
  {
    getPageModel().setTempNameField(null);
  }

  void resetTempNameFieldsToEmpty()
  {
    getPageModel().setTempNameField("");
  }

  void resetTempHdrNameFields()
  {
    getPageModel().setTempHdrNameField("*");
    getPageModel().setTempHdrNameField2("*");
  }

  /**
   * Fills both temporary header pairs with the same namespace and name, then reloads the name
   * choices for that namespace.
   */
  void setTempHdrNamespaceNameFields(String pNamespace,
                                     String pName)
  {
    getPageModel().setTempHdrNamespaceField(pNamespace);
    getPageModel().setTempHdrNameField(pName);
    getPageModel().setTempHdrNamespaceField2(pNamespace);
    getPageModel().setTempHdrNameField2(pName);
    PolicyMgrUtil.setHeaderNamesforSelectedNamespace(pNamespace);
  }

  /**
   * Clears the row selection of the config table and the assertion table. A table without a key
   * set gets an empty one, and a missing table is skipped.
   */
  void resetPageModelFlags()
  {
    RichTable configTable = (RichTable)findComponent("emT:config-table");
    if (configTable != null)
    {
      Object selectedRowKeys = configTable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        ((RowKeySet)selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      configTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }
    RichTable assertionTable = (RichTable)findComponent("emT:assertion-table");
    if (assertionTable != null)
    {
      Object selectedRowKeys = assertionTable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        ((RowKeySet)selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      assertionTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }
  }

  /**
   * Rejects, in this order: an empty name, a name whose leaf part is empty, a name that is not a
   * valid document name after a "/" prefix, and a name already used in the model. A null value
   * skips every check.
   */
  public void validatePolicyName(FacesContext facesContext,
                                 UIComponent uiComponent,
                                 Object value)
  {
    if (value == null) return;
    String policyName = ((String)value).trim();
    Object[] args = null;
    PolicyManagerModelBean model = getPolicyManagerModel();
    if (policyName == null || policyName.length() < 1)
    {
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_IS_NOT_SPECIFIED",
                              null);
    }
    // An empty leaf part fails here.
    String policyId = PolicyMgrUtil.getLeafName(policyName);
    if (policyId == null || policyId.length() < 1)
    {
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_CANNOT_END_WITH_PATH_SEPARATOR",
                              new Object[] { policyName });
    }
    if (!DocumentName.isValidAbsoluteDocName("/" + policyName))
    {
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_IS_NOT_VALID_DOCUMENT_NAM",
                              new Object[] { policyName });
    }
    // Checked last, so a malformed name is reported before any duplicate lookup.
    if (model.isPolicyNameInUse(policyName))
    {
      args = new Object[] { policyName };
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_HAS_ALREADY_BEEN_USED",
                              new Object[] { policyName });
    }
  }

  /**
   * Rejects an empty name, or one equal (case-sensitively) to the name of any row in the policy,
   * composite rows included. For example, a new assertion named "Or" is refused once an Or
   * composite exists.
   */
  public void validateAssertionName(FacesContext facesContext,
                                    UIComponent uiComponent,
                                    Object value)
  {
    if (value == null)
      return;

    String assertionName = ((String) value).trim();

    if (assertionName == null || assertionName.length() < 1)
    {

      throwValidatorException("PMR_INVALID_ASSERTION_NAME_EXCEPTION",
                              "PMR_ASSERTION_NAME_IS_NOT_SPECIFIED",
                              null);
    }

    PolicyInfo pi = getSelectedPolicy();
    AssertionInfo ai = null;
    List<AssertionInfo> list = pi.getAssertionList();
    Iterator itr = list.iterator();
    boolean nameAlreadyUsed = false;
    while (itr.hasNext())
    {
      ai = (AssertionInfo) itr.next();
      if (ai.getName().equals(assertionName))
      {
        nameAlreadyUsed = true;
        break;
      }
    }
    if (nameAlreadyUsed)
    {
      throwValidatorException("PMR_INVALID_ASSERTION_NAME_EXCEPTION",
                              "PMR_ASSERTION_NAME_HAS_ALREADY_BEEN_USED",
                              new Object[] { assertionName });
    }
  }


  /**
   * Rejects a property whose name and set name both match an existing property of the selected
   * assertion, ignoring case; "Timeout" in set "Set1" clashes with "timeout" in "set1". The set
   * name comes from the add dialog's field.
   */
  public void validateConfigPropertyName(FacesContext facesContext,
                                         UIComponent uiComponent,
                                         Object value)
  {
    String propertySetName = (String) ((RichInputText) findComponent("emT:add-property-set-name-inputText")).getValue();
    String propertyName = ((String) value).trim();

    AssertionInfo ai = getSelectedAssertion();
    ConfigPropertyInfo ci = null;
    Iterator itr = ai.getConfigs().iterator();
    boolean nameAlreadyUsed = false;
    while (itr.hasNext())
    {
      ci = (ConfigPropertyInfo) itr.next();
      if (ci.getPropName().equalsIgnoreCase(propertyName) && ci.getPropsetName().equalsIgnoreCase(propertySetName))
      {
        nameAlreadyUsed = true;
        break;
      }
    }
    if (nameAlreadyUsed)
    {
      throwValidatorException("PMR_INVALID_CONFIG_PROPERTY_NAME_EXCEPTION",
                              "PMR_CONFIG_PROPERTY_NAME_HAS_ALREADY_BEEN_USED",
                              new Object[] { propertyName });
    }
  }


  /**
   * Flips whether the advanced fields show and refreshes the properties tab.
   */
  public void toggleDetailShowHide(ActionEvent event)
  {
    getPageModel().setShowingAdvancedFields(!getPageModel().isShowingAdvancedFields());
    addPartialTarget("emT:properties-tab");
  }
  
  /**
   * Lists the templates compatible with the selected assertion's QName and the policy's attach-to
   * value, as Items carrying the names in sorted order. A lookup failure shows a popup and yields
   * an empty list.
   */
  public List<Item> getCompatibleTemplateNameItems()
  {
    getLogger().entering(getClass().getName(), "getCompatibleTemplateNameItems()", new Object[] {});
    List<Item> _atNames = new ArrayList<Item>();
    List<IAssertionTemplate> atList = null;
    try
    {
      atList = getPolicyManagerModel().getAssertionTemplates(getSelectedAssertion().getIAssertion().getQName(), getSelectedPolicy().getAttachTo());
    }
    catch (Exception exp)
    {
      getLogger().severe(pmeBundle.getString("TMR_TEMPLATE_ACCESS_EXCEPTION"), exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                                          "TMR_TEMPLATE_ACCESS_EXCEPTION_TITLE",
                                          "TMR_TEMPLATE_ACCESS_EXCEPTION",
                                          "TMR_TEMPLATE_ACCESS_EXCEPTION_DETAIL",
                                          exp,
                                          NLSUtil.getClientLocale());
    

      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }
    List<String> _nameList = new ArrayList<String>();
    if (atList != null)
    {
      for (IAssertionTemplate template: atList)
      {
        _nameList.add(template.getName());
      }
    }

    // Names are sorted before the Items are built.
    Collections.sort(_nameList);
    for (String _name : _nameList)
    {
      Item item = new Item();
      item.setValue(_name);
      _atNames.add(item);
    }

    getLogger().exiting(getClass().getName(), "getCompatibleTemplateNameItems()");
    
    return _atNames;
  }
  
  public void showHideAdvFieldsModeChanged(ValueChangeEvent event)
  {
    addPartialTarget("emT:properties-tab");
  }

  /**
   * Initial values for this bean's applies-to and service-category fields.
   */
  String m_appliesTo = "Service Bindings";
  String m_serviceCategory = "Service Endpoints";

  public void setAppliesTo(String strVal)
  {
    m_appliesTo = strVal;
  }

  public String getAppliesTo()
  {
    return m_appliesTo;
  }
  
  /**
   * Reads the selected policy's applies-to value, not this bean's m_appliesTo.
   */
  public boolean getShowApplyToCheckBoxes() 
  {
    return getSelectedPolicy().getAppliesTo().equals("Service Bindings");
  }

  /**
   * Returns true in every case.
   */
  public boolean getShowApplyToDropdown()
  {
    getSelectedPolicy();
    return true;
  }
  
  /**
   * True only for the "management" and "security" categories.
   */
  public boolean getShowAttachmentSupportComp()
  {
    boolean result = false;
    if (getSelectedPolicy().getCategory().equals("management"))
    {
      result = true;
    }
    else if (getSelectedPolicy().getCategory().equals("security"))
    {
      result = true;
      getSelectedPolicy().getAssertionList();
    }
    return result;
  }

  /**
   * For a non-null category, sets attach-to to "binding.any" and copies the page into the policy
   * with updatePolicy. It then rebuilds the template names from the resulting category and
   * attach-to and refreshes the page.
   */
  public void categoryValueChanged(ValueChangeEvent event)
  {
    String newValue = (String) event.getNewValue();
    entering("categoryValueChanged(event) with new value: " + newValue);
    if (newValue != null)
    {
      getSelectedPolicy().setAttachTo("binding.any");
      try
      {
        // updatePolicy also reads the apply-to choice, so the attach-to value used below is
        // whatever it leaves behind.
        updatePolicy(getSelectedPolicy());
      }
      catch (PolicyMgrException exp)
      {
        getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
        ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                                            "PMR_CATEGORY_VALUE_CHANGE_ERROR_TITLE",
                                            exp.getMessageKey(),
                                            exp.getDetailMessageKey(),
                                            exp,
                                            NLSUtil.getClientLocale());
      

        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);
      }
      setAssertionTemplateNames(
        getAssertionTemplateNames(getSelectedPolicy().getCategory(), getSelectedPolicy().getAttachTo()));
      addPartialTarget("emT:createPolicy_page");
      addPartialTarget("emT:assertion-info-panel");
    }
    exiting("categoryValueChanged(event)");
  };
  /**
   * Stores the new attach-to value, copies the page into the policy, rebuilds the template names
   * and refreshes the assertion panel. A PolicyMgrException shows a popup, but the rebuild still
   * runs.
   */
  public void applyToValueChanged(ValueChangeEvent event)
  {
    entering("applyToValueChanged(ValueChangeEvent event) with new value: " + (String) event.getNewValue());
    String newValue = (String) event.getNewValue();
    getSelectedPolicy().setAttachTo(newValue);
    try
    {
      updatePolicy(getSelectedPolicy());
    }
    catch (PolicyMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                                          "PMR_APPLYTO_VALUE_CHANGE_ERROR_TITLE",
                                          exp.getMessageKey(),
                                          exp.getDetailMessageKey(),
                                          exp,
                                          NLSUtil.getClientLocale());
    
      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }
    setAssertionTemplateNames(
      getAssertionTemplateNames(getSelectedPolicy().getCategory(), getSelectedPolicy().getAttachTo()));
    addPartialTarget("emT:assertion-info-panel");
    exiting("applyToValueChanged( event)");
  };






  /**
   * Copies the page into the policy and rebuilds the template names for the current category and
   * attach-to; a failure shows a popup first.
   */
  public void serviceCategoryValueChanged(ValueChangeEvent event)
  {
    try {
	    updatePolicy(getSelectedPolicy());
	  } catch (PolicyMgrException exp) {
	    getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

	    ErrorPopupData error = 
	      new ErrorPopupData(PME_BUNDLE,
	                         ("PMR_SERVICECATEGORY_VALUE_CHANGE_ERROR_TITLE"),
	                         exp.getMessageKey(),
	                         exp.getDetailMessageKey(),
	                         exp,
	                         NLSUtil.getClientLocale());
	    addTargetNameTargetTypeToErrorPopupData(error);
	    ErrorPopupUtil.showErrorPopup(error);
	  }
    setAssertionTemplateNames(getAssertionTemplateNames(getSelectedPolicy().getCategory(), getSelectedPolicy().getAttachTo()));

    addPartialTarget("emT:policy_info");

    addPartialTarget("emT:assertion-info-panel");
    
  }

  public void policyDescriptionValueChanged(ValueChangeEvent event) 
  {
    String newValue = (String) event.getNewValue();
    // The description is written to both pi and ip so they agree.
    PolicyInfo pi = getSelectedPolicy();
    IPolicy ip = pi.getIPolicy();
    // make polDescn " " if the input is null or ""
    newValue = (newValue != null && !newValue.isEmpty()?newValue:" ");
    pi.setDescription(newValue);
    ip.setDescription(newValue);
  }


  /**
   * set service category
   */
  public void setServiceCategory(String strVal)
  {
    m_serviceCategory = strVal;
  }

  /**
   * get service category
   */
  public String getServiceCategory()
  {
    return m_serviceCategory;
  }

  /**
   * derives the attachTo string from the applies-to value and the service category
   */
  protected String getAttachToString(String categoryName, String applyTo, String serviceCategory)
  {

    // Applies-to takes precedence: "Any" gives "generic" and "SOA Component" gives "component".
    // Otherwise "Service Endpoints" gives "binding.server", "Service Clients" gives
    // "binding.client", and anything else gives "binding.any". For example, ("Service Bindings",
    // "Service Clients") gives "binding.client".
    String derivedAttachTo = null;

    if (applyTo.equals("Any"))
    {
      derivedAttachTo = "generic";
    } else if (applyTo.equals("SOA Component"))
    {
      derivedAttachTo = "component";
    } else if (serviceCategory.equals("Service Endpoints"))
    {
      derivedAttachTo = "binding.server";
    } else if (serviceCategory.equals("Service Clients"))
    {
      derivedAttachTo = "binding.client";
    } else
    {
      derivedAttachTo = "binding.any";
    }
    return derivedAttachTo;
  }

  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  public boolean getHasConfPropSelection()
  {
    // True when at least one configuration property row is selected.
    return ((getPageModel().getSelectedConfigProperties() != null) && (getPageModel().getSelectedConfigProperties().size() > 0));
  }

  @Override
  public boolean getHasSingleConfPropSelection()
  {
    // True when exactly one configuration property row is selected.
    return ((getPageModel().getSelectedConfigProperties() != null) && (getPageModel().getSelectedConfigProperties().size() == 1));
  }

  public boolean getHasAssertionSelection()
  {
    // True when at least one assertion row is selected.
    return ((getPageModel().getSelectedAssertions() != null) && (getPageModel().getSelectedAssertions().size() > 0));
  }

  public boolean getHasSingleAssertionSelection()
  {
    // True when exactly one assertion row is selected.
    return ((getPageModel().getSelectedAssertions() != null) && (getPageModel().getSelectedAssertions().size() == 1));
  }

  public String getAddAssertionIcon()
  {
    // The add assertion button is disabled for the "wsrm" category.
    boolean enable = !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getAddIcon(enable);
  }

  public String getAddAssertionDepressedIcon()
  {
    boolean enable = !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getAddDepressedIcon(enable);
  }

  public String getAddAssertionHoverIcon()
  {
    boolean enable = !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getAddHoverIcon(enable);
  }

  public String getDeleteAssertionIcon()
  {
    // keep the table row selection on the single selected assertion
    if (getHasSingleAssertionSelection())
    {
      int index = getSelectedPolicy().getAssertionList().indexOf(getSelectedAssertion());
      setTableRowSelection("emT:assertion-table", index);
    }
    // Delete is enabled for any selection outside the "wsrm" category.
    boolean enable = getHasAssertionSelection() && !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getDeleteIcon(enable);
  }

  public String getDeleteAssertionDepressedIcon()
  {
    boolean enable = getHasAssertionSelection() && !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getDeleteDepressedIcon(enable);
  }

  public String getDeleteAssertionHoverIcon()
  {
    boolean enable = getHasAssertionSelection() && !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getDeleteHoverIcon(enable);
  }

  public String getMoveUpAssertionIcon()
  {
    // Move up is enabled for exactly one selected row that is not first among its siblings.
    return getMoveupIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsFirstAssertionSelected());
  }

  public String getMoveUpAssertionDepressedIcon()
  {
    return getMoveupDepressedIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsFirstAssertionSelected());
  }

  public String getMoveUpAssertionHoverIcon()
  {
    return getMoveupHoverIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsFirstAssertionSelected());
  }

  public String getMoveDownAssertionIcon()
  {
    // Move down mirrors move up, using the last flag.
    return getMovedownIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsLastAssertionSelected());
  }

  public String getMoveDownAssertionDepressedIcon()
  {
    return getMovedownDepressedIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsLastAssertionSelected());
  }

  public String getMoveDownAssertionHoverIcon()
  {
    return getMovedownHoverIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsLastAssertionSelected());
  }
  
  /**
   * Exact, case-sensitive match on both namespace and name; shows no message itself.
   */
  protected boolean isDuplicateHeaderInfo(List<HeaderInfo> pHdrInfoList, HeaderInfo pHdrInfo) {
    String lnamespace = pHdrInfo.getNamespace();
    String lname = pHdrInfo.getName();
    for (HeaderInfo lHdrInfo : pHdrInfoList) {
      if ( lHdrInfo.getNamespace().equals(lnamespace) && lHdrInfo.getName().equals(lname)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Matches on equal namespace and equal name, with two null names counting as equal. On a match
   * it shows the duplicate error itself before returning true.
   */
  protected boolean isDuplicateElementInfo(List<ElementInfo> pElemInfoList, ElementInfo pElemInfo) {
    String lnamespace = pElemInfo.getNamespace();
    String lname = pElemInfo.getName();
    for (ElementInfo lElemInfo : pElemInfoList) {
      if ( lElemInfo.getNamespace().equals(lnamespace) && Objects.equals(lElemInfo.getName(), lname)) {
        showErrorMessage("DUPLICATE_DATA_ROW_EXCEPTION", "DUPLICATE_DATA_ROW_EXCEPTION_DETAIL");
        return true;
      }
    }
    return false;
  }
  
  /*
   * Checks whether "*" is already added in the list for this namespace.
   */
  private boolean isAllHdrNameAlreadyAdded(List<HeaderInfo> pNamespaceNameList, String pNamespace) {
    for (HeaderInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace) && lNamespaceName.getName().equals("*"))
        return true;
    }
    return false;
  }

  /*
   * Checks whether this namespace is already added in the list.
   */
  private boolean isAnyHdrNameAlreadyAdded(List<HeaderInfo> pNamespaceNameList, String pNamespace) {
    for (HeaderInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace))
        return true;
    }
    return false;
  }
  
  /*
   * Checks whether "*" is already added in the list for this namespace.
   */
  private boolean isAllElemNameAlreadyAdded(List<ElementInfo> pNamespaceNameList, String pNamespace) {
    for (ElementInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace) && lNamespaceName.getName().equals("*"))
        return true;
    }
    return false;
  }

  /*
   * Checks whether this namespace is already added in the list.
   */
  private boolean isAnyElemNameAlreadyAdded(List<ElementInfo> pNamespaceNameList, String pNamespace) {
    for (ElementInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace))
        return true;
    }
    return false;
  }
  
  /**
   * Logs the resolved message and opens an error dialog with both texts resolved from pmeBundle.
   */
  private void showErrorMessage(String pException, String pExceptionDetail) {
    getLogger().severe(pmeBundle.getString(pException), new Object[0]);      
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                              pmeBundle.getString(pException),
                              pmeBundle.getString(pExceptionDetail), true);
  }
  
  /**
   * Checks a header before it is added or changed: namespace and name must not be blank, the pair
   * must not already exist, and "*" may not share a namespace with other names. For example, with
   * (ns1, "*") listed, (ns1, "To") is refused; with (ns1, "To") listed, (ns1, "*") is refused;
   * (ns2, "*") passes. Each refusal shows its own message.
   */
  private boolean isHdrInfoValid(List<HeaderInfo> pHdrInfoList, String pns, String pname) {
    String lname = "*"; 
    
    if(pns != null) {
      String lnamespace = pns;
      // A whitespace-only namespace counts as blank.
      if( lnamespace.isEmpty() || lnamespace.trim().equals("")) {
        showErrorMessage("PMR_INVALID_MSG_SEC_NAMESPACE_EXCEPTION", "PMR_VALID_NAMESPACE_IS_NOT_SPECIFIED");
        return false;
      }
      if(pname == null || pname.isEmpty() || pname.trim().equals("")) {
        showErrorMessage("PMR_INVALID_MSG_SEC_NAME_EXCEPTION", "PMR_VALID_NAME_IS_NOT_SPECIFIED");
        return false;
      }
      lname = pname;
     
      HeaderInfo lnewHeaderInfo = new HeaderInfo(lname, lnamespace);
      if(isDuplicateHeaderInfo(pHdrInfoList,lnewHeaderInfo)) {
        showErrorMessage("DUPLICATE_DATA_ROW_EXCEPTION", "DUPLICATE_DATA_ROW_EXCEPTION_DETAIL");
        return false;
      }
      
      // "*" needs a namespace that has no headers yet.
      if(lname.equals("*") && isAnyHdrNameAlreadyAdded(pHdrInfoList,lnamespace)) {
        showErrorMessage("PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION", "PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION_DETAIL");
        return false;
      }
      
      // A specific name is refused when "*" already covers the namespace.
      if(!lname.equals("*") && isAllHdrNameAlreadyAdded(pHdrInfoList,lnamespace)) {
        showErrorMessage("PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION", "PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION_DETAIL");
        return false;
      }
    } else {
        // A null namespace is refused with the same message as a blank one.
        showErrorMessage("PMR_INVALID_MSG_SEC_NAMESPACE_EXCEPTION", "PMR_VALID_NAMESPACE_IS_NOT_SPECIFIED");
        return false;
    }
    return true;
  }

  /**
   * For WSS version "10" the last option is dropped, and the result is a subList view of the
   * utility's list. For example, options [a, b, c] give [a, b].
   */
  public List<String> getKeyRefMechanismOptionList()
  {
    List<String> list = PolicyMgrUtil.getKeyRefMechanismOptionList();
    AssertionInfo ai = getSelectedAssertion();
    if(ai != null && ai.getWssVersion().equals("10"))
    {
      list = list.subList(0, list.size()-1);
    }
    return list;
  }

  public void assertionDescriptionValueChanged(ValueChangeEvent event) 
  {
    // Delegates to the base class with the selected assertion.
    assertionDescriptionValueChanged(event, getSelectedPolicy().getSelectedAssertion());
  }

  /**
   * Allowed only for security or management policies that apply to service endpoints of service
   * bindings or to SOA components, and only while no composite or child row exists.
   */
  public boolean getIsAddOrOperatorAllowed()
  {
    PolicyInfo p = getSelectedPolicy(); 
    boolean _allow = ((p.getCategory().equals("security") || p.getCategory().equals("management"))
    && ((p.getAppliesTo().equalsIgnoreCase("Service Bindings") && p.getServiceCategory().equalsIgnoreCase("Service Endpoints")) || p.getAppliesTo().equalsIgnoreCase("SOA Component")));
    if(_allow)
    {
      List<AssertionInfo> list = p.getAssertionList();
      for(AssertionInfo ai : list)
      {
        if(ai.getNodeType() == 2 || ai.getNodeType() == 5)
        {
          _allow = false;
          break;
        }
      }
    }
    return _allow;
  }    
    
    /**
     * SAML version "2.0" selects the 2.0 name-id formats; any other version, or no selected
     * assertion, gives the 1.1 list.
     */
    public List<String> getSamlNameIdFormatList() 
    {
	if ( getSelectedAssertion() != null )
	{
	    String samlVersion = getSelectedAssertion().getSamlVersion();
	    if ( samlVersion != null && samlVersion.equals("2.0") )
	    {
		return PolicyMgrUtil.getSaml20NameIdFormatList(); 
	    }
	}
	return PolicyMgrUtil.getSaml11NameIdFormatList(); 
    }

    public void wsdlExistsOptionValueChanged(ValueChangeEvent event)
    {
	String newValue = (String)event.getNewValue();
	if ( newValue != null )
	{
	    if ( newValue.equals("yes") )
	    {
	    }
	}
	// The wsdl-yes-no region is refreshed for any new value, null included.
	addPartialTarget("emT:wsdl-yes-no");
    }
    /**
     * parse given wsdl to obtain Service info
     */
    public void parseWsdlActionListener(ActionEvent event) {
	PolicyPageModel pageModel = getPageModel();
	List<String> portUriList = new ArrayList<String>();

	PolicyInfo pi = getSelectedPolicy();
	AssertionInfo ai = pi.getSelectedAssertion();
	final String newURL =  ai.getWsdlUri();
	ParsedWSDL wsdl = null;

	List services = null;
	WsServiceInfo serviceInfo = null;
	List<WsServiceInfo> serviceInfoList = new ArrayList<WsServiceInfo>();
	QName selectedServiceQName = null;
	List<WsServicePortInfo> portInfoList = new ArrayList<WsServicePortInfo>();

	try {
	    wsdl = ParsedWSDLFactory.newInstance().getParsedWSDL(newURL);
	    services = wsdl.getServiceNames();
		
	    if(services != null && services.size() > 0) {
		Iterator serviceItr = services.iterator();
		while(serviceItr.hasNext()) {
		    QName serviceQName = (QName)serviceItr.next();
		    serviceInfoList.add(new WsServiceInfo(serviceQName));
		}
		// The first service is chosen by default, and its local name becomes the STS service name.
		serviceInfo = serviceInfoList.get(0);
		selectedServiceQName = (QName)serviceInfo.getServiceName();
		pageModel.setStsService(selectedServiceQName.getLocalPart());
		pageModel.setServiceInfo(serviceInfo);
		// Ports are read for the first service only.
		List ports = wsdl.getPortNamesForService((QName)services.get(0));
		if(ports != null && ports.size() > 0) {
		    Iterator portItr = ports.iterator();
		    while (portItr.hasNext()) {
			QName portQName = (QName)portItr.next();
			portInfoList.add(new WsServicePortInfo(portQName));
			// Each entry is the namespace URI, "/" and the local part; port "P1" in namespace "ns"
			// gives "ns/P1".
			portUriList.add(portQName.getNamespaceURI()+"/"+portQName.getLocalPart());
		    }
		    pageModel.setPortInfoList(portInfoList); 
		    pageModel.setStsPortUriList(portUriList);
		    // The first port is chosen by default.
		    pageModel.setPortInfo(portInfoList.get(0));
		}
		setClientCompatiblePolicies();
	    }

	    // add partial targets
	    addPartialTarget("emT:porturi-sts");
	    addPartialTarget("emT:sts-service");
	    addPartialTarget("sts-policyuri");
	} catch (Exception e) {
	    getLogger().severe(e.getLocalizedMessage(), e);
	}
    }

    /**
     * Finds the port whose "namespace/local" string equals the chosen value and stores it. The
     * assertion's endpoint becomes the namespace, "#wsdl.endpoint(", the service, "/", the port
     * and ")"; namespace "ns", service "S" and port "P" give "ns#wsdl.endpoint(S/P)". The
     * compatible policies are then recomputed.
     */
    public void portUriValueChangeListener(ValueChangeEvent event)
    {
	String newValue = (String) event.getNewValue();
	String portQName = null;
	String portEndpoint ="";
	
	PolicyPageModel pageModel = getPageModel();
	PolicyInfo pi = getSelectedPolicy();
	AssertionInfo ai = pi.getSelectedAssertion();

	if(newValue != null && pageModel != null) {
	    for(WsServicePortInfo portInfo:pageModel.getPortInfoList()) {
		portQName = (portInfo.getPortName().getNamespaceURI()+"/"+portInfo.getPortName().getLocalPart());
		if(portQName.equals(newValue)) {
		    pageModel.setPortInfo(portInfo);
		    pageModel.setStsPort(portInfo.getPortName().getLocalPart());
		    portEndpoint = portInfo.getPortName().getNamespaceURI() + "#wsdl.endpoint(" + 
			pageModel.getStsService() + "/"+ portInfo.getPortName().getLocalPart() + ")";
		    ai.setPortEndpoint(portEndpoint);
		    break;
		}
	    }
	    setClientCompatiblePolicies();
	    // add partial targets
	    addPartialTarget("emT:sts-port");
	    addPartialTarget("emT:sts-portendpoint");
	    addPartialTarget("sts-policyuri");
	}

    }

    /**
     * "no" lists only the policies compatible with the parsed service and port; any other value
     * lists every security client policy.
     */
    public void showClientPoliciesOptionValueChanged(ValueChangeEvent event)
    {
	String newValue = (String) event.getNewValue();
	if ( newValue != null )
	{
	    if ( newValue.equals("no") )
	    {
		setClientCompatiblePolicies();
	    }
	    else
	    {
		PolicyPageModel pageModel = getPageModel();
		// show all the client policies
		List<String> policyrefList = 
		    PolicyMgrUtil.getClientCompatiblePolicies(null, "security", "service-clients", null);
		pageModel.setClientPolicyUriList(policyrefList);
	    }
	    addPartialTarget("sts-policyuri");
	}
    }

    /**
     * Computes the client policies compatible with the selected assertion's WSDL, service and
     * port, and stores their names in the page model. Nothing is computed without a selected
     * policy, a selected assertion, a page model and a WSDL URI.
     */
    private void setClientCompatiblePolicies()
    {
	PolicyManagerModelBean model = getPolicyManagerModel();

	PolicyPageModel pageModel = getPageModel();
	PolicyInfo pi = model.getSelectedPolicy();
	if ( pi != null )
	{
	    AssertionInfo ai = pi.getSelectedAssertion();
	    if ( ai != null )
	    {
		String wsdlUri = ai.getWsdlUri();
		if(pageModel != null && wsdlUri != null) {

		    String wsdlString = null;
		    Definition wsdlDef = null;
		    try {
			// The WSDL is read and written back out to get it as one string for
			// getCompatibleClientPolicies. If that fails, the error is logged and the lookup is
			// not made.
			WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
			wsdlDef = reader.readWSDL(wsdlUri);
			WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
			OutputStream os = new ByteArrayOutputStream();
			writer.writeWSDL(wsdlDef, os);
			wsdlString = os.toString();
		    } catch (WSDLException e) {
			s_log.warning("WSDLException has been thrown while using WSDLReader/WSDLWriter to extract wsdl string...", e);
			return;
		    }

		    // Uses the service and port chosen in parseWsdlActionListener or
		    // portUriValueChangeListener.
		    QName serviceQName = pageModel.getServiceInfo().getServiceName();
		    String portName = pageModel.getPortInfo().getPortName().getLocalPart();
		    Map<String, List<IPolicy>> allCompatiblePolicies = null;
		    List<String> policyrefList = new ArrayList<String>();

		    try {
			IPolicyService policyService = model.getPolicyService();
			allCompatiblePolicies = policyService.getCompatibleClientPolicies(wsdlString, serviceQName, portName);
			// Policy names from every map entry are flattened into one list, in the map's
			// iteration order.
			if(allCompatiblePolicies.size() > 0) {
			    Iterator<String> it = allCompatiblePolicies.keySet().iterator();
			    while(it.hasNext()) {
				List<IPolicy> list = allCompatiblePolicies.get(it.next());
				for(int j=0;j<list.size();j++) {
				    policyrefList.add((list.get(j)).getPolicyName());
				}
			    }
			}
			// An empty result still replaces the previous list; a service failure is logged and
			// leaves the list unchanged.
			pageModel.setClientPolicyUriList(policyrefList);
		    } catch (PolicyMgrException e) {
			s_log.warning("PolicyMgrException has been thrown while accessing IPolicyService...", e);
		    } catch (PolicyManagerException e) {
			s_log.warning("PolicyManagerException has been thrown while accessing IPolicyService...", e);
		    }
		}
		else
		{
		    s_log.warning("PolicyPageModel object is null", new Object[0]);
		}
	    }
	}
    }

    public List<Item> getAttachToItemListForCategory()
    {
      PolicyInfo pi = getSelectedPolicy();
      String category = null;
      // The category is passed as null when no policy or category is set.
      if(pi != null && pi.getCategory() != null)
        category = pi.getCategory();
      return getAttachToItemShortList(category);
    }

    public void secureConversationStatusChanged(ValueChangeEvent event)
    {
      boolean statusFlag = ((Boolean)event.getNewValue()).booleanValue();
      // Delegates to the base class with the selected assertion and the checkbox state.
      secureConversationStatusChanged(getSelectedPolicy().getSelectedAssertion(), statusFlag);
    }

    public void conversationMsgSecurityChanged(ValueChangeEvent event)
    {
      String inheritFromAppFlag = (String)event.getNewValue();
      // Delegates to the base class with the selected assertion and the chosen string value.
      conversationMsgSecurityChanged(getSelectedPolicy().getSelectedAssertion(), inheritFromAppFlag);
    }    

}
