/*
 * Maps the XML words java and plsql to constants. The value method returns the XML word, and
 * fromValue maps a word back to its constant with a case-sensitive match.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the what a property change callback is.
 */
@XmlType(name = "CallBackContextType")
@XmlEnum
public enum CallBackContextType
{

    @XmlEnumValue("java")
    JAVA("java"),
    @XmlEnumValue("plsql")
    PLSQL("plsql");

    private final String value;

    CallBackContextType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Scans the two constants in order. Any other text, including null or "Java", throws
     * IllegalArgumentException with that text as the message.
     */
    public static CallBackContextType fromValue(String v)
    {
        for (CallBackContextType c : CallBackContextType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
