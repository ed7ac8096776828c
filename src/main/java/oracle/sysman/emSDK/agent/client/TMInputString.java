package oracle.sysman.emSDK.agent.client;

/**
 * A string handed as input to an operation on the agent.
 */
public class TMInputString implements TMOperationInput
{
}
