package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * The agent's side of the middleware discovery: a discovered target travels to the agent with
 * its host and its staging directory as properties, which are turned back into the target's own
 * host and staging directory there.
 */
public class FMWDiscoveryAg
{
    /** The property that carries the host of a discovered target. */
    public static final String DHP_ON_HOST = "DHP_ON_HOST";

    /** The property that carries the staging directory of a discovered target. */
    public static final String DHP_STAGING_DIR = "DHP_STAGING_DIR";

    /**
     * Sets the target's host from its DHP_ON_HOST property and drops the property; a target
     * without it is returned unchanged.
     */
    public static TargetInstance unMarshalDHP(TargetInstance pInstance) throws Exception
    {
        if (pInstance == null || pInstance.getProperties() == null)
            return pInstance;
        TargetProperties lProps = pInstance.getProperties();
        String lHost = lProps.getValue(DHP_ON_HOST);
        if (lHost != null)
        {
            pInstance.setHost(lHost);
            lProps.removeProperty(DHP_ON_HOST);
        }
        return pInstance;
    }

    /**
     * Sets the target's StagingDirectoryName from its DHP_STAGING_DIR property and drops the
     * latter; a target without it is returned unchanged.
     */
    public static TargetInstance unMarshalStagingDir(TargetInstance pInstance) throws Exception
    {
        if (pInstance == null || pInstance.getProperties() == null)
            return pInstance;
        TargetProperties lProps = pInstance.getProperties();
        String lDir = lProps.getValue(DHP_STAGING_DIR);
        if (lDir != null)
        {
            lProps.setProperty(new TargetProperty("StagingDirectoryName", lDir));
            lProps.removeProperty(DHP_STAGING_DIR);
        }
        return pInstance;
    }
}
