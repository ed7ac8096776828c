package oracle.sysman.swlib.impl.component.spi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;

import org.apache.log4j.Category;

/**
 * Defines a dynamic property type populated from enumerated values found
 * in another part of a component type's property tree.
 * <p>
 * The values of the enumeration are read from the elements of the list at
 * {@code listPath}, at the relative {@code elementPath} within each element.
 * An optional {@link PropertyFilter PropertyFilter} decides which list
 * elements are accepted. The resulting enumeration is declared in the
 * property dictionary under the configured dictionary reference ID.
 * </p>
 */
public class DynamicEnum implements DynamicType
{
  // Dictionary ID under which the enumeration type is declared
  private String             _dictionaryRefId;

  // Properties from which list of possible values can be obtained.
  // Example part: /emd/node1/url2[1]/image_count
  private String             _listPath;

  // This may be empty or specified relative to the list constructor
  // Example: owner or .
  private String             _elementPath;

  // Interface implemented by consumer-defined plugin(s) to accept/reject
  // values based on view of property tree rooted at an element of the
  // list constructor
  private PropertyFilter     _filter;

  // Standard Log4J log for this class
  static final Category      LOGGER = Category.getInstance(DynamicEnum.class);

  /**
   * Indicates the absolute path from which choices (possible values) for the type defined
   * by this class can be obtained. This returns <code>null</code> until successful
   * initialization.
   */
  public final String getListPath()
  {
    // Set only by initialize, and may stay null if the configuration has no list path.
    return _listPath;
  }

  /**
   * Indicates the relative path from which choices (possible values), within list elements, for the type defined
   * by this class can be obtained. This returns <code>null</code> until successful
   * initialization.
   */
  public final String getElementPath()
  {
    return _elementPath;
  }

  /** @inheritDoc 
   * The {@code config} map passed to this method may contain the following
   * values:
   *
   *    NAME_DynamicTypeDictRefId - required, a string for the ID of the
   *                      property type to be created.
   *    NAME_DynamicListPath - a string for the path of the list
   *                      from which selections are made.
   *    NAME_DynamicElementPath - a string that is the relative path to an
   *                      attribute within elements of the list
   *    NAME_DynamicTypeExtFilter - optional, the configuration map of the
   *                      property filter declared in the metadata
   *
   *
   * @param metadata  Extension metadata from which the optional property
   *                  filter is obtained
   * @param config    Key-value pairs assigned by consumer
   *
   * @throws PropertyException
   */
  public void initialize(ExtensionMetadata metadata, Map config)
          throws PropertyException
  {
    // Only the dictionary ID is required; the list and element paths may be absent and stay null.
    if (!config.containsKey("NAME_DynamicTypeDictRefId"))
      throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP,
          new Object[] { "NAME_DynamicTypeDictRefId" });
    _dictionaryRefId = (String) config.get("NAME_DynamicTypeDictRefId");
    _listPath = (String) config.get("NAME_DynamicListPath");
    _elementPath = (String) config.get("NAME_DynamicElementPath");

