package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * Raised when one subsystem of the agent's management reports an error.
 */
public class TMSubsystemException extends TMExchangeException
{
  /** The subsystem that reported the error. */
  public enum Subsystem
  {
    TARGET
  }

  private final Subsystem m_subsystem;

  public TMSubsystemException(Subsystem subsystem, Message message)
  {
    super(message);
    m_subsystem = subsystem;
  }

  public TMSubsystemException(Subsystem subsystem, Message message, Throwable cause)
  {
    super(message, cause);
    m_subsystem = subsystem;
  }

  public Subsystem getSubsystem()
  {
    return m_subsystem;
  }
}
