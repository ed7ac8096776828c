package oracle.sysman.emSDK.agent.client;

/**
 * Locates the agent that serves a target.
 */
public interface TMTargetLocator
{
}
