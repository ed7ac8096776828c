package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * The agent refused a target instance, for the reason given.
 */
public class InvalidTargetException extends TMExchangeException
{
  /** Why the target was refused. */
  public enum Reason
  {
    /** The agent already holds a target of that type and name. */
    DUPLICATE_DEFINITION,
    /** The target's definition is not valid. */
    INVALID_DEFINITION
  }

  private final Reason m_why;

  public InvalidTargetException(Reason why, String message)
  {
    super(message);
    m_why = why;
  }

  public Reason getWhy()
  {
    return m_why;
  }
}
