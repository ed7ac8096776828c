package oracle.sysman.core.pagemodel.tgtctls.ctxtpane;

import java.util.List;

/**
 * Container node in the tree displayed in the Context Pane.
 * The actual container children are in {@link #getTreeNodes()}
 */
public class CPTreeContainer extends CPTreeNode {

  /**
   * Creates new node with given data key
   * @param dataKey
   */
  public CPTreeContainer(String dataKey) {
    // The data key is compared with target context keys when selections are cleared.
    super(dataKey);
  }

  /**
   * Protected constructor for subclasses
   */
  protected CPTreeContainer() {
    // Leaves the data key as an empty string and children unset.
    super();
  }

  /**
   * Changes whether the container is disclosed.
   * @param disclosed <code>true</code> when children must be shown
   */
  public void setDisclosed(Boolean disclosed) {
    m_disclosed = disclosed;
  }

  /**
   * @return <code>true</code> when children must be shown
   */
  public Boolean isDisclosed() {
    return m_disclosed;
  }

  /**
   * Sets the new list of children.
   * @param treeNodes new list of tree children
   */
  public void setTreeNodes(List<CPTreeNode> treeNodes) {
    m_treeNodes = treeNodes;
  }

  /**
   * @return current list of tree children
   */
  public List<CPTreeNode> getTreeNodes() {
    return m_treeNodes;
  }

  /** Whether the container is disclosed; collapsed by default */
  private Boolean m_disclosed = Boolean.FALSE;

  /** Tree nodes sub-list */
  private List<CPTreeNode> m_treeNodes = null;
}
