/*
 * Binds the startMode XML enumeration to Java constants, using each constant's exact name as its
 * XML text.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "startMode")
@XmlEnum
public enum StartMode {

    IMMEDIATE,
    LATER;

    public String value() {
        return name();
    }

    /**
     * Text that matches no constant name exactly throws IllegalArgumentException.
     */
    public static StartMode fromValue(String v) {
        return valueOf(v);
    }

}
