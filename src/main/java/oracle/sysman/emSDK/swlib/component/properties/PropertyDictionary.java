package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;
import oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorID;

/**
 * A dictionary for components.  A dictionary can either be a top-level
 * one with no parent, or a child of another dictionary.  The dictionary
 * is also responsible for creating property setters that can work with
 * property types defined in the dictionary.
 *
 */
public interface PropertyDictionary extends Cloneable
{

  /**
   * Type IDs of the built-in simple types.
   */
  public final static String STRING = "TYPE_String";
  /**
   * These IDs have the same text as the TYPE_ keys in PropRsrc, e.g. "TYPE_Boolean".
   */
  public final static String BOOLEAN = "TYPE_Boolean";
  public final static String BYTE = "TYPE_Byte";
  public final static String SHORT = "TYPE_Short";
  public final static String LONG = "TYPE_Long";
  public final static String INTEGER = "TYPE_Integer";
  public final static String FLOAT = "TYPE_Float";
  public final static String DOUBLE = "TYPE_Double";
  public final static String BIG_INTEGER = "TYPE_BigInteger";
  public final static String BIG_DECIMAL = "TYPE_BigDecimal";
  public final static String DATE = "TYPE_Date";

  /**
   * Returns a new, empty dictionary, with no parent.
   */
  public PropertyDictionary newDictionary();


  /**
   * Returns a new, empty dictionary, with the specified name, with no
   * parent.
   */
  public PropertyDictionary newDictionary(String name)
  throws PropertyException;


  /**
   * Returns a new, empty dictionary, with the specified name and
   * attributes, with no parent.
   */
  public PropertyDictionary newDictionary(String name, Map attrs)
  throws PropertyException;
  
  /**
   * Returns this dictionary as an XML string and throws PropertyException if it cannot be written.
   */
  public String toXml() 
  throws PropertyException;

  /**
   * Returns the secret properties of this dictionary as a map, keyed by GUID with clear values.
   */
  public Map getGuidClearValueSecretProps();
  
  /**
   * Returns a copy of this dictionary.
   */
  public Object clone();


  /**
   * Returns this dictionary's parent, or null if this is a top-level
   * dictionary.
   */
  public PropertyDictionary getParent();


  /**
   * Returns the property type associated with the given type name,
   * or null if no such property type is defined.
   */
  public PropertyType getType(String name);


  /**
   * Returns the property type associated with the given type name and
   * purpose, or null if no such property type is defined.
   *
   * @param  purpose  The purpose to search for, or null for any
   *                  purpose.
   */
  public PropertyType getType(String name, PropertyPurposeType purpose);


  /**
   * Inserts a named type into this dictionary.  The dictionary must
   * not already have a type defined with the given name.  The name
   * parameter may contain a slash ("/"); if a slash is present then
   * the first part of the name is interpreted as being a purpose
   * string, the second part of the name is interpreted as being the
   * type name, and an appropriate purpose value is used for that code
   * when inserting the type.  Example:  the name "shared/dns" is
   * interpreted as being a type named "dns" with purpose "shared".
   *
   * @param  name  The name of the property type.
   *
   * @param  type  The property type.
   *
   * @throws PropertyException
   *                     The name of the type is already used in this
   *                     dictionary, or it is null or an empty string,
   *                     or null is passed in for type.
   */
  public void putType(String name, PropertyType type)
  throws PropertyException;

  /**
   * Inserts a named type into this dictionary.  The dictionary must
   * not already have a type defined with the given name.  The name
   * parameter may contain a slash ("/"); if a slash is present then
   * the first part of the name is interpreted as being a purpose
   * string, the second part of the name is interpreted as being the
   * type name, and an appropriate purpose value is used for that code
   * when inserting the type.  Example:  the name "shared/dns" is
   * interpreted as being a type named "dns" with purpose "shared".
   *
   * @param  name  The name of the property type.
   *
   * @param  type  The property type.
   *
   * @throws PropertyException
   *                     The name of the type is already used in this
   *                     dictionary, or it is null or an empty string,
   *                     or the type is null.
   */
	public void putType(
			String name,
			String displayName,
			String displayNamekey,
			String description,
			String descriptionKey,
			String displayNameMapKey,
			String descriptionMapKey,
			PropertyType type)
	throws PropertyException;
  /**
   * Inserts a named type into this dictionary.  The dictionary must
   * not already have a type defined with the given name.  The name
   * parameter may contain a slash ("/"); if a slash is present then
   * the first part of the name is interpreted as being a purpose
   * string, the second part of the name is interpreted as being the
   * type name, and an appropriate purpose value is used for that code
   * when inserting the type.  Example:  the name "shared/dns" is
   * interpreted as being a type named "dns" with purpose "shared".
   *
   * @param  name  The name of the property type.
   *
   * @param  type  The property type.
   *
   * @param  purpose
   *               The purpose of the type.
   *
   * @throws PropertyException
   *                     The name of the type is already used in this
   *                     dictionary, or it is null or an empty string,
   *                     or the type is null, or the purpose code is
   *                     invalid.
   */
  public void putType(String name, PropertyType type, PropertyPurposeType purpose)
  throws PropertyException;

