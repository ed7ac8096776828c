package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Sent back as HTTP 503 with its own error code.
 */
public class ServiceUnavailableException extends PerfException
{
  public ServiceUnavailableException(String code, String message)
  {
    super(code, message);
  }

  public ServiceUnavailableException(String code, String message, Throwable cause)
  {
    super(code, message, cause);
  }
}
