/*
 * Builds a tree of named nodes, each with a fixed parent and name and a growing, ordered list of
 * children, and prints it depth-first with four spaces of indent per level.
 */
package oracle.sysman.eml.ecm.patch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@Deprecated
public class TreeNode
{
  // Fields
  private final TreeNode _parent;
  private final String   _name;
  private ArrayList _children;
  
  // Constructor
  public TreeNode(TreeNode parent, String name)
  {
    _parent   = parent;
    _name     = name;
    _children = new ArrayList();
    
  }
  
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    toString("", buf);
    return(buf.toString());
    
  }
  
  public String getName()
  {
    return(_name);
    
  }
  
  public int getChildCount()
  {
    return(_children.size());
    
  }
  
  public void addChild(TreeNode child)
  {
    _children.add(child);
    
  }
  
  /**
   * Scans children in insertion order and returns the first one whose name equals the argument, or
   * null if none does; a null argument throws NullPointerException.
   */
  public TreeNode getChild(String name)
  {
    TreeNode child=null;
    for (int i=0; i<_children.size(); i++)
    {
      child = (TreeNode)_children.get(i);
      if (name.equals(child.getName()))
      {
        return(child);
      }
    }
    return(null);
    
  }
  
  public TreeNode[] getChildren()
  {
    TreeNode []children = new TreeNode[_children.size()];
    _children.toArray(children);
    return( children);
    
  }
  
  public Set getChildrenNames()
  {
    // Children sharing a name collapse into one entry here, so the set can be smaller than
    // getChildCount.
    Set names = new HashSet(_children.size());
    for (int i=0; i<_children.size(); i++)
    {
      names.add(((TreeNode)_children.get(i)).getName());
    }
    return(names);
    
  }
  
  private void toString(String indent, StringBuffer buf)
  {
    // Add data for root to buffer, then delegate rendering children to children
    buf.append(indent);
    buf.append(_name);
    buf.append('\n');
    for (int i=0; i<_children.size(); i++)
    {
      // Indent grows per level: root at zero spaces, its children at four, grandchildren at eight.
      String newIndent = indent+"    ";
      TreeNode child = (TreeNode)_children.get(i);
      child.toString(newIndent, buf);
    }

  }

}