  /**
   * Inserts a named type into this dictionary.  The dictionary must
   * not already have a type defined with the given name.  The name
   * parameter may contain a slash ("/"); if a slash is present then
   * the first part of the name is interpreted as being a purpose
   * string, the second part of the name is interpreted as being the
   * type name, and an appropriate purpose value is used for that code
   * when inserting the type.  Example:  the name "shared/dns" is
   * interpreted as being a type named "dns" with purpose "shared".
   *
   * @param  name  The name of the property type.
   *
   * @param  type  The property type.
   *
   * @param  purpose
   *               The purpose of the type.
   *
   * @throws PropertyException
   *                     The name of the type is already used in this
   *                     dictionary, or it is null or an empty string,
   *                     or the type is null, or the purpose code is
   *                     invalid.
   */
	public void putType(
			String name,
			String displayName,
			String displayNamekey,
			String description,
			String descriptionKey,
			String displayNameMapKey,
			String descriptionMapKey,
			PropertyType type,
			PropertyPurposeType purpose)
	throws PropertyException;

  /**
   * Removes the type associated with the given type name, and returns the
   * type or null if no such property type is defined.  After a type is
   * removed, it can be set again with a different property type, and
   * the type can be changed.  The name parameter may contain a slash
   * ("/"); if a slash is present then the first part of the name is
   * interpreted as being a purpose string, the second part of the
   * name is interpreted as being the type name, and an appropriate
   * purpose value is used for that code.
   *
   * @param  name  The name of the property type.
   *
   * @throws PropertyException  The name is null.
   */
  public PropertyType removeType(String name)
  throws PropertyException;

  /**
   * Removes the type with the given name and purpose and returns it, or null if none was defined.
   */
  public PropertyType removeType(String name, PropertyPurposeType purpose)
  throws PropertyException;
  /**
   * Inserts a dynamic type based on a property dictionary into this
   * dictionary.  The dictionary must not already have a type defined
   * with the same name.
   *
   * @param  extMeta  The extension metadata of the dynamic type.
   *
   * @param  type  The dynamic type.  The parent of this dynamic type's
   *               dictionary, if there is one, is not added as the
   *               parent of this dictionary.
   *
   * @throws PropertyException  The name of the type is already used in
   *               the dictionary.
   */
  public void putDynamicType(ExtensionMetadata extMeta, DynamicType type)
  throws PropertyException;


  /**
   * Imports any types inserted in the given dictionary into this one,
   * and set this dictionary's parent to be the given dictionary.  The
   * prefix is prepended to inherited property type names.
   *
   * <p>For example, when inherited from "component1", the property type
   * named "Version" is named "component1|Version".</p>
   *
   * @param  parent  The dictionary to inherit types from.  A null value
   *               means the parent should be removed.
   *
   * @param  prefix  The prefix to prepend for all inherited names, or
   *               null to have no prefix.
   *
   * @throws PropertyException  Some type in the given dictionary has
   *               the same name as a type inserted in this dictionary.
   */
  public void importPropertyTypes(PropertyDictionary parent, String prefix)
  throws PropertyException;

  /**
   * Imports any types inserted in the given dictionary into this one,
   * and set this dictionary's parent to be the given dictionary. 
   * If the exportRules contains <EXPORT><NAME>
   * then those are the only types imported.
   * If the exportRules contains <IMPORT><NAME>
   * then those are the only types not imported.
   * The prefix is prepended to inherited property type names.
   *
   * <p>For example, when inherited from "component1", the property type
   * named "Version" is named "component1|Version".</p>
   *
   * @param  parent  The dictionary to inherit types from, or null to
   *               remove the existing parent.
   *
   * @param  pfxName  The prefix to prepend for all inherited names, or
   *               null to have no prefix.
   *
   * @param  importNames
   *               A list of types to import, or null to import all
   *               types.
   *
   * @throws PropertyException  Some type in the given dictionary has
   *               the same name as a type inserted in this dictionary.
   */
  public void importPropertyTypes(PropertyDictionary parent,
                                  String pfxName,
                                  String importNames,
                                  String exportNames,
                                  String importAssemblies,
                                  String exportAssemblies,
                                  String importTargetTypes,
                                  String exportTargetTypes)
  throws PropertyException;

