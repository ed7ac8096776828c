/*
 * Stand-in for the metadata services' life cycle client, oracle.mds.lcm.client.TargetInfo: the server that the application runs on. The
 * metadata services run inside the application server, which is not here; no registry serves the
 * library. Only the members that this project's code calls, written from the callers.
 */
package oracle.mds.lcm.client;

public class TargetInfo
{
  private final String m_serverName;

  public TargetInfo(String serverName)
  {
    m_serverName = serverName;
  }

  public String toString()
  {
    return m_serverName;
  }
}
