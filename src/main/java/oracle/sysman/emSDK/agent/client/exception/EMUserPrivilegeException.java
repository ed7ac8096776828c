package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * Raised when the application's user lacks the privilege for an operation on an agent.
 */
public class EMUserPrivilegeException extends ClientException
{
  public EMUserPrivilegeException()
  {
    super(new HardcodedMessage("the user does not have the privilege for this operation"));
  }

  public EMUserPrivilegeException(String message)
  {
    super(new HardcodedMessage(message));
  }
}
