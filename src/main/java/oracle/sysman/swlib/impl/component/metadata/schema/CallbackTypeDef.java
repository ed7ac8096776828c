/*
 * JAXB binding of the callback type enumeration: each constant carries the exact XML text that
 * value() returns and that fromValue() matches when unmarshalling.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The kinds of library callback; PLSQL is the only one that SwlibMetadataDAO accepts.
 */
@XmlType(name = "callbackTypeDef")
@XmlEnum
public enum CallbackTypeDef {

    @XmlEnumValue("PLSQL")
    PLSQL("PLSQL");
    private final String value;

    CallbackTypeDef(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up the constant by an exact, case-sensitive match of its XML text; any other string,
     * such as "plsql", or null throws IllegalArgumentException with that string as its message.
     */
    public static CallbackTypeDef fromValue(String v) {
        for (CallbackTypeDef c: CallbackTypeDef.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
