package oracle.sysman.emSDK.agent.client;

/**
 * The input handed to an operation on the agent.
 */
public interface TMOperationInput
{
}
