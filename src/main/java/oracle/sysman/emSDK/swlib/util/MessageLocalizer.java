package oracle.sysman.emSDK.swlib.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the messages of one resource bundle, loaded through a given class loader and cached
 * per locale. A key that the bundle lacks is looked up in the parent localizer, if there is one,
 * and otherwise comes back as the key itself.
 */
public class MessageLocalizer
{
  /** The bundles loaded so far, by locale. */
  protected final Map _msgRsrcs = new HashMap();

  private final MessageLocalizer _parent;
  private final String _bundleName;
  private final ClassLoader _loader;
  private final Locale _defaultLocale;

  /**
   * @param parent        the localizer asked for keys that this bundle lacks; may be null
   * @param bundleName    the base name of the resource bundle
   * @param loader        the class loader that finds the bundle; null for this class's own
   * @param defaultLocale the locale used when a caller gives none; null for the JVM's default
   */
  protected MessageLocalizer(MessageLocalizer parent, String bundleName, ClassLoader loader,
                             Locale defaultLocale)
  {
    _parent = parent;
    _bundleName = bundleName;
    _loader = null == loader ? MessageLocalizer.class.getClassLoader() : loader;
    _defaultLocale = defaultLocale;
  }

  /** Creates the localizer of the named bundle, found through the given class loader. */
  public static MessageLocalizer createMessageLocalizer(String bundleName, ClassLoader loader)
  {
    return new MessageLocalizer(null, bundleName, loader, null);
  }

  /** Creates the localizer of the named bundle, asking the parent for keys that it lacks. */
  public static MessageLocalizer createMessageLocalizer(MessageLocalizer parent, String bundleName,
                                                        ClassLoader loader)
  {
    return new MessageLocalizer(parent, bundleName, loader, null);
  }

  public String getResourceBundleName()
  {
    return _bundleName;
  }

  /** Returns the bundle for the locale, loading it on first use; null when it can't be found. */
  public synchronized ResourceBundle getResourceBundle(Locale locale)
  {
    ResourceBundle bundle = (ResourceBundle) _msgRsrcs.get(locale);
    if (null == bundle)
    {
      try
      {
        bundle = ResourceBundle.getBundle(_bundleName, locale, _loader);
        _msgRsrcs.put(locale, bundle);
      }
      catch (MissingResourceException err)
      {
        return null;
      }
    }
    return bundle;
  }

  /** Returns the message of the key in the locale. */
  public String localize(Locale locale, String key)
  {
    Locale loc = resolve(locale);
    ResourceBundle bundle = getResourceBundle(loc);
    if (null != bundle && null != key && bundle.containsKey(key))
      return bundle.getString(key);
    return null == _parent ? key : _parent.localize(loc, key);
  }

  /** Returns the message of the key in the locale, its placeholders filled with the arguments. */
  public String localize(Locale locale, String key, Object[] args)
  {
    String pattern = localize(locale, key);
    if (null == args || args.length == 0 || null == pattern)
      return pattern;
    return new MessageFormat(pattern, resolve(locale)).format(args);
  }

  private Locale resolve(Locale locale)
  {
    if (null != locale)
      return locale;
    return null == _defaultLocale ? Locale.getDefault() : _defaultLocale;
  }
}
