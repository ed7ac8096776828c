/*
 * Declares the localizable resource keys for property type names, type purposes, configuration
 * statuses, the indexed-element name and an invalid-path error. Each key string is a category
 * prefix plus a suffix, and each ResourceKey constant wraps one of those strings in a PropRsrc
 * instance. All instances resolve their text through one shared localizer, built in the static
 * block from the PropertiesProperties bundle on top of the inherited provisioning localizer.
 * TypeCode and PropertyPurposeType take their display keys from these constants.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Resource keys for the properties provisioning domain.
 *
 */
public class PropRsrc extends ProvisionRsrc
{
  private static final Class  THIS_CLASS     = PropRsrc.class;
  /**
   * The bundle is named by the fully-qualified class name of PropertiesProperties, so moving or
   * renaming that class keeps the lookup in step.
   */
  private static final String RSRC_BUNDLE    = (PropertiesProperties.class).getName();
  protected static final MessageLocalizer LOCALIZER;


  private static final String TYPE_PREFIX    = "TYPE_";
  private static final String PURPOSE_PREFIX = "PURPOSE_";
  private static final String CFG_PREFIX     = "CFG_";

  private static final String ERR_PREFIX     = "ERR_";

  static
  {
    // Passing this class's own loader ties bundle loading to the loader that loaded this package.
    LOCALIZER = MessageLocalizer.createMessageLocalizer(PROVISION_LOCALIZER,
                                       RSRC_BUNDLE,
                                       THIS_CLASS.getClassLoader());
  }


  /**
   * These keys are compile-time constants, and several equal the built-in type IDs in
   * PropertyDictionary: TYPE_PREFIX + "String" gives "TYPE_String", its STRING ID. Changing a
   * suffix here breaks that match.
   */
  final static String TYPE_VOID_KEY = TYPE_PREFIX + "Void";
  final static String TYPE_NUMERIC_KEY = TYPE_PREFIX + "Numeric";
  final static String TYPE_STRING_KEY = TYPE_PREFIX + "String";
  final static String TYPE_DATE_KEY = TYPE_PREFIX + "Date";
  final static String TYPE_REFERENCE_KEY = TYPE_PREFIX + "Reference";
  final static String TYPE_ENUMERATED_KEY = TYPE_PREFIX + "Enumerated";
  final static String TYPE_MAP_KEY = TYPE_PREFIX + "Map";
  final static String TYPE_ARRAY_KEY = TYPE_PREFIX + "Array";
  final static String TYPE_LIST_KEY = TYPE_PREFIX + "List";
  final static String TYPE_OBJECT_KEY = TYPE_PREFIX + "Object";
  final static String TYPE_BOOLEAN_KEY = TYPE_PREFIX + "Boolean";
  final static String TYPE_BYTE_KEY = TYPE_PREFIX + "Byte";
  final static String TYPE_SHORT_KEY = TYPE_PREFIX + "Short";
  final static String TYPE_INTEGER_KEY = TYPE_PREFIX + "Integer";
  final static String TYPE_LONG_KEY = TYPE_PREFIX + "Long";
  final static String TYPE_FLOAT_KEY = TYPE_PREFIX + "Float";
  final static String TYPE_DOUBLE_KEY = TYPE_PREFIX + "Double";
  final static String TYPE_BIG_DECIMAL_KEY = TYPE_PREFIX + "BigDecimal";
  final static String TYPE_BIG_INTEGER_KEY = TYPE_PREFIX + "BigInteger";
  final static String TYPE_NUMBER_KEY = TYPE_PREFIX + "Number";

  final static String PURPOSE_TOP_LEVEL_KEY = PURPOSE_PREFIX + "TopLevel";
  final static String PURPOSE_SHARED_KEY = PURPOSE_PREFIX + "Shared";

  final static String CFG_FULLY_CONFIGURED_KEY = CFG_PREFIX + "FullyConfigured";
  final static String CFG_PARTIALLY_CONFIGURED_KEY = CFG_PREFIX + "PartiallyConfigured";
  final static String CFG_REQUIRES_CONFIGURATION_KEY = CFG_PREFIX + "RequiresConfiguration";

