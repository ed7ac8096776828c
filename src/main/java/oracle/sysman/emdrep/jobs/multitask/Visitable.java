package oracle.sysman.emdrep.jobs.multitask;

/**
 * The Visitable interface is the base for all nodes in the graph that is a
 * JobType definition tree. The root node of this graph is the UserJobType,
 * whose children are the top-level TaskNode objects. TaskNode objects can
 * have multiple children, and the lowest-level children are Task objects.
 * Each TaskNode will have an optional (i.e. may be null) TaskCondition,
 * which determines under what conditions the TaskNode is executed.
 *
 * The entire set of nodes of the graph can be walked in-order, by using
 * the getDescendantTasks() method.
 *
 * All classes in this object model implement the Visitable interface.
 */
interface Visitable
{
  /**
   * Used by the Visitable object to release it's this (i.e. itself) pointer
   * to the visitor, who implements the Visitor interface with one of more
   * callback methods for the concrete objects they want to process.  That is,
   * implementors of the Visitor interface must have special knowledge of
   * every class implementing Visitable.
   *
   * Note how much the Visitable interface simplifies the use of the pattern
   * for clients even though the Visitable interface is bound to concrete
   * classes: a client need only implement the one (1) method visit( Visitor parent ).
   *
   * @param parent visitor who wishes to process this object
   */
  public void visit( Visitor parent );
}
