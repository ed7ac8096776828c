/*
 * Checks a sub patch against a member target by an exact version match. The target's version under
 * the target type's type string is compared with the target type's version. Equality yields not
 * applied, and any difference keeps not applicable. It never reports applied, so in the manager's
 * chain a match passes control to later checkers and a mismatch stops the chain.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;
import java.util.Comparator;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.comp.DefaultVersionComparator;
import oracle.sysman.emSDK.util.logging.Logger;

public class SimpleVersionChecker implements SubPatchAppliContextChecker {
    private String memberTargetType = "";
    private String systemTargetType = "";

    private Comparator<String> comparator = DefaultVersionComparator.INSTANCE;
    private static final Logger s_log = Logger.getLogger(SimpleVersionChecker.class);

    public SimpleVersionChecker(String systemTargetType, String memberTargetType) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
    }

    public SimpleVersionChecker(String systemTargetType, String memberTargetType,
                                Comparator<String> comparator) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
        this.comparator = comparator;
    }

    @Override
    public PatchRecomResult doCheck(Connection conn, SubPatchAppliContext subPatchAppliContext) {
        // Stays as the result unless the compare below returns exactly 0.
        PatchRecomResult patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;
        SystemPatchBundle.TargetType targetType = subPatchAppliContext.getTargetType();
        // get target version
        String patchType = targetType.getType();
        // The member target must carry a version under the type string, or the comparator receives
        // whatever getVersion returns for a missing key.
        String targetVersion = subPatchAppliContext.getMemberTgt().getVersion(patchType);

        // get patch version
        String pathVersion = subPatchAppliContext.getTargetType().getVersion();

        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Target Version : " + targetVersion + " - Patch Version : " + pathVersion);
        }

        int result = comparator.compare(targetVersion, pathVersion);

        if (result == 0) {
            patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED;
        }

        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" + " Check Result : " + patchRecomResult.getDesc());
        }

        return patchRecomResult;
    }

    public String toString() {
        return "Check if the version is equals or not";
    }
}
