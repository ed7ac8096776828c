/*
 * Checked exception for SiteGuard validation failures; each constructor passes its message, its
 * cause, or both to Exception.
 */
package oracle.sysman.ai.siteguard.model.exception;

/**
 * Exception class for SiteGuard validation errors. 
 */
public class ValidationException extends Exception {
  public ValidationException()
  {
    super(); 
  }
  public ValidationException(Throwable cause)
  {
    super(cause);
  }
  public ValidationException(String message, Throwable cause)
  {
    super(message, cause);
  }
  public ValidationException(String message)
  {
    super(message);
  }
}
