/*
 * Turns the steps mapper's list for one operation into a procedure, then asks the procedure
 * manager on the given connection to build its configuration. buildProcedureAndConfig sets up the
 * names, both target lists and the main phase, then places the steps in three passes: fixed
 * positions first, then steps at the phase's start, then steps placed around another step. Later
 * passes can anchor on steps placed earlier. createStep builds each element, and the set named
 * declared, shared across all passes, keeps every property and variable declared once per
 * procedure.
 */
package oracle.sysman.core.patch.dpGenerator;

import static oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper.*;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator.PropertyName;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcedureGenerator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;

/**
 * Builds the deployment procedure of a patching operation and its configuration. The procedure
 * declares the hosts (TargetList_0) and, on each host, the targets patched there
 * (Inner_TargetList_0); its main phase runs over the hosts, in parallel or rolling as the inputs
 * ask. The steps that the steps mapper gives for the operation are placed by their position: before
 * the phase (STEP_POS_PRE_START), at its start (STEP_PRE_DOWN), at its end (STEP_POST_UP), after it
 * (STEP_POS_POST_END), or around a step already placed (STEP_POS_PRE_STEP, STEP_POS_POST_STEP). A
 * step on a target type other than the host runs over the host's inner targets; the properties a
 * step names are declared on the target list it runs over, and those of type configData as
 * variables of the procedure.
 */
public class ProcedureGeneratorImpl implements ProcedureGenerator
{
  /**
   * Used only to warn when a step placed around another finds no step by that name.
   */
  private static final Logger LOGGER = Logger.getLogger(ProcedureGeneratorImpl.class);

  /**
   * A step whose target type is missing or equals this value runs on the hosts list; any other
   * type runs on the inner list.
   */
  private static final String HOST = "host";
  /**
   * Property type that is declared as a procedure variable rather than on a target list; its name
   * is checked once across the whole procedure.
   */
  private static final String CONFIG_DATA = "configData";

