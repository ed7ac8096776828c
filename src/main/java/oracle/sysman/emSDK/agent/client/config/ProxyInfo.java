package oracle.sysman.emSDK.agent.client.config;

/**
 * The proxy that SSH connections go through.
 */
public class ProxyInfo
{
}
