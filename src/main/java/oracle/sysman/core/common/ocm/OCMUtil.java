package oracle.sysman.core.common.ocm;

import java.io.File;

/**
 * Locations of the configuration collector (OCM) of this server: its home is the server's
 * ORACLE_HOME, its configuration home the CCR_CONFIG_HOME setting, else the collector's folder
 * "ccr" below the home.
 */
public class OCMUtil
{
  public static String getOCMHome()
  {
    return System.getProperty("ORACLE_HOME");
  }

  public static String getOCMConfigHome()
  {
    String configHome = System.getProperty("CCR_CONFIG_HOME");
    if (configHome != null && configHome.trim().length() > 0)
      return configHome;
    return getOCMHome() + File.separator + "ccr";
  }
}
