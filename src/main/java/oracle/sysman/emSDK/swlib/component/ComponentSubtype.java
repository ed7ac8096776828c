package oracle.sysman.emSDK.swlib.component;

import java.util.Locale;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Java compatible enumerated value, describing subtype of a component.
 * This is intended for user display in an enumerated list. It has a meaningful 
 * display key associated with it.
 * 
 * @see ComponentType
 */
public class ComponentSubtype extends Enumerated
{
  /**
   * Internal name of the generic component.
   */
  static public final String GENERIC_COMPONENT_INTERNAL_NAME
    = "SUB_Generic";

  /**
   * The factory is obtained once, when the class is loaded. Each call to getMetadata asks it for a
   * manager again.
   */
  private static final ComponentSubtypeManagerFactory FACTORY =
    ComponentSubtypeManagerFactory.getInstance();

  /**
   * Top-level type of this component subtype
   */
  private final ComponentType _type;

  /**
   * The internal name of the compomemnt subtype
   */
  private final String _internalName;

  /**
   * Do not use this constructor; for internal use only.
   * 
   * @param type Type that this subtype is associated with.
   * @param subtypeCode Unique code of this subtype.
   * @param subtypeKey ResourceKey that describes this subtype.
   * @deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public ComponentSubtype(ComponentType type, int subtypeCode,
                                    ResourceKey subtypeKey)
  {
    // For this constructor, the internal name is derived from the key's toString. A null key, or a
    // null toString result, falls back to "NA", so the internal name is never null.
    super(subtypeCode, subtypeKey);
    _type = type;
    if (subtypeKey != null) {
      String internalName = subtypeKey.toString();
      if (internalName != null)
        _internalName = internalName;
      else
        _internalName = "NA";
    } else
      _internalName = "NA";
  }


  /**
   * Do not use this constructor, reserved to internal use.
   * This constructor will be used for creating predefined subtypes
   * and plugin subtypes. The caller has to instantiate the 
   * display name of the component and its internal name
   * 
   * @param type Component type that this subtype is associated with
   * @param subtypeCode Unique code of the component subtype
   * @param internalName Internal name of the component subtype
   * @param subtypeKey The display name of the component subtype
   */
  protected ComponentSubtype(ComponentType type, int subtypeCode,
      String internalName, ResourceKey subtypeKey)
  {
    super(subtypeCode, subtypeKey);
    // Unlike the deprecated constructor, a missing internal name is rejected here instead of being
    // replaced with "NA". The type is not checked and may be null.
    if ((internalName == null) ||
        ("".equals(internalName)))
      throw new IllegalArgumentException(
        "Null or blank internal name specified to create the component subtype");
    _internalName = internalName;
    _type = type;
  }

  /**
   * Get type object that this subtype is associated with.
   *
   * @return Component type
   */
  final public ComponentType getType()
  {
    return _type;
  }

  /**
   * Returns metadata describing this type that is stored
   * in the Software Library.
   *
   * @return Type metadata
   * @exception ComponentException Thrown if the type metadata cannot
   * be retrieved or authentication and authorization information is not
   * valid
   * @see ComponentException
   */
  final public ComponentTypeMetadata getMetadata()
    throws ComponentException
  {
    ComponentSubtypeManager mgr = FACTORY.getSubtypeManager();
    // Every call goes back through the subtype manager; nothing is cached in this object.
    return mgr.getSubtypeMetadata(this);
  }

  /**
   * For backward compatibility,
   * use this method instead of toString, this method returns
   * the display name of this subtype
   *
   * @return String, the display name for this subtype
   */
  public String getDisplayName()
  {
    // Uses the display text from Enumerated, not the internal name. getInternalName gives the
    // stable identifier.
    return super.toString();
  }

  /**
   * For backward compatibility,
   * use this method instead of toString(Locale), this method returns
   * the display name of this subtype
   *
   * @param locale language to localize the display name
   * @return String, the display name for this subtype
   */
  public String getDisplayName(Locale locale)
  {
    return super.toString(locale);
  }

  public String getInternalName()
  {
    return _internalName;
  }

}
