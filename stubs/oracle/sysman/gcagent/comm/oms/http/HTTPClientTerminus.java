// Stand-in for the agent communication library's HTTP terminus, the client's connection to an
// agent over HTTP: the management agents run on other machines and cannot be had here, so, as
// the client factory's stand-in does, it refuses every connection (ConnectException).
package oracle.sysman.gcagent.comm.oms.http;

import oracle.sysman.emSDK.agent.comm.TMClientTerminus;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;

public class HTTPClientTerminus implements TMClientTerminus, Cloneable
{
  private static final String NO_AGENTS = "no agent communication in this installation";

  private int m_connectTimeout;
  private int m_readTimeout;
  private String m_executionName;

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public void connect() throws TMCommException
  {
    throw new ConnectException(null, NO_AGENTS);
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public void ping() throws TMCommException
  {
    throw new ConnectException(null, NO_AGENTS);
  }

  /** When the last ping was answered: never, here. */
  public String getLastPingCompletionTime()
  {
    return null;
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public String getAgentVersion() throws TMCommException
  {
    throw new ConnectException(null, NO_AGENTS);
  }

  public void disconnect()
  {
  }

  public void setConnectTimeout(int millis)
  {
    m_connectTimeout = millis;
  }

  public void setReadTimeout(int millis)
  {
    m_readTimeout = millis;
  }

  public int getReadTimeout()
  {
    return m_readTimeout;
  }

  public void setExecutionName(String executionName)
  {
    m_executionName = executionName;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }
}
