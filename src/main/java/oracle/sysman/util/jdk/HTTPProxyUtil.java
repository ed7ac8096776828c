package oracle.sysman.util.jdk;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Points this process's HTTP and HTTPS connections at a proxy.
 */
public class HTTPProxyUtil
{
  private HTTPProxyUtil()
  {
  }

  /**
   * Sets the proxy for HTTP and HTTPS; with a user, answers the proxy's requests for credentials
   * (those of the realm only, if one is given) with the user and password.
   * @param nonProxyHosts hosts reached directly, separated by '|'; null for none
   */
  public static void setProxyInfo(String host, int port, final String user,
                                  final String password, String nonProxyHosts,
                                  final String realm)
  {
    for (String scheme : new String[] { "http", "https" })
    {
      System.setProperty(scheme + ".proxyHost", host);
      System.setProperty(scheme + ".proxyPort", String.valueOf(port));
    }
    if (nonProxyHosts != null)
      System.setProperty("http.nonProxyHosts", nonProxyHosts);
    if (user != null)
      Authenticator.setDefault(new Authenticator()
      {
        protected PasswordAuthentication getPasswordAuthentication()
        {
          if (getRequestorType() != RequestorType.PROXY
              || (realm != null && !realm.equals(getRequestingPrompt())))
            return null;
          return new PasswordAuthentication(user,
                                            password == null ? new char[0] : password.toCharArray());
        }
      });
  }
}
