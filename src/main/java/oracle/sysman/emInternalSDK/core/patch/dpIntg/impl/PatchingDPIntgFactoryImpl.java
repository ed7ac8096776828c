package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.StaticPatchDPIntegrator;

/**
 * This class provides factory methods to access Automation of OH Deployments
 * <p>
 * Statically driven DPs know the operation at design time; in dynamic DPs the
 * operations are part of the model built. This factory provides the
 * integrators for both kinds.
 *
 * @see oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory
 *
 */
public abstract class PatchingDPIntgFactoryImpl
  implements PatchingDPIntgFactory
{
  /**
     * Whether the operation needs to use "Statically driven" DP
     *
     * @return   true if only analyze is needed
     *
     */
  @Override
  public boolean useStaticDP(OptionData.OperationType operationType)
  {
    // Only ANALYZE uses a statically driven DP; every other operation, including null, goes
    // through the dynamic integrator.
    if (OptionData.OperationType.ANALYZE == operationType)
    {
      return true;
    }

    return false;
  }


  @Override
  public boolean isOHBasedTarget()
  {
    // This factory always reports OH based targets; subclasses override it for OH less targets.
    return true;
  }


  /**
     * Get Static Patch Automation integrator
     *
     * @return    An instance of StaticPatchDPIntegrator
     *
     */
  @Override
  public StaticPatchDPIntegrator getStaticPatchDPIntegrator()
  {
    // The static integrator takes the OH flag from isOHBasedTarget, so an override there changes
    // it too.
    return new StaticPatchDPIntegratorImpl(this.isOHBasedTarget());
  }


  @Override
  public abstract DynamicPatchDPIntegrator getDynamicPatchDPIntegrator(
    Map<Target, List<Patch>> targetToPatch, DeploymentOption options);
}
