/*
 * Abstract base that stores the target-to-patch map, deployment options and OH-based flag given at
 * construction, and hands out the collaborators used to build a dynamic patch model. Subclasses
 * supply the OPlan integration factory, system instance builder, procedure input populator and
 * steps mapper. The multi-patch processor is built on the subclass's OPlan factory. The three
 * concrete getters create a new object on each call.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.util.List;
import java.util.Map;

import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.RuntimeDataPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;

/**
 * This class provides methods to get objects which supports build & persist of
 * Dynamic Patch Model.
 *
 * @see oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator
 *
 */
public abstract class DynamicPatchDPIntegratorImpl
    implements DynamicPatchDPIntegrator

{
  /**
   * Holds the caller's map reference as given, so later changes to that map are seen here.
   */
  protected Map<Target, List<Patch>> targetToPatchMap;
  protected DeploymentOption         options;
  /**
   * Forwarded to each runtime data populator this class creates.
   */
  protected boolean                  isOHBasedTarget;


  public DynamicPatchDPIntegratorImpl(
    Map<Target, List<Patch>> targetToPatchMap,
    DeploymentOption         options,
    boolean                  isOHBasedTarget)
  {
    this.targetToPatchMap = targetToPatchMap;
    this.options          = options;
    this.isOHBasedTarget  = isOHBasedTarget;
  }


  @Override
  public abstract OPlanIntgFactory getOplanIntgFactory();


  @Override
  public abstract SystemInstanceBuilder getSystemInstanceBuilder();


  /**
     * Get MultiPatchProcessor created using OPlanFactory
     *
     * @return A MultiPatchProcessor for the Oplan Factory
     */
  @Override
  public MultiPatchProcessor getMultiPatchProcessor()
  {
    // Calls the abstract getOplanIntgFactory on every invocation, so the subclass decides whether
    // processors share one factory.
    return new MultiPatchProcessorImpl(this.getOplanIntgFactory());
  }


  @Override
  public SystemInstanceProcessor getSystemInstanceProcessor()
  {
    return new SystemInstanceProcessorImpl();
  }


  @Override
  public abstract ProcInputPopulator getProcInputPopulator();


  @Override
  public abstract StepsMapper getStepsMapper();


  @Override
  public RuntimeDataPopulator getRuntimeDataPopulator()
  {
    // Reads the field at call time, so a subclass that changes isOHBasedTarget affects populators
    // created afterwards.
    return new RuntimeDataPopulatorImpl(this.isOHBasedTarget);
  }
}
