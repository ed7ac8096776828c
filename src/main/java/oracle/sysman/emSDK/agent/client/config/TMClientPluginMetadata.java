package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.ImplementerScope;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;

/**
 * What the application knows of targets, their types and the agents that monitor them.
 */
public interface TMClientPluginMetadata
{
  public String getAgentId(TargetID target) throws NoSuchTargetException, Exception;

  public String getTargetMetadata(TargetID target) throws NoSuchTargetException, Exception;

  public String getTargetTypeMetadata(String targetType, String agentId) throws Exception;

  public void validateIdentifier(TMTargetInstance target) throws Exception;

  public boolean isAccessPointBased(String targetType) throws NoSuchTargetTypeException;

  public TargetID getBestImplementer(TargetID target, String metricName, ImplementerScope scope)
    throws NoSuchTargetException, NoSuchMetricException;
}
