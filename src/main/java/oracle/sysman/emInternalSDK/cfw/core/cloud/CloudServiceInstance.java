package oracle.sysman.emInternalSDK.cfw.core.cloud;

import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;

/**
 * A service instance found in a cloud account, by its target's name and type, with the
 * configuration of the agent that monitors it.
 */
public class CloudServiceInstance implements java.io.Serializable
{
  private String m_targetName;
  private String m_targetType;
  private CfwAgentConfig m_agentConfig;

  public CloudServiceInstance(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public CfwAgentConfig getAgentConfig()
  {
    return m_agentConfig;
  }

  public void setAgentConfig(CfwAgentConfig agentConfig)
  {
    m_agentConfig = agentConfig;
  }
}
