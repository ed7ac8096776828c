package oracle.sysman.core.pagemodel.tgtctls.ctxtpane;

/**
 * Node in the tree displayed in the Context Pane
 */
public class CPTreeNode {

  /**
   * Creates new node with given data key 
   *  @param dataKey
   */
  public CPTreeNode(String dataKey) {
    super();
    m_dataKey = dataKey;
  }

  /**
   * Protected constructor for subclasses
   */
  protected CPTreeNode() {
    // Leaves the data key as an empty string rather than null.
    super();
  }

  /**
   * Changes the attached data key.
   * @param dataKey new data key for tree node
   */
  public void setDataKey(String dataKey) {
    m_dataKey = dataKey;
  }

  /**
   * @return tree node data key
   */
  public String getDataKey() {
    return m_dataKey;
  }

  /**
   * Sets node selection.
   * @param selected <code>true</code> when tree node is selected
   */
  public void setSelected(Boolean selected) {
    m_selected = selected;
  }

  /**
   * @return <code>true</code> when tree node is selected
   */
  public Boolean isSelected() {
    return m_selected;
  }

  /** Data key associated with this tree node */
  private String m_dataKey = "";

  /**
   * Unselected by default.
   */
  private Boolean m_selected = Boolean.FALSE;
}
