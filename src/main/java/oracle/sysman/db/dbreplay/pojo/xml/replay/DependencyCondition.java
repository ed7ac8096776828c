/*
 * Capture event a Dependency refers to: capture started or capture ended. The XML text is the
 * constant name, and fromValue throws on an unknown one.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dependencyCondition")
@XmlEnum
public enum DependencyCondition {
	CAPTURE_STARTED, CAPTURE_ENDED;

	public String value() {
		return name();
	}

	public static DependencyCondition fromValue(String v) {
		return valueOf(v);
	}

}
