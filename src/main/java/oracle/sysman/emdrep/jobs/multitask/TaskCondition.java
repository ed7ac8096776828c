package oracle.sysman.emdrep.jobs.multitask;

/**
 * The relationship between two tasks
 */
public class TaskCondition
{
  /**
   * Parent task executes after child task, regardless of status
   */
  public static final TaskCondition ALWAYS  = new TaskCondition( "always" );

  /**
   * Parent task executes after child task, only if status is "success"
   */
  public static final TaskCondition SUCCESS = new TaskCondition( "success" );

  /**
   * Parent task executes after child task, only if status is "failure"
   */
  public static final TaskCondition FAILURE = new TaskCondition( "failure" );

  /**
   * Parent task executes after child task, only if status is "abort"
   */
  public static final TaskCondition ABORT = new TaskCondition( "abort" );

  /**
   * Creates a task condition with the specified name
   *
   * @param string string name for condition
   */
  private TaskCondition(String string) { m_name  = string; };

  /**
   * Converts the TaskCondition to its string form
   *
   * @return string form of the TaskCondition
   */
  @Override
  public String toString() { return m_name; }

  private final String m_name;
}
