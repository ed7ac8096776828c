/*
 * Backs the audit filter page: it reads a page model and a model from view scope, keeps category
 * and event checkbox state in the page model's component, category and event definitions, and
 * calls the page model to submit, revert, export and import audit settings. A separate tree of
 * component, category, event and outcome nodes is built once, when the tree table binding is first
 * read, and later tree actions walk it through the table found by id. Each listener changes model
 * objects first, then queues the affected region for partial refresh. Import takes two steps: an
 * upload listener stores the file text, and a dialog handler loads it.
 */
package oracle.sysman.emas.view.audit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.audit.AuditEventInfo;
import oracle.sysman.emas.model.audit.AuditFilterModel;
import oracle.sysman.emas.model.audit.AuditServiceException;
import oracle.sysman.emas.model.audit.AuditUtil;
import oracle.sysman.emas.model.audit.CategoryDefinition;
import oracle.sysman.emas.model.audit.ComponentDefinition;
import oracle.sysman.emas.model.audit.ComponentEventDefinition;
import oracle.sysman.emas.model.audit.EventDefinition;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emas.pagemodel.audit.AuditFilterPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Holds no data of its own beyond the cached models, the tree table binding, the preset events of
 * the component being built and the upload flag. Everything else lives in the page model, so any
 * two handlers that both touch the selected component or selected category see each other's
 * changes at once.
 */
public class AuditFilterView {
    /**
     * The tree table whose value is the TreeModel. getTreeModel and expandAllInTree read it
     * directly, so it must be set, either by the page binding or by setTreeModel, before those
     * run.
     */
    private RichTreeTable m_treeTable;

    private AuditFilterPageModel m_pageModel;

    private AuditFilterModel m_model;

    /**
     * Becomes true only at the end of a full build in isInitialized. While the page model reports
     * down, it stays false, so the build is tried again on each later getTreeTable call.
     */
    private boolean m_initialized = false;

    /**
     * Loaded once with the page model's locale at the time of the first call; later calls reuse
     * it, so a locale change after that is not reflected.
     */
    private ResourceBundle m_bundle;

    /**
     * Shared between createTreeModel and getChildren: createTreeModel replaces it for each
     * component just before building that component's subtree, and the OUTCOME level of
     * getChildren reads it by event name. getChildren therefore only gives correct outcome
     * selections while it runs inside createTreeModel's loop.
     */
    private Map<String, CompositeData> filterPresetEvents;

    /**
     * Carries the content type check from an upload listener to the load handler of the same
     * dialog. It is set true for any non text/plain upload and cleared only by a text/plain one,
     * so a null upload leaves the previous value in place.
     */
    private boolean m_isInvalidFileType = false;


    /**
     * Get resource bundle
     */
    private ResourceBundle getResourceBundle()
    {
        // Built lazily because the page model, which supplies the locale, is itself looked up
        // lazily.
        if (m_bundle == null) {
            m_bundle =
                ResourceBundle.getBundle("oracle.sysman.emas.rsc.audit.AuditMsg", getFilterPageModel().getLocale());
        }
        return m_bundle;
    }

