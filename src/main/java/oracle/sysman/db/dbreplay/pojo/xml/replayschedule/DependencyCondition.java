package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dependencyCondition.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * <simpleType name="dependencyCondition">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="CAPTURE_STARTED"/>
 *     <enumeration value="CAPTURE_ENDED"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dependencyCondition")
@XmlEnum
public enum DependencyCondition {

    /**
     * Constant names must match the schema enumeration strings exactly, because value and
     * fromValue use name and valueOf.
     */
    CAPTURE_STARTED,
    CAPTURE_ENDED;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any string outside the two constants, and
     * NullPointerException for null.
     */
    public static DependencyCondition fromValue(final String v) {
        return valueOf(v);
    }

}
