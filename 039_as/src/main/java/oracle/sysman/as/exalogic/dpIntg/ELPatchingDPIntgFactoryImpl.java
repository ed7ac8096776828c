/*
 * Factory that hands the framework Exalogic dynamic and static patch integrators, each built fresh
 * per call. Both receive isOHBasedTarget as false.
 */
package oracle.sysman.as.exalogic.dpIntg;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.StaticPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.PatchingDPIntgFactoryImpl;

/**
 * Factory class for Exalogic patching DP integration
 */
public class ELPatchingDPIntgFactoryImpl	extends	PatchingDPIntgFactoryImpl
{

	/**
	 * Always false, so every integrator and data builder created through this factory treats its
	 * targets as not Oracle-home based.
	 */
	public boolean isOHBasedTarget(){
		return false;
	}

	public DynamicPatchDPIntegrator getDynamicPatchDPIntegrator(
			Map<Target, List<Patch>> targetToPatchMap, DeploymentOption options)
	{
		// Credential setup in this constructor can throw IllegalStateException to the caller.
		return (new ELDynamicPatchDPIntegratorImpl(targetToPatchMap, options,isOHBasedTarget()));
	}

	public StaticPatchDPIntegrator getStaticPatchDPIntegrator()
	{
		return (new ELStaticPatchDPIntegratorImpl(isOHBasedTarget()));
	}
}
