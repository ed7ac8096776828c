package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * Raised when the agent answers a request with an error.
 */
public class TMExchangeException extends ClientException
{
  public TMExchangeException(String message)
  {
    super(new HardcodedMessage(message));
  }

  public TMExchangeException(Message message)
  {
    super(message);
  }

  public TMExchangeException(Message message, Throwable cause)
  {
    super(message, cause);
  }

  /** The message, followed by the messages of the causes below it. */
  public String getStackedMessage()
  {
    StringBuilder stacked = new StringBuilder(String.valueOf(getMessage()));
    for (Throwable cause = getCause(); cause != null; cause = cause.getCause())
      stacked.append(": ").append(cause.getMessage());
    return stacked.toString();
  }

  /** With causesOnly, the messages of the causes alone (for a caller that shows the message itself). */
  public String getStackedMessage(boolean causesOnly)
  {
    String stacked = getStackedMessage();
    return causesOnly ? stacked.substring(String.valueOf(getMessage()).length()) : stacked;
  }
}
