package oracle.sysman.swlib.impl.component.properties;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emCfg.support.Formatter;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.properties.ConfigurationStatusType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;

/**
 * Reads and writes the value tree of a property through paths. The root path holds the whole
 * value; every other path reads its value out of its parent's, so a setter for a child (from
 * getPropertySetter) is a view on the same tree and shares the secret value maps and the dirty
 * flag of the setter it came from.
 *
 * A secret string is kept in the tree as a GUID; its clear text stands in the GUID-to-clear-text
 * map until it is saved, and its encrypted form, once saved, in the GUID-to-encrypted-value map.
 */
public abstract class BasePropSetterImpl implements PropertySetter
{
  private final BasePath _path;
  private final Shared   _shared;

  /** What a setter and the setters of its children share. */
  private static final class Shared
  {
    private final Map _encryptedSecretValMap;
    private final Map _guidClearValMap;
    private boolean   _dirty;

    private Shared(Map encryptedSecretValMap, Map guidClearValMap)
    {
      _encryptedSecretValMap = null == encryptedSecretValMap ? new HashMap() : encryptedSecretValMap;
      _guidClearValMap = null == guidClearValMap ? new HashMap() : guidClearValMap;
    }
  }

  protected BasePropSetterImpl(BasePath path, Map encryptedSecretValMap, Map guidClearValMap)
  {
    this(path, new Shared(encryptedSecretValMap, guidClearValMap));
  }

  private BasePropSetterImpl(BasePath path, Shared shared)
  {
    if (null == path)
      throw new NullPointerException("path");
    _path = path;
    _shared = shared;
  }

  /** The path of the property this setter reads and writes. */
  protected final BasePath getPath()
  {
    return _path;
  }

  private BasePath resolve(String childName) throws PropertyException
  {
    return BasePath.getPath(_path, childName);
  }

  /** The value at the path, read down from the root; null when a container on the way is. */
  private static Object valueAt(BasePath path) throws PropertyException
  {
    BasePath parent = path.getParentPath();
    if (null == parent)
      return path.getElement(null);
    Object container = valueAt(parent);
    return null == container ? null : path.getElement(container);
  }

  private void setValueAt(BasePath path, Object value) throws PropertyException
  {
    BasePath parent = path.getParentPath();
    if (null == parent)
    {
      path.setElement(null, value);
    }
    else
    {
      Object container = valueAt(parent);
      if (null == container)
      {
        // The missing container is made first, so that the value has a place to go.
        container = parent.getType().createValue();
        setValueAt(parent, container);
      }
      path.setElement(container, value);
    }
    _shared._dirty = true;
    path.updateDynamicTypes(path);
  }

  // PropertyGetter

  public PropertyType getType()
  {
    return _path.getType();
  }

  public PropertyType getType(String childName) throws PropertyException
  {
    return resolve(childName).getType();
  }

  public PropertyGetter getPropertyGetter(String childName) throws PropertyException
  {
    return getPropertySetter(childName);
  }

  public String getAsString() throws PropertyException
  {
    return asString(_path);
  }

  public String getAsString(String childName) throws PropertyException
  {
    return asString(resolve(childName));
  }

  private static String asString(BasePath path) throws PropertyException
  {
    Object value = valueAt(path);
    return null == value ? null : path.getType().valueToString(value);
  }

  public Object get() throws PropertyException
  {
    return valueAt(_path);
  }

  public Object get(String childName) throws PropertyException
  {
    return valueAt(resolve(childName));
  }

  public String[] getMapElementNames() throws PropertyException
  {
    return mapElementNames(_path);
  }

  public String[] getMapElementNames(String childName) throws PropertyException
  {
    return mapElementNames(resolve(childName));
  }

