/*
 * Carries the failure of a lookup for a target type, with a message already built or one built
 * from the type's name.
 */
package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * Raised when the target type does not exist.
 */
public class NoSuchTargetTypeException extends TMExchangeException
{
  public NoSuchTargetTypeException(Message message)
  {
    super(message);
  }

  public NoSuchTargetTypeException(String targetType)
  {
    // The type's name is the only argument and fills the {0} placeholder.
    super(new HardcodedMessage("target type {0} does not exist", new Object[] { targetType }));
  }
}
