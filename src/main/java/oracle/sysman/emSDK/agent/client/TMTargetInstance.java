package oracle.sysman.emSDK.agent.client;

/**
 * A target as the agent knows it.
 */
public class TMTargetInstance
{
}
