package oracle.sysman.db.restfulapi.common.bean;

/**
 * Body of an error response: the error code and its message.
 */
public class RestAPIErrorMessage {

  private String code;
  private String message;

  public RestAPIErrorMessage(String code, String message) {
    this.code = code;
    this.message = message;
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
