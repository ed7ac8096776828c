package oracle.sysman.emInternalSDK.core.groups;

import oracle.sysman.sdkImpl.core.groups.GroupCustomRegionsManagerImpl;
import oracle.sysman.sdkImpl.core.groups.GroupViewRegionImpl;

/**
 * Hands out the one manager of the groups' custom regions, and new region objects to register
 * with it.
 */
public class GroupCustomRegionsFactory
{
    private static final GroupCustomRegionsManager s_manager = new GroupCustomRegionsManagerImpl();

    public static GroupCustomRegionsManager getGroupCustomRegionsManagerInstance()
    {
        return s_manager;
    }

    public static GroupViewRegion getNewGroupViewRegionObj()
    {
        return new GroupViewRegionImpl();
    }
}
