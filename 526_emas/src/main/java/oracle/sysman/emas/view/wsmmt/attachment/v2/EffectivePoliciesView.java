/*
 * Backs a page that shows the effective web-service policies of one subject as two tree tables, an
 * LPA tree and a GPA tree. The data comes from a view-scoped EffectivePoliciesModel and the
 * selection lives in a view-scoped EffectivePoliciesPageModel; both are looked up by bean name on
 * first use and cached. Tree models, disclosed-row sets and the constraint list are also built
 * lazily and cached. Event handlers change the model, null the cached trees so the next getter
 * rebuilds them, and add partial targets so the status message and policy config section
 * re-render. The selected item is either a Policy or the "NONE" marker string.
 */
package oracle.sysman.emas.view.wsmmt.attachment.v2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsm.policy.EffectivePolicySetInfoTree;
import oracle.sysman.emas.model.wsm.policy.Policy;
import oracle.sysman.emas.model.wsm.policy.PolicyNode;
import oracle.sysman.emas.model.wsm.policy.ValidationError;
import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsmmt.model.attachment.v2.EffectivePoliciesModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.pagemodel.wsmmt.attachment.EffectivePoliciesPageModel;

import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Holds only caches and component bindings; the policy data stays in the model beans, so nulling a
 * cached field is enough to force a reload from them on the next getter call.
 */
public class EffectivePoliciesView implements RefreshListener {
    /**
     * View-scope name following the same pattern as the model and page-model names returned by
     * getModelBeanName and getPageModelBeanName.
     */
    public static final String BEAN_NAME =
                    "viewScope.emas_view_wsmmt_attachment_eff_policies_v2";
    
    /**
     * Stored as the selected item when a non-policy row is selected or a selection is cleared;
     * because it is a String, every instanceof Policy check treats it as no policy selected.
     */
    private static final String NO_POLICY_SELECTION = "NONE";
    /**
     * Navigation outcome returned by getBackToWSMMT.
     */
    private static final String POLICIES_ACTION = "goto_as/wsmmt/attachment/effPolicies";

    /**
     * Instance fields rather than constants; m_localPolicyDisplayOption can use them as its
     * initial value only because they are declared above it.
     */
    public String ALL_POLICY_DISPLAY_OPTION = "all";
    public String EFFECTIVE_ONLY_POLICY_DISPLAY_OPTION = "effective_only";

    /**
     * Cached tree models; null means the next getLpaTreeModel or getGpaTreeModel call rebuilds
     * them from the model.
     */
    private TreeModel m_lpaPolTreeModel = null;
    private TreeModel m_gpaPolTreeModel = null;
    /**
     * Component bindings; the LPA binding is also set by clearPolicyTableSelections after a
     * view-root lookup.
     */
    private RichTreeTable m_lpaTreeTable = null;
    private RichTreeTable m_gpaTreeTable = null;

    /**
     * Built on first read with every row disclosed and kept until a setter replaces them.
     */
    private RowKeySet m_lpaDisclosedRowKeys = null;
    private RowKeySet m_gpaDisclosedRowKeys = null;

    /**
     * Fetched once from the model; confirmPolRefDialogListener and reset null it so it is read
     * again.
     */
    private List<String> m_constraintExpressionList = null;
    /**
     * "all" asks the model for every LPA node; any other value asks for effective nodes only.
     */
    private String m_localPolicyDisplayOption = ALL_POLICY_DISPLAY_OPTION;

    /**
     * Looked up from view scope on first use; reset nulls both so the next access fetches them
     * again.
     */
    private EffectivePoliciesModel m_model = null;
    private EffectivePoliciesPageModel m_pageModel = null;

    private static final Logger s_log = LoggerFactory.getLogger(EffectivePoliciesView.class);

    /*
     * Default no-arg constructor
     */
    public EffectivePoliciesView() {
        super();
    }

    /**
     * Return data model bean name
     * 
     * @return String
     */
    public String getModelBeanName() {
        return "viewScope.emas_model_wsmmt_attachment_eff_policies_v2";
    }

    /**
     * Return page data model bean name
     * 
     * @return String
     */
    public String getPageModelBeanName() {
        return "viewScope.emas_pagemodel_wsmmt_attachment_eff_policies";
    }

