/*
 * Tree model for MBean nodes built on GeneralTreeModel that tracks one selected node and keeps its
 * selected flag in step. Selection from the tree ignores group nodes, and the selected node is
 * matched against rows to mark them in the row key set.
 */
package oracle.sysman.emas.view.browser;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.MBeanNodeInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * A tree model class used by MBeanBrowser
 * 
 */

public class MBeanInfoTreeModel extends GeneralTreeModel
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanInfoTreeModel.class);

  public MBeanInfoTreeModel(Object instance, String childProperty, boolean lazyLoading)
  {
    super(instance, childProperty, lazyLoading);
  }

  @Override
  public MBeanNodeInfo getSelectedNode()
  {
    return (MBeanNodeInfo)_selectedNode;
  }

  /**
   * Clears the flag on the previous node before flagging the new one; passing null simply
   * deselects.
   */
  public void setSelectedNode(MBeanNodeInfo selectedNode)
  {
    if (_selectedNode != null)
    {
      _selectedNode.setSelected(false);
    }
    _selectedNode = selectedNode;
    if (_selectedNode != null)
    {
      _selectedNode.setSelected(true);
    }
  }

  @Override
  protected void _addAsSelectedNode(AbstractTreeNode node, RowKeySet selectedSet, Object rowKey)
  {
    // Group nodes are never marked. A matching row's node object replaces _selectedNode, so later
    // calls work with the instance held in the tree.
    if (_selectedNode != null && !node.isGroupNode() && node.equals(_selectedNode))
     {        
      selectedSet.add(rowKey);
      _selectedNode = node;
     }
  }

  @Override
  public boolean handleTreeNodeSelected(Object selectedPath)
  {
    return super.handleTreeNodeSelectedIgnorGroupNode(selectedPath);
  }
}
