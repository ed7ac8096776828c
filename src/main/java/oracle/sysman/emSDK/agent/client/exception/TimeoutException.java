package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when an agent's work did not end in the time allowed.
 */
public class TimeoutException extends TMExchangeException
{
  public TimeoutException(Message message)
  {
    super(message);
  }
}
