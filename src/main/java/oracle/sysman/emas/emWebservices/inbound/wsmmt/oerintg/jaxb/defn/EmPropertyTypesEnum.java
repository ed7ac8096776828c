package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * This enum specifies the supported Simple types for a property.
 * 
 * <p>Java class for EmPropertyTypesEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="EmPropertyTypesEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="xsd:string"/>
 *     &lt;enumeration value="xsd:integer"/>
 *     &lt;enumeration value="xsd:long"/>
 *     &lt;enumeration value="xsd:duration"/>
 *     &lt;enumeration value="xsd:datetime"/>
 *     &lt;enumeration value="xsd:double"/>
 *     &lt;enumeration value="xsd:float"/>
 *     &lt;enumeration value="xsd:boolean"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "EmPropertyTypesEnum")
@XmlEnum
public enum EmPropertyTypesEnum {

    /**
     * The literals keep the "xsd:" prefix as plain text, so input must spell it exactly, including
     * lower-case "datetime".
     */
    @XmlEnumValue("xsd:string")
    XSD_STRING("xsd:string"),
    @XmlEnumValue("xsd:integer")
    XSD_INTEGER("xsd:integer"),
    @XmlEnumValue("xsd:long")
    XSD_LONG("xsd:long"),
    @XmlEnumValue("xsd:duration")
    XSD_DURATION("xsd:duration"),
    @XmlEnumValue("xsd:datetime")
    XSD_DATETIME("xsd:datetime"),
    @XmlEnumValue("xsd:double")
    XSD_DOUBLE("xsd:double"),
    @XmlEnumValue("xsd:float")
    XSD_FLOAT("xsd:float"),
    @XmlEnumValue("xsd:boolean")
    XSD_BOOLEAN("xsd:boolean");
    private final String value;

    EmPropertyTypesEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; an unknown literal or a null argument throws
     * IllegalArgumentException.
     */
    public static EmPropertyTypesEnum fromValue(String v) {
        for (EmPropertyTypesEnum c : EmPropertyTypesEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
