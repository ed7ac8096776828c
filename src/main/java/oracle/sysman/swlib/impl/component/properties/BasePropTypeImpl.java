package oracle.sysman.swlib.impl.component.properties;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emCfg.support.Formatter;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.ConstraintDefinition;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.emSDK.swlib.component.properties.Validator;
import oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorID;
import oracle.sysman.swlib.impl.XmlProcessor;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.properties.schema.ConstraintConfig;
import oracle.sysman.swlib.impl.component.properties.schema.Constraints;
import oracle.sysman.swlib.impl.component.properties.schema.PropType;
import oracle.sysman.swlib.impl.component.properties.schema.PropertyValue;
import oracle.sysman.swlib.impl.component.properties.schema.SimpleType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlBasePropertyType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlConstraintConfig;
import oracle.sysman.swlib.impl.component.properties.schema.XmlConstraints;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue;

import org.apache.log4j.Category;

/**
 * Null implementation of the <code>PropertyType</code> interface.  Provides
 * accessor/mutator services and basic semantics for a bean-style property
 * definition.  Not intended for direct use.  Use of this class is restricted
 * to other property type implementations.
 * 
 */
public abstract class BasePropTypeImpl implements PropertyType
{
  private static final String JAVA_LANG_STRING = String.class.getName();

  final static Class[] ONE_STRING = new Class[] { String.class };

  private static final Class[] EMPTY = new Class[0];

  private static final String CONSTRAINT_CONFIG = "ConstraintConfig";

  private static final String VALUE_GENERATOR_ID = "ValueGeneratorId";

  private static final Class CONSTRAINT_CONFIG_CLASS = ConstraintConfig.class;

  private static final String NON_BREAKING_SPACE = "&#xA0;";

  private final TypeCode _code;
  private final Map _attrs;
  private boolean _uiHintReadOnly = false;
  private boolean _uiHintHidden = false;
  private boolean _isSecret = false;
  private boolean _isGuidValue = false;
  private static final Category LOGGER = Category.getInstance(BasePropTypeImpl.class.getName());
  private Map _supportedConstraints;

  private oracle.sysman.emSDK.swlib.component.properties.ConstraintConfig[] _actualConstraints;
  private ArrayList _validators;

  /**
   * Constructor.
   * 
   * @param code
   *          the type code supported.
   * @param className
   *          the className for the type supported.
   */
  protected BasePropTypeImpl(TypeCode code, String className)
  {
    if (null == code)
    {
      throw new NullPointerException("code");
    }
    if (null == className)
    {
      throw new NullPointerException("className");
    }

    // set fields
    _code = code;
    _supportedConstraints = null;
    _actualConstraints = null;
    _attrs = new HashMap();
    // String is stored by its canonical name. Any other name is stored exactly as given and
    // resolved later with Class.forName.
    if (JAVA_LANG_STRING.equals(className))
    {
      _attrs.put(
          "Class", String.class.getName());
    }
    else
    {
      _attrs.put("Class", className);
    }
    _validators = null;
  }

  /**
   * Internalizing constructor.
   * 
   * @param typeCode
   *          the type code.
   * @param xmlType
   *          the internal representation of this object.
   * @throws PropertyException
   *           if the object could not be internalized.
   */
  protected BasePropTypeImpl(TypeCode typeCode, XmlBasePropertyType xmlType)
      throws PropertyException
  {
    // The class name and the guid flag are set before the initial value is read, because
    // getObjectFromXmlValue relies on the class and the secret flag.
    this(typeCode, xmlType.getClassName());

    XmlPropertyValue valueElement = xmlType.getPropertyValue();

    _isGuidValue = xmlType.isGuid();
    if (null != valueElement)
    {
      // A null guid map means no guid substitution happens while the definition is being read; a
      // secret stays as written. isSecret is still false here because _isSecret is assigned only
      // afterwards.
      Object initialValue = getObjectFromXmlValue("InitialValue",
          valueElement, null);
      _attrs.put("InitialValue", initialValue);
    }
    _uiHintReadOnly = xmlType.isUiHintReadOnly();
    _uiHintHidden = xmlType.isUiHintHidden();
    _isSecret = xmlType.isSecret();
    String generatorIdStr = xmlType.getGeneratorId();
    if (null != generatorIdStr)
    {
      // Setting a generator id also forces the hidden hint. Because the hidden flag from XML is
      // applied earlier, at 134, the generator id wins.
      setValueGeneratorId(generatorIdStr);
    }

    // add any constraints

    XmlConstraints constraintSet = xmlType.getConstraints();
    List constraints = constraintSet.getConstraintConfig();
    // The array has one slot per XML constraint, in document order. An unsupported constraint id
    // makes getSupportedConstraint return null, and the next line then fails with
    // NullPointerException.
    _actualConstraints =
        new oracle.sysman.emSDK.swlib.component.properties.ConstraintConfig[constraints.size()];
    int i = 0;
    for (Iterator it = constraints.iterator(); it.hasNext(); i++)
    {
      // get the constraint definition

      XmlConstraintConfig constraint = (XmlConstraintConfig) it.next();

      ConstraintDefinition def = getSupportedConstraint(
          constraint.getConstraintDefinitionID());
      // get the configuration
      XmlPropertyValue configValues = constraint.getPropertyValue();
      BasePropTypeImpl configType = (BasePropTypeImpl) def.getConfigProperties();
      Object props = configType.getObjectFromXmlValue(CONSTRAINT_CONFIG, configValues, null);
      // add the constraint
      _actualConstraints[i] =
          new oracle.sysman.emSDK.swlib.component.properties.ConstraintConfig(def, (Map) props);
    }
  }

