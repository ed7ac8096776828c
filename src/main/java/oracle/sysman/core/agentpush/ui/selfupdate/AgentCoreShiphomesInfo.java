/*
 * Implements the shiphome information interface as a plain holder for version, platform name,
 * platform id, file location and platform short name. Setters are public, but construction is
 * package-private, so instances are created and filled within this package and then read through
 * the interface getters.
 */
package oracle.sysman.core.agentpush.ui.selfupdate;

import oracle.sysman.emInternalSDK.core.agentpush.AgentCoreShiphomesInformation;

/**
 * This class represents AgentCoreShiphomesInformation interface 
 * implementation.
 */
public class AgentCoreShiphomesInfo implements AgentCoreShiphomesInformation {
	
	private String version;
    private String platform;
    private String platformId;
    /**
     * Backs both getFileLocation and setFileLocation, so the file location is kept under this
     * field.
     */
    private String filename;
    private String platformShortName;

	
	/**
	 * All five fields stay null until their setters run, and the getters return null for any value
	 * never set.
	 */
	AgentCoreShiphomesInfo(){}
		
	@Override
	public String getVersion() 
	{
		return version;
	}

	@Override
	public String getPlatform() 
	{
		return platform;
	}

	@Override
	public String getPlatformID() 
	{
		return platformId;
	}

	@Override
	public String getFileLocation() 
	{
		return filename;
	}
	
	@Override
    public String getPlatformShortName()
	{
		return platformShortName;
	}

	public void setVersion(String ver)
	{
		version = ver;
	}
	
	public void setPlatform(String plat)
	{
		platform = plat;
	}

	public void setPlatformID(String platId)
	{
		platformId = platId;
	}

	public void setFileLocation(String fn)
	{
		filename = fn;
	}

	public void setPlatformShortName(String platShortName)
	{
		platformShortName = platShortName;
	}
		 
}
