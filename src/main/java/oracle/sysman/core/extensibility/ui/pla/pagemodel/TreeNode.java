package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import java.util.List;

/**
 * Interface Representing a tree node in plugin manager page
 */
public interface TreeNode
{
    /**
     * Wildcard type lets implementations return lists of their own node subtype.
     */
    public List<? extends TreeNode> getChildren();
}
