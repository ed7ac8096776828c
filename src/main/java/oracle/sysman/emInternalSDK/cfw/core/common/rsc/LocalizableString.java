package oracle.sysman.emInternalSDK.cfw.core.common.rsc;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message of the cloud framework kept as its resource key, bundle and arguments, so that it
 * is put in the reader's language when it is shown.
 */
public class LocalizableString implements Serializable
{
  private final String key;
  private final String bundleName;
  private final String defaultString;
  private final Serializable[] params;

  private LocalizableString(String key, String bundleName, String defaultString, Serializable[] params)
  {
    this.key = key;
    this.bundleName = bundleName;
    this.defaultString = defaultString;
    this.params = params;
  }

  public static LocalizableString getLocalizableString(String key, String bundleName)
  {
    return new LocalizableString(key, bundleName, null, null);
  }

  public static LocalizableString getLocalizableString(String key, String bundleName, String defaultString)
  {
    return new LocalizableString(key, bundleName, defaultString, null);
  }

  public static LocalizableString getLocalizableStringWithParams(String key, String bundleName, Serializable... params)
  {
    return new LocalizableString(key, bundleName, null, params);
  }

  /**
   * The text of the key in the given locale, its arguments filled in; the default text, else the
   * key itself, when the bundle or the key is missing.
   */
  public String getLocalizedString(Locale locale)
  {
    String text;
    try
    {
      text = ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale).getString(key);
    }
    catch (MissingResourceException e)
    {
      text = defaultString != null ? defaultString : key;
    }
    if (params == null || params.length == 0)
      return text;
    return MessageFormat.format(text, (Object[]) params);
  }
}
