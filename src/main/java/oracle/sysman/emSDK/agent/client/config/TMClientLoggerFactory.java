package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.logging.Logger;

/**
 * Supplies the loggers of the agent client library, from the application that uses it.
 */
public interface TMClientLoggerFactory
{
  public Logger getLogger(Class<?> cls, String component);
}
