/*
 * Holds message keys for discovery plug-in deployment errors; each value is also a key in
 * DiscoverTargetsMsg.
 */
package oracle.sysman.emSDK.core.discovery.rb;

public final class DeployDiscoveryPluginMsgID 
{
	private DeployDiscoveryPluginMsgID(){}
	
	public static final String AGENT_IS_DOWN = "AGENT_IS_DOWN";
    public static final String UNABLE_TO_DEPLOY_DISC_CONTENT = "UNABLE_TO_DEPLOY_DISC_CONTENT";
}
