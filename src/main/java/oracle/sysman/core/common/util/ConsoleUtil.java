package oracle.sysman.core.common.util;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * The name and addresses of this management server, from its configuration.
 */
public class ConsoleUtil
{
  private static volatile String s_siteUrl = null;

  /** The server's name, as configured (oracle.sysman.emSDK.svlt.ConsoleServerName). */
  public static String getOmsName(ServletContext ctx)
  {
    return property("oracle.sysman.emSDK.svlt.ConsoleServerName");
  }

  /** The server's Oracle home, as the console has it (oracle.sysman.eml.app.Console.getOracleHome). */
  public static String getOracleHome(ServletContext ctx)
  {
    return oracle.sysman.eml.app.Console.getOracleHome(ctx);
  }

  public static String getHost(ServletContext ctx)
  {
    return property("oracle.sysman.emSDK.svlt.ConsoleServerHost");
  }

  /** The HTTPS port where one is configured, else the HTTP port. */
  public static String getPort(ServletContext ctx)
  {
    String port = property("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
    return (port == null || port.isEmpty()) ? property("oracle.sysman.emSDK.svlt.ConsoleServerPort") : port;
  }

  /** host:port */
  public static String getHostUrl(ServletContext ctx)
  {
    return getHost(ctx) + ":" + getPort(ctx);
  }

  /** scheme://host:port, https unless another scheme is configured. */
  public static String getHostUrlWithProtocol()
  {
    String scheme = property("oracle.sysman.emSDK.svlt.ConsoleServerScheme");
    return ((scheme == null || scheme.isEmpty()) ? "https" : scheme) + "://" + getHostUrl(null);
  }

  /** The base URL of the console of this server. */
  public static String getOmsUrl(ServletContext ctx)
  {
    return getHostUrlWithProtocol() + "/em";
  }

  /** The base URL of the site; this server's own, kept until cleared. */
  public static String getSiteUrl()
  {
    String url = s_siteUrl;
    if (url == null)
      s_siteUrl = url = getOmsUrl(null);
    return url;
  }

  public static void clearCachedSiteUrl()
  {
    s_siteUrl = null;
  }

  private static String property(String name)
  {
    return ConfigManager.getInstance().getProperty(name);
  }
}
