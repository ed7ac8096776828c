package oracle.sysman.core.common.proxy;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * A proxy registered in the repository (an oracle_em_proxy target) as the agents and the
 * server connect through it: its host, port and named credential.
 */
public class Proxy
{
  public Proxy(String proxyTargetName, String host, int port, EMCredentialReference credRef)
  {
    m_proxyTargetName = proxyTargetName;
    m_host = host;
    m_port = port;
    m_credRef = credRef;
  }

  public String getHost()
  {
    return m_host;
  }

  public int getPort()
  {
    return m_port;
  }

  /**
   * @return the reference to the proxy's named credential, or null when it has none
   */
  public EMCredentialReference getCredRef()
  {
    return m_credRef;
  }

  public String getProxyTargetName()
  {
    return m_proxyTargetName;
  }

  private final String m_proxyTargetName;
  private final String m_host;
  private final int m_port;
  private final EMCredentialReference m_credRef;
}
