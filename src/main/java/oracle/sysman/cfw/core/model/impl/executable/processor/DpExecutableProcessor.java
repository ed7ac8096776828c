/*
 * Connects an Executable to the job procedure library: it loads the latest Procedure named by the
 * executable, exposes that procedure's variables as value descriptors, and builds, edits, copies,
 * saves, submits, reschedules, suspends and resumes ProcedureConfiguration objects and their
 * executions. The executable configuration built by getExecutableConfig is cached in a field, and
 * most other methods reach the Procedure through it, so the first successful call fixes which
 * procedure version this instance works with. Most methods take their database connection from the
 * current CfwContext, so that context must be set first; only some methods check it explicitly.
 * Service-type specific steps (fetching user configuration, transforming or syncing it) go to an
 * ExecutableHandler looked up through HandlerManager by the executable's service type. Failures
 * are logged and mostly rethrown as CfwException.
 */
package oracle.sysman.cfw.core.model.impl.executable.processor;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.DpExecutableConfigurationImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestDPWork;
import oracle.sysman.cfw.core.model.impl.request.RequestExecutionStepDataImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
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
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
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
import oracle.sysman.sdkImpl.cfw.core.servicetemplate.DpServiceTemplateConfiguration;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * One instance serves one Executable, held in the inherited executable field; the cached
 * configuration below belongs to that executable only.
 */
public class DpExecutableProcessor extends ExecutableProcessor<ProcedureConfiguration>
{
	private static final Logger logger = Logger.getLogger(DpExecutableProcessor.class);

	/**
	 * Bundle that supplies the localized label of the single parent step built in
	 * getExecutionStepData.
	 */
	private static final String RESOURCE_BUNDLE_FILE = "oracle.sysman.cfw.core.model.CfwCorePojoMsg";

	/**
	 * Filled on the first call to getExecutableConfig and returned unchanged by every later call;
	 * it is never reset, so a newer procedure version published later is not picked up by this
	 * instance.
	 */
	private DpExecutableConfigurationImpl dpExecConfig = null;

	public DpExecutableProcessor(Executable exec)
	{
		super(exec);
	}

	/**
	 * Builds the configuration once: it looks up the latest procedure by the executable's name,
	 * wraps it, and stores the procedure's value descriptors as the configuration list. When the
	 * descriptor map is null or empty, setConfiguration is skipped and the wrapper keeps its own
	 * default. Any failure is logged with the executable name and rethrown as a CfwException that
	 * carries only the message, not the cause.
	 */
	@Override
	public ExecutableConfiguration getExecutableConfig() throws CfwException
	{

		String outerDpName = null;
		Procedure proc = null;
		Connection conn = null;
		CfwContext ctx = CfwContext.getContext();
		Map<String, ValueDescriptor> userConfigDsptMap = null;
		List<ValueDescriptor> dsptrs = new ArrayList<ValueDescriptor>();
		// Load the Dp by the executable name and set its value descriptors to the Dp config.
		try {
			if(dpExecConfig == null) {
				conn = ctx.getConnection();
				outerDpName = executable.getExecutableName();
				// Resolves the latest version of the procedure with this name, so the descriptors
				// below come from that version.
				proc = getProc(conn, outerDpName);
				dpExecConfig = new DpExecutableConfigurationImpl(executable, proc, null);
				userConfigDsptMap = CfwCdpUtil.getValueDescriptors(conn, proc, true);
				if(userConfigDsptMap != null && !userConfigDsptMap.isEmpty()) {
					// The map's values are copied into a list because setConfiguration takes a
					// list; the variable names used as keys are dropped here.
					dsptrs.addAll(userConfigDsptMap.values());
					dpExecConfig.setConfiguration(dsptrs);
				}
			}
		} catch (Exception exp) {

			logger.severe("Error loading the ExecutableConfiguration for Executable" +executable.getName(),exp);
			throw new CfwException(exp.getMessage());
		}
		return dpExecConfig;
	}

	/**
	 * Pairs a brand-new, unsaved procedure configuration with the executable configuration and
	 * fills the map with one ValueHolder per known descriptor, each with a null value, ready for
	 * the caller to fill in. The context is checked before anything else because both helpers read
	 * the connection from it.
	 */
	@Override
	public ServiceTemplateConfiguration initiateTemplateConfig() throws CfwException
	{
		DpServiceTemplateConfiguration svcConfig = null;

		if(!CfwContext.isContextSet()) {
			throw new CfwException("CfwContext not set");
		}
		try {
			svcConfig = new DpServiceTemplateConfiguration(getProcConfig(), getExecutableConfig());
			svcConfig.setConfigurationMap(getConfigurationFromDefn());

		} catch (CfwException cExp) {
			// A CfwException is rethrown unchanged so its message is not wrapped twice; any other
			// failure keeps only its localized message.
			throw cExp;
		} catch (Exception exp) {
			throw new CfwException(exp.getLocalizedMessage());
		}
		return svcConfig;
	}

