/*
 * Keeps, for each member target type, a key region and a list of further regions in two concurrent
 * maps keyed by the type. Each call of addRegionsForTargetType replaces both entries for its type
 * and drops an entry when nothing is given for it, so a type stays in a map only while it has a
 * region there. The lookups read the maps directly, and a type counts as customized when either
 * map holds it.
 */
package oracle.sysman.sdkImpl.core.groups;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsManager;
import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;

/**
 * The custom regions of a group's home page by member target type: a key region, and the other
 * regions in the order they were given, empty positions left out.
 */
public class GroupCustomRegionsManagerImpl implements GroupCustomRegionsManager
{
    private final Map<String, GroupViewRegionImpl> keyRegions =
        new ConcurrentHashMap<String, GroupViewRegionImpl>();
    private final Map<String, ArrayList<GroupViewRegionImpl>> otherRegions =
        new ConcurrentHashMap<String, ArrayList<GroupViewRegionImpl>>();

    public void addRegionsForTargetType(String targetType, GroupViewRegion keyRegion,
                                        GroupViewRegion region2, GroupViewRegion region3,
                                        GroupViewRegion region4, GroupViewRegion region5)
    {
        // A null key region removes the one an earlier call set, rather than keeping it.
        if (keyRegion != null)
            keyRegions.put(targetType, (GroupViewRegionImpl) keyRegion);
        else
            keyRegions.remove(targetType);
        ArrayList<GroupViewRegionImpl> others = new ArrayList<GroupViewRegionImpl>();
        // The remaining positions close up: with region2 null, region3 A and region5 B, the list
        // is [A, B].
        for (GroupViewRegion region : new GroupViewRegion[] { region2, region3, region4, region5 })
        {
            if (region != null)
                others.add((GroupViewRegionImpl) region);
        }
        // Leaving out an empty list makes getOtherRegionsForType return null, and
        // isCustomRegionAvailableForType false, for a type that has no regions at all.
        if (others.isEmpty())
            otherRegions.remove(targetType);
        else
            otherRegions.put(targetType, others);
    }

    public boolean isKeyRegionAvailableForType(String targetType)
    {
        return keyRegions.containsKey(targetType);
    }

    public GroupViewRegionImpl getKeyRegionForType(String targetType)
    {
        return keyRegions.get(targetType);
    }

    /** The other regions of the type, or null where it has none. */
    public ArrayList<GroupViewRegionImpl> getOtherRegionsForType(String targetType)
    {
        return otherRegions.get(targetType);
    }

    public boolean isCustomRegionAvailableForType(String targetType)
    {
        return keyRegions.containsKey(targetType) || otherRegions.containsKey(targetType);
    }
}
