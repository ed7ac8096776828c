/*
 * Binds the XML words console, pbs and both to constants. The value method gives the word back,
 * and fromValue finds the constant.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the application that reads a property.
 */
@XmlType(name = "TargetAppType")
@XmlEnum
public enum TargetAppType
{

    @XmlEnumValue("console")
    CONSOLE("console"),
    @XmlEnumValue("pbs")
    PBS("pbs"),
    @XmlEnumValue("both")
    BOTH("both");

    private final String value;

    TargetAppType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Loops over the three constants and compares words exactly, so only those lowercase words
     * succeed. Anything else, null included, throws IllegalArgumentException.
     */
    public static TargetAppType fromValue(String v)
    {
        for (TargetAppType c : TargetAppType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
