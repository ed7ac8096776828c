package oracle.sysman.ai.siteguard.model.exception;

/**
 * A SiteGuard error of the access to its data (view objects, rows, the repository).
 */
public class DataAccessException extends SiteGuardException {

  private static final long serialVersionUID = 1L;

  public DataAccessException(String message)
  {
    super(message);
  }
  public DataAccessException(Throwable cause)
  {
    super(cause);
  }
  public DataAccessException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
