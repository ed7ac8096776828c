package oracle.sysman.apm.ruei.ws.types.layer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for filterOperator.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * <pre>
 * &lt;simpleType name="filterOperator">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="equals"/>
 *     &lt;enumeration value="not_equals"/>
 *     &lt;enumeration value="less_than"/>
 *     &lt;enumeration value="less_than_equals"/>
 *     &lt;enumeration value="greater_than"/>
 *     &lt;enumeration value="greater_than_equals"/>
 *     &lt;enumeration value="not_blank"/>
 *     &lt;enumeration value="blank"/>
 *     &lt;enumeration value="starts_with"/>
 *     &lt;enumeration value="ends_with"/>
 *     &lt;enumeration value="contains"/>
 *     &lt;enumeration value="not_contains"/>
 *     &lt;enumeration value="not_like"/>
 *     &lt;enumeration value="like"/>
 *     &lt;enumeration value="between"/>
 *     &lt;enumeration value="not_between"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "filterOperator", namespace = "http://apm.sysman.oracle/model/types")
@XmlEnum
public enum FilterOperator {

	/**
	 * The XmlEnumValue string is the wire form; the constructor argument must stay identical or
	 * value and fromValue drift from what JAXB reads and writes.
	 */
	@XmlEnumValue("equals")
	EQUALS("equals"),
	@XmlEnumValue("not_equals")
	NOT_EQUALS("not_equals"),
	@XmlEnumValue("less_than")
	LESS_THAN("less_than"),
	@XmlEnumValue("less_than_equals")
	LESS_THAN_EQUALS("less_than_equals"),
	@XmlEnumValue("greater_than")
	GREATER_THAN("greater_than"),
	@XmlEnumValue("greater_than_equals")
	GREATER_THAN_EQUALS("greater_than_equals"),
	@XmlEnumValue("not_blank")
	NOT_BLANK("not_blank"),
	@XmlEnumValue("blank")
	BLANK("blank"),
	@XmlEnumValue("starts_with")
	STARTS_WITH("starts_with"),
	@XmlEnumValue("ends_with")
	ENDS_WITH("ends_with"),
	@XmlEnumValue("contains")
	CONTAINS("contains"),
	@XmlEnumValue("not_contains")
	NOT_CONTAINS("not_contains"),
	@XmlEnumValue("not_like")
	NOT_LIKE("not_like"),
	@XmlEnumValue("like")
	LIKE("like"),
	@XmlEnumValue("between")
	BETWEEN("between"),
	@XmlEnumValue("not_between")
	NOT_BETWEEN("not_between");
	/**
	 * Holds the exact schema string, used by value and fromValue.
	 */
	private final String value;

	FilterOperator(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case sensitive match on the schema string, for example "not_like" gives NOT_LIKE.
	 */
	public static FilterOperator fromValue(String v) {
		for (FilterOperator c: FilterOperator.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Any unknown string, including null, ends here because equals on a non-null value never
		// matches null.
		throw new IllegalArgumentException(v);
	}

}
