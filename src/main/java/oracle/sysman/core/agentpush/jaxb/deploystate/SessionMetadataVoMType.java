/*
 * Declares the accessors for a deployment session's metadata. There are six string properties,
 * each with a setter and a getter: session id, session name, install type, local and remote
 * prerequisite status, and deployment status.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface SessionMetadataVoMType
{

    public void setSessionId(String sessionId);

    public String getSessionId();

    public void setDeploymentSessionName(String deploymentSessionName);

    public String getDeploymentSessionName();

    public void setInstallType(String installType);

    public String getInstallType();

    public void setLocalPrereqStatus(String localPrereqStatus);

    public String getLocalPrereqStatus();

    public void setRemotePrereqStatus(String remotePrereqStatus);

    public String getRemotePrereqStatus();

    public void setDeploymentStatus(String deploymentStatus);

    public String getDeploymentStatus();
}
