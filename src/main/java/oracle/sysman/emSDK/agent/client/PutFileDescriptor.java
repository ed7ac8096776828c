package oracle.sysman.emSDK.agent.client;

/**
 * Describes one file to put on the agent's host.
 */
public class PutFileDescriptor
{
}
