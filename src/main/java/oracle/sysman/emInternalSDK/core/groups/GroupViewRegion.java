package oracle.sysman.emInternalSDK.core.groups;

/**
 * A custom region that a group's home page shows for the members of one target type: its task
 * flow, its title (a key of a resource bundle) and its height.
 */
public interface GroupViewRegion
{
    /** The task flow document path and the task flow id, joined by '#'. */
    void setRegionId(String regionId);

    void setRegionTitle(String bundleName, String key);

    /** The height, in em. */
    void setRegionHeight(int height);
}
