package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.Message;

/**
 * Raised when the credentials of an operation do not give the privilege it needs.
 */
public class TMPrivilegeException extends ClientException
{
  public TMPrivilegeException(Message message, Throwable cause)
  {
    super(message, cause);
  }
}