  /**
   * Returns all of the type IDs that are defined in this dictionary.
   */
  public String [] getTypeIds();


  /**
   * Returns all of the type IDs that are defined in this dictionary,
   * that match the given purpose, or all of them if the purpose is
   * null.
   */
  public String [] getTypeIds(PropertyPurposeType purpose);


  /**
   * Returns a map type, with elements of the given type.
   *
   * @param  propSetClass
   *               The class used by the property setter associated
   *               with the map type.
   *
   * @param  children
   *               The children that are part of the map type.
   */
  public PropertyType declareMap(Class propSetClass, NamedChildType [] children)
  throws PropertyException;


  /**
   * Returns a reference type.
   */
  public PropertyType declareReference(String targetTypeId);

  /**
   * Returns an array type, with elements of the given type.
   *
   * @param  arraySize  Size of a fixed-size array.  Must be zero for
   *               dynamic-size arrays.
   */
  public PropertyType declareArray(PropertyType arrayType, int arraySize)
  throws PropertyException;


  /**
   * Returns a list type, with instances of the given property setter
   * class and with elements of the given type.
   *
   * @param  propSetClass
   *               The property setter class used by the property setter
   *               when generating child properties.  Must implement
   *               <code>List</code> and the {@link PropertySetter}
   *               interface.
   *
   * @param  elementType
   *               The type of the elements.
   */
  public PropertyType declareList(Class propSetClass,
                                  PropertyType elementType)
  throws PropertyException;


  /**
   * Returns an enumeration type.
   */
  public PropertyType declareEnumeration(String [] keys)
  throws PropertyException;


  /**
   * Returns a new type simply by adding constraints to a base type.
   * <p>
   * For example, if an array of size two of integers with a constraint
   * of being between 1 and 100 is needed, then it could be created as
   * follows:
   * <p><code>PropertyType arrayOfInts = {@link PropertyDictionary#declareArray
   * PropertyDictionary.declareArray}(integer, 2);
     * <br>PropertyType constrainedArrayOfInts = {@link PropertyDictionary#declareConstrainedType PropertyDictionary.declareConstrainedType}(arrayOfInts, constraints);</code>
   * <p>
   * The constraints parameter is an array of {@link ConstraintConfig} objects to be added
   * as constraints.
   * <p>
   * The returned type object can be of a different type than the base type
   * parameter.  For example, if the base type is integer, then the type
   * object returned could be an integer range.  However the return type of
   * <code>declareConstrainedType()</code> is always a constrained type.
   * For example, in the previous example, constrainedArrayOfInts is an
   * object of type ConstrainedType.
   *
   * @param  baseType  The base type, to which the constraints are to be added.
   *
   * @param  constraints
   *               An array of constraints to add to the base type to create the
   *               constrained type.  This array can be null for no additional constraints;
   *               otherwise, a value of null for any element of the array will be
   *               ignored.  Duplicate constraint definitions are removed in the
   *               resulting constrained type.
   *
   * @throws PropertyException
   *               An invalid base type was specified, such as the empty type or
   *               null, or a constraint was not applicable or its parameters
   *               were invalid.
   *
   */
  public PropertyType declareConstrainedType(
                                             PropertyType baseType, ConstraintConfig [] constraints)
  throws PropertyException;


  /**
   * Returns a value-generator type.
   */
  public PropertyType declareValueGeneratorType(
                                                PropertyType    baseType,
                                                ValueGeneratorID generatorId)
  throws PropertyException;


  /**
   * Sets the initial value of some property type.  If the type is a
   * compound type, the initial value is propagated to any components
   * that allow one (no components in the <code>property</code> package
   * currently need an initial value, although some in the <i>swlib</i>
   * package do).  The value is validated against the type, and the
   * specified value is converted to the intrinsic type (the converted
   * value is not returned, but it can be obtained by using
   * {@link PropertyType#createValue PropertyType.createValue()}).
   *
   * @throws PropertyException  A non-null value is specified, but its
   *               class does not match the type's.
   */
  public PropertyType setInitialValue(PropertyType baseType, Object newValue)
  throws PropertyException;


  /**
   * Clears (removes) the initial value of some property type.  If the
   * type is a compound type, the initial value is also removed from
   * any components that allow one.
   */
  public PropertyType clearInitialValue(PropertyType baseType)
  throws PropertyException;


