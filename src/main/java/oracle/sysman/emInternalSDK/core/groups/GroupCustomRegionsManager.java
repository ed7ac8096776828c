package oracle.sysman.emInternalSDK.core.groups;

/**
 * The regions that the target types add to the group pages: for a type, its key region and up to
 * four others, in order; a null leaves that place empty.
 */
public interface GroupCustomRegionsManager
{
  void addRegionsForTargetType(String targetType, GroupViewRegion keyRegion, GroupViewRegion region2,
                               GroupViewRegion region3, GroupViewRegion region4, GroupViewRegion region5);
}
