/*
 * Backing bean for a page that lists groups in an ADF tree table and drives its toolbar, search
 * panel, dialogs and context menu. Most handlers start from the table's selected row keys, turn
 * them into GroupInfo rows, and fall back to the list stored in the GroupsTreeModel when the table
 * reports none. Searching goes through the view-scoped AllGroupsModel. refreshTableAndClear nulls
 * the tree model's ChildPropertyTreeModel so the next getTreeModel call rebuilds it from the
 * model's fresh group list. getTreeModel also shows, once, an update result left in the HTTP
 * session, then removes those session keys.
 */
package oracle.sysman.core.groups.ui.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.groups.model.AllGroupsModel;
import oracle.sysman.core.groups.model.GroupInfo;
import oracle.sysman.core.groups.ui.AllSystemsView;
import oracle.sysman.core.groups.ui.CreateSystemView;
import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.groups.uimodel.SysSearchBean;
import oracle.sysman.core.pagemodel.menu.RemoveTargetMenuCommand;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.core.view.menu.MenuComponentsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Keeps only a few pieces of state of its own: the cached saved searches, the search name typed
 * into the save popup, and the context menu binding. Selection lives in the table and in the
 * view-scoped GroupsTreeModel.
 */
public class AllGroupsView
{
    public AllGroupsView()
    {
    }

    /**
     * Each setRowKey call moves the table's current row, so the table is left on the last selected
     * key. The result is the first row in RowKeySet iteration order. It is null when neither the
     * table nor the stored list holds a selection.
     */
    public GroupInfo getSelectedRow()
    {
        String component = "emT:allGroupsPC:allGroupsTable";
        RichTreeTable rt = (RichTreeTable) AdfUtil.findComponent(component);

        RowKeySet rowKeySet = rt.getSelectedRowKeys();
        ArrayList<GroupInfo> selectedGroups = new ArrayList<>();

        Iterator i = rowKeySet.iterator();
        while (i.hasNext()) {
            Object key = i.next();
            rt.setRowKey(key);
            selectedGroups.add((GroupInfo) rt.getRowData());
        }

        // The list stored by processTableRowSelection stands in when the table itself has no
        // selected keys.
        if (selectedGroups.isEmpty()) {
            selectedGroups = getGroupsTreeModel().getSelectedGroups();
        }

        if (selectedGroups != null && !selectedGroups.isEmpty()) {
            return selectedGroups.get(0);
        }
        return null;
    }

    /**
     * Collects rows the same way as getSelectedRow. The fallback list is returned as it comes from
     * GroupsTreeModel, which is why callers such as allAdminGroups and getSelectedAGGuids check it
     * for null.
     */
    public ArrayList<GroupInfo> getSelectedRows()
    {
        String component = "emT:allGroupsPC:allGroupsTable";
        RichTreeTable rt = (RichTreeTable) AdfUtil.findComponent(component);

        RowKeySet rowKeySet = rt.getSelectedRowKeys();
        ArrayList<GroupInfo> selectedGroups = new ArrayList<>();

        Iterator i = rowKeySet.iterator();
        while (i.hasNext()) {
            Object key = i.next();
            rt.setRowKey(key);
            selectedGroups.add((GroupInfo) rt.getRowData());
        }

        if (selectedGroups.isEmpty()) {
            selectedGroups = getGroupsTreeModel().getSelectedGroups();
        }

          return selectedGroups;

    }

    /**
     * Expects a selected row, because getSelectedRow's result is dereferenced directly.
     */
    public String getGroupType()
    {
        if (getSelectedRow().isAdminGroup()) {
            return "Admin";
        }
        return "Normal";
    }

    /**
     * Admin groups go to their charts list page; every other group goes to the membership page.
     */
    public String getEditUrl()
    {
        if (getSelectedRow().isAdminGroup()) {
            return "/em/console/target/groups/admin/charts/chartsList";
        }
        return "/em/console/target/groups/admin/membership";
    }

    /**
     * Clears disclosed rows as well, then enables or disables the save-search button "emT:nn2"
     * according to the search bean's getNoSearchDone flag.
     */
    public void handleSearch(ActionEvent ae)
    {
        refreshTableAndClear(true);
        Util.disableAndRefreshNormalButton("emT:nn2",getModel().getSearchBean().getNoSearchDone());
    }

