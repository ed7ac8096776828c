package oracle.sysman.emSDK.core.target;

/**
 * Class for target properties that are set
 */
public class TargetPropertyObject {
	/**
	 * Fields are assigned once in the constructor and have no setters, so an instance never
	 * changes after creation.
	 */
	private String m_propName;
	private String m_propType;
	private String m_propValue;

	/**
	 * Constructor with attributes set
	 * 
	 * @param name Attribute name
	 * @param type Attribute type
	 * @param value Attribute value
	 */
	public TargetPropertyObject(String name, String type, String value)
	{
		m_propName = name;
		m_propType = type;
		m_propValue = value;
	}

	/**
	 * Get property name
	 * 
	 * @return Property name as string
	 */
	public String getPropertyName() {
		return m_propName;

	}
	/**
	 * Get property type
	 * 
	 * @return Property type string
	 */
	public String getPropertyType() {
		return m_propType;

	}
	/**
	 * Get property value
	 * 
	 * @return Property value
	 */
	public String getPropertyValue() {
		return m_propValue;

	}
}
