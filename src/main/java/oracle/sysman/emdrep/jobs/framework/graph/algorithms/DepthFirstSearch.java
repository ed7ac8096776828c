package oracle.sysman.emdrep.jobs.framework.graph.algorithms;

import java.util.List;

import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;

/**
 * DepthFirstSearch
 * 
 * Provides implementation of Depth first search algorithm for traversing a graph and applying visitors.
 * 
 */
public class DepthFirstSearch extends TraversalAlgorithm
{
  /**
   * Creates DFS instance.
   */
  public DepthFirstSearch()
  {
    // The context stack starts empty; run must push the root context before runSearch, or the
    // first peek throws EmptyStackException.
    super();
  }
  
  /**
   * @see TraversalAlgorithm#runSearch( GraphNode, Visitor, ChildAccessMode )
   */
  @Override
  public void runSearch(GraphNode node, Visitor visitor, ChildAccessMode mode)
  {
    // apply visitor to node using the current visitor context (no transformations/additions)
    node.accept(visitor, m_stack.peek());
    
    // grab the data for the current node (null if not found)
    ScalarDataImpl data = (ScalarDataImpl)m_stack.peek().getAttribute("secretData");

    // if we found some data which is not yet in the list, remember it
    if ( data != null && !m_cryptedList.contains(data) ) {
      // Membership uses equals of ScalarDataImpl, so one object reached through several paths is
      // recorded once.
      m_cryptedList.add(data);
    }
    
    // retrieve all nodes which are children of current node,
    // using the child access strategy which is currently set
    List<GraphNode> children = node.getChildGraphNodes(mode);
    
    // create new empty context object
    VisitorContext ctx = new VisitorContext();
    
    // set current graph node as being defined as the "parent" : the node which spawned children
    ctx.setAttribute("parent", node);

    // initialize the entry in the context which informs nodes what secret data to use
    ctx.setAttribute("secretData", null);
        
    // push the context onto the top of the stack
    // all children will have this context as their "current" execution context
    m_stack.push(ctx);
    
    // iterate through children and process them using the visitor context
    for(GraphNode child : children){
      // Recursion depth equals path length with no visited set; a cycle in the graph recurses
      // until the stack overflows.
      runSearch(child, visitor, mode);
    }
    
    // pop the context off the top of the context stack
    // end of set of processing for given level occurs where "dead end" in
    // graph is reached
    // next time children of previous node are visited, that node will be top of stack
    // that node's context was used to create children's "parent" context values
    // which is why top of stack node is later referenced when visiting children
    m_stack.pop();    
  }

  /**
   * @see TraversalAlgorithm#preRun( Visitor )
   * @note no pre-run processing required
   */
  @Override
  public void preRun(final Visitor v)
  {
  }

  /**
   * @see TraversalAlgorithm#postRun( Visitor )
   * @note no post-run processing required
   */
  @Override
  public void postRun(final Visitor v)
  {
  }
}