    /**
     * Only stores the value; toggleLocalPolicyDisplayOption is what also drops the cached LPA
     * tree.
     */
    public void setLocalPolicyDisplayOption(String m_localDisplayOption) {
        this.m_localPolicyDisplayOption = m_localDisplayOption;
    }

    public String getLocalPolicyDisplayOption() {
        // An empty value falls back to "all" and is written back, so getLpaTreeModel never
        // compares against null.
        if (PolicyAccessUtil.isStringEmpty(m_localPolicyDisplayOption)) {
            m_localPolicyDisplayOption = ALL_POLICY_DISPLAY_OPTION;
        }
        return m_localPolicyDisplayOption;
    }

    public void setLpaTreeTable(RichTreeTable m_lpaTreeTable) {
        this.m_lpaTreeTable = m_lpaTreeTable;
    }

    public RichTreeTable getLpaTreeTable() {
        return m_lpaTreeTable;
    }

    public void setGpaTreeTable(RichTreeTable m_gpaTreeTable) {
        this.m_gpaTreeTable = m_gpaTreeTable;
    }

    public RichTreeTable getGpaTreeTable() {
        return m_gpaTreeTable;
    }

    /**
     * Cached after the first lookup of the model bean by name.
     */
    protected EffectivePoliciesModel getEffectivePoliciesModel() {
        if (m_model == null) {
            m_model =
                            (EffectivePoliciesModel) EMObjectUtil.getEMObject(getModelBeanName());
        }
        return m_model;
    }

    /**
     * Same lazy lookup as getEffectivePoliciesModel, for the page model that holds the selection.
     */
    protected EffectivePoliciesPageModel getPageModel() {
        if (m_pageModel == null) {
            m_pageModel =
                            (EffectivePoliciesPageModel) EMObjectUtil.getEMObject(getPageModelBeanName());
        }
        return m_pageModel;
    }

    public void setLpaDisclosedRowKeys(RowKeySet lpaDisclosedRowKeys) {
        this.m_lpaDisclosedRowKeys = lpaDisclosedRowKeys;
    }

    /**
     * Builds a RowKeySetTreeImpl over the LPA tree model and adds all rows, so the tree first
     * renders fully expanded.
     */
    public RowKeySet getLpaDisclosedRowKeys() {
        if (m_lpaDisclosedRowKeys == null) {
            RowKeySet treeState = new RowKeySetTreeImpl();

            TreeModel model = getLpaTreeModel();
            treeState.setCollectionModel(model);

            // addAll works from the model's current position; setting a null row key moves to the
            // root so rows from the top are added, and restoring the old index afterwards leaves
            // the model's current row as it was.
            int oldIndex = model.getRowIndex();
            model.setRowKey(null);
            treeState.addAll();
            model.setRowIndex(oldIndex);

            m_lpaDisclosedRowKeys = treeState;
        }

        return m_lpaDisclosedRowKeys;
    }

    public void setGpaDisclosedRowKeys(RowKeySet m_gpaDisclosedRowKeys) {
        this.m_gpaDisclosedRowKeys = m_gpaDisclosedRowKeys;
    }

    /**
     * Same fully-disclosed construction as getLpaDisclosedRowKeys, over the GPA tree model.
     */
    public RowKeySet getGpaDisclosedRowKeys() {
        if (m_gpaDisclosedRowKeys == null) {
            RowKeySet treeState = new RowKeySetTreeImpl();

            TreeModel model = getGpaTreeModel();
            treeState.setCollectionModel(model);

            int oldIndex = model.getRowIndex();
            model.setRowKey(null);
            treeState.addAll();
            model.setRowIndex(oldIndex);

            m_gpaDisclosedRowKeys = treeState;
        }

        return m_gpaDisclosedRowKeys;
    }

