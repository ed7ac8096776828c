package oracle.sysman.emSDK.swlib.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A key naming one message of a resource bundle. Each subclass supplies the MessageLocalizer of
 * its bundle; the key text itself is what toString returns. Every key made is registered under its
 * text, so that a stored name can be turned back into its keys.
 */
public abstract class ResourceKey implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final String ID_DELIM = "#";

  /** The keys made so far, by key text; equal keys are registered once. */
  private static final Map<String, List<ResourceKey>> s_keysByName =
    new HashMap<String, List<ResourceKey>>();

  private final String _key;

  protected ResourceKey(String key)
  {
    _key = key;
    synchronized (s_keysByName)
    {
      List<ResourceKey> keys = s_keysByName.get(key);
      if (null == keys)
      {
        keys = new ArrayList<ResourceKey>(1);
        s_keysByName.put(key, keys);
      }
      if (!keys.contains(this))
        keys.add(this);
    }
  }

  /**
   * Returns the keys made with the given text, in the order they were made; an empty array when
   * the text is no key's.
   */
  public static ResourceKey[] getResourceKeys(String name)
  {
    synchronized (s_keysByName)
    {
      List<ResourceKey> keys = s_keysByName.get(name);
      return null == keys ? new ResourceKey[0] : keys.toArray(new ResourceKey[keys.size()]);
    }
  }

  /** Returns the localizer of the bundle that holds this key. */
  protected abstract MessageLocalizer getMessageLocalizer();

  /** Returns the name of the bundle that holds this key, or null when there is none. */
  public String getResourceBundleName()
  {
    MessageLocalizer localizer = getMessageLocalizer();
    return null == localizer ? null : localizer.getResourceBundleName();
  }

  /** Returns the bundle name and the key, which together name this message uniquely. */
  public String getId()
  {
    return getResourceBundleName() + ID_DELIM + _key;
  }

  /** Returns the message in the default locale. */
  public String localize()
  {
    return localize(Locale.getDefault());
  }

  /** Returns the message in the given locale. */
  public String localize(Locale locale)
  {
    return getMessageLocalizer().localize(locale, _key);
  }

  /**
   * Returns the message in the given locale, its placeholders filled with the arguments; an
   * argument that is itself a key is filled in as its message.
   */
  public String localize(Locale locale, Object[] args)
  {
    Object[] values = args;
    for (int i = 0; null != args && i < args.length; i++)
    {
      if (args[i] instanceof ResourceKey)
      {
        if (values == args)
          values = args.clone();
        values[i] = ((ResourceKey) args[i]).localize(locale);
      }
    }
    return getMessageLocalizer().localize(locale, _key, values);
  }

  /**
   * Returns the message in the default locale, filled with the argument; an array argument gives
   * one value to each placeholder.
   */
  public String localize(Object arg)
  {
    Object[] args = arg instanceof Object[] ? (Object[]) arg : new Object[] {arg};
    return localize(Locale.getDefault(), args);
  }

  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (null == other || other.getClass() != getClass())
      return false;
    String otherKey = ((ResourceKey) other)._key;
    return null == _key ? null == otherKey : _key.equals(otherKey);
  }

  public int hashCode()
  {
    return null == _key ? 0 : _key.hashCode();
  }

  /** Returns the key text. */
  public String toString()
  {
    return _key;
  }
}
