/*
 * The constant names are the XML values. value() and fromValue convert by exact name.
 */
package oracle.sysman.apm.ruei.ws.types.layer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sortDirection simple type: ascending or descending.
 */
@XmlType(name = "sortDirection", namespace = "http://model.apm.sysman.oracle/types")
@XmlEnum
public enum SortDirection {

    ASC,
    DESC;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown or differently cased string and
     * NullPointerException for null.
     */
    public static SortDirection fromValue(String v) {
        return valueOf(v);
    }
}
