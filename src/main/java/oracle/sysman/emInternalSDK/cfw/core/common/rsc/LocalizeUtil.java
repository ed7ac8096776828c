package oracle.sysman.emInternalSDK.cfw.core.common.rsc;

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
