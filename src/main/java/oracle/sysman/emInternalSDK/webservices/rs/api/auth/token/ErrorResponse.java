package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * An error answer of a token endpoint: its HTTP status, error code, description and the URI
 * that tells more about it.
 */
public class ErrorResponse
{
  private int status;
  private String error;
  private String errorDescription;
  private String errorUri;

  public ErrorResponse(int status, String error, String errorDescription, String errorUri)
  {
    this.status = status;
    this.error = error;
    this.errorDescription = errorDescription;
    this.errorUri = errorUri;
  }

  public int getStatus()
  {
    return status;
  }

  public String getError()
  {
    return error;
  }

  public String getErrorDescription()
  {
    return errorDescription;
  }

  public String getErrorUri()
  {
    return errorUri;
  }

  @Override
  public String toString()
  {
    return "ErrorResponse[status=" + status + ", error=" + error + ", description=" + errorDescription + "]";
  }
}
