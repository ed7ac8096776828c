package oracle.sysman.eml.target.grps.sys.systemJaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for allowed_verbs.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="allowed_verbs">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="create_system"/>
 *     &lt;enumeration value="modify_system"/>
 *     &lt;enumeration value="delete_system"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "allowed_verbs")
@XmlEnum
public enum AllowedVerbs {

    /**
     * The annotation value is the literal written to and read from XML; it must stay equal to the
     * string passed to the constructor, or fromValue and JAXB will disagree.
     */
    @XmlEnumValue("create_system")
    CREATE_SYSTEM("create_system"),
    @XmlEnumValue("modify_system")
    MODIFY_SYSTEM("modify_system"),
    @XmlEnumValue("delete_system")
    DELETE_SYSTEM("delete_system");
    private final String value;

    AllowedVerbs(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; an unknown or null string throws
     * IllegalArgumentException carrying the input as message.
     */
    public static AllowedVerbs fromValue(String v) {
        for (AllowedVerbs c : AllowedVerbs.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
