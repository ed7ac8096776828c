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
    try
    {
      return s_default.createTMClient(emdUrl);
    }
    catch (TMExchangeException e)
    {
      throw new ConnectException(emdUrl, e.getMessage());
    }
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public static TMClient getTMClient(TargetID targetId) throws TMCommException
  {
    try
    {
      return s_default.createTMClient(targetId);
    }
    catch (TMExchangeException e)
    {
      throw new ConnectException(String.valueOf(targetId), e.getMessage());
    }
  }

  /**
   * @throws ConnectException always: no agent can be reached from here
   */
  public static TMPrivilegedClient getTMPrivilegedClient(String emdUrl) throws TMCommException
  {
    return s_default.createTMPrivilegedClient(emdUrl);
  }

  /**
   * @return the id of the agent that listens at the URL: a target of the agent's type, named by the
   *         URL's host and port
   * @throws IllegalArgumentException if the URL is not one
   */
  public static TargetID getAgentTargetID(String emdUrl)
  {
    try
    {
      java.net.URL url = new java.net.URL(emdUrl);
      int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
      return TargetID.generateID(TargetID.AGENT_TYPE, url.getHost() + ":" + port);
    }
    catch (java.net.MalformedURLException e)
    {
      throw new IllegalArgumentException("not an agent URL: " + emdUrl, e);
    }
  }

  /**
   * @return the name of the agent that listens at the URL: its host and port
   * @throws NoSuchTargetException if the URL is not one
   */
  public static String getAgentTargetName(String emdUrl)
    throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException
  {
    try
    {
      return getAgentTargetID(emdUrl).getName();
    }
    catch (IllegalArgumentException e)
    {
      throw new oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException(TargetID.AGENT_TYPE, emdUrl);
    }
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
  public TMClient createTMClient(String emdUrl) throws TMCommException, TMExchangeException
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
   * @throws ConnectException always: no agent can be reached from here
   */
  public TMPrivilegedClient createTMPrivilegedClient(TargetID agentId) throws TMCommException
  {
    throw new ConnectException(String.valueOf(agentId), "no agent communication in this installation");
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
  public TMClient createTMClient(TargetID targetId) throws TMCommException, TMExchangeException
  {
    throw new ConnectException(String.valueOf(targetId), "no agent communication in this installation");
  }
}