    /**
     * The order matters. Selection and children are cleared first, which also resets the toolbar.
     * The old ChildPropertyTreeModel is dropped so getTreeModel rebuilds it from the list
     * performSearch produces. Without that step the table would keep rendering the previous tree.
     */
    public void refreshTableAndClear(boolean clearDisclosure)
    {
        clearsysTreeSel(clearDisclosure);
        AllGroupsModel model = getModel();
        getGroupsTreeModel().setChildPropertyTreeModel(null);
        model.performSearch();
        // the above will refresh the data lists
        String component = "emT:allGroupsPC:allGroupsTable";
        RichTreeTable rt = (RichTreeTable) AdfUtil.findComponent(component);
        if (rt != null) {
            RequestContext.getCurrentInstance().addPartialTarget(rt);
        }
    }

    /**
     * Rebuilds the stored selection from the table, then sets each toolbar button. ctb1 needs
     * exactly one non-admin row. ctb2 needs one row and OPERATOR_TARGET privilege. ctb3 needs one
     * non-admin row and FULL_TARGET privilege. ctb4 needs one row. atcBtn and rtcBtn need one or
     * more rows that are all non-root admin groups. Also runs from clearsysTreeSel with a null
     * event.
     */
    public void processTableRowSelection(SelectionEvent selectionEvent)
    {
        // we need to clear this everytime a new row is selected
        getGroupsTreeModel().setSelectedGroups(null);
        // The two flags never both become true. With zero keys both stay false and every button
        // below ends up disabled. Example: two keys give multipleSelection true, so ctb1 to ctb4
        // are disabled and only atcBtn and rtcBtn depend on the groups' kind.
        boolean singleSelection = false;
        boolean multipleSelection = false;

        String component = "emT:allGroupsPC:allGroupsTable";
        RichTreeTable rt = (RichTreeTable) AdfUtil.findComponent(component);
        // fall back to the event's component if the table cannot be found by id
        if (rt == null && selectionEvent != null) {
            rt = (RichTreeTable) selectionEvent.getComponent();
        }
        if (rt != null) {
            RowKeySet rowKeySet = rt.getSelectedRowKeys();
            if (rowKeySet != null) {
                if (rowKeySet.size() > 1) {
                    multipleSelection = true;
                }
                else if (rowKeySet.size() == 1) {
                    singleSelection = true;
                }
            }
            ArrayList<GroupInfo> selectedGroups = new ArrayList<>();
            Iterator i = rowKeySet.iterator();
            while(i.hasNext()) {
                Object key = i.next();
                rt.setRowKey(key);
                selectedGroups.add((GroupInfo) rt.getRowData());
            }
            // Stores the list, even an empty one, so later getSelectedRow and getSelectedRows
            // calls can fall back to it.
            getGroupsTreeModel().setSelectedGroups(selectedGroups);
        }

        String createLikeId = "emT:allGroupsPC:ctb1";
        RichCommandToolbarButton createLikeButton = (RichCommandToolbarButton) AdfUtil.findComponent(createLikeId);
        if (singleSelection) {
            // isAdminGroup reads through getSelectedRow, which here finds the single key just
            // stored.
            createLikeButton.setDisabled(isAdminGroup());
        }
        else {
            createLikeButton.setDisabled(true);
        }
        RequestContext.getCurrentInstance().addPartialTarget(createLikeButton);

        String editId = "emT:allGroupsPC:ctb2";
        RichCommandToolbarButton editButton = (RichCommandToolbarButton) AdfUtil.findComponent(editId);
        if (singleSelection) {
            GroupInfo selectedGroup = getGroupsTreeModel().getSelectedGroups().get(0);
            try {
                // Checks the current user's OPERATOR_TARGET privilege on the group's name with
                // target type "composite", using the request's connection.
                boolean val = SystemUtil.hasPriv
                  (EMExecutionContext.getExecutionContext().getConnection(), "OPERATOR_TARGET", selectedGroup.getName(),
                    "composite");
                editButton.setDisabled(!val);
            }
            catch(SQLException se) {
                editButton.setDisabled(false);
            }
        }
        else {
            editButton.setDisabled(true);
        }
        RequestContext.getCurrentInstance().addPartialTarget(editButton);

        String removeId = "emT:allGroupsPC:ctb3";
        RichCommandToolbarButton removeButton = (RichCommandToolbarButton) AdfUtil.findComponent(removeId);
        if (singleSelection) {
            // Admin groups stay non-removable from this toolbar whatever privileges the user
            // holds.
            if (isAdminGroup()) {
                removeButton.setDisabled(true);
            }
            else {
                try {
                    GroupInfo selectedGroup = getGroupsTreeModel().getSelectedGroups().get(0);
                    boolean val = SystemUtil.hasPriv
                      (EMExecutionContext.getExecutionContext().getConnection(), "FULL_TARGET",
                        selectedGroup.getName(), "composite");
                    removeButton.setDisabled(!val);
                }
                catch(SQLException se) {
                    removeButton.setDisabled(false);
                }
            }
        }
        else {
            removeButton.setDisabled(true);
        }
        RequestContext.getCurrentInstance().addPartialTarget(removeButton);

        RichCommandToolbarButton membersButton =
        (RichCommandToolbarButton) AdfUtil.findComponent("emT:allGroupsPC:ctb4");
        membersButton.setDisabled(!singleSelection);
        RequestContext.getCurrentInstance().addPartialTarget(membersButton);
        RichCommandToolbarButton assBtn = (RichCommandToolbarButton) AdfUtil.findComponent("emT:allGroupsPC:atcBtn");
        RichCommandToolbarButton disBtn = (RichCommandToolbarButton) AdfUtil.findComponent("emT:allGroupsPC:rtcBtn");

        // allAdminGroups reads the selection again through getSelectedRows, so it sees the list
        // stored above.
        if ((singleSelection || multipleSelection) && allAdminGroups()) {
            assBtn.setDisabled(false);
            disBtn.setDisabled(false);
        }
        else {
            assBtn.setDisabled(true);
            disBtn.setDisabled(true);
        }
        RequestContext.getCurrentInstance().addPartialTarget(assBtn);
        RequestContext.getCurrentInstance().addPartialTarget(disBtn);
    }

