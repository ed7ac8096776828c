/*
 * Checked exception with a message and an optional cause, extending Exception directly.
 */
package oracle.sysman.csp.common.exception;

public class NoGuidsException extends Exception 
{
  public NoGuidsException(String message) 
  {
    super(message);
  }

  public NoGuidsException(String message, Throwable cause) 
  {
    super(message, cause);
  }
}
