package oracle.sysman.emSDK.swlib.util;

import java.io.Serializable;
import java.util.Locale;

/**
 * A key naming one message of a resource bundle. Each subclass supplies the MessageLocalizer of
 * its bundle; the key text itself is what toString returns.
 */
public abstract class ResourceKey implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final String ID_DELIM = "#";

  private final String _key;

  protected ResourceKey(String key)
  {
    _key = key;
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

  /** Returns the message in the given locale, its placeholders filled with the arguments. */
  public String localize(Locale locale, Object[] args)
  {
    return getMessageLocalizer().localize(locale, _key, args);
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
