/*
 * Contract for one step of a sub patch check: given a repository connection and a context, return
 * a recommendation result or throw the package's checked exception.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;

public interface SubPatchAppliContextChecker {
    PatchRecomResult doCheck(Connection conn, SubPatchAppliContext subPatchAppliContext) throws SystemPatchDwdAndRecomException;
}
