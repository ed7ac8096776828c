/*
 * Holds the descriptive strings for one target property: target type, property name and type,
 * display name, and a display NLS id. Values are set through the five-argument constructor, read
 * back through the getters, and rendered as indented text by toString(int).
 */
package oracle.sysman.core.config.ecm.util;

import oracle.sysman.emSDK.util.logging.Logger;

public class EcmMetaTargetProperty
{
	private static Logger s_logger = Logger.getLogger(EcmMetaTargetProperty.class);
	public static final String PREFIX_FOR_LOGGING = "EcmMeta: ";

	protected String m_targetType = null;
	protected String m_propertyName = null;
	protected String m_propertyType = null;
	protected String m_propertyDisplayName = null;
	protected String m_propertyDisplayNLSID = null;

	/**
	 * Leaves every field null; no setters are shown, so only a subclass or code in this package
	 * can fill the protected fields afterward.
	 */
	public EcmMetaTargetProperty()
	{
	}

	public EcmMetaTargetProperty(String argTargetType, String argPropertyName,
								 String argPropertyType, String argPropertyDisplayName,
			 					 String argPropertyDisplayNLSID)
	{
		m_targetType = argTargetType;
		m_propertyName = argPropertyName;
		m_propertyType = argPropertyType;
		m_propertyDisplayName = argPropertyDisplayName;
		m_propertyDisplayNLSID = argPropertyDisplayNLSID;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public String getPropertyName()
	{
		return m_propertyName;
	}

	public String getPropertyType()
	{
		return m_propertyType;
	}

	public String getPropertyDisplayName()
	{
		return m_propertyDisplayName;
	}

	public String getPropertyDisplayNLSID()
	{
		return m_propertyDisplayNLSID;
	}

	/**
	 * Builds one line per field, each prefixed by argOffset spaces, so an offset of 2 gives "
	 * targetType: ...". Zero or a negative offset gives no indent, and null fields print as
	 * "null".
	 */
	public String toString(int argOffset)
	{
		StringBuilder retVal = new StringBuilder();
		StringBuilder offsetStr = new StringBuilder();
		for(int i=0; i<argOffset; ++i)
		{
			offsetStr.append(" ");
		}

		retVal.append(offsetStr);
		retVal.append("targetType: "          + m_targetType + "\n");
		retVal.append(offsetStr);
		retVal.append("propertyName: "        + m_propertyName + "\n");
		retVal.append(offsetStr);
		retVal.append("propertyType: "        + m_propertyType + "\n");
		retVal.append(offsetStr);
		retVal.append("propertyDisplayName: " + m_propertyDisplayName + "\n");
		retVal.append(offsetStr);
		retVal.append("propertyDisplayNLSID: "     + m_propertyDisplayNLSID + "\n");

		return retVal.toString();
	}

}
