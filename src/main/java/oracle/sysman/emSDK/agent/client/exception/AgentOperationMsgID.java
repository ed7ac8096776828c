package oracle.sysman.emSDK.agent.client.exception;

/**
 * The status that the agent reports for an operation it ran; ID_AUTH_OK when the operation's
 * credentials were accepted.
 */
public enum AgentOperationMsgID
{
  ID_AUTH_OK
}