    /**
     * Carries the same precondition as getSelectedRow's callers: a row must be selected.
     */
    private boolean isAdminGroup()
    {
        return getSelectedRow().isAdminGroup();
    }
    
    /**
     * Returns false for no selection. Otherwise returns true only if every row is an admin group
     * and none is the admin groups root. Example: [admin child, admin root] stops at the root and
     * returns false.
     */
    private boolean allAdminGroups()
    {
        ArrayList<GroupInfo> selectedGroups = getSelectedRows();
        if(selectedGroups == null || selectedGroups.isEmpty()) {
            return false;
        }
        AllGroupsModel model = getModel();
        for(GroupInfo gi : selectedGroups) {
            if(gi.isAdminGroup() && !gi.isAdminGroupsRoot()) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The || short-circuits, so isAdminGroup is only reached when exactly one key is selected.
     */
    public boolean isDeleteDisabled()
    {
        return !isSingleSelection() || isAdminGroup();
    }

    /**
     * Reports false, not an error, when the table is not in the current view or has no key set.
     */
    public boolean isSingleSelection()
    {
        RichTreeTable rt = getGroupsTree();
        if (rt == null) {
            return false;
        }
        RowKeySet rowKeySet = rt.getSelectedRowKeys();
        if (rowKeySet == null) {
            return false;
        }
        return rowKeySet.size() == 1;
    }

    /**
     * Same guards as isSingleSelection, but requires two or more keys.
     */
    public boolean isMultipleSelection()
    {
        RichTreeTable rt = getGroupsTree();
        if (rt == null) {
            return false;
        }
        RowKeySet rowKeySet = rt.getSelectedRowKeys();
        if (rowKeySet == null) {
            return false;
        }
        return rowKeySet.size() > 1;
    }

    /**
     * Compares the search bean's type code with 1; any other value gives false.
     */
    public boolean isSimpleSearch()
    {
        return (getModel().getSearchBean().getSearchType() == 1);
    }
      

    /**
     * After flipping the search type, re-renders the "emT:pgsrch" region and re-syncs the save
     * button with the bean's getNoSearchDone flag.
     */
    public void toggleSearchType(ActionEvent ae)
    {
        getModel().getSearchBean().toggle();
        CreateSystemView.addPartialTarget("emT:pgsrch");
        Util.disableAndRefreshNormalButton("emT:nn2",getModel().getSearchBean().getNoSearchDone());
    }
    
    /**
     * Resolved from view scope on every call, unlike the tree model. This matters because
     * handleLoadSearchCriteria swaps the search bean on this same object.
     */
    private AllGroupsModel getModel()
    {
        String modelId = "viewScope.allgroups_page_model";
        AllGroupsModel model = (AllGroupsModel) AdfUtil.resolveVariable(modelId);
        return model;
    }

    /**
     * Caches the first non-null resolution in m_groupsTreeModel; while resolution yields null,
     * each call tries again.
     */
    private GroupsTreeModel getGroupsTreeModel()
    {
        if (m_groupsTreeModel != null) {
            return m_groupsTreeModel;
        }
        String modelId = "viewScope.model_groups_tree_model";
        m_groupsTreeModel = (GroupsTreeModel) AdfUtil.resolveVariable(modelId);
        return m_groupsTreeModel;        
    }
    
    /**
     * Does two jobs. First it consumes a one-shot update result passed through the session and
     * shows it as a dialog. Then it lazily builds the tree model bound to the table.
     */
    public TreeModel getTreeModel()
    {
        HttpSession session = (HttpSession)FacesContext.getCurrentInstance().getExternalContext().getSession(true);
        String updateKey =
            (String)session.getAttribute("GROUPS_UIX_TO_ADF_MESSAGE_PASS_UPDATE_RESULT_KEY");
        String grpName = (String)session.getAttribute("UPDATED_GRP_NAME");
        // A blank first key, checked after trimming, counts as missing, so the "updateResult" key
        // is used instead.
        if (updateKey == null || "".equalsIgnoreCase(updateKey.trim()) )
		{
            updateKey = (String)session.getAttribute("updateResult");
        }
       
        // Only "updateSucceeded" and "updateFailed" lead to a dialog. Any other value is simply
        // removed further down.
        if (updateKey != null && ("updateSucceeded".equals(updateKey) || "updateFailed".equals(updateKey)))
        {
            String updateMsg = (String)session.getAttribute("GROUPS_UIX_TO_ADF_MESSAGE_PASS_UPDATE_SUCCEDED_MESSAGE");
            // The generic message key wins. Failing that, the key matching the outcome is read.
            if (updateMsg == null || "".equals(updateMsg.trim()))
            {
                if ("updateSucceeded".equals(updateKey))
                {
                    updateMsg = (String)session.getAttribute("updateSucceededMessage");
                }
                else
                {
                    updateMsg = (String)session.getAttribute("updateFailedMessage");
                }
            }
            if(updateMsg !=null && !"".equals(updateMsg))
            {
                ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",EMExecutionContext.getExecutionContext().getLocale());
                if ("updateSucceeded".equals(updateKey))
                {
                    // On success the cached context menu for the updated group, as type
                    // "composite", is invalidated so it is rebuilt with current data.
                    if(grpName != null) {
                        EMMenuUtil.invalidateContextMenu(grpName, "composite");
                    }
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("SUCCESS") ,updateMsg,false);
                    AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
                }
                else
                {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("FAILED"),updateMsg,false);
                    AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
                }                
            }
            // Removing the messages after use keeps the dialog from reappearing on the next
            // render.
            session.removeAttribute("GROUPS_UIX_TO_ADF_MESSAGE_PASS_UPDATE_SUCCEDED_MESSAGE");
            session.removeAttribute("updateSucceededMessage");            
            session.removeAttribute("updateFailedMessage");
        }
        // The result keys are removed whatever their value, so a stale result cannot trigger
        // later.
        session.removeAttribute("GROUPS_UIX_TO_ADF_MESSAGE_PASS_UPDATE_RESULT_KEY");
        session.removeAttribute("updateResult");
        GroupsTreeModel treeModel = getGroupsTreeModel();

        // Built only when absent; refreshTableAndClear nulls it to force a rebuild. Child rows
        // come from each GroupInfo's "children" property. Rows are sorted ascending by display
        // name, then by type display name, both read from the row's sortMap.
        if (treeModel.getChildPropertyTreeModel() == null) {
           treeModel.setChildPropertyTreeModel(new ChildPropertyTreeModel(getModel().getAllGroupsList(), "children"));
           SortCriterion displayNameSort = new SortCriterion("sortMap.displayName", true);
           SortCriterion typeSort = new SortCriterion("sortMap.typeDisplayName", true);
           List<SortCriterion> sorts = new ArrayList<>();
           sorts.add(displayNameSort);
           sorts.add(typeSort);
           treeModel.getChildPropertyTreeModel().setSortCriteria(sorts);
        }
        return treeModel.getChildPropertyTreeModel();
    }


