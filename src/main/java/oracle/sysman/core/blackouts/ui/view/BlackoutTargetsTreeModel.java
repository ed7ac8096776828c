package oracle.sysman.core.blackouts.ui.view;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * A view class for BlackoutTargetsTree
 */
public class BlackoutTargetsTreeModel
{

  /**
   * Name of the corresponding managed bean of the class
   */
  public static final String BEAN_NAME = "core_blackouts_tree_model";
  /**
   * Set through the managed bean named by BEAN_NAME. It is null until the setter has been called.
   */
  private ChildPropertyTreeModel m_childPropertyTreeModel;

  /**
   * Sets the model for the BlackoutTargetsTree.
   * 
   * @param treeModel
   *          a child property model of blackout tree.
   */
  public void setChildPropertyTreeModel(ChildPropertyTreeModel treeModel)
  {
    m_childPropertyTreeModel = treeModel;
  }

  /**
   * Returns the tree model of the BlackoutTargetsTree
   */
  public ChildPropertyTreeModel getChildPropertyTreeModel()
  {
    return m_childPropertyTreeModel;
  }

}
