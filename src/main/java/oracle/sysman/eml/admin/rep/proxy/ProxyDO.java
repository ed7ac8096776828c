/*
 * Holds one proxy server's settings as a plain data object: protocol, host, port, bypass list,
 * realm, user, password and three flags. The four constructors set progressively more of these
 * fields, and any field a constructor does not take keeps its initializer default: null strings,
 * port -1 and false flags. Protocol, realm, user and password have getters only, so they can be
 * set only through a constructor. Local host, isDefault and isDigest are never set by a
 * constructor and change only through their setters.
 */
package oracle.sysman.eml.admin.rep.proxy;

/**
 * Proxy DataObject definition.
 *
 */
public class ProxyDO
{
  private String  p_protocol    = null;
  private String  p_proxyHost   = null;
  /**
   * Stays -1 until a constructor or setProxyPort assigns a port; neither path checks the range.
   */
  private int     p_proxyPort   = -1;
  private String  p_localHost   = null;
  private boolean p_isDefault   = false;
  private String  p_dontProxyFor = null;
  private String  p_realm = null;
  private String  p_user = null;
  private String  p_passwd = null;
  private boolean p_isMetalink  = false;
  private boolean p_isDigest    = false;

  /**
   * Leaves bypass list, realm, user and password null and isMetalink false.
   */
  public ProxyDO(String proxyType, String proxyHostName, int proxyPortNumber)
  {
    p_protocol = proxyType;
    p_proxyHost = proxyHostName;
    p_proxyPort = proxyPortNumber;
  }

  public ProxyDO(String proxyType, String proxyHostName, int proxyPortNumber, boolean isMetalink)
  {
    p_protocol = proxyType;
    p_proxyHost = proxyHostName;
    p_proxyPort = proxyPortNumber;
    p_isMetalink = isMetalink;
  }

  /**
   * Same as the four-argument form plus the bypass list; realm, user and password stay null.
   */
  public ProxyDO(String proxyType, String proxyHostName, int proxyPortNumber, String dontProxyFor, boolean isMetalink)
  {
    p_protocol = proxyType;
    p_proxyHost = proxyHostName;
    p_proxyPort = proxyPortNumber;
    p_isMetalink = isMetalink;
    p_dontProxyFor = dontProxyFor;
  }

  /**
   * Constructor taking proxy realm, user and password.
   *
   * @param proxyType the proxy type
   * @param proxyHostName the proxy host name
   * @param proxyPortNumber the proxy port number
   * @param dontProxyFor the list of hosts to bypass
   * @param realm the proxy realm
   * @param user the proxy user
   * @param passwd the proxy password
   * @param isMetalink true when this proxy is metalink proxy, false otherwise.
   *
   */
  public ProxyDO(String proxyType, String proxyHostName, int proxyPortNumber, String dontProxyFor,
                 String realm, String user, String passwd, boolean isMetalink)
  {
    // Every constructor-settable field is assigned here, so only localHost, isDefault and isDigest
    // keep their defaults.
    p_protocol = proxyType;
    p_proxyHost = proxyHostName;
    p_proxyPort = proxyPortNumber;
    p_isMetalink = isMetalink;
    p_dontProxyFor = dontProxyFor;
    p_realm = realm;
    p_user = user;
    p_passwd = passwd;
  }

  public String getProtocol()
  {
    return p_protocol;
  }

  public String getProxyHost()
  {
    return p_proxyHost;
  }

  public void setProxyHost(String proxyHost)
  {
    p_proxyHost = proxyHost;
  }

  public int getProxyPort()
  {
    return p_proxyPort;
  }

  public void setProxyPort(int proxyPort)
  {
    p_proxyPort = proxyPort;
  }

  /**
   * Null until setLocalHost is called, since no constructor assigns it.
   */
  public String getLocalHost()
  {
    return p_localHost;
  }

  public void setLocalHost(String localHost)
  {
    this.p_localHost = localHost;
  }

  public boolean getIsDefault()
  {
    return p_isDefault;
  }

  public void setIsDefault(boolean isDefault)
  {
    this.p_isDefault = isDefault;
  }

  public String getDontProxyFor()
  {
    return this.p_dontProxyFor;
  }

  public void setDontProxyFor(String dontProxyFor)
  {
    this.p_dontProxyFor = dontProxyFor;
  }

  public String getRealm()
  {
    return this.p_realm;
  }

  public String getUser()
  {
    return this.p_user;
  }
  
  public String getPasswd()
  {
    return this.p_passwd;
  }

  public boolean getIsMetalink()
  {
    return p_isMetalink;
  }

  public void setIsMetalink(boolean isMetalink)
  {
    this.p_isMetalink = isMetalink;
  }

  /**
   * False unless setIsDigest changed it, since no constructor takes this flag.
   */
  public boolean getIsDigest()
  {
    return p_isDigest;
  }

  public void setIsDigest(boolean isDigest)
  {
    this.p_isDigest = isDigest;
  }

}
