/*
 * A JSF/ADF view bean for a policy attachment page that moves web service policies between an
 * "available" table and an "attached" table. All real work goes to a PolicyAttachmentModel taken
 * from page-flow scope or from the base view. Selection listeners remember the chosen rows, and
 * the attach and detach actions apply those rows to the model and then clear the selection. The
 * available list is filtered by a nested query bean, and both the filtered list and the last query
 * event are cached in the model. Validate, compatibility-check, OK and Cancel turn model results
 * into faces messages, dialogs or a navigation outcome.
 */
package oracle.sysman.emas.view.policyAttachment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.PolicyAttachmentModel;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.wsm.AbstractWsmView;
import oracle.sysman.emas.view.wsm.TableQueryBean;
import oracle.wsm.policymanager.PolicyManagerException;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Selections, the cached available list and the bundles live in instance fields. The category LOV
 * and the local-optimization cache are static, so every instance shares them.
 */
public class SimpleAttachmentViewBean extends AbstractWsmView {

    public static final String BEAN_NAME = "emas_view_policyAttachment_SimpleAttachmentViewBean";

    /**
     * Parameter key that policyColumnChange resets whenever the search column changes.
     */
    private static final String POLICY_SEARCH_VALUE = "POLICY_SEARCH_VALUE";

    /**
     * Parameter key for the caller's outcome. setBackToCaller writes it, and getBackToCaller reads
     * it before falling back to the model.
     */
    private static final String BACK_TO_CALLER = "BACK_TO_CALLER";

    private static String PAGE_DEF = "PAGE_DEF";

    /**
     * Client id of the status text showing the row count. It is added as a partial target after
     * filtering so the count re-renders.
     */
    private static final String AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID =
            "core_page:policy-collection:statusText";

    /**
     * Component bindings. attachAction and detachAction clear selected row keys on these, so the
     * tables must be bound before those actions run.
     */
    private RichTable m_availablePolicyTable = null;
    private RichTable m_attachedPolicyTable = null;

    // m_policyCategory LOV for static lookup of policy category
    private static LOVPolicyCategory m_policyCategory = new LOVPolicyCategory();

    /**
     * Both bundles are cached here and reloaded by their getters when the client locale no longer
     * matches.
     */
    private ResourceBundle m_paBundle = null;
    private ResourceBundle m_wsmBundle = null;
    /**
     * Set to true in validateActionListener and back to false in reset.
     */
    private boolean m_toValidate = false;

    /**
     * Resolved lazily by getAttachmentModel and kept once it is non-null.
     */
    private PolicyAttachmentModel m_model = null;

    /**
     * Rows recorded by the selection listeners. Null means no selection is pending. Attach and
     * detach set these back to null, and clearSelectionFromTable uses that null to wipe a stale
     * component selection.
     */
    protected List<WSPolicy> m_selectedAvailablePolicies;
    protected List<WSPolicy> m_selectedAttachedPolicies;

    /**
     * Compared with the new column value in policyColumnChange.
     */
    private static String SEARCH_POLICY_CATEGORY = "policy_category";
    private static String SEARCH_POLICY_NAME = "policy_name";


    /**
     * Returns a new empty list rather than null when no model can be found.
     */
    public List<WSPolicy> getGpaPolicyList() {
        if (this.getAttachmentModel() != null) {

            return this.getAttachmentModel().getGpaPolicyList();
        }
        return new ArrayList<WSPolicy>();
    }

    public boolean getIsAttachmentReady() {
        return this.getAttachmentModel().getIsReadyForAttachment();
    }

    /**
     * Checks page-flow scope under the model's key first, then falls back to the base view's
     * getModel. If both are null, m_model stays null and the lookup runs again on the next call.
     */
    public PolicyAttachmentModel getAttachmentModel() {
        if (m_model == null) {
            m_model =
                    (PolicyAttachmentModel)AdfUtil.pageFlowScope()
                                                  .get("emas_model_policyAttachment_PolicyAttachmentModel");
            if (m_model == null)
                m_model =
                        (PolicyAttachmentModel)this.getModel();
        }
        return m_model;
    }

    public List<WSPolicy> getAttachedPolicy() {
        PolicyAttachmentModel model = this.getAttachmentModel();
        if (model != null) {

            return model.getAttachedPolicy();
        }
        return new ArrayList<WSPolicy>();
    }

