/*
 * Backs a page where a user moves web-service policies between an available table and an attached
 * table for one subject, then validates, checks compatibility, saves or cancels. Attach, detach,
 * validate, compatibility check and save are delegated to a PolicyAttachmentModel that is looked
 * up lazily and cached; the view itself keeps only a sorted copy of the available policies and a
 * flag. The available list is narrowed by the last QueryEvent through a nested filter bean, and
 * the filtered result is stored back in the model. After OK or Cancel, navigation uses the
 * caller's outcome if one is set, else an outcome chosen from the subject type, else the dialog is
 * closed.
 */
package oracle.sysman.emas.view.policyAttachment.v2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.v2.PolicyAttachmentModel;
import oracle.sysman.emas.model.wsm.AbstractWsmModel;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.model.wsm.policy.Policy;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsm.policy.external.attachment.PolicyCompatiblityResultBean;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.wsm.AbstractWsmView;
import oracle.sysman.emas.view.wsm.TableQueryBean;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Managed bean that binds the two policy tables and turns their selections and filter events into
 * calls on the attachment model.
 */
public class PolicyAttachmentView extends AbstractWsmView {

    /**
     * Key for the caller's outcome in this view's params; setBackToCaller also mirrors the value
     * into the model.
     */
    private static final String BACK_TO_CALLER = "BACK_TO_CALLER";

    private static final String SUBJECT_TYPE_WS_SERVICE_PROVIDER_PORT = "WS_SERVICE_PROVIDER_PORT";

    /**
     * Client id of the status text that is partially refreshed after filtering, so the row-count
     * string is redrawn.
     */
    private static final String AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID = "emT:core_page:pc_010:statusText";

    public static final String BEAN_NAME = "emas_view_policyAttachment_v2_PolicyAttachmentViewBean";

    private static final String TARGET_RETURN_TASK_FLOW = "return_from_task_flow";

    private static final String TARGET_ADF_CLIENT = "goto_as/wsmmt/adfClient";

    private static final String TARGET_CALLBACK_CLIENT = "goto_as/wsmmt/callbackClient";

    private static final String TARGET_PORT = "goto_as/wsmmt/port";

    private static final String TARGET_WL_PORT = "goto_as/wsmmt/wlPort";

    private static final String TARGET_JEE_CLIENT_PORT_INFO = "goto_as/wsmmt/jeeClientPortInfo";

    private static final String TARGET_JEE_JAXRS_APP_SUMMARY = "goto_as/wsmmt/j2eeJaxRsAppSummary";

    private static final String TARGET_PROVIDER_PORT = "goto_as/wsmmt/providerPort";

    /**
     * Static, so one list-of-values instance is shared by every view instance.
     */
    private static LOVPolicyCategory m_policyCategory = new LOVPolicyCategory();

    private PolicyAttachmentModel m_model;

    private RichTable m_availablePolicyTable = null;

    private RichTable m_attachedPolicyTable = null;

    private List<Policy> m_availablePolicies = null;

    /**
     * Created on first use by getTableQueryBean and then reused by detach, filtering and the query
     * descriptor.
     */
    private WSPolicyTableQueryBean _queryBean = null;

    /**
     * Outcome to navigate to for each subject type name when no explicit caller outcome exists;
     * filled once by the static block below.
     */
    private static Map<String, String> subjectTypeTargetMap = new HashMap<String, String>();