  /**
   * Copy constructor.
   * 
   * @param other
   *          the object whose state is copied.
   */
  protected BasePropTypeImpl(BasePropTypeImpl other)
  {
    this(other._code, (String) other._attrs.get("Class"));
    // Attributes are copied by reference, so mutable values are shared between the two instances.
    this._attrs.putAll(other._attrs); // copy all attributes

    // note the copied properties
    this._uiHintReadOnly = other.isUiHintReadOnly();
    this._uiHintHidden = other.isUiHintHidden();
    this._isSecret = other.isSecret();
    this._isGuidValue = other.isGuidValue();
    // The constraint array is shared with the other instance, not copied.
    this._actualConstraints = other._actualConstraints;
    this._validators = null; // validators are rebuilt lazily.
  }

  /**
   * Subsclass support. Returns constraint definition for the id, <code>null</code>
   * if unsupported.
   * 
   * @param uid
   *          the unique identifier for the constraint.
   * @return the constraint definition for the id, or <code>null</code> if unsupported.
   */
  protected ConstraintDefinition getSupportedConstraint(String uid)
  {
    // The map of supported constraints is built once on first lookup, keyed by uid. If ids repeat,
    // the last definition wins; when there are no supported constraints the map stays empty and
    // every lookup returns null.
    if (null == _supportedConstraints)
    {
      _supportedConstraints = new HashMap();
      ConstraintDefinition[] supported = getSupportedConstraints();
      for (int i = 0; null != supported && i < supported.length; i++)
      {
        _supportedConstraints.put(supported[i].getUid(), supported[i]);
      }
    }
    return (ConstraintDefinition) _supportedConstraints.get(uid);
  }

  /**
   * Sets the property dictionary for the type.
   * 
   * @param dict
   *          the property dictionary for the type.
   * @throws PropertyException
   *           if the dictionary could not be set.
   */
  protected void setPropertyDictionary(PropertyDictionary dict) throws PropertyException
  {
    String[] children = getChildrenNames();
    for (int i = 0; null != children && i < children.length; i++)
    {
      BasePropTypeImpl child = (BasePropTypeImpl) getChildType(children[i]);
      child.setPropertyDictionary(dict);
    }
  }

  /**
   * Protected clone interface for this class and descendents.
   * 
   * @return an instance of this class cloned from the invoking object.
   */
  public abstract Object clone();

  /**
   * Initializes the supplied path with this object's internal state. Returns the potentially
   * initialized path.
   * 
   * @param parentPath
   *          the base path to initialize.
   * @param tokens
   *          the remaining unparsed tokens.
   * @return the potentially initialized path.
   * @throws PropertyException
   *           if the appropriate path mutations could not be performed on the given path.
   */
  protected BasePath getPath(BasePath parentPath, StringTokenizer tokens)
      throws PropertyException
  {
    // determine whether or not this is the valid path.
    if (!tokens.hasMoreTokens())
    {
      // A simple type accepts a path only once it has been fully consumed; any leftover token is
      // an error.
      return parentPath;
    }
    else
    {
      throw new PropertyException(PropImplRsrc.ERR_INVALID_PROPERTY_VALUE_PATH, new Object[] {
          parentPath, _code, tokens.nextToken() });
    }
  }

  /**
   * Refreshes the children associated with this type having paths relative to the given path.
   * If this type is not a container, the method is ignored outright.
   * 
   * @param parentPath
   *          the base path to use.
   * @param value
   *          the value of the property.
   * @throws PropertyException
   *           if the children could not be refreshed.
   */
  protected void refreshChildrenPaths(BasePath parentPath, Object value) throws PropertyException
  {
    // base implementation does nothing.
  }

  // javadoc inherited
  public oracle.sysman.emSDK.swlib.component.properties.ConstraintConfig[] getActualConstraints()
  {
    return _actualConstraints;
  }

  /**
   * Sets the actual constraints after verifying that each is supported.
   * 
   * @param constraints
   *          the array of constraints.
   */
  final void setConstraints(oracle.sysman.emSDK.swlib.component.properties.ConstraintConfig[] constraints)
      throws PropertyException
  {
    // verify constraints supported.
    for (int i = 0; null != constraints && i < constraints.length; i++)
    {
      ConstraintDefinition def = constraints[i].getDefinition();

      if (null == getSupportedConstraint(def.getUid()))
      {
        throw new PropertyException(PropImplRsrc.ERR_UNSUPPORTED_CONSTRAINT,
            new Object[] { def.getNameKey(), _code });
      }
    }
    _actualConstraints = constraints;
  }