    /**
     * Used as a table range size, so the whole attached list shows on one range. Returns 0 when
     * there is no model.
     */
    public int getAttachedPolicyRangeSize() {
        PolicyAttachmentModel model = this.getAttachmentModel();
        if (model != null) {
            return model.getAttachedPolicy().size();
        }
        return 0;
    }

    public boolean getAttachedPolicyViewable() {
        return true;
    }

    /**
     * Same as the attached range size, but for the model's unfiltered available list.
     */
    public int getAvailablePolicyRangeSize() {
        PolicyAttachmentModel model = this.getAttachmentModel();
        if (model != null) {

            return model.getAvailablePolicy().size();
        }
        return 0;
    }

    public boolean getAvailablePolicyViewable() {
        return true;
    }

    /**
     * Only a non-empty selection replaces the stored list. A deselect that leaves no rows keeps
     * the previous selection.
     */
    public void availablePoliciesSelectionListener(SelectionEvent selectionEvent) {
        List<WSPolicy> policies =
            TableUtilBean.getSelectedRowData(selectionEvent);

        if (policies != null && !policies.isEmpty()) {
            this.m_selectedAvailablePolicies = policies;
        }
    }

    /**
     * Does nothing until the model is initialized. With no stored selection it shows the
     * SELECT_AVL_POLICY error dialog. Otherwise it attaches each selected policy by name, empties
     * the table's selected row keys, drops the stored selection and reloads m_availablePolicies
     * from the model.
     */
    public void attachAction(ActionEvent event) {

        if (!getIsAttachmentAvailable())
            return;

        if (m_selectedAvailablePolicies == null ||
            m_selectedAvailablePolicies.isEmpty()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      PolicyAttachmentMsg.class.getName(),
                                      "SELECT_AVL_POLICY", null);
            return;
        }
        for (WSPolicy wsp : m_selectedAvailablePolicies) {
            getAttachmentModel().attachPolicy(wsp.getName());
        }
        RowKeySet selectedRowKeys =
            this.m_availablePolicyTable.getSelectedRowKeys();
        selectedRowKeys.clear();
        this.m_availablePolicyTable.setSelectedRowKeys(selectedRowKeys);

