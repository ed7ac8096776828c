package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when the target type does not exist.
 */
public class NoSuchTargetTypeException extends TMExchangeException
{
  public NoSuchTargetTypeException(Message message)
  {
    super(message);
  }
}
