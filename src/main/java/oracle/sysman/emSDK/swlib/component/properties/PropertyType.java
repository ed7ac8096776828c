package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorID;

/**
 * Interface for property types.  The PropertyType serves 2 purposes; it allows
 * the creator of a property to specify future checks and transformations; and
 * it enables passing information relating to UI hints (such as read-only
 * property, hidden property, etc.).
 * <p>
 * A PropertyType wraps a type code, see {@link TypeCode}.
 *
 */
public interface PropertyType extends Cloneable
{

  /**
   * Attribute name used to obtain the initial / default value
   * for a property type.
   */
  public final static String INITIAL_VALUE = "InitialValue";


  /**
   * Attribute name used to specify the possible choices of a property type.
   */
  public final static String CHOICES = "Choices";

  /**
   * Attribute name used to specify the fully qualified class
   * name of the property setter for this type.
   */
  public final static String CLASS = "Class";

  /**
   * Attribute name used to specify the size of the allowed
   * array.  Only used for arrays.
   */
  public final static String ARRAY_SIZE = "ArraySize";

  /**
   * Attribute name used to specify the fully qualified class
   * name of the property setter that generated elements of a list
   * are instances of.
   */
  public final static String ABSTRACT_CLASS = "AbstractClass";

  /**
   * Child name used for indexed (array or list) elements.
   */
  final static String INDEXED_CHILD_NAME = "[]";

  /**
   * Creates a clone of the property type.
   */
  public Object clone();

  /**
   * Returns the primitive or composite type code.
   */
  public TypeCode getTypeCode();


  /**
   * Returns true if this property type is a simple type, and false otherwise.
   */
  public boolean isSimpleType();


  /**
   * Returns true if this property type is a reference type, and false otherwise.
   */
  public boolean isReference();


  /**
   * Returns true if this property type has an attribute with the given name.
   * The standard name attributes are {@link #INITIAL_VALUE InitialValue},
   * {@link #CHOICES Choices}, {@link #ARRAY_SIZE ArraySize}, {@link #CLASS Class},
   * and {@link #ABSTRACT_CLASS AbstractClass}.
   */
  public boolean hasAttribute(String attrName);


  /**
   * Returns the value of the attribute with the given name, such as
   * {@link #INITIAL_VALUE initial-value},
   * {@link #CHOICES choices}, {@link #ARRAY_SIZE array-size}, {@link #CLASS class},
   * or {@link #ABSTRACT_CLASS abstract-class}.
   *
   * @param  attrName  Name of the attribute whose value is to be returned.
   *
   * @throws PropertyException  If the specified property is not defined.
   */
  public Object getAttribute(String attrName)
  throws PropertyException;


  /**
   * Returns true if this property type has an initial value.
   */
  public boolean hasInitialValue();

  /**
   * Returns the value generator ID
   */
  public ValueGeneratorID getValueGeneratorId()
  throws PropertyException;

  /**
   * Returns the names of all attributes.
   */
  public String [] getAttributeNames();


  /**
   * Returns true if the read-only UI hint is set for this field, and false
   * otherwise (the hint is not set).
   */
  public boolean isUiHintReadOnly();


  /**
   * Sets this type's read-only UI hint to the specified value.
   */
  public void setUiHintReadOnly(boolean uiHint);


  /**
   * Returns true if the hidden UI hint is set for this field, and false
   * otherwise (the hint is not set).
   */
  public boolean isUiHintHidden();


  /**
   * Sets this type's hidden UI hint to the specified value.
   */
  public void setUiHintHidden(boolean uiHint);

  /**
   * Returns true if this property is a secret
   */
  public boolean isSecret();


  /**
   * Sets whether this property is a secret
   */
  public void setSecret(boolean isSecret);

  /**
   * Returns true if this property has a GUID-based encrypted value
   */
  public boolean isGuidValue();
  
  
  /**
   * Compares this property type with another, and returns true if
   * they are equal, and false otherwise.
   */
  @Override
  public boolean equals(Object other) ;


  /**
   * Creates a new empty value from this type.
   *
   * @throws PropertyException  The value could not be created.
   */
  public Object createValue()
  throws PropertyException;

  /**
   * Returns a new empty property setter using the property setter
   * type determined by this type object and with UI hints specified
   * in this type object.
   *
   * @throws PropertyException  A setter of the specified class could
   *                         not be instantiated.
   */
  public PropertySetter newProperty()
  throws PropertyException;

  /**
   * Returns a new property setter for this type and with contents
   * represented by the specified XML.
   *
   * @param  xml  An XML-formatted property setter.
   *
   * @throws PropertyException  The type of the returned property setter
   *               does not match this property type's type, there are
   *               errors instantiating underlying property setter
   *               components, or the specified XML element contains
   *               errors (such as bad element types, lack of
   *               compulsory elements, etc.).
   */
  public PropertySetter propertyFromXml(String xml)
  throws PropertyException;


  /**
   * Validates the specified object against this type, to ensure that
   * the object can value-copied into an object of this type.
   *
   * @throws PropertyException  There is a mis-match in types.
   */
  public void assertValid(Object value)
  throws PropertyException;


  /**
   * Returns the names of the children of this property type.
   */
  public String [] getChildrenNames();


  /**
   * Returns the number of children of this property type.
   */
  public int getChildTypeCount();


  /**
   * Returns a child type of this compound or container type.
   *
   * @param  name  Name of the child property type to return.
   *
   * @throws PropertyException  If the specified property is not defined.
   */
  public PropertyType getChildType(String name)
  throws PropertyException;


  /**
   * Returns true if this type is compound and has the corresponding
   * child.
   *
   * @param  name  Name of the child property type to look for.
   */
  public boolean hasChild(String name);


  /**
   * Returns an array of the constraint definitions that are supported by
   * or applicable to this type.
   */
  public ConstraintDefinition [] getSupportedConstraints();


  /**
   * Returns the constraint configurations (definition and parameters)
   * that were used to generate this actual type.
   */
  public ConstraintConfig [] getActualConstraints();

}
