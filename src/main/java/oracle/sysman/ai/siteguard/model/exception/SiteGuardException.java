/*
 * Checked exception used as the general SiteGuard failure type; its constructors forward a
 * message, a cause, or both to Exception.
 */
package oracle.sysman.ai.siteguard.model.exception;

/**
 * This is a generic exception class for SiteGuard. 
 */
public class SiteGuardException extends Exception {

  /**
   * Fixed serial version so serialized instances stay compatible while this value is unchanged.
   */
  private static final long serialVersionUID = 1L;
  
  public SiteGuardException()
  {
    super(); 
  }
  public SiteGuardException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
  {
    super(message, cause); 
  }
  public SiteGuardException(Throwable cause)
  {
    super(cause);
  }
  public SiteGuardException(String message, Throwable cause)
  {
    super(message, cause);
  }
  public SiteGuardException(String message)
  {
    super(message);
  }
  
}
