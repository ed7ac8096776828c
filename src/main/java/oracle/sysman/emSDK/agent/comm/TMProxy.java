/*
 * Holds the host, port and optional realm, user and password of an HTTP proxy, made only through
 * the two generateProxy factories. The proxy target is the one field that can change after
 * construction. setExclusions is static: it hands each host to the static
 * HTTPConnection.dontProxyFor, so the exclusion list is not tied to any one TMProxy.
 */
package oracle.sysman.emSDK.agent.comm;

import HTTPClient.HTTPConnection;
import HTTPClient.ParseException;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * An HTTP proxy that the client reaches agents through, with its credentials and the proxy target
 * it stands for.
 */
public class TMProxy
{
  private final String host;
  private final int port;
  private final String realm;
  private final String user;
  private final String password;
  private TargetID target;

  private TMProxy(String host, int port, String realm, String user, String password)
  {
    this.host = host;
    this.port = port;
    this.realm = realm;
    this.user = user;
    this.password = password;
  }

  public static TMProxy generateProxy(String host, int port)
  {
    // The two-argument form leaves realm, user and password null.
    return new TMProxy(host, port, null, null, null);
  }

  public static TMProxy generateProxy(String host, int port, String realm, String user, String password)
  {
    return new TMProxy(host, port, realm, user, password);
  }

  /**
   * Hosts reached without the proxy, separated by '|', ',' or ';' (such as "*.example.com|localhost").
   */
  public static void setExclusions(String exclusions)
  {
    // The separators form one character class, so they can be mixed: "a|b;c" gives a, b and c, and
    // the empty pieces that doubled separators such as "a||b" leave are skipped below.
    for (String host : exclusions.split("[|,;]"))
    {
      if (host.trim().isEmpty())
        continue;
      try
      {
        HTTPConnection.dontProxyFor(host.trim());
      }
      catch (ParseException x)
      {
        // A host that cannot be parsed ends the loop, and the hosts before it in the list stay
        // registered.
        throw new IllegalArgumentException("not a host: " + host, x);
      }
    }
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

  public TargetID getTarget()
  {
    return target;
  }

  public void setTarget(TargetID target)
  {
    this.target = target;
  }
}
