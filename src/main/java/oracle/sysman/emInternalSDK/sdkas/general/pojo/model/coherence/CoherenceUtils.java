package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence;

import oracle.sysman.emSDK.agent.client.TMClientManager;

/**
 * Helpers of the Coherence pages and discovery over the agents that monitor the Coherence targets.
 */
public class CoherenceUtils
{
  /**
   * The target name of the agent at the EMD URL, as the agent metadata knows it.
   */
  public static String getAgentTargetName(String emdUrl)
  {
    return TMClientManager.getInstance().getAgentMetadata().getAgentTargetName(emdUrl);
  }
}
