package oracle.sysman.emSDK.util.http;

/**
 * A login that the server refused, with the error code and description that it gave.
 */
public class LoginFailureException extends EMHTTPException
{
  private String m_errorCode;
  private final String m_errorDesc;

  public LoginFailureException(String errorCode, String errorDesc)
  {
    super(0, errorDesc, null);
    m_errorCode = errorCode;
    m_errorDesc = errorDesc;
  }

  public void setErrorCode(String errorCode)
  {
    m_errorCode = errorCode;
  }

  public String getErrorCode()
  {
    return m_errorCode;
  }

  public String getErrorDesc()
  {
    return m_errorDesc;
  }
}
