/*
 * Runs an ordered list of checkers against one context. It returns the first result that is not
 * not-applied, or the last checker's result when every checker passes. Before running, a null
 * context, a null member target, a null system patch or an empty checker list is logged and gives
 * not applicable. The list is held by reference, so changes to the list passed in or returned by
 * the getter affect later checks.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emSDK.util.logging.Logger;

public class SubPatchAppliContextCheckerMgr {
    private static final Logger s_log = Logger.getLogger(SubPatchAppliContextCheckerMgr.class);
    /**
     * May be null; addChecker creates an ArrayList on first use in that case.
     */
    private List<SubPatchAppliContextChecker> checkerList = null;

    public SubPatchAppliContextCheckerMgr(List<SubPatchAppliContextChecker> checkerList) {
        this.checkerList = checkerList;
    }

    public void addChecker(SubPatchAppliContextChecker checker) {
        if (this.checkerList == null) {
            this.checkerList = new ArrayList<SubPatchAppliContextChecker>();
        }

        this.checkerList.add(checker);
    }

    public void setCheckerList(ArrayList<SubPatchAppliContextChecker> checkerList) {
        this.checkerList = checkerList;
    }

    public List<SubPatchAppliContextChecker> getCheckerList() {
        return this.checkerList;
    }

    public PatchRecomResult doCheck(Connection conn, SubPatchAppliContext subPatchAppliContext) throws SystemPatchDwdAndRecomException {
        // Returned unchanged by every guarded early exit below.
        PatchRecomResult patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;
        if (subPatchAppliContext != null) {
            if (subPatchAppliContext.getMemberTgt() == null) {
                s_log.severe("Member Target is null");
                return patchRecomResult;
            }

            if (subPatchAppliContext.getSystemPatch() == null) {
                s_log.severe("System Patch is null");
                return patchRecomResult;
            }

            List<SubPatchAppliContextChecker> checkers = this.checkerList;
            if (checkers != null && !checkers.isEmpty()) {

                // 校验patch是否已应用或者适用
                for (SubPatchAppliContextChecker checker : checkers) {
                    patchRecomResult = checker.doCheck(conn, subPatchAppliContext);
                    if (!PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED.equals(patchRecomResult)) {
                        break;
                    }
                }

                return patchRecomResult;
            }

            s_log.severe("No Checker to check the SubPatchAppliContext");
            return patchRecomResult;
        } else {
            s_log.severe("Sub Patch Applicalbe Context is null");
            return patchRecomResult;
        }
    }
}
