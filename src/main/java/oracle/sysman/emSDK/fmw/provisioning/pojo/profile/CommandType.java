/*
 * Maps the three command phase strings used in XML to enum constants and back again.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "commandType")
@XmlEnum
public enum CommandType {

    @XmlEnumValue("prerequisite")
    PREREQUISITE("prerequisite"),
    @XmlEnumValue("provisioning")
    PROVISIONING("provisioning"),
    @XmlEnumValue("postvalidation")
    POSTVALIDATION("postvalidation");
    private static final long serialVersionUID = 1L;
    
    private final String value;

    CommandType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches only the exact, case-sensitive XML string, so "provisioning" returns PROVISIONING
     * while "Provisioning" fails. Any other input, null included, throws IllegalArgumentException
     * with that input as its message.
     */
    public static CommandType fromValue(String v) {
        for (CommandType c: CommandType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
