package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * Raised when the metric does not exist.
 */
public class NoSuchMetricException extends TMExchangeException
{
  public NoSuchMetricException(Message message)
  {
    super(message);
  }

  /**
   * The names of the metric and its target are carried by the message.
   */
  public NoSuchMetricException(Message message, String metricName, String targetType, String targetName)
  {
    super(message);
  }

  public NoSuchMetricException(String metricName, String targetType, String targetName)
  {
    this(new HardcodedMessage("the {0} metric is not defined for {1} target {2}",
                              new Object[] { metricName, targetType, targetName }),
         metricName, targetType, targetName);
  }
}
