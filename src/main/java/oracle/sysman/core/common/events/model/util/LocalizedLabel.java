package oracle.sysman.core.common.events.model.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A label given by its key in a resource bundle, with the text to show where the bundle or the
 * key can't be found.
 */
public class LocalizedLabel
{
  private final String mDefaultLabel;
  private final String mNLSID;
  private final String mResBundle;

  public LocalizedLabel(String defaultLabel, String nlsid, String resBundle)
  {
    mDefaultLabel = defaultLabel;
    mNLSID = nlsid;
    mResBundle = resBundle;
  }

  /**
   * The bundle's text for the key in the locale (the JVM default when null), else the default
   * label.
   */
  public String getLocalizedLabel(Locale locale)
  {
    if (mNLSID == null || mResBundle == null)
      return mDefaultLabel;
    try
    {
      return ResourceBundle.getBundle(mResBundle, locale == null ? Locale.getDefault() : locale)
                           .getString(mNLSID);
    }
    catch (MissingResourceException e)
    {
      return mDefaultLabel;
    }
  }

  public String getNLSID()
  {
    return mNLSID;
  }

  public String getResBundle()
  {
    return mResBundle;
  }
}
