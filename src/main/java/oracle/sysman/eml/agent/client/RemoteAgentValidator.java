package oracle.sysman.eml.agent.client;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Checks on agents that monitor hosts other than their own.
 */
public final class RemoteAgentValidator
{
    private static final String ENABLE_REMOTE_HOST_MONITORING_PROP
            = "oracle.sysman.core.agent.enableRemoteHostMonitoring";

    private RemoteAgentValidator()
    {
    }

    /**
     * Whether the OMS lets an agent monitor a remote host: the
     * oracle.sysman.core.agent.enableRemoteHostMonitoring property, false when unset.
     */
    public static boolean getRemoteMonProp()
    {
        return Boolean.parseBoolean(ConfigManager.getInstance().getProperty(
                ENABLE_REMOTE_HOST_MONITORING_PROP, "false"));
    }
}
