package oracle.sysman.as.websphere.uimodel;

import oracle.sysman.emas.sdk.model.TargetInfo;

/**
 * Value holder of a WebSphere cluster of the cell home page: its target and the number of its
 * servers.
 */
public class WebsphereClusterInfo extends TargetInfo
{
  private int m_numServers;

  public void setNumServers(int numServers)
  {
    m_numServers = numServers;
  }

  public int getNumServers()
  {
    return m_numServers;
  }
}
