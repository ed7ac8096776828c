package oracle.sysman.core.common.extensibility.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads a string of a resource bundle that a plug-in may deploy, by the bundle's name.
 */
public final class RemoteResourceBundle
{
  private RemoteResourceBundle()
  {
  }

  /**
   * @throws java.util.MissingResourceException if the bundle, or the key in it, is not found
   */
  public static String getString(String bundleName, Locale locale, String key)
  {
    return ResourceBundle.getBundle(bundleName, locale, Thread.currentThread().getContextClassLoader()).getString(key);
  }
}
