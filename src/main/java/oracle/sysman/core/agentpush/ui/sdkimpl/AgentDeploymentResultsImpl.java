/*
 * Holds the outcome of one agent deployment as a mutable bean implementing AgentDeploymentResults:
 * overall status, failed step name, a list of error records, a tracking URL, the host and
 * platform, and a status string plus log location for each of three phases (initialization, remote
 * prerequisite check and install). Setters store values as given and getters return them. toString
 * summarizes only the status, failed step, errors and tracking URL.
 */
package oracle.sysman.core.agentpush.ui.sdkimpl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployErrorInfo;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentResults;

public class AgentDeploymentResultsImpl implements AgentDeploymentResults {
	/**
	 * A result reports AGENT_DEPLOYMENT_NOT_EXECUTED until setAgentDeploymentStatus is called.
	 */
	private AgentDeploymentStatus agentDeploymentStatus = AgentDeploymentStatus.AGENT_DEPLOYMENT_NOT_EXECUTED;
	private String failedStep = null;
	/**
	 * Starts empty, so getErrorDetails returns a list that can be added to. setErrorDetails keeps
	 * the caller's list itself, and null replaces it with null.
	 */
	private List<AgentDeployErrorInfo> errorDetails = new ArrayList<AgentDeployErrorInfo>();
	private String trackingUrl = null;
	private String host = null;
	private String platform = null;
	/**
	 * The three phase statuses and log locations are free-form strings, null until set, and none
	 * of them appears in toString.
	 */
	private String initializationStatus = null;
	private String remotePrereqStatus = null;
	private String installStatus = null;
	private String initializationLogLocation = null;
	private String remotePrereqLogLocation = null;
	private String installLogLocation = null;
	

	public AgentDeploymentResultsImpl()
	{
		
	}
	

	public void setErrorDetails(List<AgentDeployErrorInfo> errorDetails) {
		this.errorDetails = errorDetails;
	}

	public List<AgentDeployErrorInfo> getErrorDetails() {
		return this.errorDetails;
	}

	public void setFailedStep(String failedStep) {
		this.failedStep = failedStep;
	}

	public String getFailedStep() {
		return this.failedStep;
	}

	public void setAgentDeploymentStatus(AgentDeploymentStatus status) {
		this.agentDeploymentStatus = status;
	}

	public AgentDeploymentStatus getAgentDeploymentStatus() {
		return this.agentDeploymentStatus;
	}

	public void setTrackingUrl(String repurljobid) {
		this.trackingUrl = repurljobid;

	}

	public String getTrackingUrl() {
		return this.trackingUrl;
	}
	public void setHost(String host)
	{
		this.host=host;
	}
	public String getHost()
	{
		return this.host;
	}
	public void setPlatform(String platform)
	{
		this.platform=platform;
	}
	public String getPlatform()
	{
		return this.platform;
	}
	public void setInitializationStatus(String initializationStatus)
	{
		this.initializationStatus=initializationStatus;
	}
	
	public String getInitializationStatus()
	{
		return this.initializationStatus;
	}
	public void setRemotePrereqStatus(String remotePrereqStatus)
	{
		this.remotePrereqStatus=remotePrereqStatus;
	}
	
	public String getRemotePrereqStatus()
	{
		return this.remotePrereqStatus;
	}
	public void setInstallStatus(String installStatus)
	{
		this.installStatus=installStatus;
	}
	
	public String getInstallStatus()
	{
		return this.installStatus;
	}


	public void setInitializationLogLocation(String initializationLog)
	{
		this.initializationLogLocation=initializationLog;
	}
	
	public String getInitializationLogLocation()
	{
		return this.initializationLogLocation;
	}
	
	public void setRemotePrereqLogLocation(String remotePrereqLogLocation)
	{
		this.remotePrereqLogLocation=remotePrereqLogLocation;
	}
	
	public String getRemotePrereqLogLocation()
	{
		return this.remotePrereqLogLocation;
	}
	public void setInstallLogLocation(String installLogLocation)
	{
		this.installLogLocation=installLogLocation;
	}
	
	public String getInstallLogLocation()
	{
		return this.installLogLocation;
	}


	/**
	 * errorDetails goes through String.valueOf. For the default ArrayList this prints each
	 * element's toString in brackets, which for AgentDeployErrorInfoImpl records shows the
	 * description, error, cause and recommendation. The tracking URL is labelled tracing url.
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[AgentDeploymentResults:");
		strBuf.append(" agentDeploymentStatus: ");
		strBuf.append(agentDeploymentStatus);
		strBuf.append(" failedStep: ");
		strBuf.append(failedStep);
		strBuf.append(" errorDetails: ");
		strBuf.append(errorDetails);
		strBuf.append(" tracing url: ");
		strBuf.append(trackingUrl);
		return strBuf.toString();
	}


}
