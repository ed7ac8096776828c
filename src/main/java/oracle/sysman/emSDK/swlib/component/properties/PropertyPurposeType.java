package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Class to represent the purpose why a property type should be in
 * a dictionary.
 */
public class PropertyPurposeType extends Enumerated
{

  /**
   * Purpose code for having a type that is used within one or
   * more other types.  At run time, the setter of a property
   * configured with this type cannot be instantiated nor configured.
   */
  private final static int CODE_SHARED_TYPE = 0;
  /**
   * Codes are 0 for shared and 1 for top level. fromCode looks them up through ALL_TYPES, so a new
   * purpose must be added there too.
   */
  public final static PropertyPurposeType SHARED_TYPE =
  new PropertyPurposeType(CODE_SHARED_TYPE, PropRsrc.PURPOSE_SHARED);


  /**
   * Purpose code for having a top-level type.  At run time, the setter
   * of a property configured with this type can be instantiated and
   * configured.
   */
  private final static int CODE_TOP_LEVEL_TYPE = 1;
  public final static PropertyPurposeType TOP_LEVEL_TYPE =
  new PropertyPurposeType(CODE_TOP_LEVEL_TYPE, PropRsrc.PURPOSE_TOP_LEVEL);


  /**
   * All of the purpose types.
   */
  private final static PropertyPurposeType[] ALL_TYPES =
  {
    SHARED_TYPE,
    TOP_LEVEL_TYPE,
  };


  /**
   * Returns the purpose type for a given code, or <code>null</code>
   * if none.
   */
  public static final PropertyPurposeType fromCode(int code)
  {
    // Returns null for any code not listed in ALL_TYPES.
    return (PropertyPurposeType)Enumerated.fromCode(ALL_TYPES, code);
  }


  /**
   * Returns the purpose type for a given purpose key, or
   * <code>null</code> if none.
   */
  public static final PropertyPurposeType fromKey(String key)
  {
    // Matches against the resource keys, e.g. "PURPOSE_Shared".
    return (PropertyPurposeType)Enumerated.fromRsrcKey(ALL_TYPES, key);
  }


  /**
   * Returns the purpose type for a given purpose string, or
   * <code>null</code> if none.
   */
  public static final PropertyPurposeType fromString(String str)
  {
    return (PropertyPurposeType)Enumerated.fromString(ALL_TYPES, str);
  }


  /**
   * The constructor is private, so only the two constants declared here exist.
   */
  private PropertyPurposeType(int code, ResourceKey key)
  {
    super(code, key);
  }


  protected Object ReadResolve()
  {
    return fromCode(_code);
  }

  private Object readResolve()
  {
    return ReadResolve();
  }

}
