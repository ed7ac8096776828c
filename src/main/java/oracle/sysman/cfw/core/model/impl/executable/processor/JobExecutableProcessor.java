/*
 * Connects the framework's executable model to the job system, turning framework configuration
 * into Job objects for JobManager and reading job state back. getExecutableConfig loads and caches
 * the job type signature and its value descriptors. initiateTemplateConfig and fetchConfiguration
 * wrap a Job in a JobServiceTemplateConfiguration. saveConfig and submitExecution later take that
 * Job back out, let the service type's JobExecutableHandler transform it, and store it as a
 * library job or submit it. Handlers come from HandlerManager, keyed on EXECUTABLE plus the
 * executable's service type. Later calls such as reschedule, suspend and resume find the job by
 * its submission id and act on the executions of its single matching run.
 */
package oracle.sysman.cfw.core.model.impl.executable.processor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.JobExecutableConfigurationImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestExecutionStepDataImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.JobExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.ExecutableFactoryHandler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobExecution;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.StepStatus;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.servicetemplate.JobServiceTemplateConfiguration;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/*
 * Executable Processor class, which will have Execution/ Config handling details for any Job/Workflow Executable
 */
public class JobExecutableProcessor extends ExecutableProcessor<Job> {

  /**
   * Cached configuration, null until the first getExecutableConfig call. Once built it is reused
   * by every later call on this processor, including copyConfig, checkSupportedTypes,
   * getCredentialUsages and getConfigurationFromDefn.
   */
  private JobExecutableConfigurationImpl jobExecConfig = null;
  /**
   * Bundle that getExecutionStepData uses to localize the parent step's display name.
   */
  private static final String RESOURCE_BUNDLE_FILE = "oracle.sysman.cfw.core.model.CfwCorePojoMsg";

  private static final Logger logger = Logger.getLogger(JobExecutableProcessor.class);

  /**
   * The superclass keeps the executable, and every method here reads it as this.executable.
   */
  public JobExecutableProcessor(Executable exec) {

    super(exec);

  }

  /*
   * Retrieve the Specific Executable Configuration from the Type Definition and populate the
   * CfwExecutableConfiguration.
   */
  @Override
  public ExecutableConfiguration getExecutableConfig() throws CfwException {

    JobTypeSignature jobTypeDefn = null;
    List<ValueDescriptor> userConfigDefs = null;
    CfwConfigDataDefn configDataDefn = null;

    try {

      // Only the first call fetches the signature by executable name and derives its value
      // descriptors; later calls go straight to the return.
      if (this.jobExecConfig == null) {

        jobTypeDefn = CfwJobUtil.getJobTypeSignature(this.executable.getExecutableName());
        userConfigDefs = CfwJobUtil.getValueDescriptors(jobTypeDefn);

        // Create the Service Config Object.
        this.jobExecConfig = new JobExecutableConfigurationImpl(this.executable, jobTypeDefn, configDataDefn);
        // If setConfiguration throws, jobExecConfig has already been assigned, so later calls
        // return that object. A failure before the assignment leaves the field null, and the next
        // call tries again.
        this.jobExecConfig.setConfiguration(userConfigDefs);
      }

    } catch (Exception exp) {
      // Any failure is logged with its cause, but the CfwException thrown carries only the message
      // text.
      JobExecutableProcessor.logger.severe("Error loading the ExecutableConfiguration for Executable"
          + this.executable.getName(), exp);
      throw new CfwException(exp.getMessage());
    }

    return this.jobExecConfig;
  }

  @Override
  // Creates a JobServiceTemplateConfiguration from the library job and the executable definition
  public ServiceTemplateConfiguration initiateTemplateConfig() throws CfwException {
    // This check runs outside the try, so its CfwException reaches the caller directly.
    if (CfwContext.isContextSet() == false)
      throw new CfwException("CfwContext not set");
    JobServiceTemplateConfiguration jobSvcConfig = null;
    try {
      // Pairs a fresh, unsaved Job named by getExecConfigLibName with the executable
      // configuration. The map set next binds every known descriptor to a null value, so it
      // describes fields, not data.
      jobSvcConfig = new JobServiceTemplateConfiguration(getLibraryJob(), getExecutableConfig());
      jobSvcConfig.setConfigurationMap(getConfigurationFromDefn());
    } catch (CfwException exp) {
      throw exp;
    } catch (Exception e) {
      throw new CfwException(e.getLocalizedMessage());
    }
    return jobSvcConfig;
  }

  /* Set the JobLibrary */
  @Override
  public Job getConfigLibDataFromExecutable() throws CfwException {
    Job job = null;

    try {
      // getLibraryJob builds a new in-memory Job on each call; nothing is read from the job
      // library here.
      job = getLibraryJob();

    } catch (Exception e) {
      JobExecutableProcessor.logger.warning("Error loading Job", e);
      throw new CfwException("Error loading ProcedureCOnfiguration for Procedure:"
          + this.executable.getExecutableName(), e);
    }

    return job;
  }

  /*
   * Fetch the JobLibrary/ Job based on the given job id.
   */
  @Override
  public Job fetchConfigFromGuid(final String libJobId) throws CfwException {

    try {
      // Because this check sits inside the try, a missing context is also logged and wrapped again
      // by the catch below.
      if (CfwContext.isContextSet() == false)
        throw new CfwException("CfwContext not set");
      final Connection conn = CfwContext.getContext().getConnection();
      if (libJobId == null || libJobId.isEmpty())
        throw new CfwException("Invalid Job Id : " + libJobId);
      JobManager jobMgr = JobManager.instance();

      return jobMgr.getUserJob(conn, libJobId);
    } catch (Exception exp) {
      // The short message is always logged at warning level; the full stack trace is logged only
      // when fine logging is on. The wrapped CfwException keeps the original exception as its
      // cause.
      JobExecutableProcessor.logger.warning("Error fetching Job for Job Id: " + libJobId + "." + exp.getMessage());
      if (JobExecutableProcessor.logger.isFineEnabled()) {
        JobExecutableProcessor.logger.fine("Error fetching Job for Job Id: " + libJobId, exp);
      }
      throw new CfwException(exp);
    }

  }

