package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * This type to specify the type of relationship between two entityType
 * 
 * <p>Java class for EmCardinalityEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="EmCardinalityEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="oneToMany"/>
 *     &lt;enumeration value="manyToMany"/>
 *     &lt;enumeration value="oneToOne"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "EmCardinalityEnum")
@XmlEnum
public enum EmCardinalityEnum {

    /**
     * Each constant carries its schema literal twice: the annotation drives JAXB binding and the
     * field drives fromValue, so both must be changed together.
     */
    @XmlEnumValue("oneToMany")
    ONE_TO_MANY("oneToMany"),
    @XmlEnumValue("manyToMany")
    MANY_TO_MANY("manyToMany"),
    @XmlEnumValue("oneToOne")
    ONE_TO_ONE("oneToOne");
    private final String value;

    EmCardinalityEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the schema literal; "OneToMany" or a null argument finds
     * nothing and throws IllegalArgumentException carrying the argument.
     */
    public static EmCardinalityEnum fromValue(String v) {
        for (EmCardinalityEnum c : EmCardinalityEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
