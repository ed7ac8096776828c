/*
 * Declares the search-tree node contract that the UI binds to: children, a criteria value held in
 * a display form and an internal form, description, node type, selection, loaders, several
 * capability flags, and three disclosure setters paired with two disclosure queries.
 */
package oracle.sysman.core.jobs.ui.activity.searchtree;

import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.NodeLoader;

public interface TreeNode
{
	public List<TreeNode> getChildren();

	public void setUiCriteriaValue(String uiCriteriaValue);

	public String getUiCriteriaValue();
	
	public void setInternalCriteriaValue(String internalCriteriaValue);

	public String getInternalCriteriaValue();

	public void setDescription(String description);

	public String getDescription();

	public NodeLoader getLoader();

	public void setNodeType(String nodeType);

	public String getNodeType();

	public String getInternalName();

	public void setSelected(boolean selected);

	public boolean isSelected();

	/**
	 * Unlike getLoader, which returns the model NodeLoader, this returns the UI-side UIQueryLoader
	 * wrapper.
	 */
	public UIQueryLoader getQueryLoader();
	
	public boolean isNonFunctional();
	
	public boolean isQuickQueryEnabled();
	
	public boolean isMultiValuedCriteria();
	
	public void setForcedDisclose();
	
	public void setForcedUndisclose();
	
	public void setDefaultDisclose();
	
	public boolean isForcedDisclose();
	
	public boolean isForcedUndisclose();
}