  /**
   * Sets the attribute with the given name. Sub-class support.
   * 
   * @param name
   *          the name of the attribute whose value is to be set.
   * @param value
   *          the value of the named attribute.
   */
  protected final void putAttribute(String name, Object value)
  {
    _attrs.put(name, value);
  }

  /**
   * Clears the named attribute.
   * 
   * @param name
   *          the name of the attribute to be cleared.
   */
  protected final void clearAttribute(String name) throws PropertyException
  {
    if (!_attrs.containsKey(name))
    {
      throw new PropertyException(PropImplRsrc.ERR_NO_SUCH_ATTR, new Object[] { _code, name });
    }
    _attrs.remove(name);
  }

  /**
   * Creates a value of the property class from the given string, using the class's
   * single-string constructor. For other classes, subclasses should override this method.
   * 
   * @param value
   *          the string from which to create the value.
   * @return the value created.
   * @throws PropertyException
   *           if the value passed in is not of the correct type, format.
   */
  protected Object createValueFromString(String value) throws PropertyException
  {
    if (value == null)
      return null;
    Class theClass = getPropertyClass();
    // we are relying on the well-known constructors to be available in this
    // implementation.
    try
    {
      // getConstructor throws rather than returning null, so a class without a public String
      // constructor ends in ERR_CREATING_VALUE_FROM_STRING through the catch below.
      Constructor con = theClass.getConstructor(ONE_STRING);
      if (null == con)
      {
        throw new PropertyException(PropImplRsrc.ERR_INVALID_OPERATION);
      }

      return con.newInstance(new Object[] { value });
    }

    // catch problems and throw propertyexceptions.
    catch (Exception err)
    {
      throw new PropertyException(PropImplRsrc.ERR_CREATING_VALUE_FROM_STRING, new Object[] {
          _code, value }, err);
    }
  }

  /**
   * Converts the given value to a string.
   * 
   * @param obj
   *          the object to convert.
   * @return a string representing the object.
   */
  protected String valueToString(Object obj) throws PropertyException
  {
    if (null == obj)
      return null;
    // does not check the type. Expects caller to verify object is of the correct type.
    return obj.toString();
  }

  /**
   * Returns an <code>XmlPropertyType</code> containing the common set of
   * property settings. Determination of specific class type is left to the extension mechanism
   * used by the implementation and to individual sub-classes.
   * 
   * @param guidClearMap
   *          - map of guids and corresponding clear text
   * @param encryptedSecretValMap
   *          - map of guids and encrypted values
   * @return an <code>XmlPropertyType</code> containing the set of property settings.
   */
  final PropType getXmlPropertyType(Map guidClearMap, Map encryptedSecretValMap)
      throws PropertyException
  {
    PropType xmlPropertyType = (PropType)
        BasePropDictImpl.newPropTypeElement(PropType.class, _code);
    // set the type code
    xmlPropertyType.setTypeCode(_code.getKey().toString());
    populateXmlPropertyType(xmlPropertyType, guidClearMap, encryptedSecretValMap);
    return xmlPropertyType;
  }

  /**
   * Populates an <code>XmlPropertyType</code> with the common set of property settings.
   * Determination of specific class type is left to the extension mechanism used by the
   * implementation and to individual sub-classes.
   * 
   * @param xmlPropertyType
   *          the base property type element.
   * @param guidClearMap
   *          - map of guids and corresponding clear text
   * @param encryptedSecretValMap
   *          - map of guids and encrypted values
   * @throws PropertyException
   *           if the element could not be populated.
   */
  protected void populateXmlPropertyType(PropType xmlPropertyType, Map guidClearMap,
      Map encryptedSecretValMap) throws PropertyException
  {
    // create/populate an instance of SimpleType
    SimpleType element = (SimpleType)
        BasePropDictImpl.newPropTypeElement(SimpleType.class, _code);
    populateXmlBasePropertyType(element, guidClearMap, encryptedSecretValMap);
    xmlPropertyType.setSimpleType(element);
  }