	/**
	 * Returns a fresh procedure configuration created from the cached procedure; nothing is saved,
	 * so each call yields a separate object.
	 */
	@Override
	public ProcedureConfiguration getConfigLibDataFromExecutable() throws CfwException {
		ProcedureConfiguration procConfig = null;
		try {
			procConfig = getProcConfig();
		} catch (Exception exp) {
			logger.warning("Error loading prcoedureConfiguration",exp);
			throw new CfwException("Error loading ProcedureCOnfiguration for Procedure:"+executable.getExecutableName(),exp);
		}
		return procConfig;
	}

	/**
	 * Loads a stored configuration by its library GUID through the configuration manager. The
	 * CfwException raised when the context is unset is thrown inside the try, so the generic catch
	 * logs it and wraps it in a second CfwException.
	 */
	@Override
	public ProcedureConfiguration fetchConfigFromGuid(String libGuid) throws CfwException {

		ProcedureConfiguration procConfig = null;
		try {
			if(! CfwContext.isContextSet()) {
				throw new CfwException("CfwContext not set");
			}

			Connection conn = CfwContext.getContext().getConnection();
			ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
			ProcedureConfigurationManager pcMgr = pmFactory.getConfigurationManager();
			procConfig = pcMgr.getConfiguration(libGuid);
		} catch (Exception exp) {
			logger.severe("Error loading the ProcedureConfig for libGGuid: " +libGuid,exp);
			throw new CfwException(exp);
		}
		return procConfig;
	}

	/**
	 * Edits a procedure configuration in place. Extra parameters that name variables defined in
	 * the procedure are written into its ConfigData; the rest become properties on each target
	 * that is matched or created. Each input target is then placed into every target list whose
	 * definition has the same type, with credentials bound per usage. The configuration is stored
	 * only when saveConfig is true. A null configuration returns at once, before any other
	 * argument is looked at.
	 */
	@Override
	public void updateLibConfig(ProcedureConfiguration pconf, List<ValueHolder> additionalParams, List<String> removeParams, List<JobTargetWithCred> jobTgtWithCreds, boolean saveConfig) throws CfwException {

		// Proc Config is null do nothing and return
		try {
			if(pconf== null) {
				return;
			}

			// No isContextSet check here; the connection is taken from the context directly.
			Connection conn = CfwContext.getContext().getConnection();
			ConfigData configData = pconf.getConfigData();
			Map<String, ValueHolder> userConfigMap = null;
			Map<String, ValueHolder> notInConifgMap = null;
			// When additionalParams is null both maps stay null, so the flag below is false and no
			// target properties are set.
			if(additionalParams != null) {
				userConfigMap = new HashMap<String, ValueHolder>();;
				notInConifgMap = new HashMap<String, ValueHolder>();
				String dpVarName = null;
				for(ValueHolder valueHolder : additionalParams) {
					dpVarName = valueHolder.getValueDescriptor().getName();
					// Example: with parameters named A (declared in the procedure) and B (not
					// declared), A goes to userConfigMap and into ConfigData, while B goes to
					// notInConifgMap and later onto targets as a property.
					if(CfwCdpUtil.isVariableDefined(conn, pconf.getProcedure(), dpVarName)) {
						userConfigMap.put(dpVarName, valueHolder);
					} else {
						notInConifgMap.put(dpVarName, valueHolder);
					}
				}
				// Set the Values into ConfigDaya
				CfwCdpUtil.setValuesToDpConfigData(conn, userConfigMap, configData, false, null);
			}
			// True only when at least one extra parameter is not a procedure variable; it gates
			// every call to addDynamicPropsToTgts below.
			boolean setToTgtListFlag = notInConifgMap != null && ! notInConifgMap.isEmpty(); 
			// jobTargets are not null add credentials and job Targets to Current Config
			if(jobTgtWithCreds != null && !jobTgtWithCreds.isEmpty()) {

				Map<String, EMCredentialReference> credRefMap = null;
				JobTarget inputTarget = null;
				List<TargetListDef> tgtListDefs = pconf.getProcedure().getTargetListDefs();
				EMCredentialReference credRefObj = null;
				List<CredentialUsageDef> dpCredUsgDefs = null;
				String usgDef = null;
				TargetList tgtList = null;

				// A procedure with no target list definitions ignores the job targets and
				// credentials entirely; only the variable values above are applied.
				if(tgtListDefs != null) {
					for(JobTargetWithCred jobTgtCred : jobTgtWithCreds) {
						inputTarget = jobTgtCred.getJobTarget();
						credRefMap = jobTgtCred.getCredentialReference();
						// Entries without a JobTarget are skipped, so their credential maps are
						// never used.
						if(inputTarget != null) {
							Target targetInDP = null;
							for(TargetListDef tdef : tgtListDefs) {
								// Type comparison ignores case, and every matching definition is
								// visited, so one input target can land in several lists when
								// several definitions share its type.
								if(tdef.getType() != null && tdef.getType().equalsIgnoreCase(inputTarget.getType())) {
									// Reset for each matching definition so that a target found in
									// an earlier list is not reused for this one.
									targetInDP = null;
									tgtList = configData.getTargetList(tdef.getName());
									logger.warning("Got tgtlist:"+tdef.getName() + " with type " + inputTarget.getType());
									// A definition whose list is missing from ConfigData is
									// skipped; no target is created and no credentials are bound
									// for it.
									if (tgtList == null) {
										continue;
									}
									List<Target> tgts = tgtList.getValues();
									// The loop does not stop at the first match; if several
									// entries match by name and type, each gets the properties and
									// the last one is the target credentials are bound to.
									for(Target tgt : tgts) {
										if(tgt.getName().equalsIgnoreCase(inputTarget.getName()) && tgt.getType().equalsIgnoreCase(inputTarget.getType())) {
											targetInDP = tgt;
											if(setToTgtListFlag) {
												addDynamicPropsToTgts(targetInDP,notInConifgMap);
											}
										}
									}
									// No existing entry matched, so a new target with the input's
									// name and type is obtained from the list's createTarget and
									// given the same properties.
									if(targetInDP == null) {
										targetInDP = tgtList.createTarget(inputTarget.getName(), inputTarget.getType());
										if(setToTgtListFlag) {
											addDynamicPropsToTgts(targetInDP,notInConifgMap);
										}
									}
									dpCredUsgDefs = tdef.getCredentialUsageDefs();
									// Credentials are bound only when the definition declares
									// usages and the input supplied a non-empty map; otherwise the
									// target is kept or created without credentials.
									if(dpCredUsgDefs != null && !dpCredUsgDefs.isEmpty() && (credRefMap != null && !credRefMap.isEmpty())) {
										for(CredentialUsageDef dpCredUsgDef : dpCredUsgDefs) {
											usgDef = dpCredUsgDef.getUsage();
											// A usage that the input map does not contain yields
											// null, which is passed to addCredential as is.
											credRefObj = credRefMap.get(usgDef);
											targetInDP.addCredential(usgDef, credRefObj);
										}
									}
								}
							}
						}
					}
				}
			}

			// Without saveConfig every change above stays on the in-memory object; saving goes
			// through ProcedureManager, while saveDpConfig uses the lifecycle manager.
			if(true == saveConfig) {
				// Save PC 
				getProcedureManager(conn).saveProcedureConfiguration(pconf);
			}
		} catch (Exception e) {
			logger.severe("Failed to edit job library.", e);
			throw new CfwException("Failed to edit job library.", e);
		}
	}

