package oracle.sysman.emSDK.agent.channel;

/**
 * A secure channel to the operating system of a host.
 */
public interface OSSecureChannel
{
}
