package oracle.sysman.emdrep.jobs.framework.graph.algorithms;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;

/**
 * BreadthFirstSearch
 * 
 * Provides implementation of Breadth first search algorithm for traversing a graph and applying visitors.
 * 
 */
public class BreadthFirstSearch extends TraversalAlgorithm
{
  /** Internal queue which allows us to maintain breadth first search order */
  private Queue<GraphNode> m_queue = new LinkedList<GraphNode>();
  
  /**
   * Creates BFS instance.
   */
  public BreadthFirstSearch()
  {
    // The queue is an instance field and is not reset between runs; one instance should serve one
    // traversal at a time.
    super();
  }

  /**
   * @see TraversalAlgorithm#run(GraphNode, Visitor, ChildAccessMode)
   */
  @Override
  public void run(GraphNode node, Visitor visitor, ChildAccessMode mode){
    // The start node is queued here rather than in runSearch, so calling runSearch directly with
    // an empty queue visits nothing.
    m_queue.offer(node);
    runSearch(node,visitor,mode);
  }

  /**
   * @see TraversalAlgorithm#runSearch(GraphNode, Visitor, ChildAccessMode)
   */
  @Override
  public void runSearch(GraphNode node, Visitor visitor,ChildAccessMode mode){
   
    // acquire new empty visitor context object
    VisitorContext ctx = new VisitorContext();
    // contexts of queued nodes, kept in queue order; starting points carry no parent
    Queue<VisitorContext> contexts = new LinkedList<VisitorContext>();
    for(int i = 0; i < m_queue.size(); i++){
      contexts.offer(new VisitorContext());
    }
    
    // No visited set is kept, so a node reachable by two paths is visited once per path, and a
    // cycle never empties the queue.
    while(!(m_queue.isEmpty())){
      GraphNode n = m_queue.remove();
      ctx = contexts.remove();
    
      // preRun and postRun wrap each single node visit here, unlike the base run which calls them
      // once around the whole traversal.
      preRun( visitor );
      
      // accept visitor on node
      n.accept(visitor, ctx);
      
      postRun( visitor );

      // enqueue all children reachable in the given mode for processing
      List<GraphNode> children = n.getChildGraphNodes(mode);
      
      // create new empty context object
      // set node 'n' as being the parent of context
      // pass new context while exploring children of node
      for(GraphNode child : children){
        ctx = new VisitorContext();
        ctx.setAttribute("parent", n);
        m_queue.offer(child);
        contexts.offer(ctx);
      }
    }
  }  

  /**
   * @see TraversalAlgorithm#preRun( Visitor )
   * @note no pre-run processing required
   */
  @Override
  public void preRun(final Visitor v){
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