	/**
	 * Converts each leftover parameter into a procedure ValueObject and sets it as a named
	 * property on the target, skipping conversions that return null. Any failure is logged as a
	 * warning and swallowed: properties set before it stay, and updateLibConfig carries on. It
	 * runs once per matched or created target, so the same conversions are repeated for each
	 * target.
	 */
	private void addDynamicPropsToTgts(Target targetInDP, Map<String, ValueHolder> notInConifgMap) {

		try {
			ValueHolder vh = null;
			Connection conn = CfwContext.getContext().getConnection();
			ValueObject dpValObj = null;
			for(String varname : notInConifgMap.keySet()) {
				vh = notInConifgMap.get(varname);
				dpValObj = CfwCdpUtil.getDpValueObjectFromValueHolder(conn, vh);
				if(dpValObj != null) {
					targetInDP.setProperty(varname, dpValObj);
				}
			}
		} catch (Exception exp) {
			logger.warning("Failed to Set properties to TargetList.",exp);
		}
	}

	/**
	 * Deletes a stored configuration through the lifecycle manager. The context is checked first,
	 * so an unset context throws even when the GUID is null or empty; with a set context, a null
	 * or empty GUID returns without doing anything.
	 */
	@Override
	public void deleteLib(String libGuid) throws CfwException {
		if(! CfwContext.isContextSet()) {
			throw new CfwException("CfwContext not set");
		}

		try {
			if(libGuid == null || libGuid.isEmpty()) {
				return;
			}

			Connection conn = CfwContext.getContext().getConnection();
			ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
			ProcedureLifecycleManager plcMgr = pmFactory.getLifecycleManager();
			plcMgr.deleteProcedureConfiguration(libGuid);
		} catch (Exception exp) {
			logger.warning("Error Deleting the ProcedureConfiguration for LibGuid:"+libGuid);
			throw new CfwException("Error deleting Procedure ConfigData:"+libGuid,exp);
		}
	}

	/**
	 * Clones the given configuration and names the copy through getUniqueExecutableName based on
	 * the source's name; the copy is returned unsaved. The connection is fetched before the try,
	 * so a failure there is not wrapped by this method's catch.
	 */
	@Override
	public ProcedureConfiguration copyConfig(ProcedureConfiguration configObj) throws CfwException {

		ProcedureConfiguration procConfig = null;
		Connection conn = CfwContext.getContext().getConnection();
		try {
			procConfig = CfwCdpUtil.cloneProcConfig(CfwContext.getContext().getConnection(), configObj);
			procConfig.setName(getUniqueExecutableName(conn,configObj.getName()));
		} catch (Exception exp) {

			logger.warning("Error cling Cdp Configuration");
			throw new CfwException(exp.getLocalizedMessage());
		}
		return procConfig;
	}

