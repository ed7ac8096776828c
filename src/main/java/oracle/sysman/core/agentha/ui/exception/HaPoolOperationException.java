/*
 * Checked exception for failed pool operations. Its four constructors pass the message and cause
 * straight to Exception.
 */
package oracle.sysman.core.agentha.ui.exception;

public class HaPoolOperationException extends Exception
{
  public HaPoolOperationException()
  {
    super();
  }

  public HaPoolOperationException(String message)
  {
    super(message);
  }

  public HaPoolOperationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public HaPoolOperationException(Throwable cause)
  {
    super(cause);
  }

}