    static {
        subjectTypeTargetMap.put("BIZ_SERVICE", TARGET_RETURN_TASK_FLOW);
        subjectTypeTargetMap.put("BIZ_JCA_SERVICE", TARGET_RETURN_TASK_FLOW);
        subjectTypeTargetMap.put("BIZ_REST_SERVICE", TARGET_RETURN_TASK_FLOW);
        subjectTypeTargetMap.put("PROXY_SERVICE", TARGET_RETURN_TASK_FLOW);
        subjectTypeTargetMap.put("PROXY_JCA_SERVICE", TARGET_RETURN_TASK_FLOW);
        subjectTypeTargetMap.put("PROXY_REST_SERVICE", TARGET_RETURN_TASK_FLOW);
        subjectTypeTargetMap.put("WS_CONNECTION", TARGET_ADF_CLIENT);
        subjectTypeTargetMap.put("WS_CALLBACK", TARGET_CALLBACK_CLIENT);
        subjectTypeTargetMap.put("WS_SERVICE", TARGET_PORT);
        subjectTypeTargetMap.put("WLS_SERVICE", TARGET_WL_PORT);
        subjectTypeTargetMap.put("WLS_REFERENCE", TARGET_JEE_CLIENT_PORT_INFO);
        subjectTypeTargetMap.put("REST_APPLICATION", TARGET_JEE_JAXRS_APP_SUMMARY);
        // getTargetPageControlflow remaps a WS_SERVICE subject that is a provider port endpoint to
        // this key, so that case goes to the provider port page instead of the plain port page.
        subjectTypeTargetMap.put(SUBJECT_TYPE_WS_SERVICE_PROVIDER_PORT, TARGET_PROVIDER_PORT);
    }

    /**
     * Cached message bundle, replaced by getPolicyAttachmentMsgBundle when the client locale
     * changes.
     */
    private ResourceBundle m_paBundle = null;
    /**
     * Set once this instance has built or filtered the available list; processTableFilter clears
     * it on failure so the next read rebuilds the list.
     */
    private boolean areFilteredPoliciesInitialized = false;

    private static final Logger s_log = Logger.getLogger(PolicyAttachmentView.class);

    public String getModelBeanName() {
        return "viewScope.emas_model_policyAttachment_v2_PolicyAttachmentModel";
    }

    /**
     * The model is resolved once and cached: page flow scope is tried first, then getModel, which
     * throws EMSystemException when nothing is registered under the bean name.
     */
    public PolicyAttachmentModel getAttachmentModel() {
        if (m_model == null) {
            m_model = (PolicyAttachmentModel) AdfUtil.pageFlowScope().get(getModelBeanName());
            if (m_model == null) {
                m_model = (PolicyAttachmentModel) (Object) getModel();
            }
        }
        return m_model;
    }

    @Override
    public AbstractWsmModel getModel() {
        AbstractWsmModel abModel =
            (AbstractWsmModel) EMObjectUtil.getEMObject(getModelBeanName());
        if (abModel == null)
            throw new EMSystemException();
        return abModel;
    }

    public List<Policy> getGpaPolicyList() {
        return getAttachmentModel().getGloballyAttachedPolicies();
    }

    public boolean getIsAttachmentReady() {
        return getAttachmentModel().isReadyForAttachment();
    }

    public List<Policy> getAttachedPolicies() {
        return getAttachmentModel().getAttachedPolicies();
    }

    public boolean getAttachedPolicyViewable() {
        return true;
    }

    public boolean getAvailablePolicyViewable() {
        return true;
    }

    public boolean getIsAttachmentAvailable() {
        return getAttachmentModel().isInitialized();
    }

    /**
     * Runs only once the model is initialized. An empty selection in the available table shows an
     * error dialog and attaches nothing; otherwise each selected policy is attached by name.
     * Unlike detachAction, the stored filtered list is not recomputed here.
     */
    public void attachAction(ActionEvent event) {
        if (this.getIsAttachmentAvailable()) {
            List<Policy> info = TableUtilBean.getSelectedRowData(m_availablePolicyTable);

            if (info == null || info.size() == 0) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                    PolicyAttachmentMsg.class.getName(), "SELECT_AVL_POLICY", null);
                return;
            }


            for (Policy wsp : info) {
                getAttachmentModel().attachPolicy(wsp.getName());
            }

            // Clearing the key set and setting it back applies an empty selection, so the attached
            // rows are no longer selected in the available table.
            RowKeySet selectedRowKeys = m_availablePolicyTable.getSelectedRowKeys();

            selectedRowKeys.clear();
            m_availablePolicyTable.setSelectedRowKeys(selectedRowKeys);

