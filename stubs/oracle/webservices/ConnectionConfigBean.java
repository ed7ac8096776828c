// Stand-in for the application server's web-service connection settings bean
// (oracle.webservices.ConnectionConfigBean).
package oracle.webservices;

import java.net.InetSocketAddress;

import javax.net.ssl.TrustManager;

import HTTPClient.AuthorizationPrompter;

public class ConnectionConfigBean implements ConnectionConfig
{
  private AuthorizationPrompter prompter;
  private InetSocketAddress proxy;
  private TrustManager[] trustManagers;

  public void setAuthorizationPrompter(AuthorizationPrompter prompter)
  {
    this.prompter = prompter;
  }

  public AuthorizationPrompter getAuthorizationPrompter()
  {
    return prompter;
  }

  public void setProxyAddress(InetSocketAddress proxy)
  {
    this.proxy = proxy;
  }

  public InetSocketAddress getProxyAddress()
  {
    return proxy;
  }

  public void setTrustManagers(TrustManager[] trustManagers)
  {
    this.trustManagers = trustManagers;
  }

  public TrustManager[] getTrustManagers()
  {
    return trustManagers;
  }
}
