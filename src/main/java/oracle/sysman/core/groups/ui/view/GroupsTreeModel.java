/*
 * Keeps a groups tree model and a list of selected groups that callers set and read, and on reset
 * drops both and has the all-groups page view refresh its table with clearing on.
 */
package oracle.sysman.core.groups.ui.view;

import java.util.ArrayList;

import oracle.sysman.core.groups.model.GroupInfo;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class GroupsTreeModel implements RefreshListener {
    private ChildPropertyTreeModel m_childPropertyTreeModel;
    private ArrayList<GroupInfo> m_selectedGroups;
    public static final String BEAN_NAME = "model_groups_tree_model";

    public void setChildPropertyTreeModel(ChildPropertyTreeModel l_childPropertyTreeModel) {
        this.m_childPropertyTreeModel = l_childPropertyTreeModel;
    }

    public ChildPropertyTreeModel getChildPropertyTreeModel() {
        return m_childPropertyTreeModel;
    }

    public ArrayList<GroupInfo> getSelectedGroups() {
        return m_selectedGroups;
    }

    public void setSelectedGroups(ArrayList<GroupInfo> selectedGroups) {
        m_selectedGroups = selectedGroups;
    }

    /**
     * Looks the view up by name on each call rather than caching it, so the bean currently bound
     * to that name is used.
     */
    private AllGroupsView getAllGroupsView() {
        String viewId = "allgroups_page_view";
        AllGroupsView view = (AllGroupsView)AdfUtil.resolveVariable(viewId);
        return view;
    }

    /**
     * Both fields stay null after this until the setters are called again.
     */
    public void reset() {
        m_childPropertyTreeModel = null;
        m_selectedGroups = null;
        AllGroupsView view = getAllGroupsView();
        view.refreshTableAndClear(true);
    }
}
