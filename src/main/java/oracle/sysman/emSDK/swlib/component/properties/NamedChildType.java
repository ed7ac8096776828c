/*
 * Pairs a child name with its PropertyType, an optional initial value, and optional resource keys
 * for a localized name and description. A separate flag records whether an initial value was
 * given, so a null initial value can still count as set. Only the three-argument factory checks
 * the value against the type; the constructors store whatever they get.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.swlib.util.Util;

public class NamedChildType
{
  private final String _name;
  private final PropertyType _type;
  private final Object _initialValue;
  private boolean _hasInitialValue = false;
  private ResourceKey _nameResourceKey = null;
  private ResourceKey _descResourceKey = null;
  
  /**
   * If assertValid rejects the value, its PropertyException propagates before any object is built.
   */
  public static final NamedChildType newNamedChildType(String name, PropertyType type, Object initialValue)
    throws PropertyException
  {
    type.assertValid(initialValue);
    return new NamedChildType(name, type, initialValue);
  }
  
  public static final NamedChildType newNamedChildType(String name, PropertyType type)
    throws PropertyException
  {
    return new NamedChildType(name, type);
  }
  
  /**
   * No factory takes both the resource-key strings and an initial value. The nine-argument
   * constructor does, but it does not validate the value.
   */
  public static final NamedChildType newNamedChildType(String name, String nameNlsid, String nameSubsystem, String defaultName, String descNlsid, String descSubsystem, String defaultDesc, PropertyType type)
    throws PropertyException
  {
    return new NamedChildType(name, nameNlsid, nameSubsystem, defaultName, descNlsid, descSubsystem, defaultDesc, type);
  }
  
  /**
   * The flag is set even for null: new NamedChildType("x", t, null) reports hasInitialValue true
   * with value null, while new NamedChildType("x", t) reports false with value null.
   */
  public NamedChildType(String name, PropertyType type, Object initialValue)
  {
    this._name = name;
    this._type = type;
    this._initialValue = initialValue;
    this._hasInitialValue = true;
  }
  
  public NamedChildType(String name, String nameNlsid, String nameSubsystem, String defaultName, String descNlsid, String descSubsystem, String defaultDesc, PropertyType type, Object initialValue)
  {
    this._name = name;
    this._type = type;
    this._initialValue = initialValue;
    this._hasInitialValue = true;
    this._nameResourceKey = Util.getDBResourceKey(nameNlsid, nameSubsystem, defaultName);
    this._descResourceKey = Util.getDBResourceKey(descNlsid, descSubsystem, defaultDesc);
  }
  
  public NamedChildType(String name, PropertyType type)
  {
    this._name = name;
    this._type = type;
    this._initialValue = null;
    this._hasInitialValue = false;
  }
  
  public NamedChildType(String name, String nameNlsid, String nameSubsystem, String defaultName, String descNlsid, String descSubsystem, String defaultDesc, PropertyType type)
  {
    this._name = name;
    this._type = type;
    this._initialValue = null;
    this._hasInitialValue = false;
    this._nameResourceKey = Util.getDBResourceKey(nameNlsid, nameSubsystem, defaultName);
    this._descResourceKey = Util.getDBResourceKey(descNlsid, descSubsystem, defaultDesc);
  }
  
  public final String getName()
  {
    return this._name;
  }
  
  public final PropertyType getType()
  {
    return this._type;
  }
  
  public final Object getInitialValue()
  {
    return this._initialValue;
  }
  
  public final boolean hasInitialValue()
  {
    return this._hasInitialValue;
  }
  
  public final String getDisplayName(Locale locale)
  {
    String result = null;
    // With no name key the result is the unlocalized name, which is null only if the name is.
    if (this._nameResourceKey != null) {
      result = this._nameResourceKey.localize(locale);
    } else {
      result = this._name;
    }
    return result;
  }
  
  public final ResourceKey getNameResourceKey()
  {
    return this._nameResourceKey;
  }
  
  public final String getDescription(Locale locale)
  {
    String result = null;
    // Unlike getDisplayName there is no fallback: with no description key the result is null.
    if (this._descResourceKey != null) {
      result = this._descResourceKey.localize(locale);
    } else {
      result = null;
    }
    return result;
  }
  
  public final ResourceKey getDescResourceKey()
  {
    return this._descResourceKey;
  }
}
