/*
 * Wraps a plain key as a ResourceKey whose localize variants all return the key's toString
 * unchanged, ignoring locale and arguments, with no bundle name or localizer.
 */
package oracle.sysman.swlib.common.util;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class UnlocalizableResourceKey extends ResourceKey
{
  private static final String ID_DELIM= "#";
  
  public UnlocalizableResourceKey(String key)
  {
    super(key);
  }

  public String getResourceBundleName()
  {
    return null;
  }

  public String getId()
  {
    // The id joins the class name and the key text with '#'.
    return this.getClass().getName() + ID_DELIM + toString();
  }
  public String localize()
  {
    return toString();
  }

  public String localize(Locale locale)
  {
    return toString();
  }

  public String localize(Locale locale, Object[] arg)
  {
    return toString();
  }

  public String localize(Object arg)
  {
    return toString();
  }

  public MessageLocalizer getMessageLocalizer()
  {
    return null;
  }
}
