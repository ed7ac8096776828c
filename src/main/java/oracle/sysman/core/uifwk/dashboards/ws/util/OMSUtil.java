/*
 * Reads OMS configuration properties from the ConfigManager singleton, as raw strings or parsed as
 * ints.
 */
package oracle.sysman.core.uifwk.dashboards.ws.util;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Utility functions for reading OMS configuration properties.
 *
 */
public class OMSUtil {
  public static String getOMSPropertyValue (String propertyName) {
    ConfigManager configMgr = ConfigManager.getInstance();
    return configMgr.getProperty(propertyName);
  }

  public static int getOMSPropertyValueAsInt (String propertyName) {
    // Integer.valueOf throws NumberFormatException if the property is null or not a decimal
    // integer.
    return Integer.valueOf(getOMSPropertyValue(propertyName));
  }
}
