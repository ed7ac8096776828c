/*
 * Serves as the base that each executable type extends to load, copy, update, delete and submit
 * its persisted configuration, and to find credentials for the targets a request acts on.
 * Subclasses supply the configuration-specific work through abstract methods, and the concrete
 * methods here wrap them. The admin variants of fetch, delete and update save the current
 * CfwContext connection, locale and user, then run an inner EMWork as CLOUD_ENGINE_USER. That
 * worker installs its own context and calls the plain method, and the saved context is put back in
 * a finally block. Credential lookup tries preferred credential sets first, then named credentials
 * on resource providers, climbing to parent providers until one matches.
 */
package oracle.sysman.cfw.core.model.api.executable;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * Executable processor service is a common interface for any executable registered to the submission framework.
 * 
 */
public abstract class ExecutableProcessor<T> {

	/**
	 * One logger is shared by all processors and by the inner worker classes, which log through
	 * it.
	 */
	private static final Logger logger = Logger
	    .getLogger(ExecutableProcessor.class);

	/**
	 * The executable this processor serves. The constructor rejects null, so subclasses can use it
	 * without a null check.
	 */
	protected Executable executable = null;

	/**
	 * Fails fast with a NullPointerException rather than allowing a processor with no executable.
	 */
	public ExecutableProcessor(Executable executable) {
		if (executable == null) {
			throw new NullPointerException("Executable is NULL");
		}
		this.executable = executable;
	}

	/**
	 * 
	 * @return the static executable configuration information
	 * @throws CfwException
	 */
	public abstract ExecutableConfiguration getExecutableConfig()
	    throws CfwException;

	/**
	 * 
	 * Returns a configuration that would be apt to serve as an initial
	 * template for this type of executable.
	 * 
	 * @return the initial configuration for this executable
	 * @throws CfwException
	 */
	public abstract ServiceTemplateConfiguration initiateTemplateConfig()
	    throws CfwException;

	/**
	 * This API is called to fetch the underlying Persisted configuration object from the GUID
	 * 
	 * @param configLibGuid
	 *          - the GUID of the configuration
	 * @return the persisted configuration object
	 */
	public abstract T fetchConfigFromGuid(String configLibGuid)
	    throws CfwException;

	/**
	 * When isAdmin is false, this delegates to the one-argument fetch under the caller's own
	 * context. When it is true, an ExecProcessorDoWrk with VIEW is run as CLOUD_ENGINE_USER, and
	 * the object that worker stored is returned. A CfwContext must already be set.
	 */
	public T fetchConfigFromGuid(String configLibGuid, boolean isAdmin)
	    throws CfwException {

		if (!CfwContext.isContextSet()) {
			throw new CfwException("CfwContext not set.");
		}

		CfwContext ctx = CfwContext.getContext();
		Connection conn = null;
		Locale locale = null;
		String user = null;

		// The connection, locale and user are captured before any work, so the finally block can
		// reinstate exactly the caller's context.
		try {
			conn = ctx.getConnection();
			locale = ctx.getLocale();
			user = ctx.getUserName();

			// The non-admin path returns before the inner try, so the context is left untouched
			// and is not reset.
			if (!isAdmin) {
				return fetchConfigFromGuid(configLibGuid);
			}

			try {
				logger.warning(
				    "Connection obj is is Open check" + (conn == null ? false : !conn.isClosed()),
				    new Object[0]);
				logger.warning("Connection obj:" + conn, new Object[0]);

				// The worker's doWork installs its own CfwContext and removes it in its finally.
				// After doWorkAsUser, the caller's context is therefore gone until it is restored
				// below.
				ExecProcessorDoWrk emWrkr = new ExecProcessorDoWrk(configLibGuid, CfwContext
				    .getContext().getLocale(), OperationContext.OPERATION_TYPE.VIEW);
				// invoke doworker
				EMSecurityContext.getSecurityContext()
				    .doWorkAsUser("CLOUD_ENGINE_USER", emWrkr);
				// This only logs. A connection found closed is not reopened, and the same object
				// is restored into the context afterwards.
				if (conn == null || conn.isClosed()) {
					logger.severe(
		          "PAF APIs closed the connection after doWork using different connection",
		          new Object[0]);
				}
				// This is whatever the delegated fetch returned inside the worker, which may be
				// null.
				return emWrkr.getConfigObj();
			} 
			finally {
				// Runs even when doWorkAsUser throws, so the caller always gets back the context
				// that the worker removed.
				CfwContext.setContext(conn, locale, user);
			}

		} catch (CfwException cexp) {
			// CfwException passes through unchanged. Any other exception, including a SQLException
			// from isClosed, is wrapped below.
			throw cexp;
		} catch (Exception exp) {
			throw new CfwException("Error loading Configuration from LibGuid", exp);
		}

	}

	/**
	 * This API is invoked to create a cloned copy of the configuration supplied
	 * 
	 * @param config
	 * @return the copy of the configuration
	 */
	public abstract T copyConfig(T config) throws CfwException;

	/**
	 * This API is expected to return an EMO that references the config class
	 * 
	 */
	public abstract T getConfigLibDataFromExecutable() throws CfwException;

	/**
	 * This API is expected to return the action configuration associated with the executable configurations for this run
	 */

