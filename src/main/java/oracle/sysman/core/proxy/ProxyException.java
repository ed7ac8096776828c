package oracle.sysman.core.proxy;

/**
 * A failed proxy operation, with its code of ErrorCode.
 */
public class ProxyException extends Exception
{
  private int m_errorCode;

  public ProxyException(Exception cause, int errorCode)
  {
    super("Proxy error " + errorCode, cause);
    m_errorCode = errorCode;
  }

  public ProxyException(int errorCode)
  {
    this(null, errorCode);
  }

  public int getExceptionCode()
  {
    return m_errorCode;
  }
}
