package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import java.util.List;

import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.TraversalAlgorithm;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;

/**
 * An algorithm that finds all changed nodes in the AST of the procedure.
 */
class ChangeTraversalAlgorithm extends TraversalAlgorithm {
  
  public ChangeTraversalAlgorithm() {
    super();
  }
  
  /**
   * Depth-first. The node is visited before its children, with the context its parent pushed.
   */
  public void runSearch(GraphNode node, Visitor visitor, ChildAccessMode mode) {
    node.accept(visitor, m_stack.peek());
    List<GraphNode> children = node.getChildGraphNodes(mode);
    
    // If the node is new we don't need to log any children changes since they will all be added with the new node.
    String isNew = (String)m_stack.peek().getAttribute(node.getFQName() + ".new");
    if ("true".equals(isNew)) {
      return;
    }
    
    // New context used to pass information to children nodes
    VisitorContext ctx = new VisitorContext();
    ctx.setAttribute("parent", node);
    m_stack.push(ctx);
    
    int size = children.size();
    
    // Add index data to context so node can determine if it is a change it cares about
    for (int i = 0; i < size; i++) {
      GraphNode child = children.get(i);
      if (i != 0) {
        GraphNode before = children.get(i - 1);
        // Neighbours are given by FQName, so the visitor can place an inserted node. For children
        // [a,b,c], b gets before=a and after=c.
        ctx.setAttribute(child.getFQName() + ".before", before.getFQName());
      }
      if (i != size - 1) {
        GraphNode after = children.get(i + 1);
        ctx.setAttribute(child.getFQName() + ".after", after.getFQName());
      }
      runSearch(child, visitor, mode);
    }
    // The pop restores the parent context before the caller moves on to its next sibling.
    m_stack.pop();
  }

  public void preRun(Visitor visitor) {
    
  }
  
  public void postRun(Visitor visitor) {
    
  }    
}
