package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The web service answered with an HTTP server error (5xx).
 */
public class HttpServerException extends WebsvcException
{
  private int m_iStatusCode;

  public HttpServerException(int statusCode)
  {
    super(formatMsg(WebsvcExceptionMsgID.HTTP_SERVER_ERR, new String[] { String.valueOf(statusCode) }));
    m_iStatusCode = statusCode;
  }

  public int getStatusCode()
  {
    return m_iStatusCode;
  }
}