    // The filter's class comes from the extension metadata, but its settings come from the config
    // map under the same key.
    ExtensionMetadata filter = metadata.getMetadata("NAME_DynamicTypeExtFilter");
    if (null == filter)
      _filter = null;
    else
    {
      String filterClassname = filter.getClassname();
      Class filterClass;
      try
      {
        // Loaded through this class's loader, so the filter class must be visible to it and must
        // have a public no-argument constructor.
        filterClass = Class.forName(filterClassname, true,
                                    this.getClass().getClassLoader());
        _filter = (PropertyFilter) filterClass.newInstance();
        _filter.initialize(filter,
                           (Map) config.get("NAME_DynamicTypeExtFilter"));
      }
      catch (Exception err)
      {
        // Any failure in loading, creating or initializing the filter is wrapped with the class
        // name. An earlier filter may already have been replaced by then.
        throw new PropertyException(
                                    CompSpiImplRsrc.ERR_CREATING_PROPERTY_FILTER,
                                    new Object[] { filterClassname }, err);
      }
    }
  }

  /**
   * @inheritDoc See <code>initialize(ExtensionMetadata, java.util.Map)</code> for keys 
   * assigned to each of the corresponding properties of this class.
   * 
   * @return Name-value pairs for configuration of an instance of this object's
   *         class.
   */
  public Map getConfigurationProperties() throws PropertyException
  {
    // Uses the same keys that initialize reads, so the map can be passed back in to rebuild an
    // equal instance.
    HashMap config = new HashMap();
    config.put("NAME_DynamicTypeDictRefId", _dictionaryRefId);
    config.put("NAME_DynamicListPath", _listPath);
    config.put("NAME_DynamicElementPath", _elementPath);
    if (null != _filter)
      config.put("NAME_DynamicTypeExtFilter",
                 _filter.getConfigurationProperties());
    return config;
  }

  /**
   * @inheritDoc
   */
  public Map getConfigurationProperties(final String pathPrefix)
          throws PropertyException
  {
    HashMap config = new HashMap();
    // The ID and list path are prefixed, for example "p_id" and "p.list" for prefix "p"; the
    // element path is relative, so it is left unchanged.
    config.put("NAME_DynamicTypeDictRefId", pathPrefix + "_"
                                                    + _dictionaryRefId);
    config.put("NAME_DynamicListPath", pathPrefix + "." + _listPath);
    config.put("NAME_DynamicElementPath", _elementPath);
    if (null != _filter)
      config.put("NAME_DynamicTypeExtFilter",
                 _filter.getConfigurationProperties(pathPrefix));
    return config;
  }

  /**
   * Indicate the ID of the dictionary entry which is associated with this object instance.
   * <p>
   * This is used by class to indicate to clients the label of the property to be placed in the dictionary.
   * </p>
   */
  public final String getDictionaryRefId()
  {
    return _dictionaryRefId;
  }

  /**
   * Determine if a property change affects the property type implemented by this object.
   * <p>
   * Not all properties in a component's property tree contain choices for the property
   * tree of this instance. Specifically choices for this property type are limited to the
   * elements of the list at {@code _listPath} or attributes/elements beneath the list.
   * </p>
   * <p>
   * This method considers a path (from a property value change) to be relevant if it matches
   * (exactly or begins with) the list path assigned on initialization of this object.
   * </p>
   * 
   * @param path  The full path of a property with a value which has changed.
   * 
   * @returns true if {@code path} begins with the assigned list path of this property type,
   * or <code>false</code> if not.
   */
  public boolean dependsOn(String path)
  {
    if (null == path || null == _listPath)
      return false;

    // A plain prefix test, so a list path "/a/list" also matches "/a/list2". A null list path
    // matches nothing.
    return path.startsWith(_listPath);
  }

  /**
   * Reconstruct the property type, if <code>path</code> values on which this
   * property type depends change. 
   *
   * <p>
   * The enumeration is rebuilt from the current contents of the property tree
   * and declared in the dictionary under the ID of this type.
   * </p>
   *
   * @param dictionary  Property dictionary with stored type definition.
   * @param properties  The entire property tree.
   *
   * @returns The ID in the <code>dictionary</code> with which this type is
   *         associated. 
   * @throws PropertyException
   */
  public String updateType(final PropertyDictionary dictionary,
                           final PropertySetter properties)
          throws PropertyException
  {
    if (null == dictionary)
      throw new NullPointerException("dictionary");
    else if (null == properties)
      throw new NullPointerException("properties");

    ArrayList choices = new ArrayList();
    // If no element is accepted, nothing is declared and the type previously stored under the ID
    // stays as it was.
    getChoices(properties, _listPath, _elementPath, _filter, choices);
    declareEnumeratedType(choices, dictionary, _dictionaryRefId);
    return _dictionaryRefId;
  }

  /**
   * The thread of execution which determines the possible values for this dictionary update.
   *   - Determine the number of elements
   *   - Loop through elements in the list
   *     - Get a property getter rooted at an element
   *     - If filter is null, accept path
   *     - Test if this path is to be accepted as legal
   *     - If accept
   *       - Get string
   *       - Add to list of values to be included in the enumeration assigned to the ID.
   * 
   * @param properties  The entire property tree.
   * @param listPath    Path to list object, instances of which are used to calculate enumeration.
   * @param elementPath Path, relative to list objects, which is used with the filtering object to calculate enumeration.
   * @param filter      <code>PropertyFilter</code> used to determine if list element is accepted.
   * @param choices     List object into which String values of valid choices are entered
   * 
   * @throws PropertyException
   */
  static final void getChoices(final PropertyGetter properties,
                               final String listPath, final String elementPath,
                               final PropertyFilter filter, ArrayList choices)
          throws PropertyException
  {
    // How many elements in list?
    int size = properties.size(listPath);
    // Elements are addressed by zero-based index appended to the list path, for example
    // "/emd/list[0]", "/emd/list[1]".
    for (int i = 0; i < size; i++)
    {
      // Each element in the list will be processed.
      StringBuffer path = new StringBuffer();
      path.append(listPath);
      path.append('[');
      path.append(i);
      path.append(']');

      PropertyGetter listElement = null;
      try
      {
        // A failure to get an element aborts the whole update rather than skipping that element.
        listElement = properties.getPropertyGetter(path.toString());
      }
      catch (Exception err)
      {
        throw new PropertyException(CompSpiImplRsrc.ERR_INVALID_PATH,
                                    new Object[] { path.toString() }, err);
      }

      // With no filter, every element is accepted.
      if (null == filter || filter.acceptProperty(listElement))
      {
        String value = null;
        try
        {
          // Null values are dropped, while duplicates are kept, and the order of the list is
          // preserved.
          value = listElement.getAsString(elementPath);
        }
        catch (Exception err)
        {
          throw new PropertyException(CompSpiImplRsrc.ERR_INVALID_PATH,
                                      new Object[] { elementPath }, err);
        }
        if (null != value)
          choices.add(value);
      }
    }
  }

  /**
   * Define the enumeration using legal values and assign its ID in the dictionary, if valid values are defined.
   * 
   * @param choices        The list of legal values calculated from the property tree using <code>getChoices</code>
   * @param dictionary     The dictionary where the enumeration type is to be declared
   * @param dictionaryRefId The ID associated with the type in the dictionary
   * 
   * @throws PropertyException
   */
  static final void declareEnumeratedType(ArrayList choices,
                                          PropertyDictionary dictionary,
                                          String dictionaryRefId)
          throws PropertyException
  {
    // An empty choice list declares no type at all, rather than declaring an empty enumeration.
    if (choices.size() > 0)
    {
      String[] enumItems = new String[choices.size()];
      choices.toArray(enumItems);
      PropertyType enumType = dictionary.declareEnumeration(enumItems);
      // Registering under an existing ID replaces the type stored there, which is how the
      // enumeration is refreshed after changes.
      dictionary.putType(dictionaryRefId, enumType,
                         PropertyPurposeType.SHARED_TYPE);
      // The joined list is built only when debug logging is on, to avoid string work on every
      // update.
      if (LOGGER.isDebugEnabled())
      {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < enumItems.length; i++)
        {
          buf.append(enumItems[i]);
          if (i < enumItems.length - 1)
            buf.append(", ");
        }
        LOGGER.debug("Update enumeration, {" + buf.toString()
                     + "}, in dictionary with ID, " + dictionaryRefId + "("
                     + dictionary + ")");
      }
    }
  }

  /**
   * Map the configuration values needed by the <code>DynamicEnum</code> class
   * to explicit property types.
   *
   * <pre>
   *  {NAME_DynamicListPath=String}
   *  {NAME_DynamicElementPath=String}
   *  {NAME_DynamicTypeDictRefId=String}
   * </pre>
   */
  static PropertyType getConfigurationDataType(PropertyDictionary dict)
          throws PropertyException
  {
    // Describes only the three string keys; the nested filter configuration is not part of this
    // type.
    return dict.declareMap(HashMap.class,
                           new NamedChildType[] {
                               new NamedChildType(
                                                  "NAME_DynamicTypeDictRefId",
                                                  dict.getType("TYPE_String")),
                               new NamedChildType(
                                                  "NAME_DynamicListPath",
                                                  dict.getType("TYPE_String")),
                               new NamedChildType(
                                                  "NAME_DynamicElementPath",
                                                  dict.getType("TYPE_String")) });
  }
}
