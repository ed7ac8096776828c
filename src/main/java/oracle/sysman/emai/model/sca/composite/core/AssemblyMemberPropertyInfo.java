/*
 * Holds one property of an assembly member with the binding type it applies to, plus optional port
 * type, operation, type qualifiers, override, default value, source and a JCA source string.
 * Callers build it with one of three constructors, which all start from name, value and binding
 * type, and can change most fields through setters afterward. The type checks classify the
 * property by its property type string. isSameProperty matches two instances by name and binding
 * type, while equals compares nearly all content.
 */
package oracle.sysman.emai.model.sca.composite.core;

import oracle.sysman.emai.model.sca.share.common.BindingType;

public final class AssemblyMemberPropertyInfo
{
  /**
   * isAuxProperty, isHdrProperty and isJcaProperty test the property type against these strings,
   * though they use equal literals rather than the fields.
   */
  public static final String JCA_TYPE = "jca";
  public static final String AUX_TYPE = "aux";
  public static final String HDR_TYPE = "hdr";
  public static final String BINDING_SOURCE = "BINDING_SOURCE";
  public static final String SERVICE_SOURCE = "SERVICE_SOURCE";
  private String _name;
  private String _value;
  private String _defaultValue;
  private String _portType;
  private String _operation;
  private String _propertyType;
  private BindingType _appliedTo;
  private String _source;
  private String _typeNamespaceURI;
  private String _typeLocalName;
  private String _typePrefix;
  private String _override;
  /**
   * Only the long constructor or setMany sets this; the other constructors leave it false.
   */
  private boolean _many;
  /**
   * No constructor sets this, so it stays null until setJcaSourceString is called; equals ignores
   * it.
   */
  private String _jcaSourceString;

  /**
   * The other two constructors chain here, so every other reference field starts null and _many
   * starts false.
   */
  public AssemblyMemberPropertyInfo(String name, String value, BindingType appliedTo)
  {
    this._name = name;
    this._value = value;
    this._appliedTo = appliedTo;
  }

  /**
   * Chains to the core constructor, then copies the rest. defaultValue and source come last, after
   * many, so positional arguments must follow that order; _jcaSourceString is still left null.
   */
  public AssemblyMemberPropertyInfo(String name, String value, BindingType appliedTo, String portType, String operation, String propertyType, String typeNamespaceURI, String typeLocalName, String typePrefix, String override, boolean many, String defaultValue, String source)
  {
    this(name, value, appliedTo);
    this._portType = portType;
    this._operation = operation;
    this._propertyType = propertyType;
    this._typeNamespaceURI = typeNamespaceURI;
    this._typeLocalName = typeLocalName;
    this._typePrefix = typePrefix;
    this._override = override;
    this._many = many;
    this._defaultValue = defaultValue;
    this._source = source;
  }

  /**
   * Suits properties with a default but no port, operation or type data; _source stays null.
   */
  public AssemblyMemberPropertyInfo(String name, String value, BindingType appliedTo, String defaultValue)
  {
    this(name, value, appliedTo);
    this._defaultValue = defaultValue;
  }

  public void setSource(String source) {
    _source = source;
  }

  public String getSource()
  {
    return _source;
  }

  public boolean isAuxProperty()
  {
    // A null property type gives false rather than throwing; a type of "aux" returns true here and
    // false from the hdr and jca checks.
    return this._propertyType != null ? this._propertyType.equals("aux") : false;
  }

  public boolean isHdrProperty()
  {
    return this._propertyType != null ? this._propertyType.equals("hdr") : false;
  }

  public boolean isJcaProperty()
  {
    return this._propertyType != null ? this._propertyType.equals("jca") : false;
  }

  public String getPropertyType()
  {
    return this._propertyType;
  }

  public void setPropertyType(String propertyType)
  {
    this._propertyType = propertyType;
  }

  public String getOperation()
  {
    return this._operation;
  }

  public void setOperation(String operation)
  {
    this._operation = operation;
  }

  public String getPortType()
  {
    return this._portType;
  }

  public void setPortType(String portType)
  {
    this._portType = portType;
  }

  public String getTypeNamespaceURI()
  {
    return this._typeNamespaceURI;
  }

  public String getTypeLocalName()
  {
    return this._typeLocalName;
  }

  public String getTypePrefix()
  {
    return this._typePrefix;
  }

  public String getOverride()
  {
    return this._override;
  }

