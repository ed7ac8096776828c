/*
 * Builds a tree of target usage nodes on top of TargetUsageNode, where each node owns a list of
 * child nodes. Children can be added or merged so that every node in a subtree carries the
 * top-level name of the node it was attached to. The tree can then be sorted recursively, counted,
 * or printed as an indented outline.
 */
package oracle.sysman.cat.cba.model.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HierarchyTargetUsageNode extends TargetUsageNode 
{
  protected List<HierarchyTargetUsageNode> 	childNodes = new ArrayList<HierarchyTargetUsageNode>();
    

  /**
   * Constructor with target type & name data
   *
   * @param nodeID
   * @param targetType
   * @param targetName
   */
  public HierarchyTargetUsageNode(String nodeID, String targetType, String targetName) 
  {
    super(nodeID, targetType, targetName);
  }
  
  public HierarchyTargetUsageNode(String nodeID, String targetType, String targetName, String nodeType) {
      super(nodeID, targetType, targetName, nodeType);
  }

  
  /**
   * Writes two spaces per level, then the target name and a newline, then each child at level + 1.
   * A root with one child, called at level 0, gives the root name and a newline, then two spaces,
   * the child's name and a newline.
   */
  public void append(StringBuilder sb, int level) {
      for (int i=0; i < level; i++) {
          sb.append("  ");
      }
      sb.append(getTargetName());
      sb.append("\n");
      if (childNodes == null) {
          return;
      } else {
          for (HierarchyTargetUsageNode child: childNodes) {
              child.append(sb, level+1);
          }
      }
  }

  /**
   * Uses the same layout as append but puts six tab-separated fields on each line. StringBuilder
   * writes the text null for any field that is null.
   */
  public void appendFull(StringBuilder sb, int level) {
      for (int i=0; i < level; i++) {
          sb.append("  ");
      }
      sb.append(getTargetName());
      sb.append("\t");
      sb.append(getTargetType());
      sb.append("\t");
      sb.append(getUsageType());
      sb.append("\t");
      sb.append(getItemKeyName());
      sb.append("\t");
      sb.append(getPlanName());
      sb.append("\t");
      sb.append(getConsumerDisplayName());
      sb.append("\n");
      if (childNodes == null) {
          return;
      } else {
          for (HierarchyTargetUsageNode child: childNodes) {
              child.appendFull(sb, level+1);
          }
      }
  }

  /**
   * Set list of child nodes
   */
  public void setChildNodes(List<HierarchyTargetUsageNode> childNodes) 
  {
    this.childNodes = childNodes;
  }

  /**
   * Get list of child nodes
   */
  public List<HierarchyTargetUsageNode> getChildNodes() 
  {
    return childNodes;
  }
  
  /**
   * An index at or past the end is ignored. A negative index still reaches List.remove and throws
   * IndexOutOfBoundsException.
   */
  public void removeChild(int index) {
    if (childNodes.size() > index) {
      childNodes.remove(index);
    }
  }

  /**
   * Only the new child gets the top-level name, and its own descendants keep theirs. addChild, by
   * contrast, also pushes the name down the whole subtree.
   */
  public void addChildOnly(HierarchyTargetUsageNode childNode) {
    childNodes.add(childNode);
    childNode.setTopLevelName(getTopLevelName());      
  }

  public void addChild(HierarchyTargetUsageNode childNode) {
    childNodes.add(childNode);
    childNode.setTopLevelName(getTopLevelName());   
    childNode.syncChildTopLevel();
  }
  
  /*
   * Merges into an existing child with the same node id and item key, otherwise adds it as a new child.
   */
  public void mergeChild(HierarchyTargetUsageNode childNode) {
    for (HierarchyTargetUsageNode n : childNodes) {
      if (n.getNodeId().equals(childNode.getNodeId())) {
          // An incoming node with no item key merges into the first child with the same node ID,
          // whatever that child's key is. On any match, only the incoming node's children are
          // merged and the incoming node itself is dropped.
          if (childNode.getItemKeyId() == null) {
              n.mergeChildren(childNode.getChildNodes());
              return;
          } else if (n.getItemKeyId().equals(childNode.getItemKeyId())){
              n.mergeChildren(childNode.getChildNodes());
              return;
          }
      }
    }
      childNodes.add(childNode);
      childNode.setTopLevelName(getTopLevelName());
      childNode.syncChildTopLevel();
  }
  
  private void syncChildTopLevel() {
    for (HierarchyTargetUsageNode n : childNodes) {
      n.setTopLevelName(getTopLevelName());
      if (n.getChildNodes() != null && n.getChildNodes().size() > 0) {
        n.syncChildTopLevel();
      }
    }
  }
  
  /**
   * The sync runs over every child, so nodes that were already in the list are also given this
   * node's top-level name.
   */
  public void addChildren(List<HierarchyTargetUsageNode> children) {
    childNodes.addAll(children);
    syncChildTopLevel();
  }
  
  public void mergeChildren(List<HierarchyTargetUsageNode> children) {
    for (HierarchyTargetUsageNode n : children) {
      mergeChild(n);
    }
  }
  
  public void sortChildren() {
    Collections.sort(childNodes);
    for (HierarchyTargetUsageNode n : childNodes) {
      n.sortChildren();
    }
  }

  /**
   * Counts descendants but not the node itself. A node with two children, one of which has three
   * children, returns 2 + 3 = 5.
   */
  public int getCount() {
      int cnt = 0;
      if (childNodes == null) {
          return 0;
      }      
      cnt = childNodes.size();
      for (HierarchyTargetUsageNode n : childNodes) {
          cnt += n.getCount();
      }
      return cnt;
  }
  
}
