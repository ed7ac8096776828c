package oracle.sysman.emSDK.util.http;

/**
 * A failed HTTP exchange of the console with another server, with its error code.
 */
public class EMHTTPException extends Exception
{
  private final int m_errorCode;

  public EMHTTPException(int errorCode, String message, Throwable cause)
  {
    super(message, cause);
    m_errorCode = errorCode;
  }

  public int getErrorCode()
  {
    return m_errorCode;
  }
}