            // Refreshes the cached list from the model after the attachments.
            m_availablePolicies = getAttachmentModel().getAvailablePolicies();

        }
    }

    private WSPolicyTableQueryBean getTableQueryBean() {
        if (_queryBean == null)
            _queryBean = new WSPolicyTableQueryBean();

        return _queryBean;
    }

    /**
     * Passed as the exact-search column set to processTableFilter; being empty, it names no
     * column.
     */
    private Set<String> getExactSearchColumns() {
        return Collections.emptySet();
    }

    /**
     * Decides for a single row and property whether a Policy row passes the filter criterion.
     */
    private class WSPolicyTableQueryBean extends TableQueryBean {
        public boolean showRow(Object rowObj, String property, String criteria,
            boolean isCaseSensitive, boolean isExactSearch) {

            // Rows that are not Policy objects, and rows whose property lookup or conversion
            // throws, are always kept.
            if (rowObj instanceof Policy) {
                try {
                    // An empty criterion or "all" in any case keeps every row.
                    if (criteria == null || criteria.length() == 0 ||
                        criteria.equalsIgnoreCase("all")) {
                        return true;
                    }

                    // Filter the row based on the cell value
                    Object propertyValue = PropertyUtils.getProperty(((Policy) rowObj), property);
                    // The property value is converted to a String; a null cell is hidden whenever
                    // a real criterion is given.
                    String cellValue = (String) ConvertUtils.convert(propertyValue);

                    if (cellValue == null) {
                        return false;
                    }

                    // Both sides are lower-cased before the "!" test, so "Foo" and "foo" match
                    // when the search is not case sensitive.
                    if (!isCaseSensitive) {
                        criteria = criteria.toLowerCase();
                        cellValue = cellValue.toLowerCase();
                    }

                    // A leading "!" negates the test. In exact mode, "!foo" keeps every row whose
                    // cell is not exactly "foo"; in contains mode, "!foo" hides a cell such as
                    // "barfoo" and keeps "bar".
                    if (isExactSearch) {
                        if (criteria.startsWith("!"))
                            return !cellValue.equals(criteria.substring(1));
                        else if (!cellValue.equals(criteria)) {
                            return false;
                        } else //exact match only
                            return true;
                    } else {
                        if (criteria.startsWith("!"))
                            return !cellValue.contains(criteria.substring(1));
                        else if (cellValue.contains(criteria))
                            return true;
                        else
                            return false;
                    }
                } catch (Exception e) {
                    return true;
                }
            }
            return true;
        }
    }


    /**
     * Mirrors attachAction for the attached table. An empty selection shows an error dialog;
     * otherwise each selected policy is detached by name, the selection is cleared and the
     * available list is refreshed.
     */
    public void detachAction(ActionEvent event) {
        if (this.getIsAttachmentAvailable()) {
            List<Policy> info = TableUtilBean.getSelectedRowData(m_attachedPolicyTable);

            if (info == null || info.size() == 0) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                    PolicyAttachmentMsg.class.getName(), "SELECT_ATT_POLICY", null);

                return;
            }

            for (Policy wsp : info) {
                getAttachmentModel().detachPolicy(wsp.getName());
            }

            RowKeySet selectedRowKeys = m_attachedPolicyTable.getSelectedRowKeys();

            selectedRowKeys.clear();
            m_attachedPolicyTable.setSelectedRowKeys(selectedRowKeys);
            m_availablePolicies = getAttachmentModel().getAvailablePolicies();

            //Refresh the filtered policies and store them in the model
            QueryEvent lastEvent = getAttachmentModel().getLastQueryEvent();
            if (lastEvent != null) {
                List<Policy> l_list =
                    getTableQueryBean().processTableFilter(lastEvent, m_availablePolicies,
                        getExactSearchColumns());
                getAttachmentModel().setFilteredAvailablePolicies(l_list);
            }
        }
    }

    /**
     * Stores the outcome both in the view params and in the model; getBackToCaller reads the param
     * first and falls back to the model.
     */
    public void setBackToCaller(String flowOutcome) {
        super.setParam(BACK_TO_CALLER, flowOutcome);
        getAttachmentModel().setBackToCaller(flowOutcome);
    }

    public String getBackToCaller() {
        String backToCaller = (String) super.getParam(BACK_TO_CALLER);
        if (backToCaller == null)
            backToCaller = getAttachmentModel().getBackToCaller();
        return backToCaller;
    }

    /**
     * Clears the cached available list, then navigates to the target outcome; when there is none,
     * it closes the dialog and returns an empty outcome.
     */
    public String doCancelAction() {
        reset();
        String targetControlFlow = getTargetPageControlflow();
        if (!PolicyAccessUtil.isStringEmpty(targetControlFlow))
            return targetControlFlow;
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
        return "";
    }

    /**
     * An explicit caller outcome wins. Otherwise the subject type picks the outcome: "WS_SERVICE"
     * for a provider port endpoint maps through WS_SERVICE_PROVIDER_PORT to
     * "goto_as/wsmmt/providerPort", while other "WS_SERVICE" subjects map to "goto_as/wsmmt/port".
     * A null or unmapped type yields "".
     */
    protected String getTargetPageControlflow() {
        String outcome = getAttachmentModel().getBackToCaller();

        if (outcome == null) {
            String subjectType = getAttachmentModel().getSubjectTypeName();
            if (subjectType != null) {
                subjectType =
                        (subjectType.equals("WS_SERVICE") && getAttachmentModel().isProviderPortEndPoint()) ?
                            SUBJECT_TYPE_WS_SERVICE_PROVIDER_PORT : subjectType;
                outcome = subjectTypeTargetMap.get(subjectType);
            }
        }
        return (PolicyAccessUtil.isStringEmpty(outcome)) ? "" : outcome;
    }


    /**
     * The validate button is shown only when at least one policy is attached.
     */
    public boolean getShowValidateButton() {
        return getAttachedPolicies().size() > 0;
    }

    /**
     * Loads the bundle on first use, and again whenever its locale is no longer equivalent to the
     * client locale.
     */
    private ResourceBundle getPolicyAttachmentMsgBundle() {
        if (m_paBundle == null ||
            !WsmUtil.areEquivalentLocales(m_paBundle.getLocale(), AdfUtil.getClientLocale())) {
            m_paBundle =
                    ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(),
                                             AdfUtil.getClientLocale());
        }
        return m_paBundle;
    }

    /**
     * Summary and detail carry the same text; the null client id makes it a global message rather
     * than one tied to a component.
     */
    private void addErrorMessage(String msgStr) {
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msgStr, msgStr);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    /**
     * With nothing attached, it posts an info message and skips the model call. Each message
     * returned by validatePolicySubject becomes an error message. An exception is logged and its
     * message is shown as an error. The success message appears only when the model returns null
     * or an empty list.
     */
    public void validateActionListener(ActionEvent event) {
        ResourceBundle msgBundle = getPolicyAttachmentMsgBundle();
        if (getAttachedPolicies().size() <= 0) {
            String summaryMsg = msgBundle.getString("SUBJECT_VALIDATION_MSG");
            String detailMsg = msgBundle.getString("NO_POLICY_ATTACHMENT");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg, detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
        List<String> validationMsgs = null;
        try {
            validationMsgs = getAttachmentModel().validatePolicySubject();
            if (validationMsgs != null) {
                for (int i = 0; i < validationMsgs.size(); i++) {
                    addErrorMessage(validationMsgs.get(i));
                }
            }
        } catch (Exception ex) {
            Util.getLogger().severe("Failed to validate policies.", ex);
            addErrorMessage(ex.getMessage());
            return;
        }

        if (validationMsgs == null || validationMsgs.size() == 0) {
            String summaryMsg = msgBundle.getString("SUBJECT_VALIDATION_MSG");
            String detailMsg = msgBundle.getString("VALIDATION_SUCCESS_MSG");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg, detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * With nothing attached, it posts an info message and makes no check. Success needs a non-null
     * result that reports itself compatible, and the result's WSDL is logged at INFO level. A null
     * or incompatible result shows the unexpected-error dialog.
     */
    public void compatibilityCheckActionListener(ActionEvent event) {
        ResourceBundle msgBundle = getPolicyAttachmentMsgBundle();
        if (getAttachedPolicies().size() <= 0) {
            String summaryMsg = msgBundle.getString("COMPATIBILITY_CHK_MSG");
            String detailMsg = msgBundle.getString("NO_POLICY_ATTACHMENT");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg, detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
        try {
            PolicyCompatiblityResultBean policyCompatiblityResultBean =
                getAttachmentModel().isCompatible();
            if ((policyCompatiblityResultBean != null) && policyCompatiblityResultBean.isCompatible()) {
                String resultWsdl = policyCompatiblityResultBean.getWsdl();
                Util.getLogger().log(Level.INFO, resultWsdl, new Object[0]);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                          msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                          msgBundle.getString("CHECK_SUCCESSFUL_MSG"));
            } else {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                          msgBundle.getString("COMPATIBILITY_CHK_UNEXPECTED_ERROR_MSG"));
            }
        } catch (Exception ex) {
            // The cause's message is preferred over the wrapper's, then formatted into the
            // COMPATIBILITY_CHK_FAILED pattern.
            String msg = null;
            if (ex.getCause() != null) {
                msg = ex.getCause().getMessage();
            } else {
                msg = ex.getMessage();
            }
            Util.getLogger().severe("Failed to perform compatibility check.", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                      MessageFormat.format(msgBundle.getString("COMPATIBILITY_CHK_FAILED"),
                                                           msg));
        }
    }

    /**
     * Returns null when validation passes and "" when error messages were posted, which keeps
     * doOkAction on the page. On an exception it logs a localized message, clears the cache,
     * closes the dialog when there is no target outcome, and rethrows the failure as an
     * EMSystemException.
     */
    private String validateOnSave() {

        String returnValue = null;
        List<String> validationMsgs = null;

        try {
            validationMsgs = getAttachmentModel().validatePolicySubject();

            if (validationMsgs != null && validationMsgs.size() > 0) {
                for (int i = 0; i < validationMsgs.size(); i++) {
                    addErrorMessage(validationMsgs.get(i));
                }
                returnValue = "";
            }

        } catch (Exception ex) {

            // Falls back to the JVM default locale when no client locale is available.
            Locale locale = AdfUtil.getClientLocale();
            if (locale == null) {
                locale = Locale.getDefault();
            }
            ResourceBundle rb =
                ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), locale);
            String msg = rb.getString("FAIL_TO_ATTCH_POLICY");
            Util.getLogger().severe(msg, ex);
            reset();
            if (getTargetPageControlflow().length() < 1)
                AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
            EMSystemException ems = WsmUtil.getEMSystemException(msg, ex);
            throw ems;
        }
        return returnValue;
    }


    /**
     * The save runs only when validation returned null and the model is initialized. After saving,
     * an information message is passed, the cache is cleared and navigation follows
     * getTargetPageControlflow. When validation fails, "" is returned, so navigation stays on the
     * page.
     */
    public String doOkAction() throws EMSystemException {

        String returnAction = validateOnSave();

        if (returnAction == null && getIsAttachmentAvailable()) {

            getAttachmentModel().saveAttachDetach();

            String msg = Util.getMsg("RESTART_APP_MSG_12_1_2_0_0");
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
            reset();
            String targetControlFlow = getTargetPageControlflow();
            if (!PolicyAccessUtil.isStringEmpty(targetControlFlow)) {
                return targetControlFlow;
            }
            AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
        }
        return returnAction;
    }

    public void setAvailablePolicies(List<Policy> list) {
        m_availablePolicies = list;
    }

    /**
     * When the model is not initialized, it returns whatever is cached, which may be null or a
     * list given to setAvailablePolicies. Otherwise each call copies the model's list into a new
     * ArrayList and sorts it by the natural order of Policy, so the model's own list is not
     * reordered.
     */
    public List<Policy> getAvailablePolicies() {
        PolicyAttachmentModel model = getAttachmentModel();
        List<Policy> fullList = null;


        if (!this.getIsAttachmentAvailable()) {
            return m_availablePolicies;
        }

        fullList = model.getAvailablePolicies();

        m_availablePolicies = new ArrayList(); //For sorting
        m_availablePolicies.addAll(fullList);
        Collections.sort(m_availablePolicies);

        return m_availablePolicies;
    }


    /**
     * Rebuilds when the model holds no filtered list or this instance has not built one yet. It
     * applies the model's last QueryEvent to the available list, or copies the whole list when no
     * filter was applied, then sorts the result and stores it in the model. Later calls return the
     * model's stored list as it is.
     */
    public List<Policy> getFilteredAvailablePolicies() {

        List<Policy> l_list = null;
        PolicyAttachmentModel model = getAttachmentModel();

        l_list = model.getFilteredAvailablePolicies();

        if ((l_list == null) || (!areFilteredPoliciesInitialized)) {

            List<Policy> l_availList =
                getAvailablePolicies(); // Ensure that AvailablePoliciesList is initialized

            QueryEvent lastEvent = model.getLastQueryEvent();

            if (lastEvent != null) {
                l_list =
                        getTableQueryBean().processTableFilter(lastEvent, l_availList, getExactSearchColumns());
            } else {
                l_list = new ArrayList();
                l_list.addAll(l_availList);
            }

            Collections.sort(l_list);
            model.setFilteredAvailablePolicies(l_list);
            areFilteredPoliciesInitialized = true;
        }
        return l_list;
    }

    /**
     * Count is the size of the filtered list and total is the size of the full available list. For
     * example, a filter that keeps 3 of 10 policies passes {3, 10} into
     * SHOW_TABLE_ROWCOUNT_STATUS. If an exception occurs, it is logged and the counts keep the
     * values they held at that point.
     */
    public String getShowingRowsString() {

        int count = 0;
        int totalCount = 0;

        try {
            if (getFilteredAvailablePolicies() != null)
                count = getFilteredAvailablePolicies().size();
            if (m_availablePolicies != null)
                totalCount = m_availablePolicies.size();
            else
                totalCount = getAvailablePolicies().size();
        } catch (Exception e) {
            Util.getLogger().log(Level.SEVERE,e.getMessage(),e);
        }
        String msg =
            ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale()).getString("SHOW_TABLE_ROWCOUNT_STATUS");
        String formattedMsg =
            MessageFormat.format(msg, new Integer[] { count, totalCount });
        return formattedMsg;
    }

    public QueryDescriptor getQueryDescriptor() {
        return getTableQueryBean().getQueryDescriptor();
    }

    //Stores the event and filter and refreshes status bar.
    public void processTableFilter(QueryEvent event) {
        // Filters a copy of the cached list, or a freshly loaded sorted list when the cache is
        // empty, and stores both the result and the event in the model.
        try {
            PolicyAttachmentModel model = getAttachmentModel();
            List<Policy> l_list = new ArrayList();

            //Get the available policies
            if (m_availablePolicies != null)
                l_list.addAll(m_availablePolicies);
            else
                l_list = getAvailablePolicies();

            Set<String> exactSearchColumns = getExactSearchColumns();
            List<Policy> newList =
                getTableQueryBean().processTableFilter(event, l_list, exactSearchColumns);

            model.setFilteredAvailablePolicies(newList);
            // The stored event lets detachAction and getFilteredAvailablePolicies apply the same
            // filter again later.
            model.setLastQueryEvent(event);
            refreshAvailablePoliciesStatusBar();

            areFilteredPoliciesInitialized = true;
        } catch (Exception e) {
            // Clearing the flag makes the next getFilteredAvailablePolicies call rebuild the list
            // from the model.
            areFilteredPoliciesInitialized = false;
            s_log.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    protected void refreshAvailablePoliciesStatusBar() {
        AdfUtil.addPartialTarget(AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID);
    }

    /**
     * Clears only the cached list; the next getAvailablePolicies call reloads it from the model
     * when the model is initialized.
     */
    public void reset() {
        m_availablePolicies = null;
    }

    /**
     * Table bindings whose selected rows attachAction and detachAction read.
     */
    public void setAvailablePolicyTable(RichTable m_availablePolicyTable) {
        this.m_availablePolicyTable = m_availablePolicyTable;
    }


    public RichTable getAvailablePolicyTable() {
        return m_availablePolicyTable;
    }

    public void setAttachedPolicyTable(RichTable m_attachedPolicyTable) {
        this.m_attachedPolicyTable = m_attachedPolicyTable;
    }

    public RichTable getAttachedPolicyTable() {
        return m_attachedPolicyTable;
    }

    /**
     * Returns the list-of-values instance that is shared by all views.
     */
    public LOVPolicyCategory getPolicyCategory() {
        return m_policyCategory;
    }
}
