package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The web service answered with an HTTP client error (4xx).
 */
public class HttpClientException extends WebsvcException
{
  private int m_iStatusCode;

  public HttpClientException(int statusCode)
  {
    super(formatMsg(WebsvcExceptionMsgID.HTTP_CLIENT_ERR, new String[] { String.valueOf(statusCode) }));
    m_iStatusCode = statusCode;
  }

  public int getStatusCode()
  {
    return m_iStatusCode;
  }
}
