/*
 * Describes a property type whose values are java.util.Map instances holding a fixed, ordered set
 * of named children, each with its own property type. Both public-facing constructors check the
 * child definitions, record the names in declaration order in _names, store each child type in
 * _childTbl and keep name and description resource keys per child. Serialization in both
 * directions and path building walk _names or look up _childTbl, so the two must stay in step.
 * MapElementPath reads, writes and removes a single child entry in a parent map and builds dotted
 * path strings from its parent path.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.common.util.DBResourceKey;
import oracle.sysman.swlib.common.util.UnlocalizableResourceKey;
import oracle.sysman.swlib.impl.component.properties.schema.MapType;
import oracle.sysman.swlib.impl.component.properties.schema.NamedChild;
import oracle.sysman.swlib.impl.component.properties.schema.PropType;
import oracle.sysman.swlib.impl.component.properties.schema.PropertyValue;
import oracle.sysman.swlib.impl.component.properties.schema.XmlMapType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlNamedChildType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue;

import org.apache.log4j.Category;

/**
 * The PropTypeMap class denotes the type of a named property, which has children.
 * Each child is a named property itself. Map represents java.util.Map
 * 
 **/
public class PropTypeMap extends BasePropTypeImpl
{

  /**
   * Logger used in debugging.
   */
  static final Category LOGGER = Category.getInstance(PropTypeMap.class);

  /**
   * Illegal characters for a named child.
   */
  private static final char[] ILLEGAL_CHARS = {'.', '[', ']'};
  
  /**
   * Map implementation class; taken from the argument or, for XML, from the base class's property
   * class, and passed unchanged to copies.
   */
  private final Class _mapClass;

  /**
   * Child names in declaration order; this order drives XML output, path refresh and the
   * allowed-names text of getChildNamesString, and its length equals the number of entries in
   * _childTbl.
   */
  private final String[] _names;
  
  /**
   * Child name to its display-name key; a value may be null, in which case the display-name
   * getters yield null for that child.
   */
  private Map<String, ResourceKey> _nameResourceKeyMap = null;
  /**
   * Child name to its description key; a value may be null when the child has no description.
   */
  private Map<String, ResourceKey> _nameDescResourceKeyMap = null;


  /**
   * Child name to that child's PropertyType, used for membership checks and for typed conversion
   * of each child value.
   */
  private final HashMap _childTbl;

  /**
  * Creates new property type from the specified definition.
  *
  * @param mapClass The Map implementation class to be used to store values of this type.
  * @param children Named children of this property.
  */
  PropTypeMap(Class mapClass, NamedChildType[] children) throws PropertyException
  {

    super(TypeCode.MAP, mapClass.getName());

    // The base constructor has already run with the class name, so a non-Map class is rejected
    // here, before any child is processed.
    if (!Map.class.isAssignableFrom(mapClass))
    {
      throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE, new Object[] {Map.class.getName(), mapClass.getName()});
    }

    // An empty child list is only logged at debug level, not rejected.
    if ((null == children || children.length == 0) && LOGGER.isDebugEnabled())
    {
      LOGGER.debug(PropImplRsrc.ERR_MAP_SHOULD_HAVE_CHILDREN.localize());
    }
    
    _mapClass = mapClass;
    _names = new String[children.length];
    _nameResourceKeyMap = new HashMap<String, ResourceKey>();
    _nameDescResourceKeyMap = new HashMap<String, ResourceKey>();
    
    _childTbl = new HashMap();

