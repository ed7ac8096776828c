package oracle.sysman.core.model.tgtctls.common.repos;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * TargetPropertyCMD
 * 
 * Defines target properties to be consumed as ColumnMetadata.
 * 
 * Used to control which target properties are retrieved and shown in
 * an information dense tabular view.
 *
 */
public class TargetPropertyCMD extends ColumnMetadata 
{

	/**
	 * The column id is the enum constant's name, for example "TARGET_NAME".
	 * ColumnMetadata.compareTo relies on that id.
	 */
	public TargetPropertyCMD(Property prop) 
	{
		super(generateID(prop));
		setProperty(prop);
	}
	
	private static String generateID(Property prop)
	{
		// A null property is rejected before the superclass constructor runs, so no id can be
		// built from it.
		if(prop==null)
		{
			RuntimeException e = new IllegalArgumentException("Property cannot be NULL!");
			m_log.error("Error constructing TargetPropertyCMD", e);
			throw e;
		}
		
		return prop.toString();
	}

	/**
	 * Sets the property.
	 * 
	 * @param property the new property
	 */
	private void setProperty(Property property) {
		m_property = property;
	}

	/**
	 * Gets the property.
	 * 
	 * @return the property
	 */
	public Property getProperty() {
		return m_property;
	}
	
	public enum Property
	{
		TARGET_GUID, TARGET_NAME, TARGET_TYPE, TARGET_STATUS, TARGET_EVENTS, TARGET_DISPLAY_NAME, TARGET_EMD_URL, TARGET_HOST_NAME, TARGET_TIMEZONE;
	}
	
	private static final Log4jLogger m_log = Log4jLogger.getLogger(TargetPropertyCMD.class);
	
	//The target property
	private Property m_property;
}
