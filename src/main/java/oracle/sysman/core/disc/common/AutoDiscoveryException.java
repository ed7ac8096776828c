/*
 * Checked exception for auto-discovery failures, carrying a message and optionally the underlying
 * cause.
 */
package oracle.sysman.core.disc.common;

public class AutoDiscoveryException extends Exception
{
  private static final long serialVersionUID = 1L;

  public AutoDiscoveryException(String message)
  {
    super(message);
  }
  
  public AutoDiscoveryException(String message, Throwable throwable)
  {
    super(message, throwable);
  }
  
}
