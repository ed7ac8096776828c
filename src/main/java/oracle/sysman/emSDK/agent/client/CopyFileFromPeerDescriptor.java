package oracle.sysman.emSDK.agent.client;

/**
 * Describes one file to copy from a peer agent's host.
 */
public class CopyFileFromPeerDescriptor
{
}