        // Setting this to null lets the next setAvailablePolicyTable binding clear any selection
        // the component still holds.
        m_selectedAvailablePolicies = null;
        m_availablePolicies = getAttachmentModel().getAvailablePolicy();
    }

    /**
     * Called when the component is bound. Besides storing the table, it removes a selection left
     * on the component when the bean has none recorded.
     */
    public void setAvailablePolicyTable(RichTable table) {
        this.m_availablePolicyTable = table;

        clearSelectionFromTable(table, m_selectedAvailablePolicies);
    }

    public RichTable getAvailablePolicyTable() {
        return this.m_availablePolicyTable;
    }

    public void setAttachedPolicyTable(RichTable table) {
        this.m_attachedPolicyTable = table;

        clearSelectionFromTable(table, m_selectedAttachedPolicies);
    }

    /**
     * Acts only when the bean's list is null but the component still reports selected rows. For
     * example, after attachAction nulls m_selectedAvailablePolicies, a rebinding table that still
     * holds rows gets its row keys emptied.
     */
    protected void clearSelectionFromTable(RichTable table,
                                           List<WSPolicy> selectedPolicies) {
        List<WSPolicy> selectedPoliciesFromComponent =
            TableUtilBean.getSelectedRowData(table);

        if (selectedPolicies == null && selectedPoliciesFromComponent != null &&
            !selectedPoliciesFromComponent.isEmpty()) {

            RowKeySet _selectedRowKeys = table.getSelectedRowKeys();

            if (_selectedRowKeys != null) {

                _selectedRowKeys.clear();
            }

            table.setSelectedRowKeys(_selectedRowKeys);

            // Records an empty RowKeySetImpl for the selectedRowKeys attribute in the change
            // manager, so the cleared selection is also stored as a component change, not just set
            // on the live table.
            RowKeySetAttributeChange rks =
                new RowKeySetAttributeChange(table.getClientId(),
                                             "selectedRowKeys",
                                             new RowKeySetImpl());

            RequestContext.getCurrentInstance().getChangeManager().addComponentChange(FacesContext.getCurrentInstance(),
                                                                                      table,
                                                                                      rks);
        }
    }

    public RichTable getAttachedPolicyTable() {
        return this.m_attachedPolicyTable;
    }

    /**
     * Like the available-table listener, an empty selection event leaves the stored attached
     * selection unchanged.
     */
    public void attachedPoliciesSelectionListener(SelectionEvent selectionEvent) {
        List<WSPolicy> policies =
            TableUtilBean.getSelectedRowData(selectionEvent);

        if (policies != null && !policies.isEmpty()) {

            this.m_selectedAttachedPolicies = policies;
        }
    }

    // detach an attached policy
    public void detachAction(ActionEvent event) {

        // Mirrors attachAction: it is ignored until the model is initialized, and an empty
        // selection shows SELECT_ATT_POLICY.
        if (!getIsAttachmentAvailable())
            return;

        if (m_selectedAttachedPolicies == null ||
            m_selectedAttachedPolicies.isEmpty()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      PolicyAttachmentMsg.class.getName(),
                                      "SELECT_ATT_POLICY", null);
            return;
        }
        for (WSPolicy wsp : m_selectedAttachedPolicies) {
            getAttachmentModel().detachPolicy(wsp.getName());
        }
        RowKeySet selectedRowKeys =
            this.m_attachedPolicyTable.getSelectedRowKeys();
        selectedRowKeys.clear();
        this.m_attachedPolicyTable.setSelectedRowKeys(selectedRowKeys);
        m_selectedAttachedPolicies = null;

        // Reloads the available list from the model after the detach calls, before the filter is
        // re-applied.
        m_availablePolicies = getAttachmentModel().getAvailablePolicy();

        // Re-runs the last query against the new available list so the cached filtered list
        // reflects the detach. When no query has run, the filtered list in the model is left
        // untouched.
        QueryEvent lastEvent = getAttachmentModel().getLastQueryEvent();

        if (lastEvent != null) {
            List<WSPolicy> l_list =
                getTableQueryBean().processTableFilter(lastEvent,
                                                       m_availablePolicies,
                                                       getExactSearchColumns());
            getAttachmentModel().setFilteredAvailablePolicy(l_list);
        }
    }

    /**
     * A getter used for its side effect: every read calls initializeData on the model. It returns
     * an empty string, so reading it renders nothing.
     */
    public String getInitialized() {
        this.getAttachmentModel().initializeData();

        return "";
    }

    /**
     * Stores the outcome both as a bean parameter and on the model. getBackToCaller prefers the
     * parameter, while getTargetPageControlflow reads only the model.
     */
    public void setBackToCaller(String flowOutcome) {
        super.setParam(BACK_TO_CALLER, flowOutcome);
        getAttachmentModel().setBackToCaller(flowOutcome);
    }

    public String getBackToCaller() {
        String backToCaller = (String)super.getParam(BACK_TO_CALLER);
        if (backToCaller == null) {
            backToCaller = getAttachmentModel().getBackToCaller();
        }
        return backToCaller;
    }

    /**
     * Clears the cached available list, then navigates. When the model has no back-to-caller
     * outcome, getTargetPageControlflow returns "return_from_task_flow". So returnFromDialog runs
     * only when the model's outcome is an empty string.
     */
    public String doCancelAction() {
        this.reset();

        if (getTargetPageControlflow().length() > 0) {
            return getTargetPageControlflow();
        }
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);

        return "";
    }

    public boolean getIsAttachmentAvailable() {

        return getAttachmentModel().isInitialized();
    }

    /**
     * True only for the five listed subject types, compared case-insensitively. Any exception,
     * such as a null subject type failing on equalsIgnoreCase, leaves the result false.
     */
    public boolean getNeedCompatibilityCheck() {
        boolean result = false;

            try {
                String subjectType =
                    getAttachmentModel().getSubjectSimpleTypeName();
                result =
 (subjectType.equalsIgnoreCase("WS_CONNECTION") ||
                     subjectType.equalsIgnoreCase("WS_CLIENT") ||
                     subjectType.equalsIgnoreCase("SCA_REFERENCE") ||
                     subjectType.equalsIgnoreCase("SCA_JCA_REFERENCE") ||
                     subjectType.equalsIgnoreCase("SCA_REST_REFERENCE"));
            } catch (Exception e) {
                // ignore it
            }


        return result;
    }

    public boolean getShowValidateButton() {

        return getAttachedPolicy().size() > 0;
    }

    /**
     * Shows an info message when nothing is attached. Otherwise each validation message becomes an
     * error message, and an exception is logged and its message shown. A null or empty result
     * produces a success info message. The validate flag is set even on the early return.
     */
    public void validateActionListener(ActionEvent event) {

        ResourceBundle msgBundle = getPolicyAttachmentMsgBundle();

        this.m_toValidate = true;

        if (this.getAttachedPolicy().size() <= 0) {
            String summaryMsg =
                msgBundle.getString("SUBJECT_VALIDATION_MSG");
            String detailMsg =
                msgBundle.getString("NO_POLICY_ATTACHMENT");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg,
                                 detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);

            return;
        }

        List<String> validationMsgs = null;
        try {
            validationMsgs =
                    this.getAttachmentModel().validatePolicySubject();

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

        // Reached only when validation did not throw. A null list and an empty list both count as
        // success.
        if (validationMsgs == null || validationMsgs.size() == 0) {
            String summaryMsg =
                msgBundle.getString("SUBJECT_VALIDATION_MSG");
            String detailMsg =
                msgBundle.getString("VALIDATION_SUCCESS_MSG");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg,
                                 detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * With nothing attached it shows an info message. An empty result map gives the success
     * dialog, and any entries give the generic unexpected-error dialog. A PolicyManagerException
     * gives a warning built from its cause's message when there is one. Any other exception is
     * logged and shown as an error built the same way.
     */
    public void compatibilityCheckActionListener(ActionEvent event) {
        ResourceBundle msgBundle = getPolicyAttachmentMsgBundle();

        if (this.getAttachedPolicy().size() <= 0) {
            String summaryMsg =
                msgBundle.getString("COMPATIBILITY_CHK_MSG");
            String detailMsg =
                msgBundle.getString("NO_POLICY_ATTACHMENT");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg,
                                 detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
        try {
            //try the compatibility check
            Map<String, String> result =
                this.getAttachmentModel().checkCompatibility();
            if (result.size() == 0) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                          msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                          msgBundle.getString("CHECK_SUCCESSFUL_MSG"));

            } else
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                          msgBundle.getString("COMPATIBILITY_CHK_UNEXPECTED_ERROR_MSG"));
        } catch (PolicyManagerException pmex) {
            // This catch must stay before the general Exception catch, or Java rejects the more
            // specific one as unreachable.
            String msg = null;
            // get the cause of PolicyManagerException to show meaningful error message to the user
            if (pmex.getCause() != null)
                msg = pmex.getCause().getMessage();
            else
                msg = pmex.getMessage();
            // The chosen message fills the bundle pattern's arguments through MessageFormat.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                                      msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                      MessageFormat.format(msgBundle.getString("CHECK_UNSUCCESSFUL_MSG"),
                                                           msg));
        } catch (Exception ex) {

            String msg = null;
            // get the cause of Exception to show meaningful error message to the user
            if (ex.getCause() != null)
                msg = ex.getCause().getMessage();
            else
                msg = ex.getMessage();
            Util.getLogger().severe("Failed to perform compatibility check.", ex);

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                      MessageFormat.format(msgBundle.getString("COMPATIBILITY_CHK_FAILED"),
                                                           msg));
        }

    }

    /**
     * Validates first, and any validation messages keep the user on the page with "" as the
     * outcome. If validation throws, the localized failure text is logged, the bean is reset and
     * the dialog is closed when the outcome is empty. The exception is then wrapped and rethrown
     * so the outer catch shows it. After that, attachment runs only if the model is initialized.
     * On success the bean resets and navigates like doCancelAction.
     */
    public String doOkAction() throws EMSystemException {

        List<String> validationMsgs = null;
        try {
            try {
                // do validation
                validationMsgs =
                        this.getAttachmentModel().validatePolicySubject();
                if (validationMsgs != null && validationMsgs.size() > 0) {
                    for (int i = 0; i < validationMsgs.size(); i++) {
                        addErrorMessage(validationMsgs.get(i));

                    }

                    return "";
                }
            } catch (Exception ex) {

                // Falls back to the JVM default locale when the client locale is unknown, so
                // getBundle gets a non-null locale.
                Locale locale = AdfUtil.getClientLocale();
                if (locale == null)
                    locale = Locale.getDefault();
                ResourceBundle rb =
                    ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(),
                                             locale);
                String msg = rb.getString("FAIL_TO_ATTCH_POLICY");
                Util.getLogger().severe(msg, ex);

                this.reset();
                // getTargetPageControlflow is empty only when the model's back-to-caller outcome
                // is "", so the dialog normally stays open here.
                if (getTargetPageControlflow().length() < 1) {
                    AdfFacesContext.getCurrentInstance().returnFromDialog(null,
                                                                          null);
                }
                // it will be caught by outer catch block and then added as error messages
                EMSystemException ems =
                    WsmUtil.getEMSystemException(msg, ex);
                throw ems;
            }

            // This check comes after validation, so an uninitialized model still runs
            // validatePolicySubject but then stays on the page without attaching.
            if (!getIsAttachmentAvailable())
                return "";
            doAttachment();
        } catch (EMSystemException ems) {
            // The concise and detail texts are added separately when present, so one failure can
            // produce two error messages.
            if (ems.getConciseMessage() != null &&
                ems.getConciseMessage().getLocalizedMessage() != null)
                addErrorMessage(ems.getConciseMessage().getLocalizedMessage());

            if (ems.getDetailMessage() != null &&
                ems.getDetailMessage().getLocalizedMessage() != null)
                addErrorMessage(ems.getDetailMessage().getLocalizedMessage());

            return "";
        }
        reset();
        if (getTargetPageControlflow().length() > 0) {
            return getTargetPageControlflow();
        }
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
        return "";

    }

    /**
     * Applies the attachment through the model, then passes an information message. The message is
     * the restart-application text when the model has an MBean object name, otherwise the
     * config-updated text. With no model it does nothing, and doOkAction still treats that as
     * success.
     */
    protected void doAttachment() throws EMSystemException {
        PolicyAttachmentModel model = getAttachmentModel();
        if (model != null) {

            model.setAttachment();
            String msg =
                model.getMbeanObjectName() != null ? Util.getMsg("RESTART_APP_MSG_12_1_2_0_0") :
                Util.getMsg("CONFIG_UPDATE_SUCCESS_MSG");
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg,
                                true);
        }
    }

    /**
     * Returns the model's back-to-caller outcome, or "return_from_task_flow" when it is null. The
     * BACK_TO_CALLER bean parameter is not consulted here.
     */
    protected String getTargetPageControlflow() {
        String outcome = getAttachmentModel().getBackToCaller();
        if (outcome != null) {
            return outcome;
        }
        outcome = "return_from_task_flow";
        return outcome;
    }

    /**
     * Uses the same text for summary and detail. The null client id makes it a global message.
     */
    protected void addErrorMessage(String msgStr) {

        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msgStr, msgStr);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // reset internal buffer used by component/bean
    public void reset() {
        // Dropping the cached list makes the next getAvailablePolicy or processTableFilter reload
        // from the model. Stored selections and the model's filtered list are not touched.
        this.m_availablePolicies = null;
        this.m_toValidate = false;
    }


    //=====================================================//
    // Code for filtering the available Policy
    //=====================================================//

    // List of WSPolicy objects
    List<WSPolicy> m_availablePolicies = null;

    /*
     * Hook to set available policies set by calling bean.
     *
     */
    public void setAvailablePolicies(List<WSPolicy> list) {
        // Only used while the model is not initialized. In that state getAvailablePolicy returns
        // this list as-is, which may be null.
        m_availablePolicies = list;
    }

    /**
     * Once the model is initialized, copies the model's list into a new ArrayList and sorts it by
     * WSPolicy's natural ordering. The copy is cached in m_availablePolicies, so the model's own
     * list keeps its order.
     */
    public List<WSPolicy> getAvailablePolicy() {

        PolicyAttachmentModel model = this.getAttachmentModel();
        List<WSPolicy> fullList = null;

        if (!getIsAttachmentAvailable()) {
            // just give what the bean setting

            return m_availablePolicies;
        } else {

            fullList = model.getAvailablePolicy();
        }

        m_availablePolicies = new ArrayList<WSPolicy>();
        m_availablePolicies.addAll(fullList);
        Collections.sort(m_availablePolicies);

        return m_availablePolicies;
    }


    /**
     * Get the filtered available list, sorted ascending.
     */
    public List<WSPolicy> getFilteredAvailablePolicies() {
        List<WSPolicy> l_list = null;
        PolicyAttachmentModel model = this.getAttachmentModel();

        l_list = model.getFilteredAvailablePolicy();
        if (l_list == null) {

            // build new filter
            List<WSPolicy> l_availList = getAvailablePolicy();
            QueryEvent lastEvent = model.getLastQueryEvent();
            if (lastEvent != null) {
                l_list =
                        getTableQueryBean().processTableFilter(lastEvent, l_availList,
                                                               getExactSearchColumns());
            } else {
                l_list = new ArrayList<WSPolicy>();
                l_list.addAll(l_availList);
            }

            // sort the list
            Collections.sort(l_list);
            model.setFilteredAvailablePolicy(l_list);
        }

        return l_list;
    }


    public String getSubjectName() {

        return " ";
    }


    /**
     * Switching the search column to name clears the search value. Switching to category sets it
     * to "all", which showRow treats as matching every row.
     */
    public void policyColumnChange(ValueChangeEvent valueChangeEvent) {

        if (valueChangeEvent.getNewValue().equals(SEARCH_POLICY_NAME))
            super.setParam(POLICY_SEARCH_VALUE, "");

        if (valueChangeEvent.getNewValue().equals(SEARCH_POLICY_CATEGORY))
            super.setParam(POLICY_SEARCH_VALUE, "all");


    }

    public String getModelBeanName() {
        return
                "viewScope.emas_model_policyAttachment_PolicyAttachmentModel";
    }

    // translate from policy category name (id) --> policy category label
    String getPolicyCategoryLabel(String categoryName) {
        // Lookup goes through the static LOV shared by every instance.
        return m_policyCategory.getDVByName(categoryName);
    }


    /**
     * Built once per bean with the bundle of the first call's locale. Unlike the bundles, it is
     * not rebuilt when the locale changes.
     */
    Map<String, String> m_policyCategoryLabelMap = null;

    /**
     * Maps the eight category keys to localized labels from the WSM bundle. The bundle is fetched
     * on every call, even when the map is already built.
     */
    protected Map<String, String> getPolicyCategoryLabelMap() {
        ResourceBundle msgBundle = this.getWsmMsgBundle();
        if (m_policyCategoryLabelMap == null) {
            m_policyCategoryLabelMap = new HashMap<String, String>();
            m_policyCategoryLabelMap.put("management",
                                         msgBundle.getString("POL_CATEGORY_MANAGEMENT"));
            m_policyCategoryLabelMap.put("security",
                                         msgBundle.getString("POL_CATEGORY_SECURITY"));


            m_policyCategoryLabelMap.put("wsrm",
                                         msgBundle.getString("POL_CATEGORY_WSRM"));
            m_policyCategoryLabelMap.put("mtom",
                                         msgBundle.getString("POL_CATEGORY_MTOM"));
            m_policyCategoryLabelMap.put("addressing",
                                         msgBundle.getString("POL_CATEGORY_ADDRESSING"));


            m_policyCategoryLabelMap.put("wstx",
                                         msgBundle.getString("POL_CATEGORY_WSTX"));
            m_policyCategoryLabelMap.put("wsconfig",
                                         msgBundle.getString("POL_CATEGORY_CONFIG"));

            m_policyCategoryLabelMap.put("wssoapjms",
                                         msgBundle.getString("POL_CATEGORY_WSSOAPJMS"));

        }
        return m_policyCategoryLabelMap;
    }


    // local optimization list data for DropDown item list
    static Map<Locale, List<Item>> _LOCAL_OPTIMIZATION_MAP;

    /**
     * Returns the three local-optimization choices for a dropdown. Every caller with the same
     * bundle locale gets the same cached list object.
     */
    public List<Item> getLocalOptimizationOptionList() {
        ResourceBundle msgBundle = this.getWsmMsgBundle();
        Locale lbundleLocale = msgBundle.getLocale();

        // The cache is keyed by the bundle's resolved locale, so each locale builds its labels
        // once. It is a static HashMap shared by all instances, guarded by the class lock.
        synchronized (SimpleAttachmentViewBean.class) {
        // The first call creates the map. Later calls add an entry only for a locale not yet seen,
        // and the list is built while the class lock is held.
        if (_LOCAL_OPTIMIZATION_MAP != null) {
            if (_LOCAL_OPTIMIZATION_MAP.get(lbundleLocale) == null) {
                _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale,
                                            fetchLOVLocalOptimizationOptionList());
            }
        } else {
            _LOCAL_OPTIMIZATION_MAP = new HashMap<Locale, List<Item>>();
            _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale,
                                        fetchLOVLocalOptimizationOptionList());
        }

        return _LOCAL_OPTIMIZATION_MAP.get(lbundleLocale);
        }
    }


    /**
     * Pairs each of the three fixed keys with its label from the current WSM bundle. The result is
     * a new list on every call.
     */
    private List<Item> fetchLOVLocalOptimizationOptionList() {
        List<Item> _LOCAL_OPTIMIZATION_LIST =
            new ArrayList<Item>();

        ResourceBundle msgBundle = this.getWsmMsgBundle();
        _LOCAL_OPTIMIZATION_LIST.add(new Item("off",
                                              msgBundle.getString("OFF")));
        _LOCAL_OPTIMIZATION_LIST.add(new Item("on",
                                              msgBundle.getString("ON")));
        _LOCAL_OPTIMIZATION_LIST.add(new Item("check-identity",
                                              msgBundle.getString("CHECK_IDENTITY")));

        return _LOCAL_OPTIMIZATION_LIST;
    }

    /**
     * Reloads when nothing is cached or when WsmUtil judges the cached bundle's locale not
     * equivalent to the client locale. A locale change between requests therefore picks up new
     * texts.
     */
    protected ResourceBundle getWsmMsgBundle() {
        if (m_wsmBundle == null ||
            !WsmUtil.areEquivalentLocales(m_wsmBundle.getLocale(),
                                          AdfUtil.getClientLocale())) {
            m_wsmBundle =
                    ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
        }
        return m_wsmBundle;
    }


    /**
     * Same reload rule as getWsmMsgBundle, applied to the policy attachment messages.
     */
    protected ResourceBundle getPolicyAttachmentMsgBundle() {
        if (m_paBundle == null ||
            !WsmUtil.areEquivalentLocales(m_paBundle.getLocale(),
                                          AdfUtil.getClientLocale())) {
            m_paBundle =
                    ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(),
                                             AdfUtil.getClientLocale());
        }
        return m_paBundle;
    }


    /**
     * Only for a current target that is not a weblogic_domain, this fills the popup with the
     * associated domain target, or the associated farm target if there is no domain. Any exception
     * is swallowed, leaving the popup data unchanged.
     */
    protected void addTargetNameTargetTypeToErrorPopupData(ErrorPopupData error) {
        try {
            String type = getCurrentTargetInstance().getType();
            if (!"weblogic_domain".equalsIgnoreCase(type)) {
                AssocTargetInstance assoc = getAssociatedWeblogicDomainTarget();
                if (assoc == null) {
                    assoc = getAssociatedFarmTarget();
                }
                if (assoc != null) {
                    error.setTargetType(assoc.getAssocTgtType());
                    error.setTargetName(assoc.getAssocTgtName());
                }
            }
        } catch (Exception e) {
            // no-op
        }
    }

    /**
     * Builds the target from the request's "target" and "type" parameters. A missing parameter is
     * passed on as null.
     */
    private TargetInstance getCurrentTargetInstance() throws Exception {
        TargetInstance ret = null;
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req =
            (HttpServletRequest)ctx.getExternalContext().getRequest();
        String name = req.getParameter("target");
        String type = req.getParameter("type");
        ret = TargetUtil.getTargetInstance(name, type);
        return ret;
    }

    private AssocTargetInstance getAssociatedWeblogicDomainTarget() throws Exception {
        AssocTargetInstance ret = getAssocFarmOrDomain(false);
        return ret;
    }

    private AssocTargetInstance getAssociatedFarmTarget() throws Exception {
        AssocTargetInstance ret = getAssocFarmOrDomain(true);
        return ret;
    }

    /**
     * Returns the first association whose type matches case-insensitively, or null when none does.
     * The current target is re-read on each call, so the domain-then-farm fallback looks it up
     * twice.
     */
    private AssocTargetInstance getAssocFarmOrDomain(boolean farm) throws Exception {
        AssocTargetInstance ret = null;
        String type = null;

        if (farm) {
            type = "oracle_ias_farm";
        } else {
            type = "weblogic_domain";
        }

        TargetInstance current = this.getCurrentTargetInstance();
        Vector<AssocTargetInstance> assocs =
            current.getAssocTargetInstances();
        for (AssocTargetInstance assoc : assocs) {
            if (type.equalsIgnoreCase(assoc.getAssocTgtType())) {
                ret = assoc;
                break;
            }
        }
        return ret;
    }

    public LOVPolicyCategory getPolicyCategory() {
        return m_policyCategory;
    }


    //=====================================================================/
    // Below is for table query bean to support client query or search
    //
    //
    //=====================================================================/
    private WSPolicyTableQueryBean _queryBean = null;

    /**
     * One query bean is created lazily and reused for the life of this view bean.
     */
    protected WSPolicyTableQueryBean getTableQueryBean() {
        if (_queryBean == null) {
            _queryBean = new WSPolicyTableQueryBean();
        }
        return _queryBean;
    }

    /**
     * The search component's descriptor comes from the same query bean that filters the rows.
     */
    public QueryDescriptor getQueryDescriptor() {
        return getTableQueryBean().getQueryDescriptor();
    }

    /**
     * Filters the available policies with the query event. It stores both the result and the event
     * in the model, so getFilteredAvailablePolicies and detachAction reuse them, then refreshes
     * the status text. Exceptions are only logged, so the model keeps its previous filter.
     */
    public void processTableFilter(QueryEvent event) {
        try {
            PolicyAttachmentModel model = this.getAttachmentModel();
            List<WSPolicy> l_list = new ArrayList<WSPolicy>();

            // Filters a copy of the cached list rather than the cached list itself. Without a
            // cache, it takes the freshly sorted list from getAvailablePolicy.
            if (m_availablePolicies != null) {
                l_list.addAll(m_availablePolicies);
            } else {
                l_list = this.getAvailablePolicy();
            }
            Set<String> exactSearchColumns = getExactSearchColumns();
            List<WSPolicy> newList =
                getTableQueryBean().processTableFilter(event, l_list,
                                                       exactSearchColumns);

            model.setFilteredAvailablePolicy(newList);
            model.setLastQueryEvent(event);

            this.refreshAvailablePoliciesStatusBar();
        } catch (Exception e) {
            Util.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }


    }


    /**
     * No columns are marked for exact matching.
     */
    private Set<String> getExactSearchColumns() {
        return Collections.emptySet();
    }

    /**
     * Count is the filtered size and total is the available size, taken from the cache when
     * present. For example, a filter matching 3 of 12 policies passes 3 and 12 to MessageFormat.
     * On an exception, values not yet computed stay 0.
     */
    public String getShowingRowsString() {
        int count = 0;
        int totalCount = 0;
        try {
            if (this.getFilteredAvailablePolicies() != null) {
                count = this.getFilteredAvailablePolicies().size();
            }
            if (m_availablePolicies != null) {
                totalCount = m_availablePolicies.size();
            } else {
                totalCount = this.getAvailablePolicy().size();
            }
        } catch (Exception e) {
            Util.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }

        // Uses getWsmMsgBundle, so this text follows the client locale of the current request.
        String msg = getWsmMsgBundle().getString("SHOW_TABLE_ROWCOUNT_STATUS");
        String formattedMsg =
            MessageFormat.format(msg, count, totalCount);

        return formattedMsg;
    }

    /**
     * Re-renders only the status text component by its client id, not the whole panel.
     */
    protected void refreshAvailablePoliciesStatusBar() {
        AdfUtil.addPartialTarget(AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID);
    }

    /**
     * Decides row by row which WSPolicy rows the available-policy filter keeps.
     */
    private class WSPolicyTableQueryBean extends TableQueryBean {

        public WSPolicyTableQueryBean() {
        }

        /**
         * Rows that are not WSPolicy are always shown. Null, empty or "all" criteria show every
         * row. Otherwise the named bean property is read, converted to a String and compared. A
         * null value hides the row, and any exception shows it.
         */
        public boolean showRow(Object rowObj, String property,
                               String criteria, boolean isCaseSensitive,
                               boolean isExactSearch) {
            if (rowObj instanceof WSPolicy) {

                try {
                    // empty or "all" criteria matches every row
                    if (criteria == null || criteria.length() == 0 ||
                        criteria.equalsIgnoreCase("all"))
                        return true;
                    // PropertyUtils resolves the column name as a bean property of WSPolicy, so
                    // the name must match a readable property.
                    Object propertyValue =
                        PropertyUtils.getProperty((WSPolicy)rowObj, property);
                    // convert the property value to string so we can compare it to the filter criteria
                    String cellValue =
                        (String)ConvertUtils.convert(propertyValue);
                    if (cellValue == null)
                        return false;
                    // Lowercasing leaves a leading "!" intact, so negation still works in
                    // case-insensitive mode.
                    if (!isCaseSensitive) {
                        // contain check is case insensitive
                        criteria = criteria.toLowerCase();
                        cellValue = cellValue.toLowerCase();
                    }
                    // check if exact search is set
                    if (isExactSearch) {
                        // Exact mode compares whole values. A "!" prefix inverts the test, so
                        // "!abc" keeps every row whose value is not exactly "abc".
                        if (criteria.startsWith("!")) {
                            return !cellValue.equals(criteria.substring(1));
                        } else if (cellValue.equals(criteria)) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        // Substring mode with negation: criteria "!sec" against
                        // "oracle/wss_security" finds "sec", so that row is hidden.
                        if (criteria.startsWith("!")) {
                            return !cellValue.contains(criteria.substring(1));
                        } else if (cellValue.contains(criteria)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    // Default to showing the row.
                    return true;
                }
            }
            return true;
        }
    }


}
