package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;

/**
 * The PropTypeObject class denotes the type of a simple named property, which can carry any object,
 * unlike the PropTypeReference.
 **/
public class PropTypeObject extends BasePropTypeImpl implements Cloneable
{

  /** Creates a new property type for values of the specified class. */
  PropTypeObject(Class theClass)
  {
    // Unlike the Map and numeric types, the class is not checked, so any class is accepted.
    super(TypeCode.OBJECT, theClass.getName());
  }

  /**
   * Creates a new PropTypeObject from the specified xml element.
   * 
   * @param xmlElement The xml element from which the type is defined
   */
  public PropTypeObject(XmlPropType xmlElement) throws PropertyException
  {
    super(TypeCode.OBJECT, xmlElement.getSimpleType());
  }

  /** Private copy constructor. */
  private PropTypeObject(final PropTypeObject other)
  {

    super(other);
  }

  /** Creates a fully populated copy of this object. */
  @Override
  public Object clone()
  {
    return new PropTypeObject(this);
  }
}