    private RichTreeTable findTable()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // The id is resolved against the current view root on every call, so the result always
        // reflects the component in the view being processed. findComponent returns null when the
        // id is absent; getTreeData checks for this, while the other callers use the result
        // directly.
        RichTreeTable table = (RichTreeTable) facesContext.getViewRoot().findComponent("emT:filterTable");
        return table;
    }

    /**
     * Get the page model of this view.
     */
    private AuditFilterPageModel getFilterPageModel()
    {
        // Looked up once through an EL path into view scope and then cached in the field, so later
        // calls skip the lookup.
        if (m_pageModel == null) {
            m_pageModel =
                (AuditFilterPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_audit_AuditFilterPageModel");
        }
        return m_pageModel;
    }

    /**
     * Get the model class of this view.
     */
    private AuditFilterModel getFilterModel()
    {
        // Cached in the same way as the page model, from its own view scope key.
        if (m_model == null) {
            m_model = (AuditFilterModel) EMObjectUtil.getEMObject("viewScope.emas_model_audit_AuditFilterModel");
        }
        return m_model;
    }

    /**
     * Builds the tree model once, on first access, unless the page model is down.
     */
    private boolean isInitialized()
    {
        // Runs the build only when it has not yet completed and the page model is not down; in
        // every other case it only returns the flag.
        if (false == m_initialized && !getFilterPageModel().isDown()) {

            // The current preset counts as valid only when it equals the value of one of the page
            // model's presets. A null preset skips the loop and stays invalid.
            boolean isValidFilterPreset = false;
            if (getFilterPageModel().getFilterPreset() != null) {
                for (int i = 0; i < getFilterPageModel().getFilterPresets().size(); i++) {
                    LabelValue preset = getFilterPageModel().getFilterPresets().get(i);
                    if (getFilterPageModel().getFilterPreset().equals(preset.getValue())) {
                        isValidFilterPreset = true;
                        break;
                    }
                }
            }
            // An invalid preset is reported only when getAuditMbean is true. The message is built
            // before the preset is cleared, so it names the rejected value; clearing it afterwards
            // makes the tree below build in non-Custom mode.
            if (!isValidFilterPreset && getFilterModel().getAuditMbean()) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getInvalidPolicyErrorMsg(), true);
                getFilterPageModel().setFilterPreset(null);
            }

            // Nodes are built editable only when the preset is Custom, compared without case. A
            // null preset, including one just cleared above, gives false.
            TreeModel treeModel =
                createTreeModel("Custom".equalsIgnoreCase(getFilterPageModel().getFilterPreset()) ? true : false);
            setTreeModel(treeModel);
            // Rows are expanded only outside the domain case; in the domain case the disclosure
            // state is left as the table has it.
            if (!getFilterPageModel().isDomain()) {
                expandAllInTree();
            }

            AuditEventInfo node = null;

            // Starts from true and clears it on the first root that is not selected. Example: with
            // three roots whose second is unselected, the flag ends false and the third root is
            // never read. An empty tree leaves it true.
            getFilterPageModel().setAuditEnabled(true);

            int rowCnt = treeModel.getRowCount();
            for (int i = 0; i < rowCnt; i++) {
                Object obj = treeModel.getRowData(i);
                node = (AuditEventInfo) obj;
                boolean isParentSelected = node.isSelected();
                if (!isParentSelected) {
                    getFilterPageModel().setAuditEnabled(false);
                    break;
                }
            }
            // Set only after every step above succeeds; if any step throws, the flag stays false
            // and the whole build runs again on the next call.
            m_initialized = true;
        }
        return m_initialized;
    }

    /**
     * Expands all rows
     */
    public void expandAllInTree()
    {
        // Keeps any existing disclosure key set and otherwise starts a new one. Pointing it at the
        // current tree model before addAll is what lets addAll enumerate every node of that model,
        // which then discloses every row once the set is stored back on the table.
        RowKeySet treeState = m_treeTable.getDisclosedRowKeys();
        if (treeState == null) {
            treeState = new RowKeySetTreeImpl();
        }
        treeState.setCollectionModel(getTreeModel());
        treeState.addAll();
        m_treeTable.setDisclosedRowKeys(treeState);

    }

    /**
     * Set the tree model.
     */
    public void setTreeModel(TreeModel param)
    {
        // Creates a detached table when no binding exists yet, so the model has somewhere to be
        // stored before the page binds the real component.
        if (m_treeTable == null) {
            setTreeTable(new RichTreeTable());
        }
        m_treeTable.setValue(param);
    }

    /**
     * Get the tree model.
     */
    public TreeModel getTreeModel()
    {
        // The cast assumes the value was set through setTreeModel; it is null if none has been
        // set.
        return (TreeModel) m_treeTable.getValue();
    }

    /**
     * Set the tree table.
     */
    public void setTreeTable(RichTreeTable param)
    {
        m_treeTable = param;
    }

    /**
     * Get the tree table.
     */
    public RichTreeTable getTreeTable()
    {
        // Reading the binding is what triggers the one-time build, so the page's first access to
        // the tree table fills it.
        isInitialized();
        return m_treeTable;
    }

    /**
     * Create the tree model.
     */
    @SuppressWarnings("unchecked")
    private TreeModel createTreeModel(boolean enabled)
    {
        // One root node is made for each component event definition, and each root's subtree is
        // built by getChildren as category, then event, then outcome levels. A null definition
        // list gives a model with no roots.
        List<AuditEventInfo> nodeList = new ArrayList();
        List<ComponentEventDefinition> allEventsDefList = getFilterPageModel().getAllEventsDefList();
        if (allEventsDefList != null) {
            for (int itr0 = 0; itr0 < allEventsDefList.size(); itr0++) {
                ComponentEventDefinition compEventDef = allEventsDefList.get(itr0);
                // Must be refreshed before getChildren runs for this component; if it were set
                // later, the outcome nodes of this component would be matched against the previous
                // component's preset events.
                filterPresetEvents =
                    getFilterPageModel()
                        .getFilterPresetEvents(compEventDef.getType(), getFilterPageModel().getFilterPreset());
                AuditEventInfo root =
                    new AuditEventInfo(compEventDef.getType(), "", false, enabled, "", "", "",
                        compEventDef.getDisplayName(), compEventDef.getType(), null, "");
                root.setChildren(getChildren(compEventDef.getChildren(), "CATEGORY", compEventDef.getType(), enabled,
                    root, compEventDef));
                // Called only after setChildren, so it runs once the root's whole subtree exists.
                root.updateSelected();
                nodeList.add(root);
            }

        }
        // The tree model reads each node's "children" property to find its child nodes; outcome
        // nodes get no children set, so they are the leaves.
        return new ChildPropertyTreeModel(nodeList, "children");
    }

    /**
     * Builds one level of the tree and recurses into the next: CATEGORY names map to category
     * nodes, whose events become EVENT nodes, each of which gets SUCCESS and FAILURE OUTCOME
     * nodes. The parameter named root is the parent of the level being built, not the top node, so
     * at the OUTCOME level it is the event node.
     */
    @SuppressWarnings("unchecked")
    private List<AuditEventInfo> getChildren(String[] children, String type, String compName, boolean enabled,
        AuditEventInfo root, ComponentEventDefinition compEventDef)
    {
        // An empty array yields null rather than an empty list, so the parent is treated as having
        // no children.
        if (AuditUtil.isArrayEmpty(children)) {
            return null;
        }
        List<AuditEventInfo> list = new ArrayList();
        for (int itr0 = 0; itr0 < children.length; itr0++) {
            AuditEventInfo auditEventInfo = null;

            if (type.equals("CATEGORY")) {
                // Each name in the array must be a key of the definition's category map; a missing
                // key gives null here and the next line fails on it.
                CompositeData category = compEventDef.getCategories().get(children[itr0]);
                String name = (String) category.get("name");
                String displayName = (String) category.get("displayName");
                auditEventInfo =
                    new AuditEventInfo(name, "", false, enabled, "CATEGORY", "", "",
                        AuditUtil.getDisplayName(name, displayName), compName, root, (String) category.get("helpText"));
                // The category's "events" entry supplies the names for the next level, looked up
                // in the definition's event map in the same way.
                auditEventInfo.setChildren(getChildren((String[]) category.get("events"), "EVENT", compName, enabled,
                    auditEventInfo, compEventDef));
                auditEventInfo.updateSelected();
            }

            else if (type.equals("EVENT")) {
                CompositeData event = compEventDef.getEvents().get(children[itr0]);
                String name = (String) event.get("name");
                String displayName = (String) event.get("displayName");
                auditEventInfo =
                    new AuditEventInfo(name, "", false, enabled, "EVENT", name,
                        AuditUtil.getDisplayName(name, displayName), AuditUtil.getDisplayName(name, displayName),
                        compName, root, (String) event.get("helpText"));
                // Every event gets exactly two outcome children, SUCCESS then FAILURE, and those
                // two strings are also the bundle keys for their display labels.
                auditEventInfo.setChildren(getChildren(new String[] { "SUCCESS", "FAILURE" }, "OUTCOME", compName,
                    enabled, auditEventInfo, compEventDef));
                auditEventInfo.updateSelected();
            }

            else if (type.equals("OUTCOME")) {
                auditEventInfo =
                    new AuditEventInfo(children[itr0], "", false, enabled, "OUTCOME", root.getName(),
                        root.getDisplayName(), getResourceBundle().getString(children[itr0]), compName, root, "");
                // Keys are formed from the lowercased outcome name: SUCCESS reads "successEnabled"
                // and "successCriteria", FAILURE reads "failureEnabled" and "failureCriteria". An
                // event missing from the preset's events gets an unselected outcome with empty
                // criteria.
                CompositeData filterEvent = filterPresetEvents.get(root.getName());
                if (filterEvent != null) {
                    auditEventInfo.setSelected((Boolean) filterEvent.get((children[itr0].toLowerCase() + "Enabled")));
                    auditEventInfo.setCriteria((String) filterEvent.get((children[itr0].toLowerCase() + "Criteria")));
                } else {
                    auditEventInfo.setSelected(false);
                    auditEventInfo.setCriteria("");
                }
            }
            // The list keeps the order of the names array, which sets the row order in the tree.
            list.add(auditEventInfo);
        }
        return list;
    }

    /**
     * Has three outcomes: an empty preset label gives the INVALID_FILTERPRESET error; Custom with
     * no checked category gives NO_CATEGORY_SELECTED_ERROR_MSG; otherwise the settings are
     * submitted and the page is reset to show no category.
     */
    public void apply()
    {
        if (!AuditUtil.isNullOrEmpty(getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getLabel())) {
            // isAnyCategoryChecked returns true for any non-Custom preset, so the category
            // requirement applies only to Custom.
            boolean anyCategoryChecked = isAnyCategoryChecked();
            if (anyCategoryChecked) {
                if ("Custom"
                    .equalsIgnoreCase(getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getValue())) {
                    // The expression is built from the category and event definitions of the
                    // selected component, not from the tree; for non-Custom presets it is set to
                    // null so only the preset itself is submitted.
                    getFilterPageModel().setCustomEvents(getComponentCustomEventsExpr());

                }

                else {
                    getFilterPageModel().setCustomEvents(null);
                }
                try {
                    // The model's domain flag picks between the per-component policy submit and
                    // the general submit.
                    if (getFilterModel().isDomain()) {
                        getFilterPageModel().submitComponentAuditPolicy();
                    } else {
                        getFilterPageModel().submit();
                    }
                } catch (OpenDataException e) {
                    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(""), new LocalizedMessage(""),
                        e);
                }

                // Clears the category table's row selection, since the event list and selected
                // category are cleared just below; the null check skips the key set when nothing
                // is selected.
                FacesContext facesContext = FacesContext.getCurrentInstance();
                UIComponent categoryTable = facesContext.getViewRoot().findComponent("emT:aFlt_t1");
                if (categoryTable != null) {
                    RichTable table = (RichTable) categoryTable;
                    if (TableUtilBean.getSelectedRowData(table) != null) {
                        RowKeySet keySet = table.getSelectedRowKeys();
                        keySet.clear();
                    }
                }
                getFilterPageModel().getSelectedComponent().setEventList(null);
                getFilterPageModel().setSelectedCategory(null);
                // Both the component chooser and the category panel are refreshed so neither shows
                // the category state from before the submit.
                reloadComponent("emT:auditFilter_filterComponent");
                reloadComponent("emT:auditFilter_categorypgl");
                // The bundle message is used as a String.format pattern with the component's
                // display name as its only argument.
                String msg =
                    String.format(getResourceBundle().getString("CHANGES_HAVE_BEEN_APPLIED"),
                        getFilterPageModel().getSelectedComponent().getDisplayName());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, null, true,
                    "emT:inlineMsgParentLayout");
            } else {
                // Errors go to the FacesContext with a null client id, so they show as page-level
                // messages rather than beside a field.
                FacesContext context = FacesContext.getCurrentInstance();
                context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                    getResourceBundle().getString("NO_CATEGORY_SELECTED_ERROR_MSG")));
            }
        } else {
            FacesContext context = FacesContext.getCurrentInstance();
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("INVALID_FILTERPRESET")));
        }
    }

    /**
     * Joins event entries with ", ". In the domain case the result is prefixed with the name and a
     * colon and ends with a semicolon; otherwise it is the bare list. Example: domain, name X,
     * entries e1 and e2.FAILURESONLY give "X: e1, e2.FAILURESONLY;"; outside the domain they give
     * "e1, e2.FAILURESONLY". An empty list gives "".
     */
    @SuppressWarnings("unchecked")
    public String getComponentExpr(String name, List<String> customEvents)
    {
        String expr = "";

        if (AuditUtil.isListEmpty(customEvents)) {
            return expr;
        }

        if (getFilterPageModel().isDomain()) {
            expr = name + ": ";
        }
        for (int itr0 = 0; itr0 < customEvents.size(); itr0++) {
            expr += customEvents.get(itr0);
            if (itr0 == customEvents.size() - 1) {
                if (getFilterPageModel().isDomain()) {
                    expr += ";";
                }
            } else {
                expr += ", ";
            }
        }
        return expr;
    }

    /**
     * Like the two-argument form but with no trailing semicolon, and the name prefix is added only
     * when compTypeAdded is false. Example: compTypeAdded true with entries A.SUCCESSESONLY and
     * A.FAILURESONLY gives "A.SUCCESSESONLY, A.FAILURESONLY".
     */
    public String getComponentExpr(String name, List<String> customEvents, boolean compTypeAdded)
    {
        String expr = "";

        if (AuditUtil.isListEmpty(customEvents)) {
            return expr;
        }

        if (!compTypeAdded) {
            expr = name + ": ";
        }
        for (int itr0 = 0; itr0 < customEvents.size(); itr0++) {
            expr += customEvents.get(itr0);
            if (itr0 != customEvents.size() - 1) {
                expr += ", ";
            }
        }
        return expr;
    }

    /**
     * Adds one entry when both outcomes are enabled with no criteria (the bare event name);
     * otherwise one entry per enabled outcome, with its criteria in parentheses when present.
     * Example: success enabled with criteria c and failure enabled without criteria give
     * "E.SUCCESSESONLY(c)" and "E.FAILURESONLY". A null event, or one with neither outcome
     * enabled, adds nothing.
     */
    @SuppressWarnings("unchecked")
    private void addEventExpr(EventDefinition event, List<String> customEvents)
    {
        boolean success = false;
        boolean failure = false;
        String successExpr = "";
        String failureExpr = "";

        // Criteria are read only for enabled outcomes, so criteria stored on a disabled outcome
        // never reach the expression.
        if (event != null && event.isFailureEnabled()) {
            failure = event.isFailureEnabled();
            failureExpr = event.getFailureCriteria();
        }

        if (event != null && event.isSuccessEnabled()) {
            success = event.isSuccessEnabled();
            successExpr = event.getSuccessCriteria();
        }

        if (success && failure && AuditUtil.isNullOrEmpty(successExpr) && AuditUtil.isNullOrEmpty(failureExpr)) {
            customEvents.add(event.getEventName());
        } else {
            if (success) {
                String expr = event.getEventName() + ".SUCCESSESONLY";
                if (!AuditUtil.isNullOrEmpty(successExpr)) {
                    expr += "(" + successExpr + ")";
                }
                customEvents.add(expr);
            }
            if (failure) {
                String expr = event.getEventName() + ".FAILURESONLY";
                if (!AuditUtil.isNullOrEmpty(failureExpr)) {
                    expr += "(" + failureExpr + ")";
                }
                customEvents.add(expr);
            }
        }
    }

    /**
     * Same entry rules as the definition form, but the flags and criteria come from the event
     * node's outcome children: a child named Success, compared without case, sets the success
     * values, and any other child sets the failure values. An event node with no children adds
     * nothing.
     */
    @SuppressWarnings("unchecked")
    private void addEventExpr(AuditEventInfo event, List<String> customEvents)
    {
        boolean success = false;
        boolean failure = false;
        String successExpr = "";
        String failureExpr = "";

        if (AuditUtil.isListEmpty(event.getChildren())) {
            return;
        }

        for (AuditEventInfo status : event.getChildren()) {
            if (status.getName().equalsIgnoreCase("Success")) {
                success = status.isSelected();
                successExpr = status.getCriteria();
            } else {
                failure = status.isSelected();
                failureExpr = status.getCriteria();
            }
        }

        if (success && failure && AuditUtil.isNullOrEmpty(successExpr) && AuditUtil.isNullOrEmpty(failureExpr)) {
            customEvents.add(event.getName());
        } else {
            if (success) {
                String expr = event.getName() + ".SUCCESSESONLY";
                if (!AuditUtil.isNullOrEmpty(successExpr)) {
                    expr += "(" + successExpr + ")";
                }
                customEvents.add(expr);
            }
            if (failure) {
                String expr = event.getName() + ".FAILURESONLY";
                if (!AuditUtil.isNullOrEmpty(failureExpr)) {
                    expr += "(" + failureExpr + ")";
                }
                customEvents.add(expr);
            }
        }
    }

    public String revert()
    {
        // After the page model reverts, the selected component's event list is pointed back at the
        // selected category's events, so the event table shows that category's reverted state;
        // with no selected category the list is left as it is.
        getFilterPageModel().revert();
        CategoryDefinition selectedCategory = getFilterPageModel().getSelectedCategory();
        if (selectedCategory != null) {
            getFilterPageModel().getSelectedComponent().setEventList(selectedCategory.getEventList());
        }
        // Returns the navigation outcome for the filter page, so the page is rendered again after
        // the revert.
        return "goto_as_audit_auditFilter";
    }

    /**
     * The event list stored on the selected component is the one the event table shows and the one
     * the all and single checkbox handlers index into, so it is replaced whenever a category is
     * selected. determineFilterOption runs only after the new category is stored.
     */
    public void changeCatgoreyListner(SelectionEvent selectionEvent)
    {
        // An empty selection gives null here; the event list and selected category are then cleared.
        CategoryDefinition selectedCategory = getSelectedObject(selectionEvent);
        if (selectedCategory == null) {
            getFilterPageModel().getSelectedComponent().setEventList(null);
            getFilterPageModel().setSelectedCategory(null);
            reloadComponent("emT:auditFilter_ph1");
            return;
        }
        getFilterPageModel().getSelectedComponent().setEventList(selectedCategory.getEventList());

        getFilterPageModel().setSelectedCategory(selectedCategory);
        getFilterPageModel().determineFilterOption();
        reloadComponent("emT:auditFilter_ph1");
    }

    public void categoryCheckBoxListener(ValueChangeEvent event)
    {
        // The new value of the checkbox that fired; a checked box changes no model state here and
        // only refreshes the panel.
        Boolean checked = (Boolean) event.getNewValue();
        String selectedFilterPresetValue =
            getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getValue();

        // Unchecking a category clears its all-success and all-failure flags; the events of that
        // category are cleared only under Custom.
        if (!checked) {
            // Relies on the category table's current row being the row whose checkbox fired, so
            // getRowData returns that category.
            RichTable categoryTable =
                (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:aFlt_t1");
            CategoryDefinition category = (CategoryDefinition) categoryTable.getRowData();
            category.setAllFailureChecked(false);
            category.setAllSuccessChecked(false);
            // The preset value is trimmed and compared without case, and the category's event list
            // is assumed to be non-null.
            if (selectedFilterPresetValue != null && selectedFilterPresetValue.trim().equalsIgnoreCase("Custom")) {
                List<EventDefinition> eventList = category.getEventList();
                for (int itr0 = 0; itr0 < eventList.size(); itr0++) {

                    eventList.get(itr0).setSuccessEnabled(false);
                    eventList.get(itr0).setFailureEnabled(false);
                }
            }
        }

        reloadComponent("emT:auditFilter_ph1");
    }

    /**
     * Only under Custom are categories changed; for other presets the panel is just refreshed.
     * Storing the component back hands the page model the same object it already held.
     */
    public void checkAllCategories(ActionEvent event)
    {
        String selectedFilterPresetValue =
            getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getValue();
        if (selectedFilterPresetValue != null && selectedFilterPresetValue.trim().equalsIgnoreCase("Custom")) {
            ComponentDefinition selectedComponent = getFilterPageModel().getSelectedComponent();
            List<CategoryDefinition> categoryList = selectedComponent.getCategoryList();
            for (int itr0 = 0; itr0 < categoryList.size(); itr0++) {
                selectedComponent.getCategoryList().get(itr0).setChecked(true);
            }
            getFilterPageModel().setSelectedComponent(selectedComponent);
        }
        reloadComponent("emT:auditFilter_categorypgl");

    }

    /**
     * Mirror of checkAllCategories, setting every category's checked flag to false under Custom
     * only.
     */
    public void uncheckAllCategories(ActionEvent event)
    {
        String selectedFilterPresetValue =
            getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getValue();
        if (selectedFilterPresetValue != null && selectedFilterPresetValue.trim().equalsIgnoreCase("Custom")) {
            ComponentDefinition selectedComponent = getFilterPageModel().getSelectedComponent();
            List<CategoryDefinition> categoryList = selectedComponent.getCategoryList();
            for (int itr0 = 0; itr0 < categoryList.size(); itr0++) {
                selectedComponent.getCategoryList().get(itr0).setChecked(false);
            }
            getFilterPageModel().setSelectedComponent(selectedComponent);
        }
        reloadComponent("emT:auditFilter_categorypgl");
    }

    /**
     * Unlike the other check-all handlers, the Custom test here reads the page model's preset
     * rather than the selected component's selected preset. Every category is checked; those with
     * at least one event also get both all flags and every event with both outcomes enabled, while
     * categories with a null or empty event list are only checked.
     */
    public void checkAllCategoriesAndEvents(ActionEvent event)
    {
        if (getFilterPageModel().getFilterPreset() != null &&
            getFilterPageModel().getFilterPreset().trim().equalsIgnoreCase("Custom")) {
            ComponentDefinition selectedComponent = getFilterPageModel().getSelectedComponent();
            List<CategoryDefinition> categoryList = selectedComponent.getCategoryList();
            for (int itr0 = 0; itr0 < categoryList.size(); itr0++) {
                selectedComponent.getCategoryList().get(itr0).setChecked(true);
                if (selectedComponent.getCategoryList().get(itr0).getEventList() != null &&
                    selectedComponent.getCategoryList().get(itr0).getEventList().size() > 0) {
                    selectedComponent.getCategoryList().get(itr0).setAllSuccessChecked(true);
                    selectedComponent.getCategoryList().get(itr0).setAllFailureChecked(true);

                    for (int itr1 = 0; itr1 < selectedComponent.getCategoryList().get(itr0).getEventList().size(); itr1++) {

                        selectedComponent.getCategoryList().get(itr0).getEventList().get(itr1).setSuccessEnabled(true);
                        selectedComponent.getCategoryList().get(itr0).getEventList().get(itr1).setFailureEnabled(true);
                    }
                }

            }

            // The component's shown event list is enabled too, so the event table reflects the
            // change even when it holds objects apart from the category lists.
            List<EventDefinition> eventList = selectedComponent.getEventList();

            if (eventList != null && eventList.size() > 0) {
                for (int itr0 = 0; itr0 < eventList.size(); itr0++) {

                    selectedComponent.getEventList().get(itr0).setSuccessEnabled(true);
                    selectedComponent.getEventList().get(itr0).setFailureEnabled(true);
                }
            }

            getFilterPageModel().setSelectedComponent(selectedComponent);

            // Sets the selected category's header flags, which the loop above may not reach when
            // that object is not one of the component's categories.
            if (getFilterPageModel().getSelectedCategory() != null) {
                getFilterPageModel().getSelectedCategory().setAllFailureChecked(true);
                getFilterPageModel().getSelectedCategory().setAllSuccessChecked(true);
            }
        }
        reloadComponent("emT:auditFilter_categorypgl");
    }

    public void checkSuccessAll(ValueChangeEvent event)
    {
        Boolean checked = (Boolean) event.getNewValue();
        // The category's all-success flag follows the box under any preset, but the events below
        // change only under Custom. A selected category must exist, or this line fails.
        getFilterPageModel().getSelectedCategory().setAllSuccessChecked(checked);
        String selectedFilterPresetValue =
            getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getValue();
        if (selectedFilterPresetValue != null && selectedFilterPresetValue.trim().equalsIgnoreCase("Custom")) {
            setEventsCheckBoxValues(checked, true);
        }
        reloadComponent("emT:aFevpgl");
    }

    public void checkFailureAll(ValueChangeEvent event)
    {
        Boolean checked = (Boolean) event.getNewValue();
        // Same as checkSuccessAll, for the failure outcome.
        getFilterPageModel().getSelectedCategory().setAllFailureChecked(checked);
        String selectedFilterPresetValue =
            getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getValue();
        if (selectedFilterPresetValue != null && selectedFilterPresetValue.trim().equalsIgnoreCase("Custom")) {
            setEventsCheckBoxValues(checked, false);
        }
        reloadComponent("emT:aFevpgl");
    }

    /**
     * Applies to the selected component's event list, which changeCatgoreyListner sets to the
     * selected category's events; the flag picks which outcome is changed for every event.
     */
    private void setEventsCheckBoxValues(boolean checked, boolean successBox)
    {
        List<EventDefinition> eventList = getFilterPageModel().getSelectedComponent().getEventList();
        for (int itr0 = 0; itr0 < eventList.size(); itr0++) {
            if (successBox) {
                getFilterPageModel().getSelectedComponent().getEventList().get(itr0).setSuccessEnabled(checked);
            } else {
                getFilterPageModel().getSelectedComponent().getEventList().get(itr0).setFailureEnabled(checked);
            }
        }
    }

    public void checkSuccessSingle(ValueChangeEvent event)
    {
        Boolean checked = (Boolean) event.getNewValue();
        setSingleCheckBox(checked, true);
    }

    public void checkFailureSingle(ValueChangeEvent event)
    {
        Boolean checked = (Boolean) event.getNewValue();
        setSingleCheckBox(checked, false);
    }

    /**
     * Under Custom, updates one event and recomputes the category's matching all flag: checking
     * sets it only when every event then has that outcome enabled, and unchecking sets it false
     * without a scan. Example: three events with two enabled, checking the third gives true;
     * unchecking any gives false.
     */
    private void setSingleCheckBox(boolean checked, boolean successBox)
    {
        String selectedFilterPresetValue =
            getFilterPageModel().getSelectedComponent().getSelectedFilterPreset().getValue();
        if (selectedFilterPresetValue != null && selectedFilterPresetValue.trim().equalsIgnoreCase("Custom")) {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            RichTable table = (RichTable) facesContext.getViewRoot().findComponent("emT:aFevpgl");
            // The table's current row index is the row whose box fired, and it is used directly as
            // an index into the component's event list, so the two must be in the same order and
            // size.
            int i = table.getRowIndex();

            if (successBox) {
                getFilterPageModel().getSelectedComponent().getEventList().get(i).setSuccessEnabled(checked);
                if (checked) {
                    List<EventDefinition> eventList = getFilterPageModel().getSelectedComponent().getEventList();
                    boolean flag = true;
                    for (int itr0 = 0; itr0 < eventList.size(); itr0++) {
                        if (!getFilterPageModel().getSelectedComponent().getEventList().get(itr0).isSuccessEnabled()) {
                            flag = false;
                            break;
                        }
                    }
                    getFilterPageModel().getSelectedCategory().setAllSuccessChecked(flag);
                } else {
                    getFilterPageModel().getSelectedCategory().setAllSuccessChecked(false);
                }
            } else {
                getFilterPageModel().getSelectedComponent().getEventList().get(i).setFailureEnabled(checked);
                if (checked) {
                    List<EventDefinition> eventList = getFilterPageModel().getSelectedComponent().getEventList();
                    boolean flag = true;
                    for (int itr1 = 0; itr1 < eventList.size(); itr1++) {
                        if (!getFilterPageModel().getSelectedComponent().getEventList().get(itr1).isFailureEnabled()) {
                            flag = false;
                            break;
                        }
                    }
                    getFilterPageModel().getSelectedCategory().setAllFailureChecked(flag);
                } else {
                    getFilterPageModel().getSelectedCategory().setAllFailureChecked(false);
                }
            }
        }

        reloadComponent("emT:aFevpgl");
    }


    /**
     * Only the first selected row is used; an empty selection gives null, which the caller treats
     * as deselection.
     */
    @SuppressWarnings("unchecked")
    private CategoryDefinition getSelectedObject(SelectionEvent event)
    {
        List items = TableUtilBean.getSelectedRowData(event);
        if (items.size() > 0) {
            return (CategoryDefinition) items.get(0);
        }
        return null;
    }

    /**
     * Only the first element's "events" array is read, and its entries are keyed by "name"; a
     * later entry with the same name replaces an earlier one. A null or empty array, or a null
     * first element, gives an empty map.
     */
    private Map<String, CompositeData> getEventsMap(CompositeData[] customEvents)
    {
        Map<String, CompositeData> filterEventsMap = new HashMap();
        if (customEvents != null && customEvents.length > 0 && customEvents[0] != null) {
            CompositeData[] filterEventsCD = (CompositeData[]) customEvents[0].get("events");
            for (int itr4 = 0; itr4 < filterEventsCD.length; itr4++) {
                filterEventsMap.put((String) filterEventsCD[itr4].get("name"), filterEventsCD[itr4]);

            }
        }
        return filterEventsMap;
    }

    /**
     * Looks up the chosen preset by value to get its label; an unknown or null value changes
     * nothing and returns null, which keeps the current page. Custom restores the event state from
     * the previously saved configuration; any other preset copies the flags and criteria of that
     * preset's own event map into the component's events.
     */
    public String changeFilterPreset(ValueChangeEvent event) throws AuditServiceException
    {
        String filterPresetLabel = null;
        String filterPresetValue = null;

        String selectedFilterPreset = (String) event.getNewValue();
        if (getFilterPageModel() != null) {
            if (getFilterPageModel().getFilterPresets() != null) {

                int size = getFilterPageModel().getFilterPresets().size();
                LabelValue preset = null;
                ComponentDefinition selectedComponent = getFilterPageModel().getSelectedComponent();
                if (selectedFilterPreset != null) {
                    for (int i = 0; i < size; i++) {

                        preset = getFilterPageModel().getFilterPresets().get(i);

                        if (selectedFilterPreset.equals(preset.getValue())) {
                            filterPresetLabel = preset.getLabel();
                            filterPresetValue = preset.getValue();
                            break;
                        }
                    }
                }

                if (filterPresetLabel != null && filterPresetValue != null) {

                    if ("Custom".equalsIgnoreCase(filterPresetValue)) {
                        selectedComponent.setSelectedFilterPreset(new LabelValue(filterPresetLabel, filterPresetValue));
                        CompositeData prevAuditConfig = null;
                        // In the domain case the saved configuration is read for the selected
                        // component's type; otherwise the single saved configuration is read. A
                        // null result leaves the category and event state as it was.
                        if (getFilterModel().isDomain()) {
                            prevAuditConfig = getFilterModel().getAuditConfiguration(selectedComponent.getType());
                        } else {
                            prevAuditConfig = getFilterModel().getAuditConfiguration();
                        }
                        if (prevAuditConfig != null) {
                            String filterPreset = (String) prevAuditConfig.get("filterPreset");
                            // The saved configuration's preset is compared case-sensitively here,
                            // unlike the case-insensitive Custom checks elsewhere.
                            if (filterPreset.equals("Custom")) {
                                selectedComponent.setSelectedFilterPreset(new LabelValue(selectedFilterPreset,
                                    selectedFilterPreset));
                                List<CategoryDefinition> categoryList = selectedComponent.getCategoryList();
                                selectedComponent.getFilterPresets();
                                CompositeData[] customEvents =
                                    (CompositeData[]) prevAuditConfig.get("customEvents");
                                Map<String, CompositeData> selectedFilterMap = getEventsMap(customEvents);
                                for (int itr0 = 0; itr0 < categoryList.size(); itr0++) {
                                    List<EventDefinition> eventList =
                                        selectedComponent.getCategoryList().get(itr0).getEventList();
                                    // Per category, checked becomes true if any listed event has
                                    // either outcome enabled, while the two all flags start true
                                    // and are cleared only by a listed event with that outcome
                                    // disabled. Events absent from the map keep their values and
                                    // do not affect the flags. Example: events A and B, with A
                                    // listed as success only and B absent, give checked true,
                                    // allSuccess true, allFailure false.
                                    boolean allSuccess = true;
                                    boolean allFailure = true;
                                    boolean checked = false;
                                    for (int itr1 = 0; itr1 < eventList.size(); itr1++) {
                                        String eventName = eventList.get(itr1).getEventName();
                                        if (selectedFilterMap.containsKey(eventName)) {
                                            CompositeData eventObj = selectedFilterMap.get(eventName);
                                            boolean failureEnabled = (Boolean) eventObj.get("failureEnabled");
                                            boolean successEnabled = (Boolean) eventObj.get("successEnabled");
                                            String successCriteria = (String) eventObj.get("successCriteria");
                                            String failureCriteria = (String) eventObj.get("failureCriteria");
                                            eventList.get(itr1).setSuccessEnabled(successEnabled);
                                            eventList.get(itr1).setFailureEnabled(failureEnabled);
                                            eventList.get(itr1).setSuccessCriteria(successCriteria);
                                            eventList.get(itr1).setFailureCriteria(failureCriteria);
                                            if (failureEnabled || successEnabled) {
                                                if (!checked) {
                                                    checked = true;
                                                }
                                            }
                                            if (failureEnabled == false) {
                                                allFailure = false;
                                            }
                                            if (successEnabled == false) {
                                                allSuccess = false;
                                            }
                                        }
                                    }

                                    selectedComponent.getCategoryList().get(itr0).setAllFailureChecked(allFailure);
                                    selectedComponent.getCategoryList().get(itr0).setAllSuccessChecked(allSuccess);
                                    selectedComponent.getCategoryList().get(itr0).setChecked(checked);
                                }
                            } else {
                                /* The previous configuration was not Custom: clear all event selections */
                                List<CategoryDefinition> categoryList = selectedComponent.getCategoryList();
                                for (int itr0 = 0; itr0 < categoryList.size(); itr0++) {
                                    List<EventDefinition> eventList =
                                        selectedComponent.getCategoryList().get(itr0).getEventList();
                                    for (int itr1 = 0; itr1 < eventList.size(); itr1++) {

                                        eventList.get(itr1).setSuccessEnabled(false);
                                        eventList.get(itr1).setFailureEnabled(false);
                                        eventList.get(itr1).setSuccessCriteria("");
                                        eventList.get(itr1).setFailureCriteria("");
                                    }

                                    selectedComponent.getCategoryList().get(itr0).setAllFailureChecked(false);
                                    selectedComponent.getCategoryList().get(itr0).setAllSuccessChecked(false);
                                    selectedComponent.getCategoryList().get(itr0).setChecked(false);
                                }
                            }
                        }
                    } else {
                        selectedComponent.setSelectedFilterPreset(new LabelValue(selectedFilterPreset,
                            selectedFilterPreset));
                        List<CategoryDefinition> categoryList = selectedComponent.getCategoryList();
                        Map<String, Map<String, CompositeData>> filterPresets = selectedComponent.getFilterPresets();
                        // Each non-Custom preset value must have an entry in the component's
                        // preset map; a missing entry gives null and the containsKey call below
                        // fails on it.
                        Map<String, CompositeData> selectedFilterMap = filterPresets.get(selectedFilterPreset);

                        for (int itr0 = 0; itr0 < categoryList.size(); itr0++) {
                            List<EventDefinition> eventList =
                                selectedComponent.getCategoryList().get(itr0).getEventList();
                            // Same per-category rules as the Custom restore above; a category none
                            // of whose events appear in the preset ends unchecked with both all
                            // flags true.
                            boolean allSuccess = true;
                            boolean allFailure = true;
                            boolean checked = false;
                            for (int itr1 = 0; itr1 < eventList.size(); itr1++) {
                                String eventName = eventList.get(itr1).getEventName();
                                if (selectedFilterMap.containsKey(eventName)) {
                                    CompositeData eventObj = selectedFilterMap.get(eventName);

                                    boolean failureEnabled = (Boolean) eventObj.get("failureEnabled");
                                    boolean successEnabled = (Boolean) eventObj.get("successEnabled");
                                    String successCriteria = (String) eventObj.get("successCriteria");
                                    String failureCriteria = (String) eventObj.get("failureCriteria");
                                    eventList.get(itr1).setSuccessEnabled(successEnabled);
                                    eventList.get(itr1).setFailureEnabled(failureEnabled);
                                    eventList.get(itr1).setSuccessCriteria(successCriteria);
                                    eventList.get(itr1).setFailureCriteria(failureCriteria);
                                    if (failureEnabled || successEnabled) {
                                        if (!checked) {
                                            checked = true;
                                        }
                                    }
                                    if (failureEnabled == false) {
                                        allFailure = false;
                                    }
                                    if (successEnabled == false) {
                                        allSuccess = false;
                                    }
                                }
                            }
                            selectedComponent.getCategoryList().get(itr0).setAllFailureChecked(allFailure);
                            selectedComponent.getCategoryList().get(itr0).setAllSuccessChecked(allSuccess);
                            selectedComponent.getCategoryList().get(itr0).setChecked(checked);
                        }
                    }
                    // The preset value is stored, the audit enabled flag cleared and
                    // determineFilterOption run only after all category and event state is set.
                    getFilterPageModel().setFilterPreset(filterPresetValue);
                    getFilterPageModel().setAuditEnabled(false);
                    getFilterPageModel().determineFilterOption();
                    reloadComponent("emT:auditFilter_categorypgl");
                    return "goto_as_audit_auditFilter";
                }
            } else {
                // A null outcome keeps the current view; both null returns leave the model
                // unchanged.
                return null;
            }
        }
        return null;
    }

    /**
     * Picks the component whose type equals the chosen value and makes it the selected component,
     * with the page's preset list replaced by that component's presets. An unknown or null value
     * returns null and changes nothing.
     */
    public String changeFilterComponent(ValueChangeEvent event) throws AuditServiceException
    {
        String filterComponent = null;
        String selectedFilterComponent = (String) event.getNewValue();
        int size = getFilterPageModel().getComponents().size();
        ComponentDefinition component = null;
        List<CategoryDefinition> categoryList = null;
        if (selectedFilterComponent != null) {
            for (int i = 0; i < size; i++) {

                component = getFilterPageModel().getComponents().get(i);
                if (selectedFilterComponent.equals(component.getType())) {
                    filterComponent = component.getType();
                    categoryList = component.getCategoryList();
                    getFilterPageModel().setSelectedComponent(component);
                    getFilterPageModel().setFilterPresets(component.getComponentFilterPresets());
                    break;
                }
            }
        }

        if (filterComponent == null) {
            return null;
        }
        // As in apply, the category selection, shown event list and selected category are all
        // cleared, so no category from the previous component stays selected.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIComponent categoryTable = facesContext.getViewRoot().findComponent("emT:aFlt_t1");
        if (categoryTable != null) {
            RichTable table = (RichTable) categoryTable;

            if (TableUtilBean.getSelectedRowData(table) != null) {
                RowKeySet keySet = table.getSelectedRowKeys();
                keySet.clear();
            }
        }

        getFilterPageModel().getSelectedComponent().setEventList(null);
        getFilterPageModel().setSelectedCategory(null);
        getFilterPageModel().setFilterComponent(filterComponent);
        reloadComponent("emT:auditFilter_cpb");
        return "goto_as_audit_auditFilter";
    }

    /* Dialog related functions used to configure criteria */

    public void setEventStatusName(String eventStatusName)
    {
        // Setting this property also clears the criteria and queues the client script that opens
        // the filter criteria dialog, so it is not a plain setter.
        getFilterPageModel().clearCriteria();
        getFilterPageModel().setEventStatusName(eventStatusName);
        showFilterCriteriaDialog();
    }

    // used for editing criteria from tree table
    public void setViewEventStatusName(String eventStatusName)
    {
        // Same as setEventStatusName but opens no dialog; setViewFilterCriteria opens the view
        // dialog instead.
        getFilterPageModel().clearCriteria();
        getFilterPageModel().setEventStatusName(eventStatusName);
    }

    public void setViewFilterCriteria(String filterCriteria)
    {
        // Stores the criteria to edit and then queues the client script that opens the audit
        // filter criteria dialog.
        getFilterPageModel().setEditFilterCriteria(filterCriteria);
        showAuditFilterCriteriaDialog();
    }

    public void setViewEventDisplayName(String eventDisplayName)
    {
        // The dialog title is set only after the display name is stored.
        getFilterPageModel().setEventDisplayName(eventDisplayName);
        getFilterPageModel().setViewCriteriaDialogTitle();
    }

    // ends here

    public void setEventName(String eventName)
    {
        getFilterPageModel().setEventName(eventName);
    }

    public void setEventDisplayName(String eventDisplayName)
    {
        // The display name is combined with the event name already stored, so setEventName has to
        // run before this setter; the edit dialog title is set afterwards.
        getFilterPageModel().setEventDisplayName(AuditUtil.getDisplayName(getFilterPageModel().getEventName(),
            eventDisplayName));
        getFilterPageModel().setEditCriteriaDialogTitle();
    }

    public void setCompoName(String compoName)
    {
        getFilterPageModel().setCompoName(compoName);
    }

    public void setCriteria(String criteria)
    {
        getFilterPageModel().setFilterCriteria(criteria);
    }

    public void showFilterCriteriaDialog()
    {
        // addScript queues a client-side call that runs in the browser after the response, not
        // during this request.
        AdfUtil.addScript("AuditConfig.showFilterCriteriaDialog();");
    }

    public void showAuditFilterCriteriaDialog()
    {
        AdfUtil.addScript("AuditConfig.showAuditFilterCriteriaDialog();");
    }


    /* End of dialog related functions */

    private void reloadComponent(String name)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIComponent obj = facesContext.getViewRoot().findComponent(name);
        RequestContext reqCntx = RequestContext.getCurrentInstance();
        reqCntx.addPartialTarget(obj);
    }

    /**
     * Walks every node of the table's tree, whose keys all come from addAll on a new key set tied
     * to that model, and stops at the first node whose outcome name matches without case and whose
     * event and component names match exactly. With no match it returns the last node visited; an
     * empty tree gives null. The model's current row key is left at the last key visited.
     */
    @SuppressWarnings("unchecked")
    public AuditEventInfo getRowId(String outcome, String event, String compoName)
    {
        AuditEventInfo node = null;
        TreeModel treeModel = null;
        treeModel = (TreeModel) findTable().getValue();
        RowKeySet rowKeySet = new RowKeySetTreeImpl();
        rowKeySet.setCollectionModel(treeModel);
        rowKeySet.addAll();
        Iterator keys = rowKeySet.iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            treeModel.setRowKey(key);
            node = (AuditEventInfo) treeModel.getRowData();
            if (node.getName().equalsIgnoreCase(outcome) && node.getEventName().equals(event) &&
                node.getCompoName().equals(compoName)) {
                break;
            }
        }
        return node;
    }


    /**
     * Applies the criteria returned by the criteria dialog to the matching event
     * of the selected component and refreshes the event table.
     * @param returnMap The values returned when the dialog is closed on clicking the OK button:
     * CRITERIA, NAME, COMPONENT_NAME and EVENT_NAME
     */
    public void returnCriteriaFromDialog(Map<String, String> returnMap)
    {

        // A null or empty map is ignored. Every event whose trimmed name matches EVENT_NAME,
        // compared without case, gets the criteria: a NAME of Success sets the success criteria,
        // and any other NAME, including null, sets the failure criteria.
        if (returnMap != null && !returnMap.isEmpty()) {
            String returnedVal = returnMap.get("CRITERIA");
            String name = returnMap.get("NAME");
            String compoName = returnMap.get("COMPONENT_NAME");
            String event = returnMap.get("EVENT_NAME");
            ComponentDefinition selectedCompDef = getFilterPageModel().getSelectedComponent();
            List<EventDefinition> eventList = selectedCompDef.getEventList();
            for (int itr0 = 0; itr0 < eventList.size(); itr0++) {
                EventDefinition eventDefinition = eventList.get(itr0);
                if (eventDefinition.getEventName().trim().equalsIgnoreCase(event)) {
                    if (name != null && name.trim().equalsIgnoreCase("Success")) {
                        eventList.get(itr0).setSuccessCriteria(returnedVal);
                    } else {
                        eventList.get(itr0).setFailureCriteria(returnedVal);
                    }
                }
            }
            reloadComponent("emT:aFevpgl");
        }
    }


    /**
     * Gets the tree table data into a List of AuditEventInfo
     * @return the list of all the root nodes, including their children
     */
    private List<AuditEventInfo> getTreeData()
    {
        // Collects only the top-level rows, one per component; their descendants come along as
        // each node's children list.
        List<AuditEventInfo> auditEventInfoList = new ArrayList();
        if (findTable() != null) {
            for (int itr0 = 0; itr0 < findTable().getRowCount(); itr0++) {
                Object obj = findTable().getRowData(itr0);
                auditEventInfoList.add((AuditEventInfo) obj);
            }
        }
        return auditEventInfoList;
    }

    /**
     * Selecting a row cascades the selection down to its children only. Deselecting also
     * propagates to its parents and clears the page's audit enabled flag; selecting never sets
     * that flag back to true.
     */
    public void changeTreeTableEnable(ValueChangeEvent event)
    {
        Boolean selected = (Boolean) event.getNewValue();
        int index = findTable().getRowIndex(); // get the rowIndex for currentRow
        AuditEventInfo info = (AuditEventInfo) findTable().getRowData(index); // get the corresponding object for row
        if (selected) {
            info.setChildrenSelection(selected);
        } else {
            info.setParentSelection(selected);
            info.setChildrenSelection(selected);
            getFilterPageModel().setAuditEnabled(false);

        }
        RequestContext.getCurrentInstance().addPartialTarget(findTable());
    }

    /**
     * Sets the page flag and then every node at every level to the new value, so roots,
     * categories, events and outcomes all match the box.
     */
    @SuppressWarnings("unchecked")
    public void selectAction(ValueChangeEvent event)
    {
        Boolean enabled = (Boolean) event.getNewValue();
        getFilterPageModel().setAuditEnabled(enabled);

        AuditEventInfo node = null;
        TreeModel treeModel = null;
        treeModel = (TreeModel) findTable().getValue();
        RowKeySet rowKeySet = new RowKeySetTreeImpl();
        rowKeySet.setCollectionModel(treeModel);
        rowKeySet.addAll();
        Iterator keys = rowKeySet.iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            treeModel.setRowKey(key);
            node = (AuditEventInfo) treeModel.getRowData();
            node.setSelected(enabled);
        }
        RequestContext reqCntx = RequestContext.getCurrentInstance();
        reqCntx.addPartialTarget(findTable());
    }

    /**
     * Every node is first deselected, then any node named FAILURE, compared without case, is
     * selected; this leaves the failure outcomes selected and every parent unselected, with the
     * page flag cleared.
     */
    @SuppressWarnings("unchecked")
    public void selectFailuresOnly()
    {
        getFilterPageModel().setAuditEnabled(false);

        AuditEventInfo node = null;
        TreeModel treeModel = null;
        treeModel = (TreeModel) findTable().getValue();
        RowKeySet rowKeySet = new RowKeySetTreeImpl();
        rowKeySet.setCollectionModel(treeModel);
        rowKeySet.addAll();
        Iterator keys = rowKeySet.iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            treeModel.setRowKey(key);
            node = (AuditEventInfo) treeModel.getRowData();
            node.setSelected(false);
            if (node.getName().equalsIgnoreCase("FAILURE")) {
                node.setSelected(true);
            }
        }
        RequestContext reqCntx = RequestContext.getCurrentInstance();
        reqCntx.addPartialTarget(findTable());
    }

    /**
     * Builds the expression from the tree: for each component root its events add entries through
     * addEventExpr, are joined by getComponentExpr, and components are separated by a space.
     * Example, domain case: X with e1 fully enabled and Y with e2 failure only give "X: e1; Y:
     * e2.FAILURESONLY;". A component yielding nothing adds nothing.
     */
    public String getCustomEventsExpr()
    {
        String customEventsExpr = "";

        List<AuditEventInfo> nodeList = getTreeData();

        for (AuditEventInfo node : nodeList) {

            List<String> customEvents = new ArrayList();

            if (AuditUtil.isListEmpty(node.getChildren())) {
                continue;
            }

            for (AuditEventInfo category : node.getChildren()) {
                if (AuditUtil.isListEmpty(category.getChildren())) {
                    continue;
                }
                for (AuditEventInfo event : category.getChildren()) {
                    addEventExpr(event, customEvents);
                }
            }

            String expr = getComponentExpr(node.getCompoName(), customEvents);
            if (!AuditUtil.isNullOrEmpty(expr)) {
                customEventsExpr += expr + " ";
            }
        }
        // Removes the space left after the last component.
        customEventsExpr = customEventsExpr.trim();
        return customEventsExpr;
    }

    @SuppressWarnings("unchecked")
    private boolean isAnyCategoryChecked()
    {
        // Starts true so that any non-Custom preset passes; only Custom needs at least one checked
        // category, and the scan stops at the first one found.
        boolean anyCatChecked = true;
        String filterPreset = null;
        ComponentDefinition component = getFilterPageModel().getSelectedComponent();
        filterPreset = component.getSelectedFilterPreset().getValue();

        if ("Custom".equalsIgnoreCase(filterPreset)) {
            List<CategoryDefinition> categoryList = component.getCategoryList();
            anyCatChecked = false;
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).isChecked()) {
                    anyCatChecked = true;
                    break;
                }
            }
        }

        return anyCatChecked;
    }

    /**
     * Under Custom, each event of each checked category yields its own entries without a component
     * prefix, and these are joined with "," between events. Example: A fully enabled with no
     * criteria and B failure only with criteria c give "A,B.FAILURESONLY(c);". Within one event
     * the entries are joined with ", ".
     */
    @SuppressWarnings("unchecked")
    public String getComponentCustomEventsExpr()
    {
        String customEventsExpr = "";
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichInputText specialUsersUIComponent =
            (RichInputText) facesContext.getViewRoot().findComponent("emT:advancedUserRep");
        String specialUsers = (String) specialUsersUIComponent.getValue();
        String filterPreset = null;
        ComponentDefinition component = getFilterPageModel().getSelectedComponent();
        filterPreset = component.getSelectedFilterPreset().getValue();

        if ("Custom".equalsIgnoreCase(filterPreset)) {
            List<CategoryDefinition> categoryList = component.getCategoryList();

            for (int itr1 = 0; itr1 < categoryList.size(); itr1++) {
                CategoryDefinition category = categoryList.get(itr1);
                if (category.isChecked()) {
                    List<EventDefinition> eventList = category.getEventList();
                    for (int itr2 = 0; itr2 < eventList.size(); itr2++) {
                        String customEvents = "";
                        EventDefinition event = eventList.get(itr2);
                        customEvents = getCustomEventsExpr(event, component.getType(), true);
                        // An event yielding "" is skipped once the expression is non-empty; before
                        // that it simply replaces the empty string, so no leading comma appears.
                        if (customEventsExpr != null && customEventsExpr.trim().length() > 0) {
                            if (customEvents != null && customEvents.trim().length() > 0) {
                                customEventsExpr = customEventsExpr + "," + customEvents;
                            }
                        } else {
                            customEventsExpr = customEvents;
                        }
                    }
                }
            }
        }
        // Ends the expression with a semicolon, or returns null when nothing was built, which
        // apply then submits as no custom events.
        if (customEventsExpr != null && customEventsExpr.trim().length() > 0) {
            customEventsExpr = customEventsExpr + ";";
        } else {
            customEventsExpr = null;
        }
        return customEventsExpr;
    }

    /**
     * Exports using the preset shown in the preset choice and the text of the special users field;
     * under Custom the custom events come from the tree. The text is written with the platform
     * default charset. An IOException adds an error message and is thrown again as a new
     * IOException carrying only its message; any other exception only adds the message.
     */
    @SuppressWarnings("unchecked")
    public void exportAuditConfig(FacesContext context, OutputStream out) throws IOException
    {
        try {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            RichSelectOneChoice filterPresetsUIComponent =
                (RichSelectOneChoice) facesContext.getViewRoot().findComponent("emT:preset");
            String filterPreset = (String) filterPresetsUIComponent.getValue();

            RichInputText specialUsersUIComponent =
                (RichInputText) facesContext.getViewRoot().findComponent("emT:advancedUserRep");
            String specialUsers = (String) specialUsersUIComponent.getValue();

            String customEvents = "";
            if ("Custom".equalsIgnoreCase(filterPreset)) {
                customEvents = getCustomEventsExpr();
            }

            String exportedAuditConfig = null;
            exportedAuditConfig = getFilterPageModel().exportAuditConfig(filterPreset, specialUsers, customEvents);
            if (null != exportedAuditConfig) {
                out.write(exportedAuditConfig.getBytes());
            }

            out.flush();
        } catch (IOException e) {
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("EXPORT_EXCEPTION")));
            throw new IOException(e.getMessage());
        } catch (Exception e) {
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("EXPORT_EXCEPTION")));
        }
    }

    /**
     * Returns the exported audit policy for system components.
     */
    @SuppressWarnings("unchecked")
    public String exportAuditConfigForSystemComponents() throws IOException
    {
        String exportedAuditConfig = "";
        String filterPreset = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        try {
            RichInputText specialUsersUIComponent =
                (RichInputText) facesContext.getViewRoot().findComponent("emT:advancedUserRep");
            String specialUsers = (String) specialUsersUIComponent.getValue();

            List<ComponentDefinition> componentList = getFilterPageModel().getComponents();
            for (int itr0 = 0; itr0 < componentList.size(); itr0++) {
                String exportedAuditConfigStr = "";
                ComponentDefinition component = componentList.get(itr0);
                String customEventsStr = "";
                filterPreset = component.getSelectedFilterPreset().getValue();
                if (!"Custom".equalsIgnoreCase(filterPreset)) {
                    exportedAuditConfigStr =
                        getFilterPageModel().exportAuditConfig(filterPreset, specialUsers, customEventsStr);
                } else {
                    List<CategoryDefinition> categoryList = component.getCategoryList();
                    for (int itr1 = 0; itr1 < categoryList.size(); itr1++) {
                        CategoryDefinition category = categoryList.get(itr1);
                        List<EventDefinition> eventList = category.getEventList();
                        for (int itr2 = 0; itr2 < eventList.size(); itr2++) {
                            String customEvents = "";
                            EventDefinition event = eventList.get(itr2);
                            // The first event that yields text is built with the component prefix
                            // and later ones without it; each entry ends with ";" so plain
                            // concatenation still separates them. Example: type T with A fully
                            // enabled and B failure only gives "T\: A;B.FAILURESONLY;".
                            if (customEventsStr != null && customEventsStr.trim().length() > 0) {
                                customEvents =
                                    getCustomEventsExprForSystemComponents(event, component.getType(), true);
                            } else {
                                customEvents =
                                    getCustomEventsExprForSystemComponents(event, component.getType(), false);
                            }
                            customEventsStr = customEventsStr + customEvents;
                        }
                    }
                    exportedAuditConfig =
                        getFilterPageModel().exportAuditConfig(filterPreset, specialUsers, customEventsStr);
                }
            }

        } catch (Exception e) {
            facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("EXPORT_EXCEPTION")));
        }
        return exportedAuditConfig;
    }

    /**
     * Wraps a single event: its entries are joined by the three-argument getComponentExpr, and the
     * added space is trimmed off again, so the result is the joined string or "".
     */
    @SuppressWarnings("unchecked")
    public String getCustomEventsExpr(EventDefinition event, String componentName, boolean compNameAdded)
    {
        String customEventsExpr = "";

        List<String> customEvents = new ArrayList();

        addEventExpr(event, customEvents);

        String expr = getComponentExpr(componentName, customEvents, compNameAdded);
        if (!AuditUtil.isNullOrEmpty(expr)) {
            customEventsExpr += expr + " ";
        }
        customEventsExpr = customEventsExpr.trim();

        return customEventsExpr;
    }

    /**
     * System component form of getCustomEventsExpr, using the helpers whose output always ends
     * with a semicolon.
     */
    @SuppressWarnings("unchecked")
    public String getCustomEventsExprForSystemComponents(EventDefinition event, String componentName,
        boolean compNameAdded)
    {
        String customEventsExpr = "";

        List<String> customEvents = new ArrayList();

        addEventExprForSystemComponents(event, customEvents);

        String expr = getComponentExprForSystemComponents(componentName, customEvents, compNameAdded);
        if (!AuditUtil.isNullOrEmpty(expr)) {
            customEventsExpr += expr + " ";
        }
        customEventsExpr = customEventsExpr.trim();

        return customEventsExpr;
    }

    public void exportAuditPolicyConfig(FacesContext context, OutputStream out) throws IOException
    {
        try {
            String exportedAuditConfig = "";
            ComponentDefinition component = getFilterPageModel().getSelectedComponent();

            // The domain case exports the selected component through the page model; otherwise the
            // expression is assembled here from every system component. Errors are handled as in
            // exportAuditConfig.
            if (getFilterModel().isDomain()) {
                exportedAuditConfig = getFilterPageModel().exportComponentAuditConfig(component.getType());
            } else {
                exportedAuditConfig = exportAuditConfigForSystemComponents();
            }
            if (null != exportedAuditConfig) {
                out.write(exportedAuditConfig.getBytes());
            }

            out.flush();
        } catch (IOException e) {
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("EXPORT_EXCEPTION")));
            throw new IOException(e.getMessage());
        } catch (Exception e) {
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("EXPORT_EXCEPTION")));
        }
    }

    /**
     * Unlike the three-argument getComponentExpr, the result always ends with ";". The Java
     * literal "\\: " writes a backslash before the colon of the prefix. Example: name T with
     * entries a and b, prefix not yet added, gives "T\: a, b;".
     */
    @SuppressWarnings("unchecked")
    public String getComponentExprForSystemComponents(String name, List<String> customEvents, boolean compNameAdded)
    {
        String expr = "";

        if (AuditUtil.isListEmpty(customEvents)) {
            return expr;
        }

        if (!compNameAdded) {
            expr = name + "\\: ";
        }
        for (int itr0 = 0; itr0 < customEvents.size(); itr0++) {
            expr += customEvents.get(itr0);
            if (itr0 == customEvents.size() - 1) {
                expr += ";";
            } else {
                expr += ", ";
            }
        }
        return expr;
    }

    /**
     * Applies the same entry rules as addEventExpr for definitions: one bare name when both
     * outcomes are enabled without criteria, otherwise one entry per enabled outcome.
     */
    @SuppressWarnings("unchecked")
    private void addEventExprForSystemComponents(EventDefinition event, List<String> customEvents)
    {
        boolean success = false;
        boolean failure = false;
        String successExpr = "";
        String failureExpr = "";

        if (event != null && event.isFailureEnabled()) {
            failure = event.isFailureEnabled();
            failureExpr = event.getFailureCriteria();
        }

        if (event != null && event.isSuccessEnabled()) {
            success = event.isSuccessEnabled();
            successExpr = event.getSuccessCriteria();
        }

        if (success && failure && AuditUtil.isNullOrEmpty(successExpr) && AuditUtil.isNullOrEmpty(failureExpr)) {
            customEvents.add(event.getEventName());
        } else {
            if (success) {
                String expr = event.getEventName() + ".SUCCESSESONLY";
                if (!AuditUtil.isNullOrEmpty(successExpr)) {
                    expr += "(" + successExpr + ")";
                }
                customEvents.add(expr);
            }
            if (failure) {
                String expr = event.getEventName() + ".FAILURESONLY";
                if (!AuditUtil.isNullOrEmpty(failureExpr)) {
                    expr += "(" + failureExpr + ")";
                }
                customEvents.add(expr);
            }
        }
    }


    /**
     * Only reads and stores the upload; the import itself happens in loadAuditConfig. A non
     * text/plain content type, compared without case, sets the invalid flag and adds an error. Any
     * exception while reading adds the import error, and the stream is closed in finally whether
     * or not reading succeeded.
     */
    public void importAuditConfigFile(ValueChangeEvent event)
    {
        InputStream is = null;
        try {
            UploadedFile file = (UploadedFile) event.getNewValue();
            if (file != null) {
                if (!file.getContentType().equalsIgnoreCase("text/plain")) {
                    m_isInvalidFileType = true;
                    FacesContext context = FacesContext.getCurrentInstance();
                    context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                        getResourceBundle().getString("INVALID_FILE_TYPE")));
                } else {
                    m_isInvalidFileType = false;
                    is = file.getInputStream();
                    ByteArrayOutputStream importedAuditConfig = new ByteArrayOutputStream();
                    int readInt;
                    while ((readInt = is.read()) != -1) {
                        // Bytes are collected and decoded with the platform default charset,
                        // as the export writes them.
                        importedAuditConfig.write(readInt);
                    }
                    String importedAuditConfigurations = importedAuditConfig.toString();
                    // The decoded text is kept in the page model until the load dialog calls one
                    // of its import methods.
                    getFilterPageModel().setImportedAuditConfig(importedAuditConfigurations);
                }
            }
        } catch (Exception e) {
            FacesContext context = FacesContext.getCurrentInstance();
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("IMPORT_EXCEPTION")));
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Dialog handler for the upload: no file gives NO_FILE_SELECTED, and a flagged file clears the
     * input and gives INVALID_FILE_TYPE. Otherwise the domain flag picks importAuditConfig and the
     * other case importComponentAuditConfig, and the input is cleared whether the import succeeds
     * or fails. The component area is refreshed only after a successful import; every path returns
     * the filter page outcome.
     */
    public String loadAuditConfig(DialogEvent event) throws IOException
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichInputFile inputFileComponent =
            (RichInputFile) facesContext.getViewRoot().findComponent("fileUpload");
        if (inputFileComponent.getValue() != null) {
            if (!m_isInvalidFileType) {
                try {
                    if (getFilterModel().isDomain()) {
                        getFilterPageModel().importAuditConfig();
                    } else {
                        getFilterPageModel().importComponentAuditConfig();
                    }
                    clearInputFile();
                    String msg =
                        String.format(getResourceBundle().getString("CHANGES_HAVE_BEEN_IMPORTED"),
                            getFilterPageModel().getSelectedComponent().getDisplayName());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, null, true,
                        "emT:inlineMsgParentLayout");
                } catch (AuditServiceException e) {
                    clearInputFile();
                    FacesContext context = FacesContext.getCurrentInstance();
                    context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e
                        .getConciseMessage().toString()));
                    return "goto_as_audit_auditFilter";
                }

                reloadComponent("emT:auditFilter_cpb");
            } else {
                clearInputFile();
                FacesContext context = FacesContext.getCurrentInstance();
                context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                    getResourceBundle().getString("INVALID_FILE_TYPE")));
            }
        } else {
            FacesContext context = FacesContext.getCurrentInstance();
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("NO_FILE_SELECTED")));
        }
        return "goto_as_audit_auditFilter";
    }

    private void clearInputFile()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichInputFile inputFileComponent =
            (RichInputFile) facesContext.getViewRoot().findComponent("fileUpload");
        // Resetting the field's value makes the next load see no file until a new one is uploaded.
        inputFileComponent.resetValue();
    }

    /**
     * Same reading as importAuditConfigFile, but a wrong content type only sets the flag and adds
     * no message here, and a read failure also clears the upload field before reporting.
     */
    public void importAuditPolicyConfigFile(ValueChangeEvent event)
    {
        InputStream is = null;
        try {
            UploadedFile file = (UploadedFile) event.getNewValue();
            if (file != null) {
                if (!file.getContentType().equalsIgnoreCase("text/plain")) {
                    m_isInvalidFileType = true;
                } else {
                    m_isInvalidFileType = false;
                    is = file.getInputStream();
                    ByteArrayOutputStream importedAuditConfig = new ByteArrayOutputStream();
                    int readInt;
                    while ((readInt = is.read()) != -1) {
                        importedAuditConfig.write(readInt);
                    }
                    String importedAuditConfigurations = importedAuditConfig.toString();
                    getFilterPageModel().setImportedAuditConfig(importedAuditConfigurations);
                }
            }
        } catch (Exception e) {
            clearInputFile();
            FacesContext context = FacesContext.getCurrentInstance();
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("IMPORT_EXCEPTION")));
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always calls importAuditConfig, whatever the domain flag, and refreshes the component
     * chooser and category panel only on success; an AuditServiceException shows its concise
     * message and returns at once.
     */
    public String loadAuditPolicyConfig(DialogEvent event) throws IOException
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichInputFile inputFileComponent =
            (RichInputFile) facesContext.getViewRoot().findComponent("fileUpload");
        if (inputFileComponent.getValue() != null) {
            if (!m_isInvalidFileType) {
                try {
                    getFilterPageModel().importAuditConfig();
                } catch (AuditServiceException e) {
                    FacesContext context = FacesContext.getCurrentInstance();
                    context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e
                        .getConciseMessage().toString()));
                    return "goto_as_audit_auditFilter";
                }

                reloadComponent("emT:auditFilter_filterComponent");
                reloadComponent("emT:auditFilter_categorypgl");
            }

        } else {
            FacesContext context = FacesContext.getCurrentInstance();
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                getResourceBundle().getString("NO_FILE_SELECTED")));
        }
        return "goto_as_audit_auditFilter";
    }

    public String getInvalidPolicyErrorMsg()
    {
        String message = getResourceBundle().getString("UNSUPPORTED_PRESET_WARNING");
        // Formatted with MessageFormat, so this bundle entry takes the preset as a {0}
        // placeholder, while the entries used with String.format elsewhere take %s.
        message = MessageFormat.format(message, getFilterPageModel().getFilterPreset());
        return message;
    }
}
