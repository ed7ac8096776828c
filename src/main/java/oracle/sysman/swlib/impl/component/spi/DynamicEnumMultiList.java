package oracle.sysman.swlib.impl.component.spi;

import java.util.ArrayList;

import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;

/**
 * A {@link DynamicEnum} whose property takes several of the choices at once: the type declared
 * under the ID is a list whose members are the enumeration of the choices. It is configured as
 * DynamicEnum is, but every element of the list gives a choice: no property filter applies.
 */
public class DynamicEnumMultiList extends DynamicEnum
{
  public String updateType(final PropertyDictionary dictionary, final PropertySetter properties)
    throws PropertyException
  {
    if (null == dictionary)
      throw new NullPointerException("dictionary");
    else if (null == properties)
      throw new NullPointerException("properties");

    ArrayList choices = new ArrayList();
    getChoices(properties, getListPath(), getElementPath(), null, choices);
    // As with a single choice, no accepted element declares nothing.
    if (choices.size() > 0)
    {
      PropertyType member = dictionary.declareEnumeration((String[]) choices.toArray(new String[choices.size()]));
      dictionary.putType(getDictionaryRefId(), dictionary.declareList(ArrayList.class, member),
                         PropertyPurposeType.SHARED_TYPE);
    }
    return getDictionaryRefId();
  }

  static PropertyType getConfigurationDataType(PropertyDictionary dict) throws PropertyException
  {
    return DynamicEnum.getConfigurationDataType(dict);
  }
}
