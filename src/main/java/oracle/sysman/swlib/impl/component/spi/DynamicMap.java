package oracle.sysman.swlib.impl.component.spi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;

/**
 * Defines a dynamic map type whose children are named by values found in another part of a
 * component type's property tree: one string child for each element of the list at the list path,
 * named by the value at the element path within that element. A directive's command-line
 * variables, for example, get one entry for each argument name.
 */
public class DynamicMap implements DynamicType
{
  private String _dictionaryRefId;
  private String _listPath;
  private String _elementPath;

  /**
   * The {@code config} map holds NAME_DynamicTypeDictRefId (required), the ID under which the map
   * type is declared, NAME_DynamicListPath, the list whose elements name the children, and
   * NAME_DynamicElementPath, the path of the name within each element.
   */
  public void initialize(ExtensionMetadata metadata, Map config) throws PropertyException
  {
    if (!config.containsKey("NAME_DynamicTypeDictRefId"))
      throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP,
          new Object[] { "NAME_DynamicTypeDictRefId" });
    if (!config.containsKey("NAME_DynamicListPath"))
      throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP,
          new Object[] { "NAME_DynamicListPath" });
    _dictionaryRefId = (String) config.get("NAME_DynamicTypeDictRefId");
    _listPath = (String) config.get("NAME_DynamicListPath");
    _elementPath = (String) config.get("NAME_DynamicElementPath");
  }

  public Map getConfigurationProperties() throws PropertyException
  {
    HashMap config = new HashMap();
    config.put("NAME_DynamicTypeDictRefId", _dictionaryRefId);
    config.put("NAME_DynamicListPath", _listPath);
    config.put("NAME_DynamicElementPath", _elementPath);
    return config;
  }

  /** The ID and list path are prefixed as DynamicEnum's are; the element path is relative. */
  public Map getConfigurationProperties(String pathPrefix) throws PropertyException
  {
    HashMap config = new HashMap();
    config.put("NAME_DynamicTypeDictRefId", pathPrefix + "_" + _dictionaryRefId);
    config.put("NAME_DynamicListPath", pathPrefix + "." + _listPath);
    config.put("NAME_DynamicElementPath", _elementPath);
    return config;
  }

  public String getDictionaryRefId()
  {
    return _dictionaryRefId;
  }

  public boolean dependsOn(String path)
  {
    return null != path && path.startsWith(_listPath);
  }

  /**
   * Declares, under the ID, a map with one string child for each distinct name in the list; an
   * empty list gives a map with no children.
   */
  public String updateType(PropertyDictionary dictionary, PropertySetter properties)
    throws PropertyException
  {
    if (null == dictionary)
      throw new NullPointerException("dictionary");
    else if (null == properties)
      throw new NullPointerException("properties");

    ArrayList names = new ArrayList();
    DynamicEnum.getChoices(properties, _listPath, _elementPath, null, names);
    Object[] distinct = new LinkedHashSet(names).toArray();
    NamedChildType[] children = new NamedChildType[distinct.length];
    for (int i = 0; i < distinct.length; i++)
      children[i] = new NamedChildType((String) distinct[i], dictionary.getType("TYPE_String"));
    dictionary.putType(_dictionaryRefId, dictionary.declareMap(HashMap.class, children),
                       PropertyPurposeType.SHARED_TYPE);
    return _dictionaryRefId;
  }

  static PropertyType getConfigurationDataType(PropertyDictionary dict) throws PropertyException
  {
    return DynamicEnum.getConfigurationDataType(dict);
  }
}
