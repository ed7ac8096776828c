package oracle.sysman.util.jdk;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * URL helpers.
 */
public class URLUtil
{
  private URLUtil()
  {
  }

  /** The URL that the text spells, such as an agent's URL. */
  public static URL getURL(String spec) throws MalformedURLException
  {
    return new URL(spec.trim());
  }

  /** The URL of the protocol (http or https), host, port and file. */
  public static URL getURL(String protocol, String host, int port, String file) throws MalformedURLException
  {
    return new URL(protocol, host, port, file);
  }

  /** The text URL-encoded in UTF-8. */
  public static String encode(String s)
  {
    return oracle.sysman.emSDK.util.jdk.URLUtil.encode(s);
  }

  /** The text URL-decoded in UTF-8. */
  public static String decode(String s)
  {
    return oracle.sysman.emSDK.util.jdk.URLUtil.decode(s);
  }

  /** The URI of the page with its properties as the query: PAGE?name=value&... */
  public static String getDestination(String pageName, Map pageProps)
  {
    return oracle.sysman.emSDK.util.jdk.URLUtil.getURL(pageName, pageProps);
  }
}
