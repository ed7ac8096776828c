/*
 * Describes one target to black out; createBlackout copies the name, type and include-members
 * flag, in that order, into one row of the GC$BLACKOUT_TARGET_LIST array.
 */
package oracle.sysman.emSDK.blackout;

@Deprecated
public class BlackoutTarget
{
	private String 		targetName;
	private String 		targetType;
	/**
	 * Passed to the database as an Integer as-is, with no limit to 0 or 1.
	 */
	private int	 		includeMembers;

	/**
	 * Constructor
	 */
	public BlackoutTarget()
 	{
		
	}
	
	/**
	 * Set Target name
	 *
	 */
	public void setTargetName(String tgtName)
	{
		targetName = tgtName;	
	}
	
	/**
	 * Set Target Type
	 *
	 */
	public void setTargetType(String tgtType)
	{
		targetType = tgtType;
	}
	
	/**
	 * Set Include Members flag
	 *
	 */
	public void setIncludeMembers(int include)
	{
		includeMembers = include;
	}
	
	public String getTargetName()
	{
		return targetName;
	}
	public String getTargetType()
	{
		return targetType;
	}
	public int getIncludeMembers()
	{
		return includeMembers;
	} 	

}
