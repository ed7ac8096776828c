package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.gcagent.common.TranslatedMessage;

/**
 * Raised when the client cannot connect to an agent.
 */
public class ConnectException extends TMCommException
{
  public ConnectException(String agentUrl, String reason)
  {
    super(new TranslatedMessage(CommErrorMsgID.Code.CONNECT_FAILED, new Object[] { agentUrl, reason }));
    setURL(agentUrl);
  }
}
