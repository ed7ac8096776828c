package oracle.sysman.core.ppc.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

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

  /**
   * A string of the bundle in the locale of the current execution context, its NLS id when the
   * string is missing; with arguments, they fill its {0}, {1}, ... in that order.
   */
  public static String localizeString(String nlsid, String bundle)
  {
    return localizeString(EMExecutionContext.getExecutionContext().getLocale(), nlsid, bundle, nlsid);
  }

  public static String localizeString(String nlsid, String bundle, Object[] args)
  {
    return MessageFormat.format(localizeString(nlsid, bundle), args);
  }
}
