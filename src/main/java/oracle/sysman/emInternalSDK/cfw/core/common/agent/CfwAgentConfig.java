/*
 * Carries the settings for pushing an agent to one instance's host as seventeen independent string
 * fields, each with a plain getter and setter and no validation or defaults. Every field is null
 * until set, and an unset field cannot be told from one set to null. CfwAgentConfigCollection
 * groups these in a list without checking that each instance appears only once.
 */
package oracle.sysman.emInternalSDK.cfw.core.common.agent;

/**
 * How an agent is pushed to the host of a discovered cloud service instance: the instance, the
 * agent's base directory, port, stage location and gold image, the gateway agent and its proxy
 * port, the named and root credentials and the privilege delegation setting, the scripts to run
 * before and after the install (on the host, on the management server, as root), and further
 * parameters.
 */
public class CfwAgentConfig implements java.io.Serializable
{
  /**
   * The only field that names which instance the rest of these settings apply to.
   */
  private String m_instance;
  private String m_agentBaseDirectory;
  /**
   * Kept as text rather than a number, so nothing here rejects a non-numeric or out-of-range port;
   * the same holds for m_gatewayAgentPort.
   */
  private String m_agentPort;
  private String m_agentStageLocation;
  private String m_goldAgentImageName;
  /**
   * The gateway agent and its port are independent fields; setting one neither sets nor clears the
   * other.
   */
  private String m_gatewayAgent;
  private String m_gatewayAgentPort;
  /**
   * Held as a plain string that this class neither resolves nor checks; the root credential is a
   * separate field and may be left null.
   */
  private String m_credential;
  private String m_rootCredential;
  /**
   * Stored as given, with no fixed set of allowed values checked here.
   */
  private String m_privDelegateSetting;
  /**
   * One string for all further parameters; nothing here splits or parses it.
   */
  private String m_additionalParams;
  /**
   * The pre-install script and its as-OMS and as-root variants are three separate fields, and any
   * combination of them may be set; the post-install fields below follow the same pattern.
   */
  private String m_preInstallScript;
  private String m_preInstallScriptAsOMS;
  private String m_preInstallScriptAsRoot;
  private String m_postInstallScript;
  private String m_postInstallScriptAsOMS;
  private String m_postInstallScriptAsRoot;

  public String getInstance()
  {
    return m_instance;
  }

  public void setInstance(String instance)
  {
    m_instance = instance;
  }

  public String getAgentBaseDirectory()
  {
    return m_agentBaseDirectory;
  }

  public void setAgentBaseDirectory(String agentBaseDirectory)
  {
    m_agentBaseDirectory = agentBaseDirectory;
  }

  public String getAgentPort()
  {
    return m_agentPort;
  }

  public void setAgentPort(String agentPort)
  {
    m_agentPort = agentPort;
  }

  public String getAgentStageLocation()
  {
    return m_agentStageLocation;
  }

  public void setAgentStageLocation(String agentStageLocation)
  {
    m_agentStageLocation = agentStageLocation;
  }

  public String getGoldAgentImageName()
  {
    return m_goldAgentImageName;
  }

  public void setGoldAgentImageName(String goldAgentImageName)
  {
    m_goldAgentImageName = goldAgentImageName;
  }

  public String getGatewayAgent()
  {
    return m_gatewayAgent;
  }

  public void setGatewayAgent(String gatewayAgent)
  {
    m_gatewayAgent = gatewayAgent;
  }

  public String getGatewayAgentPort()
  {
    return m_gatewayAgentPort;
  }

  public void setGatewayAgentPort(String gatewayAgentPort)
  {
    m_gatewayAgentPort = gatewayAgentPort;
  }

  public String getCredential()
  {
    return m_credential;
  }

  public void setCredential(String credential)
  {
    m_credential = credential;
  }

  public String getRootCredential()
  {
    return m_rootCredential;
  }

  public void setRootCredential(String rootCredential)
  {
    m_rootCredential = rootCredential;
  }

  public String getPrivDelegateSetting()
  {
    return m_privDelegateSetting;
  }

  public void setPrivDelegateSetting(String privDelegateSetting)
  {
    m_privDelegateSetting = privDelegateSetting;
  }

  public String getAdditionalParams()
  {
    return m_additionalParams;
  }

  public void setAdditionalParams(String additionalParams)
  {
    m_additionalParams = additionalParams;
  }

  public String getPreInstallScript()
  {
    return m_preInstallScript;
  }

  public void setPreInstallScript(String preInstallScript)
  {
    m_preInstallScript = preInstallScript;
  }

  public String getPreInstallScriptAsOMS()
  {
    return m_preInstallScriptAsOMS;
  }

  public void setPreInstallScriptAsOMS(String preInstallScriptAsOMS)
  {
    m_preInstallScriptAsOMS = preInstallScriptAsOMS;
  }

  public String getPreInstallScriptAsRoot()
  {
    return m_preInstallScriptAsRoot;
  }

  public void setPreInstallScriptAsRoot(String preInstallScriptAsRoot)
  {
    m_preInstallScriptAsRoot = preInstallScriptAsRoot;
  }

  public String getPostInstallScript()
  {
    return m_postInstallScript;
  }

  public void setPostInstallScript(String postInstallScript)
  {
    m_postInstallScript = postInstallScript;
  }

  public String getPostInstallScriptAsOMS()
  {
    return m_postInstallScriptAsOMS;
  }

  public void setPostInstallScriptAsOMS(String postInstallScriptAsOMS)
  {
    m_postInstallScriptAsOMS = postInstallScriptAsOMS;
  }

  public String getPostInstallScriptAsRoot()
  {
    return m_postInstallScriptAsRoot;
  }

  public void setPostInstallScriptAsRoot(String postInstallScriptAsRoot)
  {
    m_postInstallScriptAsRoot = postInstallScriptAsRoot;
  }
}
