package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.gcagent.common.TranslatedMessage;

/**
 * Raised when the connection to the agent is lost while it runs a request.
 */
public class DisconnectedException extends TMCommException
{
  public DisconnectedException(String agentUrl)
  {
    super(new TranslatedMessage(CommErrorMsgID.Code.DISCONNECTED, new Object[0]));
    setURL(agentUrl);
  }
}
