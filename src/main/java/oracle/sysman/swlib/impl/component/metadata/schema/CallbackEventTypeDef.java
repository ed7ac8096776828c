/*
 * Maps the two event strings to enum constants both ways: value() gives the XML text, and
 * fromValue() does the reverse by a linear scan.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The events on which a library callback runs; SwlibMetadataDAO stores EntityDelete as 0 and Registration as 1.
 */
@XmlType(name = "callbackEventTypeDef")
@XmlEnum
public enum CallbackEventTypeDef {

    @XmlEnumValue("EntityDelete")
    ENTITY_DELETE("EntityDelete"),
    @XmlEnumValue("Registration")
    REGISTRATION("Registration");
    private final String value;

    CallbackEventTypeDef(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively: fromValue("Registration") returns REGISTRATION, while
     * "registration", any unknown string or null throws IllegalArgumentException whose message is
     * the argument.
     */
    public static CallbackEventTypeDef fromValue(String v) {
        for (CallbackEventTypeDef c: CallbackEventTypeDef.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
