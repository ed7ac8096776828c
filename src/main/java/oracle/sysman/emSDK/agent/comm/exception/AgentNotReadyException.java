package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.gcagent.common.TranslatedMessage;

/**
 * Raised when the agent is running but not yet ready to accept client requests.
 */
public class AgentNotReadyException extends TMCommException
{
  public AgentNotReadyException(String agentUrl)
  {
    super(new TranslatedMessage(CommErrorMsgID.Code.NOT_READY, new Object[0]));
    setURL(agentUrl);
  }
}
