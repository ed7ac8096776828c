/*
 * Holds the editing state for a set of targets: a session id, a submit flag, the chosen targets,
 * an assign-targets tree with its selected nodes and toolbar flags, and a map of metrics needed
 * for collection that is not enabled. setAssignTargetsModel keeps the usage model and its Trinidad
 * tree wrapper in step. The two map helpers let callers test for content before listing entries.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class EditTargetsModelBean 
{
	private String m_sessionGuid ;
	private boolean m_enableSubmit = false;

	// selected targets
	private List<CBATarget> selectedTargets = new ArrayList<CBATarget>();

	// assign targets tree state
	private TargetUsageTreeModel    m_assignTargetsModel;
	private TreeModel               m_assignTargetsTreeModel;
	/**
	 * Starts true, so the toolbar stays disabled until a caller sets it to false; the
	 * remove-selection flag below follows the same rule.
	 */
	private boolean                 m_assignToolbarDisabled = true;
	private List<HierarchyTargetUsageNode> m_selectedNodes = new ArrayList<HierarchyTargetUsageNode>();
	private boolean                 m_removeSelectionDisabled = true;

	private Map<String, List<String>> m_metricRequiredForCollectionNotEnabled;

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

	/**
	 * Replaces the initial empty list with the caller's list; null is accepted and is then
	 * returned by the getter.
	 */
	public void setSelectedTargets(List<CBATarget> selectedTargets) {
		this.selectedTargets = selectedTargets;
	}
	public List<CBATarget> getSelectedTargets() {
		return selectedTargets;
	}
	
	public void setAssignTargetsModel(TargetUsageTreeModel targetModel) 
	{
		m_assignTargetsModel = targetModel;
		// Wraps the model's top-level nodes so the tree reads each node's children from its
		// "childNodes" property; a null model clears both fields, and the tree getter then returns
		// null.
		m_assignTargetsTreeModel = (targetModel != null) ?
				new ChildPropertyTreeModel(targetModel.getTargetUsageNodes(),
						"childNodes") : null;
	}
	public TargetUsageTreeModel getAssignTargetsModel() {
		return m_assignTargetsModel;
	}

	/**
	 * Replaces only the tree, so it can stop matching the usage model set above.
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
	
	public void setMetricRequiredForCollectionNotEnabled(
			Map<String, List<String>> m_metricRequiredForCollectionNotEnabled) {
		this.m_metricRequiredForCollectionNotEnabled = m_metricRequiredForCollectionNotEnabled;
	}
	public Map<String, List<String>> getMetricRequiredForCollectionNotEnabled() {
		return m_metricRequiredForCollectionNotEnabled;
	}
	
	public Object[] getMetricRequiredForCollectionNotEnabledEntries()
	{
		// Throws NullPointerException when the map was never set; each element is a Map.Entry of a
		// String key to its List<String>.
		return m_metricRequiredForCollectionNotEnabled.entrySet().toArray();
	}
	
	public boolean getMetricRequiredForCollectionNotEnabledHasEntries()
	{
		// Gives false for both a null map and an empty one, so it guards the entries call.
		return (m_metricRequiredForCollectionNotEnabled != null)
					&& !m_metricRequiredForCollectionNotEnabled.isEmpty();
	}
}
