package oracle.sysman.emSDK.agent.client;

/**
 * A target whose metadata the agent can configure.
 */
public interface TMMetadataConfigurable
{
}
