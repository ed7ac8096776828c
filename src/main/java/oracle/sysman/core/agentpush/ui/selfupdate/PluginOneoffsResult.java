package oracle.sysman.core.agentpush.ui.selfupdate;

/**
 * Class that holds the result of a plugin oneoffs download.
 * 
 */
public class PluginOneoffsResult 
{
  
	    //location to the oneoff zip.
	    private String zipLocation;

	    //flag to hold whether discovery changes is available or not.
	    private boolean discoveryFlag = true;

	    //flag to hold whether oneoffs are available or not.
	    private boolean oneoffFlag = true;


	    /**
	     * setter method for zipLocation
	     * 
	     * @param zipLocation
	     */
	    public void setZipLocation(String zipLocation)
	    {
	      this.zipLocation = zipLocation;
	    }


	    /**
	     * getter method for zipLocation
	     * 
	     * @return String
	     */
	    public String getZipLocation()
	    {
	      return zipLocation;
	    }

	    /**
	     * setter method for discoveryFlag
	     * 
	     * @param discoveryFlag
	     */
	    public void setDiscoveryFlag(boolean discoveryFlag)
	    {
	      this.discoveryFlag = discoveryFlag;
	    }

	    /**
	     * getter method for discoveryFlag
	     * 
	     * @return boolean
	     */
	    public boolean isDiscoveryFlag()
	    {
	      return discoveryFlag;
	    }

	    /**
	     * setter method for oneoffFlag
	     * 
	     * @param oneoffFlag
	     */
	    public void setOneoffFlag(boolean oneoffFlag)
	    {
	      this.oneoffFlag = oneoffFlag;
	    }

	    /**
	     * getter method for oneoffFlag
	     * 
	     * @return boolean
	     */
	    public boolean isOneoffFlag()
	    {
	      return oneoffFlag;
	    }


}