  // Clone a Job Object
  @Override
  public Job copyConfig(Job jobLibObj) throws CfwException {

    Job cloneJob = null;

    List<Variable> jobVars = null;
    Variable varFrmMap = null;
    String varName = null;
    Collection<Variable> remainingVars = null;
    try {

      // The copy starts as a new library Job and then takes the source's id, execution id, type,
      // name and description. It therefore refers to the same job while holding its own variable
      // list.
      cloneJob = getLibraryJob();
      cloneJob.setDescription(jobLibObj.getDescription());
      cloneJob.setExecutionId(jobLibObj.getExecutionId());
      cloneJob.setJobType(jobLibObj.getJobType());
      cloneJob.setJobId(jobLibObj.getJobId());
      cloneJob.setName(jobLibObj.getName());

      // Maps the signature's declared variables by name. The loop below removes each name the
      // library job already has, so at the end only definition variables missing from the library
      // job remain.
      Map<String, Variable> varsMap =
          CfwJobUtil.getJobVariablesMap(((JobExecutableConfigurationImpl) this.getExecutableConfig())
              .getExecutableDefn());
      // Copy Variables
      jobVars = jobLibObj.getVariablesList();

      if (jobVars != null && !jobVars.isEmpty()) {
        if (varsMap != null && !varsMap.isEmpty()) {
          // Avoid setting default param values if they are set on library obj.
          for (Variable jobVar : jobVars) {

            // Example: the library job has variables a and b, and the definition declares b and c.
            // The loop adds a and b from the library job and removes b from the map, then
            // remainingVars adds c. The result is a, b with the library value, and c with the
            // definition value.
            varName = jobVar.getName();
            varFrmMap = varsMap.get(varName);
            if (varFrmMap != null) {
              varsMap.remove(varName);
            }

            cloneJob.addVariables(jobVar);
          }

          // Add any unspecified variables in libObj.
          remainingVars = varsMap.values();

          if ((remainingVars != null) && (!remainingVars.isEmpty())) {
            cloneJob.addVariables(remainingVars.toArray(new Variable[0]));
          }

        }
        // Copy all the libary params.
        else {
          // With no definition variables, the library job's variables are copied as they are.
          cloneJob.addVariables(jobVars);
        }

      }
      // Libary parameters are empty so consider all the defn jobs.
      else {
        // With no library variables, every definition variable is added, or none if the map is
        // null or empty.
        remainingVars = (varsMap != null && !varsMap.isEmpty()) ? varsMap.values() : null;
        if ((remainingVars != null) && (!remainingVars.isEmpty())) {
          cloneJob.addVariables(remainingVars.toArray(new Variable[0]));
        }
      }

    } catch (Exception e) {
      // Every failure, including a CfwException from getExecutableConfig, is wrapped in a new
      // CfwException.
      throw new CfwException(e);
    }

    return cloneJob;

  }

  /*
   * Construct the TemplateConfiguration for jobProcesor by fetching appropriate UserConfiguration,
   * in specified Job library/ According to ExecutionRequest.
   */
  @Override
  public CfwActionConfiguration fetchConfiguration(final List<ValueHolder> payloads, final Job jobLibObj,
      final CfwConfigData cfwConfigData, final CfwExecutableOperationInfo opInfo) throws CfwException {

    JobServiceTemplateConfiguration jobSvcConfig = null;
    String svcType = null;
    String execInternalName = null;
    JobExecutableHandler jobHandler = null;
    ExecutableFactoryHandler handlerFactory = null;
    HandlerType hType = null;
    Map<String, ValueHolder> userConfigMap = null;
    Map<String, ValueHolder> payloadMap = null;
    Map<String, ValueHolder> dataMap = null;
    Connection conn = null;
    List<ValueHolder> cfwConfigVhs = null;

    try {

      conn = CfwContext.getContext().getConnection();
      // The template wraps the caller's library Job itself, and the configuration map decided
      // below is attached to it.
      jobSvcConfig = new JobServiceTemplateConfiguration(jobLibObj, this.getExecutableConfig());
      svcType = this.executable.getServiceType().getInternalName();
      execInternalName = this.executable.getName();
      userConfigMap = new HashMap<String, ValueHolder>();

      // For VIEW, the map is rebuilt from the values stored in the job, then entries from
      // cfwConfigData overwrite same-named ones. Example: the job holds x=1 and cfwConfigData
      // holds x=2, so the map ends with x=2.
      if (opInfo.getOpType() == OperationContext.OPERATION_TYPE.VIEW) {
        dataMap = CfwJobUtil.getValueHolders(jobLibObj);

        if (dataMap != null && !dataMap.isEmpty()) {
          for (String key : dataMap.keySet()) {
            userConfigMap.put(key, dataMap.get(key));
          }
        }
        if (cfwConfigData != null) {
          cfwConfigVhs = cfwConfigData.getConfiguration();
          if (cfwConfigVhs != null && !cfwConfigVhs.isEmpty()) {
            for (ValueHolder vh : cfwConfigVhs) {
              userConfigMap.put(vh.getValueDescriptor().getName(), vh);
            }
          }
        }
      } else {

        // Get JobHandler.
        hType = new HandlerType(CfwEntityType.EXECUTABLE, this.executable.getServiceType().getInternalName());
        // For every other operation type, the handler registered for the service type decides the
        // map. The casts expect an ExecutableFactoryHandler that yields a JobExecutableHandler;
        // anything else fails with a ClassCastException, which the catch below turns into a
        // CfwException.
        handlerFactory = (ExecutableFactoryHandler) HandlerManager.getHandler(hType);
        jobHandler = (JobExecutableHandler) handlerFactory.getExecutableHandler(this.executable);

        // Payloads are keyed by descriptor name, so a later payload with the same name replaces an
        // earlier one. With no payloads, payloadMap stays null and the handler receives null.
        if (payloads != null && !payloads.isEmpty()) {
          payloadMap = new HashMap<String, ValueHolder>();
          for (ValueHolder vh : payloads) {
            payloadMap.put(vh.getValueDescriptor().getName(), vh);
          }
        }
        // The handler's result replaces the empty map created above, even if that result is null.
        userConfigMap = jobHandler.fetchUserConfiguration(payloadMap, cfwConfigData, jobLibObj, opInfo);
      }

      jobSvcConfig.setConfigurationMap(userConfigMap);

    } catch (Exception exp) {
      // The cause is only logged. svcType or execInternalName can still be null in the message if
      // the failure came before they were set.
      JobExecutableProcessor.logger.severe("Error loading template configuration for sericeType:" + svcType
          + " Executable:" + execInternalName, exp);
      throw new CfwException("Error loading template configuration for sericeType:" + svcType);
    }

    return jobSvcConfig;

  }

