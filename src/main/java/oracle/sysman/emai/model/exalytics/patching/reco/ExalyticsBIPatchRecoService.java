/*
 * Configures patch recommendation for Exalytics BI instance members on top of
 * HardwareSysMemberPatchRecommendationService. The service reports oracle_bi_instance as its only
 * patch type. It builds a checker list of platform, BI version and fixed-bug checkers, each
 * carrying this service's system and member target types. It creates a sub patch context only for
 * system patches whose product ID is the string 14667, and returns null for all others.
 */
package oracle.sysman.emai.model.exalytics.patching.reco;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.PlatformChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.impl.HardwareSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.reco.checker.BIVersionChecker;

public class ExalyticsBIPatchRecoService extends HardwareSysMemberPatchRecommendationService implements EngrSysMemberPatchRecommendationService
{
  private static final Logger s_log           = Logger.getLogger(ExalyticsBIPatchRecoService.class);
  /**
   * This is evaluated once when the instance is created, so changing the log level afterwards does
   * not affect the checker-list logging.
   */
  private boolean             debug           = s_log.isFineEnabled();
  /**
   * This buffer is overwritten on every debug call to createCheckerList and is not kept for any
   * other use.
   */
  private String[]            info;

  public ExalyticsBIPatchRecoService(String systemTargetType, String memberTargetType)
  {
    super(systemTargetType, memberTargetType);
  }

  /**
   * A new set is built on each call, so callers may modify it, and the target argument does not
   * change the result.
   */
  public Set<String> getPatchTypes(SystemMemTarget target)
  {
    Set<String> patchTypes = new HashSet<String>();
    patchTypes.add("oracle_bi_instance");

    return patchTypes;
  }

  @Override
  public List<SubPatchAppliContextChecker> createCheckerList(SystemMemTarget target)
  {
    // The target is ignored, so every member gets the same checker list.
    return createCheckerList();
  }

  @Override
  public List<SubPatchAppliContextChecker> createCheckerList()
  {
    // The checkers are added in the order platform, version, fixed bugs. A fresh list with new
    // checker instances is built on every call.
    List<SubPatchAppliContextChecker> checkerList = new ArrayList<SubPatchAppliContextChecker>();
    checkerList.add(new PlatformChecker(this.systemTargetType, this.memberTargetType));
    checkerList.add(new BIVersionChecker(this.systemTargetType, this.memberTargetType));
    checkerList.add(new BIFixedBugChecker(this.systemTargetType, this.memberTargetType));

    if (this.debug)
    {
      this.info = new String[] { "[", this.systemTargetType, "-", this.memberTargetType, "] CheckerList :", checkerList.toString() };
      s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
    }

    return checkerList;
  }
  protected SystemPatchRecomEval.SubPatchAppliContext newSubPatchAppliContext(SystemPatch systemPatch, SystemTarget systemTarget, SystemMemTarget memberTarget)
  {
    // The comparison is written as constant.equals, so a null product ID simply yields null
    // instead of throwing.
    if ("14667".equals(systemPatch.getProductID()))
    {
      return new SystemPatchRecomEval.SubPatchAppliContext(systemPatch, systemTarget, memberTarget);
    }
    else
      return null;
  }

}