  public boolean getMany()
  {
    return this._many;
  }

  public void setTypeNamespaceURI(String typeNamespaceURI)
  {
    this._typeNamespaceURI = typeNamespaceURI;
  }

  public void setTypeLocalName(String typeLocalName)
  {
    this._typeLocalName = typeLocalName;
  }

  public void setTypePrefix(String typePrefix)
  {
    this._typePrefix = typePrefix;
  }

  public void setOverride(String override)
  {
    this._override = override;
  }

  public void setMany(boolean many)
  {
    this._many = many;
  }

  public String getName()
  {
    return this._name;
  }

  public void setName(String name)
  {
    this._name = name;
  }

  public BindingType getAppliedTo()
  {
    return this._appliedTo;
  }

  public String getValue()
  {
    return this._value;
  }

  public void setValue(String value)
  {
    this._value = value;
  }

  public String getDefaultValue()
  {
    return this._defaultValue;
  }

  public void setDefaultValue(String defaultValue)
  {
    this._defaultValue = defaultValue;
  }

  /**
   * Only name and binding type are matched, so two instances with different values still count as
   * the same property. It calls equals on this object's _name and _appliedTo directly, so both
   * must be non-null, as must src.
   */
  public boolean isSameProperty(AssemblyMemberPropertyInfo src) {
    if ((this._name.equals(src.getName())) && (this._appliedTo.equals(src.getAppliedTo())))
    {
      return true;
    }
    return false;
  }

  /**
   * Compares every field except _source and _jcaSourceString. For each reference field, two nulls
   * match, a null never matches a non-null, and otherwise String or BindingType equals decides.
   * The parameter type is this class, so this overloads Object.equals and is chosen only when the
   * argument's static type is AssemblyMemberPropertyInfo; src must be non-null.
   */
  public boolean equals(AssemblyMemberPropertyInfo src) {
    if (((this._name != null) && (src.getName() != null) ? this._name.equals(src.getName()) : (this._name == null) && (src.getName() == null)) && ((this._value != null) && (src.getValue() != null) ? this._value.equals(src.getValue()) : (this._value == null) && (src.getValue() == null)) && ((this._defaultValue != null) && (src.getDefaultValue() != null) ? this._defaultValue.equals(src.getDefaultValue()) : (this._defaultValue == null) && (src.getDefaultValue() == null)) && ((this._portType != null) && (src.getPortType() != null) ? this._portType.equals(src.getPortType()) : (this._portType == null) && (src.getPortType() == null)) && ((this._operation != null) && (src.getOperation() != null) ? this._operation.equals(src.getOperation()) : (this._operation == null) && (src.getOperation() == null)) && ((this._propertyType != null) && (src.getPropertyType() != null) ? this._propertyType.equals(src.getPropertyType()) : (this._propertyType == null) && (src.getPropertyType() == null)) && ((this._appliedTo != null) && (src.getAppliedTo() != null) ? this._appliedTo.equals(src.getAppliedTo()) : (this._appliedTo == null) && (src.getAppliedTo() == null)) && ((this._typeNamespaceURI != null) && (src.getTypeNamespaceURI() != null) ? this._typeNamespaceURI.equals(src.getTypeNamespaceURI()) : (this._typeNamespaceURI == null) && (src.getTypeNamespaceURI() == null)) && ((this._typeLocalName != null) && (src.getTypeLocalName() != null) ? this._typeLocalName.equals(src.getTypeLocalName()) : (this._typeLocalName == null) && (src.getTypeLocalName() == null)) && ((this._typePrefix != null) && (src.getTypePrefix() != null) ? this._typePrefix.equals(src.getTypePrefix()) : (this._typePrefix == null) && (src.getTypePrefix() == null)) && ((this._override != null) && (src.getOverride() != null) ? this._override.equals(src.getOverride()) : (this._override == null) && (src.getOverride() == null)) && (this._many == src.getMany()))
    {
      return true;
    }
    return false;
  }

  /**
   * Only name, value and binding type appear in the text.
   */
  public String toString() {
    return "{name = " + this._name + "}, {value = " + this._value + "}, { appliedTo = " + this._appliedTo;
  }

  public void setJcaSourceString(String _jcaSourceString)
  {
    this._jcaSourceString = _jcaSourceString;
  }

  public String getJcaSourceString() {
    return this._jcaSourceString;
  }
}