  /*
   * Submit an Execution for Execution Id & Config GUID.
   * @param jobName is the name of the job that should be used (user-supplied)
   */
  @Override
  public CfwSavedExecData submitExecution(String jobName, final ServiceTemplateConfiguration svcConfig,
      final CfwExecutableOperationInfo opInfo, final Schedule sch, boolean ranByCloudEngineUser,
      boolean needTransform) throws CfwException {
    CfwSavedExecData jobExecData = null;
    Connection conn = null;
    JobExecutableHandler jobHandler = null;
    ExecutableFactoryHandler handlerFactory = null;
    HandlerType hType = null;
    Map<String, ValueHolder> userConfigMap = null;

    try {

      conn = CfwContext.getContext().getConnection();

      // if submission name is empty - generate a name.
      if (jobName == null || jobName.isEmpty()) {
        // A null or empty submission name is replaced by the superclass's generated library name.
        jobName = super.getExecConfigLibName();
      }

      // svcConfig must carry a Job as its config data object; any other type fails the cast and is
      // wrapped below.
      Job jobConfig = (Job) svcConfig.getConfigDataObject();
      Job submittedJob = jobConfig;

      // The transform changes jobConfig in place before the branch below, so both the library and
      // non-library paths submit the transformed data. When needTransform is false, userConfigMap
      // stays null and the large-parameter save at the end is skipped.
      if (needTransform) {
        // Use the full config map to transform this job, in order to handle workflow (ssa) template
        // data.
        userConfigMap = svcConfig.getConfigurationMap();

        // get a handler and transform the job instance (e.g. for ssa).
        hType = new HandlerType(CfwEntityType.EXECUTABLE, this.executable.getServiceType().getInternalName());
        handlerFactory = (ExecutableFactoryHandler) HandlerManager.getHandler(hType);
        jobHandler = (JobExecutableHandler) handlerFactory.getExecutableHandler(this.executable);
        jobHandler.transformConfiguration(jobConfig, userConfigMap, opInfo);
      }

      JobManager jobMgr = JobManager.instance();

      // A library job is never submitted directly. A new job built from its name and owner takes
      // its type, target type, variables, targets and credentials, is submitted, and then the
      // library job is deleted. A non-library job is renamed and submitted as itself.
      if (jobConfig.isLibrary()) {

        // create the job from the library job's name and owner
        Job newJob = Job.createForExisting(jobConfig.getName(), jobConfig.getOwner());

        // createForExisting used the library job's name; this replaces it with the submission
        // name.
        newJob.setName(jobName);
        newJob.setDescription(jobConfig.getDescription());

        newJob.setJobType(jobConfig.getJobType());
        newJob.setTargetType(jobConfig.getTargetType());
        newJob.setVariablesList(jobConfig.getVariablesList());

        /*
         * Add Targets and CredStore entries from job library object
         */

        newJob.addTargets(jobConfig.getTargets());

        newJob.addJobCredentials(jobConfig.getJobCredentials());
        newJob.setSchedule(sch);
        // Both branches grant the CLOUD_ENGINE_USER identity full job privilege. The run-as
        // identity is switched to it only when ranByCloudEngineUser is true.
        newJob.grantAccess("CLOUD_ENGINE_USER", JobPrivilege.FULL_JOB);
        if (ranByCloudEngineUser) {
          newJob.setRunAsIdentity("CLOUD_ENGINE_USER");
        }

        jobMgr.submitJob(conn, newJob);
        // submittedJob tracks the job that was actually submitted, so setLargeParamsAfterSaveJob
        // writes to the new job rather than the library job that is deleted next.
        submittedJob = newJob;

        // The ids are read after submitJob. deleteLib runs only after a successful submit. If the
        // delete then fails, the submitted job still exists but the caller gets a CfwException and
        // no exec data.
        jobExecData =
            new CfwSavedExecData(newJob.getName(), newJob.getOwner(), newJob.getJobType(), newJob.getJobId(),
                newJob.getExecutionId());

        // delete the library object
        this.deleteLib(jobConfig.getJobId());
      } else {
        jobConfig.setName(jobName);
        jobConfig.grantAccess("CLOUD_ENGINE_USER", JobPrivilege.FULL_JOB);

        jobConfig.setSchedule(sch);
        if (ranByCloudEngineUser) {
          jobConfig.setRunAsIdentity("CLOUD_ENGINE_USER");
        }

        jobMgr.submitJob(conn, jobConfig);
        jobExecData =
            new CfwSavedExecData(jobConfig.getName(), jobConfig.getOwner(), jobConfig.getJobType(),
                jobConfig.getJobId(), jobConfig.getExecutionId());

      }

      // Save More CFW TemplateConfiguration params - (after job save, save the params the job does
      // not handle natively.)
      if (needTransform) {
        // Uses the submitted job, which for a library source is the new job and not jobConfig.
        CfwJobUtil.setLargeParamsAfterSaveJob(conn, submittedJob, userConfigMap);
      }

    } catch (CfwException cfwExp) {
      // CfwExceptions from the handler or deleteLib pass through unchanged; anything else is
      // logged and wrapped with its cause.
      throw cfwExp;
    } catch (Exception e) {
      JobExecutableProcessor.logger.severe("Failed to submit job .", e);
      throw new CfwException("Failed to submit job.", e);
    }

    return jobExecData;
  }

