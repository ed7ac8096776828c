package oracle.sysman.db.restfulapi.perf.common.pojo;

/**
 * The body of an error response of the performance REST API: its error code and message.
 */
public class PerfError
{
  private final String code;
  private final String message;

  public PerfError(String code, String message)
  {
    this.code = code;
    this.message = message;
  }

  public String getCode()
  {
    return code;
  }

  public String getMessage()
  {
    return message;
  }
}
