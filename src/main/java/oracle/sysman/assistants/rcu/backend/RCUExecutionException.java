/*
 * Checked exception for a failed operation, thrown by listSchemas when the connection step is not
 * validated; its constructors mirror Exception.
 */
package oracle.sysman.assistants.rcu.backend;

public class RCUExecutionException extends Exception
{
  private static final long serialVersionUID = -7426933803101156917L;

  public RCUExecutionException()
  {
  }

  public RCUExecutionException(String message)
  {
    super(message);
  }

  public RCUExecutionException(Throwable cause)
  {
    super(cause);
  }

  public RCUExecutionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
