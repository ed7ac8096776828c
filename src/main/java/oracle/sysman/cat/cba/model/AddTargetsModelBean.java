/*
 * Holds the state of a target selection page: the session id, submit and toolbar switches, the
 * chosen targets and tree nodes, and the target usage tree. setAssignTargetsModel keeps the usage
 * model and a Trinidad tree model over its nodes in step, so the page can show the hierarchy.
 * setAssignTargetsTreeModel can replace the tree model on its own, after which the two no longer
 * describe the same data. The lists start empty, not null, until callers replace them.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class AddTargetsModelBean {
    private String m_sessionGuid;
    /**
     * Submit starts disabled; callers must enable it.
     */
    private boolean m_enableSubmit = false;
    private List<CBATarget> selectedTargets = new ArrayList<CBATarget>();
    private TargetUsageTreeModel m_assignTargetsModel;
    private TreeModel m_assignTargetsTreeModel;
    /**
     * The toolbar starts disabled, while remove-selection starts enabled, because a boolean field
     * defaults to false.
     */
    private boolean m_assignToolbarDisabled = true;
    private List<HierarchyTargetUsageNode> m_selectedNodes = new ArrayList<HierarchyTargetUsageNode>();
    private boolean m_removeSelectionDisabled;

    public AddTargetsModelBean() {
    }
    
    public void setSessionGuid(String m_sessionGuid) {
        this.m_sessionGuid = m_sessionGuid;
    }

    public String getSessionGuid() {
        return m_sessionGuid;
    }

    public void setEnableSubmit(boolean m_enableSubmit) {
        this.m_enableSubmit = m_enableSubmit;
    }

    public boolean isEnableSubmit() {
        return m_enableSubmit;
    }

    public void setSelectedTargets(List<CBATarget> selectedTargets) {
        this.selectedTargets = selectedTargets;
    }

    public List<CBATarget> getSelectedTargets() {
        return selectedTargets;
    }

    /**
     * Wraps the model's node list in a ChildPropertyTreeModel, which reads each node's children
     * from its "childNodes" property. Passing null clears both fields.
     */
    public void setAssignTargetsModel(TargetUsageTreeModel targetModel) {
        m_assignTargetsModel = targetModel;
        m_assignTargetsTreeModel = 
                (targetModel != null)?
                    new ChildPropertyTreeModel(targetModel.getTargetUsageNodes(), "childNodes") :
                    null;
    }

    public TargetUsageTreeModel getAssignTargetsModel() {
        return m_assignTargetsModel;
    }

    /**
     * Sets only the tree model, leaving m_assignTargetsModel unchanged.
     */
    public void setAssignTargetsTreeModel(TreeModel m_assignTargetsTreeModel) {
        this.m_assignTargetsTreeModel = m_assignTargetsTreeModel;
    }

    public TreeModel getAssignTargetsTreeModel() {
        return m_assignTargetsTreeModel;
    }

    public void setAssignToolbarDisabled(boolean m_assignToolbarDisabled) {
        this.m_assignToolbarDisabled = m_assignToolbarDisabled;
    }

    public boolean isAssignToolbarDisabled() {
        return m_assignToolbarDisabled;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getSelectedNodes.
     */
    public void setSelectedNodes(List<HierarchyTargetUsageNode> m_selectedNodes) {
        this.m_selectedNodes = m_selectedNodes;
    }

    public List<HierarchyTargetUsageNode> getSelectedNodes() {
        return m_selectedNodes;
    }

    public void setRemoveSelectionDisabled(boolean m_removeSelectionDisabled) {
        this.m_removeSelectionDisabled = m_removeSelectionDisabled;
    }

    public boolean isRemoveSelectionDisabled() {
        return m_removeSelectionDisabled;
    }
}
