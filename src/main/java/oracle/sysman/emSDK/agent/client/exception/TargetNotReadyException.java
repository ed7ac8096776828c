package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * The agent holds the target but cannot yet act on it.
 */
public class TargetNotReadyException extends TMExchangeException
{
  public TargetNotReadyException(String message)
  {
    super(message);
  }
}
