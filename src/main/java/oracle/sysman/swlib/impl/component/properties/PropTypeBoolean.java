/*
 * Boolean property type that adds only construction and cloning to its base, which supplies all
 * value handling; the XML constructor takes its class from the simple-type element.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;

public class PropTypeBoolean
    extends BasePropTypeImpl
    implements Cloneable
{
    PropTypeBoolean()
    {
        super(TypeCode.BOOLEAN, Boolean.class.getName());
    }

    public PropTypeBoolean(XmlPropType xmlElement)
                    throws PropertyException
    {
        super(TypeCode.BOOLEAN, xmlElement.getSimpleType());
    }

    private PropTypeBoolean(PropTypeBoolean other)
    {
        super(other);
    }

    public Object clone()
    {
        return new PropTypeBoolean(this);
    }
}
