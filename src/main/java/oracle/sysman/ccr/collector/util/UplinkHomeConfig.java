package oracle.sysman.ccr.collector.util;

import java.io.IOException;

import oracle.sysman.ccr.common.Config;
import oracle.sysman.ccr.util.FileSpec;

/**
 * Settings of the collector's install home: collector.properties in
 * $ORACLE_HOME/config/default, overridden by the same file in $ORACLE_HOME/config
 * and in the configuration home's config directory (CCR_CONFIG_HOME).
 */
public class UplinkHomeConfig extends Config
{
  static final String FILENAME = "collector.properties";

  private static Config m_instance = null;

  public static Config getInstance()
  {
    if (m_instance == null)
    {
      synchronized (UplinkHomeConfig.class)
      {
        if (m_instance == null)
        {
          try
          {
            m_instance = new UplinkHomeConfig();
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
    synchronized (UplinkHomeConfig.class)
    {
      m_instance = null;
    }
  }

  private UplinkHomeConfig() throws IOException
  {
    super(FILENAME, homePath(new String[] { "config", "default" }), null, null,
          homePath(new String[] { "config" }), UplinkSystemConfig.configHomePath());
  }

  /**
   * $ORACLE_HOME joined with the given parts, or null when ORACLE_HOME is not set.
   */
  static String homePath(String[] parts)
  {
    String home = System.getProperty("ORACLE_HOME");
    if (home == null || home.trim().length() == 0)
      return null;
    String[] all = new String[parts.length + 1];
    all[0] = home.trim();
    System.arraycopy(parts, 0, all, 1, parts.length);
    return FileSpec.catfile(all);
  }
}
