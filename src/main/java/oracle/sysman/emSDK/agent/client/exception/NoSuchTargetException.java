package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when the target does not exist.
 */
public class NoSuchTargetException extends TMExchangeException
{
  public NoSuchTargetException(Message message)
  {
    super(message);
  }
}
