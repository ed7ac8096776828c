package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Sent back as HTTP 404 with its own error code.
 */
public class NotFoundException extends PerfException
{
  public NotFoundException(String code, String message)
  {
    super(code, message);
  }

  public NotFoundException(String code, String message, Throwable cause)
  {
    super(code, message, cause);
  }
}
