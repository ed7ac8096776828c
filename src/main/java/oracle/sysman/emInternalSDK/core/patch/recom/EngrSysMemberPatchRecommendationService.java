package oracle.sysman.emInternalSDK.core.patch.recom;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;

/**
 * Provide quick access to Patch recommendation data for engineered system members
 * using in-memory data structure.
 */
public interface EngrSysMemberPatchRecommendationService {
  /**
   * Return list of subpatches checkers.
   *
   * @param sysType the id of engineered system group
   * @return list of subpatches checkers for engineered system target
   */
  public List<SubPatchAppliContextChecker> createCheckerList(String sysType);
  /**
   * Return list of subpatches checkers without any check on the patch status at the target level
   * Here target level checks like check for MGMT_TARGET_FLAGS are avoided.
   *
   * @param sysType the id of engineered system group
   * @return list of subpatches checkers for engineered system target
   */
  public List<SubPatchAppliContextChecker> createCheckerListOnTargetMode(String sysType);

  /**
   * Populates the recommendation data for given <code>memTarget</code>.
   *
   * @param conn a Database connection
   * @param memTarget the engineered member target representing this engineered system subtarget
   */
  public void populateTargetVersionAndPlatform(Connection conn, SystemMemTarget memTarget)
    throws SystemPatchDwdAndRecomException;

  /**
   * Returns the supported patch types by engineered system member target. Generally the following
   * types can be returned Sys Member patch, EM Patch,sys patch
   *
   * @param memTarget
   * @return supported patch types using strings defined in {@linkplain PatchTypes}
   */
  public Set<String> getPatchTypes(SystemMemTarget memTarget);

  /**
   * Builds the context object that later evaluation takes as a map key, so each context must stand
   * for a single patch, subpatch, target type and member target.
   */
  public SystemPatchRecomEval.SubPatchAppliContext newSubPatchAppliContext(SystemPatch patch, SystemTarget systemTarget,
                                                      SystemPatchBundle.SubPatch subPatch, SystemPatchBundle.TargetType targetType,
                                                      SystemMemTarget memTarget);

  /**
   * Evaluates every given context and returns one result per context, keyed by that context.
   */
  public Map<SystemPatchRecomEval.SubPatchAppliContext, SystemPatchRecomEval.PatchRecomResult> evaluateApplicablePatches(Connection conn,
                                                                               List<SystemPatchRecomEval.SubPatchAppliContext> subPatchAppliContexts)
    throws SystemPatchDwdAndRecomException;

  /**
   * Same as evaluateApplicablePatches, but it skips target-level status checks, matching
   * createCheckerListOnTargetMode. It also takes a recommendation context passed as
   * telemetryContext.
   */
  public Map<SystemPatchRecomEval.SubPatchAppliContext, SystemPatchRecomEval.PatchRecomResult> evaluateApplicablePatchesOnTargetMode(Connection conn,
                                                                               List<SystemPatchRecomEval.SubPatchAppliContext> subPatchAppliContexts, SystemPatchRecomEval.SysRecomContext telemetryContext)
    throws SystemPatchDwdAndRecomException;

}
