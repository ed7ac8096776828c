package oracle.sysman.emInternalSDK.core.patch.recom.comp;

import java.util.Comparator;

import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;

/**
 * A default version comparator that delegates to
 * SystemPatchDwdAndRecomUtil to compare a target version with a patch version.
 */
public enum DefaultVersionComparator
  implements Comparator<String>
{

  /**
   * The single instance keeps the comparator stateless and shared; all ordering comes from the
   * utility call.
   */
  INSTANCE;

  //~ Methods --------------------------------------------------------------------------------------

  /**
   * Compares the target version with the patch version using
   * SystemPatchDwdAndRecomUtil.compare.
   */
  @Override
  public int compare(String targetVersion, String patchVersion)
  {
    // The sign follows the utility's result, with the target version as the left operand and the
    // patch version as the right.
    return SystemPatchDwdAndRecomUtil.compare(targetVersion, patchVersion);
  }
}
