/*
 * Carries one action's status for one host, group and deployment, as shown in the UI, and maps
 * status text to one shared Status object per value. The three Status subclasses differ only in
 * toString. getStatus returns the same instances held in success, failed and not_executed, so
 * callers can compare a result against those fields with ==. The status itself is stored as a
 * plain String in actionStatus, and turning it into a Status is left to getStatus.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the status message for each action that is displayed in the UI
 *
 */
public class ActionStatusVo
{
    /**
     * public static Status Class
     *
     */
    public static class Status { };

    public static class SUCCESS extends Status
    {
    	public String toString()
        {
            return "SUCCESS";
        }
    }

    public static class FAILED extends Status
    {
        public String toString()
        {
            return "FAILED";
        }
    }


    public static class NOT_EXECUTED extends Status
    {
        public String toString()
        {
            return "NOT_EXECUTED";
        }
    }

    public static final SUCCESS success = new SUCCESS();
    public static final FAILED failed = new FAILED();
    public static final NOT_EXECUTED not_executed = new NOT_EXECUTED();

    /**
     * Keys are upper case and match each value's toString; the static block below fills the map
     * once, and the code here only reads it afterwards.
     */
    private static Map<String, Status> statusMap_s = new HashMap<String, Status>();
    static
    {
        statusMap_s.put("SUCCESS", success);
    	statusMap_s.put("FAILED", failed);
    	statusMap_s.put("NOT_EXECUTED", not_executed);
    }

    public static Status getStatus(String status)
    {
        // Upper-casing the input makes the lookup ignore case, so "failed" yields the failed
        // instance. Unknown text returns null, and a null argument throws NullPointerException
        // from toUpperCase.
        return statusMap_s.get(status.toUpperCase());
    }

    // Group
    private String group = null;
    // Host name
    private String hostname = null;
	// DeploymentID
    private String deploymentID = null;
    // Action Name
    private String actionName = null;
    // Action Status
    private String actionStatus = null;
    // Whether a dummy Death Pill
	private boolean deathPill = false;

	// Default Constructor
	public ActionStatusVo()
	{
	}

	/**
	 * Leaves deathPill false; only setDeathPill changes it.
	 */
	public ActionStatusVo(String group, String hostname, String deploymentID, String actionName, String actionStatus)
	{
		this.group = group;
		this.hostname = hostname;
		this.deploymentID = deploymentID;
		this.actionName = actionName;
		this.actionStatus = actionStatus;
	}

	//Setters and Getters
	public String getGroup()
	{
		return group;
	}
	public void setGroup(String group)
	{
		this.group = group;
	}

	public String getHostname()
	{
		return hostname;
	}
	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public String getDeploymentID()
	{
		return deploymentID;
	}
	public void setDeploymentID(String deploymentID)
	{
		this.deploymentID = deploymentID;
	}

	public String getActionName()
	{
		return actionName;
	}
	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public String getActionStatus()
	{
		return actionStatus;
	}
	public void setActionStatus(String actionStatus)
	{
		this.actionStatus = actionStatus;
	}

	/**
	 * @return the deathPill
	 */
	public boolean isDeathPill()
	{
		return deathPill;
	}

	/**
	 * @param deathPill the deathPill to set
	 */
	public void setDeathPill(boolean deathPill)
	{
		this.deathPill = deathPill;
	}
}
