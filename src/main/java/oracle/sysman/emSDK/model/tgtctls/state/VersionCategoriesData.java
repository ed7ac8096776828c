package oracle.sysman.emSDK.model.tgtctls.state;

import oracle.sysman.core.navigation.VersionCategories;

public class VersionCategoriesData
{    
  /**
   * Invalidate cached value for target.
   * 
   * @param targetName Name of target
   * @param targetType Type of target
   */
  public static void invalidate(String targetName, String targetType)
  {
    // Drops only the entry for this name and type pair; other cached entries stay.
    VersionCategories vc = VersionCategories.getInstance();
    vc.invalidateCachedEntry(targetName, targetType);
  }
}