    /**
     * Rebuilt whenever the cache is null; effOnly is true for any option other than "all", e.g.
     * "effective_only".
     */
    public TreeModel getLpaTreeModel() {
        if (m_lpaPolTreeModel == null) {
            boolean effOnly =
                            !getLocalPolicyDisplayOption().equals(ALL_POLICY_DISPLAY_OPTION);
            List<PolicyNode> lpaTreeNodesList =
                            getEffectivePoliciesModel().getEffectiveLPATreeNodes(effOnly);

            // "children" is the property used to read each PolicyNode's child list.
            m_lpaPolTreeModel = new ChildPropertyTreeModel(lpaTreeNodesList, "children") {
                // Only category nodes are containers, so policy rows are leaves.
                public boolean isContainer() {
                    PolicyNode data = null;
                    try {
                        data = (PolicyNode) getRowData();
                    } catch (Throwable t) {
                        return false;
                    }
                    return (data.getType().equals("web_service_policy_category"));
                }
            };
        }

        return m_lpaPolTreeModel;
    }

    /**
     * The GPA list takes no display option, so toggling the LPA option never affects it.
     */
    public TreeModel getGpaTreeModel() {
        if (m_gpaPolTreeModel == null) {
            List<PolicyNode> gpaTreeNodesList =
                            getEffectivePoliciesModel().getEffectiveGPATreeNodes();

            m_gpaPolTreeModel = new ChildPropertyTreeModel(gpaTreeNodesList, "children") {
                public boolean isContainer() {
                    PolicyNode data = null;
                    try {
                        data = (PolicyNode) getRowData();
                    } catch (Throwable t) {
                        return false;
                    }
                    return (data.getType().equals("web_service_policy_category"));
                }
            };
        }

        return m_gpaPolTreeModel;
    }

    /**
     * Also backs isHavingSingleConstraintPolicySet, which counts its entries.
     */
    public List<String> getConstraintExpressionList() {
        if (m_constraintExpressionList == null) {
            m_constraintExpressionList = getEffectivePoliciesModel().getConstraintExpressionList();
        }
        return m_constraintExpressionList;

    }

    /**
     * This returns the validation errors for the selected constraint policy set
     * 
     * @return List<ValidationError>
     */
    public List<ValidationError> getValidationErrors() {
        // Starts as an empty list so the page gets no errors rather than null when no constraint
        // policy set tree is selected.
        List<ValidationError> errors = new ArrayList<ValidationError>();

        EffectivePolicySetInfoTree effectivePolicySetInfoTree =
                        getEffectivePoliciesModel().getSelectedConstraintEffePolicySetInfoTree();
        if (effectivePolicySetInfoTree != null) {
            errors = effectivePolicySetInfoTree.getErrors();
        }

        return errors;
    }

    public String getSelectedConstraintExpression() {
        return getEffectivePoliciesModel().getSelectedConstraintExpression();
    }

    public void setSelectedConstraintExpression(String selectedConstraintExpression) {
        getEffectivePoliciesModel().setSelectedConstraintExpression(selectedConstraintExpression);
    }

    /**
     * A null new value is ignored; otherwise the new expression is stored and both trees are
     * dropped so they rebuild for it.
     */
    public void constraintExpressionChanged(ValueChangeEvent event) {
        String newKey = (String) event.getNewValue();
        if (newKey != null) {
            getEffectivePoliciesModel().setSelectedConstraintExpression(newKey);

            // re-evaluate the policy tree model
            m_gpaPolTreeModel = null;
            m_lpaPolTreeModel = null;

            // refresh the policy set status message
            refreshPolicySetStatus();

            // refresh policy config master section
            refreshPolicyConfigMasterSection();

        }
    }

    public String getPolicySetStatus() {
        return getEffectivePoliciesModel().getPolicySetStatus();
    }

    /**
     * 
     * @return List<OverridePropertyInfo>
     */
    public List<OverridePropertyInfo> getOverrideProperties() {
        // Copies the selected policy's override property infos in the map's key iteration order;
        // the list is empty when nothing or "NONE" is selected, or when the map is null or empty.
        List<OverridePropertyInfo> overriddenPropertyInfoList = new ArrayList<OverridePropertyInfo>();

        Object selectedItem = getSelectedItem();

        if (selectedItem != null && (selectedItem instanceof Policy)) {
            Policy policy = (Policy) selectedItem;
            if (policy != null) {
                Map<String, OverridePropertyInfo> overriddenPropertyInfos =
                                policy.getOverridePropertyInfos();
                overriddenPropertyInfoList = new ArrayList<OverridePropertyInfo>();
                if (overriddenPropertyInfos != null && !overriddenPropertyInfos.isEmpty()) {
                    Iterator<String> iter = overriddenPropertyInfos.keySet().iterator();
                    String name = null;
                    while (iter.hasNext()) {
                        name = iter.next();
                        overriddenPropertyInfoList.add(overriddenPropertyInfos.get(name));
                    }
                }
            }
        }
        return overriddenPropertyInfoList;
    }