  /**
   * Populates common attributes in the base property type.
   * 
   * @param xmlType
   *          the base property type.
   * @param guidClearMap
   *          - map of guids and corresponding clear text
   * @param encryptedSecretValMap
   *          - map of guids and encrypted values
   * @throws PropertyException
   *           if the base type cannot be populated.
   */
  final protected void populateXmlBasePropertyType(XmlBasePropertyType xmlType, Map guidClearMap,
      Map encryptedSecretValMap) throws PropertyException
  {
    // set the class name.
    xmlType.setClassName((String) _attrs.get("Class"));
    // set non-attribute properties
    xmlType.setUiHintReadOnly(isUiHintReadOnly());
    xmlType.setUiHintHidden(isUiHintHidden());
    xmlType.setSecret(isSecret());
    xmlType.setGuid(isGuidValue());

    if (hasValueGeneratorId())
    {
      xmlType.setGeneratorId(getValueGeneratorId().toString());
    }

    // specifically handle the initial value.
    if (hasAttribute("InitialValue"))
    {

      // Secret handling applies only to string properties; other types are always written with
      // their plain initial value.
      if (this instanceof PropTypeString)
      {
        if (isSecret())
        {
          // A secret that still holds clear text gets a guid now. The clear text goes into
          // guidClearMap and the attribute is switched to the guid, so later writes take the guid
          // branch below.
          if (!isGuidValue())
          {
            String strValue = (String) getAttribute("InitialValue");
            // An empty secret gets no guid and stays empty.
            if (!"".equals(strValue))
            {
              // NOTE: For Secret values, lets generate guid now
              String tempGuid = null;
              boolean loop = true;
              // The guid must be unused in both guidClearMap and encryptedSecretValMap. Since it
              // is derived from the millisecond clock, this loop waits for the clock to change
              // when it collides.
              while (loop)
              {
                // Generate guid as the MD5 of the current time, retrying on collision
                long systemTime = System.currentTimeMillis();
                String propName = String.valueOf(systemTime);

                try
                {
                  tempGuid = Formatter.normalStringToHexStringMD5(propName,
                      "UTF8");
                }
                catch (Exception e)
                {
                  throw new PropertyException(e);
                }
                if (!guidClearMap.containsKey(tempGuid) &&
                    (encryptedSecretValMap == null || !encryptedSecretValMap.containsKey(tempGuid)))
                {
                  loop = false;
                }
              }
              setGuid(true);
              xmlType.setGuid(true);
              putAttribute("InitialValue", tempGuid);
              // guidClearMap is written here, so callers must pass a non-null, mutable map for
              // secret string properties.
              guidClearMap.put(tempGuid, strValue);
            }
          }
          // At this point a non-empty secret initial value holds a guid, either just generated or
          // read from XML.
          String guidValue = (String) _attrs.get("InitialValue");
          if (guidValue != null && !"".equals(guidValue))
          {
            // The clear text is looked up first in the guid map and then by decrypting from the
            // encrypted map. If neither yields a value, serialization fails rather than writing a
            // guid that cannot be resolved.
            String actualValue = (String) guidClearMap.get(guidValue);
            if (actualValue == null)
            {
              actualValue = getClearTextValue(guidValue, encryptedSecretValMap);
            }
            if (actualValue == null)
            {
              LOGGER.error("Guid value exists for secret property. " +
                  "However, no actual value exists in any of the available maps.");

              throw new PropertyException(PropImplRsrc.ERR_CREATING_XML_CLASS_FOR_TYPE, new Object[] {
                  TypeCode.STRING.getKey().toString(),
                  XmlBasePropertyType.class.getName() });
            }
            // The clear text is put in briefly so that createValue and assertValid check the real
            // value. The attribute is restored to the guid at 524 so the guid, not the clear text,
            // is what remains stored; the order of these steps matters.
            putAttribute("InitialValue", actualValue);
            XmlPropertyValue xmlVal = getXmlValueFromObject(
                "InitialValue", createValue());
            // The escaped clear text produced by getXmlValueFromObject is overwritten by the guid,
            // so only the guid reaches the XML.
            xmlVal.setValue(guidValue);
            xmlVal.setGuidValue(true);
            putAttribute("InitialValue", guidValue);
            xmlType.setPropertyValue(xmlVal);
          }
        }
        else
        {
          xmlType.setPropertyValue(getXmlValueFromObject(
              "InitialValue", createValue()));
        }
      }
      else
      {
        xmlType.setPropertyValue(getXmlValueFromObject(
            "InitialValue", createValue()));
      }
    }

    // allocate a constraint set

    XmlConstraints constraintSet = (XmlConstraints)
        BasePropDictImpl.newPropTypeElement(Constraints.class, getTypeCode());
    List constraints = constraintSet.getConstraintConfig();
    // process any constraints
    for (int i = 0; null != _actualConstraints && i < _actualConstraints.length; i++)
    {
      XmlConstraintConfig config = null;
      try
      {
        // allocate a config setting

        config = (XmlConstraintConfig) BasePropDictImpl.getXmlProcessor().newInstance(
            CONSTRAINT_CONFIG_CLASS);
      }
      catch (Exception err)
      {
        throw new PropertyException(PropImplRsrc.ERR_CREATING_XML_CLASS_FOR_TYPE, new Object[] {
            _code, XmlConstraintConfig.class.getName() }, err);
      }

      config.setConstraintDefinitionID(
          _actualConstraints[i].getDefinition().getUid());

      Map props = _actualConstraints[i].getConfiguration();
      if (null != props)
      {
        BasePropTypeImpl type = (BasePropTypeImpl)
            _actualConstraints[i].getDefinition().getConfigProperties();
        // set the properties
        XmlPropertyValue map = type.getXmlValueFromObject(CONSTRAINT_CONFIG, props);

        config.setPropertyValue(map);
      }
      constraints.add(config);
    }
    xmlType.setConstraints(constraintSet);
  }

