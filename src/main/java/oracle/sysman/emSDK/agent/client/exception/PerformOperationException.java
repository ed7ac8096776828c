package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when the agent fails to run an operation.
 */
public class PerformOperationException extends TMExchangeException
{
  public PerformOperationException(Message message)
  {
    super(message);
  }
}
