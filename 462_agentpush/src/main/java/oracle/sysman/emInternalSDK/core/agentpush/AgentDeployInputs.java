/*
 * Declares the write-only inputs for an agent deployment: every member is a setter, so callers
 * fill an instance and hand it on, with no way to read values back through this type. Instances
 * come from AgentDeployManager.createRemoteHostInfo, which loads an implementation class by name,
 * and are passed to AgentDeploy.execute. AgentDeploy.getAgentDeploymentInputs can return one for a
 * session id. Which setters a given deployment needs is not fixed here.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;

public interface AgentDeployInputs{

  /**
   * Kind of deployment, passed through setDeploymentType; the constants carry no data of their
   * own, so any meaning comes from the implementation that reads them.
   */
  static public enum DeploymentType
  {
    FRESH,SHARED,CLONE,REMOTE,REMOTEAGENT,RELOCATELOCALTOREMOTE  }
  public void setDeploymentSessionName(String deploymentSessionName);

  public void setHostName(String host);

    /**
     * Platform is an int here, matching the Integer keys of the map returned by
     * AgentDeploy.getAgentPlatformList.
     */
    public void setPlatformId(int platformId);

  public void setInstallBaseDirectory(String installBaseDirectory);

  public void setInstanceDirectory(String instanceDirectory);

    /**
     * Credentials are given as references to named credentials, not as user names and passwords.
     */
    public void setInstallUserNamedCredentialReference(EMCredentialReferenceForCredName installUserNamedCredentialReference);

    public void setRootUserNamedCredentialReference(EMCredentialReferenceForCredName rootUserNamedCredentialReference);

  public void setRootCmd(String rootCmd);

  public void setAdditionalParameters(String additionalParameters);

  public void setPreDeployScript(String preDeployScript);

  public void setRunPreDeployScriptAsRoot(boolean runPreDeployScriptAsRoot);

  public void setPreDeployScriptOnOMS(boolean preDeployScriptOnOMS);

  public void setPreInstallScript(String preInstallScript);

  public void setRunPreInstallScriptAsRoot(boolean runPreInstallScriptAsRoot);

  public void setPreInstallScriptOnOMS(boolean preInstallScriptOnOMS);

  public void setPostInstallScript(String postInstallScript);

  public void setRunPostInstallScriptAsRoot(boolean runPostInstallScriptAsRoot);

  public void setPostInstallScriptOnOMS(boolean postInstallScriptOnOMS);

  public void setPort(int port);

  public void setLocalPort(int localPort);

  public void setSourceAgent(String sourceAgent);

  public void setMasterAgent(String masterAgent);

  public void setHosts(java.util.List<String> hosts);

   public void setLocalHosts(java.util.List<String> localHosts);

  public void setDeploymentType(AgentDeployInputs.DeploymentType deploymentType);

  public void setLocale(Locale locale);

  public void setRetryUsingSameInputs(boolean retryUsingSameInputs);

  public void setContinueOnAllHosts(boolean continueOnAllHosts);

  public void setContinueIgnoringFailedHost(boolean continueIgnoringFailedHost);

  public void setSessionId(String sessionId);

  public void setOracleHomeDirectory(String oracleHomeDirectory);

  public void setUpdateInputsAndRetry(boolean updateInputsAndRetry);

  public void setGoldAgentImageName(String goldAgentImageName);

  public void setConfigureHybridMode(boolean configureHybridMode);

   /**
    * Unlike setPort and setLocalPort, which take int, this port and the sshd port below are passed
    * as String.
    */
   public void setForwarderProxyPort(String addForwardProxyPort);

   public void setForwarderAgent(String forwarderAgent);

   public void setRemoteCacheRoot(String remoteCacheRoot);

   public void setRemoteCacheSbinRoot(String remoteCacheSbinRoot);

   public void setDependencyLocationOverride(String dependencyLocationOverride);

   public void setAgentVersion(String agentVersion);

   public void setSshdPort(String sshdPort);

   public void setAllowOPCHostnameCheck(boolean allowOPCHostnameCheck);

}
