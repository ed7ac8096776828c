package oracle.sysman.emInternalSDK.db.conn;

/**
 * A listener of a database for its connect descriptor: the host (interface) it listens on, its
 * port or comma-separated ports, the protocol, the agent that reaches it and an optional proxy.
 */
public class ListenerInfo
{
  private final String m_interfaceName;
  private final String m_port;
  private final String m_protocol;
  private String m_agentUrl;
  private String m_proxyHost;
  private String m_proxyPort;

  public ListenerInfo(String interfaceName, String port, String protocol)
  {
    m_interfaceName = interfaceName;
    m_port = port;
    m_protocol = protocol;
  }

  public String getInsterfaceName()
  {
    return m_interfaceName;
  }

  public String getPort()
  {
    return m_port;
  }

  public String getProtocol()
  {
    return m_protocol;
  }

  public void setAgentUrl(String agentUrl)
  {
    m_agentUrl = agentUrl;
  }

  public String getProxyHost()
  {
    return m_proxyHost;
  }

  public void setProxyHost(String proxyHost)
  {
    m_proxyHost = proxyHost;
  }

  public String getProxyPort()
  {
    return m_proxyPort;
  }

  public void setProxyPort(String proxyPort)
  {
    m_proxyPort = proxyPort;
  }
}
