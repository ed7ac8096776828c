/*
 * Adapts a script-based executable to the job procedure framework: each saved configuration is
 * backed by a procedure configuration, and a framework config id links that procedure
 * configuration to a stored map of value holders. Template configurations are built from the
 * executable's value descriptors and shaped by the executable handler registered for its service
 * type. They are then saved by creating or cloning a procedure configuration, writing DP variables
 * and storing the map through RequestUtil. Later calls such as updateLibConfig and configureForSsa
 * reload that procedure configuration by its external id, add targets, credentials and request
 * data, and save it again, while submission, rescheduling, suspension and resumption act on
 * procedure submissions and executions. Most operations take their database connection from
 * CfwContext, so a context has to be bound to the thread before they run.
 */
package oracle.sysman.cfw.core.model.impl.executable.processor;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.ScriptExecutableConfigurationImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestDPWork;
import oracle.sysman.cfw.core.model.impl.request.RequestExecutionStepDataImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.CfwScriptActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.ExecutableFactoryHandler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.request.executor.CfwConfigDataImpl;
import oracle.sysman.sdkImpl.cfw.core.servicetemplate.ScriptServiceTemplateConfiguration;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * The protected executable field from the superclass supplies the configuration definition,
 * service type, names, summary and properties that the methods here read.
 */
public class CfwScriptExecutableProcessor extends ExecutableProcessor<CfwConfigData> {
	
	private static final Logger logger	= Logger.getLogger(CfwScriptExecutableProcessor.class);
	/**
	 * Name of the procedure whose latest version saveConfig instantiates when a configuration has
	 * no external id yet.
	 */
	private final String scriptDpName	= "CSMScriptExecutorProcedure";
	/**
	 * Credential usage name looked up in the executable's credential info, and also the usage key
	 * under which credentials are attached to instance and staging targets.
	 */
	private final String DEFAULT_HOSTCRED_USAGE = "defaultHostCred";
	/**
	 * Auth target type that getScriptStepCredSet matches when no usage named defaultHostCred
	 * exists.
	 */
	private final String DEFAULT_HOSTCRED_AUTH_TGTYPE = "host";

	/**
	 * Property key, matched case-insensitively, whose value addStagingTargets passes to the script
	 * action handler when asking for staging targets.
	 */
	public static final String RUNSON = "RunsOn";

	public CfwScriptExecutableProcessor(Executable executable) {
		super(executable);
		// Logs the enclosing method's name, taken from the second frame of the current thread's
		// stack trace; most methods here open with the same idiom.
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
	}

	@Override
	public ExecutableConfiguration getExecutableConfig() throws CfwException {
		
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		CfwConfigDataDefn configDataDefn = executable.getConfiguration();
		// A new wrapper of the executable and its definition is built on every call, so
		// initiateTemplateConfig, fetchConfiguration and fetchConfigFromGuid each get their own
		// object.
		ScriptExecutableConfigurationImpl conf = new ScriptExecutableConfigurationImpl(executable, configDataDefn);
		return conf;
	}

	@Override
	protected String getExecConfigLibName() {
		// Derives a unique name from the executable's name; it is the default execution name in
		// submitExecution and the default procedure configuration name in saveConfig.
		return getUniqueExecutableName(CfwContext.getContext().getConnection(),executable.getName());
	}

	@Override
	public ServiceTemplateConfiguration initiateTemplateConfig() throws CfwException {

		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());

		// Builds the initial template, in which every descriptor of the executable's definition
		// gets a holder at its default value, gathered both as config data and as a name-keyed
		// map.
		ScriptServiceTemplateConfiguration svcConfig = null;
		// Fails before any configuration is built when no CfwContext is bound to the thread.
		if(!CfwContext.isContextSet()){
			throw new CfwException("CfwContext not set");
		}

		// Both stay null when the executable has no definition or the definition lists no
		// descriptors; the config data is then built from a null list and the template gets a null
		// configuration map.
		List<ValueHolder> vhList = null;
		Map<String, ValueHolder> configMap = null;
		CfwConfigDataDefn defn = executable.getConfiguration();
		if(defn != null){
			List<ValueDescriptor> vds = defn.getConfiguration();
			if(vds != null){
				vhList = new ArrayList<ValueHolder>();
				configMap = new HashMap<String, ValueHolder>();
				for(ValueDescriptor vd : vds){
					// The same holder instance goes into the list and into the map keyed by
					// descriptor name; a repeated name keeps only the last holder in the map while
					// the list keeps both.
					ValueHolder vh = new ValueHolder(vd, vd.getDefaultValue());
					vhList.add(vh);
					configMap.put(vd.getName(), vh);
				}
			}
		}

