package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Target type information for creating targets
 */
public class TargetType 
{
	/**
	 * Plain holder; every field stays null or zero until its setter is called.
	 */
	private String type   = null;
	private String displayType = null;
	private int typeCount = 0;
	
	
	/**
	 * Set target type
	 * @param typeName Target type
	 */
	public void setType(String typeName)
	{
		type = typeName;
	}
	
	/**
	 * Get target type
	 * @return Target type
	 */
	public String getType()
	{
		return type;
	}
	
	/**
	 * Set target type display name
	 * @param displayName Target type display name
	 */
	public void setTypeDisplayName(String displayName)
	{
		displayType = displayName;
	}
	
	/**
	 * Get target type display name
	 * @return Target type display name
	 */
	public String getTypeDisplayName()
	{
		return displayType;
	}
	
	/**
	 * Set target count
	 * @param count Count of number of instances of this target type
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")	
	public void setTargetCount(int count)
	{
		// Stored only; nothing here keeps it in step with real instance counts.
		typeCount = count;
	}
	
	/**
	 * Get target count
	 * @return Target count
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")	
	public int getTargetCount()
	{
		return typeCount;
	}
}
