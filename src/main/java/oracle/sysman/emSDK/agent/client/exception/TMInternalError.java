package oracle.sysman.emSDK.agent.client.exception;

/**
 * Raised when the agent client library itself fails, such as when it cannot set up a client.
 */
public class TMInternalError extends Error
{
  public TMInternalError(String message, Throwable cause)
  {
    super(message, cause);
  }
}