	public abstract CfwActionConfiguration fetchConfiguration(
	    List<ValueHolder> inputValueHolder, T configObj,
	    CfwConfigData cfwConfigData, CfwExecutableOperationInfo cfwOpInfo)
	    throws CfwException;

	/**
	 * This API is expected to return the action configuration associated with the executable configurations for this run
	 */

	public CfwActionConfiguration fetchConfiguration(
	    List<ValueHolder> inputValueHolder, String configLibGuid,
	    CfwConfigData cfwConfigData, CfwExecutableOperationInfo cfwOpInfo)
	    throws Exception {
		// Resolves the GUID through the subclass's one-argument fetch in the caller's context,
		// with no admin escalation, then builds the action configuration from the loaded object.
		T configLibData = fetchConfigFromGuid(configLibGuid);
		return fetchConfiguration(inputValueHolder, configLibData, cfwConfigData,
		    cfwOpInfo);
	}

	/**
	 * The default does nothing. Subclasses that need extra setup for the request, its target or
	 * its service instance override it.
	 */
	public void configureForSsa(Connection conn, T configLibData,
	    long requestId, CfwEntityType cfwEntityType,
	    CfwManagedEntityInfo actionTarget,
	    CfwServiceInstance cfwServiceInstance, String cfwPayload)
	    throws CfwException {

	}

	/**
	 * Submits the execution for the given service configuration.
	 */

	public final CfwSavedExecData submitExecution(String executionName,
	    ServiceTemplateConfiguration svcConfig, CfwExecutableOperationInfo opInfo,
	    Schedule schedule, boolean isSingleton) throws CfwException {
		// Defaults isPublic to true. Because the method is final, every subclass shares this
		// default.
		return submitExecution(executionName, svcConfig, opInfo, schedule,
		    isSingleton, true);
	}

	/**
	 * Submits the execution for the given service configuration.
	 * @param opInfo - captures the type of operation being invoked at this time - such as CREATE/VIEW etc.
	 */
	public abstract CfwSavedExecData submitExecution(String executionName,
	    ServiceTemplateConfiguration serviceConfig,
	    CfwExecutableOperationInfo opInfo, Schedule schedule, boolean isSingleton,
	    boolean isPublic) throws CfwException;

	public abstract CfwSavedExecData saveConfig(String executionName,
	    ServiceTemplateConfiguration serviceConfig,
	    CfwExecutableOperationInfo opInfo) throws CfwException;

	/**
	 * Updates any configuration local to this executable
	 * 
	 * @param params
	 *          - the parameters array that has been input
	 * @param addParams
	 *          - The additional parameters that need to be added to the configuration
	 * @param configObj
	 * @param cfwConfigData
	 * @throws CfwException
	 */

	public abstract void syncConfiguration(Map<String, ValueHolder> params,
	    List<ValueHolder> addParams, T configObj,
	    Map<String, Object> cfwConfigData, CfwExecutableOperationInfo opInfo)
	    throws CfwException;

	/**
	 * The name is built from the executable's name through a database call. This needs a
	 * CfwContext whose connection is non-null, or getUniqueExecutableName's trimString throws.
	 */
	protected String getExecConfigLibName() {
		return getUniqueExecutableName(CfwContext.getContext().getConnection(),
		    executable.getName());
	}

	public abstract boolean isValidDeleteConfig(ServiceTemplateConfiguration svcConfig) throws CfwException;

	public abstract void deleteLib(String configLibGuid) throws CfwException;

	/**
	 * If the user holds FULL_JOB on the configuration, it is deleted directly in the caller's
	 * context. Otherwise a non-admin caller gets a localized CfwException. An admin caller has the
	 * delete run as CLOUD_ENGINE_USER through a DELETE worker, which repeats the privilege check
	 * under that user.
	 */
	public void deleteLib(String configLibGuid, boolean isAdmin)
	    throws CfwException {

		if (!CfwContext.isContextSet()) {
			throw new CfwException("CfwContext not set.");
		}

		CfwContext ctx = CfwContext.getContext();
		Connection conn = null;
		Locale locale = null;
		String user = null;

		try {
			conn = ctx.getConnection();
			locale = ctx.getLocale();
			user = ctx.getUserName();

			// check privileges
			boolean canDelete = PrivilegesUtil.checkPrivilegeOnRsc(conn, configLibGuid,
			    "FULL_JOB");

			logger.info("Has user'" + user
			    + "' privilege to delete executbale configuration ('" + configLibGuid
			    + "'):" + canDelete, new Object[0]);
			// The direct path uses the caller's own context, so no context save and restore is
			// involved.
			if (canDelete) {
				deleteLib(configLibGuid);
			} else {
				// A non-admin caller without the privilege stops here, before any work runs as
				// another user.
				if (!isAdmin) {
					logger.info("User'" + user
					    + "' does not have privilege to delete executable configuration "
					    + configLibGuid, new Object[0]);
					throw new CfwException(
					    CfwCoreModelUtil.getLocalizableString("SVC_TEMPLATE_DELETE_PRIV_VALIDATION_ERR"));
				}

				try {
					logger.info(
					    "Connection obj is is Open check" + (conn == null ? false : !conn.isClosed()),
					    new Object[0]);

					// The worker re-reads the locale from the context that is still set, so the
					// run-as context keeps the caller's locale.
					ExecProcessorDoWrk emWrkr = new ExecProcessorDoWrk(configLibGuid,
					    CfwContext.getContext().getLocale(),
					    OperationContext.OPERATION_TYPE.DELETE);
					// invoke doworker
					EMSecurityContext.getSecurityContext()
					    .doWorkAsUser("CLOUD_ENGINE_USER", emWrkr);
					if (conn == null || conn.isClosed()) {
						logger.severe(
			          "PAF APIs closed the connection after doWork using different connection",
			          new Object[0]);
					}
				} 
				finally {
					// Reinstates the caller's context that the worker's doWork removed, whether
					// the delete succeeded or threw.
					CfwContext.setContext(conn, locale, user);
				}
			}

		} catch (CfwException cexp) {
			throw cexp;
		} catch (Exception exp) {
			throw new CfwException("Error loading Configuration from LibGuid", exp);
		}

	}

