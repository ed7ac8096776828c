package oracle.sysman.as.discovery.pojo.exalogic.exaware;

/**
 * A known failure of engineered-system discovery, carrying the error code that discovery reports
 * as its warning.
 */
public class ExalogicExawareException extends Exception
{
  private final String m_errCode;

  public ExalogicExawareException(String errCode, String message, Throwable cause)
  {
    super(message, cause);
    m_errCode = errCode;
  }

  public String getErrCode()
  {
    return m_errCode;
  }
}