    /**
     * This method returns the selected item held by the page model
     */
    public Object getSelectedItem() {
        // Null when the page model bean cannot be found, as well as when nothing was ever
        // selected.
        Object selectedPolicy = null;
        EffectivePoliciesPageModel pmodel = getPageModel();
        if (pmodel != null) {
            selectedPolicy = pmodel.getSelectedItem();
        }
        return selectedPolicy;
    }

    public void setSelectedItem(Object anItem) {
        // Silently does nothing when the page model bean is not available.
        EffectivePoliciesPageModel pmodel = getPageModel();
        if (pmodel != null) {
            getPageModel().setSelectedItem(anItem);
        }
    }

    public String getSubjectTypeDisplayName() {
        EffectivePoliciesModel model = getEffectivePoliciesModel();
        // The label is chosen for the client's locale.
        return PolicyMgrUtil.getOWSMSubjectTypeLabel(model.getSubjectTypeName(),
                                                     AdfUtil.getClientLocale());
    }

    public String getSubjectName() {
        EffectivePoliciesModel model = getEffectivePoliciesModel();
        return model.getSubjectName();
    }

    /**
     * Returns null unless a Policy is selected.
     */
    public String getConfirmPolRefMsg() {
        String formattedMsg = null;
        Object selectedItem = getSelectedItem();
        if (selectedItem != null && (selectedItem instanceof Policy)) {
            Policy policy = (Policy) selectedItem;
            String param[] = new String[] { policy.getName() };

            boolean isEnabled = policy.isEnabled();
            // The message offers the opposite of the current state: an enabled policy gets the
            // disable text, a disabled one the enable text, with the policy name as its only
            // parameter.
            String msgKey = isEnabled ? "DISABLE_POLICY_REF" : "ENABLE_POLICY_REF";

            String msg = Util.getMsg(msgKey);
            formattedMsg = Util.getFormattedMsg(msg, param);
        }
        return formattedMsg;
    }

    public String getAttachPolicyAction() {
        return getEffectivePoliciesModel().getAttachPolicyAction();
    }
    
    /**
     * This method returns the navigation outcome back to the policies page.
     * @return
     */
    public String getBackToWSMMT() {
    	return POLICIES_ACTION;
    }
    
    /**
     * True only when the subject is not ESS, OSB or SOA, its type name is exactly "WS_SERVICE" and
     * it is not a WebLogic subject.
     */
    public boolean isSubjectTypeJRF() {
        EffectivePoliciesModel model = getEffectivePoliciesModel();
        Boolean isWebLogicSubject = Boolean.valueOf(model.getIsWebLogicSubject());
        return !model.isESSSubjectType() && !model.isOSBSubjectType() &&
               !model.isSOASubjectType() &&  "WS_SERVICE".equals(model.getSubjectTypeName()) &&
               !isWebLogicSubject;
    }

    /**
     * Same tests as isSubjectTypeJRF except the type name must differ from "WS_SERVICE"; both can
     * be false, e.g. for an SOA subject.
     */
    public boolean isSubjectTypeNotJRF() {
        EffectivePoliciesModel model = getEffectivePoliciesModel();
        Boolean isWebLogicSubject = Boolean.valueOf(model.getIsWebLogicSubject());
        return !model.isESSSubjectType() && !model.isOSBSubjectType() &&
               !model.isSOASubjectType() && !"WS_SERVICE".equals(model.getSubjectTypeName()) &&
               !isWebLogicSubject;
    }
    public boolean isSubjectTypeOSB() {
        return getEffectivePoliciesModel().isOSBSubjectType();
    }

    public boolean isSubjectTypeSOA() {
        return getEffectivePoliciesModel().isSOASubjectType();
    }

    public boolean isSubjectTypeESS() {
        return getEffectivePoliciesModel().isESSSubjectType();
    }

    /**
     * True when exactly one constraint expression exists.
     */
    public boolean isHavingSingleConstraintPolicySet() {
        return (getConstraintExpressionList().size() == 1);
    }

