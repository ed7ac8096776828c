package oracle.sysman.core.agentpush.ui.datastore;

/**
 * The HTTP proxy that a deployment's remote commands go through: the console's proxy for My
 * Oracle Support or the hybrid cloud proxy, as ApplicationUtils reads them.
 */
public class ProxyDetails
{
  /** Both proxies that ApplicationUtils reads are HTTP proxies. */
  private static final String PROXY_TYPE_HTTP = "HTTP";

  private String host;
  private int port;
  private String realm;
  private String user;
  private String password;

  public ProxyDetails(String host, int port, String realm, String user, String password)
  {
    this.host = host;
    this.port = port;
    this.realm = realm;
    this.user = user;
    this.password = password;
  }

  public String getHost()
  {
    return host;
  }

  public int getPort()
  {
    return port;
  }

  public String getUser()
  {
    return user;
  }

  public String getPassword()
  {
    return password;
  }

  public String getProxyType()
  {
    return PROXY_TYPE_HTTP;
  }
}
