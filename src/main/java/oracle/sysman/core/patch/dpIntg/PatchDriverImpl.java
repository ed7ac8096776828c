package oracle.sysman.core.patch.dpIntg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.oplan.sdk.OPlanFacade;
import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcedureGenerator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.RuntimeDataPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.InvalidOptionException;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchDriver;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureNotFoundException;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.SubmitProcedure;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.UnsupportedTargetException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.oplanintg.OPlanPCIntgFacade;
import oracle.sysman.emInternalSDK.core.patch.util.TargetProgressStatusUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * PatchDriverImpl
 *
 */
public class PatchDriverImpl implements PatchDriver
{
  /**
   * Logger object
   */
  Logger                      LOGGER               = Logger.getLogger(PatchDriverImpl.class);

  /**
   * an instance of connection
   */
  Connection                  reposConnection;

  /**
   * an instance of options processor
   */
  OptionProcessor             optProcessor;

  /**
   * an instance of procedure mapper
   */
  ProcedureMapper             procMapper;

  /**
   * an instance of data builder factory
   */
  DataBuilderFactory          dataFactory;

  /**
   * an instance of submit procedure
   */
  SubmitProcedure             submitProc;

  /**
   * an instance of OPlanIntgFactory
   */
  OPlanIntgFactory            oplanIntg;

  /**
   * an instance of SystemInstanceBuilder
   */
  SystemInstanceBuilder       sysInstBuilder;

  /**
   * an instance of MultiPatchProcessor
   */
  MultiPatchProcessor         patchProcessor;

  /**
   * an instance of SystemInstanceProcessor
   */
  SystemInstanceProcessor     sysInstProcessor;

  /**
   * an instance of ProcedureGenerator
   */
  ProcedureGenerator          procGenerator;

  /**
   * an instance of ProcInputPopulator
   */
  ProcInputPopulator          procInputPopulator;

  /**
   * An instance of StepsMapper
   */
  StepsMapper                 stepsMapper;

  /**
   * An instance of RuntimeDataPopulator
   */
  RuntimeDataPopulator        runtimeDataPopulator;

  /**
   * The instance name to be used for the procedure to be submitted
   */
  String                      instanceName         = null;

  /**
   * Constructor
   * 
   * @param conn
   * @param optionProcessor
   * @param procedureMapper
   * @param dataFactory
   * @param submitProcedure
   */
  public PatchDriverImpl(Connection conn, OptionProcessor optionProcessor, ProcedureMapper procedureMapper,
      DataBuilderFactory dataFactory, SubmitProcedure submitProcedure)
  {
    // This constructor wires only the option-based handlers, so only getProcedure and orchestrate
    // can run on it; buildProcedure throws SubmitFailedException because its handlers stay null.
    this.reposConnection = conn;
    this.optProcessor = optionProcessor;
    this.procMapper = procedureMapper;
    this.dataFactory = dataFactory;
    this.submitProc = submitProcedure;
  }

  /**
   * Constructor
   * 
   * @param conn
   * @param optionProcessor
   * @param procedureMapper
   * @param dataFactory
   * @param submitProcedure
   * @param instanceName : procedure instance name
   */
  public PatchDriverImpl(Connection conn, OptionProcessor optionProcessor, ProcedureMapper procedureMapper,
      DataBuilderFactory dataFactory, String instanceName, SubmitProcedure submitProcedure)
  {
    // Same wiring as the option-based constructor, but a non-empty name of at most 64 characters
    // set here is passed to submission instead of one from PCHelper.getInstanceName.
    this.reposConnection = conn;
    this.optProcessor = optionProcessor;
    this.procMapper = procedureMapper;
    this.dataFactory = dataFactory;
    this.submitProc = submitProcedure;
    this.instanceName = instanceName;
  }

  /**
   * Constructor
   * 
   * @param conn
   * @param oplanIntg
   * @param sysInstBuilder
   * @param patchProcessor
   * @param sysInstProcessor
   * @param procedureGenerator
   * @param procInputPopulator
   * @param stepsMapper
   * @param runtimeDataPopulator
   * @param submitProcedure
   */
  public PatchDriverImpl(Connection conn, OPlanIntgFactory oplanIntg, SystemInstanceBuilder sysInstBuilder,
      MultiPatchProcessor patchProcessor, SystemInstanceProcessor sysInstProcessor,
      ProcedureGenerator procedureGenerator, ProcInputPopulator procInputPopulator, StepsMapper stepsMapper,
      RuntimeDataPopulator runtimeDataPopulator, SubmitProcedure submitProcedure)
  {
    // This constructor wires only the generator-based handlers, so only buildProcedure and
    // buildProcedureAndOrchestrate can run on it; getProcedure throws because optProcessor,
    // procMapper and dataFactory stay null.
    this.reposConnection = conn;
    this.oplanIntg = oplanIntg;
    this.sysInstBuilder = sysInstBuilder;
    this.patchProcessor = patchProcessor;
    this.sysInstProcessor = sysInstProcessor;
    this.procGenerator = procedureGenerator;
    this.procInputPopulator = procInputPopulator;
    this.stepsMapper = stepsMapper;
    this.runtimeDataPopulator = runtimeDataPopulator;
    this.submitProc = submitProcedure;
  }

