/*
 * Binds three XML words to constants for the scope of a property. The value method returns the XML
 * word unchanged, underscores included.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the scope of a property definition.
 */
@XmlType(name = "ScopeType")
@XmlEnum
public enum ScopeType
{

    @XmlEnumValue("local")
    LOCAL("local"),
    @XmlEnumValue("global")
    GLOBAL("global"),
    @XmlEnumValue("local_overrides_global")
    LOCAL_OVERRIDES_GLOBAL("local_overrides_global");

    private final String value;

    ScopeType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * The match is exact: "local_overrides_global" gives LOCAL_OVERRIDES_GLOBAL, while "global "
     * with a trailing space, or null, throws IllegalArgumentException.
     */
    public static ScopeType fromValue(String v)
    {
        for (ScopeType c : ScopeType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