  @Override
  public CfwSavedExecData saveConfig(String libName, final ServiceTemplateConfiguration svcConfig,
      final CfwExecutableOperationInfo opInfo) throws CfwException {
    CfwSavedExecData saveConfig = null;
    Connection conn = null;
    JobExecutableHandler jobHandler = null;
    ExecutableFactoryHandler handlerFactory = null;
    HandlerType hType = null;
    Map<String, ValueHolder> userConfigMap = null;
    Job libraryJob = null;
    JobManager jobMgr = null;
    Schedule sch = null;
    Calendar cal = null;

    try {
      if (CfwContext.isContextSet() == false)
        throw new CfwException("CfwContext not set");
      conn = CfwContext.getContext().getConnection();
      // CREATE, CREATE_LIKE and BATCH_EXECUTION make a new library job; every other operation type
      // edits an existing one through editJob.
      boolean isCreate =
          ((opInfo.getOpType() == OperationContext.OPERATION_TYPE.CREATE)
              || (opInfo.getOpType() == OperationContext.OPERATION_TYPE.CREATE_LIKE) || (opInfo
              .getOpType() == OperationContext.OPERATION_TYPE.BATCH_EXECUTION));
      // Only on create is the name adjusted. An empty name becomes the generated library name, and
      // a name over 64 code points is replaced by getUniqueExecutableName. Example: a 70-character
      // name is replaced, while a 64-character name is kept. On edit, a null or empty libName
      // leaves the job's own name as it is.
      if ((isCreate) && ((libName == null) || (libName.isEmpty()))) {
        libName = super.getExecConfigLibName();
      } else if (isCreate && libName.codePointCount(0, libName.length()) > 64) {
        libName = getUniqueExecutableName(conn, libName);
      }
      libraryJob = (Job) svcConfig.getConfigDataObject();
      if (libName != null && !libName.isEmpty()) {
        libraryJob.setName(libName);
      }
      // The run-as identity is set to CLOUD_ENGINE_USER for every operation type, before the
      // handler transform.
      libraryJob.setRunAsIdentity("CLOUD_ENGINE_USER");
      // Use the full config map to transform this job, eg. in order to handle 'ssa' workflow
      // template data.
      userConfigMap = svcConfig.getConfigurationMap();
      // get a handler and transform the library job instance (e.g. for ssa).
      hType = new HandlerType(CfwEntityType.EXECUTABLE, this.executable.getServiceType().getInternalName());
      handlerFactory = (ExecutableFactoryHandler) HandlerManager.getHandler(hType);
      jobHandler = (JobExecutableHandler) handlerFactory.getExecutableHandler(this.executable);
      // The handler sees the job already renamed and can still change it before it is stored.
      jobHandler.transformConfiguration(libraryJob, userConfigMap, opInfo);
      // get the job manager in order to create or update library job
      jobMgr = JobManager.instance();
      libraryJob.grantAccess("CLOUD_ENGINE_USER", JobPrivilege.FULL_JOB);
      // Library jobs are stored with a placeholder schedule. Its start is the current time in the
      // default time zone plus one calendar year, which Calendar.add clamps on a leap day to the
      // last day of the month.
      libraryJob.setIsLibrary(true);
      // Dummy Schedule, one year ahead
      sch = new Schedule();
      cal = Calendar.getInstance(Locale.US);
      cal.add(Calendar.YEAR, 1);
      sch.setStartDate(cal.getTime());
      libraryJob.setSchedule(sch);
      // The create-versus-edit choice uses the same isCreate flag that governed the naming above.
      if (isCreate) {
        jobMgr.createLibraryJob(conn, libraryJob);
      } else {
        jobMgr.editJob(conn, libraryJob);
      }
      // Save More CFW TemplateConfiguration params - (after job created or updated, save the params
      // job does not handle natively.
      CfwJobUtil.setLargeParamsAfterSaveJob(conn, libraryJob, userConfigMap);

      final String libGuid = libraryJob.getJobId();
      if (isCreate) {
        // The job id is read only after the save, and admin privileges are granted only on create.
        // The name passed is the possibly regenerated libName.
        PrivilegesUtil.grantJobPrivilegeToCfwAdmins(conn, libGuid, libName);

      }

      // The execution id is null because a library job is only stored, not run.
      saveConfig =
          new CfwSavedExecData(libraryJob.getName(), libraryJob.getOwner(), libraryJob.getJobType(),
              libraryJob.getJobId(), null);
    } catch (CfwException cfwExp) {
      throw cfwExp;
    } catch (Exception e) {
      JobExecutableProcessor.logger.severe("Failed to create job library.", e);
      throw new CfwException("Failed to create library job.", e);
    }
    return saveConfig;
  }

  /*
   * Passes the configuration and payloads on to the executable handler's syncConfiguration.
   */
  @Override
  public void syncConfiguration(Map<String, ValueHolder> configuration, final List<ValueHolder> payloads,
      final Job jobLibObj, final Map<String, Object> customData, final CfwExecutableOperationInfo opInfo)
      throws CfwException {

    ExecutableHandler jobHandler = null;
    ExecutableFactoryHandler handlerFactory = null;
    HandlerType hType = null;
    Map<String, ValueHolder> payloadMap = null;

    try {
      if (CfwContext.isContextSet() == false)
        throw new CfwException("CfwContext not set.");

      // The handler is found the same way as elsewhere, but it is not cast to JobExecutableHandler
      // because syncConfiguration is available on ExecutableHandler.
      hType = new HandlerType(CfwEntityType.EXECUTABLE, this.executable.getServiceType().getInternalName());
      handlerFactory = (ExecutableFactoryHandler) HandlerManager.getHandler(hType);
      jobHandler = handlerFactory.getExecutableHandler(this.executable);

      // Payloads are keyed by descriptor name, and a later duplicate wins. payloadMap stays null
      // when there are no payloads.
      if (payloads != null && !payloads.isEmpty()) {
        payloadMap = new HashMap<String, ValueHolder>();
        for (ValueHolder vh : payloads) {
          payloadMap.put(vh.getValueDescriptor().getName(), vh);
        }
      }
      jobHandler.syncConfiguration(configuration, payloadMap, jobLibObj, customData, opInfo);
    } catch (CfwException cExp) {
      throw cExp;
    } catch (Exception exp) {
      // Non-CFW exceptions are wrapped with a fixed message and their cause; CfwExceptions,
      // including the missing-context one, pass through unchanged.
      throw new CfwException("Error occured while performing callbacks", exp);
    }

  }

