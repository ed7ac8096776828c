package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import oracle.oplan.sdk.intg.OPlanIntgFactory;

/**
 * This represents the dynamic patch DP integrator
 * which accepts the patch data and generates the procedures
 * in the enterprise manager corresponding to that
 * patch data
 *
 */

public interface DynamicPatchDPIntegrator
{
  /**
   * Accessors for each collaborator that turns patch data into a generated procedure.
   */
  public OPlanIntgFactory getOplanIntgFactory();
  public SystemInstanceBuilder getSystemInstanceBuilder();
  public MultiPatchProcessor getMultiPatchProcessor();
  public SystemInstanceProcessor getSystemInstanceProcessor();
  public ProcInputPopulator getProcInputPopulator();
  public StepsMapper getStepsMapper();
  public RuntimeDataPopulator getRuntimeDataPopulator();

}
