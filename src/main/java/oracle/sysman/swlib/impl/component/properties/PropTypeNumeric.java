/*
 * Defines a property type for values of a Number subclass under the numeric type code. The
 * class-based constructor rejects any class that is not a Number, while the XML constructor takes
 * the class from the simple-type element with no such check here. getSupportedConstraints
 * describes the max-value, min-value and not-null validators, each configured by a one-child map
 * type whose child has this numeric type.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.HashMap;

import oracle.sysman.emSDK.swlib.component.properties.ConstraintDefinition;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;

/**
 * The PropTypeNumeric class denotes the type of a simple named property, which carries
 * a numeric value. 
 **/
public class PropTypeNumeric extends BasePropTypeImpl implements Cloneable
{

  /**
   * Creates new property type from the specified definition.
   *
   * @param numberClass The Number implementation class to be used to store values of this type.
   */
  public PropTypeNumeric(Class numberClass) throws PropertyException
  {
    super(TypeCode.NUMERIC, numberClass.getName());

    // The check runs after the base constructor has used the class name, so a non-Number class
    // fails only here.
    if (!Number.class.isAssignableFrom(numberClass))
    {
      throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE, new Object[] {Number.class.getName(), numberClass.getName()});
    }
  }

  /**
   * Creates a new PropTypeNumeric from the specified xml element.
   * 
   * @param xmlElement The xml element from which the type is defined
   */
  public PropTypeNumeric(XmlPropType xmlElement) throws PropertyException
  {
    super(TypeCode.NUMERIC, xmlElement.getSimpleType());
  }

  /** Private copy constructor. */
  private PropTypeNumeric(final PropTypeNumeric other)
  {

    super(other);
  }

  /** Creates a fully populated copy of this object. */
  @Override
  public Object clone()
  {
    return new PropTypeNumeric(this);
  }
  
  /** {@inheritDoc} */
  @Override
  public ConstraintDefinition[] getSupportedConstraints()
  {
    try
    {
      // Each constraint's parameter type is a HashMap-backed PropTypeMap with one child named by
      // the validator's key and typed as this numeric type; with no initial value, PropTypeMap
      // clones that type. So a max-value constraint on an Integer type takes a map with one
      // Integer entry.
      NamedChildType[] childTypesMaxVal = {new NamedChildType(BasicValidator.MAX_VALUE.getKey().toString(), this)};
      NamedChildType[] childTypesMinVal = {new NamedChildType(BasicValidator.MIN_VALUE.getKey().toString(), this)};
      NamedChildType[] childTypesNotNull = {new NamedChildType(BasicValidator.NOT_NULL_VALUE.getKey().toString(), this)};
      PropTypeMap typeDefMapMaxVal = new PropTypeMap(HashMap.class, childTypesMaxVal);
      PropTypeMap typeDefMapMinVal = new PropTypeMap(HashMap.class, childTypesMinVal);
      PropTypeMap typeDefMapNotNull = new PropTypeMap(HashMap.class, childTypesNotNull);

      // Each definition names its validator class by string and supplies a label and a description
      // key; a new array and new map types are built on every call.
      ConstraintDefinition consDef[] = {  new ConstraintDefinition(
                                             "oracle.sysman.swlib.impl.component.properties.MaxValueValidator", 
                                                                        typeDefMapMaxVal, 
                                                                        PropImplRsrc.LBL_MAX_VALUE, 
                                                                        PropImplRsrc.LBL_MAX_VALUE_DESC),
                                          new ConstraintDefinition(
                                            "oracle.sysman.swlib.impl.component.properties.MinValueValidator", 
                                                                        typeDefMapMinVal, 
                                                                        PropImplRsrc.LBL_MIN_VALUE, 
                                                                        PropImplRsrc.LBL_MIN_VALUE_DESC),
                                          new ConstraintDefinition(
                                            "oracle.sysman.swlib.impl.component.properties.NotNullValidator",
                                                                        typeDefMapNotNull,
                                                                        PropImplRsrc.LBL_NOT_NULL_VALUE, 
                                                                        PropImplRsrc.LBL_EMPTY_VALUE_DESC)};
      return consDef;
    }
    catch (PropertyException e)
    {
       // If any map type cannot be built, null is returned instead of a partial array.
       return null;
    }
    
  }
}
