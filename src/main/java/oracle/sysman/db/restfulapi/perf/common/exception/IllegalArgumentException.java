package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Sent back as HTTP 400 with its own error code.
 */
public class IllegalArgumentException extends PerfException
{
  public IllegalArgumentException(String code, String message)
  {
    super(code, message);
  }

  public IllegalArgumentException(String code, String message, Throwable cause)
  {
    super(code, message, cause);
  }
}