  /**
   * Returns a new property setter, blank with the UI hints for the
   * top-level field, as provided when creating or modifying a property
   * dictionary.
   *
   * @throws PropertyException
   *               The top-level field type is undefined or is invalid.
   */
  public PropertySetter newProperties()
  throws PropertyException;


  /**
   * Returns a new property setter with the given intrinsic type.
   */
  public PropertySetter getProperties(String typeId)
  throws PropertyException;


  /**
   * Returns a new property setter with the given intrinsic type and
   * with UI hints.
   *
   * @param  uiHints
   *               A hash map containing the UI hints.  Can contain the
   *               following entries:
   *               <ul><li>{@link PropertyType#INITIAL_VALUE}"initialvalue",
     *               <li>{@link PropertyType#CHOICES}"choices",
     *               <li>{@link ArrayPropertySetter#MIN_ELEMENTS}"minelements",
     *               <li>{@link ArrayPropertySetter#MAX_ELEMENTS}"maxelements",
     *               <li>{@link PropertyType#ARRAY_SIZE}"arraysize".</ul>
               * <p>The choices, min elements, max elements, and array size hints are ignored
     * except when getting an array or list property setter.  The keys
     * must match the names of the elements of that array or list.
     * The MaxElements element is allowed only if MinElements is also
     * defined, and arraysize is not allowed if either MaxElements or
     * MinElements is defined.
     *
     * @throws PropertyException
     *               An invalid initial value, choices map or min/max
     *               element bounds map was specified.
     */
    public PropertySetter getProperties(String typeId, Map uiHints)
    throws PropertyException;


    /**
     * Returns the display name of the given type, for the given
     * <code>Locale</code>.  If there is no display name defined for this
     * type, then <code>null</code> is returned.
     *
     * @param  locale  A valid <code>Locale</code>, or <code>null</code>.
     *                 For <code>null</code>, the display name for the
     *                 default locale is returned.
     *
     * @throws PropertyException
     *                 A localized name could not be obtained.
     */
    public String getDisplayName(String typeId, Locale locale)
    throws PropertyException;

    /**
     * Same as getDisplayName(String, Locale), but the lookup is limited to the given purpose.
     */
    public String getDisplayName(String typeId, PropertyPurposeType purpType, Locale locale) 
    throws PropertyException;
    
    /**
     * Returns all the display name, for the given
     * <code>Locale</code>.  The returned name-value pair has the internal type id of the types
     * as key and the localized display name of the type as value.
     * If there is no display name defined for a type, that type will have
     * an entry in the returned name-value pair
     *
     * @param  locale  A valid <code>Locale</code>, or <code>null</code>.
     *                 For <code>null</code>, the display name for the
     *                 default locale is returned.
     *
     * @throws PropertyException
     *                 A localized name could not be obtained.
     */
    public Map<String, String> getDisplayNames(Locale locale)
    throws PropertyException;

    /**
     * Same as getDisplayNames(Locale), but only types of the given purpose are included.
     */
    public Map<String, String> getDisplayNames(PropertyPurposeType purpType, Locale locale) 
    throws PropertyException;
    /**
     * Returns the description of the given type, for the given
     * <code>Locale</code>.  If there is no description defined for this
     * type, then <code>null</code> is returned.
     *
     * @param  locale  A valid <code>Locale</code>, or <code>null</code>.
     *                 For <code>null</code>, the default locale is used.
     *
     * @throws PropertyException
     *                 A localized description could not be obtained,
     *                 possibly because no resources exist for the locale.
     */
    public String getDescription(String typeId, Locale locale)
    throws PropertyException;

    /**
     * Same as getDescription(String, Locale), but the lookup is limited to the given purpose.
     */
    public String getDescription(String typeId, PropertyPurposeType purpType, Locale locale) 
    throws PropertyException;

    /**
     * Returns all the description, for the given
     * <code>Locale</code>.  The returned name-value pair has the internal type id of the types
     * as key and the localized description of the type as value.
     * If there is no description defined for a type, that type will have
     * an entry in the returned name-value pair
     *
     * @param  locale  A valid <code>Locale</code>, or <code>null</code>.
     *                 For <code>null</code>, the default locale is used.
     *
     * @throws PropertyException
     *                 A localized description could not be obtained,
     *                 possibly because no resources exist for the locale.
     */
    public Map<String, String> getDescriptions(Locale locale)
    throws PropertyException;

    /**
     * Same as getDescriptions(Locale), but only types of the given purpose are included.
     */
    public Map<String, String> getDescriptions(PropertyPurposeType purpType, Locale locale) 
    throws PropertyException;
    
    

}
