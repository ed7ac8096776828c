package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Sent back as HTTP 403 with its own error code.
 */
public class ForbiddenException extends PerfException
{
  public ForbiddenException(String code, String message)
  {
    super(code, message);
  }

  public ForbiddenException(String code, String message, Throwable cause)
  {
    super(code, message, cause);
  }
}
