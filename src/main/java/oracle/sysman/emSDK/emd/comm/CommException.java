package oracle.sysman.emSDK.emd.comm;

/**
 * Communication with an agent failed. The code tells how (1: the agent answered with an error),
 * the error id names the agent's message.
 */
public class CommException extends AgentException
{
  private static final long serialVersionUID = 1L;

  private int m_errCode = 0;

  private String m_errorId = null;

  public CommException()
  {
    super();
  }

  public CommException(String message)
  {
    super(message);
  }

  public CommException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CommException(Throwable cause)
  {
    super(cause);
  }

  public CommException(int errCode, String message)
  {
    super(message);
    m_errCode = errCode;
  }

  public CommException(int errCode, String message, String errorId, Throwable cause)
  {
    super(message, cause);
    m_errCode = errCode;
    m_errorId = errorId;
  }

  public int getErrCode()
  {
    return m_errCode;
  }

  public String getErrorId()
  {
    return m_errorId;
  }

  /** The message in the locale; the agent's messages come in one language, so it is the message. */
  public String getTranslatedMessage(java.util.Locale locale)
  {
    return getLocalizedMessage();
  }
}
