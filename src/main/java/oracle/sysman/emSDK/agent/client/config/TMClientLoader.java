package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Waits for data that an agent uploaded to be loaded by the application.
 */
public interface TMClientLoader
{
  public void waitForPostLoad(String postLoadId, long timeout) throws TMExchangeException;
}
