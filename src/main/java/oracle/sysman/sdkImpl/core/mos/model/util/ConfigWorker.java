package oracle.sysman.sdkImpl.core.mos.model.util;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Reads the settings of the support site's connections from the management server's properties.
 */
public final class ConfigWorker
{
  private ConfigWorker()
  {
  }

  /**
   * The value of a property as a number of the given primitive type (Integer.TYPE, Long.TYPE,
   * Float.TYPE or Double.TYPE), boxed; the default when the property is not set or not a number.
   */
  public static Object getPropertyValueAsNumber(Class type, String propertyName, Number defaultValue)
  {
    ConfigManager cm = ConfigManager.getInstance();
    String value = (cm == null) ? null : cm.getProperty(propertyName);
    Number number = defaultValue;
    if (value != null)
    {
      try
      {
        number = Double.valueOf(value.trim());
      }
      catch (NumberFormatException e)
      {
        number = defaultValue;
      }
    }
    if (type == Integer.TYPE)
      return Integer.valueOf(number.intValue());
    if (type == Long.TYPE)
      return Long.valueOf(number.longValue());
    if (type == Float.TYPE)
      return Float.valueOf(number.floatValue());
    return Double.valueOf(number.doubleValue());
  }
}
