// Stand-in for the agent communication library's client factory: the management agents run on
// other machines and cannot be had here, so no connection to an agent can be made.
package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.comm.TMClientTerminus;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;

public class TMClientFactory
{
  /** The kinds of client that the library can load; here none of them connects. */
  public enum Implementation
  {
    REMOTE_CLIENT
  }

  private static final TMClientFactory s_default = new TMClientFactory();

  /** Nothing to load: every implementation refuses to connect. */
  public static void loadImplementation(Implementation implementation)
  {
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public static TMClient getTMClient(String emdUrl) throws TMCommException
  {
    return s_default.createTMClient(emdUrl);
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public static TMClient getTMClient(TargetID targetId) throws TMCommException
  {
    return s_default.createTMClient(targetId);
  }

  /**
   * The target of the agent at that URL: an agent (oracle_emd) target is named by the host and
   * port it listens on.
   */
  public static TargetID getAgentTargetID(String emdUrl) throws java.net.MalformedURLException
  {
    java.net.URL url = new java.net.URL(emdUrl);
    return TargetID.generateID("oracle_emd", url.getHost() + ":" + url.getPort());
  }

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

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public TMClient createTMClient(String emdUrl) throws TMCommException
  {
    throw new ConnectException(emdUrl, "no agent communication in this installation");
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public TMClient createTMClient(TargetID targetId) throws TMCommException
  {
    throw new ConnectException(String.valueOf(targetId), "no agent communication in this installation");
  }
}
