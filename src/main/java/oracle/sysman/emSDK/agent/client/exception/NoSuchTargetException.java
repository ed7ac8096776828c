/*
 * Carries the failure of a lookup for a target, with a message already built or one built from the
 * target's type and name.
 */
package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * Raised when the target does not exist.
 */
public class NoSuchTargetException extends TMExchangeException
{
  public NoSuchTargetException(Message message)
  {
    super(message);
  }

  public NoSuchTargetException(String targetType, String targetName)
  {
    // The name is the first argument and the type the second, so {0} takes the name and {1} the
    // type.
    super(new HardcodedMessage("target {0} of type {1} does not exist",
                               new Object[] { targetName, targetType }));
  }
}
