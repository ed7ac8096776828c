/*
 * Contract for hierarchical nodes: each node returns its children as a list of nodes.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.List;

public interface TreeNode
{
  public abstract List<? extends TreeNode> getChildren();
}
