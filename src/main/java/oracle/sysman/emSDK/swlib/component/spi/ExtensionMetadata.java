package oracle.sysman.emSDK.swlib.component.spi;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;

/**
 * The class stores a single metadata element for a component provider.
 * This class stores information about a single extension node. The
 * extension metadata is stored as a child of the parent metadata.
 * 
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public class ExtensionMetadata
{
  /**
   * Key of this node. A parent uses it to find this node among its children.
   */
  private final String _key;
  private final String _classname;
  private final PropertyType _type;
  private final HashMap _extTbl;
  private final String[] _keys;

  /**
   * Create the extension metadata for this node.
   * 
   * @param key the extension key.
   * @param classname the extension implementation class name.
   * @param type the extension type.
   * @param childMetadata any nested metadata.
   * @exception NullPointerException if key, classname or type is null.
   */
  public ExtensionMetadata(String key, String classname, PropertyType type, ExtensionMetadata[] childMetadata)
  {
    if (null == key) // This is a safety check
    {
      throw new NullPointerException("key");
    }
    if (null == classname) // This is a safety check
    {
      throw new NullPointerException("classname");
    }
    if (null == type) // This is a safety check
    {
      throw new NullPointerException("type");
    }
    
    _key = key;
    _classname = classname;
    _type = type;
    // Child key to child metadata. Filled only by the constructor and never changed afterwards.
    _extTbl = new HashMap();
    
    // Child keys in the order the caller gave them. getConfigurationTypeDefinition declares
    // children in this order.
    ArrayList al = new ArrayList();
    // A null array gives a node with no children. A null element fails at getKey with a
    // NullPointerException.
    for(int i=0; ((null != childMetadata) && (i < childMetadata.length)); i++)
    {
      String child = childMetadata[i].getKey();
      al.add(child);
      // If two children share a key, the later one replaces the earlier in the table, but _keys
      // lists the key twice.
      _extTbl.put(child, childMetadata[i]);
    }
    _keys = new String[al.size()];
    al.toArray(_keys);
  }

  /**
   * Get the key associated with the extension.
   * @return the extension key.
   */
  public String getKey()
  {
    return _key;
  }

  /**
   * Get the classname for this extension.
   * @return the extension classname.
   */
  public String getClassname()
  {
    return _classname;
  }

  /**
   * Get the property type for this extension.
   * @return the property type.
   */
  public PropertyType getPropertyType()
  {
    return _type;
  }

  /**
   * Get the configuration type definition based on the given dictionary.
   * @param dict the property dictionary to use.
   * @return the PropertyType for this node in the extension tree.
   * @exception PropertyException if an error occurs.
   */
  public PropertyType getConfigurationTypeDefinition(PropertyDictionary dict)
    throws PropertyException
  {
    // Sized for this type's own children plus the child extensions.
    ArrayList al = new ArrayList(_keys.length + _type.getChildTypeCount());

    // add in the parameters for this type
    String[] names = _type.getChildrenNames();
    // A type that reports null names adds no parameters.
    for(int i=0; ((null != names) && (i < names.length)); i++)
    {
      al.add(new NamedChildType(names[i], _type.getChildType(names[i])));
    }

    // add in the child extensions
    for(int i=0; i<_keys.length; i++)
    {
      // Each key in _keys was put in _extTbl by the constructor, so this lookup does not return
      // null.
      ExtensionMetadata md = getMetadata(_keys[i]);
      // Recurses into the child, so the declared map holds one nested map for each level of the
      // extension tree.
      al.add(new NamedChildType(_keys[i],
                                md.getConfigurationTypeDefinition(dict)));
    }

    // create the map based on a hashmap
    NamedChildType[] nct = new NamedChildType[al.size()];
    al.toArray(nct);
    // This type's own parameters come first, then the child extensions, all in one map type.
    return dict.declareMap(HashMap.class, nct);
  }

  /**
   * Get the list of child metadata keys.
   * @return the array of metadata keys for the child nodes.
   */
  public String[] getMetadataKeys()
  {
    // This is the internal array, not a copy. Changing its elements changes this object.
    return _keys;
  }

  /**
   * Get the named child metadata for the given key.
   * @param key the key of the child metadata.
   * @return the metadata for this child or null if it does not exist.
   */
  public ExtensionMetadata getMetadata(String key)
  {
    // Returns null for an unknown key, including null.
    return (ExtensionMetadata)_extTbl.get(key);
  }
}
