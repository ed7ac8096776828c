/*
 * Plain holder for an agent core platform's name, id and short name, filled through setters after
 * construction.
 */
package oracle.sysman.core.agentpush.ui.selfupdate;

/**
 * Holds the name, id and short name of an agent core platform.
 */
public class AgentCorePlatformsInfo {
	
	private String platformName;
    private String platformId;
    private String platformShortName;

	
	/**
	 * Package-private constructor: only classes in this package can create instances, and every
	 * field starts null until its setter runs.
	 */
	AgentCorePlatformsInfo(){}
	
	public String getPlatformName() 
	{
		return platformName;
	}
	
	public String getPlatformID() 
	{
		return platformId;
	}
	
    public String getPlatformShortName()
	{
		return platformShortName;
	}

	public void setPlatformName(String plat)
	{
		platformName = plat;
	}

	public void setPlatformID(String platId)
	{
		platformId = platId;
	}

	public void setPlatformShortName(String platShortName)
	{
		platformShortName = platShortName;
	}
		 
}