  /**
   * The connection is used only at the end, to create the configuration; every other input shapes
   * the procedure built in memory.
   */
  @Override
  public ProcedureConfiguration buildProcedureAndConfig(Connection conn, OPlanFacade oPlanFacade,
                                                        Map<PropertyName, String> properties,
                                                        OptionData.OperationType opType,
                                                        DeploymentOption deploymentOption,
                                                        StepsMapper stepsMapper) throws Exception
  {
    ProcedureImpl proc = new ProcedureImpl();
    String name = properties.get(PropertyName.PROCEDURE_NAME);
    // An empty name counts as missing, as does null, so the name becomes the prefix (or "" when
    // there is none) followed by the operation's name, e.g. a null prefix with REVERT gives just
    // SWITCHBACK.
    if (name == null || name.isEmpty())
    {
      String prefix = properties.get(PropertyName.PROCEDURE_PREFIX);
      name = (prefix == null ? "" : prefix) + getOperationName(opType);
    }
    String displayName = properties.get(PropertyName.PROCEDURE_DISP_NAME);
    proc.setName(name);
    // The display name falls back to the final name, which may be the generated one.
    proc.setDisplayName(displayName == null || displayName.isEmpty() ? name : displayName);
    proc.setDescription(properties.get(PropertyName.PROCEDURE_DESC));

    TargetListDefImpl hosts = (TargetListDefImpl) BaseElementImpl.createInstance(TargetListDefImpl.class);
    // Each list is attached to its parent before postUnmarshall is called with the procedure.
    hosts.setName(OUTER_TARGET_LIST + 0);
    hosts.setParentGraphNode(proc);
    proc.addTargetListDef(hosts);
    hosts.postUnmarshall(proc);
    TargetListDefImpl inner = (TargetListDefImpl) BaseElementImpl.createInstance(TargetListDefImpl.class);
    inner.setName(INNER_TARGET_LIST + 0);
    inner.setParentGraphNode(hosts);
    hosts.addTargetList(inner);
    inner.postUnmarshall(proc);

    // Boolean.parseBoolean is true only for "true" in any case, so a missing or other value gives
    // a rolling phase.
    PhaseImpl phase = (PhaseImpl) BaseElementImpl.createInstance(
        Boolean.parseBoolean(properties.get(PropertyName.PARALLEL_MODE)) ? ParallelPhaseImpl.class : RollingPhaseImpl.class);
    phase.setName(name + "_" + OUTER_TARGET_LIST + 0);
    phase.setTargetListDef(hosts);
    proc.insertStep(null, 0, phase);

    // A step flagged IGNORE_STEP as "true" is dropped before any pass sees it.
    List<Map<String, String>> steps = stepsMapper.getMappingSteps(opType);
    Set<String> declared = new HashSet<String>();
    // Steps placed around another are held until every other step is in, so an anchor among the
    // earlier steps can be found by name.
    List<Map<String, String>> relative = new ArrayList<Map<String, String>>();
    // Steps at the phase's start go in ahead of those already there, so they keep the mapper's
    // order when inserted in reverse.
    List<Map<String, String>> preDown = new ArrayList<Map<String, String>>();
    // Adding each start step at index 0 reverses them: mapper order A, B, C is stored as C, B, A.
    for (Map<String, String> step : steps)
    {
      if (Boolean.parseBoolean(step.get(IGNORE_STEP)))
        continue;
      String pos = step.get(STEP_POS);
      if (STEP_POS_PRE_STEP.equals(pos) || STEP_POS_POST_STEP.equals(pos))
        relative.add(step);
      else if (STEP_PRE_DOWN.equals(pos))
        preDown.add(0, step);
      else
      {
        StepImpl s = createStep(proc, hosts, inner, phase, step, declared);
        // Any position that is missing or unrecognised, not just STEP_POST_UP, falls to the last
        // branch and goes into the main phase.
        if (STEP_POS_PRE_START.equals(pos))
          proc.insertStep(phase.getGUID(), 0, s);
        else if (STEP_POS_POST_END.equals(pos))
          proc.insertStep(null, 0, s);
        else
          phase.insertStep(null, 0, s);
      }
    }
    // Each start step goes before the phase's current first element: C, then B before C, then A
    // before B, leaving A, B, C ahead of the steps already there.
    for (Map<String, String> step : preDown)
    {
      StepImpl s = createStep(proc, hosts, inner, phase, step, declared);
      List<?> elements = phase.getElements();
      phase.insertStep(elements.isEmpty() ? null : ((StepImpl) elements.get(0)).getGUID(), 0, s);
    }
    for (Map<String, String> step : relative)
    {
      // Only the anchor's name is looked up. If its anchor is another relative step that comes
      // later in the list, it is not in place yet and is skipped with a warning.
      StepImpl anchor = proc.findStepByName(step.get(MAPPING_STEP_NAME));
      if (anchor == null)
      {
        LOGGER.warning("No step " + step.get(MAPPING_STEP_NAME) + " to place step " + step.get(STEP_NAME) + " by");
        continue;
      }
      StepImpl s = createStep(proc, hosts, inner, phase, step, declared);
      // 0 puts the new step before its anchor, 1 after it; STEP_POS_POST_STEP gives 1.
      int at = STEP_POS_PRE_STEP.equals(step.get(STEP_POS)) ? 0 : 1;
      // A step inside a phase gets its neighbour in that phase; otherwise the procedure's own step
      // list takes it.
      if (anchor.getParentGraphNode() instanceof PhaseImpl)
        ((PhaseImpl) anchor.getParentGraphNode()).insertStep(anchor.getGUID(), at, s);
      else
        proc.insertStep(anchor.getGUID(), at, s);
    }
    return ProcedureManagerFactory.instance(conn).getManager().createProcedureConfiguration(proc);
  }

  private static String getOperationName(OptionData.OperationType opType)
  {
    if (opType == OptionData.OperationType.PRE_DEPLOY)
      return PREPARE;
    if (opType == OptionData.OperationType.REVERT)
      return SWITCHBACK;
    if (opType == OptionData.OperationType.ANALYZE)
      return ANALYZE;
    return DEPLOY;
  }

