/*
 * Submits a patch deployment for a map of targets to their patches, registering a callback on the
 * resulting execution instance. The PatchingDPIntgFactory decides whether a static or a dynamic
 * path builds the PatchDriver. The static path wires the driver from a StaticPatchDPIntegrator's
 * option processor, procedure mapper and data builder factory, then calls orchestrate. The dynamic
 * path wires it from a DynamicPatchDPIntegrator's collaborators plus a generator from
 * ProcedureGeneratorFactory, then calls buildProcedureAndOrchestrate. Both paths name the
 * procedure instance through getProcedureInstanceName and use a new SubmitProcedureImpl.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.sysman.core.patch.dpIntg.PatchDriverImpl;
import oracle.sysman.core.patch.dpIntg.ProcedureStatusGetterImpl;
import oracle.sysman.core.patch.dpIntg.SubmitProcedureImpl;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcedureGenerator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcedureGeneratorFactory;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.RuntimeDataPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData.OperationType;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * This class acts as intermediary between PC Agent and DPGenerator/OrchestrationEngine.
 *
 */
public class PatchDPIntgManager
{
  /**
   * A null instance from the driver fails at callback registration and is reported as a
   * SubmitFailedException like any other failure.
   */
  public static ExecutionInstance submitPatchDeployment(final Map<Target, List<Patch>> targetToPatch,
                                                        final DeploymentOption options, final OperationType operationType,
                                                        final Schedule schedule, final PatchingDPIntgFactory dpIntgFactory,
                                                        final String targetTypeDisplayName)
    throws SubmitFailedException
  {

    ExecutionInstance executionInstance = null;
    try
    {
      PatchDriver driver = null;

      // The factory decides per operation type, and each branch gets its connection from
      // PCHelper.getConnection.
      if (dpIntgFactory.useStaticDP(operationType))
      {
        driver = getPatchDriver(PCHelper.getConnection(), dpIntgFactory.getStaticPatchDPIntegrator(), operationType, targetToPatch,
                                targetTypeDisplayName, options);
        // options comes before targetToPatch here, the reverse of buildProcedureAndOrchestrate
        // below.
        executionInstance = driver.orchestrate(options, targetToPatch, operationType,schedule);
      }
      else
      {
         // The integrator is requested with the same targets and options that are later passed to
         // the driver.
         driver = getPatchDriver(PCHelper.getConnection(), dpIntgFactory.getDynamicPatchDPIntegrator(targetToPatch, options),
                                 operationType, targetToPatch, targetTypeDisplayName, options);
        executionInstance = driver.buildProcedureAndOrchestrate(targetToPatch, options, operationType,schedule);
      }
      // Reached only after the driver returned normally.
      PAUtils.registerCallbackForExeInst(executionInstance.getInstanceGuid());
    }
    catch (Exception e)
    {
      // Every exception, including a SubmitFailedException raised inside, is wrapped in a new
      // SubmitFailedException, so callers must look inside it for the original failure.
      throw new SubmitFailedException(e);
    }

    return executionInstance;
  }

  public static PatchDriver getPatchDriver(Connection conn, DynamicPatchDPIntegrator dynamicPatchDPIntg,
                                           OperationType operationType, Map<Target, List<Patch>> targetToPatch,
                                           String targetTypeDisplayName, DeploymentOption options)
  {
    // The procedure generator is the only collaborator not taken from the integrator.
    ProcedureGeneratorFactory procGenMgr = ProcedureGeneratorFactory.getInstance();

    // The instance name is computed here, so its timestamp marks when the driver was built, not
    // when it runs.
    return new PatchDriverImpl(conn, dynamicPatchDPIntg.getOplanIntgFactory(), dynamicPatchDPIntg.getSystemInstanceBuilder(),
                               dynamicPatchDPIntg.getMultiPatchProcessor(), dynamicPatchDPIntg.getSystemInstanceProcessor(),
                               procGenMgr.getProcedureGenerator(), dynamicPatchDPIntg.getProcInputPopulator(),
                               dynamicPatchDPIntg.getStepsMapper(), dynamicPatchDPIntg.getRuntimeDataPopulator(),
                               getProcedureInstanceName(operationType, targetToPatch, targetTypeDisplayName, options),
                               getSubmitProcedure());
  }

  /**
   * Builds the static-path driver with a computed instance name and a new SubmitProcedureImpl.
   */
  public static PatchDriver getPatchDriver(Connection conn, StaticPatchDPIntegrator staticPatchDPIntg,
                                           OperationType operationType, Map<Target, List<Patch>> targetToPatch,
                                           String targetTypeDisplayName, DeploymentOption options)
  {
    return new PatchDriverImpl(conn, staticPatchDPIntg.getOptionProcessor(), staticPatchDPIntg.getProcedureMapper(),
                               staticPatchDPIntg.getDataBuilderFactory(),
                               getProcedureInstanceName(operationType, targetToPatch, targetTypeDisplayName, options),
                               getSubmitProcedure());
  }

