package oracle.sysman.core.patch.oraclehome;

import java.util.List;
import java.util.Map;

import model.SystemInstance;

import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.oplan.sdk.oplan.OPlan;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.BasicOHBasedTargetPatchDeployImpl;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.DynamicPatchDPIntegratorImpl;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.PatchingDPIntgFactoryImpl;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.ProcInputPopulatorImpl;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.StepsMapperImpl;

/**
 * The default deployment of patches to Oracle homes (PCDataAccessLayer tries it last among the
 * classes registered for a target type). Analysis runs the static Oracle home procedure; the other
 * operations generate their procedure through the planner's own integration, from the targets'
 * homes, with the blackout and analysis steps of the patching framework on the Oracle homes.
 */
public class OHPatchingDeployImpl extends BasicOHBasedTargetPatchDeployImpl
{
  public static final String ORACLE_HOME_TARGET_TYPE = "oracle_home";

  @Override
  public PatchingDPIntgFactory getPatchingDPIntgFactory()
  {
    return new PatchingDPIntgFactoryImpl()
    {
      @Override
      public DynamicPatchDPIntegrator getDynamicPatchDPIntegrator(Map<Target, List<Patch>> targetToPatch,
                                                                  DeploymentOption options)
      {
        return new OHDynamicPatchDPIntegrator(targetToPatch, options);
      }
    };
  }

  /**
   * The pieces of a generated Oracle home procedure.
   */
  static class OHDynamicPatchDPIntegrator extends DynamicPatchDPIntegratorImpl
  {
    OHDynamicPatchDPIntegrator(Map<Target, List<Patch>> targetToPatch, DeploymentOption options)
    {
      super(targetToPatch, options, true);
    }

    @Override
    public OPlanIntgFactory getOplanIntgFactory()
    {
      return OPlan.getInstance().getOPlanIntgFactory();
    }

    /**
     * The planner models the Oracle homes from the patches it is given: the system starts empty.
     */
    @Override
    public SystemInstanceBuilder getSystemInstanceBuilder()
    {
      return new SystemInstanceBuilder()
      {
        public SystemInstance buildSystemInstance()
        {
          return new SystemInstance();
        }
      };
    }

    @Override
    public ProcInputPopulator getProcInputPopulator()
    {
      return new ProcInputPopulatorImpl()
      {
        @Override
        protected void populateTISpecificProperty(DeploymentOption options, Map<Target, List<Patch>> targetToPatch,
                                                  Map<PropertyName, String> inputValues)
        {
          inputValues.put(PropertyName.PROCEDURE_PREFIX, "OH_PATCHING_");
          inputValues.put(PropertyName.EM_TARGET_TYPE, targetToPatch.keySet().iterator().next().getType());
        }
      };
    }

    @Override
    public StepsMapper getStepsMapper()
    {
      return new StepsMapperImpl(options, targetToPatchMap, isOHBasedTarget)
      {
        @Override
        public String getOplanTargetType()
        {
          return ORACLE_HOME_TARGET_TYPE;
        }
      };
    }
  }
}
