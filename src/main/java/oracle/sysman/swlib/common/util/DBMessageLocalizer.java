/*
 * Gives MessageLocalizer database-backed bundles. Each DBResourceBundle is cached per locale in
 * the inherited _msgRsrcs map and built on the first request for that locale.
 */
package oracle.sysman.swlib.common.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;

public class DBMessageLocalizer extends MessageLocalizer
{
  ////////////////////////////////////////////////////////////////////////////////

  DBMessageLocalizer()
  {
    super(null, DBResourceBundle.class.getName(), DBResourceBundle.class.getClassLoader(), null);
  }


  /**
   * Synchronized so two threads cannot both build and store a bundle for the same new locale. If
   * construction fails, the error is printed, nothing is cached and null is returned, so the next
   * call tries again. An IllegalArgumentException raised when no repository connection is set is
   * not caught.
   */
  public synchronized ResourceBundle getResourceBundle(final Locale locale)
  {
    ResourceBundle bundle = (ResourceBundle) _msgRsrcs.get(locale);

    final String bundleName = getResourceBundleName();

    if (null == bundle)
    {
      try
      {
        bundle = new DBResourceBundle(locale.getLanguage(), locale.getCountry());
      }
      catch(MissingResourceException err)
      {
        err.printStackTrace();
        System.out.println("Cannot load resource bundle for "+ bundleName + " for locale "+ locale);
      }
      catch(ProvisionContextException pce)
      {
        pce.printStackTrace();
        System.out.println("Cannot load resource bundle for "+ bundleName + " for locale "+ locale);
      }

      if (null == bundle)
      {
        System.out.println("Cannot load resource bundle for "+ bundleName + " for locale "+ locale);
      }
      else
      {
        _msgRsrcs.put(locale, bundle);
      }
    }
    return bundle;
  }
}
