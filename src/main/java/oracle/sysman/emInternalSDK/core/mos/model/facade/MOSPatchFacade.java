/*
 * Abstract base for the extended patch facade. Its plan operations to create, analyze and deploy
 * each throw MOSException with an empty first argument and a message that the plug-in needs
 * upgrading. Subclasses must supply the IMOSPatchFacade2 methods and override these three to give
 * them real behavior.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;

public abstract class MOSPatchFacade
  implements IMOSPatchFacade2
{
  /**
   * The exception is thrown before any argument is read, so null or empty inputs give the same
   * failure as valid ones.
   */
  public String createPatchPlan(Connection conn, String planName, Map<Target, List<Patch>> target2PatchMap) throws MOSException
  {
    throw new MOSException("", "Unable to create a Patch Plan because the My Oracle Support Plug-In needs to be upgraded or a required patch on the your current version has not been applied.");
  }

  public void analyzePatchPlan(Connection conn, String planGuid) throws MOSException
  {
    throw new MOSException("", "Unable to analyze a Patch Plan because the My Oracle Support Plug-In needs to be upgraded or a required patch on the your current version has not been applied.");
  }

  public void deployPatchPlan(Connection conn, String planGuid) throws MOSException
  {
    throw new MOSException("", "Unable to deploy a Patch Plan because the My Oracle Support Plug-In needs to be upgraded or a required patch on the your current version has not been applied.");
  }
}