    /**
     * Picks the _dis image when disabled and the _ena image otherwise.
     */
    public static String getCreateLikeImage(boolean disabled)
    {
        String icon = "/images/createlike_ena.png";
        if (disabled) {
            icon = "/images/createlike_dis.png";
        }
        return icon;
    }

    /**
     * Same enabled/disabled image choice as getCreateLikeImage, for the members button.
     */
    public static String getMembersImage(boolean disabled)
    {
        String icon = "/images/details_ena.png";
        if (disabled) {
            icon = "/images/details_dis.png";
        }
        return icon;
    }

    public String getDeleteIcon()
    {
        // Uses the same condition as isDeleteDisabled, with the same short-circuit guarding
        // isAdminGroup.
        return SystemUtil.getDeleteImage(!isSingleSelection() || isAdminGroup());
    }

    public String getEditIcon()
    {
        // Depends only on whether exactly one row is selected.
        return SystemUtil.getEditImage(!isSingleSelection());
    }

    public String getCreateLikeIcon()
    {
        // Matches the ctb1 rule: disabled unless one non-admin row is selected.
        return getCreateLikeImage(!isSingleSelection() || isAdminGroup());
    }

    public String getMembersIcon()
    {
        return getMembersImage(!isSingleSelection());
    }

    /**
     * Empties both selection sources, so getSelectedRow afterwards finds no row. Unlike
     * clearsysTreeSel, it neither re-renders the table nor updates the toolbar.
     */
    public void clearRowSelection()
    {
        RichTreeTable tree = getGroupsTree();
        if (tree != null) {
            if (tree.getSelectedRowKeys() != null) {
                tree.getSelectedRowKeys().clear();
            }
        }
        getGroupsTreeModel().setSelectedGroups(null);
    }