		CfwConfigData configData = new CfwConfigDataImpl(defn, vhList);
		try {
			svcConfig = new ScriptServiceTemplateConfiguration(configData,getExecutableConfig());
			svcConfig.setConfigurationMap(configMap);
			
			return svcConfig;

		} catch (CfwException cExp) {
			// CfwException passes through unchanged; any other exception is rewrapped with only
			// its localized message, without the cause.
			throw cExp;
		} catch(Exception exp){
			throw new CfwException(exp.getLocalizedMessage());
		}
	}

	/**
	 * Builds a template around the config library data and lets the executable handler for this
	 * service type produce the configuration map; the operation type in opInfo decides whether the
	 * caller's payloads reach the handler.
	 */
	@Override
	public CfwActionConfiguration fetchConfiguration(List<ValueHolder> payloads, CfwConfigData configLibData,
			CfwConfigData cfwConfigData, CfwExecutableOperationInfo opInfo) throws CfwException {

		ScriptServiceTemplateConfiguration svcConfig = null;
		String svcType = null;
		String execInternalName = null;

		ExecutableHandler scriptHandler = null;

		ExecutableFactoryHandler handlerFactory = null;
		HandlerType hType = null;

		Map<String, ValueHolder> userConfigMap = null;
		Map<String, ValueHolder> payloadMap = null;
		Map<String, ValueHolder> dataMap = null;

		Connection conn = null;
		
		List<ValueHolder> cfwConfigVhs = null;

		try {
			logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
			conn = CfwContext.getContext().getConnection();

			svcConfig = new ScriptServiceTemplateConfiguration(configLibData,
					getExecutableConfig());
			svcType = executable.getServiceType().getInternalName();
			execInternalName = executable.getName();

			userConfigMap = new HashMap<String, ValueHolder>();

			hType = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());

			// Handlers are keyed by entity type EXECUTABLE and the service type's internal name;
			// submitExecution and saveConfig repeat the same lookup.
			handlerFactory = (ExecutableFactoryHandler) HandlerManager.getHandler(hType);

			scriptHandler = handlerFactory.getExecutableHandler(executable);

			// Without a handler the template is returned with whatever map its constructor gave
			// it.
			if (scriptHandler != null) {
				// In VIEW mode payloads are not consulted: payloadMap is still null here, so the
				// handler receives a null payload map.
				if (opInfo.getOpType() == OperationContext.OPERATION_TYPE.VIEW)
				{
					userConfigMap = scriptHandler.fetchUserConfiguration(payloadMap, cfwConfigData, configLibData, opInfo);
				}
				else {
					// Payloads are indexed by descriptor name; a later payload with the same name
					// replaces an earlier one, and null or empty payloads leave the map null.
					if (payloads != null && !payloads.isEmpty()) {
						payloadMap = new HashMap<String, ValueHolder>();
						for (ValueHolder vh : payloads) {
							payloadMap.put(vh.getValueDescriptor().getName(), vh);
						}
					}
					userConfigMap = scriptHandler.fetchUserConfiguration(payloadMap, cfwConfigData, configLibData, opInfo);


				}

				svcConfig.setConfigurationMap(userConfigMap);

			}

			return svcConfig;

		} catch (Exception exp) {
			// Every exception, including a CfwException from the handler, is logged with its cause
			// and replaced by a new CfwException whose message names only the service type.
			logger.severe("Error loading template configuration for sericeType:" + svcType + " Executable:"
					+ execInternalName, exp);
			throw new CfwException("Error loading template configuration for sericeType:" + svcType);
		}

	}

	/**
	 * Submits the procedure configuration named by the config's external id as a new job run under
	 * the given schedule and returns the name, owner, submission GUID and execution GUID.
	 */
	@Override
	public CfwSavedExecData submitExecution(String executionName, ServiceTemplateConfiguration svcConfig,
			CfwExecutableOperationInfo opInfo, Schedule sch, boolean asCloudEngineUser, boolean needTransform) throws CfwException {
		
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		CfwSavedExecData execData = null;
		Connection conn = null;


		ExecutableHandler dpHandler = null;

		ExecutableFactoryHandler handlerFactory = null;
		HandlerType hType = null;
		ProcedureConfiguration procConfig = null;
		
		try {

			// The config data object must exist because its external id selects the procedure
			// configuration to submit.
			if (svcConfig == null || svcConfig.getConfigDataObject() == null) {
				throw new CfwException("Internal Error. Invalid configuration object");
			}
			CfwConfigData cfwConfigData = (CfwConfigData) svcConfig.getConfigDataObject();

			conn = CfwContext.getContext().getConnection();

			hType = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());

			handlerFactory = (ExecutableFactoryHandler) HandlerManager.getHandler(hType);

			dpHandler = handlerFactory.getExecutableHandler(executable);

			// A null or empty name is replaced by the unique name generated from the executable's
			// name.
			if(executionName == null || executionName.isEmpty())
			{
				executionName = getExecConfigLibName();
			}

			// The handler may rewrite the config data and map before submission; here that only
			// happens when the caller asks for it, whereas saveConfig transforms whenever a
			// handler exists.
			if(needTransform && dpHandler != null)
			{
				dpHandler.transformConfiguration(cfwConfigData,svcConfig.getConfigurationMap(), opInfo);
			}

			ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
			ProcedureManager procMgr = pmFactory.getManager();
			// The schedule is set on the loaded procedure configuration object before it is
			// submitted.
			procConfig = procMgr.getProcedureConfiguration(cfwConfigData.getConfigExtId());
			procConfig.setSchedule(sch);

			// With asCloudEngineUser the submission is made under the CLOUD_ENGINE_USER account,
			// otherwise under the current user.
			String subGuid =  asCloudEngineUser ? procMgr.submitProcedure("CLOUD_ENGINE_USER", procConfig, executionName) :  procMgr.submitProcedure(procConfig, executionName);
			// The submission GUID identifies the submission while the execution created for it has
			// its own GUID; both go into the returned data.
			ProcedureExecution procExec = procMgr.getExecutionBySubmissionID(subGuid);
			String execGuid = procExec.getGUID();

			// The cloud engine user gets full job privilege on the submission whichever account
			// submitted it.
			PrivilegesUtil.grantPrivilegeToCloudEngineUser(conn, "JOB", subGuid, "FULL_JOB");

			execData = new CfwSavedExecData(executionName, CfwContext.getContext().getUserName(), executable.getExecutableName(), subGuid, execGuid);

			return execData;
		}  catch (CfwException cExp) {
			throw cExp;
		} catch (Exception exp) {
			logger.severe("Error submitting DP",exp);
			throw new CfwException("Error submitting DP",exp);
		}

	}

	/**
	 * Turns a script template configuration into a procedure configuration plus a stored framework
	 * config record, and returns saved data whose submission-GUID slot holds the new config id.
	 */
	@Override
	public CfwSavedExecData saveConfig(String libName, ServiceTemplateConfiguration svcConfig,
			CfwExecutableOperationInfo opInfo) throws CfwException {
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		CfwSavedExecData execData = null;
		ScriptServiceTemplateConfiguration dpSvcConfig = null;
		
		Connection conn = null;

		ExecutableHandler dpHandler = null;

		ExecutableFactoryHandler handlerFactory = null;
		HandlerType hType = null;
		ProcedureConfiguration procConfig = null;
		// Only ScriptServiceTemplateConfiguration is accepted; the check sits outside the try, so
		// its CfwException reaches the caller directly.
		if(svcConfig == null || !(svcConfig instanceof ScriptServiceTemplateConfiguration)){
		
			throw new CfwException("Internal Error. Invalid configuration object");
		}

		try {
				
				// CREATE and CREATE_LIKE both count as creation, which controls default naming and
				// the privilege grant further down.
				boolean isCreate = (opInfo.getOpType() == OperationContext.OPERATION_TYPE.CREATE || opInfo.getOpType() == OperationContext.OPERATION_TYPE.CREATE_LIKE);
				conn = CfwContext.getContext().getConnection();
				
				 // Config
				dpSvcConfig = (ScriptServiceTemplateConfiguration) svcConfig;

				ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
				ProcedureManager procMgr = pmFactory.getManager();

				hType = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());

				handlerFactory = (ExecutableFactoryHandler) HandlerManager.getHandler(hType);

				dpHandler = handlerFactory.getExecutableHandler(executable);

				// The handler transforms the config data and map before any DP variable is copied
				// from the map.
				if(dpHandler != null)
				{
					dpHandler.transformConfiguration(dpSvcConfig.getConfigDataObject(), dpSvcConfig.getConfigurationMap(), opInfo);
				}
				
				CfwConfigData config = (CfwConfigData) svcConfig.getConfigDataObject();
				if(config!=null){
					// Without an external id a new procedure configuration is created from the
					// latest version of the script executor procedure under the generated unique
					// name; with one, the stored configuration is loaded and cloned through
					// CfwCdpUtil.
					if(config.getConfigExtId() == null){
						logger.info("Using DP:"+ scriptDpName);
						Procedure proc = getProc(conn, scriptDpName);
						
						String name = getExecConfigLibName();
						procConfig = procMgr.createProcedureConfiguration(name, proc);
					}
					else{
						String dpProcGuid = config.getConfigExtId();
						if(dpProcGuid != null){
							ProcedureConfiguration oldConfig = procMgr.getProcedureConfiguration(dpProcGuid);
							if(oldConfig != null){
								 procConfig = CfwCdpUtil.cloneProcConfig(CfwContext.getContext().getConnection(), oldConfig);
							}
						}
					}
				}
				
		
				// On create, names longer than 64 code points are replaced by a unique name
				if(isCreate && (libName == null || libName.isEmpty()))
				{
					// Creation without a name uses the unique name generated from the executable's
					// name; outside creation the given name is kept as it is.
					libName = getExecConfigLibName();
				}
				else if(isCreate && libName.codePointCount(0, libName.length()) > 64){
					libName = getUniqueExecutableName(conn, libName);
				}
				
				// A null or empty name leaves the procedure configuration with the name it was
				// created or cloned with.
				if(libName != null && !libName.isEmpty()){
					procConfig.setName(libName);
				}
				
				// Staging host, location and credential GUID are copied into DP variables as their
				// string forms, each only when its holder exists and has a non-null value.
				Map<String, ValueHolder> vhMap = dpSvcConfig.getConfigurationMap();

				if (vhMap != null) {

					ValueHolder vh = vhMap.get("StagingHost");
					if (vh != null && vh.getValue() != null) {
						CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "stage_server_hostname", vh.getValue().toString());
					}

					vh = vhMap.get("StagingLoc");
					if (vh != null && vh.getValue() != null) {
						CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "stage_server_location", vh.getValue().toString());
					}

					vh = vhMap.get("StagingCredGuid");
					if (vh != null && vh.getValue() != null) {
						CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "stage_server_cred_guid",
								vh.getValue().toString());
					}
				}

								
				// entity_type and service_type are written on every save; updateLibConfig reads
				// service_type back and addStagingTargets reads operation_name from this same
				// config data.
				CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "entity_type", opInfo.getEntityType().toString());
				CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "service_type", executable.getServiceType().getInternalName());
				RequestActionSummary reqSumm = opInfo.getServiceAction();
				// The operation name is the service action's name when there is one, else the
				// string form of the operation type.
				if(reqSumm != null){
					String actionName = reqSumm.getName();
					CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "operation_name", actionName);
				}
				else{
					CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "operation_name", opInfo.getOpType().toString());
				}
				// This one id is written as config_guid, used as the key of the stored
				// configuration map and returned to the caller.
				String configId = getGuid();
				CfwCdpUtil.setDPVariableValue(procConfig.getConfigData(), "config_guid",configId);

				// The procedure configuration is persisted only when the operation asks for it;
				// its GUID is read afterwards either way.
				if(opInfo.isPersistConfig())
				{
					saveDpConfig(conn, procConfig);
				}

				String cdpGuid = procConfig.getGUID();

				// The stored record ties the config id to the transformed configuration map and to
				// the procedure configuration's GUID.
				RequestUtil.saveConfigToDb(conn, configId, dpSvcConfig.getConfigurationMap(), cdpGuid);

				if(isCreate){
					// Only creation grants the cloud engine user full job privilege on the
					// procedure configuration.
					PrivilegesUtil.grantPrivilegeToCloudEngineUser(conn, "JOB", cdpGuid, "FULL_JOB");
				}

				// The config id fills the submission-GUID position and the execution GUID is null,
				// because saving submits nothing.
				execData = new CfwSavedExecData(procConfig.getName(), CfwContext.getContext().getUserName(), executable.getExecutableName(), configId, null);

				logger.info("execGuid=" + execData.getExecutionGuid()+", user=" + execData.getExecInstOwner()+", execname=" + execData.getExecutableName() + ", guid=" + execData.getSubmissionGuid()+", execInstName" + execData.getExecutableInstName());
				logger.info("config id=" + configId);
				logger.info("config ext id=" + cdpGuid);

				return execData;
			
		} catch (CfwException cExp) {
			throw cExp;
		} catch (Exception exp) {
			logger.severe("Unexpected Error while saving ServiceTemplateConfiguration",exp);
			throw new CfwException("Error saving Configuraiton.",exp);
		}
	}

	/**
	 * Returns the latest version of the named procedure from the procedure manager.
	 */
	private Procedure getProc(Connection conn, String outerDpName) throws PAFException{

		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
		ProcedureManager procManager = pmFactory.getManager();
		return (procManager.getLatestProcedureByName(outerDpName));

	}

	/**
	 * Persists a procedure configuration through the lifecycle manager; saveConfig,
	 * updateLibConfig and configureForSsa all save through here.
	 */
	private void saveDpConfig(Connection conn, ProcedureConfiguration procConfig) throws Exception{
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
		ProcedureLifecycleManager plcMgr = pmFactory.getLifecycleManager();
		plcMgr.saveProcedureConfiguration(procConfig);
	}

	/**
	 * Accepts every delete request without inspecting the configuration.
	 */
	@Override
	public boolean isValidDeleteConfig(ServiceTemplateConfiguration svcConfig) throws CfwException {
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		return (true);
	}

	@Override
	public void deleteLib(String libGuid) throws CfwException {

		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		logger.info("libGuid=" + libGuid);

		try{
			Connection conn = CfwContext.getContext().getConnection();
			// The framework record is read first because it holds the external id of the procedure
			// configuration; the procedure configuration is deleted before the framework record.
			CfwConfigDataImpl config = RequestUtil.getActionConfig(conn, libGuid);

			ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
			ProcedureManager pMgr = pmFactory.getManager();
			pMgr.deleteProcedureConfiguration(config.getConfigExtId());
			RequestUtil.deleteActionConfig(conn, config.getConfigId());

			logger.info("config id=" + config.getConfigId());
			logger.info("config ext id=" + config.getConfigExtId());

		}catch(Exception e){
			logger.severe("Error in delete lib",e);
			throw new CfwException("Delete lib error",e);
		}
	}

	@Override
	public boolean checkSupportedTypes(String insatnceTargetType)
			throws Exception {

		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		// Reports every target type as supported.
		return (true);
	}

	@Override
	public List<CredentialUsageDef> getCredentialUsages(
			String instanceTargetType) throws Exception {

		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		Connection conn = CfwContext.getContext().getConnection();

		// Credential usages come keyed by usage name; an empty or missing map yields null rather
		// than an empty list.
		Map<String, CredentialUsageDef> map = CfwCoreModelUtil.getExecutableCredInfo(conn, executable.getSummary().getId());
		if(map != null && !map.isEmpty()){
			return new ArrayList<CredentialUsageDef>(map.values());
		}
		return null;
	}

	@Override
	public List<RequestExecutionStepData> getExecutionStepData(String submissionGuid,String executionType, StepState state) throws RequestException {
		// Wraps the procedure's step tree in one synthetic core-process step whose dates and
		// status summarize the root's children; submissionGuid and executionType are not
		// consulted.
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		List<RequestExecutionStepData> children = null;
		String status = null;
		Date startDate = null;
		Date endDate = null;
		try {
			//Get the ROOT Step data (its children are displayed under the core process step)
			RequestExecutionStepData rootStepData = CfwCdpUtil.getDPExecutionSteps(state,"");
			children = rootStepData.getChildren();
			if(children != null && !children.isEmpty()){
				// Start comes from the first child, end and status from the last: children A 10:00
				// to 10:05 and B 10:05 to 10:20 with status X give 10:00, 10:20 and X. With no
				// children all three stay null.
				startDate = children.get(0).getBeginDate();
				endDate = children.get(children.size()-1).getEndDate();
				status = children.get(children.size()-1).getStatus();
			}
		} catch (Exception e) {
			throw new RequestException(e);
		}

		//Construct RequestExecutionStepDataImpl and return
		RequestExecutionStepData parent = new RequestExecutionStepDataImpl("CfwRequestCoreProcessCommand", null, CfwCoreModelUtil.getLocalizedString("CORE_PROCESS"), null, status,
				startDate, endDate, status, true);
		((RequestExecutionStepDataImpl) parent).setChildren(children);
		// The returned list always holds exactly one parent step, whose children list may be null.
		List<RequestExecutionStepData> list = new ArrayList<RequestExecutionStepData>();
		list.add(parent);
		return list;
	}

	@Override
	public CfwConfigData copyConfig(CfwConfigData configObj) throws CfwException {

		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			CfwConfigDataImpl newConfig = null;
			// A null input yields null; otherwise the copy is a clone whose external id is set
			// from the source when the source has one, so the copy refers to the same procedure
			// configuration.
			if (configObj != null) {
				CfwConfigDataImpl config = (CfwConfigDataImpl) configObj;
				newConfig = (CfwConfigDataImpl) config.clone();
				if (config.getConfigExtId() != null) {
					logger.info("config id=" + config.getConfigId());
					logger.info("config ext id=" + config.getConfigExtId());
					newConfig.setConfigExtId(config.getConfigExtId());
				}
			}
			return newConfig;
		} catch (Exception e) {
			throw new CfwException("Unable to clone", e);
		}
	}
	
	
	@Override
	public void syncConfiguration(Map<String, ValueHolder> configuration, List<ValueHolder> payloads, CfwConfigData execConfigObj, Map<String, Object> customData, CfwExecutableOperationInfo opInfo) {
		// Does nothing besides logging.
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		return;
	}

	// Edit Lib
	@Override
	public void updateLibConfig(CfwConfigData config, List<ValueHolder> additionalParams, List<String> removeParams,
			List<JobTargetWithCred> jobTgtWithCreds,  boolean saveConfig) throws CfwException {

		// Edits a saved configuration: it merges value holders, records the first job target and
		// its credentials as operating-target DP variables, adds every job target as an instance
		// target with staging targets, saves the procedure configuration and updates the stored
		// map when any value survived the merge.
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			
			// A null config leaves everything untouched.
			if(config == null)
			{
				return;
			}
			
			logger.info("config id=" + config.getConfigId());
			logger.info("config ext id=" + config.getConfigExtId());
			
			Connection conn = CfwContext.getContext().getConnection();
			ProcedureManager pmgr = ProcedureManagerFactory.instance(conn).getManager();
			// The external id must resolve to a stored procedure configuration; its config data is
			// edited in place and saved further down.
			ProcedureConfiguration procConfig = pmgr.getProcedureConfiguration(config.getConfigExtId());
			ConfigData pConfigData = procConfig.getConfigData();
			List<ValueHolder> existingConf = config.getConfiguration();

			Map<String, ValueHolder> newConf = new HashMap<String, ValueHolder>();
			List<ValueDescriptor> confDef = null;
			if(config.getConfigDefn() != null){
				confDef = config.getConfigDefn().getConfiguration();
			}
			if (confDef != null) {

				// Only names in the configuration definition survive, matched case-insensitively,
				// and a name in removeParams is dropped; a kept name takes its holder from
				// existingConf when one matches, else from additionalParams, because existing
				// holders are put last.
				for (ValueDescriptor vd : confDef) {
					boolean removed = false;

					if (removeParams != null) {
						for (String name : removeParams) {
							if (vd.getName().equalsIgnoreCase(name)) {
								removed = true;
							}
						}
					}

					if (!removed && additionalParams != null) {
						for (ValueHolder v : additionalParams) {
							if (vd.getName().equalsIgnoreCase(v.getValueDescriptor().getName())) {
								newConf.put(vd.getName(), v);
							}
						}

					}

					if (!removed && existingConf != null) {
						for (ValueHolder v : existingConf) {
							if (vd.getName().equalsIgnoreCase(v.getValueDescriptor().getName())) {
								newConf.put(vd.getName(), v);
							}
						}
					}

				}
			}

			// Only the first
			if (jobTgtWithCreds != null && !jobTgtWithCreds.isEmpty()) {
				for (Iterator iterator = jobTgtWithCreds.iterator(); iterator.hasNext();) {
					JobTargetWithCred jobCred = (JobTargetWithCred) iterator.next();
					JobTarget tgt = jobCred.getJobTarget();
					CfwCdpUtil.setDPVariableValue(pConfigData, "operating_tgt_name", tgt.getName());
					CfwCdpUtil.setDPVariableValue(pConfigData, "operating_tgt_type", tgt.getType());
					// Also store the credentials
					Map<String, EMCredentialReference> credRefMap = jobCred.getCredentialReference();

					if (credRefMap != null && !credRefMap.isEmpty()) {
						List<String> guids = new ArrayList<String>();
						for (Map.Entry<String, EMCredentialReference> entry : credRefMap.entrySet()) {
							EMCredentialReference ref = entry.getValue();
							// Each entry becomes usage:referenceGuid, so usage u1 with reference
							// g1 gives u1:g1; the strings are stored as a string vector in
							// operating_tgt_cred_guids.
							guids.add(entry.getKey() + ":" + ref.getReferenceGuid());
						}

						ValueDescriptor vd = new ValueDescriptor("operating_tgt_cred_guids", "", false, false, null,
								ValueType.VECTOR);
						vd.setElementType(ValueType.STRING);
						ValueHolder vh = new ValueHolder(vd, guids);

						ValueObject valObj = CfwCdpUtil.getDpValueObjectForVarName(conn, pConfigData, false, null,
								"operating_tgt_cred_guids");
						CfwCdpUtil.setDataToDpValueObj(conn, valObj, vh);

					}

					break;
				}

			}

            // Script Services related Target Code
            Target newInstanceTarget = null;
			if (jobTgtWithCreds != null && !jobTgtWithCreds.isEmpty()) {
				for (JobTargetWithCred jobCred : jobTgtWithCreds) {
					JobTarget tgt = jobCred.getJobTarget();



					EMCredentialReference credRef = null;
					// The credential set is the default set of the defaultHostCred usage, or of a
					// usage whose auth target type is host; HostCreds is used when neither exists.
					String credSet = getScriptStepCredSet(conn, DEFAULT_HOSTCRED_USAGE, DEFAULT_HOSTCRED_AUTH_TGTYPE);
					if(credSet == null){
						credSet = "HostCreds";
					}
					logger.info("Script Directive Step: target:" + tgt.getName() +", credSet:" +credSet);
					// The target's preferred credentials in that set go on its instance target
					// and, in addStagingTargets, on staging targets of the same type.
					credRef = getPreferredCredsForTarget(conn, credSet, tgt.getType(), tgt.getName()); 
					
					// Add instance_target with the resolved credential reference
					newInstanceTarget = addInstanceTarget(pConfigData, tgt.getName(), tgt.getType(),credRef);

					//Add Staging Targets
					ValueObject valObj = CfwCdpUtil.getDpValueObjectForVarName(conn, pConfigData, false, null, "service_type");

					// service_type is read back as a scalar DP variable, as saveConfig wrote it,
					// and selects the script action handler that lists staging targets.
					String serviceType = ((ScalarValue) valObj).getActualValue();
					addStagingTargets(conn,pConfigData,newInstanceTarget,serviceType,credRef);

				}

			}

			//Update User Config
			if (newConf != null && !newConf.isEmpty()) {
				// ConfigId
				CfwCdpUtil.setDPVariableValue(pConfigData, "config_guid", config.getConfigId());
			}
			// The procedure configuration is saved even when nothing was merged; the stored map is
			// updated only when at least one value survived.
			saveDpConfig(conn, procConfig);

			if (newConf != null && !newConf.isEmpty()) {
				RequestUtil.updateConfigInDb(conn, config.getConfigId(),newConf, config.getConfigExtId());
			}


		} catch (Exception e) {
			logger.severe("Failed to edit job library.",e);
			throw new CfwException("Failed to edit job library.", e);
		}

	}

	/**
	 * Appends a target carrying the given credential under defaultHostCred to
	 * instance_target_list; returns null and adds nothing when that list is missing or the name is
	 * null. A credential error is logged and the target is still added.
	 */
	private Target addInstanceTarget(ConfigData configData, String targetName, String targetType, EMCredentialReference credRef) throws CfwException
	{
		Target tgt = null;

		String targetListName = "instance_target_list";

		TargetList tgtList = configData.getTargetList(targetListName);

		if (null != tgtList && (null!=targetName))
		{
			tgt = tgtList.createTarget();
			tgt.setName(targetName);
			tgt.setType(targetType);
			
			try {
				tgt.addCredential(DEFAULT_HOSTCRED_USAGE, credRef);
			} catch (CredentialException e) {
				logger.severe("Error in setting credentials",e);
			}
			tgtList.add(tgt);

		}

		return tgt;
	}

	/**
	 * Adds staging targets under the instance target's staging_target_list property, as chosen by
	 * the script action handler for the service type from the target, the executable's RunsOn
	 * property and the operation name; nothing is added when the property is absent or no handler
	 * is registered.
	 */
	private void addStagingTargets(Connection conn, ConfigData pConfigData, Target parentTarget,String serviceType, EMCredentialReference globalCredRef) throws CredentialException, CfwException, Exception
	{
		TargetList tgtList = (TargetList) parentTarget.getProperty("staging_target_list");

		if (null != tgtList) {

				// Now Set Properties
				String runsOn = null;

				List<Property> properties = executable.getProperties();
				if (properties != null) {
					for (Property prop : properties) {
						// The first RunsOn property, compared case-insensitively, wins; without
						// one runsOn stays null.
						if (prop.getKey().equalsIgnoreCase(RUNSON)) {
							runsOn = prop.getValue();
							break;
						}
					}
				}


				ScalarValue actionNameValObj = (ScalarValue) CfwCdpUtil.getDpValueObjectForVarName(conn, pConfigData, false, null, "operation_name");
				String actionName = actionNameValObj.getActualValue();

				HandlerType handlerType = new HandlerType(CfwEntityType.SERVICE_SCRIPT_ACTION, serviceType);
				CfwScriptActionHandler h = (CfwScriptActionHandler) HandlerManager.getHandler(handlerType);
				if(h != null){
					//Get Staging Targets
					List<CfwManagedEntityInfo> stagingTargetList = h.getStagingTargets(conn,new CfwManagedEntityInfo(parentTarget.getName(), parentTarget.getType()),runsOn,actionName);
					if(stagingTargetList != null){

						for(CfwManagedEntityInfo target : stagingTargetList){
							EMCredentialReference hostCredRef = null;
							//If the staging target has the instance target's type, reuse the already resolved credential,
							//else use the staging target's HostCredsNormal credential

							if(globalCredRef != null && target.getTargetType().equalsIgnoreCase(parentTarget.getType())){
								hostCredRef = globalCredRef;
								logger.info("Using instance host cred ref for staging");
							}
							else{
								// Staging targets of another type, or any staging target when no
								// instance credential was resolved, use their own HostCredsNormal
								// preferred credentials.
								hostCredRef = getPreferredCredsForTarget(conn, "HostCredsNormal",target.getTargetType(),target.getTargetName());
								logger.info("Using staging-target HostCredsNormal ref for staging");
							}

							// Need credential for the target
							
							Target tgt;
							tgt = tgtList.createTarget();
							tgt.setName(target.getTargetName());
							tgt.setType(target.getTargetType());
							// Staging credentials are attached under the same defaultHostCred
							// usage as instance targets.
							tgt.addCredential(DEFAULT_HOSTCRED_USAGE, hostCredRef);
							tgtList.add(tgt);
							
						}
					}
				}
		}
		return;

	}

	/**
	 * Looks the usage up by name first; otherwise it scans every usage and, since the loop does
	 * not stop, the last one whose auth target type matches case-insensitively decides. Returns
	 * null when nothing matches.
	 */
	private String getScriptStepCredSet(Connection conn, String usageName, String autTargetType) throws Exception {
		String credSet = null;
		
		Map<String, CredentialUsageDef> credUsageMap = CfwCoreModelUtil.getExecutableCredInfo(conn, executable.getSummary().getId());
		if (credUsageMap.get(usageName) != null) {
			credSet = credUsageMap.get(usageName).getDefaultCredentialSet();
			logger.info("For usage name=" + usageName + ", got credset=" + credSet);
		} else {
			for (Map.Entry<String, CredentialUsageDef> entry : credUsageMap.entrySet()) {
				if (entry.getValue().getAuthTargetType().equalsIgnoreCase(autTargetType)) {
					credSet = entry.getValue().getDefaultCredentialSet();
					logger.info("For auth tgtype=" + autTargetType + ", got credset="+credSet);
				}
			}
		}
		return credSet;
	}

	@Override
	public CfwConfigData fetchConfigFromGuid(String libGuid) throws CfwException {
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		logger.info("libGuid=" + libGuid);
		CfwConfigDataImpl configData = null;

		try {
			// A missing record still yields config data built from the executable's definition
			// with null values and a null external id; the config id is set to libGuid in either
			// case.
			CfwConfigDataImpl t_configData = RequestUtil.getActionConfig(CfwContext.getContext().getConnection(),libGuid);
			configData = new CfwConfigDataImpl(getExecutableConfig()
					.getCfwConfigration(),
					t_configData != null ? t_configData.getConfiguration()
							: null);

			configData.setConfigExtId(t_configData != null ? t_configData.getConfigExtId() : null);
			configData.setConfigId(libGuid);

			logger.info("config id=" + configData.getConfigId());
			logger.info("config ext id=" + configData.getConfigExtId());

			return configData;
		} catch (Exception e) {
			logger.severe("Error in fetch:" + e);
			throw new CfwException("Error in fetch", e);
		}

	}

	@Override
	public CfwConfigData getConfigLibDataFromExecutable() throws CfwException {
		logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());
		List<ValueHolder> holders = null;
		CfwConfigDataDefn confgiDef = executable.getConfiguration();
		if(confgiDef != null && confgiDef.getConfiguration() != null){
			holders = new ArrayList<ValueHolder>();
			for(ValueDescriptor vd : confgiDef.getConfiguration()){
				// Holders start at null here, whereas initiateTemplateConfig starts them at
				// descriptor defaults; a missing definition or descriptor list gives a null holder
				// list.
				ValueHolder vh = new ValueHolder(vd,null);
				holders.add(vh);
			}
		}

		CfwConfigData cdata = new CfwConfigDataImpl(executable.getConfiguration(), holders);
		return cdata;
	}

	@Override
	public void configureForSsa(Connection conn, CfwConfigData configObj, long requestId, CfwEntityType entityType, CfwManagedEntityInfo rscProvTgt,CfwServiceInstance svcInstTgt, String user) throws CfwException {

		try {
			logger.info(Thread.currentThread().getStackTrace()[1].getMethodName());

			// Nothing is written when the config has no id; otherwise the procedure configuration
			// is looked up by its external id.
			if (configObj.getConfigId() != null) {
				logger.info("config id=" + configObj.getConfigId());
				logger.info("config ext id=" + configObj.getConfigExtId());

				ConfigData configData = null;

				ProcedureManager pmgr = ProcedureManagerFactory.instance(conn).getManager();
				ProcedureConfiguration pconfig = pmgr.getProcedureConfiguration(configObj.getConfigExtId());
				if (pconfig != null) {
					configData = pconfig.getConfigData();
					// UPDATE requestId field if possible
					CfwCdpUtil.setDPVariableValue(configData, "entity_id", requestId + "");
					// The request id goes in as its decimal string under both entity_id and
					// requestId, so 1024 becomes "1024".
					CfwCdpUtil.setDPVariableValue(configData, "requestId", requestId + "");
					CfwCdpUtil.setDPVariableValue(configData, "entity_type",entityType.toString());
					CfwCdpUtil.setDPVariableValue(configData, "swlib_directive_path", executable.getExecutableName());
					logger.info("Added request id " + requestId + " to DP");
				}else {
					logger.info("Unable to add request id " + requestId + " to DP");
				}

				// Operating-target and staging-server variables need both a service instance and a
				// loaded procedure configuration; the staging server comes from the script action
				// handler registered for the instance's target type.
				if(svcInstTgt != null && configData != null){
					CfwCdpUtil.setDPVariableValue(configData, "operating_tgt_name", svcInstTgt.getTargetName());
					CfwCdpUtil.setDPVariableValue(configData, "operating_tgt_type", svcInstTgt.getTargetType());
					CfwCdpUtil.setDPVariableValue(configData, "operating_tgt_guid", svcInstTgt.getTargetGuid());

					HandlerType handlerType = new HandlerType(CfwEntityType.SERVICE_SCRIPT_ACTION, svcInstTgt.getTargetType());
					CfwScriptActionHandler h = (CfwScriptActionHandler) HandlerManager.getHandler(handlerType);
					if(h != null){
						StagingServer stageServer = h.getStagingServer(conn, null, svcInstTgt.getTargetType(),svcInstTgt.getTargetName());
						if(stageServer != null){
							CfwCdpUtil.setDPVariableValue(configData, "stage_server_hostname", stageServer.getHostName());
							CfwCdpUtil.setDPVariableValue(configData, "stage_server_location", stageServer.getLocation());
							CfwCdpUtil.setDPVariableValue(configData, "stage_server_cred_guid", stageServer.getCredentialGuid());
						}
					}
				}

					// Resource provider name, type and GUID are recorded the same way when a
					// provider is given.
					if(rscProvTgt != null && configData != null){
						CfwCdpUtil.setDPVariableValue(configData, "rsrcprov_name", rscProvTgt.getTargetName());
						CfwCdpUtil.setDPVariableValue(configData, "rsrcprov_type", rscProvTgt.getTargetType());
						CfwCdpUtil.setDPVariableValue(configData, "rsrcprov_guid", rscProvTgt.getTargetGuid());
					}

					// Saved only when the procedure configuration was found, so a missing one
					// leaves nothing persisted.
					if (pconfig != null) {
						saveDpConfig(conn, pconfig);
					}

			}
			return;

		} catch (Exception exp) {
			// Any failure, including a CfwException, is logged as a warning and rethrown wrapped
			// with its cause.
			logger.warning("Error updating Dp Variables for requestId" + requestId);
			throw new CfwException("Error Updating DP Variables",exp);
		}
	}

	
	@Override
	public void rescheduleExecution(String submissionGuid,boolean updateSch, Schedule sch) throws Exception{
		// When updateSch is true the submission is rescheduled with sch, otherwise its request DP
		// instance is removed. For operations submitted by an administrator, either action runs as
		// CLOUD_ENGINE_USER through a RequestDPWork carrying an UPDATE or DELETE operation
		// context.
		if(updateSch){
			if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
			EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER",new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.UPDATE),submissionGuid,sch));
			else
				RequestUtil.rescheduleDpInstance(submissionGuid, sch);
			
		}
		else{
			if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
			EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER",new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.DELETE),submissionGuid));
			else
				RequestUtil.removeRequestDpInstance(submissionGuid);
			
		}
	}
	
	@Override
	public void suspendExecution(String submissionGuid) throws Exception{
		String executionGUID = null;
		Connection conn = CfwContext.getContext().getConnection();
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		ProcedureExecutionManager exeMgr = factory.getExecutionManager();

		// The submission is first resolved to its execution, whose GUID is what the execution
		// manager suspends; a null GUID means nothing is suspended.
		ProcedureExecution pe  = exeMgr.getExecutionBySubmissionID(submissionGuid);
		executionGUID = pe.getGUID();
		if(null != executionGUID) {
			exeMgr.suspendExecution(executionGUID);
		}
		
	}
	
	@Override
	public void resumeExecution(String submissionGuid) throws Exception{
		String executionGUID = null;
		Connection conn = CfwContext.getContext().getConnection();
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		ProcedureExecutionManager exeMgr = factory.getExecutionManager();

		// As in suspendExecution, the submission is resolved to its execution, and its GUID is
		// what gets resumed.
		ProcedureExecution pe  = exeMgr.getExecutionBySubmissionID(submissionGuid);
		
		executionGUID = pe.getGUID();
		if(null != executionGUID) {
			exeMgr.resumeExecution(executionGUID);
		}
		
	}
}