    public boolean isInvalidConstraintPolicySet() {
        // Defaults to invalid, so the result is true when no constraint policy set tree is
        // selected.
        boolean isInvalid = true;
        EffectivePolicySetInfoTree epsInfo =
            getEffectivePoliciesModel().getSelectedConstraintEffePolicySetInfoTree();
        if (epsInfo != null) {
            isInvalid =
                    (epsInfo.getPolicySetStatus() ==
                     WSMPolicyUtil.PolicySetStatus.INVALID);
        }
        return isInvalid;
    }
    
    /**
     * True only for a selected Policy with a non-empty override map; any exception is logged and
     * yields false so rendering the button cannot fail the page.
     */
    public boolean getShowPolicyConfigOverrideButton() {
        Policy policy = null;
        boolean hasOverrideProperties = false;
        Object selectedItem = getSelectedItem();
        try {
            if (selectedItem != null && (selectedItem instanceof Policy)) {
                policy = (Policy) selectedItem;
                if (policy != null) {
                    Map<String, OverridePropertyInfo> overriddenPropertyInfos =
                                    policy.getOverridePropertyInfos();
                    hasOverrideProperties =
                                    (overriddenPropertyInfos != null && !overriddenPropertyInfos.isEmpty());
                }
            }
        } catch (Exception e) {
            // ignore the exception, since this is not a critical operation
            s_log.error("Exception while trying to get overridden properties for selected policy",
                        e);
            hasOverrideProperties = false;
        }
        return hasOverrideProperties;
    }

    public boolean getIsPolicySelected() {
        Object selectedItem = getSelectedItem();
        return (selectedItem != null && (selectedItem instanceof Policy));
    }

    /**
     * False when no Policy is selected, so getShowEnableButton and getShowDisableButton are both
     * false in that case and never true together.
     */
    public boolean getIsSelectedPolicyEnabled() {
        boolean isEnabled = false;
        Object selectedItem = getSelectedItem();
        if (getIsPolicySelected()) {
            Policy policy = (Policy) selectedItem;
            isEnabled = policy.isEnabled();
        }
        return isEnabled;
    }

    public boolean getShowEnableButton() {
        boolean isPolicySelected = getIsPolicySelected();
        boolean isSelectedPolicyEnabled = getIsSelectedPolicyEnabled();
        return (isPolicySelected && !isSelectedPolicyEnabled);
    }

    public boolean getShowDisableButton() {
        boolean isPolicySelected = getIsPolicySelected();
        boolean isSelectedPolicyEnabled = getIsSelectedPolicyEnabled();
        return (isPolicySelected && isSelectedPolicyEnabled);
    }

    public boolean isPolicySupportReady() {
        return getEffectivePoliciesModel().isPolicySupportReady();
    }

    public void policySelectionListener(SelectionEvent selectionEvent) {
        // Only the first selected row is used; an empty selection keeps the previous selected item
        // but still re-renders the config section.
        List nodeList = TableUtilBean.getSelectedRowData(selectionEvent);
        if (nodeList != null && !nodeList.isEmpty()) {
            PolicyNode polNode = (PolicyNode) nodeList.get(0);
            if (polNode instanceof Policy) {
                // store selected policy
                Policy policy = (Policy) polNode;
                setSelectedItem(policy);
            } else {
                // A category row was selected, so the marker replaces any earlier policy.
                setSelectedItem(NO_POLICY_SELECTION);
            }
        }

        refreshPolicyConfigMasterSection();
    }

    /**
     * The model applies the override before the selection is cleared; clearing first would turn
     * the selected item into "NONE" and skip the change.
     */
    public void applyConfigOverride() {
        Object selectedItem = getSelectedItem();
        if (selectedItem != null && (selectedItem instanceof Policy)) {
            Policy policy = (Policy) selectedItem;
            getEffectivePoliciesModel().applyConfigOverride(policy);
            hideConfigOverridePopup();
            // Clear the table selection
            clearPolicyTableSelections();
            refreshPolicyConfigMasterSection();
        }
    }

