package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.comm.TMProxy;

/**
 * How the client reaches each agent: directly or through a proxy.
 */
public interface TMClientCommunication
{
  /**
   * The proxy to reach the agent through, or null to reach it directly.
   */
  public TMProxy getProxy(String agentId);
}