  /**
   * Lets a caller supply the static-path parts and submitter directly; no instance name is passed,
   * unlike the overload above.
   */
  public static PatchDriver getPatchDriver(final Connection conn, final OptionProcessor optionProcessor,
                                           final ProcedureMapper procedureMapper, final DataBuilderFactory dataFactory,
                                           final SubmitProcedure submitProcedure)
  {
    return new PatchDriverImpl(conn, optionProcessor, procedureMapper, dataFactory, submitProcedure);
  }

  /**
   * Each call returns a new ProcedureStatusGetterImpl; nothing is cached.
   */
  public static ProcedureStatusGetter getProcedureStatusGetter()
  {
    return new ProcedureStatusGetterImpl();
  }

  /**
   * Returns a new SubmitProcedureImpl on each call, so drivers built here never share one.
   */
  public static SubmitProcedure getSubmitProcedure()
  {
    return new SubmitProcedureImpl();
  }

  /**
   * Passes the same ten driver arguments, in the same order, as the overload below.
   */
  @Deprecated
  public static PatchDriver getPatchDriver(Connection conn, OPlanIntgFactory oplanIntg, OptionProcessor optionProcessor,
                                           ProcedureGenerator procedureGenerator, ProcInputPopulator procInputPopulator,
                                           StepsMapper stepsMapper, SystemInstanceBuilder sysInstBuilder,
                                           SystemInstanceProcessor sysInstProcessor, MultiPatchProcessor patchProcessor,
                                           RuntimeDataPopulator runtimeDataPopulator, SubmitProcedure submitProcedure)
  {
    return new PatchDriverImpl(conn, oplanIntg, sysInstBuilder, patchProcessor, sysInstProcessor, procedureGenerator,
                               procInputPopulator, stepsMapper, runtimeDataPopulator, submitProcedure);
  }

  /**
   * Builds a dynamic-path driver from caller-supplied parts; unlike the integrator-based overload,
   * no instance name is passed.
   */
  public static PatchDriver getPatchDriver(Connection conn, OPlanIntgFactory oplanIntg, SystemInstanceBuilder sysInstBuilder,
                                           MultiPatchProcessor patchProcessor, SystemInstanceProcessor sysInstProcessor,
                                           ProcedureGenerator procedureGenerator,  ProcInputPopulator procInputPopulator, 
                                           StepsMapper stepsMapper, RuntimeDataPopulator runtimeDataPopulator,
                                           SubmitProcedure submitProcedure)
  {
    return new PatchDriverImpl(conn, oplanIntg, sysInstBuilder, patchProcessor, sysInstProcessor, procedureGenerator,
                               procInputPopulator, stepsMapper, runtimeDataPopulator, submitProcedure);
  }


  /**
   * Joins the display type, the camel-cased operation and a dd-MM-yy-HH:mm:ss timestamp with
   * underscores. With display name Host, no custom operation option and type DEPLOY, the name is
   * Host, then camel-cased DEPLOY, then the current time. Seconds are the finest unit, so two
   * calls in the same second with the same type and operation give the same name.
   */
  private static String getProcedureInstanceName(OperationType operationType,
                                                 Map<Target, List<Patch>> targetToPatch, String targetTypeDisplayName, DeploymentOption options)
  {
    if (targetTypeDisplayName == null || targetTypeDisplayName.isEmpty())
    {
      // A null or empty display name is replaced by the camel-cased target type derived from the
      // map, with "" as the default passed in.
      targetTypeDisplayName = PCUtilities.toCamelCase(PCUtilities.getDisplayTargetType(targetToPatch, ""), "_");
    }

   String operation = null;
    List<Option> customOptions = options.getCustomOptions();
    // The first custom option named targetMaintenanceOperation, ignoring case, wins; a null
    // options or custom-option list throws NullPointerException.
    for(Option opt:customOptions)
    {
      if(opt.getName().equalsIgnoreCase("targetMaintenanceOperation"))
      {
        operation = opt.getValue();
        break;
      }
    }

    // An absent or empty operation falls back to the enum constant name, such as PRE_DEPLOY.
    if(operation == null || operation.isEmpty())
    {
      operation = operationType.toString();
    }

    return targetTypeDisplayName + "_" + PCUtilities.toCamelCase(operation, "") + "_" +
      new SimpleDateFormat("dd-MM-yy-HH:mm:ss").format(new Date());
  }
}
