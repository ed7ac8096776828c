/*
 * Backs a policy group home page. It keeps references to the ADF components that the page binds
 * through the setters and reads the page-flow-scoped PolicyGroupHomeModel for data and parameters.
 * Policy groups and target associations are deleted by making each selected row the iterator's
 * current row, invoking the Delete operation binding, committing once, and then reselecting the
 * iterator's current row. Associations are added by configuring a target selector and reading back
 * the targets chosen in it. Both paths repartially render the affected components and report the
 * results in a confirmation dialog. The remaining getters turn model parameters into render flags
 * and navigation values for the page.
 */
package oracle.sysman.core.ppc.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.core.ppc.api.EMTarget;
import oracle.sysman.core.ppc.model.view.CorePpcTgtPlcyGrpAssocsVORowImpl;
import oracle.sysman.core.ppc.ui.util.Utils;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXSwitcher;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PolicyGroupHomeView {

    /**
     * Resource bundle passed to PpcUtil.localizeString for every message key used in this class.
     */
    private static final String RSC_BUNDLE                      = "oracle.sysman.core.ppc.ui.CorePpcUiMsg";

    private static Logger       LOGGER                          = Logger.getLogger(PolicyGroupHomeView.class);

    /**
     * Component fields are filled by page bindings through the setters below; the handlers check
     * them for null, so a page that binds only some of them still works.
     */
    private RichTable           m_oPolicyGroupTable;

    private RichPanelCollection m_oPolicyGroupTablePanelCollection;

    private UIXSwitcher         m_oSwitcher;

    private RichTreeTable       m_oAssocTreeTable;

    private RichPanelCollection m_oAssocTreeTablePanelCollection;

    private RichColumn          m_oNumAssocsColumn;

    private RichOutputText      m_oNumAssocsOutputText;

    /**
     * Target type added to the registered types when no target types are configured, so that
     * groups are also offered in the target selector.
     */
    private static final String GROUP_TARGET_TYPE               = "composite";

    public void setPolicyGroupTable(RichTable rt) {
        m_oPolicyGroupTable = rt;
    }

    public RichTable getPolicyGroupTable() {
        return m_oPolicyGroupTable;
    }

    public void setPolicyGroupTablePanelCollection(RichPanelCollection pc) {
        m_oPolicyGroupTablePanelCollection = pc;
    }

    public RichPanelCollection getPolicyGroupTablePanelCollection() {
        return m_oPolicyGroupTablePanelCollection;
    }

    public void setPolicyGroupHomeSwitcher(UIXSwitcher switcher) {
        m_oSwitcher = switcher;

    }

    public UIXSwitcher getPolicyGroupHomeSwitcher() {
        return m_oSwitcher;
    }

    public void setAssocTreeTable(RichTreeTable rtt) {
        m_oAssocTreeTable = rtt;
    }

    public RichTreeTable getAssocTreeTable() {
        return m_oAssocTreeTable;
    }

    public void setAssocTreeTablePanelCollection(RichPanelCollection pc) {
        m_oAssocTreeTablePanelCollection = pc;
    }

    public RichPanelCollection getAssocTreeTablePanelCollection() {
        return m_oAssocTreeTablePanelCollection;
    }

    public void setNumAssocsColumn(RichColumn c) {
        m_oNumAssocsColumn = c;
    }

    public RichColumn getNumAssocsColumn() {
        return m_oNumAssocsColumn;
    }

    public void setNumAssocsOutputText(RichOutputText ot) {
        m_oNumAssocsOutputText = ot;
    }

    public RichOutputText getNumAssocsOutputText() {
        return m_oNumAssocsOutputText;
    }

    /**
     * Deletes immediately, without a dialog; onDeletePolicyGroup reaches the same code only after
     * confirmation.
     */
    public void deletePolicyGroupListener(ActionEvent event) {
        deleteSelectedPolicyGroup();
    }

    public void onDeletePolicyGroup(DialogEvent dialogEvent) {
        // Any outcome other than yes leaves the data untouched.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            deleteSelectedPolicyGroup();
        }
    }

    private void deleteSelectedPolicyGroup() {
        // The iterator is looked up by its page definition name; if it does not resolve, or the
        // table is unbound, the method does nothing.
        JUIteratorBinding iterBind = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.CorePpcPolicyGroups1Iterator");

        if (iterBind != null) {
            RowSetIterator iter = iterBind.getRowSetIterator();

            if (iter != null && m_oPolicyGroupTable != null) {
                // Each entry in the selected key set is a list whose first element is the row Key
                // that the iterator uses to find the row.
                RowKeySet rks = m_oPolicyGroupTable.getSelectedRowKeys();
                Iterator rowkeyiter = rks.iterator();
                List<Key> rowkey = null;

                while (rowkeyiter.hasNext()) {
                    rowkey = (List<Key>) rowkeyiter.next();
                    // The Delete binding acts on the iterator's current row, so each selected row
                    // is made current first; the model call that follows sees the same current
                    // row.
                    iter.setCurrentRow(iter.getRow(rowkey.get(0)));
                    getModelBean().deleteCurrentPolicyGroup();
                    AdfUtil.invokeEL("#{bindings.Delete.execute}");
                }

                // One commit after the loop, so selecting three groups yields three row deletions
                // saved together.
                AdfUtil.invokeEL("#{bindings.Commit.execute}");

                // The deleted keys no longer exist, so the selection is cleared and replaced with
                // whatever row the iterator now has current, if any; this keeps the table
                // selection consistent with the detail area.
                rks.clear();

                if (iter.getCurrentRow() != null) {
                    rks.add(Collections.singletonList(iter.getCurrentRow().getKey()));
                }

                // The panel collection contains the table, so refreshing it also refreshes the
                // table; the table alone is the fallback when no panel collection is bound.
                if (m_oPolicyGroupTablePanelCollection != null) {
                    AdfUtil.addPartialTarget(m_oPolicyGroupTablePanelCollection);
                } else {
                    AdfUtil.addPartialTarget(m_oPolicyGroupTable);
                }

                // The switcher is repainted so the detail area reflects the new selection.
                if (m_oSwitcher != null) {
                    AdfUtil.addPartialTarget(m_oSwitcher);
                }
            }
        }

    }

    /**
     * Removes the selected rows of the association tree table after a yes in the confirmation
     * dialog, then reports the removed targets by name.
     */
    public void onDeletePolicyGroupAssoc(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            JUIteratorBinding iterBind = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.CorePpcTgtPlcyGrpAssocs1Iterator");

            if (iterBind != null) {
                RowSetIterator iter = iterBind.getRowSetIterator();

                if (iter != null && m_oAssocTreeTable != null) {
                    RowKeySet rks = m_oAssocTreeTable.getSelectedRowKeys();
                    Iterator rowkeyiter = rks.iterator();
                    List<String> targetGUIDs = new ArrayList<String>();
                    int deleteCount = 0;
                    Row lastDeletedRow = null;

                    while (rowkeyiter.hasNext()) {

                        List<Key> rowkey = (List<Key>) rowkeyiter.next();
                        Row row = iter.getRow(rowkey.get(0));

                        // Only rows of the association row type contribute a GUID for the model
                        // and the message; rows of other types are still deleted and counted.
                        if (row instanceof CorePpcTgtPlcyGrpAssocsVORowImpl) {
                            targetGUIDs.add(((CorePpcTgtPlcyGrpAssocsVORowImpl) row).getTargetGuid().toString());
                        }

                        iter.setCurrentRow(row);
                        // Delete1 is the association iterator's delete operation and removes the
                        // row just made current.
                        AdfUtil.invokeEL("#{bindings.Delete1.execute}");

                        deleteCount++;

                        lastDeletedRow = row;

                    }

                    // The model is given the removed GUIDs before the commit is invoked.
                    getModelBean().removeTargetAssocs(targetGUIDs);

                    AdfUtil.invokeEL("#{bindings.Commit.execute}");

                    rks.clear();

                    // As with policy group deletion, the selection is reset to the iterator's new
                    // current row.
                    if (iter.getCurrentRow() != null) {
                        rks.add(Collections.singletonList(iter.getCurrentRow().getKey()));
                    }

                    refreshRegionsAfterAssoc();

                    // Build confirmation msg for the removed associations
                    if (deleteCount > 0) {
                        String msgSummary = PpcUtil.localizeString(EMExecutionContext.getExecutionContext()
                                .getLocale(),
                                "PPC_POLICY_GROUP_REMOVE_ASSOC_MSG_SUMMARY", RSC_BUNDLE);

                        StringBuilder deletedTargetSb = new StringBuilder();

                        boolean commaNeeded = false;
                        // Target names are joined with ", ". A GUID whose target lookup throws
                        // SQLException is logged as a warning, and its name is left out.
                        for (String targetGUID : targetGUIDs) {
                            try {
                                if (commaNeeded) {
                                    deletedTargetSb.append(", ");
                                } else {
                                    commaNeeded = true;
                                }

                                deletedTargetSb.append(getModelBean().getEMTarget(targetGUID).getName());

                            } catch (SQLException e) {
                                LOGGER.log(Level.WARNING, "Unable to get EM target info (GUID = " + targetGUID + ")",
                                        e);
                            }
                        }

                        String rscId;
                        // The message form depends on how many rows were deleted, not on how many
                        // names were resolved; for example, two deleted rows select the multiple
                        // form even if one name lookup failed.
                        if (deleteCount == 1) {
                            rscId = "PPC_POLICY_GROUP_REMOVE_ASSOC_SINGLE_MSG";
                        } else {
                            rscId = "PPC_POLICY_GROUP_REMOVE_ASSOC_MULTIPLE_MSG";
                        }
                        // The joined target names and the current policy group name are the
                        // message arguments.
                        String msg = PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(),
                                rscId, RSC_BUNDLE,
                                new String[] { deletedTargetSb.toString(), getModelBean().getCurrentPolicyGroupName() });

                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msgSummary, msg, true);
                    }
                }
            }
        }
    }

    /**
     * Shared by the remove and add paths to repaint the association table, or its panel collection
     * when one is bound.
     */
    private void refreshRegionsAfterAssoc() {
        if (m_oAssocTreeTablePanelCollection != null) {
            AdfUtil.addPartialTarget(m_oAssocTreeTablePanelCollection);
        } else {
            AdfUtil.addPartialTarget(m_oAssocTreeTable);
        }

        // The policy group table is repainted only when the association count column is bound.
        if (m_oNumAssocsColumn != null) {
            AdfUtil.addPartialTarget(m_oPolicyGroupTable);
        }
    }

    /**
     * Configures the target selector before it opens; TargetSelectorUtils stores the bean, and
     * returnFromAssocTargetSelector later receives the selected targets.
     */
    public void prepareAssocTargetSelector(ActionEvent event) {
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        TargetSelectorSearchBean tssb = new TargetSelectorSearchBean();
        tssb.setIncludeSimpleSearch(true);
        // Three simple search filters by default; this drops to one when the type column is
        // removed below.
        targetSelectorUIBean.setSimpleSearchFilters(3);

        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
                TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));

        TargetSelectorColumn typeColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
                TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
        columns.add(typeColumn);

        columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

        targetSelectorUIBean.setColumns(columns);

        if (getModelBean() != null &&
                getModelBean().getParam() != null) {
            // Target types from the model parameter take precedence over the registered types.
            List<String> applicableTargetTypes = getModelBean().getParam()
                    .getTargetTypes();
            if (applicableTargetTypes == null ||
                    applicableTargetTypes.size() == 0) {
                // no target types given: fall back to all registered types plus groups
                applicableTargetTypes = getModelBean().getRegisteredTargetTypes();
                // The list returned by the model is extended in place with the composite type.
                if (applicableTargetTypes != null) {
                    applicableTargetTypes.add(GROUP_TARGET_TYPE);
                }
            }
            if (applicableTargetTypes != null && applicableTargetTypes.size() > 0) {
                tssb.setTargetTypes(applicableTargetTypes);
                tssb.setTargetTypesToChooseFrom(applicableTargetTypes);

                // hide target type info if only 1 (and hide it if told to hide it)
                if (applicableTargetTypes.size() == 1 &&
                        getModelBean().getParam().isHideTargetTypeInfo()) {
                    // The type column is removed only when exactly one type applies and the
                    // parameter asks for it to be hidden. For example, a single type with hiding
                    // requested loses the column and keeps one filter, while two types keep both.
                    columns.remove(typeColumn);
                    targetSelectorUIBean.setSimpleSearchFilters(1);
                }
            }
        }

        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
        // Only targets on which the user holds this named privilege are offered.
        tssb.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");

        PolicyGroupHomeModel modelBean = getModelBean();
        if (modelBean != null) {
            // Targets already associated with the current policy group are excluded so they cannot
            // be added again; if the lookup throws SQLException, the error is logged and the
            // selector opens without the exclusion.
            oracle.jbo.domain.Number policyGroupId = getModelBean().getCurrentPolicyGroupId();
            if (policyGroupId != null) {
                List<String> targetsToExclude = new ArrayList<String>();
                try {
                    List<EMTarget> targets = Utils.getEmTargetsAssociatedToPolicyGroup(null,
                            policyGroupId.longValue());
                    if (targets != null &&
                            !targets.isEmpty()) {
                        for (EMTarget target : targets) {
                            targetsToExclude.add(target.getId());
                        }
                        ListSQLExcludeTargetFilter excludeTargetFilter = new ListSQLExcludeTargetFilter(
                                targetsToExclude);
                        filters.add(excludeTargetFilter);
                    }
                } catch (SQLException e) {
                    LOGGER.severe("Unable to get targets associated to policy group. (Policy Group ID: " +
                            policyGroupId.toString() + ")", e);
                }
            }
        }

        // The hidden filters are set even when the list is empty, which happens when there is no
        // model, no current group or no associated targets.
        tssb.setHiddenFilters(filters);
        targetSelectorUIBean.setSearchBean(tssb);
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }

    public void returnFromAssocTargetSelector(ReturnEvent event) {
        // The selector's return value is the UI bean; when it is null, or no targets were
        // selected, nothing changes.
        TargetSelectorUIBean bean = (TargetSelectorUIBean) event.getReturnValue();

        if (bean != null) {
            List<TargetSelectorTarget> targets = bean.getSelectedTargets();

            if (targets != null && targets.size() > 0) {
                List<String> targetGuids = new ArrayList<String>();

                for (TargetSelectorTarget target : targets) {
                    targetGuids.add(target.getTargetGUID());
                }
                // The model adds the associations and returns the GUIDs that succeeded; a null
                // result produces no dialog and no refresh.
                List<String> successGuids = getModelBean().addTargetAssocs(targetGuids);

                // Build confirmation msg for returning from target selector
                if (successGuids != null) {

                    StringBuilder addedTargetSb = new StringBuilder();
                    StringBuilder failedTargetSb = new StringBuilder();

                    // Each successful GUID is matched to a selected target, and its quoted name is
                    // appended. The matched target is then removed from the selection, so whatever
                    // remains is the failures. Example: GUIDs g1 and g2 succeed out of A(g1),
                    // B(g2) and C(g3); the added text is 'A', 'B' and C is left.
                    for (int i = 0; i < successGuids.size(); i++) {
                        String guid = successGuids.get(i);

                        TargetSelectorTarget match = null;
                        for (TargetSelectorTarget target : targets) {
                            if ((guid != null) && guid.equals(target.getTargetGUID())) {
                                match = target;
                                addedTargetSb.append("'" + target.getTargetName() + "'");

                                if (i < successGuids.size() - 1) {
                                    addedTargetSb.append(", ");
                                }
                            }

                        }

                        if (match != null) {
                            targets.remove(match);
                        }

                    }

                    // Remaining targets are quoted and comma-joined, for example 'C'.
                    for (int i = 0; i < targets.size(); i++) {
                        failedTargetSb.append("'" + targets.get(i).getTargetName() + "'");
                        if (i < targets.size() - 1) {
                            failedTargetSb.append(", ");
                        }
                    }

                    String msgSummary = PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(),
                            "PPC_POLICY_GROUP_ADD_ASSOC_MSG_SUMMARY", RSC_BUNDLE);
                    StringBuilder msgSb = new StringBuilder();

                    String rscId;

                    // More than one success selects the multiple form; zero or one success selects
                    // the single form.
                    if (successGuids.size() > 1) {
                        rscId = "PPC_POLICY_GROUP_ADD_ASSOC_MULTIPLE_MSG";
                    } else {
                        rscId = "PPC_POLICY_GROUP_ADD_ASSOC_SINGLE_MSG";
                    }

                    msgSb.append(PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(), rscId,
                            RSC_BUNDLE,
                            new String[] { addedTargetSb.toString(), getModelBean().getCurrentPolicyGroupName() }));

                    // The failure sentence is added on a new line only when at least one selected
                    // target was not added.
                    if (failedTargetSb.toString().length() > 0) {
                        msgSb.append(System.getProperty("line.separator"));

                        msgSb.append(PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(),
                                "PPC_POLICY_GROUP_ADD_ASSOC_FAILED_MSG", RSC_BUNDLE,
                                new String[] { getModelBean().getCurrentPolicyGroupName(), failedTargetSb.toString() }));
                    }

                    // The regions are repainted before the dialog opens.
                    refreshRegionsAfterAssoc();

                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msgSummary, msgSb.toString(), true);

                }
            }
        }
    }

    /**
     * True once the model has a current policy group row.
     */
    public boolean isRenderDetailsHeader() {
        return getModelBean().getCurrentPolicyGroupRow() != null;
    }

    public boolean isPolicyGroupSelected() {
        return getModelBean().getCurrentPolicyGroupRow() != null;
    }

    /**
     * Disabled when the model has no first policy instance details row, meaning there is no
     * history to show.
     */
    public boolean isViewHistoryButtonDisabled() {
        return getModelBean().getFirstPolicyInstanceDetailsRow() == null;
    }

    public String getViewHistoryDialogTitle() {
        return PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(),
                "PPC_POLICY_ACTION_HISTORY_HEADER", RSC_BUNDLE,
                new Object[] { getModelBean().getCurrentTgtPolicyGroupLocalizedName() });
    }

    /**
     * More than one target type never hides the column. Otherwise the model flag decides; for
     * example, a single type with the flag set returns true. Without a model, the result is false.
     */
    public boolean isHideTargetTypeColumn() {
        boolean bRet = false;

        PolicyGroupHomeModel modelBean = getModelBean();

        if (modelBean != null) {
            List<String> targetTypes = modelBean.getTargetTypes();
            if (targetTypes != null &&
                    targetTypes.size() > 1) {
                //  More than one target type: don't hide target type info
                bRet = false;
            } else {
                bRet = modelBean.isHideTargetTypeInfo();
            }
        }
        return bRet;
    }

    /**
     * Boxed form of isHideTargetTypeColumn for bindings that expect an object value.
     */
    public Boolean getHideTargetTypeColumnObject() {
        return isHideTargetTypeColumn();
    }

    /**
     * False unless the model parameter asks for job links to be disabled.
     */
    public boolean isDisableLinksToJobs() {
        boolean bRet = false;

        PolicyGroupHomeModel modelBean = getModelBean();

        if (modelBean != null &&
                modelBean.getParam() != null) {
            bRet = modelBean.getParam().isDisableLinksToJobs();
        }

        return bRet;
    }

    /**
     * Copies every IPM bean parameter key and value into a new map. The result is null without a
     * model or parameter, and empty when the parameter has no keys.
     */
    public Map<String, Object> getIpmBeanParamsToReturn() {
        Map<String, Object> params = null;

        PolicyGroupHomeModel modelBean = getModelBean();
        if (modelBean != null &&
                modelBean.getParam() != null) {

            params = new HashMap<String, Object>();
            Iterator<String> keysIter = modelBean.getParam().getIpmBeanParamKeys();
            String key;
            while (keysIter.hasNext()) {
                key = keysIter.next();

                params.put(key, modelBean.getParam().getIpmBeanParam(key));
            }
        }

        return params;
    }

    /**
     * Null when the model or its parameter is absent.
     */
    public String getBreadcrumbId() {
        String breadcrumbId = null;

        PolicyGroupHomeModel modelBean = getModelBean();
        if (modelBean != null &&
                modelBean.getParam() != null) {
            breadcrumbId = modelBean.getParam().getBreadcrumbId();
        }

        return breadcrumbId;
    }

    /**
     * Null when the model or its parameter is absent.
     */
    public String getReturnAction() {
        String retunrAction = null;

        PolicyGroupHomeModel modelBean = getModelBean();
        if (modelBean != null &&
                modelBean.getParam() != null) {
            retunrAction = modelBean.getParam().getReturnAction();
        }

        return retunrAction;
    }

    public String getIncludingPage() {
        String includingPage = null;

        PolicyGroupHomeModel modelBean = getModelBean();
        if (modelBean != null &&
                modelBean.getParam() != null) {
            includingPage = modelBean.getParam().getIncludingPage();
        }

        // Falls back to core-ppc-home when no including page is configured.
        if (includingPage == null) {
            includingPage = "core-ppc-home";
        }

        return includingPage;
    }

    /**
     * Get backing bean
     * @return the page flow scoped policy group home model
     */
    private PolicyGroupHomeModel getModelBean() {
        // The model is resolved from page flow scope on every call, so each handler sees the
        // current flow's instance.
        return (PolicyGroupHomeModel) AdfUtil.resolveVariable("pageFlowScope.policyGroupHomeModel");
    }

    /**
     * True when no positioning is given; otherwise true only for exactly "above", so a value such
     * as "below" returns false.
     */
    public boolean isTabPositioningDefault() {
        boolean tabsPositioningIsAbove = true;

        PolicyGroupHomeModel modelBean = getModelBean();

        if (modelBean != null &&
                modelBean.getParam() != null &&
                null != modelBean.getParam().getTabsPositioning()) {
            tabsPositioningIsAbove = "above".equals(modelBean.getParam().getTabsPositioning());
        }

        return tabsPositioningIsAbove;
    }

}
