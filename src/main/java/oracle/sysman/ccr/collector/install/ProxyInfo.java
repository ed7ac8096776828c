package oracle.sysman.ccr.collector.install;

/**
 * A proxy that an agent is configured with: its host and port.
 */
public class ProxyInfo
{
  private String m_strProxyHost;
  private String m_strProxyPort;

  ProxyInfo(String strProxyHost, String strProxyPort)
  {
    m_strProxyHost = strProxyHost;
    m_strProxyPort = strProxyPort;
  }

  public String getProxyHost()
  {
    return m_strProxyHost;
  }

  public String getProxyPort()
  {
    return m_strProxyPort;
  }
}
