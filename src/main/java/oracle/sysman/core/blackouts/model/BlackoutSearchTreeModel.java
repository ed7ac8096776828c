package oracle.sysman.core.blackouts.model;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Holds the tree model shared by the blackout search table; the model itself is set from outside.
 */
public class BlackoutSearchTreeModel
{
  /**
   * Bean name under which this model is registered and looked up.
   */
  public static final String BEAN_NAME = "core_blackout_search_tree_model";

  private ChildPropertyTreeModel m_childPropertyTreeModel;

  /**
   * set the instance of ChildPropertyTreeModel.
   * @param m_childPropertyTreeModel
   */
  public void setChildPropertyTreeModel(ChildPropertyTreeModel m_childPropertyTreeModel)
  {
    this.m_childPropertyTreeModel = m_childPropertyTreeModel;
  }

  /**
   * return the instance of ChildPropertyTreeModel
   * @return ChildPropertyTreeModel instance
   */
  public ChildPropertyTreeModel getChildPropertyTreeModel()
  {
    return m_childPropertyTreeModel;
  }
}