  /**
   * Constructor
   * 
   * @param conn
   * @param oplanIntg
   * @param sysInstBuilder
   * @param patchProcessor
   * @param sysInstProcessor
   * @param procedureGenerator
   * @param procInputPopulator
   * @param stepsMapper
   * @param runtimeDataPopulator
   * @param instanceName : procedure instance name
   * @param submitProcedure
   */
  public PatchDriverImpl(Connection conn, OPlanIntgFactory oplanIntg, SystemInstanceBuilder sysInstBuilder,
      MultiPatchProcessor patchProcessor, SystemInstanceProcessor sysInstProcessor,
      ProcedureGenerator procedureGenerator, ProcInputPopulator procInputPopulator, StepsMapper stepsMapper,
      RuntimeDataPopulator runtimeDataPopulator, String instanceName, SubmitProcedure submitProcedure)
  {
    // Generator-based wiring with a caller-chosen instance name; the name is used only if it is
    // non-empty and at most 64 characters.
    this.reposConnection = conn;
    this.oplanIntg = oplanIntg;
    this.sysInstBuilder = sysInstBuilder;
    this.patchProcessor = patchProcessor;
    this.sysInstProcessor = sysInstProcessor;
    this.procGenerator = procedureGenerator;
    this.procInputPopulator = procInputPopulator;
    this.stepsMapper = stepsMapper;
    this.runtimeDataPopulator = runtimeDataPopulator;
    this.submitProc = submitProcedure;
    this.instanceName = instanceName;
  }


  /**
   * @see oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchDriver#orchestrate(oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption,
   *      java.util.Map, oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData.OperationType,
   *      oracle.sysman.emSDK.sch.Schedule)
   */
  @Override
  public ExecutionInstance orchestrate(DeploymentOption options, Map<Target, List<Patch>> targetToPatch,
      OptionData.OperationType operationType, Schedule schedule) throws InvalidOptionException,
      ProcedureNotFoundException, UnsupportedTargetException, SubmitFailedException
  {
    // The order is build, then profile, then submit: profiling needs the finished configuration,
    // and submission must come last so the profile exists before the procedure runs.
    ProcedureConfiguration procedureConfiguration = this.getProcedure(targetToPatch, options, operationType);
    TargetProgressStatusUtil.profileDPForTargetProgress(this.reposConnection, operationType, options,
        procedureConfiguration);
    ExecutionInstance instance = submitProcedure(procedureConfiguration, options, schedule);
    return instance;
  }

  /**
   * This method invokes procedure building, minimal profiling and submission
   * 
   * @param targetToPatch
   * @param options
   * @param operationType
   * @param schedule
   * @return
   * @throws InvalidOptionException
   * @throws ProcedureNotFoundException
   * @throws UnsupportedTargetException
   * @throws SubmitFailedException
   */
  public ExecutionInstance buildProcedureAndOrchestrate(Map<Target, List<Patch>> targetToPatch,
      DeploymentOption options, OptionData.OperationType operationType, Schedule schedule)
      throws InvalidOptionException, ProcedureNotFoundException, UnsupportedTargetException, SubmitFailedException
  {
    // Same build, profile, submit order as orchestrate, but the configuration comes from the
    // generator pipeline rather than the option-based mapper.
    ProcedureConfiguration procedureConfiguration = this.buildProcedure(targetToPatch, options, operationType);

    TargetProgressStatusUtil.profileDPForTargetProgress(this.reposConnection, operationType, options,
        procedureConfiguration);

    ExecutionInstance instance = submitProcedure(procedureConfiguration, options, schedule);
    return instance;
  }


  /**
   * 
   * @param targetToPatch
   * @param options
   * @param operationType
   * @return procedureConfiguration
   * @throws SubmitFailedException
   * @throws ProcedureNotFoundException
   * @throws UnsupportedTargetException
   * @throws InvalidOptionException
   */
  public ProcedureConfiguration getProcedure(Map<Target, List<Patch>> targetToPatch, DeploymentOption options,
      OptionData.OperationType operationType) throws SubmitFailedException, ProcedureNotFoundException,
      UnsupportedTargetException, InvalidOptionException
  {

    // Fails fast when the option-based constructors were not used, instead of a
    // NullPointerException partway through building.
    if (this.optProcessor == null || this.procMapper == null || this.dataFactory == null || this.submitProc == null)
    {
      throw new SubmitFailedException(
          "Invalid invocation of this method without setting the required handlers");
    }
    // Each stage feeds the next: option data picks the procedure data, and the procedure data
    // picks which runtime data builder is used.
    OptionData optionData = this.optProcessor.processOptions(targetToPatch, options, operationType);
    ProcedureData procedureData = this.procMapper.getProcedureData(targetToPatch, optionData);

    RuntimeDataBuilder runtimeDataBuilder = this.dataFactory.getRuntimeDataBuilder(this.reposConnection,
        procedureData);
    ProcedureConfiguration procedureConfiguration = runtimeDataBuilder.buildRuntimeData(targetToPatch,
        procedureData, optionData);

    return procedureConfiguration;
  }