  /* creates a new library Job instance for this executable */
  private Job getLibraryJob() throws Exception {

    // Each call returns a new, unsaved Job built from the superclass's generated library name, the
    // executable name and a fixed description. Callers such as copyConfig and submitExecution
    // decide whether it is ever stored.
    Job job =
        new Job(super.getExecConfigLibName(), this.executable.getExecutableName(),
            "This is CfwLibJob. Please donot delete it");

    return job;

  }

  /* Create Configuration from JobConfig defn (CfwConfigDataDefn) */
  private Map<String, ValueHolder> getConfigurationFromDefn() throws CfwException {

    JobExecutableConfigurationImpl jobExecConfigDef = null;
    CfwConfigDataDefn cfwConfiDefn = null;
    List<ValueDescriptor> jobVds = null;
    List<ValueDescriptor> cfwVds = null;
    ValueHolder vh = null;

    // Descriptors from the CFW definition go in first and the job descriptors second. When both
    // declare the same name, the job descriptor wins. Every value is null.
    Map<String, ValueHolder> config = new HashMap<String, ValueHolder>();

    // Get Manadatory jobConfigDefn.
    jobExecConfigDef = (JobExecutableConfigurationImpl) this.getExecutableConfig();
    cfwConfiDefn = jobExecConfigDef.getCfwConfigration();
    // The CFW definition is optional. Without it, only job descriptors are listed.
    if (cfwConfiDefn != null)
      cfwVds = cfwConfiDefn.getConfiguration();
    jobVds = jobExecConfigDef.getConfiguration();

    if (cfwVds != null && !cfwVds.isEmpty()) {
      for (ValueDescriptor vd : cfwVds) {
        vh = new ValueHolder(vd, null);
        config.put(vd.getName(), vh);
      }
    }

    if (jobVds != null && !jobVds.isEmpty()) {
      for (ValueDescriptor vd : jobVds) {
        vh = new ValueHolder(vd, null);
        config.put(vd.getName(), vh);
      }
    }

    return config;
  }

  // to find whether EMRequestProcessor cater to this validation
  @Override
  public boolean isValidDeleteConfig(ServiceTemplateConfiguration svcConfig) throws CfwException {

    boolean flagInstName = false;
    // Deletion is accepted only if some entry is named instance_guids or instance_names, compared
    // case-insensitively, so INSTANCE_NAMES also passes. An empty list or no such name throws a
    // RequestException, so this method never returns false.
    final List<ValueHolder> configuration = svcConfig.getConfiguration();

    if (configuration == null || configuration.isEmpty()) {
      JobExecutableProcessor.logger.fine("Delete executable jobType doesnt cater to CFW requirements");
      throw new RequestException("Invalid Executable.");
    }

    // The loop stops at the first matching entry.
    for (ValueHolder configData : configuration) {
      if ("instance_guids".equalsIgnoreCase(configData.getValueDescriptor().getName())) {
        flagInstName = true;
        break;
      } else if ("instance_names".equalsIgnoreCase(configData.getValueDescriptor().getName())) {
        flagInstName = true;
        break;
      }
    }

    if (flagInstName == false) {
      JobExecutableProcessor.logger.fine("Delete executable jobType doesnt cater to CFW requirements");
      throw new RequestException("Invalid Executable");
    }

    return true;
  }

  @Override
  public void deleteLib(String libGuid) throws CfwException {
    try {
      // This check is inside the try, so a bad id is logged and wrapped again by the catch with
      // the same message.
      if (libGuid == null || libGuid.isEmpty())
        throw new CfwException("Invalid Library GUID : " + libGuid);

      Connection conn = CfwContext.getContext().getConnection();
      boolean doIntermediateCommit = false;
      JobManager.instance().deleteJob(conn, libGuid, doIntermediateCommit);

    }
    catch (Exception e) {
      JobExecutableProcessor.logger.severe("Failed to delete job library." + libGuid, e);
      throw new CfwException("Failed to delete job library." + libGuid, e);
    }
  }

  @Override
  public void updateLibConfig(final Job libraryJob, final List<ValueHolder> addParams, final List<String> removeParams,
      final List<JobTargetWithCred> jobTgtWithCreds, final boolean saveConfig) throws CfwException {

    // The connection and job manager are taken outside the try, so anything they throw skips the
    // logging and wrapping below.
    Connection conn = CfwContext.getContext().getConnection();
    JobManager jobMgr = JobManager.instance();
    Map<String, ValueHolder> vhMap = null;

    try {

      // Values to add are keyed by descriptor name, and a later duplicate wins. With no additions,
      // vhMap stays null and both CfwJobUtil calls receive null.
      if (addParams != null && !addParams.isEmpty()) {
        vhMap = new HashMap<String, ValueHolder>();
        for (ValueHolder vh : addParams) {
          vhMap.put(vh.getValueDescriptor().getName(), vh);
        }
      }

      // Values and large parameters are written before targets are added and before editJob. The
      // large-parameter write happens even when saveConfig is false.
      CfwJobUtil.setValuesToJobConfig(conn, libraryJob, vhMap, true);

      // Save More CFW TemplateConfiguration params
      CfwJobUtil.setLargeParamsAfterSaveJob(conn, libraryJob, vhMap);

      // Add targetWithcred
      if ((jobTgtWithCreds != null) && (!jobTgtWithCreds.isEmpty())) {

        Map<String, EMCredentialReference> credRefMap = null;
        JobTarget target = null;
        // The credential usages come from the signature of the library job's own type, not from
        // this executable's cached configuration.
        JobTypeSignature jobsig = jobMgr.getJobTypeSignature(conn, libraryJob.getJobType());
        List<CredentialUsageDef> credDefs = jobsig.getCredentialUsageDefs();

        for (JobTargetWithCred jobTgtCred : jobTgtWithCreds) {

          target = jobTgtCred.getJobTarget();
          credRefMap = jobTgtCred.getCredentialReference();

          // Entries without a target are skipped entirely. A target is still added when it has no
          // credentials or the job type declares no usages.
          if (target == null) {
            continue;
          }
          libraryJob.addTarget(target);

          if ((credRefMap == null) || (credRefMap.isEmpty()) || (credDefs == null) || (credDefs.isEmpty())) {
            continue;
          }

          EMCredentialReference credRefObj = null;
          String usageStr = null;
          // Only usages declared by the job type are attached, each looked up in the entry's map
          // by its usage string. Example: the type declares usages A and B and the map holds A and
          // C, so only A is attached and C is ignored.
          for (CredentialUsageDef credUsgDef : credDefs) {
            usageStr = credUsgDef.getUsage();
            credRefObj = credRefMap.get(credUsgDef.getUsage());
            if (credRefObj != null) {
              libraryJob.addJobCredential(target, usageStr, credRefObj);
            }
          }

        }// Loop thru JobTargetWithCreds

      }// Adding Job Targets & creds

      // When saveConfig is false, the changes stay on the caller's Job object and are not
      // persisted by editJob.
      if (saveConfig) {
        jobMgr.editJob(conn, libraryJob);
      }

    }
    catch (Exception e) {
      JobExecutableProcessor.logger.severe("Failed to update job library.", e);
      throw new CfwException("Failed to update job library.", e);
    }

  }