    for (int i = 0; i < children.length; i++)
    {
      if (null == children[i])
      {
        throw new NullPointerException("children[" + i + "]");
      }

      // Names must be non-null, unique within this map and free of '.', '[' and ']'; duplicates
      // are caught because every earlier child is already in _childTbl when the next one is
      // checked.
      String name = children[i].getName();
      if (null == name)
      {
        throw new PropertyException(PropImplRsrc.ERR_NAMED_CHILD_MUST_HAVE_NAME);
      }
      else if (_childTbl.containsKey(name))
      {
        throw new PropertyException(PropImplRsrc.ERR_DUPLICATE_CHILD_NAME, new Object[] {name});
      }
      else
      {
        assertValidName(name);
      }

      PropertyType type = children[i].getType();
      if (null == type)
      {
        throw new PropertyException(PropImplRsrc.ERR_NAMED_CHILD_MUST_HAVE_TYPE, new Object[] {name});
      }

      Object initialValue = children[i].getInitialValue();
      // Initial values are not applied to reference types.
      if (null != initialValue && !type.isReference())
      {
        // Secret child types pass their GUID-value flag on to setInitialValueOnType; other types
        // use the two-argument form.
        if (type.isSecret())
        {
          type = BasePropDictImpl.setInitialValueOnType(type, initialValue, type.isGuidValue());
        }
        else
        {
          type = BasePropDictImpl.setInitialValueOnType(type, initialValue);
        }
      }
      else
      {
        // Keep a private copy of the child type
        type = (PropertyType) type.clone();
      }
      // Name, both resource keys and type are stored under the same name, so later lookups by name
      // find all of them.
      _names[i] = name;
      ResourceKey nameRk = children[i].getNameResourceKey();
      _nameResourceKeyMap.put(name, nameRk);
      ResourceKey descRk = children[i].getDescResourceKey();
      _nameDescResourceKeyMap.put(name, descRk);
      _childTbl.put(name, type);
    }

  }

  /**
   * Creates a new PropTypeMap from the specified xml element.
   * 
   * @param xmlElement The xml element - which represents a Map.
   */
  public PropTypeMap(final XmlPropType xmlElement) throws PropertyException
  {

    super(TypeCode.MAP, xmlElement.getMapType());

    _childTbl = new HashMap();

    final XmlMapType map = xmlElement.getMapType();

    final List list = map.getNamedChild();
    if ((null == list || list.isEmpty()) && LOGGER.isDebugEnabled())
    {
      LOGGER.debug(PropImplRsrc.ERR_MAP_SHOULD_HAVE_CHILDREN.localize());
    }
    // The names array is sized to the child list; i below tracks the next free slot.
    _names = new String[list.size()];
    _nameResourceKeyMap = new HashMap<String, ResourceKey>();
    _nameDescResourceKeyMap = new HashMap<String, ResourceKey>();

    int i = 0;
    for (Iterator it = list.iterator(); it.hasNext();)
    {
      Object obj = it.next();
      XmlNamedChildType childElement = null;
      // A list element that is not an XmlNamedChildType becomes an unexpected-type
      // PropertyException carrying the cast failure.
      try
      {
        childElement = (XmlNamedChildType) obj;
      }
      catch (ClassCastException err)
      {
        throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE, new Object[] { XmlNamedChildType.class.getName(),
            (obj.getClass().getName()) }, err);
      }

      String name = childElement.getName();
      if (null == name)
      {
        throw new PropertyException(PropImplRsrc.ERR_NAMED_CHILD_MUST_HAVE_NAME);
      }
      else if (_childTbl.containsKey(name))
      {
        throw new PropertyException(PropImplRsrc.ERR_DUPLICATE_CHILD_NAME, new Object[] {name});
      }
      else
      {
        assertValidName(name);
      }

      XmlPropType xmlType = childElement.getPropType();
      PropertyType childType = null;
      try
      {
        // Any failure building the child type is rethrown with the child's name so the caller can
        // tell which child failed.
        childType = BasePropDictImpl.typeFromXmlType(xmlType);
      }
      catch (PropertyException err)
      {
        throw new PropertyException(PropImplRsrc.ERR_CREATING_MAP_CHILD_FROM_XML, new Object[] {name}, err);
      }
      if (null == childType)
      {
        throw new PropertyException(PropImplRsrc.ERR_NAMED_CHILD_MUST_HAVE_TYPE, new Object[] {name});
      }

      String nameNlsid = childElement.getNameNlsid();
      String nameSubsystem = childElement.getNameSubsystem();
      String defaultName = childElement.getDefaultName();
      
      String descNlsid = childElement.getDescNlsid();
      String descSubsystem = childElement.getDescSubsystem();
      String defaultDesc = childElement.getDefaultDesc();
      
      ResourceKey nameRk = null;
      ResourceKey descRk = null;
      // A database name key needs both nlsid and subsystem and is keyed as nlsid + "@" + subsystem
      // with the default name as its text; e.g. nlsid "N1" and subsystem "S" give "N1@S". Without
      // both, the name key stays null even if a default name is present.
      if (nameNlsid != null && nameSubsystem != null)
      {
        nameRk = new DBResourceKey(nameNlsid + "@" + nameSubsystem, defaultName);
      }
      // Descriptions follow the same rule but, unlike names, fall back to an unlocalizable key
      // wrapping the default text when nlsid or subsystem is missing.
      if (descNlsid != null && descSubsystem != null)
      {
        descRk = new DBResourceKey(descNlsid + "@" + descSubsystem, defaultDesc);
      }
      else if (defaultDesc != null)
      {
        // there is not nlsid so the value is unlocalizable
        descRk = new UnlocalizableResourceKey(defaultDesc);
      }
      
      _names[i] = name;
      _nameResourceKeyMap.put(name, nameRk);
      _nameDescResourceKeyMap.put(name, descRk);
      _childTbl.put(name, childType);
      i++;
    }

    // save the map class
    _mapClass = super.getPropertyClass();

  }

  /** Private copy constructor. */
  private PropTypeMap(final PropTypeMap other)
  {

    // The copy shares the names array and both resource-key maps with the source; only child types
    // are cloned one by one into a new table, so changing a child type on the copy leaves the
    // source's child types untouched.
    super(other);
    _mapClass = other._mapClass;
    _names = other._names;
    
    // resource keys
     _nameResourceKeyMap = other._nameResourceKeyMap;
     _nameDescResourceKeyMap = other._nameDescResourceKeyMap;
    _childTbl = new HashMap();
    for (Iterator it = other._childTbl.keySet().iterator(); it.hasNext();)
    {
      Object key = it.next();
      _childTbl.put(key, ((BasePropTypeImpl) other._childTbl.get(key)).clone());
    }
  }

  /** Creates a fully populated copy of this object. */
  @Override
  public Object clone()
  {
    return new PropTypeMap(this);
  }

  /** Returns a path that represents a child of the specified path. */
  @Override
  protected BasePath getPath(final BasePath parentPath, final StringTokenizer tokens) throws PropertyException
  {

    // Consumes one token as the child name. A child path already cached on the parent is reused;
    // otherwise a MapElementPath is created and cached, and getChildType throws for an undeclared
    // name. The remaining tokens are then resolved by the child path, one map level per token.
    String childName = tokens.nextToken();
    BasePath childPath = parentPath.getChild(childName);
    if (null == childPath)
    {
      BasePropTypeImpl childType = (BasePropTypeImpl) getChildType(childName);
      childPath = new MapElementPath(parentPath, childName, childType);
      parentPath.addChild(childPath);
    }
    return childPath.getPath(tokens);
  }

  /** Creates and adds the children paths. */
  @Override
  protected void refreshChildrenPaths(final BasePath parentPath, final Object value) throws PropertyException
  {

    // A null value yields no child paths.
    if (null == value)
    {
      return;
    }

    assertValid(value);

    Map map = (Map) value;
    // A path is added for each declared child, whether or not the map currently holds that key.
    for (int i = 0; i < _names.length; i++)
    {
      String childName = _names[i];
      BasePropTypeImpl childType = (BasePropTypeImpl) getChildType(childName);
      parentPath.addChild(new MapElementPath(parentPath, childName, childType));
    }
  }

  /**
   * Not supported.
   */
  @Override
  protected final Object createValueFromString(final String value) throws PropertyException
  {
    // Map values have no string form, so both string conversions throw for every input.
    throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED, new Object[] {getTypeCode()});
  }

  /**
   * Not supported
   */
  @Override
  protected final String valueToString(final Object obj) throws PropertyException
  {
    throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED, new Object[] {getTypeCode()});
  }

  /** Populates XmlPropertyType. */
  @Override
  protected void populateXmlPropertyType(final PropType xmlPropertyType, Map guidClearMap, Map encryptedSecretValMap) throws PropertyException
  {
    // Builds the MapType element, lets the base class fill its common attributes, then appends one
    // NamedChild per declared child in _names order.
    MapType element = (MapType) BasePropDictImpl.newPropTypeElement(MapType.class, TypeCode.MAP);
    super.populateXmlBasePropertyType(element, guidClearMap, encryptedSecretValMap);

    List list = element.getNamedChild();
    for (int i = 0; i < _names.length; i++)
    {
      BasePropTypeImpl childType = (BasePropTypeImpl) _childTbl.get(_names[i]);
      NamedChild namedChild = (NamedChild) BasePropDictImpl.newPropTypeElement(NamedChild.class, TypeCode.MAP);
      namedChild.setName(_names[i]);
      // Try namekey first
      ResourceKey nameRk = _nameResourceKeyMap.get(_names[i]);
      // Name resource data is written only for a DBResourceKey whose getNlsidSubsystemDefault
      // returns exactly three parts, read as nlsid, subsystem and default; any other key writes no
      // name attributes.
      if(nameRk != null  && nameRk instanceof DBResourceKey)
      {
        String[] nlsidSubsystemDefault = ((DBResourceKey) nameRk).getNlsidSubsystemDefault();
        if(nlsidSubsystemDefault != null && nlsidSubsystemDefault.length == 3)
        {
          String nlsid = nlsidSubsystemDefault[0];
          String subsystem = nlsidSubsystemDefault[1];
          String defaultVal = nlsidSubsystemDefault[2];
          namedChild.setNameNlsid(nlsid);
          namedChild.setNameSubsystem(subsystem);
          namedChild.setDefaultName(defaultVal); 
        }
      }

      ResourceKey descRk = _nameDescResourceKeyMap.get(_names[i]);
      if(descRk != null) {
        // First set the locale-independent desc
        if(descRk instanceof DBResourceKey) 
        {
          String[] nlsidSubsystemDefault = ((DBResourceKey) descRk).getNlsidSubsystemDefault();
          if(nlsidSubsystemDefault != null && nlsidSubsystemDefault.length == 3)
          {
            String nlsid = nlsidSubsystemDefault[0];
            String subsystem = nlsidSubsystemDefault[1];
            String defaultVal = nlsidSubsystemDefault[2];
            namedChild.setDescNlsid(nlsid);
            namedChild.setDescSubsystem(subsystem);
            namedChild.setDefaultDesc(defaultVal);
          }
        }
        else if(descRk instanceof UnlocalizableResourceKey) 
        {
          // An unlocalizable key carries only its text, written as the default description without
          // nlsid or subsystem; the XML constructor reads such a child back as an unlocalizable
          // key.
          String defaultVal = descRk.localize();
          namedChild.setDefaultDesc(defaultVal);
        }
        
      }
      // The child type is serialized recursively with the same GUID and secret maps.
      namedChild.setPropType(childType.getXmlPropertyType(guidClearMap, encryptedSecretValMap));

      list.add(namedChild);
    }

    xmlPropertyType.setMapType(element);
  }

  /** Sets 'value' into XmlPropertyValue and returns it. */
  @Override
  protected XmlPropertyValue getXmlValueFromObject(final String name, final Object obj) throws PropertyException
  {

    // A null map produces no XML element at all.
    if (null == obj)
    {
      return null;
    }
    assertValid(obj);

    Map map = (Map) obj;

    PropertyValue xmlValue = BasePropDictImpl.newPropValueElement(TypeCode.MAP);
    xmlValue.setName(name);

    List list = xmlValue.getPropertyValue();
    // Children are written in declaration order. Keys that are missing or null are omitted, and
    // map keys that are not declared children are never written.
    for (int i = 0; i < _names.length; i++)
    {
      Object value = map.get(_names[i]);
      if (null != value)
      {
        BasePropTypeImpl type = (BasePropTypeImpl) _childTbl.get(_names[i]);
        XmlPropertyValue xmlChildValue = type.getXmlValueFromObject(_names[i], value);
        list.add(xmlChildValue);
      }
    }

    return xmlValue;
  }

  /** Sets 'value' from XML. */
  @Override
  protected Object getObjectFromXmlValue(final String expectedName, final XmlPropertyValue value, Map guidClearValMap) throws PropertyException
  {

    if (null == value)
    {
      return null;
    }

    String mapName = value.getName();
    // A null expected name skips the check; children below are parsed with a null expected name,
    // so only this map's own name is compared.
    if (null != expectedName && !expectedName.equals(mapName))
    {
      throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_VALUE, new Object[] {expectedName, mapName});
    }

    Map map = null;
    try
    {
      // A new empty instance of the property class; any instantiation failure becomes
      // ERR_CREATING_VALUE.
      map = (Map) getPropertyClass().newInstance();
    }
    catch (Exception err)
    {
      throw new PropertyException(PropImplRsrc.ERR_CREATING_VALUE, new Object[] {getTypeCode(), getPropertyClass().getName()});
    }

    List list = value.getPropertyValue();
    // A value without children gives an empty map rather than null.
    if (null == list || list.isEmpty())
    {
      return map;
    }

    for (Iterator it = list.iterator(); it.hasNext();)
    {
      XmlPropertyValue childValue = (XmlPropertyValue) it.next();
      String name = childValue.getName();
      // Each child value must be named and declared; an undeclared name fails with a message
      // listing the allowed names. A name repeated in the XML overwrites the earlier entry through
      // put.
      if (null == name)
      {
        throw new PropertyException(PropImplRsrc.ERR_NAMED_CHILD_MUST_HAVE_NAME);
      }
      else if (!_childTbl.containsKey(name))
      {
        throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_VALUE, new Object[] {getChildNamesString(), name});
      }

      BasePropTypeImpl childType = (BasePropTypeImpl) _childTbl.get(name);
      map.put(name, childType.getObjectFromXmlValue(null, childValue, guidClearValMap));
    }

    return map;
  }

  /** Returns <code>true</code> if this is a simple property type. */
  @Override
  public boolean isSimpleType()
  {
    return false;
  }

  /** Creates a new instance of the object. */
  @Override
  public Object createValue() throws PropertyException
  {

    Map map = null;
    try
    {
      // The new map is empty; no children are pre-filled with initial values here.
      map = (Map) getPropertyClass().newInstance();
      return map;
    }
    catch (Exception err)
    {
      throw new PropertyException(PropImplRsrc.ERR_CREATING_VALUE, new Object[] {getTypeCode(), getPropertyClass().getName()});
    }
  }

  /** Gets names of the children, if any. */
  @Override
  public String[] getChildrenNames()
  {
    // Returns the array held by this type, not a copy.
    return _names;
  }

  /** Gets number of the child types defined, if any. */
  @Override
  public int getChildTypeCount()
  {
    return _names.length;
  }

  /** Returns child type. */
  @Override
  public PropertyType getChildType(final String name) throws PropertyException
  {
    // An unknown or null name throws ERR_NO_SUCH_CHILD rather than returning null; hasChild is the
    // non-throwing check.
    if (!_childTbl.containsKey(name))
    {
      throw new PropertyException(PropImplRsrc.ERR_NO_SUCH_CHILD, new Object[] {super.getTypeCode(), name});
    }
    return (PropertyType) _childTbl.get(name);
  }

  /** {@inheritDoc} */
  @Override
  public void replaceInitValueWithClearText(Map encryptedSecretValMap) throws PropertyException
  {
    if(_names != null)
    {
      // Delegates to each declared child type in declaration order, so each child handles its own
      // initial value.
      for (int i = 0; i < _names.length; i++)
      {
        String childName = _names[i];
        BasePropTypeImpl childType = null;
        {
          childType = (BasePropTypeImpl) getChildType(childName);
        }
        childType.replaceInitValueWithClearText(encryptedSecretValMap);
      }
    }
 
  }

  /** {@inheritDoc} */
  @Override
  public boolean hasChild(String name)
  {
    return _childTbl.containsKey(name);
  }

  /** Gets a comma separated list of the child names, if any present, in curly braces. */
  private final String getChildNamesString()
  {
    // E.g. names "host" and "port" give "{host, port}"; no children give "{}".
    StringBuffer buf = new StringBuffer("{");
    for (int i = 0; i < _names.length; i++)
    {
      buf.append(_names[i]);
      if (i < _names.length - 1)
      {
        buf.append(", ");
      }
    }
    buf.append("}");
    return buf.toString();
  }

  /**
   * Asserts that the specified name does not contain invalid characters.
   */
  private static final void assertValidName(final String name) throws PropertyException
  {
    // Checks the illegal characters in order and reports the first one found, e.g. "a.b" fails on
    // '.'; a '.' in a name would blur the segments that MapElementPath.toString joins with '.'.
    for (int i = 0; i < ILLEGAL_CHARS.length; i++)
    {
      if (name.indexOf(ILLEGAL_CHARS[i]) >= 0)
      {
        throw new PropertyException(PropImplRsrc.ERR_INVALID_CHILD_NAME, new Object[] {name, new Character(ILLEGAL_CHARS[i])});
      }
    }
  }
  
  /**
  * Path of a Map element.
  */
  static class MapElementPath extends BasePath
  {

    /**
     * Created only by getPath and refreshChildrenPaths of the enclosing type.
     */
    private MapElementPath(final BasePath parentPath, final String name, final BasePropTypeImpl type)
    {

      super(parentPath, name, type);
    }

    /** Gets string representation of this path. */
    @Override
    public final String toString()
    {
      BasePath parent = getParentPath();
      StringBuffer parentPath = new StringBuffer();
      if (null != parent)
      {
        parentPath.append(parent.toString());
      }
      // The dot is added only when the parent's string is non-empty, so a child "port" under a
      // parent rendering as "" becomes "port", and under "cfg" becomes "cfg.port".
      if (parentPath.length() > 0)
      {
        parentPath.append(".");
      }
      parentPath.append(getName());
      return parentPath.toString();
    }

    /** Gets string representation of this path localized by locale-dependent elements. */
    @Override
    public final String toString(Locale locale)
    {
      // Same joining as toString(), but both the parent and the child name use their
      // locale-dependent forms.
      BasePath parent = getParentPath();
      StringBuffer parentPath = new StringBuffer();
      if (null != parent)
      {
        parentPath.append(parent.toString(locale));
      }
      if (parentPath.length() > 0)
      {
        parentPath.append(".");
      }
      parentPath.append(getName(locale));
      return parentPath.toString();
    }

    /** Gets value of this child from the parent object. */
    @Override
    final Object getElement(final Object parent) throws PropertyException
    {
      Map map = (Map) parent;
      // Lookup by the child's name; returns null when the key is absent.
      return map.get(getName());
    }

    /** Sets value of this child onto the parent object. */
    @Override
    final void setElement(final Object parent, final Object value) throws PropertyException
    {
      Map map = (Map) parent;
      // A null value removes the key instead of storing null, so absent and null children look the
      // same to getElement and to XML output.
      if (null == value)
      {
        map.remove(getName());
      }
      else
      {
        map.put(getName(), value);
      }
    }

    /** Removes value of this child from the parent object. */
    @Override
    final Object removeElement(final Object parent) throws PropertyException
    {
      Map map = (Map) parent;
      return map.remove(getName());
    }
  }
  
  /**
   * Gets a map of child names to their localized display names.
   * 
   * @param locale Locale object.
   * @return map of child name to localized display name, or null where no name key exists.
   * @throws PropertyException 
   */
  public Map<String, String> getDisplayNames(Locale locale) throws PropertyException 
  {
    // Holds one entry per child that has a name-key entry; a child without a key maps to null.
    Map<String, String> result = new HashMap<String, String>();
    if(_nameResourceKeyMap != null)
    {
      for(String name : _nameResourceKeyMap.keySet())
      {
        ResourceKey rk = _nameResourceKeyMap.get(name);
        String val = null;
        if(rk != null) {
          // Each key is localized separately for the requested locale.
          val = rk.localize(locale);
        }
        result.put(name, val);
        
      }
    }
    return result;
  }
  
  /**
   * Gets the localized display name of the named child, or null if it has none.
   * 
   * @throws PropertyException
   */
  public String getDisplayName(String name, Locale locale) throws PropertyException 
  {
    String result = null;
    if(_nameResourceKeyMap != null)
    {
      ResourceKey rk = _nameResourceKeyMap.get(name);
      if(rk != null) {
        result = rk.localize(locale);
      }
    }
    return result;
  }
  
  /**
   * Gets a map of child names to their localized descriptions.
   * @param locale Locale info.
   * @throws PropertyException
   */
  
  public Map<String, String> getDescriptions(Locale locale)throws PropertyException 
  {
    // Same shape as getDisplayNames, built from the description keys.
    Map<String, String> result = new HashMap<String, String>();
    if(_nameDescResourceKeyMap != null)
    {
      for(String name : _nameDescResourceKeyMap.keySet())
      {
        ResourceKey rk = _nameDescResourceKeyMap.get(name);
        String val = null;
        if(rk != null) {
          val = rk.localize(locale);
        }
        result.put(name, val);
        
      }
    }
    return result;
  }
  
  /**
   * Returns the localized description for the named child, or null if it has none.
   * @throws PropertyException
   */
  public String getDescription(String name, Locale locale)throws PropertyException
  {
    String result = null;
    if(_nameDescResourceKeyMap != null)
    {
      // Yields null both for an undeclared child and for a child without a description key.
      ResourceKey rk = _nameDescResourceKeyMap.get(name);
      if(rk != null) {
        result = rk.localize(locale);
      }
    }
    return result;  
  }
}
