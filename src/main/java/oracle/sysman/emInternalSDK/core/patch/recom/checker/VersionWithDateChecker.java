/*
 * Decides a sub patch's state from three version strings and leaves the whole decision to the
 * system utility's recommendation test. The strings are the target's version under the target
 * type's type string, the target type's version, and the version after patching derived from the
 * context's sub patch. The checker itself gathers the strings, logs them and logs the result.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;
import java.util.Comparator;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.comp.DefaultVersionComparator;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.util.ExaSystemUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class VersionWithDateChecker implements SubPatchAppliContextChecker {
    private String systemTargetType="";
    private String memberTargetType="";

    private Comparator<String> comparator= DefaultVersionComparator.INSTANCE;
    private static final Logger s_log=Logger.getLogger(VersionWithDateChecker.class);

    public VersionWithDateChecker(String systemTargetType, String memberTargetType){
        this.systemTargetType=systemTargetType;
        this.memberTargetType=memberTargetType;
    }

    public VersionWithDateChecker(String systemTargetType, String memberTargetType,
                                  Comparator<String> comparator){
        this.systemTargetType=systemTargetType;
        this.memberTargetType=memberTargetType;
        this.comparator=comparator;
    }

    @Override
    public PatchRecomResult doCheck(Connection conn, SystemPatchRecomEval.SubPatchAppliContext subPatchAppliContext) {
        // The utility's return overwrites this before any use, so this value never reaches the
        // caller.
        PatchRecomResult patchRecomResult= PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;

        // target type
        SystemPatchBundle.TargetType targetType=subPatchAppliContext.getTargetType();

        // get target version
        String patchType=targetType.getType();
        String targetVersion=subPatchAppliContext.getMemberTgt().getVersion(patchType);

        // get patch version
        String patchVersion=targetType.getVersion();
        // The upper version is derived by the utility from the target type and the context's sub
        // patch.
        String patchVersionAfterPatching= SystemPatchDwdAndRecomUtil.getVersionAfterPatching(targetType, subPatchAppliContext.getSubPatch());

        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Target Version : " + targetVersion +
                " - Patch Version : "+patchVersion+", Patch Version After Patching"+patchVersionAfterPatching+")");
        }

        // Argument order matters: target version first, then the patch version, then the version
        // after patching.
        patchRecomResult=ExaSystemUtil.isSubPatchApplicableForRecom(targetVersion,patchVersion,patchVersionAfterPatching);

        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Applicable Result : " + patchRecomResult.getDesc());
        }

        // Logs the same result again under the "Check Result" label that the other checkers use.
        if (s_log.isFineEnabled()) {
            s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Check Result : " + patchRecomResult.getDesc());
        }

        return patchRecomResult;
    }

    public String toString(){
        return "Check if the version between version and version_after_patching and if date part of version is newer";
    }
}
