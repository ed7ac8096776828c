// Stand-in for the application server's web-service connection settings
// (oracle.webservices.ConnectionConfig): the prompter that gives the user name and password of a
// protected document, the proxy and the trust managers of https connections.
package oracle.webservices;

import java.net.InetSocketAddress;

import javax.net.ssl.TrustManager;

import HTTPClient.AuthorizationPrompter;

public interface ConnectionConfig
{
  void setAuthorizationPrompter(AuthorizationPrompter prompter);

  AuthorizationPrompter getAuthorizationPrompter();

  void setProxyAddress(InetSocketAddress proxy);

  InetSocketAddress getProxyAddress();

  void setTrustManagers(TrustManager[] trustManagers);

  TrustManager[] getTrustManagers();
}
