package oracle.sysman.emInternalSDK.core.groups;

/**
 * A region that a target type adds to the group pages of its members: the task flow that it
 * shows, its title (a key of a resource bundle) and its height in em.
 */
public interface GroupViewRegion
{
  void setRegionId(String regionId);

  void setRegionTitle(String bundleName, String titleKey);

  void setRegionHeight(int height);
}
