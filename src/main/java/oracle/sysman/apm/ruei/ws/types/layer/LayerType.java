package oracle.sysman.apm.ruei.ws.types.layer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for layerType.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * <pre>
 * &lt;simpleType name="layerType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="group"/>
 *     &lt;enumeration value="separator"/>
 *     &lt;enumeration value="column"/>
 *     &lt;enumeration value="vcolumn"/>
 *     &lt;enumeration value="fact"/>
 *     &lt;enumeration value="kpi"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "layerType")
@XmlEnum
public enum LayerType {

	/**
	 * Each XmlEnumValue must equal the constructor string, or value and fromValue disagree with
	 * the wire form.
	 */
	@XmlEnumValue("group")
	GROUP("group"),
	@XmlEnumValue("separator")
	SEPARATOR("separator"),
	@XmlEnumValue("column")
	COLUMN("column"),
	@XmlEnumValue("vcolumn")
	VCOLUMN("vcolumn"),
	@XmlEnumValue("fact")
	FACT("fact"),
	@XmlEnumValue("kpi")
	KPI("kpi");
	private final String value;

	LayerType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case sensitive lookup; null or unknown strings throw IllegalArgumentException.
	 */
	public static LayerType fromValue(String v) {
		for (LayerType c: LayerType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
