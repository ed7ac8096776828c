/*
 * Decides whether a sub patch suits a member target by platform. The patch platform comes from the
 * sub patch, or from the system patch when the context has no sub patch. The utility's
 * applicability test against the target platform gives not applied on success and not applicable
 * otherwise. It never returns applied, so in the manager's chain it either passes control on or
 * stops the chain.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PlatformChecker implements SubPatchAppliContextChecker {
    private String systemTargetType = "";
    private String memberTargetType = "";

    private static final Logger s_log = Logger.getLogger(PlatformChecker.class);

    public PlatformChecker(String systemTargetType, String memberTargetType) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
    }

    @Override
    public PatchRecomResult doCheck(Connection conn, SubPatchAppliContext subPatchAppliContext) {
        // A null context returns this value without reading anything.
        PatchRecomResult patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;
        if (subPatchAppliContext == null) {
            s_log.severe("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Sub Patch Applicalbe Context is null");
            return patchRecomResult;
        } else {
            String targetPlatform = subPatchAppliContext.getMemberTgt().getPlatform();
            SystemPatchBundle.SubPatch subPatch = subPatchAppliContext.getSubPatch();
            String patchPlatform = null;
            // 获取补丁平台
            if (subPatch == null) {
                patchPlatform = subPatchAppliContext.getSystemPatch().getPlatformID();
            } else {
                patchPlatform = subPatch.getPlatform();
            }

            if (s_log.isFineEnabled()) {
                s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                    " Target Platform : " + targetPlatform + " - Patch Platform : " + patchPlatform);
            }

            boolean applicable = SystemPatchDwdAndRecomUtil.isPlatformApplicable(targetPlatform, patchPlatform);
            // Only a positive test moves the result to not applied, which the manager treats as a
            // pass to the next checker.
            if (applicable) {
                patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED;
            }

            return patchRecomResult;
        }
    }

    public String toString() {
        return "Check if the platform ID is equals or not";
    }
}
