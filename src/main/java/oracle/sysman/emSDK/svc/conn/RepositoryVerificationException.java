package oracle.sysman.emSDK.svc.conn;

/**
 * Thrown by ConnectionService.verifyRepositoryEx when the repository cannot serve this OMS: carries
 * one of the ConnectionService VRFY_ codes and the detail that explains it (a version, a mode or the
 * database's message).
 */
public class RepositoryVerificationException extends Exception
{
  private final int m_errorCode;
  private final String m_errorMsg;

  public RepositoryVerificationException(int errorCode, String errorMsg)
  {
    super(errorMsg);
    m_errorCode = errorCode;
    m_errorMsg = errorMsg;
  }

  public int getErrorCode()
  {
    return m_errorCode;
  }

  public String getErrorMsg()
  {
    return m_errorMsg;
  }
}
