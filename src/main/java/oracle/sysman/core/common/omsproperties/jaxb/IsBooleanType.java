/*
 * Binds the XML words yes and no to two constants. The value method gives the word, and fromValue
 * maps it back.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the yes or no flag of a property definition.
 */
@XmlType(name = "IsBooleanType")
@XmlEnum
public enum IsBooleanType
{

    @XmlEnumValue("yes")
    YES("yes"),
    @XmlEnumValue("no")
    NO("no");

    private final String value;

    IsBooleanType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Only the exact lowercase words match. "true", "YES" or null throw IllegalArgumentException
     * with the text as the message.
     */
    public static IsBooleanType fromValue(String v)
    {
        for (IsBooleanType c : IsBooleanType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
