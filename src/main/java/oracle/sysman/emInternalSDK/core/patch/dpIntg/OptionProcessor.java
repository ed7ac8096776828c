/*
 * Turns a target-to-patches map and DeploymentOption into an OptionData for one operation type.
 * The static path of PatchDPIntgManager gets it from StaticPatchDPIntegrator.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData.OperationType;

/**
 *This interface adds the handling for deployment options to the OptionData.
 */
public interface OptionProcessor
{
  public OptionData processOptions(Map<Target, List<Patch>> targetToPatch, DeploymentOption options, OperationType operationType)
      throws InvalidOptionException;
}
