/*
 * Declares a configurable type that names a dictionary entry, reports dependence on a string, and
 * updates from a dictionary and setter.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.component.spi.Configurable;

public abstract interface DynamicType
  extends Configurable
{
  public abstract String getDictionaryRefId();
  
  public abstract boolean dependsOn(String paramString);
  
  public abstract String updateType(PropertyDictionary paramPropertyDictionary, PropertySetter paramPropertySetter)
    throws PropertyException;
}
