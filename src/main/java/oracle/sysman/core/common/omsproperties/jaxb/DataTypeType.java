/*
 * Binds the XML words string, number and boolean to constants. The value method gives the word,
 * and fromValue gives the constant.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the data type of a property value.
 */
@XmlType(name = "DataTypeType")
@XmlEnum
public enum DataTypeType
{

    @XmlEnumValue("string")
    STRING("string"),
    @XmlEnumValue("number")
    NUMBER("number"),
    @XmlEnumValue("boolean")
    BOOLEAN("boolean");

    private final String value;

    DataTypeType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Case-sensitive lookup over the three constants: "number" gives NUMBER, while "Number" or
     * null throws IllegalArgumentException carrying the given text.
     */
    public static DataTypeType fromValue(String v)
    {
        for (DataTypeType c : DataTypeType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
