package oracle.sysman.emSDK.agent.comm;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * Raised when the communication with an agent fails. A transient failure may succeed when retried;
 * the URL is that of the agent that was talked to.
 */
public class TMCommException extends ClientException
{
  protected boolean m_transient = true;
  private String m_url;

  public TMCommException(String message)
  {
    this(new HardcodedMessage(message));
  }

  public TMCommException(Message message)
  {
    super(message);
  }

  public TMCommException(Message message, Throwable cause)
  {
    super(message, cause);
  }

  public boolean isTransient()
  {
    return m_transient;
  }

  /**
   * True when the failure comes from the agent's answer rather than from the channel.
   */
  public boolean isLogical()
  {
    return false;
  }

  public String getURL()
  {
    return m_url;
  }

  public void setURL(String url)
  {
    m_url = url;
  }
}
