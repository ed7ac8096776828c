/*
 * Handles script executables by wrapping the GENERIC_SCRIPT executable registered for the
 * iaas_adapter resource provider type. Almost every operation is forwarded to a
 * DpExecutableProcessor built around that executable. The constructor must find the executable, or
 * the processor cannot be created. fetchConfiguration is the one forwarding call that adds data:
 * it tags the configuration with the name of the executable this processor was built for.
 * Rescheduling, suspension and resumption are handled here directly through request utilities and
 * the procedure execution manager, keyed by submission GUID.
 */
package oracle.sysman.cfw.core.model.impl.executable.processor;

import java.sql.Connection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.request.RequestDPWork;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * Script Executable Processing for various cloud script calls
 *
 */
public class ScriptExecutableProcessor extends ExecutableProcessor<ProcedureConfiguration> {

	
	/**
	 * Set in the constructor, which throws rather than leaving it null; every delegating method
	 * below depends on it.
	 */
	DpExecutableProcessor dpProcessor;
	private static final Logger logger = Logger.getLogger(ScriptExecutableProcessor.class);
	

	/**
	 * Calls the generic_script handling for dataplane and procedure support and execution
	 * @param executable
	 */
	public ScriptExecutableProcessor(Executable executable) {
		super(executable);
		// Looks up executables of kind GENERIC_SCRIPT for the single resource provider type
		// iaas_adapter; the result map is read by that entity type name.
		Set<String> entityTypeNames = new HashSet<String> ();
		entityTypeNames.add("iaas_adapter");		
		List<Executable> executables =null;
		try {
			Map<String, List<Executable>> executableMap = RequestUtil.fetchExecutables(entityTypeNames, CfwEntityType.RESOURCE_PROVIDER_TYPE, 
																					   "GENERIC_SCRIPT");
			// A null map, no entry for iaas_adapter or an empty list all count as failure. When
			// several executables exist, only the first is used.
			if (executableMap == null || (executables = executableMap.get("iaas_adapter")) == null || executables.isEmpty())
		    	throw new RuntimeException("Problem in Fetching Generic Executable");
			dpProcessor = new DpExecutableProcessor(executables.get(0));
		} catch (Exception e) {
			// Every failure is rewrapped here, including the RuntimeException thrown just above
			// and any error from building the delegate. Construction therefore only fails with a
			// RuntimeException.
			throw new RuntimeException("Problem in Fetching Generic Executable", e);
		}
		
		
	}
	@Override
	public ExecutableConfiguration getExecutableConfig() throws CfwException {
		// This and the configuration, library and execution methods below forward their arguments
		// unchanged to the generic script processor and return its result.
		return dpProcessor.getExecutableConfig();
	}

	@Override
	public ServiceTemplateConfiguration initiateTemplateConfig()
			throws CfwException {
		return dpProcessor.initiateTemplateConfig();
	}

	@Override
	public ProcedureConfiguration fetchConfigFromGuid(String libGuid)
			throws CfwException {
		return dpProcessor.fetchConfigFromGuid(libGuid);
	}

	@Override
	public ProcedureConfiguration copyConfig(ProcedureConfiguration configObj)
			throws CfwException {
		return dpProcessor.copyConfig(configObj);
	}

	@Override
	public ProcedureConfiguration getConfigLibDataFromExecutable()
			throws CfwException {
		return dpProcessor.getConfigLibDataFromExecutable();
	}

	@Override
	public CfwActionConfiguration fetchConfiguration(List<ValueHolder> payloads,
			ProcedureConfiguration configLibData, CfwConfigData cfwConfigData,
			CfwExecutableOperationInfo opInfo) throws CfwException {
		try {
			// The connection is needed below to set the configuration variable, so a missing
			// context or connection is rejected before any work. That CfwException, like any other
			// failure here, is rewrapped by the catch.
			if (CfwContext.getContext() == null || CfwContext.getContext().getConnection() == null)
				throw new CfwException("CfwContext not set");
			CfwActionConfiguration configuration = dpProcessor.fetchConfiguration(payloads, configLibData, cfwConfigData, opInfo);
			//now add the name of the directive to execute to the configuration
			
			ValueDescriptor<String> vd = new ValueDescriptor<String>("directiveNameToBeExecuted", 
					LocalizableString.getConstant("directiveNameToBeExecuted"),
					LocalizableString.getConstant("directiveNameToBeExecuted"), false, false, null);
			// Stores the name of the executable passed to this processor's constructor, not the
			// generic executable the delegate wraps, under the key directiveNameToBeExecuted.
			ValueHolder<String> vh = new ValueHolder<String>(vd, executable.getExecutableName());
			configuration.setConfigurationVariable(CfwContext.getContext().getConnection(), 
					"directiveNameToBeExecuted", vh);
			
			return configuration;
		} catch (Exception e) {
			throw new CfwException(e);
		}
	}

