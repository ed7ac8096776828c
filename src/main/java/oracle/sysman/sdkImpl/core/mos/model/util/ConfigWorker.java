package oracle.sysman.sdkImpl.core.mos.model.util;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Reads the settings of the support site's connections from the management server's properties.
 */
public final class ConfigWorker
{
  private static final String PROP_NAME_MOS_URL = "oracle.sysman.emSDK.core.mos.mos_url";
  private static final String PROP_DEFAULT_MOS_URL = "https://support.oracle.com";
  private static final String PROP_NAME_ARU_URL = "oracle.sysman.core.patch.aru_url";
  private static final String PROP_DEFAULT_ARU_URL = "https://updates.oracle.com";

  private ConfigWorker()
  {
  }

  /** The support site's URL: the server's property, else the default site. */
  public static URL getMOSURL() throws MOSException
  {
    String strUrl = ConfigManager.getInstance().getProperty(PROP_NAME_MOS_URL, PROP_DEFAULT_MOS_URL);
    try
    {
      return new URL(strUrl);
    }
    catch (MalformedURLException e)
    {
      throw new MOSException("8002", "Unable to get MOS URL: " + strUrl, e);
    }
  }

  /** The updates site's URL: the server's property, else the default site. */
  public static URL getARUURL() throws MOSException
  {
    String strUrl = ConfigManager.getInstance().getProperty(PROP_NAME_ARU_URL, PROP_DEFAULT_ARU_URL);
    try
    {
      return new URL(strUrl);
    }
    catch (MalformedURLException e)
    {
      throw new MOSException("8002", "Unable to get ARU URL: " + strUrl, e);
    }
  }

  /**
   * The updates site's URL, for a caller that holds a repository connection: the server's
   * property (the server reads its properties from the repository), else the default site.
   */
  public static URL getARUURL(java.sql.Connection conn) throws MOSException
  {
    return getARUURL();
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