    /**
     * Same order as applyConfigOverride: revert with the still-selected policy, then hide the
     * popup, clear the selection and re-render.
     */
    public void revertConfigOverride() {
        Object selectedItem = getSelectedItem();
        if (selectedItem != null && (selectedItem instanceof Policy)) {
            Policy policy = (Policy) selectedItem;
            getEffectivePoliciesModel().revertConfigOverride(policy);
            hideConfigOverridePopup();
            clearPolicyTableSelections();
            refreshPolicyConfigMasterSection();
        }
    }


    /**
     * Stores the new option and drops only the LPA tree, since the GPA tree does not depend on it.
     */
    public void toggleLocalPolicyDisplayOption(ValueChangeEvent event) {
        String newValue = (String) event.getNewValue();
        setLocalPolicyDisplayOption(newValue);
        // Reset the model data so it will be reloaded
        this.m_lpaPolTreeModel = null;

        // refresh policy config master section
        refreshPolicyConfigMasterSection();
    }

    public void hideConfigOverridePopup() {
        GpaUtil.hidePopup(getEffectivePoliciesModel().getConfigOverridePopupId());
    }

    /**
     * Changes no state; it sends client script that finds the confirmation dialog by the model's
     * client id and shows it, and its answer arrives in confirmPolRefDialogListener. Nothing is
     * sent when no Policy is selected.
     */
    public void enableDisablePolicyRef(ActionEvent event) {
        Object selectedItem = getSelectedItem();
        if (selectedItem != null && (selectedItem instanceof Policy)) {
            String clientId = getEffectivePoliciesModel().getConfirmPolicyRefDialogId();
            FacesContext context = FacesContext.getCurrentInstance();

            StringBuilder script = new StringBuilder();
            // The if (popup) guard means the script does nothing in the browser when no component
            // with that id is found.
            script.append("var popup = AdfPage.PAGE.findComponent('").append(clientId).append("');").append("var hints = {};").append("if (popup) {popup.show(hints); }");


            ExtendedRenderKitService erks =
                (ExtendedRenderKitService)Service.getService(context.getRenderKit(),
                                                             ExtendedRenderKitService.class);
            erks.addScript(context, script.toString());
        }
    }

    public void confirmPolRefDialogListener(DialogEvent event) {

        // A null event returns before anything is cleared or refreshed.
        if (event == null) {
            return;
        }

        Object selectedItem = getSelectedItem();
        EffectivePoliciesModel model = getEffectivePoliciesModel();

        if (selectedItem != null && (selectedItem instanceof Policy)) {
            String name = event.getOutcome().name();
            Policy policy = (Policy) selectedItem;
            String policyName = policy.getName();
            // The new status is the inverse of the current one, matching the enable/disable
            // wording from getConfirmPolRefMsg.
            boolean status = !policy.isEnabled();
            // Only a "yes" outcome updates the status; every other outcome still falls through to
            // the clearing and refresh steps below.
            if (name.equals("yes")) {
                model.updatePolicyStatus(policyName, status); 
                // Extra information message when the model's MBean object name contains
                // "oracle.j2ee.config".
                if (model.getMbeanObjectName().indexOf("oracle.j2ee.config") > -1) { 
                    String msg = Util.getMsg("RESTART_APP_MSG"); 
                    WSMPolicyUtil.displayInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true); 
                } 
            }
        }
        // Clear selected policy
        clearPolicyTableSelections();
        //reset the model
        m_lpaPolTreeModel = null;
        m_gpaPolTreeModel = null;
        // The constraint list is dropped as well so it is read again from the model, and the model
        // then adjusts its selected constraint expression before the status is re-rendered.
        m_constraintExpressionList = null;
        model.correctSelectedConstraintExpression();
        // refresh the policy set status message
        refreshPolicySetStatus();

