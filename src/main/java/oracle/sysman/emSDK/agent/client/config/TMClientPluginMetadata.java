package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;

/**
 * What the application knows of targets, their types and the agents that monitor them.
 */
public interface TMClientPluginMetadata
{
  /**
   * Where to look for the target that implements a metric for another: by the metric, or by the
   * collection item that gathers it.
   */
  public enum ImplementerScope
  {
    METRIC, COLLECTION_ITEM
  }

  public String getAgentId(TargetID target) throws NoSuchTargetException, Exception;

  public String getTargetMetadata(TargetID target) throws NoSuchTargetException, Exception;

  public String getTargetTypeMetadata(String targetType, String agentId) throws Exception;

  public void validateIdentifier(TMTargetInstance target) throws Exception;

  public boolean isAccessPointBased(String targetType) throws NoSuchTargetTypeException;

  public TargetID getBestImplementer(TargetID target, String metricName, ImplementerScope scope)
    throws NoSuchTargetException, NoSuchMetricException;
}
