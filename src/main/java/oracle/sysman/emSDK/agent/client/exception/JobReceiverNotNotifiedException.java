package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when the agent has not yet told the server that it started, so it cannot take a job's operation.
 */
public class JobReceiverNotNotifiedException extends TMExchangeException
{
  public JobReceiverNotNotifiedException(Message message)
  {
    super(message);
  }
}
