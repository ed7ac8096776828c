package oracle.sysman.ccr.collector.util;

import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.IOException;
import java.util.Properties;

import oracle.sysman.ccr.common.Config;
import oracle.sysman.ccr.common.network.EndPoint;
import oracle.sysman.ccr.util.FileSpec;

/**
 * Settings of this system's collector (ccr.properties): the install defaults in
 * $ORACLE_HOME/config/default, the user overrides in $ORACLE_HOME/config
 * (USER_OVERRIDE_PATH) and the host overrides in the configuration home's config directory
 * (HOST_OVERRIDE_PATH; CCR_CONFIG_HOME, else the user override path).
 */
public class UplinkSystemConfig extends Config
{
  static final String FILENAME = "ccr.properties";

  public static String USER_OVERRIDE_PATH = null;
  public static String HOST_OVERRIDE_PATH = null;

  private static Config m_instance = null;

  static
  {
    setPaths();
  }

  private static void setPaths()
  {
    USER_OVERRIDE_PATH = UplinkHomeConfig.homePath(new String[] { "config" });
    HOST_OVERRIDE_PATH = configHomePath();
    if (HOST_OVERRIDE_PATH == null)
      HOST_OVERRIDE_PATH = USER_OVERRIDE_PATH;
  }

  /**
   * The config directory of the configuration home (CCR_CONFIG_HOME), or null when none is set.
   */
  static String configHomePath()
  {
    String configHome = System.getProperty("CCR_CONFIG_HOME");
    if (configHome == null || configHome.trim().length() == 0)
      return null;
    return FileSpec.catfile(new String[] { configHome.trim(), "config" });
  }

  public static Config getInstance()
  {
    if (m_instance == null)
    {
      synchronized (UplinkSystemConfig.class)
      {
        if (m_instance == null)
        {
          try
          {
            m_instance = new UplinkSystemConfig();
          }
          catch (IOException ioe)
          {
            throw new IllegalStateException("Unable to load config properties (" + FILENAME + ") " + ioe.getMessage());
          }
        }
      }
    }
    return m_instance;
  }

  public static void reload()
  {
    synchronized (UplinkSystemConfig.class)
    {
      setPaths();
      m_instance = null;
    }
  }

  /**
   * The support site that the settings name (ccr.endpoint), reached through the proxy they
   * name (http.proxyHost, http.proxyPort), if any.
   */
  public static EndPoint getOCMServiceEndPoint() throws ParseException, ProtocolNotSuppException
  {
    Config config = getInstance();
    String endPoint = config.getProperty("ccr.endpoint");
    if (endPoint == null)
      throw new IllegalStateException("No support site configured (ccr.endpoint)");
    Properties proxyProps = new Properties();
    String[] keys = { "http.proxyHost", "http.proxyPort" };
    for (int i = 0; i < keys.length; i++)
    {
      if (config.getProperty(keys[i]) != null)
        proxyProps.setProperty(keys[i], config.getProperty(keys[i]));
    }
    return new EndPoint(new URI(endPoint), false, proxyProps);
  }

  private UplinkSystemConfig() throws IOException
  {
    super(FILENAME, UplinkHomeConfig.homePath(new String[] { "config", "default" }), null, null,
          USER_OVERRIDE_PATH, HOST_OVERRIDE_PATH);
  }
}
