package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.gcagent.common.HardcodedMessage;
import oracle.sysman.gcagent.common.cxl.Bindable;

/**
 * Exception raised when an agent is found not to be the primary of its HA pool; it is never
 * transient and always reported as logical.
 */
public class PoolPrimaryException extends TMCommException
{

  /**
   * Constructs a {@link PoolPrimaryException} with the supplied agent id.
   * 
   * @param message - the message associated with this exception
   * @param agentId - the id of the agent that is not primary.
   */
  public PoolPrimaryException(Message message, String agentId)
  {
    super(message);
    setAgentId(agentId);
    // Cleared so callers treat this failure as permanent rather than retrying it.
    m_transient = false;
  }

  /**
   * Constructs a {@link PoolPrimaryException} with generic message.
   * 
   * @param agentId - URL of the agent that is trying to check that it is the pool master.
   */
  public PoolPrimaryException(String agentId)
  {
    // With no message supplied, a fixed text is used; agentId may be null.
    this(new HardcodedMessage("agent is not primary of HA pool"), agentId);
  }

  /**
   * Constructs a {@link PoolPrimaryException} with no agent id.
   * 
   * @param message - the message associated with this exception
   */
  public PoolPrimaryException(Message message)
  {
    super(message);
    m_transient = false;
  }

  /**
   * Generates a {@link PoolPrimaryException} with no arguments.
   */
  public PoolPrimaryException()
  {
    // The cast selects the String constructor, so the fixed message is used and the agent id is
    // null.
    this((String) null);
  }

  /**
   * Returns the id of the agent that tried to ping the OMS.
   * 
   * @return The agent id.
   */
  @Bindable(optional = true)
  public String getAgentId()
  {
    // The agent id has no field of its own; it is kept in the URL slot of the parent exception.
    return getURL();
  }

  /**
   * Updates the id for this {@link PoolPrimaryException}.
   * 
   * @param agentId - the id of the agent that made the request.
   */
  @Bindable(optional = true)
  public void setAgentId(String agentId)
  {
    // Writes the same URL slot that getAgentId reads, so setURL and setAgentId overwrite each
    // other.
    setURL(agentId);
  }

  /**
   * Always true for this exception, whatever message or agent id it holds.
   */
  @Override
  public boolean isLogical()
  {
    return true;
  }
}
