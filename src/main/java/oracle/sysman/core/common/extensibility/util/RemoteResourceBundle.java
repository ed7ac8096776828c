package oracle.sysman.core.common.extensibility.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource strings of the console's bundles, including those of plug-ins, by bundle name, locale
 * and key.
 */
public class RemoteResourceBundle
{
  /** The string of the key in the bundle; MissingResourceException when there is none. */
  public static String getString(String bundleName, Locale locale, String key)
  {
    return ResourceBundle.getBundle(bundleName, locale).getString(key);
  }

  /** The string of the key in the bundle, or the default when the bundle or key is missing. */
  public static String getString(String bundleName, Locale locale, String key, String defaultValue)
  {
    try
    {
      return getString(bundleName, locale, key);
    }
    catch (MissingResourceException e)
    {
      return defaultValue;
    }
  }
}