	public abstract void updateLibConfig(T configObj, List<ValueHolder> valHolders, List<String> removeParams, List<JobTargetWithCred> jobTgtAndCreds, boolean saveConfig)
	    throws CfwException;

	/**
	 * Loads the configuration with the subclass's fetch in the caller's context, then hands it to
	 * the subclass update. A fetch error stops the update before anything changes.
	 */
	public final void updateLibConfig(String configObjGuid,
	    List<ValueHolder> valHolders, List<String> removeParams, List<JobTargetWithCred> jobTgtAndCreds, boolean saveConfig)
	    throws CfwException {
		T configObject = fetchConfigFromGuid(configObjGuid);
		updateLibConfig(configObject, valHolders, removeParams, jobTgtAndCreds, saveConfig);
	}

	/**
	 * No privilege check is made here. With isAdmin true, an UPDATE worker carries every input
	 * and, running as CLOUD_ENGINE_USER, calls the five-argument GUID overload. With isAdmin
	 * false, that overload is called directly.
	 */
	public final void updateLibConfig(String configObjGuid,
	    List<ValueHolder> valHolders, List<String> removeParams, List<JobTargetWithCred> jobTgtAndCreds, boolean saveConfig, boolean isAdmin)
	    throws CfwException {

		if (!CfwContext.isContextSet()) {
			throw new CfwException("CfwContext not set.");
		}

		CfwContext ctx = CfwContext.getContext();
		Connection conn = null;
		Locale locale = null;
		String user = null;

		try {
			conn = ctx.getConnection();
			locale = ctx.getLocale();
			user = ctx.getUserName();

			if (!isAdmin) {
				updateLibConfig(configObjGuid, valHolders, removeParams, jobTgtAndCreds, saveConfig);
			} else {
				try {
					logger.info(
					    " updateLibConfig(): Connection obj is is Open check"
					        + (conn == null ? false : !conn.isClosed()),
					    new Object[0]);

					ExecProcessorDoWrk emWrkr = new ExecProcessorDoWrk(configObjGuid,
					    CfwContext.getContext().getLocale(),
					    OperationContext.OPERATION_TYPE.UPDATE);
					// The worker reads these values only inside doWork, so they must be set before
					// doWorkAsUser is called.
					emWrkr.setJobTgtAndCreds(jobTgtAndCreds);
					emWrkr.setAddParams(valHolders);
					emWrkr.setRemoveParams(removeParams);
					emWrkr.setSaveConfig(saveConfig);
					// invoke doworker
					EMSecurityContext.getSecurityContext()
					    .doWorkAsUser("CLOUD_ENGINE_USER", emWrkr);

					if (conn == null || conn.isClosed()) {
						logger.severe(
			          "updateLibConfig(): PAF/JOB APIs closed the connection after doWork using different connection",
			          new Object[0]);
					}
				} finally {
					// Restores the saved context after the run-as update, because the worker
					// removes the one it installed.
					CfwContext.setContext(conn, locale, user);
				}
			}

		} catch (CfwException cexp) {
			throw cexp;
		} catch (Exception exp) {
			throw new CfwException("Error loading Configuration from LibGuid", exp);
		}
	}

