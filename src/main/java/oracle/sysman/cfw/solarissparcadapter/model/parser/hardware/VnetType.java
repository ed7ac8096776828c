/*
 * Maps the lower-case XML values public and private to constants. fromValue compares exactly, case
 * included, so Public or null matches nothing and throws an IllegalArgumentException that carries
 * the input.
 */
package oracle.sysman.cfw.solarissparcadapter.model.parser.hardware;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "VnetType")
@XmlEnum
public enum VnetType {

    @XmlEnumValue("public")
    PUBLIC("public"),
    @XmlEnumValue("private")
    PRIVATE("private");
    
    private final String value;

    VnetType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static VnetType fromValue(String v) {
        for (VnetType c: VnetType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
