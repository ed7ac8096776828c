/*
 * Decides whether a sub patch is applied by testing whether the target's version equals the
 * version after patching. Both strings are first normalized by the utility's version-to-compare
 * step with both flags set. Equality yields applied and any other ordering yields not applicable,
 * so unlike the range checker it never reports not applied. The comparator defaults to the shared
 * default version comparator unless the three-argument constructor gives one.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;
import java.util.Comparator;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.comp.DefaultVersionComparator;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RollbackVersionChecker implements SubPatchAppliContextChecker {
    private String systemTargetType = "";
    private String memberTargetType = "";

    private Comparator<String> comparator = DefaultVersionComparator.INSTANCE;
    private static final Logger s_log = Logger.getLogger(RollbackVersionChecker.class);

    public RollbackVersionChecker(String systemTargetType, String memberTargetType,Comparator<String> comparator) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
        this.comparator=comparator;
    }

    public RollbackVersionChecker(String systemTargetType, String memberTargetType) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
    }

    @Override
    public PatchRecomResult doCheck(Connection conn, SystemPatchRecomEval.SubPatchAppliContext subPatchAppliContext) {
        // The if/else below overwrites this on every path.
        PatchRecomResult patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;

        // target type
        SystemPatchBundle.TargetType targetType = subPatchAppliContext.getTargetType();
        SystemPatchBundle.SubPatch subPatch = subPatchAppliContext.getSubPatch();

        // get target version
        String patchType = targetType.getType();
        // The target version is keyed by the target type's type string, as in the other version
        // checkers.
        String targetVersion = subPatchAppliContext.getMemberTgt().getVersion(patchType);

        // get patch version after patching
        String patchMaxVersion = SystemPatchDwdAndRecomUtil.getVersionAfterPatching(targetType, subPatch);

        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Target Version : " + targetVersion +
                " - Sub Patch Version After Patching : " + patchMaxVersion);
        }


        // Both sides go through the same normalization with the same flags, so whatever that step
        // strips cannot make two versions differ.
        String targetVersionToCompare = SystemPatchDwdAndRecomUtil.getVersionToCompare(targetVersion, true, true);
        String patchMaxVersionToCompare = SystemPatchDwdAndRecomUtil.getVersionToCompare(patchMaxVersion, true, true);

        int result = comparator.compare(targetVersionToCompare, patchMaxVersionToCompare);

        // Example: a target of 12.2 against an after-patching version of 12.2 gives applied; 12.1
        // or 12.3 gives not applicable. Only an exact zero counts, so a higher target is not
        // treated as applied.
        if (result == 0) {
            patchRecomResult = PatchRecomResult.SUB_PATCH_IS_APPLIED;
        } else {
            patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;
        }

        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Check Result : " + patchRecomResult.getDesc());
        }

        return patchRecomResult;
    }

    public String toString() {
        return "Check if the version equals version_after_patching or not";
    }
}
