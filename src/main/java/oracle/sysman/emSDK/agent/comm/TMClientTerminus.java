package oracle.sysman.emSDK.agent.comm;

import oracle.sysman.gcagent.comm.ProtocolException;

/**
 * The client's end of its connection to an agent.
 */
public interface TMClientTerminus
{
  /**
   * The release of the agent at the other end.
   * @throws ProtocolException when the agent does not speak the client protocol
   */
  public String getAgentVersion() throws ProtocolException, TMCommException;

  /** Checks that the agent answers. */
  public void ping() throws TMCommException;

  public void disconnect() throws TMCommException;

  /** Milliseconds to wait for a connection to the agent. */
  public void setConnectTimeout(int millis);

  /** Milliseconds to wait for the agent's answer. */
  public void setReadTimeout(int millis);

  public int getReadTimeout();

  /** The name that the agent gives the requests of this connection in its logs. */
  public void setExecutionName(String executionName);

  /** A copy of the terminus, for a connection of its own. */
  public Object clone();
}
