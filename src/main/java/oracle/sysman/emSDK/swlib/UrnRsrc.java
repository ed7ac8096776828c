package oracle.sysman.emSDK.swlib;

import java.lang.reflect.Method;

/**
 * The URN types. The key of each is the text of the type field of its URNs; each names the class
 * of the factory that builds its URNs from their fields, found through the factory's static
 * getInstance().
 */
public class UrnRsrc extends ProvisionRsrc
{
  public static final UrnRsrc URN_CATEGORY_TYPE =
    new UrnRsrc("cat", "oracle.sysman.swlib.impl.component.ComponentURNFactory");
  public static final UrnRsrc URN_COMPONENT_TYPE =
    new UrnRsrc("cmp", "oracle.sysman.swlib.impl.component.ComponentURNFactory");

  private static final UrnRsrc[] ALL_TYPES = {URN_CATEGORY_TYPE, URN_COMPONENT_TYPE};

  private final String _factoryClass;

  protected UrnRsrc(String key, String factoryClass)
  {
    super(key);
    _factoryClass = factoryClass;
  }

  /** Returns the type whose key is given, or null when no type has that key. */
  public static UrnRsrc fromKey(String key)
  {
    for (int i = 0; i < ALL_TYPES.length; i++)
    {
      if (ALL_TYPES[i].toString().equals(key))
        return ALL_TYPES[i];
    }
    return null;
  }

  /** Returns the types, for messages that list them. */
  public static UrnRsrc[] getAllTypes()
  {
    return ALL_TYPES.clone();
  }

  /** Returns the factory that builds URNs of this type. */
  public UrnFactory getFactory() throws UrnException
  {
    try
    {
      Method getInstance = Class.forName(_factoryClass).getMethod("getInstance");
      return (UrnFactory) getInstance.invoke(null);
    }
    catch (Exception err)
    {
      throw new UrnException(ProvisionRsrc.ERR_LOADING_CLASS, new Object[] {_factoryClass});
    }
  }
}
