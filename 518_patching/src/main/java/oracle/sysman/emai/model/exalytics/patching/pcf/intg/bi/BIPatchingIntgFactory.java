/*
 * Sets BI Instance patching to use only static deployment procedures and plugs the BI mapper, data
 * builder factory and option processor into the framework's static integrator. Because useStaticDP
 * always answers true, the dynamic integrator hook returns null. The constant true from
 * isOHBasedTarget is passed to the integrator and to the mapper and factory it creates.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.StaticPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.PatchingDPIntgFactoryImpl;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.StaticPatchDPIntegratorImpl;
import oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.dpprocessors.BIDataBuilderFactory;
import oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.dpprocessors.BIOptionProcessor;
import oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.dpprocessors.BIProcedureMapper;

public class BIPatchingIntgFactory extends PatchingDPIntgFactoryImpl
{
  @Override
  public boolean useStaticDP(OptionData.OperationType operationType)
  {
    // True for every operation type, which is why getDynamicPatchDPIntegrator can return null.
    return true;
  }

  @Override
  public boolean isOHBasedTarget()
  {
    return true;
  }

  @Override
  public DynamicPatchDPIntegrator getDynamicPatchDPIntegrator(Map<Target, List<Patch>> targetToPatchMap, DeploymentOption options)
  {
    return null;
  }

  @Override
  public StaticPatchDPIntegrator getStaticPatchDPIntegrator()
  {
    // Each call builds a new anonymous integrator, and each getter on it builds a new mapper,
    // factory or processor instead of reusing one.
    return new StaticPatchDPIntegratorImpl(isOHBasedTarget())
    {
      @Override
      public ProcedureMapper getProcedureMapper()
      {
        return new BIProcedureMapper(BIPatchingIntgFactory.this.isOHBasedTarget());
      }

      @Override
      public DataBuilderFactory getDataBuilderFactory()
      {
        return new BIDataBuilderFactory(BIPatchingIntgFactory.this.isOHBasedTarget());
      }

      @Override
      public OptionProcessor getOptionProcessor()
      {
        return new BIOptionProcessor();
      }
    };
  }
}
