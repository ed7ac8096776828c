package oracle.sysman.emInternalSDK.core.patch.proxy;

/**
 * An HTTP proxy through which the support site is reached: its host and port, the hosts it is
 * not used for, and the realm, user and password with which it is signed in to, if any.
 */
public class Proxy
{
  private final String m_host;
  private final int m_port;
  private final String m_dontProxyFor;
  private final String m_realm;
  private final String m_user;
  private final String m_passwd;

  public Proxy(String host, int port)
  {
    this(host, port, null, null, null, null);
  }

  public Proxy(String host, int port, String dontProxyFor, String realm, String user, String passwd)
  {
    m_host = host;
    m_port = port;
    m_dontProxyFor = dontProxyFor;
    m_realm = realm;
    m_user = user;
    m_passwd = passwd;
  }

  public String getHost()
  {
    return m_host;
  }

  public int getPort()
  {
    return m_port;
  }

  public String getDontProxyFor()
  {
    return m_dontProxyFor;
  }

  public String getProxyRealm()
  {
    return m_realm;
  }

  public String getProxyUser()
  {
    return m_user;
  }

  public String getProxyPasswd()
  {
    return m_passwd;
  }
}
