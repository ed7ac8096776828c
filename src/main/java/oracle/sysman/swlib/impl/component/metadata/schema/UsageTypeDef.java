package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                     List of usage types for Content objects.
 * 
 *                  
 * <p>Java class for usageTypeDef.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="usageTypeDef">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="none"/>
 *     &lt;enumeration value="default"/>
 *     &lt;enumeration value="custom"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "usageTypeDef")
@XmlEnum
public enum UsageTypeDef {


    /**
     * Generic content that can be downloaded from CS
     * 
     */
    @XmlEnumValue("none")
    NONE("none"),

    /**
     * Applications provide the action to be applied on the content
     * 
     */
    @XmlEnumValue("default")
    DEFAULT("default"),
    /**
     * CUSTOM has no doc comment, but it maps to the XML value "custom".
     */
    @XmlEnumValue("custom")
    CUSTOM("custom");
    private final String value;

    UsageTypeDef(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. For example, "Default" fails while "default" returns
     * DEFAULT.
     */
    public static UsageTypeDef fromValue(String v) {
        for (UsageTypeDef c: UsageTypeDef.values()) {
            // c.value is never null, so passing null does not throw here. It falls through to the
            // exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is the rejected string itself, or "null" when the input was null.
        throw new IllegalArgumentException(v);
    }

}
