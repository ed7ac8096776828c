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

  /** A new, empty target instance for a client to send to an agent. */
  public static TMTargetInstance newTargetInstance()
  {
    return new TMTargetInstance();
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
  public TMPrivilegedClient createTMPrivilegedClient(String emdUrl) throws TMCommException
  {
    throw new ConnectException(emdUrl, "no agent communication in this installation");
  }

  /**
   * @return the handle under which the agent's notifications for an asynchronous operation arrive
   */
  public static TMAsynchronousTaskHandle newAsynchronousOperationHandle(final long notificationId)
  {
    return new TMAsynchronousTaskHandle()
    {
      @Override
      public String toString()
      {
        return "async operation " + notificationId;
      }
    };
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public TMClient createTMClient(TargetID targetId) throws TMCommException
  {
    throw new ConnectException(String.valueOf(targetId), "no agent communication in this installation");
  }
}
