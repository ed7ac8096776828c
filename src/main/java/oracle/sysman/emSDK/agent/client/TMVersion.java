package oracle.sysman.emSDK.agent.client;

/**
 * A version of the agent.
 */
public class TMVersion
{
}
