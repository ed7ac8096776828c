package oracle.sysman.emSDK.agent.client;

/**
 * Receives the output of an operation on the agent.
 */
public interface TMOperationOutput
{
}
