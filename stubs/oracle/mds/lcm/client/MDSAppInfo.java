/*
 * Stand-in for the metadata services' life cycle client, oracle.mds.lcm.client.MDSAppInfo: the application whose metadata is transferred, by its name and version. The
 * metadata services run inside the application server, which is not here; no registry serves the
 * library. Only the members that this project's code calls, written from the callers.
 */
package oracle.mds.lcm.client;

public class MDSAppInfo
{
  private final String m_name;
  private final String m_version;

  public MDSAppInfo(String name)
  {
    this(name, null);
  }

  public MDSAppInfo(String name, String version)
  {
    m_name = name;
    m_version = version;
  }

  public String toString()
  {
    return m_version == null ? m_name : m_name + "#" + m_version;
  }
}
