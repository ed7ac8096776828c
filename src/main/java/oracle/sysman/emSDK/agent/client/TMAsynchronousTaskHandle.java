package oracle.sysman.emSDK.agent.client;

/**
 * Identifies an asynchronous task running on the agent, which may be resumed.
 */
public interface TMAsynchronousTaskHandle extends TMTaskHandle
{
}
