package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData.OperationType;

public interface PatchingDPIntgFactory
{
  /**
   * Figure out whether to use Static DP or Dynamic DP for processing
   *  the patch workflow for this patch session
   * @param operationType the operation type
   * @return true if the static DP is to be used
   */
  boolean useStaticDP(OperationType operationType);

  /**
   * Returns true if the target for which this factory for patch options was created is Oracle Home based.
   */
  boolean isOHBasedTarget();

  /**
   * Get the static DP integrator for the patch session
   */
  StaticPatchDPIntegrator getStaticPatchDPIntegrator();

  DynamicPatchDPIntegrator getDynamicPatchDPIntegrator(Map<Target, List<Patch>> targetsToPatch, DeploymentOption options);
}
