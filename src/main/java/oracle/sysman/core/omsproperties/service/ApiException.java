package oracle.sysman.core.omsproperties.service;

/*
 * API exceptions for OMS properties REST service.
 */
public class ApiException extends Exception
{
  // HTTP code and error code to be sent back to client.
  private int    httpCode;
  private String httpStatus;

  /**
   * Takes the HTTP code and status text as given, with no mapping through ErrorCode.
   */
  public ApiException(int code, String status, String message)
  {
    super(message);
    this.httpCode = code;
    this.httpStatus = status;
  }

  /**
   * The status text becomes the enum constant name of the ErrorCode, so renaming a constant
   * changes what clients receive.
   */
  public ApiException(ErrorCode errorCode, String message)
  {
    super(message);
    this.httpCode = errorCode.getStatusCode();
    this.httpStatus = errorCode.name();
  }

  public int getHttpCode()
  {
    return httpCode;
  }

  public String getHttpStatus()
  {
    return httpStatus;
  }
}