  /*
   * Validates the rscTgt is valid or not for Job Executable Framework throws a requestexception
   * unless atleast one rscTgt.tgtType is available for emjobs.jobtype validation.
   */
  @Override
  public String getValidRscTgtType(ResourceProviderType rscTypeMeta) throws Exception {

    String jobTgtType = null;
    JobTypeSignature jobDefn = null;
    String executableName = null;
    ExecutableType executableType = null;
    String rscTgtType = null;
    String parentTgtType = null;
    List<String> memTgtTypes = null;
    String jobDefTgtType = null;
    List<String> suptdTypes = null;

    try {

      // These three target types from the provider metadata are checked against the job type's
      // default or supported types below.
      rscTgtType = rscTypeMeta.getInstanceTargetType();
      memTgtTypes = rscTypeMeta.getMemberTargetTypes();
      parentTgtType = rscTypeMeta.getParentTargetType();

      // Get Connection.
      Connection conn = CfwContext.getContext().getConnection();

      // A null executable, or one whose type is not JOB, yields null, because jobTgtType is never
      // assigned.
      if (this.executable == null)
        return jobTgtType;

      executableName = this.executable.getExecutableName();
      executableType = this.executable.getExecutableType();

      // if executable is not a Job, return
      if (!ExecutableType.JOB.equals(executableType))
        return jobTgtType;

      jobDefn = JobManager.instance().getJobTypeSignature(conn, executableName);

      // JobType has single TargetType
      if (jobDefn.isSingleTargetType()) {

        jobDefTgtType = jobDefn.getDefaultTargetType();

        if (jobDefTgtType == null || jobDefTgtType.trim().isEmpty())
          throw new RequestException("Error loading Core Request Processor");

        if (jobDefTgtType.equals(rscTgtType))
          return rscTgtType;

        // If tgtType is superSet Types
        if (memTgtTypes != null) {
          if (memTgtTypes.contains(jobDefTgtType))
            return jobDefTgtType;
        }
        // if Definetype is parent
        if (parentTgtType != null && jobDefTgtType.equals(parentTgtType))
          return jobDefTgtType;

        throw new RequestException("Invalid Executable. Provider placement error.");

      }
      // JobType has multiple supported targetTypes OR allTarget Types
      else {

        // For multi-target types, the instance type is matched first. Next comes the first
        // supported type, in supported-list order, that appears among the member types. The parent
        // is tried only when the member list is null or empty. Example: supported [A, B], instance
        // C and members [B] give B. With no supported list and not all types supported, a
        // RequestException is thrown.
        suptdTypes = jobDefn.getSupportedTargetTypes();
        if (suptdTypes != null && !suptdTypes.isEmpty()) {
          if (suptdTypes.contains(rscTgtType))
            return rscTgtType;

          // If tgtType is superSet Types
          if (memTgtTypes != null && !memTgtTypes.isEmpty()) {

            for (String supTgtType : suptdTypes) {

              if (memTgtTypes.contains(supTgtType)) {
                return supTgtType;
              }
            }

          }
          // if Definetype is parent
          else if (parentTgtType != null && suptdTypes.contains(parentTgtType))
            return parentTgtType;
        }

        else if (jobDefn.areAllTargetTypesSupported() == false)
          throw new RequestException(
              "For Create Service-Instance ResourceProvider/Rsc is mandatory. Mandatory fields missing from Executable.");

      }

      // the request tgtMeta type doesnt match / superSet; fall back to the default target type
      // mapping when all target types are supported.
      if (jobDefn.areAllTargetTypesSupported() == false)
        return jobTgtType;

      // This point is reached only when nothing matched above and all target types are supported.
      // A null default gives the instance type; a trimmed default equal to the instance type gives
      // the instance type; a default among the members gives the default; a default equal to the
      // parent gives the parent. Otherwise control falls to the final return of the instance type.
      jobDefTgtType = jobDefn.getDefaultTargetType();
      if (jobDefTgtType == null) {
        return rscTgtType;
      } else if (jobDefTgtType.trim().equals(rscTgtType))
        return rscTgtType;
      else if (memTgtTypes != null && memTgtTypes.contains(jobDefTgtType))
        return jobDefTgtType;
      else if (parentTgtType != null && jobDefTgtType.equals(parentTgtType))
        return parentTgtType;
    }

    // rethrow RequestExceptions
    catch (RequestException rExp) {
      // RequestExceptions are rethrown without logging. Other exceptions are logged and rethrown
      // unchanged, since this method declares Exception.
      throw rExp;
    } catch (Exception exp) {
      JobExecutableProcessor.logger.severe("error Loading JobTargets", exp);
      throw exp;
    }

    // Fallback result: the instance target type, which is null if the metadata had none.
    return rscTgtType;
  }

