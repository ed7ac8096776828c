package oracle.sysman.emSDK.agent.client;

/**
 * The core of every agent client.
 */
public interface CoreClient
{
}