  /**
   * Return a <code>PropertyValue</code> from the object given. The value is checked
   * with the <code>assertValid</code> method.
   * 
   * @param name
   *          the attribute name to use.
   * @param obj
   *          the object to internalize.
   * @return an <code>XmlPropertyValue</code> representing the given object.
   * @throws PropertyException
   *           possible encodings failures.
   */
  protected XmlPropertyValue getXmlValueFromObject(String name, Object obj)
      throws PropertyException
  {
    if (null == obj)
      return null;
    // assert the value given is valid.
    assertValid(obj);
    // assertValid runs before encoding, so an invalid value is never written. For secret strings
    // it checks the masked value.
    PropertyValue xmlValue = BasePropDictImpl.newPropValueElement(_code);
    xmlValue.setName(name);
    // The string is escaped here and unescaped in getObjectFromXmlValue, so a literal "&#xA0;"
    // already in a value reads back as a plain space.
    String strValue = valueToString(obj);
    // escape the string.
    xmlValue.setValue(escapeString(strValue));
    // Only non-empty secret values are flagged as guids; an empty or null secret is written as is.
    if (isSecret() && strValue != null && !"".equals(strValue))
    {
      xmlValue.setGuidValue(true);
    }
    return xmlValue;
  }

  /**
   * Creates the object from the given xml value. This method checks the name and will throw an
   * exception if the name is not matched.
   * 
   * @param expectedName
   *          the expected name of the value, or <code>null</code> for no check.
   * @param value
   *          the xml value.
   * @param guidClearValMap
   *          map of guids and corresponding clear text.
   * @return an object created from the value given.
   * @throws PropertyException
   *           if the value does not represent a valid object.
   */
  protected Object getObjectFromXmlValue(String expectedName, XmlPropertyValue value, Map guidClearValMap)
      throws PropertyException
  {
    if (null == value)
    {
      return null;
    }
    // obtain the name from the value
    String name = value.getName();
    // verify the expected name is correct.
    if (null != expectedName && !expectedName.equals(name))
    {
      throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_VALUE, new Object[] {
          "InitialValue", name });
    }

    String strValue = value.getValue();

    // a secret clear-text value is replaced by a new guid, recorded in the map.
    if (strValue != null && !"".equals(strValue) && isSecret() && TypeCode.STRING.equals(getTypeCode()) && !value.isGuidValue() && guidClearValMap != null)
    {
      String tempGuid = null;
      boolean loop = true;
      // The guid is the MD5 of the current millisecond, so two calls within the same millisecond
      // produce the same guid; the containsKey check spins until the clock moves on. A guid
      // already used by a different map is not detected here.
      while (loop)
      {
        // Generate guid as the MD5 of the current time, retrying on collision
        long systemTime = System.currentTimeMillis();
        String propName = String.valueOf(systemTime);
        try
        {
          tempGuid = Formatter.normalStringToHexStringMD5(propName, "UTF8");
        }
        catch (Exception e)
        {
          // The error is logged only when debug logging is on, but the exception is thrown in
          // every case.
          if (LOGGER.isDebugEnabled())
          {
            LOGGER.error("Error occurred while generating guid for storing property value.", e);
          }
          throw new PropertyException(e);
        }
        if (guidClearValMap != null)
        {
          if (guidClearValMap.containsKey(tempGuid))
          {
            continue;
          }
        }
        loop = false;
      }
      guidClearValMap.put(tempGuid, strValue);
      strValue = tempGuid;
    }

