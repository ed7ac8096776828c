package oracle.sysman.ai.siteguard.model.exception;

/**
 * A SiteGuard error while a procedure's configuration is set up for its execution (a variable
 * that can't be set).
 */
public class ExecutionException extends SiteGuardException {

  private static final long serialVersionUID = 1L;

  public ExecutionException(String message)
  {
    super(message);
  }
  public ExecutionException(Throwable cause)
  {
    super(cause);
  }
  public ExecutionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
