package oracle.sysman.emSDK.core.uifwk.ui.targetnavigationtree;

import java.util.Collections;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Page model of a folder node of the target navigation tree: the node that the page shows, and the
 * table of its rows, one a child node, built once for the node; a subclass builds its own table.
 */
public class FolderPageModel
{
  private Node m_node;
  private CollectionModel m_model;
  private String m_datakey;

  public Node getNode()
  {
    return m_node;
  }

  /** The node that the page shows; its table is built anew. */
  public void setNode(Node node)
  {
    m_node = node;
    m_model = null;
  }

  public CollectionModel getModel()
  {
    if (m_model == null)
      m_model = createModel();
    return m_model;
  }

  /** The table of the folder: the node's children, none without a node. */
  protected CollectionModel createModel()
  {
    return new SortableModel(m_node == null ? Collections.emptyList() : m_node.getChildren());
  }

  /** The data key that the page was opened with (the folder's key in the navigation tree). */
  public String getDatakey()
  {
    return m_datakey;
  }

  public void setDatakey(String datakey)
  {
    m_datakey = datakey;
  }
}
