package oracle.sysman.swlib.impl.component.spi;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;

/**
 * Defines a dynamic string type whose initial value is computed from another part of a component
 * type's property tree: each element of the list at the list path is turned into text by the
 * configured {@link Formatter}, and the texts are joined with the delimiter. A directive's command
 * line, for example, is computed from its arguments this way.
 */
public class DynamicString implements DynamicType
{
  private String    _dictionaryRefId;
  private String    _listPath;
  private String    _dependentPaths;
  private String    _delimiter;
  private Formatter _formatter;

  /**
   * The {@code config} map holds NAME_DynamicTypeDictRefId (required), the ID of the string type;
   * NAME_DynamicListPath (required), the list whose elements are formatted;
   * NAME_DynamicStringDependentPaths, further comma-separated paths whose changes change the
   * string; NAME_DynamicStringDelimiter, the text between two elements (none when absent); and
   * NAME_DynamicStringFormatter (required), the configuration of the formatter that the metadata
   * names under the same key.
   */
  public void initialize(ExtensionMetadata metadata, Map config) throws PropertyException
  {
    String[] required = { "NAME_DynamicTypeDictRefId", "NAME_DynamicListPath", "NAME_DynamicStringFormatter" };
    for (int i = 0; i < required.length; i++)
    {
      if (null == config.get(required[i]))
        throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP, new Object[] { required[i] });
    }
    _dictionaryRefId = (String) config.get("NAME_DynamicTypeDictRefId");
    _listPath = (String) config.get("NAME_DynamicListPath");
    _dependentPaths = (String) config.get("NAME_DynamicStringDependentPaths");
    _delimiter = (String) config.get("NAME_DynamicStringDelimiter");

    ExtensionMetadata formatterMetadata = metadata.getMetadata("NAME_DynamicStringFormatter");
    if (null == formatterMetadata)
      throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP, new Object[] { "NAME_DynamicStringFormatter" });
    String classname = formatterMetadata.getClassname();
    try
    {
      Class formatterClass = Class.forName(classname, true, getClass().getClassLoader());
      _formatter = (Formatter) formatterClass.newInstance();
      _formatter.initialize(formatterMetadata, (Map) config.get("NAME_DynamicStringFormatter"));
    }
    catch (Exception err)
    {
      throw new PropertyException(CompSpiImplRsrc.ERR_CREATING_FORMATTER, new Object[] { classname }, err);
    }
  }

  public Map getConfigurationProperties() throws PropertyException
  {
    HashMap config = new HashMap();
    config.put("NAME_DynamicTypeDictRefId", _dictionaryRefId);
    config.put("NAME_DynamicListPath", _listPath);
    config.put("NAME_DynamicStringDependentPaths", _dependentPaths);
    config.put("NAME_DynamicStringDelimiter", _delimiter);
    config.put("NAME_DynamicStringFormatter", _formatter.getConfigurationProperties());
    return config;
  }

  /** The ID, the list path and the dependent paths are prefixed as DynamicEnum's are. */
  public Map getConfigurationProperties(String pathPrefix) throws PropertyException
  {
    HashMap config = new HashMap();
    config.put("NAME_DynamicTypeDictRefId", pathPrefix + "_" + _dictionaryRefId);
    config.put("NAME_DynamicListPath", pathPrefix + "." + _listPath);
    if (null != _dependentPaths)
    {
      StringBuffer paths = new StringBuffer();
      for (StringTokenizer st = new StringTokenizer(_dependentPaths, ","); st.hasMoreTokens(); )
      {
        if (paths.length() > 0)
          paths.append(',');
        paths.append(pathPrefix).append('.').append(st.nextToken().trim());
      }
      config.put("NAME_DynamicStringDependentPaths", paths.toString());
    }
    config.put("NAME_DynamicStringDelimiter", _delimiter);
    config.put("NAME_DynamicStringFormatter", _formatter.getConfigurationProperties(pathPrefix));
    return config;
  }

  public String getDictionaryRefId()
  {
    return _dictionaryRefId;
  }

  /** A change below the list path or below one of the dependent paths changes the string. */
  public boolean dependsOn(String path)
  {
    if (null == path)
      return false;
    if (path.startsWith(_listPath))
      return true;
    for (StringTokenizer st = new StringTokenizer(null == _dependentPaths ? "" : _dependentPaths, ","); st.hasMoreTokens(); )
    {
      if (path.startsWith(st.nextToken().trim()))
        return true;
    }
    return false;
  }

  /**
   * Formats each element of the list, joins the texts that are not null, and declares the type
   * under the ID again with the result as its initial value.
   */
  public String updateType(PropertyDictionary dictionary, PropertySetter properties)
    throws PropertyException
  {
    if (null == dictionary)
      throw new NullPointerException("dictionary");
    else if (null == properties)
      throw new NullPointerException("properties");

    StringBuffer text = new StringBuffer();
    int size = properties.size(_listPath);
    for (int i = 0; i < size; i++)
    {
      String element = _formatter.format(_listPath + '[' + i + ']', properties);
      if (null == element)
        continue;
      if (text.length() > 0 && null != _delimiter)
        text.append(_delimiter);
      text.append(element);
    }
    PropertyType type = dictionary.getType(_dictionaryRefId);
    if (null == type)
      type = dictionary.getType("TYPE_String");
    dictionary.putType(_dictionaryRefId, dictionary.setInitialValue(type, text.toString()));
    return _dictionaryRefId;
  }

  static PropertyType getConfigurationDataType(PropertyDictionary dict) throws PropertyException
  {
    return dict.declareMap(HashMap.class, new NamedChildType[] {
        new NamedChildType("NAME_DynamicTypeDictRefId", dict.getType("TYPE_String")),
        new NamedChildType("NAME_DynamicListPath", dict.getType("TYPE_String")),
        new NamedChildType("NAME_DynamicStringDependentPaths", dict.getType("TYPE_String")),
        new NamedChildType("NAME_DynamicStringDelimiter", dict.getType("TYPE_String")) });
  }
}
