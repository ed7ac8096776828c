package oracle.sysman.db.common.pojo.menu;

import java.util.Map;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * Shows a database menu entry from a version of the database on: the entry's criterion
 * "versionOrHigher" names the lowest version; without it the entry shows.
 */
public class VersionChecker extends Checker
{
  public boolean Check(EMContext emContext, Map renderCriteriaMap)
  {
    if (renderCriteriaMap == null)
      return true;
    String lowestVersion = (String) renderCriteriaMap.get("versionOrHigher");
    if (lowestVersion == null)
      return true;
    String currVersion = getDatabaseVersion(emContext);
    return currVersion != null && VersionUtil.compareVersion(currVersion, lowestVersion) >= 0;
  }

  /** The "Version" property of the page's target, null when it has none. */
  public String getDatabaseVersion(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    return MenuUtil.getTargetProperty(emContext, targetType, targetName, "Version");
  }
}
