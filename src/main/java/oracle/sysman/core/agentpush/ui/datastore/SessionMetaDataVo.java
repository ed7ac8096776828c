/*
 * Holds one session's name, install type, three status strings, ID and host string, as read back
 * by updateSessionDAO. Every field starts null and has a plain getter and setter with no checks.
 * Any field left null makes updateSessionDAO keep the stored column value instead of overwriting
 * it.
 */
package oracle.sysman.core.agentpush.ui.datastore;


public class SessionMetaDataVo 
{
	private String sessionId = null;
	private String deploymentSessionName = null;
	private String installType = null;
	private String localPrereqStatus = null;
	private String remotePrereqStatus = null;
	private String deploymentStatus = null;
	/**
	 * Set only through setHosts; neither constructor fills it and toString leaves it out.
	 */
	private String hosts = null;
	
	public SessionMetaDataVo()
    {
    }
    
    /**
     * Fills every field except hosts, which stays null.
     */
    public SessionMetaDataVo(String sessionId, String deploymentSessionName,
			String installType, String localPrereqStatus, String remotePrereqStatus,
			String deploymentStatus)
    {
		super();
		this.sessionId = sessionId;
		this.deploymentSessionName = deploymentSessionName;
		this.installType = installType;
		this.localPrereqStatus = localPrereqStatus;
		this.remotePrereqStatus = remotePrereqStatus;
		this.deploymentStatus = deploymentStatus;
	}
    
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getLocalPrereqStatus() {
		return localPrereqStatus;
	}
	public void setLocalPrereqStatus(String localPrereqStatus) {
		this.localPrereqStatus = localPrereqStatus;
	}
	public String getRemotePrereqStatus() {
		return remotePrereqStatus;
	}
	public void setRemotePrereqStatus(String remotePrereqStatus) {
		this.remotePrereqStatus = remotePrereqStatus;
	}
	public String getDeploymentStatus() {
		return deploymentStatus;
	}
	public void setDeploymentStatus(String deploymentStatus) {
		this.deploymentStatus = deploymentStatus;
	}

	public void setDeploymentSessionName(String deploymentSessionName)
    {
    	this.deploymentSessionName = deploymentSessionName;
    }

	public String getDeploymentSessionName()
    {
    	return deploymentSessionName;
    }

	public void setInstallType(String installType)
    {
    	this.installType = installType;
    }

	public String getInstallType()
    {
    	return installType;
    }

	public void setHosts(String hosts)
    {
    	this.hosts = hosts;
    }

	public String getHosts()
    {
    	return hosts;
    }
	
	/**
	 * Omits sessionId and hosts; a null field is printed as the text null.
	 */
	@Override
	public String toString()
    {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("\n[SessionMetaDataVo:");

    	buffer.append("\n\t Session Name: ");
    	buffer.append(deploymentSessionName);
    	buffer.append("\n\t install type: ");
    	buffer.append(installType);
    	buffer.append("\n\t local prereq status: ");
    	buffer.append(localPrereqStatus);
    	buffer.append("\n\t remote prereq status: ");
    	buffer.append(remotePrereqStatus);
    	buffer.append("\n\t install status: ");
    	buffer.append(deploymentStatus);
    	buffer.append("\nSessionMetaDataVo]");

    	return buffer.toString();
    }
}
