/*
 * Declares a dictionary of entity property types keyed by string id, with a parent dictionary and
 * operations to add, look up, remove and list types. It also builds types: an enumeration from a
 * string array, a plain string type, and types with an initial value set or cleared. It can export
 * itself as XML and give localized display names and descriptions, either for one id or as maps,
 * for a given Locale. Every operation except getTypeIds can throw PropertyException.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Locale;
import java.util.Map;

public abstract interface EntityPropertyDictionary
{
  public static final String ENTITY_PROPERTY_PRODUCT_VERSION = "PRODUCT_VERSION";
  public static final String ENTITY_PROPERTY_PRODUCT = "PRODUCT";
  public static final String ENTITY_PROPERTY_VENDOR = "VENDOR";
  public static final String ENTITY_PROPERTY_PLATFORM = "PLATFORM";
  public static final String ENTITY_PROPERTY_PRODUCT_FAMILY = "PRODUCT_FAMILY";
  public static final String ENTITY_PROPERTY_LANGUAGE = "LANGUAGE";
  public static final String ENTITY_PROPERTY_PRODUCT_ID = "PRODUCT_ID";
  public static final String ENTITY_PROPERTY_PRODUCT_TYPE = "PRODUCT_TYPE";
  public static final String ENTITY_PROPERTY_RELEASE = "RELEASE";
  
  public abstract EntityPropertyDictionary getParent()
    throws PropertyException;
  
  public abstract EntityPropertyType getType(String paramString)
    throws PropertyException;
  
  public abstract void putType(String paramString, EntityPropertyType paramEntityPropertyType)
    throws PropertyException;
  
  public abstract void putType(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, EntityPropertyType paramEntityPropertyType)
    throws PropertyException;
  
  public abstract EntityPropertyType removeType(String paramString)
    throws PropertyException;
  
  public abstract String[] getTypeIds();
  
  public abstract EntityPropertyType declareEnumeration(String[] paramArrayOfString)
    throws PropertyException;
  
  /**
   * setInitialValue and clearInitialValue both return an EntityPropertyType. Whether that is the
   * argument or another type is left to the implementation.
   */
  public abstract EntityPropertyType setInitialValue(EntityPropertyType paramEntityPropertyType, Object paramObject)
    throws PropertyException;
  
  public abstract EntityPropertyType clearInitialValue(EntityPropertyType paramEntityPropertyType)
    throws PropertyException;
  
  public abstract EntityPropertyDictionary newDictionary()
    throws PropertyException;
  
  public abstract EntityPropertyType getStringPropertyType()
    throws PropertyException;
  
  public abstract String toXml()
    throws PropertyException;
  
  public abstract Map<String, String> getDisplayNames(Locale paramLocale)
    throws PropertyException;
  
  public abstract String getDisplayName(String paramString, Locale paramLocale)
    throws PropertyException;
  
  public abstract Map<String, String> getDescriptions(Locale paramLocale)
    throws PropertyException;
  
  public abstract String getDescription(String paramString, Locale paramLocale)
    throws PropertyException;
}
