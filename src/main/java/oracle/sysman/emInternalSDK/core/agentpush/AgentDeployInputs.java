/*
 * Declares a write-only contract for collecting the inputs of an agent deployment to one or more
 * hosts, covering target hosts and platform, directories, named credential references, optional
 * scripts, ports, the deployment kind and retry choices. It declares only setters and one enum, so
 * callers fill in an implementation and cannot read values back through this type.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;

/** The inputs required for deploying the agent on a host or a set of hosts.
 */

public interface AgentDeployInputs 
{
  /**
   * Kinds of deployment, one of which is chosen through setDeploymentType.
   */
  public enum DeploymentType
  {
    FRESH, SHARED, CLONE, REMOTE, REMOTEAGENT,RELOCATELOCALTOREMOTE
  }

  public void setDeploymentSessionName(String sdkDeploySession);
  public void setHostName(String host);
  public void setPlatformId(int platformId);

  public void setInstallBaseDirectory(String agentBaseDir);
  public void setInstanceDirectory(String agentInstanceHome);

  /**
   * Install and root credentials are passed as references to named credentials rather than as
   * plain strings.
   */
  public void setInstallUserNamedCredentialReference(
    EMCredentialReferenceForCredName installUserNamedCredRef);

  public void setRootUserNamedCredentialReference(
    EMCredentialReferenceForCredName rootUserNamedCredRef);

  public void setRootCmd(String rootCmd);
  public void setAdditionalParameters(String additionalParameters);

  /**
   * Each script phase (pre-deploy, pre-install, post-install) has three setters: the script text,
   * whether it runs as root, and the OMS flag.
   */
  public void setPreDeployScript(String preDeployScript);
  public void setRunPreDeployScriptAsRoot(boolean runPreDeployScriptAsRoot);
  public void setPreDeployScriptOnOMS(boolean preDeployScriptOnOMS);

  public void setPreInstallScript(String preInstallScript);
  public void setRunPreInstallScriptAsRoot(boolean runPreInstallScriptAsRoot);
  public void setPreInstallScriptOnOMS(boolean preInstallScriptOnOMS);

  public void setPostInstallScript(String postInstallScript);
  public void setRunPostInstallScriptAsRoot(
    boolean runPostInstallScriptAsRoot);
  public void setPostInstallScriptOnOMS(boolean postInstallScriptOnOMS);

  /**
   * Both ports here are ints, while setSshdPort and setForwarderProxyPort take their ports as
   * Strings.
   */
  public void setPort(int port);
  public void setLocalPort(int localPort);

  public void setSourceAgent(String sourceAgent);
  public void setMasterAgent(String masterAgent);
  /**
   * These two setters take lists of host names, while setHostName takes a single host.
   */
  public void setHosts(List<String> selectedHosts);
  public void setLocalHosts(List<String> selectedHosts);

  public void setDeploymentType(DeploymentType sessionType);
  public void setLocale(Locale locale);
  /**
   * These boolean setters hold retry and continue-on-failure choices, and setUpdateInputsAndRetry
   * below adds another.
   */
  public void setRetryUsingSameInputs(boolean retryUsingSameInputs);
  public void setContinueOnAllHosts(boolean onAll);
  public void setContinueIgnoringFailedHost(boolean continueIgnoringFailedHost);
  public void setSessionId(String sessionIdentifier);
  public void setOracleHomeDirectory(String oracleHome);

  public void setUpdateInputsAndRetry(boolean isUpdateInputs);

  public void setGoldAgentImageName(String goldAgentImageName);
  public void setConfigureHybridMode(boolean isconfigureHybridMode);
  public void setForwarderProxyPort(String proxyPort);
  public void setForwarderAgent(String forwarderAgent);
  public void setRemoteCacheRoot(String remoteCacheRoot);
  public void setRemoteCacheSbinRoot(String remoteCacheSbinRoot);
  public void setDependencyLocationOverride(String dependencyLocationOverride);

  public void setAgentVersion(String agentVersion);

  public void setSshdPort(String sshdPort);
  
  public void setAllowOPCHostnameCheck(boolean allowOPCHostnameCheck);
  
  public void setIsAdmincredRequired(boolean isAdmincredRequired);

}
