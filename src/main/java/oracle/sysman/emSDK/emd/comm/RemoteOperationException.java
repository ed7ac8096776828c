package oracle.sysman.emSDK.emd.comm;

/**
 * A command or file transfer that the agent was asked to run failed.
 */
public class RemoteOperationException extends AgentException
{
  private static final long serialVersionUID = 1L;

  private String m_errorId = null;

  public RemoteOperationException()
  {
    super();
  }

  public RemoteOperationException(String message)
  {
    super(message);
  }

  public RemoteOperationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public RemoteOperationException(Throwable cause)
  {
    super(cause);
  }

  public RemoteOperationException(String errorId, String message)
  {
    super(message);
    m_errorId = errorId;
  }

  /** The message of the failure. */
  public String getErrMsg()
  {
    return getMessage();
  }

  /** The id of the agent's message, if the agent named one. */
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
