package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when the metric does not exist.
 */
public class NoSuchMetricException extends TMExchangeException
{
  public NoSuchMetricException(Message message)
  {
    super(message);
  }
}
