package oracle.sysman.emdrep.jobs.multitask;

/**
 * Interface for implementing Visitor Patterns (as defined by "Design Patterns")
 */
public interface Visitor
{
  /**
   * Visitor method for user job types.
   *
   * @param jobType User-defined job type.
   */
  public void visitUserJobType( UserJobType jobType );

  /**
   * Visitor method for task nodes.
   *
   * @param taskNode defining one task-and-subtasks
   */
  public void visitTaskNode( TaskNode taskNode );

  /**
   * Visitor method for tasks.
   *
   * @param task definition for one task
   */
  public void visitTask( Task task );
}
