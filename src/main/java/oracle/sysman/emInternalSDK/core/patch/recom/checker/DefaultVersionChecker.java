/*
 * Decides whether a sub patch is already applied to a member target by placing the target's
 * version in a half-open range. The range runs from the target type's minimum version up to the
 * version after patching. A version below the minimum yields not applicable, one inside the range
 * yields not applied, and one at or above the upper bound yields applied. The comparator defaults
 * to the shared default version comparator unless the three-argument constructor supplies another.
 * The two target-type strings are used only as log prefixes.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;
import java.util.Comparator;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.comp.DefaultVersionComparator;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DefaultVersionChecker implements SubPatchAppliContextChecker {
    private String systemTargetType = "";
    private String memberTargetType = "";

    /**
     * Used for both bound comparisons; the three-argument constructor replaces it and must not
     * pass null, or doCheck fails at the first compare.
     */
    private Comparator<String> comparator = DefaultVersionComparator.INSTANCE;

    private static final Logger s_log = Logger.getLogger(DefaultVersionChecker.class);

    public DefaultVersionChecker(String systemTargetType, String memberTargetType, Comparator<String> comparator) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
        this.comparator = comparator;
    }

    public DefaultVersionChecker(String systemTargetType, String memberTargetType) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
    }

    @Override
    public PatchRecomResult doCheck(Connection conn, SubPatchAppliContext subPatchAppliContext) {
        // This value stands for a target below the minimum; only a first comparison of zero or
        // above replaces it.
        PatchRecomResult patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;

        SystemPatchBundle.TargetType targetType = subPatchAppliContext.getTargetType();
        SystemPatchBundle.SubPatch subPatch = subPatchAppliContext.getSubPatch();

        // get target version
        String patchType = targetType.getType();
        // The version is looked up by the target type's type string, so the member target must
        // carry a version under that key.
        String targetVersion = subPatchAppliContext.getMemberTgt().getVersion(patchType);

        // get patch min version
        String patchMinVersion = targetType.getVersion();
        // get patch max version, the sub patch is applied if the
        // target current version reaches the max version
        String patchMaxVersion = SystemPatchDwdAndRecomUtil.getVersionAfterPatching(targetType, subPatch);

        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" + " Target Version : " +
                targetVersion + " - Patch Not Applied Version : " + "[" +
                patchMinVersion + "," + patchMaxVersion + ")");
        }


        // target version 大于等于patch 最小版本
        int result = comparator.compare(targetVersion, patchMinVersion);
        // Example, if the comparator ranks 11.2 < 12.1 < 12.1.5 < 12.2: with range [12.1, 12.2), a
        // target of 12.1.5 passes here and is below 12.2, so it is not applied; 12.2 gives
        // applied; 11.2 fails here and stays not applicable.
        if (result >= 0) {
            // target version 小于patch 最大版本
            result = comparator.compare(targetVersion, patchMaxVersion);
            if (result < 0) {
                patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED;
            } else {
                patchRecomResult = PatchRecomResult.SUB_PATCH_IS_APPLIED;
            }
        }


        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Check Result : " + patchRecomResult.getDesc());
        }

        return patchRecomResult;
    }

    public String toString() {
        return "Check if the version between version and version_after_patching";
    }
}
