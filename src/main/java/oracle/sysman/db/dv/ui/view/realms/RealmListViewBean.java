/*
 * Backs the realm list page: it reads the realm list model from view scope and lets the user view,
 * edit, search, filter and delete realms, turning table row selection into realm models. Edits of
 * Oracle-defined realms and all deletes go through a confirmation dialog registered under the bean
 * name db_dv_realm_list_view_bean. That dialog's result comes back to handleConfirmation, which
 * tells the two cases apart by the EDIT_REALM user data. A delete needs delete_selected_realms to
 * run first, because it stores the realms that handleConfirmation later deletes. Each getModel
 * call also refreshes the analyst flag read by isUserDVSecAnalyst.
 */
package oracle.sysman.db.dv.ui.view.realms;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.realms.RealmListModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.model.realms.RealmService;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class RealmListViewBean extends ListViewBaseBean implements
        AdvConfirmationDlgListener {
    private static final Log4jLogger s_log = Log4jLogger
            .getInstance(RealmListViewBean.class);
    /**
     * Key passed to EMObjectUtil.getEMObject to fetch the realm list model kept in view scope.
     */
    public static String REALM_LIST_MODEL = "viewScope.db_dv_realm_list_model";
    /**
     * One descriptor instance is kept for the bean's lifetime, so the name filter map it holds
     * persists between query events.
     */
    private FilterableQueryDescriptor filterQueryDesc = new RealmsFilterQueryDescriptor();
    /**
     * Set only by setSelectedRealmPolicyId from the first selected row, and stays 0 until a
     * view-policy action has run.
     */
    private long selectedRealmPolicyId;
    /**
     * Used as the empty summary of the error raised when a delete fails with an SQLException.
     */
    private LocalizedMessage empty = new LocalizedMessage("");
	/**
	 * Cached copy of the model's analyst flag, rewritten on every getModel call, including the one
	 * made in the constructor.
	 */
	private boolean userDVSecAnalyst = false;

    /**
     * The dialog shown depends only on the model's filter value. Any other value, including null
     * or the empty string set by seach_realms, shows no dialog.
     */
    public RealmListViewBean() {
        RealmListModel model = getModel();
        Locale locale = NLSUtil.getClientLocale();

        String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
        // When the list is filtered to enabled or disabled realms, show
        // an information dialog describing that list
        if (model.getFilter() != null && model.getFilter().equals("enabled"))
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                    "Realm Enabled List",
                    resourceBundle.getString("REALM_ENABLED_LIST_INFO"), true,
                    "d1");
        else if (model.getFilter() != null
                && model.getFilter().equals("disabled"))
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                    "Realm Disabled List",
                    resourceBundle.getString("REALM_DISABLED_LIST_INFO"), true,
                    "d1");
    }

    /**
     * Records the selected row's id first and then clears the selection.
     */
    public void view_selected_realm(ActionEvent actionEvent) {
        setSelectedRealmId();
        clearSelection();
    }

    /**
     * Needs at least one selected row, since setSelectedRealmPolicyId reads the first selected
     * realm.
     */
    public void view_selected_realm_policy(ActionEvent actionEvent) {
        setSelectedRealmPolicyId();
        clearSelection();
    }

    /**
     * Only the first selected object decides whether the warning is shown. For an Oracle-defined
     * realm, navigation waits for handleConfirmation, which recognises the request by the
     * EDIT_REALM user data. Otherwise the id is recorded and the edit task flow is entered at once
     * through its navigation outcome.
     */
    public void edit_selected_realm(ActionEvent actionEvent) {
        boolean editOraDefinedCompo = getSelectedObjects().get(0)
                .isComponentOracleDefined();
        if (editOraDefinedCompo) {
            Locale locale = NLSUtil.getClientLocale();
            String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";

            ConfirmationData data = new ConfirmationData(
                    AdfUtil.MESSAGE_TYPE.WARNING,
                    rb,
                    "EDIT_ORACLE_DEFINED_COMPONENT_MSG",
                    "EDIT_ORACLE_DEFINED_COMPONENT_MSG_DETAIL", locale);
            data.setUserData("EDIT_REALM");
            ConfirmationDlgUtil.showConfirmationDlg(data,
                    "db_dv_realm_list_view_bean");

        } else {
            s_log.debug("#### setting the selected realm id");
            setSelectedRealmId();
            clearSelection();
            FacesContext context = FacesContext.getCurrentInstance();
            context.getApplication().getNavigationHandler().handleNavigation(
                    context, null, "db-dv-edit-realm-task-flow-call");
        }
    }

    /**
     * Appends a trailing % to the entered text so the search matches by prefix: null becomes %,
     * abc becomes abc%, and ab% is left as it is. The model's filter value is reset to the empty
     * string before the realm list is replaced.
     */
    public void seach_realms(ActionEvent actionEvent) {
        // Get the value the user has entered in the searchTextField
        RichInputText text = (RichInputText) AdfUtil
                .findComponent("emT:searchTextField");
        s_log.debug("The component found is " + text);
        String searchCriteria = (String) text.getValue();
        if (searchCriteria == null) {
            searchCriteria = "%";
        } else if (!searchCriteria.endsWith("%")) {
            searchCriteria += "%";
        }

        s_log.debug("The value found is " + searchCriteria);

        // Make a call to get a subset of realms that match the criteria
        RealmListModel realmListModel = getModel();
        try {
            realmListModel.setFilter("");
            realmListModel
                    .setRealmList(RealmService.getFilteredRealms(realmListModel
                            .getEMConnection(), searchCriteria));
            clearSelection();
        } catch (SQLException e) {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }

    }

    /**
     * Every call reads the model from view scope again and, as a side effect, overwrites
     * userDVSecAnalyst.
     */
    private RealmListModel getModel() {
        RealmListModel realmListModel = (RealmListModel) EMObjectUtil
                .getEMObject(REALM_LIST_MODEL);
		userDVSecAnalyst = realmListModel.hasDVSecAnalyst();
        return realmListModel;
    }

    /**
     * The selection is read, then cleared, and the page refreshed before the dialog is shown. A
     * null list stops here. A single realm picks the singular message keys, while any other count,
     * including an empty list, picks the plural ones. The detail pattern is formatted with the
     * model's selected names string as argument {0}.
     */
    public void delete_selected_realms(ActionEvent actionEvent) {

        List<DVBaseModel> selectedObjects = getSelectedObjects();
        clearSelection();

        // Force a refresh of the page, and then proceed with the anticipated action
        // i.e. delete.
        RefreshBean.refreshPage();

        if (selectedObjects == null) {
            return;
        }

        // handleConfirmation deletes exactly this stored list, so it must be set before the dialog
        // appears.
        getModel().setSelectedObjects(selectedObjects);
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
        int delCount = selectedObjects.size();
        String questionTextKey;
        String postQuestionTextKey = null;

        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
        if (delCount == 1) {
            questionTextKey = "REALM_SINGLE_DELETE_CONFIRMATION";
            postQuestionTextKey = "REALM_SINGLE_DELETE_CONFIRMATION_DETAILS";
        } else {
            questionTextKey = "REALM_MULTI_DELETE_CONFIRMATION";
            postQuestionTextKey = "REALM_MULTI_DELETE_CONFIRMATION_DETAILS";
        }
        String msgId = resourceBundle.getString(postQuestionTextKey);

        MessageFormat msgFmt = new MessageFormat(msgId);
        String delRealms = getModel().getSelectedObjectsNames();
        Object[] args = { delRealms };
        String msg = msgFmt.format(args);
        resourceBundle.getString("REALM_DELETE_CASCADE_MSG");
        ConfirmationData data = null;
        data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb,
                questionTextKey, postQuestionTextKey, locale);
        // Supplies the formatted text naming the realms as the post-question text of the dialog.
        data.setPostQuestionText(msg);
        ConfirmationDlgUtil.showConfirmationDlg(data,
                "db_dv_realm_list_view_bean");

    }

    /**
     * The realm table is stored as the base bean's component table, which the selection helpers
     * read.
     */
    public void setRealmListTable(RichTable ruleListTable) {
        setComponentListTable(ruleListTable);
    }

    public RichTable getRealmListTable() {
        return getComponentListTable();
    }

    public void setSelectedRealmId(long selectedRuleId) {
        setSelectedComponentId(selectedRuleId);
    }

    /**
     * Private overload that takes the id from the current table selection through the base bean.
     */
    private void setSelectedRealmId() {
        setSelectedComponentId();
    }

    public long getSelectedRealmId() {
        return getSelectedComponentId();
    }

    /**
     * Reads the first selected row; with no row selected, the get(0) call throws
     * IndexOutOfBoundsException.
     */
    private void setSelectedRealmPolicyId() {
        List<RealmModel> selRealmObjs = this.getSelectedRealmObjects();
        selectedRealmPolicyId = (selRealmObjs.get(0)).getAssociatedPolicyId();
    }

    public long getSelectedRealmPolicyId() {
        return this.selectedRealmPolicyId;
    }

    /**
     * Collects the realm of each selected row by making its key current on the table and reading
     * the row data, skipping null keys. Returns an empty list when the table or its selection is
     * missing.
     */
    public List<RealmModel> getSelectedRealmObjects() {
        List<RealmModel> selRealmObjs = new ArrayList<RealmModel>();
        RealmModel selObj;
        RichTable componentListTable = getComponentListTable();
        Iterator it;
        Object rowKey;
        if (componentListTable != null) {
            RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
            if (rowKeySet != null) {
                it = rowKeySet.iterator();
                while (it.hasNext()) {
                    rowKey = it.next();

                    if (rowKey != null) {
                        componentListTable.setRowKey(rowKey);
                        selObj = (RealmModel) componentListTable.getRowData();
                        selRealmObjs.add(selObj);
                    }
                }
            }
        }
        return selRealmObjs;
    }

    /**
     * Called back by the confirmation dialog. For an EDIT_REALM request, Yes returns an action map
     * naming the edit task flow and carrying the realm id, target name and target type, while No
     * clears the selection and refreshes the page. Without that user data, Yes deletes the realms
     * stored by delete_selected_realms. Every other path returns null.
     */
    public HashMap handleConfirmation(ActionEvent event,
            HashMap confirmInputData) {

        Object userData = confirmInputData.get("USER_DATA");

        if (userData != null && ((String) userData).equals("EDIT_REALM")) {
            // sdk_cnf_yes_id identifies the Yes button; any other component counts as declining.
            if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                HashMap action = new HashMap();
                action.put("ACTION", "db-dv-edit-realm-task-flow-call");
                // The realm id is taken from the first selected object and turned into a string by
                // concatenation.
                action.put("realmId",
                        "" + getSelectedObjects().get(0).getId());
                action.put("target", getModel().getTargetName());
                action.put("type", getModel().getTargetType());
                setSelectedRealmId();
                clearSelection();
                return action;
            } else {
                clearSelection();
                RefreshBean.refreshPage();
            }
        }

        else if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            getModel().getEMConnection();
            List<DVBaseModel> selectedObjects = getModel()
                    .getSelectedObjects();
            // A null stored list means there is nothing to delete.
            if (selectedObjects == null) {
                return null;
            }

            Iterator itr = selectedObjects.iterator();

            Locale locale = NLSUtil.getClientLocale();
            String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
            int delCount = selectedObjects.size();
            String key = null;
            ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
            if (delCount == 1) {
                key = "REALM_SINGLE_DELETED_CONFIRMATION";
            } else {
                key = "REALM_MULTI_DELETED_CONFIRMATION";
            }
            String msgId = resourceBundle.getString(key);

            // The success message is built before deleting, from the same stored names.
            MessageFormat msgFmt = new MessageFormat(msgId);
            String delRealms = getModel().getSelectedObjectsNames();
            Object[] args = { delRealms };
            String msg1 = msgFmt.format(args);

            RealmModel realm;
            try {
                // Realms are deleted one at a time in list order. A failure stops the loop, so
                // realms already deleted stay deleted and the rest are kept.
                while (itr.hasNext()) {
                    realm = (RealmModel) itr.next();
                    s_log.debug("Deleting RealmModel" + realm.getName());
                    realm.delete();
                }
                clearSelection();
                AdfUtil.showMessageDialog(
                        AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Realm Deleted",
                        msg1, true);
            } catch (SQLException e) {
                s_log.debug("SQLException in deleting Command rules -" + e);
                String err = null;
                String error = e.getMessage();
                // An error whose text contains ORA-47426 is shown with the bundle's
                // CMDRULE_REALM_ASSOCIATED_WITH_PARENT message; any other SQL error shows the
                // database text.
                if (error.contains("ORA-47426")) {
                    err = resourceBundle.getString("CMDRULE_REALM_ASSOCIATED_WITH_PARENT");
                } else
                    err = error;
                LocalizedMessage msg = new LocalizedMessage(err);
                throw new EMSystemException(MessageType.ERROR, empty, msg, e);
            } catch (Exception e) {
                s_log.debug("Exception in deleting rulesset -" + e);
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                // Any other failure is reported as INFO, with its own message as both summary and
                // detail.
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }
            // Reached only after every delete succeeded, since each catch branch throws.
            RefreshBean.refreshPage();
        }
        return null;
    }

    /**
	 * Processes the search (query) event.  Retrieves the filter criteria entered
	 * by the user, and uses the criteria to do a remote call to retrieve
	 * the full list of components that meet the search criteria.
	 *
	 * @param queryEvent 	Event corresponding to a user action of some sort
	 * 						on the query component.
	 */
    public void process_query(QueryEvent queryEvent) {
        // The descriptor is cast to the inner type, so the event must come from a query component
        // that uses a RealmsFilterQueryDescriptor.
        RealmsFilterQueryDescriptor qDesc = (RealmsFilterQueryDescriptor) queryEvent
                .getDescriptor();
        s_log.debug("the filtercriteria is " + qDesc.getFilterCriteria());
        List<RealmModel> filteredRealmList;
        try {
            // The criteria map, keyed by name, is passed whole to the service. On SQLException the
            // realm list is left unchanged and an INFO EMSystemException is thrown.
            filteredRealmList = RealmService.getFilteredRealms(getModel()
                    .getEMConnection(), qDesc.getFilterCriteria());
        } catch (SQLException e) {
            s_log.debug("Exception in process_query -" + e);
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
        getModel().setRealmList(filteredRealmList);
    }

    /**
	 * Returns the QueryDescriptor associated with the realm filter query
	 * component.
	 */
    public QueryDescriptor getRealmsFilterQueryDescriptor() {
        return filterQueryDesc;
    }

    /**
     * Does nothing; the action methods read the table's selected rows when they run.
     */
    public void processSelection(SelectionEvent selectionEvent) {
    }

    /**
	 * Query descriptor holding the filter criteria for the realm list.
	 * Only the "name" criterion is used.
	 */
    public class RealmsFilterQueryDescriptor extends
            FilterableQueryDescriptor {
        /**
         * setFilterCriteria ignores its argument, so this same map object is the one handed to
         * process_query for the descriptor's lifetime.
         */
        private Map _filterCriteria;

        /**
		 * Creates a RealmsFilterQueryDescriptor object with an empty "name"
		 * filter criterion.
		 */
        public RealmsFilterQueryDescriptor() {
            // Seeds the name key with an empty value so the map holds the name entry before the
            // first query.
            _filterCriteria = new HashMap();
            _filterCriteria.put("name", "");
        }

        /**
		 * Gets the current filter criteria.
		 *
		 * @return The current filter criteria.
		 */
        public Map<String, Object> getFilterCriteria() {
            return _filterCriteria;
        }

        /**
		 * Does not implement anything, just satisfies need.
		 */
        public void setFilterCriteria(Map<String, Object> filterCriteria) {
        }

        /**
		 * Does not implement anything, just satisfies need.
		 */
        public void addCriterion(String name) {
        }

        /**
         * These null and empty returns mean the descriptor offers no conjunction, name, UI hints
         * or current criterion; only the filter map does anything.
         */
        public ConjunctionCriterion getConjunctionCriterion() {
            return null;
        }

        public String getName() {
            return null;
        }

        /**
		 * Get the UI hints for render the panels
		 *
		 * @return Map-based UI hints
		 */
        public Map<String, Object> getUIHints() {
            return Collections.emptyMap();
        }

        /**
		 * Does not implement anything, just satisfies need.
		 */
        public void removeCriterion(Criterion criterion) {
        }

        public AttributeCriterion getCurrentCriterion() {
            return null;
        }

        public void setCurrentCriterion(AttributeCriterion attrCriterion) {

        }

        public void changeMode(QueryDescriptor.QueryMode mode) {
        }
    }

	/**
	 * Returns the flag captured by the most recent getModel call. The constructor makes one such
	 * call, so the flag is set once the bean exists.
	 */
	public boolean isUserDVSecAnalyst() {
		return userDVSecAnalyst;
	}
}
