/*
 * Holds one deployment on a host: its id, overall status, output, return code and log location,
 * plus the actions run for it and a free map for any other objects. Actions sit in a HashMap keyed
 * by action name, filled through addAction or replaced whole through setActions. AdaHostVo in turn
 * keys deployments by deploymentID.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.util.HashMap;
import java.util.Map;

public class AdaDeploymentVo
{
	private String deploymentID = null;
	private String customMessage = null;
	private String recommendation = null;
	private String errorStream = null;
	private String status = null;
	private String outStream = null;
	private String returnCode = null;
	// Log location
	private String logLocation = null;
	/**
	 * Starts empty rather than null, so addAction works on a new object; after setActions(null),
	 * later addAction calls would throw.
	 */
	private Map<String, AdaActionVo> actions = new HashMap<String,AdaActionVo>();
	// General Object Store
	private Map<String, Object> genericObjectMap = new HashMap<String, Object>();

	public void setDeploymentID(String deploymentID)
	{
		this.deploymentID = deploymentID;
	}

	public String getDeploymentID()
	{
		return deploymentID;
	}

	public void setCustomMessage(String customMessage)
	{
		this.customMessage = customMessage;
	}

	public String getCustomMessage()
	{
		return customMessage;
	}

	public void setRecommendation(String recommendation)
	{
		this.recommendation = recommendation;
	}

	public String getRecommendation()
	{
		return recommendation;
	}

	public void setErrorStream(String errorStream)
	{
		this.errorStream = errorStream;
	}

	public String getErrorStream()
	{
		return errorStream;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}

	public void setOutStream(String outStream)
	{
		this.outStream = outStream;
	}

	public String getOutStream()
	{
		return outStream;
	}

	public void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getReturnCode()
	{
		return returnCode;
	}
	
	public void setActions(Map<String, AdaActionVo> actions)
	{
		// Stores the given map itself, so later addAction calls write into the caller's map.
		this.actions = actions;
	}

	public Map<String, AdaActionVo> getActions()
	{
		return actions;
	}
	
	public void addAction(AdaActionVo actionVo)
	{
		// Reads the name at insert time. An action added under a name already present replaces the
		// earlier one, and a null name goes under the null key that HashMap allows. Renaming the
		// action afterwards does not move its entry.
		actions.put(actionVo.getActionName(), actionVo);
	}

	/**
	 * Lists only the status and the actions, with actions in HashMap iteration order, which is not
	 * insertion order.
	 */
	public String toString()
	{		
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n[AdaDeploymentVo:");
		// printing members
		buffer.append("\n\t status: ");buffer.append(status);			
		// printing actions
		for (Map.Entry<String, AdaActionVo> actinfo :  actions.entrySet())
		{
			buffer.append(actinfo.getValue());			
		}
		// finishing module
		buffer.append("\nAdaDeploymentVo]");

		return buffer.toString();	
	}	
	
	public void setGenericObjectMap(Map<String, Object> genericObjectMap) {
		this.genericObjectMap = genericObjectMap;
	}

	public Map<String, Object> getGenericObjectMap() {
		return genericObjectMap;
	}

	public void setLogLocation(String logLocation)
	{
		this.logLocation = logLocation;
	}

	public String getLogLocation()
	{
		return logLocation;
	}	
	
}
