package oracle.sysman.emInternalSDK.core.groups;

/**
 * Holds the custom regions that a group's home page shows for each member target type.
 */
public interface GroupCustomRegionsManager
{
    /**
     * Registers the key region and up to four other regions of a target type; a null leaves that
     * position empty.
     */
    void addRegionsForTargetType(String targetType, GroupViewRegion keyRegion,
                                 GroupViewRegion region2, GroupViewRegion region3,
                                 GroupViewRegion region4, GroupViewRegion region5);
}
