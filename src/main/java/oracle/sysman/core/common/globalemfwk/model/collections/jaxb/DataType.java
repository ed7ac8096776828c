package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="DataType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="INTEGER"/>
 *     &lt;enumeration value="STRING"/>
 *     &lt;enumeration value="LONG"/>
 *     &lt;enumeration value="DOUBLE"/>
 *     &lt;enumeration value="BOOLEAN"/>
 *     &lt;enumeration value="DATE"/>
 *     &lt;enumeration value="TIMESTAMP"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DataType")
@XmlEnum
public enum DataType
{

	/**
	 * Integer.
	 */
	INTEGER,
	/**
	 * String.
	 */
	STRING,
	/**
	 * Long.
	 */
	LONG,
	/**
	 * Double.
	 */
	DOUBLE,
	/**
	 * Boolean.
	 */
	BOOLEAN,
	/**
	 * Date.
	 */
	DATE,
	/**
	 * Timestamp.
	 */
	TIMESTAMP;

	/**
	 * Method to get value of enumeration class.
	 * @return A String value.
	 */
	public String value()
	{
		// The returned string is the constant name itself, so it must match the schema enumeration
		// spelling exactly; renaming a constant changes the XML value.
		return name();
	}

	/**
	 * Method to get DataType from value.
	 * @param v String value
	 * @return DataType
	 */
	public static DataType fromValue(String v)
	{
		// valueOf is case sensitive and throws IllegalArgumentException for an unknown name and
		// NullPointerException for null, so "integer" is rejected.
		return valueOf(v);
	}

}
