package oracle.sysman.core.ppc.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized strings of the policy pages: a string by its NLS id in a resource bundle, or the
 * given default when the id, the bundle or the string is missing.
 */
public class PpcUtil
{
  public static String localizeString(Locale locale, String nlsid, String bundle, String defaultValue)
  {
    if (nlsid == null || bundle == null)
      return defaultValue;
    try
    {
      return ResourceBundle.getBundle(bundle, locale == null ? Locale.getDefault() : locale).getString(nlsid);
    }
    catch (MissingResourceException e)
    {
      return defaultValue;
    }
  }

  /** The display name of a target type; the type's own name when nothing else is known. */
  public static String localizeTargetType(Locale locale, String targetType, String nlsid, String bundle,
                                          String defaultValue)
  {
    String name = localizeString(locale, nlsid, bundle, defaultValue);
    return name == null ? targetType : name;
  }

  /**
   * The display name of a metric, a metric column or a unit of the target type; its own name
   * when nothing else is known.
   */
  public static String localizeMetric(Locale locale, String targetType, String name, String nlsid,
                                      String bundle, String defaultValue)
  {
    String label = localizeString(locale, nlsid, bundle, defaultValue);
    return label == null ? name : label;
  }
}