	/**
	 * Builds the template configuration a caller sees for a stored procedure configuration: the
	 * handler for the executable's service type computes the user configuration map from the
	 * payloads, the framework config data and the stored configuration. Every failure is logged
	 * with its cause but rethrown with a message naming only the service type.
	 */
	@Override
	public CfwActionConfiguration fetchConfiguration(List<ValueHolder> payloads, ProcedureConfiguration dpConfig, CfwConfigData cfwConfigData, CfwExecutableOperationInfo opInfo) throws CfwException {

		DpServiceTemplateConfiguration svcConfig = null;
		String svcType = null;
		String execInternalName = null;
		ExecutableHandler dpHandler = null;
		ExecutableFactoryHandler handlerFactory = null;
		HandlerType hType = null;
		Map<String, ValueHolder> userConfigMap = null;
		Map<String, ValueHolder> payloadMap = null;
		Connection conn = null;
		List<ValueHolder> cfwConfigVhs = null;
		try {
			conn = CfwContext.getContext().getConnection();
			svcConfig = new DpServiceTemplateConfiguration(dpConfig, getExecutableConfig());
			svcType = executable.getServiceType().getInternalName();
			execInternalName = executable.getName();
			// This empty map is always replaced by the handler's result before it is used.
			userConfigMap = new HashMap<String, ValueHolder>();
			hType = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());
			handlerFactory = (ExecutableFactoryHandler)HandlerManager.getHandler(hType);
			dpHandler = handlerFactory.getExecutableHandler(executable);
			// For VIEW operations payloadMap is still null at this point, so the payloads are
			// never passed to the handler on this path.
			if(opInfo.getOpType() == OperationContext.OPERATION_TYPE.VIEW) {
				userConfigMap = dpHandler.fetchUserConfiguration(payloadMap, cfwConfigData, dpConfig, opInfo);
			} else {
				if(payloads != null && !payloads.isEmpty()) {
					payloadMap = new HashMap<String, ValueHolder>();
					for(ValueHolder vh : payloads) {
						// Payloads are keyed by descriptor name; when two share a name, the later
						// one replaces the earlier.
						payloadMap.put(vh.getValueDescriptor().getName(), vh);
					}
				}
				userConfigMap = dpHandler.fetchUserConfiguration(payloadMap, cfwConfigData, dpConfig, opInfo);
			}
			svcConfig.setConfigurationMap(userConfigMap);
		} catch (Exception exp) {
			logger.severe("Error loading template configuration for sericeType:"+svcType+" Executable:"+execInternalName,exp);
			throw new CfwException("Error loading template configuration for sericeType:"+svcType);
		}
		return svcConfig;
	}

	/**
	 * Submits the configuration held by the template configuration as a job. In order: validate
	 * the type, default the execution name, optionally let the handler transform the
	 * configuration, set the schedule, submit, look up the resulting execution, grant the cloud
	 * engine user full job rights on the submission, and return the submission and execution
	 * GUIDs. The schedule and any transform change the passed configuration object itself.
	 */
	@Override
	public CfwSavedExecData submitExecution(String executionName, ServiceTemplateConfiguration svcConfig, 
			CfwExecutableOperationInfo opInfo, Schedule sch, boolean asCloudEngineUser, boolean needTransform) throws CfwException {
		CfwSavedExecData execData = null;
		DpServiceTemplateConfiguration dpSvcConfig = null;
		Connection conn = null;
		ExecutableHandler dpHandler = null;
		ExecutableFactoryHandler handlerFactory = null;
		HandlerType hType = null;
		ProcedureConfiguration procConfig = null;
		try {
			// The CfwException thrown here is caught by the CfwException clause below and rethrown
			// unchanged.
			if(svcConfig == null || !(svcConfig instanceof DpServiceTemplateConfiguration)) {
				throw new CfwException("Internal Error. Invalid configuration object");
			}

			conn = CfwContext.getContext().getConnection();
			dpSvcConfig = (DpServiceTemplateConfiguration) svcConfig;
			procConfig = dpSvcConfig.getConfigDataObject();
			// A null or empty name falls back to the library name from getExecConfigLibName.
			if(executionName == null || executionName.isEmpty()) {
				executionName = getExecConfigLibName();
			}

			// Call Oou of Box call backs before modifying the configuraiton object
			if(needTransform) {
				hType = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());
				handlerFactory = (ExecutableFactoryHandler)HandlerManager.getHandler(hType);
				dpHandler = handlerFactory.getExecutableHandler(executable);
				dpHandler.transformConfiguration(procConfig, dpSvcConfig.getConfigurationMap(), opInfo);
			}
			ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
			ProcedureManager procMgr = pmFactory.getManager();
			procConfig.setSchedule(sch);
			// When asCloudEngineUser is true the procedure is submitted under the
			// CLOUD_ENGINE_USER account, otherwise under the caller's own identity.
			String subGuid = asCloudEngineUser ?  procMgr.submitProcedure("CLOUD_ENGINE_USER", procConfig, executionName) : procMgr.submitProcedure(procConfig, executionName);
			ProcedureExecution procExec = procMgr.getExecutionBySubmissionID(subGuid);
			String execGuid = procExec.getGUID();
			// The grant happens after submission, so if it fails the procedure has already been
			// submitted while this method still throws.
			PrivilegesUtil.grantPrivilegeToCloudEngineUser(conn, "JOB", subGuid, "FULL_JOB");
			execData = new CfwSavedExecData(executionName, CfwContext.getContext().getUserName(), executable.getExecutableName(), subGuid, execGuid);
		} catch (CfwException cExp) {
			throw cExp;
		} catch (Exception exp) {
			logger.severe("Error submitting DP",exp);
			throw new CfwException("Error submitting DP",exp);
		}
		return execData;
	}

	/**
	 * Names, transforms and optionally persists the configuration held by the template
	 * configuration, then returns its name and GUID with no execution GUID. The type check sits
	 * outside the try, so an invalid object throws directly.
	 */
	@Override
	public CfwSavedExecData saveConfig(String libName, ServiceTemplateConfiguration svcConfig, CfwExecutableOperationInfo opInfo) throws CfwException {

		CfwSavedExecData execData = null;
		DpServiceTemplateConfiguration dpSvcConfig = null;
		Connection conn = null;
		ExecutableHandler dpHandler = null;
		ExecutableFactoryHandler handlerFactory = null;
		HandlerType hType = null;
		ProcedureConfiguration procConfig = null;
		if(svcConfig == null || !(svcConfig instanceof DpServiceTemplateConfiguration)) {
			throw new CfwException("Internal Error. Invalid configuration object");
		}
		try {
			// CREATE, CREATE_LIKE and BATCH_EXECUTION count as creation; only these get a default
			// name, the long-name handling and the privilege grant below.
			boolean isCreate = opInfo.getOpType() == OperationContext.OPERATION_TYPE.CREATE || opInfo.getOpType() == OperationContext.OPERATION_TYPE.CREATE_LIKE 
					|| opInfo.getOpType() == OperationContext.OPERATION_TYPE.BATCH_EXECUTION;
			conn = CfwContext.getContext().getConnection();
			dpSvcConfig = (DpServiceTemplateConfiguration) svcConfig;

			hType = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());
			handlerFactory = (ExecutableFactoryHandler)HandlerManager.getHandler(hType);
			dpHandler = handlerFactory.getExecutableHandler(executable);
			procConfig = dpSvcConfig.getConfigDataObject();
			if(isCreate && (libName == null || libName.isEmpty())) {
				libName = getExecConfigLibName();
			}else if(isCreate && (libName.codePointCount(0, libName.length()) > 64)) {
				libName = getUniqueExecutableName(conn, libName);
			}
			// For non-create operations with no name, the configuration keeps the name it already
			// has.
			if(libName != null && !libName.isEmpty()) {	
				procConfig.setName(libName);
			}
			// Unlike submitExecution, the transform here always runs, before the optional save so
			// that the saved copy holds the handler's changes.
			dpHandler.transformConfiguration(procConfig, dpSvcConfig.getConfigurationMap(), opInfo);
			// persist the Configuration
			if(opInfo.isPersistConfig()) {
				saveDpConfig(conn, procConfig);
			}
			// The GUID is read after the optional save, so the returned data holds whatever GUID
			// the object has at that point.
			String cdpGuid = procConfig.getGUID();
			if(isCreate) {
				// Grant Privileges to Cloud Engine user on Configuration
				PrivilegesUtil.grantPrivilegeToCloudEngineUser(conn, "JOB", cdpGuid, "FULL_JOB");
			}
			execData = new CfwSavedExecData(procConfig.getName(), CfwContext.getContext().getUserName(), executable.getExecutableName(), cdpGuid, null);
		}catch (CfwException cExp) {
			throw cExp;
		} catch(Exception exp) {
			logger.severe("Unexpected Error while saving ServiceTemplateConfiguration",exp);
			throw new CfwException("Error saving Configuraiton.", exp);
		} 
		return execData;
	}

	/**
	 * Turns the payload list into a map keyed by descriptor name, where a later duplicate replaces
	 * an earlier one, and hands it with the rest of the arguments to the service type's handler.
	 * Errors other than CfwException are wrapped with their cause.
	 */
	@Override
	public void syncConfiguration(Map<String, ValueHolder> configuration, List<ValueHolder> payloads,
			ProcedureConfiguration execConfigObj, Map<String, Object> customData, CfwExecutableOperationInfo opInfo) throws CfwException {

		ExecutableHandler dpHandler = null;
		ExecutableFactoryHandler handlerFactory = null;
		HandlerType hType = null;
		Map<String, ValueHolder> payloadMap = null;
		try {
			hType = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());
			handlerFactory = (ExecutableFactoryHandler)HandlerManager.getHandler(hType);
			dpHandler = handlerFactory.getExecutableHandler(executable);
			if (payloads != null && !payloads.isEmpty()) {
				payloadMap = new HashMap<String, ValueHolder>();
				for (ValueHolder vh : payloads) {
					payloadMap.put(vh.getValueDescriptor().getName(), vh);
				}
			}

			dpHandler.syncConfiguration(configuration, payloadMap, execConfigObj, customData, opInfo);
		} catch (CfwException cExp) {
			throw cExp;
		} catch (Exception exp) {

			throw new CfwException("Error occured while performing callbacks", exp);
		}

	}

	/**
	 * Returns the newest version of the procedure with the given name as reported by the procedure
	 * manager.
	 */
	private Procedure getProc(Connection conn, String outerDpName) throws PAFException
	{
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
		ProcedureManager procManager = pmFactory.getManager();
		return procManager.getLatestProcedureByName(outerDpName);
	}

	/**
	 * Goes through getExecutableConfig, so the cached procedure version is used, and creates a new
	 * configuration named by getExecConfigLibName; the result is not saved.
	 */
	private ProcedureConfiguration getProcConfig() throws Exception{
		Connection conn = CfwContext.getContext().getConnection();
		Procedure proc = (Procedure) getExecutableConfig().getExecutableDefn();
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
		ProcedureManager procMgr = pmFactory.getManager();
		return procMgr.createProcedureConfiguration(getExecConfigLibName(), proc);
	}

	/**
	 * Persists through the lifecycle manager; used by saveConfig only when the operation asks for
	 * the configuration to be persisted.
	 */
	private void saveDpConfig(Connection conn, ProcedureConfiguration procConfig) throws Exception {
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
		ProcedureLifecycleManager plcMgr = pmFactory.getLifecycleManager();
		plcMgr.saveProcedureConfiguration(procConfig);
	}

	/**
	 * Merges the framework config descriptors and the procedure's own descriptors into one map
	 * keyed by name, each with a null value. Framework descriptors go in first, so when both sides
	 * use the same name the procedure's descriptor replaces the framework one. Either list may be
	 * null or empty; both empty gives an empty map.
	 */
	private Map<String,ValueHolder> getConfigurationFromDefn() throws CfwException
	{
		DpExecutableConfigurationImpl dpExecConfigDef = null;
		CfwConfigDataDefn cfwConfiDefn = null;
		List<ValueDescriptor> dpVds = null;
		List<ValueDescriptor> cfwVds = null;
		ValueHolder vh = null;
		Map<String, ValueHolder> config = new HashMap<String, ValueHolder>();

		dpExecConfigDef = (DpExecutableConfigurationImpl)getExecutableConfig();
		cfwConfiDefn = dpExecConfigDef.getCfwConfigration();
		if(cfwConfiDefn != null) {
			cfwVds = cfwConfiDefn.getConfiguration();
		}
		dpVds = dpExecConfigDef.getConfiguration();
		if(cfwVds != null && !cfwVds.isEmpty()) {
			for(ValueDescriptor vd : cfwVds) {
				vh = new ValueHolder(vd, null);
				config.put(vd.getName(), vh);
			}
		}
		if(dpVds != null && !dpVds.isEmpty()) {
			for(ValueDescriptor vd : dpVds) {
				vh = new ValueHolder(vd, null);
				config.put(vd.getName(), vh);
			}
		}
		return config;
	}

	/**
	 * Always true, whatever configuration is passed.
	 */
	@Override
	public boolean isValidDeleteConfig(ServiceTemplateConfiguration svcConfig) throws CfwException {
		return true;
	}

	/**
	 * Collects the distinct, non-null target types declared by the procedure's target lists. It
	 * returns null rather than an empty set when there are no lists or none has a type, so callers
	 * treat null as the no-types case.
	 */
	private Set<String> getTargetTypesForExec() throws Exception {

		Set<String> tgtTypeList = null;
		String tgtType = null;
		DpExecutableConfigurationImpl execConfig = (DpExecutableConfigurationImpl) getExecutableConfig();
		Procedure proc = execConfig.getExecutableDefn();
		List<TargetListDef> tgtDefList = proc.getTargetListDefs();
		if(tgtDefList != null) {
			for(TargetListDef tgtDef : tgtDefList) {
				tgtType = tgtDef.getType();
				if(tgtType != null) {
					if(tgtTypeList == null) {
						tgtTypeList = new HashSet<String>();
					}
					tgtTypeList.add(tgtType);
				}
			}
		}
		return tgtTypeList;

	}

	/**
	 * Chooses which target type a job should use for a resource provider type. The parent target
	 * type wins when it is set and the procedure defines a zoneTargetName variable, the one that
	 * configureForSsa fills. Otherwise the instance type is used if the procedure supports it,
	 * else a supported type that is also a member type. When the procedure declares no typed
	 * lists, the instance type is returned unchecked. With no executable, or when no supported
	 * type matches, the result is null.
	 */
	@Override
	public String getValidRscTgtType(ResourceProviderType rscTypeMeta) throws Exception {

		String jobTgtType = null;
		String executableName = null;
		ExecutableType executableType = null;
		String rscTgtType = null;
		List<String> memTgtTypes = null;
		Set<String> suptdTypes = null;
		String parentTgtType = null;
		try {
			rscTgtType = rscTypeMeta.getInstanceTargetType();			
			memTgtTypes = rscTypeMeta.getMemberTargetTypes();
			parentTgtType = rscTypeMeta.getParentTargetType();
			if(executable != null) {	
				DpExecutableConfigurationImpl execConfig = (DpExecutableConfigurationImpl) getExecutableConfig();
				// If definition provides variable mapped to zonelist and parent target type is provided in the parsed object. Set the tgt type as
				// parent target type.
				if((parentTgtType != null && !parentTgtType.isEmpty()) && CfwCdpUtil.isVariableDefined(CfwContext.getContext().getConnection(),
						execConfig.getExecutableDefn(), "zoneTargetName")) {
					return parentTgtType;
				}
				executableName = executable.getExecutableName();
				executableType = executable.getExecutableType();
				suptdTypes = getTargetTypesForExec();

				if(suptdTypes != null && !suptdTypes.isEmpty()) {
					// prefer the instance target type, else the first supported member target type
					if(suptdTypes.contains(rscTgtType)) {
						// Example: supported {host, cluster}, instance type cluster, member types
						// [host]; cluster is supported, so cluster is returned and the member
						// types are not consulted.
						jobTgtType = rscTgtType;
					} else if(memTgtTypes != null && !memTgtTypes.isEmpty()) {
						// The supported types are a HashSet, so when more than one of them is also
						// a member type, which one is picked depends on set iteration order.
						for(String supTgtType : suptdTypes) {
							if(memTgtTypes.contains(supTgtType)) {
								jobTgtType = supTgtType;
								break;
							}
						}
					}
				} else {
					logger.info("No target list found");
					jobTgtType = rscTgtType;
				} 
			}
		} catch (Exception exp) {
			logger.severe("error Loading JobTargets",exp);
			// The original exception is rethrown after logging, not wrapped.
			throw exp;
		}
		return jobTgtType;
	}

	/**
	 * Tells whether the procedure declares a target list of exactly this type, with case counted.
	 * A null or blank type is false; a procedure with no typed target lists makes
	 * getTargetTypesForExec return null, which is reported as a CfwException rather than false.
	 */
	@Override
	public boolean checkSupportedTypes(String opTargetType) throws Exception {
		Set<String> suptdTypes = null;
		if(opTargetType == null || opTargetType.trim().isEmpty()) {
			return false;
		}
		suptdTypes = getTargetTypesForExec();
		if(suptdTypes == null) {
			throw new CfwException("Error loading Core Request Processor");
		} else if (suptdTypes.isEmpty()) {
			return false;
		}
		if(suptdTypes.contains(opTargetType)) {
			return true;
		}
		return false;
	}

	/**
	 * Fresh manager for the given connection on each call; used only by updateLibConfig to save.
	 */
	private ProcedureManager getProcedureManager(Connection conn) {
		return ProcedureManagerFactory.instance(conn).getManager();
	}

	/**
	 * Gathers the credential usage definitions of the procedure's target lists. With a null or
	 * blank targetType every list contributes; otherwise only lists whose type equals targetType,
	 * case counted. Usages are appended in list order without removing duplicates. The result is
	 * null when the procedure has no target list definitions, otherwise a list that may be empty.
	 */
	@Override
	public List<CredentialUsageDef> getCredentialUsages(String targetType) throws Exception
	{
		List<CredentialUsageDef> usageDefs = null;
		List<CredentialUsageDef> defs = null;
		List<TargetListDef> tgtDefList = null;
		DpExecutableConfigurationImpl dpExecConfig = (DpExecutableConfigurationImpl) getExecutableConfig();
		Procedure proc = null;
		String tgtDefType = null;
		boolean check = false;

		try 
		{
			dpExecConfig = (DpExecutableConfigurationImpl) getExecutableConfig();
			proc = dpExecConfig.getExecutableDefn();

			tgtDefList = proc.getTargetListDefs();

			check = (targetType != null) && !targetType.trim().isEmpty();

			if(tgtDefList != null) {
				usageDefs = new ArrayList<CredentialUsageDef>();
				for(TargetListDef tgtDef : tgtDefList) {
					defs = tgtDef.getCredentialUsageDefs();
					if(!check) {
						if(defs != null) {
							usageDefs.addAll(defs);
						}
					} else {
						tgtDefType = tgtDef.getType();
						if(tgtDefType != null && (!tgtDefType.isEmpty()) && targetType.equals(tgtDefType) && defs != null) {
							usageDefs.addAll(defs);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.info("Unable to get credential usages:" + e.getMessage());
			throw e;
		}
		return usageDefs;
	}

	/**
	 * Wraps the procedure's step tree, read from the given StepState, under one parent step with a
	 * localized CORE_PROCESS label. The parent takes its start date from the first child, and its
	 * end date and status from the last child. With no children those stay null. The result is
	 * always a one-element list.
	 */
	@Override
	public List<RequestExecutionStepData> getExecutionStepData(String executionGuid, String executionType, StepState state) throws RequestException {
		RequestExecutionStepData parent = null;
		List<RequestExecutionStepData> children = null;
		String status = null;
		Date startDate = null;
		Date endDate = null;

		try {
			RequestExecutionStepData rootStepData = CfwCdpUtil.getDPExecutionSteps(state, "");
			children = rootStepData.getChildren();
			if(children != null && !children.isEmpty()) {
				startDate = children.get(0).getBeginDate();
				endDate = children.get(children.size()-1).getEndDate();
				status = children.get(children.size()-1).getStatus();
			}
		} catch (Exception e) {
			// Failures while reading the steps surface as RequestException; building the parent
			// step happens outside the try.
			throw new RequestException(e);
		} 
		parent = new RequestExecutionStepDataImpl(
				"CfwRequestCoreProcessCommand",
				null,
				LocalizeUtil.getLocalizedString("CORE_PROCESS",RESOURCE_BUNDLE_FILE),
				null,
				status,
				startDate,
				endDate,
				status,
				true);
		((RequestExecutionStepDataImpl)parent).setChildren(children);
		List<RequestExecutionStepData> list = new ArrayList<RequestExecutionStepData>();
		list.add(parent);
		return list;
	}

	/**
	 * Writes request details into the configuration's variables so the procedure can read them:
	 * the request id as a decimal string (42 becomes "42"), the user, the service instance's
	 * target name or, failing that, its display name, its target type, and the zone target name
	 * and type. A null configuration does nothing.
	 */
	@Override
	public void configureForSsa(Connection conn, ProcedureConfiguration configObj, long requestId, CfwEntityType entityType, CfwManagedEntityInfo rscProvTgt, CfwServiceInstance svcInstTgt, String user) throws CfwException {
		try {
			if(configObj != null) {
				ConfigData configData = configObj.getConfigData();
				CfwCdpUtil.setDPVariableValue(configData, "ssaRequestId", requestId + "");
				CfwCdpUtil.setDPVariableValue(configData, "ssaUser", user);
				if(svcInstTgt != null) {
					String instanceName = svcInstTgt.getTargetName();
					String dispName = svcInstTgt.getTargetDisplayName();
					// The instance name is preferred; the display name is used only when the name
					// is null or empty, and when both are missing ssaTargetName is left untouched.
					if(instanceName != null && !instanceName.isEmpty()) {
						CfwCdpUtil.setDPVariableValue(configData, "ssaTargetName", instanceName);
					} else if(dispName != null && !dispName.isEmpty()) {
						CfwCdpUtil.setDPVariableValue(configData, "ssaTargetName", dispName);
					}
					// Set whenever a service instance is given, even if its target name was not.
					CfwCdpUtil.setDPVariableValue(configData, "ssaTargetType", svcInstTgt.getTargetType());
				}
				if(rscProvTgt != null) {
					CfwCdpUtil.setDPVariableValue(configData, "zoneTargetName", rscProvTgt.getTargetName());
					CfwCdpUtil.setDPVariableValue(configData, "zoneTargetType", rscProvTgt.getTargetType());
				}
			}
		} catch (Exception exp) {
			logger.warning("Error updating Dp Variables for requestId" + requestId);
			throw new CfwException("Error Updating DP Variables",exp);
		}
	}

	/**
	 * With updateSch the submission is rescheduled to sch; without it the submission is removed.
	 * When the operation was submitted by an admin, the same work runs as CLOUD_ENGINE_USER
	 * through RequestDPWork, with an UPDATE or DELETE operation context; otherwise RequestUtil
	 * acts under the current identity. This lines up with submitExecution granting that account
	 * full job rights on each submission.
	 */
	@Override
	public void rescheduleExecution(String submissionGuid, boolean updateSch, Schedule sch) throws Exception {
		if(updateSch) {
			if(CfwCoreModelUtil.isOperationSubmittedByAdmin()) {
				EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.UPDATE), submissionGuid, sch));
			} else {
			RequestUtil.rescheduleDpInstance(submissionGuid,sch);
			}
		} else {
			if(CfwCoreModelUtil.isOperationSubmittedByAdmin()) {
				EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.DELETE), submissionGuid));
			} else {
			RequestUtil.removeRequestDpInstance(submissionGuid);
			}
		}
	}
	/**
	 * Resolves the execution behind a submission GUID and suspends it; when the execution has no
	 * GUID nothing is suspended.
	 */
	@Override
	public void suspendExecution(String submissionGuid) throws Exception {

		Connection conn = CfwContext.getContext().getConnection();
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		ProcedureExecutionManager exeMgr = factory.getExecutionManager();
		ProcedureExecution pe = exeMgr.getExecutionBySubmissionID(submissionGuid);
		String executionGUID = pe.getGUID();
		if (null != executionGUID) {
			exeMgr.suspendExecution(executionGUID);
		}

	}

	/**
	 * Mirror of suspendExecution: resolves the execution GUID from the submission and resumes it
	 * only when that GUID is not null.
	 */
	@Override
	public void resumeExecution(String submissionGuid) throws Exception {

		String executionGUID = null;
		Connection conn = CfwContext.getContext().getConnection();
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		ProcedureExecutionManager exeMgr = factory.getExecutionManager();
		ProcedureExecution pe = exeMgr.getExecutionBySubmissionID(submissionGuid);
		executionGUID = pe.getGUID();
		if (null != executionGUID) {
			exeMgr.resumeExecution(executionGUID);
		}
	}
}
