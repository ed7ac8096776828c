package oracle.sysman.csp.ejb.common;

/**
 * A request to a support portal service that the service's rules refuse, as opposed to a
 * failure of the service: it carries the code and the description of the error for the client.
 */
public class BusinessException extends Exception
{
  private final String m_clientErrorCode;
  private final String m_clientErrorDesc;

  public BusinessException(String clientErrorCode, String clientErrorDesc)
  {
    super(clientErrorDesc);
    m_clientErrorCode = clientErrorCode;
    m_clientErrorDesc = clientErrorDesc;
  }

  /** The message key of the error, such as a key of the SR messages. */
  public String getClientErrorCode()
  {
    return m_clientErrorCode;
  }

  /** The error's description as the client is shown it when no message has its key. */
  public String getClientErrorDesc()
  {
    return m_clientErrorDesc;
  }
}