  /**
   * Unprefixed: "[]" is the same string as PropertyType.INDEXED_CHILD_NAME, and its bundle text is
   * also "[]".
   */
  final static String NAME_ELEMENT_TYPE_KEY = "[]";
  /**
   * Its message takes one parameter, the offending field path.
   */
  final static String ERR_INVALID_PATH_KEY = ERR_PREFIX + "InvalidPath";



  /**
   * Package-private and created only here because the constructor is private, so these are the
   * only PropRsrc instances.
   */
  final static ResourceKey TYPE_VOID = new PropRsrc(TYPE_VOID_KEY);
  final static ResourceKey TYPE_NUMERIC = new PropRsrc(TYPE_NUMERIC_KEY);
  final static ResourceKey TYPE_STRING = new PropRsrc(TYPE_STRING_KEY);
  final static ResourceKey TYPE_DATE = new PropRsrc(TYPE_DATE_KEY);
  final static ResourceKey TYPE_REFERENCE = new PropRsrc(TYPE_REFERENCE_KEY);
  final static ResourceKey TYPE_ENUMERATED = new PropRsrc(TYPE_ENUMERATED_KEY);
  final static ResourceKey TYPE_MAP = new PropRsrc(TYPE_MAP_KEY);
  final static ResourceKey TYPE_ARRAY = new PropRsrc(TYPE_ARRAY_KEY);
  final static ResourceKey TYPE_LIST = new PropRsrc(TYPE_LIST_KEY);
  final static ResourceKey TYPE_OBJECT = new PropRsrc(TYPE_OBJECT_KEY);
  final static ResourceKey TYPE_BOOLEAN = new PropRsrc(TYPE_BOOLEAN_KEY);
  final static ResourceKey TYPE_BYTE = new PropRsrc(TYPE_BYTE_KEY);
  final static ResourceKey TYPE_SHORT = new PropRsrc(TYPE_SHORT_KEY);
  final static ResourceKey TYPE_INTEGER = new PropRsrc(TYPE_INTEGER_KEY);
  final static ResourceKey TYPE_LONG = new PropRsrc(TYPE_LONG_KEY);
  final static ResourceKey TYPE_FLOAT = new PropRsrc(TYPE_FLOAT_KEY);
  final static ResourceKey TYPE_DOUBLE = new PropRsrc(TYPE_DOUBLE_KEY);
  final static ResourceKey TYPE_BIG_DECIMAL = new PropRsrc(TYPE_BIG_DECIMAL_KEY);
  final static ResourceKey TYPE_BIG_INTEGER = new PropRsrc(TYPE_BIG_INTEGER_KEY);
  final static ResourceKey TYPE_NUMBER = new PropRsrc(TYPE_NUMBER_KEY);

  final static ResourceKey PURPOSE_TOP_LEVEL = new PropRsrc(PURPOSE_TOP_LEVEL_KEY);
  final static ResourceKey PURPOSE_SHARED = new PropRsrc(PURPOSE_SHARED_KEY);

  final static ResourceKey CFG_FULLY_CONFIGURED = new PropRsrc(CFG_FULLY_CONFIGURED_KEY);
  final static ResourceKey CFG_PARTIALLY_CONFIGURED = new PropRsrc(CFG_PARTIALLY_CONFIGURED_KEY);
  final static ResourceKey CFG_REQUIRES_CONFIGURATION = new PropRsrc(CFG_REQUIRES_CONFIGURATION_KEY);

  final static ResourceKey ERR_INVALID_PATH = new PropRsrc(ERR_INVALID_PATH_KEY);

  private PropRsrc(String key)
  {
    super(key);
  }

  /**
   * Every key returns the one shared LOCALIZER, so all of them resolve against the same bundle
   * chain.
   */
  @Override
  protected final MessageLocalizer getMessageLocalizer()
  {
    return LOCALIZER;
  }

}
