/*
 * Defines a closed set of five Software Library actions (view, edit, delete, grant, create-like),
 * each pairing an integer code with a resource key; every lookup by key, string or code searches
 * ALL_TYPES through Enumerated.
 */
package oracle.sysman.swlib.common;

import oracle.sysman.emSDK.swlib.component.ComponentRsrc;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class SwlibActionType extends Enumerated
{
  public static final SwlibActionType VIEW = new SwlibActionType(0, ComponentRsrc.ACTION_VIEW);
  
  public static final SwlibActionType EDIT = new SwlibActionType(1, ComponentRsrc.ACTION_EDIT);
  
  public static final SwlibActionType DELETE = new SwlibActionType(2, ComponentRsrc.ACTION_DELETE);
  
  public static final SwlibActionType GRANT = new SwlibActionType(3, ComponentRsrc.ACTION_GRANT);

  public static final SwlibActionType CREATELIKE = new SwlibActionType(4, ComponentRsrc.ACTION_CREATELIKE);
  
  /**
   * A constant left out of this array cannot be found by fromCode, fromString or fromKeyString.
   */
  private static final SwlibActionType[] ALL_TYPES = new SwlibActionType[] { VIEW, EDIT, DELETE, GRANT, CREATELIKE };
  
  public static SwlibActionType[] getAllTypes()
  {
    // Returns the internal array itself, so a caller writing into it changes what every lookup
    // sees.
    return ALL_TYPES;
  }
  
  public static final SwlibActionType fromKeyString(String key)
  {
    return (SwlibActionType)Enumerated.fromRsrcKey(ALL_TYPES, key);
  }
  
  public static final SwlibActionType fromString(String str)
  {
    return (SwlibActionType)Enumerated.fromString(ALL_TYPES, str);
  }
  
  public static final SwlibActionType fromCode(int code)
  {
    return (SwlibActionType)Enumerated.fromCode(ALL_TYPES, code);
  }
  
  private SwlibActionType(int code, ResourceKey key)
  {
    super(code, key);
  }

  /**
   * On deserialization, swaps the read object for the constant with the same code, so identity
   * checks against VIEW and the others keep working.
   */
  protected Object readResolve()
  {
    return fromCode(_code);
  }
  
  @Override
  public int getCode()
  {
    return _code;
  }
}
