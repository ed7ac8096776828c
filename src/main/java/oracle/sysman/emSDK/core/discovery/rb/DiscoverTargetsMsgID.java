/*
 * Names the three message keys for target discovery errors; each value equals its constant's name
 * and a key in DiscoverTargetsMsg.
 */
package oracle.sysman.emSDK.core.discovery.rb;

public final class DiscoverTargetsMsgID 
{
	private DiscoverTargetsMsgID(){}
	
	public static final String NO_DISCOVERY_HOME_FOR_PLUGIN = "NO_DISCOVERY_HOME_FOR_PLUGIN";
	public static final String AGENT_IS_DOWN = "AGENT_IS_DOWN";
    public static final String UNABLE_TO_DEPLOY_DISC_CONTENT = "UNABLE_TO_DEPLOY_DISC_CONTENT";
}
