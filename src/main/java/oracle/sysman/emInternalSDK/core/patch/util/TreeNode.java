/*
 * Builds an ordered tree of named nodes in memory, where each node's parent and name are fixed at
 * construction. Children are added through addChild and walked in insertion order by lookup,
 * listing and rendering. Rendering recurses depth first, indenting each level four spaces more
 * than its parent.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * TreeNode definition.
 *
 * Note: NOT thread safe.
 */
public class TreeNode {

  private final TreeNode _parent;
  private final String _name;
  private ArrayList _children;

  public TreeNode(TreeNode parent, String name) {
    _parent = parent;
    _name = name;
    _children = new ArrayList();
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    toString("", buf);
    return buf.toString();
  }

  public String getName() {
    return _name;
  }

  public int getChildCount() {
    return _children.size();
  }

  /**
   * The child's parent comes from its own constructor, not from this call, and duplicate names are
   * kept.
   */
  public void addChild(TreeNode child) {
    _children.add(child);
  }

  /**
   * Linear scan that returns the first child with an equal name, so later duplicates are never
   * found here; a null name throws NullPointerException.
   */
  public TreeNode getChild(String name) {
    for (int i=0; i<_children.size(); i++) {
      TreeNode child = (TreeNode)_children.get(i);
      if (name.equals(child.getName()))
        return child;
    }
    return null;
  }

  public TreeNode[] getChildren() {
    TreeNode[] children = new TreeNode[_children.size()];
    _children.toArray(children);
    return children;
  }

  /**
   * Duplicate child names collapse into one entry, so the set can be smaller than getChildCount.
   */
  public Set getChildrenNames() {
    Set names = new HashSet(_children.size());
    for (int i=0; i<_children.size(); i++) {
      names.add(((TreeNode)_children.get(i)).getName());
    }
    return names;
  }

  /**
   * For example, a root "a" with one child "b" renders as "a\n    b\n".
   */
  private void toString(String indent, StringBuffer buf) {
    buf.append(indent);
    buf.append(_name);
    buf.append('\n');
    for (int i=0; i<_children.size(); i++) {
      String newIndent = indent + "    ";
      TreeNode child = (TreeNode)_children.get(i);
      child.toString(newIndent, buf);
    }
  }

} // class TreeNode
