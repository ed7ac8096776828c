package oracle.sysman.emSDK.util.jdk;

/**
 * A command of the operating system that could not be run or waited for.
 */
public class TaskExecuteException extends Exception
{
  public TaskExecuteException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
