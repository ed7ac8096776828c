package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;

/**
 * Raised when an operation fails because the agent's set-uid program lacks root permission, which a
 * root script installs.
 */
public class NmoRootPermissionException extends PerformOperationException
{
  public NmoRootPermissionException(Message message)
  {
    super(message);
  }
}