    /**
     * Returns null when the table is not in the current view tree; callers check for that.
     */
    private RichTreeTable getGroupsTree()
    {
        String component = "emT:allGroupsPC:allGroupsTable";
        RichTreeTable rt = (RichTreeTable) AdfUtil.findComponent(component);
        return rt;
    }

    public void beforeAnAction(ActionEvent actionEvent)
    {
        clearRowSelection();
    }

    /**
     * The page binding is created and committed before CreatePageApi creates and opens the group's
     * page for editing. The selection is cleared afterwards even when no row was selected.
     */
    public void customizePageHandler(ActionEvent actionEvent)
    {
        GroupInfo grp = getSelectedRow();
        if (grp != null) {
            // create the home page of the group before editing it
            Boolean executed =
                (Boolean) AdfUtil.invokeEL("#{bindings.createHomePage.execute}");
            // commit the bindings
            AdfUtil.invokeEL("#{bindings.Commit.execute}");

            // now take to the page
            CreatePageApi createPage = new CreatePageApi();
            
            createPage.createHomePage(grp.getName(), grp.getType());
            createPage.editPage(grp.getName(), grp.getType());
        }
        clearRowSelection();
    }

    /**
     * Queries the database on every call for the current user's saved searches, passing true as
     * the flag. A SQLException is rethrown as an EMSystemException carrying the driver's message.
     */
    public List<NVPair> _getSavedSearches()
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<NVPair> names = null;
        try {
            names =
 AllSystemsView.getSavedSearches(EMExecutionContext.getExecutionContext().getConnection(),
                                EMExecutionContext.getExecutionContext().getEMUser(), true);
            return names;
        } catch (SQLException sqle) {
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
                    new LocalizedMessage(sqle.getMessage()), sqle);
        }
    }

    /**
     * Filled once by getSelectedSearches' public getter. It is marked transient, so Java
     * serialization of the bean skips it. handleOkSaveSearchCriteria resets it so the next read
     * includes a newly saved search.
     */
    private transient List<NVPair> m_savedSearches = null;
    public List<NVPair> getSavedSearches()
    {
        if (m_savedSearches != null) {
            return m_savedSearches;
        }
        m_savedSearches = _getSavedSearches();
        return m_savedSearches;
    }

    /**
     * Rejects the save if any existing saved search has exactly the same name, checked with
     * case-sensitive equals. Example: with saved names "A" and "B", entering "B" throws
     * SEARCH_NAME_ALREADY_EXIST and nothing is stored. Otherwise it saves, closes the popup and
     * confirms.
     */
    public void handleOkSaveSearchCriteria(ActionEvent ae)
    {
        try {
            m_savedSearches = null; // refresh
            List<NVPair> pairs = _getSavedSearches();
            if (pairs != null && pairs.size() > 0) {
                for (NVPair pair : pairs) {
                    String pairName = pair.getName();
                    String criteriaName = getSearchCriteriaName();
                    if (pairName.equals(criteriaName)) {
                        throw new EMApplicationException(MessageType.ERROR,
                                new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
                                new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "SEARCH_NAME_ALREADY_EXIST"), null);
                    }
                }
            }
            getModel().getSearchBean().saveSearchCriteria(
                    EMExecutionContext.getExecutionContext().getConnection(),
                    getSearchCriteriaName(),true);
            ResourceBundle rb =
                NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",SystemUtil.getCurrentRequest());
            String successMsg =
                rb.getString("SEARCH_SAVED_SUCCESSFULLY");
            // Closes the popup and re-renders the search region before the confirmation dialog
            // opens.
            handleCancelSaveSearchCriteria(ae);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, successMsg);
            return;
        } catch (SQLException sqle) {
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
                    new LocalizedMessage(sqle.getMessage()), sqle);
        }
    }

    /**
     * Holds the name entered in the save popup until handleOkSaveSearchCriteria reads it.
     */
    private String m_searchCriteriaName = null;
    public void setSearchCriteriaName(String searchCriteriaName)
    {
        m_searchCriteriaName = searchCriteriaName;
    }

    public String getSearchCriteriaName()
    {
        return m_searchCriteriaName;
    }

    /**
     * Closes popup "sp1:pm1" and re-renders "emT:pgsrch"; the save handler reuses it on success.
     */
    public void handleCancelSaveSearchCriteria(ActionEvent ae)
    {
        CreateSystemView.closePopupDialog("sp1:pm1");
        CreateSystemView.addPartialTarget("emT:pgsrch");
    }


    /**
     * Reads the saved search id from the clicked component's "favID" attribute. The search bean
     * must be replaced before handleSearch so that performSearch runs with the loaded criteria.
     * Does nothing beyond clearing the criteria table when the event is null.
     */
    public void handleLoadSavedSearch(ActionEvent ae)
    {
        AllSystemsView.clearSearchCriteriaTabel();
        if (ae != null) {
            UIComponent component = ae.getComponent();
            String favID = (String)component.getAttributes().get("favID");
            handleLoadSearchCriteria(favID);
            // after loading the search criteria, perform the search
            handleSearch(ae);
            CreateSystemView.addPartialTarget("emT:pgsrch");
            CreateSystemView.addPartialTarget("emT:allGroupsPC");
        }
    }

    private void clearsysTreeSel(boolean cleardisclosedKey)
    {
        String component = "emT:allGroupsPC:allGroupsTable";
        RichTreeTable richTable = (RichTreeTable) AdfUtil.findComponent(component);
        // Dropping the table's child components makes them render again from scratch with the new
        // data.
        richTable.getChildren().clear();
        if (cleardisclosedKey) {
            RowKeySet disclosedRowKeys = richTable.getDisclosedRowKeys();
            if (disclosedRowKeys != null) {
                disclosedRowKeys.clear();
            }
        }
        if (richTable.getSelectedRowKeys() != null) {
            richTable.getSelectedRowKeys().clear();
        }
        RequestContext.getCurrentInstance().addPartialTarget(richTable);
        // update relevant toolbar buttons
        processTableRowSelection(null);
    }


    /**
     * Builds a fresh SysSearchBean from the stored criteria for favCriteria in the user's locale
     * and installs it on the model. Any exception, not only SQL errors, is wrapped as an
     * EMSystemException.
     */
    public void handleLoadSearchCriteria(String favCriteria)
    {
        SysSearchBean searchBean;
        try {
            searchBean = SysSearchBean.getInstance(EMExecutionContext.getExecutionContext().getConnection(),
                                                   EMExecutionContext.getExecutionContext().getLocale(), favCriteria,true);
            getModel().setSearchBean(searchBean);
            return;
        } catch (Exception sqle) {
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
                    new LocalizedMessage(sqle.getMessage()), sqle);
        }
    }

    /**
     * Returns an empty set, never null, when nothing is selected. Rows sharing a GUID collapse
     * into one entry.
     */
    public Set<String> getSelectedAGGuids()
    {
        HashSet<String> selectedGuids = new HashSet<>();
        ArrayList<GroupInfo> selectedGroups = getSelectedRows();
        if(selectedGroups != null) {
            for(GroupInfo ag : selectedGroups) {
                selectedGuids.add(ag.getTargetGuid());
            }
        }
        return selectedGuids;
    }

    /**
     * Disassociates the template collection from every selected group in one transaction, then
     * refreshes while keeping disclosed rows open. On a SQL error it logs and rolls back; a
     * failing rollback is only logged, and the error dialog is skipped in that case.
     */
    public void removeTemplateCollection(ActionEvent actionEvent)
    {
      if (getSelectedAGGuids() == null) {
          return;
      }

      ResourceBundle rb = GroupsModelUtil.getProjBundle();
      Connection conn = null;
      try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          TemplateTypeUtil.disAssociateTCAG(conn, new ArrayList<>(getSelectedAGGuids()));
          // The commit must follow the disassociation on the same connection, or the change is not
          // kept.
          conn.commit();
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb.getString("SUCCESS"), rb.getString("DISASSOCIATION_SUCCESS"),true);
          AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
          refreshTableAndClear(false);
      } catch (SQLException se) {
          m_log.severe("AllGroupsView: Exception occured while removingTemplateCollection"+ se.getMessage(),se);
          try {
              conn.rollback();
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("FAILED"), rb.getString("DISASSOCIATION_FAILED"),true);
              AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
          } catch (SQLException re) {
              m_log.warning("AllGroupsView : Exception occured while rolling back the changes"+re.getMessage(),re);
          }
      }
    }

    /**
     * Displays a confirmation message toast and refreshes the table
     * (This is used as a return handler by associate template collection page model)
     * @param returnEvent
     */
    public void associateTCReturnHandler(ReturnEvent returnEvent)
    {
        // Each map entry opens its own confirmation dialog, with the key as title and the value as
        // message. The refresh that follows keeps disclosed rows open.
        HashMap<String,String> returnValue = (HashMap)returnEvent.getReturnValue();
        for(String str : returnValue.keySet()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,str,returnValue.get(str),true);
        }
        refreshTableAndClear(false);
        AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
    }

    /**
     * Walks every disclosed key, not only the one just opened. For each row it looks up the
     * model's copy by name and type. Rows with no data, or missing from the model, are skipped.
     */
    public void expandNode(RowDisclosureEvent rowDisclosureEvent)
    {
        RichTreeTable rt = (RichTreeTable) rowDisclosureEvent.getComponent();
        RowKeySet rks = rt.getDisclosedRowKeys();

        GroupInfo row = null;

        for (Object obj : rks) {

            rt.setRowKey(obj);
            row = (GroupInfo) rt.getRowData();
            if (row == null) {
                continue;
            }
            String targetName = row.getName();
            String targetType = row.getType();

            AllGroupsModel model = getModel();

            GroupInfo modelRow = model.getGroupByName(targetName, targetType);
            if (modelRow == null) {
                continue;
            }

            // initializeData loads the group's real children into the model only while the model
            // row still reports isHavingDummyChild, so reopening an already loaded node does no
            // extra work.
            if (modelRow.isHavingDummyChild()) {

                model.initializeData(null, targetName, targetType);

                AdfUtil.addPartialTarget(rt);
            }
        }

    }

    /**
     * Maps each selected group's GUID to its template collection name, or to "" when none is
     * associated. A repeated GUID keeps the last value.
     */
    public Map<String, String> getSelectedAdminGroupsAssocMap()
    {
    Map<String,String> selectedAdminGroupsAssocMap = new HashMap<>();
        ArrayList<GroupInfo> selectedGroups = getSelectedRows();
        if(selectedGroups != null) {
            for(GroupInfo ag : selectedGroups) {
                if(ag.getAssociatedTC()!=null){
                    selectedAdminGroupsAssocMap.put(ag.getTargetGuid(),ag.getAssociatedTC().getTcName());
                }else{
                    selectedAdminGroupsAssocMap.put(ag.getTargetGuid(),"");
                }
            }
        }
        return selectedAdminGroupsAssocMap;
    }

    /**
      * Shows the returned template collection message, if any, and refreshes the table.
      */
 public void viewPendingTargetsHandler(ReturnEvent returnEvent)
 {
     // Does nothing when the dialog returns no value. A refresh happens only for a non-null
     // tcMessage, and unlike associateTCReturnHandler it also collapses disclosed rows.
     HashMap<String, Object> returnValue = (HashMap) returnEvent.getReturnValue();
     if (returnValue == null)
         return;
     String msg = (String) returnValue.get("tcMessage");
     if (msg != null) {
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
         refreshTableAndClear(true);
         AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
     }

 }

    /**
     * Cache filled by getGroupsTreeModel. It holds both the child tree model and the stored
     * selection.
     */
    GroupsTreeModel m_groupsTreeModel = null;
    private Logger m_log = Logger.getLogger(AllGroupsView.class);

    private static final String saveSearchCriteriaId = "emT:nn2";

    private static HttpServletRequest getCurrentRequest()
    {
        // The cast assumes the JSF request is a servlet request.
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        return request;
    }

    /**
     * Runs one RemoveTargetMenuCommand per selected row. The page context is overwritten on each
     * pass, so each execute sees that row's name and type. Rows with null data are skipped.
     */
    public void handleRemove()
    {

        RichTreeTable rt = getGroupsTree();
        RowKeySet rks = rt.getSelectedRowKeys();

        GroupInfo row = null;
        for (Object obj : rks) {
            rt.setRowKey(obj);
            row = (GroupInfo) rt.getRowData();
            if (row != null) {
                String targetName = row.getName();
                String targetType = row.getType();
                EMContext emContext = EMContext.getCurrentEMContext();
                ContextObject pageContext = emContext.getPageContext();
                pageContext.setName(targetName);
                pageContext.setType(targetType);
                RemoveTargetMenuCommand rmt = new RemoveTargetMenuCommand();
                rmt.setReturnUrl("/em/faces/core-allgroups-page");
                rmt.execute(emContext);
            }
        }

    }

    /**
     * When no search has been run yet, it disables "emT:nn2" and shows an error instead of opening
     * the popup. Otherwise it opens "sp1:pm1", where handleOkSaveSearchCriteria completes the
     * save.
     */
    public void handleSaveSearchCriteria(ActionEvent ae){
        if(getModel().getSearchBean().getNoSearchDone()){
            RichCommandButton sscBtn =
                (RichCommandButton)AdfUtil.findComponent("emT:nn2");
            if(sscBtn != null){
                sscBtn.setDisabled(true);
                AdfUtil.addPartialTarget(sscBtn);
            }
            ResourceBundle grpBundle =
                GroupsModelUtil.getProjBundle();
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      grpBundle.getString("NO_SEARCH_DONE"),
                                      grpBundle.getString("ALL_SEARCH_EMPTY")); 
        }else{
            CreateSystemView.launchPopupDialog("sp1:pm1");
        }
    }

    /**
     * Clears the menu's items and refills them from the menu defined for the target name and type.
     * Any exception is swallowed, which can leave the menu empty.
     */
    private void updateContextMenu(String name, String type)
    {
        RichMenu menu = this.getContextMenu();
        if(menu != null) {
            menu.getChildren().clear();
        }
        try {
            EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
            if(xmlTargetMenu != null) {
                MenuComponentsUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
            }
        } catch(Exception e) {}
        this.setContextMenu(menu);
    }
    
    /**
     * A null row empties the menu. If the object is not a GroupInfo, the caught cast failure
     * leaves name and type null, and these nulls are still passed to updateContextMenu.
     */
    public void setContextMenuRowData(Object o)
    {
        if(o == null) {
            RichMenu menu = this.getContextMenu();
            if(menu != null) {
                try {
                    menu.getChildren().clear();
                } catch(Exception e) {}
            }
        } else {
            String name = null;
            String type = null;
            try {
                GroupInfo groupInfo = (GroupInfo)o;
                name = groupInfo.getName();
                type = groupInfo.getType();
            } catch(Exception e) {}
            updateContextMenu(name, type);
        }
    }
    
    public void setContextMenu(RichMenu menu)
    {
        m_contextMenu = menu;
    }
    
    public RichMenu getContextMenu()
    {
        return m_contextMenu;
    }
    
    /**
     * Component binding shared by the getter, the setter and the two methods that fill or clear
     * the menu.
     */
    private RichMenu m_contextMenu = null;
}
