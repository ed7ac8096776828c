package oracle.sysman.emdrep.jobs.framework.graph.algorithms;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;

/**
 * Defines a base class for all algorithms which support graph traversal.  
 * 
 * It is responsible for initializing the framework for traversing graphs, including the visitor context object 
 * used to relay important information during processing.  This object supports the parent graph node,
 * offering context back into important node life cycle information.
 * 
 * Concrete realizations of this class are responsible for the ordering and sequencing of operations, as well
 * as accessing connected nodes in order to apply visitor objects to all nodes which are part of the graph as
 * a whole
 * 
 * When utilizing class, run method should be invoked from outside the class.  Internally, runSearch should be
 * invoked to traverse the graph, applying the visitor objects at the proper times, in proper order.  The 
 * method preRun and postRun allows derived class to perform any operation prior to or post graph traversal and
 * operator visit.
 * 
 */
public abstract class TraversalAlgorithm
{

  /**
   * The context within which operations must occur
   */
  protected Stack<VisitorContext> m_stack = new Stack<VisitorContext>();
  
  /**
   * A list of data objects which contain secret (password) data, collected during traversal.
   */
  protected List<ScalarDataImpl> m_cryptedList = new ArrayList<ScalarDataImpl>();
  
  /**
   * Default constructor.
   * 
   */
  public TraversalAlgorithm()
  {
  }

  /**
   * Kicks off process of traversing graph and applying visitor using DEFAULT
   * mode as determined by graph node implementation
   * 
   * @param node The root node of the graph to traverse
   * @param visitor The object which performs visitor operations
   */
  public void run(final GraphNode node, final Visitor visitor){
    
    // delegate to run method which provides access mode to users
    // use default mode as it was not specified but is required
    run(node,visitor,ChildAccessMode.DEFAULT);
  }
  
  /**
   * Kicks off process of traversing graph and applying visitor, specifying
   * the child access mode that will be used to apply the visitor to each
   * node 
   * 
   * @param node The root node of the graph to traverse
   * @param visitor The object which performs visitor operations
   * @param mode The child node access mode which determines how graph will be traversed
   */
  public void run(final GraphNode node, final Visitor visitor, final ChildAccessMode mode){
    // acquire new empty visitor context object
    VisitorContext ctx = new VisitorContext();
    // put parent reference of root / starting point of operation in context
    ctx.setAttribute("parent", null);
    // create attribute in visitor context for temporary storage of masked data objects
    List<ScalarDataImpl> cryptList = new ArrayList<ScalarDataImpl>();
    // This list is stored only in the root context; child contexts created by DepthFirstSearch do
    // not carry it, so nodes below the root see no "cryptList" attribute.
    ctx.setAttribute("cryptList" ,cryptList );
    // push context onto stack
    m_stack.push(ctx );
    
    // allow derived classes to manipulate state
    preRun( visitor );
    // apply visitor to nodes in graph using traversal algorithm
    runSearch(node, visitor, mode);
    // allow derived classes to manipulate state
    postRun( visitor );
  }
  
  /*
   * Must be implemented by derived class 
   * Core method which will traverse graph, applying concrete visitors to nodes which comprise graph ; ordering and process of accepting
   * visitors will be specific to graph traversal algorithm (DFS, BFS, etc) 
   */
  public abstract void runSearch(GraphNode node, Visitor visitor,ChildAccessMode mode);

  /*
   * Must be implemented by derived class - allows derived class the opportunity to apply modifications of state or context prior to visitie operation
   */
  public abstract void preRun(Visitor v);
  
  /*
   * Must be implemented by derived class - allows derived class the opportunity to apply modifications of state or context after visitie operation
   */
  public abstract void postRun(Visitor v);

  /*
   * Returns the list of collected secret data objects
   */
  public List<ScalarDataImpl> getCryptedList(){
    // Returns the live list, not a copy, and it is never cleared, so reusing one instance across
    // runs accumulates entries from every run.
    return this.m_cryptedList;
  }
  
}
