package oracle.sysman.core.model.tgtctls.common.repos;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Named Target Property Column Meta Data
 * 
 * Specifies a named target property to be consumed by any registry querying 
 * named target properties
 */

public class NamedTargetPropertyCMD extends ColumnMetadata 
{
	
	/**
	 * The column id is the prefix plus the name. For example, "os" gives "NAMED_PROPERTY_os",
	 * which matches the keys RelationUtil writes for named properties.
	 */
	public NamedTargetPropertyCMD(String name)
	{
		super(NAMED_PROP_ID_PREFIX + name);
		setName(name);
	}
	
	private void setName(String name)
	{
		m_name = name;
	}
	
	public String getName()
	{
		return m_name;
	}
	
	private static final Log4jLogger m_log = Log4jLogger.getLogger(NamedTargetPropertyCMD.class);
	public static final String NAMED_PROP_ID_PREFIX = "NAMED_PROPERTY_";
	
	private String m_name;

}
