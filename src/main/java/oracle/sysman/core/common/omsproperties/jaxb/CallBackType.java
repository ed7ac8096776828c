/*
 * Binds the XML words pre and post to constants. The value method gives the word back, and
 * fromValue finds the constant for a word.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the when a property change callback runs.
 */
@XmlType(name = "CallBackType")
@XmlEnum
public enum CallBackType
{

    @XmlEnumValue("pre")
    PRE("pre"),
    @XmlEnumValue("post")
    POST("post");

    private final String value;

    CallBackType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * The match is exact and case-sensitive: "post" gives POST, while "POST" or null throws
     * IllegalArgumentException.
     */
    public static CallBackType fromValue(String v)
    {
        for (CallBackType c : CallBackType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
