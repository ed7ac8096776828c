package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * An error of the performance REST API, with the error code that the response carries.
 */
public class PerfException extends Exception
{
  private final String code;

  public PerfException(String code, String message)
  {
    super(message);
    this.code = code;
  }

  public PerfException(String code, String message, Throwable cause)
  {
    super(message, cause);
    this.code = code;
  }

  public String getCode()
  {
    return code;
  }
}
