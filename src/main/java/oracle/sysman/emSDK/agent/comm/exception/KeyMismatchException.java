package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.gcagent.common.TranslatedMessage;

/**
 * Raised when the key an agent presents is not the one recorded for it.
 */
public class KeyMismatchException extends TMCommException
{
  public KeyMismatchException()
  {
    super(new TranslatedMessage(CommErrorMsgID.Code.KEY_MISMATCH, null));
    m_transient = false;
  }
}
