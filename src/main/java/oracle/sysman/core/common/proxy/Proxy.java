package oracle.sysman.core.common.proxy;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * A proxy that agents reach the management server through: its host and port, its target name,
 * and the named credential it is entered with (null when it takes none).
 */
public class Proxy
{
  private final String m_proxyTargetName;
  private final String m_host;
  private final int m_port;
  private final EMCredentialReference m_credRef;

  public Proxy(String proxyTargetName, String host, int port, EMCredentialReference credRef)
  {
    m_proxyTargetName = proxyTargetName;
    m_host = host;
    m_port = port;
    m_credRef = credRef;
  }

  public String getProxyTargetName()
  {
    return m_proxyTargetName;
  }

  public String getHost()
  {
    return m_host;
  }

  public int getPort()
  {
    return m_port;
  }

  public EMCredentialReference getCredRef()
  {
    return m_credRef;
  }
}
