/*
 * Fills in the version and platform of an Exalytics compute node member target so they can be
 * compared during patch recommendation. The version is looked up under the name exalytics-scripts
 * and converted by ExalyticsPatchingUtil.getVersionFromRPMVersion. The platform comes from the
 * inherited platform SQL and passes through getPlatformToCompare. A null target or an empty GUID
 * is only logged at severe level, and the target is left unchanged.
 */
package oracle.sysman.emai.model.exalytics.patching.reco;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emInternalSDK.core.patch.recom.impl.HardwareSysMemberPatchRecommendationService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.common.ExalyticsPatchingUtil;

public class ExalyticsComputeNodePatchRecoService extends HardwareSysMemberPatchRecommendationService implements EngrSysMemberPatchRecommendationService
{
  private static final Logger s_log = Logger.getLogger(ExalyticsComputeNodePatchRecoService.class);
  
  private boolean             debug = s_log.isFineEnabled();

  public ExalyticsComputeNodePatchRecoService(String systemTargetType, String memberTargetType)
  {
    super(systemTargetType, memberTargetType);
  }
  
  public void populateTargetVersionAndPlatform(Connection conn, SystemMemTarget target) throws SystemPatchDwdAndRecomException
  {
    if (target != null)
    {
      String targetGuid = target.getGUID();
      // This path neither throws nor sets a version or platform, so any later comparison sees
      // whatever the target already held.
      if (targetGuid == null || targetGuid.isEmpty())
      {
        s_log.severe("The target Guid is invalid");
      }
      else
      {
        String version = getPhysicalCNVersion(conn, targetGuid, "exalytics-scripts");
        String platform = populateTargetProperty(conn, target, getPlatformSQL(), null);
        // The version is added to the target rather than replacing it, and it goes through the
        // RPM-version conversion first.
        target.addVersion(this.getVersionToCompare(version));
        target.setPlatform(this.getPlatformToCompare(platform));
      }
    }
    else
    {
      s_log.severe("The target is null");
    }
  }
  
  /**
   * Overrides the inherited conversion so that compute node versions are parsed from an RPM
   * version string by ExalyticsPatchingUtil.
   */
  public String getVersionToCompare(String versionStr)
  {
    return ExalyticsPatchingUtil.getVersionFromRPMVersion(versionStr);
  }

  
}
