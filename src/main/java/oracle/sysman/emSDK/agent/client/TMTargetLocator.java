package oracle.sysman.emSDK.agent.client;

/**
 * Locates the agent that serves a target.
 */
public interface TMTargetLocator
{
  /** The URL of the agent that serves the target. */
  String getAgentURL();
}
