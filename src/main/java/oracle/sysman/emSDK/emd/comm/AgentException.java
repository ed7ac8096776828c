package oracle.sysman.emSDK.emd.comm;

public class AgentException extends Exception
{
  private static final long serialVersionUID = 1L;

  public AgentException()
  {
    super();
  }

  public AgentException(String message)
  {
    super(message);
  }

  public AgentException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public AgentException(Throwable cause)
  {
    super(cause);
  }

  /** The id of the agent's message, if the agent named one. */
  public String getErrorId()
  {
    return null;
  }
}
