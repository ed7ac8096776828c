package oracle.sysman.eml.target.grps.sys.systemJaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for RegionOpsType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="RegionOpsType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="add"/>
 *     &lt;enumeration value="remove"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "RegionOpsType")
@XmlEnum
public enum RegionOpsType {

    /**
     * The XML literals are lower case; fromValue matches them exactly, so "ADD" is rejected.
     */
    @XmlEnumValue("add")
    ADD("add"),
    @XmlEnumValue("remove")
    REMOVE("remove");
    private final String value;

    RegionOpsType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match only; null or any other text throws IllegalArgumentException.
     */
    public static RegionOpsType fromValue(String v) {
        for (RegionOpsType c : RegionOpsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
