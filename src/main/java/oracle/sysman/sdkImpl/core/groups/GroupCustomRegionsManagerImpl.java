package oracle.sysman.sdkImpl.core.groups;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsManager;
import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;

/**
 * The group pages' regions by target type: the key region, and the other regions in the order
 * given, the empty places left out. A type registered again replaces its regions.
 */
public class GroupCustomRegionsManagerImpl implements GroupCustomRegionsManager
{
  private final Map<String, GroupViewRegionImpl> m_keyRegions = new ConcurrentHashMap<String, GroupViewRegionImpl>();
  private final Map<String, ArrayList<GroupViewRegionImpl>> m_otherRegions =
    new ConcurrentHashMap<String, ArrayList<GroupViewRegionImpl>>();

  public void addRegionsForTargetType(String targetType, GroupViewRegion keyRegion, GroupViewRegion region2,
                                      GroupViewRegion region3, GroupViewRegion region4, GroupViewRegion region5)
  {
    if (keyRegion != null)
      m_keyRegions.put(targetType, (GroupViewRegionImpl) keyRegion);
    else
      m_keyRegions.remove(targetType);
    ArrayList<GroupViewRegionImpl> others = new ArrayList<GroupViewRegionImpl>();
    for (GroupViewRegion region : new GroupViewRegion[] { region2, region3, region4, region5 })
    {
      if (region != null)
        others.add((GroupViewRegionImpl) region);
    }
    m_otherRegions.put(targetType, others);
  }

  public boolean isKeyRegionAvailableForType(String targetType)
  {
    return m_keyRegions.containsKey(targetType);
  }

  public GroupViewRegionImpl getKeyRegionForType(String targetType)
  {
    return m_keyRegions.get(targetType);
  }

  /** The type's other regions in order; null when the type registered none. */
  public ArrayList<GroupViewRegionImpl> getOtherRegionsForType(String targetType)
  {
    return m_otherRegions.get(targetType);
  }

  public boolean isCustomRegionAvailableForType(String targetType)
  {
    return isKeyRegionAvailableForType(targetType)
      || (m_otherRegions.containsKey(targetType) && !m_otherRegions.get(targetType).isEmpty());
  }
}