	/**
	 * Asks the Oracle repository for a SYS_GUID value using the CfwContext connection, falling
	 * back to the EMExecutionContext connection when that is null. Any failure is logged and null
	 * is returned. Only the statement and result set are closed; the connection belongs to the
	 * context.
	 */
	public static String getGuid() {
		String sql = "select sys_guid() as my_guid from dual";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String guid = null;
		try {
			conn = CfwContext.getContext().getConnection();
			if (conn == null) {
				conn = EMExecutionContext.getExecutionContext().getConnection();
			}
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// The query yields a single row from dual, so the loop sets guid at most once.
			while (rs.next()) {
				guid = rs.getString("my_guid");
			}
		} catch (Exception exp) {
			logger.warning("Error loading sys_guid from repos", exp);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return guid;
	}

	/**
	 * By default, the valid target type is the provider type's instance target type. Subclasses
	 * may override this.
	 */
	public String getValidRscTgtType(ResourceProviderType rscTypeMeta)
	    throws Exception {
		return rscTypeMeta.getInstanceTargetType();

	}

	public abstract boolean checkSupportedTypes(String tgtType) throws Exception;

	/**
	 * The usages returned here drive fetchCredsForTarget. Each usage's default set, credential
	 * types and usage id decide how a credential is looked up and under which key it is stored.
	 */
	public abstract List<CredentialUsageDef> getCredentialUsages(String tgtType)
	    throws Exception;

	/**
	 * Returns a map from usage id to credential reference for the action target. It returns null
	 * when actionTgt is null, and a CfwContext must be set. When actionTgt is non-null, actionSum
	 * must be non-null too, since its service type and action are read.
	 */
	public Map<String, EMCredentialReference> getTargetCreds(int requestId,
	    CfwManagedEntityInfo actionTgt, RequestActionSummary actionSum,
	    ServiceTemplateConfiguration servTemplConfig) throws Exception {

		Map<String, EMCredentialReference> opTgtToCredRefMap = null;
		String actTgtName = null;
		String actTgtType = null;
		String actTgtGuid = null;
		List<CredentialUsageDef> opCredUsgDefs = null;
		boolean isCloudEngineUser = true;
		String serviceType = null;
		RequestAction request = null;
		Connection conn = null;
		String user = null;
		Locale locale = null;

		if (!CfwContext.isContextSet()) {
			throw new RequestException("CfwContext not set.");
		}

		if (actionTgt != null) {
			CfwContext cfwCtx = CfwContext.getContext();
			conn = cfwCtx.getConnection();
			user = cfwCtx.getUserName();
			locale = cfwCtx.getLocale();

			actTgtName = actionTgt.getTargetName();
			actTgtType = actionTgt.getTargetType();
			actTgtGuid = actionTgt.getTargetGuid();
			serviceType = actionSum.getServiceType().getInternalName();

			// A RequestAction is used as is. Any other summary is reloaded by its action id, which
			// is parsed as an int and throws NumberFormatException if it is not numeric.
			if (actionSum instanceof RequestAction) {
				request = (RequestAction) actionSum;
			} else {
				request = RequestUtil
				    .getRequestAction(Integer.parseInt(actionSum.getActionId()));
			}

			// The request handler is looked up by REQUEST entity type and service type. It is
			// asked whether the request runs in the user's context.
			HandlerType hType = new HandlerType(CfwEntityType.REQUEST, serviceType);
			RequestHandler handler = (RequestHandler) HandlerManager
			    .getHandler(hType);
			isCloudEngineUser = !(handler.executeRequestInUserContext(request));

			// Checked only after the handler lookup. A target missing its name or type fails with
			// RequestException.
			if (actTgtName == null || actTgtType == null) {
				throw new RequestException("Invalid Target. ");
			}

			int requestID = requestId;

			opCredUsgDefs = getCredentialUsages(actTgtType);

			opTgtToCredRefMap = fetchCredsForTarget(requestID, actionTgt,
			    opCredUsgDefs);
		}

		return opTgtToCredRefMap;

	}

	/**
	 * For each usage, preferred credentials from its default set on the action target are tried
	 * first, then the resource provider chain. Returns null if the target is null or there are no
	 * usages; otherwise it returns a map that may be empty. A repeated usage id keeps the later
	 * reference.
	 */
	private Map<String, EMCredentialReference> fetchCredsForTarget(int requestID,
	    CfwManagedEntityInfo actTgt, List<CredentialUsageDef> opCredUsgDefs)
	    throws Exception {
		Map<String, EMCredentialReference> opTgtToCredRefMap = null;
		String credSet = null;
		List<String> credentialTypes = null;
		String usageId = null;
		EMCredentialReference credRef = null;
		Connection conn = null;
		if ((actTgt != null) && (opCredUsgDefs != null)
		    && (!opCredUsgDefs.isEmpty())) {
			opTgtToCredRefMap = new HashMap<String, EMCredentialReference>();
			for (CredentialUsageDef usgCredRef : opCredUsgDefs) {
				credSet = usgCredRef.getDefaultCredentialSet();
				credentialTypes = usgCredRef.getCredentialTypes();
				usageId = usgCredRef.getUsage();
				conn = CfwContext.getContext().getConnection();
				// This returns null when the usage has no default set. Such usages always fall
				// through to the provider path below.
				credRef = getPreferredCredsForTarget(conn, credSet,
				    actTgt);
				if (credRef != null) {
					opTgtToCredRefMap.put(usageId, credRef);
				} else {
					// Usages that still get no reference are left out of the map rather than
					// mapped to null.
					credRef = fetchCredsForTgt(requestID, usgCredRef, actTgt);
					if (credRef != null) {
						opTgtToCredRefMap.put(usageId, credRef);
					}
				}
			}
		}
		return opTgtToCredRefMap;
	}

	/**
	 * Uses the first resource target recorded for the request, or the action target itself when
	 * none is recorded, as the starting provider. Any exception is logged with the request id and
	 * rethrown.
	 */
	private EMCredentialReference fetchCredsForTgt(int requestID,
	    CredentialUsageDef usgCredDef, CfwManagedEntityInfo actTgt)
	    throws Exception {
		EMCredentialReference credRef = null;
		List<CfwManagedEntityInfo> rscTgts = null;
		CfwManagedEntityInfo rscTgt = null;
		try {
			rscTgts = RequestUtil.getRscTarget(requestID);
			if ((rscTgts != null) && (!rscTgts.isEmpty())) {
				rscTgt = rscTgts.get(0);
			}

			if (rscTgt == null) { rscTgt = actTgt; }
			
			credRef = fetchCredsFromRscProv(usgCredDef, actTgt, rscTgt);
		} catch (Exception exp) {
			logger
			    .warning("Error fetching RscProv for requestId: " + requestID, exp);
			throw exp;
		}

		return credRef;
	}

	/**
	 * Resolves a credential reference by walking up resource providers. A null rscTgt returns
	 * null, which ends the recursion. If the provider type or instance is not found, null is
	 * returned without climbing. Otherwise the provider's matching named credential is tried
	 * first, then verified preferred credentials on rscTgt, then the parent provider.
	 */
	public EMCredentialReference fetchCredsFromRscProv(
	    CredentialUsageDef usgCredDef, CfwManagedEntityInfo actTgt,
	    CfwManagedEntityInfo rscTgt) throws Exception {

		EMCredentialReference credRef = null;

		String rscTgtName = null;
		String rscTgtType = null;

		String actTgtName = null;
		String actTgtType = null;

		ResourceProviderManager rscMgr = null;
		ResourceProvider rscProv = null;
		ResourceProviderTypeManager rscTypeMgr = null;
		ResourceProviderType rscTypeProv = null;

		List<String> memTgtTypes = null;

		Map<String, List<Credential>> rscProvCredmetaMap = null;
		boolean memPresent = false;
		List<Credential> cfwCredMemListMeta = null;
		List<Credential> cfwCredRscListMeta = null;
		List<Credential> cfwRscInstCredListData = null;

		String credTgtType = null;
		Credential cfwCredMatchCredmeta = null;
		Connection conn = null;

		if (rscTgt != null) {
			conn = CfwContext.getContext().getConnection();
			rscTgtName = rscTgt.getTargetName();
			rscTgtType = rscTgt.getTargetType();

			// actTgt is dereferenced here, so it must be non-null whenever rscTgt is.
			actTgtName = actTgt.getTargetName();
			actTgtType = actTgt.getTargetType();

			rscTypeMgr = ResourceProviderManagerFactory.getFactoryInstance()
			    .getResourceProviderTypeManager(CfwContext.getContext());
			rscTypeProv = rscTypeMgr.getResourceProviderType(rscTgtType);

			rscMgr = ResourceProviderManagerFactory.getFactoryInstance()
			    .getResourceProviderManager(CfwContext.getContext());

			rscProv = rscMgr.getResourceProviderDetail(rscTgtName, rscTgtType);
			if ((rscTypeProv != null) && (rscProv != null)) {
				memTgtTypes = rscTypeProv.getMemberTargetTypes();

				// Member-type credential metadata is considered only when the provider type
				// declares member target types and the instance names one.
				memPresent = ((memTgtTypes != null) && (!memTgtTypes.isEmpty()));

				rscProvCredmetaMap = rscTypeProv.getCredentials();

				if ((rscProvCredmetaMap != null) && (!rscProvCredmetaMap.isEmpty())) {

					if (memPresent == true) {
						credTgtType = rscProv.getMemberTargetType();
						if ((credTgtType != null) && (!credTgtType.isEmpty())) {
							cfwCredMemListMeta = rscProvCredmetaMap.get(credTgtType);
						}
					}

					// Metadata kept under the null key is added after the member list, so
					// member-type entries are matched first.
					cfwCredRscListMeta = rscProvCredmetaMap.get(null);

					List<Credential> cfwConsolidateCredsmeta = null;
					
					if((cfwCredMemListMeta != null) && (!cfwCredMemListMeta.isEmpty())){
						if(cfwConsolidateCredsmeta==null){
						cfwConsolidateCredsmeta = new ArrayList<Credential>();
						}
						cfwConsolidateCredsmeta.addAll(cfwCredMemListMeta);
					}
					if((cfwCredRscListMeta != null) && (!cfwCredRscListMeta.isEmpty())){
						if(cfwConsolidateCredsmeta==null){
							cfwConsolidateCredsmeta = new ArrayList<Credential>();
						  } cfwConsolidateCredsmeta.addAll(cfwCredRscListMeta);
					}
					// The labeled block lets the inner loop leave every enclosing level at once
					// when a matching instance credential is found.
					next: {
						credTgtType = (credTgtType == null) ? rscTgtType : credTgtType;

						if ((cfwConsolidateCredsmeta != null)
						    && (!cfwConsolidateCredsmeta.isEmpty())) {
							// The match returns null for usages that have a default set, so this
							// named-credential path serves only usages without one.
							cfwCredMatchCredmeta = getMatchingCredMetaForCredSet(
							    cfwConsolidateCredsmeta, usgCredDef);
							cfwRscInstCredListData = rscProv.getCredentials();

							if ((cfwCredMatchCredmeta != null)
							    && (cfwRscInstCredListData != null)
							    && (!cfwRscInstCredListData.isEmpty())) {
								for (Credential credRscInstMeta : cfwRscInstCredListData) {
									// Instance credentials are compared with the matched metadata
									// by internal name, ignoring case. The first equal one
									// supplies the credential GUID.
									if (credRscInstMeta
									    .getInternalName()
									    .equalsIgnoreCase(
									        cfwCredMatchCredmeta.getInternalName())) {
										String credGuid = credRscInstMeta.getCredentialGuid();
										credRef = getCredRef(credGuid);
										break next;
									}
								}
							}
						}
					}  // break next
				}
					
				// Falls back to the usage's default set on the resource target. This yields null
				// when the usage has no default set.
				if(credRef == null){
					/*
					 * Fall back to the preferred credentials of the resource target
					 */
					credRef = getPreferredCredsForTarget(conn, usgCredDef.getDefaultCredentialSet(), rscTgt);
					if(credRef != null){
						try{
							// The reference is checked by actually retrieving the credential. A
							// set reference is resolved for rscTgt's name and type. Any exception
							// discards the reference so the search moves to the parent.
							if (credRef.getCredReferenceType()
								      == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
								      EMCredentialReferenceForCredSet setRef = (EMCredentialReferenceForCredSet)credRef;
								      setRef.getCredential(rscTgt.getTargetName(),rscTgt.getTargetType());
								} else {
									credRef.getCredential();
								}								
							} catch(Exception exp){
								credRef = null;
							}
					}
				}
									
				// Recurses on the parent provider. For example, if provider A has no match and
				// parent P, the search moves to P; if P has no match and no parent, the next call
				// gets null and returns null.
				if (credRef == null) {
					CfwManagedEntityInfo pRscProv = rscMgr.getParentProvider(
					    rscTgtName, rscTgtType);
					credRef = fetchCredsFromRscProv(usgCredDef, actTgt, pRscProv);
				}
			}
		}

		return credRef;
	}

	/**
	 * Works only when the usage has no default set; a null usage or one with a set yields null.
	 * Generic-password entries are skipped. For example, with usage types [A, B] and auth type T,
	 * and metadata [(C, T), (B, T)], the second entry is returned.
	 */
	private static Credential getMatchingCredMetaForCredSet(
	    List<Credential> cfwCredListMeta, CredentialUsageDef usgCredDef)
	    throws Exception {
		Credential cfwCredMeta = null;
		String credTypeFromMeta = null;
		EMSecurityContext sc = null;
		EMCredentialService cs = null;
		List<String> credSets = null;

		// choose specific namedcreds based on this
		if ((usgCredDef != null) && (usgCredDef.getDefaultCredentialSet() == null)) {

			// iterate over metadata
			for (Credential cfwCred : cfwCredListMeta) {

				if (cfwCred.isGenericPassword()) { continue; }
				credTypeFromMeta = cfwCred.getCredentialType();

				List<String> credentialTypes = usgCredDef.getCredentialTypes();
				if ((credentialTypes != null && !credentialTypes.isEmpty())
				    && credentialTypes.contains(credTypeFromMeta)
				    && (usgCredDef.getAuthTargetType() != null)
				    && (usgCredDef.getAuthTargetType().equals(cfwCred
				        .getAuthenticatingTargetType()))) {
					cfwCredMeta = cfwCred;
					break;
				}
			}
		}
		return cfwCredMeta;
	}

	/**
	 * Only the first target's type, in the set's iteration order, is checked against the supported
	 * types. The same set is returned. A null or empty set is rejected with RequestException.
	 */
	public Set<CfwManagedEntityInfo> getServiceActionOpTargets(
	    Set<CfwManagedEntityInfo> actionTargets, RequestDetails reqDetails)
	    throws Exception {

		Set<CfwManagedEntityInfo> opTgts = null;
		if (actionTargets != null && !actionTargets.isEmpty()) {
			CfwManagedEntityInfo me = actionTargets.iterator().next();
			String opTgtType = me.getTargetType();

			if (!checkSupportedTypes(opTgtType)) {
				logger
				    .severe(
				        "The input targetType doesn't match with the registered executable's operation tarergetType. ",
				        new Object[0]);
				throw new RequestException(
				    "Invalid targets. Contact admin for details.");
			} else {
				opTgts = actionTargets;
			}
		} else {
			throw new RequestException(
			    "Invalid targets. Request action needs a service instance to operate on.");
		}
		return opTgts;
	}

	/**
	 * Returns true if the provider type's instance target type is supported, or if any declared
	 * member type is. A null provider type, or one with no member types and an unsupported
	 * instance type, gives false.
	 */
	private boolean checkMatchTypeOfItsMembType(ResourceProviderType rscProvType)
	    throws Exception {

		List<String> memTgtTypes = null;

		if (rscProvType != null) {
			if (checkSupportedTypes(rscProvType.getInstanceTargetType())) { return true; }
			memTgtTypes = rscProvType.getMemberTargetTypes();
			boolean flag = false;

			if (memTgtTypes != null && !memTgtTypes.isEmpty()) {
				for (String memType : memTgtTypes) {
					if (checkSupportedTypes(memType)) {
						flag = true;
						break;
					}
				}
				return flag;
			}
		}
		return false;
	}

	/**
	 * A null set name or null target yields null without calling the factory.
	 */
	public static EMCredentialReference getPreferredCredsForTarget(Connection conn,
	    String credSetName, CfwManagedEntityInfo actTgt) throws Exception {
		EMCredentialReference credRef = null;

		if ((credSetName != null) && (actTgt != null)) {
			credRef = getPreferredCredsForTarget(conn, credSetName,
			    actTgt.getTargetType(), actTgt.getTargetName());
		}
		return credRef;
	}

	/**
	 * Builds a set-based reference for the target type and name with the default activity. It does
	 * not check that credentials exist for it. Factory errors are logged and give null, as do null
	 * inputs.
	 */
	public static EMCredentialReference getPreferredCredsForTarget(
	    Connection conn, String credSetName, String targetType, String targetName)
	    throws Exception {

		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReferenceForCredSet set = null;

		try {
			if (targetName != null && targetType != null
			    && credSetName != null) {
				credRefForCredSet = EMCredentialObjectFactory
			    .createCredentialReferenceUsingSetName(targetType,
			        credSetName, null, EMCredentialObjectFactory.createDefaultActivity());
				
				credRefForCredSet.setTargetName(targetName);
			      set = credRefForCredSet;
			}

		} catch (Exception exp) {
			logger.warning("Error loading preferred creds", exp);
		}

		return (EMCredentialReference) set;
	}

	/**
	 * A null or empty GUID gives null. Otherwise the reference comes from the credential service,
	 * and EMCredentialException propagates to the caller.
	 */
	public static EMCredentialReference getCredRef(String credGuid)
	    throws EMCredentialException {
		EMCredentialReference credRef = null;
		EMSecurityContext sc = null;
		EMCredentialService cs = null;
		if (credGuid != null && !credGuid.isEmpty()) {
			logger.info("CredGuid: " + credGuid, new Object[0]);
			sc = EMSecurityContext.getSecurityContext();
			cs = EMSecurityContext.getCredentialService();
			credRef = cs.getCredentialReference(credGuid);
		}

		return credRef;
	}

	public abstract List<RequestExecutionStepData> getExecutionStepData(String executionId, String stepName, StepState state) throws RequestException;

	/**
	 * Wraps fetchCredsForTarget in an EMWork so it can be run through the security context. The
	 * caller reads the result with getOpUsgToCredRefMap after the run. It is an inner class and
	 * uses the enclosing processor.
	 */
	public class ExecProcessorTgtCredWork implements EMWork {

		Map<String, EMCredentialReference> opUsgToCredRefMap = null;
		int inRequestId;
		CfwManagedEntityInfo inActionTarget = null;
		List<CredentialUsageDef> inCredUsgDefs = null;

		public ExecProcessorTgtCredWork(int requestId,
		    CfwManagedEntityInfo actionTarget, List<CredentialUsageDef> credUsgDefs) {
			this.inRequestId = requestId;
			this.inActionTarget = actionTarget;
			this.inCredUsgDefs = credUsgDefs;
		}

		/**
		 * Unlike ExecProcessorDoWrk, this does not install a CfwContext. The lookup reads its
		 * connection from CfwContext, so one must already be set where doWork runs.
		 */
		public void doWork() throws Exception {
			try {
				opUsgToCredRefMap = fetchCredsForTarget(inRequestId,
				    inActionTarget, inCredUsgDefs);
			} catch (Exception exp) {
				logger.warning("Error fetching Creds for targets", exp);
				throw exp;
			}
		}

		/**
		 * Null until doWork completes, and also null when the lookup itself returns null.
		 */
		public Map<String, EMCredentialReference> getOpUsgToCredRefMap() {
			return opUsgToCredRefMap;
		}

	}

	/**
	 * Runs one configuration operation under whichever user the security context runs it as.
	 * opType selects VIEW, DELETE or REMOVE, or UPDATE, and any other type does nothing. The
	 * update inputs are filled by setters before the run.
	 */
	public class ExecProcessorDoWrk implements EMWork {
		private String libGuid;
		private T configObj;
		private Locale locale;

		private OperationContext.OPERATION_TYPE opType;

		private boolean saveConfig;
		private List<JobTargetWithCred> jobTgtAndCreds;
		private List<ValueHolder> addParams;
		private List<String> removeParams;

		public ExecProcessorDoWrk(String inLibGuid, Locale locale,
		    OperationContext.OPERATION_TYPE inOpType) {

			this.libGuid = inLibGuid;
			this.locale = locale;
			this.opType = inOpType;
		}

		/**
		 * Builds a CfwContext from the security context's connection and user, keeping the
		 * caller's locale. The finally block removes it, which is why the callers restore their
		 * own context afterwards.
		 */
		public void doWork() throws Exception {
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			String user = EMSecurityContext.getSecurityContext().getEMUser();

			CfwContext.setContext(conn, locale, user);
			logger.warning("Connection obj in Worker Class (user=" + user + "):" + conn,
			    new Object[0]);

			try {

				// VIEW stores the fetched object for getConfigObj. No other branch sets it.
				if (opType == OperationContext.OPERATION_TYPE.VIEW) {
					configObj = fetchConfigFromGuid(libGuid);
				} else if (opType == OperationContext.OPERATION_TYPE.DELETE
				    || opType == OperationContext.OPERATION_TYPE.REMOVE) {
					// check privileges
					boolean canDelete = PrivilegesUtil.checkPrivilegeOnRsc(conn, libGuid,
					    "FULL_JOB");

					logger.info("Has user'" + user
					    + "' privilege to delete executbale configuration ('" + libGuid
					    + "'):" + canDelete, new Object[0]);
					// The privilege is checked again as the run-as user. Without FULL_JOB, the
					// same localized error as the caller's path is thrown.
					if (!canDelete) {
						logger.info("User'" + user
						    + "' does not have privilege to delete executable configuration "
						    + libGuid, new Object[0]);
						throw new CfwException(
						    CfwCoreModelUtil.getLocalizableString("SVC_TEMPLATE_DELETE_PRIV_VALIDATION_ERR"));
					}
					// Calls the one-argument deleteLib, not the admin variant, so the worker does
					// not start another run-as call.
					deleteLib(libGuid);
				} else if (opType == OperationContext.OPERATION_TYPE.UPDATE) {
					// Calls the five-argument GUID overload, which fetches the configuration under
					// the run-as user's context before updating it.
					updateLibConfig(libGuid, addParams, removeParams, jobTgtAndCreds, isSaveConfig());
				}

			} finally {
				// Removing the context here leaves the thread with none, so the caller must
				// reinstate its own.
				CfwContext.removeContext();
			}

		}

		public T getConfigObj() {
			return configObj;
		}

		public void setJobTgtAndCreds(List<JobTargetWithCred> jobTgtAndCreds) {
			this.jobTgtAndCreds = jobTgtAndCreds;
		}

		public List<JobTargetWithCred> getJobTgtAndCreds() {
			return jobTgtAndCreds;
		}

		public void setAddParams(List<ValueHolder> params) {
			addParams = params;
		}

		public void setRemoveParams(List<String> removeParams) {
			this.removeParams = removeParams;
		}

		public void setSaveConfig(boolean saveConfig) {
			this.saveConfig = saveConfig;
		}

		public boolean isSaveConfig() {
			return saveConfig;
		}

	}

	/**
	 * Pairs a job target with its map from usage id to credential reference. The given map is
	 * stored as the same object, and no setters change either field after construction.
	 */
	public static class JobTargetWithCred {
		private JobTarget jobTgt = null;
		private Map<String, EMCredentialReference> usageTocredRefMap = null;

		public JobTargetWithCred(JobTarget inJobTgt,
		    Map<String, EMCredentialReference> inUsageTocredRefMap) {
			this.jobTgt = inJobTgt;
			this.usageTocredRefMap = inUsageTocredRefMap;
		}

		public JobTarget getJobTarget() {
			return jobTgt;
		}

		public Map<String, EMCredentialReference> getCredentialReference() {
			return usageTocredRefMap;
		}

	}

	/**
	 * Trims the input through the database to 39 characters, then appends "_", the current UTC
	 * time and the last six digits of the millisecond clock. For example, a 13-digit clock string
	 * gives beginIndex 7, keeping its final six characters.
	 */
	public static String getUniqueExecutableName(Connection conn, String inputString) {
		String str = System.currentTimeMillis() + "";
		int strlength = str.length();
		int beginIndex = 0;
		// keep only the last six digits of the current time in millis
		if (strlength > 5) {
			// A clock string of exactly six characters gives index 0, so the whole string is kept.
			beginIndex = strlength - 6;
		}

		int exec_len = 39;

		String trimmed = trimString(conn, inputString, exec_len);
		String name = (trimmed == null) ? null : trimmed + "_"
		    + CfwDateUtil.getCurrentTimeInUtc() + str.substring(beginIndex);

		// The trimmed part can only make name null, not empty. The "myExec_" fallback applies when
		// trimString logged a database error and returned null.
		if (name == null || name.isEmpty()) {
			name = "myExec_" + CfwDateUtil.getCurrentTimeInUtc()
			    + str.substring(beginIndex);
		}

		return name;
	}

	/**
	 * Calls the stored function with the input and the maximum length, and returns its VARCHAR
	 * result. Database errors are logged and give null. Only the statement is closed, not the
	 * connection.
	 */
	public static String trimString(Connection conn, String inputString,
	    int length) {
		if (conn == null || inputString == null
		    || inputString.trim().length() == 0 || length == 0) {
			// Whitespace-only input and a zero length are rejected with NullPointerException, like
			// null input or a null connection.
			throw new NullPointerException("Invalid input string");
		}
		String trimmedString = null;

		CallableStatement cStmt = null;
		String trimNameFunction = "{? = call CFW_XAAS_REQUEST.GET_TRIMMED_STRING(?,?)}";

		try {
			cStmt = conn.prepareCall(trimNameFunction);
			cStmt.clearParameters();
			// Parameter 1 is the function's return value, so it is registered as an out parameter
			// before the inputs at 2 and 3.
			cStmt.registerOutParameter(1, Types.VARCHAR);
			cStmt.setString(2, inputString);
			cStmt.setInt(3, length);

			cStmt.execute();
			trimmedString = cStmt.getString(1);

		} catch (Exception e) {
			logger.warning(
			    "Exception thrown when trimming name: " + inputString, e);
		} finally {
			JDBCUtil.close(cStmt);
		}

		return trimmedString;
	}

	/**
	 * Rescheduling, suspending and resuming all address a submitted execution by its request URI,
	 * and all three are left to subclasses.
	 */
	public abstract void rescheduleExecution(String requestUri, boolean b, Schedule schedule)
    throws Exception;

	public abstract void suspendExecution(String requestUri)
    throws Exception;

	public abstract void resumeExecution(String requestUri)
    throws Exception;

}
