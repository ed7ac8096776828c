/*
 * Supplies the default text for every key declared in PropRsrc, as key/text rows that getContents
 * hands to the resource bundle machinery.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.ProvisionProperties;

/**
 * String resources for the Java package "oracle.sysman.emSDK.swlib.component.properties".
 *
 */
public class PropertiesProperties extends ProvisionProperties
{

  /**
   * Each row is {key, text}, and the keys reference the PropRsrc constants, so a changed key
   * string is picked up here automatically. In the error text, the doubled single quotes yield
   * literal quotes around the substituted path under MessageFormat rules.
   */
  private static final String [][] CONTENTS = new String [][]{
    {PropRsrc.TYPE_VOID_KEY, "Void"},
    {PropRsrc.TYPE_NUMERIC_KEY, "Numeric"},
    {PropRsrc.TYPE_STRING_KEY, "String"},
    {PropRsrc.TYPE_DATE_KEY, "Date"},
    {PropRsrc.TYPE_REFERENCE_KEY, "Reference"},
    {PropRsrc.TYPE_ENUMERATED_KEY, "Enumerated"},
    {PropRsrc.TYPE_MAP_KEY, "Map"},
    {PropRsrc.TYPE_ARRAY_KEY, "Array"},
    {PropRsrc.TYPE_LIST_KEY, "List"},
    {PropRsrc.TYPE_OBJECT_KEY, "Object"},
    {PropRsrc.TYPE_BOOLEAN_KEY, "Boolean"},
    {PropRsrc.TYPE_BYTE_KEY, "Byte"},
    {PropRsrc.TYPE_SHORT_KEY, "Short"},
    {PropRsrc.TYPE_INTEGER_KEY, "Integer"},
    {PropRsrc.TYPE_LONG_KEY, "Long"},
    {PropRsrc.TYPE_FLOAT_KEY, "Float"},
    {PropRsrc.TYPE_DOUBLE_KEY, "Double"},
    {PropRsrc.TYPE_BIG_DECIMAL_KEY, "BigDecimal"},
    {PropRsrc.TYPE_BIG_INTEGER_KEY, "BigInteger"},
    {PropRsrc.TYPE_NUMBER_KEY, "Number"},
    {PropRsrc.PURPOSE_TOP_LEVEL_KEY, "Top-level"},
    {PropRsrc.PURPOSE_SHARED_KEY, "Shared"},
    {PropRsrc.CFG_FULLY_CONFIGURED_KEY, "Fully Configured"},
    {PropRsrc.CFG_PARTIALLY_CONFIGURED_KEY, "Partially Configured"},
    {PropRsrc.CFG_REQUIRES_CONFIGURATION_KEY, "Requires Configuration"},
    {PropRsrc.NAME_ELEMENT_TYPE_KEY, "[]"},
    {PropRsrc.ERR_INVALID_PATH_KEY, "The specified field path ''{0}'' is not properly formed."},
    };

  /**
   * Returns the same static array on every call, not a copy.
   */
  @Override
  public Object [][] getContents()
  {
    return CONTENTS;
  }

}
