package oracle.sysman.emInternalSDK.core.groups;

import oracle.sysman.sdkImpl.core.groups.GroupCustomRegionsManagerImpl;
import oracle.sysman.sdkImpl.core.groups.GroupViewRegionImpl;

/** Gives the group pages' region manager and new regions to add to it. */
public class GroupCustomRegionsFactory
{
  private static final GroupCustomRegionsManagerImpl s_manager = new GroupCustomRegionsManagerImpl();

  public static GroupCustomRegionsManager getGroupCustomRegionsManagerInstance()
  {
    return s_manager;
  }

  public static GroupViewRegion getNewGroupViewRegionObj()
  {
    return new GroupViewRegionImpl();
  }
}
