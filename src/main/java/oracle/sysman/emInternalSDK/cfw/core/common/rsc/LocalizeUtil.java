package oracle.sysman.emInternalSDK.cfw.core.common.rsc;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;

/**
 * Localized strings of the cloud framework, in the locale of the current request.
 */
public class LocalizeUtil
{
  /**
   * The string of the key in the named bundle, in the locale of the current request, or null
   * when the key, the bundle or the string is missing.
   */
  public static String getLocalizedString(String key, String bundleName)
  {
    if (key == null || bundleName == null)
      return null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    try
    {
      return ResourceBundle.getBundle(bundleName, locale).getString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  /**
   * The string of the key in the named bundle, else the default string.
   */
  public static String getLocalizedString(String key, String bundleName, String defaultString)
  {
    String localized = getLocalizedString(key, bundleName);
    return (localized != null) ? localized : defaultString;
  }

  /**
   * The string of the key in the named bundle, in the locale given (else that of the current
   * request), with the parameters put in its place holders; the default string when the key, the
   * bundle or the string is missing.
   */
  public static String getLocalizedString(Locale locale, String key, String bundleName,
                                          Object[] params, String defaultString)
  {
    if (key == null || bundleName == null)
      return defaultString;
    if (locale == null)
      locale = EMExecutionContext.getExecutionContext().getLocale();
    String pattern;
    try
    {
      pattern = ResourceBundle.getBundle(bundleName, locale).getString(key);
    }
    catch (MissingResourceException e)
    {
      return defaultString;
    }
    if (params == null || params.length == 0)
      return pattern;
    return new MessageFormat(pattern, locale).format(params);
  }

  /**
   * A localizable whose label and description are messages of the bundle.
   */
  public static Localizable getLocalizable(String internalName, String description, String bundle,
                                           String nameResourceId, String descResourceId,
                                           String displayName)
  {
    return LocalizableImpl.getLocalizable(internalName, description, bundle, nameResourceId,
                                          descResourceId, displayName);
  }
}
