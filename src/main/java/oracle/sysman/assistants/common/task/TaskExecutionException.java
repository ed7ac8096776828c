package oracle.sysman.assistants.common.task;

/**
 * A task could not be run.
 */
public class TaskExecutionException extends Exception
{
  public TaskExecutionException(String message)
  {
    super(message);
  }
}
