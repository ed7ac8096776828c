/*
 * Chooses which optional field of a Mapping carries the connection: the shared descriptor, the
 * service name or the separate descriptors. The XML text is the constant name.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "connectionMethod")
@XmlEnum
public enum ConnectionMethod {
	SHARED_DESCRIPTOR, SERVICE_NAME, SEPARATE_DESCRIPTORS;

	public String value() {
		return name();
	}

	public static ConnectionMethod fromValue(String v) {
		return valueOf(v);
	}
}
