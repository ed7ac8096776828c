/*
 * Keeps a link's two end nodes, fixed when it is built, and the graph it belongs to;
 * SubGraph.addLink, not this class, records it at its nodes.
 */
package oracle.sysman.emSDK.topo;

/**
 * A directed link of a topology graph between two nodes.
 */
public class Link extends ModelObject
{
  private final Node m_fromNode;
  private final Node m_toNode;
  /**
   * Null until setGraph is called; the constructor leaves it unset.
   */
  private Graph      m_graph;

  public Link(Node fromNode, Node toNode)
  {
    m_fromNode = fromNode;
    m_toNode = toNode;
  }

  public Node getFromNode()
  {
    return m_fromNode;
  }

  public Node getToNode()
  {
    return m_toNode;
  }

  public Graph getGraph()
  {
    return m_graph;
  }

  public void setGraph(Graph graph)
  {
    m_graph = graph;
  }
}
