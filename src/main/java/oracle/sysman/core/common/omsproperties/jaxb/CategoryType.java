/*
 * Binds four XML words to constants, including underscore forms such as internal_dev. The value
 * method returns these words unchanged, and fromValue expects them exactly.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the category of a property definition.
 */
@XmlType(name = "CategoryType")
@XmlEnum
public enum CategoryType
{

    @XmlEnumValue("seed")
    SEED("seed"),
    @XmlEnumValue("internal_dev")
    INTERNAL_DEV("internal_dev"),
    @XmlEnumValue("external")
    EXTERNAL("external"),
    @XmlEnumValue("internal_support")
    INTERNAL_SUPPORT("internal_support");

    private final String value;

    CategoryType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Compares each constant's word with equals. So "internal-dev" or null finds no match and ends
     * in an IllegalArgumentException that names the text.
     */
    public static CategoryType fromValue(String v)
    {
        for (CategoryType c : CategoryType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
