/*
 * Holds the state that the agent undeploy taskflow shares: agent host details keyed by agent GUID,
 * the managed agent the user picked, and the deployment id. Callers set and read these through
 * plain accessors, and the map must be set before any lookup by GUID.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.EMAgentHostInfo;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.ManagedHostDetails;
import oracle.sysman.emSDK.model.EMObject;

public class PluginUndeployAgentTaskflowModel
  extends EMObject
{
  public static final String BEAN_NAME = "undeploy_agent_tf_model";
  private Map<String, EMAgentHostInfo> agentInfoMap;
  private ManagedHostDetails m_selectedManagedAgent;
  private Integer m_deploymentId;

  public void setAgentInfoMap(Map<String, EMAgentHostInfo> agentInfoMap)
  {
    this.agentInfoMap = agentInfoMap;
  }

  public Map<String, EMAgentHostInfo> getAgentInfoMap()
  {
    return this.agentInfoMap;
  }

  /**
   * Reads one agent's host details from the map by GUID. Calling this before setAgentInfoMap has
   * run throws NullPointerException, because the map field is still null.
   */
  public EMAgentHostInfo getAgentHostInfo(String agentGuid)
  {
    return this.agentInfoMap.get(agentGuid);
  }

  public void setSelectedManagedAgent(ManagedHostDetails m_selectedManagedHost)
  {
    this.m_selectedManagedAgent = m_selectedManagedHost;
  }

  public ManagedHostDetails getSelectedManagedAgent() {
    return this.m_selectedManagedAgent;
  }

  public void setDeploymentId(Integer m_deploymentId) {
    this.m_deploymentId = m_deploymentId;
  }

  public Integer getDeploymentId() {
    return this.m_deploymentId;
  }
}
