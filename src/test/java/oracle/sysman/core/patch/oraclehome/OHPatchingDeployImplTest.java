/*
 * Generates the deployment procedure for a home patch plan along the framework's path. The deploy
 * class is loaded by name, its integration factory supplies a dynamic integrator for one home
 * target with no patches, and the integrator's populator gives the procedure inputs. The plan
 * facade is built from the integrator's pieces plus those inputs, and only then is everything
 * handed to the generator from ProcedureGeneratorFactory. That order matters because the inputs
 * feed the facade and both use the same target map and options. The checks cover the top-level
 * layout, the nested target lists and the configuration data the procedure needs.
 */
package oracle.sysman.core.patch.oraclehome;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator.PropertyName;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcedureGeneratorFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData.OperationType;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.BasicOHBasedTargetPatchDeployImpl;
import oracle.sysman.emInternalSDK.core.patch.oplanintg.OPlanPCIntgFacade;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl;

import org.testng.annotations.Test;

/**
 * The deployment procedure of an Oracle home patch plan, generated as the patching framework does
 * it: the default Oracle home deploy class, loaded by name, hands its dynamic integrator's pieces
 * to the plan facade and to the generator that ProcedureGeneratorFactory loads.
 */
public class OHPatchingDeployImplTest
{
  @Test
  public void generatesTheOracleHomeDeployProcedure() throws Exception
  {
    BasicOHBasedTargetPatchDeployImpl deploy = (BasicOHBasedTargetPatchDeployImpl) PCPlanHelper
      .getDeployInstance("oracle.sysman.core.patch.oraclehome.OHPatchingDeployImpl");
    PatchingDPIntgFactory factory = deploy.getPatchingDPIntgFactory();
    // The static procedure serves only ANALYZE; DEPLOY is generated dynamically, which is why the
    // test uses DEPLOY.
    assertTrue(factory.useStaticDP(OperationType.ANALYZE));
    assertFalse(factory.useStaticDP(OperationType.DEPLOY));

    DeploymentOption options = deploy.getDeploymentOptions();
    Map<Target, List<Patch>> targetToPatch = new HashMap<Target, List<Patch>>();
    // One home target on platform 226 with an empty patch list is enough to get the full
    // procedure.
    Target home = new Target("db_home1", "oracle_home", "A1", "host1.example.com");
    home.setPlatform("226");
    targetToPatch.put(home, Collections.<Patch>emptyList());
    DynamicPatchDPIntegrator integrator = factory.getDynamicPatchDPIntegrator(targetToPatch, options);
    // The populator supplies the procedure name that the procedure takes, OH_PATCHING_deploy.
    Map<PropertyName, String> inputs = integrator.getProcInputPopulator().getInputValues(options, targetToPatch);
    OPlanFacade plan = new OPlanPCIntgFacade().getOplanFacade(integrator.getOplanIntgFactory(),
        integrator.getSystemInstanceBuilder(), targetToPatch, inputs, OperationType.DEPLOY, options, null,
        integrator.getSystemInstanceProcessor());

    // A fresh in-memory H2 database for this test alone.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:ohdeploy"))
    {
      ProcedureConfiguration config = ProcedureGeneratorFactory.getInstance().getProcedureGenerator()
        .buildProcedureAndConfig(conn, plan, inputs, OperationType.DEPLOY, options, integrator.getStepsMapper());

      ProcedureImpl proc = (ProcedureImpl) config.getProcedure();
      assertEquals(proc.getName(), "OH_PATCHING_deploy");
      List<String> top = new ArrayList<String>();
      for (Step s : proc.getTopLevelSteps())
        top.add(s.getName());
      // the analysis, a procedure on the analysis data, runs before the hosts' phase
      assertEquals(top, List.of("PRE_OOP_PROCESS", "OH_PATCHING_deploy_TargetList_0"));
      // The analysis step's data is an expression over the dynamicConfigData variable, which must
      // also appear in the configuration data.
      assertEquals(((DynamicProcedureStepImpl) proc.findStepByName("PRE_OOP_PROCESS")).getData(),
                   "${data.dynamicConfigData}");
      PhaseImpl hosts = (PhaseImpl) proc.findStepByName("OH_PATCHING_deploy_TargetList_0");
      // A rolling phase, where the other generator test gets a parallel one.
      assertTrue(hosts instanceof RollingPhaseImpl);
      // The phase's name is the procedure name joined to the target list's name with "_".
      assertEquals(hosts.getTargetListDef().getName(), "TargetList_0");
      // the blackouts run over each host's Oracle homes, starting first and stopping last
      List<String> inPhase = new ArrayList<String>();
      for (Object e : hosts.getElements())
        inPhase.add(((Step) e).getName());
      assertEquals(inPhase, List.of("START_BLACKOUT_Inner_TargetList_0", "STOP_BLACKOUT_Inner_TargetList_0"));
      // Each inner phase is named after its blackout step plus "_Inner_TargetList_0".
      PhaseImpl homes = (PhaseImpl) proc.findStepByName("START_BLACKOUT_Inner_TargetList_0");
      assertEquals(homes.getTargetListDef().getName(), "Inner_TargetList_0");
      // START_BLACKOUT is a computational step whose expression calls doBlackout.
      assertTrue(((ComputationalStepImpl) proc.findStepByName("START_BLACKOUT")).getExpression()
                   .startsWith("${doBlackout("));

      ConfigData data = config.getConfigData();
      // The target list the host phase iterates must be present in the configuration data.
      assertNotNull(data.getTargetList("TargetList_0"));
      assertNotNull(data.getVariable("dynamicConfigData"));
    }
  }
}
