package oracle.sysman.emas.view.policymgr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.mds.naming.DocumentName;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.impl.ParsedWSDLFactory;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.AssertionTemplateInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.RoleInfo;
import oracle.sysman.emas.model.policymgr.SignEncryptionSettingInfo;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import oracle.sysman.emas.model.policymgr.TemplateCreationException;
import oracle.sysman.emas.model.policymgr.TemplateManagerModelBean;
import oracle.sysman.emas.model.policymgr.TemplateMgrException;
import oracle.sysman.emas.model.policymgr.TemplateUpdateException;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.pagemodel.policymgr.TemplateManagerPageModel;
import oracle.sysman.emas.pagemodel.policymgr.TemplatePageModel;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policymanager.IPolicyService;
import oracle.wsm.policymanager.PolicyManagerException;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Template page bean.
 *
 * @see     PolicyMgrViewBeanBase
 */
public class TemplateViewBean extends PolicyMgrViewBeanBase
{

    /**
     * One logger for all instances; getLogger returns it, and setClientCompatiblePolicies also
     * writes to it directly.
     */
    static Logger s_log = Logger.getLogger(TemplateViewBean.class);

    /**
     * Name under which this view bean is looked up.
     */
    public static final String BEAN_NAME = "viewScope.emas_view_policymgr_TemplateViewBean";

    /**
     * Wildcard header or element name. isHdrInfoValid forbids mixing it with concrete names in the
     * same namespace, and resetTempHdrNameFields puts it into both temporary name fields as their
     * default.
     */
    private static final String ALL = "*"; 

    /**
     * Reached only through getTemplate and setTemplate; the editing handlers below work on the
     * template manager's selected template instead of this field.
     */
    AssertionTemplateInfo m_template = null;

    /**
     * The reference to the TemplateManagerModelBean which keeps the information of all currently managed templates.
     *
     * It also keeps information of the current selected assertion template.
     */
    TemplateManagerModelBean m_templateManager = null;

    /**
     * Set back to false by cancelEdit and by a successful saveEdit; read only through the private
     * isRoleDialogInitialized accessor.
     */
    boolean m_isRoleDialogInitialized = false;

    public AssertionTemplateInfo getTemplate() 
    {
        return m_template;
    }

    public void setTemplate(AssertionTemplateInfo ati) 
    {
        this.m_template = ati;
    }

    /**
     * Looks the manager up once from the Trinidad page-flow scope under the key "templateManager"
     * and caches it; later calls return the cached object without consulting the scope again. If
     * the scope has no such entry, null is returned, nothing is cached, and the lookup is repeated
     * on the next call.
     */
    @Override
    public TemplateManagerModelBean getTemplateManagerModel()
    {
        if (m_templateManager == null)
        {
            RequestContext requestContext = RequestContext.getCurrentInstance();
            m_templateManager = (TemplateManagerModelBean)requestContext.getPageFlowScope().get("templateManager");
        }
        return m_templateManager;
    }

    /**
     * Requires a manager in page-flow scope, because the result of getTemplateManagerModel is
     * dereferenced directly.
     */
    public AssertionTemplateInfo getSelectedTemplate()
    {
        return getTemplateManagerModel().getSelectedTemplate();
    }

    /**
     * A public action listener to toggle whether the advanced fields of the assertion are shown.
     */
    public void toggleDetailDisplayModeActionListener(ActionEvent event) {
        // The event is not inspected; each click flips the page model's current value, so two
        // clicks restore the original display mode.
        getPageModel().setShowingAdvancedFields(!getPageModel().isShowingAdvancedFields());
    }

