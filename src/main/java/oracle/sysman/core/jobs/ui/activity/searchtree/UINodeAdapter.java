/*
 * Wraps one model SearchTreeNode for the UI by forwarding nearly every TreeNode call straight to
 * it, so edits made through the adapter change the model node itself. Construction is eager: it
 * wraps the node's query loader once and builds adapters for the whole subtree, sharing the same
 * view model with every descendant.
 */
package oracle.sysman.core.jobs.ui.activity.searchtree;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.NodeLoader;

public class UINodeAdapter implements TreeNode
{
	private SearchTreeNode m_modelNodeAdaptee = null;
	private UIQueryLoader m_queryLoader = null;
	private List<TreeNode> m_children = null;
	private ActivityPageModel m_viewModel = null;
	
	public UINodeAdapter(SearchTreeNode adapteeNode, ActivityPageModel viewModel)
	{
		m_modelNodeAdaptee = adapteeNode;
		// One UIQueryLoader is created per node here and returned by getQueryLoader for the
		// adapter's lifetime, so the typed input and drop-down map it keeps persist between
		// requests.
		m_queryLoader = new UIQueryLoader(adapteeNode.getQueryLoader());
		m_children = new ArrayList<TreeNode>();
		m_viewModel = viewModel;
		// The child adapter list is built only here, so children added to the model node
		// afterwards do not appear in getChildren unless a new adapter is made.
		for (SearchTreeNode child : adapteeNode.getChildren()) 
		{
			m_children.add(new UINodeAdapter(child, viewModel));
		}
	}

	public List<TreeNode> getChildren()
	{
		return m_children;	
	}
	
	public void setUiCriteriaValue(String uiCriteriaValue)
	{
		m_modelNodeAdaptee.setUiCriteriaValue(uiCriteriaValue);
	}

	public String getUiCriteriaValue()
	{
		return m_modelNodeAdaptee.getUiCriteriaValue();
	}

	public void setDescription(String description)
	{
		m_modelNodeAdaptee.setDescription(description);
	}

	public String getDescription()
	{
		return m_modelNodeAdaptee.getDescription();
	}

	public NodeLoader getLoader()
	{
		return m_modelNodeAdaptee.getLoader();
	}

	public void setNodeType(String nodeType)
	{
		m_modelNodeAdaptee.setNodeType(nodeType);
	}

	public String getNodeType()
	{
		return m_modelNodeAdaptee.getNodeType();
	}

	public String getInternalName()
	{
		return m_modelNodeAdaptee.getInternalName();
	}

	public void setSelected(boolean selected)
	{
		m_modelNodeAdaptee.setSelected(selected);
	}

	public boolean isSelected()
	{
		return m_modelNodeAdaptee.isSelected();
	}

	public UIQueryLoader getQueryLoader()
	{
		return m_queryLoader;
	}
	
	/**
	 * Replaces the view model on this adapter only; the child adapters keep the one they received
	 * when they were built.
	 */
	public void setViewModel(final ActivityPageModel viewModel)
	{
		m_viewModel = viewModel;
	}
	
	public ActivityPageModel getViewModel()
	{
		return m_viewModel;
	}
	
	@Override
	public void setInternalCriteriaValue(String internalCriteriaValue)
	{
		m_modelNodeAdaptee.setInternalCriteriaValue(internalCriteriaValue);
	}
	
	@Override
	public String getInternalCriteriaValue()
	{
		return m_modelNodeAdaptee.getInternalCriteriaValue();
	}

	@Override
	public boolean isNonFunctional()
	{
		return m_modelNodeAdaptee.isNonFunctional();
	}

	@Override
	public boolean isQuickQueryEnabled()
	{
		return m_modelNodeAdaptee.isQuickQueryEnabled();
	}

	@Override
	public boolean isMultiValuedCriteria()
	{
		return m_modelNodeAdaptee.isMultiValuedCriteria();
	}
	
	@Override
	public void setForcedDisclose()
	{
		m_modelNodeAdaptee.setForcedDisclose();
	}
	
	@Override
	public void setForcedUndisclose()
	{
		m_modelNodeAdaptee.setForcedUndisclose();
	}
	
	@Override
	public void setDefaultDisclose()
	{
		m_modelNodeAdaptee.setDefaultDisclose();
	}
	
	/**
	 * The forced-disclose queries map to the model's isForceDisclose and isForceUndisclose, whose
	 * names differ slightly from the interface's.
	 */
	@Override
	public boolean isForcedDisclose()
	{
		return m_modelNodeAdaptee.isForceDisclose();
	}
	
	@Override
	public boolean isForcedUndisclose()
	{
		return m_modelNodeAdaptee.isForceUndisclose();
	}
}
