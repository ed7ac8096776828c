package oracle.sysman.emx.core.util.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up a message of a resource bundle, by the bundle's class name and the message key, in a
 * given locale.
 */
public class TranslatedMessage
{
  /**
   * Returns the message KEY of the bundle BUNDLENAME in LOCALE (the default locale when null);
   * the key itself when the bundle or the key is missing.
   */
  public static String getMessage(Locale locale, String bundleName, String key)
  {
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName,
          locale == null ? Locale.getDefault() : locale);
      return bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