  /**
   * This method builds the procedure configuration
   * 
   * @param targetToPatch
   * @param deploymentOption
   * @param operationType
   * @return procedureConfiguration
   * @throws ProcedureNotFoundException
   * @throws SubmitFailedException
   */
  public ProcedureConfiguration buildProcedure(Map<Target, List<Patch>> targetToPatch,
      DeploymentOption deploymentOption, OptionData.OperationType operationType) throws ProcedureNotFoundException,
      SubmitFailedException
  {
    // Fails fast when the generator-based constructors were not used; procGenerator is not in this
    // check, so a null generator surfaces later as ProcedureNotFoundException from the catch
    // below.
    if (this.procInputPopulator == null || this.oplanIntg == null || this.sysInstBuilder == null
        || this.patchProcessor == null || this.submitProc == null || this.sysInstProcessor == null
        || this.stepsMapper == null || this.runtimeDataPopulator == null)
    {
      throw new SubmitFailedException(
          "Invalid invocation of this method without setting the required handlers");
    }
    // Input values are read once and shared by both the facade build and the procedure generation,
    // so both see the same properties.
    Map<ProcInputPopulator.PropertyName, String> inputValues = this.procInputPopulator.getInputValues(
        deploymentOption, targetToPatch);

    try
    {
      OPlanPCIntgFacade oplanIntgFacade = new OPlanPCIntgFacade();
      OPlanFacade oplanFacade = oplanIntgFacade.getOplanFacade(this.oplanIntg, this.sysInstBuilder,
          targetToPatch, inputValues, operationType, deploymentOption, this.patchProcessor,
          this.sysInstProcessor);

      ProcedureConfiguration procedureConfiguration = this.procGenerator.buildProcedureAndConfig(
          this.reposConnection, oplanFacade, inputValues, operationType, deploymentOption,
          this.stepsMapper);

      // Runtime data is filled in after generation because it works on the generated
      // configuration; the returned object replaces the local reference.
      procedureConfiguration = this.runtimeDataPopulator.populateRuntimeData(targetToPatch,
          procedureConfiguration, deploymentOption, operationType);
      return procedureConfiguration;
    }
    catch (Exception e)
    {
      // Any failure from the facade, generator or populator, including runtime exceptions, is
      // logged and reported uniformly as ProcedureNotFoundException.
      LOGGER.severe("Error occurred while building procedure configuration", e);
      throw new ProcedureNotFoundException(e);
    }
  }

  /**
   * This method submits the given procedure configuration with the given schedule for execution.
   * 
   * @param procedureConfiguration : procedure configuration to be submitted
   * @param options : deployment options used for notification states and the instance name
   * @param schedule : schedule with which the procedure should be submitted
   * @return ExecutionInstance : the instance of the submitted procedure
   * @throws SubmitFailedException
   */
  public ExecutionInstance submitProcedure(ProcedureConfiguration procedureConfiguration,
      DeploymentOption options, Schedule schedule) throws SubmitFailedException
  {
    // A null schedule leaves whatever schedule the configuration already carries.
    if (schedule != null)
      procedureConfiguration.setSchedule(schedule);

    Set<Status> statusForNotify = PCHelper.getNotifyStatus(options);

    // A null or empty notify set from the options becomes an explicit empty set, so the
    // configuration never holds null notify states.
    if (statusForNotify != null && !statusForNotify.isEmpty())
    {
      procedureConfiguration.setNotifyStates(statusForNotify);
    }
    else
    {
      procedureConfiguration.setNotifyStates(new HashSet<Status>());
    }

    String nameToUse = this.instanceName;
    try
    {
      // A caller-given name is kept only when it is non-empty and at most 64 characters; otherwise
      // a name is derived from the options. The derived name is used only for this submission.
      if (nameToUse == null || nameToUse.isEmpty() || nameToUse.length() > 64)
        nameToUse = PCHelper.getInstanceName(options, this.reposConnection);
    }
    catch (SQLException e)
    {
      LOGGER.severe("Error occurred while getting instance name", e);
      throw new SubmitFailedException("Error occurred while getting instance name", e);
    }
    // No ProcedureData is passed; submission needs only the configuration and name.
    ExecutionInstance instance = this.submitProc.submitProcedureForExecution(null, procedureConfiguration,
        nameToUse);
    return instance;
  }
}