  // Validates the OpTargetType is supported or not by Job Executable.
  @Override
  public boolean checkSupportedTypes(String opTargetType) throws Exception {

    JobTypeSignature jobDefn = null;
    String jobDefTgtType = null;
    List<String> suptdTypes = null;

    // The configuration is loaded before the blank-input check, so a loading failure throws even
    // when opTargetType is blank. Blank input otherwise returns false.
    JobExecutableConfigurationImpl jobConfig = (JobExecutableConfigurationImpl) this.getExecutableConfig();
    jobDefn = jobConfig.getExecutableDefn();

    // No target type given
    if (opTargetType == null || opTargetType.trim().isEmpty())
      return false;

    // JobType has single TargetType
    if (jobDefn.isSingleTargetType()) {

      // A single-target type accepts only its default type; a missing or blank default throws a
      // RequestException.
      jobDefTgtType = jobDefn.getDefaultTargetType();

      if (jobDefTgtType == null || jobDefTgtType.trim().isEmpty())
        throw new RequestException("Error loading Core Request Processor");
      else if (jobDefTgtType.equals(opTargetType))
        return true;

    }

    // JobType has multiple supported targetTypes OR allTarget Types
    else {

      // A type that supports all targets accepts any non-blank value. Otherwise the supported list
      // is checked, then the default type. Example: supported [A], default B and input B give
      // true.
      if (jobDefn.areAllTargetTypesSupported())
        return true;

      suptdTypes = jobDefn.getSupportedTargetTypes();

      if (suptdTypes != null && !suptdTypes.isEmpty() && suptdTypes.contains(opTargetType))
        return true;

      // Default target validation.
      jobDefTgtType = jobDefn.getDefaultTargetType();

      if (jobDefTgtType != null && jobDefTgtType.equals(opTargetType))
        return true;

    }

    return false;
  }

  /*
   * To find credentialUsageDef & setAuthDetails for RequestExecutionController
   */
  @Override
  public List<CredentialUsageDef> getCredentialUsages(String targetType) throws Exception {

    List<CredentialUsageDef> credusgDefs = null;
    JobTypeSignature jtSig = null;

    JobExecutableConfigurationImpl jobExecConfig = (JobExecutableConfigurationImpl) this.getExecutableConfig();
    jtSig = jobExecConfig.getExecutableDefn();

    // A blank target returns all usages. A single-target type returns all usages only when the
    // target equals its default type, and null otherwise, not an empty list. A multi-target type
    // returns all usages whatever the target.
    if (targetType == null || targetType.trim().isEmpty())
      credusgDefs = jtSig.getCredentialUsageDefs();

    // Singletarget JobType - find credusages that matches the defaultTgtType
    else if (jtSig.isSingleTargetType()) {

      if (targetType.equals(jtSig.getDefaultTargetType()))
        credusgDefs = jtSig.getCredentialUsageDefs();
    }
    // MultiTarget JobType - all credusages
    else
      credusgDefs = jtSig.getCredentialUsageDefs();

    return credusgDefs;
  }

  // Job Execution Service
  /**
   * @param submissionGuid GUID of the submitted job.
   * @param state step state holding the job execution GUID, or null to look it up
   */
  @Override
  public List<RequestExecutionStepData> getExecutionStepData(String submissionGuid, String executionType,
      StepState state) throws RequestException {
    List<StepStatus> stepStatuses;
    try {
      Connection conn = CfwContext.getContext().getConnection();
      List<RequestExecutionStepData> list = new ArrayList<RequestExecutionStepData>();
      List<RequestExecutionStepData> children;
      String stepName = null;
      String jobExGuid = null;
      // The execution id comes from the step state when given; otherwise it is looked up from the
      // submission id.
      if (state == null) {
        jobExGuid = CfwJobUtil.getJobExecutionGuid(submissionGuid);
      } else {
        jobExGuid = state.getJobExecID();
      }

      // Job is created but execution not started yet.
      if (jobExGuid == null) {
        // With no execution id yet, steps are read straight from step history by the submission
        // id. Otherwise they are built from JobManager's step statuses.
        children = this.getExecutionStepsDirect(submissionGuid);
      } else {
        JobManager jobManager = JobManager.instance();
        stepStatuses = jobManager.getStepStatus(conn, jobExGuid);
        children = CfwJobUtil.getExecutionJobSteps(stepStatuses);
      }

      Date startDate = null;
      Date endDate = null;
      String status = null;
      // The parent spans its children as listed. Its start comes from the first child, and its end
      // and status from the last child. With no children, all three stay null.
      if (children != null && !children.isEmpty()) {
        startDate = children.get(0).getBeginDate();
        endDate = children.get(children.size() - 1).getEndDate();
        status = children.get(children.size() - 1).getStatus();
      }

      stepName = LocalizeUtil.getLocalizedString("CORE_PROCESS", RESOURCE_BUNDLE_FILE);

      // The parent step has a fixed id, and the same status value is passed for both status
      // arguments.
      RequestExecutionStepData parent =
          new RequestExecutionStepDataImpl("CfwRequestCoreProcessCommand", null, stepName, null, status, startDate,
              endDate, status, true);
      ((RequestExecutionStepDataImpl) parent).setChildren(children);
      list.add(parent);

      return list;
    } catch (Exception ioe) {
      // Any failure, including a null children list reaching setChildren, is printed and wrapped
      // in a RequestException.
      ioe.printStackTrace();
      throw new RequestException(ioe);
    }

  }

