/*
 * Checked exception for failures raised by SiteGuard procedures; each constructor forwards its
 * message, its cause, or both straight to Exception.
 */
package oracle.sysman.ai.siteguard.model.exception;

/**
 * Exception class for SiteGuard procedure errors. 
 */
public class SiteGuardProcedureException extends Exception {
  public SiteGuardProcedureException()
  {
    super(); 
  }
  public SiteGuardProcedureException(String message)
  {
    super(message);
  }
  public SiteGuardProcedureException(Throwable cause)
  {
    super(cause);
  }
  public SiteGuardProcedureException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
