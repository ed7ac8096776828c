package oracle.sysman.emdrep.jobs.framework.graph;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;

/**
 * Graph node implementation.
 * 
 * @param <E> The type of the underlying node.
 * 
 */
public class GraphNodeImpl<E> implements GraphNode
{  
  private Graph<E> m_graph;  
  private E        m_node;
  
  /**
   * Constructur.
   * 
   * @param graph The graph the node belongs to.
   */
  public GraphNodeImpl(Graph<E> graph)
  {  
    m_graph = graph;    
  }
  
  /**
   * Primary constructor.
   * 
   * @param graph The graph the node belongs to.
   * @param node The node.
   */
  public GraphNodeImpl(Graph<E> graph, E node)
  {
    this(graph);
    m_node = node;
  }
  
  /**
   * Returns a parent node.
   * 
   * @return A graph node.
   * 
   */
  public GraphNode getParentGraphNode()
  {
    List<Edge> edges = m_graph.getBackEdges(m_graph.getVertex(m_node)); 
   
    if (edges.size() > 0)
    {
      // Only the first incoming edge is taken as the parent, so with several parents the result
      // depends on insertion order.
      Edge edge = edges.get(0);
      E node = m_graph.getNode(edge.getStart());
      return m_graph.getGraphNode(node); 
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Returns child nodes for a node.
   * 
   * @param accessMode The access mode, specifies how child nodes are accessed
   *  from the node.
   * 
   * @return A list of {@code GraphNode}
   */
  public List<GraphNode> getChildGraphNodes(ChildAccessMode accessMode)
 {
   if (!accessMode.equals(ChildAccessMode.DEFAULT))
   {
     throw new RuntimeException("Only DEFAULT mode supported for default graph node.");
   }
   
   // For a vertex with no node this returns null, and the loop below throws.
   List<Edge>edges = m_graph.getEdges(m_graph.getVertex(m_node), false);
   List<GraphNode>graphNodes = new ArrayList<GraphNode>();
   
   for (Edge edge : edges)
   {
     E node = m_graph.getNode(edge.getEnd());
     graphNodes.add(m_graph.getGraphNode(node));
   }

   return graphNodes;
 }
   
  /**
   * Returns a graph for a node.
   * 
   * @return A graph.
   */
  public Graph getGraph()
  {
    return m_graph;
  }
  
  /**
   * Accepts a visitor. The visitor visits the node in the context of a visitor
   * context.
   * 
   * @param visitor A visitor.
   * @param context A visitor context
   * 
   */
  public void accept(Visitor visitor, VisitorContext context)
  {
    visitor.visit(this, context);
  }
  
  /**
   * Returns the underlying node.
   * 
   * @return The underlying node.
   */
  public E getUnderlyingNode()
  {
    return m_node;
  }
  
  /**
   * {@inheritDoc}
   */
  public String toString()
  {
    return m_node.toString();
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode()
  {
    // Agrees with equals only as far as equal nodes give equal strings.
    return toString().hashCode();
  }
  
  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  public boolean equals(Object o)
  {
    // Throws ClassCastException for any other type.
    return m_node.equals(((GraphNodeImpl<E>)o).getUnderlyingNode());
  }
  
  /**
   * {@inheritDoc}
   */
  public String getFQName()
  {
    GraphNode parent = getParentGraphNode();
    // Builds a path by following first parents to the root, for example "a/b/c"; a cycle of
    // parents recurses without end.
    return (parent == null ? "" : parent.getFQName() + "/") + toString();
  }  
}
