package oracle.sysman.emdrep.jobs.multitask;

import java.util.Iterator;
import java.util.List;

/**
 * <code>OverrideCredentialStripper</code> walks the entire JobType and sets all Override Credentials to null
 */
public class OverrideCredentialStripper implements Visitor
{
  /**
   * Creates an override credential stripper for the specified JobType
   * @param userJobType JobType to strip
   */
  public OverrideCredentialStripper( UserJobType userJobType )
  {
    m_userJobType = userJobType;
  }

  /**
   * Starts the walk over the JobType given to the constructor.
   */
  public void strip()
  {
    // The walk covers the top task node and the abort task; visitTask is reached for every task in
    // the tree.
    m_userJobType.visit( this );
  }

  /**
   * Visits user job type.
   *
   * @param userJobType the user job type.
   */
  @Override
  public void visitUserJobType(final UserJobType userJobType) 
  {
    TaskNode topNode = userJobType.getTopTaskNode();
    if ( topNode != null )
    {
      topNode.visit( this );
    }
    Task abortTask = userJobType.getAbortTask();
    if ( abortTask != null )
    {
      abortTask.visit( this );
    }
  }

  /**
   * Visits task node.
   *
   * @param taskNode the task node.
   */
  @Override
  public void visitTaskNode(final TaskNode taskNode) 
  {
    Task task = null;
    TaskNode childNode = null;
    task = taskNode.getTask();
    if ( task != null )
    {
      task.visit( this );
    }
    List children = taskNode.getChildren();
    // A child list that is null or empty is skipped; the task itself is still visited first.
    if ( children != null && ! children.isEmpty() )
    {
      Iterator itr = children.iterator();
      while ( itr.hasNext() )
      {
        childNode = ( TaskNode ) itr.next();
        childNode.visit( this );
      }
    }
  }

  /**
   * Visits a Task
   *
   * @param task the <code>Task</code> being visited.
   */
  @Override
  public void visitTask(final Task task) 
  {
    // setOverrideCredentials ignores null, so this call leaves any existing job credentials in
    // place.
    task.setOverrideCredentials( null );
  }

  private UserJobType m_userJobType = null;
}
