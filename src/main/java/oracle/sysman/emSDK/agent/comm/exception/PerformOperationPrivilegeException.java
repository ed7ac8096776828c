package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * Raised when the agent refuses to run an operation because the client lacks the privilege.
 */
public class PerformOperationPrivilegeException extends TMCommException
{
  public PerformOperationPrivilegeException(Message message)
  {
    super(message);
    m_transient = false;
  }
}