    return createValueFromString(unescapeString(strValue));
  }

  /**
   * Returns the internal length/size of the property. Not supported by the base class.
   * 
   * @param indexedValue
   *          the value corresponding to this property.
   * @return the length.
   * @throws PropertyException
   *           if the length cannot be determined or is unsupported.
   */
  protected int getValueSize(Object indexedValue) throws PropertyException
  {
    throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED, new Object[] { _code });
  }

  /**
   * Checks whether an initial value can be allocated for the class and the initial value meets
   * all assertions.
   * 
   * @param initialValue
   *          the initial value, either a string or value.
   * @throws PropertyException
   *           if the value cannot be set for some reason.
   */
  final void assertValidInitialValue(Object initialValue) throws PropertyException
  {
    // allow null values all the time.
    if (null == initialValue)
    {
      return;
    }

    // determine if the object provided is a string or a value.
    Object value = initialValue;
    Class theClass = getPropertyClass();

    // A value that is not of the property class is converted only when it is a String; anything
    // else is passed on unchanged, and the class validator rejects it.
    if (!theClass.isAssignableFrom(initialValue.getClass()))
    {
      if (initialValue instanceof String)
      {
        value = createValueFromString((String) initialValue);
      }
    }

    // verify the class given will pass the assertion.
    assertValid(value);
  }

  /**
   * Adds the type-specific validators to the given list.
   * 
   * @param validators
   *          a list of validators.
   */
  protected void gatherValidators(List validators) throws PropertyException
  {
    // Intentionally empty.
  }

  /**
   * Gathers the reference ids used within this property type.
   * 
   * @param refIds
   *          the list of ids gathered so far.
   */
  final void gatherReferences(List refIds) throws PropertyException
  {
    // Each reference id is visited only once, which stops recursion through reference types that
    // refer to one another.
    if (this instanceof PropTypeReference)
    {
      String refId = ((PropTypeReference) this).getDictRefId();
      if (refIds.contains(refId))
      {
        // don't add anything inside if already present.
        // this will break out of infinite recursion.
        return;
      }
      refIds.add(refId);
    }
    String[] children = getChildrenNames();
    for (int i = 0; null != children && i < children.length; i++)
    {
      BasePropTypeImpl child = (BasePropTypeImpl) getChildType(children[i]);
      child.gatherReferences(refIds);
    }
  }

  /**
   * Updates the references to reflect the new id.
   * 
   * @param newRefIds
   *          the map of old ids to new ids.
   */
  final void updateReferences(Map newRefIds) throws PropertyException
  {
    if (isReference())
    {
      String refId = ((PropTypeReference) this).getDictRefId();
      String newRefId = (String) newRefIds.get(refId);
      // An id that has no mapping is left alone, and its children are not visited either.
      if (null == newRefId)
      {
        return;
      }
      ((PropTypeReference) this).setDictRefId(newRefId);
    }
    String[] children = getChildrenNames();
    for (int i = 0; null != children && i < children.length; i++)
    {
      BasePropTypeImpl child = (BasePropTypeImpl) getChildType(children[i]);
      child.updateReferences(newRefIds);
    }
  }

  // javadoc inherited
  public TypeCode getTypeCode()
  {
    return _code;
  }

  // javadoc inherited
  public boolean isSimpleType()
  {
    return true; // default value: override to return false in those types of classes which are not
    // simple
  }

  // javadoc inherited
  public boolean isReference()
  {
    return false; // default value
  }

  // javadoc inherited
  public boolean hasAttribute(String name)
  {
    return _attrs.containsKey(name);
  }

  // javadoc inherited
  public Object getAttribute(String name) throws PropertyException
  {
    if (!_attrs.containsKey(name))
    {
      throw new PropertyException(PropImplRsrc.ERR_NO_SUCH_ATTR, new Object[] { _code, name });
    }
    return _attrs.get(name);
  }

  // javadoc inherited
  public String[] getAttributeNames()
  {
    String[] names = new String[_attrs.size()];
    _attrs.keySet().toArray(names);
    return names;
  }

  // javadoc inherited
  public void setValueGeneratorId(ValueGeneratorID identifer)
  {
    String generatorIdStr = identifer.toString();
    setValueGeneratorId(generatorIdStr);
  }

  private void setValueGeneratorId(String generatorIdStr)
  {
    putAttribute(VALUE_GENERATOR_ID, generatorIdStr);
    // if there is a generator ID, it should be hidden
    setUiHintHidden(true);
  }

  // javadoc inherited
  public boolean hasValueGeneratorId()
  {
    if (hasAttribute(VALUE_GENERATOR_ID)) return true;

    return false;
  }

  // javadoc inherited
  public ValueGeneratorID getValueGeneratorId() throws PropertyException
  {
    if (!hasValueGeneratorId()) return null;

    String valueGeneratorIdStr = (String) getAttribute(VALUE_GENERATOR_ID);

    ValueGeneratorID genId = null;

    try
    {
      genId = new ValueGeneratorID(valueGeneratorIdStr);
    }
    catch (Exception e)
    {
      throw new PropertyException(e);
    }

    return genId;
  }

  // javadoc inherited
  public boolean isUiHintReadOnly()
  {
    return _uiHintReadOnly;
  }

  // javadoc inherited
  public void setUiHintReadOnly(boolean uiHintReadOnly)
  {
    _uiHintReadOnly = uiHintReadOnly;
  }

  // javadoc inherited
  public boolean isUiHintHidden()
  {
    return _uiHintHidden;
  }

  // javadoc inherited
  public void setUiHintHidden(boolean uiHintHidden)
  {
    _uiHintHidden = uiHintHidden;
  }

  // javadoc inherited
  public boolean isSecret()
  {
    return _isSecret;
  }

  // javadoc inherited
  public void setSecret(boolean isSecret)
  {
    _isSecret = isSecret;
  }

  // javadoc inherited
  public void setGuid(boolean isGuidValue)
  {
    _isGuidValue = isGuidValue;
  }

  // javadoc inherited
  public boolean isGuidValue()
  {
    return _isGuidValue;
  }

  // javadoc inherited
  public boolean equals(Object other)
  {
    // easy checks
    if (null == other)
    {
      return false;
    }
    if (this == other)
    {
      return true;
    }
    if (!(other instanceof BasePropTypeImpl))
    {
      return false;
    }
    BasePropTypeImpl that = (BasePropTypeImpl) other;

    // check variables
    return this._code.equals(that._code);
  }

  // javadoc inherited
  public boolean hasInitialValue()
  {
    try
    {
      // This is true when there is an explicit initial value or when the class has a public
      // no-argument constructor. createValue, however, returns null when there is no initial
      // value.
      return _attrs.containsKey("InitialValue")
          || null != getPropertyClass().getConstructor(EMPTY);
    }
    catch (Exception ignore)
    {
      return false;
    }
  }

  boolean hasNonDefaultInitialValue()
  {
    try
    {
      return _attrs.containsKey("InitialValue");
    }
    catch (Exception ignore)
    {
      return false;
    }
  }

  /**
   * Creates a default value based on the object's configuration.
   * 
   * @return a default value based on the object's configuration.
   */
  // javadoc inherited
  public Object createValue() throws PropertyException
  {
    Class theClass = getPropertyClass();
    try
    {
      // An initial value that is absent or explicitly null gives null. An instance of the property
      // class is returned as is, without copying. A String is parsed, and any other type fails.
      Object initialValue = _attrs.get("InitialValue");
      if (null == initialValue)
      {
        return null;
      }
      else if (theClass.isAssignableFrom(initialValue.getClass()))
      {
        return initialValue;
      }
      else
      {
        // if this is properly a string, then create a value from the string
        if (initialValue instanceof String)
        {
          return createValueFromString((String) initialValue);
        }
      }

      // whoops, programmer misusage
      throw new PropertyException(PropImplRsrc.ERR_IMPROPER_INITIAL_VALUE, new Object[] { _code,
          initialValue });
    }
    catch (Exception err)
    {
      throw new PropertyException(PropImplRsrc.ERR_CREATING_VALUE, new Object[] { _code,
          _attrs.get("Class") }, err);
    }
  }

  // javadoc inherited
  public PropertySetter newProperty() throws PropertyException
  {
    // construct a property on the empty string with the value based on the
    // initial.
    return new PropertySetterImpl("", this, createValue());
  }

  protected void replaceInitValueWithClearText(Map encryptedValues) throws PropertyException
  {
    /*
     * If secret and stored as a guid, set the initial value to the clear text and clear the guid flag.
     */
    if (isSimpleType())
    {
      // This assumes the initial value is a guid key into encryptedValues. A guid with no entry
      // passes null to the decrypt call.
      if (isSecret() && isGuidValue())
      {
        String ctv = null;
        try
        {
          ComponentManager compManager = ComponentManagerFactory.getInstance().getComponentManager();
          String guid = (String) _attrs.get("InitialValue");
          ctv = ((ComponentManagerImpl) compManager).getValue(
              (byte[]) encryptedValues.get(guid));
        }
        catch (ComponentException e)
        {
          throw new PropertyException(e);
        }

        _attrs.put("InitialValue", ctv);
        setGuid(false);
      }
    }
  }

  // javadoc inherited
  public PropertySetter propertyFromXml(String xmlString) throws PropertyException
  {
    return propertyFromXml(xmlString, null, null);
  }

  // javadoc inherited
  public PropertySetter propertyFromXml(String xmlString,
      Map encryptedSecretValMap, Map guidClearValMap) throws PropertyException
  {
    // sanity check
    if (null == xmlString)
    {
      // return a new property of this type
      return newProperty();
    }
    // parse the value
    Object obj = null;
    try
    {
      XmlProcessor processor = BasePropDictImpl.getXmlProcessor();
      obj = processor.objFromXml(xmlString);
    }
    catch (Exception err)
    {
      throw new PropertyException(PropImplRsrc.ERR_INTERNALIZING_XML, new Object[] {
          PropertyValue.class.getName(), xmlString }, err);
    }

    // verify its of the correct type
    PropertyValue xmlValue = null;
    try
    {
      // A parse result of the wrong type fails here with a ClassCastException, which is reported
      // as ERR_UNEXPECTED_TYPE.
      xmlValue = (PropertyValue) obj;
    }
    catch (ClassCastException err)
    {
      throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE, new Object[] {
          PropertyValue.class.getName(), obj.getClass().getName() }, err);
    }
    // obtain the value from the parsed value
    Object value = getObjectFromXmlValue(null, xmlValue, guidClearValMap);
    return new PropertySetterImpl(
        "", this, value, encryptedSecretValMap, guidClearValMap);
  }

  // javadoc inherited
  public void assertValid(Object value) throws PropertyException
  {
    Object newValue = value;

    // determine if any validators have been allocated. if not, then compute them.
    if (null == _validators)
    {
      _validators = new ArrayList();

      // add the default validators
      gatherValidators(_validators);

      // add one to check the class
      _validators.add(new ClassValidator((String) _attrs.get("Class")));

      // add all the custom constraint validators
      for (int i = 0; null != _actualConstraints && i < _actualConstraints.length; i++)
      {
        _validators.add(_actualConstraints[i].newValidator());
      }
    }

    // for secret strings, validate a masked value of the same length instead of the actual value
    if (TypeCode.STRING.equals(getTypeCode()) && isSecret() && value != null && value instanceof String)
    {
      int length = ((String) value).length();
      StringBuffer stb = new StringBuffer();
      for (int i = 0; i < length; i++)
      {
        stb.append("*");
      }
      newValue = stb.toString();
    }

    // run all validators.
    for (int i = 0; i < _validators.size(); i++)
    {
      ((Validator) _validators.get(i)).assertValid(newValue);
    }
  }

  // javadoc inherited
  public String[] getChildrenNames()
  {
    return null; // no children
  }

  // javadoc inherited
  public int getChildTypeCount()
  {
    return 0; // no children
  }

  // javadoc inherited
  public PropertyType getChildType(String name) throws PropertyException
  {
    // by default, throw an exception
    throw new PropertyException(PropImplRsrc.ERR_CHILDREN_NOT_SUPPORTED, new Object[] { _code });
  }

  // javadoc inherited
  public boolean hasChild(String name)
  {
    return false; // not a container, or does not have this child name
  }

  // javadoc inherited
  public ConstraintDefinition[] getSupportedConstraints()
  {
    return null; // by default.
  }

  /**
   * Returns the underlying property class. Protected since not a property getter.
   * 
   * @return the underlying property class.
   */
  protected final Class getPropertyClass() throws PropertyException
  {
    try
    {
      return Class.forName((String) _attrs.get("Class"));
    }
    catch (Exception err)
    {
      throw new PropertyException(PropImplRsrc.ERR_LOADING_CLASS, new Object[] {
          _attrs.get("Class") }, err);
    }
  }

  /**
   * Escapes any spaces in the string for (XML) the wire. Replaces ' ' with "&#xA0;", which
   * will be parsed as an encoded non-breaking space (0xA0).
   */
  private static final String escapeString(String strValue)
  {
    if (null == strValue)
    {
      return null;
    }
    StringBuffer buf = new StringBuffer();
    // The loop's null test is redundant after the early return; a string of length zero returns an
    // empty string, not null.
    for (int i = 0; null != strValue && i < strValue.length(); i++)
    {
      char chr = strValue.charAt(i);
      if (chr == ' ')
      {
        // append the replacement.
        buf.append(NON_BREAKING_SPACE);
      }
      else
      {
        buf.append(chr);
      }
    }
    return buf.toString();
  }

  /**
   * Replace any instance of a non-breaking space with a space.
   * 
   * @see BasePropTypeImpl#escapeString(String)
   */
  private static final String unescapeString(String strValue)
  {
    if (null == strValue)
    {
      return null;
    }

    // Create a buffer to copy the result into.
    StringBuffer buf = new StringBuffer();

    // track the last starting position
    int lastStartNdx = 0;

    // while there are still nonbreaking spaces to be unescaped do it.
    while (null != strValue && lastStartNdx >= 0 && lastStartNdx < strValue.length())
    {
      // get the next index of a nonbreaking space
      int startNdx = strValue.indexOf(NON_BREAKING_SPACE, lastStartNdx);
      // if the value is found, copy the chars from the last position up the
      // non-breaking space
      if (startNdx >= lastStartNdx)
      {
        // get the substring from the last position to the new position.
        // don't copy the nonbreaking space
        buf.append(strValue.substring(lastStartNdx, startNdx));
        // append the space character.
        buf.append(' ');
        // continue the search after the nonbreaking space
        lastStartNdx = startNdx + NON_BREAKING_SPACE.length();
      }
      // no non-breaking spaces can be found in the rest of the string
      // append the substring containing the rest and stop.
      else
      {
        buf.append(strValue.substring(lastStartNdx));
        // update so that the loop ends.
        lastStartNdx = strValue.length();
      }
    }
    // return the built result.
    return buf.toString();
  }

  /**
   * Convenient implementation of the <code>Validator</code> interface to enforce
   * that class constraints are true.
   */

  private static class ClassValidator implements Validator
  {
    private final String _className;
    private Class _theClass;

    /**
     * Constructor.
     * 
     * @param className
     *          the class name to verify value class.
     */
    private ClassValidator(String className)
    {
      // set field
      _className = className;
    }

    // javadoc inherited
    public final void initialize(Map config)
    {
      // Intentionally empty
    }

    // javadoc inherited
    public final void assertValid(Object value) throws PropertyException
    {
      // null values are legal

      if (null == value)
      {
        return;
      }

      // lazily allocate the class
      if (null == _theClass)
      {
        try
        {
          _theClass = Class.forName(_className);
        }
        catch (Exception err)
        {
          throw new PropertyException(PropImplRsrc.ERR_LOADING_CLASS,
              new Object[] { _className }, err);
        }
      }

      // if the value is present and not an instance of the named class, flag the problem
      if (null != value && !_theClass.isInstance(value))
      {
        throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE, new Object[] {
            _className, value.getClass().getName() });
      }
    }
  }

  /**
   * For the given guid, check if there is any entry in the encrypted values map.
   * 
   * @param strValue - guid whose clear text value is to be found
   * @param guidEncryptedValMap guid and encrypted value map
   * @return clear text if a corresponding value is found.
   */
  private String getClearTextValue(String strValue, Map guidEncryptedValMap)
      throws PropertyException
  {
    String returnValue = null;
    if (guidEncryptedValMap != null)
    {
      // A missing map or an unknown guid gives null rather than an error; the caller decides
      // whether that is fatal.
      if (guidEncryptedValMap.containsKey(strValue))
      {
        if (LOGGER.isDebugEnabled())
        {
          LOGGER.debug("Finding property value of a property. Guid value is: " + strValue);
        }

        byte[] encryptedValue = (byte[]) guidEncryptedValMap.get(strValue);
        try
        {
          ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
          returnValue = ((ComponentManagerImpl) compMgr).getValue(encryptedValue);
        }
        catch (ComponentException e)
        {
          LOGGER.error("Error occurred while retrieving property value for guid: " + strValue, e);
          throw new PropertyException(e);
        }
      }
    }
    return returnValue;
  }
}
