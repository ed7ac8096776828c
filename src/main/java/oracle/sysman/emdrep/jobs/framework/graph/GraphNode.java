package oracle.sysman.emdrep.jobs.framework.graph;

import java.util.List;

import oracle.sysman.emdrep.jobs.framework.visitor.Visitable;

/**
 * Graph node.
 * 
 */
public interface GraphNode extends Visitable
{
  /**
   * Returns a parent node.
   * 
   * @return A graph node.
   * 
   */
  public GraphNode getParentGraphNode();
  
  /**
   * Returns a list of child nodes for a node.
   * 
   * @param accessMode The access mode, specifies how child nodes are accessed
   *  from the node.
   * 
   * @return A list of {@code GraphNode}
   */
  public List<GraphNode> getChildGraphNodes(ChildAccessMode accessMode);
  
  /**
   * Returns a graph for a node.
   * 
   * @return A graph.
   */
  public Graph getGraph();  

  
  /**
   * Returns the fully qualified name.
   * 
   * @return The fully qualified name
   */
  public String getFQName();  
}
