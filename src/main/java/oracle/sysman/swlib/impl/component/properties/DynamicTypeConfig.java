/*
 * Holds the extension metadata and configuration map for a dynamic property type and creates the
 * DynamicType instance from them on demand. The instance is loaded by class name through the
 * extension class loader that the subtype manager provides, then initialized with the metadata and
 * the configuration. A configuration can be copied for another dictionary by passing it through
 * that dictionary's configuration type. After construction, the only state that changes is the
 * cached instance.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;

public
class DynamicTypeConfig
{
  private static final ComponentSubtypeManagerFactory FACTORY =
    ComponentSubtypeManagerFactory.getInstance();

  private final ExtensionMetadata _metadata;
  private final Map               _config;
  /**
   * Null until getInstance first builds it, unless a constructor was given an existing instance.
   */
  private       DynamicType       _instance;

  DynamicTypeConfig(ExtensionMetadata metadata, Map config)
  {
    _metadata = metadata;
    _config   = config;
    _instance = null;
  }

  /**
   * Wraps an existing instance and takes the configuration from that instance rather than from a
   * caller-supplied map.
   */
  DynamicTypeConfig(ExtensionMetadata metadata, DynamicType instance)
    throws PropertyException
  {
    _metadata = metadata;
    _config   = instance.getConfigurationProperties();
    _instance = instance;

  }

  /**
   * Validates the other configuration by setting it on a new property of the configuration type
   * for the target dictionary. It then keeps the map obtained from that property's deep copy, not
   * the other object's map. The instance is left null, so the first getInstance call builds a new
   * one.
   */
  DynamicTypeConfig(DynamicTypeConfig other, PropertyDictionary dict)
    throws PropertyException
  {
    _metadata = other._metadata;
    _instance = null;
    PropertyType    type  = 
      _metadata.getConfigurationTypeDefinition(dict);
    PropertySetter  props = type.newProperty();

    props.set(other._config);

    _config = (Map) props.getDeepCopy().get();
  }

  final ExtensionMetadata  getMetadata()
  {
    return _metadata;
  }

  final Map getConfigurationProperties()
  {
    return _config;
  }

  /**
   * Lazy creation: the first call builds the instance from the stored metadata and configuration,
   * and later calls return the cached object.
   */
  final DynamicType getInstance()
    throws PropertyException
  {
    if (null == _instance)
      _instance = newInstance(_metadata,_config);

    return _instance;
  }

  /**
   * Loads and initializes the named class, then creates it with its no-argument constructor. Any
   * exception during lookup, loading or construction is wrapped as a dynamic-type creation error
   * that names the class. initialize runs outside the try block, so its PropertyException reaches
   * the caller unwrapped.
   */
  public static DynamicType newInstance(
                              ExtensionMetadata  metadata,
                              Map                config)
    throws PropertyException
  {
    String  classname = metadata.getClassname();
    DynamicType instance  = null;

    try
    {
      ComponentSubtypeManager mgr  = FACTORY.getSubtypeManager();
      Class    dynamicTypeClass = 
        Class.forName(classname,true,mgr.getExtensionClassLoader());

      instance = (DynamicType) dynamicTypeClass.newInstance();
    }
    catch (Exception err)
    {
      throw new PropertyException(
        PropImplRsrc.ERR_CREATING_DYNAMIC_TYPE,
        new Object[]{classname},
        err);
    }

    instance.initialize(metadata,config);

    return instance;
  }
}
