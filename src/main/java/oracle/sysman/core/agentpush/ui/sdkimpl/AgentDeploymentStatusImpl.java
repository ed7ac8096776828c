package oracle.sysman.core.agentpush.ui.sdkimpl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentResults;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentStatus;

/**
 * Represents the summary for a given deployment process.
 * 
 */
public class AgentDeploymentStatusImpl implements AgentDeploymentStatus
{
	
	/**
	 * All three fields stay null/false until a setter runs; nothing here defaults or derives them.
	 */
	private String trackingUrl = null;
	private String overallStatus = null;
	private boolean sessionEnded = false;

	
	/**
	 * Starts as an empty list, so a caller that never sets results gets an empty list rather than
	 * null.
	 */
	private List<AgentDeploymentResults> agentDeploymentResults = new ArrayList<AgentDeploymentResults>();
	
	/**
	 * Sets the overall Agent Deployment status.
	 * @param overallStatus - Final status of the overall deployment 
	 */
	public void setOverallStatus(String overallStatus)
	{
		this.overallStatus = overallStatus;
	}

	/**
	 * Returns the overall Agent Deployment status.
	 * @return - Final status of the overall deployment
	 */
	public String getOverallStatus()
	{
		return overallStatus;	
	}
	
	/**
	 * Stores the list of AgentDeploymentResults which contains the status  
	 * for each host.
	 * @param agentDeploymentResults
	 */
	public void setAgentDeploymentResults(List<AgentDeploymentResults> agentDeploymentResults)
	{
		// Stores the caller's list reference as is; later changes to that list show through the
		// getter, and null is accepted.
		this.agentDeploymentResults = agentDeploymentResults;
	}

	/**
	 * Returns the list of results.
	 * @return List of agentDeploymentResults
	 */
	public List<AgentDeploymentResults> getAgentDeploymentResults()
	{
		// Returns the stored list itself, so callers can change the held results through it.
		return agentDeploymentResults;
	}
	
	/**
	 * Sets the link through which the "track deployment status" page on the console 
	 * can be accessed.
	 * @param trackingUrl
	 */
	public void setTrackingUrl(String trackingUrl)
	{
		this.trackingUrl = trackingUrl;
	}

	/**
	 * Returns the tracking URL, the link through which "track deployment status" page 
	 * on the console can be accessed for tracking the status.
	 * @return - trackingUrl
	 */
	public String getTrackingUrl()
	{
		return trackingUrl;	
	}
	
	/**
	 * Sets whether the Agent Deployment Session has ended.  
	 * @param sessionEnded
	 */
	public void setSessionEnded(boolean sessionEnded)
	{
		this.sessionEnded = sessionEnded;
	}

	/**
	 * Determines if the Agent Deployment Session is active or not, if it has ended or not.  
	 * @return - True (if session has ended), False (if session is still active)
	 */
	public boolean isSessionEnded()
	{
		// Reads false until setSessionEnded(true) is called.
		return sessionEnded;
	}

}
