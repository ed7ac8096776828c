package oracle.sysman.emSDK.job.exception;

/**
 * Base of the exceptions of the job system.
 */
public class JobException extends Exception
{
  private static final long serialVersionUID = 1L;

  public JobException(String message)
  {
    super(message);
  }

  public JobException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
