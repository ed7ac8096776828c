/*
 * Carries one proxy configuration as a plain holder: each constructor sets protocol, host, port
 * and a Metalink flag, and the longer ones add a do-not-proxy list and realm, user and password
 * credentials. Protocol and the credentials have no setters, so they keep their constructor
 * values, while host, port, the exclusion list and the flags can be changed later.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

public class ProxyDO
{
  private String p_protocol = null;
  private String p_proxyHost = null;
  private int p_proxyPort = -1;
  /**
   * No constructor sets the local host, the default flag or the digest flag, so they stay null or
   * false until their setters are called.
   */
  private String p_localHost = null;
  private boolean p_isDefault = false;
  private String p_dontProxyFor = null;
  private String p_realm = null;
  private String p_user = null;
  private String p_passwd = null;
  private boolean p_isMetalink = false;
  private boolean p_isDigest = false;

  /**
   * The exclusion list, realm, user and password stay null with this constructor.
   */
  public ProxyDO(String protocol, String proxyHost, int proxyPort,
      boolean isMetalink)
  {
    p_protocol = protocol;
    p_proxyHost = proxyHost;
    p_proxyPort = proxyPort;
    p_isMetalink = isMetalink;
  }

  /**
   * Realm, user and password stay null here; use the eight-argument constructor when the proxy
   * needs credentials.
   */
  public ProxyDO(String protocol, String proxyHost, int proxyPort,
      String dontProxyFor, boolean isMetalink)
  {
    p_protocol = protocol;
    p_proxyHost = proxyHost;
    p_proxyPort = proxyPort;
    p_isMetalink = isMetalink;
    p_dontProxyFor = dontProxyFor;
  }

  public ProxyDO(String protocol, String proxyHost, int proxyPort,
      String dontProxyFor, String realm, String user, String passwd,
      boolean isMetalink)
  {
    p_protocol = protocol;
    p_proxyHost = proxyHost;
    p_proxyPort = proxyPort;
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

  public String getLocalHost()
  {
    return p_localHost;
  }

  public void setLocalHost(String localHost)
  {
    p_localHost = localHost;
  }

  public boolean getIsDefault()
  {
    return p_isDefault;
  }

  public void setIsDefault(boolean isDefault)
  {
    p_isDefault = isDefault;
  }

  public String getDontProxyFor()
  {
    return p_dontProxyFor;
  }

  public void setDontProxyFor(String dontProxyFor)
  {
    p_dontProxyFor = dontProxyFor;
  }

  public String getRealm()
  {
    return p_realm;
  }

  public String getUser()
  {
    return p_user;
  }

  /**
   * Returns the password exactly as it was passed to the constructor, with no masking.
   */
  public String getPasswd()
  {
    return p_passwd;
  }

  public boolean getIsMetalink()
  {
    return p_isMetalink;
  }

  public void setIsMetalink(boolean isMetalink)
  {
    p_isMetalink = isMetalink;
  }

  public boolean getIsDigest()
  {
    return p_isDigest;
  }

  public void setIsDigest(boolean isDigest)
  {
    p_isDigest = isDigest;
  }

}
