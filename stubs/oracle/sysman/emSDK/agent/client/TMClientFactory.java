// Stand-in for the agent communication library's client factory: the management agents run on
// other machines and cannot be had here, so no connection to an agent can be made.
package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.comm.TMClientTerminus;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;

public class TMClientFactory
{
  private static final TMClientFactory s_default = new TMClientFactory();

  public static TMClientFactory getDefaultTMClientFactory()
  {
    return s_default;
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public TMClientTerminus selectClientTerminus(String agentId) throws TMCommException
  {
    throw new ConnectException(agentId, "no agent communication in this installation");
  }
}
