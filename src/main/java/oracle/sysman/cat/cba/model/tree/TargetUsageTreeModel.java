/*
 * Keeps an ordered list of top-level hierarchy target usage nodes and answers queries over the
 * trees beneath them. The lookups by original target id and by target id walk each tree
 * depth-first, collecting every match, and can then narrow the result by item key name. The
 * flattening method uses the same walk to list every node. The count and string methods fold or
 * delegate over the top-level nodes only, each of which reports for its own subtree.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TargetUsageTreeModel implements Serializable {

  /**
   * Roots of the forest, starts empty but can be replaced with null through the setter.
   */
  private List<HierarchyTargetUsageNode> targetUsageNodes = new ArrayList<HierarchyTargetUsageNode>();

  public TargetUsageTreeModel() {
  }

  /**
   * Stores the caller's list by reference, so later changes to that list show in this model.
   */
  public void setTargetUsageNodes(List<HierarchyTargetUsageNode> targetUsageNodes) {
    this.targetUsageNodes = targetUsageNodes;
  }

  public List<HierarchyTargetUsageNode> getTargetUsageNodes() {
    return targetUsageNodes;
  }

  /**
   * Scans only the top-level nodes and returns the first whose top-level name matches, or null
   * when none does.
   */
  public HierarchyTargetUsageNode getTopNode(String topNodeName) {
    Iterator<HierarchyTargetUsageNode> iterator = targetUsageNodes.iterator();
    HierarchyTargetUsageNode node = null;
    while (iterator.hasNext()) {
      node = iterator.next();
      if (node.getTopLevelName().equals(topNodeName))
        return node;
    }

    return null;
  }

  /**
   * Sums each root's own count, with 0 for a null list; children are not visited here.
   */
  public int getCount() {
    if (targetUsageNodes == null) {
      return 0;
    }

    int cnt = 0;
    for (HierarchyTargetUsageNode node : targetUsageNodes) {
      cnt+=node.getCount();
    }

    return cnt;
  }

  public List<HierarchyTargetUsageNode> findByOriginalTargetId(String origTargetId) {
    return findByOriginalTargetId(origTargetId, targetUsageNodes);
  }

  /**
   * Pre-order search: a node is checked before its children, so a matching parent precedes
   * matching descendants in the result. A null child list ends that branch.
   */
  private List<HierarchyTargetUsageNode>  findByOriginalTargetId(String origTargetId, List<HierarchyTargetUsageNode> nodes) {
    List<HierarchyTargetUsageNode> foundNodes = new ArrayList<HierarchyTargetUsageNode>();

    if (nodes != null) {
      for (HierarchyTargetUsageNode node : nodes) {
        if (node.getOriginalTargetId().equals(origTargetId)) {
          foundNodes.add(node);
        }

        // Children are searched even when the node itself matched, since descendants can share the
        // same id.
        foundNodes.addAll(findByOriginalTargetId(origTargetId, node.getChildNodes()));
      }
    }

    return foundNodes;
  }

  /**
   * A null key skips filtering. If roots A (key x) and B (key y) both match the id, passing "x"
   * returns only A.
   */
  public List<HierarchyTargetUsageNode> findByOriginalTargetId(String origTargetId, String itemKeyName) {
    List<HierarchyTargetUsageNode> nodes = findByOriginalTargetId(origTargetId);
    if (itemKeyName == null) {
      return nodes;
    }

    List<HierarchyTargetUsageNode> foundNodes = new ArrayList<HierarchyTargetUsageNode>();
    for (HierarchyTargetUsageNode node : nodes) {
      if (itemKeyName.equals(node.getItemKeyName())) {
        foundNodes.add(node);
      }
    }
    return foundNodes;
  }

  public List<HierarchyTargetUsageNode> findByCatTargetId(String catTargetId) {
    return findByCatTargetId(catTargetId, targetUsageNodes);
  }

  /**
   * Same walk as the original-id search, but compares against each node's target id.
   */
  private List<HierarchyTargetUsageNode> findByCatTargetId(String catTargetId, List<HierarchyTargetUsageNode> nodes) {
    List<HierarchyTargetUsageNode> foundNodes = new ArrayList<HierarchyTargetUsageNode>();

    if (nodes != null) {
      for (HierarchyTargetUsageNode node : nodes) {
        if (node.getTargetId().equals(catTargetId)) {
          foundNodes.add(node);
        }

        foundNodes.addAll(findByCatTargetId(catTargetId, node.getChildNodes()));
      }
    }

    return foundNodes;
  }

  public List<HierarchyTargetUsageNode> findByCatTargetId(String catTargetId, String itemKeyName) {
    List<HierarchyTargetUsageNode> nodes = findByCatTargetId(catTargetId);
    if (itemKeyName == null) {
      return nodes;
    }

    List<HierarchyTargetUsageNode> foundNodes = new ArrayList<HierarchyTargetUsageNode>();
    for (HierarchyTargetUsageNode node : nodes) {
      if (itemKeyName.equals(node.getItemKeyName())) {
        foundNodes.add(node);
      }
    }
    return foundNodes;
  }

  /**
   * Returns null rather than an empty list when the root list is null.
   */
  public List<HierarchyTargetUsageNode> getFlattenedTargetUsageNodes() {
    if (targetUsageNodes == null) {
      return null;
    }

    List<HierarchyTargetUsageNode> nodes = new ArrayList<HierarchyTargetUsageNode>();
    for (HierarchyTargetUsageNode node : targetUsageNodes) {
      nodes.addAll(getFlattenedTargetUsageNodes(node));
    }

    return nodes;
  }

  /**
   * Pre-order listing: root R with children C1 (child G) and C2 yields R, C1, G, C2.
   */
  private List<HierarchyTargetUsageNode> getFlattenedTargetUsageNodes(HierarchyTargetUsageNode node) {
    List<HierarchyTargetUsageNode> nodes = new ArrayList<HierarchyTargetUsageNode>();
    nodes.add(node);
    for (HierarchyTargetUsageNode childNode : node.getChildNodes()) {
        nodes.addAll(getFlattenedTargetUsageNodes(childNode));
    }

    return nodes;
  }

  /**
  * Returns short string of model.
  * @return a string representation of this object.
  */
  public String toShortString()
  {
    // Each root starts at depth 0.
    StringBuilder sb = new StringBuilder();
    for (HierarchyTargetUsageNode node : targetUsageNodes) {
        node.append(sb, 0);
    }
    return sb.toString();
  }

  /**
  * Returns full string of model.
  * @return a string representation of this object.
  */
  public String toFullString()
  {
    StringBuilder sb = new StringBuilder();
    for (HierarchyTargetUsageNode node : targetUsageNodes) {
        node.appendFull(sb, 0);
    }
    return sb.toString();
  }

}
