package oracle.sysman.ai.siteguard.model.exception;

/**
 * A SiteGuard error of an operation (its activities, logs and reports).
 */
public class OperationException extends SiteGuardException {

  private static final long serialVersionUID = 1L;

  public OperationException(String message)
  {
    super(message);
  }
  public OperationException(Throwable cause)
  {
    super(cause);
  }
  public OperationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
