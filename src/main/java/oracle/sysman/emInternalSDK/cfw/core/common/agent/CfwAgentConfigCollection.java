package oracle.sysman.emInternalSDK.cfw.core.common.agent;

import java.util.List;

/**
 * The agent configurations of the instances of a discovery, one for each instance.
 */
public class CfwAgentConfigCollection implements java.io.Serializable
{
  private List<CfwAgentConfig> m_agentConfigs;

  public List<CfwAgentConfig> getAgentConfigs()
  {
    return m_agentConfigs;
  }

  public void setAgentConfigs(List<CfwAgentConfig> agentConfigs)
  {
    m_agentConfigs = agentConfigs;
  }
}
