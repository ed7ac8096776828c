package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Sent back as HTTP 409 with its own error code.
 */
public class ConflictException extends PerfException
{
  public ConflictException(String code, String message)
  {
    super(code, message);
  }

  public ConflictException(String code, String message, Throwable cause)
  {
    super(code, message, cause);
  }
}
