package oracle.sysman.emSDK.agent.client;

/**
 * Attributes of a file written on the agent's host.
 */
public class TMFileAttributes
{
}