	@Override
	public CfwSavedExecData submitExecution(String submissionName,
			ServiceTemplateConfiguration svcConfig,
			CfwExecutableOperationInfo opInfo, Schedule sch,
			boolean asCloudEngineUser, boolean needTransform)
			throws CfwException {
		return dpProcessor.submitExecution(submissionName, svcConfig, opInfo, sch, asCloudEngineUser, needTransform);
	}

	@Override
	public CfwSavedExecData saveConfig(String libName,
			ServiceTemplateConfiguration svcConfig,
			CfwExecutableOperationInfo opInfo) throws CfwException {
		return dpProcessor.saveConfig(libName, svcConfig, opInfo);
	}

	@Override
	public void syncConfiguration(Map<String, ValueHolder> configuration, List<ValueHolder> payloads, ProcedureConfiguration execConfigObj, Map<String, Object> customData,
			CfwExecutableOperationInfo opInfo) throws CfwException {
		dpProcessor.syncConfiguration(configuration, payloads, execConfigObj, customData, opInfo);

	}

	@Override
	public boolean isValidDeleteConfig(ServiceTemplateConfiguration svcConfig)
			throws CfwException {
		return dpProcessor.isValidDeleteConfig(svcConfig);
	}

	@Override
	public void deleteLib(String libGuid) throws CfwException {
		dpProcessor.deleteLib(libGuid);
	}

	@Override
	public void updateLibConfig(ProcedureConfiguration configObject,
			List<ValueHolder> addParams, List<String> removeParams,
			List<JobTargetWithCred> jobTgtWithCreds, boolean saveConfig)
			throws CfwException {
		dpProcessor.updateLibConfig(configObject, addParams, removeParams, jobTgtWithCreds, saveConfig);
	}

	@Override
	public boolean checkSupportedTypes(String opTargetType) throws Exception {
		return dpProcessor.checkSupportedTypes(opTargetType);
	}

	@Override
	public List<CredentialUsageDef> getCredentialUsages(String targetType) throws Exception {
		return dpProcessor.getCredentialUsages(targetType);
	}

	@Override
	public List<RequestExecutionStepData> getExecutionStepData(
			String submissionGuid, String executionType, StepState state)
			throws RequestException {
		return dpProcessor.getExecutionStepData(submissionGuid, executionType, state);
	}

	@Override
	public void rescheduleExecution(String submissionGuid, boolean updateSch, Schedule sch)
			throws Exception {
		// When updateSch is true the request's Dp instance is moved to the new schedule. When it
		// is false the instance is removed and sch is not used.
		if (updateSch) {
			// Operations submitted by an administrator run as CLOUD_ENGINE_USER through a
			// RequestDPWork carrying an UPDATE context. Other operations call RequestUtil directly
			// under the current user.
			if (CfwCoreModelUtil.isOperationSubmittedByAdmin())
				EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.UPDATE), submissionGuid, sch));
			else
				RequestUtil.rescheduleDpInstance(submissionGuid, sch);
		} else {
			// The same split applies to removal, with a DELETE operation context.
			if (CfwCoreModelUtil.isOperationSubmittedByAdmin())
				EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.DELETE), submissionGuid));
			else
				RequestUtil.removeRequestDpInstance(submissionGuid);
		}
	}
	
	
	@Override
	public void suspendExecution(String submissionGuid) throws Exception{
		// Resolves the procedure execution from the submission GUID, then suspends it by its own
		// execution GUID. If that GUID is null, nothing is suspended and no error is raised.
		Connection conn = CfwContext.getContext().getConnection();
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		ProcedureExecutionManager exeMgr = factory.getExecutionManager();
		ProcedureExecution pe = exeMgr.getExecutionBySubmissionID(submissionGuid);
		String executionGUID =pe.getGUID();
		if(null != executionGUID){
			exeMgr.suspendExecution(executionGUID);
		}
		
		
	}
	@Override
	public void resumeExecution(String submissionGuid) throws Exception {
		String executionGUID=null;
		Connection conn = CfwContext.getContext().getConnection();
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		ProcedureExecutionManager exeMgr = factory.getExecutionManager();
		// Mirrors suspendExecution: it looks up the execution by submission ID, resumes it by
		// execution GUID, and does nothing when that GUID is null.
		ProcedureExecution pe = exeMgr.getExecutionBySubmissionID(submissionGuid);
		executionGUID =pe.getGUID();
		if(null != executionGUID){
			exeMgr.resumeExecution(executionGUID);
		}
		
		
	}

}