  /**
   * The step of one mapping, with the declarations it reads; a step on the host's inner targets
   * comes wrapped in a parallel phase over them.
   */
  private StepImpl createStep(ProcedureImpl proc, TargetListDefImpl hosts, TargetListDefImpl inner,
                              PhaseImpl phase, Map<String, String> step, Set<String> declared)
  {
    // The expression is read once and means a different thing for each step type: an expression, a
    // job type, dynamic procedure data or a bound procedure name.
    String type = step.get(STEP_TYPE);
    String expression = step.get(STEP_EXPRESSION);
    StepImpl s;
    if (STEP_TYPE_COMPUTE.equals(type))
    {
      s = (StepImpl) BaseElementImpl.createInstance(ComputationalStepImpl.class);
      ((ComputationalStepImpl) s).setExpression(expression);
    }
    else if (STEP_TYPE_HOST_COMMAND.equals(type))
    {
      HostCommandStepImpl h = (HostCommandStepImpl) BaseElementImpl.createInstance(HostCommandStepImpl.class);
      h.setCommand(step.get(HOST_COMMAND_STEP_CMD));
      h.setScript(step.get(HOST_COMMAND_STEP_SCRIPT));
      h.setArgs(step.get(HOST_COMMAND_STEP_ARGS));
      s = h;
    }
    else if (STEP_TYPE_MANUAL.equals(type))
    {
      s = (StepImpl) BaseElementImpl.createInstance(ManualStepImpl.class);
      ((ManualStepImpl) s).setText(step.get(MANUAL_STEP_TEXT));
    }
    else if (STEP_TYPE_JOB.equals(type))
    {
      s = (StepImpl) BaseElementImpl.createInstance(JobStepImpl.class);
      ((JobStepImpl) s).setJobType(expression);
    }
    else if (STEP_TYPE_PROCEDURE.equals(type) && STEP_DYNAMIC_PROCEDURE.equals(step.get(STEP_PROCEDURE_TYPE)))
    {
      s = (StepImpl) BaseElementImpl.createInstance(DynamicProcedureStepImpl.class);
      ((DynamicProcedureStepImpl) s).setData(expression);
    }
    else if (STEP_TYPE_PROCEDURE.equals(type))
    {
      s = (StepImpl) BaseElementImpl.createInstance(ProcedureStepImpl.class);
      ((ProcedureStepImpl) s).setBoundProcedureName(expression);
    }
    else
    {
      // An unknown or missing type aborts the whole build, not just this step.
      throw new IllegalArgumentException("Unsupported step type " + type + " of step " + step.get(STEP_NAME));
    }
    s.setName(step.get(STEP_NAME));
    s.setDisplayName(step.get(STEP_DISP_NAME));
    s.setDescription(step.get(STEP_DESC));
    // A null condition leaves the step's condition unset.
    if (step.get(STEP_COND) != null)
      s.setCondition(step.get(STEP_COND));

    String targetType = step.get(STEP_TARGET_TYPE);
    boolean onInner = targetType != null && !HOST.equals(targetType);
    TargetListDefImpl list = onInner ? inner : hosts;
    // A non-numeric count throws NumberFormatException; a missing one reads only index 0.
    int count = step.get(TGT_LIST_PROP_CNT) == null ? 0 : Integer.parseInt(step.get(TGT_LIST_PROP_CNT));
    // Mappers number their properties from 0 or from 1: both are read.
    for (int i = 0; i <= count; i++)
    {
      // For a count of 2, indexes 0, 1 and 2 are read, and an index with no name is skipped.
      String propName = step.get(TGT_LIST_PROP_PREFIX + i);
      String propType = step.get(TGT_LIST_PROP_TYPE + i);
      if (propName == null)
        continue;
      if (CONFIG_DATA.equals(propType))
      {
        // Variables are keyed by bare name, so a second step naming the same configData property
        // declares nothing more.
        if (declared.add(propName))
          proc.createCustomVariableDef(propName).setTypeName(CONFIG_DATA);
      }
      else if (declared.add(list.getName() + "." + propName))
      {
        PropertyDefImpl prop = (PropertyDefImpl) BaseElementImpl.createInstance(PropertyDefImpl.class);
        prop.setName(propName);
        prop.setTypeName(propType);
        list.addPropertyDef(prop);
      }
    }
    // The caller inserts whatever is returned, so an inner-target step is placed through its
    // wrapping phase, not on its own.
    if (!onInner)
      return s;
    PhaseImpl innerPhase = (PhaseImpl) BaseElementImpl.createInstance(ParallelPhaseImpl.class);
    // The wrapper's name is the step's name plus "_" and the inner list's name.
    innerPhase.setName(s.getName() + "_" + INNER_TARGET_LIST + 0);
    innerPhase.setTargetListDef(inner);
    innerPhase.setProcedure(proc);
    innerPhase.insertStep(null, 0, s);
    return innerPhase;
  }
}
