package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when the agent has no plug-in of the given name.
 */
public class NoSuchPluginException extends TMExchangeException
{
  public NoSuchPluginException(Message message)
  {
    super(message);
  }
}
