/*
 * Builds a procedure from a hand-written step list with ProcedureGeneratorImpl, using an in-memory
 * H2 connection and a plan facade in EM mode. It then checks where each step lands. The steps
 * reach the generator through the last argument, a lambda that returns the same list whatever
 * operation type it is asked for. names reduces step lists to their names so order can be
 * compared.
 */
package oracle.sysman.core.patch.dpGenerator;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.oplan.sdk.ExecutionMode;
import oracle.oplan.sdk.OPlanAccess;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator.PropertyName;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;

import org.testng.annotations.Test;

/**
 * The generator's placement rules: a parallel host phase when asked, steps placed around a named
 * step, ignored steps left out, host steps' properties declared on the host list.
 */
public class ProcedureGeneratorImplTest
{
  /**
   * Each step is a map of strings keyed by StepsMapper constants; callers add further keys
   * afterwards.
   */
  private static Map<String, String> step(String name, String type, String pos)
  {
    Map<String, String> step = new HashMap<String, String>();
    step.put(StepsMapper.STEP_NAME, name);
    step.put(StepsMapper.STEP_TYPE, type);
    step.put(StepsMapper.STEP_POS, pos);
    return step;
  }

  @Test
  public void placesStepsAroundNamedStepsInAParallelPhase() throws Exception
  {
    List<Map<String, String>> steps = new ArrayList<Map<String, String>>();
    steps.add(step("STOP_APPS", StepsMapper.STEP_TYPE_MANUAL, StepsMapper.STEP_PRE_DOWN));
    // A post-step with mapping name STOP_APPS is placed directly after STOP_APPS, giving the order
    // STOP_APPS, CHECK, START_APPS.
    Map<String, String> check = step("CHECK", StepsMapper.STEP_TYPE_HOST_COMMAND, StepsMapper.STEP_POS_POST_STEP);
    check.put(StepsMapper.MAPPING_STEP_NAME, "STOP_APPS");
    check.put(StepsMapper.HOST_COMMAND_STEP_CMD, "opatch lsinventory");
    // One target list property, its name and type keys suffixed with index 0; it must become the
    // only property declared on the host list.
    check.put(StepsMapper.TGT_LIST_PROP_CNT, "1");
    check.put(StepsMapper.TGT_LIST_PROP_PREFIX + 0, "inventory");
    check.put(StepsMapper.TGT_LIST_PROP_TYPE + 0, "scalar");
    steps.add(check);
    Map<String, String> ignored = step("SKIPPED", StepsMapper.STEP_TYPE_MANUAL, StepsMapper.STEP_POST_UP);
    // IGNORE_STEP set to "true" leaves SKIPPED out of the procedure entirely, so findStepByName
    // returns null.
    ignored.put(StepsMapper.IGNORE_STEP, "true");
    steps.add(ignored);
    steps.add(step("START_APPS", StepsMapper.STEP_TYPE_MANUAL, StepsMapper.STEP_POST_UP));
    // A post-end step stays at top level, after the host phase.
    steps.add(step("NOTIFY", StepsMapper.STEP_TYPE_MANUAL, StepsMapper.STEP_POS_POST_END));

    Map<PropertyName, String> inputs = new EnumMap<PropertyName, String>(PropertyName.class);
    inputs.put(PropertyName.PROCEDURE_NAME, "patch_hosts");
    // PARALLEL_MODE "true" makes the host phase a ParallelPhaseImpl.
    inputs.put(PropertyName.PARALLEL_MODE, "true");
    // The named in-memory database exists only while this connection is open.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:procgenrules"))
    {
      ProcedureImpl proc = (ProcedureImpl) new ProcedureGeneratorImpl().buildProcedureAndConfig(conn,
          new OPlanAccess(null, null, null, null, null, null, ExecutionMode.EM).getOplanFacade(), inputs,
          OptionData.OperationType.PRE_DEPLOY, new DeploymentOption(), opType -> steps).getProcedure();

      // The host phase is named after the procedure, "patch_hosts" plus "_TargetList_0".
      assertEquals(names(new ArrayList<Object>(proc.getTopLevelSteps())), List.of("patch_hosts_TargetList_0", "NOTIFY"));
      PhaseImpl hosts = (PhaseImpl) proc.findStepByName("patch_hosts_TargetList_0");
      assertTrue(hosts instanceof ParallelPhaseImpl);
      assertEquals(names(new ArrayList<Object>(hosts.getElements())), List.of("STOP_APPS", "CHECK", "START_APPS"));
      assertNull(proc.findStepByName("SKIPPED"));
      assertEquals(((HostCommandStepImpl) proc.findStepByName("CHECK")).getCommand(), "opatch lsinventory");
      List<PropertyDef> props = hosts.getTargetListDef().getPropertyDefs();
      assertEquals(props.size(), 1);
      assertEquals(props.get(0).getName(), "inventory");
    }
  }

  /**
   * Each element is cast to Step, so a phase holding anything else fails here with
   * ClassCastException.
   */
  private static List<String> names(List<Object> steps)
  {
    List<String> names = new ArrayList<String>();
    for (Object s : steps)
      names.add(((Step) s).getName());
    return names;
  }
}
