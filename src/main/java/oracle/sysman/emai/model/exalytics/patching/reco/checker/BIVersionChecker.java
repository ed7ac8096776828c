/*
 * Decides whether a system patch's sub-patch applies to a member target by comparing the member's
 * oracle_bi_instance version with the patch release. Only versions the comparator finds equal
 * yield SUB_PATCH_IS_NOT_APPLIED; any other result, older or newer, yields
 * SUB_PATCH_IS_NOT_APPLICABLE. The system and member type names serve only to tag log lines.
 */
package oracle.sysman.emai.model.exalytics.patching.reco.checker;

import java.sql.Connection;
import java.util.Comparator;

import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.comp.DefaultVersionComparator;
import oracle.sysman.emSDK.util.logging.Logger;

public class BIVersionChecker implements SubPatchAppliContextChecker
{
  private String                             systemTargetType  = "";
  private String                             memberTargetType  = "";

  /**
   * Default ordering for versions; the three-argument constructor swaps in another comparator.
   */
  private Comparator<String>                 comparator        = DefaultVersionComparator.INSTANCE;

  private final static Logger                s_log             = Logger.getLogger(BIVersionChecker.class);

  
  public BIVersionChecker(String systemTargetType, String memberTargetType)
  {
    this.systemTargetType = systemTargetType;
    this.memberTargetType = memberTargetType;
  }

  public BIVersionChecker(String systemTargetType, String memberTargetType, Comparator<String> comparator)
  {
    this.systemTargetType = systemTargetType;
    this.memberTargetType = memberTargetType;
    this.comparator = comparator;
  }

  public SystemPatchRecomEval.PatchRecomResult doCheck(Connection conn, SystemPatchRecomEval.SubPatchAppliContext context)
  {
    SystemPatchRecomEval.PatchRecomResult patchRecomResult = SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;

    // The version is read under the oracle_bi_instance key, whatever memberTargetType holds.
    String           targetVersion    = context.getMemberTgt().getVersionMapBasedPatch().get("oracle_bi_instance");

    String           patchVersion     = context.getSystemPatch().getRelease();

    if(s_log.isFineEnabled())
    {
      s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "] Target Version : " + targetVersion + " - Patch Version : " + patchVersion);
    }

    // Only a zero result matters: target 11.1.1.9.0 against release 11.1.1.9.0 gives 0, while
    // against 11.1.1.7.0 the sign is ignored and the default result stays.
    int applicableResult = comparator.compare(targetVersion, patchVersion);

    if(applicableResult == 0)
    {
      //the target version equals the patch release version
      patchRecomResult = SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED;
    }


    if(s_log.isFineEnabled())
    {
      s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "] Check Result : " + patchRecomResult.getDesc());
    }

    return patchRecomResult;
  }
  
  
  @Override
  public String toString()
  {
    return "Check if the version is equals or not";
  }
}
