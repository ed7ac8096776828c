package oracle.sysman.db.restfulapi.common.bean;

/**
 * The body of an error response of the database REST API: its error code and message.
 */
public class RestAPIErrorMessage
{
  private final String code;
  private final String message;

  public RestAPIErrorMessage(String code, String message)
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
