package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Sent back as HTTP 401 with its own error code.
 */
public class NotAuthenticatedException extends PerfException
{
  public NotAuthenticatedException(String code, String message)
  {
    super(code, message);
  }

  public NotAuthenticatedException(String code, String message, Throwable cause)
  {
    super(code, message, cause);
  }
}
