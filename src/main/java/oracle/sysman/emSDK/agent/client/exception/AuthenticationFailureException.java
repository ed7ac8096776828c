package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when the credentials of an operation are refused by the agent's host.
 */
public class AuthenticationFailureException extends TMExchangeException
{
  public AuthenticationFailureException(Message message)
  {
    super(message);
  }
}
