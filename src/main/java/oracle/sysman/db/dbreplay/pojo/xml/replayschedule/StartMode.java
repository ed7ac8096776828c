package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for startMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * <simpleType name="startMode">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="IMMEDIATE"/>
 *     <enumeration value="LATER"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "startMode")
@XmlEnum
public enum StartMode {

    IMMEDIATE,
    LATER;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for anything other than IMMEDIATE or LATER.
     */
    public static StartMode fromValue(final String v) {
        return valueOf(v);
    }

}
