package oracle.sysman.as.wlsc.ui.view;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class TargetUIBean
{
	private static final Logger	LOG						= Logger
																.getLogger(TargetUIBean.class,
																	"oracle.sysman.as.wlsc.model.rsc.WLSCommon");

	private static final String	KEY_TARGET_TREE_MODEL	= "FMWC_TARGET_TREE_MODEL";

	/**
	 * Target tree selected, when user choose the target.
	 * on the tree component, rendered get selected; need to more code:
	 *     when the parentNode changed, its children need to change as well,
	 *  when parent not selected and various children got selected :
	 *     when the last leafnode get unselected, the parent node get unselected as well.
	 * @param event
	 * @param tm tree model
	 * @param targetBean  to capture the selection data
	 */
	public void goTargetSelected(ValueChangeEvent event, GeneralTreeModel tm, TargetBean targetBean)
	{
		// With no tree model, the selection event is ignored.
		if (tm == null)
			return;

		try
		{
			// get selected tree node
			UIComponent component = (UIComponent)event.getSource();
			AbstractTreeNode node = tm.getTreeNodeForCellComponent(component);
			if (node == null)
			{
				return;
			}

			boolean selectChanged = false;
			// get selected value
			Object eventValue = event.getNewValue();
			if (eventValue == null)
			{
				return;
			}

			// A value that is not "true" (ignoring case), such as "1", counts as unselected.
			boolean booleanValue = Boolean.parseBoolean(eventValue.toString());
			// firstly check the parent property
			AbstractTreeNode parent = node.getParent();
			// A root with children sets its children to its own state and updates the
			// targetBean.
			if (parent == null && !node.isLeafNode())
			{
				// select/unselect all the child node
				List children = node.getChildren();
				for (int i = 0; i < children.size(); i++)
				{
					((AbstractTreeNode)children.get(i)).setSelected(booleanValue);
					selectChanged = true;
				}
				if (booleanValue)
					targetBean.addChosenStandaloneServers((Handle)node.getProperty("handle"));
				else
					targetBean.removeChosenStandaloneServers((Handle)node.getProperty("handle"));
			}
			else if (parent == null && node.isLeafNode())
			{
				// it can be the standalone server has selected status changed.
				if (booleanValue)
				{
					targetBean.addChosenStandaloneServers((Handle)node.getProperty("handle"));
				}
				else
				{
					targetBean.removeChosenStandaloneServers((Handle)node
						.getProperty("handle"));
				}
			}
			else if (parent != null)
			{
				// leaf Node status changed: when one or more leaf Node selected,
				// the parent Node status should be changed as "selected" too.
				// when the last leaf Node unselected,
				// the parent Node status should be changed as "not selected" too.
				if (booleanValue)
				{
					// when parent node is unselected, set it as selected
					if (parent.isSelected() == false)
					{
						parent.setSelected(true);
						targetBean.addChosenStandaloneServers((Handle)parent
							.getProperty("handle"));
						selectChanged = true;
					}
				}
				else
				{
					// if other leaf nodes still selected, do nothing
					// if no other leaf node is selected, change
					// parent node's status to "not selected"
					List children = parent.getChildren();
					boolean hasSelectedChild = false;
					// check other leaf node status
					for (int i = 0; i < children.size(); i++)
					{
						AbstractTreeNode child = (AbstractTreeNode)children.get(i);
						// The node that fired the event is skipped, because its own selected flag
						// may not yet show the new value.
						if (child != node && child.isSelected() == true)
						{
							hasSelectedChild = true;
						}
					}
					// not others selected, make the parent node's status un-selected.
					if (hasSelectedChild == false)
					{
						// Clearing the parent here also removes its handle from the targetBean,
						// like the root-leaf branch.
						parent.setSelected(false);
						targetBean.removeChosenStandaloneServers((Handle)parent
							.getProperty("handle"));
						selectChanged = true;
					}
				}
			}
		}
		catch (Exception e)
		{
			LOG.severe("Exception receoved in processing target selection, ignored.", e);
			return;
		}
	}

	/**
	 * Use the target bean data to get the target hierarchy.
	 * The returned tree model is stored in the model bean's scope so it is built only once.
	 *
	 * @param model to store tree model data; null yields null.
	 * @param bean to get hierarchy data
	 * @return the tree model, or null if unavailable
	 */
	public GeneralTreeModel getTargetsTreeModel(BaseModelBean model, TargetBean bean)
	{
		try
		{
			if (model == null)
				return null;

			// The model is cached in the model bean's scope. Later calls return it even if the
			// bean's hierarchy data has changed.
			GeneralTreeModel tm = (GeneralTreeModel)model.getScopeParameter(KEY_TARGET_TREE_MODEL);

			if (tm != null)
			{
				return tm;
			}
			List<AbstractTreeNode> targets = DeploymentUtils.getTargetsTree(bean);

			// A null target list caches nothing and returns null, so the tree is built again on
			// the next call.
			if (targets != null)
			{
				tm = new GeneralTreeModel(targets);
				// The initial expansion state is set before caching, so every reader sees an
				// initialized model.
				tm.initInitialTreeStateFromTop();
				model.setScopeParameter(KEY_TARGET_TREE_MODEL, tm);
			}
			return tm;
		}
		catch (Exception e)
		{
			LOG.warning("Exception occurs while returning TargetsTreeModel..", e);
			return null;
		}
	}

}
