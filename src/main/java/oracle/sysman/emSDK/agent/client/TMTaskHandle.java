package oracle.sysman.emSDK.agent.client;

/**
 * Identifies a task running on the agent.
 */
public interface TMTaskHandle
{
}