    /**
     * Each toggle listener from here to the fault-encrypt one flips one show/hide flag on the page
     * model for a request, response or fault list (general, sign or encrypt) and ignores the
     * event.
     */
    public void toggleRequestsInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowRequestsInfoList(!getPageModel().getShowRequestsInfoList());
    }

    public void toggleRequestsSignInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowRequestsSignInfoList(!getPageModel().getShowRequestsSignInfoList());
    }

    public void toggleRequestsEncryptInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowRequestsEncryptInfoList(!getPageModel().getShowRequestsEncryptInfoList());
    }

    public void toggleResponsesInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowResponsesInfoList(!getPageModel().getShowResponsesInfoList());
    }

    public void toggleResponsesSignInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowResponsesSignInfoList(!getPageModel().getShowResponsesSignInfoList());
    }

    public void toggleResponsesEncryptInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowResponsesEncryptInfoList(!getPageModel().getShowResponsesEncryptInfoList());
    }

    public void toggleFaultsInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowFaultsInfoList(!getPageModel().getShowFaultsInfoList());
    }

    public void toggleFaultsSignInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowFaultsSignInfoList(!getPageModel().getShowFaultsSignInfoList());
    }

    public void toggleFaultsEncryptInfoListShowHideActionListener(ActionEvent event) {
        getPageModel().setShowFaultsEncryptInfoList(!getPageModel().getShowFaultsEncryptInfoList());
    }

    /**
     * Discards the changes made to the selected template.
     * @return action result "cancel"
     */
    public String cancelEdit()
    {
        // The outcome is "cancel" whatever happens below, including when restoring the template
        // fails.
        String actionResult = "cancel";

        try
        {
            TemplateManagerModelBean model = getTemplateManagerModel();
            AssertionTemplateInfo ati = model.getSelectedTemplate();
            if (ati != null)
            {
                // Templates that were never stored (copied, created or read from a file) are
                // simply deselected, so the unsaved object is dropped with all of its edits.
                if (ati.getPageMode().equals("COPY") ||
                    ati.getPageMode().equals("CREATE") ||
                    ati.getPageMode().equals("READ_FROM_FILE"))
                {
                    model.setSelectedTemplate(null);
                }

                // An existing template keeps its selection, but its IAssertionTemplate is swapped
                // back to the backup copy and the info object's own edit state is cleared, so a
                // later edit starts from the stored version.
                if (ati.getPageMode().equals("EDIT"))
                {
                    ati.setIAssertionTemplate(ati.getBackup());
                    ati.cleanUpEditChanges();
                }
            }
        }
        catch (TemplateMgrException exp)
        {
            // A failed restore is logged and reported as a warning message with a formatted detail
            // line; the reset steps below still run in that case.
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

            AdfUtil.passMessage(
                AdfUtil.MESSAGE_TYPE.WARNING,
                pmeBundle.getString(exp.getMessageKey()), 
                MessageFormat.format(getLocalizedErrorMessage(exp.getDetailMessageKey()), exp.getLocalizedMessage()),
                true);
        }

        // Clears config-table selection in both the page model and the table component, so
        // returning to the page does not show a stale selected row.
        resetPageModelFlags();

        resetTableStatusForAssertionDetailsLists();

        //Reset isRoleDialogInitialized to false.
        setIsRoleDialogInitialized( false );

        // The toolbar buttons and edit dialog pick their icons from the selection state, which is
        // now empty, so they are re-rendered last.
        updateConfigTableToolbarState();

        return actionResult;
    }

    /**
    * Saves the selected template.
    * @return action result "success" when the template was saved, "error" otherwise
    */
    public String saveEdit()
    {
        // Starts as "error" and becomes "success" only after the model accepted the template;
        // every early return below leaves it as "error".
        String actionResult = "error";
        AssertionTemplateInfo ati = null;

        try
        {
            TemplateManagerModelBean model = getTemplateManagerModel();
            ati = model.getSelectedTemplate();

            //Check for valid document name
            if(!DocumentName.isValidAbsoluteDocName("/" + ati.getName()))
            {
                // The name checked is the one already stored on ati, before updateTemplate copies
                // any new name from the page; the "/" prefix makes it an absolute path, so
                // "folder/T1" is tested as "/folder/T1". On failure the popup's concise line is
                // the PMR_TEMPLATE_NAME_IS_NOT_VALID_DOCUMENT_NAM pattern with the name as {0},
                // and nothing is written.
                ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "TMR_UPDATE_TEMPLATE_EXCEPTION_TITLE", 
                                                            "TMR_INVALID_TEMPLATE_NAME_EXCEPTION",  "TMR_UPDATE_TEMPLATE_EXCEPTION_DETAIL",
                                                            null, NLSUtil.getClientLocale());
                ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                String tmp = rb.getString("PMR_TEMPLATE_NAME_IS_NOT_VALID_DOCUMENT_NAM");
                String concise = MessageFormat.format(tmp, new String[]{ati.getName()});
                error.setEmErrorConciseMsg(concise);
                addTargetNameTargetTypeToErrorPopupData(error);
                ErrorPopupUtil.showErrorPopup(error);
                return actionResult;
            }

            // Copies page input into ati and its IAssertionTemplate first, so the model receives
            // the edited name, id and assertion.
            updateTemplate(ati);
            // The same "false" string goes to the model's update call and is then stored as the
            // refresh flag on the manager model and on both page models.
            String needsRefresh = "false";
            model.updateTemplate(ati, needsRefresh);
            model.setNeedsRefresh(needsRefresh);
            getTemplateManagerPageModel().setNeedsRefresh(needsRefresh);
            getPageModel().setNeedsRefresh(needsRefresh);
            actionResult = "success";
        }
        catch (TemplateUpdateException exp)
        {
            // Logged with the bundle text for the message key before the popup is built.
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

            String policyManagerExceptionStr;
            // When the failure came from the policy manager, the wrapped PolicyManagerException's
            // message localized for the client becomes the popup's cause text; otherwise the
            // exception's own localized message is used.
            if(exp.getParent() instanceof PolicyManagerException)
            {
                policyManagerExceptionStr = ((PolicyManagerException)exp.getParent()).getLocalizedMessage(AdfUtil.getClientLocale());
            }
            else
            {
                policyManagerExceptionStr = exp.getLocalizedMessage(AdfUtil.getClientLocale());
            }

            // Only the message text is passed on, wrapped in a new Throwable as the popup's cause
            // argument.
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "TMR_UPDATE_TEMPLATE_EXCEPTION_TITLE", 
                                                            exp.getMessageKey(),  exp.getDetailMessageKey(), new Throwable(policyManagerExceptionStr),
                                                            NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString(exp.getMessageKey());
            // The concise line fills {0} of the message-key pattern with the template name; for
            // example a pattern "Template {0} could not be updated" with name "T1" reads "Template
            // T1 could not be updated".
            String concise = MessageFormat.format(tmp, new String[]{ati.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
            return actionResult;
        }
        catch (TemplateCreationException exp)
        {
            // Creation failures get the same treatment as update failures, including the
            // unwrapping of a PolicyManagerException cause.
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

            String policyManagerExceptionStr = null;
            if(exp.getParent() instanceof PolicyManagerException)
            {
                policyManagerExceptionStr = ((PolicyManagerException)exp.getParent()).getLocalizedMessage(AdfUtil.getClientLocale());
            }
            else
            {
                policyManagerExceptionStr = exp.getLocalizedMessage(AdfUtil.getClientLocale());
            }

            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "TMR_UPDATE_TEMPLATE_EXCEPTION_TITLE", 
                                                            exp.getMessageKey(),  exp.getDetailMessageKey(), new Throwable(policyManagerExceptionStr),
                                                            NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString(exp.getMessageKey());
            String concise = MessageFormat.format(tmp, new String[]{ati.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
            return actionResult;
        }
        catch (TemplateMgrException exp)
        {
            // Any other template-manager failure passes the exception itself as the popup cause
            // rather than a wrapped message.
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "TMR_UPDATE_TEMPLATE_EXCEPTION_TITLE", 
                                                            exp.getMessageKey(),  exp.getDetailMessageKey(), exp,
                                                            NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString(exp.getMessageKey());
            String concise = MessageFormat.format(tmp, new String[]{ati.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
            return actionResult;
        }

        // The selection and dialog resets run only on success; each failure path returned above,
        // leaving the page as the user left it so the input can be corrected.
        resetPageModelFlags();

        resetTableStatusForAssertionDetailsLists();

        //Reset isRoleDialogInitialized to false.
        setIsRoleDialogInitialized( false );

        return actionResult;
    }

    /**
     * Moves page input into ati and its IAssertionTemplate. For templates in READ_FROM_FILE, COPY
     * or CREATE mode the trimmed name field becomes the name and PolicyMgrUtil.getLeafName of it
     * becomes the id; in EDIT mode name and id stay as stored. Custom assertions are re-parsed
     * from the XML text area, others go through updateAssertion, and the resulting IAssertion is
     * set back on the template at the end. Parse failures surface as TemplateUpdateException.
     */
    private void updateTemplate(AssertionTemplateInfo ati)
        throws TemplateMgrException
    {
        IAssertionTemplate iat = ati.getIAssertionTemplate();
        RichInputText inputComp = null;
        RichSelectOneChoice choiceComp = null;
        
        String templateName = ati.getName();
        String templateId = ati.getId();
        String templateCategory = ati.getCategory();

        if (ati.getPageMode().equals("READ_FROM_FILE") ||
            ati.getPageMode().equals("COPY") ||
            ati.getPageMode().equals("CREATE")) 
        {
            // trim drops surrounding spaces, so a field holding " Orders " is saved as "Orders"; a
            // null field value would fail here, which validateTemplateName on the same field is
            // meant to catch first.
            inputComp = (RichInputText) findComponent("emT:template_name");
            templateName = (String)inputComp.getValue();
            templateName = templateName.trim();
            templateId = PolicyMgrUtil.getLeafName(templateName);

            choiceComp = (RichSelectOneChoice) findComponent("emT:category_choice");
            templateCategory = (String)choiceComp.getValue();
            
            // Name and id are set on both the info wrapper and the underlying IAssertionTemplate
            // so the two stay consistent when the model saves.
            ati.setName(templateName);
            iat.setName(ati.getName());
            ati.setId(templateId);
            iat.setTemplateId(ati.getId());
        }

        AssertionInfo ai = ati.getAssertion();
        if (ai.getIsCustomAssertion())
        {
            try
            {
                // The edited text is encoded as UTF-8 bytes and parsed into a new IAssertion,
                // which replaces the one on ai; initializeAssertionInfo then rebuilds ai's derived
                // fields from it, so the form reflects what was typed.
                String assertionContent = (String) ((RichInputText)findComponent("emT:custom-assertion-textInput")).getValue();
                ByteArrayInputStream bais = new ByteArrayInputStream(assertionContent.getBytes("utf-8")); 
                IPolicyReader policyReader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
                IAssertion nia = policyReader.parseAssertion(bais); 
                ai.setIAssertion(nia);
                ati.initializeAssertionInfo(nia, ai);
            }
            catch( Exception exp )
            {
                // Every parse or encoding failure is logged and rethrown as
                // TemplateUpdateException carrying the localized TMR_UPDATE_TEMPLATE_EXCEPTION
                // text, so saveEdit shows its update-failure popup.
                String errMsg = getLocalizedErrorMessage("TMR_UPDATE_TEMPLATE_EXCEPTION");
                errMsg = MessageFormat.format(errMsg, new Object[] {exp.getLocalizedMessage() });
                getLogger().severe(errMsg, exp);
                throw new TemplateUpdateException(errMsg, exp);
            }
        }
        else
        {
            // Non-custom assertions are refreshed from the form by the inherited updateAssertion.
            updateAssertion(ai);
        }
        //Keep the IAssertionTemplate in sync with the updated assertion.
        ati.getIAssertionTemplate().setAssertion(ai.getIAssertion());
    }

    /**
     * Confirms or rolls back a pending algorithm-suite change. On "yes" the name held in the page
     * model is written to the assertion, but only if it is non-null and differs from the current
     * one, and the value display is re-rendered. On any other outcome the page model's pending
     * name is reset to the assertion's current suite, discarding the user's choice.
     */
    public void changeAlgorithmDialogEventListener(DialogEvent event) 
    {
        if (event == null)
        {
            return;
        }

        TemplatePageModel pageModel = getPageModel();
        if (pageModel == null)
        {
            return;
        }

        // The outcome enum's name() is compared with the lowercase literal "yes"; every other
        // outcome takes the revert branch.
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            String newValue = (String)pageModel.getCurrentAlgorithmSuiteName(); 

            getTemplateManagerModel();
            if (newValue != null && (!newValue.equals(getAssertion().getAlgorithmSuite())))
            {
                getAssertion().setAlgorithmSuite(newValue);
            }
            addPartialTarget("emT:algorithm-value");
        }
        else
        {
            pageModel.setCurrentAlgorithmSuiteName((String)getCurrentAssertion().getAlgorithmSuite());
        }
    }

    /**
     * Same confirm-or-revert flow as changeAlgorithmDialogEventListener, applied to the TLS
     * algorithm suite and its own value component.
     */
    public void changeTlsAlgorithmDialogEventListener(DialogEvent event) 
    {
        if (event == null)
        {
            return;
        }

        TemplatePageModel pageModel = getPageModel();
        if (pageModel == null)
        {
            return;
        }

        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            String newValue = (String)pageModel.getTlsAlgorithmSuiteName(); 

            getTemplateManagerModel();
            if (newValue != null && (!newValue.equals(getAssertion().getTlsAlgorithmSuite())))
            {
                getAssertion().setTlsAlgorithmSuite(newValue);
            }
            addPartialTarget("emT:tls-algorithm-value");
        }
        else
        {
            pageModel.setTlsAlgorithmSuiteName((String)getCurrentAssertion().getTlsAlgorithmSuite());
        }
    }

    /**
     * Merges the roles picked in the role dialog into the assertion's role set, skipping names
     * already present, then resets the dialog's search text, role type and selection so its next
     * opening starts fresh. Any failure is logged and shown in a popup whose concise line names
     * the assertion.
     */
    public void addRolesActionListener(DialogEvent event)
    {
        entering("addRolesActionListener(event)");

        AssertionInfo ai = null;
        try
        {
            AssertionTemplateInfo ati = getTemplateManagerModel().getSelectedTemplate();
            ai = ati.getAssertion();

            // The dialog bean is fetched from view scope by name; when its selected list is null
            // no roles are added, but the dialog is still reset below.
            DialogAdminBean dialog = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
            List<String> newRoles = dialog.getSelectedRoleNameList();

            //Permission Role
            if (newRoles != null) 
            {
                Iterator itr = newRoles.iterator();
                while (itr.hasNext()) 
                {
                    String roleName = (String)itr.next();
                    // Names for which roleSetContains is true are skipped, so picking "Admin" when
                    // it is already in the set leaves a single entry.
                    if (!ai.roleSetContains(roleName)) 
                    {
                        ai.getRoleSet().add(new RoleInfo(roleName));
                    }
                }
            }

            dialog.setSearchRoleName("");
            // Restores the dialog to an empty search, the "WLS_GROUP" type and an empty selection
            // list.
            dialog.setSelectedRoleType("WLS_GROUP");
            dialog.setSelectedRoleNameList(new ArrayList<String>());
            
            addPartialTarget("emT:role-table");
        }
        catch (Exception exp)
        {
            getLogger().severe("Failed in adding roles ...", exp);
             
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_ROLES_FAILED_TITLE", 
                                                            "PMR_ADD_ROLES_FAILED",  "PMR_ADD_ROLES_FAILED_DETAIL",
                                                            exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ADD_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }

        exiting("addRolesActionListener(event)");
    }

    /**
     * Removes each role row recorded by rolesSelectionListener from the assertion's role set, then
     * stores an empty selection so a second click removes nothing. Removal uses
     * List.remove(Object), so it matches by RoleInfo equality against the table's row objects.
     */
    public void removeRolesActionListener(DialogEvent event)
    {
        entering("removeRolesActionListener(event)");

        AssertionInfo ai = null;
        try
        {
            AssertionTemplateInfo ati = getTemplateManagerModel().getSelectedTemplate();
            ai = ati.getAssertion();
            // This list is filled only by rolesSelectionListener; an empty or null list makes the
            // loop a no-op.
            List<RoleInfo> selectedRoles = getPageModel().getSelectedRoles();
            if (selectedRoles != null && selectedRoles.size() > 0) 
            {
                Iterator itr = selectedRoles.iterator();
                while (itr.hasNext()) 
                {
                    RoleInfo roleInfo = (RoleInfo)itr.next();
                    ai.getRoleSet().remove(roleInfo);
                }
            }
            getPageModel().setSelectedRoles(new ArrayList<RoleInfo>());

            addPartialTarget("emT:role-table");
        }
        catch (Exception exp)
        {
            getLogger().severe("Failed in removing roles ...", exp);
             
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_REMOVE_ROLES_FAILED_TITLE", 
                                                            "PMR_REMOVE_ROLES_FAILED",  "PMR_REMOVE_ROLES_FAILED_DETAIL",
                                                            exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_REMOVE_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }

        exiting("removeRolesActionListener(event)");
    }

    /**
     * Any permission type other than "permit-selected", compared without case, replaces the role
     * list with an empty one, so roles are kept only while that type is chosen; a null new value
     * leaves the roles untouched. The role-set region is re-rendered in both cases.
     */
    public void permissionTypeChanged(ValueChangeEvent event)
    {
		String newPermissionType = (String)event.getNewValue();

        AssertionTemplateInfo ati = null;
        AssertionInfo ai = null;
        try
        {
            ati = getTemplateManagerModel().getSelectedTemplate();
            ai = ati.getAssertion();
            if (newPermissionType != null && (!newPermissionType.equalsIgnoreCase("permit-selected"))) 
            {
                ai.setRoleSet(new ArrayList<RoleInfo>());
            }
            addPartialTarget("emT:role-set-details");
        }
        catch (Exception exp)
        {
            getLogger().severe("Encounter exception during permission role access.",exp);
             
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ACCESS_ROLES_FAILED_TITLE", 
                                                            "PMR_ACCESS_ROLES_FAILED",  "PMR_ACCESS_ROLES_FAILED_DETAIL",
                                                            exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            // The concise text uses the same access-roles key as the popup message.
            String tmp = rb.getString("PMR_ACCESS_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }
    
    /**
     * Stores the selected role rows in the page model for removeRolesActionListener. An empty
     * selection leaves the previously stored rows in place, and a missing page model is only
     * logged.
     */
    public void rolesSelectionListener(SelectionEvent event)
    {
        List selectedRoles = TableUtilBean.getSelectedRowData(event);

        if (selectedRoles != null && selectedRoles.size() > 0) 
        {
            TemplatePageModel pageModel = getPageModel();
            if (pageModel != null)
            {
                pageModel.setSelectedRoles(selectedRoles);
            }
            else
            {
                getLogger().severe("Failed to get the TemplatePageModel object..", new Object[0]);
            }
        }
    }

    /**
     * Builds a ConfigPropertyInfo from the six add-dialog fields and appends it to the assertion's
     * config list, then blanks the dialog fields in the page model, with content type reset to
     * "optional", and re-renders the table and dialog. Duplicate names are checked separately by
     * validateConfigPropertyName on the name field.
     */
    public void addPropertyActionListener(DialogEvent event)
    {
        AssertionTemplateInfo ati = null;
        AssertionInfo ai = null;

        try
        {
            if (getTemplateManagerModel() != null)
            {
                ati = getTemplateManagerModel().getSelectedTemplate();
                ai = ati.getAssertion();

                // New properties go at the end of the config list returned by getConfigs.
                List<ConfigPropertyInfo> list = ai.getConfigs();
                String setName = (String)((RichInputText)findComponent("emT:add-property-set-name-inputText")).getValue();
                String propName = (String)((RichInputText)findComponent("emT:add-property-name-inputText")).getValue();
                String propDesc = (String)((RichInputText)findComponent("emT:add-property-desc-inputText")).getValue();
                String propValue = (String)((RichInputText)findComponent("emT:add-property-value-inputText")).getValue();
                String propDefault = (String)((RichInputText)findComponent("emT:add-property-default-inputText")).getValue();
                String contentType = (String)((RichSelectOneChoice)findComponent("emT:add-property-content-type-choice")).getValue();

                ConfigPropertyInfo conf = new ConfigPropertyInfo();
                conf.setPropsetName(setName);
                conf.setPropName(propName);
                conf.setPropDesc(propDesc);
                conf.setValue(propValue);
                conf.setDefaultValue(propDefault);
                conf.setContentType(contentType);
                list.add(conf);

                getPageModel().setAddPropsetName(new String());
                getPageModel().setAddPropName(new String());
                getPageModel().setAddPropDesc(new String());
                getPageModel().setAddPropValue(new String());
                getPageModel().setAddPropDefault(new String());
                // The enum constant's name() keeps the default choice in step with IProperty's
                // content-type values.
                getPageModel().setAddPropContentType(IProperty.CONTENT_TYPE_ENUM.optional.name());

                addPartialTarget("emT:config-table");
                addPartialTarget("emT:add-property-dialog");
            }
        }
        catch (Exception exp)
        {
            getLogger().severe("Failed in add configure property ..", exp);
            
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_PROPERTY_EXCEPTION_TITLE", 
                                                            "PMR_ADD_PROPERTY_EXCEPTION",  "PMR_ADD_PROPERTY_EXCEPTION_DETAIL",
                                                            exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Writes description, value, default and content type from the edit dialog into the property
     * chosen by propertySelectionListener. Set name and property name are read from output texts
     * but never applied, so a property's identity stays the same. A null selected property leads
     * to the failure popup.
     */
    public void editPropertyActionListener(DialogEvent event)
    {
        entering("editPropertyActionListener(event)");

        AssertionTemplateInfo ati = null;
        AssertionInfo ai = null;

        try
        {
            if (getTemplateManagerModel() != null)
            {
                ati = getTemplateManagerModel().getSelectedTemplate();
                ai = ati.getAssertion();

                ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
                String setName = (String)((RichOutputText)findComponent("emT:edit-property-set-name-outputText")).getValue();
                String propName = (String)((RichOutputText)findComponent("emT:edit-property-name-outputText")).getValue();
                String propDesc = (String)((RichInputText)findComponent("emT:edit-property-desc-inputText")).getValue();
                String propValue = (String)((RichInputText)findComponent("emT:edit-property-value-inputText")).getValue();
                String propDefault = (String)((RichInputText)findComponent("emT:edit-property-default-inputText")).getValue();
                String contentType = (String)((RichSelectOneChoice)findComponent("emT:edit-property-content-type-choice")).getValue();

                conf.setPropDesc(propDesc);
                conf.setValue(propValue);
                conf.setDefaultValue(propDefault);
                conf.setContentType(contentType);

                addPartialTarget("emT:config-table");
            }
        }
        catch (Exception exp)
        {
            getLogger().severe("Failed in edit configure property ..", exp);
           
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_EDIT_PROPERTY_EXCEPTION_TITLE", 
                                                            "PMR_EDIT_PROPERTY_EXCEPTION",  "PMR_EDIT_PROPERTY_EXCEPTION_DETAIL",
                                                            exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_EDIT_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Deletes the selected config property by rebuilding the list without every entry whose set
     * name and property name both match it, then clears the selection in the assertion, the page
     * model and the table. The table and toolbar are refreshed after success and failure alike.
     */
    public void deletePropertyActionListener(DialogEvent event)
    {
        entering("deletePropertyActionListener(event)");

        AssertionTemplateInfo ati = null;
        AssertionInfo ai = null;

        try
        {
            ati = getTemplateManagerModel().getSelectedTemplate();
            ai = ati.getAssertion();

            ConfigPropertyInfo conf = ai.getSelectedConfigProperty();

            if (conf != null)
            {  
                List<ConfigPropertyInfo> list = ai.getConfigs();

                String setName = conf.getPropsetName();
                String propName = conf.getPropName();
                getLogger().info("About to remove the seleted property with set name: " + conf.getPropsetName()
                                 + " and prop name: " + conf.getPropName(), new Object[0]);

                // An entry is kept when either its set name or its property name differs; for
                // example deleting (S, p) from [(S, p), (S, q), (T, p)] leaves [(S, q), (T, p)],
                // and any further copies of (S, p) would also go.
                List<ConfigPropertyInfo> newList = new ArrayList<ConfigPropertyInfo>();
                Iterator itr = list.iterator();
                while (itr.hasNext())
                {
                    conf = (ConfigPropertyInfo)itr.next();
                    if (!conf.getPropsetName().equals(setName) || !conf.getPropName().equals(propName) )
                    {
                        newList.add(conf);
                        continue;
                                     }
                }

                ai.setConfigs(newList);
                ai.setSelectedConfigProperty(null);
            }

            // Runs even when nothing was selected, so the table always ends with no selected rows.
            RichTable configTable = (RichTable) findComponent("emT:config-table");
            if (configTable != null)
            {
                getPageModel().setSelectedConfigProperties(new ArrayList<ConfigPropertyInfo>());
                // The existing key set is cleared in place when there is one, otherwise an empty
                // one is created, and either way it is set back on the table.
                Object selectedRowKeys = configTable.getSelectedRowKeys();
    
                if (selectedRowKeys != null)
                {
                    //Deselect current selected row.
                    ((RowKeySet)selectedRowKeys).clear();
                }
                else
                {
                    selectedRowKeys = new RowKeySetImpl();
                }
    
                configTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
            }
        }
        catch (Exception exp)
        {
            getLogger().severe("Failed in delete configure property ..", exp);
            
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_DELETE_PROPERTY_EXCEPTION_TITLE", 
                                                            "PMR_DELETE_PROPERTY_EXCEPTION",  "PMR_DELETE_PROPERTY_EXCEPTION_DETAIL",
                                                            exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_DELETE_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }

        addPartialTarget("emT:config-table");

        updateConfigTableToolbarState();
    }

    /**
     * Maps the first selected row back to the matching entry of the assertion's config list by set
     * name and property name, records it as the selected property, and copies its trimmed fields
     * into the page model's edit-dialog fields. An empty selection clears those fields and the
     * stored selection list instead.
     */
    public void propertySelectionListener(SelectionEvent selectionEvent) 
    {
    	List selectedProperties = TableUtilBean.getSelectedRowData(selectionEvent);

        if (selectedProperties != null && selectedProperties.size() > 0) 
        {
            ConfigPropertyInfo conf = (ConfigPropertyInfo)selectedProperties.get(0);
            String propsetName = conf.getPropsetName();
            String propName = conf.getPropName();

            AssertionTemplateInfo ati = getTemplateManagerModel().getSelectedTemplate();
            AssertionInfo ai = ati.getAssertion();
            List<ConfigPropertyInfo> list = ai.getConfigs();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                conf = (ConfigPropertyInfo)itr.next();
                // Matching is by exact, case-sensitive set and property name; the first equal
                // entry wins.
                if (conf.getPropsetName().equals(propsetName) &&
                    conf.getPropName().equals(propName) )
                {
                    ai.setSelectedConfigProperty(conf);
                    break;
                }
            }

            // Reads ai's selected property, which is still the earlier selection if no list entry
            // matched above.
            getPageModel().setEditPropsetName(trim(ai.getSelectedConfigProperty().getPropsetName()));
            getPageModel().setEditPropName(trim(ai.getSelectedConfigProperty().getPropName()));
            getPageModel().setEditPropDesc(trim(ai.getSelectedConfigProperty().getPropDesc()));
            getPageModel().setEditPropValue(trim(ai.getSelectedConfigProperty().getValue()));
            getPageModel().setEditPropDefault(trim(ai.getSelectedConfigProperty().getDefaultValue()));
            getPageModel().setEditPropContentType(trim(ai.getSelectedConfigProperty().getContentType()));

            getPageModel().setSelectedConfigProperties(selectedProperties);
        }
        else
        {
            getPageModel().setSelectedConfigProperties(new ArrayList<ConfigPropertyInfo>());
            getPageModel().setEditPropsetName("");
            getPageModel().setEditPropName("");
            getPageModel().setEditPropDesc("");
            getPageModel().setEditPropValue("");
            getPageModel().setEditPropDefault("");
            getPageModel().setEditPropContentType("");
        }

        addPartialTarget("emT:edit-property-dialog");

        updateConfigTableToolbarState();
    }

    /**
     * Re-renders the config toolbar, its delete and edit buttons and the edit dialog, whose icons
     * are chosen from getHasConfPropSelection and getHasSingleConfPropSelection.
     */
    protected void updateConfigTableToolbarState()
    {
        addPartialTarget("emT:config-table-toolbar");
        addPartialTarget("emT:config-table-toolbar-btn-delete");
        addPartialTarget("emT:config-table-toolbar-btn-edit");
		
        addPartialTarget("emT:edit-property-dialog");
    }

    /**
     * True for one or more selected config rows; the delete icon getters use it.
     */
    @Override
    public boolean getHasConfPropSelection()
    {
        return (getPageModel().getSelectedConfigProperties() != null &&
                getPageModel().getSelectedConfigProperties().size() > 0);
    }
    
    /**
     * True only for exactly one selected row; the edit icon getters use it, so two selected rows
     * give the same icon as none.
     */
    @Override
    public boolean getHasSingleConfPropSelection()
    {
        return (getPageModel().getSelectedConfigProperties() != null &&
                getPageModel().getSelectedConfigProperties().size() == 1);
    }

    /**
     * Needs a selected template with an assertion; true means no property is currently chosen for
     * editing.
     */
    public boolean isNullSelectedConfigProperty()
    {
        return (getTemplateManagerModel().getSelectedTemplate().getAssertion().getSelectedConfigProperty() == null);
    }

    /**
     * Looked up from view scope on every call rather than cached, so each use sees the bean of the
     * current view.
     */
    private TemplatePageModel getPageModel()
    {
        return (TemplatePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_TemplatePageModel");
    }

    /**
     * Same per-call view-scope lookup, for the template manager page's model that saveEdit
     * updates.
     */
    private TemplateManagerPageModel getTemplateManagerPageModel()
    {
        return (TemplateManagerPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_TemplateManagerPageModel");
    }

    /**
     * Selects a request operation. Operation names come from the table's own row data through
     * getSelectedOperationNames, and only a selection of exactly one row updates the assertion's
     * selected request parts; zero or several rows keep the earlier selection.
     * currentlyHasSelectedInfo is sampled before the update: if details were already shown the
     * details box is re-rendered, otherwise its parent container is.
     */
    public void requestsInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        RichTable table = (RichTable)selectionEvent.getComponent();

        boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedRequestInfo();
        List selectedRequestInfos = getSelectedOperationNames(selectionEvent);

        if (selectedRequestInfos != null && selectedRequestInfos.size() == 1)
        {
            String name = (String)selectedRequestInfos.get(0);

            AssertionTemplateInfo ati = getTemplateManagerModel().getSelectedTemplate();
            AssertionInfo ai = ati.getAssertion();
            List<SignedEncryptedPartsInfo> list = ai.getRequestList();

            Iterator itr = list.iterator();
            SignedEncryptedPartsInfo info = null;
            while(itr.hasNext())
            {
                // Matching is by operation name; the first entry with an equal name becomes the
                // selected request parts and turns on the page model's has-selection flag.
                info = (SignedEncryptedPartsInfo)itr.next();
                if (info.getOperationName().equals(name))
                {
                    ai.setSelectedRequestSignedEncryptedPartsInfo(info);
                    getPageModel().setHavingSelectedRequestInfo(true);
                    break;
                }
            }
        }

        addPartialTarget("emT:msg_security_assertion_request:requests-sign-enc-info-table");
        addPartialTarget("emT:msg_security_assertion_request:requests-default-sign-option-oneChoice");

        if (currentlyHasSelectedInfo)
        {
            addPartialTarget("emT:msg_security_assertion_request:requests-operator-details-box");
        }
        else
        {
            addPartialTarget("emT:msg_security_assertion_request:parent-of-requests-operator-details-box");
        }
    }

    /**
     * Finds the header in the selected request operation's sign settings with the same name and
     * namespace as the first selected row and stores it as the selected request sign header. The
     * trimmed name and namespace are then copied into both sets of edit fields (the plain and the
     * "2" variants), and the header-name choices are reloaded for that namespace.
     */
    public void requestsSignHeaderInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);

        if (selectedHeaderNames != null && selectedHeaderNames.size() > 0)
        {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getSignSettingInfo().getHeaderList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (HeaderInfo)itr.next();
                if (info.getName().equals(name) && info.getNamespace().equals(namespace))
                {
                    ai.setSelectedRequestSignHeaderInfo(info);
                    getPageModel().setHavingSelectedRequestSignHeaderInfo(true);
                    break;
                }
            }
            // After the loop, info is the matched header, the last list entry if nothing matched,
            // or the row object itself when the list is empty, so the namespace shown comes from
            // that object while the name comes from the row.
            name = trim(name);
            namespace = trim(info.getNamespace());
            getPageModel().setEditRequestSignHeaderName(name);
            getPageModel().setEditRequestSignHeaderNamespace(namespace);
            getPageModel().setEditRequestSignHeaderName2(name);
            getPageModel().setEditRequestSignHeaderNamespace2(namespace);

            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace);
        }

        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-dialog"); 
		
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list-toolbar");
    }

    /**
     * On "yes" reads namespace and name either from a drop-down or from a free-text field, picked
     * by the page model's existing-namespace and existing-name flags set by the radio listeners.
     * The pair is checked by isHdrInfoValid against the operation's sign header list, and a valid
     * pair is appended as a new HeaderInfo and becomes the selected header. For any non-null event
     * the temporary header fields are reset and the list re-rendered.
     */
    public void addRequestsSignHeaderDialogListener(DialogEvent event)
    {
        String lnamespace = null;
        String lname = null;

        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name-inputText")).getValue(); 

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();

            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname))
            {
                HeaderInfo newHeaderInfo = new HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);
                ai.setSelectedRequestSignHeaderInfo(newHeaderInfo);
            }
        }
        resetTempHdrFields();
        refreshRequestsSignHeaderList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-dialog"); 
    }
	
    /**
     * Reloads the header-name choices for the namespace now in the drop-down, read from the
     * component rather than from the event, and re-renders the name drop-down.
     */
    public void addRequestsSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent(
        "emT:msg_security_assertion_request:requests-add-sign-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

	
	/**
	 * Resets the temporary header fields and selects the new-name option without touching the
	 * existing/new namespace flags.
	 */
	public void hdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
		resetTempHdrFields();
		getPageModel().setSelectedNewName(true);
	}
	
    /**
     * Copies both namespace radio states into the page model, resets the temporary header fields
     * and turns on the new-name option, then re-renders the name radio and drop-down.
     */
    public void addRequestsSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);

        resetTempHdrFields();

        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

    /**
     * Copies both name radio states into the page model and resets only the temporary name fields
     * to the "*" wildcard, keeping the namespace fields as they are.
     */
    public void addRequestsSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);

        resetTempHdrNameFields();

        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }
 
	/**
	 * Sets only the plain temporary name field to an empty string.
	 */
	public void hdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
	{
		resetTempNameFieldsToEmpty();
	}

    /**
     * Edits the header chosen by requestsSignHeaderInfoSelectionListener; with no such header
     * nothing happens. On "yes" the new pair is validated against a copy of the list without this
     * header, so keeping its own values is not flagged, and a valid pair updates the header object
     * in place. For example with [(ns1, A), (ns1, B)], editing (ns1, A) to (ns1, B) is rejected as
     * a duplicate while (ns1, C) is accepted. Any other outcome restores the page model's edit
     * fields and name choices from the header.
     */
    public void editRequestsSignHeaderDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestSignHeaderInfo();
        if(headerInfo == null)
        {
            return;
        }

        String yesNo = event.getOutcome().name();
        String lnamespace = null;
        String lname = null;

        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name-inputText")).getValue(); 

            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            // List.remove(Object) drops the first element equal to the selected header from the
            // copy only; the real list is untouched.
            lHdrInfoListTmp.remove(headerInfo);
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname))
            {
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            } 
            refreshRequestsSignHeaderList();
        }
        else
        {
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();
            getPageModel().setEditRequestSignHeaderName(lname);
            getPageModel().setEditRequestSignHeaderNamespace(lnamespace);
            getPageModel().setEditRequestSignHeaderName2(lname);
            getPageModel().setEditRequestSignHeaderNamespace2(lnamespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
        }
        
        resetTempHdrFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-dialog");
    }
	
    /**
     * Same as the add-dialog namespace listener, for the edit dialog's drop-down and name choice.
     */
    public void editRequestsSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent(
        "emT:msg_security_assertion_request:requests-edit-sign-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
    }
	 
	/**
	 * Copies both namespace radio states, reloads header-name choices, resets the temporary header
	 * fields and turns on the new-name option, then re-renders the name radio and drop-down.
	 */
	public void editRequestsSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);

        // The choices come from the namespace in the page model's request-sign edit field, not
        // from the radio just chosen.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditRequestSignHeaderNamespace());
        
	resetTempHdrFields();
        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
	}

	/**
	 * Only updates the existing/new name flags and re-renders the drop-down; the temporary fields
	 * keep their values.
	 */
	public void editRequestsSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
	}

    /**
     * Removes the selected sign header from the operation's list, then clears the selection in the
     * assertion, the page model's edit fields and the table before re-rendering the list and
     * toolbar. With no selected header nothing happens.
     */
    public void deleteRequestsSignHeaderDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestSignHeaderInfo();
        if(headerInfo == null)
        {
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
     * Deselects every row in the request sign header table with the same clear-or-create pattern
     * as resetPageModelFlags; nothing happens when the table is not in the view.
     */
    protected void resetRequestsSignHeaderListStatus()
    {
        RichTable requestsSignHeaderList = (RichTable) findComponent("emT:msg_security_assertion_request:requests-sign-header-list");

        if (requestsSignHeaderList != null)
        {
            Object selectedRowKeys = requestsSignHeaderList.getSelectedRowKeys();

            if (selectedRowKeys != null)
            {
                //Deselect current selected row.
                ((RowKeySet)selectedRowKeys).clear();
            }
            else
            {
                selectedRowKeys = new RowKeySetImpl();
            }

            requestsSignHeaderList.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
    }

    /**
     * Like the other refresh helpers, only adds the named table as a partial target.
     */
    void refreshRequestsSignHeaderList()
    {
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list");
    }

    /**
     * Element matching differs from headers: list entries with a null namespace are skipped, and a
     * null row name matches the first entry whose name is also null, without comparing namespaces
     * in that branch. A non-null name must match both name and namespace exactly.
     */
    public void requestsSignElementInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);

        if (selectedNames != null && selectedNames.size() > 0)
        {
            ElementInfo info = (ElementInfo)selectedNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<ElementInfo> list = separtsInfo.getSignSettingInfo().getElementList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (ElementInfo)itr.next();
                if (info.getNamespace() != null && 
                    ((info.getName() == null && name == null) || (info.getName() != null && info.getName().equals(name) && info.getNamespace().equals(namespace))))
                {
                    ai.setSelectedRequestSignElementInfo(info);
                    getPageModel().setHavingSelectedRequestSignElementInfo(true);
                    break;
                }
            }

            // The name shown is the row's, while namespace and value come from info, which after
            // the loop is the match, the last entry, or the row itself for an empty list.
            getPageModel().setEditRequestSignElementName(trim(name));
            getPageModel().setEditRequestSignElementNamespace(trim(info.getNamespace()));
            getPageModel().setEditRequestSignElementValue(trim(info.getValue()));
        }

        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-element-dialog"); 
		
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list-toolbar");

    }

    /**
     * Adds an element to the operation's sign list once the namespace is non-null and non-empty;
     * the name may be empty or null, and the value is fixed to "n/a". isDuplicateElementInfo shows
     * its own popup for duplicates, so none is raised here. For any non-null event the temporary
     * fields are emptied and the list re-rendered.
     */
    public void addRequestsSignElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            String name = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-element-name-inputText")).getValue();
            String namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-element-namespace-inputText")).getValue();

            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                AssertionInfo ai = getAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
                ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
                List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();

                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
                {
                    lElemInfoList.add(newElementInfo);
                    ai.setSelectedRequestSignElementInfo(newElementInfo);
                }
            }
            else
            {
                //error pop up saying that namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
        }
        resetTempFieldsToEmpty();
        refreshRequestsSignElementList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-element-dialog"); 
    }

    /**
     * Only the namespace can change. The name comes from an output text, and if it differs from
     * the selected element's name, compared null-safely with Objects.equals, the method returns
     * before the refresh and field reset. Otherwise the new pair is checked against the list
     * without this element and, if unique, applied in place with value "n/a". Any other outcome
     * copies the element's name and namespace back into the edit fields.
     */
    public void editRequestsSignElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
        ElementInfo elementInfo = ai.getSelectedRequestSignElementInfo();
        if(elementInfo == null)
        {
            return;
        }

        String yesNo = event.getOutcome().name();
        String name = null;
        String namespace = null;

        if (yesNo.equals("yes")) 
        {
            name = (String)((RichOutputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-element-name-inputText")).getValue(); 
            namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-element-namespace-inputText")).getValue(); 
            
            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                if (!Objects.equals(elementInfo.getName(), name))
                {
                    return;
                }

                List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
                lElemInfoListTmp.addAll(lElemInfoList);
                lElemInfoListTmp.remove(elementInfo);
                if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value)))
                {
                    elementInfo.setNamespace(namespace);
                    elementInfo.setValue(value);
                }
            }
            else
            {
                //error pop up saying that namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            refreshRequestsSignElementList();
        }
        else
        {
            namespace = elementInfo.getNamespace();
            name = elementInfo.getName();
            getPageModel().setEditRequestSignElementName(name);
            getPageModel().setEditRequestSignElementNamespace(namespace);
        }

	    resetTempFieldsToEmpty();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-element-dialog"); 
    }

    /**
     * Removes the selected sign element from the operation's list and clears its selection in the
     * assertion, the page model and the table; with no selected element nothing happens.
     */
    public void deleteRequestsSignElementDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        ElementInfo elementInfo = ai.getSelectedRequestSignElementInfo();
        if(elementInfo == null)
        {
            return;
        }

        separtsInfo.getSignSettingInfo().getElementList().remove(elementInfo);
        ai.setSelectedRequestSignElementInfo(null);
        getPageModel().resetEditRequestSignElementFields();
        resetTableStatus("emT:msg_security_assertion_request:requests-sign-element-list");
        refreshRequestsSignElementList();
		
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list-toolbar");
    }

    /**
     * Re-renders the request sign element table.
     */
    void refreshRequestsSignElementList()
    {
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list");
    }

    /**
     * Same lookup as requestsSignHeaderInfoSelectionListener, over the selected request
     * operation's encryption header list, filling the request-encrypt edit fields and name
     * choices.
     */
    public void requestsEncryptHeaderInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedHeaderNames != null && selectedHeaderNames.size() > 0)
        {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getEncryptionSettingInfo().getHeaderList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (HeaderInfo)itr.next();
                if (info.getName().equals(name) && info.getNamespace().equals(namespace))
                {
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
     * Same flow as addRequestsSignHeaderDialogListener, against the request operation's encryption
     * header list and the encrypt dialog's components. The info log line records the class name
     * with the method name as a parameter on every call.
     */
    public void addRequestsEncryptHeaderDialogListener(DialogEvent event)
    {
        getLogger().info(getClass().getName(), new Object[] {"addRequestsEncryptHeaderDialogListener()"});
    
        String lnamespace = null;
        String lname = null;

        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name-inputText")).getValue(); 

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();

            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname))
            {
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
     * Reloads header-name choices for the add-encrypt dialog's namespace drop-down value and
     * re-renders its name drop-down.
     */
    public void addRequestsEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent(
        "emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }
	
    /**
     * Encrypt-dialog twin of addRequestsSignHdrNamespaceRadioValueChangeListener: copies radio
     * states, resets temporary header fields and turns on the new-name option.
     */
    public void addRequestsEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {	
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);

        resetTempHdrFields();

        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }

    /**
     * Copies the add-encrypt name radio states and resets only the temporary name fields to "*".
     */
    public void addRequestsEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);

        resetTempHdrNameFields();

        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }
	
    /**
     * Same edit flow as editRequestsSignHeaderDialogListener, over the encryption header list:
     * validation against the list without the selected header, in-place update on success, and
     * restore of the edit fields on any other outcome.
     */
    public void editRequestsEncryptHeaderDialogListener(DialogEvent event)
    {
        getLogger().info(getClass().getName(), new Object[] {"editRequestsEncryptHeaderDialogListener()"});
    
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestEncryptHeaderInfo();
        if(headerInfo == null)
        {
            return;
        }

        String yesNo = event.getOutcome().name();
        String lnamespace = null;
        String lname = null;

        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name-inputText")).getValue(); 

            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            lHdrInfoListTmp.remove(headerInfo);
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname))
            {
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            } 
            refreshRequestsEncryptHeaderList();
        }
        else
        {
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();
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
     * Reloads header-name choices for the edit-encrypt dialog's namespace drop-down and re-renders
     * its name drop-down.
     */
    public void editRequestsEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice) findComponent(
        "emT:msg_security_assertion_request:requests-edit-encrypt-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice");
    }

    public void editRequestsEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Copies both radio states before the name choices are reloaded, then resets temporary
        // fields and turns on the new-name option.
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);

        // The name choices are loaded from the request encrypt header namespace field.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditRequestEncryptHeaderNamespace());
        
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice");
    }


	/**
	 * Only updates the existing/new name flags for the edit-encrypt dialog and re-renders its
	 * drop-down.
	 */
	public void editRequestsEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice");
	}

    /**
     * Removes the selected request encryption header and clears its selection in the assertion,
     * the page model and the table; with none selected nothing happens.
     */
    public void deleteRequestsEncryptHeaderDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestEncryptHeaderInfo();
        if(headerInfo == null)
        {
            return;
        }
        
        separtsInfo.getEncryptionSettingInfo().getHeaderList().remove(headerInfo);
        ai.setSelectedRequestEncryptHeaderInfo(null);
        getPageModel().resetEditRequestEncryptHeaderFields();
        resetTableStatus("emT:msg_security_assertion_request:requests-encrypt-header-list");
        refreshRequestsEncryptHeaderList();
		
        addPartialTarget("emT:msg_security_assertion_request:requests-encrypt-header-list-toolbar");
    }

    /**
     * Deselects all rows of the request encryption header table using the same clear-or-create key
     * set pattern; no-op when the table is not in the view.
     */
    protected void resetRequestsEncryptHeaderListStatus()
    {
        RichTable requestsEncryptHeaderList = (RichTable) findComponent("emT:msg_security_assertion_request:requests-encrypt-header-list");

        if(requestsEncryptHeaderList != null)
        {
            Object selectedRowKeys = requestsEncryptHeaderList.getSelectedRowKeys();

            if (selectedRowKeys != null)
            {
                //Deselect current selected row.
                ((RowKeySet)selectedRowKeys).clear();
            }
            else
            {
                selectedRowKeys = new RowKeySetImpl();
            }

            requestsEncryptHeaderList.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
    }

    /**
     * Re-renders the request encryption header table.
     */
    private void refreshRequestsEncryptHeaderList()
    {
        addPartialTarget("emT:msg_security_assertion_request:requests-encrypt-header-list");
    }

    /**
     * Same element matching as requestsSignElementInfoSelectionListener, applied to the request
     * operation's encryption element list and the request-encrypt edit fields.
     */
    public void requestsEncryptElementInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);

        if (selectedNames != null && selectedNames.size() > 0)
        {
            ElementInfo info = (ElementInfo)selectedNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<ElementInfo> list = separtsInfo.getEncryptionSettingInfo().getElementList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (ElementInfo)itr.next();
                if (info.getNamespace() != null && 
                    ((info.getName() == null && name == null) || (info.getName() != null && info.getName().equals(name) && info.getNamespace().equals(namespace))))
                {
                    ai.setSelectedRequestEncryptElementInfo(info);
                    getPageModel().setHavingSelectedRequestEncryptElementInfo(true);
                    break;
                }
            }

            getPageModel().setEditRequestEncryptElementName(trim(name));
            getPageModel().setEditRequestEncryptElementNamespace(trim(info.getNamespace()));
            getPageModel().setEditRequestEncryptElementValue(trim(info.getValue()));

        }

        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-element-dialog");
        addPartialTarget("emT:msg_security_assertion_request:requests-encrypt-element-list-toolbar");
    }

    /**
     * Same add rules as addRequestsSignElementDialogListener (non-empty namespace, value "n/a",
     * duplicate popup from isDuplicateElementInfo) against the request encryption element list.
     */
    public void addRequestsEncryptElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            String name = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-element-name-inputText")).getValue();
            String namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-element-namespace-inputText")).getValue();

            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                AssertionInfo ai = getAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
                ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
                List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
                {
                    lElemInfoList.add(newElementInfo);
                    ai.setSelectedRequestEncryptElementInfo(newElementInfo);
                }
            }
            else
            {
                //error pop up saying namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
        }
        resetTempFieldsToEmpty();
        refreshRequestsEncryptElementList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-element-dialog"); 
    }
    /**
     * Same namespace-only edit as editRequestsSignElementDialogListener, including the early
     * return when the displayed name no longer equals the selected element's name.
     */
    public void editRequestsEncryptElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
        ElementInfo elementInfo = ai.getSelectedRequestEncryptElementInfo();
        if(elementInfo == null)
        {
            return;
        }

        String name = null;
        String namespace = null;
        String yesNo = event.getOutcome().name();

        if (yesNo.equals("yes")) 
        {
            name = (String)((RichOutputText)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-element-name-inputText")).getValue(); 
            namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-element-namespace-inputText")).getValue(); 
            
            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                if (!Objects.equals(elementInfo.getName(), name))
                {
                    return;
                }

                List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
                lElemInfoListTmp.addAll(lElemInfoList);
                lElemInfoListTmp.remove(elementInfo);
                if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value)))
                {
                    elementInfo.setNamespace(namespace);
                    elementInfo.setValue(value);
                }
            }
            else
            {
                //error pop up saying namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            refreshRequestsEncryptElementList();
        }
        else
        {
            namespace = elementInfo.getNamespace();
            name = elementInfo.getName(); 
            getPageModel().setEditRequestEncryptElementName(name);
            getPageModel().setEditRequestEncryptElementNamespace(namespace);
        }
        resetTempFieldsToEmpty();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-element-dialog"); 
    }

    /**
     * Removes the selected request encryption element and clears its selection and edit fields;
     * with none selected nothing happens.
     */
    public void deleteRequestsEncryptElementDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        ElementInfo elementInfo = ai.getSelectedRequestEncryptElementInfo();
        if(elementInfo == null)
        {
            return;
        }
        
        separtsInfo.getEncryptionSettingInfo().getElementList().remove(elementInfo);
        ai.setSelectedRequestEncryptElementInfo(null);
        getPageModel().resetEditRequestEncryptElementFields();
        resetTableStatus("emT:msg_security_assertion_request:requests-encrypt-element-list");
        refreshRequestsEncryptElementList();
		
        addPartialTarget("emT:msg_security_assertion_request:requests-encrypt-element-list-toolbar");
    }

    /**
     * Re-renders the request encryption element table.
     */
    private void refreshRequestsEncryptElementList()
    {
        addPartialTarget("emT:msg_security_assertion_request:requests-encrypt-element-list");
    }

    /**
     * Unlike the request variant, reads the selected row objects through TableUtilBean and accepts
     * any non-empty selection, using the first row's operation name to find the matching response
     * parts. The details box or its parent is re-rendered depending on whether details were shown
     * before this call.
     */
    public void responsesInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedResponseInfo();
        List selectedResponseInfos = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedResponseInfos != null && selectedResponseInfos.size() > 0)
        {
            SignedEncryptedPartsInfo info = (SignedEncryptedPartsInfo)selectedResponseInfos.get(0);
            String name = info.getOperationName();

            AssertionTemplateInfo ati = getTemplateManagerModel().getSelectedTemplate();
            AssertionInfo ai = ati.getAssertion();
            List<SignedEncryptedPartsInfo> list = ai.getResponseList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (SignedEncryptedPartsInfo)itr.next();
                if (info.getOperationName().equals(name))
                {
                    ai.setSelectedResponseSignedEncryptedPartsInfo(info);
                    getPageModel().setHavingSelectedResponseInfo(true);
                    break;
                }
            }
        }

        addPartialTarget("emT:msg_security_assertion_response:responses-sign-enc-info-table");

        if (currentlyHasSelectedInfo)
        {
            addPartialTarget("emT:msg_security_assertion_response:responses-operator-details-box");
        }
        else
        {
            addPartialTarget("emT:msg_security_assertion_response:parent-of-responses-operator-details-box");
        }
    }

    /**
     * Same lookup as requestsSignHeaderInfoSelectionListener, over the selected response
     * operation's sign header list, filling the response-sign edit fields and name choices.
     */
    public void responsesSignHeaderInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        getPageModel().isHavingSelectedResponseSignHeaderInfo();
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedHeaderNames != null && selectedHeaderNames.size() > 0)
        {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getSignSettingInfo().getHeaderList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (HeaderInfo)itr.next();
                if (info.getName().equals(name) && info.getNamespace().equals(namespace))
                {
                    ai.setSelectedResponseSignHeaderInfo(info);
                    getPageModel().setHavingSelectedResponseSignHeaderInfo(true);
                    break;
                }
            }
            name = trim(name);
            namespace = trim(info.getNamespace());
            getPageModel().setEditResponseSignHeaderName(name);
            getPageModel().setEditResponseSignHeaderNamespace(namespace);
            getPageModel().setEditResponseSignHeaderName2(name);
            getPageModel().setEditResponseSignHeaderNamespace2(namespace);

            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace);
        }
 
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-dialog"); 
		
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-header-list-toolbar");
    }

    /**
     * Same add flow as addRequestsSignHeaderDialogListener, against the selected response
     * operation's sign header list and the response dialog's components.
     */
    public void addResponsesSignHeaderDialogListener(DialogEvent event)
    {
        getLogger().info(getClass().getName(), new Object[] {"addResponsesSignHeaderDialogListener()"});
    
        String lnamespace = null;
        String lname = null;

        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-sign-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-header-name-inputText")).getValue(); 

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();

            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname))
            {
                HeaderInfo newHeaderInfo = new HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);
                ai.setSelectedResponseSignHeaderInfo(newHeaderInfo);
            }
        }
        resetTempHdrFields();
        refreshResponsesSignHeaderList();
        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-header-dialog"); 
    }
	
    /**
     * Reloads header-name choices for the response add-sign dialog's namespace drop-down and
     * re-renders its name drop-down.
     */
    public void addResponsesSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent(
        "emT:msg_security_assertion_response:responses-add-sign-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice");
    }
	
    /**
     * Copies the response add-sign namespace radio states, resets temporary header fields and
     * turns on the new-name option.
     */
    public void addResponsesSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-sign-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-sign-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);

        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice");
    }

    /**
     * Copies the response add-sign name radio states and resets only the temporary name fields to
     * "*".
     */
    public void addResponsesSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-add-sign-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-add-sign-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);

        resetTempHdrNameFields();

        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice");
    }

    /**
     * Same edit flow as editRequestsSignHeaderDialogListener, over the response sign header list,
     * with the same duplicate check against a copy that excludes the header being edited.
     */
    public void editResponsesSignHeaderDialogListener(DialogEvent event)
    {
        getLogger().info(getClass().getName(), new Object[] {"editResponsesSignHeaderDialogListener()"});
    
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedResponseSignHeaderInfo();
        if(headerInfo == null)
        {
            return;
        }

        String yesNo = event.getOutcome().name();
        String lnamespace = null;
        String lname = null;

        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name-inputText")).getValue(); 

            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            lHdrInfoListTmp.remove(headerInfo);
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname))
            {
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            } 
            refreshResponsesSignHeaderList();
        }
        else
        {
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();
            getPageModel().setEditResponseSignHeaderName(lname);
            getPageModel().setEditResponseSignHeaderNamespace(lnamespace);
            getPageModel().setEditResponseSignHeaderName2(lname);
            getPageModel().setEditResponseSignHeaderNamespace2(lnamespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
        }
        
        resetTempHdrFields();
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-dialog"); 
    }
	
    /**
     * Reloads header-name choices for the response edit-sign dialog's namespace drop-down and
     * re-renders its name drop-down.
     */
    public void editResponsesSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice) findComponent(
        "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice");
    }

    /**
     * Copies both radio states, reloads name choices, resets temporary header fields and turns on
     * the new-name option.
     */
    public void editResponsesSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)findComponent(
        "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)findComponent(
        "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        // The name choices are loaded from the response sign header namespace field.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditResponseSignHeaderNamespace());

        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice");
    }

    /**
     * Only updates the existing/new name flags for the response edit-sign dialog and re-renders
     * its drop-down.
     */
    public void editResponsesSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice");
	}

    /**
     * Removes the selected response sign header and clears its selection in the assertion, the
     * page model and the table; with none selected nothing happens.
     */
    public void deleteResponsesSignHeaderDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedResponseSignHeaderInfo();
        if(headerInfo == null)
        {
            return;
        }

        separtsInfo.getSignSettingInfo().getHeaderList().remove(headerInfo);
        ai.setSelectedResponseSignHeaderInfo(null);
        getPageModel().resetEditResponseSignHeaderFields();
        resetTableStatus("emT:msg_security_assertion_response:responses-sign-header-list");
        refreshResponsesSignHeaderList();
		
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-header-list-toolbar");
    }

    /**
     * Re-renders the response sign header table.
     */
    private void refreshResponsesSignHeaderList()
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-header-list");
    }

    /**
     * Same element matching as the request sign variant, over the response operation's sign
     * elements.
     */
    public void responsesSignElementInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);

        if (selectedNames != null && selectedNames.size() > 0)
        {
            ElementInfo info = (ElementInfo)selectedNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<ElementInfo> list = separtsInfo.getSignSettingInfo().getElementList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (ElementInfo)itr.next();
                if (info.getNamespace() != null && 
                    ((info.getName() == null && name == null) || (info.getName() != null && info.getName().equals(name) && info.getNamespace().equals(namespace))))
                {
                    ai.setSelectedResponseSignElementInfo(info);
		    getPageModel().setHavingSelectedResponseSignElementInfo(true);
                    break;
                }
            }

            getPageModel().setEditResponseSignElementName(trim(name));
            // Here the namespace shown is the selected row's, whereas the request variants show
            // the namespace of the matched entry.
            getPageModel().setEditResponseSignElementNamespace(trim(namespace));
            getPageModel().setEditResponseSignElementValue(trim(info.getValue()));
        }

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-element-dialog");
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list-toolbar");
    }

    /**
     * Same add rules as the request sign element dialog (non-empty namespace, value "n/a",
     * duplicate popup) against the response sign element list.
     */
    public void addResponsesSignElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            String name = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-element-name-inputText")).getValue();
            String namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-element-namespace-inputText")).getValue();

            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                AssertionInfo ai = getAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
                ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
                List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
                {
                    lElemInfoList.add(newElementInfo);
                    ai.setSelectedResponseSignElementInfo(newElementInfo);
                }
            }
            else
            {
                //error pop up saying namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
        }
        resetTempFieldsToEmpty();
        refreshResponsesSignElementList();
        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-element-dialog"); 
    }

    /**
     * Same namespace-only edit as the request sign element dialog, over the response sign element
     * list.
     */
    public void editResponsesSignElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
        ElementInfo elementInfo = ai.getSelectedResponseSignElementInfo();
        if(elementInfo == null)
        {
            return;
        }

        String yesNo = event.getOutcome().name();
        String name = null;
        String namespace = null;

        if (yesNo.equals("yes")) 
        {
            name = (String)((RichOutputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-element-name-inputText")).getValue(); 
            namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-element-namespace-inputText")).getValue(); 
            
            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                if (!Objects.equals(elementInfo.getName(), name))
                {
                    return;
                }
                List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
                lElemInfoListTmp.addAll(lElemInfoList);
                lElemInfoListTmp.remove(elementInfo);
                if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value)))
                {
                    elementInfo.setNamespace(namespace);
                    elementInfo.setValue(value);
                }
            }
            else
            {
                //error pop up saying namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            refreshResponsesSignElementList();
        }
        else
        {
            namespace = elementInfo.getNamespace();
            name = elementInfo.getName(); 
            getPageModel().setEditResponseSignElementName(name);
            getPageModel().setEditResponseSignElementNamespace(namespace);
        }
        resetTempFieldsToEmpty();
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-element-dialog"); 
    }

    /**
     * Removes the selected response sign element and clears its selection and edit fields; with
     * none selected nothing happens.
     */
    public void deleteResponsesSignElementDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        ElementInfo elementInfo = ai.getSelectedResponseSignElementInfo();
        if(elementInfo == null)
        {
            return;
        }
        
        separtsInfo.getSignSettingInfo().getElementList().remove(elementInfo);
        ai.setSelectedResponseSignElementInfo(null);
        getPageModel().resetEditResponseSignElementFields();
        resetTableStatus("emT:msg_security_assertion_response:responses-sign-element-list");
        refreshResponsesSignElementList();
		
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list-toolbar");
    }

    /**
     * Re-renders the response sign element table.
     */
    private void refreshResponsesSignElementList()
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list");
    }

    /**
     * Same header lookup as the other header selection listeners, over the response operation's
     * encryption headers, filling the response-encrypt edit fields and name choices.
     */
    public void responsesEncryptHeaderInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);

        if (selectedHeaderNames != null && selectedHeaderNames.size() > 0)
        {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getEncryptionSettingInfo().getHeaderList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (HeaderInfo)itr.next();
                if (info.getName().equals(name) && info.getNamespace().equals(namespace))
                {
                    ai.setSelectedResponseEncryptHeaderInfo(info);
		    getPageModel().setHavingSelectedResponseEncryptHeaderInfo(true);
                    break;
                }
            }

            name = trim(name);
            namespace = trim(info.getNamespace());
            getPageModel().setEditResponseEncryptHeaderName(name);
            getPageModel().setEditResponseEncryptHeaderNamespace(namespace);
            getPageModel().setEditResponseEncryptHeaderName2(name);
            getPageModel().setEditResponseEncryptHeaderNamespace2(namespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace);
        }

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-dialog");
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list-toolbar");
    }

    /**
     * Same add flow as addRequestsSignHeaderDialogListener, against the response encryption header
     * list.
     */
    public void addResponsesEncryptHeaderDialogListener(DialogEvent event)
    {
        getLogger().info(getClass().getName(), new Object[] {"addResponsesEncryptHeaderDialogListener()"});
    
        String lnamespace = null;
        String lname = null;

        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name-inputText")).getValue(); 

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();

            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname))
            {
                HeaderInfo newHeaderInfo = new HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);
                ai.setSelectedResponseEncryptHeaderInfo(newHeaderInfo);
            }
        }
        resetTempHdrFields();
        refreshResponsesEncryptHeaderList();
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-dialog"); 
    }

    /**
     * Reloads header-name choices for the response add-encrypt dialog's namespace drop-down and
     * re-renders its name drop-down.
     */
    public void addResponsesEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent(
        "emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice");
    }

    /**
     * Copies the response add-encrypt namespace radio states, resets temporary header fields and
     * turns on the new-name option.
     */
    public void addResponsesEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);

        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice");
    }

    /**
     * Copies the response add-encrypt name radio states and resets only the temporary name fields
     * to "*".
     */
    public void addResponsesEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);

        resetTempHdrNameFields();

        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice");
    }

    /**
     * Same edit flow as editRequestsSignHeaderDialogListener, over the response encryption header
     * list.
     */
    public void editResponsesEncryptHeaderDialogListener(DialogEvent event)
    {
        getLogger().info(getClass().getName(), new Object[] {"editResponsesEncryptHeaderDialogListener()"});
    
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedResponseEncryptHeaderInfo();
        if(headerInfo == null)
        {
            return;
        }

        String yesNo = event.getOutcome().name();
        String lnamespace = null;
        String lname = null;

        if (yesNo.equals("yes")) 
        {
            if (getPageModel().isSelectedExistingNamespace())
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_selectOneChoice")).getValue(); 
            else
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace-inputText")).getValue(); 

            if (getPageModel().isSelectedExistingName())
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice")).getValue(); 
            else
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name-inputText")).getValue(); 

            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            lHdrInfoListTmp.remove(headerInfo);
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname))
            {
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            } 
            refreshResponsesEncryptHeaderList();
        }
        else
        {
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();
            getPageModel().setEditResponseEncryptHeaderName(lname);
            getPageModel().setEditResponseEncryptHeaderNamespace(lnamespace);
            getPageModel().setEditResponseEncryptHeaderName2(lname);
            getPageModel().setEditResponseEncryptHeaderNamespace2(lnamespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
        }
        
        resetTempHdrFields();
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-dialog");
    }

    /**
     * Reloads header-name choices for the response edit-encrypt dialog's namespace drop-down and
     * re-renders its name drop-down.
     */
    public void editResponsesEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice) findComponent(
        "emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_selectOneChoice");

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice");
    }

    /**
     * Removes the selected response encryption header and clears its selection in the assertion,
     * the page model and the table; with none selected nothing happens.
     */
    public void deleteResponsesEncryptHeaderDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedResponseEncryptHeaderInfo();
        if(headerInfo == null)
        {
            return;
        }

        separtsInfo.getEncryptionSettingInfo().getHeaderList().remove(headerInfo);
        ai.setSelectedResponseEncryptHeaderInfo(null);
        getPageModel().resetEditResponseEncryptHeaderFields();
        resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-header-list");
        refreshResponsesEncryptHeaderList();
		
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list-toolbar");
    }

    /**
     * Re-renders the response encryption header table.
     */
    private void refreshResponsesEncryptHeaderList()
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list");
    }

    /**
     * Same element matching as the request sign variant, over the response operation's encryption
     * elements.
     */
    public void responsesEncryptElementInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);

        if (selectedNames != null && selectedNames.size() > 0)
        {
            ElementInfo info = (ElementInfo)selectedNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();

            AssertionInfo ai = getAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<ElementInfo> list = separtsInfo.getEncryptionSettingInfo().getElementList();

            Iterator itr = list.iterator();
            while(itr.hasNext())
            {
                info = (ElementInfo)itr.next();
                if (info.getNamespace() != null && 
                    ((info.getName() == null && name == null) || (info.getName() != null && info.getName().equals(name) && info.getNamespace().equals(namespace))))
                {
                    ai.setSelectedResponseEncryptElementInfo(info);
                    getPageModel().setHavingSelectedResponseEncryptElementInfo(true);
                    break;
                }
            }

            getPageModel().setEditResponseEncryptElementName(trim(name));
            getPageModel().setEditResponseEncryptElementNamespace(trim(info.getNamespace()));
            getPageModel().setEditResponseEncryptElementValue(trim(info.getValue()));

        }

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-element-dialog");
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-element-list-toolbar");
    }

    /**
     * Same add rules as the request sign element dialog, against the response encryption element
     * list.
     */
    public void addResponsesEncryptElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) 
        {
            String name = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-element-name-inputText")).getValue();
            String namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-element-namespace-inputText")).getValue();

            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                AssertionInfo ai = getAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
                ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
                List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
                {
                    lElemInfoList.add(newElementInfo);
                    ai.setSelectedResponseEncryptElementInfo(newElementInfo);
                }
            }
            else
            {
                //error pop up saying namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
        }
        resetTempFieldsToEmpty();
        refreshResponsesEncryptElementList();
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-element-dialog"); 
    }
    /**
     * Same namespace-only edit as the request sign element dialog, over the response encryption
     * element list.
     */
    public void editResponsesEncryptElementDialogListener(DialogEvent event)
    {
        if (event == null) 
        {
            return;
        }

        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
        ElementInfo elementInfo = ai.getSelectedResponseEncryptElementInfo();
        if(elementInfo == null)
        {
            return;
        }

        String name = null;
        String namespace = null;
        String yesNo = event.getOutcome().name();

        if (yesNo.equals("yes")) 
        {
            name = (String)((RichOutputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-element-name-inputText")).getValue(); 
            namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-element-namespace-inputText")).getValue(); 
            
            if(namespace != null && !namespace.isEmpty())
            {
                String value = "n/a";
                if (!Objects.equals(elementInfo.getName(), name))
                {
                    return;
                }
                List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
                lElemInfoListTmp.addAll(lElemInfoList);
                lElemInfoListTmp.remove(elementInfo);
                if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value)))
                {
                    elementInfo.setNamespace(namespace);
                    elementInfo.setValue(value);
                }
            }
            else
            {
                //error pop up saying namespace should not be empty.
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            refreshResponsesEncryptElementList();
        }
        else
        {
            namespace = elementInfo.getNamespace();
            name = elementInfo.getName(); 
            getPageModel().setEditResponseEncryptElementName(name);
            getPageModel().setEditResponseEncryptElementNamespace(namespace);
        }
        resetTempFieldsToEmpty();
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-element-dialog"); 
    }

    /**
     * Copies both radio states, reloads name choices, resets temporary header fields and turns on
     * the new-name option for the response edit-encrypt dialog.
     */
    public void editResponsesEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)findComponent(
        "emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)findComponent(
        "emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        // The name choices are loaded from the response encrypt header namespace field.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditResponseEncryptHeaderNamespace());

        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice");
    }


    /**
     * Only updates the existing/new name flags for the response edit-encrypt dialog and re-renders
     * its drop-down.
     */
    public void editResponsesEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected = ((RichSelectBooleanRadio)
        findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice");
	}

    /**
     * Removes the selected response encryption element and clears its selection and edit fields;
     * with none selected nothing happens.
     */
    public void deleteResponsesEncryptElementDialogListener(DialogEvent event)
    {
        AssertionInfo ai = getAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        ElementInfo elementInfo = ai.getSelectedResponseEncryptElementInfo();
        if(elementInfo == null)
        {
            return;
        }
        
        separtsInfo.getEncryptionSettingInfo().getElementList().remove(elementInfo);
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
     * Re-renders the fault sign header table.
     */
    private void refreshFaultsSignHeaderList()
    {
        addPartialTarget("emT:msg_security_assertion_fault:faults-sign-header-list");
    }

    /**
     * Returns selected operation names from the specified SelectionEvent.
     * @param event fired by the calling table
     * @return List of operation names
     */
    private List getSelectedOperationNames(SelectionEvent event)
    {
        List result = new ArrayList(0);
        RichTable table = (RichTable)event.getComponent();
        if (table != null)
        {
            RowKeySet rowKeySet = (RowKeySet)table.getSelectedRowKeys();
            if (rowKeySet != null)
            {
                // The table's current row key is saved and restored in finally because setRowKey
                // moves the table's row cursor; in between, each non-null selected key is visited
                // and the row data is read as a Map whose "operationName" entry is collected.
                Object oldRowKey = table.getRowKey();

                try 
                {
                    Iterator itr = rowKeySet.iterator();
                    while (itr.hasNext())
                    {
                        Object rowKey = itr.next();
                        if (rowKey != null)
                        {
                            table.setRowKey(rowKey);
                            Map obj = (Map)table.getRowData();
                            String name = (String)obj.get("operationName");
                            result.add(name);
                        }
                    }
                } 
                finally 
                {
                    table.setRowKey(oldRowKey);
                }
            }
        }

        return result;
    }

    /**
     * Base-class hook; here it resolves to the assertion of the selected template.
     */
    @Override
    protected AssertionInfo getCurrentAssertion()
    {
        return getAssertion();
    }

    /**
     * Assumes a manager with a selected template; every handler that calls this relies on that.
     */
    private AssertionInfo getAssertion()
    {
        TemplateManagerModelBean model = getTemplateManagerModel();
        AssertionTemplateInfo ati = model.getSelectedTemplate();
        AssertionInfo ai = ati.getAssertion();
        return ai;
    }

    /**
     * Same row walk as getSelectedOperationNames, restoring the row key afterwards, but collects
     * each row's "name" entry.
     */
    private List getSelectedHeaders(SelectionEvent event)
    {
        List result = new ArrayList(0);
        RichTable table = (RichTable)event.getComponent();
        if (table != null)
        {
            RowKeySet rowKeySet = (RowKeySet)table.getSelectedRowKeys();
            if (rowKeySet != null)
            {
                Object oldRowKey = table.getRowKey();

                try 
                {
                    Iterator itr = rowKeySet.iterator();
                    while (itr.hasNext())
                    {
                        Object rowKey = itr.next();
                        if (rowKey != null)
                        {
                            table.setRowKey(rowKey);
                            Map obj = (Map)table.getRowData();
                            String name = (String)obj.get("name");
                            result.add(name);
                        }
                    }
                } 
                finally 
                {
                    table.setRowKey(oldRowKey);
                }
            }
        }

        return result;
    }

    /**
     * Same row walk again, collecting the "name" entry of each selected element row.
     */
    private List getSelectedElements(SelectionEvent event)
    {
        List result = new ArrayList(0);
        RichTable table = (RichTable)event.getComponent();
        if (table != null)
        {
            RowKeySet rowKeySet = (RowKeySet)table.getSelectedRowKeys();
            if (rowKeySet != null)
            {
                Object oldRowKey = table.getRowKey();

                try 
                {
                    Iterator itr = rowKeySet.iterator();
                    while (itr.hasNext())
                    {
                        Object rowKey = itr.next();
                        if (rowKey != null)
                        {
                            table.setRowKey(rowKey);
                            Map obj = (Map)table.getRowData();
                            String name = (String)obj.get("name");
                            result.add(name);
                        }
                    }
                } 
                finally 
                {
                    table.setRowKey(oldRowKey);
                }
            }
        }

        return result;
    }

    /**
     * Maps the option label at the given index of getSignOptions to body/header flags: "None" sets
     * neither, "Body Only" sets body only, and any other label sets both. For example, if index 1
     * holds "Body Only", includeBody becomes true and includeHeader false.
     */
    private void updateSignInfoSetting(int signEncOptionIndex, SignEncryptionSettingInfo sesInfo)
    {
        String option = (String)getSignOptions().get(signEncOptionIndex);
        if (option.equals("None"))
        {
            sesInfo.setIncludeBody(false);
            sesInfo.setIncludeHeader(false);
        }
        else if (option.equals("Body Only"))
        {
            sesInfo.setIncludeBody(true);
            sesInfo.setIncludeHeader(false);
        }
        else
        {
            sesInfo.setIncludeBody(true);
            sesInfo.setIncludeHeader(true);
        }
        return;
    }

    /**
     * Same label-to-flags mapping as updateSignInfoSetting, but the label is looked up in
     * getEncryptionOptions.
     */
    private void updateEncInfoSetting(int signEncOptionIndex, SignEncryptionSettingInfo sesInfo)
    {
        String option = (String)getEncryptionOptions().get(signEncOptionIndex);
        if (option.equals("None"))
        {
            sesInfo.setIncludeBody(false);
            sesInfo.setIncludeHeader(false);
        }
        else if (option.equals("Body Only"))
        {
            sesInfo.setIncludeBody(true);
            sesInfo.setIncludeHeader(false);
        }
        else
        {
            sesInfo.setIncludeBody(true);
            sesInfo.setIncludeHeader(true);
        }
        return;
    }

    /**
     * Delegates the full reset to the page model.
     */
    void resetTempFields()
    {
        getPageModel().resetTempFields();
    }

    /**
     * Sets the temporary namespace and name fields to null.
     */
    void resetTempFieldsToNull()
    {
        getPageModel().setTempNamespaceField(null);
        this.resetTempNameFieldsToNull();
    }

    /**
     * Sets the temporary namespace and name fields to empty strings; the element dialogs call this
     * after every add or edit.
     */
    void resetTempFieldsToEmpty()
    {
        getPageModel().setTempNamespaceField("");
        this.resetTempNameFieldsToEmpty();
    }

    /**
     * Header dialogs restart with the WS-Addressing namespace URI in the first namespace field, an
     * empty second namespace field, and both name fields set to "*".
     */
    void resetTempHdrFields()
    {
        getPageModel().setTempHdrNamespaceField("http://www.w3.org/2005/08/addressing");
        getPageModel().setTempHdrNamespaceField2("");
        this.resetTempHdrNameFields();
    }

    /**
     * Nulls only the plain temporary name field.
     */
    void resetTempNameFieldsToNull()
    {
        getPageModel().setTempNameField(null);
    }

    /**
     * Empties only the plain temporary name field.
     */
    void resetTempNameFieldsToEmpty()
    {
        getPageModel().setTempNameField("");
    }

    /**
     * Both temporary header name fields go back to the wildcard.
     */
    void resetTempHdrNameFields()
    {
        getPageModel().setTempHdrNameField(ALL);
        getPageModel().setTempHdrNameField2(ALL);
    }

    /**
     * Fills both pairs of temporary header fields with the same values and reloads the header-name
     * choices for that namespace.
     */
    void setTempHdrNamespaceNameFields( String pNamespace, String pName)
    {
        getPageModel().setTempHdrNamespaceField(pNamespace );
        getPageModel().setTempHdrNameField(pName);
		
        getPageModel().setTempHdrNamespaceField2(pNamespace );
        getPageModel().setTempHdrNameField2(pName);

        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(pNamespace);
    }
	
    /**
     * Resets only the config-table selection: the page model's selected list is replaced with an
     * empty one and the table's key set is cleared, or created empty when the table has none.
     */
    void resetPageModelFlags()
    {
        RichTable configTable = (RichTable) findComponent("emT:config-table");

        if (configTable != null)
        {
            getPageModel().setSelectedConfigProperties(new ArrayList<ConfigPropertyInfo>());
            Object selectedRowKeys = configTable.getSelectedRowKeys();

            if (selectedRowKeys != null)
            {
                //Deselect current selected row.
                ((RowKeySet)selectedRowKeys).clear();
            }
            else
            {
                selectedRowKeys = new RowKeySetImpl();
            }

            configTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
    }

    /**
     * JSF validator for the template name. A null value passes unchecked; otherwise the trimmed
     * name is checked in order for being non-empty, having a non-empty leaf, forming a valid
     * absolute document name once "/" is prefixed, and not being used by another template. For
     * example "   " fails the first check, "dir/" the second, and a name the model reports as in
     * use the last.
     */
    public void validateTemplateName(FacesContext facesContext, UIComponent uiComponent, Object value)
    {
        if (value == null) 
        {
            return;
        }

        String templateName = ((String)value).trim();

        TemplateManagerModelBean model = getTemplateManagerModel();

        if (templateName == null || templateName.length() < 1)
        {
            throwValidatorException("PMR_INVALID_TEMPLATE_NAME_EXCEPTION", "PMR_TEMPLATE_NAME_IS_NOT_SPECIFIED", null);
        }

        //Get template ID from the template name; an empty ID means the name ends with a path separator.
        String templateId = PolicyMgrUtil.getLeafName(templateName);
        if (templateId == null || templateId.length() < 1)
        {
            throwValidatorException("PMR_INVALID_TEMPLATE_NAME_EXCEPTION", "PMR_TEMPLATE_NAME_CANNOT_END_WITH_PATH_SEPARATOR", new Object[] { templateName } );
        }

        //Check for valid document name
        if(!DocumentName.isValidAbsoluteDocName("/" + templateName))
        {
            throwValidatorException("PMR_INVALID_TEMPLATE_NAME_EXCEPTION", "PMR_TEMPLATE_NAME_IS_NOT_VALID_DOCUMENT_NAM", new Object[] { templateName } );
        }

        //Check duplicated name.
        if(model.isTemplateNameInUse(templateName))
        {
            throwValidatorException("PMR_INVALID_TEMPLATE_NAME_EXCEPTION", "PMR_TEMPLATE_NAME_HAS_ALREADY_BEEN_USED", new Object[] { templateName });
        }
    }

    /**
     * Rejects a property name whose set-name and property-name pair already exists, comparing both
     * without case; the name is trimmed but the set name from the add dialog is used as typed. For
     * example an existing (Keys, Alias) rejects "alias" in set "keys" but allows "alias" in set
     * "Other".
     */
    public void validateConfigPropertyName(FacesContext facesContext, UIComponent uiComponent, Object value)
    {
        String propertySetName = (String)((RichInputText)findComponent("emT:add-property-set-name-inputText")).getValue();
        String propertyName = ((String)value).trim();

        TemplateManagerModelBean model = getTemplateManagerModel();
        AssertionTemplateInfo ati = model.getSelectedTemplate();
        AssertionInfo ai = ati.getAssertion();

        boolean nameAlreadyUsed = false;

        ConfigPropertyInfo ci = null;
        Iterator itr = ai.getConfigs().iterator();
        while (itr.hasNext())
        {
            ci = (ConfigPropertyInfo)itr.next();
            if (ci.getPropName().equalsIgnoreCase(propertyName) &&
                ci.getPropsetName().equalsIgnoreCase(propertySetName))
            {
                nameAlreadyUsed = true;
                break;
            }
        }
        
        if ( nameAlreadyUsed )
        {
            //This means that there is a property with the same name already.
            throwValidatorException("PMR_INVALID_CONFIG_PROPERTY_NAME_EXCEPTION", "PMR_CONFIG_PROPERTY_NAME_HAS_ALREADY_BEEN_USED", new Object[] {propertyName});
        }
    }

    /**
     * Only re-renders the properties tab; the new value itself is not stored here.
     */
    public void showHideAdvFieldsModeChanged(ValueChangeEvent event)
    {
        String showHide = (String)event.getNewValue();
        addPartialTarget("emT:properties-tab");
    }

    @Override
    protected Logger getLogger()
    {
        // The class-wide logger, shared by every instance of this bean.
        return s_log;
    }

    /**
     * Returns the add config icon.
     **/
     @Override
     public String getAddConfigIcon()
    {
        // Passes true whatever is selected, unlike the edit and delete icon getters below.
        return getAddIcon(true);
    }

    /**
     * Returns the add config depressed icon.
     **/
     @Override
     public String getAddConfigDepressedIcon()
    {
        return getAddDepressedIcon(true);
    }

    /**
     * Returns the add config hover icon.
     **/
     @Override
     public String getAddConfigHoverIcon()
    {
        return getAddHoverIcon(true);
    }

    /**
     * Returns the edit config icon, which is dependent on state.
     **/
     @Override
     public String getEditConfigIcon()
    {
        // The edit icons depend on exactly one selected config property.
        return getEditIcon(getHasSingleConfPropSelection());
    }

    /**
     * Returns the edit config depressed icon, which is dependent on state.
     **/
     @Override
     public String getEditConfigDepressedIcon()
    {
        return getEditDepressedIcon(getHasSingleConfPropSelection());
    }

    /**
     * Returns the edit config hover icon, which is dependent on state.
     **/
     @Override
     public String getEditConfigHoverIcon()
    {
        return getEditHoverIcon(getHasSingleConfPropSelection());
    }

    /**
     * Returns the delete config icon, which is dependent on state.
     **/
     @Override
     public String getDeleteConfigIcon()
    {
        // The delete icons depend on one or more selected config properties.
        return getDeleteIcon(getHasConfPropSelection());
    }

    /**
     * Returns the delete config depressed icon, which is dependent on state.
     **/
     @Override
     public String getDeleteConfigDepressedIcon()
    {
        return getDeleteDepressedIcon(getHasConfPropSelection());
    }

    /**
     * Returns the delete config hover icon, which is dependent on state.
     **/
     @Override
     public String getDeleteConfigHoverIcon()
    {
        return getDeleteHoverIcon(getHasConfPropSelection());
    }
    
    /**
     * Exact, case-sensitive match on both namespace and name, with no popup; for example (ns1,
     * "*") and (ns1, "To") are not duplicates here, since wildcard conflicts are handled in
     * isHdrInfoValid. List entries must have non-null namespace and name.
     */
    protected boolean isDuplicateHeaderInfo(List<HeaderInfo> pHdrInfoList, HeaderInfo pHdrInfo)
    {
        String lnamespace = pHdrInfo.getNamespace();
        String lname = pHdrInfo.getName();
        for(HeaderInfo lHdrInfo : pHdrInfoList)
        {
            if (lHdrInfo.getNamespace().equals(lnamespace) && (lHdrInfo.getName().equals(lname)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches namespace exactly and name null-safely, so two unnamed elements in one namespace
     * count as duplicates. Unlike isDuplicateHeaderInfo it shows the duplicate-row popup itself
     * before returning true.
     */
    protected boolean isDuplicateElementInfo(List<ElementInfo> pElemInfoList, ElementInfo pElemInfo)
    {
        String lnamespace = pElemInfo.getNamespace();
        String lname = pElemInfo.getName();
        for(ElementInfo lElemInfo : pElemInfoList)
        {
            if (lElemInfo.getNamespace().equals(lnamespace) && (Objects.equals(lElemInfo.getName(), lname)))
            {
                showErrorMessage("DUPLICATE_DATA_ROW_EXCEPTION", "DUPLICATE_DATA_ROW_EXCEPTION_DETAIL");
                return true;
            }
        }
        return false;
    }

    /**
     * True when the namespace already holds the "*" wildcard entry.
     */
    private boolean isAllHdrNameAlreadyAdded(List<HeaderInfo> pNamespaceNameList, String pNamespace)
    {
        for(HeaderInfo lNamespaceName : pNamespaceNameList)
        {
            if (lNamespaceName.getNamespace().equals(pNamespace) && (lNamespaceName.getName().equals(ALL)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the namespace holds any header, wildcard or named.
     */
    private boolean isAnyHdrNameAlreadyAdded(List<HeaderInfo> pNamespaceNameList, String pNamespace)
    {
        for(HeaderInfo lNamespaceName : pNamespaceNameList)
        {
            if (lNamespaceName.getNamespace().equals(pNamespace))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Element counterpart of isAllHdrNameAlreadyAdded.
     */
    private boolean isAllElemNameAlreadyAdded(List<ElementInfo> pNamespaceNameList, String pNamespace)
    {
        for(ElementInfo lNamespaceName : pNamespaceNameList)
        {
            if (lNamespaceName.getNamespace().equals(pNamespace) && (lNamespaceName.getName().equals(ALL)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Element counterpart of isAnyHdrNameAlreadyAdded.
     */
    private boolean isAnyElemNameAlreadyAdded(List<ElementInfo> pNamespaceNameList, String pNamespace)
    {
        for(ElementInfo lNamespaceName : pNamespaceNameList)
        {
            if (lNamespaceName.getNamespace().equals(pNamespace))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Error message dialog.
     * @param pException key of the error message
     * @param pExceptionDetail key of the error detail message
     */
    private void showErrorMessage(String pException, String pExceptionDetail)
    {
        // Logs the message text at severe level, then shows an error dialog with the message and
        // detail texts from pmeBundle.
        getLogger().severe(pmeBundle.getString(pException), new Object[0]);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString(pException), pmeBundle.getString(pExceptionDetail), true);
    }
    
    /**
     * Checks a header pair in order: namespace non-null and not blank, name not blank, no exact
     * duplicate, then the wildcard rules. With [(ns1, *)] adding (ns1, To) fails as all-exists;
     * with [(ns1, To)] adding (ns1, *) fails as a conflict; adding (ns2, To) passes. Each failure
     * shows its own dialog and returns false. The values are not trimmed, so " ns1" and "ns1" are
     * different namespaces.
     */
    private boolean isHdrInfoValid(List<HeaderInfo> pHdrInfoList, String pns, String pname)
    {
        String lname = ALL;
        if ( pns == null)
        {
            showErrorMessage("PMR_INVALID_MSG_SEC_NAMESPACE_EXCEPTION", "PMR_VALID_NAMESPACE_IS_NOT_SPECIFIED");
            return false;
        }

        String lnamespace = pns.toString();
        if (lnamespace.isEmpty() || lnamespace.trim().equals(""))
        {
            showErrorMessage("PMR_INVALID_MSG_SEC_NAMESPACE_EXCEPTION", "PMR_VALID_NAMESPACE_IS_NOT_SPECIFIED");
            return false;
        }
        
        if(pname != null && !pname.isEmpty() && !pname.trim().equals("") )
        {
            lname = pname.toString();
        }
        else
        {
            showErrorMessage("PMR_INVALID_MSG_SEC_NAME_EXCEPTION", "PMR_VALID_NAME_IS_NOT_SPECIFIED");
            return false;
        }

        HeaderInfo lnewHeaderInfo = new HeaderInfo(lname, lnamespace);
        if (!isDuplicateHeaderInfo(pHdrInfoList, lnewHeaderInfo))
        {
            if (lname.equals(ALL) && isAnyHdrNameAlreadyAdded(pHdrInfoList, lnamespace))
            {
                showErrorMessage("PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION", "PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION_DETAIL");
            }
            else if (!lname.equals(ALL) && isAllHdrNameAlreadyAdded(pHdrInfoList, lnamespace) )
            {
                showErrorMessage("PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION", "PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION_DETAIL"); 
            }
            else
                return true;
        }
        else
        {
            showErrorMessage("DUPLICATE_DATA_ROW_EXCEPTION", "DUPLICATE_DATA_ROW_EXCEPTION_DETAIL");
        }
        return false;
    }

    /**
     * For WSS version "10" the last option is dropped; options [A, B, C] become [A, B]. subList
     * returns a view of the page model's list, not a copy.
     */
    public List<String> getKeyRefMechanismOptionList()
    {
        TemplatePageModel pm = getPageModel();
        List<String> list = pm.getKeyRefMechanismOptionList();
        AssertionInfo ai = getAssertion();
        if (ai != null)
        {
            if (ai.getWssVersion().equals("10"))
            {
                list = list.subList( 0, list.size()-1 ); 
            }
        }
        return list;
    }

    /**
     * Plain accessor for the role-dialog flag.
     */
    private boolean isRoleDialogInitialized()
    {
        return m_isRoleDialogInitialized;
    }
    
    /**
     * Plain setter for the role-dialog flag.
     */
    private void setIsRoleDialogInitialized( boolean boolVal )
    {
        m_isRoleDialogInitialized = boolVal;
    }

    /**
     * A null or empty description is stored as a single space on both the info wrapper and the
     * IAssertionTemplate; clearing the field therefore stores " ".
     */
    public void assertionTemplateDescriptionValueChanged(ValueChangeEvent event)
    {
        String newValue = (String) event.getNewValue();
        AssertionTemplateInfo ati = getSelectedTemplate();
        IAssertionTemplate iat = ati.getIAssertionTemplate();
        newValue = (newValue == null || newValue.isEmpty()) ? " " : newValue;
        ati.setDescription(newValue);
        iat.setDescription(newValue);
    }

    public void assertionDescriptionValueChanged(ValueChangeEvent event)
    {
        // Delegates to the inherited overload with the selected template's assertion.
        this.assertionDescriptionValueChanged(event, getSelectedTemplate().getAssertion());
    }

    /**
     * Only the exact version "2.0" selects the SAML 2.0 name-id formats; null or any other
     * version, such as "1.1", gets the 1.1 list.
     */
    public List<String> getSamlNameIdFormatList()
    {
        String samlVersion = getAssertion().getSamlVersion();
        if (samlVersion != null  && samlVersion.equals("2.0"))
        {
            return PolicyMgrUtil.getSaml20NameIdFormatList();
        }
        else
        {
            return PolicyMgrUtil.getSaml11NameIdFormatList();
        }
    }
    public void wsdlExistsOptionValueChanged(ValueChangeEvent event)
    {
        String newValue = (String) event.getNewValue();
        if (newValue != null  && newValue.equals("yes"))
        {
        }
        // Re-renders the WSDL yes/no region on every change of the option.
        addPartialTarget("emT:wsdl-yes-no");
    }

    /**
     * Parses the WSDL at the assertion's URI and lists every service, but takes the first as the
     * STS service; builds port info for that service's ports, selects the first port and refreshes
     * compatible client policies. Any exception is only logged, leaving earlier page-model values
     * in place.
     */
    public void parseWsdlActionListener(ActionEvent event) 
    {
        //get values from WSDL
        TemplatePageModel pageModel = getPageModel();
        List<String> portUriList = new ArrayList<String>();
        AssertionTemplateInfo ati = getSelectedTemplate();
        AssertionInfo ai = ati.getAssertionInfo();

        String newURL = ai.getWsdlUri();

        ParsedWSDL wsdl = null;
        List services = null;
        WsServiceInfo serviceInfo = null;
        List<WsServiceInfo> serviceInfoList = new ArrayList<WsServiceInfo>();
        QName selectedServiceQName = null;
        List<WsServicePortInfo> portInfoList = new ArrayList<WsServicePortInfo>();

        try   
        {
            wsdl = ParsedWSDLFactory.newInstance().getParsedWSDL(newURL);

            services = wsdl.getServiceNames();
            if (services != null && services.size() > 0) 
            {
                Iterator serviceItr = services.iterator();
                while(serviceItr.hasNext())
                {
                    QName serviceQName = (QName)serviceItr.next();
                    serviceInfoList.add(new WsServiceInfo(serviceQName));
                }
               
                serviceInfo = (WsServiceInfo)serviceInfoList.get(0);
                selectedServiceQName = (QName)serviceInfo.getServiceName();
                
                pageModel.setStsService(selectedServiceQName.getLocalPart());
                pageModel.setServiceInfo(serviceInfo);

                List ports = wsdl.getPortNamesForService((QName)(services.get(0)));
                if (ports != null && ports.size() > 0)
                {
                    Iterator portItr = ports.iterator();
                    while (portItr.hasNext())
                    {
                        QName portQName = (QName)portItr.next();
                        portInfoList.add(new WsServicePortInfo(portQName));
                        // Each choice is "namespaceURI/localPart"; a port {urn:x}P becomes
                        // "urn:x/P", the same form portUriValueChangeListener compares against.
                        portUriList.add(portQName.getNamespaceURI() + "/" + portQName.getLocalPart());
                    }

                pageModel.setPortInfoList(portInfoList);
                pageModel.setStsPortUriList(portUriList);
                pageModel.setPortInfo((WsServicePortInfo)portInfoList.get(0));
                }

                // Runs only when at least one service was found; if that service had no ports, the
                // port info from an earlier parse is still the one used.
                setClientCompatiblePolicies();
            }

            addPartialTarget("emT:porturi-sts");
            addPartialTarget("emT:sts-service");
            addPartialTarget("sts-policyuri");
        }
        catch (Exception e) 
        {
            getLogger().severe(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Finds the port whose "namespaceURI/localPart" string equals the chosen value, makes it the
     * selected port and builds the endpoint "namespaceURI#wsdl.endpoint(service/port)"; namespace
     * urn:x, service S and port P give "urn:x#wsdl.endpoint(S/P)". With no match the endpoint is
     * left unchanged, and client policies are recomputed either way.
     */
    public void portUriValueChangeListener(ValueChangeEvent event)
    {
        String newValue = (String) event.getNewValue();
        String portQName = null;
        String portEndpoint = "";

        TemplatePageModel pageModel = getPageModel();
        AssertionTemplateInfo ati = getSelectedTemplate();
        AssertionInfo ai = ati.getAssertionInfo();

        for (WsServicePortInfo portInfo : pageModel.getPortInfoList())
        {
            portQName = portInfo.getPortName().getNamespaceURI() + "/" + portInfo.getPortName().getLocalPart(); 
            if(portQName.equals(newValue))
            {
                 pageModel.setPortInfo(portInfo);
                 pageModel.setStsPort(portInfo.getPortName().getLocalPart());

                portEndpoint = portInfo.getPortName().getNamespaceURI() + "#wsdl.endpoint" 
                               + "(" + pageModel.getStsService() +"/" + portInfo.getPortName().getLocalPart() + ")";
                ai.setPortEndpoint(portEndpoint);
                break;
            }
        }

        setClientCompatiblePolicies();

        addPartialTarget("emT:sts-port");
        addPartialTarget("emT:sts-portendpoint");
        addPartialTarget("sts-policyuri");
    }
    
    /**
     * "no" limits the client policy list to those compatible with the parsed WSDL port; any other
     * non-null value loads the list PolicyMgrUtil returns for "security" and "service-clients". A
     * null value changes nothing and skips the refresh.
     */
    public void showClientPoliciesOptionValueChanged(ValueChangeEvent event)
    {
        String newValue = (String) event.getNewValue();
        if (newValue != null)
        {
            if (newValue.equals("no")) 
            {
                setClientCompatiblePolicies();
            }
            else
            {
                TemplatePageModel pageModel = getPageModel();
                List<String> policyrefList = PolicyMgrUtil.getClientCompatiblePolicies(null, "security", "service-clients", null);
                pageModel.setClientPolicyUriList(policyrefList);
            }
            addPartialTarget("sts-policyuri");
        }
    }

    /**
     * Returns without a selected template or assertion info, and logs a warning when the page
     * model or WSDL URI is absent. Otherwise the WSDL is read with javax.wsdl and written back out
     * as text, because getCompatibleClientPolicies takes WSDL text, then the names of every policy
     * in every entry of the returned map are flattened into one list for the page model.
     */
    private void setClientCompatiblePolicies()
    {
        PolicyManagerModelBean model = getPolicyManagerModel();
        TemplatePageModel pageModel = getPageModel();

        AssertionTemplateInfo ati = getSelectedTemplate();
        if (ati == null)
        {           
            return;
        }
        AssertionInfo ai = ati.getAssertionInfo();

        if (ai == null)
        {           
            return;
        }
 
        String wsdlUri = ai.getWsdlUri();

        if (pageModel == null || wsdlUri == null)
        {           
            s_log.warning("TemplatePageModel object is null", new Object[0]);
            return;
        }

        String wsdlString = null;
        Definition wsdlDef = null;
        try {
            WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
            wsdlDef = reader.readWSDL(wsdlUri);
            WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
            // ByteArrayOutputStream.toString() decodes the bytes with the platform default
            // charset.
            OutputStream os = new ByteArrayOutputStream();
            writer.writeWSDL(wsdlDef, os);
            // A WSDLException is logged and the policy service is not called.
            wsdlString = os.toString();
        } catch (WSDLException e) {
            s_log.warning("WSDLException has been thrown while using WSDLReader/WSDLWriter to extract wsdl string...", e);
            return;
        }

        // The page model's service and port info must already be set, normally by
        // parseWsdlActionListener or portUriValueChangeListener.
        QName serviceQName = pageModel.getServiceInfo().getServiceName();
        String portName = pageModel.getPortInfo().getPortName().getLocalPart();

        Map<String, List<IPolicy>> allCompatiblePolicies = null;
        List<String> policyrefList = new ArrayList<String>();

        try 
        {
            IPolicyService policyService = model.getPolicyService();
            allCompatiblePolicies = policyService.getCompatibleClientPolicies(wsdlString, serviceQName, portName);
            // An empty map yields an empty list, which still replaces the page model's earlier
            // list.
            if (allCompatiblePolicies.size() > 0)
            {
                for (Iterator<String> it=allCompatiblePolicies.keySet().iterator(); it.hasNext(); ) 
                {
                    List<IPolicy> list = allCompatiblePolicies.get(it.next());
                    for (int j=0; j < list.size(); j++) 
                    {
                        policyrefList.add(list.get(j).getPolicyName());
                    }
                }
            }

            pageModel.setClientPolicyUriList(policyrefList);
        } catch (PolicyMgrException e) {
            // On either policy exception only a warning is logged and the page model's earlier
            // list stays in place.
            s_log.warning("PolicyMgrException has been thrown while accessing IPolicyService...", e);
        } catch (PolicyManagerException e) {
            s_log.warning("PolicyManagerException has been thrown while accessing IPolicyService...", e);
        }
    }

    public void secureConversationStatusChanged(ValueChangeEvent event)
    {
        // Unboxes the event's Boolean value and passes it, with the selected assertion, to the
        // inherited overload.
        boolean statusFlag = (Boolean) event.getNewValue();
        this.secureConversationStatusChanged(getAssertion(), statusFlag);
    }

    public void conversationMsgSecurityChanged(ValueChangeEvent event)
    {
        // Passes the new string value and the selected assertion to the inherited overload.
        String inheritFromAppFlag = (String) event.getNewValue();
        this.conversationMsgSecurityChanged(getAssertion(), inheritFromAppFlag);
    }
}
