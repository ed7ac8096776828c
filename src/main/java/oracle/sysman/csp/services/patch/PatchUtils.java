package oracle.sysman.csp.services.patch;

import java.net.MalformedURLException;
import java.net.URL;

import HTTPClient.HTTPConnection;
import HTTPClient.ProtocolNotSuppException;

/**
 * The HTTP connections of the support portal's services to the patch server (ARU), whose URL
 * the setting aru_server_url gives, and to the community server (community_server_url).
 */
public class PatchUtils
{
  private static final String ARU_SERVER_URL = "aru_server_url";
  private static final String COMMUNITY_SERVER_URL = "community_server_url";

  /** A connection to the patch server. */
  public static HTTPConnection getHttpConnection()
  {
    return connection(ARU_SERVER_URL);
  }

  /** A connection to the community server. */
  public static HTTPConnection getCommunityHttpConnection()
  {
    return connection(COMMUNITY_SERVER_URL);
  }

  private static HTTPConnection connection(String setting)
  {
    String url = System.getProperty(setting);
    if (url == null)
      throw new IllegalStateException("The setting " + setting + " is not set");
    try
    {
      return new HTTPConnection(new URL(url));
    }
    catch (MalformedURLException | ProtocolNotSuppException e)
    {
      throw new IllegalStateException("The setting " + setting + " is no server URL: " + url, e);
    }
  }
}