  public List<RequestExecutionStepData> getExecutionStepsDirect(String executionId) {
    Connection conn = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql;
    List<RequestExecutionStepData> steps = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // hextoraw converts the id parameter, so executionId must be hex text for the query to
      // match.
      sql =
          "select  step_name, start_time, end_time, status_internal, step_job_id, output from mgmt$job_step_history where job_id = hextoraw(?)";

      stmt = conn.prepareStatement(sql);
      stmt.setString(1, executionId);
      steps = new ArrayList<>();

      rs = stmt.executeQuery();

      String displayName = null;
      Date beginDate = null;
      Date endDate = null;
      String status = null;
      String id = null;
      String log = null;
      String stepId;
      Locale locale = CfwContext.getContext().getLocale();
      // Timestamps are read through a calendar in the JVM default time zone with the context's
      // locale.
      Calendar cal = new GregorianCalendar(TimeZone.getDefault(), locale);

      int count = 1;
      while (rs.next()) {
        displayName = rs.getString(1);
        beginDate = rs.getTimestamp(2, cal);
        endDate = rs.getTimestamp(3, cal);
        // The internal status integer is mapped to its Status name.
        status = Status.get(rs.getInt(4)).getName();
        stepId = rs.getString(5);
        // The running count keeps ids distinct when rows share a step job id. Example: two rows
        // with step id S produce S1 and S2 before getUniqueIdForStep, and a null step id becomes
        // null1.
        id = CfwCdpUtil.getUniqueIdForStep(stepId + count++, null);
        log = rs.getString(6);
        RequestExecutionStepData step =
            new RequestExecutionStepDataImpl(id, null, displayName, log, status, beginDate, endDate, status, true);

        steps.add(step);
      }
    } catch (SQLException e) {
      // A SQLException is logged and not thrown. The caller gets the rows read so far, or null if
      // the failure came before the list was created.
      JobExecutableProcessor.logger.severe("SQLException occured while fetching execution steps", e);
    } finally {
      // Only the statement and result set are closed; the connection from the execution context is
      // left open.
      JDBCUtil.close(stmt, rs);
    }

    return steps;
  }

  @Override
  public void configureForSsa(Connection conn, Job configObj, long requestId, CfwEntityType entityType,
      CfwManagedEntityInfo rscProvTgt, CfwServiceInstance svcInstTgt, String user) throws CfwException {

    // The request id is stored as its decimal text.
    CfwJobUtil.setVariableValue(configObj, "requestId", requestId + "");

    if (svcInstTgt != null) {
      String serviceName = svcInstTgt.getTargetName();
      String displayName = svcInstTgt.getTargetDisplayName();
      String tgtType = svcInstTgt.getTargetType();
      // The target name is preferred when it is not blank. Otherwise a non-empty display name is
      // used, checked without trimming. Example: name of only spaces and display Svc give Svc.
      // With no service instance, only requestId is set.
      if (serviceName != null && !serviceName.trim().isEmpty())
        CfwJobUtil.setVariableValue(configObj, "ssaTargetName", serviceName);
      else if ((displayName != null) && (!displayName.isEmpty())) {
        CfwJobUtil.setVariableValue(configObj, "ssaTargetName", displayName);
      }
      if ((tgtType != null) && (!tgtType.isEmpty())) {
        CfwJobUtil.setVariableValue(configObj, "ssaTargetType", tgtType);
      }
    }

  }

  @Override
  public void rescheduleExecution(String submissionGuid, boolean updateSch, Schedule sch) throws Exception {

    Connection con = CfwContext.getContext().getConnection();
    JobManager jobMgr = JobManager.instance();
    Job job = jobMgr.getUserJob(con, submissionGuid);
    // An unknown submission id is ignored silently here, while suspend and resume throw for one.
    if (job != null) {
      job.setSchedule(sch);
      // When updateSch is true, the new schedule is saved through editJob. Otherwise the job is
      // stopped and its SCHEDULED executions are deleted, and the schedule set above is never
      // saved.
      if (updateSch) {
        jobMgr.editJob(con, job);
      } else {
        jobMgr.stopJob(con, submissionGuid);

        SearchFilter filter = new SearchFilter();
        filter.setJobNameFilter(job.getJobName());
        List<JobRun> jobRuns = jobMgr.getUserJobRuns(con, filter);
        // Executions are touched only when the name filter finds exactly one run; zero or several
        // runs leave them unchanged.
        if (jobRuns != null && !jobRuns.isEmpty() && jobRuns.size() == 1) {

          List<JobExecution> jobExecutions = jobRuns.get(0).getExecutions();
          for (JobExecution jobExecution : jobExecutions) {
            if (Status.SCHEDULED == jobExecution.getStatus()) {
              jobMgr.deleteJobExecution(con, jobExecution.getExecutionId());
            }
          }
        }

      }
    }

  }

  @Override
  public void suspendExecution(String submissionGuid) throws Exception {

    Connection con = CfwContext.getContext().getConnection();
    JobManager jobMgr = JobManager.instance();
    Job job = jobMgr.getUserJob(con, submissionGuid);

    // Each EXECUTING execution of the single matching run is suspended; an unknown id throws a
    // CfwException.
    if (job != null) {

      SearchFilter filter = new SearchFilter();
      filter.setJobNameFilter(job.getJobName());
      List<JobRun> jobRuns = jobMgr.getUserJobRuns(con, filter);
      if (jobRuns != null && !jobRuns.isEmpty() && jobRuns.size() == 1) {

        List<JobExecution> jobExecutions = jobRuns.get(0).getExecutions();
        for (JobExecution jobExecution : jobExecutions) {
          if (Status.EXECUTING == jobExecution.getStatus()) {
            jobMgr.suspendJobExecution(con, jobExecution.getExecutionId());
          }
        }
      }

      // The commit applies to everything pending on the shared context connection, not only these
      // suspensions.
      con.commit();
    } else {
      throw new CfwException("Job Guid is not valid");
    }

  }

  @Override
  public void resumeExecution(String submissionGuid) throws Exception {

    Connection con = CfwContext.getContext().getConnection();
    JobManager jobMgr = JobManager.instance();
    Job job = jobMgr.getUserJob(con, submissionGuid);

    // Only executions in BUCKET_SUSPENDED status are resumed, again only when exactly one run
    // matches the job name.
    if (job != null) {

      SearchFilter filter = new SearchFilter();
      filter.setJobNameFilter(job.getJobName());
      List<JobRun> jobRuns = jobMgr.getUserJobRuns(con, filter);
      if (jobRuns != null && !jobRuns.isEmpty() && jobRuns.size() == 1) {

        List<JobExecution> jobExecutions = jobRuns.get(0).getExecutions();
        for (JobExecution jobExecution : jobExecutions) {
          if (Status.BUCKET_SUSPENDED == jobExecution.getStatus()) {
            jobMgr.resumeJobExecution(con, jobExecution.getExecutionId());
          }
        }
      }

      // As in suspendExecution, this commit covers all pending work on the context connection.
      con.commit();
    } else {
      throw new CfwException("Job Guid is not valid");
    }

  }

}