        //refresh policy config master section
        refreshPolicyConfigMasterSection();
    }


    public void attachDetachActionListener(ActionEvent actionEvent) {
        getEffectivePoliciesModel().attachPolicyActionHandle();
    }

    public void returnFromPolicyAttachmentTaskflowDialog(ReturnEvent returnEvent) {
        //reset data model and re-initialize
        getEffectivePoliciesModel().initalizePolicies();
        m_lpaPolTreeModel = null;
        m_gpaPolTreeModel = null;

        // refresh the policy set status message
        refreshPolicySetStatus();

        //refresh policy config master section
        refreshPolicyConfigMasterSection();
    }

    /**
     * Returns the reference to LPA tree table component
     *  
     * @return Local Policy Tree Table component.
     */
    private RichTreeTable findLPATreeTableComponent() {
        // Null when there is no faces context, no view root, or no component under the model's LPA
        // tree table id.
        RichTreeTable policyTable = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null) {
            UIViewRoot uiViewRoot = facesContext.getViewRoot();
            if (uiViewRoot != null) {
                EffectivePoliciesModel model = getEffectivePoliciesModel();    
                String lpaTreeTableComponentId = model.getLPATreeTableComponentId();
                policyTable=(RichTreeTable)uiViewRoot.findComponent(lpaTreeTableComponentId);
            }
        }
        return policyTable;
    }
    
    /**
     * Clear the <af:treeTable/> selections
     */
    public void clearPolicySelections() {
       // Clears the bound table's selected row keys if a table is bound, then always marks the
       // selection as "NONE".
       if (m_lpaTreeTable != null) {
            RowKeySet var = m_lpaTreeTable.getSelectedRowKeys();
            if ( var != null )
                var.clear();          
            // Writes the cleared set back to the component, which may be null if the table had
            // none.
            m_lpaTreeTable.setSelectedRowKeys(var);
        }
        setSelectedItem(NO_POLICY_SELECTION);
    }

    /**
     * Clears the selections of the policy table component, if it is found
     */
    private void clearPolicyTableSelections() {
         // Looks up the live component in the view root rather than relying on m_lpaTreeTable;
         // when none is found the selected item is left unchanged.
         RichTreeTable policyTable = findLPATreeTableComponent();   
         if (policyTable != null) {
            setLpaTreeTable(policyTable);
            clearPolicySelections();
         }
    }

    /**
     * Refreshes the policy set status message
     */
    public void refreshPolicySetStatus() {
        // Adds the model's status component id as a partial target so it re-renders in the partial
        // response.
        AdfUtil.addPartialTarget(getEffectivePoliciesModel().getPolicyStatusId());
    }

    /**
     * Refreshes the policy config master section
     */
    public void refreshPolicyConfigMasterSection() {
        // Same partial-target refresh as refreshPolicySetStatus, for the policy config master
        // section.
        AdfUtil.addPartialTarget(getEffectivePoliciesModel().getPolicyConfigMasterSectionId());
    }

    public void reset() {
        // Set all model objects to null, they are re-initialized lazily on next access.
        this.m_lpaPolTreeModel = null;
        this.m_gpaPolTreeModel = null;
        this.m_lpaTreeTable = null;
        this.m_gpaTreeTable = null;
        this.m_constraintExpressionList = null;
        // The display option goes back to "all", so the next LPA tree is built with every node.
        this.m_localPolicyDisplayOption = ALL_POLICY_DISPLAY_OPTION;
        this.m_model = null;
        this.m_pageModel = null;
        // Explicitly clear the LPA tree table 'selectedRowKeys' attribute
        RichTreeTable policyTable = findLPATreeTableComponent();   
        if (null != policyTable) {
             List<oracle.sysman.emas.model.wsmmt.node.Policy> selectedPolicies = TableUtilBean.getSelectedRowData(policyTable);
             // Only acts when the table currently has selected rows.
             if ((null != selectedPolicies) && !selectedPolicies.isEmpty()) {
                 RowKeySet selectedRowKeys = policyTable.getSelectedRowKeys();
                 if (null != selectedRowKeys)
                    selectedRowKeys.clear();
                 policyTable.setSelectedRowKeys(selectedRowKeys);
                 // Besides clearing the component, an empty selectedRowKeys attribute change is
                 // recorded with the request's change manager so the cleared selection is kept as
                 // a component change.
                 RowKeySetAttributeChange rks =
                     new RowKeySetAttributeChange(policyTable.getClientId(FacesContext.getCurrentInstance()),
                             "selectedRowKeys",
                             new RowKeySetImpl());
                 RequestContext.getCurrentInstance().getChangeManager().addComponentChange(FacesContext.getCurrentInstance(),
                                                                                           policyTable,
                                                                                           rks);
                 // Done last so the page model also reports no policy selected.
                 setSelectedItem(NO_POLICY_SELECTION);
             }
        }        
   }
}
