/*
 * Holds the inputs for one agent deployment request behind the AgentDeployInputs interface: target
 * host names, platform id, install directories, named credential references, ports, scripts for
 * the pre-deploy, pre-install and post-install phases, retry and continue flags, and forwarding
 * and cache settings. Every method except toString is a plain getter or setter over a single
 * field, with no validation, so values come back exactly as they were stored, null included.
 * Setters keep the caller's references as given, so a list passed in stays shared with the caller.
 * toString builds a one-line summary of a subset of the fields.
 */
package oracle.sysman.core.agentpush.ui.sdkimpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;

/**
 * No constructor is declared, so an instance starts from the field initializers below and is
 * filled in through the setters in any order; no setter reads or changes any field but its own.
 */
public class AgentDeployInputsImpl
  implements AgentDeployInputs
{
  /**
   * Single host name, kept apart from the hosts list below; toString does not print it.
   */
  private String hostName;
  /**
   * Has no initializer, so getPlatformId returns 0 until setPlatformId is called.
   */
  private int platformId;
  private String installBaseDirectory;
  private String instanceDirectory;
  private String oracleHomeDirectory;
  /**
   * Only this reference appears in toString, as its credential name and owner joined by a colon;
   * the root user reference on the next line is never printed.
   */
  private EMCredentialReferenceForCredName installUserNamedCredentialReference;
  private EMCredentialReferenceForCredName rootUserNamedCredentialReference;
  private String rootCmd;
  private String deploymentSessionName;
  /**
   * Both int ports start at -1, so getPort and getLocalPort return -1 until a setter stores
   * another value.
   */
  private int port = -1;
  private int localPort = -1;
  /**
   * Held as a String, unlike the int ports above, and starts as an empty string rather than null,
   * so getSshdPort returns non-null until setSshdPort is given null.
   */
  private String sshdPort = "";
  
  private String additionalParameters;  

  /**
   * Starts false; read through isAllowOPCHostnameCheck and left out of toString.
   */
  private boolean allowOPCHostnameCheck; 

  
  
  /**
   * Each script phase keeps three values: the script text, whether it runs as root, and whether it
   * is on the OMS; toString prints the pre-install and post-install trios but not this pre-deploy
   * trio.
   */
  private String preDeployScript;
  private boolean runPreDeployScriptAsRoot;
  private boolean preDeployScriptOnOMS;

  
  private String preInstallScript;
  private boolean runPreInstallScriptAsRoot;
  private boolean preInstallScriptOnOMS;

  
  private String postInstallScript;
  private boolean runPostInstallScriptAsRoot;
  private boolean postInstallScriptOnOMS;

  
  /**
   * Both lists start empty rather than null, so getHosts and getLocalHosts return an empty list
   * until replaced; passing null to a setter makes the matching getter return null.
   */
  private List<String> hosts = new ArrayList();
  private List<String> localHosts = new ArrayList();
  
  private String sourceAgent = null;
  private String masterAgent = null;
  private AgentDeployInputs.DeploymentType deploymentType = null;
  private Locale locale = null;
  private String agentVersion = null;
  /**
   * These four retry and continue flags, and configureHybridMode, all start false and are not
   * shown by toString.
   */
  private boolean retryUsingSameInputs = false;
  private boolean updateInputsAndRetry = false;
  private boolean continueOnAllHosts = false;
  private boolean continueIgnoringFailedHost = false;
  private boolean configureHybridMode = false;
  /**
   * The only boolean field that starts true, so isIsAdmincredRequired returns true unless
   * setIsAdmincredRequired is called with false.
   */
  private boolean isAdmincredRequired = true;
  private String sessionId;
  private String goldAgentImageName;
  
  /**
   * The forwarder and remote cache settings stay null until set and are left out of toString.
   */
  private String forwarderAgent = null;
  private String forwarderProxyPort = null;
  private String remoteCacheRoot = null;
  private String remoteCacheSbinRoot = null;
  
  private String dependencyLocationOverride = null;
  
  public String getAgentVersion()
  {
    return this.agentVersion;
  }
  
  public void setAgentVersion(String agentVersion)
  {
    this.agentVersion = agentVersion;
  }
  
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }
  
  public String getHostName()
  {
    return this.hostName;
  }
  
  public void setPlatformId(int platformId)
  {
    this.platformId = platformId;
  }
  
  public int getPlatformId()
  {
    return this.platformId;
  }
  
  /**
   * Printed by toString under the label privilege_delegation_setting rather than rootCmd.
   */
  public void setRootCmd(String rootCmd)
  {
    this.rootCmd = rootCmd;
  }
  
  public String getRootCmd()
  {
    return this.rootCmd;
  }
  
  public void setInstallUserNamedCredentialReference(EMCredentialReferenceForCredName credref)
  {
    this.installUserNamedCredentialReference = credref;
  }
  
  public EMCredentialReferenceForCredName getInstallUserNamedCredentialReference()
  {
    return this.installUserNamedCredentialReference;
  }
  
  public void setRootUserNamedCredentialReference(EMCredentialReferenceForCredName credref)
  {
    this.rootUserNamedCredentialReference = credref;
  }
  
  public EMCredentialReferenceForCredName getRootUserNamedCredentialReference()
  {
    return this.rootUserNamedCredentialReference;
  }
  
  public void setDeploymentSessionName(String deploymentSessionName)
  {
    this.deploymentSessionName = deploymentSessionName;
  }
  
  public String getDeploymentSessionName()
  {
    return this.deploymentSessionName;
  }
  
  public void setAdditionalParameters(String additionalParameters)
  {
    this.additionalParameters = additionalParameters;
  }
  
  public String getAdditionalParameters()
  {
    return this.additionalParameters;
  }  

  
  public void setPreDeployScript(String script)
  {
    this.preDeployScript = script;
  }
  
  public String getPreDeployScript()
  {
    return this.preDeployScript;
  }
  
  public void setRunPreDeployScriptAsRoot(boolean asRoot)
  {
    this.runPreDeployScriptAsRoot = asRoot;
  }
  
  public boolean isRunPreDeployScriptAsRoot()
  {
    return this.runPreDeployScriptAsRoot;
  }
  
  public void setPreDeployScriptOnOMS(boolean atOMS)
  {
    this.preDeployScriptOnOMS = atOMS;
  }
  
  public boolean isPreDeployScriptOnOMS()
  {
    return this.preDeployScriptOnOMS;
  }

  
  public void setPreInstallScript(String script)
  {
    this.preInstallScript = script;
  }
  
  public String getPreInstallScript()
  {
    return this.preInstallScript;
  }
  
  public void setRunPreInstallScriptAsRoot(boolean asRoot)
  {
    this.runPreInstallScriptAsRoot = asRoot;
  }
  
  public boolean isRunPreInstallScriptAsRoot()
  {
    return this.runPreInstallScriptAsRoot;
  }
  
  public void setPreInstallScriptOnOMS(boolean atOMS)
  {
    this.preInstallScriptOnOMS = atOMS;
  }
  
  public boolean isPreInstallScriptOnOMS()
  {
    return this.preInstallScriptOnOMS;
  }
  
  public void setPostInstallScript(String script)
  {
    this.postInstallScript = script;
  }
  
  public String getPostInstallScript()
  {
    return this.postInstallScript;
  }
  
  public void setRunPostInstallScriptAsRoot(boolean asRoot)
  {
    this.runPostInstallScriptAsRoot = asRoot;
  }
  
  public boolean isRunPostInstallScriptAsRoot()
  {
    return this.runPostInstallScriptAsRoot;
  }
  
  public void setPostInstallScriptOnOMS(boolean atOMS)
  {
    this.postInstallScriptOnOMS = atOMS;
  }
  
  public boolean isPostInstallScriptOnOMS()
  {
    return this.postInstallScriptOnOMS;
  }
  
  public void setPort(int port)
  {
    this.port = port;
  }
  
  public int getPort()
  {
    return this.port;
  }
  
  public void setLocalPort(int port)
  {
    this.localPort = port;
  }
  
  public int getLocalPort()
  {
    return this.localPort;
  }
  
  public String getSshdPort()
  {
    return this.sshdPort;
  }
  
  public void setSshdPort(String sshdPort)
  {
    this.sshdPort = sshdPort;
  }
  
  public void setInstallBaseDirectory(String installBaseDirectory)
  {
    this.installBaseDirectory = installBaseDirectory;
  }
  
  public String getInstallBaseDirectory()
  {
    return this.installBaseDirectory;
  }
  
  public void setInstanceDirectory(String instanceDirectory)
  {
    this.instanceDirectory = instanceDirectory;
  }
  
  public String getInstanceDirectory()
  {
    return this.instanceDirectory;
  }
  
  /**
   * Stores the list itself, not a copy, so later changes the caller makes to it show through
   * getHosts and toString.
   */
  public void setHosts(List<String> hosts)
  {
    this.hosts = hosts;
  }
  
  /**
   * Returns the stored list itself, so adding or removing entries through the result changes this
   * object's hosts.
   */
  public List<String> getHosts()
  {
    return this.hosts;
  }
  
  /**
   * Same sharing as setHosts: the caller's list is kept as is, and localHosts is not printed by
   * toString.
   */
  public void setLocalHosts(List<String> hosts)
  {
    this.localHosts = hosts;
  }
  
  public List<String> getLocalHosts()
  {
    return this.localHosts;
  }
  
  public void setSourceAgent(String sourceAgent)
  {
    this.sourceAgent = sourceAgent;
  }
  
  public String getSourceAgent()
  {
    return this.sourceAgent;
  }
  
  public void setMasterAgent(String masterAgent)
  {
    this.masterAgent = masterAgent;
  }
  
  public String getMasterAgent()
  {
    return this.masterAgent;
  }
  
  /**
   * Printed by toString under the label m_locale.
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
  
  public Locale getLocale()
  {
    return this.locale;
  }
  
  /**
   * Stays null until set; it is the first value toString prints.
   */
  public void setDeploymentType(AgentDeployInputs.DeploymentType deploymentType)
  {
    this.deploymentType = deploymentType;
  }
  
  public AgentDeployInputs.DeploymentType getDeploymentType()
  {
    return this.deploymentType;
  }
  
  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }
  
  public String getSessionId()
  {
    return this.sessionId;
  }
  
  public void setContinueOnAllHosts(boolean continueOnAllHosts)
  {
    this.continueOnAllHosts = continueOnAllHosts;
  }
  
  public boolean isContinueOnAllHosts()
  {
    return this.continueOnAllHosts;
  }
  
  public void setContinueIgnoringFailedHost(boolean continueIgnoringFailedHost)
  {
    this.continueIgnoringFailedHost = continueIgnoringFailedHost;
  }
  
  public boolean isContinueIgnoringFailedHost()
  {
    return this.continueIgnoringFailedHost;
  }
  
  public void setRetryUsingSameInputs(boolean retryUsingSameInputs)
  {
    this.retryUsingSameInputs = retryUsingSameInputs;
  }
  
  public boolean isRetryUsingSameInputs()
  {
    return this.retryUsingSameInputs;
  }
  
  public void setOracleHomeDirectory(String oracleHomeDirectory)
  {
    this.oracleHomeDirectory = oracleHomeDirectory;
  }
  
  public String getOracleHomeDirectory()
  {
    return this.oracleHomeDirectory;
  }
  
  public void setUpdateInputsAndRetry(boolean updateInputsAndRetry)
  {
    this.updateInputsAndRetry = updateInputsAndRetry;
  }
  
  public boolean isUpdateInputsAndRetry()
  {
    return this.updateInputsAndRetry;
  }
  
  public void setIsAdmincredRequired(boolean isAdmincredRequired)
  {
    this.isAdmincredRequired = isAdmincredRequired;
  }
  
  /**
   * Paired with setIsAdmincredRequired; returns the stored flag, true by default.
   */
  public boolean isIsAdmincredRequired()
  {
    return this.isAdmincredRequired;
  }
  
  /**
   * Appends each label and then the field value, so a null field prints as null and booleans as
   * true or false; the labels installationBaseDirectory and credential name carry no space before
   * their value.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    // Example: with deploymentType and locale unset, hosts holding h1 and h2, and platformId never
    // set, the output begins "[AgentDeployInputs: deploymentType: null m_locale: null hosts: [h1,
    // h2] platformId: 0". The credential entry prints null when no install user reference is set,
    // otherwise getCredName and getCredOwner joined by a colon, such as name:owner.
    buf.append("[AgentDeployInputs:")
      .append(" deploymentType: ")
      .append(this.deploymentType)
      .append(" m_locale: ")
      .append(this.locale)
      .append(" hosts: ")
      .append(this.hosts)
      .append(" platformId: ")
      .append(this.platformId)
      .append(" installationBaseDirectory:")
      .append(this.installBaseDirectory)
      .append(" instanceDirectory: ")
      .append(this.instanceDirectory)
      .append(" credential name:")
      .append(this.installUserNamedCredentialReference == null ? null : this.installUserNamedCredentialReference.getCredName() + ":" + this.installUserNamedCredentialReference.getCredOwner())
      .append(" session name:")
      .append(this.deploymentSessionName)
      .append(" sessionId: ")
      .append(this.sessionId)
      .append(" port: ")
      .append(this.port)
      .append(" local port: ")
      .append(this.localPort)
      .append(" privilege_delegation_setting: ")
      .append(this.rootCmd)
      .append(" preInstallationScript: ")
      .append(this.preInstallScript)
      .append(" preInstallScriptOnOMS: ")
      .append(this.preInstallScriptOnOMS)
      .append(" preInstallScriptRunAsRoot: ")
      .append(this.runPreInstallScriptAsRoot)
      .append(" postInstallationScript: ")
      .append(this.postInstallScript)
      .append(" postInstallScriptOnOMS: ")
      .append(this.postInstallScriptOnOMS)      
      .append(" postInstallScriptRunAsRoot: ")
      .append(this.runPostInstallScriptAsRoot)
      .append(" additionalParameters: ")
      .append(this.additionalParameters)
      .append(" sourceAgent: ")
      .append(this.sourceAgent)
      .append(" masterAgent: ")
      .append(this.masterAgent)
      .append(" oracleHomeDir: ")
      .append(this.oracleHomeDirectory)
      .append(" goldImageName: ")
      .append(this.goldAgentImageName);
      
    return buf.toString();
  }
  
  /**
   * Printed last by toString under the label goldImageName.
   */
  public void setGoldAgentImageName(String goldAgentImageName)
  {
    this.goldAgentImageName = goldAgentImageName;
  }
  
  public String getGoldAgentImageName()
  {
    return this.goldAgentImageName;
  }

  /**
   * Stored only; nothing in this class reads it except isConfigureHybridMode.
   */
  public void setConfigureHybridMode(boolean configureHybridMode)
  {
    this.configureHybridMode = configureHybridMode;

  }

  public boolean isConfigureHybridMode()
  {
    return this.configureHybridMode;
  }

  
  public void setForwarderAgent(String forwarderAgent)
  {
    this.forwarderAgent = forwarderAgent;
  }
  
  public String getForwarderAgent()
  {
    return this.forwarderAgent;
  }
  
  /**
   * Held as a String like sshdPort, not as an int like port, so no numeric check happens here.
   */
  public void setForwarderProxyPort(String forwarderProxyPort) 
  {
    this.forwarderProxyPort = forwarderProxyPort;
  }
  
  
  public String getForwarderProxyPort()
  {
    return this.forwarderProxyPort;
  }
    
  public void setRemoteCacheRoot(String remoteCacheRoot)
  {
    this.remoteCacheRoot = remoteCacheRoot;
  }
  
    
  public String getRemoteCacheRoot()
  {
    return this.remoteCacheRoot;
  }
  
  
  public void setRemoteCacheSbinRoot(String remoteCacheSbinRoot)
  {
    this.remoteCacheSbinRoot = remoteCacheSbinRoot;
  }
      
  
  public String getRemoteCacheSbinRoot()
  {
    return this.remoteCacheSbinRoot;
  }
  
  public void setAllowOPCHostnameCheck(boolean allowCheck)
  {
    this.allowOPCHostnameCheck = allowCheck;
  }
  
  public boolean  isAllowOPCHostnameCheck()
  {
    return this.allowOPCHostnameCheck;
  }
  
  
  /**
   * Stays null until set, and is not shown by toString.
   */
  public void setDependencyLocationOverride(String dependencyLocationOverride)
  {
    this.dependencyLocationOverride = dependencyLocationOverride;
  }

  
  public String getDependencyLocationOverride()
  {
    return this.dependencyLocationOverride;
  }

}
