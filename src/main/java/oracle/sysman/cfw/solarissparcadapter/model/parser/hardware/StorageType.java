/*
 * Lists the storage kinds RAW and NFS, whose XML text equals the constant name; fromValue rejects
 * any other string through valueOf.
 */
package oracle.sysman.cfw.solarissparcadapter.model.parser.hardware;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StorageType")
@XmlEnum
public enum StorageType {

    RAW,
    NFS;

    public String value() {
        return name();
    }

    public static StorageType fromValue(String v) {
        return valueOf(v);
    }

}
