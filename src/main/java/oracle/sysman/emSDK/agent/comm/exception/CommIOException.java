package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.gcagent.common.TranslatedMessage;

/**
 * Raised when an I/O error breaks the exchange with an agent.
 */
public class CommIOException extends TMCommException
{
  public CommIOException(String agentUrl, Throwable cause)
  {
    super(new TranslatedMessage(CommErrorMsgID.Code.IO, new Object[0]), cause);
    setURL(agentUrl);
  }
}
