/*
 * Builds one collector message bundle per facility and locale and caches it, so later lookups for
 * the same pair return the same instance. getInstance loads the optional user bundle and the
 * required resources bundle onto a new instance, then stores it.
 */
package oracle.sysman.ccr.common;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The collector's message bundles, cached per facility and locale: the facility maps to
 * "resources.&lt;facility&gt;Msg", with the optional user bundle "local.&lt;facility&gt;Msg" first.
 */
public class MessageBundle extends oracle.sysman.ccr.ocmSDK.common.MessageBundle
{
  private static Map s_hBundles = new HashMap();

  public static MessageBundle getInstance(String facility)
  {
    return getInstance(facility, Locale.getDefault());
  }

  public static MessageBundle getInstance(String facility, Locale locale)
  {
    // The cache key joins both parts; for example, facility Upload with Locale.US gives
    // "Upload|en_US".
    String key = facility + '|' + locale.toString();

    // Lookup and creation run under the map's lock, so two threads asking for one key get one
    // instance.
    synchronized(s_hBundles)
    {
      MessageBundle bundle = (MessageBundle)s_hBundles.get(key);
      if (bundle == null)
      {
        bundle = new MessageBundle(facility, locale);
        try
        {
          bundle.m_localBundle = ResourceBundle.getBundle("local." + facility + "Msg", locale);
        }
        catch(MissingResourceException e)
        {
          // A missing user bundle is not an error; the field stays null.
          bundle.m_localBundle = null;
        }
        // Nothing catches a failure here, so a missing resources bundle throws
        // MissingResourceException, nothing is cached, and a later call tries again.
        bundle.m_resBundle = ResourceBundle.getBundle("resources." + facility + "Msg", locale);
        s_hBundles.put(key, bundle);
      }
      return bundle;
    }
  }

  protected MessageBundle(String facility, Locale locale)
  {
    super(facility, locale);
  }
}