  private static String[] mapElementNames(BasePath path) throws PropertyException
  {
    Object value = valueAt(path);
    if (!(value instanceof Map))
      throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED,
                                  new Object[] { path.getType().getTypeCode() });
    List names = new ArrayList(((Map) value).keySet());
    return (String[]) names.toArray(new String[names.size()]);
  }

  public int size() throws PropertyException
  {
    return _path.getType().getValueSize(valueAt(_path));
  }

  public int size(String childName) throws PropertyException
  {
    BasePath path = resolve(childName);
    return path.getType().getValueSize(valueAt(path));
  }

  /**
   * Fully configured when every value is valid and set, partially when every set value is valid
   * but some are not set, and requiring configuration when a value is not valid.
   */
  public ConfigurationStatusType getConfigurationStatus()
  {
    final boolean[] unset = { false };
    final boolean[] invalid = { false };
    visit(_path, new Visitor()
    {
      public void visit(BasePath path, Object value)
      {
        if (null == value && path.getType().isSimpleType())
          unset[0] = true;
      }

      public void invalid(BasePath path, PropertyException err)
      {
        invalid[0] = true;
      }
    });
    if (invalid[0])
      return ConfigurationStatusType.REQUIRES_CONFIGURATION;
    return unset[0] ? ConfigurationStatusType.PARTIALLY_CONFIGURED : ConfigurationStatusType.FULLY_CONFIGURED;
  }

  public String toXml() throws PropertyException
  {
    Object xmlValue = _path.getType().getXmlValueFromObject(_path.getName(), valueAt(_path));
    if (null == xmlValue)
      xmlValue = BasePropDictImpl.newPropValueElement(_path.getType().getTypeCode());
    try
    {
      return BasePropDictImpl.getXmlProcessor().xmlToString(xmlValue);
    }
    catch (PropertyException err)
    {
      throw err;
    }
    catch (Exception err)
    {
      throw new PropertyException(PropImplRsrc.ERR_RENDERING_PROPERTY_XML, new Object[] { _path }, err);
    }
  }

  /** One "path=value" line for each set simple value; a secret's value is masked. */
  public String toNamedValues() throws PropertyException
  {
    return namedValues(false);
  }

  /** One "path=value" line for each set secret value, the value being its GUID. */
  public String toNamedSecretPropValues() throws PropertyException
  {
    return namedValues(true);
  }

  private String namedValues(final boolean secretsOnly) throws PropertyException
  {
    final StringBuffer buf = new StringBuffer();
    final PropertyException[] failure = { null };
    visit(_path, new Visitor()
    {
      public void visit(BasePath path, Object value)
      {
        BasePropTypeImpl type = path.getType();
        if (null == value || !type.isSimpleType() || secretsOnly != type.isSecret())
          return;
        try
        {
          buf.append(path.toString()).append('=')
             .append(type.isSecret() && !secretsOnly ? "********" : type.valueToString(value))
             .append('\n');
        }
        catch (PropertyException err)
        {
          failure[0] = err;
        }
      }

      public void invalid(BasePath path, PropertyException err)
      {
      }
    });
    if (null != failure[0])
      throw failure[0];
    return buf.toString();
  }

  public Map getGuidEncryptedValSecretProps()
  {
    return _shared._encryptedSecretValMap;
  }

  // PropertySetter

  public PropertySetter getPropertySetter(String childName) throws PropertyException
  {
    return new ChildSetter(resolve(childName), _shared);
  }

  public void setFromString(String value) throws PropertyException
  {
    set(null == value ? null : _path.getType().createValueFromString(value));
  }

  public void setFromString(String childName, String value) throws PropertyException
  {
    BasePath path = resolve(childName);
    store(path, null == value ? null : path.getType().createValueFromString(value));
  }

  public void set(Object value) throws PropertyException
  {
    store(_path, value);
  }

  public void set(String childName, Object objValue) throws PropertyException
  {
    store(resolve(childName), objValue);
  }

  /** Checks the value against the path's type; a secret string is kept under a new GUID. */
  private void store(BasePath path, Object value) throws PropertyException
  {
    if (null != value)
      path.assertValid(value);
    BasePropTypeImpl type = path.getType();
    if (value instanceof String && type.isSecret() && TypeCode.STRING.equals(type.getTypeCode())
        && !"".equals(value) && !_shared._guidClearValMap.containsKey(value)
        && !_shared._encryptedSecretValMap.containsKey(value))
    {
      String guid = newGuid();
      _shared._guidClearValMap.put(guid, value);
      value = guid;
    }
    setValueAt(path, value);
  }

  /** A GUID used by neither secret map: the MD5 of the clock, taken again on a collision. */
  private String newGuid() throws PropertyException
  {
    while (true)
    {
      String guid;
      try
      {
        guid = Formatter.normalStringToHexStringMD5(String.valueOf(System.nanoTime()), "UTF8");
      }
      catch (Exception err)
      {
        throw new PropertyException(err);
      }
      if (!_shared._guidClearValMap.containsKey(guid) && !_shared._encryptedSecretValMap.containsKey(guid))
        return guid;
    }
  }

  /** Copies the source's values into the children that this property shares with it. */
  public void importPropertyValues(PropertySetter source) throws PropertyException
  {
    if (null == source)
      return;
    importValues(_path, source);
  }

  private void importValues(BasePath path, PropertyGetter source) throws PropertyException
  {
    BasePropTypeImpl type = path.getType();
    if (type.isSimpleType() || TypeCode.LIST.equals(type.getTypeCode()))
    {
      Object value = source.get();
      setValueAt(path, null == value ? null : copyChildren(path, value));
      return;
    }
    String[] names = type.getChildrenNames();
    PropertyType sourceType = source.getType();
    for (int i = 0; null != names && i < names.length; i++)
    {
      if (sourceType.hasChild(names[i]))
        importValues(BasePath.getPath(path, names[i]), source.getPropertyGetter(names[i]));
    }
  }

  public void generateValue(String childName, URN seed) throws PropertyException
  {
    resolve(childName);
    generateValue(seed);
  }

  /** Value generators are no longer offered: generating a value fails. */
  public void generateValue(URN seed) throws PropertyException
  {
    throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED,
                                new Object[] { _path.getType().getTypeCode() });
  }

  public void extendList() throws PropertyException
  {
    extendList(_path);
  }

  public void extendList(String childName) throws PropertyException
  {
    extendList(resolve(childName));
  }

  /** Appends a new element, made from the member type's initial value, to a list value. */
  private void extendList(BasePath path) throws PropertyException
  {
    BasePropTypeImpl type = path.getType();
    if (!(type instanceof PropTypeList))
      throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED,
                                  new Object[] { type.getTypeCode() });
    Object list = valueAt(path);
    if (null == list)
    {
      list = type.createValue();
      setValueAt(path, list);
    }
    ((List) list).add(((PropTypeList) type).getMemberType().createValue());
    _shared._dirty = true;
  }

  public void addElement(String key, Object value) throws PropertyException
  {
    set(key, value);
  }

  public Object removeElement(String key) throws PropertyException
  {
    BasePath path = resolve(key);
    Object container = valueAt(path.getParentPath());
    if (null == container)
      return null;
    Object old = path.removeElement(container);
    _shared._dirty = true;
    path.getParentPath().flushChildren();
    return old;
  }

  /** Puts each value that is not valid into the map, under its path in the locale, with its message. */
  public void validateData(final Locale locale, final Map options)
  {
    visit(_path, new Visitor()
    {
      public void visit(BasePath path, Object value)
      {
      }

      public void invalid(BasePath path, PropertyException err)
      {
        if (null != options)
          options.put(path.toString(locale), err.getMessage());
      }
    });
  }

  public void assertValidData() throws PropertyException
  {
    final PropertyException[] failure = { null };
    visit(_path, new Visitor()
    {
      public void visit(BasePath path, Object value)
      {
      }

      public void invalid(BasePath path, PropertyException err)
      {
        if (null == failure[0])
          failure[0] = err;
      }
    });
    if (null != failure[0])
      throw failure[0];
  }

  public Map getGuidClearValSecretProps()
  {
    return _shared._guidClearValMap;
  }

  /** The GUIDs of the secret values that are already saved, with their encrypted values. */
  public Map getGuidEncryptedValMap()
  {
    return _shared._encryptedSecretValMap;
  }

  public boolean isDirty()
  {
    return _shared._dirty;
  }

  protected final Map getClonedGuidEncryptedValMap()
  {
    return new HashMap(_shared._encryptedSecretValMap);
  }

  protected final Map getClonedGuidClearValueMap()
  {
    return new HashMap(_shared._guidClearValMap);
  }

  /**
   * A deep copy of the value at the path: containers are copied element by element through their
   * children's paths, dates are copied, and other simple values, which don't change, are shared.
   */
  protected final Object copyChildren(BasePath path, Object value) throws PropertyException
  {
    if (null == value)
      return null;
    if (value instanceof Date)
      return ((Date) value).clone();
    Object copy;
    if (value instanceof Map || value instanceof List)
    {
      try
      {
        copy = value.getClass().newInstance();
      }
      catch (Exception err)
      {
        throw new PropertyException(PropImplRsrc.ERR_CREATING_VALUE,
                                    new Object[] { path.getType().getTypeCode(), value.getClass().getName() }, err);
      }
    }
    else if (value instanceof Object[])
    {
      copy = Array.newInstance(value.getClass().getComponentType(), ((Object[]) value).length);
    }
    else
    {
      return value;
    }
    BasePath[] children = path.getChildren(value);
    for (int i = 0; i < children.length; i++)
    {
      Object child = children[i].getElement(value);
      if (null != child)
        children[i].setElement(copy, copyChildren(children[i], child));
    }
    return copy;
  }

  /**
   * A dynamic type has replaced the dictionary type of the given id: each value of a reference to
   * it that the new type does not accept, or that the user can't set because it is computed (a
   * read-only one), is set to the new type's initial value.
   */
  final void refreshReferencedValues(final String refId) throws PropertyException
  {
    final List stale = new ArrayList();
    visit(_path, new Visitor()
    {
      public void visit(BasePath path, Object value)
      {
        try
        {
          if (path.getType().isUiHintReadOnly() && path.isReference(refId))
            stale.add(path);
        }
        catch (PropertyException ignore)
        {
        }
      }

      public void invalid(BasePath path, PropertyException err)
      {
        try
        {
          if (path.isReference(refId))
            stale.add(path);
        }
        catch (PropertyException ignore)
        {
        }
      }
    });
    for (int i = 0; i < stale.size(); i++)
    {
      BasePath path = (BasePath) stale.get(i);
      setValueAt(path, path.getType().createValue());
    }
  }

  /** Called for each path of a value tree, and for each value that its type does not accept. */
  private interface Visitor
  {
    void visit(BasePath path, Object value);

    void invalid(BasePath path, PropertyException err);
  }

  /** Walks the value tree below the path, depth first; a value that fails its check isn't entered. */
  private static void visit(BasePath path, Visitor visitor)
  {
    Object value;
    try
    {
      value = valueAt(path);
    }
    catch (PropertyException err)
    {
      visitor.invalid(path, err);
      return;
    }
    walk(path, value, visitor);
  }

  private static void walk(BasePath path, Object value, Visitor visitor)
  {
    BasePath[] children;
    try
    {
      path.assertValid(value);
      children = null == value ? new BasePath[0] : path.getChildren(value);
    }
    catch (PropertyException err)
    {
      visitor.invalid(path, err);
      return;
    }
    visitor.visit(path, value);
    for (int i = 0; i < children.length; i++)
    {
      try
      {
        walk(children[i], children[i].getElement(value), visitor);
      }
      catch (PropertyException err)
      {
        visitor.invalid(children[i], err);
      }
    }
  }

  /** The setter of a child property: a view on its parent's value tree. */
  private static final class ChildSetter extends BasePropSetterImpl
  {
    private ChildSetter(BasePath path, Shared shared)
    {
      super(path, shared);
    }

    public PropertyDictionary getPropertyDictionary()
    {
      return getPath().getDictionary();
    }

    public PropertySetter getDeepCopy() throws PropertyException
    {
      BasePath path = getPath();
      return new PropertySetterImpl(path.getName(), (BasePropTypeImpl) path.getType().clone(),
                                    copyChildren(path, valueAt(path)),
                                    getClonedGuidEncryptedValMap(), getClonedGuidClearValueMap());
    }
  }
}
