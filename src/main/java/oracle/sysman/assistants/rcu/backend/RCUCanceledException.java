/*
 * Checked exception signalling that an operation was canceled, with the usual message and cause
 * constructors of Exception.
 */
package oracle.sysman.assistants.rcu.backend;

public class RCUCanceledException extends Exception
{
  private static final long serialVersionUID = -1396647048979795180L;

  public RCUCanceledException()
  {
  }

  public RCUCanceledException(String message)
  {
    super(message);
  }

  public RCUCanceledException(Throwable cause)
  {
    super(cause);
  }

  public RCUCanceledException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
