/*
 * Lists the three task-level properties, each paired with its DbreplayPropertyType; the
 * constructor stores the constant name lowercased under Locale.US, so REPLAY_STORAGE_LOCATION
 * gives the key replay_storage_location.
 */
package oracle.sysman.db.dbreplay.pojo;

import java.util.Locale;

/**
 * Enum containing the definitions for different task level oms metadata properties.
 * 
 */
public enum DbreplayTaskProperty
{
	REPLAY_STORAGE_HOST_NAME(DbreplayPropertyType.STRING),
	REPLAY_STORAGE_LOCATION(DbreplayPropertyType.STRING),
	REPLAY_STORAGE_HOST_CRED_GUID(DbreplayPropertyType.STRING);
	
	private final String name;
	private final DbreplayPropertyType type;
	
	private DbreplayTaskProperty(DbreplayPropertyType type) 
	{
		this.name = name().toLowerCase(Locale.US);
		this.type = type;
	}

	public String getName() 
	{
		return this.name;
	}
	
	public DbreplayPropertyType getType() 
	{
		return this.type;
	}
}
